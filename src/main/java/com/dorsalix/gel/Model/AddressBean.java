/*
 * Holds a numeric code and a list of areas, each with an areaCode, an areaName and a status flag.
 * The fields have getters only, so a key missing from the answer keeps its Java default: 0, false
 * or null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class AddressBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String areaCode;
        private String areaName;
        private boolean status;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public boolean getStatus() {
            return status;
        }
    }
}
