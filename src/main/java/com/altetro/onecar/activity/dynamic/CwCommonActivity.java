package com.altetro.onecar.activity.dynamic;

import android.app.Service;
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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.NewCwTabTypeEnum;
import com.altetro.onecar.bean.traffic.CwManagerAreaTabTypeEnum;
import com.altetro.onecar.bean.traffic.CwManagerTabTypeEnum;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.fragment.dynamic.CwAreaListFragment;
import com.altetro.onecar.fragment.dynamic.CwFinishListFragment;
import com.altetro.onecar.fragment.dynamic.CwTodoListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NoScrollViewPager;
import com.altetro.onecar.view.ServiceSelectTypeWorkPow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车务相关任务列表展示
 * 下拉复选框+搜索框+条件筛选
 */
public class CwCommonActivity extends BaseActivity {

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    /**
     * Returns null when init produced no titles, because the adapter is only created when at least
     * one tab exists.
     */
    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    private HomeFragmentsAdapter adapter;

    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    //类型选择
    @BindView(R.id.tv_type)
    TextView tvType;

    //搜索切换
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Created on the first popType call and reused after that, so its listener is registered once.
     */
    private ServiceSelectTypeWorkPow pow;

    /**
     * Index of the tab selected after the adapter is set; defaults to 0 when the extra is absent.
     */
    private int page = 0;

    private String pageType;
    /**
     * Set by init's branch and then sent both to each fragment's arguments and to the filter
     * screen.
     */
    private String suitFunctionCode;
    /**
     * Request code that onActivityResult matches to recognise the filter screen's result.
     */
    private static final int ID_FILTRATE = 1;
    /**
     * Parallel to titles: the title at index i labels the fragment at index i, because both are
     * appended in the same loop step.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();//TabLayout的标题
    /**
     * Replaced, not refilled, by onActivityResult, so it may hold whatever list object the filter
     * screen returned.
     */
    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();//筛选
    /**
     * Cleared and refilled in place by the popup callback, so every fragment receives this same
     * list object.
     */
    private List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>(); //下拉框选择
    private List<Object> searchRules = new ArrayList<>(); //搜索

    /**
     * Null until a filter result supplies one; a result without extras leaves the previous value
     * in place.
     */
    private CommonListBeanReq.SortBean sortBean;//筛选-排序

