/*
 * Checks the first start and the login screen. One test builds SplashActivity, expects the
 * agreement dialog with its texts, taps agree, and checks the stored consent and the LoginActivity
 * start. The other drives LoginActivity through an empty submit, a wrong password and a correct
 * one. attempt fills in the whole form, fetching a captcha first, and reports the toast that
 * followed.
 */
package com.altetro.onecar.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.AgreementPolicyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: AppContext and the launcher SplashActivity, as Android starts them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void standIn() {
        StandIn.await();
    }

    @Test
    public void splashFetchesTheAgreementAndAfterConsentOpensLogin() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog appears only after the splash has fetched the agreement, so it is polled for.
        assertTrue(StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgreementPolicyDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Compared as an ordered list, so both the texts and their layout order must match.
        assertEquals(java.util.Arrays.asList("使用本应用前，请阅读并同意服务协议和隐私协议", "同意", "不同意", "《服务协议》", "《隐私协议》"),
                StandIn.texts(dialog.getWindow().getDecorView()));
        com.altetro.onecar.start.StandIn.click(dialog.findViewById(R.id.tvAgree));
        // The default false means consent counts only if true was actually stored.
        assertTrue(SharePreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), SplashActivity.agreePolicy, false));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordThenASeededUserOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Submitting with every field empty is refused with a toast before any request is made.
        StandIn.click(login.findViewById(R.id.btn_LoginCommit));
        assertEquals("请输入用户名", StandIn.toast());

        assertEquals(REFUSED, attempt(login, "cd_user", "wrong-password"));
        // A refused login starts no activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // The returned toast is ignored here; success is judged by the started MainActivity and
        // the stored login values.
        attempt(login, "cd_user", "cd123456");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharePreferenceUtils.getString(login, "Authorization").startsWith("Bearer "));
        assertTrue(SharePreferenceUtils.getBoolean(login, "isLogin", false));
        assertEquals("cd_user", SharePreferenceUtils.getString(login, "myUsername"));
    }

    private static final String REFUSED = "用户名、密码或验证码错误";

    /** Types the account, fetches a captcha, types it and the password, and taps login; the toast shown, if any. */
    private static String attempt(LoginActivity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.ed_Loginname)).setText(user);
        ImageView captcha = login.findViewById(R.id.iv_code);
        // Remembers the current drawable object; the wait below compares identity, so any new
        // drawable, including the first after none, counts as a fresh captcha.
        Object shown = captcha.getDrawable();
        StandIn.click(captcha);
        assertTrue(StandIn.idleUntil(() -> captcha.getDrawable() != shown));
        // Read only after the new image is shown, so the code belongs to this captcha.
        String code = StandIn.captcha(user);
        ((EditText) login.findViewById(R.id.ed_Loginpwd)).setText(password);
        ((EditText) login.findViewById(R.id.ed_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // The drawable submitted with this attempt, used below to see that a refusal draws
        // another.
        Object used = captcha.getDrawable();
        // an earlier attempt's toast must not count as this one's answer
        ShadowToast.reset();
        StandIn.click(login.findViewById(R.id.btn_LoginCommit));
        // Ends on either outcome: a finishing activity for success, or the refusal toast.
        StandIn.idleUntil(() -> login.isFinishing() || REFUSED.equals(StandIn.toast()));
        // Only a refused attempt waits for a redrawn captcha; a successful one returns at once.
        if (!login.isFinishing()) {
            // a refused login draws a new captcha
            assertTrue(StandIn.idleUntil(() -> captcha.getDrawable() != used));
        }
        // The toast shown after this attempt's submit, or whatever StandIn.toast() reports when
        // none was shown.
        return StandIn.toast();
    }
}
