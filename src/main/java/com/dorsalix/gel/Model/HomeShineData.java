/*
 * Read-only holder for a code, a message and a list of entries, each with a doctitle and a
 * doucumentImage string.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class HomeShineData implements Serializable {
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

    public static class DataBean implements Serializable {
        /**
         * Both values are returned as stored, with no trimming or checks, and read null when the
         * field was never set.
         */
        private String doctitle;
        private String doucumentImage;

        public String getDoctitle() {
            return doctitle;
        }

        public String getDoucumentImage() {
            return doucumentImage;
        }
    }
}
