/*
 * Lets the user change their phone number. The current number from shared preferences is shown,
 * and the commit button is enabled only while all three number fields are non-empty. The input is
 * validated on commit, and then the trimmed new number is posted with the user id stored under
 * "sub". The response comes back through onSuccess, which reacts only to request code
 * DO_ID_UPDATE_PHONE. On success it posts a sticky MessagePhoneEvent, sets the "hasChangePhone"
 * preference and closes the screen.
 */
package com.altetro.onecar.activity.my;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.event.MessagePhoneEvent;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.StringUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 修改手机号
 */
public class UpdatePhoneSecondActivity extends BaseActivity {
    /**
     * Passed as the request code to httpDao.post and matched in onSuccess to recognise this
     * screen's update response.
     */
    public static final int DO_ID_UPDATE_PHONE = 35;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    ClearEditText edNewPhone;
    ClearEditText edNewPhoneTrue;
    @BindView(R.id.btnCommit)
    Button btnCommit;

    protected final boolean NO = false;
    protected final boolean YES = true;

    private String sub;
    private String userTel;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_second_phone, "修改手机号");

        edNewPhone = (ClearEditText) findViewById(R.id.ed_new_phone);
        edNewPhoneTrue = (ClearEditText) findViewById(R.id.ed_newpwd2);
        // Only the new-number field is switched to numeric input; the confirmation field keeps
        // whatever input type the layout gives it.
        edNewPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        sub = SharePreferenceUtils.getString(getActivity(), "sub");

        userTel = SharePreferenceUtils.getString(mContext, "userTel");
        // The current-number field is prefilled only when a number is stored, and otherwise stays
        // empty.
        if (!TextUtils.isEmpty(userTel)) {
            edPhone.setText(userTel);
        }
    }

    @OnClick({R.id.btnCommit})
    public void onViewClicked(View view) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnCommit:
                // The checks run in a fixed order and stop at the first failure. For example,
                // current 13800000000, new 13900000000 and confirmation 13800000000 passes the
                // format check, then fails as "same as current" before the mismatch check is
                // reached.
                if (TextUtils.isEmpty(edPhone.getText())) {
                    ToastUtils.showToasts("请输入当前手机号");
                    return;
                }
                if (TextUtils.isEmpty(edNewPhone.getText())) {
                    ToastUtils.showToasts("请输入新手机号");
                    return;
                }
                if (!StringUtil.isMobileNO(edNewPhone.getText().toString().trim())) {
                    ToastUtils.showToasts("请输入正确的手机号");
                    return;
                }
                // This compares the untrimmed confirmation text with the current number, while the
                // format check above uses the trimmed new number.
                if (TextUtils.equals(edNewPhoneTrue.getText(), edPhone.getText())) {
                    ToastUtils.showToasts("新手机号与当前手机号一致");
                    return;
                }
                if (!TextUtils.equals(edNewPhone.getText(), edNewPhoneTrue.getText())) {
                    ToastUtils.showToasts("新手机号输入不一致");
                    return;
                }
                // Sends the update request; the result arrives asynchronously in onSuccess.
                checkPassWord();
                break;
        }
    }

    private void checkPassWord() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userCenterId", sub);
        // The trimmed new number is sent, so stray spaces entered by the user do not reach the
        // server.
        maps.put("userTel", edNewPhone.getText().toString().trim());
        httpDao.post("UserInfoManage/OutInterface/EditUserMessage", maps, DO_ID_UPDATE_PHONE);
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        if (DO_ID_UPDATE_PHONE == requestCode) {
            ToastUtils.showToasts("修改成功");
            // A sticky post stays stored, so a subscriber that registers after this screen
            // finishes still receives the event.
            EventBus.getDefault().postSticky(new MessagePhoneEvent());
            SharePreferenceUtils.setBoolean(this, "hasChangePhone", true);
            finish();
        }
    }

    @OnTextChanged(value = R.id.ed_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void editOldPhone(Editable editable) {
        isNotEmpty();
    }

    @OnTextChanged(value = R.id.ed_new_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void editNewPhone(Editable editable) {
        isNotEmpty();
    }

    @OnTextChanged(value = R.id.ed_newpwd2, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void editNewPhone2(Editable editable) {
        isNotEmpty();
    }

    /**
     * The button is disabled first and re-enabled only if all three fields are non-empty. Typing
     * into any one field while another is empty therefore leaves it disabled. The phone-number
     * format is not checked here; onViewClicked does that.
     */
    private void isNotEmpty() {
        setBtnEnable(btnCommit, false);
        String phone = edPhone.getText().toString();
        String newPhone = edNewPhone.getText().toString();
        String newTruePhone = edNewPhoneTrue.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (TextUtils.isEmpty(newPhone)) {
            return;
        }
        if (TextUtils.isEmpty(newTruePhone)) {
            return;
        }
        setBtnEnable(btnCommit, true);
    }
}
