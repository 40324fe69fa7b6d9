/*
 * Shows the repayment detail rows of one work order, whose id arrives as the "workOrderId" intent
 * extra. setContentView reads that id, binds the views, wires the adapter and its click listeners,
 * then starts the first request. The result comes back through onSuccess or onErr, matched on
 * ID_RECEIVE_LIST, and these switch between the list, the empty layout and the error layout. The
 * datas list is shared with the adapter, and pageIndex decides whether it is cleared before new
 * rows are added. A row tap and a row's main button both open FinancialWebOrderDetailActivity with
 * request code 3, but they send different "tag" values.
 */
package com.altetro.onecar.activity.financial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.dynamic.financial.FinancialReciveDatailAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.financial.FinancialReciveDetailBean;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialReciveDetailActivity extends BaseActivity {

    /**
     * 回款明细列表请求
     */
    public static final int ID_RECEIVE_LIST = 2;

    private ImageView ivErrorImage;//异常图片
    private TextView tvErrorDesc;//异常文字描述
    private TextView tvReload;//重新加载按钮

    private ImageView ivEmpty;//空数据图片
    private TextView tvEmptyMsg;//空数据页消息提示

    //错误页面
    private View layoutError;
    //空页面
    private View layoutNoData;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvContent;
    private View footView;

    private FinancialReciveDatailAdapter adapter;
    /**
     * This is the same list instance handed to the adapter in init. Changing it and then calling
     * notifyDataSetChanged is what updates the screen, and both click listeners index into it by
     * adapter position.
     */
    private List<FinancialReciveDetailBean> datas = new ArrayList<>();

    /**
     * Only ever set to 1 in this class, so every non-empty response clears datas before adding
     * rows.
     */
    private int pageIndex = 1;//默认第一页
    /**
     * Not sent with the request; it is only a threshold in onSuccess, where a response shorter
     * than this counts as the last page.
     */
    private int pageSize = 1000;//每页请求的数量

    private String workOrderId;

    private boolean isListLoading = false;


    @Override
    protected void setContentView() {
        setView(R.layout.activity_financial_receive_detail, "回款明细");
        Intent intent = getIntent();
        if(intent != null){
            // Read before init() fires the first request. With no intent the id stays null, and
            // null is what gets put into the request map.
            workOrderId = intent.getStringExtra("workOrderId");
        }
        // Must run before init(), which uses the swipeRefreshLayout and rvContent bound here.
        initView();
        init();
    }

    private void initView() {
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        //空数据
        layoutNoData = findViewById(R.id.layout_no_data);
        //错误页面
        layoutError = findViewById(R.id.layout_error);
        ivErrorImage = layoutError.findViewById(R.id.iv_err_image);
        tvErrorDesc = layoutError.findViewById(R.id.tv_err_describe);
        tvReload = layoutError.findViewById(R.id.tv_reload);

        ivEmpty = layoutNoData.findViewById(R.id.iv_empty);
        tvEmptyMsg = layoutNoData.findViewById(R.id.tv_empty_msg);

        // The decor view is passed only so the footer gets layout params. With attachToRoot false
        // the footer stays detached until onSuccess hands it to the adapter.
        footView = LayoutInflater.from(this).inflate(R.layout.foot_view, (ViewGroup) getWindow().getDecorView(), false);

        tvReload.setOnClickListener((v) ->{
            // A retry keeps pageIndex as it is (1), so a successful reload replaces the list
            // instead of appending.
            getResponse();
        });

    }


    private void init() {
        //设置监听
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // The adapter keeps datas, so rows added later show up without building a new adapter.
        adapter = new FinancialReciveDatailAdapter(getActivity(), datas, R.layout.item_financial_receive_detail);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
        //item的点击事件
        adapter.setOnItemClickListener((view, position) -> {
            //查看回款详情
            Bundle bundle = new Bundle();
            bundle.putString("tag", "paymentDetail");
            // The tapped row's own id is sent as orderId, with tag "paymentDetail".
            bundle.putString("orderId",datas.get(position).getId());
            bundle.putString("appCode",datas.get(position).getAppCode());
            bundle.putString("customerName",datas.get(position).getCustomerName());
            bundle.putString("contractNumber",datas.get(position).getContractNumber());


            Intent intent = new Intent(getActivity(),FinancialWebOrderDetailActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent,3);
        });

        //添加item中控件的监听
        adapter.setOnBtnClickListener((view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_main_button) {
                //应收款提交
                Bundle bundle = new Bundle();
                bundle.putString("tag", "receivableSubmission");
                // Unlike a row tap, this sends the screen's workOrderId as orderId, along with the
                // row's visitor, case-time, retreat-time and borrower fields, under tag
                // "receivableSubmission".
                bundle.putString("orderId",workOrderId);
                bundle.putString("appCode",datas.get(position).getAppCode());
                bundle.putString("customerName",datas.get(position).getCustomerName());
                bundle.putString("visitorName",datas.get(position).getPresentName());
                bundle.putString("visitorCode",datas.get(position).getPresentCode());
                bundle.putString("caseTime",datas.get(position).getCaseTime());
                bundle.putString("retreatTime",datas.get(position).getRetreatTime());
                bundle.putString("borrowerName",datas.get(position).getBorrowerName());

                Intent intent = new Intent(getActivity(),FinancialWebOrderDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,3);
            }
        });
        // Called last, so the listeners and adapter are ready before any response can arrive.
        getResponse();
    }


    private void onRefresh() {
        // Resets to the first page so onSuccess clears the old rows.
        pageIndex = 1;
        getResponse();
    }

    private void onLoadMore() {
    }

    @Override
    public void showNetErrorView() {
        // Hides the list while the error layout shows; hideErrorView makes the list visible again.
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
        ivEmpty.setImageResource(R.mipmap.image_empty);
        tvEmptyMsg.setText("暂无回款明细，去别的地方转转吧~");
    }

    private void getResponse() {
        // The dialog is dismissed in onSuccess or onErr when the id is ID_RECEIVE_LIST.
        showProgressDialog();
        isListLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", workOrderId);

        httpDao.get("https://serviceorder-api.example/api/FinanceCommon/GetReciveDetailForApp", map, ID_RECEIVE_LIST);
    }

    @Override
    public void onSuccess(String response, int id) {
        super.onSuccess(response, id);
        switch (id) {
            case ID_RECEIVE_LIST:
                // Stops the pull-to-refresh spinner whether the request came from a pull, a retry
                // or the first load.
                swipeRefreshLayout.setRefreshing(false);
                dismissProgressDialog();
                // This makes rvContent visible. The empty-first-page branch below hides it again,
                // so these two steps must stay in this order.
                hideErrorView();
                isListLoading = false;
                // A null or empty parse result goes to the empty branch.
                List<FinancialReciveDetailBean> financialReciveDetailBeans = GsonUtil.jsonToList(response, FinancialReciveDetailBean.class);
                if (financialReciveDetailBeans != null && !financialReciveDetailBeans.isEmpty() ) {
                    // Clears an empty layout left over from an earlier empty response.
                    layoutNoData.setVisibility(View.GONE);
                    rvContent.setVisibility(View.VISIBLE);

                    if (pageIndex == 1) {
                        datas.clear();
                    }
                    datas.addAll(financialReciveDetailBeans);
                    // For example, 12 rows is fewer than 1000, so the footer is added. The
                    // footer-count check stops a second copy being added on the next refresh.
                    if (financialReciveDetailBeans.size() < pageSize) {
                        //最后一页不足一页的数据
                        //检查是否已加载footView,避免重复加载
                        if (adapter.getFootersCount() == 0) {
                            adapter.addFootView(footView);
                        }
                    } else {
                        if (adapter.getFootersCount() > 0) {
                            // A full page means more rows may follow, so the footer is removed.
                            adapter.removeFootView(0);
                        }
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // The empty layout shows only when the first page is empty; the footer is
                    // still added below either way.
                    if (pageIndex == 1) {
                        //第一页就加载不到数据
                        showNoData();
                        rvContent.setVisibility(View.GONE);
                    }
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }
                }
                break;
        }

    }

    @Override
    public void onErr(String errorMsg, int id) {
        switch (id) {
            case ID_RECEIVE_LIST:
                swipeRefreshLayout.setRefreshing(false);
                dismissProgressDialog();
                // Picks the error picture: with a working connection the failure is treated as a
                // data error, otherwise as a network error.
                if (NetUtil.isNetworkConnected()) {
                    //当前网络可用，未访问到数据
                    showDataErrorView();
                } else {
                    showNetErrorView();
                }
                break;
        }
        // The base class handles the error after this screen's views are updated, while onSuccess
        // calls the base class first.
        super.onErr(errorMsg, id);
    }

}
