/*
 * Shows a paged list of payment reports submitted by the current user, with keyword search, a
 * state popup, status filters that arrive as JrApprovalStatusEvent, and an advanced filter screen.
 * Every list load goes through getResponse, which rebuilds the request from the search text, the
 * status list and the filter fields and posts it under ID_REPORT_LIST. onSuccess and onErr then
 * switch between the list, empty and error views and decide whether more pages exist. pageIndex
 * and isListLoading are shared by refresh, load-more and these callbacks. Any change of criteria
 * resets pageIndex to 1 before querying, so the next result replaces the list instead of appending
 * to it. The title count is requested through countRequestBuilder only while no search or filter
 * is active.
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

public class FinancialMySubmitActivity extends BaseActivity {

    /**
     * ID_ACT_FILTER and ID_ACT_WEB are request codes matched in onActivityResult, while
     * ID_REPORT_LIST tags the list HTTP call so onSuccess and onErr can recognise its reply.
     */
    public final static int ID_ACT_FILTER = 1;
    public final static int ID_REPORT_LIST = 2;
    public final static int ID_ACT_WEB = 3;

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

    private ImageView ivEmpty;

    private TextView tvEmptyMsg;

    private TextView tvReload;

    private ImageView ivErrorImage;

    private TextView tvErrorDesc;

    private Intent webIntent;

    private RecyclerViewScrollListener listener;

    /**
     * One-based page number; when it is 1, a successful reply clears datas first, and when it is
     * higher the reply is appended.
     */
    private int pageIndex = 1;
    /**
     * Also serves as the end-of-list threshold: a reply with fewer rows than this marks the last
     * page.
     */
    private int pageSize = 20;

    /**
     * The footer is added to the adapter once the list end is reached; getFootersCount checks keep
     * it from being added twice.
     */
    private View footView;

    /**
     * Set when a request is sent and cleared in onSuccess; onLoadMore ignores scroll callbacks
     * while it is true, so only one page request is pending at a time.
     */
    private boolean isListLoading = false;

    private String customerName; //客户名称
    private String contractNumber; //合同号
    private String passTimeFrom; //机审通过时间-开始时间
    private String passTimeTo; //机审通过时间-结束时间

    // 审批状态
    private List<Integer> approvalStatus = new ArrayList<>();
    private List<FinancialReportListBeanRtn.DataBean> datas = new ArrayList<>();
    private FinancialReceivableAdapter adapter;

    /**
     * Replaced in init by the intent's "title" extra; it is the base text for setTitleNum and
     * checkShowTabNum.
     */
    String titleInfo = "我提交的回款";

    //筛选看板
    private SelectOrderStatePow pow;

    /**
     * Rebuilt on every getResponse, so showNoData's isHasFilter check always reflects the most
     * recent request.
     */
    private PaymentReportListBeanReq beanReq; //网络请求对象

    private GetListCountUtils.CountRequestBuilder countRequestBuilder;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_financial_my_submit, "我提交的回款");
        Intent intent = getIntent();
        // The filter extras are read before setStateColor so the filter icon is tinted for any
        // preset time range.
        if (intent != null){
            passTimeFrom = intent.getStringExtra("passTimeFrom");
            passTimeTo = intent.getStringExtra("passTimeTo");
        }
        // initView must run before init, because init wires listeners onto the views that initView
        // looks up.
        initView();
        init();
        setStateColor();

        // queryCountWithOtherRule dereferences this builder, so it has to exist before any count
        // query runs.
        countRequestBuilder = GetListCountUtils.getInstance().setObject(this)
                .addParentRule(GetListCountUtils.getJrSubmitPaymentParentRule());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the title count each time the screen returns to the foreground, subject to
        // checkShowTabNum.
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
        // The error and empty widgets are looked up inside their own container views.
        ivErrorImage = layoutError.findViewById(R.id.iv_err_image);
        tvErrorDesc = layoutError.findViewById(R.id.tv_err_describe);
        tvReload = layoutError.findViewById(R.id.tv_reload);

        ivEmpty = layoutNoData.findViewById(R.id.iv_empty);
        tvEmptyMsg = layoutNoData.findViewById(R.id.tv_empty_msg);

        // The parent supplies layout params only and attachToRoot is false, so the footer stays
        // detached until the adapter adds it.
        footView = LayoutInflater.from(this).inflate(R.layout.foot_view, (ViewGroup) getWindow().getDecorView(), false);

        // Retry repeats the request with the current page and criteria.
        tvReload.setOnClickListener(view -> getResponse());
    }

    private void init() {
        // This gives the root a place to take focus, so etSearch can really lose focus and run the
        // search branch of its focus listener.
        llParent.setFocusableInTouchMode(true);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new FinancialReceivableAdapter(getActivity(), datas, R.layout.item_financial_report_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);
        // The scroll listener calls onLoadMore near the list end, unless setHasMore(false) has
        // switched it off.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        rvContent.addOnScrollListener(listener);

        // A row tap opens the detail page; a RESULT_OK return with ID_ACT_WEB reloads the list
        // through onRefresh.
        adapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("tag","paymentDetail");
            bundle.putString("orderId",datas.get(position).getId());
            bundle.putString("appCode", datas.get(position).getAppCode());
            bundle.putString("customerName", datas.get(position).getCustomerName());
            bundle.putString("contractNumber", datas.get(position).getContractNumber());
            Intent detailIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            detailIntent.putExtras(bundle);
            startActivityForResult(detailIntent, ID_ACT_WEB);
        });

        adapter.setOnBtnClickListener((view, position) -> {
            if (view.getId() == R.id.tv_main_button){
                // Only rows whose approvalStatus is 0 react to the main button; taps on other rows
                // do nothing.
                if (datas.get(position).getApprovalStatus() == 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "receivableSubmission");
                    // This path passes workOrderId as orderId, while the row tap passes getId.
                    bundle.putString("orderId", datas.get(position).getWorkOrderId());
                    bundle.putString("appCode", datas.get(position).getAppCode());
                    bundle.putString("customerName", datas.get(position).getCustomerName());
                    bundle.putString("visitorName", datas.get(position).getPresentName());
                    bundle.putString("visitorCode", datas.get(position).getPresentCode());
                    bundle.putString("caseTime", datas.get(position).getCaseTime());
                    bundle.putString("retreatTime", datas.get(position).getRetreatTime());
                    bundle.putString("borrowerName", datas.get(position).getBorrowerName());
                    webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
                    webIntent.putExtras(bundle);
                    startActivityForResult(webIntent, ID_ACT_WEB);
                }
            }
        });

        // Gaining focus switches the header to search mode. Losing focus is what runs a search:
        // the header is restored, and the list and count are reloaded.
        etSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus){
                tvCancel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
                ivAdvancedFilter.setVisibility(View.GONE);
                etSearch.setClearIconVisible(etSearch.getText().toString().length() > 0);
            }else {
                tvCancel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                ivAdvancedFilter.setVisibility(View.VISIBLE);
                etSearch.clearFocus();
                etSearch.setClearIconVisible(false);
                getResponse();
                queryCountWithOtherRule();
            }
        });
        // Clearing the text only drops focus, and the focus listener then runs the reload.
        etSearch.setOnClearListener(() -> {
            etSearch.clearFocus();
        });

        Intent intent = getIntent();
        if (intent != null){
            titleInfo = intent.getStringExtra("title");
            tvTitle.setText(titleInfo);
        }

        // First load, with pageIndex still 1.
        getResponse();
    }

    @OnClick({R.id.tv_cancel,R.id.tv_search,R.id.tv_state,R.id.iv_advanced_filter})
    public void onViewClicked(View view) {
        // Quick repeat taps are dropped, on top of the debouncing in the binding class.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel: //取消（输入框）
                // The text is emptied before clearFocus, so the reload started by losing focus
                // runs with no keyword.
                etSearch.setText("");
                etSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_search: //搜索
                // Search sends no request of its own; dropping focus starts it.
                etSearch.clearFocus();
                hideInput();
                break;
            case R.id.tv_state: //状态
                // The popup is created on the first tap and reused on later ones.
                if (pow == null){
                    pow = new SelectOrderStatePow(this);
                    pow.setPopupGravity(Gravity.BOTTOM);
                    pow.setBackground(Color.parseColor("#00000000"));
                    pow.setOutSideDismiss(true);
                }
                pow.showPopupWindow(etSearch);
                break;
            case R.id.iv_advanced_filter: //高级筛选
                // The current filter values are passed so the filter screen receives them; its
                // answer comes back as ID_ACT_FILTER.
                Intent intent = new Intent(this, PaymentReportFilterActivity.class);
                intent.putExtra("tag",getClass().getSimpleName());
                intent.putExtra("customerName",customerName);
                intent.putExtra("contractNumber",contractNumber);
                intent.putExtra("passTimeFrom",passTimeFrom);
                intent.putExtra("passTimeTo",passTimeTo);
                startActivityForResult(intent,ID_ACT_FILTER);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // Re-enables paging before reloading from page 1; the title count is refreshed too.
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse();
        queryCountWithOtherRule();
    }

    /**
     * 上拉加载
     */
    private void onLoadMore() {
        if (isListLoading) return;
        // The page is advanced before the request so the reply is appended; for example, going
        // from page 2 to 3 asks for rows 41 to 60.
        pageIndex++;
        getResponse();
    }

    //接收参数值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JrApprovalStatusEvent model) {
        // A new status set always starts again from page 1.
        pageIndex = 1;
        approvalStatus = model.getStatus();
        getResponse();

        // 筛选看更改状态
        if (approvalStatus != null && !approvalStatus.isEmpty()) {
            // Compound drawable tinting exists only from API 23, so older devices get just the red
            // or grey text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvState.setCompoundDrawableTintList(ColorStateList.valueOf(0xFFE35555));
            }
            tvState.setTextColor(0xFFE35555);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvState.setCompoundDrawableTintList(ColorStateList.valueOf(0xB3000000));
            }
            tvState.setTextColor(0xB3000000);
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

    private void showNoData() {
        layoutNoData.setVisibility(View.VISIBLE);
        // beanReq is not null here, because showNoData is only called from onSuccess, after
        // getResponse has built the request.
        if (beanReq.isHasFilter()) {
            tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
        } else {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the filters and the list stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case ID_ACT_FILTER: //筛选结果
                    // A null data intent keeps the previous filter values.
                    if (data != null) {
                        customerName = data.getStringExtra("customerName"); //客户名称
                        contractNumber = data.getStringExtra("contractNumber"); //合同号
                        passTimeFrom = data.getStringExtra("passTimeFrom"); //机审通过时间开始
                        passTimeTo = data.getStringExtra("passTimeTo"); //机审通过时间结束
                    }
                    // This is the same test as setStateColor: red when any filter field is set,
                    // grey otherwise.
                    if (TextUtils.isEmpty(customerName) && TextUtils.isEmpty(contractNumber) &&
                            TextUtils.isEmpty(passTimeFrom) && TextUtils.isEmpty(passTimeTo)) {
                        ivAdvancedFilter.setColorFilter(0xB3000000);
                    }else {
                        ivAdvancedFilter.setColorFilter(0xFFE35555);
                    }
                    pageIndex = 1;
                    getResponse();
                    break;
                case ID_ACT_WEB: // 工作页面返回更新列表
                    // onRefresh also resets paging and refreshes the title count.
                    onRefresh();
                    break;
            }
        }
    }

    private void setStateColor() {
        if (TextUtils.isEmpty(customerName) && TextUtils.isEmpty(contractNumber) &&
                TextUtils.isEmpty(passTimeFrom) && TextUtils.isEmpty(passTimeTo)) {
            ivAdvancedFilter.setColorFilter(0xB3000000);
        }else {
            ivAdvancedFilter.setColorFilter(0xFFE35555);
        }
    }

    /**
     * 回款列表
     */
    private void getResponse() {
        // The progress dialog shown here is dismissed in onSuccess or onErr.
        showProgressDialog();
        // Paging is re-enabled on every request; a short or empty reply switches it off again.
        listener.setHasMore(true);
        isListLoading = true;
        beanReq = new PaymentReportListBeanReq();
        beanReq.setMenuType(0); //0：我提交的
        beanReq.setSearchStr(etSearch.getText().toString().trim()); //模糊搜索关键字
        beanReq.setApprovalStatus(approvalStatus); //审批状态
        beanReq.setCustomerName(customerName); //客户名称
        beanReq.setContractNumber(contractNumber); //合同号
        beanReq.setPassTimeFrom(passTimeFrom); //机审通过时间-开始时间
        beanReq.setPassTimeTo(passTimeTo); //机审通过时间-结束时间
        PaymentReportListBeanReq.PageBean pageBean = new PaymentReportListBeanReq.PageBean();
        pageBean.setPageIndex(pageIndex);
        pageBean.setPageSize(pageSize);
        pageBean.setNoCount(true);
        beanReq.setPaging(pageBean);
        // The reply is routed by ID_REPORT_LIST to onSuccess or onErr.
        httpDao.post("FinanceOrder/Visit/GetPaymentReportList", beanReq, ID_REPORT_LIST);
    }

    /**
     * 成功回调
     * @param result
     */
    @Override
    public void onSuccess(String result, int requestId) {
        super.onSuccess(result, requestId);
        if (requestId == ID_REPORT_LIST) {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            hideErrorView();
            isListLoading = false;
            FinancialReportListBeanRtn resultBeans = JsonUtils.json2Class(result, FinancialReportListBeanRtn.class);
            // An empty or unparsable reply on page 1 shows the empty state. On a later page it
            // only stops paging and keeps the rows already shown: for example, with 40 rows, page
            // 3 returns none and the list stays at 40 with the footer added.
            if (resultBeans == null || resultBeans.getData() == null || resultBeans.getData().isEmpty()) {
                if (pageIndex == 1) {
                    showNoData();
                    rvContent.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) adapter.addFootView(footView);
            }else {
                layoutNoData.setVisibility(View.GONE);
                rvContent.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    datas.clear();
                }
                datas.addAll(resultBeans.getData());
                // Example: 45 rows at pageSize 20 come in as 20, 20 and 5. Page 3 is below 20, so
                // paging stops and the footer is added.
                if (resultBeans.getData().size() < pageSize) {
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) adapter.addFootView(footView);
                }else {
                    // A full page removes a footer left over from an earlier end of list, such as
                    // before a refresh.
                    if (adapter.getFootersCount() > 0) adapter.removeFootView(0);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onErr(String errorMsg, int requestId) {
        if (requestId == ID_REPORT_LIST) {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            // The error shown depends on connectivity: no network gives the network error,
            // otherwise the data error.
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            }else {
                showDataErrorView();
            }
        }
        super.onErr(errorMsg, requestId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //查询其他条件的统计数
    public void queryCountWithOtherRule() {
        // The count is only queried when no search or filter is active.
        if (!checkShowTabNum())
            return;

        countRequestBuilder.query();
    }

    //当不使用时关键词搜索和时间搜索时显示数量
    private boolean checkShowTabNum() {
        // Returns true only when none of the search text, the status list or the four filter
        // fields has a value, as judged by Judge.hasValue. Otherwise it resets the title to plain
        // titleInfo, so no count from earlier remains.
        if (!Judge.hasValue(etSearch.getText().toString().trim())
                && !Judge.hasValue(approvalStatus)
                && !Judge.hasValue(customerName) //客户名称
                && !Judge.hasValue(contractNumber) //合同号
                && !Judge.hasValue(passTimeFrom) //机审通过时间开始
                && !Judge.hasValue(passTimeTo)) //机审通过时间结束
            return true;

        tvTitle.setText(titleInfo);
        return false;
    }

    public void setTitleNum(String num) {
        // For example, titleInfo "我提交的回款" and num "12" give "我提交的回款 (12)".
        tvTitle.setText(titleInfo + " (" + num + ")");
    }
}
