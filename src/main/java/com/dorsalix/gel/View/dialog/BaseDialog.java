/*
 * Supplies a default theme for dialogs built from only a context. Also provides a helper that
 * docks a dialog's window to the bottom at full width.
 */
package com.dorsalix.gel.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.dorsalix.gel.R;

/**
 * Base type of the app's dialogs. Listeners receive the dialog as a BaseDialog so they can
 * dismiss it.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Stretches the window across the screen and pins it to the bottom, for sheets and pickers.
     */
    protected void showAtBottom() {
        // DateDialog calls this from show() after super.show().
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
