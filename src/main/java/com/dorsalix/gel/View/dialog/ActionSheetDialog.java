/*
 * Creates a Dialog pinned to the bottom of the window at full width. It holds a vertical list of
 * items added one at a time and a cancel row that dismisses it. builder() must run first, because
 * it creates the dialog and the item container that every other method uses. Items must be added
 * before show, and each item dismisses the dialog before reporting its index.
 */
package com.dorsalix.gel.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalix.gel.R;

/**
 * Bottom action sheet: a column of items and a cancel button.
 * Use: {@code new ActionSheetDialog(ctx).builder().setCancelable(..).setCanceledOnTouchOutside(..)
 * .addSheetItem(text, color, listener)...show()}.
 */
public class ActionSheetDialog {

    /**
     * Each constant carries a colour string, which Color.parseColor reads when an item is added.
     */
    public enum SheetItemColor {
        BLACK("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        /** which: 1 for the first item. */
        void onClick(int which);
    }

    private final Context context;
    /**
     * The dialog and the item container are null until builder() runs.
     */
    private Dialog dialog;
    private LinearLayout itemLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = View.inflate(context, R.layout.dialog_action_sheet, null);
        itemLayout = view.findViewById(R.id.ll_sheet_items);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.BaseDialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity plus full width and wrapped height make the window a sheet along the
        // screen's lower edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Computed from the items already present, so the third item added gets 3; the value is
        // captured once and stays fixed.
        final int which = itemLayout.getChildCount() + 1;
        TextView itemView = (TextView) View.inflate(context, R.layout.item_action_sheet, null);
        itemView.setText(text);
        itemView.setTextColor(Color.parseColor(color.color));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when the listener is null.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemLayout.addView(itemView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }
}
