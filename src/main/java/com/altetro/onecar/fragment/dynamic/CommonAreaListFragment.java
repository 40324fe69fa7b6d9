/*
 * Shows one tab of a work-order list for a service provider and decides which operation buttons
 * each order may show. onCreateView reads the tab's arguments, registers on EventBus, builds one
 * popup web view per WebPopPathEnum entry and wires the adapter's item and button listeners;
 * whenever data is ready, operations are marked visible from the cached role menus and the tab
 * count is refreshed through RefreshTabNumBean. getRulesParams turns ngUrl into status filters and
 * a sort order. Taps open CommonWebOrderDetailActivity for result or show a cached popup, and an
 * OK result, a popup refresh event or onRefresh reloads the list and popups.
 */
package com.altetro.onecar.fragment.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.CommonListAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.WebPopPathEnum;
import com.altetro.onecar.bean.event.CommonPageRefreshEvent;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.PopShowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonAreaListFragment extends BaseDynamicFragment {
    private String titleParent, title, suitFunctionCode, ngUrl, serviceProviderCode, countTag;
    private int fragmentSize;
    /**
     * True only when serviceProviderCode equals "1067"; every status filter and sort choice in
     * getRulesParams then switches to its longer alternative.
     */
    private boolean isCDZ = false;
    CommonListAdapter adapter;
    /**
     * Keyed by WebPopPathEnum code and rebuilt by initPopWindow; button clicks look up the pathUrl
     * returned by check here to decide between a popup and the detail activity.
     */
    Map<String, PopShowWebView> webPopMap = new HashMap<>();
    /**
     * Request code shared by both detail-activity launches and matched in onActivityResult.
     */
    private final int ACT_WEB = 1;

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void onCreateView(ViewGroup view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // titleParent, title and serviceProviderCode fall back to "" when absent, while ngUrl,
            // suitFunctionCode and countTag may stay null; ngUrl must be set, since switching on a
            // null String in getRulesParams throws NullPointerException.
            titleParent = bundle.getString("titleParent") == null ? "" : bundle.getString("titleParent");
            title = bundle.getString("title") == null ? "" : bundle.getString("title");
            ngUrl = bundle.getString("ngUrl");
            suitFunctionCode = bundle.getString("suitFunctionCode");
            serviceProviderCode = bundle.getString("serviceProviderCode") == null ? "" : bundle.getString("serviceProviderCode");
            isCDZ = TextUtils.equals(serviceProviderCode, "1067");
            countTag = bundle.getString("countTag");
        }
        // The fields are filled before super.onCreateView runs, so any overridden getter it
        // reaches already sees them.
        super.onCreateView(view);
        // EventBus rejects registering the same subscriber twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPopWindow();
        // Listeners attach only if getAdapter has already created the adapter by this point;
        // otherwise none are set.
        initAdapterClick();
        // The isRefreshData flag is ignored: every data load rechecks button permissions and asks
        // the parent to update this tab's count.
        setDatasReadyLsn(isRefreshData -> {
            checkRolesMenuItemShow();
            // 获取到界面最新数量时, 通知父界面刷新tab页面的数量
            EventBus.getDefault().post(new RefreshTabNumBean(countTag));
        });
    }

    /**
     * 判断角色的权限功能是否有,确定操作功能的按钮隐藏或显示
     */
    private void checkRolesMenuItemShow() {
        // Nothing to mark on an empty list.
        if (Judge.isEmpty2(datas)) {
            return;
        }
        // Role menus come from the JSON cached in preferences under "homeMenuPage"; a missing or
        // empty list leaves all operations untouched.
        List<HomePageMenuBean> menusArrays = GsonUtil.jsonToList(SharePreferenceUtils.getString(getAct(), "homeMenuPage"),
                HomePageMenuBean.class);
        if (!Judge.hasValue(menusArrays)) {
            return;
        }
        // Only the first menu whose provider code matches and that has provider menus is examined;
        // the return after its loop ends the method even if later menus match.
        for (HomePageMenuBean mainMenu : menusArrays) {
            if (!TextUtils.equals(mainMenu.getProviderCode(), serviceProviderCode)
                    || !Judge.hasValue(mainMenu.getProviderMenu())) {
                continue;
            }
            for (HomePageMenuBean.ProviderMenuDTO menuMapName : mainMenu.getProviderMenu()) {
                // Only an entry with showType 2 and a name equal to titleParent is used, and the
                // first such entry ends the method, either right away when it has no widgets or
                // after the loops below.
                if (menuMapName.getShowType() != 2) {
                    continue;
                }
                // 匹配到父标题名称
                if (!TextUtils.equals(menuMapName.getMenuName(), titleParent)) {
                    continue;
                }
                if (!Judge.hasValue(menuMapName.getWidgets())) {
                    return;
                }
                // For each widget, every order's operations are scanned; an authorised widget
                // whose id equals an operation code makes that operation visible. Visibility is
                // only ever set to true here, never cleared. Example: widget id "A" authorised,
                // order operations [A, B]: A becomes visible and the scan moves to the next order.
                for (int i2 = 0; i2 < menuMapName.getWidgets().size(); i2++) {
                    HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO.WidgetsDTO btn = menuMapName.getWidgets().get(i2);
                    // 匹配到主功能按钮
                    for (int i = 0; i < datas.size(); i++) {
                        CommonDataRegroupBean data = datas.get(i);
                        if (!Judge.hasValue(data.getOperations())) {
                            continue;
                        }
                        for (int j = 0; j < data.getOperations().size(); j++) {
                            CommonListBeanRtn.OperationsBean ob = data.getOperations().get(j);
                            LogUtil.log("devlog", btn.getId() + " 撒发大水地方" + ob.getOperationCode());
                            // 判断id是否相等
                            if (TextUtils.equals(btn.getId(), ob.getOperationCode())) {
                                // 判断能否授权
                                if (btn.isAuthorised()) {
                                    ob.setVisibility(true);
                                    LogUtil.log("devlog", "第" + i + "个工单的【" + ob.getOperationName() + "】按钮审核为显示");
                                    // Stops at the first match within this order, so duplicate
                                    // operation codes in one order are not all marked.
                                    break;
                                }
                            }
                        }
                    }
                }
                return;
            }
            return;
        }
    }

    /**
     * 按鈕的监听
     */
    private void initAdapterClick() {
        if (adapter != null) {
            // item 点击监听
            adapter.setOnItemClickListener((view, position) -> {
                // Rapid repeat taps are dropped so the detail activity is not launched twice.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                Intent i = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("tag", "1000_0011");
                // The order's "详情" operation, if any, is stored as its operationInfo on the list
                // item itself, so the JSON built below carries it; without one, operationInfo
                // keeps its earlier value.
                CommonDataRegroupBean data = datas.get(position);
                if (Judge.hasValue(data.getOperations())) {
                    for (int i2 = 0; i2 < data.getOperations().size(); i2++) {
                        if ("详情".equals(data.getOperations().get(i2).getOperationName())) {
                            data.setOperationInfo(data.getOperations().get(i2));
                            break;
                        }
                    }
                }
                b.putString("orderInfo", GsonUtil.toJson(datas.get(position)));
                b.putString("serviceProviderCode", serviceProviderCode);
                i.putExtras(b);
                startActivityForResult(i, ACT_WEB);
            });
            // 按钮 点击监听
            adapter.setBtnClickListener((btnString, orderInfo) -> {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Asks the inherited check with the button code, order id and workstatus as text;
                // the callback reports whether the action is allowed and the path to use for it.
                check(btnString, orderInfo.getId(), orderInfo.getWorkstatus() + "", serviceProviderCode, (isPass, pathUrl) -> {
                    if (isPass) {
                        // 如果pop存在, 则进行显示刷新
                        if (webPopMap.containsKey(pathUrl)) {
                            PopShowWebView pw = webPopMap.get(pathUrl);
                            pw.showPopupWindow();
                            pw.setWebInfo(GsonUtil.toJson(orderInfo));
                        } else {
                            // No popup for this path, so the detail activity opens with pathUrl as
                            // its tag and an OK result refreshes the list.
                            Intent i = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putString("tag", pathUrl);
                            b.putString("orderId", orderInfo.getId());
                            // 匹配按钮对应的信息
                            if (Judge.hasValue(orderInfo.getOperations())) {
                                // The first operation whose code equals the clicked button code
                                // becomes operationInfo, so the detail screen knows which action
                                // was chosen.
                                for (int i2 = 0; i2 < orderInfo.getOperations().size(); i2++) {
                                    if (btnString.equals(orderInfo.getOperations().get(i2).getOperationCode())) {
                                        orderInfo.setOperationInfo(orderInfo.getOperations().get(i2));
                                        break;
                                    }
                                }
                            }
                            b.putString("orderInfo", GsonUtil.toJson(orderInfo));
                            b.putString("serviceProviderCode", serviceProviderCode);
                            i.putExtras(b);
                            startActivityForResult(i, ACT_WEB);
                        }
                    }
                });
            });
        }

    }

    /**
     * 调起操作按钮的界面
     */
    private void initPopWindow() {
        // Recreated on each call, one popup per enum value, centred and closed by an outside tap;
        // two values with the same code would leave only the later popup.
        webPopMap = new HashMap<>();
        for (WebPopPathEnum wep : WebPopPathEnum.values()) {
            PopShowWebView pw = new PopShowWebView(getContext(), wep.getPath(), getActivity());
            // 设置弹窗的位置
            pw.setPopupGravity(Gravity.CENTER);
            pw.setOutSideDismiss(true); // 点击外部消失
            webPopMap.put(wep.getCode(), pw);
        }
    }

    /**
     * 刷新pop界面
     */
    private void refreshPopWindow() {
        if (webPopMap != null) {
            // Reloads the web content of every cached popup so they match the refreshed list.
            for (String key : webPopMap.keySet()) {
                if (webPopMap.containsKey(key)) {
                    webPopMap.get(key).refreshWeb();
                }
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    protected void onRefresh() {
        // The base refresh runs first, then popups reload, so a refresh after a detail screen also
        // updates open popup content.
        super.onRefresh();
        // 刷新pop界面
        refreshPopWindow();
    }

    /**
     * 有按钮操作,则刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommonPageRefreshEvent commonPageRefreshEvent) {
        // Only events flagged both as refresh and as coming from a popup trigger a reload; other
        // events are ignored.
        if (commonPageRefreshEvent.isRefresh()) {
            if (commonPageRefreshEvent.isPop()) {
                onRefresh(false);
            }

        }
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        // Built over the shared datas list and kept in the field so initAdapterClick can attach
        // listeners to it.
        adapter = new CommonListAdapter(getAct(), datas, R.layout.item_common);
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
        // Each branch sets either a single rule (rb) or an or-group (qgb), plus one sort; params
        // are then ordered as suit-function entry, rule or group, then sort.
        CommonListBeanReq.SortBean sb = null;
        CommonListBeanReq.QueryGroupsBean qgb = null;
        CommonListBeanReq.RulesBean rb = null;
        List<Object> params = new ArrayList<>();
        // 必写传参
        CommonListBeanReq.SuitFunctionBean sgb = new CommonListBeanReq.SuitFunctionBean();
        sgb.setField("suitFunctionCode");
        sgb.setData(suitFunctionCode);
        List<CommonListBeanReq.SortBean> sorts = new ArrayList<>();
        // Example: ngUrl "603" for a provider other than "1067" yields [suitFunctionCode entry,
        // workstatus in "9", CreatedAt desc]. An unlisted ngUrl yields only the suit-function
        // entry, with no filter or sort.
        switch (ngUrl) {
            case "601":
                // 工单待处理(全部)
                rb = new CommonListBeanReq.RulesBean();
                rb.setField("workstatus");
                // 出动中 从派工到工单完结
                if (isCDZ) {
                    rb.setData("3,4,5,6,12,13,14,17,21,33,34,24,28,29,30,26,32");
                } else {
                    rb.setData("3,4,5,6,12,13,14,17");
                }
                rb.setOp("in");
                rb.setSearchtype("1");
                sb = new CommonListBeanReq.SortBean();
                sb.setField("RequiredTime");
                sb.setSort("asc");
                break;
            case "602":
                // 工单已响应(客服已响应)
                qgb = new CommonListBeanReq.QueryGroupsBean();
                // The group matches orders whose workstatus is in the list or whose close status
                // name is one of the two close-request names.
                qgb.setOp("or");
                List<Object> rules = new ArrayList<>();
                CommonListBeanReq.RulesBean rb1 = new CommonListBeanReq.RulesBean();
                rb1.setField("workstatus");
                if (isCDZ) {
                    rb1.setData("7,11,25,31");
                } else {
                    rb1.setData("7,11");
                }
                rb1.setOp("in");
                rb1.setSearchtype("1");

                CommonListBeanReq.RulesBean rb2 = new CommonListBeanReq.RulesBean();
                rb2.setField("closestatusname");
                rb2.setData("请求关闭,请求关闭（客户审核）");
                rb2.setOp("in");
                rb2.setSearchtype("1");
                rules.add(rb1);
                rules.add(rb2);
                qgb.setRules(rules);
                // For provider "1067" the list sorts by Id ascending, otherwise newest first by
                // creation time.
                if (isCDZ) {
                    sb = new CommonListBeanReq.SortBean();
                    sb.setField("Id");
                    sb.setSort("asc");
                } else {
                    sb = new CommonListBeanReq.SortBean();
                    sb.setField("CreatedAt");
                    sb.setSort("desc");
                }
                break;
            case "603":
                // 工单待关闭
                rb = new CommonListBeanReq.RulesBean();
                rb.setField("workstatus");
                if (isCDZ) {
                    rb.setData("9,27");
                } else {
                    rb.setData("9");
                }
                rb.setOp("in");
                rb.setSearchtype("1");
                // 倒序
                sb = new CommonListBeanReq.SortBean();
                sb.setField("CreatedAt");
                sb.setSort("desc");
                break;
            case "604":
                // 工单已办结
                rb = new CommonListBeanReq.RulesBean();
                rb.setField("workstatus");
                if (isCDZ) {
                    rb.setData("3,4,5,6,7,9,11,12,13,14,17,21,33,34,24,28,29,30,26,32,25,31,27");
                } else {
                    rb.setData("3,4,5,6,7,9,11,12,13,14,17");
                }
                rb.setOp("in");
                rb.setSearchtype("1");
                // Same sort split as the "602" tab.
                if (isCDZ) {
                    sb = new CommonListBeanReq.SortBean();
                    sb.setField("Id");
                    sb.setSort("asc");
                } else {
                    sb = new CommonListBeanReq.SortBean();
                    sb.setField("CreatedAt");
                    sb.setSort("desc");
                }
                break;
        }
        sgb.setData(suitFunctionCode);
        params.add(sgb);
        if (rb != null) {
            params.add(rb);
        }
        if (qgb != null) {
            params.add(qgb);
        }
        // The sorts list holds at most one entry, added after the filters.
        if (sb != null) {
            sorts.add(sb);
            params.addAll(sorts);
        }
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView so the destroyed fragment receives no more
        // refresh events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 详情返回有改动, 则刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACT_WEB:
                // Only an OK result from a detail screen launched with ACT_WEB reloads the list
                // and popups; cancelled returns leave the data as is.
                if (resultCode == Activity.RESULT_OK) {
                    // 刷新当前界面
                    onRefresh();
                }
                break;
        }
    }

}
