/*
 * Receives page-loaded and close signals from a web page shown either in a PopShowWebView popup or
 * directly in an activity. Loading sets a flag readable through getPageState and notifies the
 * popup; closing dismisses any popup and broadcasts a refresh event over EventBus.
 */
package com.altetro.onecar.api.webJs;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.bean.event.CommonPageFinishEvent;
import com.altetro.onecar.bean.event.CommonPageRefreshEvent;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.PopShowWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 处理一些web 与 app端交互
 */
public class WebPopJsInterface {

    private PopShowWebView popShowWebView = null;
    private Activity mActivity;
    /**
     * Becomes true on the first pageLoaded call and is never reset here.
     */
    private boolean isFinish = false;


    public WebPopJsInterface( Activity activity) {
        this.mActivity = activity;
    }

    public WebPopJsInterface(PopShowWebView popShowWebView, Activity activity) {
        this.popShowWebView = popShowWebView;
        this.mActivity = activity;
    }

    public boolean getPageState() {
        return isFinish;
    }

    @JavascriptInterface
    public void pageLoaded() {
        //页面加载完成
        isFinish = true;
        if (popShowWebView != null) {
            popShowWebView.pageLoadFinish();
        }

        // The finish event is posted only when the host is a CommonWebOrderDetailActivity.
        if (mActivity != null && mActivity instanceof CommonWebOrderDetailActivity) {
            EventBus.getDefault().post(new CommonPageFinishEvent());
        }
    }


    /**
     * 是否需要刷新
     * @param isNeedRefresh
     */
    @JavascriptInterface
    public void closePop(boolean isNeedRefresh) {
        mActivity.runOnUiThread(() -> {
            //关闭弹框逻辑
            if (popShowWebView != null) {
                popShowWebView.dismiss();
            }
            // The event carries whether the page asked for a refresh and whether it was shown in a
            // popup, so listeners can tell the two hosts apart.
            EventBus.getDefault().post(new CommonPageRefreshEvent(isNeedRefresh, popShowWebView!=null));

            if (isNeedRefresh) {
                //如果是成功的提示一下
                ToastUtils.showToasts("操作成功");
            }

        });

    }

    @JavascriptInterface
    public void noticeRefresh() {

    }
}
