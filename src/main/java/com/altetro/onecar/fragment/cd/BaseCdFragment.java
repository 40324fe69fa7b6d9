/*
 * Shows one paged, filterable list of work orders inside a host BaseCdActivity and runs the
 * actions offered on each row. Subclasses supply the list's detail type, request URL, filter event
 * and per-tab status map. getResponse builds a PedingBean from these and posts it, and onSuccess
 * and onErr route each reply by its request id. Row buttons and menu items start request chains
 * whose state is carried between steps in fields such as orderId, orderTypeCode, workOrderId,
 * input, remark, webIntent and signIntent. A detail page opened with ACT_WEB that returns
 * RESULT_OK reloads the list from page one and scrolls back to the row last acted on.
 */
package com.altetro.onecar.fragment.cd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.management.BaseCdActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.CdOrderAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.IsOrderLockBeanRtn;
import com.altetro.onecar.bean.PedingBean;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.BaseCdMessageEvent;
import com.altetro.onecar.utils.CdJumpCheckUtils;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.HistoryInfoShowUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.CdBottomBtnView;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;
import com.altetro.onecar.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待处理
 */

public abstract class BaseCdFragment extends BaseFragment {
    /**
     * Request ids passed to httpDao; onSuccess and onErr branch on them to tell which reply
     * arrived. ID_PEDING_IST marks the list fetch itself.
     */
    protected final int ID_PEDING_IST = 1;
    /**
     * Reply id of the recall request posted from the menu; on success a toast is shown and the
     * list reloads without jumping to the top.
     */
    protected final int ID_CANCEL_TO_PER_STEP = 2;
    /**
     * Reply id of the lock query that opens the cancel-acceptance chain; a locked order moves on
     * to the permission check, an unlocked one stops with a toast.
     */
    protected final int ID_IS_LOCK = 3;
    /**
     * Permission check inside the cancel-acceptance chain; a positive reply posts the Audit
     * request instead of opening a page.
     */
    protected final int ID_IS_HAS_PERMISSION_CANCEL = 4;
    /**
     * Reply id of the Audit post that ends the cancel-acceptance chain; success shows a toast and
     * reloads.
     */
    protected final int ID_AUDIT = 5;
    /**
     * Request code for every detail page started for a result; onActivityResult reloads the list
     * only for this code with RESULT_OK.
     */
    protected final int ACT_WEB = 6;
    /**
     * Permission check run before a page opens; a positive reply opens signIntent when signBundle
     * has a "tag", otherwise webIntent.
     */
    protected final int ID_IS_HAS_PERMISSION_OTHER = 7;
    protected final int IS_IS_HAS_PERMISSION_SIGN = 8;
    /**
     * Offset added by checkIsYunXing so its reply is told apart from a plain permission check: 7 +
     * 1000 = 1007, and doTryIsShenZhenYx subtracts 1000 to get back to 7.
     */
    protected final int ID_CHECK_IS_YUN_XING = 1000;
    protected final int ID_CHECK = 7 + 14;// 检查接口方法 21
    /**
     * First step of deleting an order; its success reply posts the actual delete using workOrderId
     * and remark.
     */
    private final int ID_CHECK_DELETE = 19;// 通用删除接口-检查-方法
    /**
     * Second delete step; success simply reloads the list.
     */
    private final int ID_DELETE_ORDER = 20;// 通用删除接口-删除-方法

    /**
     * 我已完成
     */
    public static final String IS_MY_FINISH_ORDER_DETAIL_TYPE = "4";
    /**
     * 我已点分配
     */
    public static final String IS_MY_FEN_PAI_ORDER_DETAIL_TYPE = "3";
    /**
     * 我已创建
     */
    public static final String IS_MY_CREATE_ORDER_DETAIL_TYPE = "2";

    /**
     * 我区域内
     */
    public static final String IS_MY_AREA_ORDER_DETAIL_TYPE = "1";

    /**
     * 待处理列表Fragment(全部)
     */
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;

    /**
     * 返回顶部按钮
     */
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    /**
     * 下拉刷新
     */
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Made visible by showNoData when page one comes back empty, and hidden again as soon as rows
     * arrive.
     */
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;

    /**
     * Labelled in onCreateView; a click sets isQueryNewData to false and reloads page one, and
     * showNoData shows it only while isQueryNewData is still true.
     */
    @BindView(R.id.btn_one_year)
    Button btnShowAll;
    /**
     * Set only at the end of onCreateView, so setUserVisibleHint cannot fetch before the views,
     * adapter and scroll listener exist.
     */
    protected boolean isViewAdded = false;
    protected boolean isFragmentShow; // fragment 是否可见

    /**
     * Index in datas of the row last acted on; -1 until a row is touched. getOrderTypeCode reads
     * it, and after a detail page returns the list is reloaded large enough to scroll back to it.
     */
    protected int operatePosition = -1;

    /**
     * Built in init over the same datas list, so changes to datas only show after
     * notifyDataSetChanged.
     */
    protected CdOrderAdapter adapter;
    /**
     * Read from the "applyStatus" argument (0 when absent) and used as the key into map for the
     * work-status filter.
     */
    protected int applyStatus; // Tab位置

    /**
     * 上拉加载更多
     */
    protected RecyclerViewScrollListener listener;
    /**
     * Footer shown once no more pages exist; onSuccess adds it only when the footer count is zero
     * and removes it when a full page arrives.
     */
    protected View footView;
    /**
     * 点击接受后，跳转webActivity需要用的Intent
     */
    protected Intent webIntent;
    /**
     * Order fields copied from the clicked row before a request starts, because the later reply
     * handlers (check, Audit, jumpToWebActivity) read them instead of the row.
     */
    protected String orderTypeCode;
    protected String orderType;
    protected String orderId;
    protected String workOrderId;
    protected String input;// 取消接单的原因

