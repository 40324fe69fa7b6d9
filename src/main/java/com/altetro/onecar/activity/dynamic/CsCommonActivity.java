/*
 * Shows one provider's work-order lists as tabbed fragments and applies search, order-type and
 * filter rules to every list at once. setContentView reads the "page", "pageType" and
 * "serviceProviderCode" extras first, because init() switches on them to build the fragments and
 * titles, which are kept in step with each other. getManagerData() runs after init() so that its
 * preset rules reach fragments that already exist. The search box, the type popup,
 * FiltrateActivity and the "type" extra each fill a shared rule list (searchRules, pullRules,
 * filtrateRules plus sortBean). Each of these is then handed to every BaseDynamicFragment in
 * fragments.
 */
package com.altetro.onecar.activity.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.CommonMyDispatchEnum;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.fragment.dynamic.CommonAreaListFragment;
import com.altetro.onecar.fragment.dynamic.CommonFinishListFragment;
import com.altetro.onecar.fragment.dynamic.CommonTodoListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.DynamicTypePow;
import com.altetro.onecar.view.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * class: 动态 中心提供商 - 公共的Activity
 */
public class CsCommonActivity extends BaseActivity {
    /**
     * Tab strip linked to vpContent in init(); it is hidden when only one tab exists.
     */
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    /**
     * Content area that judgePermission() and the permission callback in init() show or hide, the
     * opposite way to layoutNoPermission.
     */
    @BindView(R.id.ll_rote)
    View llRote;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    //取消
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    //搜索
    @BindView(R.id.tv_search)
    TextView tvSearch;
    //类型
    @BindView(R.id.tv_type)
    TextView tvType;
    //无定位权限布局
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    //打开
    private TextView tvOpen;
    @BindView(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    /**
     * Opens FiltrateActivity; tinted with the highlight color while filtrateRules is non-empty and
     * with the default color otherwise.
     */
    @BindView(R.id.image_search)
    ImageView imageRight;

    /**
     * Request code for FiltrateActivity; onActivityResult uses it to tell a filter result from
     * other results.
     */
    private static final int ID_FILTRATE = 1;

    private HomeFragmentsAdapter adapter;
    /**
     * Index of the tab to show first, from the "page" extra (default 0); applied only if the
     * adapter gets built.
     */
    private int page = 0;
    /**
     * Built in init(); fragments.get(i) is the page whose tab label is titles.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String pageType;
    private String serviceProviderCode;
    /**
     * Current filter rules, set by FiltrateActivity's result or by getManagerData(); sent to
     * FiltrateActivity on each open.
     */
    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    /**
     * Sort from FiltrateActivity's result; fragments receive it only when Judge.hasValue(sortBean)
     * holds.
     */
    private CommonListBeanReq.SortBean sortBean;
    /**
     * Holds at most one "orderTypeList" rule from the type popup; empty when no type is chosen.
     */
    private List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>();
    //搜索rules
    private List<Object> searchRules = new ArrayList<>();
    //标签的过滤
    private List<CommonListBeanReq.RulesBean> labelRules = new ArrayList<>();
    //筛选布局
    private DynamicTypePow pow;
    /**
     * Set in init() from pageType and passed to every fragment and to FiltrateActivity.
     */
    private String suitFunctionCode;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    public String getServiceProviderCode() {
        return serviceProviderCode;
    }

    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void setContentView() {
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
            pageType = intent.getStringExtra("pageType");
            serviceProviderCode = intent.getStringExtra("serviceProviderCode");
        }
        setView(R.layout.activity_cs_common, "");
        init();
        initLabelSelect();
        //获取后台标签管控
        getManagerData();
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Menu of the provider whose code equals serviceProviderCode; stays null when no entry in the
     * stored menu matches.
     */
    private List<HomePageMenuBean.ProviderMenuDTO> menuList;
    private final String BASE_ROOT_NG_URL = "APP_Home_1000";

    private void init() {
        // For provider "1067" the search also covers the owner name, which matches the
        // "appcode|chpCarUserName" field used when the search is applied.
        if(TextUtils.equals("1067",serviceProviderCode)){
            edSearch.setHint("工单编号/车主姓名");
        }else{
            edSearch.setHint("工单编号");
        }
        llParent.setFocusableInTouchMode(true);
        //================获取菜单=================
        List<HomePageMenuBean> homePageMenuList = GsonUtil.jsonToList(SharePreferenceUtils.getString(mContext, "homeMenuPage"), HomePageMenuBean.class);
        List<HomePageMenuBean.ProviderMenuDTO> providerMenuList;
        if (!homePageMenuList.isEmpty()) {
            for (HomePageMenuBean description : homePageMenuList) {
                if (TextUtils.equals(description.getProviderCode(), serviceProviderCode)) {
                    providerMenuList = description.getProviderMenu();
                    menuList = providerMenuList;
                    break;
                }
            }
        }
        // A pageType outside the three cases builds no fragments, so titles stays empty and no
        // adapter is set below.
        switch (pageType) {
            case "todo_common":
                //待办
                setTitle("我的待办");
                suitFunctionCode = "myToDoOrder";
                if (Judge.hasValue(menuList)) {
                    for (HomePageMenuBean.ProviderMenuDTO rootMenu : menuList) {
                        // Only root menus with showType 1, a non-empty child list and a
                        // rootMenuNgUrl equal to BASE_ROOT_NG_URL add tabs, one per child menu.
                        if (rootMenu.getShowType() == 1 && Judge.hasValue(rootMenu.getChildMenu())) {
                            if (TextUtils.equals(BASE_ROOT_NG_URL, rootMenu.getRootMenuNgUrl())) {
                                for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenu : rootMenu.getChildMenu()) {
                                    titles.add(childMenu.getMenuName());
                                    CommonTodoListFragment fragment = new CommonTodoListFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", childMenu.getMenuName());
                                    // The child's ngUrl becomes the fragment's int "value";
                                    // Integer.parseInt throws NumberFormatException if it is not a
                                    // decimal integer.
                                    bundle.putInt("value", Integer.parseInt(childMenu.getNgUrl()));
                                    bundle.putString("suitFunctionCode", suitFunctionCode);
                                    bundle.putString("serviceProviderCode", serviceProviderCode);
                                    fragment.setArguments(bundle);
                                    fragments.add(fragment);
                                }
                                // Runs once every child is added, because only then is the final
                                // count known; the cast holds because this branch adds only
                                // CommonTodoListFragment instances.
                                if (!fragments.isEmpty()) {
                                    for (int i = 0; i < fragments.size(); i++) {
                                        CommonTodoListFragment frag = (CommonTodoListFragment) fragments.get(i);
                                        frag.setFragmentSize(fragments.size());
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            case "transact_common":
                // Done orders: a single CommonFinishListFragment whose title and tab label both
                // come from the "title" extra.
                setTitle(getIntent().getStringExtra("title"));
                suitFunctionCode = "myDoneOrder";
                //我办理
                CommonFinishListFragment fragment = new CommonFinishListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", getIntent().getStringExtra("title"));
                bundle.putString("titleParent","我办理过的工单");
                bundle.putString("suitFunctionCode", suitFunctionCode);
                bundle.putString("serviceProviderCode", serviceProviderCode);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles.add(getIntent().getStringExtra("title"));
                // The list holds exactly one fragment here, so the size passed is 1.
                fragment.setFragmentSize(fragments.size());
                tlTabs.setVisibility(View.GONE);
                break;
            case "area_common":
                setTitle(getIntent().getStringExtra("title"));
                suitFunctionCode = "myAreaOrder";
                //区域调度
                setTitle(getIntent().getStringExtra("title"));
                suitFunctionCode = "myAreaOrder";
                // One tab per CommonMyDispatchEnum constant, in declaration order, each carrying
                // that constant's title and getValue() as "value".
                for (CommonMyDispatchEnum myDispatchEnum : CommonMyDispatchEnum.values()) {
                    titles.add(myDispatchEnum.getTitle());
                    CommonAreaListFragment fragment1 = new CommonAreaListFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", myDispatchEnum.getTitle());
                    bundle1.putString("titleParent","我区域内的工单");
                    bundle1.putInt("value", myDispatchEnum.getValue());
                    bundle1.putString("suitFunctionCode", suitFunctionCode);
                    bundle1.putString("serviceProviderCode", serviceProviderCode);
                    fragment1.setArguments(bundle1);
                    fragments.add(fragment1);
                }
                // Runs after the loop so each CommonAreaListFragment gets the full enum count.
                if (!fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        CommonAreaListFragment frag = (CommonAreaListFragment) fragments.get(i);
                        frag.setFragmentSize(fragments.size());
                    }
                }

                break;
        }
        // tv_open is looked up inside the included no-permission layout. Tapping it asks for
        // location permission, and on grant the callback swaps that layout for llRote.
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(v -> LocationPermissionRequestUtils.getInstance().queryLocationPermission(this, () -> {
            layoutNoPermission.setVisibility(View.GONE);
            llRote.setVisibility(View.VISIBLE);
        }));


        // The adapter is set only when at least one tab exists. setupWithViewPager comes after
        // setAdapter so the tabs take the adapter's titles, and setCurrentItem then selects the
        // tab from the "page" extra.
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(CsCommonActivity.this, getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            // A single tab (always the case on the transact page) makes the strip pointless, so it
            // is hidden.
            if (tlTabs.getTabCount() == 1) {
                tlTabs.setVisibility(View.GONE);
            }
        }

        // Gaining focus shows cancel and search and hides the type and filter buttons. Losing
        // focus applies the search: for example, text " A123 " is trimmed to "A123" and sent as
        // field "appcode", op "eq", searchtype "1", while empty text sends an empty list and so
        // clears the search.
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
                // The type button comes back only for providers other than "1005", "1004" and
                // "1067"; for those three it stays hidden after the first focus.
                if(!TextUtils.equals(serviceProviderCode,"1005") && !TextUtils.equals(serviceProviderCode,"1004") && !TextUtils.equals(serviceProviderCode,"1067")){
                    tvType.setVisibility(View.VISIBLE);
                }
                imageRight.setVisibility(View.VISIBLE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment frag = fragments.get(i);
                    if (frag instanceof BaseDynamicFragment) {
                        // One shared list is cleared and refilled for each fragment, so every
                        // fragment is passed the same list object with the same single rule or
                        // none.
                        searchRules.clear();
                        if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                            CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
                            if(TextUtils.equals("1067", serviceProviderCode)){
                                rulesBean.setField("appcode|chpCarUserName");
                            }else{
                                rulesBean.setField("appcode");
                            }
                            rulesBean.setData(edSearch.getText().toString().trim());
                            rulesBean.setOp("eq");
                            rulesBean.setSearchtype("1");
                            searchRules.add(rulesBean);
                        }
                        ((BaseDynamicFragment) frag).setSearchRules(searchRules);
                    }
                }
            }
        });
        // Tapping the clear icon drops focus, which runs the focus-loss branch above with whatever
        // text the box then holds.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
        if (serviceProviderCode != null) {
            if(TextUtils.equals("todo_common",pageType)) {
                //待办红点
                CommonListBeanReq commonListBeanReqTodo = new CommonListBeanReq();
                List<Object> rulesTD = new ArrayList<>();
                CommonListBeanReq.SuitFunctionBean bean = new CommonListBeanReq.SuitFunctionBean();
                bean.setField("suitFunctionCode");
                bean.setData("myToDoOrder");
                rulesTD.add(bean);
                commonListBeanReqTodo.setRules(rulesTD);
                // Providers "1001", "1002" and "1003" use NewRedPointUtil.query with 2, 6 and 4;
                // any other code goes to queryTy with the code itself.
                switch (serviceProviderCode) {
                    case "1001":
                        //维保
                        NewRedPointUtil.query(this, commonListBeanReqTodo, 2);
                        break;
                    case "1002":
                        //区域
                        NewRedPointUtil.query(this, commonListBeanReqTodo, 6);
                        break;
                    case "1003":
                        //换电
                        NewRedPointUtil.query(this, commonListBeanReqTodo, 4);
                        break;
                    default:
                        //其他提供商
                        NewRedPointUtil.queryTy(this, commonListBeanReqTodo, serviceProviderCode);
                }
            }
        }
        // Recolors only tabs that have a custom view with a tv_title; plain tabs keep their
        // default styling.
        tlTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xff3E74FA);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = customView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xcc000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initLabelSelect() {
        // Other page types leave llTimeSelect as the layout defines it.
        if(TextUtils.equals("todo_common",pageType) || TextUtils.equals("area_common",pageType)){
            llTimeSelect.setVisibility(TextUtils.equals(serviceProviderCode, "1067") ? View.VISIBLE :View.GONE);
        }
    }

    @OnTextChanged(value = R.id.ed_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable s) {
        // Keeps the clear icon in step with the text after every edit, so it shows only when there
        // is text.
        edSearch.setClearIconVisible(s.length() > 0);
    }

    @OnClick({R.id.image_search, R.id.tv_cancel, R.id.tv_search, R.id.tv_type})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the previous one are ignored, so FiltrateActivity is
        // not started twice.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_search:
                // FiltrateActivity gets the current rules, sort and codes; its result comes back
                // in onActivityResult under ID_FILTRATE.
                Intent intent = new Intent(CsCommonActivity.this, FiltrateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("filtrateRules", (Serializable) filtrateRules);
                bundle.putSerializable("sortBean", sortBean);
                bundle.putString("suitFunctionCode",suitFunctionCode);
                bundle.putString("serviceProviderCode",serviceProviderCode);
                intent.putExtras(bundle);
                startActivityForResult(intent, ID_FILTRATE);
                break;
            case R.id.tv_cancel:
                // The text is emptied before focus is cleared, so the focus-loss branch sends an
                // empty rule list and the lists drop the search.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_search:
                // Search only clears focus; the rule itself is built by the focus listener.
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_type:
                popType();
                break;
        }

    }

