/*
 * Read-only holder for a code that wraps a container whose list holds employee records: names,
 * company, mobile, role type, status and an extend2 string. Reaching a record takes
 * getData().getData(), and either step can return null, so check each one before indexing.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class EmployeeListBean implements Serializable {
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

        /**
         * DataBeans is the element type of the inner list, not a container. roleType and status
         * are bare ints that read 0 when unset, so 0 can't be told from a missing value.
         */
        public static class DataBeans implements Serializable {
            private String actualName;
            private String companyName;
            private String extend2;
            private int id;
            private String mobile;
            private String principalName;
            private int roleType;
            private int status;
            private String userName;

            public String getActualName() {
                return actualName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getExtend2() {
                return extend2;
            }

            public int getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPrincipalName() {
                return principalName;
            }

            public int getRoleType() {
                return roleType;
            }

            public int getStatus() {
                return status;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