    /**
     * Host activity cast in onCreateView; its refresh-from-top flag decides whether a successful
     * load scrolls back to the first row.
     */
    protected BaseActivity parentActivity;
    protected boolean needScroll;// 是否需要刷新之后滚动到上次进入详情页面的位置
    /**
     * Rows shared with the adapter; cleared only when page one succeeds, otherwise each page is
     * appended.
     */
    protected List<PedingResponseBean.DataBean> datas = new ArrayList<>();
    /**
     * One-based page number; reset to 1 by refresh, visibility, history and result handling,
     * incremented by onLoadMore and decremented when a later page fails.
     */
    protected int pageIndex = 1;
    /**
     * Rows per page; getResponse enlarges it when it must scroll back to a row, and onSuccess
     * compares the reply size with it to detect the last page.
     */
    protected int pageSize = 10;
    /**
     * True while a list request is in flight; onLoadMore ignores scroll events until onSuccess or
     * onErr clears it.
     */
    protected boolean isListLoading = false;
    /**
     * Maps a tab position to the work-status array sent as workStatusList; a missing key sends
     * null.
     */
    protected Map<Integer, int[]> map = new HashMap<>();
    /**
     * One builder reused by the delete, recall and cancel dialogs; each call sets its own title,
     * subtitle and hint before build.
     */
    protected InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Request body of the latest getResponse; showNoData and setColor inspect its filter
     * conditions afterwards.
     */
    protected PedingBean bean;
    /**
     * Paging cursor taken from the first row of the last successful page and sent with the next
     * page; page one always sends null.
     */
    protected String tag = null;
    /**
     * True sends the list request without the history header, false sends it with the history
     * header.
     */
    protected boolean isQueryNewData = true;
    /**
     * Copied from the filter event on each request.
     */
    protected Integer recordTimeState;
    /**
     * Extras for the pay page, attached to webIntent before the pay pre-check is posted.
     */
    private Bundle bundleToPay;
    /**
     * Recreated on every base row click, so its "tag" is set only by the arrival or expense
     * branches; the permission reply uses that tag to choose signIntent over webIntent.
     */
    Bundle signBundle;
    Intent signIntent;
    // 更多操作弹窗
    protected MenuPopWindow menuPopWindow;
    /**
     * Deletion reason kept between the delete check and the delete request.
     */
    private String remark;

    /**
     * Called from getResponse after paging is set up and before the status list, so subclasses can
     * adjust bean or pageSize.
     */
    protected abstract void setResponseData();

    /**
     * Called in onCreateView before getDetailType and init.
     */
    protected abstract void initData();

    /**
     * Cached in orderDetailType, which must match one of the four detail-type constants for the
     * list-specific branches to apply.
     */
    protected abstract String getDetailType();

    /**
     * URL of the list request; used for both new-data and history queries.
     */
    protected abstract String getRequestUrl();

    /**
     * Called in init before the first getResponse so event is already in place when filters are
     * read.
     */
    protected abstract void getEvent();

    protected ImageView ivEmpty;
    protected TextView tvEmptyMsg;
    protected ImageView ivErrorImage;
    protected TextView tvErrorDesc;
    /**
     * Looked up in init from layout_error; the error views replace the list until hideErrorView
     * runs.
     */
    protected View errorLayout;
    protected TextView tvReload;

