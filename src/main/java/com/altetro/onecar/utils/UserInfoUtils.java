/*
 * Reads the signed-in user's display name, account and phone number from shared preferences
 * through the application context, and joins the name and account into a two-line label.
 */
package com.altetro.onecar.utils;

import com.altetro.onecar.application.AppContext;

/**
 * 描述:用户信息 工具类
 */
public class UserInfoUtils {

    public static String getUserName() {
        return SharePreferenceUtils.getString(AppContext.getInstance(),"displayName");
    }

    public static String getUserCode() {
        return SharePreferenceUtils.getString(AppContext.getInstance(),"myUsername");
    }

    public static String getUserPhone() {
        return SharePreferenceUtils.getString(AppContext.getInstance(),"userTel");
    }

    public static String getUserInfo() {
        return "用户名: " + getUserName() + "\n" + "用户账号: " + getUserCode();
    }
}
