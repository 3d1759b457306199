/*
 * Turns text into single-line Base64 of its UTF-8 bytes.
 */
package com.dorsalix.gel.Tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding the backend expects on sensitive fields (account, password, phone, id number):
 * UTF-8 Base64. Callers apply it twice where the protocol wants two passes.
 */
public class CipherUtils {

    /**
     * NO_WRAP leaves out the line breaks that Base64.DEFAULT adds; for example, "ab" gives "YWI=".
     * A null text throws.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
