/*
 * Shows financial to-do work orders as RecyclerView rows, one FinancialTodoBean per row, and
 * forwards taps on each row's buttons to an OnOrderBtnClickListener together with the row
 * position. The constructor fetches the offline DAO and builds the watermark label once.
 * onBindHolder then resets each recycled holder, fills the order number, status, contact, address
 * and countdown views, and hands the status-specific buttons to setWorkStatusInfo. Clickable views
 * carry their adapter position as a tag, which onClick and the menu view's callback read back
 * before calling the listener. The listener must be set through setOnBtnClickListener for any
 * button tap to reach it.
 */
package com.altetro.onecar.adapter.financial;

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
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.bean.FinancialTodoBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.utils.DateUtil;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.JrOldMenuBtnView;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.WaterMarkBg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FinancialTalksAdapter extends BaseRecyclerViewAdapter<FinancialTodoBean> {

    /**
     * Offline work order DAO, taken from the shared GreenDao session in the constructor and handed
     * to each row's JrOldMenuBtnView.
     */
    OfflineJrBeanDao dao;
    private OnOrderBtnClickListener listener;
    /**
     * Watermark lines drawn by WaterMarkBg. initData adds exactly one entry, so every row shows
     * the same text.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Formats the day stamp in the watermark; it is used only from initData.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Number of trailing characters of the contract number that a row shows.
     */
    private static final int MIN_NUMB_LENGTH=6;

    private Context mContext;
    public FinancialTalksAdapter(Context context, List<FinancialTodoBean> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        // The watermark text is built here, so its date is the day the adapter was created and
        // does not change while the adapter lives.
        initData();
    }

    private void initData() {
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String myUsername = SharePreferenceUtils.getString(mContext, "myUsername");
        String waterMarkUsername = "";
        if (Judge.hasValue(myUsername)) {
            int length = myUsername.length();
            // Keeps the last three characters of the username (all of a shorter one), e.g. "abc123" gives "123".
            waterMarkUsername = myUsername.substring(Math.max(0, length - 3), length);
        }
        String waterMarkCompanyName = displayName;
        String nowDateStr = sdf.format(new Date());
        // The label is the display name, then the username tail, a hyphen and the yyyyMMdd day.
        // For display name "Team" and username "user42", it starts "Teamr42-".
        String waterMarkText =  waterMarkCompanyName+ waterMarkUsername+"-"+nowDateStr;
        labels.add(waterMarkText);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {

        return new MyHolder(view);
    }

    /**
     * Binds one row from datas at position. Holders are recycled, which is why several views are
     * cleared or hidden before being conditionally filled below.
     */
    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps a returned-type code to its display text. It is read from preferences on every bind
        // and used only for tvMoneyState.
        Map<String, String> mapRefundState = SharePreferenceUtils.getMap("receivable");

        final FinancialTodoBean data = datas.get(position);

        MyHolder myHolder = (MyHolder) holder;
        // The watermark appears only when the stored service provider code is exactly "1002".
        // Otherwise the view is set to GONE, so a recycled row drops it.
        boolean isFwsKF = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "").equals("1002");
        if (isFwsKF) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        }else{
            myHolder.vWaterMark.setVisibility(View.GONE);
        }

        // Each clickable view carries the row position as an Integer tag; onClick casts the tag
        // back and passes it to the listener.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.llDidian.setTag(position);
        myHolder.ivMenu.setTag(position);
        myHolder.tvAppointmentBtn.setTag(position);

        //暂时不显示数据
        myHolder.tv_item_peding_installTime.showText("");
        // These are cleared before being filled because the contact name below is set only when a
        // borrower name exists. Without this reset, a recycled row would keep a previous order's
        // name.
        myHolder.tv_item_peding_lx_name.showText("");
        myHolder.tv_item_peding_lx_phone.showText("");
        myHolder.tvRoadWork.showText("");
        myHolder.tvIsCache.setVisibility(View.GONE);
        // The menu view receives the position, the bean, the constant 5 and the DAO. Its menu
        // callback below forwards the tag, cast to Integer, to the same listener the buttons use.
        myHolder.jrOldMenuBtnView.setTagAndStata(position, data, 5, dao);
        myHolder.jrOldMenuBtnView.setVisibility(View.VISIBLE);
        myHolder.jrOldMenuBtnView.setOnMenuClickListener((view, index, tag) -> {
            if (listener != null) {
                listener.onBtnClickListener(view, (Integer) tag);
            }
        });


        // Only the tail of the contract number is shown; getOrderNumbInfo handles the null, short
        // and long cases.
        myHolder.tv_orderNumb.setText(getOrderNumbInfo(data.getContractNumber()));
        myHolder.tv_service_type.setText(data.getOrderTypeName());
        // Only the value 1 shows the night tag; any other value hides it.
        if (data.getIsNightVisit() == 1) {
            myHolder.tv_night.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_night.setVisibility(View.GONE);
        }
        // 资金状态 ReturnType006代表无 如果由其他款型，需要显示资金状态
        if (TextUtils.isEmpty(data.getReturnedTypeCode())) {
            myHolder.tvMoneyState.setVisibility(View.GONE);
        } else if (mapRefundState != null) {
            if (TextUtils.equals(data.getReturnedTypeCode(), "ReturnType006")) {//无不显示
                myHolder.tvMoneyState.setVisibility(View.GONE);
            } else {
                myHolder.tvMoneyState.setVisibility(View.VISIBLE);
                // The text is looked up by the same returned-type code, so a new code needs an
                // entry in the receivable map to display anything.
                myHolder.tvMoneyState.showText(mapRefundState.get(data.getReturnedTypeCode()));
            }
        }
        //不跟进的标签
        //面访和电访才有标签

        myHolder.tvFollowState.setVisibility(View.GONE);
        // Only interview and phone talk subjects can show the follow tag; for every other subject
        // it stays GONE from the reset above.
        if (WorkOrderUtils.isInterviewTalks(data.getSubjectCode())
                ||
                WorkOrderUtils.isPhoneTalks(data.getSubjectCode())) {
            myHolder.tvFollowState.setVisibility(View.GONE);

            // getFollowFrequency may be null, and checking first keeps the comparison with 2 from
            // unboxing null. Only the value 2 marks the order as overdue for follow-up.
            if(data.getFollowFrequency()!=null) {
                if (data.getFollowFrequency() == 2) {
                    myHolder.tvFollowState.showText("超时未跟进");
                    myHolder.tvFollowState.setVisibility(View.VISIBLE);
                    myHolder.tvFollowState.setTextColor(Color.parseColor("#e35555"));
                    // Color and background are set only on this path; a hidden tag keeps whatever
                    // style it last had, which does not show while it is GONE.
                    myHolder.tvFollowState.setBackgroundResource(R.drawable.gd_red_peding);
                }
            }
        }

        //显示对应的界面 工单状态
        setWorkStatusInfo(myHolder,data.getWorkStatus(), data);

        // 预计出门时间
        if (WorkOrderUtils.isBeforeOrder(data.getSubjectCode())) {
            // setWorkStatusInfo has already hidden this remark for every status except 6, so the
            // text is visible only then. Before-order subjects show the appointment time to the
            // minute; others show the estimated departure day.
            myHolder.tv_item_peding_remark.showText("预约上门时间 " + DateUtil.getDateMinuteInfo(data.getAppointTime()));
        } else {
            myHolder.tv_item_peding_remark.showText("预计出发时间 " + DateUtil.getDateDayInfo(data.getEstimatedDepartureTime()));
        }
        //客户要求到达时间
        myHolder.tv_item_peding_installTime.showText(DateUtil.getDateDayInfo(data.getRequiredTime()));

        //工单类型,**面访等
        if (TextUtils.isEmpty(data.getSubjectName())) {
            // A missing subject name shows "——" instead of an empty field.
            myHolder.tvRoadWork.showText("——");
        } else {
            myHolder.tvRoadWork.showText(data.getSubjectName());
        }

        // 联系人
        if (!TextUtils.isEmpty(data.getBorrowerName())) {
            // The same borrower name is labelled as the applicant for before-order subjects and as
            // the borrower or lessee otherwise.
            if (WorkOrderUtils.isBeforeOrder(data.getSubjectCode())) {
                myHolder.tv_item_peding_lx_name.showText(data.getBorrowerName() + "（申请人）");
            } else {
                myHolder.tv_item_peding_lx_name.showText(data.getBorrowerName() + "（借款人/承租人）");
            }
        }
        // 联系电话
        myHolder.tv_item_peding_lx_phone.showText(data.getLinkPhone());
        // Tapping the number opens the call helper only for a non-empty phone; tapping an empty
        // one does nothing.
        myHolder.tv_item_peding_lx_phone.setOnClickListener(v -> {

            if (!TextUtils.isEmpty(data.getLinkPhone())) {
                CallTelPhone(data.getLinkPhone());
            }
        });
        //信访人类型
        String IntervieweeType = WorkOrderUtils.getInstance().getIntervieweeTypeInfo(data.getIntervieweeType());
        // A null interviewee name becomes "", so the name part of the header never reads "null".
        String IntervieweeName = "";
        if (data.getIntervieweeName() != null) {
            IntervieweeName = data.getIntervieweeName();
        }
        //地址类型
        String AddressTypeName = getAddressType(data.getAddressTypeCode());//来自地址的地址类型

        // Objects.toString turns each null part into "". The address is therefore the non-null
        // parts joined with no separator, and it is empty only when all four parts are null or
        // empty.
        String addressInfo = Objects.toString(data.getProName(), "") + Objects.toString(data.getCityName(), "") + Objects.toString(data.getAreaName(), "") + Objects.toString(data.getAddress(), "");
        if (!TextUtils.isEmpty(addressInfo)) {
            myHolder.image_location.setVisibility(View.VISIBLE);
        } else {
            myHolder.image_location.setVisibility(View.GONE);
        }
        // The first line is type, name and address type joined by hyphens; the second line is the
        // address. With address type code 201, the first line ends in "-居住地址"; an unknown code
        // leaves it ending in "-".
        myHolder.tv_item_peding_proName.showText(IntervieweeType + "-" + IntervieweeName + "-" + AddressTypeName + "\r\n" + addressInfo);

        //        相关按钮的初始化
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.llDidian.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        // All five buttons share this adapter as their listener, and onClick tells them apart by
        // view id.
        myHolder.tvAppointmentBtn.setOnClickListener(this);
        //拦截事件
        myHolder.rlBottom.setOnClickListener(v -> {

        });

        // The countdown block shows for enabled beans, but a null or empty label list hides it
        // regardless, because that check runs second.
        myHolder.llCountdown.setVisibility(data.isEnable() ? View.VISIBLE : View.GONE);
        if (data.getLabelInfos() == null || data.getLabelInfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }

        // A new layout manager and CountdownAdapter are created on every bind, so the inner list
        // always shows this bean's labels. The context comes from the base class's reference.
        LinearLayoutManager manager = new LinearLayoutManager(reference.get());
        manager.setOrientation(RecyclerView.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(manager);
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter countdownAdapter = new CountdownAdapter(reference.get(), data.getLabelInfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(countdownAdapter);

    }


    /**
     * Returns "暂无数据" for null or empty input, the last six characters when there are at least six,
     * and otherwise the whole string. For example, "ABCD123456789" gives "456789", and "A12" stays
     * "A12".
     */
    private String getOrderNumbInfo(String orderNumb){
        if (TextUtils.isEmpty(orderNumb)) {
            return "暂无数据";
        }
        String  orderNumbInfo="";
        if (orderNumb.length()>=MIN_NUMB_LENGTH) {//后6位
            orderNumbInfo=orderNumb.substring(orderNumb.length()-MIN_NUMB_LENGTH);
        }else{
            orderNumbInfo=orderNumb;
        }
        return orderNumbInfo;
    }


    //显示工单状态及对应按钮
    private void setWorkStatusInfo(MyHolder myHolder, int workStatus, FinancialTodoBean data) {
        String workStatusStr = "";

        // Sets the status label and which action buttons the row shows. Everything is hidden
        // first, so each status case only turns on what it needs.
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.tvAppointmentBtn.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tvRemarkTitle.setVisibility(View.GONE);//备注标题
        myHolder.tv_item_peding_remark.setVisibility(View.GONE);//具体的备注信息

        // Statuses not listed leave the status text empty and the buttons hidden.
        switch (workStatus) {
            case 3:
                // The dispatch button appears only when the financeToDoDispatch preference is
                // true; the status text is set either way.
                if (SharePreferenceUtils.getBoolean(mContext, "financeToDoDispatch", false)) {
                    myHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myHolder.tvMainButton.showText("分派");//调度人手动调度
                }
                workStatusStr = "调度中";
                break;
            case 4:
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("接单");
                workStatusStr = "等待工程师接单";
                break;
            case 6:
                workStatusStr = "已接单";
                setMenuShow(data, myHolder.ivMenu, myHolder.tvHintShow);
                //提交信息
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("出发");
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("提交结果");

                // In status 6, the appointment button depends on the subject, and the remark
                // hidden above is shown again.
                myHolder.tvAppointmentBtn.setVisibility(WorkOrderUtils.isBeforeOrder(data.getSubjectCode()) ? View.VISIBLE : View.GONE);//预约过户才显示预约按钮

                myHolder.tvRemarkTitle.setVisibility(View.VISIBLE);//备注标题
                myHolder.tv_item_peding_remark.setVisibility(View.VISIBLE);//具体的备注信息
                break;
            case 9:
                workStatusStr = "已完成";
                break;
            case 11:
                workStatusStr = "质检中";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("录错修改");
                break;
            case 12://驳回
                workStatusStr = "质检驳回";
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("提交结果");
                break;
            case 13:
                workStatusStr = "已出发";
                setMenuShow(data, myHolder.ivMenu, myHolder.tvHintShow);
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("签到");
                    //提交信息
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("提交结果");

                break;
            case 14:
                workStatusStr = "已到达";

                setMenuShow(data, myHolder.ivMenu, myHolder.tvHintShow);
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("结束访问");
                //提交信息
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("提交结果");

                break;
            case 15:
                // Status 15 shares the "已到达" label with status 14 but shows only one button, and
                // it clears the secondary caption as well as hiding it.
                workStatusStr = "已到达";
                setMenuShow(data, myHolder.ivMenu, myHolder.tvHintShow);
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("提交结果");
                myHolder.tvSubmainButton.setVisibility(View.GONE);
                myHolder.tvSubmainButton.showText("");
                break;
            case 17:
                setMenuShow(data, myHolder.ivMenu, myHolder.tvHintShow);
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("预约");
                workStatusStr = "已接单";
                break;
            default:
                break;
        }
        // The customer name decides which status view is used. With a name, the title row and
        // tv_workStatus show; without one, tv_workStatus2 shows instead.
        myHolder.tvMortgageeTitle.showText(data.getCustomerName());
        myHolder.tv_workStatus.showText(workStatusStr);
        myHolder.tv_workStatus2.showText(workStatusStr);
        if (TextUtils.isEmpty(data.getCustomerName())) {
            myHolder.tv_workStatus.setVisibility(View.GONE);
            myHolder.tv_workStatus2.setVisibility(View.VISIBLE);
            myHolder.llTitle.setVisibility(View.GONE);
        } else {
            myHolder.tv_workStatus.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE means tv_workStatus2 keeps its space in the layout while
            // hidden.
            myHolder.tv_workStatus2.setVisibility(View.INVISIBLE);
            myHolder.llTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a listener, button taps fall through to the base class's onClick.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button
                || v.getId() == R.id.tv_receivable_submission ||
                v.getId() == R.id.ll_didian || v.getId() == R.id.iv_menu || v.getId() == R.id.tv_appointment_btn)) {
            // Only these six ids reach the listener, with the position taken from the view's tag.
            // Any other view, or any tap while no listener is set, goes to the base class.
            listener.onBtnClickListener(v, (Integer) v.getTag());
        } else {
            super.onClick(v);
        }
    }

    private void setMenuShow(FinancialTodoBean wordOrder, TextView menu, TextView hint) {

    }

    private void CallTelPhone(String phoneNumb) {
        CallPhoneUtils.ShowTelPhone(mContext, phoneNumb);
    }

    /**
     * Maps address type codes 200 to 206 to their labels. Any other code gives "", which leaves
     * the last part of the address header empty.
     */
    private String getAddressType(int type) {
        String addressType = "";
        switch (type) {
            case 200:
                addressType = "户籍地址";
                break;
            case 201:
                addressType = "居住地址";
                break;
            case 202:
                addressType = "单位地址";
                break;
            case 203:
                addressType = "其他地址(居住)";
                break;
            case 204:
                addressType = "其他地址(单位)";
                break;
            case 205:
                addressType = "房产地址";
                break;
            case 206:
                addressType = "其他地址";
                break;
            default:
                break;

        }
        return addressType;
    }

    /**
     * Holds the views of one row. Its fields are package-visible, which the binding class needs in
     * order to assign them directly.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.tv_orderNumb)
        SafeTextView tv_orderNumb;
        @BindView(R.id.tv_service_type)
        SafeTextView tv_service_type;
        @BindView(R.id.tv_night)
        SafeTextView tv_night;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        /**
         * The field name and the layout id differ here; the id is tv_item_peding_organ.
         */
        @BindView(R.id.tv_item_peding_organ)
        SafeTextView tv_time_peding_organ;
        @BindView(R.id.tv_item_peding_proName)
        SafeTextView tv_item_peding_proName;//具体地址送修地址
        @BindView(R.id.tv_item_peding_installTime)
        SafeTextView tv_item_peding_installTime;//要求到达时间
        @BindView(R.id.tv_item_peding_lx_name)
        SafeTextView tv_item_peding_lx_name;//联系人名称
        @BindView(R.id.tv_item_peding_lx_phone)
        SafeTextView tv_item_peding_lx_phone;//联系人电话
        @BindView(R.id.tv_item_peding_remark)
        SafeTextView tv_item_peding_remark;
        @BindView(R.id.tvbeizhu)
        SafeTextView tvRemarkTitle;
        @BindView(R.id.image_location)
        ImageView image_location;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.tv_appointment_btn)
        SafeTextView tvAppointmentBtn;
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
        @BindView(R.id.iv_menu)
        TextView ivMenu;
        @BindView(R.id.tv_hint_show)
        TextView tvHintShow;
        @BindView(R.id.tv_mortgagee_title)
        SafeTextView tvMortgageeTitle;
        @BindView(R.id.jr_old_menu_btn_view)
        JrOldMenuBtnView jrOldMenuBtnView;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_workStatus2)
        SafeTextView tv_workStatus2;
        @BindView(R.id.tv_is_cache)
        SafeTextView tvIsCache;
        @BindView(R.id.tv_money_state)
        SafeTextView tvMoneyState;
        @BindView(R.id.tv_follow_state)
        SafeTextView tvFollowState;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field through FinancialTalksAdapter$MyHolder_ViewBinding. A
            // layout lacking any of these ids fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
