/*
 * data wraps a records list. Each record has a projectName, a createTime, a fundVariation amount
 * stored as a string and a fundVariationType stored as an int.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class CapitalFlowDataBean implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean implements Serializable {
            private String createTime;
            private String fundVariation;
            /**
             * fundVariationType is a primitive int, so a missing key reads as 0. Its codes are not
             * defined here, so a screen that chooses a sign or label from this value must know the
             * server's codes.
             */
            private int fundVariationType;
            private String projectName;

            public String getCreateTime() {
                return createTime;
            }

            public String getFundVariation() {
                return fundVariation;
            }

            public int getFundVariationType() {
                return fundVariationType;
            }

            public String getProjectName() {
                return projectName;
            }
        }
    }
}
