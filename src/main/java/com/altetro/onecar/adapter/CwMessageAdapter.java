/*
 * Fills message rows from MessageBean items: a trimmed time stamp, then a type taken from the
 * extras' isNote value that picks the heading text, icon and which detail, arrow, divider, copy
 * and bottom views show. The content line is shown only when the extras carry real content, and
 * tapping the copy view hands the row's work order number to the registered listener. setData
 * swaps the whole list and redraws every row.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.MessageBean;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class CwMessageAdapter extends BaseRecyclerViewAdapter<MessageBean> {
    public CwMessageAdapter(Context mContext, List<MessageBean> datas, int viewId) {
        super(mContext, datas, viewId);
    }

    /**
     * Set through setOnItemMessageClickListener; while it is null, taps on the copy view do
     * nothing.
     */
    OnItemMessageClickListener listener;

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;

        String time = datas.get(position).getInsertTime();
        if (time == null) {
            time = "";
        }
        time = time.replace("T", " ");
        // For a yyyy-MM-ddTHH:mm… value of at least 16 characters, characters 5 to 15 keep
        // "MM-dd HH:mm". Shorter values clear the time view.
        if (!TextUtils.isEmpty(time) && time.length() >= 16) {
            myHolder.tv_item_Time.setText(time.substring(5, 16));
        } else {
            myHolder.tv_item_Time.setText("");
        }
        // Reset to visible on every bind because type 3 hides it, and a recycled holder would
        // otherwise keep it hidden.
        myHolder.rlBottom.setVisibility(View.VISIBLE);
        // The extras object is read without a null check, so every message must carry one.
        final MessageBean.ExtrasBean extrasBean = datas.get(position).getExtras();
        String isNet = extrasBean.getIsNote();
        LogUtil.i("isNet = " + isNet);
        // TextUtils.equals compares string values and accepts null; types 0 and 8 render
        // identically, type 2 differs from them only in its heading, and type 1 is the only one
        // that shows the copy view.
        if (TextUtils.equals("0", isNet)) {
            myHolder.tv_item_isNet.setText("待办工单");
            myHolder.tv_item_detail.setVisibility(View.VISIBLE);
            myHolder.image_item_right.setVisibility(View.VISIBLE);
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_gd);
        } else if (TextUtils.equals("1", isNet)) {
            myHolder.tv_item_isNet.setText("知会消息");
            myHolder.tv_item_detail.setVisibility(View.GONE);
            myHolder.image_item_right.setVisibility(View.GONE);
            // INVISIBLE rather than GONE hides the divider but keeps its space in the layout.
            myHolder.view.setVisibility(View.INVISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.VISIBLE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_zhihui);
        } else if (TextUtils.equals("2", isNet)) {
            myHolder.tv_item_isNet.setText("预警提醒");
            myHolder.tv_item_detail.setVisibility(View.VISIBLE);
            myHolder.image_item_right.setVisibility(View.VISIBLE);
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_gd);
        } else if (TextUtils.equals("3", isNet)) {//明日待办工单明细
            myHolder.tv_item_isNet.setText("明日待办工单明细");
            myHolder.tv_item_detail.setVisibility(View.GONE);
            myHolder.image_item_right.setVisibility(View.GONE);
            myHolder.view.setVisibility(View.INVISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_zhihui);
            // Type 3 is the only one that hides the whole bottom row.
            myHolder.rlBottom.setVisibility(View.GONE);
        } else if (TextUtils.equals("4", isNet)) {
            myHolder.tv_item_isNet.setText("催单通知");
            // Made visible here, but the content check after the branches decides its final
            // visibility for every type, this one included.
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
            myHolder.tv_item_detail.setVisibility(View.VISIBLE);
            myHolder.image_item_right.setVisibility(View.VISIBLE);
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_notice_icon);

        } else if (TextUtils.equals("8", isNet)) {
            myHolder.tv_item_isNet.setText("待办工单");
            myHolder.tv_item_detail.setVisibility(View.VISIBLE);
            myHolder.image_item_right.setVisibility(View.VISIBLE);
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_gd);
        }
        myHolder.tv_item_content.setText(extrasBean.getSubject());
        // The literal text "empty" counts as missing content, so the line is hidden for null,
        // zero-length or "empty" values; the text is still set either way.
        if (TextUtils.equals("empty", extrasBean.getContent()) || TextUtils.isEmpty(extrasBean.getContent())) {
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.GONE);
        } else {
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
        }
        myHolder.tv_item_workOrderMsgTxt.setText(extrasBean.getContent());


        // A new listener is attached on every bind and captures this row's extras, so a recycled
        // holder reports the work order of the row it now shows.
        myHolder.tv_item_orderCopy.setOnClickListener(v -> {
            if (listener != null) {
                listener.itemClick(extrasBean.getWorkOrderNo());
            }

        });
    }

    public void setData(List<MessageBean> datas ) {
        // Keeps the given list reference as is, and notifyDataSetChanged redraws every row because
        // no finer change is known.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemMessageClickListener(OnItemMessageClickListener listener) {
        this.listener = listener;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_isNet)
        SafeTextView tv_item_isNet;
        @BindView(R.id.tv_item_Time)
        SafeTextView tv_item_Time;
        @BindView(R.id.tv_item_content)
        SafeTextView tv_item_content;
        @BindView(R.id.tv_item_workOrderMsgTxt)
        SafeTextView tv_item_workOrderMsgTxt;
        @BindView(R.id.tv_item_detail)
        SafeTextView tv_item_detail;
        @BindView(R.id.image_item_right)
        ImageView image_item_right;
        @BindView(R.id.tv_item_orderCopy)
        SafeTextView tv_item_orderCopy;
        @BindView(R.id.rl_bottom)
        RelativeLayout rlBottom;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.image_icon)
        ImageView image_icon;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Receives the work order number of the message whose copy view was tapped.
     */
    public interface OnItemMessageClickListener {
        void itemClick(String wordOrderNo);
    }
}
