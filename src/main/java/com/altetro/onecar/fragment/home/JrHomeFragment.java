package com.altetro.onecar.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CsCommonActivity;
import com.altetro.onecar.activity.dynamic.JrCommonActivity;
import com.altetro.onecar.activity.financial.FinancialAreaActivity;
import com.altetro.onecar.activity.financial.FinancialFinishInterviewActivity;
import com.altetro.onecar.activity.financial.FinancialMyAreaReceivableActivity;
import com.altetro.onecar.activity.financial.FinancialMySubmitActivity;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.activity.offline.FinancialNewOfflineActivity;
import com.altetro.onecar.activity.offline.FinancialOfflineActivity;
import com.altetro.onecar.adapter.FlowLayoutManager;
import com.altetro.onecar.adapter.JRTodoTitleAdapter;
import com.altetro.onecar.adapter.WorkbenchAdapter;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.JRUserOrderCountBean;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.bean.loginInfo.NgAndViewBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.GetListCountUtils;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WorkbenchListInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JrHomeFragment extends BaseFragment {
    /**
     * Request code for the order count GET; onSuccess uses it to send the reply to doUserCount.
     */
    public static final int GET_USER_COUNT = 17;
    /**
     * Root menu key that getTodoJumpType tests to choose between jump types 0/1 and 2; it also
     * tags the finance-only tiles in initMyViewList.
     */
    private static final String JR_ROOT_NG_URL = "APP_Home_1002";
    /**
     * Root menu key that tags the two common tiles in initMyViewList.
     */
    private static final String BASE_ROOT_NG_URL = "APP_Home_1000";
    @BindView(R.id.jr_workbench)
    CardView jrCdWorkbench;
    @BindView(R.id.rl_btn_my_finish)
    RelativeLayout rlBtnMyFinish;
    @BindView(R.id.rl_btn_my_area)
    RelativeLayout rlBtnMyArea;
    @BindView(R.id.rl_offline_order)
    RelativeLayout rlOfflineOrder;
    @BindView(R.id.rl_area_back_to_article)
    RelativeLayout rlAreaBackToArticle;
    @BindView(R.id.rl_submit_back_to_article)
    RelativeLayout rlSubmitBackToArticle;
    @BindView(R.id.tv_todo_name)
    TextView tvTodoName;
    @BindView(R.id.tv_now_month_finish_numb)
    TextView tvMonthFinishNumb;
    @BindView(R.id.tv_now_month_return_numb)
    TextView tvMonthReturnNumb;
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R.id.rv_workbench)
    RecyclerView rvWorkbench;
    @BindView(R.id.rl_btn_my_finish_common)
    RelativeLayout rlBtnMyFinishCommon;
    @BindView(R.id.rl_btn_my_area_common)
    RelativeLayout rlBtnMyAreaCommon;
    @BindView(R.id.rl_btn_my_finish_new)
    RelativeLayout rlBtnMyFinishNew;
    @BindView(R.id.rl_btn_my_area_new)
    RelativeLayout rlBtnMyAreaNew;
    private JRTodoTitleAdapter adapter;
    private WorkbenchAdapter workbenchAdapter;
    private List<TabBean> titles = new ArrayList<>();

    /**
     * Stays -1 when no showType 1 menu exists. In that case tab clicks, the check button and the
     * offline tile start nothing, and onCreateView skips the role menu request.
     */
    private int todoListJumpType = -1;

    /**
     * Request code for the role menu POST, routed to doRuleMenu in onSuccess.
     */
    private final int POST_ROLES_MENU_ITEMS = 68;

    private GetListCountUtils.CountRequestBuilder countRequestBuilder;

    private boolean menuItemsFinish = false;

    private List<HomePageMenuBean.ProviderMenuDTO> menuList = new ArrayList<>();
    /**
     * Pairs of root key, menu key and view that setViewVisible searches when a showType 2 menu
     * arrives.
     */
    private List<NgAndViewBean> viewList = new ArrayList<>();
    /**
     * Replaced in init and possibly filled by setWorkBenchInfo; getWorkbenchList reads it
     * afterwards.
     */
    List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> workbenchList = new ArrayList<>();


    @Override
    public void onCreateView(ViewGroup container) {
        // The layout is set before every step that touches the bound views.
        setView(R.layout.fragment_jr_home, container, "");
        // Tiles are hidden first so that init can show only the ones a menu names; reversing these
        // two calls would hide matched tiles again.
        initMyViewList();
        init();
        getWorkCount();
        // Must follow init, because it reads the workbenchList that init fills from showType 3
        // menus.
        getWorkbenchList();
        // Must follow init, because the parent rule is built from the titles that init collected.
        initCountData();
        // Only jump type 2 needs the role menu items.
        if (todoListJumpType == 2) {
            long userCenterTokenReqTime = SharePreferenceUtils.getlong(mContext, "userCenterTokenReqTime");
            long currentTimeMillis = System.currentTimeMillis();
            // Age in whole seconds against 21600. For example, a token saved 5h59m ago gives
            // 21540, which is below the limit, so it is reused; at exactly 6h it gives 21600 and
            // is renewed.
            boolean out_6h = ((currentTimeMillis - userCenterTokenReqTime) / 1000) >= (6 * 3600);
            // An empty or stale token is refreshed first, and the menu request runs only if that
            // succeeds; on failure the progress dialog is just dismissed.
            if (Judge.isEmpty2(SharePreferenceUtils.getString(mContext, "UserCenterToken")) || out_6h) {
                getUserInfo("金融 ", (boolean success) -> {
                    if (success) {
                        getRolesMenuItems();
                    } else {
                        dismissProgressDialog();
                    }
                });
            } else {
                getRolesMenuItems();
            }
        }
    }

    private void initMyViewList() {
        // Each entry needs both keys to match, because menu key "5" exists under both roots and
        // points to different tiles.
        viewList = new ArrayList<NgAndViewBean>() {{
            add(new NgAndViewBean(JR_ROOT_NG_URL, "5", rlBtnMyFinish));
            add(new NgAndViewBean(JR_ROOT_NG_URL, "12", rlBtnMyFinishNew));
            add(new NgAndViewBean(JR_ROOT_NG_URL, "13", rlBtnMyAreaNew));
            add(new NgAndViewBean(JR_ROOT_NG_URL, "14", rlSubmitBackToArticle));
            add(new NgAndViewBean(JR_ROOT_NG_URL, "15", rlAreaBackToArticle));
            add(new NgAndViewBean(JR_ROOT_NG_URL, "16", rlOfflineOrder));
            add(new NgAndViewBean(BASE_ROOT_NG_URL, "5", rlBtnMyFinishCommon));
            add(new NgAndViewBean(BASE_ROOT_NG_URL, "6", rlBtnMyAreaCommon));
        }};
        for (NgAndViewBean ngAndViewBean : viewList) {
            // Hidden by default, so only tiles named by a showType 2 menu become visible.
            ngAndViewBean.getView().setVisibility(View.GONE);
        }

    }

    private void init() {
        //获取待办菜单集合
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Filled by getInstance under the same key.
            menuList = bundle.getParcelableArrayList("jrMenuList");
        }

        workbenchList = new ArrayList<>();

        // To-do child menu keys that get a count tag. Two sets of keys share the same four tags;
        // for example, children "9" and "1" both get the "db_djd" tag. Children not listed here
        // get no tag.
        Map<String, String> countMap = new HashMap<String, String>() {{
            put("10", "db_yjd");
            put("9", "db_djd");
            put("11", "db_bbh");
            put("8", "db_qb");
            put("0", "db_yjd");
            put("1", "db_djd");
            put("3", "db_bbh");
            put("4", "db_qb");
        }};


        //展示
        for (HomePageMenuBean.ProviderMenuDTO listBean : menuList) {
            // showType 1 builds to-do tabs, 2 reveals tiles and 3 supplies workbench items; other
            // values are ignored.
            int showType = listBean.getShowType();
            switch (showType) {
                case 1:
                    //待办显示
                    for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenuDTO : listBean.getChildMenu()) {
                        TabBean tabBean = new TabBean();
                        tabBean.setTitle(childMenuDTO.getMenuName());
                        //判断有无角标
                        if (countMap.containsKey(childMenuDTO.getNgUrl())) {
                            tabBean.setCountTag(countMap.get(childMenuDTO.getNgUrl()));
                        }
                        titles.add(tabBean);
                        // Recomputed for every child, so the last child of the last showType 1
                        // menu decides the jump type for the whole fragment.
                        todoListJumpType = getTodoJumpType(listBean.getRootMenuNgUrl(), childMenuDTO.getNgUrl());
                    }
                    break;
                case 2:
                    //控件显示
                    setViewVisible(listBean);
                    break;
                case 3:
                    //设置三级菜单数据
                    setWorkBenchInfo(listBean.getChildMenu());
                    break;
            }
        }


        //待办
        if (titles.size() != 0) {
            adapter = new JRTodoTitleAdapter(getContext(), titles, R.layout.item_jr_title);
            // The span count equals the tab count, so all tabs share one row.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), titles.size());
            rvTitle.setLayoutManager(linearLayoutManager);
            rvTitle.setAdapter(adapter);
            adapter.setOnItemClickListener((view, position) -> {
                // Ignores rapid repeat taps.
                if (CommonUtil.isFastDoubleClick()) return;
                if (todoListJumpType == 0) {
                    Intent intent = new Intent(getActivity(), FinancialTodoActivity.class);
                    // The tapped position is passed as "page" so the target opens on the matching
                    // tab.
                    intent.putExtra("page", position);
                    startActivity(intent);
                } else if (todoListJumpType == 1) {
                    Intent intent = new Intent(getAct(), JrCommonActivity.class);
                    intent.putExtra("page", position);
                    intent.putExtra("pageType", "todo");
                    startActivity(intent);
                } else if (todoListJumpType == 2) {
                    Intent intent = new Intent(getAct(), CsCommonActivity.class);
                    intent.putExtra("page", position);
                    intent.putExtra("pageType", "todo_common");
                    intent.putExtra("serviceProviderCode", "1002");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 设置三级目录数据
     *
     * @param childMenuDTOList
     */
    private void setWorkBenchInfo(List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> childMenuDTOList) {
        // A null list keeps the current workbenchList unchanged.
        if (childMenuDTOList == null) return;
        this.workbenchList = childMenuDTOList;
    }

    private void getWorkbenchList() {
        // Items are converted from the stored child menus; an empty result hides the whole
        // workbench card.
        final List<WorkbenchListInfoUtil.WorkbenchInfoBean> jrWorkList = WorkbenchListInfoUtil.getJRWorkList(workbenchList);
        jrCdWorkbench.setVisibility(View.VISIBLE);
        if (jrWorkList.isEmpty()) {
            jrCdWorkbench.setVisibility(View.GONE);
            return;
        }
        workbenchAdapter = new WorkbenchAdapter(getContext(), jrWorkList, R.layout.item_workbench);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(getContext());
        rvWorkbench.setLayoutManager(flowLayoutManager);
        rvWorkbench.setAdapter(workbenchAdapter);
        workbenchAdapter.setOnItemClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            // Indexes the same list the adapter was built with, so positions line up.
            WorkbenchListInfoUtil.WorkbenchInfoBean workbenchInfoBean = jrWorkList.get(position);
            // Items without a target activity show a toast and start nothing.
            if (workbenchInfoBean.getJumpActivity() == null) {
                ToastUtils.showToasts("暂未提供该服务");
                return;
            }
            // The bundle is passed only when the item has one.
            if (workbenchInfoBean.getBundle() == null) {
                startActivity(workbenchInfoBean.getJumpActivity());
            } else {
                startActivity(workbenchInfoBean.getJumpActivity(), workbenchInfoBean.getBundle());
            }

        });
    }

    /**
     * 显示三级菜单控件
     *
     * @param listBean
     */
    private void setViewVisible(HomePageMenuBean.ProviderMenuDTO listBean) {
        for (NgAndViewBean ngAndViewBean : viewList) {
            // Matches on both the menu key and the root key.
            if (TextUtils.equals(listBean.getNgUrl(), ngAndViewBean.getNgUrl())
                    && TextUtils.equals(listBean.getRootMenuNgUrl(), ngAndViewBean.getRootNgUrl())) {
                ngAndViewBean.getView().setVisibility(View.VISIBLE);
                //设置文本
                View view = ngAndViewBean.getView();
                if (view instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) view;
                    // Only direct TextView children get the menu name; TextViews nested deeper
                    // keep their layout text.
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        View child = vg.getChildAt(i);
                        if (child instanceof TextView) {
                            ((TextView) child).setText(listBean.getMenuName());
                        }
                    }
                }
            }
        }
    }

    private void initCountData() {
        // Registers this fragment and a parent rule built from the tab titles; query() is called
        // later in onResume and onHiddenChanged.
        countRequestBuilder = GetListCountUtils.getInstance().setObject(this)
                .addParentRule(GetListCountUtils.getHomeParentRule(titles));
    }

    private void getRolesMenuItems() {
        String token = SharePreferenceUtils.getString(AppContext.getInstance(), "UserCenterToken");
        Map params = new HashMap();
        // Role ids are stored as a JSON string list. When this string has no value, no request is
        // sent and no dialog is shown.
        String rolesListStr = SharePreferenceUtils.getString(mContext, "jinrongRolesList", "");
        LogUtil.e("xyz jr [getRolesMenuItems] rolesListStr=" + rolesListStr);
        if (Judge.hasValue(rolesListStr)) {
            List list = JsonUtils.json2list(rolesListStr, String.class);
            // An empty role list still posts the request, only without RoleIds.
            if (Judge.hasValue(list)) {
                params.put("RoleIds", list.toArray(new String[]{}));
            }
            // The dialog is dismissed in onSuccess or onErr.
            showProgressDialog();
            httpDao.post("https://usercenter.example/api/membership/GetRolesMenuItems", token, "YOUR_APP_ID", params, POST_ROLES_MENU_ITEMS);
        }
    }


    /**
     * Gives outside callers the tab list that init built.
     */
    public List<TabBean> getTitles() {
        return titles;
    }

    /**
     * Null until init has found at least one to-do tab.
     */
    public JRTodoTitleAdapter getAdapter() {
        return adapter;
    }

    @OnClick({R.id.ll_now_month_finish_numb, R.id.rl_btn_my_area_new, R.id.rl_btn_my_finish,
            R.id.rl_area_back_to_article, R.id.rl_offline_order, R.id.tv_check, R.id.rl_submit_back_to_article,
            R.id.ll_now_month_return_numb, R.id.rl_btn_my_finish_common, R.id.rl_btn_my_finish_new, R.id.rl_btn_my_area_common,
            R.id.rl_btn_my_area})
    public void onClick(View view) {
        // Both intents are built up front, but each case uses at most one of them.
        if (CommonUtil.isFastDoubleClick()) return;
        Intent intent = new Intent(getAct(), JrCommonActivity.class);
        Intent intent2 = new Intent(getAct(), CsCommonActivity.class);
        // The string getTitleInfo returns for the clicked view goes into the bundle as "title" for
        // the activities started by class.
        String titleInfo = getTitleInfo(view);
        Bundle bundle = new Bundle();
        bundle.putString("title", titleInfo);
        switch (view.getId()) {
            case R.id.rl_btn_my_area:
                startActivity(FinancialAreaActivity.class, bundle);
                break;
            case R.id.rl_btn_my_finish:
                startActivity(FinancialFinishInterviewActivity.class, bundle);
                break;
            case R.id.tv_check:
                // Same targets as a tab tap, but always opening page 0.
                if (todoListJumpType == 0) {
                    Intent intent1 = new Intent(getActivity(), FinancialTodoActivity.class);
                    intent1.putExtra("page", 0);
                    startActivity(intent1);
                } else if (todoListJumpType == 1) {
                    intent.putExtra("page", 0);
                    intent.putExtra("pageType", "todo");
                    startActivity(intent);
                } else if (todoListJumpType == 2) {
                    intent2.putExtra("page", 0);
                    intent2.putExtra("pageType", "todo_common");
                    intent2.putExtra("serviceProviderCode", "1002");
                    startActivity(intent2);
                }
                break;
            case R.id.rl_offline_order:
                // Jump type 2 or -1 starts nothing here.
                if (todoListJumpType == 0) {
                    startActivity(FinancialOfflineActivity.class, bundle);
                } else if (todoListJumpType == 1) {
                    startActivity(FinancialNewOfflineActivity.class, bundle);
                }
                break;
            case R.id.rl_submit_back_to_article: //我提交回退的订单
                startActivity(FinancialMySubmitActivity.class, bundle);
                break;
            case R.id.ll_now_month_return_numb:
                // Opens the submitted-orders list filtered to the current month, titled with the
                // same string as the submit tile.
                Bundle bundle2 = new Bundle();
                bundle2.putString("passTimeFrom", DataUtils.getNowMonthStartDay());
                bundle2.putString("passTimeTo", DataUtils.getNowMonthEndDay());
                bundle2.putString("title", getTitleInfo(rlSubmitBackToArticle));
                startActivity(FinancialMySubmitActivity.class, bundle2);
                break;
            case R.id.rl_area_back_to_article:
                startActivity(FinancialMyAreaReceivableActivity.class, bundle);
                break;
            case R.id.ll_now_month_finish_numb:
                // The monthly finish number only shows a toast.
                ToastUtils.showToasts("此页面不支持跳转");
                break;
            case R.id.rl_btn_my_finish_common:
                intent2.putExtra("page", 0);
                intent2.putExtra("pageType", "transact_common");
                intent2.putExtra("serviceProviderCode", "1002");
                // The title is the first direct TextView child, which setViewVisible set to the
                // menu name.
                for (int i = 0; i < rlBtnMyFinishCommon.getChildCount(); i++) {
                    View childAt = rlBtnMyFinishCommon.getChildAt(i);
                    if (childAt instanceof TextView) {
                        intent2.putExtra("title", ((TextView) childAt).getText());
                        break;
                    }
                }
                startActivity(intent2);
                break;
            case R.id.rl_btn_my_finish_new:
                // Finance-only tile: opens the finance common screen on page 0 with the title from
                // getTitleInfo.
                intent.putExtra("page", 0);
                intent.putExtra("pageType", "transact");
                intent.putExtra("title", titleInfo);
                startActivity(intent);
                break;
            case R.id.rl_btn_my_area_common:
                intent2.putExtra("page", 0);
                intent2.putExtra("pageType", "area_common");
                intent2.putExtra("serviceProviderCode", "1002");
                for (int i = 0; i < rlBtnMyAreaCommon.getChildCount(); i++) {
                    View childAt = rlBtnMyAreaCommon.getChildAt(i);
                    if (childAt instanceof TextView) {
                        intent2.putExtra("title", ((TextView) childAt).getText());
                        break;
                    }
                }
                startActivity(intent2);
                break;
            case R.id.rl_btn_my_area_new:
                intent.putExtra("page", 0);
                intent.putExtra("pageType", "area");
                intent.putExtra("title", titleInfo);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("xyz", "jr onHiddenChanged=" + hidden);
        // On becoming visible again, the order counts and list counts are refreshed; hiding
        // triggers nothing.
        if (!hidden) {
            getWorkCount();
            countRequestBuilder.query();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //查询最新待办数量
        CommonListBeanReq listBeanReq = new CommonListBeanReq();
        List<Object> objectList = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean suitFunctionCode = new CommonListBeanReq.SuitFunctionBean();
        suitFunctionCode.setField("suitFunctionCode");
        switch (todoListJumpType) {
            case 1:
                suitFunctionCode.setData("myToDoOrder_1002");
                objectList.add(suitFunctionCode);
                listBeanReq.setRules(objectList);
                break;
            case 2:
                suitFunctionCode.setData("myToDoOrder");
                objectList.add(suitFunctionCode);
                listBeanReq.setRules(objectList);
                break;
        }
        // Counts are requested again every time the fragment resumes.
        getWorkCount();
        countRequestBuilder.query();
    }

    private void getWorkCount() {
        // Each call shows the progress dialog, and the matching onSuccess or onErr dismisses it.
        showProgressDialog();
        httpDao.get("FinanceCommon/GetUserOrderCount", null, GET_USER_COUNT);
    }

    @Override
    public void onErr(String tag, int requestCode) {
        // Any failed request dismisses the dialog, whatever its request code.
        super.onErr(tag, requestCode);
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        // The dialog is dismissed before routing, so every reply closes it, including replies to
        // other request codes.
        dismissProgressDialog();
        if (requestCode == GET_USER_COUNT) {
            doUserCount(result);
        } else if (requestCode == POST_ROLES_MENU_ITEMS) {
            doRuleMenu(result);
        }
    }

    /**
     * countType 0 fills the monthly finish number and 1 fills the return number; other types are
     * ignored, and a later entry of the same type overwrites an earlier one. For example,
     * [{0,3},{1,2}] shows "3" and "2".
     */
    private void doUserCount(String result) {
        JRUserOrderCountBean jrUserOrderCountBean = GsonUtil.fromJson(result, JRUserOrderCountBean.class);
        List<JRUserOrderCountBean.DataDTO> data = jrUserOrderCountBean.getData();
        // With an empty list both numbers keep their current text.
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCountType() == 0) {
                    String str = data.get(i).getNum() + "";
                    tvMonthFinishNumb.setText(str);
                }
                if (data.get(i).getCountType() == 1) {
                    String str = data.get(i).getNum() + "";
                    tvMonthReturnNumb.setText(str);
                }
            }
        }
    }

    private void doRuleMenu(String result) {
        try {
            JSONObject jsonResult = new JSONObject(result);
            // A reply without a "Data" array caches nothing.
            JSONArray jsonArray = jsonResult.optJSONArray("Data");
            if (Judge.hasValue(jsonArray)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String itemName = jsonObject.optString("Name");
                    // Only the first entry with this name is cached, stored as its whole JSON
                    // object under "RolesMenuItemsJr"; if no entry matches, the old cache stays.
                    if ("APP通用菜单".equals(itemName)) {
                        LogUtil.log("xyz jr", "缓存APP通用菜单：" + jsonObject.toString());
                        SharePreferenceUtils.setString(mContext, "RolesMenuItemsJr", jsonObject.toString());
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are only printed, and nothing is cached.
            e.printStackTrace();
        }

    }

    public static JrHomeFragment getInstance(List<HomePageMenuBean.ProviderMenuDTO> menuList) {
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList, so the caller must pass an ArrayList of Parcelable menu
        // items.
        bundle.putParcelableArrayList("jrMenuList", (ArrayList<? extends Parcelable>) menuList);
        JrHomeFragment fragment = new JrHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns 2 when the root key is not JR_ROOT_NG_URL. Otherwise it returns 0 for an empty or
     * non-numeric child key, 0 for numbers below 5 and 1 for the rest. For example, JR root with
     * "9" gives 1, with "3" gives 0, and any other root gives 2.
     */
    private int getTodoJumpType(String rootNgUrl, String rowMenuNgUrl) {
        if (!TextUtils.equals(rootNgUrl, JR_ROOT_NG_URL)) {
            return 2;
        }
        if (TextUtils.isEmpty(rowMenuNgUrl)) {
            return 0;
        }
        int type = 0;
        try {
            type = Integer.parseInt(rowMenuNgUrl);
        } catch (Exception e) {
            return 0;
        }
        return type < 5 ? 0 : 1;
    }

}
