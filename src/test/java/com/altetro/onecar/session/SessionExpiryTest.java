package com.altetro.onecar.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.start.StandIn;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Session expiry and kicked out: what a request's refusal does to the screens the user is on. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Before
    public void newProcess() {
        Session.newProcess();
    }

    @Test
    public void aRequestAnswered401OpensLoginAndFinishesTheOpenScreens() throws Exception {
        MainActivity main = Session.main("cd_user", "cd123456").get();
        // the server no longer knows the stored token
        SharePreferenceUtils.setString(main, "Authorization", "Bearer expired-0000");
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        assertTrue(StandIn.idleUntil(main::isFinishing));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("您的登录已过期，请重新登录。", StandIn.toast());
    }

    @Test
    public void loggedInOnAnotherDeviceShowsTheDialogThenLogin() throws Exception {
        MainActivity main = Session.main("cd_user", "cd123456").get();
        Session.loginElsewhere("cd_user", "cd123456", "another-phone-0002");
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        assertTrue(StandIn.idleUntil(() -> shownAlert() != null));
        Dialog dialog = shownAlert();
        assertTrue(Session.texts(dialog.getWindow().getDecorView()).contains("您的账号已在其他地方登录，如非本人操作，建议您尽快修改密码以保障账号安全"));
        assertFalse(SharePreferenceUtils.getBoolean(main, "isLogin", true));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }


    /** The alert dialog on screen: the app wraps one message view in a new dialog per call, so later ones fail. */
    private static Dialog shownAlert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing() && d.findViewById(R.id.tv_confirm) != null) {
                return d;
            }
        }
        return null;
    }
}
