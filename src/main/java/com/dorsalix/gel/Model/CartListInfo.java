/*
 * Models a cart listing response as Serializable beans. CartListInfo wraps a code, a msg, an
 * untyped extra and a DataBean. DataBean holds counter fields (current, size, total) and a list of
 * RecordsBean rows. Each row mixes received goods, store and project fields with three public
 * fields that start as false or empty strings and that callers can assign directly. Every accessor
 * stores or returns its value unchanged, so keeping counters, prices and rows consistent is up to
 * whoever fills them.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field. So extra, and the Object and List fields
 * inside DataBean, must hold serializable values at runtime, or writeObject throws
 * NotSerializableException.
 */
public class CartListInfo implements Serializable{

    /**
     * A code that was never set reads as 0, which looks the same as an explicit 0.
     */
    private int code;
    private DataBean data;
    /**
     * extra is an Object that is null until set, so callers need an instanceof check before
     * casting it.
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

    /**
     * Nothing enforces any relation among current, size, total and records.size(); each holds
     * whatever was last set. For example, total may be 50 while records holds only 10 rows.
     */
    public static class DataBean implements Serializable{

        private Object countId;
        private int current;
        private Object maxLimit;
        private boolean optimizeCountSql;
        private boolean searchCount;
        private int size;
        private int total;
        /**
         * With a wildcard element type, items can only be read as Object, and only null can be
         * added through this reference.
         */
        private List<?> orders;
        /**
         * getRecords returns this same list, so removing rows through it changes the bean. The
         * list is null until setRecords runs.
         */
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

        public boolean isOptimizeCountSql() {
            return optimizeCountSql;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public List<?> getOrders() {
            return orders;
        }

        public List<RecordsBean> getRecords() {
            return records;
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

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Describes one cart row. The goods, store and project fields are kept as received, and
         * the trailing public fields hold state that is set from outside this class.
         */
        public static class RecordsBean implements Serializable{

            private int cartId;
            /**
             * createTime and lastUpdateTime are kept as raw strings, and nothing here parses or
             * compares them.
             */
            private String createTime;
            private int goodsCount;
            private int goodsId;
            private String goodsImg;
            private String goodsLocalSku;
            private String goodsName;
            /**
             * The three prices are doubles, so sums carry binary rounding: 0.1 + 0.2 gives
             * 0.30000000000000004. Round before comparing or displaying.
             */
            private double goodsOfficialWebsitePrice;
            private double goodsPrice;
            private String goodsSku;
            private String goodsSpecification;
            /**
             * This value is stored, not derived. With goodsCount 2 and goodsPrice 10.0,
             * getGoodsTotalPrice still returns whatever setGoodsTotalPrice last stored, and
             * changing goodsCount does not update it.
             */
            private double goodsTotalPrice;
            private int goodsType;
            private int isOffLine;
            private String lastUpdateTime;
            /**
             * minCount is not checked against goodsCount here, so a row can hold a goodsCount
             * below its minCount.
             */
            private int minCount;
            private int projectId;
            private String projectName;
            private String projectNo;
            private int storeId;
            private String storeName;
            private int thirdClass;
            private int userId;
            /**
             * This field is public and not transient, so Java serialization writes it out together
             * with the received fields. It shares its name with the isSlected() getter, which Java
             * allows because fields and methods have separate namespaces.
             */
            public boolean isSlected = false;
            /**
             * strStorage and strError start non-null, so they can be read before anything sets
             * them. No method in this class changes them.
             */
            public String strStorage = "";
            public String strError = "";

            public int getCartId() {
                return cartId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsLocalSku() {
                return goodsLocalSku;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public double getGoodsOfficialWebsitePrice() {
                return goodsOfficialWebsitePrice;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodsSku() {
                return goodsSku;
            }

            public String getGoodsSpecification() {
                return goodsSpecification;
            }

            public double getGoodsTotalPrice() {
                return goodsTotalPrice;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public int getIsOffLine() {
                return isOffLine;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public int getMinCount() {
                return minCount;
            }

            public int getProjectId() {
                return projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectNo() {
                return projectNo;
            }

            public int getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public int getThirdClass() {
                return thirdClass;
            }

            public int getUserId() {
                return userId;
            }

            public boolean isSlected() {
                return isSlected;
            }

            public void setCartId(int cartId) {
                this.cartId = cartId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public void setGoodsLocalSku(String goodsLocalSku) {
                this.goodsLocalSku = goodsLocalSku;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsOfficialWebsitePrice(double goodsOfficialWebsitePrice) {
                this.goodsOfficialWebsitePrice = goodsOfficialWebsitePrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public void setGoodsSku(String goodsSku) {
                this.goodsSku = goodsSku;
            }

            public void setGoodsSpecification(String goodsSpecification) {
                this.goodsSpecification = goodsSpecification;
            }

            public void setGoodsTotalPrice(double goodsTotalPrice) {
                this.goodsTotalPrice = goodsTotalPrice;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public void setMinCount(int minCount) {
                this.minCount = minCount;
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

            /**
             * Writes the same public field that callers may also assign directly, so both routes
             * change one value.
             */
            public void setSlected(boolean slected) {
                isSlected = slected;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public void setThirdClass(int thirdClass) {
                this.thirdClass = thirdClass;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
