/*
 * Read-only holder for a code and one design record: positions, specifications, image strings,
 * cable and count fields, a prospect time and a user name. There are no setters, so every value
 * reaches the fields from outside the class. Unset ints and the long read 0, and unset strings
 * read null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class DesignDataBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String accessInstructions;
        private String ammeterPosition;
        /**
         * The cable fields and the inverter and package counts are ints, so a 0 may be a real
         * count or an unset field. The class keeps no flag to tell them apart.
         */
        private int communicationCable;
        private int directCurrentCable;
        private String electricImg;
        private String elseInfo;
        private String groundingImg;
        private String groundingPosition;
        private String installImage;
        private int inverterNumber;
        private String inverterPosition;
        private String inverterSpecification;
        private String moduleScattergram;
        private String otherDescription;
        private int packageNumber;
        private String packageSpecification;
        private String planImg;
        /**
         * Held as a long, so values above Integer.MAX_VALUE (2147483647) are kept without
         * overflow. getProspectTime returns it unchanged, with no conversion.
         */
        private long prospectTime;
        private String structureImg;
        private String yCompanyUserName;

        public String getAccessInstructions() {
            return accessInstructions;
        }

        public String getAmmeterPosition() {
            return ammeterPosition;
        }

        public int getCommunicationCable() {
            return communicationCable;
        }

        public int getDirectCurrentCable() {
            return directCurrentCable;
        }

        public String getElectricImg() {
            return electricImg;
        }

        public String getElseInfo() {
            return elseInfo;
        }

        public String getGroundingImg() {
            return groundingImg;
        }

        public String getGroundingPosition() {
            return groundingPosition;
        }

        public String getInstallImage() {
            return installImage;
        }

        public int getInverterNumber() {
            return inverterNumber;
        }

        public String getInverterPosition() {
            return inverterPosition;
        }

        public String getInverterSpecification() {
            return inverterSpecification;
        }

        public String getModuleScattergram() {
            return moduleScattergram;
        }

        public String getOtherDescription() {
            return otherDescription;
        }

        public int getPackageNumber() {
            return packageNumber;
        }

        public String getPackageSpecification() {
            return packageSpecification;
        }

        public String getPlanImg() {
            return planImg;
        }

        public long getProspectTime() {
            return prospectTime;
        }

        public String getStructureImg() {
            return structureImg;
        }

        /**
         * Under the JavaBeans naming rule this getter maps to a property named YCompanyUserName,
         * because two leading capitals are not lowered, while the field itself is
         * yCompanyUserName.
         */
        public String getYCompanyUserName() {
            return yCompanyUserName;
        }
    }
}
