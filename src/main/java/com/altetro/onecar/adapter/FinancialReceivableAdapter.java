/*
 * Renders financial receivable report rows and, when the stored provider code selects it, sets a
 * WaterMarkBg drawable built from the user's display name, the last three username characters and
 * the adapter's creation date. Each bind shortens the contract number, maps the approval status to
 * text and colour, and shows the main button only for unsubmitted rows on the submit screen, whose
 * taps reach the registered listener with the row position.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.activity.financial.FinancialMySubmitActivity;
import com.altetro.onecar.bean.FinancialReportListBeanRtn;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.WaterMarkBg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FinancialReceivableAdapter extends BaseRecyclerViewAdapter<FinancialReportListBeanRtn.DataBean> {

    /**
     * Receives main-button taps from onClick; while it is null, those taps fall through to the
     * base handling.
     */
    private OnOrderBtnClickListener listener;
    private Context mContext;
    /**
     * Holds the single watermark line built once in initData; every row's watermark drawable reads
     * this list.
     */
    private List<String> labels = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    public FinancialReceivableAdapter(Context mContext, List<FinancialReportListBeanRtn.DataBean> datas, int viewId) {
        super(mContext, datas, viewId);
        this.mContext = mContext;
        initData();
    }

    private void initData() {
        String realName = SharePreferenceUtils.getString(mContext, "displayName");
        String userName = SharePreferenceUtils.getString(mContext, "myUsername");
        // Math.max keeps the start index at 0, so a username shorter than three characters is used
        // whole rather than throwing.
        String last3 = "";//手机后三位
        if (Judge.hasValue(userName))
            last3 = userName.substring(Math.max(0, userName.length() - 3), userName.length());
        // The date is formatted once here, so the watermark keeps the creation day for as long as
        // this adapter lives.
        labels.add(realName + last3 + "-" + sdf.format(new Date()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }


    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;

        //显示、隐藏水印
        boolean isVisible = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "").equals("1002");
        // The provider code is read on each bind with an empty default, so equals never sees null;
        // only the exact value 1002 shows the watermark.
        if (isVisible) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            myHolder.vWaterMark.setVisibility(View.GONE);
        }


        //设置按钮点击事件，可以点击
        myHolder.tvMainButton.setTag(position);
        FinancialReportListBeanRtn.DataBean dataBean = datas.get(position);
        String serviceNo = dataBean.getContractNumber();
        // Only the last six characters are kept, so ABC1234567 shows as 234567; six or fewer are
        // shown as they are.
        if (!TextUtils.isEmpty(serviceNo) && serviceNo.length() > 6) {
            serviceNo = serviceNo.substring(serviceNo.length() - 6);
        }

        myHolder.tvContract.showText(serviceNo);
        myHolder.tvUrge.setVisibility(dataBean.getIsAssist() == 1 ? View.VISIBLE : View.GONE);

        // Hidden by default so a recycled holder never keeps the button from an earlier status 0
        // row.
        myHolder.tvMainButton.setVisibility(View.GONE);
        String status = "";
        // A status outside 0 to 4 matches no case and shows an empty state text.
        switch (dataBean.getApprovalStatus()) {
            case 0://0 待提交 1 待审核 2 审核通过 3 审核通过（完成） 4 审核拒绝
                myHolder.tvState.setTextColor(0xFFE35555);
                // The button also needs the object returned by reference.get() to be a
                // FinancialMySubmitActivity, so other screens never show it, even for unsubmitted
                // rows.
                if (reference.get() instanceof FinancialMySubmitActivity) {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                }
                status = "待提交";
                break;
            case 1:
                myHolder.tvState.setTextColor(0xFF414E75);
                status = "待审核";
                break;
            case 2:
                myHolder.tvState.setTextColor(0xFF414E75);
                status = "审核通过";
                break;
            case 3:
                myHolder.tvState.setTextColor(0xFF414E75);
                status = "审核通过（完成）";
                break;
            case 4:
                myHolder.tvState.setTextColor(0xFFE35555);
                status = "审核拒绝";
                break;
        }


        myHolder.tvState.showText(status);
        myHolder.tvInstitution.showText(dataBean.getCustomerName());
        myHolder.tvBorrowName.showText(dataBean.getBorrowerName() + "（借款人/承租人）");
        myHolder.tvLinkPhone.showText(dataBean.getLinkPhone());

        // The entry line is hidden when the amount is null or empty; otherwise it shows the amount
        // with the 入账 suffix.
        if (TextUtils.isEmpty(dataBean.getEntryAmount())) {
            myHolder.tvBookedMoney.setVisibility(View.GONE);
        } else {
            myHolder.tvBookedMoney.setVisibility(View.VISIBLE);
            myHolder.tvBookedMoney.showText(dataBean.getEntryAmount() + "（入账）");

        }
        myHolder.tvPerformance.showText(dataBean.getReturnedAchievements());

        myHolder.tvLinkPhone.setOnClickListener(v -> CallPhoneUtils.ShowTelPhone(reference.get(), dataBean.getLinkPhone()));
        // The row position is not captured here; onClick reads it back from the tag set on this
        // button earlier in the bind.
        myHolder.tvMainButton.setOnClickListener(this::onClick);

        myHolder.llBottom.setOnClickListener(v -> {
        });
    }

    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both a listener and the main button id are required; any other click, or a click with no
        // listener, goes to the base class handler.
        if (listener != null && view.getId() == R.id.tv_main_button) {
            listener.onBtnClickListener(view, (int) view.getTag());
        } else {
            super.onClick(view);
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.tv_contract)
        SafeTextView tvContract;
        @BindView(R.id.tv_urge)
        SafeTextView tvUrge;
        @BindView(R.id.tv_state)
        SafeTextView tvState;
        @BindView(R.id.tv_institution)
        SafeTextView tvInstitution;
        @BindView(R.id.tv_borrow_name)
        SafeTextView tvBorrowName;
        @BindView(R.id.tv_link_phone)
        SafeTextView tvLinkPhone;
        @BindView(R.id.tv_booked_money)
        SafeTextView tvBookedMoney;
        @BindView(R.id.tv_performance)
        SafeTextView tvPerformance;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;


        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
