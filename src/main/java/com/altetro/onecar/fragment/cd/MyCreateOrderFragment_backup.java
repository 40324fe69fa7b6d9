/*
 * Shows a paged, filterable list of work orders the user created, and lets the user open, delete
 * or pay for an order from a row. Every list request is built in getResponse from the current
 * filter event, the page counters and a stored sort preference, and the result is routed back by
 * request id to onSuccess or onErr. Refresh, load-more, filter events, visibility changes and
 * returning from the detail screen all end in getResponse. Deleting takes two requests in a fixed
 * order (check, then delete). Paying first posts an acceptance check, and the prepared detail
 * screen opens only if the check returns "true".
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.activity.management.MyCreateOrderActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.MyCreateOrderAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.PedingBean;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.bean.event.MyCreateMessageEvent;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.HistoryInfoShowUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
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
 * List fragment whose state (page counters, last request bean, filter event, pending intent) is
 * kept in fields shared by the click handlers and the network callbacks.
 */
public class MyCreateOrderFragment_backup extends BaseFragment {

    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;// 无数据布局
    @BindView(R.id.btn_one_year)
    Button btnShowAll;// 按钮(显示所有)
    @BindView(R.id.iv_to_top)
    ImageView ivToTop; // 去顶部图片按钮

    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    private View footView;
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;
    private MenuPopWindow menuPopWindow;

    private String orderId;
    private String orderTypeCode;
    private String input;
    /**
     * Row index of the last item the user opened or acted on; -1 until a row is tapped, and used
     * to size and scroll the reload after returning from the detail screen.
     */
    private int operatePosition = -1;

    /**
     * Read from the fragment arguments and only logged here.
     */
    private int applyStatus;
    private String remark;

    private MyCreateOrderAdapter adapter;

    /**
     * Backing list handed to the adapter; cleared on page 1 and appended for later pages, so the
     * adapter sees changes only after notifyDataSetChanged.
     */
    private List<PedingResponseBean.DataBean> datas = new ArrayList<>();

    /**
     * pageIndex is 1-based; pageSize starts at 10 but can be enlarged by a scroll-restoring
     * reload.
     */
    private int pageIndex = 1, pageSize = 10;
    private RecyclerViewScrollListener listener;
    /**
     * Raised when a list request starts and cleared on list success, so onLoadMore does not stack
     * requests.
     */
    private boolean isListLoading = false;
    /**
     * Set per request; tells onSuccess to scroll back to operatePosition after the data arrives.
     */
    private boolean needScroll;
    private BaseActivity parentActivity;
    //定义页面与按钮绑定
    private Map<Integer, int[]> map = new HashMap<>();
    /**
     * Request ids passed to httpDao and matched in onSuccess and onErr to tell responses apart.
     */
    private final int ID_PEDING_IST = 1, ACT_WEB = 2, ID_CHECK_DELETE = 3, ID_DELETE_ORDER = 4, ID_CHECK = 5;

