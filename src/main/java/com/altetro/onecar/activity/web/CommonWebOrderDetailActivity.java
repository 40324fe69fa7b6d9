/*
 * Hosts the order pages in a Tencent X5 WebView and acts as the native side of the page's
 * JavaScript bridge. setContentView runs initView, which reads the Intent extras, registers the
 * bridge objects, picks the page from the "tag" extra, and then calls initData to attach the page
 * and title callbacks. Results from other screens (file pick, scan, upload) and EventBus events go
 * back to the page through invokeTheWeb. Back presses either pass control to the page's
 * getBackAction, step back through web history, or finish with RESULT_OK. The draggable menu state
 * is shared between the ACTION_MOVE and ACTION_UP branches of onTouch.
 */
package com.altetro.onecar.activity.web;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fileselector.bean.PassBackFileInfoBean;
import com.huawei.hms.ml.scan.HmsScan;
import com.nostra13.universalimageloader.utils.L;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.file.PdfActivity;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.api.webJs.FileJsInterface;
import com.altetro.onecar.api.webJs.OpenJsInterface;
import com.altetro.onecar.api.webJs.WebPopJsInterface;
import com.altetro.onecar.base.BaseWebActivity;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.event.CommonPageFinishEvent;
import com.altetro.onecar.bean.event.CommonPageRefreshEvent;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.AndroidBug5497Workaround;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 通用工单H5页面
 */
public class CommonWebOrderDetailActivity extends BaseWebActivity implements View.OnTouchListener {

    /**
     * 通用webTag标识
     */
    //创单
    public final static String WEB_FLAG_CREATE_ORDER = "1000_0001";
    //派单
    public final static String WEB_FLAG_DISPATCH_ORDER = "1000_0002";
    //取消工单
    public final static String WEB_FLAG_CANCEL_ORDER_ORDER = "1000_0003";
    //撤回
    public final static String WEB_FLAG_WITHDRAW = "1000_0004";
    //提交结果
    public final static String WEB_FLAG_SUBMIT_RESULT = "1000_0005";
    //到达
    public final static String WEB_FLAG_ARRIVE = "1000_0008";
    //运途取消
    public final static String WEB_FLAG_TRIP_CANCEL = "1000_0009";
    //委派
    public final static String WEB_FLAG_APPOINT = "1000_0010";
    //查看详情
    public final static String WEB_FLAG_DETAIL = "1000_0011";
    //接单
    public final static String WEB_FLAG_ORDER_TAKING = "1000_0013";
    //异常上报
    public final static String WEB_FLAG_EXCEPTION_REPORT = "1000_0015";
    //待提交
    public final static String WEB_FLAG_SUBMIT = "1000_0016";
    //流转机构
    public final static String WEB_FLAG_MECHANISM = "1000_0017";
    //质检
    public final static String CDZ_QUALITY_INSPECTION = "1000_0019";
    //费用申请
    public final static String WEB_FEE_APPLY = "1000_0022";
    //同步工单状态
    public final static String WEB_FLAG_SYNC_ORDER_STATUS = "1000_0024";
    //开票申请
    public final static String WEB_FLAG_INVOICE_APPLY = "1000_0025";

    //去发运
    public final static String WEB_FLAG_SETOUT = "1000_0007";
    //附件示例
    public final static String FILE_EXAMPLE = "1004_0004";

    /**
     * 充电桩业务标识
     */
    public final static String CDZ_CODE = "1067_";
    //首次联系
    public final static String CDZ_FIRST_CONNECTION = "1067_0001";
    //站点情况
    public final static String CDZ_SITE_SITUATION = "1067_0002";
    //提交勘察结果单
    public final static String CDZ_SUBMIT_SURVEY_RESULT_ORDER = "1067_0003";
    //提交安装结果单
    public final static String CDZ_SUBMIT_INSTALL_RESULT_ORDER = "1067_0004";
    //编辑图片单
    public final static String CDZ_EDIT_PICTURE_ORDER = "1067_0005";
    //重新提交结果单
    public final static String CDZ_RESUBMIT_RESULT_ORDER = "1067_0007";

    /**
     * 需求单标识
     */
    //需求单接收工单
    public final static String CG_TAKES_ORDER = "1005_0002";
    //需求单提交工单
    public final static String CG_SUBMIT_ORDER = "1005_0005";
    //需求单查看详情
    public final static String CG_DETAIL_ORDER = "1005_0008";

    /**
     * Request codes for screens started from here; onActivityResult matches only REQUEST_CODE,
     * NEW_UPLOAD_IMG and the literal 1 (equal to REQ_CODE_SELECT_IMAGE).
     */
    private static final int REQUEST_FOR_CAMERA = 124;
    private static final int REQUEST_FOR_CHOOSE_IMG = 122;
    //新版上传图片
    private static final int NEW_UPLOAD_IMG = 182;

