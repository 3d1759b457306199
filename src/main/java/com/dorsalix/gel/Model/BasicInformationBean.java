/*
 * Holds a numeric code and a single data object, a flat record of several dozen fields. The fields
 * have getters and no setters, so callers read an instance as the parser left it. Nothing here
 * checks the code; callers decide whether the answer counts as success before they call getData.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class BasicInformationBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        // getData returns null when the answer had no data object, so check for null before
        // reading any field.
        return data;
    }

    /**
     * Every field except id is a String. Values that read as numbers, such as installedCapacity or
     * voltage, therefore arrive as text and must be parsed by the caller. A key missing from the
     * answer reads as null.
     */
    public static class DataBean implements Serializable {
        private String agentMobile;
        private String ammeterNumber;
        private String areaAgent;
        private String areaPrincipal;
        /**
         * The drawing, diagram, image and picture fields hold plain strings. This class does not
         * say how those strings are turned into images.
         */
        private String backstageDataImage;
        private String bracketDrawing;
        private String bracketGroundingDiagram;
        private String cableRoutingDiagram;
        /**
         * checkTime and completeTime are unparsed strings, and any date handling is left to the
         * screen that shows them.
         */
        private String checkTime;
        private String completeTime;
        private String completedDrawing;
        private String consumptive;
        private String electricalGroundingDiagram;
        /**
         * id is a primitive int, so a missing key reads as 0 and cannot be told apart from a real
         * id of 0.
         */
        private int id;
        private String installedCapacity;
        private String inverterCode;
        private String inverterNameplate;
        private String phalanxDrawing;
        private String principalMobile;
        private String problemPicture;
        private String projectAddress;
        private String projectAreaNames;
        private String projectName;
        private String projectNo;
        private String projectSituation;
        private String prop1;
        private String qualityReviewOpinions;
        private String qualityReviewPicture;
        private String questionnaire;
        private String remark;
        private String resistanceTestChart;
        private String safeConstructionPictures;
        private String securityReviewOpinion;
        private String voltage;

        /**
         * Each getter returns its field as stored, with no default, so a null from parsing reaches
         * the caller unchanged.
         */
        public String getAgentMobile() {
            return agentMobile;
        }

        public String getAmmeterNumber() {
            return ammeterNumber;
        }

        public String getAreaAgent() {
            return areaAgent;
        }

        public String getAreaPrincipal() {
            return areaPrincipal;
        }

        public String getBackstageDataImage() {
            return backstageDataImage;
        }

        public String getBracketDrawing() {
            return bracketDrawing;
        }

        public String getBracketGroundingDiagram() {
            return bracketGroundingDiagram;
        }

        public String getCableRoutingDiagram() {
            return cableRoutingDiagram;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public String getCompletedDrawing() {
            return completedDrawing;
        }

        public String getConsumptive() {
            return consumptive;
        }

        public String getElectricalGroundingDiagram() {
            return electricalGroundingDiagram;
        }

        public int getId() {
            return id;
        }

        public String getInstalledCapacity() {
            return installedCapacity;
        }

        public String getInverterCode() {
            return inverterCode;
        }

        public String getInverterNameplate() {
            return inverterNameplate;
        }

        public String getPhalanxDrawing() {
            return phalanxDrawing;
        }

        public String getPrincipalMobile() {
            return principalMobile;
        }

        public String getProblemPicture() {
            return problemPicture;
        }

        public String getProjectAddress() {
            return projectAddress;
        }

        public String getProjectAreaNames() {
            return projectAreaNames;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectNo() {
            return projectNo;
        }

        public String getProjectSituation() {
            return projectSituation;
        }

        public String getProp1() {
            return prop1;
        }

        public String getQualityReviewOpinions() {
            return qualityReviewOpinions;
        }

        public String getQualityReviewPicture() {
            return qualityReviewPicture;
        }

        public String getQuestionnaire() {
            return questionnaire;
        }

        public String getRemark() {
            return remark;
        }

        public String getResistanceTestChart() {
            return resistanceTestChart;
        }

        public String getSafeConstructionPictures() {
            return safeConstructionPictures;
        }

        public String getSecurityReviewOpinion() {
            return securityReviewOpinion;
        }

        public String getVoltage() {
            return voltage;
        }
    }
}
