/*
 * Hosts the bottom-tab shell shown after login. selectTab keeps one fragment per tab in
 * tabFragments, adds each on first use, afterwards only hides and shows it, and recolours the bar
 * from currentTab. The message tab's fragment depends on a provider code read from preferences and
 * is replaced when that code changes. setContentView starts the background work and a dictionary
 * request. That request's answer and the virtual-number request posted over EventBus both return
 * through onSuccess by request code. onDestroy undoes the registrations made at start.
 */
package com.altetro.onecar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.MenuAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.base.NetWorkChangeReceiver;
import com.altetro.onecar.application.AppManager;
import com.altetro.onecar.bean.event.CdOrderJumpEvent;
import com.altetro.onecar.bean.event.VirtualPhoneMessage;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.fragment.JrPaiChengFragment;
import com.altetro.onecar.fragment.MyFragment;
import com.altetro.onecar.fragment.VMSFragment;
import com.altetro.onecar.fragment.home.NewHomeFragment;
import com.altetro.onecar.fragment.home.OrderTodoHomeFragment;
import com.altetro.onecar.fragment.message.CdMessageFragment;
import com.altetro.onecar.fragment.message.CgMessageFragment;
import com.altetro.onecar.fragment.message.CwMessageFragment;
import com.altetro.onecar.fragment.message.JrMessageFragment;
import com.altetro.onecar.fragment.message.TyMessageFragment;
import com.altetro.onecar.service.WorkStateControllerService;
import com.altetro.onecar.utils.AutoLocationUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.api.Interface;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.VirtualCallUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面
 * Six bottom tabs: home, order (车电 only), message (by the current provider), schedule (金融
 * only), warehouse and my. Tab fragments are added once and then shown or hidden, so they get
 * onHiddenChanged. It also starts the work-state service, the location track and the network
 * receiver that uploads the offline location bag.
 */
public class MainActivity extends BaseActivity {

    /**
     * These values index tabFragments (length 6) and are stored in currentTab, so they must stay
     * distinct and within 0..5.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ORDER = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_SCHEDULE = 3;
    public static final int TAB_WAREHOUSE = 4;
    public static final int TAB_MY = 5;

    /**
     * Request codes for httpDao. onSuccess branches on them.
     */
    private static final int ID_VIRTUAL_NUMBER = 1; //获取虚拟号
    private static final int ID_RETURN_TYPES = 2; //回款类型字典

