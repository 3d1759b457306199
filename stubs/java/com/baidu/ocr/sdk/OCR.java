// Stand-in for Baidu OCR SDK (com.baidu.ocr: ocr-sdk + ocr-ui), not served here: only the members this app calls.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

/**
 * Client of Baidu's cloud recogniser. The service is not available here, so there is no licence
 * and every recognition answers with an OCRError.
 */
public class OCR {

    /** Error code for a recogniser that cannot be reached. */
    private static final int SERVICE_NOT_AVAILABLE = -1;

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The licence obtained by initialising the SDK; none is obtained here. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onError(new OCRError(SERVICE_NOT_AVAILABLE, "OCR service not available"));
    }
}
