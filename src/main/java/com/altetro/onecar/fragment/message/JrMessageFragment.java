/*
 * Shows a pull-to-refresh list of message records fetched from Message/GetMessageRecords with Type
 * fixed at "1", and lets the user copy a message's text or open an order detail page from an item.
 * onCreateView inflates the layout, attaches the adapter to the shared datas list and adds a
 * footer view. initData runs on every resume and whenever the fragment is shown again; it looks up
 * the error and refresh views, then either shows the network error page or starts a request
 * through doGetHttpDao. The base class delivers the reply to onSuccess or onErr under ID_LIST,
 * which refill datas or switch to an error page. initData must run before any error-view method,
 * because it assigns the views they touch.
 */
package com.altetro.onecar.fragment.message;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.altetro.onecar.activity.web.FinancialWebOrderDetailActivity;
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

public class JrMessageFragment extends BaseFragment {
    private View view;
    ClipboardManager cm;
    @BindView(R.id.ll_empty_message)
    LinearLayout ll_empty_message;
    @BindView(R.id.recylerview)
    RecyclerView mRecyclerView;
    private View footView;

    private View errorLayout;
    private ImageView ivErrorImage;
    private TextView tvErrorDesc, tvReload;
    MySwipeRefreshLayout swipeRefreshLayout;
    private MessageAdapter adapter;

    /**
     * Request id passed to httpDao.get and checked in onSuccess and onErr, so only replies to this
     * list request change the screen.
     */
    public static final int ID_LIST = 0x11;

    /**
     * Backing list shared with the adapter by reference; the item click handler indexes into it by
     * adapter position, so it has to match what the adapter shows.
     */
    List<MessageBean> datas = new ArrayList<>();

    @Override
    public void onCreateView(ViewGroup container) {
        // Must come first: initData later looks up its views inside this root.
        view = setView(R.layout.fragment_message, container, "消息");
        cm = (ClipboardManager) getContext().getSystemService(Service.CLIPBOARD_SERVICE);
        // Inflated against the container for layout params but not attached (false), so the
        // adapter can add it as a footer.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, container, false);
        setAdapter();
        adapter.addFootView(footView);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    /**
     * Views are looked up again on each call, so these fields stay null until the first resume;
     * setting the listeners again replaces the earlier ones rather than adding more.
     */
    private void initData() {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        tvReload.setOnClickListener(view -> doGetHttpDao());
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        } else {
            doGetHttpDao();
        }
    }

    /**
     * Needs mRecyclerView to be bound before it runs, and the adapter keeps a reference to datas,
     * so later changes only need notifyDataSetChanged.
     */
    private void setAdapter() {
        if (adapter != null) {
            adapter = null;
        }
        adapter = new MessageAdapter(getActivity(), datas, R.layout.item_message_list);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getAct(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // A null text shows the failure toast and leaves the clipboard unchanged.
        adapter.setOnItemMessageClickListener(name -> {
            if (name!= null){
                ClipData clipData = ClipData.newPlainText("Label", name);
                cm.setPrimaryClip(clipData);
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "复制失败,暂无内容", Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setOnItemClickListener((view, position) -> {
            //根据type，跳转到不同的页面
            MessageBean messageBean = datas.get(position);
            MessageBean.ExtrasBean messageBeanExtras = messageBean.getExtras();
            String isNote = messageBeanExtras.getIsNote();
            LogUtil.e("dev isNote=" + isNote);
            // isNote "1", "3" or "6" opens nothing. "5" opens the payment detail page keyed by the
            // extras id. Any other value opens the order detail page, including a null isNote,
            // because TextUtils.equals treats null as unequal to each literal; for example "2"
            // sends tag orderDetail with orderType and workOrderId.
            if (!TextUtils.equals("1", isNote) && !TextUtils.equals("3", isNote) && !TextUtils.equals("6", isNote)) {
                if (TextUtils.equals("5", isNote)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "paymentDetail");
                    bundle.putString("orderId", messageBeanExtras.getId());
                    bundle.putString("appCode", messageBeanExtras.getWorkOrderNo());
                    bundle.putString("customerName", messageBeanExtras.getCustomerName());
                    bundle.putString("contractNumber", messageBeanExtras.getContractNumber());
                    Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FinancialWebOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tag","orderDetail");
                    bundle.putString("orderType", messageBean.getExtras().getOrderType());
                    bundle.putString("orderId", messageBean.getExtras().getWorkOrderId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Needs initData to have run, since errorLayout and its child views are null before that.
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

    @Override
    public void onSuccess(String result, int id) {
        super.onSuccess(result, id);
        // The spinner stops on every reply, whatever its id.
        swipeRefreshLayout.setRefreshing(false);
        if (ID_LIST == id) {
            LogUtil.i("id=====:" + result);
            hideErrorView();
            List<MessageBean> list = JsonUtils.json2list(result, MessageBean.class);
            // A non-empty result replaces the whole list; an empty one leaves datas as it was and
            // only shows the empty-message view.
            if (!list.isEmpty()) {
                datas.clear();
                datas.addAll(list);
                try {
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ll_empty_message.setVisibility(View.GONE);
            } else {
                ll_empty_message.setVisibility(View.VISIBLE);
            }
            // The progress dialog is dismissed here only for ID_LIST replies.
            dismissProgressDialog();
        }
    }

    @Override
    public void onErr(String msg, int id) {
        super.onErr(msg, id);
        swipeRefreshLayout.setRefreshing(false);
        if (id == ID_LIST) {
            // Connectivity is checked again at failure time: offline shows the network page,
            // online shows the data error page.
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                showDataErrorView();
            }
        }
    }

    private void onRefresh() {
        doGetHttpDao();
    }

    /**
     * Starts the spinner so onSuccess or onErr can stop it. The first footer is removed before
     * each load, and any exception from that removal is caught and printed so the request is still
     * sent.
     */
    private void doGetHttpDao() {
        swipeRefreshLayout.setRefreshing(true);
        try {
            if (adapter != null) {
                adapter.removeFootView(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("Type", "1");
        httpDao.get("Message/GetMessageRecords", params, ID_LIST);
    }
}
