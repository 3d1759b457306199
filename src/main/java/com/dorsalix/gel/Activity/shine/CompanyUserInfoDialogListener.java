package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

/**
 * Confirm handler for a dialog on the company user information screen. Confirm calls
 * submitCompanyInfo; cancel does nothing.
 */
class CompanyUserInfoDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final CompanyUserInformationActivity activity;

    CompanyUserInfoDialogListener(CompanyUserInformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.submitCompanyInfo();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }

}
