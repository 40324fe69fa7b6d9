/*
 * Fills each row of a RecyclerView list of order records, turning one PedingResponseBean.DataBean
 * into status text, action buttons, tags, contacts, address, remarks and a day badge.
 * onCreateHolder wraps each inflated row in MyHolder, whose fields ButterKnife binds. onBindHolder
 * first hides the optional views, because rows are recycled, and then re-shows them according to
 * the record. It also tags the clickable views with the row position so that onClick can hand the
 * view and position to the OnOrderBtnClickListener set through setOnBtnClickListener. Clicks it
 * does not recognise, or any click while no listener is set, go to the base adapter's onClick.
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
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.view.SafeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * The base adapter owns the data list (datas) and row inflation from layoutId, and acts as the
 * click listener that onBindHolder attaches with setOnClickListener(this).
 */
public class MyCreateOrderAdapter extends BaseRecyclerViewAdapter<PedingResponseBean.DataBean> {

    /**
     * Kept for the phone-call helper in CallTelPhone.
     */
    private Context mContext;
    /**
     * Stays null until setOnBtnClickListener is called, and while it is null onClick passes every
     * click to the base class.
     */
    private OnOrderBtnClickListener listener;

    public MyCreateOrderAdapter(Context context, List<PedingResponseBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        // Binding of the row views happens inside the MyHolder constructor through ButterKnife.
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;

        // Each tag holds the adapter position at bind time, and onClick casts it back with (int)
        // v.getTag(). Any view that onClick forwards to the listener needs a tag here, or the cast
        // fails.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.ivMenu.setTag(position);
        myHolder.llDidian.setTag(position);                 // 地址上的控件
        myHolder.tvFourButton.setTag(position);                         // 第四个按钮

        PedingResponseBean.DataBean bean = datas.get(position);

        // Empty or null type names hide the label so that a recycled row does not show a previous
        // record's text.
        if (!TextUtils.isEmpty(bean.getOrderTypeName())) {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(bean.getOrderTypeName());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }
        // Only for order types "0101" and "6101", the values of every custom column whose typeName
        // is "标记" are joined with no separator. For example, two such columns with values "A" and
        // "B" show "AB". When there are no matching columns, the label is hidden.
        if (TextUtils.equals("0101", bean.getOrderType()) || TextUtils.equals("6101", bean.getOrderType())) {
            List<PedingResponseBean.CustColumnInfoBean> custColumnInfoBeans = bean.getCustColumnInfo();
            StringBuilder custColumnInfoValue=new StringBuilder();
            if (custColumnInfoBeans!=null&&!custColumnInfoBeans.isEmpty()){
                for (PedingResponseBean.CustColumnInfoBean columnInfoBean : custColumnInfoBeans) {
                    if (TextUtils.equals("标记",columnInfoBean.getTypeName())){
                        custColumnInfoValue.append(columnInfoBean.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(custColumnInfoValue)){
                myHolder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                myHolder.tv_custColumnInfo.showText(custColumnInfoValue);
            }else {
                myHolder.tv_custColumnInfo.setVisibility(View.GONE);
            }
        } else {
            myHolder.tv_custColumnInfo.setVisibility(View.GONE);
        }
        // Recycled rows keep the visibility set for the previous record, so every optional button
        // and label is hidden here and the bottom bar is shown. The switches below then re-show
        // only what this record needs.
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCareType.setVisibility(View.GONE);
        myHolder.tvFourButton.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.VISIBLE);

        // All four views route to this adapter's onClick, which reads back the position tags set
        // above.
        myHolder.llDidian.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvFourButton.setOnClickListener(this);

        String str = "";
        //设置状态
        myHolder.tv_workStatus.setTextColor(Color.parseColor("#414E75"));
        // The status text starts as an empty string, so a status missing from the cases, such as
        // 13, 14 or 15, shows empty text with the default colour. Statuses 1 to 6 and 16 show the
        // delete button. Statuses 3, 5, 6 and 16 also show the exception-feedback button, and
        // statuses 8 and 12 change the text colour.
        switch (bean.getWorkStatus()) {  //(0-待提交，1-下单申请中，2-下单失败，3-调度中，4-等待工程师接单，5-重新调度，6-已接单，7-客户审核中，8-客户驳回，9-已完成，10-已关闭，11-质检中，12-质检驳回，16-待付款)
            case 0:
                str = "待提交";
                break;
            case 1:
                str = "下单申请中";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 2:
                str = "下单失败";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 3:
                str = "调度中";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.showText("异常反馈");
                break;
            case 4:
                str = "等待工程师接单";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 5:
                str = "重新调度";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.showText("异常反馈");
                break;
            case 6:
                str = "已接单";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);

                myHolder.tvFourButton.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.showText("异常反馈");
                break;
            case 7:
                str = "客户审核中";
                break;
            case 8:
                str = "客户驳回";
                myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                break;
            case 9:
                str = "已完成";
                break;
            case 10:
                str = "已关闭";
                break;
            case 11:
                str = "质检中";
                break;
            case 12:
                str = "质检驳回";
                myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                break;
            // Status 16 is the only case that shows the main button, labelled for payment. It does
            // not re-show tv_closeStatusName, which stays hidden from the reset.
            case 16:
                str = "待付款";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.setText("付款");

                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("删除");

                myHolder.tvFourButton.setVisibility(View.VISIBLE);
                myHolder.tvFourButton.showText("异常反馈");
                break;
        }

        // 预约单状态：1-待改约，2-待通知，3-请求关闭，4-已关闭，5-关闭驳回
        switch (bean.getAppointStatus()) {
            // This switch runs after the status switch and can override it. tv_closeStatusName,
            // which statuses 1 to 6 made visible, stays visible only for appointment status 2 or
            // for 3, 5, 9 and 10 with a non-empty close-status name. Status 1 sets the text and
            // then hides the view.
            case 1:
                myHolder.tv_closeStatusName.showText("改约");
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            // Statuses 3 and 5 share one branch. A non-empty close-status name shows the fixed
            // "请求关闭" text instead of the name and hides the whole bottom button bar.
            case 3:
            case 5:
                if (TextUtils.isEmpty(bean.getCloseStatusName())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");
                    myHolder.rlBottom.setVisibility(View.GONE);
                }

                break;
            // Unlike 3, 5 and 10, status 9 shows the server-supplied close-status name itself, and
            // it also hides the bottom bar.
            case 9:
                if (TextUtils.isEmpty(bean.getCloseStatusName())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText(bean.getCloseStatusName());
                    myHolder.rlBottom.setVisibility(View.GONE);
                }

                break;
            case 10:
                if (TextUtils.isEmpty(bean.getCloseStatusName())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");
                    myHolder.rlBottom.setVisibility(View.GONE);
                }

                break;
            // Any other appointment status, including 4, hides the label even when the work-status
            // switch showed it.
            default:
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;

        }

        // Only the first tag whose type code is "CYC" or "SYC" is shown, because the break stops
        // the loop. If no tag matches, tvCareType stays hidden from the reset.
        if (bean.getWorkOrderTagInfo()!=null&&!bean.getWorkOrderTagInfo().isEmpty()){
            for (PedingResponseBean.WorkOrderTagInfoBean workOrderTagInfo : bean.getWorkOrderTagInfo()) {
                if (TextUtils.equals(workOrderTagInfo.getTypeCode(),"CYC")||TextUtils.equals(workOrderTagInfo.getTypeCode(),"SYC")){
                    myHolder.tvCareType.setVisibility(View.VISIBLE);
                    myHolder.tvCareType.showText(workOrderTagInfo.getTypeName());
                    break;
                }
            }
        }

        // The status text is written only after both switches, so it reflects the work-status
        // case, or stays empty if no case matched.
        myHolder.tv_workStatus.showText(str);

        // Null parts become empty strings, so the address never contains "null". For example, with
        // a null city the province, area and address are joined directly. The same string later
        // decides whether the location icon shows.
        String mProName = Objects.toString(bean.getProName(), "") + Objects.toString(bean.getCityName(), "") + Objects.toString(bean.getAreaName(), "") + Objects.toString(bean.getInstallAddress(), "");
        myHolder.tv_item_peding_proName.showText(mProName);
        myHolder.tv_item_peding_installTime.showText(bean.getInstallTime());
        myHolder.tv_item_peding_lx_name.showText(bean.getLinkMan());
        myHolder.tv_item_peding_lx_phone.showText(bean.getLinkTel());

        myHolder.tv_item_peding_lx_name2.showText(bean.getSecondLinkMan());
        myHolder.tv_item_peding_lx_phone2.showText(bean.getSecondLinkTel());

        // The second contact's name and phone are shown or hidden together, visible when either of
        // the two has text.
        if (!TextUtils.isEmpty(bean.getSecondLinkMan()) || !TextUtils.isEmpty(bean.getSecondLinkTel())) {
            myHolder.tv_item_peding_lx_name2.setVisibility(View.VISIBLE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_item_peding_lx_name2.setVisibility(View.GONE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.GONE);
        }

        // （0：单笔建单，1：批量建单）
        myHolder.tvBatch.setVisibility(bean.getCreateType() == 1 ? View.VISIBLE : View.GONE);

        //补充备注部分
        StringBuilder keyCarInfoBuilder = new StringBuilder();
        StringBuilder contactBuilder = new StringBuilder();
        StringBuilder remarkBuilder = new StringBuilder();
        StringBuilder lastAppointmentRecord = new StringBuilder();

        // The free remark goes first in the combined remark text, with null treated as empty.
        remarkBuilder.append(Objects.toString(bean.getRemark(), ""));

        //补充联系人部分  格式：联系人,服务店名称;如果联系人和服务店名称都不存在，则不显示
        if (!TextUtils.isEmpty(bean.getCustomerName()) && !TextUtils.isEmpty(bean.getCustStoreName())) {
            // The contact part is "customer,store" when both exist, just the one that exists
            // otherwise, and empty when neither exists.
            contactBuilder.append(bean.getCustomerName());
            contactBuilder.append(",");
            contactBuilder.append(bean.getCustStoreName());
        } else if (!TextUtils.isEmpty(bean.getCustomerName())) {
            contactBuilder.append(bean.getCustomerName());
        } else if (!TextUtils.isEmpty(bean.getCustStoreName())) {
            contactBuilder.append(bean.getCustStoreName());
        }

        //补充关键信息部分  格式：用户姓名，车架号，车牌号，车辆型号描述
        if (!TextUtils.isEmpty(bean.getUserName())) {//用户姓名
            // The key-info part joins the user name, VIN, plate and car model with commas,
            // skipping empty fields. For example, name "N", empty VIN, plate "P" and model "M"
            // give "N,P,M". The plate's comma check looks at VIN and name, and the model's looks
            // at the builder itself.
            keyCarInfoBuilder.append(bean.getUserName());
        }
        if (!TextUtils.isEmpty(bean.getVinNumber())) {//车架号
            if (!TextUtils.isEmpty(bean.getUserName())) {
                keyCarInfoBuilder.append(",");
            }
            keyCarInfoBuilder.append(bean.getVinNumber());
        }

        if (!TextUtils.isEmpty(bean.getPlateNumber())) {//车牌号
            if (!TextUtils.isEmpty(bean.getVinNumber()) || !TextUtils.isEmpty(bean.getUserName())) {
                keyCarInfoBuilder.append(",");
            }
            keyCarInfoBuilder.append(bean.getPlateNumber());
        }
        if (!TextUtils.isEmpty(bean.getCarFullName())) {//车辆型号描述
            if (!TextUtils.isEmpty(keyCarInfoBuilder)) {
                keyCarInfoBuilder.append(",");
            }
            keyCarInfoBuilder.append(bean.getCarFullName());
        }

        // The non-empty parts are joined with one newline between neighbours. For example, an
        // empty remark, a contact "C" and key info "K" give "C\nK", with no leading newline.
        StringBuilder text = new StringBuilder();
        // 展示备注
        text.append(remarkBuilder);

        if (!TextUtils.isEmpty(contactBuilder)) {

            // 备注不为空，且联系人也不为空时，中间添加换行符号
            if (!TextUtils.isEmpty(remarkBuilder)) {
                text.append("\n");
            }
            text.append(contactBuilder);
        }

        if ((!TextUtils.isEmpty(keyCarInfoBuilder))) {

            // 备注或联系人不为空时，中间添加换行符号
            if (!TextUtils.isEmpty(remarkBuilder) || !TextUtils.isEmpty(contactBuilder)) {
                text.append("\n");
            }
            //展示车牌车架号
            text.append(keyCarInfoBuilder);
        }

        if ((!TextUtils.isEmpty(lastAppointmentRecord))) {

            // 备注、联系人、关键信息中任何一个不为空时，中间添加换行符号
            if (!TextUtils.isEmpty(remarkBuilder) || !TextUtils.isEmpty(contactBuilder) || !TextUtils.isEmpty(keyCarInfoBuilder)) {
                text.append("\n");
            }
            //拼接最新预约单记录
            text.append("最新预约记录：");
            text.append(lastAppointmentRecord);
        }

        if (TextUtils.isEmpty(text)) {
            text.append("");
        }
        myHolder.tv_item_peding_remark.showText(text);

        // Day badge: with no install time the badge reads "其他" and the dot keeps its previous
        // visibility. Otherwise the install time is compared with the current instant and with the
        // midnights that start today, tomorrow and the day after.
        String installTime = bean.getInstallTime();
        if (!TextUtils.isEmpty(installTime)) {
            Calendar currentTime = Calendar.getInstance();
            currentTime.add(Calendar.YEAR, 0);
            currentTime.add(Calendar.MONTH, 0);
            currentTime.add(Calendar.DATE, 0);
            currentTime.set(Calendar.HOUR_OF_DAY, 0); //设置时间为 00:00
            currentTime.set(Calendar.MINUTE, 0);
            currentTime.set(Calendar.SECOND, 0);
            currentTime.set(Calendar.MILLISECOND, 0);

            Calendar predayTime = Calendar.getInstance();
            predayTime.add(Calendar.YEAR, 0);
            predayTime.add(Calendar.MONTH, 0);
            predayTime.add(Calendar.DATE, 1);
            predayTime.set(Calendar.HOUR_OF_DAY, 0); //设置时间为 00:00
            predayTime.set(Calendar.MINUTE, 0);
            predayTime.set(Calendar.SECOND, 0);
            predayTime.set(Calendar.MILLISECOND, 0);

            Calendar preTime = Calendar.getInstance();
            preTime.add(Calendar.YEAR, 0);
            preTime.add(Calendar.MONTH, 0);
            preTime.add(Calendar.DATE, 2);
            preTime.set(Calendar.HOUR_OF_DAY, 0); //设置时间为 00:00
            preTime.set(Calendar.MINUTE, 0);
            preTime.set(Calendar.SECOND, 0);
            preTime.set(Calendar.MILLISECOND, 0);

            // If the install time does not match "yyyy-MM-dd HH:mm:ss", strToTimeStamp returns 0,
            // which is earlier than now, so the row is shown as overdue.
            long installDate = strToTimeStamp(installTime);
            long nowDate = System.currentTimeMillis();
            long t = currentTime.getTimeInMillis();
            long tomorrowTime = predayTime.getTimeInMillis();
            long dayAfterTomorrow = preTime.getTimeInMillis();

            myHolder.iv_dian.setVisibility(View.VISIBLE);
            // The overdue check uses the current instant, not midnight, so a time earlier today is
            // already overdue. For example, at 10:00 an install at 09:00 today shows "已超时", while
            // one at 15:30 today passes this check and falls into the "今日" branch.
            if (installDate < nowDate) {  //安装时间 < 当前时间，超时,红色
                myHolder.tv_item_peding_installTime_Day.setText("已超时");
                myHolder.iv_dian.setColorFilter(0xFFFE7C7C);

            } else if (installDate > t && installDate < tomorrowTime - 1) { //安装时间在今日0点之后、次日0点之前，是今日单，蓝色

                myHolder.tv_item_peding_installTime_Day.setText("今日");
                myHolder.iv_dian.setColorFilter(0xFF86A3FF);

            } else if (installDate > tomorrowTime && installDate < dayAfterTomorrow - 1) {   //安装时间在次日0点之后、后天0点之前，是次日单，蓝色
                myHolder.tv_item_peding_installTime_Day.setText("明日");
                myHolder.iv_dian.setColorFilter(0xFF86A3FF);

            } else {
                // Times from the day after tomorrow onward, and instants exactly on the boundaries
                // excluded by the strict comparisons, get no badge text and no dot.
                myHolder.iv_dian.setVisibility(View.GONE);
                myHolder.tv_item_peding_installTime_Day.setText("");
            }
        } else {
            myHolder.tv_item_peding_installTime_Day.setText("其他");
        }


        // The location icon shows whenever any address part is non-empty.
        if (!TextUtils.isEmpty(mProName)) {
            myHolder.image_location.setVisibility(View.VISIBLE);
        } else {
            myHolder.image_location.setVisibility(View.GONE);
        }

        //施工信息，逐行显示
        StringBuilder mergeRemark = new StringBuilder();
        // Non-empty construction lines are joined with newlines, and null or empty entries are
        // skipped. For example, "a", "", "b" give "a\nb".
        if (bean.getConstructionInfo() != null && !bean.getConstructionInfo().isEmpty()) {
            for (String s : bean.getConstructionInfo()) {
                if (!TextUtils.isEmpty(s)) {
                    if (TextUtils.isEmpty(mergeRemark)) {
                        mergeRemark.append(s);
                    } else {
                        mergeRemark.append("\n");
                        mergeRemark.append(s);
                    }
                }
            }
        }

        // The lambda captures this row's bean, so tapping the phone number dials the record bound
        // at that time. Nothing happens when the number is empty.
        myHolder.tv_item_peding_lx_phone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.getLinkTel())) {
                CallTelPhone(bean.getLinkTel());
            }
        });

        myHolder.tvRoadWork.showText(mergeRemark);

        // 底部区域拦截点击，不触发条目点击
        myHolder.rlBottom.setOnClickListener(v -> {
        });

        // The service-type label shows only when the value is exactly the string "1", and null
        // hides it.
        myHolder.tvYxServiceType.setVisibility(TextUtils.equals("1",bean.getYxServiceType())?View.VISIBLE:View.GONE);

    }

    /**
     * Replacing or clearing the listener takes effect on the next click without rebinding, because
     * onClick reads the field each time.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" string read in the default time zone,
     * or 0 after printing the stack trace when parsing fails. A new SimpleDateFormat is built on
     * every call.
     */
    private long strToTimeStamp(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long stamp = 0;
        try {
            stamp = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stamp;
    }

    @Override
    public void onClick(View v) {
        // The main, secondary and menu buttons, the address area and the fourth button are all
        // forwarded with the position stored in their tags. The two forwarding branches do the
        // same thing. Any other view id, or any click while no listener is set, falls through to
        // the base adapter's onClick.
        if (listener != null) {

            if (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button
                    || v.getId() == R.id.iv_menu) {
                listener.onBtnClickListener(v, (int) v.getTag());
            } else if (v.getId() == R.id.ll_didian || v.getId() == R.id.tv_four_button) {
                listener.onBtnClickListener(v, (int) v.getTag());
            } else {
                super.onClick(v);
            }

        } else {
            super.onClick(v);
        }

    }

    /**
     * Each field is bound by id when the holder is created and reused for every record the row
     * shows.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_custColumnInfo)
        SafeTextView tv_custColumnInfo;
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.iv_dian)
        ImageView iv_dian;
        @BindView(R.id.iv_menu)
        TextView ivMenu;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.tv_four_button)
        SafeTextView tvFourButton;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.image_location)
        ImageView image_location;
        @BindView(R.id.tv_item_peding_installTime_Day)
        SafeTextView tv_item_peding_installTime_Day;
        @BindView(R.id.tv_item_peding_remark)
        SafeTextView tv_item_peding_remark;
        @BindView(R.id.tv_item_peding_lx_phone2)
        SafeTextView tv_item_peding_lx_phone2;
        @BindView(R.id.tv_item_peding_lx_name2)
        SafeTextView tv_item_peding_lx_name2;
        @BindView(R.id.tv_item_peding_lx_phone)
        SafeTextView tv_item_peding_lx_phone;
        @BindView(R.id.tv_item_peding_lx_name)
        SafeTextView tv_item_peding_lx_name;
        @BindView(R.id.tv_item_peding_installTime)
        SafeTextView tv_item_peding_installTime;
        @BindView(R.id.tv_item_peding_proName)
        SafeTextView tv_item_peding_proName;
        @BindView(R.id.tv_car_type)
        SafeTextView tvCareType;
        @BindView(R.id.tv_batch)
        SafeTextView tvBatch;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        @BindView(R.id.tv_road_work)
        SafeTextView tvRoadWork;

        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;

        @BindView(R.id.ll_didian)
        LinearLayout llDidian;

        @BindView(R.id.tv_yxServiceType)
        SafeTextView tvYxServiceType;

        public MyHolder(View view) {
            // The super call has to come before binding, because ButterKnife looks the fields up
            // inside the view passed in.
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void CallTelPhone(String tel) {
        // Hands the context and number to CallPhoneUtils.ShowTelPhone.
        CallPhoneUtils.ShowTelPhone(mContext, tel);
    }
}
