/*
 * Fills one list row for each CommonDataRegroupBean: badges, a work-order status text, and a
 * nested list of the bean's body entries. The constructor reads the stored display name and
 * username to build one label in labels. onCreateHolder wraps each inflated row view in MyHolder,
 * whose fields ButterKnife fills in. onBindHolder then sets text, colors and visibility from the
 * bean at that position. Rows are recycled, so each bind sets most badges' visibility again and no
 * state from an earlier item carries over. Taps inside the nested list reach the adapter's
 * listener with the outer row position.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.SafeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工单列表适配器
 */
public class CwGlobalOrderListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {
    /**
     * The context passed to the constructor, used only to read stored preferences in initData.
     */
    private Context mContext;
    /**
     * Gets exactly one entry, added in initData when the adapter is built.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Formats dates as year, month and day with no separators, for example 20240115.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    /**
     * initData runs after super, so mContext is already assigned when the preferences are read.
     */
    public CwGlobalOrderListAdapter(Context context, List<CommonDataRegroupBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        initData();
    }

    /**
     * Builds the label from the display name, the last three characters of the username, a dash
     * and today's date.
     */
    private void initData() {
        String name = SharePreferenceUtils.getString(mContext, "displayName");
        String username = SharePreferenceUtils.getString(mContext, "myUsername");
        String substring = "";
        if (Judge.hasValue(username)) {
            // Math.max keeps the start index at or above 0, so a username shorter than three
            // characters is used whole. For example, "abc12345" gives "345" and "ab" gives "ab".
            substring = username.substring(Math.max(0, username.length() - 3), username.length());
        }
        // With name "Li", username "abc12345" and today formatted as 20240115, the label is
        // "Li345-20240115". A null name would be joined as the text "null" by string
        // concatenation.
        labels.add(name + substring + "-" + sdf.format(new Date()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View holderView, int viewType) {
        return new MyHolder(holderView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // datas and reference are inherited from BaseRecyclerViewAdapter; reference.get() supplies
        // the Context below.
        final CommonDataRegroupBean commonDataRegroupBean = datas.get(position);

        // A new layout manager and a new nested adapter are built on every bind. This way rvCenter
        // always shows the body of the bean now bound, not one left from a recycled row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(reference.get());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(linearLayoutManager);
        myHolder.rvCenter.setHasFixedSize(true);

        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), commonDataRegroupBean.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(dynamicContentAdapter);
        // The callback ignores the nested row index pos and reports the outer position, so a tap
        // on any body entry counts as a tap on the whole order row.
        dynamicContentAdapter.setOnItemClickListener((view, pos) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });

        // 是否显示业务类型名称
        if (!TextUtils.isEmpty(commonDataRegroupBean.getOrdertypename())) {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(commonDataRegroupBean.getOrdertypename());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        // 重新上架
        if (!TextUtils.isEmpty(commonDataRegroupBean.getVhsreshelf())) {
            myHolder.tvVhsReShelf.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvVhsReShelf.setVisibility(View.GONE);
        }
        // 批量车
        myHolder.tvBatchCar.setVisibility(TextUtils.equals(commonDataRegroupBean.getIsBatchOrder(), "true") ? View.VISIBLE : View.GONE);
        // These badges are hidden first on every bind. The work-status switch below may show
        // tvReceipt, tvSigned and tv_closeStatusName again for some statuses.
        myHolder.tvRelateEtc.setVisibility(View.GONE);
        // 回执
        myHolder.tvReceipt.setVisibility(View.GONE);
        // 签收
        myHolder.tvSigned.setVisibility(View.GONE);
        // 关闭
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCheckStatus.setVisibility(View.GONE);

        // 指定客户的档案管理显示
        if (TextUtils.equals("上海易鑫融资租赁有限公司", commonDataRegroupBean.getCustomername()) && TextUtils.equals("易鑫档案管理", commonDataRegroupBean.getSubcompanyname())) {
            // Shown only when both the customer name and the subcompany name equal the two fixed
            // strings in the condition above; any other pair hides it.
            myHolder.tvFileManage.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvFileManage.setVisibility(View.GONE);
        }

        // 方案类别
        String productsolutiontype = commonDataRegroupBean.getProductsolutiontype();
        // Each of the three badges below is hidden when its text is null or empty, and shown
        // otherwise.
        myHolder.tvSolutionType.showText(productsolutiontype);
        myHolder.tvSolutionType.setVisibility(TextUtils.isEmpty(productsolutiontype) ? View.GONE : View.VISIBLE);

        // 合同状态
        String contractstatus = commonDataRegroupBean.getContractstatus();
        myHolder.tvContractStatus.showText(contractstatus);
        myHolder.tvContractStatus.setVisibility(TextUtils.isEmpty(contractstatus) ? View.GONE : View.VISIBLE);

        // 产品类别
        String productcategory = commonDataRegroupBean.getProductcategory();
        myHolder.tvCategory.showText(productcategory);
        myHolder.tvCategory.setVisibility(TextUtils.isEmpty(productcategory) ? View.GONE : View.VISIBLE);

        // 工单状态
        String text = "";
        // Maps the work status code to its label text. Codes 13 to 17, and any code not listed,
        // leave text empty, so the status views show no text.
        switch (commonDataRegroupBean.getWorkstatus()) {
            case 0:
                //待提交
                text = "待提交";
                break;
            case 1:
                text = "下单申请中";
                break;
            case 2:
                //下单失败
                text = "下单失败";
                break;
            case 3:
                // Codes 3 to 6 make the close-status badge visible. Whether it stays visible is
                // settled by the appointment switch that follows.
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                text = "调度中";
                break;
            case 4:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                text = "等待工程师接单";
                break;
            case 5:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                text = "重新调度";
                break;
            case 6:
                //已接单
                if (TextUtils.equals("1", commonDataRegroupBean.getReceivestate())) {
                    // For status 6 only, the receipt badge shows when receivestate is "1", and the
                    // signed badge shows when signupstatus is "1".
                    myHolder.tvReceipt.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tvReceipt.setVisibility(View.GONE);
                }
                if (TextUtils.equals("1", commonDataRegroupBean.getSignupstatus())) {
                    myHolder.tvSigned.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tvSigned.setVisibility(View.GONE);
                }
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                text = "已接单";
                break;
            case 7:
                text = "客户审核中";
                break;
            case 8:
                text = "客户驳回";
                break;
            case 9:
                //已完成
                text = "已完成";
                break;
            case 10:
                //已关闭
                text = "已关闭";
                break;
            case 11:
                //质检中
                text = "质检中";
                break;
            case 12:
                //质检驳回
                text = "质检驳回";
                break;
            case 18:
                text = "待补录";
                break;
            case 19:
                text = "补录驳回";
                break;
            case 20:
                text = "补录审核中";
                break;
            default:
                break;
        }

        //是否暂停
        if (commonDataRegroupBean.getSuspendstatus() != null && commonDataRegroupBean.getSuspendstatus() == 1) {
            // Suspension wins over the status colors below. For example, status 6 while suspended
            // shows "已接单（暂停）" in red, because this branch runs before the check for codes 8 and
            // 12.
            text = text + "（暂停）";
            myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
            // 0xFFE35555 is the same opaque color that Color.parseColor("#E35555") returns, so
            // both status views get the same red.
            myHolder.tv_workStatus2.setTextColor(0xFFE35555);
        } else if (commonDataRegroupBean.getWorkstatus() == 8 || commonDataRegroupBean.getWorkstatus() == 12) {
            myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
            myHolder.tv_workStatus2.setTextColor(Color.parseColor("#E35555"));
        } else {
            myHolder.tv_workStatus.setTextColor(0xFF414E75);
            myHolder.tv_workStatus2.setTextColor(0xFF414E75);
        }

        // This switch runs after the work-status switch and can override its visibility.
        switch (commonDataRegroupBean.getAppointstatus()) {
            //期望关闭状态 1 改约 2 等通知 3 请求关闭
            case 1:
                // Codes 1 and 2 only set the text and keep whatever visibility the work-status
                // switch chose. So "改约" appears for work status 3 to 6, and stays hidden for other
                // statuses.
                myHolder.tv_closeStatusName.showText("改约");
                break;
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
                // Code 3 makes the badge visible whatever the work status is.
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.showText("请求关闭");
                break;
            case 0:
            case -1:
            default:
                // Codes 0 and -1, and any unlisted code, hide the badge even when work status 3 to
                // 6 showed it above.
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }

        //收款状态
        if (commonDataRegroupBean.getCollectionstatus() == null){
            // A null collection status hides the badge. Any non-null value shows it, including an
            // unknown code, which shows with empty text.
            myHolder.tvCollectionStatus.setVisibility(View.GONE);
        }else {
            myHolder.tvCollectionStatus.setVisibility(View.VISIBLE);
            switch (commonDataRegroupBean.getCollectionstatus()) {
                //  0-无需支付  1-未收款   2-已收款  3-已退款  4-退款失败
                case 0:
                    myHolder.tvCollectionStatus.showText("无需支付");
                    break;
                case 1:
                    myHolder.tvCollectionStatus.showText("未收款");
                    break;
                case 2:
                    myHolder.tvCollectionStatus.showText("已收款");
                    break;
                case 3:
                    myHolder.tvCollectionStatus.showText("已退款");
                    break;
                case 4:
                    myHolder.tvCollectionStatus.showText("退款失败");
                    break;
                default:
                    myHolder.tvCollectionStatus.showText("");
                    break;
            }
        }

        // 分期购车
        myHolder.tvInstantBooking.setVisibility(TextUtils.equals(commonDataRegroupBean.getCarMortLoanFlag(), "true") ? View.VISIBLE : View.GONE);

        // Both status views get the same text, and the branch below leaves exactly one of them
        // visible.
        myHolder.tvMortgageeTitle.showText(commonDataRegroupBean.getMortgagee());
        myHolder.tv_workStatus2.showText(text);
        myHolder.tv_workStatus.showText(text);
        // With no mortgagee, the title row is hidden and the status appears in tv_workStatus2.
        // With a mortgagee, the title row shows the mortgagee and tv_workStatus.
        if (TextUtils.isEmpty(commonDataRegroupBean.getMortgagee())) {
            myHolder.tv_workStatus.setVisibility(View.GONE);
            myHolder.tv_workStatus2.setVisibility(View.VISIBLE);
            myHolder.llTitle.setVisibility(View.GONE);
        } else {
            myHolder.tv_workStatus.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space tv_workStatus2 takes in the layout while
            // its text is not drawn.
            myHolder.tv_workStatus2.setVisibility(View.INVISIBLE);
            myHolder.llTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each field is package-private and annotated with its layout id, so the binding class can
     * assign it directly when ButterKnife.bind runs.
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
        @BindView(R.id.tv_vhs_re_shelf)
        SafeTextView tvVhsReShelf;
        @BindView(R.id.tv_mortgagee_title)
        SafeTextView tvMortgageeTitle;
        @BindView(R.id.tv_loan_type)
        SafeTextView tvLoanType;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_workStatus2)
        SafeTextView tv_workStatus2;
        @BindView(R.id.tv_relate_etc)
        SafeTextView tvRelateEtc;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;
        @BindView(R.id.tv_instant_booking)
        SafeTextView tvInstantBooking;
        @BindView(R.id.tv_batch_car)
        SafeTextView tvBatchCar;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView. onBindHolder relies on this having
            // happened before it reads any field.
            ButterKnife.bind(this, itemView);
        }
    }
}
