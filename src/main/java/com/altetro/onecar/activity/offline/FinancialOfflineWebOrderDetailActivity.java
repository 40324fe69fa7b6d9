/*
 * Hosts an offline financial order page bundled in the app's assets inside a WebView and gives
 * that page native features through several JavaScript bridges. Launch extras choose the route
 * (read-only detail or editable submit) and the order id, and the page reads and writes that
 * order's locally stored record through the NativeLocal bridge. Other bridges start the camera,
 * gallery, QR scanner, recorder, audio file picker and document viewers. Their results arrive
 * later through onActivityResult or callbacks and are pushed back by evaluating page functions
 * such as getUploadImgUrl, getWaterRemarkImg, getRecordUrl and getRecordState. Fields such as
 * mResoureType, myHasWaterRemark, isDownloadImage and size carry a request's options from the
 * bridge call to that later result, so each selection must start from the bridge that sets them.
 */
package com.altetro.onecar.activity.offline;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leon.lfilepickerlibrary.AudioFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.offlineFile.OfflineExcelActivity;
import com.altetro.onecar.activity.offlineFile.OfflinePdfActivity;
import com.altetro.onecar.activity.offlineFile.OfflineWordActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.activity.web.MapScreenShotsActivity;
import com.altetro.onecar.activity.web.SimplePlayerActivity;
import com.altetro.onecar.activity.web.SmallToolActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.service.MusicService;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.ImageUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.PictureUtil;
import com.altetro.onecar.utils.RecordUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.LyLineView;
import com.altetro.onecar.view.MyPlayerPopupWindow;
import com.altetro.onecar.view.PopSelectUploadImage;
import com.altetro.onecar.view.SuspendMenuPopWindow;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * All bridges, listeners and clients below are inner classes, so they read and write this
 * activity's fields directly. Methods marked JavascriptInterface are called by the WebView off the
 * UI thread, which is why most bridge methods post their work with runOnUiThread before touching
 * views or the page.
 */
public class FinancialOfflineWebOrderDetailActivity extends BaseActivity {

    // 扫码 请求码
    public static final int REQUEST_CODE = 111;

    // 打开相册和相机 请求码
    private static final int REQUEST_FOR_CAMERA = 124;

    /**
     * One request code serves the camera and both gallery modes, so onActivityResult handles all
     * their results in a single branch, and mResoureType and myHasWaterRemark decide how each
     * returned image is treated.
     */
    private static final int REQUEST_FOR_CHOOSE_IMG = 122;

    /**
     * Request code for the single-image picker that selectImage opens when the page's file input
     * asks for a file.
     */
    public final static int REQ_CODE_SELECT_IMAGE = 1;

    public static final String localFileTop = "file://";

