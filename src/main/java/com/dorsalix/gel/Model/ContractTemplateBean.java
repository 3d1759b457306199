/*
 * Adds a list of template entries to whatever BaseWebBean holds. Each entry has an id, a mode name
 * and two URL strings.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class ContractTemplateBean extends BaseWebBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Getters only: leaseUrl and repairUrl are returned as stored, with no checking, and read null
     * when absent.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String leaseUrl;
        private String modeName;
        private String repairUrl;

        public int getId() {
            return id;
        }

        public String getLeaseUrl() {
            return leaseUrl;
        }

        public String getModeName() {
            return modeName;
        }

        public String getRepairUrl() {
            return repairUrl;
        }
    }
}
