package com.altetro.onecar.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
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
import com.altetro.onecar.activity.dynamic.CsCommonActivity;
import com.altetro.onecar.activity.dynamic.CwCommonActivity;
import com.altetro.onecar.activity.dynamic.CwGlobalOrderActivity;
import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.activity.traffic.OperationRefuseActivity;
import com.altetro.onecar.activity.traffic.TrafficAreaActivity;
import com.altetro.onecar.activity.traffic.TrafficFinishActivity;
import com.altetro.onecar.activity.traffic.TrafficToBeRecordActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.FlowLayoutManager;
import com.altetro.onecar.adapter.TodoTitleAdapter;
import com.altetro.onecar.adapter.WorkbenchAdapter;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.bean.WorkCountBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create it through getInstance so that the arguments carry the menu list under the cwMenuList key
 * that init reads.
 */
public class CwHomeFragment extends BaseFragment {
    /**
     * Root key compared with each menu's root ng url. getTodoJumpType maps entries under it to
     * jump type 0 or 1 and maps any other root to 2.
     */
    private static final String CW_ROOT_NG_URL = "APP_Home_1003";
    /**
     * Root key for the role-based entries in viewList.
     */
    private static final String BASE_ROOT_NG_URL = "APP_Home_1000";
    @BindView(R.id.btn_cw_tools)
    ImageView btnCwTools;
    @BindView(R.id.cv_workbench)
    CardView cvWorkbench;
    @BindView(R.id.iv_refuse_red_point)
    ImageView ivRefuseRedPoint;
    @BindView(R.id.rv_workbench)
    RecyclerView rvWorkbench;
    @BindView(R.id.rl_btn_my_area_new)
    RelativeLayout btnMyAreaNew;
    @BindView(R.id.rl_btn_my_finish_new)
    RelativeLayout btnMyFinishNew;
    @BindView(R.id.rl_btn_my_area)
    RelativeLayout btnMyArea;
    @BindView(R.id.rl_btn_my_finish)
    RelativeLayout btnMyFinish;
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    private TodoTitleAdapter adapter;
    @BindView(R.id.tv_todo_name)
    TextView tvTodoName;
    @BindView(R.id.tv_timeout_numb)
    TextView       tvTimeoutNumb; //超时待办
    @BindView(R.id.tv_today_numb)
    TextView       tvTodayNumb; //今日待办
    @BindView(R.id.tv_tomorrow_numb)
    TextView       tvTomorrowNumb; //明日待办
    @BindView(R.id.rl_yy_refuse)
    RelativeLayout rlYyRefuse; //运营拒绝
    @BindView(R.id.rl_btn_my_area_common)
    RelativeLayout btnMyAreaCommon; //区域商圈
    @BindView(R.id.rl_btn_my_finish_common)
    RelativeLayout btnMyFinishCommon; //交易记录

    /**
     * Workbench child menus. setWorkBenchInfo replaces this list during init when a show-type-3
     * menu has children, and getWorkbenchList reads it once.
     */
    List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> workbenchList = new ArrayList<>();
    private List<HomePageMenuBean.ProviderMenuDTO>    menuList;
    /**
     * Stays -1 when no show-type-1 menu exists. In that case the red point queries, the check link
     * and the counter jumps do nothing.
     */
    private int todoListJumpType = -1; //0:老待办；1:新待办；2:基础版待办
    /**
     * Filled on the first touch in onTouch.
     */
    private DisplayMetrics displayMetrics;
    private WorkbenchAdapter workbenchAdapter;
    Map<String, String> workbenchMap = new HashMap<>();

    public List<TabBean> getTitles() {
        return titles;
    }

    public void setTitles(List<TabBean> titles) {
        this.titles = titles;
    }

