/*
 * Renders one work order per RecyclerView row and forwards taps on its action views to a
 * registered OnOrderBtnClickListener. onBindHolder reads the PedingResponseBean.DataBean at the
 * given position and first resets the optional views. It then sets the status text and buttons
 * from the work status, lets the appointment status override the close-status label, and builds
 * the address, contact, summary and due-day texts. Three permission flags, read once in the
 * constructor, decide whether the accept, dispatch and cost-application buttons may appear.
 * Clickable views carry their adapter position as a tag, which onClick reads to tell the listener
 * which order was tapped; other clicks fall through to the base adapter's onClick.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.utils.CdJumpCheckUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.VirtualCallUtil;
import com.altetro.onecar.view.SafeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PedingNotTitleAdapter extends BaseRecyclerViewAdapter<PedingResponseBean.DataBean> {

    /**
     * Receiver for the six action views routed in onClick. While it is null, every click goes to
     * super.onClick instead.
     */
    private OnOrderBtnClickListener listener;
    private Context mContext;
    /*是否显示分派按钮*/
    private boolean isShowDispatch;
    /*是否显示接单按钮*/
    private boolean isShowAccept;
    /*是否显示费用申请按钮*/
    private boolean isSHowCostApplication;

    /**
     * The three flags are read from shared preferences only here. An adapter that already exists
     * does not see later changes to the dispatch, accept or cost_application keys.
     */
    public PedingNotTitleAdapter(Context context, List<PedingResponseBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
        isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatch");
        isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "accept");
        isSHowCostApplication = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "cost_application");
    }

    /**
     *   将时间转换为时间戳
     */
    private long strToTimeStamp(String strTime) {
        // Expects the "yyyy-MM-dd HH:mm:ss" pattern in the default time zone. On a ParseException
        // the trace is printed and 0 is returned, which onBindHolder then treats as a time in the
        // past. Callers must pass a non-empty string, as onBindHolder checks before calling.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long timestamp = 0;
        try {
            date = sdf.parse(strTime);

            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }


    /**
     * Wraps the row view supplied by the base adapter in a MyHolder, whose constructor binds all
     * of its fields.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int type) {
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder viewHolder = (MyHolder) holder;
        // Tags store the position so that onClick can report which order a tapped view belongs to.
        // They are rewritten on every bind because holders are reused for other positions.
        viewHolder.tvMainButton.setTag(position);
        viewHolder.tvSubmainButton.setTag(position);
        viewHolder.ivMenu.setTag(position);
        viewHolder.llDidian.setTag(position);
        viewHolder.tvThreeButton.setTag(position);
        viewHolder.tvForSubmitResults.setTag(position);
        //每一项数据
        final PedingResponseBean.DataBean orderBean = datas.get(position);

        if (!TextUtils.isEmpty(orderBean.getOrderTypeName())) {
            viewHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            viewHolder.tv_orderTypeName.showText(orderBean.getOrderTypeName());
        } else {
            viewHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        /**
         * 0101、6101类型的工单展示自定义字段
         */
        if (TextUtils.equals("0101", orderBean.getOrderType()) || TextUtils.equals("6101", orderBean.getOrderType())) {
            // Only entries whose type name equals "标记" contribute, and their values are
            // concatenated with no separator: values "A" and "B" give "AB". A null or empty list,
            // or no matching entry, leaves the view hidden.
            List<PedingResponseBean.CustColumnInfoBean> custColumnInfo = orderBean.getCustColumnInfo();

            StringBuilder sb = new StringBuilder();
            if (custColumnInfo != null && !custColumnInfo.isEmpty()) {
                for (PedingResponseBean.CustColumnInfoBean data : custColumnInfo) {
                    if (TextUtils.equals("标记", data.getTypeName())) {
                        sb.append(data.getValue());
                    }
                }

            }
            if (!TextUtils.isEmpty(sb)) {
                viewHolder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                viewHolder.tv_custColumnInfo.showText(sb);
            } else {
                viewHolder.tv_custColumnInfo.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_custColumnInfo.setVisibility(View.GONE);
        }
        // Recycled holders keep the visibility set for their previous order. So every optional
        // view is hidden here, and the status switch below turns back on only what this order
        // needs.
        viewHolder.tvMainButton.setVisibility(View.GONE);
        viewHolder.tvSubmainButton.setVisibility(View.GONE);
        viewHolder.ivMenu.setVisibility(View.GONE);
        viewHolder.tv_closeStatusName.setVisibility(View.GONE);
        viewHolder.tvThreeButton.setVisibility(View.GONE);
        viewHolder.tvCareType.setVisibility(View.GONE);
        viewHolder.tvForSubmitResults.setVisibility(View.GONE);

        viewHolder.llDidian.setOnClickListener(this);
        viewHolder.tvSubmainButton.setOnClickListener(this);
        viewHolder.tvMainButton.setOnClickListener(this);
        viewHolder.ivMenu.setOnClickListener(this);
        viewHolder.tvThreeButton.setOnClickListener(this);
        viewHolder.tvForSubmitResults.setOnClickListener(this);
        // Resets the status colour, because work statuses 8 and 12 switch it to red and a reused
        // row would otherwise keep that colour.
        viewHolder.tv_workStatus.setTextColor(Color.parseColor("#414E75"));
        String workStatus = "";
        //判断按钮显示
        switch (orderBean.getWorkStatus()) {
            // Work statuses not listed here leave workStatus empty and every action button hidden.
            case 0:
                workStatus = "待提交";
                break;
            case 1:
                workStatus = "下单申请中";
                viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 2:
                workStatus = "下单失败";
                viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                // For statuses 3 and 5, the accept and dispatch buttons depend on the permission
                // flags, while the third button is always shown with the exception-feedback label.
                viewHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                viewHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                viewHolder.tvMainButton.showText("接单");
                viewHolder.tvSubmainButton.showText("分派");
                viewHolder.tvThreeButton.setVisibility(View.VISIBLE);
                viewHolder.tvThreeButton.showText("异常反馈");
                workStatus = "调度中";
                viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 5:
                workStatus = "重新调度";
                viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                viewHolder.tvThreeButton.setVisibility(View.VISIBLE);
                viewHolder.tvThreeButton.showText("异常反馈");
                viewHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                viewHolder.tvMainButton.showText("接单");
                viewHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                viewHolder.tvSubmainButton.showText("分派");
                break;
            case 4:
                workStatus = "等待工程师接单";
                viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 6:
                workStatus = "已接单";
                viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                viewHolder.tvMainButton.setVisibility(View.VISIBLE);
                // For status 6, after the setSignInfo text is shown, isShowSign decides the main
                // button's final label. When it is true the arrival label is used and the
                // submit-results view appears; otherwise the submit-results label is used and that
                // view stays hidden.
                viewHolder.tvMainButton.showText(setSignInfo(orderBean));
                if (isShowSign(orderBean)) {
                    viewHolder.tvMainButton.showText("到达");
                    viewHolder.tvForSubmitResults.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvMainButton.showText("提交结果");
                    viewHolder.tvForSubmitResults.setVisibility(View.GONE);
                }
                viewHolder.tvThreeButton.setVisibility(View.VISIBLE);
                viewHolder.tvThreeButton.showText("异常反馈");
                viewHolder.ivMenu.setVisibility(View.VISIBLE);
                break;
            case 7:
                workStatus = "客户审核中";
                viewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                viewHolder.tvSubmainButton.showText("录错修改");
                break;
            case 8:
                workStatus = "客户驳回";
                viewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                viewHolder.tvSubmainButton.showText("录错修改");
                viewHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                break;
            case 9:
                workStatus = "已完成";
                // With the cost-application flag, both buttons show: the main one takes the
                // correction label and the secondary one the cost label. Without it, only the
                // secondary button shows, with the correction label.
                if (isSHowCostApplication) {
                    viewHolder.tvMainButton.setVisibility(View.VISIBLE);
                    viewHolder.tvMainButton.showText("录错修改");
                    viewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                    viewHolder.tvSubmainButton.showText("费用申请");
                } else {
                    viewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                    viewHolder.tvSubmainButton.showText("录错修改");
                }

                break;
            case 10:
                workStatus = "已关闭";
                break;
            case 11:
                workStatus = "质检中";
                viewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                viewHolder.tvSubmainButton.showText("录错修改");
                break;
            case 12:
                workStatus = "质检驳回";
                viewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                viewHolder.tvSubmainButton.showText("录错修改");
                viewHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                break;
        }
        // The bottom action bar is made visible on every bind because the appointment switch below
        // may hide it.
        viewHolder.rlBottom.setVisibility(View.VISIBLE);
        // Runs after the work-status switch, so its choices for tv_closeStatusName win over those
        // made above. Appointment statuses 3, 5 and 10 show a fixed close-request label, and
        // status 9 shows the order's own close-status name. In each of these cases the label
        // appears only when getCloseStatusName is non-empty, and the bottom bar is then hidden.
        // Status 2 changes the text but keeps the visibility the work status gave; every other
        // status hides the label.
        switch (orderBean.getAppointStatus()) {
            case 5:
            case 3:
            case 10:
                if (TextUtils.isEmpty(orderBean.getCloseStatusName())) {
                    viewHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    viewHolder.tv_closeStatusName.showText("请求关闭");
                    viewHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            case 2:
                viewHolder.tv_closeStatusName.showText("等通知");
                break;
            case 9:
                if (TextUtils.isEmpty(orderBean.getCloseStatusName())) {
                    viewHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    viewHolder.tv_closeStatusName.showText(orderBean.getCloseStatusName());
                    viewHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            default:
                viewHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }


        // Only the first tag with code CYC or SYC is shown, because the break stops the loop
        // there.
        List<PedingResponseBean.WorkOrderTagInfoBean> workOrderTagInfo = orderBean.getWorkOrderTagInfo();
        if (workOrderTagInfo != null && !workOrderTagInfo.isEmpty()) {
            for (PedingResponseBean.WorkOrderTagInfoBean data : workOrderTagInfo) {
                if (TextUtils.equals(data.getTypeCode(), "CYC") || TextUtils.equals(data.getTypeCode(), "SYC")) {
                    viewHolder.tvCareType.setVisibility(View.VISIBLE);
                    viewHolder.tvCareType.showText(data.getTypeName());
                    break;
                }
            }
        }
        viewHolder.tv_workStatus.showText(workStatus);
        String sjdz = "";
        // The four address parts are joined with no separator, and null parts become empty. An
        // order with all four null gives "", which hides image_location further down.
        sjdz += Objects.toString(orderBean.getProName(), "");
        sjdz += Objects.toString(orderBean.getCityName(), "");
        sjdz += Objects.toString(orderBean.getAreaName(), "");
        sjdz += Objects.toString(orderBean.getInstallAddress(), "");
        viewHolder.tv_item_peding_proName.showText(sjdz);

        viewHolder.tv_item_peding_installTime.showText(orderBean.getInstallTime());
        viewHolder.tv_item_peding_lx_name.showText(orderBean.getLinkMan());
        viewHolder.tv_item_peding_lx_phone.showText(orderBean.getLinkTel());

        // When both VirtualCallUtil checks pass, the virtual-number view replaces the real phone
        // view. Its click listener is attached in either case.
        if (VirtualCallUtil.isShowVirtualNumb(orderBean.getCustomerId()) && VirtualCallUtil.isZYAZ(orderBean.getOrderType())) {
            viewHolder.tvVirtualPhone.setVisibility(View.VISIBLE);
            viewHolder.tv_item_peding_lx_phone.setVisibility(View.GONE);
        } else {
            viewHolder.tvVirtualPhone.setVisibility(View.GONE);
            viewHolder.tv_item_peding_lx_phone.setVisibility(View.VISIBLE);
        }
        viewHolder.tvVirtualPhone.setOnClickListener(v -> VirtualCallUtil.showCallNumbPop(mContext, orderBean.getId(), orderBean.getCustomerId()));

        viewHolder.tv_item_peding_lx_name2.showText(orderBean.getSecondLinkMan());
        viewHolder.tv_item_peding_lx_phone2.showText(orderBean.getSecondLinkTel());
        // The second contact pair is hidden only when both name and phone are empty. If just one
        // is present, both views show.
        if (TextUtils.isEmpty(orderBean.getSecondLinkMan()) && TextUtils.isEmpty(orderBean.getSecondLinkTel())) {
            viewHolder.tv_item_peding_lx_name2.setVisibility(View.GONE);
            viewHolder.tv_item_peding_lx_phone2.setVisibility(View.GONE);
        } else {
            viewHolder.tv_item_peding_lx_name2.setVisibility(View.VISIBLE);
            viewHolder.tv_item_peding_lx_phone2.setVisibility(View.VISIBLE);
        }
        viewHolder.tvBatch.setVisibility(orderBean.getCreateType() == 1 ? View.VISIBLE : View.GONE);
        StringBuilder remark = new StringBuilder();
        StringBuilder customer = new StringBuilder();
        // Vehicle parts are comma-joined in the order user name, VIN, plate, full car name. With
        // all four present and checkCdFinishNotShow false, "U", "V", "P", "C" give "U,V,P,C"; with
        // the flag true, the user name and its comma are dropped, giving "V,P,C".
        StringBuilder car = new StringBuilder();
        StringBuilder APPOINTMENT = new StringBuilder();
        // When true, this flag leaves the customer store name and the vehicle user name out of the
        // summary built below.
        boolean checkCdFinishNotShow = CdJumpCheckUtils.checkCdFinishNotShow(reference.get(), orderBean.getIsAppShow(), orderBean.getFinishedTime());
        //remark
        remark.append(Objects.toString(orderBean.getRemark(), ""));

        //客户信息
        if (!TextUtils.isEmpty(orderBean.getCustomerName())) {
            customer.append(orderBean.getCustomerName());
        }
        // A comma goes between customer name and store name only when both are present and the
        // store is not suppressed. The result is "Name,Store" or just "Name".
        if (!TextUtils.isEmpty(orderBean.getCustomerName()) && !TextUtils.isEmpty(orderBean.getCustStoreName()) && !checkCdFinishNotShow) {
            customer.append(",");
        }
        if (!TextUtils.isEmpty(orderBean.getCustStoreName()) && !checkCdFinishNotShow) {
            customer.append(orderBean.getCustStoreName());
        }

        //车辆信息
        if (!TextUtils.isEmpty(orderBean.getUserName()) && !checkCdFinishNotShow) {
            car.append(orderBean.getUserName());
        }
        if (!TextUtils.isEmpty(orderBean.getVinNumber()) && !TextUtils.isEmpty(orderBean.getUserName()) && !checkCdFinishNotShow) {
            car.append(",");
        }
        if (!TextUtils.isEmpty(orderBean.getVinNumber())) {
            car.append(orderBean.getVinNumber());
        }
        if (!TextUtils.isEmpty(orderBean.getPlateNumber())) {
            if (!TextUtils.isEmpty(orderBean.getVinNumber()) || !TextUtils.isEmpty(orderBean.getUserName())) {
                car.append(",");

            }
            car.append(orderBean.getPlateNumber());
        }

        if (!TextUtils.isEmpty(orderBean.getCarFullName())) {
            if (!TextUtils.isEmpty(car)) {
                car.append(",");
            }
            car.append(orderBean.getCarFullName());
        }

        //最新预约
        if (!TextUtils.isEmpty(orderBean.getLastAppointInfo())) {
            APPOINTMENT.append(orderBean.getLastAppointInfo());
        }

        // The sections are joined with newlines, and a separator is added only when an earlier
        // section is non-empty. The appointment section is prefixed by its label. Example: an
        // empty remark, customer "X", an empty car section and appointment "Y" give "X", a
        // newline, then the label followed by "Y".
        StringBuilder sb_total = new StringBuilder();
        sb_total.append(remark);
        if (!TextUtils.isEmpty(customer)) {
            if (!TextUtils.isEmpty(remark)) {
                sb_total.append("\n");
            }
            sb_total.append(customer);
        }
        if (!TextUtils.isEmpty(car)) {
            if (!TextUtils.isEmpty(remark) || !TextUtils.isEmpty(customer)) {
                sb_total.append("\n");
            }
            sb_total.append(car);
        }
        if (!TextUtils.isEmpty(APPOINTMENT)) {
            if (!TextUtils.isEmpty(remark) || !TextUtils.isEmpty(customer) || !TextUtils.isEmpty(car)) {
                sb_total.append("\n");
            }
            sb_total.append("最新预约记录：");
            sb_total.append(APPOINTMENT);
        }
        if (TextUtils.isEmpty(sb_total)) {
            sb_total.append("");
        }
        viewHolder.tv_item_peding_remark.showText(sb_total);
        String installTime = orderBean.getInstallTime();
        String DayStr = "";
        if (!TextUtils.isEmpty(installTime)) {
            // Each calendar is the current moment moved to local midnight: of today, of tomorrow
            // and of the day after. The zero-amount add calls leave the date unchanged.
            Calendar today = Calendar.getInstance();
            today.add(Calendar.YEAR, 0);
            today.add(Calendar.MONTH, 0);
            today.add(Calendar.DAY_OF_MONTH, 0);
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.YEAR, 0);
            tomorrow.add(Calendar.MONTH, 0);
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            tomorrow.set(Calendar.HOUR_OF_DAY, 0);
            tomorrow.set(Calendar.MINUTE, 0);
            tomorrow.set(Calendar.SECOND, 0);
            tomorrow.set(Calendar.MILLISECOND, 0);
            Calendar tomorrowAfter = Calendar.getInstance();
            tomorrowAfter.add(Calendar.YEAR, 0);
            tomorrowAfter.add(Calendar.MONTH, 0);
            tomorrowAfter.add(Calendar.DAY_OF_MONTH, 2);
            tomorrowAfter.set(Calendar.HOUR_OF_DAY, 0);
            tomorrowAfter.set(Calendar.MINUTE, 0);
            tomorrowAfter.set(Calendar.SECOND, 0);
            tomorrowAfter.set(Calendar.MILLISECOND, 0);

            long charTime = strToTimeStamp(installTime);
            long nowTime = System.currentTimeMillis();
            long today1 = today.getTimeInMillis();
            long tomorrow1 = tomorrow.getTimeInMillis();
            long tomorrowAfter1 = tomorrowAfter.getTimeInMillis();

            viewHolder.iv_dian.setVisibility(View.VISIBLE);
            // Buckets the install time. Anything earlier than now is overdue and gets a red dot.
            // Otherwise, a time inside today or inside tomorrow gets the matching label and a blue
            // dot, and anything later hides the dot and leaves the label empty. Example: at 14:00,
            // an install at 18:00 today is after now, after today's midnight and before
            // tomorrow's, so it is labelled today. An unparseable time becomes 0 and is shown as
            // overdue.
            if (charTime < nowTime) {
                viewHolder.iv_dian.setColorFilter(0xFFFE7C7C);
                DayStr = "已超时";
            } else if (charTime > today1 && charTime < (tomorrow1 - 1)) {
                viewHolder.iv_dian.setColorFilter(0xFF86A3FF);
                DayStr = "今日";
            } else if (charTime > tomorrow1 && charTime < (tomorrowAfter1 - 1)) {
                viewHolder.iv_dian.setColorFilter(0xFF86A3FF);
                DayStr = "明日";
            } else {
                viewHolder.iv_dian.setVisibility(View.GONE);
            }
            viewHolder.tv_item_peding_installTime_Day.setText(DayStr);
        } else {
            // Without an install time no bucketing happens, and the fallback label is shown
            // instead.
            viewHolder.tv_item_peding_installTime_Day.setText("其他");
        }
        if (!TextUtils.isEmpty(sjdz)) {
            viewHolder.image_location.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image_location.setVisibility(View.GONE);
        }
        // Non-empty construction entries are joined with newlines, and null or empty entries are
        // skipped: ["a", "", "b"] gives "a", newline, "b".
        StringBuilder sb_rode = new StringBuilder();
        if (orderBean.getConstructionInfo() != null && !orderBean.getConstructionInfo().isEmpty()) {
            for (String data : orderBean.getConstructionInfo()) {
                if (TextUtils.isEmpty(data))
                    continue;
                if (TextUtils.isEmpty(sb_rode)) {

                    sb_rode.append(data);
                } else {
                    sb_rode.append("\n");
                    sb_rode.append(data);
                }

            }
        }
        // Calls go through CallPhoneUtils only when the order has a link phone. The lambda
        // captures this bind's orderBean, so a reused row dials the number of the order it
        // currently shows.
        viewHolder.tv_item_peding_lx_phone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(orderBean.getLinkTel())) {
                CallTelPhone(orderBean.getLinkTel());
            }
        });
        viewHolder.tvRoadWork.showText(sb_rode);
        //消费点击事件，不做处理
        viewHolder.rlBottom.setOnClickListener(v -> {
        });
        // The service-type badge is visible only when getYxServiceType equals "1"; null or any
        // other value hides it.
        viewHolder.tvYxServiceType.setVisibility(TextUtils.equals("1", orderBean.getYxServiceType()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Registering replaces any earlier listener. Passing null sends all clicks to super.onClick.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener btnClickListener) {
        this.listener = btnClickListener;
    }

    /**
     * Six view ids (main, secondary and third buttons, menu, address row, submit-results) go to
     * the listener with the position read from their tag. That tag must be the Integer set in
     * onBindHolder, or the cast fails. Other views, and every view while no listener is set, go to
     * the base class's onClick.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button || v.getId() == R.id.iv_menu) {
                listener.onBtnClickListener(v, (int) v.getTag());
                return;
            } else if (v.getId() == R.id.ll_didian || v.getId() == R.id.tv_three_button || v.getId() == R.id.tv_for_submit_results) {
                listener.onBtnClickListener(v, (int) v.getTag());
                return;
            }
        }
        super.onClick(v);
    }

    /**
     * Delegates dialling to CallPhoneUtils.ShowTelPhone, using the adapter's context.
     */
    private void CallTelPhone(String TelPhone) {
        CallPhoneUtils.ShowTelPhone(mContext, TelPhone);
    }

    /**
     * Holds the row's child views. The fields are package-private, so the binding class in this
     * package can assign them and clear them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_custColumnInfo)
        SafeTextView tv_custColumnInfo;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_batch)
        SafeTextView tvBatch;
        @BindView(R.id.tv_car_type)
        SafeTextView tvCareType;
        @BindView(R.id.tv_item_peding_proName)
        SafeTextView tv_item_peding_proName;
        @BindView(R.id.tv_item_peding_installTime)
        SafeTextView tv_item_peding_installTime;
        @BindView(R.id.tv_item_peding_lx_name)
        SafeTextView tv_item_peding_lx_name;
        @BindView(R.id.tv_item_peding_lx_phone)
        SafeTextView tv_item_peding_lx_phone;
        @BindView(R.id.tv_item_peding_lx_name2)
        SafeTextView tv_item_peding_lx_name2;
        @BindView(R.id.tv_item_peding_lx_phone2)
        SafeTextView tv_item_peding_lx_phone2;
        @BindView(R.id.tv_item_peding_remark)
        SafeTextView tv_item_peding_remark;
        @BindView(R.id.image_location)
        ImageView image_location;
        @BindView(R.id.tv_item_peding_installTime_Day)
        SafeTextView tv_item_peding_installTime_Day;
        @BindView(R.id.iv_dian)
        ImageView iv_dian;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.tv_three_button)
        SafeTextView tvThreeButton;
        @BindView(R.id.iv_menu)
        TextView ivMenu;

        @BindView(R.id.tv_road_work)
        SafeTextView tvRoadWork;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.ll_didian)
        LinearLayout llDidian;
        @BindView(R.id.tv_item_virtual_phone)
        SafeTextView tvVirtualPhone;//虚拟联系人
        @BindView(R.id.tv_yxServiceType)
        SafeTextView tvYxServiceType;
        @BindView(R.id.tv_for_submit_results)
        SafeTextView tvForSubmitResults;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView; a row layout missing any of these ids
            // fails here.
            ButterKnife.bind(this, itemView);

        }

    }
}
