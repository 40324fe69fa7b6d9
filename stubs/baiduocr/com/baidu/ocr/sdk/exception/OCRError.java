// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), not the SDK itself. Its native library and
// licence are not here, so initialisation fails with the SDK's JNI-load error.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    /** The native library could not be loaded. */
    public static final int LOAD_JNI_LIBRARY_ERROR = 283506;
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
