/*
 * Hosts a web page inside a popup and passes request data from native code to that page. The
 * three-argument constructor binds the layout, builds an AgentWeb view inside llParent that starts
 * loading the given url, applies WebView settings, and registers two JavaScript bridge objects.
 * setWebInfo stores the data and reloads the page. It pushes the data to the page at once only
 * when the pop bridge reports that the page has loaded. Otherwise the stored requestInfo is pushed
 * later, when pageLoadFinish is called.
 */
package com.altetro.onecar.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.altetro.onecar.R;
import com.altetro.onecar.api.JsInterface;
import com.altetro.onecar.api.webJs.WebPopJsInterface;
import razerdp.util.animation.AlphaConfig;

import razerdp.basepopup.BasePopupWindow;

public class PopShowWebView extends BasePopupWindow {

    /**
     * Filled by ButterKnife.bind in both constructors; the web view is attached inside this
     * layout.
     */
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    private AgentWeb webView;

    private WebPopJsInterface webPopJsInterface;

    private JsInterface jsInterface;

    /**
     * Only binds views, so webView and both bridges stay null; setWebInfo and pageLoadFinish need
     * the three-argument constructor, and refreshWeb is the only method that checks webView for
     * null.
     */
    public PopShowWebView(Context context){
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    public PopShowWebView(Context context,String url,Activity activity) {
        super(context);
        ButterKnife.bind(this, getContentView());
        // The context is cast to Activity, so it must be one; -1 is MATCH_PARENT for both width
        // and height, and go(url) starts the load before the settings below are applied.
        webView=AgentWeb.with((Activity) context)
                .setAgentWebParent(llParent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        webView.getWebCreator().getWebView().getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load fetch from the network, including the reloads started by
        // setWebInfo and refreshWeb.
        webView.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        webView.getWebCreator().getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        webView.getWebCreator().getWebView().getSettings().setDatabaseEnabled(true);
        webView.getWebCreator().getWebView().getSettings().setGeolocationEnabled(true);
        webView.getWebCreator().getWebView().getSettings().setAllowFileAccess(true);
        webView.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        webView.getWebCreator().getWebView().getSettings().setDatabaseEnabled(true);
        webView.getWebCreator().getWebView().getSettings().setGeolocationEnabled(true);
        webView.getWebCreator().getWebView().getSettings().setAllowFileAccess(true);
        webView.getWebCreator().getWebView().getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        webView.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        webView.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);

        // Page scripts reach native code under the names NativePopInterface and NativeInterface;
        // the pop bridge receives this popup, and setWebInfo reads the page state from it.
        webPopJsInterface=new WebPopJsInterface(this,activity);
        jsInterface=new JsInterface(context,activity);
        webView.getJsInterfaceHolder().addJavaObject("NativePopInterface",webPopJsInterface);
        webView.getJsInterfaceHolder().addJavaObject("NativeInterface",jsInterface);
    }

    /**
     * The reload starts before the page state is read; quickCallJs then runs the page's
     * getNativeDeliveryData function with requestInfo as its argument.
     */
    public void setWebInfo(String requestInfo){
        this.requestInfo=requestInfo;

        webView.getUrlLoader().reload();
        //防止网页还没加载完
        boolean pageState=webPopJsInterface.getPageState();
        // If the page has not finished loading, the data stays in requestInfo for pageLoadFinish
        // to send.
        if (!pageState){
            return;
        }
        webView.getJsAccessEntrace().quickCallJs("getNativeDeliveryData",requestInfo);
    }

    /**
     * Sends the most recently stored requestInfo, which is null until setWebInfo has run.
     */
    public void pageLoadFinish(){
        webView.getJsAccessEntrace().quickCallJs("getNativeDeliveryData",requestInfo);
    }

    private String requestInfo;
    /**
     * Reloads the current page, and does nothing when webView was never built.
     */
    public void refreshWeb(){
        if (webView!=null){
            webView.getUrlLoader().reload();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_is_show_webview);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Fades the popup in; the dismiss animation below fades it out the same way.
        return razerdp.util.animation.AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return razerdp.util.animation.AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

}
