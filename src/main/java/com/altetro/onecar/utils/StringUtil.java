/*
 * Holds small string checks used for input validation, plus builders for file suffixes and image
 * watermark parameters; every method accepts null.
 */
package com.altetro.onecar.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {
    /**
     * Matches exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. A second
     * digit of 2 or a 12-digit number fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null 或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        // trim strips leading and trailing spaces and control characters, so "   " counts as
        // empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isMobileNO(String str) {
        return isMobile(str);
    }

    /**
     * 同时包含字母和数字
     */
    public static boolean containsLetterAndDigit(String str) {
        if (str == null) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only ASCII letters and digits count, so "密码123" has no letter and returns false,
            // while "abc123" returns true.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        return hasLetter && hasDigit;
    }

    /**
     * 文件后缀（含点），如 "a/b.jpg?x=1" 返回 ".jpg"，没有后缀返回 ""
     */
    public static String getFileType(String fileUrl) {
        if (fileUrl == null) {
            return "";
        }
        String path = fileUrl;
        int query = path.indexOf('?');
        if (query > -1) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, so "a.b/c" returns "".
        if (dot > -1 && dot > slash) {
            return path.substring(dot);
        }
        return "";
    }

    /**
     * OSS 图片处理的水印参数（接在 "?x-oss-process=image/" 之后）：右下角时间，
     * 非特殊水印时时间上方再加一行地址
     */
    public static String getWaterText(String address, boolean isSpecialWaterMark) {
        // The time is taken at call time from the device clock, to the second.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        StringBuilder builder = new StringBuilder();
        // The time goes 10 px above the anchored corner and the address 50 px, so the address sits
        // above the time. Segments are joined with "/".
        builder.append(getOssWaterMark(time, 10));
        if (!isSpecialWaterMark && !isEmpty(address)) {
            builder.append("/").append(getOssWaterMark(address, 50));
        }
        return builder.toString();
    }

    private static String getOssWaterMark(String text, int y) {
        // URL-safe Base64 without padding or line breaks keeps the text usable inside a URL
        // parameter.
        String encode = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return "watermark,text_" + encode + ",color_000000,size_30,g_se,x_10,y_" + y;
    }
}
