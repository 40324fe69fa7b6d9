/*
 * Converts camera preview frames to bitmaps and writes bitmaps to files. getBitmapFromByte goes
 * from NV21 bytes to an in-memory JPEG at quality 100, then decodes that JPEG into a Bitmap, using
 * the platform YuvImage as the converter. save compresses a bitmap to a path, creating parent
 * folders, and reports success as a boolean.
 */
package com.telnelix.ocr_lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片转换与保存
 */
public class ImageUtils {

    /**
     * 相机预览帧（NV21）转Bitmap
     *
     * @return the frame as a bitmap, or null when it cannot be converted
     */
    public static Bitmap getBitmapFromByte(byte[] data, int width, int height) {
        try {
            // NV21 holds width*height*3/2 bytes, so a 640x480 frame needs 460800; a frame that
            // cannot be converted throws inside the try and yields null.
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, out);
            byte[] jpeg = out.toByteArray();
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存图片（质量100），父目录不存在时创建
     *
     * @return true when the file was written
     */
    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Parent folders are created before the stream opens; if that fails, the method returns
        // false without touching the file.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // try-with-resources closes the stream on every path; the result is whatever compress
        // reports.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
