/*
 * Shows a list of work orders, binding each CwTodoListBean.DataBean to a MyHolder whose views are
 * filled in through ButterKnife. onBindHolder first hides most tags and buttons, because holders
 * are reused for other rows, then shows and fills them from the bean. setOrderStateInfo turns the
 * numeric work status into text and colours, and the appointment switch after it reuses the
 * close-status view it may have made visible. Clicks on the buttons carry the row position in the
 * view tag and reach the OnOrderBtnClickListener through onClick or the menu view, while phone
 * taps go to CallPhoneUtils. For accepted orders, strToTimeStamp turns the required time into a
 * timestamp that picks an overdue, today or tomorrow label.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.view.CwMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Rows come from the base class's datas list; this adapter adds only the click listener and the
 * context used for phone calls.
 */
public class ServiceTodoAdapter extends BaseRecyclerViewAdapter<CwTodoListBean.DataBean> {
    /**
     * Receives button and menu clicks together with the row position; while it is null, button
     * clicks fall through to the base onClick and menu taps are dropped.
     */
    private OnOrderBtnClickListener listener;
    /**
     * Context stored from the constructor and handed to CallPhoneUtils when a phone number is
     * tapped.
     */
    private Context mContext;

    public ServiceTodoAdapter(Context context, List<CwTodoListBean.DataBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.mContext=context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        // The MyHolder constructor binds all views, so every field is filled before onBindHolder
        // first runs for it.
        return new MyHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Each clickable view stores its adapter position as an Integer tag, which onClick reads
        // back with a cast. The tag must be rewritten on every bind, because a recycled view would
        // otherwise report the position of the row it showed before.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvGatheringButton.setTag(position);
        myHolder.ivMenu.setTag(position);
        myHolder.llDidian.setTag(position);

        CwTodoListBean.DataBean dataBean = datas.get(position);

        /*订单类型*/
        if (!TextUtils.isEmpty(dataBean.getOrderTypeName())){
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(dataBean.getOrderTypeName());
        }else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        //VHS再上架

        if (TextUtils.isEmpty(dataBean.getVhsReShelf())){
            myHolder.tvVhsReShelf.setVisibility(View.GONE);
        }else {
            myHolder.tvVhsReShelf.setVisibility(View.VISIBLE);
        }

        //是否关联ETC
        if (TextUtils.equals(dataBean.getIsRelateEtc(),"1")){
            myHolder.tvRelateEtc.setVisibility(View.VISIBLE);
        }else {
            myHolder.tvRelateEtc.setVisibility(View.GONE);
        }

        //中途抵押
        if (TextUtils.equals("1",dataBean.getPostMortgage())){
            myHolder.tvRelayMortgage.setVisibility(View.VISIBLE);
        }else {
            myHolder.tvRelayMortgage.setVisibility(View.GONE);
        }

        // These views are reset to GONE on every bind because holders are reused. Later steps
        // (setOrderStateInfo, the appointment switch) make visible again only the ones that apply,
        // and tvReceipt, tvSigned and the three buttons are not made visible again in this method.
        myHolder.tvReceipt.setVisibility(View.GONE);//回执
        myHolder.tvSigned.setVisibility(View.GONE);//已签收

        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.tvGatheringButton.setVisibility(View.GONE);//代收按钮
        myHolder.ivMenu.setVisibility(View.GONE);//菜单
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCheckStatus.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.GONE);

        // The file-management label needs both the customer name and the subsidiary name to equal
        // these two fixed strings; a mismatch or null in either one hides it.
        if (TextUtils.equals("示例客户",dataBean.getCustomerName()) && TextUtils.equals("示例分部",dataBean.getSubCompanyName())){
            myHolder.tvFileManage.setVisibility(View.VISIBLE);
        }else {
            myHolder.tvFileManage.setVisibility(View.GONE);
        }

        //解决方案标签
        String productSolutionType = dataBean.getProductSolutionType();//解决方案
        myHolder.tvSolutionType.showText(productSolutionType);
        // A null or empty solution type hides the label, so the text set just before only shows
        // when there is some.
        myHolder.tvSolutionType.setVisibility(TextUtils.isEmpty(productSolutionType)?View.GONE:View.VISIBLE);

