/*
 * Binds notice items into list rows, showing each notice's title and a shortened creation time.
 * The base adapter holds the data list and row layout, while this class creates the holder and
 * fills it per position.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.NoticeListBeanRtn;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class NoticeAdapter extends BaseRecyclerViewAdapter<NoticeListBeanRtn.DataBean> {
    public NoticeAdapter(Context context, List<NoticeListBeanRtn.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        return new MyHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder holder = (MyHolder) viewHolder;
        // Position indexes the shared datas list directly, so it must stay in step with the list
        // the adapter was built with.
        NoticeListBeanRtn.DataBean dataBean = this.datas.get(position);
        String createdAt = dataBean.getCreatedAt();
        if (createdAt != null) {
            // Turn the ISO timestamp into "MM-dd HH:mm" by dropping the year prefix and the seconds suffix
            String createdAt2 = createdAt.replaceAll("T", " ");
            // The length checks stop short strings from throwing: a 19-character yyyy-MM-dd
            // HH:mm:ss value loses 5 leading characters (14 left), then 3 trailing ones (11 left).
            if (createdAt2.length() > 5) {
                createdAt2 = createdAt2.substring(5);
            }
            if (createdAt2.length() > 3) {
                createdAt = createdAt2.substring(0, createdAt2.length() - 3);
            } else {
                createdAt = createdAt2;
            }
        }
        // A null createdAt is passed through unchanged.
        holder.tvTime.showText(createdAt);
        holder.tvContent.showText(dataBean.getTitle());
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private SafeTextView tvContent;
        private SafeTextView tvTime;

        public MyHolder(View itemView) {
            super(itemView);
            // Views are looked up once here and reused on every rebind.
            this.tvTime = (SafeTextView) itemView.findViewById(R.id.tv_time);
            this.tvContent = (SafeTextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
