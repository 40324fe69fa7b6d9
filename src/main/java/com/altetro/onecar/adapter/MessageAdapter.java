/*
 * Binds each MessageBean to a message card. It formats the insert time and, from extras.isNote,
 * chooses the label, icon and which parts of the card show. It then fills in the subject and
 * content. The copy button is wired to the listener, passing a contract number or a work order
 * number. The listener is read when the button is clicked, so it can be set after rows are bound.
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

/**
 * 功能描述：消息列表显示适配器
 */
public class MessageAdapter extends BaseRecyclerViewAdapter<MessageBean> {

    /**
     * This stays null until setOnItemMessageClickListener is called; clicks made while it is null
     * are ignored.
     */
    OnItemMessageClickListener listener;

    public MessageAdapter(Context context, List<MessageBean> datas, int item_linear_layout) {
        super(context, datas, item_linear_layout);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        return new MessageAdapter.MyHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MessageAdapter.MyHolder myHolder = (MessageAdapter.MyHolder) holder;
        if (position < 0) return;
        String insertTime = datas.get(position).getInsertTime();
        if (insertTime ==null){
            insertTime = "";
        }
        // Replacing "T" turns an ISO-style "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm:ss". A
        // null time was already changed to "" above.
        String time=insertTime.replace("T"," ");

        // Characters 5 to 15 give MM-dd HH:mm. A string shorter than 16 characters clears the time
        // text.
        if (!TextUtils.isEmpty(time) && time.length() >= 16) {
            myHolder.tv_item_Time.setText(time.substring(5,16));
        } else {
            myHolder.tv_item_Time.setText("");
        }
        // The bottom bar is reset to visible on every bind because only type "3" hides it. Without
        // the reset, a holder recycled from a type "3" row would keep it hidden.
        myHolder.rlBottom.setVisibility(View.VISIBLE);
        MessageBean.ExtrasBean extras = datas.get(position).getExtras();
        // getExtras must not return null, or this line throws NullPointerException.
        String isNote = extras.getIsNote();
        LogUtil.i("isNet = "+isNote);
        // 根据消息类型设置标题、图标和各控件的显示
        if (TextUtils.equals("0",isNote)||TextUtils.equals("9",isNote)){//待办工单
            myHolder.tv_item_isNet.setText("待办工单");
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
            myHolder.tv_item_detail.setVisibility(View.VISIBLE);
            myHolder.image_item_right.setVisibility(View.VISIBLE);
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_gd);
        }else if (TextUtils.equals("1",isNote)){
            myHolder.tv_item_isNet.setText("知会消息");
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
            myHolder.tv_item_detail.setVisibility(View.GONE);
            myHolder.image_item_right.setVisibility(View.GONE);
            myHolder.view.setVisibility(View.INVISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.VISIBLE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_zhihui);
        }else if (TextUtils.equals("2",isNote)){
            myHolder.tv_item_isNet.setText("预警提醒");
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
            myHolder.tv_item_detail.setVisibility(View.VISIBLE);
            myHolder.image_item_right.setVisibility(View.VISIBLE);
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_gd);
        }else if (TextUtils.equals("6",isNote)){
            myHolder.tv_item_isNet.setText("知会消息");
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
            myHolder.tv_item_detail.setVisibility(View.GONE);
            myHolder.image_item_right.setVisibility(View.GONE);
            myHolder.view.setVisibility(View.INVISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.VISIBLE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_zhihui);
        }else if (TextUtils.equals("3",isNote)){
            myHolder.tv_item_isNet.setText("明日待办工单明细");
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
            myHolder.tv_item_detail.setVisibility(View.GONE);
            myHolder.image_item_right.setVisibility(View.GONE);
            myHolder.view.setVisibility(View.INVISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_zhihui);
            myHolder.rlBottom.setVisibility(View.GONE);
        }else if (TextUtils.equals("5",isNote)){
            myHolder.tv_item_isNet.setText("回款提报");
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
            myHolder.tv_item_detail.setVisibility(View.VISIBLE);
            myHolder.image_item_right.setVisibility(View.VISIBLE);
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_gd);
        }else if (TextUtils.equals("7",isNote)){
            myHolder.tv_item_isNet.setText("批量工单");
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
            myHolder.tv_item_detail.setVisibility(View.VISIBLE);
            myHolder.image_item_right.setVisibility(View.VISIBLE);
            myHolder.view.setVisibility(View.VISIBLE);
            myHolder.tv_item_orderCopy.setVisibility(View.GONE);
            myHolder.image_icon.setBackgroundResource(R.mipmap.image_gd);
        }


        myHolder.tv_item_workOrderType.setText(extras.getSubject());
        // This overrides the per-type visibility above: content equal to "empty" or empty hides
        // the message text for every type.
        if (TextUtils.equals("empty",extras.getContent()) || TextUtils.isEmpty(extras.getContent())){//内容为"empty"或空时隐藏
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.GONE);
        }else {
            myHolder.tv_item_workOrderMsgTxt.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden.
        myHolder.tv_item_workOrderMsgTxt.setText(extras.getContent());
        // A new listener replaces the old one on each bind. The lambda captures this row's isNote
        // and extras, so a reused holder never sends another row's number. It is attached for
        // every type, although only types "1" and "6" make the button visible.
        myHolder.tv_item_orderCopy.setOnClickListener(view -> {
            if (listener !=null ){
               if (TextUtils.equals("6",isNote)){//类型6传合同编号,其他传工单号
                   listener.itemClick(extras.getContractNumber());
              }else {
                   listener.itemClick(extras.getWorkOrderNo());
               }

            }
        });


    }

    public void setOnItemMessageClickListener( OnItemMessageClickListener listener){
        this.listener=listener;
    }
    /**
     * The single string argument is the contract number for type "6" and the work order number for
     * every other type.
     */
    public interface OnItemMessageClickListener{
        void itemClick(String orderNum);
    }



    /**
     * The holder is static with package-private fields, so the generated binding in the same
     * package can assign them directly.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_isNet)
        SafeTextView tv_item_isNet;

        @BindView(R.id.tv_item_Time)
        SafeTextView tv_item_Time;

        @BindView(R.id.tv_item_workOrderType)
        SafeTextView tv_item_workOrderType;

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

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
