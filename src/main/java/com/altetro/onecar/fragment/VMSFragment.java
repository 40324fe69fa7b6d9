/*
 * Shows a web-based warehouse management page in an embedded WebView and links it to native
 * scanning and image upload. onCreateView inflates the layout and creates the JS bridge, then
 * initView configures the WebView and either loads the home URL through initData or shows the
 * network-error layout. The page's file chooser is routed to selectImage, and scanQRCode opens the
 * scanner. Results arrive in onActivityResult: picked images are uploaded through VmsOSSUtils, and
 * the remote URL or the scanned text is handed back to the page as a JavaScript call through
 * vmsJsInterface.invokeTheWeb. onPageFinished hides the title bar on the home page and shows it on
 * sub-pages.
 */
package com.altetro.onecar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.MainActivity;
import com.altetro.onecar.api.VMSJsInterface;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.VmsOSSUtils;
import com.altetro.onecar.view.SafeTextView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * @description VMS仓库管理
 */
public class VMSFragment extends BaseFragment {
    /**
     * onActivityResult matches this code against the scan result, so it must stay different from
     * REQ_CODE_SELECT_IMAGE.
     */
    public static final int REQ_CODE_SCAN_QR_CODE = 2;//扫码
    //图片回调结果
    public static final int REQ_CODE_SELECT_IMAGE = 1;//选择图片
    /**
     * Assigned in onCreateView and set to null in onDestroy.
     */
    public WebView wb_webview;

    /**
     * Loaded by initData. onPageFinished also uses it as a substring to decide whether the current
     * page is the home page.
     */
    private String url = "https://wms-admin.example/#/home";

    private LinearLayout llTop;
    private ImageView ivLeft;
    private SafeTextView tvTitle;
    /**
     * Created with this fragment. It is exposed to the page as NativeInterface and carries scan
     * and upload results back into the page.
     */
    private VMSJsInterface vmsJsInterface;
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    /**
     * Root view returned by setView. initView looks up every child view from it, so it must be set
     * before initView runs.
     */
    private View view;

    @Override
    public void onCreateView(ViewGroup container) {
        view = setView(R.layout.fragment_vms, container, "");
        wb_webview = view.findViewById(R.id.xWebViews);
        // Must exist before initView, which registers it with addJavascriptInterface.
        vmsJsInterface = new VMSJsInterface(this);
        initView();
    }




    private void initView() {
        llTop = view.findViewById(R.id.ll_top);
        ivLeft = llTop.findViewById(R.id.image_left);
        tvTitle = llTop.findViewById(R.id.tvTitle);
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        // Back only moves through the WebView's own history. With no history, the tap does
        // nothing.
        ivLeft.setOnClickListener(view -> {
            if (wb_webview.canGoBack()) {
                wb_webview.goBack();
            }
        });

        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // Retry goes straight to initData, which hides the error layout and reloads without
        // checking the network again.
        tvReload.setOnClickListener(view -> initData());


        wb_webview.getSettings().setDefaultTextEncodingName("utf-8"); //设置默认为utf-8
        wb_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存模式为不缓存html
        wb_webview.getSettings().setJavaScriptEnabled(true);  // 启用JavaScript
        wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
        wb_webview.getSettings().setDomStorageEnabled(true);//开启DOM
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);


        // The page script reaches vmsJsInterface through the global name NativeInterface. It is
        // registered here, before initData loads the URL.
        wb_webview.addJavascriptInterface(vmsJsInterface, "NativeInterface");
        // Sends the page's file-input requests to selectImage instead of the system chooser.
        wb_webview.setWebChromeClient(new PQChromeClient());


