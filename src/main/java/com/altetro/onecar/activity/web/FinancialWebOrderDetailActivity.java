/*
 * Hosts the financial work-order web pages in a Tencent X5 WebView and acts as the native side of
 * their JavaScript bridges. The "tag" extra picks which page route is loaded, and the page then
 * calls back through the objects registered in setJavascriptInterface. Those calls start native
 * work: picking or shooting photos, uploading images, video and recordings to OSS, scanning codes,
 * sharing to WeChat, downloading files and driving an in-app recorder. Every result goes back to
 * the page through invokeTheWeb, which evaluates a named JavaScript function with the data. Upload
 * batches share the size counter and result lists, recording shares mRecordTime and mRecordLength
 * with a one-minute auto-save timer, and back navigation asks the page to save first when the
 * route is a work-order edit.
 */
package com.altetro.onecar.activity.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.fileshow.view.MyLibPlayerPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.ml.scan.HmsScan;
import com.leon.lfilepickerlibrary.AudioFilePicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.moos.library.CircleProgressView;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.file.CustomScanActivity;
import com.altetro.onecar.activity.file.ExcelActivity;
import com.altetro.onecar.activity.file.PdfActivity;
import com.altetro.onecar.activity.file.WordActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.base.BaseWebActivity;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.bean.event.PhoneNumbChangeEvent;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.service.MusicService;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DynamicDialogUtils;
import com.altetro.onecar.utils.FileUploadUtil;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.PictureUtil;
import com.altetro.onecar.utils.RecordUtil;
import com.altetro.onecar.utils.SDCardUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.StringUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.Util;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.LyLineView;
import com.altetro.onecar.view.PopSelectUploadImage;
import com.altetro.onecar.view.SuspendMenuPopWindow;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.jheader.App1Header;
import net.sourceforge.jheader.JpegHeaders;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Implements OnTouchListener so the floating menu button can be dragged around the screen.
 * setContentView does the one-time setup, and after that the page drives almost everything through
 * the bridge classes at the bottom of the class.
 */
