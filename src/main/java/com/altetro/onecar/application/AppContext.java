/*
 * Application subclass that sets up process-wide services at startup and watches every activity's
 * lifecycle. onCreate gives secondary processes their own WebView data directory, installs the
 * shared OkHttp client and a static Volley queue, and stores the singleton. It then registers
 * lifecycle callbacks. These post an EventBus event for each created activity and may attach a
 * draggable camera floating window to listed screens. They also count started activities, so
 * judgeAppRunState can tell when the app returns to the front and notify the single registered
 * listener.
 */
package com.altetro.onecar.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hjq.window.EasyWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.LoginActivity;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.activity.SplashActivity;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.home.ElectricAdvancedScreenActivity;
import com.altetro.onecar.activity.management.AreaNotCompletedActivity;
import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.activity.management.MyCreateOrderActivity;
import com.altetro.onecar.activity.web.SmallToolActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.event.WorkActivityShowEvent;
import com.altetro.onecar.dao.LoggerInterceptor;
import com.altetro.onecar.interfaces.OnAppFrontListener;
import com.altetro.onecar.utils.CreatePicWaterRemarkUtils;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.PictureUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class AppContext extends Application {

    /**
     * Suppresses the foreground callback for the very first launch; it is cleared on the first
     * start transition.
     */
    private boolean isFirstIn = true;
    /**
     * One-element counter of activities started but not yet stopped; it is created in onCreate
     * before the callbacks that change it are registered.
     */
    private int[] runningActivity;
    private OnAppFrontListener listener;
    /**
     * True while no activity is started; onCreate sets it true so that the first start counts as a
     * move to the front.
     */
    private boolean isAppInBackground;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 公共的requestQueue 请求队列
     */
    public static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // API 28及以上，非默认进程需设置独立的WebView数据目录后缀
            if (Build.VERSION.SDK_INT >= 28) {
                String processName = getProcessName(this);
                if (!getPackageName().equals(processName)) {//判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every OkHttpUtils request, including the offline address uploads, goes through this
        // client, which logs traffic and has 20-second connect and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("DemoApp"))
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Must be set before the next line, which reads the singleton through getInstance().
        sInstance = this;

        // The collection switch is only called once the user has agreed to the policy; otherwise
        // it is left untouched.
        boolean b = SharePreferenceUtils.getBoolean(getInstance().getApplicationContext(), "agreePolicy", false);
        if (b) {
            JCollectionAuth.setAuth(this, false);//集成initSDK之后需要关闭采集功能
        }
        runningActivity = new int[1];
        isAppInBackground = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Posted for every created activity, before the floating-window check.
                EventBus.getDefault().post(new WorkActivityShowEvent(activity));
                setCdCameraWindow(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Android starts the incoming activity before stopping the outgoing one, so
                // switching screens takes the count from one to two and back to one without
                // reaching zero; only leaving the app drops it to zero.
                runningActivity[0]++;
                judgeAppRunState();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                runningActivity[0]--;
                judgeAppRunState();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 车点悬浮窗
     */
    private void setCdCameraWindow(Activity activity) {
        // Skips null and the login screen; otherwise the window is added only when the stored
        // chedian flag is true and the activity is one of the listed screens.
        if (activity == null) {
            return;
        }
        if (activity instanceof LoginActivity) {
            return;
        }
        boolean b = SharePreferenceUtils.getBoolean(AppContext.this, "chedian", false);
        if (b) {
            if (activity instanceof SplashActivity
                    || activity instanceof MainActivity
                    || activity instanceof ElectTodoActivity
                    || activity instanceof ElectricAdvancedScreenActivity
                    || activity instanceof AreaNotCompletedActivity
                    || activity instanceof AssignmentNotCompletedActivity
                    || activity instanceof CompletionOfConstructionActivity
                    || activity instanceof MyCreateOrderActivity
                    || activity instanceof SmallToolActivity
                    || activity instanceof WebOrderDetailActivity
            ) {

                createCameraWindow(activity);
            }
        }

    }

    /**
     * Builds a floating window near the right screen edge, with an x offset of screen width minus
     * 20 and no background dim; tapping the camera icon opens a single-photo camera capture and
     * watermarks the first result.
     */
    private void createCameraWindow(Activity activity) {
        //获取屏幕宽高
        int w = ScreenUtils.getScreenWidth(activity);
        int h = ScreenUtils.getScreenHeight(activity);

        EasyWindow.with(activity)
                // 设置内容布局
                .setContentView(R.layout.pop_camera_window)
                .setOutsideTouchable(true)
                // 设置背景阴影强度
                .setBackgroundDimAmount(0)
                // 设置 x 轴偏移
                .setXOffset(w - 20)
                .setVerticalWeight(1f)
                // 设置点击事件
                .setOnClickListener(R.id.iv_camera, (easyWindow, view) -> {
                    // Only BaseActivity screens react to taps, and the press is dropped when the
                    // watermark-camera permission check fails.
                    if (activity instanceof BaseActivity) {
                        if (!((BaseActivity) activity).tryHasWaterCameraPermission()) {
                            return;
                        }
                        PictureSelector.create(activity)
                                .openCamera(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .minSelectNum(1)// 最小选择数量
                                .maxSelectNum(1)
                                .previewImage(true)// 是否可预览图片
                                .isAndroidQTransform(false)//Android q 版本下是否需要拷贝文件至应用沙河内
                                .enableCrop(false)// 是否裁剪
                                .isOriginalImageControl(true)// 是否显示原图控制按钮
                                .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        LogUtil.i("显示下回调：" + result.size());
                                        // An empty result list stops here, so get(0) is never
                                        // reached on it.
                                        if (result.isEmpty()) {
                                            return;
                                        }
                                        LocalMedia localMedia = result.get(0);
                                        LogUtil.i(localMedia.getRealPath());
                                        CreatePicWaterRemarkUtils.createWaterPicture(activity, localMedia);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                })
                // 设置拖拽
                .setDraggable()
                .show();
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null turns notifications
     * off.
     */
    public void setOnAppFrontListener(OnAppFrontListener listener) {
        this.listener = listener;
    }

    /**
     * Example trace: the first start makes the count 1 and clears both the background flag and
     * isFirstIn, with no callback. Stopping the last activity makes the count 0 and sets
     * background to true. The next start then fires onAppToFront. Starts that happen while the app
     * is already in front do nothing.
     */
    private void judgeAppRunState() {
        if (runningActivity[0] == 0) {
            isAppInBackground = true;
        } else {
            if (isAppInBackground) {
                isAppInBackground = false;
                if (isFirstIn) {
                    isFirstIn = false;
                } else {
                    if (listener != null) {
                        listener.onAppToFront();
                    }

                }

            }

        }
    }

    /**
     * Finds this process's name by matching its pid among the running app processes; returns null
     * for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files here because this runs before onCreate and before any code
        // that needs those classes.
        MultiDex.install(this);
    }

    private static AppContext sInstance;


    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppContext getInstance() {
        return sInstance;
    }

}
