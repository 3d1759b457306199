/*
 * Reply holding a status code and a list of strings as its data. The list may be null when none
 * was given.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.List;

public class UpImageBean implements Serializable {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
