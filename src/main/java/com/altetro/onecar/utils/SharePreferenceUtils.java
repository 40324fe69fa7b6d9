/*
 * Reads and writes typed values in the one private preferences file onecar_config. Every accessor
 * resolves the file through getSp, which prefers the given context's application context and falls
 * back to the AppContext instance when context is null. The map helpers always take that fallback
 * and store the map as a JSON string. Writes use apply, so later reads see them at once while the
 * disk write finishes in the background.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.altetro.onecar.application.AppContext;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.util.Map;

/**
 * SharedPreferences 工具类。所有值存在同一个文件里，取值时没有存过的 key 返回默认值。
 */
public class SharePreferenceUtils {
    private static final String FILE_NAME = "onecar_config";

    /**
     * Using the application context keeps no Activity alive. A null context only works once
     * AppContext.getInstance() returns a live instance.
     */
    private static SharedPreferences getSp(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : null;
        if (ctx == null) {
            ctx = AppContext.getInstance();
        }
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有存过时返回 ""
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // Reading a key that was stored as another type throws ClassCastException from
        // SharedPreferences rather than returning defValue.
        return getSp(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void setlong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static long getlong(Context context, String key) {
        return getlong(context, key, 0L);
    }

    public static long getlong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        // Removing a key that was never stored does nothing.
        getSp(context).edit().remove(key).apply();
    }

    /**
     * map 以 json 保存在 key 下
     */
    public static void setMap(String key, Map<String, String> map) {
        // Gson writes a null map as the text null, which getMap reads back as null.
        getSp(null).edit().putString(key, GsonFactory.getSingletonGson().toJson(map)).apply();
    }

    /**
     * 没有存过或解析失败时返回 null；读出的 map 保持保存时的顺序
     */
    public static Map<String, String> getMap(String key) {
        String json = getSp(null).getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
            // Map<String, String>. Malformed JSON throws and becomes null.
            return GsonFactory.getSingletonGson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