    /**
     * onActivityResult accepts a scan result under this code only when resultCode is RESULT_OK.
     */
    public final static int REQUEST_CODE = 111;
    //选择图片
    public final static int REQ_CODE_SELECT_IMAGE = 1;

    //================================================

    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    /**
     * Bridge objects are built in initView before the network check, so fields are set even when
     * the page is never loaded.
     */
    private OpenJsInterface openJsInterface;
    private JsInterface jsInterface;
    private FileJsInterface fileJsInterface;

    /**
     * url comes from the extras, but loading ignores it: the page is chosen only from tag (and
     * orderId or orderInfoBean for some tags).
     */
    private String url;
    private String tag;
    private String orderType;
    private String orderId;
    private String isCustomer;
    /**
     * Raw order JSON from the extras: it is parsed into orderInfoBean to choose the resubmit page
     * and also passed to the page unchanged in onEvent.
     */
    private String orderInfo;
    private String detailType = "";
    private String custSettleId;
    /**
     * Stays null when the orderInfo extra is empty, which sends CDZ_RESUBMIT_RESULT_ORDER to the
     * empty-URL fallback.
     */
    private CommonDataRegroupBean orderInfoBean = null;
    public String id;
    private String serviceProviderCode;

    /**
     * Delivered a Uri array in onActivityResult for request code 1; it gets an empty array when
     * nothing was chosen.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    private boolean onlyToolsBtn = false;

    private DisplayMetrics displayMetrics;

    private Dialog mProgressDialog;
    private SuspendMenuPopWindow popWindow;

    /**
     * 刷新按钮是否显示
     */
    private boolean isRefreshShow = false;

    /**
     * Raw screen coordinates of the last handled touch; ACTION_MOVE moves the menu by the offset
     * from these and then resets them, so each move adds only its own delta.
     */
    private float lastX = 0;
    private float lastY = 0;

    /**
     * Target bounds worked out in ACTION_MOVE and read again in ACTION_UP to set the final
     * margins.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Set to null in onDestroy, so callbacks that arrive after teardown must not touch it.
     */
    private WebView wb_webview;


    /**
     * Order matters: the layout must be set before initView looks up views, and EventBus
     * registration comes last so events only arrive once the WebView exists.
     */
    @Override
    protected void setContentView() {
        try {
            // Any exception from the keyboard-resize helper is logged and ignored, so page setup
            // still runs.
            AndroidBug5497Workaround.assistActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setView(R.layout.activity_common_web_order_detail, true);
        initView();

        // EventBus throws if a subscriber registers twice, so registration is guarded; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reads the extras, builds and registers the bridges, sets up the WebView, loads the page
     * chosen by tag, then installs the clients in initData. With no network it shows a toast and
     * returns early, so nothing is loaded and initData is never called.
     */
    private void initView() {
        jsInterface = new JsInterface(this, this);
        wb_webview = (WebView) findViewById(R.id.xWebViews);
        leftImag.setOnClickListener((view) -> onBackPressed());

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                tag = bundle.getString("tag");
                orderType = bundle.getString("orderType");
                orderId = bundle.getString("orderId");
                isCustomer = bundle.getString("isCustomer");
                url = bundle.getString("url");
                detailType = bundle.getString("detailType");
                custSettleId = bundle.getString("custSettleId");
                orderInfo = bundle.getString("orderInfo");
                // A missing provider code becomes an empty string before it is passed to
                // jsInterface.
                serviceProviderCode = bundle.getString("serviceProviderCode") == null ?
                        "" : bundle.getString("serviceProviderCode");
                // Parsing is skipped for null or empty orderInfo, so orderInfoBean stays null.
                if (!TextUtils.isEmpty(orderInfo)) {
                    orderInfoBean = GsonUtil.fromJson(orderInfo, CommonDataRegroupBean.class);
                }
            }
        }

        // orderId is handed to OpenJsInterface here; it is read from the extras above, so this
        // must run after that block.
        fileJsInterface = new FileJsInterface(this, this);
        openJsInterface = new OpenJsInterface(this, wb_webview, this, orderId);
        //绑定页面生命周期
        getLifecycle().addObserver(openJsInterface);

        //传递服务商编码
        jsInterface.setServiceProviderCode(serviceProviderCode);

        // This early return skips WebView setup, the page load and initData.
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToasts("请检查您的网络");
            return;
        }

        // Text encoding and cache policy are set before any load so that the first page uses them.
        wb_webview.getSettings().setDefaultTextEncodingName("utf-8");
        //加载缓存策略
        WebCacheUtils.webCacheController(new WeakReference<>(this), wb_webview);



