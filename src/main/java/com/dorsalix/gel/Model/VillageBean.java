/*
 * Holds a status code, a message, an untyped extra value and a payload. The payload pairs a list
 * of village records with counters named current, size and total, plus two boolean flags and a
 * wildcard list. Every method is a plain getter or setter, so the counters are never computed from
 * the record list and are only what was last stored. Only the innermost record class implements
 * Serializable.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor DataBean implements Serializable. Only individual RecordsBean instances
 * taken from the list can go through ObjectOutputStream.
 */
public class VillageBean {

    private int code;
    private DataBean data;
    /**
     * Typed Object and null until set, so a reader must cast it and check for null.
     */
    private Object extra;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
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

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * countId and maxLimit are typed Object, so each can hold any value, including null, and
         * must be cast before use.
         */
        private Object countId;
        private int current;
        private Object maxLimit;
        /**
         * Both boolean flags default to false and are read through isOptimizeCountSql and
         * isSearchCount.
         */
        private boolean optimizeCountSql;
        /**
         * Declared List<?>, so callers can read its elements only as Object and cannot add
         * anything but null through this reference.
         */
        private List<?> orders;
        /**
         * Returned and stored by reference, not copied, so a caller who edits the list changes
         * this object. It is null until setRecords runs, not an empty list.
         */
        private List<RecordsBean> records;
        private boolean searchCount;
        /**
         * The current, size and total counters are stored as given, and nothing here relates them
         * to records.size(). A payload may hold 3 records while total says 25, and no method
         * reconciles the two.
         */
        private int size;
        private int total;

        public Object getCountId() {
            return countId;
        }

        public int getCurrent() {
            return current;
        }

        public Object getMaxLimit() {
            return maxLimit;
        }

        public List<?> getOrders() {
            return orders;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public boolean isOptimizeCountSql() {
            return optimizeCountSql;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setCountId(Object countId) {
            this.countId = countId;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setMaxLimit(Object maxLimit) {
            this.maxLimit = maxLimit;
        }

        public void setOptimizeCountSql(boolean optimizeCountSql) {
            this.optimizeCountSql = optimizeCountSql;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * The only Serializable class in this file, with no serialVersionUID declared. Changing
         * its fields changes the value the runtime computes, so streams written with the earlier
         * structure can no longer be read.
         */
        public static class RecordsBean implements Serializable {

            /**
             * createTime is a String while updateTime below is an Object, so the two timestamps
             * cannot be compared without a cast and conversion.
             */
            private String createTime;
            private int createUserId;
            private String createUserName;
            /**
             * Defaults to 0 when never set. Nothing here checks that ids are unique across the
             * records list.
             */
            private int id;
            private int projectId;
            /**
             * Any int is accepted, and nothing here limits it to a fixed set of values.
             */
            private int status;
            private Object updateTime;
            /**
             * The three update fields are typed Object and stay null until set; only the create
             * fields have concrete types.
             */
            private Object updateUserId;
            private Object updateUserName;
            private String villageName;

            public String getCreateTime() {
                return createTime;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public int getId() {
                return id;
            }

            public int getProjectId() {
                return projectId;
            }

            public int getStatus() {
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

            public String getVillageName() {
                return villageName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public void setStatus(int status) {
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

            public void setVillageName(String villageName) {
                this.villageName = villageName;
            }

        }
    }
}
