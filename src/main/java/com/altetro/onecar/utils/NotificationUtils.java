/*
 * Creates one silent notification channel and hands out notification builders bound to it. The
 * constructor registers the channel right away through a lazily fetched NotificationManager, so
 * any builder obtained later already has a channel to post to. The builder is returned unbuilt, so
 * callers can adjust it before calling build().
 */
package com.altetro.onecar.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;

/**
 * 8.0 以上带通知渠道的通知（定位前台服务使用）
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {
    private static final String CHANNEL_ID = "onecar_location";
    private static final String CHANNEL_NAME = "定位服务";
    private NotificationManager manager;

    /**
     * The channel is created on every construction. Registering an existing channel ID again adds
     * no second channel, so all instances share the one channel.
     */
    public NotificationUtils(Context base) {
        super(base);
        createChannel();
    }

    private void createChannel() {
        // Default importance, with vibration disabled and a null sound, keeps the ongoing location
        // notice visible but silent.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableVibration(false);
        channel.setSound(null, null);
        getManager().createNotificationChannel(channel);
    }

    /**
     * Looks up the system service once and caches it in manager; createChannel is its first
     * caller, during construction.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 点击通知打开首页
     */
    public Notification.Builder getAndroidChannelNotification(String title, String content) {
        Intent intent = new Intent(this, MainActivity.class);
        // Request code 0 and an unchanged intent mean repeated calls get the same PendingIntent.
        // FLAG_IMMUTABLE is mandatory for PendingIntents from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Tapping opens MainActivity, and setAutoCancel removes the notification after the tap.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.image_logo)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }
}