        //是否是组合工单
        myHolder.tvCombinationSubjects.setVisibility(TextUtils.isEmpty(dataBean.getRelationCode())?View.GONE:View.VISIBLE);

        //合同状态
        String contractStatus = dataBean.getContractStatus(); //合同状态
        myHolder.tvContractStatus.showText(contractStatus);
        myHolder.tvContractStatus.setVisibility(TextUtils.isEmpty(contractStatus)?View.GONE:View.VISIBLE);

        //产品品类
        String productCategory = dataBean.getProductCategory();
        myHolder.tvCategory.showText(productCategory);
        myHolder.tvCategory.setVisibility(TextUtils.isEmpty(productCategory)?View.GONE:View.VISIBLE);

        //设置点击监听
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.tvGatheringButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        myHolder.llDidian.setOnClickListener(this);
        // The menu view gets the position and the bean; its click handler casts the tag it returns
        // to Integer and forwards it to the same listener as the buttons.
        myHolder.cwMenuBtnView.setTagAndStata(position, dataBean, 0);
        myHolder.cwMenuBtnView.setVisibility(View.VISIBLE);
        myHolder.cwMenuBtnView.setOnMenuClickListener((view, menuId, tag) -> {
            //菜单点击监听
            if (null != listener) {
                listener.onBtnClickListener(view, (Integer) tag);
            }
        });

        //工单状态
        setOrderStateInfo(dataBean, myHolder);

