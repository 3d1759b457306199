package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.LoadingDialogUtils;

/**
 * Closes the power station screen without setting a result.
 */
class PowerStationFinisher implements Runnable {
    final PowerStationActivity activity;

    PowerStationFinisher(PowerStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed before finish so that it is not left on a closing
        // window. It is the one the submit showed.
        LoadingDialogUtils.dismissLoading();
        activity.finish();
    }
}
