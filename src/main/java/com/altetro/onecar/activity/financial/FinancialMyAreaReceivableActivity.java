/*
 * Shows a paged, filterable list of payment report entries, and puts a total count in the title
 * while no filter is active. Search, the approval-status event, the advanced filter screen,
 * pull-to-refresh and scrolling each set paging and filter fields, then call getResponse, which
 * posts a request built from that state. onSuccess and onErr, matched by the ID_REPORT_LIST tag,
 * fill the adapter, manage the end-of-list footer, or show the empty or error layout. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.altetro.onecar.activity.financial;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.FinancialReceivableAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.FinancialReportListBeanRtn;
import com.altetro.onecar.bean.PaymentReportListBeanReq;
import com.altetro.onecar.bean.event.JrApprovalStatusEvent;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GetListCountUtils;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.view.ClearEditText;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.altetro.onecar.view.SelectOrderStatePow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialMyAreaReceivableActivity extends BaseActivity {
    /**
     * Request codes for the filter and detail screens, plus the network tag that routes the list
     * response to onSuccess and onErr.
     */
    public static final int ID_ACT_FILTER = 0x01;
    public static final int ID_REPORT_LIST = 0x02;
    public static final int ID_ACT_WEB = 0x03;

    private LinearLayout llParent;
    private ClearEditText etSearch;
    private TextView tvState;
    private TextView tvSearch;
    private TextView tvCancel;
    private ImageView ivAdvancedFilter;

    private MySwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvContent;
    private View layoutNoData;
    private View layoutError;

    private ImageView ivErrorImage, ivEmpty;
    private TextView tvErrorDesc;
    private TextView tvReload, tvEmptyMsg;

    private View footView;
    private SelectOrderStatePow pow;
    private RecyclerViewScrollListener listener;

    /**
     * 1-based page number. Every new query resets it to 1, and only onLoadMore raises it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * True from getResponse until a successful list response, so scroll-triggered loads do not
     * stack up.
     */
    private boolean isListLoading = false;
    private FinancialReceivableAdapter adapter;
    /**
     * Holds the last request sent; showNoData reads its filter flag to choose the empty-state
     * message.
     */
    private PaymentReportListBeanReq beanReq;
    /**
     * Chosen approval statuses, replaced by each JrApprovalStatusEvent; it may become null if the
     * event carries none.
     */
    private List<Integer> approvalStatus = new ArrayList<>();

    private String customerName;
    private String contractNumber;
    private String server;
    private List<FinancialReportListBeanRtn.DataBean> datas = new ArrayList<>();

    private GetListCountUtils.CountRequestBuilder countRequestBuilder;

    /**
     * Base title text: setTitleNum appends the count to it, and checkShowTabNum restores it
     * without one.
     */
    String titleInfo = "我区域内的回款";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_financial_my_area_receivable, "我区域内的回款");
        initView();
        init();

        // Count requests are made for this activity under the area returned-payment parent rule.
        countRequestBuilder = GetListCountUtils.getInstance()
                .setObject(this)
                .addParentRule(GetListCountUtils.getJrAreaReturnedPaymentParentRule());
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryCountWithOtherRule();
    }

    private void initView() {
        llParent = findViewById(R.id.ll_parent);
        etSearch = findViewById(R.id.et_search);
        tvState = findViewById(R.id.tv_state);
        tvSearch = findViewById(R.id.tv_search);
        tvCancel = findViewById(R.id.tv_cancel);
        ivAdvancedFilter = findViewById(R.id.iv_advanced_filter);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        rvContent = findViewById(R.id.rv_content);
        layoutNoData = findViewById(R.id.layout_no_data);

        layoutError = findViewById(R.id.layout_error);
        ivErrorImage = layoutError.findViewById(R.id.iv_err_image);
        tvErrorDesc = layoutError.findViewById(R.id.tv_err_describe);
        tvReload = layoutError.findViewById(R.id.tv_reload);

        ivEmpty = layoutNoData.findViewById(R.id.iv_empty);
        tvEmptyMsg = layoutNoData.findViewById(R.id.tv_empty_msg);

        // Inflated against the decor view only to get layout params, and not attached. The adapter
        // adds it as a footer once the list has no more pages.
        footView = LayoutInflater.from(this).inflate(R.layout.foot_view, (ViewGroup) getWindow().getDecorView(), false);

        // Retry reuses the current pageIndex and filters.
        tvReload.setOnClickListener(v -> getResponse());
    }

    private void init() {
        llParent.setFocusableInTouchMode(true);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new FinancialReceivableAdapter(getActivity(), datas, R.layout.item_financial_report_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        rvContent.addOnScrollListener(listener);
        // Passes the tapped row's id, app code, customer name and contract number to the web
        // detail screen. A RESULT_OK return triggers a full refresh in onActivityResult.
        adapter.setOnItemClickListener((v, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("tag", "paymentDetail");
            bundle.putString("orderId", datas.get(position).getId());
            bundle.putString("appCode", datas.get(position).getAppCode());
            bundle.putString("customerName", datas.get(position).getCustomerName());
            bundle.putString("contractNumber", datas.get(position).getContractNumber());
            Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, ID_ACT_WEB);
        });
        // Gaining focus switches the bar into edit mode. Losing focus is how a search is
        // committed: it restores the bar, reloads page 1 with the new text and updates the title
        // count.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
                ivAdvancedFilter.setVisibility(View.GONE);
                etSearch.setClearIconVisible(etSearch.getText().toString().length() > 0);
            } else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                ivAdvancedFilter.setVisibility(View.VISIBLE);
                etSearch.clearFocus();
                etSearch.setClearIconVisible(false);
                pageIndex = 1;
                getResponse();
                queryCountWithOtherRule();
            }
        });
        // Clearing the text also drops focus, which makes the listener above reload the list
        // without search text.
        etSearch.setOnClearListener(() -> etSearch.clearFocus());
        // First page load; it is sent before the title is read from the intent.
        getResponse();

        Intent intent = getIntent();
        if (intent != null) {
            // The caller's 'title' extra replaces the default title and becomes the base for count
            // titles.
            titleInfo = intent.getStringExtra("title");
            tvTitle.setText(titleInfo);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_search, R.id.tv_state, R.id.iv_advanced_filter})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are ignored here, on top of the binding's own debouncing.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_state:
                // The popup is built once and reused. Its selection arrives later as a
                // JrApprovalStatusEvent.
                if (pow == null) {
                    pow = new SelectOrderStatePow(this);
                    pow.setPopupGravity(Gravity.BOTTOM);
                    pow.setBackground(Color.parseColor("#00000000"));
                    pow.setOutSideDismiss(true);
                }
                pow.showPopupWindow(etSearch);
                break;
            case R.id.tv_cancel:
                // No break here: cancel empties the text and then shares search's path, and
                // clearing focus runs the focus listener's reload.
                etSearch.setText("");
            case R.id.tv_search:
                etSearch.clearFocus();
                hideInput();
                break;
            case R.id.iv_advanced_filter:
                // The current advanced filter values are passed in so the filter screen can show
                // them; results come back under ID_ACT_FILTER.
                Intent intent = new Intent(this, PaymentReportFilterActivity.class);
                intent.putExtra("tag", this.getClass().getSimpleName());
                intent.putExtra("customerName", customerName);
                intent.putExtra("contractNumber", contractNumber);
                intent.putExtra("server", server);
                startActivityForResult(intent, ID_ACT_FILTER);
                break;
            default:
                break;
        }
    }

    /**
     * Re-enables paging and reloads page 1 together with the title count. It is also used after
     * returning from the detail screen.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse();
        queryCountWithOtherRule();
    }

    /**
     * Called by the scroll listener. It does nothing while a request is outstanding; otherwise it
     * asks for the next page, for example page 2 after a full first page of 20.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }
        pageIndex++;
        getResponse();
    }

    /**
     * Runs on the main thread because it touches views. A new status set always restarts at page
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JrApprovalStatusEvent event) {
        pageIndex = 1;
        this.approvalStatus = event.getStatus();
        getResponse();
        // The state label's tint shows whether any status filter is active. The drawable tint call
        // needs API 23 (M); the text color is set on every version.
        if (approvalStatus == null || approvalStatus.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvState.setCompoundDrawableTintList(ColorStateList.valueOf(0xb3000000));
            }
            tvState.setTextColor(0xb3000000);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvState.setCompoundDrawableTintList(ColorStateList.valueOf(0xffe35555));
            }
            tvState.setTextColor(0xffe35555);
        }

        queryCountWithOtherRule();
    }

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
     * A filtered query with no results gets a no-results message. Otherwise the generic empty
     * image and message are shown.
     */
    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
        if (this.beanReq.isHasFilter()) {
            tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
        } else {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out, leave the filters and the list
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ID_ACT_FILTER:
                    // A missing data intent keeps the previous filter values.
                    if (data != null) {
                        this.customerName = data.getStringExtra("customerName");
                        this.contractNumber = data.getStringExtra("contractNumber");
                        this.server = data.getStringExtra("server");
                    }
                    // The icon tint shows whether any of the three advanced filter fields is set.
                    if (TextUtils.isEmpty(customerName) && TextUtils.isEmpty(contractNumber) && TextUtils.isEmpty(server)) {
                        ivAdvancedFilter.setColorFilter(0xb3000000);
                    } else {
                        ivAdvancedFilter.setColorFilter(0xffe35555);
                    }
                    // The title count is not refreshed here; onResume, which Android runs after
                    // onActivityResult, calls queryCountWithOtherRule.
                    pageIndex = 1;
                    getResponse();
                    break;
                case ID_ACT_WEB:
                    onRefresh();
                    break;
            }
        }
    }

    private void getResponse() {
        showProgressDialog();
        // Each request re-enables paging, and onSuccess turns it off again when a page comes back
        // short or empty.
        listener.setHasMore(true);
        isListLoading = true;

        // A new request object captures the current search text, statuses and advanced filters.
        // menuType is fixed at 1 and noCount is set true for the page.
        beanReq = new PaymentReportListBeanReq();
        beanReq.setMenuType(1);
        beanReq.setSearchStr(etSearch.getText().toString().trim());
        beanReq.setApprovalStatus(approvalStatus);
        beanReq.setCustomerName(customerName);
        beanReq.setContractNumber(contractNumber);
        beanReq.setPresentName(server);
        PaymentReportListBeanReq.PageBean pageBean = new PaymentReportListBeanReq.PageBean();
        pageBean.setPageIndex(pageIndex);
        pageBean.setPageSize(pageSize);
        pageBean.setNoCount(true);
        beanReq.setPaging(pageBean);

        httpDao.post("FinanceOrder/Visit/GetPaymentReportList", beanReq, ID_REPORT_LIST);
    }

    @Override
    public void onSuccess(String returnValue, int tag) {
        super.onSuccess(returnValue, tag);
        switch (tag) {
            case ID_REPORT_LIST:
                swipeRefreshLayout.setRefreshing(false);
                dismissProgressDialog();
                hideErrorView();
                isListLoading = false;
                FinancialReportListBeanRtn response = JsonUtils.json2Class(returnValue, FinancialReportListBeanRtn.class);
                if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                    layoutNoData.setVisibility(View.GONE);
                    rvContent.setVisibility(View.VISIBLE);

                    // Page 1 replaces the list; later pages are appended.
                    if (pageIndex == 1) {
                        datas.clear();
                    }
                    datas.addAll(response.getData());
                    // A page shorter than pageSize is the last one. With 20 per page, 12 rows stop
                    // further loads and add the footer once; a full page of 20 removes any footer
                    // so loading can continue.
                    if (response.getData().size() < pageSize) {
                        listener.setHasMore(false);
                        if (adapter.getFootersCount() == 0) {
                            adapter.addFootView(footView);
                        }
                    } else {
                        if (adapter.getFootersCount() > 0) {
                            adapter.removeFootView(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the empty layout. An empty later page keeps the
                    // rows already shown and only ends paging.
                    if (pageIndex == 1) {
                        showNoData();
                        rvContent.setVisibility(View.GONE);
                    }
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }
                }
                break;
        }
    }

    @Override
    public void onErr(String errStr, int tag) {
        switch (tag) {
            case ID_REPORT_LIST:
                swipeRefreshLayout.setRefreshing(false);
                dismissProgressDialog();
                // Connectivity decides between the network-error and data-error layouts.
                if (!NetUtil.isNetworkConnected()) {
                    showNetErrorView();
                } else {
                    showDataErrorView();
                }
                break;
        }
        // Base error handling runs after this screen's error views are set.
        super.onErr(errStr, tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's lifetime so approval-status events from the popup reach
        // onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 无筛选条件时查询数字
     */
    public void queryCountWithOtherRule() {
        if (!checkShowTabNum()) {
            return;
        }

        //更新tab数字
        countRequestBuilder.query();
    }

    /**
     * Returns false when any search text, status, customer name, contract number or server filter
     * is set. In that case it also resets the title to titleInfo with no count.
     */
    private boolean checkShowTabNum() {
        if (Judge.hasValue(etSearch.getText().toString().trim())
                || Judge.hasValue(approvalStatus)
                || Judge.hasValue(customerName)
                || Judge.hasValue(contractNumber)
                || Judge.hasValue(server)) {
            tvTitle.setText(titleInfo);
            return false;
        }

        return true;
    }

    /**
     * Appends the count in parentheses: a titleInfo of "A" and a num of "5" give "A (5)".
     */
    public void setTitleNum(String num) {
        tvTitle.setText(titleInfo + " (" + num + ")");
    }
}
