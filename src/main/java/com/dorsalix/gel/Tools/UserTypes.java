/*
 * Refills the one shared static list with two entries, individual and enterprise, on every call
 * and returns it.
 */
package com.dorsalix.gel.Tools;

import java.util.ArrayList;
import java.util.List;

public class UserTypes {
    public static List<String> userTypes = new ArrayList<>();

    public static List<String> getUserTypes() {
        userTypes.clear();
        userTypes.add("个人");
        userTypes.add("企业");
        return userTypes;
    }
}