    /**
     * Filter event whose map supplies the search and filter fields; when null, the request carries
     * only paging, status list and sort order.
     */
    protected BaseCdMessageEvent event;
    /**
     * Set from getDetailType before init, because the adapter and every isMy...Order check read
     * it.
     */
    private String orderDetailType;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The fetch runs only when the fragment becomes visible after its views exist; the page
        // resets to 1 only when a host activity is present.
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewAdded) {
            if (isVisibleToUser) { // fragment可见
                if (parentActivity != null) {
                    parentActivity.setNeedRefreshFromTop(true);
                    pageIndex = 1;
                }
                getResponse(false);
            }
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {
        View view;
        // Order matters here: initData and getDetailType run before init, because init builds the
        // adapter with orderDetailType, and isViewAdded turns true only after init.
        view = setView(R.layout.fragment_peding, container, "xx");
        parentActivity = (BaseActivity) getActivity();
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        initData();
        orderDetailType = getDetailType();
        init(view);
        isViewAdded = true;
        // init has already started a fetch; without a network the error view is shown right away
        // and onErr may show it again later.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }
        btnShowAll.setText("查询历史数据");
    }

    protected void init(View view) {
        // Error views come from the included error layout; tapping reload runs the same path as
        // pull-to-refresh.
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(v -> onRefresh());
        Bundle arguments = getArguments();
        if (arguments != null) {
            applyStatus = arguments.getInt("applyStatus");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);
        LogUtil.i("applyStatus : " + applyStatus);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // The adapter wraps datas directly, so later list changes reach it without a new adapter.
        adapter = new CdOrderAdapter(getActivity(), datas, R.layout.item_cd_order_todo, orderDetailType);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The scroll listener must exist before getResponse, which calls listener.setHasMore on
        // every request.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        // The first load asks the host to scroll to the top once rows arrive.
        if (parentActivity != null) {
            parentActivity.setNeedRefreshFromTop(true);
        }
        // getEvent fills event before the first request so its filters are included;
        // isQueryNewData is reset to query current data.
        getEvent();
        isQueryNewData = true;
        getResponse(false);
        initAdapterListener();
    }

    /**
     * 列表条目、按钮及滚动相关的监听
     */
    protected void initAdapterListener() {
        // item长按事件处理
        adapter.setOnLongItemClickListener((view, position) -> {
            // A long press hands the pressed row to getClipboardInfo and consumes the event.
            getClipboardInfo(datas.get(position));
            return true;
        });
        adapter.setOnItemClickListener((view, currentPosition) -> {
            // Fast double taps are ignored so a detail page is not opened twice.
            if (CommonUtil.isFastDoubleClick()) return;
            // 工单完成当天24:00之后，不允许查看详情
            if (CdJumpCheckUtils.checkCdFinishNotShow(getContext()
                    , datas.get(currentPosition).getIsAppShow()
                    , datas.get(currentPosition).getFinishedTime())
                    && tryNeedTimeCheck()) {
                // The completion-time check blocks only the finished and area lists; other lists
                // open the detail page even for rows it would block.
                ToastUtils.showToasts("工单完成当天24:00之后，不允许查看详情信息");
                return;
            }
            // Remembering the position lets the list reload and scroll back to this row when the
            // detail page returns RESULT_OK.
            operatePosition = currentPosition;
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            Bundle data = new Bundle();
            data.putBoolean("isShowMenu", true);
            data.putString("tag", "orderDetail");
            data.putString("orderType", datas.get(currentPosition).getOrderType());
            data.putString("orderId", datas.get(currentPosition).getId());
            data.putString("detailType", orderDetailType);
            intent.putExtras(data);
            startActivityForResult(intent, ACT_WEB);
        });

        adapter.setOnBtnClickListener((view, position) -> {
            // Only the address area reacts here; the address is joined from province, city, area
            // and install address and handed to navigation when the result is not empty.
            if (view.getId() == R.id.sl_address_info) {//点击导航的点击事件
                PedingResponseBean.DataBean dataBean = datas.get(position);
                String address = dataBean.getProName() + dataBean.getCityName() + dataBean.getAreaName() + dataBean.getInstallAddress();
                if (!TextUtils.isEmpty(address)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(), address);
                }
            }
        });

        //滚动至顶部 图片显示与隐藏
        ivToTop.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The position read is the last fully visible item; with 0-based positions the top
                // button appears once item 3 or later is fully visible, for example after
                // scrolling four rows into view.
                int firstCompletelyVisibleItemPosition =
                        layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() : 0;

                if (firstCompletelyVisibleItemPosition >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }

        });
        // Switching to history keeps isQueryNewData false for later refreshes until init runs
        // again.
        btnShowAll.setOnClickListener(view -> {
            isQueryNewData = false;
            pageIndex = 1;
            getResponse(false);
        });
        // Lists of type "2" get delete, abnormal and pay buttons; every other type gets the
        // workflow buttons.
        if (isMyCreateOrder()) {
            initMyCreateAdapterClick();
        } else {
            initBaseAdapterClick();
        }
    }

    /**
     * 我已创建的底部按钮点击：删除、异常反馈、支付
     */
    private void initMyCreateAdapterClick() {
        // Each button records the row first, so later replies and the scroll-back after returning
        // refer to this row.
        adapter.setOnNewBottomBtnClickListener((view, bean, currentPosition) -> {
            operatePosition = currentPosition;
            PedingResponseBean.DataBean dataBean = datas.get(currentPosition);
            int status = dataBean.getWorkStatus();
            if (bean.getBtnViewId() == R.id.tv_submain_button) {
                // Only statuses 1 to 6 and 16 offer deletion; other statuses do nothing on this
                // button.
                switch (status) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 16:
                        // The id is kept in workOrderId because both delete requests read it after
                        // the dialog closes.
                        workOrderId = dataBean.getId();
                        showDeleteDialog();
                        break;
                }
            } else if (bean.getBtnViewId() == R.id.tv_four_button) {
                Bundle data = new Bundle();
                Intent intent = new Intent(getContext(), WebOrderDetailActivity.class);
                data.putBoolean("isShowMenu", true);
                data.putString("tag", "abnormal");
                data.putString("orderType", datas.get(currentPosition).getOrderType());
                data.putString("orderId", datas.get(currentPosition).getId());
                intent.putExtras(data);
                startActivityForResult(intent, ACT_WEB);
            } else if (bean.getBtnViewId() == R.id.tv_main_button) {
                // Payment is only offered for status 16: the pay intent is prepared first, then
                // CheckCanAccept2 is posted and the page opens only if the reply's "data" is
                // "true".
                if (status == 16) {
                    showProgressDialog();
                    webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                    bundleToPay = new Bundle();
                    bundleToPay.putString("tag", "pay");
                    bundleToPay.putString("orderId", dataBean.getId());
                    bundleToPay.putString("orderType", dataBean.getOrderType());
                    bundleToPay.putString("custSettleId", dataBean.getCustSettleId());
                    bundleToPay.putString("isCustomer", dataBean.getIsCustomer());
                    webIntent.putExtras(bundleToPay);

                    Map<String, String> map = new HashMap<>();
                    map.put("workOrderId", datas.get(currentPosition).getId());
                    map.put("workStatus", String.valueOf(status));
                    httpDao.post("https://serviceorder-api.orders.example/api/Order/CheckCanAccept2", map, ID_CHECK);

                }
            }
        });
    }

    private void initBaseAdapterClick() {
        adapter.setOnNewBottomBtnClickListener((view, bean, currentPosition) -> {
            // 跳转到达(签到)界面
            signIntent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
            signBundle = new Bundle();
            // The arrival button opens the local sign page with the row serialised as JSON, but
            // only after a permission check; operatePosition is set before getOrderTypeCode, which
            // reads it.
            if (TextUtils.equals(bean.getBtnInfo(), "到达")) {
                signBundle.putString("orderInfo", GsonUtil.toJson(datas.get(currentPosition)));
                signBundle.putString("orderId", datas.get(currentPosition).getId());
                signBundle.putString("tag", "1000_0008");
                signBundle.putString("serviceProviderCode", "1001");
                signIntent.putExtras(signBundle);
                operatePosition = currentPosition;
                orderTypeCode = getOrderTypeCode();
                orderId = datas.get(currentPosition).getId();
                // 检查是否有操作权限
                check(ID_IS_HAS_PERMISSION_OTHER);
                return;
            }
            // For all other buttons the row's id, type and code are copied into fields before
            // dispatch, because the permission reply and jumpToWebActivity read these fields
            // later.
            operatePosition = currentPosition;
            webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            orderTypeCode = getOrderTypeCode();
            orderType = datas.get(currentPosition).getOrderType();
            orderId = datas.get(currentPosition).getId();
            Bundle data = new Bundle();
            data.putString("detailType", orderDetailType);
            PedingResponseBean.DataBean dataBean = datas.get(currentPosition);
            int status = dataBean.getWorkStatus();
            // The button id decides the handler; each handler fills webIntent extras and then
            // either opens the page or runs a permission check first.
            switch (bean.getBtnViewId()) {
                case R.id.iv_menu: // 弹出气泡选择界面  取消接单  指派  撤回
                    doMoreBtnInfo(status, currentPosition, view);
                    break;
                case R.id.tv_three_button: // 异常按钮  webActivity
                    doThreeBtnInfo(status, dataBean, data);
                    break;
                case R.id.tv_main_button: // 提交结果  通过更改状态跳不同的webActivity
                case R.id.tv_for_submit_results:
                    doMainBtn(status, dataBean, data);
                    break;
                case R.id.tv_submain_button: // 转派
                    doSubMainBtn(status, dataBean, bean, data);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 主按钮事件处理：根据工单状态和类型
     * 加载不同的webActivity
     */
    private void doMainBtn(int status, PedingResponseBean.DataBean dataBean, Bundle data) {
        // The first switch only fills webIntent extras from status and order type; the second
        // decides whether to open it directly, after a permission check, or not at all.
        switch (status) {
            case 3:
            case 4:
            case 5:
                // Statuses 3 to 5 open the accept-order page.
                data.putString("tag", "acceptOrder");
                data.putString("orderId", dataBean.getId());
                webIntent.putExtras(data);
                break;
            case 6:
                // Status 6 picks the page from the order type; in the finished list only type
                // "0101" gets a tag, other types keep just the detail type.
                String fOrderType = dataBean.getOrderType();
                if (isMyFinishOrder()) {
                    if (TextUtils.equals("0101", fOrderType)) {
                        data.putString("tag", "selfInstall");
                        data.putString("orderId", dataBean.getId());
                        webIntent.putExtras(data);
                    }
                } else {
                    // Mapping for status 6: 0101 install, 0102 maintenance, 0103 dismantle, 0104
                    // replacement, 0301 film, 1404 used car, anything else "others".
                    if (TextUtils.equals("0101", fOrderType)) {
                        data.putString("tag", "selfInstall");
                        data.putString("orderId", dataBean.getId());
                        webIntent.putExtras(data);
                    } else if (TextUtils.equals("0102", fOrderType)) {
                        data.putString("tag", "selfMaintenance");
                        data.putString("orderId", dataBean.getId());
                        webIntent.putExtras(data);
                    } else if (TextUtils.equals("0103", fOrderType)) {
                        data.putString("tag", "selfDismantle");
                        data.putString("orderId", dataBean.getId());
                        webIntent.putExtras(data);
                    } else if (TextUtils.equals("0104", fOrderType)) {
                        data.putString("tag", "selfReplacement");
                        data.putString("orderId", dataBean.getId());
                        webIntent.putExtras(data);
                    } else if (TextUtils.equals("0301", fOrderType)) {
                        data.putString("tag", "film");// 膜
                        data.putString("orderId", dataBean.getId());
                        webIntent.putExtras(data);
                    } else if (TextUtils.equals("1404", fOrderType)) {
                        data.putString("tag", "usedCar");
                        data.putString("orderId", dataBean.getId());
                        webIntent.putExtras(data);
                    } else {
                        data.putString("tag", "others");
                        data.putString("orderId", dataBean.getId());
                        webIntent.putExtras(data);
                    }
                }
                break;
            case 9:
                data.putString("tag", "changeMsg");
                // Status 9 uses the orderId field, which initBaseAdapterClick set from this row
                // just before calling here.
                data.putString("orderId", orderId);
                data.putString("orderType", dataBean.getOrderType());
                webIntent.putExtras(data);
                break;
        }
        switch (status) {
            case 3:
            case 4:
            case 5:
                // Finished-list rows open directly, assigned rows need a permission check, and
                // area rows open only when tryCanJumpFpJd allows it for the row's store and
                // settlement names.
                if (isMyFinishOrder()) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else if (isMyFenPaiOrder()) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                } else if (isMyAreaOrder()) {
                    if (CdJumpCheckUtils.tryCanJumpFpJd(dataBean.getCustStoreName(),
                            dataBean.getCustSettleName(),
                            getContext())) {// 标记 是否可以进行 接单 操作
                        startActivityForResult(webIntent, ACT_WEB);
                    }
                }
                break;
            case 6:
                if (isMyFinishOrder()) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else if (isMyAreaOrder() || isMyFenPaiOrder()) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                }
                break;
            case 9:
                if (isMyFinishOrder()) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else if (isMyFenPaiOrder() || isMyAreaOrder()) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                }
                break;
            default:
                // Statuses with no case above always go through the permission check before
                // webIntent opens.
                check(ID_IS_HAS_PERMISSION_OTHER);
        }
    }

    /**
     * 次主按钮事件处理：转派、费用申请、修改信息
     *
     * @param status   状态。
     */
    private void doSubMainBtn(int status, PedingResponseBean.DataBean dataBean,
                              CdBottomBtnView.CdBtnViewBean cdBtnViewBean, Bundle data) {
        // As in doMainBtn, the first switch fills extras and the second decides how the page
        // opens.
        switch (status) {
            case 3:
            case 5:
                // Statuses 3 and 5 open the redistribute page with the order's type and id.
                data.putString("tag", "distributeOrder");
                data.putString("orderType", dataBean.getOrderType());
                data.putString("orderId", dataBean.getId());
                webIntent.putExtras(data);
                break;
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
                // The expense-request label fills signBundle with the row as JSON, so a later
                // permission reply opens signIntent; any other label prepares the change-info page
                // on webIntent.
                if (TextUtils.equals("费用申请", cdBtnViewBean.getBtnInfo())) {
                    signBundle.putString("orderInfo", GsonUtil.toJson(dataBean));
                    signBundle.putString("orderId", dataBean.getId());
                    signBundle.putString("tag", "1000_0022");
                    signBundle.putString("serviceProviderCode", "1001");
                    signIntent.putExtras(signBundle);
                } else {
                    data.putString("tag", "changeMsg");
                    data.putString("orderId", dataBean.getId());
                    data.putString("orderType", dataBean.getOrderType());
                    webIntent.putExtras(data);
                }
                break;
        }
        switch (status) {
            case 3:
            case 5:
                // Statuses 3 and 5 in the finished list open nothing; assigned rows check
                // permission and area rows depend on tryCanJumpFpJd.
                if (isMyFenPaiOrder()) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                } else if (isMyAreaOrder()) {
                    if (CdJumpCheckUtils.tryCanJumpFpJd(dataBean.getCustStoreName(),
                            dataBean.getCustSettleName(),
                            getContext())) {// 标记 是否可以进行 接单 操作
                        startActivityForResult(webIntent, ACT_WEB);
                    }
                }
                break;
            case 7:
            case 8:
            case 11:
                if (isMyFinishOrder()) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else if (isMyFenPaiOrder() || isMyAreaOrder()) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                }
                break;
            case 9:
                // For status 9 an expense request opens the sign page directly without a
                // permission check; any other label follows the list-type rules.
                if (TextUtils.equals("费用申请", cdBtnViewBean.getBtnInfo())) {
                    startActivityForResult(signIntent, ACT_WEB);
                } else if (isMyFinishOrder()) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else if (isMyAreaOrder() || isMyFenPaiOrder()) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                }
                break;
            case 12:
                // Status 12 first verifies the order can be corrected; the reply arrives as 1007
                // and continues in doTryIsShenZhenYx.
                checkIsYunXing(ID_IS_HAS_PERMISSION_OTHER);
                break;
        }
    }

    /**
     * 第三个按钮异常反馈事件处理：进入工单详情的异常反馈页面
     */
    private void doThreeBtnInfo(int status, PedingResponseBean.DataBean dataBean, Bundle data) {
        // The abnormal-feedback page opens at once for any status; status is not read here.
        data.putBoolean("isShowMenu", true);
        data.putString("tag", "abnormal");
        data.putString("orderType", dataBean.getOrderType());
        data.putString("orderId", dataBean.getId());
        webIntent.putExtras(data);
        startActivityForResult(webIntent, ACT_WEB);
    }

    /**
     * 气泡选择事件处理：撤回、取消接单、指派
     */
    private void doMoreBtnInfo(int status, int currentPosition, View view) {
        // Menu entries depend on list type: finished shows recall always and cancel-acceptance at
        // status 6; area shows recall at status 6 plus assign when the "designate" preference is
        // true; assigned shows recall and assign at status 6. Other lists get an empty menu.
        List<String> menus = new ArrayList<>();
        if (isMyFinishOrder()) {
            menus.add("撤回");
            if (status == 6) {
                menus.add("取消接单");
            }
        } else {// 我区域内和我分派的
            if (isMyAreaOrder()) {
                if (status == 6) {
                    menus.add("撤回");
                    if (SharePreferenceUtils.getBoolean(getContext(), "designate")) {
                        menus.add("指派");
                    }
                }
            } else {
                if (isMyFenPaiOrder()) {
                    if (status == 6) {
                        menus.add("撤回");
                        menus.add("指派");
                    }
                }
            }
        }
        showMenus(menus, currentPosition, view);
    }

    /**
     * 显示删除原因输入框
     */
    protected void showDeleteDialog() {
        // Confirming with an empty reason keeps the dialog open with a toast; a reason is stored
        // in remark and the delete check is posted for workOrderId.
        inputDialogBuilder.addTitle("确认删除")
                .addSubtitle("注意：工单删除后无法恢复，确认删除吗？")
                .addHint("请输入删除原因")
                .build(getActivity())
                .addListener(new DialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, String code) {
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showToasts("请输入删除原因");
                            return;
                        }
                        remark = code;
                        showProgressDialog();
                        dialog.dismiss();
                        Map<String, String> map = new HashMap<>();
                        // 调用通用的删除方法(删除检查)
                        map.put("workOrderId", workOrderId);
                        httpDao.post("OrderDelete/CheckDeleteOrder", map, ID_CHECK_DELETE);
                    }
                }).show();
    }

    /**
     * 接口一：检查权限接口；
     *
     * @param requestCode 请求码。
     */
    protected void check(int requestCode) {
        // Asks for the workflow runtime item of orderId and orderTypeCode, so both fields must be
        // set from the row first; the progress dialog is closed by the reply handler.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("targetEntityId", orderId);
        map.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", map, requestCode);
    }

    /**
     * 校验质检驳回的工单是否可以更正
     *
     * @param requestCode 请求码。
     */
    protected void checkIsYunXing(int requestCode) {
        // The request code is shifted by ID_CHECK_IS_YUN_XING, so onSuccess sends the reply to
        // doTryIsShenZhenYx, not to the plain permission branch.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.orders.example/api/MultipleOrder/VerifyQIRejectCanCorrect", map, requestCode + ID_CHECK_IS_YUN_XING);
    }

    protected String getOrderTypeCode() {
        // Reads the row at operatePosition, so the position must be valid; a null order type
        // becomes an empty string before OrderTypeUtil.getCode.
        String ot = datas.get(operatePosition).getOrderType();
        ot = ot == null ? "" : ot;
        return OrderTypeUtil.getCode(ot);
    }

    /**
     * 展示网络错误界面
     */
    public void showNetErrorView() {
        // The list is hidden while the error layout is up; hideErrorView reverses both settings.
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    /**
     * 展示数据错误界面
     */
    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    /**
     * Called on every successful list reply before the data is processed.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示弹窗
     *
     * @param footerTitles 标题。
     */
    protected void showMenus(List<String> footerTitles, int currentPosition, View view) {
        // A fresh popup is built on each call, and the click handler captures this row's position.
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), footerTitles, clickStr -> {
            Bundle data;
            // The code is recomputed from the clicked row here, so the recall and cancel requests
            // use this row even if operatePosition points elsewhere.
            orderTypeCode = OrderTypeUtil.getCode(datas.get(currentPosition).getOrderType());
            Intent intent;
            if (TextUtils.equals("撤回", clickStr)) {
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
                            public void onRightClick(Dialog dialog, String code) {
                                // An empty reason keeps the dialog open; otherwise the recall is
                                // posted with the operator names read from preferences and the
                                // reason as remark.
                                if (TextUtils.isEmpty(code)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                    return;
                                }
                                showProgressDialog();
                                dialog.dismiss();
                                orderId = datas.get(currentPosition).getId();
                                Map<String, String> map = new HashMap<>();
                                map.put("workflowItemCode", orderTypeCode);
                                map.put("targetEntityId", orderId);
                                map.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                                map.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                                map.put("remark", code);
                                httpDao.post("WorkflowRuntime/CancelToPreStep", map, ID_CANCEL_TO_PER_STEP);
                            }
                        }).show();
            } else if (TextUtils.equals("取消接单", clickStr)) {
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
                            public void onRightClick(Dialog dialog, String inputStr) {
                                // The reason is kept in input because it is sent much later, in
                                // the Audit request after the lock and permission replies.
                                if (TextUtils.isEmpty(inputStr)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                }
                                input = inputStr;
                                dialog.dismiss();
                                orderId = datas.get(currentPosition).getId();
                                showProgressDialog();
                                Map<String, String> map = new HashMap<>();
                                map.put("id", orderId);
                                // Cancel-acceptance chain: this lock query, then check with
                                // ID_IS_HAS_PERMISSION_CANCEL, then the Audit post with the
                                // declined status code.
                                httpDao.get("Order/CheckOverhaulIsLockForApp", map, ID_IS_LOCK);
                            }
                        }).show();
            } else if (TextUtils.equals("异常反馈", clickStr)) {
                intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                data = new Bundle();
                data.putBoolean("isShowMenu", true);
                data.putString("tag", "abnormal");
                data.putString("orderType", datas.get(currentPosition).getOrderType());
                data.putString("orderId", datas.get(currentPosition).getId());
                intent.putExtras(data);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("指派", clickStr)) {
                intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                data = new Bundle();
                data.putString("tag", "designate");
                data.putString("orderType", datas.get(currentPosition).getOrderType());
                data.putString("orderId", datas.get(currentPosition).getId());
                intent.putExtras(data);
                // Assignment opens with startActivity, so returning from it does not reach
                // onActivityResult or reload the list.
                startActivity(intent);
            }
        });
        menuPopWindow.showAtDropDownRight(view);
    }

    /**
     * 网络请求
     */
    @SuppressWarnings({"unchecked"})
    protected void getResponse(boolean needScroll) {
        // Every fetch assumes more pages may exist and shows the refresh spinner until onSuccess
        // or onErr stops it.
        this.needScroll = needScroll;
        listener.setHasMore(true);
        isListLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        bean = new PedingBean();
        List<String> typeList = new ArrayList<>();
        // 基本
        if (event != null) {
            // Missing string filters become empty strings; the Integer and operator-type entries
            // stay null when absent, and a value of another type in the map would fail the cast.
            Map<String, Object> eventMap = event.getMap();
            // 车牌，工单编号 ，用户姓名，车牌，硬件编码
            String plateorvinNumber = eventMap.get("plateorvinNumber") == null ? "" : (String) eventMap.get("plateorvinNumber");
            String workOrderNo = eventMap.get("workOrderNo") == null ? "" : (String) eventMap.get("workOrderNo");
            String carOwnerName = eventMap.get("carOwnerName") == null ? "" : (String) eventMap.get("carOwnerName");
            String plateNumber = eventMap.get("plateNumber") == null ? "" : (String) eventMap.get("plateNumber");
            String hardwareEncode = eventMap.get("hardwareEncode") == null ? "" : (String) eventMap.get("hardwareEncode");

            String toDoorDateStart = eventMap.get("toDoorDateStart") == null ? "" : (String) eventMap.get("toDoorDateStart");
            String toDoorDateEnd = eventMap.get("toDoorDateEnd") == null ? "" : (String) eventMap.get("toDoorDateEnd");
            //  省，市，区，客户名称
            String provinceCode = eventMap.get("provinceCode") == null ? "" : (String) eventMap.get("provinceCode");
            String cityCode = eventMap.get("cityCode") == null ? "" : (String) eventMap.get("cityCode");
            String areaCode = eventMap.get("areaCode") == null ? "" : (String) eventMap.get("areaCode");
            String customerName = eventMap.get("customerName") == null ? "" : (String) eventMap.get("customerName");
            String storeName = eventMap.get("storeName") == null ? "" : (String) eventMap.get("storeName");
            String accountUnit = eventMap.get("accountUnit") == null ? "" : (String) eventMap.get("accountUnit");
            String contact = eventMap.get("contact") == null ? "" : (String) eventMap.get("contact");

            // 通知，改约
            String abnormal = eventMap.get("abnormal") == null ? "" : (String) eventMap.get("abnormal");
            // 批量，排序方式
            Integer isBatch = (Integer) eventMap.get("isBatch");
            Integer sortType = (Integer) eventMap.get("sortType");
            // 时间段
            Integer dateTypes = (Integer) eventMap.get("dateTypes");
            String operatorType = (String) eventMap.get("operatorType");
            recordTimeState = (Integer) eventMap.get("recordTimeState");
            // 工单类型
            typeList = eventMap.get("typeList") == null ? new ArrayList<>() : (List<String>) eventMap.get("typeList");
            List<Integer> integers = new ArrayList<>();
            // The appointment filter maps labels to codes: the close-request label sends -1 and
            // -2, the rebooking label sends 1, the wait-for-notice label sends 2, and any other
            // value sends an empty list.
            if (TextUtils.equals("请求关闭", abnormal)) {
                integers.add(-1);
                integers.add(-2);
            } else if (TextUtils.equals("改约", abnormal)) {
                integers.add(1);
            } else if (TextUtils.equals("等通知", abnormal)) {
                integers.add(2);
            }
            bean.setPlateorvinNumber(plateorvinNumber);
            bean.setAppCode(workOrderNo);
            bean.setUserName(carOwnerName);
            bean.setPlateNumber(plateNumber);
            bean.setMaterialNo(hardwareEncode);

            bean.setInstallTimeMin(toDoorDateStart);
            bean.setInstallTimeMax(toDoorDateEnd);

            bean.setProCode(provinceCode);
            bean.setCityCode(cityCode);
            bean.setAreaCode(areaCode);
            bean.setCustomerName(customerName);
            bean.setCustStoreName(storeName);
            bean.setCustSettleName(accountUnit);
            bean.setLinkMan(contact);

            bean.setAppointStatus(integers);

            bean.setOrderTypeList(typeList);
            bean.setIfBatchOrder(isBatch);
            bean.setTimeSort(sortType);
            bean.setOperatorType(operatorType);
            // A date type is sent only when present, as a one-element list.
            if (dateTypes != null) {
                bean.setDateTypes(new ArrayList<Integer>() {
                    {
                        add(dateTypes);
                    }
                });
            }
        }
        // 分页
        PedingBean.PagingBean pagingBean = new PedingBean.PagingBean();
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);
        // To scroll back after returning, the first page must already contain the row:
        // operatePosition 14 gives pageSize 15, while any position below 10 keeps 10.
        if (needScroll) {// 保证刷新后能加载到上次操作的位置
            pageSize = operatePosition < 10 ? 10 : operatePosition + 1;
        }
        setResponseData(); // 设置请求的内容
        bean.setWorkStatusList(map.get(applyStatus));
        // Page one drops the cursor so the server starts from the beginning; later pages send the
        // tag saved from the previous reply.
        if (pageIndex == 1) {
            tag = null;
        }
        bean.setTag(tag);
        pagingBean.setPageSize(pageSize);

        bean.setWorkStatusList(map.get(applyStatus)); // 状态
        bean.setPaging(pagingBean);

        // A stored sort preference greater than 0 overrides any sort order from the filter event.
        int sortType = SharePreferenceUtils.getInt(mContext, "cdSortType", -1);
        if (sortType > 0) {
            bean.setTimeSort(sortType);
        }
        // The history header is added only when history was requested through btnShowAll;
        // otherwise it is removed so current data is queried.
        if (isQueryNewData) {
            httpDao.removeHistoryHead().post(getRequestUrl(), bean, ID_PEDING_IST);
        } else {
            // 标记查询的历史数据
            httpDao.addHistoryHead(IS_MY_AREA_ORDER_DETAIL_TYPE).post(getRequestUrl(), bean, ID_PEDING_IST);
        }
        // The filter chips are coloured after the request is sent, from the same bean.
        setColor(typeList);
    }

    /**
     * 进行颜色的设置
     *
     * @param typeList
     */
    protected void setColor(List<String> typeList) {
        // 关于筛选条件是否变色
        BaseCdActivity baseCdActivity = (BaseCdActivity) getActivity(); // 拿到父Activity
        if(event!=null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                baseCdActivity.setOrderTypeColor(false);
                baseCdActivity.setAdvancedScreenColor(false);
            } else {

            /* 工单类型颜色与高级筛选颜色*/
                Object o = map.get("typeList");
                String plateorvinNumber = (String) map.get("plateorvinNumber");
                // The order-type chip is coloured when the type list is present and not empty.
                if (o == null || ((List) o).isEmpty()) { // 工单类型
                    baseCdActivity.setOrderTypeColor(false);

                } else {
                    baseCdActivity.setOrderTypeColor(true);
                }
                // Order types and the plate-or-VIN field are cleared for a moment so
                // isConditionsEmpty judges only the advanced filters, then restored so the bean
                // stays as it was sent.
                bean.setOrderTypeList(null);
                bean.setPlateorvinNumber(null);
                if (bean.isConditionsEmpty()) { //无高级筛选条件
                    baseCdActivity.setAdvancedScreenColor(false);
                } else {
                    baseCdActivity.setAdvancedScreenColor(true);
                }
                bean.setOrderTypeList(typeList);
                bean.setPlateorvinNumber(plateorvinNumber);
            }
        }

    }


    /**
     * 请求数据的回调
     *
     * @param response  响应结果。
     * @param requestId 请求码。
     */
    @Override
    public void onSuccess(String response, int requestId) {
        // Each reply closes the progress dialog and the refresh spinner before its own branch
        // runs.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == requestId) {
            // 隐藏异常信息
            hideErrorView();
            isListLoading = false;
            PedingResponseBean rsp = JsonUtils.json2Class(response, PedingResponseBean.class);
            // An empty or unreadable reply ends paging; only on page one is the no-data view
            // shown, while later pages keep their rows and just gain the footer.
            if (rsp == null || rsp.getData() == null || rsp.getData().isEmpty()) { // 无数据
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
                // Page one replaces the rows and later pages append, so a reload after returning
                // starts from a clean list.
                datas.clear();
            }
            // The first row's tag becomes the cursor sent with the next page.
            if (rsp.getData() != null && !rsp.getData().isEmpty() && rsp.getData().get(0) != null) {
                tag = rsp.getData().get(0).getTag();
            }
            datas.addAll(rsp.getData());
            // A short page marks the end: with pageSize 10, a reply of 7 rows stops further
            // loading and shows the footer, while 10 rows removes it.
            if (rsp.getData().size() < pageSize) {// 已经没有下一页数据了
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else {
                if (adapter.getFootersCount() > 0) {
                    adapter.removeFootView(0);
                }
            }
            if (parentActivity != null) {
                if (parentActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
            // After a return from a detail page the list scrolls to operatePosition, or to the
            // last row when the list is now shorter than that position.
            if (needScroll) {
                needScroll = false;
                if (operatePosition >= datas.size()) {
                    mRecyclerView.scrollToPosition(datas.size() - 1);
                } else {
                    mRecyclerView.scrollToPosition(operatePosition);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (ID_CANCEL_TO_PER_STEP == requestId) {
            ToastUtils.showToasts("撤回成功");
            if (parentActivity != null) {
                parentActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (ID_IS_LOCK == requestId) { // 判断同步订单锁定接口后调用
            IsOrderLockBeanRtn isOrderLockBeanRtn = JsonUtils.json2Class(response, IsOrderLockBeanRtn.class);
            // An order that is not locked cannot have its acceptance cancelled; a locked order
            // moves on to the permission check.
            if (!isOrderLockBeanRtn.isIsLock()) {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            } else {
                check(ID_IS_HAS_PERMISSION_CANCEL);
            }
        } else if (ID_IS_HAS_PERMISSION_CANCEL == requestId
                || ID_IS_HAS_PERMISSION_OTHER == requestId) {
            IsHasPermissionBeanRtn isHasPermissionBeanRtn = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            if (isHasPermissionBeanRtn.isIsAllowUserAuit()) {
                // For a plain permission check, signBundle's tag decides the page: present opens
                // the local sign page, absent opens webIntent.
                if (ID_IS_HAS_PERMISSION_OTHER == requestId) {
                    dismissProgressDialog();
                    if (signBundle.getString("tag") == null) {
                        startActivityForResult(webIntent, ACT_WEB);
                    } else {// 跳转到本地的界面
                        startActivityForResult(signIntent, ACT_WEB);
                    }
                } else { // 在取消接单的时候调用
                    // For cancel-acceptance, the Audit request takes its actor and step from this
                    // reply and the code of the first handling status of type "DECLINED"; without
                    // such a status no statusCode is sent.
                    Map<String, String> map = new HashMap<>();
                    map.put("workflowItemCode", orderTypeCode);
                    map.put("targetEntityId", orderId);
                    map.put("runtimeActorId", isHasPermissionBeanRtn.getCurrentActor().getId());
                    map.put("originName", isHasPermissionBeanRtn.getCurrentActor().getOriginName());
                    map.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                    if (isHasPermissionBeanRtn.getHandlingStatuses() != null &&
                            !isHasPermissionBeanRtn.getHandlingStatuses().isEmpty()) {
                        for (IsHasPermissionBeanRtn.HandlingStatusesBean handlingStatusesBean : isHasPermissionBeanRtn.getHandlingStatuses()) {
                            if (TextUtils.equals(handlingStatusesBean.getHandlingStatusType(), "DECLINED")) {
                                map.put("statusCode", handlingStatusesBean.getCode());
                                break;
                            }
                        }
                    }
                    map.put("remark", input);
                    map.put("stepNodeCode", isHasPermissionBeanRtn.getCurrentStep().getWorkflowNodeCode());
                    httpDao.post("WorkflowRuntime/Audit", map, ID_AUDIT);
                }
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == requestId) { // 取消接单
            ToastUtils.showToasts("取消接单成功");
            if (parentActivity != null) {
                parentActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (ID_CHECK_IS_YUN_XING + ID_IS_HAS_PERMISSION_OTHER == requestId) {
            doTryIsShenZhenYx(requestId, response);
        } else if (requestId == ID_CHECK_DELETE) {
            // The delete check passed, so the actual delete is posted with the same order id and
            // the saved reason.
            Map<String, String> map = new HashMap<>();
            map.put("workOrderId", workOrderId);
            map.put("remark", remark);
            httpDao.post("OrderDelete/DeleteOrder", map, ID_DELETE_ORDER);
        } else if (requestId == ID_DELETE_ORDER) {
            onRefresh();
        } else if (requestId == ID_CHECK) {
            dismissProgressDialog();
            // The pay page opens only when the reply's "data" field reads "true"; any other value
            // closes the dialog and does nothing more.
            String dataStr = JsonUtils.getJsonCodeFromString(response, "data");
            if (TextUtils.equals("true", dataStr)) {
                startActivityForResult(webIntent, ACT_WEB);
            }
        }
    }

    protected void doTryIsShenZhenYx(int requestId, String response) {
        // An empty response, one that cannot be turned into a map, or one without "data" each end
        // with the same generic error toast.
        if (TextUtils.isEmpty(response)) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Map<String, Object> maps = GsonUtil.jsonToMaps(response);
        if (maps == null) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        if (!maps.containsKey("data")) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        boolean data = (boolean) maps.get("data");
        // When correction is allowed, finished and assigned lists open the change-info page
        // directly, while area lists first run the permission check with 1007 - 1000 = 7.
        if (data) {
            if (isMyFinishOrder() || isMyFenPaiOrder()) {
                jumpToWebActivity();
            } else if (isMyAreaOrder()) {
                // 我区域内的工单再校验操作权限
                check(requestId - 1000);
            }
        } else {
            // A false result stops here with a toast saying the order's photo review failed.
            ToastUtils.showToasts("该工单照片审核不合格，需前往云帆助手重新提交!");
        }
    }

    /**
     * The four list-type checks compare orderDetailType with the detail-type constants; a value
     * that matches none makes all four false.
     */
    private boolean isMyCreateOrder() {
        return TextUtils.equals(IS_MY_CREATE_ORDER_DETAIL_TYPE, orderDetailType);
    }

    private boolean isMyFenPaiOrder() {
        return TextUtils.equals(IS_MY_FEN_PAI_ORDER_DETAIL_TYPE, orderDetailType);
    }

    private boolean isMyFinishOrder() {
        return TextUtils.equals(IS_MY_FINISH_ORDER_DETAIL_TYPE, orderDetailType);
    }

    private boolean isMyAreaOrder() {
        return TextUtils.equals(IS_MY_AREA_ORDER_DETAIL_TYPE, orderDetailType);
    }

    /**
     * Only the finished and area lists apply the completion-time restriction in the item click
     * handler.
     */
    private boolean tryNeedTimeCheck() {
        return isMyFinishOrder() || isMyAreaOrder();
    }

    protected void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        // The empty message depends on whether filters are set and whether current or history data
        // was queried; the history button shows only while current data is being queried.
        if (bean.isConditionsEmpty()) {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            if (isQueryNewData) {
                tvEmptyMsg.setText(HistoryInfoShowUtil.getHistoryHintInfo() + "的工单中无记录~");
                btnShowAll.setVisibility(View.VISIBLE);
            } else {
                tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
                btnShowAll.setVisibility(View.GONE);
            }
        } else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            if (isQueryNewData) {
                tvEmptyMsg.setText("未在本年的数据中找到该工单~");
                btnShowAll.setVisibility(View.VISIBLE);
            } else {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
                btnShowAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求数据失败回调
     *
     * @param msg
     * @param requestId
     */
    @Override
    public void onErr(String msg, int requestId) {
        swipeRefreshLayout.setRefreshing(false);
        // A failed list request frees onLoadMore for another try.
        if (requestId == ID_PEDING_IST) {
            isListLoading = false;
        }
        // Only a failure on page one replaces the list with an error view; a failed user-area
        // lookup instead shows the no-data view and returns before super.onErr.
        if (requestId == ID_PEDING_IST && pageIndex == 1) {// 只有首次请求不到数据才展示异常
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                if (!msg.contains("获取用户区域信息失败")) {
                    showDataErrorView();
                } else {
                    dismissProgressDialog();
                    showNoData();
                    return;
                }
            }
        } else if (requestId == ID_PEDING_IST) {
            // A failed later page steps pageIndex back, so the next load-more asks for the same
            // page again: page 3 fails, becomes 2, and the next scroll asks for 3.
            pageIndex--;
        } else if (requestId == ID_CHECK) {
            dismissProgressDialog();
            // The server message is stripped of its wrapper before the toast, for example
            // ["java.lang.Exception: text"] becomes text; a null message becomes empty.
            msg = msg != null ? msg.replace("[\"", "") : "";
            msg = msg.replace("java.lang.Exception: ", "");
            msg = msg.replace("\"]", "");
            ToastUtils.showToasts(msg);
        }
        super.onErr(msg, requestId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 下拉刷新
     */
    protected void onRefresh() { // 下拉刷新 从最上面开始
        // Refresh starts over at page one; getResponse then resets the paging cursor.
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * 上拉加载
     */
    protected void onLoadMore() {
        // Scroll events during a running request are ignored so the same page is not asked for
        // twice.
        if (isListLoading) {
            return;
        }
        // Loading more must not jump to the top once the appended rows arrive.
        if (parentActivity != null) {
            parentActivity.setNeedRefreshFromTop(false);
        }
        pageIndex += 1;
        getResponse(false);
    }

    /**
     * 页面返回后
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list as it is.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case ACT_WEB:
                // 刷新列表并滚动到上次操作的位置
                pageIndex = 1;
                needScroll = true;
                listener.setHasMore(true);
                isListLoading = true;
                showProgressDialog();
                getResponse(true);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转修改信息页面
     */
    private void jumpToWebActivity() {
        // Uses the orderId and orderType fields set at the last button click, not the current row.
        Bundle data;
        Intent intent;
        data = new Bundle();
        intent = new Intent(getActivity(), WebOrderDetailActivity.class);
        data.putString("tag", "changeMsg");
        data.putString("orderId", orderId);
        data.putString("orderType", orderType);
        intent.putExtras(data);
        startActivityForResult(intent, ACT_WEB);
    }

}
