/*
 * Holds one detail URL string, readable by a getter but with no setter.
 */
package com.dorsalix.gel.Model;

public class ArticleDetailsBean {

    private String detailUrlStr;

    public String getDetailUrlStr() {
        return detailUrlStr;
    }

}
