/*
 * Runs on the UI thread when one property-certificate image has downloaded: it hides the loading
 * dialog, records the local path on the activity, and may refresh the image list.
 */
package com.dorsalix.gel.Activity.shine;

class ImageAddTask implements Runnable {
    final ImageDownloadCallback callback;
    final String imagePath;

    ImageAddTask(ImageDownloadCallback callback, String path) {
        this.callback = callback;
        this.imagePath = path;
    }

    @Override
    public void run() {
        callback.activity.loadingDialog.dismiss();
        callback.activity.imagePaths.add(imagePath);
        int size = callback.activity.imagePaths.size();
        // The adapter is refreshed only when the stored paths match the number of requested names;
        // for example, with 3 names the third success calls setPhotos.
        if (size == callback.imageNames.length) {
            callback.activity.imageAdapter.setPhotos(callback.activity.imagePaths);
        }
    }
}
