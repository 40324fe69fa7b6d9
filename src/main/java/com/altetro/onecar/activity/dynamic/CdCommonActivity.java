package com.altetro.onecar.activity.dynamic;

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
import android.view.ViewGroup;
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
import com.altetro.onecar.activity.web.SmallToolActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.MyDispatchEnum;
import com.altetro.onecar.bean.NewCenterUserStateEnum;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.fragment.dynamic.CdAreaListFragment;
import com.altetro.onecar.fragment.dynamic.CdCreateListFragment;
import com.altetro.onecar.fragment.dynamic.CdDispatchListFragment;
import com.altetro.onecar.fragment.dynamic.CdFinishListFragment;
import com.altetro.onecar.fragment.dynamic.CdTodoListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectTypeActivityWorkPow;
import com.altetro.onecar.view.NoScrollViewPager;
import com.altetro.onecar.view.SuspendMenuPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnTouchListener so the floating menu button ivMenu can be dragged; init registers
 * this activity as that button's touch listener.
 */
public class CdCommonActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.ll_rote)
    View llRote;
    /**
     * Tab index selected once the adapter is attached; read from the "page" extra and 0 when
     * absent.
     */
    private int page = 0;
    //页面类型
    private String pageType;
    /**
     * Created only when init produced at least one title, so getAdapter returns null when no tabs
     * were built.
     */
    private HomeFragmentsAdapter adapter;
    /**
     * Kept index-aligned with titles: every branch of init adds exactly one title per fragment,
     * and the adapter pairs them by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Created on the first popType call and reused afterwards, so its listener is set only once.
     */
    private NewSelectTypeActivityWorkPow pow;

    /**
     * Created lazily on the first menu click when the user may create orders; later clicks reuse
     * the same window.
     */
    private SuspendMenuPopWindow popWindow;

    /**
     * Content counts as allowed only when fine location and, on Android 10 (Q) and above,
     * background location are both granted; below Q isLocationBack keeps its initial true, so only
     * fine location matters there.
     */
    private void judgePermission() {
        boolean isLocation = XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);//定位
        boolean isLocationBack = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isLocationBack = XXPermissions.isGranted(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);//后台定位
        }
        if (isLocation && isLocationBack) {
            layoutNoPermission.setVisibility(View.GONE);
            llRote.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRote.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setContentView() {
        // The extras are read before init because init switches on pageType and selects the tab
        // given by page.
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
            pageType = intent.getStringExtra("pageType");
        }
        // init uses the bound views, so it must run after the layout is set.
        setView(R.layout.activity_cd_common,  "");
        init();
        // The menu button is hidden after init has already set its image and drag handling, so
        // that setup has no visible effect while it stays hidden.
        ivMenu.setVisibility(View.GONE);
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    private TextView tvOpen;

    //搜索栏
    private String suitFunctionCode;
    /**
     * Advanced filter rules returned by FiltrateActivity; they are also sent back to it so it can
     * show the current selection.
     */
    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    /**
     * Holds at most one rule, an "in" match on orderTypeList, rebuilt each time the type popup
     * reports a selection.
     */
    private List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>();
    /**
     * Holds at most one rule, an "eq" match on plateorvinNumber, rebuilt each time the search
     * field loses focus.
     */
    private List<Object> searchRules = new ArrayList<>();
    /**
     * Sort choice returned by FiltrateActivity alongside the filter rules, and passed back to it
     * on the next open.
     */
    private CommonListBeanReq.SortBean sortBean;


    private void init() {
        llParent.setFocusableInTouchMode(true);
        String userInfo = SharePreferenceUtils.getString(CdCommonActivity.this, "centerUserInfo");
        // Five page types are handled; any other value leaves fragments and titles empty, so no
        // adapter is attached.
        switch (pageType) {
            case "todo":
                setTitle("车电待办");
                suitFunctionCode = "myToDoOrder_1001";
                if (userInfo != null) {
                    // A tab is added for each enum constant whose value, as a string, equals a key
                    // of the map, so tab order follows the enum and not the map; for example keys
                    // "3" and "1" with constants of values 1 and 3 give the value-1 tab first.
                    Map<String, String> map = new Gson().fromJson(userInfo, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (map != null) {
                        for (NewCenterUserStateEnum e : NewCenterUserStateEnum.values()) {
                            Set<String> set = map.keySet();
                            for (String str : set) {
                                if (TextUtils.equals("" + e.getValue(), str)) {
                                    String title = e.getTitle();
                                    titles.add(title);
                                    CdTodoListFragment fragment = new CdTodoListFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", title);
                                    bundle.putString("suitFunctionCode", suitFunctionCode);
                                    bundle.putInt("value", e.getValue());
                                    fragment.setArguments(bundle);
                                    fragments.add(fragment);
                                }
                            }
                        }
                        // Sizes are set only after the loops finish, so each fragment receives the
                        // final tab count rather than its own position.
                        if (!fragments.isEmpty())
                            for (int i = 0; i < fragments.size(); i++) {
                                CdTodoListFragment fragment = (CdTodoListFragment) fragments.get(i);
                                fragment.setFragmentSize(fragments.size());
                            }
                    }
                }
                break;
            case "dispatch":
                setTitle("我分派的工单");
                suitFunctionCode = "myAssignedOrder_1001";
                // One tab per MyDispatchEnum constant regardless of user info; unlike the other
                // branches, no fragment size is set here.
                for (MyDispatchEnum e : MyDispatchEnum.values()) {
                    String title = e.getTitle();
                    titles.add(title);
                    CdDispatchListFragment fragment = new CdDispatchListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("suitFunctionCode", suitFunctionCode);
                    bundle.putInt("value", e.getValue());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                break;
            case "area":
                setTitle("我区域内的工单");
                suitFunctionCode = "myAreaOrder_1001";
                // Same tabs as "dispatch" but with area fragments, which also receive the total
                // tab count.
                for (MyDispatchEnum e : MyDispatchEnum.values()) {
                    String title = e.getTitle();
                    titles.add(title);
                    CdAreaListFragment fragment = new CdAreaListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("suitFunctionCode", suitFunctionCode);
                    bundle.putInt("value", e.getValue());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
                if (!fragments.isEmpty())
                    for (int i = 0; i < fragments.size(); i++) {
                        CdAreaListFragment fragment = (CdAreaListFragment) fragments.get(i);
                        fragment.setFragmentSize(fragments.size());
                    }
                break;
            case "transact":
                setTitle("我办理过的工单");
                suitFunctionCode = "myDoneOrder_1001";
                // Single fragment without a "value" argument; its size is 1 and the tab strip is
                // hidden because there is nothing to switch between.
                CdFinishListFragment finishFragment = new CdFinishListFragment();
                Bundle finishBundle = new Bundle();
                finishBundle.putString("title", "我办理过的工单");
                finishBundle.putString("suitFunctionCode", suitFunctionCode);
                finishFragment.setArguments(finishBundle);
                fragments.add(finishFragment);
                titles.add("我办理过的工单");
                finishFragment.setFragmentSize(fragments.size());
                tlTabs.setVisibility(View.GONE);
                break;
            case "myCreate":
                setTitle("我创建的工单");
                suitFunctionCode = "myCreatedOrder_1001";
                // Same single-fragment setup as "transact", using the create-list fragment and its
                // own function code.
                CdCreateListFragment createFragment = new CdCreateListFragment();
                Bundle createBundle = new Bundle();
                createBundle.putString("title", "我创建的工单");
                createBundle.putString("suitFunctionCode", suitFunctionCode);
                createFragment.setArguments(createBundle);
                fragments.add(createFragment);
                titles.add("我创建的工单");
                createFragment.setFragmentSize(fragments.size());
                tlTabs.setVisibility(View.GONE);
                break;
        }
        // The open button sits inside the no-permission layout; once the permission request
        // succeeds, the content is shown again without waiting for onResume.
        tvOpen = (TextView) layoutNoPermission.findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(v -> {
            LocationPermissionRequestUtils.getInstance().queryLocationPermission(this, () -> {
                layoutNoPermission.setVisibility(View.GONE);
                llRote.setVisibility(View.VISIBLE);
            });
        });
        //设置适配器
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(this, getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            if (tlTabs.getTabCount() == 1) {
                tlTabs.setVisibility(View.GONE);
            }
        }

        //焦点改变的监听
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            // While focused, the cancel and search buttons replace the type selector and filter
            // icon, and the clear icon follows the current text.
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);
                edSearch.clearFocus(); // 失去焦点
                edSearch.setClearIconVisible(false);
                if (fragments != null && !fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment f = fragments.get(i);
                        if (f instanceof BaseDynamicFragment) {
                            searchRules.clear();
                            // Blank or whitespace-only text leaves searchRules empty, which sends
                            // an empty list and so removes any earlier search.
                            if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                                CommonListBeanReq.RulesBean searchRulesBean = new CommonListBeanReq.RulesBean();
                                searchRulesBean.setField("plateorvinNumber");
                                searchRulesBean.setData(edSearch.getText().toString().trim());
                                searchRulesBean.setOp("eq");
                                searchRules.add(searchRulesBean);
                            }
                            ((BaseDynamicFragment) f).setSearchRules(searchRules);
                        }
                    }
                }
            }
        });

        // Clearing via the icon drops focus, which runs the focus listener and pushes the
        // now-empty search.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());

        // If the stored JSON is missing, the map is null and onlyToolsBtn keeps its default false,
        // so the full popup menu is used.
        Map<String, String> map = new Gson().fromJson(userInfo, new TypeToken<Map<String, String>>() {
        }.getType());
        if (map != null) {
            onlyToolsBtn = TextUtils.isEmpty(map.get("14")); //没有功能码14--新增工单
        }
        if (onlyToolsBtn) {
            //只有"小工具"按钮
            ivMenu.setImageResource(R.mipmap.image_tools);
            ivMenu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivMenu.setBackgroundResource(R.drawable.shape_white_round_bg);
        }

        //拖动
        ivMenu.post(() -> {
            width = ivMenu.getWidth();
            height = ivMenu.getHeight();
        });
        // A long press with vibration turns on dragging; isClick becomes false so the drop
        // position is kept when the finger lifts.
        ivMenu.setOnLongClickListener(v -> {
            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vib.vibrate(70);
            isClick = false;
            canRemove = true;
            return true;
        });
        // onTouch returns false, so the click and long-click listeners on the same button still
        // receive their events.
        ivMenu.setOnTouchListener(this);

        //请求未读红点
        if (TextUtils.equals("todo", pageType)) {
            CommonListBeanReq reqs = new CommonListBeanReq();
            List<Object> rulesBean = new ArrayList<>();
            CommonListBeanReq.SuitFunctionBean b = new CommonListBeanReq.SuitFunctionBean();
            b.setField("suitFunctionCode");
            b.setData("myToDoOrder_1001");
            rulesBean.add(b);
            reqs.setRules(rulesBean);
            NewRedPointUtil.query(CdCommonActivity.this, reqs, 1);
        }

        // Colours change only for tabs with a custom view that contains tv_title; tabs without a
        // custom view keep their default styling.
        tlTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.tv_title);
                    tv.setTextColor(0xFF3E74FA);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = customView.findViewById(R.id.tv_title);
                    tv.setTextColor(0xCC000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //搜索
    @OnTextChanged(value = R.id.ed_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        // Keeps the clear icon in step with typing; the search itself still waits for focus loss.
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    @OnClick({R.id.image_search, R.id.iv_menu, R.id.tv_type, R.id.tv_cancel, R.id.tv_search})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are dropped before any view is handled.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_menu:
                // Users without create rights open the tools page directly; others get a popup
                // offering tools or a new order.
                if (onlyToolsBtn) {
                    startActivity(SmallToolActivity.class);
                } else {
                    if (popWindow == null) {
                        popWindow = new SuspendMenuPopWindow(getActivity(), data -> {
                            switch (data) {
                                case "小工具":
                                    startActivity(SmallToolActivity.class);
                                    break;
                                case "新工单":
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("tag", "createOrder");
                                    startActivity(WebOrderDetailActivity.class, bundle2);
                                    break;
                            }
                        });
                    }
                    popWindow.showAtDropDownRight(ivMenu);
                }
                break;
            case R.id.image_search:
                // The current filters and sort are passed in so the filter screen opens with them;
                // the result comes back in onActivityResult under ID_FILTRATE.
                Intent intent = new Intent(this, FiltrateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("filtrateRules", (Serializable) filtrateRules);
                bundle.putSerializable("sortBean", sortBean);
                bundle.putString("suitFunctionCode", suitFunctionCode);
                bundle.putString("serviceProviderCode", "1001");
                intent.putExtras(bundle);
                startActivityForResult(intent, ID_FILTRATE);
                break;
            case R.id.tv_type:
                popType();
                break;
            case R.id.tv_cancel:
                // The text is emptied before focus is cleared, so the focus listener pushes an
                // empty search and removes the current one.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_search:
                // Clearing focus is what applies the typed text, through the focus listener set up
                // in init.
                edSearch.clearFocus();
                hideInput();
                break;
        }
    }

    ///////////////////////////拖动///////////////////////////

    private int width;//控件的宽度
    private int height;//控件的高度
    /**
     * True from a long press until the next ACTION_UP; only while it is true do move events
     * reposition the button.
     */
    private boolean canRemove = false;
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Last clamped position from a move; bottom stays 0 until a drag happens, and ACTION_UP checks
     * it before applying margins.
     */
    private int left, top, bottom = 0;
    private int right;//控件右边的位置
    private DisplayMetrics displayMetrics;//屏幕
    private int screenWidth = 0;//屏幕的宽度
    private int screenHeight = 0;//屏幕的高度
    /**
     * Screen bounds are read on the first touch rather than at creation, when llRote may not yet
     * be measured.
     */
    private boolean isFirst = true;
    /**
     * False after any long press; ACTION_UP then turns the dragged position into layout params.
     */
    boolean isClick = true;
    private boolean onlyToolsBtn = false;//是否只有小工具按钮

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The vertical bound is llRote's height, not the screen's, so the button stays within the
        // content area below the toolbar.
        if (isFirst) {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = llRote.getHeight();
            isFirst = false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (canRemove) {
                    // The offset comes from raw coordinates since the last event, and moving the
                    // view with layout avoids a full relayout while dragging.
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    int l = (int) (v.getLeft() + dx);
                    int t = (int) (v.getTop() + dy);
                    int r = (int) (v.getRight() + dx);
                    int b = (int) (v.getBottom() + dy);
                    left = l;
                    top = t;
                    right = r;
                    bottom = b;
                    //下面判断移动是否超出屏幕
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
                    v.layout(left, top, right, bottom);
                    // The reference point is updated only while dragging, so the first move after
                    // a long press measures from the last ACTION_DOWN.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                canRemove = false;
                if (!isClick) {
                    // The dragged position is stored as margins in fresh RelativeLayout params so
                    // a later layout pass keeps it; when no move happened bottom is still 0 and no
                    // margins are set.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (new RelativeLayout.LayoutParams(width, height));
                    if (bottom > 0) {
                        params.setMargins(left, top, 0, 0);
                    }
                    ivMenu.setLayoutParams(params);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Records the start point that the first move offset is measured from.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;

        }
        // Not consuming the event lets click and long-click handling run.
        return false;
    }

    private void popType() {
        // The popup is built once, full width and anchored at the bottom, with a transparent
        // background.
        if (pow == null) {
            pow = new NewSelectTypeActivityWorkPow(this, ViewGroup.LayoutParams.MATCH_PARENT);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
            // checkList arrives as one string; an empty string removes the type filter, anything
            // else becomes an "in" rule sent to every fragment.
            pow.setOnFiltrateListener(checkList -> {
                if (fragments != null && !fragments.isEmpty()) {
                    pullRules.clear();
                    if (!TextUtils.isEmpty(checkList)) {
                        CommonListBeanReq.RulesBean bean = new CommonListBeanReq.RulesBean();
                        bean.setField("orderTypeList");
                        bean.setData(checkList);
                        bean.setOp("in");
                        pullRules.add(bean);
                    }
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment f = fragments.get(i);
                        if (f instanceof BaseDynamicFragment) {
                            ((BaseDynamicFragment) f).setPullRules(pullRules);
                        }
                    }
                }
                // Tinting compound drawables needs API 23, so older devices keep the default
                // colour; red marks an active type filter and dim black marks none.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    if (TextUtils.isEmpty(checkList)) {
                        tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xB3000000));
                        tvType.setTextColor(0xB3000000);
                    } else {
                        tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFE35555));
                        tvType.setTextColor(0xFFE35555);
                    }
                }
            });
        }
        // Shown relative to the search field on every call, including the first.
        pow.showPopupWindow(edSearch);
    }

    /**
     * Returns null when init built no tabs.
     */
    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    /**
     * Request code linking the filter screen launched from image_search to its result here.
     */
    private static final int ID_FILTRATE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen changes nothing, so the previous rules and icon colour stay.
        if (resultCode == RESULT_OK) {
            if (requestCode == ID_FILTRATE) {
                // The list is emptied first, then replaced by the returned one; the returned value
                // may be null, which the check below allows for.
                filtrateRules.clear();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        filtrateRules = (List<CommonListBeanReq.RulesBean>) bundle.getSerializable("filtrateRules");
                        sortBean = (CommonListBeanReq.SortBean) bundle.getSerializable("sortBean");
                    }
                }
                // A red filter icon marks active filter rules; an empty or null list resets it to
                // dim black.
                if (filtrateRules != null && !filtrateRules.isEmpty()) {
                    imageRight.setColorFilter(0xFFE35555);
                } else {
                    imageRight.setColorFilter(0xB3000000);
                }
                if (fragments != null && !fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment f = fragments.get(i);
                        if (f instanceof BaseDynamicFragment) {
                            // The overload that takes sortBean is used only when Judge.hasValue
                            // accepts it; otherwise only the rules are sent.
                            if (Judge.hasValue(sortBean)) {
                                ((BaseDynamicFragment) f).setFiltrateRules(filtrateRules, sortBean);
                            } else {
                                ((BaseDynamicFragment) f).setFiltrateRules(filtrateRules);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so that returning from the permission flow or system settings
        // updates which layout is shown.
        if (TextUtils.equals("todo", pageType)) {
            judgePermission();
        }
    }
}
