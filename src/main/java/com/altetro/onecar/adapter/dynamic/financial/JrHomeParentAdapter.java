/*
 * Turns a list of FinancialHomeBean into two kinds of rows. Rows whose showType is "1" become tab
 * sections with an icon, a title and a nested two-column grid of child items. Every other row
 * becomes an off-work row that shows a state text. getItemViewType picks the kind, onCreateHolder
 * inflates the matching layout, and onBindHolder fills the holder and attaches click handlers.
 * Clicks go to whichever of four optional listeners has been set, and a listener that is not set
 * makes the click a no-op.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.bean.financial.FinancialHomeBean;

import java.util.List;

public class JrHomeParentAdapter extends BaseRecyclerViewAdapter<FinancialHomeBean> {

    /**
     * The click lambdas read these fields when the click happens, not when the row is bound, so a
     * listener set after binding still receives clicks.
     */
    TabClickListener listener;
    AreaOrderClickListener areaOrderClickListener;
    WorkOffClickListener workOffClickListener;
    WorkBenchClickListener workBenchClickListener;

    private static final int VIEW_TYPE_TAB = 1;
    private static final int VIEW_TYPE_WORK = 2;

    public interface TabClickListener {
        void goToJrCommonActivity(FinancialActBean financialActBean);
    }

    public interface AreaOrderClickListener {
        void goToAreaAct(int position);
    }

    public interface WorkOffClickListener {
        void workOffClick();
    }

    public interface WorkBenchClickListener {
        void workBenchClick(FinancialActBean financialActBean, int pp);
    }

    public JrHomeParentAdapter(Context context, List<FinancialHomeBean> datas, int layout) {
        super(context, datas, layout);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, View view, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == VIEW_TYPE_TAB) {
            view = inflater.inflate(R.layout.item_jr_home_tab, viewGroup, false);
            return new MyHolder(view);
        } else if (viewType == VIEW_TYPE_WORK) {
            view = inflater.inflate(R.layout.item_jr_home_off_work, viewGroup, false);
            return new WorkHolder(view);
        } else {
            // This fallback reuses the view handed in by the base class, but getItemViewType here
            // returns only the two known types.
            return new MyHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals accepts null, so a missing showType gives a work row instead of
        // throwing. For example, "1" gives a tab row, while "2" or null gives a work row.
        if (TextUtils.equals("1", datas.get(position).getShowType())) {
            return VIEW_TYPE_TAB;
        } else {
            return VIEW_TYPE_WORK;
        }
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        FinancialHomeBean financialActBean = datas.get(position);
        if (holder instanceof MyHolder) {
            //主页tab标签分类
            MyHolder myHolder = (MyHolder) holder;

            // The icon is looked up by name among the mipmap resources at runtime. getIdentifier
            // returns 0 for an unknown name, and then the ImageView keeps whatever image it
            // already showed.
            int resId = reference.get().getResources().getIdentifier(financialActBean.getIconRes(), "mipmap", reference.get().getPackageName());
            if (resId != 0) {
                myHolder.ivJrHomeTabHint.setImageResource(resId);
            }
            myHolder.tvJrHomeTabTitleInfo.setText(financialActBean.getTitle());

            // A new grid manager and child adapter are created on every bind, using the context
            // held by the base class, so the nested list always shows this row's child list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(reference.get(), 2);
            JrHomeChildActAdapter jrHomeChildActAdapter = new JrHomeChildActAdapter(reference.get(), financialActBean.getChildActList(), R.layout.item_jr_home_tab_child);
            myHolder.rvJrHomeList.setLayoutManager(gridLayoutManager);
            myHolder.rvJrHomeList.setAdapter(jrHomeChildActAdapter);

            // pos is the index within the child list, and position is this parent row's index. The
            // parent order type chooses the route: smcsxc or dqyw send the child bean to the tab
            // listener, area sends only pos, and workbench sends the child bean together with
            // position. Any other type does nothing.
            jrHomeChildActAdapter.setOnItemClickListener((view, pos) -> {
                if (TextUtils.equals("smcsxc", financialActBean.getParentOrderType()) || TextUtils.equals("dqyw", financialActBean.getParentOrderType())) {
                    if (listener != null) {
                        listener.goToJrCommonActivity(financialActBean.getChildActList().get(pos));
                    }
                }
                if (TextUtils.equals("area", financialActBean.getParentOrderType())) {
                    if (areaOrderClickListener != null) {
                        areaOrderClickListener.goToAreaAct(pos);
                    }
                }
                if (TextUtils.equals("workbench", financialActBean.getParentOrderType())) {
                    if (workBenchClickListener != null) {
                        workBenchClickListener.workBenchClick(financialActBean.getChildActList().get(pos), position);
                    }
                }

            });

        } else if (holder instanceof WorkHolder) {
            WorkHolder workHolder = (WorkHolder) holder;
            workHolder.tvOffWorkInfo.setText(financialActBean.getOffWorkState());
            // The handler ignores the row's data, so every off-work row triggers the same
            // callback.
            workHolder.tvOffWorkInfo.setOnClickListener(view -> {
                if (workOffClickListener != null) {
                    workOffClickListener.workOffClick();
                }
            });
        }
    }

    /**
     * Returns the backing list itself, so callers that change it must notify the adapter before
     * the change is shown.
     */
    public List<FinancialHomeBean> getList() {
        return datas;
    }

    public void setTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    public void setAreaOrderClickListener(AreaOrderClickListener areaOrderClickListener) {
        this.areaOrderClickListener = areaOrderClickListener;
    }

    public void setWorkOffClickListener(WorkOffClickListener workOffClickListener) {
        this.workOffClickListener = workOffClickListener;
    }

    public void setWorkBenchClickListener(WorkBenchClickListener workBenchClickListener) {
        this.workBenchClickListener = workBenchClickListener;
    }

    /**
     * The constructor binds by id, so the inflated view must be the tab row layout.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_jr_home_tab_hint)
        ImageView ivJrHomeTabHint;
        @BindView(R.id.tv_jr_home_tab_title_info)
        TextView tvJrHomeTabTitleInfo;
        @BindView(R.id.rv_jr_home_list)
        RecyclerView rvJrHomeList;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds only the off-work text view, so it must be built from the off-work layout.
     */
    public class WorkHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_off_work_info)
        TextView tvOffWorkInfo;

        public WorkHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
