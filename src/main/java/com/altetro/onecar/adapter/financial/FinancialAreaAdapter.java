/*
 * Turns a list of FinancialTodoBean work orders into RecyclerView rows. The constructor reads
 * stored flags, gets the DAO and builds one watermark label from the stored user names plus
 * today's date. onBindHolder then fills each MyHolder from the bean at its position, with
 * setWorkStatusInfo choosing which action buttons and which status text show for the bean's work
 * status. Button clicks go through onClick, and menu clicks go through jrOldMenuBtnView; both
 * reach the registered OnOrderBtnClickListener with a row tag cast to Integer.
 * setOnBtnClickListener must be called for any of these clicks to leave the adapter.
 */
package com.altetro.onecar.adapter.financial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.application.AppContext;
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

/**
 * 金融领域adapter
 */

public class FinancialAreaAdapter extends BaseRecyclerViewAdapter<FinancialTodoBean> {
    /**
     * Context used for preferences, the watermark drawable and phone calls.
     */
    private Context mContext;
    /**
     * How many trailing characters of the contract number the row shows.
     */
    private static final int MIN_NUMB_LENGTH = 6;

    private OnOrderBtnClickListener listener;

    /**
     * Holds the single watermark line built once in initData; every row's WaterMarkBg is built
     * from this same list.
     */
    private List<String> labels = new ArrayList<>();

    private boolean isShowDispatch = false;// 是否有分派权限
    private boolean isShowAccept = false;// 是否有接单权限
    /**
     * Formats a date as eight digits in year, month, day order for the watermark label.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// 格式化时间


    /**
     * Offline DAO handed to every row's jrOldMenuBtnView during bind.
     */
    OfflineJrBeanDao dao;

