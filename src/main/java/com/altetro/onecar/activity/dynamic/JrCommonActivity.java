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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.altetro.onecar.activity.web.WebMapDetailActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.FinancialAreaStateEnum;
import com.altetro.onecar.bean.NewFinancialStateEnum;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.count.RuleBean;
import com.altetro.onecar.bean.event.CopyOrderInfoEvent;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.fragment.dynamic.JrAreaListFragment;
import com.altetro.onecar.fragment.dynamic.JrFinishInterviewListFragment;
import com.altetro.onecar.fragment.dynamic.JrFinishReturnMoneyListFragment;
import com.altetro.onecar.fragment.dynamic.JrMapOrderListFragment;
import com.altetro.onecar.fragment.dynamic.JrTodoListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.CountListDataUtils;
import com.altetro.onecar.utils.GetListCountUtils;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.NewSelectServiceSubjectPow;
import com.altetro.onecar.view.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JrCommonActivity extends BaseActivity {

    /**
     * Request code for FiltrateActivity; onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    private static final int ID_FILTRATE = 1;

    /**
     * Read from the intent before init runs. It picks the tab set in init and the count rules in
     * queryCountWithOtherRule, and it is the suffix of the preference key for the cached sort
     * rule. init switches on it directly, so the intent is expected to carry it.
     */
    private String pageType;
    /**
     * Passed to every fragment in its arguments and to FiltrateActivity, so lists and filters
     * query the same function.
     */
    private String suitFunctionCode;
    private TextView tvOpen;

    /**
     * Gives callers the tab strip that init links to vpContent.
     */
    public TabLayout getTlTabs() {
        return tlTabs;
    }

    @BindView(R.id.ed_search)
    ClearEditText edSearch;

    @BindView(R.id.image_search)
    ImageView imageRight;

    @BindView(R.id.ll_rote)
    View llRote;

    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;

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
    /**
     * Starting tab index from the "page" extra, defaulting to 0. It selects the ViewPager item and
     * also indexes tabTitles for the first count tag, so it must be lower than the number of tabs
     * built.
     */
    private int page = 0;

    /**
     * fragments, tabTitles and titles are parallel lists: init always appends to all three
     * together, so index i in each refers to the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<TabBean> tabTitles = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Rebuilt for each fragment on every search, so no group is reused between fragments.
     */
    private CommonListBeanReq.QueryGroupsBean queryGroups;
    private CommonListBeanReq.SortBean sortBean;
    private GetListCountUtils.CountRequestBuilder countRequestBuilder;

    /**
     * Count tag of the selected tab. onEvent compares incoming refresh names against it, and the
     * tab listener checks it for the interview tab.
     */
    private String currentCountTag;

    /**
     * Filled only for "area", from filtrateRules, and added to the count request there.
     */
    private List<RuleBean> filterRuleBeanList;
    private HomeFragmentsAdapter adapter;

    private static final String tag = "JrCommonActivity";
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    private String mapSearchInfo;
    private String mapJumpType;

    /**
     * The order matters: the intent extras are read before init, because init switches on pageType
     * and selects page; the layout is set before init, because init uses views from it.
     * FLAG_SECURE keeps the window out of screenshots and screen recordings.
     */
    @Override
    protected void setContentView() {
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Intent it = getIntent();
        if (it != null) {
            page = it.getIntExtra("page", 0);
            pageType = it.getStringExtra("pageType");
            mapJumpType = it.getStringExtra("jumpType");
            mapSearchInfo = it.getStringExtra("queryModel");
        }
        setView(R.layout.activity_jr_common, "");
        init();
        initOss();
        initTools();
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in setContentView, so a destroyed activity no longer receives
        // RefreshTabNumBean or other events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        llParent.setFocusableInTouchMode(true);
        final String jrConfig = SharePreferenceUtils.getString(this, "jrConfig");
        String title = "";
        Intent intent = getIntent();
        if (intent != null)
            title = intent.getStringExtra("title");
        // Each case fills the three parallel lists and, except the map case, builds
        // countRequestBuilder. An unknown page type leaves the lists empty, so no adapter is set
        // below and the tab strip stays empty.
        switch (pageType) {
            case "todo":
                setTitle("金融待办");
                suitFunctionCode = "myToDoOrder_1002";
                if (jrConfig != null) {
                    // Only the keys are used; values are ignored. The outer loop walks the enum,
                    // so tabs follow enum declaration order, not map order. A constant whose
                    // getValue() is 7 matches the key "7" but not "07", since the comparison is on
                    // strings.
                    Map<String, String> map = new Gson().fromJson(jrConfig, new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (map != null) {
                        for (NewFinancialStateEnum value : NewFinancialStateEnum.values()) {
                            Set<String> keySet = map.keySet();
                            for (String key : keySet) {
                                String str = value.getValue() + "";
                                if (TextUtils.equals(str, key)) {
                                    TabBean tabBean = new TabBean();
                                    tabBean.setTitle(value.getTitle());
                                    tabBean.setCountTag(value.getCountTag());
                                    tabTitles.add(tabBean);
                                    titles.add(value.getTitle());
                                    JrTodoListFragment jrTodoListFragment = new JrTodoListFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", value.getTitle());
                                    bundle.putString("suitFunctionCode", suitFunctionCode);
                                    bundle.putInt("value", value.getValue());
                                    bundle.putString("countTag", value.getCountTag());
                                    jrTodoListFragment.setArguments(bundle);
                                    fragments.add(jrTodoListFragment);
                                }
                            }
                        }
                        if (!fragments.isEmpty()) {
                            for (int i = 0; i < fragments.size(); i++) {
                                JrTodoListFragment fragment = (JrTodoListFragment) fragments.get(i);
                                fragment.setFragmentSize(fragments.size());
                            }
                        }
                    }
                }
                // The parent rule is derived from tabTitles, so this must follow the loop above.
                // With no jrConfig stored, tabTitles is empty here.
                countRequestBuilder = GetListCountUtils.getInstance()
                        .setObject(this)
                        .addParentRule(GetListCountUtils.getHomeParentRule(tabTitles));
                break;
            // Two fixed tabs, "all" and "interview", each with its own fragment class and count
            // tag.
            case "transact":
                setTitle(title);
                suitFunctionCode = "myDoneOrder_1002";
                TabBean tabBean = new TabBean();
                tabBean.setTitle("全部");
                tabBean.setCountTag("blg_qb");
                tabTitles.add(tabBean);
                titles.add("全部");
                JrFinishReturnMoneyListFragment fragmentAll = new JrFinishReturnMoneyListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", "全部");
                bundle.putString("suitFunctionCode", suitFunctionCode);
                bundle.putString("countTag", tabBean.getCountTag());
                fragmentAll.setArguments(bundle);
                fragments.add(fragmentAll);

                TabBean tabBean1 = new TabBean();
                tabBean1.setTitle("面访谈判");
                tabBean1.setCountTag("blg_mftp");
                tabTitles.add(tabBean1);
                titles.add("面访谈判");
                JrFinishInterviewListFragment fragment = new JrFinishInterviewListFragment();
                Bundle b2 = new Bundle();
                b2.putString("title", "面访谈判");
                b2.putString("suitFunctionCode", suitFunctionCode);
                b2.putString("countTag", tabBean1.getCountTag());
                fragment.setArguments(b2);
                fragments.add(fragment);
                // The strip is made visible explicitly. With two tabs, the single-tab check below
                // does not hide it.
                tlTabs.setVisibility(View.VISIBLE);

                // Uses the finished-order parent rule built from these two tabs.
                countRequestBuilder = GetListCountUtils.getInstance()
                        .setObject(this)
                        .addParentRule(GetListCountUtils.getJrFinishOrderNewParentRule(tabTitles));
                break;
            case "area":
                setTitle(title);
                suitFunctionCode = "myAreaOrder_1002";
                // One tab per enum constant, in declaration order, so the tab count always equals
                // the number of constants.
                for (FinancialAreaStateEnum value : FinancialAreaStateEnum.values()) {
                    TabBean tb = new TabBean();
                    tb.setTitle(value.getTitle());
                    tb.setCountTag(value.getCountTag());
                    tabTitles.add(tb);
                    titles.add(value.getTitle());
                    JrAreaListFragment areLister = new JrAreaListFragment();
                    Bundle b = new Bundle();
                    b.putString("title", value.getTitle());
                    b.putString("suitFunctionCode", suitFunctionCode);
                    b.putInt("value", value.getValue());
                    b.putString("countTag", tb.getCountTag());
                    areLister.setArguments(b);
                    fragments.add(areLister);
                }
                if (!fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        JrAreaListFragment fragment1 = (JrAreaListFragment) fragments.get(i);
                        fragment1.setFragmentSize(fragments.size());
                    }
                }
                countRequestBuilder = GetListCountUtils.getInstance()
                        .setObject(this)
                        .addParentRule(GetListCountUtils.getJrAreaOrderParentRule(tabTitles));
                break;
            case "jr_map_list":
                setMapFragment();
                break;
            default:
                break;
        }
        // The no-permission layout offers a button that asks for location permission. When the
        // utility calls back with the grant, the prompt is swapped for llRote, the same swap
        // judgePermission makes.
        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(v -> LocationPermissionRequestUtils.getInstance()
                .queryLocationPermission(this, () -> {
                    layoutNoPermission.setVisibility(View.GONE);
                    llRote.setVisibility(View.VISIBLE);
                }));
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(this,getSupportFragmentManager(), fragments, titles);
            vpContent.setAdapter(adapter);
            tlTabs.setupWithViewPager(vpContent);
            vpContent.setCurrentItem(page);
            currentCountTag = tabTitles.get(page).getCountTag();
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);
            if(tlTabs.getTabCount() == 1){
                tlTabs.setVisibility(View.GONE);
            }
        }

        // Tab colours live in each tab's custom view, which setTitles installs. Before that,
        // getCustomView returns null and only the debounced count refresh runs.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_title);
                    textView.setTextColor(0xFF3E74FA);
                    // currentCountTag is updated only inside this null check, so it changes only
                    // once custom views are present.
                    currentCountTag = tabTitles.get(tlTabs.getSelectedTabPosition()).getCountTag();
                }
                // removeCallbacksAndMessages(null) drops any pending count query, so quick tab
                // switches lead to one query, 1000 ms after the last switch.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 1000);
                // Selecting the interview tab asks for a refresh under another tag. This
                // activity's own onEvent ignores it, because the name differs from
                // currentCountTag, which is "blg_mftp" now; only other subscribers can act on it.
                if(currentCountTag.equals("blg_mftp")) {
                    EventBus.getDefault().post(new RefreshTabNumBean("blg_gpgj"));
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
                // Tapping the selected tab again repeats the same debounced refresh and the same
                // event post as a new selection.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 1000);
                if(currentCountTag.equals("blg_mftp")) {
                    EventBus.getDefault().post(new RefreshTabNumBean("blg_gpgj"));
                }
            }
        });

        if (TextUtils.equals("todo", pageType)) {
            HomeRedPointUtil.query(this);
        }

        // Gaining focus switches the bar into search mode. Losing focus is the moment the typed
        // text is applied, so cancel, search, clear and the outside-tap paths all end by clearing
        // focus.
        edSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 得到焦点。出现搜索按钮
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                edSearch.setClearIconVisible(edSearch.getText().toString()
                        .length() > 0);
            } else {
                // 失去焦点，隐藏搜索按钮
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.VISIBLE);
                edSearch.clearFocus();
                edSearch.setClearIconVisible(false);
                if (fragments != null && !fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        // searchRules is one shared list: it is cleared and refilled on each pass
                        // and the same object is handed to every fragment. After the loop it holds
                        // exactly one group, or nothing for empty text.
                        Fragment fragment = fragments.get(i);
                        // The trimmed text is matched with "cn" against five fields joined by
                        // "or". When the trimmed text is empty, the cleared searchRules reloads
                        // the list without the search.
                        searchRules.clear();
                        // 处理空格
                        if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                            queryGroups = new CommonListBeanReq.QueryGroupsBean();
                            queryGroups.setOp("or");
                            List<Object> allRules = new ArrayList<>();

                            CommonListBeanReq.RulesBean r_1 = new CommonListBeanReq.RulesBean();
                            r_1.setField("borrowerName");
                            r_1.setData(edSearch.getText().toString().trim());
                            r_1.setOp("cn");
                            r_1.setSearchtype("1");

                            CommonListBeanReq.RulesBean r_2 = new CommonListBeanReq.RulesBean();
                            r_2.setField("proName");
                            r_2.setData(edSearch.getText().toString().trim());
                            r_2.setOp("cn");
                            r_2.setSearchtype("1");

                            CommonListBeanReq.RulesBean r_3 = new CommonListBeanReq.RulesBean();
                            r_3.setField("cityName");
                            r_3.setData(edSearch.getText().toString().trim());
                            r_3.setOp("cn");
                            r_3.setSearchtype("1");

                            CommonListBeanReq.RulesBean r_4 = new CommonListBeanReq.RulesBean();
                            r_4.setField("areaName");
                            r_4.setData(edSearch.getText().toString().trim());
                            r_4.setOp("cn");
                            r_4.setSearchtype("1");

                            CommonListBeanReq.RulesBean r_5 = new CommonListBeanReq.RulesBean();
                            r_5.setField("customerName");
                            r_5.setData(edSearch.getText().toString().trim());
                            r_5.setOp("cn");
                            r_5.setSearchtype("1");

                            allRules.add(r_1);
                            allRules.add(r_2);
                            allRules.add(r_3);
                            allRules.add(r_4);
                            allRules.add(r_5);

                            queryGroups.setRules(allRules);
                            searchRules.add(queryGroups);
                            // A fragment that matches none of the three types gets no rules.
                            if (fragment instanceof BaseDynamicFragment) {
                                ((BaseDynamicFragment) fragment).setSearchRules(searchRules);
                            } else if (fragment instanceof JrFinishInterviewListFragment) {
                                ((JrFinishInterviewListFragment) fragment).setSearchRules(searchRules);
                            } else if (fragment instanceof JrFinishReturnMoneyListFragment) {
                                ((JrFinishReturnMoneyListFragment) fragment).setSearchRules(searchRules);
                            }
                        } else if (fragment instanceof BaseDynamicFragment) {
                            ((BaseDynamicFragment) fragment).setSearchRules(searchRules);
                        } else if (fragment instanceof JrFinishInterviewListFragment) {
                            ((JrFinishInterviewListFragment) fragment).setSearchRules(searchRules);
                        } else if (fragment instanceof JrFinishReturnMoneyListFragment) {
                            ((JrFinishReturnMoneyListFragment) fragment).setSearchRules(searchRules);
                        }
                    }
                }
                // Runs at once, without the handler. checkShowTabNum then sees non-empty search
                // text and restores plain titles instead of counts.
                queryCountWithOtherRule();
            }
        });

        // Clearing the text drops focus, which runs the focus-loss branch with empty text and
        // reloads the lists without the keyword.
        edSearch.setOnClearListener(() -> edSearch.clearFocus());
        if (TextUtils.equals("todo", pageType)) {
            CommonListBeanReq commonListBeanReq = new CommonListBeanReq();
            List<Object> rules = new ArrayList<>();
            CommonListBeanReq.SuitFunctionBean f = new CommonListBeanReq.SuitFunctionBean();
            f.setField("suitFunctionCode");
            f.setData("myToDoOrder_1002");
            rules.add(f);
            commonListBeanReq.setRules(rules);
            NewRedPointUtil.query(this, commonListBeanReq, 5);
        }
        // Runs last, after the fragments exist, so setSearchInfo can push the restored sort rule
        // into them.
        getCacheSearch(pageType);
    }

    private void setMapFragment() {
        setTitle("地图模式");
        if (!TextUtils.isEmpty(mapSearchInfo)) {
            Map<?, ?> stringMap = GsonUtil.jsonToMaps(mapSearchInfo);
            if (stringMap.containsKey("title")) {
                setTitle(stringMap.get("title").toString());
            }
        }
        if (TextUtils.equals(mapJumpType, "1")) {
            suitFunctionCode = "myToDoOrder_1002";
        } else {
            suitFunctionCode = "myAreaOrder_1002";
        }
        TabBean tb = new TabBean();
        tb.setTitle(NewFinancialStateEnum.ALL.getTitle());
        tb.setCountTag(NewFinancialStateEnum.ALL.getCountTag());
        tabTitles.add(tb);
        titles.add(NewFinancialStateEnum.ALL.getTitle());
        JrMapOrderListFragment mapFragment = new JrMapOrderListFragment();
        Bundle b = new Bundle();
        b.putString("title", NewFinancialStateEnum.ALL.getTitle());
        b.putString("suitFunctionCode", suitFunctionCode);
        b.putInt("value", 101);
        b.putString("countTag", NewFinancialStateEnum.ALL.getCountTag());
        mapFragment.setArguments(b);
        fragments.add(mapFragment);
        // fragments holds only this fragment here, so the size passed is 1.
        mapFragment.setFragmentSize(fragments.size());
        // Hiding llParent removes the search, subject and filter controls for this mode.
        llParent.setVisibility(View.GONE);
        mapFragment.setMapSelectRules(mapSearchInfo);
    }

    /**
     * Posts a JSON body with a bucket name and app code to an STS endpoint, with the stored
     * Authorization header and the device id. A non-empty response is parsed into OssResponseBean,
     * and its sts block feeds OSSUtils.ossInit with an endpoint and temporary credentials. On
     * error, or with no sts block, nothing is initialized by this call.
     */
    private void initOss() {
        Map<String, String> map = new HashMap<>();
        map.put("bucketName", "vpshz");
        map.put("appCode", "YOUR_APP_CODE");
        OkHttpUtils.postString()
                .url("https://sre-open-api.company.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(this, "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            OssResponseBean ossBean = new Gson().fromJson(response, OssResponseBean.class);
                            if (ossBean != null) {
                                OssResponseBean.StsBean sts = ossBean.getSts();
                                if (sts != null) {
                                    OSSUtils.ossInit(getApplicationContext(),
                                            sts.getEndpoint(),
                                            sts.getSts_AccessId(),
                                            sts.getSts_AccessKeySecret(),
                                            sts.getSecurityToken());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Keeps the clear icon in step with the text while the box is being edited.
     */
    @OnTextChanged(value = R.id.ed_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable s) {
        edSearch.setClearIconVisible(s.length() > 0);
    }

    /**
     * Clicks within the fast double-click window are dropped. The filter icon opens
     * FiltrateActivity with the current rules and sort. Cancel empties the box before dropping
     * focus, so the focus-loss branch reloads without a keyword. Search drops focus to apply the
     * text and schedules another count query 400 ms later.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_search, R.id.tv_type, R.id.image_search})
    public void onViewClicked(View view) {
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_search:
                Intent intent = new Intent(this, FiltrateActivity.class);
                Bundle bundle = new Bundle();
                // The current filter and sort are sent along, so FiltrateActivity opens with the
                // active selection.
                bundle.putSerializable("filtrateRules", (Serializable) filtrateRules);
                bundle.putSerializable("sortBean", sortBean);
                bundle.putString("suitFunctionCode", suitFunctionCode);
                bundle.putString("serviceProviderCode", "1002");
                intent.putExtras(bundle);
                startActivityForResult(intent, ID_FILTRATE);
                break;
            case R.id.tv_cancel:
                edSearch.setText("");
                edSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_search:
                edSearch.clearFocus();
                hideInput();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 400);
                break;
            case R.id.tv_type:
                popType();
                break;
            default:
                break;
        }
    }

    /**
     * Created on first use and then reused, so its listener is attached once and its state lasts
     * across openings.
     */
    private NewSelectServiceSubjectPow pow;

    private void popType() {
        if (pow == null) {
            pow = new NewSelectServiceSubjectPow(this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
            // An empty code clears the subject filter; otherwise one "in" rule on "subjectcode" is
            // set. pullRules is one shared list handed to each fragment. The tint marks an active
            // subject in red and an inactive one in grey. Both tint and text colour change only on
            // API 23 and above, where setCompoundDrawableTintList exists.
            pow.setOnFiltrateListener(code -> {
                if (fragments != null && !fragments.isEmpty()) {
                    pullRules.clear();
                    if (!TextUtils.isEmpty(code)) {
                        CommonListBeanReq.RulesBean rulesBean = new CommonListBeanReq.RulesBean();
                        rulesBean.setField("subjectcode");
                        rulesBean.setData(code);
                        rulesBean.setOp("in");
                        rulesBean.setSearchtype("2");
                        pullRules.add(rulesBean);
                    }
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof BaseDynamicFragment) {
                            ((BaseDynamicFragment) fragment).setPullRules(pullRules);
                        } else if (fragment instanceof JrFinishInterviewListFragment) {
                            ((JrFinishInterviewListFragment) fragment).setPullRules(pullRules);
                        } else if (fragment instanceof JrFinishReturnMoneyListFragment) {
                            ((JrFinishReturnMoneyListFragment) fragment).setPullRules(pullRules);
                        }
                    }
                    // A zero delay still goes through the handler, so any pending query is
                    // cancelled and the count query runs after this callback returns.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 0);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (TextUtils.isEmpty(code)) {
                        tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xB3000000));
                        tvType.setTextColor(0xB3000000);
                    } else {
                        tvType.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFE35555));
                        tvType.setTextColor(0xFFE35555);
                    }
                }
            });
        }
        pow.showPopupWindow(edSearch);
    }

    private void judgePermission() {
        boolean isLocationficestPermision = XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION);
        boolean isBackgroundLocationPermision = true;
        if (Build.VERSION.SDK_INT >= 29) {
            isBackgroundLocationPermision = XXPermissions.isGranted(this, Permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (isLocationficestPermision && isBackgroundLocationPermision) {
            layoutNoPermission.setVisibility(View.GONE);
            llRote.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRote.setVisibility(View.GONE);
        }
    }

    public List<TabBean> getTabTitles() {
        return tabTitles;
    }


    /**
     * Replaces each tab's custom view with a fresh one from the adapter and sets its text from c.
     * c needs at least getTabCount() entries; null or empty input returns early. Tabs exist only
     * after init has set the adapter, so adapter is non-null whenever the loop runs.
     */
    public void setTitles(List<String> c) {
        if (Judge.isEmpty2(c)) {
            return;
        }
        for (int i = 0; i < tlTabs.getTabCount(); i++) {
            View view = adapter.getTabView(i);
            TextView textView = view.findViewById(R.id.tv_title);
            textView.setText(c.get(i));
            TabLayout.Tab tab = tlTabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
    }

    /**
     * A new filter result replaces both filtrateRules and sortBean. The sort rule is cached before
     * the rules are pushed to the fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ID_FILTRATE) {
            // The old rules are cleared first, so a result without a bundle leaves no filter rules
            // behind.
            filtrateRules.clear();
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    filtrateRules = (List<CommonListBeanReq.RulesBean>) bundle.getSerializable("filtrateRules");
                    sortBean = (CommonListBeanReq.SortBean) bundle.getSerializable("sortBean");
                }
                saveCacheSearch(pageType);
                setSearchInfo();
            }
        }
    }

    /**
     * The three rule sources. pullRules and searchRules are refilled in place and shared with the
     * fragments. filtrateRules is replaced by a new list in onActivityResult and reaches the
     * fragments again through setSearchInfo.
     */
    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    private List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>();
    private List<Object> searchRules = new ArrayList<>();

    /**
     * After the guard, each page type adds its subject rules derived from pullRules to the builder
     * and sends the count query. "area" also adds filter rules from filtrateRules; by then
     * checkShowTabNum has allowed only "servicename" or "regionquery" filters through.
     * "jr_map_list" falls to the default case and queries nothing.
     */
    public void queryCountWithOtherRule() {
        if (!checkShowTabNum()) return;

        switch (pageType) {
            case "transact":
                countRequestBuilder.addRuleList(GetListCountUtils.getJrFinishOrderNewSubjectRule(pullRules));
                countRequestBuilder.query();
                break;
            case "area":
                List<RuleBean> areaOrderSubjectRule = GetListCountUtils.getJrAreaOrderSubjectRule(pullRules);
                filterRuleBeanList = CountListDataUtils.getFilterRuleList(filtrateRules);
                if (Judge.hasValue(filterRuleBeanList)) {
                    areaOrderSubjectRule.addAll(filterRuleBeanList);
                }
                countRequestBuilder.addRuleList(areaOrderSubjectRule);
                countRequestBuilder.query();
                break;
            case "todo":
                countRequestBuilder.addRuleList(GetListCountUtils.getJrTodoSubjectRule(pullRules));
                countRequestBuilder.query();
                break;
            default:
                break;
        }
    }


    private boolean checkShowTabNum() {
        if ("area".equals(pageType)) {
            // For "area", search text blocks counts. Filters block them unless they use only the
            // region fields: [servicename] and [regionquery, servicename] allow counts, while
            // [servicename, sortOrder] and any list of three or more rules block them.
            if (Judge.hasValue(edSearch.getText().toString().trim())) {
                setTitles(titles);
                return false;
            }

            if (Judge.hasValue(filtrateRules)) {
                if (filtrateRules.size() == 1) {
                    // An empty branch means the rule is allowed; control falls through to return
                    // true.
                    if (filtrateRules.get(0).getField().equals("servicename") ||
                            filtrateRules.get(0).getField().equals("regionquery")) {
                    } else {
                        setTitles(titles);
                        return false;
                    }
                } else if (filtrateRules.size() == 2) {
                    if ((filtrateRules.get(0).getField().equals("servicename") &&
                            filtrateRules.get(1).getField().equals("regionquery")) ||
                            (filtrateRules.get(1).getField().equals("servicename") &&
                                    filtrateRules.get(0).getField().equals("regionquery"))) {
                    } else {
                        setTitles(titles);
                        return false;
                    }
                } else {
                    setTitles(titles);
                    return false;
                }
            }
        } else {
            if (Judge.hasValue(edSearch.getText().toString().trim())
                    || Judge.hasValue(filtrateRules)) {
                setTitles(titles);
                return false;
            }

        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals("todo", pageType)) {
            judgePermission();
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Runs on the main thread and acts only when the event name equals the selected tab's count
     * tag. For example, with "blg_qb" selected, an event named "blg_qb" triggers a refresh and one
     * named "blg_mftp" is ignored. The refresh cancels any pending query and runs on the next loop
     * turn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTabNumBean refreshTabNumBean) {
        LogUtil.log(tag, "[RefreshTabNumBean]");
        if (Judge.hasValue(refreshTabNumBean.getName()) && Judge.hasValue(currentCountTag) &&
                refreshTabNumBean.getName().equals(currentCountTag)) {
            LogUtil.log(tag, "[RefreshTabNumBean] 匹配触发");
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    private void initTools() {
        if (TextUtils.equals(pageType, "todo")) {
            iconCopyOrder.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(pageType, "area") || TextUtils.equals(pageType, "todo")) {
            iconJumpMap.setVisibility(View.VISIBLE);
        }
        iconCopyOrder.setOnClickListener(v ->
                EventBus.getDefault().post(new CopyOrderInfoEvent())
        );
        iconJumpMap.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("pageType", pageType);
            startActivity(WebMapDetailActivity.class, bundle);
        });
    }

    /**
     * Bound to the main looper, so count queries touch views on the UI thread. Every message runs
     * queryCountWithOtherRule, whatever its what value. Each caller first clears the queue, so at
     * most one query is pending at a time.
     */
    private Handler handler = new Handler(Looper.getMainLooper())  {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            queryCountWithOtherRule();
        };
    };

    /**
     * The caller receives RESULT_OK before this screen finishes.
     */
    @Override
    protected void setFinishEnable() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reads the rule cached under "jr_cache_search_" plus the page type, for example
     * "jr_cache_search_area". It replaces filtrateRules with that single rule, then tints the
     * filter icon and pushes the rule to the fragments. An empty value leaves everything as it is.
     */
    private void getCacheSearch(String pageType) {
        String str = SharePreferenceUtils.getString(this, String.format("jr_cache_search_%s", pageType), "");
        if (TextUtils.isEmpty(str)) return;
        CommonListBeanReq.RulesBean rulesBean = GsonUtil.fromJson(str, CommonListBeanReq.RulesBean.class);
        filtrateRules.clear();
        filtrateRules.add(rulesBean);
        setSearchInfo();
    }

    /**
     * Only rules whose field is "sortOrder" are stored; if several match, the last one written
     * wins. An empty rule list returns early and leaves any earlier cached entry in place.
     */
    private void saveCacheSearch(String pageType) {
        if (filtrateRules == null || filtrateRules.isEmpty()) return;
        for (CommonListBeanReq.RulesBean rulesBean : filtrateRules) {
            if (TextUtils.equals("sortOrder", rulesBean.getField())) {
                SharePreferenceUtils.setString(this, String.format("jr_cache_search_%s", pageType), GsonUtil.toJson(rulesBean));
            }
        }
    }

    /**
     * Red marks an active filter on the icon, and grey an inactive one. Every fragment gets the
     * current filtrateRules. Only BaseDynamicFragment instances also receive sortBean, and only
     * when it has a value.
     */
    private void setSearchInfo() {
        if (filtrateRules != null && !filtrateRules.isEmpty()) {
            imageRight.setColorFilter(0xFFE35555);
        } else {
            imageRight.setColorFilter(0xB3000000);
        }
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseDynamicFragment) {
                    if(Judge.hasValue(sortBean)){
                        ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules,sortBean);
                    }else {
                        ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules);
                    }
                } else if (fragment instanceof JrFinishInterviewListFragment) {
                    ((JrFinishInterviewListFragment) fragment).setFiltrateRules(filtrateRules);
                } else if (fragment instanceof JrFinishReturnMoneyListFragment) {
                    ((JrFinishReturnMoneyListFragment) fragment).setFiltrateRules(filtrateRules);
                }
            }
        }
    }
}
