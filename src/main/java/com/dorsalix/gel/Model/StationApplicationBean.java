/*
 * Deserialized list of applications. The top-level data is a DataBean whose own data field holds
 * the list, so callers reach the entries through getData().getData(). Each entry carries the
 * applicant's name, apply number and time, appointment status, id and user type.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class StationApplicationBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBeans> data;

        public List<DataBeans> getData() {
            return data;
        }

        public static class DataBeans implements Serializable {
            private String actualName;
            private String applyNo;
            /**
             * applyTime is kept as text, and nothing here parses it.
             */
            private String applyTime;
            /**
             * An int left out of the reply stays 0.
             */
            private int appointStatus;
            private String id;
            private int userType;

            public String getActualName() {
                return actualName;
            }

            public String getApplyNo() {
                return applyNo;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public int getAppointStatus() {
                return appointStatus;
            }

            public String getId() {
                return id;
            }

            public int getUserType() {
                return userType;
            }
        }
    }
}
