/*
 * Read-only holder for a code, a message and one inspection record whose fields are all Strings.
 * They cover component counts, damage, the anticorrosive, firm and watertight fields, lightning
 * protection, voltage measurement and a problem picture.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class GgSceneInvestigationBean implements Serializable {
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

    public static class DataBean implements Serializable {
        /**
         * Even the quantities and the is-prefixed fields are Strings, so callers must parse or
         * compare text. A componentQuantity of "12" needs Integer.parseInt to become 12, and that
         * call throws on null or non-numeric text.
         */
        private String componentConnectQuantity;
        private String componentQuantity;
        private String damaged;
        private String isAnticorrosive;
        private String isFirm;
        private String isWatertight;
        private String lightningProtection;
        private String voltageMeasuring;
        private String problemPicture;

        public String getComponentConnectQuantity() {
            return componentConnectQuantity;
        }

        public String getComponentQuantity() {
            return componentQuantity;
        }

        public String getDamaged() {
            return damaged;
        }

        public String getIsAnticorrosive() {
            return isAnticorrosive;
        }

        public String getIsFirm() {
            return isFirm;
        }

        public String getIsWatertight() {
            return isWatertight;
        }

        public String getLightningProtection() {
            return lightningProtection;
        }

        public String getVoltageMeasuring() {
            return voltageMeasuring;
        }

        public String getProblemPicture() {
            return problemPicture;
        }
    }
}
