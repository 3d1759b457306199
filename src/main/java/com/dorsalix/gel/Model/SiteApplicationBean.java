/*
 * Deserialized reply holding one application record. The record covers the applicant, the
 * appointed company, project and worker, contact details, the address as area ids plus area names,
 * and a status int for each of steps two to nine. There are no setters, so the record is read-only
 * once filled.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class SiteApplicationBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Built through the implicit no-arg constructor. Any int the reply leaves out therefore stays
     * 0 and can't be told from a status sent as 0, and any string left out stays null.
     */
    public static class DataBean implements Serializable {
        private String actualName;
        private String applyNo;
        /**
         * applyStatus and appointStatus are raw ints with no constants or enum in this class, so
         * any check compares plain numbers.
         */
        private int applyStatus;
        private String appointCompanyName;
        private String appointProjectName;
        private int appointStatus;
        private String appointWorkerId;
        private String appointWorkerName;
        private String appointmentTime;
        /**
         * areaIds and areaNames each hold the whole area path as one string rather than a list, so
         * splitting it into levels is left to whoever reads it.
         */
        private String areaIds;
        private String areaNames;
        /**
         * Four separate contact fields: name, id, phone and tel. Phone and tel are distinct
         * strings, and either can be null on its own.
         */
        private String contactPerson;
        private String contactPersonId;
        private String contactPersonPhone;
        private String contactPersonTel;
        private String detailAddress;
        private String id;
        private String phone;
        private String projcetName;
        /**
         * projectId is an int here, but SiteConstructionEquipmentBean carries projectId as a
         * String, so comparing the two needs a conversion.
         */
        private int projectId;
        private String projectNo;
        private String prop1;
        /**
         * The step statuses are declared alphabetically, not in step order, and they cover steps
         * two to nine only, with no step-one field.
         */
        private int stepEightStatus;
        private int stepFiveStatus;
        private int stepFourStatus;
        private int stepNineStatus;
        private int stepSevenStatus;
        private int stepSixStatus;
        private int stepThreeStatus;
        private int stepTwoStatus;
        /**
         * userId is a string while userType is an int code; neither is checked or converted here.
         */
        private String userId;
        private String userName;
        private int userType;

        public String getActualName() {
            return actualName;
        }

        public String getApplyNo() {
            return applyNo;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public String getAppointCompanyName() {
            return appointCompanyName;
        }

        public String getAppointProjectName() {
            return appointProjectName;
        }

        public int getAppointStatus() {
            return appointStatus;
        }

        public String getAppointWorkerId() {
            return appointWorkerId;
        }

        public String getAppointWorkerName() {
            return appointWorkerName;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getAreaIds() {
            return areaIds;
        }

        public String getAreaNames() {
            return areaNames;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactPersonId() {
            return contactPersonId;
        }

        public String getContactPersonPhone() {
            return contactPersonPhone;
        }

        public String getContactPersonTel() {
            return contactPersonTel;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getProjcetName() {
            return projcetName;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getProjectNo() {
            return projectNo;
        }

        public String getProp1() {
            return prop1;
        }

        public int getStepEightStatus() {
            return stepEightStatus;
        }

        public int getStepFiveStatus() {
            return stepFiveStatus;
        }

        public int getStepFourStatus() {
            return stepFourStatus;
        }

        public int getStepNineStatus() {
            return stepNineStatus;
        }

        public int getStepSevenStatus() {
            return stepSevenStatus;
        }

        public int getStepSixStatus() {
            return stepSixStatus;
        }

        public int getStepThreeStatus() {
            return stepThreeStatus;
        }

        public int getStepTwoStatus() {
            return stepTwoStatus;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserType() {
            return userType;
        }
    }
}
