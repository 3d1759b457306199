// Stand-in for ZLoading (com.zyao89:zloading), not served here: only the members this app calls.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builder-style loading dialog: a spinner above a hint text on a rounded panel. Setters take effect
 * the next time the dialog is built, which happens on the first show() after dismiss() or cancel().
 */
public class ZLoadingDialog {

    private final Context context;
    private Z_TYPE type;
    private int loadingColor = Color.BLACK;
    private int hintTextColor = Color.BLACK;
    private int dialogBackgroundColor = Color.WHITE;
    private String hintText;
    private float hintTextSize = -1;
    private boolean cancelable = true;
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Setting the type has no effect here: create() never reads it, so every type shows the same
     * ProgressBar spinner, whereas in ZLoading the type picks the loading animation.
     */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        return this;
    }

    public ZLoadingDialog setHintTextSize(float sizeSp) {
        this.hintTextSize = sizeSp;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    private Dialog create() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(dialogBackgroundColor);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        panel.addView(spinner, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        if (hintText != null) {
            TextView hint = new TextView(context);
            hint.setText(hintText);
            hint.setTextColor(hintTextColor);
            if (hintTextSize > 0) {
                hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
            }
            hint.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (10 * density);
            panel.addView(hint, lp);
        }

        Dialog d = new Dialog(context);
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        d.setContentView(panel);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(false);
        return d;
    }
}
