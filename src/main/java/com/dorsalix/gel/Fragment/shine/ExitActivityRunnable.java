/*
 * Closes the fragment's loading dialog and then finishes the activity that hosts the fragment.
 */
package com.dorsalix.gel.Fragment.shine;

class ExitActivityRunnable implements Runnable {

    final PhotovoltaicCompleteFragment fragment;

    ExitActivityRunnable(PhotovoltaicCompleteFragment photovoltaicCompleteFragment) {
        this.fragment = photovoltaicCompleteFragment;
    }

    @Override
    public void run() {
        this.fragment.loadingDialog.dismiss();
        // getActivity() is used directly, so this must run while the fragment is still attached.
        this.fragment.getActivity().finish();
    }
}
