package com.dorsalix.gel.Fragment.shine;

import com.dorsalix.gel.R;

import app.common.base.dialog.BaseDialog;
import app.common.base.dialog.DateDialog;

/**
 * Date listener for periodEdit. Cancel leaves the field unchanged.
 */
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
            // Writes each number followed by its label. Numbers are not padded, so month 5 is
            // written as 5, not 05.
            fragment.periodEdit.setText(year + fragment.b(R.string.common_year) + month + fragment.b(R.string.common_month) + day + fragment.b(R.string.common_day));
        }
    }
