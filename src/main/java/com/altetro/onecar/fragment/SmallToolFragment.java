/*
 * Hosts a Tencent X5 WebView that shows a tools web page and links it to native features. Four
 * JavaScript bridge objects let the page start a code scan, pick and upload an image, open another
 * web page, open the dialer or finish the activity. Results come back through onActivityResult and
 * are pushed into the page with evaluateJavascript calls to getScanResult or getUploadImgUrl. The
 * page's file chooser is answered through a stored ValueCallback. Two global-layout listeners
 * track the soft keyboard and resize the WebView, and onDestroy removes them and tears the WebView
 * down.
 */
package com.altetro.onecar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.ml.scan.HmsScan;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.utils.L;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.file.CustomScanActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WebCacheUtils;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 小工具
 */
public class SmallToolFragment extends BaseFragment {
    /**
     * Root view returned by setView in onCreateView; initView looks up the error layout inside it,
     * so it must be assigned before initView runs.
     */
    private View view;
    private WebView wb_webview;
    public String id;
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc, tvReload;
    private String orderId, tag, orderType;
    /**
     * Set to true by either onReceivedError override; onPageFinished makes the WebView visible
     * only while this is still false.
     */
    private boolean mIsLoadError = false; // 标志位标记网页是否加载错误
    private LinearLayout llParent;
    /**
     * Height of llParent, captured after the first layout pass and used to restore the WebView
     * when the keyboard closes; while it is 0 the root listener skips restoring.
     */
    private int webViewHeight;

    @Override
    public void onCreateView(ViewGroup group) {
        view = setView(R.layout.fragment_small, group, "小工具");
        wb_webview = view.findViewById(R.id.xWebViews);
        llParent = view.findViewById(R.id.ll_parent);
        initView();
    }

    /**
     * Sets up the error views and WebView settings, registers the four bridge objects, then loads
     * the page. Without a network it shows the error view and returns early, which also skips the
     * height capture and both keyboard listeners.
     */
    private void initView() {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // Reload goes through initData, so a retry also hides the error layout again.
        tvReload.setOnClickListener(v -> initData("http://serviceplatform.example/#/tools"));
        wb_webview.getSettings().setDefaultTextEncodingName("utf-8");
        WebCacheUtils.webCacheController(new WeakReference<Activity>(getActivity()), wb_webview);
        wb_webview.getSettings().setJavaScriptEnabled(true);  //设置能够解析Javascript
        wb_webview.getSettings().setPluginState(WebSettings.PluginState.ON);  //设置启用插件
        wb_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //设置布局算法
        jsInterface = new JsInterface(getActivity(), getActivity());
        // The page reaches each object as a global under the given name, and can call only the
        // methods marked @JavascriptInterface.
        wb_webview.addJavascriptInterface(jsInterface, "NativeInterface");
        wb_webview.addJavascriptInterface(new openScan(), "NativeInterfaceOpen");
        wb_webview.addJavascriptInterface(new CallPhone(), "NativeInterfaceCallPhone");
        wb_webview.addJavascriptInterface(new Close(), "NativeInterfaceBack");
        wb_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//js可以打开新的窗口
        wb_webview.getSettings().setDomStorageEnabled(true);//开启html5缓存
        wb_webview.getSettings().setDatabaseEnabled(true);//开启数据库缓存
        wb_webview.getSettings().setGeolocationEnabled(true);//开启定位
        wb_webview.getSettings().setAllowFileAccess(true);//开启对文件操作
        wb_webview.setWebChromeClient(new PQChromeClient()); //设置 chromeClient
        wb_webview.getSettings().setDomStorageEnabled(true);
        wb_webview.getSettings().setDatabaseEnabled(true);
        wb_webview.getSettings().setGeolocationEnabled(true);
        wb_webview.getSettings().setAllowFileAccess(true);
        wb_webview.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        wb_webview.canGoBack();
        // Remote WebView debugging is switched on only when the application's debuggable flag is
        // set.
        WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (!NetUtil.isNetworkConnected()) {
            ToastUtils.showToasts("请检查您的网络");
            showNetErrorView();
            return;
        }
        initData("http://serviceplatform.example/#/tools");


        // Posting defers the read until after layout, so getHeight returns the measured height
        // rather than 0.
        llParent.post(new Runnable() {
            @Override
            public void run() {
                int height = llParent.getHeight();
                webViewHeight = height;
            }
        });
        initKeyboard();
        setListenerToRootView();
    }

