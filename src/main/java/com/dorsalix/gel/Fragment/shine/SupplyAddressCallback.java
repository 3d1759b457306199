/*
 * Address dialog listener for SupplyInfoFragment. It writes province, city and district, joined
 * with no separator, into the fragment's resource area field; cancel leaves the field unchanged.
 */
package com.dorsalix.gel.Fragment.shine;

import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;

final class SupplyAddressCallback implements AddressDialog.OnAddressChosenListener {

    final SupplyInfoFragment fragment;

    SupplyAddressCallback(SupplyInfoFragment supplyInfoFragment) {
        fragment=supplyInfoFragment;
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }

    @Override
    public void onSelected(BaseDialog dialog, String province, String city, String district) {
        fragment.resourceAreaEdit.setText(province + city + district);
    }
}
