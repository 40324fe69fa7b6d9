/*
 * Lets the user pick a comparison photo for the match mode and keeps it as JPEG base64 in a static
 * field, which BaseFragment reads through bitmapBase64 once the next button is pressed. Picking
 * goes through the content picker. decodeScaled bounds the picture to 1280 pixels on its longest
 * side, toBase64 encodes it, and only then is the next button enabled. The OCR form reuses
 * decodeScaled and toBase64 with its own size limit.
 */
package com.baidu.idl.face.example.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.idl.face.example.R;
import com.baidu.idl.face.example.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * @func 比对模式：选择一张比对照片，点击下一步后（BaseFragment）上传并进入活体检测
 */
public class UploudPicFragment extends BaseFragment {

    /**
     * Longest side of a picture sent to the server; larger pictures are scaled down.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Base64 of the picked picture, read by BaseFragment when the match starts. Cleared when this
     * fragment is destroyed.
     */
    private static String imageBase64;

    private ImageView ivUploadPic;
    private View btnUploadNext;

    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onImagePicked);

    /**
     * @return the picked picture as JPEG base64 (no line breaks), or null before one is picked
     */
    public static String bitmapBase64() {
        return imageBase64;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_uploud_pic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivUploadPic = view.findViewById(R.id.iv_upload_pic);
        btnUploadNext = view.findViewById(R.id.upload_next);
        // The static picture outlives a rebuilt view, so coming back to a fragment that was not
        // destroyed keeps the button enabled; before any pick it starts disabled.
        btnUploadNext.setEnabled(imageBase64 != null);
        ivUploadPic.setOnClickListener(v -> pickImage.launch("image/*"));
    }

    private void onImagePicked(Uri uri) {
        if (uri == null) {
            return;
        }
        Bitmap bitmap = decodeScaled(getContext(), uri, MAX_SIDE);
        if (bitmap == null) {
            ToastUtils.showCustomToast(getContext(), "图片读取失败，请重新选择");
            return;
        }
        // The base64 is stored before the button is enabled, so a press never finds it null.
        imageBase64 = toBase64(bitmap);
        ivUploadPic.setImageBitmap(bitmap);
        btnUploadNext.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing on destroy means a later instance starts with no picture and a disabled next
        // button.
        imageBase64 = null;
    }

    /**
     * Decodes the picture behind uri with its longest side at most maxSide (power-of-two
     * subsampling). Returns null when it cannot be read.
     */
    static Bitmap decodeScaled(Context context, Uri uri, int maxSide) {
        if (context == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            // The stream is opened twice because the first decode consumes it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample until the longest side divided by it fits. For example, 4000x3000
            // with maxSide 1280 gives 4000, then 2000, then 1000, so the sample is 4 and the
            // result about 1000x750. When the bounds cannot be read, outWidth and outHeight stay
            // at -1, the loop does not run, and the second decode yields null.
            while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JPEG (quality 80) base64 without line breaks, as the face and OCR services expect.
     */
    static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is re-encoded, so the output is JPEG whatever format the picked file had.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
