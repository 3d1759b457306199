/*
 * Connects the finish-requisition confirm dialog to its fragment: confirming calls the owner's
 * finishRequisition, and cancelling does nothing.
 */
package com.dorsalix.gel.Fragment.shine;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

class FinishConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    final EquipmentRequisitionFragment owner;

    FinishConfirmListener(EquipmentRequisitionFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onConfirm(BaseDialog dialog) {
        owner.finishRequisition();
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
