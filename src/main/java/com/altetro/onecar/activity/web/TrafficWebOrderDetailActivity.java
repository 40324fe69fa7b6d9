/*
 * Hosts one web page for work-order and vehicle-business screens, picked by the "tag" intent
 * extra, and bridges it to native features. setContentView drives startup: initView reads the
 * extras, turns display-name orderType values into codes, configures the web view, registers the
 * JavaScript bridge objects, builds and loads the page address, then calls initData to install the
 * clients and the optional floating menu. Native results from file selectors, the camera, the
 * picture picker, QR scans and uploads go back to the page by evaluating named page functions
 * through invokeTheWeb. The toolbar back button and the back key share one routing rule, which can
 * defer closing to showBackPopupWindow. onDestroy tears down the web view and the image
 * compressor.
 */
package com.altetro.onecar.activity.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.example.fileselector.bean.PassBackFileInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.ml.scan.HmsScan;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.utils.L;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.file.CustomScanActivity;
import com.altetro.onecar.activity.file.PdfActivity;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.api.webJs.Close;
import com.altetro.onecar.api.webJs.FileJsInterface;
import com.altetro.onecar.api.webJs.OpenJsInterface;
import com.altetro.onecar.base.BaseWebActivity;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GlideEngine;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.ImageCompressUtils;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Implements View.OnTouchListener only so that ivMenu can be dragged; initData registers onTouch
 * on that button, together with its long-click listener that turns dragging on.
 */
public class TrafficWebOrderDetailActivity extends BaseWebActivity implements View.OnTouchListener {

    /**
     * Request code for CustomScanActivity, which openScan starts; the OK result is read in
     * onActivityResult as a "SCAN_RESULT" parcelable and passed to the page's getScanResult.
     */
    public static final int REQUEST_CODE = 111;

    /**
     * Handled in onActivityResult by compressing the fixed oldFile into newFile and uploading the
     * result as a single image.
     */
    private static final int REQUEST_FOR_CAMERA = 124;
    /**
     * toCamera starts the picker with this code; onActivityResult handles it by building an object
     * key for each picked item and uploading the batch.
     */
    private static final int REQUEST_FOR_CHOOSE_IMG = 122;
    /**
     * Consumed by the REQ_CODE_SELECT_IMAGE branch of onActivityResult, which hands it either the
     * first selected path as a file Uri or an empty array.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private WebView wb_webview;
    /**
     * Set by either onReceivedError override; onPageFinished makes the web view visible only while
     * this flag is false.
     */
    private boolean mIsLoadError = false;
    private boolean isShowMenu = false;
    private JsInterface jsInterface;
    /**
     * Selects the page address in initView's switch; the two agreement tags also keep their fixed
     * titles, because both title callbacks skip setTitle for them.
     */
    private String tag;
    /**
     * After initView this holds a code rather than a display name whenever the name matched one of
     * the mapped labels; it is appended as the orderType query value for several tags.
     */
    private String orderType;
    private String orderId;
    private SuspendMenuPopWindow popWindow;
    private String url;
    private Dialog mProgressDialog;
    private String mOrderId = null;
    private String mDisplayName = null;
    private String mAddressType = null;
    /**
     * True when the stored user config has no value under key "14"; the menu button then shows a
     * tools icon and opens SmallToolActivity directly instead of the popup menu.
     */
    private boolean onlyToolsBtn = false;
    /**
     * Tracks whether the page last asked RefreshQRCode.showRefresh to show (1) or hide (2) the
     * refresh action.
     */
    private boolean isRefreshShow = false;
    private boolean mIsWaterBack = false;
    /**
     * Passed to toCamera as the picker's maximum selection count.
     */
    private int size = 0;
    /**
     * Set only by the submit and additional-record tags. It makes both back paths go through
     * showBackPopupWindow instead of closing directly, and lets submit pages step back in web
     * history without that prompt.
     */
    private boolean isWorkOrder = false;
    /**
     * Appended as "&type=" to the orderDetail address only when non-empty.
     */
    private String detailType = "";
    /**
     * Fixed paths at the external storage root. The REQUEST_FOR_CAMERA branch passes oldFile as
     * the source and newFile as the target to SDCardUtils.compressImage together with 80.
     */
    String oldFile = Environment.getExternalStorageDirectory().getPath() + "/upload_old.jpg";
    String newFile = Environment.getExternalStorageDirectory().getPath() + "/upload_new.jpg";
    private long timeStart;
    /**
     * Upload progress popup. uploadFile shows it only when the "isOpenProgressDialog" preference
     * is true, which defaults to false.
     */
    ImageUploadProgressPop pop;
    /**
     * Receives the uploadFile bridge's selector results; the success list is sent to the page's
     * getFileUploadUrl as a JSON array.
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Receives doSelectImage's selector results; the success URLs are joined with commas and sent
     * to the page's getUploadImgUrl as one quoted string.
     */
    private ActivityResultLauncher<Intent> oldFileLauncher;
    /**
     * Created in onCreate and shut down in onDestroy; doCompressImage uses it to compress a batch
     * before uploading it.
     */
    private ImageCompressUtils imageCompressor;
    public String id;

