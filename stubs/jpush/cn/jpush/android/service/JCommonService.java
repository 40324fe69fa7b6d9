// Stand-in for JPush / JCore (cn.jpush, cn.jiguang), not the SDK itself. There is no push server or
// connection here: a push reaches the app as an intent to this service (the app's subclass, declared in
// its manifest), which does what the SDK does with a notification push: shows the notification, tells the
// app's receiver (NOTIFICATION_RECEIVED) and, when the user opens the notification, NOTIFICATION_OPENED.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle push = intent == null ? null : intent.getExtras();
        if (push != null && push.containsKey("cn.jpush.android.ALERT")) {
            int id = push.getInt("cn.jpush.android.NOTIFICATION_ID");
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            Notification notification = new Notification.Builder(this, "jpush")
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle(push.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))
                    .setContentText(push.getString("cn.jpush.android.ALERT"))
                    .setContentIntent(PendingIntent.getBroadcast(this, id, toApp("cn.jpush.android.intent.NOTIFICATION_OPENED", push),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build();
            manager.notify(id, notification);
            sendBroadcast(toApp("cn.jpush.android.intent.NOTIFICATION_RECEIVED", push));
        }
        return START_NOT_STICKY;
    }

    /** The SDK's broadcast to the app's own receiver: its action, the app's package as category, the push's extras. */
    private Intent toApp(String action, Bundle push) {
        return new Intent(action).addCategory(getPackageName()).setPackage(getPackageName()).putExtras(push);
    }
}
