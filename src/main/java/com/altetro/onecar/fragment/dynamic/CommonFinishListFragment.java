/*
 * Shows a list of finished work orders for one service provider, filtered to records whose
 * completion time falls within the last 30 days and sorted newest first. Arguments are read before
 * the base view setup, and the adapter it creates gets click listeners for opening a detail page.
 * Once data arrives, row operation buttons are made visible according to menu permissions stored
 * in shared preferences, and a tab-count refresh is broadcast. Some button actions open a
 * pre-built popup web view instead of the detail activity. A successful return from the detail
 * activity, or a matching refresh event, reloads the list and the popups.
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
import com.altetro.onecar.utils.DataUtils;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.PopShowWebView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonFinishListFragment extends BaseDynamicFragment {


    /**
     * Request code that ties startActivityForResult calls to the RESULT_OK check in
     * onActivityResult.
     */
    private final int ACT_WEB = 1;

    /**
     * Assigned in getAdapter; initAdapterClick attaches listeners only when this is already set.
     */
    CommonListAdapter adapter;
    private int fragmentSize;
    private String title;
    private String serviceProviderCode;
    private String suitFunctionCode;
    private String titleParent;
    private String countTag;

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    /**
     * Popup web views keyed by WebPopPathEnum code; a button tag equal to one of these keys shows
     * the popup instead of opening the detail activity.
     */
    Map<String, PopShowWebView> webPopMap = new HashMap<>();

    @Override
    public void onCreateView(ViewGroup view) {
        // Read before super.onCreateView so the getters for title, provider code and rules return
        // argument values. title, titleParent and serviceProviderCode become "" when missing;
        // suitFunctionCode and countTag may stay null.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            title = title == null ? "" : title;
            titleParent = args.getString("titleParent");
            titleParent = titleParent == null ? "" : titleParent;
            suitFunctionCode = args.getString("suitFunctionCode");
            serviceProviderCode = args.getString("serviceProviderCode");
            serviceProviderCode = serviceProviderCode == null ? "" : serviceProviderCode;
            countTag = args.getString("countTag");
        }
        super.onCreateView(view);
        // The isRegistered check prevents a second register call if the view is created again;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPopWindow();
        initAdapterClick();
        // Runs after each data load: permissions are applied to the new rows first, then the
        // countTag is posted so the tab count can be refreshed.
        setDatasReadyLsn(v -> {
            checkRolesMenuItemShow();
            EventBus.getDefault().post(new RefreshTabNumBean(countTag));
        });
    }

    /**
     * <p>
     * 检查角色按钮是否显示
     */
    private void checkRolesMenuItemShow() {
        // Walks the saved menu tree down one path: the first provider whose code equals
        // serviceProviderCode and that has menus, then its first show-type-2 menu named
        // titleParent, then the child menu named title that has widgets. For every row operation,
        // a widget whose id equals the operation code and is authorised sets visibility to true.
        // Example: an operation with code "X" and an authorised widget with id "X" becomes
        // visible. Visibility is only ever turned on here, never off. The breaks stop the search
        // after the first match at each level, even if that match yields nothing.
        if (Judge.isEmpty2(datas)) {
            return;
        }
        String homeData = SharePreferenceUtils.getString(getAct(), "homeMenuPage");
        List<HomePageMenuBean> homePageMenuBeanList = GsonUtil.jsonToList(homeData, HomePageMenuBean.class);
        if (Judge.hasValue(homePageMenuBeanList)) {
            for (HomePageMenuBean homePageMenuBean : homePageMenuBeanList) {
                if (TextUtils.equals(homePageMenuBean.getProviderCode(), serviceProviderCode)
                        && Judge.hasValue(homePageMenuBean.getProviderMenu())) {
                    List<HomePageMenuBean.ProviderMenuDTO> providerMenus = homePageMenuBean.getProviderMenu();
                    for (HomePageMenuBean.ProviderMenuDTO providerMenu : providerMenus) {
                        if (providerMenu.getShowType() == 2
                                && TextUtils.equals(providerMenu.getMenuName(), titleParent)) {
                            if (Judge.hasValue(providerMenu.getChildMenu())) {
                                for (int l = 0; l < providerMenu.getChildMenu().size(); l++) {
                                    HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenu = providerMenu.getChildMenu().get(l);
                                    if (TextUtils.equals(childMenu.getMenuName(), title)
                                            && Judge.hasValue(childMenu.getWidgets())) {
                                        for (int i = 0; i < datas.size(); i++) {
                                            CommonDataRegroupBean dataRegroupBean = datas.get(i);
                                            if (Judge.hasValue(dataRegroupBean.getOperations())) {
                                                for (int j = 0; j < dataRegroupBean.getOperations().size(); j++) {
                                                    CommonListBeanRtn.OperationsBean operationsBean =
                                                            dataRegroupBean.getOperations().get(j);
                                                    for (int k = 0; k < childMenu.getWidgets().size(); k++) {
                                                        HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO.WidgetsDTO widgetsDTO =
                                                                childMenu.getWidgets().get(k);
                                                        if (TextUtils.equals(widgetsDTO.getId(),
                                                                operationsBean.getOperationCode())
                                                                && widgetsDTO.isAuthorised()) {
                                                            operationsBean.setVisibility(true);
                                                            LogUtil.log("hjw", "第" + i + "个工单的【" +
                                                                    operationsBean.getOperationName() + "】按钮审核为显示");
                                                            // Stops at the first authorised widget for this
                                                            // operation and moves on to the next operation.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    private void initAdapterClick() {
        if (adapter != null) {
            adapter.setOnItemClickListener((view, position) -> {
                // The item listener serializes the tapped row with its "详情" operation set as
                // operationInfo. A position outside datas still opens the activity, just without
                // orderInfo or orderId.
                if (CommonUtil.isFastDoubleClick()) return;
                Intent web = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                if (datas != null && datas.size() > position) {
                    CommonDataRegroupBean bean = datas.get(position);
                    if (Judge.hasValue(bean.getOperations())) {
                        for (int i = 0; i < bean.getOperations().size(); i++) {
                            if ("详情".equals(bean.getOperations().get(i).getOperationName())) {
                                bean.setOperationInfo(bean.getOperations().get(i));
                                break;
                            }
                        }
                    }
                    bundle.putString("orderInfo", GsonUtil.toJson(bean));
                    bundle.putString("orderId", bean.getId());
                }
                // The detail tag is "1005_0008" for provider code "1005" and "1000_0011" for every
                // other code.
                if (TextUtils.equals("1005", serviceProviderCode)) {
                    bundle.putString("tag", "1005_0008");
                } else {
                    bundle.putString("tag", "1000_0011");
                }
                bundle.putString("serviceProviderCode", serviceProviderCode);
                web.putExtras(bundle);
                startActivityForResult(web, ACT_WEB);
            });

            adapter.setBtnClickListener((code, bean) -> {
                if (CommonUtil.isFastDoubleClick()) return;
                // The workstatus is passed as a string via concatenation. The callback runs only
                // when flag is true, and tag decides between a popup and the detail activity.
                check(code, bean.getId(), bean.getWorkstatus() + "", serviceProviderCode, (flag, tag) -> {
                    if (flag) {
                        if (webPopMap.containsKey(tag)) {//showPop
                            PopShowWebView webview = webPopMap.get(tag);
                            // The bean is passed to an existing popup as JSON, so no activity
                            // result comes back from this path.
                            webview.showPopupWindow();
                            webview.setWebInfo(GsonUtil.toJson(bean));
                            return;
                        }
                        Intent web = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", tag);
                        // Marks the operation whose code matches the pressed button as
                        // operationInfo before serializing, so the detail page knows which action
                        // was chosen.
                        if (Judge.hasValue(bean.getOperations())) {
                            for (int i = 0; i < bean.getOperations().size(); i++) {
                                if (code.equals(bean.getOperations().get(i).getOperationCode())) {
                                    bean.setOperationInfo(bean.getOperations().get(i));
                                    break;
                                }
                            }
                        }
                        bundle.putString("orderInfo", GsonUtil.toJson(bean));
                        bundle.putString("orderId", bean.getId());
                        bundle.putString("serviceProviderCode", serviceProviderCode);
                        web.putExtras(bundle);
                        startActivityForResult(web, ACT_WEB);
                    }
                });
            });
        }
    }

    private void initPopWindow() {
        // Replaces the map with one popup per WebPopPathEnum constant, centred and dismissed by an
        // outside tap. If two constants share a code, the later one overwrites the earlier.
        webPopMap = new HashMap<>();
        for (WebPopPathEnum e : WebPopPathEnum.values()) {
            PopShowWebView webview = new PopShowWebView(getContext(), e.getPath()
                    , getActivity());
            webview.setPopupGravity(Gravity.CENTER);
            webview.setOutSideDismiss(true);
            webPopMap.put(e.getCode(), webview);
        }
    }

    private void refreshPopWindow() {
        if (webPopMap != null) {
            // Reloads the content of every cached popup so it matches the refreshed list.
            for (String key : webPopMap.keySet()) {
                if (webPopMap.containsKey(key)) {
                    webPopMap.get(key).refreshWeb();
                }
            }
        }
    }

    @Override
    protected void onRefresh() {
        // List refresh runs first, then the popups are refreshed.
        super.onRefresh();
        refreshPopWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommonPageRefreshEvent event) {
        // Only events flagged both refresh and pop reload the list, through the base
        // onRefresh(false) overload.
        if (event.isRefresh() && event.isPop()) {
            onRefresh(false);
        }
    }

    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        // Keeps a reference so initAdapterClick can attach listeners to the same instance the base
        // class displays.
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
        // Returns the filter list sent with the list request. Rule beans come first and the sort
        // bean is appended last, all in one List<Object>.
        List<Object> rules = new ArrayList<>();
        List<Object> sorts = new ArrayList<>();
        CommonListBeanReq.RulesBean rules2;
        CommonListBeanReq.SortBean sort;
        CommonListBeanReq.SuitFunctionBean suitFunction = new CommonListBeanReq.SuitFunctionBean();
        suitFunction.setField("suitFunctionCode");
        suitFunction.setData(suitFunctionCode);

        Date date = new Date();
        // Builds a window from 30 days before now to now. It is sent both as one comma-joined
        // string and as a two-element array, with op "bt".
        String startTime2 = DataUtils.delDateDay(date, -30);
        String endTime2 = DataUtils.delDateDay(date, 0);
        rules2 = new CommonListBeanReq.RulesBean();
        // Provider code "1067" filters on a different end-time field; every other provider uses
        // mydoneorderendtime.
        if (TextUtils.equals(serviceProviderCode, "1067")) {
            rules2.setField("chpmydoneorderendtime");
        } else {
            rules2.setField("mydoneorderendtime");
        }
        rules2.setData(startTime2 + "," + endTime2);
        rules2.setDatas(new String[]{startTime2, endTime2});
        rules2.setOp("bt");
        rules2.setSearchtype("2");
        sort = new CommonListBeanReq.SortBean();
        sort.setField("lastrecordtime");
        sort.setSort("desc");
        rules.add(suitFunction);
        rules.add(rules2);
        sorts.add(sort);
        rules.addAll(sorts);
        return rules;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView so the event bus stops delivering refresh
        // events to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail activity reloads the list and popups; cancelled
        // returns leave the data unchanged.
        if (requestCode == ACT_WEB && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
