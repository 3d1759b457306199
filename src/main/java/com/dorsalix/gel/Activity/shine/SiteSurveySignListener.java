/*
 * Passes the answer of a ConfirmDialog back to SiteSurveyActivity. On confirm it sets the
 * activity's finalEditFlag and then calls submitSurvey, so the submit that follows already sees
 * the flag. Cancel leaves the activity unchanged.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.View.dialog.BaseDialog;
import com.dorsalix.gel.View.dialog.ConfirmDialog;

/**
 * Confirm handler for the "您是否完成现场勘查信息" dialog. Confirm submits the survey as final
 * (finalEdit); cancel does nothing.
 */
class SiteSurveySignListener implements ConfirmDialog.ConfirmDialogListener {
    final SiteSurveyActivity activity;

    SiteSurveySignListener(SiteSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        activity.finalEditFlag = true;
        activity.submitSurvey();
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
