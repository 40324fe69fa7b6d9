/*
 * Connects a web page for one order to native scanning, navigation, media playback and file
 * upload. Most page calls return early once the activity is destroyed, and scanning, image picking
 * and navigation are posted to the UI thread. File uploads go through an ActivityResultLauncher
 * registered when this observer receives ON_CREATE. Its callback turns the list of successful
 * files into JSON and hands it back to the page by calling getFileUploadUrl. The observer must
 * therefore be added to the lifecycle before creation, or uploadFile starts with a null launcher;
 * it removes itself on ON_DESTROY.
 */
package com.altetro.onecar.api.webJs;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.example.fileselector.activity.UploadFileUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.altetro.onecar.activity.web.SimplePlayerActivity;
import com.altetro.onecar.base.BaseActivity;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class OpenJsInterface implements LifecycleObserver {

    private BaseActivity activity;
    /**
     * Request code under which the scan result is delivered after openScan starts the scanner; it
     * is public, so the hosting activity can read it.
     */
    public static final int REQUEST_CODE = 111;
    /**
     * Result code handed to the image selector in doSelectImage.
     */
    private static final int NEW_UPLOAD_IMG = 182;
    private WebView mWebView;
    /**
     * Set in onCreate. uploadFile passes it to the selector, so the selector's result comes back
     * to the callback registered there.
     */
    private ActivityResultLauncher<Intent> launcher;
    LifecycleOwner mLifecycleOwner;
    /**
     * Order id attached to every upload started from this bridge.
     */
    private String orderId;

    public OpenJsInterface(LifecycleOwner lifecycleOwner, WebView web, BaseActivity activity, String orderId) {
        mLifecycleOwner = lifecycleOwner;
        mWebView = web;
        this.activity = activity;
        this.orderId = orderId;
    }

    @JavascriptInterface
    public void openScan() {
        // The destroyed check runs on the bridge thread before posting, so a call that arrives
        // after teardown starts nothing.
        if (activity.isDestroyed()) return;
        activity.runOnUiThread(() -> {
            if (!activity.tryHasCameraPermission()) return;
            // The scan result goes back to the activity's own result handling under REQUEST_CODE,
            // not to this class.
            ScanUtil.startScan(activity, REQUEST_CODE, new HmsScanAnalyzerOptions.Creator().create());
        });
    }

    /**
     * This value is kept across calls. The branch without remark info passes null.
     */
    String remarkInfo=null;
    /**
     * @param uploadType    文档类型
     * @param maxSelect     文档数量
     * @param isShowOriginal 图片是否显示原图
     */
    @JavascriptInterface
    public void uploadImg(int uploadType, int maxSelect, boolean isShowOriginal) {
        // Posts through PictureThreadUtils instead of the activity and does no destroyed check.
        // isShowOriginal is not read here; doSelectImage always turns original display off.
        PictureThreadUtils.runOnUiThread(() -> doSelectImage(uploadType, maxSelect));
    }

    /**
     * @param uploadType 文档类型
     * @param maxSelect 文档数量
     */
    @JavascriptInterface
    public void uploadImg(int uploadType, int maxSelect) {
        if (activity.isDestroyed()) return;
        activity.runOnUiThread(() -> doSelectImage(uploadType, maxSelect));
    }

    @JavascriptInterface
    public void jumpMap(String address) {
        if (activity.isDestroyed()) return;
        activity.runOnUiThread(() -> {
            // NavigationUtils receives the address text as given, and empty addresses are not
            // filtered out here.
            NavigationUtils.getInstance().startNavigation(activity, address);
        });
    }

    @JavascriptInterface
    public void playMedia(String url) {
        if (activity.isDestroyed()) return;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToasts("媒体地址信息为空,请稍后再试");
            return;
        }
        if (!url.contains("http")) {
            url = "http" + ":" + url;
        }
        doPlayMedia(url);
    }


    /**
     * 调用原生文件上传功能
     *
     * @param uploadParams 包含文件的一些配置信息
     */
    @JavascriptInterface
    public void uploadFile(String uploadParams) {
        if (activity.isDestroyed()) return;

        // Camera permission is checked on the bridge thread, and without it the call ends before
        // the JSON is parsed.
        if (!activity.tryHasCameraPermission()) return;
        // The page sends a JSON string that is mapped onto FileUploadParams; params is read at
        // once, so the string has to parse to an object.
        FileUploadParams params = GsonUtil.fromJson(uploadParams, FileUploadParams.class);
        // The page's remarkInfo only acts as a switch: when it is non-empty, the remark actually
        // attached is the current address from a location lookup, not the page's text.
        if (!TextUtils.isEmpty(params.getRemarkInfo())) {
            // The location arrives asynchronously, so the selector is built and started inside the
            // callback rather than before this method returns.
            activity.getSingleAddressInfo((province, city, address, addressDetail) -> {
                remarkInfo = address;
                if (TextUtils.isEmpty(remarkInfo)) {
                    // A failed lookup still goes ahead with the upload, using a fixed hint message
                    // as the remark instead of an address.
                    remarkInfo = "未获取到定位，请移动位置后重试";
                }
                // Both branches build the same selector. Type, count, provider and format rules
                // come from the page, with a size limit of 300 and result code 1234, and
                // compression follows the "isCompress" preference, default true. Only the remark
                // differs.
                UploadFileUtils.FileSelector.create(activity)
                        .setSelectFileType(params.getUploadType())
                        .setMaxSelect(params.getMaxSelect())
                        .setIsCeShi(false)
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
                        .setImageCompress(SharePreferenceUtils.getBoolean(activity,"isCompress",true))
                        .start(launcher);
            });
        } else {
            // The branch without a remark passes null, so no location is requested.
            UploadFileUtils.FileSelector.create(activity)
                    .setSelectFileType(params.getUploadType())
                    .setMaxSelect(params.getMaxSelect())
                    .setIsCeShi(false)
                    .setSreUrl("https://sre-open-api.example/api/v1/buckets/sts")
                    .setAppCode("YOUR_APP_CODE")
                    .setOrderId(orderId)
                    .setProviderSre(params.getPorviderSre())
                    .setRemarkInfo(null)
                    .setFileRules(params.getFormatRule())
                    .setResultCode(1234)
                    .setMaxFileSize(300)
                    .setShowProgress(true)
                    .setShowOriginal(false)
                    .setImageCompress(SharePreferenceUtils.getBoolean(activity,"isCompress",true))
                    .start(launcher);

        }

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreate() {
        // registerForActivityResult has to run before the activity is started, which is why
        // registration happens on ON_CREATE rather than in uploadFile.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            Intent data = result.getData();
            // There are no request codes
            if (resultCode != Activity.RESULT_OK || data == null) return;
            // "successFileList" holds the uploaded files; it is turned into JSON and placed
            // directly as the argument of the page's getFileUploadUrl function.
            ArrayList result1 = data.getParcelableArrayListExtra("successFileList");
            if (activity.isDestroyed()) return;
            if (mWebView == null) return;
            String upLoadJson = GsonUtil.toJson(result1);
            LogUtil.i("回传的图片" + upLoadJson);
            String backJs = "javascript:getFileUploadUrl(" + upLoadJson + ")";
            activity.runOnUiThread(() -> invokeTheWeb(backJs));
        });

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Detaches itself so the owner's lifecycle no longer holds this bridge after destruction.
        mLifecycleOwner.getLifecycle().removeObserver(this);
    }

    private void invokeTheWeb(String backJs) {
        try {
            // Exceptions from evaluateJavascript become a toast, and the script's return value is
            // only logged.
            mWebView.evaluateJavascript(backJs, value -> LogUtil.i("onReceiveValue " + value));
        } catch (Exception e) {
            ToastUtils.showToasts("网页数据传递异常,请稍后再试");
        }
    }

    private void doPlayMedia(String url) {
        // Playback checks file permission, not camera permission, then hands the URL to
        // SimplePlayerActivity as the "url" extra.
        if (!activity.tryHasFilePermissions()) return;
        Intent intent = new Intent(activity, SimplePlayerActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Always selects images with provider "baseCar", whatever uploadType is. It starts without the
     * launcher, so its result does not reach the callback registered in onCreate.
     */
    private void doSelectImage(int uploadType, int maxSelect) {
        if (!activity.tryHasCameraPermission()) return;

        UploadFileUtils.FileSelector.create(activity)
                .setSelectFileType(PictureMimeType.ofImage())
                .setIsCeShi(false)
                .setMaxSelect(maxSelect)
                .setSreUrl("https://sre-open-api.example/api/v1/buckets/sts")
                .setAppCode("YOUR_APP_CODE")
                .setOrderId(orderId)
                .setProviderSre("baseCar")
                .setResultCode(NEW_UPLOAD_IMG)
                .setShowProgress(true)
                .setShowOriginal(false)
                .setImageCompress(SharePreferenceUtils.getBoolean(activity,"isCompress",true))
                .start();
    }

    /**
     * Shape of the JSON that uploadFile receives from the page; of its fields, uploadFile reads
     * uploadType, maxSelect, porviderSre, remarkInfo and formatRule.
     */
    public class FileUploadParams {
        /**
         * File type code passed to setSelectFileType.
         */
        private int uploadType;
        //数量
        private int maxSelect;
        //环境
        private String porviderSre;
        //是否显示进度条
        private String isShowProgress;
        //是否显示原图
        private String isShowOriginal;
        //添加备注信息
        private String remarkInfo;
        //文件类型 json格式
        private String formatRule;

        public int getUploadType() {
            return uploadType;
        }

        public void setUploadType(int uploadType) {
            this.uploadType = uploadType;
        }

        public int getMaxSelect() {
            return maxSelect;
        }

        public void setMaxSelect(int maxSelect) {
            this.maxSelect = maxSelect;
        }

        public String getPorviderSre() {
            return porviderSre;
        }

        public void setPorviderSre(String porviderSre) {
            this.porviderSre = porviderSre;
        }

        public String getIsShowProgress() {
            return isShowProgress;
        }

        public void setIsShowProgress(String isShowProgress) {
            this.isShowProgress = isShowProgress;
        }

        public String getIsShowOriginal() {
            return isShowOriginal;
        }

        public void setIsShowOriginal(String isShowOriginal) {
            this.isShowOriginal = isShowOriginal;
        }

        public String getRemarkInfo() {
            return remarkInfo;
        }

        public void setRemarkInfo(String remarkInfo) {
            this.remarkInfo = remarkInfo;
        }

        public String getFormatRule() {
            return formatRule;
        }

        public void setFormatRule(String formatRule) {
            this.formatRule = formatRule;
        }
    }
}
