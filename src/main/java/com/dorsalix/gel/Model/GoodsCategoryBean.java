/*
 * Holds a category response as a fixed three-level tree: top-level DataBean entries hold
 * ChildrenBean entries, which hold ChildrenBean2 leaves with no children list. All three levels
 * repeat the same six fields, with catid and parentId as Strings and catclass, isShow and state as
 * ints. Only the top level has an isSelect flag, a public field that starts false and has no
 * accessor. A consumer walks data and then getChildren() at each level, checking for null because
 * unset lists stay null.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class GoodsCategoryBean {

    private int code;
    /**
     * Top-level categories in the order supplied; null until setData is called, and the list
     * reference is stored without copying.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        private int catclass;
        /**
         * The class never links a child's parentId to its parent's catid, so that relation holds
         * only if the supplied data keeps it.
         */
        private String catid;
        private int isShow;
        private String name;
        private String parentId;
        private int state;
        /**
         * Second level of the tree; stays null until setChildren is called, so loops over it need
         * a null check.
         */
        private List<ChildrenBean> children;
        /**
         * Selection mark that exists on top-level entries alone; it starts false, and the children
         * carry no such flag.
         */
        public boolean isSelect = false;

        public int getCatclass() {
            return catclass;
        }

        public String getCatid() {
            return catid;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getName() {
            return name;
        }

        public String getParentId() {
            return parentId;
        }

        public int getState() {
            return state;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setCatclass(int catclass) {
            this.catclass = catclass;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean {

            private int catclass;
            private String catid;
            private int isShow;
            private String name;
            private String parentId;
            private int state;
            /**
             * Third level; ChildrenBean2 declares no children field, so this model can never go
             * deeper than three levels.
             */
            private List<ChildrenBean2> children;

            public int getCatclass() {
                return catclass;
            }

            public String getCatid() {
                return catid;
            }

            public int getIsShow() {
                return isShow;
            }

            public String getName() {
                return name;
            }

            public String getParentId() {
                return parentId;
            }

            public int getState() {
                return state;
            }

            public List<ChildrenBean2> getChildren() {
                return children;
            }

            public void setCatclass(int catclass) {
                this.catclass = catclass;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setChildren(List<ChildrenBean2> children) {
                this.children = children;
            }

            /**
             * Leaf level of the category tree; same six fields as its parents but no children list
             * and no selection flag.
             */
            public static class ChildrenBean2 {

                private int catclass;
                private String catid;
                private int isShow;
                private String name;
                private String parentId;
                private int state;

                public int getCatclass() {
                    return catclass;
                }

                public String getCatid() {
                    return catid;
                }

                public int getIsShow() {
                    return isShow;
                }

                public String getName() {
                    return name;
                }

                public String getParentId() {
                    return parentId;
                }

                public int getState() {
                    return state;
                }

                public void setCatclass(int catclass) {
                    this.catclass = catclass;
                }

                public void setCatid(String catid) {
                    this.catid = catid;
                }

                public void setIsShow(int isShow) {
                    this.isShow = isShow;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public void setState(int state) {
                    this.state = state;
                }
            }
        }
    }
}
