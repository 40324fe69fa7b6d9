/*
 * Picks storage locations for images: the shared storage root, or an app cache subfolder created
 * when it is missing.
 */
package com.telnelix.ocr_lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录
 */
public class FileUtils {

    /**
     * 存储根目录：外部存储已挂载时为外部存储根目录，否则为系统根目录
     */
    public static String getRootPath() {
        // The external root is used only when external storage reports itself mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * 图片缓存目录（应用外部缓存目录下的 ocr_image，无外部缓存时用内部缓存），不存在则创建
     */
    public static String getImageCacheDir(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, so the
        // internal cache is used instead.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "ocr_image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
