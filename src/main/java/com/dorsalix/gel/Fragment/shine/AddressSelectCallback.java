/*
 * Listener for the address dialog opened by RevenueBudgetFragment. On selection it writes the
 * address into the fragment's address field and resets all seven inputs to fixed starting values;
 * cancel does nothing.
 */
package com.dorsalix.gel.Fragment.shine;

import com.dorsalix.gel.View.dialog.AddressDialog;
import com.dorsalix.gel.View.dialog.BaseDialog;

final class AddressSelectCallback implements AddressDialog.OnAddressChosenListener {

    final RevenueBudgetFragment fragment;

    AddressSelectCallback(RevenueBudgetFragment revenueBudgetFragment) {
        fragment=revenueBudgetFragment;
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }

    @Override
    public void onSelected(BaseDialog dialog, String province, String city, String area) {
        // Province, city and area are joined with no separator.
        fragment.addressText.setText(province + city + area);
        fragment.inputOne.setText("0.00");
        fragment.inputTwo.setText("0");
        fragment.inputThree.setText("0.00");
        fragment.inputFour.setText("0");
        fragment.inputFive.setText("0.00");
        fragment.inputSix.setText("0");
        fragment.inputSeven.setText("0.4883");
    }
}
