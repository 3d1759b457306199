/*
 * Adds a JSON data value to the fields inherited from BaseWebBean and exposes it only as a string.
 */
package com.dorsalix.gel.Model;

import com.google.gson.JsonElement;

/** Common {code, msg, success, data} answer; data may be any JSON value, callers read it as text. */
public class HttpResBean extends BaseWebBean {
    private JsonElement data;

    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // A JSON string "ok" yields ok without quotes, while an object yields its JSON text, e.g.
        // {"a":1}.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
