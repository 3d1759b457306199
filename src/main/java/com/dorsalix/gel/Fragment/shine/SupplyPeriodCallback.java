/*
 * Date dialog listener for SupplyInfoFragment. It writes the chosen date into the period field as
 * year, month and day, each followed by its unit string from resources; cancel does nothing.
 */
package com.dorsalix.gel.Fragment.shine;

import com.dorsalix.gel.R;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.DateDialog;

final class SupplyPeriodCallback implements DateDialog.OnDateChosenListener {

        final SupplyInfoFragment fragment;

        SupplyPeriodCallback(SupplyInfoFragment supplyInfoFragment) {
            fragment=supplyInfoFragment;
        }

        @Override
        public void onCancel(BaseDialog dialog) {

        }

        @Override
        public void onSelected(BaseDialog dialog, int year, int month, int day) {
            // The numbers are concatenated as they arrive, with no zero padding, so month 5 is
            // written as 5 followed by the month unit string.
            fragment.periodEdit.setText(year + fragment.getString(R.string.common_year) + month + fragment.getString(R.string.common_month) + day + fragment.getString(R.string.common_day));
        }
    }
