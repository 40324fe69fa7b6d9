/*
 * Builds the main home screen. It reads the cached home-menu JSON and creates one tab and page for
 * each service provider, and keeps the selected provider's code in preferences. It also shows the
 * working/resting indicator and lets the user toggle it, and it drives the off-work sign-in popup.
 * HTTP responses come back through onSuccess/onErr and are told apart by the request ids declared
 * below. Work-state changes go out over EventBus as ChangeWorkState, and this fragment subscribes
 * to the confirm, refresh and off-work-sign events, so it registers in onCreateView and
 * unregisters in onDestroy.
 */
package com.altetro.onecar.fragment.home;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.HomeAdapter2;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.NoticeListBeanRtn;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.event.WorkStateChangeMsg;
import com.altetro.onecar.bean.event.WorkStateConfirmEvent;
import com.altetro.onecar.bean.event.workEvent.ChangeWorkState;
import com.altetro.onecar.bean.event.workEvent.GetWorkStatus;
import com.altetro.onecar.bean.event.workEvent.OffWorkSign;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.interfaces.SignOffWorkListener;
import com.altetro.onecar.service.WorkStateControllerService;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.UpdateManager;
import com.altetro.onecar.view.NoticeDialog;
import com.altetro.onecar.view.OffWorkPopWindow;
import com.altetro.onecar.view.WorkStateChangeHintPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewHomeFragment extends BaseFragment implements SignOffWorkListener {
    /**
     * Request ids passed to httpDao; onSuccess and onErr switch on them to route each response.
     */
    private static final int ID_NOTICE = 1;
    private static final int OFF_WORK_SIGN = 51;
    private static final int GET_OFF_WORK_STATE = 52;
    public static final int TRY_HAS_START_ORDER = 2;
    /**
     * Provider code sent as the service-provider header for every off-work sign commit, whatever
     * tab is selected.
     */
    private static final String JR_SERVICE_CODE = "1002";
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.iv_work_state_hint)
    ImageView ivWorkStateHint;
    @BindView(R.id.tv_work_state_info)
    TextView tvWorkStateInfo;
    private HomeAdapter2 adapter2;
    @BindView(R.id.iv_work_stata_background)
    ImageView ivWorkStateBackground;
    /**
     * Latest off-work sign state from the server; the popup gets it when created and again
     * whenever the state response arrives.
     */
    private boolean offWorkState;
    private CdHomeFragment cdHomeFragment;
    private JrNewHomeFragment jrHomeFragment;
    private CwHomeFragment cwHomeFragment;
    private OffWorkPopWindow offWorkPopWindow;
    /**
     * fragments, titles and providerCodeList are filled together in init, so index i of each
     * describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> providerCodeList = new ArrayList<>();


    /**
     * When the fragment is shown again, the red-point query runs for the Cd tab only if that tab's
     * fragment is visible. It also asks for the work status and the off-work sign state again,
     * because both may have changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (cdHomeFragment != null) {
                if (!cdHomeFragment.isHidden()) {
                    //请求红点
                    HomeRedPointUtil.query(cdHomeFragment);
                }
            }
            EventBus.getDefault().post(new GetWorkStatus());
            getOffWorkState();
        }
    }

    @Override
    public void onCreateView(ViewGroup viewGroup) {
        setView(R.layout.fragment_home, viewGroup, "");
        EventBus.getDefault().register(this);
        init();
        onListenWorkStata(null);
        initWorkState();
        initOffWorkView();
        getOffWorkState();
        getWorkStatus();
    }

    /**
     * Posts GetWorkStatus from a background thread after a one-second sleep. If the sleep is
     * interrupted, only the stack trace is printed and the event is not posted.
     */
    private void getWorkStatus() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    EventBus.getDefault().post(new GetWorkStatus());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A tap while working first asks the server about orders, and the answer leads to doChangHint.
     * A tap while resting goes straight to doWorkStateChange. Fast double taps are dropped.
     */
    private void initWorkState() {
        ivWorkStateBackground.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            //判断工作状态，如果是工作状态则去判断订单
            if (SharePreferenceUtils.getBoolean(getContext(), "isWorkingTag", false)) {
                //工作状态时去判断订单
                tryHasStartOrder();
            } else {
                doWorkStateChange(null);
            }
        });
    }

    /**
     * isWorking here is the negation of the stored flag, so the request carries the state being
     * switched to rather than the current one. The response arrives in onSuccess as
     * TRY_HAS_START_ORDER.
     */
    private void tryHasStartOrder() {
        HashMap<String, String> map = new HashMap<>();
        boolean isWorking = !SharePreferenceUtils.getBoolean(getContext(), "isWorkingTag", false);
        String requestWorkState = WorkStateControllerService.getRequestWorkParams(isWorking);
        map.put("userWorkStatus", requestWorkState);
        map.put("loginName", SharePreferenceUtils.getString(getContext(), "myUsername"));
        httpDao.get("https://serviceorder-api.example/api/UserInfoManage/UserInfo/CheckUserOrder", map, TRY_HAS_START_ORDER);
    }

    @Subscribe
    public void onListenWorkStata(WorkStateChangeMsg myEvent) {
        boolean isWorking = SharePreferenceUtils.getBoolean(getContext(), "isWorkingTag", false);
        getActivity().runOnUiThread(() -> setWorkStateShow(isWorking));
    }

    private void setWorkStateShow(boolean isWorking) {
        if (isWorking) {
            ivWorkStateHint.setImageResource(R.mipmap.icon_work);
            tvWorkStateInfo.setText("工作中");
        } else {
            ivWorkStateHint.setImageResource(R.mipmap.icon_rest);
            tvWorkStateInfo.setText("休息中");
        }
    }

    /**
     * Any exception while reading or parsing the menu shows the error toast and returns before the
     * adapter is attached. An empty cached string does the same.
     */
    private void init() {
        UpdateManager updateManager = new UpdateManager(getActivity());
        updateManager.checkUpdate(0);
        try {
            String homeMenuPage = SharePreferenceUtils.getString(getAct(), "homeMenuPage");
            if (TextUtils.isEmpty(homeMenuPage)) {
                ToastUtils.showToasts("数据异常,请退出登录后重试");
                return;
            }
            List<HomePageMenuBean> list = GsonUtil.jsonToList(homeMenuPage, HomePageMenuBean.class);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            // Codes 1001, 1002 and 1003 each get a dedicated fragment. Any other code gets a
            // TyHomeFragment, and its menu is stored under "AllTabMenus" plus the code, for
            // example "AllTabMenus1005" for code 1005.
            if (!list.isEmpty()) {
                for (HomePageMenuBean homePageMenuBean : list) {
                    if (TextUtils.equals(homePageMenuBean.getProviderCode(), "1001")) {
                        cdHomeFragment = CdHomeFragment.getInstance(homePageMenuBean.getProviderMenu());
                        titles.add(homePageMenuBean.getProviderName());
                        providerCodeList.add(homePageMenuBean.getProviderCode());
                        fragments.add(cdHomeFragment);
                    }
                    else if (TextUtils.equals(homePageMenuBean.getProviderCode(), "1002")) {
                        jrHomeFragment = JrNewHomeFragment.getInstance(homePageMenuBean.getProviderMenu());
                        titles.add(homePageMenuBean.getProviderName());
                        providerCodeList.add(homePageMenuBean.getProviderCode());
                        fragments.add(jrHomeFragment);
                    }
                    else if (TextUtils.equals(homePageMenuBean.getProviderCode(), "1003")) {
                        cwHomeFragment = CwHomeFragment.getInstance(homePageMenuBean.getProviderMenu());
                        titles.add(homePageMenuBean.getProviderName());
                        providerCodeList.add(homePageMenuBean.getProviderCode());
                        fragments.add(cwHomeFragment);
                    } else {
                        Fragment instance = TyHomeFragment.getInstance(homePageMenuBean.getProviderCode(), homePageMenuBean.getProviderMenu());
                        // 存入通用对应菜单信息
                        SharePreferenceUtils.setString(mContext, String.format("%s%s", "AllTabMenus", homePageMenuBean.getProviderCode()), GsonUtil.toJson(homePageMenuBean.getProviderMenu()));
                        titles.add(homePageMenuBean.getProviderName());
                        providerCodeList.add(homePageMenuBean.getProviderCode());
                        fragments.add(instance);
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showToasts("数据异常,请退出登录后重试");
            return;
        }
        // The first tab is selected at start, so its provider code is written as both the current
        // and the own provider code.
        if (!providerCodeList.isEmpty()) {
            SharePreferenceUtils.setString(mContext, "CurrentServiceProviderCode", providerCodeList.get(0));
            SharePreferenceUtils.setString(mContext, "MyProviderCode", providerCodeList.get(0));
        }

        adapter2 = new HomeAdapter2(getActivity(), getActivity(), fragments, titles);
        viewPager.setAdapter(adapter2);
        viewPager.setUserInputEnabled(true);
        viewPager.setOffscreenPageLimit(1);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tlTabs, viewPager, (tab, position) -> {
            tab.setText(titles.get(position));
        });
        tabLayoutMediator.attach();
        // Custom tab views replace the mediator's text tabs. The first tab starts at size 20 and
        // the rest at 15, matching the selected and unselected sizes used by the listener below.
        for (int i = 0; i < tlTabs.getTabCount(); i++) {
            TabLayout.Tab tab = tlTabs.getTabAt(i);
            if (tab != null) {
                View tabView = adapter2.getTabView(i);
                if (tabView != null) {
                    TextView titleTv = tabView.findViewById(R.id.tv_title);
                    if (i == 0) {
                        titleTv.setTextSize(20);
                    } else {
                        titleTv.setTextSize(15);
                    }
                }
                tab.setCustomView(tabView);
            }
        }
        viewPager.setCurrentItem(0);
        Log.e("读取缓存的服务商code", SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode"));
        // Selecting a tab stores that position's provider code under both preference keys, so
        // later requests use the provider of the visible tab.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                int currentPositon = tab.getPosition();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    //选中时改变大小
                    tvTitle.setTextSize(20);
                    SharePreferenceUtils.setString(mContext, "CurrentServiceProviderCode", providerCodeList.get(currentPositon));
                    SharePreferenceUtils.setString(mContext, "MyProviderCode", providerCodeList.get(currentPositon));
                    Log.e("读取缓存的服务商code", SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode"));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    //未选中时改变大小
                    tvTitle.setTextSize(15);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Asks for one item of the first page of notices, which is the single notice that
        // onSuccess may show.
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", "VD0000001168");
        map.put("pageIndex", "1");
        map.put("pageSize", "1");
        httpDao.getFromDataCenter("api/v1/articles/VPS/paging", map, ID_NOTICE);
    }


    @Override
    public void onSuccess(String json, int id) {
        super.onSuccess(json, id);
        switch (id) {
            // Only the newest notice is considered. It shows once per id, because a boolean
            // preference keyed by the notice id is set after the dialog opens.
            case ID_NOTICE:
                NoticeListBeanRtn noticeListBeanRtn = JsonUtils.json2Class(json, NoticeListBeanRtn.class);
                if (noticeListBeanRtn != null) {
                    if (noticeListBeanRtn.getData() != null && !noticeListBeanRtn.getData().isEmpty()) {
                        NoticeListBeanRtn.DataBean data = noticeListBeanRtn.getData().get(0);
                        if (data != null) {
                            String dataId = data.getId();
                            if (dataId != null) {
                                if (!SharePreferenceUtils.getBoolean(getContext(), dataId, false)) {
                                    String time = data.getCreatedAt();
                                    if (time != null) {
                                        // The time is shortened from "YYYY-MM-DDThh:mm:ss" to
                                        // "MM-DD hh:mm": the T becomes a space, the first five
                                        // characters are dropped, then the last three.
                                        time = time.replaceAll("T", " ");
                                        if (time.length() > 5) {
                                            time = time.substring(5);
                                        }
                                        if (time.length() > 3) {
                                            time = time.substring(0, time.length() - 3);
                                        }
                                    }
                                    new NoticeDialog(getAct(), time, data.getTitle(), data.getId()).show();
                                    SharePreferenceUtils.setBoolean(getContext(), dataId, true);
                                }
                            }
                        }
                    }
                }
                break;
            case TRY_HAS_START_ORDER:
                doChangHint();
                break;
            // After a successful sign the popup closes and the sign state is fetched again, so the
            // popup shows the new state next time.
            case OFF_WORK_SIGN:
                ToastUtils.showToasts("下班打卡成功");
                if (offWorkPopWindow != null) {
                    offWorkPopWindow.dismiss();
                }
                getOffWorkState();
                break;
            case GET_OFF_WORK_STATE:
                setOffWorkSignState(json);
                break;
        }
    }

    /**
     * The address refresh starts first, then the popup is enabled and shown; setAddressInfo fills
     * the address when the location callback fires.
     */
    @Subscribe
    public void doOffWorkSign(OffWorkSign event) {
        doRefreshAddress();
        offWorkPopWindow.setCanClick();
        offWorkPopWindow.showPopupWindow();
    }

    private void initOffWorkView() {
        offWorkPopWindow = new OffWorkPopWindow(getContext(), this);
        offWorkPopWindow.setPopupGravity(Gravity.CENTER);
        offWorkPopWindow.setSignStata(offWorkState);
    }

    private void getOffWorkState() {
        httpDao.get("https://serviceorder-api.example/api/GeneralOrderForm/GetOffWorkSignInfo", null, GET_OFF_WORK_STATE);
    }

    /**
     * Only the exact body "true" counts as signed; any other body, including null, gives false.
     */
    private void setOffWorkSignState(String json) {
        offWorkState = TextUtils.equals(json, "true");
        if (offWorkPopWindow != null) {
            offWorkPopWindow.setSignStata(offWorkState);
        }
    }

    @Override
    public void doRefreshAddress() {
        getSingleAddressInfo((latitude, longitude, address, addressTag) -> {
            offWorkPopWindow.setAddressInfo(latitude, longitude, address);
        });
    }

    @Override
    public void doCommit(SignRequestBean requestBean) {
        httpDao.setServiceProviderCode(JR_SERVICE_CODE).post("https://serviceorder-api.example/api/GeneralOrderForm/OffWorkSign", requestBean, OFF_WORK_SIGN);
    }

    /**
     * The hint popup is skipped when the user has both the "jinrong" and "isOffWorkSign" flags, or
     * has turned the hint off. In those cases the change goes straight to doWorkStateChange.
     */
    private void doChangHint() {
        boolean isNotShowChangeHint = SharePreferenceUtils.getBoolean(getContext(), "isNotShowChangeHintTag", false);
        boolean hasOneJrJob = SharePreferenceUtils.getBoolean(getContext(), "jinrong", false);
        boolean hasOffWorkSign = SharePreferenceUtils.getBoolean(getContext(), "isOffWorkSign", false);
        if (hasOneJrJob && hasOffWorkSign) {
            doWorkStateChange(null);
        } else {
            if (isNotShowChangeHint) {
                doWorkStateChange(null);
            } else {
                WorkStateChangeHintPop popupWindow = new WorkStateChangeHintPop(getContext());
                popupWindow.setPopupGravity(Gravity.CENTER);
                popupWindow.showPopupWindow();
            }
        }
    }


    /**
     * Also an EventBus subscriber for WorkStateConfirmEvent; the event itself is unused. With both
     * flags set, the request toggles between "offWork" and "normalWork" by the current state.
     * Otherwise "normalWork" is always requested.
     */
    @Subscribe
    public void doWorkStateChange(WorkStateConfirmEvent event) {
        boolean hasOneJrJob = SharePreferenceUtils.getBoolean(getContext(), "jinrong", false);
        boolean hasOffWorkSign = SharePreferenceUtils.getBoolean(getContext(), "isOffWorkSign", false);
        boolean isWorking = SharePreferenceUtils.getBoolean(getContext(), "isWorkingTag", false);
        if (hasOneJrJob && hasOffWorkSign) {
            if (isWorking) {
                EventBus.getDefault().post(new ChangeWorkState("offWork"));
            } else {
                EventBus.getDefault().post(new ChangeWorkState("normalWork"));
            }
        } else {
            EventBus.getDefault().post(new ChangeWorkState("normalWork"));
        }

    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreateView, so events stop reaching this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErr(String error, int result) {
        //公告没弹出框就可以了
        if (result == ID_NOTICE) {
            return;
        }
        // A failed sign re-enables the popup's button so the user can retry; base error handling
        // still runs.
        if (result == OFF_WORK_SIGN) {
            offWorkPopWindow.setCanClick();
        }
        super.onErr(error, result);
    }
}
