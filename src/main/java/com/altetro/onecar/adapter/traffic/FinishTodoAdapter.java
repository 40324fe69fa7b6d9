/*
 * Binds each CwTodoListBean.DataBean of a RecyclerView list to a MyHolder row. onBindHolder first
 * hides the optional tags and buttons, then re-shows them according to the item's work status,
 * suspend flag, appointment status, payment, loan and supplement fields, and builds the address,
 * time, contact and remark text. Clicks on the main, secondary, menu and location views return
 * through onClick, which reads the row position stored in each view's tag and passes it to the
 * OnOrderBtnClickListener given to setOnBtnClickListener. The menu view's own callback reaches
 * that same listener, and phone views call through CallPhoneUtils with the Context kept by the
 * constructor.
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
import java.util.Date;
import java.util.List;

public class FinishTodoAdapter extends BaseRecyclerViewAdapter<CwTodoListBean.DataBean> {

    /**
     * Receives button and menu clicks; while it is null, menu clicks are ignored and onClick falls
     * through to the base adapter.
     */
    private OnOrderBtnClickListener listener;
    /**
     * Kept for CallTelPhone; the same context is also passed to the base adapter.
     */
    private Context mContext;

    public FinishTodoAdapter(Context mContext, List<CwTodoListBean.DataBean> datas, int resId) {
        super(mContext, datas, resId);
        this.mContext = mContext;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        // The item view arrives already created; MyHolder's constructor binds all of its child
        // views.
        return new MyHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Storing the position in each clickable view's tag lets the shared onClick report which
        // row was tapped; the tags are rewritten on every bind because holders are reused for
        // other positions.
        MyHolder myHolder = (MyHolder) holder;
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.ivMenu.setTag(position);
        myHolder.llDidian.setTag(position);

        CwTodoListBean.DataBean dataBean = datas.get(position);
        //订单类型
        if (!TextUtils.isEmpty(dataBean.getOrderTypeName())) {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(dataBean.getOrderTypeName());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        //限时转押
        myHolder.tvRelayMortgage.setVisibility(TextUtils.equals("1", dataBean.getPostMortgage()) ? View.VISIBLE : View.GONE);

        //隐藏数据
        myHolder.tvReceipt.setVisibility(View.GONE);
        // These views are reset to GONE on every bind so a recycled holder does not keep buttons
        // or tags from a previous item; the status switches below re-show only what the current
        // item needs.
        myHolder.tvSigned.setVisibility(View.GONE);
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCheckStatus.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.GONE);

        //文件管理
        if (TextUtils.equals("上海易鑫融资租赁有限公司", dataBean.getCustomerName()) && TextUtils.equals("易鑫档案管理", dataBean.getSubCompanyName())) {
            // Shown only when the customer name and sub-company name both equal the exact literals
            // above; any other pair, including nulls, hides the tag.
            myHolder.tvFileManage.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvFileManage.setVisibility(View.GONE);
        }

        //方案类型
        String productSolutionType = dataBean.getProductSolutionType();
        // showText runs even for an empty value; the visibility on the next line alone decides
        // whether the tag is seen.
        myHolder.tvSolutionType.showText(productSolutionType);
        myHolder.tvSolutionType.setVisibility(TextUtils.isEmpty(productSolutionType) ? View.GONE : View.VISIBLE);

        //合同状态
        String contractStatus = dataBean.getContractStatus();
        myHolder.tvContractStatus.showText(contractStatus);
        myHolder.tvContractStatus.setVisibility(TextUtils.isEmpty(contractStatus) ? View.GONE : View.VISIBLE);

        //关联科目
        myHolder.tvCombinationSubjects.setVisibility(TextUtils.isEmpty(dataBean.getRelationCode()) ? View.GONE : View.VISIBLE);

        //产品种类
        String productCategory = dataBean.getProductCategory();
        myHolder.tvCategory.showText(productCategory);
        myHolder.tvCategory.setVisibility(TextUtils.isEmpty(productCategory) ? View.GONE : View.VISIBLE);

        // The adapter itself is the click listener for these four views; see onClick.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        myHolder.llDidian.setOnClickListener(this);

        myHolder.cwMenuBtnView.setVisibility(View.VISIBLE);
        // The menu view receives the position and the item, and its callback forwards its tag as
        // an Integer position to the same listener, doing nothing when no listener is set.
        myHolder.cwMenuBtnView.setTagAndStata(position, dataBean, 2);
        //监听
        myHolder.cwMenuBtnView.setOnMenuClickListener((view, p2, tag2) -> {
            if (listener != null) {
                listener.onBtnClickListener(view, (Integer) tag2);
            }
        });

        //VHS重新上架
        myHolder.tvVhsReShelf.setVisibility(TextUtils.isEmpty(dataBean.getVhsReShelf()) ? View.GONE : View.VISIBLE);

        // Holds the label for the work status; codes without a case, such as 13 to 17 or above 20,
        // leave it empty.
        String status = "";
        // Besides the label, the cases re-show views hidden above. Codes 1 to 6 reveal
        // tv_closeStatusName, and 7 and 8 show the main button as an edit action. Codes 9 and 11
        // offer the return action only when getReturnState() is "0", and 11 then also shows the
        // withdraw button.
        switch (dataBean.getWorkStatus()) {
            case 0:
                status = "待提交";
                break;
            case 1:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "下单申请中";
                break;
            case 2:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "下单失败";
                break;

            case 3:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "调度中";
                break;
            case 4:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "等待工程师接单";
                break;
            case 5:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "重新调度";
                break;
            case 6:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status = "已接单";
                break;
            case 7:
                //客户审核中
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("修改信息");
                status = "客户审核中";
                break;
            case 8:
                //客户驳回
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("修改信息");
                status = "客户驳回";
                break;
            case 9:
                if (TextUtils.equals("0", dataBean.getReturnState())) {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myHolder.tvMainButton.showText("归还");
                }
                // appraisalStatus is nullable: 0 and 1 share one style and 2 uses the closed
                // style. Whatever visibility a branch sets is replaced by the isExtraOrder check
                // below, which hides the tag only when that flag is "1".
                if (dataBean.getAppraisalStatus() != null) {
                    if (dataBean.getAppraisalStatus() == 0) {
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核中");
                        myHolder.tvCheckStatus.setTextColor(0xFF3E74FA);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (1 == dataBean.getAppraisalStatus()) {
                        //考核完成
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核完成");
                        myHolder.tvCheckStatus.setTextColor(0xFF3E74FA);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (2 == dataBean.getAppraisalStatus()) {
                        //考核驳回
                        myHolder.tvCheckStatus.showText("考核驳回");
                        myHolder.tvCheckStatus.setTextColor(Color.parseColor("#E35555"));
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding_guanbi);
                    }
                    myHolder.tvCheckStatus.setVisibility(TextUtils.equals("1", dataBean.getIsExtraOrder()) ? View.GONE : View.VISIBLE);
                }
                status = "已完成";
                break;
            case 10:
                status = "已关闭";
                break;
            case 11:
                if (TextUtils.equals("0", dataBean.getReturnState())) {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myHolder.tvMainButton.showText("归还");
                    myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                    myHolder.tvSubmainButton.showText("撤回");
                }
                status = "质检中";
                break;
            case 12:
                status = "质检驳回";
                break;
            case 18:
                status = "待补录";
                break;
            case 19:
                status = "补录驳回";
                break;
            case 20:
                status = "补录审核中";
                break;
            default:
                status = "";
                break;
        }

        //暂停
        if (dataBean.getSuspendStatus() != null && dataBean.getSuspendStatus() == 1) {
            status = status + "（暂停）";
            myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
            myHolder.tv_workStatus2.setTextColor(Color.parseColor("#E35555"));
            myHolder.rlBottom.setVisibility(View.GONE);
        } else {
            if (dataBean.getWorkStatus() == 8
                    || dataBean.getWorkStatus() == 12
                    || dataBean.getWorkStatus() == 19) {
                myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                myHolder.tv_workStatus2.setTextColor(Color.parseColor("#E35555"));
            } else {
                myHolder.tv_workStatus.setTextColor(0xFF414E75);
                myHolder.tv_workStatus2.setTextColor(0xFF414E75);
            }
        }
        //设置改约和关闭状态
        switch (dataBean.getAppointStatus()) {
            case 1:
                myHolder.tv_closeStatusName.showText("改约");
                break;
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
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
        //结算
        if (TextUtils.isEmpty(dataBean.getSettleStatusTypeName())) {
            myHolder.tvSettleStatusTypeName.setVisibility(View.GONE);
        } else {
            myHolder.tvSettleStatusTypeName.setVisibility(View.VISIBLE);
            myHolder.tvSettleStatusTypeName.setText(dataBean.getSettleStatusTypeName());
            setCWStateColor(dataBean.getSettleStatusTypeName(), myHolder.tvSettleStatusTypeName);
        }
        //收款状态
        if (dataBean.getCollectionStatus() == null) {
            // A null collection status hides the tag, 0 to 4 map to labels, and any other value
            // shows the tag with empty text.
            myHolder.tvCollectionStatus.setVisibility(View.GONE);
        } else {
            String collectionStatus = "";
            myHolder.tvCollectionStatus.setVisibility(View.VISIBLE);
            int s = dataBean.getCollectionStatus();
            switch (s) {
                case 0:
                    collectionStatus = "无需支付";
                    break;
                case 1:
                    collectionStatus = "未收款";
                    break;
                case 2:
                    collectionStatus = "已收款";
                    break;
                case 3:
                    collectionStatus = "已退款";
                    break;
                case 4:
                    collectionStatus = "退款失败";
                    break;
            }
            myHolder.tvCollectionStatus.showText(collectionStatus);
        }

        //服务地址
        String serviceAddress = dataBean.getProName();
        // Parts are appended without separators, and null city, area and street are skipped:
        // province "A", city "B", area null and address "C" give "ABC". The same text later
        // decides whether the location icon shows.
        if (dataBean.getCityName() != null) serviceAddress = serviceAddress + dataBean.getCityName();
        if (dataBean.getAreaName() != null) serviceAddress = serviceAddress + dataBean.getAreaName();
        if (dataBean.getAddress() != null) serviceAddress = serviceAddress + dataBean.getAddress();
        myHolder.tv_item_peding_proName.showText(serviceAddress);

        //期望服务时间
        String installTime;
        // Needs more than 3 characters and drops the last 3, so a value shaped yyyy-MM-dd HH:mm:ss
        // loses ":ss" and is shown to the minute; null or shorter values show the placeholder.
        if (dataBean.getRequiredTime() != null && dataBean.getRequiredTime().length() > 3) {
            installTime = dataBean.getRequiredTime().substring(0, dataBean.getRequiredTime().length() - 3);
        } else {
            installTime = "暂无时间";
        }
        myHolder.tv_item_peding_installTime.showText(installTime);

        //联系人
        myHolder.tv_item_peding_lx_name.showText(dataBean.getLinkMan());
        myHolder.tv_item_peding_lx_phone.showText(dataBean.getLinkTel());
        myHolder.tv_item_peding_lx_name2.showText(dataBean.getSecondLinkMan());
        myHolder.tv_item_peding_lx_phone2.showText(dataBean.getSecondLinkTel());
        // The second contact pair is shown together when either its name or its phone is present,
        // and hidden together otherwise.
        if (!TextUtils.isEmpty(dataBean.getSecondLinkMan()) || !TextUtils.isEmpty(dataBean.getSecondLinkTel())) {
            myHolder.tv_item_peding_lx_name2.setVisibility(View.VISIBLE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_item_peding_lx_name2.setVisibility(View.GONE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.GONE);
        }

        //初始化信息
        myHolder.iv_dian.setVisibility(View.GONE);
        // The day label and dot are reset before the status-6 check because holders are reused for
        // rows with other statuses.
        myHolder.tv_item_peding_installTime_Day.setVisibility(View.GONE);

        if (dataBean.getWorkStatus() == 6) { //已接单时显示
            myHolder.tv_item_peding_installTime_Day.setVisibility(View.VISIBLE);
            myHolder.iv_dian.setVisibility(View.VISIBLE);
            String strtime = dataBean.getRequiredTime();
            if (!TextUtils.isEmpty(strtime)) {
                String day = "";
                //今天
                Calendar today = Calendar.getInstance();
                // The three calendars hold midnight today, tomorrow and the day after; the
                // add(..., 0) calls leave the date unchanged, so only the DATE offsets 0, 1 and 2
                // matter.
                today.add(Calendar.YEAR, 0);
                today.add(Calendar.MONTH, 0);
                today.add(Calendar.DATE, 0);
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
                //明天
                Calendar model = Calendar.getInstance();
                model.add(Calendar.YEAR, 0);
                model.add(Calendar.MONTH, 0);
                model.add(Calendar.DATE, 1);
                model.set(Calendar.HOUR_OF_DAY, 0);
                model.set(Calendar.MINUTE, 0);
                model.set(Calendar.SECOND, 0);
                model.set(Calendar.MILLISECOND, 0);
                //后天
                Calendar after = Calendar.getInstance();
                after.add(Calendar.YEAR, 0);
                after.add(Calendar.MONTH, 0);
                after.add(Calendar.DATE, 2);
                after.set(Calendar.HOUR_OF_DAY, 0);
                after.set(Calendar.MINUTE, 0);
                after.set(Calendar.SECOND, 0);
                after.set(Calendar.MILLISECOND, 0);

                // A time that fails to parse becomes 0, which is earlier than now and so is
                // labelled overdue.
                long date = strToTimeStamp(strtime);
                long dntime = System.currentTimeMillis();
                long tdntime = today.getTimeInMillis(); //今天时间
                long mdntime = model.getTimeInMillis();//明天时间
                long adntime = after.getTimeInMillis();//后天时间

                myHolder.iv_dian.setVisibility(View.VISIBLE);
                // At 15:00, a required time of 18:00 today is after now and before tomorrow's
                // midnight, giving 今日. A time of 10:00 tomorrow gives 明日. Anything from the day
                // after onward hides the dot and clears the label.
                if (date < dntime) {
                    //已超时
                    day = "已超时";
                    myHolder.iv_dian.setColorFilter(0xFFFE7C7C);
                } else if (date > tdntime && date < mdntime - 1) {
                    //今天
                    day = "今日";
                    myHolder.iv_dian.setColorFilter(0xFF86A3FF);

                } else if (date > mdntime && date < adntime - 1) {
                    //明天
                    day = "明日";
                    myHolder.iv_dian.setColorFilter(0xFF86A3FF);

                } else {
                    myHolder.iv_dian.setVisibility(View.GONE);
                    day = "";
                }
                myHolder.tv_item_peding_installTime_Day.setText(day);
            } else {
                // An empty required time still shows the day label, set to the other-time text.
                myHolder.tv_item_peding_installTime_Day.setText("其他");
            }
        }

        //地址
        if (!TextUtils.isEmpty(serviceAddress)) {
            // Hidden when the concatenated address is null or empty.
            myHolder.image_location.setVisibility(View.VISIBLE);
        } else {
            myHolder.image_location.setVisibility(View.GONE);
        }

        //放款类型
        if (TextUtils.isEmpty(dataBean.getLoanType())) {
            myHolder.tvLoanType.setVisibility(View.GONE);
        } else {
            myHolder.tvLoanType.setVisibility(View.VISIBLE);
            myHolder.tvLoanType.setText(dataBean.getLoanType());
            // Only the exact loan type "先抵后放" uses #E35555 with the closed background; any other
            // non-empty type uses the default tag style.
            if (TextUtils.equals("先抵后放", dataBean.getLoanType())) {
                myHolder.tvLoanType.setTextColor(Color.parseColor("#E35555"));
                myHolder.tvLoanType.setBackgroundResource(R.drawable.gd_peding_guanbi);
            } else {
                myHolder.tvLoanType.setTextColor(0xFF3E74FA);
                myHolder.tvLoanType.setBackgroundResource(R.drawable.gd_peding);
            }
        }
        //即时订车
        myHolder.tvInstantBooking.setVisibility(TextUtils.equals(dataBean.getCarMortLoanFlag(), "true") ? View.VISIBLE : View.GONE);
        //批量订车
        myHolder.tvBatchCar.setVisibility(TextUtils.equals(dataBean.getIsBatchOrder(), "true") ? View.VISIBLE : View.GONE);


        // Reset before the check: only "1" and "2" show a label, and any other value, including
        // null, keeps it hidden.
        myHolder.tvSupplementStatus.setVisibility(View.GONE);
        if (TextUtils.equals("1", dataBean.getSupplementStatus())) {
            myHolder.tvSupplementStatus.setText("需补录");
            myHolder.tvSupplementStatus.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", dataBean.getSupplementStatus())) {
            myHolder.tvSupplementStatus.setText("补录驳回");
            myHolder.tvSupplementStatus.setVisibility(View.VISIBLE);
        }

        //呼叫电话
        myHolder.tv_item_peding_lx_phone.setOnClickListener(view -> {
            // These listeners capture this bind's dataBean, so each rebind replaces them and a tap
            // uses the current item's number; an empty number does nothing.
            if (!TextUtils.isEmpty(dataBean.getLinkTel())) {
                CallTelPhone(dataBean.getLinkTel());
            }
        });
        myHolder.tv_item_peding_lx_phone2.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(dataBean.getSecondLinkTel())) {
                CallTelPhone(dataBean.getSecondLinkTel());
            }
        });

        myHolder.tvService.showText(dataBean.getSubjectName());

        //备注
        StringBuilder stringBuilder = new StringBuilder();
        // Null fields print as empty text after their label. The fund-side line is added only when
        // getFundSide() is non-null, so the remark has four or five lines.
        stringBuilder.append("客户名称：").append(dataBean.getCustomerName() == null ? "" : dataBean.getCustomerName()).append("\n")
                .append("子公司：").append(dataBean.getSubCompanyName() == null ? "" : dataBean.getSubCompanyName()).append("\n")
                .append("车架号：").append(dataBean.getVinNumber() == null ? "" : dataBean.getVinNumber()).append("\n")
                .append("机动车所有人：").append(dataBean.getUserName() == null ? "" : dataBean.getUserName());
        if (dataBean.getFundSide() != null) {
            stringBuilder.append("\n").append("资金方：").append(dataBean.getFundSide());
        }

        myHolder.tv_item_peding_remark.showText(stringBuilder);

        //拦截底部区域的点击
        myHolder.rlBottom.setOnClickListener(view -> {

        });

        myHolder.tvMortgageeTitle.showText(dataBean.getMortgagee());

        //状态
        myHolder.tv_workStatus2.showText(status);
        // Both status views get the same text and color, and the mortgagee decides which one is
        // seen. Without a mortgagee the title row is hidden and tv_workStatus2 shows. With one,
        // the title row and tv_workStatus show while tv_workStatus2 turns INVISIBLE and keeps its
        // layout space.
        myHolder.tv_workStatus.showText(status);
        if (TextUtils.isEmpty(dataBean.getMortgagee())) {
            myHolder.tv_workStatus.setVisibility(View.GONE);
            myHolder.tv_workStatus2.setVisibility(View.VISIBLE);
            myHolder.llTitle.setVisibility(View.GONE);
        } else {
            myHolder.tv_workStatus.setVisibility(View.VISIBLE);
            myHolder.tv_workStatus2.setVisibility(View.INVISIBLE);
            myHolder.llTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        // Replaces any earlier listener; passing null stops button and menu callbacks, and onClick
        // then defers to the base adapter.
        this.listener = listener;
    }

    /**
     * 转换时间戳 日期格式： "2018-12-12 12:12:12"
     */
    private long strToTimeStamp(String dateStr) {
        // Parses in the device's default time zone with a new formatter on every call; on
        // ParseException the trace is printed and 0 is returned, which the caller treats as a past
        // instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            Date date = sdf.parse(dateStr);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_file_manage)
        SafeTextView tvFileManage;
        @BindView(R.id.tv_solution_type)
        SafeTextView tvSolutionType;//方案类型
        @BindView(R.id.tv_contract_status)
        SafeTextView tvContractStatus;//合同状态
        @BindView(R.id.tv_category)
        SafeTextView tvCategory;//产品种类
        @BindView(R.id.tv_receipt)
        SafeTextView tvReceipt;//回单
        @BindView(R.id.tv_signed)
        SafeTextView tvSigned;//签收
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_collection_state)
        SafeTextView tvCollectionStatus;
        @BindView(R.id.tv_check_state)
        SafeTextView tvCheckStatus;//考核标签
        @BindView(R.id.tv_vhs_re_shelf)
        SafeTextView tvVhsReShelf;//VHS重新上架
        @BindView(R.id.tv_relay_mortgage)
        SafeTextView tvRelayMortgage;//限时转押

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
        SafeTextView tvMortgageeTitle;//抵押人姓名
        @BindView(R.id.tv_settle_status_type_name)
        SafeTextView tvSettleStatusTypeName;//结算状态
        @BindView(R.id.tv_loan_type)
        SafeTextView tvLoanType;//放款标识
        @BindView(R.id.view_menu)
        CwMenuBtnView cwMenuBtnView;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_workStatus2)
        SafeTextView tv_workStatus2;
        @BindView(R.id.tv_combination_subjects)
        SafeTextView tvCombinationSubjects;
        @BindView(R.id.tv_instant_booking)
        SafeTextView tvInstantBooking;//即时订车
        @BindView(R.id.tv_batch_car)
        SafeTextView tvBatchCar;//批量订车
        @BindView(R.id.tv_supplement_status)
        SafeTextView tvSupplementStatus;//补录状态

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in onBindHolder are forwarded, with the position read
        // back from their tag; the cast relies on onBindHolder having stored an Integer. Other
        // views, and any click while no listener is set, go to the base adapter's onClick.
        if (listener != null && (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button || v.getId() == R.id.iv_menu
                || v.getId() == R.id.ll_didian)) {
            listener.onBtnClickListener(v, (int) v.getTag());
            return;
        }

        super.onClick(v);
    }

    private void CallTelPhone(String TelPhone) {
        // Hands the number and the adapter's context to CallPhoneUtils.ShowTelPhone.
        CallPhoneUtils.ShowTelPhone(mContext, TelPhone);
    }
}
