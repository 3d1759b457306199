/*
 * Confirm-dialog listener for the employee details screen. The confirm button runs the activity's
 * submitEdit, and cancel does nothing, so no edit is submitted.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

class EmployeeDetailsFirstListener implements ConfirmDialog.ConfirmDialogListener {
    final EmployeeDetailsActivity activity;

    EmployeeDetailsFirstListener(EmployeeDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.submitEdit();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }

}
