/*
 * Shows one tab of a paged list of area work orders and lets the user act on each order.
 * getResponse builds a ServiceTodoListBeanReq from the current CwTodoEvent filters and this tab's
 * status rules, then posts it. onSuccess and onErr pick their branch by the request id each
 * httpDao call was tagged with. For the list request they fill datas, the footer and the empty or
 * error views; for a permission check they launch the stored webIntent or chain a withdraw or
 * cancel post, which ends in a page-1 refresh. Row and button taps open
 * TrafficWebOrderDetailActivity with a tag chosen from the order's workStatus. On a RESULT_OK
 * return the list reloads with a page size large enough to bring the tapped row back into view.
 */
package com.altetro.onecar.fragment.traffic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.traffic.TrafficAreaActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.traffic.AreaTodoAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.bean.GetUserByGroupBeanRtn;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.ServiceTodoListBeanReq;
import com.altetro.onecar.bean.event.CwTodoEvent;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.CwChangeAddressPopupWindow;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;
import com.altetro.onecar.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的区域待办列表
 */

public class AreaTodoListFragment extends BaseFragment {

    /**
     * Bound from the layout by ButterKnife; hidden while the error layout or the no-data state is
     * shown.
     */
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built over the same datas list, so rows added or cleared in datas appear once
     * notifyDataSetChanged runs.
     */
    private AreaTodoAdapter adapter;
    /**
     * Calls onLoadMore while scrolling; getResponse sets its hasMore flag back to true, and
     * onSuccess sets it to false when a page comes back empty or short.
     */
    private RecyclerViewScrollListener listener;
    /**
     * Built on a button tap but launched only after the ID_IS_HAS_PERMISSION_OTHER reply allows
     * it, so it must hold the tapped order's extras until that reply arrives.
     */
    private Intent webIntent;

    /**
     * Request ids passed to httpDao; onSuccess and onErr compare against them to tell which reply
     * arrived. ID_PEDING_IST tags the list request.
     */
    private final int ID_PEDING_IST = 1;
    /**
     * Request code for the detail screens; a RESULT_OK with this code triggers the
     * position-restoring reload in onActivityResult.
     */
    private final int ACT_WEB = 2;
    private final int ID_IS_HAS_PERMISSION_OTHER = 3;   //其他操作的权限校验
    private final int ID_IS_HAS_PERMISSION_WITHDRAW = 4;   //撤回时的权限校验
    private final int ID_IS_HAS_PERMISSION_CANCEL = 5;   //取消接单时的权限校验
    private final int ID_WITHDRAW = 6;   //申请撤回
    private final int ID_CANCEL = 7;   //申请取消接单
    private final int ID_USER_MSG = 8;   //获取用户信息
    /**
     * Tags the address-change post; 0x43 is 67, so it cannot clash with request ids 1 to 8.
     */
    private final static int EDIT_ORDER_ADDRESS_TAG = 0x43;     // 确认修改地点改派tag

    /**
     * Rows shown by the adapter; cleared when page 1 arrives and appended to for later pages.
     */
    List<CwTodoListBean.DataBean> datas = new ArrayList<>();
    /**
     * Tab index from the fragment arguments; it is the key into map and picks the filter branch in
     * getResponse. It stays 0 when no arguments are given.
     */
    private int applyStatus;
    private String sub;
    private String tabTitle;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    /**
     * Latest filter set from the host or from EventBus; while it is null, getResponse sends only
     * the tab rules.
     */
    private CwTodoEvent event;
    /**
     * 1-based page number. onLoadMore raises it, and onErr lowers it again when a page after the
     * first fails.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size. It only changes during a position-restoring reload and keeps that
     * value for later requests until the next such reload.
     */
    private int pageSize = 10;
    /**
     * Last visibility reported by setUserVisibleHint; onEvent reloads only while this is true.
     */
    private boolean isFragmentShow;
    /**
     * True from sending a list request until its reply or error; onLoadMore does nothing while it
     * is set, so pages are never requested twice.
     */
    private boolean isListLoading = false;
    /**
     * Tab index to the workStatus values sent as a filter. Tabs 1, 3 and 4 send an empty array,
     * and tab 2 sends only status 9.
     */
    private Map<Integer, int[]> map = new HashMap<>();
    //视图创建完成后才响应可见性变化
    private boolean isViewAdded = false;
    /**
     * Index of the row last tapped, or -1 before any tap; used to scroll back to that row after a
     * reload.
     */
    private int operatePosition = -1;
    private MenuPopWindow menuPopWindow;
    /**
     * Shared by the withdraw and cancel dialogs; each use sets its own title, subtitle and hint
     * before build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Sent with every permission check, withdraw and cancel call.
     */
    private String workflowItemCode = "CarAgent001";
    /**
     * Reason typed in the withdraw or cancel dialog, sent as the remark once the permission check
     * passes.
     */
    private String input;
    private View footView;
    private List<String> list = new ArrayList<>();
    private List<String> ruleGroupCodes = new ArrayList<>();
    /**
     * Request last built by getResponse; showNoData and setColor read its conditions when the
     * reply arrives.
     */
    private ServiceTodoListBeanReq bean;
    /**
     * Rebuilt from the "abnormal" filter whenever an event is present; for tab 0 an empty or null
     * value is replaced by the default 0, 1, 2.
     */
    List<Integer> appointStatus;
    /**
     * Id of the order a button acted on; check and the follow-up withdraw or cancel posts all send
     * it.
     */
    private String orderId;
    /**
     * Set by getResponse and cleared by onSuccess once the list has scrolled back to
     * operatePosition.
     */
    private boolean needScroll;
    /**
     * Host activity; its need-refresh-from-top flag decides whether a successful page jumps to the
     * first row.
     */
    private TrafficAreaActivity trafficAreaActivity;

