/*
 * Holds a nested record made of a status code, a message and a payload, where the payload carries
 * a token string and one large flat profile record. Every method is a plain getter or setter that
 * stores or returns its field with no checks, copying or conversion, so no call order is required.
 * Any field left unset stays null, 0, 0.0 or false. All three classes implement Serializable, so
 * the whole nested graph can be written with Java object serialization, as long as each
 * Object-typed field holds a serializable value at that moment.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in either nested class, so the runtime derives one from
 * the class structure. Adding, removing or retyping a field changes that value, and streams
 * written with the earlier structure then fail to read back with InvalidClassException.
 */
public class UserInfo implements Serializable {

    /**
     * A primitive int, so a response that never set it reads as 0, and a caller cannot tell that
     * apart from a real 0.
     */
    private int code;
    /**
     * Stays null until setData is called. getData hands back this same reference, so changes made
     * through it show up in this object too.
     */
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Callers must check for null before chaining into getParentUserInfo or getToken, because
     * nothing here creates a default DataBean.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable {

        /**
         * Null until set. Like data above, it is returned by reference and not copied.
         */
        private ParentUserInfoBean parentUserInfo;
        /**
         * Stored as given, whether null or empty; nothing in this class checks or trims it.
         */
        private String token;

        public ParentUserInfoBean getParentUserInfo() {
            return parentUserInfo;
        }

        public String getToken() {
            return token;
        }

        public void setParentUserInfo(ParentUserInfoBean parentUserInfo) {
            this.parentUserInfo = parentUserInfo;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Fields come in three storage kinds. String and Object fields start as null, int and long
         * fields start as 0, and the two double fields start as 0.0. Object-typed fields accept
         * any value through their setters, so a reader must cast to whatever type was stored. A
         * wrong guess shows up only as a ClassCastException at that cast.
         */
        public static class ParentUserInfoBean implements Serializable {

            private String accountType;
            /**
             * The field is a String and its setter takes a String, but its getter is declared to
             * return Object.
             */
            private String bussinessValidity;
            private Object companyBusinessScope;
            private String companyCode;
            private Object companyType;
            private Object corporateRepresentative;
            /**
             * Kept apart from userCreattime. Neither field is filled from the other, and setting
             * one leaves the other unchanged.
             */
            private Object creationTime;
            private Object idcard;
            private Object idcardImg;
            private Object isJumptoHomepage;
            private Object newUserDesc;
            /**
             * Independent of the three numbered parent ids below; nothing here keeps parentId
             * equal to any of them.
             */
            private int parentId;
            private int prop1;
            private Object prop2;
            /**
             * Held as a double, so a decimal amount such as 0.1 is stored as the nearest binary
             * value. Sums of such amounts can drift in the last digits, for example 0.1 + 0.2
             * gives 0.30000000000000004.
             */
            private double registerBalance;
            private int roleid;
            private String telephone;
            private String userAuth;
            private String userBelongCompany;
            private Object userBusscode;
            private Object userBussimg;
            private int userCheckState;
            /**
             * A long rather than an int, so values above 2147483647 fit without overflow; it stays
             * 0 if never set.
             */
            private long userCreattime;
            private Object userCreditCode;
            private String userEmail;
            private Object userHeadimg;
            private String userLinesTime;
            private Object userLoginNumber;
            private Object userOrgcode;
            private Object userOrgimg;
            private String userPoint;
            private Object userSuperviseParm;
            private Object userThreeimg;
            private String userTruename;
            private int userUseState;
            private Object userWallet;
            private Object userbelongdept;
            private int userid;
            private String username;
            private String usernickname;
            /**
             * Typed int rather than boolean, so any integer is accepted and nothing here limits it
             * to 0 or 1.
             */
            private int haveSelfLogo;//是否有单位自定义logo
            private int havePurchasingCatalogue;//是否有单位自定义目录
            /**
             * The three ancestor ids are separate ints, each defaulting to 0. Nothing orders them
             * or checks that they differ from parentId or userid.
             */
            private int firstParentUserid;
            private int secondParentUserid;
            private int thirdParentUserid;
            private String companyemall;
            /**
             * Nothing keeps this value and parentCompanyName consistent; each has its own setter
             * and changes alone.
             */
            private Object parentCompanyUser;//上级单位用户
            private String parentCompanyName;//上级单位名称
            /**
             * Not derived from registerBalance or any other field; it holds only what
             * setConsumeBalance last stored, and 0.0 before that.
             */
            private double consumeBalance;

            /**
             * A public field with no getter or setter, initialised to false for each new instance.
             * No method in this class reads or writes it, so callers access it directly.
             */
            public boolean isPayPswExist = false;

            public String getAccountType() {
                return accountType;
            }

            /**
             * Because setBussinessValidity accepts only a String, the returned Object is always a
             * String or null, so casting it to String cannot throw.
             */
            public Object getBussinessValidity() {
                return bussinessValidity;
            }

            public Object getCompanyBusinessScope() {
                return companyBusinessScope;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public Object getCompanyType() {
                return companyType;
            }

            public String getCompanyemall() {
                return companyemall;
            }

            public double getConsumeBalance() {
                return consumeBalance;
            }

            public Object getCorporateRepresentative() {
                return corporateRepresentative;
            }

            public Object getCreationTime() {
                return creationTime;
            }

            public int getFirstParentUserid() {
                return firstParentUserid;
            }

            public int getHavePurchasingCatalogue() {
                return havePurchasingCatalogue;
            }

            public int getHaveSelfLogo() {
                return haveSelfLogo;
            }

            public Object getIdcard() {
                return idcard;
            }

            public Object getIdcardImg() {
                return idcardImg;
            }

            public Object getIsJumptoHomepage() {
                return isJumptoHomepage;
            }

            public Object getNewUserDesc() {
                return newUserDesc;
            }

            public String getParentCompanyName() {
                return parentCompanyName;
            }

            public Object getParentCompanyUser() {
                return parentCompanyUser;
            }

            public int getParentId() {
                return parentId;
            }

            public int getProp1() {
                return prop1;
            }

            public Object getProp2() {
                return prop2;
            }

            public double getRegisterBalance() {
                return registerBalance;
            }

            public int getRoleid() {
                return roleid;
            }

            public int getSecondParentUserid() {
                return secondParentUserid;
            }

            public String getTelephone() {
                return telephone;
            }

            public int getThirdParentUserid() {
                return thirdParentUserid;
            }

            public String getUserAuth() {
                return userAuth;
            }

            public String getUserBelongCompany() {
                return userBelongCompany;
            }

            public Object getUserBusscode() {
                return userBusscode;
            }

            public Object getUserBussimg() {
                return userBussimg;
            }

            public int getUserCheckState() {
                return userCheckState;
            }

            /**
             * Returns the raw long as stored, with no conversion to any date or time type.
             */
            public long getUserCreattime() {
                return userCreattime;
            }

            public Object getUserCreditCode() {
                return userCreditCode;
            }

            public String getUserEmail() {
                return userEmail;
            }

            public Object getUserHeadimg() {
                return userHeadimg;
            }

            public String getUserLinesTime() {
                return userLinesTime;
            }

            public Object getUserLoginNumber() {
                return userLoginNumber;
            }

            public Object getUserOrgcode() {
                return userOrgcode;
            }

            public Object getUserOrgimg() {
                return userOrgimg;
            }

            public String getUserPoint() {
                return userPoint;
            }

            public Object getUserSuperviseParm() {
                return userSuperviseParm;
            }

            public Object getUserThreeimg() {
                return userThreeimg;
            }

            public String getUserTruename() {
                return userTruename;
            }

            public int getUserUseState() {
                return userUseState;
            }

            public Object getUserWallet() {
                return userWallet;
            }

            public Object getUserbelongdept() {
                return userbelongdept;
            }

            public int getUserid() {
                return userid;
            }

            public String getUsername() {
                return username;
            }

            public String getUsernickname() {
                return usernickname;
            }

            public void setAccountType(String accountType) {
                this.accountType = accountType;
            }

            /**
             * This is the only write path to bussinessValidity, and it keeps the field a String or
             * null, whatever the getter's declared type.
             */
            public void setBussinessValidity(String bussinessValidity) {
                this.bussinessValidity = bussinessValidity;
            }

            public void setCompanyBusinessScope(Object companyBusinessScope) {
                this.companyBusinessScope = companyBusinessScope;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public void setCompanyType(Object companyType) {
                this.companyType = companyType;
            }

            public void setCompanyemall(String companyemall) {
                this.companyemall = companyemall;
            }

            /**
             * Any double is stored as is, including negative values and NaN; no rounding or range
             * check is applied.
             */
            public void setConsumeBalance(double consumeBalance) {
                this.consumeBalance = consumeBalance;
            }

            public void setCorporateRepresentative(Object corporateRepresentative) {
                this.corporateRepresentative = corporateRepresentative;
            }

            public void setCreationTime(Object creationTime) {
                this.creationTime = creationTime;
            }

            /**
             * Stores the id with no lookup; a value of 0 is indistinguishable from never having
             * been set.
             */
            public void setFirstParentUserid(int firstParentUserid) {
                this.firstParentUserid = firstParentUserid;
            }

            public void setHavePurchasingCatalogue(int havePurchasingCatalogue) {
                this.havePurchasingCatalogue = havePurchasingCatalogue;
            }

            public void setHaveSelfLogo(int haveSelfLogo) {
                this.haveSelfLogo = haveSelfLogo;
            }

            public void setIdcard(Object idcard) {
                this.idcard = idcard;
            }

            public void setIdcardImg(Object idcardImg) {
                this.idcardImg = idcardImg;
            }

            public void setIsJumptoHomepage(Object isJumptoHomepage) {
                this.isJumptoHomepage = isJumptoHomepage;
            }

            public void setNewUserDesc(Object newUserDesc) {
                this.newUserDesc = newUserDesc;
            }

            public void setParentCompanyName(String parentCompanyName) {
                this.parentCompanyName = parentCompanyName;
            }

            public void setParentCompanyUser(Object parentCompanyUser) {
                this.parentCompanyUser = parentCompanyUser;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setProp1(int prop1) {
                this.prop1 = prop1;
            }

            public void setProp2(Object prop2) {
                this.prop2 = prop2;
            }

            public void setRegisterBalance(double registerBalance) {
                this.registerBalance = registerBalance;
            }

            public void setRoleid(int roleid) {
                this.roleid = roleid;
            }

            public void setSecondParentUserid(int secondParentUserid) {
                this.secondParentUserid = secondParentUserid;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setThirdParentUserid(int thirdParentUserid) {
                this.thirdParentUserid = thirdParentUserid;
            }

            public void setUserAuth(String userAuth) {
                this.userAuth = userAuth;
            }

            public void setUserBelongCompany(String userBelongCompany) {
                this.userBelongCompany = userBelongCompany;
            }

            public void setUserBusscode(Object userBusscode) {
                this.userBusscode = userBusscode;
            }

            public void setUserBussimg(Object userBussimg) {
                this.userBussimg = userBussimg;
            }

            public void setUserCheckState(int userCheckState) {
                this.userCheckState = userCheckState;
            }

            /**
             * Accepts the full long range, including negative values, with no check.
             */
            public void setUserCreattime(long userCreattime) {
                this.userCreattime = userCreattime;
            }

            public void setUserCreditCode(Object userCreditCode) {
                this.userCreditCode = userCreditCode;
            }

            public void setUserEmail(String userEmail) {
                this.userEmail = userEmail;
            }

            public void setUserHeadimg(Object userHeadimg) {
                this.userHeadimg = userHeadimg;
            }

            public void setUserLinesTime(String userLinesTime) {
                this.userLinesTime = userLinesTime;
            }

            public void setUserLoginNumber(Object userLoginNumber) {
                this.userLoginNumber = userLoginNumber;
            }

            public void setUserOrgcode(Object userOrgcode) {
                this.userOrgcode = userOrgcode;
            }

            public void setUserOrgimg(Object userOrgimg) {
                this.userOrgimg = userOrgimg;
            }

            public void setUserPoint(String userPoint) {
                this.userPoint = userPoint;
            }

            public void setUserSuperviseParm(Object userSuperviseParm) {
                this.userSuperviseParm = userSuperviseParm;
            }

            public void setUserThreeimg(Object userThreeimg) {
                this.userThreeimg = userThreeimg;
            }

            public void setUserTruename(String userTruename) {
                this.userTruename = userTruename;
            }

            public void setUserUseState(int userUseState) {
                this.userUseState = userUseState;
            }

            public void setUserWallet(Object userWallet) {
                this.userWallet = userWallet;
            }

            public void setUserbelongdept(Object userbelongdept) {
                this.userbelongdept = userbelongdept;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setUsernickname(String usernickname) {
                this.usernickname = usernickname;
            }
        }
    }
}
