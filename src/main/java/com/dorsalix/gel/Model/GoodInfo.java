/*
 * Holds one goods-detail response as plain mutable fields: an int code, a String msg, and a nested
 * DataBean that carries one GoodsBean record plus a list of image strings. Nothing here validates,
 * copies or derives values. Each getter returns exactly what was last stored, so unset object
 * fields come back null and unset numbers come back zero. Callers walk it top-down, getData() and
 * then getGoods() or getGoodsImgList(), and must check each level for null because no constructor
 * fills them.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class GoodInfo {

    /**
     * Response status number; the class gives no value a meaning, and it reads 0 until setCode is
     * called.
     */
    private int code;
    /**
     * Stays null until setData is called, so getData() must be null-checked before reaching the
     * goods record or the images.
     */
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
     * Payload wrapper pairing one goods record with an image list; the two are set independently,
     * so either one may be null while the other is filled.
     */
    public static class DataBean {

        private GoodsBean goods;
        /**
         * Holds the caller's list reference as given, because setGoodsImgList assigns it directly;
         * later changes to that list show through this bean.
         */
        private List<String> goodsImgList;


        public GoodsBean getGoods() {
            return goods;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through the returned list also
         * change this bean.
         */
        public List<String> getGoodsImgList() {
            return goodsImgList;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public void setGoodsImgList(List<String> goodsImgList) {
            this.goodsImgList = goodsImgList;
        }

        /**
         * Flat record of one goods item: price-like and weight values as double, class levels,
         * store ids and counts mostly as int, and text, codes and image fields as String.
         */
        public static class GoodsBean {

            private String crtime;
            private double distinctrate;
            /**
             * ebuyPrice, gwPrice, nakedprice, taxprice and aPrice are five separate double fields;
             * none is computed from another, so each must be supplied on its own, and an unset one
             * reads 0.0.
             */
            private double ebuyPrice;
            /**
             * emallStoreTemplate has a getter but no setter here, so it changes only through
             * direct field access; the same holds for goodsInventory, goodsParam1, integralCount,
             * mainAttribute, payMethod, spuAttribute and storeTel.
             */
            private String emallStoreTemplate;
            private int factoryDelivery;
            /**
             * firstClass, secondClass and thirdClass are three independent ints; nothing ties them
             * to each other or to the storeFirstclass, storeSecondclass and storeThirdclass trio
             * further down.
             */
            private int firstClass;
            private String goodsBody;
            private String goodsBrandname;
            /**
             * goodsImage and goodsImgMore are kept as raw strings; this class neither splits nor
             * parses them, and they are separate from DataBean's goodsImgList.
             */
            private String goodsImage;
            private String goodsImgMore;
            private int goodsInventory;
            private String goodsName;
            private String goodsOrigin;
            private String goodsParam;
            /**
             * goodsParam1 is a field apart from goodsParam; setting one leaves the other
             * untouched.
             */
            private String goodsParam1;
            private String goodsSku;
            private int goodsStatus;
            private String goodsUnit;
            private String goodsUpc;
            private String goodsWareqd;
            private double goodsWeight;
            private int goodsid;
            private double gwPrice;
            /**
             * integralCount is a String while the other counts are int, so a caller that needs a
             * number must parse it and handle null or non-numeric text.
             */
            private String integralCount;
            private String localSku;
            private String mainAttribute;
            private double nakedprice;
            private String payMethod;
            private int secondClass;
            private String spuAttribute;
            private int storeFirstclass;
            private int storeSecondclass;
            private String storeTel;
            private int storeThirdclass;
            private int storeid;
            private String storename;
            /**
             * tax is an int while taxprice is a double; neither is derived from the other or from
             * any price field.
             */
            private int tax;
            private double taxprice;
            private int thirdClass;
            private double aPrice;

            public String getCrtime() {
                return crtime;
            }

            public double getDistinctrate() {
                return distinctrate;
            }

            public double getEbuyPrice() {
                return ebuyPrice;
            }

            public String getEmallStoreTemplate() {
                return emallStoreTemplate;
            }

            public int getFactoryDelivery() {
                return factoryDelivery;
            }

            public int getFirstClass() {
                return firstClass;
            }

            public String getGoodsBody() {
                return goodsBody;
            }

            public String getGoodsBrandname() {
                return goodsBrandname;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public String getGoodsImgMore() {
                return goodsImgMore;
            }

            public int getGoodsInventory() {
                return goodsInventory;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsOrigin() {
                return goodsOrigin;
            }

            public String getGoodsParam() {
                return goodsParam;
            }

            public String getGoodsParam1() {
                return goodsParam1;
            }

            public String getGoodsSku() {
                return goodsSku;
            }

            public int getGoodsStatus() {
                return goodsStatus;
            }

            public String getGoodsUnit() {
                return goodsUnit;
            }

            public String getGoodsUpc() {
                return goodsUpc;
            }

            public String getGoodsWareqd() {
                return goodsWareqd;
            }

            public double getGoodsWeight() {
                return goodsWeight;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public double getGwPrice() {
                return gwPrice;
            }

            public String getIntegralCount() {
                return integralCount;
            }

            public String getLocalSku() {
                return localSku;
            }

            public String getMainAttribute() {
                return mainAttribute;
            }

            public double getNakedprice() {
                return nakedprice;
            }

            public String getPayMethod() {
                return payMethod;
            }

            public int getSecondClass() {
                return secondClass;
            }

            public String getSpuAttribute() {
                return spuAttribute;
            }

            public int getStoreFirstclass() {
                return storeFirstclass;
            }

            public int getStoreSecondclass() {
                return storeSecondclass;
            }

            public String getStoreTel() {
                return storeTel;
            }

            public int getStoreThirdclass() {
                return storeThirdclass;
            }

            public int getStoreid() {
                return storeid;
            }

            public String getStorename() {
                return storename;
            }

            public int getTax() {
                return tax;
            }

            public double getTaxprice() {
                return taxprice;
            }

            public int getThirdClass() {
                return thirdClass;
            }

            /**
             * The accessor pair is spelled getaPrice and setaPrice, keeping the field's lowercase
             * first letter, so any code calling them must use that exact spelling.
             */
            public double getaPrice() {
                return aPrice;
            }

            public void setCrtime(String crtime) {
                this.crtime = crtime;
            }

            public void setDistinctrate(double distinctrate) {
                this.distinctrate = distinctrate;
            }

            public void setEbuyPrice(double ebuyPrice) {
                this.ebuyPrice = ebuyPrice;
            }

            public void setFactoryDelivery(int factoryDelivery) {
                this.factoryDelivery = factoryDelivery;
            }

            public void setFirstClass(int firstClass) {
                this.firstClass = firstClass;
            }

            public void setGoodsBody(String goodsBody) {
                this.goodsBody = goodsBody;
            }

            public void setGoodsBrandname(String goodsBrandname) {
                this.goodsBrandname = goodsBrandname;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public void setGoodsImgMore(String goodsImgMore) {
                this.goodsImgMore = goodsImgMore;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsOrigin(String goodsOrigin) {
                this.goodsOrigin = goodsOrigin;
            }

            public void setGoodsParam(String goodsParam) {
                this.goodsParam = goodsParam;
            }

            public void setGoodsSku(String goodsSku) {
                this.goodsSku = goodsSku;
            }

            public void setGoodsStatus(int goodsStatus) {
                this.goodsStatus = goodsStatus;
            }

            public void setGoodsUnit(String goodsUnit) {
                this.goodsUnit = goodsUnit;
            }

            public void setGoodsUpc(String goodsUpc) {
                this.goodsUpc = goodsUpc;
            }

            public void setGoodsWareqd(String goodsWareqd) {
                this.goodsWareqd = goodsWareqd;
            }

            public void setGoodsWeight(double goodsWeight) {
                this.goodsWeight = goodsWeight;
            }

            public void setGoodsid(int goodsid) {
                this.goodsid = goodsid;
            }

            public void setGwPrice(double gwPrice) {
                this.gwPrice = gwPrice;
            }

            public void setLocalSku(String localSku) {
                this.localSku = localSku;
            }

            public void setNakedprice(double nakedprice) {
                this.nakedprice = nakedprice;
            }

            public void setSecondClass(int secondClass) {
                this.secondClass = secondClass;
            }

            public void setStoreFirstclass(int storeFirstclass) {
                this.storeFirstclass = storeFirstclass;
            }

            public void setStoreSecondclass(int storeSecondclass) {
                this.storeSecondclass = storeSecondclass;
            }

            public void setStoreThirdclass(int storeThirdclass) {
                this.storeThirdclass = storeThirdclass;
            }

            public void setStoreid(int storeid) {
                this.storeid = storeid;
            }

            public void setStorename(String storename) {
                this.storename = storename;
            }

            public void setTax(int tax) {
                this.tax = tax;
            }

            public void setTaxprice(double taxprice) {
                this.taxprice = taxprice;
            }

            public void setThirdClass(int thirdClass) {
                this.thirdClass = thirdClass;
            }

            public void setaPrice(double aPrice) {
                this.aPrice = aPrice;
            }
        }

    }
}
