/*
 * Shows one tab of a paged to-do list of work orders in a RecyclerView and routes taps on each row
 * and its buttons to a web detail activity, to permission lookups or to server posts. The tab's
 * applyStatus argument picks a list of work statuses from the map filled in onCreateView, and
 * filter values from a CwTodoEvent map are copied into a fresh ServiceTodoListBeanReq on every
 * getList call. Replies are handled in the overridden onSuccess and onErr, which branch on the
 * request key given to httpDao, so several flows run over two or three requests: a permission
 * lookup may lead to a commercial-vehicle or ETC check before the detail page opens. Fields such
 * as orderId, operatePosition, webIntent, isCommercialVehicle, isRelateEtc and input are set when
 * a button is tapped and read later by those reply handlers. Coming back from a detail page with
 * RESULT_OK reloads from page one, sized so the list can scroll back to the row last acted on.
 */
package com.altetro.onecar.fragment.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ServiceTodoActivity;
import com.altetro.onecar.activity.my.UpdatePhoneActivity;
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.ServiceTodoAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.ServiceTodoListBeanReq;
import com.altetro.onecar.bean.event.CwTodoEvent;
import com.altetro.onecar.interfaces.DialogListener;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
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
import com.altetro.onecar.view.CwChangeAddressPopupWindow;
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

public class ServiceTodoListFragment extends BaseFragment {
    /**
     * Request key for the list fetch; onSuccess fills the list with it and onErr uses it to clear
     * isListLoading and roll back pageIndex.
     */
    private final int ID_PEDING_IST = 1;
    /**
     * Request code for every detail page started with startActivityForResult; onActivityResult
     * reloads the list only for this code and RESULT_OK.
     */
    private final int ACT_WEB = 2;

    //权限
    private final int ID_IS_HAS_PERMISSION_OTHER = 3;
    /**
     * Key of the permission lookup started from the cancel-order menu; a permitted reply leads to
     * the audit post sent with ID_CANCEL.
     */
    private final int ID_IS_HAS_PERMISSION_CANCEL = 5;


    //撤回
    private final int ID_WITHDRAW = 6;
    //取消接单
    private final int ID_CANCEL = 7;
    //判断是否填写手机和收件信息
    private final int ID_USER_MSG = 8;
    //获取用户区域信息
    private final int ID_USER_ADDR = 9;
    //判断用户是否是企业微信管理员
    private final int ID_ASSIGN_ROLE = 10;
    /**
     * Key of the commercial-vehicle check that onSuccess inserts before a "cw_take_order" page;
     * its reply launches the stored webIntent.
     */
    private final int ID_COMMERCIAL_VEHICLE_TAKE = 21;

//  获取ETC工单id
    private int GET_ETC_ORDER_ID = 22;
//    验证是否登记
    private static final int CHECK_ETC_AUDIT = 23;

//修改地点
    private static final int EDIT_ORDER_ADDRESS_TAG = 67;

    /**
     * Copied from the tapped row in the button listener; onSuccess reads it after a permission
     * reply, and the value "1" makes a take-order go through checkCommercialVehicleTake first.
     */
    private String isCommercialVehicle;
    /**
     * Copied from the tapped row; the value "1" makes a "cw_submit" page go through checkETC after
     * the permission reply.
     */
    private String isRelateEtc;


    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    /**
     * Built over the same datas list object, so clearing or adding to datas and then calling
     * notifyDataSetChanged is how rows change.
     */
    private ServiceTodoAdapter adapter;


    /**
     * Built on each button tap and launched later, once an asynchronous check replies; a new tap
     * replaces it, so a reply always opens the intent of the latest tap.
     */
    private Intent webIntent;
    private ServiceTodoActivity serviceTodoActivity;
    /**
     * Mirrors the last visibility hint; onEvent reloads at once only while this is true.
     */
    private boolean isFragmentShow;
    /**
     * Read from the "applyStatus" argument and used as the key into map; getInt gives 0 when the
     * argument is missing, and values 1, 3, 5, 6 and 12 get extra handling in getList.
     */
    private int
            applyStatus;                                    //参数
    /**
     * Compared with "全部" in showNoData to pick the no-result hint.
     */
    private String
            tabTitle;                                            //标签标题

    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;

    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvContainer;


    /**
     * The warning dialog and its inflated view are created on the first showDialog() call and
     * reused after that.
     */
    private AlertDialog adSelect;
    private View adSelectView;
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;

    /**
     * Written from the ID_ASSIGN_ROLE reply and saved to preferences under "assignRole" before the
     * list is fetched.
     */
    private boolean hasAssignRole;

    //    是否显示指派按钮
    private boolean showAssignedBtn;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        if (isViewAdded && isVisibleToUser) {
            if (serviceTodoActivity != null) {
                serviceTodoActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            // Passing false reloads without scrolling back to the last acted-on row.
            getBtnPermissions(false);
            getRedPoint();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for red-point data again; getRedPoint throttles this so a resume right
        // after a tab switch does not query twice.
        getRedPoint();
    }

    private void getRedPoint() {

//        防止短时间内重复获取红点数据
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }

        HomeRedPointUtil.query(getAct());
    }

