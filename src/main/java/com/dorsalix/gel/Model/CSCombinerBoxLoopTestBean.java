/*
 * Holds a code, msg and a list of rows, each a test reading with eight string fields. Every value,
 * including the voltage, temperatures and irradiance, is kept as text, so a screen can show it as
 * sent but must parse it before comparing or computing. A null data and an empty list both mean
 * there are no rows, and code that loops over the list must handle the null case.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class CSCombinerBoxLoopTestBean implements Serializable {
    private int code;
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

    /** Row fields assumed to match ARCombinerBoxLoopTestBean.DataBean. */
    public static class DataBean implements Serializable {
        private String componentSpecification;
        private String componentQuantity;
        private String componentPolarity;
        private String openCircuitVoltage;
        private String componentTemperature;
        private String irradiance;
        private String environmentTemperature;
        /**
         * testTime is an unparsed string. Rows are not sorted here, so they keep the order they
         * had in the answer.
         */
        private String testTime;

        public String getComponentSpecification() {
            return componentSpecification;
        }

        public String getComponentQuantity() {
            return componentQuantity;
        }

        public String getComponentPolarity() {
            return componentPolarity;
        }

        public String getOpenCircuitVoltage() {
            return openCircuitVoltage;
        }

        public String getComponentTemperature() {
            return componentTemperature;
        }

        public String getIrradiance() {
            return irradiance;
        }

        public String getEnvironmentTemperature() {
            return environmentTemperature;
        }

        public String getTestTime() {
            return testTime;
        }
    }
}
