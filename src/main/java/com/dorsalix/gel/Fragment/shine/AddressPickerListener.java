package com.dorsalix.gel.Fragment.shine;

import app.common.core.dialog.AddressPicker;
import app.common.core.dialog.BaseDialog;

/**
 * Writes the chosen region into the fragment's address field. Cancel leaves the field unchanged.
 */
class AddressPickerListener implements AddressPicker.OnAddressChosenListener {

    final PhotovoltaicCompleteFragment fragment;

    AddressPickerListener(PhotovoltaicCompleteFragment photovoltaicCompleteFragment) {
        this.fragment = photovoltaicCompleteFragment;
    }

    @Override
    public void onAddressChosen(BaseDialog baseDialog, String province, String city, String district) {
        // Parts are joined with no separator: "A", "B", "C" gives "ABC".
        this.fragment.addressEdit.setText(province + city + district);
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
    }
}
