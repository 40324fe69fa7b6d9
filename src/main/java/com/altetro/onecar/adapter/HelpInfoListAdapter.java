/*
 * Shows a list of SecondInfoBean.DataBean entries with one title per row. onCreateHolder wraps an
 * item view that it receives already created in a MyHolder. onBindHolder then writes the entry's
 * title for that position into the holder's tvTitle.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.SecondInfoBean;

import java.util.List;

public class HelpInfoListAdapter extends BaseRecyclerViewAdapter<SecondInfoBean.DataBean> {



    public HelpInfoListAdapter(Context context, List<SecondInfoBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        return new MyHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        HelpInfoListAdapter.MyHolder myHolder = (HelpInfoListAdapter.MyHolder) holder;
        // datas is inherited from the base adapter, and the position is used directly as its
        // index.
        SecondInfoBean.DataBean dataBean = datas.get(position);
        myHolder.tvTitle.setText(dataBean.getTitle());

    }


    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter. Its
     * fields are filled by ButterKnife.bind through the generated binding class.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rl_btn)
        RelativeLayout rlBtn;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
