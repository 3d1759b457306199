/*
 * Shows a non-cancelable dialog with a title, subtitle, amount and password field; the nested
 * builder creates and opens it. A text watcher confirms on its own as soon as the field holds six
 * characters, and the close button cancels. Both paths dismiss first and then call the builder's
 * listener, which is read when the event happens.
 */
package com.dorsalix.gel.View.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalix.gel.R;

/**
 * Six-digit pay-password input with title, subtitle and amount. The sixth digit confirms; the close
 * button cancels. Built with {@link Builder}.
 */
public class PasswordDialog extends BaseDialog {

    private static final int PASSWORD_LENGTH = 6;

    public interface OnPasswordListener {
        void onConfirm(BaseDialog dialog, String password);

        void onCancel(BaseDialog dialog);
    }

    private PasswordDialog(final Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_password);
        ((TextView) findViewById(R.id.tv_password_title)).setText(builder.title);
        ((TextView) findViewById(R.id.tv_password_subtitle)).setText(builder.subTitle);
        ((TextView) findViewById(R.id.tv_password_amount)).setText(builder.amount);
        EditText passwordEdit = findViewById(R.id.et_password);
        // Only afterTextChanged acts; the other two callbacks exist because the interface requires
        // them and do nothing.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checking for exactly six, not at least six, fires once when the sixth character
                // arrives: typing 1, 12 … 12345 does nothing, and 123456 confirms with "123456".
                if (s.length() == PASSWORD_LENGTH) {
                    // The dialog is gone before the listener runs, so the listener cannot keep it
                    // open to re-enter a rejected password.
                    dismiss();
                    if (builder.listener != null) {
                        builder.listener.onConfirm(PasswordDialog.this, s.toString());
                    }
                }
            }
        });
        findViewById(R.id.tv_password_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onCancel(PasswordDialog.this);
                }
            }
        });
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence subTitle;
        private CharSequence amount;
        private OnPasswordListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setAmount(CharSequence amount) {
            this.amount = amount;
            return this;
        }

        public Builder setListener(OnPasswordListener listener) {
            this.listener = listener;
            return this;
        }

        public PasswordDialog show() {
            PasswordDialog dialog = new PasswordDialog(this);
            // Not cancelable, so back presses and outside touches leave it open; the only exits
            // are the sixth character and the close button.
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }
    }
}
