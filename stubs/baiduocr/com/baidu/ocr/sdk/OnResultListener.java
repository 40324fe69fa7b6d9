// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), not the SDK itself. Its native library and
// licence are not here, so initialisation fails with the SDK's JNI-load error.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
