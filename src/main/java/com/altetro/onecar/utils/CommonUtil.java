/*
 * A grab bag of static helpers: click throttling held in static fields under a class-wide lock,
 * dp-to-pixel conversion, device and package info, activity launch, text cleanup, and filling
 * ${field} placeholders in filter data-source json from the current selections of filter views.
 * Device id resolution falls back to a UUID saved in SharePreferenceUtils, so the id stays stable
 * after the first call. The placeholder path walks the filter list and the root layout's children
 * in step, by index.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.FiltrateBeanRtn;
import com.altetro.onecar.view.FiltrateBaseView;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class CommonUtil {
    /**
     * 本地录制视频的保存目录
     */
    public static final String LOCAL_DOWNLOAD_MOVIE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "workorder" + File.separator + "movie";

    /**
     * 两次点击的最小间隔
     */
    private static final long FAST_CLICK_TIME = 500;
    /**
     * Time of the last accepted click in isFastDoubleClick; rejected clicks leave it unchanged.
     */
    private static long lastClickTime;
    /**
     * identityHashCode of the last accepted view, or NO_ID for a null view, paired with
     * lastViewClickTime.
     */
    private static int lastClickViewId = View.NO_ID;
    private static long lastViewClickTime;

    /**
     * ANDROID_ID 取不到时生成的 id 存在这个 key 下，保证同一安装内不变
     */
    private static final String DEVICE_ID_KEY = "localDeviceId";
    /**
     * 筛选数据源里的占位符 ${字段名}
     */
    private static final Pattern PARAM_PATTERN = Pattern.compile("\\$\\{([^}]+)\\}");

    /**
     * 全局防连点：距上次点击不足 500ms 返回 true
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The gap is measured from the last accepted click: if a click is accepted at 1000 ms, a
        // tap at 1300 is rejected and one at 1600 passes, since rejections do not move
        // lastClickTime.
        if (now - lastClickTime < FAST_CLICK_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 同一个 view 500ms 内的重复点击返回 true，点不同的 view 不受影响
     */
    public static synchronized boolean isSameViewFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Object identity, not the view's id, tells views apart, so two views that share an XML id
        // are still separate.
        int id = view == null ? View.NO_ID : System.identityHashCode(view);
        // Only a repeat on the same view within 500 ms is rejected: A at 0, B at 100 and A at 200
        // all pass, because B replaced A.
        if (id == lastClickViewId && now - lastViewClickTime < FAST_CLICK_TIME) {
            return true;
        }
        lastClickViewId = id;
        lastViewClickTime = now;
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for positive values: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getDeviceId() {
        return getDeviceId(AppContext.getInstance());
    }

    /**
     * 设备唯一标识（请求头 AppOpenId）：ANDROID_ID，取不到时用本机生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            // Any exception here only leaves id null, which falls through to the stored id.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            id = SharePreferenceUtils.getString(context, DEVICE_ID_KEY);
            if (TextUtils.isEmpty(id)) {
                // A 32-character hex UUID is saved right away, so later calls find it in
                // preferences and return the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                SharePreferenceUtils.setString(context, DEVICE_ID_KEY, id);
            }
        }
        return id;
    }

    /**
     * 手机厂商和型号
     */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 获取失败返回 0
     */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is read, which also carries versionCodeMajor in
            // its upper 32 bits; older systems use the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 获取失败返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 去掉换行、回车和制表符（服务端配置的 json 里常带这些），null 返回 ""
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        // Spaces are kept; only tab, CR and LF are removed.
        return str.replaceAll("[\\t\\r\\n]", "");
    }

    /**
     * 字段值转文本：null 为 ""，整数值的小数（json 解析出的 1.0）去掉 ".0"
     */
    public static String toString(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof Double || obj instanceof Float) {
            double d = ((Number) obj).doubleValue();
            // For example, 3.0 becomes "3" and 2.5 stays "2.5". NaN fails the rint check, and
            // infinities and magnitudes beyond Long.MAX_VALUE are excluded so the long cast cannot
            // clamp.
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < Long.MAX_VALUE) {
                return String.valueOf((long) d);
            }
        }
        return obj.toString();
    }

    /**
     * 把筛选数据源 json 里的 ${字段名} 换成筛选页上该字段当前选中的编码（getValue 中 SEPARATOR 前的部分），
     * 没选或找不到该字段时换成 ""。respList 与 root 的子 view 一一对应
     */
    public static String replaceParams(String json, List<FiltrateBeanRtn> respList, LinearLayout root) {
        if (TextUtils.isEmpty(json)) {
            // null or empty json is returned as given, so null stays null.
            return json;
        }
        Matcher matcher = PARAM_PATTERN.matcher(json);
        StringBuffer buffer = new StringBuffer();
        // For {"p":"${area}"} the group is area, and the whole ${area} is swapped for that field's
        // code.
        while (matcher.find()) {
            String value = getFieldValue(matcher.group(1), respList, root);
            // quoteReplacement stops a $ or backslash in a selected value from being read as a
            // group reference by appendReplacement.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    private static String getFieldValue(String field, List<FiltrateBeanRtn> respList, LinearLayout root) {
        if (respList == null || root == null) {
            return "";
        }
        // List entries are paired with child views by index, only up to the shorter of the two.
        int count = Math.min(respList.size(), root.getChildCount());
        for (int n = 0; n < count; n++) {
            FiltrateBeanRtn rtn = respList.get(n);
            View child = root.getChildAt(n);
            // The first entry whose dataFieldName matches decides the result, and a match whose
            // child is not a FiltrateBaseView is skipped.
            if (rtn != null && TextUtils.equals(field, rtn.getDataFieldName()) && child instanceof FiltrateBaseView) {
                String value = ((FiltrateBaseView) child).getValue();
                if (TextUtils.isEmpty(value)) {
                    return "";
                }
                // split treats SEPARATOR as a regular expression, and a value without it is
                // returned whole.
                return value.split(FiltrateBaseView.SEPARATOR)[0];
            }
        }
        return "";
    }
}
