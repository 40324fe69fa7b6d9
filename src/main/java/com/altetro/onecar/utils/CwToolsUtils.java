/*
 * Gates two feature modules by comparing orgId with one fixed company ID each. A null or different
 * orgId returns false, so an org matches at most one of them.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

public class CwToolsUtils {

    /**
     * 在线抵押所属公司id
     */
    private static final String ONLINE_MORTGAGE_ID = "S2024112611214705191724C";
    /**
     * 在线发小贷所属公司id
     */
    private static final String ONLINE_RELEASE_ID = "S20250513102109421DF81C3";

    /**
     * 判断当前用户是否展示在线抵押模块
     */
    public static boolean isOnlineMortgage(String orgId) {
        return TextUtils.equals(ONLINE_MORTGAGE_ID, orgId);
    }

    /**
     * 判断当前用户是否展示在线发小贷模块
     */
    public static boolean isOnlineRelease(String orgId) {
        return TextUtils.equals(ONLINE_RELEASE_ID, orgId);
    }
}
