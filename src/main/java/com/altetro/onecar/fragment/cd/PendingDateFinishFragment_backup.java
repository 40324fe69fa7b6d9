/*
 * Shows a paged list of work orders fetched by posting a PedingBean to "Order/GetCurrentUserOrder"
 * with doneType 5, filtered by criteria the host activity supplies through a DateMessageEvent,
 * either read from its map at init or delivered later over EventBus. getResponse builds the
 * request from the event's map, the paging fields and a saved sort preference; onSuccess then
 * dispatches on the request id. The list id fills or extends datas, and the other ids drive
 * follow-up chains: withdraw, cancel acceptance (lock check, then runtime item, then audit), and a
 * server check before opening the correction page. Fields such as orderId, orderType,
 * orderTypeCode and input carry the chosen row and reason from a click to these later callbacks.
 * Returning from a detail page with RESULT_OK reloads page 1, sized large enough to scroll back to
 * the clicked row.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.management.CompletionOfConstructionActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.PedingNotTitleAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.PedingBean;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CdJumpCheckUtils;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.DataUtils;
import com.altetro.onecar.utils.DateMessageEvent;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.HistoryInfoShowUtil;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.altetro.onecar.view.SafeTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseFragment supplies httpDao, setView and the progress dialog, and the HTTP results come back
 * through the overridden onSuccess and onErr, keyed by the int id passed with each request.
 */
public class PendingDateFinishFragment_backup extends BaseFragment {

    /**
     * These widgets belong to the layout_error include found in init; the three show*View methods
     * toggle it against the RecyclerView.
     */
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;
    private View errorLayout;
    /**
     * Bound to btn_one_year but relabelled in onCreateView; a click turns the next query into a
     * history query (isQueryNewData false) from page 1.
     */
    @BindView(R.id.btn_one_year)
    Button btnShowAll;

    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;

    /**
     * Becomes visible once the last fully visible row index reaches 3; a tap smooth-scrolls back
     * to row 0.
     */
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    /**
     * Built over datas itself, so clearing or appending to datas followed by notifyDataSetChanged
     * is how the list is refreshed.
     */
    private PedingNotTitleAdapter adapter;

    /**
     * onSuccess dispatches on these ids; onErr compares against the literal 1, which matches
     * ID_PEDING_IST. ACT_WEB is the request code for every detail page started here.
     */
    private final int ID_PEDING_IST = 1;
    private final int ID_CANCEL_TO_PER_STEP = 2;
    private final int ID_IS_LOCK = 3;
    private final int ID_IS_HAS_PERMISSION = 4;
    private final int ID_AUDIT = 5;
    private final int ACT_WEB = 6;

    /**
     * Read from the fragment arguments in init; the shown code only logs it.
     */
    private int applyStatus;
    /**
     * Id of the row being acted on, set by a button click or a menu dialog and read later by
     * checkIsYunXing, jumpToWebActivity and the lock, permission and audit callbacks.
     */
    private String orderId;
    /**
     * Starts at -1 until a row is clicked; after returning from a detail page it sets the page
     * size and the scroll target.
     */
    private int operatePosition = -1;
    private List<PedingResponseBean.DataBean> datas = new ArrayList<>();
    /**
     * 1-based page number; refresh, filter changes and result returns reset it to 1, and
     * onLoadMore increments it.
     */
    private int pageIndex = 1;
    /**
     * Starts at 10 and changes only in the needScroll branch of getResponse, so an enlarged size
     * stays in force for later requests until another needScroll request resets it.
     */
    private int pageSize = 10;
    /**
     * Set when a request goes out and cleared only by a successful list response; onLoadMore
     * ignores scroll triggers while it is true.
     */
    private boolean isListLoading = false;
    private boolean needScroll;
    /**
     * Set at the end of onCreateView so setUserVisibleHint cannot call getResponse before the
     * listener and swipe layout it touches exist.
     */
    private boolean isViewAdded = false;
    /**
     * true sends the list request without the history header and false adds it with "1";
     * showNoData also uses it to pick the empty-state text.
     */
    private boolean isQueryNewData = true;
    /**
     * Cursor taken from the first item of the latest page; it is reset to null for page 1 and sent
     * with every following page.
     */
    private String tag = null;

