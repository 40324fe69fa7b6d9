/*
 * Maps a work-order type name to its four-digit code; anything it doesn't recognise, including
 * codes already converted, comes back unchanged, so calling it twice gives the same result.
 */
package com.altetro.onecar.utils;

import android.text.TextUtils;

/**
 * 工单类型名称转编码
 */
public class OrderTypeUtil {

    /**
     * 已知的类型名称返回对应编码，其它值（包括已经是编码的）原样返回
     */
    public static String getCode(String orderType) {
        // Null and "" are passed back as they are; the switch below would throw on null.
        if (TextUtils.isEmpty(orderType)) {
            return orderType;
        }
        // Matching is exact string equality with no trimming, so "检修" gives "6103" while " 检修"
        // with a leading space is returned untouched.
        switch (orderType) {
            case "自营安装":
                return "0101";
            case "自营检修":
                return "0102";
            case "自营拆除":
                return "0103";
            case "自营移机":
                return "0104";
            case "贴膜":
                return "0301";
            case "综合服务":
                return "6101";
            case "安装":
                return "6102";
            case "检修":
                return "6103";
            case "拆除":
                return "6104";
            case "移机":
                return "6105";
            default:
                return orderType;
        }
    }
}
