/*
 * Converts density-independent sizes to pixels and prepares the shared folder where compressed
 * work-order pictures are written.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 图片相关的尺寸与目录
 */
public class PictureUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 工单图片（选图压缩后）的保存目录 /workorder/image/，不存在时创建
     */
    public static String getWorkorderRootDirectory() {
        // The path ends with a separator, so callers append a file name directly.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "workorder" + File.separator + "image" + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
