/*
 * Read-only holder for a status code that wraps a list of entries, each carrying an id, a sources
 * string and a title. There are no setters or constructors, so values can only reach the fields
 * from outside the class. A fresh instance reports code 0 and null data.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class CommonProblemBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {
            private String id;
            private String sources;
            private String title;

            public String getId() {
                return id;
            }

            public String getSources() {
                return sources;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
