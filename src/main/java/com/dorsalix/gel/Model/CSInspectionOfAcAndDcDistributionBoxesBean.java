/*
 * Holds one distribution box inspection under code and msg, as a single data object rather than a
 * list. Its check items, such as boxIsClear, componentsIsFirm and reliableGrounding, are strings,
 * not booleans. Their values are whatever text the server sent, and the screen must map them to a
 * display state itself. componentsPicture and problemPicture are also plain strings.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class CSInspectionOfAcAndDcDistributionBoxesBean implements Serializable {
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

    /**
     * data can be null when the answer has no record, so check getData for null before reading its
     * fields.
     */
    public static class DataBean implements Serializable {
        private String alternatingCurrentLightningProtection;
        private String boxIsClear;
        private String componentsIsFirm;
        private String componentsPicture;
        private String damaged;
        private String insulationProcess;
        private String problemPicture;
        private String reliableGrounding;
        private String switchIsFirm;
        private String wiringIsReasonable;

        public String getAlternatingCurrentLightningProtection() {
            return alternatingCurrentLightningProtection;
        }

        public String getBoxIsClear() {
            return boxIsClear;
        }

        public String getComponentsIsFirm() {
            return componentsIsFirm;
        }

        public String getComponentsPicture() {
            return componentsPicture;
        }

        public String getDamaged() {
            return damaged;
        }

        public String getInsulationProcess() {
            return insulationProcess;
        }

        public String getProblemPicture() {
            return problemPicture;
        }

        public String getReliableGrounding() {
            return reliableGrounding;
        }

        public String getSwitchIsFirm() {
            return switchIsFirm;
        }

        public String getWiringIsReasonable() {
            return wiringIsReasonable;
        }
    }
}
