/*
 * Binds each order record to one list row: type and custom tags, work and appointment status,
 * address, required time, contacts, remarks, construction details and a bar of action buttons.
 * onBindHolder runs its steps in a fixed order, and several views are first reset and then changed
 * by later helpers, because row holders are reused for other records. orderDetailType, set once in
 * the constructor, chooses between a time-hint dot (setTimeHintInfo) and a coloured top banner
 * (setOrderHintInfo): through hasTitle, only one of them runs past its guard. Clicks leave through
 * two listeners, address-type views via onClick to listener and bottom buttons via newListener
 * with the row position.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lihang.ShadowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.VirtualCallUtil;
import com.altetro.onecar.view.CdBottomBtnView;
import com.altetro.onecar.view.SafeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 订单适配器
 */
public class CdOrderAdapter extends BaseRecyclerViewAdapter<PedingResponseBean.DataBean> {
    /**
     * Context given at construction; used for resource colours, phone calls and the virtual-number
     * popup.
     */
    private Context mContext;
    /**
     * Receives clicks that onClick routes by view id; while null, those clicks fall through to the
     * base class.
     */
    private OnOrderBtnClickListener listener;
    /**
     * List mode for the whole adapter: null, empty or "3" enables the top banner instead of the
     * time dot, and "2" hides the last appointment in remarks and gives work status 4 its text.
     */
    private String orderDetailType;
    /**
     * Receives bottom button clicks; while null, those clicks are dropped.
     */
    private OnNewBottomClickListener newListener;
    /**
     * Both flags are read from shared preferences once, when the adapter is created, so later
     * changes to the stored values are not seen by this instance.
     */
    private boolean isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatch");
    private boolean isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "accept");

    /**
     * type becomes orderDetailType and stays fixed for the adapter's lifetime.
     */
    public CdOrderAdapter(Context context, List<PedingResponseBean.DataBean> datas, int layoutId, String type) {
        super(context, datas, layoutId);
        this.mContext = context;
        this.orderDetailType = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, View v, int type) {
        return new MyHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateHolder always builds a MyHolder.
        MyHolder holder = (MyHolder) viewHolder;
        // This position is read back and cast to int in onClick when the address block is tapped.
        holder.slAddressInfo.setTag(position);
        final PedingResponseBean.DataBean bean = datas.get(position);
        if (TextUtils.isEmpty(bean.getOrderTypeName())) {
            holder.tvOrderTypeName.setVisibility(View.GONE);
        } else {
            holder.tvOrderTypeName.setVisibility(View.VISIBLE);
            holder.tvOrderTypeName.showText(bean.getOrderTypeName());
        }
        // Custom columns are shown only for order types "0101" and "6101"; values of columns whose
        // type name is "标记" are joined with no separator, so "A" and "B" show as "AB", and no
        // match hides the view.
        if (TextUtils.equals("0101", bean.getOrderType()) || TextUtils.equals("6101", bean.getOrderType())) {
            List<PedingResponseBean.CustColumnInfoBean> custColumnInfo = bean.getCustColumnInfo();
            StringBuilder customColumnStr = new StringBuilder();
            if (custColumnInfo != null && !custColumnInfo.isEmpty()) {
                for (PedingResponseBean.CustColumnInfoBean columnInfoBean : custColumnInfo) {
                    if (TextUtils.equals("标记", columnInfoBean.getTypeName())) {
                        customColumnStr.append(columnInfoBean.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(customColumnStr)) {
                holder.tvCustColumnInfo.setVisibility(View.VISIBLE);
                holder.tvCustColumnInfo.showText(customColumnStr);
            } else {
                holder.tvCustColumnInfo.setVisibility(View.GONE);
            }
        } else {
            holder.tvCustColumnInfo.setVisibility(View.GONE);
        }
        // Reset because a reused holder may still show these from an earlier record;
        // setStatusInfo, setAppointStatusInfo and the tag loop may turn them back on, so this must
        // stay before those calls.
        holder.tvCloseStatusName.setVisibility(View.GONE);
        holder.tvCareType.setVisibility(View.GONE);
        //工单状态
        setStatusInfo(bean, holder);
        //预约状态
        setAppointStatusInfo(bean, holder);
        //工单标签 CYC / SYC 显示标签名
        if (bean.getWorkOrderTagInfo() != null && !bean.getWorkOrderTagInfo().isEmpty()) {
            // Only the first tag with code CYC or SYC is shown; the loop stops there and later
            // matches are ignored.
            for (PedingResponseBean.WorkOrderTagInfoBean workOrderTagBean : bean.getWorkOrderTagInfo()) {
                if (TextUtils.equals(workOrderTagBean.getTypeCode(), "CYC")
                        || TextUtils.equals(workOrderTagBean.getTypeCode(), "SYC")) {
                    holder.tvCareType.setVisibility(View.VISIBLE);
                    holder.tvCareType.showText(workOrderTagBean.getTypeName());
                    break;
                }
            }
        }

        // Null parts become empty strings, so province "P", null city, area "R" and address "X"
        // give "PRX"; all four empty hides the address block.
        String installAddress = Objects.toString(bean.getProName(), "") + Objects.toString(bean.getCityName(), "") + Objects.toString(bean.getAreaName(), "")
                + Objects.toString(bean.getInstallAddress(), "");
        holder.tvAddressInfo.showText(installAddress);
        holder.slAddressInfo.setVisibility(TextUtils.isEmpty(installAddress) ? View.GONE : View.VISIBLE);
        // An empty install time shows the label followed by "--".
        holder.tvRequiredTime.showText(TextUtils.isEmpty(bean.getInstallTime()) ?
                "要求时间：--" : String.format("%s%s", "要求时间：", bean.getInstallTime()));
        // 判断订单时间 今日/明日的小圆点是紫色 超时的是红色
        setTimeHintInfo(bean, holder);
        holder.tvLinkmanName.showText(bean.getLinkMan());

        // Virtual-number block and direct phone block are mutually exclusive; the virtual one is
        // used only when both VirtualCallUtil checks pass for this customer and order type.
        if (VirtualCallUtil.isShowVirtualNumb(bean.getCustomerId()) && VirtualCallUtil.isZYAZ(bean.getOrderType())) {
            holder.slVirtualPhone.setVisibility(View.VISIBLE);
            holder.slLinkmanPhone.setVisibility(View.GONE);
        } else {
            holder.slVirtualPhone.setVisibility(View.GONE);
            holder.slLinkmanPhone.setVisibility(View.VISIBLE);
        }
        holder.tvLinkmanPhoneInfo.showText(bean.getLinkTel());
        holder.tvSecondLinkmanName.showText(bean.getSecondLinkMan());
        holder.tvSecondLinkmanPhoneInfo.showText(bean.getSecondLinkTel());
        // Name and phone block of the second contact are hidden only when both values are empty;
        // if either is set, both views show.
        if (TextUtils.isEmpty(bean.getSecondLinkMan()) && TextUtils.isEmpty(bean.getSecondLinkTel())) {
            holder.tvSecondLinkmanName.setVisibility(View.GONE);
            holder.slSecondLinkmanPhone.setVisibility(View.GONE);
        } else {
            holder.tvSecondLinkmanName.setVisibility(View.VISIBLE);
            holder.slSecondLinkmanPhone.setVisibility(View.VISIBLE);
        }
        // The batch label appears only for createType 1.
        holder.tvBatch.setVisibility(bean.getCreateType() == 1 ? View.VISIBLE : View.GONE);
        //备注信息
        setRemarkInfo(bean, holder);
        //设置施工信息
        setRoadWorkInfo(bean, holder);
        //红黄标提示
        setOrderHintInfo(bean, holder);
        // Shown only when yxServiceType is exactly "1".
        holder.tvYxServiceType.setVisibility(TextUtils.equals("1", bean.getYxServiceType()) ? View.VISIBLE : View.GONE);
        // These listeners are replaced on every bind and capture this record, so a reused row
        // dials the current record's numbers; an empty number makes the tap do nothing.
        holder.slLinkmanPhone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.getLinkTel())) {
                CallTelPhone(bean.getLinkTel());
            }
        });
        holder.slSecondLinkmanPhone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.getSecondLinkTel())) {
                CallTelPhone(bean.getSecondLinkTel());
            }
        });
        holder.slVirtualPhone.setOnClickListener(v -> VirtualCallUtil.showCallNumbPop(mContext, bean.getId(), bean.getCustomerId()));
        // Handled by the adapter's onClick, which depends on the position tag set at the start of
        // this method.
        holder.slAddressInfo.setOnClickListener(this);
        // The position forwarded is the one captured at bind time, not looked up at click time.
        holder.cdBottomBtnView.setBtnStatus(bean, orderDetailType, bean1 -> {
            if (newListener != null) {
                newListener.onBtnClickListener(holder.cdBottomBtnView, bean1, position);
            }
        });
    }

    /**
     * 距离当前时间天数
     */
    private void setTimeHintInfo(PedingResponseBean.DataBean bean, final MyHolder holder) {
        // Both views start hidden so a reused row never keeps the dot or text of its previous
        // record.
        holder.ivDian.setVisibility(View.GONE);
        holder.tvTimeOutHint.setVisibility(View.GONE);
        //有title类型时 不显示
        if (hasTitle()) {
            return;
        }
        String appointYjSj = bean.getInstallTime();
        String mess = "";
        if (!TextUtils.isEmpty(appointYjSj)) {
            //今天时间
            Calendar todayStart = Calendar.getInstance();
            todayStart.add(Calendar.YEAR, 0);
            todayStart.add(Calendar.MONTH, 0);
            todayStart.add(Calendar.DAY_OF_MONTH, 0);
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            todayStart.set(Calendar.MILLISECOND, 0);
            //明天时间
            Calendar tomorrowStart = Calendar.getInstance();
            tomorrowStart.add(Calendar.YEAR, 0);
            tomorrowStart.add(Calendar.MONTH, 0);
            tomorrowStart.add(Calendar.DAY_OF_MONTH, 1);
            tomorrowStart.set(Calendar.HOUR_OF_DAY, 0);
            tomorrowStart.set(Calendar.MINUTE, 0);
            tomorrowStart.set(Calendar.SECOND, 0);
            tomorrowStart.set(Calendar.MILLISECOND, 0);
            //后天时间
            Calendar afterTomorrowStart = Calendar.getInstance();
            afterTomorrowStart.add(Calendar.YEAR, 0);
            afterTomorrowStart.add(Calendar.MONTH, 0);
            afterTomorrowStart.add(Calendar.DAY_OF_MONTH, 2);
            afterTomorrowStart.set(Calendar.HOUR_OF_DAY, 0);
            afterTomorrowStart.set(Calendar.MINUTE, 0);
            afterTomorrowStart.set(Calendar.SECOND, 0);
            afterTomorrowStart.set(Calendar.MILLISECOND, 0);
            //要求时间
            long yjTime = strToTimeStamp(appointYjSj);
            //当前时间
            long currentTime = System.currentTimeMillis();
            //今日0时
            long todayTime = todayStart.getTimeInMillis();
            //明日0时
            long tomorrowTime = tomorrowStart.getTimeInMillis();
            //后日0时
            long afterTomorrowTime = afterTomorrowStart.getTimeInMillis();
            // The dot is shown here and hidden again only in the last branch, when the time is
            // neither overdue nor within today or tomorrow.
            holder.ivDian.setVisibility(View.VISIBLE);
            // Overdue is tested first, so a time earlier today counts as overdue, not today; a
            // time later today hits the second range, one tomorrow the third, and the day after or
            // later the last branch. A time strToTimeStamp cannot parse becomes 0 and counts as
            // overdue.
            if (yjTime < currentTime) {
                holder.ivDian.setColorFilter(0xFFFE7C7C);
                mess = "已超时";
            } else if (yjTime > todayTime && yjTime < (tomorrowTime - 1)) {
                holder.ivDian.setColorFilter(0xFF86A3FF);
                mess = "今日";
            } else if (yjTime > tomorrowTime && yjTime < (afterTomorrowTime - 1)) {
                holder.ivDian.setColorFilter(0xFF86A3FF);
                mess = "明日";
            } else {
                holder.ivDian.setVisibility(View.GONE);
            }
            // In the last branch mess is still empty, so the text view is shown with no text.
            holder.tvTimeOutHint.setText(mess);
            holder.tvTimeOutHint.setVisibility(View.VISIBLE);
        } else {
            holder.tvTimeOutHint.setText("其他");
        }
    }

    /**
     * 工单状态 0待提交 1下单申请中 2.下单失败 3.调度中 4.待工程师接单 5.重新调度 6.已接单 7.客户审核中 8.客户驳回 9.已完成 10.已关闭 11.质检中 12.质检驳回 16.待付款
     * 红色 客户驳回 质检驳回
     */
    private void setStatusInfo(PedingResponseBean.DataBean bean, final MyHolder holder) {
        // Default colour is restored first so a reused row does not keep the colour set for status
        // 8 or 12.
        holder.tvWorkStatus.setTextColor(Color.parseColor("#414E75"));
        String statusStr = "";
        // Statuses 1, 2 and 6 also make the close-status label visible; setAppointStatusInfo,
        // called next, may hide it again or change its text.
        switch (bean.getWorkStatus()) {
            case 0:
                statusStr = "待提交";
                break;
            case 1:
                holder.tvCloseStatusName.setVisibility(View.VISIBLE);
                statusStr = "下单申请中";
                break;
            case 2:
                holder.tvCloseStatusName.setVisibility(View.VISIBLE);
                statusStr = "下单失败";
                break;
            case 3:
                statusStr = "调度中";
                break;
            case 4:
                //待工程师接单
                if (TextUtils.equals(orderDetailType, "2")) {
                    statusStr = "等待工程师接单";
                }
                break;
            case 5:
                statusStr = "重新调度";
                break;
            case 6:
                holder.tvCloseStatusName.setVisibility(View.VISIBLE);
                statusStr = "已接单";
                break;
            case 7:
                statusStr = "客户审核中";
                break;
            case 8:
                holder.tvWorkStatus.setTextColor(Color.parseColor("#E35555"));
                statusStr = "客户驳回";
                break;
            case 9:
                statusStr = "已完成";
                break;
            case 10:
                statusStr = "已关闭";
                break;
            case 11:
                statusStr = "质检中";
                break;
            case 12:
                holder.tvWorkStatus.setTextColor(Color.parseColor("#E35555"));
                statusStr = "质检驳回";
                break;
            case 16:
                statusStr = "待付款";
                break;
            default:
                statusStr = "";
                break;
        }
        // A status without a case, such as 13, also shows an empty string.
        holder.tvWorkStatus.showText(statusStr);
    }

    /**
     * 预约状态：0预约（待确认）、1已重新预约、2预约（已确认）、3请求关闭(待确认）、4工程师待接单、5请求关闭(已确认)
     * 6取消待接单（待确认） 7取消待接单（确认） 8重新调度 9已关闭 10已完成
     */
    private void setAppointStatusInfo(PedingResponseBean.DataBean bean, final MyHolder holder) {
        // Bottom buttons are made visible first; only the close branches below hide them again.
        holder.cdBottomBtnView.setVisibility(View.VISIBLE);
        // Runs after setStatusInfo and can override its label: status 2 only replaces the text and
        // keeps the visibility setStatusInfo chose, while the default branch always hides it. Work
        // status 6 with appointment status 0 ends hidden; with appointment status 2 it shows
        // "等通知".
        switch (bean.getAppointStatus()) {
            case 2:
                holder.tvCloseStatusName.showText("等通知");
                break;
            case 3:
            // For these three statuses the label shows the fixed text "请求关闭"; the record's close
            // status name only decides whether anything is shown.
            case 5:
            case 10:
                if (TextUtils.isEmpty(bean.getCloseStatusName())) {
                    holder.tvCloseStatusName.setVisibility(View.GONE);
                } else {
                    holder.tvCloseStatusName.setVisibility(View.VISIBLE);
                    holder.tvCloseStatusName.showText("请求关闭");
                    holder.cdBottomBtnView.setVisibility(View.GONE);
                }
                break;
            // Status 9 shows the record's own close status name; in both close branches a
            // non-empty name also hides the bottom buttons.
            case 9:
                if (TextUtils.isEmpty(bean.getCloseStatusName())) {
                    holder.tvCloseStatusName.setVisibility(View.GONE);
                } else {
                    holder.tvCloseStatusName.setVisibility(View.VISIBLE);
                    holder.tvCloseStatusName.showText(bean.getCloseStatusName());
                    holder.cdBottomBtnView.setVisibility(View.GONE);
                }
                break;
            default:
                holder.tvCloseStatusName.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置订单备注信息
     */
    private void setRemarkInfo(PedingResponseBean.DataBean bean, final MyHolder holder) {
        // Up to four parts are built (remark, customer, car, last appointment), and a line break
        // goes before a part only when some earlier part is non-empty.
        StringBuilder remarkStr = new StringBuilder();
        StringBuilder customerNameInfo = new StringBuilder();
        StringBuilder carInfo = new StringBuilder();
        StringBuilder lastAppointInfo = new StringBuilder();
        remarkStr.append(Objects.toString(bean.getRemark(), ""));
        // Customer and store name are joined with a comma when both exist; otherwise whichever one
        // exists is used.
        if (!TextUtils.isEmpty(bean.getCustomerName()) && !TextUtils.isEmpty(bean.getCustStoreName())) {
            customerNameInfo.append(bean.getCustomerName());
            customerNameInfo.append(",");
            customerNameInfo.append(bean.getCustStoreName());
        } else if (!TextUtils.isEmpty(bean.getCustomerName())) {
            customerNameInfo.append(bean.getCustomerName());
        } else if (!TextUtils.isEmpty(bean.getCustStoreName())) {
            customerNameInfo.append(bean.getCustStoreName());
        }
        // Car parts are comma-joined in the order user name, vin number, plate, full car name,
        // skipping empty ones; an empty user name with vin "V" and plate "P" gives "V,P".
        if (!TextUtils.isEmpty(bean.getUserName())) {
            carInfo.append(bean.getUserName());
        }
        if (!TextUtils.isEmpty(bean.getVinNumber())) {
            if (!TextUtils.isEmpty(bean.getUserName())) {
                carInfo.append(",");
            }
            carInfo.append(bean.getVinNumber());
        }
        if (!TextUtils.isEmpty(bean.getPlateNumber())) {
            if (!TextUtils.isEmpty(carInfo)) {
                carInfo.append(",");
            }
            carInfo.append(bean.getPlateNumber());
        }
        if (!TextUtils.isEmpty(bean.getCarFullName())) {
            if (!TextUtils.isEmpty(carInfo)) {
                carInfo.append(",");
            }
            carInfo.append(bean.getCarFullName());
        }
        // The last appointment is left out in mode "2" even when the record has one.
        if (!TextUtils.isEmpty(bean.getLastAppointInfo()) && !isMyCreateOrder()) {
            //预约记录
            lastAppointInfo.append(bean.getLastAppointInfo());
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(remarkStr);
        // Remark "R", no customer, car "C" and appointment "A" give "R", a break, "C", a break,
        // then the label followed by "A".
        if (!TextUtils.isEmpty(customerNameInfo)) {
            if (!TextUtils.isEmpty(remarkStr)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append(customerNameInfo);
        }
        if (!TextUtils.isEmpty(carInfo)) {
            if (!TextUtils.isEmpty(remarkStr) || !TextUtils.isEmpty(customerNameInfo)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append(carInfo);
        }
        if (!TextUtils.isEmpty(lastAppointInfo)) {
            if (!TextUtils.isEmpty(remarkStr) || !TextUtils.isEmpty(customerNameInfo)
                    || !TextUtils.isEmpty(carInfo)) {
                stringBuilder.append("\n");
            }
            stringBuilder.append("最新预约记录：");
            stringBuilder.append(lastAppointInfo);
        }
        // An all-empty result still reaches showText, as an empty builder.
        if (TextUtils.isEmpty(stringBuilder)) {
            stringBuilder.append("");
        }
        holder.tvRemarkInfo.showText(stringBuilder);
    }

    /**
     * 设置施工信息
     */
    private void setRoadWorkInfo(PedingResponseBean.DataBean bean, final MyHolder holder) {
        // Empty entries are skipped and the rest joined with line breaks, so entries "a", "" and
        // "b" show as "a" and "b" on two lines; no usable entry shows "--".
        StringBuilder constructionInfo = new StringBuilder();
        if (bean.getConstructionInfo() != null && !bean.getConstructionInfo().isEmpty()) {
            for (String info : bean.getConstructionInfo()) {
                if (TextUtils.isEmpty(info)) {
                    continue;
                }
                if (TextUtils.isEmpty(constructionInfo)) {
                    constructionInfo.append(info);
                } else {
                    constructionInfo.append("\n");
                    constructionInfo.append(info);
                }
            }
        }

        holder.tvSgInfo.showText(TextUtils.isEmpty(constructionInfo) ? "--" : constructionInfo);
    }

    /**
     * 设置红黄标提示
     */
    private void setOrderHintInfo(PedingResponseBean.DataBean bean, MyHolder holder) {
        // The banner starts hidden so a reused row loses any earlier banner; it stays hidden
        // outside title mode or when neither helper below shows it.
        holder.llOrderTopHint.setVisibility(View.GONE);
        //无title类型时 不显示
        if (!hasTitle()) {
            return;
        }
        // Both helpers may run; the rejection helper runs last and hides the countdown list, so a
        // rejection reason wins when both apply.
        if (bean.getEnable()) {
            //显示rv 倒计时
            setCountdownInfo(bean, holder);
        }
        if (!TextUtils.isEmpty(bean.getRejectReason())) {
            //驳回原因
            setRejectReasonInfo(bean, holder);
        }
    }

    /**
     * 是否有title类型
     */
    private boolean hasTitle() {
        // Null or empty mode counts as title mode, as does "3"; any other value, including "2",
        // does not.
        if (TextUtils.isEmpty(orderDetailType)) {
            return true;
        }
        if (TextUtils.equals(orderDetailType, "3")) {
            return true;
        }
        return false;
    }

    /**
     * 是否是我创建的
     */
    private boolean isMyCreateOrder() {
        return TextUtils.equals(orderDetailType, "2");
    }

    /**
     * 设置倒计时 黄
     */
    private void setCountdownInfo(PedingResponseBean.DataBean bean, MyHolder holder) {
        // With no label entries it returns before showing anything, leaving the banner as
        // setOrderHintInfo reset it.
        if (bean.getLabelInfos() == null || bean.getLabelInfos().isEmpty()) {
            return;
        }
        holder.llOrderTopHint.setVisibility(View.VISIBLE);
        holder.tvRejectReasonInfo.setVisibility(View.GONE);
        holder.rvCountdown.setVisibility(View.VISIBLE);
        holder.ivOrderTopHint.setImageResource(R.mipmap.icon_order_time_hint);
        holder.llOrderTopHint.setBackgroundColor(mContext.getResources().getColor(R.color.order_top_color_yellow));
        // reference comes from the base class; a new layout manager and CountdownAdapter are
        // created on every bind of this row.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(reference.get());
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rvCountdown.setLayoutManager(gridLayoutManager);
        holder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter appointStatusAdapter = new CountdownAdapter(reference.get(), bean.getLabelInfos(),
                R.layout.item_countdown_order);
        holder.rvCountdown.setAdapter(appointStatusAdapter);
    }

    /**
     * 设置驳回原因 红
     */
    private void setRejectReasonInfo(PedingResponseBean.DataBean bean, MyHolder holder) {
        // Shows the banner with the rejection text and hides the countdown list that
        // setCountdownInfo may have just shown.
        holder.llOrderTopHint.setVisibility(View.VISIBLE);
        holder.rvCountdown.setVisibility(View.GONE);
        holder.tvRejectReasonInfo.setVisibility(View.VISIBLE);
        holder.ivOrderTopHint.setImageResource(R.mipmap.icon_order_warning_hint);
        holder.llOrderTopHint.setBackgroundColor(mContext.getResources().getColor(R.color.order_top_color_red));
        holder.tvRejectReasonInfo.showText(String.format("%s%s", "驳回原因：",
                bean.getRejectReason()));
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding of bottom button clicks.
     */
    public void setOnNewBottomBtnClickListener(OnNewBottomClickListener listener) {
        this.newListener = listener;
    }

    public void setOnBtnClickListener(OnOrderBtnClickListener onHomeBtnClickListener) {
        this.listener = onHomeBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only these three ids go to listener, and only while it is set; any other click, or any
        // click with no listener, goes to the base class.
        if (listener != null && (v.getId() == R.id.iv_menu
                || v.getId() == R.id.sl_address_info
                || v.getId() == R.id.tv_for_submit_results)) {
            // The tag must be an Integer position; in this class only the address block gets one,
            // in onBindHolder.
            listener.onBtnClickListener(v, (int) v.getTag());
        } else {
            super.onClick(v);
        }
    }

    /**
     * Inner class holding one row's views; its fields are package-private so the binding class in
     * this package can assign them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tvOrderTypeName;
        @BindView(R.id.tv_custColumnInfo)
        SafeTextView tvCustColumnInfo;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tvCloseStatusName;
        @BindView(R.id.tv_batch)
        SafeTextView tvBatch;
        @BindView(R.id.tv_car_type)
        SafeTextView tvCareType;
        @BindView(R.id.tv_yxServiceType)
        SafeTextView tvYxServiceType;
        @BindView(R.id.tv_workStatus)
        SafeTextView tvWorkStatus;
        @BindView(R.id.sl_address_info)
        ShadowLayout slAddressInfo;
        @BindView(R.id.tv_address_info)
        SafeTextView tvAddressInfo;
        @BindView(R.id.tv_required_time)
        SafeTextView tvRequiredTime;
        @BindView(R.id.tv_sg_info)
        SafeTextView tvSgInfo;
        @BindView(R.id.tv_linkman_name)
        SafeTextView tvLinkmanName;
        @BindView(R.id.sl_linkman_phone)
        ShadowLayout slLinkmanPhone;
        @BindView(R.id.tv_linkman_phone_info)
        SafeTextView tvLinkmanPhoneInfo;
        @BindView(R.id.sl_virtual_phone)
        ShadowLayout slVirtualPhone;
        @BindView(R.id.tv_second_linkman_name)
        SafeTextView tvSecondLinkmanName;
        @BindView(R.id.sl_second_linkman_phone)
        ShadowLayout slSecondLinkmanPhone;
        @BindView(R.id.tv_second_linkman_phone_info)
        SafeTextView tvSecondLinkmanPhoneInfo;
        @BindView(R.id.tv_virtual_phone_info)
        SafeTextView tvVirtualPhoneInfo;
        @BindView(R.id.tv_remark_info)
        SafeTextView tvRemarkInfo;
        @BindView(R.id.btn_bottom)
        CdBottomBtnView cdBottomBtnView;
        @BindView(R.id.iv_dian)
        ImageView ivDian;
        @BindView(R.id.tv_time_out_hint)
        SafeTextView tvTimeOutHint;

        @BindView(R.id.ll_order_top_hint)
        LinearLayout llOrderTopHint;
        @BindView(R.id.iv_order_top_hint)
        ImageView ivOrderTopHint;
        @BindView(R.id.tv_reject_reason_info)
        SafeTextView tvRejectReasonInfo;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;

        public MyHolder(View item) {
            super(item);
            // Fills every annotated field; an id missing from the item layout makes holder
            // creation fail here.
            ButterKnife.bind(this, item);
        }
    }

    /**
     * 时间字符串转时间戳
     *
     * @param timeStr 时间字符串
     * @return 时间戳，解析失败为 0
     */
    private long strToTimeStamp(String timeStr) {
        long timeStamp = 0;
        // Uses the default locale and time zone; text this pattern cannot parse raises
        // ParseException, whose trace is printed, and 0 is returned.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdr.parse(timeStr);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Delegates to CallPhoneUtils with the adapter's context.
     */
    private void CallTelPhone(String telNum) {
        CallPhoneUtils.ShowTelPhone(mContext, telNum);
    }

    /**
     * Called with the row's button view, the bean of the tapped button and the row position
     * captured at bind time.
     */
    public interface OnNewBottomClickListener {
        void onBtnClickListener(View v, CdBottomBtnView.CdBtnViewBean btnBean, int position);
    }
}