public class FinancialWebOrderDetailActivity extends BaseWebActivity implements View.OnTouchListener {
    /**
     * Count of finished success callbacks in the current multi-image or multi-record upload. It is
     * reset to 0 when a batch starts and compared with the batch length to find the last callback.
     * Image and record batches both use this one field, so only one batch can be counted at a
     * time.
     */
    private int size = 0;
    private IWXAPI api;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * URLs of the images uploaded in the current batch, with the watermark query already appended
     * where one applies. onActivityResult replaces it with a new list for every batch.
     */
    private List<String> uploadImageList;
    /**
     * Only its length is read, for the failure toast at the end of a batch; the entries are the
     * failure text itself.
     */
    private List<String> uploadFailImageList;
    private List<String> uploadFailRecordList;
    /**
     * One map per uploaded recording, holding "url" and "duration" (whole seconds as a string).
     * The whole list is serialized into a single getRecordUrl call.
     */
    private List<Map<String, String>> uploadRecordList;
    /**
     * Set by the page through uploadImg. Values 1 to 4 choose a file-name prefix for uploaded
     * images, and any other value gives no prefix.
     */
    private int mResoureType;
    private Dialog mProgressDialog;
    /**
     * Shared by the gallery picks and the camera, so both kinds of result arrive in the same
     * branch of onActivityResult.
     */
    private static final int REQUEST_FOR_CHOOSE_IMG = 122;
    private static final int REQUEST_FOR_CHOOSE_VIDEO = 126;
    /**
     * Written into the EXIF Make field of downloaded watermarked photos. It is checked when photos
     * are picked, so an image that already carries the watermark is not stamped a second time.
     */
    private static final String WATER_REMARK_TAG = "hasWaterRemark";
    private JsInterface jsInterface;
    public static final int REQ_CODE_SELECT_IMAGE = 1;
    /**
     * Result code for MapScreenShotsActivity; its result carries the screenshot path under
     * "screenImagePath".
     */
    public static final int REQUEST_ADDRESS_SCREEN = 184;
    /**
     * Request code for CustomScanActivity; its result carries an HmsScan under "SCAN_RESULT".
     */
    public static final int REQUEST_CODE = 111;
    private static final int REQUEST_FOR_CAMERA = 124;
    public String id;
    private String url;
    private OfflineJrBean bean;
    /**
     * Elapsed-realtime mark of the last recording resume or pause. It is used to add the latest
     * stretch to mRecordLength, and it is set to 0 when a recording is saved or discarded.
     */
    private long mRecordTime = 0L;
    RecordUtil mRecordUtil = null;
    /**
     * Scene value put on every WeChat share request; nothing in this class changes it from 0.
     */
    private int mTargetScene = 0;
    private DisplayMetrics displayMetrics;
    private int screenWidth;
    private int bottom, top;
    /**
     * Cleared after the first touch has measured the screen bounds, so the display metrics are
     * read only once.
     */
    private boolean isFirst = true;
    /**
     * A long-press clears isClick and sets canRemove. Moves drag the menu button only while
     * canRemove is true, and ACTION_UP clears it again.
     */
    boolean isClick = true;
    boolean canRemove = false;
    private float lastX = 0, lastY = 0;
    private int right, left;
    /**
     * Size of the menu button, captured after its first layout. It is reused when the dragged
     * position is stored as layout params.
     */
    private int width, height;
    /**
     * Edge length in pixels of the square thumbnail attached to WeChat shares.
     */
    private static final int THUMB_SIZE = 150;
    private int screenHeight;
    MyLibPlayerPopupWindow myLibPlayerPopupWindow;
    private static final String TAG = "RECORD";
    Timer timerAutoSave = null;
    private MyPhoneStateListener myPhoneStateListener;
    private Handler mHandler = new Handler();
    /**
     * initRecordView sets its time zone to GMT, so a millisecond count formats as a plain clock
     * reading.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");
    private CircleProgressView mProgressBar;
    private TextView fileAllSize;
    private TextView fileUploadSize;
    private TelephonyManager mTelephonyManager;
    private TelecomManager mTelecomManager;
    private InnerOutCallReceiver mInnerOutCallReceiver;
    /**
     * Set when a phone call arrives or an outgoing call starts during recording status 1.
     */
    private boolean mIsCallInPause = false;
    private BroadcastReceiver mBatInfoReceiver;
    private boolean onlyToolsBtn;
    private MusicService mMusicService;
    AlphaAnimation in = new AlphaAnimation(0.0F, 1.0F);
    AlphaAnimation out = new AlphaAnimation(1.0F, 0.0F);
    private boolean isAreaNotFinish = false;
    /**
     * When true, a watermarked upload is downloaded into local storage instead of being handed to
     * the page. openWaterRemarkPhoto sets it, and every uploadImg overload clears it.
     */
    private boolean isDownloadImage = false;
    private String followFrequency = "";
    private String appointTime = "";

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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && mRecordUtil.getRecordStatus() == 1) {

                final long elapsedMill = SystemClock.elapsedRealtime();
                final long curTime = elapsedMill - mRecordTime + mRecordLength;
            }
            super.handleMessage(msg);
        }
    };
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message cmd = new Message();
            cmd.what = 1;
            handler.sendMessage(cmd);
        }
    };
    /**
     * Placeholder only. startTimerAutoSave builds a new task each time, because a TimerTask that
     * has already been scheduled cannot be scheduled again.
     */
    TimerTask timerAutoSaveTask = new TimerTask() {
        @Override
        public void run() {
            if (mRecordUtil.getRecordStatus() == 1) {
                if (mRecordUtil.pauseRecord()) {
                    //保存到文件
                    mRecordUtil.saveRecord(mFolderName);
                }
            }
        }
    };


    protected WebView wb_webview;

    /**
     * Set by onReceivedError after a main-frame failure, so the next onPageFinished keeps the
     * WebView hidden; that onPageFinished clears it again.
     */
    private boolean mIsLoadError = false;
    private String orderId;
    /**
     * From the extras. When true, initData shows the draggable menu button.
     */
    private boolean isShowMenu = false;
    private String tag;
    private SuspendMenuPopWindow popWindow;
    /**
     * isArea and isFinish pick the variant of several routes in initView, through the areaOrder
     * and type query parameters.
     */
    private boolean isArea = false;
    private boolean isFinish = false;
    /**
     * True when DynamicDialogUtils failed to show and the plain progress dialog stands in for it.
     * Every later exit path in the offline-update flow then also closes that dialog and shows the
     * toast itself.
     */
    private boolean showCommonDialog = false;
    /**
     * Set by dealSubmit and reused by confirmUpdateSucceed to save the same bean.
     */
    private OfflineJrBeanDao dao;
    /**
     * 自定义文件夹名称 - 针对录音
     */
    private String mFolderName = null;
    private String mDisplayName = null;
    private String mAddressType = null;
    private String appCode;
    private String customerName;
    private String contractNumber;
    private String visitorName;
    private String visitorCode;
    private String returnedId;
    private String caseTime;
    private String retreatTime;
    private String borrowerName;
    private String orderType;
    /**
     * Chooses the watermark text variant in StringUtil.getWaterText. For gallery picks,
     * doSelectImage also copies it into myHasWaterRemark.
     */
    private boolean isSpecialWaterMark;
    private String afcCompleteType;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    /**
     * 录音已保持毫秒数（长录音模式）
     */
    private long mRecordLength = 0L;
    private String arrivalSignTime;
    /**
     * Set by the getSingleAddressInfo callback when a photo or video pick starts. It is read when
     * the watermark text is built for an uploaded image.
     */
    String bdAddress;
    StrictMode.VmPolicy.Builder builder;


    @Override
    protected void setContentView() {
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setView(R.layout.activity_web_order_detail, true);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        // initView reads the extras and loads the page. initRecordView then prepares the recorder
        // singleton and the call and screen listeners.
        initView();
        initRecordView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        LogUtil.i("初始化了");
        wb_webview = (WebView) findViewById(R.id.xWebViews);
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // All page parameters come from the launching Intent's extras. A missing string key leaves
        // its field null, and a null concatenated into a route below appears as the text "null".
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
            afcCompleteType = bundle.getString("afcCompleteType");
            followFrequency = bundle.getString("followFrequency");
            appointTime = bundle.getString("appointTime");
            arrivalSignTime2Day = bundle.getBoolean("arrivalSignTime2Day", false);
            arrivalSignTime = bundle.getString("arrivalSignTime");
            isSpecialWaterMark = bundle.getBoolean("isSpecialWaterMark", false);
            // Turns a Chinese order-type label into its code; for example "贴膜" becomes "0301". A
            // value that matches no label is kept unchanged.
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

        // With no network the method returns here. No page is loaded, and initData, the WeChat
        // API, the player popup and the back-button handler are never set up.
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToasts("请检查您的网络");
            return;
        }
        wb_webview.getSettings().setDefaultTextEncodingName("utf-8");
        // Cache behaviour is left to WebCacheUtils, which receives the activity only through a
        // WeakReference.
        WebCacheUtils.webCacheController(new WeakReference<>(this), wb_webview);
        wb_webview.getSettings().setJavaScriptEnabled(true);
        wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The bridges are added before loadUrl, so the first page load can already reach them.
        setJavascriptInterface();
        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);
        wb_webview.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);


        wb_webview.canGoBack();
        // Remote WebView debugging is on only when the app was built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


        // Chooses the page route from tag. isWorkOrder marks the routes where leaving should first
        // ask the page to save, through saveFinanceOrder. An unknown or missing tag leaves
        // targetUrl empty.
        String targetUrl = "";
        if (tag == null) {
            tag = "";
        }
        isWorkOrder = false;
        switch (tag) {
            case "beforeSubmit":
                targetUrl = "http://webapp.example/#/financial/beforeLoadSubmit/" + orderId;//上报前
                isWorkOrder = true;
                break;
            case "beforeRecordChange":
                if (isFinish) {
                    targetUrl = "http://webapp.example/#/financial/beforeLoadSubmit/" + orderId + "?type=2&savetype=finishModify";//上报前
                } else {
                    targetUrl = "http://webapp.example/#/financial/beforeLoadSubmit/" + orderId + "?type=2";//上报前
                }
                // onlyFee is appended with "&" because both branches above already start the query
                // string with "?type=2".
                if (arrivalSignTime2Day) {
                    targetUrl = targetUrl + "&onlyFee=true";
                }
                isWorkOrder = true;
                break;
            case "distributeOrder":
                if (isArea) {
                    targetUrl = "http://webapp.example/#/financial/orderDistribute/" + orderId + "?areaOrder=financialArea";//工单分配
                } else {
                    targetUrl = "http://webapp.example/#/financial/orderDistribute/" + orderId;//工单分配
                }
                break;
            case "acceptOrder":
                targetUrl = "http://webapp.example/#/financial/orderAccept/" + orderId;//工单接受
                break;
            // Parameters are concatenated without URL encoding, so each value reaches the page
            // exactly as it was passed in the extras.
            case "receivableSubmission":
                //金融提交回款
                targetUrl = "http://webapp.example/#/financial/paymentReport/" + orderId + "?appCode=" + appCode + "&customerName=" + customerName + "&visitorName=" + visitorName + "&visitorCode=" + visitorCode + "&returnedId=" + returnedId + "&caseTime=" + caseTime + "&retreatTime=" + retreatTime + "&borrowerName=" + borrowerName;
                break;
            case "paymentDetail":
                //查看详情
                targetUrl = "http://webapp.example/#/financial/paymentDetail/" + orderId + "?appCode=" + appCode + "&customerName=" + customerName + "&contractNumber=" + contractNumber;
                break;
            case "orderDetail":
                //订单详情
                if (isArea) {
                    targetUrl = "http://webapp.example/#/financial/orderDetail/" + orderId + "?areaOrder=financialArea&afcCompleteType=" + afcCompleteType + "&arrivalSignTime=" + arrivalSignTime;
                } else if (isFinish) {
                    targetUrl = "http://webapp.example/#/financial/orderDetail/" + orderId + "?type=2&afcCompleteType=" + afcCompleteType + "&arrivalSignTime=" + arrivalSignTime;//已完成的工单点击查看
                } else {
                    targetUrl = "http://webapp.example/#/financial/orderDetail/" + orderId + "?afcCompleteType=" + afcCompleteType + "&arrivalSignTime=" + arrivalSignTime;
                }
                break;
            case "submit":
                //订单提交
                targetUrl = "http://webapp.example/#/financial/orderSubmit/" + orderId;
                isWorkOrder = true;
                break;
            case "recordChange":
                //详细工单编辑
                if (isFinish) {
                    targetUrl = "http://webapp.example/#/financial/orderSubmit/" + orderId + "?type=2&savetype=finishModify";
                } else {
                    targetUrl = "http://webapp.example/#/financial/orderSubmit/" + orderId + "?type=2";
                }
                if (arrivalSignTime2Day) {
                    targetUrl = targetUrl + "&onlyFee=true";
                }
                isWorkOrder = true;
                break;
            case "secondVisitUpload":
                targetUrl = "http://webapp.example/#/financial/secondUpload/" + orderId;
                isWorkOrder = true;
                break;
            case "myWages":
                //我的工资
                targetUrl = "http://webapp.example/#/financial/myWages";
                break;
            case "orderNegotiation":
                //工单协商流程
                targetUrl = "http://webapp.example/#/financial/orderNegotiation/" + orderId;
                isWorkOrder = true;
                break;
            case "orderComment":
                //评价工程师
                targetUrl = "http://webapp.example/#/financial/evalueateOrder/" + orderId;
                break;
            case "orderFrequency":
                //工单跟进次数
                targetUrl = "http://webapp.example/#/financial/orderFrequency/" + orderId + "?followFrequency=" + followFrequency;
                break;
            case "updateVisitTime":
                //工单预约时间修改
                targetUrl = "http://webapp.example/#/financial/updateVisitTime/" + orderId + "?appointTime=" + appointTime;
                break;
            case "appointment":
                // 预约安装
                targetUrl = "http://webapp.example/#/financial/orderAppointment/" + orderId;
                isWorkOrder = true;
                break;
        }

        loadUrl(targetUrl);
        initData();
        // WeChat API handle used by shareImage and shareFile to send their requests.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        myLibPlayerPopupWindow = new MyLibPlayerPopupWindow(this);
        initBackButton();
    }

    /**
     * Registers five bridge objects. The page reaches each one by its name, for example
     * NativeInterfaceFinance.startRecord() or NativeInterfaceBack.close().
     */
    protected void setJavascriptInterface() {
        jsInterface = new JsInterface(this, this);
        wb_webview.addJavascriptInterface(jsInterface, "NativeInterface");
        wb_webview.addJavascriptInterface(new openScan(), "NativeInterfaceOpen");
        wb_webview.addJavascriptInterface(new CallPhone(), "NativeInterfaceCallPhone");
        wb_webview.addJavascriptInterface(new Close(), "NativeInterfaceBack");
        wb_webview.addJavascriptInterface(new Finance(), "NativeInterfaceFinance");
    }


    protected void loadUrl(String urlCur) {
        wb_webview.loadUrl(urlCur);
    }

    /**
     * isWorkOrder is decided per route in initView. arrivalSignTime2Day comes from the extras and
     * adds onlyFee to the two edit routes.
     */
    private boolean isWorkOrder, arrivalSignTime2Day;
    /**
     * Called after every page load, with true only on the orderSubmit route. It looks up the
     * offline cached record for this orderId. If there is none, or the prompt was already shown,
     * the page is told "noOffline"; otherwise the user is asked whether to upload it.
     */
    private void dealSubmit(boolean isSubmit) {
        if (!isSubmit) return;
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        bean = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(orderId)).unique();
        if (bean == null || bean.getHasShow()) {
            String javastring = "javascript:getUpdateInfoAndDetail(\"noOffline\")";
            LogUtil.i("js----->" + javastring);
            invokeTheWeb(javastring);
            return;
        }
        showUploadDialog(bean);
    }

    /**
     * The dialog cannot be cancelled, so one of the two buttons must be chosen. "不再更新" sets the
     * flag on this bean object and tells the page "noOffline"; the flag is written to the database
     * only by confirmUpdateSucceed. "更新" starts uploadFile.
     */
    private void showUploadDialog(OfflineJrBean bean) {
        showDialog("存在本地缓存数据，是否更新当前信息？", (c, left, right) -> {
            c.setCancelable(false);
            left.setText("不再更新");
            left.setOnClickListener(v -> {
                c.dismiss();
                bean.setHasShow(true);
                String javastring = "javascript:getUpdateInfoAndDetail(\"noOffline\")";
                LogUtil.i("js----->" + javastring);
                invokeTheWeb(javastring);
            });
            right.setText("更新");
            right.setOnClickListener(v -> {
                c.dismiss();
                uploadFile();
            });
        });

    }

    /**
     * Shows a blocking notice, runs FileUploadUtil for this order and sorts its callback into
     * three cases. If b is true, the result goes to the page through saveOfflineMsg. A non-empty
     * list means some attachments failed, so a retry dialog is offered. Anything else closes the
     * dialog with res as the message.
     */
    private void uploadFile() {
        showCommonDialog = false;
        // If the dynamic dialog throws, the plain progress dialog is used instead, and
        // showCommonDialog records that so each path below closes it.
        try {
            DynamicDialogUtils.INSTANCE.show("缓存信息正在更新，请勿操作", this);
        } catch (Exception e) {
            showProgressDialog();
            showCommonDialog = true;
            e.printStackTrace();
        }
        FileUploadUtil.INSTANCE.uploadFile(this, orderId, (b, list, code, res) -> {
            if (b) {
                saveOfflineMsg(res);
                return;
            }
            // Closes whichever dialog is showing before the retry prompt opens, so the two never
            // overlap.
            if (list != null && !list.isEmpty()) {
                try {
                    DynamicDialogUtils.INSTANCE.dismiss("");
                    if (showCommonDialog) {
                        dismissProgressDialog();
                    }
                } catch (Exception e) {
                    if (showCommonDialog) {
                        dismissProgressDialog();
                    }
                    e.printStackTrace();
                }
                showReloadDialog(res);
                return;
            }
            try {
                DynamicDialogUtils.INSTANCE.dismiss(res);
                if (showCommonDialog) {
                    dismissProgressDialog();
                    ToastUtils.showToasts(res);
                }
            } catch (Exception e) {
                if (showCommonDialog) {
                    dismissProgressDialog();
                    ToastUtils.showToasts(res);
                }
                e.printStackTrace();
            }
        });
    }

    /**
     * Uses runOnUiThread, so the upload callback can call it from any thread. "取消" still passes
     * res to the page as the final data, and "重新上传" runs the whole upload again.
     */
    private void showReloadDialog(String res) {
        runOnUiThread(() -> {
            showDialog("附件更新失败，是否重新上传？", (c, left, right) -> {
                left.setText("取消");
                left.setOnClickListener(v -> {
                    c.dismiss();
                    saveOfflineMsg(res);
                });
                right.setText("重新上传");
                right.setOnClickListener(v -> {
                    c.dismiss();
                    uploadFile();
                });
            });
        });
    }

    /**
     * str is inserted without quotes, so it must already be a JavaScript expression. For example,
     * {"a":1} produces javascript:getUpdateInfoAndDetail({"a":1}).
     */
    private void saveOfflineMsg(String str) {
        runOnUiThread(() -> {
            String javastring = "javascript:getUpdateInfoAndDetail(" + "" + str + "" + ")";
            LogUtil.i("js----->" + javastring);
            invokeTheWeb(javastring);
            try {
                DynamicDialogUtils.INSTANCE.dismiss("更新成功");
                if (showCommonDialog) {
                    dismissProgressDialog();
                    ToastUtils.showToasts("更新成功");
                }
            } catch (Exception e) {
                if (showCommonDialog) {
                    dismissProgressDialog();
                    ToastUtils.showToasts("更新成功");
                }
                e.printStackTrace();
            }
        });
    }

    /**
     * Back handling for the title-bar image, matching onKeyDown. On the payment route the page
     * handles back itself. With history, an edit route not opened as a work order asks the page to
     * save, and the recording page with recorder status 1 or 2 asks whether to discard. Otherwise
     * it goes back one page. Without history, see the branch below.
     */
    private void initBackButton() {
        leftImag.setOnClickListener(view -> {
            if (TextUtils.equals(tag, "receivableSubmission")) {
                String javastring = "javascript:getPaymentBackAction()";
                LogUtil.i("js----->" + javastring);
                invokeTheWeb(javastring);
                return;
            }
            if (wb_webview != null && wb_webview.canGoBack()) {
                String url = wb_webview.getUrl();
                if (url == null) {
                    url = "";
                }
                if ((url.contains("financial/orderSubmit/") || url.contains("financial/secondUpload/") || url.contains("financial/beforeLoadSubmit/")) && !isWorkOrder) {
                    showBackPopupWindowForDetail();
                } else if (url.contains("financial/recording/")) {
                    if (mRecordUtil != null && (mRecordUtil.getRecordStatus() == 1 || mRecordUtil.getRecordStatus() == 2)) {
                        myCancelRecord();
                    } else {
                        wb_webview.goBack();
                    }
                } else {
                    wb_webview.goBack();
                }
            } else {
                // The result is set before any prompt, so the caller sees RESULT_OK whenever the
                // activity later finishes along this path.
                setResult(RESULT_OK);
                if (mRecordUtil != null && (mRecordUtil.getRecordStatus() == 1 || mRecordUtil.getRecordStatus() == 2)) {
                    myCancelRecord();
                } else if (isWorkOrder) {
                    showBackPopupWindow();
                } else {
                    finish();
                }
            }

        });
    }

    /**
     * Registered only up to Android 10 and only with phone permission. An outgoing call during
     * recorder status 1 sends state 5 to the page and sets mIsCallInPause; this receiver does not
     * pause the recorder itself.
     */
    class InnerOutCallReceiver extends BroadcastReceiver {
        public InnerOutCallReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("去电响铃");
            if (null != mRecordUtil && mRecordUtil.getRecordStatus() == 1) {
                responseRecordState(5, true);
                ToastUtils.showToasts("录音已暂停");
                // 录音被通话打断
                mIsCallInPause = true;
            }
        }
    }

    /**
     * Hides the native record panels, takes the RecordUtil singleton and resets its status to 0,
     * then registers the call and screen-off listeners.
     */
    private void initRecordView() {
        ll_add_record.setVisibility(View.GONE);
        rl_add.setVisibility(View.GONE);
        // The chronometer shows minutes and seconds, so the fixed "00:" in front makes it read as
        // hours:minutes:seconds.
        ch_timer.setFormat("00:%s");
        mRecordUtil = RecordUtil.getInstance(this);
        mRecordUtil.setRecordStatus(0);
        // Call-state listening is set up only up to Android 10 and only with phone permission.
        // onDestroy undoes whichever parts were actually set.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            myPhoneStateListener = new MyPhoneStateListener();
            if (tryHasPhonePermission()) {
                mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                mInnerOutCallReceiver = new InnerOutCallReceiver();
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
                registerReceiver(mInnerOutCallReceiver, intentFilter);
            }
        }

        // With GMT as the zone, 3,725,000 ms formats as 01:02:05 instead of being shifted by the
        // local offset.
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00")); // 时区
        //监听屏幕关闭
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // This receiver only logs screen-off events; onDestroy unregisters it.
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    Log.d(TAG, "screen off");
                }
            }
        };
        registerReceiver(mBatInfoReceiver, intentFilter);
    }


    /**
     * Attaches the WebView and Chrome clients. When isShowMenu is set, it also builds the menu
     * button, which can either be tapped or dragged.
     */
    private void initData() {

        wb_webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("test", "onPageFinished ");

                // The page is shown only if no main-frame error came before this finish. The flag
                // is cleared afterwards, so the next load starts fresh.
                if (!mIsLoadError) {
                    wb_webview.setVisibility(View.VISIBLE);
                }
                mIsLoadError = false;
                super.onPageFinished(view, url);
                String title = view.getTitle(); //获取当前页面的title
                setTitle(title);
                //是否是录音界面
                if (url.contains("financial/recording/")) {
                    //添加不锁屏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                // Offline-cache handling runs after every load of an orderSubmit page, not only
                // the first one.
                dealSubmit(url.contains("financial/orderSubmit/"));
            }

            // Any certificate error cancels the load.
            @Override
            public void onReceivedSslError(WebView v, SslErrorHandler h, SslError e) {
                super.onReceivedSslError(v, h, e);
                h.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.i("网页加载错误:" + errorCode + "--" + description);
                // From API 23 on this overload returns early, leaving main-frame failures to the
                // request-based overload below. On older versions every error reported here hides
                // the page.
                if (Build.VERSION.SDK_INT >= 23) {
                    return;
                }
                mIsLoadError = true;
                wb_webview.setVisibility(View.GONE);
                ToastUtils.showToasts("网络异常，请稍后重试");
            }

            @Override
            public void onReceivedError(WebView v, WebResourceRequest r, WebResourceError e) {
                super.onReceivedError(v, r, e);
                // Only main-frame failures hide the page; errors on images and scripts are passed
                // to the super call only.
                if (r.isForMainFrame()) {
                    LogUtil.i("网页加载错误:" + e.getErrorCode() + "--" + e.getDescription());
                    mIsLoadError = true;
                    wb_webview.setVisibility(View.GONE);
                    ToastUtils.showToasts("网络异常，请稍后重试");
                }
            }
        });
        wb_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                setTitle(title);
            }
        });
        // Reads the JSON map stored under "centerUserInfo". If the value under key "14" is empty
        // or missing, only the tools button is shown. If the stored string parses to null,
        // onlyToolsBtn keeps its earlier value.
        if (isShowMenu) {
            String str = SharePreferenceUtils.getString(getActivity(), "centerUserInfo");
            Map<String, String> map = new Gson().fromJson(str, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) {
                onlyToolsBtn = TextUtils.isEmpty(map.get("14")) ? true : false;
            }
            if (onlyToolsBtn) {
                ivMenu.setImageResource(R.mipmap.image_tools);
                ivMenu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ivMenu.setBackgroundResource(R.drawable.shape_white_round_bg);
            }
            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setOnClickListener(v -> {
                if (onlyToolsBtn) {
                    startActivity(SmallToolActivity.class);
                } else {
                    if (popWindow == null) {
                        // The popup is built on the first tap and reused after that.
                        popWindow = new SuspendMenuPopWindow(getActivity(), select -> {
                            switch (select) {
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
                    popWindow.showAtDropDownRight(ivMenu);
                }
            });
            // post runs after layout, so the measured width and height are real and not 0.
            ivMenu.post(() -> {
                width = ivMenu.getWidth();
                height = ivMenu.getHeight();
            });
            // A long-press arms dragging and vibrates for 70 ms. Returning true keeps a click from
            // firing after the long-press.
            ivMenu.setOnLongClickListener(v -> {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
                isClick = false;
                canRemove = true;
                return true;
            });
            // onTouch returns false, so the click and long-click listeners above still receive the
            // events.
            ivMenu.setOnTouchListener(this);
        }
    }

    /**
     * Configures and shows the audio popup on the main thread, because bridge calls can arrive off
     * it.
     */
    private void showMyPlayer(String audioUrl) {
        runOnUiThread(() -> {
            myLibPlayerPopupWindow.setAudioInfo(audioUrl);
            myLibPlayerPopupWindow.setPopupGravity(Gravity.BOTTOM);
            myLibPlayerPopupWindow.showPopupWindow();
        });
    }

    private void showMyPlayer(String audioUrl, String audioName) {
        runOnUiThread(() -> {
            myLibPlayerPopupWindow.setAudioInfo(audioUrl, audioName);
            myLibPlayerPopupWindow.setPopupGravity(Gravity.BOTTOM);
            myLibPlayerPopupWindow.showPopupWindow();
        });

    }


    /**
     * Downloads a file into /workorder/file/ on external storage, with the two request headers,
     * unless a file with that name already exists. The name must pass isInsideDir. Any exception
     * closes the progress dialog and shows an error toast.
     */
    private void doDownloadFile(String downloadUrl, String filename) {
        try {
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtils.showToasts("文件路径为空,暂无法进行缓存");
                return;
            }
            String path = Environment
                    .getExternalStorageDirectory()
                    .getAbsolutePath() + "/workorder/file/";
            File destDir = new File(path);

            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File targFile = new File(path + filename);
            // Refuses a filename whose resolved path leaves the target folder, for example
            // "../x.pdf".
            if (!isInsideDir(destDir, targFile)) {
                ToastUtils.showToasts("文件缓存出错,请稍后再试");
                return;
            }
            // If the name is already present, there is no download and only a toast is shown.
            if (!targFile.exists()) {
                showProgressDialog();
                OkHttpUtils
                        .get()
                        .url(downloadUrl)
                        .addHeader("EHCFOriginTag", "3")
                        .addHeader("AppOpenId", CommonUtil.getDeviceId())
                        .build()
                        .execute(new FileCallBack(path, filename) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissProgressDialog();
                                ToastUtils.showToasts("缓存文件出错");
                            }

                            @Override
                            public void onResponse(File file, int id) {
                                Log.d("TAG", "onResponse :" + file.getAbsolutePath());
                                dismissProgressDialog();
                                ToastUtils.showToasts("文件已缓存\r\n文件在 '/workorder/file/' 文件夹下");
                            }

                        });

            } else {
                ToastUtils.showToasts("文件已存在,请勿重复缓存\r\n文件在 '/workorder/file/' 文件夹下");
            }
        } catch (Exception e) {
            dismissProgressDialog();
            ToastUtils.showToasts("文件缓存出错,请稍后再试");
        }


    }

    /**
     * Compares canonical paths. The trailing separator keeps a sibling folder such as ".../filex"
     * from matching ".../file". Example: dir /a/file and file /a/file/x.pdf give base "/a/file/",
     * which matches, so the result is true. An IOException gives false.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same download as doDownloadFile, but the saved photo is tagged as watermarked and handed to
     * the media scanner so the gallery lists it.
     */
    private void doDownloadWaterFile(String downloadUrl, String filename) {
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.showToasts("文件路径为空,暂无法进行缓存");
            return;
        }
        String path = Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/workorder/file/";
        File destDir = new File(path);

        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File targFile = new File(path + filename);
        if (!targFile.exists()) {
            showProgressDialog();
            OkHttpUtils
                    .get()
                    .url(downloadUrl)
                    .addHeader("EHCFOriginTag", "3")
                    .addHeader("AppOpenId", CommonUtil.getDeviceId())
                    .build()
                    .execute(new FileCallBack(path, filename) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            runOnUiThread(() -> dismissProgressDialog());
                            Toast.makeText(mContext, "缓存文件出错", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(File file, int id) {
                            // Writes WATER_REMARK_TAG into EXIF Make, the field onActivityResult
                            // checks, so picking this saved photo later will not add a second
                            // watermark. If tagging fails, the file is kept untagged.
                            try {
                                JpegHeaders v = new JpegHeaders(file.getAbsolutePath());
                                JpegHeaders.preheat();
                                v.convertToExif();
                                App1Header app1 = v.getApp1Header();
                                app1.setValue(App1Header.Tag.MAKE, WATER_REMARK_TAG);
                                v.save(false);
                            } catch (Exception e) {

                            }
                            Log.d("TAG", "onResponse :" + file.getAbsolutePath());
                            dismissProgressDialog();
                            ToastUtils.showToasts("文件已缓存\r\n文件在 '/workorder/file/' 文件夹下");
                            // API 19 and up scans the single file directly. Older versions send a
                            // scan broadcast for the file, or a media-mounted broadcast when the
                            // path is a folder.
                            if (Build.VERSION.SDK_INT >= 19) {
                                String[] paths = new String[1];
                                paths[0] = file.getAbsolutePath();
                                MediaScannerConnection.scanFile(FinancialWebOrderDetailActivity.this, paths, null, null);
                            } else {
                                Intent intent = null;
                                if (file.isDirectory()) {
                                    intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                                    intent.setClassName("com.android.providers.media",
                                            "com.android.providers.media.MediaScannerReceiver");
                                    intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));

                                } else {
                                    intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(file));
                                }
                                FinancialWebOrderDetailActivity.this.sendBroadcast(intent);
                            }
                        }

                    });

        } else {
            ToastUtils.showToasts("文件已存在,请勿重复缓存\r\n文件在 '/workorder/file/' 文件夹下");
        }


    }

    /**
     * Tells the page about a recorder event as getRecordState(status, success); for example, a
     * successful start sends getRecordState(2,true). The codes used in this class: 1 from
     * tryCanRecord, 2 start, 3 pause, 4 saved for upload, 5 interrupted by a call, 7 discard
     * dialog answer, 8 recorder listener.
     */
    private void responseRecordState(int status, boolean isSuccess) {
        runOnUiThread(() -> {
            String url = "javascript:getRecordState(" + status + "," + isSuccess + ")";
            if (wb_webview != null) {
                invokeTheWeb(url);
            }
        });
    }

    /**
     * Loads the image with Glide in the background, since submit().get() blocks, and bypasses both
     * caches. On the main thread it then scales a 150×150 thumbnail, recycles the full bitmap and
     * sends an image message. A null bitmap only shows a toast.
     */
    private void shareImage(String imageUrl, String transaction) {
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap bitmap = null;
                try {
                    if (null != mContext) {
                        bitmap = Glide
                                .with(mContext)
                                .asBitmap()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .load(imageUrl)
                                .submit().get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                try {
                    WXImageObject object = new WXImageObject(bitmap);
                    WXMediaMessage message = new WXMediaMessage();
                    message.mediaObject = object;
                    if (bitmap == null) {
                        ToastUtils.showToasts("暂无法获取图片,请稍后再试");
                        return;
                    }
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, FinancialWebOrderDetailActivity.THUMB_SIZE, FinancialWebOrderDetailActivity.THUMB_SIZE, true);
                    bitmap.recycle();
                    message.thumbData = Util.bmpToByteArray(thumbBitmap, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = message;
                    req.scene = mTargetScene;

                    api.sendReq(req);
                } catch (Exception e) {
                    ToastUtils.showToasts("图片分享出错");
                }
            }
        };
        task.execute();
    }

    /**
     * Shares a link as a WeChat webpage message, with a fixed title, the given title as the
     * description and a thumbnail scaled from an app image.
     */
    private void shareFile(String url, String title) {
        //设定wx的webpage用于文件下载
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = "壹好车服分享的文件";
        message.description = title;
        //设定分享缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.img_finish);
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, FinancialWebOrderDetailActivity.THUMB_SIZE, FinancialWebOrderDetailActivity.THUMB_SIZE, true);
        bitmap.recycle();
        message.thumbData = Util.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = message;
        req.scene = mTargetScene;
        api.sendReq(req);
    }

    /**
     * Makes a transaction id that is unique per millisecond. For example, type "img" at a
     * millisecond count of 12345 gives "img12345"; a null type gives the digits only.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * When the shared flag is set, asks the page to reload the phone number, then clears the flag
     * so this happens only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean hasChangePhone = SharePreferenceUtils.getBoolean(this, "hasChangePhone", false);
        if (hasChangePhone) {
            invokeTheWeb("javascript:getUserPhoneNumber()");
            SharePreferenceUtils.setBoolean(this, "hasChangePhone", false);
        }
    }

    /**
     * Needs camera permission first. Type 0 and type 2 open the gallery for up to num images, and
     * type 1 opens the camera; other types only start the address lookup. The address is stored
     * for the watermark text.
     */
    private void doSelectImage(int type, int num) {
        if (!tryHasCameraPermission()) {
            return;
        }
        getSingleAddressInfo((streetName, city, bdAddress, formatPlus) -> {
            this.bdAddress = bdAddress;
        });
        switch (type) {
            // Gallery picks reset myHasWaterRemark from isSpecialWaterMark, which replaces the
            // value uploadImg just set.
            case 0:
                //相册
                if (isSpecialWaterMark) {
                    myHasWaterRemark = true;
                } else {
                    myHasWaterRemark = false;
                }
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(num)
                        .isCamera(false)
                        .isPreviewImage(false)
                        .isAndroidQTransform(false)
                        .enableCrop(false)
                        .isPreviewImage(true)
                        .isOriginalImageControl(false)
                        .isPageStrategy(true, 40, true)
                        .isAutomaticTitleRecyclerTop(true)
                        .forResult(REQUEST_FOR_CHOOSE_IMG);
                break;
            // The camera path keeps myHasWaterRemark as the caller set it, for example true from
            // openWaterRemarkPhoto.
            case 1:
                //拍照
                toCamera();
                break;
            case 2:
                if (isSpecialWaterMark) {
                    myHasWaterRemark = true;
                } else {
                    myHasWaterRemark = false;
                }
                //图库带水印
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .minSelectNum(1)
                        .maxSelectNum(num)
                        .isPreviewImage(true)
                        .isAndroidQTransform(false)
                        .enableCrop(false)
                        .isPreviewImage(true)
                        .synOrAsy(false)
                        .isOriginalImageControl(false)
                        .isPageStrategy(true, 40, true)
                        .isAutomaticTitleRecyclerTop(true)
                        .forResult(REQUEST_FOR_CHOOSE_IMG);
                break;
        }
    }

    /**
     * Needs camera permission. It starts the address lookup, then lets the user pick exactly one
     * video between 1 and 1800 seconds long, with the result coming back under
     * REQUEST_FOR_CHOOSE_VIDEO.
     */
    private void doSelectVideo() {
        if (!tryHasCameraPermission()) {
            return;
        }
        getSingleAddressInfo((streetName, city, bdAddress, formatPlus) -> {
            this.bdAddress = bdAddress;
        });
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofVideo())
                .isCamera(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxVideoSelectNum(1)
                .minVideoSelectNum(1)
                .maxSelectNum(1)
                .minSelectNum(1)
                .videoMinSecond(1)//视频选择的时间大于一秒,才能选择视频
                .videoMaxSecond(1800)
                .queryMaxFileSize(5 * 1024f)
                .isPreviewVideo(true)
                .forResult(REQUEST_FOR_CHOOSE_VIDEO);
    }

    /**
     * Opens SimplePlayerActivity with the URL once storage permission is available.
     */
    private void doPlayMedia(String url) {
        if (!tryHasFilePermissions()) {
            return;
        }
        Intent intent = new Intent(FinancialWebOrderDetailActivity.this, SimplePlayerActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Takes a photo with the selector's camera and saves compressed output under the work-order
     * root directory. The result comes back under REQUEST_FOR_CHOOSE_IMG, like gallery picks.
     */
    private void toCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(size)
                .isPreviewImage(true)
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isPreviewImage(true)
                .isOriginalImageControl(true)
                .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                .forResult(REQUEST_FOR_CHOOSE_IMG);
    }

    /**
     * Decides whether uploaded images get the OSS watermark query and go to getWaterRemarkImg
     * instead of getUploadImgUrl.
     */
    private boolean myHasWaterRemark = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are dropped for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        // JSONObject.quote wraps the scanned text in quotes and escapes it, so it reaches the page
        // as a valid JavaScript string literal.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null) {
                // 展示解码结果
                String javastring = "javascript:getScanResult(" + JSONObject.quote(obj.getOriginalValue()) + ")";
                LogUtil.i("js----->" + javastring);
                invokeTheWeb(javastring);
            } else {
                Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == REQUEST_FOR_CHOOSE_IMG) {
            if (data == null) {
                return;
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                // Starts a new batch: fresh result lists and size at 0. One progress dialog is
                // shown, and it closes when the last callback arrives.
                uploadImageList = new ArrayList<>();
                uploadFailImageList = new ArrayList<>();
                size = 0;
                showProgressDialog();
                for (LocalMedia localMedia : selectList) {
                    // Prefers the real path and falls back to the selector path.
                    String filePath = localMedia.getRealPath();
                    if (TextUtils.isEmpty(filePath)) {
                        filePath = localMedia.getPath();
                        if (TextUtils.isEmpty(filePath)) {
                            filePath = localMedia.getRealPath();
                        }
                    }
                    // true means the image still needs a watermark. It becomes false only when
                    // EXIF Make equals WATER_REMARK_TAG, and unreadable EXIF counts as needing
                    // one.
                    boolean hasWaterRemark = true;
                    try {
                        String exifPath = localMedia.getRealPath();
                        if (TextUtils.isEmpty(exifPath)) {
                            exifPath = localMedia.getPath();
                        }
                        ExifInterface exif = new ExifInterface(exifPath);
                        String EXIF_ATTRIBUTE_MAKE = "Make";
                        if (TextUtils.equals(WATER_REMARK_TAG, exif.getAttribute(EXIF_ATTRIBUTE_MAKE))) {
                            //已经有水印了
                            hasWaterRemark = false;
                        } else {
                            // 没有水印
                            hasWaterRemark = true;
                        }
                    } catch (Exception e) {
                        Log.d("TAG", e.toString());
                        hasWaterRemark = true;
                        //没有标记
                    }

                    // Builds the remote name as folder + type prefix + yyyyMMdd_HHmmssSSS stamp +
                    // random 0 to 999 + extension. For example, type 1 with a .jpg gives
                    // serviceplatform/HKPZ, the 18-character stamp, say 42, then .jpg.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
                    String fileNames = "serviceplatform/";
                    switch (mResoureType) {
                        case 1:
                            fileNames = fileNames + "HKPZ" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(localMedia.getFileName());
                            break;
                        case 2:
                            fileNames = fileNames + "TPJL" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(localMedia.getFileName());
                            break;
                        case 3:
                            fileNames = fileNames + "QT" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(localMedia.getFileName());
                            break;
                        case 4:
                            fileNames = fileNames + "BAFJ" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(localMedia.getFileName());
                            break;
                        default:
                            fileNames = fileNames + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(localMedia.getFileName());
                            break;
                    }
                    try {
                        MobclickAgent.onEvent(this, "isOriginal");
                    } catch (Exception e) {
                    }
                    // HEIC files are first compressed at quality 80 into the cache path, and that
                    // copy is uploaded. Other files are uploaded as they are.
                    if (TextUtils.equals(getFileType(filePath).toUpperCase(Locale.ROOT), ".HEIC")) {
                        String cacheFile = cacheFilePath + fileNames;
                        String compressFilePath = SDCardUtils.compressNormalImage(filePath, cacheFile, 80);
                        doUploadManyImage(fileNames, compressFilePath, selectList.size(), hasWaterRemark);
                    } else {
                        doUploadManyImage(fileNames, filePath, selectList.size(), hasWaterRemark);
                    }
                }
            }
        }
        // Address screenshot result: uploaded one by one, with or without the watermark depending
        // on myHasWaterRemark.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADDRESS_SCREEN) {
            String screenImagePath = data.getStringExtra("screenImagePath");
            uploadCameraOrAddressImage(screenImagePath);
        }
        // For each picked video, if the preferences already map this local path to an earlier
        // remote name, that name is reused, so uploading the same file again targets the same
        // name. Otherwise a new "SPFJ" name is stored before uploading. doUploadVideo removes the
        // entry after success.
        if (requestCode == REQUEST_FOR_CHOOSE_VIDEO) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
            for (LocalMedia s : selectList) {
                String filePath = s.getRealPath();
                if (TextUtils.isEmpty(filePath)) {
                    filePath = s.getPath();
                    if (TextUtils.isEmpty(filePath)) {
                        filePath = s.getRealPath();
                    }
                }
                String fileName = "SPFJ" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(s.getFileName());
                Map<String, String> map = SharePreferenceUtils.getMap(filePath);
                if (map != null && !TextUtils.isEmpty(map.get("videoName"))) {
                    String originalVideoFile = map.get("filePath");
                    if (TextUtils.equals(originalVideoFile, filePath)) {
                        doUploadVideo(map.get("videoName"), filePath);
                        continue;
                    }
                }
                map = new HashMap<>();
                map.put("videoName", fileName);
                map.put("filePath", filePath);
                SharePreferenceUtils.setMap(filePath, map);
                doUploadVideo(fileName, filePath);
            }
        }

        // Result of the audio file picker opened by openFileSelect.
        if (requestCode == 1000) {
            if (data == null) {
                return;
            }
            ArrayList<String> list = data.getStringArrayListExtra("paths");
            if (list == null || list.size() == 0) {
                return;
            }
            // With several files: if all of them have the app's recording names, the user is
            // offered one merged upload. Otherwise the user must confirm uploading them one by
            // one.
            if (list.size() > 1) {
                if (isAllAmr(list)) {
                    new androidx.appcompat.app.AlertDialog.Builder(FinancialWebOrderDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("已选中多个录音，是否合成后上传？")
                            .setPositiveButton("合并上传", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //合并
                                    String filename = mRecordUtil.mergeRecord(list);
                                    // A null merge result means nothing is uploaded.
                                    if (filename != null) {
                                        ArrayList<String> list2 = new ArrayList<>();
                                        list2.add(filename);
                                        uploadMutiRecord(list2);
                                    }
                                }
                            })
                            .setNegativeButton("不合并上传", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    uploadMutiRecord(list);
                                }
                            }).show();
                } else {
                    new AlertDialog
                            .Builder(FinancialWebOrderDetailActivity.this)
                            .setTitle("提示")
                            .setMessage("您好,您选择的录音文件中包含非本APP录制的音频,无法合并上传,仅可逐条上传,是否进行逐条上传?")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    uploadMutiRecord(list);
                                }
                            }).create().show();
                }
            } else {
                uploadMutiRecord(list);
            }
        }

    }

    /**
     * Names an address screenshot the same way as picked images, without the HEIC step. It then
     * chooses the watermarked or the plain single upload.
     */
    private void uploadCameraOrAddressImage(String screenImagePath) {
        if (screenImagePath != null) {
            File file = new File(screenImagePath);
            String filePath = file.getPath();
            String fileNames = "";
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
            switch (mResoureType) {
                case 1:
                    fileNames = "HKPZ" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
                    break;
                case 2:
                    fileNames = "TPJL" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
                    break;
                case 3:
                    fileNames = "QT" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
                    break;
                case 4:
                    fileNames = "BAFJ" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
                    break;
                default:
                    fileNames = dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
                    break;
            }
            // The name without the folder prefix is kept as the local file name in case the
            // watermarked image is downloaded.
            String originFileName = fileNames;
            fileNames = "serviceplatform/" + fileNames;
            if (myHasWaterRemark) {
                doUploadWaterRemarkImage(fileNames, filePath, originFileName);
            } else {
                doUploadImage(fileNames, filePath);
            }
        }
    }

    /**
     * Uploads one image and sends its URL to the page with getUploadImgUrl. The text "上传失败"
     * arriving as resultUrl marks a failure and is not forwarded.
     */
    private void doUploadImage(String fileNames, String filePath) {
        try {
            showProgressDialog();
            OSSUtils.getInstance().upImage(FinancialWebOrderDetailActivity.this, new OSSUtils.OssUpdateCallback() {
                @Override
                public void successImg(String filepath, String resultUrl) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        if (TextUtils.equals("上传失败", resultUrl)) {
                            return;
                        }
                        String javastring = "javascript:getUploadImgUrl(\"" + resultUrl + "\")";
                        invokeTheWeb(javastring);
                    });
                }

                @Override
                public void failureImg(String error) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtils.showToasts(error);
                    });

                }

                @Override
                public void inProgress(long progress, long zong) {

                }

                @Override
                public void successVideo(String resultUrl) {

                }

            }, fileNames, filePath, orderId);

        } catch (Exception e) {
            ToastUtils.showToasts("上传图片失败");
        }

    }

    /**
     * Uploads one image, then adds the watermark processing query to its URL. It downloads that
     * URL when isDownloadImage is set; otherwise it sends it to the page as {"waterUrl": ...}
     * through getWaterRemarkImg.
     */
    private void doUploadWaterRemarkImage(String fileNames, String filePath, String originFileName) {
        try {
            showProgressDialog();
            OSSUtils.getInstance().upImage(FinancialWebOrderDetailActivity.this, new OSSUtils.OssUpdateCallback() {
                @Override
                public void successImg(String filepath, String resultUrl) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        if (TextUtils.equals("上传失败", resultUrl)) {
                            return;
                        }
                        // The watermark is asked for through the OSS image-processing query; the
                        // text comes from bdAddress and isSpecialWaterMark.
                        String ossWaterProfix = "?x-oss-process=image/";
                        String waterText = StringUtil.getWaterText(bdAddress, isSpecialWaterMark);

                        String content = ossWaterProfix + waterText;
                        if (isDownloadImage) {
                            doDownloadWaterFile(resultUrl + content, originFileName);
                            return;
                        }
                        HashMap map = new HashMap();
                        map.put("waterUrl", resultUrl + content);
                        String javastring = "javascript:getWaterRemarkImg(" + new Gson().toJson(map) + ")";
                        invokeTheWeb(javastring);
                    });
                }

                @Override
                public void failureImg(String error) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtils.showToasts(error);
                    });
                }

                @Override
                public void inProgress(long progress, long zong) {

                }

                @Override
                public void successVideo(String resultUrl) {

                }

            }, fileNames, filePath, orderId);

        } catch (Exception e) {
            ToastUtils.showToasts("上传图片失败");
        }

    }

    /**
     * Uploads one image of a batch. Each success callback adds 1 to size. When size reaches
     * imagesListSize, it closes the progress dialog, shows success and failure counts, and passes
     * the collected URLs to the page.
     */
    private void doUploadManyImage(String fileNames, String filePath, int imagesListSize, boolean hasWaterRemark) {
        try {
            OSSUtils.getInstance().upImage(FinancialWebOrderDetailActivity.this, new OSSUtils.OssUpdateCallback() {
                @Override
                public void successImg(String filepath, String resultUrl) {

                    runOnUiThread(() -> {
                        size++;
                        if (TextUtils.equals(resultUrl, "上传失败")) {
                            uploadFailImageList.add(resultUrl);
                        } else {
                            // Both flags are needed: the page asked for watermarks, and this image
                            // is not already tagged as watermarked.
                            if (hasWaterRemark && myHasWaterRemark) {
                                String ossWaterProfix = "?x-oss-process=image/";
                                String waterText = StringUtil.getWaterText(bdAddress, isSpecialWaterMark);
                                String url = resultUrl + ossWaterProfix + waterText;
                                uploadImageList.add(url);
                            } else {
                                uploadImageList.add(resultUrl);
                            }
                        }
                        if (size == imagesListSize) {
                            dismissProgressDialog();
                            if (uploadImageList.size() > 0) {
                                ToastUtils.showToasts("上传成功共" + uploadImageList.size() + "张图片");
                            }
                            if (uploadFailImageList.size() > 0) {
                                ToastUtils.showToasts("上传失败共" + uploadFailImageList.size() + "张图片");
                            }
                            if (uploadImageList.size() == 0) {
                                return;
                            }

                            // Watermarked results go out as one getWaterRemarkImg call per image.
                            // Plain results go out as a single comma-joined string.
                            if (myHasWaterRemark) {
                                for (int i = 0; i < uploadImageList.size(); i++) {
                                    HashMap map = new HashMap();
                                    map.put("waterUrl", uploadImageList.get(i));
                                    String javastring = "javascript:getWaterRemarkImg(" + new Gson().toJson(map) + ")";
                                    invokeTheWeb(javastring);
                                }
                                return;
                            }

                            // Joins without a trailing comma; for example, [u1, u2] gives "u1,u2".
                            StringBuffer result = new StringBuffer();
                            for (int i = 0; i < uploadImageList.size(); i++) {
                                if (i + 1 == uploadImageList.size()) {
                                    result.append(uploadImageList.get(i));
                                } else {
                                    result.append(uploadImageList.get(i) + ",");
                                }
                            }
                            String javastring = "javascript:getUploadImgUrl(\"" + result.toString() + "\")";
                            invokeTheWeb(javastring);
                        }
                    });
                }

                @Override
                public void failureImg(String error) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtils.showToasts(error);
                    });

                }

                @Override
                public void inProgress(long progress, long zong) {

                }

                @Override
                public void successVideo(String resultUrl) {

                }

            }, fileNames, filePath, orderId);

        } catch (Exception e) {
            ToastUtils.showToasts("上传图片失败");
        }

    }

    /**
     * Kept so the upload dialog buttons can cancel or stash the upload that is running and clear
     * its saved name.
     */
    OSSUtils ossUtils;
    String videoLocalPath;

    /**
     * Shows the progress dialog and starts a resumable video upload. The sentinel texts for cancel
     * and stash, and an empty result, end it without notifying the page. A real URL clears the
     * saved name and goes to getUploadVideoUrl.
     */
    private void doUploadVideo(String fileName, String fileUrl) {
        try {
            showUploadDialog();
            ossUtils = OSSUtils.getInstance();
            videoLocalPath = fileUrl;
            ossUtils.upResumableVideo(this, new OSSUtils.OssUpdateVideoCallback() {
                @Override
                public void successVideo(String resultUrl) {
                    runOnUiThread(() -> {
                        mUploadDialog.dismiss();
                        if (TextUtils.isEmpty(resultUrl)) {
                            ToastUtils.showToasts("上传失败");
                            return;
                        }
                        if (TextUtils.equals("取消上传", resultUrl)) {
                            ToastUtils.showToasts("上传已取消");
                            return;
                        }
                        if (TextUtils.equals("暂存上传", resultUrl)) {
                            ToastUtils.showToasts("上传进度已暂存");
                            return;
                        }
                        LogUtil.i("视频地址: " + resultUrl);
                        SharePreferenceUtils.remove(FinancialWebOrderDetailActivity.this, fileUrl);
                        String javastring = "javascript:getUploadVideoUrl(\"" + resultUrl + "\")";
                        invokeTheWeb(javastring);
                    });
                }

                @Override
                public void inProgress(long currentSize, long totalSize) {
                    // Progress arrives off the main thread, so the dialog update is posted to it.
                    runOnUiThread(() -> setFileUploadProgress(currentSize, totalSize));
                }

            }, fileName, fileUrl);
        } catch (Exception e) {
        }
    }

    /**
     * Hardware back key; it follows the same routing as the title-bar back image in
     * initBackButton.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves volume keys unhandled here, so the system changes the volume as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && TextUtils.equals(tag, "receivableSubmission")) {
            String javastring = "javascript:getPaymentBackAction()";
            LogUtil.i("js----->" + javastring);
            invokeTheWeb(javastring);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && wb_webview != null && wb_webview.canGoBack()) {
            String url = wb_webview.getUrl();
            if (url == null) {
                url = "";
            }
            if ((url.contains("financial/orderSubmit/") || url.contains("financial/secondUpload/") || url.contains("financial/beforeLoadSubmit/")) && !isWorkOrder) {
                showBackPopupWindowForDetail();
            } else if (url.contains("financial/recording/")) {
                if (mRecordUtil != null && (mRecordUtil.getRecordStatus() == 1 || mRecordUtil.getRecordStatus() == 2)) {
                    myCancelRecord();
                } else {
                    wb_webview.goBack();
                }
            } else {
                wb_webview.goBack();
            }
            return true;
        }
        setResult(RESULT_OK);
        if (mRecordUtil != null && (mRecordUtil.getRecordStatus() == 1 || mRecordUtil.getRecordStatus() == 2)) {
            myCancelRecord();
        } else {
            if (isWorkOrder) {
                showBackPopupWindow();
                return true;
            }
            finish();
        }

        // Reached after finish() or the discard prompt, and hands the key to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When online, the page's saveFinanceOrder decides what happens next. When offline, a popup
     * offers to leave without saving; confirm finishes the activity and cancel only closes the
     * popup.
     */
    private void showBackPopupWindow() {
        if (NetworkUtils.isConnected(this)) {
            Log.i("TAG", "javascript:saveFinanceOrder()");
            runOnUiThread(() -> invokeTheWeb("javascript:saveFinanceOrder()"));
        } else {
            QuickPopupBuilder
                    .with(getActivity())
                    .contentView(R.layout.pop_is_no_net)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .dismissOnOutSideTouch(true)
                            .withClick(
                                    R.id.tv_cancel,
                                    view -> {
                                    },
                                    true
                            ).withClick(
                                    R.id.tv_confirm,
                                    view -> finish(),
                                    true
                            )
                    ).show();
        }
    }

    /**
     * Same choice as showBackPopupWindow, but online it calls the page's saveFinanceOrderBack.
     */
    private void showBackPopupWindowForDetail() {
        if (NetworkUtils.isConnected(this)) {
            runOnUiThread(() -> invokeTheWeb("javascript:saveFinanceOrderBack()"));
        } else {
            QuickPopupBuilder
                    .with(getActivity())
                    .contentView(R.layout.pop_is_no_net)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .dismissOnOutSideTouch(true)
                            .withClick(
                                    R.id.tv_cancel,
                                    view -> {
                                    },
                                    true
                            ).withClick(
                                    R.id.tv_confirm,
                                    view -> finish(),
                                    true
                            )
                    ).show();
        }


    }

    /**
     * Closes the progress dialog, then inside one try tears down EventBus, the WebView, the call
     * listener and both receivers. Any failure is only logged, and super.onDestroy always runs in
     * finally.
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
                // The field is nulled, so later invokeTheWeb calls fail inside its try and only
                // show a toast.
                wb_webview = null;
            }
            if (myPhoneStateListener != null) {
                if (null != mTelephonyManager) {
                    mTelephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
                myPhoneStateListener = null;
            }
            if (null != mInnerOutCallReceiver) {
                unregisterReceiver(mInnerOutCallReceiver);
            }
            if (mBatInfoReceiver != null) {
                unregisterReceiver(mBatInfoReceiver);
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            super.onDestroy();
        }

    }

    /**
     * If the recorder left a temporary file, it asks whether to merge it and returns true, which
     * makes tryCanRecord refuse to start. Otherwise it resets mRecordLength to 0.
     */
    private boolean hasTemporaryFile() {
        if (mRecordUtil.hasTemporaryFile()) {
            doTrans();
            return true;
        }
        mRecordLength = 0l;
        return false;
    }

    /**
     * The dialog cannot be cancelled. "是" saves the temporary file into mFolderName and uploads
     * the result if it exists, and "丢弃" deletes it.
     */
    private void doTrans() {
        //弹出消息对话框
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("有缓存录音")
                .setMessage("您是否先合并该录音？")
                .setCancelable(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRecordUtil.saveTemporaryFile(mFolderName)) {
                            ToastUtils.showToasts("合并成功");
                            String path = mRecordUtil.getPath();
                            File file = new File(mRecordUtil.getPath());
                            if (file.exists()) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
                                String fileName = "serviceplatform/" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
                                uploadRecordToOss(fileName, mRecordUtil.getPath());
                                return;
                            }
                            ToastUtils.showToasts("录音文件丢失");
                        }
                    }
                })
                .setNegativeButton("丢弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRecordUtil.deleteTemporary()) {
                            ToastUtils.showToasts("丢弃成功");
                        }
                    }
                }).show();
    }


    /**
     * The first run is after 60 s and then every 60 s. While status is 1, each run pauses and then
     * restarts the recording. A new Timer and task are built each time because cancelled ones
     * cannot be reused.
     */
    private void startTimerAutoSave() {
        timerAutoSave = new Timer();
        timerAutoSaveTask = new TimerTask() {
            @Override
            public void run() {
                if (mRecordUtil.getRecordStatus() == 1) {
                    if (mRecordUtil.pauseRecord()) {
                        //保存到文件
                        if (mRecordUtil.startRecord()) {
                            Log.i("TAG", "执行一次自动保存了");
                        }
                    }
                }
            }
        };
        timerAutoSave.schedule(timerAutoSaveTask, 60000, 60000);
    }

    /**
     * Cancels the timer and its task and clears both, so the next start builds fresh ones.
     */
    private void stopTimerAutoSave() {
        if (timerAutoSave != null) {
            timerAutoSave.cancel();
            timerAutoSave = null;

            timerAutoSaveTask.cancel();
            timerAutoSaveTask = null;
        }
    }

    /**
     * Opens the multi-select audio picker at /workorder/record/ with the listed extensions. Its
     * result comes back as request code 1000.
     */
    private void openFileSelect() {
        String path = Environment
                .getExternalStorageDirectory()
                .getPath() + "/workorder/record/";
        new AudioFilePicker()
                .withActivity(FinancialWebOrderDetailActivity.this)
                .withRequestCode(1000)
                .withTitle("选择录音文件")
                .withNotFoundBooks("请选择录音文件")
                .withIconStyle(1)
                .withBackgroundColor("#3574FA")
                .withMutilyMode(true)
                .withStartPath(path)
                .withIsGreater(true)
                .withFileSize(1 * 1024)
                .withFileFilter(new String[]{"amr", "aac", "AAC", "wav", "m4a", "AMR", "WAV", "M4A", "mp3", "ogg", "OGG", "3gpp", "3GPP"})
                .start();
    }


    /**
     * True when every file name matches the app's recording pattern: 8 digits, a dash, 6 digits,
     * then "amr". For example "12345678-123456.amr" matches and "voice.amr" does not. An empty
     * list gives true; the caller uses it only for more than one file.
     */
    private boolean isAllAmr(ArrayList<String> list) {
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            String filePath = list.get(i).substring(list.get(i).lastIndexOf("/") + 1);
            Pattern pattern = Pattern.compile("(^\\d{8})-(\\d{6}.amr)$");
            Matcher matcher = pattern.matcher(filePath);
            if (matcher.matches()) {
                size++;
            }
        }
        if (size == (list.size())) {
            return true;
        }
        return false;
    }

    /**
     * A single file goes through uploadRecordToOss. Several files reset the batch lists and size,
     * then each existing file goes through uploadManyRecordToOss with the full list length as the
     * target count.
     */
    private void uploadMutiRecord(ArrayList<String> list) {
        try {
            uploadRecordList = new ArrayList<>();
            uploadFailRecordList = new ArrayList<>();
            size = 0;
            if (list.size() == 1) {
                String s = list.get(0);
                File file = new File(s);
                if (file.exists()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
                    String fileName = "serviceplatform/" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
                    uploadRecordToOss(fileName, s);
                } else {
                    ToastUtils.showToasts("录音文件丢失");
                }
            } else {
                runOnUiThread(() -> {
                    showProgressDialog();
                });
                for (String s : list) {
                    File file = new File(s);
                    if (file.exists()) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
                        String fileName = "serviceplatform/" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
                        uploadManyRecordToOss(fileName, s, list.size());
                    } else {
                        ToastUtils.showToasts("录音文件丢失");
                    }
                }

            }
        } catch (Exception e) {
            ToastUtils.showToasts("录音上传失败");
        }
    }

    /**
     * While the record panel is showing, back asks to discard. While the music player is showing,
     * back is ignored.
     */
    @Override
    public void onBackPressed() {
        if (rl_record.getVisibility() == View.VISIBLE) {
            myCancelRecord();
        } else if (rl_music_player.getVisibility() == View.VISIBLE) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * If recording (status 1), it pauses first, adds that stretch to mRecordLength and stops
     * auto-save. Then it saves and uploads.
     */
    private void stopRecord() {
        if (mRecordUtil.getRecordStatus() == 1) {
            if (mRecordUtil.pauseRecord()) {
                mRecordLength += SystemClock.elapsedRealtime() - mRecordTime;
                mRecordTime = SystemClock.elapsedRealtime();
                stopTimerAutoSave();
            }
        }
        doUpload();
    }

    /**
     * Saves the recording into mFolderName, reports state 4 to the page and uploads the saved file
     * if it exists.
     */
    private void doUpload() {
        mRecordTime = 0L;
        mRecordUtil.saveRecord(mFolderName);
        String path = mRecordUtil.getPath();
        responseRecordState(4, true);
        File file = new File(path);
        if (file.exists()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
            String fileName = "serviceplatform/" + dateFormat.format(new Date()) + new Random().nextInt(1000) + getFileType(file.getName());
            uploadRecordToOss(fileName, path);
        } else {
            ToastUtils.showToasts("录音文件丢失");
        }
    }


    /**
     * Uploads one recording, then reads its length with a MediaPlayer on the local file and sends
     * [{"url", "duration"}] to the page with getRecordUrl.
     */
    private void uploadRecordToOss(
            String fileNames,
            String url
    ) {
        try {
            runOnUiThread(this::showProgressDialog);
            OSSUtils.getInstance().upRecord(this, new OSSUtils.OssUpdateCallback() {
                @Override
                public void successImg(String filepath, String resultUrl) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        if (TextUtils.equals("上传失败", resultUrl)) {
                            return;
                        }
                        MediaPlayer player = new MediaPlayer();
                        try {
                            player.setDataSource(filepath);
                            player.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Integer seconds; for example, 125,400 ms gives 125.
                        long duration = player.getDuration() / 1000;
                        Log.d("ACETEST", "### duration: " + duration);
                        player.release();
                        Map map = new HashMap();
                        map.put("url", resultUrl);
                        map.put("duration", duration + "");
                        List<Map> list = new ArrayList<>();
                        list.add(map);
                        String javastring = "javascript:getRecordUrl(" + new Gson().toJson(list) + ")";
                        invokeTheWeb(javastring);

                    });
                }

                @Override
                public void failureImg(String error) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtils.showToasts(error);
                    });

                }

                @Override
                public void inProgress(long progress, long zong) {

                }

                @Override
                public void successVideo(String resultUrl) {

                }

            }, fileNames, url);
        } catch (Exception e) {
            ToastUtils.showToasts("上传录音失败,请稍后再试");
        }
    }

    /**
     * Batch version of uploadRecordToOss. Each success adds 1 to size and stores url and duration.
     * The last callback reports counts and sends the whole list to getRecordUrl.
     */
    private void uploadManyRecordToOss(
            String fileNames,
            String url,
            int size
    ) {
        try {
            OSSUtils.getInstance().upRecord(this, new OSSUtils.OssUpdateCallback() {
                @Override
                public void successImg(String filepath, String resultUrl) {
                    runOnUiThread(() -> {
                        // Qualified with the class name because the parameter size hides the field
                        // of the same name.
                        FinancialWebOrderDetailActivity.this.size++;
                        if (TextUtils.equals(resultUrl, "上传失败")) {
                            uploadFailRecordList.add(resultUrl);
                        } else {
                            MediaPlayer player = new MediaPlayer();
                            try {
                                player.setDataSource(filepath);
                                player.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long duration = player.getDuration() / 1000;
                            Map map = new HashMap();
                            map.put("url", resultUrl);
                            map.put("duration", duration + "");
                            uploadRecordList.add(map);
                        }
                        if (FinancialWebOrderDetailActivity.this.size == size) {
                            dismissProgressDialog();
                            if (uploadRecordList.size() > 0) {
                                ToastUtils.showToasts("上传成功共" + uploadRecordList.size() + "个录音");
                            }
                            if (uploadFailRecordList.size() > 0) {
                                ToastUtils.showToasts("上传失败共" + uploadFailRecordList.size() + "个录音");
                            }
                            if (uploadRecordList.size() == 0) {
                                return;
                            }

                            String javastring = "javascript:getRecordUrl(" + new Gson().toJson(uploadRecordList) + ")";
                            runOnUiThread(() -> {
                                invokeTheWeb(javastring);
                            });
                        }
                    });
                }

                @Override
                public void failureImg(String error) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtils.showToasts(error);
                    });

                }

                @Override
                public void inProgress(long progress, long zong) {

                }

                @Override
                public void successVideo(String resultUrl) {

                }

            }, fileNames, url);
        } catch (Exception e) {
            ToastUtils.showToasts("上传录音失败,请稍后再试");
        }

    }

    /**
     * The dialog cannot be cancelled. "放弃" clears mRecordTime, cancels the recording, reports
     * (7,true) and stops auto-save. "取消" reports (7,false).
     */
    private void myCancelRecord() {
        new androidx.appcompat.app.AlertDialog.Builder(FinancialWebOrderDetailActivity.this)
                .setTitle("放弃录音")
                .setMessage("您是否放弃该录音？")
                .setCancelable(false)
                .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRecordTime = 0L;
                        mRecordUtil.cancleRecord();
                        responseRecordState(7, true);
                        stopTimerAutoSave();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    responseRecordState(7, false);
                }).show();
    }

    /**
     * "start" is ignored while already at status 1. Otherwise a start reports 2 with its outcome
     * and starts or stops auto-save to match. "pause" works only at status 1 and reports 3.
     */
    private void startOrPauseRecord(String type) {
        if (TextUtils.equals("start", type)) {
            if (mRecordUtil.getRecordStatus() == 1) {
                //已经在录了哦,我不响应哦~
            } else {
                if (mRecordUtil.startRecord()) {
                    //开始录音
                    responseRecordState(2, true);
                    startTimerAutoSave();
                } else {
                    stopTimerAutoSave();
                    responseRecordState(2, false);
                    mRecordTime = 0L;
                }
            }
        }
        if (TextUtils.equals("pause", type)) {
            if (mRecordUtil.getRecordStatus() == 1) {
                if (mRecordUtil.pauseRecord()) {
                    responseRecordState(3, true);
                    stopTimerAutoSave();
                    // Adds the stretch since the last mark; for example, mRecordTime 10,000 and a
                    // pause at 25,000 add 15,000 ms.
                    mRecordLength += SystemClock.elapsedRealtime() - mRecordTime;
                    mRecordTime = SystemClock.elapsedRealtime();
                } else {
                    responseRecordState(3, false);
                }
            }
        }


        // The listener is set again on every call and passes recorder outcomes to the page as
        // state 8.
        mRecordUtil.setOnRecordListener(isSuccess -> responseRecordState(8, isSuccess));
    }

    /**
     * Pauses without reporting to the page. It updates mRecordLength and the native chronometer
     * and start button instead.
     */
    private void myPauseRecord() {
        if (mRecordUtil.getRecordStatus() == 1) {
            if (mRecordUtil.pauseRecord()) {
                mRecordLength += SystemClock.elapsedRealtime() - mRecordTime;
                mRecordTime = SystemClock.elapsedRealtime();
                ch_timer.stop();
                btn_start.setImageResource(R.mipmap.start);
            }
        }
    }

    /**
     * Deletes a file, or a folder tree depth-first, children before the folder entries.
     */
    private void deleteFile(File dir) {
        if (dir.isDirectory()) {//若为目录则递归删除其下每个文件
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (dir.exists()) {
            dir.delete();
        }
    }


    /**
     * Drags the menu button once a long-press has armed canRemove, keeping it inside the screen.
     * On release the new position is stored as margins so a later layout pass keeps it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isFirst) {
            //获取屏幕宽高
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            Rect rect = new Rect();
            Window window = getWindow();
            int statusBarHeight = rect.top;
            int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            //状态栏高度+标题栏高度
            int titleBarHeight = contentViewTop - statusBarHeight;
            // The usable height is the display height minus the status bar, the title bar and 65
            // dp converted by CommonUtil.dip2px.
            screenHeight = displayMetrics.heightPixels - statusBarHeight - titleBarHeight - CommonUtil.dip2px(this, 65);
            isFirst = false;
        }
        //获取触摸动作（按下、抬起、移动等）
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (canRemove) {
                    float desX = event.getRawX() - lastX;
                    float desY = event.getRawY() - lastY;
                    left = (int) (v.getLeft() + desX);
                    top = (int) (v.getTop() + desY);
                    right = (int) (v.getRight() + desX);
                    bottom = (int) (v.getBottom() + desY);
                    // Clamping keeps the size fixed. For example, with screenWidth 1080 and a
                    // 120-pixel button, left 1000 gives right 1120, so right becomes 1080 and left
                    // 960.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();

                    }
                    v.layout(left, top, right, bottom);
                    // The reference point moves with every step, so each move adds only the change
                    // since the previous event.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                canRemove = false;
                if (!isClick) {
                    // Margins are applied only when bottom is above 0, that is after at least one
                    // drag step has run.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
                    if (bottom > 0) {
                        layoutParams.setMargins(left, top, 0, 0);
                    }
                    ivMenu.setLayoutParams(layoutParams);
                }
                break;
            }
        }
        return false;
    }

    /**
     * Needs camera permission. It shows the chooser popup and sends its choices to a single camera
     * shot, a gallery pick of num images, a video pick, or the address screenshot screen.
     */
    private void selectUploadWay(int type, int num) {
        if (!tryHasCameraPermission()) {
            return;
        }
        PopSelectUploadImage mPopSelectUploadImage = new PopSelectUploadImage(this, type, num, isSpecialWaterMark);
        mPopSelectUploadImage.show();
        mPopSelectUploadImage.setOnClickListener(new PopSelectUploadImage.ClickListener() {
            @Override
            public void selectCamera(int type) {
                doSelectImage(1, 1);
            }

            @Override
            public void selectPhotoAlbum(int num) {
                doSelectImage(0, num);
            }

            @Override
            public void selectVideo() {
                doSelectVideo();
            }

            @Override
            public void selectAddressScreen() {
                Intent intent = new Intent(FinancialWebOrderDetailActivity.this, MapScreenShotsActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS_SCREEN);
            }
        });
    }

    /**
     * Registered as NativeInterfaceBack; the page uses it to close the activity, step back or
     * confirm the offline update.
     */
    public class Close {
        @JavascriptInterface
        public void close() {
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public void back() {
            // Bridge calls arrive off the main thread, so WebView navigation is posted to it.
            runOnUiThread(() -> {
                if (wb_webview != null && wb_webview.canGoBack()) {
                    wb_webview.goBack();
                }
            });
        }

        /**
         * Saves hasShow on the cached bean, so dealSubmit will not offer the same offline data
         * again.
         */
        @JavascriptInterface
        public void confirmUpdateSucceed() {
            if (bean != null) {
                try {
                    bean.setHasShow(true);
                    dao.update(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
     */
    class CallPhone {
        @JavascriptInterface
        public void callPhone(String phone) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + phone);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Registered as NativeInterfaceOpen. It offers code scanning, image upload in three arities
     * and media playback.
     */
    public class openScan {
        @JavascriptInterface
        public void openScan() {
            if (!tryHasCameraPermission()) {
                return;
            }
            Intent intent = new Intent(FinancialWebOrderDetailActivity.this, CustomScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }

        @JavascriptInterface
        public void uploadImg(int type, int num, boolean hasWaterRemark, int resoureType) {
            myHasWaterRemark = hasWaterRemark;
            isDownloadImage = false;
            mResoureType = resoureType;
            if (type == 3 || type == 4) {
                selectUploadWay(type, num);
            } else {
                doSelectImage(type, num);
            }
        }

        @JavascriptInterface
        public void uploadImg(int type, int num, boolean hasWaterRemark) {
            isDownloadImage = false;
            myHasWaterRemark = hasWaterRemark;
            mResoureType = 0;
            doSelectImage(type, num);
        }

        @JavascriptInterface
        public void uploadImg(int type, int num) {
            isDownloadImage = false;
            myHasWaterRemark = false;
            mResoureType = 0;
            doSelectImage(type, num);
        }


        @JavascriptInterface
        public void playMedia(String url) {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToasts("媒体地址信息为空,请稍后再试");
                return;
            }
            // An address without "http" gets "http:" in front, so a protocol-relative address
            // starting with "//" becomes an http one.
            if (!url.contains("http")) {
                url = "http:" + url;
            }
            doPlayMedia(url);
        }
    }

    /**
     * Registered as NativeInterfaceFinance. PDF, EXCEL and WORD are the type values
     * previewEnclosure accepts, and other values do nothing.
     */
    public class Finance {
        public static final int PDF = 3;

        public static final int EXCEL = 4;

        public static final int WORD = 5;

        @JavascriptInterface
        public void goChangePhoneNumb() {
            startActivity(UpdatePhoneActivity.class);
        }

        @JavascriptInterface
        public void downloadFile(
                String url,
                String filename
        ) {
            // The permission check and download run on the main thread, since this call arrives
            // from the page's thread.
            runOnUiThread(() -> {
                if (!tryHasFilePermissions()) {
                    return;
                }
                doDownloadFile(url, filename);
            });
        }

        /**
         * The first argument is used as the content address: the image URL for type 1, the link
         * for type 2. Other types do nothing.
         */
        @JavascriptInterface
        public void wxShare(
                String transaction,
                String title,
                int type
        ) {
            if (!tryHasFilePermissions()) {
                return;
            }
            if (type == 1) {
                shareImage(transaction, title);
            } else if (type == 2) {
                shareFile(transaction, title);
            }
        }

        /**
         * Reports state 1 as false when record permission is missing or a temporary recording is
         * waiting to be merged, and as true otherwise.
         */
        @JavascriptInterface
        public void tryCanRecord() {
            runOnUiThread(() -> {
                        if (!tryHasRecordPermission()) {
                            responseRecordState(1, false);
                            return;
                        }
                        boolean isTemporary = hasTemporaryFile();
                        if (isTemporary) {
                            responseRecordState(1, false);
                            return;
                        }
                        responseRecordState(1, true);
                    }
            );
        }

        @JavascriptInterface
        public void startRecord() {

            runOnUiThread(() -> {
                Log.d("TAG", "开始");
                startOrPauseRecord("start");

            });
        }

        @JavascriptInterface
        public void pauseRecord() {
            runOnUiThread(() -> {
                Log.d("TAG", "暂停");
                startOrPauseRecord("pause");
            });
        }

        @JavascriptInterface
        public void cancelRecord() {
            // Pauses first, so the recording stays still while the discard dialog is open.
            runOnUiThread(() -> {
                myPauseRecord();
                myCancelRecord();
            });
        }

        @JavascriptInterface
        public void completeRecord() {
            runOnUiThread(() -> stopRecord());
        }

        /**
         * Takes one watermarked camera photo, and isDownloadImage sends the processed image into
         * local storage instead of to the page.
         */
        @JavascriptInterface
        public void openWaterRemarkPhoto() {
            runOnUiThread(() -> {
                isDownloadImage = true;
                myHasWaterRemark = true;
                doSelectImage(1, 1);
            });
        }

        @JavascriptInterface
        public void choseRecordFile() {
            runOnUiThread(() -> {
                if (!tryHasFilePermissions()) {
                    return;
                }
                openFileSelect();
            });
        }

        /**
         * Opens the viewer activity for the type with the URL and title; a missing file permission
         * returns silently.
         */
        @JavascriptInterface
        public void previewEnclosure(String url, String fileTitle, int type) {
            if (!tryHasFilePermissions()) {
                return;
            }
            switch (type) {
                case PDF:
                    Intent pdfIntent = new Intent(FinancialWebOrderDetailActivity.this, PdfActivity.class);
                    pdfIntent.putExtra("strFilePath", url);
                    pdfIntent.putExtra("strFileName", fileTitle);
                    startActivity(pdfIntent);
                    break;
                case EXCEL:
                    Intent excelIntent = new Intent(FinancialWebOrderDetailActivity.this, ExcelActivity.class);
                    excelIntent.putExtra("strFilePath", url);
                    excelIntent.putExtra("strFileName", fileTitle);
                    startActivity(excelIntent);
                    break;
                case WORD:
                    Intent wordIntent = new Intent(FinancialWebOrderDetailActivity.this, WordActivity.class);
                    wordIntent.putExtra("strFilePath", url);
                    wordIntent.putExtra("strFileName", fileTitle);
                    startActivity(wordIntent);
                    break;
            }
        }

        @JavascriptInterface
        public void playRecord(String url) {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToasts("返回的音频url为空,暂无法播放");
                return;
            }
            showMyPlayer(url);
        }

        @JavascriptInterface
        public void playRecord(
                String url,
                String title
        ) {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToasts("返回的音频url为空,暂无法播放");
                return;
            }
            showMyPlayer(url, title);
        }

        @JavascriptInterface
        public void playVideo(String url) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setDataAndType(content_url, "video/*");
            startActivity(intent);
        }
    }

    /**
     * Builds the non-cancelable video progress dialog. "取消" cancels the upload and drops the saved
     * remote name, and "暂存" stashes the upload progress. Either button closes the dialog only when
     * the OSSUtils call returns true.
     */
    protected void showUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传中");
        builder.setCancelable(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mDialogView = mInflater.inflate(R.layout.dialog_video_upload_progress, null);
        mProgressBar = (CircleProgressView) mDialogView.findViewById(R.id.id_progress);
        fileAllSize = (TextView) mDialogView.findViewById(R.id.tv_file_size);
        fileUploadSize = (TextView) mDialogView.findViewById(R.id.tv_upload_size);
        builder.setView(mDialogView);
        builder.setNegativeButton("取消", (dialog, which) -> {
            if (ossUtils != null && ossUtils.cancelUploadVideo()) {
                mUploadDialog.dismiss();
                if (!TextUtils.isEmpty(videoLocalPath)) {
                    SharePreferenceUtils.remove(this, videoLocalPath);
                }
            } else {
                ToastUtils.showToasts("出现未知问题,无法取消上传,请稍后再试");
            }
        });
        builder.setPositiveButton("暂存", (dialog, which) -> {
            if (ossUtils != null && ossUtils.tsVideo()) {
                mUploadDialog.dismiss();
            } else {
                ToastUtils.showToasts("出现未知问题,无法暂存上传,请稍后再试");
            }
        });
        mUploadDialog = builder.create();
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.show();

    }


    /**
     * Progress is a whole percentage, and sizes are shown in MB with two decimals. For example,
     * 5,242,880 of 20,971,520 bytes shows 25, "20.00 MB" and "5.00 MB".
     */
    private void setFileUploadProgress(long uploadSize, long totalSize) {
        //设置圆形progress
        int progress = (int) (uploadSize * 100 / totalSize);
        mProgressBar.setProgress(progress);
        //文件大小
        float size = (float) totalSize / 1024 / 1024;
        String allSize = String.format("%.2f", size) + " MB";
        fileAllSize.setText(allSize);
        //上传进度
        float UploadSize = (float) uploadSize / 1024 / 1024;
        String uploadSizeStr = String.format("%.2f", UploadSize) + " MB";
        fileUploadSize.setText(uploadSizeStr);

    }

    /**
     * Created by showUploadDialog and closed by the upload callbacks and the cancel or stash
     * buttons.
     */
    private Dialog mUploadDialog;

    /**
     * Confirmation popup for cancelling a video upload. The dialog closes only if
     * cancelUploadVideo returns true.
     */
    private void showDismissUploadVideo() {
        QuickPopupBuilder
                .with(getActivity())
                .contentView(R.layout.pop_is_cancel_video)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .dismissOnOutSideTouch(true)
                        .withClick(
                                R.id.tv_cancel,
                                view -> {
                                },
                                true
                        )
                        .withClick(
                                R.id.tv_confirm,
                                view -> {
                                    if (OSSUtils.getInstance().cancelUploadVideo()) {
                                        mUploadDialog.dismiss();
                                    } else {
                                        ToastUtils.showToasts("出现未知问题,无法取消上传,请稍后再试");
                                    }
                                },
                                true
                        )
                ).show();
    }


    /**
     * On ringing during recorder status 1, it sends state 5 to the page and sets mIsCallInPause.
     * It does not pause the recorder itself.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(
                int state,
                String incomingNumber
        ) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(TAG, "响铃:" + incomingNumber);
                    // 输出来电号码
                    if (null != mRecordUtil && mRecordUtil.getRecordStatus() == 1) {
                        responseRecordState(5, true);
                        ToastUtils.showToasts("录音已暂停");
                        // 录音被来电打断
                        mIsCallInPause = true;
                    }
                    break;
            }
        }

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendPhoneNumbChangeInfo(PhoneNumbChangeEvent event) {

    }



    /**
     * Every message to the page goes through here. The returned value is only logged, and any
     * exception, including one thrown after onDestroy has nulled the WebView, becomes a toast.
     */
    protected void invokeTheWeb(String js) {
        try {
            wb_webview.evaluateJavascript(js, s -> LogUtil.i("onReceiveValue " + s));
        } catch (Exception e) {
            ToastUtils.showToasts("网页数据传递异常,请稍后再试");
        }
    }
}
