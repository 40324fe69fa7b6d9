/*
 * Shows one status tab of the current user's work orders as a paged, pull-to-refresh list inside a
 * parent order fragment, and sends row buttons to web detail screens after server checks. Filter
 * conditions come from a CdTodoEvent, either from the event bus or from the parent's map, and
 * getResponse copies them into a PedingBean with the tab's status codes, a page index and a
 * continuation tag from the last page. Every reply arrives in onSuccess or onErr and is handled by
 * its request code. A row action first records operatePosition, orderId and orderTypeCode, which
 * the later asynchronous checks read. Returning RESULT_OK from a detail screen reloads from page 1
 * and scrolls back to the row that was worked on.
 */
package com.altetro.onecar.fragment.home.order;

import android.app.Activity;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.CdOrderAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.IsOrderLockBeanRtn;
import com.altetro.onecar.bean.PedingBean;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.bean.event.CdTodoEvent;
import com.altetro.onecar.bean.event.OrderSelectTypeChangeEvent;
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
import com.altetro.onecar.view.CdTakeOrderPopupWindow;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;
import com.altetro.onecar.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on the event bus in onCreate and unregisters in onDestroy, so filter events are
 * received for the whole fragment lifetime, including while the tab is hidden.
 */
public class CdOrderTodoFragment extends BaseFragment {

    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;
    /**
     * Empty-state image and text, changed by showNoData depending on whether any filter condition
     * is set.
     */
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;

    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;

    private CdOrderAdapter adapter;
    /**
     * Scroll listener that calls onLoadMore near the list end; its hasMore flag is reset to true
     * before each request and cleared when a short or empty page arrives.
     */
    private RecyclerViewScrollListener listener;
    /**
     * Footer row shown once the last page is reached; onSuccess adds it only when the adapter has
     * no footer yet, so it is never added twice.
     */
    private View footView;
    /**
     * Error panel that replaces the list on network or server failure of the first page; its
     * reload button calls onRefresh.
     */
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;

    CdTakeOrderPopupWindow takeOrderPopup;//代办批量接单pop
    private MenuPopWindow menuPopWindow;//item的右边点击弹出的更多操作

    /**
     * Argument that selects the status-code array from map; it stays 0 when no arguments are
     * given, which selects {6}.
     */
    private int applyStatus;
    private String tabTitle;
    /**
     * Set only when the parent fragment is an OrderTodoParentFragment; its refresh-from-top flag
     * decides whether a loaded page scrolls to row 0.
     */
    private OrderTodoParentFragment orderTodoParentFragment;

    /**
     * Request codes count up from 1, so ID_PEDING_IST=1, ID_CANCEL_TO_PER_STEP=2, ID_IS_LOCK=3,
     * ID_IS_HAS_PERMISSION_CANCEL=4, ID_AUDIT=5; onSuccess compares against the literals 3 and 4
     * for the last two.
     */
    private final int ID_PEDING_IST = 1;//获取待办工单列表
    private final int ID_CANCEL_TO_PER_STEP = ID_PEDING_IST + 1;//撤回
    private final int ID_IS_LOCK = ID_CANCEL_TO_PER_STEP + 1;//取消接单-判断是否被锁定
    private final int ID_IS_HAS_PERMISSION_CANCEL = ID_IS_LOCK + 1;//取消接单是否有权限
    private final int ID_AUDIT = ID_IS_HAS_PERMISSION_CANCEL + 1;//取消接单
    /**
     * 列表点击打开详情中的其它操作,如到达/安装提交/异常反馈/维修
     */
    private final int ACT_WEB = ID_AUDIT + 1;
    /**
     * Equals 7, which onSuccess matches as a literal; it is both the request code of the
     * runtime-item check for row actions and the base for the 1007 verification code.
     */
    private final int ID_IS_HAS_PERMISSION_OTHER = ACT_WEB + 1;//其它操作是否有权限 如到达/安装提交/异常反馈
    private final int IS_IS_HAS_PERMISSION_SIGN = ID_IS_HAS_PERMISSION_OTHER + 1;
    /**
     * Added to a request code so one verification reply can carry the follow-up code, e.g. 7 +
     * 1000 = 1007, and doTryIsShenZhenYx subtracts 1000 to get 7 back.
     */
    private final int ID_CHECK_IS_YUN_XING = 1000;//获取是否允许点击，请求码偏移量

