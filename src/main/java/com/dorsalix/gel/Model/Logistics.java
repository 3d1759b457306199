/*
 * Holds only a map from string keys to string values under data, with no code or message.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;
import java.util.Map;

public class Logistics implements Serializable {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
