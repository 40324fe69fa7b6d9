/*
 * Shows a paged, searchable list of work orders fetched with a POST to
 * "VehicleOrder/GetCurrentUserOrder", and lets the user open, edit or navigate to each one.
 * getResponse builds a fresh request from the two search fields, the advanced-filter map and the
 * paging fields, and onSuccess or onErr then update the shared datas list, the footer and the
 * error or empty views. Searches fire when a search field loses focus, and the filter screen, a
 * CwTodoEvent, pull-to-refresh and scrolling to the end all feed back into getResponse. pageIndex,
 * pageSize, operatePosition and needScroll are shared between the request and response sides, so a
 * reload after a detail screen can restore the scroll position. A hidden floating button can be
 * dragged after a long press.
 */
package com.altetro.onecar.activity.traffic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ServiceAdvancedScreenActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.traffic.OperationRefuseAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.bean.ServiceTodoListBeanReq;
import com.altetro.onecar.bean.event.CwTodoEvent;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.WebCacheUtils;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.altetro.onecar.view.ServiceSelectTypeWorkPow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 操作组驳回工单
 */
public class OperationRefuseActivity extends BaseActivity {

    /**
     * Request codes: ID_ACT_FILTER and ID_ACT_WEB tell results apart in onActivityResult, and
     * ID_REPORT_LIST tags the list request so onSuccess and onErr only react to that request.
     */
    public static final int ID_ACT_FILTER = 1;
    public static final int ID_REPORT_LIST = 2;
    public static final int ID_ACT_WEB = 3;
    private LinearLayout llParent;
    private ClearEditText etSearch;
    private TextView tvState;
    private TextView tvSearch;
    private TextView tvCancel;
    private ClearEditText edOwnerSearch;
    private TextView tvOwnerSearch;
    private TextView tvOwnerCancel;
    private ImageView ivAdvancedFilter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvContent;
    private ImageView btnCwTools;
    private ImageView ivToTop;
    private RelativeLayout rlRoot;

    private View layoutError;
    private View layoutNoData;

    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;

    private ImageView ivEmpty;
    private TextView tvEmptyMsg;


    private View footView;

    /**
     * Page index is 1-based. Every fresh query resets it to 1 and only onLoadMore increments it;
     * onSuccess clears datas only when it is 1.
     */
    private int pageIndex = 1;//第一次加载的页数
    /**
     * Also the threshold in onSuccess: a page with fewer rows than this ends paging. getResponse
     * enlarges it when needScroll is set, and the enlarged value stays for later requests.
     */
    private int pageSize = 20;//每次加载条数

    /**
     * Set true when a request is sent and false in onSuccess; onLoadMore skips while it is true,
     * so repeated scroll events cannot stack page increments.
     */
    private boolean isListLoading = false;
    private RecyclerViewScrollListener listener;

    /**
     * Passed to the adapter's constructor, so changing it and calling notifyDataSetChanged updates
     * the list. Positions from the adapter callbacks index into it.
     */
    private List<CwTodoListBean.DataBean> datas = new ArrayList<>();
    private OperationRefuseAdapter adapter;

    private ServiceSelectTypeWorkPow pow;

    private ServiceTodoListBeanReq beanReq;
    /**
     * Advanced-filter criteria keyed by strings such as "workOrderNo" or "typeList". It is
     * replaced by the filter screen's result or a CwTodoEvent, and read by every getResponse.
     */
    private Map<String, Object> map = new HashMap<>();


    /**
     * The row last tapped; -1 until a tap. After a detail screen returns it sets the reload page
     * size and the row to scroll back to.
     */
    private int operatePosition = -1;//操作的条目位置

    @Override
    public Map<String, Object> getMap() {
        return map;
    }

    @Override
    protected void setContentView() {
        // initView must bind all views before init wires listeners and sends the first request.
        // btnCwTools is hidden, so its drag handling only matters once it is made visible.
        setView(R.layout.activity_operation_refuse, "考核驳回工单");
        initView();
        init();
        btnCwTools.setVisibility(View.GONE);
        WebCacheUtils.getOnlineWebVersion(getActivity());
    }


