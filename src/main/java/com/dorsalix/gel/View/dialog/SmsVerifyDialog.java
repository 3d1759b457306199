/*
 * Shows a non-cancelable dialog with a title, phone number, code field and countdown send button;
 * the nested builder creates and opens it. Sending starts the countdown and asks the listener to
 * send the code. Confirming passes the phone and typed code to the listener without closing the
 * dialog. Cancel dismisses it, and every dismissal, whatever its cause, is reported through
 * onDismiss.
 */
package com.dorsalix.gel.View.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalix.gel.R;
import com.dorsalix.gel.Widget.CountdownView;

/**
 * SMS check before an e-signature: shows the phone, sends a code on request and hands phone and
 * code to the listener. The listener dismisses the dialog once the code is verified.
 */
public class SmsVerifyDialog extends BaseDialog {

    public interface DialogListener {
        /** The "get code" button was pressed; the listener sends the SMS. */
        void onSendCode();

        void onVerify(BaseDialog dialog, String phone, String code);

        void onDismiss(BaseDialog dialog);
    }

    private SmsVerifyDialog(final Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_sms_verify);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(builder.title);
        ((TextView) findViewById(R.id.tv_sms_phone)).setText(builder.phone);
        final EditText codeEdit = findViewById(R.id.et_sms_code);
        final CountdownView sendButton = findViewById(R.id.cv_sms_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the listener is told, and it disables the button
                // until time runs out, so the user cannot press it again to request codes back to
                // back.
                sendButton.start();
                if (builder.listener != null) {
                    builder.listener.onSendCode();
                }
            }
        });
        // Confirm never dismisses the dialog; closing it after a correct code is left to the
        // listener.
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    // The phone passed is the builder's value, not text read from the view, and is
                    // null if setPhone was never called.
                    builder.listener.onVerify(SmsVerifyDialog.this, builder.phone, codeEdit.getText().toString());
                }
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fires alike for cancel and for the listener's own dismiss after a successful check, so
        // onDismiss alone does not tell which one happened.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (builder.listener != null) {
                    builder.listener.onDismiss(SmsVerifyDialog.this);
                }
            }
        });
    }

    public static class Builder {

        private final Context context;
        private String phone;
        private CharSequence title;
        private DialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public SmsVerifyDialog show() {
            SmsVerifyDialog dialog = new SmsVerifyDialog(this);
            // Back presses do not close it, so cancel and the listener are the only ways out.
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }
    }
}