    private TextView tvEmptyMsg;
    private ImageView ivEmpty;
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;

    private TextView tvReload;
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    /**
     * Warning dialog created lazily by showDialog and reused; it is set back to null after a
     * failure so it gets rebuilt.
     */
    private AlertDialog adSelect;

    /**
     * 在viewpager中监听Fragment 可见或被隐藏的方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isFragmentShow is recorded even before the view exists, so an event arriving later knows
        // whether to reload.
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        // Loads only after onCreateView has finished, because getResponse touches listener and
        // swipeRefreshLayout. pageIndex is reset to 1 only when the host is present.
        if (isViewAdded && isVisibleToUser) {
            if (trafficAreaActivity != null) {
                trafficAreaActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);
            HomeRedPointUtil.query(getAct());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it is already active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {


        // Inflates the list layout.
        View view = setView(R.layout.fragment_peding, container, "");
        sub = SharePreferenceUtils.getString(getActivity(), "sub");
        ruleGroupCodes.add("EHCFRule001");
        list.add("ZR01CU001");
        list.add("ZR01ZR001");
        // Assumes the host is a TrafficAreaActivity; the cast throws for any other activity type.
        trafficAreaActivity = ((TrafficAreaActivity) getActivity());
        // Inflated without attaching to the container, so it can be added to the adapter as a
        // footer when the last page is reached.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        //各tab对应的工单状态
        map.put(0, new int[]{3, 4, 5, 6, 12, 18,19});
        map.put(1, new int[]{});
        map.put(4, new int[]{});
        map.put(2, new int[]{9});
        map.put(3, new int[]{});

        init(view);
        // Set after init, so visibility changes from now on trigger a reload. init has already
        // sent the first request.
        isViewAdded = true;
        // Offline at creation: the error view replaces the list, although the request from init
        // was still sent.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }
    }

    /**
     * Wires the views and listeners, reads the tab arguments, seeds the filters from a
     * ServiceTodoActivity host and sends the first page request.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // Retry button runs a full page-1 refresh.
        tvReload.setOnClickListener(v -> onRefresh());

        Bundle arguments = getArguments();
        if (arguments != null) {
            applyStatus = arguments.getInt("applyStatus");
            tabTitle = arguments.getString("tabTitle");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);
        LogUtil.i("applyStatus : " + applyStatus);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new AreaTodoAdapter(getActivity(), datas, R.layout.item_manager_area_todo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        if (trafficAreaActivity != null) {
            trafficAreaActivity.setNeedRefreshFromTop(true);
        }
        FragmentActivity act = getActivity();
        // Only a ServiceTodoActivity host provides filters here. An empty map leaves event
        // untouched, so the request carries only the tab rules.
        if (act instanceof ServiceTodoActivity) {
            Map<String, Object> map = ((ServiceTodoActivity) act).getMap();
            if (map.size() > 0) {
                if (event == null) {
                    event = new CwTodoEvent(map);
                } else {
                    event.setMap(map);
                }
            }
        }
        getResponse(false);

        //点击item跳转订单详情页
        adapter.setOnItemClickListener((v, position) -> {
            // Ignores a second tap that comes too soon, so the detail screen does not open twice.
            if (CommonUtil.isFastDoubleClick()) {//防止订单详情页面多次弹出
                return;
            }
            operatePosition = position;
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // Order type "7102" opens the ETC detail page; every other type opens the general
            // management detail page.
            if (TextUtils.equals(datas.get(position).getOrderType(), "7102")) {
                //ETC
                bundle.putString("tag", "etc_detail");
            } else {
                bundle.putString("tag", "cw_manage_detail");
            }
            bundle.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);

        });

        // Footer buttons set operatePosition and orderId before any permission check, because the
        // check reply reads orderId and webIntent.
        adapter.setOnBtnClickListener((v, position) -> {
            //点击底部按钮事件
            //按钮快速点击不出现两次动作
            if (CommonUtil.isSameViewFastClick(v)) {
                return;
            }
            operatePosition = position;
            webIntent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            orderId = datas.get(position).getId();
            CwTodoListBean.DataBean bean = datas.get(position);
            int workStatus = bean.getWorkStatus();
            bundle.putString("orderId", datas.get(position).getId());
            // Main button by workStatus. Statuses 3–5 take the order after a permission check.
            // Status 6 submits after a check when signUpStatus is "1" and otherwise opens signing
            // directly. Statuses 9–11 open return and 12 opens modify, both without a check. Other
            // statuses build webIntent but launch nothing.
            if (v.getId() == R.id.tv_main_button) {
                switch (workStatus) {
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "cw_take_order");
                        webIntent.putExtras(bundle);
                        check(ID_IS_HAS_PERMISSION_OTHER);
                        break;
                    case 6:
                        if (TextUtils.equals("1", bean.getSignUpStatus())) {
                            bundle.putString("tag", "cw_submit");
                            webIntent.putExtras(bundle);
                            check(ID_IS_HAS_PERMISSION_OTHER);
                        } else {
                            bundle.putString("tag", "cw_sign");
                            webIntent.putExtras(bundle);
                            startActivityForResult(webIntent, ACT_WEB);
                        }
                        break;
                    case 9:
                    case 10:
                    case 11:
                        bundle.putString("tag", "cw_return");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 12:
                        bundle.putString("tag", "cw_modify");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                }
            } else if (v.getId() == R.id.tv_submain_button) {
                // Secondary button: statuses 3 and 5 dispatch after a check, 6 opens the receipt
                // page, and 11 asks for a withdraw reason. Other statuses do nothing.
                switch (workStatus) {
                    case 3:
                    case 5:
                        bundle.putString("tag", "cw_dispatch");
                        webIntent.putExtras(bundle);
                        // Request id 3 equals ID_IS_HAS_PERMISSION_OTHER, so the reply takes that
                        // branch and launches webIntent if allowed.
                        check(3);
                        break;
                    case 6:
                        bundle.putString("tag", "cw_receipt");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 11:
                        // Withdraw needs a non-empty reason. An empty one shows a toast and keeps
                        // the dialog open; otherwise the reason is stored and the permission check
                        // runs.
                        inputDialogBuilder.addTitle("撤回")
                                .addSubtitle("若确定要撤回重新处理，请填写原因")
                                .addHint("请输入撤回原因")
                                .build(getActivity())
                                .addListener(new DialogListener() {
                                    @Override
                                    public void onLeftClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(Dialog dialog, String inputText) {
                                        if (TextUtils.isEmpty(inputText)) {
                                            ToastUtils.showToasts("请输入撤回原因");
                                        } else {
                                            input = inputText;
                                            dialog.dismiss();
                                            //撤回，校验权限
                                            check(ID_IS_HAS_PERMISSION_WITHDRAW);
                                        }
                                    }
                                }).show();
                        break;
                }

            } else if (v.getId() == R.id.tv_assign_button) {
                // Assigning opens its page directly, without a permission check.
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("tag", "cw_assigned");
                bundle1.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle1);
                startActivityForResult(intent, ACT_WEB);
            } else if (v.getId() == R.id.tv_abnormal_button) {//反馈异常
                // Started without a result, so returning from the abnormal-feedback page does not
                // reload the list.
                Intent intent = new Intent(getAct(), TrafficWebOrderDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("tag", "cw_abnormal");
                bundle1.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle1);
                startActivity(intent);
            } else if(v.getId() == R.id.tv_change_address_button) {//改地点
                showChangeAddressPop(datas.get(position));
            } else if (v.getId() == R.id.iv_menu) {//弹出取消接单，指派任务等信息框
                // "取消接单" (cancel acceptance) appears only for workStatus 6; "指派" (assign) is
                // always offered.
                List<String> list = new ArrayList<>();
                if (workStatus == 6) {
                    list.add("取消接单");
                }
                list.add("指派");
                showMenus(list, position, v);
            } else if (v.getId() == R.id.ll_didian) {
                // Joins province, city, area and street into one string for the navigation helper.
                String didian = bean.getProName() + bean.getCityName() + bean.getAreaName() + bean.getAddress();
                if (!TextUtils.isEmpty(didian)){
                    NavigationUtils.getInstance().startNavigation(getActivity(),didian);
                }
            }
        });
        // Scrolls smoothly back to the first row.
        ivToTop.setOnClickListener(view2 -> mRecyclerView.smoothScrollToPosition(0));
        // Shows the back-to-top button once the last fully visible row is at position 3 or later,
        // checked when the scroll state changes. For example, with rows 0–4 fully visible the
        // button shows. With no fully visible row the position is -1 and the button hides.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItem = 0;
                //获取最后一个完全显示的itemPosition
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if (mLayoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition();
                }
                if (firstVisibleItem >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks the workflow runtime about orderId. The reply comes back under requestId, which decides
     * what onSuccess does next. The progress dialog opened here is closed by the OTHER branch, by
     * a denial, or by the list reply after a successful withdraw or cancel.
     */
    private void check(int requestId) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("targetEntityId", orderId);
        params.put("workflowItemCode", workflowItemCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", params, requestId);
    }

