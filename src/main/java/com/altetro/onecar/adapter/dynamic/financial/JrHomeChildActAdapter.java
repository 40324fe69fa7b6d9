/*
 * Shows the child tab items of the financial home page in a RecyclerView through
 * BaseRecyclerViewAdapter's holder hooks. Each bind sets a tab's title, count and subtitle from
 * its FinancialActBean. The bean's string flags choose the count's colour and whether the count
 * and subtitle are shown.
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
import com.altetro.onecar.bean.financial.FinancialActBean;

import java.util.List;

/**
 * 金融首页子Tab栏
 */
public class JrHomeChildActAdapter extends BaseRecyclerViewAdapter<FinancialActBean> {


    private Context mContext;

    public JrHomeChildActAdapter(Context context, List<FinancialActBean> data,
                                 int layoutId) {
        super(context, data, layoutId);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View contentView, int viewType) {

        return new MyHolder(contentView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        FinancialActBean bean = datas.get(position);
        myHolder.tvTabItemTitleInfo.setText(bean.getTitle());

        myHolder.tvJrHomeTabNumb.setText(bean.getNumbInfo());
        // TextUtils.equals handles null, so only "red" gives #FFE45D50; any other value, including
        // null, gives #FF808EA1.
        myHolder.tvJrHomeTabNumb.setTextColor(Color.parseColor(TextUtils.equals("red", bean.getNumbColorType()) ? "#FFE45D50" : "#FF808EA1"));
        // Only the exact string "notShow" hides the count; null or any other value shows it. Both
        // branches set visibility, so recycled holders are reset.
        myHolder.tvJrHomeTabNumb.setVisibility(TextUtils.equals("notShow", bean.getShowNumbInfo()) ? View.GONE : View.VISIBLE);

        myHolder.tvJrHomeTabSubtitleInfo.setText(bean.getSubTitle());
        // The subtitle follows the same rule: it is hidden only when showSubTitle is exactly
        // "notShow".
        myHolder.tvJrHomeTabSubtitleInfo.setVisibility(TextUtils.equals("notShow", bean.getShowSubTitle()) ? View.GONE : View.VISIBLE);

    }

    /**
     * MyHolder is an inner class, not a static one, so each holder keeps a reference to its
     * enclosing adapter.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tab_item_title_info)
        TextView tvTabItemTitleInfo;
        @BindView(R.id.tv_jr_home_tab_numb)
        TextView tvJrHomeTabNumb;
        @BindView(R.id.tv_jr_home_tab_subtitle_info)
        TextView tvJrHomeTabSubtitleInfo;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
