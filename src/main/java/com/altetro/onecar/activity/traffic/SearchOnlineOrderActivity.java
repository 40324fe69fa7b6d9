/*
 * Hosts an AgentWeb page for searching online orders inside the myLinear layout, filling it to
 * match the parent. The stored login name from "myUsername" is URL-encoded and added as the
 * loginName query value. Links open in the same web view. Pause, resume and destroy are forwarded
 * so the page follows the activity's lifecycle.
 */
package com.altetro.onecar.activity.traffic;

import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WebCacheUtils;

import java.net.URLEncoder;

public class SearchOnlineOrderActivity extends BaseActivity {


    private LinearLayout myLinearLayout;
    private AgentWeb webView;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_cwt_create_order, "搜索线上抵押单");

        myLinearLayout = findViewById(R.id.myLinear);

        String url;
        // getUserInfo already returns the encoded name, so it is appended as is.
        url = "http://vha-wechat-new.example/onlineOrder?loginName=" + getUserInfo();
        webView = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(myLinearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(new WebViewClient() {
                    // Loading the link itself and returning true keeps navigation inside this web
                    // view rather than handing it to another app.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        super.shouldOverrideUrlLoading(view, url);
                        view.loadUrl(url);//在自己的webview中加载对应的url
                        return true;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);//加载地址
        // Changes the underlying WebView settings to turn on JavaScript and DOM storage for the
        // page.
        webView.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        webView.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);

        // The title bar's left image closes this screen.
        leftImag.setOnClickListener(view -> SearchOnlineOrderActivity.this.finish());

        WebCacheUtils.getOnlineWebVersion(getActivity());
    }


    /**
     * Encodes the name as UTF-8 form text, so "a b" becomes "a+b". If encoding throws, the
     * unencoded value is returned instead.
     */
    private String getUserInfo() {
        String userName = SharePreferenceUtils.getString(SearchOnlineOrderActivity.this, "myUsername");
        String userName1 = userName;
        try {
            userName1 = URLEncoder.encode(userName, "UTF-8");
        } catch (Exception e) {
        }
        return userName1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("BaikeFragment", "onkeydown");
        return super.onKeyDown(keyCode, event);


    }

    @Override
    protected void onPause() {
        // Forwarded before super so the web view is paused along with the activity.
        webView.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        webView.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity itself is torn down.
        webView.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}
