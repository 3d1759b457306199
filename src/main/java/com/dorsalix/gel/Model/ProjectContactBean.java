/*
 * Models a contacts reply with a code and a DataBean that wraps the actual list. Readers call
 * getData().getData() to reach the DataBeanX entries, each a set of string fields. Any level left
 * unset returns null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class ProjectContactBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The entry list sits one level below the reply's data, mirroring the double data nesting
         * in OrderVipBean.
         */
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX implements Serializable {
            private String actualName;
            private String companyName;
            private String extend2;
            private String id;
            private String mobile;

            public String getActualName() {
                return actualName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getExtend2() {
                return extend2;
            }

            public String getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
