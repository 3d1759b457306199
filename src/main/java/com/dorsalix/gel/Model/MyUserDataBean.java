/*
 * Maps a response of code, msg and a user DataBean that extends UserInfo.DataBean with one nested
 * constructionSideUser record. ConstructionSideUserBean is also the data type of MyShineDataBean,
 * so changing its fields changes both responses. Most of its fields are read-only. A few have
 * setters so a caller can update the copy it holds, and isPayPswExist is a public field.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class MyUserDataBean implements Serializable {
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
     * Inherits every member of UserInfo.DataBean, so an instance can be passed wherever that type
     * is expected.
     */
    public static class DataBean extends UserInfo.DataBean {
        private ConstructionSideUserBean constructionSideUser;

        public ConstructionSideUserBean getConstructionSideUser() {
            return constructionSideUser;
        }

        /**
         * Lets a caller attach or replace the nested record after loading; passing null clears it,
         * and the getter then returns null.
         */
        public void setConstructionSideUser(ConstructionSideUserBean constructionSideUser) {
            this.constructionSideUser = constructionSideUser;
        }

        public static class ConstructionSideUserBean implements Serializable {
            private String accountBank;
            private String actualName;
            /**
             * areaIds and areaNames are two separate strings; nothing here checks that they hold
             * the same number of entries or that the entries line up.
             */
            private String areaIds;
            private String areaNames;
            private String bankNumber;
            private String businessImage;
            private String businessScope;
            private String businessTime;
            private String checkIdea;
            private String companyAddress;
            private String companyIdentifier;
            private String companyName;
            /**
             * companyType, id, parentId, roleType, status and userType are ints, so any of them
             * absent from the input reads as 0, which cannot be told from a real 0.
             */
            private int companyType;
            private String contactPhone;
            private String extend1;
            private String extend2;
            private String headerImg;
            private int id;
            private String idCardNumber;
            /**
             * identityImgF and identityImgZ are independent strings with getters only.
             */
            private String identityImgF;
            private String identityImgZ;
            private String mobile;
            private int parentId;
            private String password;
            private String principalName;
            private String principalPhone;
            private int roleType;
            private int status;
            private String userName;
            private int userType;
            /**
             * userMail and userSuperviseParm have setters but no getters, so a caller can write
             * them but cannot read them back through this class.
             */
            private String userMail;
            private String userSuperviseParm;
            /**
             * isPayPswExist is public and mutable and is read and written directly rather than
             * through accessors; it is false until something sets it.
             */
            public boolean isPayPswExist;

            public String getAccountBank() {
                return accountBank;
            }

            public String getActualName() {
                return actualName;
            }

            /**
             * actualName, headerImg, id, mobile, parentId, userName and userType are the fields
             * with setters, so they are the only ones a caller can change in place.
             */
            public void setActualName(String actualName) {
                this.actualName = actualName;
            }

            public String getAreaIds() {
                return areaIds;
            }

            public String getAreaNames() {
                return areaNames;
            }

            public String getBankNumber() {
                return bankNumber;
            }

            public String getBusinessImage() {
                return businessImage;
            }

            public String getBusinessScope() {
                return businessScope;
            }

            public String getBusinessTime() {
                return businessTime;
            }

            public String getCheckIdea() {
                return checkIdea;
            }

            public String getCompanyAddress() {
                return companyAddress;
            }

            public String getCompanyIdentifier() {
                return companyIdentifier;
            }

            public String getCompanyName() {
                return companyName;
            }

            public int getCompanyType() {
                return companyType;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getExtend1() {
                return extend1;
            }

            public String getExtend2() {
                return extend2;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public void setHeaderImg(String headerImg) {
                this.headerImg = headerImg;
            }

            public int getId() {
                return id;
            }

            /**
             * Replaces the int id directly; no check stops a 0 or a negative value.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getIdCardNumber() {
                return idCardNumber;
            }

            public String getIdentityImgF() {
                return identityImgF;
            }

            public String getIdentityImgZ() {
                return identityImgZ;
            }

            public String getMobile() {
                return mobile;
            }

            /**
             * Stores the given string as is, with no format check.
             */
            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getPassword() {
                return password;
            }

            public String getPrincipalName() {
                return principalName;
            }

            public String getPrincipalPhone() {
                return principalPhone;
            }

            public int getRoleType() {
                return roleType;
            }

            public int getStatus() {
                return status;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public void setUserMail(String userMail) {
                this.userMail = userMail;
            }

            public void setUserSuperviseParm(String userSuperviseParm) {
                this.userSuperviseParm = userSuperviseParm;
            }
        }
    }
}
