/*
 * Lists all orders of provider code "1003" for the suit function from the arguments, newest
 * createdat first, and keeps a set of web popups in step with the list. onCreateView reads the
 * arguments, sets two base flags before calling the base, and then registers with EventBus. It
 * next builds one PopShowWebView for each WebPopPathEnum entry and hooks item clicks up to the
 * detail page. Each onRefresh also reloads every popup. An OK result from the detail page calls
 * onRefresh, and a CommonPageRefreshEvent flagged as both refresh and pop calls onRefresh(false).
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.CwGlobalOrderListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.WebPopPathEnum;
import com.altetro.onecar.bean.event.CommonPageRefreshEvent;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.view.PopShowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CwGlobalListFragment extends BaseDynamicFragment {
    /**
     * Fixed at 1; there is no setter here.
     */
    private int fragmentSize = 1;
    private String title;
    private int value;
    private String serviceProviderCode = "1003";
    /**
     * One popup per WebPopPathEnum entry, keyed by its code.
     */
    Map<String, PopShowWebView> webPopMap = new HashMap<>();
    CwGlobalOrderListAdapter adapter;
    private final int ACT_WEB = 1;

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        // Both flags are set before super.onCreateView so the base already sees them while it sets
        // up the view.
        allowLoadData = false;
        subjectAddSearchType = true;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            title = bundle.getString("title") == null ? "" :
                    bundle.getString("title");
            value = bundle.getInt("value");
            suitFunctionCode = bundle.getString("suitFunctionCode");
        }
        super.onCreateView(viewGroup);
        // The guard avoids a second registration if the view is created again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPopWindow();
        initAdapterClick();
    }

    private void initAdapterClick() {
        // adapter is only assigned inside getAdapter, so this null check skips the listener when
        // getAdapter has not run yet.
        if (adapter != null) {
            adapter.setOnItemClickListener((view, position) -> {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "cw_detail");
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            });
        }
    }

    /**
     * 为每个 WebPopPathEnum 创建一个 PopShowWebView
     */
    private void initPopWindow() {
        // A new map each time, so the popups from an earlier view are dropped.
        webPopMap = new HashMap<>();
        for (WebPopPathEnum webViewPath : WebPopPathEnum.values()) {
            PopShowWebView popShowWebView = new PopShowWebView(getContext(), webViewPath.getPath(), getActivity());
            popShowWebView.setPopupGravity(Gravity.CENTER);
            popShowWebView.setOutSideDismiss(true);
            webPopMap.put(webViewPath.getCode(), popShowWebView);
        }
    }

    /**
     * 刷新pop
     */
    private void refreshPopWindow() {
        if (webPopMap != null) {
            for (String webPopKey : webPopMap.keySet()) {
                if (webPopMap.containsKey(webPopKey)) {
                    PopShowWebView popShowWebView = webPopMap.get(webPopKey);
                    // Reloads each popup's page so its content matches the refreshed list.
                    popShowWebView.refreshWeb();
                }
            }
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        refreshPopWindow();
    }

    /************************************************* eventBus *************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommonPageRefreshEvent event) {
        // Both flags must be true; any other event is ignored.
        if (event.isRefresh()) {
            if (event.isPop()) {
                onRefresh(false);
            }
        }
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        // Each call builds a new adapter and replaces the field, so the listener from
        // initAdapterClick stays on whichever instance the field held at that time.
        adapter = new CwGlobalOrderListAdapter(getAct(), datas, R.layout.item_cw_global_order);
        return adapter;
    }

    @Override
    protected String getServiceProviderCode() {
        return serviceProviderCode;
    }

    @Override
    protected int getFragmentSize() {
        return fragmentSize;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected List<Object> getRulesParams() {
        List rules = new ArrayList();
        List sort = new ArrayList();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionBean.setField("suitFunctionCode");
        suitFunctionBean.setData(suitFunctionCode);
        rules.add(suitFunctionBean);

        CommonListBeanReq.SortBean sortBean = new CommonListBeanReq.SortBean();
        // Unlike the status-filtered lists, only the suit function rule applies, with the newest
        // createdat first.
        sortBean.setField("createdat");
        sortBean.setSort("desc");
        sort.add(sortBean);

        rules.addAll(sort);
        return rules;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes through the overridden onRefresh, so the popups reload along with the list.
        if (requestCode == ACT_WEB && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
