/*
 * Hosts the order list screen: it builds one CdOrderTodoFragment tab per order state found in the
 * stored "centerUserInfo" JSON, and keeps one shared filter map that search, advanced screening
 * and date-type jumps write into before posting it as a CdTodoEvent on the default EventBus. It
 * also shows a bottom sign-in popup on CdSignStartEvent and posts its form, handling the reply in
 * onSuccess and onErr by request code. Each onResume swaps a no-permission layout against the role
 * layout depending on the location permissions granted.
 */
package com.altetro.onecar.fragment.home.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ElectricAdvancedScreenActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CenterUserStateEnum;
import com.altetro.onecar.bean.SignCdRequestBean;
import com.altetro.onecar.bean.event.CdOrderJumpEvent;
import com.altetro.onecar.bean.event.CdSignStartEvent;
import com.altetro.onecar.bean.event.CdTodoEvent;
import com.altetro.onecar.bean.event.OrderSelectTypeChangeEvent;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectTypeWorkPow;
import com.altetro.onecar.view.NoScrollViewPager;
import com.altetro.onecar.view.SignStartCdPopupWindow;
import com.altetro.onecar.view.SuspendMenuPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTodoParentFragment extends BaseFragment {

    /**
     * Request code given to httpDao.post for the sign-in call and matched in onSuccess; it must
     * differ from other codes routed to these callbacks.
     */
    private static final int POST_SIGN_START = 5;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    private HomeFragmentsAdapter adapter;
    @BindView(R.id.ed_Search)
    ClearEditText edSearch;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type_hint)
    ImageView ivTypeHint;
    @BindView(R.id.sl_order_type)
    ShadowLayout slOrderType;
    @BindView(R.id.sl_search)
    ShadowLayout slSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.sl_edit_search)
    ShadowLayout slEditSearch;
    @BindView(R.id.sl_edit_parent)
    ShadowLayout slEditParent;
    @BindView(R.id.ll_top_search)
    LinearLayout llParent;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.ll_role)
    View llRole;


    private NewSelectTypeWorkPow pow;//工单状态筛选弹窗
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the tab selected and styled at setup; nothing in this class changes it from 0.
     */
    private int page = 0;
    /**
     * Filter criteria shared by the search box, advanced screen and date jump; setMap and
     * onActivityResult replace the instance, so callers must not cache the reference.
     */
    private Map<String,Object> map = new HashMap<>();
    /**
     * Only read and written through its accessors in this class.
     */
    private boolean isNeedRefreshFromTop = false;
    private boolean onlyToolsBtn = false;
    /**
     * -10 means no date type was chosen; setDateTypes then posts nothing.
     */
    private Integer dateTypes=-10;
    private SuspendMenuPopWindow popWindow;

    private SignStartCdPopupWindow cdSignPop;//插电签到开始

    /**
     * Button inside the no-permission layout, looked up in init because it is not bound by
     * annotation.
     */
    private TextView tvOpen;


    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }


    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public boolean isNeedRefreshFromTop() {
        return isNeedRefreshFromTop;
    }

    public void setNeedRefreshFromTop(boolean needRefreshFromTop) {
        isNeedRefreshFromTop = needRefreshFromTop;
    }

    //设置工单类型筛选标签颜色显示
    public void setOrderTypeColor(boolean isSelected) {

        Log.d("显示下","xianshi "+ isSelected);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isSelected) {
                tvType.setTextColor(0xFF1750FF);
                ivTypeHint.setColorFilter(0xFF1750FF);
            } else {
                tvType.setTextColor(0xB3000000);
                ivTypeHint.setColorFilter(0xB3000000);
            }
        }

    }
    //设置高级筛选搜索标签颜色显示
    public void setAdvancedScreenColor(boolean isSelected) {
        if (isSelected) {
            ivSearch.setColorFilter(0xFF1750FF);
        } else {
            ivSearch.setColorFilter(0xB3000000);
        }
    }

    /**
     * Recreates the map lazily so callers never receive null, even after setMap(null).
     */
    public Map<String, Object> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(ViewGroup group) {
        // init and initSignPop use the views, so the layout is set before them.
        setView(R.layout.fragment_order_todo_parent, group, "");
        init();
        initSignPop();
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        //关闭其他页面搜索焦点
        llParent.setFocusableInTouchMode(true);
        //无权限布局
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        //去开启授权
        tvOpen.setOnClickListener(v -> LocationPermissionRequestUtils.getInstance().queryLocationPermission(getActivity(), () -> {
            // 已获取位置权限
            layoutNoPermission.setVisibility(View.GONE);
            llRole.setVisibility(View.VISIBLE);
        }));
        //显示插电下的各状态列表
        titles.clear();
        fragments.clear();
        // If the string is absent or parses to null, no tab is built and adapter stays null, so
        // getAdapter returns null.
        String centerUserInfo = SharePreferenceUtils.getString(getContext(), "centerUserInfo");
        if (centerUserInfo != null) {
            Map<String, String> map = new Gson().fromJson(centerUserInfo, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) {
                // The outer loop runs over the enum, so tab order follows enum declaration order
                // rather than JSON key order; a key matches when it equals the enum value as a
                // decimal string, e.g. value 2 matches key "2", and keys matching no value add
                // nothing.
                for (CenterUserStateEnum value : CenterUserStateEnum.values()) {
                    for (String s : map.keySet()) {
                        if (TextUtils.equals(value.getValue() + "", s)) {
                            // 添加 Fragment 页面
                            titles.add(value.getTitle());
                            Bundle bundle = new Bundle();
                            CdOrderTodoFragment fragment = new CdOrderTodoFragment();
                            bundle.putInt("applyStatus", value.getValue());
                            bundle.putString("tabTitle", value.getTitle());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                    }
                }
            }
        }
        // With zero tabs the pager gets no adapter and the tab layout stays empty.
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(getContext(), getChildFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            vpContent.setCurrentItem(page);
            //限制页面数量
            vpContent.setOffscreenPageLimit(titles.size() + 1);

            //给TabLayout设置关联的ViewPager
            tlTabs.setupWithViewPager(vpContent);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            // Only the initial tab receives the adapter's custom view here; the selection listener
            // recolors only tabs that have one and skips the rest.
            View customView = adapter.getTabView(page);
            if (customView != null) {
                TextView textView = customView.findViewById(R.id.tv_title);
                textView.setTextColor(0xFF3E74FA);
                //自定义tab
                TabLayout.Tab tabAt = tlTabs.getTabAt(page);
                if (tabAt != null) {
                    tabAt.setCustomView(customView);
                }
            }
        }

        //TabLayout选择监听
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_title);
                    textView.setTextColor(0xFF3E74FA);
                    // Analytics events are sent only for these four titles; other titles send
                    // none.
                    switch (textView.getText().toString()) {
                        case "全部":
                            MobclickAgent.onEvent(getContext(), "cd_btn_tab_all");
                            break;
                        case "待接单":
                            MobclickAgent.onEvent(getContext(), "cd_btn_tab_djd");
                            break;
                        case "已接单":
                            MobclickAgent.onEvent(getContext(), "cd_btn_tab_yjd");
                            break;
                        case "被驳回":
                            MobclickAgent.onEvent(getContext(), "cd_btn_tab_bbh");
                            break;
                    }

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_title);
                    textView.setTextColor(0xCC000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //为工单搜索框设置焦点改变监听
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {//获取焦点
                tvCancel.setVisibility(View.VISIBLE);//显示取消按钮

                slEditSearch.setVisibility(View.VISIBLE);
                slEditParent.setStrokeColor(getResources().getColor(R.color.order_tab_select_color));
                slOrderType.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                //是否显示清除按钮
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0);
            } else {
                tvCancel.setVisibility(View.GONE);//隐藏取消按钮
                slEditSearch.setVisibility(View.GONE);
                slEditParent.setStrokeColor(getResources().getColor(R.color.border_color));
                slOrderType.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                //取消焦点
                edSearch.clearFocus();
                //隐藏清除按钮
                edSearch.setClearIconVisible(false);
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("plateorvinNumber", edSearch.getText().toString().trim());
                EventBus.getDefault().post(new CdTodoEvent(map));
            }

        });
        //搜索框清除按钮点击
        edSearch.setOnClearListener(() -> {
            edSearch.clearFocus();
        });
        //初始化红点显示
        HomeRedPointUtil.query(this);

    }


    private void initSignPop() {
        cdSignPop = new SignStartCdPopupWindow(getContext(), new SignStartCdPopupWindow.CdSignStartListener() {
            @Override
            public void doCommit(SignCdRequestBean bean) {
                // Progress stays up until onSuccess or onErr receives POST_SIGN_START.
                showProgressDialog();
                httpDao.post("https://serviceorder-api.example/api/Order/VeSignIn", bean, POST_SIGN_START);
            }

            @Override
            public void doRefreshAddress() {
                // Fetches one address and pushes its parts into the popup.
                getSingleAddressInfo((province, city, county, address) -> cdSignPop.setAddressInfo(province, city, county, address));
            }
        });
        cdSignPop.setPopupGravity(Gravity.BOTTOM);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignEvent(CdSignStartEvent event) {
        // Ignored before initSignPop has run or while the popup is already open, so repeated
        // events do not stack; the address is refreshed before each show.
        if (cdSignPop == null) {
            return;
        }
        if (cdSignPop.isShowing()) {
            return;
        }
        cdSignPop.doRefreshAddress();
        cdSignPop.showPopupWindow();
    }

    /**
     * 选中跳转事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCdJumpEvent(CdOrderJumpEvent event) {
        // Only events with fromJump 1 change the filter.
        if (event.getFromJump() == 1) {
            dateTypes = event.getDateType();
            setDateTypes();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(OrderSelectTypeChangeEvent event) {
        if (event.getSearchType() == 1) {
            setAdvancedScreenColor(event.isSelected());
        } else if (event.getSearchType() == 0) {
            setOrderTypeColor(event.isSelected());
        }

    }

    /**
     * Stores dateTypes minus one, e.g. an event dateType of 3 puts 2 under "dateTypes" and posts
     * the map; null or -10 posts nothing.
     */
    private void setDateTypes() {
        if (map == null) {
            map = new HashMap<>();
        }
        if (dateTypes != null && dateTypes != -10) {
            map.put("dateTypes", dateTypes - 1);
            EventBus.getDefault().post(new CdTodoEvent(map));
        }
    }

    /**
     * 设置当前页签
     */
    public void setCurrentFragment(int current) {
        vpContent.setCurrentItem(current);
    }

    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable s) {
        //是否显示清除按钮
        edSearch.setClearIconVisible(s.length() > 0);
    }

    //点击状态类型筛选动作
    private void popType() {
        // The popup is built once and reused; mask settings are reapplied on every show and it is
        // shown against slOrderType.
        if (pow == null) {
            pow = new NewSelectTypeWorkPow(OrderTodoParentFragment.this);
            pow.setPopupGravity(Gravity.BOTTOM);
        }
        //是否做蒙版背景
        pow.setAlignBackground(true);
        //蒙版背景方向
        pow.setAlignBackgroundGravity(Gravity.TOP);
        pow.setMaskOffsetY(20);
        pow.showPopupWindow(slOrderType);
    }

    @OnClick({R.id.sl_order_type, R.id.sl_search, R.id.tv_cancel, R.id.sl_edit_search})
    public void onViewClicked(View view) {
        // A second click within the fast-click window is ignored.
        if (CommonUtil.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.sl_order_type://类型
                //展示状态筛选弹窗
                popType();
                MobclickAgent.onEvent(getContext(), "cd_btn_order_type");
                break;
            case R.id.sl_search://高级筛选
                Intent intentPre = new Intent(getContext(), ElectricAdvancedScreenActivity.class);
                // The current criteria are passed so the screen opens with them; the cast requires
                // map to be Serializable, which a map given through setMap may not be.
                intentPre.putExtra("advancedScreen", (Serializable) map);
                startActivityForResult(intentPre, ACT_ADVANCE_SCREEN);
                MobclickAgent.onEvent(getContext(), "cd_btn_advanced_filter");
                break;
            case R.id.tv_cancel://取消
                // Emptying the text before clearing focus makes the focus-loss listener post an
                // empty search.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.sl_edit_search:
                edSearch.clearFocus();
                hideInput();
                MobclickAgent.onEvent(getContext(), "cd_btn_top_search");
                break;
        }
    }

    /**
     * Request code for the advanced screen, checked only as far as onActivityResult checks it.
     */
    private final int ACT_ADVANCE_SCREEN = 1;//高级筛选

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data is handled, whatever the requestCode; the result must carry
        // "advancedScreen", and the current search text is put back so the posted map combines
        // both filters.
        if (resultCode == Activity.RESULT_OK && data != null) {
            //清空map
            map.clear();
            map = (Map<String, Object>) data.getSerializableExtra("advancedScreen");
            map.put("plateorvinNumber", edSearch.getText().toString().trim());
            EventBus.getDefault().post(new CdTodoEvent(map));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so returning from system settings updates the layout.
        judgePermission();
    }

    /**
     * 是否授权
     */
    private void judgePermission() {
        boolean fineLocation = XXPermissions.isGranted(getContext(), Permission.ACCESS_FINE_LOCATION);
        boolean backgroundLocation;
        // Background location exists only from API 29; below it counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundLocation = XXPermissions.isGranted(getContext(), Permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            backgroundLocation = true;
        }

        if (fineLocation && backgroundLocation) {
            layoutNoPermission.setVisibility(View.GONE);
            llRole.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRole.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String t, int requestCode) {
        super.onSuccess(t, requestCode);
        switch (requestCode) {
            // Only the sign-in reply is handled: progress closes, the popup closes, its commit
            // button is re-enabled and a success toast shows.
            case POST_SIGN_START:
                dismissProgressDialog();
                cdSignPop.dismiss();
                cdSignPop.btnCommit.setEnabled(true);
                ToastUtils.showToasts("出发签到成功");
                break;

        }
    }

    @Override
    public void onErr(String message, int requestCode) {
        super.onErr(message, requestCode);
        dismissProgressDialog();
        cdSignPop.btnCommit.setEnabled(true);

        cdSignPop.dismiss();
    }


    /**
     * The list must actually be an ArrayList of Parcelable items, or the cast fails before the
     * fragment is created.
     */
    public static OrderTodoParentFragment getInstance(List<HomePageMenuBean.ProviderMenuDTO> list) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cdMenuList", (ArrayList<? extends Parcelable>) list);

        OrderTodoParentFragment orderChargingFragment = new OrderTodoParentFragment();
        orderChargingFragment.setArguments(bundle);
        return orderChargingFragment;
    }
}
