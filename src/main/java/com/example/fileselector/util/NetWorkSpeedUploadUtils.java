/*
 * Measures this app's upload rate once per second and reports it as text to a caller-supplied
 * Handler. startShowNetSpeed takes a baseline byte count and time. A single scheduled thread then
 * computes the difference on each tick and posts the formatted speed, and stopNetSpeed shuts that
 * thread down. MyHandler is an optional main-thread receiver that stops delivering once its
 * activity is gone.
 */
package com.example.fileselector.util;

import android.app.Activity;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 上传网速：每秒统计一次本应用（不支持时为全部）发送的字节数，以 what = 21234、obj = "xx KB/s"
 * 的消息发给传入的Handler
 */
public class NetWorkSpeedUploadUtils {

    public static final int MSG_NET_SPEED = 21234;
    private static final long PERIOD_MS = 1000L;

    private final Context context;
    private final Handler handler;
    /**
     * A fresh executor is created on every start and is null while stopped; start and stop are
     * synchronized so they do not race on this field.
     */
    private ScheduledExecutorService executor;
    private long lastTxBytes;
    private long lastTime;

    public NetWorkSpeedUploadUtils(Context context, Handler handler) {
        // Only the application context is kept, so the timer thread holds no activity.
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * 开始统计网速；重复调用会重新开始
     */
    public synchronized void startShowNetSpeed() {
        // Stopping first ensures at most one timer runs at a time.
        stopNetSpeed();
        // The baseline makes the first tick report only the bytes sent during its first second.
        lastTxBytes = getTxBytes();
        lastTime = System.currentTimeMillis();
        executor = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes one period after start, never immediately.
        executor.scheduleAtFixedRate(this::showNetSpeed, PERIOD_MS, PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * 停止统计网速
     */
    public synchronized void stopNetSpeed() {
        if (executor != null) {
            // Interrupts a tick in progress; a message already sent still reaches the handler.
            executor.shutdownNow();
            executor = null;
        }
    }

    private long getTxBytes() {
        long bytes = TrafficStats.getUidTxBytes(context.getApplicationInfo().uid);
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = TrafficStats.getTotalTxBytes();
        }
        // Falls back from the per-app counter to the device total, and to 0 when neither is
        // available, so the speed then reads 0.0 KB/s.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    private void showNetSpeed() {
        long nowTxBytes = getTxBytes();
        long nowTime = System.currentTimeMillis();
        // At least 1 ms, so two ticks with the same timestamp cannot divide by zero.
        long interval = Math.max(1, nowTime - lastTime);
        // bytes per millisecond * 1000 / 1024 = KB per second
        double speed = Math.max(0, nowTxBytes - lastTxBytes) * 1000d / interval / 1024d;
        // Example: 51200 bytes over 1000 ms gives 51200 * 1000 / 1000 / 1024 = 50.0 KB/s; max(0,
        // ...) turns a counter that went backwards into 0. The new readings become the baseline
        // for the next tick.
        lastTxBytes = nowTxBytes;
        lastTime = nowTime;
        Message msg = handler.obtainMessage(MSG_NET_SPEED);
        // Locale.CHINA fixes '.' as the decimal separator whatever the device locale.
        msg.obj = String.format(Locale.CHINA, "%.1f KB/s", speed);
        handler.sendMessage(msg);
    }

    /**
     * Main-thread handler tied to an activity's lifecycle: pending messages are dropped when the
     * activity is destroyed, and messages arriving after that are ignored.
     */
    public static class MyHandler extends Handler implements LifecycleEventObserver {

        /**
         * Weak, so a pending message does not keep a finished activity alive.
         */
        private final WeakReference<Activity> activityRef;

        public MyHandler(Activity activity, Handler.Callback callback) {
            super(Looper.getMainLooper(), callback);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            Activity activity = activityRef.get();
            // Messages arriving after the activity finishes or is destroyed are dropped before the
            // callback sees them.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            super.dispatchMessage(msg);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // A null token removes every pending message and callback of this handler. This
                // runs only if the caller has registered the handler as a lifecycle observer.
                removeCallbacksAndMessages(null);
                // Unregistering keeps the handler out of the destroyed lifecycle's observer list.
                source.getLifecycle().removeObserver(this);
            }
        }
    }
}
