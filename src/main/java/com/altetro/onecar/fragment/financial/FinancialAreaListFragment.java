/*
 * Shows one tab of a paged, filterable list of finance work orders and turns each row's buttons
 * into detail screens or sign-in popups. getResponse builds a FinancialAreaListBeanReq from this
 * tab's status codes and the filter map held in a JrTodoEvent, then posts it through httpDao.
 * onSuccess and onErr route every reply by its integer request code, and pageIndex, isListLoading
 * and the scroll listener's hasMore flag tie refresh, load-more and those handlers together. A
 * button tap first copies the row's ids into fields such as orderId, workStatus, subjectCode,
 * workOrderId and appCode, so check, the do* methods and the sign calls that read them must run
 * after it. Most row actions go through a two-step server permission check before opening
 * FinancialWebOrderDetailActivity or one of three sign popups. Those popups call back through
 * SignListener to pick and upload images to OSS, register them on the server and submit the sign
 * request, whose success reloads the first page.
 */
package com.altetro.onecar.fragment.financial;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.financial.FinancialAreaActivity;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.financial.FinancialAreaAdapter;
import com.altetro.onecar.api.MyStringCallback;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.FinancialAreaListBeanReq;
import com.altetro.onecar.bean.FinancialTodoBean;
import com.altetro.onecar.bean.FinanicalTodoResponseBean;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.SignFirstResponseBean;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.SignResponseBean;
import com.altetro.onecar.bean.TravelModeBean;
import com.altetro.onecar.bean.TravelModeResponseBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.interfaces.SignListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.HomeRedPointUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.SDCardUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.StringUtil;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.SignFinishPopupWindow;
import com.altetro.onecar.view.SignPopupWindow;
import com.altetro.onecar.view.SignStartPopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * Implements SignListener so the three sign popups built in initAllSignPopup can call back here to
 * upload images, refresh the address, check arrival and commit the sign request.
 */
public class FinancialAreaListFragment extends BaseFragment implements SignListener {
    /**
     * The CHECK_* values are request codes that check passes on to httpDao.get, so the permission
     * reply that reaches onSuccess says which action to run; they must stay distinct from every
     * other request code in this class.
     */
    public static final int CHECK_START = 301;
    public static final int CHECK_SIGN = 302;
    public static final int CHECK_FINISH = 303;
    public static final int CHECK_RESULT = 304;
    public static final int CHECK_ASSIGN = 305;
    private static final int CHECK_APPOINTMENT = 306;
    /**
     * Request codes for the sign-in flow's httpDao calls; onSuccess handles them in its first
     * switch, and onErr shows the server message for each of them.
     */
    private static final int UPLOAD_IMAGES = 226;
    private static final int GET_FIRST_SIGN_INFO = 232;
    private static final int GET_SIGN_INFO = 233;
    private static final int SIGN_IN = 234;

    /**
     * A pull on this view calls onRefresh, and both onSuccess and onErr stop its spinner.
     */
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Made visible by showNoData, which runs only when the first page comes back empty.
     */
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    /**
     * Shown by the second scroll listener once the item at position 3 or later is fully visible; a
     * tap smooth-scrolls to the top.
     */
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    /**
     * 列表滚动监听，用于加载更多
     */
    private RecyclerViewScrollListener listener;
    private FinancialAreaAdapter adapter;
    /**
     * Footer appended when paging ends; every add is guarded by getFootersCount() == 0, so it is
     * added at most once and removed again when a full page arrives.
     */
    private View footView;
    private TextView tvReload;
    // 定义一个布尔变量，判断Fragment 是否显示;
    private boolean isFragmentShow;
    private TextView tvErrorDesc;
    private TextView tvEmptyMsg;
    private ImageView ivEmpty, ivErrorImage;
    private View errorLayout;
    private MenuPopWindow menuPopWindow;
    private String input;
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Set true only at the end of onCreateView; setUserVisibleHint and onEvent check it so they
     * never request data before the views and listener exist.
     */
    private boolean isViewAdded = false;

    /**
     * ID_PEDING_IST tags list-page replies; ACT_WEB is the request code for every detail activity
     * started here, and onActivityResult reloads the list when one of them returns RESULT_OK.
     */
    private final int ID_PEDING_IST = 1;
    private final int ACT_WEB = 2;
    /**
     * The adapter is given this same list, so clearing or appending here followed by
     * notifyDataSetChanged updates the screen; click positions index straight into it.
     */
    private List<FinancialTodoBean> datas = new ArrayList<>();
    /**
     * One-based page number: onRefresh and event or visibility reloads reset it to 1, onLoadMore
     * raises it before requesting, and onErr lowers it again when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Rows per page; onSuccess treats a reply shorter than this as the last page, and getResponse
     * raises it when reloading after a detail screen so the remembered row is included.
     */
    private int pageSize = 10;
    /**
     * fragment 标签
     */
    private int applyStatus;
    /**
     * true 列表正在加载, false 加载完成
     */
    private boolean isListLoading = false;
    /**
     * Holds the filter map used to build each request; it comes from the sticky EventBus event or
     * from FinancialTodoActivity's map in init.
     */
    private JrTodoEvent event;
    /**
     * Set from getActivity() in onCreateView; its needRefreshFromTop flag tells onSuccess whether
     * to jump to the first row after a reply.
     */
    private FinancialAreaActivity financialAreaActivity;
    private Intent webIntent;
    /**
     * Row index of the last tap, -1 until a row or button is tapped; getOrderTypeCode and the
     * scroll-back in onSuccess both read it.
     */
    private int operatePosition = -1;
    /**
     * The last request sent; showNoData and setColor read its isConditionsEmpty to decide between
     * the plain empty state and the no-search-results state.
     */
    FinancialAreaListBeanReq bean;
    private String tabTitle;
    /**
     * tab 下标对应的工单状态
     */
    private Map<Integer, int[]> map = new HashMap<>();
    /**
     * 返回页面刷新后，列表定位到操作的位置；
     */
    private boolean needScroll;

