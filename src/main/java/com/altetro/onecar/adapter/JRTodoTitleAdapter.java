/*
 * Renders TabBean rows, each with a title, a count and a "show more" view whose visibility comes
 * straight from the bean. The holder looks up its three views once with findViewById. onBindHolder
 * then fills them from the entry at the given position.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class JRTodoTitleAdapter extends BaseRecyclerViewAdapter<TabBean> {

    public JRTodoTitleAdapter(Context context, List<TabBean> datas, int item_linear_layout) {
        super(context, datas, item_linear_layout);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        return new JRTodoTitleAdapter.MyHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        JRTodoTitleAdapter.MyHolder myHolder = (JRTodoTitleAdapter.MyHolder) holder;
        String title = datas.get(position).getTitle();
        String countNumb = datas.get(position).getCountNumb();
        // isShowMore yields an int that is passed unchanged to setVisibility. It must therefore be
        // one of View.VISIBLE, View.INVISIBLE or View.GONE.
        int showMore = datas.get(position).isShowMore();
        myHolder.tvTitle.showText(title);
        myHolder.tvCountNumb.showText(countNumb);
        myHolder.tvShowMore.setVisibility(showMore);
    }

    /**
     * The holder is static, so it holds no adapter reference. Its private fields are still
     * reachable from the enclosing adapter.
     */
    public static final class MyHolder extends RecyclerView.ViewHolder {
        private SafeTextView tvTitle;
        private SafeTextView tvCountNumb;
        private SafeTextView tvShowMore;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCountNumb = itemView.findViewById(R.id.tv_count_numb);
            tvShowMore = itemView.findViewById(R.id.tv_show_more);
        }
    }
}
