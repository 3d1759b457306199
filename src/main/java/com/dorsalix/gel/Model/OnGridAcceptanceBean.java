/*
 * Maps a response of code, msg and a list of DataBean records, each holding a fixed set of string
 * fields that have getters only. Every value arrives as text and stays as received. An absent
 * value is null, so callers must null-check each field they show.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class OnGridAcceptanceBean implements Serializable {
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

    /**
     * Each record carries 28 independent string fields; no field depends on another or is derived
     * from one.
     */
    public static class DataBean implements Serializable {
        private String accessPlan;
        private String affirmFrom;
        private String authorizeFrom;
        /**
         * bankCard and bankCardReverse are separate fields, as are the other Reverse pairs below;
         * one can be filled while its partner is null.
         */
        private String bankCard;
        private String bankCardReverse;
        private String checkDebugFrom;
        private String componentAuthentication;
        private String componentData;
        /**
         * The four constructionUnits fields are read one by one, with no list or map over them, so
         * adding another means a new field and getter.
         */
        private String constructionUnitsArchitecture;
        private String constructionUnitsElectric;
        private String constructionUnitsQualifications;
        private String constructionUnitsSecurity;
        /**
         * costNotify, debugLogging and the rest are strings, so even values that look numeric or
         * boolean arrive as text.
         */
        private String costNotify;
        private String debugLogging;
        private String handleUserIdentity;
        private String handleUserIdentityReverse;
        private String identityCard;
        private String identityCardReverse;
        private String opinionFrom;
        private String overviewFrom;
        /**
         * parallelAuthentication, parallelData, parallelSwitch and parallelSwitchCertificate share
         * only a prefix; nothing groups them or checks them together.
         */
        private String parallelAuthentication;
        private String parallelData;
        private String parallelSwitch;
        private String parallelSwitchCertificate;
        private String receivingReport;
        private String testFrom;
        private String userBilCheck;
        private String wiringDiagram;

        public String getAccessPlan() {
            return accessPlan;
        }

        public String getAffirmFrom() {
            return affirmFrom;
        }

        public String getAuthorizeFrom() {
            return authorizeFrom;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBankCardReverse() {
            return bankCardReverse;
        }

        public String getCheckDebugFrom() {
            return checkDebugFrom;
        }

        public String getComponentAuthentication() {
            return componentAuthentication;
        }

        public String getComponentData() {
            return componentData;
        }

        public String getConstructionUnitsArchitecture() {
            return constructionUnitsArchitecture;
        }

        public String getConstructionUnitsElectric() {
            return constructionUnitsElectric;
        }

        public String getConstructionUnitsQualifications() {
            return constructionUnitsQualifications;
        }

        public String getConstructionUnitsSecurity() {
            return constructionUnitsSecurity;
        }

        public String getCostNotify() {
            return costNotify;
        }

        public String getDebugLogging() {
            return debugLogging;
        }

        public String getHandleUserIdentity() {
            return handleUserIdentity;
        }

        public String getHandleUserIdentityReverse() {
            return handleUserIdentityReverse;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public String getIdentityCardReverse() {
            return identityCardReverse;
        }

        public String getOpinionFrom() {
            return opinionFrom;
        }

        public String getOverviewFrom() {
            return overviewFrom;
        }

        public String getParallelAuthentication() {
            return parallelAuthentication;
        }

        public String getParallelData() {
            return parallelData;
        }

        public String getParallelSwitch() {
            return parallelSwitch;
        }

        public String getParallelSwitchCertificate() {
            return parallelSwitchCertificate;
        }

        public String getReceivingReport() {
            return receivingReport;
        }

        public String getTestFrom() {
            return testFrom;
        }

        public String getUserBilCheck() {
            return userBilCheck;
        }

        public String getWiringDiagram() {
            return wiringDiagram;
        }
    }
}
