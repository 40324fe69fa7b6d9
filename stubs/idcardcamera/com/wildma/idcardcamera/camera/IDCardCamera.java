// Stand-in for IDCardCamera (com.wildma.idcardcamera), not the library itself. There is no camera
// here: the camera screen closes at once without a picture, as the library does when the camera
// cannot be opened.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class IDCardCamera {
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";

    private final WeakReference<Activity> mActivity;

    private IDCardCamera(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** Opens the camera screen; the type is also the request code. */
    public void openCamera(int type) {
        Activity activity = mActivity.get();
        if (activity != null) {
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra(TAKE_TYPE, type);
            activity.startActivityForResult(intent, type);
        }
    }

    public static String getImagePath(Intent data) {
        return data == null ? "" : data.getStringExtra(IMAGE_PATH);
    }
}
