/*
 * Models a record-list reply: a code and a DataBean carrying current and total counters beside a
 * list of RecordsBean entries whose fields are all strings. The counters are stored as received,
 * and nothing here checks them against the list size, so records.size() and total may differ.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class RechargeRecordBean implements Serializable {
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
         * The current and total fields default to 0 when absent, so an empty reply reads as
         * current 0 and total 0.
         */
        private int current;
        private List<RecordsBean> records;
        private int total;

        public int getCurrent() {
            return current;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public static class RecordsBean implements Serializable {
            private String accountName;
            private String createTime;
            private String moneyImg;
            /**
             * Money value kept as text, for example "12.50", so it must be parsed before any
             * arithmetic.
             */
            private String moneyValue;
            private String payTime;
            private String rechargeOnlineNum;
            private String statusZh;

            public String getAccountName() {
                return accountName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMoneyImg() {
                return moneyImg;
            }

            public String getMoneyValue() {
                return moneyValue;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getRechargeOnlineNum() {
                return rechargeOnlineNum;
            }

            public String getStatusZh() {
                return statusZh;
            }
        }
    }
}
