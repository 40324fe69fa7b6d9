/*
 * Allows the signing page only when orgId exactly equals one fixed organization ID; null gives
 * false.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

public class CwJumpCheckUtils {

    /**
     * 可跳转签约页面的机构ID
     */
    private static final String UFD_ID = "CR0000043831";

    public static boolean tryCanJumpSignActivity(String orgId) {
        return TextUtils.equals(orgId, UFD_ID);
    }

}
