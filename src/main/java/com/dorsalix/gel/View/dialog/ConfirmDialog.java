/*
 * Builds a two-button dialog from the settings collected in ConfirmDialogBuilder. The private
 * constructor reads the builder once to fill texts and visibility. The click handlers keep the
 * builder and read autoDismiss and the listeners at click time. Each button reports through two
 * routes, an AlertDialog-style DialogInterface.OnClickListener and the ConfirmDialogListener; both
 * fire when set, in that order. Builder defaults: confirm and cancel texts from string resources,
 * with cancelable and auto-dismiss on.
 */
package com.dorsalix.gel.View.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorsalix.gel.R;

/**
 * Title, message and a confirm / cancel button pair. A null cancel text hides the cancel button.
 * Built with {@link ConfirmDialogBuilder}.
 */
public class ConfirmDialog extends BaseDialog {

    public interface ConfirmDialogListener {
        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }

    /**
     * Texts are copied now, but the handlers below read the builder when clicked, so changing
     * autoDismiss or the listeners on the builder after create still affects clicks.
     */
    private ConfirmDialog(final ConfirmDialogBuilder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_confirm);
        setCancelable(builder.cancelable);

        TextView titleText = findViewById(R.id.tv_confirm_title);
        TextView messageText = findViewById(R.id.tv_confirm_message);
        TextView confirmButton = findViewById(R.id.tv_confirm_ok);
        TextView cancelButton = findViewById(R.id.tv_confirm_cancel);
        View buttonDivider = findViewById(R.id.v_confirm_divider);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the title; the message
        // works the same way.
        if (TextUtils.isEmpty(builder.title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(builder.title);
        }
        if (TextUtils.isEmpty(builder.message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(builder.message);
        }
        confirmButton.setText(builder.confirmText);
        // Only null hides the cancel button; an empty string keeps the button with no text.
        if (builder.cancelText == null) {
            cancelButton.setVisibility(View.GONE);
            // The divider goes too, so no separator is left next to a missing button.
            buttonDivider.setVisibility(View.GONE);
        } else {
            cancelButton.setText(builder.cancelText);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the listeners run; with autoDismiss off, the dialog
                // stays up until a listener dismisses it.
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (builder.positiveListener != null) {
                    // The which argument is BUTTON_POSITIVE, as AlertDialog would pass.
                    builder.positiveListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                // Runs after the positive listener when both are set.
                if (builder.listener != null) {
                    builder.listener.onConfirm(ConfirmDialog.this);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                if (builder.listener != null) {
                    builder.listener.onCancel(ConfirmDialog.this);
                }
            }
        });
    }

    public static class ConfirmDialogBuilder {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence confirmText;
        private CharSequence cancelText;
        /**
         * Both flags default to true.
         */
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private ConfirmDialogListener listener;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
            // Default texts come from resources, so cancel shows unless setCancel(null) or
            // setNegativeButton(null, ...) is called.
            confirmText = context.getString(R.string.dialog_confirm);
            cancelText = context.getString(R.string.dialog_cancel);
        }

        public ConfirmDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setConfirm(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * Null hides the cancel button.
         */
        public ConfirmDialogBuilder setCancel(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public ConfirmDialogBuilder setCancel(int cancelTextRes) {
            return setCancel(context.getString(cancelTextRes));
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * False keeps the dialog open after a button click; the listener then dismisses it.
         */
        public ConfirmDialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public ConfirmDialogBuilder setListener(ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Confirm button with its own click listener, AlertDialog style.
         */
        public ConfirmDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // Shares the confirmText field with setConfirm, so whichever call comes later sets the
            // text.
            this.confirmText = text;
            this.positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // A null text here also hides the cancel button.
            this.cancelText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current texts.
         */
        public ConfirmDialog create() {
            return new ConfirmDialog(this);
        }

        public ConfirmDialog show() {
            ConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
