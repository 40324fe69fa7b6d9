package com.altetro.onecar.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.fragment.message.CdMessageFragment;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SoundPoolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** Push: the broadcasts JPush sends to the manifest's MyJPushReceiver (its actions, category and extras). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Leaves no login singleton holding this test's Application for the tests that follow (see Session.forget). */
    @org.junit.After
    public void forgetLogin() {
        com.altetro.onecar.message.Session.forget(com.altetro.onecar.utils.loginUtil.LoginInfoUtil.class, "instance");
    }

    @org.junit.Before
    public void freshSoundPool() {
        Session.forget(SoundPoolUtil.class, "instance");
    }

    @Test
    public void aPushPlaysItsVoiceSetsTheRedDotAndOpeningItShowsTheMessages() throws Exception {
        MainActivity main = Session.login("cd_user", "cd123456");
        View dot = main.findViewById(R.id.image_dian);
        assertEquals(View.GONE, dot.getVisibility());

        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"soundType\":\"dingding\"}");
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertTrue(played("ding_ding"));

        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"soundType\":\"dingding\"}");
        Application app = RuntimeEnvironment.getApplication();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("jpush_flag", open.getStringExtra("jpush_flag"));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        MessageTest.messageList(opened, CdMessageFragment.class, 3);
        assertEquals(View.GONE, opened.findViewById(R.id.image_dian).getVisibility());
    }

    /** Schedule voices are off until the user turns them on; accepted ones on until turned off; unknown ones silent. */
    @Test
    public void theVoiceFollowsTheSoundTypeAndTheUsersVoiceSettings() throws Exception {
        Session.login("cd_user", "cd123456");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"soundType\":\"diaodu\"}");
        assertFalse(played("schedule"));
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"soundType\":\"yijiedan\"}");
        assertTrue(played("accepted"));
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"soundType\":\"other\"}");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "not json");
        assertFalse(played("schedule"));
    }

    /** What the JPush SDK broadcasts to the app's receiver: the action, the app's package as category, the extras. */
    static void push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新工单提醒");
        intent.putExtra("cn.jpush.android.ALERT", "您有新的工单待处理");
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app's sound pool played the raw sound (once loaded: the pool reports loads asynchronously; never asked for, never loaded). */
    public static boolean played(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field field = SoundPoolUtil.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(SoundPoolUtil.getInstance(app)));
        int raw = app.getResources().getIdentifier(name, "raw", app.getPackageName());
        assertTrue("no raw sound " + name, raw != 0);
        try {
            pool.notifyResourceLoaded(raw, true);
        } catch (IllegalArgumentException neverLoaded) {
            return false;
        }
        return pool.wasResourcePlayed(raw);
    }
}
