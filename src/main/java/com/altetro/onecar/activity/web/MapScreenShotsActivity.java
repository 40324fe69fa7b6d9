/*
 * Shows the device's current position on a Baidu map with the address and time of the fix in an
 * overlay, and saves a screenshot on request. The SDK is initialised ahead of super.onCreate.
 * setContentView configures the map and asks for a first location, and the refresh button repeats
 * that request. Saving snapshots the map, merges it with a capture of clBaiduMap and writes a PNG.
 * The file is registered with the media scanner, its path is returned as the result, and the
 * activity finishes.
 */
package com.altetro.onecar.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.ImageUtil;
import com.altetro.onecar.utils.ToastUtils;

import java.io.File;
import java.util.Date;

public class MapScreenShotsActivity extends BaseActivity {
    // 百度地图
    private TextureMapView baiduMapView = null;
    BaiduMap mBaiduMap;
    Button btnRefresh, btnSave;
    TextView tvAddressInfo;
    TextView tvTimeInfo;
    ConstraintLayout clBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the SDK already has its context before any base-class
        // setup that may inflate the map layout.
        initBaiduMap();
        super.onCreate(savedInstanceState);
    }

    private void initBaiduMap() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //包括混合定位在内所有接口都需要用户在隐私政策中明确提示后设置为true;
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        SDKInitializer.initialize(getApplicationContext());
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_map_screen_shots, "获取定位");
        baiduMapView = findViewById(R.id.map_baidu_map_vew);
        mBaiduMap = baiduMapView.getMap();
        btnRefresh = findViewById(R.id.btn_refresh);
        btnSave = findViewById(R.id.btn_save);
        tvAddressInfo = findViewById(R.id.tv_address_info);
        tvTimeInfo = findViewById(R.id.tv_time_info);
        clBaiduMap = findViewById(R.id.cl_baidu_map);

        //处理logo
        View child = baiduMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls))
            child.setVisibility(View.INVISIBLE);

        //显示定位初始图标
        mBaiduMap.setMyLocationEnabled(true);

        Point zoomControlsPoint = new Point();
        zoomControlsPoint.set(10, 10);
        baiduMapView.setZoomControlsPosition(zoomControlsPoint);

        baiduMapView.showZoomControls(false);

        //配置定位图层显示方式为跟随模式
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null, 0xAAFFFF88, 0xAAFFFF88);
        mBaiduMap.setMyLocationConfiguration(locationConfiguration);

        // Zoom is clamped to levels 4 through 20, so the 18.0 set next lies inside the range.
        mBaiduMap.setMaxAndMinZoomLevel(20, 4);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(18.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Asks for a location at once, so the overlay fills in without a tap on refresh.
        getAddressInfo();

        // 重新定位
        btnRefresh.setOnClickListener(v -> {
            getAddressInfo();
        });
        // 保存
        btnSave.setOnClickListener(v -> {
            // Nothing happens when tryHasFilePermissions is false. The progress dialog is shown
            // only when a save will run, and saveImage's callback dismisses it.
            if (tryHasFilePermissions()) {
                showProgressDialog();
                //获取地图截图
                mBaiduMap.snapshot(bitmap -> {
                    saveImage(bitmap);
                });
            }
        });
    }

    private void getAddressInfo() {
        // Latitude and longitude arrive as strings. If either is empty, a toast is shown and the
        // map and overlay keep their previous values; otherwise both are parsed to double.
        getSingleAddressInfo((latitude, longitude, addrStr, streetName) -> {
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                ToastUtils.showToasts("获取位置失败,请稍候再试");
                return;
            }
            setAddressInfo(Double.parseDouble(latitude), Double.parseDouble(longitude), addrStr);
        });
    }

    private void setAddressInfo(double lat, double lon, String addrStr) {
        // Direction 0 fixes the marker's heading. In FOLLOWING mode, new location data also
        // recentres the map. The time shown is when this callback ran, not a time taken from the
        // location service.
        MyLocationData locData = new MyLocationData.Builder().direction(0).latitude(lat).longitude(lon).build();
        mBaiduMap.setMyLocationData(locData);
        mBaiduMap.setMyLocationData(locData);
        tvTimeInfo.setText(DataUtils.getTimeForMillion(new Date()));
        tvAddressInfo.setText(addrStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view's resume and pause follow the activity's, so map rendering stops and
        // restarts with the screen.
        baiduMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        baiduMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出app时需要调用，关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The map is destroyed and the reference dropped before super.onDestroy runs.
        baiduMapView.onDestroy();
        baiduMapView = null;
        super.onDestroy();
    }

    //保存地图截屏和顶部布局截屏的
    private void saveImage(Bitmap bitmap) {
        // The current millisecond time names the file, giving pic_<millis>.png under the save
        // directory. This one path is used for writing, scanning and the returned result.
        String path = ImageUtil.getSaveAbsolutePath() + "pic_" + System.currentTimeMillis() + ".png";
        //拿到顶部展示信息的布局截图
        Bitmap infoBitmap = ImageUtil.createBitmap(clBaiduMap);
        //合成bitmap
        Bitmap newBitmap = ImageUtil.mergeBitmap(bitmap, infoBitmap);
        // The work inside runs through runOnUiThread because it dismisses the dialog, shows toasts
        // and finishes the activity, and the save callback may not arrive on the main thread.
        ImageUtil.saveBitmapPng(newBitmap, path, aBoolean -> runOnUiThread(() -> {
            dismissProgressDialog();
            if (aBoolean) {
                File file = new File(path);
                // From API 19 the file is registered through MediaScannerConnection. Older
                // versions broadcast a scan intent instead, and a directory path triggers a rescan
                // of the whole external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
                } else {
                    Intent intent;
                    if (file.isDirectory()) {
                        intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                        intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                    } else {
                        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                    }
                    sendBroadcast(intent);
                }
            }
            // Whatever aBoolean is, RESULT_OK and the path are returned and the activity finishes;
            // only the toast text differs.
            ToastUtils.showToasts(aBoolean ? "保存成功" : "保存失败");
            Intent intent = new Intent();
            intent.putExtra("screenImagePath", path);
            setResult(RESULT_OK, intent);
            finish();
        }));
    }

}