    private void initKeyboard() {
        // 注册键盘监听
        addOnSoftKeyBoardVisibleListener();
    }

    //显示网络错误view
    public void showNetErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    //隐藏网络错误View
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化wb_webview
     */
    @SuppressLint("JavascriptInterface")
    private void initData(String url) {
        //加载需要显示的网页
        wb_webview.loadUrl(url);
        // Each load hides the error layout; a failed load does not show it again and only toasts.
        hideErrorView();
        // 设置Web视图
        wb_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.e("test", "onPageFinished ");
                if (!mIsLoadError) {
                    wb_webview.setVisibility(View.VISIBLE);
                    mIsLoadError = false;
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // 证书错误时交由默认处理（取消加载），不再忽略错误继续加载
                super.onReceivedSslError(webView, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.i("网页加载错误:" + errorCode + "--" + description);
                int uiSdkInt = Build.VERSION.SDK_INT;
                if (uiSdkInt >= 23) {
                    return;
                }
                mIsLoadError = true;
                ToastUtils.showToasts("网页加载错误，errorCode:" + errorCode + "  errorDesc:" + description);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                // 只处理主页面的加载错误
                if (webResourceRequest.isForMainFrame()) {
                    LogUtil.i("网页加载错误:" + error.getErrorCode() + "--" + error.getDescription());
                    // 标记网页加载错误
                    mIsLoadError = true;
                    ToastUtils.showToasts("网页加载错误，errorCode:" + error.getErrorCode() + "  errorDesc:" + error.getDescription());
                }
            }

        });
    }

    private JsInterface jsInterface;

    //-------------------------图片选取---------------------------
    public static final int REQUEST_CODE = 111;
    /**
     * Request code for the file-chooser picker started by selectImage.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 1;
    /**
     * Request code for the PictureSelector gallery whose pick is uploaded by doUploadImage.
     */
    private static final int REQUEST_FOR_CHOOSE_IMG = 122;

    /**
     * 对图片进行 选取
     */
    private void doSelectImage() {
        if (!tryHasCameraPermission()) {
            return;
        }
        PictureSelector
                .create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(1)
                .isPreviewImage(true)
                .isAndroidQTransform(false)
                .compress(false)
                .enableCrop(false)
                .isPageStrategy(true, 40, true)
                .isAutomaticTitleRecyclerTop(true)
                .forResult(REQUEST_FOR_CHOOSE_IMG);
    }

    /**
     * Answers the page's file chooser. Without permission it completes the pending callback with
     * null and clears it, so the WebView is not left waiting; otherwise it starts a single-select
     * picker that also offers the camera.
     */
    private void selectImage() {
        if (!tryHasCameraPermission()) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            return;
        }
        // 选择图片
        MultiImageSelector selector = MultiImageSelector.create(getActivity());
        selector.showCamera(true);
        selector.single();
        selector.start(this, REQ_CODE_SELECT_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When data is present, the chooser receives the first selected path as a file Uri, or an
        // empty array if the list is empty or missing. When data is null it receives an empty
        // array.
        if (requestCode == REQ_CODE_SELECT_IMAGE) {
            L.i("data=-====>" + data);
            if (data != null) {
                if (mFilePathCallback != null) {
                    // The picker returns absolute paths under "select_result"; only the first is
                    // used because the selector was set to single mode.
                    List<String> mResults = data.getStringArrayListExtra("select_result");
                    if (mResults != null) {
                        if (mResults.isEmpty()) {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(new Uri[]{});
                            }
                        } else {
                            if (mFilePathCallback != null) {
                                mFilePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(mResults.get(0)))});
                            }
                        }
                    } else {
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(new Uri[]{});
                        }
                    }
                    // Cleared after delivery so the same callback is not invoked a second time.
                    mFilePathCallback = null;
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(new Uri[]{});
                }
            }
        }

        //处理扫描结果
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                HmsScan hmsScan = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
                if (hmsScan != null) {
                    //展示解析结果
                    final String js = "javascript:getScanResult(" + org.json.JSONObject.quote(hmsScan.getOriginalValue()) + ")";
                    LogUtil.i("js----->" + js);
                    // Posted so that evaluateJavascript runs on the WebView's UI thread.
                    wb_webview.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("js----->" + js);
                            wb_webview.evaluateJavascript(js, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    LogUtil.i("getPayId onReceiveValue " + value);
                                }
                            });
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }

        // Only a successful gallery pick with at least one item leads to an upload; a cancel or an
        // empty list does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_FOR_CHOOSE_IMG) {
            if (data != null) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() > 0) {
                    String imgPath = null;
                    imgPath = list.get(0).getRealPath();
                    // The file name and real path of the first item are passed to the upload.
                    doUploadImage(list.get(0).getFileName(), imgPath);
                }
            }
        }
    }

    /**
     * 图片上传阿里云
     *
     * @param fileName
     * @param filePath
     */
    private void doUploadImage(String fileName, String filePath) {
        // The dialog is dismissed in both successImg and failureImg.
        showProgressDialog();
        OSSUtils.getInstance().upImage(getActivity(), new OSSUtils.OssUpdateCallback() {
            @Override
            public void successImg(String objectName, String imgUrl) {
                dismissProgressDialog();
                // A URL equal to this literal marks a failed upload, so nothing is sent to the
                // page and no toast appears.
                if ("上传失败".equals(imgUrl)) {
                    return;
                }
                // The page receives the URL as a double-quoted string argument to getUploadImgUrl.
                final String js = "javascript:" + "getUploadImgUrl(\"" + imgUrl + "\")";
                wb_webview.post(() -> wb_webview.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.i("getPayId onReceiveValue " + value);
                    }
                }));
            }

            @Override
            public void inProgress(long progress, long zong) {
            }

            @Override
            public void successVideo(String videoUrl) {
            }

            @Override
            public void failureImg(String code_msg) {
                // The failure callback hops to the UI thread to touch the dialog and toast, and
                // does nothing once the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    dismissProgressDialog();
                    ToastUtils.showToasts(code_msg);
                });
            }
        }, fileName, filePath, orderId);
    }

    //-------------------------图片选取end---------------------------

    //-------------------------加载框-----------------------
    private Dialog mProgressDialog;

    @Override
    public void showProgressDialog() {
        try {
            if (mProgressDialog == null && getActivity() != null) {
                mProgressDialog = new Dialog(getActivity(), R.style.DialogStyle);
                Window window = mProgressDialog.getWindow();
                if (null != window) {
                    window.setContentView(R.layout.layout_pb);
                }
            }
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    //-------------------------加载框end-----------------------
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * With back history, the back key navigates the WebView one page back and returns false;
     * otherwise it returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wb_webview.canGoBack()) {
            wb_webview.goBack(); // goBack()表示返回WebView的上一页面
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
        try {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            getActivity().findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(rootViewLayoutListener);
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
            super.onDestroy();
        }
    }

    /**********************************弹出拍照  start******************/
    private ValueCallback<Uri[]> mFilePathCallback;

    public class PQChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (filePathCallback != null) {
                mFilePathCallback = filePathCallback;
                selectImage();
            }
            return true;
        }

    }

    /**********************************弹出拍照  end******************/
    //扫一扫
    public class openScan {
        @JavascriptInterface
        public void openScan() {
            try {
                // Analytics event; any exception from it is swallowed so the scan still proceeds.
                MobclickAgent.onEvent(getContext(), "ScanCode");
            } catch (Exception ex) {

            }
            if (!tryHasCameraPermission()) {
                return;
            }
            Intent intent = new Intent(getContext(), CustomScanActivity.class);
            // Started from the fragment, so the result returns to this fragment's onActivityResult
            // with REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);

        }

        @JavascriptInterface
        public void uploadImg() {
            doSelectImage();
        }

        @JavascriptInterface
        public void openTemplateUrl(String url) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", "map");
            bundle.putString("url", url);
            startActivity(WebOrderDetailActivity.class, bundle);
        }
    }

    //拨打电话开始
    @SuppressLint("JavascriptInterface")
    class CallPhone {
        @JavascriptInterface
        public void callPhone(String phoneNum) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user must still
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        }
    }

    //关闭页面
    public class Close {
        @JavascriptInterface
        public void close() {
            // Finishing the host activity closes the whole screen, not just this fragment.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 键盘状态监听
     */
    boolean isVisiableForLast = false;
    /**
     * Static, so it outlives this fragment; once a measurement is stored, later instances skip
     * measuring entirely.
     */
    public static int keyboardHeight;
    /**
     * Kept in fields so that onDestroy can unregister both listeners.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
    ViewTreeObserver.OnGlobalLayoutListener rootViewLayoutListener = null;

    public void addOnSoftKeyBoardVisibleListener() {
        try {
            final View decorView = getActivity().getWindow().getDecorView();
            // If a height is already known from an earlier measurement, it resets the WebView to
            // match_parent and registers no listener.
            if (keyboardHeight > 0) {
                wb_webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                return;
            }
            onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 应用可以显示的区域。此处包括应用占用的区域，以及ActionBar和状态栏，但不含设备底部的虚拟按键。
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    // 计算出可见屏幕的高度
                    int displayHight = r.bottom - r.top;
                    // 获得屏幕整体的高度
                    int hight = decorView.getHeight();
                    // 判断键盘是否弹出
                    boolean visible = (double) displayHight / hight < 0.8;
                    int statusBarHeight = 0;
                    try {
                        // Reads the internal status_bar_height resource id by reflection; if that
                        // fails, statusBarHeight stays 0.
                        Class<?> c = Class.forName("com.android.internal.R$dimen");
                        Object obj = c.newInstance();
                        Field field = c.getField("status_bar_height");
                        int x = Integer.parseInt(field.get(obj).toString());
                        statusBarHeight = getContext().getResources().getDimensionPixelSize(x);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (visible) {
                        if (visible != isVisiableForLast) {
                            // 获得键盘高度
                            keyboardHeight = hight - displayHight - statusBarHeight;
                            Log.i("keyboardHeight==1213==", keyboardHeight + "");
                        }
                    }
                    isVisiableForLast = visible;
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                    onGlobalLayoutListener);
        } catch (Exception e) {

        }
    }


    /**
     * When the keyboard is shown, the WebView height becomes decor height minus keyboardHeight
     * minus 100 px, for example 2000 - 540 - 100 = 1360. When it is hidden, the height saved in
     * webViewHeight is restored.
     */
    private void setListenerToRootView() {
        final View rootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        final View decorView = getActivity().getWindow().getDecorView();

        //处理键盘与webview的关系
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(rootViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKeyboardShown(rootView)) { // 当键盘弹出时
                    wb_webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, decorView.getHeight() - keyboardHeight - 100));

                } else {
                    if (webViewHeight == 0) {
                        return;
                    }
                    wb_webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, webViewHeight));
                }
            }
        });
    }

    /**
     * Compares the root view's bottom with the bottom of the visible window frame. The gap must
     * exceed 100 dp converted to pixels, for example 300 px at density 3.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;//表示键盘的最小高度
        Rect r = new Rect();
        // r矩形用来存储rootView的可视区域，也就是说指去掉了键盘剩下的区域，当键盘收起时应该和总区域相等的
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        // 当高度差大于100dp时，认为键盘弹起了
        return heightDiff > softKeyboardHeight * dm.density;
    }

    private static int dp2px(Context context, float dpVal) {
        // Adding 0.5 rounds to the nearest pixel; for example 10 dp at density 2.75 gives 27.5 +
        // 0.5, which becomes 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
