/*
 * Puts plain text on the system clipboard, through either the application context or a given one.
 */
package com.altetro.onecar.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.altetro.onecar.application.AppContext;

/**
 * 剪切板工具
 */
public class ClipboardUtils {

    /**
     * 复制文本到剪切板（使用应用 context）
     */
    public static void copyText(String text) {
        copyToClipboard(AppContext.getInstance(), text);
    }

    public static void copyToClipboard(Context context, String text) {
        // getSystemService may return null, and the copy is then skipped without any error.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // null text is copied as an empty string, and "text" is only the clip's label.
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
