/*
 * Fills each row of a work-order list: onBindHolder reads one CommonDataRegroupBean and sets the
 * type name, business card, status text, close label, care tag, batch tag, action buttons and a
 * nested content list. Which buttons appear depends on the numeric work status and on two dispatch
 * and accept flags, which the constructor reads once from shared preferences. The adapter itself
 * listens to the four row buttons. onClick reads the row position from the tag stored at bind time
 * and passes it to the OnOrderBtnClickListener given to setOnBtnClickListener, or else hands the
 * click to the base class.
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
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class CdFinishListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {

    /**
     * Receives clicks on the four row buttons; while it is null, those clicks go to the base class
     * onClick instead.
     */
    private OnOrderBtnClickListener btnClickListener;
    private boolean isShowDispatch;//分派能力
    private boolean isShowAccept;//接单权限

    public CdFinishListAdapter(Context context, List<CommonDataRegroupBean> list, int layoutResId) {
        super(context, list, layoutResId);
        // Both flags are read only here, so a preference change reaches only adapters built
        // afterwards; they gate the accept and dispatch buttons for work statuses 3 and 5.
        isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatchNew");
        isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "acceptNew");
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new CdFinishListAdapter.MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The bind-time position is stored on each button as a tag, so onClick can report which
        // row was tapped.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvThreeButton.setTag(position);
        myHolder.ivMenu.setTag(position);

        CommonDataRegroupBean commonItemBean = datas.get(position);

        // 订单类型名称  （没有直接隐藏）
        if (!TextUtils.isEmpty(commonItemBean.getOrdertypename())) {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(commonItemBean.getOrdertypename());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        /*
            业务卡片显示   仅 0101、6101 类型，拼接“标记”字段的值，为空则隐藏
         */
        if (TextUtils.equals("0101", commonItemBean.getOrdertype()) || TextUtils.equals("6101", commonItemBean.getOrdertype())) {
            List<CommonListBeanRtn.CustColumnInfoBean> custcolumninfo = commonItemBean.getCustcolumninfo();
            StringBuilder builder = new StringBuilder();
            // A null or empty list leaves the builder empty, which hides the business-card label
            // below.
            if (null != custcolumninfo && custcolumninfo.size() > 0) {

                for (CommonListBeanRtn.CustColumnInfoBean custColumnInfoBean : custcolumninfo) {
                    // Values of every matching entry are joined with no separator, e.g. values "A"
                    // and "B" give "AB".
                    if (TextUtils.equals("标记", custColumnInfoBean.getTypename())) {
                        builder.append(custColumnInfoBean.getValue());
                    }
                }
            }

            if (!TextUtils.isEmpty(builder)) {

                myHolder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                myHolder.tv_custColumnInfo.showText(builder);
            } else {
                myHolder.tv_custColumnInfo.setVisibility(View.GONE);
            }
        } else {
            myHolder.tv_custColumnInfo.setVisibility(View.GONE);
        }

        /*
          按钮的显示：先全部隐藏，再按工单状态显示
        */
        myHolder.tvMainButton.setVisibility(View.GONE);
        // Holders are recycled between rows, so without this reset a button or label shown for one
        // row's status would stay visible on a later row whose status does not show it.
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCareType.setVisibility(View.GONE);

        myHolder.tvThreeButton.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.VISIBLE);
        // All four buttons share the adapter as listener; onClick tells them apart by view id.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        myHolder.tvThreeButton.setOnClickListener(this);

        // A work status with no case below, such as 4, leaves the status text empty and all four
        // button views hidden.
        String status = "";
        switch (commonItemBean.getWorkstatus()) {
            case 0:
                status = "待提交";
                break;
            case 1:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "下单申请中";
                break;
            case 2:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "下单失败";
                break;
            // Statuses 3 and 5 differ only in the status text; the accept button follows
            // isShowAccept, the dispatch button follows isShowDispatch, and the feedback button
            // shows regardless.
            case 3:
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "调度中";
                break;
            case 5:
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "重新调度";
                break;
            // Status 6 is the only case that shows the menu view.
            case 6:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("提交结果");
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "已接单";
                break;
            // Statuses 7, 8, 9, 11 and 12 show just the secondary button, relabelled for
            // correcting entries.
            case 7:
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                status = "客户审核中";
                break;
            case 8:
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                status = "客户驳回";
                break;
            case 9:
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                status = "已完成";
                break;
            // Status 10 shows no buttons and, like status 0, leaves the close-status label hidden.
            case 10:
                status = "已关闭";
                break;
            case 11:
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                status = "质检中";
                break;
            case 12:
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                status = "质检驳回";
                break;
        }

        myHolder.tv_workStatus.showText(status);
        // The appointment-status switch below is the only step that can hide the bottom bar again.
        myHolder.rlBottom.setVisibility(View.VISIBLE);
        // This switch runs after the work-status one and can override its close-label visibility.
        // The label stays visible only for appointment status 2 when the work status showed it, or
        // for 3, 5, 9 and 10 when the close-status name is non-empty. E.g. work status 6 with
        // appointment status 9 and a non-empty name shows that name and hides the bottom bar, so
        // the buttons made visible above are not seen.
        switch (commonItemBean.getAppointstatus()) {
            // Status 2 changes only the text, so with work status 0 the label stays hidden.
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
            case 5:

                // For 3 and 5 the close-status name only decides visibility; the fixed
                // request-close text is shown instead, and hiding the bottom bar removes the row's
                // buttons.
                if (TextUtils.isEmpty(commonItemBean.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");
                    myHolder.rlBottom.setVisibility(View.GONE);

                }

                break;
            // Status 9 is the only case that shows the close-status name itself.
            case 9:

                if (TextUtils.isEmpty(commonItemBean.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText(commonItemBean.getClosestatusname());
                    myHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            // Status 10 behaves like statuses 3 and 5.
            case 10:
                if (TextUtils.isEmpty(commonItemBean.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");
                    myHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            default:
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }


        //关怀类型判断  显示标签名
        if (null != commonItemBean.getWorkordertaginfo() && !commonItemBean.getWorkordertaginfo().isEmpty()) {

            // Only the first tag whose type code is CYC or SYC is shown, and the break skips later
            // matches; with no match the label keeps the hidden state from the reset.
            for (CommonListBeanRtn.WorkOrderTagInfoBean workOrderTagInfoBean : commonItemBean.getWorkordertaginfo()) {

                if (TextUtils.equals(workOrderTagInfoBean.getTypecode(), "CYC")

                        || TextUtils.equals(workOrderTagInfoBean.getTypecode(), "SYC")) {
                    myHolder.tvCareType.setVisibility(View.VISIBLE);
                    myHolder.tvCareType.showText(workOrderTagInfoBean.getTypename());
                    break;
                }

            }
        }

        // The batch tag is set on every bind, visible only for createtype 1, so it needs no entry
        // in the reset above.
        myHolder.tvBatch.setVisibility(commonItemBean.getCreatetype() == 1 ? View.VISIBLE : View.GONE);

        // The empty listener makes the bottom bar clickable, so taps on its blank area are
        // consumed there instead of reaching the views behind it.
        myHolder.rlBottom.setOnClickListener(v -> {
        });


        //处理内容展示
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(reference.get());
        //设置为垂直布局，这也是默认的
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new layout manager and content adapter are made on every bind, so a recycled holder
        // drops the previous row's content list.
        myHolder.rvCenter.setLayoutManager(manager);

        // Declares that the nested list's own size does not depend on its item contents.
        myHolder.rvCenter.setHasFixedSize(true);
        // The context comes from the base class's reference, and the row's body supplies the
        // nested lines.
        DynamicContentAdapter adapter = new DynamicContentAdapter(reference.get(), commonItemBean.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(adapter);

        // A tap on any line of the nested list counts as a tap on the whole row: the outer
        // position captured at bind time is passed on and position1 is ignored.
        adapter.setOnItemClickListener((view, position1) -> {


            // Nested taps do nothing while the base class has no item listener.
            if (listener != null) {

                listener.onItemClick(view, position);

            }

        });

    }

    /**
     * Fields are package-visible so the binding class in this package can assign and clear them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;//订单状态
        @BindView(R.id.tv_batch)
        SafeTextView tvBatch;//批量标签
        @BindView(R.id.tv_car_type)
        SafeTextView tvCareType;//关怀类型

        @BindView(R.id.tv_custColumnInfo)
        SafeTextView tv_custColumnInfo;//业务卡片
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;//订单类型名

        @BindView(R.id.rv_center)
        RecyclerView rvCenter;


        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;

        @BindView(R.id.tv_three_button)
        SafeTextView tvThreeButton;

        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;//关闭封存状态

        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;

        @BindView(R.id.iv_menu)
        TextView ivMenu;

        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;//子主按钮


        public MyHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view; a missing required id throws here,
            // when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onClick reads this field at click time, so a later call replaces the receiver for every row,
     * including rows already bound.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    @Override
    public void onClick(View v) {
        // A click counts as a button click only when a listener is set and the view id is one of
        // the four buttons; the cast expects the Integer position that onBindHolder stored as the
        // tag.
        if (btnClickListener != null && (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button || v.getId() == R.id.iv_menu || v.getId() == R.id.tv_three_button)) {
            btnClickListener.onBtnClickListener(v, (Integer) v.getTag());
        } else {
            // Every other click goes to the base class handling, including button clicks while no
            // button listener is set.
            super.onClick(v);
        }
    }
}
