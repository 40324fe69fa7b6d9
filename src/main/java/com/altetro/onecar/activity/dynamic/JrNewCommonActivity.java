/*
 * Hosts a tabbed list screen with one list fragment per tab in a NoScrollViewPager. The tabs come
 * either from a FinancialActBean menu entry or, in map mode, from a bundled JSON rule file. The
 * search box, the filter screen and the subject popup each turn user input into rule beans and
 * push them into every fragment. A main-thread Handler debounces tab-count refreshes, which
 * countRequestBuilder runs only when checkShowTabNum finds no narrowing search, filter or pull
 * rule. The last sortOrder filter rule is cached per page type in shared preferences and restored
 * at start. Start-up also fetches OSS STS credentials and checks storage permission for a leftover
 * recording.
 */
package com.altetro.onecar.activity.dynamic;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.WebMapDetailActivity;
import com.altetro.onecar.adapter.HomeFragmentsAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.NewFinancialStateEnum;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.RefreshTabNumBean;
import com.altetro.onecar.bean.count.RuleBean;
import com.altetro.onecar.bean.event.CopyOrderInfoEvent;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.bean.financial.FinancialTabBean;
import com.altetro.onecar.fragment.dynamic.BaseDynamicFragment;
import com.altetro.onecar.fragment.dynamic.JrCommonListFragment;
import com.altetro.onecar.fragment.dynamic.JrFinishInterviewListFragment;
import com.altetro.onecar.fragment.dynamic.JrFinishReturnMoneyListFragment;
import com.altetro.onecar.fragment.dynamic.JrTodoMapOrderListFragment;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GetJsonDataUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JrNewGetListCountUtils;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LocationPermissionRequestUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.RecordUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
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

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

//金融列表 根据一级菜单通用配置
public class JrNewCommonActivity extends BaseActivity {

