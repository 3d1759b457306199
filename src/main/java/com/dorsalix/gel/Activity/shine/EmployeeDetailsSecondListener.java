/*
 * Confirm-dialog listener for the employee details screen. The confirm button runs the activity's
 * toggleStatus, and cancel does nothing, so the status stays as it was.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

class EmployeeDetailsSecondListener implements ConfirmDialog.ConfirmDialogListener {
    final EmployeeDetailsActivity activity;
    EmployeeDetailsSecondListener(EmployeeDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.toggleStatus();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }

}
