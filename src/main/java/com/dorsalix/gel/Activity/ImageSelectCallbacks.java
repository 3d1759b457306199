/*
 * Groups the picker's callback interface. Implementers must handle a picked File, while onCancel
 * does nothing by default.
 */
package com.dorsalix.gel.Activity;

import java.io.File;

/**
 * Callbacks of the image picker.
 */
public class ImageSelectCallbacks {

    /** The picked image file, or a cancel (ignored unless overridden). */
    public interface ImageFileCallback {
        void onFileSelected(File file);

        default void onCancel() {
        }
    }
}