    private MenuPopWindow menuPopWindow;
    private String orderType;
    private String orderTypeCode;
    /**
     * The cancel-acceptance reason, kept here because it is only sent as the remark of the Audit
     * request two callbacks later.
     */
    private String input;
    /**
     * Current filter criteria; while it is null, requests carry only paging, doneType, tag and the
     * saved sort.
     */
    private DateMessageEvent event;
    /**
     * The most recent request body; setColor and showNoData inspect it after it is sent.
     */
    private PedingBean bean;

    /**
     * Its needRefreshFromTop flag decides whether a successful list load scrolls to the top.
     */
    private BaseActivity parentActivity;

    /**
     * End-of-list footer, added at most once when a page comes back shorter than pageSize.
     */
    private View footView;
    private RecyclerViewScrollListener listener;

    private Map<Integer, int[]> map = new HashMap<>();
    /**
     * One builder is shared by both menu dialogs, and each use sets title, subtitle and hint again
     * before build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();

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
        // The cast assumes the host is a BaseActivity.
        parentActivity = (BaseActivity) getActivity();
        // Inflated with attachToRoot false so the adapter can attach it as a footer later.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        map.put(0, new int[]{6});
        map.put(1, new int[]{3, 4, 5});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 4, 5, 6, 7, 8, 12});

        // init already sends the first list request, so when offline the error view is shown here
        // while that request still goes out.
        init(view);
        isViewAdded = true;
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }

        btnShowAll.setText("查询历史数据");
    }

    private void init(View view) {
        // The error widgets are looked up inside the error layout rather than the whole view.
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener((View v) -> onRefresh());

        Bundle arguments = getArguments();
        if (arguments != null) {
            applyStatus = arguments.getInt("applyStatus");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);
        LogUtil.i("applyStatus : " + applyStatus);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new PedingNotTitleAdapter(getActivity(), datas, R.layout.item_peding_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(adapter);
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);

        // Set so that the first successful load scrolls to the top.
        if (parentActivity != null) {
            parentActivity.setNeedRefreshFromTop(true);
        }

        FragmentActivity activity = getActivity();
        // Seeds the filter from the host activity's map only when that map is non-empty; otherwise
        // event stays as it was and the first request is unfiltered.
        if (activity instanceof CompletionOfConstructionActivity) {
            CompletionOfConstructionActivity act = (CompletionOfConstructionActivity) activity;
            Map<String, Object> map = act.getMap();
            if (map.size() > 0) {
                if (event == null) {
                    event = new DateMessageEvent(map);
                } else {
                    event.setMap(map);
                }
            }
        }
        // The first request always queries current data, without the history header.
        isQueryNewData = true;
        getResponse(false);

        adapter.setOnLongItemClickListener((View v, int position) -> {
            getClipboardInfo(datas.get(position));
            // Returning true consumes the long press so it does not also fire the item click.
            return true;
        });

        adapter.setOnItemClickListener((View v, int position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // When the check reports the finished order as not viewable, only a toast is shown;
            // otherwise the position is remembered so the list can scroll back to it after the
            // detail page returns with RESULT_OK.
            if (CdJumpCheckUtils.checkCdFinishNotShow(getContext(), datas.get(position).getIsAppShow(), datas.get(position).getFinishedTime())) {
                ToastUtils.showToasts("工单完成当天24:00之后，不允许查看详情信息");
            } else {
                operatePosition = position;
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "orderDetail");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                bundle.putString("detailType", "4");//判断是不是施工完成页面
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            }
        });
        adapter.setOnBtnClickListener((View v, int position) -> {
            if (CommonUtil.isSameViewFastClick(v)) {
                return;
            }
            // These fields are set before the switch because checkIsYunXing and jumpToWebActivity
            // read orderId and orderType from fields, not from the row.
            orderId = datas.get(position).getId();
            orderType = datas.get(position).getOrderType();
            operatePosition = position;
            Bundle bundle = new Bundle();
            PedingResponseBean.DataBean dataBean = datas.get(position);
            int workStatus = dataBean.getWorkStatus();
            //创建跳转工单详情的 Intent
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            // Main and submit buttons route by workStatus: 3 to 5 open acceptOrder, 6 opens
            // selfInstall only for order type "0101", and 7, 8, 9 and 11 open changeMsg. 12 first
            // asks the server before opening changeMsg, and any other status does nothing.
            if (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_for_submit_results) {
                switch (workStatus) {
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "acceptOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, ACT_WEB);
                        break;
                    case 6:
                        if (TextUtils.equals("0101", orderType)) {
                            bundle.putString("tag", "selfInstall");
                            bundle.putString("orderId", datas.get(position).getId());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, ACT_WEB);
                        }
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", orderId);
                        bundle.putString("orderType", orderType);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, ACT_WEB);
                        break;
                    case 12:
                        checkIsYunXing();
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.tv_submain_button) {
                Intent intent1 = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                Bundle bundle1 = new Bundle();
                switch (workStatus) {
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                        if (v instanceof SafeTextView) {
                            if (TextUtils.equals(((SafeTextView) v).getText(), "费用申请")) {
                                // The expense page receives the whole row serialized as JSON next
                                // to its id.
                                bundle1.putString("orderInfo", GsonUtil.toJson(datas.get(position)));
                                bundle1.putString("orderId", datas.get(position).getId());
                                bundle1.putString("tag", "1000_0022");
                                bundle1.putString("serviceProviderCode", "1001");
                                intent1.putExtras(bundle1);
                                startActivityForResult(intent1, ACT_WEB);
                            } else {
                                bundle.putString("tag", "changeMsg");
                                bundle.putString("orderId", datas.get(position).getId());
                                bundle.putString("orderType", datas.get(position).getOrderType());
                                intent.putExtras(bundle);
                                startActivityForResult(intent, ACT_WEB);
                            }
                        } else {
                            bundle.putString("tag", "changeMsg");
                            bundle.putString("orderId", datas.get(position).getId());
                            bundle.putString("orderType", datas.get(position).getOrderType());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, ACT_WEB);
                        }
                        break;
                    case 12:
                        checkIsYunXing();
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == R.id.iv_menu) {
                // "撤回" is always offered, and "取消接单" is added only for workStatus 6.
                List<String> datas_menu = new ArrayList<>();
                datas_menu.add("撤回");
                if (workStatus == 6) {
                    datas_menu.add("取消接单");
                }
                showMenus(datas_menu, position, v);
            } else if (v.getId() == R.id.ll_didian) {
                // Province, city, area and street are joined directly; navigation is skipped only
                // when all four are empty strings.
                String address = dataBean.getProName() + dataBean.getCityName() + dataBean.getAreaName() + dataBean.getInstallAddress();
                if (!TextUtils.isEmpty(address))
                    NavigationUtils.getInstance().startNavigation(getActivity(), address);
            }
        });
        ivToTop.setOnClickListener((View v) -> mRecyclerView.smoothScrollToPosition(0));
        // A second scroll listener next to the load-more one, used only for the back-to-top
        // button.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition();

                }
                // With a non-linear layout manager the position stays 0 and the button stays
                // hidden; for example, scrolling until row 3 is fully visible shows it.
                if (lastItemPosition >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        btnShowAll.setOnClickListener((View v) -> {
            // Reloads from page 1 as a history query; the flag stays false until a filter event,
            // which sets it back to true.
            isQueryNewData = false;
            pageIndex = 1;
            getResponse(false);
        });
    }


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

    private void showMenus(List<String> datas, int position, View v) {
        // A new popup is built on every menu tap; the callback reads the row from this.datas at
        // the moment an item is chosen.
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), datas, (String item) -> {
            // The workflow code is derived when a menu item is picked and reused by the withdraw
            // request or the later permission and audit requests.
            orderTypeCode = OrderTypeUtil.getCode(this.datas.get(position).getOrderType());
            final String selectedId = this.datas.get(position).getId();
            if (TextUtils.equals("撤回", item)) {
                inputDialogBuilder
                        .addTitle("撤回")
                        .addSubtitle("若确定要撤回重新处理，请填写原因")
                        .addHint("请输入撤回原因")
                        .build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog mDialog) {
                                mDialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog mDialog, String inputValue) {
                                // An empty reason keeps the dialog open and only shows a toast.
                                if (TextUtils.isEmpty(inputValue)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                    return;
                                }
                                showProgressDialog();
                                mDialog.dismiss();
                                // The row's id is taken when the menu item is chosen, so a list
                                // reload while the dialog is open does not change the target.
                                orderId = selectedId;
                                Map<String, String> map = new HashMap<>();
                                map.put("workflowItemCode", orderTypeCode);
                                map.put("targetEntityId", orderId);
                                // The operator's login name and display name come from shared
                                // preferences saved under "name" and "myUsername".
                                map.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                                map.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                                map.put("remark", inputValue);
                                httpDao.post("WorkflowRuntime/CancelToPreStep", map, ID_CANCEL_TO_PER_STEP);
                            }
                        }).show();
            } else if (TextUtils.equals("取消接单", item)) {
                inputDialogBuilder
                        .addTitle("取消接单")
                        .addSubtitle("若确定取消接单，请填写原因")
                        .addHint("请输入取消接单原因")
                        .build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog mDialog) {
                                mDialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog mDialog, String inputValue) {

                                if (TextUtils.isEmpty(inputValue)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                }
                                // The reason is kept for the Audit request. The row id here is
                                // read when the dialog is confirmed, so it follows whatever row
                                // sits at that position then.
                                input = inputValue;
                                mDialog.dismiss();
                                orderId = PendingDateFinishFragment_backup.this.datas.get(position).getId();
                                //查询工单锁定的情况
                                showProgressDialog();
                                Map<String, String> map = new HashMap<>();
                                map.put("id", orderId);
                                // First step of the cancel chain: onSuccess continues under
                                // ID_IS_LOCK only when the server answers "true".
                                httpDao.get("Order/CheckOverhaulIsLockForApp", map, ID_IS_LOCK);
                            }
                        }).show();
            }
        });
        menuPopWindow.showAtDropDownRight(v);
    }

    private void getResponse(boolean needScroll) {
        // Stored so onSuccess knows whether to restore the scroll position after this load.
        this.needScroll = needScroll;
        // More pages are assumed until a response returns fewer rows than pageSize.
        listener.setHasMore(true);
        isListLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        // A fresh body per call, so filter fields from an earlier event never leak into a later
        // request.
        bean = new PedingBean();

        List<String> integerList = new ArrayList<>();

        if (event != null) {
            Map<String, Object> map = event.getMap();
            String numberPlateNumber = "";
            String distributionOrderNumber = "";
            String carOwnerName = "";
            String licensePlate = "";
            String deviceNumber = "";
            String beginDateTime = "";
            String endDateTime = "";
            String provinceName = "";
            String cityName = "";
            String countyName = "";
            String companyName = "";
            String storeName = "";
            String adjustmentUnit = "";
            String contactor = "";
            String abnormalMsgType = "";
            Integer isShowBulkOrderNumber = null;
            Integer timeSort = null;
            Integer type = null;
            Integer recordTimeState = null;
            // Missing keys keep "" for text fields and null for numeric ones; the casts expect
            // String, Integer and List<String> values in the host's map.
            if (map.get("plateorvinNumber") != null) {
                numberPlateNumber = (String) map.get("plateorvinNumber");
            }
            if (map.get("workOrderNo") != null) {
                distributionOrderNumber = (String) map.get("workOrderNo");
            }
            if (map.get("carOwnerName") != null) {
                carOwnerName = (String) map.get("carOwnerName");
            }
            if (map.get("plateNumber") != null) {
                licensePlate = (String) map.get("plateNumber");
            }
            if (map.get("hardwareEncode") != null) {
                deviceNumber = (String) map.get("hardwareEncode");
            }
            if (map.get("toDoorDateStart") != null) {
                beginDateTime = (String) map.get("toDoorDateStart");
            }
            if (map.get("toDoorDateEnd") != null) {
                endDateTime = (String) map.get("toDoorDateEnd");
            }
            if (map.get("provinceCode") != null) {
                provinceName = (String) map.get("provinceCode");
            }
            if (map.get("cityCode") != null) {
                cityName = (String) map.get("cityCode");
            }
            if (map.get("areaCode") != null) {
                countyName = (String) map.get("areaCode");
            }
            if (map.get("customerName") != null) {
                companyName = (String) map.get("customerName");
            }
            if (map.get("storeName") != null) {
                storeName = (String) map.get("storeName");
            }
            if (map.get("accountUnit") != null) {
                adjustmentUnit = (String) map.get("accountUnit");
            }
            if (map.get("contact") != null) {
                contactor = (String) map.get("contact");
            }
            if (map.get("abnormal") != null) {
                abnormalMsgType = (String) map.get("abnormal");
            }
            if (map.get("isBatch") != null) {
                isShowBulkOrderNumber = (Integer) map.get("isBatch");
            }
            if (map.get("sortType") != null) {
                timeSort = (Integer) map.get("sortType");
            }
            if (map.get("dateTypes") != null) {
                type = (Integer) map.get("dateTypes");
            }
            if (map.get("recordTimeState") != null) {
                recordTimeState = (Integer) map.get("recordTimeState");
            }
            if (map.get("typeList") != null) {
                integerList = (List<String>) map.get("typeList");
            }

            List<Integer> integers = new ArrayList<>();
            // The abnormal type becomes appointStatus codes: "请求关闭" gives [-1, -2], "改约" gives
            // [1], "等通知" gives [2], and any other value gives an empty list.
            if (TextUtils.equals("请求关闭", abnormalMsgType)) {//请求关闭
                integers.add(-1);
                integers.add(-2);
            } else if (TextUtils.equals("改约", abnormalMsgType)) {
                integers.add(1);
            } else if (TextUtils.equals("等通知", abnormalMsgType)) {
                integers.add(2);
            }
            bean.setPlateorvinNumber(numberPlateNumber);
            bean.setAppCode(distributionOrderNumber);
            bean.setUserName(carOwnerName);
            bean.setPlateNumber(licensePlate);
            bean.setMaterialNo(deviceNumber);
            bean.setInstallTimeMin(beginDateTime);
            bean.setInstallTimeMax(endDateTime);
            bean.setProCode(provinceName);
            bean.setCityCode(cityName);
            bean.setAreaCode(countyName);
            bean.setCustomerName(companyName);
            bean.setCustStoreName(storeName);
            bean.setCustSettleName(adjustmentUnit);
            bean.setLinkMan(contactor);
            bean.setAppointStatus(integers);
            bean.setOrderTypeList(integerList);
            bean.setIfBatchOrder(isShowBulkOrderNumber);
            bean.setRecordTimeState(recordTimeState);
            bean.setTimeSort(timeSort);
            // State 0 sets the completion window to the whole of the day before now and state 1 to
            // today; any other value leaves the window unset.
            if (recordTimeState != null) {
                if (recordTimeState == 0) {//昨日完成
                    Date date = DataUtils.delDateDayToDate(new Date(), -1.0);
                    bean.setCompleteTimeMin(DataUtils.getDayStartTime(date));
                    bean.setCompleteTimeMax(DataUtils.getDayEndTime(date));
                } else if (recordTimeState == 1) {//今日完成
                    Date date = new Date();
                    bean.setCompleteTimeMin(DataUtils.getDayStartTime(date));
                    bean.setCompleteTimeMax(DataUtils.getDayEndTime(date));
                }
            }
            if (type != null) {
                // The copy is needed because type is reassigned above, so it is not effectively
                // final and the anonymous initializer could not capture it.
                Integer finalType = type;
                bean.setDateTypes(new ArrayList<Integer>() {{
                    add(finalType);
                }});
            }
        }
        PedingBean.PagingBean pagingBean = new PedingBean.PagingBean();
        // Asks the server not to count the total; the end of the list is detected by a short page
        // instead.
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);

        // After a return from a detail page, one page-1 request must reach the clicked row:
        // operatePosition 23 gives pageSize 24, while positions 0 to 9 keep 10.
        if (needScroll) {
            if (operatePosition < 10) {
                pageSize = 10;
            } else {
                pageSize = operatePosition + 1;
            }
        }

        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);
        bean.setDoneType(5);
        // The tag cursor applies only to follow-up pages.
        if (pageIndex == 1) {
            tag = null;
        }
        bean.setTag(tag);
        //获取记住的排序方式,并更新
        int sortType = SharePreferenceUtils.getInt(mContext, "cdSortType", -1);
        // A saved cdSortType above 0 overrides the filter's sortType; the default -1 or 0 leaves
        // the filter value in place.
        if (sortType > 0) {
            bean.setTimeSort(sortType);
        }
        //清除历史添加头
        if (isQueryNewData) {
            httpDao.removeHistoryHead().post("Order/GetCurrentUserOrder", bean, ID_PEDING_IST);
        } else {
            httpDao.addHistoryHead("1").post("Order/GetCurrentUserOrder", bean, ID_PEDING_IST);
        }
        // Runs right after the request is posted and works on the same bean.
        setColor(integerList);
    }

    private void setColor(List<String> integerList) {
        // The cast assumes the host is CompletionOfConstructionActivity; with no event, neither
        // highlight is changed.
        CompletionOfConstructionActivity activity = (CompletionOfConstructionActivity) getActivity();
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                activity.setOrderTypeColor(false);
                activity.setAdvancedScreenColor(false);
            } else {
                //工单类型和高级筛选实时更新
                Object typeList = map.get("typeList");
                String plateorvinNumber = (String) map.get("plateorvinNumber");
                // The order-type control is highlighted only when typeList is present and
                // non-empty.
                if (typeList != null && !((List) typeList).isEmpty()) {
                    activity.setOrderTypeColor(true);
                } else {
                    activity.setOrderTypeColor(false);
                }
                // Type list and plate/VIN are blanked so that isConditionsEmpty judges only the
                // advanced filters, then restored so showNoData sees the full request.
                bean.setOrderTypeList(null);
                bean.setPlateorvinNumber(null);

                if (bean.isConditionsEmpty()) {
                    activity.setAdvancedScreenColor(false);
                } else {
                    activity.setAdvancedScreenColor(true);
                }
                bean.setOrderTypeList(integerList);
                bean.setPlateorvinNumber(plateorvinNumber);
            }
        }
    }

    private void checkIsYunXing() {
        // Relies on orderId and orderType set by the button click; the result reaches
        // doTryIsShenZhenYx through ID_CHECK_IS_YUN_XING.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/MultipleOrder/VerifyQIRejectCanCorrect", map, ID_CHECK_IS_YUN_XING);
    }

    /**
     * Java lets methods above use an instance field declared further down; 1000 stays clear of the
     * ids 1 to 6.
     */
    private final int ID_CHECK_IS_YUN_XING = 1000;

