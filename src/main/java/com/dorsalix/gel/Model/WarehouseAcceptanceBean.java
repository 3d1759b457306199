/*
 * Defines a mutable holder for a response made of an int code, a message string, an untyped extra
 * value and a DataBean payload. The DataBean in turn holds paging numbers and a list of
 * RecordsBean rows. Every field is private and has a paired getter and setter. Each setter stores
 * its argument as given, with no checks, copies or derived values. A row is reached as
 * getData().getRecords().get(i), and each link in that chain stays null until it is set.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class WarehouseAcceptanceBean {
    /**
     * Plain int, so a code that was never set reads as 0 rather than null, and can't be told apart
     * from a code of 0 that was set on purpose.
     */
    private int code;
    private DataBean data;
    /**
     * Typed as Object, so any value fits; readers must test it with instanceof before casting, and
     * it stays null until setExtra is called.
     */
    private Object extra;
    private String msg;

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it show up in this bean;
     * it is null until setData runs.
     */
    public DataBean getData() {
        return this.data;
    }

    public Object getExtra() {
        return this.extra;
    }

    public String getMsg() {
        return this.msg;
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

    /**
     * Stores the reference as given, so null or an empty string replaces any earlier message.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it is created as new WarehouseAcceptanceBean.DataBean() without an outer
     * instance and shares no state with one.
     */
    public static class DataBean {
        /**
         * countId and maxLimit are untyped Object, so a value of any class is kept as is and must
         * be cast on read.
         */
        private Object countId;
        private int current;
        private Object maxLimit;
        /**
         * The boolean fields use is-prefixed getters, so under JavaBeans naming their property
         * names are optimizeCountSql and searchCount.
         */
        private boolean optimizeCountSql;
        /**
         * Wildcard list type: setOrders accepts a list of any element type, but getOrders can hand
         * its elements out only as Object.
         */
        private List<?> orders;
        /**
         * current, pages, size and total are stored independently. Setting total to 25 and size to
         * 10 leaves pages at whatever was last set, not 3, since nothing here divides or rounds.
         */
        private int pages;
        private List<RecordsBean> records;
        private boolean searchCount;
        private int size;
        private int total;

        public Object getCountId() {
            return this.countId;
        }

        public int getCurrent() {
            return this.current;
        }

        public Object getMaxLimit() {
            return this.maxLimit;
        }

        public List<?> getOrders() {
            return this.orders;
        }

        public int getPages() {
            return this.pages;
        }

        /**
         * Returns the same list object that setRecords stored, so adding to or clearing it changes
         * this bean's rows; it is null when never set.
         */
        public List<RecordsBean> getRecords() {
            return this.records;
        }

        public int getSize() {
            return this.size;
        }

        public int getTotal() {
            return this.total;
        }

        public boolean isOptimizeCountSql() {
            return this.optimizeCountSql;
        }

        public boolean isSearchCount() {
            return this.searchCount;
        }

        public void setCountId(Object countId) {
            this.countId = countId;
        }

        /**
         * No range check: a page number of 0 or a negative one is stored as given.
         */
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
         * Keeps the caller's list itself, so later edits the caller makes to that list are seen
         * through getRecords.
         */
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        /**
         * A size of 0 is accepted, and nothing in this class divides by it.
         */
        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One row of the records list; like DataBean it is static nested and needs no enclosing
         * instance.
         */
        public static class RecordsBean {
            /**
             * long rather than int, so values past 2147483647 fit here, while every other
             * primitive field in this row is a 32-bit int.
             */
            private long createTime;
            private int createUserId;
            private String createUserName;
            /**
             * The Object-typed fields accept any value, including null, and keep its runtime type;
             * readers decide how to cast it.
             */
            private Object epcTemplateId;
            private String examineState;
            private Object firstClassId;
            private Object firstClassName;
            private Object funderTemplateId;
            private Object goodsBrand;
            /**
             * Primitive int fields default to 0 and can't hold null, so passing a null Integer to
             * their setters throws a NullPointerException on unboxing.
             */
            private int goodsCount;
            private Object goodsDetail;
            private int goodsId;
            private String goodsMainPicture;
            private Object goodsMaxPrice;
            private Object goodsMinPrice;
            private Object goodsMorePicture;
            private String goodsName;
            /**
             * goodsPrice holds whole numbers only, so a value such as 12.5 can't be stored.
             * goodsMaxPrice and goodsMinPrice are Object and can keep any numeric type.
             */
            private int goodsPrice;
            private String goodsSpec;
            private Object goodsTotalCount;
            private Object goodsTotalPrice;
            private int id;
            private Object mainClassName;
            private int projectId;
            private String projectName;
            private String projectNo;
            private Object projectType;
            private Object prop1;
            private Object prop2;
            private Object prop3;
            private Object prop4;
            private Object receiveNumber;
            private Object receiveRemark;
            /**
             * receiveStatus and status are unchecked ints, so any value, negative included, is
             * stored.
             */
            private int receiveStatus;
            private Object receiveTime;
            private Object receiveUserId;
            private Object receiveUserName;
            private Object remark;
            /**
             * reservationId is an int and reservationNo a String, and they are set separately with
             * no check that they agree; projectId and projectNo work the same way.
             */
            private int reservationId;
            private String reservationNo;
            private Object secondClassId;
            private Object secondClassName;
            private int status;
            private Object thirdClassId;
            private Object thirdClassName;
            private Object updateTime;
            private Object updateUserId;
            private Object updateUserName;

            /**
             * Returns 0 until setCreateTime is called, since a long field defaults to zero.
             */
            public long getCreateTime() {
                return this.createTime;
            }

            public int getCreateUserId() {
                return this.createUserId;
            }

            public String getCreateUserName() {
                return this.createUserName;
            }

            public Object getEpcTemplateId() {
                return this.epcTemplateId;
            }

            public String getExamineState() {
                return this.examineState;
            }

            public Object getFirstClassId() {
                return this.firstClassId;
            }

            public Object getFirstClassName() {
                return this.firstClassName;
            }

            public Object getFunderTemplateId() {
                return this.funderTemplateId;
            }

            public Object getGoodsBrand() {
                return this.goodsBrand;
            }

            public int getGoodsCount() {
                return this.goodsCount;
            }

            public Object getGoodsDetail() {
                return this.goodsDetail;
            }

            public int getGoodsId() {
                return this.goodsId;
            }

            public String getGoodsMainPicture() {
                return this.goodsMainPicture;
            }

            public Object getGoodsMaxPrice() {
                return this.goodsMaxPrice;
            }

            public Object getGoodsMinPrice() {
                return this.goodsMinPrice;
            }

            public Object getGoodsMorePicture() {
                return this.goodsMorePicture;
            }

            public String getGoodsName() {
                return this.goodsName;
            }

            public int getGoodsPrice() {
                return this.goodsPrice;
            }

            public String getGoodsSpec() {
                return this.goodsSpec;
            }

            public Object getGoodsTotalCount() {
                return this.goodsTotalCount;
            }

            public Object getGoodsTotalPrice() {
                return this.goodsTotalPrice;
            }

            /**
             * A row built with new and never given an id reports 0, not an absent value.
             */
            public int getId() {
                return this.id;
            }

            public Object getMainClassName() {
                return this.mainClassName;
            }

            public int getProjectId() {
                return this.projectId;
            }

            public String getProjectName() {
                return this.projectName;
            }

            public String getProjectNo() {
                return this.projectNo;
            }

            public Object getProjectType() {
                return this.projectType;
            }

            public Object getProp1() {
                return this.prop1;
            }

            public Object getProp2() {
                return this.prop2;
            }

            public Object getProp3() {
                return this.prop3;
            }

            public Object getProp4() {
                return this.prop4;
            }

            public Object getReceiveNumber() {
                return this.receiveNumber;
            }

            public Object getReceiveRemark() {
                return this.receiveRemark;
            }

            public int getReceiveStatus() {
                return this.receiveStatus;
            }

            public Object getReceiveTime() {
                return this.receiveTime;
            }

            public Object getReceiveUserId() {
                return this.receiveUserId;
            }

            public Object getReceiveUserName() {
                return this.receiveUserName;
            }

            public Object getRemark() {
                return this.remark;
            }

            public int getReservationId() {
                return this.reservationId;
            }

            public String getReservationNo() {
                return this.reservationNo;
            }

            public Object getSecondClassId() {
                return this.secondClassId;
            }

            public Object getSecondClassName() {
                return this.secondClassName;
            }

            public int getStatus() {
                return this.status;
            }

            public Object getThirdClassId() {
                return this.thirdClassId;
            }

            public Object getThirdClassName() {
                return this.thirdClassName;
            }

            public Object getUpdateTime() {
                return this.updateTime;
            }

            public Object getUpdateUserId() {
                return this.updateUserId;
            }

            public Object getUpdateUserName() {
                return this.updateUserName;
            }

            /**
             * Each setter in this row overwrites one field and returns nothing, so a row is filled
             * one call per field and no field is tied to another.
             */
            public void setCreateTime(long createTime) {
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

            /**
             * examineState has no set of allowed values, so null and empty strings are stored
             * unchanged.
             */
            public void setExamineState(String examineState) {
                this.examineState = examineState;
            }

            public void setFirstClassId(Object firstClassId) {
                this.firstClassId = firstClassId;
            }

            public void setFirstClassName(Object firstClassName) {
                this.firstClassName = firstClassName;
            }

            public void setFunderTemplateId(Object funderTemplateId) {
                this.funderTemplateId = funderTemplateId;
            }

            public void setGoodsBrand(Object goodsBrand) {
                this.goodsBrand = goodsBrand;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public void setGoodsDetail(Object goodsDetail) {
                this.goodsDetail = goodsDetail;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsMainPicture(String goodsMainPicture) {
                this.goodsMainPicture = goodsMainPicture;
            }

            public void setGoodsMaxPrice(Object goodsMaxPrice) {
                this.goodsMaxPrice = goodsMaxPrice;
            }

            public void setGoodsMinPrice(Object goodsMinPrice) {
                this.goodsMinPrice = goodsMinPrice;
            }

            public void setGoodsMorePicture(Object goodsMorePicture) {
                this.goodsMorePicture = goodsMorePicture;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            /**
             * Takes an int, so a caller holding a fractional price must round or cast before
             * calling and loses the fraction.
             */
            public void setGoodsPrice(int goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public void setGoodsSpec(String goodsSpec) {
                this.goodsSpec = goodsSpec;
            }

            public void setGoodsTotalCount(Object goodsTotalCount) {
                this.goodsTotalCount = goodsTotalCount;
            }

            public void setGoodsTotalPrice(Object goodsTotalPrice) {
                this.goodsTotalPrice = goodsTotalPrice;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMainClassName(Object mainClassName) {
                this.mainClassName = mainClassName;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setProjectNo(String projectNo) {
                this.projectNo = projectNo;
            }

            public void setProjectType(Object projectType) {
                this.projectType = projectType;
            }

            public void setProp1(Object prop1) {
                this.prop1 = prop1;
            }

            public void setProp2(Object prop2) {
                this.prop2 = prop2;
            }

            public void setProp3(Object prop3) {
                this.prop3 = prop3;
            }

            public void setProp4(Object prop4) {
                this.prop4 = prop4;
            }

            public void setReceiveNumber(Object receiveNumber) {
                this.receiveNumber = receiveNumber;
            }

            public void setReceiveRemark(Object receiveRemark) {
                this.receiveRemark = receiveRemark;
            }

            public void setReceiveStatus(int receiveStatus) {
                this.receiveStatus = receiveStatus;
            }

            public void setReceiveTime(Object receiveTime) {
                this.receiveTime = receiveTime;
            }

            public void setReceiveUserId(Object receiveUserId) {
                this.receiveUserId = receiveUserId;
            }

            public void setReceiveUserName(Object receiveUserName) {
                this.receiveUserName = receiveUserName;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public void setReservationId(int reservationId) {
                this.reservationId = reservationId;
            }

            public void setReservationNo(String reservationNo) {
                this.reservationNo = reservationNo;
            }

            public void setSecondClassId(Object secondClassId) {
                this.secondClassId = secondClassId;
            }

            public void setSecondClassName(Object secondClassName) {
                this.secondClassName = secondClassName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setThirdClassId(Object thirdClassId) {
                this.thirdClassId = thirdClassId;
            }

            public void setThirdClassName(Object thirdClassName) {
                this.thirdClassName = thirdClassName;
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
