/*
 * Holder for a code, a message and a list of zones, each with an id, a name and a picture string.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean implements Serializable {
    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Unlike the other fields, zoneid and zonename have setters, so they can be changed after the
     * object is filled; zonepicture has only a getter. A change made through a shared reference is
     * seen by every holder of that same object.
     */
    public static class DataBean implements Serializable {
        private String zoneid;
        private String zonename;
        private String zonepicture;

        public String getZoneid() {
            return zoneid;
        }

        public void setZoneid(String zoneid) {
            this.zoneid = zoneid;
        }

        public String getZonename() {
            return zonename;
        }

        public void setZonename(String zonename) {
            this.zonename = zonename;
        }

        public String getZonepicture() {
            return zonepicture;
        }
    }
}
