/*
 * Builds a tabbed list of pending-task pages, one for each user state stored in shared
 * preferences. It keeps a shared filter map that the search field, the advanced-screen result and
 * an incoming date type all write into, and each change is broadcast as a CdTodoEvent on the
 * default EventBus for the pages to pick up. It shows a location-permission prompt in place of the
 * role area until permissions are granted. A sign-in popup posts a request whose outcome comes
 * back through onSuccess and onErr, told apart by task id.
 */
package com.altetro.onecar.activity.home;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CenterUserStateEnum;
import com.altetro.onecar.bean.SignCdRequestBean;
import com.altetro.onecar.bean.event.CdTodoEvent;
import com.altetro.onecar.fragment.home.PendingTodoFragment;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ElectTodoActivity extends BaseActivity {
    /**
     * Task id sent with the sign-in post and matched in onSuccess, so its reply can be told apart
     * from other requests.
     */
    private static final int POST_SIGN_START = 5; //发车签到
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    private List<Fragment> fragments = new ArrayList();
    private List<String> titles = new ArrayList();
    private HomeFragmentsAdapter adapter;
    /**
     * Index of the tab to open first, read from the intent extra "page" in init; defaults to 0.
     */
    private int page = 0;
    private final int ACT_ADVANCE_SCREEN = 1;  //高级筛选
    @BindView(R.id.ed_Search)
    ClearEditText edSearch;
    private NewSelectTypeWorkPow pow;
    private SuspendMenuPopWindow popWindow;
    private TextView tvOpen;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.reltopss)
    LinearLayout llParent;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.ll_role)
    View llRole;

    /**
     * Filter parameters shared with the pages through CdTodoEvent; the search keyword, the date
     * type and the advanced-screen choices all land here, and onActivityResult replaces the whole
     * map.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Stays null when there was no intent and becomes -10 when the extra was absent, so
     * setDateTypes must check both cases.
     */
    private Integer dateTypes;
    private boolean isFirstIn = true;
    private boolean isNeedRefreshFromTop = false;

    private boolean onlyToolsBtn = false;
    private SignStartCdPopupWindow cdSignPop;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Map<String, Object> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    @Override
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public boolean isNeedRefreshFromTop() {
        return isNeedRefreshFromTop;
    }

    @Override
    public void setNeedRefreshFromTop(boolean needRefreshFromTop) {
        isNeedRefreshFromTop = needRefreshFromTop;
    }

    public void setOrderTypeColor(boolean isSelected) {
        // setCompoundDrawableTintList needs API 23, so below that neither the drawable tint nor
        // the text color changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (isSelected) {
                tvType.setCompoundDrawableTintList(ColorStateList
                        .valueOf(0xffe35555));
                tvType.setTextColor(0xffe35555);
            } else {
                tvType.setCompoundDrawableTintList(ColorStateList
                        .valueOf(0xb3000000));
                tvType.setTextColor(0xb3000000);
            }
        }
    }

    public void setAdvancedScreenColor(boolean isSelected) {
        // Tints the filter icon with the first color while a filter is active and with the second
        // otherwise, the same pair setOrderTypeColor uses.
        if (isSelected) {
            imageRight.setColorFilter(0xffe35555);
        } else {
            imageRight.setColorFilter(0xb3000000);
        }
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_select_todo, "车电待办");
        init();
        setDateTypes();
        initSignPop();
        initSignIcon();
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    private void initSignPop() {
        cdSignPop = new SignStartCdPopupWindow(this, new SignStartCdPopupWindow.CdSignStartListener() {
            @Override
            public void doCommit(SignCdRequestBean signCdRequestBean) {
                showProgressDialog();
                // Posted with POST_SIGN_START so the reply reaches onSuccess or onErr, where the
                // progress dialog shown above is closed.
                httpDao.post("https://serviceorder-api.example/api/Order/VeSignIn",
                        signCdRequestBean, POST_SIGN_START);
            }

            @Override
            public void doRefreshAddress() {
                // Fetches the current address and writes the street, number and coordinates into
                // the popup.
                getSingleAddressInfo((street, streetNum, lng, lat) -> cdSignPop.setAddressInfo(street, streetNum, lng, lat));
            }
        });
        cdSignPop.setPopupGravity(Gravity.BOTTOM);
    }


    private void initSignIcon() {
        btnSignStart.setVisibility(View.VISIBLE);
        btnSignStart.setOnClickListener((view) -> {
            // Refreshes the address before showing, so the popup does not display a stale
            // location.
            cdSignPop.doRefreshAddress();
            cdSignPop.showPopupWindow();
        });
    }

    private void init() {
        llParent.setFocusableInTouchMode(true);
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        // The permission callback swaps the prompt for the role area at once, without waiting for
        // onResume to recheck.
        tvOpen.setOnClickListener((view) -> {
            LocationPermissionRequestUtils.getInstance()
                    .queryLocationPermission(this, () -> {
                        layoutNoPermission.setVisibility(View.GONE);
                        llRole.setVisibility(View.VISIBLE);
                    });
        });

        // One tab is built for each CenterUserStateEnum value whose number, as a string, is a key
        // in the stored JSON object; the values of that object are ignored. The outer loop walks
        // the enum, so tab order follows enum declaration order rather than JSON order. Map keys
        // are unique, so each enum value yields at most one tab. For example, keys "1" and "3"
        // give the tabs of the enum values 1 and 3, in enum order.
        String centerUserInfo = SharePreferenceUtils.getString(this, "centerUserInfo");
        if (centerUserInfo != null) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(centerUserInfo, type);
            // Guards against JSON that parses to nothing, such as an empty string.
            if (map != null) {
                for (CenterUserStateEnum value : CenterUserStateEnum.values()) {
                    for (String key : map.keySet()) {
                        if (TextUtils.equals(value.getValue() + "", key)) {
                            titles.add(value.getTitle());
                            Bundle bundle = new Bundle();
                            PendingTodoFragment fragment = new PendingTodoFragment();
                            // applyStatus tells each PendingTodoFragment which state it lists.
                            bundle.putInt("applyStatus", value.getValue());
                            bundle.putString("tabTitle", value.getTitle());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                    }
                }
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
            //-10 表示未传入 dateTypes
            dateTypes = intent.getIntExtra("dateTypes", -10);
        }
        // With no stored states no adapter is set, so the pager stays empty and getAdapter returns
        // null.
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(this, getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            // The page is set before setupWithViewPager so the tab strip starts on the same index.
            vpContent.setCurrentItem(page);
            tlTabs.setupWithViewPager(vpContent);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            // Only the starting tab gets a custom view here, and it is highlighted by hand because
            // the selection listener is attached only afterwards and never sees the initial
            // selection.
            View tabView = adapter.getTabView(page);
            if (tabView != null) {
                TextView title = tabView.findViewById(R.id.tv_title);
                title.setTextColor(0xFF3E74FA);
                TabLayout.Tab tabAt = tlTabs.getTabAt(page);
                if (tabAt != null) {
                    tabAt.setCustomView(tabView);
                }
            }
        }
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped, so they get neither the recolor nor the
                // analytics event.
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tvTitle = tabView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xFF3E74FA);
                    String title = tvTitle.getText().toString();
                    //上报所选标签的点击事件
                    switch (title) {
                        case "全部":
                            MobclickAgent.onEvent(ElectTodoActivity.this, "cd_btn_tab_all");
                            break;
                        case "待接单":
                            MobclickAgent.onEvent(ElectTodoActivity.this, "cd_btn_tab_djd");
                            break;
                        case "已接单":
                            MobclickAgent.onEvent(ElectTodoActivity.this, "cd_btn_tab_yjd");
                            break;
                        case "被驳回":
                            MobclickAgent.onEvent(ElectTodoActivity.this, "cd_btn_tab_bbh");
                            break;
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tvTitle = tabView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xCC000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Gaining focus switches the bar into search mode; losing focus restores it and applies
        // the keyword. Focus loss is the one place the keyword is committed, so cancel, search and
        // the clear icon all reach the refresh by clearing focus.
        edSearch.setOnFocusChangeListener((view, b) -> {
            if (b) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0 ? true :
                        false);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (map == null) {
                    map = new HashMap<>();
                }
                //把搜索关键字放入筛选参数
                map.put("plateorvinNumber", edSearch.getText().toString().trim());
                // Posts the whole shared map, so earlier advanced-screen filters stay alongside
                // the new keyword.
                EventBus.getDefault().post(new CdTodoEvent(map));
            }
        });
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
        HomeRedPointUtil.query(this);
    }

    private void judgePermission() {
        // Background location is required only on API 29 and above; on earlier versions it counts
        // as granted. If either permission is missing, the prompt is shown and the role area is
        // hidden.
        boolean mLocationPermission =
                XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION);
        boolean mBackgroundLocationPermission
                = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) ? XXPermissions.isGranted(this, Permission.ACCESS_BACKGROUND_LOCATION) : true;
        if (!mLocationPermission || !mBackgroundLocationPermission) {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRole.setVisibility(View.GONE);
        } else {
            layoutNoPermission.setVisibility(View.GONE);
            llRole.setVisibility(View.VISIBLE);
        }
    }

    public void setCurrentFragment(int index) {
        vpContent.setCurrentItem(index);
    }

    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        // Shows the clear icon only while the field has text; called by the binding's text watcher
        // after each change.
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    /*
      弹出工单类型选择框
     */
    private void popType() {
        // The popup is built once and reused on later taps; it is anchored to the search field.
        if (pow == null) {
            pow = new NewSelectTypeWorkPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackground(Color.parseColor("#00000000"));
        }
        pow.showPopupWindow(edSearch);
    }

    @OnClick({R.id.image_search, R.id.tvType, R.id.tv_cancel, R.id.tvSearch})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps on top of the debouncing the binding already applies.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_search:
                Intent intent = new Intent(this, ElectricAdvancedScreenActivity.class);
                // Hands the current filter map to the advanced screen under the same key that
                // onActivityResult reads back.
                intent.putExtra("advancedScreen", (Serializable) map);
                startActivityForResult(intent, ACT_ADVANCE_SCREEN);
                MobclickAgent.onEvent(this, "cd_btn_advanced_filter");
                break;
            case R.id.tvType:
                popType();
                MobclickAgent.onEvent(this, "cd_btn_order_type");
                break;
            case R.id.tv_cancel:
                // The text is emptied before clearFocus, so the focus listener posts an empty
                // keyword and the pages drop the search.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tvSearch:
                edSearch.clearFocus();
                hideInput();
                MobclickAgent.onEvent(this, "cd_btn_top_search");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK with data is accepted, whatever the request code. The returned map
        // replaces the shared one entirely, and the current keyword is written in again before
        // posting.
        if (resultCode == RESULT_OK && data != null) {
            map.clear();
            map = (Map<String, Object>) data.getSerializableExtra("advancedScreen");
            map.put("plateorvinNumber", edSearch.getText().toString().trim());
            EventBus.getDefault().post(new CdTodoEvent(map));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume, so a permission granted in system settings takes effect on
        // return.
        isFirstIn = false;
        judgePermission();
    }

    //根据传入的 dateTypes 设置筛选参数并通知刷新
    private void setDateTypes() {
        if (map == null) {
            map = new HashMap<>();
        }
        // Applies only when the extra was present. The stored value is one less than the extra, so
        // dateTypes 1 becomes 0 in the map.
        if (dateTypes != null && dateTypes != -10) {
            map.put("dateTypes", dateTypes - 1);
            EventBus.getDefault().post(new CdTodoEvent(map));
        }
    }

    @Override
    public void onSuccess(String result, int taskId) {
        super.onSuccess(result, taskId);
        // Only the sign-in reply closes the popup and shows the confirmation; other task ids are
        // left to the base class.
        if (taskId == POST_SIGN_START) {
            dismissProgressDialog();
            cdSignPop.dismiss();
            ToastUtils.showToasts("出发签到成功");
        }
    }

    @Override
    public void onErr(String err, int erroCode) {
        super.onErr(err, erroCode);
        // Unlike onSuccess, this runs for every task id, closing the progress dialog and the
        // sign-in popup on any failed request.
        dismissProgressDialog();
        cdSignPop.dismiss();
    }
}
