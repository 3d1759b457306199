/*
 * Maps code, msg and an AfterSale data object holding applyforId, applyforStoreid and questionDesc
 * as strings.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class OrderAfterSale implements Serializable {
    private int code;
    private AfterSale data;
    private String msg;

    public int getCode() {
        return code;
    }

    public AfterSale getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class AfterSale implements Serializable {
        /**
         * applyforId and applyforStoreid are strings, so matching them against int ids elsewhere
         * needs conversion.
         */
        private String applyforId;
        private String applyforStoreid;
        private String questionDesc;

        public String getApplyforId() {
            return applyforId;
        }

        public String getApplyforStoreid() {
            return applyforStoreid;
        }

        public String getQuestionDesc() {
            return questionDesc;
        }
    }
}
