/*
 * Store id and shipping price with setters only, so instances are filled in code and read back
 * only through serialization.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class StoreOrderShipPriceBean implements Serializable {
    private int storeId;
    private double storeShipPrice;

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreShipPrice(double storeShipPrice) {
        this.storeShipPrice = storeShipPrice;
    }
}
