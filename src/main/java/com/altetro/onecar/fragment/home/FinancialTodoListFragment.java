/*
 * Lists one status tab of financial to-do work orders, paging them from the server into a
 * RecyclerView with pull-to-refresh and load-more. Each request rebuilds its filter from a
 * JrTodoEvent, and every httpDao result returns through onSuccess or onErr keyed by request id.
 * Row buttons copy the order's id, status and codes into fields, run a two-step permission check,
 * and then open a web screen or a sign popup that calls back through SignListener. Rows can be
 * cached offline in a per-user GreenDAO table. Once that table reaches its cap, the server is
 * asked which cached orders are still valid, and the rest are purged.
 */
package com.altetro.onecar.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.adapter.financial.FinancialTodoAdapter;
import com.altetro.onecar.api.MyStringCallback;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.FileBean;
import com.altetro.onecar.bean.FinancialTodoBean;
import com.altetro.onecar.bean.FinancialTodoListBeanReq;
import com.altetro.onecar.bean.FinanicalTodoResponseBean;
import com.altetro.onecar.bean.IsHasPermissionBeanRtn;
import com.altetro.onecar.bean.OfflineDetailBean;
import com.example.fileselector.bean.OssResponseBean;
import com.altetro.onecar.bean.SignFirstResponseBean;
import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.SignResponseBean;
import com.altetro.onecar.bean.TravelModeBean;
import com.altetro.onecar.bean.TravelModeResponseBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.interfaces.SignListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.FileDownloadUtil;
import com.altetro.onecar.utils.FinancialRedPointUtil;
import com.altetro.onecar.utils.GlideEngine;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.utils.OSSUtils;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.PictureUtil;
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

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

/**
 * 首页 - 金融待办
 */
public class FinancialTodoListFragment extends BaseFragment implements SignListener {


    /**
     * Empty-state block. showNoData makes it visible only when page 1 comes back empty; any
     * non-empty page hides it again.
     */
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;

    /**
     * Back-to-top button. The scroll listener set in init shows it once the fourth item is fully
     * visible.
     */
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;

    /**
     * Its refresh gesture calls onRefresh, and both onSuccess and onErr stop its spinner.
     */
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Host activity, cast in onCreateView. It holds the scroll-to-top flag and the filter-button
     * colours that setColor and onSuccess drive.
     */
    private FinancialTodoActivity financialTodoActivity;

    /**
     * Error layout shared by the network and data error views; its reload button calls onRefresh.
     */
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    /**
     * Status name from the fragment arguments. getResponse sends it as the statusName filter, and
     * showNoData compares it with the "全部" tab title.
     */
    private String tabTitle;
    /**
     * Footer inflated once and added to the adapter when the last page is reached; footer count
     * checks keep it from being added twice.
     */
    private View footView;

    /**
     * Request id for the order list. onSuccess and onErr test it before their per-id switch.
     */
    private final int ID_PEDING_IST = 1;
    /**
     * Request id for the receivable-submission check; a "true" data field launches the prepared
     * webIntent.
     */
    private final int ID_CHECK_RETURN = 3;
    /**
     * Request code for every web detail screen. A RESULT_OK return reloads the list from page 1.
     */
    private final int ACT_WEB = 2;

    //金融待办状态标签
    private int applyStatus;
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;

    /**
     * Adapter over datas. The same list instance is cleared or appended in onSuccess, so the
     * adapter sees changes after notifyDataSetChanged.
     */
    private FinancialTodoAdapter adapter;
    private List<FinancialTodoBean> datas = new ArrayList<>();
    /**
     * One-based page number. onRefresh and events reset it to 1, onLoadMore increments it, and a
     * failed later page decrements it in onErr.
     */
    private int pageIndex = 1;
    /**
     * Normally 10. When needScroll is set, it becomes operatePosition + 1 so the clicked row lands
     * in the first page, for example position 14 gives 15. The value is kept for later requests.
     */
    private int pageSize = 10;
    private boolean needScroll;
    /**
     * True while a list request is in flight. onLoadMore returns early while it is set, and
     * onSuccess or onErr clear it for the list id.
     */
    private boolean isListLoading = false;
    private Map<Integer, int[]> map = new HashMap<>();
    /**
     * Calls onLoadMore near the end of the list. setHasMore(false) stops it after the last page,
     * and each new request re-enables it.
     */
    private RecyclerViewScrollListener listener;
    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    /**
     * Request from the most recent getResponse. showNoData and setColor read its isConditionsEmpty
     * to tell a filtered empty result from a plain empty list.
     */
    private FinancialTodoListBeanReq bean;
    /**
     * Current filter criteria. Null means no filter, and then getResponse sends only the status,
     * menu type and paging.
     */
    private JrTodoEvent event = null;

    /**
     * Set after init finishes. Visibility changes and events reload only once it is true.
     */
    private boolean isViewAdded = false;
    /**
     * Visibility flag from setUserVisibleHint. onEvent reloads only while it is true.
     */
    private boolean isFragmentShow;//标记fragment是否可见

    private MenuPopWindow menuPopWindow;

    /**
     * Starts at -1. getOrderTypeCode indexes datas with it, so it must be set by a click first.
     */
    private int operatePosition = -1;//刚点击操作的条目postion

    // 小程序接口需要的 ordertype
    private String orderTypeCode;
    /**
     * Id of the order whose button was pressed last. check and the web-screen starters send it.
     */
    private String orderId;
    /**
     * Subject code of the last clicked order. It chooses between the before-order and regular web
     * tags, the workflow item code and whether arrival distance is checked.
     */
    private String subjectCode = "";

    /**
     * Built fresh on each button click. The receivable branch fills it and launches it only after
     * the ID_CHECK_RETURN response.
     */
    private Intent webIntent;//跳转web的
    /**
     * Value of the "sub" preference. Offline records are stored and counted per this user.
     */
    private String userId;

    /**
     * Work status of the last clicked row, sent as text to CheckCanAccept.
     */
    private int workStatus;
    /**
     * Per-user cap on offline records, read from preferences with 5 as the default.
     */
    private int maxOfflineSize = 0;
    OfflineJrBeanDao dao;//金融待办缓存dao
    /**
     * Snapshot of the user's cached records taken by tryIsMax.
     */
    List<OfflineJrBean> dataInfoList;
    /**
     * Order ids sent to the validity request; doLoseEfficacy subtracts the valid ones from this
     * list.
     */
    List<String> orderIdList = new ArrayList<>();//本地工单数据
    /**
     * Number of uploads finished in the current batch. doUploadManyImage compares it with the
     * batch size.
     */
    private int size = 0;
    /**
     * Non-cancelable image-upload progress dialog, created on first use and reused afterwards.
     */
    private Dialog mPicProgressDialog;
    private List<String> uploadImageList;//上传成功图片url
    /**
     * Parallel to uploadImageList: index j in both lists refers to the same uploaded image.
     */
    private List<UploadImageBeanRtn.DataBean> uploadBeanList;
    private List<String> uploadFailImageList;//上传失败图片url
    private List<UploadImageBeanRtn.DataBean> signUploadList;//签到弹框中pop中上传的图片
    /**
     * Borrower name plus app code of the last clicked row, passed to the web screens.
     */
    private String mFolderName;
    /**
     * Image-pick request codes at or above this value are handled as sign-popup uploads in
     * onActivityResult.
     */
    private final static int OTHER = 1000;


