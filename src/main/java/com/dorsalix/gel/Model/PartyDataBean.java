/*
 * Carries a reply's status code and a list of party records, each a set of contact and banking
 * text fields read through getters. Nothing in these classes assigns the fields, so unset ones
 * read as null or 0.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class PartyDataBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String accountBank;
        private String actualName;
        private String bankNumber;
        private String companyAddress;
        private String companyName;
        private String contactPhone;
        /**
         * The id and bankNumber are Strings, so leading zeros and values longer than a long
         * survive, and comparisons must use equals rather than ==.
         */
        private String id;
        private String mobile;

        public String getAccountBank() {
            return accountBank;
        }

        public String getActualName() {
            return actualName;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