    public TodoTitleAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TodoTitleAdapter adapter) {
        this.adapter = adapter;
    }

    public WorkbenchAdapter getWorkbenchAdapter() {
        return workbenchAdapter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("dbg", "cw onHiddenChanged=" + hidden);
        if (!hidden) {
            CommonListBeanReq req = new CommonListBeanReq();
            List<Object> list = new ArrayList<>();
            CommonListBeanReq.SuitFunctionBean bean = new CommonListBeanReq.SuitFunctionBean();
            if (todoListJumpType == 0) {
                HomeRedPointUtil.query(this);
            } else if (todoListJumpType == 1) {
                bean.setField("suitFunctionCode");
                bean.setData("myToDoOrder_1003");
                list.add(bean);
                req.setRules(list);
                NewRedPointUtil.query(this, req, 3);
            } else if (todoListJumpType == 2) {
                bean.setField("suitFunctionCode");
                bean.setData("myToDoOrder");
                list.add(bean);
                req.setRules(list);
                NewRedPointUtil.query(this, req, 4);
            }
        }
    }

    /**
     * Triples of root key, menu key and view, built by initMyViewList and scanned by
     * setViewVisible.
     */
    private List<NgAndViewBean>                               viewList;
    private List<TabBean> titles = new ArrayList<>();
    /**
     * Drag bounds computed on ACTION_MOVE and reused on ACTION_UP to pin the button's final
     * margins.
     */
    private int                                      left;
    private int                                      right;
    private int                                      top;
    private int                                      bottom;
    /**
     * Size of the tools button, read in a posted runnable because a view reports zero size before
     * it has been laid out.
     */
    private int                                      width;
    private int                                      height;
    private Map<String, RelativeLayout>              map;

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_cw_home, container, "");
        initMyViewList();
        init();
        getWorkbenchList();
        if (todoListJumpType == 2) {
            long tokenReqTime = SharePreferenceUtils.getlong(mContext, "userCenterTokenReqTime");
            long curTime = System.currentTimeMillis();
            // Refreshes after six hours. A token fetched 7 hours ago gives 25200 seconds, which is
            // at least 21600, so a new token is requested. At 5 hours (18000 seconds) the stored
            // token is reused.
            boolean getNewToken = (curTime - tokenReqTime) / 1000 >= 6 * 3600;
            if (Judge.isEmpty2(SharePreferenceUtils.getString(mContext, "UserCenterToken")) || getNewToken) {
                // Role menu items are fetched only after the token call reports success. On
                // failure the progress dialog is closed instead.
                getUserInfo("车务 ", success -> {
                    if (success) getRolesMenuItems();
                    else dismissProgressDialog();
                });
            } else {
                getRolesMenuItems();
            }
        }
        // The tools button is hidden here, after init has already wired its touch and long-click
        // handlers.
        btnCwTools.setVisibility(View.GONE);
    }

    /**
     * 填充已存在的 view 列表
     */
    private void initMyViewList() {
        // Each entry links a menu key under a root key to a preset view. Keys 5 and 6 appear under
        // both roots and point to different views, so setViewVisible must match both parts of the
        // key.
        viewList = new ArrayList<NgAndViewBean>() {
            {
                add(new NgAndViewBean(CW_ROOT_NG_URL, "5", btnMyFinish)); //交易记录
                add(new NgAndViewBean(CW_ROOT_NG_URL, "14", btnMyFinishNew)); //新交易记录
                add(new NgAndViewBean(CW_ROOT_NG_URL, "6", btnMyArea)); //区域商圈
                add(new NgAndViewBean(CW_ROOT_NG_URL, "15", btnMyAreaNew)); //新区域商圈
                add(new NgAndViewBean(CW_ROOT_NG_URL, "5", btnMyFinish)); //交易记录
                add(new NgAndViewBean(CW_ROOT_NG_URL, "14", btnMyFinishNew)); //新交易记录

                add(new NgAndViewBean(CW_ROOT_NG_URL, "8", rlYyRefuse)); //运营拒绝

                add(new NgAndViewBean(BASE_ROOT_NG_URL, "5", btnMyFinishCommon)); //交易查询
                add(new NgAndViewBean(BASE_ROOT_NG_URL, "6", btnMyAreaCommon)); //区域商圈
            }
        };
        /**
         * 先都设为隐藏
         */
        for (NgAndViewBean bean : viewList) {
            bean.getView().setVisibility(View.GONE);
        }
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuList = bundle.getParcelableArrayList("cwMenuList");
        }
        workbenchMap = new HashMap<>();
        for (HomePageMenuBean.ProviderMenuDTO dto : menuList) {
            switch (dto.getShowType()) {
                case 1:
                    for (HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO dto1 : dto.getChildMenu()) {
                        TabBean bean = new TabBean();
                        bean.setTitle(dto1.getMenuName());
                        titles.add(bean);
                        // Overwritten for each child, so the last child of the last show-type-1
                        // menu decides the jump type for every tab. For example, children keyed 5
                        // then 14 under the first root give 0 then 1, leaving 1.
                        todoListJumpType = getTodoJumpType(dto.getRootMenuNgUrl(), dto1.getNgUrl());
                    }
                    break;
                case 2:
                    setViewVisible(dto);
                    break;
                case 3:
                    setWorkBenchInfo(dto.getChildMenu());
                    break;
            }
        }
        // Tabs sit in one row, because the span count equals the number of titles.
        if (titles.size() != 0) {
            adapter = new TodoTitleAdapter(getContext(), titles, R.layout.view_order_type);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), titles.size());
            rvTitle.setLayoutManager(layoutManager);
            rvTitle.setAdapter(adapter);
            adapter.setOnItemClickListener((view, position) -> {
                // Taps that CommonUtil reports as a fast double click are dropped, so only one
                // screen opens.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                if (todoListJumpType == 0) {
                    Intent intent = new Intent(getAct(), ServiceTodoActivity.class);
                    intent.putExtra("page", position);
                    startActivity(intent);
                } else if (todoListJumpType == 1) {
                    Intent intent1 = new Intent(getAct(), CwCommonActivity.class);
                    intent1.putExtra("page", position);
                    intent1.putExtra("pageType", "todo");
                    startActivity(intent1);
                } else if (todoListJumpType == 2) {
                    Intent intent1 = new Intent(getAct(), CsCommonActivity.class);
                    intent1.putExtra("page", position);
                    intent1.putExtra("pageType", "todo_common");
                    intent1.putExtra("serviceProviderCode", "1003");
                    startActivity(intent1);
                }
            });
        }

        // Counts are requested once here and again on every onResume.
        getWorkCount();
        btnCwTools.post(() -> {
            width = btnCwTools.getWidth();
            height = btnCwTools.getHeight();
        });
        // A long press arms dragging. isClick false tells ACTION_UP to keep the new position, and
        // canRemove true lets ACTION_MOVE relocate the button. Returning true consumes the long
        // click.
        btnCwTools.setOnLongClickListener(v -> {
            //获得系统服务
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            //震动70毫秒
            vibrator.vibrate(70);
            isClick = false;
            canRemove = true;
            return true;
        });
        // onTouch returns false, so the view's own click and long-click handling still run
        // alongside the drag logic.
        btnCwTools.setOnTouchListener(this::onTouch);
    }

    /**
     * Public, for callers outside the fragment that decide whether the refuse entry has pending
     * items.
     */
    public void setIvRefuseRedPoint(boolean show) {
        ivRefuseRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A null list leaves the earlier list, initially empty, in place.
     */
    private void setWorkBenchInfo(List<HomePageMenuBean.ProviderMenuDTO.ChildMenuDTO> workbenchList) {
        if (workbenchList == null) {
            return;
        }
        this.workbenchList = workbenchList;
    }

    /**
     * Reveals every viewList entry whose menu key and root key both equal the menu's. It then sets
     * the text of each direct TextView child to the menu name. Nested TextViews are not reached.
     */
    private void setViewVisible(HomePageMenuBean.ProviderMenuDTO dto) {
        for (NgAndViewBean bean : viewList) {
            if (TextUtils.equals(dto.getNgUrl(), bean.getNgUrl()) && TextUtils.equals(dto.getRootMenuNgUrl(), bean.getRootNgUrl())) {
                bean.getView().setVisibility(View.VISIBLE);
                if (bean.getView() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) bean.getView();
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View myView = viewGroup.getChildAt(i);
                        if (myView instanceof TextView) {
                            ((TextView) myView).setText(dto.getMenuName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the stored workbench menus into display items. When none result, the card is hidden
     * and no adapter or click listener is set.
     */
    private void getWorkbenchList() {
        List<WorkbenchListInfoUtil.WorkbenchInfoBean> workbenchListData = WorkbenchListInfoUtil.getWorkbenchListData(2, workbenchList);
        cvWorkbench.setVisibility(View.VISIBLE);
        if (workbenchListData.isEmpty()) {
            cvWorkbench.setVisibility(View.GONE);
            return;
        }
        workbenchAdapter = new WorkbenchAdapter(getContext(), workbenchListData, R.layout.item_workbench);
        FlowLayoutManager layoutManager = new FlowLayoutManager(getContext());
        rvWorkbench.setLayoutManager(layoutManager);
        rvWorkbench.setAdapter(workbenchAdapter);
        workbenchAdapter.setOnItemClickListener((view, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // Reads from the converted list captured when the adapter was built, so position
            // indexes the same items the adapter shows.
            WorkbenchListInfoUtil.WorkbenchInfoBean bean = workbenchListData.get(position);
            // An item without a target activity shows a not-yet-available toast instead of opening
            // anything. When a bundle is present, it is passed along.
            if (bean.getJumpActivity() == null) {
                ToastUtils.showToasts("此功能暂未上线");
            } else {
                if (bean.getBundle() == null) {
                    startActivity(bean.getJumpActivity());
                } else {
                    startActivity(bean.getJumpActivity(), bean.getBundle());
                }
            }
        });
    }

    /**
     * Posts the stored role ids together with the stored user-center token. The reply comes back
     * through onSuccess under POST_ROLES_MENU_ITEMS.
     */
    private void getRolesMenuItems() {
        String str = SharePreferenceUtils.getString(AppContext.getInstance(), "UserCenterToken");
        Map<String, String[]> map1 = new HashMap<>();
        String rolesListStr = SharePreferenceUtils.getString(mContext, "chewuRolesList", "");
        LogUtil.e("dbg cw [getRolesMenuItems] rolesListStr=" + rolesListStr);
        // The request is sent only when Judge.hasValue accepts the stored roles string. RoleIds is added
        // only when the parsed list passes the same check.
        if (Judge.hasValue(rolesListStr)) {
            List<String> rolesList = JsonUtils.json2list(rolesListStr, String.class);
            if (Judge.hasValue(rolesList)) {
                map1.put("RoleIds", rolesList.toArray(new String[0]));
            }
            httpDao.post("https://usercenter.example/api/membership/GetRolesMenuItems", str, "YOUR_APP_ID", map1, POST_ROLES_MENU_ITEMS);
        }
    }

    /**
     * Request code that onSuccess tests for. getWorkCount uses 0, so its reply falls to the other
     * branch.
     */
    private final int               POST_ROLES_MENU_ITEMS             = 68;
    @OnClick({R.id.ll_time_out, //超时待办
            R.id.rl_to_be_record,//待建档
            R.id.rl_btn_my_finish, //交易查询(老数据)
            R.id.rl_btn_my_area, //区域商圈(老数据)
            R.id.rl_btn_my_finish_new, //交易记录(新数据)
            R.id.rl_btn_my_area_new, //区域商圈(新数据)
            R.id.rl_btn_my_finish_common, //基础版交易查询(来自角色)
            R.id.rl_btn_my_area_common, //基础版区域商圈(来自角色)
            R.id.btn_cw_tools, //多功能
            R.id.ll_today_numb,//今日待办
            R.id.ll_tomorrow_numb, //明日待办
            R.id.tv_check,//查看
            R.id.rl_yy_refuse, //运营拒绝
            R.id.image_search, //查询
    })
    public void onClick(View v) {
        // Both intents and the title bundle are prepared before the double-click check. Each case
        // uses at most one of them.
        Intent intent = new Intent(getAct(), CwCommonActivity.class);
        Intent intent1 = new Intent(getAct(), CsCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getTitleInfo(v));

        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cw_tools:
                Bundle bundle1 = new Bundle();
                Intent intent2 = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                bundle1.putString("tag", "cw_batch_return");
                intent2.putExtras(bundle1);
                startActivity(intent2);
                break;
            case R.id.tv_check:
                if (todoListJumpType == 0) {
                    Intent intent3 = new Intent(getAct(), ServiceTodoActivity.class);
                    intent3.putExtra("page", 0);
                    startActivity(intent3);
                } else if (todoListJumpType == 1) {
                    intent.putExtra("page", 0);
                    intent.putExtra("pageType", "todo");
                    startActivity(intent);
                } else if (todoListJumpType == 2) {
                    intent1.putExtra("page", 0);
                    intent1.putExtra("pageType", "todo_common");
                    intent1.putExtra("serviceProviderCode", "1003");
                    startActivity(intent1);
                }
                break;
            case R.id.image_search:
                startActivity(CwGlobalOrderActivity.class);
                break;
            // The three counters pass 0, 1 or 2 as handleTime. These are the same codes that
            // onSuccess reads from getCompleteDate to fill the counters.
            case R.id.ll_time_out:
                transactJump(0);
                break;
            case R.id.ll_today_numb:
                transactJump(1);
                break;
            case R.id.ll_tomorrow_numb:
                transactJump(2);
                break;
            case R.id.rl_btn_my_area: //区域商圈
                startActivity(TrafficAreaActivity.class, bundle);
                break;
            case R.id.rl_btn_my_area_new: //区域商圈(新)
                intent.putExtra("page", 0);
                intent.putExtra("pageType", "area");
                startActivity(intent);
                break;
            case R.id.rl_btn_my_finish: //交易查询
                startActivity(TrafficFinishActivity.class, bundle);
                break;
            case R.id.rl_btn_my_finish_new: //交易记录
                intent.putExtra("page", 0);
                intent.putExtra("pageType", "transact");
                startActivity(intent);
                break;
            // Uses the first direct TextView child's text as the title. setViewVisible set that
            // text to the menu name when it revealed this view.
            case R.id.rl_btn_my_area_common: //区域商圈基础版
                intent1.putExtra("page", 0);
                intent1.putExtra("pageType", "area_common");
                intent1.putExtra("serviceProviderCode", "1003");
                //找出显示文字
                for (int i = 0; i < btnMyAreaCommon.getChildCount(); i++) {
                    View temp = btnMyAreaCommon.getChildAt(i);
                    if (temp instanceof TextView) {
                        intent1.putExtra("title", ((TextView) temp).getText());
                        break;
                    }
                }
                startActivity(intent1);
                break;
            case R.id.rl_btn_my_finish_common: //交易查询基础版
                intent1.putExtra("page", 0);
                intent1.putExtra("pageType", "transact_common");
                intent1.putExtra("serviceProviderCode", "1003");
                //找出显示文字
                for (int i = 0; i < btnMyFinishCommon.getChildCount(); i++) {
                    View temp = btnMyFinishCommon.getChildAt(i);
                    if (temp instanceof TextView) {
                        intent1.putExtra("title", ((TextView) temp).getText());
                        break;
                    }
                }
                startActivity(intent1);
                break;
            case R.id.rl_yy_refuse: //运营拒绝
                startActivity(OperationRefuseActivity.class, bundle);
                break;
            case R.id.rl_to_be_record: //待建档
                startActivity(TrafficToBeRecordActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonListBeanReq req = new CommonListBeanReq();
        List<Object> list = new ArrayList<>();
        CommonListBeanReq.SuitFunctionBean bean = new CommonListBeanReq.SuitFunctionBean();
        if (todoListJumpType == 0) {
            HomeRedPointUtil.query(this);
        } else if (todoListJumpType == 1) {
            bean.setField("suitFunctionCode");
            bean.setData("myToDoOrder_1003");
            list.add(bean);
            req.setRules(list);
            NewRedPointUtil.query(this, req, 3);
        } else if (todoListJumpType == 2) {
            bean.setField("suitFunctionCode");
            bean.setData("myToDoOrder");
            list.add(bean);
            req.setRules(list);
            NewRedPointUtil.query(this, req, 4);
        }
        getWorkCount();
    }

    /**
     * Requests processed-order counts for the stored username with request code 0. A missing
     * username is sent as an empty string.
     */
    private void getWorkCount() {
        String username = SharePreferenceUtils.getString(mContext, "myUsername", "");
        Map<String, String> map = new HashMap<>();
        map.put("userCode", username);
        httpDao.get("CarAgentOrder/GetUserProcessedOrderCount", map, 0);
    }

    @Override
    public void onErr(String err, int requestCode) {
        super.onErr(err, requestCode);
        dismissProgressDialog();
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        dismissProgressDialog();
        if (requestCode == POST_ROLES_MENU_ITEMS) {
            try {
                // Scans the Data array for the first object whose Name equals the fixed menu name
                // and stores that object as text under RolesMenuItemsCw. A missing array or no
                // match stores nothing, and malformed JSON is only printed.
                JSONArray jsonArray = new JSONObject(response).optJSONArray("Data");
                if (Judge.hasValue(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = (JSONObject) jsonArray.get(i);
                        if ("APP通用菜单".equals(js.optString("Name"))) {
                            LogUtil.log("dbg cw", "缓存APP通用菜单：" + js.toString());
                            SharePreferenceUtils.setString(mContext, "RolesMenuItemsCw", js.toString());
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Each item's completeDate selects the counter: 0 sets the timeout count, 1 today's
            // and 2 tomorrow's. Other values are skipped, and a later item with the same code
            // overwrites an earlier one.
            List<WorkCountBean> item = JsonUtils.json2list(response, WorkCountBean.class);
            if (item.size() > 0) {
                for (int i = 0; i < item.size(); i++) {
                    if ("0".equals(item.get(i).getCompleteDate())) {
                        String num = item.get(i).getNum();
                        tvTimeoutNumb.setText(num);
                    }
                    if ("1".equals(item.get(i).getCompleteDate())) {
                        String num = item.get(i).getNum();
                        tvTodayNumb.setText(num);
                    }
                    if ("2".equals(item.get(i).getCompleteDate())) {
                        String num = item.get(i).getNum();
                        tvTomorrowNumb.setText(num);
                    }
                }

            }
        }
    }

    /**
     * Set false by the long-press handler. While it is false, ACTION_UP writes layout params.
     */
    boolean isClick     = true; //判断长按,单击依据
    private boolean isFirst     = true; //判断是否是第一次触摸
    /**
     * Set true by the long-press handler and cleared on the next ACTION_UP.
     */
    boolean canRemove   = false; //是否能移动
    /**
     * Raw screen coordinates of the previous touch event, used to compute each move delta.
     */
    private float   lastX       = 0, lastY = 0;
    private int screenWidth = 0, screenHeight = 0; //屏幕的宽高

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * While dragging is armed, moves the view by the finger's raw delta, clamped inside
     * screenWidth by screenHeight. For example, with screenWidth 1080, a 150-wide button at left
     * 10 dragged by dx -30 gives left -20. That is clamped to left 0 and right 150.
     */
    public boolean onTouch(View v, MotionEvent event) {
        /**这里用来获取屏幕的布局大小 注意：在初始化时不可获取 */
        if (isFirst) {
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            // The height comes from the root layout rather than the display, so the lower bound is
            // the fragment's own area.
            screenHeight = rlRoot.getHeight();
            isFirst = false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();//获取触摸事件触摸位置的原始X坐标
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canRemove) {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    left = (int) (v.getLeft() + dx);
                    top = (int) (v.getTop() + dy);
                    right = (int) (v.getRight() + dx);
                    bottom = (int) (v.getBottom() + dy);
                    //限制在屏幕范围内
                    if (left < 0) {
                        left = 0;
                        right = v.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = screenWidth - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = v.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = screenHeight - v.getHeight();
                    }
                    // layout moves the view at once. lastX and lastY are then updated so the next
                    // delta is measured from this event.
                    v.layout(left, top, right, bottom);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                canRemove = false;
                if (!isClick) {
                    // Writing margins into fresh layout params keeps the dragged spot through the
                    // parent's next layout pass, which would otherwise reset a position set only
                    // through layout. bottom stays 0 until a move has happened, so without a drag
                    // the params keep zero margins.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.LayoutParams(width, height));
                    if (bottom > 0) { //使结束时不变为初始位置，直接定义
                        layoutParams.setMargins(left, top, 0, 0);
                    }
                    btnCwTools.setLayoutParams(layoutParams);
                }
                break;
        }
        return false;
    }

    private void transactJump(int timeType) {
        if (titles.isEmpty()) return;
        if (todoListJumpType == 0) {
            Intent intent = new Intent(getAct(), ServiceTodoActivity.class);
            intent.putExtra("page", 0);
            intent.putExtra("handleTime", timeType);
            startActivity(intent);
        } else if (todoListJumpType == 1) {
            Intent intent1 = new Intent(getAct(), CwCommonActivity.class);
            intent1.putExtra("page", 0);
            intent1.putExtra("handleTime", timeType);
            intent1.putExtra("pageType", "todo");
            startActivity(intent1);
        } else if (todoListJumpType == 2) {
            Intent intent1 = new Intent(getAct(), CsCommonActivity.class);
            intent1.putExtra("page", 0);
            intent1.putExtra("handleTime", timeType);
            intent1.putExtra("pageType", "todo_common");
            intent1.putExtra("serviceProviderCode", "1003");
            startActivity(intent1);
        }
    }

    /**
     * The list is cast to ArrayList for the bundle, so the caller must pass an ArrayList of
     * parcelable items or the cast throws ClassCastException.
     */
    public static CwHomeFragment getInstance(List<HomePageMenuBean.ProviderMenuDTO> menuList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cwMenuList", (ArrayList<? extends Parcelable>) menuList);
        CwHomeFragment fragment = new CwHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns 2 for any root other than CW_ROOT_NG_URL. Under that root, an empty or non-numeric
     * key gives 0, a number below 10 gives 0, and 10 or more gives 1. For example, 5 maps to 0, 14
     * to 1 and abc to 0.
     */
    private int getTodoJumpType(String rootUrl, String ngUrl) {
        // 1：车务待办（新）；0：车务待办（老）；2：基础版待办（来自角色）
        if (TextUtils.equals(rootUrl, CW_ROOT_NG_URL)) {
            if (TextUtils.isEmpty(ngUrl)) return 0;
            int url;
            try {
                url = Integer.parseInt(ngUrl);
            } catch (Exception e) {
                return 0;
            }
            if (url < 10) return 0;
            return 1;
        } else {
            return 2;
        }
    }
}
