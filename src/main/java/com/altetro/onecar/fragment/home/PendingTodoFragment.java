/*
 * Shows one tab of a paged list of pending work orders: it posts a filter bean to
 * Order/GetCurrentUserOrder and renders the pages in a RecyclerView, switching to a footer, empty
 * view or error view as results dictate. Filters come from a CdTodoEvent, taken from the host
 * activity's map at init or from EventBus posts, and the tab's applyStatus selects which
 * work-status codes are requested. Row buttons record operatePosition, orderId and orderTypeCode,
 * prepare an intent, then run a server permission check whose success in onSuccess starts that
 * intent. Cancelling an order chains a lock check, a permission check and an Audit post. All
 * responses are routed by request id through onSuccess and onErr, and a RESULT_OK from a detail
 * screen reloads from page 1, sized to reach the row that was acted on.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.PedingTodoAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办工单
 */
public class PendingTodoFragment extends BaseFragment {

    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    /**
     * Host activity, cast without a type check in onCreateView, so any other host throws
     * ClassCastException there; the fragment reads and sets its refresh-from-top flag and its
     * filter highlight colours.
     */
    private ElectTodoActivity electTodoActivity;
    /**
     * Last value passed to setUserVisibleHint; onEvent reloads only while this is true.
     */
    private boolean isFragmentShow;
    /**
     * 待办列表
     */
    private final int ID_PEDING_IST = 1;
    /**
     * 撤回
     */
    private final int ID_CANCEL_TO_PER_STEP = ID_PEDING_IST + 1;
    /**
     * 工单是否锁定
     */
    private final int ID_IS_LOCK = ID_CANCEL_TO_PER_STEP + 1;
    /**
     * 是否有权限
     */
    private final int ID_IS_HAS_PERMISSION_CANCEL = ID_IS_LOCK + 1;
    /**
     * 取消接单
     */
    private final int ID_AUDIT = ID_IS_HAS_PERMISSION_CANCEL + 1;
    /**
     * The ids form a chain from 1 to 8, so every HTTP callback id and activity request code is
     * distinct; ACT_WEB (6) is the request code for each detail screen started for a result.
     */
    private final int ACT_WEB = ID_AUDIT + 1;
    /**
     * 是否有除撤回和取消接单以外的权限
     */
    private final int ID_IS_HAS_PERMISSION_OTHER = ACT_WEB + 1;
    /**
     * Request built by the latest getResponse; setColor and showNoData read it afterwards to judge
     * whether any filter condition is set.
     */
    private PedingBean bean;
    private final int IS_IS_HAS_PERMISSION_SIGN = ID_IS_HAS_PERMISSION_OTHER + 1;
    /**
     * Offset added to a follow-up id: the check started with ID_IS_HAS_PERMISSION_OTHER (7) comes
     * back as 1007, and subtracting 1000 recovers 7 for the next step.
     */
    private final int ID_CHECK_IS_YUN_XING = 1000;

    /**
     * End-of-list footer; it is added at most once, when a page comes back short or empty, and
     * removed when a full page arrives.
     */
    private View footView;
    /**
     * Backing list shared with the adapter; positions from adapter callbacks index into it, so it
     * is cleared only when page 1 arrives.
     */
    private List<PedingResponseBean.DataBean> datas = new ArrayList<>();
    private PedingTodoAdapter adapter;
    /**
     * Scroll listener that calls onLoadMore; its hasMore flag is set true before each request and
     * false when a short or empty page arrives.
     */
    private RecyclerViewScrollListener listener;
    /**
     * 页码
     */
    private int pageIndex = 1;
    /**
     * 数量
     */
    private int pageSize = 10;

    /**
     * True while a list request is outstanding; onCreateView and onLoadMore won't start another
     * while it is set, and it is cleared by the success or error callback for ID_PEDING_IST.
     */
    private boolean isListLoading = false;
    /**
     * Maps a tab index (applyStatus) to the work-status codes it requests, for example tab 1 sends
     * [3, 4, 5]; an index with no entry sends null.
     */
    private Map<Integer, int[]> map = new HashMap<>();
    /**
     * tab对应参数从0开始 最大以实际为准
     */
    private int applyStatus;

