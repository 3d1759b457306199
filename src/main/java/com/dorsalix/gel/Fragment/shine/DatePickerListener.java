/*
 * Writes the date picked in the date dialog into the fragment's time field, adding the localized
 * year, month and day suffix strings; cancelling changes nothing.
 */
package com.dorsalix.gel.Fragment.shine;

import com.dorsalix.gel.R;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.DateDialog;

class DatePickerListener implements DateDialog.OnDateChosenListener {

    final PhotovoltaicCompleteFragment fragment;

    DatePickerListener(PhotovoltaicCompleteFragment photovoltaicCompleteFragment) {
        this.fragment = photovoltaicCompleteFragment;
    }

    @Override
    public void onSelected(BaseDialog baseDialog, int year, int month, int day) {
        // Numbers are written exactly as the dialog passes them, with no zero padding, so month 3
        // appears as 3 followed by the month suffix, not 03.
        this.fragment.timeEdit.setText(year + this.fragment.getString(R.string.common_year) + month + this.fragment.getString(R.string.common_month) + day + this.fragment.getString(R.string.common_day));
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
    }
}
