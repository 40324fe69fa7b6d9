/*
 * Loads a paged work-order list and shows it in a RecyclerView, with pull-to-refresh, load-more, a
 * back-to-top button and empty or error views. getResponse builds one request from the subclass
 * rules plus the filter, pull, label, search and sort state kept in fields, and posts it through
 * httpDao. onSuccess or onErr, for ID_REQUEST_LIST, clears the loading flag, replaces or appends
 * datas and decides whether more pages exist. Each setter that replaces a rule list resets
 * pageIndex to 1 and, while the fragment is visible, reloads and calls queryRedPoint. init, run
 * from onCreateView, must come before any reload because it creates the adapter and the scroll
 * listener those paths use.
 */
package com.altetro.onecar.fragment.dynamic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.dynamic.CsCommonActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.dynamic.JrTalksListAdapter;
import com.altetro.onecar.api.MyStringCallback;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanReq;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.listener.ResultListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.JrCommonFollowCoparter;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.NewRedPointUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.FiltrateBaseView;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public abstract class BaseDynamicFragment extends BaseFragment {
    /**
     * Request code passed to httpDao for the list call, so onSuccess and onErr can tell the list
     * reply apart from other requests handled by the same callbacks.
     */
    private static final int ID_REQUEST_LIST = 255;
    /**
     * Set only after init has run, so setUserVisibleHint reloads only once the views and the
     * scroll listener exist.
     */
    private boolean isViewAdded = false;                //界面是否初始化完成
    protected int pageIndex = 1;                        //从第一页开始加载
    /**
     * Normally 10; getResponse enlarges it for a scroll-back reload, and onSuccess compares the
     * reply size with it to decide whether another page exists.
     */
    private int pageSize = 10;                          //每页10条消息
    /**
     * True from getResponse until onSuccess or onErr handles ID_REQUEST_LIST; onLoadMore checks it
     * so a second page request does not overlap.
     */
    private boolean isListLoading = false;              //是否在加载列表
    @BindView(R.id.swipe_refresh_layout)
    protected MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recylerview)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.iv_to_top)
    protected ImageView ivToTop;
    /**
     * Footer row added to the adapter once the last page has arrived, and removed again when a
     * full page comes back.
     */
    private View footView;
    //错误提示
    @BindView(R.id.layout_error)
    protected LinearLayout llError;
    protected ImageView ivErrorImage;
    protected TextView tvErrorDesc;
    protected TextView tvReload;
    //无数据提示
    @BindView(R.id.layout_no_data)
    protected LinearLayout llNoData;
    protected ImageView ivEmpty;
    protected TextView tvEmptyMsg;

    protected List<CommonDataRegroupBean> datas = new ArrayList<>();
    protected CommonListBeanRtn beanRtn;
    /**
     * Supplied by the subclass through getAdapter in init; it reads the shared datas list and is
     * refreshed with notifyDataSetChanged.
     */
    private BaseRecyclerViewAdapter<CommonDataRegroupBean> adapter;
    /**
     * Created in init; it calls onLoadMore when the list is scrolled near its end, and
     * setHasMore(false) stops that once a short or empty page arrives.
     */
    private RecyclerViewScrollListener listener;
    /**
     * Row to return to after refreshWithScroll; with the default -1 the scroll-back reload still
     * asks for 10 rows.
     */
    protected int operatePosition = -1; //操作记录位置（操作后用于定位）
    protected boolean isFragmentShow;
    protected List<CommonListBeanReq.RulesBean> filtrateRules = new ArrayList<>();
    protected List<CommonListBeanReq.RulesBean> pullRules = new ArrayList<>();
    protected List<CommonListBeanReq.RulesBean> labelRules = new ArrayList<>();
    /**
     * Extra items appended to getRulesParams before getResponse sorts them into sort, query-group
     * and plain rules.
     */
    protected List<Object> jrNewLabelRules = new ArrayList<>();
    protected List<Object> searchRules = new ArrayList<>();
    private List<Object> searchSecondRules = new ArrayList<>();
    /**
     * Reused by every getResponse call: it is cleared first, then refilled from rules and search
     * items, and handed to the request as its query groups.
     */
    private List<CommonListBeanReq.QueryGroupsBean> queryGroups = new ArrayList<>();
    /**
     * When set, it replaces any sort items found among the subclass rules.
     */
    protected CommonListBeanReq.SortBean sortBean;
    protected String suitFunctionCode;
    protected final String JR_CODE = "1002";
    /**
     * When false, getResponse sends nothing and shows the empty view instead.
     */
    protected boolean allowLoadData = true; //是否允许根据规则加载数据
    protected boolean subjectAddSearchType = false;
    private ResultListener datasReadyLsn;

    /**
     * Replaces the filter rules; a visible fragment reloads from page 1 and refreshes the
     * red-point count.
     */
    public void setFiltrateRules(List<CommonListBeanReq.RulesBean> filtrateRules) {
        this.filtrateRules = filtrateRules;
        if (isFragmentShow) {
            pageIndex = 1;
            getResponse(false);
            queryRedPoint(); //获取小红点
        }
    }

    /**
     * Same as the one-argument form, but also sets the sort that getResponse puts in place of any
     * sort items from the subclass rules.
     */
    public void setFiltrateRules(List<CommonListBeanReq.RulesBean> filtrateRules, CommonListBeanReq.SortBean sortBean) {
        this.filtrateRules = filtrateRules;
        this.sortBean = sortBean;
        if (isFragmentShow) {
            pageIndex = 1;
            getResponse(false);
            queryRedPoint();
        }
    }

    public void setPullRules(List<CommonListBeanReq.RulesBean> pullRules) {
        this.pullRules = pullRules;
        if (isFragmentShow) {
            pageIndex = 1;
            getResponse(false);
            queryRedPoint();
        }
    }

    /**
     * listener is created in init, so this path relies on the view having been created before the
     * fragment is visible.
     */
    public void setLabelRules(List<CommonListBeanReq.RulesBean> labelRules) {
        this.labelRules = labelRules;
        if (isFragmentShow) {
            pageIndex = 1;
            listener.setHasMore(true);//可上拉加载
            getResponse(false);
            queryRedPoint();
        }
    }

    public void setJrNewLabelRules(List<Object> jrNewLabelRules) {
        this.jrNewLabelRules = jrNewLabelRules;
        if (isFragmentShow) {
            pageIndex = 1;
            listener.setHasMore(true);//可上拉加载
            getResponse(false);
            queryRedPoint();
        }
    }

    public void setSearchRules(List<Object> searchRules) {
        this.searchRules = searchRules;
        if (isFragmentShow) {
            pageIndex = 1;
            getResponse(false);
            queryRedPoint();
        }
    }

    /**
     * The first item decides how these are used: a QueryGroupsBean first element is added as one
     * query group, otherwise the whole list joins the plain rules.
     */
    public void setSearchSecondRules(List<Object> searchSecondRules) {
        this.searchSecondRules = searchSecondRules;
        if (isFragmentShow) {
            pageIndex = 1;
            getResponse(false);
            queryRedPoint();
        }
    }

    protected abstract String getServiceProviderCode();

    protected abstract List<Object> getRulesParams();

    protected abstract int getFragmentSize();

    protected abstract String getTitle();

    /**
     * Each time the fragment becomes visible after init it reloads page 1; unlike the rule setters
     * this does not query the red point.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        if (isViewAdded && isFragmentShow) {
            pageIndex = 1;
            getResponse(false);
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_common, container, "");
        footView = LayoutInflater.from(getActivity())
                .inflate(R.layout.foot_view, container, false);
        init();
        isViewAdded = true;
    }

    /**
     * When false, init skips the first request and loading waits for a rule setter, a visibility
     * change or a refresh.
     */
    private boolean isDefaultGet = true; //默认加载数据

    protected void setDefaultGet(boolean defaultGet) {
        isDefaultGet = defaultGet;
    }

    protected abstract BaseRecyclerViewAdapter<CommonDataRegroupBean> getAdapter();

    /**
     * Binds the child views of the empty and error layouts, wires refresh, load-more and
     * back-to-top, and starts the first request unless setDefaultGet(false) was called.
     */
    private void init() {
        ivEmpty = llNoData.findViewById(R.id.iv_empty);
        tvEmptyMsg = llNoData.findViewById(R.id.tv_empty_msg);
        ivErrorImage = llError.findViewById(R.id.iv_err_image);
        tvErrorDesc = llError.findViewById(R.id.tv_err_describe);
        tvReload = llError.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(view -> onRefresh());
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        //使用自定义能否下拉子View判断
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            if (mRecyclerView == null) {
                return false;
            } else {
                int position = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
                return position != 0;
            }
        });
        LinearLayoutManager l = new LinearLayoutManager(getActivity());
        l.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(l);
        adapter = getAdapter();
        mRecyclerView.setAdapter(adapter);
        // Kept in a field because the reload paths call setHasMore on it to re-enable load-more.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        ivToTop.setOnClickListener(view -> mRecyclerView.smoothScrollToPosition(0));
        //最后完整可见的位置不小于3时显示回到顶部按钮
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int position = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    position = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                }
                if (position >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        if (isDefaultGet) {
            getResponse(false);
        }
    }

    //仅刷新数据，不影响筛选、搜索项
    protected void onRefresh() {
        listener.setHasMore(true);//可上拉加载
        pageIndex = 1;//从第一页开始加载
        getResponse(false);
    }

    //刷新数据，参数不影响刷新逻辑
    protected void onRefresh(Boolean isResetState) {
        listener.setHasMore(true);//可上拉加载
        pageIndex = 1;//从第一页开始加载
        getResponse(false);
    }

    /**
     * Moves to the next page; onSuccess appends its rows, and onErr steps pageIndex back if that
     * page fails.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }
        pageIndex++;
        getResponse(false);
    }

    /**
     * 刷新数据并滚动到操作记录位置
     */
    protected void refreshWithScroll() {
        listener.setHasMore(true);//可上拉加载
        pageIndex = 1;//从第一页开始加载
        getResponse(true);
    }

    /**
     * Buttons that tryHasCheck exempts go straight to tryGoNext(true). For the rest the server is
     * asked whether the order may be accepted, and only the exact reply "true" calls
     * tryGoNext(true); any other reply calls nothing.
     */
    protected void check(String functionCode, String workOrderId, String workStatus, String sp, OnCheckListener listener) {
        if (!tryHasCheck(functionCode)) {
            if (listener != null) {
                listener.tryGoNext(true, functionCode);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderId", workOrderId);
        params.put("workStatus", workStatus);
        // Both callbacks dismiss this dialog.
        showProgressDialog();
        PostStringBuilder stringBuilder = OkHttpUtils.postString()
                .url("https://serviceorder-api.example/api/Order/CheckCanAccept")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .addHeader("ServiceProviderCode", sp);
        stringBuilder
                .content(JsonUtils.class2Json(params))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        // The message is cleaned step by step; for example, java.lang.Exception:
                        // ["msg"] becomes java.lang.Exception: msg"] after the first replace,
                        // msg"] after the second and msg in the toast.
                        String exception = e != null ? e.toString().replace("[\"", "")
                                .replace("java.lang.Exception: ", "") : "";
                        ToastUtils.showToasts(exception.replace("\"]", ""));
                        // After a failed check the list is reloaded from page 1 before the
                        // listener hears the refusal.
                        onRefresh(false);
                        if (listener != null) {
                            listener.tryGoNext(false, functionCode);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        if (TextUtils.equals("true", response)) {
                            if (listener != null) {
                                listener.tryGoNext(true, functionCode);
                            }
                        }
                    }
                });
    }

    /**
     * 按钮是否需要检测（列出的按钮无需检测，其余默认检测）
     */
    private boolean tryHasCheck(String functionCode) {
        // Codes in the list below skip the server check; every other code is checked.
        boolean isNeedCheck = true;
        switch (functionCode) {
            case "1067_0002":
            case "1067_0005":
            case "1000_0010":
            case "1000_0011":
            case "1000_0015":
                isNeedCheck = false;
                break;
        }
        return isNeedCheck;
    }

    interface OnCheckListener {
        void tryGoNext(Boolean isAllowed, String code);
    }

    /**
     * needScroll asks for a reload that ends at operatePosition. Order matters here: subclass
     * rules are split into sort, query-group and plain rules first, then sortBean, filter, pull,
     * label and search state are added on top.
     */
    protected void getResponse(boolean needScroll) {
        if (!allowLoadData) {
            //不加载数据，直接显示无数据
            showNoData();
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Set again here so every request, including one from a rule setter, re-enables load-more
        // until the reply shows no further page.
        listener.setHasMore(true);//可上拉加载
        // isListLoading stays true until onSuccess or onErr, so onLoadMore cannot start a second page
        // request meanwhile.
        swipeRefreshLayout.setRefreshing(true);
        this.needScroll = needScroll;
        isListLoading = true;
        CommonListBeanReq req = new CommonListBeanReq();
        CommonListBeanReq.PagingBean paging = new CommonListBeanReq.PagingBean();
        // queryGroups is a field that also collects search groups below, so it must be emptied
        // before each request.
        queryGroups.clear();
        //拼接规则
        List<Object> rules = new ArrayList<>();
        rules.addAll(getRulesParams());
        if (jrNewLabelRules != null && !jrNewLabelRules.isEmpty()) {
            rules.addAll(jrNewLabelRules);
        }
        List<CommonListBeanReq.SortBean> sortList = new ArrayList<>();
        if (!rules.isEmpty()) {
            // Sort and query-group items are gathered here and then removed from rules, so the
            // plain rule list sent to the server holds only field rules.
            for (int i = 0; i < rules.size(); i++) {
                if (rules.get(i) instanceof CommonListBeanReq.SortBean) {
                    sortList.add((CommonListBeanReq.SortBean) rules.get(i));
                } else if (rules.get(i) instanceof CommonListBeanReq.QueryGroupsBean) {
                    CommonListBeanReq.QueryGroupsBean bean = (CommonListBeanReq.QueryGroupsBean) rules.get(i);
                    queryGroups.add(bean);
                }
            }
            if (!sortList.isEmpty()) {
                for (int i = 0; i < sortList.size(); i++) {
                    rules.remove(sortList.get(i));
                }
                req.setSort(sortList);
            }
            if (!queryGroups.isEmpty()) {
                for (int i = 0; i < queryGroups.size(); i++) {
                    rules.remove(queryGroups.get(i));
                }
                req.setQueryGroups(queryGroups);
            }
        }
        //排序
        if (sortBean != null) {
            // A set sortBean replaces all sort items taken from the subclass rules, not adds to
            // them.
            sortList.clear();
            sortList.add(sortBean);
            req.setSort(sortList);
        }
        //规则
        if (filtrateRules != null && !filtrateRules.isEmpty()) {
            for (int i = 0; i < filtrateRules.size(); i++) {
                //跳过排序规则
                if ("sortOrders".equals(filtrateRules.get(i).getField())) {
                } else {
                    CommonListBeanReq.RulesBean bean = new CommonListBeanReq.RulesBean();
                    // Data containing FiltrateBaseView.SEPARATOR keeps only the text before the
                    // first separator; other data goes through paramsData.
                    if (filtrateRules.get(i).getData().contains(FiltrateBaseView.SEPARATOR)) {
                        bean.setData(filtrateRules.get(i).getData().split(FiltrateBaseView.SEPARATOR)[0]);
                    } else {
                        bean.setData(paramsData(filtrateRules.get(i).getData()));
                    }
                    bean.setDatas(filtrateRules.get(i).getDatas());
                    bean.setOp(filtrateRules.get(i).getOp());
                    bean.setField(filtrateRules.get(i).getField());
                    rules.add(bean);
                }
            }
        }
        if (pullRules != null && !pullRules.isEmpty()) {
            rules.addAll(pullRules);
        }
        if (labelRules != null && !labelRules.isEmpty()) {
            rules.addAll(labelRules);
        }
        //搜索
        if (searchRules != null && !searchRules.isEmpty()) {
            // Only the first element is used when it is a query group; a list with more groups
            // still adds just that one.
            if (searchRules.get(0) instanceof CommonListBeanReq.QueryGroupsBean) {
                CommonListBeanReq.QueryGroupsBean bean = (CommonListBeanReq.QueryGroupsBean) searchRules.get(0);
                queryGroups.add(bean);
                req.setQueryGroups(queryGroups);
            } else {
                rules.addAll(searchRules);
            }
        }
        if (searchSecondRules != null && !searchSecondRules.isEmpty()) {
            if (searchSecondRules.get(0) instanceof CommonListBeanReq.QueryGroupsBean) {
                CommonListBeanReq.QueryGroupsBean bean = (CommonListBeanReq.QueryGroupsBean) searchSecondRules.get(0);
                queryGroups.add(bean);
                req.setQueryGroups(queryGroups);
            } else {
                rules.addAll(searchSecondRules);
            }
        }
        req.setRules(rules);

        paging.setPageIndex(pageIndex);
        // The scroll-back reload loads everything up to the operated row in one page; for example,
        // operatePosition 25 gives pageSize 26, while 4 or -1 gives 10.
        if (needScroll) {
            pageSize = operatePosition < 10 ? 10 : operatePosition + 1;
        }
        paging.setPageSize(pageSize);
        // noCount is set on every request, and onSuccess works out the last page from the size of
        // the reply.
        paging.setNoCount(true);
        req.setPaging(paging);

        // The endpoint is chosen in this order: the provider code equal to JR_CODE, then the
        // inquiry suitFunctionCode, then the general list.
        if (TextUtils.equals(getServiceProviderCode(), JR_CODE)) {
            httpDao.setServiceProviderCode(getServiceProviderCode())
                    .post("FinanceCommon/GetOrderListCommon", req, ID_REQUEST_LIST);
        } else if (TextUtils.equals(suitFunctionCode, "getInquiryWorkOrder_1003")) {
            httpDao.setServiceProviderCode(getServiceProviderCode())
                    .post("VehicleOrder/GetInquiryWorkOrder", req, ID_REQUEST_LIST);
        } else {
            httpDao.setServiceProviderCode(getServiceProviderCode())
                    .post("GeneralOrderList/GetOrderList", req, ID_REQUEST_LIST);
        }
    }

    /**
     * Null is returned as is; other text has each occurrence of the escaped character replaced by
     * a comma.
     */
    private String paramsData(String data) {
        if (data == null) {
            return data;
        }
        return data.replaceAll("\u03b1", ",");
    }

    /**
     * Set by getResponse and cleared by onSuccess after scrolling, so only the reply to a
     * refreshWithScroll request moves the list.
     */
    private boolean needScroll;

    @Override
    public void onSuccess(String json, int requestCode) {
        super.onSuccess(json, requestCode);
        if (requestCode == ID_REQUEST_LIST) {
            dismissProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
            hideErrorView();
            isListLoading = false;
            //分析数据
            beanRtn = JsonUtils.json2Class(json, CommonListBeanRtn.class);
            if (beanRtn != null && beanRtn.getRegroupData() != null
                    && !beanRtn.getRegroupData().isEmpty()) {
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Page 1 replaces the rows; later pages append to them.
                if (pageIndex == 1) {
                    datas.clear();
                }
                addAllList();
                // Called after the rows are added, and before the finance sort, footer and scroll
                // handling.
                if (datasReadyLsn != null) {
                    datasReadyLsn.onResult(true);
                }
                //金融排序
                if (adapter instanceof JrTalksListAdapter) {
                    // A finance adapter re-sorts all loaded rows with JrCommonFollowCoparter after
                    // each page, so appended rows can move among earlier ones.
                    Collections.sort(datas, new JrCommonFollowCoparter());
                }
                //判断数据是否小于一页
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
                if (needScroll) {
                    needScroll = false;
                    // If fewer rows came back than the operated position, the list scrolls to its
                    // last row; for example, operatePosition 25 with 20 rows scrolls to 19.
                    if (operatePosition >= datas.size()) {
                        mRecyclerView.scrollToPosition(datas.size() - 1);
                    } else {
                        mRecyclerView.scrollToPosition(operatePosition);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page keeps the rows already shown and only ends paging. The empty
                // view appears only for page 1, whose rows are cleared.
                if (pageIndex == 1) {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            }
        }
    }

    /**
     * 将列表返回的信息处理添加到集合
     */
    protected void addAllList() {
        datas.addAll(beanRtn.getRegroupData());
    }

    @Override
    public void onErr(String errMsg, int requestCode) {
        swipeRefreshLayout.setRefreshing(false);
        if (requestCode == ID_REQUEST_LIST) {
            isListLoading = false;
            //网络是否联通
            if (pageIndex == 1) {
                if (!NetUtil.isNetworkConnected()) {
                    showNetErrorView();
                } else {
                    // This message is shown as the empty view rather than an error, and the early
                    // return skips super.onErr.
                    if (errMsg.contains("获取用户区域信息失败")) {
                        dismissProgressDialog();
                        showNoData();
                        return;
                    } else {
                        showDataErrorView();
                    }
                }
            } else {
                // A failed later page steps pageIndex back, so the next load-more asks for the
                // same page again; for example, page 3 fails, pageIndex goes to 2, and the next
                // scroll requests 3.
                pageIndex--;
            }
        }
        super.onErr(errMsg, requestCode);
    }

    public void showNetErrorView() {
        llError.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    public void showDataErrorView() {
        llError.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    /**
     * Called on each list reply, so an earlier error view gives way to the list.
     */
    public void hideErrorView() {
        llError.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    //无数据情况的显示逻辑
    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        if (filtrateRules.isEmpty() && pullRules.isEmpty() && searchRules.isEmpty()) {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        } else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            // With a single tab, or on the tab titled "全部", the short message is shown; other tabs
            // add a second line pointing to the "全部" tab, with 1.3 line spacing.
            if (getFragmentSize() == 1 || TextUtils.equals("全部", getTitle())) {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            } else {
                tvEmptyMsg.setLineSpacing(0f, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }
        }
    }

    /**
     * 将记录内容复制到剪切板
     */
    protected void getClipboardInfo(CommonDataRegroupBean bean) {
        StringBuffer sb = new StringBuffer();
        if (bean != null && bean.getBody() != null && !bean.getBody().isEmpty()) {
            for (int j = 0; j < bean.getBody().size(); j++) {
                StringBuilder sb1 = new StringBuilder();
                List<CommonListBeanRtn.ResultBean> list = bean.getBody().get(j);
                for (int i1 = 0; i1 < list.size(); i1++) {
                    CommonListBeanRtn.ResultBean resultBean = list.get(i1);
                    if (i1 == 0 && resultBean.getIfPropertyShow() == 1) {
                        sb1.append(resultBean.getFieldName());
                    }
                    sb1.append(resultBean.getFieldValue());
                }
                if (j != 0) {
                    sb.append("\n");
                }
                sb.append(sb1);
            }
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("Label", sb.toString());
            cm.setPrimaryClip(cd);
            ToastUtils.showToasts("内容已复制到剪切板");
        }
    }

    /**
     * 获取小红点
     */
    protected void queryRedPoint() {
        // The count uses only the filter, pull and search rules, plus a suitFunctionCode rule
        // whose value and query type depend on the concrete fragment class.
        CommonListBeanReq req = new CommonListBeanReq();
        List<Object> list = new ArrayList<>();
        list.addAll(filtrateRules);
        list.addAll(pullRules);
        list.addAll(searchRules);
        CommonListBeanReq.SuitFunctionBean bean = new CommonListBeanReq.SuitFunctionBean();
        bean.setField("suitFunctionCode");
        if (this instanceof CdTodoListFragment) {
            bean.setData("myToDoOrder_1001");
            list.add(bean);
            req.setRules(list);
            NewRedPointUtil.query(getAct(), req, 1);
        } else if (this instanceof JrTodoListFragment) {
            bean.setData("myToDoOrder_1002");
            list.add(bean);
            req.setRules(list);
            NewRedPointUtil.query(getAct(), req, 5);
        } else if (this instanceof CwTodoListFragment) {
            bean.setData("myToDoOrder_1003");
            list.add(bean);
            req.setRules(list);
            NewRedPointUtil.query(getAct(), req, 3);
        } else if (this instanceof CommonTodoListFragment) {
            // The common to-do list takes its provider code from the host CsCommonActivity; any
            // other host, or a code outside 1001 to 1005, sends no query.
            FragmentActivity act = getActivity();
            if (act instanceof CsCommonActivity) {
                CsCommonActivity activity = (CsCommonActivity) act;
                bean.setData("myToDoOrder");
                list.add(bean);
                req.setRules(list);
                switch (activity.getServiceProviderCode()) {
                    case "1001":
                        NewRedPointUtil.query(getAct(), req, 2);
                        break;
                    case "1002":
                        NewRedPointUtil.query(getAct(), req, 6);
                        break;
                    case "1003":
                        NewRedPointUtil.query(getAct(), req, 4);
                        break;
                    case "1004":
                        NewRedPointUtil.query(getAct(), req, 7);
                        break;
                    case "1005":
                        NewRedPointUtil.query(getAct(), req, 8);
                        break;

                }
            }
        }
    }

    /**
     * The listener receives true after each non-empty page has been added to datas.
     */
    public void setDatasReadyLsn(ResultListener lsn) {
        datasReadyLsn = lsn;
    }

    /**
     * Takes effect on the next getResponse; setting it does not reload by itself.
     */
    public void setAllowLoadData(boolean allowLoadData) {
        this.allowLoadData=allowLoadData;
    }
}
