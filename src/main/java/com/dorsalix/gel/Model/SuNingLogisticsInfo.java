/*
 * Logistics reply whose data holds a list of status entries, each an operation state with its
 * time. Both values are strings.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class SuNingLogisticsInfo implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<OrderLogisticStatusBean> orderLogisticStatus;

        public List<OrderLogisticStatusBean> getOrderLogisticStatus() {
            return orderLogisticStatus;
        }

        /**
         * The list keeps the server's order, since nothing here sorts it. operateTime can go
         * through DateUtils.format(String, pattern) if it is millis digits or in yyyy-MM-dd form.
         */
        public static class OrderLogisticStatusBean implements Serializable {
            private String operateState;
            private String operateTime;

            public String getOperateState() {
                return operateState;
            }

            public String getOperateTime() {
                return operateTime;
            }
        }
    }
}