    /**
     * Preferences are read once here, so later changes to them only take effect in a new adapter.
     */
    public FinancialAreaAdapter(Context mContext, List<FinancialTodoBean> datas, int layoutId) {
        super(mContext, datas, layoutId);

        this.mContext = mContext;
        isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatch");
        isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "accept");
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        // Runs after mContext is assigned because initData reads preferences through it.
        initData();
    }


    /**
     * Builds the label as displayName, then the last three characters of myUsername, then "-" and
     * today's date; for example "Name" with username "user123" gives "Name123-" followed by the
     * date.
     */
    private void initData() {
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");//用户名
        String myUsername = SharePreferenceUtils.getString(mContext, "myUsername");
        String substring = "";
        if (Judge.hasValue(myUsername)) {
            // Math.max keeps short usernames whole: "ab" gives substring(0, 2), which is "ab",
            // instead of a negative start index.
            substring = myUsername.substring(Math.max(0, myUsername.length() - 3), myUsername.length());
        }
        // The date is fixed when the adapter is built, so an adapter kept past midnight still
        // shows the earlier day.
        String s = sdf.format(new Date());
        labels.add(displayName + substring + "-" + s);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        return new MyHolder(itemView);
    }


    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Map from return-type code to its display text, read from preferences on every bind.
        final Map<String, String> receivableInfo = SharePreferenceUtils.getMap("receivable");

        FinancialTodoBean bean = datas.get(position);
        final MyHolder myHolder = (MyHolder) holder;


        // The watermark shows only when the stored CurrentServiceProviderCode equals "1002"; the
        // "" default means a missing value hides it.
        if (SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "").equals("1002")) {
            // 显示水印
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            // A new drawable is built for each bind, all from the shared labels list.
            Drawable mDrawable = new WaterMarkBg(mContext, labels);
            myHolder.vWaterMark.setImageDrawable(mDrawable);
        } else {
            myHolder.vWaterMark.setVisibility(View.GONE);
        }

        // Tags carry the row position that onClick reads back; they are reset on every bind
        // because holders are recycled.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.llDidian.setTag(position);
        myHolder.tvAppointmentBtn.setTag(position);
        // 设置时间
        myHolder.tv_item_peding_installTime.showText("");
        myHolder.tv_item_peding_lx_name.showText("");
        myHolder.tv_item_peding_lx_phone.showText("");
        myHolder.tvRoadWork.showText("");
        // 工单号
        myHolder.tv_orderNumb.setText(getOrderNumbInfo(bean.getContractNumber()));
        myHolder.tv_service_type.setText(bean.getOrderTypeName());

        // 是否夜访


        if (bean.getIsNightVisit() == 1) {
            myHolder.tv_night.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_night.setVisibility(View.GONE);
        }

        // An empty return code hides the money state. Code "ReturnType006" also hides it. Any
        // other code shows the text mapped for that code in the receivable map.
        if (TextUtils.isEmpty(bean.getReturnedTypeCode())) {
            myHolder.tvMoneyState.setVisibility(View.GONE);
        } else {
            if (receivableInfo != null) {
                if (TextUtils.equals(bean.getReturnedTypeCode(), "ReturnType006")) {
                    myHolder.tvMoneyState.setVisibility(View.GONE);
                } else {
                    myHolder.tvMoneyState.setVisibility(View.VISIBLE);
                    myHolder.tvMoneyState.showText(receivableInfo.get(bean.getReturnedTypeCode()));
                }
            }
        }

        // Hidden by default; it is shown only for interview-talk or phone-talk subjects whose
        // follow frequency is 1 or 0.
        myHolder.tvFollowState.setVisibility(View.GONE);
        if (WorkOrderUtils.isInterviewTalks(bean.getSubjectCode()) || WorkOrderUtils.isPhoneTalks(bean.getSubjectCode())) {
            if (bean.getFollowFrequency() == null) {
                myHolder.tvFollowState.setVisibility(View.GONE);
            } else {
                myHolder.tvFollowState.setVisibility(View.VISIBLE);
                if (bean.getFollowFrequency() == 1) {
                    // A follow type of "1" gives the before-visit label; any other value, or no
                    // value, gives the after-visit label.
                    String name = Judge.hasValue(bean.getFollowfrequencytype()) ? bean.getFollowfrequencytype().equals("1") ? "高频跟进-访前" : "高频跟进-访后" : "高频跟进-访后";
                    myHolder.tvFollowState.showText(name);
                    myHolder.tvFollowState.setTextColor(Color.parseColor("#e35555"));
                    myHolder.tvFollowState.setBackgroundResource(R.drawable.gd_red_peding);
                } else if (bean.getFollowFrequency() == 0) {
                    String name = Judge.hasValue(bean.getFollowfrequencytype()) ? bean.getFollowfrequencytype().equals("1") ? "低频跟进-访前" : "低频跟进-访后" : "低频跟进-访后";
                    myHolder.tvFollowState.showText(name);
                    myHolder.tvFollowState.setTextColor(Color.parseColor("#3e74fa"));
                    myHolder.tvFollowState.setBackgroundResource(R.drawable.gd_peding);
                } else {
                    myHolder.tvFollowState.setVisibility(View.GONE);
                }
            }
        }


        setWorkStatusInfo(myHolder, bean.getWorkStatus(), bean);


        // The menu view reports its own tag, which is cast to Integer before forwarding; a
        // non-Integer tag would throw ClassCastException.
        myHolder.jrOldMenuBtnView.setTagAndStata(position, bean, 1, dao);
        myHolder.jrOldMenuBtnView.setVisibility(View.VISIBLE);
        myHolder.jrOldMenuBtnView.setOnMenuClickListener((view, type, tag) -> {
            if (listener != null) {
                listener.onBtnClickListener(view, (Integer) tag);
            }
        });


        // Subjects that count as before-order show the appointment time to the minute; all others
        // show the estimated departure day.
        if (WorkOrderUtils.isBeforeOrder(bean.getSubjectCode())) {
            myHolder.tv_item_peding_remark.showText("预约上门时间 " + DateUtil.getDateMinuteInfo(bean.getAppointTime()));
        } else {
            myHolder.tv_item_peding_remark.showText("预计出发时间 " + DateUtil.getDateDayInfo(bean.getEstimatedDepartureTime()));
        }

        // 标题-客户名称
        myHolder.tv_time_peding_organ.showText(bean.getCustomerName());
        // 时间
        myHolder.tv_item_peding_installTime.showText(DateUtil.getDateDayInfo(bean.getRequiredTime()));
        // A dash placeholder stands in when the subject name is empty.
        if (TextUtils.isEmpty(bean.getSubjectName())) {
            myHolder.tvRoadWork.showText("——");
        } else {
            myHolder.tvRoadWork.showText(bean.getSubjectName());
        }

        // The suffix on the borrower name depends on the same before-order check used for the
        // remark.
        if (!TextUtils.isEmpty(bean.getBorrowerName())) {
            if (WorkOrderUtils.isBeforeOrder(bean.getSubjectCode())) {
                myHolder.tv_item_peding_lx_name.showText(bean.getBorrowerName() + "（申请人）");
            } else {
                myHolder.tv_item_peding_lx_name.showText(bean.getBorrowerName() + "（借款人/承租人）");
            }
        }

        myHolder.tv_item_peding_lx_phone.showText(bean.getLinkPhone());

        // 电话
        myHolder.tv_item_peding_lx_phone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.getLinkPhone()))
                CallTelPhone(bean.getLinkPhone());
        });

        WorkOrderUtils tools = WorkOrderUtils.getInstance();

        String intervieweeTypeInfo = tools.getIntervieweeTypeInfo(bean.getIntervieweeType());

        String IntervieweeName = "";
        // A null interviewee name becomes "" so the combined text never contains "null".
        if (bean.getIntervieweeName() != null) {
            IntervieweeName = bean.getIntervieweeName();
        }

        String addressType = getAddressType(bean.getAddressTypeCode());

        // Objects.toString with "" drops null parts, so the address is empty only when all four
        // parts are null or empty, and that empty address hides the location icon.
        String address = Objects.toString(bean.getProName(), "") + Objects.toString(bean.getCityName(), "") + Objects.toString(bean.getAreaName(), "") + Objects.toString(bean.getAddress(), "");


        if (!TextUtils.isEmpty(address)) {
            myHolder.image_location.setVisibility(View.VISIBLE);
        } else {
            myHolder.image_location.setVisibility(View.GONE);
        }

        // Two lines of text; for example type "A", name "B" and code 201 give "A-B-居住地址", a line
        // break, then the address. The dashes remain even when parts are empty.
        myHolder.tv_item_peding_proName.showText(
                intervieweeTypeInfo
                        + "-"
                        + IntervieweeName
                        + "-"
                        + addressType
                        + "\r\n"
                        + address
        );

        // The adapter itself is the listener; onClick routes by view id.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.llDidian.setOnClickListener(this);

        myHolder.rlBottom.setOnClickListener(v -> {

        });
    }

    /**
     * Null or empty gives "暂无数据". Numbers of six or more characters keep only the last six, so
     * "ABC123456789" becomes "456789". Shorter numbers are returned whole.
     */
    private String getOrderNumbInfo(String orderNumb) {
        if (TextUtils.isEmpty(orderNumb)) {
            return "暂无数据";
        }
        if (orderNumb.length() >= MIN_NUMB_LENGTH) {
            return orderNumb.substring(orderNumb.length() - MIN_NUMB_LENGTH);
        } else {
            return orderNumb;
        }
    }

    /**
     * 设置工单状态信息
     *
     * @param workStatus 工单状态
     */
    private void setWorkStatusInfo(MyHolder myViewHolder, int workStatus, FinancialTodoBean bean) {
        // 按钮默认不显示
        myViewHolder.tvMainButton.setVisibility(View.GONE);
        // All buttons and the remark are hidden first, so each case below only needs to show what
        // it uses, and recycled holders drop buttons left over from an earlier status.
        myViewHolder.tvSubmainButton.setVisibility(View.GONE);
        myViewHolder.rlBottom.setVisibility(View.GONE);
        myViewHolder.tvAppointmentBtn.setVisibility(View.GONE);
        // 默认不显示备注
        myViewHolder.tvRemarkTitle.setVisibility(View.GONE);
        myViewHolder.tv_item_peding_remark.setVisibility(View.GONE);

        // The default text survives only in cases 14 and 15, which set no status; the default
        // branch replaces it with "".
        String status = "已到达";
        switch (workStatus) {// 3:待分派
            case 3: {//调度中
                // The dispatch button needs the financeAreaDispatch flag to be true (default
                // false), but the status text is set either way.
                if (SharePreferenceUtils.getBoolean(mContext, "financeAreaDispatch", false)) {
                    myViewHolder.tvMainButton.setVisibility(View.VISIBLE);
                    myViewHolder.tvMainButton.showText("分派");
                }
                status = "调度中";
                break;
            }
            case 4: {//等待接单
                myViewHolder.tvMainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvMainButton.showText("接单");
                status = "等待工程师接单";
                break;
            }
            case 6: {//已接单
                myViewHolder.tvMainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvMainButton.showText("出发");
                myViewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvSubmainButton.showText("提交结果");
                myViewHolder.tvRemarkTitle.setVisibility(View.VISIBLE);
                myViewHolder.tv_item_peding_remark.setVisibility(View.VISIBLE);
                status = "已接单";
                break;
            }
            case 11: { // 质检中

                myViewHolder.tvMainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvMainButton.showText("录错修改");
                status = "质检中";
                break;
            }
            case 12: {   // 质检驳回 - 提交结果

                myViewHolder.tvMainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvMainButton.showText("提交结果");

                status = "质检驳回";

                break;
            }
            case 15: {// 重新录入原件

                myViewHolder.tvMainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvMainButton.showText("提交结果");
                myViewHolder.tvSubmainButton.setVisibility(View.GONE);
                myViewHolder.tvSubmainButton.showText("");

                break;
            }
            case 13: {//已出发，未签到
                myViewHolder.tvMainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvMainButton.showText("签到");
                myViewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvSubmainButton.showText("提交结果");

                status = "已出发";
                break;
            }
            case 14: {//已出发，已签到
                myViewHolder.tvMainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvMainButton.showText("结束访问");
                myViewHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myViewHolder.tvSubmainButton.showText("提交结果");
                break;
            }

            case 17: {
                status = "已接单";
                break;
            }
            case 9: {
                status = "已完成";
                break;
            }
            default: {
                status = "";
                break;
            }
        }
        // The title row repeats the customer name that also fills the organ field in onBindHolder.
        myViewHolder.tvMortgageeTitle.showText(bean.getCustomerName());
        myViewHolder.tv_workStatus.showText(status);
        myViewHolder.tv_workStatus2.showText(status);

        // With no customer name, the title row is hidden and the status moves to tv_workStatus2.
        // Otherwise tv_workStatus shows it, and tv_workStatus2 is INVISIBLE, so it still takes up
        // its layout space.
        if (TextUtils.isEmpty(bean.getCustomerName())) {
            myViewHolder.tv_workStatus.setVisibility(View.GONE);
            myViewHolder.tv_workStatus2.setVisibility(View.VISIBLE);
            myViewHolder.llTitle.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_workStatus.setVisibility(View.VISIBLE);
            myViewHolder.tv_workStatus2.setVisibility(View.INVISIBLE);
            myViewHolder.llTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * While no listener is set, onClick passes every click to the base class.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Holds one row's views; the fields are package-visible so the binding class can assign them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.jr_old_menu_btn_view)
        JrOldMenuBtnView jrOldMenuBtnView;
        @BindView(R.id.tv_mortgagee_title)
        SafeTextView tvMortgageeTitle;
        @BindView(R.id.tv_workStatus2)
        SafeTextView tv_workStatus2;
        // 是否缓存
        @BindView(R.id.tv_is_cache)
        SafeTextView tvIsCache;

        @BindView(R.id.tv_orderNumb)
        SafeTextView tv_orderNumb;
        @BindView(R.id.tv_service_type)
        SafeTextView tv_service_type;
        // 夜访title
        @BindView(R.id.tv_night)
        SafeTextView tv_night;
        //应收title
        @BindView(R.id.tv_money_state)
        SafeTextView tvMoneyState;
        //跟进状态
        @BindView(R.id.tv_follow_state)
        SafeTextView tvFollowState;
        // 标题title
        @BindView(R.id.tv_item_peding_organ)
        SafeTextView tv_time_peding_organ;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        // 详细地址
        @BindView(R.id.tv_item_peding_proName)
        SafeTextView tv_item_peding_proName;
        @BindView(R.id.tv_item_peding_installTime)
        SafeTextView tv_item_peding_installTime;
        @BindView(R.id.tv_item_peding_lx_name)
        SafeTextView tv_item_peding_lx_name;
        @BindView(R.id.tv_item_peding_lx_phone)
        SafeTextView tv_item_peding_lx_phone;
        // 申请备注
        @BindView(R.id.tv_item_peding_remark)
        SafeTextView tv_item_peding_remark;

        @BindView(R.id.tvbeizhu)
        SafeTextView tvRemarkTitle;
        @BindView(R.id.image_location)
        ImageView image_location;
        @BindView(R.id.tv_road_work)
        SafeTextView tvRoadWork;

        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.tv_appointment_btn)
        SafeTextView tvAppointmentBtn;
        @BindView(R.id.ll_didian)
        LinearLayout llDidian;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;


        public MyHolder(View view) {
            super(view);
            // Fills every annotated field from the row view; the layout must contain each bound
            // id.
            ButterKnife.bind(this, view);
        }

    }


    /**
     * 点击事件处理
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        // Only with a listener set, and only for the four action ids, is the click forwarded with
        // the position tag from onBindHolder; everything else goes to the base class.
        if (listener != null) {
            if (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button || v.getId() == R.id.ll_didian || v.getId() == R.id.tv_appointment_btn) {
                listener.onBtnClickListener(v, (Integer) v.getTag());
                return;
            }
        }
        super.onClick(v);
    }


    /**
     * Hands the number to CallPhoneUtils with the adapter's context.
     */
    private void CallTelPhone(String phoneNumber) {
        CallPhoneUtils.ShowTelPhone(mContext, phoneNumber);
    }

    /**
     * Codes 200 to 206 map to address labels; any other code returns "", which leaves the
     * address-type part of the row text empty.
     */
    private String getAddressType(int code) {
        String addressType = "";
        switch (code) {
            case 200:
                //户籍地址
                addressType = "户籍地址";
                break;
            case 201:
                //居住地址
                addressType = "居住地址";
                break;
            case 202:
                //单位地址
                addressType = "单位地址";
                break;
            case 203:
                //其他地址(居住)
                addressType = "其他地址(居住)";
                break;
            case 204:
                //其他地址(单位)
                addressType = "其他地址(单位)";
                break;
            case 205:
                //房产地址
                addressType = "房产地址";
                break;
            case 206:
                //其他地址
                addressType = "其他地址";
                break;
        }
        return addressType;
    }
}
