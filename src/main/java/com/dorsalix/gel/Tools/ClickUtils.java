/*
 * One static timestamp is shared by every caller, so a tap on one button can block a tap on
 * another within the window.
 */
package com.dorsalix.gel.Tools;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /** True if called again within 500 ms of the last accepted click; the caller then ignores the tap. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected taps leave lastClickTime unchanged, so the window counts from the last accepted
        // tap. Taps at 0, 300 and 600 ms give false, true, false.
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
