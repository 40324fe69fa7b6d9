/*
 * Shows one tab of a paged list of pending work orders and routes each order's buttons to detail,
 * acceptance, assignment, change or cancellation screens. Every list load goes through
 * getResponse, which builds a PedingBean from the tab's status set, any filter event and the
 * cached sort order, then posts it. Each network call carries a request id, and onSuccess and
 * onErr branch on that id. Button handlers first set operatePosition, orderId, orderTypeCode and
 * an intent, then send a permission query whose successful reply opens that intent. Returning from
 * a detail screen with RESULT_OK reloads page 1 and scrolls back to the row that was clicked.
 */
package com.altetro.onecar.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.PedingAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.IsOrderLockBeanRtn;
import com.altetro.onecar.bean.PedingBean;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.bean.event.CdTodoEvent;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CdJumpCheckUtils;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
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

public class PendingFragment extends BaseFragment {

    /**
     * Shown or hidden by the scroll listener registered in init, depending on how far down the
     * list is scrolled.
     */
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;
    /**
     * Read from the "applyStatus" argument in init. It stays 0 when the arguments lack it, so the
     * tab then queries the status set {6} from map.
     */
    private int applyStatus;//tab 序号，作为 map 的 key
    /**
     * Set by item and button clicks before any request is sent. getOrderTypeCode indexes datas
     * with it, so it must already hold a valid position there. onSuccess also uses it to restore
     * the scroll position after a reload triggered by a returning screen.
     */
    private int operatePosition = -1;//记录点击的item
    /**
     * Request ids handed to httpDao and echoed back as the second argument of onSuccess and onErr,
     * which branch on them. They must stay distinct from one another and from 1000 plus
     * ID_IS_HAS_PERMISSION_OTHER.
     */
    private final int ID_PEDING_IST = 1;
    private final int ID_CANCEL_TO_PER_STEP = 2;
    private final int ID_IS_LOCK = 3;
    private final int ID_IS_HAS_PERMISSION_CANCEL = 4;
    private final int ID_AUDIT = 5;
    /**
     * Request code for every startActivityForResult call here. onActivityResult reloads the list
     * only for this code together with RESULT_OK.
     */
    private final int ACT_WEB = 6;
    private final int ID_IS_HAS_PERMISSION_OTHER = 7;
    private final int IS_IS_HAS_PERMISSION_SIGN = 8;
    /**
     * Offset that checkIsYunXing adds to its follow-up id, giving 1007 for
     * ID_IS_HAS_PERMISSION_OTHER. doTryIsShenZhenYx subtracts it again to recover 7.
     */
    private final int ID_CHECK_IS_YUN_XING = 1000;
    /**
     * Backing list shared with the adapter. onSuccess clears it on page 1 and appends later pages,
     * and every click handler indexes into it by adapter position.
     */
    private List<PedingResponseBean.DataBean> datas = new ArrayList<>();
    private PedingAdapter adapter;
    /**
     * One-based page number. onLoadMore increments it; onRefresh, onEvent, onActivityResult and
     * the visibility hint reset it to 1; onErr steps it back after a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Also decides the last page, because a response with fewer items than pageSize ends paging.
     * getResponse(true) can raise it to cover operatePosition, and the field keeps that value for
     * later loads.
     */
    private int pageSize = 10;
    private String tabTitle;//tab 标题
    /**
     * Set when a list request starts and cleared when it succeeds or fails. While it is true,
     * onLoadMore ignores scroll triggers so the same page is not requested twice.
     */
    private boolean isListLoading = false;//列表是否正在加载数据
    private String orderTypeCode;
    private boolean isFragmentShow;//当前fragment是否切换显示
    private boolean isViewAdded;//View 是不是已经被添加到显示列表中
    /**
     * Filled in onCreateView. For example, applyStatus 1 sends work statuses [3, 4, 5] to the
     * server, and applyStatus 3 sends all seven.
     */
    private Map<Integer, int[]> map = new HashMap<>();//key 是tab序号 value是对应的工单状态
    /**
     * Request body of the latest list load. showNoData and setColor read its conditions after
     * getResponse has built it.
     */
    private PedingBean bean;
    private MenuPopWindow menuPopWindow;
    private ElectTodoActivity electTodoActivity;//父activity
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Stays null until the activity holds a non-empty filter map or an EventBus event arrives.
     * While it is null, getResponse sends only the status set, the cached sort and the paging
     * data.
     */
    private CdTodoEvent event;//筛选的各种条件
    private RecyclerViewScrollListener listener;//上拉加载监听
    private View footView;
    /**
     * Set by getResponse and cleared by onSuccess after it scrolls, so only the reload started
     * from onActivityResult restores the row position.
     */
    private boolean needScroll;// 刷新是否保持原位置

