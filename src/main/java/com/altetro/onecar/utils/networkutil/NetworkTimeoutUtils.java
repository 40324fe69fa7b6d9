/*
 * Counts network timeouts for a weakly held Activity, showing a short toast and logging each time,
 * and every third timeout after the first cycle a longer toast pointing to the network check,
 * logged with the flag true.
 */
package com.altetro.onecar.utils.networkutil;

import android.app.Activity;

import com.altetro.onecar.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class NetworkTimeoutUtils {

    /**
     * The Activity passed is kept weakly. A later argument replaces it once the held one has been
     * collected.
     */
    public static NetworkTimeoutUtils getInstance(Activity act){
        // The first call creates the shared instance; later calls reuse it and its counter.
        if (instance == null){
            instance = new NetworkTimeoutUtils(act);
        } else if (instance.act.get() == null) {
            instance.act = new WeakReference<>(act);
        }
        return instance;
    }

    private static NetworkTimeoutUtils instance;

    /**
     * Timeouts since the last long toast.
     */
    int timeoutNumb = 0;
    WeakReference<Activity> act;

    public NetworkTimeoutUtils(Activity a) {
        act = new WeakReference<>(a);
    }

    public void tryTimeout(String url, String networkParams) {

        // Once the Activity is collected the call returns without counting or toasting.
        if (act.get() == null) {
            return;
        }

        // Trace: counts 0, 1, 2 give short toasts; at 3 the long toast fires, the count resets to
        // 0 and then becomes 1, so the first long toast is on the 4th timeout and later ones on
        // every 3rd.
        if (timeoutNumb == 3) {
            ToastUtils.showToasts("网络连接超时,您的网络情况不太理想," +
                    "建议转到  '我的'- '网络检测'处,检测当前网络后重试", 1);
            timeoutNumb = 0;
            NetworkLogUtils.uploadTimeoutInfo(url, networkParams, true, act);
        } else if (timeoutNumb < 3) {
            ToastUtils.showToasts("网络连接超时,请稍候重试");
            NetworkLogUtils.uploadTimeoutInfo(url, networkParams, false, act);
        }
        timeoutNumb++;
    }

}
