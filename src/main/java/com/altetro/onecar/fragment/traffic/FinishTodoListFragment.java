/*
 * Shows one tab of processed vehicle service orders inside TrafficFinishActivity as a paged,
 * pull-to-refresh list, and sends the buttons on each row to the web order-detail screen.
 * getResponse builds a ServiceTodoListBeanReq from the filter map held in a CwTodoEvent plus this
 * tab's applyStatus, posts it through httpDao with a numeric tag, and onSuccess or onErr branch on
 * that tag. Some row actions first call check, which asks the workflow runtime for permission. Its
 * reply then launches the prepared webIntent or posts a withdraw or cancel request, so orderId,
 * webIntent and input must already be set when check runs. Successful actions and OK results from
 * the detail screen reload page 1.
 */
package com.altetro.onecar.fragment.traffic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.traffic.TrafficFinishActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.traffic.FinishTodoAdapter;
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
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.altetro.onecar.view.SafeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class FinishTodoListFragment extends BaseFragment {
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;//列表
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;//回到顶部
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;//刷新布局
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;//空数据提示布局

    /**
     * Mirrors the last value passed to setUserVisibleHint; onEvent reloads only while this is
     * true, so a hidden tab waits until it becomes visible.
     */
    private boolean isFragmentShow;

    //错误页面
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;

    /**
     * Shares the datas list by reference, so onSuccess changes datas in place and then calls
     * notifyDataSetChanged.
     */
    private FinishTodoAdapter adapter;

    /**
     * Set from getActivity in onCreateView; it receives the scroll-to-top flag and the
     * filter-button colours, and several callers check it for null.
     */
    private TrafficFinishActivity trafficFinishActivity;

    /**
     * Id of the row whose button was tapped last; check and the withdraw and cancel requests read
     * it after the network round trip, so it must be set before check is called.
     */
    private String orderId;
    private ServiceTodoListBeanReq bean;
    /**
     * input holds the reason typed into the withdraw or cancel dialog until the permission reply
     * arrives and the reason is sent as the remark.
     */
    private String sub, input;
    /**
     * Built and loaded with the detail tag when a row button is tapped, but for permission-gated
     * actions it is only started once the ID_IS_HAS_PERMISSION_OTHER reply allows it.
     */
    private Intent webIntent;
    /**
     * Current filter conditions; it is filled from the host activity in init and replaced by each
     * CwTodoEvent, and getResponse reads its map on every request.
     */
    private CwTodoEvent event;
    /**
     * The warning dialog and its views are created lazily by showDialog and reused on later calls.
     */
    private AlertDialog adSelect;
    private View adSelectView;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvContainer;

    //页面tag
    private int applyStatus;
    private String tabTitle;

    /**
     * Sent as the order type on every tab except applyStatus 2.
     */
    private static final String COMMISSION_ORDER_TYPE = "7101";

    /**
     * These ids are request tags: each httpDao call passes one, and onSuccess and onErr use it to
     * tell which request answered.
     */
    private final int ID_PEDING_IST = 1;//列表
    private final int ACT_WEB = 2;//打开工单详情页面
    private final int ID_IS_HAS_PERMISSION_OTHER = 3;//其他det权限拦截
    private final int ID_IS_HAS_PERMISSION_WITHDRAW = 4;//退接单det权限拦截
    private final int ID_IS_HAS_PERMISSION_CANCEL = 5;//取消接单det权限拦截
    private final int ID_WITHDRAW = 6;//退接单接口
    private final int ID_CANCEL = 7;//取消接单接口
    private final int ID_USER_MSG = 8;//根据用户工号获取用户信息（手机号，地址）

    /**
     * Backing list for the adapter; page 1 replaces its contents and later pages append to it.
     */
    private List<CwTodoListBean.DataBean> datas = new ArrayList<>();
    /**
     * 1-based page number; onLoadMore increments it before the request, and onErr steps it back
     * when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Normally 10, but a partial refresh in getResponse can enlarge it, and it is not reset
     * afterwards, so later requests keep the larger size.
     */
    private int pageSize = 10;
    /**
     * True while a list request is in flight, so onLoadMore ignores scroll triggers until
     * onSuccess or onErr clears it.
     */
    private boolean isListLoading = false;
    private RecyclerViewScrollListener listener;
    private View footView;
    /**
     * Maps applyStatus to the return state sent to the server: 0 to 0, 1 to 1 and 2 to null; any
     * other key also yields null.
     */
    private Map<Integer, Integer> map = new HashMap<>();
    /**
     * Set by a partial refresh so onSuccess scrolls back to operatePosition once, then clears it.
     */
    private boolean needScroll;
    /**
     * Stays false until the view exists, so setUserVisibleHint cannot request data before the
     * list, adapter and scroll listener have been created.
     */
    private boolean isViewAdded = false;
    /**
     * Adapter position of the last tapped row, or -1 before any tap; a partial refresh uses it to
     * size the page and pick the scroll target.
     */
    private int operatePosition = -1;
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    private MenuPopWindow menuPopWindow;
    /**
     * Workflow item code sent with the permission lookup and with the cancel audit.
     */
    private String workflowItemCode = "CarAgent001";
    private List<String> list = new ArrayList<>();
    private List<String> ruleGroupCodes = new ArrayList<>();
    /**
     * Request tag for marking an order as needing no return; its value does not clash with the
     * tags 1 to 8 above.
     */
    private static final int DO_NOT_NEED_RETURN = 20;//无需归还

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        if (isViewAdded && isFragmentShow) {
            if (trafficFinishActivity != null) {
                //数据刷新方向标志位--为true时列表挑到顶部
                trafficFinishActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            // false means a full reload of page 1 with no scroll back to a previous row.
            getResponse(false);
            HomeRedPointUtil.query(getAct());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice if the fragment is created again while still
        // registered; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_peding, container, "");
        sub = SharePreferenceUtils.getString(getActivity(), "sub");
        ruleGroupCodes.add("EHCFRule001");
        list.add("ZR01CU001");
        list.add("ZR01ZR001");
        // The host must be a TrafficFinishActivity; the cast throws for any other activity.
        trafficFinishActivity = (TrafficFinishActivity) getActivity();
        // Inflated with the container only for layout params and not attached; the adapter adds it
        // as a footer when the last page is reached.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        map.put(0, 0);
        map.put(1, 1);
        map.put(2, null);
        init(view);
        // Set only after init has created the adapter and the scroll listener that getResponse
        // needs.
        isViewAdded = true;
        // The request from init has already been sent; offline, the network error view replaces
        // the list at once.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }
    }

    /**
     * Binds the error and empty views, reads the tab arguments, wires the adapter and scroll
     * listeners, copies any filter already chosen in the host into event, and sends the first
     * request.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // The reload button reloads page 1 with the current filters.
        tvReload.setOnClickListener(v -> onRefresh());

        Bundle bundle = getArguments();
        if (bundle != null) {
            applyStatus = bundle.getInt("applyStatus");
            tabTitle = bundle.getString("tabTitle");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);
        LogUtil.i("applyStatus : " + applyStatus);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new FinishTodoAdapter(getActivity(), datas, R.layout.item_manager_todo);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Calls onLoadMore near the end of the list; setHasMore(false) in onSuccess stops further
        // calls until a refresh sets it back to true.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);

        if (trafficFinishActivity != null) {
            //数据刷新方向标志位--为true时列表挑到顶部
            trafficFinishActivity.setNeedRefreshFromTop(true);
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof TrafficFinishActivity) {
            // A tab created after the user has already filtered in the host starts with those
            // conditions instead of an empty filter.
            Map<String, Object> map = ((TrafficFinishActivity) activity).getMap();
            if (map.size() > 0) {
                if (event == null) {
                    event = new CwTodoEvent(map);
                } else {
                    event.setMap(map);
                }
            }
        }
        getResponse(false);

        // Opening a row records its position, so an OK result from the detail screen can reload
        // and scroll back to it.
        adapter.setOnItemClickListener((viewRoot, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle1 = new Bundle();
            //设置tag,区分不同webview
            if (TextUtils.equals(datas.get(position).getOrderType(), "7102")) {
                bundle1.putString("tag", "etc_detail");
            } else {
                bundle1.putString("tag", "cw_detail");
            }
            bundle1.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle1);
            startActivityForResult(intent, ACT_WEB);
        });

        // Routes each row button to a detail page tag chosen from the button id and the row's
        // workStatus, supplementStatus and signUpStatus; a workStatus not listed in a switch does
        // nothing.
        adapter.setOnBtnClickListener((v, position) -> {
            if (CommonUtil.isSameViewFastClick(v)) {
                return;
            }
            operatePosition = position;
            webIntent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);

            Bundle bundle1 = new Bundle();
            orderId = datas.get(position).getId();
            CwTodoListBean.DataBean dataBean = datas.get(position);
            int workStatus = dataBean.getWorkStatus();
            String supplementStatus = dataBean.getSupplementStatus();
            bundle1.putString("orderId", datas.get(position).getId());
            if (v.getId() == R.id.tv_main_button) {
                // A supplementStatus of 1 or 2 overrides workStatus for the main button and always
                // opens the additional-record page.
                if (!TextUtils.isEmpty(supplementStatus)
                        && (TextUtils.equals("1", dataBean.getSupplementStatus())
                        || TextUtils.equals("2", dataBean.getSupplementStatus()))) {
                    bundle1.putString("tag", "cw_additional_record");
                    webIntent.putExtras(bundle1);
                    startActivityForResult(webIntent, ACT_WEB);
                    return;
                }
                switch (workStatus) {
                    case 3:
                    case 4:
                    case 5:
                        bundle1.putString("tag", "cw_take_order");
                        webIntent.putExtras(bundle1);
                        break;
                    case 6:
                        // In status 6 a row with signUpStatus 1 goes to submit, but only after the
                        // permission check allows it; otherwise the sign page opens directly.
                        if (TextUtils.equals("1", dataBean.getSignUpStatus())) {
                            bundle1.putString("tag", "cw_submit");
                            webIntent.putExtras(bundle1);
                            check(ID_IS_HAS_PERMISSION_OTHER);
                        } else {
                            bundle1.putString("tag", "cw_sign");
                            webIntent.putExtras(bundle1);
                            startActivityForResult(webIntent, ACT_WEB);
                        }
                        break;
                    case 10:
                    case 11:
                    case 9:
                    case 20:
                        bundle1.putString("tag", "cw_return");
                        webIntent.putExtras(bundle1);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 12:
                        bundle1.putString("tag", "cw_modify");
                        webIntent.putExtras(bundle1);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 18:
                        bundle1.putString("tag", "cw_additional_record");
                        webIntent.putExtras(bundle1);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 19:
                        bundle1.putString("tag", "cw_additional_record_edit");
                        webIntent.putExtras(bundle1);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                }
            } else if (v.getId() == R.id.tv_submain_button) {
                // When supplementStatus is set and the secondary button shows that exact label, it
                // opens the return page whatever the workStatus is.
                if (!TextUtils.isEmpty(supplementStatus)
                        && v instanceof SafeTextView
                        && TextUtils.equals("归还", ((SafeTextView) v).getText())
                ) {
                    bundle1.putString("tag", "cw_return");
                    webIntent.putExtras(bundle1);
                    startActivityForResult(webIntent, ACT_WEB);
                    return;
                }
                switch (workStatus) {
                    case 3:
                    case 5:
                        bundle1.putString("tag", "cw_dispatch");
                        webIntent.putExtras(bundle1);
                        // Dispatch is gated: webIntent is started only if the
                        // ID_IS_HAS_PERMISSION_OTHER reply allows the user.
                        check(ID_IS_HAS_PERMISSION_OTHER);
                        break;
                    case 6:
                        bundle1.putString("tag", "cw_receipt");
                        webIntent.putExtras(bundle1);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 11:
                        // Withdraw needs a non-empty reason; an empty entry shows a toast and
                        // leaves the dialog open. The reason is kept in input before the
                        // permission check runs.
                        inputDialogBuilder
                                .addTitle("撤回")
                                .addSubtitle("若确定要撤回重新处理，请填写原因")
                                .addHint("请输入撤回原因")
                                .build(getActivity())
                                .addListener(new DialogListener() {
                                    @Override
                                    public void onLeftClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(Dialog dialog, String s) {
                                        if (TextUtils.isEmpty(s)) {
                                            ToastUtils.showToasts("请输入撤回原因");
                                            return;
                                        }
                                        input = s;
                                        dialog.dismiss();
                                        check(ID_IS_HAS_PERMISSION_WITHDRAW);
                                    }
                                })
                                .show();
                        break;
                    case 18:
                    case 19:
                        bundle1.putString("tag", "cw_return");
                        webIntent.putExtras(bundle1);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 10:
                        // Status 10 asks for confirmation and then marks the order as needing no
                        // return.
                        showDoNotNeedReturnPop(orderId);
                        break;
                }
            } else if (v.getId() == R.id.tv_assign_button) {
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("tag", "cw_assigned");
                bundle2.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle2);
                startActivityForResult(intent, ACT_WEB);
            } else if (v.getId() == R.id.tv_abnormal_button) {
                Intent intent = new Intent(getAct(), TrafficWebOrderDetailActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("tag", "cw_abnormal");
                bundle2.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle2);
                startActivity(intent);
            } else if (v.getId() == R.id.iv_menu) {
                List<String> menus = new ArrayList<>();
                // The cancel-acceptance entry is offered only for workStatus 6; assign is always
                // offered.
                if (workStatus == 6) {
                    menus.add("取消接单");
                }
                menus.add("指派");
                showMenus(menus, position, v);
            } else if (v.getId() == R.id.ll_didian) {
                // Joins province, city, area and street into one string and hands it to the
                // navigation helper.
                String address = dataBean.getProName() + dataBean.getCityName() + dataBean.getAreaName() + dataBean.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(), address);
                }
            }
        });

        ivToTop.setOnClickListener(v -> {
            mRecyclerView.smoothScrollToPosition(0);
        });

        // Shows the back-to-top button once the last fully visible row index reaches 3; with rows
        // 0 to 2 on screen it stays hidden.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                int firstVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                }
                if (firstVisibleItemPosition >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Cancel only closes the popup; confirm posts noReturn 1 for the given order, and the
     * DO_NOT_NEED_RETURN reply shows a toast and reloads page 1.
     */
    private void showDoNotNeedReturnPop(String orderId) {
        QuickPopupBuilder
                .with(getActivity())
                .contentView(R.layout.pop_do_not_need_return)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .outSideDismiss(true)
                        .withClick(R.id.tv_cancel, view -> {
                        }, true)
                        .withClick(R.id.tv_confirm, v -> {
                            Map<String, String> map = new HashMap<>();
                            map.put("workOrderId", orderId);
                            map.put("noReturn", "1");
                            showProgressDialog();
                            httpDao.post("CarAgentOrder/FileReturn", map, DO_NOT_NEED_RETURN);
                        }, true)

                ).show();
    }

    /**
     * Shows the progress dialog and asks for the workflow runtime item of the current orderId; id
     * is the tag that decides, in onSuccess, what follows a successful reply.
     */
    private void check(int id) {
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("targetEntityId", orderId);
        map.put("workflowItemCode", workflowItemCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", map, id);
    }

    /**
     * The error view and the list replace each other; hideErrorView shows the list again when a
     * list reply succeeds.
     */
    public void showNetErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private String getOrderTypeCode() {
        String orderType = datas.get(operatePosition).getOrderType();
        if (orderType == null) {
            orderType = "";
        }
        return OrderTypeUtil.getCode(orderType);
    }

    /**
     * Builds the list request from the current filters, tab state and page, and posts it with tag
     * ID_PEDING_IST. isRadioRefresh marks a partial refresh that enlarges page 1 and scrolls back
     * to operatePosition when the reply arrives.
     */
    private void getResponse(boolean isRadioRefresh) {
        // Loading is flagged before the request, so onLoadMore cannot start a second request
        // before the reply.
        listener.setHasMore(true);
        isListLoading = true;
        needScroll = isRadioRefresh;
        swipeRefreshLayout.setRefreshing(true);

        bean = new ServiceTodoListBeanReq();

        // With no filter event every condition field keeps its default, and only the tab, status,
        // paging and date fields below are set.
        if (event != null) {
            // This local map is the event's filter map and hides the field of the same name only
            // inside this block; the lookups after the block use the applyStatus table.
            Map<String, Object> map = event.getMap();
            // Absent string conditions become empty strings, while the Integer conditions below
            // stay null when absent.
            String phone = map.get("plateorvinNumber") == null ? "" : (String) map.get("plateorvinNumber");
            String code = map.get("workOrderNo") == null ? "" : (String) map.get("workOrderNo");
            String company = map.get("serviceObject") == null ? "" : (String) map.get("serviceObject");
            String startTime = map.get("toDoorDateStart") == null ? "" : (String) map.get("toDoorDateStart");
            String endTime = map.get("toDoorDateEnd") == null ? "" : (String) map.get("toDoorDateEnd");
            String pro = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            String city = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            String area = map.get("areaCode") == null ? "" : (String) map.get("areaCode");
            String subjectOfVisit = map.get("customerName") == null ? "" : (String) map.get("customerName");
            String key = map.get("contact") == null ? "" : (String) map.get("contact");
            String abnormal = map.get("subsidiary") == null ? "" : (String) map.get("subsidiary");
            String plateNumber = map.get("plateNumber") == null ? "" : (String) map.get("plateNumber");
            String vin = map.get("vin") == null ? "" : (String) map.get("vin");
            String carOwner = map.get("carOwner") == null ? "" : (String) map.get("carOwner");
            String mortgagee = map.get("mortgagee") == null ? "" : (String) map.get("mortgagee");
            String applyNumber = map.get("applyNumber") == null ? "" : (String) map.get("applyNumber");
            String abnormalStatus = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            String address = map.get("dmvName") == null ? "" : (String) map.get("dmvName");
            String orderStatus = map.get("orderStatus") == null ? "" : (String) map.get("orderStatus");
            Integer isPause = (Integer) map.get("isPause");
            Integer sortType = (Integer) map.get("sortType");
            Integer handleTime = (Integer) map.get("handleTime");
            Integer signUpStatus = (Integer) map.get("receiptState");
            List<String> subjectCodes = map.get("typeList") == null ? new ArrayList<>() : (List<String>) map.get("typeList");

            List<Integer> pendingList = new ArrayList<>();
            // The abnormal text filter becomes a single appointment status code: -1, 1 or 2 for
            // the three known values, and an empty list for anything else.
            if (TextUtils.equals("未反馈", abnormalStatus)) {
                pendingList.add(-1);
            } else if (TextUtils.equals("改约", abnormalStatus)) {
                pendingList.add(1);
            } else if (TextUtils.equals("等通知", abnormalStatus)) {
                pendingList.add(2);
            }
            bean.setPlateorVinNumberorCarUser(phone);
            bean.setAppCode(code);
            bean.setSubjectName(company);
            bean.setRequireTimeMin(startTime);
            bean.setRequireTimeMax(endTime);
            bean.setProCode(pro);
            bean.setCityCode(city);
            bean.setAreaCode(area);
            bean.setCustomerName(subjectOfVisit);
            bean.setLinkMan(key);
            bean.setSubCompanyName(abnormal);
            bean.setPlateNumber(plateNumber);
            bean.setVinNumber(vin);
            bean.setUserName(carOwner);
            bean.setMortgagee(mortgagee);
            bean.setVhsAppCode(applyNumber);
            bean.setAppointStatus(pendingList);
            bean.setSubjectCodes(subjectCodes);
            bean.setAddress(address);
            bean.setWorkOrderStatus(orderStatus);
            bean.setSuspendStatus(isPause);
            bean.setSortType(sortType);
            bean.setHandleTime(handleTime);
            // The receipt-state condition is applied through getReceiptData, and its return value
            // replaces bean.
            bean = getReceiptData(signUpStatus, bean);

        }
        // Looks up the return state for this tab: applyStatus 0 sends 0, 1 sends 1, and 2 or any
        // unknown status sends null.
        bean.setReturnState(map.get(applyStatus));
        //设置服务单状态--多状态
        bean.setWorkStatusList(new int[]{9, 10, 11, 12, 18, 19, 20});
        // The null test comes first, so a null return state is never unboxed. Example: applyStatus
        // 1 gets 1, takes this branch and gets a date window ending now; applyStatus 2 gets null,
        // takes it too and also gets list type 2; applyStatus 0 gets neither.
        if (map.get(applyStatus) == null || map.get(applyStatus) != 0) {
            Date date = new Date();
            bean.setRecordTimeMax(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            // The lower bound comes from DataUtils.delDateDay applied to the current date with
            // -60.0, while the upper bound is the current minute.
            bean.setRecordTimeMin(DataUtils.delDateDay(date, -60.0));
            if (map.get(applyStatus) == null) {
                bean.setListType(2);
            }
        }

        bean.setDoneType(1);
        if (applyStatus != 2) {
            bean.setOrderType(COMMISSION_ORDER_TYPE);
        }
        ServiceTodoListBeanReq.PagingBean pagingBean = new ServiceTodoListBeanReq.PagingBean();
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);

        //是否为局部刷新
        if (isRadioRefresh) {
            // A partial refresh reloads page 1 large enough to include the operated row:
            // operatePosition 4 gives 10 rows, operatePosition 23 gives 24 rows, covering
            // positions 0 to 23.
            pageSize = operatePosition < 10 ? 10 : operatePosition + 1;
        }
        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);
        httpDao.post("VehicleOrder/GetCurrentUserOrder", bean, ID_PEDING_IST);
        // Runs after bean is rebuilt, because setColor reads the new request's conditions.
        setColor();
    }

    /**
     * Highlights the host's order-type button when typeList has entries and its advanced-filter
     * button when the request has any condition; with no event both keep their current colour.
     */
    private void setColor() {
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                trafficFinishActivity.setOrderTypeColor(false);
                trafficFinishActivity.setAdvancedScreenColor(false);
                return;
            }
            Object typeList = map.get("typeList");
            if (typeList == null || ((List<String>) typeList).isEmpty()) {
                trafficFinishActivity.setOrderTypeColor(false);
            } else {
                trafficFinishActivity.setOrderTypeColor(true);
            }
            if (bean.isConditionsEmpty()) {
                trafficFinishActivity.setAdvancedScreenColor(false);
            } else {
                trafficFinishActivity.setAdvancedScreenColor(true);
            }

        }
    }

    /**
     * Builds a fresh popup for every tap; a title it does not match does nothing.
     */
    private void showMenus(List<String> menus, int position, View v) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), menus, title -> {
            if (TextUtils.equals("指派", title)) {
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("tag", "cw_assigned");
                bundle2.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle2);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("取消接单", title)) {
                // Cancel acceptance needs a non-empty reason, which is stored in input before
                // check runs with ID_IS_HAS_PERMISSION_CANCEL.
                inputDialogBuilder
                        .addTitle("取消接单")
                        .addSubtitle("若确定取消接单，请填写原因")
                        .addHint("请输入取消接单原因")
                        .build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog dialog, String s) {
                                if (TextUtils.isEmpty(s)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                }
                                dialog.dismiss();
                                input = s;
                                check(ID_IS_HAS_PERMISSION_CANCEL);
                            }
                        })
                        .show();
            }
        });
        menuPopWindow.showAtDropDownRight(v);
    }

    @Override
    public void onSuccess(String json, int tag) {
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == tag) {
            dismissProgressDialog();
            hideErrorView();
            isListLoading = false;
            CwTodoListBean bean = JsonUtils.json2Class(json, CwTodoListBean.class);
            // An empty or unparseable page ends paging and adds the footer once; only on page 1
            // does it also replace the list with the empty-data view.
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
            }
            llNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (pageIndex == 1) {
                // Page 1 replaces the rows and later pages append, so a refresh never shows old
                // rows below new ones.
                datas.clear();
            }
            datas.addAll(bean.getData());
            // A short page marks the end: with pageSize 10, 7 rows stop paging and add the footer,
            // while 10 rows remove any footer so loading can go on.
            if (bean.getData().size() < pageSize) {
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else if (adapter.getFootersCount() > 0) {
                adapter.removeFootView(0);
            }
            // The host flag is true after a tab switch or first load and false after load-more or
            // a withdraw or cancel, so only the former jump to the top.
            if (trafficFinishActivity != null && trafficFinishActivity.isNeedRefreshFromTop()) {
                //如果是第一次进来, 列表从顶部开始展示
                if (datas.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
            if (needScroll) {
                needScroll = false;
                // If the reloaded list is shorter than before and the operated row no longer
                // exists, the last row is shown instead.
                if (operatePosition >= datas.size()) {
                    mRecyclerView.scrollToPosition(datas.size() - 1);
                } else {
                    mRecyclerView.scrollToPosition(operatePosition);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (tag == ID_IS_HAS_PERMISSION_OTHER) {
            dismissProgressDialog();
            IsHasPermissionBeanRtn response = JsonUtils.json2Class(json, IsHasPermissionBeanRtn.class);
            // Reached from dispatch and submit taps, with webIntent already holding the order id
            // and page tag.
            if (response.isIsAllowUserAuit()) {
                startActivityForResult(webIntent, ACT_WEB);
            } else {
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (tag == ID_IS_HAS_PERMISSION_WITHDRAW) {
            IsHasPermissionBeanRtn response = JsonUtils.json2Class(json, IsHasPermissionBeanRtn.class);
            // The progress dialog is kept open through the withdraw post and the refresh after it;
            // the list reply dismisses it.
            if (response != null && response.isIsAllowUserAuit()) {
                Map<String, String> map = new HashMap<>();
                map.put("workflowItemCode", "CarAgent001");
                map.put("targetEntityId", orderId);
                map.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                map.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                map.put("remark", input);
                httpDao.post("CarAgentOrder/WithdrawRecord", map, ID_WITHDRAW);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (tag == ID_IS_HAS_PERMISSION_CANCEL) {
            IsHasPermissionBeanRtn response = JsonUtils.json2Class(json, IsHasPermissionBeanRtn.class);
            if (response.isIsAllowUserAuit()) {
                Map<String, String> map = new HashMap<>();
                map.put("workflowItemCode", workflowItemCode);
                map.put("targetEntityId", orderId);
                // The audit request takes the actor and step from the permission reply, so the
                // cancellation is made as that current workflow actor at that step.
                map.put("runtimeActorId", response.getCurrentActor().getId());
                map.put("originName", response.getCurrentActor().getOriginName());
                map.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                if (response.getHandlingStatuses() != null && !response.getHandlingStatuses().isEmpty()) {
                    // Uses the code of the first handling status of type DECLINED; if none exists,
                    // no statusCode is sent.
                    for (IsHasPermissionBeanRtn.HandlingStatusesBean statusesBean : response.getHandlingStatuses()) {
                        if (TextUtils.equals(statusesBean.getHandlingStatusType(), "DECLINED")) {
                            map.put("statusCode", statusesBean.getCode());
                            break;
                        }
                    }
                }
                map.put("remark", input);
                map.put("stepNodeCode", response.getCurrentStep().getWorkflowNodeCode());
                httpDao.post("WorkflowRuntime/Audit", map, ID_CANCEL);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (tag == ID_WITHDRAW) {
            ToastUtils.showToasts("撤回成功");
            if (trafficFinishActivity != null) {
                // Passing false keeps the list from jumping to the top when the refreshed page
                // arrives.
                trafficFinishActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (tag == ID_CANCEL) {
            ToastUtils.showToasts("取消接单成功");
            if (trafficFinishActivity != null) {
                trafficFinishActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (tag == ID_USER_MSG) {
            GetUserByGroupBeanRtn response = JsonUtils.json2Class(json, GetUserByGroupBeanRtn.class);
            if (response != null && response.getUserExpressInfo() != null && !TextUtils.isEmpty(response.getUserExpressInfo().getAddress())
                    && response.getUserDetail() != null && !TextUtils.isEmpty(response.getUserDetail().getUserTel())) {
                check(ID_IS_HAS_PERMISSION_OTHER);
            } else {
                dismissProgressDialog();
                showDialog();
            }
        } else if (tag == DO_NOT_NEED_RETURN) {
            dismissProgressDialog();
            ToastUtils.showToasts("操作成功");
            onRefresh();
        }
    }

    /**
     * Chooses between the plain empty state, when the last request had no conditions, no keyword
     * and no order types, and the search-empty state; outside the all tab, the message also points
     * the user to that tab.
     */
    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        if (bean.isConditionsEmpty() && TextUtils.isEmpty(bean.getPlateorVinNumberorCarUser()) && (bean.getSubjectCodes() == null || bean.getSubjectCodes().isEmpty())) {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        } else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            if (TextUtils.equals("全部", tabTitle)) {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            } else {
                tvEmptyMsg.setLineSpacing(0.0f, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }
        }
    }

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
    public void onErr(String arg0, int tag) {
        swipeRefreshLayout.setRefreshing(false);
        if (tag == ID_PEDING_IST) {
            isListLoading = false;
        }
        // A page 1 failure replaces the list: the network error view when offline, the empty view
        // when the message contains the region-information error text, and the data error view
        // otherwise.
        if (tag == ID_PEDING_IST && pageIndex == 1) {
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                if (arg0.contains("获取用户区域信息失败")) {
                    dismissProgressDialog();
                    showNoData();
                    // Returns early, so the base class handler is not called for this error.
                    return;
                } else {
                    showDataErrorView();
                }
            }
        }
        // A failed later page is stepped back, so the next load-more asks for the same page again:
        // a failed page 3 leaves pageIndex at 2, and the next scroll asks for 3.
        if (tag == ID_PEDING_IST && pageIndex > 1) {
            pageIndex--;
        }
        super.onErr(arg0, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1 with the current filters, without changing the scroll-to-top flag.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Load-more appends rows, so the top flag is cleared to keep the list where it is.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }
        if (trafficFinishActivity != null) {
            //数据刷新方向标志位--为true时列表挑到顶部
            trafficFinishActivity.setNeedRefreshFromTop(false);
        }
        pageIndex++;
        getResponse(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a detail page reports a change, page 1 is reloaded as a
        // partial refresh so the list returns to the operated row. isListLoading is set first so a
        // scroll cannot start a load-more meanwhile.
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            pageIndex = 1;
            listener.setHasMore(true);
            isListLoading = true;
            // The progress dialog stays up until the list reply dismisses it in onSuccess.
            showProgressDialog();
            getResponse(true);
        }
    }

    /**
     * Builds the dialog and its views once and reuses them; confirm opens the phone and address
     * update screen.
     */
    public void showDialog() {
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
            // The text and listeners are set again on each call, so the reused views always act on
            // the current dialog.
            tvContainer.setText("你的电话/收件信息不完整\n是否去个人信息中修改");
            tvCancel.setOnClickListener(v -> adSelect.dismiss());
            tvConfirm.setOnClickListener(v -> {
                adSelect.dismiss();
                startActivity(UpdatePhoneActivity.class);
            });
            adSelect.show();
            Window window = adSelect.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog width is 70 percent of the display width; this is applied after show.
                lp.width = (int) (getAct().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
                window.setAttributes(lp);
            }
            adSelect.setContentView(adSelectView);
            adSelect.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            // On any failure the dialog is dismissed and dropped, so the next call builds a new
            // one around the inflated view it keeps.
            if (adSelect != null) {
                adSelect.dismiss();
                adSelect = null;
            }
            e.printStackTrace();
        }
    }
}
