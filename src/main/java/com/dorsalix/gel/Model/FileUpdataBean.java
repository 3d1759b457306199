/*
 * Read-only holder for a code and a list of entries, each holding one file URL string. A null or
 * empty list yields no URL at all.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class FileUpdataBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
