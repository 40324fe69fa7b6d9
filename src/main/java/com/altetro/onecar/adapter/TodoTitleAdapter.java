/*
 * Draws tab entries from TabBean items: a title, an icon chosen by that title, and a red dot. The
 * base class holds the list and inflates the rows. This class wraps each row in MyHolder and, on
 * bind, maps the title to one of five icons. It shows the dot from isShowPoint, except on the 全部
 * tab, which never shows it.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.TabBean;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class TodoTitleAdapter extends BaseRecyclerViewAdapter<TabBean> {

    public TodoTitleAdapter(Context context, List<TabBean> tabs, int layout) {
        super(context, tabs, layout);
    }

    /**
     * Static, so holders keep no reference to the adapter. Views are found by id once per holder.
     */
    public static final class MyHolder extends RecyclerView.ViewHolder {
        private SafeTextView tvTitle;
        private ImageView ivRedPoint;
        private ImageView ivTab;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
            ivRedPoint=itemView.findViewById(R.id.iv_red_point);
            ivTab=itemView.findViewById(R.id.iv_tab);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The title drives both the dot rule and the icon, so it must match the case labels below
        // exactly.
        String title = datas.get(position).getTitle();
        myHolder.tvTitle.showText(title);

        //设置红点
        if(TextUtils.equals("全部", title)){
            myHolder.ivRedPoint.setVisibility(View.GONE);
        }else {
            myHolder.ivRedPoint.setVisibility(datas.get(position).isShowPoint()?View.VISIBLE:View.GONE);
        }


        // A title matching no case leaves ivTab with the image it already had, which for a reused
        // holder is the previous item's icon. A null title throws NullPointerException at this
        // switch.
        switch (title) {
            case "全部":
                myHolder.ivTab.setImageResource(R.mipmap.image_quanbu);
                break;
            case "待接单":
                myHolder.ivTab.setImageResource(R.mipmap.image_daijiedan);
                break;
            case "已接单":
                myHolder.ivTab.setImageResource(R.mipmap.image_yijiedan);
                break;
            case "核对中":
                myHolder.ivTab.setImageResource(R.mipmap.image_heduizhong);
                break;
            case "被驳回":
                myHolder.ivTab.setImageResource(R.mipmap.image_beibohui);
                break;
        }
    }
}
