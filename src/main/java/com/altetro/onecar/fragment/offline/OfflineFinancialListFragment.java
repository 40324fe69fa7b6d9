/*
 * Shows the signed-in user's locally stored work orders as a list. Each stored row's JSON is
 * turned into a list item, and the user can open, submit, remove or navigate to an order. During
 * setup the stored order ids are posted to the server, and any id missing from the server's reply
 * has its row and cache folder deleted. getResponse is the one path that refills datas from the
 * database, and refresh, removal and that server check all end by calling it. Taps record
 * operatePosition and the chosen order's fields before any screen or popup uses them.
 */
package com.altetro.onecar.fragment.offline;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.offline.FinancialOfflineWebOrderDetailActivity;
import com.altetro.onecar.adapter.offline.FinancialOfflineAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.FinancialTodoBean;
import com.altetro.onecar.bean.FinancialTodoListBeanReq;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.bean.event.JrTodoEvent;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.OrderTypeUtil;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.Util;
import com.altetro.onecar.view.InputDialog;
import com.altetro.onecar.view.MenuPopWindow;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.altetro.onecar.view.SafeTextView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class OfflineFinancialListFragment extends BaseFragment {
    private Intent webIntent;
    /**
     * Request id sent with the return check in the button listener; the onSuccess override here
     * only branches on GET_ORDERID_LIST.
     */
    private final int ID_CHECK_RETURN = 3;
    /**
     * getResponse clears and refills this same list instance, and adapter callbacks use their
     * position arguments directly as indexes into it.
     */
    private List<FinancialTodoBean> datas=new ArrayList<>();
    private FinancialOfflineAdapter adapter;
    private MenuPopWindow menuPopWindow;

    private InputDialog.Builder inputDialogBuilder = new InputDialog.Builder();
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    private int applyStatus;
    private View footView;
    //空view
    @BindView(R.id.layout_no_data)
    LinearLayout llNoData;
    //异常视图
    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc;
    private TextView tvReload;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    private String tabTitle;
    private String orderTypeCode;
    private String orderId;
    private String userId;
    private String mFolderName;
    private ImageView ivEmpty;
    private TextView tvEmptyMsg;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    private JrTodoEvent event = null;
    private boolean isFragmentShow;
    private String input;
    public static final int CHECK_START= 301;
    private FinancialTodoListBeanReq bean;
    private boolean isViewAdded = false;
    private boolean needScroll;
    /**
     * Index into datas of the last tapped row, -1 before any tap; getOrderTypeCode reads it, so it
     * must be set before that call, as the button listener does.
     */
    private int operatePosition = -1;
    private int workStatus;
    /**
     * Request code used for every detail-screen launch in this fragment.
     */
    private final int ACT_WEB = 2;

    //是否安装百度地图、高德地图
    private boolean isBaidu;
    private boolean isGaode;
    private Map<Integer,int[]> map=new HashMap<>();
    public static final int CHECK_SIGN=302;
    public static final int CHECK_FINISH=303;
    public static final int CHECK_RESULT=304;
    /**
     * Request id of the server check posted by getExitsListData; onSuccess sends its reply to
     * doLoseEfficacy.
     */
    private static final int GET_ORDERID_LIST = 6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_financial_peding, container, "");
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        if (getActivity() != null) {
            // Checks for two installed app packages, but only while the fragment is attached, so
            // both flags stay false otherwise.
            isBaidu = Util.isAvilible(getActivity(), "com.baidu.BaiduMap");
            isGaode = Util.isAvilible(getActivity(), "com.autonavi.minimap");
        }
        init(view);
        isViewAdded = true;
    }

    private void init(View view) {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        // The dao must be set before getResponse and the dataInfoList query later in init, since
        // both read through it.
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();

        // The user id filters every database query here, so rows saved under another user never
        // appear.
        userId = SharePreferenceUtils.getString(getContext(), "sub");
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so applyStatus defaults to 0 and
            // tabTitle to null.
            applyStatus = bundle.getInt("applyStatus");
            tabTitle = bundle.getString("tabTitle");
        }
        ivEmpty = view.findViewById(R.id.iv_empty);
        tvEmptyMsg = view.findViewById(R.id.tv_empty_msg);

        LogUtil.i("applyStatus : " + applyStatus);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        adapter = new FinancialOfflineAdapter(getActivity(), datas, R.layout.item_finanical_offline);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Fills the list from the database at once, so rows show even before the server check
        // below replies.
        getResponse(false);
        // Row taps ignore fast repeats, remember the row, and open the detail screen with tag
        // "orderDetail" and the order id.
        adapter.setOnItemClickListener(((view1, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;
            Intent intent = new Intent(getActivity(), FinancialOfflineWebOrderDetailActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("tag","orderDetail");
            bundle1.putString("orderId", datas.get(position).getId());
            intent.putExtras(bundle1);
            startActivityForResult(intent,ACT_WEB);
        }));
        // The shared fields below (webIntent, orderTypeCode, orderId, workStatus, mFolderName) are
        // set for every button before branching; showDelPopwindow later finds the row to delete
        // through orderId.
        adapter.setOnBtnClickListener((clickedView, position) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            operatePosition = position;

            webIntent = new Intent(getActivity(), FinancialOfflineWebOrderDetailActivity.class);
            orderTypeCode = getOrderTypeCode();
            orderId = datas.get(position).getId();
            workStatus = datas.get(position).getWorkStatus();
            Bundle bundle1 = new Bundle();
            FinancialTodoBean financialTodoBean = datas.get(position);
            // The folder name joins borrower name and app code with no separator, e.g. "X" and
            // "123" give "X123".
            mFolderName=datas.get(position).getBorrowerName()+datas.get(position).getAppCode();

            if (clickedView.getId() == R.id.tv_main_button) {
                // The main button is dispatched by its visible label, and only the submit label
                // starts the detail screen with tag "submit".
                String content = ((SafeTextView) clickedView).getText().toString();
                switch (content) {
                    case "提交结果":
                        bundle1.putString("tag","submit");
                        bundle1.putString("orderId", datas.get(position).getId());
                        bundle1.putString("mFolderName", mFolderName);
                        webIntent.putExtras(bundle1);
                        startActivityForResult(webIntent,ACT_WEB);
                        break;
                    default:
                        break;
                }
            } else if (clickedView.getId() == R.id.tv_submain_button) {
                if (TextUtils.equals("移除工单", ((SafeTextView) clickedView).getText().toString())){
                    //移除工单确认框
                    showDelPopwindow(datas.get(position), position, clickedView);
                }
            } else if (clickedView.getId() == R.id.tv_receivable_submission) {
                // When payments are enabled, the extras are put on webIntent but the screen is not
                // started here; only the return-check request goes out, and the prepared intent
                // stays in the field.
                if (financialTodoBean.getPaymentEnable() == 1) {
                    bundle1.putString("tag", "receivableSubmission");
                    bundle1.putString("orderId", datas.get(position).getId());
                    bundle1.putString("appCode", datas.get(position).getAppCode());
                    bundle1.putString("customerName", datas.get(position).getCustomerName());
                    bundle1.putString("visitorName", datas.get(position).getOperName());
                    bundle1.putString("visitorCode", datas.get(position).getOperCode());
                    bundle1.putString("returnedId", datas.get(position).getId());
                    bundle1.putString("caseTime", datas.get(position).getCaseTime());
                    bundle1.putString("retreatTime", datas.get(position).getRetreatTime());
                    bundle1.putString("borrowerName", datas.get(position).getBorrowerName());
                    webIntent.putExtras(bundle1);
                    Map<String, String> params = new HashMap<>();
                    params.put("workOrderId", datas.get(position).getId());
                    httpDao.get("FinanceOrder/Visit/CheckCanReturn", params, ID_CHECK_RETURN);
                } else {
                    // When payments are disabled, a one-button notice is shown, with cancel hidden
                    // and confirm only dismissing it.
                    showDialog("回款提报已关闭，如需提报请联系示例科技", (dialog, confirm, cancel) -> {
                        cancel.setVisibility(View.GONE);
                        confirm.setText("确认");
                        confirm.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                    });
                }
            } else if (clickedView.getId() == R.id.ll_didian) {
                //启动导航
                String didian = financialTodoBean.getProName() + financialTodoBean.getCityName() + financialTodoBean.getAddress();
                // Because the three parts are joined as strings, a null part becomes the text
                // "null", so this skips navigation only when all three are empty strings.
                if (!TextUtils.isEmpty(didian)) {
                    NavigationUtils.getInstance().startNavigation(getActivity(), didian);
                }
            } else if (clickedView.getId() == R.id.tv_delete_bottom_button) {
                //移除工单确认框
                showDelPopwindow(datas.get(position), position, clickedView);
            }

        });

        ivToTop.setOnClickListener(v -> {
            mRecyclerView.smoothScrollToPosition(0);
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The index stays 0 if the layout manager is not linear;
                // findLastCompletelyVisibleItemPosition gives -1 when no item is fully shown.
                int lastVisibleIndex = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                }
                // The back-to-top button shows once the fourth item (index 3) or a later one is
                // fully visible, e.g. index 5 shows it and index 2 or -1 hides it, checked only
                // when scroll state changes.
                if (lastVisibleIndex >= 3) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });

        // This snapshot of the user's rows is what getExitsListData reads, so it must be taken
        // before that call.
        dataInfoList=dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId)).list();
        getExitsListData();
    }
   OfflineJrBeanDao dao;
    List<OfflineJrBean> dataInfoList;
    List<String>  orderIdList = new ArrayList<>();
    Dialog popDialog;

    /**
     * Collects the order ids of the stored rows (with streams from API 24 on, with a loop below
     * it) and posts them as "workOrderIds" for the server check.
     */
    private void getExitsListData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            orderIdList= dataInfoList.stream().map(i -> i.getOrderId()).collect(Collectors.toList());
        }else {
            for (OfflineJrBean offlineJrBean : dataInfoList) {
                orderIdList.add(offlineJrBean.getOrderId());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("workOrderIds", orderIdList);
        httpDao.post("https://api.example/api/FinanceOrder/Visit/GetNetlessRecordList", params, GET_ORDERID_LIST);
    }

    @Override
    public void onSuccess(String json, int id) {
        super.onSuccess(json, id);
        if (id == GET_ORDERID_LIST) {
            doLoseEfficacy(json);
        }
    }
    /**
     * The reply is read as a JSON array of order ids, and diff keeps the local ids absent from it.
     * For local [a, b, c] and reply [a, c], diff is [b]: b's row is deleted, its folder under the
     * external cache dir is removed, and the list reloads. An empty diff leaves the database and
     * list untouched, and parse errors are swallowed by the outer catch.
     */
    private void  doLoseEfficacy(String json){
        try {
            Type orderIds=new TypeToken<List<String>>(){}.getType();
            List<String> orderIdListEntity = GsonFactory.getSingletonGson().fromJson(json, orderIds);
            List<String> diff = new ArrayList<>(orderIdList);
            diff.removeAll(orderIdListEntity);
            Log.d("TAG", "ds"+diff.size());
            if (diff.size()>0){
                try {
                    List<OfflineJrBean>  deletorderIdList=new ArrayList<>();
                    for (String dataInfo: diff) {
                        // An id with no stored row gives null and is skipped, so nothing is
                        // deleted for it.
                        OfflineJrBean bean = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(dataInfo)).unique();
                        if (bean!=null){
                            deletorderIdList.add(bean);
                            //删除缓存目录
                            deleteDirectory(getAct().getExternalCacheDir().toString()+File.separator+dataInfo+ File.separator);
                        }
                    }
                    // All collected rows are deleted in one transaction, then the list is rebuilt
                    // from what remains.
                    dao.deleteInTx(deletorderIdList);
                    getResponse(false);
                }catch (Exception e){
                    ToastUtils.showToasts("工单移除失败");
                }
            }
        }catch (Exception e){
        }
    }



    //移除弹窗
    private void showDelPopwindow(FinancialTodoBean dataInfo, int position, View clickedView) {
        // The popup is centred and closes on an outside tap. Cancel does nothing of its own, and
        // confirm deletes by the orderId field rather than by the dataInfo argument.
        QuickPopupBuilder
                .with(getActivity())
                .contentView(R.layout.pop_is_delete_offline_data)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .dismissOnOutSideTouch(true)
                        .withClick(R.id.tv_cancel,v->{

                        },true)
                        .withClick(R.id.tv_confirm,v->{
                            try {
                                // greenDAO's unique() throws when more than one row matches, and
                                // any such failure is caught and shown as a removal-failed toast.
                                OfflineJrBean unique = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(orderId)).unique();
                                dao.delete(unique);
                                //删除缓存目录
                                deleteDirectory(getAct().getExternalCacheDir().toString()+File.separator+orderId+ File.separator);
                                ToastUtils.showToasts("工单移除成功");
                                getResponse(false);
                            }catch (Exception e){
                                ToastUtils.showToasts("工单移除失败");
                            }

                        },true))
                .show();
    }

    /**
     * A null order type becomes "" before the lookup, so only the tapped row's entry must exist at
     * operatePosition.
     */
    private String getOrderTypeCode() {
        String orderType = datas.get(operatePosition).getOrderType();
        return OrderTypeUtil.getCode(orderType == null ? "" : orderType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Always clears datas first. With zero rows for the user it shows the empty view and hides the
     * list without notifying the adapter. Otherwise it parses each row's orderItemInfo JSON into
     * an item, in the reverse of the query's order. Any exception falls back to the empty view,
     * and the refresh spinner is stopped on every path.
     */
    private void getResponse(boolean isFirstPage) {
        datas.clear();
        try {
            long count = dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId)).count();
            if (count==0){
                llNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                ivEmpty.setImageResource(R.mipmap.image_empty);
                tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
            }else{
                llNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                List<OfflineJrBean> list = dao.queryBuilder().where(OfflineJrBeanDao.Properties.UserId.eq(userId)).list();
                //倒序
                Collections.reverse(list);
                for (OfflineJrBean offlineJrBean : list) {
                    FinancialTodoBean financialTodoBean=new Gson().fromJson(offlineJrBean.getOrderItemInfo(),FinancialTodoBean.class);
                    datas.add(financialTodoBean);
                }
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            llNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ivEmpty.setImageResource(R.mipmap.image_empty);
            tvEmptyMsg.setText("暂无工单，去别的地方转转吧~");
        }
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Pull-to-refresh only rereads the local database; it sends no request.
     */
    private void onRefresh() {
        getResponse(false);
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
     * Relies on init having run, since errorLayout and its child views are only looked up there.
     */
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

    /** * 删除目录及目录下的文件
     * * @param dir 要删除的目录的文件路径
     *  * @return 目录删除成功返回true，否则返回false * /  */
    private boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) { dir = dir + File.separator;
        }
        // A trailing separator is added first, so "a/b" and "a/b/" name the same folder. Deletion
        // is depth-first: files go directly, subfolders recurse, and the folder itself is deleted
        // last because File.delete fails on a non-empty directory. For X holding a.jpg and
        // sub/b.jpg, the order is a.jpg, then b.jpg, sub, and X.
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                // Stops at the first failed deletion, so anything after it in the listing stays on
                // disk.
                if (!flag) {
                    break;
                }
            } // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // After a failure the folder itself is left in place and false is returned.
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + dir + "成功！");
            return true;
        } else { return false; }
    }

    /** * 删除单个文件
     *  * @param filePath 被删除文件的文件名
     *  * @return 文件删除成功返回true，否则返回false
     *   */
    private boolean deleteFile(String filePath) {
        // Returns false when the path is missing, is not a regular file, or cannot be deleted, and
        // logs each outcome to standard output.
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + filePath + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

}
