/*
 * Maps a response whose list of entries sits two levels deep and is reached as
 * getData().getData(); each DataBeanx holds associateNo, changeCount, changeTime, changeType and
 * flowTitle.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class MyIntegralData implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBeanx> data;

        public List<DataBeanx> getData() {
            return data;
        }

        public static class DataBeanx implements Serializable {
            private String associateNo;
            /**
             * changeCount is a string, so its sign and format are exactly as received, and
             * arithmetic on it needs parsing first.
             */
            private String changeCount;
            /**
             * changeTime is a long and changeType an int; both read as 0 when absent.
             */
            private long changeTime;
            private int changeType;
            private String flowTitle;

            public String getAssociateNo() {
                return associateNo;
            }

            public String getChangeCount() {
                return changeCount;
            }

            public long getChangeTime() {
                return changeTime;
            }

            public int getChangeType() {
                return changeType;
            }

            public String getFlowTitle() {
                return flowTitle;
            }
        }
    }
}
