/*
 * Builds a tabbed list of service to-do pages from a JSON config in shared preferences and drives
 * their filtering through one shared filter map. The map collects the plate/VIN text, car owner
 * text, customer type, handle time and advanced-screen results. Each change posts a CwTodoEvent
 * carrying that map over EventBus. Setup runs from setContentView: init builds tabs and listeners,
 * then the default customer type is set and posted. Every resume re-checks location permissions to
 * choose between the no-permission panel and the role content, and a tools button can be dragged
 * after a long press.
 */
package com.altetro.onecar.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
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
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CwTabTypeEnum;
import com.altetro.onecar.bean.event.CwTodoEvent;
import com.altetro.onecar.fragment.home.ServiceTodoListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;
import com.altetro.onecar.view.ServiceSelectTypeWorkPow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 车务待办任务主界面
 */
public class ServiceTodoActivity extends BaseActivity {

    @BindView(R.id.ed_Search)
    ClearEditText edSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.ed_owner_Search)
    ClearEditText edOwnerSearch;
    @BindView(R.id.tvOwnerSearch)
    TextView tvOwnerSearch;
    @BindView(R.id.tv_owner_cancel)
    TextView tvOwnerCancel;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.btn_cw_tools)
    ImageView btnCwTools;
    @BindView(R.id.reltopss)
    LinearLayout llParent;
    @BindView(R.id.tv_all_client)
    TextView tvAllClient;
    @BindView(R.id.tv_yi_xin)
    TextView tvYiXin;
    @BindView(R.id.tv_other_client)
    TextView tvOtherClient;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.ll_client)
    protected LinearLayout llClient;
    @BindView(R.id.ll_role)
    View llRole;
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private TextView tvOpen;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Below Android 6.0 (API 23) nothing changes, because setCompoundDrawableTintList needs that
     * level; otherwise both text and drawable turn red when advanced filters are active and
     * translucent black when not.
     */
    public void setOrderTypeColor(boolean isAdvanced) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isAdvanced) {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xffe35555));
                tvType.setTextColor(0xffe35555);
            } else {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xb3000000));
                tvType.setTextColor(0xb3000000);
            }
        }
    }

    /**
     * Tints the advanced-filter icon with the same two colours used by setOrderTypeColor.
     */
    public void setAdvancedScreenColor(boolean isAdvanced) {
        if (isAdvanced) {
            imageRight.setColorFilter(0xffe35555);
        } else {
            imageRight.setColorFilter(0xb3000000);
        }
    }

    /**
     * Filled in step with titles by onCreateTab, so titles.get(i) is the tab label for
     * fragments.get(i).
     */
    protected List<Fragment> fragments = new ArrayList<>();
    private HomeFragmentsAdapter adapter;
    protected List<String> titles = new ArrayList<>();
    /**
     * Request code passed when opening the advanced screen.
     */
    private final int ACT_ADVANCE_SCREEN = 1;
    /**
     * Tab to open first, read from the "page" extra and defaulting to the first tab.
     */
    private int page = 0;
    /**
     * Filter state sent with every CwTodoEvent, with keys plateorvinNumber, carOwner, customerType
     * and handleTime plus whatever the advanced screen returns; onActivityResult swaps in a new
     * instance.
     */
    private Map<String, Object> map = new HashMap<>();
    private boolean isFirstIn = true;
    private boolean isNeedRefreshFromTop = false;

    @Override
    public Map<String, Object> getMap() {
        // Recreates an empty map if setMap was given null, so callers never receive null.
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

    @Override
    protected void setContentView() {

        // init runs before setDefaultClientState, so a given handleTime is already in the map when
        // the first filter event is posted.
        setView(R.layout.activity_service_todo, "车务待办");
        init();

        setDefaultClientState();
        btnCwTools.setVisibility(View.GONE);

        // 获取车务网页最新版本
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    /**
     * 车牌或车架号搜索
     */
    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        // Shows the clear icon only while the field has text.
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    /**
     * 车主搜索
     */
    @OnTextChanged(value = R.id.ed_owner_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterOwnerSearchTextChanged(Editable editable) {
        edOwnerSearch.setClearIconVisible(editable.length() > 0);
    }

    /**
     * -1 means no handle time was passed; only values above -1 are added to the filter map.
     */
    private int handleTime = -1;

    private void init() {
        llClient.setVisibility(View.VISIBLE);
        llParent.setFocusableInTouchMode(true);

        // The button inside the no-permission panel asks for location permission; the callback
        // hides the panel and shows the role content.
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(v -> LocationPermissionRequestUtils.getInstance().queryLocationPermission(ServiceTodoActivity.this,
                () -> {
                    layoutNoPermission.setVisibility(View.GONE);
                    llRole.setVisibility(View.VISIBLE);
                }
        ));

        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
            handleTime = intent.getIntExtra("handleTime", -1);
        }


        onCreateTab();
        // When the config yields no tabs, no adapter is created, so getAdapter returns null and
        // the pager stays empty.
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(this, getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            tlTabs.setupWithViewPager(vpContent);
            // The tabs are coloured by hand because the selection listener is registered
            // afterwards; with page 2 of four tabs, tab 2 is blue and tabs 0, 1 and 3 are grey.
            vpContent.setCurrentItem(page);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            for (int i = 0; i < tlTabs.getTabCount(); i++) {
                View view = adapter.getTabView(i);
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    if (i == page) {
                        tvTitle.setTextColor(0xff3e74fa);
                    } else {
                        tvTitle.setTextColor(0xb3000000);
                    }
                    TabLayout.Tab tabAt = tlTabs.getTabAt(i);
                    if (tabAt != null) {
                        tabAt.setCustomView(view);
                    }
                }
            }
        }

        // Keeps the title colours in step with later selection changes: blue for the selected tab,
        // grey for the one left.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tvTitle = tabView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xff3e74fa);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tvTitle = tabView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xb3000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selects the start page again now that the listener is attached.
        vpContent.setCurrentItem(page);

        // Losing focus commits the search: the trimmed text is stored as plateorvinNumber and the
        // whole map is posted. The search, cancel and clear actions all run the query by clearing
        // focus.
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0);

            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);

                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("plateorvinNumber", edSearch.getText().toString().trim());

                EventBus.getDefault().post(new CwTodoEvent(map));
            }
        });

        // The clear icon only drops focus, and the focus listener then posts the map.
        edSearch.setOnClearListener(edSearch::clearFocus);

        // While the owner field is focused, the type selector and filter icon are hidden to make
        // room for its cancel and search buttons. On blur they return and the trimmed text is
        // posted as carOwner.
        edOwnerSearch.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                tvOwnerCancel.setVisibility(View.VISIBLE);
                tvOwnerSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edOwnerSearch.setClearIconVisible(edOwnerSearch.getText().toString().length() > 0);

            } else {
                tvOwnerCancel.setVisibility(View.GONE);
                tvOwnerSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);
                edOwnerSearch.clearFocus();
                edOwnerSearch.setClearIconVisible(false);

                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("carOwner", edOwnerSearch.getText().toString().trim());

                EventBus.getDefault().post(new CwTodoEvent(map));
            }
        });

        edOwnerSearch.setOnClearListener(edOwnerSearch::clearFocus);

        HomeRedPointUtil.query(ServiceTodoActivity.this);

        // Reads the size after layout, so width and height hold the measured button size used when
        // the drag ends.
        btnCwTools.post(() -> {
            width = btnCwTools.getWidth();
            height = btnCwTools.getHeight();
        });

        // A long press vibrates for 70 ms, arms dragging through canRemove and clears isClick, so
        // ACTION_UP pins the new position. Returning true consumes the long press.
        btnCwTools.setOnLongClickListener(v -> {
            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vib.vibrate(70);
            isClick = false;
            canRemove = true;
            return true;
        });

        btnCwTools.setOnTouchListener(this::onTouch);

        // Adds the handle time to the filter and repeats the red point query.
        if (handleTime > -1) {
            map.put("handleTime", handleTime);
            HomeRedPointUtil.query(ServiceTodoActivity.this);
        }

    }

    /**
     * 根据后台存的车务配置生成tab
     */
    @SuppressWarnings("unchecked")
    protected void onCreateTab() {
        // The stored JSON is read as a map whose keys are tab values. A null string or null parse
        // result leaves both lists empty.
        String cwConfigStr = SharePreferenceUtils.getString(getActivity(), "cwConfig");
        if (cwConfigStr != null) {
            Map<String, String> map = new Gson().fromJson(cwConfigStr, new TypeToken<Map<String, String>>() {
            }.getType());

            if (map != null) {
                // Tabs follow enum order, not JSON order: a key "2" matches the enum entry whose
                // value is 2, and that tab is added at that entry's position. Each fragment
                // receives its value as applyStatus and its title as tabTitle.
                for (CwTabTypeEnum cwTabType : CwTabTypeEnum.values()) {
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        if (TextUtils.equals(cwTabType.getValue() + "", key)) {
                            titles.add(cwTabType.getTitle());

                            Bundle bundle = new Bundle();
                            ServiceTodoListFragment fragmentData = new ServiceTodoListFragment();
                            bundle.putInt("applyStatus", cwTabType.getValue());
                            bundle.putString("tabTitle", cwTabType.getTitle());

                            fragmentData.setArguments(bundle);
                            fragments.add(fragmentData);
                        }
                    }
                }
            }
        }

    }

    /**
     * 判断是否有位置权限、后台位置权限
     * ps如果两个权限都存在才显示车务内容，否则显示无权限页面
     */
    private void judgePermission() {
        // Role content shows only when fine location is granted and, on Android 10 (API 29) and
        // up, background location too; below Android 10 background location counts as granted.
        boolean permissionLocation = XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);

        boolean permissionBackgroundLocation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionBackgroundLocation = XXPermissions.isGranted(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            permissionBackgroundLocation = true;
        }

        if (permissionLocation && permissionBackgroundLocation) {
            layoutNoPermission.setVisibility(View.GONE);
            llRole.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRole.setVisibility(View.GONE);
        }
    }

    private void popType() {
        // The popup is built once and reused, with a transparent background, and is shown anchored
        // to the owner search field.
        if (pow == null) {
            pow = new ServiceSelectTypeWorkPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
        }
        pow.showPopupWindow(edOwnerSearch);
    }


    @OnClick({R.id.tv_cancel, R.id.image_search, R.id.tvSearch, R.id.tv_owner_cancel, R.id.tvOwnerSearch,
            R.id.btn_cw_tools, R.id.tv_all_client, R.id.tv_yi_xin, R.id.tv_other_client, R.id.tvType})
    public void onViewClicked(View view) {
        // Taps that follow too quickly after the previous one are dropped.
        if (CommonUtil.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.tv_cancel:
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.image_search:
                Intent intent = new Intent(getActivity(), ServiceAdvancedScreenActivity.class);
                // Sends the current filter map so the advanced screen can start from the existing
                // filters.
                intent.putExtra("advancedScreen", (Serializable) map);
                startActivityForResult(intent, ACT_ADVANCE_SCREEN);
                break;
            case R.id.tvSearch:
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_owner_cancel:
                edOwnerSearch.setText("");
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tvOwnerSearch:
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.btn_cw_tools:

                Bundle bundle = new Bundle();
                Intent queryIntent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                bundle.putString("tag", "cw_batch_return");
                queryIntent.putExtras(bundle);
                startActivity(queryIntent);
                break;
            // The three customer-type tabs share one handler that selects the tapped tab and posts
            // the new type.
            case R.id.tv_all_client:
            case R.id.tv_yi_xin:
            case R.id.tv_other_client:
                changeClientState(view);
                break;
            case R.id.tvType:
                popType();
                break;
            default:
                break;
        }
    }

    private ServiceSelectTypeWorkPow pow;

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result the returned map becomes the filter, and the two search texts are
        // written back into it. A typed plate or owner survives an advanced-filter change.
        if (resultCode == RESULT_OK && data != null) {
            map.clear();
            map = (Map<String, Object>) data.getSerializableExtra("advancedScreen");
            map.put("plateorvinNumber", edSearch.getText().toString().trim());
            map.put("carOwner", edOwnerSearch.getText().toString().trim());
            EventBus.getDefault().post(new CwTodoEvent(map));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirstIn = false;
        // Runs on every resume, so returning from the system permission screen updates the visible
        // panel.
        judgePermission();
    }


    private DisplayMetrics displayMetrics;

    private boolean isFirst = true;

    private int left;
    private int right;
    private int top;
    private int bottom;
    private float lastX = 0;
    private float lastY = 0;
    boolean isClick = true;
    boolean canRemove = false;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int width;
    private int height;

    /**
     * Returns false so the view still receives its click and long-click handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        // The first touch caches the screen width and the root layout height as the drag bounds.
        if (isFirst) {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = rlRoot.getHeight();
            isFirst = false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canRemove) {
                    // Moves by the change since the last event and clamps each edge while keeping
                    // the size. With screenWidth 1080 and a 150 px wide button, a left of 1000
                    // gives right 1150, which is clamped to right 1080 and left 930.
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    left = (int) (v.getLeft() + dx);
                    top = (int) (v.getTop() + dy);
                    right = (int) (v.getRight() + dx);
                    bottom = (int) (v.getBottom() + dy);
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }
                    // layout moves the view only until the next layout pass. ACTION_UP therefore
                    // writes the position into layout params.
                    v.layout(left, top, right, bottom);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Dragging stops on release. After a long press, new params of the measured size
                // are set, with left and top margins from the last drag. The margins are applied
                // only when a move has set bottom above 0.
                canRemove = false;
                if (!isClick) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
                    if (bottom > 0) {
                        layoutParams.setMargins(left, top, 0, 0);
                    }
                    btnCwTools.setLayoutParams(layoutParams);
                }
                break;
        }
        return false;
    }

    /**
     * 根据顾客类型筛选
     */
    private void changeClientState(View view) {
        TextView checkTv = null;
        if (view instanceof TextView) {
            checkTv = (TextView) view;
        }
        // The tapped tab turns blue and each other customer tab is reset to grey.
        checkTv.setSelected(true);
        checkTv.setTextColor(0xff3e74fa);
        if (checkTv != tvOtherClient) {
            tvOtherClient.setSelected(false);
            tvOtherClient.setTextColor(0xcc000000);
        }

        if (checkTv != tvYiXin) {
            tvYiXin.setSelected(false);
            tvYiXin.setTextColor(0xcc000000);
        }
        if (checkTv != tvAllClient) {
            tvAllClient.setSelected(false);
            tvAllClient.setTextColor(0xcc000000);
        }

        if (map == null) {
            map = new HashMap<>();
        }
        // An empty string stands for all customers, "1" for the tvYiXin tab and "0" for the other
        // tab. Tapping tvOtherClient leaves tvYiXin and tvAllClient unselected, so customerType is
        // "0".
        String customerType = tvYiXin.isSelected() ? "1" : "0";
        if (tvAllClient.isSelected()) {
            customerType = "";
        }

        map.put("customerType", customerType);

        EventBus.getDefault().post(new CwTodoEvent(map));

    }

    /**
     * 设置默认顾客类型
     */
    private void setDefaultClientState() {
        // Starts with the all-customers tab selected and posts an empty customerType so the lists
        // begin unfiltered by customer.
        tvAllClient.setSelected(true);
        tvAllClient.setTextColor(0xff3e74fa);

        if (map == null) {
            map = new HashMap<>();
        }
        map.put("customerType", "");
        EventBus.getDefault().post(new CwTodoEvent(map));
    }
}
