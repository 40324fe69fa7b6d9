/*
 * Shows a fixed web page in a WebView taken from X5WebViewPool instead of one created per screen.
 * setContentView takes a view from the pool, adds it to the layout and loads the page. A progress
 * dialog stays up until loading reaches 100% or the page finishes. onDestroy detaches the view and
 * hands it back to the pool through removeWebView.
 */
package com.altetro.onecar.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.X5WebViewPool;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 使用X5 WebView池加载网页的页面
 */

public class X5WebViewPoolActivity extends BaseActivity {

    private FrameLayout fl;
    private WebView webView;
    private Dialog mProgressDialog;
    private long startTime;

    @Override
    protected void setContentView() {
        // The dialog is shown before the WebView is attached, so it covers the whole first load.
        setView(R.layout.activity_webview_pool, "web页");
        showProgressDialog();


        fl = findViewById(R.id.fl_pool);
        // Gets a view from the pool's singleton, then calls the pool's static addWebView.
        webView = X5WebViewPool.getInstance().getWebView();
        X5WebViewPool.addWebView();

        fl.addView(webView);
        initUrl();
    }


    private void initUrl() {
        webView.loadUrl("https://recorder.example/");

        // Both the 100% progress callback and onPageFinished dismiss the dialog, so it can be
        // dismissed twice.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (i == 100) {
                    dismissProgressDialog();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loads each clicked link in this same view and returns false.
                webView.loadUrl(s);
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Re-enables image loading on the pooled view once a page has finished.
                X5WebViewPoolActivity.this.webView.getSettings().setBlockNetworkImage(false);
                dismissProgressDialog();

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels that load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

                //打印异常信息
                Log.d("TAG", webResourceError.toString());

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first and closes the screen only when there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // 点击返回按钮的时候，判断有没有上一页
            webView.goBack();   // 后退
            return true;
        }
        return super.onKeyDown(keyCode, event);     // 系统默认的操作
    }

    @Override
    protected void onDestroy() {
        // The view is detached from this layout before it is returned to the pool.
        fl.removeView(webView);
        if (webView != null) {
            X5WebViewPool.getInstance().removeWebView(fl, webView);
            webView = null;
        }
        super.onDestroy();
    }




}