    /**
     * Latest filter set; it stays null until onEvent delivers one or init copies a non-empty map
     * from the activity, and getList only applies filters while it is non-null.
     */
    private CwTodoEvent event;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册
            EventBus.getDefault().register(this);
        }
        // Defaults to false when the preference was never saved, hiding "指派" in the menu.
        showAssignedBtn = SharePreferenceUtils.getBoolean(getContext(), "cwTodoAssigned", false);
    }

    @Override
    public void onCreateView(ViewGroup parent) {
        View view = setView(R.layout.fragment_peding, parent, "");
        list.add("10030001");
        // The cast throws ClassCastException if the host is any other activity.
        serviceTodoActivity = (ServiceTodoActivity) getActivity();
        // Footer appended under the list once no further page is expected.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, parent, false);
        footView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 标签 applyStatus 对应的工单状态列表
        map.put(0, new int[]{6});
        map.put(1, new int[]{3, 4, 5});
        // The null entry also matters in showNoData, which treats a tab without a status list
        // differently.
        map.put(12, null);
        map.put(2, new int[]{8, 12, 19});
        map.put(3, new int[]{3, 4, 5, 6, 7, 8, 12, 19});
        map.put(5, new int[]{18});
        map.put(6, new int[]{18});
        map.put(7, new int[]{18});


        init(view);
        // Set only after init so setUserVisibleHint cannot reload before the views and listener
        // exist.
        isViewAdded = true;
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }
        // init already started a fetch that set isListLoading, so this guard keeps a second
        // request from going out while that one is pending.
        if (!isListLoading) {
            getBtnPermissions(false);
        }

    }

    private View footView;
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    /**
     * Binds the error and empty views, reads the tab arguments, wires the adapter and scroll
     * listeners, copies any filters already held by the activity and starts the first fetch.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // Reloading from the error view goes through onRefresh, which resets paging to page one.
        tvReload.setOnClickListener(v -> onRefresh());


        Bundle mBundle = getArguments();
        if (mBundle != null) {
            applyStatus = mBundle.getInt("applyStatus");
            tabTitle = mBundle.getString("tabTitle");
        }

        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);


        LogUtil.i("applyStatus : " + applyStatus);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new ServiceTodoAdapter(this.getActivity(), datas, R.layout.item_service_todo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The listener calls onLoadMore on scroll; getList and onSuccess switch its hasMore flag
        // to allow or stop further pages.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);


        if (serviceTodoActivity != null) {
            serviceTodoActivity.setNeedRefreshFromTop(true);
        }


        // Copies filters the activity already holds so the first fetch of a newly built tab uses
        // them; an empty map leaves event as it was.
        if (getActivity() instanceof ServiceTodoActivity) {
            Map<String, Object> map1 = ((ServiceTodoActivity) getActivity()).getMap();

            if (map1.size() > 0) {
                if (event == null) {
                    event = new CwTodoEvent(map1);
                } else {
                    event.setMap(map1);
                }
            }
        }
        getBtnPermissions(false);

        // A row tap opens the detail page with tag "etc_detail" for order type "7102" and
        // "cw_detail" for any other, and records operatePosition so the list can scroll back after
        // the page returns.
        adapter.setOnItemClickListener((view1, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            if (TextUtils.equals(datas.get(position).getOrderType(), "7102")) {
                bundle.putString("tag", "etc_detail");
            } else {
                bundle.putString("tag", "cw_detail");
            }
            bundle.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);

        });

        // Records the tapped row, its order id and its flags, then branches on which view was
        // clicked and on the row's workStatus.
        adapter.setOnBtnClickListener((btn, position) -> {
            operatePosition = position;
            webIntent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // orderId is a field because check, checkETC and checkCommercialVehicleTake, and the
            // cancel and withdraw posts, read it after the tap.
            orderId = datas.get(position).getId();
            CwTodoListBean.DataBean dataBean = datas.get(position);
            int state = dataBean.getWorkStatus();
//            是否是商车
            isCommercialVehicle = dataBean.getIsCommercialVehicle();
//            是否有ETC关联
            isRelateEtc = dataBean.getIsRelateEtc();

            bundle.putString("orderId", datas.get(position).getId());
            // Main button; CommonUtil.isSameViewFastClick drops a second tap on the same button
            // that comes too soon.
            if (btn.getId() == R.id.tv_main_button) {
                if (CommonUtil.isSameViewFastClick(btn)) {
                    return;
                }

                // Order type "7102" is handled apart from all other types: state 12 and state 6
                // each get their own tag, any other state opens the page with only the orderId,
                // and the method returns before the switch below.
                if (TextUtils.equals(dataBean.getOrderType(), "7102")){
//                    ETC
                    switch (state) {
                        case 12:
                            bundle.putString("tag", "etc-submit_reject");
                            break;
                        case 6:
                            bundle.putString("tag", "etc-submit");
                            break;
                        default:
                            break;
                    }

                    webIntent.putExtras(bundle);
                    startActivityForResult(webIntent, ACT_WEB);
                    return;
                }
                // States 3, 4 and 5 go to "cw_take_order" after a permission check, 6 is decided
                // in doState, 9, 10, 11 and 20 open "cw_return", 18 and 19 open the record pages,
                // and 12 is split by sign-up and payment status.
                switch (state) {
                    case 3:
                    case 4:
                    case 5:
                        bundle.putString("tag", "cw_take_order");
                        webIntent.putExtras(bundle);
                        // The check is asynchronous; webIntent, already holding the tag, is
                        // launched from onSuccess only when the reply allows it.
                        check(ID_IS_HAS_PERMISSION_OTHER);
                        break;
                    case 6:
                        doState(dataBean, bundle);
                        break;
                    case 9:
                    case 10:
                    case 11:
                        bundle.putString("tag", "cw_return");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 18:
                        bundle.putString("tag", "cw_additional_record");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 19:
                        bundle.putString("tag", "cw_additional_record_edit");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 20:
                        bundle.putString("tag", "cw_return");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 12:
                        // Sign-up status "0" or "2" opens "cw_sign"; otherwise customerPayStatus 0
                        // only shows a notice, and any other value opens "cw_modify".
                        if (TextUtils.equals("0", dataBean.getSignUpStatus()) || TextUtils.equals("2", dataBean.getSignUpStatus())) {//登记
                            bundle.putString("tag", "cw_sign");
                            webIntent.putExtras(bundle);
                            startActivityForResult(webIntent, ACT_WEB);
                        } else {
                            if (dataBean.getCustomerPayStatus() == 0) {
                                // The callback hides the container text and turns the confirm
                                // button into a "知道了" button that only closes the dialog.
                                showDialog("请先进行客户收款", (dialog, tvContainer, tvConfirm) -> {
                                    tvContainer.setVisibility(View.GONE);
                                    tvConfirm.setText("知道了");
                                    tvConfirm.setOnClickListener(v -> dialog.dismiss());
                                });
                            } else {
                                bundle.putString("tag", "cw_modify");
                                webIntent.putExtras(bundle);
                                startActivityForResult(webIntent, ACT_WEB);
                            }
                        }
                        break;//修改
                    default:
                        break;

                }

            } else if (btn.getId() == R.id.tv_submain_button) {
                if (CommonUtil.isSameViewFastClick(btn)) {
                    return;
                }
                switch (state) {
                    //调度
                    case 3: {
                        bundle.putString("tag", "cw_dispatch");
                        webIntent.putExtras(bundle);
                        check(ID_IS_HAS_PERMISSION_OTHER);
                    }

                    break;
                    case 5: {
                        bundle.putString("tag", "cw_dispatch");
                        webIntent.putExtras(bundle);
                        check(ID_IS_HAS_PERMISSION_OTHER);
                    }

                    break;
                    case 6:
                        bundle.putString("tag", "cw_receipt");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case 18:
                    case 19: {
                        bundle.putString("tag", "cw_return");
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                    }
                    break;
                    // Withdraw needs a non-empty reason, which is sent as remark with ID_WITHDRAW;
                    // on success onSuccess reloads page one without jumping to the top.
                    case 11:
                        inputDialogBuilder.addTitle("撤回")
                                .addSubtitle("若确定要撤回重新处理，请填写原因")
                                .addHint("请输入撤回原因").build(getActivity()).addListener(new DialogListener() {
                            @Override
                            public void onLeftClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightClick(Dialog dialog, String content) {
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.showToasts("请输入撤回原因");
                                    return;
                                }
                                // The reason is kept in input, but this post sends content
                                // directly.
                                ServiceTodoListFragment.this.input = content;
                                dialog.dismiss();
                                Map<String, Object> map = new HashMap<>();
                                map.put("workflowItemCode", workflowItemCode);
                                map.put("targetEntityId", orderId);
                                map.put("operatorLoginName", SharePreferenceUtils.getString(ServiceTodoListFragment.this.getActivity(), "name"));
                                map.put("operatorName", SharePreferenceUtils.getString(ServiceTodoListFragment.this.getActivity(), "myUsername"));
                                map.put("remark", content);
                                httpDao.post("CarAgentOrder/WithdrawRecord", map, ID_WITHDRAW);
                            }
                        }).show();
                        break;

                    default:
                        break;
                }
            } else if (btn.getId() == R.id.tv_assign_button) {
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("tag", "cw_assigned");
                bundle1.putString("orderId", datas.get(operatePosition).getId());
                intent.putExtras(bundle1);
                startActivityForResult(intent, ACT_WEB);
            } else if (btn.getId() == R.id.tv_abnormal_button) {
                Intent intent = new Intent(getAct(), TrafficWebOrderDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("tag", "cw_abnormal");
                bundle1.putString("orderId", datas.get(operatePosition).getId());
                intent.putExtras(bundle1);
                startActivityForResult(intent, ACT_WEB);
            } else if (btn.getId() == R.id.tv_change_address_button) {
                showChangeAddressPop(datas.get(operatePosition));
            } else if (btn.getId() == R.id.iv_menu) {
                // Menu items depend on state: "指派" when showAssignedBtn is on and state is neither
                // 3 nor 5, "取消接单" only for state 6, and "异常反馈" always; for example state 6 with
                // assigning on gives all three items.
                List<String> menus = new ArrayList<>();
                if (showAssignedBtn) {
                    if (state != 3 && state != 5) {
                        menus.add("指派");
                    }
                }
                if (state == 6) {
                    menus.add("取消接单");
                }
                menus.add("异常反馈");
                showMenus(menus, position, btn);
            } else if (btn.getId() == R.id.ll_didian) {
                //点击跳转到导航
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // Concatenating a null part yields the text "null", so the emptiness check only
                // skips navigation when all four parts are empty strings.
                String address = dataBean.getProName() + dataBean.getCityName() + dataBean.getAreaName()
                        + dataBean.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    NavigationUtils.getInstance().startNavigation(ServiceTodoListFragment.this.getActivity(), address);
                }
            } else if (btn.getId() == R.id.tv_gathering_button) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                bundle.putString("tag", "cw_gathering");
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (btn.getId() == R.id.tv_submit_etc) {
                // The reply to this request opens an "etc-submit" page for the order id it
                // returns.
                getEtcOrderId(orderId, GET_ETC_ORDER_ID);
            }

        });
        ivToTop.setOnClickListener(view1 -> mRecyclerView.smoothScrollToPosition(0));
        // The back-to-top button appears when the last fully visible item index is 3 or more, so
        // index 2 hides it; it is only updated when the scroll state changes.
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
    }


    /**
     * Looks up the workflow runtime item for orderId under workflowItemCode; the code passed in
     * tells onSuccess whether to go on to a page launch or to the cancel audit.
     */
    private void check(int code) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("targetEntityId", orderId);
        map.put("workflowItemCode", workflowItemCode);
        httpDao.get("WorkflowRuntime/GetRuntimeItem", map, code);
    }

    /**
     * 商车验证ETC
     */
    private void checkCommercialVehicleTake() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("WorkOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/CarAgentOrder/CheckCommercialVehicle", map, ID_COMMERCIAL_VEHICLE_TAKE);
    }

    /**
     * 获取ETC工单id
     */
    private void getEtcOrderId(String orderId, int code) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("WorkOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/CarAgentOrder/SeekETCOrderId", map, code);
    }

    /**
     * Runs instead of an immediate launch when a "cw_submit" order has isRelateEtc "1"; a
     * successful reply launches webIntent.
     */
    private void checkETC() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("WorkOrderId", orderId);
        httpDao.get("https://serviceorder-api.example/api/CarAgentOrder/OrderRecordAudit", map, CHECK_ETC_AUDIT);
    }


    /**
     * Tab-to-status lookup filled in onCreateView; local variables named map in getList and
     * showNoData hide it only inside their own blocks, which is why showNoData reaches it as
     * this.map.
     */
    private Map<Integer, int[]> map = new HashMap<>();

    /**
     * The error layout and the list swap visibility; hideErrorView reverses it when a list reply
     * arrives.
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
     * Reads the row at operatePosition, so a row must have been tapped first; a null order type
     * becomes "" before the lookup.
     */
    private String getOrderTypeCode() {
        String typeName = datas.get(operatePosition).getOrderType();
        if (typeName == null) {
            typeName = "";
        }
        return OrderTypeUtil.getCode(typeName);
    }


    /**
     * Handles state 6: extra orders ("1") and regular orders decide between the sign or
     * appointment page and the submit flow by different sign-up and receive-state rules, and the
     * submit flow first requires customer payment.
     */
    private void doState(CwTodoListBean.DataBean dataBean, Bundle bundle) {
        if (TextUtils.equals("1", dataBean.getIsExtraOrder())) {//加单

            // For extra orders any sign-up status other than "1" or "3" still needs signing or an
            // appointment.
            if (!TextUtils.equals("1", dataBean.getSignUpStatus()) && !TextUtils.equals("3", dataBean.getSignUpStatus())) {
                // isAppoint 1 opens "cw_sign"; any other value opens "cw_appointment".
                if (dataBean.getIsAppoint() == 1) {
                    bundle.putString("tag", "cw_sign");
                } else {
                    bundle.putString("tag", "cw_appointment");
                }
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else {
                if (dataBean.getCustomerPayStatus() == 0) {
                    showDialog("请先进行客户收款", (dialog, tvContainer, tvConfirm) -> {
                        tvContainer.setVisibility(View.GONE);
                        tvConfirm.setText("知道了");
                        tvConfirm.setOnClickListener(v -> dialog.dismiss());
                    });
                } else {
                    bundle.putString("tag", "cw_submit");
                    webIntent.putExtras(bundle);
                    // Submit goes through the permission check, where onSuccess may add checkETC
                    // before launching.
                    check(ID_IS_HAS_PERMISSION_OTHER);

                }
            }

        } else {
            // A regular order reaches submit only when receiveState is "1" and sign-up status is
            // "1" or "3"; every other combination goes to the sign or appointment page.
            if (TextUtils.equals("1", dataBean.getReceiveState()) && (TextUtils.equals("1", dataBean.getSignUpStatus()) || TextUtils.equals("3", dataBean.getSignUpStatus()))) {
                if (dataBean.getCustomerPayStatus() == 0) {
                    showDialog("请先进行客户收款", (dialog, tvContainer, tvConfirm) -> {
                        tvContainer.setVisibility(View.GONE);
                        tvConfirm.setText("知道了");
                        tvConfirm.setOnClickListener(v -> dialog.dismiss());
                    });
                } else {
                    bundle.putString("tag", "cw_submit");
                    webIntent.putExtras(bundle);
                    check(ID_IS_HAS_PERMISSION_OTHER);

                }
            } else {
                if (dataBean.getIsAppoint() == 1) {
                    bundle.putString("tag", "cw_sign");
                } else {
                    bundle.putString("tag", "cw_appointment");
                }
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            }

        }
    }


    /**
     * One builder is shared by the withdraw and cancel dialogs; each use sets title, subtitle and
     * hint again before build.
     */
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();

    /**
     * -1 until a row is tapped; getList uses it to size the reload page and onSuccess to scroll
     * back.
     */
    private int operatePosition = -1;

    private String orderId;


    /**
     * Sent with the runtime lookup, the withdraw post and the cancel audit.
     */
    private String workflowItemCode = "CarAgent001";
    /**
     * Reason typed in the cancel dialog; the ID_IS_HAS_PERMISSION_CANCEL reply sends it as remark.
     */
    private String input;


    /**
     * Stores whether to scroll back, saves showAssignedBtn under "assignRole", then fetches the
     * list; no separate request is made here.
     */
    private void getBtnPermissions(boolean doScroll) {
        needScroll = doScroll;
        SharePreferenceUtils.setBoolean(getAct(), "assignRole", showAssignedBtn);
        getList();
    }
    /**
     * Last request built by getList; showNoData and setColor read it, so they rely on getList
     * having run at least once.
     */
    private ServiceTodoListBeanReq bean;

    /**
     * Set by getBtnPermissions and cleared by onSuccess after it has scrolled on a non-empty page.
     */
    private boolean needScroll;

    /**
     * 获取列表
     */
    private void getList() {
        // Load-more is re-enabled and isListLoading set until onSuccess or onErr answers this
        // request.
        listener.setHasMore(true);
        isListLoading = true;
        // A fresh request each call, so filters removed from the event do not linger from an
        // earlier fetch.
        bean = new ServiceTodoListBeanReq();
        if (event != null) {
            Map<String, Object> map = event.getMap();
            // Missing filters become "" or an empty list; the casts expect Strings, a List and
            // Integers, and a value of another type throws ClassCastException.
            String plate = map.get("plateorvinNumber") == null ? "" : (String) map.get("plateorvinNumber");
            String orderNum = map.get("workOrderNo") == null ? "" : (String) map.get("workOrderNo");
            String server = map.get("serviceObject") == null ? "" : (String) map.get("serviceObject");
            String startTime = map.get("toDoorDateStart") == null ? "" : (String) map.get("toDoorDateStart");
            String endTime = map.get("toDoorDateEnd") == null ? "" : (String) map.get("toDoorDateEnd");
            String provinceCode = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            String cityCode = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            String areaCode = map.get("areaCode") == null ? "" : (String) map.get("areaCode");
            String linkPerson = map.get("customerName") == null ? "" : (String) map.get("customerName");
            String linkPhone = map.get("contact") == null ? "" : (String) map.get("contact");
            String branch = map.get("subsidiary") == null ? "" : (String) map.get("subsidiary");
            String plateNumber = map.get("plateNumber") == null ? "" : (String) map.get("plateNumber");
            String vinNumber = map.get("vin") == null ? "" : (String) map.get("vin");
            String userName = map.get("carOwner") == null ? "" : (String) map.get("carOwner");
            String mortgagee = map.get("mortgagee") == null ? "" : (String) map.get("mortgagee");
            String vhsAppCode = map.get("applyNumber") == null ? "" : (String) map.get("applyNumber");
            // Integer filters stay null when absent and are passed to the request as null.
            Integer handleTime = (Integer) map.get("handleTime");
            String appointStatusStr = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            String address = map.get("dmvName") == null ? "" : (String) map.get("dmvName");
            String workOrderStatus = map.get("orderStatus") == null ? "" : (String) map.get("orderStatus");
            List typeList = map.get("typeList") == null ? new ArrayList() : (List) map.get("typeList");
            String customerType = map.get("customerType") == null ? "" : (String) map.get("customerType");
            Integer suspendStatus = (Integer) map.get("isPause");
            Integer sortType = (Integer) map.get("sortType");
            Integer receiptState = (Integer) map.get("receiptState");
            List<Integer> appointStatus = new ArrayList<>();
            // The "abnormal" label becomes a code list: "未反馈" gives [-1], "改约" [1], "等通知" [2], and
            // any other label leaves the list empty.
            if (TextUtils.equals("未反馈", appointStatusStr)) {
                appointStatus.add(-1);
            } else if (TextUtils.equals("改约", appointStatusStr)) {
                appointStatus.add(1);
            } else if (TextUtils.equals("等通知", appointStatusStr)) {
                appointStatus.add(2);
            }
            bean.setPlateorVinNumberorCarUser(plate);
            bean.setAppCode(orderNum);
            bean.setSubjectName(server);
            bean.setRequireTimeMin(startTime);
            bean.setRequireTimeMax(endTime);
            bean.setProCode(provinceCode);
            bean.setCityCode(cityCode);
            bean.setAreaCode(areaCode);
            bean.setCustomerName(linkPerson);
            bean.setLinkMan(linkPhone);
            bean.setSubCompanyName(branch);
            bean.setPlateNumber(plateNumber);
            bean.setVinNumber(vinNumber);
            bean.setUserName(userName);
            bean.setMortgagee(mortgagee);
            bean.setVhsAppCode(vhsAppCode);
            bean.setAppointStatus(appointStatus);
            bean.setSubjectCodes(typeList);
            bean.setAddress(address);
            bean.setWorkOrderStatus(workOrderStatus);
            bean.setSuspendStatus(suspendStatus);
            bean.setSortType(sortType);
            bean.setCustomerType(customerType);
//          上门超时
            bean.setHandleTime(handleTime);
//          是否已收件
            bean = getReceiptData(receiptState, bean);
        }
        // Tab 12 asks for check orders with setIfCheckOrder(1) and skips the default appoint
        // statuses below.
        if (applyStatus == 12) {
            bean.setIfCheckOrder(1);
        } else {
//            未选择时默认查询未反馈、改约、等通知
            if ((bean.getAppointStatus() == null || bean.getAppointStatus().isEmpty()) && applyStatus != 3) {
                List<Integer> list = new ArrayList<>();
                list.add(0);
                list.add(1);
                list.add(2);
                bean.setAppointStatus(list);
            }
        }
        // Tabs 5 and 6 share statuses [18] and differ only in this flag, "true" or "false"; other
        // tabs leave it unset.
        if (applyStatus == 5) {
            bean.setIfOutCardDueTime("true");
        } else if (applyStatus == 6) {
            bean.setIfOutCardDueTime("false");
        }
        // Uses the tab map field because the local map above is scoped to the if block; tab 12 and
        // unlisted tabs send null here.
        bean.setWorkStatusList(map.get(applyStatus));
        // Tab 1 sorts with type 3 unless a filter already set a sort type.
        if (bean.getSortType() == null) {
            if (applyStatus == 1) {
                bean.setSortType(3);
            }
        }
        bean.setDoneType(0);
        ServiceTodoListBeanReq.PagingBean pagingBean = new ServiceTodoListBeanReq.PagingBean();
        // Paging here never reads a total, so onSuccess finds the end by a page shorter than
        // pageSize.
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);
        // After a return from a detail page, page one is made large enough to hold the acted-on
        // row: position 4 gives 10 rows, position 24 gives 25; the size stays in effect for later
        // pages until changed here again.
        if (needScroll) {
            if (operatePosition < 10) {
                pageSize = 10;
            } else {
                pageSize = operatePosition + 1;
            }
        }
        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);
        // The refresh spinner stays on until onSuccess or onErr turns it off.
        swipeRefreshLayout.setRefreshing(true);

        httpDao.post("VehicleOrder/GetCurrentUserOrder", bean, ID_PEDING_IST);
        // Colors follow the request just built, not the reply.
        setColor();
    }

    /**
     * Highlights the activity's order-type and advanced-filter controls from the current event; it
     * does nothing when there is no event and needs serviceTodoActivity to be set when there is
     * one.
     */
    private void setColor() {
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                serviceTodoActivity.setOrderTypeColor(false);
                serviceTodoActivity.setAdvancedScreenColor(false);
            } else {
                Object obj = map.get("typeList");
                // Only a non-empty typeList marks the order-type control as active.
                if (obj != null && !((List) obj).isEmpty()) {
                    serviceTodoActivity.setOrderTypeColor(true);
                } else {
                    serviceTodoActivity.setOrderTypeColor(false);
                }
                serviceTodoActivity.setAdvancedScreenColor(!bean.isConditionsEmpty());
            }
        }
    }

    private MenuPopWindow menuPopWindow;

    /**
     * Builds a new popup for each tap; the captured position chooses the row for every menu
     * action.
     */
    private void showMenus(List<String> menus, int position, View anchor) {
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), menus, menu -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            if (TextUtils.equals("指派", menu)) {
                Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "cw_assigned");
                bundle.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, ACT_WEB);
            } else if (TextUtils.equals("取消接单", menu)) {
                inputDialogBuilder.addTitle("取消接单")
                        .addSubtitle("若确定取消接单，请填写原因")
                        .addHint("请输入取消接单原因").build(getActivity()).addListener(new DialogListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showToasts("请输入取消接单原因");
                            return;
                        }
                        dialog.dismiss();
                        input = content;
                        // Cancelling takes two requests: this permission lookup, then the audit
                        // post built in onSuccess from its reply.
                        check(ID_IS_HAS_PERMISSION_CANCEL);
                    }
                }).show();
            } else if (TextUtils.equals("异常反馈", menu)) {
                Intent intent = new Intent(getAct(), TrafficWebOrderDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("tag", "cw_abnormal");
                bundle1.putString("orderId", datas.get(position).getId());
                intent.putExtras(bundle1);
                // Opened with startActivity, so unlike the abnormal button this return does not
                // reload the list.
                startActivity(intent);
            }

        });
        menuPopWindow.showAtDropDownRight(anchor);
    }


    @Override
    public void onSuccess(String data, int key) {
        swipeRefreshLayout.setRefreshing(false);
        dismissProgressDialog();
        if (ID_PEDING_IST == key) {
            dismissProgressDialog();
            hideErrorView();
            isListLoading = false;
            CwTodoListBean bean = JsonUtils.json2Class(data, CwTodoListBean.class);
            // An empty or unparsable page shows the empty view only on page one, and on any page
            // stops load-more and adds the footer once.
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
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
                // Page one replaces the rows; later pages append to them.
                if (pageIndex == 1) {
                    datas.clear();
                }
                datas.addAll(bean.getData());
                // A short page is the last one: with pageSize 10 and 7 rows, load-more stops and
                // the footer appears; a full page removes the footer.
                if (bean.getData().size() < pageSize) {
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }
                } else {
                    if (adapter.getFootersCount() > 0) {
                        adapter.removeFootView(0);
                    }
                }
                // needRefreshFromTop is set on tab show and init and cleared by load-more and by
                // the withdraw, cancel and address-edit replies, so those reloads keep the scroll
                // position.
                if (null != serviceTodoActivity && serviceTodoActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                // Scrolls back to the acted-on row and clamps to the last row when the list
                // shrank; operatePosition 12 with 10 rows scrolls to index 9.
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

        } else if (ID_IS_HAS_PERMISSION_OTHER == key) {
            dismissProgressDialog();
            // A null or malformed reply throws inside this block and the exception is caught and
            // ignored.
            try {
                IsHasPermissionBeanRtn bean = JsonUtils.json2Class(data, IsHasPermissionBeanRtn.class);
                if (bean.isIsAllowUserAuit()) {
                    if (webIntent != null && webIntent.getExtras() != null) {
                        // Take-order on a commercial vehicle adds the commercial check, submit on
                        // an ETC-linked order adds the ETC audit check, and anything else opens
                        // the page at once.
                        if (TextUtils.equals("cw_take_order", webIntent.getExtras().getString("tag")) && TextUtils.equals(isCommercialVehicle, "1")) {
                            checkCommercialVehicleTake();
                        } else if (TextUtils.equals("cw_submit", webIntent.getExtras().getString("tag")) && TextUtils.equals(isRelateEtc, "1")) {
                            checkETC();
                        } else {
                            startActivityForResult(webIntent, ACT_WEB);
                        }
                    } else {
                        startActivityForResult(webIntent, ACT_WEB);
                    }

                } else {
                    ToastUtils.showToasts("权限校验，无权操作");

                }
            } catch (Exception e) {
            }
        } else if (ID_IS_HAS_PERMISSION_CANCEL == key) {
            // Builds the cancel audit from the current actor and step; statusCode comes from the
            // first handling status of type "DECLINED" and is left out when none matches.
            IsHasPermissionBeanRtn bean = JsonUtils.json2Class(data, IsHasPermissionBeanRtn.class);
            if (bean.isIsAllowUserAuit()) {
                Map map = new HashMap<>();
                map.put("workflowItemCode", workflowItemCode);
                map.put("targetEntityId", orderId);
                map.put("runtimeActorId", bean.getCurrentActor().getId());
                map.put("originName", bean.getCurrentActor().getOriginName());
                map.put("operatorId", SharePreferenceUtils.getString(getActivity(), "sub"));
                if (bean.getHandlingStatuses() != null && !bean.getHandlingStatuses().isEmpty()) {
                    List<IsHasPermissionBeanRtn.HandlingStatusesBean> list = bean.getHandlingStatuses();
                    for (IsHasPermissionBeanRtn.HandlingStatusesBean beanMsg : list) {
                        if (TextUtils.equals(beanMsg.getHandlingStatusType(), "DECLINED")) {
                            map.put("statusCode", beanMsg.getCode());
                            break;
                        }
                    }
                }
                // input holds the reason typed in the cancel dialog before check was called.
                map.put("remark", input);
                map.put("stepNodeCode", bean.getCurrentStep().getWorkflowNodeCode());
                httpDao.post("WorkflowRuntime/Audit", map, ID_CANCEL);
            } else {
                dismissProgressDialog();
                ToastUtils.showToasts("权限校验，无权操作");
            }
        } else if (ID_WITHDRAW == key) {
            // The withdraw, cancel and address-edit replies all turn off the jump to top and then
            // reload page one.
            ToastUtils.showToasts("撤回成功");
            if (null != serviceTodoActivity) {
                serviceTodoActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (ID_CANCEL == key) {
            ToastUtils.showToasts("取消接单成功");
            if (null != serviceTodoActivity) {
                serviceTodoActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        } else if (ID_ASSIGN_ROLE == key) {
            // Only the exact text "true" in the reply's data field counts as having the assign
            // role.
            hasAssignRole = TextUtils.equals("true", JsonUtils.getJsonCodeFromString(data, "data"));
            SharePreferenceUtils.setBoolean(getAct(), "assignRole", hasAssignRole);
            getList();
        } else if (ID_COMMERCIAL_VEHICLE_TAKE == key) {
            dismissProgressDialog();
            startActivityForResult(webIntent, ACT_WEB);
        } else if (GET_ETC_ORDER_ID == key) {
            dismissProgressDialog();
            Bundle bundle = new Bundle();
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            try {
                // The reply's data field is the ETC order id; after a parse failure the toast is
                // shown and the page still opens with only the tag.
                Map res = GsonUtil.jsonToMaps(data);
                bundle.putString("orderId", (String) res.get("data"));
            } catch (Exception e) {
                ToastUtils.showToasts("获取ID接口出错");
            }
            bundle.putString("tag", "etc-submit");
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        } else if (CHECK_ETC_AUDIT == key) {
            dismissProgressDialog();
            startActivityForResult(webIntent, ACT_WEB);
        } else if (EDIT_ORDER_ADDRESS_TAG == key) {
            dismissProgressDialog();
            ToastUtils.showToasts("地点改派成功");
            if (serviceTodoActivity != null) {
                serviceTodoActivity.setNeedRefreshFromTop(false);
            }
            onRefresh();
        }
    }

    /**
     * Chooses between the plain empty message and the no-search-result message by whether the last
     * request carried any condition.
     */
    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        //空
        if (bean.isConditionsEmpty() && TextUtils.isEmpty(bean.getPlateorVinNumberorCarUser()) && (bean.getSubjectCodes() == null || bean.getSubjectCodes().isEmpty())) {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        } else {//无结果
            Map<String, Object> map = new HashMap<>();
            if (event != null) {
                map = event.getMap();
            }
            String appointStatusStr = map.get("abnormal") == null ? "" : (String) map.get("abnormal");
            // For a tab with no status list and no abnormal filter, appointStatus is cleared for
            // the condition test and restored on both paths, so default appoint statuses alone do
            // not count as a search.
            if (this.map.get(applyStatus) == null && TextUtils.isEmpty(appointStatusStr)) {
                List<Integer> appointStatus = bean.getAppointStatus();
                bean.setAppointStatus(null);
                if (bean.isConditionsEmpty() && TextUtils.isEmpty(bean.getPlateorVinNumberorCarUser()) && (bean.getSubjectCodes() == null || bean.getSubjectCodes().isEmpty())) {
                    ivEmpty.setImageResource(R.mipmap.image_empty);
                    tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
                    bean.setAppointStatus(appointStatus);
                    return;
                }
                bean.setAppointStatus(appointStatus);
            }

            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            // The "全部" tab gets the short message; other tabs also suggest switching to "全部".
            if (TextUtils.equals("全部", tabTitle)) {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            } else {
                tvEmptyMsg.setLineSpacing(0f, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~" + "\n" + "请切换至“全部”中查询");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CwTodoEvent event) {
        this.event = event;
        pageIndex = 1;
        if (isFragmentShow) {
            hideInput();
            getBtnPermissions(false);
            HomeRedPointUtil.query(getAct());
        }

    }


    /**
     * A failed page one shows the network or data error view, while a failed later page rolls
     * pageIndex back so the next load-more asks for the same page again: failing on page 3 leaves
     * 2, and the next scroll requests 3.
     */
    @Override
    public void onErr(String data, int key) {
        if (key == ID_PEDING_IST) {
            isListLoading = false;
        }
        if (key == ID_PEDING_IST) {
            if (pageIndex == 1) {
                if (!NetUtil.isNetworkConnected()) {
                    showNetErrorView();
                } else if (data.contains("获取用户区域信息失败")) {
                    dismissProgressDialog();
                    showNoData();
                    return;
                } else {
                    showDataErrorView();
                }

            } else {
                pageIndex--;
            }
        }
        super.onErr(data, key);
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


    /**
     * One-based page number; page one replaces the rows and any later page appends.
     */
    private int pageIndex = 1;
    /**
     * Starts at 10 and is enlarged by getList when reloading to scroll back.
     */
    private int pageSize = 10;
    private RecyclerViewScrollListener listener;

    /**
     * 刷新
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getBtnPermissions(false);
    }

    /**
     * Ignored while a fetch is pending; otherwise it keeps the scroll position and asks for the
     * next page.
     */
    private void onLoadMore() {
        if (isListLoading) return;
        if (serviceTodoActivity != null) {
            serviceTodoActivity.setNeedRefreshFromTop(false);
        }
        pageIndex++;
        getBtnPermissions(false);

    }

    private List<CwTodoListBean.DataBean> datas = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private boolean isViewAdded;
    private boolean isListLoading;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACT_WEB:
                    pageIndex = 1;
                    listener.setHasMore(true);
                    isListLoading = true;
                    showProgressDialog();
                    getBtnPermissions(true);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Prompts that phone or receipt details are incomplete and opens UpdatePhoneActivity on
     * confirm; the dialog and its views are built once and reused.
     */
    public void showDialog() {
        try {
            if (adSelect == null) {
                adSelect = new AlertDialog.Builder(getContext()).create();
            }
            if (adSelectView == null) {
                adSelectView = View.inflate(getContext(), R.layout.dialog_warn, null);
            }
            if (tvContainer == null) {
                tvContainer = adSelectView.findViewById(R.id.tv_container);
            }
            if (tvConfirm == null) {
                tvConfirm = adSelectView.findViewById(R.id.tv_confirm);
            }
            if (tvCancel == null) {
                tvCancel = adSelectView.findViewById(R.id.tv_cancel);
            }
            tvContainer.setText("你的电话/收件信息不完整\n是否去个人信息中修改");
            tvCancel.setOnClickListener(v -> adSelect.dismiss());
            tvConfirm.setOnClickListener(v -> {
                adSelect.dismiss();
                startActivity(UpdatePhoneActivity.class);
            });

            // Shown before the window is adjusted, since the size change applies to the created
            // window; width is 70% of the display, so 1080 pixels gives 756.
            adSelect.show();
            Window window = adSelect.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();    //获取对话框当前的参数值
                int width = (int) (getAct().getWindowManager().getDefaultDisplay().getWidth() * 0.7);    //宽度为屏幕宽度的0.7
                params.width = width;   //宽度为屏幕宽度的0.7
                window.setAttributes(params);
            }

            // Set after show(), because showing an AlertDialog installs its own layout, which this
            // call then replaces.
            adSelect.setContentView(adSelectView);
            adSelect.setCanceledOnTouchOutside(false);


        } catch (Exception e) {
            // On failure the dialog is dismissed and dropped so the next call builds a new one,
            // while the cached view and text fields are kept.
            if (adSelect != null) {
                adSelect.dismiss();
                adSelect = null;
            }
            e.printStackTrace();

        }
    }


    /**
     * Created on first use and reused; each showing gets the row passed to showChangeAddressPop.
     */
    CwChangeAddressPopupWindow pop;

    private void showChangeAddressPop(CwTodoListBean.DataBean data) {
        if (pop == null) {
            pop = new CwChangeAddressPopupWindow(getContext(), this::addChangeAddressListener);
        }
        pop.setDataBean(data);
        pop.setPopupGravity(Gravity.BOTTOM);
        pop.showPopupWindow();
    }

    /**
     * Posts the address change the popup hands back; the EDIT_ORDER_ADDRESS_TAG reply shows a
     * toast and reloads page one without jumping to the top.
     */
    private void addChangeAddressListener(Map<String, String> map) {
        showProgressDialog();
        httpDao.post("https://serviceorder-api.example/api/CarAgentOrder/EditOrderAddress", map, EDIT_ORDER_ADDRESS_TAG);
    }
}
