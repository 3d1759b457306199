/*
 * Holds a code and a list of announcements, each with a title, content and releaseTime, all stored
 * as strings. releaseTime is kept as unparsed text, so any date formatting or ordering by time is
 * up to the caller.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class AnnouncementBean implements Serializable {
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
        private String releaseTime;
        private String title;

        public String getContent() {
            return content;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
