/*
 * Hosts a work-order web page in a Tencent X5 WebView and connects it to native features: QR
 * scanning, photo and video capture, file upload, media playback, PDF preview, phone dialing and
 * image download. initView reads the intent extras and turns order-type labels into codes. It then
 * registers the JavaScript bridge objects, picks a page URL from the tag extra and loads it, after
 * which initData installs the page and chrome clients. Picked files come back through
 * onActivityResult, a PictureSelector callback or two ActivityResultLaunchers. They are compressed
 * and uploaded, and the results are handed to the page through invokeTheWeb as calls such as
 * getUploadImgUrl, getFileUploadUrl or getScanResult. mFilePathCallback carries a pending
 * file-chooser request from onShowFileChooser to onActivityResult, and onBackPressed lets some
 * order pages handle leaving themselves through getBackAction.
 */
package com.altetro.onecar.activity.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.example.fileselector.activity.UploadFileUtils;
import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nostra13.universalimageloader.utils.L;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.file.CustomScanActivity;
import com.altetro.onecar.activity.file.PdfActivity;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.api.webJs.FileJsInterface;
import com.altetro.onecar.api.webJs.OpenJsInterface;
import com.altetro.onecar.base.BaseWebActivity;
import com.altetro.onecar.service.MusicService;
import com.altetro.onecar.utils.CdJumpCheckUtils;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.CreatePicWaterRemarkUtils;
import com.altetro.onecar.utils.GlideEngine;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.ImageCompressUtils;
import com.altetro.onecar.utils.ImageUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.PictureUtil;
import com.altetro.onecar.utils.SDCardUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.utils.ossutil.ImageProgessBean;
import com.altetro.onecar.utils.ossutil.ImageUploadProgressPop;
import com.altetro.onecar.utils.ossutil.OssUploadUtils;
import com.altetro.onecar.utils.ossutil.PassBackOldBean;
import com.example.fileselector.bean.UploadFileInfoBean;
import com.altetro.onecar.view.AndroidBug5497Workaround;
import com.altetro.onecar.view.LyLineView;
import com.altetro.onecar.view.PopLocalImagePicture;
import com.altetro.onecar.view.SuspendMenuPopWindow;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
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

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

/**
 * 描述：订单详情H5页面
 */
@SuppressWarnings(value = {"unchecked", "deprecation", "all"})
public class WebOrderDetailActivity extends BaseWebActivity implements View.OnTouchListener {
    // Request code for CustomScanActivity; onActivityResult matches it, reads the HmsScan stored
    // under "SCAN_RESULT" and sends its raw value to the page.
    public static final int REQUEST_CODE = 111;
    // Request code used by selectImage for the single-image MultiImageSelector opened from the
    // WebView file chooser; the chosen file is returned through mFilePathCallback instead of being
    // uploaded.
    public static final int REQ_CODE_SELECT_IMAGE = 1;
    // Set to true by the main-frame error callbacks; onPageFinished makes the WebView visible only
    // while this is still false.
    private boolean mIsLoadError = false;

    // PictureSelector results from toCamera and selectNormalPic arrive under this code and are
    // uploaded without any age check.
    private static final int REQUEST_FOR_CHOOSE_IMG = 122;

    // Results from the sandbox-limited gallery in selectAssignedPic arrive under this code; in
    // onActivityResult a batch containing any file older than seven days is rejected as a whole.
    private static final int REQUEST_FOR_CHOOSE_LOCAL_IMG = 123;
    private static final int REQUEST_FOR_CAMERA = 124;
    private String isCustomer;
    // Arrives either as a display label or as a code; initView replaces known labels with codes
    // before the value is put into any page URL.
    private String orderType;
    private String orderId;
    private String url;
    // The value "1" adds a type query parameter to the accept and distribute pages; initView
    // overwrites this field with the bundle value, which may be null.
    private String detailType = "";

    private WebView wb_webview;
    // Pending answer for the page's file input, stored by PQChromeClient.onShowFileChooser and
    // given a Uri array in onActivityResult under REQ_CODE_SELECT_IMAGE.
    private ValueCallback<Uri[]> mFilePathCallback;
    private JsInterface jsInterface;
    private FileJsInterface fileJsInterface;
    private ImageCompressUtils imageCompressor;
    // Result handler for the upload-file bridge; the uploaded file list is passed to the page
    // function getFileUploadUrl.
    private ActivityResultLauncher<Intent> launcher;
    // Result handler for selectVideo; the uploaded list is passed to getUploadImgUrl, the same
    // page function that uploadFile calls.
    private ActivityResultLauncher<Intent> launcherForVideo;

    // Chooses the page URL in initView; it also stops the agreement pages from taking over the
    // title and makes back navigation on the create-order page go through getBackAction.
    private String tag;
    private String custSettleId;
    private boolean isShowMenu = false;
    // When true, showMenu opens SmallToolActivity directly instead of showing the popup menu.
    private boolean onlyToolsBtn = false;
    private SuspendMenuPopWindow popWindow;

    // True while the bridge has put a refresh button in the status bar; onBackPressed clears it
    // when going back in history so the button does not stay on the previous page.
    private boolean isRefreshShow = false;
    private boolean mIsWaterBack = false;
    // Set by mSc when the music service binds and set back to null on disconnect, so callers must
    // check it for null.
    private MusicService mMusicService;
    private static final int SELECT_APPOINT_FILE = 0;

    private static final int SELECT_NORMAL_FILE = 1;
    // Passed as the maximum selection count to toCamera; it is reset to 0 each time
    // onActivityResult handles a non-empty PictureSelector batch.
    private int size = 0;
    // Recorded in setContentView just before the page is built; onPageFinished logs the elapsed
    // milliseconds as the page load time.
    private long timeStart;

    // Floating menu button; onTouch drags it around, and its cached width and height are used to
    // rebuild its layout params after a drag.
    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    @BindView(R.id.lyview)
    LyLineView lyview;

    @BindView(R.id.rl_add)
    RelativeLayout rl_add;

    @BindView(R.id.rl_record)
    RelativeLayout rl_record;

    @BindView(R.id.ll_add_record)
    RelativeLayout ll_add_record;

    @BindView(R.id.btn_start)
    ImageView btn_start;

    @BindView(R.id.ch_timer)
    Chronometer ch_timer;

    @BindView(R.id.btn_stop)
    ImageView btn_stop;

    @BindView(R.id.btn_play_stop)
    ImageView btn_play_stop;

    @BindView(R.id.btn_paly_start)
    ImageView btn_paly_start;

    @BindView(R.id.rl_music_player)
    RelativeLayout rl_music_player;

    @BindView(R.id.sb_musice_seekbar)
    SeekBar sb_musice_seekbar;

    @BindView(R.id.tv_music_time)
    TextView tv_music_time;
    
    // Upload progress popup; uploadFile shows and updates it only when the "isOpenProgressDialog"
    // preference is true.
    ImageUploadProgressPop pop;

