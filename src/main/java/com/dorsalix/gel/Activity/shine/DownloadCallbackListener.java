/*
 * Handles FileDownloader results for one property-certificate image on behalf of
 * PhotovoltaicContractActivity, and moves each outcome onto the UI thread. A success goes to
 * DownloadSuccessTask, which reads this listener's activity and name array. A failure closes the
 * loading dialog and shows a toast.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Tools.FileDownloader;
import com.dorsalix.gel.Tools.ToastUtils;

class DownloadCallbackListener implements  FileDownloader.DownloadCallback {
    final PhotovoltaicContractActivity activity;
    final String[] imageNames;

    DownloadCallbackListener(PhotovoltaicContractActivity activity, String[] imageNames) {
        this.activity = activity;
        this.imageNames = imageNames;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onDownloadSuccess(String savedFilePath) {
        activity.runOnUiThread(new DownloadSuccessTask(this, savedFilePath));
    }


    @Override
    public void onDownloadFailed(String errorMsg) {
        activity.runOnUiThread(() -> {
            activity.loadingDialog.dismiss();
            ToastUtils.show("房产证图片加载失败");
        });
    }
}