    /**
     * Swaps the list for the network-error image and message.
     */
    public void showNetErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    /**
     * Swaps the list for the data-error image and message.
     */
    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    /**
     * Shows the list again.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the order type of the row at operatePosition, so a row must have been tapped and still
     * exist. A null type is looked up as "".
     */
    private String getOrderTypeCode() {
        String orderType = datas.get(operatePosition).getOrderType();
        if (orderType == null) {
            orderType = "";
        }
        return OrderTypeUtil.getCode(orderType);
    }

    /**
     * 获取待办事项列表
     *
     * @param needScroll
     */
    private void getResponse(boolean needScroll) {
        // A new request may return more pages; only a short or empty reply turns this off again.
        listener.setHasMore(true);
        isListLoading = true;
        this.needScroll = needScroll;
        swipeRefreshLayout.setRefreshing(true);
        bean = new ServiceTodoListBeanReq();
        if (event != null) {
            Map<String, Object> map1 = event.getMap();
            // Each text filter becomes "" when absent; the casts expect String values and throw on
            // any other type.
            String plateorVinNumber = map1.get("plateorvinNumber") == null ? "" : (String) map1.get("plateorvinNumber");    //车牌或车架号
            String appCode = map1.get("workOrderNo") == null ? "" : (String) map1.get("workOrderNo");                  //工单编号
            String subjectName = map1.get("serviceObject") == null ? "" : (String) map1.get("serviceObject");          //服务对象
            String startTime = map1.get("toDoorDateStart") == null ? "" : (String) map1.get("toDoorDateStart");         //预约时间/送车时间  最小
            String endTime = map1.get("toDoorDateEnd") == null ? "" : (String) map1.get("toDoorDateEnd");               //预约时间/送车时间  最大
            String provinceCode = map1.get("provinceCode") == null ? "" : (String) map1.get("provinceCode");            //省
            String cityCode = map1.get("cityCode") == null ? "" : (String) map1.get("cityCode");                        //市
            String areaCode = map1.get("areaCode") == null ? "" : (String) map1.get("areaCode");                        //区
            String customerName = map1.get("customerName") == null ? "" : (String) map1.get("customerName");            //客户名称
            String linkMan = map1.get("contact") == null ? "" : (String) map1.get("contact");                           //联系人
            String subCompanyName = map1.get("subsidiary") == null ? "" : (String) map1.get("subsidiary");              //挂靠子公司机构
            String plateNumber = map1.get("plateNumber") == null ? "" : (String) map1.get("plateNumber");               //车牌号
            String vinNumber = map1.get("vin") == null ? "" : (String) map1.get("vin");                                 //车架号
            String userName = map1.get("carOwner") == null ? "" : (String) map1.get("carOwner");                        //车主姓名
            String mortgagee = map1.get("mortgagee") == null ? "" : (String) map1.get("mortgagee");                     //抵押权人
            String vhsAppCode = map1.get("applyNumber") == null ? "" : (String) map1.get("applyNumber");                //申请编号
            String abnormal = map1.get("abnormal") == null ? "" : (String) map1.get("abnormal");                        //反馈异常
            String address = map1.get("dmvName") == null ? "" : (String) map1.get("dmvName");                           //车管所
            String workOrderStatus = map1.get("orderStatus") == null ? "" : (String) map1.get("orderStatus");           //工单状态
            String customerType = map1.get("customerType") == null ? "" : (String) map1.get("customerType");            //客户类型
            // The Integer filters stay null when absent and are passed on as null.
            Integer suspendStatus = (Integer) map1.get("isPause");

            Integer sortType = (Integer) map1.get("sortType");
            Integer handleTime = (Integer) map1.get("handleTime");
            List typeList = map1.get("typeList") == null ? new ArrayList() : (List) map1.get("typeList");  //业务类型
            Integer orderStatus = (Integer) map1.get("receiptState");
            // Maps the abnormal-feedback filter: "未反馈" (no feedback) to -1, "改约" (rescheduled) to
            // 1 and "等通知" (awaiting notice) to 2. Any other value leaves the list empty.
            appointStatus = new ArrayList<>();
            if (TextUtils.equals("未反馈", abnormal)) {
                appointStatus.add(-1);
            } else if (TextUtils.equals("改约", abnormal)) {
                appointStatus.add(1);
            } else if (TextUtils.equals("等通知", abnormal)) {
                appointStatus.add(2);
            }
            bean.setPlateorVinNumberorCarUser(plateorVinNumber);
            bean.setAppCode(appCode);
            bean.setSubjectName(subjectName);
            bean.setRequireTimeMin(startTime);
            bean.setRequireTimeMax(endTime);
            bean.setProCode(provinceCode);
            bean.setCityCode(cityCode);
            bean.setAreaCode(areaCode);
            bean.setCustomerName(customerName);
            bean.setLinkMan(linkMan);
            bean.setSubCompanyName(subCompanyName);
            bean.setPlateNumber(plateNumber);
            bean.setVinNumber(vinNumber);
            bean.setUserName(userName);
            bean.setMortgagee(mortgagee);
            bean.setVhsAppCode(vhsAppCode);
            bean.setAppointStatus(appointStatus);
            bean.setSubjectCodes(typeList);
            bean.setAddress(address);
            bean.setWorkOrderStatus(workOrderStatus);
            bean.setSuspendStatus(suspendStatus);
            bean.setSortType(sortType);
            bean.setHandleTime(handleTime);
            bean.setCustomerType(customerType);
            bean = getReceiptData(orderStatus, bean);
        }
        // Status filter for this tab; a tab index that is not a key of map sends null.
        bean.setWorkStatusList(map.get(applyStatus));
        // Tab rules: tab 0 defaults appointStatus to 0, 1, 2 when no abnormal filter is set; tab 1
        // sets ifCheckOrder to 1; tab 2 sets a completion-time range using day offsets -60 and 0;
        // tab 4 sets listType 5; every other tab uses the same range plus listType 4.
        if (this.applyStatus == 0) {
            if (appointStatus == null || appointStatus.isEmpty()) {
                bean.setAppointStatus(new ArrayList<Integer>() {
                    {
                        add(0);
                        add(1);
                        add(2);
                    }
                });
            }
        } else if (this.applyStatus == 1) {
            bean.setIfCheckOrder(1);
        } else if (this.applyStatus == 2) {
            Date date = new Date();
            bean.setCompleteTimeMin(DataUtils.delDateDay(date, -60));
            bean.setCompleteTimeMax(DataUtils.delDateDay(date, 0));
        } else if(this.applyStatus == 4){
            bean.setListType(5);
        } else {
            Date date = new Date();
            bean.setCompleteTimeMin(DataUtils.delDateDay(date, -60));
            bean.setCompleteTimeMax(DataUtils.delDateDay(date, 0));
            bean.setListType(4);
        }
        bean.setDoneType(0);
        ServiceTodoListBeanReq.PagingBean pag = new ServiceTodoListBeanReq.PagingBean();
        // Paging request with total counting turned off.
        pag.setNoCount(true);
        pag.setPageIndex(pageIndex);
        // For a position-restoring reload the page must reach the tapped row. With operatePosition
        // 14, pageSize becomes 15, so row 14 comes back in page 1. Any position below 10 uses 10.
        if (this.needScroll) {
            if (operatePosition < 10) {
                pageSize = 10;
            } else {
                pageSize = operatePosition + 1;
            }
        }
        pag.setPageSize(pageSize);
        bean.setPaging(pag);
        httpDao.post("VehicleOrder/GetAreaOrderList", bean, ID_PEDING_IST);
        // Runs after the request is built, because setColor reads its conditions.
        setColor();


    }

