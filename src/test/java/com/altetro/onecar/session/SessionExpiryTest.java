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
import org.robolectric.shadows.ShadowToast;

/** Session expiry and kicked out: what a request's refusal does to the screens the user is on. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Before
    public void newProcess() {
        // logIn calls await again; the backend is still reset only once, because await keys its
        // reset on the test's Application.
        StandIn.await();
    }

    @Test
    public void aRequestAnswered401OpensLoginAndFinishesTheOpenScreens() throws Exception {
        MainActivity main = StandIn.logIn("cd_user", "cd123456");
        // the server no longer knows the stored token
        SharePreferenceUtils.setString(main, "Authorization", "Bearer expired-0000");
        ShadowToast.reset();
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        // Both must hold: the home finishing and the app's own toast view showing the expiry text.
        assertTrue(StandIn.idleUntil(() -> main.isFinishing() && "您的登录已过期，请重新登录。".equals(StandIn.toast())));
        // getNextStartedActivity removes the intent it returns, so it is read exactly once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** to_user: no other package logs in with it, so its login elsewhere ends no other test's session. */
    @Test
    public void loggedInOnAnotherDeviceShowsTheDialogThenLogin() throws Exception {
        MainActivity main = StandIn.logIn("to_user", "to123456");
        // Runs after the app's own login, so the token the app holds is the older of the two.
        Session.loginElsewhere("to_user", "to123456", "another-phone-0002");
        ShadowDialog.reset();
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        // The app learns of the other login only through its next request, hence the tab tap
        // before this wait.
        assertTrue(StandIn.idleUntil(() -> shownAlert() != null));
        Dialog dialog = shownAlert();
        assertTrue(Session.texts(dialog.getWindow().getDecorView()).contains("您的账号已在其他地方登录，如非本人操作，建议您尽快修改密码以保障账号安全"));
        // The default of true makes this pass only when the app has actually stored false.
        assertFalse(SharePreferenceUtils.getBoolean(main, "isLogin", true));
        // Until the dialog is confirmed, no login screen is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        com.altetro.onecar.start.StandIn.click(dialog.findViewById(R.id.tv_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** dev_user is bound to its registered phone: a login from this one is refused, the app shows its id to bind. */
    @Test
    public void aLoginFromAnUnregisteredDeviceShowsTheDeviceIdToCopy() throws Exception {
        // Built directly and not through logIn, because this login is expected to be refused;
        // @Before has already run await.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowToast.reset();
        Session.attempt(login, "dev_user", "dev123456");
        // The expected text is built from the same CommonUtil.getDeviceId() that the app shows.
        String shown = "提示: 该设备id为" + CommonUtil.getDeviceId();
        assertTrue(StandIn.idleUntil(() -> devicePopup() != null
                && shown.equals(((TextView) devicePopup().getContentView().findViewById(R.id.tv_container)).getText().toString())));
        // Tapping the id text is what copies it to the clipboard.
        com.altetro.onecar.start.StandIn.click(devicePopup().getContentView().findViewById(R.id.tv_container));
        ClipboardManager clipboard = (ClipboardManager) login.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CommonUtil.getDeviceId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("设备号复制成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // With the false default, an account that was never stored as logged in also passes.
        assertFalse(SharePreferenceUtils.getBoolean(login, "isLogin", false));
    }

    /** A request the server never answers is a time-out: the app's hint, and the user stays logged in. */
    @Test
    public void aRequestWithoutAnswerShowsTheTimeoutHintAndKeepsTheUserIn() throws Exception {
        MainActivity main = StandIn.logIn("to_user", "to123456");
        ShadowToast.reset();
        // Only the tab tap and the wait run with the network cut; the checks below run with the
        // proxy restored.
        Session.withoutNetwork(() -> {
            StandIn.click(main.findViewById(R.id.rl_tab_my));
            // the tab's several requests each time out: the first hints shortly (the fourth would give the long hint)
            assertTrue(StandIn.idleUntil(() -> Session.toasts().contains("网络连接超时,请稍候重试")));
        });
        // The time-out must not be reported with this account message, finish the home or clear
        // isLogin.
        assertFalse(Session.toasts().contains("未找到符合要求的账号信息"));
        assertFalse(main.isFinishing());
        assertTrue(SharePreferenceUtils.getBoolean(main, "isLogin", false));
    }

    /** The device popup on screen (SignDevicePopWindow), if any. */
    private static PopupWindow devicePopup() {
        // Only the latest popup is looked at; an older popup still showing is not found.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A shown popup counts only when its content has tv_container, the id text of the device
        // popup.
        return p != null && p.isShowing() && p.getContentView().findViewById(R.id.tv_container) != null ? p : null;
    }

    /** The alert dialog on screen: the app wraps one message view in a new dialog per call, so later ones fail. */
    private static Dialog shownAlert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // tv_confirm tells the app's message dialog apart from other AlertDialogs, such as the
            // update offer.
            if (d instanceof android.app.AlertDialog && d.isShowing() && d.findViewById(R.id.tv_confirm) != null) {
                return d;
            }
        }
        return null;
    }
}
