/*
 * Holds a response envelope of an integer code, a message and a single DataBean record, rather
 * than a list of records. The record pairs each alternating-current field with a matching
 * direct-current field (cable quantity, cable specification, leakage check and wiring check) and
 * adds identifiers and audit fields. All members store or return values unchanged, so an
 * unpopulated bean has code 0 and null data and message.
 */
package com.dorsalix.gel.Model;

public class ARInspectionOfIntegratedWiringBean {

    /**
     * Primitive int, so an unset code reads as 0 and is indistinguishable from an explicit 0.
     */
    private int code;
    /**
     * A single record, not a list; null means no record was set, and getData() returns it without
     * any null check, so chained calls need a guard.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so a record can exist without an enclosing envelope.
     */
    public static class DataBean {
        /**
         * Each of these four alternating-current fields has a direct-current counterpart declared
         * below with the same suffix, so the two groups can be read side by side; keep both halves
         * in step when editing.
         */
        private String alternatingCurrentCableQuantity;
        private String alternatingCurrentCableSpecification;
        /**
         * The leakage and wiring-check results are Strings, not booleans, so they hold whatever
         * text was set, and null means unset rather than false.
         */
        private String alternatingCurrentNotObviousLeakage;
        private String alternatingCurrentWiringIsReasonable;
        /**
         * A long holds values wider than the int limit of 2147483647, while the user id beside it
         * is an int.
         */
        private long createTime;
        private int createUserId;
        private String createUserName;
        private String directCurrentCableQuantity;
        private String directCurrentCableSpecification;
        private String directCurrentNotObviousLeakage;
        private String directCurrentWiringIsReasonable;
        /**
         * id, mainId and status are primitive ints that default to 0 when never set, so 0 can't be
         * told apart from an explicit zero.
         */
        private int id;
        private int mainId;
        private int status;

        public String getAlternatingCurrentCableQuantity() {
            return alternatingCurrentCableQuantity;
        }

        public String getAlternatingCurrentCableSpecification() {
            return alternatingCurrentCableSpecification;
        }

        public String getAlternatingCurrentNotObviousLeakage() {
            return alternatingCurrentNotObviousLeakage;
        }

        public String getAlternatingCurrentWiringIsReasonable() {
            return alternatingCurrentWiringIsReasonable;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getDirectCurrentCableQuantity() {
            return directCurrentCableQuantity;
        }

        public String getDirectCurrentCableSpecification() {
            return directCurrentCableSpecification;
        }

        public String getDirectCurrentNotObviousLeakage() {
            return directCurrentNotObviousLeakage;
        }

        public String getDirectCurrentWiringIsReasonable() {
            return directCurrentWiringIsReasonable;
        }

        public int getId() {
            return id;
        }

        public int getMainId() {
            return mainId;
        }

        public int getStatus() {
            return status;
        }

        public void setAlternatingCurrentCableQuantity(String alternatingCurrentCableQuantity) {
            this.alternatingCurrentCableQuantity = alternatingCurrentCableQuantity;
        }

        public void setAlternatingCurrentCableSpecification(String alternatingCurrentCableSpecification) {
            this.alternatingCurrentCableSpecification = alternatingCurrentCableSpecification;
        }

        public void setAlternatingCurrentNotObviousLeakage(String alternatingCurrentNotObviousLeakage) {
            this.alternatingCurrentNotObviousLeakage = alternatingCurrentNotObviousLeakage;
        }

        public void setAlternatingCurrentWiringIsReasonable(String alternatingCurrentWiringIsReasonable) {
            this.alternatingCurrentWiringIsReasonable = alternatingCurrentWiringIsReasonable;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setDirectCurrentCableQuantity(String directCurrentCableQuantity) {
            this.directCurrentCableQuantity = directCurrentCableQuantity;
        }

        public void setDirectCurrentCableSpecification(String directCurrentCableSpecification) {
            this.directCurrentCableSpecification = directCurrentCableSpecification;
        }

        public void setDirectCurrentNotObviousLeakage(String directCurrentNotObviousLeakage) {
            this.directCurrentNotObviousLeakage = directCurrentNotObviousLeakage;
        }

        public void setDirectCurrentWiringIsReasonable(String directCurrentWiringIsReasonable) {
            this.directCurrentWiringIsReasonable = directCurrentWiringIsReasonable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMainId(int mainId) {
            this.mainId = mainId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