    /**
     * Backing list shared with the adapter; it is cleared only when page 1 loads and appended for
     * later pages, so row positions stay valid for operatePosition.
     */
    private List<PedingResponseBean.DataBean> datas = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Page size sent with each request and compared with the returned row count to detect the last
     * page; getResponse can raise it when scrolling back to a far row, and it keeps that value for
     * later requests.
     */
    private  int pageSize=10;
    /**
     * Request built by the latest getResponse; showNoData and setColor read its conditions
     * afterwards, so it must exist before those run.
     */
    private PedingBean bean;
    /**
     * True from the moment a list request is sent until its reply or error; onLoadMore checks it
     * so a second page is not requested while one is in flight.
     */
    private boolean isListLoading = false;
    /**
     * Set from the visibility hint; onEvent reloads only when this is true, and a hidden tab picks
     * up the stored event the next time it becomes visible.
     */
    private boolean isFragmentShow;

    /**
     * Maps each applyStatus key to the workStatus codes sent as the status filter; getResponse
     * reads it with map.get(applyStatus), so a key outside 0–3 sends a null list.
     */
    private Map<Integer, int[]> map = new HashMap<>();
    /**
     * Latest filter conditions; when null, getResponse sends only status, sort, tag and paging.
     */
    private CdTodoEvent event;
    /**
     * One builder is reused for every reason dialog, so each use sets its own title, subtitle and
     * hint before build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();

    private boolean needScroll;//当从编辑页面返回时滚动到操作位置


    /**
     * Becomes true only after init has bound views and built the listener, so setUserVisibleHint
     * does not load before the view exists.
     */
    private boolean isViewAdded = false;
    /**
     * Index of the last row opened or acted on, -1 before any click; getOrderTypeCode, the
     * scroll-back load and the action checks all read it.
     */
    private int operatePosition = -1;

