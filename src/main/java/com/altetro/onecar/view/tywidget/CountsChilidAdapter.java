/*
 * Binds TyHomeCountsBean items into count tiles, each with a title, a count capped at 99 and a
 * plus sign for larger counts. The data list and the item layout id are handed to
 * BaseRecyclerViewAdapter, which calls onCreateHolder and onBindHolder. The color of the count and
 * the plus sign is picked per item by GetTyCountsRulesUtils.isShowRed on the item's ngUrl.
 */
package com.altetro.onecar.view.tywidget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.utils.GetTyCountsRulesUtils;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class CountsChilidAdapter extends BaseRecyclerViewAdapter<TyHomeCountsBean> {

    private Context mContext;
    private List<TyHomeCountsBean> listCounts;


    public CountsChilidAdapter(Context context, List<TyHomeCountsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Holds the three text views of one tile, looked up once by id so each bind can reuse them.
     */
    public static class HomeCountsHolder extends RecyclerView.ViewHolder {
        private SafeTextView tvTitle;
        private SafeTextView tvCountNumb;
        private SafeTextView tvShowMore;

        public HomeCountsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvTitle = (SafeTextView) itemView.findViewById(R.id.tv_title);
            tvCountNumb = (SafeTextView) itemView.findViewById(R.id.tv_count_numb);
            tvShowMore = (SafeTextView) itemView.findViewById(R.id.tv_show_more);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View inflate, int viewType) {
        // The item view is already inflated by the base adapter from the layout id given to the
        // constructor.
        return new HomeCountsHolder(inflate);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        HomeCountsHolder contentHolder = (HomeCountsHolder) holder;
        String title = datas.get(position).getTitle();
        // getCountNumb gives the display form, not the raw string: "150" shows as "99", and an
        // empty or non-numeric value shows as "0".
        String countNumb = datas.get(position).getCountNumb();
        // isShowMore already returns View.VISIBLE or View.GONE, so it goes straight into
        // setVisibility: "150" shows the plus sign and "99" hides it.
        int showMore = datas.get(position).isShowMore();
        String ngUrl = datas.get(position).getNgUrl();
        //标题赋值
        contentHolder.tvTitle.showText(title);
        //tab数量赋值
        contentHolder.tvCountNumb.showText(countNumb);
        //超过99的时候，加号的显示
        contentHolder.tvShowMore.setVisibility(showMore);

        int colorRed = Color.parseColor("#CC000000");
        int colorBlack = Color.parseColor("#FFFE5F00");
        // The color is set on every bind in both branches, so a recycled holder never keeps the
        // previous item's color. When isShowRed is true both views get #FFFE5F00, otherwise
        // #CC000000.
        if (GetTyCountsRulesUtils.isShowRed(ngUrl)) {
            contentHolder.tvCountNumb.setTextColor(colorBlack);
            contentHolder.tvShowMore.setTextColor(colorBlack);
        } else {
            contentHolder.tvCountNumb.setTextColor(colorRed);
            contentHolder.tvShowMore.setTextColor(colorRed);
        }
    }
}
