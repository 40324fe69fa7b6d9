/*
 * Stores and reads single values in one private preferences file, choosing the typed
 * SharedPreferences call from the runtime class of the value or the default. saveData and getData
 * must agree on the type per key: a key written as an Integer and read with a String default
 * yields the default.
 */
package com.baidu.idl.face.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's shared preferences. The type stored or read follows the value / the
 * default passed in (String, Integer, Boolean, Float, Long). The file is the host app's
 * (SharePreferenceUtils), so values such as "baidu_verify_token" are visible to it.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "onecar_config";

    public static void saveData(Context context, String key, Object value) {
        if (context == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = getSp(context).edit();
        // A null value deletes the key, so a later getData returns the caller's default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background; a following getData in the same process already
        // sees the new value.
        editor.apply();
    }

    /**
     * Returns the stored value in the type of defValue, or defValue when nothing (or a value of
     * another type) is stored under key. A null defValue reads a String.
     */
    public static Object getData(Context context, String key, Object defValue) {
        if (context == null || key == null) {
            return defValue;
        }
        SharedPreferences sp = getSp(context);
        try {
            if (defValue == null || defValue instanceof String) {
                return sp.getString(key, (String) defValue);
            } else if (defValue instanceof Integer) {
                return sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                return sp.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Long) {
                return sp.getLong(key, (Long) defValue);
            }
        } catch (ClassCastException e) {
            // Reached when the stored value has another type than defValue; execution then falls
            // through to return defValue.
            e.printStackTrace();
        }
        return defValue;
    }

    private static SharedPreferences getSp(Context context) {
        // Going through the application context means every kind of context passed in reaches the
        // same file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
