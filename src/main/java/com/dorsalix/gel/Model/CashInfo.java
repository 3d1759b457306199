/*
 * Carries a list of cash records with page counters. CashInfo wraps code, msg and a DataBeanX,
 * which holds the counters and a list of DataBean entries with account, audit, amount and status
 * fields. Some fields are declared after their accessors, which Java allows because member order
 * does not affect access. Only the innermost DataBean implements Serializable. Every accessor
 * stores or returns its value unchanged.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/**
 * This class is not Serializable, so the whole response cannot go through Java serialization. Only
 * individual DataBean entries can.
 */
public class CashInfo {

    private DataBeanX data;
    private int code;
    private String msg;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * currentPage, pageSize, totalElements and totalPage are independent ints, and none is
     * computed from another. With totalElements 45 and pageSize 10, totalPage holds whatever was
     * set, not necessarily 5.
     */
    public static class DataBeanX {

        private int currentPage;
        private int pageSize;
        private int totalElements;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        /**
         * Reads a field declared further down. Methods can use fields regardless of where they
         * appear in the class body.
         */
        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Declared after the accessors that use it, it defaults to 0 until setTotalPage runs.
         */
        private int totalPage;
        /**
         * Null until setData runs; the getter returns this same list reference.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Every field is a String, int or double, so Java serialization of an entry never meets a
         * non-serializable member.
         */
        public static class DataBean implements Serializable{

            private String alipayRealName;
            private String auditDesc;
            /**
             * auditTime and crtime are raw strings, and nothing here parses them.
             */
            private String auditTime;
            private int auditUserId;
            private String auditUserName;
            private String cashAccount;
            private String cashOrdernumber;
            /**
             * cashOutType, cashStatus, payType and status are separate ints with no mapping
             * between them here. statusZh is stored on its own and is not derived from status.
             */
            private int cashOutType;

            public String getAlipayRealName() {
                return alipayRealName;
            }

            public void setAlipayRealName(String alipayRealName) {
                this.alipayRealName = alipayRealName;
            }

            public String getAuditDesc() {
                return auditDesc;
            }

            public void setAuditDesc(String auditDesc) {
                this.auditDesc = auditDesc;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public void setAuditTime(String auditTime) {
                this.auditTime = auditTime;
            }

            public int getAuditUserId() {
                return auditUserId;
            }

            public void setAuditUserId(int auditUserId) {
                this.auditUserId = auditUserId;
            }

            public String getAuditUserName() {
                return auditUserName;
            }

            public void setAuditUserName(String auditUserName) {
                this.auditUserName = auditUserName;
            }

            public String getCashAccount() {
                return cashAccount;
            }

            public void setCashAccount(String cashAccount) {
                this.cashAccount = cashAccount;
            }

            public String getCashOrdernumber() {
                return cashOrdernumber;
            }

            public void setCashOrdernumber(String cashOrdernumber) {
                this.cashOrdernumber = cashOrdernumber;
            }

            public int getCashOutType() {
                return cashOutType;
            }

            public void setCashOutType(int cashOutType) {
                this.cashOutType = cashOutType;
            }

            public int getCashStatus() {
                return cashStatus;
            }

            public void setCashStatus(int cashStatus) {
                this.cashStatus = cashStatus;
            }

            public String getCrtime() {
                return crtime;
            }

            public void setCrtime(String crtime) {
                this.crtime = crtime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMoneyDesc() {
                return moneyDesc;
            }

            public void setMoneyDesc(String moneyDesc) {
                this.moneyDesc = moneyDesc;
            }

            /**
             * moneyValue is a double, so sums across entries carry binary rounding: 0.1 + 0.2
             * gives 0.30000000000000004.
             */
            public double getMoneyValue() {
                return moneyValue;
            }

            public void setMoneyValue(double moneyValue) {
                this.moneyValue = moneyValue;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            /**
             * prop1 and prop2 are Strings in this class, and no method interprets them.
             */
            public String getProp1() {
                return prop1;
            }

            public void setProp1(String prop1) {
                this.prop1 = prop1;
            }

            public String getProp2() {
                return prop2;
            }

            public void setProp2(String prop2) {
                this.prop2 = prop2;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusZh() {
                return statusZh;
            }

            public void setStatusZh(String statusZh) {
                this.statusZh = statusZh;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * The remaining fields are declared after their accessors and default to 0, 0.0 or
             * null until set.
             */
            private int cashStatus;
            private String crtime;
            private int id;
            private String moneyDesc;
            private double moneyValue;
            private int payType;
            private String prop1;
            private String prop2;
            private int status;
            private String statusZh;
            private int userId;
            private String userName;
        }
    }
}
