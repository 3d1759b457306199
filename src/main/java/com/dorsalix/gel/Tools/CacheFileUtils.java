/*
 * Returns one fixed file in private storage. Every call gives the same path, so each new picture
 * overwrites the last.
 */
package com.dorsalix.gel.Tools;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's private storage.
 */
public class CacheFileUtils {

    /** The image file the ID-card camera writes and the OCR reads. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
