/*
 * Read-only holder for a code, a message and a list of records. Each record has an int id, an
 * ammeter number and string fields for identity front and reverse, handler identity front and
 * reverse, account and land booklets, an entrust word and a power application. The outer list may
 * be null or empty, and each string reads null when unset.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class DistributedPhotovoltaicSystemBean implements Serializable {
    private int code;
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Each element is its own Serializable object, so serializing the outer list writes every
     * record. Reading back a list of n records yields n new, independent objects.
     */
    public static class DataBean implements Serializable {
        private String accountBooklet;
        private String ammeterNo;
        private String entrustWord;
        private String handleUserIdentity;
        private String handleUserIdentityReverse;
        private int id;
        private String landBooklet;
        private String powerApply;
        private String userIdentity;
        private String userIdentityReverse;

        public String getAccountBooklet() {
            return accountBooklet;
        }

        public String getAmmeterNo() {
            return ammeterNo;
        }

        public String getEntrustWord() {
            return entrustWord;
        }

        public String getHandleUserIdentity() {
            return handleUserIdentity;
        }

        public String getHandleUserIdentityReverse() {
            return handleUserIdentityReverse;
        }

        public int getId() {
            return id;
        }

        public String getLandBooklet() {
            return landBooklet;
        }

        public String getPowerApply() {
            return powerApply;
        }

        public String getUserIdentity() {
            return userIdentity;
        }

        public String getUserIdentityReverse() {
            return userIdentityReverse;
        }
    }
}
