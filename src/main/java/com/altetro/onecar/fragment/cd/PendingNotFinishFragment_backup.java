/*
 * Shows one tab of the current user's unfinished work orders as a paged, pull-to-refresh list and
 * starts the order actions offered on each row. getResponse builds a PedingBean query and posts
 * it. The query combines the tab's work-status group, the filter map from the latest
 * ManagerMessageEvent, the paging fields and a saved sort preference. onSuccess and onErr route
 * each reply by its request id, and that id also marks which step of a multi-request flow has
 * finished. Row buttons first store operatePosition, orderId, orderTypeCode and a prepared Intent
 * in fields; a workflow query then decides in onSuccess whether that Intent is started. A
 * successful return from a detail screen reloads page one, sized to reach the row that was acted
 * on, and scrolls back to it.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.management.AssignmentNotCompletedActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.PedingAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.PedingBean;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.HistoryInfoShowUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.ManagerMessageEvent;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be a BaseActivity for the cast in onCreateView. Whenever a filter event exists,
 * setColor also casts the host to AssignmentNotCompletedActivity.
 */
public class PendingNotFinishFragment_backup extends BaseFragment {
    /**
     * These views are bound from the layout inflated in onCreateView. btnShowAll only appears in
     * the empty state, where it switches the list into history-mode querying.
     */
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_one_year)
    Button btnShowAll;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;

    private ManagerMessageEvent event;
    private View footView;
    private int pageIndex = 1;
    private boolean isFragmentShow;
    /**
     * These are the request ids passed to httpDao. ID_IS_HAS_PERMISSION_CANCEL and
     * ID_IS_HAS_PERMISSION_OTHER send the same permission query but lead to different follow-up
     * actions in onSuccess.
     */
    private final int ID_PEDING_IST = 1;
    private final int ID_CANCEL_TO_PER_STEP = 2;
    private final int ID_IS_LOCK = 3;
    private final int ID_IS_HAS_PERMISSION_CANCEL = 4;
    private final int ID_AUDIT = 5;
    /**
     * ACT_WEB is a request code for startActivityForResult, not an http id. onActivityResult
     * reloads the list only for this code.
     */
    private final int ACT_WEB = 6;
    private final int ID_IS_HAS_PERMISSION_OTHER = 7;
    private final int ID_CHECK_IS_YUN_XING = 1000;
    private String tabTitle;
    /**
     * This list object is handed to the adapter when the adapter is built. After that the code
     * only clears it or appends to it, and then calls notifyDataSetChanged.
     */
    private List<PedingResponseBean.DataBean> datas = new ArrayList<>();
    /**
     * When true, the list request removes the history header. When false, set by btnShowAll, it
     * adds header "1". Only init and a type 0 event set it back to true, so pull-to-refresh and
     * load-more keep whichever mode is active.
     */
    private boolean isQueryNewData = true;
    private PedingAdapter adapter;
    /**
     * applyStatus is read from the fragment arguments and selects a work-status group from map. It
     * stays 0 when no arguments were given.
     */
    private int applyStatus;
    /**
     * Maps applyStatus to the workStatus codes sent with every list request. For example,
     * applyStatus 2 requests statuses 8 and 12. Group 3 is the union of the other three groups.
     */
    private Map<Integer, int[]> map = new HashMap<>();
    private MenuPopWindow menuPopWindow;
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * This is the index of the row last tapped or acted on, and it stays -1 until a tap.
     * getOrderTypeCode reads it, and the reload after a detail screen uses it to choose the page
     * size and the scroll target.
     */
    private int operatePosition = -1;
    /**
     * The page size is normally 10. getResponse(true) enlarges it, and the new value is kept for
     * later requests. onSuccess compares the size of each reply with it to decide whether more
     * pages exist.
     */
    private int pageSize = 10;
    private boolean isListLoading = false;
    /**
     * getResponse sets this flag and onSuccess clears it after using it once.
     */
    private boolean needScroll ;
    /**
     * orderTypeCode, orderId and orderType are copied from the tapped row. They are read later by
     * steps that finish asynchronously (check, checkIsYunXing, the menu dialogs,
     * jumpToWebActivity). A new tap made before a reply arrives therefore changes which order that
     * reply acts on.
     */
    private String orderTypeCode;
    private String input;
    private BaseActivity parentActivity;
    private boolean isViewAdded = false;
    private String orderType;
    private String orderId;//工单id
    /**
     * Both are rebuilt on every row button click. Only the arrival branch puts a "tag" in
     * signBundle, and onSuccess checks that tag to choose signIntent over webIntent.
     */
    Intent signIntent;
    Bundle signBundle;
    private Intent webIntent;
    private RecyclerViewScrollListener listener;
    private PedingBean bean;
    private TextView tvEmptyMsg;
    private ImageView ivEmpty;
    /**
     * Holds the tag of the first row of the last page received and sends it with the next page
     * request. It is reset to null whenever page one is requested.
     */
    private String tag = null;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The load runs only after the view exists, because getResponse uses listener and
        // swipeRefreshLayout, which init sets up. Earlier visibility changes only record
        // isFragmentShow.
        super.setUserVisibleHint(isVisibleToUser);
        this.isFragmentShow = isVisibleToUser;
        if (isViewAdded && isFragmentShow) {
            if(parentActivity!=null){
                parentActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered here and unregistered in onDestroy. The check avoids the
        // exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_peding, container, "xx");
        parentActivity = (BaseActivity) getActivity();
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        map.put(0, new int[]{3, 5, 6});
        map.put(1, new int[]{7, 9, 11});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 5, 6, 7, 8, 9, 11, 12});
        // init already sends the first list request. isViewAdded is set only afterwards, so
        // setUserVisibleHint cannot start a second load before the view is ready.
        init(view);
        isViewAdded = true;
        btnShowAll.setText("查询历史数据");
        // This only switches to the offline layout. The request sent from init still goes out, and
        // onErr shows the same view if it fails.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }
    }


    /**
     * Wires the views, adapter and listeners, builds the filter event from the host activity, and
     * starts the first page load. It must run before any other getResponse call, because that
     * method uses listener.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(v -> onRefresh());
        Bundle args = getArguments();
        // Without arguments, applyStatus stays 0 and tabTitle stays null.
        if (args != null) {
            applyStatus = args.getInt("applyStatus");
            tabTitle = args.getString("tabTitle");
        }
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        tvEmptyMsg = (TextView) view.findViewById(R.id.tv_empty_msg);
        LogUtil.i("applyStatus : " + applyStatus);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new PedingAdapter(getActivity(), datas, R.layout.item_peding_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        //加载更多
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        if (parentActivity != null) {
            parentActivity.setNeedRefreshFromTop(true);
        }
        FragmentActivity activity = getActivity();
        // When the host is AssignmentNotCompletedActivity and its filter map is not empty, the map
        // is wrapped in a type 0 event (or replaces the map of the existing one). The first query
        // then already carries those filters.
        if (activity instanceof AssignmentNotCompletedActivity) {
            Map<String, Object> managerMap = ((AssignmentNotCompletedActivity) activity).getMap();
            if (managerMap.size() > 0) {
                if (event == null) {
                    event = new ManagerMessageEvent(managerMap, 0);
                } else {
                    event.setMap(managerMap);
                }
            }
        }
        isQueryNewData = true;
        getResponse(false);

        // A long press passes the row to getClipboardInfo. Returning true consumes the event, so
        // no normal click follows.
        adapter.setOnLongItemClickListener((v, position) -> {
            PedingResponseBean.DataBean dataBean = datas.get(position);
            getClipboardInfo(dataBean);
            return true;
        });

        adapter.setOnItemClickListener((v, position) -> {
            // isFastDoubleClick drops quick repeat taps. operatePosition is stored so the reload
            // after the detail screen can scroll back to this row. The detail screen gets
            // detailType "3" and has its menu shown.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(position).getOrderType());
            bundle.putString("orderId", datas.get(position).getId());
            bundle.putString("detailType", "3");
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });

        // The lambda parameter hides the field of the same name, which is why each branch assigns
        // this.operatePosition explicitly.
        adapter.setOnBtnClickListener((v, operatePosition) -> {
            if (CommonUtil.isSameViewFastClick(v)) {
                return;
            }
            signIntent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
            signBundle = new Bundle();
            // The arrival action is recognised by the button's label text. The whole row is
            // serialised to JSON under "orderInfo". Because signBundle now holds a tag, the
            // permission check that follows launches signIntent.
            if (v instanceof SafeTextView && TextUtils.equals(((SafeTextView) v).getText().toString(), "到达")) {
                signBundle.putString("orderInfo", GsonUtil.toJson(datas.get(operatePosition)));
                signBundle.putString("orderId", datas.get(operatePosition).getId());
                signBundle.putString("tag", "1000_0008");
                signBundle.putString("serviceProviderCode", "1001");
                signIntent.putExtras(signBundle);
                this.operatePosition = operatePosition;
                orderTypeCode = getOrderTypeCode();
                orderId = datas.get(operatePosition).getId();
                check(ID_IS_HAS_PERMISSION_OTHER);
                return;
            }
            this.operatePosition = operatePosition;
            webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(operatePosition).getId();
            orderType = datas.get(operatePosition).getOrderType();
            Bundle bundle = new Bundle(); //点击附加组件触发的事件
            PedingResponseBean.DataBean dataBean = datas.get(operatePosition);
            int workStatus = dataBean.getWorkStatus();
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            // For the main or submit button, workStatus selects the page tag placed on webIntent.
            // For example, status 6 with order type "0102" gives "selfMaintenance". Statuses not
            // listed leave webIntent without extras, but the permission check still runs.
            if (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_for_submit_results) {
                switch (workStatus) {
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "acceptOrder");
                        bundle.putString("orderId", datas.get(operatePosition).getId());
                        webIntent.putExtras(bundle);
                        break;

                    case 6:
                        String orderType = datas.get(operatePosition).getOrderType();
                        if (TextUtils.equals("0101", orderType)) {
                            bundle.putString("tag", "selfInstall");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0102", orderType)) {
                            bundle.putString("tag", "selfMaintenance");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0103", orderType)) {
                            bundle.putString("tag", "selfDismantle");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0104", orderType)) {
                            bundle.putString("tag", "selfReplacement");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0301", orderType)) {//贴膜服务
                            bundle.putString("tag", "film");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        } else {
                            bundle.putString("tag", "others");
                            bundle.putString("orderId", datas.get(operatePosition).getId());
                            webIntent.putExtras(bundle);
                        }
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", datas.get(operatePosition).getId());
                        bundle.putString("orderType", datas.get(operatePosition).getOrderType());
                        intent.putExtras(bundle);
                        webIntent.putExtras(bundle);
                        break;

                    // Status 12 skips the permission query. checkIsYunXing sends a verification
                    // request instead, and a positive reply reaches jumpToWebActivity, which uses
                    // the orderId and orderType stored above.
                    case 12:
                        checkIsYunXing();
                        return;
                    default:
                    break;
                }
                check(ID_IS_HAS_PERMISSION_OTHER);
            } else if (v.getId() == R.id.tv_three_button) {
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(operatePosition).getOrderType());
                bundle.putString("orderId", datas.get(operatePosition).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (v.getId() == R.id.tv_submain_button) {
                // Only statuses 3 and 5 get the distribute page here. Status 4 falls to default,
                // so the permission check opens webIntent without extras.
                switch (workStatus) {
                    case 3:
                    case 5:
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderType", datas.get(operatePosition).getOrderType());
                        bundle.putString("orderId", datas.get(operatePosition).getId());
                        webIntent.putExtras(bundle);
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 11:
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", datas.get(operatePosition).getId());
                        bundle.putString("orderType", datas.get(operatePosition).getOrderType());
                        intent.putExtras(bundle);
                        webIntent.putExtras(bundle);
                        break;
                    case 12:
                        checkIsYunXing();
                        return;
                        default:
                        break;
                }
                check(ID_IS_HAS_PERMISSION_OTHER);
            } else if (v.getId() == R.id.iv_menu) {
                List<String> menulList = new ArrayList<>();
                // Only status 6 rows get menu entries. Any other status opens a menu built from an
                // empty list.
                if (workStatus == 6) {
                    menulList.add("撤回");
                    menulList.add("指派");
                }
                showMenus(menulList, operatePosition, v);
            } else if (v.getId() == R.id.ll_didian) {
                // The province, city, area and street parts are concatenated into one string, and
                // navigation starts only when that string is not empty.
                String address = dataBean.getProName() + dataBean.getCityName() + dataBean.getAreaName() + dataBean.getInstallAddress();
                if (!TextUtils.isEmpty(address)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(), address);
                }
            }
        });

        ivToTop.setOnClickListener(v -> {
            mRecyclerView.smoothScrollToPosition(0);
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The jump-to-top icon shows once the last fully visible row index reaches 3, that is,
            // when the fourth row is completely on screen. If no row is fully visible, the
            // position is -1 and the icon stays hidden. The check runs only when the scroll state
            // changes.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                }
                if (lastVisibleItem >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        // Switches to history mode and reloads page one. Refreshes and later pages keep using
        // history mode until init runs again or a type 0 event arrives.
        btnShowAll.setOnClickListener(v -> {
            isQueryNewData = false;
            pageIndex = 1;
            getResponse(false);
        });
    }

    /**
     * These three methods toggle errorLayout against the list. hideErrorView runs on every
     * successful list reply.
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
     * 弹出工单操作菜单
     */
    private void showMenus(List<String> menulList, int position, View view) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }

        // Choosing "撤回" asks for a reason, then posts CancelToPreStep using the orderTypeCode and
        // orderId from the row tap that opened the menu, plus the operator names from preferences.
        // The ID_CANCEL_TO_PER_STEP reply reloads the list.
        menuPopWindow = new MenuPopWindow(getActivity(), menulList, item -> {
            if (TextUtils.equals("撤回", item)) {
                inputDialogBuilder.addTitle("撤回").addSubtitle("若确定要撤回重新处理，请填写原因").addHint("请输入撤回原因").build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog dialog, String input) {
                                // An empty reason only shows a toast and leaves the dialog open.
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                    return;
                                }
                                showProgressDialog();
                                dialog.dismiss();
                                Map<String, String> map = new HashMap<>();
                                map.put("workflowItemCode", orderTypeCode);
                                map.put("targetEntityId", orderId);
                                map.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                                map.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                                map.put("remark", input);
                                httpDao.post("WorkflowRuntime/CancelToPreStep", map, ID_CANCEL_TO_PER_STEP);
                            }
                        })
                        .show();

            } else if (TextUtils.equals("取消接单", item)) {

                inputDialogBuilder.addTitle("取消接单").addSubtitle("若确定取消接单，请填写原因").addHint("请输入取消接单原因").build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog dialog, String input) {
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                    return;
                                }
                                // The reason is kept in a field because the Audit request built
                                // later in onSuccess reads it. The first step of this flow is the
                                // lock check, whose reply is ID_IS_LOCK.
                                PendingNotFinishFragment_backup.this.input = input;
                                dialog.dismiss();
                                showProgressDialog();

                                Map<String, String> data = new HashMap<>();
                                data.put("id", orderId);
                                httpDao.get("Order/CheckOverhaulIsLockForApp", data, ID_IS_LOCK);
                            }
                        })
                        .show();

            } else if (TextUtils.equals("指派", item)) {
                // The designate page is opened with startActivity, not for a result, so coming
                // back from it does not reload the list.
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "designate");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        menuPopWindow.showAtDropDownRight(view);
    }

    private String getOrderTypeCode() {
        // A null order type becomes "" before the OrderTypeUtil lookup. This method reads datas at
        // operatePosition, so it must only be called after a row tap has set that index.
        String orderType = datas.get(operatePosition).getOrderType();
        if (orderType == null) {
            orderType = "";
        }
        return OrderTypeUtil.getCode(orderType);
    }

    private void checkIsYunXing() {
        // The reply to this request is handled by doTryIsShenZhenYx.
        showProgressDialog();
        Map<String, String> data = new HashMap<>();
        data.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/MultipleOrder/VerifyQIRejectCanCorrect", data, ID_CHECK_IS_YUN_XING);

    }

    /**
     * Builds and posts one list request. isScrollToEnd true means the caller wants page one sized
     * to include operatePosition and a scroll back to that row once the reply arrives.
     */
    private void getResponse(boolean isScrollToEnd) {
        this.needScroll = isScrollToEnd;
        // Marks the list as loading so that onLoadMore ignores scroll triggers until onSuccess or
        // onErr clears the flag.
        listener.setHasMore(true);
        isListLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        bean = new PedingBean();
        List<String> orderTypeList = new ArrayList<>();

        // Each filter key that is missing becomes "". The casts expect String values for text
        // keys, a List of String for "typeList", and Integer (possibly null) for "isBatch",
        // "sortType" and "dateTypes".
        if (event != null) {
            Map<String, Object> map = event.getMap();
            String plateOrVin = map.get("plateorvinNumber") == null ? "" : (String) map.get("plateorvinNumber");
            String workOrderNo = map.get("workOrderNo") == null ? "" : (String) map.get("workOrderNo");
            String carOwnerName = map.get("carOwnerName") == null ? "" : (String) map.get("carOwnerName");
            String plateNumber = map.get("plateNumber") == null ? "" : (String) map.get("plateNumber");
            String hardwareEncode = map.get("hardwareEncode") == null ? "" : (String) map.get("hardwareEncode");
            String installTimeMin = map.get("toDoorDateStart") == null ? "" : (String) map.get("toDoorDateStart");
            String installTimeMax = map.get("toDoorDateEnd") == null ? "" : (String) map.get("toDoorDateEnd");
            String proCode = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            String cityCode = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            String areaCode = map.get("areaCode") == null ? "" : (String) map.get("areaCode");
            String customerName = map.get("customerName") == null ? "" : (String) map.get("customerName");
            String custStoreName = map.get("storeName") == null ? "" : (String) map.get("storeName");
            String custSettleName = map.get("accountUnit") == null ? "" : (String) map.get("accountUnit");
            String linkMan = map.get("contact") == null ? "" : (String) map.get("contact");
            String appointStatusString = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            orderTypeList = map.get("typeList") == null ? new ArrayList<>() : (List<String>) map.get("typeList");
            Integer isBatch = (Integer) map.get("isBatch");
            Integer timeSort = (Integer) map.get("sortType");
            Integer oneTimeType = (Integer) map.get("dateTypes");
            List<Integer> appointStatusList = new ArrayList<>();
            // The appointment label is mapped to status codes. "请求关闭" sends -1 and -2, "改约" sends
            // 1, and "等通知" sends 2; any other label sends an empty list.
            if (TextUtils.equals("请求关闭", appointStatusString)) {
                appointStatusList.add(-1);
                appointStatusList.add(-2);
            } else if (TextUtils.equals("改约", appointStatusString)) {
                appointStatusList.add(1);
            } else if (TextUtils.equals("等通知", appointStatusString)) {
                appointStatusList.add(2);
            }

            bean.setPlateorvinNumber(plateOrVin);
            bean.setAppCode(workOrderNo);
            bean.setUserName(carOwnerName);
            bean.setPlateNumber(plateNumber);
            bean.setMaterialNo(hardwareEncode);
            bean.setInstallTimeMin(installTimeMin);
            bean.setInstallTimeMax(installTimeMax);
            bean.setProCode(proCode);
            bean.setCityCode(cityCode);
            bean.setAreaCode(areaCode);
            bean.setCustomerName(customerName);
            bean.setCustStoreName(custStoreName);
            bean.setCustSettleName(custSettleName);
            bean.setLinkMan(linkMan);
            bean.setAppointStatus(appointStatusList);
            bean.setOrderTypeList(orderTypeList);
            bean.setIfBatchOrder(isBatch);
            bean.setTimeSort(timeSort);
            // The date type is sent only when present, as a one-element list.
            if (oneTimeType != null) {
                bean.setDateTypes(new ArrayList<Integer>() {
                    {
                        add(oneTimeType);
                    }
                });
            }

        }


        PedingBean.PagingBean pagingBean = new PedingBean.PagingBean();
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);
        // This uses the field map, because the local map above exists only inside the event block.
        // An applyStatus without an entry sends null.
        bean.setWorkStatusList(map.get(applyStatus));
        // For example, with operatePosition 25 the page size becomes 26, so page one reaches the
        // row that was acted on. With operatePosition 4 it stays 10.
        if (isScrollToEnd) {
            if (operatePosition < 10) {
                pageSize = 10;
            } else {
                pageSize = operatePosition + 1;
            }
        }
        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);
        bean.setDoneType(4);
        // A positive "cdSortType" preference overrides the sortType from the event. The default -1
        // keeps the event's value.
        int timeSort = SharePreferenceUtils.getInt(mContext, "cdSortType", -1);
        if (timeSort>0) {
            this.bean.setTimeSort(timeSort);
        }
        if (pageIndex == 1) {
            tag = null;
        }
        bean.setTag(tag);
        // The history header is removed or added before each post, so the mode always matches
        // isQueryNewData.
        if (isQueryNewData) {
            httpDao.removeHistoryHead().post("Order/GetCurrentUserOrder", bean, ID_PEDING_IST);
        } else {
            httpDao.addHistoryHead("1").post("Order/GetCurrentUserOrder", bean, ID_PEDING_IST);
        }
        // setColor runs after the post and temporarily changes bean while updating the indicators.
        setColor(orderTypeList);
    }

    /**
     * Updates the host's two filter indicators from the event map. The order-type indicator
     * depends only on a non-empty "typeList". The advanced-filter indicator depends on
     * bean.isConditionsEmpty, judged with orderTypeList and plateorvinNumber cleared, which are
     * then restored.
     */
    private void setColor(List<String> orderTypeList) {
        AssignmentNotCompletedActivity activity = (AssignmentNotCompletedActivity) getActivity();
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if(map==null){
                activity.setOrderTypeColor(false);
                activity.setAdvancedScreenColor(false);
            }else {
                Object typeList = map.get("typeList");
                String plateorvinNumber = (String) map.get("plateorvinNumber");
                if(typeList!=null&&!((List) typeList).isEmpty()){
                    activity.setOrderTypeColor(true);
                }else {
                    activity.setOrderTypeColor(false);
                }
                bean.setOrderTypeList(null);
                bean.setPlateorvinNumber(null);
                if(bean.isConditionsEmpty()){
                    activity.setAdvancedScreenColor(false);
                }else {
                    activity.setAdvancedScreenColor(true);
                }
                bean.setOrderTypeList(orderTypeList);
                bean.setPlateorvinNumber(plateorvinNumber);
            }


        }
    }

    /**
     * Queries the workflow runtime item for the stored orderId and orderTypeCode. The id passed in
     * tells onSuccess whether to open the prepared page or to continue with the cancel Audit.
     */
    private void check(int id) {
        showProgressDialog();

        Map<String, String> data = new HashMap<>();
        data.put("targetEntityId", orderId);
        data.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", data, id);
    }

    @Override
    public void onSuccess(String json, int id) {
        LogUtil.i("response:" + json);
        // The progress dialog and the refresh spinner are stopped for every reply before it is
        // dispatched by id.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == id) {
            hideErrorView();
            isListLoading = false;
            PedingResponseBean pedingBean = JsonUtils.json2Class(json, PedingResponseBean.class);
            // When a page comes back empty and it is page one, the empty state replaces the list.
            // In every empty case no more pages are expected, and the footer is added only if it
            // is not already there.
            if (null == pedingBean || null == pedingBean.getData() || pedingBean.getData().isEmpty()) {
                if (pageIndex == 1) {
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
                return;
            }
            llNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Page one replaces the list; later pages are appended.
            if (pageIndex == 1) {
                datas.clear();
            }
            if (!pedingBean.getData().isEmpty() && pedingBean.getData().get(0) != null) {
                tag = pedingBean.getData().get(0).getTag();
            }
            datas.addAll(pedingBean.getData());
            // A short page ends paging. For example, 7 rows with page size 10 disable load-more
            // and add the footer. A full page removes any footer so that scrolling can load
            // further pages.
            if (pedingBean.getData().size() < pageSize) {
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else {
                if (adapter.getFootersCount() > 0) {
                    adapter.removeFootView(0);
                }
            }

            // 需要从顶部刷新时，列表回到顶部
            if (parentActivity != null) {
                // The flag is true after a tab show or init, and false after load-more or an
                // action reload. This keeps an appended page from jumping back to the top.
                if (parentActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }

            // The scroll target is clamped to the last row. For example, operatePosition 12 with
            // only 10 rows scrolls to index 9. This runs after the scroll-to-top above, so it
            // takes precedence.
            if (needScroll) {
                needScroll = false;
                if (operatePosition >= datas.size()) {
                    mRecyclerView.scrollToPosition(datas.size() - 1);
                } else {
                    mRecyclerView.scrollToPosition(operatePosition);
                }
            }
            adapter.notifyDataSetChanged();

        } else if (ID_CANCEL_TO_PER_STEP == id) {
            ToastUtils.showToasts("撤回成功");

            if (parentActivity != null) {
                parentActivity.setNeedRefreshFromTop(false);
            }
            getResponse(false);
        } else if (ID_IS_LOCK == id) {
            // The lock check continues only when the reply body is exactly "true"; any other body
            // blocks the cancellation with a toast.
            if (TextUtils.equals("true", json)) {
                check(ID_IS_HAS_PERMISSION_CANCEL);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据，不允许取消接单");
            }
        } else if (ID_IS_HAS_PERMISSION_CANCEL == id || ID_IS_HAS_PERMISSION_OTHER == id) {
            IsHasPermissionBeanRtn result = JsonUtils.json2Class(json, IsHasPermissionBeanRtn.class);
            // If allowed, the OTHER variant opens the prepared page. The CANCEL variant builds an
            // Audit request from the current actor, the current step and the stored reason.
            if (result.isIsAllowUserAuit()) {
                if (ID_IS_HAS_PERMISSION_OTHER == id) {
                    dismissProgressDialog();
                    // signBundle carries a tag only when the arrival button prepared it, so its
                    // presence chooses signIntent. Otherwise webIntent is launched.
                    if (signBundle.getString("tag") == null) {
                        startActivityForResult(webIntent, ACT_WEB);
                    } else {
                        startActivityForResult(signIntent, ACT_WEB);
                    }
                    return;
                }
                Map<String, Object> data = new HashMap<>();
                data.put("workflowItemCode", orderTypeCode);
                data.put("targetEntityId", orderId);
                data.put("runtimeActorId", result.getCurrentActor().getId());
                data.put("originName", result.getCurrentActor().getOriginName());
                data.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                if (result.getHandlingStatuses() != null && !result.getHandlingStatuses().isEmpty()) {
                    // The first handling status of type "DECLINED" supplies statusCode. If none is
                    // found, statusCode is left out of the request.
                    for (IsHasPermissionBeanRtn.HandlingStatusesBean item : result.getHandlingStatuses()) {
                        if (TextUtils.equals(item.getHandlingStatusType(), "DECLINED")) {
                            data.put("statusCode", item.getCode());
                            break;
                        }
                    }
                }
                data.put("remark", input);
                data.put("stepNodeCode", result.getCurrentStep().getWorkflowNodeCode());

                httpDao.post("WorkflowRuntime/Audit", data, ID_AUDIT);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == id) {
            // After a successful cancellation the list reloads with the scroll-to-top behaviour
            // turned off.
            ToastUtils.showToasts("取消接单成功");

            if (parentActivity != null) {
                parentActivity.setNeedRefreshFromTop(false);
            }
            getResponse(false);
        } else if (ID_CHECK_IS_YUN_XING == id) {
            doTryIsShenZhenYx(id, json);
        }

    }

    /**
     * Parses the verification reply as a map. An empty body, a failed parse or a missing "data"
     * key gives the same error toast. Only a Boolean true in "data" opens the change page;
     * anything else shows the rejection toast.
     */
    private void doTryIsShenZhenYx(int id, String json) {
        if (TextUtils.isEmpty(json) ) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Map<String, Object> stringObjectMap = GsonUtil.jsonToMaps(json);
        if (stringObjectMap == null) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        if (!stringObjectMap.containsKey("data")) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Boolean data = (Boolean) stringObjectMap.get("data");
        if (Boolean.TRUE.equals(data)) {
            jumpToWebActivity();
        } else {
            ToastUtils.showToasts("该工单照片审核不合格，需前往白龙马助手重新提交!");
        }

    }

    /**
     * Picks the empty-state image and text depending on whether any filter is set and which query
     * mode is active. The history button appears only in current-data mode, as a way to widen the
     * search.
     */
    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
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
     * Every event replaces the stored filters. Only type 0 resets to page one, and it reloads
     * immediately only when the tab is visible. A hidden tab loads the new filters through
     * setUserVisibleHint once it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManagerMessageEvent event) {
        this.event = event;
        if (event.getType() == 0) {
            pageIndex = 1;
            if (isFragmentShow) {
                isQueryNewData = true;
                getResponse(false);
            }
        }
    }

    @Override
    public void onErr(String string, int id) {
        // Only list replies change the loading flag and the views. A failed page one shows the
        // offline or data-error view, or the empty state when the message reports the
        // region-lookup failure. A failed later page decrements pageIndex, so the next load-more
        // asks for the same page again.
        if (id == ID_PEDING_IST) {
            isListLoading = false;
        }
        if (id == ID_PEDING_IST && pageIndex == 1) {
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                if (string.contains("获取用户区域信息失败")) {
                    dismissProgressDialog();
                    showNoData();
                    return;
                }
                showDataErrorView();
            }
        } else if (id == ID_PEDING_IST) {
            pageIndex--;
        }
        super.onErr(string, id);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pull-to-refresh and the reload link restart at page one. They keep the current query mode
     * and the scroll-to-top flag as they are.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Ignores scroll triggers while a request is in flight. It clears the scroll-to-top flag so
     * that appending the next page keeps the user's position.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }

        if (parentActivity != null) {
            parentActivity.setNeedRefreshFromTop(false);
        }
        pageIndex++;
        getResponse(false);

    }

    /**
     * Only an OK result from a page started with ACT_WEB reloads the list. getResponse(true) sizes
     * page one to reach operatePosition, and onSuccess scrolls back to that row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页返回成功后刷新列表
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            pageIndex = 1;
            needScroll = true;
            listener.setHasMore(true);
            isListLoading = true;
            showProgressDialog();
            getResponse(true);
        }
    }

    /**
     * Opens the change page for the orderId and orderType stored at the last row button tap. This
     * is reached only after a positive reply to the status-12 verification.
     */
    private  void jumpToWebActivity(){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
        bundle.putString("tag", "changeMsg");
        bundle.putString("orderId", orderId);
        bundle.putString("orderType", orderType);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }
}
