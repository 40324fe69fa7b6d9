/*
 * Shows a list of to-do orders in a RecyclerView, one card per CwTodoListBean.DataBean.
 * onBindHolder first resets the recycled card's optional views, then fills it from the item:
 * status labels through setOrderStatus, then appointment, settlement, collection and loan tags,
 * address, required time, contacts and a multi-line remark. Clicks on the main button, sub button,
 * menu and location views reach the adapter's onClick. That method reads the position stored in
 * the view's tag and passes it to the OnOrderBtnClickListener given to setOnBtnClickListener;
 * other clicks go to the base class. Tapping a phone number hands it to CallPhoneUtils with the
 * adapter's context.
 */
package com.altetro.onecar.adapter.traffic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.view.CwMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Items come from the base class's datas list, and each bind indexes it directly by adapter
 * position.
 */
public class AreaTodoAdapter extends BaseRecyclerViewAdapter<CwTodoListBean.DataBean> {
    /**
     * Stays null until setOnBtnClickListener is called; every use checks for null first, so clicks
     * are ignored until then.
     */
    private OnOrderBtnClickListener listener;
    /**
     * Kept for CallTelPhone; it is the same context passed to the base constructor.
     */
    private Context mContext;

    /**
     * orderBtn is passed through to the base class unchanged; this class does not read it.
     */
    public AreaTodoAdapter(Context context, List<CwTodoListBean.DataBean> data, int orderBtn) {
        super(context, data, orderBtn);
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int type) {
        // The holder's constructor binds all view fields, so the holder is ready for onBindHolder
        // as soon as it is returned.
        return new AreaTodoAdapter.MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder vh, final int position) {
        // Every holder comes from onCreateHolder, so this cast always sees a MyHolder.
        AreaTodoAdapter.MyHolder holder = (AreaTodoAdapter.MyHolder) vh;
        // The position tags are read back by onClick as Integer. All four clickable views must be
        // tagged on every bind, or a recycled view would report its old row.
        holder.tvMainButton.setTag(position);
        holder.tvSubmainButton.setTag(position);
        holder.ivMenu.setTag(position);
        holder.llDidian.setTag(position);
        final CwTodoListBean.DataBean dataBean = datas.get(position);
        // A null or empty order type name hides the label instead of showing a blank chip.
        if (!TextUtils.isEmpty(dataBean.getOrderTypeName())) {
            holder.tv_orderTypeName.setVisibility(View.VISIBLE);
            holder.tv_orderTypeName.showText(dataBean.getOrderTypeName());
        } else {
            holder.tv_orderTypeName.setVisibility(View.GONE);
        }
        // Recycled holders keep the visibility from their previous item. These views are reset to
        // hidden here, and only the branches below make them visible again.
        holder.tvReceipt.setVisibility(View.GONE);
        holder.tvSigned.setVisibility(View.GONE);
        holder.tvMainButton.setVisibility(View.GONE);
        holder.tvSubmainButton.setVisibility(View.GONE);
        holder.ivMenu.setVisibility(View.GONE);
        holder.tv_closeStatusName.setVisibility(View.GONE);
        holder.tvCheckStatus.setVisibility(View.GONE);
        holder.rlBottom.setVisibility(View.VISIBLE);
        //设置按钮监听
        holder.tvMainButton.setOnClickListener(this);
        // The adapter itself is the click listener, so these views end up in onClick, which routes
        // them by id.
        holder.tvSubmainButton.setOnClickListener(this);
        holder.ivMenu.setOnClickListener(this);

        holder.llDidian.setOnClickListener(this);
        //初始化
        holder.cwMenuBtnView.setTagAndStata(position, dataBean, 1);
        holder.cwMenuBtnView.setVisibility(View.VISIBLE);
        holder.cwMenuBtnView.setOnMenuClickListener(((v, position1, object) -> {
            if (listener != null) listener.onBtnClickListener(v, (Integer) object);
        }));
        //是否需要中转服务
        holder.tvRelayMortgage.setVisibility(TextUtils.equals("1", dataBean.getPostMortgage()) ? View.VISIBLE : View.GONE);
        holder.tvVhsReShelf.setVisibility(TextUtils.isEmpty(dataBean.getVhsReShelf()) ? View.GONE : View.VISIBLE);
        //设置状态
        setOrderStatus(dataBean, holder);
        int appointStatus = dataBean.getAppointStatus();
        switch (appointStatus) {
            case 1:
                holder.tv_closeStatusName.showText("改约");
                break;
            case 2:
                holder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
                holder.tv_closeStatusName.setVisibility(View.VISIBLE);
                holder.tv_closeStatusName.showText("请求关闭");
                // Only appointStatus 3 hides the bottom bar here; it is hidden again for all items
                // further down.
                holder.rlBottom.setVisibility(View.GONE);
                break;
            default:
                holder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }
        if (TextUtils.isEmpty(dataBean.getSettleStatusTypeName())) {
            holder.tvSettleStatusTypeName.setVisibility(View.GONE);
        } else {
            holder.tvSettleStatusTypeName.setVisibility(View.VISIBLE);
            holder.tvSettleStatusTypeName.setText(dataBean.getSettleStatusTypeName());
            // setCWStateColor is not defined in this adapter; it receives the label text and the
            // view to style.
            setCWStateColor(dataBean.getSettleStatusTypeName(), holder.tvSettleStatusTypeName);
        }
        // getCollectionStatus is a nullable Integer, and null hides the tag. A value outside 0 to
        // 4, for example 5, leaves statusText empty, so the tag is visible but blank.
        if (dataBean.getCollectionStatus() == null) {
            holder.tvCollectionStatus.setVisibility(View.GONE);
        } else {
            holder.tvCollectionStatus.setVisibility(View.VISIBLE);
            String statusText = "";
            switch (dataBean.getCollectionStatus()) {
                case 0:
                    statusText = "无需支付";
                    break;
                case 1:
                    statusText = "未收款";
                    break;
                case 2:
                    statusText = "已收款";
                    break;
                case 3:
                    statusText = "已退款";
                    break;
                case 4:
                    statusText = "退款失败";
                    break;
                default:
                    break;
            }
            holder.tvCollectionStatus.showText(statusText);
        }

        //组合业务
        holder.tvCombinationSubjects.setVisibility(TextUtils.isEmpty(dataBean.getRelationCode()) ? View.GONE : View.VISIBLE);
        // City, area and address are appended only when non-null. For example, a province "P" with
        // city "C", a null area and address "A" gives "PCA".
        String proName = dataBean.getProName();
        if (dataBean.getCityName() != null) {
            proName = proName + dataBean.getCityName();
        }
        if (dataBean.getAreaName() != null) {
            proName = proName + dataBean.getAreaName();
        }
        if (dataBean.getAddress() != null) {
            proName = proName + dataBean.getAddress();
        }
        holder.tv_item_peding_proName.showText(proName);

        String installTime = dataBean.getRequiredTime();
        // Cuts the last three characters. For a value in the "yyyy-MM-dd HH:mm:ss" form, that
        // removes ":ss", leaving "yyyy-MM-dd HH:mm". Null or values of three characters or fewer
        // show "暂无时间" instead.
        if (installTime != null && installTime.length() > 3) {
            installTime = installTime.substring(0, installTime.length() - 3);
        } else {
            installTime = "暂无时间";
        }
        holder.tv_item_peding_installTime.showText(installTime);
        holder.tv_item_peding_lx_name.showText(dataBean.getLinkMan());
        holder.tv_item_peding_lx_phone.showText(dataBean.getLinkTel());
        holder.tv_item_peding_lx_name2.showText(dataBean.getSecondLinkMan());
        holder.tv_item_peding_lx_phone2.showText(dataBean.getSecondLinkTel());
        // The second contact row is hidden only when both its name and phone are empty; one of
        // them alone is enough to show both views.
        if (TextUtils.isEmpty(dataBean.getSecondLinkMan()) && TextUtils.isEmpty(dataBean.getSecondLinkTel())) {
            holder.tv_item_peding_lx_name2.setVisibility(View.GONE);
            holder.tv_item_peding_lx_phone2.setVisibility(View.GONE);
        } else {
            holder.tv_item_peding_lx_name2.setVisibility(View.VISIBLE);
            holder.tv_item_peding_lx_phone2.setVisibility(View.VISIBLE);
        }
        // The day label and its dot are hidden by default and shown only for workStatus 6, which
        // setOrderStatus labels "已接单".
        holder.iv_dian.setVisibility(View.GONE);
        holder.tv_item_peding_installTime_Day.setVisibility(View.GONE);
        if (dataBean.getWorkStatus() == 6) {
            holder.tv_item_peding_installTime_Day.setVisibility(View.VISIBLE);
            holder.iv_dian.setVisibility(View.VISIBLE);
            String installTime1 = dataBean.getRequiredTime();
            if (!TextUtils.isEmpty(installTime1)) {
                // c, c1 and c2 become local midnight today, tomorrow and the day after. The add
                // calls with +0 leave the date unchanged, and the set calls zero the time of day.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.YEAR, +0);
                c.add(Calendar.MONTH, +0);
                c.add(Calendar.DATE, +0);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);

                Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.YEAR, +0);
                c1.add(Calendar.MONTH, +0);
                c1.add(Calendar.DATE, +1);
                c1.set(Calendar.HOUR_OF_DAY, 0);
                c1.set(Calendar.MINUTE, 0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND, 0);

                Calendar c2 = Calendar.getInstance();
                c2.add(Calendar.YEAR, +0);
                c2.add(Calendar.MONTH, +0);
                c2.add(Calendar.DATE, +2);
                c2.set(Calendar.HOUR_OF_DAY, 0);
                c2.set(Calendar.MINUTE, 0);
                c2.set(Calendar.SECOND, 0);
                c2.set(Calendar.MILLISECOND, 0);

                // strToTimeStamp returns 0 when the text does not match "yyyy-MM-dd HH:mm:ss".
                // That 0 is below the current time, so an unparseable value is shown as "已超时".
                long currentTime = strToTimeStamp(installTime1);
                long systemTime = System.currentTimeMillis();
                long todayTime = c.getTimeInMillis();
                long tomorrowTime = c1.getTimeInMillis();
                long nexMonthTime = c2.getTimeInMillis();
                holder.iv_dian.setVisibility(View.VISIBLE);
                String o = "";
                // Checked in this order. Anything before now is "已超时". Otherwise, a time strictly
                // inside today's midnight-to-midnight window is "今日", and one inside tomorrow's
                // window is "明日". For example, at 10:00, a required time of 15:00 today is "今日",
                // and 09:00 tomorrow is "明日". Anything later hides the dot and leaves the label
                // empty.
                if (currentTime < systemTime) {
                    holder.iv_dian.setColorFilter(0xFFFE7C7C);
                    o = "已超时";
                } else if (currentTime > todayTime && currentTime < tomorrowTime - 1) {
                    holder.iv_dian.setColorFilter(0xFF86A3FF);
                    o = "今日";
                } else if (currentTime > tomorrowTime && currentTime < nexMonthTime - 1) {
                    holder.iv_dian.setColorFilter(0xFF86A3FF);
                    o = "明日";
                } else {
                    holder.iv_dian.setVisibility(View.GONE);
                }
                holder.tv_item_peding_installTime_Day.setText(o);
            } else {
                // An empty required time still shows the dot, which was made visible above, with
                // the label "其他".
                holder.tv_item_peding_installTime_Day.setText("其他");
            }
        }
        if (TextUtils.isEmpty(dataBean.getLoanType())) {
            holder.tvLoanType.setVisibility(View.GONE);
        } else {
            holder.tvLoanType.setVisibility(View.VISIBLE);
            holder.tvLoanType.setText(dataBean.getLoanType());
            // Only the exact text "先抵后放" gets #E35555 text on the gd_peding_guanbi background; any
            // other loan type gets #3E74FA on gd_peding.
            if (TextUtils.equals("先抵后放", dataBean.getLoanType())) {
                holder.tvLoanType.setTextColor(Color.parseColor("#E35555"));
                holder.tvLoanType.setBackgroundResource(R.drawable.gd_peding_guanbi);
            } else {
                holder.tvLoanType.setTextColor(Color.parseColor("#3E74FA"));
                holder.tvLoanType.setBackgroundResource(R.drawable.gd_peding);
            }
        }
        //是否为金融抵押订单 即时放款
        holder.tvInstantBooking.setVisibility(TextUtils.equals(dataBean.getCarMortLoanFlag(), "true") ? View.VISIBLE : View.GONE);
        //是否为批量车
        holder.tvBatchCar.setVisibility(TextUtils.equals(dataBean.getIsBatchOrder(), "true") ? View.VISIBLE : View.GONE);
        // Tests the concatenated address from above, so the location icon appears if any part was
        // present.
        if (!TextUtils.isEmpty(proName)) {
            holder.image_location.setVisibility(View.VISIBLE);
        } else {
            holder.image_location.setVisibility(View.GONE);
        }
        // The lambda captures this bind's dataBean, and the listener is replaced on every bind, so
        // a recycled row dials its current item's number. An empty number makes the tap do
        // nothing.
        holder.tv_item_peding_lx_phone.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(dataBean.getLinkTel())) {
                CallTelPhone(dataBean.getLinkTel());
            }
        });
        holder.tv_item_peding_lx_phone2.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(dataBean.getSecondLinkTel())) {
                CallTelPhone(dataBean.getSecondLinkTel());
            }
        });
        holder.tvService.showText(dataBean.getSubjectName());
        StringBuilder sb = new StringBuilder();
        // Each null field is printed as an empty value after its label, so the first four lines
        // always appear.
        sb.append("客户名称：").append(dataBean.getCustomerName() == null ? "" : dataBean.getCustomerName()).append("\n");
        sb.append("子公司：").append(dataBean.getSubCompanyName() == null ? "" : dataBean.getSubCompanyName()).append("\n");
        sb.append("车架号：").append(dataBean.getVinNumber() == null ? "" : dataBean.getVinNumber()).append("\n");
        sb.append("机动车所有人：").append(dataBean.getUserName() == null ? "" : dataBean.getUserName());
        // The fund-side line is added only when it is non-null, so the remark has four or five
        // lines.
        if (dataBean.getFundSide() != null) {
            sb.append("\n");
            sb.append("资金方：").append(dataBean.getFundSide());
        }
        holder.tv_item_peding_remark.showText(sb);
        // An empty listener makes the bar clickable, so taps on it are consumed there and go no
        // further.
        holder.rlBottom.setOnClickListener(view -> {
        });
        // Hides the bottom bar for every item, after the earlier branches that set its visibility.
        holder.rlBottom.setVisibility(View.GONE);
        holder.tvMortgageeTitle.showText(dataBean.getMortgagee());
        // Both status views receive the same text in setOrderStatus, and only one is visible.
        // Without a mortgagee, the title row is hidden and tv_workStatus2 shows the status. With
        // one, tv_workStatus shows it, and tv_workStatus2 is INVISIBLE, so it still keeps its
        // layout space.
        if (TextUtils.isEmpty(dataBean.getMortgagee())) {
            holder.tv_workStatus.setVisibility(View.GONE);
            holder.tv_workStatus2.setVisibility(View.VISIBLE);
            holder.llTitle.setVisibility(View.GONE);
        } else {
            holder.tv_workStatus.setVisibility(View.VISIBLE);
            holder.tv_workStatus2.setVisibility(View.INVISIBLE);
            holder.llTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fields are package-private so that AreaTodoAdapter$MyHolder_ViewBinding can assign them
     * directly.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_workStatus2)
        SafeTextView tv_workStatus2;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_receipt)
        SafeTextView tvReceipt;
        @BindView(R.id.tv_signed)
        SafeTextView tvSigned;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        @BindView(R.id.tv_collection_state)
        SafeTextView tvCollectionStatus;
        @BindView(R.id.tv_check_state)
        SafeTextView tvCheckStatus;
        @BindView(R.id.tv_vhs_re_shelf)
        SafeTextView tvVhsReShelf;
        @BindView(R.id.tv_relay_mortgage)
        SafeTextView tvRelayMortgage;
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
        @BindView(R.id.iv_menu)
        ImageView ivMenu;

        @BindView(R.id.tv_service)
        SafeTextView tvService;
        @BindView(R.id.rl_bottom)
        RelativeLayout rlBottom;
        @BindView(R.id.ll_didian)
        LinearLayout llDidian;
        @BindView(R.id.tv_mortgagee_title)
        SafeTextView tvMortgageeTitle;
        @BindView(R.id.tv_loan_type)
        SafeTextView tvLoanType;
        @BindView(R.id.tv_settle_status_type_name)
        SafeTextView tvSettleStatusTypeName;
        @BindView(R.id.view_menu)
        CwMenuBtnView cwMenuBtnView;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_combination_subjects)
        SafeTextView tvCombinationSubjects;
        @BindView(R.id.tv_instant_booking)
        SafeTextView tvInstantBooking;
        @BindView(R.id.tv_batch_car)
        SafeTextView tvBatchCar;


        public MyHolder(View view) {
            super(view);
            // Fills every @BindView field from view, and throws if any of those ids is missing.
            ButterKnife.bind(this, view);
        }
    }

    //设置状态
    private void setOrderStatus(CwTodoListBean.DataBean dataBean, AreaTodoAdapter.MyHolder holder) {
        // Work statuses not listed below, such as 13 to 17, leave this empty. The status views
        // then show only the pause suffix or nothing.
        String workStatusNmae = "";
        switch (dataBean.getWorkStatus()) {
            case 0:
                workStatusNmae = "待提交";
                break;
            case 1:
                workStatusNmae = "下单申请中";
                break;
            case 2:
                workStatusNmae = "下单失败";
                break;
            case 3:
                // Statuses 3 to 6 make tv_closeStatusName visible. onBindHolder's appointment
                // switch runs afterwards and may hide it again.
                holder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusNmae = "调度中";
                break;
            case 4:
                holder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusNmae = "等待工程师接单";
                break;
            case 5:
                holder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusNmae = "重新调度";
                break;
            case 6:

                // Receipt and signed tags appear only for status 6, and only when their field is
                // exactly "1".
                holder.tvReceipt.setVisibility(TextUtils.equals("1", dataBean.getReceiveState()) ? View.VISIBLE : View.GONE);
                holder.tvSigned.setVisibility(TextUtils.equals("1", dataBean.getSignUpStatus()) ? View.VISIBLE : View.GONE);
                holder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusNmae = "已接单";
                break;
            case 7:
                workStatusNmae = "客户审核中";
                break;
            case 8:
                workStatusNmae = "客户驳回";
                break;
            case 9:
                // A null appraisal status leaves tvCheckStatus as reset by onBindHolder, which is
                // hidden.
                if (dataBean.getAppraisalStatus() != null) {
                    if (dataBean.getAppraisalStatus() == 0) {
                        holder.tvCheckStatus.setVisibility(View.VISIBLE);
                        holder.tvCheckStatus.showText("考核中");
                        holder.tvCheckStatus.setTextColor(0xFF3E74FA);
                        holder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (1 == dataBean.getAppraisalStatus()) {
                        holder.tvCheckStatus.setVisibility(View.VISIBLE);
                        holder.tvCheckStatus.showText("考核完成");
                        holder.tvCheckStatus.setTextColor(0xFF3E74FA);
                        holder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (2 == dataBean.getAppraisalStatus()) {
                        holder.tvCheckStatus.showText("考核驳回");
                        holder.tvCheckStatus.setTextColor(Color.parseColor("#E35555"));
                        holder.tvCheckStatus.setVisibility(View.VISIBLE);
                        holder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding_guanbi);
                    }
                    // Whatever the branches above chose, the final visibility depends only on the
                    // extra-order flag. "1" hides the check tag, and any other value shows it.
                    holder.tvCheckStatus.setVisibility(TextUtils.equals("1", dataBean.getIsExtraOrder()) ? View.GONE : View.VISIBLE);
                }
                workStatusNmae = "已完成";
                break;
            case 10:
                workStatusNmae = "已关闭";
                break;
            case 11:
                workStatusNmae = "质检中";
                break;
            case 12:
                workStatusNmae = "质检驳回";
                break;
            case 18:
                workStatusNmae = "待补录";
                break;
            case 19:
                workStatusNmae = "补录驳回";
                break;
            case 20:
                workStatusNmae = "补录审核中";
                break;
        }
        //是否显示客户中心暂停
        if (dataBean.getSuspendStatus() != null && dataBean.getSuspendStatus() == 1) {
            workStatusNmae = workStatusNmae + "（暂停）";
            holder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
            holder.tv_workStatus2.setTextColor(Color.parseColor("#E35555"));
            holder.rlBottom.setVisibility(View.GONE);
        } else {
            // Statuses 8, 12 and 19 are the three rejection labels, and they share the color
            // #E35555. All other statuses use 0xFF414E75.
            if (dataBean.getWorkStatus() == 8 || dataBean.getWorkStatus() == 12 || dataBean.getWorkStatus() == 19) {
                holder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                holder.tv_workStatus2.setTextColor(Color.parseColor("#E35555"));
            } else {
                holder.tv_workStatus.setTextColor(0xFF414E75);
                holder.tv_workStatus2.setTextColor(0xFF414E75);
            }
        }
        // Both status views get the same text, and onBindHolder later decides which one is
        // visible.
        holder.tv_workStatus2.showText(workStatusNmae);
        holder.tv_workStatus.showText(workStatusNmae);

    }

    /**
     * Replaces any earlier listener; passing null turns off forwarding of button and menu clicks.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }


    private long strToTimeStamp(String time) {
        // A new formatter is created on every call. It parses in the device's default time zone,
        // the same one the Calendar midnights in onBindHolder use.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            ts = df.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    @Override
    public void onClick(View v) {
        // Only the four views that onBindHolder tagged with their position are forwarded. Their
        // tag is therefore always an Integer, the position of the row at its last bind.
        if (listener != null &&
                (v.getId() == R.id.tv_main_button
                        || v.getId() == R.id.tv_submain_button
                        || v.getId() == R.id.iv_menu
                        || v.getId() == R.id.ll_didian)) {
            listener.onBtnClickListener(v, (Integer) v.getTag());
        } else {
            // Clicks on any other view, or any click while no listener is set, go to the base
            // adapter's handler.
            super.onClick(v);
        }
    }

    private void CallTelPhone(String telPhone) {
        // Uses the adapter's context; what happens with the number is left to CallPhoneUtils.
        CallPhoneUtils.ShowTelPhone(mContext, telPhone);
    }

}
