// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), not the SDK itself. Its native library and
// licence are not here, so initialisation fails with the SDK's JNI-load error.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static OCR sInstance;

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /** Licence-file token: fails, since the SDK's native library cannot be loaded here. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        if (listener != null) {
            listener.onError(new OCRError(OCRError.LOAD_JNI_LIBRARY_ERROR, "Load jni so library error"));
        }
    }

    public void release() {
        synchronized (OCR.class) {
            sInstance = null;
        }
    }
}
