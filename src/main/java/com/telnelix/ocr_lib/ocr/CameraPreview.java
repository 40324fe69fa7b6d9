/*
 * Shows the back camera's live image in a SurfaceView and ties the camera's lifetime to the
 * surface and the screen through CameraUtils. The camera is opened when the surface is created, or
 * in onStart if the surface already exists. It is set up with the display orientation, a preview
 * size matching the view's shape and auto focus. surfaceChanged stops, reconfigures and restarts
 * the preview for the new size. The camera is released when the surface is destroyed or onStop
 * runs. The camera field is this view's handle to CameraUtils' shared instance, and null means
 * none is open.
 */
package com.telnelix.ocr_lib.ocr;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * 相机预览：surface 就绪时打开后置摄像头并开始预览，surface 销毁或 onStop 时释放。
 * The preview size is the largest one whose aspect ratio is closest to this view's.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";
    /**
     * The same object CameraUtils.getCamera returns while the camera is open here.
     */
    private Camera camera;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addCallback();
        setKeepScreenOn(true);
    }

    /**
     * (Re)attaches this view as the surface callback; attaching twice has no effect.
     */
    public void addCallback() {
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing to reconfigure when opening failed or the camera was released.
        if (camera == null) {
            return;
        }
        try {
            // The preview is stopped before its size changes, so new parameters are applied to an
            // idle preview.
            camera.stopPreview();
        } catch (Exception ignored) {
            // the preview was not running
        }
        configure(width, height);
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void openCamera(SurfaceHolder holder) {
        camera = CameraUtils.openCamera();
        if (camera == null) {
            Log.e(TAG, "camera cannot be opened");
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // Before layout the view size can be 0; getBestSize then returns null and the camera's
            // default size stays until surfaceChanged supplies the real size.
            configure(getWidth(), getHeight());
            startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the camera is released rather than held without a preview.
            release();
        }
    }

    /**
     * Errors are only logged, so the preview still starts with whatever the camera last accepted.
     */
    private void configure(int width, int height) {
        try {
            camera.setDisplayOrientation(getDisplayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = getBestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates the preview by the sensor orientation minus the display rotation, kept in [0,360).
     * With a sensor at 90: a display at ROTATION_0 gives 90, and at ROTATION_90 gives
     * (90-90+360)%360 = 0. A context that is not an Activity counts as rotation 0.
     */
    private int getDisplayOrientation() {
        int degrees = 0;
        if (getContext() instanceof Activity) {
            switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CameraUtils.getBackCameraId(), info);
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Compares long-side to short-side ratios, so portrait and landscape sizes match alike.
     * Differences within 0.01 of the best count as ties, and the larger area wins. For a 1080x1920
     * view (1.778), the candidates 1280x720, 1920x1080 and 640x480 yield 1920x1080.
     */
    private static Camera.Size getBestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        float target = (float) Math.max(width, height) / Math.min(width, height);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - target);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * 开始预览
     */
    public void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
                // Focuses once each time the preview starts.
                focus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对焦一次
     */
    public void focus() {
        if (camera != null) {
            try {
                // A null callback means the focus result is not observed.
                camera.autoFocus(null);
            } catch (Exception e) {
                // Focus fails while the preview is stopped or on fixed-focus cameras.
                Log.w(TAG, "focus failed: " + e.getMessage());
            }
        }
    }

    /**
     * Reopens the camera when the screen comes back and the surface is still there.
     */
    public void onStart() {
        addCallback();
        // The camera is reopened here only when the surface still exists; otherwise surfaceCreated
        // opens it when the surface comes back.
        if (camera == null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            openCamera(getHolder());
        }
    }

    /**
     * Releases the camera when the screen is no longer visible.
     */
    public void onStop() {
        release();
    }

    private void release() {
        // The view drops its handle first, and CameraUtils then stops and releases the shared
        // camera.
        camera = null;
        CameraUtils.releaseCamera();
    }
}
