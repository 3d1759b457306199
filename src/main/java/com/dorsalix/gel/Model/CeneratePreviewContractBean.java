/*
 * Holds code, msg and one data object with about fifty string fields covering the owner, the
 * companies, banks, addresses and signing. Every field has a getter except checkUserId, which has
 * only a setter. That makes checkUserId the one value a caller puts into an instance; everything
 * else is read as parsed.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class CeneratePreviewContractBean implements Serializable {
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
     * Every field is a String, including ids such as constructionId, contractId, projectId and
     * villageId. Ids are therefore compared as text, and a missing one reads as null rather than
     * 0.
     */
    public static class DataBean implements Serializable {
        /**
         * The four adderss fields are kept separate and this class never joins them, so the caller
         * builds any full address.
         */
        private String adderssFour;
        private String adderssOne;
        private String adderssThree;
        private String adderssTwo;
        private String cardNumber;
        private String companyIphone;
        private String companyName;
        private String companyType;
        private String constructionId;
        private String constructionUserId;
        private String contractId;
        private String contractNumber;
        /**
         * contractStatic and contractType are strings, so state values are compared as text. The
         * set of allowed values is not defined in this class.
         */
        private String contractStatic;
        private String contractType;
        /**
         * createTime, signingTime and signingZlTime are unparsed strings, and date formatting is
         * left to the screen.
         */
        private String createTime;
        private String extend1;
        private String extend2;
        private String funder;
        private String funderId;
        private String idNumber;
        /**
         * identityFImg, identityZImg and propertyImg hold strings only. How they are turned into
         * images is decided outside this class.
         */
        private String identityFImg;
        private String identityZImg;
        private String jopenBank;
        private String ownerAdderss;
        private String ownerIphone;
        private String ownerName;
        /**
         * partyAccountInfo, partyBank, jopenBank and yopenBank are separate strings, and this
         * class does not link them. The caller chooses which ones to show together.
         */
        private String partyAccountInfo;
        private String partyBank;
        private String productId;
        private String productInfo;
        private String projectId;
        private String propertyImg;
        private String remark;
        private String signingTime;
        private String signingZlTime;
        private String templateType;
        private String thirdAddress;
        private String thirdBank;
        private String thirdCompany;
        private String thirdCompanyId;
        private String thirdCompanyUserId;
        private String thirdPhone;
        private String villageId;
        private String villageName;
        private String ylinkman;
        private String yopenBank;
        private String yrelationPhone;
        /**
         * checkUserId is the only field with a setter and no getter. Nothing in this class reads
         * it.
         */
        private String checkUserId;

        public String getAdderssFour() {
            return adderssFour;
        }

        public String getAdderssOne() {
            return adderssOne;
        }

        public String getAdderssThree() {
            return adderssThree;
        }

        public String getAdderssTwo() {
            return adderssTwo;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCompanyIphone() {
            return companyIphone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getConstructionId() {
            return constructionId;
        }

        public String getConstructionUserId() {
            return constructionUserId;
        }

        public String getContractId() {
            return contractId;
        }

        public String getContractNumber() {
            return contractNumber;
        }

        public String getContractStatic() {
            return contractStatic;
        }

        public String getContractType() {
            return contractType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExtend1() {
            return extend1;
        }

        public String getExtend2() {
            return extend2;
        }

        public String getFunder() {
            return funder;
        }

        public String getFunderId() {
            return funderId;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getIdentityFImg() {
            return identityFImg;
        }

        public String getIdentityZImg() {
            return identityZImg;
        }

        public String getJopenBank() {
            return jopenBank;
        }

        public String getOwnerAdderss() {
            return ownerAdderss;
        }

        public String getOwnerIphone() {
            return ownerIphone;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getPartyAccountInfo() {
            return partyAccountInfo;
        }

        public String getPartyBank() {
            return partyBank;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductInfo() {
            return productInfo;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getPropertyImg() {
            return propertyImg;
        }

        public String getRemark() {
            return remark;
        }

        public String getSigningTime() {
            return signingTime;
        }

        public String getSigningZlTime() {
            return signingZlTime;
        }

        public String getTemplateType() {
            return templateType;
        }

        public String getThirdAddress() {
            return thirdAddress;
        }

        public String getThirdBank() {
            return thirdBank;
        }

        public String getThirdCompany() {
            return thirdCompany;
        }

        public String getThirdCompanyId() {
            return thirdCompanyId;
        }

        public String getThirdCompanyUserId() {
            return thirdCompanyUserId;
        }

        public String getThirdPhone() {
            return thirdPhone;
        }

        public String getVillageId() {
            return villageId;
        }

        public String getVillageName() {
            return villageName;
        }

        public String getYlinkman() {
            return ylinkman;
        }

        public String getYopenBank() {
            return yopenBank;
        }

        public String getYrelationPhone() {
            return yrelationPhone;
        }

        /**
         * Changes only checkUserId on this instance; all other fields keep their parsed values.
         */
        public void setCheckUserId(String checkUserId) {
            this.checkUserId = checkUserId;
        }
    }
}
