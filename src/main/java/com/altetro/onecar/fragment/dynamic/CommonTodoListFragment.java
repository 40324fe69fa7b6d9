/*
 * Shows one tab of pending work orders for one service provider on top of BaseDynamicFragment.
 * Arguments read in onCreateView choose the status filter and sort that getRulesParams returns to
 * the base class. When the base class reports data ready, order buttons are made visible from the
 * cached home-menu permissions, and a RefreshTabNumBean carrying countTag is posted. Row taps and
 * button taps either open CommonWebOrderDetailActivity with the order as JSON, or show a prebuilt
 * popup web view keyed by the tag from check. An OK result from that activity, or a pop refresh
 * event, refreshes the list, and onRefresh also refreshes every popup.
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

/**
 * 各个待办模块公用页面
 */
public class CommonTodoListFragment extends BaseDynamicFragment {

    //标题
    private String title;
    //类型
    private String ngUrl;

    /**
     * Set by the creator through setFragmentSize and returned to the base class by
     * getFragmentSize; it stays 0 if never set.
     */
    private int fragmentSize;
    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    /**
     * suitFunctionCode becomes the first rule of every query. serviceProviderCode is "" when the
     * argument is missing and is compared with "1067", "1005" and the menu provider codes.
     * countTag is only carried in RefreshTabNumBean.
     */
    private String suitFunctionCode;
    private String serviceProviderCode;
    private String countTag;

    /**
     * Assigned in getAdapter; while it is null, initAdapterClick attaches no listeners.
     */
    CommonListAdapter adapter;

    /**
     * Keyed by WebPopPathEnum code, which is matched against the tag returned by check;
     * initPopWindow replaces this map.
     */
    Map<String, PopShowWebView> webPopMap = new HashMap<>();

    //跳转详情页面的请求码
    private final int ACT_WEB = 1;
    //服务商编码是否为1067
    private boolean isCDZ = false;

    @Override
    public void onCreateView(ViewGroup container) {
        // The fields are filled before super.onCreateView runs, so any getter the base class calls
        // during it sees them.
        Bundle arg = getArguments();
        if (arg != null) {
            title = arg.getString("title") == null ? "" : arg.getString("title");
            ngUrl = arg.getString("ngUrl");
            suitFunctionCode = arg.getString("suitFunctionCode");
            serviceProviderCode = arg.getString("serviceProviderCode") == null ? "" : arg.getString("serviceProviderCode");
            // Only provider "1067" sets this, and it widens the workstatus lists in
            // getRulesParams.
            isCDZ = TextUtils.equals(serviceProviderCode, "1067");
            countTag = arg.getString("countTag");
        }
        super.onCreateView(container);
        // EventBus throws if the same subscriber registers twice, so the fragment registers only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initPopWindow();
        initAdapterClick();

        // isSuccess is not checked: the permission pass and the tab-count post run on every
        // callback.
        setDatasReadyLsn(isSuccess -> {
            checkRolesMenuItemShow(); //对获取到的数据进行按钮审核
            EventBus.getDefault().post(new RefreshTabNumBean(countTag));
        });
    }