    /**
     * 高级筛选和任务类型反色
     */
    private void setColor() {
        // Highlights the host's type and advanced-filter buttons. With no event at all, nothing is
        // changed.
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                trafficAreaActivity.setOrderTypeColor(false);
                trafficAreaActivity.setAdvancedScreenColor(false);
            } else {
                Object typeList = map.get("typeList");
                // The type button is highlighted only for a non-empty typeList; the advanced
                // button follows whether the built request has any conditions.
                if (typeList != null && !((List) typeList).isEmpty()) {
                    trafficAreaActivity.setOrderTypeColor(true);
                } else {
                    trafficAreaActivity.setOrderTypeColor(false);
                }
                if (bean.isConditionsEmpty()) {
                    trafficAreaActivity.setAdvancedScreenColor(false);
                } else {
                    trafficAreaActivity.setAdvancedScreenColor(true);
                }
            }
        }
    }

    /**
     * Builds a fresh popup for each tap. Selecting an item uses the captured position, not
     * operatePosition.
     */
    private void showMenus(List<String> list, final int position, View v) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), list, item -> {
            if (TextUtils.equals("指派", item)) {
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("tag", "cw_assigned");
                bundle1.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle1);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("取消接单", item)) {
                // Cancel acceptance needs a non-empty reason; with one, the reason is stored and
                // the cancel permission check runs.
                inputDialogBuilder.addTitle("取消接单")
                        .addSubtitle("若确定取消接单，请填写原因")
                        .addHint("请输入取消接单原因")
                        .build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog dialog, String inputText) {
                                if (TextUtils.isEmpty(inputText)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                } else {
                                    dialog.dismiss();
                                    input = inputText;
                                    //取消接单，校验权限
                                    check(ID_IS_HAS_PERMISSION_CANCEL);
                                }
                            }
                        }).show();
            }

        });
        menuPopWindow.showAtDropDownRight(v);
    }

    @Override
    public void onSuccess(String data, int id) {
        // Every reply stops the pull-to-refresh spinner, whichever request it answers.
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == id) {
            dismissProgressDialog();
            hideErrorView();
            isListLoading = false;
            CwTodoListBean bean = JsonUtils.json2Class(data, CwTodoListBean.class);
            // An empty or unreadable page shows the empty state only on page 1; on later pages the
            // rows already loaded stay. The footer is added at most once.
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                if (pageIndex == 1) {
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
                return;
            } else {
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Page 1 replaces the rows; later pages append to them.
                if (pageIndex == 1) {
                    datas.clear();
                }
                datas.addAll(bean.getData());
                // A page shorter than pageSize ends paging, for example 7 rows of 10. A full page
                // removes any footer, since more may follow.
                if (bean.getData().size() < pageSize) {
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }
                } else {
                    if (adapter.getFootersCount() > 0) {
                        adapter.removeFootView(0);
                    }
                }
                // Jumps to the top only when the host asked for it, which onLoadMore and the
                // action-success branches turn off.
                if (trafficAreaActivity != null && trafficAreaActivity.isNeedRefreshFromTop()) {
                    if (datas.size() > 0) {
                        mRecyclerView.scrollToPosition(0);
                    }
                }
                if (needScroll) {
                    needScroll = false;
                    // The restored row may no longer exist. For example, with operatePosition 12
                    // and only 9 rows left, the list scrolls to row 8 instead.
                    if (operatePosition >= datas.size()) {
                        //防止删除数据后刷新界面越界
                        mRecyclerView.scrollToPosition(datas.size() - 1);
                    } else {
                        mRecyclerView.scrollToPosition(operatePosition);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (ID_IS_HAS_PERMISSION_OTHER == id) {
            dismissProgressDialog();
            IsHasPermissionBeanRtn permissionBeanRtn = JsonUtils.json2Class(data, IsHasPermissionBeanRtn.class);
            // Launches the intent stored when the button was tapped, only if the server allows
            // this user to act.
            if (permissionBeanRtn.isIsAllowUserAuit()) {
                startActivityForResult(webIntent, ACT_WEB);
            } else {
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_IS_HAS_PERMISSION_WITHDRAW == id) {
            IsHasPermissionBeanRtn permissionBeanRtn = JsonUtils.json2Class(data, IsHasPermissionBeanRtn.class);
            // When allowed, the withdraw is posted and the progress dialog stays open until the
            // refreshed list arrives. It sends the login name from "name", the display name from
            // "myUsername" and the typed reason.
            if (permissionBeanRtn.isIsAllowUserAuit()) {
                Map params = new HashMap<>();
                params.put("workflowItemCode", workflowItemCode);
                params.put("targetEntityId", orderId);
                params.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                params.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                params.put("remark", input);
                httpDao.post("CarAgentOrder/WithdrawRecord", params, ID_WITHDRAW);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_IS_HAS_PERMISSION_CANCEL == id) {
            IsHasPermissionBeanRtn permissionBeanRtn = JsonUtils.json2Class(data, IsHasPermissionBeanRtn.class);
            // When allowed, the cancel is posted as an audit. The actor id and origin name come
            // from the current actor, and statusCode from the first handling status of type
            // "DECLINED"; if there is none, statusCode is left out. The step node code comes from
            // the current step.
            if (permissionBeanRtn.isIsAllowUserAuit()) {
                Map params = new HashMap<>();
                params.put("workflowItemCode", workflowItemCode);
                params.put("targetEntityId", orderId);
                params.put("runtimeActorId", permissionBeanRtn.getCurrentActor().getId());
                params.put("originName", permissionBeanRtn.getCurrentActor().getOriginName());
                params.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));//申请人ID
                if (permissionBeanRtn.getHandlingStatuses() != null && !permissionBeanRtn.getHandlingStatuses().isEmpty()) {
                    for (IsHasPermissionBeanRtn.HandlingStatusesBean bean : permissionBeanRtn.getHandlingStatuses()) {
                        if (TextUtils.equals(bean.getHandlingStatusType(), "DECLINED")) {
                            params.put("statusCode", bean.getCode());
                            break;
                        }
                    }
                }
                params.put("remark", input);
                params.put("stepNodeCode", permissionBeanRtn.getCurrentStep().getWorkflowNodeCode());

                httpDao.post("WorkflowRuntime/Audit", params, ID_CANCEL);

            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_WITHDRAW == id) {
            // After a withdraw, the list reloads from page 1 without being forced to the top.
            ToastUtils.showToasts("撤回成功");
            if (trafficAreaActivity != null) {
                trafficAreaActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (ID_CANCEL == id) {
            ToastUtils.showToasts("取消接单成功");
            if (trafficAreaActivity != null) {
                trafficAreaActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (ID_USER_MSG == id) {
            // Requires both a delivery address and a phone number before running the permission
            // check; otherwise the dialog prompts the user to complete them.
            GetUserByGroupBeanRtn rtn = JsonUtils.json2Class(data, GetUserByGroupBeanRtn.class);
            if (rtn != null && rtn.getUserExpressInfo() != null && !TextUtils.isEmpty(rtn.getUserExpressInfo().getAddress())
                    && rtn.getUserDetail() != null && !TextUtils.isEmpty(rtn.getUserDetail().getUserTel())) {
                // 用户信息完整，继续校验权限
                check(ID_IS_HAS_PERMISSION_OTHER);
            } else {
                dismissProgressDialog();
                // 用户信息不完整，弹框提示完善信息
                showDialog();
            }
        } else if (EDIT_ORDER_ADDRESS_TAG  == id) {
            // After the address change, the list reloads from page 1 without jumping to the top.
            dismissProgressDialog();
            ToastUtils.showToasts("地点改派成功");
            if (trafficAreaActivity != null) {
                trafficAreaActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        }
    }

    /**
     * With no conditions, no vehicle search and no subject codes, an empty result means the user
     * has no area, so the no-role image shows. Otherwise it is a search miss, and any tab other
     * than "全部" (all) also suggests switching to it. This needs bean, which getResponse sets
     * before any reply.
     */
    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        //没权限
        if (bean.isConditionsEmpty() && TextUtils.isEmpty(bean.getPlateorVinNumberorCarUser())
                && (bean.getSubjectCodes() == null || bean.getSubjectCodes().isEmpty())) {
            ivEmpty.setImageResource(R.mipmap.no_role_data);
            tvEmptyMsg.setText("暂无负责的区域，到别处转转吧~");
        } else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            if (TextUtils.equals("全部", tabTitle)) {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            } else {
                tvEmptyMsg.setLineSpacing(0, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");

            }
        }
    }

    /**
     * Runs on the main thread. Every tab stores the new filters and resets to page 1, but only the
     * visible tab reloads now; hidden tabs use the filters when they become visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CwTodoEvent event) {
        this.event = event;
        pageIndex = 1;
        if (isFragmentShow) {
            getResponse(false);
            HomeRedPointUtil.query(getAct());
        }
    }

    @Override
    public void onErr(String data, int id) {
        // Any failure stops the spinner; only a list failure clears the loading flag.
        swipeRefreshLayout.setRefreshing(false);
        if (id == ID_PEDING_IST) {
            isListLoading = false;
        }
        // A page-1 list failure shows the network error when offline. A reply containing the
        // area-info failure text shows the empty state and returns without the base handler.
        // Anything else shows the data error.
        if (id == ID_PEDING_IST && pageIndex == 1) {
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else if (data.contains("获取用户区域信息失败")) {
                dismissProgressDialog();
                showNoData();
                return;
            } else {
                showDataErrorView();
            }
        } else if (id == ID_PEDING_IST) {
            // A failed later page steps pageIndex back, so the next load-more asks for the same
            // page again.
            pageIndex--;
        }
        super.onErr(data, id);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1 without changing the host's top-refresh flag, so whether the list jumps to
     * the top depends on the last value set.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Ignored while a request is pending. The host flag is turned off so appended rows do not pull
     * the list back to the top.
     */
    private void onLoadMore() {
        if (isListLoading) {//请求数据未回来
            return;
        }
        if (trafficAreaActivity != null) {
            trafficAreaActivity.setNeedRefreshFromTop(false);
        }
        pageIndex++;
        getResponse(false);
    }

    /**
     * Only a RESULT_OK from the detail screens reloads. getResponse(true) enlarges the page so the
     * tapped row can be scrolled back into view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            pageIndex = 1;
            listener.setHasMore(true);
            isListLoading = true;
            showProgressDialog();
            getResponse(true);
        }
    }

    // 展示设置信息弹框
    public void showDialog() {
        // The dialog and its views are created once and reused; the click listeners are set again
        // on every call.
        try {
            if (adSelect == null) {
                adSelect = new AlertDialog.Builder(getContext()).create();
            }
            if (adSelectView == null) {
                adSelectView = View.inflate(getContext(), R.layout.dialog_warn, null);
            }
            if (tvContainer == null) {
                tvContainer = adSelectView.findViewById(R.id.tv_container);
            }
            if (tvConfirm == null) {
                tvConfirm = adSelectView.findViewById(R.id.tv_confirm);
            }
            if (tvCancel == null) {
                tvCancel = adSelectView.findViewById(R.id.tv_cancel);
            }
            tvContainer.setText("你的电话/收件信息不完整\n是否去个人信息中修改");
            tvCancel.setOnClickListener(view -> adSelect.dismiss());
            tvConfirm.setOnClickListener(view -> {
                adSelect.dismiss();
                // 修改信息跳转页面
                startActivity(UpdatePhoneActivity.class);
            });
            // Shown before its window is adjusted. The width is then set to 70% of the display,
            // for example 756 pixels on a 1080-pixel screen.
            adSelect.show();
            Window dialogWindow = adSelect.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                Display d = getAct().getWindowManager().getDefaultDisplay();
                lp.width = (int) (d.getWidth() * 0.7);
                dialogWindow.setAttributes(lp);
            }
            adSelect.setContentView(adSelectView);
            //在view的标签外点击弹窗不消失
            adSelect.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            // Any failure dismisses and drops the dialog so the next call builds it again; the
            // inflated view stays cached.
            if (adSelect != null) {
                adSelect.dismiss();
                adSelect = null;
            }
            e.printStackTrace();
        }
    }
    /**
     * Filled lazily by showDialog and kept for later calls.
     */
    private View adSelectView;
    private TextView tvContainer;
    private TextView tvConfirm;
    private TextView tvCancel;
    /**
     * Created on first use; its change listener is fixed at creation.
     */
    CwChangeAddressPopupWindow pop;//修改地点弹窗

    /**
     * Reuses one popup and gives it the tapped row before showing it at the bottom.
     */
    private void showChangeAddressPop(CwTodoListBean.DataBean dataBean){
        if (pop == null) {
            pop = new CwChangeAddressPopupWindow(getContext(), this::addChangeAddressListener);
        }
        pop.setDataBean(dataBean);
        pop.setPopupGravity(Gravity.BOTTOM);
        pop.showPopupWindow();
    }

    /**
     * Receives the popup's fields and posts them as-is; the reply arrives under
     * EDIT_ORDER_ADDRESS_TAG.
     */
    private void addChangeAddressListener(Map<String, String> map) {
        showProgressDialog();
        httpDao.post("https://serviceorder-api.example/api/CarAgentOrder/EditOrderAddress", map, EDIT_ORDER_ADDRESS_TAG);
    }
}
