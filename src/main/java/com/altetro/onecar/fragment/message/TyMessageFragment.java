/*
 * Shows a pull-to-refresh list of message records from Message/GetMessageRecords, filtered by a
 * message type and tied to a provider code, both read from the fragment arguments. onCreateView
 * reads those arguments, attaches the adapter to the shared datas list and adds a footer. initData
 * runs on each resume and whenever the fragment is shown again; it looks up the error and refresh
 * views and then either shows the network error page or calls onRefresh. onRefresh sends the
 * request, and the base class delivers the reply to onSuccess or onErr under ID_LIST. An item
 * click either hands off to GetTyAllTabUtil or opens a web order detail page carrying the order
 * fields as JSON.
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
import com.altetro.onecar.activity.web.CommonWebOrderDetailActivity;
import com.altetro.onecar.adapter.CwMessageAdapter;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.bean.MessageBean;
import com.altetro.onecar.utils.GetTyAllTabUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NetUtil;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TyMessageFragment extends BaseFragment {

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
    private CwMessageAdapter adapter;

    /**
     * Request id sent with httpDao.get; replies with any other id leave this screen alone.
     */
    public static final int ID_LIST = 0x11;
    private String messageType;
    /**
     * Both stay null when the fragment has no arguments; messageType is then sent as a null Type
     * value, which HashMap accepts.
     */
    private String providerCode;

    List<MessageBean> datas = new ArrayList<>();


    @Override
    public void onCreateView(ViewGroup container) {
        view = setView(R.layout.fragment_cw_message, container, "消息");
        Bundle bundle = getArguments();
        if (bundle != null) {
            providerCode = bundle.getString("providerCode");
            messageType = bundle.getString("messageType");
        }
        cm = (ClipboardManager) getContext().getSystemService(Service.CLIPBOARD_SERVICE);
        // Inflated without attaching to the container, so the adapter can add it as a footer.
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
     * Views are looked up on every call, so the error-view fields stay null until the first
     * resume; the listeners set here replace any earlier ones.
     */
    private void initData() {
        errorLayout = view.findViewById(R.id.layout_error);
        ivErrorImage = errorLayout.findViewById(R.id.iv_err_image);
        tvErrorDesc = errorLayout.findViewById(R.id.tv_err_describe);
        tvReload = errorLayout.findViewById(R.id.tv_reload);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        tvReload.setOnClickListener(view -> onRefresh());
        if (!NetUtil.isNetworkConnected()) {
            showNetErrorView();
        } else {
            onRefresh();
        }
    }

    /**
     * mRecyclerView must already be bound; the adapter holds datas by reference, so onSuccess only
     * has to notify it.
     */
    private void setAdapter() {
        if (adapter != null) {
            adapter = null;
        }
        adapter = new CwMessageAdapter(getActivity(), datas, R.layout.item_cw_message_list);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getAct(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemMessageClickListener(name -> {
            if (name != null) {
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
            String isNote = messageBean.getExtras().getIsNote();
            // isNote "1", "3" or "6" does nothing. For provider code "1067" the click is passed to
            // GetTyAllTabUtil with that code. Any other provider, including a null one, opens the
            // web order detail page with tag "1000_0011".
            if (!TextUtils.equals("1", isNote) && !TextUtils.equals("3", isNote) && !TextUtils.equals("6", isNote)) {
                if (TextUtils.equals(providerCode, "1067")) {
                    GetTyAllTabUtil.jumpToAllTabTodo(mContext, providerCode);
                } else {
                    Intent intent = new Intent(getActivity(), CommonWebOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "1000_0011");
                    bundle.putString("orderId", messageBean.getExtras().getWorkOrderId());
                    bundle.putString("serviceProviderCode", providerCode);
                    // Serialized with Gson into one string extra, e.g.
                    // {"id":…,"ordertype":…,"ordertypename":…,"workstatus":…}, built from the same
                    // message's extras.
                    Map<String, String> orderInfo = new HashMap<>();
                    orderInfo.put("id", messageBean.getExtras().getWorkOrderId());
                    orderInfo.put("ordertype", messageBean.getExtras().getOrderType());
                    orderInfo.put("ordertypename", messageBean.getExtras().getOrderTypeName());
                    orderInfo.put("workstatus", messageBean.getExtras().getWorkStatus());
                    bundle.putString("orderInfo", GsonUtil.toJson(orderInfo));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Needs initData to have run, because errorLayout and its child views are assigned there.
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
        // The spinner and the progress dialog are only stopped for ID_LIST replies.
        if (ID_LIST == id) {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            LogUtil.i("id=====:" + result);
            hideErrorView();
            List<MessageBean> list = JsonUtils.json2list(result, MessageBean.class);
            // A non-empty result replaces the whole list; an empty one keeps datas unchanged and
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
        }
    }

    @Override
    public void onErr(String msg, int id) {
        super.onErr(msg, id);
        if (id == ID_LIST) {
            swipeRefreshLayout.setRefreshing(false);
            // Connectivity is read at failure time: offline shows the network page, otherwise the
            // data error page.
            if (!NetUtil.isNetworkConnected()) {
                showNetErrorView();
            } else {
                showDataErrorView();
            }
        }
    }

    /**
     * Used by pull-to-refresh, the reload button and initData. The spinner starts before the
     * request so a reply can stop it. The first footer is removed only while at least one exists,
     * and any exception from that is caught and printed.
     */
    private void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        try {
            if (adapter != null && adapter.getFootersCount() > 0) {
                adapter.removeFootView(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("Type", messageType);
        httpDao.get("Message/GetMessageRecords", params, ID_LIST);
    }
}
