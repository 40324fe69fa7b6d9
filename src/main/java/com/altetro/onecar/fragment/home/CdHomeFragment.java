package com.altetro.onecar.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CdCommonActivity;
import com.altetro.onecar.activity.dynamic.CsCommonActivity;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.management.AreaNotCompletedActivity;
import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.activity.management.MyCreateOrderActivity;
import com.altetro.onecar.adapter.FlowLayoutManager;
import com.altetro.onecar.adapter.TodoTitleAdapter;
import com.altetro.onecar.adapter.WorkbenchAdapter;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.WorkCountBean;
import com.altetro.onecar.bean.event.CdOrderJumpEvent;
import com.altetro.onecar.bean.loginInfo.HomePageMenuBean;
import com.altetro.onecar.bean.loginInfo.NgAndViewBean;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WorkbenchListInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdHomeFragment extends BaseFragment {

    /**
     * Base tag for role-jump requests; the date type 0 to 2 is added to it, so replies arrive as
     * 100, 101 or 102 and doRuleJumpTag subtracts it again.
     */
    private static final int GET_ROLE_JUMP_TAG = 100;
    private static final String CD_ROOT_NG_URL = "APP_Home_1001";
    private static final String BASE_ROOT_NG_URL = "APP_Home_1000";

    @BindView(R.id.tv_todo_name)
    TextView tvTodoName;
    @BindView(R.id.tv_yesterday_finish_numb)
    TextView tvYesterdayFinishNumb;
    @BindView(R.id.tv_today_finish_numb)
    TextView tvTodayFinishNumb;
    @BindView(R.id.tv_tomorrow_numb)
    TextView tvTomorrowNumb;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R.id.rl_btn_day_finish)
    RelativeLayout rlBtnDayFinish;
    @BindView(R.id.rl_btn_assign_not_finish)
    RelativeLayout rlBtnAssignNotFinish;
    @BindView(R.id.rl_btn_area_not_finish)
    RelativeLayout rlBtnAreaNotFinish;
    @BindView(R.id.rl_my_create_order)
    RelativeLayout rlMyCreateOrder;
    @BindView(R.id.rl_btn_day_finish_common)
    RelativeLayout rlBtnDayFinishCommon;
    @BindView(R.id.rl_btn_area_not_finish_common)
    RelativeLayout rlBtnAreaNotFinishCommon;
    @BindView(R.id.cv_cd_workbench)
    CardView cvCdWorkbench;
    @BindView(R.id.rv_workbench)
    RecyclerView rvWorkbench;
    @BindView(R.id.rl_btn_day_finish_new)
    RelativeLayout rlBtnDayFinishNew;
    @BindView(R.id.rl_btn_assign_not_finish_new)
    RelativeLayout rlBtnAssignNotFinishNew;
    @BindView(R.id.rl_btn_area_not_finish_new)
    RelativeLayout rlBtnAreaNotFinishNew;
    @BindView(R.id.rl_my_create_order_new)
    RelativeLayout rlMyCreateOrderNew;
    @BindView(R.id.image_search)
    ImageView ivSearch;

    /**
     * One tab per child of each show-type-1 menu, filled by init and handed to the tab adapter.
     */
    private List<TabBean> titles = new ArrayList<>();
    public List<TabBean> getTitles() {
        return titles;
    }

    private TodoTitleAdapter adapter;
    public TodoTitleAdapter getAdapter() {
        return adapter;
    }

    private List<HomePageMenuBean.ProviderMenuDTO> menuList;
    private WorkbenchAdapter workbenchAdapter;
    private boolean onlyToolsBtn = false;
    private int todoListJumpType = -1;
    private List<NgAndViewBean> viewList;
    /**
     * Tag for the roles-menu reply; its value differs from 0 and 100 to 102, so onSuccess can tell
     * the replies apart.
     */
    private final int POST_ROLES_MENU_ITEMS = 68;
    private boolean menuItemsFinish = false;
    /**
     * Children of the show-type-3 menu, set by setWorkBenchInfo during init and turned into the
     * workbench grid by getWorkbenchList.
     */
    List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> workbenchList = new ArrayList<>();
    Map<String, String> workbenchMap = new HashMap<>();

    /**
     * On becoming visible again, repeats the refresh that onResume does: a red-point query
     * matching the jump type, then the order statistics.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("dev", "cd onHiddenChanged=" + hidden);
        if (!hidden) {
            // Types 1 and 2 send one rule with field suitFunctionCode and differ only in the data
            // value and in the type number passed along.
            CommonListBeanReq commonListBeanReq = new CommonListBeanReq();
            List list = new ArrayList();
            CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
            if (todoListJumpType == 0) {
                HomeRedPointUtil.query(this);
            } else if (todoListJumpType == 1) {
                suitFunctionBean.setField("suitFunctionCode");
                suitFunctionBean.setData("myToDoOrder_1001");
                list.add(suitFunctionBean);
                commonListBeanReq.setRules(list);
                NewRedPointUtil.query(this, commonListBeanReq, 1);
            } else if (todoListJumpType == 2) {
                suitFunctionBean.setField("suitFunctionCode");
                suitFunctionBean.setData("myToDoOrder");
                list.add(suitFunctionBean);
                commonListBeanReq.setRules(list);
                NewRedPointUtil.query(this, commonListBeanReq, 2);
            }
            getWorkCount();
        }
    }

    /**
     * Order matters: the bound views are used right after setView, initMyViewList must build the
     * tile table before init matches menus against it, and getWorkbenchList reads the list that
     * init fills.
     */
    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_cd_home, container, "");
        initMyViewList();
        init();
        getWorkCount();
        getWorkbenchList();
        ivSearch.setVisibility(View.GONE);
        // Stores the text shown in the my-created tile under createTitle in preferences.
        String title = getTitleInfo(rlMyCreateOrder);
        SharePreferenceUtils.setString(getContext(), "createTitle", title);

        // A cached token is reused if it is not empty and younger than six hours; otherwise
        // getUserInfo runs first, and the menu request follows only on success, with the progress
        // dialog closed on failure.
        if (todoListJumpType == 2) {
            long userCenterTokenReqTime = SharePreferenceUtils.getlong(mContext, "userCenterTokenReqTime");
            // Elapsed whole seconds since the token request time; for example a token stored seven
            // hours ago gives 25200, which reaches the 21600 limit, so it counts as expired.
            float tokenAgeSeconds = (System.currentTimeMillis() - userCenterTokenReqTime) / 1000;
            // token 超过 6 小时需重新获取
            boolean tokenExpired = tokenAgeSeconds >= 6 * 60 * 60;
            if (!Judge.isEmpty2(SharePreferenceUtils.getString(mContext, "UserCenterToken")) && !tokenExpired) {
                getRolesMenuItems();
            } else {
                getUserInfo("车电 ", success -> {
                    if (success) {
                        getRolesMenuItems();
                    } else {
                        dismissProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Builds ten rows linking a root code and menu code to a tile view, following the labels in
     * the inline comments, then hides every tile so that only those matched later by
     * setViewVisible appear.
     */
    private void initMyViewList() {
        // The double-brace form creates an anonymous list subclass whose initializer reads the
        // tile fields, so the views must already be bound.
        viewList = new ArrayList<NgAndViewBean>() {
            {
                //今天完工
                add(new NgAndViewBean("APP_Home_1001", "5", rlBtnDayFinish));
                add(new NgAndViewBean("APP_Home_1001", "22", rlBtnDayFinishNew));
                //待派单
                add(new NgAndViewBean("APP_Home_1001", "6", rlBtnAssignNotFinish));
                add(new NgAndViewBean("APP_Home_1001", "21", rlBtnAssignNotFinishNew));
                //待分配
                add(new NgAndViewBean("APP_Home_1001", "11", rlBtnAreaNotFinish));
                add(new NgAndViewBean("APP_Home_1001", "23", rlBtnAreaNotFinishNew));
                //我创建的
                add(new NgAndViewBean("APP_Home_1001", "15", rlMyCreateOrder));
                add(new NgAndViewBean("APP_Home_1001", "20", rlMyCreateOrderNew));
                //今天完工（通用）
                add(new NgAndViewBean("APP_Home_1000", "5", rlBtnDayFinishCommon));
                //待分配（通用）
                add(new NgAndViewBean("APP_Home_1000", "6", rlBtnAreaNotFinishCommon));
            }
        };

        for (NgAndViewBean itemBean : viewList) {
            itemBean.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Reads the menus stored by getInstance and dispatches on show type: 1 adds tab titles and
     * sets the jump type, 2 reveals a tile, 3 keeps the workbench children; other show types are
     * ignored.
     */
    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuList = bundle.getParcelableArrayList("cdMenuList");
        }
        workbenchMap = new HashMap<>();
        for (HomePageMenuBean.ProviderMenuDTO menuBean : menuList) {
            int showType = menuBean.getShowType();
            switch (showType) {
                case 1:
                    for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO childMenuBean : menuBean.getChildMenu()) {
                        TabBean bean = new TabBean();
                        bean.setTitle(childMenuBean.getMenuName());
                        titles.add(bean);
                        // Overwritten for every child, so the value left is the one from the last
                        // child of the last show-type-1 menu.
                        todoListJumpType = getTodoJumpType(menuBean.getRootMenuNgUrl(), childMenuBean.getNgUrl());
                    }
                    break;
                case 2:
                    setViewVisible(menuBean);
                    break;
                case 3:
                    setWorkBenchInfo(menuBean.getChildMenu());
                    break;
            }
        }

        // The grid has one column per title, so all tabs sit in one row; three titles give three
        // columns. With no titles the list gets no adapter and the adapter stays null.
        if (titles.size() != 0) {
            adapter = new TodoTitleAdapter(getContext(), titles, R.layout.view_order_type);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), titles.size());
            rvTitle.setLayoutManager(manager);
            rvTitle.setAdapter(adapter);
            // The tapped tab position is sent as the page to open; the target activity depends on
            // the jump type, and type -1 opens nothing.
            adapter.setOnItemClickListener((view, position) -> {
                if (CommonUtil.isFastDoubleClick()) {//防多次点击
                    return;
                }
                if (todoListJumpType == 0) {
                    Intent intent4 = new Intent(getAct(), ElectTodoActivity.class);
                    intent4.putExtra("page", position);
                    startActivity(intent4);
                } else if (todoListJumpType == 1) {
                    Intent intent = new Intent(getAct(), CdCommonActivity.class);
                    intent.putExtra("page", position);
                    intent.putExtra("pageType", "todo");
                    startActivity(intent);
                } else if (todoListJumpType == 2) {
                    Intent intent = new Intent(getAct(), CsCommonActivity.class);
                    intent.putExtra("page", position);
                    intent.putExtra("pageType", "todo_common");
                    intent.putExtra("serviceProviderCode", "1001");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Keeps a reference to the given list; a null list is ignored, so an earlier list stays, and
     * with several show-type-3 menus the last non-null one wins.
     */
    private void setWorkBenchInfo(List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> bean) {
        if (bean == null) {
            return;
        }
        workbenchList = bean;
    }

    /**
     * Shows every tile whose row matches both the menu code and the root code and writes the menu
     * name into each direct TextView child; nested text views are left alone. The ten rows hold
     * distinct code pairs, so at most one tile matches.
     */
    private void setViewVisible(HomePageMenuBean.ProviderMenuDTO bean) {
        for (NgAndViewBean viewBean : viewList) {
            if (TextUtils.equals(bean.getNgUrl(), viewBean.getNgUrl()) && TextUtils.equals(bean.getRootMenuNgUrl(), viewBean.getRootNgUrl())){
                viewBean.getView().setVisibility(View.VISIBLE);
                View rootView = viewBean.getView();
                if (rootView instanceof ViewGroup){
                    ViewGroup viewGroup = (ViewGroup)rootView;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View view2 = viewGroup.getChildAt(i);
                        if (view2 instanceof TextView){
                            ((TextView)view2).setText(bean.getMenuName());
                        }
                    }
                }
            }
        }
    }

    /**
     * 首页工作台
     */
    private void getWorkbenchList() {
        // The card is made visible first and hidden again when the helper returns no entries, so
        // an empty workbench leaves no card and no adapter.
        List<WorkbenchListInfoUtil.WorkbenchInfoBean> workbenchListData = WorkbenchListInfoUtil.getWorkbenchListData(1, workbenchList);
        cvCdWorkbench.setVisibility(View.VISIBLE);
        if (workbenchListData.isEmpty()) {
            cvCdWorkbench.setVisibility(View.GONE);
            return;
        }
        workbenchAdapter = new WorkbenchAdapter(getContext(), workbenchListData, R.layout.item_workbench);
        FlowLayoutManager manager = new FlowLayoutManager(getContext());
        rvWorkbench.setLayoutManager(manager);
        rvWorkbench.setAdapter(workbenchAdapter);
        workbenchAdapter.setOnItemClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) {//防多次点击
                return;
            }
            // The tapped entry's target activity opens with its bundle when it has one, otherwise
            // without extras.
            WorkbenchListInfoUtil.WorkbenchInfoBean itemBean = workbenchListData.get(position);
            if (itemBean.getBundle() == null){
                startActivity(itemBean.getJumpActivity());
            } else {
                startActivity(itemBean.getJumpActivity(), itemBean.getBundle());
            }
        });
    }

    /**
     * 按缓存的角色列表获取菜单
     */
    private void getRolesMenuItems() {
        // The request is sent only when a stored role list string exists; RoleIds is added only
        // when that string parses to a non-empty list, otherwise the post goes out with empty
        // parameters.
        String token = SharePreferenceUtils.getString(AppContext.getInstance(), "UserCenterToken");
        Map<String, Object> params = new HashMap<>();
        String rolesListStr = SharePreferenceUtils.getString(mContext, "chedianRolesList", "");
        LogUtil.e("dev cd [getRolesMenuItems] rolesListStr=" + rolesListStr);
        if (Judge.hasValue(rolesListStr)) {
            List<String> rolesList = JsonUtils.json2list(rolesListStr, String.class);
            if (Judge.hasValue(rolesList)) {
                params.put("RoleIds", rolesList.toArray(new String[0]));
            }
            String url = "https://usercenter.example/api/membership/GetRolesMenuItems";
            httpDao.post(url, token, "YOUR_CLIENT_ID", params, POST_ROLES_MENU_ITEMS);
        }
    }

    /**
     * Passes the menus through the argument bundle under cdMenuList for init to read; the cast
     * needs the list to really be an ArrayList of Parcelable elements.
     */
    public static CdHomeFragment getInstance(List<HomePageMenuBean.ProviderMenuDTO> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cdMenuList", (ArrayList<? extends Parcelable>) list);
        CdHomeFragment fragment = new CdHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 0：老代办 1：新通用代办（车店） 2：新通用代办（通用）
     */
    private int getTodoJumpType(String rootMenuNgUrl, String todoNgUrl) {
        // For example, under the root code "12" gives 1, "3" gives 0, and an empty or non-numeric
        // code such as "abc" gives 0; under any other root the result is 2 whatever the code.
        if (TextUtils.equals(rootMenuNgUrl, CD_ROOT_NG_URL)) {
            if (TextUtils.isEmpty(todoNgUrl)) {
                return 0;
            }
            int testInt = 0;
            try {
                testInt = Integer.parseInt(todoNgUrl);
            } catch (Exception exception) {
                return 0;
            }
            if (testInt < 10) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    /**
     * The tag encodes the date type as 100 plus 0, 1 or 2, so onSuccess routes the reply to
     * doRuleJumpTag, which recovers the date type from it.
     */
    private void getRoleJumpData(int dateType) {
        String url = "https://serviceorder-api.example/api/Order/GetMenuTypeByRole";
        httpDao.get(url, null, GET_ROLE_JUMP_TAG + dateType);
    }

    /**
     * Every tap is guarded against fast repeats, and the title of the tapped view goes into the
     * bundle first. Old tiles open their own activities, new tiles open the common activity with a
     * page type, common tiles open the other common activity, and the count rows send a role query
     * instead of navigating.
     */
    @OnClick({R.id.tv_check, R.id.rl_btn_assign_not_finish, R.id.rl_btn_day_finish, R.id.rl_btn_area_not_finish,
            R.id.rl_my_create_order, R.id.rl_my_create_order_new, R.id.rl_btn_assign_not_finish_new,
            R.id.rl_btn_day_finish_new, R.id.rl_btn_day_finish_common, R.id.rl_btn_area_not_finish_new,
            R.id.rl_btn_area_not_finish_common, R.id.ll_yesterday_numb, R.id.ll_today_numb,
            R.id.ll_tomorrow_numb})
    public void onClick(View v) {
        if (CommonUtil.isFastDoubleClick()) {//防多次点击
            return;
        }
        Intent cdCommonIntent = new Intent(getAct(), CdCommonActivity.class);
        Intent csCommonIntent = new Intent(getAct(), CsCommonActivity.class);
        Bundle bundle = new Bundle();
        String title = getTitleInfo(v);
        bundle.putString("title", title);
        switch (v.getId()) {
            case R.id.rl_btn_day_finish://今日完工
                startActivity(CompletionOfConstructionActivity.class, bundle);
                break;
            case R.id.rl_btn_assign_not_finish://待派单
                startActivity(AssignmentNotCompletedActivity.class, bundle);
                break;
            case R.id.rl_btn_area_not_finish://待分区
                startActivity(AreaNotCompletedActivity.class, bundle);
                break;
            case R.id.rl_my_create_order://我创建的
                startActivity(MyCreateOrderActivity.class, bundle);
                break;
            case R.id.tv_check://查看更多
                if (todoListJumpType == 0) {
                    Intent intent = new Intent(getAct(), ElectTodoActivity.class);
                    intent.putExtra("page", 0);
                    startActivity(intent);
                } else if (todoListJumpType == 1) {
                    cdCommonIntent.putExtra("page", 0);
                    cdCommonIntent.putExtra("pageType", "todo");
                    startActivity(cdCommonIntent);
                } else if (todoListJumpType == 2) {
                    csCommonIntent.putExtra("page", 0);
                    csCommonIntent.putExtra("pageType", "todo_common");
                    csCommonIntent.putExtra("serviceProviderCode", "1001");
                    startActivity(csCommonIntent);
                }
                break;
            case R.id.rl_btn_day_finish_common:
                csCommonIntent.putExtra("page", 0);
                csCommonIntent.putExtra("pageType", "transact_common");
                csCommonIntent.putExtra("serviceProviderCode", "1001");
                // The bundle's title is copied in first, then replaced by the text of the tile's
                // first TextView child, so the shown text wins.
                csCommonIntent.putExtras(bundle);
                for (int i = 0; i < rlBtnDayFinishCommon.getChildCount(); i++) {
                    View childView = rlBtnDayFinishCommon.getChildAt(i);
                    if (childView instanceof TextView){
                        csCommonIntent.putExtra("title", ((TextView)childView).getText());
                        break;
                    }
                }
                startActivity(csCommonIntent);
                break;
            case R.id.rl_btn_area_not_finish_common:
                csCommonIntent.putExtra("page", 0);
                csCommonIntent.putExtra("pageType", "area_common");
                csCommonIntent.putExtra("serviceProviderCode", "1001");
                csCommonIntent.putExtras(bundle);
                for (int i = 0; i < rlBtnAreaNotFinishCommon.getChildCount(); i++) {
                    View childView = rlBtnAreaNotFinishCommon.getChildAt(i);
                    if (childView instanceof TextView){
                        csCommonIntent.putExtra("title", ((TextView)childView).getText());
                        break;
                    }
                }
                startActivity(csCommonIntent);
                break;
            // Yesterday, today and tomorrow use date types 0, 1 and 2, the same codes onSuccess
            // uses for completeDate.
            case R.id.ll_yesterday_numb:
                getRoleJumpData(0);
                break;
            case R.id.ll_today_numb:
                getRoleJumpData(1);
                break;
            case R.id.ll_tomorrow_numb:
                getRoleJumpData(2);
                break;
            case R.id.rl_btn_day_finish_new://今日完工
                cdCommonIntent.putExtra("page", 0);
                cdCommonIntent.putExtra("pageType", "transact");
                cdCommonIntent.putExtras(bundle);
                startActivity(cdCommonIntent);
                break;
            case R.id.rl_btn_assign_not_finish_new://待派单
                cdCommonIntent.putExtra("page", 0);
                cdCommonIntent.putExtra("pageType", "dispatch");
                cdCommonIntent.putExtras(bundle);
                startActivity(cdCommonIntent);
                break;
            case R.id.rl_btn_area_not_finish_new://待分区
                cdCommonIntent.putExtra("page", 0);
                cdCommonIntent.putExtra("pageType", "area");
                cdCommonIntent.putExtras(bundle);
                startActivity(cdCommonIntent);
                break;
            case R.id.rl_my_create_order_new://我创建的
                cdCommonIntent.putExtra("page", 0);
                cdCommonIntent.putExtra("pageType", "myCreate");
                cdCommonIntent.putExtras(bundle);
                startActivity(cdCommonIntent);
                break;
        }
    }

    /**
     * Runs the same red-point and statistics refresh as onHiddenChanged, so counts reload both
     * when the screen resumes and when the fragment is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonListBeanReq commonListBeanReq = new CommonListBeanReq();
        List list = new ArrayList();
        CommonListBeanReq.SuitFunctionBean suitFunctionBean = new CommonListBeanReq.SuitFunctionBean();
        if (todoListJumpType == 0) {
            HomeRedPointUtil.query(this);
        } else if (todoListJumpType == 1) {
            suitFunctionBean.setField("suitFunctionCode");
            suitFunctionBean.setData("myToDoOrder_1001");
            list.add(suitFunctionBean);
            commonListBeanReq.setRules(list);
            NewRedPointUtil.query(this, commonListBeanReq, 1);
        } else if (todoListJumpType == 2) {
            suitFunctionBean.setField("suitFunctionCode");
            suitFunctionBean.setData("myToDoOrder");
            list.add(suitFunctionBean);
            commonListBeanReq.setRules(list);
            NewRedPointUtil.query(this, commonListBeanReq, 2);
        }
        getWorkCount();
    }

    /**
     * Tag 0 routes the statistics reply to the count labels in onSuccess.
     */
    private void getWorkCount() {
        String url = "https://serviceorder-api.example/api/Order/GetOrderStatistics";
        httpDao.get(url, null, 0);
    }

    /**
     * Besides the base error handling, only closes the progress dialog; no label is changed.
     */
    @Override
    public void onErr(String result, int tag) {
        super.onErr(result, tag);
        dismissProgressDialog();
    }

    /**
     * An empty reply shows a toast and stops, whatever the tag.
     */
    @Override
    public void onSuccess(String result, int tag) {
        dismissProgressDialog();
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToasts("数据异常,请稍候再试");
            return;
        }
        switch (tag) {
            case 0:
                // Each item's completeDate picks a label: "0" yesterday, "1" today, "2" tomorrow.
                // For example, one item with completeDate "1" and num "4" sets today to 4 and
                // leaves the other labels as they were; a later item with the same code overwrites
                // an earlier one.
                List<WorkCountBean> list = JsonUtils.json2list(result, WorkCountBean.class);
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if ("0".equals(list.get(i).getCompleteDate())) {
                            String numb = list.get(i).getNum();
                            tvYesterdayFinishNumb.setText(numb);
                        }
                        if ("1".equals(list.get(i).getCompleteDate())) {
                            String numb = list.get(i).getNum();
                            tvTodayFinishNumb.setText(numb);
                        }
                        if ("2".equals(list.get(i).getCompleteDate())) {
                            String numb = list.get(i).getNum();
                            tvTomorrowNumb.setText(numb);
                        }
                    }
                }
                break;
            case GET_ROLE_JUMP_TAG:
            case GET_ROLE_JUMP_TAG + 1:
            case GET_ROLE_JUMP_TAG + 2:
                doRuleJumpTag(result, tag);
                break;
            // Caches the first object in Data whose Name equals the given label under
            // RolesMenuItemsCd and returns at once; when none matches nothing is stored, and JSON
            // errors are only printed.
            case POST_ROLES_MENU_ITEMS:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("Data");
                    if (Judge.hasValue(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = (JSONObject) jsonArray.get(i);
                            if ("APP通用菜单".equals(json.optString("Name"))) {
                                LogUtil.log("dev cd", "缓存APP通用菜单：" + json.toString());
                                SharePreferenceUtils.setString(mContext, "RolesMenuItemsCd", json.toString());
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reads the data field as a string: "1" opens the area activity with the date type and the
     * area tile's title, "0" posts a CdOrderJumpEvent with the date type on the default EventBus,
     * and any other value does nothing. For example, tag 102 gives date type 2.
     */
    private void doRuleJumpTag(String result, int tag){
        try {
            JSONObject jobj = new JSONObject(result);
            String ruleConfig = jobj.optString("data");

            Intent intent = new Intent();
            int dateTypes = tag - GET_ROLE_JUMP_TAG;
            intent.putExtra("dateTypes", dateTypes);
            if (TextUtils.equals("1", ruleConfig)){
                intent.setClass(getContext(), AreaNotCompletedActivity.class);
                String title = getTitleInfo(rlBtnAreaNotFinish);
                intent.putExtra("title", title);
                startActivity(intent);
            }else if (TextUtils.equals("0", ruleConfig)){
                CdOrderJumpEvent event = new CdOrderJumpEvent(dateTypes, 0);
                EventBus.getDefault().post(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
