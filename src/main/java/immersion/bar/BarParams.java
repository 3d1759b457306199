/*
 * Holds the settings for styling the status bar, navigation bar and related views, with defaults
 * set in the field initializers. clone makes a shallow copy: primitive settings are copied, while
 * the views, listeners and the viewColors map are shared between the original and the copy.
 */
package immersion.bar;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class BarParams implements Cloneable {
    public View statusBarView;
    public View navigationBarView;
    @androidx.annotation.ColorInt
    public int statusBarViewId;
    @androidx.annotation.ColorInt
    public int navigationBarViewId;
    BarListener barListener;
    NavigationBarListener navigationListener;
    KeyboardListener keyboardListener;
    @androidx.annotation.ColorInt
    public int statusBarColor = 0;
    @androidx.annotation.ColorInt
    public int navigationBarColor = Color.BLACK;
    public int navigationBarDefaultColor = Color.BLACK;
    /**
     * These alpha settings are limited to the range 0 to 1 by their annotations and start at 0.
     */
    @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
    public float statusBarAlpha = 0.0f;
    @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
    public float navigationBarAlpha = 0.0f;
    @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
    public float barAlpha = 0.0f;
    @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
    public float actionBarAlpha = 0.0f;
    public boolean fullScreen = false;
    public boolean keyboardEnabled = false;
    public BarHideMode barHideMode = BarHideMode.FLAG_SHOW_BAR;
    public boolean statusBarDarkFont = false;
    public boolean navigationBarDarkIcon = false;
    public boolean fitsSystemWindows = false;
    public boolean keyboardFitEnabled = false;
    @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
    public float keyboardAlpha = 0.0f;
    @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
    public float fitsKeyboardAlpha = 0.0f;
    public boolean statusBarEnabled = true;
    @androidx.annotation.ColorInt
    public int barColor = Color.BLACK;
    @androidx.annotation.ColorInt
    public int barColorDefault = Color.BLACK;
    /**
     * Shared by reference between a BarParams and its clones, so entries changed through a copy
     * also appear in the original.
     */
    Map<View, Map<Integer, Integer>> viewColors = new HashMap<>();
    @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
    public float viewAlpha = 0.0f;
    @androidx.annotation.ColorInt
    public int titleBarColor = 0;
    @androidx.annotation.ColorInt
    public int titleBarColorDefault = Color.BLACK;
    @androidx.annotation.FloatRange(from = 0.0, to = 1.0)
    public float titleBarAlpha = 0.0f;
    public boolean navigationBarEnabled = false;
    public boolean keyboardAdjustEnabled = true;
    public boolean statusBarFitsActionBar = false;
    public boolean navigationBarIsHide = false;
    /**
     * The default soft input mode combines a hidden keyboard state with resizing the window when
     * the keyboard appears.
     */
    public int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    public boolean autoDarkModeEnable = true;
    public boolean systemBarVisibilityEnable = true;
    public boolean systemBarTintEnabled = true;
    public boolean barEnabled = true;

    @Override
    protected BarParams clone() {
        // Because the class implements Cloneable, Object.clone is not expected to throw here; the
        // null default is returned only if it does.
        BarParams barParams = null;
        try {
            barParams = (BarParams) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return barParams;
    }
}
