/*
 * Shows finished finance work orders in a paged RecyclerView and reloads them when the page
 * becomes visible, when the filter changes, on pull-to-refresh, on resume and after a detail page
 * returns. getResponse builds the list request from the current JrTodoEvent filter and the paging
 * fields. onSuccess and onErr route each reply by its request code. The adapter's click listeners
 * turn row actions into pages of FinancialWebOrderDetailActivity; accept and submit first pass a
 * server permission check, and receivable submission first asks whether the order can still be
 * returned. The click handler stores the tapped row's values in fields, and the later reply reads
 * them, so those fields link each tap to its reply.
 */
package com.altetro.onecar.fragment.financial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.financial.FinancialFinishInterviewActivity;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.financial.FinancialTodoAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.FinancialTodoBean;
import com.altetro.onecar.bean.FinancialTodoListBeanReq;
import com.altetro.onecar.bean.FinanicalTodoResponseBean;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.altetro.onecar.view.SafeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已办
 */

public class FinancialFinishListFragment extends BaseFragment {

    /**
     * Read from the fragment arguments and only written to the log here.
     */
    private int applyStatus;
    /**
     * Tab label sent as the status filter; the tab titled "全部" also gets a shorter no-result
     * message.
     */
    private String tabTitle;
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    /**
     * Copied from the arguments into every list request.
     */
    private String returnedStatus;
    private View footView;
    /**
     * Last visibility reported by setUserVisibleHint; filter events reload the list only while
     * this is true.
     */
    private boolean isFragmentShow;

    /**
     * Request code for the order-list call; onSuccess and onErr use it to tell list replies from
     * check replies.
     */
    private final int ID_PEDING_IST = 1;
    /**
     * Activity request code for every detail page started here; only RESULT_OK with this code
     * triggers the position-keeping reload.
     */
    private final int ACT_WEB = 2;
    /**
     * Request code for the can-return check made before receivable submission.
     */
    public static final int ID_CHECK_RETURN = 3;
    /**
     * Request codes for the permission check, also passed straight to httpDao by check; onSuccess
     * tests them after the list and can-return branches, so they must stay distinct from the other
     * request codes.
     */
    public static final int CHECK_RESULT = 304;
    public static final int CHECK_ASSIGN = 305;
    /**
     * Rows shown by the adapter, which receives this list at creation; the list is cleared and
     * appended in place and never reassigned.
     */
    private List<FinancialTodoBean> datas = new ArrayList<>();
    private FinancialTodoAdapter adapter;
    /**
     * One-based page number; load-more increments it, refreshes reset it to 1, and a failed later
     * page rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Starts at 10 and changes only in a position-keeping reload, after which later pages keep the
     * larger size.
     */
    private int pageSize = 10;
    /**
     * Set by getResponse(true); tells onSuccess to scroll back to operatePosition and stops
     * onResume from issuing a plain refresh.
     */
    private boolean needScroll;
    /**
     * True while a list request is out; onLoadMore ignores scroll triggers until a reply or an
     * error clears it.
     */
    private boolean isListLoading = false;
    private Map<Integer, int[]> map = new HashMap<>();
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    private boolean isViewAdded = false;
    private JrTodoEvent event;
    private FinancialFinishInterviewActivity financialFinishActivity;
    private String orderTypeCode;
    /**
     * Index of the last row whose item or button was tapped; -1 until then.
     */
    private int operatePosition = -1;
    /**
     * Request built by the latest getResponse; showNoData and setColor read its conditions later.
     */
    private FinancialTodoListBeanReq bean;

    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    private MenuPopWindow menuPopWindow;
    /**
     * Calls onLoadMore as the list scrolls toward the end; its hasMore flag is turned off once a
     * short or empty page arrives.
     */
    private RecyclerViewScrollListener listener;

    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    private String input;

    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;

