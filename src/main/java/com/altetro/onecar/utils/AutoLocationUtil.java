/*
 * Runs the Baidu location client as a foreground service, screens each fix it reports, and posts
 * accepted fixes as track points to the server while the user is logged in and marked as working.
 * startLocation builds and starts one LocationClient, whose MyLocationListener compares each fix
 * with the last accepted one before calling upLoadAddress; unBindingService stops the client so a
 * later startLocation can build a new one. Failed uploads come back through onErr, which saves the
 * latest AddressBean to the local GreenDao table and, for error code 444, logs the user out behind
 * a dialog. The listener, the upload and the error handler share the last-fix fields, addressBean
 * and isDialogShowing.
 */
package com.altetro.onecar.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.api.NetCallBack;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.application.AppManager;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.dao.AddressBean;
import com.altetro.onecar.dao.GreenDaoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @describe:位置轨迹上传
 */
public class AutoLocationUtil implements NetCallBack {
    /**
     * Single shared instance, created lazily by getInstance; the last-fix fields live on it and
     * are never reset, so they carry over across stop and start.
     */
    private static AutoLocationUtil instance = null;
    private LocationClient mLocationClient;
    private HttpDao httpDao;
    /**
     * Set when a 444 error raises the logout dialog and cleared by that dialog's confirm button;
     * while it is true, upLoadAddress posts nothing.
     */
    private boolean isDialogShowing = false;

    public static AutoLocationUtil getInstance() {
        if (instance == null) {
            instance = new AutoLocationUtil();
        }
        return instance;
    }

