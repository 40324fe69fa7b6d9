/*
 * Runs continuous AMap location updates every 2 seconds with high accuracy and reverse-geocoded
 * addresses. A non-empty address is saved to shared preferences, and the coordinates are broadcast
 * on every update. The client is static, so only one is active: each constructor stops and
 * destroys the previous client before creating its own. startAmap is the entry point and stopAmap
 * shuts the client down. The unused instance stays reachable because the client holds its inner
 * listener.
 */
package com.altetro.onecar.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位工具
 */
public class AMapUtils {
    private Context mContext;
    public static AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;

    String mAddress;
    public AMapUtils(Context mContext) {
        mLocationOption = null;
        // The application context is used because the static client and listener outlive any
        // Activity that starts them.
        this.mContext = mContext.getApplicationContext();

        // Shuts down the previous client before the static field is overwritten, so two clients
        // never deliver updates at once.
        stopAmap();
        mLocationClient = new AMapLocationClient(this.mContext);
        mLocationOption = new AMapLocationClientOption();

        //高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回逆地理地址信息
        mLocationOption.setNeedAddress(true);

        //是否单次定位
        mLocationOption.setOnceLocation(false);
        //是否主动刷新WiFi
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        //定位间隔2秒
        mLocationOption.setInterval(2000);

        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
        mLocationClient.setLocationListener(mLocationListener);
    }


    public static void startAmap(Context context) {
        new AMapUtils(context);

    }

    public static void stopAmap() {


        // Only skips the first call, before any client exists. The field is not cleared after
        // onDestroy.
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();

        }


    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                mAddress=location.getAddress();
                // Preferences are updated only for a non-empty address, so they keep the last
                // known address when geocoding returns nothing.
                if(!TextUtils.isEmpty(mAddress)){
                    LogUtil.i("address:" + mAddress + "lng:" + location.getLongitude() + "  lag:" + location.getLatitude());

                    SharePreferenceUtils.setString(mContext, "bdAddress", mAddress);
                    // Built by concatenation, e.g. {address:X,lat:31.2,lng:121.5}, with no quoting
                    // of keys or values.
                    SharePreferenceUtils.setString(mContext, "bdAddressWeb", "{address:" + mAddress + ",lat:"+location.getLatitude()+",lng:"+location.getLongitude()+"}");

                }

                // Sent for every non-null fix, even without an address. Receivers listen for the
                // "LocationInfo" action and read the double extras "lat" and "lng".
                Intent intent = new Intent("LocationInfo");
                intent.putExtra("lat", location.getLatitude());
                intent.putExtra("lng", location.getLongitude());
                mContext.sendBroadcast(intent);
            } else {
                Log.d("TAG", "Location ERR:111111");
            }
        }
    };

}
