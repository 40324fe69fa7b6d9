/*
 * Shows financial receipt-detail rows in a RecyclerView through BaseRecyclerViewAdapter's holder
 * hooks. Like the history adapter, it builds one watermark label in the constructor and shows it
 * only when the saved provider code is "1002". Each bind shows the last six characters of the
 * contract number and maps the approval status code to a label, colour and main-button visibility.
 * Amounts are formatted with a 元 suffix, or "--" when empty. The main button is tagged with its
 * row position and routed through onClick to the listener set by setOnBtnClickListener.
 */
package com.altetro.onecar.adapter.dynamic.financial;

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
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.financial.FinancialReciveDetailBean;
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

/**
 * 金融
 * 收款明细
 */
public class FinancialReciveDatailAdapter extends BaseRecyclerViewAdapter<FinancialReciveDetailBean> {


    private Context mContext;
    private OnOrderBtnClickListener listener;
    /**
     * Holds one label, fixed when the adapter is built: displayName, the last three characters of
     * myUsername, "-" and the yyyyMMdd date at creation.
     */
    private List<String> labels = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    public FinancialReciveDatailAdapter(Context context, List<FinancialReciveDetailBean> data,
                                        int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
        initData();
    }

    private void initData() {
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String myUsername = SharePreferenceUtils.getString(mContext, "myUsername");
        String trime = "";
        if (Judge.hasValue(myUsername)) {
            // Math.max keeps short usernames whole; for example, "ab" yields "ab" and "user4567"
            // yields "567".
            trime = myUsername.substring(Math.max(0, myUsername.length() - 3), myUsername.length());    // 后三位
        }
        labels.add(displayName + trime + "-" + sdf.format(new Date()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View contentView, int viewType) {
        return new MyHolder(contentView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {

        MyHolder myHolder = (MyHolder) holder;

        String currentServiceProviderCode = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "");
        // The preference is read again on every bind, with "" as the fallback.
        if (currentServiceProviderCode.equals("1002")) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            // The watermark must be hidden explicitly because recycled holders may still show it
            // from an earlier "1002" binding.
            myHolder.vWaterMark.setVisibility(View.GONE);
        }

        FinancialReciveDetailBean bean = datas.get(position);

        // When the number is empty the view is hidden, so the "暂无数据" text that getOrderNumbInfo
        // returns is never seen.
        myHolder.tvContractNumb.setVisibility(TextUtils.isEmpty(bean.getContractNumber()) ? View.GONE : View.VISIBLE);
        myHolder.tvContractNumb.setText(getOrderNumbInfo(bean.getContractNumber()));

        // Only the value 1 shows the assist tag; every other value hides it.
        myHolder.tvIsAssist.setVisibility(bean.getIsAssist() == 1 ? View.VISIBLE : View.GONE);

        // 审核状态: 0待提交 1待审核 2审核通过 3审核通过(完成) 4审核拒绝
        getApprovalStatus(myHolder, bean.getApprovalStatus());

        myHolder.tvCustomerName.setText(bean.getCustomerName());
        // Appends the borrower/lessee suffix only to a non-empty name; otherwise the view is
        // cleared to "" so a recycled row shows no old name.
        myHolder.tvBorrowerName.setText(!TextUtils.isEmpty(bean.getBorrowerName()) ? String.format("%s(借款人/承租人)", bean.getBorrowerName()) : "");
        myHolder.tvLinkPhone.setText(bean.getLinkPhone());
        myHolder.tvLinkPhone.setOnClickListener(view -> {
            CallPhoneUtils.ShowTelPhone(reference.get(), bean.getLinkPhone());
        });
        // Empty amounts show "--". For example, "1200" becomes "1200元(入账)", and returned
        // achievements of "300" become "300元".
        if (TextUtils.isEmpty(bean.getEntryAmount())) {
            myHolder.tvEntryAmount.setText("--");
        } else {
            myHolder.tvEntryAmount.setText(String.format("%s元(入账)", bean.getEntryAmount()));
        }
        if (TextUtils.isEmpty(bean.getReturnedAchievements())) {
            myHolder.tvReturnedAchievements.setText("--");
        } else {
            myHolder.tvReturnedAchievements.setText(String.format("%s元", bean.getReturnedAchievements()));
        }
        // The tag stores the position at bind time; onClick reads it back as an Integer for the
        // listener.
        myHolder.tvMainButton.setTag(position);
        // Clicks go through this adapter's onClick override, which calls the listener only for
        // tv_main_button.
        myHolder.tvMainButton.setOnClickListener(this::onClick);
    }

    /**
     * First resets the button to hidden and the text to the default colour 0xFF414E75, because the
     * holder may carry state from another row. Only status 0 then shows the button and turns the
     * text red (0xFFE35555). A code outside 0–4 gets empty text with the default colour.
     */
    private void getApprovalStatus(MyHolder myHolder, int approvalStatus) {
        String approvalStatusInfo = "";
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvApprovalStatus.setTextColor(0xFF414E75);
        switch (approvalStatus) {
            case 0:
                //待提交
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvApprovalStatus.setTextColor(0xFFE35555);
                approvalStatusInfo = "待提交";
                break;
            case 1:
                //待审核
                approvalStatusInfo = "待审核";
                break;
            case 2:
                //审批通过
                approvalStatusInfo = "审核通过";
                break;
            case 3:
                //审批通过(完成)
                approvalStatusInfo = "审核通过（完成）";
                break;
            case 4:
                //审核拒绝
                approvalStatusInfo = "审核拒绝";
                break;
        }
        myHolder.tvApprovalStatus.setText(approvalStatusInfo);
    }

    /**
     * Keeps at most the last six characters: "AB1234567" (9 characters) becomes "234567", and
     * "A12" stays "A12". Null or empty input gives "暂无数据".
     */
    private String getOrderNumbInfo(String contractNumber) {
        if (TextUtils.isEmpty(contractNumber)) {
            return "暂无数据";
        }
        String orderNumb;
        if (contractNumber.length() >= 6) {
            orderNumb = contractNumber.substring(contractNumber.length() - 6);
        } else {
            orderNumb = contractNumber;
        }
        return orderNumb;
    }

    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Calls the listener only when one is set and the click came from tv_main_button, using
        // the Integer position tagged in onBindHolder; everything else goes to the base class.
        if (null != listener && v.getId() == R.id.tv_main_button) {
            listener.onBtnClickListener(v, ((Integer) v.getTag()).intValue());
        } else {
            super.onClick(v);
        }
    }

    /**
     * 收款明细条目
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.tv_contract_number)
        SafeTextView tvContractNumb;
        @BindView(R.id.tv_is_assist)
        SafeTextView tvIsAssist;
        @BindView(R.id.tv_approval_status)
        SafeTextView tvApprovalStatus;
        @BindView(R.id.tv_customer_name)
        SafeTextView tvCustomerName;
        @BindView(R.id.tv_borrower_name)
        SafeTextView tvBorrowerName;
        @BindView(R.id.tv_link_phone)
        SafeTextView tvLinkPhone;
        @BindView(R.id.tv_entry_amount)
        SafeTextView tvEntryAmount;
        @BindView(R.id.tv_returned_achievements)
        SafeTextView tvReturnedAchievements;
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