    //分页请求时回传的tag，取自返回数据的第一条
    private String tag = null;
    /**
     * Filled by the button handler but launched only after the permission reply arrives, so the
     * extras set at click time are the ones delivered.
     */
    private Intent webIntent;
    /**
     * Both are rebuilt on every button click. Only the "到达" path puts a "tag" extra into
     * signBundle, and onSuccess uses that to choose signIntent over webIntent.
     */
    Intent signIntent;
    Bundle signBundle;
    private View errorLayout;
    private ImageView ivErrorImage;//异常页面的ImageView
    private TextView tvErrorDesc;//异常页面的文字描述TextView
    private TextView tvReload;//异常页面的重新加载按钮TextView

    private ImageView ivEmpty;
    private TextView tvEmptyMsg;
    private String orderId;
    /**
     * Holds the cancellation reason between the dialog's confirm click and the Audit request. That
     * request sends it as remark two network round trips later.
     */
    private String input;

    /**
     * Each time the tab becomes visible, reloads page 1 and refreshes the red-point badge. This
     * happens only after onCreateView has set isViewAdded; earlier calls just record visibility,
     * which onEvent later checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        if (isViewAdded && isVisibleToUser) {
            if (electTodoActivity != null) {
                // Asks the activity to scroll to the top after the next successful load; onSuccess
                // reads this flag.
                electTodoActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);

            HomeRedPointUtil.query(getAct());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber is registered twice. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_peding, container, "xx");
        // Unchecked cast, so a host of any other type fails with ClassCastException here.
        electTodoActivity = (ElectTodoActivity) getActivity();

        // Inflated once and reused as the list footer. onSuccess adds it when no more pages remain
        // and removes it when a full page arrives.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        map.put(0, new int[]{6});
        map.put(1, new int[]{3, 4, 5});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 4, 5, 6, 7, 8, 12});

        // init already calls getResponse(false), which sets isListLoading, so on first creation
        // the guarded call below is skipped. isViewAdded is set only after init, so the visibility
        // hint cannot reload before the views are wired.
        init(view);
        isViewAdded = true;
        if(!isListLoading)
        getResponse(false);
        // When offline, the error view replaces the list right after the request is sent. A later
        // page-1 failure in onErr shows the same view.
        if(!NetUtil.isNetworkConnected()){
            showNetErrorView();
        }
    }

    private void init(final View view) {

        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // Retries with a page-1 refresh. A successful list reply hides the error layout again
        // through hideErrorView.
        tvReload.setOnClickListener(view1 -> {
            onRefresh();
        });

        Bundle arg = getArguments();
        if (arg != null) {
            applyStatus = arg.getInt("applyStatus");
            tabTitle = arg.getString("tabTitle");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);

        LogUtil.i("applyStatus : " + applyStatus);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // The adapter holds the same datas list, so changes made in onSuccess take effect after
        // notifyDataSetChanged.
        adapter = new PedingAdapter(getActivity(), datas, R.layout.item_peding_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Calls onLoadMore near the list end. getResponse re-enables it with setHasMore(true), and
        // onSuccess disables it on an empty or short page.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);

        if (electTodoActivity != null) {
            electTodoActivity.setNeedRefreshFromTop(true);
        }

        // Seeds event from filters the activity already holds, so a tab created after the user
        // filtered still applies them. An empty map leaves event unchanged.
        FragmentActivity activity = getActivity();
        if (activity instanceof ElectTodoActivity) {
            Map<String, Object> map = ((ElectTodoActivity) activity).getMap();

            if (map.size() > 0) {
                if (event == null) {
                    event = new CdTodoEvent(map);
                } else {
                    event.setMap(map);
                }
            }
        }
        getResponse(false);

        //长按复制
        adapter.setOnLongItemClickListener((view1, position) -> {
            PedingResponseBean.DataBean item = datas.get(position);
            getClipboardInfo(item);
            return true;
        });

        //跳转到详情页面
        adapter.setOnItemClickListener((holder, position) -> {
            // Ignores rapid repeat taps so only one detail screen opens. It is launched for result
            // so a RESULT_OK return reloads and scrolls back to this row.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;//记录哪个item被点击了
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(position).getOrderType());
            bundle.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });


        adapter.setOnBtnClickListener((view1, position) -> {
            //按钮点击
            if (CommonUtil.isSameViewFastClick(view1)) {
                return;
            }
            signIntent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
            signBundle = new Bundle();

            //到达按钮用CommonWebOrderDetailActivity打开
            if (view1 instanceof SafeTextView
                    && TextUtils.equals(((SafeTextView) view1).getText().toString(), "到达")) {
                signBundle.putString("orderInfo", GsonUtil.toJson(datas.get(position)));
                signBundle.putString("orderId", datas.get(position).getId());
                signBundle.putString("tag", "1000_0008");
                signBundle.putString("serviceProviderCode", "1001");
                signIntent.putExtras(signBundle);

                // Still goes through the permission query. onSuccess opens signIntent because this
                // bundle now has a tag.
                operatePosition = position;
                orderTypeCode = getOrderTypeCode();
                orderId = datas.get(position).getId();
                check(ID_IS_HAS_PERMISSION_OTHER);

            } else {
                operatePosition = position;
                webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);

                orderTypeCode = getOrderTypeCode();
                orderId = datas.get(position).getId();

                Bundle bundle = new Bundle();
                PedingResponseBean.DataBean data = datas.get(position);
                int workStatus = data.getWorkStatus();//待处理订单的 进度状态
                // Main and submit-results buttons share this branch. Their extras depend on
                // workStatus and, for status 6, on the order type code; unlisted type codes fall
                // back to "others".
                if (view1.getId() == R.id.tv_main_button || view1.getId() == R.id.tv_for_submit_results) {
                    if (workStatus == 3 || workStatus == 4 || workStatus == 5) {
                        bundle.putString("tag", "acceptOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (workStatus == 6) {
                        String orderType = datas.get(position).getOrderType();

                        if (TextUtils.equals("0101", orderType)) {
                            //安装
                            bundle.putString("tag", "selfInstall");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0102", orderType)) {
                            //检修
                            bundle.putString("tag", "selfMaintenance");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);

                        } else if (TextUtils.equals("0103", orderType)) {
                            //拆除
                            bundle.putString("tag", "selfDismantle");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);

                        } else if (TextUtils.equals("0104", orderType)) {
                            //更换
                            bundle.putString("tag", "selfReplacement");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);

                        } else if (TextUtils.equals("0301", orderType)) {
                            bundle.putString("tag", "film");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("1404", orderType)) {
                            //二手车
                            bundle.putString("tag", "usedCar");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else {
                            //通用
                            bundle.putString("tag", "others");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        }
                    }
                    //校验权限后再跳转
                    if (workStatus == 3 || workStatus == 4 || workStatus == 5) {
                        if (CdJumpCheckUtils.tryCanJumpFpJd(data.getCustStoreName(), data.getCustSettleName(), getContext())) {
                            check(ID_IS_HAS_PERMISSION_OTHER);
                        }
                    } else {
                        check(ID_IS_HAS_PERMISSION_OTHER);
                    }
                } else if (view1.getId() == R.id.tv_submain_button) {
                    // Statuses 3 and 5 open the distribute screen, and 7, 8, 9, 11 and 12 open the
                    // change screen. Both carry the order type as well as the id.
                    if (workStatus == 3 || workStatus == 5) {
                        //分配
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderType", datas.get(position).getOrderType());
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (workStatus == 7 || workStatus == 8 || workStatus == 9 || workStatus == 11 || workStatus == 12) {
                        //改约
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", datas.get(position).getId());
                        bundle.putString("orderType", datas.get(position).getOrderType());
                        webIntent.putExtras(bundle);
                    }
                    // Status 12 first calls checkIsYunXing. doTryIsShenZhenYx then decides from
                    // its reply whether the permission query runs.
                    if (workStatus == 12) {
                        //先校验是否允许更正，通过后再校验权限
                        checkIsYunXing(ID_IS_HAS_PERMISSION_OTHER);
                    } else {
                        if (workStatus == 3 || workStatus == 5) {
                            if (CdJumpCheckUtils.tryCanJumpFpJd(data.getCustStoreName(), data.getCustSettleName(), getContext())) {
                                check(ID_IS_HAS_PERMISSION_OTHER);
                            }
                        } else {
                            check(ID_IS_HAS_PERMISSION_OTHER);
                        }
                    }

                } else if (view1.getId() == R.id.tv_three_button) {
                    //异常反馈
                    bundle.putBoolean("isShowMenu", true);
                    bundle.putString("tag", "abnormal");
                    bundle.putString("orderType", datas.get(position).getOrderType());
                    bundle.putString("orderId", datas.get(position).getId());
                    webIntent.putExtras(bundle);
                    // Opened directly, without the permission query.
                    startActivityForResult(webIntent, ACT_WEB);//异常反馈单需要刷新列表
                } else if (view1.getId() == R.id.iv_menu) {
                    // Menu entries are offered only for status 6, and "指派" also needs the
                    // "designate" preference to be true. For any other status an empty list is
                    // passed.
                    List<String> menus = new ArrayList<>();
                    if (workStatus == 6) {
                        menus.add("取消接单");
                        if (SharePreferenceUtils.getBoolean(getContext(), "designate")) menus.add("指派");
                    }
                    showMenus(menus, position, view1);
                } else if (view1.getId() == R.id.ll_didian) {
                    // Joins province, city, area and street address into one string and starts
                    // navigation when that string is non-empty.
                    String address = data.getProName() + data.getCityName() + data.getAreaName() + data.getInstallAddress();
                    if (!TextUtils.isEmpty(address)) NavigationUtils.getInstance().startNavigation(getActivity(), address);

                }

            }
        });
        ivToTop.setOnClickListener(v -> {
            mRecyclerView.smoothScrollToPosition(0);
        });
        // A second scroll listener, separate from the load-more one, that toggles the back-to-top
        // button when scrolling settles. For example, a last fully visible position of 3 (the
        // fourth row) shows it, and -1, when no row is fully visible, hides it.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();

                }
                if (lastVisibleItemPosition >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }

            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
    }
    /**
     * The three methods swap between the error layout and the list. hideErrorView runs at the
     * start of every successful list reply.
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

    private void showMenus(List<String> menus, int position, View view1) {
        // A new popup is built on every call, so its entries always match the menus list passed
        // for this row.
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        // The callback receives the chosen label as v, and each branch matches it by exact text.
        menuPopWindow = new MenuPopWindow(getActivity(), menus, v -> {
            if (TextUtils.equals("撤回", v)) {

                inputDialogBuilder.addTitle("撤回")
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

            } else if (TextUtils.equals("取消接单", v)) {

                inputDialogBuilder.addTitle("取消接单")
                        .addSubtitle("若确定取消接单，请填写原因")
                        .addHint("请输入取消接单原因")
                        .build(getActivity())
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
                                // Starts the cancellation chain, with each later step sent from
                                // onSuccess: the lock query (ID_IS_LOCK), then the permission
                                // query (ID_IS_HAS_PERMISSION_CANCEL), then Audit (ID_AUDIT).
                                // orderId was set by the button click that opened this menu.
                                PendingFragment.this.input = input;
                                dialog.dismiss();
                                showProgressDialog();
                                Map<String, String> map = new HashMap<>();
                                map.put("id", orderId);
                                httpDao.get("Order/CheckOverhaulIsLockForApp", map, ID_IS_LOCK);
                            }
                        })
                        .show();

            } else if (TextUtils.equals("异常反馈", v)) {
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);//异常反馈单需要刷新列表
            } else if (TextUtils.equals("指派", v)) {
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "designate");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                // Started without a result callback, so returning from the assignment screen does
                // not reload the list.
                startActivity(intent);
            }
        });
        menuPopWindow.showAtDropDownRight(view1);
    }

    /**
     * Depends on operatePosition already pointing at the clicked row. A null order type becomes an
     * empty string before OrderTypeUtil maps it to a workflow code.
     */
    private String getOrderTypeCode() {
        String orderType = datas.get(operatePosition).getOrderType();
        if (orderType == null) {
            orderType = "";
        }
        return OrderTypeUtil.getCode(orderType);
    }

