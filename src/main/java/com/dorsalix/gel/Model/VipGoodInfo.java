/*
 * Holds a list of product entries under a status code and message. The outer VipGoodInfo carries
 * code, msg and a List of DataBean, and each DataBean is a flat record of product, price, stock,
 * category and store fields. Both classes are plain mutable holders: getters return fields as
 * stored and setters overwrite them without validation or copying. A reader fills the outer bean,
 * attaches the list, then reads each entry's fields; fields typed Object have no numeric type
 * until a caller casts them.
 */
package com.dorsalix.gel.Model;

import java.util.List;

/**
 * Unlike VillageReportBean, data here is a flat list, with no page counters and no extra field.
 */
public class VipGoodInfo {

    /**
     * Stays 0 until setCode runs, so an unset code cannot be told from a zero one.
     */
    private int code;
    /**
     * Null until setData runs and possibly empty, so iterate only after a null check.
     */
    private List<DataBean> data;

    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this bean.
     */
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

    /**
     * Static nested and not Serializable, so entries cannot be written with ObjectOutputStream as
     * they stand; creating one needs no enclosing VipGoodInfo instance.
     */
    public static class DataBean {

        /**
         * Many fields, aprice and bprice among them, are plain Object and keep the runtime type of
         * whatever was stored; a caller must check with instanceof before casting, since, for
         * example, a Double stored here and cast to Integer throws ClassCastException.
         */
        private Object aprice;
        private Object bprice;
        private Object clicktimes;
        private Object collectionNum;
        private Object commandnumber;
        /**
         * crtime is a String while updatetime is Object, so the two timestamps share no common
         * type here.
         */
        private String crtime;
        private Object distinctrate;
        /**
         * ebuyPrice and gwPrice are binary doubles, so decimal amounts are approximate; for
         * example 0.1 + 0.2 evaluates to 0.30000000000000004, and equality tests on sums can fail.
         */
        private double ebuyPrice;
        private Object factoryDelivery;
        /**
         * firstClass, secondClass and thirdClass form three int levels, kept apart from the
         * storeFirstclass to storeThirdclass ints; each defaults to 0 when unset.
         */
        private int firstClass;
        private String goodsBody;
        private Object goodsBrandname;
        private String goodsImage;
        private String goodsImgMore;

        /**
         * goodsInventory is an int defaulting to 0, while inventoryCount is an Object defaulting
         * to null; nothing here keeps the two in step.
         */
        private int goodsInventory;
        private String goodsName;
        private String goodsOrigin;
        private Object goodsParam;
        private Object goodsParam1;
        private Object goodsParam2;
        private Object goodsParam3;
        /**
         * goodsSku, goodsSpu and localSku are separate Strings, and no field links one to another.
         */
        private String goodsSku;
        private String goodsSpu;
        private int goodsStatus;
        private Object goodsType;
        private Object goodsUnit;
        private Object goodsUpc;
        private String goodsWareqd;
        private Object goodsWeight;
        /**
         * goodsid and storeid are primitive ints, so when unset they read as 0, never null.
         */
        private int goodsid;
        private Object groupPrice;
        private double gwPrice;
        private Object inventoryCount;
        private String localSku;
        private Object localStatus;
        private String mainAttribute;
        private Object nakedprice;
        private Object ordernumber;
        private Object promotionPrice;
        private int secondClass;
        private Object secondname;
        private Object solrcontent;
        private String spuAttribute;
        private int storeFirstclass;
        private int storeSecondclass;
        private int storeThirdclass;
        private int storeid;
        private String storename;
        /**
         * tax is an int while taxprice and taxCode are Object, so tax cannot hold a fractional
         * value such as 0.5.
         */
        private int tax;
        private Object taxCode;
        private Object taxprice;
        private int thirdClass;
        private Object thirdid;
        private Object updatetime;


        public Object getAprice() {
            return aprice;
        }

        public Object getBprice() {
            return bprice;
        }

        public Object getClicktimes() {
            return clicktimes;
        }

        public Object getCollectionNum() {
            return collectionNum;
        }

        public Object getCommandnumber() {
            return commandnumber;
        }

