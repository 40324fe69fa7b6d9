/*
 * Turns a file or content Uri into a path that ordinary File APIs can open. getFileAbsolutePath
 * either returns the path directly or resolves a real path through getRealPath and queryData (the
 * MediaStore _data column). Otherwise it copies the bytes with copyToCache, which returns a path
 * or throws.
 */
package com.example.fileselector.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri转文件路径
 */
public class UriUtils {

    /**
     * Returns a readable file path for the uri. file:// gives its path. For content:// the real
     * path is looked up (external-storage documents, media documents, the _data column) before
     * Android 10; from Android 10 on, or when no readable path is found, the content is copied
     * into the app's cache ("uri_files") under its display name.
     *
     * @return the path, or null for a null uri or an unsupported scheme
     * @throws IOException when the content cannot be copied
     */
    public static String getFileAbsolutePath(Context context, Uri uri) throws IOException {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Other schemes, such as http, are not handled and give null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // On Android 10 and later the path lookup is skipped and the content is always copied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String path = getRealPath(context, uri);
            // A path that is found but cannot be read also falls back to the copy.
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
        }
        return copyToCache(context, uri);
    }

    private static String getRealPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:value; e.g. primary:DCIM/a.jpg gives split[0]
            // primary and split[1] DCIM/a.jpg, which resolves to the external storage root plus
            // /DCIM/a.jpg.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                // Other volumes are not resolved here; null leads to the cache copy.
                return null;
            }
            // A media document id such as image:42 selects the image table and queries the row
            // whose _ID is 42; unknown types use the generic files table.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return queryData(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            // A raw: id already holds the path after the prefix; e.g. raw:/sdcard/a.pdf gives
            // /sdcard/a.pdf.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
        }
        // Plain content Uris, and documents not matched above, query the _data column of the Uri
        // itself.
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no _data column, which yields
                // null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Any provider failure, such as a security or argument exception, is reported as no
            // path.
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only DISPLAY_NAME was requested, so it is column 0.
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            // Without a display name, the current millis and the last path segment form the name.
            name = System.currentTimeMillis() + "_" + uri.getLastPathSegment();
        }
        // The external cache is preferred; the internal cache is used when external storage is
        // unavailable.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "uri_files");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // getName drops any directory part of the display name, so the copy lands directly in
        // uri_files; an existing file with the same name is overwritten.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file.getAbsolutePath();
    }
}
