/*
 * Keeps a single process-wide back camera in a static field, so preview and capture code share one
 * open Camera. openCamera, getCamera and releaseCamera synchronize on the class: opening returns
 * the camera already open instead of opening a second one, and releasing clears the field so the
 * next openCamera opens anew.
 */
package com.telnelix.ocr_lib.ocr;

import android.hardware.Camera;

/**
 * Holds the one camera the OCR screen uses (the back camera). CameraPreview opens and releases
 * it; OcrCameraActivity reads it through getCamera to grab a frame.
 */
public class CameraUtils {

    private static Camera camera;

    /**
     * 打开后置摄像头（已打开时返回同一个）
     *
     * @return the camera, or null when none can be opened
     */
    public static synchronized Camera openCamera() {
        if (camera != null) {
            return camera;
        }
        try {
            // A failed open is logged and leaves the field null, so callers receive null.
            camera = Camera.open(getBackCameraId());
        } catch (Exception e) {
            e.printStackTrace();
            camera = null;
        }
        return camera;
    }

    /**
     * 当前打开的摄像头，未打开时为null
     */
    public static synchronized Camera getCamera() {
        return camera;
    }

    /**
     * 后置摄像头id（没有后置时为0）
     */
    public static int getBackCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first back-facing id; the fallback 0 is simply the first camera, whichever
        // way it faces.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 释放摄像头
     */
    public static synchronized void releaseCamera() {
        if (camera != null) {
            try {
                // The preview callback is cleared before stopping so no frame is delivered during
                // release. Errors are logged, and the field is cleared either way.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }
}
