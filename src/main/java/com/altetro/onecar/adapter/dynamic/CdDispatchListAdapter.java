/*
 * Fills each row of an order list from a CommonDataRegroupBean and routes taps on the row's
 * buttons. onBindHolder first hides every optional view. The bean's work status then picks the
 * status label and which buttons appear. After that, the appoint status may overwrite the
 * close-status badge and hide the whole bottom bar. Two flags, read once from shared preferences
 * at construction, gate the main and sub-main buttons in work statuses 3 and 5. Every button
 * carries its row position as a tag, and onClick passes taps on them to the
 * OnOrderBtnClickListener with that position.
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

public class CdDispatchListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {

    /**
     * Receives taps on the four row buttons. While it is null, those taps fall through to the base
     * class's onClick.
     */
    private OnOrderBtnClickListener btnClickListener;
    /**
     * Decides whether tvSubmainButton shows in work statuses 3 and 5. It is read only in the
     * constructor, so a later change to the "dispatchNew" preference does not reach an adapter
     * that already exists.
     */
    private boolean isShowDispatch;
    /**
     * Decides whether tvMainButton shows in work statuses 3 and 5. It is read once from the
     * "acceptNew" preference.
     */
    private boolean isShowAccept;


    public CdDispatchListAdapter(Context context, List<CommonDataRegroupBean> data, int layout) {
        super(context, data, layout);
        // Both flags are read with the application instance, not with the context passed in.
        isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatchNew");
        isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "acceptNew");
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        // viewType is ignored, so every row uses the same MyHolder.
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {

        MyHolder myHolder = (MyHolder) holder;

        // Each tag holds the position at bind time. onClick casts the tag back to Integer, so it
        // must be set before any tap arrives.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvThreeButton.setTag(position);
        myHolder.ivMenu.setTag(position);

        // The bean comes straight from datas, so position must be within its size.
        CommonDataRegroupBean bean = datas.get(position);
        String statusName;
        if (!TextUtils.isEmpty(bean.getOrdertypename())) {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(bean.getOrdertypename());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        // Only order types "0101" and "6101" show the custom column line. It joins, in list order
        // and with no separator, the value of every entry whose type name matches that literal.
        // For example, values "A" and "B" give "AB". An empty or null list, or no match, hides the
        // view.
        if (TextUtils.equals("0101", bean.getOrdertype()) || TextUtils.equals("6101", bean.getOrdertype())) {
            List<CommonListBeanRtn.CustColumnInfoBean> custcolumninfo = bean.getCustcolumninfo();
            StringBuilder stringBuilder = new StringBuilder();
            if (custcolumninfo != null && !custcolumninfo.isEmpty()) {
                for (CommonListBeanRtn.CustColumnInfoBean custColumnInfoBean : custcolumninfo) {
                    if (TextUtils.equals("标记", custColumnInfoBean.getTypename())) {
                        stringBuilder.append(custColumnInfoBean.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(stringBuilder)) {
                myHolder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                myHolder.tv_custColumnInfo.showText(stringBuilder);
            } else {
                myHolder.tv_custColumnInfo.setVisibility(View.GONE);
            }
        } else {
            myHolder.tv_custColumnInfo.setVisibility(View.GONE);
        }

        // Holders are reused, so every optional view is reset before the switch. Without this, a
        // row rebound to a bean with another status would keep the buttons from its previous bean.
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCareType.setVisibility(View.GONE);
        myHolder.tvThreeButton.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.VISIBLE);

        // All four buttons share this adapter as their listener, and onClick tells them apart by
        // view id.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        myHolder.tvThreeButton.setOnClickListener(this);

        // Each work status sets its label and turns on only the views it needs. A value outside 0
        // to 12 gives an empty label and leaves everything hidden. For example, status 3 with
        // isShowAccept true and isShowDispatch false shows tvThreeButton and tvMainButton, but not
        // tvSubmainButton. The badge visibility chosen here may still be overridden by the appoint
        // status below.
        switch (bean.getWorkstatus()) {
            case 0:
                statusName = "待提交";
                break;
            case 1:
                statusName = "下单申请中";
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusName = "下单失败";
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusName = "调度中";
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.setVisibility(isShowAccept? View.VISIBLE: View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch? View.VISIBLE: View.GONE);
                myHolder.tvSubmainButton.showText("分派");
                break;
            case 4:
                statusName = "等待工程师接单";
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 5:
                statusName = "重新调度";
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.tvMainButton.setVisibility(isShowAccept? View.VISIBLE: View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch? View.VISIBLE: View.GONE);
                myHolder.tvSubmainButton.showText("分派");
                break;
            case 6:
                statusName = "已接单";
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("提交结果");
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                break;
            case 7:
                statusName = "客户审核中";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");

                break;
            case 8:
                statusName = "客户驳回";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                break;
            case 9:
                statusName = "已完成";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");

                break;
            case 10:
                statusName = "已关闭";
                break;
            case 11:
                statusName = "质检中";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");

                break;
            case 12:
                statusName = "质检驳回";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");

                break;
            default:
                statusName = "";
                break;
        }
        myHolder.tv_workStatus.showText(statusName);
        // rlBottom is visible at this point. Only the appoint status cases below can hide it.
        myHolder.rlBottom.setVisibility(View.VISIBLE);

        int appointstatus = bean.getAppointstatus();
        // The appoint status has the last word on the close-status badge. Case 2 changes only its
        // text and keeps the visibility the work status chose. Cases 3, 5 and 10 show a fixed
        // label, and case 9 shows the bean's close status name. Each of these applies only when
        // that name is non-empty, and then also hides the bottom bar, so no actions are offered.
        // An empty name, or any other appoint status, hides the badge.
        switch (appointstatus) {
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
            case 5:
                if (TextUtils.isEmpty(bean.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");
                    myHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            case 9:
                if (TextUtils.isEmpty(bean.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText(bean.getClosestatusname());
                    myHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            case 10:
                if (TextUtils.isEmpty(bean.getClosestatusname())) {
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

        // Shows the type name of the first tag whose code is "CYC" or "SYC" and stops there. If no
        // tag matches, tvCareType stays hidden from the reset above.
        if (bean.getWorkordertaginfo() != null && !bean.getWorkordertaginfo().isEmpty()) {
            for (CommonListBeanRtn.WorkOrderTagInfoBean workOrderTagInfoBean : bean.getWorkordertaginfo()) {
                if (TextUtils.equals(workOrderTagInfoBean.getTypecode(), "CYC") || TextUtils.equals(workOrderTagInfoBean.getTypecode(), "SYC")) {
                    myHolder.tvCareType.setVisibility(View.VISIBLE);
                    myHolder.tvCareType.showText(workOrderTagInfoBean.getTypename());
                    break;
                }
            }
        }

        // Only createtype 1 shows the batch marker.
        myHolder.tvBatch.setVisibility(bean.getCreatetype() == 1 ? View.VISIBLE : View.GONE);

        // 拦截底部区域的点击，不触发整条的点击
        myHolder.rlBottom.setOnClickListener(v -> {

        });


        // The nested list is rebuilt on every bind: a new vertical layout manager and a new
        // DynamicContentAdapter over bean.getBody() replace whatever the reused holder showed
        // before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(reference.get());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(layoutManager);
        myHolder.rvCenter.setHasFixedSize(true);

        DynamicContentAdapter contentAdapter = new DynamicContentAdapter(reference.get(), bean.getBody(), R.layout.item_dynamic_content);

        myHolder.rvCenter.setAdapter(contentAdapter);
        // 子列表的点击按整条的位置回调
        contentAdapter.setOnItemClickListener((v, pos) -> {
            // pos from the nested list is ignored. The callback gets the row position captured
            // when this row was bound, and it is skipped while the base class's listener is null.
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Holds the row views. ButterKnife.bind fills the annotated fields in the constructor, which
     * is why they are not private.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_custColumnInfo)
        SafeTextView tv_custColumnInfo;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        @BindView(R.id.tv_batch)
        SafeTextView tvBatch;
        @BindView(R.id.tv_car_type)
        SafeTextView tvCareType;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.iv_menu)
        TextView ivMenu;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.tv_three_button)
        SafeTextView tvThreeButton;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;

        public MyHolder(View itemV) {
            super(itemV);
            ButterKnife.bind(this, itemV);
        }
    }

    /**
     * Replaces any earlier listener. Passing null sends button taps to the base class instead.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * A tap on one of the four button ids goes to btnClickListener with the Integer tag set in
     * onBindHolder, and the method returns. All other clicks, and button taps while no listener is
     * set, go to the base class's onClick.
     */
    @Override
    public void onClick(View view) {
        if (btnClickListener != null
                && (view.getId() == R.id.tv_main_button
                || view.getId() == R.id.tv_submain_button
                || view.getId() == R.id.iv_menu
                || view.getId() == R.id.tv_three_button)) {
            btnClickListener.onBtnClickListener(view, (Integer) view.getTag());
            return;
        }
        super.onClick(view);
    }


}
