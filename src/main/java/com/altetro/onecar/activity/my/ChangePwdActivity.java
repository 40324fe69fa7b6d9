/*
 * Three text watchers keep trimmed copies of the fields and enable the button once all three hold
 * text. The click validates the values in a fixed order, then posts them to
 * membership/ChangePassword. On success the new password is stored under three preference keys and
 * the page closes.
 */
package com.altetro.onecar.activity.my;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 * Old password, new password twice; the button is enabled once all three are filled.
 */
public class ChangePwdActivity extends BaseActivity {

    /**
     * Tags the ChangePassword request so onSuccess can recognise its reply.
     */
    private static final int ID_CHANGE_PASSWORD = 1;

    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.ed_newpwd)
    EditText edNewPwd;
    @BindView(R.id.ed_newpwd2)
    EditText edNewpwd2;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;

    /**
     * Starting at "" lets refreshButton and the checks run before anything is typed.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String confirmPassword = "";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_change_pwd, "修改密码");
        setBtnEnable(btnChangePassword, false);
    }

    @OnTextChanged(value = R.id.ed_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editOldPassword(Editable s) {
        // Trimming means a field of only spaces counts as empty, and the trimmed value is what
        // gets sent.
        oldPassword = s.toString().trim();
        refreshButton();
    }

    @OnTextChanged(value = R.id.ed_newpwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editNewPassword(Editable s) {
        newPassword = s.toString().trim();
        refreshButton();
    }

    @OnTextChanged(value = R.id.ed_newpwd2, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editNewPassword2(Editable s) {
        confirmPassword = s.toString().trim();
        refreshButton();
    }

    private void refreshButton() {
        // The watchers can fire while the binding is still being set up.
        if (btnChangePassword == null) {
            return;
        }
        // Only checks that the fields are filled; matching and difference are checked on click.
        setBtnEnable(btnChangePassword, !TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword));
    }

    @OnClick(R.id.btnChangePassword)
    public void onViewClicked() {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        // Checks run in order and the first failure stops the rest. For example, old "a", new "b",
        // confirm "c" passes the first two and stops at the mismatch toast.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showToasts("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToasts("请输入新密码");
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtils.showToasts("两次输入的新密码不一致");
            return;
        }
        // For example, old "abc", new "abc", confirm "abc" passes the match check but is rejected
        // here.
        if (TextUtils.equals(oldPassword, newPassword)) {
            ToastUtils.showToasts("新密码不能与原密码相同");
            return;
        }
        // Hides the keyboard and shows progress before the request; onSuccess dismisses the
        // progress.
        hideInput();
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        // The login name is read from the "localName" preference.
        params.put("loginName", SharePreferenceUtils.getString(this, "localName"));
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("confirmPassword", confirmPassword);
        httpDao.post("membership/ChangePassword", params, ID_CHANGE_PASSWORD);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (requestCode == ID_CHANGE_PASSWORD) {
            dismissProgressDialog();
            // The saved password is what the start screen and the VMS login use next time.
            SharePreferenceUtils.setString(this, "pwd", newPassword);
            SharePreferenceUtils.setString(this, "localPassword", newPassword);
            SharePreferenceUtils.setString(this, "password", newPassword);
            ToastUtils.showToasts("密码修改成功");
            finish();
        }
    }
}
