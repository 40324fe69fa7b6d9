/*
 * Simulates a JPush delivery by resolving the service the manifest declares for the SDK's
 * user-service action and starting it with notification extras, then checks what the app shows,
 * plays and opens. push builds and runs that service and drains the main looper; played reaches
 * the private sound pool inside SoundPoolUtil through reflection and checks it with
 * ShadowSoundPool. The @Before hook clears the SoundPoolUtil singleton so each test's pool is
 * built on its own Application, and pushes come after login because the red dot lives on the
 * logged-in MainActivity.
 */
package com.altetro.onecar.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.fragment.message.CdMessageFragment;
import com.altetro.onecar.jpush.MyJCommonService;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SoundPoolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** Push: a push delivered to the manifest's JPush service, which shows it and tells the manifest's MyJPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @org.junit.Before
    public void freshSoundPool() {
        // Nulls the static instance so the next getInstance call builds a pool on this test's
        // Application.
        Session.forget(SoundPoolUtil.class, "instance");
    }

    @Test
    public void aPushShowsTheNotificationPlaysItsVoiceSetsTheRedDotAndOpeningItShowsTheMessages() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View dot = main.findViewById(R.id.image_dian);
        // The red dot starts hidden, so its later visibility can only come from the push.
        assertEquals(View.GONE, dot.getVisibility());

        push("{\"soundType\":\"dingding\"}");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // 7 is the NOTIFICATION_ID that push puts on the delivery; the app posts the notification
        // under that id.
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("新工单提醒", shadowOf(shown).getContentTitle().toString());
        assertEquals("您有新的工单待处理", shadowOf(shown).getContentText().toString());
        assertEquals(View.VISIBLE, dot.getVisibility());
        // A soundType of "dingding" plays the raw sound named ding_ding.
        assertTrue(played("ding_ding"));

        // the user opens the notification
        shown.contentIntent.send();
        // Lets the pending intent's activity start run so the application shadow records it.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // The start comes from the Application, not from an activity, so it is read from the
        // application shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("jpush_flag", open.getStringExtra("jpush_flag"));
        // The push's extras are forwarded unchanged under the JPush extra key.
        assertEquals("{\"soundType\":\"dingding\"}", open.getStringExtra("cn.jpush.android.EXTRA"));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Building MainActivity with the notification's intent is how the jpush_flag extra reaches
        // the screen.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        MessageTest.messageList(opened, CdMessageFragment.class, 3);
        // Opening the messages from the notification hides the red dot again.
        assertEquals(View.GONE, opened.findViewById(R.id.image_dian).getVisibility());
    }

    /** Schedule voices are off until the user turns them on; accepted ones on until turned off; unknown ones silent. */
    @Test
    public void theVoiceFollowsTheSoundTypeAndTheUsersVoiceSettings() throws Exception {
        Session.login("cd_user", "cd123456");
        // "diaodu" maps to the schedule sound, which stays silent because that voice setting is
        // off by default.
        push("{\"soundType\":\"diaodu\"}");
        assertFalse(played("schedule"));
        // "yijiedan" maps to the accepted sound, which plays by default.
        push("{\"soundType\":\"yijiedan\"}");
        assertTrue(played("accepted"));
        // An unknown soundType and a payload that is not JSON must both be handled without
        // throwing and without playing the schedule sound.
        push("{\"soundType\":\"other\"}");
        push("not json");
        assertFalse(played("schedule"));
    }

    /**
     * A notification push as JPush hands it to the app: to the app's JPush service, found as its manifest declares
     * it (the SDK's action), with the push's id, title, alert and extras.
     */
    static void push(String extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so only a service this app declares for the
        // action can answer.
        Intent delivery = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        ResolveInfo declared = app.getPackageManager().resolveService(delivery, 0);
        // Fails if the manifest routes the action to any service other than MyJCommonService.
        assertEquals(MyJCommonService.class.getName(), declared.serviceInfo.name);
        delivery.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        delivery.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新工单提醒");
        delivery.putExtra("cn.jpush.android.ALERT", "您有新的工单待处理");
        delivery.putExtra("cn.jpush.android.EXTRA", extra);
        // The service class is loaded from the resolved name, so the test runs whatever the
        // manifest declares; startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(Class.forName(declared.serviceInfo.name).asSubclass(Service.class), delivery)
                .create().startCommand(0, 1);
        // Drains the main looper so the notification, sound and red dot updates run before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app's sound pool played the raw sound (once loaded: the pool reports loads asynchronously; never asked for, never loaded). */
    public static boolean played(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // soundPool is private to SoundPoolUtil, so it is read by reflection from the singleton
        // that getInstance returns.
        java.lang.reflect.Field field = SoundPoolUtil.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(SoundPoolUtil.getInstance(app)));
        // getIdentifier returns 0 when no raw resource has that name, which the next assertion
        // reports.
        int raw = app.getResources().getIdentifier(name, "raw", app.getPackageName());
        assertTrue("no raw sound " + name, raw != 0);
        try {
            // Completing the load is needed before the shadow can report a play; the catch treats
            // IllegalArgumentException as the pool never having loaded that sound.
            pool.notifyResourceLoaded(raw, true);
        } catch (IllegalArgumentException neverLoaded) {
            return false;
        }
        return pool.wasResourcePlayed(raw);
    }
}