    private void initView() {
        llParent = (LinearLayout) findViewById(R.id.ll_parent);
        etSearch = (ClearEditText) findViewById(R.id.et_search);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        edOwnerSearch = (ClearEditText) findViewById(R.id.ed_owner_Search);
        tvOwnerSearch = (TextView) findViewById(R.id.tvOwnerSearch);
        tvOwnerCancel = (TextView) findViewById(R.id.tv_owner_cancel);
        ivAdvancedFilter = (ImageView) findViewById(R.id.iv_advanced_filter);
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        btnCwTools = (ImageView) findViewById(R.id.btn_cw_tools);
        ivToTop = (ImageView) findViewById(R.id.iv_to_top);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        layoutNoData = findViewById(R.id.layout_no_data);
        layoutError = findViewById(R.id.layout_error);
        ivErrorImage = (ImageView) layoutError.findViewById(R.id.iv_err_image);
        tvErrorDesc = (TextView) layoutError.findViewById(R.id.tv_err_describe);
        tvReload = (TextView) layoutError.findViewById(R.id.tv_reload);
        ivEmpty = (ImageView) layoutNoData.findViewById(R.id.iv_empty);
        tvEmptyMsg = (TextView) layoutNoData.findViewById(R.id.tv_empty_msg);

        // Inflated against the decor view for layout params but not attached; it is added as the
        // adapter footer once no more pages exist.
        footView = LayoutInflater.from(this).inflate(R.layout.foot_view, (ViewGroup) getWindow().getDecorView(), false);

        // Retry keeps the current pageIndex, so a failed load-more retries that same page.
        tvReload.setOnClickListener(v -> getResponse(false));

    }

    private void init() {

        // Lets the parent take focus in touch mode, giving the search fields' clearFocus calls
        // somewhere for focus to go, which triggers their unfocused branch.
        llParent.setFocusableInTouchMode(true);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new OperationRefuseAdapter(getActivity(), datas, R.layout.item_service_todo);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);

        listener = new RecyclerViewScrollListener(this::onLoadMore);
        rvContent.addOnScrollListener(listener);

