/*
 * Builds a home screen as a single vertical list of tab rows. It filters those tabs by a menu
 * passed in the arguments, runs count queries for some of them, and drives an off-work sign-in
 * pop-up. onCreateView runs the setup steps in a fixed order. The steps are: read the menu, load
 * tabs from a bundled JSON asset, build count rules, create the adapter, set its click handlers,
 * create the pop-up and request the off-work state. Network replies return through onSuccess and
 * onErr, keyed by the request ids 2, 51 and 52. Counts are queried again on resume and whenever
 * the fragment becomes visible.
 */
package com.altetro.onecar.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.JrCommonActivity;
import com.altetro.onecar.activity.dynamic.JrNewCommonActivity;
import com.altetro.onecar.activity.financial.FinancialHistoryOrderActivity;
import com.altetro.onecar.activity.offline.FinancialNewOfflineActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.dynamic.financial.JrHomeParentAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.event.workEvent.ChangeWorkState;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.bean.financial.FinancialHomeBean;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.interfaces.SignOffWorkListener;
import com.altetro.onecar.service.WorkStateControllerService;
import com.altetro.onecar.utils.GetJsonDataUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.JrNewGetListCountUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.OffWorkPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The pop-up window is constructed with this fragment as its SignOffWorkListener, which is how
 * doRefreshAddress and doCommit are reached from it.
 */
public class JrNewHomeFragment extends BaseFragment implements SignOffWorkListener {
    @BindView(R.id.rv_jr_home_list)
    RecyclerView rvJrHomeList;
    JrHomeParentAdapter jrHomeParentAdapter;
    List<FinancialHomeBean> homeTabList;
    List<FinancialActBean> queryCountList;
    private JrNewGetListCountUtils.CountRequestBuilder countRequestBuilder;
    /**
     * Starts as an empty list. The arguments may replace it with null, and initTabList then skips
     * all filtering.
     */
    private List<HomePageMenuBean.ProviderMenuDTO> menuList = new ArrayList<>();

    /**
     * The order matters: the tab list depends on menuList, the count rules and the adapter depend
     * on homeTabList, and the click handlers need the adapter. The work-off handler uses
     * offWorkPopWindow, which initOffWorkView creates right after.
     */
    @Override
    public void onCreateView(ViewGroup root) {
        setView(R.layout.fragment_new_jr_home, root, "");
        initMenuRule();
        initTabList();
        initQueryCountList();
        initViewList();
        initClickListener();
        initOffWorkView();
        getOffWorkState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible reloads the sign state and counts; hiding does nothing.
        if(!hidden){
            getOffWorkState();
            countRequestBuilder.query();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        countRequestBuilder.query();
    }

    /**
     * 初始化菜单
     */
    private void initMenuRule() {
        // Arguments are null when the fragment was not built through getInstance; menuList then
        // keeps its empty default.
        Bundle arguments = getArguments();
        if(arguments != null){
            menuList = arguments.getParcelableArrayList("jrMenuList");
        }
    }

    /**
     * 初始化tab数据
     */
    private void initTabList(){
        // The tab definitions are re-read from the asset each time the view is created. The parsed
        // list is null-checked before use.
        String jrTabList = GetJsonDataUtil.getJson(mContext, "jr_tab_rule_list.json");
        homeTabList = GsonUtil.jsonToList(jrTabList, FinancialHomeBean.class);
        boolean isNotOffline = true;
        // A null menu returns before the check below, so every tab from the asset is kept.
        if(menuList == null){
            return;
        }
        // Example: a menu holding only {showType 1, ngUrl "13"} leaves isNotOffline true, so the
        // tab at index 2 is removed. With {showType 2, ngUrl "13"} it is kept.
        for(HomePageMenuBean.ProviderMenuDTO item : menuList){
            if(item.getShowType() == 2 && TextUtils.equals("13", item.getNgUrl())){
                isNotOffline = false;
                break;
            }
        }
        if(homeTabList != null && isNotOffline){
            // 菜单中没有 showType 为 2、ngUrl 为 13 的项时移除第三个 tab
            homeTabList.remove(2);
        }
    }

    /**
     * 初始化数量查询列表
     */
    private void initQueryCountList() {
        // A fresh list on every call; it stays empty when no tabs were loaded.
        queryCountList = new ArrayList<>();
        if(homeTabList == null){
            return;
        }
        for(FinancialHomeBean item : homeTabList){
            String tag = item.getTag();
            // Only tabs tagged dqyw, smcsxc or area contribute their child entries, in tab order.
            // All other tabs get no counts.
            switch (tag) {
                case "dqyw":
                case "smcsxc":
                case "area":
                    queryCountList.addAll(item.getChildActList());
                    break;
                default:
                    break;
            }
        }
        // The builder is bound to this fragment and stored so that onResume and onHiddenChanged
        // can rerun query().
        countRequestBuilder = JrNewGetListCountUtils.getInstance().setObject(this).addParentRule(JrNewGetListCountUtils.getNewHomeRules(queryCountList, getContext()));
    }

    /**
     * 初始化页面
     */
    private void initViewList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvJrHomeList.setLayoutManager(layoutManager);
        // setOffWorkSignState later edits tab items in place and calls notifyItemChanged on this
        // adapter, using the tab's index in homeTabList.
        jrHomeParentAdapter = new JrHomeParentAdapter(getContext(), homeTabList, R.layout.item_jr_home_tab);
        rvJrHomeList.setAdapter(jrHomeParentAdapter);
    }

