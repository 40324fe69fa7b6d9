/*
 * One titled group of count tiles: a title, a detail link and a four-column grid of
 * CountsChilidAdapter tiles over the counts list. setLayoutData, setCounts and updateCountsData
 * replace that list and call initRecycleView, which builds a fresh adapter and click handlers over
 * it. A tile tap, or the detail link (which uses the first bean), goes to the listener together
 * with the beans whose jumpTabType is 1. Both handlers read the listener and counts when the click
 * happens, so the listener can be set before or after the data.
 */
package com.altetro.onecar.view.tywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.utils.CommonUtil;
import com.altetro.onecar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 爷控件，代表一组
 */
public class TyHomeCountsParentWidget extends LinearLayout {
    private TextView tvTitle;
    private TextView tvAllDetailCheck;
    private RecyclerView rlList;
    /**
     * Starts empty and is later replaced by the caller's list itself, not a copy, so changes the
     * caller makes to that list are seen here.
     */
    private List<TyHomeCountsBean> counts = new ArrayList();
    private CountsChilidAdapter adapter;
    private String serviceCode;

    private Context mContext;

    public TyHomeCountsParentWidget(Context context) {
        this(context, null);
    }

    public TyHomeCountsParentWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TyHomeCountsParentWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_counts_child, this, true);
        mContext = context;
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_show_count_title);
        tvAllDetailCheck = findViewById(R.id.tv_detail_check);
        rlList = findViewById(R.id.rv_title_list);
    }

    /**
     * Builds a new adapter and GridLayoutManager on every call, and the click handler on
     * tvAllDetailCheck replaces the previous one. Call it only after counts is assigned, because
     * the adapter is built over the list that counts refers to at that moment.
     */
    private void initRecycleView() {
        adapter = new CountsChilidAdapter(getContext(), counts, R.layout.item_ty_home_counts);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rlList.setLayoutManager(manager);
        rlList.setAdapter(adapter);

        adapter.setOnItemClickListener((view, position) -> {
            // isFastDoubleClick drops a second tap that comes too soon after the first, so the
            // listener is not called twice.
            if (CommonUtil.isFastDoubleClick()) return;
            if (listener != null) {
                // The adapter position indexes counts directly, because the adapter was built over
                // this same list.
                listener.onItemClickListener(counts.get(position), getTab());
            }
        });

        tvAllDetailCheck.setOnClickListener((view) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            if (listener != null) {
                // The detail link reports the group's first tile; with an empty group a toast is
                // shown instead, and get(0) is never reached.
                if (counts.size() > 0) {
                    listener.onItemClickListener(counts.get(0), getTab());
                } else {
                    ToastUtils.showToasts("数据出错,请稍候再试");
                }
            }
        });
    }

    /**
     * Keeps list order and filters on jumpTabType 1: beans of types [1, 2, 1] give the first and
     * third. Same result as getHomeOldCountTab, rebuilt on each click.
     */
    private List<TyHomeCountsBean> getTab() {
        int size = counts.size();
        List<TyHomeCountsBean> tab = new ArrayList();
        for (int i = 0; i < size; i++) {
            TyHomeCountsBean bean = counts.get(i);
            if (bean.getJumpTabType() == TyHomeCountsBean.OLD_COUNT_SHOW_TAG) {
                tab.add(bean);
            }
        }
        return tab;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public List<TyHomeCountsBean> getHomeOldCountTab() {
        int size = counts.size();
        List<TyHomeCountsBean> tab = new ArrayList();
        for (int i = 0; i < size; i++) {
            TyHomeCountsBean bean = counts.get(i);
            if (bean.getJumpTabType() == TyHomeCountsBean.OLD_COUNT_SHOW_TAG) {
                tab.add(bean);
            }
        }
        return tab;
    }

    /**
     * Same filter as getHomeOldCountTab but for jumpTabType 2; from types [1, 2, 1] only the
     * second bean is returned.
     */
    public List<TyHomeCountsBean> getHomeNewCountTab() {
        int size = counts.size();
        List<TyHomeCountsBean> tab = new ArrayList();
        for (int i = 0; i < size; i++) {
            TyHomeCountsBean bean = counts.get(i);
            if (bean.getJumpTabType() == TyHomeCountsBean.NEW_COUNT_SHOW_TAG) {
                tab.add(bean);
            }
        }
        return tab;
    }

    OnAdapterClickListener listener;

    public void setOnListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterClickListener {
        void onItemClickListener(TyHomeCountsBean childClickBean, List<TyHomeCountsBean> parentClickBean);
    }

    /**
     * Sets the title and service code and builds the adapter over the group's counts list.
     */
    public void setLayoutData(TyHomeCountsParentBean parentBean) {
        tvTitle.setText(parentBean.getTitle());
        this.serviceCode = parentBean.getServiceCode();
        this.counts = parentBean.getCountsBeanList();
        initRecycleView();
        // The adapter was just attached over the new list, so this refresh comes straight after
        // the rebuild.
        adapter.notifyDataSetChanged();
    }

    public List<TyHomeCountsBean> getCounts() {
        return counts;
    }

    /**
     * Rebuilds the adapter over the new list.
     */
    public void setCounts(List<TyHomeCountsBean> counts) {
        // Unlike setLayoutData, this leaves the title and service code unchanged and does not call
        // notifyDataSetChanged after the rebuild.
        this.counts = counts;
        initRecycleView();
    }

    public void updateCountsData(List<TyHomeCountsBean> counts) {
        // Does exactly what setCounts does.
        this.counts = counts;
        initRecycleView();
    }
}