    /**
     * The framework recreates fragments through a public no-argument constructor, so inputs arrive
     * through getArguments instead of constructor parameters.
     */
    public FinancialAreaListFragment() {
    }


    /**
     * Called when the tab's visibility changes; it reloads only when the tab is shown and the view
     * already exists, while the very first load happens in init.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentShow = isVisibleToUser;
        // 当 tab 被选中&且 view 已经被初始化时加载数据;
        if (isViewAdded && isFragmentShow) {
            if (financialAreaActivity != null) {
                // Asks the host to scroll to the first row when the reply lands and restarts
                // paging from page 1.
                financialAreaActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);
            HomeRedPointUtil.query(getParentFragment());
        }
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy; the isRegistered check avoids the
     * exception a second register throws. A sticky JrTodoEvent is delivered at registration,
     * before the view exists, so onEvent only stores it and init's first request then uses it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateView(ViewGroup group) {
        View view = setView(R.layout.fragment_financial_peding, group, "");
        // The host must be a FinancialAreaActivity, or this cast throws ClassCastException.
        financialAreaActivity = (FinancialAreaActivity) getActivity();
        footView = LayoutInflater.from(getActivity())
                .inflate(R.layout.foot_view, group, false);
        // Status codes per tab: tab 0 sends eight codes, tabs 1 and 2 one code each, and tab 3
        // sends all ten, the union of the others.
        map.put(0, new int[]{0, 3, 4, 6, 13, 14, 15, 12});
        map.put(1, new int[]{11});
        map.put(2, new int[]{9});
        map.put(3, new int[]{0, 3, 4, 6, 13, 14, 11, 15, 12, 9});

        // init sends the first page request itself, and isViewAdded is set only afterwards, so a
        // visibility change during init does not send a second request.
        init(view);
        isViewAdded = true;

        // When offline at creation, the network error view is shown; the request init sent still
        // runs, and its failure reaches onErr.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }

        //初始化签到类
        initAllSignPopup();

    }

    /**
     * Finds the views, reads the tab arguments, sets up the adapter and both scroll listeners,
     * picks up filters from FinancialTodoActivity and requests the first page before the click
     * handlers are attached.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // The reload button on the error layout restarts from page 1, just as a pull-to-refresh
        // does.
        tvReload.setOnClickListener(v -> onRefresh());
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so a tab without applyStatus uses the
            // codes of map key 0.
            applyStatus = args.getInt("applyStatus");
            tabTitle = args.getString("tabTitle");
        }
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        tvEmptyMsg = (TextView) view.findViewById(R.id.tv_empty_msg);

        LogUtil.i("applyStatus : " + applyStatus);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new FinancialAreaAdapter(getActivity(), datas, R.layout.item_finanical_todo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置滚动方向：是横向还是纵向（默认值：纵向，VERTICAL = 1）
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // RecyclerViewScrollListener calls onLoadMore when the list nears its end; its hasMore
        // flag is switched through setHasMore in onRefresh, getResponse and onSuccess.
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);

        if (financialAreaActivity != null) {
            financialAreaActivity.setNeedRefreshFromTop(true);
        }

        // When the host is a FinancialTodoActivity, its filter map seeds the event; the local map
        // below is that filter map, not the status-code field.
        FragmentActivity ct = getActivity();
        if (ct != null && ct instanceof FinancialTodoActivity) {
            FinancialTodoActivity activity = (FinancialTodoActivity) ct;
            Map<String, Object> map = activity.getMap();
            if (map.size() > 0) {
                // Creates the event on first use, or swaps its map when a sticky event already
                // arrived.
                if (event == null) event = new JrTodoEvent(map);
                else event.setMap(map);
            }
        }
        /**
         * 请求数据
         */
        getResponse(false);
        // A row tap opens the detail screen in orderDetail mode and remembers the position so the
        // reload after RESULT_OK can scroll back to it.
        adapter.setOnItemClickListener((view1, position) -> {
            // CommonUtil.isFastDoubleClick filters rapid repeat taps so one tap does not start two
            // screens or requests.
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = position;
            Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", datas.get(position).getOrderType());
            bundle.putString("orderId", datas.get(position).getId());
            bundle.putBoolean("isArea", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });
        // Copies the tapped row's ids into the shared fields first; check, the do* methods and the
        // sign requests read those fields later, asynchronously.
        adapter.setOnBtnClickListener((clickedView, position) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            operatePosition = position;
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            // getOrderTypeCode reads operatePosition, so it must come after the assignment just
            // above.
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(position).getId();
            workStatus = datas.get(position).getWorkStatus();
            // The folder name is the borrower name followed directly by the app code, and is
            // passed to the detail screen as mFolderName.
            mFolderName = datas.get(position).getBorrowerName() + datas.get(position).getAppCode();
            Bundle bundle = new Bundle();

            FinancialTodoBean financialTodoBean = datas.get(position);
            appCode = financialTodoBean.getAppCode();
            workOrderId = financialTodoBean.getId();
            subjectCode = financialTodoBean.getSubjectCode();
            if (clickedView.getId() == R.id.tv_main_button) {
                SafeTextView textView = (SafeTextView) clickedView;
                // Actions are chosen by the button's visible label, so these strings must match
                // the adapter's text exactly; any other label does nothing.
                switch (textView.getText().toString()) {
                    case "分派":
                        // Distribute opens the detail screen directly, without the permission
                        // check the other actions use.
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        bundle.putBoolean("isArea", true);
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case "接单":
                        check(CHECK_ASSIGN);
                        break;
                    case "出发":
                        check(CHECK_START);
                        break;
                    case "签到":
                        // The travel-mode request and the permission check run side by side, with
                        // no order between their replies.
                        initGetTravelMode();
                        check(CHECK_SIGN);
                        break;
                    case "预约":
                        check(CHECK_APPOINTMENT);
                        break;
                    case "提交结果":
                        check(CHECK_RESULT);
                        break;
                    case "结束访问":
                        check(CHECK_FINISH);
                        break;
                    case "录错修改":
                        // Record correction also skips the permission check and opens the detail
                        // screen at once.
                        doRecordChange();
                        break;
                }
            } else if (clickedView.getId() == R.id.tv_submain_button) {
                // The secondary button acts only when labelled as submit result; any other label
                // on it is ignored.
                if (TextUtils.equals("提交结果", ((SafeTextView) clickedView).getText().toString())) {
                    check(CHECK_RESULT);
                }
            } else if (clickedView.getId() == R.id.tv_appointment_btn) {
                check(CHECK_APPOINTMENT);
            } else if (clickedView.getId() == R.id.ll_didian) {
                // Builds one navigation query from province, city, area and street address joined
                // without separators.
                String mapKey = financialTodoBean.getProName() + financialTodoBean.getCityName() + financialTodoBean.getAreaName() + financialTodoBean.getAddress();
                if (!TextUtils.isEmpty(mapKey))
                    NavigationUtils.getInstance().startNavigation(getActivity(), mapKey);
            }
        });
        ivToTop.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));
        // A second listener, separate from the paging one, that shows or hides the back-to-top
        // button whenever scrolling changes state.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int lastVisibleItem = 0;
                if (manager instanceof LinearLayoutManager) {
                    // findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, which hides the button; a value of 3, the fourth row, shows it.
                    lastVisibleItem = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
                }
                if (lastVisibleItem >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取用户出行方式并保存
     */
    private void initGetTravelMode() {

        // The request carries fixed team codes, one rule group code and the user id stored under
        // the preference key sub.
        List<String> teamCodes = new ArrayList<>();
        List<String> ruleGroupCodes = new ArrayList<>();

        TravelModeBean travelModeBean = new TravelModeBean();
        travelModeBean.setApplicationId("YOUR_APPLICATION_ID");
        teamCodes.add("ZR01CU001");
        teamCodes.add("ZR01ZR001");
        teamCodes.add("10020001");
        travelModeBean.setTeamCodes(teamCodes);

        ruleGroupCodes.add("EHCFRule001");
        travelModeBean.setValid(true);
        travelModeBean.setRuleGroupCodes(ruleGroupCodes);
        travelModeBean.setUserId(SharePreferenceUtils.getString(getActivity(), "sub"));

        // Posted as JSON with the Authorization value stored in preferences plus the origin tag
        // and device-id headers that every direct call here sends.
        String hostUrl = "https://serviceorder-api.example/api/UserInfoManage/OutInterface/GetUserByGroups";

        OkHttpUtils
                .postString()
                .url(hostUrl)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(travelModeBean))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                        } else {
                            Gson gson = new Gson();
                            // The reply is a JSON array; only the first element's user detail is
                            // read, and its travel mode is stored under the preference key
                            // travelModel.
                            List<TravelModeResponseBean> travelModeResponseBean = gson.fromJson(response, new TypeToken<List<TravelModeResponseBean>>() {
                            }.getType());
                            if (travelModeResponseBean.size() > 0) {
                                TravelModeResponseBean singleBean = travelModeResponseBean.get(0);
                                TravelModeResponseBean.UserDetailBean userDetail = singleBean.getUserDetail();
                                if (userDetail != null) {
                                    SharePreferenceUtils.setString(getContext(), "travelModel", userDetail.getTravelMode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Two-step permission check: CheckCanAccept must answer exactly true, then the workflow
     * runtime item is fetched with requestCode, and onSuccess reads isIsAllowUserAuit from that
     * reply to run the action. Any other first answer only closes the dialog.
     */
    private void check(int requestCode) {
        Map<String, String> map = new HashMap<>();
        // orderId and workStatus were copied from the tapped row by the button handler.
        map.put("workOrderId", orderId);  //标的号
        map.put("workStatus", workStatus + "");

        showProgressDialog();
        OkHttpUtils.postString()
                .url("https://serviceorder-api.example/api/Order/CheckCanAccept")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(map))
                .build()
                .execute(new MyStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        // Strips the JSON bracket and the exception prefix for display:
                        // java.lang.Exception: ["Order taken"] loses the leading bracket, then the
                        // prefix, and the replace on the next line removes the closing part,
                        // leaving Order taken.
                        String message = e != null ? e.toString().replace("[\"", "").replace("java.lang.Exception: ", "") : "";
                        // After showing the error, the list reloads from page 1, since the row's
                        // state may have changed on the server.
                        ToastUtils.showToasts(message.replace("\"]", ""));
                        /**
                         * 刷新列表
                         */
                        onRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        // The whole body must equal true; a JSON-quoted "true" or any other text
                        // ends the flow without running the action.
                        if (TextUtils.equals("true", response)) {
                            showProgressDialog();
                            Map<String, String> map = new HashMap<>();
                            map.put("targetEntityId", orderId);  //标的号
                            // The workflow item code is derived from the row's subjectCode by
                            // WorkOrderUtils.getWorkCode.
                            map.put("workflowItemCode", WorkOrderUtils.getWorkCode(subjectCode));
                            httpDao.get("WorkflowRuntime/GetRuntimeItem", map, requestCode);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * 接单
     */
    private void doAssign() {
        // Opens the detail screen in acceptOrder mode for the row whose id was stored in orderId;
        // a RESULT_OK return reloads the list through ACT_WEB.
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
        Bundle bundle = new Bundle();
        // Orders for which WorkOrderUtils.isBeforeOrder(subjectCode) is true use the beforeSubmit
        // page; all others use submit.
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
     * 预约
     */
    private void doAppointment() {
        // Opens the appointment page with the order id and folder name taken from the last tapped
        // row.
        Bundle bundle = new Bundle();
        bundle.putString("tag", "appointment");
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
        Bundle bundle = new Bundle();
        // Same split as doResult: beforeRecordChange for orders isBeforeOrder accepts,
        // recordChange for the rest.
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            bundle.putString("tag", "beforeRecordChange");
        } else {
            bundle.putString("tag", "recordChange");
        }
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    /**
     * 初始化所有签到弹窗
     */
    SignStartPopupWindow signStartPopupWindow;
    /**
     * One popup for each sign stage (start, in-service, finish); onSuccess sends each
     * GET_SIGN_INFO and SIGN_IN reply to whichever popup isShowing reports as open.
     */
    SignPopupWindow signPopupWindow;
    SignFinishPopupWindow signFinishPopupWindow;

    /**
     * Each popup gets this fragment as its SignListener and opens from the bottom of the screen.
     */
    private void initAllSignPopup() {
        signStartPopupWindow = new SignStartPopupWindow(getContext(), this);
        signStartPopupWindow.setPopupGravity(Gravity.BOTTOM);

        signPopupWindow = new SignPopupWindow(getContext(), this);
        signPopupWindow.setPopupGravity(Gravity.BOTTOM);


        signFinishPopupWindow = new SignFinishPopupWindow(getContext(), this);
        signFinishPopupWindow.setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Maps the tapped row's order type through OrderTypeUtil, passing an empty string when the
     * type is null; operatePosition must be a valid index into datas.
     */
    private String getOrderTypeCode() {
        String orderType = datas.get(operatePosition).getOrderType();
        return OrderTypeUtil.getCode(orderType == null ? "" : orderType);
    }

    /**
     * Starts the location lookup and first-sign-info request, then shows the start popup; the
     * reply fills it through setData in onSuccess.
     */
    private void doSignStart() {
        doGetFirstSignInfo();
        signStartPopupWindow.showPopupWindow();
    }

    private void doSignNext() {
        // The popup is shown before the request so that signPopupWindow.isShowing() is true when
        // the GET_SIGN_INFO reply arrives; otherwise onSuccess would drop the data.
        signPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    private void doSignLast() {
        // Same order as doSignNext, so the finish popup is showing when its data arrives.
        signFinishPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    /**
     * 上传图片
     */
    private List<UploadImageBeanRtn.DataBean> signUploadList;

    /**
     * Called by a popup; its image list is kept so finished uploads can be put in front of it, and
     * requestCode becomes the picker's result code, which must be at least OTHER.
     */
    @Override
    public void doUploadImage(int requestCode, int size, List<UploadImageBeanRtn.DataBean> signUploadList) {
        this.signUploadList = signUploadList;
        doSelectImage(requestCode, size);
    }

    /**
     * 上传图片列表
     */
    private List<String> uploadImageList;
    /**
     * Per-batch success URLs, upload beans and failures, replaced with new lists at the start of
     * each picker result.
     */
    private List<UploadImageBeanRtn.DataBean> uploadBeanList;
    private List<String> uploadFailImageList;

    /**
     * 添加图片
     */
    @Override
    public void uploadImageToService(List<UploadImageBeanRtn.DataBean> signUploadList) {
        // Builds one resource entry for each image with a non-empty show URL and sends them to
        // AddResourceItems; the UPLOAD_IMAGES reply hands the saved list to signPopupWindow.
        List<SignRequestBean.ResourcesListBean> resourceList = new ArrayList<>();
        int i = 0;
        for (UploadImageBeanRtn.DataBean d : signUploadList) {
            if (!TextUtils.isEmpty(d.getShowurl())) {
                SignRequestBean.ResourcesListBean r = new SignRequestBean.ResourcesListBean();
                i++;
                if (!TextUtils.isEmpty(d.getShowurl())) {
                    // The name is a fixed prefix, a yyyyMMddHHmmssSSS timestamp followed by a
                    // literal plus sign, the running count i and the URL's extension; the second
                    // kept image gets count 2, because i only rises for kept entries.
                    r.setFilename("村委打卡" + new SimpleDateFormat("yyyyMMddHHmmssSSS+").format(new Date()) + i + StringUtil.getFileType(d.getShowurl()));
                }
                r.setUrl(d.getShowurl());
                r.setFileType(d.getFileType());
                r.setFileLength(d.getFileLength());
                resourceList.add(r);
            }
        }
        // This dialog is closed by the UPLOAD_IMAGES reply in onSuccess or by onErr.
        showPicProgressDialog();
        httpDao.post("ResourceItem/AddResourceItems", resourceList, UPLOAD_IMAGES);
    }


    /**
     * Counts upload callbacks in the current batch; doUploadManyImage compares it with the batch
     * size to know when every image has reported.
     */
    private int size = 0;
    /**
     * Picker request codes must be at least this value for onActivityResult to read the result as
     * images; ACT_WEB is 2, so it never enters that branch.
     */
    private static final int OTHER = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a detail screen returns OK, page 1 is reloaded with needScroll true so onSuccess
        // scrolls back to the row the user acted on.
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            pageIndex = 1;
            listener.setHasMore(true);
            isListLoading = true;
            showProgressDialog();
            //重新加载数据
            getResponse(true);
        }
        // Independent of the branch above: results for codes of OTHER or more are read as picked
        // images.
        if (resultCode == Activity.RESULT_OK && requestCode >= OTHER) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // An empty selection does nothing: no dialog, no OSS setup, no uploads.
            if (images.size() > 0) {
                uploadImageList = new ArrayList<>();
                uploadBeanList = new ArrayList<>();
                uploadFailImageList = new ArrayList<>();
                // Resetting the counter and lists here lets a new batch start counting from zero.
                size = 0;
                showPicProgressDialog();
                // Requests temporary OSS credentials for this batch of uploads.
                initOss();
                int index = 0;
                for (LocalMedia d1 : images) {
                    // Takes the real path, falls back to getPath when it is empty; the third check
                    // tries the real path once more.
                    String path = d1.getRealPath();
                    if (TextUtils.isEmpty(path)) {
                        path = d1.getPath();
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = d1.getRealPath();
                    }
                    // The name is the folder prefix, then the timestamp, then one random digit
                    // 0..9, then the index in the batch, then the extension. The index separates
                    // files named within the same millisecond.
                    String fileName = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + new Random().nextInt(10) + (index++) + getFileType(d1.getFileName());
                    // Images picked with the original option go up unchanged; others are
                    // compressed at quality 80 into the cache path when
                    // SDCardUtils.isGreaterThan(path, 1) is true or when the file is HEIC, and
                    // sent as they are otherwise.
                    if (d1.isOriginal()) {
                        doUploadManyImage(fileName, path, images.size());
                    } else {
                        if (SDCardUtils.isGreaterThan(path, 1)) {
                            doUploadManyImage(fileName, SDCardUtils.compressNormalImage(path, cacheFilePath + fileName, 80), images.size());
                        } else {
                            // The extension is upper-cased with Locale.ROOT, so .heic and .HEIC
                            // both match whatever the device locale.
                            if (TextUtils.equals(getFileType(path).toUpperCase(Locale.ROOT), ".HEIC"))
                                doUploadManyImage(fileName, SDCardUtils.compressNormalImage(path, cacheFilePath + fileName, 80), images.size());
                            else doUploadManyImage(fileName, path, images.size());
                        }
                    }
                }
            }
        }

    }

    /**
     * 获取 OSS 临时凭证并初始化
     */
    private void initOss() {
        // Asks the STS endpoint for temporary credentials for the named bucket and app code, and
        // on success passes endpoint, access id, secret and token to OSSUtils.ossInit; a failure
        // only shows a toast.
        Map<String, String> map = new HashMap<>();
        map.put("bucketName", "vpshz");
        map.put("appCode", "YOUR_OSS_APP_CODE");
        OkHttpUtils.postString()
                .url("https://sre-open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToasts("OSS初始化失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            OssResponseBean ossResponseBean = new Gson().fromJson(response, OssResponseBean.class);
                            if (ossResponseBean != null) {
                                OssResponseBean.StsBean sts = ossResponseBean.getSts();
                                if (sts != null) {
                                    OSSUtils.ossInit(getContext(), sts.getEndpoint(), sts.getSts_AccessId(),
                                            sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 逐张上传图片
     */
    private void doUploadManyImage(String fileName, String path, int allSize) {
        // Uploads one image; the callbacks switch to the UI thread because they touch views and
        // the shared lists. Each success or failed result raises size, and once it reaches allSize
        // a summary toast is shown and the good uploads are merged into the popup's list.
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void successImg(String url1, String showUrl, String fileType, String fileSize, String imgType) {
                getActivity().runOnUiThread(() -> {
                    size++;
                    // A show URL equal to the upload-failed text is counted as a failure, not a
                    // usable image.
                    if (TextUtils.equals(showUrl, "上传失败")) uploadFailImageList.add(showUrl);
                    else {
                        uploadImageList.add(showUrl);
                        uploadBeanList.add(new UploadImageBeanRtn.DataBean(showUrl, showUrl, fileSize, fileType, imgType));
                    }
                    // The summary runs only when the count of reported images equals the batch
                    // size passed in by onActivityResult.
                    if (size == allSize) {
                        dismissPicProgressDialog();
                        if (uploadImageList.size() > 0)
                            ToastUtils.showToasts("上传成功" + "共" + uploadImageList.size() + "张图片");
                        if (uploadFailImageList.size() > 0)
                            ToastUtils.showToasts("上传失败" + "共" + uploadFailImageList.size() + "张图片");
                        // When nothing succeeded, the popup's image list is left untouched.
                        if (uploadImageList.size() == 0) {
                            return;
                        }
                        // Each success goes to index 0 in turn, so uploads A, B and C end up at
                        // the front as C, B, A.
                        for (int i = 0; i < uploadImageList.size(); i++) {
                            if (signUploadList != null) {
                                UploadImageBeanRtn.DataBean dataBean = uploadBeanList.get(i);
                                signUploadList.add(0, dataBean);
                            }
                        }
                        // The merged list is handed to signPopupWindow.
                        signPopupWindow.setImageData(signUploadList);
                    }

                });
            }

            @Override
            public void successVideo(String url) {

            }

            @Override
            public void inProgress(long currentSize, long totalSize) {

            }

            @Override
            public void failureImg(String message) {
                // Hides the picture progress dialog and shows the failure message on the UI
                // thread.
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(message);
                });
            }
        }, fileName, path);
    }

    /**
     * 选择图片
     */
    private void doSelectImage(int REQUEST_CODE, int size) {
        // The picker opens only when both permissions are granted; a partial grant just shows a
        // toast, and a permanent denial sends the user to the app's permission settings.
        XXPermissions.with(getActivity())
                .permission("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            selectImage(REQUEST_CODE, size);
                        } else {
                            ToastUtils.showToasts("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.showToasts("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            ToastUtils.showToasts("获取权限失败");
                        }
                    }
                });
    }

    private void selectImage(int REQUEST_CODE, int size) {
        // Opens an image-only gallery allowing 1 to size picks, with preview, an original-image
        // toggle, no crop and 40 items per page; the choice returns to onActivityResult under
        // REQUEST_CODE.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(size)
                .isPreviewImage(true) //预览选择的图片
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isOriginalImageControl(true)
                .isPageStrategy(true, 40, true)
                .isAutomaticTitleRecyclerTop(true)
                .forResult(REQUEST_CODE);
    }

    //图片上传进度弹窗
    private Dialog mPicProgressDialog;

    private void showPicProgressDialog() {
        // Built once on first use and reused; it cannot be cancelled by the user, so only the
        // upload and reply code can close it.
        if (mPicProgressDialog == null) {
            mPicProgressDialog = new Dialog(getContext(), R.style.DialogStyle);
            mPicProgressDialog.setCancelable(false);
            mPicProgressDialog.getWindow().setContentView(R.layout.layout_pb);
        }
        mPicProgressDialog.show();
    }

    private void dismissPicProgressDialog() {
        // Exceptions thrown by dismiss, for example when the window is no longer attached, are
        // printed and swallowed so a reply handler can carry on.
        try {
            if (mPicProgressDialog != null && mPicProgressDialog.isShowing())
                mPicProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the fragment stops receiving filter events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void onRefresh() {
        // Re-enables paging and restarts from page 1; getResponse sets the busy flag and shows the
        // progress dialog.
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    private void onLoadMore() {
        // Blocks overlapping page requests. The flag is cleared when a list reply arrives in
        // onSuccess or onErr.
        if (isListLoading) {
            return;
        }
        // A load-more page is appended, so the host is told not to jump back to the first row when
        // it arrives.
        if (financialAreaActivity != null) {
            financialAreaActivity.setNeedRefreshFromTop(false);
        }
        // The page number rises before the request; onErr lowers it again if that page fails.
        pageIndex++;
        getResponse(false);
    }

    public void showNetErrorView() {

        // Swaps the list for the error layout with the network image and message; hideErrorView
        // swaps them back.
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");
    }

    public void showDataErrorView() {
        // Same swap as the network error view, but with the data-error image and message.
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    /**
     * Called when a list reply succeeds, so the list reappears after an earlier error.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        dismissProgressDialog();
        Gson gson = new Gson();
        swipeRefreshLayout.setRefreshing(false);
        if (ID_PEDING_IST == requestCode) {
            hideErrorView();
            isListLoading = false;
            FinanicalTodoResponseBean urgeResponseBean = new Gson().fromJson(response, FinanicalTodoResponseBean.class);
            // A null body, null data or empty data ends paging and adds the footer once; only on
            // page 1 is the empty state shown in place of the list.
            if (urgeResponseBean == null || urgeResponseBean.getData() == null || urgeResponseBean.getData().isEmpty()) {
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
                // Page 1 replaces the rows and later pages append to them.
                if (pageIndex == 1) {
                    datas.clear();
                }
                datas.addAll(urgeResponseBean.getData());
                // With pageSize 10, a page of 7 rows ends paging and shows the footer, while a
                // page of 10 removes the footer and lets the next scroll load more.
                if (urgeResponseBean.getData().size() < pageSize) {
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }
                } else {
                    if (adapter.getFootersCount() > 0) {
                        adapter.removeFootView(0);
                    }
                }
                if (financialAreaActivity != null) {
                    // The host flag is set on refresh and visibility reloads and cleared by
                    // load-more, so only a fresh first page jumps to the top.
                    if (financialAreaActivity.isNeedRefreshFromTop()) {
                        if (datas.size() > 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
                // Scrolls back to the row acted on, clamped to the last row: with operatePosition
                // 14 and 12 rows it scrolls to 11.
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
        }
        switch (requestCode) {
            //上传图片
            case UPLOAD_IMAGES:
                dismissPicProgressDialog();
                if (!TextUtils.isEmpty(response)) {
                    List<SignRequestBean.ResourcesListBean> list = gson.fromJson(response,
                            new TypeToken<List<SignRequestBean.ResourcesListBean>>() {
                            }.getType());
                    // The server's saved resource list is passed to signPopupWindow together with
                    // the current orderId.
                    signPopupWindow.setUploadToServiceData(list, orderId);
                }
                break;

            //开工签到
            case GET_FIRST_SIGN_INFO:
                if (!TextUtils.isEmpty(response)) {
                    SignFirstResponseBean signFirstResponseBean = gson.fromJson(response, SignFirstResponseBean.class);
                    signStartPopupWindow.setData(signFirstResponseBean);
                }
                break;
            //服务中签到
            case GET_SIGN_INFO:
                if (!TextUtils.isEmpty(response)) {
                    SignResponseBean signResponseBean = gson.fromJson(response, SignResponseBean.class);
                    // The reply goes to whichever of the in-service or finish popups is open; when
                    // neither is showing, the data is dropped.
                    if (signPopupWindow.isShowing()) {
                        signPopupWindow.setData(signResponseBean);
                        setAddressInfo(signPopupWindow);
                        return;
                    }
                    if (signFinishPopupWindow.isShowing()) {
                        signFinishPopupWindow.setData(signResponseBean);
                        setAddressInfo(signFinishPopupWindow);
                        return;
                    }
                }
                break;
            //签到
            case SIGN_IN:
                /**
                 * 状态改变，重新加载列表
                 */
                pageIndex = 1;
                // A successful sign changes the order's state, so page 1 is reloaded before the
                // open popup is closed with its toast.
                getResponse(false);
                if (signStartPopupWindow.isShowing()) {
                    signStartPopupWindow.dismiss();
                    ToastUtils.showToasts("出发成功");
                    return;
                }
                if (signPopupWindow.isShowing()) {
                    signPopupWindow.dismiss();
                    ToastUtils.showToasts("签到成功");
                    return;
                }
                if (signFinishPopupWindow.isShowing()) {
                    signFinishPopupWindow.dismiss();
                    ToastUtils.showToasts("签到成功");
                    return;
                }
                break;
        }
        /**
         * 权限校验结果，有权限时执行对应操作
         */
        switch (requestCode) {
            // The reply of every CHECK_* code is the workflow runtime item from check; its
            // isIsAllowUserAuit flag decides between running the action and showing the
            // no-permission toast.
            case CHECK_START:
            case CHECK_ASSIGN:
            case CHECK_SIGN:
            case CHECK_FINISH:
            case CHECK_RESULT:
            case CHECK_APPOINTMENT:
                if (JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class).isIsAllowUserAuit()) {
                    switch (requestCode) {
                        case CHECK_START:
                            doSignStart();
                            break;
                        case CHECK_SIGN:
                            doSignNext();
                            break;
                        case CHECK_FINISH:
                            doSignLast();
                            break;
                        case CHECK_RESULT:
                            doResult();
                            break;
                        case CHECK_ASSIGN:
                            doAssign();
                            break;
                        case CHECK_APPOINTMENT:
                            doAppointment();
                            break;
                    }
                } else {
                    ToastUtils.showToasts("权限校验，无权操作");
                }
                break;
        }

    }

    /**
     * 请求数据
     */
    private void getResponse(boolean needScroll) {
        // Marks the list busy and re-enables paging before the request. onSuccess or onErr clears
        // the busy flag.
        listener.setHasMore(true);
        isListLoading = true;
        // Stored for onSuccess, which scrolls back to operatePosition once the reply arrives.
        this.needScroll = needScroll;
        showProgressDialog();
        // A fresh request object on every call; the field keeps the last one for showNoData and
        // setColor.
        bean = new FinancialAreaListBeanReq();
        String organ = "", contractNumber = "", vinNumber = "", serviceEmp = "", serviceAddr = "", provinceName = "",
                proCode = "", cityName = "", searchInfo = "", cityCode = "";
        List<String> serviceSubjectList = new ArrayList<>();
        List<String> returnedTypeCodes = new ArrayList<>();
        // Each filter key that is missing from the event map becomes an empty string or empty list
        // before being copied into the request.
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map.get("organ") == null) organ = "";
            else organ = (String) map.get("organ");
            if (map.get("contractNo") == null) contractNumber = "";
            else contractNumber = (String) map.get("contractNo");
            if (map.get("vinNumber") == null) vinNumber = "";
            else vinNumber = (String) map.get("vinNumber");
            if (map.get("serviceEmp") == null) serviceEmp = "";
            else serviceEmp = (String) map.get("serviceEmp");
            if (map.get("serviceAddr") == null) serviceAddr = "";
            else serviceAddr = (String) map.get("serviceAddr");

            if (map.get("provinceName") == null) provinceName = "";
            else provinceName = (String) map.get("provinceName");
            if (map.get("provinceCode") == null) proCode = "";
            else proCode = (String) map.get("provinceCode");
            if (map.get("cityName") == null) cityName = "";
            else cityName = (String) map.get("cityName");
            if (map.get("searchInfo") == null) searchInfo = "";
            else searchInfo = (String) map.get("searchInfo");
            if (map.get("cityCode") == null) cityCode = "";
            else cityCode = (String) map.get("cityCode");

            if (map.get("typeList") == null) serviceSubjectList = new ArrayList<>();
            else serviceSubjectList = (List<String>) map.get("typeList");
            if (map.get("returnedTypeCode") == null) returnedTypeCodes = new ArrayList<>();
            else returnedTypeCodes = (List<String>) map.get("returnedTypeCode");
            bean.setCustomerName(organ);
            bean.setContractNumber(contractNumber);
            bean.setVinNumber(vinNumber);
            bean.setServiceEmp(serviceEmp);
            bean.setProCode(proCode);
            bean.setCityCode(cityCode);
            bean.setServiceSubjectList(serviceSubjectList);
            bean.setSearchStr(searchInfo);
            bean.setReturnedTypeCode(returnedTypeCodes);
        }
        // Set again outside the event branch so the request carries a subject list even when no
        // filter event exists.
        bean.setServiceSubjectList(serviceSubjectList);
        bean.setSearchType(0);
        // Sends this tab's status codes from the field map, keyed by applyStatus.
        bean.setWorkStatus(map.get(applyStatus));

        FinancialAreaListBeanReq.PagingBean page = new FinancialAreaListBeanReq.PagingBean();
        // NoCount is set to true on every list request.
        page.setNoCount(true);
        page.setPageIndex(pageIndex);
        // On a scroll-back reload the page must reach the remembered row: operatePosition 14 gives
        // pageSize 15, while 5 keeps 10.
        if (needScroll) {
            if (operatePosition < 10) pageSize = 10;
            else pageSize = operatePosition + 1;
        }
        page.setPageSize(pageSize);
        bean.setPaging(page);
        // The reply comes back to onSuccess or onErr under ID_PEDING_IST.
        httpDao.post("FinanceCommon/GetAreaOrderList", bean, ID_PEDING_IST);
        // Updates the host's filter indicators from the request just built.
        setColor();
    }

    private void showNoData() {
        // With no filter conditions a plain empty message is shown; with filters, the All tab gets
        // a short no-results text and other tabs also suggest switching to All.
        llNoData.setVisibility(View.VISIBLE);
        if (bean.isConditionsEmpty()) {
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        } else {
            ivEmpty.setImageResource(R.mipmap.icon_search_empty);
            if (TextUtils.equals("全部", tabTitle)) {
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~");
            } else {
                // Extra line spacing for the two-line message used by tabs other than All.
                tvEmptyMsg.setLineSpacing(0f, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JrTodoEvent event) {
        this.event = event;
        pageIndex = 1;
        if (isViewAdded && isFragmentShow) {
            getResponse(false);
            HomeRedPointUtil.query(getParentFragment());
        }
    }

    @Override
    public void onErr(String msg, int requestCode) {
        dismissProgressDialog();
        dismissPicProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (requestCode == ID_PEDING_IST) {
            isListLoading = false;
            if (pageIndex == 1) {
                ToastUtils.showToasts("网络请求出错,请稍后再试");
                if (!NetUtil.isNetworkConnected()) {
                    showNetErrorView();
                } else {
                    showDataErrorView();
                }
            } else {
                pageIndex--;
            }
        }
        /**
         * 签到及上传图片失败时提示错误信息
         */
        switch (requestCode) {
            // Sign-flow and upload failures show the server's message directly.
            case GET_FIRST_SIGN_INFO:
            case GET_SIGN_INFO:
            case SIGN_IN:
            case UPLOAD_IMAGES:
                ToastUtils.showToasts(msg);
                break;
        }
    }

    private void setColor() {
        // Runs only when a filter event exists: the type indicator lights when typeList is
        // non-empty, and the advanced indicator when the request has any conditions.
        if (event != null) {
            Map<String, Object> map = event.getMap();
            if (map == null) {
                financialAreaActivity.setOrderTypeColor(false);
                financialAreaActivity.setAdvancedScreenColor(false);
            } else {
                Object typeList = map.get("typeList");
                if (typeList == null || ((List) typeList).isEmpty()) {
                    financialAreaActivity.setOrderTypeColor(false);
                } else {
                    financialAreaActivity.setOrderTypeColor(true);
                }
                if (bean.isConditionsEmpty()) {
                    financialAreaActivity.setAdvancedScreenColor(false);
                } else {
                    financialAreaActivity.setAdvancedScreenColor(true);
                }
            }
        }
    }

    /**
     * Location callbacks report this text when lookup fails; doGetFirstSignInfo compares against
     * it and then sends no request.
     */
    public static final String NO_ADDRESS = "定位失败，点击重试";

    /**
     * Empty until a button tap copies the row's subject code; isBeforeOrder and the runtime item
     * code both depend on it.
     */
    private String subjectCode = "";
    private int workStatus;


    private String orderId;

    /**
     * These hold initial values until a button tap copies the tapped row's id and app code into
     * them; every sign request reads them.
     */
    private String workOrderId = "WI0999956126", appCode = "202012251007433123svc-01";// 工单号
    private String mFolderName, orderTypeCode;

    /**
     * 获取开工签到信息
     */
    private void doGetFirstSignInfo() {
        // The position name comes from the location callback, but the coordinates sent are the lng
        // and lat stored in preferences.
        getSingleAddressInfo((longitude, latitude, addressInfo, code) -> {
            if (TextUtils.equals(addressInfo, NO_ADDRESS)) {
                ToastUtils.showToasts("未获取到定位，请移动位置后重试");
                return;
            }
            String lng = SharePreferenceUtils.getString(getContext(), "lng");
            String lat = SharePreferenceUtils.getString(getContext(), "lat");
            Map<String, String> map = new HashMap<>();
            map.put("positionName", addressInfo);
            map.put("locatLng", lng);
            map.put("locatLat", lat);
            map.put("workOrderId", workOrderId);  //标的号
            showProgressDialog();
            httpDao.post("FinanceCommon/GetFirstSignInfo", map, GET_FIRST_SIGN_INFO);
        });
    }

    /**
     * 获取签到离店信息
     */
    private void doGetSignInfo() {
        Map<String, String> map = new HashMap<>();
        // This query uses the key WorkOrderId with a capital W, unlike the other request maps
        // here.
        map.put("WorkOrderId", workOrderId);  //标的号
        showProgressDialog();
        httpDao.get("FinanceCommon/GetSignInfo", map, GET_SIGN_INFO);
    }

    /**
     * 提交到服务器
     */
    private void doSign(SignRequestBean signRequestBean) {
        showProgressDialog();
        // The subject code from the tapped row is added last, and the post goes out with service
        // provider code 1002 set on httpDao.
        signRequestBean.setSubjectCode(subjectCode);
        httpDao.setServiceProviderCode("1002").post("FinanceCommon/SignIn", signRequestBean, SIGN_IN);
    }

    /**
     * 检测到场时间
     */
    @Override
    public void checkArriveSignInfo(SignRequestBean signRequestBean) {
        /**
         * 前置工单直接提交
         */
        if (WorkOrderUtils.isBeforeOrder(subjectCode)) {
            // Orders that isBeforeOrder accepts skip the arrival-distance check and are submitted
            // at once.
            doCommit(signRequestBean);
        } else {
            doCheckArriveSignInfo(signRequestBean);
        }
    }


    /**
     * Sends the work order and the sign coordinates; a numeric reply of 3 or less commits at once,
     * and a larger one asks for confirmation first. For example, 2.5 commits directly, while 7
     * opens the confirm popup.
     */
    private void doCheckArriveSignInfo(SignRequestBean bean) {
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", workOrderId);
        map.put("locatLng", bean.getLocatLng());
        map.put("locatLat", bean.getLocatLat());
        PostStringBuilder builder = OkHttpUtils.postString()
                .url("https://serviceorder-api.example/api/FinanceCommon/CheckArriveSignInfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"));
        builder.build().execute(new MyStringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                if (e != null) {
                    try {
                        // Same text cleanup as in check, wrapped in a catch so building the toast
                        // cannot crash the callback.
                        ToastUtils.showToasts(e.toString().replace("[\"", "").replace("java.lang.Exception: ", "").replace("\"]", ""));
                    } catch (
                            Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToasts("服务器异常,请稍后再试");
                }
                // A reply that is not a number throws inside parseDouble and ends in the catch,
                // which shows the server-error toast.
                try {
                    if (Double.parseDouble(response) <= 3) {
                        doCommit(bean);
                    } else {
                        // In the confirm popup, cancel closes the sign popup without sending
                        // anything and confirm commits; both buttons also close this popup.
                        QuickPopupBuilder.with(getActivity())
                                .contentView(R.layout.pop_is_sign)
                                .config(
                                        new QuickPopupConfig()
                                                .gravity(Gravity.CENTER)
                                                .dismissOnOutSideTouch(true)
                                                .withClick(R.id.tv_cancel, view -> {
                                                    if (signPopupWindow != null && signPopupWindow.isShowing())
                                                        signPopupWindow.dismiss();
                                                }, true)
                                                .withClick(R.id.tv_confirm, view -> doCommit(bean), true))
                                .show();
                    }
                } catch (Exception e) {
                    ToastUtils.showToasts("服务器异常,请稍后再试");
                }
            }
        });
    }

    /**
     * 提交到服务器
     */
    @Override
    public void doCommit(SignRequestBean signRequestBean) {
        // Adds the stored work order id, the app code when it is not empty, a fixed order type and
        // remark, then sends it through doSign.
        signRequestBean.setWorkOrderId(workOrderId);
        if (!TextUtils.isEmpty(appCode)) signRequestBean.setAppCode(appCode);
        signRequestBean.setOrdertype("8101");
        signRequestBean.setRemark("签到通过");
        doSign(signRequestBean);

    }

    /**
     * 刷新地址
     */
    @Override
    public void doRefreshAddress(int requestCode) {
        // Code 0 reruns the start popup's location lookup and info request, codes 1 and 2 pass the
        // in-service or finish popup to setAddressInfo, and any other code is ignored.
        switch (requestCode) {
            case 0:
                doGetFirstSignInfo();
                break;
            case 1:
                setAddressInfo(signPopupWindow);
                break;
            case 2:
                setAddressInfo(signFinishPopupWindow);
                break;
            default:
                break;
        }
    }
}
