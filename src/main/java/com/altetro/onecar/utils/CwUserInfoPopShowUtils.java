/*
 * Reads the last popup time and a user status from SharedPreferences to decide whether to show the
 * user-info popup and whether to request its data. Nothing here writes those keys.
 */
package com.altetro.onecar.utils;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;

public class CwUserInfoPopShowUtils {

    /**
     * 判断是否需要弹出用户信息提示框
     */
    public static boolean tryToShowDialog(Context context) {
        long lastShowTime = SharePreferenceUtils.getlong(context, "SHOW_CW_POP_TIME", 0);
        int userStatus = SharePreferenceUtils.getInt(context, "CW_USER_INFO_STATUS_KEY", -1);
        // Status 2 ignores the daily limit. Other positive statuses show once per day, for example
        // on first use when the stored time is 0. Zero, negatives and the -1 default never show.
        if (userStatus == 2) {
            // 状态为2时总是弹出
            return true;
        }
        if (lastShowTime == 0 && (userStatus > 0)) {
            // 没有弹出过弹框且状态需要提示
            return true;
        } else {
            // 如果今天没弹，则可以弹
            return !TimeUtils.isToday(lastShowTime) && (userStatus > 0);
        }
    }

    /**
     * 是否需要请求接口
     */
    public static boolean isNeedRequest(Context context) {
        long lastShowTime = SharePreferenceUtils.getlong(context, "SHOW_CW_POP_TIME", 0);
        // Same daily rule without the status check, so a request happens on first use or on a new
        // day.
        if (lastShowTime == 0) {
            // 没有弹出过弹框
            return true;
        } else {
            // 如果今天没弹，则需要请求
            return !TimeUtils.isToday(lastShowTime);
        }
    }
}
