/*
 * Holds a code and a list of DataBean entries, each with content, createTime and expand1 as plain
 * strings. No setters exist, so every value comes from field-level population, and a list that is
 * never filled stays null.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class InformationBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String content;
        private String createTime;
        private String expand1;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpand1() {
            return expand1;
        }
    }
}