    /**
     * 更多菜单弹窗
     */
    private MenuPopWindow menuPopWindow;
    /**
     * One builder serves both the withdraw and cancel dialogs; each use sets its title, subtitle
     * and hint before building.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Order being acted on, set by the bottom-button handler before any check; the later check,
     * withdraw and Audit requests all read it.
     */
    private String orderId;
    /**
     * Cancel reason kept across the lock and permission round trips so the Audit request can send
     * it as remark.
     */
    private String input;

    private String orderTypeCode;
    private View errorLayout;
    /**
     * Set once onCreateView has finished; until then setUserVisibleHint does not load, since
     * getResponse needs listener and swipeRefreshLayout.
     */
    private boolean isViewAdded = false;
    /**
     * Two candidate intents; after a successful permission check onSuccess starts signIntent when
     * signBundle carries a tag, otherwise webIntent.
     */
    private Intent webIntent;
    Intent signIntent;
    private String tabTitle;
    private TextView tvEmptyMsg;
    private ImageView ivEmpty;
    /**
     * -1 until a row is acted on; getOrderTypeCode indexes datas with it, and the reload after a
     * detail screen uses it for page size and scroll target.
     */
    private int operatePosition = -1;

    /**
     * Recreated on every bottom-button click; only the "到达" path puts a tag in it, and that tag is
     * what onSuccess uses to choose signIntent.
     */
    Bundle signBundle;


    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    /**
     * Paging cursor copied from the first item of the last page received; it is reset to null
     * whenever page 1 is requested.
     */
    private String tag = null;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isFragmentShow = isVisibleToUser;
        // Reloads page 1 and the red-point counts only when the tab becomes visible after its view
        // exists.
        if (isViewAdded && isVisibleToUser) {
            if (electTodoActivity != null) {
                electTodoActivity.setNeedRefreshFromTop(true);
                // pageIndex is reset only when the host is known; otherwise the current page
                // number is requested again.
                pageIndex = 1;
            }
            getResponse(false);
            HomeRedPointUtil.query(getAct());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded to avoid double registration; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreateView(ViewGroup container) {
        View rootView = setView(R.layout.fragment_peding, container, "xx");
        electTodoActivity = (ElectTodoActivity) getActivity();
        // The footer is inflated against the container without being attached, then given full
        // width.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Tab 3 requests every code of tabs 0 to 2 plus status 7.
        map.put(0, new int[]{6});
        map.put(1, new int[]{3, 4, 5});
        map.put(2, new int[]{8, 12});
        map.put(3, new int[]{3, 4, 5, 6, 7, 8, 12});
        // The map must be filled before init, because init calls getResponse, which reads
        // map.get(applyStatus).
        init(rootView);

        isViewAdded = true;
        // init has just started a request, which set isListLoading, so this normally does not send
        // a second one.
        if (!isListLoading) {
            getResponse(false);
        }
        // Only the view changes here; the request already sent still fails through onErr.
        if (!NetUtil.isNetworkConnected()){
            showNetErrorView();
        }
    }

    private void init(View rootView) {
        errorLayout = rootView.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // The reload button takes the same path as pull-to-refresh.
        tvReload.setOnClickListener(view -> onRefresh());
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments applyStatus stays 0, which requests status 6 only.
            applyStatus = args.getInt("applyStatus");
            tabTitle = args.getString("tabTitle");
        }
        ivEmpty = rootView.findViewById(R.id.iv_empty);
        tvEmptyMsg = rootView.findViewById(R.id.tv_empty_msg);
        LogUtil.i("applyStatus : " + applyStatus);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new PedingTodoAdapter(getActivity(), datas, R.layout.item_peding_for_todo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        // Copies the host's current filter map into event, so a tab created after filters were
        // chosen uses them on its first request; an empty host map leaves event as it was.
        if (electTodoActivity != null) {
            electTodoActivity.setNeedRefreshFromTop(true);
        }
        FragmentActivity activity = getActivity();
        if(activity instanceof ElectTodoActivity){
            Map<String, Object> map = ((ElectTodoActivity) activity).getMap();
            if(map.size() > 0){
                if(event == null){
                    event = new CdTodoEvent(map);
                }else {
                    event.setMap(map);
                }
            }
        }
        getResponse(false);
        // A long press passes the row to getClipboardInfo and consumes the event.
        adapter.setOnLongItemClickListener((v, position) -> {
            getClipboardInfo(datas.get(position));
            return true;
        });

        adapter.setOnItemClickListener((v, position) -> {
            // Repeated taps are dropped so only one detail screen opens.
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            // The position is kept so a RESULT_OK from this screen reloads enough rows and scrolls
            // back to this one.
            operatePosition = position;
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowMenu", true);
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(position).getOrderType());
            bundle.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });

        // The "到达" button prepares signIntent and goes straight to the permission check; every
        // other button builds webIntent, with its tag chosen by the clicked view id and the row's
        // workStatus.
        adapter.setOnNewBottomBtnClickListener((v, baseMsgInfo, position) -> {
            signIntent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
            signBundle = new Bundle();
            if (TextUtils.equals(baseMsgInfo.getBtnInfo(),"到达")){
                signBundle.putString("orderInfo", GsonUtil.toJson(datas.get(position)));
                signBundle.putString("orderId", datas.get(position).getId());
                signBundle.putString("tag", "1000_0008");
                signBundle.putString("serviceProviderCode","1001");
                signIntent.putExtras(signBundle);
                operatePosition = position;
                // getOrderTypeCode reads datas at operatePosition, so operatePosition has to be
                // assigned on the line above first.
                orderTypeCode = getOrderTypeCode();
                orderId = datas.get(position).getId();
                check(ID_IS_HAS_PERMISSION_OTHER);
                return;
            }
            {
                // This path leaves the fresh signBundle without a tag, which tells onSuccess to
                // start webIntent.
                operatePosition = position;
                webIntent = new Intent(getActivity(), WebOrderDetailActivity.class);
                orderTypeCode = getOrderTypeCode();
                orderId = datas.get(position).getId();
                Bundle bundle = new Bundle();
                PedingResponseBean.DataBean dataBean = datas.get(position);
                int workStatus = dataBean.getWorkStatus();
                // Main or submit button: statuses 3 to 5 use tag acceptOrder and status 6 picks a
                // tag from the order type; for any other status webIntent gets no extras but the
                // check still runs and starts it.
                if (baseMsgInfo.getBtnViewId() == R.id.tv_main_button || baseMsgInfo.getBtnViewId() == R.id.tv_for_submit_results) {
                    if (workStatus == 3 || workStatus == 4 ||
                            workStatus == 5) {

                        bundle.putString("tag", "acceptOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    }else if (workStatus == 6){
                        String orderType = datas.get(position).getOrderType();
                        if (TextUtils.equals("0101", orderType)) {
                            bundle.putString("tag", "selfInstall");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0102", orderType)) {
                            bundle.putString("tag", "selfMaintenance");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0103", orderType)) {
                            bundle.putString("tag", "selfDismantle");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0104", orderType)) {
                            bundle.putString("tag", "selfReplacement");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("0301", orderType)) {
                            bundle.putString("tag", "film");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else if (TextUtils.equals("1404", orderType)) {
                            bundle.putString("tag", "usedCar");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        } else {
                            bundle.putString("tag", "others");
                            bundle.putString("orderId", datas.get(position).getId());
                            webIntent.putExtras(bundle);
                        }
                    }

                    // For statuses 3, 4 and 5 the check runs only if tryCanJumpFpJd passes; when
                    // it fails nothing is sent and no progress dialog is shown.
                    if(workStatus == 5||
                            workStatus == 3 ||
                            workStatus == 4){
                        if(CdJumpCheckUtils.tryCanJumpFpJd(dataBean.getCustStoreName(),dataBean.getCustSettleName(),getContext())){
                            check(ID_IS_HAS_PERMISSION_OTHER);
                        }
                    }else {
                        check(ID_IS_HAS_PERMISSION_OTHER);
                    }
                } else if (baseMsgInfo.getBtnViewId() == R.id.tv_submain_button) {
                    if (workStatus == 5||
                            workStatus == 3){
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderType", datas.get(position).getOrderType());
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                    }else if (workStatus == 7 ||
                            workStatus == 8||
                            workStatus == 9||
                            workStatus == 11||
                            workStatus == 12){
                        bundle.putString("tag", "changeMsg");
                        bundle.putString("orderId", datas.get(position).getId());
                        bundle.putString("orderType", datas.get(position).getOrderType());
                        webIntent.putExtras(bundle);
                    }
                    // Status 12 first runs checkIsYunXing, whose offset id makes onSuccess
                    // continue to the permission check only if that request returns data true.
                    if (workStatus == 12 ) {
                        checkIsYunXing(ID_IS_HAS_PERMISSION_OTHER);
                    }else if (workStatus == 3 ||
                            workStatus == 5 ){
                        if(CdJumpCheckUtils.tryCanJumpFpJd(dataBean.getCustStoreName(),dataBean.getCustSettleName(),getContext())){
                            check(ID_IS_HAS_PERMISSION_OTHER);
                        }
                    }else {
                        check(ID_IS_HAS_PERMISSION_OTHER);
                    }
                } else if (baseMsgInfo.getBtnViewId()==R.id.tv_three_button){
                    bundle.putBoolean("isShowMenu", true);
                    bundle.putString("tag", "abnormal");
                    bundle.putString("orderType", datas.get(position).getOrderType());
                    bundle.putString("orderId", datas.get(position).getId());
                    webIntent.putExtras(bundle);
                    startActivityForResult(webIntent, ACT_WEB);
                }else if (baseMsgInfo.getBtnViewId() == R.id.iv_menu) {
                    List<String> menuList = new ArrayList<>();
                    if (workStatus== 6) {
                        menuList.add("取消接单");
                        if (SharePreferenceUtils.getBoolean(getContext(),"designate"))
                            menuList.add("指派");
                    }
                    showMenus(menuList, position, v);
                }else if (baseMsgInfo.getBtnViewId() == R.id.ll_didian) {
                    // The navigation target is province, city, area and install address joined
                    // with no separators.
                    String address = dataBean.getProName() +
                            dataBean.getCityName() +
                            dataBean.getAreaName() +
                            dataBean.getInstallAddress();
                    if (!TextUtils.isEmpty(address)) {
                        NavigationUtils.getInstance().startNavigation(getActivity(),address);
                    }
                }

            }
        });

        adapter.setOnBtnClickListener((v, position) -> {
            // Same navigation as the ll_didian branch above, for clicks that arrive through the
            // plain button listener.
            if (v.getId() == R.id.ll_didian) {
                PedingResponseBean.DataBean dataBean = datas.get(position);
                String address = dataBean.getProName() +
                        dataBean.getCityName() +
                        dataBean.getAreaName() +
                        dataBean.getInstallAddress();
                if (!TextUtils.isEmpty(address)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(),address);
                }
            }


        });

        ivToTop.setOnClickListener(view->{
            mRecyclerView.smoothScrollToPosition(0);
        });

        // Despite its name, the variable holds the last completely visible position; the button
        // shows once it is 3 or more (for example rows 0 to 3 fully visible) and is updated only
        // when the scroll state changes.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当前页面最后一条完全可见的位置
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                }
                if (firstCompletelyVisibleItemPosition >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                }else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The error layout and the list are always toggled in opposite directions; hideErrorView runs
     * on every successful list response.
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
     * Builds a new popup on each call; orderId and orderTypeCode used by the actions below were
     * set for this row at the start of the bottom-button handler.
     */
    private void showMenus(List<String> menuList, int position, View parentView) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), menuList, text -> {
            if (TextUtils.equals("撤回", text)) {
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
                                // An empty reason leaves the dialog open with a toast; otherwise
                                // it posts CancelToPreStep for the current order, and the result
                                // returns as ID_CANCEL_TO_PER_STEP.
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                } else {
                                    showProgressDialog();
                                    dialog.dismiss();
                                    Map<String, String> mPedingWorkItem = new HashMap<>();
                                    mPedingWorkItem.put("workflowItemCode", orderTypeCode);
                                    mPedingWorkItem.put("targetEntityId", orderId);
                                    mPedingWorkItem.put("operatorLoginName", SharePreferenceUtils.getString(getActivity(), "name"));//登录名
                                    mPedingWorkItem.put("operatorName", SharePreferenceUtils.getString(getActivity(), "myUsername"));//操作人姓名
                                    mPedingWorkItem.put("remark", input);
                                    httpDao.post("WorkflowRuntime/CancelToPreStep", mPedingWorkItem, ID_CANCEL_TO_PER_STEP);
                                }
                            }
                        }).show();


            } else if (TextUtils.equals("取消接单", text)) {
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
                                // Cancelling keeps the reason in input, then starts the chain:
                                // lock check (ID_IS_LOCK), then permission check
                                // (ID_IS_HAS_PERMISSION_CANCEL), then Audit (ID_AUDIT).
                                if (TextUtils.isEmpty(input)) {
                                    ToastUtils.showToasts("请输入取消接单原因");
                                } else {
                                    PendingTodoFragment.this.input = input;
                                    dialog.dismiss();
                                    showProgressDialog();
                                    Map<String, String> mMap = new HashMap<>();
                                    mMap.put("id", orderId);
                                    httpDao.get("Order/CheckOverhaulIsLockForApp", mMap, ID_IS_LOCK);
                                }
                            }
                        }).show();

            } else if (TextUtils.equals("异常反馈", text)) {
                // Abnormal feedback starts for a result, so RESULT_OK reloads the list; "指派" below
                // uses startActivity, so returning from it does not reload.
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowMenu", true);
                bundle.putString("tag", "abnormal");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            }
            else if (TextUtils.equals("指派", text)) {
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "designate");
                bundle.putString("orderType", datas.get(position).getOrderType());
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        menuPopWindow.showAtDropDownRight(parentView);
    }


    /**
     * 根据工单类型 返回对应编码
     */
    private String getOrderTypeCode() {
        // A null order type becomes an empty string before the code lookup; operatePosition has to
        // be a valid index into datas, and -1 would throw.
        String orderType = datas.get(operatePosition).getOrderType();
        String trim = orderType == null ? "" : orderType;
        return OrderTypeUtil.getCode(trim);
    }

    /**
     * Current filter; while it is null none of the filter fields in the request bean are set.
     */
    private CdTodoEvent event;

    private void getResponse(boolean isOpenWeb) {
        // hasMore is re-enabled and the spinner shown for every request; the flag below is
        // consumed by the first successful list response.
        listener.setHasMore(true);
        isListLoading = true;
        this.needScroll = isOpenWeb;
        swipeRefreshLayout.setRefreshing(true);
        bean = new PedingBean();
        List<String> approveOrderTypeList = new ArrayList<>();
        if (event != null) {
            Map<String, Object> map = event.getMap();

            // Each text filter defaults to an empty string when absent; the casts require the map
            // to hold String, Integer and List<String> under these keys, and any other type throws
            // ClassCastException.
            String plateorvinNumber = map.get("plateorvinNumber") == null ? "" : (String) map.get("plateorvinNumber");
            String appCode = map.get("workOrderNo") == null ? "" : (String) map.get("workOrderNo");
            String userName = map.get("carOwnerName") == null ? "" : (String) map.get("carOwnerName");
            String plateNumber = map.get("plateNumber") == null ? "" : (String) map.get("plateNumber");
            String materialNo = map.get("hardwareEncode") == null ? "" : (String) map.get("hardwareEncode");
            String installTimeMin = map.get("toDoorDateStart") == null ? "" : (String) map.get("toDoorDateStart");
            String installTimeMax = map.get("toDoorDateEnd") == null ? "" : (String) map.get("toDoorDateEnd");
            String proCode = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            String cityCode = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            String areaCode = map.get("areaCode") == null ? "" : (String) map.get("areaCode");
            String customerName = map.get("customerName") == null ? "" : (String) map.get("customerName");
            String custStoreName = map.get("storeName") == null ? "" : (String) map.get("storeName");
            String custSettleName = map.get("accountUnit") == null ? "" : (String) map.get("accountUnit");
            String linkMan = map.get("contact") == null ? "" : (String) map.get("contact");
            String appointStatusText = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            Integer isBatch = (Integer) map.get("isBatch");
            Integer sortType = (Integer) map.get("sortType");
            Integer dateTypes = (Integer) map.get("dateTypes");
            if (map.get("typeList") == null) {
                approveOrderTypeList = new ArrayList<>();
            } else {
                approveOrderTypeList = (List<String>) map.get("typeList");
            }


            List<Integer> appointStatus = new ArrayList<>();
            // The abnormal filter text selects appointment status codes: "请求关闭" sends [-1, -2],
            // "改约" sends [1], "等通知" sends [2], and any other text sends an empty list.
            if (TextUtils.equals("请求关闭", appointStatusText)) {
                appointStatus.add(-1);
                appointStatus.add(-2);
            } else if (TextUtils.equals("改约", appointStatusText)) {
                appointStatus.add(1);
            } else if (TextUtils.equals("等通知", appointStatusText)) {
                appointStatus.add(2);
            }

            bean.setPlateorvinNumber(plateorvinNumber);
            bean.setAppCode(appCode);
            bean.setUserName(userName);
            bean.setPlateNumber(plateNumber);
            bean.setMaterialNo(materialNo);
            bean.setInstallTimeMin(installTimeMin);
            bean.setInstallTimeMax(installTimeMax);
            bean.setProCode(proCode);
            bean.setCityCode(cityCode);
            bean.setAreaCode(areaCode);
            bean.setCustomerName(customerName);
            bean.setCustStoreName(custStoreName);
            bean.setCustSettleName(custSettleName);
            bean.setLinkMan(linkMan);
            bean.setAppointStatus(appointStatus);
            bean.setOrderTypeList(approveOrderTypeList);
            bean.setIfBatchOrder(isBatch);

            bean.setTimeSort(sortType);
            // A single date type is wrapped in a one-element list; without one the bean keeps its
            // default.
            if (dateTypes != null) {
                bean.setDateTypes(new ArrayList<Integer>() {{
                    add(dateTypes);
                }});
            }
        }
        // A stored cdSortType above 0 replaces the event's sort, for example a stored 2 wins over
        // any sortType; the default -1 keeps the event value.
        int cdSortType = SharePreferenceUtils.getInt(mContext,"cdSortType",-1);
        if(cdSortType > 0){
            bean.setTimeSort(cdSortType);
        }
        // Status codes come from the tab map filled in onCreateView.
        bean.setWorkStatusList(map.get(applyStatus));

        //如果pageIndex为1 则tag为null
        if (pageIndex == 1) {
            tag = null;
        }
        bean.setTag(tag);

        // doneType is always 0 and counting is turned off, so a short page is the only sign that
        // no more pages exist.
        bean.setDoneType(0);
        PedingBean.PagingBean pagingBean = new PedingBean.PagingBean();
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);
        // When returning from a detail screen the page size grows to reach the acted row:
        // operatePosition 23 gives 24, while any position under 10 gives 10. The new size stays in
        // effect for later pages as well.
        if (isOpenWeb) {
            if (operatePosition < 10) {
                pageSize = 10;
            } else {
                pageSize = operatePosition + 1;
            }
        }
        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);
        httpDao.post("Order/GetCurrentUserOrder", bean, ID_PEDING_IST);
        setColor(approveOrderTypeList);
    }

    /**
     * 筛选框变色
     */
    private void setColor(List<String> approveOrderTypeList) {
        // The order-type filter is highlighted when typeList is non-empty. For the advanced
        // filter, orderTypeList and plateorvinNumber are cleared so isConditionsEmpty ignores
        // them, then restored from the passed list and the raw map value. With no event neither
        // colour changes.
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                electTodoActivity.setOrderTypeColor(false);
                electTodoActivity.setAdvancedScreenColor(false);
            } else {
                Object typeList = map.get("typeList");
                String plateorvinNumber = (String) map.get("plateorvinNumber");
                if (typeList == null || ((List<String>) typeList).isEmpty()) {
                    electTodoActivity.setOrderTypeColor(false);
                } else {
                    electTodoActivity.setOrderTypeColor(true);
                }
                bean.setOrderTypeList(null);
                bean.setPlateorvinNumber(null);
                if (bean.isConditionsEmpty()) {
                    electTodoActivity.setAdvancedScreenColor(false);
                } else {
                    electTodoActivity.setAdvancedScreenColor(true);
                }
                bean.setOrderTypeList(approveOrderTypeList);
                bean.setPlateorvinNumber(plateorvinNumber);
            }
        }
    }

    /**
     * Asks GetRuntimeItem about the current order; the id passed as what comes back to onSuccess,
     * which either continues to Audit (cancel) or starts the prepared intent (other). The progress
     * dialog is dismissed in onSuccess.
     */
    private void check(int what) {
        showProgressDialog();

        Map<String, String> mPedingWorkItem = new HashMap<>();
        mPedingWorkItem.put("targetEntityId", orderId);
        mPedingWorkItem.put("workflowItemCode", orderTypeCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", mPedingWorkItem, what);
    }

    /**
     * The offset id makes onSuccess hand the reply to doTryIsShenZhenYx, which subtracts the
     * offset to resume with the original id.
     */
    private void checkIsYunXing(int what) {
        showProgressDialog();

        Map<String, String> mPedingWorkItem = new HashMap<>();
        mPedingWorkItem.put("workOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/MultipleOrder/VerifyQIRejectCanCorrect", mPedingWorkItem, what+ID_CHECK_IS_YUN_XING);
    }

    @Override
    public void onSuccess(String json, int id) {

        // The progress dialog and spinner are cleared for every response id before routing.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        //待办列表
        if (ID_PEDING_IST == id) {
            hideErrorView();
            isListLoading = false;
            PedingResponseBean response = JsonUtils.json2Class(json, PedingResponseBean.class);
            // A null or empty page shows the empty view only on page 1; on any page it stops
            // further loading and adds the footer once. pageIndex stays at the page that came back
            // empty.
            if (response == null || response.getData() == null || response.getData().isEmpty()) {
                if (pageIndex == 1) {
                    //空页面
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
            // The first item's tag becomes the cursor sent with the next page.
            if (!response.getData().isEmpty()) {
                if (response.getData().get(0) != null) {
                    tag = response.getData().get(0).getTag();
                }
            }
            datas.addAll(response.getData());
            // A page shorter than pageSize is the last one, for example 7 items with size 10 turn
            // loading off and add the footer; a full page removes any footer.
            if (response.getData().size() < pageSize) {
                listener.setHasMore(false);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(footView);
                }
            } else {
                if (adapter.getFootersCount() > 0)
                    adapter.removeFootView(0);
            }
            if (electTodoActivity != null) {
                // Scrolls to the top only while the host flag is set; onLoadMore and the withdraw
                // and cancel successes clear it so the list does not jump.
                if (electTodoActivity.isNeedRefreshFromTop()) {
                    if(datas.size() > 0){
                        mRecyclerView.scrollToPosition(0);
                    }
                }
            }
            // After a detail screen returns, scrolls back to the acted row, clamped to the last
            // row when the list has shrunk below it.
            if (needScroll) {
                needScroll = false;
                if (operatePosition >= datas.size()) {
                    mRecyclerView.scrollToPosition(datas.size() - 1);
                } else {
                    mRecyclerView.scrollToPosition(operatePosition);
                }
            }


            adapter.notifyDataSetChanged();

        }
        //撤回
        else if (ID_CANCEL_TO_PER_STEP == id) {
            ToastUtils.showToasts("撤回成功");
            // Clearing the flag makes the page-1 reload keep the current scroll position.
            if (electTodoActivity != null) {
                electTodoActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        }
        //工单是否锁定
        else if (ID_IS_LOCK == id) {
            // When isIsLock is false the cancel stops with a toast; when true it continues with
            // the permission check for cancelling.
            IsOrderLockBeanRtn rtn = JsonUtils.json2Class(json, IsOrderLockBeanRtn.class);
            if (!rtn.isIsLock()) {

                dismissProgressDialog();
                ToastUtils.showToasts("该工单已经同步过数据 不允许取消接单");
            } else {
                check(ID_IS_HAS_PERMISSION_CANCEL);
            }
        }
        //是否有权限
        else if (ID_IS_HAS_PERMISSION_CANCEL == id || ID_IS_HAS_PERMISSION_OTHER == id) {
            IsHasPermissionBeanRtn rtn = JsonUtils.json2Class(json, IsHasPermissionBeanRtn.class);
            // For cancel, Audit gets the current actor, origin name, the "sub" preference as
            // operator, the code of the first DECLINED handling status (the key is left out if
            // none), the reason and the step node.
            if (rtn.isIsAllowUserAuit()) {//有权限 去进行下一步
                if (ID_IS_HAS_PERMISSION_CANCEL == id) {

                    Map<String, String> mAudit = new HashMap<>();
                    mAudit.put("workflowItemCode", orderTypeCode);
                    mAudit.put("targetEntityId", orderId);
                    mAudit.put("runtimeActorId", rtn.getCurrentActor().getId());
                    mAudit.put("originName", rtn.getCurrentActor().getOriginName());
                    mAudit.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                    if (rtn.getHandlingStatuses() != null && !rtn.getHandlingStatuses().isEmpty()) {//状态标识
                        for (IsHasPermissionBeanRtn.HandlingStatusesBean item : rtn.getHandlingStatuses()) {
                            if (TextUtils.equals(item.getHandlingStatusType(), "DECLINED")) {
                                mAudit.put("statusCode", item.getCode());
                                break;
                            }
                        }
                    }
                    mAudit.put("remark", input);
                    mAudit.put("stepNodeCode", rtn.getCurrentStep().getWorkflowNodeCode());

                    httpDao.post("WorkflowRuntime/Audit", mAudit, ID_AUDIT);

                } else if(ID_IS_HAS_PERMISSION_OTHER == id){

                    dismissProgressDialog();
                    // The tag set only on the "到达" path decides which prepared intent starts.
                    if (signBundle.getString("tag") == null){
                        startActivityForResult(webIntent, ACT_WEB);
                    }else {
                        startActivityForResult(signIntent, ACT_WEB);
                    }
                }
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        }
        //取消接单
        else if (ID_AUDIT == id) {
            ToastUtils.showToasts("取消接单成功");
            if (electTodoActivity != null) {
                electTodoActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        }else if (id == ID_CHECK_IS_YUN_XING+ID_IS_HAS_PERMISSION_OTHER){
            doTryIsShenZhenYx(id, json);
        }

    }

    /**
     * Reads the reply as a map: an empty body, a failed parse or a missing data key shows a toast.
     * Data true continues with check(id - 1000), and anything else shows the photo-review toast. A
     * non-Boolean data value throws ClassCastException.
     */
    private void doTryIsShenZhenYx(int id, String json) {
        if(TextUtils.isEmpty(json)){
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Map<String, Object> map = GsonUtil.jsonToMaps(json);
        if(map == null){
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        if(!map.containsKey("data")){
            ToastUtils.showToasts("接口异常,请稍候再试");
            return;
        }
        Boolean value =(Boolean) map.get("data");
        if(Boolean.TRUE.equals(value)){
            check(id-ID_CHECK_IS_YUN_XING);
        }else {
            ToastUtils.showToasts("该工单照片审核不合格，需前往白龙马助手重新提交!");
        }
    }

    /**
     * Set from getResponse's argument and cleared by the first successful list response.
     */
    private boolean needScroll = false;

    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        // With no filter conditions the plain empty image is shown; otherwise the search-empty
        // image, and tabs other than "全部" add a second line asking the user to switch to that tab.
        if (bean.isConditionsEmpty()) {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        } else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            if (TextUtils.equals("全部", tabTitle)) {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            } else {
                tvEmptyMsg.setLineSpacing(0f, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }
        }
    }

    /**
     * Every registered instance stores the new filter and resets to page 1, but only the visible
     * tab reloads; hidden tabs pick the filter up in setUserVisibleHint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CdTodoEvent event) {
        this.event = event;
        pageIndex = 1;
        if (isFragmentShow) {
            getResponse(false);
            HomeRedPointUtil.query(getAct());
        }
    }

    @Override
    public void onErr(String msg, int id) {
        // Only list failures clear the loading flag; on page 1 the error view depends on
        // connectivity.
        if (id == ID_PEDING_IST) {
            isListLoading = false;
        }
        if (id == ID_PEDING_IST && pageIndex == 1) {
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                // This message shows the empty view instead and returns early, so neither
                // super.onErr nor the spinner reset below runs for it.
                if (msg.contains("获取用户区域信息失败")) {
                    dismissProgressDialog();
                    showNoData();
                    return;
                } else {
                    showDataErrorView();
                }
            }
        }
        // A failed later page rolls pageIndex back, so the next scroll requests it again: page 3
        // failing leaves 2, and the next onLoadMore asks for 3.
        if (id == ID_PEDING_IST && pageIndex > 1) {
            pageIndex--;
        }
        super.onErr(msg, id);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page 1 also resets the paging cursor inside getResponse; this path does not consult
     * isListLoading.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    private void onLoadMore() {
        // Prevents overlapping page requests. isListLoading is cleared when a list response
        // succeeds or fails.
        if (isListLoading)
            return;
        // Appended pages must not trigger the scroll to top in onSuccess.
        if (electTodoActivity != null) {
            electTodoActivity.setNeedRefreshFromTop(false);
        }
        pageIndex++;
        getResponse(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            // getResponse(true) reloads page 1 with a page size large enough to reach
            // operatePosition, then scrolls back to it.
            if (requestCode == ACT_WEB) {
                pageIndex = 1;
                listener.setHasMore(true);
                isListLoading = true;
                showProgressDialog();
                getResponse(true);
            }
        }
    }
}