    /**
     * When the tab becomes visible after the view exists, it asks the host to scroll to the top,
     * resets to page 1 (only when the host is known), reloads and refreshes the parent fragment's
     * red dots.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isFragmentShow = isVisibleToUser;
        if (isViewAdded && isVisibleToUser) {
            if (financialTodoActivity != null) {
                financialTodoActivity.setNeedRefreshFromTop(true);
                pageIndex = 1;
            }
            getResponse(false);
            FinancialRedPointUtil.query(getParentFragment());
        }
    }

    /**
     * Registers in onCreate so that a sticky JrTodoEvent is delivered before the view exists. The
     * isRegistered check is needed because EventBus throws when an object is registered twice.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Inflates the layout and then runs init, which needs the bound views. isViewAdded is set only
     * after the first load has been issued.
     */
    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_financial_peding, container, "");
        financialTodoActivity = (FinancialTodoActivity) getActivity();
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        init(view);
        //标志着该fragment的布局视图已经初始化完成
        isViewAdded = true;
        // Without a network the error view is shown right away, but the request started in init
        // still runs.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        }
        userId = SharePreferenceUtils.getString(getContext(), "sub");

        // 离线缓存dao
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        // Falls back to a cap of 5 cached orders per user when the preference is absent.
        maxOfflineSize = SharePreferenceUtils.getInt(getContext(), "offlineMaxSizeTag", 5);

    }

    /**
     * Wires up the error layout, arguments, adapter, paging listener, filter seed, first load,
     * click handlers, back-to-top button and sign popups, in that order.
     */
    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(v -> onRefresh());

        // Without arguments, applyStatus stays 0 and tabTitle stays null, so the status filter is
        // sent as null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            applyStatus = arguments.getInt("applyStatus");
            tabTitle = arguments.getString("tabTitle");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);

        LogUtil.i("applyStatus : " + applyStatus);

        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        adapter = new FinancialTodoAdapter(getActivity(), datas, R.layout.item_finanical_todo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        mRecyclerView.addOnScrollListener(listener);
        if (financialTodoActivity != null) {
            financialTodoActivity.setNeedRefreshFromTop(true);
        }
        // A non-empty host filter map creates or updates event. An empty map leaves any sticky
        // event in place.
        FragmentActivity activity = getActivity();
        if (activity instanceof FinancialTodoActivity) {
            Map<String, Object> map = ((FinancialTodoActivity) activity).getMap();
            if (map.size() > 0) {
                if (event == null) {
                    event = new JrTodoEvent(map);
                } else {
                    event.setMap(map);
                }
            }
        }
        // First load; it already uses whichever filter the sticky event or the host map supplied.
        getResponse(false);
        // A row tap opens the read-only order detail web screen; returning with RESULT_OK reloads
        // the list.
        adapter.setOnItemClickListener((view1, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            //跳转web
            Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle);
            startActivityForResult(intent, ACT_WEB);
        });

        // Every button first copies the row's order id, status, app code, subject code and folder
        // name into fields. The asynchronous check, the sign popups and the web screens read these
        // fields later, so they reflect the most recent click.
        adapter.setOnBtnClickListener((clickedView, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            webIntent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(position).getId();
            workStatus = datas.get(position).getWorkStatus();
            Bundle bundle = new Bundle();
            FinancialTodoBean bean = datas.get(position);
            appCode = bean.getAppCode();
            workOrderId = bean.getId();
            subjectCode = bean.getSubjectCode();
            //用于下载文件夹名称
            mFolderName = datas.get(position).getBorrowerName() + datas.get(position).getAppCode();
            if (clickedView.getId() == R.id.tv_main_button) {
                String btnText = ((SafeTextView) clickedView).getText().toString();
                // Dispatches on the main button's visible label. Most labels go through check with
                // a CHECK_ code, and onSuccess later starts the matching action. An unknown label
                // does nothing.
                switch (btnText) {
                    case "接单":
                        check(CHECK_ASSIGN);
                        break;
                    case "分派":
                        bundle.putString("tag", "distributeOrder");
                        bundle.putString("orderId", datas.get(position).getId());
                        webIntent.putExtras(bundle);
                        startActivityForResult(webIntent, ACT_WEB);
                        break;
                    case "出发":
                        //获取出行方式
                        initGetTravelMode();
                        // The travel-mode lookup runs in parallel with the check and pushes its
                        // result into the start popup whenever it arrives.
                        check(CHECK_START);
                        break;
                    case "签到":
                        check(CHECK_SIGN);
                        break;
                    case "预约":
                        check(CHECK_APPOINTMENT);
                        break;
                    case "结束访问":
                        check(CHECK_FINISH);
                        break;
                    case "录错修改":
                        // Record correction opens its web screen directly, without the permission
                        // check.
                        doRecordChange();
                        break;
                    case "提交结果"://走结果提交

                        check(CHECK_RESULT);
                        break;
                    default:
                        break;
                }

            } else if (clickedView.getId() == R.id.tv_submain_button) {
                String btnText = ((SafeTextView) clickedView).getText().toString();
                if (TextUtils.equals("提交结果", btnText)) {
                    check(CHECK_RESULT);
                }
            } else if (clickedView.getId() == R.id.tv_receivable_submission) {
                // Submission is allowed only when paymentEnable is 1. Then the intent is prepared,
                // and CheckCanReturn decides whether it is launched.
                if (bean.getPaymentEnable() == 1) {
                    bundle.putString("tag", "receivableSubmission");
                    bundle.putString("orderId", datas.get(position).getId());
                    bundle.putString("appCode", datas.get(position).getAppCode());
                    bundle.putString("customerName", datas.get(position).getCustomerName());
                    bundle.putString("visitorName", datas.get(position).getOperName());
                    bundle.putString("visitorCode", datas.get(position).getOperCode());
                    bundle.putString("returnedId", datas.get(position).getId());
                    bundle.putString("caseTime", datas.get(position).getCaseTime());
                    bundle.putString("retreatTime", datas.get(position).getRetreatTime());
                    bundle.putString("borrowerName", datas.get(position).getBorrowerName());
                    webIntent.putExtras(bundle);
                    // Uses the picture progress dialog; the ID_CHECK_RETURN success path or onErr
                    // dismisses it.
                    showPicProgressDialog();
                    Map<String, String> wisitor = new HashMap<>();
                    wisitor.put("workOrderId", datas.get(position).getId());
                    httpDao.get("FinanceOrder/Visit/CheckCanReturn", wisitor, ID_CHECK_RETURN);
                } else {
                    showDialog("回款提报已关闭，如需提报请联系示例公司", (dialog, confirm, cancle) -> {
                        cancle.setVisibility(View.GONE);
                        confirm.setText("确认");
                        confirm.setOnClickListener(v -> dialog.dismiss());
                    });
                }
            } else if (clickedView.getId() == R.id.tv_appointment_btn) {
                check(CHECK_APPOINTMENT);
            } else if (clickedView.getId() == R.id.tv_history_button) {
                bundle.putString("tag", "orderNegotiation");
                bundle.putString("orderId", datas.get(position).getId());
                webIntent.putExtras(bundle);
                startActivityForResult(webIntent, ACT_WEB);
            } else if (clickedView.getId() == R.id.ll_didian) {
                // Province, city, district and street are joined without separators to form the
                // navigation destination.
                String allAddress = bean.getProName() + bean.getCityName() + bean.getAreaName() + bean.getAddress();
                if (!TextUtils.isEmpty(allAddress)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(), allAddress);
                }
            } else if (clickedView.getId() == R.id.iv_menu) {
                // 离线按钮
                String orderId = datas.get(position).getId();
                // Opens the offline-cache menu anchored to the pressed view.
                showMenus(datas.get(position), position, clickedView);

            } else if (clickedView.getId() == R.id.tv_offline_bottom_button) {
                if (dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId))
                        .count() < maxOfflineSize) {
                    doDownloadOfflineData(datas.get(position));
                    // Row index that the download callbacks refresh with notifyItemChanged once
                    // caching completes.
                    posistion = position;
                } else {
                    tryIsMax();
                    todoBeanLocal = datas.get(position);
                }

            }
        });
        ivToTop.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));
        // Shows the back-to-top button when the last fully visible index is 3 or more. For
        // example, 2 keeps it hidden, 3 shows it, and -1 (nothing fully visible) hides it. It is
        // evaluated only when the scroll state changes.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
                int last = 0;
                //判断是当前layoutManager是否为LinearLayoutManager
                if (layoutManager1 instanceof LinearLayoutManager) {
                    //获取最后一个完全显示的itemPosition
                    last = ((LinearLayoutManager) layoutManager1).findLastCompletelyVisibleItemPosition();
                }
                if (last >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        // The three sign popups are created once per view and report back through this fragment's
        // SignListener methods.
        initAllSignPopup();
    }

    /**
     * Row waiting to be downloaded after the cap check purges invalid cached orders.
     */
    FinancialTodoBean todoBeanLocal;

    /**
     * The menu offers "离线缓存" when no offline record has this order id, and "已缓存" otherwise. Only
     * the first entry triggers an action; it applies the same cap rule as the bottom offline
     * button.
     */
    private void showMenus(FinancialTodoBean itemTodoBean, int position, View view) {
        List<String> menus = new ArrayList<>();
        if (dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(itemTodoBean.getId())).unique() == null) {
            menus.add("离线缓存");
        } else {
            menus.add("已缓存");
        }
        if (menuPopWindow != null) {
            menuPopWindow = null;
        }
        menuPopWindow = new MenuPopWindow(getActivity(), menus, s -> {
            if (TextUtils.equals("离线缓存", s)) {
                if (dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId))
                        .count() < maxOfflineSize) {
                    doDownloadOfflineData(itemTodoBean);
                } else {
                    //已达到缓存数量上限
                    tryIsMax();
                    todoBeanLocal = itemTodoBean;
                }
            }
        });
        menuPopWindow.showAtDropDownRight(view);
    }

    /**
     * Collects the order ids of every cached record of the current user and posts them with
     * GET_ORDERID_LIST; onSuccess passes the answer to doLoseEfficacy.
     */
    private void tryIsMax() {
        //已达到缓存数量上限
        dataInfoList = dao.queryBuilder()
                .where(OfflineJrBeanDao.Properties.UserId.eq(userId))
                .list();
        // Streams require API 24, so older devices build the list with a loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            orderIdList = dataInfoList.stream().map(offlineJrBean -> offlineJrBean.getOrderId()).collect(Collectors.toList());
        } else {
            for (OfflineJrBean offlineJrBean : dataInfoList) {
                orderIdList.add(offlineJrBean.getOrderId());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderIds", orderIdList);
        showProgressDialog();
        httpDao.post("https://serviceorder-api.example/api/FinanceOrder/Visit/GetNetlessRecordList", params, GET_ORDERID_LIST);
    }

    /**
     * The response is a JSON array of order ids that are still valid. For example, with cached [A,
     * B, C] and a response of [A, C], B's record is deleted and its cache folder removed, and then
     * the waiting row is downloaded. If every cached order is still valid, a cap-reached popup is
     * shown instead. Parse failures are ignored.
     */
    private void doLoseEfficacy(String data) {
        try {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> effectList = GsonFactory.getSingletonGson().fromJson(data, type);
            List<String> unEffectList = new ArrayList<>(orderIdList);
            unEffectList.removeAll(effectList);
            Log.d("TAG", "ds" + unEffectList.size());
            if (unEffectList.size() > 0) {
                try {
                    List<OfflineJrBean> unefult = new ArrayList<>();

                    for (String id : unEffectList) {
                        OfflineJrBean ufb = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(id)).unique();
                        if (ufb != null) {
                            unefult.add(ufb);
                            // Each order's offline files live in a folder named after the order id
                            // under the external cache directory.
                            String pathname = getAct().getExternalCacheDir().toString() + File.separator + id + File.separator;
                            deleteDirectory(pathname);
                        }
                    }
                    // The expired records are deleted in one transaction after their folders are
                    // removed.
                    dao.deleteInTx(unefult);
                } catch (Exception e) {
                    ToastUtils.showToasts("工单移除失败");
                } finally {
                    // Runs in finally, so the waiting row is downloaded even when removal threw.
                    doDownloadOfflineData(todoBeanLocal);
                }
            } else {
                // Nothing expired, so the cap still applies; a centred popup says so and closes on
                // confirm or an outside tap.
                QuickPopupBuilder.with(getActivity())
                        .contentView(R.layout.pop_is_max_data)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .dismissOnOutSideTouch(true)
                                .withClick(R.id.tv_confirm, v -> {
                                }, true))
                        .show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adapter position refreshed after an offline download finishes.
     */
    int posistion;

    /**
     * Fetches the order detail with the stored Authorization header. Resources with sourceType 2
     * become FileBeans whose local path lies in the order's download folder. Without such
     * resources, the raw detail response is cached at once; otherwise downLoadFile fetches the
     * files first.
     */
    private void doDownloadOfflineData(FinancialTodoBean itemTodoBean) {
        showProgressDialog();
        // Reset per order; downLoadFile appends to it across retries, so the stored file list
        // covers every round.
        dFileList = new ArrayList<>();
        String authorization = SharePreferenceUtils.getString(AppContext.getInstance(), "Authorization");
        OkHttpUtils.get().url("https://serviceorder-api.example/api/FinanceCommon/GetOrderById")
                .addHeader("Authorization", authorization)
                .addParams("Id", itemTodoBean.getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showToasts("缓存出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (TextUtils.isEmpty(response)) {
                                ToastUtils.showToasts("后台返回数据出错");
                                dismissProgressDialog();
                                return;
                            }
                            OfflineDetailBean offlineDetailBean = JsonUtils.json2Class(response, OfflineDetailBean.class);
                            List<FileBean> fileBeanList = new ArrayList<>();
                            if (offlineDetailBean.getResourceModule() != null && !offlineDetailBean.getResourceModule().isEmpty()) {
                                for (int i = 0; i < offlineDetailBean.getResourceModule().size(); i++) {

                                    OfflineDetailBean.ResourceModuleBean resourceModuleBean = offlineDetailBean.getResourceModule().get(i);
                                    //sourceType 为 2 的资源需要下载到本地
                                    if (resourceModuleBean.getSourceType() == 2) {
                                        FileBean fileBean = new FileBean();
                                        String url = resourceModuleBean.getUrl();
                                        fileBean.setUrl(url);
                                        fileBean.setFileName(resourceModuleBean.getFileName());
                                        fileBean.setFileType(resourceModuleBean.getFileType());
                                        String fileName = resourceModuleBean.getFileName();
                                        // Without a file name, the last URL segment is used, for
                                        // example "x/y/a.pdf" gives "a.pdf".
                                        if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url)) {
                                            fileName = url.substring(url.lastIndexOf("/") + 1);
                                        }
                                        String filePath = FileDownloadUtil.INSTANCE.getFilePath(getActivity(), offlineDetailBean.getWorkOrderId());
                                        filePath += fileName;
                                        fileBean.setPatch(filePath);
                                        fileBeanList.add(fileBean);
                                    }
                                }
                            }
                            // No files to fetch, so the record stores the unmodified detail JSON
                            // together with the serialized list row, which can restore the row
                            // offline.
                            if (fileBeanList.isEmpty()) {
                                //这里直接缓存
                                OfflineJrBean bean = new OfflineJrBean();
                                bean.setOrderId(itemTodoBean.getId());
                                bean.setOrderDetailInfo(response);
                                bean.setOrderItemInfo(new Gson().toJson(itemTodoBean));
                                bean.setHasShow(true);
                                bean.setUserId(userId);
                                dao.insert(bean);
                                ToastUtils.showToasts("缓存完成");
                                adapter.notifyItemChanged(posistion);
                                dismissProgressDialog();
                                return;
                            } else {
                                downLoadFile(offlineDetailBean, fileBeanList, itemTodoBean);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToasts("缓存出错");
                            dismissProgressDialog();
                        }
                    }
                });

    }

    /**
     * Downloaded files of the current offline order, accumulated over retries and stored as JSON
     * in the record.
     */
    private List<FileBean> dFileList;

    /**
     * After each download round, every resource whose URL matches a downloaded file gets its URL
     * replaced by the local path. Only after full success is the rewritten detail stored with the
     * file list. On failure, a dialog offers to retry only errorList, reusing the partly rewritten
     * detail.
     */
    private void downLoadFile(OfflineDetailBean detail, List<FileBean> list, FinancialTodoBean itemTodoBean) {
        FileDownloadUtil.INSTANCE.download(getActivity(), list, detail.getWorkOrderId(), (success, resultList, errorList) -> {
            dFileList.addAll(resultList);
            if (!resultList.isEmpty()) {
                //替换本地地址
                for (int i = 0; i < resultList.size(); i++) {
                    String url = resultList.get(i).getUrl();
                    String patch = resultList.get(i).getPatch();
                    for (int j = 0; j < detail.getResourceModule().size(); j++) {
                        OfflineDetailBean.ResourceModuleBean moduleBean = detail.getResourceModule().get(j);
                        // Stops at the first resource with that URL, so a later resource with the
                        // same URL keeps the remote one.
                        if (TextUtils.equals(moduleBean.getUrl(), url)) {
                            moduleBean.setUrl(patch);
                            break;
                        }
                    }
                }
            }
            if (success) {
                OfflineJrBean bean = new OfflineJrBean();
                bean.setOrderId(itemTodoBean.getId());
                bean.setOrderDetailInfo(JsonUtils.class2Json(detail));
                bean.setOrderItemInfo(new Gson().toJson(itemTodoBean));
                bean.setDownloadFile(JsonUtils.class2Json(dFileList));
                bean.setHasShow(true);
                bean.setUserId(userId);
                dao.insert(bean);
                ToastUtils.showToasts("缓存完成");
                adapter.notifyItemChanged(posistion);
            } else {
                // The confirm button is relabelled "取消" and only closes the dialog. The cancel
                // button is relabelled "重试" and restarts the download of the failed files.
                showDialog("缓存失败，是否重试", (dialog, confirm, cancle) -> {
                    confirm.setText("取消");
                    confirm.setOnClickListener(v -> dialog.dismiss());
                    cancle.setText("重试");
                    cancle.setOnClickListener(v -> {
                        showProgressDialog();
                        dialog.dismiss();
                        downLoadFile(detail, errorList, itemTodoBean);
                    });
                });

            }
            // Hidden after every round; a retry shows it again before downloading.
            dismissProgressDialog();
        });
    }

    /**
     * Posts a fixed application id, team codes and rule group with the user id. The first returned
     * user's travel mode is saved under the "travelModel" preference and pushed into the start
     * popup if it exists. Errors and an empty array are ignored.
     */
    private void initGetTravelMode() {
        ArrayList<String> codes = new ArrayList<>();
        ArrayList<String> groups = new ArrayList<>();
        TravelModeBean bean = new TravelModeBean();
        bean.setApplicationId("YOUR_APPLICATION_ID");
        codes.add("ZR01CU001");
        codes.add("ZR01ZR001");
        codes.add("10020001");
        bean.setTeamCodes(codes);
        groups.add("EHCFRule001");
        bean.setValid(true);
        bean.setRuleGroupCodes(groups);
        bean.setUserId(SharePreferenceUtils.getString(getActivity(), "sub"));
        OkHttpUtils.postString().url("https://serviceorder-api.example/api/UserInfoManage/OutInterface/GetUserByGroups")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(bean)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<List<TravelModeResponseBean>>() {
                }.getType();
                List<TravelModeResponseBean> bean = gson.fromJson(response, type);
                if (bean.size() > 0) {
                    TravelModeResponseBean.UserDetailBean userDetail = bean.get(0).getUserDetail();
                    if (userDetail != null) {
                        SharePreferenceUtils.setString(getContext(), "travelModel", userDetail.getTravelMode());
                        if (signStartPopupWindow != null) {
                            signStartPopupWindow.setTravelModel(userDetail.getTravelMode());
                        }
                    }
                }

            }
        });
    }


    /**
     * Two-step gate. CheckCanAccept must answer the exact text "true", and then the workflow item
     * for the subject's code is fetched with workCheck as the request id, so onSuccess runs the
     * action for that code. Any other answer just hides the progress dialog.
     */
    private void check(int workCheck) {
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", orderId);
        map.put("workStatus", workStatus + "");
        showProgressDialog();
        OkHttpUtils.postString().url("https://serviceorder-api.example/api/Order/CheckCanAccept")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(map)).build().execute(new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // Strips the list quoting and the exception prefix, so for example
                // java.lang.Exception: ["locked"] becomes locked. It then reloads the list,
                // because the order's state may have changed.
                String msg = e != null ? e.toString().replace("[\"", "").replace("java.lang.Exception: ", "") : "";
                ToastUtils.showToasts(msg.replace("\"]", ""));
                onRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.equals("true", response)) {
                    // The dialog is dismissed and shown again so it stays up for the second
                    // request.
                    dismissProgressDialog();
                    showProgressDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("targetEntityId", orderId);
                    map.put("workflowItemCode", WorkOrderUtils.getWorkCode(subjectCode));
                    httpDao.get("WorkflowRuntime/GetRuntimeItem", map, workCheck);
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }


    /**
     * Opens the accept-order web screen for the stored orderId; the result returns under ACT_WEB.
     */
    private void doAssign() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "acceptOrder");
        bundle.putString("orderId", orderId);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    /**
     * Before-order subjects get the beforeSubmit tag and the others get submit. The folder name is
     * passed along for file downloads.
     */
    private void doResult() {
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

    private void doAppointment() {
        Bundle bundle = new Bundle();
        bundle.putString("tag", "appointment");
        bundle.putString("orderId", orderId);
        bundle.putString("mFolderName", mFolderName);
        Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACT_WEB);
    }

    /**
     * Same tag split as doResult, with beforeRecordChange or recordChange.
     */
    private void doRecordChange() {
        Bundle bundle = new Bundle();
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
     * 签到、签离 popup
     */
    SignStartPopupWindow signStartPopupWindow;
    /**
     * Second and later sign-in popup. GET_SIGN_INFO and UPLOAD_IMAGES results go to it.
     */
    SignPopupWindow signPopupWindow;
    SignFinishPopupWindow signFinishPopupWindow;

    /**
     * All three popups slide from the bottom and receive this fragment as their listener.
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
     * 获取接口添加的ordertype
     *
     * @return
     */
    private String getOrderTypeCode() {
        // Reads the row at operatePosition, so it must be called only after a click has set that
        // position. A null order type maps as an empty string.
        String workType = datas.get(operatePosition).getOrderType();
        if (workType == null) {
            workType = "";
        }
        return OrderTypeUtil.getCode(workType);
    }


    /**
     * Reloads page 1 on every resume, which also picks up changes made in screens opened from this
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
        if (getActivity() != null) {
            FinancialRedPointUtil.query(getActivity());
        }
    }

    /**
     * Rebuilds the whole request on each call. Filter strings missing from the event map become
     * empty strings, and missing type lists become empty lists. Menu type 1, the tab's status name
     * and the page are always sent. The response arrives as ID_PEDING_IST.
     */
    private void getResponse(boolean needScroll) {
        listener.setHasMore(true);
        isListLoading = true;
        this.needScroll = needScroll;
        showProgressDialog();
        bean = new FinancialTodoListBeanReq();
        List<String> subjectNameList = new ArrayList<>();
        List<String> returnedTypeCodes = new ArrayList<>();
        if (event != null) {
            Map<String, Object> map = event.getMap();
            // Map values must be Strings for these keys and List<String> for the list keys, or the
            // casts throw.
            String customerName = map.get("organ") == null ? "" : (String) map.get("organ");
            String contractNo = map.get("contractNo") == null ? "" : (String) map.get("contractNo");
            String vinNum = map.get("vinNumber") == null ? "" : (String) map.get("vinNumber");
            String seviceAddr = map.get("serviceAddr") == null ? "" : (String) map.get("serviceAddr");
            String provinceName = map.get("provinceName") == null ? "" : (String) map.get("provinceName");
            String provinceCode = map.get("provinceCode") == null ? "" : (String) map.get("provinceCode");
            String cityName = map.get("cityName") == null ? "" : (String) map.get("cityName");
            String searchInfo = map.get("searchInfo") == null ? "" : (String) map.get("searchInfo");
            String cityCode = map.get("cityCode") == null ? "" : (String) map.get("cityCode");
            if (map.get("typeList") == null) {
                subjectNameList = new ArrayList<>();
            } else {
                subjectNameList = (List<String>) map.get("typeList");
            }
            if (map.get("returnedTypeCode") == null) {
                returnedTypeCodes = new ArrayList<>();
            } else {
                returnedTypeCodes = (List<String>) map.get("returnedTypeCode");
            }
            bean.setCustomerName(customerName);//查询回执信息->委托单位
            bean.setContractNumber(contractNo);//合同号
            bean.setVinNumber(vinNum);//车架号
            bean.setProCode(provinceCode);//省
            bean.setCityCode(cityCode);//城市
            bean.setSubjectName(subjectNameList);//工单类型
            bean.setSearchStr(searchInfo);//关键字搜索
            bean.setReturnedTypeCode(returnedTypeCodes);//回单类型
        }
        // Set again outside the event branch, so a request without a filter still carries an empty
        // type list rather than null.
        bean.setSubjectName(subjectNameList);//工单类型
        bean.setMenuType(1);
        bean.setStatusName(tabTitle);//状态
        FinancialTodoListBeanReq.PagingBean pagingBean = new FinancialTodoListBeanReq.PagingBean();
        // Asks the server not to count the total, so the end of paging is detected from a short
        // page in onSuccess.
        pagingBean.setNoCount(true);
        pagingBean.setPageIndex(pageIndex);

        if (needScroll) {
            if (operatePosition < 10) {
                pageSize = 10;
            } else {
                pageSize = operatePosition + 1;
            }
        }
        pagingBean.setPageSize(pageSize);
        bean.setPaging(pagingBean);
        httpDao.post("FinanceCommon/GetMyOrderListForApp", bean, ID_PEDING_IST);
        // Updates the host's filter-button colours from the request just built.
        setColor();
    }

    /**
     * Without filter conditions, a plain no-orders message is shown. With filters, a no-results
     * message is shown, and on any tab other than "全部" a second line suggests switching to that
     * tab, with 1.3 line spacing.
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
                tvEmptyMsg.setLineSpacing(0f, 1.3f);
                tvEmptyMsg.setText("抱歉，暂无查询结果哦~\n请切换至“全部”中查询");
            }
        }
    }

    /**
     * A sticky event can arrive on registration in onCreate, before the view exists. In that case
     * it is only stored here and then used by init() and later requests. The reload runs only
     * while the fragment is visible and its view exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JrTodoEvent event) {
        this.event = event;
        // Reset even when no reload happens, so the next load starts from page 1 with the new
        // filter.
        pageIndex = 1;
        if (isFragmentShow && isViewAdded) {
            getResponse(false);
            FinancialRedPointUtil.query(getParentFragment());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared by the swipe gesture, the error-view reload button, onResume and a failed check.
     */
    private void onRefresh() {
        listener.setHasMore(true);
        pageIndex = 1;
        getResponse(false);
    }

    /**
     * Skipped while a request is in flight. The host is told not to scroll to the top, so appended
     * rows keep their position. The page advances before the request, and onErr undoes this on
     * failure.
     */
    private void onLoadMore() {
        if (isListLoading) {
            return;
        }
        if (financialTodoActivity != null) {
            financialTodoActivity.setNeedRefreshFromTop(false);
        }
        pageIndex++;
        getResponse(false);
    }

    /**
     * Hides the list and shows the network error image and text.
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

    /**
     * Called on every successful list response before the data is applied.
     */
    public void hideErrorView() {
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 检验过滤条件是否执行，执行则通知影响筛选按钮和工单类型按钮颜色
     */
    private void setColor() {
        // Highlights the order-type button when the typeList filter is non-empty, and the
        // advanced-filter button when the built request has conditions. A null map switches both
        // off. It relies on the host being a FinancialTodoActivity.
        if (event == null) {
            return;
        }
        Map<String, Object> map = event.getMap();
        if (map == null) {
            //清空逻辑
            financialTodoActivity.setOrderTypeColor(false);
            financialTodoActivity.setAdvancedScreenColor(false);
            return;
        }
        Object object = map.get("typeList");
        if (object == null || ((List<String>) object).isEmpty()) {
            financialTodoActivity.setOrderTypeColor(false);
        } else {
            financialTodoActivity.setOrderTypeColor(true);
        }
        if (bean.isConditionsEmpty()) {
            financialTodoActivity.setAdvancedScreenColor(false);
        } else {
            financialTodoActivity.setAdvancedScreenColor(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any web screen returning RESULT_OK reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_WEB) {
            pageIndex = 1;
            listener.setHasMore(true);
            isListLoading = true;
            showProgressDialog();
            getResponse(false);
        }
        // Request codes of OTHER and above are image picks started from the sign popup through
        // doUploadImage. Each picked file is uploaded to OSS under the name "serviceplatform/"
        // plus a yyyyMMdd_HHmmssSSS timestamp, one random digit from 0 to 9, the index in the
        // batch and the original extension.
        if (resultCode == Activity.RESULT_OK && requestCode >= OTHER) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                // Each picked batch starts with fresh result lists and a zero counter, which
                // doUploadManyImage compares with the batch size.
                uploadImageList = new ArrayList<>();
                uploadBeanList = new ArrayList<>();
                uploadFailImageList = new ArrayList<>();
                size = 0;
                showPicProgressDialog();
                // Requests OSS credentials, which OSSUtils receives when that response arrives.
                initOss();
                int index = 0;
                for (LocalMedia localMedia : selectList) {
                    // 可以用多种方式获取到 不同条件下获取到的地址不一致 原因未知 需要校验是否有值， 优先取realpath作为文件路径；
                    String realPath = localMedia.getRealPath();
                    if (TextUtils.isEmpty(realPath)) {
                        realPath = localMedia.getPath();
                        if (TextUtils.isEmpty(realPath)) {
                            realPath = localMedia.getRealPath();
                        }
                    }

                    String name = "serviceplatform/" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + new Random().nextInt(10) + (index++) + getFileType(localMedia.getFileName());
                    // Originals are uploaded as is. Other images are compressed at quality 80 into
                    // cacheFilePath when larger than 1 MB, and HEIC files are always compressed,
                    // whatever their size. Every other file is uploaded unchanged.
                    if (localMedia.isOriginal()) {
                        doUploadManyImage(name, realPath, selectList.size());
                    } else {
                        //判断是否大于1MB 大于压缩 小于直接上传
                        if (SDCardUtils.isGreaterThan(realPath, 1)) {
                            //压缩
                            String compressNormalImage = SDCardUtils.compressNormalImage(realPath, cacheFilePath + name, 80);
                            doUploadManyImage(name, compressNormalImage, selectList.size());
                        } else {
                            //校验后缀
                            String fType = getFileType(realPath);
                            if (TextUtils.equals(fType.toUpperCase(Locale.ROOT), ".HEIC")) {
                                String compressNormalImage = SDCardUtils.compressNormalImage(realPath, cacheFilePath + name, 80);
                                doUploadManyImage(name, compressNormalImage, selectList.size());
                            } else {
                                doUploadManyImage(name, realPath, selectList.size());
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Posts the bucket and app code to get temporary STS credentials and passes endpoint, access
     * id, secret and token to OSSUtils.ossInit. A failure only shows a toast.
     */
    private void initOss() {
        Map<String, String> body = new HashMap<>();
        body.put("bucketName", "vpshz");
        body.put("appCode", "YOUR_OSS_APP_CODE");
        OkHttpUtils.postString().url("https://sre-open-api.example/api/v1/buckets/sts")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("AppOpenId", CommonUtil.getDeviceId())
                .content(JsonUtils.class2Json(body)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToasts("OSS初始化失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    OssResponseBean ossResponseBean = gson.fromJson(response, OssResponseBean.class);
                    if (ossResponseBean != null) {
                        OssResponseBean.StsBean sts = ossResponseBean.getSts();
                        if (sts != null) {
                            OSSUtils.ossInit(getContext(), sts.getEndpoint(), sts.getSts_AccessId(), sts.getSts_AccessKeySecret(), sts.getSecurityToken());
                        }
                    }
                }
            }
        });
    }


    /**
     * Each result is handled on the UI thread. A showUrl equal to "上传失败" counts as a failure; any
     * other value counts as a success with a matching bean. When the counter reaches allSize,
     * counts are shown and the successes are added to the popup list. For example, with 3 picks, 2
     * successes and 1 failure, the third result toasts 2 and 1 and adds two images.
     */
    private void doUploadManyImage(String name, String realPath, int allSize) {
        OSSUtils.getInstance().upImageForSign(getContext(), new OSSUtils.OssSignUpdateCallback() {
            @Override
            public void successImg(String bucketName, String showUrl, String objectName, String appCode, String fileType) {
                getActivity().runOnUiThread(() -> {
                    size++;
                    if (TextUtils.equals(showUrl, "上传失败")) {
                        uploadFailImageList.add(showUrl);
                    } else {
                        uploadImageList.add(showUrl);
                        uploadBeanList.add(new UploadImageBeanRtn.DataBean(showUrl, showUrl, appCode, objectName, fileType));
                    }
                    if (size == allSize) {
                        dismissPicProgressDialog();
                        if (uploadImageList.size() > 0) {
                            ToastUtils.showToasts("上传成功共" + uploadImageList.size() + "张图片");
                        }
                        if (uploadFailImageList.size() > 0) {
                            ToastUtils.showToasts("上传失败共" + uploadFailImageList.size() + "张图片");
                        }
                        //图片全部上传完毕，没有成功的图片则不刷新
                        if (uploadImageList.size() == 0) {
                            return;
                        }


                        // Each item is inserted at index 0, so the order reverses: uploads A then
                        // B end up as [B, A, previous images].
                        for (int j = 0; j < uploadImageList.size(); j++) {
                            if (signUploadList != null) {
                                UploadImageBeanRtn.DataBean dataBean = uploadBeanList.get(j);
                                signUploadList.add(0, dataBean);
                            }
                        }
                        //刷新
                        signPopupWindow.setImageData(signUploadList);
                    }
                });
            }

            @Override
            public void failureImg(String msg) {
                // Hides the dialog and shows the OSS message.
                getActivity().runOnUiThread(() -> {
                    dismissPicProgressDialog();
                    ToastUtils.showToasts(msg);
                });
            }

            @Override
            public void inProgress(long currentSize, long totalSize) {

            }

            @Override
            public void successVideo(String showUrl) {

            }
        }, name, realPath);
    }

    /**
     * Both camera and storage permissions must be granted before the picker opens. A permanent
     * denial opens the app's permission settings.
     */
    private void doSelectImage(int requestCode, int maxSize) {

        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            selectImage(requestCode, maxSize);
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

    /**
     * Gallery images only, from 1 to maxSize, with an original-image toggle that onActivityResult
     * reads through isOriginal. The result comes back under the same requestCode.
     */
    private void selectImage(int requestCode, int maxSize) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)
                .maxSelectNum(maxSize)
                .isPreviewImage(true)
                .isAndroidQTransform(false)
                .enableCrop(false)
                .isOriginalImageControl(true)
                .compressSavePath(PictureUtil.getWorkorderRootDirectory())
                .forResult(requestCode);
    }


    private void showPicProgressDialog() {
        if (mPicProgressDialog == null) {
            mPicProgressDialog = new Dialog(getContext(), R.style.DialogStyle);
            mPicProgressDialog.setCancelable(false);
            mPicProgressDialog.getWindow().setContentView(R.layout.layout_pb);
        }
        mPicProgressDialog.show();
    }

    /**
     * Exceptions while dismissing, for example when the window is already gone, are only printed.
     */
    private void dismissPicProgressDialog() {
        try {
            if (mPicProgressDialog != null && mPicProgressDialog.isShowing()) {
                mPicProgressDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * These request ids share one switch in onSuccess and onErr with ID_PEDING_IST and
     * ID_CHECK_RETURN, so all their values must stay distinct.
     */
    private final static int GET_FIRST_SIGN_INFO = 232;//获取第一次签到信息
    private final static int GET_SIGN_INFO = 233;//获取第n次签到信息
    private final static int GET_ORDERID_LIST = 19; //获取有效的订单工单id(离线)
    private final static int CHECK_PHONE_TALKS_START = 13;
    /**
     * Address text that the location callback delivers when locating failed. doGetFirstSignInfo
     * compares against it.
     */
    public final static String NO_ADDRESS = "定位失败，点击重试";

    private final static int SIGN_IN = 234;//点击初次提交按钮或第n次签到提交按钮
    private final static int UPLOAD_IMAGES = 226;//上传签到图片资源
    /**
     * These CHECK_ codes are also used as the workflow request ids in check, so onSuccess maps
     * each code back to its action.
     */
    public static final int CHECK_START = 301;//检验出发
    public static final int CHECK_SIGN = 302;//检验签到
    public static final int CHECK_FINISH = 303;//检验签离
    public static final int CHECK_RESULT = 304;//检验结果提交
    public static final int CHECK_ASSIGN = 305;//检验接单
    private static final int CHECK_APPOINTMENT = 306;//检验预约

    /**
     * Requests location and first-sign data, then shows the start popup with submit enabled; the
     * GET_FIRST_SIGN_INFO result fills it later.
     */
    private void doSignStart() {
        //初次签到
        doGetFirstSignInfo();
        signStartPopupWindow.showPopupWindow();
        signStartPopupWindow.setBtnSubEnable(true);
    }

    /**
     * The popup is shown before the request because onSuccess routes GET_SIGN_INFO by checking
     * which popup is showing.
     */
    private void doSignNext() {
        //二次签到
        signPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    /**
     * Shown first for the same routing reason as doSignNext.
     */
    private void doSignLast() {
        //结束访问
        signFinishPopupWindow.showPopupWindow();
        doGetSignInfo();
    }

    /**
     * Both fields are overwritten from the clicked row on every button click. The sign requests
     * and doCommit read them.
     */
    private String workOrderId = "WI0999956126";
    private String appCode = "202012251007433123svc-01";

    private void doGetFirstSignInfo() {
        // A failed location stops with a toast. Otherwise the address comes from the callback, but
        // the coordinates are read from the "lng" and "lat" preferences.
        getSingleAddressInfo((locatLng, locatLat, address, area) -> {
            if (TextUtils.equals(address, NO_ADDRESS)) {
                ToastUtils.showToasts("未获取到定位，请移动位置后重试");
                return;
            }
            String lng = SharePreferenceUtils.getString(getContext(), "lng");
            String lat = SharePreferenceUtils.getString(getContext(), "lat");
            Map<String, String> map = new HashMap<>();
            map.put("positionName", address);
            map.put("locatLng", lng);
            map.put("locatLat", lat);
            map.put("workOrderId", workOrderId);
            showProgressDialog();
            httpDao.post("FinanceCommon/GetFirstSignInfo", map, GET_FIRST_SIGN_INFO);
        });
    }

    /**
     * Sends the order id under the key WorkOrderId, capitalised.
     */
    private void doGetSignInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("WorkOrderId", workOrderId);
        showProgressDialog();
        httpDao.get("FinanceCommon/GetSignInfo", map, GET_SIGN_INFO);
    }


    /**
     * Adds the subject code and posts SignIn with a service provider code set on httpDao;
     * onSuccess handles the result as SIGN_IN.
     */
    private void doSign(SignRequestBean signRequestBean) {
        showProgressDialog();
        signRequestBean.setSubjectCode(subjectCode);
        httpDao.setServiceProviderCode("1002").post("FinanceCommon/SignIn", signRequestBean, SIGN_IN);
    }

    @Override
    public void onSuccess(String response, int id) {
        // The shared progress dialog is hidden for every id before dispatching.
        dismissProgressDialog();
        if (ID_PEDING_IST == id) {
            swipeRefreshLayout.setRefreshing(false);
            hideErrorView();
            isListLoading = false;
            Gson gson = new Gson();
            FinanicalTodoResponseBean financialTodo = gson.fromJson(response, FinanicalTodoResponseBean.class);
            // An empty page stops load-more and adds the footer once. Only on page 1 does it also
            // show the empty state and hide the list.
            if (financialTodo == null || financialTodo.getData() == null || financialTodo.getData().isEmpty()) {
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
                datas.addAll(financialTodo.getData());
                // A short page marks the end. With pageSize 10, 7 rows add the footer and stop
                // paging, while 10 rows remove the footer and allow one more request; if that
                // request is empty, the branch above ends paging.
                if (financialTodo.getData().size() < pageSize) {
                    listener.setHasMore(false);
                    if (adapter.getFootersCount() == 0) {
                        adapter.addFootView(footView);
                    }
                } else {
                    if (adapter.getFootersCount() > 0) {
                        adapter.removeFootView(0);
                    }
                }
                // Scrolls to the top unless onLoadMore cleared the host flag for an appended page.
                if (financialTodoActivity != null && financialTodoActivity.isNeedRefreshFromTop() && datas.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                if (needScroll) {
                    needScroll = false;
                    // Clamps the target to the last row when the clicked position is beyond the
                    // loaded data.
                    if (operatePosition >= datas.size()) {
                        mRecyclerView.scrollToPosition(datas.size() - 1);
                    } else {
                        mRecyclerView.scrollToPosition(operatePosition);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (id == GET_ORDERID_LIST) {
            // Valid cached order ids for the offline cap check.
            doLoseEfficacy(response);
        }

        switch (id) {
            case GET_FIRST_SIGN_INFO:
                //获取初次签到信息
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    SignFirstResponseBean signFirstResponseBean = gson.fromJson(response, SignFirstResponseBean.class);
                    signStartPopupWindow.setData(signFirstResponseBean);
                }
                break;
            case GET_SIGN_INFO:
                //获取第n次签到信息
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    SignResponseBean signResponseBean = gson.fromJson(response, SignResponseBean.class);
                    // The response goes to whichever follow-up popup is showing; if neither is
                    // showing, it is dropped.
                    if (signPopupWindow.isShowing()) {
                        signPopupWindow.setData(signResponseBean);
                        setAddressInfo(signPopupWindow);
                    } else if (signFinishPopupWindow.isShowing()) {
                        signFinishPopupWindow.setData(signResponseBean);
                        setAddressInfo(signFinishPopupWindow);
                    }
                }
                break;
            // Any successful sign refreshes the list and closes the popup that is showing. The
            // start popup also re-enables its submit button and toasts "出发成功"; the other two toast
            // "签到成功".
            case SIGN_IN:
                //初次提交结果
                onRefresh();
                if (signStartPopupWindow.isShowing()) {
                    signStartPopupWindow.dismiss();
                    signStartPopupWindow.setBtnSubEnable(true);
                    ToastUtils.showToasts("出发成功");
                } else if (signPopupWindow.isShowing()) {
                    signPopupWindow.dismiss();
                    ToastUtils.showToasts("签到成功");
                } else if (signFinishPopupWindow.isShowing()) {
                    signFinishPopupWindow.dismiss();
                    ToastUtils.showToasts("签到成功");
                }

                break;

            case UPLOAD_IMAGES:
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    List<SignRequestBean.ResourcesListBean> resourcesListBeans = gson.fromJson(response, new TypeToken<List<SignRequestBean.ResourcesListBean>>() {
                    }.getType());
                    dismissPicProgressDialog();
                    // The server's resource items and the order id are handed to the sign popup.
                    signPopupWindow.setUploadToServiceData(resourcesListBeans, orderId);
                }
                break;
            case CHECK_SIGN:
            case CHECK_FINISH:
            case CHECK_RESULT:
            case CHECK_START:
            case CHECK_ASSIGN:
            case CHECK_APPOINTMENT:
                // The workflow item response decides permission through isIsAllowUserAuit; if it
                // is allowed, the inner switch starts the action for the same code.
                if (JsonUtils.json2Class(response, IsHasPermissionBeanRtn.class).isIsAllowUserAuit()) {
                    switch (id) {
                        case CHECK_START: //检验出发
                            doSignStart();
                            break;
                        case CHECK_SIGN: //检验签到
                            doSignNext();
                            break;
                        case CHECK_FINISH: //检验签离
                            doSignLast();
                            break;
                        case CHECK_RESULT: //检验结果提交
                            doResult();
                            break;
                        case CHECK_ASSIGN: //检验接单
                            doAssign();
                            break;
                        case CHECK_APPOINTMENT: //检验预约
                            doAppointment();
                            break;
                    }
                } else {
                    ToastUtils.showToasts("权限校验，无权操作");
                }
                break;
            case ID_CHECK_RETURN:
                dismissPicProgressDialog();
                String data = JsonUtils.getJsonCodeFromString(response, "data");
                // Only a data field of exactly "true" opens the receivable-submission screen
                // prepared in the click handler.
                if (TextUtils.equals("true", data)) {
                    startActivityForResult(webIntent, ACT_WEB);
                } else {
                    ToastUtils.showToasts("回款提报已关闭，如需提报请联系示例公司");
                }
                break;
        }
    }

    /**
     * List errors are surfaced only for page 1. A failed later page stops the refresh spinner and
     * steps the page index back, so the next load-more asks for it again. For the sign and upload
     * ids, the server text is shown and the start popup's submit button is re-enabled so the user
     * can try again.
     */
    @Override
    public void onErr(String response, int id) {
        dismissProgressDialog();
        // All progress indicators and the refresh spinner are cleared, whichever request failed.
        dismissPicProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (id == ID_PEDING_IST) {
            isListLoading = false;
        }
        if (id == ID_PEDING_IST && pageIndex == 1) {
            ToastUtils.showToasts("网络请求出错,请稍后再试");
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                showDataErrorView();
            }
        } else if (id == ID_PEDING_IST) {
            pageIndex--;
        }
        // The start popup shows the server's error text in place of the first-sign data.
        if (id == GET_FIRST_SIGN_INFO) {
            if (signStartPopupWindow != null) {
                signStartPopupWindow.setErrorInfo(response);
            }
        }

        switch (id) {
            case ID_CHECK_RETURN:
            case UPLOAD_IMAGES:
            case GET_FIRST_SIGN_INFO:
            case GET_SIGN_INFO:
            case SIGN_IN:
                ToastUtils.showToasts(response);
                if (signStartPopupWindow != null) {
                    signStartPopupWindow.setBtnSubEnable(true);
                }
                break;

        }
    }

    /**
     * Tag 0 reruns the location and first-sign request. Tags 1 and 2 refresh the address shown in
     * the sign and finish popups. Any other tag is ignored.
     */
    @Override
    public void doRefreshAddress(int tag) {
        switch (tag) {
            // 初次签到
            case 0:
                doGetFirstSignInfo();
                break;
            // 二次签到
            case 1:
                setAddressInfo(signPopupWindow);
                break;
            // 结束访问签离
            case 2:
                setAddressInfo(signFinishPopupWindow);
                break;
        }
    }

    @Override
    public void doCommit(SignRequestBean signRequestBean) {
        // The request gets the stored order id, the app code when one is set, and a fixed order
        // type and remark.
        signRequestBean.setWorkOrderId(workOrderId);
        if(!TextUtils.isEmpty(appCode)){
            signRequestBean.setAppCode(appCode);
        }
        signRequestBean.setOrdertype("8101");
        signRequestBean.setRemark("签到通过");
        doSign(signRequestBean);
    }

    /**
     * Before-order subjects skip the distance check and commit immediately; all others go through
     * doCheckArriveSignInfo.
     */
    @Override
    public void checkArriveSignInfo(SignRequestBean signRequestBean) {
        //走校验接口
        if(WorkOrderUtils.isBeforeOrder(subjectCode)){
            doCommit(signRequestBean);
        }else{
            doCheckArriveSignInfo(signRequestBean);
        }
    }

    /**
     * Posts the order id with the popup's coordinates. The response must parse as a number: 3.0 or
     * less commits at once, for example 2.5, while a larger value such as 3.2 opens a confirm
     * popup. There, confirm commits anyway and cancel closes the sign popup.
     */
    private void doCheckArriveSignInfo(SignRequestBean signRequestBean) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("workOrderId", workOrderId);
        map.put("locatLng", signRequestBean.getLocatLng());
        map.put("locatLat", signRequestBean.getLocatLat());
        Gson gson = new Gson();
        String s1 = gson.toJson(map);
        PostStringBuilder content = OkHttpUtils.postString().url("https://serviceorder-api.example/api/FinanceCommon/CheckArriveSignInfo")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(gson.toJson(map))
                .addHeader("EHCFOriginTag", "3")
                .addHeader("Authorization", SharePreferenceUtils.getString(getContext(), "Authorization"))
                .addHeader("AppOpenId", CommonUtil.getDeviceId());

        content.build().execute(new MyStringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                if (e != null) {
                    try {
                        String s = e.toString();
                        s = s.replace("[\"", "");
                        s = s.replace("java.lang.Exception: ", "");
                        s = s.replace("\"]", "");
                        ToastUtils.showToasts(s);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToasts("服务器异常,请稍后再试");
                }
                //进行提交接口，接口提交做以下判断；1：校验通过，直接提交。2：校验失败，弹框提示：您签到的位置距离派单位置过远，请核实是否继续进行提交签到
                try {
                    double distance = Double.parseDouble(response);
                    if (distance <= 3.0) {
                        //校验通过，直接调用接口
                        doCommit(signRequestBean);
                    } else {
                        //进行弹框提示
                        QuickPopupBuilder.with(getActivity())
                                .contentView(R.layout.pop_is_sign)
                                .config(new QuickPopupConfig()
                                        .gravity(Gravity.CENTER)
                                        .dismissOnOutSideTouch(true)
                                        .withClick(R.id.tv_cancel, v -> {
                                            if (signPopupWindow != null && signPopupWindow.isShowing()) {
                                                signPopupWindow.dismiss();
                                            }
                                        }, true)
                                        .withClick(R.id.tv_confirm, v -> doCommit(signRequestBean), true))
                                .show();

                    }
                } catch (Exception e) {
                    // A response that does not parse as a number shows the generic server error.
                    ToastUtils.showToasts("服务器异常,请稍后再试");
                }
            }
        });
    }

    /**
     * Keeps the popup's image list so doUploadManyImage can add new uploads to it, then runs the
     * permission request and the picker with the popup's request code.
     */
    @Override
    public void doUploadImage(int requestCode, int maxSize, List<UploadImageBeanRtn.DataBean> msgItemList) {
        signUploadList = msgItemList;
        doSelectImage(requestCode, maxSize);
    }

    @Override
    public void uploadImageToService(List<UploadImageBeanRtn.DataBean> uploadNetList) {
        // Skips entries without a show URL. The counter counts only kept entries, so the second
        // kept entry gets a name ending in its timestamp, then 2, then its extension. The list is
        // posted as UPLOAD_IMAGES.
        List<SignRequestBean.ResourcesListBean> list = new ArrayList<>();
        int i = 0;
        for (UploadImageBeanRtn.DataBean dataBean : uploadNetList) {
            if (TextUtils.isEmpty(dataBean.getShowurl())) {
                continue;
            }
            SignRequestBean.ResourcesListBean resourcesListBean = new SignRequestBean.ResourcesListBean();
            i++;
            if (!TextUtils.isEmpty(dataBean.getShowurl())) {
                resourcesListBean.setFilename("村委打卡" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date()) + i + StringUtil.getFileType(dataBean.getShowurl()));
            }
            resourcesListBean.setUrl(dataBean.getShowurl());
            resourcesListBean.setFileType(dataBean.getFileType());
            resourcesListBean.setFileLength(dataBean.getFileLength());
            list.add(resourcesListBean);
        }
        showPicProgressDialog();
        httpDao.post("ResourceItem/AddResourceItems", list, UPLOAD_IMAGES);
    }

    /**
     * Deletes a directory tree depth first. A missing path or a non-directory returns false, and
     * the first child that fails stops the walk and returns false. The directory itself is deleted
     * last.
     */
    private boolean deleteDirectory(String sPath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + sPath + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + sPath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the path is an existing regular file and its deletion succeeded.
     */
    private boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
            return false;
        }
    }


}
