/*
 * Shows a paged, pull-to-refresh list of finished interview work orders and routes taps on each
 * row to the order detail web screen or to server-side checks. getResponse builds one list request
 * from the current filter event, the tab's applyStatus and the paging fields, and onSuccess merges
 * the reply into datas, re-sorts it and decides whether more pages exist. The row listeners store
 * the touched order in shared fields (operatePosition, orderId, subjectCode, mFolderName,
 * webIntent), and later calls such as check, doResult and doRemove read those fields. A RESULT_OK
 * return from the detail screen reloads page 1 and scrolls back to the touched row, and onResume
 * skips its own reload once for that case.
 */
package com.altetro.onecar.fragment.financial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.financial.FinancialFinishInterviewActivity;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.financial.FinancialTalksAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.FinancialTodoBean;
import com.altetro.onecar.bean.FinancialTodoListBeanReq;
import com.altetro.onecar.bean.FinanicalTodoResponseBean;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.FollowCoparter;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class FinancialFinishInterviewListFragment extends BaseFragment {
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;//orderList
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;//refreshlayout
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    /**
     * Request id for the list call; onSuccess and onErr compare against it to tell list replies
     * from the check and remove replies.
     */
    private final int ID_PEDING_IST = 1;
    /**
     * Request code for every detail screen started here; onActivityResult reloads only for this
     * code with RESULT_OK.
     */
    private final int ACT_WEB = 2;

    /**
     * Backing list shared with the adapter; row positions from the click listeners index into it,
     * so it must not change between a tap and the reads that follow.
     */
    private List<FinancialTodoBean> datas = new ArrayList<>();
    private FinancialTalksAdapter adapter;
    /**
     * Tab filter read from the arguments and sent as the follow frequency of every list request.
     */
    private int applyStatus;
    private String tabTitle;
    /**
     * One-based page number; page 1 replaces datas and later pages append to it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set while a list request is in flight so onLoadMore does not issue overlapping page
     * requests.
     */
    private boolean isListLoading = false;
    private RecyclerViewScrollListener listener;

    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;

    private ImageView ivEmpty ;
    private TextView tvEmptyMsg ;

    private MenuPopWindow menuPopWindow;
    /**
     * Fixed lookup filled in onCreateView, keyed by integers to arrays of integers.
     */
    private Map<Integer,int[]> map = new HashMap<>();

    private FinancialFinishInterviewActivity financialFinishActivity;
    /**
     * Mirrors the visibility hint so filter events only trigger a reload while this tab is shown.
     */
    private boolean isFragmentShow;
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Becomes true at the end of onCreateView; setUserVisibleHint can arrive before the views
     * exist and must not load until then.
     */
    private boolean isViewAdded = false;

    /**
     * Copied from the getResponse argument so onSuccess knows whether to scroll back to
     * operatePosition after a reload.
     */
    private boolean needScroll;
    /**
     * One-shot flag set by onActivityResult so the onResume that follows does not start a second
     * page-1 reload.
     */
    private boolean skipResumeRefresh;
    /**
     * Index in datas of the last row the user acted on; stays -1 until a row is touched.
     */
    private int operatePosition = -1;

    private String orderTypeCode;
    private String orderId;
    private String input;
    private String mFolderName;
    /**
     * Detail screen intent prepared by a row action and launched later, for example after the
     * return check succeeds.
     */
    private Intent webIntent;

    /**
     * Latest filter criteria; null means the request carries only the fixed subject, menu type and
     * tab values.
     */
    private JrTodoEvent event;

    /**
     * Footer row marking the end of the list; it is added at most once, guarded by the adapter's
     * footer count.
     */
    private View footView;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        if(isViewAdded && isVisibleToUser){
            if(financialFinishActivity != null){
                // Asks the host to jump to the top once the reload arrives; pageIndex is reset to
                // 1 only when the host is present.
                financialFinishActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);
            HomeRedPointUtil.query(getParentFragment());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(@Nullable ViewGroup container) {
        View view = setView(R.layout.fragment_financial_peding,container,"");
        financialFinishActivity = (FinancialFinishInterviewActivity)getActivity();
        // Inflated once and reused for every end-of-list state.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        map.put(0,new int[]{6});
        map.put(1,new int[]{3,4,5});
        map.put(12,new int[]{3});
        map.put(2,new int[]{8,12});
        map.put(3,new int[]{3,4,5,6,7,8,12});
        init(view);
        isViewAdded = true;
        // Without a connection the error view is shown at once, although init has already sent the
        // first request.
        if(!NetUtil.isNetworkConnected()){
            showNetErrorView();
        }

    }

    /**
     * Wires the error, empty and list views, reads the tab arguments, optionally seeds the filter
     * from the host, sends the first request and installs the row listeners.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // Retry resets to page 1 through onRefresh.
        tvReload.setOnClickListener(v -> onRefresh());

        Bundle bundle = getArguments();
        if(bundle != null){
            applyStatus = bundle.getInt("applyStatus");
            tabTitle = bundle.getString("tabTitle");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);

        LogUtil.i("applyStatus : " + applyStatus);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new FinancialTalksAdapter(getActivity(),datas, R.layout.item_finanical_todo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);


        // The scroll listener calls onLoadMore near the list end; getResponse and onSuccess switch
        // it on and off through setHasMore.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);


        if(financialFinishActivity != null){
            financialFinishActivity.setNeedRefreshFromTop(true);
        }

        FragmentActivity activity = getActivity();
        // When the host is the to-do activity, its filter map becomes the initial event, but only
        // if it has entries, so an empty map leaves the request unfiltered.
        if(activity instanceof FinancialTodoActivity){
            FinancialTodoActivity activity1 = (FinancialTodoActivity) activity;
            Map<String, Object> map = activity1.getMap();
            if(map.size()>0){
                if(event == null) {
                    event = new JrTodoEvent(map);
                }else {
                    event.setMap(map);
                }
            }
        }
        getResponse(false);
        // A long press records the order's identifiers and asks for confirmation before removing
        // it from the list; returning true consumes the press so the normal click does not fire.
        adapter.setOnLongItemClickListener((v, postion) -> {
            operatePosition = postion;
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            // getOrderTypeCode reads datas at operatePosition, so operatePosition must be assigned
            // first, as the line above does.
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(postion).getId();
            Bundle bundle1 = new Bundle();
            FinancialTodoBean bean = datas.get(postion);
            appCode = bean.getAppCode();
            workOrderId = bean.getId();
            subjectCode = bean.getSubjectCode();
            mFolderName = datas.get(postion).getBorrowerName() + datas.get(postion).getAppCode();
            showRemovePop();
            return true;
        });
        // A plain tap opens the order detail in finished mode; the fast-double-click guard stops
        // two detail screens opening from one quick double tap.
        adapter.setOnItemClickListener((view1 , postion) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = postion;
            Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("tag","orderDetail");
            bundle1.putString("orderType",datas.get(postion).getOrderType());
            bundle1.putString("orderId",datas.get(postion).getId());
            bundle1.putBoolean("isFinish",true);
            intent.putExtras(bundle1);
            startActivityForResult(intent,ACT_WEB);
        });

        // Every button first stores the row's order fields in the shared fields, because the check
        // requests and their onSuccess handlers read them later instead of the position.
        adapter.setOnBtnClickListener((v,postion) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = postion;
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(postion).getId();
            Bundle bundle1 = new Bundle();
            FinancialTodoBean bean = datas.get(postion);
            appCode = bean.getAppCode();
            workOrderId = bean.getId();
            subjectCode = bean.getSubjectCode();
            mFolderName = datas.get(postion).getBorrowerName() + datas.get(postion).getAppCode();
            if( v.getId() == R.id.tv_main_button){
                // The main button's action is chosen by its visible label, so these cases must
                // match the text the adapter sets; any other label does nothing.
                switch (((SafeTextView)v).getText().toString()){
                    case "录错修改":
                        doRecordChange();
                        break;
                    case "接单":
                        // Interview actions go through a server permission check first; the
                        // request code carries the intended action into onSuccess.
                        check(CHECK_ASSIGN);
                        break;
                    //提交结果
                    case "提交结果":
                        check(CHECK_RESULT);
                        break;
                    case "分派":
                        bundle1.putString("tag","distributeOrder");
                        bundle1.putString("orderId",datas.get(postion).getId());
                        webIntent.putExtras(bundle1);
                        startActivityForResult(webIntent,ACT_WEB);
                        break;
                    default:
                        break;
                }
            }else if(v.getId() == R.id.tv_submain_button){
                if(TextUtils.equals("提交结果",((SafeTextView)v).getText().toString()))
                    check(CHECK_RESULT);
            }else if(v.getId() == R.id.tv_receivable_submission){
                // Return submission is offered only when the order's payment flag equals 1; the
                // intent is filled now but launched only after the server confirms in the
                // ID_CHECK_RETURN branch of onSuccess.
                if(bean.getPaymentEnable()==1) {
                    bundle1.putString("tag", "receivableSubmission");
                    bundle1.putString("orderId", datas.get(postion).getId());
                    bundle1.putString("appCode", datas.get(postion).getAppCode());
                    bundle1.putString("customerName", datas.get(postion).getCustomerName());
                    bundle1.putString("visitorName", datas.get(postion).getOperName());
                    bundle1.putString("visitorCode", datas.get(postion).getOperCode());
                    bundle1.putString("returnedId",datas.get(postion).getId());
                    bundle1.putString("caseTime",datas.get(postion).getCaseTime());
                    bundle1.putString("retreatTime",datas.get(postion).getRetreatTime());
                    bundle1.putString("borrowerName", datas.get(postion).getBorrowerName());
                    webIntent.putExtras(bundle1);
                    showProgressDialog();
                    Map<String,String> map = new HashMap<>();
                    map.put("workOrderId",datas.get(postion).getId());
                    httpDao.get("FinanceOrder/Visit/CheckCanReturn", map, ID_CHECK_RETURN);
                }else {
                    // The dialog hides its cancel button so confirm is the only way to close it.
                    showDialog("回款提报已关闭，如需提报请联系示例科技",(dialog, tvConfirm, tvCancel) -> {
                        tvCancel.setVisibility(View.GONE);
                        tvConfirm.setText("确认");
                        tvConfirm.setOnClickListener(v1 -> dialog.dismiss());
                    });
                }
            }else if(v.getId() == R.id.tv_history_button){
                bundle1.putString("tag","orderNegotiation");
                bundle1.putString("orderId",datas.get(postion).getId());
                webIntent.putExtras(bundle1);
                startActivityForResult(webIntent,ACT_WEB);
            }else if(v.getId() == R.id.tv_follow_bottom_button){
                bundle1.putString("tag","orderFrequency");
                bundle1.putString("followFrequency",datas.get(postion).getFollowFrequency().toString());
                bundle1.putString("orderId",datas.get(postion).getId());
                webIntent.putExtras(bundle1);
                startActivityForResult(webIntent,ACT_WEB);
            }else if(v.getId() == R.id.ll_didian){
                // Province, city, area and street are concatenated into one address string for
                // navigation.
                String address = bean.getProName() + bean.getCityName() + bean.getAreaName() + bean.getAddress();
                if(!TextUtils.isEmpty(address))
                    NavigationUtils.getInstance().startNavigation(getActivity(),address);
            }
        });
        // The to-top button smooth-scrolls to the first row; its visibility is driven by the
        // scroll listener below.
        ivToTop.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstVisibleItemPosition =  0;
                if(layoutManager instanceof LinearLayoutManager){
                    // Uses the last completely visible position: for example, once row 3 is fully
                    // on screen the button appears, and it hides again while that position is
                    // below 3.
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
     * Centered confirmation popup; cancel only closes it, and confirm calls doRemove for the order
     * stored by the long press.
     */
    private void showRemovePop(){
        QuickPopupBuilder.with(getActivity())
                        .contentView(R.layout.pop_is_remove_data)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .dismissOnOutSideTouch(true)
                                .withClick(R.id.tv_cancel, view -> {}, true)
                                .withClick(R.id.tv_confirm, view -> {
                                    doRemove();
                                }, true))
                .show();
    }
    private String workOrderId = "WI0999956126";
    private String appCode = "202012251007433123svc-01";
    private String subjectCode = "";
    /**
     * Asks the workflow runtime about the current order, using the workflow code derived from
     * subjectCode, and passes the caller's constant as the request id so onSuccess can dispatch
     * the follow-up action.
     */
    private void check(int i){
        showProgressDialog();
        Map<String,String> map = new HashMap<>();
        map.put("targetEntityId",orderId);
        map.put("workflowItemCode", WorkOrderUtils.getWorkCode(subjectCode));
        httpDao.get("WorkflowRuntime/GetRuntimeItem",map,i);
    }
    /**
     * Request ids for permission checks and removal; they must differ from ID_PEDING_IST and
     * ID_CHECK_RETURN because onSuccess branches on them.
     */
    public final static int CHECK_ASSIGN = 305;
    public final static int CHECK_RESULT = 304;
    private final static int DO_REMOVE = 307;
    public final static int CHECK_REMOVE = 306;
    public final static int ID_CHECK_RETURN = 3;

    /**
     * Opens the accept-order page for the stored orderId after the assign permission check passes.
     */
    private void doAssign(){
        Bundle bundle = new Bundle();
        bundle.putString("tag","acceptOrder");
        bundle.putString("orderId",orderId);
        Intent intent = new Intent(getActivity(),FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);

        startActivityForResult(intent,ACT_WEB);
    }

    /**
     * Opens the submit page, choosing the before-order variant by subjectCode, and passes the
     * folder name built from borrower name plus app code.
     */
    private void doResult(){
        Bundle bundle = new Bundle();
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag","beforeSubmit");
        } else {
            bundle.putString("tag","submit");
        }
        bundle.putString("orderId",orderId);
        bundle.putString("mFolderName", mFolderName);
        Intent intent = new Intent(getActivity(),FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent,ACT_WEB);
    }

    /**
     * Opens the record-correction page in finished mode, choosing the tag from subjectCode like
     * doResult.
     */
    private void doRecordChange(){
        Bundle bundle = new Bundle();
        if(WorkOrderUtils.isBeforeOrder(subjectCode)){
            bundle.putString("tag","beforeRecordChange");
        }else {
            bundle.putString("tag","recordChange");
        }
        bundle.putString("orderId",orderId);
        bundle.putString("mFolderName",mFolderName);
        bundle.putBoolean("isFinish", true);
        Intent intent = new Intent(getActivity(),FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent,ACT_WEB);
    }

    /**
     * Removes the stored order from the list on the server; the DO_REMOVE reply shows a toast and
     * reloads page 1.
     */
    private void doRemove(){
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/FinanceOrder/Visit/RemoveFromList", map, DO_REMOVE);
    }

    /**
     * Maps the touched row's order type to a code; a null type is looked up as an empty string.
     */
    private String getOrderTypeCode(){
        String orderType = datas.get(operatePosition).getOrderType();
        if(orderType == null) orderType = "";
        return OrderTypeUtil.getCode(orderType);
    }
    /**
     * Every resume reloads from page 1, except a return from a web page with RESULT_OK, which
     * onActivityResult has already reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (skipResumeRefresh) {
            skipResumeRefresh = false;
        } else {
            onRefresh();
        }
    }

    private FinancialTodoListBeanReq bean;
    /**
     * Builds and posts one list request: filter values come from the event map, with missing keys
     * becoming empty strings or empty lists, and then the subject, menu type and tab status are
     * fixed.
     */
    private void getResponse(boolean needScroll ) {
        // Re-enables load-more before each request; onSuccess turns it off again when a page comes
        // back short or empty.
        listener.setHasMore(true);
        isListLoading = true;
        this.needScroll = needScroll;
        showProgressDialog();
        // Kept in a field because showNoData and setColor later ask it whether any filter
        // condition is set.
        bean = new FinancialTodoListBeanReq();
        List<String> subjectName = new ArrayList<>();
        List<String> returnedTypeCode = new ArrayList<>();
        if(event != null) {
            Map<String, Object> map = event.getMap();
            Object organ = map.get("organ");
            String customerName = "";
            if (organ != null) customerName = (String) map.get("organ");
            String contractNo = "";
            if (map.get("contractNo") != null) contractNo = (String) map.get("contractNo");
            String vinNumber = "";
            if (map.get("vinNumber") != null) vinNumber = (String) map.get("vinNumber");
            String address = "";
            if (map.get("serviceAddr") != null) address = (String) map.get("serviceAddr");
            String proCode = "";
            if (map.get("provinceName") != null) proCode = (String) map.get("provinceName");
            String proCode1 = "";
            if (map.get("provinceCode") != null) proCode1 = (String) map.get("provinceCode");

            String cityCode = "";
            if (map.get("cityName") != null) cityCode = (String) map.get("cityName");
            String searchInfo = "";
            if (map.get("searchInfo") != null) searchInfo = (String) map.get("searchInfo");

            String cityCode1 = "";
            if (map.get("cityCode") != null) cityCode1 = (String) map.get("cityCode");
            if (map.get("typeList") == null) subjectName = new ArrayList<>();
            else
                subjectName = (List<String>) map.get("typeList");
            if (map.get("returnedTypeCode") == null) returnedTypeCode = new ArrayList<>();
            else {
                returnedTypeCode = (List<String>) map.get("returnedTypeCode");
            }
            bean.setCustomerName(customerName);
            bean.setContractNumber(contractNo);
            bean.setVinNumber(vinNumber);
            bean.setProCode(proCode1);
            bean.setCityCode(cityCode1);
            bean.setSubjectName(subjectName);
            bean.setSearchStr(searchInfo);
            bean.setReturnedTypeCode(returnedTypeCode);
        }
        // Whatever subject list the event supplied is emptied and refilled with the single
        // interview subject, so every request asks for that subject only.
        subjectName.clear();
        subjectName.add("面访谈判");
        bean.setSubjectName(subjectName);
        bean.setMenuType(0);
        bean.setFollowFrequency(applyStatus);

        FinancialTodoListBeanReq.PagingBean pagingBean = new FinancialTodoListBeanReq.PagingBean();
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);
        // When returning to a touched row, page 1 is enlarged to reach it: operatePosition 14
        // gives pageSize 15 so rows 0 to 14 come back, while any position below 10 keeps 10.
        if(needScroll){
            if(operatePosition < 10){
                pageSize = 10;
            }else {
                pageSize = operatePosition + 1;
            }
        }
        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);

        httpDao.post("FinanceCommon/GetMyOrderListForApp", bean, ID_PEDING_IST);
        // Updates the host's filter indicators from the same request.
        setColor();
    }

    @Override
    public void onSuccess(String json, int requestCode) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if(ID_PEDING_IST == requestCode){
            hideErrorView();
            isListLoading = false;

            Gson gson = new Gson();
            FinanicalTodoResponseBean responseBean = gson.fromJson(json, FinanicalTodoResponseBean.class);
            // An empty or missing page clears the list view only on page 1; on later pages the
            // existing rows stay and only the footer is added.
            if(responseBean == null || responseBean.getData() == null || responseBean.getData().isEmpty()) {
                // 空数据
                if (pageIndex == 1) {
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else {
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                // Page 1 replaces the rows; later pages append and the whole list is re-sorted, so
                // new rows may land among earlier ones.
                if (pageIndex == 1) {
                    datas.clear();
                }
                List<FinancialTodoBean> list = responseBean.getData();
                datas.addAll(list);
                Collections.sort(datas, new FollowCoparter());



                // A short page ends paging: with pageSize 10, a reply of 7 rows disables load-more
                // and adds the footer, while a full reply of 10 removes it.
                if (responseBean.getData().size() < pageSize) {
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }

                } else {
                    if (adapter.getFootersCount() > 0)
                        adapter.removeFootView(0);
                }

                // The host's flag decides whether to jump to the top; onLoadMore clears it so
                // appended pages keep the scroll position.
                if (financialFinishActivity != null && financialFinishActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                if (needScroll) {
                    needScroll = false;
                    // If the reloaded list is shorter than the remembered position, it scrolls to
                    // the last row instead.
                    if (operatePosition >= datas.size()) mRecyclerView.scrollToPosition(datas.size() - 1);
                    else {
                        mRecyclerView.scrollToPosition(operatePosition);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else if(requestCode == ID_CHECK_RETURN) {
            dismissProgressDialog();
            // Only the exact string true in the reply's data field launches the return-submission
            // screen prepared earlier; any other value shows the closed notice.
            String data = JsonUtils.getJsonCodeFromString(json,"data");
            if(TextUtils.equals("true",data))
                startActivityForResult(webIntent,ACT_WEB);
            else
                ToastUtils.showToasts("回款提报已关闭，如需提报请联系示例科技");
        }else if (requestCode == DO_REMOVE){
            dismissProgressDialog();
            ToastUtils.showToasts("移除成功");
            onRefresh();
        }
        // Runs after the branches above for every reply; only the check request ids reach the
        // permission test.
        switch (requestCode){
            case CHECK_ASSIGN:
            case CHECK_REMOVE:
            case CHECK_RESULT:
                IsHasPermissionBeanRtn isHasPermiss = JsonUtils.json2Class(json, IsHasPermissionBeanRtn.class);
                // The action runs only when the reply allows the user; otherwise a no-permission
                // toast is shown.
                if (isHasPermiss.isIsAllowUserAuit()) {
                    switch (requestCode){
                        case CHECK_ASSIGN:
                            doAssign();
                            break;
                        case CHECK_REMOVE:
                            doRemove();
                            break;
                        case CHECK_RESULT:
                            doResult();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showToasts("权限校验，无权操作");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the empty state: without filter conditions it shows the no-orders message, and with
     * filters it shows the no-results image, adding a second line that points to the all tab on
     * any other tab.
     */
    private void showNoData(){
        llNoData.setVisibility(View.VISIBLE);
        if(bean.isConditionsEmpty()){
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        }else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            if(TextUtils.equals("全部", tabTitle)) {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            }else {
                tvEmptyMsg.setLineSpacing(0, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JrTodoEvent event){
        this.event = event;
        pageIndex = 1;
        if(isFragmentShow) {
            getResponse(false);
            HomeRedPointUtil.query(getParentFragment());
        }
    }

    @Override
    public void onErr(String msg, int requestCode) {
        super.onErr(msg, requestCode);
        swipeRefreshLayout.setRefreshing(false);
        if(ID_PEDING_IST == requestCode && pageIndex == 1){
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            }else {
                showDataErrorView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Pull-to-refresh, retry, resume and removal all reload from page 1 without scrolling back to
     * a row.
     */
    private void onRefresh(){
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Ignored while a request is in flight; otherwise it advances one page and stops the host from
     * jumping to the top when the page arrives.
     */
    private void onLoadMore(){
        if(isListLoading){
            return;
        }
        if(financialFinishActivity != null){
            financialFinishActivity.setNeedRefreshFromTop(false);
        }

        pageIndex ++;
        getResponse(false);

    }

    /**
     * Hides the list and shows the error layout with the network image and message; hideErrorView
     * reverses it on the next list success.
     */
    public void showNetErrorView(){
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    public void showDataErrorView(){
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    public void hideErrorView(){
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Lights the host's type filter when the event has a non-empty type list and the advanced
     * filter when the request has conditions; with no event it leaves the indicators unchanged.
     */
    private void setColor(){
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if(map == null ){
                financialFinishActivity.setOrderTypeColor(false);
                financialFinishActivity.setAdvancedScreenColor(false);
                return;
            }
            Object typeList = map.get("typeList");
            if(typeList != null && !((List) typeList).isEmpty() )financialFinishActivity.setOrderTypeColor(true);
            else financialFinishActivity.setOrderTypeColor(false);
            if (bean.isConditionsEmpty()) {
                financialFinishActivity.setAdvancedScreenColor(false);
            } else {
                financialFinishActivity.setAdvancedScreenColor(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a detail screen reloads; it sets skipResumeRefresh because
        // onResume runs right after this callback, and passes true so onSuccess scrolls back to
        // the touched row.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case ACT_WEB:
                    pageIndex = 1;
                    listener.setHasMore(true);
                    isListLoading = true;
                    showProgressDialog();
                    skipResumeRefresh = true;
                    getResponse(true);
                    break;
                default:break;
            }
        }
    }

}
