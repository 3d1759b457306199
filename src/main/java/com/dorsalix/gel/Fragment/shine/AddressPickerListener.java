/*
 * Receives the address dialog's choice and writes province, city and district into the fragment's
 * address field; cancelling leaves the field as it was.
 */
package com.dorsalix.gel.Fragment.shine;

import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;

class AddressPickerListener implements AddressDialog.OnAddressChosenListener {

    final PhotovoltaicCompleteFragment fragment;

    AddressPickerListener(PhotovoltaicCompleteFragment photovoltaicCompleteFragment) {
        this.fragment = photovoltaicCompleteFragment;
    }

    @Override
    public void onSelected(BaseDialog baseDialog, String province, String city, String district) {
        // The parts are joined with no separator, so province A, city B and district C give the
        // text ABC.
        this.fragment.addressEdit.setText(province + city + district);
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
    }
}
