/*
 * Read-only holder for a code, a message and a list of groups, each with a name and a public
 * isSelect flag.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class FirstCateInfo implements Serializable {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String groupName;
        /**
         * isSelect is the only writable field. It is public and not transient, so it starts false,
         * can be set directly and is written along with the object when serialized.
         */
        public boolean isSelect;

        public String getGroupName() {
            return groupName;
        }
    }
}
