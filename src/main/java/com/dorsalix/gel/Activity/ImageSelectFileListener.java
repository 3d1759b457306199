package com.dorsalix.gel.Activity;

import java.io.File;

/**
 * Passes a selected file on to the activity and leaves cancellation to the callback default.
 */
public final class ImageSelectFileListener implements ImageSelectCallbacks.ImageFileCallback {

    private final ImageSelectActivity imageActivity;

    public ImageSelectFileListener(final ImageSelectActivity selectActivity) {
        this.imageActivity = selectActivity;
    }

    @Override
    public final void onFileSelected(File file) {
        this.imageActivity.onImageSelected(file);
    }

    @Override
    public void onCancel() {
        ImageSelectCallbacks.ImageFileCallback.super.onCancel();
    }
}
