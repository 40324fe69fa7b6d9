/*
 * Helpers for the offline viewers. localFile turns the strFilePath extra into an existing regular
 * file, or null. openInReader picks a type from that file's extension and opens the file in the
 * given TbsReaderView, or through QbSdk.openFileReader when the view declines that type. Callers
 * check for null first, since openInReader expects a real file.
 */
package com.altetro.onecar.activity.offlineFile;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.altetro.onecar.utils.ToastUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.HashMap;

/**
 * Shared by the offline viewers: the local file behind strFilePath, and opening it in the TBS
 * reader the way WordActivity does.
 */
final class OfflineFiles {

    private OfflineFiles() {
    }

    /**
     * A plain path or a file:// uri; null when there is no such file.
     */
    static File localFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String path = filePath.startsWith("file://") ? filePath.substring("file://".length()) : filePath;
        File file = new File(path);
        // Directories and missing paths both give null, so callers need only one check.
        return file.isFile() ? file : null;
    }

    /**
     * The type is the file's extension, e.g. "doc" or "xlsx"; when the reader cannot take it the
     * file goes to QbSdk's file reader.
     */
    static void openInReader(Context context, TbsReaderView readerView, File file, String defaultType) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension wins over defaultType: "Plan.XLSX" gives "xlsx", while "notes." (the dot
        // is last) and "README" (no dot) fall back to defaultType.
        String type = dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : defaultType;
        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", file.getPath());
        localBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        try {
            // preOpen asks the reader view whether it can show this type; only then is the bundle
            // with filePath and tempPath opened in place.
            if (readerView.preOpen(type, false)) {
                readerView.openFile(localBundle);
            } else {
                // 调用第三方软件打开
                HashMap<String, String> params = new HashMap<>();
                params.put("style", "1");
                params.put("local", "true");
                params.put("memuData", "1");
                QbSdk.openFileReader(context, file.getPath(), params, s -> {
                });
                ToastUtils.showToasts("本地插件加载失败,使用第三方工具打开");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
