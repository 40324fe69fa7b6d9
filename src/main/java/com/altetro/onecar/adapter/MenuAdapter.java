/*
 * Shows menu entries supplied as plain strings. Each row displays the string and chooses an icon
 * by matching the exact text. The holder finds its icon and label views once, and onBindHolder
 * fills them per position.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

/**
 * 功能描述：菜单适配器
 */
public class MenuAdapter extends BaseRecyclerViewAdapter<String> {

    public MenuAdapter(Context context, List<String> datas, int item_linear_layout) {
        super(context, datas, item_linear_layout);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        return new MenuAdapter.MyHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MenuAdapter.MyHolder myHolder = (MenuAdapter.MyHolder) holder;
        myHolder.tvName.showText(datas.get(position));
        String item = datas.get(position);
        // Only these two labels set an icon. Any other string leaves ivIcon unchanged, which on a
        // recycled holder is the previous row's image. A null entry throws NullPointerException at
        // the switch.
        switch (item) {
            case "新工单":
                myHolder.ivIcon.setImageResource(R.mipmap.image_new_order);
                break;
            case "小工具":
                myHolder.ivIcon.setImageResource(R.mipmap.image_tools);
                break;
            default:
                break;
        }

    }

    /**
     * Both views are found once in the constructor and kept in final fields.
     */
    public static final class MyHolder extends RecyclerView.ViewHolder {

        private final SafeTextView tvName;
        private final ImageView ivIcon;
        public MyHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
