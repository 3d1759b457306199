/*
 * Listener for the address picker on the station-binding screen. It writes straight into the
 * activity's address field, so it must be built with that activity.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;

/**
 * Fills the binding screen's address field from the address picker; cancel leaves it unchanged.
 */
class BindingPowerStationListener implements AddressDialog.OnAddressChosenListener {
    final BindingPowerStationActivity activity;

    BindingPowerStationListener(BindingPowerStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, String province, String city, String area) {
        // The three parts are joined with no separator, so province A, city B and area C give
        // "ABC". The dialog is dismissed only when a choice is made.
        activity.addressEdit.setText(province + city + area);
        dialog.dismiss();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
