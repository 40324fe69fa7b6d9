/*
 * RecyclerView adapter that shows each ProviderNumbBean's name in a row and reports taps on the
 * row's ShadowLayout to one registered listener. The base class supplies datas and calls
 * onCreateHolder and onBindHolder, and MyHolder binds its views through ButterKnife.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.bean.ProviderNumbBean;

import java.util.List;

public class NumbSelectAdapter extends BaseRecyclerViewAdapter<ProviderNumbBean> {

    private OnClickSelectListener onItemClickListener;

    public NumbSelectAdapter(Context context, List<ProviderNumbBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int i) {
        ProviderNumbBean mBean = datas.get(i);
        MyHolder mHolder = (MyHolder) holder;
        mHolder.tvItemInfo.setText(mBean.getName());

        // A new click listener is set on every bind, so a recycled row reports the bean it
        // currently shows; with no listener registered, taps do nothing.
        mHolder.slItemClick.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(mBean);
            }
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Rows that are already
     * bound pick up the change because the lambda reads the field at click time.
     */
    public void setOnItemClickListener(OnClickSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_info)
        TextView tvItemInfo;
        @BindView(R.id.sl_item_click)
        ShadowLayout slItemClick;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnClickSelectListener {
        void onItemClick(ProviderNumbBean mBean);
    }
}
