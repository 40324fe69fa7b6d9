/*
 * Shows the message list returned by "Message/GetMessageRecords" with Type "0", and opens a detail
 * screen when a message is tapped. onCreateView inflates the layout, builds the adapter over the
 * datas list and adds a footer. onResume, and onHiddenChanged when the fragment is shown, call
 * initData, which looks up the error and refresh views and then either shows the network error or
 * sends the request. Responses come back through onSuccess and onErr tagged with ID_LIST, and they
 * switch between the list, the empty view and the error layout. Both callbacks stop the refresh
 * spinner for any id.
 */
package com.altetro.onecar.fragment.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.home.ElectTodoActivity;
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.MessageAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.MessageBean;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CdMessageFragment extends BaseFragment {

    /**
     * Request id given to httpDao.get and matched in onSuccess and onErr. Responses carrying any
     * other id leave the list and error views untouched.
     */
    public static final int ID_LIST = 17; //消息列表
    @BindView(R.id.ll_empty_message)
    LinearLayout ll_empty_message;
    /**
     * Passed to the adapter at construction and read by position in the click listener. onSuccess
     * refills this same list object rather than assigning a new one.
     */
    List<MessageBean> datas = new ArrayList<>();
    private MessageAdapter adapter;
    ClipboardManager cm;


    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    /**
     * Not set by the view binding. initData looks it up, so it stays null until initData has run
     * once.
     */
    MySwipeRefreshLayout swipeRefreshLayout;
    private View view;
    private View errorLayout;

    private ImageView ivErrorImage;
    private TextView tvErrorDesc, tvReload;
    /**
     * Added to the adapter in onCreateView. doGetHttpInfo removes footer 0 before each request if
     * a footer is present.
     */
    private View footView;

    @Override
    public void onCreateView(ViewGroup container) {
        //加载页面
        view = setView(R.layout.fragment_message, container, "消息");
        cm = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // Inflated with attachToRoot false so the container does not become its parent; the
        // adapter takes it as a footer.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        // setAdapter creates the adapter, so it must run before addFootView, which would otherwise
        // be called on null.
        setAdapter();
        adapter.addFootView(footView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from a detail screen fetches the list again.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload; hiding does nothing here.
        if (!hidden) {
            initData();
        }
    }

    private void initData() {
        // These lookups are repeated on every call. showNetErrorView, hideErrorView, onSuccess and
        // onErr all use errorLayout and swipeRefreshLayout, so none of them may run before the
        // first initData.
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // The reload button and pull-to-refresh both end in doGetHttpInfo.
        tvReload.setOnClickListener(view -> {
            doGetHttpInfo();
        });
        // When offline no request is sent; the network error stays until reload or a pull sends
        // one.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        } else {
            doGetHttpInfo();
        }
    }

    private void setAdapter() {
        if (adapter != null) {
            adapter = null;
        }

        adapter = new MessageAdapter(getActivity(), datas, R.layout.item_message_list);
        // Vertical, non-reversed list using the picture library's wrap-content layout manager.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getAct(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // The adapter passes the text to copy, or null when there is none. Null shows the failure
        // toast and leaves the clipboard unchanged.
        adapter.setOnItemMessageClickListener(flag -> {
            if (flag != null) {
                ClipData mClipData = ClipData.newPlainText("Label", flag);
                // 讲ClipData对象放置到系统剪贴板里
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this.getContext(), "复制失败,暂无内容", Toast.LENGTH_SHORT).show();
            }

        });
        //消息详情项点击
        adapter.setOnItemClickListener((view, position) -> {
            MessageBean messageBean = datas.get(position);
            MessageBean.ExtrasBean extrasBean = messageBean.getExtras();
            // isNote picks the target. "1", "3" and "6" do nothing, "5" opens the payment detail,
            // and "7" opens the electronic contract to-do. Any other value, including null
            // (TextUtils.equals is false for null against "1"), opens the order detail.
            String isNote = extrasBean.getIsNote();
            //这些消息类型不跳转
            if (TextUtils.equals("1", isNote) ||
                    TextUtils.equals("3", isNote) ||
                    TextUtils.equals("6", isNote)) {
                return;
            }

            //订单付款详情页
            if (TextUtils.equals("5", isNote)) {
                Bundle bundle = new Bundle();
                bundle.putString("tag", "paymentDetail");
                // The payment branch sends the extras' id as orderId, while the order detail
                // branch sends workOrderId.
                bundle.putString("orderId", extrasBean.getId());
                bundle.putString("appCode", extrasBean.getWorkOrderNo());
                bundle.putString("customerName", extrasBean.getCustomerName());
                bundle.putString("contractNumber", extrasBean.getContractNumber());

                Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                //电子合同待办
            } else if (TextUtils.equals("7", isNote)) {
                Intent intent = new Intent(getAct(), ElectTodoActivity.class);
                intent.putExtra("page",1);
                startActivity(intent);
            } else {
                //订单详情
                Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Order detail takes the tag "orderDetail" plus orderType and workOrderId from the
                // same extras.
                bundle.putString("tag", "orderDetail");
                bundle.putString("orderType", messageBean.getExtras().getOrderType());
                bundle.putString("orderId", messageBean.getExtras().getWorkOrderId());
                intent.putExtras(bundle);
                startActivity(intent);
            }


        });


    }

    /**
     * 显示网络错误布局
     */
    public void showNetErrorView() {
        // Hides the list and fills the shared error layout with the network image and text. The
        // reload button inside it sends the request again.
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_net_error);
        tvErrorDesc.setText("网络出问题了，请检查网络后重试");

    }

    /**
     * 显示请求数据抛出异常布局
     */
    public void showDataErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.mipmap.image_data_error);
        tvErrorDesc.setText("出错了，您要找的页面迷路了");
    }

    /**
     * 隐藏错误布局
     */
    public void hideErrorView() {
        // Undoes both show methods. onSuccess calls it before parsing, so any ID_LIST success
        // brings the list back.
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 网络请求成功响应
     *
     * @param result 响应内容
     * @param id     该请求的id
     */
    @Override
    public void onSuccess(String result, int id) {
        super.onSuccess(result, id);
        // Here the spinner stops for every successful response, whatever its id.
        swipeRefreshLayout.setRefreshing(false);
        //判断是哪个请求
        if (ID_LIST == id) {
            LogUtil.i("id=====:" + result);
            hideErrorView();
            //解析成数据Bean
            List<MessageBean> list = JsonUtils.json2list(result, MessageBean.class);
            // For an empty parsed list only the empty view is shown; datas keeps whatever it held
            // before. For example, 3 old messages followed by an empty response leave those 3 in
            // the list with the empty view visible.
            if (!list.isEmpty()) {
                datas.clear();
                datas.addAll(list);
                try {
                    // An exception from the refresh is printed, and the empty view is still hidden
                    // afterwards.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ll_empty_message.setVisibility(View.GONE);
            } else {
                ll_empty_message.setVisibility(View.VISIBLE);
            }

            // The progress dialog is dismissed only for ID_LIST, after the views are updated.
            dismissProgressDialog();
        }
    }

    /**
     * 网络请求失败响应
     *
     * @param message 响应框提示消息
     * @param id      该请求的id
     */
    @Override
    public void onErr(String message, int id) {
        super.onErr(message, id);
        swipeRefreshLayout.setRefreshing(false);
        if (id == ID_LIST) {
            //判断是哪个请求
            if (!NetUtil.isNetworkConnected()) {//网络未连接
                showNetErrorView();
            } else {
                showDataErrorView();
            }
        }
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        doGetHttpInfo();
    }

    private void doGetHttpInfo() {
        // Turned on here and turned off by onSuccess or onErr.
        swipeRefreshLayout.setRefreshing(true);
        try {
            // The footer at index 0 is removed whenever any footer exists. Exceptions are printed,
            // and the request is still sent.
            if (adapter != null && adapter.getFootersCount() > 0)
                adapter.removeFootView(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送网络请求,刷新消息列表
        Map<String, String> params = new HashMap<>();
        // Type is the only query parameter. The sibling fragments send "3" and "2" to the same
        // endpoint.
        params.put("Type", "0");
        httpDao.get("Message/GetMessageRecords", params, ID_LIST);
    }

}
