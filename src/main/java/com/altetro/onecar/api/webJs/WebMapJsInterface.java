/*
 * Connects a map web page to the native order lists and stores the page's map mode. A list request
 * opens one of two list screens, chosen by the suit function code of the FinancialActBean given at
 * construction, and passes the page's filter through unchanged. Switching lists opens the newer
 * screen with a rule set loaded from a bundled JSON file. The map mode is kept in shared
 * preferences, so it outlasts the page.
 */
package com.altetro.onecar.api.webJs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.LifecycleOwner;

import com.altetro.onecar.activity.dynamic.JrCommonActivity;
import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.activity.web.WebMapDetailActivity;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.utils.GetJsonDataUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * @description: 处理一些web 与 app端交互
 */
public class WebMapJsInterface {

    private Activity activity;
    private WebView mWebView;
    LifecycleOwner mLifecycleOwner;
    private FinancialActBean financialActBean;
    /**
     * Sent only to the newer list screen, as the "isHomePaiCheng" extra.
     */
    private boolean isHomePaiCheng;

    public WebMapJsInterface(LifecycleOwner lifecycleOwner, WebView web, Activity activity, FinancialActBean financialActBean) {
        // isHomePaiCheng defaults to false.
        this(lifecycleOwner, web, activity, financialActBean, false);
    }

    public WebMapJsInterface(LifecycleOwner lifecycleOwner, WebView web, Activity activity, FinancialActBean financialActBean, boolean isHomePaiCheng) {
        mLifecycleOwner = lifecycleOwner;
        mWebView = web;
        this.activity = activity;
        this.financialActBean = financialActBean;
        this.isHomePaiCheng = isHomePaiCheng;
    }


    /**
     * 从地图跳转到对应的订单列表
     *
     * @param queryModel 过滤条件
     */
    @JavascriptInterface
    public void SearchMapModeList(String queryModel) {
        activity.runOnUiThread(() -> {
            Bundle bundle = new Bundle();
            Intent intent;
            // Only the code "myAreaOrder_1002" picks the older screen, with a fixed jumpType "2".
            // Any other code, null included, goes to JrNewCommonActivity with the whole bean and
            // the code itself as jumpType.
            if (TextUtils.equals("myAreaOrder_1002", financialActBean.getSuitFunctionCode())) {
                bundle.putString("queryModel", queryModel);
                bundle.putString("pageType", "jr_map_list");
                bundle.putString("jumpType", "2");
                intent = new Intent(activity, JrCommonActivity.class);
            } else {
                bundle.putString("queryModel", queryModel);
                bundle.putString("isMapJump", "jr_map_list");
                bundle.putSerializable("tabActityInfo", financialActBean);
                bundle.putString("jumpType", financialActBean.getSuitFunctionCode());
                bundle.putBoolean("isHomePaiCheng", isHomePaiCheng);
                intent = new Intent(activity, JrNewCommonActivity.class);
            }
            intent.putExtras(bundle);
            // Started for a result under WebMapDetailActivity.MAP_RESULT_CODE in both branches, so
            // the caller can react when the list closes.
            activity.startActivityForResult(intent, WebMapDetailActivity.MAP_RESULT_CODE);
        });
    }

    /**
     * 切换列表
     */
    @JavascriptInterface
    public void SwitchList() {
        activity.runOnUiThread(() -> {
            FinancialActBean detailBean;
            // The rule set comes from jr_todo_rule_list.json through GetJsonDataUtil, not from
            // financialActBean, so the switched list is the same whichever bean this page was
            // opened with.
            String pjson = GetJsonDataUtil.getJson(activity, "jr_todo_rule_list.json");
            detailBean = GsonUtil.fromJson(pjson, FinancialActBean.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("tabActityInfo", detailBean);
            Intent intent = new Intent(activity, JrNewCommonActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
    }

    @JavascriptInterface
    public boolean saveMapModel(int mapModel) {
        SharePreferenceUtils.setInt(activity, "mapModel", mapModel);
        return true;
    }

    @JavascriptInterface
    public int getMapModel() {
        // Returns 3 until the page has saved a mode.
        return SharePreferenceUtils.getInt(activity, "mapModel", 3);
    }

}
