/*
 * Closes RoboAdvisorActivity after a submit: it dismisses the loading dialog, shows a success
 * toast, then finishes the activity.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Tools.ToastUtils;

class RoboAdvisorSubmitFinisher implements Runnable {
    final RoboAdvisorActivity activity;

    RoboAdvisorSubmitFinisher(RoboAdvisorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        ToastUtils.show("提交成功！");
        activity.finish();
    }

}
