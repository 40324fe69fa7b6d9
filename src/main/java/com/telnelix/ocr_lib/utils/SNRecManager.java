// Stand-in for the local serial-number recognition engine, which is not available in this port:
// no recognition is done, and every call answers as a failed recognition does (empty text).
package com.telnelix.ocr_lib.utils;

import android.content.Context;
import android.util.Log;

/**
 * 本地设备编码识别
 */
public class SNRecManager {

    /**
     * Tag for the warnings logged below.
     */
    private static final String TAG = "SNRecManager";

    /**
     * Only logs a warning; the context is not kept.
     */
    public SNRecManager(Context context) {
        Log.w(TAG, "no local recognition engine; recognition always fails");
    }

    /**
     * 识别图片中的设备编码
     *
     * @param imagePath the cropped frame saved as JPEG
     * @return the recognized text; "" when nothing is recognized (always, here)
     */
    public String ocrImageInfo(String imagePath) {
        // Logs the path and returns the empty string, which callers treat as nothing recognized;
        // the file itself is not read.
        Log.w(TAG, "recognition failed for " + imagePath);
        return "";
    }
}
