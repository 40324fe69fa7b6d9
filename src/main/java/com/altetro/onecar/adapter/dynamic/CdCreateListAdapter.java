/*
 * Fills each work-order row of a list from a CommonDataRegroupBean. A row shows an order-type
 * label, mark text, status text, care and batch tags, up to four action buttons and a nested list
 * of body content. onBindHolder first hides every optional view. The work status then chooses the
 * buttons and the status text, and the appoint status can replace the close-status text or hide
 * the whole bottom bar. The adapter itself listens for clicks: the four bottom buttons carry the
 * row position as a tag and are sent to the listener set with setOnBtnClickListener, and every
 * other click goes to the base class.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

/**
 * @Description : 动态工单列表
 */

public class CdCreateListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {

    /**
     * Receives clicks on the four bottom buttons. While it is null, those clicks fall through to
     * the base adapter's onClick.
     */
    private OnOrderBtnClickListener btnClickListener;

    /**
     * layoutId goes to the base class. The layout must contain every id that MyHolder binds,
     * otherwise creating a holder throws.
     */
    public CdCreateListAdapter(Context context, List<CommonDataRegroupBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View convertView, int viewType) {
        // Binds the child views of convertView into the holder's fields, through ButterKnife in
        // the MyHolder constructor.
        return new MyHolder(convertView);
    }


    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        // ui绑定
        MyHolder myHolder = (MyHolder) holder;
        // The position is stored on each clickable view so onClick can tell which row was tapped.
        // It is written again on every bind because a holder is reused for other positions.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvFourButton.setTag(position);
        myHolder.ivMenu.setTag(position);

        CommonDataRegroupBean commonDataBean = datas.get(position);


        /**
         *订单类型
         */
        if (!TextUtils.isEmpty(commonDataBean.getOrdertypename())) {
            // Both branches set visibility, so a reused row never keeps the label state of the
            // order it showed before.
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(commonDataBean.getOrdertypename());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }


        /**
         *标记
         */
        if (TextUtils.equals("0101", commonDataBean.getOrdertype()) || TextUtils.equals("6101", commonDataBean.getOrdertype())) {
            // Mark text is built only for order types "0101" and "6101". The values of all entries
            // whose type name is "标记" are joined with no separator; for example, values "A" and
            // "B" give "AB".
            List<CommonListBeanRtn.CustColumnInfoBean> custColumnInfoBeans = commonDataBean.getCustcolumninfo();
            StringBuilder sb = new StringBuilder();
            if (custColumnInfoBeans != null && !custColumnInfoBeans.isEmpty()) {
                for (CommonListBeanRtn.CustColumnInfoBean bean : custColumnInfoBeans) {
                    if (TextUtils.equals("标记", bean.getTypename())) {
                        sb.append(bean.getValue());
                    }
                }
            }

            // An empty result hides the label. This covers a null list, an empty list and a list
            // with no matching entry.
            if (!TextUtils.isEmpty(sb)) {
                myHolder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                myHolder.tv_custColumnInfo.showText(sb);
            } else {
                myHolder.tv_custColumnInfo.setVisibility(View.GONE);
            }

        } else {
            // All other order types hide the mark label.
            myHolder.tv_custColumnInfo.setVisibility(View.GONE);
        }


        /*
         * 主按钮
         */
        myHolder.tvMainButton.setVisibility(View.GONE);
        /*
         * 副按钮
         */
        myHolder.tvSubmainButton.setVisibility(View.GONE);

        /**
         * 更多按钮
         */
        myHolder.ivMenu.setVisibility(View.GONE);
        //过程状态
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        //关怀类型
        myHolder.tvCareType.setVisibility(View.GONE);
        //第四个按钮
        myHolder.tvFourButton.setVisibility(View.GONE);

        // All optional views were hidden above and the bottom bar shown, so the switches below
        // only turn things on or hide the bar. Without this reset, a reused row would keep buttons
        // and labels from its previous order.
        myHolder.rlBottom.setVisibility(View.VISIBLE);


        // The adapter itself is the click listener, and onClick decides where each click goes.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        //第四个按钮
        myHolder.tvFourButton.setOnClickListener(this);


        // Stays empty for a status that no case lists, so such a row shows blank status text and
        // no buttons.
        String workStatusName = "";
        int workStatus = commonDataBean.getWorkstatus();

        // 16 shows pay, delete and exception feedback. 3, 5 and 6 show delete and exception
        // feedback, and 1, 2 and 4 show delete only. 0, 7, 8, 9, 10, 11 and 12 set only the status
        // text. Cases 1 to 6 also make the close-status label visible, and the appoint-status
        // switch below fills or hides it.
        switch (workStatus) {
            case 16://16 待付款
                //付款 作为主按钮
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.setText("付款");

                //删除 作为副按钮
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");

                //异常反馈 作为 第四个按钮
                myHolder.tvFourButton.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.showText("异常反馈");

                workStatusName = "待付款";


                break;

            case 7:

                workStatusName = "客户审核中";

                break;

            case 8:

                workStatusName = "客户驳回";

                break;

            case 11:

                workStatusName = "质检中";

                break;

            case 12:

                workStatusName = "质检驳回";

                break;

            case 0:

                workStatusName = "待提交";

                break;

            case 1:
                //删除 作为副按钮
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);

                workStatusName = "下单申请中";

                break;

            case 2:

