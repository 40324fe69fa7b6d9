/*
 * Converts coordinates from Baidu BD-09 to GCJ-02 and passes Baidu location results on to address
 * callbacks. The callback methods only read values already held in a BDLocation or passed in. They
 * make no request and call their listener synchronously, exactly once, or not at all when the
 * listener is null.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.altetro.onecar.base.BaseActivity;
import com.baidu.location.BDLocation;

import java.util.function.Consumer;

/**
 * 坐标转换与定位地址
 */
public class GPSUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度 BD-09 转高德/国测局 GCJ-02，返回 {lat, lng}
     */
    public static double[] bd09_To_Gcj02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // The order is latitude then longitude: z·sin(theta) is the north part and z·cos(theta)
        // the east part of the corrected point.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * 单次定位结果交给 listener：经纬度为定位返回的 bd09ll，地址为定位返回的地址。
     * 没有地址时四项都为空串
     */
    public static void getSingleGaoDeAddressInfo(Activity activity, BaseActivity.GetSingleAddressInfoListener listener, BDLocation bdLocation) {
        if (listener == null) {
            return;
        }
        // Without an address string the listener is still called, with four empty strings, so it
        // never receives null.
        if (bdLocation == null || TextUtils.isEmpty(bdLocation.getAddrStr())) {
            listener.addressInfo("", "", "", "");
            return;
        }
        String city = bdLocation.getCity() == null ? "" : bdLocation.getCity();
        // The coordinates are passed straight from bdLocation, without bd09_To_Gcj02, as decimal
        // text from String.valueOf.
        listener.addressInfo(String.valueOf(bdLocation.getLatitude()), String.valueOf(bdLocation.getLongitude()),
                bdLocation.getAddrStr(), city);
    }

    /**
     * 给 h5 的地址文本：应用内没有高德逆地理服务的 key，使用定位返回的地址 bdAddress；
     * 经纬度为空时回调 ""
     */
    public static void getOnlineGaoDeAddressInfo(Context context, String lat, String lng, String bdAddress, Consumer<String> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            callback.accept("");
            return;
        }
        // The result is bdAddress, or "" when it is null.
        callback.accept(bdAddress == null ? "" : bdAddress);
    }
}
