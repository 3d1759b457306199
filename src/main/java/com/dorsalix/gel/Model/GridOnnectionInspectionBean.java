/*
 * Holds a response that wraps one inspection record: an int code, a String msg and a DataBean that
 * stays null until setData is called. The record keeps creator and creation-time fields, a status,
 * two ids, voltage, quantity, frequency and power fields, a fastClose value and a problemPicture,
 * each with a plain getter and setter. Every measured field is stored as a String, so any numeric
 * use needs parsing by the caller, with null and non-numeric text in mind.
 */
package com.dorsalix.gel.Model;

/**
 * description：并网验收实体
 */
public class GridOnnectionInspectionBean {

    private int code;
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

    public static class DataBean {

        /**
         * createTime is a long and createUserId an int; the class fixes no unit for the time
         * value, and an unset one reads 0.
         */
        private long createTime;
        private int createUserId;
        private String createUserName;
        /**
         * status, id and mainId are plain ints that default to 0, so a 0 cannot be told apart from
         * a value that was never set.
         */
        private int status;
        private int id;
        /**
         * These voltage, quantity and frequency fields and instantaneousPower are Strings; a
         * caller comparing a reading against a limit must first parse it and handle null or empty
         * text.
         */
        private String directCurrentEnterVoltage;
        private String directCurrentEnterQuantity;
        private String alternatingCurrentVoltage;
        private String alternatingCurrentFrequency;
        private String instantaneousPower;
        private String fastClose;
        /**
         * problemPicture is one String; this class neither splits nor checks it.
         */
        private String problemPicture;
        /**
         * mainId is kept separate from id, and nothing here links the two.
         */
        private int mainId;

        public long getCreateTime() {
            return createTime;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public int getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

        public String getDirectCurrentEnterVoltage() {
            return directCurrentEnterVoltage;
        }

        public String getDirectCurrentEnterQuantity() {
            return directCurrentEnterQuantity;
        }

        public String getAlternatingCurrentVoltage() {
            return alternatingCurrentVoltage;
        }

        public String getAlternatingCurrentFrequency() {
            return alternatingCurrentFrequency;
        }

        public String getInstantaneousPower() {
            return instantaneousPower;
        }

        public String getFastClose() {
            return fastClose;
        }

        public String getProblemPicture() {
            return problemPicture;
        }

        public int getMainId() {
            return mainId;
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

        public void setStatus(int status) {
            this.status = status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDirectCurrentEnterVoltage(String directCurrentEnterVoltage) {
            this.directCurrentEnterVoltage = directCurrentEnterVoltage;
        }

        public void setDirectCurrentEnterQuantity(String directCurrentEnterQuantity) {
            this.directCurrentEnterQuantity = directCurrentEnterQuantity;
        }

        public void setAlternatingCurrentVoltage(String alternatingCurrentVoltage) {
            this.alternatingCurrentVoltage = alternatingCurrentVoltage;
        }

        public void setAlternatingCurrentFrequency(String alternatingCurrentFrequency) {
            this.alternatingCurrentFrequency = alternatingCurrentFrequency;
        }

        public void setInstantaneousPower(String instantaneousPower) {
            this.instantaneousPower = instantaneousPower;
        }

        public void setFastClose(String fastClose) {
            this.fastClose = fastClose;
        }

        public void setProblemPicture(String problemPicture) {
            this.problemPicture = problemPicture;
        }

        public void setMainId(int mainId) {
            this.mainId = mainId;
        }
    }
}
