/*
 * Shows an itinerary web page in an X5 WebView and connects it to native image picking, image
 * upload, QR scanning and back navigation. onCreateView inflates the layout and builds the
 * JsInterface, then initView sets up the WebView and its JavaScript bridges, and initData loads
 * the URL (or the error view is shown when offline). A file request from the page opens the
 * gallery; onActivityResult builds an object name, uploadImage sends the picked file to OSS, and
 * the URL goes back to the page through getUploadImgUrl. Scan results and map returns also reach
 * the page through invokeTheWeb. Every path shares wb_webview, which onDestroy destroys and sets
 * to null.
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
import android.webkit.JavascriptInterface;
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
import com.altetro.onecar.activity.web.WebMapDetailActivity;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.api.webJs.WebMapJsInterface;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.VmsOSSUtils;
import com.altetro.onecar.utils.WebCacheUtils;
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

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class JrPaiChengFragment extends BaseFragment {




    private String url="https://app.example/#/generalBusiness/itineraryPlan?type=1&fromMain=true";

    /**
     * Public and shared by the page bridges, the Close callback and invokeTheWeb; it is null after
     * onDestroy.
     */
    public WebView wb_webview;

    private View view;
    private ImageView ivLeft;
    private SafeTextView tvTitle;
    private LinearLayout llTop;
    private View errorLayout; // 默认页面
    private ImageView ivErrorImage; // 图片
    private TextView tvErrorDesc, tvReload; // 描述、刷新
    //js interface
    private JsInterface jsInterface;
    /**
     * 选择图片请求码
     */
    public static final int REQ_CODE_SELECT_IMAGE = 1;
    /**
     * 扫描二维码请求码
     */
    public static final int REQ_CODE_SCAN_QR_CODE = 2;
    /**
     * setView inflates fragment_vms and the JsInterface is created before initView, because
     * initView registers that object as the NativeInterface bridge.
     */
    @Override
    public void onCreateView(ViewGroup viewGroup) {
        view= setView(R.layout.fragment_vms,viewGroup,"");

        wb_webview = view.findViewById(R.id.xWebViews);
        jsInterface=new JsInterface(getContext(), getActivity(),"1002");
        initView();
    }
    private void initView() {
        FinancialActBean targetActBean = new FinancialActBean();
        targetActBean.setSuitFunctionCode("myToDoOrder_1002");

        llTop = view.findViewById(R.id.ll_top);
        ivLeft = llTop.findViewById(R.id.image_left);
        tvTitle = llTop.findViewById(R.id.tvTitle);

        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);


        // The title-bar back arrow walks only the WebView's history and does nothing once there is
        // no previous page.
        ivLeft.setOnClickListener(view -> {
                if (wb_webview.canGoBack()) {
                    wb_webview.goBack(); // goBack()表示返回WebView的上一页面
                }
        });
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // The reload button goes through initData again, which reloads the URL, hides the error
        // view and installs a new WebViewClient.
        tvReload.setOnClickListener(view -> initData());//刷新
        //智能缓存
        WebSettings webSettings = wb_webview.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        WebCacheUtils.webCacheController(new WeakReference<>(getActivity()), wb_webview);
        wb_webview.getSettings().setJavaScriptEnabled(true);
        wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);//设置wb_webview支持插件

        wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置自适应屏幕
        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        wb_webview.getSettings().setDomStorageEnabled(true);//设置是否开启本地DOM存储
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);//开启定位
        wb_webview.getSettings().setAllowFileAccess(true);
        // Three bridges are exposed to page scripts: NativeInterface, NativeInterfaceBack
        // (Close.back) and NativeInterfaceMap. They are registered here, before initData calls
        // loadUrl.
        wb_webview.addJavascriptInterface(jsInterface,  "NativeInterface"); // 供H5页面调用，原生app给html的接口，接口名是：NativeInterface
        wb_webview.addJavascriptInterface(new Close(), "NativeInterfaceBack");
        //地图调用android接口webView
        wb_webview.addJavascriptInterface(new WebMapJsInterface(this,wb_webview, getActivity(),targetActBean,true),
                "NativeInterfaceMap");
        // PQChromeClient takes over file-chooser requests from the page and sends them to the
        // native gallery.
        wb_webview.setWebChromeClient(new PQChromeClient());
        wb_webview.getSettings().setDomStorageEnabled(true);//设置是否开启本地DOM存储
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);//开启定位
        wb_webview.getSettings().setAllowFileAccess(true);
        wb_webview.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        wb_webview.canGoBack();
        // Remote inspection of web contents is on only when the app is built with the debuggable
        // flag.
        WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


        // When there is no connection at start, no URL is loaded and the error view is shown; the
        // page is loaded only after the user taps reload.
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToasts("请检查您的网络");
            showNetErrorView();
        } else {
            initData();
        }

    }
    public void showNetErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * hideErrorView runs right after loadUrl, so a page shown again after an error appears without
     * the error overlay.
     */
    private void initData() {
        wb_webview.loadUrl(url);
        hideErrorView();
        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.e("test", "onPageFinished ");
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // 证书无效时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LogUtil.i("网页加载错误:" + errorCode + "--" + description);
                // From SDK 23 on, this older overload only logs. The error view and toast then
                // come from the request-based overload below, which keeps the error display to
                // main-frame failures.
                if (Build.VERSION.SDK_INT >= 23)
                    return;
                showNetErrorView();
                ToastUtils.showToasts("网页加载错误，errorCode:" + errorCode + "  errorDesc:" + description);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // A failed sub-resource such as an image or script does not replace the page with
                // the error view; only a failed main document does.
                if (request.isForMainFrame()) {
                    LogUtil.i("网页加载错误:" + error.getErrorCode() + "--" + error.getDescription());
                    showNetErrorView();
                    ToastUtils.showToasts("网页加载错误，errorCode:" + error.getErrorCode() + "  errorDesc:" + error.getDescription());
                }
            }
        });
    }



    /**
     * 扫描二维码
     */
    public void scanQRCode() {
        // Returns without scanning when tryHasCameraPermission reports false. The scan result is
        // handled under REQ_CODE_SCAN_QR_CODE in onActivityResult.
        if (!tryHasCameraPermission())return;
        ScanUtil.startScan(getActivity(), REQ_CODE_SCAN_QR_CODE,
                new HmsScanAnalyzerOptions.Creator().create());
    }


    /**
     * 选择图片
     */
    public void selectImage() {
        // Uses the same camera permission check as scanning before it opens the gallery. Exactly
        // one image can be chosen, and it comes back under REQ_CODE_SELECT_IMAGE.
        if (!tryHasCameraPermission())return;
        // 进入相册
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(1)// 最大图片选择数量
                .previewImage(true)// 是否可预览图片
                .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .compress(false)// 是否压缩
                .enableCrop(false)
                .forResult(REQ_CODE_SELECT_IMAGE);//结果回调onActivityResult code
    }


    /**
     * fileName is the OSS object path built in onActivityResult and path is the local file. The
     * callbacks return on the UI thread, and both the success and failure paths close the progress
     * dialog that onActivityResult opened.
     */
    private void uploadImage(String fileName, String path) {
        VmsOSSUtils.getInstance().upImage(getAct(), new VmsOSSUtils.OssUpdateCallback() {

            @Override
            public void inProgress(long progress, long zong) {
            }

            @Override
            public void successImg(String fileName, String imgUrl) {
                getAct().runOnUiThread(() -> {
                    dismissProgressDialog();
                    // Only an imgUrl that differs from the upload-failure text is passed to the
                    // page's getUploadImgUrl; a URL u turns into javascript:getUploadImgUrl("u").
                    if (!TextUtils.equals(imgUrl, "上传失败")) {
                        String json = "javascript:getUploadImgUrl(\"" + imgUrl + "\")";
                        invokeTheWeb(json);
                    }
                });
            }

            @Override
            public void successVideo(String videoUrl) {
            }

            @Override
            public void failureImg(String errMsg) {
                getAct().runOnUiThread(() -> {
                    dismissProgressDialog();
                    ToastUtils.showToasts(errMsg);
                });
            }
        }, fileName, path, "VMS Upload Image");
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_SELECT_IMAGE) {//选择图片回调
                if (data != null) {
                    List<LocalMedia> imsgList = PictureSelector.obtainMultipleResult(data);
                    if (imsgList.size()>0){
                        // One progress dialog covers the whole batch, and each upload callback
                        // dismisses it. With maxSelectNum(1) the batch holds a single image.
                        showProgressDialog();
                        for (LocalMedia img:imsgList) {
                            String path=img.getRealPath();
                            // The real path is used first, with getPath as the fallback when the
                            // real path is empty.
                            if (TextUtils.isEmpty(path))path=img.getPath();
                            // The object name is the folder WareHouseCenterV2/yyyy/MM/dd/, then a
                            // yyyyMMdd_HHmmss stamp in the China locale, then a random number from
                            // 0 to 999, then the suffix that getFileType returns for the file
                            // name.
                            String imgName = "WareHouseCenterV2/"
                                    + DateFormat.format("yyyy/MM/dd/", Calendar.getInstance(Locale.CHINA))
                                    + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
                                    + new Random().nextInt(1000) + getFileType(img.getFileName());
                            uploadImage(imgName,path);


                        }
                    }
                }
            } else if (requestCode == REQ_CODE_SCAN_QR_CODE) {//扫条形码回调
                if (data != null) {
                    HmsScan hmsScan=data.getParcelableExtra("SCAN_RESULT");
                    if (hmsScan != null) {
                        String value = hmsScan.getOriginalValue();
                        // A null decode becomes an empty string, so the page still receives
                        // getScanResult("").
                        if (value==null)value="";
                        // Line breaks become semicolons, so a multi-line code such as "A\nB"
                        // reaches the page as "A;B" and the literal stays on one line.
                        if (value.contains("\n"))value= value.replaceAll("\n",";");
                        if (value.contains("\r"))value= value.replaceAll("\r",";");
                        // 转义反斜杠和引号，避免扫码内容破坏js字符串
                        value = value.replace("\\", "\\\\").replace("\"", "\\\"");
                        String json="javascript:getScanResult(\""+ value+"\")";
                        LogUtil.i("js----->" +json );
                        invokeTheWeb(json);
                    } else {
                        Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }else if (requestCode==WebMapDetailActivity.MAP_RESULT_CODE){
                invokeTheWeb("javascript:initMap()");
            }
        }
    }


    @Override
    public void onDestroy() {

        // Loading stops, child views are removed and the client is detached before destroy().
        // Setting the reference to null makes Close.back skip navigation, and it makes
        // invokeTheWeb fail into its toast.
        try {
            //销毁WebView
            if (wb_webview != null) {
                wb_webview.stopLoading();
                wb_webview.removeAllViewsInLayout();
                wb_webview.removeAllViews();
                wb_webview.setWebViewClient(null);
                wb_webview.destroy();
                wb_webview = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            // In finally so the superclass teardown still runs when WebView cleanup throws.
            super.onDestroy();
        }
    }
    /**
     * 执行外部js
     */
    public void invokeTheWeb(String json) {
        LogUtil.i("VMS接口主动调用js方法：" + json);

        try {
            // The javascript: string is evaluated and the script's return value is only logged.
            // Any exception, including a null WebView after onDestroy, is turned into a toast.
            wb_webview.evaluateJavascript(json, value ->  LogUtil.i( "onReceiveValue " +value));
        } catch (Exception e) {
            ToastUtils.showToasts("网页数据传递异常,请稍后再试");
        }

    }

    /**
     * 网页请求选择文件时打开相册
     */
    public class PQChromeClient extends WebChromeClient  {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (filePathCallback != null) {
                // 图片经上传后通过getUploadImgUrl回传，这里先结束本次选择，避免后续请求被阻塞
                filePathCallback.onReceiveValue(null);
                selectImage();//选择图片
                }
            // Returns true even when filePathCallback is null, so the WebView never shows its own
            // chooser for this page.
            return true;
        }

    }
    public class Close {
        @JavascriptInterface
        public void back() {
            // JavascriptInterface methods are called off the UI thread, so the navigation is
            // posted to the UI thread, and the null check covers a call that arrives after
            // onDestroy.
            getActivity().runOnUiThread(() -> {
                if (wb_webview != null && wb_webview.canGoBack()) {
                    wb_webview.goBack(); // goBack()表示返回WebView的上一页面
                }
            });
        }
    }

}
