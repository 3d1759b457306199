/*
 * Takes code, msg and success from BaseWebBean and adds a list of columns. Each column has an int
 * id, which reads as 0 when missing, plus a columnName and an expand1 string.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class ColumnDataBean extends BaseWebBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String columnName;
        private String expand1;
        private int id;

        public String getColumnName() {
            return columnName;
        }

        public String getExpand1() {
            return expand1;
        }

        public int getId() {
            return id;
        }
    }
}
