/*
 * Receives FileDownloader results for the contract activity's certificate images and moves each
 * outcome onto the UI thread, where a success is added to the shown list and a failure is
 * reported.
 */
package com.dorsalix.gel.Activity.shine;

import com.dorsalix.gel.Tools.FileDownloader;
import com.dorsalix.gel.Tools.ToastUtils;

class ImageDownloadCallback implements FileDownloader.DownloadCallback {
    final PersonalOperationMaintenanceContractActivity activity;
    final String[] imageNames;

    ImageDownloadCallback(PersonalOperationMaintenanceContractActivity activity, String[] imageNames) {
        this.activity = activity;
        this.imageNames = imageNames;
    }

    @Override
    public void onDownloadFailed(String failMsg) {
        // A failure hides the loading dialog and shows a toast, but adds no path, so the count
        // checked in ImageAddTask stays below the name count.
        activity.runOnUiThread(() -> {
            activity.loadingDialog.dismiss();
            ToastUtils.show("房产证图片加载失败");
        });
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onDownloadSuccess(String path) {
        // Progress is ignored; each success queues an ImageAddTask holding this callback, which
        // gives it the activity and the expected image count.
        activity.runOnUiThread(new ImageAddTask(this, path));
    }
}
