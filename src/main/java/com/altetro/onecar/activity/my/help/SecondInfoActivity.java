/*
 * Lists guide articles of one type, named by the intent's typeId, in a paged list with
 * pull-to-refresh, keyword search and scroll-triggered loading. Every fetch goes through getData,
 * which builds a filter map from searchInfo, typeId and pageIndex and sends it through httpDao;
 * replies arrive in onSuccess or onErr. onRefresh resets to page 1 and re-enables paging, and
 * onLoadMore advances the page unless a request is pending. onSuccess replaces the rows on page 1
 * and appends them on later pages, toggling the empty view and the end-of-list footer. Tapping a
 * row opens ThreadActivity with that article's title and content.
 */
package com.altetro.onecar.activity.my.help;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cretin.www.clearedittext.view.ClearEditText;
import com.google.gson.Gson;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.HelpInfoListAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.SecondInfoBean;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户指南列表
 */
public class SecondInfoActivity extends BaseActivity {

    @BindView(R.id.ed_Search)
    ClearEditText edSearch;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btn_find)
    TextView btnFind;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    String typeId;
    /**
     * 1-based page number sent with each request; reset to 1 by onRefresh and incremented by
     * onLoadMore.
     */
    int pageIndex = 1;
    /**
     * Rows requested per page; a reply with fewer rows than this is taken as the last page.
     */
    int pageSize = 15;
    /**
     * Set while a request is in flight so scroll-triggered loads don't advance pageIndex twice;
     * cleared in onErr and when a non-empty reply is parsed.
     */
    private boolean isListLoading = false;
    private HelpInfoListAdapter adapter;
    private List<SecondInfoBean.DataBean> datas = new ArrayList<>();
    private RecyclerViewScrollListener listener;
    /**
     * End-of-list footer, inflated against the decor view without attaching so it gets layout
     * params; added to the adapter at most once.
     */
    private View footView;
    /**
     * Keyword sent as the filter term; starts empty and changes only on a find click or when the
     * box is cleared.
     */
    private String searchInfo = "";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_second_info, "用户使用指南");
        Intent intent = getIntent();
        typeId = intent.getStringExtra("typeId");
        setTitle(intent.getStringExtra("title"));
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view,(ViewGroup) getActivity().getWindow().getDecorView(), false);
        initMyView();
        // The request is sent even when offline, and the error view is shown at once rather than
        // only when onErr arrives.
        getData();
        if(!NetUtil.isNetworkConnected()){
            showNetErrorView();
        }
    }

    private void initMyView() {
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new HelpInfoListAdapter(this, datas, R.layout.item_help_info);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rlList.setLayoutManager(mLayoutManager);
        rlList.setAdapter(adapter);
        // The scroll listener invokes onLoadMore; onSuccess clears its has-more flag on a short
        // page, and onRefresh sets it again.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        rlList.addOnScrollListener(listener);

        adapter.setOnItemClickListener((view, i) -> {
            //防止按钮快速点击
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            SecondInfoBean.DataBean dataBean = datas.get(i);
            Intent intent = new Intent(this, ThreadActivity.class);
            intent.putExtra("content",dataBean.getContent());
            intent.putExtra("title",dataBean.getTitle());
            startActivity(intent);
        });
    }

    @OnTextChanged(value = R.id.ed_Search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void searchTextChanged(Editable editable) {
        // Clearing the box hides the find button and reloads page 1 with an empty keyword; typing
        // only shows the button, and the search runs when it is tapped.
        if (TextUtils.isEmpty(editable.toString())) {
            btnFind.setVisibility(View.GONE);
            searchInfo = editable.toString();
            onRefresh();
        } else
            btnFind.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_find)
    void searchClick() {
        searchInfo = edSearch.getText().toString();
        onRefresh();
    }


    private void getData() {
        showProgressDialog();
        isListLoading = true;
        Map<String, String> map = new HashMap<>();
        // Server filter sent as indexed form fields: field KeyWord, op cn, term searchInfo.
        map.put("filters[0].field", "KeyWord");
        map.put("filters[0].op", "cn");
        map.put("filters[0].term", searchInfo);
        map.put("typeId", typeId);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        // Tag 0 is passed back to onSuccess and onErr, which both handle the reply without
        // checking it.
        httpDao.getRichInfo("VpsListContent", map, 0);
    }

    @Override
    protected void onReloadClick(View v) {
        getData();
    }

    @Override
    public void onSuccess(String result, int tag) {
        super.onSuccess(result, tag);
        dismissProgressDialog();
        hideErrorView();
        swipeRefreshLayout.setRefreshing(false);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToasts("数据异常!");
        } else {
            List<SecondInfoBean.DataBean> newData = new Gson().fromJson(result, SecondInfoBean.class).getData();
            isListLoading = false;
            // Page 1 replaces the list, later pages append to it.
            if (pageIndex == 1) datas.clear();
            // An empty first page shows the no-data layout and returns early, skipping the footer
            // logic; an empty later page falls through and is treated as the last page.
            if (newData.size() == 0 && pageIndex == 1) {
                layoutNoData.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                return;
            } else {
                layoutNoData.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
            }
            datas.addAll(newData);
            // With pageSize 15, a page of 9 rows stops further loading and adds the footer; a full
            // page of 15 removes any footer so more can load.
            if (newData.size() < pageSize) {
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) adapter.addFootView(footView);
            } else {
                if (adapter.getFootersCount() > 0) adapter.removeFootView(0);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onErr(String msg, int tag) {
        super.onErr(msg, tag);
        dismissProgressDialog();
        isListLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        //区分网络问题和数据值获取不到的问题
        if(!NetUtil.isNetworkConnected()){
            showNetErrorView();
        }else{
            showDataErrorView();
        }
    }

    private void onRefresh() {
        showProgressDialog();
        // Scrolls to the top before reloading so the new page 1 is shown from its start.
        rlList.scrollToPosition(0);
        listener.setHasMore(true);
        pageIndex = 1;
        getData();
    }

    private void onLoadMore() {
        showProgressDialog();
        // Returns while a request is pending; the dialog shown above stays until that request's
        // callback dismisses it.
        if (isListLoading) return;
        ++pageIndex;
        getData();
    }
}
