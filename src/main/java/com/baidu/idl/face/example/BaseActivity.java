/*
 * Base screen for the activities here. onCreate paints the status bar with the background colour
 * and dark icons, then asks at runtime for camera and microphone access with request code 99.
 * requestPermissions(int) builds the list of missing permissions and hands it to the framework.
 * updateStatusBarColor lets subclasses restyle the bar later. A subclass that calls super.onCreate
 * gets both steps before its own layout is set.
 */
package com.baidu.idl.face.example;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.baidu.idl.face.example.utils.StatusBarUtils;
import com.baidu.idl.face.example.utils.SystemUtil;
import com.baidu.idl.face.example.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.background);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        requestPermissions(99);
    }

    /**
     * 申请权限
     *
     * @param code 申请码
     */
    public void requestPermissions(int code) {
        try {
            // Runtime permissions exist only from API 23, so on older versions this method does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> list = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.CAMERA);
                }
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.RECORD_AUDIO);
                }
                // Only permissions still missing are requested, and when both are granted no
                // dialog appears. For example, with the camera granted and audio denied the array
                // holds just RECORD_AUDIO.
                if (list.size() >= 1) {
                    String[] strings = new String[list.size()];
                    for (int i = 0; i < strings.length; i++) {
                        strings[i] = list.get(i);
                    }
                    // This two-argument call goes to Activity's framework method, not back into
                    // this overload.
                    requestPermissions(strings, code);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改状态栏颜色
     *
     * @param colorId    颜色
     * @param isFontMode 是否和白色系统状态栏模式
     */
    protected void updateStatusBarColor(int colorId, boolean isFontMode) {
        // On versions flagged by SystemUtil.isDismissVersion the status bar is left unchanged.
        if (SystemUtil.isDismissVersion()) {
            return;
        }
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, isFontMode);
        StatusBarUtil.setStatusBarColor(this, colorId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            int result = grantResults[i];
        }
    }

    public static final String SHOW_NET_ERROR = "show_net_error";
}
