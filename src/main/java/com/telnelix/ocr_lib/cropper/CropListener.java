/*
 * Callback that receives the cropped bitmap when cropping finishes.
 */
package com.telnelix.ocr_lib.cropper;

import android.graphics.Bitmap;

/**
 * 裁剪完成回调
 */
public interface CropListener {
    void onFinish(Bitmap bitmap);
}
