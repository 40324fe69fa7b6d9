/*
 * Renders each order row of a RecyclerView list: the numeric work status of a
 * CommonDataRegroupBean picks the status label and which of the main, secondary and menu buttons
 * appear and what they read, while the appointment, suspension, collection and appraisal fields
 * add extra labels and colours. onBindHolder first hides the optional views, then reveals them
 * case by case, and finally nests a DynamicContentAdapter over the bean's body list. Each button's
 * tag holds the row position, and the adapter itself is their click listener, so onClick reads the
 * tag back and hands view and position to the OnOrderBtnClickListener set through
 * setOnBtnClickListener; other clicks go to the base class.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class CwAreaListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {

    /**
     * Receiver of the three button clicks; it stays null until setOnBtnClickListener is called,
     * and while it is null onClick passes every click to the base class.
     */
    private OnOrderBtnClickListener btnClickListener;

    public CwAreaListAdapter(Context context, List<CommonDataRegroupBean> dataRegroupBeans, int layoutId) {
        super(context, dataRegroupBeans, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        // Every view type gets the same holder, whose constructor binds all of its views from
        // itemView.
        return new CwAreaListAdapter.MyHolder(itemView);
    }

    /**
     * Runs on every bind of a row; because holders are recycled, the visibility of every optional
     * view and each per-state text colour must be set here again, or a row would keep what the
     * previous bean left behind.
     */
    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        CwAreaListAdapter.MyHolder myHolder = (CwAreaListAdapter.MyHolder) holder;
        // The position goes into each button's tag so the shared onClick can pass it to the button
        // listener.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.ivMenu.setTag(position);
        CommonDataRegroupBean dataRegroupBean = datas.get(position);
        if (!TextUtils.isEmpty(dataRegroupBean.getOrdertypename())) {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(dataRegroupBean.getOrdertypename());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }
        // Resets the optional views to GONE before the status switch turns on only those its case
        // needs; tv_workStatus and tvCollectionStatus are set on every path below, so they need no
        // reset.
        myHolder.tvReceipt.setVisibility(View.GONE);
        myHolder.tvSigned.setVisibility(View.GONE);
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCheckStatus.setVisibility(View.GONE);
        // The adapter handles these clicks in its own onClick, which routes them by view id.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        String workStatus = "";
        // Maps the work status code to the label for tv_workStatus and to the set of visible
        // buttons; a code outside 0 to 12 leaves the label empty and every button hidden. Codes 3
        // and 5 show the same two buttons, accept and assign.
        switch (dataRegroupBean.getWorkstatus()) {
            case 0://代提交
                workStatus = "待提交";
                break;
            case 1:
                workStatus = "下单申请中";
                break;
            case 2:
                workStatus = "下单失败";
                break;
            case 3:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "调度中";
                break;
            case 4:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("接单");
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "等待工程师接单";
                break;
            case 5:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "重新调度";
                break;
            case 6:
                // The receipt and signing flags count as done only when they equal the string "1".
                // Example: signed "1" with received "0" shows only the secondary button reading
                // receive; both "1" shows only the main button for submitting the result; neither
                // shows sign on the main button and receive on the secondary one.
                if (TextUtils.equals("1", dataRegroupBean.getReceivestate())) {
                    myHolder.tvReceipt.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tvReceipt.setVisibility(View.GONE);
                }
                if (TextUtils.equals("1", dataRegroupBean.getSignupstatus())) {
                    myHolder.tvSigned.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tvSigned.setVisibility(View.GONE);
                }
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1", dataRegroupBean.getSignupstatus()) &&
                        TextUtils.equals("1", dataRegroupBean.getReceivestate())) {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myHolder.tvMainButton.showText("提交结果");
                } else if (TextUtils.equals("1", dataRegroupBean.getSignupstatus())) {
                    myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                    myHolder.tvSubmainButton.showText("收件");
                } else if (TextUtils.equals("1", dataRegroupBean.getReceivestate())) {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myHolder.tvMainButton.showText("签约");
                } else {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                    myHolder.tvMainButton.showText("签约");
                    myHolder.tvSubmainButton.showText("收件");
                }
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatus = "已接单";
                break;
            case 7:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("修改信息");
                workStatus = "客户审核中";
                break;
            case 8:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("修改信息");
                workStatus = "客户驳回";
                break;
            case 9:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("归还");
                // The appraisal badge is shown only for completed orders; a null or unknown
                // appraisal code leaves tvCheckStatus hidden from the reset above. The rejected
                // case switches text colour and background, and the other two cases set both back,
                // since a recycled view may still carry them.
                if (dataRegroupBean.getAppraisalstatus() != null) {
                    if (dataRegroupBean.getAppraisalstatus() == 0) {
                        //状态  0  待审核   1  审核通过  2   审核拒绝
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核中");
                        myHolder.tvCheckStatus.setTextColor(0xff3e74fa);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (1 == dataRegroupBean.getAppraisalstatus()) {
                        //状态  0  待审核   1  审核通过  2   审核拒绝
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核完成");
                        myHolder.tvCheckStatus.setTextColor(0xff3e74fa);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (2 == dataRegroupBean.getAppraisalstatus()) {
                        //状态  0  待审核   1  审核通过  2   审核拒绝
                        myHolder.tvCheckStatus.showText("考核驳回");
                        myHolder.tvCheckStatus.setTextColor(0xffe35555);
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding_guanbi);
                    }
                }

                workStatus = "已完成";
                break;
            case 10:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("归还");
                workStatus = "已关闭";
                break;
            case 11:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("归还");
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("撤回");
                workStatus = "质检中";
                break;
            case 12:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("录错修改");
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                workStatus = "质检驳回";
                break;
            default:
                break;
        }
        // The null check comes first because comparing a null Integer with 1 would throw on
        // unboxing. Suspension appends a suffix and takes precedence for the colour; codes 8 and
        // 12, the two rejection states, share that colour without the suffix, and every other code
        // uses 0xff414e75.
        if (dataRegroupBean.getSuspendstatus()!= null&&dataRegroupBean.getSuspendstatus() == 1) {
            workStatus = workStatus + "（暂停）";
            myHolder.tv_workStatus.setTextColor(0xffe35555);
        } else if (dataRegroupBean.getWorkstatus() == 8|| dataRegroupBean.getWorkstatus() == 12) {
            myHolder.tv_workStatus.setTextColor(0xffe35555);
        } else {
            myHolder.tv_workStatus.setTextColor(0xff414e75);
        }

        // Changes the visibility of the closing-status label only for code 3 (shown) and unknown
        // codes (hidden); codes 1 and 2 only set the text, so the label appears just when the work
        // status case made it visible. For example, work status 7 with appointment code 1 stays
        // hidden.
        switch (dataRegroupBean.getAppointstatus()) {
            case 1:
                myHolder.tv_closeStatusName.showText("改约");
                break;
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.showText("请求关闭");
                break;
            default:
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }
        myHolder.tv_workStatus.showText(workStatus);
        // A null collection status hides the label and also keeps the switch from unboxing null,
        // which would throw; a non-null code outside 0 to 4 shows the label with empty text.
        if (dataRegroupBean.getCollectionstatus() == null) {
            myHolder.tvCollectionStatus.setVisibility(View.GONE);
        } else {
            myHolder.tvCollectionStatus.setVisibility(View.VISIBLE);
            String stateName = "";
            switch (dataRegroupBean.getCollectionstatus()) {
                case 0:
                    stateName = "无需支付";
                    break;
                case 1:
                    stateName = "未收款";
                    break;
                case 2:
                    stateName = "已收款";
                    break;
                case 3:
                    stateName = "已退款";
                    break;
                case 4:
                    stateName = "退款失败";
                    break;
            }
            myHolder.tvCollectionStatus.showText(stateName);
        }
        // The nested list gets a fresh vertical layout manager and adapter on every bind, built
        // from the context held by the base class and the bean's body list.
        LinearLayoutManager centerLinearLayout = new LinearLayoutManager(reference.get());
        centerLinearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(centerLinearLayout);
        myHolder.rvCenter.setHasFixedSize(true);
        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), dataRegroupBean.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(dynamicContentAdapter);
        // A tap inside the nested list is reported to the base class's item listener with this
        // row's position rather than the nested item's position1, so callers see the row that was
        // tapped.
        dynamicContentAdapter.setOnItemClickListener((v, position1) -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Holder for one order row; its fields are package-private so the generated binding class can
     * assign and clear them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_receipt)
        SafeTextView tvReceipt;
        @BindView(R.id.tv_signed)
        SafeTextView tvSigned;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_collection_state)
        SafeTextView tvCollectionStatus;
        @BindView(R.id.tv_check_state)
        SafeTextView tvCheckStatus;
        @BindView(R.id.iv_menu)
        TextView ivMenu;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; a required id missing from the row layout
            // makes this call throw.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 按钮点击回调
     *
     * @param onBtnClickListener
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener onBtnClickListener) {
        this.btnClickListener = onBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the three row buttons carry a position tag, so the Integer cast runs only for them;
        // any other view, and any click while no button listener is set, goes to the base class
        // handler.
        if (btnClickListener != null &&
                (v.getId() == R.id.tv_main_button
                        || v.getId() == R.id.tv_submain_button
                        || v.getId() == R.id.iv_menu)) {
            btnClickListener.onBtnClickListener(v, (Integer) v.getTag());
        } else {
            super.onClick(v);
        }
    }
}