    private void popType() {
        if (pow == null) {
            pow = new DynamicTypePow(CsCommonActivity.this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
            // Turns the popup choice into one "orderTypeList" rule with op "in" and sends it to
            // every BaseDynamicFragment; an empty choice leaves pullRules empty, which removes the
            // type filter.
            pow.setOnFiltrateListener(data -> {
                if (fragments != null && !fragments.isEmpty()) {
                    pullRules.clear();
                    if (!TextUtils.isEmpty(data)) {
                        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
                        rulesBean.setField("orderTypeList");
                        rulesBean.setData(data);
                        rulesBean.setOp("in");
                        pullRules.add(rulesBean);
                    }
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment frag = fragments.get(i);
                        if (frag instanceof BaseDynamicFragment) {
                            ((BaseDynamicFragment) frag).setPullRules(pullRules);
                        }
                    }
                }
                // setCompoundDrawableTintList needs API 23, so on older versions the rule still
                // applies but tvType keeps its colors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (TextUtils.isEmpty(data)) {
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

    //权限判断
    private void judgePermission() {
        // Fine location is required, and from Android Q background location too; below Q only fine
        // location decides which layout is shown.
        boolean isPermission1 = XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION);
        boolean isPermission2 = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            isPermission2 = XXPermissions.isGranted(this, Permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (isPermission1 && isPermission2) {
            layoutNoPermission.setVisibility(View.GONE);
            llRote.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRote.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A filter result replaces the rules and sort, retints the filter icon and pushes both to
        // every BaseDynamicFragment.
        if (resultCode == Activity.RESULT_OK && requestCode == ID_FILTRATE) {
            // Cleared first, so a result with no extras leaves no filter rules and the icon takes
            // the default tint.
            filtrateRules.clear();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Both values are replaced by what the bundle holds; a bundle without
                    // "sortBean" sets sortBean to null.
                    filtrateRules = (List<CommonListBeanReq.RulesBean>) bundle.getSerializable("filtrateRules");
                    sortBean = (CommonListBeanReq.SortBean) bundle.getSerializable("sortBean");
                }
            }
            if (filtrateRules != null && !filtrateRules.isEmpty()) {
                imageRight.setColorFilter(0xffe35555);
            } else {
                imageRight.setColorFilter(0xb3000000);
            }
            if (fragments == null || fragments.isEmpty()) {
                return;
            }
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                if (frag instanceof BaseDynamicFragment) {
                    // With a sort present the two-argument setFiltrateRules is used, otherwise the
                    // rules-only overload.
                    if (Judge.hasValue(sortBean)) {
                        ((BaseDynamicFragment) frag).setFiltrateRules(filtrateRules,sortBean);
                    } else {
                        ((BaseDynamicFragment) frag).setFiltrateRules(filtrateRules);
                    }

                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Any other successful result sends the current rules and sort again without changing
            // them, which makes every list apply them once more.
            if (fragments == null || fragments.isEmpty()) {
                return;
            }
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                if (frag instanceof BaseDynamicFragment) {
                    if (Judge.hasValue(sortBean)) {
                        ((BaseDynamicFragment) frag).setFiltrateRules(filtrateRules,sortBean);
                    } else {
                        ((BaseDynamicFragment) frag).setFiltrateRules(filtrateRules);
                    }

                }
            }
        }
    }

    /**
     * 运营管理 - 前端添加标签筛选
     */
    private void getManagerData() {
        // Applies a preset filter when the screen is opened with a non-empty "type" extra;
        // otherwise filtrateRules keeps its empty start.
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Replaces any rules with two "in" rules, added in this order: completionstatuslabel
        // against a fixed comma-separated list, then LastAppointApplyReason against the "type"
        // value.
        filtrateRules.clear();
        CommonListBeanReq.RulesBean rulesBean1 = new CommonListBeanReq.RulesBean();
        rulesBean1.setData(type);
        rulesBean1.setField("LastAppointApplyReason");
        rulesBean1.setOp("in");
        CommonListBeanReq.RulesBean rulesBean2 = new CommonListBeanReq.RulesBean();
        rulesBean2.setField("completionstatuslabel");
        rulesBean2.setData("0,21,33,34,24,28,29,30");
        rulesBean2.setOp("in");
        filtrateRules.add(rulesBean2);
        filtrateRules.add(rulesBean1);

        // The list always holds the two rules just added, so the filter icon takes the highlight
        // tint.
        if (filtrateRules != null && !filtrateRules.isEmpty()) {
            imageRight.setColorFilter(0xffe35555);
        } else {
            imageRight.setColorFilter(0xb3000000);
        }
        // Fragments exist here because init() ran earlier in setContentView; the rules and any
        // sort are sent the same way as a FiltrateActivity result.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment frag = fragments.get(i);
            if (frag instanceof BaseDynamicFragment) {
                if (Judge.hasValue(sortBean)) {
                    ((BaseDynamicFragment) frag).setFiltrateRules(filtrateRules,sortBean);
                } else {
                    ((BaseDynamicFragment) frag).setFiltrateRules(filtrateRules);
                }

            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