    /**
     * Floating menu button. It is shown and wired only when the "isShowMenu" extra is true, and it
     * can be dragged after a long press.
     */
    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    /**
     * The call order matters. initView needs the layout from setView, and initBackButton must run
     * after initView because it replaces the back listener that initView sets. The progress popup
     * and the back button are still set up when initView returns early for lack of network.
     */
    @Override
    protected void setContentView() {
        try {
            // Failures here are caught and printed, so the layout is still set even if the
            // workaround cannot attach.
            AndroidBug5497Workaround.assistActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setView(R.layout.activity_web_order_detail, true);
        timeStart = System.currentTimeMillis();
        initView();
        // The recording panels from the shared layout stay hidden on this screen.
        ll_add_record.setVisibility(View.GONE);
        rl_add.setVisibility(View.GONE);
        initBackButton();
        pop = new ImageUploadProgressPop(this);

    }

    /**
     * Recording and playback views bound from the layout; of these, this class only hides
     * ll_add_record and rl_add.
     */
    @BindView(R.id.rl_record)
    RelativeLayout rl_record;
    @BindView(R.id.ll_add_record)
    RelativeLayout ll_add_record;
    @BindView(R.id.btn_start)
    ImageView btn_start;
    @BindView(R.id.btn_stop)
    ImageView btn_stop;
    @BindView(R.id.ch_timer)
    Chronometer ch_timer;

    @BindView(R.id.lyview)
    LyLineView lyview;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;

    //播放录音界面
    @BindView(R.id.rl_music_player)
    RelativeLayout rl_music_player;
    @BindView(R.id.btn_paly_start)
    ImageView btn_paly_start;
    @BindView(R.id.btn_play_stop)
    ImageView btn_play_stop;
    @BindView(R.id.tv_music_time)
    TextView tv_music_time;
    @BindView(R.id.sb_musice_seekbar)
    SeekBar sb_musice_seekbar;

    /**
     * Created only after the network check in initView, so it stays null when the activity opened
     * offline.
     */
    private FileJsInterface fileJsInterface;

    /**
     * Reads the intent extras, configures the web view and its bridges, and loads the address
     * chosen by tag. It returns early, without loading anything or calling initData, when there is
     * no network.
     */
    private void initView() {
        wb_webview = findViewById(R.id.xWebViews);
        // This listener is temporary; setContentView calls initBackButton right after this method,
        // and that replaces it with the history-aware handler.
        leftImag.setOnClickListener(v -> onBackPressed());
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bundle = mIntent.getExtras();
            if (bundle != null) {
                isShowMenu = bundle.getBoolean("isShowMenu");
                tag = bundle.getString("tag");
                orderType = bundle.getString("orderType");
                orderId = bundle.getString("orderId");
                url = bundle.getString("url");
                detailType = bundle.getString("detailType");

                // Maps known display names to codes. A value that matches no label, such as one
                // that is already a code like 0101, is kept unchanged, and a null or empty value
                // is skipped.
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
                    } else if (TextUtils.equals("二手车检测", orderType)) {
                        orderType = "1404";
                    }
                }

            }

        }
        // Offline, the method stops here. No bridges are registered, no clients are installed, the
        // menu is not set up and the web view stays empty.
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToasts("请检查您的网络");
            return;
        }
        fileJsInterface = new FileJsInterface(this, this);

        wb_webview.getSettings().setDefaultTextEncodingName("utf-8");
        WebCacheUtils.webCacheController(new WeakReference<>(TrafficWebOrderDetailActivity.this), wb_webview);
        wb_webview.getSettings().setJavaScriptEnabled(true);
        wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The second argument of each addJavascriptInterface call is the global name the page uses
        // to reach that object. Renaming any of them breaks the matching calls in the page.
        jsInterface = new JsInterface(this, this);
        wb_webview.addJavascriptInterface(jsInterface, "NativeInterface");
        wb_webview.addJavascriptInterface(new openScan(), "NativeInterfaceOpen");
        wb_webview.addJavascriptInterface(fileJsInterface, "NativeInterfaceFile");
        wb_webview.addJavascriptInterface(new CallPhone(), "NativeInterfaceCallPhone");
        wb_webview.addJavascriptInterface(new Close(TrafficWebOrderDetailActivity.this), "NativeInterfaceBack");
        wb_webview.addJavascriptInterface(new OpenPdf(), "NativeInterfacePreviewEnclosure");
        wb_webview.addJavascriptInterface(new RefreshQRCode(), "NativeInterfaceShowRefresh");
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
        // Remote debugging of web contents is turned on only for builds with FLAG_DEBUGGABLE set.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Guards the switch on a String, which would throw on null. An empty tag matches no case,
        // so tempUrl stays empty and the activity starts with no page address.
        if (tag == null) {
            tag = "";
        }
        String tempUrl = "";
        isWorkOrder = false;

        // Builds the page address from tag. Only some tags set a fixed title; the others get the
        // page's own title from onReceivedTitle and onPageFinished. Tags that set isWorkOrder
        // enable save-on-back.
        switch (tag) {
            case "privacyAgreement":
                setTitle("隐私协议");
                tempUrl = SharePreferenceUtils.getString(this, "privateUrl");
                break;
            case "serviceAgreement":
                setTitle("服务协议");
                tempUrl = SharePreferenceUtils.getString(this, "serviceUrl");
                break;
            case "etc_detail":
                setTitle("详情");
                // orderId is concatenated as is; if the extra was missing, Java string
                // concatenation puts the text "null" into the path.
                tempUrl = "http://webapp.example/#/vehicleBusiness/etcOrderDetail/" + orderId;
                break;
            case "etc-submit":
                setTitle("提交结果");
                isWorkOrder = true;
                tempUrl = "http://webapp.example/#/vehicleBusiness/etcOrderSubmit/" + orderId;
                break;
            case "etc-submit_reject":
                setTitle("提交结果");
                isWorkOrder = true;
                tempUrl = "http://webapp.example/#/vehicleBusiness/etcOrderSubmit/" + orderId + "?type=2";
                break;
            case "selfMaintenance":
                tempUrl = "http://webapp.example/#/orderOverhaul/" + orderId;
                break;
            case "usedCar":
                tempUrl = "http://webapp.example/#/orderDetect/" + orderId;
                break;
            case "selfDismantle":
                tempUrl = "http://webapp.example/#/orderDismantle/" + orderId;
                break;
            case "cw_gathering"://客户收款
                setTitle("客户收款");
                tempUrl = "http://webapp.example/#/vehicleBusiness/customerCharge/" + orderId;
                break;
            case "selfInstall"://自营安装
                tempUrl = "http://webapp.example/#/orderInstall/" + orderId;
                break;
            case "selfReplacement"://自营移机
                tempUrl = "http://webapp.example/#/orderReplacement/" + orderId;
                break;
            case "film"://贴膜
                tempUrl = "http://webapp.example/#/orderAutoFilm/" + orderId;
                break;
            case "others"://综合服务
                tempUrl = "http://webapp.example/#/orderGeneral/" + orderId;
                break;
            case "distributeOrder"://个人自动分配
                // orderType is the already-mapped code here. For example, the label mapped to 6102
                // produces a query of "?orderType=6102".
                tempUrl = "http://webapp.example/#/distributeOrder/" + orderId + "?orderType=" + orderType;
                break;
            case "designate"://指定个人
                tempUrl = "http://webapp.example/#/personAssign/" + orderId + "?orderType=" + orderType;
                break;
            case "changeMsg"://修改
                tempUrl = "http://webapp.example/#/orderRevise/" + orderId + "?orderType=" + orderType;
                break;
            case "orderDetail"://详情
                tempUrl = "http://webapp.example/#/orderDetail/" + orderId + "?orderType=" + orderType;
                // Uses "&" because the address already has a "?orderType=" query. For example,
                // orderId 7, orderType 0101 and detailType x end with
                // "/orderDetail/7?orderType=0101&type=x".
                if (!TextUtils.isEmpty(detailType)){
                    tempUrl = tempUrl + "&type=" + detailType;
                }
                break;
            case "createOrder"://新建工单
                tempUrl = "http://webapp.example/#/addOrder";
                break;
            case "abnormal"://异常反馈
                tempUrl = "http://webapp.example/#/addFeedback?id=" + orderId;
                break;
            case "map"://显示地图
                // The only tag that takes its address straight from the "url" extra rather than
                // building one.
                tempUrl = url;
                break;
            case "acceptOrder"://自动抢单
                tempUrl = "http://webapp.example/#/acceptOrder/" + orderId;
                break;
            case "cw_batch_feedback"://车务批量改约
                setTitle("批量改约");
                tempUrl = "http://webapp.example/#/vehicleBusiness/batchFeedback";
                break;
            case "cw_batch_assign"://车务--批量分派
                setTitle("批量分派");
                tempUrl = "http://webapp.example/#/vehicleBusiness/batchDistributeList";
                break;
            case "cw_batch_return"://车务--批量归还
                setTitle("批量归还");
                tempUrl = "http://webapp.example/#/vehicleBusiness/batchReturn";
                break;
            case "cw_appointment"://车务--预约
                setTitle("预约");
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderReservation/" + orderId;
                break;
            case "cw_assigned"://车务--指定人员
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderAssign/" + orderId;
                break;
            case "cw_sign"://车务--签收
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderSign/" + orderId;
                break;
            case "cw_receipt"://车务--库管领回单
                tempUrl = "http://webapp.example/#/vehicleBusiness/receiveCredential/" + orderId;
                break;
            case "cw_dispatch"://车务--分派
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderDistribute/" + orderId;
                break;
            case "cw_take_order"://车务--审核接单
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderAccept/" + orderId;
                break;
            case "cw_abnormal"://车务--异常反馈
                setTitle("异常反馈");
                tempUrl = "http://webapp.example/#/vehicleBusiness/addFeedback/" + orderId;
                break;
            case "change"://车务--修改
                setTitle("修改");
                tempUrl = "http://webapp.example/#/vehicleBusiness/modifyInfo/" + orderId;
                break;
            case "cw_return"://车务--回单
                tempUrl = "http://webapp.example/#/vehicleBusiness/dataReturn?id=" + orderId;
                break;
            case "cw_additional_record"://车务--补录
                setTitle("补录");
                isWorkOrder = true;
                tempUrl = "http://webapp.example/#/vehicleBusiness/additionalRecord/" + orderId;
                break;
            case "cw_additional_record_edit"://车务--补录编辑
                setTitle("补录修改");
                isWorkOrder = true;
                tempUrl = "http://webapp.example/#/vehicleBusiness/additionalRecord/" + orderId;
                break;
            case "cw_submit"://车务--提交结果
                isWorkOrder = true;
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderSubmit/" + orderId;
                break;
            case "cw_modify"://车务--修改
                isWorkOrder = true;
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderSubmit/" + orderId + "?type=2";
                break;
            case "cw_reminder"://车务--同城催单通知
                setTitle("催单通知");
                tempUrl = "http://webapp.example/#/vehicleBusiness/reminderNotice/" + orderId;
                break;
            case "cw_detail"://车务--详情
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderDetail/" + orderId;
                break;
            case "cw_refuse_detail"://车务--拒单详情
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderDetail/" + orderId + "?type=2";
                break;
            case "cw_manage_detail"://工单管理详情
                tempUrl = "http://webapp.example/#/vehicleBusiness/orderDetail/" + orderId + "?type=1";
                break;
        }
        // The web view and chrome clients are installed by initData after this call, but on the
        // same main-thread pass, before any load callback can run.
        wb_webview.loadUrl(tempUrl);

        initData();
    }

    /**
     * Installs the toolbar back handler that replaces the one from initView. onKeyDown mirrors
     * this logic for the back key, so a change to one usually needs the same change in the other.
     */
    private void initBackButton() {
        leftImag.setOnClickListener(v -> {
            if (wb_webview.canGoBack()) {
                String currentUrl = wb_webview.getUrl();
                // getUrl can be null before any page has loaded; treating that as empty makes both
                // contains checks false, so the web view simply steps back.
                if (currentUrl == null) currentUrl = "";
                // On submit pages a non-work-order screen asks the page to save (or the user to
                // confirm) instead of stepping back in history.
                if (currentUrl.contains("vehicleBusiness/orderSubmit/") || currentUrl.contains("vehicleBusiness/etcOrderSubmit/")) {
                    if (isWorkOrder) {
                        wb_webview.goBack();
                    } else {
                        showBackPopupWindow();
                    }
                } else {
                    wb_webview.goBack();
                }
            } else {
                // The OK result is set before the work-order prompt, so the caller still receives
                // RESULT_OK if the activity later finishes from the confirm button.
                setResult(RESULT_OK);
                if (isWorkOrder) {
                    showBackPopupWindow();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 返回时有网则触发js保存信息，无网则弹窗确认
     */
    private void showBackPopupWindow() {
        // Online, this only asks the page to run backAndSaveInfo; it does not finish the activity.
        // Offline, it shows a confirm popup where cancel or an outside touch just dismisses it and
        // confirm finishes the activity.
        boolean isNetConnected = NetworkUtils.isConnected(this);
        if (isNetConnected) {//有网
            Log.i("TAG", "javascript:backAndSaveInfo()");
            runOnUiThread(() -> invokeTheWeb("javascript:backAndSaveInfo()"));
        } else {//无网
            QuickPopupBuilder.with(getActivity())
                    .contentView(R.layout.pop_is_no_net)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .dismissOnOutSideTouch(true)
                            .withClick(R.id.tv_cancel, view -> {
                            }, true)
                            .withClick(R.id.tv_confirm, view -> finish(), true)
                    )
                    .show();
        }
    }

    /**
     * Volume keys return false so the system still handles them. The back key with web history
     * follows the same submit-page rule as initBackButton, and the back key without history on a
     * work-order screen goes to showBackPopupWindow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽监听音量键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        //点击返回时 网页返回一层 或关闭回退页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wb_webview.canGoBack()) {
            String currentUrl = wb_webview.getUrl();
            if (currentUrl == null) currentUrl = "";
            if (currentUrl.contains("vehicleBusiness/orderSubmit/") || currentUrl.contains("vehicleBusiness/etcOrderSubmit/")) {
                if (isWorkOrder) {
                    wb_webview.goBack();
                } else {
                    showBackPopupWindow();
                }
            } else {
                wb_webview.goBack();
            }
            // Returning true consumes the back key, so the activity stays open while the web view
            // steps back or the prompt is shown.
            return true;
        } else if (isWorkOrder) {
            showBackPopupWindow();
            return true;
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposed to the page as NativeInterfaceCallPhone. ACTION_DIAL opens the dialer with the
     * number filled in and does not place the call; the text is appended to "tel:" as given.
     */
    class CallPhone {
        @JavascriptInterface
        public void callPhone(String text) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + text));
            startActivity(intent);
        }
    }

    /**
     * Installs the web view and chrome clients. When the "isShowMenu" extra is true, it also sets
     * up the floating menu button: its icon, its click menu, its long-press drag and its touch
     * handling.
     */
    private void initData() {
        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("test", "onPageFinished ");
                if (!mIsLoadError) {
                    wb_webview.setVisibility(View.VISIBLE);
                    mIsLoadError = false;
                }
                super.onPageFinished(view, url);
                String s = view.getTitle();
                // Agreement pages keep the fixed titles set in initView's switch; all other tags
                // show the loaded page's title.
                if (!TextUtils.equals("serviceAgreement", tag) && !TextUtils.equals("privacyAgreement", tag)) {
                    setTitle(s);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Certificate errors cancel the request, so a page with an invalid certificate
                // does not load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.i("网页加载错误:" + errorCode + "--" + description);
                int SDK_INT = Build.VERSION.SDK_INT;
                // On API 23 and above this legacy overload only logs and returns. The
                // request-based overload below does the reporting, so the toast is not shown
                // twice.
                if (SDK_INT >= 23) {
                    return;
                }
                mIsLoadError = true;
                ToastUtils.showToasts("网页加载错误，errorCode:" + errorCode + "  errorDesc:" + description);
            }


            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(view, webResourceRequest, webResourceError);
                // Only failures of the main document mark the page as failed and show a toast;
                // failing images, scripts and other sub-resources are ignored.
                if (webResourceRequest.isForMainFrame()) {
                    LogUtil.i("网页加载错误:" + webResourceError.getErrorCode() + "--" + webResourceError.getDescription());
                    mIsLoadError = true;
                    ToastUtils.showToasts("网页加载错误，errorCode:" + webResourceError.getErrorCode() + "  errorDesc:" + webResourceError.getDescription());
                }
            }
        });

        wb_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (!TextUtils.equals("serviceAgreement", tag) && !TextUtils.equals("privacyAgreement", tag)) {
                    setTitle(s);
                }
            }
        });
        if (isShowMenu) {
            // Reads the stored user info as a string-to-string map. If nothing is stored, Gson
            // returns null, so onlyToolsBtn keeps its false default and the full popup menu is
            // used.
            String stringData = SharePreferenceUtils.getString(getActivity(), "centerUserInfo");
            Gson gson = new Gson();
            Map<String, String> extraConfigData = gson.fromJson(stringData, new TypeToken<Map<String, String>>() {
            }.getType());
            if (extraConfigData != null) {
                onlyToolsBtn = TextUtils.isEmpty(extraConfigData.get("14"));
            }
            if (onlyToolsBtn) {
                ivMenu.setImageResource(R.mipmap.image_tools);
                ivMenu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ivMenu.setBackgroundResource(R.drawable.shape_white_round_bg);
            }
            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setOnClickListener(v -> {
                if (onlyToolsBtn) {//如果只有小工具按钮直接启动activity
                    startActivity(SmallToolActivity.class);
                } else {
                    // The popup is created once and reused on later clicks. One entry reopens this
                    // activity with tag "createOrder" and the other opens SmallToolActivity.
                    if (popWindow == null) {
                        popWindow = new SuspendMenuPopWindow(getActivity(), data -> {
                            switch (data) {
                                case "新工单":
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tag", "createOrder");
                                    startActivity(TrafficWebOrderDetailActivity.class, bundle);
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
            // The button's size is only known after layout, so it is read in a posted runnable;
            // onTouch uses width and height to rebuild the layout params after a drag.
            ivMenu.post(() -> {
                width = ivMenu.getWidth();
                height = ivMenu.getHeight();
            });
            // A long press vibrates for 70 ms and enables dragging. Returning true consumes it, so
            // the ordinary click does not fire after the press.
            ivMenu.setOnLongClickListener(v -> {
                Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
                isClick = false;
                canRemove = true;
                return true;
            });
            // onTouch always returns false, so the click and long-click listeners above still
            // receive the touch events.
            ivMenu.setOnTouchListener(this::onTouch);
        }
    }

    /**
     * Both launchers are registered during onCreate because AndroidX only allows
     * registerForActivityResult before the activity reaches STARTED; registering later throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageCompressor = new ImageCompressUtils(this);
        //选择文件回调
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();//操作结果
            Intent data = result.getData();
            // The callback can arrive after teardown, so it stops if the activity is destroyed or
            // onDestroy has already nulled the web view. The list is inlined as a JSON literal,
            // for example getFileUploadUrl([{...},{...}]).
            if (resultCode == RESULT_OK && data != null) {
                List<PassBackFileInfoBean> list = data.getParcelableArrayListExtra("successFileList");
                if (isDestroyed()) return;
                if (wb_webview == null) return;
                String fileList = GsonUtil.toJson(list);
                LogUtil.i("回传的图片" + fileList);
                String jsResponse = "javascript:getFileUploadUrl(" + fileList + ")";
                runOnUiThread(() -> {
                    invokeTheWeb(jsResponse);
                });
            }

        });

        //图片选择 || 录像返回
        oldFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();//操作结果
            Intent data = result.getData();
            if (resultCode == RESULT_OK && data != null) {
                List<PassBackFileInfoBean> successFileList =
                        data.getParcelableArrayListExtra("successFileList");
                if (isDestroyed()) return;
                if (wb_webview == null) return;
                // An empty success list sends nothing to the page. For example, URLs a and b are
                // joined into getUploadImgUrl("a,b"), with no comma after the last entry.
                if (successFileList.isEmpty()) return;
                StringBuffer urlBuf = new StringBuffer();
                for (int i = 0; i < successFileList.size(); i++) {
                    if (i + 1 == successFileList.size()) {
                        urlBuf.append(successFileList.get(i).getFileUrl());
                    } else {
                        urlBuf.append(successFileList.get(i).getFileUrl() + ",");
                    }
                }
                String jsResponse = "javascript:getUploadImgUrl(\"" + urlBuf.toString() + "\")";
                runOnUiThread(() -> {
                    invokeTheWeb(jsResponse);
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Result code for the chooser that fills mFilePathCallback; handled in the first branch of
     * onActivityResult.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 1;

    /**
     * @param fileType  选取类型
     * @param maxSelect 最大选择个数
     */
    private void doSelectImage(int fileType, int maxSelect) {
        if (!tryHasCameraPermission()) return;
        int selectType;
        switch (fileType) {
            case 0:
                selectType = 9;
                break;
            case 1:
                selectType = 7;
                break;
            case 2:
                selectType = 1;
                break;
            default:
                selectType = 0;
        }
        boolean isCompress = SharePreferenceUtils.getBoolean(this, "isCompress", true);
        UploadFileUtils.FileSelector.create(getActivity())
                .setSelectFileType(selectType)
                .setIsCeShi(false)//是否启动测试环境 true测试环境  false正式环境
                .setMaxSelect(maxSelect)//最大可选取个数
                .setSreUrl("https://upload-api.example/api/v1/buckets/sts")
                .setAppCode("YOUR_APP_CODE")
                .setOrderId(orderId)
                .setProviderSre("cwcar")
                .setResultCode(1234)//回调码
                .setMaxFileSize(300)//最大文件大小
                .setShowProgress(true)//是否显示进度动画
                .setShowOriginal(false)//是否显示原图
                .setImageCompress(isCompress)//是否进行图片压缩
                .start(oldFileLauncher);
    }

    /**
     * js调用: 媒体播放
     *
     * @param url
     */
    private void doPlayMedia(String url) {
        if (!tryHasFilePermissions()) return;
        Intent intent = new Intent(this, SimplePlayerActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    //拍照上传
    private void toCamera() {
        // Opens the camera through PictureSelector for images only, with cropping off and the
        // original-image option on. The result comes back under REQUEST_FOR_CHOOSE_IMG, so it
        // takes the same path as multi-picked images.
        PictureSelector.create(TrafficWebOrderDetailActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(size)
                .isPreviewImage(true)
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isOriginalImageControl(true)
                .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                .forResult(REQUEST_FOR_CHOOSE_IMG);
    }

    /**
     * Each request code has its own independent if block: 1 (chooser), 111 (scan), 122 (picker)
     * and 124 (camera). Because the codes differ, a result is handled by at most one block.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pattern gives 18 characters of date and time down to the millisecond; it forms the
        // middle part of every object key built below.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SELECT_IMAGE) {
            L.i("data=-====>" + data);
            if (data != null) {
                // Delivers the first selected path as a file Uri, or an empty array when the list
                // is empty or missing. The callback is then cleared so it is never answered twice.
                if (null != mFilePathCallback) {
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");//本地选取
                    if (result != null) {
                        if (result.isEmpty()) {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(new Uri[0]);
                            }
                        } else {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(result.get(0)))});
                            }
                        }
                    } else {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[0]);
                        }
                    }
                    mFilePathCallback = null;
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[0]);
                }
            }
        }

        //二维码扫描
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // Gson turns the raw scan text into a quoted, escaped JavaScript string literal.
                // For example, a code reading abc"d becomes getScanResult("abc\"d"), which keeps
                // the page call valid.
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj != null) {
                    String jsMethod = "javascript:getScanResult(" + new Gson().toJson(obj.getOriginalValue()) + ")";
                    LogUtil.i("js----->" + jsMethod);
                    invokeTheWeb(jsMethod);
                } else {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
        // 多拍照选择相册
        if (resultCode == RESULT_OK && requestCode == REQUEST_FOR_CHOOSE_IMG && data != null) {
            List<LocalMedia> OldList = PictureSelector.obtainMultipleResult(data);
            if (OldList.size() > 0) {
                List<UploadFileInfoBean> list = new ArrayList<>();
                Set<String> usedKeys = new HashSet<>();
                for (LocalMedia localMedia : OldList) {
                    // Prefers the real path and falls back to getPath when the real path is empty.
                    String path = localMedia.getRealPath();
                    if (TextUtils.isEmpty(path)) {
                        path = localMedia.getPath();
                    }
                    String ossObjectKey;
                    // Keys are "serviceplatform/cwcar/" plus the timestamp, a random 0 to 999 and
                    // the value of getFileType. Items handled in the same millisecond with the
                    // same random number would collide, so HashSet.add returning false makes the
                    // loop draw a new key.
                    do {
                        ossObjectKey = "serviceplatform/cwcar/" + sdFormat.format(new Date()) +
                                new Random().nextInt(1000) +
                                getFileType(localMedia.getFileName());
                    } while (!usedKeys.add(ossObjectKey));

                    // Analytics failures are swallowed so they cannot stop the upload.
                    try {
                        MobclickAgent.onEvent(this, "isOriginal");
                    } catch (Exception e) {
                    }
                    String filePath = path;
                    String fileType = getFileType(filePath).toUpperCase(Locale.ROOT);
                    // HEIC files are converted before upload. The target is cacheFilePath plus the
                    // object key, and because the key contains slashes it lands in subfolders of
                    // that cache path. The new path replaces the original one.
                    if (TextUtils.equals(fileType, ".HEIC")) {
                        filePath = SDCardUtils.compressNormalImage(filePath, this.cacheFilePath + ossObjectKey, 80);
                    }
                    UploadFileInfoBean uploadFileInfoBean = new UploadFileInfoBean();
                    uploadFileInfoBean.setFilePath(filePath);//给bean都设置图存储路径
                    uploadFileInfoBean.setFileOssObjectKey(ossObjectKey);//给bean都设置最终oss存储路径
                    list.add(uploadFileInfoBean);
                }
                // The whole batch goes through one compress-and-upload pass, so the page receives
                // all successful URLs in a single getUploadImgUrl call.
                doCompressImage(list);
            }
        }

        // 正常拍照添加
        if (requestCode != RESULT_CANCELED) {
            if (requestCode == REQUEST_FOR_CAMERA) {
                // The camera branch always uploads the single file at newFile, so it needs no
                // duplicate-key loop.
                String outPath = SDCardUtils.compressImage(oldFile, newFile, 80);
                File file = new File(outPath);
                String imgPath = file.getPath();
                String fileType = getFileType(file.getName());
                String ossObjectKey = "serviceplatform/cwcar/" + sdFormat.format(new Date()) + new Random().nextInt(1000) + fileType;
                List<UploadFileInfoBean> list = new ArrayList<>();
                UploadFileInfoBean uploadFileInfoBean = new UploadFileInfoBean();
                uploadFileInfoBean.setFilePath(imgPath);//给bean都设置图存储路径
                uploadFileInfoBean.setFileOssObjectKey(ossObjectKey);//给bean都设置最终oss存储路径
                list.add(uploadFileInfoBean);
                doCompressImage(list);
            }

        }

    }


    /**
     * Shows the progress dialog first; finishUpload or ossCreateFail dismisses it. With the
     * "isCompress" preference (default true), compression runs asynchronously and then calls
     * uploadFile; otherwise the list is uploaded directly.
     */
    private void doCompressImage(List<UploadFileInfoBean> list) {
        showProgressDialog();
        boolean isCompress = SharePreferenceUtils.getBoolean(this, "isCompress", true);
        if (isCompress) {
            imageCompressor.compressImageAsyncForBean(list, this::uploadFile);
        } else {
            uploadFile(list);
        }
    }

    /**
     * Uploads the list and reports the result to the page. Each callback posts its UI work with
     * runOnUiThread, so it can be invoked from any thread.
     */
    private void uploadFile(List<UploadFileInfoBean> list) {
        boolean isOpenProgressDialog = SharePreferenceUtils.getBoolean(this, "isOpenProgressDialog", false);
        if (isOpenProgressDialog) {
            isShow = false;
            pop.setPopupGravity(Gravity.CENTER);
            pop.showPopupWindow();
        }
        OssUploadUtils.getInstance()
                .upManyFileSync(mContext, orderId, new OssUploadUtils.OssUpManyFileCallBack() {
                    @Override
                    public void finishUpload(List<PassBackOldBean> successList, List<PassBackOldBean> failList) {
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            // Both counts can be shown, for example 3 successes and 1 failure give
                            // two toasts, but only the successful URLs are passed to the page.
                            if (successList.size() > 0) {
                                ToastUtils.showToasts("上传成功共" + successList.size() + "张图片");
                            }
                            if (failList.size() > 0) {
                                ToastUtils.showToasts("上传失败共" + failList.size() + "张图片");
                            }
                            if (successList.size() == 0) return;
                            // Joined the same way as in oldFileLauncher, comma-separated with no
                            // trailing comma, then passed to getUploadImgUrl as one quoted string.
                            StringBuffer urlBuf = new StringBuffer();
                            for (int i = 0; i < successList.size(); i++) {
                                if (i + 1 == successList.size()) {
                                    urlBuf.append(successList.get(i).getFileUrl());
                                } else {
                                    urlBuf.append(successList.get(i).getFileUrl() + ",");
                                }
                            }
                            String jsResponse = "javascript:getUploadImgUrl(\"" + urlBuf.toString() + "\")";
                            invokeTheWeb(jsResponse);
                            if (isOpenProgressDialog) {
                                pop.dismiss();
                            }
                        });
                    }

                    @Override
                    public void fileProgressList(List<ImageProgessBean> list) {
                        // Progress is forwarded only while the optional popup is in use; otherwise
                        // the progress dialog alone shows that the upload is running.
                        if (isOpenProgressDialog) {
                            runOnUiThread(() -> {
                                if (pop != null) {
                                    pop.updateProgress(list);
                                }
                            });
                        }

                    }

                    @Override
                    public void ossCreateFail() {
                        runOnUiThread(() -> {
                            ToastUtils.showToasts("获取OSS初始化信息失败,请稍后再试");
                            dismissProgressDialog();
                            if (isOpenProgressDialog) {
                                pop.dismiss();
                            }
                        });

                    }
                }, list);
    }

    /**
     * After the web view is destroyed and nulled, invokeTheWeb and both launcher callbacks see
     * null and skip the page call. Any throwable during teardown is only printed, and the finally
     * block makes sure super.onDestroy always runs, as Android requires.
     */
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
                wb_webview = null;
            }

            if (imageCompressor != null) {
                imageCompressor.shutdown();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }


    /**
     * Drag state for the floating button. lastX and lastY hold the raw coordinates of the previous
     * event; left, top, right and bottom hold the last clamped bounds; canRemove is true only
     * between a long press and the next ACTION_UP.
     */
    private float lastX = 0;
    private float lastY = 0;
    boolean isClick = true;
    private int width;
    private int height;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int left, top, right, bottom;
    boolean canRemove = false;
    /**
     * The screen limits are computed on the first touch rather than at creation, when the content
     * view's top may not be laid out yet.
     */
    private boolean isFirst = true;
    private DisplayMetrics displayMetrics;


    //悬浮触摸监听
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (isFirst) {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            Rect frame = new Rect();
            int statusBarHeight = frame.top;
            int getContentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            // statusBarHeight cancels out of the expression, so this is heightPixels minus the
            // content view's top minus dip2px(65). For example, 2000 px, a top of 100 and a dip2px
            // result of 195 give a limit of 1705.
            screenHeight = displayMetrics.heightPixels - (statusBarHeight + (getContentViewTop - statusBarHeight)) - CommonUtil.dip2px(this, 65);
            isFirst = false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //判断当前是否可以拖动，否则onClick事件无法触发
                if (canRemove) {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    // Moves all four edges by the finger's movement since the last event, then
                    // clamps them. For example, a 100 px button at left 10 moved by -30 gets left
                    // -20, which is clamped to 0 with right 100.
                    left = (int) (view.getLeft() + dx);
                    top = (int) (view.getTop() + dy);
                    right = (int) (view.getRight() + dx);
                    bottom = (int) (view.getBottom() + dy);
                    //设置不能出界
                    if (left < 0) {
                        left = 0;
                        right = left + view.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - view.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + view.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - view.getHeight();
                    }
                    // layout() moves the view right away but does not survive the next layout
                    // pass; that is why ACTION_UP writes the same position into layout params.
                    view.layout(left, top, right, bottom);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                canRemove = false;
                if (!isClick) {
                    // Uses the size measured in the posted runnable in initData. If bottom is
                    // still 0 because no move happened, no margins are set and the button keeps
                    // the default position of a fresh params object.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
                    if (bottom > 0) {
                        params.setMargins(left, top, 0, 0);
                    }
                    ivMenu.setLayoutParams(params);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Every native-to-page call goes through here, except the refresh action's direct call. The
     * checks skip the call after teardown, and any exception becomes a toast, shown only while the
     * activity is still alive.
     */
    private void invokeTheWeb(String jsMethod) {
        try {
            if (isDestroyed() == false && wb_webview != null) {
                wb_webview.evaluateJavascript(jsMethod, responseValue -> LogUtil.i("onReceiveValue " + responseValue));
            }
        } catch (Exception e) {
            if (false == isDestroyed()) {
                ToastUtils.showToasts("网页数据传递异常,请稍后再试");
            }
        }

    }

    boolean isShow = false;


    /**
     * Exposed to the page as NativeInterfaceOpen. Its methods gate on permissions and then start
     * the scanner, the file selector or the media player.
     */
    public class openScan {
        /**
         * Filled inside the address callback and used right away by the same call; it stays on the
         * bridge object between calls.
         */
        String remarkInfo = null;

        @JavascriptInterface
        public void openScan() {
            try {
                MobclickAgent.onEvent(TrafficWebOrderDetailActivity.this, "ScanCode");
            } catch (Exception e) {
            }
            if (tryHasCameraPermission()) {
                Intent intent = new Intent(TrafficWebOrderDetailActivity.this, CustomScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        /**
         * Both overloads take the same path; isVideo does not change the selection.
         */
        @JavascriptInterface
        public void uploadImg(int type, int maxCount, boolean isVideo) {
            doSelectImage(type, maxCount);
        }

        @JavascriptInterface
        public void uploadImg(int type, int maxCount) {
            doSelectImage(type, maxCount);
        }

        @JavascriptInterface
        public void playMedia(String mediaUrl) {
            if (TextUtils.isEmpty(mediaUrl)) {
                ToastUtils.showToasts("媒体地址信息为空,请稍后再试");
                return;
            }
            if (!mediaUrl.contains("http")) {
                mediaUrl = "http:" + mediaUrl;
            }
            doPlayMedia(mediaUrl);
        }

        /*选取文件上传
         *
         * */
        @JavascriptInterface
        public void uploadFile(String bridgeParams) {
            if (!tryHasCameraPermission()) return;

            OpenJsInterface.FileUploadParams openBean = GsonUtil.fromJson(bridgeParams, OpenJsInterface.FileUploadParams.class);
            boolean isNeedAddress = !TextUtils.isEmpty(openBean.getRemarkInfo());
            if (isNeedAddress) {
                TrafficWebOrderDetailActivity.this.getSingleAddressInfo((province, city, address, district) -> {
                    if (TextUtils.isEmpty(address)) {
                        remarkInfo = "未获取到定位，请移动位置后重试";
                    } else {
                        remarkInfo = address;
                    }
                    UploadFileUtils.FileSelector.create(getActivity())
                            .setSelectFileType(openBean.getUploadType())//选取的文件系列
                            .setIsCeShi(false)//是否启动测试环境 true测试环境  false正式环境
                            .setMaxSelect(openBean.getMaxSelect())//最大可选取个数
                            .setSreUrl("https://upload-api.example/api/v1/buckets/sts")
                            .setAppCode("YOUR_APP_CODE")
                            .setOrderId(orderId)
                            .setProviderSre(openBean.getPorviderSre())
                            .setRemarkInfo(remarkInfo)
                            .setFileRules(openBean.getFormatRule())
                            .setImageCompress(SharePreferenceUtils.getBoolean(TrafficWebOrderDetailActivity.this, "isCompress", true))//是否进行图片压缩
                            .setResultCode(1234)//回调码
                            .setMaxFileSize(300)//最大文件大小
                            .setShowProgress(true)//是否显示进度动画
                            .setShowOriginal(false)//是否显示原图
                            .start(launcher);
                });
            } else {
                UploadFileUtils.FileSelector.create(getActivity())
                        .setSelectFileType(openBean.getUploadType())//选取的文件系列
                        .setIsCeShi(false)//是否启动测试环境 true测试环境  false正式环境
                        .setMaxSelect(openBean.getMaxSelect())//最大可选取个数
                        .setSreUrl("https://upload-api.example/api/v1/buckets/sts")
                        .setAppCode("YOUR_APP_CODE")
                        .setOrderId(orderId)
                        .setProviderSre(openBean.getPorviderSre())
                        .setRemarkInfo(null)
                        .setFileRules(openBean.getFormatRule())
                        .setResultCode(1234)//回调码
                        .setMaxFileSize(300)//最大文件大小
                        .setShowProgress(true)//是否显示进度动画
                        .setShowOriginal(false)//是否显示原图
                        .setImageCompress(SharePreferenceUtils.getBoolean(TrafficWebOrderDetailActivity.this, "isCompress", true))//是否进行图片压缩
                        .start(launcher);
            }
        }
    }

    public class RefreshQRCode {
        /**
         * Value 1 shows a refresh action that calls the page's getCustomerChargeList, 2 removes
         * it, and any other value changes nothing. The work is posted to the UI thread because it
         * changes the status bar.
         */
        @JavascriptInterface
        public void showRefresh(int isShow) {
            LogUtil.i("刷新按钮控制：" + isShow);
            TrafficWebOrderDetailActivity.this.runOnUiThread(() -> {
                if (isShow == 1) {//显示
                    isRefreshShow = true;
                    setStatusBarRight("刷新", R.mipmap.image_refresh, () -> {
                        String jsMethod = "javascript:getCustomerChargeList()";
                        LogUtil.i("js----->" + jsMethod);
                        wb_webview.evaluateJavascript(jsMethod, value -> {
                        });
                    });
                } else if (isShow == 2) {//隐藏
                    isRefreshShow = false;
                    setStatusBarRight("", null, null);
                }
            });

        }
    }

    public class OpenPdf {
        /**
         * Opens PdfActivity with the address under the "strFilePath" extra and the name under
         * "strFileName"; strFileType is not forwarded.
         */
        @JavascriptInterface
        public void previewEnclosure(String strFileUrl, String strFileName, String strFileType) {
            if (!tryHasFilePermissions()) return;
            Intent intent = new Intent(TrafficWebOrderDetailActivity.this, PdfActivity.class);
            intent.putExtra("strFilePath", strFileUrl);
            intent.putExtra("strFileName", strFileName);
            startActivity(intent);
        }

        @JavascriptInterface
        public void downloadImg(String imgUrl) {
            // Posted to the UI thread because downloadImage shows the progress dialog.
            TrafficWebOrderDetailActivity.this.runOnUiThread(() -> {
                downloadImage(imgUrl);
            });

        }
    }

    private void downloadImage(String imgUrl) {
        if (!tryHasFilePermissions()) return;
        try {
            if (!imgUrl.startsWith("http")) {
                imgUrl = "http:" + imgUrl;
            }
            String imgId = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorder/downloadImage";
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File tempFile = new File(savePath, imgId);
            if (!tempFile.exists()) {
                showProgressDialog();
                // Downloads with two fixed request headers through OkHttpUtils, and FileCallBack
                // writes the body to savePath with imgId as the file name.
                OkHttpUtils.get().url(imgUrl)
                        .addHeader("EHCFOriginTag", "3")
                        .addHeader("AppOpenId", CommonUtil.getDeviceId())
                        .build().execute(new FileCallBack(savePath, imgId) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        TrafficWebOrderDetailActivity.this.runOnUiThread(() -> dismissProgressDialog());
                        Toast.makeText(mContext, "缓存文件出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File image, int i) {
                        Log.d("TAG", "onResponse :" + image.getAbsolutePath());
                        dismissProgressDialog();
                        ToastUtils.showToasts("文件已缓存\r\n文件在 '/workorder/downloadImage/' 文件夹下");
                        // On API 19 and above, MediaScannerConnection indexes the saved file.
                        // Older versions get a scan broadcast: the media-mounted action for a
                        // directory, the single-file scan action otherwise.
                        if (Build.VERSION.SDK_INT >= 19) {
                            // 通知图库更新
                            String[] paths = new String[]{image.getAbsolutePath()};
                            MediaScannerConnection.scanFile(TrafficWebOrderDetailActivity.this, paths, null, null);
                        } else {

                            Intent intent;
                            if (image.isDirectory()) {
                                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                            } else {
                                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(image));
                            }
                            sendBroadcast(intent);
                        }
                    }
                });
            } else {
                ToastUtils.showToasts("文件已存在,请勿重复缓存\r\n文件在 '/workorder/downloadImage/' 文件夹下");
            }

        } catch (Exception e) {
            // Also catches a null imgUrl, which throws at startsWith; in every such case the
            // dialog is dismissed and a failure toast is shown.
            dismissProgressDialog();
            ToastUtils.showToasts("图片下载失败，请联系管理员");
            e.printStackTrace();
        }
    }


}
