/*
 * Holds a response envelope made of an integer code, a message string and a list of DataBean
 * records, each a flat set of measurement readings plus audit fields. Every member is a plain
 * getter or setter that stores or returns the value as given, with no checks or conversion.
 * Nothing is set on construction, so before population the code is 0 and both references are null.
 * Callers reading getData() should therefore handle a null list as well as an empty one.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class ARCombinerBoxLoopTestBean {


    /**
     * Primitive int, so a value that was never set reads as 0 and can't be told apart from an
     * explicit 0.
     */
    private int code;
    /**
     * Stored and returned as the same reference, not a copy, so changes made to the returned list
     * show up in this bean too.
     */
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so records can be created and held without an enclosing envelope instance.
     */
    public static class DataBean {
        /**
         * The readings here (polarity, quantity, specification, temperatures, irradiance and
         * open-circuit voltage) are all kept as text, so any numeric use needs parsing by the
         * caller and must cope with null or non-numeric strings.
         */
        private String componentPolarity;
        private String componentQuantity;
        private String componentSpecification;
        private String componentTemperature;
        /**
         * Creation and update times are long while testTime is a String; nothing here converts one
         * kind of time into the other.
         */
        private long createTime;
        private int createUserId;
        private String createUserName;
        private String environmentTemperature;
        private int id;
        private String irradiance;
        /**
         * Plain int copied as set; nothing here checks it against the envelope or against any
         * other record.
         */
        private int mainId;
        private String openCircuitVoltage;
        /**
         * Integer with no range check; an unset status reads as 0.
         */
        private int status;
        private String testTime;
        private long updateTime;
        private int updateUserId;
        private String updateUserName;

        public String getComponentPolarity() {
            return componentPolarity;
        }

        public String getComponentQuantity() {
            return componentQuantity;
        }

        public String getComponentSpecification() {
            return componentSpecification;
        }

        public String getComponentTemperature() {
            return componentTemperature;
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

        public String getEnvironmentTemperature() {
            return environmentTemperature;
        }

        public int getId() {
            return id;
        }

        public String getIrradiance() {
            return irradiance;
        }

        public int getMainId() {
            return mainId;
        }

        public String getOpenCircuitVoltage() {
            return openCircuitVoltage;
        }

        public int getStatus() {
            return status;
        }

        public String getTestTime() {
            return testTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public String getUpdateUserName() {
            return updateUserName;
        }

        public void setComponentPolarity(String componentPolarity) {
            this.componentPolarity = componentPolarity;
        }

        public void setComponentQuantity(String componentQuantity) {
            this.componentQuantity = componentQuantity;
        }

        public void setComponentSpecification(String componentSpecification) {
            this.componentSpecification = componentSpecification;
        }

        public void setComponentTemperature(String componentTemperature) {
            this.componentTemperature = componentTemperature;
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

        public void setEnvironmentTemperature(String environmentTemperature) {
            this.environmentTemperature = environmentTemperature;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIrradiance(String irradiance) {
            this.irradiance = irradiance;
        }

        public void setMainId(int mainId) {
            this.mainId = mainId;
        }

        public void setOpenCircuitVoltage(String openCircuitVoltage) {
            this.openCircuitVoltage = openCircuitVoltage;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUpdateUserName(String updateUserName) {
            this.updateUserName = updateUserName;
        }
    }
}