        // A row tap records its position and opens the detail page in "cw_refuse_detail" mode for
        // a result. RESULT_OK then reloads with needScroll so the list returns to this row.
        adapter.setOnItemClickListener((view, operatePosition) -> {
            this.operatePosition = operatePosition;
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "cw_refuse_detail");
            bundle.putString("orderId", datas.get(operatePosition).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ID_ACT_WEB);
        });

        //点击事件
        adapter.setOnBtnClickListener((view, operatePosition) -> {
            // The main button acts only when the row's appraisal status is 2, opening the detail
            // page in "change" mode. The location area joins province, city, area and address into
            // one string and starts navigation with it.
            this.operatePosition = operatePosition;
            if (view.getId() == R.id.tv_main_button) {
                if (2 == datas.get(operatePosition).getAppraisalStatus()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "change");
                    bundle.putString("orderId", datas.get(operatePosition).getId());
                    Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ID_ACT_WEB);
                }
            } else if (view.getId() == R.id.ll_didian) {
                // A null area name contributes nothing, so "Pro"+"City"+null area+"Rd 1" becomes
                // "ProCityRd 1".
                String areaName = datas.get(operatePosition).getAreaName() == null ? "" : datas.get(operatePosition).getAreaName();
                String sAddress = datas.get(operatePosition).getProName()
                        + datas.get(operatePosition).getCityName()
                        + areaName
                        + datas.get(operatePosition).getAddress();
                if (!TextUtils.isEmpty(sAddress))
                    NavigationUtils.getInstance().startNavigation(getActivity(), sAddress);
            }
        });


        // Losing focus is the search trigger. tv_search, tv_cancel and the clear icon only clear
        // focus, and this branch then reloads from page 1 with whatever text remains. Cancel
        // empties the text first, so its reload runs without the plate/VIN/user condition.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                etSearch.setClearIconVisible(etSearch.getText().toString().length() > 0);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                etSearch.clearFocus();
                etSearch.setClearIconVisible(false);
                pageIndex = 1;
                getResponse(false);
            }
        });


        etSearch.setOnClearListener(() -> {
            etSearch.clearFocus();
        });

        // Same trigger for the owner field. While it has focus, the state selector and filter icon
        // are hidden, and they return when focus is lost.
        edOwnerSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvOwnerCancel.setVisibility(View.VISIBLE);
                tvOwnerSearch.setVisibility(View.VISIBLE);

                tvState.setVisibility(View.GONE);
                ivAdvancedFilter.setVisibility(View.GONE);

                edOwnerSearch.setClearIconVisible(edOwnerSearch.getText().toString().length() > 0);
            } else {
                tvOwnerCancel.setVisibility(View.GONE);
                tvOwnerSearch.setVisibility(View.GONE);

                tvState.setVisibility(View.VISIBLE);
                ivAdvancedFilter.setVisibility(View.VISIBLE);

                edOwnerSearch.clearFocus();
                edOwnerSearch.setClearIconVisible(false);

                pageIndex = 1;
                getResponse(false);
            }
        });

        edOwnerSearch.setOnClearListener(() -> {
            edOwnerSearch.clearFocus();
        });

        // Initial load of page 1 with empty search fields and an empty filter map.
        getResponse(false);

        //浮动按钮
        btnCwTools.post(() -> {
            width = btnCwTools.getWidth();
            height = btnCwTools.getHeight();
        });

        // A long press arms dragging. canRemove lets ACTION_MOVE in onTouch move the button, and
        // isClick false makes ACTION_UP keep the new position. Returning true consumes the long
        // press.
        btnCwTools.setOnLongClickListener(v -> {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(70);
            isClick = false;
            canRemove = true;
            return true;
        });

        btnCwTools.setOnTouchListener(this::onTouch);


        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Shows the back-to-top button once the last fully visible row index reaches 3
                // (rows 0–3 on screen); -1, meaning no row fully visible, hides it. It is only
                // checked when the scroll state changes.
                int lastVisibleItemPosition = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                }
                if (lastVisibleItemPosition >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });

        // A "title" extra replaces the title set in setContentView; a missing extra gives null,
        // which the TextView shows as empty.
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            tvTitle.setText(title);
        }

    }

    @OnClick({R.id.btn_cw_tools, R.id.tv_state, R.id.tv_search,
            R.id.tv_cancel, R.id.tvOwnerSearch, R.id.tv_owner_cancel,
            R.id.iv_advanced_filter, R.id.iv_to_top})
    public void onViewClicked(View view) {
        // The fast double-click guard drops the second of two rapid taps on any of these views.
        if (CommonUtil.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.btn_cw_tools:
                // The batch page is started without a result code, so returning from it does not
                // reload the list.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                bundle.putString("tag", "cw_batch_return");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_advanced_filter:
                Intent adIntent = new Intent(getActivity(), ServiceAdvancedScreenActivity.class);
                // The current map is passed as Serializable, and the filter screen returns its
                // edited copy under the same key.
                adIntent.putExtra("advancedScreen", (Serializable) map);
                startActivityForResult(adIntent, ID_ACT_FILTER);
                break;
            case R.id.iv_to_top:
                rvContent.smoothScrollToPosition(0);
                break;
            // Search buttons only clear focus and hide the keyboard; the focus listener then runs
            // the query.
            case R.id.tvOwnerSearch:
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_cancel:
                etSearch.setText("");
                etSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_owner_cancel:
                edOwnerSearch.setText("");
                edOwnerSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_search:
                etSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_state://待办类型
                // The popup is created once and reused, shown below the owner search field with a
                // transparent background and dismissed by outside taps.
                if (pow == null) {
                    pow = new ServiceSelectTypeWorkPow(this);
                    pow.setPopupGravity(Gravity.BOTTOM);
                    pow.setBackground(Color.parseColor("#00000000"));
                    pow.setOutSideDismiss(true);
                }
                pow.showPopupWindow(edOwnerSearch);
                break;
        }
    }

    /**
     * Pull-to-refresh re-enables paging and restarts from page 1, which onSuccess treats as a
     * replacement.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Each load-more advances one page; onSuccess appends it because pageIndex is then above 1.
     */
    private void onLoadMore() {
        if (isListLoading)
            return;
        pageIndex++;
        getResponse(false);
    }


    /**
     * Runs on the main thread. A non-null event replaces the filter map and the list reloads from
     * page 1. The colour check reads the beanReq that getResponse just rebuilt, so it reflects the
     * new "typeList": red when any type codes are set, 70% black otherwise. Drawable tinting is
     * applied only on API 23 and up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CwTodoEvent event) {
        pageIndex = 1;
        if (event != null) {
            map = event.getMap();
        }
        getResponse(false);

        if (beanReq.getSubjectCodes() != null && !beanReq.getSubjectCodes().isEmpty()) {
            tvState.setTextColor(0xFFE35555);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvState.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFE35555));
            }
        } else {
            tvState.setTextColor(0xB3000000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvState.setCompoundDrawableTintList(ColorStateList.valueOf(0xB3000000));
            }
        }
    }

    /**
     * Swaps the list for the error layout, whose reload button calls getResponse again.
     */
    @Override
    public void showNetErrorView() {
        layoutError.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.GONE);

        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    @Override
    public void showDataErrorView() {
        layoutError.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.GONE);

        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    @Override
    public void hideErrorView() {
        layoutError.setVisibility(View.GONE);
        rvContent.setVisibility(View.VISIBLE);
    }

    /**
     * The default empty message is shown only when there are no advanced conditions, no
     * plate/VIN/user text and no type codes. Any of these makes it the no-results message instead.
     */
    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);

        if (beanReq.isConditionsEmpty()
                && TextUtils.isEmpty(beanReq.getPlateorVinNumberorCarUser())
                && (beanReq.getSubjectCodes() == null || beanReq.getSubjectCodes().isEmpty())) {
            //正常情况
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        } else {
            //条件查询缺少情况
            tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
        }
    }

    /**
     * Non-OK results are ignored. A detail result reloads page 1 with needScroll. A filter result
     * replaces the map, reloads, and tints the filter icon red if the rebuilt request has
     * conditions, 70% black otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ID_ACT_WEB) {
                pageIndex = 1;
                getResponse(true);
            } else if (requestCode == ID_ACT_FILTER) {
                map = (Map<String, Object>) data.getSerializableExtra("advancedScreen");
                pageIndex = 1;
                getResponse(false);

                if (beanReq.isConditionsEmpty()) {
                    ivAdvancedFilter.setColorFilter(0xB3000000);
                } else {
                    ivAdvancedFilter.setColorFilter(0xFFE35555);
                }
            }
        }
    }

    /**
     * Every call rebuilds the request from scratch, shows the refresh spinner, resets hasMore and
     * marks the list as loading.
     */
    private void getResponse(boolean needScroll) {
        this.needScroll = needScroll;
        swipeRefreshLayout.setRefreshing(true);
        listener.setHasMore(true);
        isListLoading = true;
        beanReq = new ServiceTodoListBeanReq();

        String plateOrVinOrUser = etSearch.getText().toString().trim();
        String userName = edOwnerSearch.getText().toString().trim();

        beanReq.setPlateorVinNumberorCarUser(plateOrVinOrUser);
        beanReq.setUserName(userName);

        // Each string filter falls back to "" when absent, while the Integer filters stay null
        // when absent.
        if (map != null) {
            String appCode = map.get("workOrderNo") == null
                    ? "" : (String) map.get("workOrderNo");
            String subjectName = map.get("serviceObject") == null
                    ? "" : (String) map.get("serviceObject");
            String requireTimeMin = map.get("toDoorDateStart") == null
                    ? "" : (String) map.get("toDoorDateStart");
            String requireTimeMax = map.get("toDoorDateEnd") == null
                    ? "" : (String) map.get("toDoorDateEnd");
            String proCode = map.get("provinceCode") == null
                    ? "" : (String) map.get("provinceCode");
            String cityCode = map.get("cityCode") == null
                    ? "" : (String) map.get("cityCode");
            String areaCode = map.get("areaCode") == null
                    ? "" : (String) map.get("areaCode");
            String customerName = map.get("customerName") == null
                    ? "" : (String) map.get("customerName");
            String linkMan = map.get("contact") == null
                    ? "" : (String) map.get("contact");
            String subCompanyName = map.get("subsidiary") == null
                    ? "" : (String) map.get("subsidiary");
            String plateNumber = map.get("plateNumber") == null
                    ? "" : (String) map.get("plateNumber");
            String vinNumber = map.get("vin") == null
                    ? "" : (String) map.get("vin");
            String carUser = map.get("carOwner") == null
                    ? "" : (String) map.get("carOwner");
            String mortgagee = map.get("mortgagee") == null
                    ? "" : (String) map.get("mortgagee");
            String vhsAppCode = map.get("applyNumber") == null
                    ? "" : (String) map.get("applyNumber");
            String appointStatus = map.get("abnormal") == null
                    ? "" : (String) map.get("abnormal");
            String address = map.get("dmvName") == null
                    ? "" : (String) map.get("dmvName");
            String workOrderStatus = map.get("orderStatus") == null
                    ? "" : (String) map.get("orderStatus");
            Integer suspendStatus = (Integer) map.get("isPause");
            Integer sortType = (Integer) map.get("sortType");
            Integer handleTime = (Integer) map.get("handleTime");
            Integer receiptState = (Integer) map.get("receiptState");
            List subjectCodes = map.get("typeList") == null
                    ? new ArrayList() : (List) map.get("typeList");

            // The "abnormal" label becomes a one-item appointment status list: "未反馈"→-1, "改约"→1,
            // "等通知"→2. Any other value, including an absent one (null + "" is "null"), gives an
            // empty list.
            List intsAppoint = new ArrayList();
            if (TextUtils.equals("未反馈", appointStatus + "")) {
                intsAppoint.add(-1);
            } else if (TextUtils.equals("改约", appointStatus + "")) {
                intsAppoint.add(1);
            } else if (TextUtils.equals("等通知", appointStatus + "")) {
                intsAppoint.add(2);
            }
            beanReq.setAppCode(appCode);
            beanReq.setSubjectName(subjectName);
            beanReq.setRequireTimeMin(requireTimeMin);
            beanReq.setRequireTimeMax(requireTimeMax);
            beanReq.setProCode(proCode);
            beanReq.setCityCode(cityCode);
            beanReq.setAreaCode(areaCode);
            beanReq.setCustomerName(customerName);
            beanReq.setLinkMan(linkMan);
            beanReq.setSubCompanyName(subCompanyName);
            beanReq.setPlateNumber(plateNumber);
            beanReq.setVinNumber(vinNumber);
            beanReq.setMortgagee(mortgagee);
            beanReq.setVhsAppCode(vhsAppCode);
            beanReq.setAppointStatus(intsAppoint);
            beanReq.setSubjectCodes(subjectCodes);
            beanReq.setAddress(address);
            beanReq.setWorkOrderStatus(workOrderStatus);
            beanReq.setSuspendStatus(suspendStatus);
            beanReq.setSortType(sortType);

            // receiptState is turned into collected-file fields by getReceiptData, which returns
            // the same request object.
            beanReq = getReceiptData(receiptState, beanReq);

            beanReq.setHandleTime(handleTime);
        }

        // Every request carries list type 3 and done type 1, whatever the filters are.
        beanReq.setListType(3);
        beanReq.setDoneType(1);

        ServiceTodoListBeanReq.PagingBean pagingBean = new ServiceTodoListBeanReq.PagingBean();
        pagingBean.setNoCount(false);
        pagingBean.setPageIndex(pageIndex);
        // When restoring a position, the first page is made big enough to contain the row:
        // operatePosition 14 gives 15 rows, and operatePosition 3 gives the minimum of 10.
        if (needScroll) {
            pageSize = operatePosition < 10 ? 10 : operatePosition + 1;
        }
        pagingBean.setPageSize(pageSize);

        beanReq.setPaging(pagingBean);

        // The response arrives in onSuccess or onErr under ID_REPORT_LIST.
        httpDao.post("VehicleOrder/GetCurrentUserOrder", beanReq, ID_REPORT_LIST);
    }

    /**
     * Set by each getResponse and consumed by the next non-empty onSuccess.
     */
    private boolean needScroll;

    @Override
    public void onSuccess(String json, int requestCode) {
        super.onSuccess(json, requestCode);
        if (requestCode == ID_REPORT_LIST) {
            dismissProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
            hideErrorView();
            isListLoading = false;
            CwTodoListBean cwTodoListBean = JsonUtils.json2Class(json, CwTodoListBean.class);
            if (cwTodoListBean != null
                    && cwTodoListBean.getData() != null
                    && !cwTodoListBean.getData().isEmpty()) {
                layoutNoData.setVisibility(View.GONE);
                rvContent.setVisibility(View.VISIBLE);
                // Page 1 replaces the rows and later pages append.
                if (pageIndex == 1) {
                    datas.clear();
                }
                datas.addAll(cwTodoListBean.getData());
                // A short page ends paging: with pageSize 20, a page of 7 rows disables load-more
                // and adds the footer once. A full page removes any footer.
                if (cwTodoListBean.getData().size() < pageSize) {
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }
                } else {
                    if (adapter.getFootersCount() > 0) {
                        adapter.removeFootView(0);
                    }
                }

                if (needScroll) {
                    needScroll = false;
                    // The scroll target is clamped to the last row: with 5 rows and
                    // operatePosition 8 it scrolls to row 4.
                    if (operatePosition >= datas.size()) {
                        rvContent.scrollToPosition(datas.size() - 1);
                    } else {
                        rvContent.scrollToPosition(operatePosition);
                    }
                }

                adapter.notifyDataSetChanged();
            } else {
                //数据为空
                if (pageIndex == 1) {
                    showNoData();
                    rvContent.setVisibility(View.GONE);
                }

                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            }
        }
    }

    @Override
    public void onErr(String msg, int requestCode) {
        // The error view is chosen by connectivity at failure time: offline shows the network
        // view, online shows the data-error view.
        if (requestCode == ID_REPORT_LIST) {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                showDataErrorView();
            }
        }
        super.onErr(msg, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits onEvent delivery to this
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Drag state: the last raw touch point, the button's newest bounds, its measured size and the
     * screen bounds used for clamping.
     */
    private float lastX = 0;
    private float lastY = 0;//触摸时坐标
    private int left;
    private int top;
    private int right;
    private int bottom;//当前点坐标
    private int width;
    private int height;//按钮大小
    private int screenWidth = 0;
    private int screenHeight = 0;//屏幕宽高
    private DisplayMetrics displayMetrics;
    private boolean isFirst = true;

    boolean isClick = true;
    boolean canRemove = false;

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        //获取滑动到屏幕四周后再次滑动是不能超出屏幕
        if (isFirst) {
            // Bounds are read once, on the first touch. Width comes from the display and height
            // from the root layout, so the button is kept inside that layout.
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = rlRoot.getHeight();
            isFirst = false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN://手指按下时,获取手指初始坐标
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE://手指滑动时
                // Moves happen only after a long press. The finger's offset is added to the
                // button's current bounds, then clamped. Example: screenWidth 1080, button 150
                // wide, new left 1000 gives right 1150, which clamps to right 1080 and left 930.
                if (canRemove) {
                    //计算手指移动了多少
                    float offsetX = event.getRawX() - lastX;
                    float offsetY = event.getRawY() - lastY;
                    //计算悬浮窗布局原始位置，加上偏移值后，就是悬浮窗新的坐标
                    left = (int) (view.getLeft() + offsetX);
                    top = (int) (view.getTop() + offsetY);
                    right = (int) (view.getRight() + offsetX);
                    bottom = (int) (view.getBottom() + offsetY);

                    if (left < 0) {
                        left = 0;
                        right = view.getWidth();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - view.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = view.getHeight();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - view.getHeight();
                    }

                    //重新摆下view
                    view.layout(left, top, right, bottom);

                    // Storing the latest point makes each offset incremental rather than measured
                    // from the first touch.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP://松开手指时
                // Release disarms dragging. After a drag, the position is written into layout
                // params at the measured size so a later layout pass keeps it. bottom is 0 before
                // any move, so margins are then left unset.
                canRemove = false;
                if (!isClick) {
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);

                    if (bottom > 0) {
                        layoutParams1.setMargins(left, top, 0, 0);
                    }

                    btnCwTools.setLayoutParams(layoutParams1);
                }
                break;
        }
        // Returning false leaves click and long-click detection to the view itself.
        return false;
    }

    /**
     * 通过返回的筛选项获取筛选参数
     */
    private ServiceTodoListBeanReq getReceiptData(
            Integer receiptState, ServiceTodoListBeanReq beanReq) {
        // No receipt filter leaves the request unchanged. 0 sets collected 1; 1 sets not collected
        // with 0 days; 2 sets not collected with 30 days. Any other value changes nothing.
        if (receiptState == null)
            return beanReq;

        if (receiptState == 0) {
            beanReq.setIsCollectedFile(1);
        }
        if (receiptState == 1) {
            beanReq.setIsCollectedFile(0);
            beanReq.setUnCollectedDays(0);
        }
        if (receiptState == 2) {
            beanReq.setIsCollectedFile(0);
            beanReq.setUnCollectedDays(30);
        }
        return beanReq;
    }

}