    // Dismissed in onDestroy if it exists so a showing dialog does not outlive the activity.
    private Dialog mProgressDialog;
    private Handler mHandler = new Handler();
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");

    // Connection used when binding MusicService; it is the only place mMusicService is assigned.
    private ServiceConnection mSc = new ServiceConnection() {

        // Casts the binder to MusicService.MyBinder, so binding to a service that returns a
        // different binder type would throw a ClassCastException here.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 获取MusicService对象
            mMusicService = ((MusicService.MyBinder) service).getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMusicService = null;
        }
    };

    // Order matters: the keyboard workaround runs first, setView inflates the layout that initView
    // looks up, and timeStart is taken before initView issues the load.
    @Override
    protected void setContentView() {
        // A failure in the keyboard-resize workaround is only printed, so the page is still built.
        try {
            AndroidBug5497Workaround.assistActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setView(R.layout.activity_web_order_detail, true);
        timeStart = System.currentTimeMillis();
        initView();
        // The recording and add panels start hidden; nothing in this activity shows them again.
        ll_add_record.setVisibility(View.GONE);
        rl_add.setVisibility(View.GONE);

        // Created here so it exists before any upload can call showPopupWindow or updateProgress
        // on it.
        pop = new ImageUploadProgressPop(this);
    }

    // Both launchers are registered in onCreate because the Activity Result API requires
    // registration before the activity reaches STARTED; registering later would throw.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化图片压缩工具
        imageCompressor = new ImageCompressUtils(this);

        // The file selector returns uploaded files under "successFileList"; a cancel or a missing
        // intent does nothing and leaves the page waiting.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            int resultCode = result.getResultCode();
            Intent data = result.getData();
            if (resultCode == Activity.RESULT_OK && data != null) {
                //获取上传成功的文件列表
                ArrayList result1 = data.getParcelableArrayListExtra("successFileList");
                // The result can arrive after teardown, so a destroyed activity or a cleared
                // WebView skips the JavaScript call.
                if (isDestroyed()) {
                    return;
                }
                if (wb_webview == null) {
                    return;
                }
                String jsonMe = GsonUtil.toJson(result1);
                LogUtil.i("回传的图片" + jsonMe);
                // The Gson array is inlined as a JavaScript literal, so a list of two files
                // becomes a call like getFileUploadUrl([{...},{...}]).
                String imgUrl = "javascript:getFileUploadUrl(" + jsonMe + ")";
                runOnUiThread(() -> {
                    invokeTheWeb(imgUrl);
                });

            }
        });
        //查找上传视频
        launcherForVideo = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            // Same handling as launcher, but the list goes to getUploadImgUrl, so video results
            // reach the page through the same function as photo uploads.
            int resultCode = result.getResultCode();
            Intent data = result.getData();
            if (resultCode == Activity.RESULT_OK && data != null) {
                //获取上传成功的文件列表
                ArrayList result1 = data.getParcelableArrayListExtra("successFileList");
                if (isDestroyed()) {
                    return;
                }
                if (wb_webview == null) {
                    return;
                }
                String jsonMe = GsonUtil.toJson(result1);
                LogUtil.i("回传的图片" + jsonMe);
                String imgUrl = "javascript:getUploadImgUrl(" + jsonMe + ")";
                runOnUiThread(() -> {
                    invokeTheWeb(imgUrl);
                });
            }
        });

    }

    // Data holder for one voice recording, with a duration, a remote url and a saved flag; isPlay
    // always starts false.
    public class Record {
        public String name, url, id, remark;
        public long voiceLength;
        public boolean isPlay, isSave;

        public Record(String id, String name, String remark, long voiceLength, String url, boolean isSave) {
            this.id = id;
            this.name = name;
            this.remark = remark;
            this.voiceLength = voiceLength;
            this.url = url;
            this.isPlay = false;
            this.isSave = isSave;
        }
    }


    // Reads the extras, normalizes orderType, configures the WebView and its bridges, builds the
    // page URL from tag and loads it; when offline it stops before any of the WebView setup.
    private void initView() {
        wb_webview = (WebView) findViewById(R.id.xWebViews);
        // The title-bar back arrow goes through onBackPressed, so it follows the same
        // page-specific back rules as the hardware key.
        leftImag.setOnClickListener(view1 -> onBackPressed());
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isShowMenu = bundle.getBoolean("isShowMenu");
                tag = bundle.getString("tag");
                orderType = bundle.getString("orderType");
                orderId = bundle.getString("orderId");
                isCustomer = bundle.getString("isCustomer");
                url = bundle.getString("url");
                detailType = bundle.getString("detailType");
                custSettleId = bundle.getString("custSettleId");
                // Known Chinese labels are replaced with codes, for example "安装" becomes "6102"
                // and "贴膜" becomes "0301"; any other non-empty value is left as it was.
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
                    } else if(TextUtils.equals("二手车检测", orderType)) {
                        orderType = "1404";
                    }
                }
            }
        }
        // Returning here skips loadUrl and initData, so no page or WebViewClient is set up;
        // wb_webview is already assigned, so onBackPressed can still read it.
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToasts("请检查您的网络");
            return;
        }
        // Created before the WebView is configured; it is registered below under the name
        // "NativeInterfaceFile".
        fileJsInterface = new FileJsInterface(this, this);
        wb_webview.getSettings().setDefaultTextEncodingName("utf-8");
        //webView缓存设置
        WebCacheUtils.webCacheController(new WeakReference<>(this), wb_webview);
        wb_webview.getSettings().setJavaScriptEnabled(true);
        wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置网页交互
        jsInterface = new JsInterface(this, this);
        // Each object is exposed to page scripts as a global under the given name, for example
        // window.NativeInterfaceOpen.openScan(); only methods marked @JavascriptInterface can be
        // called.
        wb_webview.addJavascriptInterface(jsInterface, "NativeInterface");
        wb_webview.addJavascriptInterface(fileJsInterface, "NativeInterfaceFile");
        wb_webview.addJavascriptInterface(new openScan(), "NativeInterfaceOpen");
        wb_webview.addJavascriptInterface(new CallPhone(), "NativeInterfaceCallPhone");
        wb_webview.addJavascriptInterface(new Close(), "NativeInterfaceBack");
        wb_webview.addJavascriptInterface(new OpenPdf(), "NativeInterfacePreviewEnclosure");
        wb_webview.addJavascriptInterface(new RefreshQRCode(), "NativeInterfaceShowRefresh");

        //允许运行js
        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);

        // initData later replaces this with a PQChromeClient subclass that also updates the title,
        // keeping the file-chooser handling.
        wb_webview.setWebChromeClient(new PQChromeClient());
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);
        wb_webview.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        wb_webview.canGoBack();
        // Remote debugging of the WebView is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Stays empty when tag matches no case, or when the map tag has a URL without an http or
        // https prefix; that empty string is what gets loaded.
        String viewUrl = "";
        if (tag == null) {
            tag = "";
        }
        switch (tag) {
            case "abnormal"://评论
                viewUrl = "http://serviceplatform.example/#/" + "addFeedback?id=" + orderId;
                break;
            case "orderDetail"://工单详情
                viewUrl = "http://serviceplatform.example/#/" + "orderDetailNew/" + orderId + "?orderType=" + orderType;
                if (!TextUtils.isEmpty(detailType)) {
                    viewUrl += "&type=" + detailType;
                }
                break;
            // The query suffix from CdJumpCheckUtils is appended last; for orderId 42 with
            // detailType "1" the URL becomes acceptOrder/42?type=1 followed by that suffix.
            case "acceptOrder"://接单页面---抢单
                // 是否是极简模式
                String modelQueryStr =
                        CdJumpCheckUtils.tryCheckWebParams(orderType, !TextUtils.isEmpty(detailType) && TextUtils.equals("1", detailType), this);
                viewUrl = "http://serviceplatform.example/#/" + "acceptOrder/" + orderId;
                if (!TextUtils.isEmpty(detailType) && TextUtils.equals("1", detailType)) {
                    viewUrl += "?type=" + detailType;
                }
                viewUrl += modelQueryStr;
                break;
            // Unlike acceptOrder, the check is always called with true, and the type is joined
            // with "&" because "?orderType=" already starts the query.
            case "distributeOrder"://接单页面---抢单   老版本
                String modelQueryStr1 =
                        CdJumpCheckUtils.tryCheckWebParams(orderType, true, this);
                viewUrl = "http://serviceplatform.example/#/" + "distributeOrder/" + orderId + "?orderType=" + orderType;
                if (!TextUtils.isEmpty(detailType) && TextUtils.equals("1", detailType)) {
                    viewUrl += "&type=" + detailType;
                }
                viewUrl += modelQueryStr1;
                break;
            case "changeMsg"://车辆信息修改
                viewUrl = "http://serviceplatform.example/#/" + "orderRevise/" + orderId + "?orderType=" + orderType;
                break;
            case "selfInstall"://自营安装工单
                viewUrl = "http://serviceplatform.example/#/" + "orderInstallNew/" + orderId;
                break;
            case "selfMaintenance"://自营维修工单
                viewUrl = "http://serviceplatform.example/#/" + "orderOverhaul/" + orderId;
                break;
            case "selfReplacement"://自营替换工单
                viewUrl = "http://serviceplatform.example/#/" + "orderReplacement/" + orderId;
                break;
            case "map"://地图页面
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    viewUrl = url;
                }
                break;
            case "film"://自营贴膜页面
                viewUrl = "http://serviceplatform.example/#/" + "orderAutoFilm/" + orderId;
                break;
            case "usedCar"://二手车检测
                viewUrl = "http://serviceplatform.example/#/" + "orderDetect/" + orderId;
                break;
            case "createOrder"://新建工单
                viewUrl = "http://serviceplatform.example/#/" + "addOrder";
                break;
            // Agreement URLs come from SharedPreferences; the titles set here are kept because
            // both title callbacks skip these two tags.
            case "privacyAgreement"://隐私协议
                setTitle("隐私协议");
                viewUrl = SharePreferenceUtils.getString(this, "privateUrl");
                break;
            case "serviceAgreement": //服务协议
                setTitle("服务协议");
                viewUrl = SharePreferenceUtils.getString(this, "serviceUrl");
                break;
            case "pay"://付款页面
                setTitle("付款");
                // For example, orderId 7, orderType 6102, custSettleId 9 and isCustomer "1" give
                // orderPayment/7?orderType=6102&custId=9&isCust=1; null extras are written as
                // "null".
                viewUrl = "http://serviceplatform.example/#/" + "orderPayment/" + orderId + "?orderType=" + orderType + "&custId=" + custSettleId + "&isCust=" + isCustomer;
                break;
            case "cw_receipt"://视检维保订单收单
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/receiveCredential/" + orderId;
                break;
            case "cw_assigned"://订单指派
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderAssign/" + orderId;
                break;
            case "cw_dispatch"://订单派工
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderDistribute/" + orderId;
                break;
            case "cw_take_order"://订单接单结果
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderAccept/" + orderId;
                break;
            case "cw_submit":// 录入工单
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderSubmit/" + orderId;
                break;
            case "cw_sign"://  到店签到
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderSign/" + orderId;
                break;
            case "cw_return":// 费用报销
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/dataReturn/" + orderId;
                break;
            case "cw_detail"://详情页面
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderDetail/" + orderId;
                break;
            case "cw_modify"://修改工单
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderSubmit/" + orderId + "?type=2";
                break;
            case "cw_appointment"://预约
                setTitle("预约");
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderReservation/" + orderId;
                break;
            case "cw_manage_detail"://综合服务订单详情
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/orderDetail/" + orderId + "?type=1";
                break;
            case "cw_reminder"://催单通知
                setTitle("催单通知");
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/reminderNotice/" + orderId;
                break;
            case "selfDismantle":
                viewUrl = "http://serviceplatform.example/#/" + "orderDismantle/" + orderId;
                break;
            case "others":
                viewUrl = "http://serviceplatform.example/#/" + "orderGeneral/" + orderId;
                break;
            case "designate":
                viewUrl = "http://serviceplatform.example/#/" + "personAssign/" + orderId + "?orderType=" + orderType;
                break;
            case "cw_gathering":// 客户收款
                setTitle("客户收款");
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/customerCharge/" + orderId;
                break;
            case "cw_abnormal":// 异常反馈
                setTitle("异常反馈");
                viewUrl = "http://serviceplatform.example/#/" + "vehicleBusiness/addFeedback/" + orderId;
                break;

        }
        // The load is started before initData installs the WebViewClient and the title-aware
        // chrome client.
        wb_webview.loadUrl(viewUrl);
        initData();
    }

    // Installs the WebViewClient that handles visibility, title, SSL and load errors, and the
    // chrome client that follows title changes.
    private void initData() {
        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.d("test", "onPageFinished ");
                // Shows the WebView after a clean load; once an error has set the flag, no later
                // page finish in this activity clears it.
                if (!mIsLoadError) {
                    wb_webview.setVisibility(View.VISIBLE);
                    mIsLoadError = false;
                }
                super.onPageFinished(webView, s);
                String title = webView.getTitle();
                /**
                 * 服务协议不去设置标题
                 */
                if (!TextUtils.equals("serviceAgreement", tag) && !TextUtils.equals("privacyAgreement", tag)) {
                    setTitle(title);
                }
                LogUtil.i("显示下 web加载时间,<页面完全加载> : " + (System.currentTimeMillis() - timeStart));
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling the handler aborts the request on any certificate error instead of
                // proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LogUtil.i("网页加载错误:" + errorCode + "--" + description);
                // 6.0及以上由带WebResourceRequest参数的回调处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                mIsLoadError = true;
                ToastUtils.showToasts("网页加载错误，errorCode:" + errorCode + "  errorDesc:" + description);

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // main document marks the page as broken.
                if (webResourceRequest.isForMainFrame()) { // 根据isForMainFrame来判断是否是mainframe
                    LogUtil.i("网页加载错误:" + webResourceError.getErrorCode() + "--" + webResourceError.getDescription());
                    mIsLoadError = true;
                    ToastUtils.showToasts("网页加载错误，errorCode:" + webResourceError.getErrorCode() + "  errorDesc:" + webResourceError.getDescription());
                }
            }
        });

        // Replaces the client set in initView; it keeps file-chooser handling through
        // PQChromeClient and also tracks title changes.
        wb_webview.setWebChromeClient(new PQChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                /**
                 * 服务协议不去设置标题
                 */
                if (!TextUtils.equals("serviceAgreement", tag) && !TextUtils.equals("privacyAgreement", tag)) {
                    setTitle(s);
                }
            }
        });

    }


    /**
     * 显示webView上的悬浮按钮
     *
     * @param view
     */
    private void showMenu(View view) {
        // With onlyToolsBtn set the popup is skipped; otherwise the popup is built once and
        // reused, and "新工单" opens another instance of this activity with tag "createOrder".
        if (onlyToolsBtn) {
            startActivity(SmallToolActivity.class);
        } else {
            if (popWindow == null) {
                popWindow = new SuspendMenuPopWindow(getActivity(), item -> {
                    switch (item) {
                        case "小工具":
                            startActivity(SmallToolActivity.class);
                            break;
                        case "新工单":
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", "createOrder");
                            startActivity(WebOrderDetailActivity.class, bundle);
                            break;
                        default:
                            break;

                    }
                });
            }
            popWindow.showAtDropDownRight(ivMenu);
        }
    }

    // Stores the menu button's size for onTouch, which rebuilds its layout params with these
    // values after a drag.
    private void cacheMenuSize() {
        width = ivMenu.getWidth();
        height = ivMenu.getHeight();
    }

    // A 70 ms vibration signals drag mode; canRemove lets ACTION_MOVE move the view and isClick
    // false makes ACTION_UP save the position; returning true consumes the long press.
    private boolean onMenuLongClick(View view) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(70);
        isClick = false;
        canRemove = true;
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // actionId 0 opens the gallery, 1 the camera (with a watermark if requested), 2 a chooser
    // popup, 6 the video picker (file type 10) and 7 video recording (file type 8); any other id
    // does nothing.
    private void doSelectImage(int actionId, int maxSelectNum, boolean isShowWater) {
        // Without camera permission the request is dropped, and the page gets no answer.
        if (!tryHasCameraPermission()) {
            return;
        }
        switch (actionId) {
            case 0://打开相册
                selectNormalPic(getActivity(), maxSelectNum);
                break;
            case 1://打开摄像头
                if (isShowWater) {
                    toHasWaterRemarkCamera(this);
                } else {
                    toCamera();
                }
                break;
            case 2://弹窗选择
                // This popup is built with mode 1, while showLocalePicPop uses 0; its album choice
                // goes to selectNormalPic, with no sandbox or age limit.
                PopLocalImagePicture pictureTool = new PopLocalImagePicture(WebOrderDetailActivity.this, 1, maxSelectNum, isShowWater);
                pictureTool.show();
                pictureTool.setOnClickListener(new PopLocalImagePicture.ClickListener() {
                    @Override
                    public void selectCamera(int max, boolean isWater) {
                        if (isWater) {
                            toHasWaterRemarkCamera(WebOrderDetailActivity.this);
                        } else {
                            toCamera();
                        }
                    }

                    @Override
                    public void selectPhotoAlbum(int max) {
                        selectNormalPic(WebOrderDetailActivity.this, max);
                    }
                });
                break;
            case 6://打开跳转打开视频页面
                selectVideo(10, maxSelectNum);
                break;
            case 7://录制视频
                selectVideo(8, maxSelectNum);
                break;
        }
    }

    /**
     * 新的视频选择模式
     *
     * @param fileType
     * @param maxSelectNum
     */
    private void selectVideo(int fileType, int maxSelectNum) {
        // The selector's result comes back through launcherForVideo; the limit of 300 is passed as
        // the maximum file size, and compression follows the "isCompress" preference, which
        // defaults to true.
        UploadFileUtils.FileSelector.create(getActivity())
                .setSelectFileType(fileType)
                .setIsCeShi(false)
                .setMaxSelect(maxSelectNum)
                .setSreUrl("https://sre-open-api.example/api/v1/buckets/sts")
                .setAppCode("YOUR_APP_CODE")
                .setOrderId(orderId)
                .setProviderSre("cdcar")
                .setResultCode(1234)
                .setMaxFileSize(300)
                .setShowProgress(true)
                .setShowOriginal(false)
                .setImageCompress(SharePreferenceUtils.getBoolean(this, "isCompress", true))
                .start(launcherForVideo);
    }


    // Opens SimplePlayerActivity with the URL after the file-permission check; without permission
    // nothing is played.
    private void doPlayMedia(String url) {
        if (!tryHasFilePermissions()) {
            return;
        }
        Intent intent = new Intent(this, SimplePlayerActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 新的拍照方式选择
     */
    private void toCamera() {
        // The captured photo is returned to onActivityResult under REQUEST_FOR_CHOOSE_IMG and
        // uploaded from there.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(size)
                .isPreviewImage(true)
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isOriginalImageControl(true)
                .forResult(REQUEST_FOR_CHOOSE_IMG);

    }

    /**
     * 调用多图选择器
     */
    private void selectImage() {
        // Opens a single-selection picker with a camera entry; the result comes back under
        // REQ_CODE_SELECT_IMAGE and answers mFilePathCallback.
        if (!tryHasCameraPermission()) {
            return;
        }
        MultiImageSelector selector = MultiImageSelector.create(getActivity());
        selector.showCamera(true); // 是否显示相机。默认为显示
        selector.single(); // 单选模式
        selector.start(getActivity(), REQ_CODE_SELECT_IMAGE);
    }

    // Three independent checks handle, in order, the WebView file chooser, the QR scanner and
    // PictureSelector photos; a request code matches at most one of them.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        // Every branch gives the file chooser a value, an empty array when nothing was chosen, so
        // the page sees a cancel instead of a pending request.
        if (requestCode == REQ_CODE_SELECT_IMAGE) {
            L.i("data=-====>" + data);
            if (data != null) {
                if (mFilePathCallback != null) {
                    // The selector runs in single mode, so only the first path is used and wrapped
                    // as a file Uri.
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList != null) {
                        if (pathList.isEmpty()) {
                            if (mFilePathCallback != null){
                                mFilePathCallback.onReceiveValue(new Uri[0]);
                            }
                        } else {
                            if (mFilePathCallback != null){
                                mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(pathList.get(0)))});
                            }
                        }
                    } else {
                        if (mFilePathCallback != null){
                            mFilePathCallback.onReceiveValue(new Uri[0]);
                        }
                    }
                    mFilePathCallback = null;
                }

            } else {
                if (mFilePathCallback != null){
                    mFilePathCallback.onReceiveValue(new Uri[0]);
                }
            }
        }
        // The scanned text goes through JSONObject.quote, so quotes or backslashes in the code
        // stay inside one string argument of getScanResult.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj != null) {
                    String singleOriginalResults = obj.getOriginalValue();
                    // 扫码内容作为JS字符串字面量传入，避免注入
                    String imgUrl = "javascript:getScanResult(" + JSONObject.quote(singleOriginalResults) + ")";

                    LogUtil.i("js----->" + imgUrl);
                    invokeTheWeb(imgUrl);
                } else {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }


        //兼容新版本的拍照回调
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_FOR_CHOOSE_IMG || requestCode == REQUEST_FOR_CHOOSE_LOCAL_IMG)) {
            // Handles both the normal gallery or camera and the sandbox-limited gallery; a cancel
            // or empty result sends nothing.
            if (data != null) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                if (localMedias.size() > 0) {
                    size = 0;
                    List<UploadFileInfoBean> fileList = new ArrayList<>();

                    for (LocalMedia localMedia : localMedias) {
                        //获取真实路径（文件路径）
                        String realPath = localMedia.getRealPath();
                        // getRealPath can be empty, for example for some content Uris, so the
                        // picker's plain path is used instead.
                        if (TextUtils.isEmpty(realPath)) {
                            realPath = localMedia.getPath();
                        }
                        //给图片命名
                        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
                        // The object key is "serviceplatform/cdcar/" plus a millisecond timestamp,
                        // a random 0–999 and the extension; for a random value of 57 and "a.heic"
                        // the key ends in 57.jpg.
                        int random = new Random().nextInt(1000);
                        String fileOssObjectKey = "serviceplatform/cdcar/" + time + random + getParamsHeicFileType(getFileType(localMedia.getFileName()));
                        try {
                            MobclickAgent.onEvent(this, "isOriginal");
                        } catch (Exception e) {

                        }

                        // A HEIC source is re-encoded at quality 80 into the cache folder under
                        // the key's .jpg name, so the uploaded bytes match the .jpg extension in
                        // the key.
                        if (TextUtils.equals(getFileType(realPath).toUpperCase(Locale.ROOT), ".HEIC")) {
                            realPath = SDCardUtils.compressNormalImage(realPath, cacheFilePath + getParamsHeicFileName(fileOssObjectKey), 80);
                        }
                        UploadFileInfoBean uploadFileInfoBean = new UploadFileInfoBean();
                        uploadFileInfoBean.setFilePath(realPath);
                        uploadFileInfoBean.setFileOssObjectKey(fileOssObjectKey);
                        fileList.add(uploadFileInfoBean);

                    }
                    //本地指定目录选择的图片不允许超过7天
                    if (requestCode == REQUEST_FOR_CHOOSE_LOCAL_IMG) {
                        // Seven days is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms measured from the
                        // file's last-modified time; one old file cancels the whole batch before
                        // anything is uploaded.
                        long currentTimeMillis = System.currentTimeMillis();
                        for (UploadFileInfoBean image : fileList) {
                            File file = new File(image.getFilePath());
                            if ((currentTimeMillis - file.lastModified()) > 7 * 24 * 60 * 60 * 1000L) {
                                ToastUtils.showToasts("不允许选择拍摄时间超过7天的图片，请重新选择");
                                return;
                            }
                        }
                    }
                    // Every file in the batch passed the checks, so the whole list goes to
                    // compression and upload together.
                    doCompressImage(fileList);
                }

            }
        }
    }


    // Shows the progress dialog first; with compression on, uploadFile runs from the compressor's
    // async callback, otherwise at once, and the upload callbacks dismiss the dialog.
    private void doCompressImage(List<UploadFileInfoBean> fileList) {
        showNewPicProgressDialog();
        //压缩图片的话上传图片
        if (SharePreferenceUtils.getBoolean(this, "isCompress", true)) {
            imageCompressor.compressImageAsyncForBean(fileList, uploadFileInfoBeans -> uploadFile(uploadFileInfoBeans));
        } else {
            uploadFile(fileList);
        }
    }

    boolean isShow = false;

    /**
     * 上传文件
     *
     * @param imageList
     */
    private void uploadFile(List<UploadFileInfoBean> imageList) {
        //是否显示上传进度弹窗
        boolean isOpenProgressDialog = SharePreferenceUtils.getBoolean(this, "isOpenProgressDialog", false);
        // The popup is optional; every later call to show, update or dismiss it checks the same
        // captured flag.
        if (isOpenProgressDialog){
            isShow = false;
            pop.setPopupGravity(Gravity.CENTER);
            pop.showPopupWindow();
        }
        //多图异步上传
        OssUploadUtils.getInstance().upManyFileSync(mContext, orderId, new OssUploadUtils.OssUpManyFileCallBack() {
            // Runs on the UI thread and shows toasts for the success and failure counts; if
            // nothing succeeded it returns before building anything for the page.
            @Override
            public void finishUpload(List<PassBackOldBean> imageUploaded, List<PassBackOldBean> imageFailUpload) {
                runOnUiThread(() -> {
                    dismissNewPicProgressDialog();
                    if (imageUploaded.size() > 0)
                        ToastUtils.showToasts("上传成功共" + imageUploaded.size() + "张图片");
                    if (imageFailUpload.size() > 0)
                        ToastUtils.showToasts("上传失败共" + imageFailUpload.size() + "张图片");

                    if (imageUploaded.size() == 0) {
                        return;
                    }
                    //组装上传成功的文件信息
                    List<Map<String, Object>> jsonMe = new ArrayList<>();
                    for (PassBackOldBean passBackOldBean : imageUploaded) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("fileName", passBackOldBean.getFileName());
                        item.put("fileUrl", passBackOldBean.getFileUrl());
                        // Every dot is removed from the type, so ".jpg" is sent as "jpg" and "jpg"
                        // is left unchanged.
                        if (passBackOldBean.getFileType().contains(".")) {
                            item.put("fileType", passBackOldBean.getFileType().replace(".", ""));
                        } else {
                            item.put("fileType", passBackOldBean.getFileType());
                        }
                        item.put("fileSize", passBackOldBean.getFileSize());
                        jsonMe.add(item);
                    }
                    // Produces an array like
                    // [{"fileName":…,"fileUrl":…,"fileType":"jpg","fileSize":…}], which is inlined
                    // into the getUploadImgUrl call.
                    String json = new Gson().toJson(jsonMe);
                    String imgUrl = "javascript:getUploadImgUrl(" + json + ")";
                    invokeTheWeb(imgUrl);
                    if (isOpenProgressDialog) {
                        pop.dismiss();
                    }
                });
            }

            @Override
            public void fileProgressList(List<ImageProgessBean> progessBeanList) {
                if (isOpenProgressDialog) {
                    runOnUiThread(() -> {
                        if (pop != null) pop.updateProgress(progessBeanList);
                    });
                }
            }

            @Override
            public void ossCreateFail() {
                runOnUiThread(() -> {
                    ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                    dismissNewPicProgressDialog();
                    if (isOpenProgressDialog){
                        pop.dismiss();
                    }
                });
            }
        }, imageList);
    }

    // Tears down the dialog, the WebView and the compressor's workers; super.onDestroy is in
    // finally so the lifecycle completes even if teardown throws.
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        try {
            if (wb_webview != null) {
                wb_webview.stopLoading();
                wb_webview.removeAllViewsInLayout();
                wb_webview.removeAllViews();
                wb_webview.setWebViewClient(null);
                wb_webview.destroy();
                // With the field cleared, invokeTheWeb and both launcher callbacks skip any
                // JavaScript that arrives late.
                wb_webview = null;
                if (imageCompressor != null) {
                    imageCompressor.shutdown();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // getUrl can be null before any page has loaded, so an empty string is used for the checks
        // below.
        String url = wb_webview.getUrl() == null ? "" : wb_webview.getUrl();
        // On these seven order-editing pages the page decides how to leave: online it is asked
        // through getBackAction, offline a dialog warns that nothing is saved and finishes only if
        // confirmed.
        if (url.contains("/orderInstallNew/") || url.contains("/orderOverhaul/") || url.contains("/orderReplacement/") || url.contains("/orderAutoFilm/") || url.contains("/orderDismantle/") || url.contains("/orderGeneral/") || url.contains("/orderDetect/")) {
            if (NetworkUtils.isConnected(this)) {
                LogUtil.i("js----->" + "javascript:getBackAction()");
                invokeTheWeb("javascript:getBackAction()");
            } else {
                showDialog(
                        "因网络问题，信息无法自动保存，是否继续退出？"
                        ,
                        (dialog, textView, textView2) -> {
                            textView.setText("取消");
                            textView.setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                            textView2.setText("确认");
                            textView2.setOnClickListener(v -> {
                                dialog.dismiss();
                                finish();
                            });
                        }
                );
            }
            return;
        }
        // Otherwise history comes first; the create-order page asks the page to leave, and only an
        // empty history on other pages finishes with RESULT_OK.
        if (wb_webview.canGoBack()) {
            wb_webview.goBack();
            if (isRefreshShow) {
                isRefreshShow = false;
                setStatusBarRight("", null, null);
            }
        } else if (TextUtils.equals("createOrder", tag)) {
            LogUtil.i("js----->" + "javascript:getBackAction()");
            invokeTheWeb("javascript:getBackAction()");
        } else {
            setResult(RESULT_OK);
            this.finish();
            super.onBackPressed();
        }
    }

    // Makes onTouch compute the screen bounds once, on the first touch event.
    private boolean isFirst = true;
    private DisplayMetrics displayMetrics;
    private float lastX = 0, lastY = 0;
    private int screenWidth = 0, screenHeight = 0;
    boolean isClick = true;
    boolean canRemove = false;
    private int width;
    private int height;
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * 触摸监听
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isFirst) {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            //计算可拖动区域的高度
            Rect frame = new Rect();
            int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            // frame is a new empty Rect, so frame.top is 0 and the height used equals the content
            // view's top.
            int statusBarHeight = contentTop - frame.top;

            // Drag height limit: with heightPixels 2400, content top 100 and 65 dp at density 3
            // (195 px), the limit is 2400 − 100 − 195 = 2105.
            screenHeight = displayMetrics.heightPixels - (statusBarHeight + frame.top) - CommonUtil.dip2px(this, 65);
            isFirst = false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下的时候获取手指触摸的坐标x,y
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging happens only after onMenuLongClick set canRemove; a plain touch leaves
                // the view where it is.
                if (canRemove) {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;

                    //getLeft()、getRight()、getTop()、getBottom()是获取当前View相对于它父布局的左、右、上、下的距离
                    left = (int) (v.getLeft() + dx);
                    top = (int) (v.getTop() + dy);
                    right = (int) (v.getRight() + dx);
                    bottom = (int) (v.getBottom() + dy);

                    // Clamping keeps the size fixed; with screenWidth 1080 and a 150 px view, a
                    // left of 1000 gives right 1150, which is clamped to 1080 with left 930.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        //保证坐标位置不变，只变宽度，不然会出现宽度突然变大的情况
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        //保证坐标位置不变，只变高度，不然会出现高度突然变大的情况
                        top = bottom - v.getHeight();
                    }
                    // layout moves the view right away, but a later layout pass would undo it, so
                    // ACTION_UP stores the position as margins.
                    v.layout(left, top, right, bottom);

                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            // Ends the drag; after a long-press drag the last position becomes top-left margins
            // with the cached width and height.
            case MotionEvent.ACTION_UP:
                canRemove = false;
                if (!isClick) {
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
                    // bottom is still 0 if no move was computed, and the margins are then left
                    // unset.
                    if (bottom > 0) {
                        layout.setMargins(left, top, 0, 0);
                    }
                    ivMenu.setLayoutParams(layout);
                }

                break;

        }
        // Returning false lets the view's click and long-click listeners still receive the events.
        return false;
    }

    /**
     * 传递H5
     *
     * @param imageUrl
     */
    private void invokeTheWeb(String imageUrl) {
        // Runs script only while the activity is alive and the WebView exists; any exception shows
        // a toast unless the activity is already destroyed.
        try {
            // 禁止Activity 销毁后调用JS代码
            if ( !isDestroyed() && wb_webview != null) {
                wb_webview.evaluateJavascript(imageUrl, value -> LogUtil.e("onReceiveValue " + value));
            }

        } catch (Exception e) {
            if (!isDestroyed()){
                ToastUtils.showToasts("网页数据传递异常,请稍后再试");
            }
        }
    }

    // Opens the dialer with "tel:" plus the given number already filled in; nothing is dialed
    // until the user confirms.
    class CallPhone {
        @JavascriptInterface
        public void callPhone(String str1) {
            // Bridge methods are called on a WebView thread, not the main thread, so the intent is
            // started on the UI thread.
            runOnUiThread(() -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + str1);
                intent.setData(data);
                startActivity(intent);
            });
        }

    }

    //文件选择
    public class PQChromeClient extends WebChromeClient {

        /**
         * Keeps the callback and opens the single-image selector; returning true tells the WebView
         * this app handles the chooser, even when the callback is null.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (filePathCallback != null) {
                mFilePathCallback = filePathCallback;
                selectImage();
            }
            return true;
        }
    }

    // Bridge exposed as "NativeInterfaceOpen" for scanning, photo and file upload, and media
    // playback.
    public class openScan {

        /**
         * Remark for the next file-selector launch: the located address, a fallback message, or
         * null when the page asked for no location.
         */
        String remarkInfo = null;

        //扫一扫
        @JavascriptInterface
        public void openScan() {
            runOnUiThread(() -> {
                try {
                    MobclickAgent.onEvent(WebOrderDetailActivity.this, "ScanCode");
                } catch (Exception e) {

                }
                // The scanner opens only after the camera-permission check passes; otherwise this
                // call has no result for the page.
                if (tryHasCameraPermission()) {
                    Intent intent = new Intent(WebOrderDetailActivity.this, CustomScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
        }

        //上传图片
//        actionId    0：打开相册
//                    1：打开摄像头
//                z：是否添加水印
        @JavascriptInterface
        public void uploadImg(int actionId, int maxSelectNum, boolean z) {
            // actionId 5 opens the sandbox-limited chooser; every other id goes to doSelectImage
            // on the UI thread.
            runOnUiThread(() -> {
                if (actionId == 5) {
                    showLocalePicPop(maxSelectNum, z);
                } else {
                    doSelectImage(actionId, maxSelectNum, z);
                }
            });
        }

        @JavascriptInterface
        public void playMedia(String url) {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToasts("媒体地址信息为空,请稍后再试");
                return;
            }
            String formatUrl = url;
            if (!formatUrl.contains("http")) {
                formatUrl = "http:" + url;
            }
            doPlayMedia(formatUrl);
        }

        @JavascriptInterface
        public void uploadFile(String fileParamJson) {
            // Upload type, maximum count, provider and format rules all come from the page's JSON;
            // results return through launcher to getFileUploadUrl.
            OpenJsInterface.FileUploadParams params = GsonUtil.fromJson(fileParamJson, OpenJsInterface.FileUploadParams.class);
            if (!tryHasCameraPermission()) {
                return;
            }
            //先判断是否带地址信息
            if (!TextUtils.isEmpty(params.getRemarkInfo())) {
                // Location is looked up only when the page sent remark info; the address found, or
                // a retry message if it is empty, becomes the remark set on the selector.
                getSingleAddressInfo((latitude, longitude, address, addressDetail) -> {
                    if (TextUtils.isEmpty(address)) {
                        remarkInfo = "未获取到定位，请移动位置后重试";
                    } else {
                        remarkInfo = address;
                    }
                    UploadFileUtils.FileSelector.create(getActivity())
                            .setSelectFileType(params.getUploadType())
                            .setIsCeShi(false)
                            .setMaxSelect(params.getMaxSelect())
                            .setSreUrl("https://sre-open-api.example/api/v1/buckets/sts")
                            .setAppCode("YOUR_APP_CODE")
                            .setOrderId(orderId)
                            .setProviderSre(params.getPorviderSre())
                            .setRemarkInfo(remarkInfo)
                            .setFileRules(params.getFormatRule())
                            .setResultCode(1234)
                            .setMaxFileSize(300)
                            .setShowProgress(true)
                            .setShowOriginal(false)
                            .setImageCompress(SharePreferenceUtils.getBoolean(WebOrderDetailActivity.this, "isCompress", true))
                            .start(launcher);
                });
            } else {
                // Clears any remark left from an earlier located upload so it is not attached to
                // this one.
                remarkInfo = null;
                UploadFileUtils.FileSelector.create(getActivity())
                        .setSelectFileType(params.getUploadType())
                        .setIsCeShi(false)
                        .setMaxSelect(params.getMaxSelect())
                        .setSreUrl("https://sre-open-api.example/api/v1/buckets/sts")
                        .setAppCode("YOUR_APP_CODE")
                        .setOrderId(orderId)
                        .setProviderSre(params.getPorviderSre())
                        .setRemarkInfo(remarkInfo)
                        .setFileRules(params.getFormatRule())
                        .setResultCode(1234)
                        .setMaxFileSize(300)
                        .setShowProgress(true)
                        .setShowOriginal(false)
                        .setImageCompress(SharePreferenceUtils.getBoolean(WebOrderDetailActivity.this, "isCompress", true))
                        .start(launcher);
            }
        }
    }

    // When getFileType reports a HEIC extension in any case, that extension text is replaced with
    // ".jpg", so "x/123.heic" becomes "x/123.jpg"; other keys are returned unchanged.
    private String getParamsHeicFileName(String fileOssObjectKey) {
        if (!TextUtils.equals(getFileType(fileOssObjectKey).toUpperCase(Locale.ROOT), ".HEIC")) {
            return fileOssObjectKey;
        }
        return fileOssObjectKey.replace(getFileType(fileOssObjectKey), ".jpg");
    }

    // Same rule as getParamsHeicFileName, applied to an extension on its own, so a ".heic" type
    // becomes ".jpg".
    private String getParamsHeicFileType(String type) {
        if (!TextUtils.equals(getFileType(type).toUpperCase(Locale.ROOT), ".HEIC")) {
            return type;
        }
        return type.replace(getFileType(type), ".jpg");
    }

    // Bridge exposed as "NativeInterfaceBack"; the page closes this activity with RESULT_OK on the
    // UI thread.
    public class Close {
        //返回事件，关闭当前页面
        @JavascriptInterface
        public void close() {
            runOnUiThread(() -> {
                setResult(RESULT_OK);
                WebOrderDetailActivity.this.finish();
            });
        }
    }

    public class OpenPdf {
        //预览pdf
        //strFilePath 地址
        @JavascriptInterface
        public void previewEnclosure(String strFilePath, String strFileName, String type) {
            // Opens PdfActivity with the path and name after the file-permission check; the type
            // argument is not passed on.
            runOnUiThread(() -> {
                if (!tryHasFilePermissions()) {
                    return;
                }
                Intent intent = new Intent(WebOrderDetailActivity.this, PdfActivity.class);
                intent.putExtra("strFilePath", strFilePath);
                intent.putExtra("strFileName", strFileName);
                startActivity(intent);
            });
        }

        /**
         * Downloads a page image to local storage on the UI thread.
         */
        @JavascriptInterface
        public void downloadImg(String imgUrl) {
            runOnUiThread(() -> {
                downloadImage(imgUrl);
            });
        }
    }

    /**
     * 显示右侧刷新按钮
     */
    public class RefreshQRCode {
        /**
         * 1 adds a "刷新" button that calls the page's getCustomerChargeList, 2 removes it, and any
         * other value changes nothing.
         */
        @JavascriptInterface
        public void showRefresh(int type) {
            LogUtil.i("刷新按钮控制：" + type);
            runOnUiThread(() -> {
                //刷新码是否显示
                //1显示，2隐藏
                if (type == 1) {
                    isRefreshShow = true;
                    setStatusBarRight("刷新", R.mipmap.image_refresh, () -> {
                        //刷新h5页面二维码
                        LogUtil.i("js----->" + "javascript:getCustomerChargeList()");
                        wb_webview.evaluateJavascript("javascript:getCustomerChargeList()", value -> {
                        });
                    });

                } else if (type == 2) {
                    isRefreshShow = false;
                    setStatusBarRight("", null, null);
                }

            });
        }
    }

    /**
     * 下载图片到本地 并通知图库刷新
     *
     * @param url
     */
    private void downloadImage(String url) {

        // Saves the image under workorder/downloadImage on external storage and asks the media
        // scanner to index it; without file permission nothing happens.
        if (!tryHasFilePermissions()) {
            return;
        }
        try {
            String imageUrl;
            if (!url.startsWith("http")) {
                imageUrl = "http:" + url;
            } else {
                imageUrl = url;
            }
            //提取图片名
            String filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            //获取下载文件夹
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorder/downloadImage";
            //创建目录
            File file = new File(path);
            if (!file.exists()) {
                //创建文件夹
                file.mkdirs();
            }
            // The file name is the text after the last slash, so a different URL ending in the
            // same name counts as already downloaded.
            if (!new File(path, filename).exists()) {
                // The dialog shown here is dismissed in both download callbacks and in the catch
                // below.
                showProgressDialog();
                //如果文件不存在 则下载文件
                OkHttpUtils.get()
                        .url(imageUrl)
                        .addHeader("EHCFOriginTag", "3")
                        .addHeader("AppOpenId", CommonUtil.getDeviceId())
                        .build()
                        .execute(new FileCallBack(path, filename)//
                        {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                runOnUiThread(() -> {
                                    dismissProgressDialog();
                                });
                                Toast.makeText(mContext, "缓存文件出错", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                // API 19 and above index the file with MediaScannerConnection;
                                // older versions send a scan broadcast for the file, or a mount
                                // broadcast for a directory.
                                Log.d("TAG", "onResponse :" + response.getAbsolutePath());
                                dismissProgressDialog();
                                ToastUtils.showToasts("文件已缓存\r\n文件在 '/workorder/downloadImage/' 文件夹下");
                                //把文件插入到系统图库
                                if (Build.VERSION.SDK_INT >= 19) {
                                    //4.4及以上
                                    String[] paths = {response.getAbsolutePath()};
                                    MediaScannerConnection.scanFile(WebOrderDetailActivity.this, paths, null, null);
                                } else {
                                    //4.4以下
                                    Intent intent;
                                    if (response.isDirectory()) {//扫描文件夹
                                        intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                                        intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                                        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                                    } else {//扫描文件
                                        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.fromFile(response));
                                    }
                                    sendBroadcast(intent);
                                }
                            }

                        });
            } else {
                ToastUtils.showToasts("文件已存在,请勿重复缓存\r\n文件在 '/workorder/downloadImage/' 文件夹下");
            }
        } catch (Exception e) {
            // Covers errors before or while starting the download, such as a null URL; a failed
            // download itself is reported through onError.
            dismissProgressDialog();
            ToastUtils.showToasts("图片下载失败，请联系管理员");
            e.printStackTrace();
        }
    }

    // Needs the watermark-camera permission; the album choice here goes to selectAssignedPic,
    // which limits the gallery to the app's camera folder.
    private void showLocalePicPop(int size1, boolean z) {
        if (!tryHasWaterCameraPermission()) {
            return;
        }
        //size1:选择图片的数量
        PopLocalImagePicture pictureTool = new PopLocalImagePicture(WebOrderDetailActivity.this, 0, size1, z);
        pictureTool.show();
        pictureTool.setOnClickListener(new PopLocalImagePicture.ClickListener() {
            @Override
            public void selectCamera(int max, boolean isWater) {
                if (isWater) {
                    toHasWaterRemarkCamera(WebOrderDetailActivity.this);
                } else {
                    toCamera();
                }

            }

            @Override
            public void selectPhotoAlbum(int max) {
                selectAssignedPic(WebOrderDetailActivity.this, max);
            }
        });

    }

    // Lists only the camera save folder, in pages of 40, with no preview; results arrive under
    // REQUEST_FOR_CHOOSE_LOCAL_IMG, where the seven-day age check applies.
    private void selectAssignedPic(Activity activity, int num) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCamera(false)//是否显示拍照按钮
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(num)// 最大图片选择数量
                .isPreviewImage(false)// 是否可预览图片
                .isAndroidQTransform(false)//是否需要处理Android Q 拷贝至应用沙盒的操作 不需要application
                .enableCrop(false)  //是否允许裁剪
                .isGetOnlySandboxDirectory(true)
                .setQuerySandboxDirectory(ImageUtil.getCameraSaveAbsolutePath())
                .isOriginalImageControl(false)
                .isPageStrategy(true, 40, true)
                .isAutomaticTitleRecyclerTop(true)
                .forResult(REQUEST_FOR_CHOOSE_LOCAL_IMG);//结果回调onActivityResult
    }

    // Normal gallery with preview and no sandbox limit; results arrive under
    // REQUEST_FOR_CHOOSE_IMG, with no age check.
    private void selectNormalPic(Activity activity, int num) {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCamera(false)//是否显示拍照按钮
                .minSelectNum(1)// 最少选择数量
                .maxSelectNum(num)// 最大图片选择数量
                .isPreviewImage(true)
                .isAndroidQTransform(false)
                .enableCrop(false)  //是否允许裁剪
                .isOriginalImageControl(false)  // 是否开启原图功能（压缩过后不会保留图片EXIF信息）
                .isPageStrategy(true, 40, true)
                .isAutomaticTitleRecyclerTop(true)
                .forResult(REQUEST_FOR_CHOOSE_IMG);
    }

    /**
     * 显示带水印的照相机
     *
     * @param activity
     */
    private void toHasWaterRemarkCamera(Activity activity) {
        // Takes one photo, gets the result through a listener instead of onActivityResult, adds a
        // watermark, then sends the watermarked file through doCompressImage for upload.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .minSelectNum(1)// 最少选择数量
                .maxSelectNum(1)// 最大图片选择数量
                .isPreviewImage(true)
                .isAndroidQTransform(false)
                .enableCrop(false)  //是否允许裁剪
                .isOriginalImageControl(true)  // 是否开启原图功能（压缩过后不会保留图片EXIF信息）
                .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LogUtil.i("显示下回调：" + result.size());
                        if (result.isEmpty()) {
                            return;
                        }
                        LocalMedia localMedia = result.get(0);
                        LogUtil.i(localMedia.getRealPath());
                        showProgressDialog();
                        //进行用于水印添加
                        CreatePicWaterRemarkUtils.createWaterPictureForCamera(WebOrderDetailActivity.this, localMedia, (compressPath, isSuccess) -> {
                            runOnUiThread(() -> {
                                dismissProgressDialog();
                            });
                            // If the watermark fails the photo is dropped and nothing is uploaded.
                            if (!isSuccess) {
                                ToastUtils.showToasts("水印图片生成失败，请重试");
                                return;
                            }
                            List<UploadFileInfoBean> fileList = new ArrayList<>();
                            //给图片命名
                            String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
                            int random = new Random().nextInt(1000);
                            // The key's extension comes from the original file name, with HEIC
                            // turned into .jpg, while the uploaded file is the watermarked
                            // compressPath.
                            String fileOssObjectKey = "serviceplatform/cdcar/" + time + random + getParamsHeicFileType(getFileType(localMedia.getFileName()));
                            UploadFileInfoBean uploadFileInfoBean = new UploadFileInfoBean();
                            uploadFileInfoBean.setFilePath(compressPath);
                            uploadFileInfoBean.setFileOssObjectKey(fileOssObjectKey);
                            fileList.add(uploadFileInfoBean);
                            doCompressImage(fileList);

                        });
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

}
