/*
 * Listener for a dialog with only a confirm button: confirm closes the dialog and cancel does
 * nothing, so nothing on the activity changes either way.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

/**
 * Handler for the OK-only "暂无签约记录" dialog on the station application screen: it only
 * closes the dialog.
 */
class SiteApplication2SignListener implements ConfirmDialog.ConfirmDialogListener {
    final SiteApplicationActivity2 activity;

    SiteApplication2SignListener(SiteApplicationActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
