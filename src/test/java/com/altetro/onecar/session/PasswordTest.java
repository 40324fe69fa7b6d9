/*
 * Covers the forgotten-password flow with an SMS code and the password change. Each is judged by
 * whether logins with the old and new passwords work afterwards. forgetWith fills the forgot form
 * with the code read through smsCode. loginWorks tries one login on a fresh LoginActivity and
 * waits for success or a refusal. Because tests change pw_user's password, restore resets it
 * through PHONE after every test, pass or fail, so each test starts from pw123456.
 */
package com.altetro.onecar.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.my.AccountAndSecurityActivity;
import com.altetro.onecar.activity.my.ChangePwdActivity;
import com.altetro.onecar.activity.my.ForgetPasswordActivity;
import com.altetro.onecar.fragment.MyFragment;
import com.altetro.onecar.start.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Forgot password (SMS code) and change password; pw_user's password is set back afterwards. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * Every form in these tests uses this phone, and restore resets the password through it.
     */
    private static final String PHONE = "13800001010";

    @Before
    public void newProcess() {
        StandIn.await();
    }

    @After
    public void restore() throws Exception {
        Session.resetPassword(PHONE, "pw123456");
    }

    @Test
    public void forgotPasswordFromLoginSetsTheNewPasswordWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        com.altetro.onecar.start.StandIn.click(login.findViewById(R.id.tv_forget_pwd));
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        // The same password twice passes the form's own checks, so the server's answer decides the
        // outcome.
        forgetWith(forget, "newpw2024", "newpw2024");
        assertTrue(StandIn.idleUntil(forget::isFinishing));
        assertEquals("密码修改成功", StandIn.toast());

        // The old password must now fail and the new one must work.
        assertFalse(loginWorks("pw_user", "pw123456"));
        assertTrue(loginWorks("pw_user", "newpw2024"));
    }

    @Test
    public void forgotPasswordRefusesEmptyAndMismatchedFieldsWithTheAppsMessages() throws Exception {
        // The activity is built without an intent, and no SMS code is requested in this test.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.ed_phone_numb)).setText(PHONE);
        // With only the phone filled in, the first refusal is for the missing code.
        StandIn.click(forget.findViewById(R.id.sl_forget_password_btn));
        assertEquals("请输入验证码", StandIn.toast());
        ((EditText) forget.findViewById(R.id.ed_verification_code)).setText("123456");
        ((EditText) forget.findViewById(R.id.ed_password_new)).setText("newpw2024");
        ((EditText) forget.findViewById(R.id.ed_password_confirm)).setText("newpw2025");
        StandIn.click(forget.findViewById(R.id.sl_forget_password_btn));
        assertEquals("两次密码不一致", StandIn.toast());
        ((EditText) forget.findViewById(R.id.ed_password_new)).setText("12345678");
        ((EditText) forget.findViewById(R.id.ed_password_confirm)).setText("12345678");
        // A password of eight digits alone is refused because it has no letter.
        StandIn.click(forget.findViewById(R.id.sl_forget_password_btn));
        assertEquals("密码必须包含字母和数字", StandIn.toast());
        // a wrong SMS code: the server's refusal
        ((EditText) forget.findViewById(R.id.ed_password_new)).setText("newpw2024");
        ((EditText) forget.findViewById(R.id.ed_password_confirm)).setText("newpw2024");
        // All the form's checks now pass, so the request goes out and the refusal arrives
        // asynchronously.
        StandIn.click(forget.findViewById(R.id.sl_forget_password_btn));
        assertTrue(StandIn.idleUntil(() -> "验证码错误".equals(StandIn.toast())));
        // After the refusal the screen stays open and the old password still works.
        assertFalse(forget.isFinishing());
        assertTrue(loginWorks("pw_user", "pw123456"));
    }

    @Test
    public void changePasswordFromAccountAndSecurityKeepsTheNewPassword() throws Exception {
        MainActivity main = StandIn.logIn("pw_user", "pw123456");
        StandIn.click(main.findViewById(R.id.rl_tab_my));
        assertTrue(StandIn.idleUntil(() -> Session.shownTab(main) instanceof MyFragment));
        StandIn.click(main.findViewById(R.id.relatSuggest2));
        AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIn.click(account.findViewById(R.id.rl_change_pwd));
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // the button waits for all three fields
        assertFalse(change.findViewById(R.id.btnChangePassword).isEnabled());
        ((EditText) change.findViewById(R.id.ed_pwd)).setText("pw123456");
        ((EditText) change.findViewById(R.id.ed_newpwd)).setText("changed99");
        ((EditText) change.findViewById(R.id.ed_newpwd2)).setText("changed98");
        // Mismatched new passwords are refused with a toast that is read straight away.
        StandIn.click(change.findViewById(R.id.btnChangePassword));
        assertEquals("两次输入的新密码不一致", StandIn.toast());
        ((EditText) change.findViewById(R.id.ed_newpwd2)).setText("changed99");
        StandIn.click(change.findViewById(R.id.btnChangePassword));
        // Success finishes the activity, and the toast is read after that.
        assertTrue(StandIn.idleUntil(change::isFinishing));
        assertEquals("密码修改成功", StandIn.toast());

        assertFalse(loginWorks("pw_user", "pw123456"));
        assertTrue(loginWorks("pw_user", "changed99"));
    }

    /** Phone, SMS code (the stand-in's record of the message sent), new password twice, submit. */
    private static void forgetWith(ForgetPasswordActivity forget, String password, String confirm) throws Exception {
        ((EditText) forget.findViewById(R.id.ed_phone_numb)).setText(PHONE);
        // The test waits for the code-sent toast so that smsCode reads a code that has been sent.
        StandIn.click(forget.findViewById(R.id.sl_get_code));
        assertTrue(StandIn.idleUntil(() -> "验证码已发送,请注意查收".equals(StandIn.toast())));
        ((EditText) forget.findViewById(R.id.ed_verification_code)).setText(smsCode());
        ((EditText) forget.findViewById(R.id.ed_password_new)).setText(password);
        ((EditText) forget.findViewById(R.id.ed_password_confirm)).setText(confirm);
        StandIn.click(forget.findViewById(R.id.sl_forget_password_btn));
    }

    private static String smsCode() throws Exception {
        return Session.smsCode(PHONE);
    }

    /**
     * Tries one login on a fresh LoginActivity and returns whether the activity finished. The
     * toast count is taken before the attempt: with 3 toasts, a count of 4 shows a new one. The
     * captcha drawable is compared by identity, so the wait ends on success or on a refusal that
     * has drawn a new captcha.
     */
    private static boolean loginWorks(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int before = Session.toasts().size();
        Session.attempt(login, user, password);
        android.widget.ImageView captcha = login.findViewById(R.id.iv_code);
        Object used = captcha.getDrawable();
        // a refused login shows the refusal and draws a new captcha: let it arrive before the next attempt asks for one
        assertTrue(StandIn.idleUntil(() -> login.isFinishing()
                || Session.toasts().size() > before && captcha.getDrawable() != used));
        // A finishing LoginActivity is taken as an accepted login.
        return login.isFinishing();
    }
}
