// Stand-in for Baidu OCR SDK (com.baidu.ocr: ocr-sdk + ocr-ui), not served here: only the members this app calls.
package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * Local image-quality model of the camera screen. Its native library is not shipped here, so
 * init reports error 10 (native library not loaded) and release has nothing to free.
 */
public class CameraNativeHelper {

    public static final int ERROR_LOAD_SO = 10;

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_LOAD_SO, new UnsatisfiedLinkError("OCR native library is not available"));
        }
    }

    public static void release() {
    }

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }
}
