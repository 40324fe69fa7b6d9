/*
 * Keeps pre-warmed X5 WebViews so screens can take one instead of building it. A single instance
 * shares static lists: init fills available with maxSize views, each already loading a fixed page.
 * getWebView moves a view from available to inUse, creating one when none is idle. The
 * one-argument removeWebView resets a view and returns it to available if there is room; the
 * two-argument overload destroys it. getInstance must run before addWebView or init, because the
 * constructor replaces both lists.
 */
package com.altetro.onecar.utils;

import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多text网页加载优化 采用单例和WebView池化处理
 */


public class X5WebViewPool {
    /**
     * Each new view starts loading this page before it is pooled.
     */
    private static final String DEMO_URL = "https://element.eleme.cn/#/zh-CN/component/installation";
    //内核缓存目前默认是全局的
    private static final String APP_CACAHE_DIRNAME = "webCache";
    private static List<WebView> available = new ArrayList();    //可用的
    private static List<WebView> inUse = new ArrayList();    //正在使用的
    /**
     * A zero-length array used only as the monitor guarding the lists, currentSize and maxSize.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Static, so setMaxPoolSize changes the limit for init and for every later return to the pool.
     */
    private static int maxSize = 2; // 同时最大存活数量
    private static volatile X5WebViewPool instance = null;

    private int currentSize = 0; // 当前存活数量

    /**
     * 一定要初始化
     */
    private X5WebViewPool() {
        available = new ArrayList<>();
        inUse = new ArrayList<>();
    }

    public static X5WebViewPool getInstance() {
        if (instance == null) {
            synchronized (X5WebViewPool.class) {
                if (instance == null) {
                    instance = new X5WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * 默认两个
     */
    public void init() {
        // With the default maxSize of 2, this creates two views. These additions run outside the
        // lock.
        for (int i = 0; i < maxSize; i++) {
            addWebView();
        }
    }


    /**
     * 增加一个新的X5WebView到可用池
     */
    public static void addWebView() {
        WebView mWebView = new WebView(AppContext.getInstance());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Remote web debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((AppContext.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Network images stay blocked on pooled views until a caller re-enables them.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.setInitialScale(100);

        String appCachePath = AppContext.getInstance().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.setBackgroundColor(ContextCompat.getColor(AppContext.getInstance(), android.R.color.transparent));
        // Set after the transparent colour, so the view ends up with the white resource as its
        // background.
        mWebView.setBackgroundResource(R.color.white);

        mWebView.loadUrl(DEMO_URL);
        available.add(mWebView);
    }


    public WebView getWebView() {
        synchronized (lock) {
            WebView mWebView;
            // The oldest idle view is handed out first. When none is idle, a new view is
            // created through addWebView with its settings.
            if (available.size() > 0) {
                // FIFO order: index 0 is the earliest view added.
                mWebView = available.get(0); // 取第一个
                available.remove(0);
                currentSize++;
                inUse.add(mWebView);
            } else {
                addWebView();
                // addWebView appends, so the last element is the view just created; views created
                // here are not limited by maxSize.
                mWebView = available.remove(available.size() - 1);
                inUse.add(mWebView);
                currentSize++;
            }
            return mWebView;
        }
    }

    public void removeWebView(WebView mWebView) {
        // The view is stopped, its clients are detached, and its cache and history are cleared
        // before it can be handed to another screen.
        mWebView.loadUrl(null);
        mWebView.stopLoading();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        synchronized (lock) {
            inUse.remove(mWebView);
            // When the pool already holds maxSize views, the returned view leaves both lists
            // without being destroyed.
            if (available.size() < maxSize) {
                available.add(mWebView);
            }
            currentSize--;
        }
    }

    /**
     * 释放资源
     *
     * @param mWebView
     */
    public void removeWebView(ViewGroup rootView, WebView mWebView) {
        // This overload detaches and destroys the view and drops it from inUse and currentSize.
        rootView.removeView(mWebView);
        synchronized (lock) {
            // currentSize drops only if the view was actually in inUse, so releasing the same view
            // twice counts once.
            if (inUse.remove(mWebView)) {
                currentSize--;
            }
        }
        mWebView.loadUrl("");
        mWebView.stopLoading();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // A destroyed view must not be used again or passed back to the pool.
        mWebView.destroy();
    }

    /**
     * Lowering the limit does not remove views already in available; it only caps later returns
     * and init.
     */
    public void setMaxPoolSize(int maxSize) {
        synchronized (lock) {
            X5WebViewPool.maxSize = maxSize;
        }
    }


}