        //预约状态：1改约 2等通知 3请求关闭
        int appointStatus = dataBean.getAppointStatus();
        // Runs after setOrderStateInfo, which makes tv_closeStatusName visible only for work
        // status 6. Cases 1 and 2 change only its text, so appointStatus 1 with work status 6
        // shows the reschedule text, while appointStatus 1 with work status 3 stays hidden from
        // the reset above. Case 3 shows the view for any work status, and any other value hides
        // it.
        switch (appointStatus) {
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

        //判断是否代收
        if (dataBean.getCollectionStatus() == null) {
            myHolder.tvCollectionStatus.setVisibility(View.GONE);
        } else {
            // 0、无需支付 1、未收款 2、已收款 3、已退款 4、退款失败
            myHolder.tvCollectionStatus.setVisibility(View.VISIBLE);
            int collectionStatus = dataBean.getCollectionStatus();
            // Codes outside 0 to 4 match no case, so the label stays visible with empty text.
            String collectionStatusString = "";
            switch (collectionStatus) {
                case 0:
                    collectionStatusString = "无需支付";
                    break;
                case 1:
                    collectionStatusString = "未收款";
                    break;
                case 2:
                    collectionStatusString = "已收款";
                    break;
                case 3:
                    collectionStatusString = "已退款";
                    break;
                case 4:
                    collectionStatusString = "退款失败";
                    break;
            }
            myHolder.tvCollectionStatus.showText(collectionStatusString);
        }


        /**
         * 将省。市。区组装起来显示
         */
        String time = dataBean.getRequiredTime();
        // The address starts with the province name and then appends city, area and street
        // address, each only when it is non-null.
        String proName = dataBean.getProName();
        if (dataBean.getCityName() != null) {
            proName += dataBean.getCityName();
        }
        if (dataBean.getAreaName() != null) {
            proName += dataBean.getAreaName();
        }
        if (dataBean.getAddress() != null) {
            proName += dataBean.getAddress();
        }
        myHolder.tv_item_peding_proName.showText(proName);

        /**
         * 截取时间显示
         */
        String requiredTime = "暂无时间";
        // Drops the last three characters, so a value ending "09:30:00" is shown ending "09:30". A
        // null time, or one of three characters or fewer, shows the no-time placeholder instead.
        if (time != null && time.length() > 3) {
            requiredTime = time.substring(0, time.length() - 3);
        }
        myHolder.tv_item_peding_installTime.showText(requiredTime);

        /**
         * 联系人，电话
         */
        myHolder.tv_item_peding_lx_name.showText(dataBean.getLinkMan());
        myHolder.tv_item_peding_lx_phone.showText(dataBean.getLinkTel());
        /**
         * 第二联系人
         */
        myHolder.tv_item_peding_lx_name2.showText(dataBean.getSecondLinkMan());
        myHolder.tv_item_peding_lx_phone2.showText(dataBean.getSecondLinkTel());

        // Both second-contact views hide together only when name and phone are both empty; if
        // either one has text, both are shown.
        String mSecondLinkMan = dataBean.getSecondLinkMan();
        String mSecondLinkTel = dataBean.getSecondLinkTel();
        if (TextUtils.isEmpty(mSecondLinkMan) && TextUtils.isEmpty(mSecondLinkTel)) {
            myHolder.tv_item_peding_lx_name2.setVisibility(View.GONE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.GONE);
        } else {
            myHolder.tv_item_peding_lx_name2.setVisibility(View.VISIBLE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.VISIBLE);
        }

        /**
         * 显示大头针
         */
        myHolder.iv_dian.setVisibility(View.GONE);
        //"已超时, 今日, 明日, 其他"
        myHolder.tv_item_peding_installTime_Day.setVisibility(View.GONE);
        //显示预约时间
        String requiredTimeForDay = dataBean.getRequiredTime();
        //工单状态为已接单时显示
        int workStatus = dataBean.getWorkStatus();
        // Status 6 is the accepted state in setOrderStateInfo, and only for it are the day label
        // and the pin made visible before the time is classified.
        if (workStatus == 6) {
            myHolder.tv_item_peding_installTime_Day.setVisibility(View.VISIBLE);
            String day = "";
            myHolder.iv_dian.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(requiredTimeForDay)) {

                // The add calls with 0 change nothing; the set calls truncate to local midnight.
                // This gives today at 00:00, while the two calendars below give tomorrow at 00:00
                // and the day after at 00:00.
                Calendar calendarDay = Calendar.getInstance();
                calendarDay.add(Calendar.YEAR, 0);
                calendarDay.add(Calendar.MONTH, 0);
                calendarDay.add(Calendar.DAY_OF_MONTH, 0);
                calendarDay.set(Calendar.HOUR_OF_DAY, 0);
                calendarDay.set(Calendar.MINUTE, 0);
                calendarDay.set(Calendar.SECOND, 0);
                calendarDay.set(Calendar.MILLISECOND, 0);

                Calendar calendarDay1 = Calendar.getInstance();
                calendarDay1.add(Calendar.YEAR, 0);
                calendarDay1.add(Calendar.MONTH, 0);
                calendarDay1.add(Calendar.DAY_OF_MONTH, 1);
                calendarDay1.set(Calendar.HOUR_OF_DAY, 0);
                calendarDay1.set(Calendar.MINUTE, 0);
                calendarDay1.set(Calendar.SECOND, 0);
                calendarDay1.set(Calendar.MILLISECOND, 0);

                Calendar calendarDay2 = Calendar.getInstance();
                calendarDay2.add(Calendar.YEAR, 0);
                calendarDay2.add(Calendar.MONTH, 0);
                calendarDay2.add(Calendar.DAY_OF_MONTH, 2);
                calendarDay2.set(Calendar.HOUR_OF_DAY, 0);
                calendarDay2.set(Calendar.MINUTE, 0);
                calendarDay2.set(Calendar.SECOND, 0);
                calendarDay2.set(Calendar.MILLISECOND, 0);

                // strToTimeStamp returns 0 when parsing fails, and 0 is earlier than the current
                // time, so an unparseable time is labelled overdue with a red pin.
                long requiredTimeForDayStamp = strToTimeStamp(requiredTimeForDay);//预约时间戳
                long currentTime = System.currentTimeMillis();//当前时间戳
                long timeInMillis = calendarDay.getTimeInMillis();//今日零点时间戳
                long timeInMillisday1 = calendarDay1.getTimeInMillis();//明日零点时间戳
                long timeInMillisday2 = calendarDay2.getTimeInMillis();//后天零点时间戳

                // The overdue test runs first, so a time earlier today that has already passed
                // counts as overdue, not today. "Today" means strictly after today's midnight and
                // before one millisecond short of tomorrow's midnight; "tomorrow" uses the next
                // day's bounds the same way.
                if (requiredTimeForDayStamp < currentTime) {
                    myHolder.iv_dian.setColorFilter(0xFFFE7C7C);// 红色
                    day = "已超时";
                } else {
                    if (requiredTimeForDayStamp > timeInMillis && requiredTimeForDayStamp < (timeInMillisday1 - 1)) {
                        myHolder.iv_dian.setColorFilter(0xFF86A3FF);// 蓝色
                        day = "今日";
                    } else {
                        if (requiredTimeForDayStamp > timeInMillisday1 && requiredTimeForDayStamp < (timeInMillisday2 - 1)) {
                            myHolder.iv_dian.setColorFilter(0xFF86A3FF);// 蓝色
                            day = "明日";
                        } else {
                            // 其他时间不显示大头针
                            myHolder.iv_dian.setVisibility(View.GONE);
                        }
                    }
                }


                // For times beyond tomorrow, day stays empty, so the label is visible with no text
                // while the pin is hidden.
                myHolder.tv_item_peding_installTime_Day.setText(day);
            } else {
                // An empty required time skips the classification: the pin stays visible and the
                // label shows the fixed "other" text.
                myHolder.tv_item_peding_installTime_Day.setText("其他");
            }

        }


