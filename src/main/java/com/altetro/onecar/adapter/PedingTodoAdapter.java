/*
 * Fills the rows of a list of pending work orders, one DataBean per row, through onBindHolder.
 * Each bind rewrites the visibility, text and colour of every view it touches, because recycled
 * holders keep the state of the previous row. Taps on the location area reach onClick, which reads
 * the row position from the view's tag and hands it to the button listener. Bottom-bar taps go
 * through the CdBottomBtnView callback to the second listener, and phone taps open either a dial
 * helper or a virtual-number popup.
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

import com.altetro.onecar.R;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.VirtualCallUtil;
import com.altetro.onecar.view.CdBottomBtnView;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;
import java.util.Objects;

/**
 * 待办适配器
 */
public class PedingTodoAdapter extends BaseRecyclerViewAdapter<PedingResponseBean.DataBean> {
    /**
     * Receives taps on the location area and the other button ids checked in onClick, together
     * with the row position taken from the tapped view's tag.
     */
    private OnOrderBtnClickListener listener;
    /**
     * Receives taps on the bottom button bar with the button's data and the row position. It is
     * read when the tap happens, so it may be set after rows are bound.
     */
    private OnNewBottomClickListener newListener;

    /**
     * 是否展示调度权限
     */
    private boolean isShowDispatch;
    /**
     * 是否展示接单权限
     */
    private boolean isShowAccept;
    /**
     * Context used to open the virtual-number popup and the dial helper from row click handlers.
     */
    private Context mContext;

