/*
 * Runs on the UI thread after one image download succeeds. It records the local path in the
 * activity's shared list and hands the whole list to the photo adapter once as many paths have
 * arrived as there are requested names.
 */
package com.dorsalix.gel.Activity.shine;

class DownloadSuccessTask implements Runnable {
    final DownloadCallbackListener listener;
    final String filePath;


    DownloadSuccessTask(DownloadCallbackListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        listener.activity.loadingDialog.dismiss();
        listener.activity.uploadedImages.add(filePath);
        if (listener.activity.uploadedImages.size() == listener.imageNames.length) {
            listener.activity.estateAdapter.setPhotos(listener.activity.uploadedImages);
        }
    }
}
