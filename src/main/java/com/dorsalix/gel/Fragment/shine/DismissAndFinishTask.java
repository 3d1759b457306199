/*
 * Runnable that dismisses a WebsiteConstructionFragment's loading dialog and then finishes its
 * host activity.
 */
package com.dorsalix.gel.Fragment.shine;

class DismissAndFinishTask implements Runnable {

    final WebsiteConstructionFragment fragment;

    DismissAndFinishTask(WebsiteConstructionFragment frag) {
        fragment = frag;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
        fragment.getActivity().finish();
    }
}