        // The bridges below only work with JavaScript on; each object is exposed to the page under
        // the given global name, such as window.NativeInterfaceBack.close().
        wb_webview.getSettings().setJavaScriptEnabled(true);
        //支持插件
        wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        //布局算法
        wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //使能webview与js的交互（关联映射）
        //与 Js 交互
        wb_webview.addJavascriptInterface(jsInterface, "NativeInterface");
        wb_webview.addJavascriptInterface(fileJsInterface, "NativeInterfaceFile");
        wb_webview.addJavascriptInterface(openJsInterface, "NativeInterfaceOpen");
        // The inner bridge classes are created fresh here and depend on the activity's state, not
        // on their own.
        wb_webview.addJavascriptInterface(new CallPhone(), "NativeInterfaceCallPhone");
        wb_webview.addJavascriptInterface(new Close(), "NativeInterfaceBack");
        wb_webview.addJavascriptInterface(new OpenPdf(), "NativeInterfacePreviewEnclosure");
        wb_webview.addJavascriptInterface(new RefreshQRCode(), "NativeInterfaceShowRefresh");
        wb_webview.addJavascriptInterface(new WebPopJsInterface(this), "NativePopInterface");


        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //启用DOM存储
        wb_webview.getSettings().setDomStorageEnabled(true);
        //启用数据库
        wb_webview.getSettings().setDatabaseEnabled(true);
        //启用地理定位
        wb_webview.getSettings().setGeolocationEnabled(true);
        //设置可以访问文件
        wb_webview.getSettings().setAllowFileAccess(true);
        //启用DOM存储
        wb_webview.getSettings().setDomStorageEnabled(true);
        //启用数据库
        wb_webview.getSettings().setDatabaseEnabled(true);
        //启用地理定位
        wb_webview.getSettings().setGeolocationEnabled(true);
        //设置可以访问文件
        wb_webview.getSettings().setAllowFileAccess(true);

