/*
 * Adds to BaseWebBean a list of entries, each with a constructionSite, constructionTime and
 * remarks, all strings. constructionTime is left unparsed, so sorting or formatting by time falls
 * to the screen that lists the entries.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class CommencementReportBean extends BaseWebBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String constructionSite;
        private String constructionTime;
        private String remarks;

        public String getConstructionSite() {
            return constructionSite;
        }

        public String getConstructionTime() {
            return constructionTime;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
