/*
 * Shows historical financial orders in a RecyclerView, filling rows through the
 * onCreateHolder/onBindHolder hooks of BaseRecyclerViewAdapter. The constructor builds one
 * watermark label from saved preferences and the current date. Each bind draws that label on the
 * row only when the saved service provider code is "1002", then fills the text fields from the
 * row's bean. It also makes the phone fields open the call helper and the address fields start
 * navigation. onClick sends main-button clicks, with the row index from the view tag, to a
 * listener set through setOnBtnClickListener, and passes every other click to the base class.
 */
package com.altetro.onecar.adapter.dynamic.financial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.financial.FinancialHistoryOrderBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.utils.DateUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.WaterMarkBg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 金融
 * 历史订单
 */
public class FinancialHistoryOrderAdapter extends BaseRecyclerViewAdapter<FinancialHistoryOrderBean> {


    /**
     * Stays null until setOnBtnClickListener is called; while it is null, onClick hands every
     * click to the base class.
     */
    private OnOrderBtnClickListener listener;
    private Context mContext;
    /**
     * Holds the single watermark label. It is built once in the constructor, so the date in it is
     * the day the adapter was created, not the day a row is bound.
     */
    private List<String> labels = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    public FinancialHistoryOrderAdapter(Context context, List<FinancialHistoryOrderBean> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
        initData();
    }

    /**
     * Builds the label as displayName, then the last three characters of myUsername, then "-" and
     * today's yyyyMMdd date. For example, displayName "Ops" and myUsername "user4567" give
     * "Ops567-" followed by the date.
     */
    private void initData() {
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String myUsername = SharePreferenceUtils.getString(mContext, "myUsername");
        String trime = "";
        if (Judge.hasValue(myUsername)) {
            // Math.max keeps the start index at zero for names shorter than three characters, so
            // "ab" is kept whole instead of throwing.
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

        // The code is read again on every bind, so a changed preference takes effect the next time
        // a row is bound. "" is passed as the fallback value.
        String currentServiceProviderCode = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "");
        if (currentServiceProviderCode.equals("1002")) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            // A new WaterMarkBg drawable is built for every bound row, all from the same shared
            // labels list.
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            // The else branch is needed because holders are recycled; without it, a row reused
            // from a "1002" binding would keep showing the watermark.
            myHolder.vWaterMark.setVisibility(View.GONE);
        }

        FinancialHistoryOrderBean bean = datas.get(position);

        // The view is hidden when the value is null or empty, but setText still runs, so the view
        // stays current if it is shown again.
        myHolder.tvCustomerBriefName.setVisibility(TextUtils.isEmpty(bean.getCustomerBriefName()) ? View.GONE : View.VISIBLE);
        myHolder.tvCustomerBriefName.setText(bean.getCustomerBriefName());

        myHolder.tvSubjectName.setVisibility(TextUtils.isEmpty(bean.getSubjectName()) ? View.GONE : View.VISIBLE);
        myHolder.tvSubjectName.setText(bean.getSubjectName());
        setStateNewColor(bean.getSubjectName(), myHolder.tvSubjectName);
        myHolder.tvBorrowerName.setText(bean.getBorrowerName());
        myHolder.tvRetreatTime.setText(DateUtil.getDateDayInfo(bean.getRetreatTime()));
        myHolder.tvLinkName.setText(bean.getLinkName());
        myHolder.tvLinkTel.setText(bean.getLinkTel());

        // The lambda captures this position's bean. Setting a new listener on each bind replaces
        // the one from the holder's previous row, so a recycled row dials its current number.
        myHolder.tvLinkTel.setOnClickListener(view -> {
            CallPhoneUtils.ShowTelPhone(reference.get(), bean.getLinkTel());
        });

        myHolder.tvServiceName.setText(bean.getServiceName());
        myHolder.tvServiceTel.setText(bean.getServiceTel());
        myHolder.tvServiceTel.setOnClickListener(view -> {
            CallPhoneUtils.ShowTelPhone(reference.get(), bean.getServiceTel());
        });

        // %s prints null values as the text "null". For example, type "A", name "B" and address
        // type "C" give "A-B-C".
        myHolder.tvIntervieweeInfo.setText(String.format("%s-%s-%s", bean.getIntervieweetypename(), bean.getIntervieweeName(), bean.getAddresstypename()));
        myHolder.tvIntervieweeAddress.setText(String.format("%s%s%s%s", bean.getProName(), bean.getCityName(), bean.getAreaName(), bean.getAddress()));

        // Both the address view and the info view navigate to the same string: province, city,
        // area and street address joined with no separator. The cast requires the adapter's
        // referenced context to be an Activity.
        myHolder.tvIntervieweeAddress.setOnClickListener(view -> {
            NavigationUtils.getInstance().startNavigation((Activity) reference.get(),
                    String.format("%s%s%s%s", bean.getProName(), bean.getCityName(), bean.getAreaName(), bean.getAddress()));
        });
        myHolder.tvIntervieweeInfo.setOnClickListener(view -> {
            NavigationUtils.getInstance().startNavigation((Activity) reference.get(),
                    String.format("%s%s%s%s", bean.getProName(), bean.getCityName(), bean.getAreaName(), bean.getAddress()));
        });
    }

    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Goes to the listener only when one is set and the clicked view is tv_main_button. That view
     * must carry an Integer row-position tag, or the unboxing fails.
     */
    @Override
    public void onClick(View v) {
        if (null != listener && v.getId() == R.id.tv_main_button) {
            listener.onBtnClickListener(v, ((Integer) v.getTag()).intValue());
        } else {
            super.onClick(v);
        }
    }

    /**
     * 历史订单条目
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        /**
         * The fields are package-private so the matching _ViewBinding class can assign them
         * directly.
         */
        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.tv_customer_brief_name)
        SafeTextView tvCustomerBriefName;
        @BindView(R.id.tv_subject_name)
        SafeTextView tvSubjectName;
        @BindView(R.id.tv_borrower_name)
        SafeTextView tvBorrowerName;
        @BindView(R.id.tv_retreat_time)
        SafeTextView tvRetreatTime;
        @BindView(R.id.tv_link_name)
        SafeTextView tvLinkName;
        @BindView(R.id.tv_link_tel)
        SafeTextView tvLinkTel;
        @BindView(R.id.tv_service_name)
        SafeTextView tvServiceName;
        @BindView(R.id.tv_service_tel)
        SafeTextView tvServiceTel;
        @BindView(R.id.tv_interviewee_info)
        SafeTextView tvIntervieweeInfo;
        @BindView(R.id.tv_interviewee_address)
        SafeTextView tvIntervieweeAddress;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; a missing id or wrong widget type throws
            // here when the holder is created.
            ButterKnife.bind(this, itemView);
        }

    }


}