                //删除 作为副按钮
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);

                workStatusName = "下单失败";

                break;
            //调度中
            case 3:
                //删除 作为副按钮
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);

                //异常反馈 作为 第四个按钮
                myHolder.tvFourButton.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.showText("异常反馈");

                workStatusName = "调度中";

                break;


            case 4:

                //删除 作为副按钮
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);

                workStatusName = "等待工程师接单";

                break;

            //重新调度
            case 5:

                //删除 作为副按钮
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.showText("异常反馈");

                workStatusName = "重新调度";

                break;

            //已接单
            case 6:

                //删除 作为副按钮
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);

                //异常反馈 作为 第四个按钮
                myHolder.tvFourButton.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.showText("异常反馈");

                workStatusName = "已接单";

                break;


            case 9:
                workStatusName = "已完成";

                break;

            case 10:
                workStatusName = "已关闭";

                break;
        }

        myHolder.tv_workStatus.showText(workStatusName);
        // The bar is shown again here, so only the appoint-status switch below decides whether it
        // is hidden.
        myHolder.rlBottom.setVisibility(View.VISIBLE);

        // Appoint statuses 1 and 2 change only the close-status text, and visibility still comes
        // from the work status. For example, work status 3 with appoint status 1 shows the label
        // with "改约", while work status 9 with appoint status 1 leaves it hidden.
        int appointStatus = commonDataBean.getAppointstatus();
        switch (appointStatus) {
            case 1:
                //改约
                myHolder.tv_closeStatusName.showText("改约");

                break;
            case 2:
                //等通知
                myHolder.tv_closeStatusName.showText("等通知");

                break;
            // For 3, 5 and 10, a non-empty close-status name shows the fixed text "请求关闭" in place
            // of the name. It also hides the bottom bar, including any buttons the work status
            // turned on; for example, work status 16 loses its pay button here.
            case 3:
            case 5:
            case 10:
                //请求关闭
                if (TextUtils.isEmpty(commonDataBean.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");

                    myHolder.rlBottom.setVisibility(View.GONE);

                }
                break;

            // For 9, the close-status name itself is shown, with the same bottom-bar hiding. An
            // empty name hides only the label.
            case 9:

                //直接显示过程状态名称
                if (TextUtils.isEmpty(commonDataBean.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);

                    myHolder.tv_closeStatusName.showText(commonDataBean.getClosestatusname());


                    myHolder.rlBottom.setVisibility(View.GONE);

                }
                break;
            // Any other appoint status hides the label, even when the work status made it visible.
            default:
                myHolder.tv_closeStatusName.setVisibility(View.GONE);

                break;
        }

        //关怀类型标签：CYC、SYC

        if (commonDataBean.getWorkordertaginfo() != null && !commonDataBean.getWorkordertaginfo().isEmpty()) {
            // Only the first tag with type code CYC or SYC is shown. When no tag matches, the
            // label stays hidden from the reset above.
            for (CommonListBeanRtn.WorkOrderTagInfoBean info : commonDataBean.getWorkordertaginfo()) {
                if (TextUtils.equals(info.getTypecode(), "CYC") || TextUtils.equals(info.getTypecode(), "SYC")) {
                    myHolder.tvCareType.setVisibility(View.VISIBLE);
                    myHolder.tvCareType.showText(info.getTypename());
                    break;
                }
            }
        }


        // The batch label shows only when the create type is exactly 1.
        myHolder.tvBatch.setVisibility(commonDataBean.getCreatetype() == 1 ? View.VISIBLE : View.GONE);


        //底部栏点击不做处理
        myHolder.rlBottom.setOnClickListener(v -> {
        });

        //recyclerview 布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(reference.get());
        // A new layout manager and content adapter are made on every bind, so the nested list
        // always shows this row's body. setHasFixedSize(true) tells the RecyclerView that changes
        // to its content do not change its own size.
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myHolder.rvCenter.setLayoutManager(linearLayoutManager);
        myHolder.rvCenter.setHasFixedSize(true);

        // The nested rows come from getBody() of this row's bean, with the context taken from the
        // base class's reference.
        DynamicContentAdapter adapter = new DynamicContentAdapter(reference.get(), commonDataBean.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(adapter);

        // A tap on any nested row goes to the outer item listener with this row's position, not
        // the nested index position1, so it acts like tapping the order itself.
        adapter.setOnItemClickListener((view, position1) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });

    }

    /**
     * Must be set before the bottom buttons reach the caller. onClick reads the field on each
     * click, so replacing the listener takes effect on the next click.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Clicks on the four button ids go to btnClickListener together with the row position. Any
     * other view, and any click while no button listener is set, goes to the base class's onClick.
     */
    @Override
    public void onClick(View view) {
        //底部按钮交给按钮监听处理，其余交给父类
        if (btnClickListener != null && (view.getId() == R.id.tv_main_button
                || view.getId() == R.id.tv_submain_button || view.getId() == R.id.iv_menu
                || view.getId() == R.id.tv_four_button)) {
            // The cast to Integer depends on onBindHolder having stored the position as the tag of
            // these four views.
            btnClickListener.onBtnClickListener(view, (Integer) view.getTag());
            return;
        }
        super.onClick(view);
    }


    /**
     * Holds one row's child views. ButterKnife.bind in the constructor fills the annotated fields,
     * which are package-private so the binding class can assign them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        //工单类型
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;

        //标记
        @BindView(R.id.tv_custColumnInfo)
        SafeTextView tv_custColumnInfo;

        //过程状态
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;


        //关怀类型
        @BindView(R.id.tv_car_type)
        SafeTextView tvCareType;
        //是否是批量
        @BindView(R.id.tv_batch)
        SafeTextView tvBatch;

        //工单状态
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;


        //底部栏
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;

        //more view
        @BindView(R.id.iv_menu)
        TextView ivMenu;

        /**
         * Main, secondary and fourth buttons. Which of them are shown is decided for each work
         * status in onBindHolder.
         */
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;

        @BindView(R.id.tv_four_button)
        SafeTextView tvFourButton;

        /**
         * Nested list of the order's body content. Each bind gives it its own layout manager and
         * adapter.
         */
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;


        public MyHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
