/*
 * Holds a status code, a message, an untyped extra value and one address record. The record has
 * four levels of area code and name pairs, plus receiver, phone, postal code, free-text area info
 * and two timestamps kept as strings. Every method is a plain getter or setter with no checks or
 * conversion, so unset ints read as 0 and unset strings as null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

/**
 * The outer class does not implement Serializable, although its DataBean does. Passing an instance
 * of this class to ObjectOutputStream throws NotSerializableException, while the DataBean from
 * getData can be serialized on its own.
 */
public class UserReceivingAddress {

    private int code;
    private DataBean data;
    /**
     * Typed Object, so any value can be stored; a reader must cast it and handle null.
     */
    private Object extra;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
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

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable {

        /**
         * Set on its own. It is not built from the four area names, so it can disagree with them.
         */
        private String areaInfo;
        /**
         * Both timestamps are plain strings with no parsing, so their format is whatever the
         * setter received.
         */
        private String createTime;
        /**
         * Each level has a code and a name set by separate setters. Nothing checks that a code
         * matches its name or that the levels are filled in order, so a record may carry, say, a
         * third-level name with a first-level code of 0.
         */
        private int firstAreaCode;
        private String firstAreaName;
        private int fourAreaCode;
        private String fourAreaName;
        /**
         * An int rather than a boolean, so any integer is accepted. Nothing here stops several
         * records from all holding the same value.
         */
        private int isDefault;
        private String lastUpdateTime;
        /**
         * Kept as a String, so leading zeros such as in "01234" survive, which an int field would
         * drop.
         */
        private String postalCode;
        private String receiver;
        private String receiverPhone;
        private int secondAreaCode;
        private String secondAreaName;
        private int thirdAreaCode;
        private String thirdAreaName;
        /**
         * Distinct from userId below; both default to 0, and nothing links one to the other.
         */
        private int userAddressId;
        private int userId;

        public String getAreaInfo() {
            return areaInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getFirstAreaCode() {
            return firstAreaCode;
        }

        public String getFirstAreaName() {
            return firstAreaName;
        }

        public int getFourAreaCode() {
            return fourAreaCode;
        }

        public String getFourAreaName() {
            return fourAreaName;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public int getSecondAreaCode() {
            return secondAreaCode;
        }

        public String getSecondAreaName() {
            return secondAreaName;
        }

        public int getThirdAreaCode() {
            return thirdAreaCode;
        }

        public String getThirdAreaName() {
            return thirdAreaName;
        }

        public int getUserAddressId() {
            return userAddressId;
        }

        public int getUserId() {
            return userId;
        }

        public void setAreaInfo(String areaInfo) {
            this.areaInfo = areaInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFirstAreaCode(int firstAreaCode) {
            this.firstAreaCode = firstAreaCode;
        }

        public void setFirstAreaName(String firstAreaName) {
            this.firstAreaName = firstAreaName;
        }

        public void setFourAreaCode(int fourAreaCode) {
            this.fourAreaCode = fourAreaCode;
        }

        public void setFourAreaName(String fourAreaName) {
            this.fourAreaName = fourAreaName;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public void setSecondAreaCode(int secondAreaCode) {
            this.secondAreaCode = secondAreaCode;
        }

        public void setSecondAreaName(String secondAreaName) {
            this.secondAreaName = secondAreaName;
        }

        public void setThirdAreaCode(int thirdAreaCode) {
            this.thirdAreaCode = thirdAreaCode;
        }

        public void setThirdAreaName(String thirdAreaName) {
            this.thirdAreaName = thirdAreaName;
        }

        public void setUserAddressId(int userAddressId) {
            this.userAddressId = userAddressId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
