/*
 * Read-only holder for a code, a message and one plan record. The record has house, roof,
 * occluder, meter and picture strings plus an int id and status. With no setters, fields are
 * filled from outside the class, and unset ints read 0 while unset strings read null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class ConfirmPlanBean implements Serializable {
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
     * Static nested, so it serializes without a reference to an outer instance. It must stay
     * Serializable because serializing the outer object writes it too.
     */
    public static class DataBean implements Serializable {
        private String housesInfo;
        private int id;
        private String meterLocation;
        private String roofInfo;
        private String roofOccluder;
        private String roofPictures;
        private int status;

        public String getHousesInfo() {
            return housesInfo;
        }

        public int getId() {
            return id;
        }

        public String getMeterLocation() {
            return meterLocation;
        }

        public String getRoofInfo() {
            return roofInfo;
        }

        public String getRoofOccluder() {
            return roofOccluder;
        }

        public String getRoofPictures() {
            return roofPictures;
        }

        public int getStatus() {
            return status;
        }
    }
}
