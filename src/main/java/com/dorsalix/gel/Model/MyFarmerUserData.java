/*
 * Maps a response of code, msg and a data object that pairs a token string with a nested
 * parentUserInfo record. No field has a setter, so values come only from field-level population,
 * and any nested level left unfilled is null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class MyFarmerUserData implements Serializable {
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
        private ParentUserInfoBean parentUserInfo;
        /**
         * token sits beside parentUserInfo, not inside it, so either one can be filled while the
         * other stays null.
         */
        private String token;

        public ParentUserInfoBean getParentUserInfo() {
            return parentUserInfo;
        }

        public String getToken() {
            return token;
        }

        public static class ParentUserInfoBean implements Serializable {
            /**
             * parentId and userid are ints, so an absent value reads as 0, which cannot be told
             * apart from a real 0.
             */
            private int parentId;
            private String telephone;
            private String userEmail;
            /**
             * userHeadimg, userSuperviseParm and the other text values are plain strings; no
             * format is checked here.
             */
            private String userHeadimg;
            private String userSuperviseParm;
            private int userid;
            private String username;
            private String usernickname;

            public int getParentId() {
                return parentId;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getUserEmail() {
                return userEmail;
            }

            public String getUserHeadimg() {
                return userHeadimg;
            }

            public String getUserSuperviseParm() {
                return userSuperviseParm;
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
        }
    }
}