    /**
     * Reloads from page 1 when the page becomes visible, but only after onCreateView has finished;
     * pageIndex is reset only when a host activity exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewAdded && isVisibleToUser) {
            if (parentActivity != null) {
                parentActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);
        }
    }

    /**
     * The isRegistered guard keeps a second onCreate from registering this fragment twice;
     * onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_peding, container, "xx");
        // The footer view is inflated without attaching it, so the adapter can add and remove it
        // as a list footer later.
        parentActivity = (BaseActivity) getActivity();
        //底部上拉刷新视图
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        map.put(0, new int[]{6});
        map.put(1, new int[]{3, 4, 5});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 4, 5, 6, 7, 8, 12});
        // init already sends the first list request; isViewAdded is raised only afterwards, so
        // setUserVisibleHint cannot fetch before the views are bound.
        init(view);
        //页面布局完成，可进行buttonlistener
        isViewAdded = true;
        // Offline at creation shows the network error layout over the list.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }
        btnShowAll.setText("查询历史数据");
    }

    /**
     * Binds the error and empty views, wires refresh, paging, row clicks and the to-top button,
     * seeds the filter from the host activity, and sends the first request.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);

        tvReload = errorLayout.findViewById(R.id.tv_reload);
        //监听重新加载数据
        tvReload.setOnClickListener(v -> {
            onRefresh();
        });
        Bundle arguments = getArguments();
        if (arguments != null) {
            applyStatus = arguments.getInt("applyStatus");
        }

        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);
        LogUtil.i("applyStatus : " + applyStatus);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new MyCreateOrderAdapter(getActivity(), datas, R.layout.item_peding_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The paging listener calls onLoadMore near the end of the list; getResponse resets its
        // hasMore flag before each request.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        if (parentActivity != null) {
            parentActivity.setNeedRefreshFromTop(true);
        }
        //筛选
        FragmentActivity activity = getActivity();
        // When the host is CompletionOfConstructionActivity with a non-empty filter map, that map
        // becomes the event before the first request so the initial page is already filtered.
        if (activity instanceof CompletionOfConstructionActivity) {
            Map<String, Object> map = ((CompletionOfConstructionActivity) activity).getMap();
            if (map.size() > 0) {
                if (event == null) {
                    event = new MyCreateMessageEvent(map);
                } else {
                    event.setMap(map);
                }
            }
        }
        // The first load always queries the current (non-history) data scope.
        isQueryNewData = true;
        getResponse(false);

        // 设置长按事件 复制内容
        adapter.setOnLongItemClickListener((view1, position) -> {
            //长按复制工单信息
            getClipboardInfo(datas.get(position));
            return true;
        });
        // 订单详情
        adapter.setOnItemClickListener((v, position) -> {
            // Ignores a second tap within the fast-click window so the detail screen is not
            // started twice.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // Remembered so a reload after the detail screen can scroll back to this row.
            operatePosition = position;
            webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            bundle = new Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(position).getOrderType());  //订单类型
            bundle.putString("orderId", datas.get(position).getId());
            bundle.putString("detailType", "2");
            webIntent.putExtras(bundle);
            // Returning with RESULT_OK under ACT_WEB triggers a scroll-restoring reload in
            // onActivityResult.
            startActivityForResult(webIntent, ACT_WEB);
        });
        adapter.setOnBtnClickListener((v, position) -> {
            // Fast repeated taps on the same button are dropped.
            if (CommonUtil.isSameViewFastClick(v)) return;
            operatePosition = position;
            PedingResponseBean.DataBean bean = datas.get(position);
            int workStatus = bean.getWorkStatus();
            if (v.getId() == R.id.tv_submain_button) {  //删除工单

                // Only the listed workStatus values open the delete dialog; any other status
                // ignores the tap.
                switch (workStatus) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 16:
                        workOrderId = bean.getId();
                        showDeleteDialog();

                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.tv_four_button) {

                Bundle bundle = new Bundle();
                Intent intent = new Intent(getContext(), WebOrderDetailActivity.class);
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                // The literal 2 equals ACT_WEB, so a RESULT_OK return from this screen also
                // reloads the list.
                startActivityForResult(intent, 2);
            } else if (v.getId() == R.id.ll_didian) {//工单地址
                // The full address is built by joining province, city, area and street; navigation
                // starts only if the result is non-empty.
                String address = bean.getProName() + bean.getCityName() + bean.getAreaName() + bean.getInstallAddress();
                if (!TextUtils.isEmpty(address)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(), address);
                }
            } else if (v.getId() == R.id.tv_main_button) {//支付
                // The pay screen intent is prepared here but only started from onSuccess when the
                // acceptance check for ID_CHECK returns "true"; the progress dialog is dismissed
                // in either callback.
                if (workStatus == 16) {
                    showProgressDialog();
                    webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putString("tag", "pay");
                    bundle.putString("orderId", bean.getId());
                    bundle.putString("orderType", bean.getOrderType());
                    bundle.putString("custSettleId", bean.getCustSettleId());
                    bundle.putString("isCustomer", bean.getIsCustomer());
                    webIntent.putExtras(bundle);
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("workOrderId", datas.get(position).getId());
                    hashMap.put("workStatus", String.valueOf(workStatus));
                    // Sends the order id and status to the acceptance check; the answer arrives
                    // under ID_CHECK.
                    httpDao.post("https://serviceorder-api.example/api/Order/CheckCanAccept2", hashMap, ID_CHECK);
                }
            }
        });
        ivToTop.setOnClickListener(v -> {
            //加载回滚顶部
            mRecyclerView.smoothScrollToPosition(0);
        });

        // 添加回滚顶部监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The to-top button shows once the last completely visible row index is 3 or more,
                // e.g. index 4 shows it and index 2 hides it; this is checked only when the scroll
                // state changes.
                super.onScrollStateChanged(recyclerView, newState);

                // 最后一个可见条目的索引
                int lastVisibleItem = 0;
                // 获取布局
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // 获取最后一个完全显示的位置
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                }

                // 如果完全显示的条目索引 >= 3
                if (lastVisibleItem >= 3) {

                    // 显示返回顶部图片按钮
                    ivToTop.setVisibility(View.VISIBLE);

                } else {
                    ivToTop.setVisibility(View.GONE);
                }

            }
        });
        //显示所有按钮，点击查询历史数据
        btnShowAll.setOnClickListener(v -> {
            // Switches to the history scope and reloads from page 1; getResponse then adds the
            // history header to the request.
            isQueryNewData = false;
            pageIndex = 1;
            getResponse(false);
        });
    }

    /**
     * 删除工单
     */
    private void showDeleteDialog() {
        // The dialog refuses an empty reason. A non-empty reason is stored in remark and starts
        // the delete check, whose success in onSuccess sends the actual delete with that remark.
        mInputDialogBuilder.addTitle("确认删除")
                .addSubtitle("注意：工单删除后无法恢复，确认删除吗？")
                .addHint("请输入删除原因")
                .build(getActivity())
                .addListener(new DialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        //点击取消
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, String input) {
                        //点击确认
                        if (TextUtils.isEmpty(input)) {
                            ToastUtils.showToasts("请输入删除原因");
                            return;
                        }
                        // Kept in a field because the delete request is sent later, from the
                        // ID_CHECK_DELETE response.
                        remark = input;   //传值给确认删除用
                        //判断是否可删除
                        showProgressDialog();
                        dialog.dismiss();
                        Map<String, String> orderdelete = new HashMap<>();//判断工单能否删除
                        orderdelete.put("workOrderId", workOrderId);
                        // Uses workOrderId captured at the row tap; the response arrives under
                        // ID_CHECK_DELETE.
                        httpDao.post("OrderDelete/CheckDeleteOrder", orderdelete, ID_CHECK_DELETE);
                    }
                }).show();
    }

    /**
     * Swaps the list for the error layout with the offline image and text.
     */
    public void showNetErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    /**
     * Same swap as the network case but with the data-error image and text, used when the device
     * is online.
     */
    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    /**
     * Restores the list; called on every successful list response.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

    }

    /**
     * Request bean of the most recent list request; showNoData and setColor read its filter
     * conditions after it is sent.
     */
    private PedingBean bean;
    private InputDialog.Builder mInputDialogBuilder = new InputDialog.Builder();
    //当页面完成初始化后，可进行buttonListener
    private boolean isViewAdded = false;

    /**
     * Chooses the request header in getResponse and the empty-state text in showNoData.
     */
    private boolean isQueryNewData = true;//数据范围:true:最新数据    false:历史数据

    /**
     * Builds a PedingBean from the filter event, paging and sort settings, then posts it under
     * ID_PEDING_IST with or without the history header. It also sets the refreshing spinner and
     * the loading flag, and finally updates the host's filter colours.
     */
    private void getResponse(boolean needScroll) {
        this.needScroll = needScroll;
        // Each request reopens paging; onSuccess closes it again when a page comes back short or
        // empty.
        listener.setHasMore(true);
        isListLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        bean = new PedingBean();
        List<String> typeList = new ArrayList<>();
        // Without an event the request carries no filter fields, only paging, tag, completion
        // time, done type and sort.
        if (event != null) {
            Map<String, Object> map = event.getMap();
            String plateorvinNumber = map.get("plateorvinNumber") == null ? "" : (String) map.get("plateorvinNumber");
            String workOrderNo = map.get("workOrderNo") == null ? "" : (String) map.get("workOrderNo");
            String carOwnerName = map.get("carOwnerName") == null ? "" : (String) map.get("carOwnerName");
            String plateNumber = map.get("plateNumber") == null ? "" : (String) map.get("plateNumber");
            String hardwareEncode = map.get("hardwareEncode") == null ? "" : (String) map.get("hardwareEncode");
            String toDoorDateStart = map.get("toDoorDateStart") == null ? "" : (String) map.get("toDoorDateStart");
            String toDoorDateEnd = map.get("toDoorDateEnd") == null ? "" : (String) map.get("toDoorDateEnd");
            String provinceCode = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            String cityCode = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            String areaCode = map.get("areaCode") == null ? "" : (String) map.get("areaCode");
            String customerName = map.get("customerName") == null ? "" : (String) map.get("customerName");
            String storeName = map.get("storeName") == null ? "" : (String) map.get("storeName");
            String accountUnit = map.get("accountUnit") == null ? "" : (String) map.get("accountUnit");
            String contact = map.get("contact") == null ? "" : (String) map.get("contact");
            String abnormal = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            Integer isBatch = (Integer) map.get("isBatch");
            Integer sortType = (Integer) map.get("sortType");
            Integer dateTypes = (Integer) map.get("dateTypes");
            // Missing string filters become empty strings and a missing type list becomes an empty
            // list, while the Integer filters stay null when absent.
            typeList = map.get("typeList") == null ? new ArrayList<>() : (List<String>) map.get("typeList");
            List<Integer> list = new ArrayList<>();//异常工单 -1,-2 请求关闭  1 改约  2 等通知
            // The abnormal label selects the appointment status codes sent to the server; any
            // other label, including empty, sends an empty list.
            if (TextUtils.equals("请求关闭", abnormal)) {
                list.add(-1);
                list.add(-2);
            } else if (TextUtils.equals("改约", abnormal)) {
                list.add(1);
            } else if (TextUtils.equals("等通知", abnormal)) {
                list.add(2);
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
            bean.setAppointStatus(list);
            bean.setOrderTypeList(typeList);
            bean.setIfBatchOrder(isBatch);
            bean.setTimeSort(sortType);
            if (dateTypes != null) {
                bean.setDateTypes(new ArrayList<Integer>() {{
                    add(dateTypes);
                }});
            }
        }
        // Count is turned off, so the end of data is detected from a short or empty page rather
        // than from a total.
        PedingBean.PagingBean pagingBean = new PedingBean.PagingBean();
        pagingBean.setNoCount(true);
        //更具选中的POSITION的条目去加载，回滚到当前的条目
        pagingBean.setPageIndex(pageIndex);
        // For a scroll-restoring reload, page 1 is sized to reach the operated row, e.g.
        // operatePosition 23 gives pageSize 24 and operatePosition 4 gives 10. The value persists
        // in the field, so later page requests use the same size.
        if (needScroll) {
            if (operatePosition < 10) {
                pageSize = 10;
            } else {
                pageSize = operatePosition + 1;
            }

        }
        pagingBean.setPageSize(pageSize);
        // Page 1 sends no tag; later pages send the tag of the first item of the last non-empty
        // response.
        if (pageIndex == 1) {
            tag = null;
        }
        bean.setTag(tag);
        bean.setPaging(pagingBean);
        //已完成工单限制查询筛选时间范围
        Date nowDate = new Date();
        bean.setCompleteTimeMin(DataUtils.delDateDay(nowDate, -30.0));

        bean.setDoneType(2);
        // A stored sort type above 0 overrides the sortType taken from the filter event.
        int cdSortType = SharePreferenceUtils.getInt(mContext, "cdSortType", -1);
        if (cdSortType > 0) {
            bean.setTimeSort(cdSortType);
        }
        // The current scope removes the history header; the history scope adds it with the value
        // "1".
        if (isQueryNewData) {
            httpDao.removeHistoryHead().post("Order/GetCarPICMyCreatedWorkOrder", bean, ID_PEDING_IST);
        } else {
            httpDao.addHistoryHead("1").post("Order/GetCarPICMyCreatedWorkOrder", bean, ID_PEDING_IST);
        }
        // Runs after the bean is fully built, because setColor inspects its conditions.
        setColor(typeList);
    }

    /**
     * Updates the host activity's order-type and advanced-filter highlights from the current
     * event.
     */
    private void setColor(List<String> typeList) {
        // Filter colours are shown only when the fragment is hosted by MyCreateOrderActivity.
        if (!(getActivity() instanceof MyCreateOrderActivity)) {
            return;
        }
        MyCreateOrderActivity activity = (MyCreateOrderActivity) getActivity();
        if (event != null) {
            Map<String, Object> map = event.getMap();
            // An event whose map is null turns both highlights off.
            if (map == null) {
                activity.setOrderTypeColor(false);
                activity.setAdvancedScreenColor(false);
            } else {
                Object typeList2 = map.get("typeList");
                String plateorvinNumber = (String) map.get("plateorvinNumber");
                // The type highlight is on only when the event holds a non-empty type list.
                if (typeList2 == null || ((List<String>) typeList2).isEmpty()) {
                    activity.setOrderTypeColor(false);
                } else {
                    activity.setOrderTypeColor(true);
                }
                // Type list and plate/VIN are cleared so isConditionsEmpty judges only the
                // remaining advanced conditions, e.g. a filter with only a type list leaves
                // advanced off.
                bean.setOrderTypeList(null);
                bean.setPlateorvinNumber(null);
                if (bean.isConditionsEmpty()) {
                    activity.setAdvancedScreenColor(false);
                } else {
                    activity.setAdvancedScreenColor(true);
                }
                // Restores the two cleared fields so later readers of bean, such as showNoData,
                // see the full filter.
                bean.setOrderTypeList(typeList);
                bean.setPlateorvinNumber(plateorvinNumber);

            }


        }

    }

    /**
     * Routes each response by request id: list pages, the delete check, the delete itself and the
     * pay acceptance check.
     */
    @Override
    public void onSuccess(String response, int id) {
        LogUtil.i("response:" + response);
        // Stops the refresh spinner for every response type, not only list pages.
        swipeRefreshLayout.setRefreshing(false);

        // Red-point data is refreshed on every list response, before the body is parsed.
        if (ID_PEDING_IST == id) {
            dismissProgressDialog();
            hideErrorView();
            // 每次请求后重新查询首页红点数据
            HomeRedPointUtil.query(getActivity());

            isListLoading = false;
            PedingResponseBean bean = JsonUtils.json2Class(response, PedingResponseBean.class);
            // An unparseable or empty page ends paging and adds the footer once; only page 1 also
            // swaps the list for the empty state.
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                if (pageIndex == 1) {
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                //没有更多数据时，底部添加视图
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
                return;
            }
            llNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Page 1 replaces the list; later pages append to it.
            if (pageIndex == 1) {
                datas.clear();
            }
            // The first item's tag is kept for the next page request.
            if (!bean.getData().isEmpty() && bean.getData().get(0) != null) {
                tag = bean.getData().get(0).getTag();
            }
            datas.addAll(bean.getData());
            //加载更多的底部
            if (bean.getData().size() < pageSize) {
                // A page shorter than pageSize is the last one, e.g. 7 rows with pageSize 10; a
                // full page removes any footer so paging can continue.
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else {
                if (adapter.getFootersCount() > 0) {
                    adapter.removeFootView(0);
                }
            }
            // Jumps to the top unless load-more has cleared the host's refresh-from-top flag.
            if (parentActivity != null && parentActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }


            // Runs after the top jump so the operated row is the last scroll target; an index past
            // the end is clamped, e.g. operatePosition 5 with 3 rows scrolls to index 2.
            if (needScroll) {
                needScroll = false;
                if (operatePosition >= datas.size()) {
                    mRecyclerView.scrollToPosition(datas.size() - 1);
                } else {
                    mRecyclerView.scrollToPosition(operatePosition);
                }
            }
            // Called after all list changes so the adapter redraws once.
            adapter.notifyDataSetChanged();


        } else if (id == ID_CHECK_DELETE) {
            // The delete check passed, so the real delete is sent with the stored order id and
            // reason.
            Map<String, String> deletemap = new HashMap<>();//删除工单
            deletemap.put("workOrderId", workOrderId);
            deletemap.put("remark", remark);
            httpDao.post("OrderDelete/DeleteOrder", deletemap, ID_DELETE_ORDER);
        } else if (id == ID_DELETE_ORDER) {
            // After a delete the list reloads from page 1.
            pageIndex = 1;
            getResponse(false);


        } else if (id == ID_CHECK) {
            dismissProgressDialog();
            String json2String = JsonUtils.getJsonCodeFromString(response, "data");
            // The pay screen opens only when the response's data field reads "true"; anything else
            // just closes the progress dialog.
            if (TextUtils.equals("true", json2String)) {
                startActivityForResult(webIntent, ACT_WEB);
            }

        }
    }

    // 显示无数据页面
    private void showNoData() {
        // Chooses image, text and history button from two questions: whether the request had
        // filter conditions, and whether the current or history scope was queried. The history
        // button is offered only while the current scope is shown.
        llNoData.setVisibility(View.VISIBLE);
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
     * Latest filter event; when non-null, getResponse copies its map into each request.
     */
    private MyCreateMessageEvent event;

    /**
     * A new filter from the event bus resets to page 1 in the current scope and reloads on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCreateMessageEvent event) {
        this.event = event;
        pageIndex = 1;
        isQueryNewData = true;
        getResponse(false);
    }

    /**
     * List errors replace the list with an error view only on page 1; later pages keep what is
     * shown. Acceptance-check errors close the progress dialog and toast the message.
     */
    @Override
    public void onErr(String msg, int id) {
        swipeRefreshLayout.setRefreshing(false);
        if (id == ID_PEDING_IST && pageIndex == 1) {
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                showDataErrorView();
            }
        } else if (id == ID_CHECK) {
            dismissProgressDialog();
            // Strips the bracket-quote wrapper and exception prefix, e.g. ["java.lang.Exception:
            // X"] becomes X after the second replace on the next line.
            String toastMsg = msg == null ? "" : msg.replace("[\"", "").replace("java.lang.Exception: ", "");
            ToastUtils.showToasts(toastMsg.replace("\"]", ""));
        }
        // The base handler runs after this fragment's own handling for every id.
        super.onErr(msg, id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pairs with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Used by pull-to-refresh and the reload text; restarts paging from page 1.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Ignored while a list request is in flight.
     */
    private void onLoadMore() {
        if (isListLoading) return;
        // 上拉加载更多时取消从顶部刷新列表
        if (parentActivity != null) {
            parentActivity.setNeedRefreshFromTop(false);
        }
        // The next page reuses the current pageSize and the stored tag.
        pageIndex++;
        getResponse(false);
    }

    /**
     * Paging tag taken from the last page's first item; reset to null for every page-1 request.
     */
    private String tag = null;

    /**
     * Order chosen for deletion; set at the row tap and read by both delete requests.
     */
    private String workOrderId;
    private Bundle bundle;
    /**
     * Shared by the item-click and pay paths; the pay path holds it until the ID_CHECK response
     * decides whether to start it.
     */
    private Intent webIntent;

    /**
     * Only a RESULT_OK return under ACT_WEB reloads; other results leave the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            pageIndex = 1;
            // Both the field and the argument request a scroll back to operatePosition, and
            // getResponse overwrites the field from the argument.
            needScroll = true;
            listener.setHasMore(true);
            isListLoading = true;
            showProgressDialog();
            getResponse(true);

        }


    }

}
