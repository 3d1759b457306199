/*
 * Reads the system Resources, so values describe the whole display. screenWidth is captured once
 * when the class loads and keeps that value after rotation.
 */
package com.dorsalix.gel.Tools;

import android.content.res.Resources;

/**
 * dp to px and the screen width, from the system display metrics (no Context needed).
 */
public class DpUtils {

    /** Screen width in px. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which becomes 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
