/*
 * Read-only holder for a code, a message and a container with a list of entries.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class GoodListInfo implements Serializable {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Declares no fields, so each list element carries no values, and counting the elements is
         * all the list can offer.
         */
        public static class DataBean implements Serializable {
        }
    }
}
