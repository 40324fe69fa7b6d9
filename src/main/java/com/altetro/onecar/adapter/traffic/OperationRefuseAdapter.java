/*
 * Shows to-do work orders as RecyclerView rows, one CwTodoListBean.DataBean per row, and sends
 * button taps back to an OnOrderBtnClickListener supplied by the caller. onBindHolder first resets
 * the visibility of reused row views. It then turns numeric codes (work, suspend, appointment,
 * collection, appraisal) into labels and colours, builds the address, time and contact text, and
 * sets up a nested countdown list. Later steps can override visibility set by earlier ones, so the
 * order of the blocks matters. Clickable views carry their row position as a tag, which onClick
 * and the menu callback hand to the listener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.bean.CwTodoListBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.view.CwMenuBtnView;
import com.altetro.onecar.view.SafeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class OperationRefuseAdapter extends BaseRecyclerViewAdapter<CwTodoListBean.DataBean> {
    /**
     * Kept only for CallTelPhone, which passes it to CallPhoneUtils.ShowTelPhone. It is the same
     * context given to the base constructor.
     */
    private Context mContext;
    public OperationRefuseAdapter(Context context, List<CwTodoListBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext=context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        // The view arrives as a parameter, and MyHolder's constructor binds all of its fields, so
        // onBindHolder never needs to look views up.
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Each tappable view stores the adapter position as its tag. onClick casts the tag back to
        // Integer, so these tags must stay Integers.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvGatheringButton.setTag(position);
        myHolder.ivMenu.setTag(position);
        myHolder.llDidian.setTag(position);

        final CwTodoListBean.DataBean bean = datas.get(position);

        //订单类型
        if(!TextUtils.isEmpty(bean.getOrderTypeName())){

            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(bean.getOrderTypeName());
        }else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }
        // A recycled holder may still show views from another row, so these are hidden first and
        // later branches switch on only what this row needs. tvReceipt and tvSigned are never made
        // visible anywhere in this method.
        myHolder.tvReceipt.setVisibility(View.GONE);
        myHolder.tvSigned.setVisibility(View.GONE);
        //hide bottom右的按钮
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.tvGatheringButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCheckStatus.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.GONE);
        // The file-manage label shows only when the customer name and the sub-company name both
        // equal their fixed literals. Any other combination, including null values, hides it.
        if (TextUtils.equals("示例客户公司", bean.getCustomerName())) {
            if (TextUtils.equals("示例子公司", bean.getSubCompanyName())) {
                myHolder.tvFileManage.setVisibility(View.VISIBLE);
            } else {
                myHolder.tvFileManage.setVisibility(View.GONE);
            }
        } else {
            myHolder.tvFileManage.setVisibility(View.GONE);
        }
        // 产品方案类型
        String solutionType = bean.getProductSolutionType();
        // Each of these three tags shows its text and hides itself when the value is null or
        // empty.
        myHolder.tvSolutionType.showText(solutionType);
        myHolder.tvSolutionType.setVisibility(TextUtils.isEmpty(solutionType) ? View.GONE : View.VISIBLE);
        //合同状态
        String contractStatus = bean.getContractStatus();
        myHolder.tvContractStatus.showText(contractStatus);
        myHolder.tvContractStatus.setVisibility(TextUtils.isEmpty(contractStatus) ? View.GONE : View.VISIBLE);
        //产品类别
        String deviceType = bean.getProductCategory();
        myHolder.tvCategory.showText(deviceType);
        myHolder.tvCategory.setVisibility(TextUtils.isEmpty(deviceType) ? View.GONE : View.VISIBLE);

        // The adapter itself handles clicks on these five views. onClick decides which of them
        // reach the listener.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.tvGatheringButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        myHolder.llDidian.setOnClickListener(this);
        //显示 按钮
        myHolder.cwMenuBtnView.setTagAndStata(position,bean,3);
        myHolder.cwMenuBtnView.setVisibility(View.VISIBLE);
        // The tag supplied by the menu view is cast to Integer before it is forwarded. Nothing
        // happens while no listener is set.
        myHolder.cwMenuBtnView.setOnMenuClickListener((view, clickIndex, tag) -> {
            if (null!=listener){
                listener.onBtnClickListener(view,(Integer)tag);
            }
        });

        // The label stays empty for any work status code outside 0 to 12.
        String workStatus = "";
        //施工状态
        switch (bean.getWorkStatus()){
            case 0:
                //待提交
                workStatus = "待提交";
                break;
            case 1:
                //下单申请中
                workStatus = "下单申请中";
                break;
            case 2:
                //下单失败
                workStatus = "下单失败";
                break;
            case 3:
                // Work statuses 3 to 6 make the close-status label visible. The appointment switch
                // below then fills in its text or hides it again.
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                //调度中
                workStatus = "调度中";
                break;
            case 4:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                //等待工程师接单
                workStatus = "等待工程师接单";
                break;
            case 5:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                //重新调度
                workStatus = "重新调度";
                break;
            case 6:
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                //已接单
                workStatus = "已接单";
                break;
            case 7:
                //客户审核中
                workStatus = "客户审核中";
                break;
            case 8:
                //客户驳回
                workStatus = "客户驳回";
                break;
            case 9:
                //已完成
                if (null != bean.getAppraisalStatus()) {
                    if (0 == bean.getAppraisalStatus()) {
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核中");
                        myHolder.tvCheckStatus.setTextColor(0xFF3E74FA);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (1 == bean.getAppraisalStatus()) {
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.showText("考核完成");
                        myHolder.tvCheckStatus.setTextColor(0xFF3E74FA);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (2 == bean.getAppraisalStatus()) {
                        myHolder.tvCheckStatus.showText("考核驳回");
                        myHolder.tvCheckStatus.setTextColor(0xFFE35555);
                        myHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        myHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding_guanbi);
                        myHolder.tvMainButton.setVisibility(View.VISIBLE);
                        myHolder.tvMainButton.setText("修改");

                    }
                }
                workStatus = "已完成";
                break;
            case 10:
                //已关闭
                workStatus = "已关闭";

                break;
            case 11:
                //质检中
                workStatus = "质检中";
                break;
            case 12:
                //质检驳回
                workStatus = "质检驳回";
                break;
        }

        // A suspended order (suspend status 1) gets a suffix on its label, red text in both status
        // views and a hidden bottom bar. For example, status 6 shows as the accepted label
        // followed by the pause suffix. The red colour for codes 8 and 12 applies only when the
        // order is not suspended. The inner else resets the colour for reused rows.
        if (null != bean.getSuspendStatus() && bean.getSuspendStatus() == 1) {
            //暂停
            workStatus = workStatus+"（暂停）";
            myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
            myHolder.tv_workStatus2.setTextColor(Color.parseColor("#E35555"));
            myHolder.rlBottom.setVisibility(View.GONE);
        } else {
            //客户驳回，质检驳回变红
            if (bean.getWorkStatus() == 8 || bean.getWorkStatus() == 12) {

                myHolder.tv_workStatus.setTextColor(Color.parseColor("#E35555"));
                myHolder.tv_workStatus2.setTextColor(Color.parseColor("#E35555"));
            } else {
                myHolder.tv_workStatus.setTextColor(0xFF414E75);
                myHolder.tv_workStatus2.setTextColor(0xFF414E75);
            }

        }

        // This runs after the work-status switch, so it decides the close-status label's final
        // state. Codes 1 and 2 set its text but keep the visibility chosen above, which is visible
        // only for work statuses 3 to 6. Code 3 forces it visible and hides both the bottom bar
        // and the menu view. Any other code hides it.
        switch (bean.getAppointStatus()){
            case 1:
                myHolder.tv_closeStatusName.showText("改约");
                break;
            case 2:
                //2:等通知
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
                //3:请求关闭
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.showText("请求关闭");
                myHolder.rlBottom.setVisibility(View.GONE);
                //请求关闭时隐藏按钮
                myHolder.cwMenuBtnView.setVisibility(View.GONE);
                break;
            default:
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
        }

        //工单状态
        myHolder.tv_workStatus.showText(workStatus);
        //付款状态(0-无需支付，;1-未收款，;2-已收款，;3-已退款，;4-退款失败)
        if (bean.getCollectionStatus() == null) {
            myHolder.tvCollectionStatus.setVisibility(View.GONE);
        } else {
            myHolder.tvCollectionStatus.setVisibility(View.VISIBLE);
            int collectionStatus = bean.getCollectionStatus();
            String statusName = "";
            switch (collectionStatus) {
                case 0:
                    statusName = "无需支付";
                    break;
                case 1:
                    statusName = "未收款";
                    break;
                case 2:
                    statusName = "已收款";
                    break;
                case 3:
                    statusName = "已退款";
                    break;
                case 4:
                    statusName = "退款失败";
                    break;
            }
            myHolder.tvCollectionStatus.showText(statusName);
        }




        // The parts are joined with no separator, in the order province, city, area, address.
        // City, area and address are each skipped when null.
        String orderProvince=bean.getProName();
        // 地区名称
        String orderCity=orderProvince;
        if (bean.getCityName()!=null){
            orderCity+=bean.getCityName();
        }
        if (bean.getAreaName()!=null){
            orderCity+=bean.getAreaName();
        }
        // 详细地址
        if (bean.getAddress()!=null){
            orderCity+=bean.getAddress();
        }

        myHolder.tv_item_peding_proName.showText(orderCity);
        //预约时间
        String installTime=bean.getRequiredTime();
        // A value longer than three characters loses its last three, so one ending in 14:30:00
        // shows as ending in 14:30. Null or shorter values show a fixed placeholder.
        if (null != installTime && installTime.length() > 3) {
            installTime = installTime.substring(0, installTime.length() - 3);
        } else {
            installTime = "暂无时间";
        }
        myHolder.tv_item_peding_installTime.showText(installTime);
        // 联系人信息
        myHolder.tv_item_peding_lx_name.showText(bean.getLinkMan());
        myHolder.tv_item_peding_lx_phone.showText(bean.getLinkTel());
        myHolder.tv_item_peding_lx_name2.showText(bean.getSecondLinkMan());
        myHolder.tv_item_peding_lx_phone2.showText(bean.getSecondLinkTel());

        // The second contact's name and phone are shown or hidden together. They are hidden only
        // when both are empty.
        if (TextUtils.isEmpty(bean.getSecondLinkMan()) && TextUtils.isEmpty(bean.getSecondLinkTel())){
            myHolder.tv_item_peding_lx_name2.setVisibility(View.GONE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.GONE);
        }else{
            myHolder.tv_item_peding_lx_name2.setVisibility(View.VISIBLE);
            myHolder.tv_item_peding_lx_phone2.setVisibility(View.VISIBLE);
        }

        // The dot and the day label start hidden for every row. Only work status 6 turns them on.
        myHolder.iv_dian.setVisibility(View.GONE);
        String TodayDate = "";
        myHolder.tv_item_peding_installTime_Day.setVisibility(View.GONE);
        String time = bean.getRequiredTime();
        if (bean.getWorkStatus() == 6) {
            myHolder.tv_item_peding_installTime_Day.setVisibility(View.VISIBLE);
            myHolder.iv_dian.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(time)) {
                // 今天、明天、后天的零点
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 0);
                calendar.add(Calendar.MONTH, 0);
                calendar.add(Calendar.DAY_OF_MONTH, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);


                Calendar calendarOne = Calendar.getInstance();
                calendarOne.add(Calendar.YEAR, 0);
                calendarOne.add(Calendar.MONTH, 0);
                calendarOne.add(Calendar.DAY_OF_MONTH, 1);
                calendarOne.set(Calendar.HOUR_OF_DAY, 0);
                calendarOne.set(Calendar.MINUTE, 0);
                calendarOne.set(Calendar.SECOND, 0);
                calendarOne.set(Calendar.MILLISECOND, 0);

                Calendar calendarTwo = Calendar.getInstance();
                calendarTwo.add(Calendar.YEAR, 0);
                calendarTwo.add(Calendar.MONTH, 0);
                calendarTwo.add(Calendar.DAY_OF_MONTH, 2);
                calendarTwo.set(Calendar.HOUR_OF_DAY, 0);
                calendarTwo.set(Calendar.MINUTE, 0);
                calendarTwo.set(Calendar.SECOND, 0);
                calendarTwo.set(Calendar.MILLISECOND, 0);

                // strToTimeStamp returns 0 when the text does not parse. That value is below the
                // current time, so such rows land in the overdue branch.
                long DependTime = strToTimeStamp(time);
                long TodayTime = System.currentTimeMillis();
                long MaxDayOne = calendar.getTimeInMillis();
                long MaxDayTwo = calendarOne.getTimeInMillis();
                long MaxDayThree = calendarTwo.getTimeInMillis();


                // Anything before now is tested first and marked overdue, so the today branch in
                // effect covers from now until just before tomorrow's midnight. For example, with
                // the clock at 10:00, a time of 20:00 today gets the today label and 09:00
                // tomorrow gets the tomorrow label. Two days out hides the dot and leaves the
                // label empty.
                if (DependTime < TodayTime) {
                    myHolder.iv_dian.setColorFilter(0xFFFE7C7C);
                    TodayDate = "已超时";
                } else if (DependTime > MaxDayOne && DependTime < MaxDayTwo - 1) {
                    myHolder.iv_dian.setColorFilter(0xFF86A3FF);
                    TodayDate = "今日";
                } else if (DependTime > MaxDayTwo && DependTime < MaxDayThree - 1) {
                    myHolder.iv_dian.setColorFilter(0xFF86A3FF);
                    TodayDate = "明日";
                } else {
                    myHolder.iv_dian.setVisibility(View.GONE);
                }


                myHolder.tv_item_peding_installTime_Day.setText(TodayDate);
            } else {
                // Work status 6 with no required time still shows the day label, with fixed text,
                // and the dot stays visible.
                myHolder.tv_item_peding_installTime_Day.setText("其他");
            }
        }
        // The location icon hides only when orderCity is null or empty. That needs the province
        // name to be null or empty and every appended part to be absent or empty.
        if (!TextUtils.isEmpty(orderCity)) {
            myHolder.image_location.setVisibility(View.VISIBLE);
        } else {
            myHolder.image_location.setVisibility(View.GONE);
        }

        // These listeners capture this row's bean, so they are replaced on each bind. An empty
        // number makes the tap do nothing.
        myHolder.tv_item_peding_lx_phone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.getLinkTel())) {
                CallTelPhone(bean.getLinkTel());
            }
        });
        //第二联系人的联系方法
        myHolder.tv_item_peding_lx_phone2.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.getSecondLinkTel())) {
                CallTelPhone(bean.getSecondLinkTel());
            }
        });


        //服务内容
        myHolder.tvService.showText(bean.getSubjectName());


        // The first three labelled lines always appear, with a blank value when the field is null.
        // The fund-side line is added only when that value is non-null.
        StringBuilder remark = new StringBuilder();
        remark.append("客户名称：");
        if (bean.getCustomerName() != null) {
            remark.append(bean.getCustomerName());
        }
        remark.append("\n");
        remark.append("车架号：");
        if (bean.getVinNumber() != null) {
            remark.append(bean.getVinNumber());
        }
        remark.append("\n");
        remark.append("机动车所有人：");
        if (bean.getUserName() != null) {
            remark.append(bean.getUserName());
        }
        if (bean.getFundSide() != null) {
            remark.append("\n");
            remark.append("资金方：");
            remark.append(bean.getFundSide());
        }

        myHolder.tv_item_peding_remark.showText(remark);
        // The empty listener makes the bottom bar clickable, so taps on it are consumed there
        // instead of reaching the row behind it.
        myHolder.rlBottom.setOnClickListener(view -> {
            // 啥都不干
        });

        // The countdown area shows only when the bean is enabled and has at least one label entry.
        // The null-or-empty check runs second and can override the first.
        myHolder.llCountdown.setVisibility(bean.isEnable() ? View.VISIBLE : View.GONE);
        if (bean.getLabelInfos() == null || bean.getLabelInfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // A new layout manager and CountdownAdapter are built on every bind, even when the
        // countdown area is hidden. reference.get() supplies the Context both constructors take.
        LinearLayoutManager manager = new LinearLayoutManager(reference.get());
        manager.setOrientation(RecyclerView.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(manager);
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter mAdapter = new CountdownAdapter(reference.get(), bean.getLabelInfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(mAdapter);

        // A loan type equal to the fixed literal gets the red style, and any other non-empty value
        // gets the blue style. An empty value hides the view.
        if (!TextUtils.isEmpty(bean.getLoanType())) {
            myHolder.tvLoanType.setVisibility(View.VISIBLE);
            myHolder.tvLoanType.setText(bean.getLoanType());
            if (TextUtils.equals("先抵后放", bean.getLoanType())) {
                myHolder.tvLoanType.setTextColor(Color.parseColor("#E35555"));
                myHolder.tvLoanType.setBackgroundResource(R.drawable.gd_peding_guanbi);
            } else {
                myHolder.tvLoanType.setTextColor(Color.parseColor("#3E74FA"));
                myHolder.tvLoanType.setBackgroundResource(R.drawable.gd_peding);
            }
        } else {
            myHolder.tvLoanType.setVisibility(View.GONE);
        }

        myHolder.tvMortgageeTitle.showText(bean.getMortgagee());
        // Both status views get the same text, and the mortgagee decides which one is shown.
        // Without a mortgagee, the title row is hidden and the second view is used. With one, the
        // title row and the first view show, while the second stays INVISIBLE and still takes up
        // its layout space.
        myHolder.tv_workStatus2.showText(workStatus);
        myHolder.tv_workStatus.showText(workStatus);
        if (TextUtils.isEmpty(bean.getMortgagee())) {
            myHolder.tv_workStatus.setVisibility(View.GONE);
            myHolder.tv_workStatus2.setVisibility(View.VISIBLE);
            myHolder.llTitle.setVisibility(View.GONE);
        } else {
            myHolder.tv_workStatus.setVisibility(View.VISIBLE);
            myHolder.tv_workStatus2.setVisibility(View.INVISIBLE);
            myHolder.llTitle.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Null until setOnBtnClickListener is called. Every use checks for null, so a click before
     * then is either ignored or passed to the base class.
     */
    private OnOrderBtnClickListener listener;

    public void setOnBtnClickListener(OnOrderBtnClickListener listener){
        this.listener=listener;
    }

    /**
     * 时间转时间戳
     */
    private long strToTimeStamp(String strTime) {
        long lng ;

        // Parsing uses the device's default time zone, matching the local midnights built in
        // onBindHolder. Text that does not start with this pattern fails, is logged and gives 0;
        // parse ignores any extra trailing characters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            lng  = sdf.parse(strTime).getTime();
            return lng;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
    @Override
    public void onClick(View v) {
        // Only the five position-tagged ids go to the listener, and only when one is set. Every
        // other click, and these five when no listener is set, goes to the base class's onClick.
        if (null!=listener&&(v.getId()==R.id.tv_main_button||v.getId()==R.id.tv_submain_button||
                v.getId()==R.id.tv_gathering_button||v.getId()==R.id.iv_menu||v.getId()==R.id.ll_didian)){
            listener.onBtnClickListener(v, (Integer) v.getTag());
        }else{
            super.onClick(v);
        }
    }
    private void CallTelPhone(String tel) {
        // Both callers skip empty numbers before reaching this method.
        CallPhoneUtils.ShowTelPhone(mContext, tel);
    }
    public static class MyHolder extends RecyclerView.ViewHolder{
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
        @BindView(R.id.tv_workStatus2)
        SafeTextView tv_workStatus2;
        @BindView(R.id.tv_collection_state)
        SafeTextView tvCollectionStatus;
        @BindView(R.id.tv_check_state)
        SafeTextView tvCheckStatus;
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
        @BindView(R.id.tv_gathering_button)
        SafeTextView tvGatheringButton;
        @BindView(R.id.iv_menu)
        ImageView ivMenu;
        @BindView(R.id.tv_service)
        SafeTextView tvService;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.ll_didian)
        LinearLayout llDidian;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;
        @BindView(R.id.ll_countdown)
        RelativeLayout llCountdown;
        @BindView(R.id.tv_mortgagee_title)
        SafeTextView tvMortgageeTitle;
        @BindView(R.id.tv_loan_type)
        SafeTextView tvLoanType;
        @BindView(R.id.view_menu)
        CwMenuBtnView cwMenuBtnView;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;


        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
