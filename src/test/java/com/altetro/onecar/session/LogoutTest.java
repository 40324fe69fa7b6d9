/*
 * Logs in, opens the My tab and logs out through its confirm popup, then checks what logout leaves
 * behind. LoginActivity must start on a cleared new task, MainActivity must be finishing, and the
 * stored login flag and keys must be emptied. A new SplashActivity must then send the user to
 * LoginActivity.
 */
package com.altetro.onecar.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.fragment.MyFragment;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logout from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void newProcess() {
        StandIn.await();
    }

    @Test
    public void logoutFromMyConfirmsClearsTheStoredLoginAndOpensLoginOnANewTask() throws Exception {
        // The policy flag is set first so that the SplashActivity built at the end is expected to
        // go on to LoginActivity.
        SharePreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), SplashActivity.agreePolicy, true);
        MainActivity main = StandIn.logIn("cd_user", "cd123456");
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        assertTrue(StandIn.idleUntil(() -> Session.shownTab(main) instanceof MyFragment));
        StandIn.click(main.findViewById(R.id.rl_Exit));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        // Nothing may be started until the popup is confirmed.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        com.altetro.onecar.start.StandIn.click(confirm.getContentView().findViewById(R.id.tv_confirm));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Equality means exactly these two flags are set: the back stack is cleared and no other
        // flag is present.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(main.isFinishing());
        // Because the read defaults to true, both a missing key and a stored true fail the check.
        assertFalse(SharePreferenceUtils.getBoolean(main, "isLogin", true));
        // Each key is the assert message, so a failure names the key that kept its value.
        for (String key : new String[] {"pwd", "myUsername", "sub", "REFRESH_TOKEN", "homeMenuPage"}) {
            assertEquals(key, "", SharePreferenceUtils.getString(main, key, ""));
        }
        // the next start asks for a login again
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek waits without consuming the intent, and get then takes that same intent.
        assertTrue(StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
