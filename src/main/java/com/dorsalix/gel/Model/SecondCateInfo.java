/*
 * Holds a deserialized list of category groups, each with a name and its child entries carrying a
 * class id, a name and a picture string. Values arrive only by deserialization, because nothing
 * here has a setter.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/** Envelope assumed (code, msg, containers); the checkout reads only the nested items. */
public class SecondCateInfo implements Serializable {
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

    /**
     * One group: a display name and its child list. Nothing defaults the list, so it can be null.
     */
    public static class DataBean implements Serializable {
        private List<ChildWapClassGroupBean> childWapClassGroup;
        private String groupName;

        public List<ChildWapClassGroupBean> getChildWapClassGroup() {
            return childWapClassGroup;
        }

        public String getGroupName() {
            return groupName;
        }

        /**
         * A child entry whose groupClassId is kept as text, not as a number.
         */
        public static class ChildWapClassGroupBean implements Serializable {
            private String groupClassId;
            private String groupName;
            private String picture;

            public String getGroupClassId() {
                return groupClassId;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
