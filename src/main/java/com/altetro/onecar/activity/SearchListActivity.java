/*
 * Shows a searchable, paged list of work orders: the user picks which field to search by and types
 * text, and the results appear in a pull-to-refresh list that loads more pages as it scrolls. A
 * search or a pull-down goes through onRefresh to page 1, and scrolling to the end goes through
 * onLoadMore to the next page. Both build the request in getData and post it, and the reply
 * arrives in onSuccess or onErr, which update the shared beans list, the page counter and the
 * loading flag. key holds the request field name the search text is sent under, and mySelect
 * changes it. Tapping a result opens its order detail page.
 */
package com.altetro.onecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.altetro.onecar.R;
import com.altetro.onecar.activity.web.WebOrderDetailActivity;
import com.altetro.onecar.adapter.SelectInfoAdapter;
import com.altetro.onecar.base.BaseActivity;
import com.altetro.onecar.bean.SelectInfoBean;
import com.altetro.onecar.interfaces.RecyclerViewScrollListener;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.HiddenAnimUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.view.MySwipeRefreshLayout;
import com.altetro.onecar.view.SelectInfoPopupWindow;
import com.altetro.onecar.view.SuspendMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * 查询列表
 */
public class SearchListActivity extends BaseActivity
        implements SelectInfoPopupWindow.SelectListener {

    private static final int REQUEST_FOR_CHOOSE_IMG = 122;
    private boolean onlyToolsBtn = false;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edSearch)
    EditText edSearch;

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    @BindView(R.id.swipe_refresh_layout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.btn_cancel)
    ImageView btnCancel;

    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_empty_msg)
    TextView tvEmptyMsg;
    /**
     * Page number of the latest request, counted from 1; onErr rolls it back after a failed
     * load-more.
     */
    int pageIndex = 1;
    /**
     * Sent to the server as the page size, and also the test for the last page: a reply shorter
     * than this ends paging.
     */
    int pageSize = 20;
    /**
     * Current rows, handed to the adapter at setup; onSuccess changes this list in place and then
     * notifies the adapter.
     */
    private List<SelectInfoBean.DataBean> beans = new ArrayList<>();
    private RecyclerViewScrollListener listener;
    /**
     * True while a request is out, so onLoadMore does not fire a second one; onErr clears it, and
     * so does onSuccess once the reply parses.
     */
    private boolean isListLoading = false;
    private View footView;
    SelectInfoAdapter adapter;
    private String searchInfo;
    private String typeName; //查询类型 即 车牌号 车主姓名 等
    /**
     * Name of the request field the search text is sent under; it starts as userName and mySelect
     * replaces it.
     */
    private String key;
    private SuspendMenuPopWindow popWindow;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_search_list, "查询结果");
        // The text carried in from the previous screen fills the box, but no search runs until the
        // user presses search or pulls to refresh.
        searchInfo = getIntent().getStringExtra("searchInfo");
        // The default label and key are set together so the shown search type matches the field
        // that getData sends.
        typeName = "车主姓名";
        key = "userName";
        tvName.setText("车主姓名");
        edSearch.setText(searchInfo);
        initMyView();
        // Puts the cursor after the pre-filled text.
        edSearch.setSelection(edSearch.getText().length());
    }


    private void initMyView() {
        // The list starts hidden behind the empty-state message until the first reply arrives.
        layoutNoData.setVisibility(View.VISIBLE);
        rlList.setVisibility(View.GONE);
        tvEmptyMsg.setText("抱歉，您未查询任何内容～");
        adapter = new SelectInfoAdapter(this, beans, R.layout.item_search_card_info);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The footer is inflated against the decor view only for its layout parameters and is not
        // attached; onSuccess adds it to the adapter when the last page is reached.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view,
                (ViewGroup) getActivity().getWindow().getDecorView(), false);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        rlList.setLayoutManager(manager);
        rlList.setAdapter(adapter);
        listener = new RecyclerViewScrollListener(this::onLoadMore);
        rlList.addOnScrollListener(listener);
        // The click index is used directly into beans, so it must line up with the adapter's row
        // order.
        adapter.setOnItemClickListener((view, i) -> {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), WebOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "orderDetail");
            bundle.putString("orderType", beans.get(i).getOrderType());
            bundle.putString("orderId", beans.get(i).getId());
            intent.putExtras(bundle);
            startActivity(intent);
        });

    }

    @OnClick({R.id.tvName, R.id.btn_search, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // Ignores a tap that comes too soon after the previous one, on top of the click debouncing
        // done by the binding.
        if (CommonUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvName:
                // The popup reports the chosen label and field name back through mySelect.
                SelectInfoPopupWindow popupWindow = new SelectInfoPopupWindow(this, this::mySelect);
                popupWindow.setPopupGravity(Gravity.BOTTOM);
                popupWindow.setBackground(R.color.colorTransparent);
                popupWindow.showPopupWindow(rlSearch);
                hideInput();
                // Turns the arrow icon when the popup opens; the dismiss listener calls the same
                // method again to turn it back.
                HiddenAnimUtils.rotateOrShow(imgTitle);
                popupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        HiddenAnimUtils.rotateOrShow(imgTitle);
                    }
                });
                break;
            case R.id.btn_search:
                // A search always restarts at page 1 with the current text and key.
                onRefresh();
                break;
            case R.id.btn_cancel:
                // Clearing the text also fires editChangeListener, which hides this button.
                edSearch.setText("");
                break;
        }
    }

    @OnTextChanged(value = R.id.edSearch, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void editChangeListener(Editable edt) {
        // The clear button is visible only when there is text to clear.
        if (edt.length() == 0) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void mySelect(String name, String value) {
        tvName.setText(name);
        key = value;
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        // Paging is switched back on because an earlier short page may have turned it off.
        listener.setHasMore(true);
        pageIndex = 1;
        // Jumps to the top so the refreshed first page is what the user sees.
        rlList.scrollToPosition(0);
        getData();
    }

    private void onLoadMore() {
        // Skips when a request is already out, so one burst of scrolling asks for only one page.
        // The page number rises before the request, and onErr lowers it again if the request
        // fails.
        if (isListLoading) {
            return;
        }
        pageIndex++;
        getData();
    }

    private void getData() {
        isListLoading = true;
        // For page two under the default key, the body looks like {paging: {pageIndex: 2,
        // pageSize: 20, noCount: true}, userName: <text>}.
        Map<String, Object> paging = new HashMap<>();
        paging.put("pageIndex", pageIndex);
        paging.put("pageSize", pageSize);
        paging.put("noCount", true);
        Map<String, Object> map = new HashMap<>();
        map.put("paging", paging);
        map.put(key, edSearch.getText().toString());
        // The request code 0 comes back as code in onSuccess and onErr; neither handler checks it,
        // since this screen sends only one kind of request.
        httpDao.post("Order/GetInquiryWorkOrder", map, 0);
    }

    @Override
    public void onSuccess(String result, int code) {
        super.onSuccess(result, code);
        // The spinner stops for any reply, empty or not.
        swipeRefreshLayout.setRefreshing(false);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToasts("数据异常!");
            return;
        }
        Gson gson = new Gson();
        SelectInfoBean infoBean = gson.fromJson(result, SelectInfoBean.class);
        List<SelectInfoBean.DataBean> data = infoBean.getData();
        isListLoading = false;
        // A page-1 reply replaces the list instead of adding to it.
        if (pageIndex == 1) {
            beans.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty first page switches to the no-results message; an empty later page falls
        // through and ends paging below.
        if (data.size() == 0 && pageIndex == 1) {
            layoutNoData.setVisibility(View.VISIBLE);
            rlList.setVisibility(View.GONE);
            tvEmptyMsg.setText("抱歉，暂无查询结果哦～");
            adapter.notifyDataSetChanged();
            return;
        }
        layoutNoData.setVisibility(View.GONE);
        rlList.setVisibility(View.VISIBLE);
        beans.addAll(data);
        // Example: with pageSize 20, a reply of 7 rows marks the end, turns off load-more and adds
        // the footer once; a reply of 20 rows keeps paging on and removes any footer left from an
        // earlier search.
        if (data.size() < pageSize) {
            listener.setHasMore(false);
            if (adapter.getFootersCount() == 0) {
                adapter.addFootView(footView);
            }
        } else {
            if (adapter.getFootersCount() > 0) {
                adapter.removeFootView(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErr(String msg, int code) {
        super.onErr(msg, code);
        isListLoading = false;
        // Undoes the increment from onLoadMore so the next scroll asks for the same page again;
        // for example, a failed page 3 sets the counter back to 2. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
