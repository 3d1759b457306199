/*
 * Response envelope whose data maps each string key to a string list.
 */
package com.dorsalix.gel.Model;

import java.util.List;
import java.util.Map;

public class SpecInfo {

    public int code;
    public String msg;
    public Map<String, List<String>> data;

}