    /**
     * 按首页菜单配置的按钮权限，审核各工单的操作按钮是否显示
     */
    private void checkRolesMenuItemShow() {
        // Buttons are only ever switched on here, never off, so an operation with no matching
        // authorised widget keeps the visibility it arrived with.
        if (Judge.isEmpty2(datas)) {
            return;
        }

        //从缓存中获取界面配置的按钮权限
        String menuJson = SharePreferenceUtils.getString(getAct(), "homeMenuPage");
        // A missing or unparsable cache is covered by the hasValue check below, which skips the
        // whole pass.
        List<HomePageMenuBean> menuPageBeanList = GsonUtil.jsonToList(menuJson, HomePageMenuBean.class);
        if (Judge.hasValue(menuPageBeanList)) {
            // Only the first menu whose provider code matches and whose menu list is non-empty is
            // used; the break at the end of this branch stops the search there.
            for (HomePageMenuBean menuHomePage : menuPageBeanList) {
                //先找到与该 Fragment 对应的按钮界面
                if (TextUtils.equals(menuHomePage.getProviderCode(), serviceProviderCode) && Judge.hasValue(menuHomePage.getProviderMenu())) {
                    for (HomePageMenuBean.ProviderMenuDTO providerMenuDTO : menuHomePage.getProviderMenu()) {
                        //找到待办选项卡
                        if (providerMenuDTO.getShowType() != 1) {
                            continue;
                        }
                        if (!Judge.hasValue(providerMenuDTO.getChildMenu())) {
                            break;
                        }
                        //再找到与标题对应的子菜单
                        for (int i = 0; i < providerMenuDTO.getChildMenu().size(); i++) {
                            HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenuDTO = providerMenuDTO.getChildMenu().get(i);
                            // Child menus are matched by display name against title, so the tab
                            // title must equal the configured menu name exactly.
                            if (TextUtils.equals(childMenuDTO.getMenuName(), title)
                                    && Judge.hasValue(childMenuDTO.getWidgets())) {
                                //全部找到了，就开始匹配是否有相同的Id按钮权限
                                for (int index = 0; index < datas.size(); index++) {
                                    CommonDataRegroupBean orderBean = datas.get(index);
                                    if (Judge.hasValue(orderBean.getOperations())) {
                                        for (int m = 0; m < orderBean.getOperations().size(); m++) {
                                            CommonListBeanRtn.OperationsBean operationsBean = orderBean.getOperations().get(m);
                                            // For each operation, the first widget with the same
                                            // id that is authorised turns it visible. For example,
                                            // widgets {X, not authorised} and {X, authorised} make
                                            // operation X visible at the second widget.
                                            for (int n = 0; n < childMenuDTO.getWidgets().size(); n++) {
                                                HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO.WidgetsDTO widgetsDTO = childMenuDTO.getWidgets().get(n);
                                                //找到了且已授权访问，按钮显示
                                                if (TextUtils.equals(widgetsDTO.getId(), operationsBean.getOperationCode())
                                                        && widgetsDTO.isAuthorised()) {
                                                    operationsBean.setVisibility(true);
                                                    LogUtil.log("hjw","第"+index+"个工单的【"+operationsBean.getOperationName()+"】按钮审核为显示");
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Only the first matching child menu is applied.
                                return;
                            }
                        }
                        break;
                    }
                    break;
                }
            }
        }
    }

    private void initAdapterClick() {
        if (adapter != null) {
            //列表点击
            adapter.setOnItemClickListener((v, position) -> {
                // A rapid repeat tap is dropped.
                if (CommonUtil.isFastDoubleClick()) return;
                Intent intent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                Bundle bundle = new Bundle();

                // If position is past the list, the detail page still opens, but without orderInfo
                // or orderId.
                if (datas != null && datas.size() > position) {
                    CommonDataRegroupBean bean = datas.get(position);
                    //将默认操作也传递给H5中
                    if (Judge.hasValue(bean.getOperations())) {
                        for (int i = 0; i < bean.getOperations().size(); i++) {
                            // The first operation named "详情" is stored on the list item itself as
                            // its operationInfo and then serialized with it.
                            if ("详情".equals(bean.getOperations().get(i).getOperationName())) {
                                bean.setOperationInfo(bean.getOperations().get(i));
                                break;
                            }
                        }
                    }
                    bundle.putString("orderInfo", GsonUtil.toJson(bean));
                    bundle.putString("orderId", bean.getId());
                }

                // Provider "1005" gets tag "1005_0008"; every other provider gets "1000_0011".
                if (TextUtils.equals("1005", serviceProviderCode)) {
                    bundle.putString("tag", "1005" + "_" + "0008");
                } else {
                    bundle.putString("tag", "1000" + "_" + "0011");
                }
                bundle.putString("serviceProviderCode", serviceProviderCode);
                intent.putExtras(bundle);
                // An OK result for ACT_WEB is handled in onActivityResult by a refresh.
                startActivityForResult(intent, ACT_WEB);
            });

            //操作按钮点击
            adapter.setBtnClickListener((operationCode, item) -> {
                if (CommonUtil.isFastDoubleClick()) return;

                // check resolves the tag used below. workstatus is turned into a string by
                // concatenation.
                check(operationCode, item.getId(), item.getWorkstatus() + "", serviceProviderCode, (isSuccess, tag) -> {
                    if (isSuccess) {

                        // If the tag is a WebPopPathEnum code, the order is shown in the matching
                        // popup and no activity is started.
                        if (webPopMap.containsKey(tag)) {
                            PopShowWebView pop = webPopMap.get(tag);
                            pop.showPopupWindow();
                            pop.setWebInfo(GsonUtil.toJson(item));
                        } else {
                            Intent intent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", tag);
                            //将对应的操作按钮传递进去
                            if (Judge.hasValue(item.getOperations())) {
                                for (int i = 0; i < item.getOperations().size(); i++) {
                                    // operationCode must be non-null here. The first operation
                                    // with this code is attached, overwriting any operationInfo
                                    // set by an earlier row tap.
                                    if (operationCode.equals(item.getOperations().get(i).getOperationCode())) {
                                        item.setOperationInfo(item.getOperations().get(i));
                                        break;
                                    }
                                }
                            }
                            bundle.putString("orderInfo", GsonUtil.toJson(item));
                            bundle.putString("orderId", item.getId());
                            bundle.putString("serviceProviderCode", serviceProviderCode);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, ACT_WEB);
                        }
                    }
                });
            });
        }
    }

    private void initPopWindow() {
        // Rebuilt on each onCreateView, with one popup per enum constant, centred and closed by an
        // outside tap.
        webPopMap = new HashMap<>();
        for (WebPopPathEnum e : WebPopPathEnum.values()) {
            PopShowWebView popShowWebView = new PopShowWebView(getContext(), e.getPath(),getActivity());
            //设置popwindow的位置（居中）
            popShowWebView.setPopupGravity(Gravity.CENTER);
            //设置点击外部是否消失
            popShowWebView.setOutSideDismiss(true);
            webPopMap.put(e.getCode(), popShowWebView);
        }
    }

    private void refreshPopWindow() {
        if (webPopMap != null) {
            // Every popup reloads its web content.
            for (String e : webPopMap.keySet()) {
                if (webPopMap.containsKey(e)) {
                    webPopMap.get(e).refreshWeb();
                }
            }
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The popups are refreshed after the base refresh, so they follow the list.
        refreshPopWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommonPageRefreshEvent event) {
        //弹出层上传完的刷新
        if (event.isRefresh() && event.isPop()) {
            onRefresh(false);
        }
    }

    /**
     * 动态配置适配器
     */
    @Override
    protected BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter() {
        // The adapter shares the base class's datas list, and the field lets initAdapterClick
        // attach listeners to it.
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
        // The returned list is the function-code rule, then the status rule, then the close-status
        // rule, then the sort, skipping any that are null.
        List<Object> rules = new ArrayList<>();
        List<Object> sorts = new ArrayList<>();

        CommonListBeanReq.SuitFunctionBean functionCode = new CommonListBeanReq.SuitFunctionBean();
        functionCode.setField("suitFunctionCode");

        CommonListBeanReq.RulesBean rulesBean = null;
        CommonListBeanReq.RulesBean closestatusBean = null;
        CommonListBeanReq.SortBean sort = null;

        // ngUrl must be non-null, because a switch on a null String throws NullPointerException.
        // An unknown value yields only the function-code rule. Tab "4" takes every listed status
        // with no close filter. Tabs "0", "1" and "3" exclude the two close-request names with
        // "ne". Tab "2" takes any status except 10, but only those close-request names.
        switch (ngUrl) {
            //所有
            case "4":
                rulesBean = new CommonListBeanReq.RulesBean();
                rulesBean.setField("workstatus");
                if (isCDZ) {
                    rulesBean.setData("3,4,5,6,8,12,13,14,15,17,24,30,21,33,34,28,29,26,32");
                } else {
                    rulesBean.setData("3,4,5,6,8,12,13,14,15,17");
                }
                rulesBean.setOp("in");
                rulesBean.setSearchtype("1");

                sort = new CommonListBeanReq.SortBean();
                sort.setField("RequiredTime");
                sort.setSort("asc");
                break;

            case "0":
                rulesBean = new CommonListBeanReq.RulesBean();
                rulesBean.setField("workstatus");
                if (isCDZ) {
                    rulesBean.setData("6,13,14,15,17,24,30");
                } else {
                    rulesBean.setData("6,13,14,15,17");
                }
                rulesBean.setOp("in");
                rulesBean.setSearchtype("1");

                closestatusBean = new CommonListBeanReq.RulesBean();
                closestatusBean.setField("closestatusname");
                closestatusBean.setData("请求关闭,请求关闭（客户审核）");//请求关闭,请求关闭（客户审核）
                closestatusBean.setOp("ne");
                closestatusBean.setSearchtype("1");

                sort = new CommonListBeanReq.SortBean();
                sort.setField("RequiredTime");
                sort.setSort("asc");
                break;

            case "1":
                rulesBean = new CommonListBeanReq.RulesBean();
                rulesBean.setField("workstatus");
                if (isCDZ) {
                    // For example, ngUrl "1" with provider "1067" gives workstatus in
                    // 3,4,5,21,33,34,28,29, closestatusname ne the close names, and a sort on
                    // CreatedAt desc.
                    rulesBean.setData("3,4,5,21,33,34,28,29");
                } else {
                    rulesBean.setData("3,4,5");
                }
                rulesBean.setOp("in");
                rulesBean.setSearchtype("1");

                closestatusBean = new CommonListBeanReq.RulesBean();
                closestatusBean.setField("closestatusname");
                closestatusBean.setData("请求关闭,请求关闭（客户审核）");//请求关闭,请求关闭（客户审核）
                closestatusBean.setOp("ne");
                closestatusBean.setSearchtype("1");

                sort = new CommonListBeanReq.SortBean();
                // This is the only tab that sorts newest-created first; every other tab sorts by
                // RequiredTime ascending.
                sort.setField("CreatedAt");
                sort.setSort("desc");
                break;

            case "2":
                rulesBean = new CommonListBeanReq.RulesBean();
                rulesBean.setField("workstatus");
                rulesBean.setData("10");
                rulesBean.setOp("ne");
                rulesBean.setSearchtype("1");

                closestatusBean = new CommonListBeanReq.RulesBean();
                closestatusBean.setField("closestatusname");
                closestatusBean.setData("请求关闭,请求关闭（客户审核）");
                closestatusBean.setOp("in");
                closestatusBean.setSearchtype("1");

                sort = new CommonListBeanReq.SortBean();
                sort.setField("RequiredTime");
                sort.setSort("asc");
                break;

            case "3":
                rulesBean = new CommonListBeanReq.RulesBean();
                rulesBean.setField("workstatus");
                if (isCDZ) {
                    rulesBean.setData("8,12,26,32");
                } else {
                    rulesBean.setData("8,12");
                }
                rulesBean.setOp("in");
                rulesBean.setSearchtype("1");

                closestatusBean = new CommonListBeanReq.RulesBean();
                closestatusBean.setField("closestatusname");
                closestatusBean.setData("请求关闭,请求关闭（客户审核）");//请求关闭,请求关闭（客户审核）
                closestatusBean.setOp("ne");
                closestatusBean.setSearchtype("1");

                sort = new CommonListBeanReq.SortBean();
                sort.setField("RequiredTime");
                sort.setSort("asc");
                break;
        }

        // 服务商功能编码
        functionCode.setData(suitFunctionCode);

        rules.add(functionCode);
        if (rulesBean != null) {
            rules.add(rulesBean);
        }
        if (closestatusBean != null) {
            rules.add(closestatusBean);
        }
        if (sort != null) {
            // The sort is appended to the same list as the rules, after them, rather than being
            // returned separately.
            sorts.add(sort);
            rules.addAll(sorts);
        }
        return rules;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail page started with ACT_WEB triggers a refresh; cancel
        // or other requests leave the list unchanged.
        if (requestCode == ACT_WEB && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