        wb_webview.getSettings().setDomStorageEnabled(true);//开启DOM
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);

        WebSettings ws = wb_webview.getSettings();//网页缓存
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        wb_webview.canGoBack();
        //开启调试模式
        WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // When the device is offline at startup, nothing is loaded. The error layout stays up
        // until the user taps reload.
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToasts("请检查您的网络");
            showNetErrorView();
        } else {
            initData();
        }


    }

    //网页加载错误
    public void showNetErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    //隐藏错误页面视图
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }


    /**
     * Each call loads the home URL, hides the error layout and installs a fresh WebViewClient,
     * replacing the one from the previous load.
     */
    private void initData() {
        wb_webview.loadUrl(url);
        hideErrorView();
        wb_webview.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("test", "onPageFinished ");
                super.onPageFinished(view, url);
                String title = view.getTitle();
                tvTitle.showText(title);
                // The parameter url shadows the field, so the field is read through
                // VMSFragment.this. For example, ".../#/home?tab=1" contains the home URL, so home
                // is true: the top bar is hidden and MainActivity gets true. A page such as
                // ".../#/stock" shows the top bar with the back arrow and the page title.
                boolean home = url.contains(VMSFragment.this.url);
                ((MainActivity) getActivity()).setBottomState(home);
                llTop.setVisibility(home ? View.GONE : View.VISIBLE);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.i("网页加载错误:" + errorCode + "--" + description);

                // On API 23 and above, this legacy overload only logs. The error layout and toast
                // then come only from the request-based overload below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }

                showNetErrorView();

                ToastUtils.showToasts("网页加载错误，errorCode:" + errorCode + "  errorDesc:" + description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failing main document shows the error layout. Failed sub-resources such
                // as images or scripts are ignored.
                if (request.isForMainFrame()) {
                    //是否为主页面
                    LogUtil.i("网页加载错误:" + error.getErrorCode() + "--" + error.getDescription());

                    showNetErrorView();

                    ToastUtils.showToasts("网页加载错误，errorCode:" + error.getErrorCode() + "  errorDesc:" + error.getDescription());
                }

            }


        });

    }

    //扫码
    public void scanQRCode() {
        // When the camera permission check in BaseFragment returns false, no scan is started.
        if (!tryHasCameraPermission()) return;
        //获取默认参数配置
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
        // The activity starts the scanner with default options. onActivityResult picks out the
        // result by REQ_CODE_SCAN_QR_CODE.
        ScanUtil.startScan(getActivity(), REQ_CODE_SCAN_QR_CODE, options);
    }

    //选择图片
    public void selectImage() {
        // Picking an image is gated by the same camera permission check as scanning.
        if (!tryHasCameraPermission()) return;

        // Exactly one image is selected, with no compression or crop, so the original file is
        // uploaded. The result comes back under REQ_CODE_SELECT_IMAGE.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())//仅图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .minSelectNum(1)
                .maxSelectNum(1)
                .isPreviewImage(true)
                .isAndroidQTransform(false)
                .compress(false)
                .enableCrop(false)
                .forResult(REQ_CODE_SELECT_IMAGE);
    }

    //上传到OSS
    private void uploadImage(String file, String url) {
        // file is the remote object key and url is the local path. Each callback switches to the
        // UI thread before touching the dialog or the page.
        VmsOSSUtils.getInstance().upImage(getAct(), new VmsOSSUtils.OssUpdateCallback() {
            @Override
            public void successImg(String fileName, String url) {
                getAct().runOnUiThread(() -> {
                    dismissProgressDialog();
                    // The literal "上传失败" in the url argument marks a failed upload. In that case
                    // the dialog is closed but the page is not called.
                    if (!TextUtils.equals("上传失败", url)) {
                        //调用网页
                        String js = "javascript:getUploadImgUrl(\"" + escapeJsString(url) + "\")";
                        vmsJsInterface.invokeTheWeb(js);
                    }
                });
            }

            @Override
            public void successVideo(String url) {
            }

            @Override
            public void failureImg(String msg) {
                getAct().runOnUiThread(() -> {
                    dismissProgressDialog();
                    ToastUtils.showToasts(msg);
                });
            }

            @Override
            public void inProgress(long currentSize, long totalSize) {
            }
        }, file, url, "VMS Upload Image");
    }

    //转义为js字符串内容
    private static String escapeJsString(String value) {
        // A null value becomes an empty JavaScript string.
        if (value == null) return "";
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    //回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQ_CODE_SELECT_IMAGE) {
            if (data != null) {
                List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                if (select.size() > 0) {
                    // One progress dialog covers the batch. The first upload callback closes it.
                    showProgressDialog();
                    for (LocalMedia media : select) {
                        String url = media.getRealPath();
                        // When the real path is empty, the selector's own path is used.
                        if (TextUtils.isEmpty(url)) url = media.getPath();
                        // The key is "WareHouseCenterV2/" + a yyyy/MM/dd/ folder + a
                        // yyyyMMdd_HHmmss stamp + a random 0–999 suffix (not zero-padded). The
                        // suffix lowers the chance that two uploads in the same second collide.
                        // Each part reads a new Calendar.
                        String remoteFile = "WareHouseCenterV2/" + DateFormat.format("yyyy/MM/dd/", Calendar.getInstance(Locale.CHINA)) + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + new Random().nextInt(1000);
                        // Appends the extension that getFileType derives from the media file name.
                        remoteFile += getFileType(media.getFileName());
                        uploadImage(remoteFile, url);
                    }
                }
            }
        } else if (requestCode == REQ_CODE_SCAN_QR_CODE) {
            if (data != null) {
                Object obj = data.getParcelableExtra(ScanUtil.RESULT);
                // A missing or non-HmsScan extra is reported with a toast, and nothing is sent to
                // the page.
                if (obj instanceof HmsScan) {
                    String originalValue = ((HmsScan) obj).getOriginalValue();
                    originalValue = originalValue != null ? originalValue : "";
                    // Line breaks become ';' so the value stays on one line inside the JS string.
                    // For example, "a\r\nb" ends as "a;;b".
                    if (originalValue.contains("\n")) {
                        originalValue = originalValue.replaceAll("\n", ";");
                    }
                    if (originalValue.contains("\r")) {
                        originalValue = originalValue.replaceAll("\r", ";");
                    }
                    // 转义后再拼入js字符串
                    originalValue = originalValue.replace("\\", "\\\\").replace("\"", "\\\"");
                    //取到扫码数据返回
                    String js = "javascript:getScanResult(\"" + originalValue + "\")";
                    LogUtil.i("js----->" + js);
                    vmsJsInterface.invokeTheWeb(js);
                } else {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Teardown runs inside try so that a failure still reaches super.onDestroy in finally.
        try {
            if (wb_webview != null) {
                wb_webview.stopLoading();//停止加载
                wb_webview.removeAllViewsInLayout();
                wb_webview.removeAllViews();
                // The client is detached before destroy so that late callbacks don't touch this
                // fragment's views.
                wb_webview.setWebViewClient(null);
                wb_webview.destroy();
                // Cleared so that a later onDestroy skips the teardown.
                wb_webview = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    /**
     * Replaces the page's file chooser with the native single-image picker. The picked image goes
     * through upload, and the page receives the remote URL.
     */
    public class PQChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // Returning true claims the chooser. filePathCallback is answered with no files at once;
            // the image reaches the page later through getUploadImgUrl.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                // If the permission check fails here, no picker opens and the page receives
                // nothing further.
                selectImage();

            }
            return true;
        }
    }
}
