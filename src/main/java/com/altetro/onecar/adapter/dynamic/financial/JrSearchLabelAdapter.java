/*
 * Shows search labels as single TextViews whose look follows each bean's selected flag. A selected
 * label gets the selected background with white text, and any other label gets the unselected
 * background with grey-blue text. The label text is the title, followed by a space and the count
 * info when that info is non-empty. setDataList replaces the list and redraws every row.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.financial.FinancialSearchLabelBean;

import java.util.List;

public class JrSearchLabelAdapter extends BaseRecyclerViewAdapter<FinancialSearchLabelBean> {

    public JrSearchLabelAdapter(Context context, List<FinancialSearchLabelBean> datas, int layout) {
        super(context, datas, layout);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast relies on onCreateHolder, which always returns MyHolder.
        MyHolder myHolder = (MyHolder) holder;
        FinancialSearchLabelBean financialActBean = datas.get(position);
        // Both branches set the background and the colour, so a recycled view does not keep the
        // previous label's style.
        if (financialActBean.isSelect()) {
            myHolder.tvLabelName.setBackgroundResource(R.drawable.bg_item_jr_label_selected);
            myHolder.tvLabelName.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            myHolder.tvLabelName.setBackgroundResource(R.drawable.bg_item_jr_label_unselected);
            myHolder.tvLabelName.setTextColor(Color.parseColor("#FF5F637B"));
        }

        // With title "A" and numbInfo "12" the label shows "A 12". With null or empty numbInfo it
        // shows just "A".
        if (TextUtils.isEmpty(financialActBean.getNumbInfo())) {
            myHolder.tvLabelName.setText(financialActBean.getSearchLabelTitle());
        } else {
            myHolder.tvLabelName.setText(financialActBean.getSearchLabelTitle() + " " + financialActBean.getNumbInfo());
        }
    }

    public List<FinancialSearchLabelBean> getList() {
        return datas;
    }

    /**
     * Stores the given list itself, and the full notify rebinds every visible row.
     */
    public void setDataList(List<FinancialSearchLabelBean> dataList) {
        this.datas = dataList;
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_label_name)
        TextView tvLabelName;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