        public String getCrtime() {
            return crtime;
        }

        public Object getDistinctrate() {
            return distinctrate;
        }

        /**
         * Returns the double as stored, with no rounding here, so display precision is left to the
         * caller.
         */
        public double getEbuyPrice() {
            return ebuyPrice;
        }

        public Object getFactoryDelivery() {
            return factoryDelivery;
        }

        public int getFirstClass() {
            return firstClass;
        }

        public String getGoodsBody() {
            return goodsBody;
        }

        public Object getGoodsBrandname() {
            return goodsBrandname;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getGoodsImgMore() {
            return goodsImgMore;
        }

        /**
         * Returns 0 both for an unset value and for a stored zero.
         */
        public int getGoodsInventory() {
            return goodsInventory;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsOrigin() {
            return goodsOrigin;
        }

        /**
         * goodsParam and its variants 1 to 3 are four independent Object slots; none falls back to
         * another when null.
         */
        public Object getGoodsParam() {
            return goodsParam;
        }

        public Object getGoodsParam1() {
            return goodsParam1;
        }

        public Object getGoodsParam2() {
            return goodsParam2;
        }

        public Object getGoodsParam3() {
            return goodsParam3;
        }

        public String getGoodsSku() {
            return goodsSku;
        }

        public String getGoodsSpu() {
            return goodsSpu;
        }

        public int getGoodsStatus() {
            return goodsStatus;
        }

        public Object getGoodsType() {
            return goodsType;
        }

        public Object getGoodsUnit() {
            return goodsUnit;
        }

        public Object getGoodsUpc() {
            return goodsUpc;
        }

        public String getGoodsWareqd() {
            return goodsWareqd;
        }

        public Object getGoodsWeight() {
            return goodsWeight;
        }

        /**
         * Returns the int id, which is 0 when setGoodsid never ran.
         */
        public int getGoodsid() {
            return goodsid;
        }

        public Object getGroupPrice() {
            return groupPrice;
        }

        public double getGwPrice() {
            return gwPrice;
        }

        public Object getInventoryCount() {
            return inventoryCount;
        }

        public String getLocalSku() {
            return localSku;
        }

        public Object getLocalStatus() {
            return localStatus;
        }

        public String getMainAttribute() {
            return mainAttribute;
        }

        public Object getNakedprice() {
            return nakedprice;
        }

        public Object getOrdernumber() {
            return ordernumber;
        }

        public Object getPromotionPrice() {
            return promotionPrice;
        }

        public int getSecondClass() {
            return secondClass;
        }

        public Object getSecondname() {
            return secondname;
        }

        public Object getSolrcontent() {
            return solrcontent;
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

        public int getStoreThirdclass() {
            return storeThirdclass;
        }

        public int getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }

        /**
         * Returns the whole-number tax as stored; this class does no arithmetic with it.
         */
        public int getTax() {
            return tax;
        }

        public Object getTaxCode() {
            return taxCode;
        }

        public Object getTaxprice() {
            return taxprice;
        }

        public int getThirdClass() {
            return thirdClass;
        }

        public Object getThirdid() {
            return thirdid;
        }

        /**
         * Like every other getter here, this last one only returns the field, with no conversion
         * or default applied.
         */
        public Object getUpdatetime() {
            return updatetime;
        }

        public void setAprice(Object aprice) {
            this.aprice = aprice;
        }

        public void setBprice(Object bprice) {
            this.bprice = bprice;
        }

        public void setClicktimes(Object clicktimes) {
            this.clicktimes = clicktimes;
        }

        public void setCollectionNum(Object collectionNum) {
            this.collectionNum = collectionNum;
        }

        public void setCommandnumber(Object commandnumber) {
            this.commandnumber = commandnumber;
        }

        public void setCrtime(String crtime) {
            this.crtime = crtime;
        }

        public void setDistinctrate(Object distinctrate) {
            this.distinctrate = distinctrate;
        }

        /**
         * Takes the double as given, so NaN or negative values are stored without complaint.
         */
        public void setEbuyPrice(double ebuyPrice) {
            this.ebuyPrice = ebuyPrice;
        }

        public void setFactoryDelivery(Object factoryDelivery) {
            this.factoryDelivery = factoryDelivery;
        }

        public void setFirstClass(int firstClass) {
            this.firstClass = firstClass;
        }

        public void setGoodsBody(String goodsBody) {
            this.goodsBody = goodsBody;
        }

        public void setGoodsBrandname(Object goodsBrandname) {
            this.goodsBrandname = goodsBrandname;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public void setGoodsImgMore(String goodsImgMore) {
            this.goodsImgMore = goodsImgMore;
        }

        /**
         * Stores any int, negatives included; no range check applies.
         */
        public void setGoodsInventory(int goodsInventory) {
            this.goodsInventory = goodsInventory;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsOrigin(String goodsOrigin) {
            this.goodsOrigin = goodsOrigin;
        }

        public void setGoodsParam(Object goodsParam) {
            this.goodsParam = goodsParam;
        }

        public void setGoodsParam1(Object goodsParam1) {
            this.goodsParam1 = goodsParam1;
        }

        public void setGoodsParam2(Object goodsParam2) {
            this.goodsParam2 = goodsParam2;
        }

        public void setGoodsParam3(Object goodsParam3) {
            this.goodsParam3 = goodsParam3;
        }

        public void setGoodsSku(String goodsSku) {
            this.goodsSku = goodsSku;
        }

        public void setGoodsSpu(String goodsSpu) {
            this.goodsSpu = goodsSpu;
        }

        public void setGoodsStatus(int goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public void setGoodsType(Object goodsType) {
            this.goodsType = goodsType;
        }

        public void setGoodsUnit(Object goodsUnit) {
            this.goodsUnit = goodsUnit;
        }

        public void setGoodsUpc(Object goodsUpc) {
            this.goodsUpc = goodsUpc;
        }

        public void setGoodsWareqd(String goodsWareqd) {
            this.goodsWareqd = goodsWareqd;
        }

        public void setGoodsWeight(Object goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public void setGoodsid(int goodsid) {
            this.goodsid = goodsid;
        }

        public void setGroupPrice(Object groupPrice) {
            this.groupPrice = groupPrice;
        }

        /**
         * Stores the double unchanged, the same way setEbuyPrice does.
         */
        public void setGwPrice(double gwPrice) {
            this.gwPrice = gwPrice;
        }

        public void setInventoryCount(Object inventoryCount) {
            this.inventoryCount = inventoryCount;
        }

        public void setLocalSku(String localSku) {
            this.localSku = localSku;
        }

        public void setLocalStatus(Object localStatus) {
            this.localStatus = localStatus;
        }

        public void setMainAttribute(String mainAttribute) {
            this.mainAttribute = mainAttribute;
        }

        public void setNakedprice(Object nakedprice) {
            this.nakedprice = nakedprice;
        }

        public void setOrdernumber(Object ordernumber) {
            this.ordernumber = ordernumber;
        }

        public void setPromotionPrice(Object promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public void setSecondClass(int secondClass) {
            this.secondClass = secondClass;
        }

        public void setSecondname(Object secondname) {
            this.secondname = secondname;
        }

        public void setSolrcontent(Object solrcontent) {
            this.solrcontent = solrcontent;
        }

        public void setSpuAttribute(String spuAttribute) {
            this.spuAttribute = spuAttribute;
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

        /**
         * Accepts only whole numbers; a double argument needs an explicit cast, which drops the
         * fraction, so (int) 13.9 stores 13.
         */
        public void setTax(int tax) {
            this.tax = tax;
        }

        public void setTaxCode(Object taxCode) {
            this.taxCode = taxCode;
        }

        public void setTaxprice(Object taxprice) {
            this.taxprice = taxprice;
        }

        public void setThirdClass(int thirdClass) {
            this.thirdClass = thirdClass;
        }

        public void setThirdid(Object thirdid) {
            this.thirdid = thirdid;
        }

        /**
         * Every DataBean setter, this last one included, assigns its argument directly, so passing
         * null clears an Object or String field, while int and double fields can never be null.
         */
        public void setUpdatetime(Object updatetime) {
            this.updatetime = updatetime;
        }
    }
}
