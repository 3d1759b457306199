/*
 * Logistics reply whose data holds a track list in the order sent, each entry a content text and a
 * message time, both strings. It has the same shape as SuNingLogisticsInfo but different keys, so
 * code showing both reads different getters.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class ZiYingLogisticsInfo implements Serializable {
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
        private List<OrderTrackBean> orderTrack;

        public List<OrderTrackBean> getOrderTrack() {
            return orderTrack;
        }

        /**
         * One track entry; msgTime stays text and is never parsed here.
         */
        public static class OrderTrackBean implements Serializable {
            private String content;
            private String msgTime;

            public String getContent() {
                return content;
            }

            public String getMsgTime() {
                return msgTime;
            }
        }
    }
}
