/*
 * Shows a paged, filterable list of area work orders that are waiting to be handled. Every server
 * call goes through httpDao with an int request id, and the reply comes back to onSuccess or onErr
 * under that same id. getResponse builds a PedingBean from the current filter event, the page
 * index and size, and the status list that the applyStatus argument selects. onSuccess fills or
 * extends the shared datas list that the adapter shows. Row buttons and menu entries first set
 * operatePosition, orderId and orderTypeCode, then either open a web screen directly or start a
 * permission check whose reply decides whether the prepared intent is launched. A RESULT_OK return
 * from a detail screen reloads from page one and scrolls back to the row that was acted on.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.management.AreaNotCompletedActivity;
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
import com.altetro.onecar.utils.AreaMessageEvent;
import com.altetro.onecar.utils.CdJumpCheckUtils;
import com.altetro.onecar.utils.CommonUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One status tab of the pending list. It registers with EventBus in onCreate and unregisters in
 * onDestroy, so filter events reach onEvent for the whole life of the fragment.
 */
public class PendingAreaFragment_backup extends BaseFragment {

    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;

    @BindView(R.id.btn_one_year)
    Button btnShowAll;

    private ImageView ivEmpty;
    private TextView tvEmptyMsg;

    private View errorLayout, footView;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc, tvReload;

    /**
     * Request ids handed to httpDao and matched in onSuccess and onErr. A reply is routed only by
     * this number, so no two ids may share a value, and that includes 1000 plus any id passed to
     * checkIsYunXing.
     */
    private final int ID_PEDING_IST = 1;
    private final int ID_CANCEL_TO_PER_STEP = 2;

    private final int ID_IS_LOCK = 3;
    private final int ID_IS_HAS_PERMISSION_CANCEL = 4;
    private final int ID_AUDIT = 5;
    private final int ACT_WEB = 6;
    private final int ID_IS_HAS_PERMISSION_OTHER = 7;

    /**
     * Index into datas of the row last acted on, or -1 before any click. getOrderTypeCode, the
     * page-size rule in getResponse and the scroll restore in onSuccess all read it, so it must be
     * set before any of them runs.
     */
    private int operatePosition = -1;

    private BaseActivity parentActivity;

    /**
     * The same list instance the adapter was built with. It is cleared and refilled in place,
     * never replaced, so the adapter always sees the current rows.
     */
    private List<PedingResponseBean.DataBean> datas = new ArrayList<>();
    private RecyclerViewScrollListener listener;
    private MenuPopWindow menuPopWindow;
    private PedingNotTitleAdapter adapter;

    /**
     * pageIndex starts at 1. pageSize is 10 until a scroll-restoring reload enlarges it.
     * applyStatus is the key into map and stays 0 when no argument is supplied.
     */
    private int pageIndex = 1, pageSize = 10, applyStatus;
    /**
     * isListLoading stops onLoadMore from starting a second request while a list request is in
     * flight. isQueryNewData chooses the history header in getResponse and the empty-view texts in
     * showNoData.
     */
    private boolean isListLoading = false, isQueryNewData = true;

    /**
     * Body of the most recent list query. showNoData and setColor read it after getResponse has
     * built it.
     */
    private PedingBean bean;

    //分类下标对应待处理状态map
    private Map<Integer, int[]> map = new HashMap<>();

    /**
     * orderTypeCode and orderId name the order for the workflow requests and must be set before
     * check or checkIsYunXing runs. input keeps the cancel reason until the audit request is sent
     * two replies later. tag holds the value returned by the server that is sent back with later
     * pages.
     */
    private String orderTypeCode, orderId, input,
            tag = null;  // 服务端返回的tag
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    private boolean needScroll;//详情页返回后跳到已经操作过的位置
    /**
     * The current filter set. It is seeded from AreaNotCompletedActivity in init or replaced by
     * onEvent; while it is null, the query carries no filters.
     */
    private AreaMessageEvent event;

    /**
     * Set only at the end of onCreateView, so setUserVisibleHint cannot query before init has
     * created the listener, the adapter and the error views.
     */
    private boolean isViewAdded = false;