    /**
     * Both are overwritten with the tapped row's values in the button handler.
     */
    private String workOrderId = "WI0999956126";
    private String appCode = "202012251007433123svc-01";
    /**
     * Decides the workflow item code in check and the before-or-normal page tag in doResult and
     * doRecordChange.
     */
    private String subjectCode = "";
    private String orderId;
    /**
     * Folder name passed to the submit and record-change pages, made by joining the row's borrower
     * name and app code, e.g. "A" and "X1" give "AX1".
     */
    private String mFolderName;

    /**
     * Before onCreateView finishes, isViewAdded is false and only the visibility flag is stored.
     * Once the view exists and the page becomes visible, the list reloads and
     * HomeRedPointUtil.query runs for the parent fragment; when the host activity is present, it
     * is also told to scroll to the top and pageIndex returns to 1.
     */
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        isFragmentShow = isFragmentVisible;
        if (isViewAdded && isFragmentVisible) {
            if (financialFinishActivity != null) {
                financialFinishActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);
            HomeRedPointUtil.query(getParentFragment());
        }
    }

    /**
     * Registers once per instance for JrTodoEvent filter changes; the isRegistered check avoids
     * registering twice, which EventBus rejects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Casts the host to FinancialFinishInterviewActivity for the scroll and filter-colour
     * callbacks and inflates the footer used once no more pages exist. isViewAdded is set only
     * after init, so visibility changes that arrive earlier skip loading. With no network the net
     * error view is shown at once, even though init has already sent the first request.
     */
    @Override
    public void onCreateView(ViewGroup parent) {
        View view = setView(R.layout.fragment_financial_peding, parent, "");
        financialFinishActivity = (FinancialFinishInterviewActivity) getActivity();
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, parent, false);
        map.put(0, new int[]{6});
        map.put(1, new int[]{3, 4, 5});
        map.put(12, new int[]{3});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 4, 5, 6, 7, 8, 12});
        init(view);
        isViewAdded = true;

        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }
    }

    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // The error layout's reload button runs a full refresh from page 1.
        tvReload.setOnClickListener(v -> onRefresh());

        // If the arguments are absent, tabTitle and returnedStatus stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            applyStatus = arguments.getInt("applyStatus");
            tabTitle = arguments.getString("tabTitle");
            returnedStatus = arguments.getString("returnedStatus");
        }

        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);

        LogUtil.i("applyStatus : " + applyStatus);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new FinancialTodoAdapter(getActivity(), datas, R.layout.item_finanical_todo);

        LinearLayoutManager todoLinearLayoutManager = new LinearLayoutManager(getActivity());
        todoLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(todoLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // This listener drives load-more; getResponse resets its hasMore flag before each request.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);

        // The first load should start at the top of the list.
        if (financialFinishActivity != null) {
            financialFinishActivity.setNeedRefreshFromTop(true);
        }

        // When the host is FinancialTodoActivity, a non-empty filter map from it seeds the filter
        // event, so the first request already applies those filters.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof FinancialTodoActivity) {
            Map todoMap = ((FinancialTodoActivity) fragmentActivity).getMap();
            if (todoMap.size() > 0) {
                if (event == null) {
                    event = new JrTodoEvent(todoMap);
                } else {
                    event.setMap(todoMap);
                }
            }
        }

        // First load of page 1 with the current filter.
        getResponse(false);

        // Opens the order detail in finished mode; operatePosition is kept so a RESULT_OK return
        // can reload and scroll back to this row.
        adapter.setOnItemClickListener((parent, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("tag", "orderDetail");
            bundle1.putString("orderType", datas.get(position).getOrderType());
            bundle1.putString("orderId", datas.get(position).getId());
            bundle1.putBoolean("isFinish", true);
            intent.putExtras(bundle1);
            startActivityForResult(intent, ACT_WEB);
        });

        // Stores the tapped row in fields first, because check, doResult, doAssign and
        // doRecordChange read orderId, subjectCode and mFolderName from fields, not from the row.
        adapter.setOnBtnClickListener((parent, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            // A new intent is made on each tap and shared with the can-return reply, which
            // launches this same instance.
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            // getOrderTypeCode relies on operatePosition having just been set to this row.
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(position).getId();
            Bundle bundle = new Bundle();
            FinancialTodoBean beans = datas.get(position);
            appCode = beans.getAppCode();
            workOrderId = beans.getId();
            subjectCode = beans.getSubjectCode();
            mFolderName = datas.get(position).getBorrowerName() + datas.get(position).getAppCode();
            // The main button's action depends on its visible label: accept and submit go through
            // the permission check, record-change and dispatch open their pages directly, and any
            // other label does nothing.
            if (parent.getId() == R.id.tv_main_button) {
                switch (((SafeTextView) parent).getText().toString()) {
                    case "接单":
                        check(CHECK_ASSIGN);
                        break;
                    case "提交结果":
                        check(CHECK_RESULT);
                        break;
                    case "录错修改":
                        doRecordChange();
                        break;
                    case "分派":
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                }
            } else if (parent.getId() == R.id.tv_submain_button) {
                // The secondary button acts only when its label is the submit-result text.
                if (TextUtils.equals("提交结果", ((SafeTextView) parent).getText().toString())) {
                    check(CHECK_RESULT);
                }
            } else if (parent.getId() == R.id.tv_receivable_submission) {
                // Payment submission is open when paymentEnable is 1; the extras are staged on
                // webIntent now, but the page opens only after the server's can-return reply
                // reaches onSuccess.
                if (beans.getPaymentEnable() == 1) {
                    Bundle bundleExpecting = new Bundle();
                    bundleExpecting.putString("tag", "receivableSubmission");
                    bundleExpecting.putString("orderId", datas.get(position).getId());
                    bundleExpecting.putString("appCode", datas.get(position).getAppCode());
                    bundleExpecting.putString("customerName", datas.get(position).getCustomerName());
                    bundleExpecting.putString("visitorName", datas.get(position).getOperName());
                    bundleExpecting.putString("visitorCode", datas.get(position).getOperCode());
                    bundleExpecting.putString("returnedId", datas.get(position).getId());
                    bundleExpecting.putString("caseTime", datas.get(position).getCaseTime());
                    bundleExpecting.putString("retreatTime", datas.get(position).getRetreatTime());
                    bundleExpecting.putString("borrowerName", datas.get(position).getBorrowerName());
                    webIntent.putExtras(bundleExpecting);
                    showProgressDialog();
                    Map<String, String> payMap = new HashMap();
                    payMap.put("workOrderId", datas.get(position).getId());
                    httpDao.get("FinanceOrder/Visit/CheckCanReturn", payMap, ID_CHECK_RETURN);
                } else {
                    // Single-button notice: the cancel view is hidden and confirm just closes the
                    // dialog.
                    showDialog("回款提报已关闭，如需提报请联系示例科技", (dialog, confirmView, cancelView) -> {
                        cancelView.setVisibility(View.GONE);
                        confirmView.setText("确认");
                        confirmView.setOnClickListener(v -> dialog.dismiss());
                    });
                }
            } else if (parent.getId() == R.id.tv_history_button) {
                bundle.putString("tag", "orderNegotiation");
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (parent.getId() == R.id.tv_follow_bottom_button) {
                bundle.putString("tag", "orderFrequency");
                // Concatenating with an empty string sends the follow frequency as text.
                bundle.putString("followFrequency", "" + datas.get(position).getFollowFrequency());
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (parent.getId() == R.id.ll_didian) {
                // String concatenation writes a null part as the text "null", so the emptiness
                // check skips navigation only when all four parts are empty strings.
                String address = beans.getProName() + beans.getCityName() + beans.getAreaName() + beans.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(), address);
                }
            }
        });


        ivToTop.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));

        // The variable named firstVisibleItemPosition holds the last completely visible position.
        // The back-to-top button shows when that index is 3 or more and hides otherwise, e.g.
        // index 2 hides it and index 3 shows it. It updates only on scroll state changes.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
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
     * Prepared by the button handler and started by the can-return reply, so it belongs to
     * whichever row was tapped last.
     */
    private Intent webIntent;

    /**
     * Asks the workflow runtime for the current item of orderId, with the item code derived from
     * subjectCode. httpCode doubles as the request code, so onSuccess runs doResult for
     * CHECK_RESULT or doAssign for CHECK_ASSIGN when the reply allows it. orderId and subjectCode
     * must already hold the tapped row's values.
     */
    private void check(int httpCode) {
        showProgressDialog();
        Map map = new HashMap();
        map.put("targetEntityId", orderId);
        map.put("workflowItemCode", WorkOrderUtils.getWorkCode(subjectCode));
        httpDao.get("WorkflowRuntime/GetRuntimeItem", map, httpCode);
    }

    /**
     * 接单
     */
    private void doAssign() {
        // Runs only after the permission reply allows it and opens the accept page for the order
        // stored by the button handler.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "acceptOrder");
        bundle.putString("orderId", orderId);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);

    }

    /**
     * 提交结果
     */
    private void doResult() {
        // Orders that isBeforeOrder accepts by subjectCode get the beforeSubmit page and all
        // others the submit page; both receive the folder name built from the tapped row.
        Bundle bundle = new Bundle();
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeSubmit");
        } else {
            bundle.putString("tag", "submit");
        }
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    /**
     * 录错修改
     */
    private void doRecordChange() {
        // Called without a permission check; it picks beforeRecordChange or recordChange the same
        // way doResult picks its tag, and opens the page in finished mode.
        Bundle bundle = new Bundle();
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeRecordChange");
        } else {
            bundle.putString("tag", "recordChange");
        }
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        bundle.putBoolean("isFinish", true);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    /**
     * Maps the operated row's order type through OrderTypeUtil, replacing null with an empty
     * string first; operatePosition must be a valid index, so a row tap must have set it.
     */
    private String getOrderTypeCode() {
        String OrderType = datas.get(operatePosition).getOrderType();
        OrderType = OrderType == null ? "" : OrderType;
        return OrderTypeUtil.getCode(OrderType);
    }

    /**
     * After a RESULT_OK return, onActivityResult runs before onResume and leaves needScroll true,
     * so the position-keeping reload is not replaced by a plain page-1 refresh; otherwise every
     * resume reloads page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!needScroll) {
            onRefresh();
        }
    }

    /**
     * Builds and posts the list request for pageIndex with the current filter, then recolours the
     * parent's filter buttons. isOperate marks a position-keeping reload: it sets needScroll and
     * grows pageSize so that page 1 reaches operatePosition. isListLoading stays true until
     * onSuccess or onErr handles the reply.
     */
    private void getResponse(boolean isOperate) {
        listener.setHasMore(true);
        isListLoading = true;
        needScroll = isOperate;//已办是否需要滑动到原位置
        showProgressDialog();

        bean = new FinancialTodoListBeanReq();
        List typeList = new ArrayList();
        List returnedTypeCodes = new ArrayList();

        // Filter values come from the event map; missing entries become empty strings or empty
        // lists, and a value of another type would fail the casts.
        if (event != null) {
            Map<String, Object> totalMap = event.getMap();

            String customerName = totalMap.get("organ") == null ? "" : (String) totalMap.get("organ");
            String contractNumber = totalMap.get("contractNo") == null ? "" : (String) totalMap.get("contractNo");
            String vinNumber = totalMap.get("vinNumber") == null ? "" : (String) totalMap.get("vinNumber");
            String agentCode = totalMap.get("serviceAddr") == null ? "" : (String) totalMap.get("serviceAddr");
            String unit = totalMap.get("provinceName") == null ? "" : (String) totalMap.get("provinceName");
            String proCode = totalMap.get("provinceCode") == null ? "" : (String) totalMap.get("provinceCode");
            String city = totalMap.get("cityName") == null ? "" : (String) totalMap.get("cityName");
            String search = totalMap.get("searchInfo") == null ? "" : (String) totalMap.get("searchInfo");
            String cityCode = totalMap.get("cityCode") == null ? "" : (String) totalMap.get("cityCode");
            typeList = totalMap.get("typeList") == null ? new ArrayList<String>() : (List<String>) totalMap.get("typeList");
            returnedTypeCodes = totalMap.get("returnedTypeCode") == null ? new ArrayList<String>() : (List<String>) totalMap.get("returnedTypeCode");

            bean.setCustomerName(customerName);
            bean.setContractNumber(contractNumber);
            bean.setVinNumber(vinNumber);
            bean.setProCode(proCode);
            bean.setCityCode(cityCode);
            bean.setSubjectName(typeList);
            bean.setSearchStr(search);
            bean.setReturnedTypeCode(returnedTypeCodes);
        }

        // Set again outside the filter block, so a request without an event still carries an empty
        // subject list.
        bean.setSubjectName(typeList);
        bean.setMenuType(0);
        bean.setStatusName(tabTitle);
        bean.setReturnedStatus(returnedStatus);

        FinancialTodoListBeanReq.PagingBean paging = new FinancialTodoListBeanReq.PagingBean();
        paging.setNoCount(true);
        paging.setPageIndex(pageIndex);
        // Example: operatePosition 4 keeps 10, while operatePosition 23 gives 24, so row 23
        // arrives in page 1 and can be scrolled to.
        if (isOperate) {
            pageSize = operatePosition < 10 ? 10 : operatePosition + 1;
        }
        paging.setPageSize(pageSize);
        bean.setPaging(paging);

        httpDao.post("FinanceCommon/GetMyOrderListForApp", bean, ID_PEDING_IST);
        // setColor reads bean, so it has to run after the request above is built.
        setColor();
    }

    /**
     * Each reply first closes the progress dialog and ends pull-to-refresh, then is routed by
     * request code.
     */
    @Override
    public void onSuccess(String result, int requestCode) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == requestCode) {
            hideErrorView();
            isListLoading = false;
            FinanicalTodoResponseBean responseBean = new Gson().fromJson(result, FinanicalTodoResponseBean.class);
            // An empty or missing page ends paging and adds the footer once; only on page 1 does
            // the no-data view replace the list, and an empty later page keeps the rows already
            // shown.
            if (responseBean == null || responseBean.getData() == null || responseBean.getData().isEmpty()) {
                if (pageIndex == 1) {
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
                needScroll = false;
                return;
            } else {
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            // Page 1 replaces the rows; later pages append to them.
            if (pageIndex == 1) {
                datas.clear();
            }

            datas.addAll(responseBean.getData());
            // A page shorter than pageSize counts as the last one, e.g. 7 rows with pageSize 10
            // stop load-more and show the footer, while a full page removes any footer so loading
            // can go on.
            if (responseBean.getData().size() < pageSize) {
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else {
                if (adapter.getFootersCount() > 0) {
                    adapter.removeFootView(0);
                }
            }
            //获取listview的初识位置
            if (financialFinishActivity != null) {
                // Scrolls to the top when the parent asked for it; onLoadMore clears that request
                // so appended pages keep their position.
                if (financialFinishActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
            // Scrolls back to the operated row, clamped to the last row, e.g. operatePosition 15
            // with 12 rows scrolls to index 11.
            if (needScroll) {
                needScroll = false;
                if (operatePosition >= datas.size()) {
                    mRecyclerView.scrollToPosition(datas.size() - 1);
                } else {
                    mRecyclerView.scrollToPosition(operatePosition);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == ID_CHECK_RETURN) {
            dismissProgressDialog();
            // Only the exact text "true" in the data field opens the payment page staged on
            // webIntent.
            String s = JsonUtils.getJsonCodeFromString(result, "data");
            if (TextUtils.equals("true", s)) {
                startActivityForResult(webIntent, ACT_WEB);
            } else {
                ToastUtils.showToasts("回款提报已关闭，如需提报请联系示例科技");
            }
        }
        // A permission reply opens the submit or accept page only when the server allows the user
        // to act; otherwise a no-permission toast is shown.
        if (requestCode == CHECK_RESULT || requestCode == CHECK_ASSIGN) {
            IsHasPermissionBeanRtn checkbean = JsonUtils.json2Class(result, IsHasPermissionBeanRtn.class);
            boolean status = checkbean.isIsAllowUserAuit();
            if (status) {
                switch (requestCode) {
                    case CHECK_RESULT:
                        doResult();
                        break;
                    case CHECK_ASSIGN:
                        doAssign();
                        break;
                }
            } else {
                ToastUtils.showToasts("权限校验，无权操作");
            }
        }
    }

    /**
     * Picks the empty-state image and text from the latest request. With no conditions the general
     * empty message is shown; with conditions, the "全部" tab gets a short no-result message and
     * other tabs add a second line pointing to that tab.
     */
    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        if (bean.isConditionsEmpty()) {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        } else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            if (TextUtils.equals("全部", tabTitle)) {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            } else {
                //lineSpacingMultiplier 行间距倍数，默认为1 lineAdditionalSpaceDp 行间距的附加值 默认为0
                tvEmptyMsg.setLineSpacing(0F, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }
        }
    }

    /**
     * Delivered on the main thread when filters change. The event is always stored and paging
     * reset, but the list reloads only while this page is visible; a hidden page uses the stored
     * filter when setUserVisibleHint next reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JrTodoEvent event) {
        this.event = event;
        pageIndex = 1;
        if (isFragmentShow) {
            getResponse(false);
            HomeRedPointUtil.query(getParentFragment());
        }
    }

    /**
     * For list requests, clears the loading and scroll flags. A failed page 1 shows the network or
     * data error view depending on connectivity; a failed later page steps pageIndex back so the
     * next load-more asks for that page again, e.g. a failed page 3 leaves pageIndex at 2.
     */
    @Override
    public void onErr(String error, int requestCode) {
        super.onErr(error, requestCode);
        swipeRefreshLayout.setRefreshing(false);
        if (requestCode == ID_PEDING_IST) {
            isListLoading = false;
            needScroll = false;
            if (pageIndex == 1) {
                if (!NetUtil.isNetworkConnected()) {
                    showNetErrorView();
                } else {
                    showDataErrorView();
                }
            } else {
                pageIndex--;
            }
        }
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
     * Full reload used by pull-to-refresh, the error view's reload button and onResume; it
     * restarts from page 1 but keeps the current pageSize.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Returns early while a request is out, so fast scrolling cannot ask for the same next page
     * twice; it also tells the parent not to jump to the top when the new page arrives.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }
        if (financialFinishActivity != null) {
            financialFinishActivity.setNeedRefreshFromTop(false);
        }
        pageIndex++;
        getResponse(false);
    }

    /**
     * The error views swap places with the list; hideErrorView runs on each successful list reply.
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


    /**
     * Highlights the parent's order-type button when the event's typeList is non-empty and its
     * advanced-filter button when the built request has conditions. With no event nothing changes;
     * an event whose map is null turns both off.
     */
    private void setColor() {
        if (event == null) {
            return;
        }
        Map<String, Object> totalMap = event.getMap();
        if (totalMap == null) {
            financialFinishActivity.setOrderTypeColor(false);
            financialFinishActivity.setAdvancedScreenColor(false);
        } else {
            Object typeList = totalMap.get("typeList");
            if (typeList != null && !((List<String>) typeList).isEmpty()) {
                financialFinishActivity.setOrderTypeColor(true);
            } else {
                financialFinishActivity.setOrderTypeColor(false);
            }
            if (bean.isConditionsEmpty()) {
                financialFinishActivity.setAdvancedScreenColor(false);
            } else {
                financialFinishActivity.setAdvancedScreenColor(true);
            }
        }
    }

    /**
     * Only RESULT_OK from a detail page started here reloads page 1 with isOperate set, so the
     * list returns to the row that was acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            //已办重新加载
            {
                pageIndex = 1;
                listener.setHasMore(true);
                isListLoading = true;
                showProgressDialog();
                getResponse(true);
            }
        }
    }
}