    /**
     * 初始化首页按钮点击事件
     */
    private void initClickListener() {
        // 区域工单切换事件
        jrHomeParentAdapter.setAreaOrderClickListener((page) -> {
            // The adapter supplies the page value, and the target screen is always told pageType
            // "area".
            Intent intent = new Intent(getAct(), JrCommonActivity.class);
            intent.putExtra("page", page);
            intent.putExtra("pageType", "area");
            intent.putExtra("title", "我负责的区域");
            startActivity(intent);
        });

        // tab 跳转点击事件
        jrHomeParentAdapter.setTabClickListener((bean) -> {
            // The whole tab bean is passed as a Serializable under the key "tabActityInfo".
            Bundle bundle = new Bundle();
            bundle.putSerializable("tabActityInfo", bean);
            startActivity(JrNewCommonActivity.class, bundle);
        });

        jrHomeParentAdapter.setWorkBenchClickListener((item,pos) -> {
            Intent intent = null;
            Bundle bundle = new Bundle();
            // Each of the three tags picks its own activity. The first two also get a title extra,
            // and the wages page gets tag "myWages". The bundle is attached after the switch.
            switch (item.getTag()) {
                case "jr_off_line_order":
                    bundle.putString("title", "离线缓存");
                    intent = new Intent(getActivity(), FinancialNewOfflineActivity.class);
                    break;
                case "jr_history_order":
                    bundle.putString("title", "历史工单记录查询");
                    intent = new Intent(getActivity(), FinancialHistoryOrderActivity.class);
                    break;
                case "my_money":
                    intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
                    bundle.putString("tag", "myWages");
                    break;
            }
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Before showing the pop-up, the handler refreshes the address, re-enables the pop-up's
        // commit and shows the sign time.
        jrHomeParentAdapter.setWorkOffClickListener(()->{
            doRefreshAddress();
            offWorkPopWindow.setCanClick();
            offWorkPopWindow.showSignTime();
            offWorkPopWindow.showPopupWindow();
        });
    }

    public JrHomeParentAdapter getAdapter() {
        return jrHomeParentAdapter;
    }

    public List<FinancialHomeBean> getHomeTabList() {
        return homeTabList;
    }

    /**
     * Request ids used to route replies in onSuccess and onErr; tryHasStartOrder uses the literal
     * id 2.
     */
    private static final int OFF_WORK_SIGN = 51;
    private static final int GET_OFF_WORK_STATE = 52;

    private OffWorkPopWindow offWorkPopWindow;

    //下班状态是否打卡
    private boolean offWorkState;

    /**
     * 下班打卡、弹框初始化
     */
    private void initOffWorkView() {
        offWorkPopWindow = new OffWorkPopWindow(getContext(), this);
        offWorkPopWindow.setPopupGravity(Gravity.CENTER);
        offWorkPopWindow.setSignStata(offWorkState);
        doRefreshAddress();
    }

    /**
     * 刷新签到地址
     */
    @Override
    public void doRefreshAddress() {
        // The callback gives four values; the street name is not passed on.
        getSingleAddressInfo((Province, city, district, streetName) -> {
            offWorkPopWindow.setAddressInfo(Province, city, district);
        });
    }


    @Override
    public void doCommit(SignRequestBean signBean) {
        // Sets a service provider code on httpDao before posting the sign request. The reply comes
        // back under OFF_WORK_SIGN.
        httpDao.setServiceProviderCode("1002")
                .post("https://serviceorder-api.example/api/GeneralOrderForm/OffWorkSign", signBean, OFF_WORK_SIGN);

    }

    /**
     * 下班标识
     */
    private void tryHasStartOrder() {
        HashMap<String, String> params = new HashMap<>();
        // The work status comes from WorkStateControllerService with false, and the login name is
        // the stored "myUsername". The reply, under id 2, leads to doWorkStateChange.
        params.put("userWorkStatus", WorkStateControllerService.getRequestWorkParams(false));
        params.put("loginName", SharePreferenceUtils.getString(getContext(), "myUsername"));
        httpDao.get("https://serviceorder-api.example/api/UserInfoManage/UserInfo/CheckUserOrder", params, 2);
    }

    /**
     * 获取下班签到状态
     */
    private void getOffWorkState() {
        // Sends no parameters; the reply goes to setOffWorkSignState.
        httpDao.get("https://serviceorder-api.example/api/GeneralOrderForm/GetOffWorkSignInfo", null, GET_OFF_WORK_STATE);
    }

    /**
     * 设置下班签到状态
     */
    private void setOffWorkSignState(String response) {
        // Only the exact text "true" counts as signed. For example, "True", "false" or null all
        // give false.
        offWorkState = TextUtils.equals(response, "true");
        // These early returns also skip the pop-up update at the end.
        if(homeTabList == null){
            return;
        }
        if (homeTabList.isEmpty()) {
            return;
        }
        // Every tab tagged "workoff" gets its label, but showSack ends at the last such index. For
        // example, tags [dqyw, workoff] give showSack 1, and only that row is refreshed.
        int showSack = -1;
        for (int i = 0; i < homeTabList.size(); i++) {
            FinancialHomeBean financialHomeBean = homeTabList.get(i);
            if (TextUtils.equals("workoff", financialHomeBean.getTag())) {
                if (offWorkState) {
                    financialHomeBean.setOffWorkState("已打卡");
                } else {
                    financialHomeBean.setOffWorkState("未打卡");
                }
                showSack = i;
            }
        }
        if (showSack != -1) {
            jrHomeParentAdapter.notifyItemChanged(showSack);
        }
        if (offWorkPopWindow != null) {
            offWorkPopWindow.setSignStata(offWorkState);
        }
    }


    @Override
    public void onSuccess(String response, int id) {
        // The base class handles the reply first; the switch then handles the ids this fragment
        // issued.
        super.onSuccess(response, id);
        switch (id) {
            case 2:
                doWorkStateChange();
                break;

            case OFF_WORK_SIGN:
                ToastUtils.showToasts("下班打卡成功");
                // 更新已打卡状态
                if (offWorkPopWindow != null) {
                    offWorkPopWindow.dismiss();
                }
                tryHasStartOrder();
                getOffWorkState();
                break;
            case GET_OFF_WORK_STATE:
                setOffWorkSignState(response);
                break;
            default:
                break;

        }
    }

    @Override
    public void onErr(String errMsg, int id) {
        // A failed sign re-enables the pop-up's commit so the user can retry. Both branches then
        // pass the error to the base class.
        if (id == OFF_WORK_SIGN) {
            offWorkPopWindow.setCanClick();
            super.onErr(errMsg, id);
        } else {
            super.onErr(errMsg, id);
        }
    }

    private void doWorkStateChange() {
        // Notifies EventBus subscribers with the key "my_off_work_change" after the work-status
        // check succeeds.
        EventBus.getDefault().post(new ChangeWorkState("my_off_work_change"));
    }

    // 静态工厂给外界提供实例
    public static JrNewHomeFragment getInstance(List<HomePageMenuBean.ProviderMenuDTO> menuList) {
        Bundle bundle = new Bundle();
        // The cast needs menuList to be an ArrayList or null; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("jrMenuList", (ArrayList<? extends Parcelable>) menuList);
        JrNewHomeFragment fragment = new JrNewHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