    /**
     * Views of the native recording and playback panels bound from the layout; initRecordView
     * hides the add controls because recording is driven from the page, and onBackPressed checks
     * whether rl_record or rl_music_player is visible.
     */
    @BindView(R.id.btn_paly_start)
    ImageView btn_paly_start;
    @BindView(R.id.btn_play_stop)
    ImageView btn_play_stop;
    @BindView(R.id.btn_start)
    ImageView btn_start;
    @BindView(R.id.btn_stop)
    ImageView btn_stop;
    @BindView(R.id.ch_timer)
    Chronometer ch_timer;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.ll_add_record)
    RelativeLayout ll_add_record;
    @BindView(R.id.lyview)
    LyLineView lyview;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.rl_music_player)
    RelativeLayout rl_music_player;
    @BindView(R.id.rl_record)
    RelativeLayout rl_record;
    @BindView(R.id.sb_musice_seekbar)
    SeekBar sb_musice_seekbar;
    @BindView(R.id.tv_music_time)
    TextView tv_music_time;

    // web的js方法
    private JsInterface jsInterface;

    // 展示网页的View
    private WebView wb_webview;

    /**
     * Created on the first tap of the menu button when the full menu is allowed, then reused for
     * every later tap.
     */
    private SuspendMenuPopWindow popWindow;

    /**
     * Dismissed in onDestroy if it was ever assigned, so a dialog left open does not outlive the
     * window.
     */
    private Dialog mProgressDialog;

    /**
     * Registered in initRecordView for screen-off broadcasts; its onReceive only writes a log
     * line.
     */
    private BroadcastReceiver mBatInfoReceiver;

    private Handler mHandler = new Handler();

    /**
     * Set when a main-frame load fails; while it is true, onPageFinished leaves the WebView hidden
     * instead of making it visible again.
     */
    private boolean mIsLoadError = false;

    /**
     * Read from the launch extras; when true, initData shows the title-bar menu button and wires
     * its click.
     */
    private boolean isShowMenu = false;

    // 是否只显示小工具按钮
    private boolean onlyToolsBtn = false;

    /**
     * Route selector from the extras: "orderDetail" and "submit" choose the page route in
     * initView, and "receivableSubmission" sends back presses to the page's getPaymentBackAction
     * instead of navigating.
     */
    private String tag;

    /**
     * Read from the extras and replaced in initView by a four-character code when it matches one
     * of the known Chinese labels; any other label is kept as given.
     */
    private String orderType;

    /**
     * Appended to the page route in initView and used by the Local bridge as the key of the cached
     * order record.
     */
    private String orderId;

    /**
     * Read from the launch extras with false as the default when the key is absent.
     */
    private boolean isArea = false;

    private boolean isAreaNotFinish = false;

    private boolean isFinish = false;

    // 文件夹名称
    private String mFolderName = null;

    private String mDisplayName = null;

    private String mAddressType = null;
    /**
     * Read from the extras; the page that initView loads is built from tag and orderId instead.
     */
    private String url;

    private int mTargetScene = 0;

    /**
     * Elapsed-realtime mark used for pause arithmetic: on each pause mRecordLength grows by now
     * minus this mark and the mark moves to now; cancelling and uploading reset it to 0.
     */
    private long mRecordTime = 0;
    /**
     * Order and visitor details copied from the launch extras; each stays null when its key is
     * missing.
     */
    private String appCode, customerName, contractNumber, visitorName, visitorCode, returnedId;
    private String caseTime, retreatTime, borrowerName;
    /**
     * Per-batch collections reset before each image selection or multi-record upload;
     * uploadRecordList gathers one map per recording until the whole batch has arrived.
     */
    private List<Map<String, String>> uploadImageList;
    private List<Map<String, String>> uploadRecordList;
    private List<String> uploadFailImageList;
    private List<String> uploadFailRecordList;

    /**
     * Recorder obtained in initRecordView; status 1 is treated as recording, and status 1 or 2
     * both make back navigation ask before leaving.
     */
    RecordUtil mRecordUtil = null;

    private static final String TAG = "RECORD";

    /**
     * Holds the page's file-chooser callback that PQChromeClient receives before opening the image
     * picker.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Counter of recordings collected so far in a multi-file upload, reset to 0 before each batch
     * and image selection; toCamera also passes it as the maximum selection count.
     */
    private int size = 0;

    /**
     * 水印照片在EXIF Make中的标记
     */
    private static final String WATER_REMARK_TAG = "hasWaterRemark";

    private static final int THUMB_SIZE = 150;

    /**
     * Order matters here: dao is fetched before initView so it is ready when the loaded page calls
     * the NativeLocal bridge, and initRecordView runs after the views are bound.
     */
    @Override
    protected void setContentView() {
        // FLAG_SECURE keeps the window's contents out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setView(R.layout.activity_web_order_detail, true);
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        initView();
        initRecordView();
    }

    /**
     * Reads the launch extras, configures the WebView, registers the bridges and loads the asset
     * page for the chosen route; initData and initBackButton then install the clients, menu and
     * back arrow.
     */
    private void initView() {
        LogUtil.i("初始化了");
        wb_webview = (WebView) findViewById(R.id.xWebViews);
        Intent intent = getIntent();
        // When there is no intent or no extras, every field keeps its default value.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isShowMenu = bundle.getBoolean("isShowMenu");
                tag = bundle.getString("tag");
                orderType = bundle.getString("orderType");
                orderId = bundle.getString("orderId");

                mFolderName = bundle.getString("mFolderName");
                url = bundle.getString("url");
                appCode = bundle.getString("appCode");
                customerName = bundle.getString("customerName");
                contractNumber = bundle.getString("contractNumber");
                visitorName = bundle.getString("visitorName");
                visitorCode = bundle.getString("visitorCode");
                returnedId = bundle.getString("returnedId");
                caseTime = bundle.getString("caseTime");
                retreatTime = bundle.getString("retreatTime");
                borrowerName = bundle.getString("borrowerName");
                isArea = bundle.getBoolean("isArea", false);

                isFinish = bundle.getBoolean("isFinish", false);

                isSpecialWaterMark = bundle.getBoolean("isSpecialWaterMark", false);

                // Maps the work-type label to its code, e.g. "安装" becomes "6102"; labels starting
                // with "自营" map to codes 0101 to 0104, "贴膜" to 0301 and the remaining labels to
                // 6101 to 6105.
                if (!TextUtils.isEmpty(orderType)) {
                    if (TextUtils.equals("自营安装", orderType)) {
                        orderType = "0101";
                    } else if (TextUtils.equals("自营检修", orderType)) {
                        orderType = "0102";
                    } else if (TextUtils.equals("自营拆除", orderType)) {
                        orderType = "0103";
                    } else if (TextUtils.equals("自营移机", orderType)) {
                        orderType = "0104";
                    } else if (TextUtils.equals("贴膜", orderType)) {
                        orderType = "0301";
                    } else if (TextUtils.equals("综合服务", orderType)) {
                        orderType = "6101";
                    } else if (TextUtils.equals("安装", orderType)) {
                        orderType = "6102";
                    } else if (TextUtils.equals("检修", orderType)) {
                        orderType = "6103";
                    } else if (TextUtils.equals("拆除", orderType)) {
                        orderType = "6104";
                    } else if (TextUtils.equals("移机", orderType)) {
                        orderType = "6105";
                    }
                }
            }
        }

        // 设置 文本编码
        wb_webview.getSettings().setDefaultTextEncodingName("utf-8");

        // 设置缓存方式
        wb_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置 js可用
        wb_webview.getSettings().setJavaScriptEnabled(true);
        // 开启插件
        wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 设置 自适应屏幕
        wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // General bridge implemented in JsInterface, exposed to the page as NativeInterface.
        jsInterface = new JsInterface(this, this);

        wb_webview.addJavascriptInterface(jsInterface, "NativeInterface");
        // Each inner bridge is registered under its own name, so the page reaches openScan's
        // methods through NativeInterfaceOpen, CallPhone through NativeInterfaceCallPhone, Close
        // through NativeInterfaceBack, Finance through NativeInterfaceFinance and Local through
        // NativeLocal; only methods annotated JavascriptInterface are callable.
        wb_webview.addJavascriptInterface(new openScan(), "NativeInterfaceOpen");
        wb_webview.addJavascriptInterface(new CallPhone(), "NativeInterfaceCallPhone");
        wb_webview.addJavascriptInterface(new Close(), "NativeInterfaceBack");

        wb_webview.addJavascriptInterface(new Finance(), "NativeInterfaceFinance");
        String targetUrl = null;
        wb_webview.addJavascriptInterface(new Local(), "NativeLocal");
        // 允许js自动打开窗口
        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);

        // initData later replaces this client with a PQChromeClient subclass that also copies
        // received titles, and both keep the file-chooser handling.
        wb_webview.setWebChromeClient(new PQChromeClient());


        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);
        wb_webview.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        wb_webview.canGoBack();

        // Remote debugging of page contents is switched on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebSettings setting = wb_webview.getSettings();
        setting.setAllowUniversalAccessFromFileURLs(true);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(true);

        String localPath = Objects.toString(Environment.getExternalStorageDirectory()) + File.separator;
        switch (tag) {
            case "orderDetail":
                // 仅显示详情
                targetUrl = "file:///android_asset/jr/index.html#/financial/offlineDetail/" + orderId;
                break;
            case "submit":
                // 可编辑表单信息
                targetUrl = "file:///android_asset/jr/index.html#/financial/offlineSubmit/" + orderId;
                // 是否为工单状态
                isWorkOrder = true;
                break;
        }

        // initData runs after loadUrl; it swaps in the WebViewClient and ChromeClient and sets up
        // the menu, then initBackButton wires the title-bar back arrow.
        wb_webview.loadUrl(targetUrl);
        initData();
        initBackButton();
    }

    // 读取assets目录下的json文件，转换成String字符串
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are appended without their line breaks, so a multi-line JSON asset comes back as
        // one string; on an IOException the text read so far is returned, which may be empty.
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * The title-bar back arrow follows the same decisions as onKeyDown's back handling: the page
     * first, then the recording state, then history, and at the history root either a save request
     * or finish.
     */
    private void initBackButton() {
        leftImag.setOnClickListener(view -> {
            // On the receivable submission route the page alone decides what back means, so
            // nothing native happens after the call.
            if (TextUtils.equals(tag, "receivableSubmission")) {
                LogUtil.i("js----->" + "javascript:getPaymentBackAction()");
                invokeTheWeb("javascript:getPaymentBackAction()");
                return;
            }
            // 是否有网页 历史记录
            if (wb_webview.canGoBack()) {
                // On the editable route when isWorkOrder is false, the page is asked to save
                // through saveOfflineFinanceOrderBack instead of stepping back directly.
                if (wb_webview.getUrl().contains("financial/offlineSubmit/") && !isWorkOrder) {
                    showBackPopupWindowForDetail();
                } else if (wb_webview.getUrl().contains("financial/offlineRecording/")) {
                    // While the recorder status is 1 or 2, back opens the discard dialog and does
                    // not step back through history in the same tap.
                    if (mRecordUtil != null && (mRecordUtil.getRecordStatus() == 1 || mRecordUtil.getRecordStatus() == 2)) {
                        myCancelRecord();
                    } else {
                        wb_webview.goBack();
                    }
                } else {
                    wb_webview.goBack();
                }
            } else {
                // RESULT_OK is set before the branches, so the caller receives it however this
                // activity eventually finishes.
                setResult(RESULT_OK);
                if (mRecordUtil != null && (mRecordUtil.getRecordStatus() == 1 || mRecordUtil.getRecordStatus() == 2)) {
                    myCancelRecord();
                } else {
                    // 是否为工单状态
                    if (isWorkOrder) {
                        // For a work order nothing is closed here; showBackPopupWindow calls the
                        // page's saveOfflineFinanceOrder instead.
                        showBackPopupWindow();
                    } else {
                        // 结束当前页
                        finish();
                    }
                }
            }
        });
    }


    /**
     * 初始化录音界面和操作
     */
    private void initRecordView() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // The native add-record controls stay hidden because the page drives recording through the
        // Finance bridge.
        ll_add_record.setVisibility(View.GONE);
        rl_add.setVisibility(View.GONE);
        // The chronometer substitutes its elapsed MM:SS text for %s, so one minute five seconds
        // shows as 00:01:05.
        ch_timer.setFormat("00:%s");
        // The status is forced to 0 on entry; startOrPauseRecord starts only when the status is
        // not 1, and back handling asks to discard only when it is 1 or 2.
        mRecordUtil = RecordUtil.getInstance(this);
        mRecordUtil.setRecordStatus(0);
        // Formatting in GMT lets a millisecond duration read as hours, minutes and seconds with no
        // local offset, e.g. 3725000 ms formats as 01:02:05.
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        IntentFilter batfilter = new IntentFilter();
        batfilter.addAction(Intent.ACTION_SCREEN_OFF);
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    Log.d("RECORD", "screen off");
                }
            }
        };

        // The receiver only logs screen-off events and has no effect on the recording.
        registerReceiver(mBatInfoReceiver, batfilter);
    }

    /**
     * Handles messages with what equal to 1 while the recorder status is 1; other messages go
     * straight to the default handling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //判断是否在录音状态
            if (msg.what == 1 && mRecordUtil.getRecordStatus() == 1) {
                SystemClock.elapsedRealtime();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts a what-1 message to handler each time it runs.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };
    //自动保存定时器
    Timer timerAutoSave = null;

    /**
     * startTimerAutoSave replaces this instance with a fresh task before scheduling, because a
     * Java TimerTask can be scheduled only once.
     */
    TimerTask timerAutoSaveTask = new TimerTask() {
        @Override
        public void run() {
            if (mRecordUtil.getRecordStatus() == 1 && mRecordUtil.pauseRecord()) {
                mRecordUtil.saveRecord(mFolderName);
            }
        }
    };

    /**
     * 数据初始化
     */
    private void initData() {
        // 添加点击网页里面的链接还是在当前的wevView打开
        wb_webview.setWebViewClient(new WebViewClient() {
            // initData installs a WebViewClient that shows the page after a successful load, takes
            // its title and reacts to load errors, then a title-copying ChromeClient and the
            // optional menu. In onPageFinished, the page stays hidden after an error, the window
            // title follows the page title, and a recording route keeps the screen awake.
            @Override
            public void onPageFinished(WebView webView, String url) {
                Log.d("test", "onPageFinished ");
                if (!mIsLoadError) {
                    wb_webview.setVisibility(View.VISIBLE);
                    mIsLoadError = false;
                }
                super.onPageFinished(webView, url);
                // 网页加载完成后获取网页标题加载到控件上
                String title = webView.getTitle();
                FinancialOfflineWebOrderDetailActivity.this.setTitle(title);

                //用于控制录音时屏幕常亮
                if (wb_webview.getUrl().contains("financial/offlineRecording/")) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }

            // Any certificate error cancels that load instead of continuing it.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(webView, handler, error);
                handler.cancel();
            }

            // This older overload acts only below Android 6.0; from 6.0 on the request-based
            // overload below handles the same failures, so returning early avoids handling an
            // error twice.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.i("网页加载错误:" + errorCode + "--" + description);
                // 6.0以下执行
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    return;
                } else {
                    mIsLoadError = true;
                    wb_webview.setVisibility(View.GONE);
                    ToastUtils.showToasts("网络异常，请稍后重试");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures hide the page and show the network toast; a failing
                // sub-resource such as an image leaves the page visible.
                if (request.isForMainFrame()) {
                    LogUtil.i("网页加载错误:" + error.getErrorCode() + "--" + error.getDescription());
                    mIsLoadError = true;
                    wb_webview.setVisibility(View.GONE);
                    ToastUtils.showToasts("网络异常，请稍后重试");
                }
            }
        });

        // 添加客户端支持
        wb_webview.setWebChromeClient(new PQChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                FinancialOfflineWebOrderDetailActivity.this.setTitle(title);
            }
        });

        // The menu button appears only when the launch extras request it.
        if (isShowMenu) {
            // 设置标题右侧按钮是否显示
            // 获取用户信息
            String info = SharePreferenceUtils.getString(getActivity(), "centerUserInfo");
            // The stored user info is parsed as a string map; when the preference is missing, Gson
            // returns null for a null string, so permissionMap is null and onlyToolsBtn stays
            // false.
            Map<String, String> permissionMap = new Gson().fromJson(info, new TypeToken<Map<String, String>>() {
            }.getType());

            // onlyToolsBtn becomes true only when the map exists and key "14" is missing or empty;
            // the button then shows the tools icon and opens SmallToolActivity directly.
            onlyToolsBtn = permissionMap != null && TextUtils.isEmpty(permissionMap.get("14"));

            //菜单选择小工具
            if (onlyToolsBtn) {
                ivMenu.setImageResource(R.mipmap.image_tools);
                ivMenu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ivMenu.setBackgroundResource(R.drawable.shape_white_round_bg);
            }

            ivMenu.setVisibility(View.VISIBLE);

            // Without the tools-only restriction the button opens a popup with two items: "新工单"
            // starts WebOrderDetailActivity with tag createOrder, and "小工具" starts
            // SmallToolActivity.
            ivMenu.setOnClickListener(view -> {
                if (onlyToolsBtn) {
                    startActivity(SmallToolActivity.class);
                } else {
                    if (popWindow == null) {
                        popWindow = new SuspendMenuPopWindow(getActivity(), item -> {
                            switch (item) {
                                case "新工单":
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tag", "createOrder");
                                    startActivity(WebOrderDetailActivity.class, bundle);
                                    break;
                                case "小工具":
                                    startActivity(SmallToolActivity.class);
                                    break;
                            }
                        });
                    }
                    // 弹出 从右点击出现
                    popWindow.showAtDropDownRight(ivMenu);
                }
            });
        }
    }

    /**
     * Called from the playRecord bridge on a background thread, so the popup player is created and
     * shown on the UI thread.
     */
    private void showMyPlayer(String url) {
        runOnUiThread(() -> {
            MyPlayerPopupWindow myPlayerPopupWindow = new MyPlayerPopupWindow(this, url);
            myPlayerPopupWindow.setPopupGravity(Gravity.BOTTOM);
            myPlayerPopupWindow.showPopupWindow();
        });
    }

    /**
     * Downloads url into workorder/file under external storage with the given name, unless a file
     * of that name already exists there; any failure, including path resolution, dismisses the
     * progress dialog and shows a toast.
     */
    private void doDownloadFile(String url, String fileName) {
        try {
            if (!TextUtils.isEmpty(url)) {
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorder/file/";
                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(savePath + fileName);
                // Names that resolve outside the target folder are refused, e.g. "../x.pdf" leaves
                // workorder/file and only shows a toast.
                if (!isInsideDirectory(dir, file)) {
                    ToastUtils.showToasts("文件缓存出错,请稍后再试");
                    return;
                }
                // An existing file of the same name is never downloaded again; only the toast
                // reports where it is.
                if (!file.exists()) {
                    showProgressDialog();
                    // The download runs asynchronously, and both callbacks dismiss the progress
                    // dialog opened just before it.
                    OkHttpUtils
                            .get()
                            .url(url)
                            .build()
                            .execute(new FileCallBack(savePath, fileName) {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    dismissProgressDialog();
                                    ToastUtils.showToasts("缓存文件出错");
                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    Log.e("TAG", "onResponse :" + response.getAbsolutePath());
                                    dismissProgressDialog();
                                    ToastUtils.showToasts("文件已缓存\r\n文件在 '/workorder/file/' 文件夹下");
                                }
                            });
                } else {
                    ToastUtils.showToasts("文件已存在,请勿重复缓存\r\n文件在 '/workorder/file/' 文件夹下");

                }
            } else {
                ToastUtils.showToasts("文件路径为空,暂无法进行缓存");
            }
        } catch (Exception e) {
            dismissProgressDialog();
            ToastUtils.showToasts("文件缓存出错,请稍后再试");
        }
    }

    /**
     * Compares canonical paths with a trailing separator so a sibling folder sharing the prefix
     * does not pass: for dir /a/file, /a/file/x.pdf passes but /a/file2/x.pdf fails because it
     * does not start with "/a/file/".
     */
    private boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 通知图库扫描文件
     *
     * @param imgPath 图片路径
     * @param name    图片名称
     */
    private void doDownloadWaterFile(String imgPath, String name) {
        // 最后通知图库更新
        File file = new File(imgPath);
        // From KitKat on the media scanner indexes just this path so it shows in the gallery;
        // older versions broadcast instead, rescanning the whole external storage for a folder or
        // scanning the single file otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            Intent mediaScanIntent;
            if (file.isDirectory()) {//扫描文件夹
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                mediaScanIntent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                mediaScanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {//扫描文件
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
            }
            sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * 录音状态回调
     *
     * @param type
     * 1:点击开始录音时拦截操作反馈
     * 2.开始
     * 3.暂停
     * 4.完成
     * 5.来电暂停
     * 7.取消
     * 8.保存  true:成功 false:失败
     */
    private void responseRecordState(int type, boolean isSuccess) {
        // Reports a recorder event to the page on the UI thread, e.g. type 3 with false runs
        // "javascript:getRecordState(3,false)". The null check skips the call once onDestroy has
        // released the WebView.
        runOnUiThread(() -> {
            String script = "javascript:getRecordState(" + type + "," + isSuccess + ")";
            if (wb_webview != null) {
                invokeTheWeb(script);
            }
        });
    }

    /**
     * When the hasChangePhone preference flag is set, the page is asked to refresh the number
     * through getUserPhoneNumber and the flag is cleared so this happens once per change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharePreferenceUtils.getBoolean(this, "hasChangePhone", false)) {
            String script = "javascript:getUserPhoneNumber()";
            invokeTheWeb(script);
            SharePreferenceUtils.setBoolean(this, "hasChangePhone", false);
        }
    }

    /**
     * 展示 相册、拍照
     *
     * @param checkType 0 相册 1 拍照 2 相册(可预览)
     */
    private void doSelectImage(int checkType, int num) {

        // Returns without doing anything when tryHasCameraPermission reports false; results of
        // every mode arrive under REQUEST_FOR_CHOOSE_IMG.
        if (!tryHasCameraPermission()) return;
        switch (checkType) {
            case 0:
                // Mode 0 clears myHasWaterRemark, so gallery picks are never watermarked even when
                // uploadImg asked for it; mode 2 keeps the flag as set.
                myHasWaterRemark = false;
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(num)
                        .isCamera(false)
                        .isPreviewImage(false)
                        .isAndroidQTransform(false)
                        .compress(false)
                        .enableCrop(false)
                        .compress(true)
                        .minimumCompressSize(1024)
                        .compressQuality(60)
                        .synOrAsy(false)
                        .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                        .forResult(REQUEST_FOR_CHOOSE_IMG);
                break;
            case 1:
                // The camera mode ignores num and passes the size field as the selection limit.
                toCamera();
                break;
            case 2:
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(num)
                        .isPreviewImage(true)
                        .isAndroidQTransform(false)
                        .compress(false)
                        .enableCrop(false)
                        .compress(true)
                        .minimumCompressSize(1024)
                        .compressQuality(60)
                        .synOrAsy(false)
                        .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                        .forResult(REQUEST_FOR_CHOOSE_IMG);
                break;
        }
    }

    /**
     * 打开原生播放器播放视频
     */
    private void doPlayMedia(String url) {
        // Nothing is opened when tryHasFilePermissions reports false; otherwise the url is handed
        // to SimplePlayerActivity as the "url" extra.
        if (!tryHasFilePermissions()) return;
        Intent intent = new Intent(this, SimplePlayerActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 跳转到照相界面
     */
    private void toCamera() {
        PictureSelector.create(FinancialOfflineWebOrderDetailActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(size)
                .isCamera(false)
                .isPreviewImage(false)
                .isAndroidQTransform(false)
                .compress(false)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(1024)
                .compressQuality(60)
                .synOrAsy(false)
                .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                .forResult(REQUEST_FOR_CHOOSE_IMG);
    }

    /**
     * 选择或拍摄图片
     */
    private void selectImage() {
        // Opens a single-image picker that also offers the camera; its result comes back under
        // REQ_CODE_SELECT_IMAGE.
        if (!tryHasCameraPermission()) return;
        MultiImageSelector selector = MultiImageSelector.create(getActivity());
        selector.showCamera(true);
        selector.single();
        selector.start(getActivity(), REQ_CODE_SELECT_IMAGE);
    }

    /**
     * Only RESULT_OK results are handled; the request code then chooses between the QR scanner,
     * image selection, map screenshot and audio file picker branches, and other results are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 1.二维码效验的返回
            if (requestCode == REQUEST_CODE && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    // 扫码内容作为js字符串字面量传入
                    invokeTheWeb("javascript:getScanResult(" + new Gson().toJson(String.valueOf(bundle.getString("result_string"))) + ")");
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }

            // 2.图片选择和拍照的返回
            if (requestCode == REQUEST_FOR_CHOOSE_IMG && data != null) {
                // For each item the compressed copy is preferred, then the path, then the real
                // path, so the page receives the compressed file when one was made.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    // The batch collections and counter are reset before the loop so results of an
                    // earlier selection do not mix with this one.
                    uploadImageList = new ArrayList<>();
                    uploadFailImageList = new ArrayList<>();
                    size = 0;

                    for (LocalMedia media : selectList) {
                        String img;
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            img = media.getCompressPath();
                        } else if (!TextUtils.isEmpty(media.getPath())) {
                            img = media.getPath();
                        } else {
                            img = media.getRealPath();
                        }

                        try {
                            String filePath = media.getRealPath();
                            if (TextUtils.isEmpty(filePath)) {
                                filePath = media.getPath();
                            }
                            ExifInterface exif = new ExifInterface(filePath);
                            String tag = exif.getAttribute(ExifInterface.TAG_MAKE);
                            boolean hasWaterRemark = TextUtils.equals(WATER_REMARK_TAG, tag);
                        } catch (Exception e) {
                            Log.e("TAG", e.toString());
                        }

                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");//设置日期格式

                        String prefix;
                        switch (mResoureType) {
                            case 1:
                                prefix = df.format(new Date()) + (new Random().nextInt(1000)) + getFileType(media.getFileName());
                                break;
                            case 2:
                                prefix = df.format(new Date()) + (new Random().nextInt(1000)) + getFileType(media.getFileName());
                                break;
                            case 3:
                                prefix = df.format(new Date()) + (new Random().nextInt(1000)) + getFileType(media.getFileName());
                                break;
                            default:
                                prefix = df.format(new Date()) + (new Random().nextInt(1000)) + getFileType(media.getFileName());
                                break;
                        }
                        // Naming and watermarking of each image follow mResoureType and
                        // myHasWaterRemark as set by the bridge call that opened the selection.
                        uploadCameraOrAddressImage(img);
                    }
                }

            }

            //3.地图截屏返回
            if (resultCode == RESULT_OK && requestCode == FinancialWebOrderDetailActivity.REQUEST_ADDRESS_SCREEN) {
                // The map screen returns the saved screenshot's path in the screenImagePath extra.
                String str = data.getStringExtra("screenImagePath");
                uploadCameraOrAddressImage(str);
            }

            //4.录音文件选择
            if (requestCode == 1000) {
                if (data == null) {
                    return;
                }
                ArrayList<String> paths = data.getStringArrayListExtra("paths");
                if (paths == null) {
                    return;
                }
                if (paths.size() == 0) {
                    return;

                }
                // Several files may be merged into one upload only when every name matches the
                // app's recording pattern (see isAllAmr); otherwise the user may upload them one
                // by one or cancel.
                if (paths.size() > 1) {
                    boolean isAllAmrMedia = isAllAmr(paths);
                    //如果选择的音频都是通过本APP录制则可以进行合并 否则进行逐条上传
                    if (isAllAmrMedia) {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("已选中多个录音，是否合成后上传？")
                                .setPositiveButton("合并上传", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // When mergeRecord returns null, nothing is uploaded and
                                        // no message is shown.
                                        String mergePath = mRecordUtil.mergeRecord(paths);
                                        if (mergePath != null) {
                                            //合并后只上传合并的文件
                                            ArrayList<String> mergePaths = new ArrayList<>();
                                            mergePaths.add(mergePath);
                                            uploadMutiRecord(mergePaths);
                                        }
                                    }
                                })
                                .setNegativeButton("不合并上传", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        uploadMutiRecord(paths);
                                    }
                                })
                                .show();
                    } else {
                        new android.app.AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("您好,您选择的录音文件中包含非本APP录制的音频,无法合并上传,仅可逐条上传,是否进行逐条上传?")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        uploadMutiRecord(paths);
                                    }
                                }).create().show();

                    }
                } else {
                    // A single chosen file goes straight to upload without any dialog.
                    uploadMutiRecord(paths);
                }
            }
        }
    }

    /**
     * True only after openWaterRemarkPhoto; the watermarked photo is then saved and scanned into
     * the gallery instead of being sent to the page, and uploadImg sets it back to false.
     */
    private boolean isDownloadImage = false;
    // 水印照片 true 添加水印
    private boolean myHasWaterRemark = false;
    // 配置保存的type类型
    private int mResoureType;
    // 水印图片保存路径
    String savePath;

    // 判断是否为工单状态
    private boolean isWorkOrder = false;

    /**
     * From the launch extras: when true the watermark holds only the time, without the address,
     * and PopSelectUploadImage is told as well.
     */
    private boolean isSpecialWaterMark = false;

    /**
     * 处理拍照、相册或地图截屏的图片
     *
     * @param imgPath
     */
    private void uploadCameraOrAddressImage(String imgPath) {
        // Builds the name from a yyyyMMdd_HHmmssSSS timestamp, a random number from 0 to 999 and
        // getFileType of the file name; type 1 adds the prefix HKPZ, type 2 TPJL, type 3 QT, and
        // any other type none. A null path is ignored.
        if (imgPath != null) {
            File file = new File(imgPath);
            String filePath = file.getPath();

            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");//设置日期格式

            // 根据接收到类型 生成带时间戳的文件名
            String fileName = "";
            switch (mResoureType) {
                case 1:
                    fileName = df.format(new Date()) + (new Random().nextInt(1000)) + getFileType(file.getName());
                    fileName = "HKPZ" + fileName;
                    break;
                case 2:
                    fileName = df.format(new Date()) + (new Random().nextInt(1000)) + getFileType(file.getName());
                    fileName = "TPJL" + fileName;
                    break;
                case 3:
                    fileName = "QT" + df.format(new Date()) + (new Random().nextInt(1000)) + getFileType(file.getName());
                    break;
                default:
                    fileName = df.format(new Date()) + (new Random().nextInt(1000)) + getFileType(file.getName());
                    break;
            }

            // Watermarked images go through the location lookup and are redrawn; plain ones are
            // passed to the page at once.
            if (myHasWaterRemark) {
                doUploadWaterRemarkImage(fileName, filePath, fileName);
            } else {
                doUploadImage(fileName, filePath);
            }
        }
    }

    /**
     * 无水印的 数据处理
     */
    private void doUploadImage(String fileName, String imgPath) {
        String urlImg = localFileTop + imgPath;
        dismissProgressDialog();
        String script = "javascript:getUploadImgUrl(\"" + urlImg + "\")";
        wb_webview.evaluateJavascript(script, value -> {
        });
    }

    /**
     * 带水印的数据处理
     */
    private void doUploadWaterRemarkImage(String fileName, String imgPath, String fullName) {
        // The source bitmap is decoded before the location lookup, and the watermark lines are
        // drawn once the address arrives: first the offline mark, then the address and time, or
        // only the time when isSpecialWaterMark is set. Each later line passes a larger last
        // argument (10, 25, 40), placing the lines at different offsets.
        Bitmap sourceBit = BitmapFactory.decodeFile(imgPath);

        // 先获取定位地址
        getSingleAddressInfo((province, city, address, detail) -> {
            // An empty address is replaced by a no-GPS notice so the address line is never blank.
            if (TextUtils.isEmpty(address)) {
                address = "无GPS信号无法获取定位信息";
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String time = formatter.format(curDate);

            // 添加离线水印
            Bitmap newBitmap = ImageUtil.drawTextToRightBottom(mContext, sourceBit, "离线水印", 10, Color.BLACK, 4, 10);

            if (isSpecialWaterMark) {
                // 水印加时间
                Bitmap timeBitmap = ImageUtil.drawTextToRightBottom(mContext, newBitmap, time, 10, Color.BLACK, 4, 25);
                // 保存图片
                savePath = ImageUtil.saveBitmap(mContext, timeBitmap);
            } else {
                // 水印加地址
                Bitmap addressBitmap = ImageUtil.drawTextToRightBottom(mContext, newBitmap, address, 10, Color.BLACK, 4, 25);
                // 水印加时间
                Bitmap timeBitmap = ImageUtil.drawTextToRightBottom(mContext, addressBitmap, time, 10, Color.BLACK, 4, 40);
                // 保存图片
                savePath = ImageUtil.saveBitmap(mContext, timeBitmap);
            }

            // savePath is a field, so it keeps the most recent saved watermark image until the
            // next one replaces it.
            if (isDownloadImage) {
                doDownloadWaterFile(savePath, fullName);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("waterUrl", localFileTop + savePath);
                map.put("filename", fileName);
                // The page receives an object with waterUrl, the file URL of the saved watermark
                // image, and filename, the generated name.
                String script = "javascript:getWaterRemarkImg(" + new Gson().toJson(map) + ")";
                invokeTheWeb(script);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁用物理按键调节音量
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume keys leave at once with false, skipping the back handling below.
            return false;
        }
        // 拦截返回
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.equals(tag, "receivableSubmission")) {
            // The receivable submission route hands back to the page and consumes the key.
            LogUtil.i("js----->" + "javascript:getPaymentBackAction()");
            invokeTheWeb("javascript:getPaymentBackAction()");
            return true;
        }

        // Within page history the key is always consumed, whether that ends in a save request, the
        // discard dialog or a history step.
        if (keyCode == KeyEvent.KEYCODE_BACK && wb_webview.canGoBack()) {
            if (wb_webview.getUrl().contains("financial/offlineSubmit/") && !isWorkOrder) {
                showBackPopupWindowForDetail();
            } else if (wb_webview.getUrl().contains("financial/offlineRecording/")) {
                if (mRecordUtil != null && (mRecordUtil.getRecordStatus() == 1 || mRecordUtil.getRecordStatus() == 2)) {
                    myCancelRecord();
                } else {
                    wb_webview.goBack();
                }
            } else {
                wb_webview.goBack();
            }
            return true;
        } else {
            setResult(RESULT_OK);
            // At the history root, a running recording opens the discard dialog and the key still
            // goes to super; a work order consumes the key after asking the page to save;
            // otherwise the activity finishes.
            if (mRecordUtil != null && (mRecordUtil.getRecordStatus() == 1 || mRecordUtil.getRecordStatus() == 2)) {
                myCancelRecord();
            } else {
                if (isWorkOrder) {
                    showBackPopupWindow();
                    return true;
                } else {
                    finish();
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 离线提交
     * 提交页面点击返回
     */
    private void showBackPopupWindow() {
        // Sends the page its save request from the UI thread; the page handles whatever follows.
        Log.i("TAG", "javascript:saveOfflineFinanceOrder()");
        runOnUiThread(() -> invokeTheWeb("javascript:saveOfflineFinanceOrder()"));
    }

    /**
     * 离线提交
     * 详情页点击返回
     */
    private void showBackPopupWindowForDetail() {
        // Sends the page its save request for the editable route reached from history, run on the
        // UI thread.
        runOnUiThread(() -> invokeTheWeb("javascript:saveOfflineFinanceOrderBack()"));
    }

    /**
     * The progress dialog is dismissed first, then the WebView is stopped, emptied, detached from
     * its client and destroyed. Setting the field to null makes later responseRecordState calls
     * skip the page. Any throwable is caught so super.onDestroy in finally always runs.
     */
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        try {
            EventBus.getDefault().unregister(this);
            if (wb_webview != null) {
                wb_webview.stopLoading();
                wb_webview.removeAllViewsInLayout();
                wb_webview.removeAllViews();
                wb_webview.setWebViewClient(null);
                wb_webview.destroy();
                wb_webview = null;
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }


    /**
     * 检查temp录音缓存文件是否存在
     *
     * @return
     */
    private boolean hasTemporaryFile() {
        // A leftover temporary recording opens the merge-or-discard dialog and returns true, which
        // makes tryCanRecord report that recording cannot start yet; otherwise the accumulated
        // length is reset.
        if (mRecordUtil.hasTemporaryFile()) {
            doTrans();
            return true;
        } else {
            mRecordLength = 0;
            return false;
        }
    }

    /**
     * 询问合并录音
     */
    private void doTrans() {
        // The dialog cannot be dismissed by tapping outside, so the leftover recording is always
        // either merged and sent to the page or deleted.
        new AlertDialog.Builder(this)
                .setTitle("有缓存录音")
                .setMessage("您是否先合并该录音？")
                .setCancelable(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The merged file is saved into mFolderName and then passed to the page
                        // under a timestamp name; a missing file after merging only shows a toast.
                        if (mRecordUtil.saveTemporaryFile(mFolderName)) {
                            ToastUtils.showToasts("合并成功");
                            String path = mRecordUtil.getPath();
                            File file = new File(mRecordUtil.getPath());
                            if (file.exists()) {

                                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");//设置日期格式

                                String str = df.format(new Date())+ (new Random().nextInt(1000)) + getFileType(file.getName());
                                uploadRecordToOss(str, mRecordUtil.getPath());
                            } else {
                                ToastUtils.showToasts("录音文件丢失");
                            }
                        }
                    }
                })
                .setNegativeButton("丢弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (mRecordUtil.deleteTemporary()) {
                            ToastUtils.showToasts("丢弃成功");
                        }
                    }
                })
                .show();
    }

    /**
     * 开始自动保存计时器
     */
    private void startTimerAutoSave() {
        // After a first delay of 60000 ms and every 60000 ms after that, an active recording is
        // paused and started again on the Timer's background thread; when it is not recording, the
        // tick does nothing.
        timerAutoSave = new Timer();
        timerAutoSaveTask = new TimerTask() {
            @Override
            public void run() {
                if (mRecordUtil.getRecordStatus() == 1) {
                    if (mRecordUtil.pauseRecord()) {
                        if (mRecordUtil.startRecord()) {
                            Log.i("TAG", "执行一次自动保存了");
                        }
                    }
                }
            }
        };
        // 60 * 1000 is one minute in milliseconds, used for both the first delay and the period.
        timerAutoSave.schedule(timerAutoSaveTask, 60 * 1000, 60 * 1000);
    }

    /**
     * 停止自动保存计时器
     */
    private void stopTimerAutoSave() {
        // Cancelling both the Timer and its task and clearing the fields makes repeated calls
        // harmless, and startTimerAutoSave builds both again next time.
        if (timerAutoSave != null) {
            timerAutoSave.cancel();
            timerAutoSave = null;
            timerAutoSaveTask.cancel();
            timerAutoSaveTask = null;
        }
    }

    /**
     * Opens a multi-select audio picker starting in workorder/record under external storage,
     * limited to the listed extensions; its result returns under request 1000.
     */
    private void openFileSelect() {
        String startPath = Environment.getExternalStorageDirectory().getPath() + "/workorder/record/";
        new AudioFilePicker()
                .withActivity(FinancialOfflineWebOrderDetailActivity.this)
                .withRequestCode(1000)
                .withTitle("选择录音文件")
                .withNotFoundBooks("请选择录音文件")
                .withIconStyle(1)
                .withBackgroundColor("#3574FA")
                .withMutilyMode(true)
                .withStartPath(startPath)
                .withIsGreater(true)
                .withFileSize(1024 * 1L)
                .withFileFilter(new String[]{"amr","aac", "AAC", "wav", "m4a", "AMR", "WAV", "M4A","mp3"})
                .start();
    }

    /**
     * @param paths
     * @return 所有录音文件是否都是通过本app录制
     */
    private boolean isAllAmr(ArrayList<String> paths) {
        // A file counts as recorded by this app when its name has eight digits, a hyphen, six
        // digits and then "amr", e.g. "12345678-123456.amr" matches while "call.amr" and
        // "12345678-123456.AMR" do not. An empty list returns true, since zero matches equal zero
        // files.
        boolean isAllAmrMedia = false;
        int mCount = 0;
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i).substring(paths.get(i).lastIndexOf("/") + 1);
            Pattern pattern = Pattern.compile("(^\\d{8})-(\\d{6}.amr)$");
            boolean isMatch = pattern.matcher(path).matches();
            if (isMatch) {
                mCount++;
            }
        }
        if (mCount == paths.size()) {
            isAllAmrMedia = true;
        } else {
            isAllAmrMedia = false;
        }
        return isAllAmrMedia;
    }

    /**
     * 上传多个录音,根据集合长度走 单个上传方法或逐个上传
     *
     * @param paths:录音路径集合
     */
    private void uploadMutiRecord(ArrayList<String> paths) {
        // One path is measured and sent at once; several paths show a progress dialog and go
        // through uploadManyRecordToOss with the total count. A missing file shows a toast and is
        // skipped, and any exception ends with the failure toast.
        try {
            uploadRecordList = new ArrayList<>();
            uploadFailRecordList = new ArrayList<>();
            size = 0;
            if (paths.size() == 1) {
                String path = paths.get(0);
                File file = new File(path);
                if (file.exists()) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");//设置日期格式
                    String str = df.format(new Date())+ (new Random().nextInt(1000)) + getFileType(file.getName());
                    uploadRecordToOss(str, path);
                } else {
                    ToastUtils.showToasts("录音文件丢失");
                }
            } else {
                // Posted to the UI thread because this method can run from dialog callbacks or
                // bridge calls.
                runOnUiThread(this::showProgressDialog);
                for (String path : paths) {
                    File file = new File(path);
                    if (file.exists()) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");//设置日期格式
                        String str =  df.format(new Date())+ (new Random().nextInt(1000)) + getFileType(file.getName());
                        uploadManyRecordToOss(str, path, paths.size());
                    } else {
                        ToastUtils.showToasts("录音文件丢失");
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showToasts("录音上传失败");
        }
    }


    //计时器已用时长
    private long mRecordLength = 0;

    //进行通信
    private MusicService mMusicService;
    /**
     * mMusicService is set while the service is connected and cleared when the connection drops.
     */
    private ServiceConnection mSc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mMusicService = ((MusicService.MyBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mMusicService = null;
        }

    };

    //时间转换器
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");

    //重写返回事件监听
    @Override
    public void onBackPressed() {
        // A visible native record panel turns back into the discard dialog, a visible player panel
        // swallows back entirely, and otherwise the default handling runs.
        if (rl_record.getVisibility() == View.VISIBLE) {
            myCancelRecord();
        } else if (rl_music_player.getVisibility() == View.VISIBLE) {

        } else {
            super.onBackPressed();
        }
    }

    /**
     * 完成按钮 停止录音，关闭计时器，将本次录音文件信息回传给js端
     */
    private void stopRecord() {
        //先暂停录音
        if (mRecordUtil.getRecordStatus() == 1) {
            // While recording, the recorder is paused, elapsed time is added and auto-save stops
            // before the upload. For example, with a mark of 10000 ms, a pause at 25000 ms and
            // 5000 ms already counted, mRecordLength becomes 20000. The upload then runs whatever
            // the previous state was.
            if (mRecordUtil.pauseRecord()) {
                mRecordLength = SystemClock.elapsedRealtime() - mRecordTime + mRecordLength;
                mRecordTime = SystemClock.elapsedRealtime();
                stopTimerAutoSave();
            }
        }
        //再上传完成录音
        doUpload();
    }

    /**
     * The recording is saved into mFolderName and state 4 is reported before the file check, so a
     * missing file is reported only by the toast.
     */
    private void doUpload() {
        mRecordTime = 0;
        mRecordUtil.saveRecord(mFolderName);
        String path = mRecordUtil.getPath();
        responseRecordState(4, true);
        File file = new File(path);
        if (file.exists()) {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");//设置日期格式
            String str =  df.format(new Date())+ (new Random().nextInt(1000)) + getFileType(file.getName());
            uploadRecordToOss(str, path);
        } else {
            ToastUtils.showToasts("录音文件丢失");
        }
    }

    /**
     * 将单个录音信息回传给js
     *
     * @param fileName
     * @param path:本地录音文件路径
     */
    private void uploadRecordToOss(String fileName, String path) {
        // The duration comes from preparing a MediaPlayer on the file and is integer seconds, e.g.
        // 65400 ms becomes 65. The page receives an array with one object holding url, duration
        // and filename, the same shape the multi-file path sends.
        String url = localFileTop + path;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long duration = mediaPlayer.getDuration() / 1000;
        Log.d("ACETEST", "### duration: " + duration);
        mediaPlayer.release();
        Map<String, String> result = new HashMap<>();
        result.put("url", url);
        result.put("duration", duration + "");
        result.put("filename", fileName);
        List<Map<String, String>> results = new ArrayList<>();
        results.add(result);
        String script = "javascript:getRecordUrl(" + new Gson().toJson(results) + ")";

        wb_webview.evaluateJavascript(script, value -> {
        });
    }

    /**
     * 收集多条录音信息,全部收集完毕后回传给js
     *
     * @param fileName
     * @param path:本地录音路径
     * @param size:录音总数
     */
    private void uploadManyRecordToOss(String fileName, String path, int size) {
        // Runs on the UI thread, so batch increments and list additions happen one at a time. The
        // parameter size shadows the field, so the field is written as
        // FinancialOfflineWebOrderDetailActivity.this.size. With three paths, the third call sees
        // the counter reach 3, closes the dialog and sends all three objects in one getRecordUrl
        // call.
        String url = localFileTop + path;
        runOnUiThread(() -> {
            FinancialOfflineWebOrderDetailActivity.this.size++;
            if (TextUtils.equals(url, "上传失败")) {
                uploadFailRecordList.add(url);
            } else {
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long duration = mediaPlayer.getDuration() / 1000;
                Map<String, String> result = new HashMap<>();
                result.put("url", url);
                result.put("duration", duration + "");
                result.put("filename", fileName);
                uploadRecordList.add(result);
            }
            //路径收集完毕
            if (FinancialOfflineWebOrderDetailActivity.this.size == size) {
                dismissProgressDialog();
                // When nothing was collected, the page is not called at all.
                if (uploadRecordList.size() == 0) {
                    return;
                }
                String script = "javascript:getRecordUrl(" + new Gson().toJson(uploadRecordList) + ")";
                runOnUiThread(() -> wb_webview.evaluateJavascript(script, value -> {
                }));
            }
        });
    }

    /**
     * 询问是否放弃录音,并将结果回调给js
     */
    private void myCancelRecord() {
        // Choosing discard cancels the recorder, reports state 7 with true and stops auto-save;
        // choosing keep reports 7 with false and leaves the recorder as it is. The dialog cannot
        // be dismissed without a choice.
        new AlertDialog.Builder(this)
                .setTitle("放弃录音")
                .setMessage("您是否放弃该录音？")
                .setCancelable(false)
                .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mRecordTime = 0;
                        mRecordUtil.cancleRecord();
                        // 录音的回调
                        responseRecordState(7, true);
                        stopTimerAutoSave();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // 录音回调
                    responseRecordState(7, false);
                })
                .show();
    }

    /**
     * "start" runs only when the status is not 1: success reports state 2 true and starts
     * auto-save, failure stops auto-save, reports 2 false and clears the mark. "pause" runs only
     * while the status is 1 and also updates the elapsed length. Every call also sets the save
     * listener, which reports state 8 with the save result.
     */
    private void startOrPauseRecord(String clickType) {
        if (TextUtils.equals("start", clickType)) {
            if (mRecordUtil.getRecordStatus() != 1) {
                if (mRecordUtil.startRecord()) {
                    responseRecordState(2, true);
                    startTimerAutoSave();
                } else {
                    stopTimerAutoSave();
                    responseRecordState(2, false);
                    mRecordTime = 0;
                }
            }
        }

        if (TextUtils.equals("pause", clickType)) {
            if (mRecordUtil.getRecordStatus() == 1) {
                if (mRecordUtil.pauseRecord()) {
                    responseRecordState(3, true);
                    stopTimerAutoSave();
                    mRecordLength = SystemClock.elapsedRealtime() - mRecordTime + mRecordLength;
                    mRecordTime = SystemClock.elapsedRealtime();
                } else {
                    responseRecordState(3, false);
                }
            }
        }
        //设置添加回调
        mRecordUtil.setOnRecordListener(success -> responseRecordState(8, success));
    }

    /**
     * 点击X按钮 停止录音,关闭计时器
     */
    private void myPauseRecord() {
        // Pauses only an active recording, adds the elapsed time and resets the native timer and
        // start button; auto-save and the page are left as they are.
        if (mRecordUtil.getRecordStatus() == 1) {
            if (mRecordUtil.pauseRecord()) {
                mRecordLength = SystemClock.elapsedRealtime() - mRecordTime + mRecordLength;
                mRecordTime = SystemClock.elapsedRealtime();
                ch_timer.stop();
                btn_start.setImageResource(R.mipmap.start);
            }
        }
    }

    /**
     * 递归删除缓存文件
     *
     * @param file
     */
    private void deleteFile(File file) {
        // Depth-first removal of the files below the given file; the folders themselves are left
        // in place.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 选择上传图片的方式
     * 拍照、相册或者地图截屏
     */
    private void selectUploadWay(int num) {
        // The popup's camera choice opens the camera for one image, the album choice opens the
        // gallery for num images (which clears the watermark flag), and the map choice starts
        // MapScreenShotsActivity, whose screenshot path returns under REQUEST_ADDRESS_SCREEN.
        if (!tryHasCameraPermission()) return;
        PopSelectUploadImage ppvi = new PopSelectUploadImage(this, num, isSpecialWaterMark);
        ppvi.show();
        ppvi.setOnClickListener(new PopSelectUploadImage.ClickListener() {
            @Override
            public void selectCamera(int num) {
                doSelectImage(1, 1);
            }

            @Override
            public void selectPhotoAlbum(int num) {
                doSelectImage(0, num);
            }

            @Override
            public void selectAddressScreen() {
                Intent addressIntent = new Intent(FinancialOfflineWebOrderDetailActivity.this, MapScreenShotsActivity.class);
                startActivityForResult(addressIntent, FinancialWebOrderDetailActivity.REQUEST_ADDRESS_SCREEN);
            }

            @Override
            public void selectVideo() {
            }
        });
    }

    /**
     * Fire-and-forget: the script's return value is ignored and any exception becomes a toast.
     * Callers on bridge threads wrap this in runOnUiThread because evaluateJavascript is meant to
     * be called on the UI thread.
     */
    private void invokeTheWeb(String script) {
        try {
            wb_webview.evaluateJavascript(script, value -> {
            });
        } catch (Exception e) {
            ToastUtils.showToasts("网页数据传递异常,请稍后再试");
        }

    }

    /**
     * Storage bridge for the page, exposed as NativeLocal, that reads and writes the locally
     * cached record of an order.
     */
    private class Local {
        /**
         * Returns the record's detail text from getDecryptDetailInfo; when no record matches the
         * id it shows a toast and returns null to the page.
         */
        @JavascriptInterface
        public String getFinOrderInfo(String orderId) {
            OfflineJrBean offlineJrBean = dao.queryBuilder()
                    .where(OfflineJrBeanDao.Properties.OrderId.eq(orderId))
                    .unique();
            if (offlineJrBean == null) {
                ToastUtils.showToasts("离线缓存数据丢失");
                return null;
            }
            return offlineJrBean.getDecryptDetailInfo();
        }

        /**
         * The orderId argument is replaced by the activity's own orderId, so the write always
         * targets the order this screen was opened for. The record gets hasShow false and the new
         * detail text; a missing record or any exception returns false to the page.
         */
        @JavascriptInterface
        public boolean saveFinOrderInfo(String orderId, String orderDetailInfo) {
            try {
                orderId = FinancialOfflineWebOrderDetailActivity.this.orderId;
                OfflineJrBean offlineJrBean = dao.queryBuilder()
                        .where(OfflineJrBeanDao.Properties.OrderId.eq(FinancialOfflineWebOrderDetailActivity.this.orderId))
                        .unique();
                if (offlineJrBean == null) {
                    return false;
                }
                offlineJrBean.setHasShow(false);
                offlineJrBean.setOrderDetailInfo(orderDetailInfo);
                dao.update(offlineJrBean);
                return true;
            } catch (Exception e) {
                return false;
            }

        }

        /**
         * Hands the page the dictionary JSON stored under the FinaicalDictionaryData preference.
         */
        @JavascriptInterface
        public String getUnitProperties() {
            return SharePreferenceUtils.getString(mContext, "FinaicalDictionaryData");
        }

    }

    /**
     * Assigned in setContentView before the page loads; the Local bridge uses it for every query
     * and update.
     */
    OfflineJrBeanDao dao;

    /**
     * Bridge exposed as NativeInterfaceFinance for phone change, downloads, recording and document
     * previews.
     */
    public class Finance {

        /**
         * PDF, EXCEL and WORD are the fileType values 3, 4 and 5 that previewEnclosure switches
         * on.
         */
        public static final int PDF = 3;

        public static final int EXCEL = 4;

        public static final int WORD = 5;

        /**
         * Opens UpdatePhoneActivity; onResume later refreshes the page's number when the
         * hasChangePhone flag is set.
         */
        @JavascriptInterface
        public void goChangePhoneNumb() {
            FinancialOfflineWebOrderDetailActivity.this.startActivity(UpdatePhoneActivity.class);
        }

        /**
         * Moves the download to the UI thread so its progress dialog and toasts can be shown.
         */
        @JavascriptInterface
        public void downloadFile(String url, String fileName) {
            runOnUiThread(()->{
                doDownloadFile(url, fileName);
            });
        }

        /**
         * Answers through state 1: false when the record permission is missing or a leftover
         * temporary file exists (its dialog opens), and true when recording may start.
         */
        @JavascriptInterface
        public void tryCanRecord() {
            runOnUiThread(()->{
                if (!tryHasRecordPermission()) {
                    // 上传回调提示：没有录音权限
                    responseRecordState(1, false);
                    return;
                }
                //存在录音缓存文件进行提示操作，不能创建录音文件
                boolean hasTemporaryFile = hasTemporaryFile();
                if (hasTemporaryFile) {
                    // 录音权限回调
                    responseRecordState(1, false);
                } else {
                    // 录音权限回调
                    responseRecordState(1, true);
                }
            });
        }

        /**
         * Both start and pause go through startOrPauseRecord on the UI thread, which reports the
         * outcome back as state 2 or 3.
         */
        @JavascriptInterface
        public void startRecord() {
            runOnUiThread(()->{
                Log.e("TAG", "开始");
                startOrPauseRecord("start");
            });
        }

        @JavascriptInterface
        public void pauseRecord() {
            runOnUiThread(()->{
                Log.e("TAG", "暂停");
                startOrPauseRecord("pause");
            });
        }

        /**
         * The recording is paused first so it stays halted while the discard dialog waits for an
         * answer.
         */
        @JavascriptInterface
        public void cancelRecord() {
            runOnUiThread(()->{
                myPauseRecord();
                myCancelRecord();
            });
        }

        /**
         * Finishes the recording and sends the saved file to the page through getRecordUrl.
         */
        @JavascriptInterface
        public void completeRecord() {
            runOnUiThread(()->{
                stopRecord();
            });
        }

        /**
         * Opens the camera for one photo that is watermarked and saved to the gallery instead of
         * being returned to the page; mResoureType keeps whatever value the last uploadImg call
         * set.
         */
        @JavascriptInterface
        public void openWaterRemarkPhoto() {
            runOnUiThread(()->{
                isDownloadImage = true;
                myHasWaterRemark = true;
                doSelectImage(1, 1);
            });
        }

        /**
         * The chosen files come back under request 1000 and are handled in onActivityResult.
         */
        @JavascriptInterface
        public void choseRecordFile() {
            runOnUiThread(()->{
                //打开本地录音文件选择器
                openFileSelect();
            });
        }

        /**
         * Opens the viewer that matches fileType, passing the path and name as strFilePath and
         * strFileName; any other type does nothing.
         */
        @JavascriptInterface
        public void previewEnclosure(String filePath, String fileName, int fileType) {
            switch (fileType) {
                case 3:
                    // pdf
                    Intent pdfIntent = new Intent(FinancialOfflineWebOrderDetailActivity.this, OfflinePdfActivity.class);
                    pdfIntent.putExtra("strFilePath", filePath);
                    pdfIntent.putExtra("strFileName", fileName);
                    startActivity(pdfIntent);
                    break;
                case 4:
                    // excel
                    Intent excelIntent = new Intent(FinancialOfflineWebOrderDetailActivity.this, OfflineExcelActivity.class);
                    excelIntent.putExtra("strFilePath", filePath);
                    excelIntent.putExtra("strFileName", fileName);
                    startActivity(excelIntent);
                    break;
                case 5:
                    // word
                    Intent wordIntent = new Intent(FinancialOfflineWebOrderDetailActivity.this, OfflineWordActivity.class);
                    wordIntent.putExtra("strFilePath", filePath);
                    wordIntent.putExtra("strFileName", fileName);
                    startActivity(wordIntent);
                    break;
            }
        }

        /**
         * An empty url only shows a toast; otherwise the popup player is opened on the UI thread.
         */
        @JavascriptInterface
        public void playRecord(String url) {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToasts("返回的音频url为空,暂无法播放");
                return;
            }
            showMyPlayer(url);
        }

    }

    /**
     * When a broadcast arrives during recording, reports state 5 to the page, shows a toast and
     * sets mIsCallInPause; the recorder itself is not called here.
     */
    class InnerOutCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mRecordUtil != null) {
                if (mRecordUtil.getRecordStatus() == 1) {
                    responseRecordState(5, true);
                    ToastUtils.showToasts("录音已暂停");
                    mIsCallInPause = true;
                }
            }
        }
    }

    //电话暂停
    private boolean mIsCallInPause = false;

    // 电话监听器
    class MyPhoneStateListener extends PhoneStateListener {

        /**
         * Only the ringing state is handled, with the same report, toast and flag as
         * InnerOutCallReceiver.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (mRecordUtil != null) {
                    if (mRecordUtil.getRecordStatus() == 1) {
                        responseRecordState(5, true);
                        ToastUtils.showToasts("录音已暂停");
                        mIsCallInPause = true;
                    }
                }
            }

        }
    }


    /**
     * Bridge exposed as NativeInterfaceOpen for scanning, image selection and media playback.
     */
    public class openScan {

        @JavascriptInterface
        public void openScan() {
            // Returns quietly without the camera permission; the scan result comes back under
            // REQUEST_CODE and reaches the page through getScanResult.
            if (!FinancialOfflineWebOrderDetailActivity.this.tryHasCameraPermission()) return;
            Intent intent = new Intent(FinancialOfflineWebOrderDetailActivity.this.mContext, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }

        /**
         * The options are stored in fields because they are needed later when the result arrives.
         * For example, uploadImg(0, 5, true, 2) opens the gallery for up to five images; mode 0
         * clears the watermark flag, and the names start with TPJL. checkType 3 shows the source
         * popup instead.
         */
        @JavascriptInterface
        public void uploadImg(final int checkType, final int num, boolean hasWaterMark, final int resourceType) {
            myHasWaterRemark = hasWaterMark;
            isDownloadImage = false;
            mResoureType = resourceType;
            if (checkType == 3) {
                selectUploadWay(num);
            } else {
                doSelectImage(checkType, num);
            }
        }

        /**
         * The two-argument form always means no watermark, no gallery save and unprefixed
         * timestamp names.
         */
        @JavascriptInterface
        public void uploadImg(final int checkType, final int num) {
            isDownloadImage = false;
            myHasWaterRemark = false;
            mResoureType = 0;
            doSelectImage(checkType, num);
        }

        @JavascriptInterface
        public void playMedia(String url) {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToasts("媒体地址信息为空,请稍后再试");
                return;
            }
            if (!url.contains("http")) {
                url = "http:" + url;
            }
            doPlayMedia(url);
        }

    }

    /**
     * Bridge exposed as NativeInterfaceBack: close finishes with RESULT_OK, and back steps one
     * entry back in page history only when there is one.
     */
    public class Close {

        @JavascriptInterface
        public void close() {
            setResult(RESULT_OK);
            FinancialOfflineWebOrderDetailActivity.this.finish();
        }

        @JavascriptInterface
        public void back() {
            runOnUiThread(()->{
                if (wb_webview.canGoBack()) {
                    wb_webview.goBack();
                }
            });
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; the text
     * is appended to "tel:" as given.
     */
    class CallPhone {
        @JavascriptInterface
        public void callPhone(String phone) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));

            startActivity(intent);
        }
    }


    /**
     * Routes the page's file input to the native single-image picker and keeps the callback in
     * mFilePathCallback.
     */
    public class PQChromeClient extends WebChromeClient {

        /**
         * Returns true even when no callback is passed, so the WebView always treats the request
         * as taken.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 网页的文件选择请求,保存回调并打开图片选择
            if (filePathCallback != null) {
                mFilePathCallback = filePathCallback;
                selectImage();
            }
            return true;
        }
    }

}