    @Override
    public void onSuccess(String response, int id) {
        // The progress dialog and refresh spinner are stopped for every id, including the middle
        // steps of the cancel chain.
        LogUtil.i("response:" + response);
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == id) {
            hideErrorView();
            // Error view and loading flag are reset for any successful list response, empty or
            // not.
            HomeRedPointUtil.query(getActivity());
            isListLoading = false;
            PedingResponseBean pedingResponseBean = JsonUtils.json2Class(response, PedingResponseBean.class);
            if (pedingResponseBean != null && pedingResponseBean.getData() != null && !pedingResponseBean.getData().isEmpty()) {
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1) {
                    datas.clear();
                }
                if (!pedingResponseBean.getData().isEmpty() && pedingResponseBean.getData().get(0) != null) {
                    tag = pedingResponseBean.getData().get(0).getTag();
                }
                datas.addAll(pedingResponseBean.getData());
                // For example, with pageSize 10 a page of 7 rows ends paging and adds the footer
                // once; a full page removes a footer left from an earlier end.
                if (pedingResponseBean.getData().size() < pageSize) {//加载完毕
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }
                } else {
                    if (adapter.getFootersCount() > 0) {
                        adapter.removeFootView(0);
                    }
                }

                // Refresh and filter loads jump to the top, while load-more, withdraw and cancel
                // reloads keep the scroll position.
                if (parentActivity != null && parentActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                if (needScroll) {
                    needScroll = false;
                    // If the clicked row is no longer within the loaded rows, the last row is
                    // shown instead.
                    if (operatePosition >= datas.size()) {
                        mRecyclerView.scrollToPosition(datas.size() - 1);
                    } else {
                        mRecyclerView.scrollToPosition(operatePosition);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page shows the empty state; an empty later page only marks the
                // end of the list.
                if (pageIndex == 1) {
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            }

        } else if (ID_CANCEL_TO_PER_STEP == id) {
            ToastUtils.showToasts("撤回成功");
            if (parentActivity != null) {
                // Reloads without jumping to the top.
                parentActivity.setNeedRefreshFromTop(false);
            }
            getResponse(false);
        } else if (ID_IS_LOCK == id) {//工单锁定查询
            // The raw body is compared as text, so only exactly "true" moves on to the runtime
            // item lookup.
            if (TextUtils.equals("true", response)) {
                Map<String, String> map = new HashMap<>();
                map.put("targetEntityId", orderId);
                map.put("workflowItemCode", orderTypeCode);
                httpDao.get("WorkflowRuntime/GetRuntimeItem", map, ID_IS_HAS_PERMISSION);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            }
        } else if (ID_IS_HAS_PERMISSION == id) {//判断是否有审核的权限
            IsHasPermissionBeanRtn isHasPermissionBeanRtn = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            // The Audit request needs the current actor and step from this response.
            if (isHasPermissionBeanRtn.isIsAllowUserAuit()) {
                Map<String, String> map = new HashMap<>();
                map.put("workflowItemCode", orderTypeCode);
                map.put("targetEntityId", orderId);
                map.put("runtimeActorId", isHasPermissionBeanRtn.getCurrentActor().getId());
                map.put("originName", isHasPermissionBeanRtn.getCurrentActor().getOriginName());
                map.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                // statusCode is the code of the first DECLINED handling status; with none, the key
                // is left out.
                if (isHasPermissionBeanRtn.getHandlingStatuses() != null && !isHasPermissionBeanRtn.getHandlingStatuses().isEmpty()) {
                    List<IsHasPermissionBeanRtn.HandlingStatusesBean> handlingStatuses = isHasPermissionBeanRtn.getHandlingStatuses();
                    Iterator<IsHasPermissionBeanRtn.HandlingStatusesBean> iterator = handlingStatuses.iterator();
                    while (iterator.hasNext()) {
                        IsHasPermissionBeanRtn.HandlingStatusesBean handlingStatusesBean = iterator.next();
                        if (TextUtils.equals(handlingStatusesBean.getHandlingStatusType(), "DECLINED")) {
                            map.put("statusCode", handlingStatusesBean.getCode());
                            break;
                        }
                    }
                }
                // Remark is the reason stored by the cancel dialog.
                map.put("remark", input);
                map.put("stepNodeCode", isHasPermissionBeanRtn.getCurrentStep().getWorkflowNodeCode());
                httpDao.post("WorkflowRuntime/Audit", map, ID_AUDIT);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == id) {
            ToastUtils.showToasts("取消接单成功");
            if (parentActivity != null) {
                parentActivity.setNeedRefreshFromTop(false);
            }
            getResponse(false);
        } else if (ID_CHECK_IS_YUN_XING == id) {
            doTryIsShenZhenYx(id, response);
        }
    }

    private void doTryIsShenZhenYx(int id, String response) {
        // An empty body, a body that does not parse, or one without a "data" key all give the same
        // toast.
        if (TextUtils.isEmpty(response)) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Map<String, Object> jsonToMaps = GsonUtil.jsonToMaps(response);
        if (jsonToMaps == null) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        if (!jsonToMaps.containsKey("data")) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        boolean canFixActivateError = (Boolean) jsonToMaps.get("data");
        // true opens the changeMsg detail for the stored orderId and orderType; false only shows a
        // toast.
        if (canFixActivateError) {
            jumpToWebActivity();
        } else {
            ToastUtils.showToasts("该工单照片审核不合格，需前往示例助手重新提交!");
        }
    }

    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        // Picks one of four messages by whether the last request had filter conditions and whether
        // it queried current data; the history button appears only after a current-data query, so
        // the user can widen the search.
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
     * Delivered on the main thread; a new filter replaces the old one and reloads page 1 as a
     * current-data query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DateMessageEvent event) {
        this.event = event;
        pageIndex = 1;
        isQueryNewData = true;
        getResponse(false);
    }

    @Override
    public void onErr(String response, int id) {
        // Only a failed first-page list request changes the view; other ids and later pages go
        // straight to the base handling.
        if (id == 1 && pageIndex == 1) {
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                // This message gets the empty state instead of the error view, and the early
                // return bypasses super.onErr.
                if (response.contains("获取用户区域信息失败")) {//没有权限
                    dismissProgressDialog();
                    showNoData();
                    return;
                }
                showDataErrorView();
            }
        }
        super.onErr(response, id);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void onRefresh() {
        // Pull-to-refresh and the reload link keep the current filter and query mode and restart
        // from page 1.
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    private void onLoadMore() {
        // Scroll triggers are ignored while a request is in flight, so a page is not requested
        // twice.
        if (isListLoading) {
            return;
        }
        if (parentActivity != null) {
            // Keeps the appended page from scrolling the list back to the top.
            parentActivity.setNeedRefreshFromTop(false);
        }
        ++pageIndex;
        getResponse(false);
    }

    /*activity 回调调用*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a page started with ACT_WEB reloads; getResponse(true)
        // enlarges the page so the list can scroll back to operatePosition.
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            pageIndex = 1;
            needScroll = true;
            listener.setHasMore(true);
            isListLoading = true;
            showProgressDialog();
            getResponse(true);
        }
    }

    private void jumpToWebActivity() {
        // Opens the changeMsg detail with the orderId and orderType fields, under ACT_WEB so a
        // RESULT_OK return reloads the list.
        Bundle bundle = new Bundle();
        //创建跳转工单详情的 Intent
        Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
        bundle.putString("tag", "changeMsg");
        bundle.putString("orderId", orderId);
        bundle.putString("orderType", orderType);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

}