    /**
     * @param context 当前上下文
     */
    public void startLocation(Context context) {
        // Does nothing while a client already exists, so repeated calls keep one client and one
        // listener; unBindingService clears the field to allow a restart.
        if (mLocationClient == null) {
            //刚开始定位就开启轮询定位
            try {
                LocationClient.setAgreePrivacy(true);
                // Uses the application context, not the caller's context, for the client itself;
                // the caller's context is only used to build the notification.
                mLocationClient = new LocationClient(AppContext.getInstance());
                mLocationClient.registerLocationListener(listener); //注册监听函数
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，设置定位模式，默认高精度
                option.setCoorType("bd09ll"); //可选，设置返回经纬度坐标类型，默认gcj02
                // 5 * 60 * 1000 = 300000 ms, so the SDK reports a fix about every five minutes;
                // the listener's 10 s and speed checks then judge each fix against the last
                // accepted one.
                option.setScanSpan(5 * 60 * 1000); //可选，设置发起定位请求的间隔，int类型，单位ms
                //如果设置为0，则代表单次定位，即仅定位一次，默认为0
                //如果设置非0，需设置1000ms以上才有效
                option.setOpenGps(true); //可选，设置是否使用gps，默认false
                //使用高精度和仅用设备两种定位模式的，参数必须设置为true
                option.setIgnoreKillProcess(true); //设置定位SDK内部是一个service，并放到了独立进程。
                //设置是否在stop的时候杀死这个进程，默认不杀死
                option.SetIgnoreCacheException(false); //可选，设置是否收集Crash信息，默认收集
                option.setWifiCacheTimeOut(5 * 60 * 1000); //可选
                //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期
                // 若超出有效期，会先重新扫描WiFi，然后定位
                option.setEnableSimulateGps(false); //可选，设置是否需要过滤GPS仿真结果，默认需要
                option.setNeedNewVersionRgc(true); //解析位置
                option.setIsNeedAddress(true);
                mLocationClient.setLocOption(option);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Moves location into foreground mode with notification id 1; any exception here is
            // only printed, and start() below still runs.
            try {
                //启动后台定位
                Notification.Builder builder;
                //实例化builder
                //适配8.0service
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8.0 (API 26) the builder comes from NotificationUtils with a
                    // channel; below that a plain builder gets the same title and text and opens
                    // MainActivity when tapped.
                    builder = new NotificationUtils(context)
                            .getAndroidChannelNotification
                                    ("壹好车服",
                                            "正在运行中，为了保证正常接单，不要关闭");
                } else {
                    //实例化builder
                    builder = new Notification.Builder(context);
                    Intent intentAction = new Intent(context, MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentAction, 0);
                    builder.setContentIntent(pendingIntent)//该通知要启动的Intent
                            .setContentTitle("壹好车服")//设置标题
                            .setSmallIcon(R.mipmap.image_logo)//设置通知图标
                            .setContentText("正在运行中，为了保证正常接单，不要关闭")//设置通知内容
                            .setWhen(System.currentTimeMillis());//设置生成通知时间
                }
                //生成通知消息
                Notification notification = builder.build();
                // 调用enableLocInForeground方法后，默认会在启动定位的进程内显示通知;
                // 设置通知的提示方式
                notification.defaults = Notification.DEFAULT_SOUND;
                //设置通知显示的时机，(例如影响通知导航栏显示小图标的时机、以及显示通知的时机),默认为弹出通知消息后立即显示
                mLocationClient.enableLocInForeground(1, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Starts periodic fixes; each result arrives in MyLocationListener.onReceiveLocation.
            mLocationClient.start();
            LogUtil.i("定位经纬度信息：" + "开始定位");
        }
    }

    /**
     * Leaves foreground mode (passing true to drop the notification), stops updates and nulls the
     * client so the next startLocation builds a new one; the last-fix fields are kept, so the
     * first fix after a restart is still checked against the old baseline.
     */
    public void unBindingService() {
        if (mLocationClient != null) {
            mLocationClient.disableLocInForeground(true);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Created with the instance, so it already exists when startLocation registers it.
     */
    private MyLocationListener listener = new MyLocationListener();

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double lat = location.getLatitude();    //获取纬度信息
            double lng = location.getLongitude();
            // Only coordinates above zero pass; the Double.MIN_VALUE comparison also rejects that
            // smallest positive value.
            if (lat <= 0 || lng <= 0 || lat == Double.MIN_VALUE || lng == Double.MIN_VALUE) {
                return;
            }
            // The first valid fix, with no stored time or position, is accepted unchecked and
            // becomes the baseline; later fixes must pass the time and speed checks.
            if (lastLocationTime != 0 && lastLat != 0 && lastLong != 0) {
                //跟最后一次有效定位的时间间隔
                long durationTime = System.currentTimeMillis() - lastLocationTime;
                // Fixes within 10 s of the last accepted one are dropped without moving the
                // baseline.
                if (durationTime < 10 * 1000L) {
                    return;
                }
                //跟最后一次有效定位的距离（米）
                double durationLocation = getDistance(lastLong, lastLat, location.getLongitude(), location.getLatitude());

                //跟最后一次有效定位的时间间隔（秒）
                long durationLastLocation = (System.currentTimeMillis() - lastLocationTime) / 1000;
                //该时间间隔内按每秒56米计算允许的最大路程
                double d = ((double) durationLastLocation) * 56.0;
                // Elapsed time is cut to whole seconds and allows 56 m per second: 30 s allows
                // 1680 m, so a jump of 2000 m is dropped and the baseline stays; 10.9 s counts as
                // 10 s and allows 560 m.
                LogUtil.i("durationLocation : " + durationLocation + "  d : " + d);
                //允许的路程小于实际路程 定位无效
                if (!(d >= durationLocation)) {
                    //定位无效
                    return;
                }
                // Only a fix that passes both checks replaces the baseline.
                lastLat = location.getLatitude();
                lastLong = location.getLongitude();
                lastLocationTime = System.currentTimeMillis();
            } else {
                lastLocationTime = System.currentTimeMillis();
                lastLat = location.getLatitude();
                lastLong = location.getLongitude();
            }
            LogUtil.i("定位完成：有效定位点：" + "lat：" + location.getLatitude() + "  lon：" + location.getLongitude());

            // The baseline is updated even when the working flag is off, so fixes keep being
            // screened while nothing is uploaded.
            if (!SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isWorkingTag", false)) {
                return;
            }
            // The lat and lng preferences are written only while working, after the upload request
            // has been started.
            upLoadAddress(location, location.getAddrStr());
            SharePreferenceUtils.setString(AppContext.getInstance(), "lat", String.valueOf(lat));
            SharePreferenceUtils.setString(AppContext.getInstance(), "lng", String.valueOf(lng));
        }
    }

    /**
     * Holds the bean of the latest upload; onErr saves this field, so it holds whatever
     * upLoadAddress built most recently.
     */
    AddressBean addressBean;

    private void upLoadAddress(BDLocation location, String address) {
        // Once the account-elsewhere dialog has been raised, uploads stop until its confirm button
        // is pressed.
        if (isDialogShowing) {
            return;
        }
        // No upload without a stored login; the 444 handler in onErr clears this flag.
        if (!SharePreferenceUtils.getBoolean(AppContext.getInstance(), "isLogin")) {
            return;
        }
        String userCenterId = SharePreferenceUtils.getString(AppContext.getInstance(), "sub");
        String loginName = SharePreferenceUtils.getString(AppContext.getInstance(), "localName");
        String userName = SharePreferenceUtils.getString(AppContext.getInstance(), "displayName");
        String deviceModel = Build.MODEL;
        String deviceIMEI = CommonUtil.getDeviceId();
        Date date = new Date();
        // The location time is the phone clock at send time, formatted yyyy/MM/dd HH:mm:ss, not
        // the time of the fix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        addressBean = new AddressBean();
        // A negative speed from the SDK is stored as 0.
        addressBean.setSpeed(location.getSpeed() < 0 ? 0.0f : location.getSpeed());
        addressBean.setUserCenterId(userCenterId);
        addressBean.setLoginName(loginName);
        addressBean.setUserName(userName);
        addressBean.setDeviceType((short) 0);
        // The SDK location type code is appended to the model in parentheses, so model X with type
        // n is sent as "X(n)".
        addressBean.setDeviceModel(deviceModel + "(" + location.getLocType() + ")");
        addressBean.setDeviceIMEI(deviceIMEI);
        addressBean.setLocationTime(sdf.format(date));
        addressBean.setLat(location.getLatitude());
        addressBean.setLng(location.getLongitude());
        addressBean.setAddress(address);
        // Each upload gets a new HttpDao with this object as callback and the same request code 0;
        // onErr reads the error code from the HttpDao of the latest upload.
        httpDao = new HttpDao(this);
        httpDao.post("UserTrack/AddUserPos", addressBean, 0);
    }

    private double lastLat = 0.0;
    private double lastLong = 0.0;
    private long lastLocationTime = 0L;

    @Override
    public void onSuccess(String s, int requestCode) {
        LogUtil.i("success: " + s);
    }

    @Override
    public void onErr(String e, int requestCode) {
        LogUtil.i("error: " + e);
        try {
            // A failed point is kept locally only when it has a user center id; an insert failure
            // is only logged and does not skip the 444 check below.
            if (addressBean != null && !TextUtils.isEmpty(addressBean.getUserCenterId())) {
                GreenDaoManager.getInstance().getmDaoSession().getAddressBeanDao().insert(addressBean);
                Log.i("TAG", "插入成功");
            }
        } catch (Exception es) {
            Log.i("TAG", "插入表出错");
        }
        try {
            // On 444, uploads are blocked first, isLogin is cleared, and a dialog is shown on the
            // current activity; that activity must be a BaseActivity, otherwise the cast throws
            // and the exception is only printed.
            if (httpDao.getCallBack().getErrCode() == 444) {
                isDialogShowing = true;
                BaseActivity baseActivity = (BaseActivity) AppManager.getAppManager().currentActivity();
                SharePreferenceUtils.setBoolean(baseActivity, "isLogin", false);
                baseActivity.showDialog("您的账号已在其他地方登录，如非本人操作，建议您尽快修改密码以保障账号安全",
                        (dialog, view, cancelBtn) -> {
                            dialog.setCancelable(false);
                            view.setVisibility(View.GONE);
                            cancelBtn.setText("确认");
                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm re-enables uploads, opens LoginActivity with
                                    // NEW_TASK and CLEAR_TOP, then finishes every activity
                                    // AppManager tracks.
                                    isDialogShowing = false;
                                    Intent intent = new Intent(baseActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    baseActivity.startActivity(intent);
                                    AppManager.getAppManager().finishAllActivity();
                                }
                            });
                        });
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Earth radius in kilometres, so the raw distance in getDistance is in km.
     */
    private static double EARTH_RADIUS = 6378.137;

    /**
     * Haversine great-circle distance in metres; the longitude comes first in each pair. The km
     * value is rounded to four decimals (0.1 m) before ×1000, e.g. 0.12345678 km becomes 0.1235 km
     * and the method returns 123.5.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // 纬度
        double lat1 = rad(latitude1);
        double lat2 = rad(latitude2);
        // 经度
        double lng1 = rad(longitude1);
        double lng2 = rad(longitude2);

        double a = lat1 - lat2;
        double b = lng1 - lng2;

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000d) / 10000d;
        s = s * 1000;
        return s;
    }

    /**
     * Degrees to radians, e.g. 180 gives π.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
