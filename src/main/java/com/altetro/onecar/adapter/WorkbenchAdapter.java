/*
 * Lists WorkbenchInfoBean entries, each shown as a name and an icon. The base class keeps the list
 * and inflates each row. This class wraps rows in MyHolder, sets the text and drawable on bind,
 * and exposes the list through getData.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.utils.WorkbenchListInfoUtil;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class WorkbenchAdapter extends BaseRecyclerViewAdapter<WorkbenchListInfoUtil.WorkbenchInfoBean> {


    public WorkbenchAdapter(Context context, List<WorkbenchListInfoUtil.WorkbenchInfoBean> config_setList_car_list, int layoutResId) {
        super(context, config_setList_car_list, layoutResId);
    }

    /**
     * Views are found by id once per holder, so binding only sets values.
     */
    public static final class MyHolder extends RecyclerView.ViewHolder {
        private SafeTextView tvTitle;
        private ImageView ivIcon;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The name and drawable are read from the same item, so the text and icon always come from
        // one entry.
        myHolder.tvTitle.setText(datas.get(position).getName());
        // getDrawableId must return a valid drawable resource id, because setImageResource loads
        // it directly.
        myHolder.ivIcon.setImageResource(datas.get(position).getDrawableId());
    }

    /**
     * 获取数据
     */
    public List<WorkbenchListInfoUtil.WorkbenchInfoBean> getData() {
        // Returns the adapter's own list, not a copy. Changes made to it appear on screen only
        // after the adapter is notified.
        return datas;
    }


}