        /**
         * 判断是否有地址
         * 有地址时显示定位图标
         */
        if (!TextUtils.isEmpty(proName)) {
            // proName is the joined address from above, so the location icon follows whether any
            // address text was built.
            myHolder.image_location.setVisibility(View.VISIBLE);
        } else {
            myHolder.image_location.setVisibility(View.GONE);
        }

        //是否先抵后放
        if (TextUtils.isEmpty(dataBean.getLoanType())){
            // Only the loan-type text equal to the fixed string gets red text and the closed-style
            // background; any other non-empty text gets blue text and the normal background. Both
            // branches set colour and background because holders are reused.
            myHolder.tvLoanType.setVisibility(View.GONE);
        }else {
            myHolder.tvLoanType.setVisibility(View.VISIBLE);
            myHolder.tvLoanType.setText(dataBean.getLoanType());
            if (TextUtils.equals("先抵后放", dataBean.getLoanType())){
                myHolder.tvLoanType.setTextColor(Color.parseColor("#E35555"));
                myHolder.tvLoanType.setBackgroundResource(R.drawable.gd_peding_guanbi);
            }else {
                myHolder.tvLoanType.setTextColor(Color.parseColor("#3E74FA"));
                myHolder.tvLoanType.setBackgroundResource(R.drawable.gd_peding);
            }
        }

        //结算状态
        if (TextUtils.isEmpty(dataBean.getSettleStatusTypeName())){
            myHolder.tvSettleStatusTypeName.setVisibility(View.GONE);
        }else {
            myHolder.tvSettleStatusTypeName.setVisibility(View.VISIBLE);
            // The raw status name is both shown and passed to setCWStateColor, which styles the
            // label.
            myHolder.tvSettleStatusTypeName.setText(dataBean.getSettleStatusTypeName());
            setCWStateColor(dataBean.getSettleStatusTypeName(), myHolder.tvSettleStatusTypeName);
        }

        //即时预约
        myHolder.tvInstantBooking.setVisibility(TextUtils.equals(dataBean.getCarMortLoanFlag(),"true")? View.VISIBLE: View.GONE);

        //批量车
        myHolder.tvBatchCar.setVisibility(TextUtils.equals(dataBean.getIsBatchOrder(), "true")? View.VISIBLE: View.GONE);

        /**
         * 电话按钮
         */
        myHolder.tv_item_peding_lx_phone.setOnClickListener(v -> {
            // The lambda captures this row's bean, and each bind installs a new lambda, so a
            // reused view dials the current row's number. An empty number does nothing.
            if (!TextUtils.isEmpty(dataBean.getLinkTel())) {
                CallTelPhone(dataBean.getLinkTel());
            }
        });

