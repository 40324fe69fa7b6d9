/*
 * Bridges a VMS web page in VMSFragment's WebView to native features: scanning, image picking,
 * back navigation, token fetch and refresh, and file preview. Each JavaScript call forwards to the
 * fragment or its WebView. invokeTheWeb calls back into the page by running a script, which is how
 * the refreshed token reaches it.
 */
package com.altetro.onecar.api;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.altetro.onecar.activity.file.ExcelActivity;
import com.altetro.onecar.activity.file.PdfActivity;
import com.altetro.onecar.activity.file.WordActivity;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.fragment.VMSFragment;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.VMSLoginUtil;

public class VMSJsInterface {

    private VMSFragment fragment;

    public VMSJsInterface(VMSFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 调android端扫一扫
     * openScan()
     */
    @JavascriptInterface
    public void openScan() {
        LogUtil.i("VMS接口js扫描二维码");
        // Scanning is handed to the fragment; no result is returned through this method.
        fragment.scanQRCode();
    }

    /**
     * 调android端上传图片
     * uploadImg()
     */
    @JavascriptInterface
    public void uploadImg() {
        LogUtil.i("VMS接口js上传图片");
        fragment.selectImage();
    }

    /**
     * 调android端返回上级路由
     * back()
     */
    @JavascriptInterface
    public void back() {
        LogUtil.i("VMS接口js返回上级路由");
        // Posted to the WebView because the bridge call runs on a background thread and WebView
        // navigation must happen on its own thread.
        fragment.wb_webview.post(() -> {
            if (fragment.wb_webview.canGoBack()) {
                fragment.wb_webview.goBack();
            }
        });
    }

    /**
     * 调android端刷新Token
     * refreshToken()
     */
    @JavascriptInterface
    public void refreshToken() {
        LogUtil.i("VMS接口js刷新token");
        // The refresh is asynchronous, so the result is pushed back to the page by calling its
        // getLoginInfo function, not by a return value.
        VMSLoginUtil.INSTANCE.getLoginInfo((isSuccess, token) -> {
            LogUtil.i("VMS接口js刷新token：" + isSuccess);
            String returnLoginInfo;
            if (isSuccess) {
                // JSONObject.quote wraps and escapes the token, so ab"c becomes "ab\"c" and the
                // script stays valid.
                returnLoginInfo = "javascript:getLoginInfo(" + org.json.JSONObject.quote(token) + ")";
            } else {
                ToastUtils.showToasts(token);
                // On failure the callback's string is shown as a toast message and the page
                // receives an empty token.
                returnLoginInfo = "javascript:getLoginInfo(\"\")";
            }
            invokeTheWeb(returnLoginInfo);
        });
    }

    /**
     * 调android端获取Token
     * getLoginInfo()
     */
    @JavascriptInterface
    public String getLoginInfo() {
        // Returns the stored token as it is, or an empty string when none is saved.
        String token = SharePreferenceUtils.getString(AppContext.getInstance(), "vmsToken", "");
        LogUtil.i("VMS接口js获取token");
        return token;
    }

    /**
     * 调android端预览附件
     * previewEnclosure(fileUrl, type)
     * 参数1：非必填，附件路径
     * 参数2：非必填，文件类型（excel===》excel表格、word===》word文档、pdf===》pdf文件）
     */
    @JavascriptInterface
    public void previewEnclosure(String filePath, String type) {
        // An empty path does nothing, and neither does an unknown type.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // The file name is the part after the last slash: "/docs/report.pdf" gives "report.pdf",
        // and a path with no slash gives the whole path.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        // All three viewers receive the same two extras and differ only in the activity class.
        if (TextUtils.equals("word", type)) {
            // 跳转word预览
            Intent intent = new Intent(fragment.getActivity(), WordActivity.class);
            intent.putExtra("strFilePath", filePath);
            intent.putExtra("strFileName", fileName);
            fragment.startActivity(intent);
        } else if (TextUtils.equals("excel", type)) {
            // 跳转excel预览
            Intent intent = new Intent(fragment.getActivity(), ExcelActivity.class);
            intent.putExtra("strFilePath", filePath);
            intent.putExtra("strFileName", fileName);
            fragment.startActivity(intent);
        } else if (TextUtils.equals("pdf", type)) {
            // 跳转pdf预览
            Intent intent = new Intent(fragment.getActivity(), PdfActivity.class);
            intent.putExtra("strFilePath", filePath);
            intent.putExtra("strFileName", fileName);
            fragment.startActivity(intent);
        }
    }

    /**
     * java主动调js方法
     */
    public void invokeTheWeb(String value) {
        LogUtil.i("VMS接口主动调用js方法：" + value);
        try {
            // Any exception from evaluateJavascript becomes a toast; the script's result is only
            // logged.
            fragment.wb_webview.evaluateJavascript(value, value1 -> LogUtil.i("onReceiveValue " + value1));
        } catch (Exception e) {
            ToastUtils.showToasts("网页数据传递异常,请稍后再试");
        }
    }

}
