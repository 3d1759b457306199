/*
 * Sets the window's status bar colour through a small builder and switches the icons between dark
 * and light by toggling SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view. Since apply only sets
 * the colour, applyTextModeForColor must run after apply to read the new colour.
 */
package com.dorsalix.gel.Tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar colour and icon mode.
 */
public class StatusBarUtils {

    /** Dark status bar icons, for the app's light bars. */
    public static void applyTextMode(Activity activity) {
        setDarkIcons(activity.getWindow(), true);
    }

    /** Dark icons on a light status bar colour, light icons on a dark one. */
    public static void applyTextModeForColor(Activity activity) {
        Window window = activity.getWindow();
        int color = window.getStatusBarColor();
        // Weighted brightness in 0..1, with alpha ignored: white gives 1.0 and dark icons, while
        // pure red gives 0.299 and light icons.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        setDarkIcons(window, luminance > 0.5);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private static void setDarkIcons(Window window, boolean dark) {
        View decor = window.getDecorView();
        // Read-modify-write keeps every other system UI flag already set on the decor view.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static class Builder {
        private final Activity activity;
        /** White unless setColor is called. */
        private int color = Color.WHITE;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public void apply() {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
