/*
 * Holds a reply of a status code and one DataBean whose title, context, sources and creation time
 * are all strings read through getters. Missing fields read as null and a missing code as 0, so
 * callers must check data for null first.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class ProblemDetailsBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String context;
        private String createTime;
        private String sources;
        private String title;

        public String getContext() {
            return context;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSources() {
            return sources;
        }

        public String getTitle() {
            return title;
        }
    }
}
