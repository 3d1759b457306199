/*
 * Shows an AlertDialog as soon as it is constructed, replaces its content with a custom layout,
 * and wires that layout's bottom button to dismiss it. show2 re-displays the same instance.
 */
package com.dorsalix.gel.View;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorsalix.gel.R;

public class DeveloperDialog {

    AlertDialog dialog;

    public DeveloperDialog(Context context) {
        // Because show() runs here, the dialog is already visible when the constructor returns,
        // and callers need no extra call to display it.
        dialog = new AlertDialog.Builder(context).show();
        dialog.setContentView(R.layout.un_developer_dialog_view);
        TextView startTextView = dialog.findViewById(R.id.tv_bottom_btn);
        startTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show2(){
        dialog.show();
    }
}
