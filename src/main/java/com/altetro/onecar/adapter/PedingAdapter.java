/*
 * Fills each row of a RecyclerView list from a PedingResponseBean.DataBean and routes the row's
 * action views to an OnOrderBtnClickListener. onCreateHolder wraps the inflated row in MyHolder,
 * whose constructor binds its view fields. onBindHolder first resets the row's optional controls,
 * then picks the status text and buttons from workStatus. It lets appointStatus override the
 * close-status label and bottom bar, and builds the address, remark, road-work and countdown
 * content. Six views carry their row position as a tag and share this adapter as click listener,
 * so onClick can hand the view and its position to the listener. Two flags read from
 * SharePreferenceUtils when the adapter is built decide whether the main and sub buttons appear in
 * statuses 3 and 5.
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
import com.altetro.onecar.view.SafeTextView;

import java.util.List;
import java.util.Objects;

/**
 * Rows are DataBean items; positions index into the base class's datas list.
 */
public class PedingAdapter extends BaseRecyclerViewAdapter<PedingResponseBean.DataBean> {

    private Context mContext;

    /**
     * mContext is kept for the phone and virtual-call helpers. The countdown adapters use the base
     * class's reference instead.
     */
    public PedingAdapter(Context mContext, List<PedingResponseBean.DataBean> datas, int layoutId) {
        super(mContext, datas, layoutId);
        this.mContext = mContext;
    }

