/*
 * Shows a paged list of notices from the data center, with pull-to-refresh, loading more on
 * scroll, and an error view with a reload action. setContentView sets the layout and calls init,
 * which sets up the views, adapter and scroll listener and then requests the first page.
 * getNoticeList builds the request from the shared pageIndex. onRefresh resets pageIndex to 1, and
 * onLoadMore moves it forward unless a request is still pending. Replies come back through
 * onSuccess or onErr under ID_NOTICE_LIST; they replace or extend datas, set the footer and the
 * has-more flag, and switch between the list, empty and error views.
 */
package com.altetro.onecar.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.NoticeAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.NoticeListBeanRtn;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseActivity {
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc, tvReload;
    private MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_message)
    LinearLayout llEmptyMessage;
    private View footView;
    /**
     * This list is shared with the adapter, so each change must be followed by
     * notifyDataSetChanged.
     */
    private List<NoticeListBeanRtn.DataBean> datas = new ArrayList<>();
    private NoticeAdapter adapter;
    private RecyclerViewScrollListener listener;
    /**
     * Page numbers start at 1. In onSuccess, page 1 replaces the list and any later page is
     * appended to it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set when a request is sent and cleared in onSuccess, so onLoadMore cannot move pageIndex
     * forward twice for one pending page.
     */
    private boolean isListLoading = false;
    private static final int ID_NOTICE_LIST = 1;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_notice, "通知公告");
        init();
    }

    private void init() {
        errorLayout = findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Reload asks again for the current pageIndex without resetting it.
        tvReload.setOnClickListener(view -> getNoticeList());
        adapter = new NoticeAdapter(this, datas, R.layout.item_notice);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        // The parent is passed only for layout parameters and the view is not attached; the footer
        // is added to the adapter once the list has no more pages.
        footView = LayoutInflater.from(this).inflate(R.layout.foot_view, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
            // The position indexes datas directly, and the id travels as the "id" extra that
            // NoticeDetailActivity reads.
            intent.putExtra("id", datas.get(position).getId());
            startActivity(intent);
        });
        getNoticeList();
    }

    /**
     * 获取通知公告列表
     */
    private void getNoticeList() {
        // Loading more is turned on again before each request; onSuccess turns it off when a short
        // or empty page comes back.
        listener.setHasMore(true);
        isListLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", "VD0000001168");
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        httpDao.getFromDataCenter("api/v1/articles/VPS/paging", map, ID_NOTICE_LIST);
    }

    public void onRefresh() {
        pageIndex = 1;
        getNoticeList();
    }

    /**
     * Called by the scroll listener near the end of the list; the guard keeps pages from being
     * skipped while one is still loading.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }
        pageIndex++;
        getNoticeList();
    }

    @Override
    public void showNetErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    @Override
    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    @Override
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // Other request codes are left to the base class.
        if (ID_NOTICE_LIST == requestCode) {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            hideErrorView();
            isListLoading = false;
            NoticeListBeanRtn beanRtn = JsonUtils.json2Class(result, NoticeListBeanRtn.class);
            // A null parse result, missing data and an empty list all take the else branch.
            if (beanRtn != null && beanRtn.getData() != null && !beanRtn.getData().isEmpty()) {
                llEmptyMessage.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Page 1 replaces the list, so a refresh drops the pages loaded before it.
                if (pageIndex == 1) {
                    datas.clear();
                }
                datas.addAll(beanRtn.getData());
                // A page shorter than pageSize counts as the last one. With 20 per page and 7
                // returned, loading more stops and the footer is shown. With exactly 20, loading
                // stays on and any footer is removed. The count checks keep at most one footer.
                if (beanRtn.getData().size() < pageSize) {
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
                // Only an empty first page shows the empty message; an empty later page keeps the
                // items already shown and just marks the end.
                if (pageIndex == 1) {
                    llEmptyMessage.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            }
        }
    }

    @Override
    public void onErr(String error, int requestCode) {
        super.onErr(error, requestCode);
        swipeRefreshLayout.setRefreshing(false);
        // The refresh spinner stops for every failed request, but only the notice list shows an
        // error view.
        if (requestCode == ID_NOTICE_LIST) {
            // The error view is chosen by connectivity: no network shows the network error,
            // otherwise the request is treated as a data error.
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                showDataErrorView();
            }
        }
    }
}
