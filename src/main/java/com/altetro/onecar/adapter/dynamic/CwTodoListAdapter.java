/*
 * Drives a RecyclerView list of work orders: each CommonDataRegroupBean in the inherited datas
 * list becomes one row whose badges, status text and up to four action controls are chosen from
 * the order's numeric work status and related flags. onCreateHolder wraps each row view in a
 * MyHolder whose fields ButterKnife fills. onBindHolder then resets visibility, applies the status
 * rules and fills two nested lists, a countdown list and a central content list. Each action
 * control carries its row position as a tag and routes its click to onClick, which passes it to
 * the OnOrderBtnClickListener from setOnBtnClickListener; other clicks, action taps made while no
 * listener is set, and taps in the central list go to the base adapter's handling.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class CwTodoListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {
    /**
     * Receiver for the four action controls; it may stay null, in which case those taps go to
     * super.onClick instead.
     */
    private OnOrderBtnClickListener btnClickListener;

    /**
     * resLayout goes to the base adapter; the row view that reaches onCreateHolder must contain
     * every id MyHolder binds, or ButterKnife throws while the holder is built.
     */
    public CwTodoListAdapter(Context context, List<CommonDataRegroupBean> datas, int resLayout) {
        super(context, datas, resLayout);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        // Binding happens in the MyHolder constructor, so each holder looks up its views once and
        // keeps them across rebinds.
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds only because onCreateHolder returns a MyHolder for every view type.
        MyHolder myHolder = (MyHolder) holder;
        // onClick reads this position tag back as the row index; it is set again on every bind
        // because recycled holders move between positions.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvGatheringButton.setTag(position);
        myHolder.ivMenu.setTag(position);

        final CommonDataRegroupBean bean = datas.get(position);

        // 业务类型
        if (!TextUtils.isEmpty(bean.getOrdertypename())) {
            // The order type badge gets text and is shown only for a non-null, non-empty name.
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(bean.getOrdertypename());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        // 初始化隐藏按钮
        myHolder.tvReceipt.setVisibility(View.GONE);
        myHolder.tvSigned.setVisibility(View.GONE);
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.tvGatheringButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCheckStatus.setVisibility(View.GONE);
        // Holders are recycled, so the hides above and this show undo whatever the previous row
        // left. The status switch below then only needs to turn views on, and only the paused and
        // close-request cases hide the bottom bar again.
        myHolder.rlBottom.setVisibility(View.VISIBLE);

        // 档案管理只对特定客户显示
        if (TextUtils.equals("示例客户", bean.getCustomername())
                && TextUtils.equals("示例子单位", bean.getSubcompanyname())) {
            // Both the customer name and the sub-company name must equal fixed values; a null from
            // either getter never matches these non-null literals.
            myHolder.tvFileManage.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvFileManage.setVisibility(View.GONE);
        }
        // 方案类型
        String productsolutiontype = bean.getProductsolutiontype();
        // Solution type, contract status and category follow one rule: set the text, then show the
        // badge only when the value is non-null and non-empty.
        myHolder.tvSolutionType.showText(productsolutiontype);
        myHolder.tvSolutionType.setVisibility(TextUtils.isEmpty(productsolutiontype) ? View.GONE : View.VISIBLE);
        // 签约状态
        String contractstatus = bean.getContractstatus();
        myHolder.tvContractStatus.showText(contractstatus);
        myHolder.tvContractStatus.setVisibility(TextUtils.isEmpty(contractstatus) ? View.GONE : View.VISIBLE);
        // 产品分类
        String productcategory = bean.getProductcategory();
        myHolder.tvCategory.showText(productcategory);
        myHolder.tvCategory.setVisibility(TextUtils.isEmpty(productcategory) ? View.GONE : View.VISIBLE);
        // 主要按钮
        myHolder.tvMainButton.setOnClickListener(this);
        // All four action controls share this adapter as their listener; onClick tells them apart
        // by view id.
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.tvGatheringButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);

        // 工单状态
        String workStatusName = "";
        // workStatus picks the status text and which action controls appear; a value outside 0 to
        // 12 leaves the text empty and every control hidden.
        int workStatus = bean.getWorkstatus();
        switch (workStatus) {
            case 0:
                workStatusName = "待提交";
                break;
            case 1:
                workStatusName = "下单申请中";
                break;
            case 2:
                workStatusName = "下单失败";
                break;
            case 3:
                workStatusName = "调度中";
                // Statuses 3 and 5 show the main and secondary buttons, the menu and the
                // close-status badge. The payment button appears only when getCustomerpaystatus is
                // 0, a rule statuses 4 and 6 share and status 12 applies in its own way.
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                if (bean.getCustomerpaystatus() == 0) {
                    myHolder.tvGatheringButton.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                workStatusName = "等待工程师接单";
                // Status 4 matches status 3 except that no secondary button is shown.
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("接单");
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                if (bean.getCustomerpaystatus() == 0) {
                    myHolder.tvGatheringButton.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                workStatusName = "重新调度";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                if (bean.getCustomerpaystatus() == 0) {
                    myHolder.tvGatheringButton.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                workStatusName = "已接单";
                // The receipt and signed badges show only when receivestate and signupstatus
                // respectively equal the string "1".
                myHolder.tvReceipt.setVisibility(TextUtils.equals("1", bean.getReceivestate()) ? View.VISIBLE : View.GONE);
                myHolder.tvSigned.setVisibility(TextUtils.equals("1", bean.getSignupstatus()) ? View.VISIBLE : View.GONE);
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                // Traced for status 6: receivestate "1" with signupstatus "1" or "3" shows the
                // submit-result label. Otherwise, with isappoint 1, signupstatus "0" or "2" shows
                // the sign button and an empty or "0" receivestate shows the receive button, so
                // receivestate "1" with signupstatus "0" shows only the sign button. With any
                // other isappoint, the appointment label shows.
                if (TextUtils.equals("1", bean.getReceivestate()) && (TextUtils.equals("1", bean.getSignupstatus()) || TextUtils.equals("3", bean.getSignupstatus()))) {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myHolder.tvMainButton.showText("提交结果");
                } else {
                    if (bean.getIsappoint() == 1) {
                        if (TextUtils.equals("0", bean.getSignupstatus()) || TextUtils.equals("2", bean.getSignupstatus())) {
                            myHolder.tvMainButton.setVisibility(View.VISIBLE);
                            myHolder.tvMainButton.showText("签约");
                        }
                        if (TextUtils.isEmpty(bean.getReceivestate()) || TextUtils.equals("0", bean.getReceivestate())) {
                            myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                            myHolder.tvSubmainButton.showText("收件");
                        }
                    } else {
                        myHolder.tvMainButton.setVisibility(View.VISIBLE);
                        myHolder.tvMainButton.showText("预约");
                    }
                }
                if (bean.getCustomerpaystatus() == 0) {
                    myHolder.tvGatheringButton.setVisibility(View.VISIBLE);
                }
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 7:
                workStatusName = "客户审核中";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("修改信息");
                break;
            case 8:
                workStatusName = "客户驳回";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("修改信息");
                break;
            case 9:
                workStatusName = "已完成";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("归还");
                // Appraisal status is boxed, so it is checked for null before the comparisons
                // unbox it. Values 0 and 1 share one color and background, 2 uses another color
                // and background, and any other value leaves the check badge hidden from the
                // reset.
                if (bean.getAppraisalstatus() != null) {
                    if (bean.getAppraisalstatus() == 0) {
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核中");
                        myHolder.tvCheckStatus.setTextColor(0xFF3E74FA);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (1 == bean.getAppraisalstatus()) {
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核完成");
                        myHolder.tvCheckStatus.setTextColor(0xFF3E74FA);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (2 == bean.getAppraisalstatus()) {
                        myHolder.tvCheckStatus.showText("考核驳回");
                        myHolder.tvCheckStatus.setTextColor(0xFFE35555);
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding_guanbi);
                    }
                }
                break;
            case 10:
                workStatusName = "已关闭";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("归还");
                break;
            case 11:
                workStatusName = "质检中";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("归还");
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("撤回");
                break;
            case 12:
                workStatusName = "质检驳回";
                // Status 12: signupstatus "0" or "2" shows the sign button, plus the payment
                // button when unpaid. Otherwise an unpaid order shows only the payment button and
                // a paid one shows the correction button.
                if (TextUtils.equals("0", bean.getSignupstatus()) || TextUtils.equals("2", bean.getSignupstatus())) {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myHolder.tvMainButton.showText("签约");
                    if (bean.getCustomerpaystatus() == 0) {
                        myHolder.tvGatheringButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bean.getCustomerpaystatus() == 0) {
                        myHolder.tvGatheringButton.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.tvMainButton.setVisibility(View.VISIBLE);
                        myHolder.tvMainButton.showText("录错修改");
                    }
                }
                break;

        }
        // 暂停状态处理
        if (bean.getSuspendstatus() != null && bean.getSuspendstatus() == 1) {
            workStatusName += "（暂停）";
            myHolder.tv_workStatus.setTextColor(0xFFE35555);
            myHolder.rlBottom.setVisibility(View.GONE);
        } else if (bean.getWorkstatus() == 8 || bean.getWorkstatus() == 12) {
            myHolder.tv_workStatus.setTextColor(0xFFE35555);
        } else {
            myHolder.tv_workStatus.setTextColor(0xFF414E75);
        }
        // 关闭状态处理
        int appointstatus = bean.getAppointstatus();
        // appointstatus 1 and 2 change only the badge text and keep the visibility set by the
        // status switch, so that text shows only for statuses 3 to 6. Value 3 forces the badge
        // visible and, like a paused order, hides the bottom bar; any other value hides the badge.
        switch (appointstatus) {
            case 1:
                myHolder.tv_closeStatusName.showText("改约");
                break;
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.showText("请求关闭");
                myHolder.rlBottom.setVisibility(View.GONE);
                break;
            default:
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }
        // 显示工单状态
        myHolder.tv_workStatus.showText(workStatusName);

        // collectionstatus is boxed: null hides the badge, while a value outside 0 to 4 shows the
        // badge with empty text.
        if (bean.getCollectionstatus() == null) {
            myHolder.tvCollectionStatus.setVisibility(View.GONE);
        } else {
            // 收款（退款）状态
            myHolder.tvCollectionStatus.setVisibility(View.VISIBLE);
            String collectionStatusName = "";
            int collectionStatus = bean.getCollectionstatus();
            switch (collectionStatus) {
                case 0:
                    collectionStatusName = "无需支付";
                    break;
                case 1:
                    collectionStatusName = "未收款";
                    break;
                case 2:
                    collectionStatusName = "已收款";
                    break;
                case 3:
                    collectionStatusName = "已退款";
                    break;
                case 4:
                    collectionStatusName = "退款失败";
                    break;
            }
            myHolder.tvCollectionStatus.showText(collectionStatusName);
        }

        // 拦截底部区域的点击
        myHolder.rlBottom.setOnClickListener(view -> {

        });

        // 倒计时数据
        myHolder.llCountdown.setVisibility(bean.isEnable() ? View.VISIBLE : View.GONE);
        // The countdown area shows only when isEnable is true and the label list is non-empty.
        // This check runs second, so an enabled bean with a null or empty list still ends up
        // hidden.
        if (bean.getLabelinfos() == null || bean.getLabelinfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // A new layout manager and CountdownAdapter are created on every bind, replacing those the
        // recycled holder had; both take the context from reference.get().
        LinearLayoutManager manager = new LinearLayoutManager(reference.get());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(manager);
        // setHasFixedSize tells the nested RecyclerView that changes in its adapter's content do
        // not change its own size.
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter countdownAdapter = new CountdownAdapter(reference.get(), bean.getLabelinfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(countdownAdapter);

        // 动态（中间部分）
        LinearLayoutManager managerCW = new LinearLayoutManager(reference.get());
        managerCW.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(managerCW);
        myHolder.rvCenter.setHasFixedSize(true);
        // The central area lists the bean's body entries through a new DynamicContentAdapter, also
        // created on every bind.
        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), bean.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(dynamicContentAdapter);
        // Any tap in the central list is reported as a tap on the whole row: the inner index i is
        // ignored, and the outer position captured at bind time goes to the inherited listener if
        // one is set.
        dynamicContentAdapter.setOnItemClickListener((view, i) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null sends action taps back to the base adapter's
     * handling.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener onBtnClickListener) {
        this.btnClickListener = onBtnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the four action-control ids go to btnClickListener, with the row index read from
        // the tag set in onBindHolder; the Integer cast relies on that tag. Any other view, and
        // every tap while no listener is set, falls through to super.onClick.
        if (btnClickListener != null && (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button
                || v.getId() == R.id.tv_gathering_button || v.getId() == R.id.iv_menu)) {
            btnClickListener.onBtnClickListener(v, (Integer) v.getTag());
            return;
        }
        super.onClick(v);
    }

    /**
     * The fields are package-private and assigned by the generated binding class, so their names
     * and types must match what that class writes.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_file_manage)
        SafeTextView tvFileManage;
        @BindView(R.id.tv_solution_type)
        SafeTextView tvSolutionType;
        @BindView(R.id.tv_contract_status)
        SafeTextView tvContractStatus;
        @BindView(R.id.tv_category)
        SafeTextView tvCategory;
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
        @BindView(R.id.ll_countdown)
        LinearLayout llCountdown;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;
        /**
         * Despite its name, this view is bound as a TextView, and the binding class casts it to
         * that type.
         */
        @BindView(R.id.iv_menu)
        TextView ivMenu;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.tv_gathering_button)
        SafeTextView tvGatheringButton;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;

        public MyHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every field through the generated binding and throws if the
            // row lacks an id. The returned Unbinder is not kept, so these bindings are not
            // cleared by this class.
            ButterKnife.bind(this, itemView);
        }
    }
}
