package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

/**
 * Confirm handler for the "是否指派" dialog on the to-do details screen. Confirm sends the
 * assignment; cancel does nothing.
 */
class ToDoDetailsSignListener implements ConfirmDialog.ConfirmDialogListener {
    final ToDoDetailsActivity activity;

    ToDoDetailsSignListener(ToDoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.submitAssignment();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
