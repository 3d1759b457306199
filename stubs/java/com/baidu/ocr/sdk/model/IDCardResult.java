// Stand-in for Baidu OCR SDK (com.baidu.ocr: ocr-sdk + ocr-ui), not served here: only the members this app calls.
package com.baidu.ocr.sdk.model;

/** A recognised ID card; the stand-in never produces one, as the service is not reachable. */
public class IDCardResult {
}
