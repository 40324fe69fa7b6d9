/*
 * Keeps one ConsoleConfig for the whole process, parsed from a JSON asset on first use and shared
 * by every later getInstance call.
 */
package com.baidu.idl.face.example.manager;

import android.content.Context;
import android.util.Log;

import com.baidu.idl.face.example.model.ConsoleConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the console export (assets/console_config.json) once per process. Without the file, or
 * when it cannot be read, the defaults of ConsoleConfig are used.
 */
public class ConsoleConfigManager {

    private static final String TAG = "ConsoleConfigManager";
    private static final String CONFIG_FILE = "console_config.json";
    private static volatile ConsoleConfigManager instance;
    private final ConsoleConfig config;

    private ConsoleConfigManager(Context context) {
        config = ConsoleConfig.parse(readConfig(context));
    }

    public static ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConsoleConfigManager.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's; only the first
                    // caller's context is ever used, and later ones are ignored.
                    instance = new ConsoleConfigManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }

    private static JSONObject readConfig(Context context) {
        // Reads the whole asset in 4096-byte chunks and decodes it as UTF-8.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.w(TAG, "no console config, using defaults: " + e.getMessage());
            return null;
        }
    }
}
