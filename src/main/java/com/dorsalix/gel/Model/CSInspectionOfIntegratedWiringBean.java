/*
 * Holds one wiring inspection under code and msg. It has a leakage-protect check and a wiring
 * check for alternating current, the same pair for direct current, and a problemPicture. The four
 * check items are strings, so a screen compares their text instead of testing a flag. This follows
 * the same pattern as the distribution box inspection, which also has a problemPicture string.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class CSInspectionOfIntegratedWiringBean implements Serializable {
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
        private String alternatingCurrentWaterPipeLeakageProtect;
        private String alternatingCurrentWiringIsReasonable;
        private String directCurrentWaterPipeLeakageProtect;
        private String directCurrentWiringIsReasonable;
        private String problemPicture;

        public String getAlternatingCurrentWaterPipeLeakageProtect() {
            return alternatingCurrentWaterPipeLeakageProtect;
        }

        public String getAlternatingCurrentWiringIsReasonable() {
            return alternatingCurrentWiringIsReasonable;
        }

        public String getDirectCurrentWaterPipeLeakageProtect() {
            return directCurrentWaterPipeLeakageProtect;
        }

        public String getDirectCurrentWiringIsReasonable() {
            return directCurrentWiringIsReasonable;
        }

        public String getProblemPicture() {
            return problemPicture;
        }
    }
}
