/*
 * Shows a dialog with a title, one text field and confirm and cancel buttons. The nested builder
 * collects the texts and the listener, and its show() builds and opens the dialog in one step. The
 * constructor inflates the layout, copies the builder's texts into the views and wires both
 * buttons. Each button dismisses the dialog and then reports to the builder's listener; confirm
 * also passes the field's current text.
 */
package com.dorsalix.gel.View.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalix.gel.R;

/**
 * One-line text input with a title and a confirm / cancel pair. Built with
 * {@link InputDialogBuilder}.
 */
public class InputDialog extends BaseDialog {

    public interface InputDialogListener {
        void onConfirm(BaseDialog dialog, String text);

        void onCancel(BaseDialog dialog);
    }

    /**
     * Title, hint and button texts are copied here once, but builder.listener is read at each
     * click, so a listener set on the builder after show() still receives the result.
     */
    private InputDialog(final InputDialogBuilder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_input);
        final EditText inputEdit = findViewById(R.id.et_input_text);
        TextView confirmButton = findViewById(R.id.tv_dialog_confirm);
        TextView cancelButton = findViewById(R.id.tv_dialog_cancel);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(builder.title);
        inputEdit.setHint(builder.hint);
        // A null text leaves the label the layout defines; setting the text only when one is given
        // keeps those defaults.
        if (builder.confirmText != null) {
            confirmButton.setText(builder.confirmText);
        }
        if (builder.cancelText != null) {
            cancelButton.setText(builder.cancelText);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener cannot keep the dialog open to
                // reject the input; an empty field is reported as an empty string.
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onConfirm(InputDialog.this, inputEdit.getText().toString());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onCancel(InputDialog.this);
                }
            }
        });
    }

    public static class InputDialogBuilder {

        private final Context context;
        private CharSequence title;
        private CharSequence hint;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private InputDialogListener listener;

        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        public InputDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public InputDialogBuilder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public InputDialogBuilder setConfirm(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public InputDialogBuilder setCancel(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public InputDialogBuilder setListener(InputDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog from the builder's current values, so calling it
         * twice opens two dialogs.
         */
        public InputDialog show() {
            InputDialog dialog = new InputDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
