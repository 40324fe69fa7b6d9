/*
 * Runs the login screen. Three text watchers keep the trimmed account, password and captcha text
 * in fields. A captcha picture is requested for one account and drawn from a base64 answer. The
 * login post goes out only after every field is filled and the agreement box is ticked. Both
 * requests go through the inherited httpDao and come back to onSuccess or onErr, which tell them
 * apart by request code. codeUserName records which account the shown captcha belongs to, and
 * every refused login asks for a fresh captcha.
 */
package com.altetro.onecar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.my.ForgetPasswordActivity;
import com.altetro.onecar.activity.web.AgreementWeb;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.loginUtil.LoginInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 * Account, password and image captcha; the agreement box must be ticked. A successful answer of
 * Membership/AppLogin is stored by LoginInfoUtil (tokens, roles, menus), then MainActivity opens.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request codes given to httpDao.post. onSuccess and onErr branch on them, so the two values
     * must differ.
     */
    private static final int ID_IMAGE_CODE = 1; //获取图片验证码
    private static final int ID_LOGIN = 2; //账号登录

    @BindView(R.id.btn_LoginCommit)
    Button btnLoginCommit;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_code)
    ImageView ivCode;

    private String userName = "";
    private String password = "";
    private String verifyCode = "";
    /**
     * The account the shown captcha was issued for; empty while no captcha is shown.
     */
    private String codeUserName = "";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_login, false);
        EditText edName = findViewById(R.id.ed_Loginname);
        // The last account that logged in is offered again; the password is typed each time.
        String localName = SharePreferenceUtils.getString(this, "localName");
        if (!TextUtils.isEmpty(localName)) {
            // getImageCode reads userName, not the field, so the captcha fetched for the stored
            // account relies on afterNameTextChanged having run for this setText.
            edName.setText(localName);
            getImageCode();
        }
        // The tick is saved only after a successful login (see onSuccess), so on a first start the
        // box is unticked.
        cbAgree.setChecked(SharePreferenceUtils.getBoolean(this, "isCbAgree", false));
        initAgreement();
        // A captcha belongs to one account, so it is fetched when the code field is entered.
        findViewById(R.id.ed_code).setOnFocusChangeListener((v, hasFocus) -> {
            // Example: userName "a" and codeUserName "a" means no request. If the user edits the
            // account to "ab" and then focuses the code field, a captcha for "ab" is requested. An
            // empty account never triggers a request.
            if (hasFocus && !TextUtils.isEmpty(userName) && !TextUtils.equals(userName, codeUserName)) {
                getImageCode();
            }
        });
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> startActivity(ForgetPasswordActivity.class));
    }

    /**
     * 《服务协议》 and 《隐私政策》 open AgreementWeb with the tags it knows.
     */
    private void initAgreement() {
        String service = "《服务协议》";
        String privacy = "《隐私政策》";
        String text = "我已阅读并同意" + service + "和" + privacy;
        SpannableString spannable = new SpannableString(text);
        // indexOf finds each title inside the built text, so the span offsets stay right if the
        // wording around them changes. If a title appeared twice, only its first occurrence would
        // be linked.
        int serviceStart = text.indexOf(service);
        int privacyStart = text.indexOf(privacy);
        // The tag strings are what AgreementWeb receives in its "tag" extra. EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge of a title out of the link.
        spannable.setSpan(new AgreementSpan("serviceAgreement"), serviceStart, serviceStart + service.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreementSpan("privacyAgreement"), privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannable);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the titles would not react.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An inner, non-static class, so that onClick can start the page from LoginActivity.this.
     */
    private class AgreementSpan extends ClickableSpan {
        private final String tag;

        AgreementSpan(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(LoginActivity.this, AgreementWeb.class);
            intent.putExtra("tag", tag);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(0xFF3E74FA);
            ds.setUnderlineText(false);
        }
    }

    @OnTextChanged(value = R.id.ed_Loginname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterNameTextChanged(Editable s) {
        userName = s.toString().trim();
    }

    @OnTextChanged(value = R.id.ed_Loginpwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPwdTextChanged(Editable s) {
        password = s.toString().trim();
    }

    @OnTextChanged(value = R.id.ed_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCodeTextChanged(Editable s) {
        verifyCode = s.toString().trim();
    }

    @OnClick({R.id.btn_LoginCommit, R.id.iv_code})
    public void onViewClicked(View view) {
        // When CommonUtil.isFastDoubleClick returns true, the click is dropped for both the login
        // button and the captcha image.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_code://换一张
                // A captcha is issued per account, so a refresh is refused while no name is typed.
                // setContentView and the focus listener make the same check before asking.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToasts("请输入用户名");
                    return;
                }
                getImageCode();
                break;
            case R.id.btn_LoginCommit:
                doLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 获取图片验证码
     */
    private void getImageCode() {
        // Recorded before the request goes out, so the focus listener does not ask again for this
        // account while the answer is pending. onErr clears it when the request fails, so the next
        // focus retries.
        codeUserName = userName;
        // A new captcha makes the typed code useless.
        ((EditText) findViewById(R.id.ed_code)).setText("");
        Map<String, String> params = new HashMap<>();
        params.put("loginName", userName);
        // The answer reaches onSuccess with ID_IMAGE_CODE and is drawn by showImageCode.
        httpDao.post("https://serviceorder-api.example/api/Membership/GetImageVerication", params, ID_IMAGE_CODE);
    }

    private void doLogin() {
        // The checks run in the order account, password, code, agreement. Only the first failing
        // one is shown, and nothing is sent.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToasts("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToasts("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToasts("请输入验证码");
            return;
        }
        if (!cbAgree.isChecked()) {
            ToastUtils.showToasts("请先阅读并同意服务协议和隐私政策");
            return;
        }
        hideInput();
        // The dialog opened here is closed in onSuccess and onErr on every ID_LOGIN path.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("loginName", userName);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        httpDao.post("https://serviceorder-api.example/api/Membership/AppLogin", params, ID_LOGIN);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // super runs first for both request codes, so BaseActivity handles the answer before this
        // screen does.
        super.onSuccess(result, requestCode);
        if (requestCode == ID_IMAGE_CODE) {
            showImageCode(result);
        } else if (requestCode == ID_LOGIN) {
            dismissProgressDialog();
            // LoginInfoUtil.doLogin gets the account, password and raw answer and returns whether
            // the login counts. Only true leads into the app; false falls to the else branch.
            if (LoginInfoUtil.getInstance(this).doLogin(userName, password, result)) {
                // The agreement tick is stored only here, so it survives to later starts only
                // after a login that succeeded.
                SharePreferenceUtils.setBoolean(this, "isCbAgree", true);
                // The push alias is the user-center id; logout resets it.
                JPushInterface.resumePush(getApplicationContext());
                // The alias is read from the "sub" preference after doLogin has run. The 1 is the
                // sequence number JPush hands back in its alias callback.
                JPushInterface.setAlias(getApplicationContext(), 1, SharePreferenceUtils.getString(this, "sub"));
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task beneath MainActivity, so Back
                // there does not return to this login page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // A refused login uses up the captcha.
                getImageCode();
            }
        }
    }

    /**
     * The answer is the captcha picture as base64, with or without a data-URI prefix.
     */
    private void showImageCode(String result) {
        // An empty answer leaves the previous picture in place.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String base64 = result.trim();
        // Strips one pair of surrounding quotes, as in a JSON string answer: "\"AAAA\"" becomes
        // "AAAA". The length check stops a lone quote, which both starts and ends with a quote,
        // from reaching substring(1, 0), which would throw.
        if (base64.startsWith("\"") && base64.endsWith("\"") && base64.length() > 1) {
            base64 = base64.substring(1, base64.length() - 1);
        }
        // Drops any data-URI head: "data:image/png;base64,AAAA" keeps only "AAAA". The variable
        // holds where that marker starts, not the position of a comma.
        int comma = base64.indexOf("base64,");
        if (comma >= 0) {
            base64 = base64.substring(comma + "base64,".length());
        }
        try {
            // Bad base64 throws IllegalArgumentException, which is caught and logged. Bytes that
            // are not an image make decodeByteArray return null. Either way the old picture stays.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                ivCode.setImageBitmap(bitmap);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErr(String msg, int requestCode) {
        if (requestCode == ID_LOGIN) {
            dismissProgressDialog();
            // The HTTP status is read from httpDao's callback object, not parsed from msg.
            int errCode = httpDao.getCallBack().getErrCode();
            // Wrong account, password or captcha: the login page itself must not be reopened by
            // the 401 handling in BaseActivity.
            if (errCode == 400 || errCode == 401) {
                ToastUtils.showToasts("用户名、密码或验证码错误");
                // Returning here skips super.onErr for these two codes. Any other login failure
                // falls through to BaseActivity.
                getImageCode();
                return;
            }
        } else if (requestCode == ID_IMAGE_CODE) {
            // Forgetting the account lets the next focus of the code field request a captcha
            // again.
            codeUserName = "";
        }
        super.onErr(msg, requestCode);
    }
}
