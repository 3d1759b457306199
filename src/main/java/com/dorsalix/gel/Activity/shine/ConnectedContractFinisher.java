/*
 * Closes ConnectedContractActivity once its work is done: it dismisses the activity's loading
 * dialog, sets RESULT_OK with an empty intent for the caller, then finishes.
 */
package com.dorsalix.gel.Activity.shine;

import android.app.Activity;
import android.content.Intent;

class ConnectedContractFinisher implements Runnable {
    final ConnectedContractActivity activity;

    ConnectedContractFinisher(ConnectedContractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();

        Intent intent = new Intent();

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
