// Stand-in for Baidu OCR SDK (com.baidu.ocr: ocr-sdk + ocr-ui), not served here: only the members this app calls.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
