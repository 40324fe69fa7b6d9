/*
 * Collects the network operator name, device model, app version and IP details from ipinfo.io on a
 * new background thread. It packs them into one JSON string and hands it to the caller's callback
 * on the main thread. Any failure while building the result, including an unreadable IP response,
 * ends in onError instead. The helper runOnMainThread chooses between the activity's UI thread and
 * a main-looper Handler, depending on the Context passed.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class DeviceInfoUtils {
    private static Context context;
    private static Runnable runnable;

    /**
     * For each getDeviceInfo call, one of these is invoked on the main thread: onInfoReceived with
     * the JSON text, or onError with a message.
     */
    public interface InfoCallback {
        void onInfoReceived(String info);
        void onError(String error);
    }

    public static void getDeviceInfo(Context context, InfoCallback callback) {
        new Thread(() -> {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without a telephony service, the carrier field falls back to "Unknown".
                String networkOperator = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "Unknown";
                String deviceModel = android.os.Build.MODEL;
                String appVersion = "Unknown";
                // A missing package only logs the error and leaves appVersion as "Unknown"; it
                // does not fail the whole request.
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getOpPackageName(), 0);
                    appVersion = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
// 获取 IP 信息并解析为 JSONObject
                StringBuilder ipInfo = new StringBuilder();
                URL url = new URL("https://ipinfo.io/json?token=YOUR_IPINFO_TOKEN");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Read failures, including a connection failing in getInputStream, are only logged
                // here. ipInfo then stays empty, parsing "" as a JSONObject below throws, and the
                // caller gets onError instead of a partial result.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        ipInfo.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // disconnect runs whether reading worked or not, releasing the connection.
                    conn.disconnect();
                }

                JSONObject deviceInfoJson = new JSONObject();
                deviceInfoJson.put("carrier", networkOperator);
                deviceInfoJson.put("deviceModel", deviceModel);
                deviceInfoJson.put("appVersion", appVersion);
                // The IP response is nested as a JSON object, not a string, so its text must be
                // valid JSON.
                deviceInfoJson.put("ipInfo", new JSONObject(ipInfo.toString()));

                runOnMainThread(context, () -> callback.onInfoReceived(deviceInfoJson.toString()));
            } catch (Exception e) {
                e.printStackTrace();
                // e.getMessage() can be null, which gives "Error: null".
                runOnMainThread(context, () -> callback.onError("Error: " + e.getMessage()));
            }
        }).start();
    }

    /**
     * Called only from the worker thread, so runOnUiThread queues the task instead of running it
     * inline. Any Context that is not an AppCompatActivity, such as an application context, goes
     * through a Handler on the main Looper.
     */
    private static void runOnMainThread(Context context, Runnable runnable) {
        DeviceInfoUtils.context = context;
        DeviceInfoUtils.runnable = runnable;
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).runOnUiThread(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
