/*
 * Decides, per activity, whether a web view should drop its cache by comparing a server web
 * version against a version stored under the activity's class name in shared preferences.
 * getOnlineWebVersion fetches the server version over HTTP and stores it under
 * SERVICE_WEB_VERSION_TAG. webCacheController later reads that value through tryNeedUpload. If the
 * fetch has not yet succeeded, the server value is empty, so the controller always clears the
 * cache.
 */
package com.altetro.onecar.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.altetro.onecar.api.HttpDao;
import com.altetro.onecar.bean.AppUploadVersionBean;
import com.tencent.smtt.sdk.WebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import com.example.fileselector.util.GsonUtil;

/**
 * web缓存方案
 */

public class WebCacheUtils {

    /**
     * Shared-preferences key for the server web version; getOnlineWebVersion writes it and
     * tryNeedUpload reads it.
     */
    public static final String SERVICE_WEB_VERSION_TAG = "serviceWebCode";

    /**
     * 控制web是否需要更新缓存
     */
    public static void webCacheController(WeakReference<Activity> activityWeakReference, WebView webView) {
        //需要更新缓存，清除缓存
        if (tryNeedUpload(activityWeakReference, activityWeakReference.get().getClass().getName()))
            clearWebViewCache(webView);
        else webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 服务器的webversion和本地保存的webversion比较，本地没有、不相同为true，相同为false
     * 释放web内存开关还开启时，一直刷新
     */
    private static boolean tryNeedUpload(WeakReference<Activity> weak, String activityName) {
        // A missing "isWebCache" entry counts as true; once it is false, every call returns true
        // and clears the cache.
        boolean isGetWebCache = SharePreferenceUtils.getBoolean(weak.get(), "isWebCache", true);
        if (!isGetWebCache) {
            return true;
        }

        // An empty or absent server version (no successful fetch yet) counts as needing a clear.
        String serviceWebCode = SharePreferenceUtils.getString(weak.get(), WebCacheUtils.SERVICE_WEB_VERSION_TAG);
        if (serviceWebCode == null || serviceWebCode.isEmpty())
            return true;
        // The local version is keyed by the activity's fully qualified class name, so each
        // activity keeps its own version.
        String localWebVersion = SharePreferenceUtils.getString(weak.get(), activityName);
        if (localWebVersion == null || localWebVersion.isEmpty())
            return true;
        // Example: local "3" and server "4" give true, so the cache is cleared; "4" and "4" give
        // false, so LOAD_DEFAULT is kept.
        return !TextUtils.equals(localWebVersion, serviceWebCode);
    }

    /**
     * 清空web缓存
     *
     * @param webView
     */
    private static void clearWebViewCache(WebView webView) {
        //清除网页访问留下的缓存
        //由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
        webView.clearCache(true);
        //这个api仅仅清除自动完成填充的表单数据，并不会清除WebView存储到本地的数据
        webView.clearFormData();
        //清除当前webview访问的历史记录
        webView.clearHistory();
        // Also drops remembered SSL certificate decisions for this view.
        webView.clearSslPreferences();

        //移除的所有cookies
        CookieManager cookieManager = CookieManager.getInstance();
        // The null callback means the removal result is not reported; flush then writes the cookie
        // store to storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        //设置为不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * 获取服务器上web版本号
     */
    public static void getOnlineWebVersion(Context mContext) {
        // Without a stored token no request is made, and the previously stored server version
        // stays.
        String token = SharePreferenceUtils.getString(mContext, "Authorization");
        if (TextUtils.isEmpty(token))
            return;
        // Initial capacity of 4 matches the four headers put below.
        Map<String, String> headers = new HashMap<>(4);
        headers.put("appKey", new HttpDao(null).getAppKey());
        headers.put("Authorization", token);
        headers.put("EHCFOriginTag", "3");
        headers.put("AppOpenId", CommonUtil.getDeviceId());

        // The network check runs after the headers are built; with no connection nothing is sent.
        if (!NetUtil.isNetworkConnected())
            return;

        OkHttpUtils.get().url("https://serviceorder-api.example/api/AppManagement/GetAppVersionInfo")
                .headers(headers)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body is skipped; otherwise the parsed bean's web version
                        // overwrites the stored server version.
                        if (!TextUtils.isEmpty(response)) {
                            AppUploadVersionBean bean = GsonUtil.fromJson(response, AppUploadVersionBean.class);
                            SharePreferenceUtils.setString(mContext, SERVICE_WEB_VERSION_TAG, bean.getAppWebVersion());
                        }
                    }

                    // Errors are ignored, leaving the last stored server version in place.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络错误
                    }
                });
    }
}
