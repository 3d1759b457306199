/*
 * Holds one goods line of an order as a mutable bean: count, ids, SKU, name, unit and total price,
 * specification and store. Each setter stores its argument unchanged, with no checks, so negative
 * counts or null strings are kept as given.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class OrderGoodsBodyBean implements Serializable {
    private int goodsCount;
    private int goodsId;
    private String goodsLocalSku;
    private String goodsName;
    private double goodsPrice;
    private String goodsSpecification;
    private double goodsTotalPrice;
    private int storeId;
    private String storeName;

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsLocalSku(String goodsLocalSku) {
        this.goodsLocalSku = goodsLocalSku;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsSpecification(String goodsSpecification) {
        this.goodsSpecification = goodsSpecification;
    }

    /**
     * The total is never computed from price and count: setting count 3 and price 2.5 leaves
     * goodsTotalPrice at its last set value, or 0.0 if never set.
     */
    public void setGoodsTotalPrice(double goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
