package com.dorsalix.gel.Fragment.shine;

/**
 * Runs 2000 ms after submit. It dismisses the fragment's dialog, then finishes the host
 * activity.
 */
final class SubmitFinishTask implements Runnable {

    final RevenueBudgetFragment fragment;

    SubmitFinishTask(RevenueBudgetFragment revenueBudgetFragment) {
        fragment=revenueBudgetFragment;
    }

    @Override
    public void run() {
        fragment.loadingDialog.dismiss();
        fragment.getActivity().finish();
    }
}
