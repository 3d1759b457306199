/*
 * Holds the detailed view of one project: a code and a DataBean with the same fields as
 * ProjectBasedBean.DataBean plus check statuses, authorization images, an epcProjectId and a
 * project status. It declares its own DataBean instead of extending that one, so a change to the
 * shared fields has to be made in both classes. Unset strings read null and unset ints read 0.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class ProjectDetailsBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String areaNames;
        /**
         * The checkStatus, epcCheckStatus and projectStatus fields are plain ints with no meaning
         * attached here. An unset status reads 0, which cannot be told apart from a real status of
         * 0.
         */
        private int checkStatus;
        private String contractAuthorizationImage;
        private String contractNo;
        private String contractType;
        private String detailAddress;
        private int epcCheckStatus;
        /**
         * Kept apart from contractAuthorizationImage; each of the two strings may be null on its
         * own.
         */
        private String epcContractAuthorizationImage;
        /**
         * The epcProjectId is a String while id is an int, so the two can only be compared after
         * converting one of them.
         */
        private String epcProjectId;
        private String farmerParentId;
        private int id;
        private String investorIds;
        private String principalMobile;
        private String projectName;
        private String projectNo;
        private String projectPrincipal;
        private int projectStatus;
        private String startTime;

        public String getAreaNames() {
            return areaNames;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public String getContractAuthorizationImage() {
            return contractAuthorizationImage;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getContractType() {
            return contractType;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public int getEpcCheckStatus() {
            return epcCheckStatus;
        }

        public String getEpcContractAuthorizationImage() {
            return epcContractAuthorizationImage;
        }

        public String getEpcProjectId() {
            return epcProjectId;
        }

        public String getFarmerParentId() {
            return farmerParentId;
        }

        public int getId() {
            return id;
        }

        public String getInvestorIds() {
            return investorIds;
        }

        public String getPrincipalMobile() {
            return principalMobile;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectNo() {
            return projectNo;
        }

        public String getProjectPrincipal() {
            return projectPrincipal;
        }

        public int getProjectStatus() {
            return projectStatus;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
