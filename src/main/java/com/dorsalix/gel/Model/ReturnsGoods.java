/*
 * Carries a reply whose data object holds a logistics company and number as strings plus an int
 * storeid. With no setters or constructor, values arrive only from outside, and unset ones read
 * null or 0.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class ReturnsGoods implements Serializable {
    private ReturnGoods data;

    public ReturnGoods getData() {
        return data;
    }

    public static class ReturnGoods implements Serializable {
        private String returnLogisticslcompany;
        private String returnLogisticslnum;
        private int storeid;

        public String getReturnLogisticslcompany() {
            return returnLogisticslcompany;
        }

        public String getReturnLogisticslnum() {
            return returnLogisticslnum;
        }

        public int getStoreid() {
            return storeid;
        }
    }
}
