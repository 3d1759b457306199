/*
 * Builds a date picker dialog docked to the bottom of the screen from Builder settings. Confirm
 * reads the year, month and day from the DatePicker; cancel only reports. Both dismiss the dialog
 * before calling the listener. show() docks the window after the superclass shows it.
 */
package com.dorsalix.gel.View.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorsalix.gel.R;

/**
 * Year / month / day picker. The listener gets the month counted from 1. Built with
 * {@link Builder}.
 */
public class DateDialog extends BaseDialog {

    public interface OnDateChosenListener {
        void onSelected(BaseDialog dialog, int year, int month, int day);

        void onCancel(BaseDialog dialog);
    }

    private DateDialog(final Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_date);
        final DatePicker datePicker = findViewById(R.id.dp_date);
        TextView confirmButton = findViewById(R.id.tv_dialog_confirm);
        TextView cancelButton = findViewById(R.id.tv_dialog_cancel);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(builder.title);
        // A null confirm or cancel text keeps whatever text the layout provides.
        if (builder.confirmText != null) {
            confirmButton.setText(builder.confirmText);
        }
        if (builder.cancelText != null) {
            cancelButton.setText(builder.cancelText);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    // DatePicker counts months from 0, so picking March gives getMonth() 2 and
                    // reports 3.
                    builder.listener.onSelected(DateDialog.this, datePicker.getYear(),
                            datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onCancel(DateDialog.this);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), on the window being displayed.
        showAtBottom();
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private OnDateChosenListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setConfirm(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancel(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(OnDateChosenListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builder has no create(); every show() builds and shows a new dialog.
         */
        public DateDialog show() {
            DateDialog dialog = new DateDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
