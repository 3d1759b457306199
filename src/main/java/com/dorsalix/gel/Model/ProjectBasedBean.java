/*
 * Describes a reply listing projects: a code, a message and a list of DataBean entries. The nested
 * DataBean is also the element type reused by ProjectDataBean for a single project and by
 * ProjectPageDataBean's list. Adding or renaming a field here therefore changes what all three
 * classes read.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class ProjectBasedBean implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String areaNames;
        private String contractNo;
        private String contractType;
        private String detailAddress;
        private String farmerParentId;
        /**
         * The only numeric identifier; an absent id reads as 0, which callers cannot tell apart
         * from a real id of 0.
         */
        private int id;
        /**
         * The fields investorIds, areaNames and farmerParentId are single strings; any list they
         * hold stays as text and is not split here.
         */
        private String investorIds;
        private String principalMobile;
        private String projectName;
        private String projectNo;
        private String projectPrincipal;
        /**
         * The start time stays as text, with no date parsing.
         */
        private String startTime;

        public String getAreaNames() {
            return areaNames;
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

        public String getStartTime() {
            return startTime;
        }
    }
}
