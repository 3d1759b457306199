/*
 * List of saved addresses. Each has a receiver, phone, postal code and free-text areaInfo, plus a
 * four-level area hierarchy with a code and a name per level. isDefault is an int flag rather than
 * a boolean, and userAddressId is each address's int key.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class UserAddressBean implements Serializable {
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

    /**
     * Area levels run first to four. Code and name are separate strings, so either can be matched
     * or shown on its own, and a level the reply omits leaves both null.
     */
    public static class DataBean implements Serializable {
        private String areaInfo;
        private String firstAreaCode;
        private String firstAreaName;
        private String fourAreaCode;
        private String fourAreaName;
        /**
         * An int rather than a boolean. No value marking the default is fixed here, and a missing
         * flag stays 0.
         */
        private int isDefault;
        private String postalCode;
        private String receiver;
        private String receiverPhone;
        private String secondAreaCode;
        private String secondAreaName;
        private String thirdAreaCode;
        private String thirdAreaName;
        /**
         * Stays 0 when absent, which can't be told from a real id of 0.
         */
        private int userAddressId;

        public String getAreaInfo() {
            return areaInfo;
        }

        public String getFirstAreaCode() {
            return firstAreaCode;
        }

        public String getFirstAreaName() {
            return firstAreaName;
        }

        public String getFourAreaCode() {
            return fourAreaCode;
        }

        public String getFourAreaName() {
            return fourAreaName;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getSecondAreaCode() {
            return secondAreaCode;
        }

        public String getSecondAreaName() {
            return secondAreaName;
        }

        public String getThirdAreaCode() {
            return thirdAreaCode;
        }

        public String getThirdAreaName() {
            return thirdAreaName;
        }

        public int getUserAddressId() {
            return userAddressId;
        }
    }
}