    /**
     * Builds and posts one list request. It marks loading, shows the refresh spinner and
     * re-enables load-more before the reply, which arrives in onSuccess or onErr under
     * ID_PEDING_IST.
     */
    private void getResponse(final boolean needScroll) {
        listener.setHasMore(true);
        isListLoading = true;
        this.needScroll = needScroll;

        swipeRefreshLayout.setRefreshing(true);
        bean = new PedingBean();
        List<String> typeList = new ArrayList<>();//订单类型筛选
        if (event != null) {//代表有高级筛选条件
            Map<String, Object> map = event.getMap();
            // Each string filter falls back to an empty string when missing. The Integer filters
            // isBatch, sortType and dateTypes stay null when absent.
            String plateorvinNumber = (String) (map.get("plateorvinNumber") == null ? "" : map.get("plateorvinNumber"));
            String appCode = (String) (map.get("workOrderNo") == null ? "" : map.get("workOrderNo"));
            String userName = (String) (map.get("carOwnerName") == null ? "" : map.get("carOwnerName"));
            String plateNumber = (String) (map.get("plateNumber") == null ? "" : map.get("plateNumber"));
            String materialNo = (String) (map.get("hardwareEncode") == null ? "" : map.get("hardwareEncode"));
            String installTimeMin = (String) (map.get("toDoorDateStart") == null ? "" : map.get("toDoorDateStart"));
            String installTimeMax = (String) (map.get("toDoorDateEnd") == null ? "" : map.get("toDoorDateEnd"));
            String provinceCode = (String) (map.get("provinceCode") == null ? "" : map.get("provinceCode"));
            String cityCode = (String) (map.get("cityCode") == null ? "" : map.get("cityCode"));
            String areaCode = (String) (map.get("areaCode") == null ? "" : map.get("areaCode"));
            //客户名称
            String customerName = (String) (map.get("customerName") == null ? "" : map.get("customerName"));
            //门店名称
            String custStoreName = (String) (map.get("storeName") == null ? "" : map.get("storeName"));
            //结算单位
            String custSettleName = (String) (map.get("accountUnit") == null ? "" : map.get("accountUnit"));
            //联系人
            String linkMan = (String) (map.get("contact") == null ? "" : map.get("contact"));
            //异常筛选
            String abnormal = (String) (map.get("abnormal") == null ? "" : map.get("abnormal"));
            //是否是批量
            Integer isBatch = (Integer) map.get("isBatch");
            //时间排序
            Integer sortType = (Integer) map.get("sortType");
            //日期筛选
            Integer dateTimes = (Integer) map.get("dateTypes");
            //订单筛选
            if (map.get("typeList") != null) typeList = (List<String>) map.get("typeList");
            //异常筛选对应的预约状态
            List<Integer> appointStatus = new ArrayList<>();
            // Converts the abnormal label into appointment status codes; any other label leaves
            // the list empty.
            if (TextUtils.equals("请求关闭", abnormal)) {
                appointStatus.add(-1);
                appointStatus.add(-2);
            } else if (TextUtils.equals("改约", abnormal)) {
                appointStatus.add(1);
            } else if (TextUtils.equals("等通知", abnormal)) {
                appointStatus.add(2);
            }


            bean.setPlateorvinNumber(plateorvinNumber);
            bean.setAppCode(appCode);
            bean.setUserName(userName);
            bean.setPlateNumber(plateNumber);
            bean.setMaterialNo(materialNo);
            //预约安装时间
            bean.setInstallTimeMin(installTimeMin);
            bean.setInstallTimeMax(installTimeMax);
            bean.setProCode(provinceCode);
            bean.setCityCode(cityCode);
            bean.setAreaCode(areaCode);
            bean.setCustomerName(customerName);
            bean.setCustStoreName(custStoreName);
            bean.setCustSettleName(custSettleName);
            bean.setLinkMan(linkMan);
            bean.setAppointStatus(appointStatus);
            bean.setOrderTypeList(typeList);
            //是否是批量
            bean.setIfBatchOrder(isBatch);
            //时间排序
            bean.setTimeSort(sortType);
            // Wraps the single chosen date type in a one-element list, since the bean takes a
            // list.
            if (dateTimes != null) {
                Integer finalDate = dateTimes;
                bean.setDateTypes(new ArrayList<Integer>() {
                    {
                        add(finalDate);
                    }
                });
            }
        }
        /**
         * 缓存的排序方式优先
         */

        int sortTypeTemp = SharePreferenceUtils.getInt(mContext, "cdSortType", -1);
        // A stored sort of 1 or more overrides the event's sortType. The default of -1, and 0,
        // keep the event's value.
        if (sortTypeTemp > 0) {
            bean.setTimeSort(sortTypeTemp);
        }

        // Keys 0 to 3 exist in map, so another applyStatus would send a null status list.
        bean.setWorkStatusList(map.get(applyStatus));

        if (pageIndex == 1) {
            tag = null;//第一页不带tag
        }
        bean.setTag(tag);

        bean.setDoneType(0);
        //分页
        PedingBean.PagingBean pagingBean = new PedingBean.PagingBean();
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);
        // Enlarges the first page so it reaches the clicked row. For example, operatePosition 4
        // keeps 10, and operatePosition 23 gives 24, so row 23 is in the reply.
        if (needScroll) {
            //保证支持跳转到第几个
            pageSize = operatePosition < 10 ? 10 : operatePosition + 1;
        }
        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);
        httpDao.post("Order/GetCurrentUserOrder", bean, ID_PEDING_IST);
        // Runs after the post, so the reset-and-restore inside setColor leaves the bean's filters
        // as they were sent.
        setColor(typeList);
    }

    /**
     * 设置筛选按钮的文字颜色
     */
    private void setColor(List<String> typeList) {
        // Does nothing while event is null, so the filter buttons keep their current colours.
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                electTodoActivity.setOrderTypeColor(false);
                electTodoActivity.setAdvancedScreenColor(false);
            } else {
                Object obj = map.get("typeList");
                String plateorvinNumber = (String) map.get("plateorvinNumber");
                if (obj != null && !((List<String>) obj).isEmpty()) {
                    electTodoActivity.setOrderTypeColor(true);
                } else {
                    electTodoActivity.setOrderTypeColor(false);
                }
                // Clears order type and plate number for the duration of isConditionsEmpty, so
                // only the other filters light the advanced-filter button. The next two lines put
                // them back.
                bean.setOrderTypeList(null);
                bean.setPlateorvinNumber(null);

                if (bean.isConditionsEmpty()) {//订单类型和车牌不参与高级筛选的判断
                    electTodoActivity.setAdvancedScreenColor(false);
                } else {
                    electTodoActivity.setAdvancedScreenColor(true);
                }
                bean.setOrderTypeList(typeList);
                bean.setPlateorvinNumber(plateorvinNumber);
            }
        }

    }

    /**
     * Asks for the workflow runtime item of orderId. The id b decides which onSuccess branch
     * handles the answer: 4 continues cancellation, and 7 opens the prepared intent.
     */
    private void check(int b) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("targetEntityId", orderId);
        map.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", map, b);
    }

    /**
     * Sends b + 1000, which is 1007 for ID_IS_HAS_PERMISSION_OTHER, so onSuccess routes the reply
     * to doTryIsShenZhenYx.
     */
    private void checkIsYunXing(int b) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/MultipleOrder/VerifyQIRejectCanCorrect", map, b + 1000);
    }


    @Override
    public void onSuccess(String result, int input) {
        // Progress and spinner stop for every reply. Branches that chain another request show the
        // progress again through check.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == input) {
            hideErrorView();
            isListLoading = false;
            PedingResponseBean response = JsonUtils.json2Class(result, PedingResponseBean.class);
            // An empty page 1 shows the empty state. An empty later page only stops load-more and
            // adds the footer, keeping the rows already shown.
            if (response == null || response.getData() == null || response.getData().isEmpty()) {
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

            if (pageIndex == 1) {
                datas.clear();
            }
            // The first item's tag is sent with the next page request.
            if (!response.getData().isEmpty() && response.getData().get(0) != null)
                tag = response.getData().get(0).getTag();
            datas.addAll(response.getData());


            // Fewer items than pageSize means no more pages. For example, 7 items with pageSize 10
            // stops load-more and shows the footer.
            if (response.getData().size() < pageSize) {
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else {
                if (adapter.getFootersCount() > 0) {
                    adapter.removeFootView(0);
                }
            }
            if (electTodoActivity != null) {
                if (electTodoActivity.isNeedRefreshFromTop()) {
                    if (datas.size() > 0) {
                        mRecyclerView.scrollToPosition(0);
                    }
                }
            }
            // Restores the clicked row, clamped to the last item. For example, operatePosition 15
            // with 12 rows scrolls to row 11.
            if (needScroll) {
                needScroll = false;
                if (operatePosition >= datas.size()) {
                    mRecyclerView.scrollToPosition(datas.size() - 1);
                } else {
                    mRecyclerView.scrollToPosition(operatePosition);
                }
            }

            adapter.notifyDataSetChanged();

        } else if (ID_CANCEL_TO_PER_STEP == input) {
            ToastUtils.showToasts("撤回成功");
            if (electTodoActivity != null) {
                // Keeps the current scroll position for the refresh that follows a recall.
                electTodoActivity.setNeedRefreshFromTop(false);
            }

            onRefresh();
        } else if (ID_IS_LOCK == input) {
            IsOrderLockBeanRtn rtn = JsonUtils.json2Class(result, IsOrderLockBeanRtn.class);
            // Only a reply marked as locked continues to the permission query; otherwise the chain
            // stops with a toast.
            if (!rtn.isIsLock()) {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            } else {
                check(ID_IS_HAS_PERMISSION_CANCEL);
            }
        } else if (ID_IS_HAS_PERMISSION_CANCEL == input || ID_IS_HAS_PERMISSION_OTHER == input) {
            IsHasPermissionBeanRtn rtn = JsonUtils.json2Class(result, IsHasPermissionBeanRtn.class);
            if (rtn.isIsAllowUserAuit()) {
                if (ID_IS_HAS_PERMISSION_OTHER == input) {
                    dismissProgressDialog();
                    // signBundle has a tag only when the arrive button prepared signIntent; every
                    // other button launches webIntent.
                    if (signBundle.getString("tag") == null) {
                        startActivityForResult(webIntent, ACT_WEB);
                    } else {
                        startActivityForResult(signIntent, ACT_WEB);
                    }

                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("workflowItemCode", orderTypeCode);
                    map.put("targetEntityId", orderId);
                    map.put("runtimeActorId", rtn.getCurrentActor().getId());
                    map.put("originName", rtn.getCurrentActor().getOriginName());
                    map.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                    // Uses the code of the first handling status of type "DECLINED". If none
                    // exists, statusCode is left out of the request.
                    if (rtn.getHandlingStatuses() != null && !rtn.getHandlingStatuses().isEmpty()) {
                        for (IsHasPermissionBeanRtn.HandlingStatusesBean bean : rtn.getHandlingStatuses()) {
                            if (TextUtils.equals(bean.getHandlingStatusType(), "DECLINED")) {
                                map.put("statusCode", bean.getCode());
                                break;
                            }
                        }
                    }
                    map.put("remark", this.input);
                    map.put("stepNodeCode", rtn.getCurrentStep().getWorkflowNodeCode());
                    // The reply comes back as ID_AUDIT, which shows success and refreshes page 1
                    // without jumping to the top.
                    httpDao.post("WorkflowRuntime/Audit", map, ID_AUDIT);
                }

            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == input) {
            ToastUtils.showToasts("取消接单成功");
            if (electTodoActivity != null) {
                electTodoActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (input == ID_CHECK_IS_YUN_XING + ID_IS_HAS_PERMISSION_OTHER) {
            doTryIsShenZhenYx(input, result);
        }
    }

    /**
     * Parses the reply to a map and reads its "data" entry. true subtracts the offset to recover
     * the original id and runs the permission query; false blocks the action with a toast.
     */
    private void doTryIsShenZhenYx(int id, String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Map<String, Object> map = GsonUtil.jsonToMaps(result);
        if (map == null) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        if (!map.containsKey("data")) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        boolean isShenZhenYx = (boolean) map.get("data");
        if (isShenZhenYx) {
            check(id - ID_CHECK_IS_YUN_XING);
        } else {
            ToastUtils.showToasts("该工单照片审核不合格，需前往服务助手重新提交!");
        }
    }

    /**
     * Distinguishes an unfiltered empty tab from an empty search. For a filtered search on any tab
     * other than "全部", it also adds a second line with wider spacing.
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
                tvEmptyMsg.setLineSpacing(0, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }
        }

    }

    /**
     * Delivered on the main thread. It always stores the new filters and resets to page 1, but
     * reloads only while this tab is visible; hidden tabs reload when they become visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CdTodoEvent event) {
        this.event = event;

        this.pageIndex = 1;
        if (isFragmentShow) {
            this.getResponse(false);

            HomeRedPointUtil.query(getAct());
        }
    }


    @Override
    public void onErr(String result, int id) {
        // Only a page-1 list failure replaces the list with an error view. The region-info failure
        // instead shows the empty state and returns before the base handler runs.
        if (id == ID_PEDING_IST && pageIndex == 1) {
            if(!NetUtil.isNetworkConnected()){
                showNetErrorView();
            }else {
                if(result.contains("获取用户区域信息失败")){
                    dismissProgressDialog();
                    showNoData();
                    return;
                }else {
                    showDataErrorView();
                }
            }
        }
        if (id == ID_PEDING_IST) {
            isListLoading = false;
            // Steps back a failed later page so the next load-more requests it again. For example,
            // if page 3 fails, pageIndex returns to 2 and the next trigger asks for 3.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
        }
        super.onErr(result, id);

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
     * Shared by pull-to-refresh, the reload button and the chained success replies.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Skipped while a load is in flight. It also stops the reply from jumping back to the top.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }
        if (electTodoActivity != null) {
            electTodoActivity.setNeedRefreshFromTop(false);
        }
        pageIndex += 1;
        getResponse(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a screen started with ACT_WEB reloads the list.
        // getResponse(true) sizes page 1 to reach operatePosition, and onSuccess scrolls back to
        // it.
        if (Activity.RESULT_OK == resultCode && requestCode == ACT_WEB) {
            //返回后刷新列表并保持原位置
            pageIndex = 1;
            listener.setHasMore(true);
            isListLoading = true;
            showProgressDialog();
            getResponse(true);
        }
    }

}