    /**
     * When the tab becomes visible after its view exists, the list is reloaded and the host is
     * asked to scroll to the top. pageIndex is reset to 1 only when the host activity is known.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewAdded) {
            if (isVisibleToUser) {
                if (parentActivity != null) {
                    parentActivity.setNeedRefreshFromTop(true);
                    pageIndex = 1;
                }
                getResponse(false);
            }
        }
    }

    /**
     * Intents prepared by a button click and launched later from onSuccess once the permission
     * reply allows it. Whether signBundle carries a tag decides which of the two is used.
     */
    private Intent webIntent;
    Bundle signBundle;
    Intent signIntent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a repeated onCreate on the same instance from registering a
        // second time, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_peding, container, "xx");

        parentActivity = (BaseActivity) getActivity();

        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);

        //关联关系
        map.put(0, new int[]{3, 5, 6});
        // Keys are applyStatus values and values are the work statuses requested for that tab. For
        // example, applyStatus 2 sends [8, 12], and applyStatus 3 sends all eight statuses of tabs
        // 0 to 2. It is filled before init because init already starts the first query.
        map.put(1, new int[]{7, 9, 11});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 5, 6, 7, 8, 9, 11, 12});
        init(view);
        isViewAdded = true;

        // init has already started a query. With no connection, the error view replaces the list
        // at once.
        if (!NetUtil.isNetworkConnected())
            showNetErrorView();
        btnShowAll.setText("查询历史数据");
    }

    /**
     * Wires the views, adapter, click and scroll listeners and starts the first query. It is
     * called once, from onCreateView, after footView and map exist.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // Retry from the error view behaves like a pull-to-refresh: paging is re-enabled and page
        // 1 is requested again.
        tvReload.setOnClickListener(view1 -> onRefresh());

        Bundle arguments = getArguments();
        if (arguments != null) {
            applyStatus = arguments.getInt("applyStatus");
        }

        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        tvEmptyMsg = (TextView) view.findViewById(R.id.tv_empty_msg);

        LogUtil.i("applyStatus : " + applyStatus);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new PedingNotTitleAdapter(getActivity(), datas, R.layout.item_peding_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // This listener calls onLoadMore when the list nears its end. getResponse and onSuccess
        // switch it on and off through setHasMore.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);

        if (parentActivity != null)
            parentActivity.setNeedRefreshFromTop(true);

        // When the host is the filter activity, its current filter map seeds event, so the first
        // query already applies those filters. An empty map leaves event as it is.
        if (getActivity() instanceof AreaNotCompletedActivity) {
            AreaNotCompletedActivity activity = (AreaNotCompletedActivity) getActivity();
            Map<String, Object> args = activity.getMap();
            if (args.size() > 0) {
                if (event == null)
                    event = new AreaMessageEvent(args);
                else
                    event.setMap(args);
            }
        }

        isQueryNewData = true;
        getResponse(false);

        adapter.setOnLongItemClickListener((v, position) -> {
            // A long press copies the row's information through getClipboardInfo and consumes the
            // event.
            getClipboardInfo(datas.get(position));
            return true;
        });

        adapter.setOnItemClickListener((v, position) -> {

            // Fast double taps are dropped. Orders that CdJumpCheckUtils reports as finished past
            // the cutoff only get a toast.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }

            if (CdJumpCheckUtils.checkCdFinishNotShow(getContext(), datas.get(position).getIsAppShow(), datas.get(position).getFinishedTime())) {
                ToastUtils.showToasts("工单完成当天24:00之后，不允许查看详情信息");
                return;
            }

            // Recording the position lets onActivityResult size the reload and scroll back to this
            // row.
            operatePosition = position;

            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);

            //通知webview页面根据携带参数加载指定页面
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(operatePosition).getOrderType());
            bundle.putString("orderId", datas.get(operatePosition).getId());
            bundle.putString("detailType", "1");
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });

        adapter.setOnBtnClickListener((v, position) -> {
            // signBundle and signIntent are replaced only when the click is not dropped as a
            // repeat.
            if (CommonUtil.isSameViewFastClick(v)) {
                return;
            }
            signBundle = new Bundle();
            signIntent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);

            boolean isSafeTextView = v instanceof SafeTextView;
            // The button labelled "到达" prepares signIntent with a tag. After the permission reply,
            // onSuccess sees that tag and launches signIntent instead of webIntent.
            if (isSafeTextView && TextUtils.equals(((SafeTextView) v).getText().toString(), "到达")) {
                signBundle.putString("orderInfo", GsonUtil.toJson(datas.get(position)));
                signBundle.putString("orderId", datas.get(position).getId());
                signBundle.putString("tag", "1000_0008");
                signBundle.putString("serviceProviderCode", "1001");
                signIntent.putExtras(signBundle);
                operatePosition = position;
                orderTypeCode = getOrderTypeCode();
                orderId = datas.get(operatePosition).getId();
                check(ID_IS_HAS_PERMISSION_OTHER);
                return;
            }

            // All other buttons leave signBundle new and empty, so its tag reads null and a
            // permitted permission reply opens webIntent.
            operatePosition = position;

            webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(operatePosition).getId();

            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("detailType", "1");

            PedingResponseBean.DataBean dataBean = datas.get(position);
            int workStatus = dataBean.getWorkStatus();

            // Main or submit button. Statuses 3, 4 and 5 open the accept page. Status 6 picks a
            // page tag from the order type code, with "others" for unlisted codes. Any other
            // status leaves the bundle unattached.
            if (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_for_submit_results) {
                if (workStatus == 3 || workStatus == 4 || workStatus == 5) {
                    bundle.putString("tag", "acceptOrder");
                    bundle.putString("orderId", datas.get(position).getId());
                    webIntent.putExtras(bundle);
                } else if (workStatus == 6) {
                    // 按工单类型加载对应页面
                    String orderTypeName = datas.get(position).getOrderType();
                    if (TextUtils.equals("0101", orderTypeName)) {
                        bundle.putString("tag", "selfInstall");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("0102", orderTypeName)) {
                        bundle.putString("tag", "selfMaintenance");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("0103", orderTypeName)) {
                        bundle.putString("tag", "selfDismantle");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("0104", orderTypeName)) {
                        bundle.putString("tag", "selfReplacement");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("0301", orderTypeName)) {
                        bundle.putString("tag", "film");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("1404", orderTypeName)) {
                        bundle.putString("tag", "usedCar");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else {
                        bundle.putString("tag", "others");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    }
                }

                // For statuses 3 to 5 the page opens directly, but only if the store and
                // settlement check in CdJumpCheckUtils passes. Status 6 waits for the permission
                // reply under ID_IS_HAS_PERMISSION_OTHER.
                if (workStatus == 3 || workStatus == 4 || workStatus == 5) {
                    String remarkStoreName = dataBean.getCustStoreName();
                    String custSettlementName = dataBean.getCustSettleName();
                    if (CdJumpCheckUtils.tryCanJumpFpJd(remarkStoreName, custSettlementName, getContext()))
                        startActivityForResult(webIntent, ACT_WEB);
                } else if (workStatus == 6) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                }

            } else if (v.getId() == R.id.tv_submain_button) {
                Intent intent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                Bundle bundle1 = new android.os.Bundle();
                // Secondary button. Statuses 3 and 5 prepare the distribute page. Statuses 7, 8,
                // 9, 11 and 12 either start the fee-application screen right away, when the label
                // is "费用申请", or prepare the change-message page.
                if (workStatus == 3 || workStatus == 5) {
                    bundle.putString("tag", "distributeOrder");
                    bundle.putString("orderType", datas.get(position).getOrderType());
                    bundle.putString("orderId", datas.get(position).getId());
                    webIntent.putExtras(bundle);
                } else if (workStatus == 7 || workStatus == 8 || workStatus == 9
                        || workStatus == 11 || workStatus == 12) {
                    if (isSafeTextView && TextUtils.equals(((SafeTextView) v).getText(), "费用申请")) {
                        bundle1.putString("orderInfo", GsonUtil.toJson(datas.get(position)));
                        bundle1.putString("orderId", datas.get(position).getId());
                        bundle1.putString("tag", "1000_0022");
                        bundle1.putString("serviceProviderCode", "1001");
                        intent.putExtras(bundle1);
                        startActivityForResult(intent, ACT_WEB);
                    } else {
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", datas.get(position).getId());
                        bundle.putString("orderType", datas.get(position).getOrderType());
                        webIntent.putExtras(bundle);
                    }
                }

                // Status 12 first goes through checkIsYunXing, which calls check only when the
                // server answers data true. Statuses 7, 8, 9 and 11 go straight to check.
                if (workStatus == 3 || workStatus == 5) {
                    String remarkStoreName = dataBean.getCustStoreName();
                    String custSettlementName = dataBean.getCustSettleName();
                    if (CdJumpCheckUtils.tryCanJumpFpJd(remarkStoreName, custSettlementName, getContext()))
                        startActivityForResult(webIntent, ACT_WEB);
                } else if (workStatus == 7 || workStatus == 8 || workStatus == 9 || workStatus == 11) {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                } else if (workStatus == 12) {
                    checkIsYunXing(ID_IS_HAS_PERMISSION_OTHER);
                }

            } else if (v.getId() == R.id.tv_three_button) {   //异常反馈
                // The feedback page opens directly, with no permission check.
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);

            } else if (v.getId() == R.id.iv_menu) {
                // Only status 6 gets menu entries: recall always, and designate only when the
                // "designate" preference is true. For any other status an empty list is passed to
                // the pop-up.
                List<String> strings = new ArrayList<>();
                if (workStatus == 6) {
                    strings.add("撤回");
                    if (SharePreferenceUtils.getBoolean(getContext(), "designate")) {
                        strings.add("指派");  // 待处理-菜单
                    }
                }
                showMenus(strings, position, v);

            } else if (v.getId() == R.id.ll_didian) {
                // The four address parts are joined as strings, and navigation starts only when
                // the joined text is not empty.
                String customerAddress = dataBean.getProName() + dataBean.getCityName() + dataBean.getAreaName() + dataBean.getInstallAddress();
                if (!TextUtils.isEmpty(customerAddress)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(), customerAddress);
                }
            }
        });

        //监听当前布局可见的item，是否第三个，显示返回顶部按钮
        ivToTop.setOnClickListener(v -> {
            mRecyclerView.smoothScrollToPosition(0);
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // firstVisibleItemPosition actually holds the last completely visible position.
                // For example, when rows 0 to 3 are fully shown it is 3, and the to-top button
                // appears.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int firstVisibleItemPosition = 0;
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    firstVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                }
                if (firstVisibleItemPosition >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });

        // Switches to history mode and reloads from page one. isQueryNewData stays false until
        // onEvent sets it back.
        btnShowAll.setOnClickListener(v -> {
            isQueryNewData = false;
            pageIndex = 1;
            getResponse(false);
        });
    }

    /**
     * Asks the workflow service for the runtime item of orderId and orderTypeCode. The reply
     * arrives in onSuccess under the given id, and that id decides the next step.
     */
    private void check(int what) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("targetEntityId", orderId);
        map.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", map, what);
    }

    /**
     * Adds 1000 to the id so the verification reply can be told apart in onSuccess. For example, 7
     * becomes 1007, and doTryIsShenZhenYx later subtracts 1000 to call check(7).
     */
    private void checkIsYunXing(int what) {
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/MultipleOrder/VerifyQIRejectCanCorrect",
                maps, ID_CHECK_IS_YUN_XING + what);
    }

    private final int ID_CHECK_IS_YUN_XING = 1000;

    private String getOrderTypeCode() {
        // Reads the row at operatePosition. A null or empty order type is passed to OrderTypeUtil
        // as an empty string.
        String orderTypeName = datas.get(operatePosition).getOrderType();
        if (TextUtils.isEmpty(orderTypeName)) {
            orderTypeName = "";
        }
        return OrderTypeUtil.getCode(orderTypeName);
    }

    //网络不好
    public void showNetErrorView() {
        // Shown when the first page cannot be loaded for lack of a connection; the list is hidden
        // behind it.
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    //后台接口报错
    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    /**
     * Called at the start of every successful list reply, so a later success clears an earlier
     * error view.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * @param beans    数据
     * @param position 点击位置
     * @param anchor   锚点
     */
    private void showMenus(List<String> beans, final int position, View anchor) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // The selected label decides the action. Every request or intent reads datas.get(position)
        // when the entry is chosen, not when the menu opens.
        menuPopWindow = new MenuPopWindow(getActivity(), beans, (bean) -> {
            // Set before any branch, so both the recall request and the cancel chain use this
            // row's code.
            orderTypeCode = OrderTypeUtil.getCode(datas.get(position).getOrderType());

            if (TextUtils.equals("撤回", bean)) {
                inputDialogBuilder
                        .addTitle("撤回")
                        .addSubtitle("若确定要撤回重新处理，请填写原因")
                        .addHint("请输入撤回原因")
                        .build(getActivity())
                        .addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                            @Override
                            public void onRightClick(Dialog dialog, String input) {
                                // An empty reason keeps the dialog open and shows a toast.
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                    return;
                                }
                                showProgressDialog();
                                dialog.dismiss();
                                orderId = datas.get(position).getId();
                                Map<String, String> map = new HashMap<>();
                                map.put("workflowItemCode", orderTypeCode);
                                map.put("targetEntityId", orderId);
                                map.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                                map.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                                map.put("remark", input);
                                // On success, ID_CANCEL_TO_PER_STEP reloads the list without
                                // scrolling to the top.
                                httpDao.post("WorkflowRuntime/CancelToPreStep", map, ID_CANCEL_TO_PER_STEP);
                            }
                        }).show();

            } else if (TextUtils.equals("取消接单", bean)) {
                inputDialogBuilder.addTitle("取消接单").addSubtitle("若确定取消接单，请填写原因").addHint("请输入取消接单原因").build(getActivity()).addListener(new DialogListener() {

                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, String input) {
                        if (TextUtils.isEmpty(input)) {
                            ToastUtils.showToasts("请输入取消接单原因");
                        } else {

                            // The cancel chain runs in three steps: a lock check, then
                            // GetRuntimeItem, then Audit. The reason is kept in the field because
                            // Audit is built two replies later.
                            PendingAreaFragment_backup.this.input = input;
                            dialog.dismiss();

                            orderId = datas.get(position).getId();

                            showProgressDialog();
                            Map<String, String> map = new HashMap<>();
                            map.put("id", orderId);
                            httpDao.get("Order/CheckOverhaulIsLockForApp", map, ID_IS_LOCK);
                        }
                    }
                }).show();

            } else if (TextUtils.equals("异常反馈", bean)) {

                Intent webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);

            } else if (TextUtils.equals("指派", bean)) {

                // Designate uses startActivity, so no result comes back and onActivityResult does
                // not reload the list afterwards.
                Intent webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("tag", "designate");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivity(webIntent);

            }
        });
        menuPopWindow.showAtDropDownRight(anchor);
    }

    /**
     * 工单分区->待处理订单数据列表
     *
     * @param needScroll 一级页面按钮操作后更新待处理列表，不需要滚动屏幕。二级详情页面操作后更新待处理列表，需要滚动屏幕
     */
    private void getResponse(boolean needScroll) {
        // needScroll is stored so that onSuccess knows whether to restore the scroll position
        // after the reply.
        this.needScroll = needScroll;
        // Paging is re-enabled, so a list that earlier reached its end can load more again after
        // this reload.
        listener.setHasMore(true);
        isListLoading = true;
        swipeRefreshLayout.setRefreshing(true);
        // A new bean on each call keeps filters from an earlier event out of this query.
        bean = new PedingBean();

        List<String> orderTypeList = new ArrayList<>();
        if (event != null) {
            Map<String, Object> eventMap = event.getMap();
            // Each text filter missing from the map becomes an empty string. The Integer filters
            // and operatorType stay null.
            String plateorvinNumber = eventMap.get("plateorvinNumber") == null ? "" : (String) eventMap.get("plateorvinNumber");
            String workOrderNo = eventMap.get("workOrderNo") == null ? "" : (String) eventMap.get("workOrderNo");
            String carOwnerName = eventMap.get("carOwnerName") == null ? "" : (String) eventMap.get("carOwnerName");
            String plateNumber = eventMap.get("plateNumber") == null ? "" : (String) eventMap.get("plateNumber");
            String hardwareEncode = eventMap.get("hardwareEncode") == null ? "" : (String) eventMap.get("hardwareEncode");
            String toDoorDateStart = eventMap.get("toDoorDateStart") == null ? "" : (String) eventMap.get("toDoorDateStart");
            String toDoorDateEnd = eventMap.get("toDoorDateEnd") == null ? "" : (String) eventMap.get("toDoorDateEnd");
            String province = eventMap.get("provinceCode") == null ? "" : (String) eventMap.get("provinceCode");
            String city = eventMap.get("cityCode") == null ? "" : (String) eventMap.get("cityCode");
            String area = eventMap.get("areaCode") == null ? "" : (String) eventMap.get("areaCode");
            String customerName = eventMap.get("customerName") == null ? "" : (String) eventMap.get("customerName");
            String storeName = eventMap.get("storeName") == null ? "" : (String) eventMap.get("storeName");
            String accountUnit = eventMap.get("accountUnit") == null ? "" : (String) eventMap.get("accountUnit");
            String contact = eventMap.get("contact") == null ? "" : (String) eventMap.get("contact");
            String abnormal = eventMap.get("abnormal") == null ? "" : (String) eventMap.get("abnormal");
            Integer isBatch = (Integer) eventMap.get("isBatch");
            Integer sortType = (Integer) eventMap.get("sortType");
            Integer dateTypes = (Integer) eventMap.get("dateTypes");
            String operatorType = (String) eventMap.get("operatorType");

            Object objectArrayList = eventMap.get("typeList");
            if (objectArrayList == null) {
                orderTypeList = new ArrayList<>();
            } else {
                orderTypeList = (List<String>) objectArrayList;
            }

            List<Integer> appointStatus = new ArrayList<>();
            // The abnormal label selects appointment statuses: the three recognised labels give
            // [-1, -2], [1] and [2], and any other value gives an empty list.
            if (TextUtils.equals("请求关闭", abnormal)) { //都包括取消和终止
                appointStatus.add(-1);
                appointStatus.add(-2);
            } else if (TextUtils.equals("改约", abnormal)) {
                appointStatus.add(1);
            } else if (TextUtils.equals("等通知", abnormal)) {
                appointStatus.add(2);
            }

            bean.setPlateorvinNumber(plateorvinNumber);
            bean.setAppCode(workOrderNo);
            bean.setUserName(carOwnerName);
            bean.setPlateNumber(plateNumber);
            bean.setMaterialNo(hardwareEncode);
            bean.setInstallTimeMin(toDoorDateStart);
            bean.setInstallTimeMax(toDoorDateEnd);
            bean.setProCode(province);
            bean.setCityCode(city);
            bean.setAreaCode(area);
            bean.setCustomerName(customerName);
            bean.setCustStoreName(storeName);
            bean.setCustSettleName(accountUnit);
            bean.setLinkMan(contact);
            bean.setAppointStatus(appointStatus);
            bean.setOrderTypeList(orderTypeList);
            bean.setIfBatchOrder(isBatch);
            bean.setTimeSort(sortType);
            bean.setOperatorType(operatorType);
            if (dateTypes != null) {
                // Only a present dateTypes value is sent, wrapped as a one-element list.
                bean.setDateTypes(new ArrayList<Integer>() {{
                    add(dateTypes);
                }});
            }
        }

        PedingBean.PagingBean p = new PedingBean.PagingBean();
        p.setNoCount(true);
        p.setPageIndex(pageIndex);

        // A scroll-restoring reload asks for a first page large enough to contain operatePosition.
        // For example, position 14 gives pageSize 15, and any position below 10 gives 10. The
        // enlarged size stays in force for later pages until another such reload.
        if (needScroll) {
            if (operatePosition < 10) {
                pageSize = 10;
            } else {
                pageSize = operatePosition + 1;
            }
        }

        bean.setWorkStatusList(map.get(applyStatus));
        // For pages 2 and later, the tag from the previous reply's first row is sent back
        // unchanged.
        if (pageIndex == 1){
            tag = null;
        }
        bean.setTag(tag);  //首页请求时清空上一次的tag标记
        p.setPageSize(pageSize);
        bean.setWorkStatusList(map.get(applyStatus));
        bean.setPaging(p);

        //按时间排序
        int sp = SharePreferenceUtils.getInt(mContext, "cdSortType", -1);
        if (sp > 0) {
            bean.setTimeSort(sp);
        }

        // Current-data mode removes the history header, and history mode adds it with "1". Both
        // modes post to the same endpoint under ID_PEDING_IST.
        if (isQueryNewData) {
            httpDao.removeHistoryHead().post("Order/GetAreaOrderList", bean, ID_PEDING_IST);
        } else {
            httpDao.addHistoryHead("1").post("Order/GetAreaOrderList", bean, ID_PEDING_IST);
        }
        setColor(orderTypeList);
    }

    /**
     * Updates the host's filter highlights. The order-type highlight is lit when typeList is not
     * empty. The advanced highlight is lit when any other condition is set: the order types and
     * plate/VIN are cleared for the isConditionsEmpty test and then put back.
     */
    private void setColor(List<String> objectArrayList) {
        AreaNotCompletedActivity atc = (AreaNotCompletedActivity) getActivity();
        if (event == null)
            return;
        Map<String, Object> args = event.getMap();
        if (args == null) {
            atc.setOrderTypeColor(false);
            atc.setAdvancedScreenColor(false);
            return;
        }

        Object objectArrayList2 = args.get("typeList");
        String plateorvinNumber2 = (String) args.get("plateorvinNumber");
        if (objectArrayList2 == null || ((List<String>) objectArrayList2).isEmpty()) {
            atc.setOrderTypeColor(false);
        } else {
            atc.setOrderTypeColor(true);
        }

        /*非工单号工单类型 设定对应的值为空*/
        //如果非这两个字段 其余条件均为默认的 就不用显示点亮 所以这里将其置空
        bean.setOrderTypeList(null);
        bean.setPlateorvinNumber(null);
        if (bean.isConditionsEmpty()) {
            atc.setAdvancedScreenColor(false);
        } else {
            atc.setAdvancedScreenColor(true);
        }
        bean.setOrderTypeList(objectArrayList);
        bean.setPlateorvinNumber(plateorvinNumber2);
    }

    @Override
    public void onSuccess(String response, int id) {

        LogUtil.i("response:" + response);
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);

        if (ID_PEDING_IST == id) {
            hideErrorView();
            // After each list reply, the home badge counts are queried again.
            HomeRedPointUtil.query(getActivity());

            isListLoading = false;
            PedingResponseBean entity = JsonUtils.json2Class(response, PedingResponseBean.class);

            // Null or empty data on page 1 shows the empty view. On any page it stops paging and
            // adds the footer, at most once.
            if (entity == null || entity.getData() == null || entity.getData().isEmpty()) {

                if (pageIndex == 1) {
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0)
                    adapter.addFootView(footView);
                return;
            }
            llNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            if (pageIndex == 1) {
                datas.clear();
            }
            // The first row's tag is kept and sent with the next page request.
            if (!entity.getData().isEmpty() && entity.getData().get(0) != null) {
                tag = entity.getData().get(0).getTag();
            }

            datas.addAll(entity.getData());

            // Fewer rows than pageSize marks the last page; for example, 7 rows with pageSize 10
            // stops paging. A full page removes the footer so that loading can continue.
            if (entity.getData().size() < pageSize) {
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0)
                    adapter.addFootView(footView);
            } else {
                if (adapter.getFootersCount() > 0)
                    adapter.removeFootView(0);
            }
            // Jump to the top only when the host asks for it. onLoadMore and the action replies
            // clear that request so the list stays in place.
            if (parentActivity != null && parentActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }

            //详情页返回后跳到已经操作过的位置
            if (needScroll) {
                needScroll = false;
                // needScroll is used once. A position beyond the loaded rows scrolls to the last
                // row instead.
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
            getResponse(false);  // 一级页面按钮操作， 不需要滚动屏幕

        } else if (ID_IS_LOCK == id) {

            // The lock-check reply is compared as plain text. Only "true" continues to the
            // permission lookup.
            if (TextUtils.equals("true", response)) {

                Map<String, String> maps = new HashMap<>();  //取消接单
                maps.put("targetEntityId", orderId);
                maps.put("workflowItemCode", orderTypeCode);
                httpDao.get("WorkflowRuntime/GetRuntimeItem", maps, ID_IS_HAS_PERMISSION_CANCEL);

            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            }

        } else if (ID_IS_HAS_PERMISSION_CANCEL == id || id == ID_IS_HAS_PERMISSION_OTHER) {

            // Permission replies for both the cancel chain and the button flows arrive here.
            // isIsAllowUserAuit decides whether the flow goes on.
            IsHasPermissionBeanRtn entity = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);

            if (entity.isIsAllowUserAuit()) {

                // For button flows, the intent prepared at click time is launched, chosen by
                // whether signBundle has a tag.
                if (ID_IS_HAS_PERMISSION_OTHER == id) {
                    dismissProgressDialog();

                    if (signBundle.getString("tag") == null) {
                        startActivityForResult(webIntent, ACT_WEB);

                    } else {
                        startActivityForResult(signIntent, ACT_WEB);
                    }

                } else {
                    // The cancel audit sends the current actor, the current step and the remark.
                    // statusCode comes from the first DECLINED handling status and is left out
                    // when there is none.
                    Map<String, String> maps = new HashMap<>();//取消接单的状态
                    maps.put("workflowItemCode", orderTypeCode);
                    maps.put("targetEntityId", orderId);
                    maps.put("runtimeActorId", entity.getCurrentActor().getId());
                    maps.put("originName", entity.getCurrentActor().getOriginName());
                    maps.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));

                    /*给取消接单设定对应的状态code*/
                    if (entity.getHandlingStatuses() != null && !entity.getHandlingStatuses().isEmpty()) {
                        for (IsHasPermissionBeanRtn.HandlingStatusesBean mBean : entity.getHandlingStatuses()) {
                            if (TextUtils.equals(mBean.getHandlingStatusType(), "DECLINED")) {
                                maps.put("statusCode", mBean.getCode());
                                break;
                            }
                        }
                    }

                    maps.put("remark", input);
                    maps.put("stepNodeCode", entity.getCurrentStep().getWorkflowNodeCode());
                    httpDao.post("WorkflowRuntime/Audit", maps, ID_AUDIT);
                }

            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }

        } else if (ID_AUDIT == id) {
            ToastUtils.showToasts("取消接单成功");
            if (parentActivity != null) {
                parentActivity.setNeedRefreshFromTop(false);
            }
            getResponse(false);  // 一级页面按钮操作， 不需要滚动屏幕

        } else if (ID_CHECK_IS_YUN_XING + ID_IS_HAS_PERMISSION_OTHER == id) {
            // The reply to the verification started by checkIsYunXing for a status 12 row.
            doTryIsShenZhenYx(id, response);
        }
    }

    /**
     * An empty response, an unparsable body or a missing data key each show the same toast. data
     * true goes on to check(id - 1000), and data false shows a toast instead of opening anything.
     */
    private void doTryIsShenZhenYx(int id, String response) {
        if(TextUtils.isEmpty(response)){
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Map resultMap = GsonUtil.jsonToMaps(response);
        if(resultMap==null){
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }

        if(!resultMap.containsKey("data")){
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        boolean isCanJump = (Boolean) resultMap.get("data");
        if(isCanJump){
            check(id-1000);
        }else{
            ToastUtils.showToasts("该工单照片审核不合格，需前往白龙马助手重新提交!");
        }
    }

    //无数据
    private void showNoData() {
        // The image and text depend on whether bean has any filter conditions and on the query
        // mode. The history button is offered only while current data is being queried.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaMessageEvent event) {
        this.event = event;
        pageIndex = 1;
        isQueryNewData = true;
        getResponse(false);
    }

    @Override
    public void onErr(String err, int id) {
        // Only list failures change the view. Failures of the other requests go straight to
        // super.onErr.
        swipeRefreshLayout.setRefreshing(false);
        if (id == ID_PEDING_IST) {
            isListLoading = false;
            if (pageIndex == 1) {
                if (!NetUtil.isNetworkConnected())//网络禁止使用
                    showNetErrorView();
                else {
                    // This server message shows the empty view instead of the error view and
                    // returns without calling super.onErr.
                    if (err.contains("获取用户区域信息失败")) {
                        dismissProgressDialog();
                        showNoData();
                        return;
                    } else {
                        showDataErrorView();
                    }
                }
            } else {
                // A failed later page rolls pageIndex back, so the next load-more asks for the
                // same page again.
                pageIndex--;
            }
        }
        super.onErr(err, id);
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

    /*下拉刷新*/
    private void onRefresh() {
        // A full reload from page 1 with paging re-enabled. The scroll-to-top flag is left as it
        // is.
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /*上拉加载 */
    private void onLoadMore() { if (isListLoading) return;

        // Appended pages must not reset the scroll position, so the host's scroll-to-top request
        // is cleared first.
        if (parentActivity != null) parentActivity.setNeedRefreshFromTop(false);

        pageIndex++;
        getResponse(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ACT_WEB) {
                pageIndex = 1;
                needScroll = true;
                listener.setHasMore(true);
                isListLoading = true;
                showProgressDialog();
                getResponse(true);
            }
        }
    }
}
