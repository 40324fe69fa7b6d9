/*
 * Re-encodes image files as JPEG with optional downsampling and EXIF-based rotation, and answers
 * size and file-name questions about them. Both public compress methods go through compress, which
 * decodes at a given sample size, turns the pixels upright and writes the JPEG. It always recycles
 * the bitmap. On failure they return the old path, so the caller can keep using the original file.
 */
package com.altetro.onecar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的大小判断与压缩
 */
public class SDCardUtils {
    /**
     * compressImage 的最长边
     */
    private static final int MAX_SIDE = 1920;

    /**
     * 文件是否大于 size M；文件不存在为 false
     */
    public static boolean isGreaterThan(String path, int size) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // size is in megabytes: size 2 means more than 2 × 1024 × 1024 = 2097152 bytes. The long
        // literals keep the product from overflowing int.
        return file.exists() && file.length() > size * 1024L * 1024L;
    }

    /**
     * 原尺寸按 quality 重新编码为 jpg（保持拍摄方向），写到 newPath 并返回 newPath；失败时返回原路径
     */
    public static String compressNormalImage(String oldPath, String newPath, int quality) {
        // Sample size 1 decodes at full resolution.
        return compress(oldPath, newPath, quality, 1);
    }

    /**
     * 拍照图片：长边缩到不超过 1920 后按 quality 编码为 jpg，返回 newPath；失败时返回原路径
     */
    public static String compressImage(String oldPath, String newPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(oldPath, options);
        int sample = 1;
        int side = Math.max(options.outWidth, options.outHeight);
        // The sample doubles until the long side fits, because BitmapFactory uses powers of two
        // here. A 4000-pixel side gives 4000, then 2000, then stops at sample 4, where it is 1000.
        // If the bounds can't be read, the side is not above 1920, the sample stays 1, and
        // compress reports the failure.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        return compress(oldPath, newPath, quality, sample);
    }

    private static String compress(String oldPath, String newPath, int quality, int sample) {
        if (oldPath == null || newPath == null) {
            return oldPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // This returns null for a missing or undecodable file, which falls back to oldPath.
        Bitmap bitmap = BitmapFactory.decodeFile(oldPath, options);
        if (bitmap == null) {
            return oldPath;
        }
        // Bitmap.compress writes no EXIF orientation, so the pixels themselves are rotated to
        // match what the camera recorded.
        bitmap = rotate(bitmap, getDegree(oldPath));
        File out = new File(newPath);
        File parent = out.getParentFile();
        // Missing parent folders are created, so newPath may point into a new directory.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return newPath;
        } catch (IOException e) {
            e.printStackTrace();
            return oldPath;
        } finally {
            // Runs on success and failure alike, releasing the bitmap after writing; this may be
            // the rotated copy.
            bitmap.recycle();
        }
    }

    private static int getDegree(String path) {
        try {
            // Tags other than the three plain rotations, including mirrored ones, count as 0
            // degrees, and so does an unreadable file.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same object; only a distinct copy lets the source be
        // recycled.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * url 中的文件名（最后一个 / 之后，去掉 ? 参数）
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        // "a/b/c.jpg?x=1" loses its query to become "a/b/c.jpg", then yields "c.jpg". A string
        // without '/' comes back whole, and one ending in '/' yields "".
        String path = url;
        int query = path.indexOf('?');
        if (query > -1) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        return slash > -1 ? path.substring(slash + 1) : path;
    }
}
