/*
 * Runnable that ends the reservation screen, dismissing the activity's loading dialog before
 * finishing so the dialog is not left over the closed screen.
 */
package com.dorsalix.gel.Activity.shine;

/**
 * Runs after the business reservation's wait: hides the loading dialog and closes the screen.
 */
class BusinessReservationFinishTask implements Runnable {
    final BusinessReservationActivity activity;

    BusinessReservationFinishTask(BusinessReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        activity.finish();
    }
}