        /**
         * 联系人按钮2，电话按钮2
         */
        myHolder.tv_item_peding_lx_phone2.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(dataBean.getSecondLinkTel())) {
                CallTelPhone(dataBean.getSecondLinkTel());
            }
        });

        //工单子类型
        myHolder.tvService.showText(dataBean.getSubjectName());

        //备注信息：客户名称、子公司、车架号、机动车所有人、资金方
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the remark text: four labelled lines are always present, with the value left
        // blank when it is null, and the fund-side line is added only when it is non-null. For
        // example, a bean with all five fields null shows four labels with empty values and no
        // fund-side line.
        stringBuilder.append("客户名称：");
        if (dataBean.getCustomerName()!=null){
            stringBuilder.append(dataBean.getCustomerName());
        }
        stringBuilder.append("\n");
        stringBuilder.append("子公司：");
        if (dataBean.getSubCompanyName()!=null){
            stringBuilder.append(dataBean.getSubCompanyName());
        }
        stringBuilder.append("\n");
        stringBuilder.append("车架号：");
        if (dataBean.getVinNumber()!=null){
            stringBuilder.append(dataBean.getVinNumber());
        }
        stringBuilder.append("\n");
        stringBuilder.append("机动车所有人：");
        if (dataBean.getUserName()!=null){
            stringBuilder.append(dataBean.getUserName());
        }
        if (dataBean.getFundSide()!=null){
            stringBuilder.append("\n");
            stringBuilder.append("资金方：").append(dataBean.getFundSide());
        }
        myHolder.tv_item_peding_remark.showText(stringBuilder);

        //屏蔽底部区域的点击事件
        myHolder.rlBottom.setOnClickListener(v -> {});

        //倒计时
        myHolder.llCountdown.setVisibility(dataBean.isEnable()? View.VISIBLE: View.GONE);
        if (dataBean.getLabelInfos()==null || dataBean.getLabelInfos().isEmpty()){
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // Both layout managers are built on every bind from the context returned by
        // reference.get(), and only one of them is attached, chosen by the number of labels.
        LinearLayoutManager layoutManager = new LinearLayoutManager(reference.get());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(reference.get(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置固定大小
        myHolder.rvCountdown.setHasFixedSize(true);
        // Copies the labels into a new list so CountdownAdapter always receives a non-null list,
        // empty when the bean has none.
        List<PedingResponseBean.LabelInfoBean> labelInfoBeanList = new ArrayList<>();
        if (dataBean.getLabelInfos()!=null){
            labelInfoBeanList.addAll(dataBean.getLabelInfos());
        }
        // More than one label uses the two-column grid, so three labels fill two rows; zero or one
        // label uses the vertical list.
        if (labelInfoBeanList.size()>1){
            //创建布局管理
            myHolder.rvCountdown.setLayoutManager(gridLayoutManager);
        }else {
            //创建布局管理
            myHolder.rvCountdown.setLayoutManager(layoutManager);
        }
        // A new CountdownAdapter replaces the previous one on every bind, so the nested list never
        // keeps the labels of the row this holder showed before.
        CountdownAdapter countdownAdapter = new CountdownAdapter(reference.get(), labelInfoBeanList, R.layout.item_countdown);
        //设置Adapter
        myHolder.rvCountdown.setAdapter(countdownAdapter);

        //抵押人
        myHolder.tvMortgageeTitle.showText(dataBean.getMortgagee());

        // Both status views already hold the same text and colour from setOrderStateInfo, and this
        // check picks one. Without a mortgagee the title row is hidden and tv_workStatus2 shows
        // the status. With one, the title row and tv_workStatus show and tv_workStatus2 becomes
        // INVISIBLE, which keeps its space in the layout.
        if (TextUtils.isEmpty(dataBean.getMortgagee())){
            myHolder.tv_workStatus.setVisibility(View.GONE);
            myHolder.tv_workStatus2.setVisibility(View.VISIBLE);
            myHolder.llTitle.setVisibility(View.GONE);
        }else {
            myHolder.tv_workStatus.setVisibility(View.VISIBLE);
            myHolder.tv_workStatus2.setVisibility(View.INVISIBLE);
            myHolder.llTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 订单状态
     */
    private void setOrderStateInfo(CwTodoListBean.DataBean dataBean, MyHolder myHolder) {
        // Codes with no case below (13 to 17, anything above 20, negatives) leave the status text
        // empty.
        String workStatusString = "";
        int workStatus = dataBean.getWorkStatus();
        switch (workStatus) {
            case 0:
                workStatusString = "待提交";
                break;
            case 1:
                workStatusString = "下单申请中";
                break;
            case 2:
                workStatusString = "下单失败";
                break;
            case 3:
                workStatusString = "调度中";
                break;
            case 4:
                workStatusString = "等待工程师接单";
                break;
            case 5:
                workStatusString = "重新调度";
                break;
            case 6:
                workStatusString = "已接单";
                // Only status 6 makes the close-status view visible in this method; cases 1 and 2
                // of the appointment switch in onBindHolder depend on this.
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                break;
            case 7:
                workStatusString = "客户审核中";
                break;
            case 8:
                workStatusString = "客户驳回";
                break;
            case 9:

                //考核状态
                if (dataBean.getAppraisalStatus() != null) {
                    if (dataBean.getAppraisalStatus() == 0) {
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核中");
                        myHolder.tvCheckStatus.setTextColor(0XFF3E74FA);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (1 == dataBean.getAppraisalStatus()) {
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核完成");
                        myHolder.tvCheckStatus.setTextColor(0XFF3E74FA);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (2 == dataBean.getAppraisalStatus()) {
                        myHolder.tvCheckStatus.showText("考核驳回");
                        myHolder.tvCheckStatus.setTextColor(Color.parseColor("#E35555"));
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding_guanbi);
                    }

                    // This line decides the final visibility whichever branch ran above: an extra
                    // order marked "1" hides the appraisal tag, and every other value shows it.
                    myHolder.tvCheckStatus.setVisibility(TextUtils.equals("1",dataBean.getIsExtraOrder())?View.GONE:View.VISIBLE);//补录的订单不显示考核
                }

                workStatusString = "已完成";
                break;
            case 10:
                workStatusString = "已关闭";
                break;
            case 11:
                workStatusString = "质检中";
                break;
            case 12:
                workStatusString = "质检驳回";
                break;
            case 18:
                workStatusString = "待补录";
                break;
            case 19:
                workStatusString = "补录驳回";
                break;
            case 20:
                workStatusString = "补录审核中";
                break;
        }

        // Suspension is checked before the rejection colours: a suspended order gets the pause
        // suffix after its status text, red text and a hidden bottom area, even when its status is
        // 8, 12 or 19.
        if (dataBean.getSuspendStatus() != null && dataBean.getSuspendStatus() == 1) {
            workStatusString += "（暂停）";
            myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
            myHolder.tv_workStatus2.setTextColor(0XFFE35555);
            myHolder.rlBottom.setVisibility(View.GONE);
        } else if (dataBean.getWorkStatus() == 8
                || dataBean.getWorkStatus() == 12
                || dataBean.getWorkStatus() == 19){
            // Statuses 8, 12 and 19 are the three rejected states of the switch above and get red
            // status text.
            myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
            myHolder.tv_workStatus2.setTextColor(Color.parseColor("#E35555"));
        } else {
            // Every branch sets the colour of both status views, because a reused holder would
            // otherwise keep the previous row's colour.
            myHolder.tv_workStatus.setTextColor(0XFF414E75);
            myHolder.tv_workStatus2.setTextColor(0XFF414E75);
        }
        // Both views always get the same text; onBindHolder later decides which one is visible
        // through the mortgagee check.
        myHolder.tv_workStatus2.showText(workStatusString);
        myHolder.tv_workStatus.showText(workStatusString);
    }


    /**
     * Setting null restores the fallback to the base class's onClick for button clicks.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 日期字符串转时间戳，解析失败返回0
     */
    private long strToTimeStamp(String timeStr) {
        // Returns 0 on ParseException, and the caller treats 0 as a time in the past. The pattern
        // is read in the default locale and time zone, and the caller checks for an empty string
        // first, so timeStr is never null here.
        long timeStamp = 0;
        String tag = "yyyy-MM-dd HH:mm:ss";
        // A new formatter is created on each call, which happens once per bind of an accepted row
        // with a required time.
        SimpleDateFormat format = new SimpleDateFormat(tag);
        try {
            timeStamp = format.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            // Only these five ids go to the listener, with the position taken from their tag; any
            // other clicked view, or any click while no listener is set, goes to the base class.
            if (view.getId() == R.id.tv_main_button
                    || view.getId() == R.id.tv_submain_button
                    || view.getId() == R.id.tv_gathering_button
                    || view.getId() == R.id.iv_menu
                    || view.getId() == R.id.ll_didian) {
                // The tag must be the Integer position set in onBindHolder, or this cast fails.
                listener.onBtnClickListener(view, (Integer) view.getTag());
            } else {
                super.onClick(view);
            }

        } else {
            super.onClick(view);
        }
    }

    /**
     * Holds one row's views; the fields are package-private so
     * ServiceTodoAdapter$MyHolder_ViewBinding in the same package can assign them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_service)
        SafeTextView tvService;//工单子类型

        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.iv_dian)
        ImageView iv_dian;//大头针
        @BindView(R.id.tv_item_peding_lx_phone2)
        SafeTextView tv_item_peding_lx_phone2;
        @BindView(R.id.tv_item_peding_lx_name2)
        SafeTextView tv_item_peding_lx_name2;
        @BindView(R.id.tv_item_peding_lx_name)
        SafeTextView tv_item_peding_lx_name;
        @BindView(R.id.tv_item_peding_lx_phone)
        SafeTextView tv_item_peding_lx_phone;
        @BindView(R.id.tv_item_peding_installTime)
        SafeTextView tv_item_peding_installTime;
        @BindView(R.id.tv_item_peding_proName)
        SafeTextView tv_item_peding_proName;
        /**
         * tv_workStatus and tv_workStatus2 receive the same status text, and the mortgagee check
         * in onBindHolder picks which one is shown.
         */
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_workStatus2)
        SafeTextView tv_workStatus2;
        @BindView(R.id.tv_item_peding_remark)
        SafeTextView tv_item_peding_remark;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        @BindView(R.id.image_location)
        ImageView image_location;
        @BindView(R.id.tv_item_peding_installTime_Day)
        SafeTextView tv_item_peding_installTime_Day;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.tv_gathering_button)
        SafeTextView tvGatheringButton;//代收
        @BindView(R.id.iv_menu)
        ImageView ivMenu;
        @BindView(R.id.tv_check_state)
        SafeTextView tvCheckStatus;
        @BindView(R.id.tv_collection_state)
        SafeTextView tvCollectionStatus;
        @BindView(R.id.tv_vhs_re_shelf)
        SafeTextView tvVhsReShelf;
        @BindView(R.id.tv_relay_mortgage)
        SafeTextView tvRelayMortgage;//中途抵押
        @BindView(R.id.tv_relate_etc)
        SafeTextView tvRelateEtc;//是否关联ETC
        @BindView(R.id.tv_file_manage)
        SafeTextView tvFileManage;//档案管理标签
        @BindView(R.id.tv_solution_type)
        SafeTextView tvSolutionType;
        @BindView(R.id.tv_signed)
        SafeTextView tvSigned;
        @BindView(R.id.tv_contract_status)
        SafeTextView tvContractStatus;
        @BindView(R.id.tv_category)
        SafeTextView tvCategory;
        @BindView(R.id.tv_receipt)
        SafeTextView tvReceipt;
        /**
         * llDidian carries the position tag like the buttons, and onClick sends its clicks to the
         * listener too.
         */
        @BindView(R.id.ll_didian)
        LinearLayout llDidian;
        /**
         * Nested list of countdown labels; its layout manager and adapter are replaced on each
         * bind.
         */
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;
        @BindView(R.id.ll_countdown)
        RelativeLayout llCountdown;
        @BindView(R.id.tv_settle_status_type_name)
        SafeTextView tvSettleStatusTypeName;
        @BindView(R.id.tv_mortgagee_title)
        SafeTextView tvMortgageeTitle;
        @BindView(R.id.tv_loan_type)
        SafeTextView tvLoanType;//是否先抵后放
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
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field at construction, so a missing or retyped id in the row
            // layout throws here.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Uses the context passed to the adapter's constructor, not the clicked view's context.
     */
    private void CallTelPhone(String num) {
        CallPhoneUtils.ShowTelPhone(mContext, num);
    }
}
