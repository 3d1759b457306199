/*
 * Address-picker listener for PowerStationActivity. The chosen province, city and area are joined
 * with no separator into the activity's address field, and cancel leaves the field unchanged.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;

class PowerStationInfoCallback implements AddressDialog.OnAddressChosenListener {
    final PowerStationActivity activity;

    PowerStationInfoCallback(PowerStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, String province, String city, String area) {
        // For example, province "A", city "B" and area "C" give "ABC".
        activity.addressEdit.setText(province + city + area);

    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }

}
