/*
 * Resets the password for an account registered by phone, in two network steps. A text watcher
 * enables the get-code button only when the phone field holds 11 characters that
 * StringUtil.isMobile accepts. A tap sends a GET, and a "true" reply starts a 60-second countdown
 * that keeps the button disabled. Submitting runs local checks and then POSTs phone, code and both
 * passwords. Replies come back to onSuccess, where the request tag tells the two calls apart.
 * isCountDown and isMobile are shared between the watcher, the timer and the click handlers.
 */
package com.altetro.onecar.activity.my;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.EPSoftKeyBoardListener;
import com.altetro.onecar.utils.StringUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title_hint)
    TextView tvTitleHint;
    @BindView(R.id.ed_phone_numb)
    ClearEditText edPhoneNumb;
    @BindView(R.id.sl_get_code)
    ShadowLayout slGetCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ed_verification_code)
    ClearEditText edVerificationCode;
    @BindView(R.id.ed_password_new)
    EditText edPasswordNew;
    @BindView(R.id.ed_password_confirm)
    EditText edPasswordConfirm;
    @BindView(R.id.sl_forget_password_btn)
    Button slForgetPasswordBtn;


    /**
     * Request tags passed to httpDao and matched in onSuccess to route each response.
     */
    private static final int ID_GET_CODE = 1;
    private static final int ID_DO_FORGET_PASSWORD = 2;
    /**
     * True from a successful code request until the timer finishes; while it is set, the watcher
     * does not re-enable the button.
     */
    private boolean isCountDown = false;
    /**
     * Written both by isMobile(), which checks length only, and by the watcher, which uses
     * StringUtil.isMobile, so its value depends on which ran last.
     */
    private boolean isMobile = false;
    public static final int MOBILE_LENGTH = 11;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_forget_password, "修改密码");
        setBtnCodeColorSelectEnable(slGetCode);
        setCodeBtnEnable(false); //设置控件是否可以点击
        // Colours the leading part of the hint text; see setTitleColor.
        setTitleColor();


        initClickListener();
        initKeyListener();
    }

    private void initKeyListener() {
        EPSoftKeyBoardListener.setListener(this, new EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard drops focus from the verification code field.
                edVerificationCode.clearFocus();
            }
        });
    }

    private void initClickListener() {
        //获取验证码
        slGetCode.setOnClickListener(v -> {
            String phone = edPhoneNumb.getText().toString();
            // Recomputes the flag from length alone before the request, overwriting any result the
            // watcher stored.
            isMobile();
            if (!isMobile) {
                ToastUtils.showToasts("请输入正确的手机号");
                return;
            }
            getVerificationCode(phone);
        });
        //监听号码输入
        edPhoneNumb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exactly 11-character entry gets the format check; typing a 10th or 12th
                // character disables the button.
                if (s.length() == MOBILE_LENGTH) {
                    isMobile = StringUtil.isMobile(s.toString());
                    if (isMobile) {
                        // During a countdown the button stays disabled and keeps showing the
                        // remaining seconds.
                        if (!isCountDown) {
                            setCodeBtnEnable(true);
                            tvGetCode.setText("获取验证码");
                        }
                    } else {
                        ToastUtils.showToasts("请输入正确的联系电话");
                        setCodeBtnEnable(false);
                    }
                } else {
                    setCodeBtnEnable(false);
                }
            }
        });
        //修改密码
        slForgetPasswordBtn.setOnClickListener(v -> {
            if (tryCanForget()) {
                doForgetPassword();
            }
        });
    }


    private boolean tryCanForget() {
        // Checks run in order: phone length, code, new password, confirm, equality, minimum length
        // 6, letters plus digits. The first failure shows its toast and stops, so "abc12" fails on
        // length and "abcdef" fails on the letter-and-digit rule.
        isMobile();
        if (!isMobile) {
            ToastUtils.showToasts("请输入正确的联系电话");
            return false;
        }
        String code = edVerificationCode.getText().toString();
        String newPassword = edPasswordNew.getText().toString();
        String confirmPassword = edPasswordConfirm.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToasts("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToasts("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToasts("请输入确认密码");
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showToasts("两次密码不一致");
            return false;
        }
        if (newPassword.length() < 6) {
            ToastUtils.showToasts("密码长度不能小于6位");
            return false;
        }
        if (!StringUtil.containsLetterAndDigit(newPassword)) {
            ToastUtils.showToasts("密码必须包含字母和数字");
            return false;
        }

        return true;
    }


    private void doForgetPassword() {
        Map<String,String> map = new HashMap<>();
        String phoneNumber = edPhoneNumb.getText().toString();
        String code = edVerificationCode.getText().toString();
        String newPassword = edPasswordNew.getText().toString();
        String confirmPassword = edPasswordConfirm.getText().toString();
        map.put("phoneNumber",phoneNumber);
        map.put("verificationCode",code);
        map.put("newPassword",newPassword);
        map.put("confirmPassword",confirmPassword);
        httpDao.post("https://api.example/api/Membership/ModifyPassword",map,ID_DO_FORGET_PASSWORD);
    }

    /**
     * 60000 ms in 1000 ms steps; it is built with the activity but starts only after a successful
     * code reply.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // The button is disabled on the first tick; later ticks see it already disabled and
            // only update the text.
            if (slGetCode.isEnabled()) {
                slGetCode.setEnabled(false);
                slGetCode.setLayoutBackground(getResources().getColor(R.color.colorPrimary));
            }
            // Integer division truncates, so 42500 ms left shows "42s".
            tvGetCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            isCountDown = false;
            // When the countdown ends, the length is checked again: 11 characters re-enables the
            // button as "重新获取", otherwise only the text is reset and the button stays disabled.
            isMobile();
            if (isMobile) {
                tvGetCode.setText("重新获取");
                setBtnCodeColorSelect(slGetCode);
                slGetCode.setEnabled(true);
            } else {
                tvGetCode.setText("获取验证码");
            }
        }
    };

    /**
     * Enabled state and colour are set together: colorPrimary2 when clickable, colorPrimary when
     * not.
     */
    private void setCodeBtnEnable(boolean b) {
        if (b) {
            slGetCode.setEnabled(true);
            setBtnCodeColorSelect(slGetCode);
        } else {
            slGetCode.setEnabled(false);
            setBtnCodeColorSelectEnable(slGetCode);
        }
    }

    //设置获取验证码按钮不可点击的主色调背景
    private void setBtnCodeColorSelectEnable(ShadowLayout btnGetCode) {
        int color = getResources().getColor(R.color.colorPrimary);
        btnGetCode.setLayoutBackground(color);
    }

    //设置获取验证码按钮可以点击的主色调背景
    private void setBtnCodeColorSelect(ShadowLayout btnGetCode) {
        int color = getResources().getColor(R.color.colorPrimary2);
        btnGetCode.setLayoutBackground(color);
    }


    private void getVerificationCode(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber",code);
        httpDao.get("https://api.example/api/WeChat/GetVerifyCodeByPhoneNumber",map,ID_GET_CODE);
    }

    private void isMobile() {
        isMobile = false;
        // Length is the only test here; the format check lives in the text watcher.
        isMobile = edPhoneNumb.getText().toString().length() == MOBILE_LENGTH;
    }

    /**
     * 标题 颜色
     */
    private void setTitleColor(){
        String str = "注：仅手机号注册的账号可在此处修改密码！ZR开头账号请前往“账号安全中心”修改";
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan fos = new ForegroundColorSpan(getResources().getColor(R.color.tv_top_hint_color));
        // Only characters 0 and 1, the "注：" prefix, get the hint colour.
        spannableString.setSpan(fos,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitleHint.setText(spannableString);
    }

    @Override
    public void onSuccess(String data, int tag) {
        super.onSuccess(data, tag);
        switch (tag){
            case ID_GET_CODE:
                // The reply body must be exactly "true"; any other body counts as failure and no
                // countdown starts.
                if (TextUtils.equals("true",data)) {
                    isCountDown = true;
                    countDownTimer.start();
                    ToastUtils.showToasts("验证码已发送,请注意查收");
                } else {
                    ToastUtils.showToasts("获取验证码失败");
                }
                break;
            case ID_DO_FORGET_PASSWORD:
                // Every success reply for this tag is treated as a completed change; its body is
                // not read.
                ToastUtils.showToasts("密码修改成功");
                finish();
                break;
        }
    }

    @Override
    public void onErr(String msg, int tag) {
        super.onErr(msg, tag);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer's callbacks from touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
