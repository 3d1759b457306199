/*
 * Connects a confirm dialog to the equipment construction screen: confirming calls the screen's
 * finishEquipment, and cancelling is a no-op.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

/**
 * Confirm runs the owner's finishEquipment; cancel leaves all state unchanged.
 */
class SiteConstructionSignListener implements ConfirmDialog.ConfirmDialogListener {

    final SiteConstructionEquipmentActivity owner;

    SiteConstructionSignListener(SiteConstructionEquipmentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // This listener does not dismiss the dialog itself.
        owner.finishEquipment();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