    @BindView(R.id.rl_tab_home)
    RelativeLayout rlTabHome;
    @BindView(R.id.rl_tab_order)
    RelativeLayout rlTabOrder;
    @BindView(R.id.rl_tab_message)
    RelativeLayout rlTabMessage;
    @BindView(R.id.rl_tab_schedule)
    RelativeLayout rlTabSchedule;
    @BindView(R.id.rl_tab_warehouse)
    RelativeLayout rlTabWarehouse;
    @BindView(R.id.rl_tab_my)
    RelativeLayout rlTabMy;
    @BindView(R.id.cl_pai_cheng_tab)
    ConstraintLayout clPaiChengTab;
    @BindView(R.id.cl_bottom)
    View clBottom;
    @BindView(R.id.iv_tab_home)
    ImageView ivTabHome;
    @BindView(R.id.iv_tab_order)
    ImageView ivTabOrder;
    @BindView(R.id.iv_tab_message)
    ImageView ivTabMessage;
    @BindView(R.id.iv_tab_schedule)
    ImageView ivTabSchedule;
    @BindView(R.id.iv_tab_warehouse)
    ImageView ivTabWarehouse;
    @BindView(R.id.iv_tab_my)
    ImageView ivTabMy;
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_order)
    TextView tvTabOrder;
    @BindView(R.id.tv_tab_message)
    TextView tvTabMessage;
    @BindView(R.id.tv_tab_schedule)
    TextView tvTabSchedule;
    @BindView(R.id.tv_tab_warehouse)
    TextView tvTabWarehouse;
    @BindView(R.id.tv_tab_my)
    TextView tvTabMy;
    @BindView(R.id.image_dian)
    ImageView image_dian;
    @BindView(R.id.tvPaiCheng)
    TextView tvPaiCheng;
    @BindView(R.id.rv_measure_pop_hight)
    RecyclerView rvMeasure;

    /**
     * One slot per tab constant, null until that tab is first selected. The message slot is set
     * back to null when its provider changes.
     */
    private final Fragment[] tabFragments = new Fragment[6];
    /**
     * Provider code of the message fragment now in tabFragments[TAB_MESSAGE].
     */
    private String messageProviderCode;
    /**
     * -1 means no tab is shown yet, so the first selectTab hides nothing and leaves no MyFragment
     * to switch off.
     */
    private int currentTab = -1;
    private NetWorkChangeReceiver netWorkChangeReceiver;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_main, false);
        initTabs();
        measureMenuHeight();
        EventBus.getDefault().register(this);
        startService(new Intent(this, WorkStateControllerService.class));
        AutoLocationUtil.getInstance().startLocation(this);
        // Since Android 7 a CONNECTIVITY_ACTION receiver only hears the change while registered at
        // run time.
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        registerReceiver(netWorkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A launch from a tapped notification opens the message tab first instead of home.
        selectTab(isFromPush(getIntent()) ? TAB_MESSAGE : TAB_HOME);
        loadReturnTypes();
    }

    /**
     * The financial screens and lists read the return types (code to title) from the "receivable"
     * preference map, which each start of the app refreshes from the data dictionary.
     */
    private void loadReturnTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("code", "ReturnType");
        httpDao.get(Interface.GET_CHILD_DICTIONARY_BY_CODE, params, ID_RETURN_TYPES);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. An intent not from a
        // push keeps whichever tab is current.
        setIntent(intent);
        if (isFromPush(intent)) {
            selectTab(TAB_MESSAGE);
        }
    }

    /**
     * MyJPushReceiver opens this screen with the extra jpush_flag when a notification is tapped.
     */
    private boolean isFromPush(Intent intent) {
        // The extra's value must equal its own key. A missing extra gives null, so the check
        // returns false.
        return intent != null && TextUtils.equals(intent.getStringExtra("jpush_flag"), "jpush_flag");
    }

    private void initTabs() {
        // The order and schedule tabs appear only when the "chedian" and "jinrong" flags are true,
        // and both default to hidden. selectTab does not look at visibility; onCdOrderJumpEvent
        // checks it before switching.
        rlTabOrder.setVisibility(SharePreferenceUtils.getBoolean(this, "chedian", false) ? View.VISIBLE : View.GONE);
        rlTabSchedule.setVisibility(SharePreferenceUtils.getBoolean(this, "jinrong", false) ? View.VISIBLE : View.GONE);
        // The schedule label and the red dot start hidden. showRedPoint is what reveals the dot.
        tvPaiCheng.setVisibility(View.GONE);
        image_dian.setVisibility(View.GONE);
        rlTabHome.setOnClickListener(v -> selectTab(TAB_HOME));
        rlTabOrder.setOnClickListener(v -> selectTab(TAB_ORDER));
        rlTabMessage.setOnClickListener(v -> selectTab(TAB_MESSAGE));
        rlTabSchedule.setOnClickListener(v -> selectTab(TAB_SCHEDULE));
        rlTabWarehouse.setOnClickListener(v -> selectTab(TAB_WAREHOUSE));
        rlTabMy.setOnClickListener(v -> selectTab(TAB_MY));
    }

    /**
     * Shows the tab's fragment, adding it on first use, and hides the one shown before.
     */
    public void selectTab(int tab) {
        // The remove, hide and add/show steps go into one transaction, so they apply together.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tab == TAB_MESSAGE) {
            String providerCode = getMessageProviderCode();
            // The message list follows the provider chosen on the home tab.
            if (tabFragments[TAB_MESSAGE] != null && !TextUtils.equals(providerCode, messageProviderCode)) {
                transaction.remove(tabFragments[TAB_MESSAGE]);
                tabFragments[TAB_MESSAGE] = null;
            }
            // Set before createTabFragment runs, because createMessageFragment is handed this
            // field.
            messageProviderCode = providerCode;
            image_dian.setVisibility(View.GONE);
        }
        // Re-selecting the shown tab skips the hide, so the fragment is just shown again. A
        // message fragment removed above is not hidden, because its slot is already null.
        if (currentTab >= 0 && currentTab != tab && tabFragments[currentTab] != null) {
            transaction.hide(tabFragments[currentTab]);
        }
        Fragment fragment = tabFragments[tab];
        if (fragment == null) {
            fragment = createTabFragment(tab);
            tabFragments[tab] = fragment;
            transaction.add(R.id.fl_main_content, fragment);
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the transaction before the next lines, so the fragment is attached
        // when setShow is called. The state-loss variant also runs after the state has been saved,
        // for example on a push intent, but then this change is not kept in the saved state.
        transaction.commitNowAllowingStateLoss();
        // setShow tells MyFragment whether it is the visible tab. The false call below happens
        // only when leaving TAB_MY for another tab.
        if (fragment instanceof MyFragment) {
            ((MyFragment) fragment).setShow(true);
        }
        if (currentTab == TAB_MY && tab != TAB_MY && tabFragments[TAB_MY] != null) {
            ((MyFragment) tabFragments[TAB_MY]).setShow(false);
        }
        // Updated last, because the checks above compare against the previous tab.
        currentTab = tab;
        setTabState();
    }

    /**
     * An unknown index falls through to NewHomeFragment, the same as TAB_HOME.
     */
    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_ORDER:
                return new OrderTodoHomeFragment();
            case TAB_MESSAGE:
                return createMessageFragment(messageProviderCode);
            case TAB_SCHEDULE:
                return new JrPaiChengFragment();
            case TAB_WAREHOUSE:
                return new VMSFragment();
            case TAB_MY:
                return new MyFragment();
            case TAB_HOME:
            default:
                return new NewHomeFragment();
        }
    }

    /**
     * 1001 车电, 1002 金融, 1003 车务, 1005 车管; any other provider gets the generic list with its
     * code and message type.
     */
    private Fragment createMessageFragment(String providerCode) {
        if (TextUtils.equals(providerCode, "1001")) {
            return new CdMessageFragment();
        } else if (TextUtils.equals(providerCode, "1002")) {
            return new JrMessageFragment();
        } else if (TextUtils.equals(providerCode, "1003")) {
            return new CwMessageFragment();
        } else if (TextUtils.equals(providerCode, "1005")) {
            return new CgMessageFragment();
        }
        // The generic fragment gets the provider code and the messageType of the matching home
        // menu in its arguments. messageType is null when no stored menu has that code.
        TyMessageFragment fragment = new TyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("providerCode", providerCode);
        HomePageMenuBean menuBean = findHomeMenu(providerCode);
        bundle.putString("messageType", menuBean == null ? null : menuBean.getMessageType());
        fragment.setArguments(bundle);
        return fragment;
    }

    private String getMessageProviderCode() {
        // The provider chosen on home wins. With none stored, the first home menu's provider is
        // used. With no menus either, the result is the empty string, which still reaches the
        // generic fragment.
        String providerCode = SharePreferenceUtils.getString(this, "CurrentServiceProviderCode", "");
        if (TextUtils.isEmpty(providerCode)) {
            List<HomePageMenuBean> menus = getHomeMenus();
            if (!menus.isEmpty()) {
                providerCode = menus.get(0).getProviderCode();
            }
        }
        return providerCode;
    }

    private HomePageMenuBean findHomeMenu(String providerCode) {
        for (HomePageMenuBean bean : getHomeMenus()) {
            if (TextUtils.equals(bean.getProviderCode(), providerCode)) {
                return bean;
            }
        }
        return null;
    }

    private List<HomePageMenuBean> getHomeMenus() {
        // The menus are parsed from the "homeMenuPage" JSON on every call; nothing is cached.
        String homeMenuPage = SharePreferenceUtils.getString(this, "homeMenuPage", "");
        List<HomePageMenuBean> list = null;
        if (!TextUtils.isEmpty(homeMenuPage)) {
            try {
                list = GsonUtil.jsonToList(homeMenuPage, HomePageMenuBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty or unparsable JSON gives an empty list, never null, so callers iterate without
        // checks.
        return list == null ? new ArrayList<>() : list;
    }

    private void setTabState() {
        setTabState(ivTabHome, tvTabHome, currentTab == TAB_HOME);
        setTabState(ivTabOrder, tvTabOrder, currentTab == TAB_ORDER);
        setTabState(ivTabMessage, tvTabMessage, currentTab == TAB_MESSAGE);
        setTabState(ivTabSchedule, tvTabSchedule, currentTab == TAB_SCHEDULE);
        setTabState(ivTabWarehouse, tvTabWarehouse, currentTab == TAB_WAREHOUSE);
        setTabState(ivTabMy, tvTabMy, currentTab == TAB_MY);
    }

    private void setTabState(ImageView icon, TextView title, boolean selected) {
        // The selected tab gets 0xFF3E74FA, the others half-transparent black. One colour tints
        // both the icon and the title.
        int color = selected ? 0xFF3E74FA : 0x80000000;
        icon.setColorFilter(color);
        title.setTextColor(color);
    }

    /**
     * Called by VMSFragment: the bottom bar shows only while the warehouse page is on its home
     * route, so its inner pages get the whole screen.
     */
    public void setBottomState(boolean isShow) {
        clBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * VMSFragment starts the scanner (ScanUtil) and the picture picker (PictureSelector) from this
     * activity, so their answers arrive here and are handed to the warehouse page shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only for the two VMSFragment request codes and only while the
        // warehouse tab is current. Everything else stops after super.
        if (currentTab == TAB_WAREHOUSE && tabFragments[TAB_WAREHOUSE] != null
                && (requestCode == VMSFragment.REQ_CODE_SCAN_QR_CODE || requestCode == VMSFragment.REQ_CODE_SELECT_IMAGE)) {
            tabFragments[TAB_WAREHOUSE].onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by MyJPushReceiver when a notification arrives: red dot on the message tab until it
     * is opened.
     */
    public void showRedPoint() {
        // runOnUiThread lets this be called from any thread. The dot is not shown while the
        // message tab is open, and selecting that tab hides it again.
        runOnUiThread(() -> {
            if (currentTab != TAB_MESSAGE) {
                image_dian.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fills the hidden list with the same items SuspendMenuPopWindow shows and stores its height
     * as menuHeight, which the popup reads to decide whether it opens upward.
     */
    private void measureMenuHeight() {
        List<String> datas = new ArrayList<>();
        // Keys "13" and "14" of the stored user-center map decide which items the list holds. A
        // missing or empty value leaves that item out.
        String centerInfo = SharePreferenceUtils.getString(this, "centerUserInfo");
        if (!TextUtils.isEmpty(centerInfo)) {
            Map<String, String> map = new Gson().fromJson(centerInfo, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) {
                if (!TextUtils.isEmpty(map.get("13"))) {
                    datas.add("小工具");
                }
                if (!TextUtils.isEmpty(map.get("14"))) {
                    datas.add("新工单");
                }
            }
        }
        rvMeasure.setLayoutManager(new LinearLayoutManager(this));
        rvMeasure.setAdapter(new MenuAdapter(this, datas, R.layout.item_menus));
        // post waits until the list has been laid out, so getHeight returns the measured height
        // rather than 0.
        rvMeasure.post(() -> SharePreferenceUtils.setInt(this, "menuHeight", rvMeasure.getHeight()));
    }

    /**
     * CdHomeFragment posts the jump with FROM_CD_HOME_FRAGMENT; the order tab is opened and the
     * date filter is passed on to its list with FROM_MAIN_ACTIVITY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCdOrderJumpEvent(CdOrderJumpEvent event) {
        // The same event type is posted again below with FROM_MAIN_ACTIVITY. This check stops the
        // activity from handling its own repost.
        if (event.getFromJump() != CdOrderJumpEvent.FROM_CD_HOME_FRAGMENT) {
            return;
        }
        // Users without the order tab ignore the jump entirely.
        if (rlTabOrder.getVisibility() != View.VISIBLE) {
            return;
        }
        selectTab(TAB_ORDER);
        // Copied into a local so the delayed lambda builds the new event from it 300 ms later.
        int dateType = event.getDateType();
        // The order list is created by the tab's pager, one frame after the tab is added.
        rlTabOrder.postDelayed(() -> EventBus.getDefault().post(new CdOrderJumpEvent(dateType, CdOrderJumpEvent.FROM_MAIN_ACTIVITY)), 300);
    }

    /**
     * Posted by VirtualPhonePopWindow from the order lists: the provider's endpoint gives a
     * virtual number for the order, which is then dialled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVirtualPhoneMessage(VirtualPhoneMessage message) {
        // An event without a request URL is dropped. The URL travels with the event, so each
        // provider names its own endpoint.
        if (TextUtils.isEmpty(message.getRequestUrl())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumb", message.getPhoneNumb());
        params.put("orderId", message.getOrderId());
        params.put("connectionType", message.getConnectionType());
        showProgressDialog();
        httpDao.post(message.getRequestUrl(), params, ID_VIRTUAL_NUMBER);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (requestCode == ID_RETURN_TYPES) {
            // Example: [{"code":"1","name":"A"},{"code":"2","name":"B"}] becomes {1=A, 2=B} in
            // answer order. A repeated code keeps its first position but takes the last name. A
            // null parse result leaves the stored map as it was.
            List<Map<String, String>> types = GsonUtil.jsonToListMaps(result);
            if (types != null) {
                Map<String, String> receivable = new LinkedHashMap<>();
                for (Map<String, String> type : types) {
                    receivable.put(type.get("code"), type.get("name"));
                }
                SharePreferenceUtils.setMap("receivable", receivable);
            }
        } else if (requestCode == ID_VIRTUAL_NUMBER) {
            dismissProgressDialog();
            // The dial screen is started from the screen the popup was shown on.
            Activity current = AppManager.getAppManager().currentActivity();
            // Falls back to this activity when AppManager reports no current one.
            VirtualCallUtil.callVirtualPhone(result, current == null ? this : current);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in setContentView. The receiver field is nulled so it is
        // unregistered only once.
        EventBus.getDefault().unregister(this);
        if (netWorkChangeReceiver != null) {
            unregisterReceiver(netWorkChangeReceiver);
            netWorkChangeReceiver = null;
        }
        AutoLocationUtil.getInstance().unBindingService();
        super.onDestroy();
    }
}
