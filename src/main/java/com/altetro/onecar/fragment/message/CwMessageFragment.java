/*
 * Shows the message list returned by "Message/GetMessageRecords" with Type "2". Tapping a message
 * opens a traffic web order detail whose tag depends on the message type. onCreateView inflates
 * fragment_cw_message, builds a CwMessageAdapter over datas and adds a footer. onResume, and
 * onHiddenChanged when shown, call initData, which looks up the error and refresh views and then
 * either shows the network error or calls onRefresh to send the request. onSuccess and onErr act
 * only on replies tagged ID_LIST: they stop the spinner and switch between the list, the empty
 * view and the error layout.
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
import com.altetro.onecar.activity.web.TrafficWebOrderDetailActivity;
import com.altetro.onecar.adapter.CwMessageAdapter;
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

public class CwMessageFragment extends BaseFragment {

    /**
     * Request id sent with the list request and checked in both response callbacks.
     */
    public static final int ID_LIST = 17; //消息列表
    @BindView(R.id.ll_empty_message)
    LinearLayout ll_empty_message;
    /**
     * Shared with the adapter and read by position on click. onSuccess refills this same list
     * object.
     */
    List<MessageBean> datas = new ArrayList<>();
    private CwMessageAdapter adapter;
    ClipboardManager cm;

    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    /**
     * Assigned in initData rather than by the view binding, so it stays null until initData runs.
     */
    MySwipeRefreshLayout swipeRefreshLayout;

    private View view;
    private View errorLayout;

    private ImageView ivErrorImage;
    private TextView tvErrorDesc, tvReload;
    private View footView;

    @Override
    public void onCreateView(ViewGroup container) {
        //加载页面
        view = setView(R.layout.fragment_cw_message, container, "消息");
        cm = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        // setAdapter must run first because addFootView needs the adapter it creates.
        setAdapter();
        adapter.addFootView(footView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from the detail screen refetches the list.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    private void initData() {
        // Sets errorLayout and swipeRefreshLayout, which the show and hide methods and both
        // callbacks need.
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // The reload button and pull-to-refresh both call onRefresh.
        tvReload.setOnClickListener(view1 -> {
            onRefresh();
        });
        // When offline no request is sent and the network error is shown.
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        } else {
            onRefresh();
        }
    }

    private void setAdapter() {
        if (adapter != null) {
            adapter = null;
        }

        adapter = new CwMessageAdapter(getActivity(), datas, R.layout.item_cw_message_list);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getAct(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // A null value shows the failure toast; otherwise the text goes to the system clipboard.
        adapter.setOnItemMessageClickListener(flag -> {
            if (flag != null) {
                ClipData mClipData = ClipData.newPlainText("Label", flag);
                // 讲ClipData对象放置到系统剪贴板里
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.getContext(), "复制失败,暂无内容", Toast.LENGTH_SHORT).show();
            }

        });
        //消息详情项点击
        adapter.setOnItemClickListener((view, position) -> {
            MessageBean messageBean = datas.get(position);
            // Only "1" and "3" are ignored here. Every other isNote value, null included, opens
            // the traffic detail.
            String isNote = datas.get(position).getExtras().getIsNote();

            //这些消息类型不跳转
            if (TextUtils.equals("1", isNote) ||
                    TextUtils.equals("3", isNote)) {
                return;
            }
            Intent intent = new Intent(getActivity(), TrafficWebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // The tag depends on isNote: "4" gives cw_reminder, "8" gives cw_refuse_detail, and
            // anything else, for example "5" or null, gives cw_detail.
            if (TextUtils.equals("4", isNote)) {//待提醒
                bundle.putString("tag", "cw_reminder");
            } else if (TextUtils.equals("8", isNote)) {//拒绝原因
                bundle.putString("tag", "cw_refuse_detail");
            } else {//订单详情
                bundle.putString("tag", "cw_detail");
            }
            // orderId is the extras' workOrderId, whichever tag was chosen.
            bundle.putString("orderId", messageBean.getExtras().getWorkOrderId());
            intent.putExtras(bundle);
            startActivity(intent);
        });


    }

    /**
     * 显示网络错误布局
     */
    public void showNetErrorView() {
        // Hides the list and shows the network image and text in the shared error layout.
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
        // Restores the list; onSuccess calls it for every ID_LIST success.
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
        //判断是哪个请求
        if (ID_LIST == id) {
            // Spinner and progress dialog are cleared only for ID_LIST.
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            LogUtil.i("id=====:" + result);
            hideErrorView();
            //解析成数据Bean
            List<MessageBean> list = JsonUtils.json2list(result, MessageBean.class);
            // An empty result only shows the empty view; datas keeps its previous items.
            if (!list.isEmpty()) {
                datas.clear();
                datas.addAll(list);
                try {
                    // A refresh exception is printed, and the empty view is still hidden.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ll_empty_message.setVisibility(View.GONE);
            } else {
                ll_empty_message.setVisibility(View.VISIBLE);
            }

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
        //判断是哪个请求
        if (id == ID_LIST) {
            swipeRefreshLayout.setRefreshing(false);
            // Connectivity at failure time decides between the network error and the data error.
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
        // Turned off again by onSuccess or onErr for ID_LIST.
        swipeRefreshLayout.setRefreshing(true);
        try {
            // Removes footer 0 if any footer exists; exceptions are printed and the request is
            // still sent.
            if (adapter != null && adapter.getFootersCount() > 0)
                adapter.removeFootView(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送网络请求,刷新消息列表
        Map<String, String> params = new HashMap<>();
        // Type is the only query parameter. The sibling fragments send "0" and "3".
        params.put("Type", "2");
        httpDao.get("Message/GetMessageRecords", params, ID_LIST);
    }
}
