/*
 * Hosts a fixed web page in a Tencent X5 WebView and lets the page call into the app through a
 * bridge named NativeInterface. Its sendVersionCode shows the code and saves it in shared
 * preferences. The overridden setContentView inflates the layout and runs initView. Only when the
 * network is up, initView configures the WebView, starts loading the page, then installs clients
 * that set the screen title and report load errors. onCreate registers two result launchers whose
 * returned file lists are logged once the activity is confirmed alive. A drop-down menu opens
 * another instance of this screen with tag createOrder, or SmallToolActivity.
 */
package com.altetro.onecar.activity.web;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.api.webJs.FileJsInterface;
import com.altetro.onecar.base.BaseWebActivity;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.AndroidBug5497Workaround;
import com.altetro.onecar.view.LyLineView;
import com.altetro.onecar.view.SuspendMenuPopWindow;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class WebOrderDetailActivityTest extends BaseWebActivity {
    /**
     * Filled by the generated WebOrderDetailActivityTest_ViewBinding, which throws if any of these
     * ids is missing from the layout.
     */
    @BindView(R.id.ch_timer)
    Chronometer ch_timer;
    @BindView(R.id.lyview)
    LyLineView lyview;
    @BindView(R.id.btn_start)
    ImageView btn_start;

    @BindView(R.id.btn_stop)
    ImageView btn_stop;
    @BindView(R.id.rl_record)
    RelativeLayout rl_record;

    @BindView(R.id.tv_music_time)
    TextView tv_music_time;
    @BindView(R.id.sb_musice_seekbar)
    SeekBar sb_musice_seekbar;
    @BindView(R.id.btn_paly_start)
    ImageView btn_paly_start;

    @BindView(R.id.btn_play_stop)
    ImageView btn_play_stop;
    @BindView(R.id.rl_music_player)
    RelativeLayout rl_music_player;
    @BindView(R.id.ll_add_record)
    RelativeLayout ll_add_record;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    /**
     * Looked up by hand in initView from the xWebViews id rather than bound.
     */
    private WebView wb_webview;

    /**
     * Compared with serviceAgreement and privacyAgreement to keep the page title off those
     * screens; nothing here reassigns it, so titles are always applied.
     */
    private String tag = "tag";
    /**
     * When true, showMenu skips the pop-up and opens SmallToolActivity directly.
     */
    private boolean onlyToolsBtn = false;

    private boolean isRefreshShow = false;
    private boolean mIsWaterBack = false;

    private int size = 0;

    /**
     * Shared-preferences key under which sendVersionCode stores the code sent by the page.
     */
    private String webLocalKey = "testWebKey";  //测试用的本地key
    private String detailType = "";
    /**
     * Built on first use in showMenu and reused afterwards.
     */
    private SuspendMenuPopWindow popWindow;


    /**
     * Both launchers are registered in onCreate because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private ActivityResultLauncher<Intent> launcher;
    private ActivityResultLauncher<Intent> launcherForVideo;
    /**
     * Created only when initView finds a network connection, so it stays null offline.
     */
    private FileJsInterface fileJsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            Intent data = result.getData();
            if (resultCode == RESULT_OK && data != null) {
                // Both launchers read the returned items from the successFileList extra.
                ArrayList fileList = data.getParcelableArrayListExtra("successFileList");
                // The callback can arrive after the activity is gone, so it stops before touching
                // the WebView.
                if (isDestroyed()) return;
                if (wb_webview == null) return;
                LogUtil.i("回传的图片" + GsonUtil.toJson(fileList));
                runOnUiThread(() -> { });
            }
        });
        launcherForVideo = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            Intent data = result.getData();

            if (resultCode == RESULT_OK && data != null) {
                ArrayList videoList = data.getParcelableArrayListExtra("successFileList");
                if (isDestroyed()) return;
                if (wb_webview == null) return;
                LogUtil.i("回传的图片" + GsonUtil.toJson(videoList));
                runOnUiThread(() -> { });
            }
        });
    }

    @Override
    protected void setContentView() {
        try {
            // An exception from this helper is only printed, so the layout is still inflated.
            AndroidBug5497Workaround.assistActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must precede initView, which finds xWebViews and the bound views in this layout.
        setView(R.layout.activity_web_order_detail, true);
        initView();
        // The add-record views are hidden on this screen.
        ll_add_record.setVisibility(View.GONE);
        rl_add.setVisibility(View.GONE);
    }


    private void initView() {
        wb_webview = findViewById(R.id.xWebViews);
        leftImag.setOnClickListener(v -> onBackPressed());

        getIntent();

        // Offline, the WebView is left with no settings, no page and no clients, and only a toast
        // is shown.
        if (NetUtil.isNetworkConnected()) {
            fileJsInterface = new FileJsInterface(this, this);

            wb_webview.getSettings().setDefaultTextEncodingName("utf-8");
            wb_webview.getSettings().setCacheMode(1);
            wb_webview.getSettings().setJavaScriptEnabled(true);
            wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
            wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // Pages reach this object as window.NativeInterface; calls depend on JavaScript being
            // enabled above.
            wb_webview.addJavascriptInterface(new TestVersion(), "NativeInterface");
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
            // Remote inspection of the page is turned on only for builds flagged debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            wb_webview.loadUrl("https://sdf.a.example/#/pic");

            // The clients are installed after loadUrl has been issued.
            initData();
        } else {
            ToastUtils.showToasts("请检查您的网络");
        }
    }

    /**
     * JavaScript-callable close that finishes this screen with RESULT_OK; bridge calls arrive off
     * the main thread, so the work is posted to it.
     */
    public class Close{
        @JavascriptInterface
        public void close() {
            runOnUiThread(()->{
                setResult(RESULT_OK);
                finish();
            });

        }
    }

    /**
     * 清除WebView缓存
     */
    private void clearWebViewCache() {
        // Passing true also removes disk cache files, not only memory.
        wb_webview.clearCache(true);
        wb_webview.clearFormData();
        wb_webview.clearHistory();
        wb_webview.clearSslPreferences();

        //remove cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means removal completes asynchronously; flush then writes the cookie
        // store to disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }


    private void initData() {
        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
                String title = webView.getTitle();
                // The document title is applied once loading finishes, unless tag names an
                // agreement screen.
                if (!TextUtils.equals("serviceAgreement", tag) && !TextUtils.equals("privacyAgreement", tag)) {
                    setTitle(title);
                }
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // 证书无效时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int i, String s, String s1) {
                // Legacy error callback: on API 23 and up it only logs, because the request-based
                // overload below also fires there and shows the toast.
                super.onReceivedError(webView, i, s, s1);

                LogUtil.i("网页加载错误:" + i + "--" + s);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    return;
                }
                ToastUtils.showToasts("网页加载错误，errorCode:" + i + "  errorDesc:" + s);

            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only main-frame failures are reported; failed images or scripts stay silent.
                if (webResourceRequest.isForMainFrame()) {
                    LogUtil.i("网页加载错误:" + webResourceError.getErrorCode() + "--" + webResourceError.getDescription());
                    ToastUtils.showToasts("网页加载错误，errorCode:" + webResourceError.getErrorCode() + "  errorDesc:" + webResourceError.getDescription());
                }
            }
        });
        wb_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Titles reported by the page as they arrive use the same agreement filter as
                // onPageFinished.
                if (!TextUtils.equals("serviceAgreement", tag) && !TextUtils.equals("privacyAgreement", tag)) {
                    setTitle(s);
                }
            }
        });
    }

    /**
     * 显示下拉菜单
     *
     * @param v
     */
    private void showMenu(View v) {
        // onlyToolsBtn bypasses the pop-up entirely.
        if (onlyToolsBtn) {
            startActivity(SmallToolActivity.class);
        } else {
            if (popWindow == null) {
                // Items arrive as their display text, so the case labels must match the menu's
                // strings exactly.
                popWindow = new SuspendMenuPopWindow(getActivity(), s -> {
                    switch (s) {
                        case "新工单":
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", "createOrder");          //添加工单传递tag信息
                            // Opens another instance of this same activity.
                            startActivity(WebOrderDetailActivityTest.class, bundle);
                            break;
                        case "小工具":
                            startActivity(SmallToolActivity.class);
                            break;
                        default:
                            break;
                    }
                });
            }
            // Anchored to ivMenu, whatever view v was clicked.
            popWindow.showAtDropDownRight(ivMenu);
        }
    }

    /**
     * Registered as NativeInterface in initView; its method is called on a bridge thread.
     */
    private class TestVersion {
        @JavascriptInterface
        public void sendVersionCode(String code) {
            // The toast and the preference write are both done on the main thread.
            runOnUiThread(() -> {
                ToastUtils.showToasts("显示下版本号" + code);
                // Each later call overwrites the stored code.
                SharePreferenceUtils.setString(WebOrderDetailActivityTest.this, webLocalKey, code);
            });
        }

    }
}
