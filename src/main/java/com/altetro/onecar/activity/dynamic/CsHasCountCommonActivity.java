/*
 * Hosts a tabbed list screen whose tabs, titles and fragment types come from a JSON tab list
 * passed in the launching intent. Its search, filter, subject-type and customer-label controls
 * feed rules into every list fragment. setContentView reads the intent, builds one fragment per
 * tab in init, then applies launch-time default rules as the initial filter. Each control keeps
 * its own rule list (searchRules, filtrateRules, pullRules, labelRules) and pushes it to all
 * BaseDynamicFragment tabs. Tab counts are refreshed by a main-thread handler that debounces
 * requests and merges the label, filter and pull rules into one count query. When the intent sets
 * isNotShowCounts, counts are skipped and a red-point query may run instead.
 */
package com.altetro.onecar.activity.dynamic;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.fragment.dynamic.CommonAreaListFragment;
import com.altetro.onecar.fragment.dynamic.CommonFinishListFragment;
import com.altetro.onecar.fragment.dynamic.CommonTodoListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GetTyCountsRulesUtils;
import com.altetro.onecar.utils.GetTyListCountUtils;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.DynamicTypePow;
import com.altetro.onecar.view.NoScrollViewPager;
import com.altetro.onecar.view.dynamicSubject.TopCheckPopWindow;
import com.altetro.onecar.view.tywidget.TyHomeCountsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CsHasCountCommonActivity extends BaseActivity {

    /**
     * Request code for FiltrateActivity; onActivityResult uses it to tell the filter result apart
     * from other successful results.
     */
    private static final int ID_FILTRATE = 1;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    private HomeFragmentsAdapter adapter;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    private DynamicTypePow pow;
    private String serviceProviderCode;
    @BindView(R.id.ll_time_select)
    LinearLayout llTimeSelect;
    @BindView(R.id.tv_guang_qi_data)
    TextView tvGuangQi;
    @BindView(R.id.tv_lian_zhuang_data)
    TextView tvLianZhuang;
    @BindView(R.id.tv_wu_ling_data)
    TextView tvWuLing;
    @BindView(R.id.tv_other_data)
    TextView tvOther;
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.ll_rote)
    View llRote;
    private TextView tvOpen;
    private List<HomePageMenuBean.ProviderMenuDTO> menuList;

    /**
     * Tab index to open first, read from the "page" extra; defaults to 0.
     */
    private int page = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Sort order returned by FiltrateActivity; it is forwarded to fragments only when
     * Judge.hasValue accepts it.
     */
    private CommonListBeanReq.SortBean sortBean;
    /**
     * Rules from the filter screen, seeded with the "searchRules" extra on launch; a non-empty
     * list tints the filter icon.
     */
    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    /**
     * Subject-type rules from the top pop window; setSubjectTypeData puts at most one rule in it.
     */
    private List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>();
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Search-box rules, rebuilt when the box loses focus; they are not part of the count query.
     */
    private List<Object> searchRules = new ArrayList<>();
    private List<CommonListBeanReq.RulesBean> defaultSearchRule = new ArrayList<>();
    /**
     * Customer-label rule for the selected label; empty when no label is selected.
     */
    private List<CommonListBeanReq.RulesBean> labelRules = new ArrayList<>();
    private final String BASE_ROOT_NG_URL = "APP_Home_1000";
    /**
     * Built in init with the tabs' parent rules; each count query adds the current rule list and
     * queries again.
     */
    private GetTyListCountUtils.CountRequestBuilder countRequestBuilder;
    public List<TyHomeCountsBean> tabBeanList;
    /**
     * Count tag (ngUrl) of the selected tab, set only in onTabSelected when the tab has a custom
     * view; onEvent compares incoming event names with it.
     */
    private String currentCountTag;
    /**
     * Scratch list rebuilt on each count query from the label, filter and pull rules.
     */
    private List<CommonListBeanReq.RulesBean> filterRuleForCountList = new ArrayList<>();
    private String parentTitleStr = "";
    private String suitFunctionCode;
    private String pageType;
    TopCheckPopWindow topCheckPopWindow;
    private boolean isNotShowCounts = false; //true:不显示统计
    /**
     * Every message, whatever its what value, runs a count query; postHandleMessage drops pending
     * messages first, so bursts of changes collapse into one query.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryCountWithOtherRule();
        }
    };
    /**
     * Matches text starting with two CJK ideographs; tryToSetParams uses it for inputs of two or
     * more characters.
     */
    Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]{2}");
    /**
     * Single-ideograph version, used for inputs of at most one character.
     */
    Pattern patternSort = Pattern.compile("^[\u4e00-\u9fa5]{1}");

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
        // Extras are read before setView so that init can build tabs from tabBeanList and the hint
        // and visibility checks can use serviceProviderCode.
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getIntExtra("page", 0);
            pageType = intent.getStringExtra("pageType");
            serviceProviderCode = intent.getStringExtra("serviceProviderCode");
            tabBeanList = GsonUtil.jsonToList(intent.getStringExtra("tabList"), TyHomeCountsBean.class);
            String ruleParamStr = intent.getStringExtra("searchRules");
            isNotShowCounts = intent.getBooleanExtra("isNotShowCounts",false);
            if (!TextUtils.isEmpty(ruleParamStr)) {
                // Launch-time rules; initDefaultLabelSearch copies them into filtrateRules.
                defaultSearchRule = GsonUtil.jsonToList(ruleParamStr, CommonListBeanReq.RulesBean.class);
            }
        }

        // Order matters: init builds the fragments and the count builder that
        // initDefaultLabelSearch and later count queries rely on.
        setView(R.layout.activity_cs_common, "");
        init();
        initLabelSelect();
        initEventBus();
        initDefaultLabelSearch();
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    /**
     * Pairs with the unregister in onDestroy; onEvent receives RefreshTabNumBean posts on the main
     * thread.
     */
    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Maps a tab's pageType to its list fragment class; any other value returns null.
     */
    private Fragment getTypeFragment(String pageType) {
        BaseDynamicFragment fragment = null;
        switch (pageType) {
            case "area_common":
                fragment = new CommonAreaListFragment();
                break;
            case "todo_common":
                fragment = new CommonTodoListFragment();
                break;
            case "transact_common":
                fragment = new CommonFinishListFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    private void init() {
        // The 1067 provider gets a hint matching the owner name or phone rule built in
        // tryToSetParams; other providers search by appcode.
        if (TextUtils.equals("1067", serviceProviderCode)) {
            edSearch.setHint("车主/场站/车主电话");
        } else {
            edSearch.setHint("工单编号");
        }
        // Lets the parent layout take focus so the search box can lose it.
        llParent.setFocusableInTouchMode(true);
        // Each tab bean yields a title, a TabBean for count lookup and a fragment with its
        // arguments. suitFunctionCode, the page title and parentTitleStr are overwritten on each
        // pass, so the last bean's values remain.
        for (int i = 0; i < tabBeanList.size(); i++) {
            TyHomeCountsBean bean = tabBeanList.get(i);
            suitFunctionCode = bean.getSuitFunctionCode();
            setTitle(bean.getParentTitle());
            titles.add(bean.getTitle());
            TabBean tabBean = new TabBean();
            tabBean.setTitle(bean.getTitle());
            // countTag carries the ngUrl, the same key that currentCountTag stores and onEvent
            // matches.
            tabBean.setCountTag(bean.getNgUrl());
            tabTitles.add(tabBean);
            Fragment fragment = getTypeFragment(bean.getPageType());
            Bundle b = new Bundle();
            b.putString("title", bean.getTitle());
            b.putString("ngUrl", bean.getNgUrl());
            b.putString("suitFunctionCode", bean.getSuitFunctionCode());
            b.putString("serviceProviderCode", serviceProviderCode);
            b.putString("countTag", bean.getNgUrl());
            b.putString("titleParent", bean.getParentTitle());
            parentTitleStr = bean.getParentTitle();
            fragment.setArguments(b);
            fragments.add(fragment);

        }
        // Parent rules derived from all tab beans form the base of every count request.
        countRequestBuilder = GetTyListCountUtils.getInstance().setObject(this).addParentRule(GetTyListCountUtils.getParentRules(tabBeanList, serviceProviderCode));
        // Each list fragment is told the total number of tabs.
        if (!fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof CommonTodoListFragment) {
                    ((CommonTodoListFragment) fragments.get(i)).setFragmentSize(fragments.size());
                } else if (fragments.get(i) instanceof CommonFinishListFragment) {
                    ((CommonFinishListFragment) fragments.get(i)).setFragmentSize(fragments.size());
                } else if (fragments.get(i) instanceof CommonAreaListFragment) {
                    ((CommonAreaListFragment) fragments.get(i)).setFragmentSize(fragments.size());
                }
            }
        }
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        // Tapping the open button runs the location permission flow; once its callback fires, the
        // no-permission layout is swapped for the ll_rote view.
        tvOpen.setOnClickListener(v -> {
            LocationPermissionRequestUtils.getInstance().queryLocationPermission(this, () -> {
                layoutNoPermission.setVisibility(View.GONE);
                llRote.setVisibility(View.VISIBLE);
            });
        });

        // Tabs are wired to the pager only when there is at least one title; with exactly one tab
        // the tab bar is hidden.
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

        // Gaining focus enters search mode: cancel and search buttons appear and the type and
        // filter controls hide. Losing focus restores them and applies the typed text.
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edSearch.setClearIconVisible(edSearch.getText().toString().length() > 0 ? true : false);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);

                // The type selector comes back only for providers other than 1005, 1004 and 1067.
                if (!TextUtils.equals(serviceProviderCode, "1005")
                        && !TextUtils.equals(serviceProviderCode, "1004")
                        && !TextUtils.equals(serviceProviderCode, "1067")) {
                    tvType.setVisibility(View.VISIBLE);
                }
                imageRight.setVisibility(View.VISIBLE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (fragments != null && !fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof BaseDynamicFragment) {
                            // searchRules is cleared and rebuilt on each pass, so every fragment
                            // is handed the same list holding at most one rule; blank text leaves
                            // it empty and clears the search.
                            searchRules.clear();
                            if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                                CommonListBeanReq.RulesBean bean = new CommonListBeanReq.RulesBean();
                                if (TextUtils.equals("1067", serviceProviderCode)) {
                                    bean = tryToSetParams(bean);
                                } else {
                                    // Other providers match the text exactly against appcode.
                                    bean.setField("appcode");
                                    bean.setOp("eq");
                                }
                                bean.setData(edSearch.getText().toString().trim());
                                bean.setSearchtype("1");
                                searchRules.add(bean);
                            }
                            ((BaseDynamicFragment) fragment).setSearchRules(searchRules);
                        }
                    }
                }
                // Queries counts directly rather than through the debounce; the search rules are
                // not part of that query.
                queryCountWithOtherRule();
            }
        });

        // Clearing the box drops focus, which runs the focus-loss branch and applies an empty
        // search.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
        tlTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs with a custom view, as installed by setTitles, are recolored and
                // update currentCountTag.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tv_title);
                    tv.setTextColor(0xff3e74fa);
                    // The selected position picks the matching TabBean, since tabTitles follows
                    // tab order.
                    currentCountTag = getTabTitles().get(tlTabs.getSelectedTabPosition()).getCountTag();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tv_title);
                    tv.setTextColor(0xcc000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Has an effect only when isNotShowCounts is true; see doNewRedQuery.
        doNewRedQuery();
    }

    /**
     * Picks the field from the trimmed text. Up to one character: a leading ideograph gives a
     * contains (cn) search on chpCarUserName, anything else an exact chpCarUserTel match. Two or
     * more characters give chpCarUserName when the first two are ideographs, else chpCarUserTel,
     * and leave op unset. E.g. "王" gives name/cn, "5" gives tel/eq, "王五" gives name, "王5" gives
     * tel. The combined initial field is replaced on every path.
     */
    private CommonListBeanReq.RulesBean tryToSetParams(CommonListBeanReq.RulesBean bean) {
        bean.setField("chpCarUserTel|chpCarUserName");

        if (edSearch.getText().toString().trim().length() <= 1) {
            if (patternSort.matcher(edSearch.getText().toString().trim()).find()) {
                bean.setField("chpCarUserName");
                bean.setOp("cn");
            } else {
                bean.setField("chpCarUserTel");
                bean.setOp("eq");
            }
            return bean;
        }
        if (pattern.matcher(edSearch.getText().toString().trim()).find()) {
            bean.setField("chpCarUserName");
        } else {
            bean.setField("chpCarUserTel");
        }
        return bean;
    }

    private void initLabelSelect() {
        if (TextUtils.equals("todo_common",pageType) || TextUtils.equals("area_common", pageType)) {
            llTimeSelect.setVisibility(TextUtils.equals(serviceProviderCode, "1067") ? View.VISIBLE : View.GONE);
        }
    }

    @OnTextChanged(value = R.id.ed_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable s) {
        edSearch.setClearIconVisible(s.length() > 0);
    }

    @OnClick({R.id.image_search, R.id.tv_guang_qi_data, R.id.tv_lian_zhuang_data,
            R.id.tv_cancel, R.id.tv_wu_ling_data, R.id.tv_other_data, R.id.tv_search, R.id.tv_type})
    public void onViewClicked(View view) {
        // Drops taps that follow another too quickly.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_search:
                //点击筛选
                Intent filtrateIntent = new Intent(this, FiltrateActivity.class);
                // The current filter rules and sort go to FiltrateActivity so it opens with them;
                // its answer arrives in onActivityResult under ID_FILTRATE.
                Bundle b = new Bundle();
                b.putSerializable("filtrateRules", (Serializable) filtrateRules);
                b.putSerializable("sortBean", sortBean);
                b.putString("suitFunctionCode", suitFunctionCode);
                b.putString("serviceProviderCode", serviceProviderCode);
                filtrateIntent.putExtras(b);
                startActivityForResult(filtrateIntent, ID_FILTRATE);
                break;
            case R.id.tv_cancel:
                // Emptying the text before clearing focus makes the focus-loss branch clear the
                // search rules.
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_guang_qi_data:
            case R.id.tv_lian_zhuang_data:
            case R.id.tv_wu_ling_data:
            case R.id.tv_other_data:
                changeLabelState(view);
                break;
            case R.id.tv_search:
                // Clearing focus applies the typed text through the focus listener; the delayed
                // message then refreshes counts once more after 400 ms.
                edSearch.clearFocus();
                hideInput();
                postHandleMessage(400);
                break;
            case R.id.tv_type:
                popType();
                break;
        }
    }

    private void popType() {
        // The pop window is created once and reused; its selection callback passes the chosen
        // codes as a List<String>.
        if (null == topCheckPopWindow) {
            topCheckPopWindow = new TopCheckPopWindow(this, serviceProviderCode);
            topCheckPopWindow.setPopupGravity(Gravity.BOTTOM);
            topCheckPopWindow.setAlignBackground(true);
            topCheckPopWindow.setSelectorData("name", "isSelect", "code", (progress, max, tag) -> setSubjectTypeData((List<String>) progress));
        }
        // Refreshes the options each time before showing.
        topCheckPopWindow.updateData();
        topCheckPopWindow.setBackgroundColor(Color.parseColor("#00000000"));
        topCheckPopWindow.showPopupWindow(edSearch);
    }

    private void setSubjectTypeData(List<String> progress) {
        // Selected codes are comma-joined: ["A","B"] becomes "A,B" for an "in" rule on
        // subjectNamelable. No selection gives "" and leaves pullRules empty, which clears the
        // subject filter in every fragment.
        String subnameType = progress.stream().collect(Collectors.joining(","));
        if (fragments != null && !fragments.isEmpty()) {
            pullRules.clear();
            if (!TextUtils.isEmpty(subnameType)) {
                CommonListBeanReq.RulesBean bean = new CommonListBeanReq.RulesBean();
                bean.setField("subjectNamelable");
                bean.setData(subnameType);
                bean.setOp("in");
                bean.setSearchtype("2");
                pullRules.add(bean);
            }
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseDynamicFragment) {
                    ((BaseDynamicFragment) fragment).setPullRules(pullRules);
                }
            }
        }

        // Drawable tinting needs API 23, so older devices keep the default look; the highlight
        // color marks an active subject filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (TextUtils.isEmpty(subnameType)) {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xb3000000));
                tvType.setTextColor(0xb3000000);
            } else {
                tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xffe35555));
                tvType.setTextColor(0xffe35555);
            }
        }
        postHandleMessage(400);
    }

    private void judgePermission() {
        // Counts as granted only with fine location and, from Android 10, background location too;
        // below Android 10, background location is treated as granted.
        boolean permission1 = XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION);
        boolean permission2 = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission2 = XXPermissions.isGranted(this, Permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (permission1 && permission2) {
            layoutNoPermission.setVisibility(View.GONE);
            llRote.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRote.setVisibility(View.GONE);
        }
    }

    /**
     * The four labels act as radio buttons that can be unselected: tapping the selected one clears
     * labelRules, and tapping another selects it alone.
     */
    private void changeLabelState(View view) {
        TextView tv = null;
        if (view instanceof TextView) {
            tv = (TextView) view;
        }
        if (tv.isSelected()) {
            tv.setSelected(false);
            tv.setTextColor(0xcc000000);
            labelRules.clear();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseDynamicFragment) {
                    ((BaseDynamicFragment) fragment).setLabelRules(labelRules);
                }
            }
            postHandleMessage(400);
        } else {
            tv.setSelected(true);
            tv.setTextColor(0xff3e74fa);
            // Deselects every label other than the tapped one, so at most one stays selected.
            if (tv != tvGuangQi) {
                tvGuangQi.setSelected(false);
                tvGuangQi.setTextColor(0xcc000000);
            }
            if (tv != tvLianZhuang) {
                tvLianZhuang.setSelected(false);
                tvLianZhuang.setTextColor(0xcc000000);
            }
            if (tv != tvWuLing) {
                tvWuLing.setSelected(false);
                tvWuLing.setTextColor(0xcc000000);
            }
            if (tv != tvOther) {
                tvOther.setSelected(false);
                tvOther.setTextColor(0xcc000000);
            }
            if (map == null) {
                map = new HashMap<>();
            }
            // Only one label is selected here, so just one of these lines picks a client id, keyed
            // 1 to 4 by label.
            String clientId = "";
            clientId = tvGuangQi.isSelected() ? GetTyCountsRulesUtils.getCDZClientId(1) : clientId;
            clientId = tvLianZhuang.isSelected() ? GetTyCountsRulesUtils.getCDZClientId(2) : clientId;
            clientId = tvWuLing.isSelected() ? GetTyCountsRulesUtils.getCDZClientId(3) : clientId;
            clientId = tvOther.isSelected() ? GetTyCountsRulesUtils.getCDZClientId(4) : clientId;

            // A single customerlabel rule replaces any earlier label rule.
            labelRules.clear();
            CommonListBeanReq.RulesBean bean = new CommonListBeanReq.RulesBean();
            bean.setField("customerlabel");
            bean.setData(clientId);
            bean.setOp("in");
            bean.setSearchtype("2");
            labelRules.add(bean);
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseDynamicFragment) {
                    ((BaseDynamicFragment) fragment).setLabelRules(labelRules);
                }
            }
            postHandleMessage(400);
        }
    }

    /**
     * Launch rules become the initial filter, so they tint the filter icon and reach the fragments
     * like rules picked in FiltrateActivity; this needs the fragments built by init.
     */
    private void initDefaultLabelSearch() {
        filtrateRules.clear();
        for (CommonListBeanReq.RulesBean bean : defaultSearchRule) {
            filtrateRules.add(bean);
        }
        setFiltrateRuleToFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces filter and sort with the returned ones; when the result has no extras,
        // filtrateRules stays empty and the previous sortBean is kept.
        if (resultCode == RESULT_OK && requestCode == ID_FILTRATE) {
            filtrateRules.clear();
            Bundle b;
            Intent intent = data;
            if (intent != null) {
                b = intent.getExtras();
                if (b != null) {
                    // The returned list may be null; the icon tint in setFiltrateRuleToFragment
                    // treats null as no filter.
                    filtrateRules = (List<CommonListBeanReq.RulesBean>) b.getSerializable("filtrateRules");
                    sortBean = (CommonListBeanReq.SortBean) b.getSerializable("sortBean");
                }
            }
            setFiltrateRuleToFragment();
        } else if (resultCode == RESULT_OK) {
            if (fragments != null && !fragments.isEmpty()) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseDynamicFragment) {
                        // sortBean is passed only when Judge.hasValue accepts it.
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

    private void setFiltrateRuleToFragment() {
        // The filter icon is highlighted while any filter rule is set.
        if (filtrateRules != null && !filtrateRules.isEmpty()) {
            imageRight.setColorFilter(0xffe35555);
        } else {
            imageRight.setColorFilter(0xb3000000);
        }

        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseDynamicFragment) {
                    if (Judge.hasValue(sortBean)) {
                        ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules, sortBean);
                    } else {
                        ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after a result from FiltrateActivity, since
        // onActivityResult is called before onResume; this is how filter changes reach the counts.
        postHandleMessage(400);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTabNumBean bean) {
        // Refreshes only for the tab currently selected, and with no delay.
        if (Judge.hasValue(bean.getName()) && Judge.hasValue(currentCountTag) && bean.getName().equals(currentCountTag)) {
            postHandleMessage(0);
        }
    }

    /**
     * Title and count tag of each tab, in tab order; filled in init and read by onTabSelected by
     * position.
     */
    private List<TabBean> tabTitles = new ArrayList<>();

    /**
     * 查询tab数量
     */
    public void queryCountWithOtherRule() {
        // With counts hidden, no count request is made.
        if(isNotShowCounts){
            return;
        }
        filterRuleForCountList.clear();
        // The merged order is label, filter, then pull rules; search rules are not included.
        filterRuleForCountList.addAll(labelRules);
        filterRuleForCountList.addAll(filtrateRules);
        filterRuleForCountList.addAll(pullRules);
        countRequestBuilder.addSearchRuleList(GetTyListCountUtils.getSearchRuleList(filterRuleForCountList));
        countRequestBuilder.query();
    }

    public List<TabBean> getTabTitles() {
        return tabTitles;
    }

    /**
     * 设置tabTitle
     */
    public void setTitles(List<String> titles) {
        // titles must have at least as many entries as there are tabs, since tab i reads
        // titles.get(i).
        if (Judge.isEmpty2(titles)) {
            return;
        }
        for (int i = 0; i < tlTabs.getTabCount(); i++) {
            // The custom views installed here are what let onTabSelected recolor titles and update
            // currentCountTag.
            View tabView = getAdapter().getTabView(i);
            TextView tv = tabView.findViewById(R.id.tv_title);
            tv.setText(titles.get(i));
            TabLayout.Tab tab = tlTabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
    }

    public void setPageTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Parent title of the last tab bean read in init.
     */
    public String getParentTitle() {
        return parentTitleStr;
    }

    /**
     * Debounce: pending messages are dropped and one new one is posted, so calls within the delay
     * collapse. Three filter changes 100 ms apart yield one query, 400 ms after the last. Does
     * nothing when counts are hidden.
     */
    private void postHandleMessage(int delay) {
        if(isNotShowCounts){
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    private void doNewRedQuery() {
        // Runs only when counts are hidden, so the red-point query stands in for tab counts.
        if(!isNotShowCounts){
            return;
        }
        if (serviceProviderCode != null && TextUtils.equals("todo_common",pageType)) {
            CommonListBeanReq req = new CommonListBeanReq();
            List<Object> rulesBeanList = new ArrayList<Object>();
            CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
            suitFunctionBean.setField("suitFunctionCode");
            suitFunctionBean.setData("myToDoOrder");
            rulesBeanList.add(suitFunctionBean);
            req.setRules(rulesBeanList);
            // Providers 1001, 1002 and 1003 call NewRedPointUtil.query, each with its own type
            // number; any other provider goes through queryTy with its code.
            switch (serviceProviderCode) {
                case "1001":
                    NewRedPointUtil.query(this, req, 2);
                    break;
                case "1002":
                    NewRedPointUtil.query(this, req, 6);
                    break;
                case "1003":
                    NewRedPointUtil.query(this, req, 4);
                    break;
                default:
                    NewRedPointUtil.queryTy(this, req, serviceProviderCode);
                    break;
            }
        }
    }
}