        //设置缓存大小
        wb_webview.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);

        wb_webview.canGoBack();
        //仅可调试构建允许调试WebView
        wb_webview.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // A switch on a null String throws NullPointerException, so a missing tag is made empty
        // and falls to the default branch.
        if (tag == null) {
            tag = "";
        }

        // Each tag maps to a fixed route in the order single-page app; the route is after the '#',
        // so the page reads its data through the bridges, not from the URL.
        switch (tag) {
            //主动创建工单
            case WEB_FLAG_CREATE_ORDER:
                wb_webview.loadUrl( "http://orders.example/#/generalBusiness/createOrder");
                break;
            //派单操作
            case WEB_FLAG_DISPATCH_ORDER:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/dispatchOperation");
                break;
            //提交结果
            case WEB_FLAG_SUBMIT_RESULT:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/submitResult");
                break;
            //去发运
            case WEB_FLAG_SETOUT:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/setOff");
                break;
            //到达
            case WEB_FLAG_ARRIVE:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/arrive");
                break;
            //运途取消
            case WEB_FLAG_TRIP_CANCEL:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/travelCancel");
                break;
            //委派
            case WEB_FLAG_APPOINT:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/designate");
                break;
            //查看详情
            case WEB_FLAG_DETAIL:
                wb_webview.loadUrl( "http://orders.example/#/generalBusiness/orderDetail");
                break;
            //接单
            case WEB_FLAG_ORDER_TAKING:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/takerOrder");
                break;
            //异常上报
            case WEB_FLAG_EXCEPTION_REPORT:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/abnormalFeedback");
                break;
            //编辑提交
            case WEB_FLAG_SUBMIT:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/editCommit");
                break;
            //流转机构
            case WEB_FLAG_MECHANISM:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/reassignMechanism");
                break;
            //质检单
            case CDZ_QUALITY_INSPECTION:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/qualityInspection");
                break;
            //费用申请
            case WEB_FEE_APPLY:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/feeApply");
                break;
            //同步工单状态
            case WEB_FLAG_SYNC_ORDER_STATUS:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/syncOrderStatus");
                break;
            //开票申请
            case WEB_FLAG_INVOICE_APPLY:
                wb_webview.loadUrl("http://orders.example/#/generalBusiness/invoiceApply");
                break;
            //附件示例
            case FILE_EXAMPLE:
                wb_webview.loadUrl( "http://orders.example/#/generalBusiness/enclosureExample");
                break;
            /*需求单*/
            //接单
            case CG_TAKES_ORDER:
                // Requirement-order routes carry orderId as the last path segment; a null orderId
                // is added as the text "null".
                wb_webview.loadUrl( "http://orders.example/#/vehicleAdministration/acceptOrder/" + orderId);
                break;
            //提交工单
            case CG_SUBMIT_ORDER:
                wb_webview.loadUrl( "http://orders.example/#/vehicleAdministration/submitOrder/" + orderId);
                break;
            case CG_DETAIL_ORDER:
                wb_webview.loadUrl( "http://orders.example/#/vehicleAdministration/detailOrder/" + orderId);
                break;
            /*充电桩*/
            //首次联系
            case CDZ_FIRST_CONNECTION:
                wb_webview.loadUrl( "http://orders.example/#/chargingPile/firstContact");
                break;
            //站点情况
            case CDZ_SITE_SITUATION:
                wb_webview.loadUrl( "http://orders.example/#/chargingPile/siteSituation");
                break;
            //提交勘察结果单
            case CDZ_SUBMIT_SURVEY_RESULT_ORDER:
                wb_webview.loadUrl( "http://orders.example/#/chargingPile/submitSurveyResultOrder");
                break;
            //提交安装结果单
            case CDZ_SUBMIT_INSTALL_RESULT_ORDER:
                wb_webview.loadUrl( "http://orders.example/#/chargingPile/submitInstallResultOrder");
                break;
            //编辑图片单
            case CDZ_EDIT_PICTURE_ORDER:
                wb_webview.loadUrl( "http://orders.example/#/chargingPile/editPictureOrder");
                break;
            // The resubmit page depends on the order's work status: 12 opens submit-result, 26 the
            // survey result and 32 the install result; any other status, or no parsed bean, loads
            // the empty URL.
            case CDZ_RESUBMIT_RESULT_ORDER:
                if (orderInfoBean != null) {
                    switch (orderInfoBean.getWorkstatus()) {
                        //提交结果
                        case WORK_STATUS_SETTING_OUT:
                            wb_webview.loadUrl("http://orders.example/#/generalBusiness/submitResult");
                            break;
                        //提交勘察结果单
                        case WORK_STATUS_SURVEY:
                            wb_webview.loadUrl("http://orders.example/#/chargingPile/submitSurveyResultOrder");
                            break;
                        //提交安装结果单
                        case WORK_STATUS_INSTALL:
                            wb_webview.loadUrl("http://orders.example/#/chargingPile/submitInstallResultOrder");
                            break;
                        default:
                            wb_webview.loadUrl("");
                            break;
                    }
                } else {
                    wb_webview.loadUrl("");
                }
                break;
            // Unknown tags load an empty URL instead of a page.
            default:
                wb_webview.loadUrl("");
                break;
        }
        initData();
    }


    /**
     * The URL checks run before web history, so on these pages a back press never just steps back
     * in history.
     */
    @Override
    public void onBackPressed() {
        //监听H5返回事件JS调用
        final String url = wb_webview.getUrl();
        // A null URL before any load is treated as empty, so none of the route checks match.
        String baseUrl = TextUtils.isEmpty(url) ? "" : url;

        // On the first-contact and abnormal-feedback pages the getBackAction string is only
        // logged; the activity finishes with RESULT_OK without running it.
        if (baseUrl.contains("/chargingPile/firstContact")) {
            String jsChargingPileFirstContact = "javascript:getBackAction()";
            LogUtil.i("js----->" + jsChargingPileFirstContact);

            setResult(RESULT_OK);
            finish();

        } else if (baseUrl.contains("/generalBusiness/abnormalFeedback")) {
            String jsAbnormalFeedback = "javascript:getBackAction()";
            LogUtil.i("js----->" + jsAbnormalFeedback);

            setResult(RESULT_OK);
            finish();

        } else if (baseUrl.contains("/submitOrder/")) {

            // Offline on the submit-order page, the page cannot save by itself, so the user must
            // confirm before the activity finishes; cancel only closes the dialog.
            if (!NetworkUtils.isConnected(this)) {

                showDialog("因网络问题，信息无法自动保存，是否继续退出？", (dialog, cancelButton, confirmButton) -> {
                    cancelButton.setText("取消");
                    cancelButton.setOnClickListener(v -> {
                        dialog.dismiss();
                    });

                    confirmButton.setText("确认");
                    confirmButton.setOnClickListener(v -> {
                        dialog.dismiss();
                        finish();
                    });
                });

            } else {
                // Online, the page's getBackAction handles leaving; the activity does not finish
                // here.
                String jsSubmitInstallResultOrder = "javascript:getBackAction()";
                LogUtil.i("js----->" + jsSubmitInstallResultOrder);
                invokeTheWeb(jsSubmitInstallResultOrder);
            }

        } else if (wb_webview.canGoBack()) {
            // goBack starts an asynchronous navigation, so the refresh button is cleared now
            // instead of waiting for the previous page to ask for it.
            wb_webview.goBack();

            // Only clears the title-bar button when a page turned it on through
            // RefreshQRCode.showRefresh(1).
            if (isRefreshShow) {
                isRefreshShow = false;
                setStatusBarRight("", null, null);
            }
        } else {

            // With no history left on the requirement submit page, the page still decides how to
            // exit.
            if (TextUtils.equals(CG_SUBMIT_ORDER, tag)) {
                String jsBack = "javascript:getBackAction()";
                LogUtil.i("js----->" + jsBack);
                invokeTheWeb(jsBack);
            } else {
                // RESULT_OK is set before finish so the caller can tell it may refresh.
                setResult(RESULT_OK);
                finish();

                super.onBackPressed();
            }
        }
    }

    /**
     * Runs on the main thread as evaluateJavascript needs; orderInfo is inserted as a raw
     * JavaScript expression, so JSON text becomes an object literal, and a null orderInfo becomes
     * getNativeDeliveryData(null).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonPageFinishEvent event) {
        LogUtil.i("javascript:getNativeDeliveryData:" + orderInfo);
        invokeTheWeb("javascript:getNativeDeliveryData(" + orderInfo + ")");
    }

    /**
     * The page always closes; RESULT_OK is set only when the event asks for a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommonPageRefreshEvent event) {
        if (event.isRefresh()) {
            setResult(RESULT_OK);
        }

        finish();
    }

    /**
     * Set by either onReceivedError overload for main-frame failures; onPageFinished then leaves
     * the WebView visibility unchanged.
     */
    private boolean mIsLoadError = false;
    private boolean mIsWaterBack = false;
    private int size = 0;

    /**
     * Attaches the page-lifecycle and title callbacks; initView calls it only after loadUrl has
     * been issued.
     */
    private void initData() {
        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("test", "onPageFinished ");
                // Makes the WebView visible when no main-frame load error has been flagged.
                if (!mIsLoadError) {
                    wb_webview.setVisibility(View.VISIBLE);
                    mIsLoadError = false;
                }

                super.onPageFinished(view, url);
                String title = view.getTitle();
                // The two agreement tags keep whatever title was already set; every other tag uses
                // the page title from both this callback and onReceivedTitle.
                if (!TextUtils.equals("serviceAgreement", tag) && !TextUtils.equals("privacyAgreement", tag)) {
                    setTitle(title);
                }
            }

            //ssl
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The SSL error handler is always cancelled, so pages with certificate errors
                // never load.
                super.onReceivedSslError(view, handler, error);
                // 证书校验失败时取消加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The legacy error callback; the error is logged on every API level.
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.i("网页加载错误:" + errorCode + "--" + description);

                //API 23及以上由另一个回调处理
                if (Build.VERSION.SDK_INT >= 23) {
                    // From API 23 the WebResourceRequest overload also reports errors, so
                    // returning here keeps one error from giving two toasts.
                    return;
                }

                //设置标识
                mIsLoadError = true;
                ToastUtils.showToasts("网页加载错误，errorCode:" + errorCode + "  errorDesc:" + description);
            }

            // Reports every failed resource, including images and scripts, so only main-frame
            // failures flag the error and show a toast.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    LogUtil.i("网页加载错误:" + error.getErrorCode() + "--" + error.getDescription());

                    //设置标识
                    mIsLoadError = true;
                    ToastUtils.showToasts("网页加载错误，errorCode:" + error.getErrorCode() + "  errorDesc:" + error.getDescription());
                }
            }
        });


        // The title often arrives before onPageFinished; the same agreement-tag check keeps titles
        // consistent across both callbacks.
        wb_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.equals("serviceAgreement", tag) && !TextUtils.equals("privacyAgreement", tag)) {
                    setTitle(title);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 附件预览与图片下载
     */
    public class OpenPdf {
        /**
         * JavaScript-bridge methods run on a WebView background thread, so the activity and Intent
         * work is moved to the UI thread.
         */
        @JavascriptInterface
        public void previewEnclosure(final String downloadUrl, final String fileName, String fileId) {//创建一个与Js关联的方法
            runOnUiThread(() -> {
                // When tryHasFilePermissions reports false nothing is opened; the call receives no
                // other result.
                if (!tryHasFilePermissions()) return;

                Intent intent = new Intent(CommonWebOrderDetailActivity.this, PdfActivity.class);
                intent.putExtra("strFilePath", downloadUrl);
                intent.putExtra("strFileName", fileName);
                startActivity(intent);
            });
        }

        /**
         * 网页下载图片
         *
         * @param bigImg
         */
        @JavascriptInterface
        public void downloadImg(String bigImg) {
            // Saves the image to external storage by way of downloadImage on the UI thread.
            runOnUiThread(() -> downloadImage(bigImg));
        }
    }



    /*拨打电话接口*/
    class CallPhone {
        /**
         * Exposed to the page as NativeInterfaceCallPhone.callPhone(phone).
         */
        @JavascriptInterface
        public void callPhone(final String phone) {//创建一个与Js关联的方法
            runOnUiThread(() -> {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is used.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            });
        }
    }

    public class Close {
        /**
         * Lets the page close the activity with RESULT_OK, the same result a normal back exit
         * gives.
         */
        @JavascriptInterface
        public void close() {//创建一个与Js关联的方法
            runOnUiThread(() -> {
                setResult(RESULT_OK);

                //关闭
                finish();
            });
        }
    }

    public class RefreshQRCode {

        /**
         * status 1 shows the title-bar refresh button and status 2 hides it; any other value
         * changes nothing.
         */
        @JavascriptInterface
        public void showRefresh(final int status) {
            LogUtil.i("刷新按钮控制：" + status);

            // isRefreshShow is only changed on the UI thread, which is also where onBackPressed
            // reads it.
            runOnUiThread(() -> {
                //1：显示 ；2：不显示
                if (status == 1) {
                    isRefreshShow = true;

                    // A tap on the button runs getCustomerChargeList in the page; its return value
                    // is ignored.
                    setStatusBarRight("刷新", R.mipmap.image_refresh, () -> {
                        //调用js 刷新
                        String jsFile = "javascript:getCustomerChargeList()";
                        LogUtil.i("js----->" + jsFile);

                        wb_webview.evaluateJavascript(jsFile, s -> {
                        });
                    });
                } else if (status == 2) {
                    // Clearing the flag stops onBackPressed from clearing the button again.
                    isRefreshShow = false;
                    setStatusBarRight("", null, null);
                }
            });
        }
    }

    /**
     * Three independent request-code checks, each sending its result to the page by a different
     * path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");

        //单选
        if (requestCode == 1) {
            // Request code 1 is the single-file pick: only the first selected path is passed on as
            // a file Uri.
            L.i("data=-====>" + data);
            if (data != null) {
                if (mFilePathCallback != null) {
                    // A missing or empty select_result list gives the callback an empty Uri array,
                    // so the page's file input is released instead of left waiting.
                    List<String> list = data.getStringArrayListExtra("select_result");
                    if (list != null) {
                        if (list.isEmpty()) {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(new Uri[0]);
                            }
                        } else {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(list.get(0)))});
                            }
                        }
                    } else {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[0]);
                        }
                    }
                    // The callback is cleared only on the path where data was returned.
                    mFilePathCallback = null;
                }
            } else {
                // With no data, for example after the picker was cancelled, the callback gets an
                // empty array.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[0]);
                }
            }
        }

        // 接收 扫一扫 流程的返回码,开启扫码成功之后的返回结果的处理
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // 返回扫码结果
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                // JSONObject.quote turns the scanned text into a quoted, escaped string literal; a
                // result of ab"c is passed as "ab\"c", so quotes in the content cannot break the
                // call.
                if (obj != null) {
                    // 扫码内容作为JS字符串字面量传入
                    String js = "javascript:getScanResult(" + JSONObject.quote(obj.getOriginalValue()) + ")";
                    LogUtil.i("js----->" + js);
                    invokeTheWeb(js);
                } else {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }

            }
        }

        // Upload results arrive as PassBackFileInfoBean entries; each one's file URL is sent to
        // the page.
        if (requestCode == NEW_UPLOAD_IMG && resultCode == RESULT_OK) {
            if (data != null) {

                // Read from the parcelable ArrayList extra named successFileList.
                List<PassBackFileInfoBean> successFileList = data.getParcelableArrayListExtra("successFileList");

                StringBuffer str = new StringBuffer();

                // An empty list counts as a failed upload: a toast is shown and the page is not
                // called.
                if (successFileList.size() == 0) {
                    ToastUtils.showToasts("oss上传异常,请稍后再试");
                    return;
                }

                // Joins the URLs with commas and no trailing comma: entries a, b, c give "a,b,c".
                for (int i = 0; i < successFileList.size(); i++) {
                    if (i + 1 == successFileList.size()) {
                        str.append(successFileList.get(i).getFileUrl());
                    } else {
                        str.append(successFileList.get(i).getFileUrl() + ",");
                    }

                }

                // The joined text is put inside double quotes as-is, so the page receives one
                // string that it must split on commas.
                String js = "javascript:getUploadImgUrl(\"" + str.toString() + "\")";
                invokeTheWeb(js);
            }
        }
    }


    /**
     * Teardown order: stop the load, detach child views and the client, then destroy, so no
     * callback reaches a destroyed WebView.
     */
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Any Throwable during teardown is logged so that super.onDestroy in the finally block
        // still runs.
        try {
            if (wb_webview != null) {
                wb_webview.stopLoading();
                wb_webview.removeAllViewsInLayout();
                wb_webview.removeAllViews();
                wb_webview.setWebViewClient(null);
                // 最后destroy释放内存
                wb_webview.destroy();
                wb_webview = null;
            }

            // Pairs with the registration in setContentView.
            EventBus.getDefault().unregister(this);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }


    /**
     * 悬浮菜单拖动相关
     */
    boolean isFirst = true;
    /**
     * Size used for the menu's layout params on ACTION_UP.
     */
    private int width ;
    private int height ;
    /**
     * Drag bounds in pixels, computed on the first touch because that is when the window content's
     * position is known.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * On ACTION_UP the menu's final position is saved as margins only when this is false.
     */
    boolean isClick = true;

    /**
     * ACTION_MOVE moves the menu only while this is true; ACTION_UP resets it to false.
     */
    boolean canRemove = false;

    /**
     * Returns false in every case, so the touch is never consumed and the view's own click
     * handling still gets the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Screen bounds are measured only once, on the first touch, and reused for every drag
        // after it.
        if (isFirst) {
            displayMetrics = getResources().getDisplayMetrics();
            //获取当前屏幕的宽
            screenWidth = displayMetrics.widthPixels;

            Rect rect = new Rect();
            // 顶部偏移（rect未填充，恒为0）
            int statusBarHeight = rect.top;
            // 屏幕高度
            int screenHeightWithoutTitle = displayMetrics.heightPixels;
            // 内容区顶部距离窗口顶部的高度
            int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
            // rect is never filled, so statusBarHeight is 0 and titleBarHeight equals contentTop.
            // The drag height is heightPixels minus contentTop minus 65dp in pixels: with 2000 px,
            // a content top of 100 and 65dp coming to 195 px, screenHeight is 1705.
            int titleBarHeight = contentTop - statusBarHeight;
            // 可拖动区域高度：去掉内容区顶部偏移和底部65dp
            screenHeight = (screenHeightWithoutTitle - (statusBarHeight + titleBarHeight)) - CommonUtil.dip2px(this,65);


            isFirst = false;
        }

        // Only DOWN, MOVE and UP are handled; other actions fall through with no effect.
        int action = event.getAction();

        switch (action) {

            // 手指按屏
            case MotionEvent.ACTION_DOWN:// 捕获手指按下动作

                // Raw coordinates are screen-relative, so they stay stable while the view moves
                // under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();

                break;
            // 滑动
            case MotionEvent.ACTION_MOVE:// 捕获手指触摸移动动作
                if (canRemove) {

                    // Offset since the last handled event; it is applied to all four edges so the
                    // view keeps its size.
                    float disX = event.getRawX() - lastX;
                    float disY = event.getRawY() - lastY;
                    // Float offsets are cut to int, so sub-pixel movement is dropped on each
                    // event.
                    left = (int) (view.getLeft() + disX);
                    top = (int) (view.getTop() + disY);
                    right = (int) (view.getRight() + disX);
                    bottom = (int) (view.getBottom() + disY);
                    //如果左边越界
                    if (left < 0) {
                        // Example: left 10, width 100, disX -30 gives left -20, which is clamped
                        // to left 0 and right 100.
                        left = 0;
                        right = left + view.getWidth();
                    }

                    //如果右边越界
                    if (right > screenWidth) {
                        // Clamped to the right edge by moving left back by the view width, so the
                        // width stays the same.
                        right = screenWidth;
                        left = right - view.getWidth();
                    }

                    //如果顶部越界
                    if (top < 0) {
                        // The top clamp keeps the height by setting bottom from top.
                        top = 0;
                        bottom = top + view.getHeight();
                    }

                    //如果底部越界
                    if (bottom > screenHeight) {
                        // The bottom limit is screenHeight, which already excludes the content top
                        // offset and the 65dp strip.
                        bottom = screenHeight;
                        top = bottom - view.getHeight();
                    }

                    // layout() moves the view at once, but a later layout pass would reset it;
                    // ACTION_UP keeps the position by setting margins.
                    view.layout(left, top, right, bottom);


                    // Reset after each move so the next offset is measured from here.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }

                break;
            // 手指离屏
            case MotionEvent.ACTION_UP:
                // Ends drag mode, so later MOVE events do nothing until canRemove is set again.
                canRemove = false;
                if (!isClick) {

                    // Params are built from the width and height fields.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
                    // Margins are set only after a move has filled in bottom; otherwise the params
                    // carry no offset.
                    if (bottom > 0) {
                        params.setMargins(left, top, 0,0);
                    }
                    ivMenu.setLayoutParams(params);
                }


                break;

        }

        // Returning false also means the WebView can still receive touches that started on this
        // view.
        return false;
    }

    //================================================================================================

    /**
     * 勘察
     */
    private final int WORK_STATUS_SURVEY = 26;
    /**
     * 安装
     */
    private final int WORK_STATUS_INSTALL = 32; //32
    /**
     * 提交结果
     */
    private final int WORK_STATUS_SETTING_OUT = 12; // 12


    /**
     * 分享图片
     */
    private void shareImage() {
    }

    /**
     * 下载图片
     */
    private void downloadImage(String bigImgUrl) {

        // Stops when tryHasFilePermissions reports false, before any file or network work.
        if (!tryHasFilePermissions()) return;

        // Any exception while building paths or starting the request hides the progress dialog and
        // shows a failure toast.
        try {
            //无协议头时补全为http
            if (!bigImgUrl.startsWith("http")) {
                // An address without an http prefix, such as one starting with //, gets http: put
                // in front; a bare path would get it too.
                bigImgUrl = "http:" + bigImgUrl;
            }

            // The file name is everything after the last slash: an address ending in /img/p1.jpg
            // saves as p1.jpg, and a trailing slash gives an empty name.
            String mPhotoName = bigImgUrl.substring(bigImgUrl.lastIndexOf("/") + 1);
            // Files go to workorder/downloadImage under the external storage root, the same folder
            // named in the toasts.
            String mBaseDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/workorder/downloadImage";
            File file = new File(mBaseDownloadPath);
            // The mkdirs result is not checked; a failure shows up later as a download error.
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
            }
            File photo = new File(mBaseDownloadPath, mPhotoName);
            // An existing file with the same name is never downloaded again; only the toast is
            // shown.
            if (!photo.exists()) {
                showProgressDialog();
                // Two custom headers are sent with the GET; FileCallBack writes the body straight
                // to the target file.
                OkHttpUtils
                        .get()
                        .url(bigImgUrl)
                        .addHeader("EHCFOriginTag", "3")
                        .addHeader("AppOpenId", CommonUtil.getDeviceId())
                        .build()
                        .execute(new FileCallBack(mBaseDownloadPath, mPhotoName) {
                            // Download failure hides the progress dialog and shows a toast; no
                            // file path reaches the page.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The dialog is dismissed on the UI thread here.
                                runOnUiThread(() -> {
                                    dismissProgressDialog();
                                });
                                Toast.makeText(mContext, "缓存文件出错", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                Log.d("TAG", "onResponse :" + response.getAbsolutePath());
                                // On success the dialog is hidden and the new file is handed to
                                // the media scanner so gallery apps can see it.
                                dismissProgressDialog();
                                ToastUtils.showToasts("文件已缓存\r\n文件在 '/workorder/downloadImage/' 文件夹下");
                                // KITKAT and newer use MediaScannerConnection; older versions send
                                // a media broadcast instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    String[] paths = new String[]{response.getAbsolutePath()};
                                    MediaScannerConnection.scanFile(CommonWebOrderDetailActivity.this, paths, null, null);
                                } else {
                                    // A directory result triggers a scan of all external storage;
                                    // a single file triggers a scan of that file only.
                                    final Intent intent;
                                    if (response.isDirectory()) {
                                        intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                                        intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                                        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                                    } else {
                                        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.fromFile(response));
                                    }
                                    sendBroadcast(intent);
                                }
                            }
                        });
            } else {
                // A second request for the same name only reports the existing file's location.
                ToastUtils.showToasts("文件已存在,请勿重复缓存\r\n文件在 '/workorder/downloadImage/' 文件夹下");
            }
        } catch (Exception e) {
            // Hides the dialog shown earlier in this method when the exception happened after it
            // was opened.
            dismissProgressDialog();
            ToastUtils.showToasts("图片下载失败，请联系管理员");
            e.printStackTrace();
        }

    }

    
    /**
     * Runs a javascript: string in the current page; every native-to-page call goes through here,
     * and any exception becomes a toast, not a crash.
     */
    private void invokeTheWeb(String js) {
        try {
            // The result is only logged; callers never read it.
            wb_webview.evaluateJavascript(js, s -> {
                LogUtil.i("onReceiveValue " + s);
            });
        }catch (Exception e){
            ToastUtils.showToasts("网页数据传递异常,请稍后再试");
        }
    }
}
