/*
 * Holds a paged list of village records in three nested levels. The outer bean carries a status
 * code, a message, an untyped extra value and one DataBean. DataBean carries page bookkeeping and
 * a list of RecordsBean, and each RecordsBean is one flat record. All three classes are plain
 * mutable holders: getters return fields as stored and setters overwrite them. A reader fills the
 * outer bean, then its DataBean, then the records list, and reads them back in the same order;
 * nothing here validates, copies or derives a value.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so code that builds it by reflection needs no
 * arguments, and every field holds its Java default until a setter runs.
 */
public class VillageReportBean {


    /**
     * Defaults to 0 when never set, so this class alone cannot tell a code of 0 from an absent
     * one.
     */
    private int code;
    private DataBean data;
    /**
     * Typed as Object, so it holds whatever was stored; a caller must test the runtime type with
     * instanceof before casting, or a mismatched cast throws ClassCastException.
     */
    private Object extra;
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns null until setData has run, so a chain such as getData().getRecords() needs a null
     * check at each level.
     */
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

    /**
     * Static nested, so it can be created without an enclosing VillageReportBean instance; unlike
     * RecordsBean it is not Serializable.
     */
    public static class DataBean {

        private Object countId;
        private int current;
        private Object maxLimit;
        private boolean optimizeCountSql;

        /**
         * The page counters current, pages, size and total are stored independently and none is
         * derived from another; with total 45 and size 10, pages holds 5 (the ceiling of 45/10)
         * only if whoever set it computed it that way.
         */
        private int pages;
        private boolean searchCount;
        private int size;
        private int total;
        /**
         * Because of the wildcard type, elements can only be read as Object, and nothing but null
         * can be added through this reference.
         */
        private List<?> orders;

        private List<RecordsBean> records;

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

        public int getPages() {
            return pages;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through the result
         * changes this bean; returns null if setRecords never ran.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Boolean getters use the is prefix, so under JavaBeans naming the property names are
         * optimizeCountSql and searchCount.
         */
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

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * up here.
         */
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
         * Serializable on its own, but DataBean and VillageReportBean are not, so writing either
         * of those with ObjectOutputStream throws NotSerializableException. No serialVersionUID is
         * declared, so the JVM computes one from the class shape, and adding or removing a field
         * breaks reading records serialized earlier.
         */
        public static class RecordsBean implements Serializable{

            /**
             * Totals and transformer figures are Strings, not numbers, so arithmetic needs parsing
             * first; Integer.parseInt on null or on text such as 12.5 throws
             * NumberFormatException.
             */
            private String capacityTotal;
            /**
             * createTime is a String while updateTime, updateUserId and updateUserName are Object,
             * so create and update values cannot be compared without converting the update side.
             */
            private String createTime;
            private int createUserId;
            private String createUserName;
            private Object epcTemplateId;
            private String examineState;
            private Object funderTemplateId;
            /**
             * Primitive ids default to 0 and can never be null, so a record whose id was never set
             * reads as id 0.
             */
            private int id;
            private int projectId;
            private String projectName;
            private String projectType;
            private String remarks;
            private int status;
            private String transformerCapacity;
            private String transformerPosition;
            private String transformerQuantity;
            private Object updateTime;
            private Object updateUserId;
            private Object updateUserName;
            private String userTotal;
            private String villageName;

            public String getCapacityTotal() {
                return capacityTotal;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public Object getEpcTemplateId() {
                return epcTemplateId;
            }

            public String getExamineState() {
                return examineState;
            }

            public Object getFunderTemplateId() {
                return funderTemplateId;
            }

            public int getId() {
                return id;
            }

            public int getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectType() {
                return projectType;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getStatus() {
                return status;
            }

            public String getTransformerCapacity() {
                return transformerCapacity;
            }

            public String getTransformerPosition() {
                return transformerPosition;
            }

            public String getTransformerQuantity() {
                return transformerQuantity;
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

            public String getUserTotal() {
                return userTotal;
            }

            public String getVillageName() {
                return villageName;
            }

            public void setCapacityTotal(String capacityTotal) {
                this.capacityTotal = capacityTotal;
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

            public void setEpcTemplateId(Object epcTemplateId) {
                this.epcTemplateId = epcTemplateId;
            }

            public void setExamineState(String examineState) {
                this.examineState = examineState;
            }

            public void setFunderTemplateId(Object funderTemplateId) {
                this.funderTemplateId = funderTemplateId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTransformerCapacity(String transformerCapacity) {
                this.transformerCapacity = transformerCapacity;
            }

            public void setTransformerPosition(String transformerPosition) {
                this.transformerPosition = transformerPosition;
            }

            public void setTransformerQuantity(String transformerQuantity) {
                this.transformerQuantity = transformerQuantity;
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

            public void setUserTotal(String userTotal) {
                this.userTotal = userTotal;
            }

            /**
             * Every RecordsBean setter, this last one included, assigns its argument directly,
             * with no trimming, null check or range check.
             */
            public void setVillageName(String villageName) {
                this.villageName = villageName;
            }
        }
    }
}
