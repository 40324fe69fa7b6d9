/*
 * Checks that the required text fields on the login and change-password forms are filled in. Each
 * check shows a toast and returns false for the first empty field, and returns true when both
 * fields hold text.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.widget.EditText;

public class DataValidationHelper {

    public static boolean isLoginOk(Context context, EditText etUserName, EditText etPassword) {
        String username = etUserName.getText().toString();
        String password = etPassword.getText().toString();

        // Username is checked before password, so when both are empty only the username message is
        // shown.
        if (StringUtil.isEmpty(username)) {
            ToastUtils.showToasts("用户名不能为空");
            return false;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtils.showToasts("密码不能为空");
            return false;
        }
        return true;
    }
    public static boolean isUpdatePwd(Context context, EditText edPasswordOld, EditText edPasswordNew) {
        String old = edPasswordOld.getText().toString();
        String anew = edPasswordNew.getText().toString();
        // The old password is checked first, so when both are blank only its prompt appears.
        if(StringUtil.isEmpty(old)){
            ToastUtils.showToasts("请输入原密码");
            return false;
        }

        if(StringUtil.isEmpty(anew)){
            ToastUtils.showToasts("请输入修改的密码");
            return false;
        }
        return true;
    }
}
