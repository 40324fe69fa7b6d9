/*
 * Lets the user replace their phone number. The screen shows the old number from the "phoneNumb"
 * extra and checks two entries of the new number. It then posts the new number with the stored
 * user id, and on success saves it under "userTel" and closes. setContentView writes to
 * tvOldPhoneNumb directly, so the BindView fields must already be bound when it runs. A progress
 * dialog spans the request and is closed in both onSuccess and onErr.
 */
package com.altetro.onecar.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdatePhoneNumbActivity extends BaseActivity {

    /**
     * Sent with the post and checked in onSuccess, so only this request's reply saves the number
     * and closes the screen.
     */
    private static final int ID_UPLOAD_USER_INFO = 1;

    String userId;

    @BindView(R.id.tv_old_phone_numb)
    TextView tvOldPhoneNumb;
    @BindView(R.id.ed_new_phone_numb)
    EditText edNewPhoneNumb;
    @BindView(R.id.ed_confirm_phone_numb)
    EditText edConfirmPhoneNumb;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_update_phone, "修改手机号");

        Intent intent = getIntent();
        if (intent != null){
            String phoneNumb = intent.getStringExtra("phoneNumb");
            tvOldPhoneNumb.setText(phoneNumb);
        }
        // Sent as the "id" field of the update, so a missing stored value means the request
        // carries null.
        userId = SharePreferenceUtils.getString(mContext, "userId");

        initClickListener();
    }

    private void initClickListener(){
        findViewById(R.id.btn_commit_phone).setOnClickListener(v -> {
        if (!tryCanUploadPhone()) {
            return;
        }
        doUploadPhoneNumb();
        });
    }

    /**
     * Runs four checks in order and stops at the first failure with a toast: new number filled,
     * confirmation filled, new number exactly 11 characters, both equal. For example "1380013800"
     * fails on length even when the confirmation matches.
     */
    private boolean tryCanUploadPhone() {
        String phone = edNewPhoneNumb.getText().toString();
        String  confirmPhone= edConfirmPhoneNumb.getText().toString();
        if (TextUtils.isEmpty(phone)){
            ToastUtils.showToasts("请输入手机号码");
            return false;
        }
        if (TextUtils.isEmpty(confirmPhone)){
            ToastUtils.showToasts("请输入确认手机号码");
            return false;
        }
        if (phone.length() != 11){
            ToastUtils.showToasts( "请输入正确的手机号码");
            return false;
        }
        if(!TextUtils.equals(phone, confirmPhone)){
            ToastUtils.showToasts("两次输入的手机号码不一致");
            return false;
        }

        return true;
    }

    private void doUploadPhoneNumb() {
        String phoneNumb = edNewPhoneNumb.getText().toString();

        Map<String,Object> map = new HashMap<>();
        map.put("id",userId);
        map.put("userTel",phoneNumb);
        showProgressDialog();
        // Dismissing the dialog is left to the callbacks, so each reply path must call
        // dismissProgressDialog.
        httpDao.post("https://serviceorder-api.example/api/User/UpdateUserInfo",map,ID_UPLOAD_USER_INFO);
    }

    @Override
    public void onSuccess(String result, int id) {
        super.onSuccess(result, id);
        dismissProgressDialog();
        if (id==ID_UPLOAD_USER_INFO){
            ToastUtils.showToasts("修改成功");
            // Stores the new number under "userTel" so other screens that read that key see it,
            // then finishes.
            SharePreferenceUtils.setString(mContext, "userTel", edNewPhoneNumb.getText().toString());
            finish();
        }
    }

    @Override
    public void onErr(String ex, int id) {
        super.onErr(ex, id);
        // Any error closes the dialog and keeps the screen open for another try; messages, if any,
        // come from the superclass.
        dismissProgressDialog();
    }
}
