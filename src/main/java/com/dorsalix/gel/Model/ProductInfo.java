/*
 * Stores one product line as five string values given once to the constructor; with no setters,
 * changing a value means building a new line.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

/** Product line of a contract, sent and read back as a JSON string. */
public class ProductInfo implements Serializable {
    private String productNumber;
    private String unitPrice;
    private String specification;
    private String systemCapacity;
    private String sumupPrice;

    /**
     * All five parameters are Strings, so passing unit price and total in swapped order still
     * compiles and silently stores them reversed.
     */
    public ProductInfo(String productNumber, String unitPrice, String specification, String systemCapacity,
                       String sumupPrice) {
        this.productNumber = productNumber;
        this.unitPrice = unitPrice;
        this.specification = specification;
        this.systemCapacity = systemCapacity;
        this.sumupPrice = sumupPrice;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getSpecification() {
        return specification;
    }

    public String getSumupPrice() {
        return sumupPrice;
    }
}
