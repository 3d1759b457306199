/*
 * Holds a response envelope of an integer code, a message and one DataBean page, which in turn
 * carries paging counters and its own list of DataBeanX entries, so the entries sit at
 * getData().getData(). Every member stores or returns values as given. The page counters are not
 * computed, nor checked against one another or against the list size. Many entry fields are typed
 * Object, so they keep whatever runtime type was assigned, and callers must check for null and
 * type before casting.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class AssociateEpcBean {


    /**
     * code : 200
     * msg : 操作成功
     */

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested paging wrapper, usable without an enclosing envelope.
     */
    public static class DataBean {
        /**
         * currentPage : 1
         * pageSize : 10
         * totalElements : 1034
         * totalPage : 104
         */

        private int currentPage;
        private int pageSize;
        private int totalElements;
        private int totalPage;
        /**
         * Reuses the name data one level down; this nested list holds the actual entries, is
         * returned as the same reference, and is null until set.
         */
        private List<DataBeanX> data;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * Static nested entry type; its id is a String while epcCompanyId is an int, so the two
         * identifiers can't be swapped without conversion.
         */
        public static class DataBeanX {
            /**
             * createTime : null
             * createUserId : null
             * createUserName : null
             * epcCompanyId : 1
             * id : AS6300539
             * projectId : null
             * projectName : null
             * projectNo : null
             * status : null
             * updateTime : null
             * updateUserId : null
             * updateUserName : null
             */

            private Object createTime;
            private Object createUserId;
            private Object createUserName;
            /**
             * Primitive int, so an entry with no company id reads as 0 rather than null.
             */
            private int epcCompanyId;
            /**
             * The company name, contact name and contact phone are Strings, so unlike the Object
             * fields they can be used directly as text once null is ruled out.
             */
            private String epcCompanyName;
            private String epcContactName;
            private String epcContactPhone;
            private String id;
            private Object projectId;
            private Object projectName;
            private Object projectNo;
            /**
             * status is an Object here, unlike the int status used in the other beans in this
             * package, so code reading it can't rely on a 0 default and must handle null.
             */
            private Object status;
            private Object updateTime;
            private Object updateUserId;
            private Object updateUserName;

            public Object getCreateTime() {
                return createTime;
            }

            public Object getCreateUserId() {
                return createUserId;
            }

            public Object getCreateUserName() {
                return createUserName;
            }

            public int getEpcCompanyId() {
                return epcCompanyId;
            }

            public String getEpcCompanyName() {
                return epcCompanyName;
            }

            public String getEpcContactName() {
                return epcContactName;
            }

            public String getEpcContactPhone() {
                return epcContactPhone;
            }

            public String getId() {
                return id;
            }

            public Object getProjectId() {
                return projectId;
            }

            public Object getProjectName() {
                return projectName;
            }

            public Object getProjectNo() {
                return projectNo;
            }

            public Object getStatus() {
                return status;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public void setCreateUserId(Object createUserId) {
                this.createUserId = createUserId;
            }

            public void setCreateUserName(Object createUserName) {
                this.createUserName = createUserName;
            }

            public void setEpcCompanyId(int epcCompanyId) {
                this.epcCompanyId = epcCompanyId;
            }

            public void setEpcCompanyName(String epcCompanyName) {
                this.epcCompanyName = epcCompanyName;
            }

            public void setEpcContactName(String epcContactName) {
                this.epcContactName = epcContactName;
            }

            public void setEpcContactPhone(String epcContactPhone) {
                this.epcContactPhone = epcContactPhone;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setProjectId(Object projectId) {
                this.projectId = projectId;
            }

            public void setProjectName(Object projectName) {
                this.projectName = projectName;
            }

            public void setProjectNo(Object projectNo) {
                this.projectNo = projectNo;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }
        }
    }
}
