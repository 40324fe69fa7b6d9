/*
 * Opens the phone maker's auto-start or background-management screen, choosing candidate
 * activities from the WhiteList brand checks. Each candidate goes through tryStart in order, and
 * the first that resolves and starts ends the search. When none works, startToAppDetail opens this
 * app's system details page and, failing that, the general settings screen.
 */
package com.altetro.onecar.utils.optimum;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开各品牌的自启动 / 后台管理设置页，找不到时打开本应用的系统详情页
 */
public class AutoStartUtil {

    /**
     * 自启动管理
     */
    public static void startToAutoStartSetting(Context context) {
        String[][] components;
        // The checks run in this order, so a device that matches two brand checks gets the first
        // list. An unmatched brand gets an empty array and goes straight to the details page.
        if (WhiteList.isHuawei()) {
            components = new String[][]{
                    {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
                    {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}};
        } else if (WhiteList.isXiaomi()) {
            components = new String[][]{
                    {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"}};
        } else if (WhiteList.isOPPO()) {
            components = new String[][]{
                    {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                    {"com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
                    {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"}};
        } else if (WhiteList.isVIVO()) {
            components = new String[][]{
                    {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                    {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"}};
        } else if (WhiteList.isMeizu()) {
            components = new String[][]{
                    {"com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"}};
        } else {
            components = new String[0][];
        }
        // A later candidate is tried only when an earlier activity is missing or fails to start.
        for (String[] component : components) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(component[0], component[1]));
            if (tryStart(context, intent)) {
                return;
            }
        }
        startToAppDetail(context);
    }

    /**
     * vivo 的 i管家（后台高耗电管理）
     */
    public static void startToHousekeeper(Context context) {
        // This is null when that package isn't installed, which leads to the details page.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (intent != null && tryStart(context, intent)) {
            return;
        }
        startToAppDetail(context);
    }

    private static void startToAppDetail(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!tryStart(context, intent)) {
            tryStart(context, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Returns false instead of throwing, so a missing activity, or a SecurityException from a
     * non-exported one, just moves the caller to the next option.
     */
    private static boolean tryStart(Context context, Intent intent) {
        try {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            // This flag is needed because context may not be an Activity, and starting an activity
            // from another context without a new task throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
