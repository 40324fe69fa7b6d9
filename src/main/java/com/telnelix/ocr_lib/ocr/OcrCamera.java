/*
 * Starts OcrCameraActivity for a result from an Activity or a Fragment, and reads the image path
 * and OCR info back from the result intent. Both hosts are held through weak references, so this
 * helper does not keep them alive. If a host has been collected, get() returns null.
 */
package com.telnelix.ocr_lib.ocr;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class OcrCamera {
    public static final String OCR_INFO = "ocr_info";
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";
    public static final int TYPE_OCR_REQUEST = 0x22;
    public static final int RESULT_CODE = 0x11;
    public static final int PERMISSION_CODE_FIRST = 0x12;

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    public static OcrCamera create(Activity activity) {
        return new OcrCamera(activity);
    }

    public static OcrCamera create(Fragment fragment) {
        return new OcrCamera(fragment);
    }

    private OcrCamera(Activity activity) {
        this(activity, null);
    }

    private OcrCamera(Fragment fragment) {
        // getActivity() may be null when the fragment is not attached.
        this(fragment.getActivity(), fragment);
    }

    private OcrCamera(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * 拍照
     *
     * @param takeType 拍摄的类型
     */
    public void openCamera(int takeType) {
        Activity activity = mActivity.get();
        Fragment fragment = mFragment.get();
        Intent intent = new Intent(activity, OcrCameraActivity.class);
        intent.putExtra(TAKE_TYPE, takeType);
        // The fragment is preferred, so the result comes back to its own onActivityResult.
        if (null != fragment) {
            // The request code is takeType itself, not TYPE_OCR_REQUEST, so the caller matches
            // results by take type.
            fragment.startActivityForResult(intent, takeType);
        } else {
            activity.startActivityForResult(intent, takeType);
        }
    }

    /**
     * Returns "" when data is null. getStringExtra returns null if the extra is absent.
     */
    public static String getImagePath(Intent data) {
        if (data != null) {
            return data.getStringExtra(IMAGE_PATH);
        }
        return "";
    }

    public static String getOcrInfo(Intent data) {
        if (data != null) {
            return data.getStringExtra(OCR_INFO);
        }
        return "";
    }


}