    /**
     * When the tab becomes visible after its view exists, reloads the list and refreshes the
     * parent's red-dot state; the page index is reset to 1 only when a parent fragment is present.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        if (isViewAdded && isFragmentShow) {
            if (orderTodoParentFragment != null) {
                orderTodoParentFragment.setNeedRefreshFromTop(true);
                pageIndex=1;
            }
            getResponse(false);
            HomeRedPointUtil.query(getParentFragment());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Order matters here: the parent is resolved before init so init can read its filter map, and
     * isViewAdded is set after init. The status table is filled before init because init's
     * getResponse reads it.
     */
    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_peding, container, "");
        if (getParentFragment() instanceof OrderTodoParentFragment) {
            orderTodoParentFragment = (OrderTodoParentFragment) getParentFragment();
        }
        // Footer inflated with the container as parent but not attached; its width is forced to
        // match the list.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        map.put(0, new int[]{6});//全部
        map.put(1, new int[]{3, 4, 5});//草稿
        map.put(2, new int[]{8, 12});//驳回
        map.put(3, new int[]{3, 4, 5, 6, 7, 8, 12});//待办

        init(view);
        isViewAdded = true;
        // init has already started a load and set isListLoading to true, so this second call is
        // skipped in the normal path.
        if (!isListLoading) {
            getResponse(false);
        }
        // A missing connection shows the network error panel at once instead of waiting for the
        // request to fail.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }

        initTakeOrderPop();
    }

    /**
     * Binds the error panel, reads the tab arguments, sets up the adapter, paging listener and row
     * callbacks, takes the parent's current filters into event, and starts the first load.
     */
    private void init(View view) {

        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(v -> onRefresh());
        Bundle arguments = getArguments();
        if (arguments != null) {
            applyStatus = arguments.getInt("applyStatus");
            tabTitle = arguments.getString("tabTitle");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);
        LogUtil.i("applyStatus : " + applyStatus);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new CdOrderAdapter(getActivity(), datas, R.layout.item_cd_order_todo, null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The paging listener is created before the first getResponse, which calls
        // listener.setHasMore and would fail if listener were still null.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        if (orderTodoParentFragment != null) {
            orderTodoParentFragment.setNeedRefreshFromTop(true);
        }
        Fragment fragment = getParentFragment();
        if (fragment instanceof OrderTodoParentFragment) {
            OrderTodoParentFragment orderTodoParentFragment = (OrderTodoParentFragment) fragment;
            Map<String, Object> conditions = orderTodoParentFragment.getMap();
            // Copies the parent's conditions only when it has some, so an empty map leaves event
            // null and the request carries no filters.
            if (conditions.size() > 0) {
                if (event == null) {
                    event = new CdTodoEvent(conditions);
                } else {
                    event.setMap(conditions);
                }
            }
        }

        getResponse(false);
        // A long press passes the row's bean to getClipboardInfo and returns true so the press is
        // consumed and no click follows.
        adapter.setOnLongItemClickListener((view1, position) -> {
            getClipboardInfo(datas.get(position));
            return true;
        });
        adapter.setOnItemClickListener((view1, position) -> {//详情页面
            // Ignores rapid repeat taps so the detail screen is not opened twice.
            if (CommonUtil.isFastDoubleClick()) return;
            // Recorded so that a RESULT_OK return can reload enough rows and scroll back to this
            // row.
            operatePosition = position;
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isShowMenu", true);
            bundle1.putString("tag", "orderDetail");//详情页面
            bundle1.putString("orderType", datas.get(position).getOrderType());
            bundle1.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle1);
            startActivityForResult(intent, ACT_WEB);
        });

        // Every bottom button first fills operatePosition, orderId and orderTypeCode, because the
        // asynchronous checks and the reply handlers read these fields later. It then prepares
        // either signIntent or webIntent, and onSuccess picks which one to start.
        adapter.setOnNewBottomBtnClickListener((v, model, position) -> {
            // A fresh signBundle is made on every click, so on non-arrival buttons its tag stays
            // null, and onSuccess then starts webIntent instead of signIntent.
            signIntent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
            signBundle = new Bundle();
            // The arrival button goes to the common web detail screen with the whole row
            // serialized as JSON and a fixed tag and provider code, then runs the runtime-item
            // check with code 7.
            if (TextUtils.equals(model.getBtnInfo(), "到达")) {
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
            // For every other button the operation fields are set before the branches, so the menu
            // and feedback branches also act on this row.
            operatePosition = position;
            webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(operatePosition).getId();
            Bundle bundle = new Bundle();
            PedingResponseBean.DataBean dataBean = datas.get(position);
            int status = dataBean.getWorkStatus();
            // Statuses 3, 4 and 5 open the accept-order page; status 6 picks a page tag by order
            // type, e.g. type "0103" gives "selfDismantle" and any unlisted type gives "others".
            // Other statuses add no extras but still run the check.
            if (model.getBtnViewId() == R.id.tv_main_button || model.getBtnViewId() == R.id.tv_for_submit_results) {//主按钮开始/施工/提交成果
                if (status == 3 || status == 4 || status == 5) {
                    bundle.putString("tag", "acceptOrder");
                    bundle.putString("orderId", datas.get(position).getId());
                    bundle.putString("orderType", datas.get(position).getOrderType());
                    webIntent.putExtras(bundle);
                } else if (status == 6) {//其他
                    String orderType = datas.get(position).getOrderType();
                    if (TextUtils.equals("0101", orderType)) {//自采-安装
                        bundle.putString("tag", "selfInstall");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("0102", orderType)) {//自采-维修
                        bundle.putString("tag", "selfMaintenance");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("0103", orderType)) {//自采-拆除
                        bundle.putString("tag", "selfDismantle");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("0104", orderType)) {//自采-更换
                        bundle.putString("tag", "selfReplacement");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else if (TextUtils.equals("0301", orderType)) {//新车贴膜
                        bundle.putString("tag", "film");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    }else if (TextUtils.equals("1404", orderType)){//二手车
                        bundle.putString("tag", "usedCar");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    } else {
                        bundle.putString("tag", "others");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    }
                }
                // For statuses 3–5 the permission check runs only when
                // CdJumpCheckUtils.tryCanJumpFpJd returns true for the row's store and settlement
                // names; every other status checks directly.
                if (status == 3 || status == 4 || status == 5) {
                    if (CdJumpCheckUtils.tryCanJumpFpJd(dataBean.getCustStoreName(), dataBean.getCustSettleName(), getContext())) {
                        check(ID_IS_HAS_PERMISSION_OTHER);
                    }
                } else {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                }

            } else if (model.getBtnViewId() == R.id.tv_submain_button) {//到达
                // Statuses 7, 8, 9, 11 and 12 open the change-info page, and 3 and 5 open the
                // distribute page. Status 12 first sends the verification request (code 1007)
                // before the permission check.
                if (status == 7 || status == 8 || status == 9 || status == 11 || status == 12) {
                    bundle.putString("tag", "changeMsg");
                    bundle.putString("orderId", datas.get(position).getId());
                    bundle.putString("orderType", datas.get(position).getOrderType());
                    webIntent.putExtras(bundle);
                } else if (status == 3 || status == 5) {
                    bundle.putString("tag", "distributeOrder");
                    bundle.putString("orderType", datas.get(position).getOrderType());
                    bundle.putString("orderId", datas.get(position).getId());
                    webIntent.putExtras(bundle);
                }
                if (status == 12) {//逆向的驳回 网单的做签到逻辑
                    checkIsYunXing(ID_IS_HAS_PERMISSION_OTHER);
                } else if (status == 3 || status == 5) {//特殊逻辑 接单之后
                    if (CdJumpCheckUtils.tryCanJumpFpJd(dataBean.getCustStoreName(), dataBean.getCustSettleName(), getContext())) {
                        check(ID_IS_HAS_PERMISSION_OTHER);
                    }
                } else {
                    check(ID_IS_HAS_PERMISSION_OTHER);
                }
            } else if (model.getBtnViewId() == R.id.tv_three_button) {//异常反馈
                // The feedback page opens straight away with ACT_WEB and no server check, so its
                // RESULT_OK return still reloads and scrolls back.
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);

            } else if (model.getBtnViewId() == R.id.iv_menu) {//更多里面 
                // Only status 6 gets menu items; "指派" is added only when the stored "designate"
                // flag is true. For other statuses the popup is shown with an empty list.
                List<String> contents = new ArrayList<>();
                //草稿不要菜单
                if (status == 6) {
                    contents.add("取消接单");
                    if (SharePreferenceUtils.getBoolean(getContext(), "designate")) {//指派权限
                        contents.add("指派");
                    }
                }
                showMenus(contents, position, v);
            }
        });

        adapter.setOnBtnClickListener(((view1, position) -> {//地址导航
            int id = view1.getId();
            // Navigation uses province, city, area and install address joined without separators,
            // and it is skipped only when the joined text is empty.
            if (id == R.id.sl_address_info) {
                PedingResponseBean.DataBean itemBean = datas.get(position);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(itemBean.getProName()).append(itemBean.getCityName()).append(itemBean.getAreaName()).append(itemBean.getInstallAddress());
                String replace = stringBuilder.toString();
                if (!TextUtils.isEmpty(replace))
                    NavigationUtils.getInstance().startNavigation(getActivity(), replace);
            }
        }));
        // Smooth-scrolls to row 0; the scroll listener below hides this button again once the list
        // is back near the top.
        ivToTop.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Shows the to-top button once the last fully visible row index is 3 or more, e.g.
                // rows 0–3 fully visible gives 3 and shows it, rows 0–2 gives 2 and hides it; the
                // check runs only when a scroll state changes.
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

                //判断是当前layoutManager是否为LinearLayoutManager
                // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
                int lastVisibleItemPosition = 0;
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) lm;
                    //获取最后一个完全可见view的位置
                    lastVisibleItemPosition = linearManager.findLastCompletelyVisibleItemPosition();
                }
                // 如果最后一个完全可见子项的位置大于等于3
                if (lastVisibleItemPosition >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTakeOrderPop() {

        // Popup built once per view creation and centred on screen.
        takeOrderPopup = new CdTakeOrderPopupWindow(getContext());
        takeOrderPopup.setPopupGravity(Gravity.CENTER);
    }

    /**
     * 显示网络异常的View
     */
    public void showNetErrorView() {
        // Hides the list so only the error panel shows; hideErrorView reverses both changes.
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    /**
     * 显示接口异常 主要用于各种请求异常
     */
    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    /**
     * 隐藏错误的View
     */
    public void hideErrorView() {
        // Called on every successful list reply, so a later good load always brings the list back.
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * Reason typed in the cancel dialog, kept until the audit request in onSuccess puts it in the
     * remark field.
     */
    private String input;

    /**
     * @param menus    传入的菜单数据
     * @param position 当前点击列表的position
     * @param v        当前点击的控件 popup跟随
     */
    private void showMenus(List<String> menus, int position, View v) {
        //每次定义时候检查一遍有没有存在
        //如果存在则销毁
        if (menuPopWindow != null) {
            // Only drops the reference; a fresh popup is built for each call with the given item
            // list and row.
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), menus, menu -> {
            // The withdraw branch requires a non-empty reason, then posts it with the stored
            // orderTypeCode and orderId and the operator names from preferences; its success reply
            // (code 2) shows a toast and refreshes from page 1 without jumping to top.
            if (TextUtils.equals("撤回", menu)) {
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
                                // An empty reason keeps the dialog open and shows a hint toast
                                // instead of sending the request.
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                    return;
                                }
                                showProgressDialog();
                                dialog.dismiss();
                                Map<String, Object> cancelMap = new HashMap<>();
                                cancelMap.put("workflowItemCode", orderTypeCode);
                                cancelMap.put("targetEntityId", orderId);
                                cancelMap.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));
                                cancelMap.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));
                                cancelMap.put("remark", input);
                                httpDao.post("WorkflowRuntime/CancelToPreStep", cancelMap, ID_CANCEL_TO_PER_STEP);
                            }
                        })
                        .show();
            } else if (TextUtils.equals("取消接单", menu)) {
                // Starts the cancel chain: the reason is kept in input, then a lock check is sent
                // with code 3. Its reply leads to the permission check (4) and then the audit (5).
                inputDialogBuilder
                        .addTitle("取消接单")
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
                                CdOrderTodoFragment.this.input = input;
                                dialog.dismiss();
                                showProgressDialog();
                                Map<String, String> checkMap = new HashMap<>();
                                checkMap.put("id", orderId);
                                httpDao.get("Order/CheckOverhaulIsLockForApp", checkMap, ID_IS_LOCK);
                            }
                        })
                        .show();
            } else if (TextUtils.equals("异常反馈", menu)) {
                // Opens the feedback page for the clicked position with ACT_WEB, so a RESULT_OK
                // return reloads and scrolls back.
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("指派", menu)) {
                // The assign page is opened with startActivity, not for a result, so returning
                // from it does not reload the list.
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "designate");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        menuPopWindow.showAtDropDownRight(v);

    }

    private String orderTypeCode;
    private String orderId;

    /**
     * Maps the operated row's order type to a workflow item code through OrderTypeUtil; a null
     * type is passed as "" so the lookup never receives null. operatePosition must already point
     * at a loaded row.
     */
    private String getOrderTypeCode() {
        String orderType = datas.get(operatePosition).getOrderType();
        if (orderType == null) {
            orderType = "";
        }
        return OrderTypeUtil.getCode(orderType);
    }

    /**
     * 获取网络数据
     *
     * @param needScroll 是否需要点击状态滚动到该位置
     */
    private void getResponse(boolean needScroll) {
        // Every load re-enables paging and marks a request in flight before anything else, so the
        // scroll listener can fire again and onLoadMore waits for this reply.
        listener.setHasMore(true);
        isListLoading = true;
        this.needScroll = needScroll;
        swipeRefreshLayout.setRefreshing(true);
        // A new request bean is built each time, so conditions from an earlier event do not carry
        // over once event is replaced.
        bean = new PedingBean();
        List<String> orderTypeList = new ArrayList<>();

        // Inside this block the local map shadows the status table field; each string condition
        // defaults to "" when absent, while isBatch, sortType and dateTypes may stay null.
        if (event != null) {
            Map<String, Object> map = event.getMap();
            String plate = map.get("plateorvinNumber") == null ? "" : (String) map.get("plateorvinNumber");
            //车牌号或VIN

            String workorderNo = map.get("workOrderNo") == null ? "" : (String) map.get("workOrderNo");
            //工单号

            String carOwner = map.get("carOwnerName") == null ? "" : (String) map.get("carOwnerName");
            //车主姓名

            String carPlateNumber = map.get("plateNumber") == null ? "" : (String) map.get("plateNumber");
            //车牌号

            String hardWareCode = map.get("hardwareEncode") == null ? "" : (String) map.get("hardwareEncode");
            //硬件编号

            String minTime = map.get("toDoorDateStart") == null ? "" : (String) map.get("toDoorDateStart");
            //到店时间：从

            String maxTime = map.get("toDoorDateEnd") == null ? "" : (String) map.get("toDoorDateEnd");
            //到店时间：至

            String province = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            //安装地点：省

            String city = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            //安装地点：市

            String region = map.get("areaCode") == null ? "" : (String) map.get("areaCode");
            //安装地点：区域

            String customer = map.get("customerName") == null ? "" : (String) map.get("customerName");
            //客户名称

            String siteName = map.get("storeName") == null ? "" : (String) map.get("storeName");
            //门店名称

            String accountUnit = map.get("accountUnit") == null ? "" : (String) map.get("accountUnit");
            //结算单位

            String linkMan = map.get("contact") == null ? "" : (String) map.get("contact");
            //联系人

            String abnormal = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            //工单状态

            Integer isBatch = (Integer) map.get("isBatch");
            //是否批量单

            Integer sortType = (Integer) map.get("sortType");

            Integer dateTypes = (Integer) map.get("dateTypes");

            orderTypeList = map.get("typeList") == null ? new ArrayList<>() : (List<String>) map.get("typeList");
            //工单类型

            // 约单状态
            List<Integer> appointStatus = new ArrayList<>();
            // Translates the chosen status text into appointment status codes: "请求关闭" sends -1 and
            // -2, "改约" sends 1, "等通知" sends 2, and any other text sends an empty list.
            if (TextUtils.equals("请求关闭", abnormal)) {
                appointStatus.add(-1);
                appointStatus.add(-2);
            } else if (TextUtils.equals("改约", abnormal)) {
                appointStatus.add(1);
            } else if (TextUtils.equals("等通知", abnormal)) {
                appointStatus.add(2);
            }

            bean.setPlateorvinNumber(plate);
            bean.setAppCode(workorderNo);
            bean.setUserName(carOwner);
            bean.setPlateNumber(carPlateNumber);
            bean.setMaterialNo(hardWareCode);
            bean.setInstallTimeMin(minTime);
            bean.setInstallTimeMax(maxTime);
            bean.setProCode(province);
            bean.setCityCode(city);
            bean.setAreaCode(region);
            bean.setCustomerName(customer);

            bean.setCustStoreName(siteName);
            bean.setCustSettleName(accountUnit);
            bean.setLinkMan(linkMan);
            bean.setAppointStatus(appointStatus);
            bean.setOrderTypeList(orderTypeList);
            bean.setIfBatchOrder(isBatch);
            bean.setTimeSort(sortType);

            // dateTypes is sent as a one-element list and only when present, e.g. 2 becomes [2].
            if (dateTypes != null) bean.setDateTypes(new ArrayList<Integer>() {
                {
                    add(dateTypes);
                }
            });
        }

        // A stored sort type greater than 0 overrides the sort chosen in the filter; the default
        // -1 leaves the filter's value in place.
        int sortType = SharePreferenceUtils.getInt(mContext, "cdSortType", -1);
        if (sortType > 0) {
            bean.setTimeSort(sortType);
        }

        // Here map is the status table field again, e.g. applyStatus 2 sends [8, 12].
        bean.setWorkStatusList(map.get(applyStatus));
        //第一页不带上次返回的tag
        if (pageIndex == 1) {
            // The tag from the previous page's first row is a continuation value for the next
            // page, so a page-1 request drops it and starts fresh.
            tag = null;
        }
        bean.setTag(tag);
        bean.setDoneType(0);
        PedingBean.PagingBean pagingBean = new PedingBean.PagingBean();
        // Requests no total count; the end of the list is found by comparing the returned row
        // count with pageSize.
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);
        if (needScroll) {
           // When returning to a row, page 1 is widened to include it, e.g. operatePosition 14
           // gives pageSize 15, while rows 0–9 keep 10.
           if(operatePosition<10) { pageSize=10; }else {pageSize = operatePosition + 1;}

        }
        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);
        httpDao.post("Order/GetCurrentUserOrder", bean, ID_PEDING_IST);
        // Filter highlight flags are updated as soon as the request is sent, not when its reply
        // arrives.
        setColor(orderTypeList);
    }

    /**
     * 代办筛选的动态颜色切换
     *
     * @param orderTypeList 待办的类型
     */
    private void setColor(List<String> orderTypeList) {
        // Posts two highlight flags: index 0 is true when an order-type list is set, and index 1
        // is true when any other condition is set. With no event nothing is posted.
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                orderTodoParentFragment.setOrderTypeColor(false);
                orderTodoParentFragment.setAdvancedScreenColor(false);
                EventBus.getDefault().post(new OrderSelectTypeChangeEvent(false, 0));
                EventBus.getDefault().post(new OrderSelectTypeChangeEvent(false, 1));
            } else {
                List<String> typeList = (List<String>) map.get("typeList");
                String plate = (String) map.get("plateorvinNumber");
                EventBus.getDefault().post(new OrderSelectTypeChangeEvent(typeList != null && !typeList.isEmpty(), 0));
                // The type list and plate are cleared just long enough for isConditionsEmpty to
                // judge only the remaining conditions, then put back so the sent request is
                // unchanged.
                bean.setOrderTypeList(null);
                bean.setPlateorvinNumber(null);
                EventBus.getDefault().post(new OrderSelectTypeChangeEvent(!bean.isConditionsEmpty(), 1));
                bean.setOrderTypeList(orderTypeList);
                bean.setPlateorvinNumber(plate);


            }
        }
    }

    /**
     * 这个用于各种执行操作前的校验
     */
    private void check(int requestType) {
        // Asks for the workflow runtime item of the stored orderId and orderTypeCode; the reply
        // comes back with the given code, 4 for cancel or 7 for row actions.
        showProgressDialog();
        Map<String, String> checkMap = new HashMap<>();
        checkMap.put("targetEntityId", orderId);
        checkMap.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", checkMap, requestType);
    }

    /**
     * 这个用于是否可点击的校验
     */
    private void checkIsYunXing(int requestType) {
        // Sends the order id for the verification check with 1000 added to the code, so its reply
        // goes to doTryIsShenZhenYx instead of the permission branch.
        showProgressDialog();
        Map<String, String> checkMap = new HashMap<>();
        checkMap.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/MultipleOrder/VerifyQIRejectCanCorrect", checkMap, requestType + ID_CHECK_IS_YUN_XING);
    }

    /**
     * Target for the arrival button; onSuccess starts it when signBundle carries a tag.
     */
    Intent signIntent;
    Bundle signBundle;
    /**
     * Target for all other bottom buttons, started after a successful code-7 check.
     */
    private Intent webIntent;

    /**
     * Every reply first closes the progress dialog and the refresh spinner, then branches on the
     * request code; codes 3 and 4 lead to further requests that reopen the dialog.
     */
    @Override
    public void onSuccess(String response, int requestCode) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == requestCode) {
            hideErrorView();
            isListLoading = false;
            PedingResponseBean responseBean = JsonUtils.json2Class(response, PedingResponseBean.class);
            // An empty page 1 shows the empty state and hides the list; any empty page stops
            // paging and adds the footer once.
            if (responseBean == null || responseBean.getData() == null || responseBean.getData().isEmpty()) {
                if (pageIndex == 1) {
                    showNoData();
                    mRecyclerView.setVisibility(View.GONE);
                }
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) adapter.addFootView(footView);
            } else {
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Page 1 replaces the rows and later pages append, e.g. page 2 of 10 rows makes 20
                // rows.
                if (pageIndex == 1) {//第一页要先清除当前的数据在添加新数据
                    datas.clear();
                }
                if (!responseBean.getData().isEmpty()) {
                    if (responseBean.getData().get(0) != null) {
                        // Keeps the first returned row's tag for the next page request.
                        tag = responseBean.getData().get(0).getTag();
                    }
                }
                datas.addAll(responseBean.getData());
                // A short page ends paging, e.g. 7 rows with pageSize 10. A full page removes any
                // footer so more pages can load.
                if (responseBean.getData().size() < pageSize) {
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) adapter.addFootView(footView);
                } else {
                    if (adapter.getFootersCount() > 0) adapter.removeFootView(0);
                }
                // Jumps to the top only when the parent asks for it; load-more and post-action
                // refreshes clear that flag so the position is kept.
                if (orderTodoParentFragment != null && orderTodoParentFragment.isNeedRefreshFromTop() && datas.size() > 0)
                    mRecyclerView.scrollToPosition(0);
                if (needScroll) {
                    needScroll = false;
                    // Clamps the scroll-back target to the last loaded row, e.g. operatePosition
                    // 14 with 12 rows scrolls to 11.
                    if (operatePosition >= datas.size()) {
                        mRecyclerView.scrollToPosition(datas.size() - 1);
                    } else mRecyclerView.scrollToPosition(operatePosition);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (ID_CANCEL_TO_PER_STEP == requestCode) {
            ToastUtils.showToasts("撤回成功");
            if (orderTodoParentFragment != null)
                orderTodoParentFragment.setNeedRefreshFromTop(false);
            onRefresh();
        } else if (3 == requestCode) {
            IsOrderLockBeanRtn lockBeanRtn = JsonUtils.json2Class(response, IsOrderLockBeanRtn.class);
            if (lockBeanRtn.isIsLock()) {
                check(4);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            }
        } else if (4 == requestCode || 7 == requestCode) {
            IsHasPermissionBeanRtn bean = JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class);
            // Without permission both chains stop with a toast; with it, code 7 opens the prepared
            // screen and code 4 sends the audit.
            if (bean.isIsAllowUserAuit()) {//有权限
                if (7 == requestCode) {
                    dismissProgressDialog();
                    // signBundle gets a tag only on the arrival button, so a null tag means
                    // webIntent was prepared for this click.
                    if (signBundle.getString("tag") == null) {
                        startActivityForResult(webIntent, ACT_WEB);
                    } else {
                        startActivityForResult(signIntent, ACT_WEB);
                    }
                } else {
                    // The audit uses the current actor and step from the permission reply, the
                    // operator id from preferences, and the reason kept in input.
                    Map<String, Object> auditMap = new HashMap<>();
                    auditMap.put("workflowItemCode", orderTypeCode);
                    auditMap.put("targetEntityId", orderId);
                    auditMap.put("runtimeActorId", bean.getCurrentActor().getId());//当前角色id
                    auditMap.put("originName", bean.getCurrentActor().getOriginName());//当前角色名称
                    auditMap.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));//当前操作人
                    // Uses the code of the first handling status of type "DECLINED"; when there is
                    // none, no statusCode is sent.
                    if (bean.getHandlingStatuses() != null && !bean.getHandlingStatuses().isEmpty()) {
                        for (IsHasPermissionBeanRtn.HandlingStatusesBean statusesBean : bean.getHandlingStatuses()) {
                            if (TextUtils.equals(statusesBean.getHandlingStatusType(), "DECLINED")) {//驳回对应的code
                                auditMap.put("statusCode", statusesBean.getCode());
                                break;
                            }
                        }
                    }   //任务处理状态
                    auditMap.put("remark", input);//备注
                    auditMap.put("stepNodeCode", bean.getCurrentStep().getWorkflowNodeCode());//阶段节点编码
                    httpDao.post("WorkflowRuntime/Audit", auditMap, ID_AUDIT);
                }
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_AUDIT == requestCode) {
            ToastUtils.showToasts("取消接单成功");
            if (orderTodoParentFragment != null)
                orderTodoParentFragment.setNeedRefreshFromTop(false);
            onRefresh();
        } else if (ID_CHECK_IS_YUN_XING + ID_IS_HAS_PERMISSION_OTHER == requestCode) {
            doTryIsShenZhenYx(requestCode, response);
        }
    }

    /**
     * Reads the verification reply as a map and uses its boolean "data" field; true continues with
     * the permission check for the original code, e.g. 1007 - 1000 = 7. An empty body, a failed
     * parse or a missing field shows a generic error toast.
     */
    private void doTryIsShenZhenYx(final int requestCode, final String response) {
        if (TextUtils.isEmpty(response)) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Map<String, Object> map = GsonUtil.jsonToMaps(response);
        if (map == null) {
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        if (map.containsKey("data")) {
            // False means the order's photo check failed, so no check is made and a toast asks for
            // resubmission.
            boolean canIn = (boolean) map.get("data");
            if (canIn) {
                check(requestCode - ID_CHECK_IS_YUN_XING);
            } else {
                ToastUtils.showToasts("该工单照片审核不合格，需前往白龙马助手重新提交!");
            }
            return;
        }
        ToastUtils.showToasts("接口异常,请稍候再试");
    }

    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        // Uses the plain empty image when the last request had no conditions; with conditions,
        // tabs other than "全部" also suggest switching to that tab.
        if (bean.isConditionsEmpty()) {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");

        } else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            if (TextUtils.equals("全部", tabTitle))
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            else {
                tvEmptyMsg.setLineSpacing(0f, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }

        }
    }

    /**
     * Replaces the filters and resets to page 1 even while hidden, so the next visibility change
     * loads with them; a visible tab reloads at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CdTodoEvent event) {
        this.event = event;
        pageIndex=1;
        if (isFragmentShow) {
            getResponse(false);
            HomeRedPointUtil.query(getParentFragment());
        }
    }

    /**
     * A failed first page shows the network panel when offline, and the data-error panel for other
     * errors. A region-info error instead shows the empty state and returns before the base
     * handler and spinner reset.
     */
    @Override
    public void onErr(String message, int requestCode) {
        if (requestCode == ID_PEDING_IST) {
            isListLoading = false;
        }
        if (requestCode == ID_PEDING_IST && pageIndex == 1) {
            //如果没有网络，显示网络异常的View
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else
                //获取用户区域信息失败时显示无数据
                if (message.contains("获取用户区域信息失败")) {
                    dismissProgressDialog();
                    showNoData();
                    return;
                }
                //接口异常
                else {
                    showDataErrorView();
                }
        }
        // A failed later page lowers the page index again, so the next scroll asks for the same
        // page.
        if (requestCode == ID_PEDING_IST && pageIndex > 1) pageIndex--;
        super.onErr(message, requestCode);

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters here, paired with the guarded register in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Used by pull-to-refresh and the reload button; it loads page 1, which also drops the
     * continuation tag.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Skips while a request is in flight so the page index rises only once per load. It clears the
     * parent's top flag so appended rows do not jump the list to the top.
     */
    private void onLoadMore() {
        if (isListLoading) return;
        if (orderTodoParentFragment != null)
            orderTodoParentFragment.setNeedRefreshFromTop(false);
        pageIndex++;
        getResponse(false);
    }

    private String tag = null;

    /**
     * Only RESULT_OK from a screen opened with ACT_WEB reloads, from page 1 with needScroll true,
     * so page 1 is widened to reach operatePosition and the list scrolls back there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            pageIndex = 1;
            listener.setHasMore(true);
            isListLoading = true;
            showProgressDialog();
            getResponse(true);

        }

    }

}