    /**
     * Menu entry from the tabActityInfo extra. In default mode it supplies the title, tabs, tag
     * and function code; in map mode it only decides the isMapDaiQian flag, and only when present.
     */
    FinancialActBean financialActBean;
    /**
     * Button inside the no-permission layout; a grant from the location request swaps that layout
     * for llRote.
     */
    private TextView tvOpen;
    /**
     * Log tag used by onEvent.
     */
    private static final String tag = "JrNewCommonActivity";

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.image_search)
    ImageView imageRight;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Shown by judgePermission in place of llRote while location permission is incomplete.
     */
    @BindView(R.id.layout_no_permission)
    View layoutNoPermission;
    @BindView(R.id.ll_rote)
    View llRote;
    /**
     * Row holding the search controls; it is made focusable in touch mode in init and hidden in
     * map mode.
     */
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    public TabLayout getTlTabs() {
        return tlTabs;
    }

    /**
     * Null until init builds it, and init only builds it when at least one tab title exists.
     */
    public HomeFragmentsAdapter getAdapter() {
        return adapter;
    }

    private HomeFragmentsAdapter adapter;
    /**
     * Index of the tab shown at start; nothing here changes it from 0.
     */
    private int page = 0;
    private String pageType = "";
    /**
     * Parallel to titles: index i holds the fragment for tab i, so both lists grow together in the
     * init helpers.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    List<FinancialTabBean> tabBeanList;
    /**
     * Request code matched in onActivityResult for the filter screen.
     */
    private static final int ID_FILTRATE = 1;
    /**
     * Sort choice returned by the filter screen; it reaches BaseDynamicFragment instances only
     * when it has a value.
     */
    private CommonListBeanReq.SortBean sortBean;
    /**
     * Created on first use by popType and reused, so its selection listener is attached once.
     */
    private NewSelectServiceSubjectPow pow;
    /**
     * Rules from the filter screen or the cached sort rule; each filter result replaces the whole
     * list.
     */
    private List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    /**
     * Holds the single subjectcode rule from the subject popup, or nothing when no subject is
     * chosen.
     */
    private List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>();
    /**
     * Holds at most one or-group built from the search text; the same list object is handed to
     * every JrCommonListFragment.
     */
    private List<Object> searchRules = new ArrayList<>();
    private CommonListBeanReq.QueryGroupsBean queryGroups;
    private String suitFunctionCode;
    /**
     * Set only in default mode, so tab counts are never queried in map mode.
     */
    private JrNewGetListCountUtils.CountRequestBuilder countRequestBuilder;
    private List<RuleBean> filterRuleBeanList;
    /**
     * Equal to jr_map_list when the screen should open in map mode.
     */
    private String isMapJump;
    private String mapJumpType;
    /**
     * In map mode this becomes the map bean's suitFunctionCode.
     */
    private String jumpType;
    /**
     * JSON query from the queryModel extra. Its optional title key overrides the map title, and
     * the whole string is given to each map fragment.
     */
    private String mapSearchInfo;
    /**
     * Forwarded unchanged into each map fragment's arguments.
     */
    private boolean isHomePaiCheng;


    @Override
    protected void setContentView() {
        // Paired with the unregister in onDestroy; without it the RefreshTabNumBean subscriber
        // would never run.
        EventBus.getDefault().register(this);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        if (intent != null) {
            financialActBean = (FinancialActBean) intent.getSerializableExtra("tabActityInfo");
            isMapJump = intent.getStringExtra("isMapJump");
            jumpType = intent.getStringExtra("jumpType");
            mapSearchInfo = intent.getStringExtra("queryModel");
            isHomePaiCheng = intent.getBooleanExtra("isHomePaiCheng", false);
            // The map list is its own page, as in JrCommonActivity; a menu entry's page is its bean's tag.
            pageType = TextUtils.equals("jr_map_list", isMapJump) ? isMapJump : financialActBean.getTag();
        }

        // The extras are read first because init branches on isMapJump and uses pageType. The
        // layout is set before the calls after it because they all use its views.
        setView(R.layout.activity_jr_common, "");
        init();
        initOss();
        initTools();
        tryHasCacheRecording();
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event is delivered to an activity being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        // Lets the parent row take focus in touch mode, which matters because several paths clear
        // the search box's focus.
        llParent.setFocusableInTouchMode(true);
        //初始化tablayout
        if (TextUtils.equals("jr_map_list", isMapJump)) {
            initMapFragment();
        } else {
            initDefaultFragment();
        }

        tvOpen = layoutNoPermission.findViewById(R.id.tv_open);
        // A grant only hides the prompt here; judgePermission in onResume rechecks both
        // permissions when the user returns.
        tvOpen.setOnClickListener(v -> {
            LocationPermissionRequestUtils.getInstance().queryLocationPermission(this, () -> {
                layoutNoPermission.setVisibility(View.GONE);
                llRote.setVisibility(View.VISIBLE);
            });
        });

        // With no titles the pager gets no adapter and getAdapter stays null.
        if (titles.size() != 0) {
            adapter = new HomeFragmentsAdapter(this, getSupportFragmentManager(), fragments, titles);
            //设置adapter
            vpContent.setAdapter(adapter);
            tlTabs.setupWithViewPager(vpContent);
            // page is 0, so the first tab opens.
            vpContent.setCurrentItem(page);
            tlTabs.setSelectedTabIndicator(R.drawable.shape_blue_inductor);

            // A single tab needs no tab strip, so the strip is hidden.
            if (tlTabs.getTabCount() == 1) {
                tlTabs.setVisibility(View.GONE);
            }
        }

        // Tabs with a custom view get blue text when selected and translucent dark text when not;
        // tabs without one are only recoloured if setTitles has run.
        tlTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = (TextView) customView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xff3e74fa);
                }
                // Restarting the one-second delay collapses rapid tab switches into a single count
                // query.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = (TextView) customView.findViewById(R.id.tv_title);
                    tvTitle.setTextColor(0xcc000000);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 1000);
                // The posted refresh event reaches onEvent, which in this class only logs it.
                EventBus.getDefault().post(new RefreshTabNumBean("blg_gpgj"));
            }
        });
        if (TextUtils.equals("todo", pageType)) {
            //查询待跟进地图未读消息
            HomeRedPointUtil.query(this);
        }

        // Losing focus is when a search applies. The search controls swap back to the type and
        // filter buttons, and the trimmed text becomes each list's search rule.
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
                if (fragments == null || fragments.isEmpty())
                    return;

                // searchRules is cleared and refilled on every pass, so all fragments end up
                // pointing at the same list holding one group.
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    searchRules.clear();
                    // Example: typing " Li " trims to "Li". That yields one group with op or
                    // holding five cn rules, for borrowerName, proName, cityName, areaName and
                    // customerName, each with data "Li".
                    if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                        queryGroups = new CommonListBeanReq.QueryGroupsBean();
                        queryGroups.setOp("or");

                        List<Object> list = new ArrayList<>();
                        CommonListBeanReq.RulesBean borrowerNameBean = new CommonListBeanReq.RulesBean();
                        borrowerNameBean.setField("borrowerName");
                        borrowerNameBean.setData(edSearch.getText().toString().trim());
                        borrowerNameBean.setOp("cn");
                        borrowerNameBean.setSearchtype("1");

                        CommonListBeanReq.RulesBean proNameBean = new CommonListBeanReq.RulesBean();
                        proNameBean.setField("proName");
                        proNameBean.setData(edSearch.getText().toString().trim());
                        proNameBean.setOp("cn");
                        proNameBean.setSearchtype("1");

                        CommonListBeanReq.RulesBean cityNameBean = new CommonListBeanReq.RulesBean();
                        cityNameBean.setField("cityName");
                        cityNameBean.setData(edSearch.getText().toString().trim());
                        cityNameBean.setOp("cn");
                        cityNameBean.setSearchtype("1");

                        CommonListBeanReq.RulesBean areaNameBean = new CommonListBeanReq.RulesBean();
                        areaNameBean.setField("areaName");
                        areaNameBean.setData(edSearch.getText().toString().trim());
                        areaNameBean.setOp("cn");
                        areaNameBean.setSearchtype("1");

                        CommonListBeanReq.RulesBean customerNameBean = new CommonListBeanReq.RulesBean();
                        customerNameBean.setField("customerName");
                        customerNameBean.setData(edSearch.getText().toString().trim());
                        customerNameBean.setOp("cn");
                        customerNameBean.setSearchtype("1");

                        list.add(borrowerNameBean);
                        list.add(proNameBean);
                        list.add(cityNameBean);
                        list.add(areaNameBean);
                        list.add(customerNameBean);

                        queryGroups.setRules(list);

                        searchRules.add(queryGroups);
                        // Only JrCommonListFragment receives search rules; the map fragments get
                        // none.
                        if (fragment instanceof JrCommonListFragment) {
                            ((JrCommonListFragment) fragment).setSearchRules(searchRules);
                        }
                    } else {
                        // Blank text sends an empty list to each JrCommonListFragment in place of
                        // an earlier group.
                        searchRules.clear();
                        if (fragment instanceof JrCommonListFragment) {
                            ((JrCommonListFragment) fragment).setSearchRules(searchRules);
                        }
                    }

                }
            }

        });
        // Dropping focus runs the focus-loss branch above, which reapplies the search using
        // whatever text remains.
        edSearch.setOnClearListener(() -> {
            edSearch.clearFocus();
        });
        // Runs last so that the restored sort rule reaches fragments that already exist.
        getCacheSearch(pageType);
    }

    /**
     * Makes one JrCommonListFragment per tab of the menu entry, each given its own tab bean plus
     * the parent bean. It then builds the count query from the parent's tab rules. The tab list is
     * iterated directly, so the bean must supply one.
     */
    private void initDefaultFragment() {
        setTitle(financialActBean.getTitle());
        suitFunctionCode = financialActBean.getSuitFunctionCode();
        tabBeanList = financialActBean.getTabList();
        for (FinancialTabBean tabBean : tabBeanList) {
            titles.add(tabBean.getTabTitle());
            JrCommonListFragment jrCommonListFragment = new JrCommonListFragment();

            Bundle arguments = new Bundle();
            arguments.putSerializable("tabInfo", tabBean);
            arguments.putSerializable("parentInfo", financialActBean);
            jrCommonListFragment.setArguments(arguments);
            fragments.add(jrCommonListFragment);
        }

        // A second loop is needed because each fragment must know the final tab count, which is
        // only known once all fragments exist.
        if (!fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                ((JrCommonListFragment) fragments.get(i)).setFragmentSize(fragments.size());
            }
        }

        // The builder is tied to this activity and the parent rules; queryCountWithOtherRule runs
        // it.
        countRequestBuilder =
                JrNewGetListCountUtils.getInstance().setObject(this).addParentRule(JrNewGetListCountUtils.getTabRuleListUtil(financialActBean, this));
    }

    private void initMapFragment() {
        setTitle("地图模式");
        // The query JSON may carry a title that replaces the default map title.
        if (!TextUtils.isEmpty(mapSearchInfo)) {
            Map<String, Object> baseRuleMap = GsonUtil.jsonToMaps(mapSearchInfo);
            if (baseRuleMap.containsKey("title")) {
                setTitle(baseRuleMap.get("title").toString());
            }
        }

        // Map tabs come from the bundled jr_map_rule_list.json rather than the menu entry, and
        // jumpType becomes that bean's function code.
        FinancialActBean mapFinAct = GsonUtil.fromJson(GetJsonDataUtil.getJson(this, "jr_map_rule_list.json"), FinancialActBean.class);
        mapFinAct.setSuitFunctionCode(jumpType);
        if (financialActBean != null) {
            // isMapDaiQian is true only for the tags dqyw_wsm, dqyw_ysm and dqyw_bbh. It stays
            // unset when no menu entry was passed.
            boolean isMapDaiQian = TextUtils.equals("dqyw_wsm", financialActBean.getTag()) || TextUtils.equals("dqyw_ysm", financialActBean.getTag()) ||
                    TextUtils.equals("dqyw_bbh", financialActBean.getTag());
            mapFinAct.setIsMapDaiQian(String.valueOf(isMapDaiQian));
        }
        List<FinancialTabBean> tabList = mapFinAct.getTabList();
        for (FinancialTabBean tabBean : tabList) {
            JrTodoMapOrderListFragment fragment = new JrTodoMapOrderListFragment();
            Bundle arguments = new Bundle();
            // Every map fragment starts with the ALL state's title and count tag and the value
            // 101.
            arguments.putString("title", NewFinancialStateEnum.ALL.getTitle());
            arguments.putString("suitFunctionCode", mapFinAct.getSuitFunctionCode());
            arguments.putInt("value", 101);
            arguments.putSerializable("tabInfo", tabBean);
            arguments.putSerializable("parentInfo", mapFinAct);
            arguments.putString("countTag", NewFinancialStateEnum.ALL.getCountTag());
            arguments.putBoolean("isHomePaiCheng", isHomePaiCheng);
            fragment.setArguments(arguments);

            titles.add(tabBean.getTabTitle());
            fragments.add(fragment);

            // Sits inside the loop, so the search row is hidden only when the file lists at least
            // one tab.
            llParent.setVisibility(View.GONE);
            // The raw query string is given to the fragment after its arguments are set.
            fragment.setMapSelectRules(mapSearchInfo);
        }

        if (!fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                ((JrTodoMapOrderListFragment) fragments.get(i)).setFragmentSize(fragments.size());
            }
        }
    }

    /**
     * Posts the bucket name and app code as JSON, with the saved Authorization value and the
     * device id as headers. A reply that carries an sts block sets up OSSUtils with its endpoint
     * and temporary credentials. A failed call, an empty body or a reply without sts leads to no
     * OSS setup here.
     */
    private void initOss() {
        Map<String, String> map = new HashMap<>();
        map.put("bucketName", "vpshz");
        map.put("appCode", "YOUR_APP_CODE");
        String mapToJson = JsonUtils.class2Json(map);
        OkHttpUtils.postString()
                .url("https://sre-open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(this, "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(mapToJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            OssResponseBean ossResponseBean = gson.fromJson(response, OssResponseBean.class);
                            if (ossResponseBean != null) {
                                OssResponseBean.StsBean sts = ossResponseBean.getSts();
                                if (sts != null) {
                                    OSSUtils.ossInit(JrNewCommonActivity.this.getApplicationContext(), sts.getEndpoint(),
                                            sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                }
                            }
                        }
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    @OnTextChanged(value = R.id.ed_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterSearchTextChanged(Editable editable) {
        // Keeps the clear icon in step with the text after every edit.
        edSearch.setClearIconVisible(editable.length() > 0);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.image_search, R.id.tv_cancel, R.id.tv_search, R.id.tv_type})
    public void onViewClicked(View view) {
        // Ignores a tap that follows the previous one too closely.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_search:
                // The current filter rules and sort are sent so that the filter screen opens with
                // them. The result comes back through onActivityResult under ID_FILTRATE.
                Intent intent = new Intent(this, FiltrateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("filtrateRules", (Serializable) filtrateRules);
                bundle.putSerializable("sortBean", sortBean);
                bundle.putString("suitFunctionCode", suitFunctionCode);
                bundle.putString("serviceProviderCode", "1002");
                intent.putExtras(bundle);
                startActivityForResult(intent, ID_FILTRATE);
                break;
            case R.id.tv_type:
                popType();
                break;
            case R.id.tv_cancel:
                // Clearing the text before dropping focus makes the focus listener send empty
                // search rules.
                edSearch.setText("");
                edSearch.clearFocus();
                // 隐藏键盘
                hideInput();
                break;
            case R.id.tv_search:
                // Dropping focus applies the search text through the focus listener; the count
                // refresh follows 400 ms later.
                edSearch.clearFocus();
                hideInput();
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 400);
                break;
        }
    }

    private void popType() {
        if (pow == null) {
            pow = new NewSelectServiceSubjectPow(JrNewCommonActivity.this);
            pow.setPopupGravity(Gravity.BOTTOM);
            pow.setBackgroundColor(Color.parseColor("#00000000"));
            // An empty result means no subject, which leaves pullRules empty for every fragment.
            pow.setOnFiltrateListener(result -> {
                if (fragments != null && !fragments.isEmpty()) {
                    pullRules.clear();
                    if (!TextUtils.isEmpty(result)) {
                        // Example: a result S becomes one rule, subjectcode in S with searchtype
                        // 2.
                        CommonListBeanReq.RulesBean bean = new CommonListBeanReq.RulesBean();
                        bean.setField("subjectcode");
                        bean.setData(result);
                        bean.setOp("in");
                        bean.setSearchtype("2");
                        pullRules.add(bean);
                    }
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        // The checks run in this order, so a fragment matching more than one type
                        // takes only the first matching branch.
                        if (fragment instanceof BaseDynamicFragment) {
                            ((BaseDynamicFragment) fragment).setPullRules(pullRules);
                        } else if (fragment instanceof JrFinishInterviewListFragment) {
                            ((JrFinishInterviewListFragment) fragment).setPullRules(pullRules);
                        } else if (fragment instanceof JrFinishReturnMoneyListFragment) {
                            ((JrFinishReturnMoneyListFragment) fragment).setPullRules(pullRules);
                        } else if (fragment instanceof JrCommonListFragment) {
                            ((JrCommonListFragment) fragment).setPullRules(pullRules);
                        }

                    }
                    handler.removeCallbacksAndMessages(null);
                    // A delay of 0 still goes through the handler, replacing any pending refresh
                    // with one that runs right after this callback.
                    handler.sendEmptyMessageDelayed(0, 0);
                }
                // setCompoundDrawableTintList needs API 23, so older devices keep the default
                // look. Red marks an active subject filter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (TextUtils.isEmpty(result)) {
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
     * 判断是否有权限
     */
    private void judgePermission() {
        // Fine location is always required. From Android 10, background location is also required;
        // below that it counts as granted.
        boolean fineLocationGranted =
                XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION);

        boolean backgroundLocationGranted = true;
        //安卓10 增加后台定位权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundLocationGranted = XXPermissions.isGranted(this, Permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (fineLocationGranted && backgroundLocationGranted) {
            layoutNoPermission.setVisibility(View.GONE);
            llRote.setVisibility(View.VISIBLE);
        } else {
            layoutNoPermission.setVisibility(View.VISIBLE);
            llRote.setVisibility(View.GONE);
        }
    }

    public List<FinancialTabBean> getTabBeanList() {
        return tabBeanList;
    }

    public void setTitles(List<String> datas) {
        // When the list is empty the method returns early and the tabs keep their current views.
        if (Judge.isEmpty2(datas))
            return;

        // Reads datas by tab index, so it needs at least as many entries as there are tabs. Each
        // tab gets a fresh custom view from the adapter carrying that text.
        for (int i = 0; i < tlTabs.getTabCount(); i++) {
            View tabView = getAdapter().getTabView(i);
            TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_title);
            tvTitle.setText(datas.get(i));

            TabLayout.Tab tab = tlTabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ID_FILTRATE) {
                // The rules are cleared first. If data is null nothing else runs, so the fragments
                // keep the rules they were last given.
                filtrateRules.clear();
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The filter screen returns the whole rule list and sort, not changes to
                        // the old ones.
                        filtrateRules = (List<CommonListBeanReq.RulesBean>) bundle.getSerializable("filtrateRules");
                        sortBean = (CommonListBeanReq.SortBean) bundle.getSerializable("sortBean");
                    }
                    // The sort rule is cached before the rules are pushed, so a later start
                    // restores it.
                    saveCacheSearch(pageType);
                    setSearchInfo();
                }
            }
        }
    }

    //重新获取其他分类tab数量 （需要过滤当前tab规则数）
    public void queryCountWithOtherRule() {
        // No counts are queried while a search or filter narrows the lists; checkShowTabNum has
        // already reset the titles in that case.
        if (!checkShowTabNum())
            return;

        // Null in map mode, so map tabs never get counts from here.
        if (countRequestBuilder != null) {
            countRequestBuilder.query();
        }
    }

    /**
     * Returns true when tab counts may be shown; each false branch first restores the plain
     * titles. On the area page, search text blocks counts. Filter rules also block them unless
     * they are exactly servicename, exactly regionquery, or those two in either order; pullRules
     * is not checked there. On other pages any search text, filter rule or pull rule blocks
     * counts.
     */
    private boolean checkShowTabNum() {
        if ("area".equals(pageType)) {
            if (Judge.hasValue(edSearch.getText().toString().trim())) {
                setTitles(titles);
                return false;
            } else if (Judge.hasValue(filtrateRules)) {
                // Example: [regionquery] passes, but a single [sortOrder] rule returns false.
                if (filtrateRules.size() == 1) {
                    if (!filtrateRules.get(0).getField().equals("servicename") && !filtrateRules.get(0).getField().equals("regionquery")) {
                        setTitles(titles);
                        return false;
                    }
                } else if (filtrateRules.size() == 2) {
                    // Example: [servicename, regionquery] and [regionquery, servicename] both fall
                    // through to true.
                    if ((filtrateRules.get(0).getField().equals("servicename") && filtrateRules.get(1).getField().equals("regionquery"))
                            || (filtrateRules.get(1).getField().equals("servicename") && filtrateRules.get(0).getField().equals("regionquery"))) {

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
            if (Judge.hasValue(edSearch.getText().toString().trim()) || Judge.hasValue(filtrateRules) || Judge.hasValue(pullRules)) {
                setTitles(titles);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks permission each time the screen returns, for example after the user changes it
        // in settings.
        judgePermission();
        handler.removeCallbacksAndMessages(null);
        // Refreshes the tab counts 400 ms after resuming.
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Every message runs queryCountWithOtherRule on the main thread. Callers remove pending
     * messages before posting, so only the last request in a burst runs.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            queryCountWithOtherRule();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshTabNumBean bean) {
        // The event is only logged; no tab state changes here.
        LogUtil.log(tag, "[RefreshTabNumBean]");
    }

    private void initTools() {

        // Without a menu entry none of the title-bar tools get listeners, which is the case in map
        // mode when no bean is passed.
        if (null == this.financialActBean) {
            return;
        } else {
            // The copy icon appears for the copy and map_copy title types.
            if (TextUtils.equals("copy", financialActBean.getShowTitleType()) || TextUtils.equals("map_copy", financialActBean.getShowTitleType())) {
                iconCopyOrder.setVisibility(View.VISIBLE);
            }

            // The map icon appears on the area page or for map_copy.
            if ( TextUtils.equals(pageType,"area")||TextUtils.equals("map_copy", financialActBean.getShowTitleType())) {
                iconJumpMap.setVisibility(View.VISIBLE);
            }

            iconCopyOrder.setOnClickListener(v -> {
                // Fragments subscribed to CopyOrderInfoEvent handle the copy itself.
                EventBus.getDefault().post(new CopyOrderInfoEvent());
            });

            iconJumpMap.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The title type is cleared on the bean this activity holds before it is passed
                // on, so later checks here also see it empty.
                financialActBean.setShowTitleType("");
                bundle.putSerializable("financialActBean", financialActBean);
                startActivity(WebMapDetailActivity.class, bundle);
            });

            tvTitle.setOnClickListener(v -> {
                // The title closes the screen only when its text equals this exact label.
                if (TextUtils.equals(tvTitle.getText(), "待办列表")) {
                    finish();
                }
            });
            // A title with that label also gets the hint icon and a listener that finishes
            // directly.
            if (TextUtils.equals(tvTitle.getText(), "待办列表")) {
                tvTitle.setOnClickListener(v -> finish());
                tvTitle.setDrawableRight(R.mipmap.icon_todo_title_hint, 20);
            }
        }

    }

    @Override
    protected void setFinishEnable() {
        // Reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    //获取缓存
    private void getCacheSearch(String pageType) {
        String cacheSearch = SharePreferenceUtils.getString(this, String.format("jr_cache_search_%s", pageType), "");
        if (TextUtils.isEmpty(cacheSearch)) {
            return;
        }

        // The cached rule replaces all current filter rules and is pushed to the fragments by
        // setSearchInfo.
        CommonListBeanReq.RulesBean bean = GsonUtil.fromJson(cacheSearch, CommonListBeanReq.RulesBean.class);
        filtrateRules.clear();
        filtrateRules.add(bean);
        setSearchInfo();
    }

    //缓存排序
    private void saveCacheSearch(String pageType) {
        // An empty rule list returns early and leaves the old cache in place.
        if (filtrateRules == null || filtrateRules.isEmpty())
            return;
        // Only sortOrder rules are stored; if several are present, the last one written wins.
        for (CommonListBeanReq.RulesBean ruleBean : filtrateRules) {
            if (TextUtils.equals("sortOrder", ruleBean.getField())) {
                SharePreferenceUtils.setString(this, String.format("jr_cache_search_%s", pageType), GsonUtil.toJson(ruleBean));
            }
        }


    }

    private void setSearchInfo() {
        //设置筛选icon颜色
        if (filtrateRules != null && !filtrateRules.isEmpty()) {
            // The filter icon is tinted red while any filter rule exists and dark otherwise.
            imageRight.setColorFilter(0xffe35555);
        } else {
            imageRight.setColorFilter(0xb3000000);
        }

        //提交给fragment接口请求
        if (fragments != null && !fragments.isEmpty()) {
            // BaseDynamicFragment gets the sort along with the rules when a sort is set;
            // JrCommonListFragment gets only the rules.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseDynamicFragment) {
                    if (Judge.hasValue(sortBean)) {
                        ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules, sortBean);
                    } else {
                        ((BaseDynamicFragment) fragment).setFiltrateRules(filtrateRules);
                    }
                } else if (fragment instanceof JrCommonListFragment) {
                    ((JrCommonListFragment) fragment).setFiltrateRules(filtrateRules);
                }
            }
        }
    }

    private void tryHasCacheRecording() {
        // Requests all-files storage access and shows a toast if it is denied.
        XXPermissions.with(getActivity())
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {

                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        ToastUtils.showToasts("为保证能正常使用壹好车服，请前往设置中打开存储权限！");
                    }
                });

        // This check runs right after the request is started, so it sees the permission as it was
        // before any answer.
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            RecordUtil instance = RecordUtil.getInstance(this);
            // A leftover temporary recording brings up a centred prompt. Its confirm handler is
            // empty, and the true flag closes the popup on that click.
            if (instance != null && instance.hasTemporaryFile()) {
                QuickPopupBuilder.with(getActivity())
                .contentView(R.layout.pop_is_has_record)
                .config(new QuickPopupConfig().gravity(Gravity.CENTER).dismissOnOutSideTouch(true)
                        .withClick(R.id.tv_confirm,
                                view -> {

                                }, true))
                .show(); }
        }
    }

}
