/*
 * Address-picker listener that writes the chosen province, city and district, joined with no
 * separator, into a WebsiteConstructionFragment's addressText; cancelling changes nothing.
 */
package com.dorsalix.gel.Fragment.shine;

import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;

class ServiceDialogListener implements AddressDialog.OnAddressChosenListener {

    final WebsiteConstructionFragment fragment;

    ServiceDialogListener(WebsiteConstructionFragment frag) {
        fragment = frag;
    }

    @Override
    public void onSelected(BaseDialog dialog, String province, String city, String district) {
        fragment.addressText.setText(province + city + district);
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }
}
