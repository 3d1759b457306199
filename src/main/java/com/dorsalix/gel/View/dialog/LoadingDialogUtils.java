/*
 * Keeps one non-cancelable loading dialog in a static field, which showLoading replaces and
 * dismissLoading clears. It also inflates any layout into a dialog and stores that dialog in a
 * public static field.
 */
package com.dorsalix.gel.View.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.ActivityStack;

/**
 * A blocking loading dialog over the top activity, and a helper that shows a layout as a dialog.
 */
public final class LoadingDialogUtils {

    /** The dialog opened by showDialog; callers dismiss it themselves. */
    public static Dialog dialog;

    private static Dialog loadingDialog;

    private LoadingDialogUtils() {
    }

    public static void showLoading() {
        // Closing any previous loading dialog first keeps at most one open and keeps a visible one
        // from losing its reference.
        dismissLoading();
        Activity activity = ActivityStack.getInstance().getTopActivity();
        loadingDialog = new Dialog(activity, R.style.BaseDialogTheme);
        loadingDialog.setContentView(R.layout.dialog_loading);
        // Back presses do not close it; only dismissLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shows the layout in a dialog (kept in {@link #dialog}) and returns its root view.
     */
    public static View showDialog(Activity activity, int layoutRes) {
        View view = View.inflate(activity, layoutRes, null);
        // Each call replaces the field, so only the latest dialog stays reachable through it.
        dialog = new Dialog(activity, R.style.BaseDialogTheme);
        dialog.setContentView(view);
        dialog.show();
        return view;
    }
}
