/*
 * Registers on EventBus and fetches the user's info, then lists the account rows. onSuccess
 * derives idCardNo and the verified label from the reply. onResume refreshes the phone number from
 * preferences. A UserInfoChangeEvent triggers a fresh fetch. The real-name row depends on
 * idCardNo, which stays null until the first reply arrives.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.UserCardInfoBean;
import com.altetro.onecar.bean.event.UserInfoChangeEvent;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号与安全
 * Password (old password or SMS code), phone number, identity and real-name information,
 * register invitation and account write-off.
 */
public class AccountAndSecurityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matches the user info reply in onSuccess.
     */
    private static final int GET_USER_INFO_TAG = 1;

    private TextView tvPhoneNumb;
    private TextView tvRealNameState;
    /**
     * 身份证号, from Membership/GetUserCustomizeInfo; empty while not verified.
     */
    private String idCardNo;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_account_and_security, "账号与安全");
        tvPhoneNumb = findViewById(R.id.tv_phone_numb);
        tvRealNameState = findViewById(R.id.tv_real_name_state);
        int[] rows = {R.id.rl_change_pwd, R.id.rl_forget_pwd, R.id.rl_update_phone, R.id.rl_identity_info,
                R.id.rl_real_name, R.id.rl_invitation, R.id.rl_write_off};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
        // Registered here and unregistered in onDestroy, so this page receives changes while it
        // exists.
        EventBus.getDefault().register(this);
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone number may have been changed on UpdatePhoneNumbActivity.
        tvPhoneNumb.setText(SharePreferenceUtils.getString(this, "userTel", ""));
    }

    private void getUserInfo() {
        // Plain GET without parameters; the reply arrives in onSuccess with GET_USER_INFO_TAG.
        httpDao.get("https://serviceorder-api.company.example/api/Membership/GetUserCustomizeInfo", null, GET_USER_INFO_TAG);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (requestCode == GET_USER_INFO_TAG) {
            // An empty reply, or one that yields no bean, leaves idCardNo null, so the label shows
            // "未认证".
            UserCardInfoBean bean = TextUtils.isEmpty(result) ? null : GsonUtil.fromJson(result, UserCardInfoBean.class);
            idCardNo = bean == null ? null : bean.getIdCardNo();
            tvRealNameState.setText(TextUtils.isEmpty(idCardNo) ? "未认证" : "已认证");
        }
    }

    /**
     * Posted by IdentityInformationActivity after the identity information was saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangeEvent event) {
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_change_pwd) {
            startActivity(ChangePwdActivity.class);
        } else if (id == R.id.rl_forget_pwd) {
            startActivity(ForgetPasswordActivity.class);
        } else if (id == R.id.rl_update_phone) {
            Intent intent = new Intent(this, UpdatePhoneNumbActivity.class);
            // Hands the current number from preferences to the change page.
            intent.putExtra("phoneNumb", SharePreferenceUtils.getString(this, "userTel", ""));
            startActivity(intent);
        } else if (id == R.id.rl_identity_info) {
            startActivity(IdentityInformationActivity.class);
        } else if (id == R.id.rl_real_name) {
            // Without a verified id card the identity page is where it gets entered.
            if (TextUtils.isEmpty(idCardNo)) {
                startActivity(IdentityInformationActivity.class);
            } else {
                Intent intent = new Intent(this, RealNameInfoActivity.class);
                // The name comes from preferences and the card number from the last server reply.
                intent.putExtra("userName", SharePreferenceUtils.getString(this, "displayName"));
                intent.putExtra("userCardNumb", idCardNo);
                startActivity(intent);
            }
        } else if (id == R.id.rl_invitation) {
            startActivity(ActivityInvitaitonToRegisterActivity.class);
        } else if (id == R.id.rl_write_off) {
            startActivity(WriteOffActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches a page being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