    /**
     * Stays null until setOnBtnClickListener is called; while it is null, every click falls
     * through to super.onClick.
     */
    private OnOrderBtnClickListener listener;

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View v, int viewType) {
        return new MyHolder(v);
    }

    /**
     * Field initializers run once per adapter, right after the super constructor, so a later
     * change to the dispatch or accept preference is only seen by a newly built adapter.
     */
    private boolean isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatch");

    private boolean isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "accept");

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind retags the clickable views with the current position, because a recycled
        // holder still carries its previous row's position. onClick reads the tag back as an int.
        MyHolder myHolder = (MyHolder) holder;
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvThreeButton.setTag(position);
        myHolder.ivMenu.setTag(position);
        myHolder.llDidian.setTag(position);
        myHolder.tvForSubmitResults.setTag(position);
        PedingResponseBean.DataBean dataBean = datas.get(position);
        // The order type name is hidden when it is null or empty.
        if (!TextUtils.isEmpty(dataBean.getOrderTypeName())) {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(dataBean.getOrderTypeName());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }
        // Only order types 0101 and 6101 show column info. For them, the values of all entries
        // whose typeName equals 标记 are concatenated with no separator; values A and B give AB. The
        // view hides when nothing matched or the list is null or empty.
        if (TextUtils.equals("0101", dataBean.getOrderType()) || TextUtils.equals("6101", dataBean.getOrderType())) {
            List<PedingResponseBean.CustColumnInfoBean> custColumnInfo = dataBean.getCustColumnInfo();
            StringBuilder sb = new StringBuilder();
            if (custColumnInfo != null && !custColumnInfo.isEmpty()) {
                for (PedingResponseBean.CustColumnInfoBean bean : custColumnInfo) {
                    if (TextUtils.equals("标记", bean.getTypeName())) {
                        sb.append(bean.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                myHolder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                myHolder.tv_custColumnInfo.showText(sb);
            } else {
                myHolder.tv_custColumnInfo.setVisibility(View.GONE);
            }
        } else {
            myHolder.tv_custColumnInfo.setVisibility(View.GONE);
        }
        // Resets every optional control before the status switch, because a recycled holder keeps
        // the visibility and listeners of its previous row. Each case below then turns on only
        // what it needs.
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCareType.setVisibility(View.GONE);
        myHolder.tvThreeButton.setVisibility(View.GONE);
        myHolder.tvForSubmitResults.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.VISIBLE);
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        myHolder.llDidian.setOnClickListener(this);
        myHolder.tvThreeButton.setOnClickListener(this);
        myHolder.tvForSubmitResults.setOnClickListener(this);
        // Restores the default status color on each bind, because cases 8 and 12 change it and a
        // recycled row would otherwise keep that color.
        myHolder.tv_workStatus.setTextColor(Color.parseColor("#414E75"));

        String text = "";
        // The tv_closeStatusName label becomes visible only for statuses 1, 2, 3, 5 and 6, and the
        // appointStatus switch below can still hide it. A value with no case, such as 4, leaves
        // the status text empty and every button hidden.
        switch (dataBean.getWorkStatus()) {
            case 0:
                text = "待提交";
                break;
            case 1:
                text = "下单申请中";
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 2:
                text = "下单失败";
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 3:
                text = "调度中";
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                // Statuses 3 and 5 share the same layout. The main and sub buttons appear only
                // when the preference flags under the keys accept and dispatch are set, while the
                // third button always shows.
                myHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 5:
                text = "重新调度";
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 6:
                text = "已接单";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText(setSignInfo(dataBean));
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                // In status 6, isShowSign decides the main button's final label. Only when it
                // holds is the extra submit-results view also shown.
                if (isShowSign(dataBean)) {
                    myHolder.tvMainButton.showText("到达");
                    myHolder.tvForSubmitResults.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tvMainButton.showText("提交结果");
                    myHolder.tvForSubmitResults.setVisibility(View.GONE);
                }
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 7:
                text = "客户审核中";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                break;
            case 8:
                text = "客户驳回";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                break;
            case 9:
                text = "已完成";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                break;
            case 10:
                text = "已关闭";
                break;
            case 11:
                text = "质检中";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                break;
            case 12:
                text = "质检驳回";
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                break;
            default:
                break;
        }
        myHolder.rlBottom.setVisibility(View.VISIBLE);
        // Runs after the workStatus switch and can override its label visibility. Case 2 sets text
        // but keeps the visibility chosen above, so with workStatus 0 the label stays hidden. For
        // cases 3, 5, 9 and 10, the label shows and the bottom bar hides only when closeStatusName
        // is non-empty. Case 9 shows that name itself and the others show a fixed text. Any other
        // value hides the label.
        switch (dataBean.getAppointStatus()) {
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
            case 5:
                if (TextUtils.isEmpty(dataBean.getCloseStatusName())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");
                    myHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            case 9:
                if (TextUtils.isEmpty(dataBean.getCloseStatusName())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText(dataBean.getCloseStatusName());
                    myHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            case 10:
                if (TextUtils.isEmpty(dataBean.getCloseStatusName())) {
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
        // The first tag whose typeCode is CYC or SYC supplies the text, and the break ignores
        // later matches. With no match, the view stays hidden from the reset above.
        if (null != dataBean.getWorkOrderTagInfo() && !dataBean.getWorkOrderTagInfo().isEmpty()) {
            for (PedingResponseBean.WorkOrderTagInfoBean bean : dataBean.getWorkOrderTagInfo()) {
                if (TextUtils.equals(bean.getTypeCode(), "CYC") || TextUtils.equals(bean.getTypeCode(), "SYC")) {
                    myHolder.tvCareType.setVisibility(View.VISIBLE);
                    myHolder.tvCareType.showText(bean.getTypeName());
                    break;
                }
            }
        }
        myHolder.tv_workStatus.showText(text);
        // A null part is treated as empty text. So the location icon shows only when some part is
        // present.
        String addressInfo = Objects.toString(dataBean.getProName(), "") + Objects.toString(dataBean.getCityName(), "") + Objects.toString(dataBean.getAreaName(), "") + Objects.toString(dataBean.getInstallAddress(), "");
        myHolder.tv_item_peding_proName.showText(addressInfo);
        myHolder.tv_item_peding_installTime.showText(dataBean.getInstallTime());
        myHolder.tv_item_peding_lx_name.showText(dataBean.getLinkMan());
        // Exactly one of the virtual-number view and the plain phone view is visible. The virtual
        // one needs both VirtualCallUtil checks, on customerId and orderType, to pass.
        if (VirtualCallUtil.isShowVirtualNumb(dataBean.getCustomerId()) && VirtualCallUtil.isZYAZ(dataBean.getOrderType())) {
            myHolder.tvVirtualPhone.setVisibility(View.VISIBLE);
            myHolder.tv_item_peding_lx_phone.setVisibility(View.GONE);
        } else {
            myHolder.tvVirtualPhone.setVisibility(View.GONE);
            myHolder.tv_item_peding_lx_phone.setVisibility(View.VISIBLE);
        }
        // Set on every bind so the lambda captures this row's dataBean, replacing the one a
        // recycled holder captured for its old row.
        myHolder.tvVirtualPhone.setOnClickListener((View view) -> {
            VirtualCallUtil.showCallNumbPop(mContext, dataBean.getId(), dataBean.getCustomerId());
        });
        myHolder.tv_item_peding_lx_phone.showText(dataBean.getLinkTel());
        myHolder.tv_item_peding_lx_name2.showText(dataBean.getSecondLinkMan());
        myHolder.tv_item_peding_lx_phone2.showText(dataBean.getSecondLinkTel());
        // The second contact pair hides only when both name and phone are empty. Either one alone
        // keeps both views visible.
        if (TextUtils.isEmpty(dataBean.getSecondLinkMan()) && TextUtils.isEmpty(dataBean.getSecondLinkTel())) {
            myHolder.tv_item_peding_lx_name2.setVisibility(View.GONE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.GONE);
        } else {
            myHolder.tv_item_peding_lx_name2.setVisibility(View.VISIBLE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.VISIBLE);
        }
        // The batch label shows only when createType is 1.
        myHolder.tvBatch.setVisibility(dataBean.getCreateType() == 1 ? View.VISIBLE : View.GONE);
        // The remark view is built from four parts: remark, customer, car and latest appointment.
        // Each part goes on its own line, and a newline is added before a part only if some
        // earlier part is non-empty, so empty parts leave no blank lines.
        StringBuilder demandInfo = new StringBuilder();
        StringBuilder customerInfo = new StringBuilder();
        StringBuilder carInfo = new StringBuilder();
        StringBuilder appointInfo = new StringBuilder();
        // A null remark is appended as empty text, so it adds no separator below.
        demandInfo.append(Objects.toString(dataBean.getRemark(), ""));
        // Joins customer name and store name with a comma when both exist; otherwise whichever one
        // is non-empty is used alone.
        if (!TextUtils.isEmpty(dataBean.getCustomerName()) && !TextUtils.isEmpty(dataBean.getCustStoreName())) {
            customerInfo.append(dataBean.getCustomerName());
            customerInfo.append(",");
            customerInfo.append(dataBean.getCustStoreName());
        } else if (!TextUtils.isEmpty(dataBean.getCustomerName())) {
            customerInfo.append(dataBean.getCustomerName());
        } else if (!TextUtils.isEmpty(dataBean.getCustStoreName())) {
            customerInfo.append(dataBean.getCustStoreName());
        }
        // Car details join user name, VIN, plate and full car name with commas, skipping empty
        // values. A comma is added only when text is already present, so an empty user name, VIN
        // V1, plate P1 and no car name give V1,P1.
        if (!TextUtils.isEmpty(dataBean.getUserName())) {
            carInfo.append(dataBean.getUserName());
        }
        if (!TextUtils.isEmpty(dataBean.getVinNumber())) {
            if (!TextUtils.isEmpty(dataBean.getUserName())) {
                carInfo.append(",");
            }
            carInfo.append(dataBean.getVinNumber());
        }
        if (!TextUtils.isEmpty(dataBean.getPlateNumber())) {
            if (!TextUtils.isEmpty(carInfo)) {
                carInfo.append(",");
            }
            carInfo.append(dataBean.getPlateNumber());
        }
        if (!TextUtils.isEmpty(dataBean.getCarFullName())) {
            if (!TextUtils.isEmpty(carInfo)) {
                carInfo.append(",");
            }
            carInfo.append(dataBean.getCarFullName());
        }
        if (!TextUtils.isEmpty(dataBean.getLastAppointInfo())) {
            appointInfo.append(dataBean.getLastAppointInfo());
        }
        StringBuilder sbRemark = new StringBuilder();
        sbRemark.append(demandInfo);
        if (!TextUtils.isEmpty(customerInfo)) {
            if (!TextUtils.isEmpty(demandInfo)) {
                sbRemark.append("\n");
            }
            sbRemark.append(customerInfo);
        }
        if (!TextUtils.isEmpty(carInfo)) {
            if (!TextUtils.isEmpty(demandInfo) || !TextUtils.isEmpty(customerInfo)) {
                sbRemark.append("\n");
            }
            sbRemark.append(carInfo);
        }
        // The appointment part is prefixed with a fixed label. For example, a null remark,
        // customer A only, car V1,P1 and no appointment give A, a newline, then V1,P1.
        if (!TextUtils.isEmpty(appointInfo)) {
            if (!TextUtils.isEmpty(demandInfo) || !TextUtils.isEmpty(customerInfo) || !TextUtils.isEmpty(carInfo)) {
                sbRemark.append("\n");
            }
            sbRemark.append("最新预约记录：");
            sbRemark.append(appointInfo);
        }
        if (TextUtils.isEmpty(sbRemark)) {
            sbRemark.append("");
        }
        myHolder.tv_item_peding_remark.showText(sbRemark);

        dataBean.getInstallTime();

        if (!TextUtils.isEmpty(addressInfo)) {
            myHolder.image_location.setVisibility(View.VISIBLE);
        } else {
            myHolder.image_location.setVisibility(View.GONE);
        }
        // Non-empty construction entries are joined with newlines, and null or empty ones are
        // skipped. The entries a, empty and b give a, a newline, then b.
        StringBuilder sbRoadWork = new StringBuilder();
        if (null != dataBean.getConstructionInfo() && !dataBean.getConstructionInfo().isEmpty()) {
            for (String constructionInfo : dataBean.getConstructionInfo()) {
                if (!TextUtils.isEmpty(constructionInfo)) {
                    if (TextUtils.isEmpty(sbRoadWork)) {
                        sbRoadWork.append(constructionInfo);
                    } else {
                        sbRoadWork.append("\n");
                        sbRoadWork.append(constructionInfo);
                    }
                }
            }
        }
        // Tapping the plain phone number dials through CallTelPhone only when linkTel is
        // non-empty.
        myHolder.tv_item_peding_lx_phone.setOnClickListener((View v) -> {
            if (!TextUtils.isEmpty(dataBean.getLinkTel())) {
                CallTelPhone(dataBean.getLinkTel());
            }
        });
        myHolder.tvRoadWork.showText(sbRoadWork);
        myHolder.rlBottom.setOnClickListener((View view) -> {
        });
        // The countdown area shows only when getEnable is true and labelInfos is non-null and
        // non-empty. The second check overrides the first.
        myHolder.llCountdown.setVisibility(dataBean.getEnable() ? View.VISIBLE : View.GONE);
        if (null == dataBean.getLabelInfos() || dataBean.getLabelInfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // A new layout manager and CountdownAdapter are built on every bind from this row's
        // labelInfos, even when the area is hidden. The context comes from the base class's
        // reference.
        LinearLayoutManager labelManager = new LinearLayoutManager(reference.get());
        labelManager.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(labelManager);
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter countdownAdapter = new CountdownAdapter(reference.get(), dataBean.getLabelInfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(countdownAdapter);
        // Shown only when yxServiceType equals the string 1. TextUtils.equals treats null as
        // unequal, so a null value hides it.
        myHolder.tvYxServiceType.setVisibility(TextUtils.equals("1", dataBean.getYxServiceType())?View.VISIBLE:View.GONE);
    }


    /**
     * A null argument sends every click back to super.onClick.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Handles clicks for the six views that onBindHolder gives this adapter as listener. When a
     * listener is set and the id is one of them, the listener gets the view and the Integer
     * position from its tag, and the base handler is skipped. Any other click, or any click while
     * no listener is set, goes to super.onClick.
     */
    @Override
    public void onClick(View view) {
        if (listener != null && (view.getId() == R.id.tv_main_button || view.getId() == R.id.tv_submain_button || view.getId() == R.id.iv_menu
                || view.getId() == R.id.ll_didian || view.getId() == R.id.tv_three_button || view.getId() == R.id.tv_for_submit_results)) {
            listener.onBtnClickListener(view, (int) view.getTag());
            return;
        }
        super.onClick(view);
    }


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
        @BindView(R.id.tv_for_submit_results)
        SafeTextView tvForSubmitResults;
        @BindView(R.id.iv_menu)
        TextView ivMenu;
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
        @BindView(R.id.tv_item_peding_lx_name2)
        SafeTextView tv_item_peding_lx_name2;
        @BindView(R.id.tv_item_peding_lx_phone2)
        SafeTextView tv_item_peding_lx_phone2;
        @BindView(R.id.tv_item_virtual_phone)
        SafeTextView tvVirtualPhone;
        @BindView(R.id.tv_yxServiceType)
        SafeTextView tvYxServiceType;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Passes the number to CallPhoneUtils with the stored context. The only caller here checks
     * first that tel is non-empty.
     */
    private void CallTelPhone(String tel) {
        CallPhoneUtils.ShowTelPhone(mContext, tel);
    }
}