    /**
     * The extras are read before init because init switches on pageType and selects the page tab;
     * the shortcut button is hidden after init has already attached its listeners.
     */
    @Override
    protected void setContentView() {
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
            pageType = intent.getStringExtra("pageType");
        }
        setView(R.layout.activity_cw_common, "");
        init();
        btnCwTools.setVisibility(View.GONE);
    }


    //提示开启定位权限
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.btn_cw_tools)
    ImageView btnCwTools;
    @BindView(R.id.ll_rote)
    View llRote;
    private TextView tvOpen;

    private void init() {
        llParent.setFocusableInTouchMode(true);
        String json = SharePreferenceUtils.getString(this, "cwConfig");
        switch (pageType) {
            case "todo":
                setTitle("车务待办");
                suitFunctionCode = "myToDoOrder_1003";
                if (json == null) {
                    break;
                }
                Gson gson = new Gson();
                Map<String, String> inputMap = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                if (inputMap != null) {
                    // Enum entries drive the outer loop, so tabs follow enum declaration order,
                    // not the map's key order. An entry becomes a tab only when its value, as a
                    // string, equals a key; for example, an entry with value 2 matches key "2".
                    for (NewCwTabTypeEnum cttb : NewCwTabTypeEnum.values()) {
                        for (String key : inputMap.keySet()) {
                            if (TextUtils.equals("" + cttb.getValue(), key)) {
                                titles.add(cttb.getTitle());
                                CwTodoListFragment cwTodoListFragment = new CwTodoListFragment();
                                Bundle todoBundle = new Bundle();
                                todoBundle.putString("title", cttb.getTitle());
                                todoBundle.putString("suitFunctionCode", suitFunctionCode);
                                todoBundle.putInt("value", cttb.getValue());
                                cwTodoListFragment.setArguments(todoBundle);
                                fragments.add(cwTodoListFragment);
                            }
                        }
                    }
                    // Sizes are set after the loop because the tab count is known only once all
                    // matches are collected. The cast holds because this branch adds only
                    // CwTodoListFragment.
                    if (!fragments.isEmpty()) {
                        for (int i = 0; i < fragments.size(); i++) {
                            ((CwTodoListFragment) fragments.get(i)).setFragmentSize(fragments.size());
                        }
                    }
                }

                break;
            case "transact":
                setTitle("我办理过的工单");
                suitFunctionCode = "myDoneOrder_1003";
                for (CwManagerTabTypeEnum cmb : CwManagerTabTypeEnum.values()) {
                    titles.add(cmb.getTitle());
                    CwFinishListFragment cwFinishListFragment = new CwFinishListFragment();
                    Bundle transactBundle = new Bundle();
                    transactBundle.putString("title", cmb.getTitle());
                    transactBundle.putString("suitFunctionCode", suitFunctionCode);
                    transactBundle.putInt("value", cmb.getValue());
                    cwFinishListFragment.setArguments(transactBundle);
                    fragments.add(cwFinishListFragment);
                }
                if (!fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        ((CwFinishListFragment) fragments.get(i)).setFragmentSize(fragments.size());
                    }
                }
                break;
            case "area":
                setTitle("我区域内的工单");
                suitFunctionCode = "myAreaOrder_1003";
                for (CwManagerAreaTabTypeEnum camb : CwManagerAreaTabTypeEnum.values()) {
                    titles.add(camb.getTitle());
                    CwAreaListFragment cwAreaListFragment = new CwAreaListFragment();
                    Bundle areaBundle = new Bundle();
                    areaBundle.putString("title", camb.getTitle());
                    areaBundle.putString("suitFunctionCode", suitFunctionCode);
                    areaBundle.putInt("value", camb.getValue());
                    cwAreaListFragment.setArguments(areaBundle);
                    fragments.add(cwAreaListFragment);
                }
                if (!fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        ((CwAreaListFragment) fragments.get(i)).setFragmentSize(fragments.size());
                    }
                }
                break;
            default:
                break;
        }
        // The prompt's button asks for location permission; the callback hides the prompt and
        // shows the content it covers.
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(view -> LocationPermissionRequestUtils.getInstance().queryLocationPermission(CwCommonActivity.this, () -> {
            //已开启定位权限，隐藏提示
            layoutNoPermission.setVisibility(View.GONE);
            llRote.setVisibility(View.VISIBLE);
        }));

        // Without titles the pager keeps no adapter and the tab strip is left unattached.
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(this, getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);

            // With a single tab the strip is hidden, since there is nothing to switch between.
            if (tlTabs.getTabCount() == 1) {
                tlTabs.setVisibility(View.GONE);
            }
        }

        // Focus drives the search: gaining focus swaps the type and filter controls for cancel and
        // search, and losing focus applies the current text.
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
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
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (fragments != null && !fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof BaseDynamicFragment) {
                            // The one searchRules list is cleared and refilled for each fragment,
                            // so all fragments end up holding the same list: one "in" rule with
                            // the trimmed text, or an empty list when the box is blank.
                            searchRules.clear();
                            if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                                CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
                                rulesBean.setField("setPlateorVinNumberorCarUser");
                                rulesBean.setData(edSearch.getText().toString().trim());
                                rulesBean.setOp("in");
                                searchRules.add(rulesBean);
                            }
                            ((BaseDynamicFragment) fragment).setSearchRules(searchRules);
                        }
                    }
                }
            }
        });

        // Clearing the text drops focus, which runs the focus-loss branch and sends an empty
        // search to every tab.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());

        //车务快捷功能
        btnCwTools.post(() -> {
            // Posted so the size is read after layout; these values size the layout params built
            // at the end of a drag.
            width = btnCwTools.getWidth();
            height = btnCwTools.getHeight();
        });

        //长按按钮，意味着是移动动作
        btnCwTools.setOnLongClickListener(v -> {
            // A long press switches the button from click to drag: a short vibration, isClick
            // cleared and dragging enabled for onTouch.
            Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(70);
            isClick = false;
            //标记为可以移动
            canRemove = true;
            return true;
        });
        // onTouch returns false, so the view still sees each event and the long-click and click
        // listeners keep working.
        btnCwTools.setOnTouchListener(this::onTouch);
        if (TextUtils.equals("todo", pageType)) {
            CommonListBeanReq commonListBeanReq = new CommonListBeanReq();
            List<Object> commonRules = new ArrayList<>();
            CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
            suitFunctionBean.setField("suitFunctionCode");
            suitFunctionBean.setData("myToDoOrder_1003");
            commonRules.add(suitFunctionBean);
            commonListBeanReq.setRules(commonRules);
            //查询待办红点
            NewRedPointUtil.query(CwCommonActivity.this, commonListBeanReq, 3);
        }
        // Only tabs with a custom view containing tv_title are recoloured; tabs without a custom
        // view are left as they are.
        tlTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_title);
                    textView.setTextColor(0xff3e74fa);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_title);
                    textView.setTextColor(0xcc000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnTextChanged(value = R.id.ed_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        // Keeps the clear icon in step with the text on every edit, while the search itself waits
        // for focus loss.
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    @OnClick({R.id.image_search, R.id.tv_cancel, R.id.tv_search, R.id.tv_type, R.id.btn_cw_tools})
    public void onViewClicked(View view) {
        // A second click within CommonUtil's fast-click window is ignored, so a double tap cannot
        // open a screen twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cw_tools:
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                bundle.putString("tag", "cw_batch_return");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.image_search://筛选
                // The current rules and sort go to the filter screen so it can show them, and its
                // result comes back to onActivityResult under ID_FILTRATE.
                intent = new Intent(this, FiltrateActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("filtrateRules", (Serializable) filtrateRules);
                bundle.putSerializable("sortBean", sortBean);
                bundle.putString("suitFunctionCode", suitFunctionCode);
                bundle.putString("serviceProviderCode", "1003");
                intent.putExtras(bundle);
                startActivityForResult(intent, ID_FILTRATE);
                break;
            case R.id.tv_cancel:
                // Emptying the text before clearFocus means the focus-loss branch sends an empty
                // search rule list.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_search:
                // Clearing focus runs the focus-loss branch, which applies the current text as the
                // search.
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_type:
                popType();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the type popup under the search box; its callback turns the chosen code into the pull
     * rule shared by all tabs.
     */
    private void popType() {
        if (pow == null) {
            pow = new ServiceSelectTypeWorkPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
            // An empty code clears pullRules, so each tab gets an empty list and the type
            // condition is removed.
            pow.setOnFiltrateListener(code -> {
                if (fragments != null && !fragments.isEmpty()) {
                    pullRules.clear();
                    if (!TextUtils.isEmpty(code)) {
                        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
                        rulesBean.setField("subjectCodes");
                        rulesBean.setData(code);
                        rulesBean.setOp("in");
                        pullRules.add(rulesBean);
                    }
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof BaseDynamicFragment) {
                            ((BaseDynamicFragment) fragment).setPullRules(pullRules);
                        }
                    }
                }
                // Drawable tint needs API 23 or later, so older devices keep the default look. The
                // label is highlighted while a type is chosen and shown in the neutral colour when
                // cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (TextUtils.isEmpty(code)) {
                        tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xb3000000));
                        tvType.setTextColor(0xb3000000);
                    } else {
                        tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xffe35555));
                        tvType.setTextColor(0xffe35555);
                    }
                }
            });
        }
        pow.showPopupWindow(edSearch);
    }

    /**
     * Shows the permission prompt unless fine location is granted and, on Android 10 or later,
     * background location is granted as well.
     */
    private void judgePermission() {
        boolean granted = XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION);
        boolean bGranted = true;
        // Below Android 10, bGranted stays true, so only fine location decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bGranted = XXPermissions.isGranted(this, Permission.ACCESS_BACKGROUND_LOCATION);
        }

        if (granted && bGranted) {
            //已开启权限，则不显示
            layoutNoPermission.setVisibility(View.GONE);
            llRote.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRote.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or cancelled results, leave the filter state untouched.
        if (resultCode == RESULT_OK && requestCode == ID_FILTRATE) {
            // Emptied first, so a result with no data or extras resets the filter to no rules
            // while sortBean keeps its old value.
            filtrateRules.clear();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    filtrateRules = (List<CommonListBeanReq.RulesBean>) bundle.getSerializable("filtrateRules");
                    sortBean = (CommonListBeanReq.SortBean) bundle.getSerializable("sortBean");
                }
            }
            // filtrateRules may be null here when the returned bundle lacks that key, so a null
            // list is treated like an empty one and shown in the neutral colour.
            if (filtrateRules != null && !filtrateRules.isEmpty()) {
                imageRight.setColorFilter(0xffe35555);
            } else {
                imageRight.setColorFilter(0xb3000000);
            }
            if (fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseDynamicFragment) {
                        // The sort is passed along only when Judge.hasValue accepts sortBean;
                        // otherwise tabs receive the rules alone.
                        if (Judge.hasValue(sortBean)) {
                            ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules, sortBean);
                        } else {
                            ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume so the prompt reflects permission changes made in system
        // settings.
        if (TextUtils.equals("todo", pageType)) {
            judgePermission();
        }
    }

    //拖动后，开始的位置坐标
    private float lastX = 0, lastY = 0;
    //拖动按钮的宽高
    private int width, height;
    //屏幕宽高度。
    private int screenWidth = 0;
    /**
     * Height is taken from rlRoot rather than the display, so the button is kept inside the root
     * layout.
     */
    private int screenHeight = 0;
    //手机屏幕分辨率类
    private DisplayMetrics displayMetrics;
    //上一次拖拽后停留的坐标
    private int left, top, right, bottom;
    //是否是第一次执行
    private boolean isFirst = true;
    //是否为点击，长按后变为拖动
    boolean isClick = true;
    //是否可以拖动，默认不可以
    boolean canRemove = false;

    /**
     * While dragging is enabled, moves the view by the finger's raw movement and clamps it inside
     * screenWidth by screenHeight. On release after a drag, the position is saved into layout
     * params.
     */
    public boolean onTouch(View view, MotionEvent event) {
        // 当前的触点坐标
        float x2 = 0, y2 = 0;
        //初始化屏幕宽高
        if (isFirst) {
            //屏幕宽度
            displayMetrics = this.getResources().getDisplayMetrics();
            // Measured on the first touch rather than in init because rlRoot has a height only
            // after layout.
            screenWidth = displayMetrics.widthPixels;
            screenHeight = rlRoot.getHeight();
            isFirst = false;
        }
        switch (event.getAction()) {
            // 获得初始坐标
            case MotionEvent.ACTION_DOWN:
                // The raw screen position is the reference point for the first MOVE delta.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 得到移动之后的坐标
                if (canRemove) {
                    x2 = event.getRawX();
                    y2 = event.getRawY();
                    // The deltas are added to the view's current edges, so each MOVE shifts the
                    // button by the finger's movement since the previous event.
                    float dx = x2 - lastX;
                    float dy = y2 - lastY;
                    // 获得 imageView 左-上-右-下 4个点的坐标
                    left = (int) (view.getLeft() + dx);
                    top = (int) (view.getTop() + dy);
                    right = (int) (view.getRight() + dx);
                    bottom = (int) (view.getBottom() + dy);

                    //根据4个点的坐标设置 imageView的新位置
                    if (left < 0) {
                        left = 0;
                        right = left + view.getWidth();
                    }

                    // Example: screenWidth 1080, view width 150, left 1000 gives right 1150, which
                    // is clamped to right 1080 and left 930, keeping the width.
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - view.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + view.getHeight();
                    }

                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - view.getHeight();
                    }

                    // layout only moves the view until the next layout pass; the ACTION_UP branch
                    // makes the position last.
                    view.layout(left, top, right, bottom);
                    // 将当前的位置再次设置为 “上一次位置”，进行下次移动
                    lastX = x2;
                    // The reference advances each event, so the deltas do not build up across
                    // events.
                    lastY = y2;
                }
                break;
            case MotionEvent.ACTION_UP:
                //标记为不可以移动
                canRemove = false;
                // Margins hold the drag result through later layout passes, using the size
                // captured in the posted runnable.
                if (!isClick) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
                    // bottom is written only during a drag MOVE, so a long press released without
                    // moving leaves it at its initial 0 and no margins are set.
                    if (bottom > 0) {
                        layoutParams.setMargins(left, top, 0, 0);
                    }
                    btnCwTools.setLayoutParams(layoutParams);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
}
