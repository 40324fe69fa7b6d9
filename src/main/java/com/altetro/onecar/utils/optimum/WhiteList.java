/*
 * Sorts the device into one of seven brand groups by matching lower-case keywords against
 * Build.BRAND and Build.MANUFACTURER. The is- checks are independent of each other. getMobileType
 * applies them in a fixed order and returns the matching TYPE_ constant, falling back to
 * TYPE_OTHER.
 */
package com.altetro.onecar.utils.optimum;

import android.os.Build;

/**
 * 判断手机品牌（优化使用引导页按品牌显示设置步骤）
 */
public class WhiteList {
    /**
     * getMobileType 的返回值，即 optimumInfo.json 中条目的下标（选择机型弹窗 tv_0 ~ tv_6 的顺序相同）
     */
    public static final int TYPE_HUAWEI = 0;
    /**
     * These values are list positions, so they must stay 0 to 6 in this order.
     */
    public static final int TYPE_XIAOMI = 1;
    public static final int TYPE_OPPO = 2;
    public static final int TYPE_VIVO = 3;
    public static final int TYPE_MEIZU = 4;
    public static final int TYPE_SAMSUNG = 5;
    public static final int TYPE_OTHER = 6;

    private static String getBrand() {
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        // Joining both fields lets a keyword match either one. A null field becomes "", so the
        // result is never null.
        return (brand + " " + manufacturer).toLowerCase();
    }

    public static boolean isHuawei() {
        String brand = getBrand();
        return brand.contains("huawei") || brand.contains("honor");
    }

    public static boolean isXiaomi() {
        String brand = getBrand();
        return brand.contains("xiaomi") || brand.contains("redmi");
    }

    public static boolean isOPPO() {
        String brand = getBrand();
        return brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus");
    }

    public static boolean isVIVO() {
        String brand = getBrand();
        return brand.contains("vivo") || brand.contains("iqoo");
    }

    public static boolean isMeizu() {
        return getBrand().contains("meizu");
    }

    public static boolean isSamsung() {
        return getBrand().contains("samsung");
    }

    public static int getMobileType() {
        // Order matters: a device matching several checks gets the type of the first check it
        // passes.
        if (isHuawei()) {
            return TYPE_HUAWEI;
        } else if (isXiaomi()) {
            return TYPE_XIAOMI;
        } else if (isOPPO()) {
            return TYPE_OPPO;
        } else if (isVIVO()) {
            return TYPE_VIVO;
        } else if (isMeizu()) {
            return TYPE_MEIZU;
        } else if (isSamsung()) {
            return TYPE_SAMSUNG;
        }
        return TYPE_OTHER;
    }
}