    /**
     * The "dispatch" and "accept" preference flags are read once here, so a later change to those
     * preferences is not seen by an existing adapter.
     */
    public PedingTodoAdapter(Context context, List<PedingResponseBean.DataBean> mList, int resId) {
        super(context, mList, resId);
        this.isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatch");
        this.isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "accept");
        this.mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View convertView, int viewType) {
        // Every view type gets the same holder, whose constructor binds all fields from the
        // inflated row.
        return new MyHolder(convertView);
    }

    /**
     * Holds one row's views. Its fields are package-private so the binding class in the same
     * package can assign them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_custColumnInfo)
        SafeTextView tv_custColumnInfo;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        //工单状态
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_batch)
        SafeTextView tvBatch;

        @BindView(R.id.tv_car_type)
        SafeTextView tvCareType;

        //省份路线名称
        @BindView(R.id.tv_item_peding_proName)
        SafeTextView tv_item_peding_proName;

        @BindView(R.id.tv_item_peding_installTime)
        SafeTextView tv_item_peding_installTime;

        @BindView(R.id.tv_item_peding_lx_name)
        SafeTextView tv_item_peding_lx_name;
        //联系人电话
        @BindView(R.id.tv_item_peding_lx_phone)
        SafeTextView tv_item_peding_lx_phone;

        //备注
        @BindView(R.id.tv_item_peding_remark)
        SafeTextView tv_item_peding_remark;

        @BindView(R.id.image_location)
        ImageView image_location;

        //返显时间日期
        @BindView(R.id.tv_item_peding_installTime_Day)
        SafeTextView tv_item_peding_installTime_Day;
        @BindView(R.id.iv_dian)
        ImageView iv_dian;
        @BindView(R.id.tv_road_work)
        SafeTextView tvRoadWork;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.ll_didian)
        LinearLayout llDidian;

        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;
        @BindView(R.id.ll_countdown)
        LinearLayout llCountdown;


        //联系人2
        @BindView(R.id.tv_item_peding_lx_name2)
        SafeTextView tv_item_peding_lx_name2;
        //联系人电话2
        @BindView(R.id.tv_item_peding_lx_phone2)
        SafeTextView tv_item_peding_lx_phone2;
        //虚拟电话
        @BindView(R.id.tv_item_virtual_phone)
        SafeTextView tvVirtualPhone;

        @BindView(R.id.tv_yxServiceType)
        SafeTextView tvYxServiceType;

        @BindView(R.id.btn_bottom)
        CdBottomBtnView btnBottomView;

        public MyHolder(View inflate) {
            super(inflate);
            // Fills the annotated fields from the inflated row; binding fails if the layout lacks
            // any of the ids.
            ButterKnife.bind(this, inflate);
        }
    }

    /**
     * Every branch sets visibility explicitly, either directly or through a default reset followed
     * by a conditional show, so no state carries over from the row a recycled holder showed
     * before.
     */
    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myholder = (MyHolder) holder;
        // The position stored as the tag is what onClick casts back to int before passing it to
        // the button listener.
        myholder.llDidian.setTag(position);

        // datas is the list held by the base adapter; position is assumed to be a valid index into
        // it.
        final PedingResponseBean.DataBean bean = datas.get(position);

        //订单类型
        if (!TextUtils.isEmpty(bean.getOrderTypeName())) {
            myholder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myholder.tv_orderTypeName.showText(bean.getOrderTypeName());
        } else {
            myholder.tv_orderTypeName.setVisibility(View.GONE);
        }

        //与安装类订单展示 显示 自定义字段 显示标记
        if (TextUtils.equals("0101", bean.getOrderType()) || TextUtils.equals("6101", bean.getOrderType())) {
            // Only order types 0101 and 6101 show this label. Values of entries whose type name is
            // 标记 are joined with no separator, so two such entries with values A and B show as AB.
            List<PedingResponseBean.CustColumnInfoBean> custColumnInfo = bean.getCustColumnInfo();
            StringBuilder custColumnText = new StringBuilder();
            if (custColumnInfo != null && !custColumnInfo.isEmpty()) {
                for (PedingResponseBean.CustColumnInfoBean colunBean : custColumnInfo) {
                    if (TextUtils.equals("标记", colunBean.getTypeName())) {
                        custColumnText.append(colunBean.getValue());
                    }
                }
            }

            // With no matching entry the builder stays empty and the label is hidden, the same as
            // for other order types.
            if (!TextUtils.isEmpty(custColumnText)) {
                myholder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                myholder.tv_custColumnInfo.showText(custColumnText);
            } else {
                myholder.tv_custColumnInfo.setVisibility(View.GONE);
            }
        } else {
            myholder.tv_custColumnInfo.setVisibility(View.GONE);
        }

        //这个是关闭订单时的附带的状态 比如-----已关闭，请求关闭
        myholder.tv_closeStatusName.setVisibility(View.GONE);

        // Hidden by default; the tag loop below shows it only when a CYC or SYC tag exists.
        myholder.tvCareType.setVisibility(View.GONE);

        // Reset to visible on each bind; the appointment-status switch below may hide it again.
        myholder.rlBottom.setVisibility(View.VISIBLE);

        // Routes location-area taps to this adapter's onClick, which uses the tag set above.
        myholder.llDidian.setOnClickListener(this);

        //配置底部按钮 增加点击监听
        myholder.btnBottomView.setBtnStatus(bean, null, data -> {
            // Checked at tap time, so a missing listener just drops the tap.
            if (newListener != null) {
                newListener.onBtnClickListener(myholder.btnBottomView, data, position);
            }
        });
        //订单状态
        String workStatus = "";
        // The default dark colour is restored first because statuses 8 and 12 switch it to red and
        // holders are reused.
        myholder.tv_workStatus.setTextColor(Color.parseColor("#414E75"));
        // Statuses 1, 2, 3, 5 and 6 make the close-status label visible. A status with no case,
        // such as 4, shows empty text.
        switch (bean.getWorkStatus()) {
            case 0:
                workStatus = "待提交";
                break;
            case 1:
                myholder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "下单申请中";
                break;
            case 2:
                myholder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "下单失败";
                break;
            case 3:
                myholder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "调度中";
                break;
            case 5:
                myholder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "重新调度";
                break;
            case 6:
                myholder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "已接单";
                break;
            case 7:
                workStatus = "客户审核中";
                break;
            case 8:
                myholder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                workStatus = "客户驳回";
                break;
            case 9:
                workStatus = "已完成";
                break;
            case 10:
                workStatus = "已关闭";
                break;
            case 11:
                workStatus = "质检中";
                break;
            case 12:
                myholder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                workStatus = "质检驳回";
                break;
            default:
                workStatus = "";
                break;
        }
        // Shown again before the appointment switch, which hides the bottom bar in the
        // close-request and closed cases.
        myholder.rlBottom.setVisibility(View.VISIBLE);

        //这个跟取消和请求关闭状态有关
        switch (bean.getAppointStatus()) {
            // Only this case leaves the label's visibility as the work-status switch set it: with
            // work status 3 it shows 等通知, with work status 0 the text is set but stays hidden.
            case 2: {
                myholder.tv_closeStatusName.showText("等通知");
            }
            break;
            case 3:
            // For 3 and 5 any non-empty close status shows the fixed text 请求关闭 rather than the
            // bean's own text, and the bottom bar is hidden.
            case 5: {
                if (TextUtils.isEmpty(bean.getCloseStatusName())) {
                    myholder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myholder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myholder.tv_closeStatusName.showText("请求关闭");
                    //隐藏底部，处于请求关闭状态
                    myholder.rlBottom.setVisibility(View.GONE);
                }
            }
            break;
            // Status 10 follows the same rule as 3 and 5.
            case 10:
                if (TextUtils.isEmpty(bean.getCloseStatusName())) {
                    myholder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myholder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myholder.tv_closeStatusName.showText("请求关闭");
                    //隐藏底部，处于请求关闭状态
                    myholder.rlBottom.setVisibility(View.GONE);
                }
                break;
            // Status 9 is the only case that shows the bean's own close-status text.
            case 9:
                if (TextUtils.isEmpty(bean.getCloseStatusName())) {
                    myholder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myholder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myholder.tv_closeStatusName.showText(bean.getCloseStatusName());
                    //隐藏底部，处于已关闭状态
                    myholder.rlBottom.setVisibility(View.GONE);
                }
                break;
            // Any other appointment status hides the label even if the work-status switch showed
            // it.
            default:
                myholder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }


        // Only the first tag whose code is CYC or SYC is shown; the loop stops there.
        if (bean.getWorkOrderTagInfo() != null && !bean.getWorkOrderTagInfo().isEmpty()) {
            for (PedingResponseBean.WorkOrderTagInfoBean workOrderTagInfoBean : bean.getWorkOrderTagInfo()) {
                if (TextUtils.equals(workOrderTagInfoBean.getTypeCode(), "CYC")
                        || TextUtils.equals(workOrderTagInfoBean.getTypeCode(), "SYC")) {
                    myholder.tvCareType.setVisibility(View.VISIBLE);
                    myholder.tvCareType.showText(workOrderTagInfoBean.getTypeName());
                    break;
                }
            }
        }

        myholder.tv_workStatus.showText(workStatus);

        //省份名字
        String ProName = Objects.toString(bean.getProName(), "") + Objects.toString(bean.getCityName(), "") + Objects.toString(bean.getAreaName(), "") + Objects.toString(bean.getInstallAddress(), "");


        // The address is the province, city, area and install address joined with no separator,
        // with null parts as empty text. For example, parts A, null, C and D give ACD.
        myholder.tv_item_peding_proName.showText(ProName);
        myholder.tv_item_peding_installTime.showText(bean.getInstallTime());
        myholder.tv_item_peding_lx_name.showText(bean.getLinkMan());

        // A virtual number replaces the direct phone only when both checks pass for this customer
        // and order type; otherwise the real phone is shown.
        if (VirtualCallUtil.isShowVirtualNumb(bean.getCustomerId()) && VirtualCallUtil.isZYAZ(bean.getOrderType())) {
            myholder.tvVirtualPhone.setVisibility(View.VISIBLE);
            myholder.tv_item_peding_lx_phone.setVisibility(View.GONE);
        } else {
            myholder.tvVirtualPhone.setVisibility(View.GONE);
            myholder.tv_item_peding_lx_phone.setVisibility(View.VISIBLE);
        }

        // Installed on every bind, even when the view is hidden; it captures this row's bean.
        myholder.tvVirtualPhone.setOnClickListener(v -> {
            VirtualCallUtil.showCallNumbPop(mContext, bean.getId(), bean.getCustomerId());
        });

        myholder.tv_item_peding_lx_phone.showText(bean.getLinkTel());

        myholder.tv_item_peding_lx_name2.showText(bean.getSecondLinkMan());
        myholder.tv_item_peding_lx_phone2.showText(bean.getSecondLinkTel());

        // The second contact row is hidden only when both its name and phone are empty; one
        // present value shows both views.
        if (TextUtils.isEmpty(bean.getSecondLinkMan()) && TextUtils.isEmpty(bean.getSecondLinkTel())) {
            myholder.tv_item_peding_lx_name2.setVisibility(View.GONE);
            myholder.tv_item_peding_lx_phone2.setVisibility(View.GONE);
        } else {
            myholder.tv_item_peding_lx_name2.setVisibility(View.VISIBLE);
            myholder.tv_item_peding_lx_phone2.setVisibility(View.VISIBLE);
        }

        // The batch label appears only for creation type 1.
        myholder.tvBatch.setVisibility(bean.getCreateType() == 1 ? View.VISIBLE : View.GONE);

        StringBuilder remakeSb = new StringBuilder();
        StringBuilder customerSb = new StringBuilder();
        StringBuilder carSb = new StringBuilder();
        StringBuilder appointSb = new StringBuilder();

        // A null remark is appended as empty text, so it adds no separator below.
        remakeSb.append(Objects.toString(bean.getRemark(), ""));
        // Customer and store are joined by a comma when both are present; otherwise whichever one
        // is present is used.
        if (!TextUtils.isEmpty(bean.getCustomerName()) && !TextUtils.isEmpty(bean.getCustStoreName())) {
            customerSb.append(bean.getCustomerName()).append(",").append(bean.getCustStoreName());
        } else if (!TextUtils.isEmpty(bean.getCustomerName())) {
            customerSb.append(bean.getCustomerName());
        } else if (!TextUtils.isEmpty(bean.getCustStoreName())) {
            customerSb.append(bean.getCustStoreName());
        }

        // Car details are added in the order user, VIN, plate, full name, with a comma only
        // between present items. For example, an empty user, VIN V1, plate P1 and an empty full
        // name give V1,P1.
        if (!TextUtils.isEmpty(bean.getUserName())) {
            carSb.append(bean.getUserName());
        }
        if (!TextUtils.isEmpty(bean.getVinNumber())) {
            if (!TextUtils.isEmpty(bean.getUserName())) {
                carSb.append(",");
            }
            carSb.append(bean.getVinNumber());
        }
        if (!TextUtils.isEmpty(bean.getPlateNumber())) {
            if (!TextUtils.isEmpty(carSb)) {
                carSb.append(",");
            }
            carSb.append(bean.getPlateNumber());
        }

        if (!TextUtils.isEmpty(bean.getCarFullName())) {
            if (!TextUtils.isEmpty(carSb)) {
                carSb.append(",");
            }
            carSb.append(bean.getCarFullName());
        }

        // Appointment info is added only when non-empty and is prefixed below with 最新预约记录：.
        if (!TextUtils.isEmpty(bean.getLastAppointInfo())) {
            appointSb.append(bean.getLastAppointInfo());
        }

        // The remark, customer, car and appointment parts are joined with a line break only
        // between non-empty parts, so an empty remark leaves no leading blank line.
        StringBuilder allSb = new StringBuilder();

        allSb.append(remakeSb);
        if (!TextUtils.isEmpty(customerSb)) {
            if (!TextUtils.isEmpty(remakeSb)) {
                allSb.append("\n");
            }
            allSb.append(customerSb);
        }

        if (!TextUtils.isEmpty(carSb)) {
            if (!TextUtils.isEmpty(remakeSb) || !TextUtils.isEmpty(customerSb)) {
                allSb.append("\n");
            }
            allSb.append(carSb);
        }

        if (!TextUtils.isEmpty(appointSb)) {
            if (!TextUtils.isEmpty(remakeSb) || !TextUtils.isEmpty(customerSb) || !TextUtils.isEmpty(carSb)) {
                allSb.append("\n");
            }
            allSb.append("最新预约记录：");
            allSb.append(appointSb);
        }

        if (TextUtils.isEmpty(allSb)) {
            allSb.append("");
        }

        myholder.tv_item_peding_remark.showText(allSb);


        String installTime = bean.getInstallTime();

        // The location icon follows whether any address part was present.
        if (!TextUtils.isEmpty(ProName)) {
            myholder.image_location.setVisibility(View.VISIBLE);
        } else {
            myholder.image_location.setVisibility(View.GONE);
        }

        // Construction entries are joined one per line, skipping null or empty entries, so A,
        // empty and B give two lines A and B.
        StringBuilder builder = new StringBuilder();
        if (bean.getConstructionInfo() != null && !bean.getConstructionInfo().isEmpty()) {
            for (String info : bean.getConstructionInfo()) {
                if (TextUtils.isEmpty(info)) {
                    continue;
                }

                if (TextUtils.isEmpty(builder)) {
                    builder.append(info);
                } else {
                    builder.append("\n");
                    builder.append(info);
                }
            }
        }

        // Dials the contact's number through the helper and does nothing when the number is empty.
        myholder.tv_item_peding_lx_phone.setOnClickListener(view -> {
            if (TextUtils.isEmpty(bean.getLinkTel())) {
            } else {
                CallTelPhone(bean.getLinkTel());
            }
        });

        myholder.tvRoadWork.showText(builder);


        // Setting a listener, even an empty one, makes the bar clickable, so taps on it are
        // handled here and not passed on to views behind it.
        myholder.rlBottom.setOnClickListener(v -> {
        });

        // The countdown area is shown only when the row is enabled and has label infos; the
        // null-or-empty check overrides the first setting.
        myholder.llCountdown.setVisibility(bean.getEnable() ? View.VISIBLE : View.GONE);
        if (bean.getLabelInfos() == null || bean.getLabelInfos().isEmpty()) {
            myholder.llCountdown.setVisibility(View.GONE);
        }

        // A new layout manager and CountdownAdapter are created on each bind, so the inner list
        // always shows this row's label infos.
        LinearLayoutManager layoutManger = new LinearLayoutManager(reference.get());
        layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        myholder.rvCountdown.setLayoutManager(layoutManger);
        myholder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter adapter = new CountdownAdapter(reference.get(), bean.getLabelInfos(),
                R.layout.item_countdown);
        myholder.rvCountdown.setAdapter(adapter);

        // The service-type label is shown only when its code is exactly 1.
        myholder.tvYxServiceType.setVisibility(TextUtils.equals("1", bean.getYxServiceType()) ?
                View.VISIBLE : View.GONE);
    }

    //按钮的监听
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        // Stored listener is checked on each tap in onClick.
        this.listener = listener;
    }

    //通用--底部按钮的监听
    public void setOnNewBottomBtnClickListener(OnNewBottomClickListener listener) {
        // Takes effect for taps after this call, including rows already bound.
        this.newListener = listener;
    }

    /**
     * Taps on the listed ids go to the button listener with the position read from the view's tag,
     * which must be an Integer. Other ids, or any tap while no listener is set, fall through to
     * the base adapter.
     */
    @Override
    public void onClick(View v) {
        if (listener != null && (v.getId() == R.id.tv_main_button
                || v.getId() == R.id.tv_submain_button
                || v.getId() == R.id.iv_menu || v.getId() == R.id.ll_didian
                || v.getId() == R.id.tv_three_button
                || v.getId() == R.id.tv_for_submit_results)) {
            listener.onBtnClickListener(v, (int) v.getTag());
        } else {
            super.onClick(v);
        }
    }

    /**
     * 拨打电话
     *
     * @param callNumber
     */
    private void CallTelPhone(String callNumber) {
        // Delegates dialing to the phone helper using the adapter's context.
        CallPhoneUtils.ShowTelPhone(mContext, callNumber);
    }

    /**
     * Callback for the bottom button bar, giving the tapped view, the button's data and the row
     * position.
     */
    public interface OnNewBottomClickListener {
        void onBtnClickListener(View v, CdBottomBtnView.CdBtnViewBean bean, int position);
    }
}
