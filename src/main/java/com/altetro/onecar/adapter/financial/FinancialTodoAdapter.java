/*
 * Fills each row of an order list from a FinancialTodoBean and sends button taps to a single
 * OnOrderBtnClickListener. The constructor builds one watermark label from stored user values and
 * opens the offline-order DAO. For each row, onBindHolder then checks whether the order has a
 * stored offline copy and sets texts and visibility. It also calls setWorkStatusInfo to choose the
 * buttons from the work status code, and builds a nested countdown list. Buttons carry the row
 * position as their tag, and onClick or the menu view's callback passes that position on once
 * setOnBtnClickListener has set a listener. Views are reset on every bind because holders are
 * reused.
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
import com.altetro.onecar.activity.home.FinancialTodoActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.bean.FinancialTodoBean;
import com.altetro.onecar.bean.dao.OfflineJrBean;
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

public class FinancialTodoAdapter extends BaseRecyclerViewAdapter<FinancialTodoBean> {
    /**
     * Receives every forwarded button tap. While it is null, button taps fall through to the base
     * class's onClick and menu taps are ignored.
     */
    private OnOrderBtnClickListener listener;
    /**
     * Watermark text. initData adds its single entry, and the same list is handed to every
     * WaterMarkBg created in onBindHolder.
     */
    private List<String> labels = new ArrayList<>();
    private Context mContext;
    /**
     * Offline copies of orders. It is queried by order id on each bind and also passed to the menu
     * view.
     */
    OfflineJrBeanDao dao;
    /**
     * Pattern for the watermark's date part: year, month and day digits with no separators.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Number of trailing characters of the contract number that a row shows.
     */
    private static final int  MIN_NUMB_LENGTH = 6;

    /**
     * Gets the DAO from the GreenDaoManager singleton and then calls initData. Both run once, so
     * the watermark date is the day the adapter was built, not the day a row is shown.
     */
    public FinancialTodoAdapter(Context context, List<FinancialTodoBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        mContext = context;
        dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        initData();
    }

    /**
     * Label is the display name, then the last three characters of the stored username, a dash,
     * and the formatted current date. For username "abcdef" the middle part is "def". For "ab",
     * Math.max keeps the start index at 0, so the whole "ab" is used. When Judge.hasValue rejects
     * the username, nothing is added.
     */
    private void initData() {
        String username = SharePreferenceUtils.getString(mContext, "displayName");
        String mySign = SharePreferenceUtils.getString(mContext, "myUsername");
        labels.add(username + (Judge.hasValue(mySign) ? mySign.substring(Math.max(0, mySign.length() - 3), mySign.length()) : "") + "-" + sdf.format(new Date()));
    }

    /**
     * Wraps the inflated row view. MyHolder binds all of its view fields in its own constructor.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }


    /**
     * Runs for every visible row, including reused holders, so each view whose state depends on
     * the bean is set or reset here. The receivable-type map and the provider code are read from
     * preferences on every call.
     */
    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String, String> receivableTypeMap = SharePreferenceUtils.getMap("receivable");
        final FinancialTodoBean bean = datas.get(position);
        String serviceProviderName = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "");
        // The watermark appears only when the stored provider code equals "1002". The default of
        // "" for a missing key keeps equals from being called on null.
        if(serviceProviderName.equals("1002")){
            ((MyHolder) holder).vWaterMark.setVisibility(View.VISIBLE);
            ((MyHolder) holder).vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        }else{
            ((MyHolder) holder).vWaterMark.setVisibility(View.GONE);
        }

        ((MyHolder) holder).tvMainButton.setTag(position);
        ((MyHolder) holder).tvSubmainButton.setTag(position);
        ((MyHolder) holder).llDidian.setTag(position);
        ((MyHolder) holder).ivMenu.setTag(position);
        ((MyHolder) holder).tvAppointmentBtn.setTag(position);
        ((MyHolder) holder).tv_item_peding_installTime.showText("");
        ((MyHolder) holder).tv_item_peding_lx_name.showText("");
        ((MyHolder) holder).tv_item_peding_lx_phone.showText("");
        ((MyHolder) holder).tvRoadWork.showText("");

        // unique() returns null when no offline row has this order id, and that null decides the
        // cached marker.
        OfflineJrBean queryBean = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(bean.getId())).unique();
        if (queryBean != null) {
            // The cached marker is made visible only when the adapter's context is a
            // FinancialTodoActivity.
            if (mContext instanceof FinancialTodoActivity) {
                ((MyHolder) holder).tvIsCache.setVisibility(View.VISIBLE);
            }
        } else {
            ((MyHolder) holder).tvIsCache.setVisibility(View.GONE);
        }

        ((MyHolder) holder).jrOldMenuBtnView.setTagAndStata(position, bean, 0, dao);
        ((MyHolder) holder).jrOldMenuBtnView.setVisibility(View.VISIBLE);
        ((MyHolder) holder).jrOldMenuBtnView.setOnMenuClickListener((view, pos, tag) -> {
            // The tag is cast to Integer. It is the position given to setTagAndStata just above.
            if(listener != null) {
                listener.onBtnClickListener(view, (Integer) tag);
            }
        });

        ((MyHolder) holder).tv_orderNumb.setText(getOrderNumbInfo(bean.getContractNumber()));
        ((MyHolder) holder).tv_service_type.setText(bean.getOrderTypeName()); // 服务类型

        // Only the value 1 shows the night marker. Every other value hides it.
        if (bean.getIsNightVisit() == 1) { // 是否夜访
            ((MyHolder) holder).tv_night.setVisibility(View.VISIBLE);
        } else {
            ((MyHolder) holder).tv_night.setVisibility(View.GONE);
        }

        // An empty code hides the money state, and so does the code "ReturnType006". Any other
        // code shows whatever text the receivable map holds for that code.
        if (TextUtils.isEmpty(bean.getReturnedTypeCode())) { //回执状态
            ((MyHolder) holder).tvMoneyState.setVisibility(View.GONE);
        } else {
            if (receivableTypeMap != null) {
                if(!TextUtils.equals(bean.getReturnedTypeCode(), "ReturnType006")) {
                    ((MyHolder) holder).tvMoneyState.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).tvMoneyState.showText(receivableTypeMap.get(bean.getReturnedTypeCode()));
                } else {
                    ((MyHolder) holder).tvMoneyState.setVisibility(View.GONE);
                }
            }
        }

        ((MyHolder) holder).tvFollowState.setVisibility(View.GONE);//跟进状态
        // The follow state was hidden just above. It is shown again only for subjects that
        // WorkOrderUtils treats as interview or phone talks and whose follow frequency is 1 or 0.
        // A null or any other frequency keeps it hidden.
        if (WorkOrderUtils.isInterviewTalks(bean.getSubjectCode()) || WorkOrderUtils.isPhoneTalks(bean.getSubjectCode())) {
            if (bean.getFollowFrequency() == null) {
                ((MyHolder) holder).tvFollowState.setVisibility(View.GONE);
            } else {
                ((MyHolder) holder).tvFollowState.setVisibility(View.VISIBLE);
                if (bean.getFollowFrequency() == 1) {
                    // The suffix comes from the follow frequency type: "1" picks the first
                    // wording, and any other value, null included, picks the second. Frequency 1
                    // uses red text and background, and frequency 0 uses blue.
                    String followType = "高频跟进-" + (Judge.hasValue(bean.getFollowfrequencytype()) && bean.getFollowfrequencytype().equals("1") ? "访前" : "访后");
                    ((MyHolder) holder).tvFollowState.showText(followType);
                    ((MyHolder) holder).tvFollowState.setTextColor(Color.parseColor("#e35555"));
                    ((MyHolder) holder).tvFollowState.setBackgroundResource(R.drawable.gd_red_peding);
                } else if (bean.getFollowFrequency() == 0) {
                    String followType = "低频跟进-" + (Judge.hasValue(bean.getFollowfrequencytype()) && bean.getFollowfrequencytype().equals("1") ? "访前" : "访后");
                    ((MyHolder) holder).tvFollowState.showText(followType);
                    ((MyHolder) holder).tvFollowState.setTextColor(Color.parseColor("#3e74fa"));
                    ((MyHolder) holder).tvFollowState.setBackgroundResource(R.drawable.gd_peding);
                } else {
                    ((MyHolder) holder).tvFollowState.setVisibility(View.GONE);
                }
            }
        }
        // Sets the buttons, status texts and remark visibility. The remark text written next stays
        // hidden unless the work status is 6.
        setWorkStatusInfo((MyHolder) holder, bean.getWorkStatus(), bean);
        // Subjects counted as before-order show the appointment time to the minute. All others
        // show the day of the estimated departure.
        if (WorkOrderUtils.isBeforeOrder(bean.getSubjectCode())) {
            ((MyHolder) holder).tv_item_peding_remark.showText("预约上门时间 " + DateUtil.getDateMinuteInfo(bean.getAppointTime()));
        } else {
            ((MyHolder) holder).tv_item_peding_remark.showText("预计出发时间 " + DateUtil.getDateDayInfo(bean.getEstimatedDepartureTime()));
        }
        ((MyHolder) holder).tv_item_peding_installTime.showText(DateUtil.getDateDayInfo(bean.getRequiredTime())); // 要求到达时间
        // An empty subject name shows a dash placeholder instead of blank text.
        if (TextUtils.isEmpty(bean.getSubjectName())) {
            ((MyHolder) holder).tvRoadWork.showText("——");
        } else {
            ((MyHolder) holder).tvRoadWork.showText(bean.getSubjectName());
        }

        // With no borrower name, the contact name keeps the empty text set earlier in this method.
        // The role suffix uses the same before-order test as the remark.
        if (!TextUtils.isEmpty(bean.getBorrowerName())) {
            if (WorkOrderUtils.isBeforeOrder(bean.getSubjectCode())) {
                ((MyHolder) holder).tv_item_peding_lx_name.showText(bean.getBorrowerName() + "（申请人）");
            } else {
                ((MyHolder) holder).tv_item_peding_lx_name.showText(bean.getBorrowerName() + "（借款人/承租人）");
            }

        }
        ((MyHolder) holder).tv_item_peding_lx_phone.showText(bean.getLinkPhone());
        ((MyHolder) holder).tv_item_peding_lx_phone.setOnClickListener(view -> {
            // Tapping an empty phone number does nothing. Otherwise CallPhoneUtils is asked to
            // present the number.
            if (!TextUtils.isEmpty(bean.getLinkPhone())) {
                CallTelPhone(bean.getLinkPhone());
            }
        });
        // The interviewee type text comes from WorkOrderUtils. The name stays "" when the bean's
        // interviewee name is null, so the label still keeps its dash separators.
        String intevieweeType = WorkOrderUtils.getInstance().getIntervieweeTypeInfo(bean.getIntervieweeType()), intervieweeName = "", addressType = "";
        if (bean.getIntervieweeName() != null) {
            intervieweeName = bean.getIntervieweeName();
        }

        addressType = getAddressType(bean.getAddressTypeCode());
        // Objects.toString turns each null part into "", so province "A", null city, area "B" and
        // address "C" give "ABC". If all four parts are empty, the location icon is hidden.
        String address = Objects.toString(bean.getProName(), "") + Objects.toString(bean.getCityName(), "") + Objects.toString(bean.getAreaName(), "") + Objects.toString(bean.getAddress(), "");
        if (!TextUtils.isEmpty(address)) {
            ((MyHolder) holder).image_location.setVisibility(View.VISIBLE);
        } else {
            ((MyHolder) holder).image_location.setVisibility(View.GONE);
        }
        ((MyHolder) holder).tv_item_peding_proName.showText(intevieweeType + "-" + intervieweeName + "-" + addressType + "\r\n" + address);

        //按钮监听

        ((MyHolder) holder).tvMainButton.setOnClickListener(this);
        ((MyHolder) holder).tvSubmainButton.setOnClickListener(this);
        ((MyHolder) holder).llDidian.setOnClickListener(this);
        ((MyHolder) holder).ivMenu.setOnClickListener(this);
        ((MyHolder) holder).tvAppointmentBtn.setOnClickListener(this);
        ((MyHolder) holder).rlBottom.setOnClickListener(v -> {
        });
        ((MyHolder) holder).llCountdown.setVisibility(bean.isEnable() ? View.VISIBLE : View.GONE);
        // The countdown block shows only when the bean is enabled and has at least one label. This
        // check runs after the enable check, so it overrides it.
        if (bean.getLabelInfos() == null || bean.getLabelInfos().isEmpty()) {
            ((MyHolder) holder).llCountdown.setVisibility(View.GONE);
        }

        // A new vertical layout manager and a new CountdownAdapter are created on every bind,
        // using the context from the base class's reference.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(reference.get());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((MyHolder) holder).rvCountdown.setLayoutManager(linearLayoutManager);
        ((MyHolder) holder).rvCountdown.setHasFixedSize(true);
        CountdownAdapter countdownAdapter = new CountdownAdapter(reference.get(), bean.getLabelInfos(), R.layout.item_countdown);
        ((MyHolder) holder).rvCountdown.setAdapter(countdownAdapter);
    }

    /**
     * Keeps the last six characters, so "ABC12345678" gives "345678". A string of six or fewer
     * characters is returned whole, and null or empty input gives a placeholder text.
     */
    private String getOrderNumbInfo(String orderNumb) {
        if(TextUtils.isEmpty(orderNumb)) {
            return "暂无数据";
        }

        return orderNumb.length() >= MIN_NUMB_LENGTH ? orderNumb.substring(orderNumb.length() - MIN_NUMB_LENGTH) : orderNumb;
    }

    /**
     * Every control is hidden first, so a reused holder never keeps buttons from a previous
     * status, and each case shows only its own controls. Status 6 is the only one that shows the
     * remark and its title, and it shows the appointment button only for before-order subjects.
     */
    private void setWorkStatusInfo(MyHolder holder, int workState, FinancialTodoBean bean) {
        String workStatus = "";
        holder.tvMainButton.setVisibility(View.GONE);
        holder.tvSubmainButton.setVisibility(View.GONE);
        holder.tvAppointmentBtn.setVisibility(View.GONE);
        holder.rlBottom.setVisibility(View.GONE);
        holder.ivMenu.setVisibility(View.GONE);
        holder.tvRemarkTitle.setVisibility(View.GONE);
        holder.tv_item_peding_remark.setVisibility(View.GONE);
        // Buttons and status text depend on the order's work status code
        switch (workState) {
            case 3:
                // The dispatch button appears only when the stored flag is true. The status text
                // is set either way.
                if (SharePreferenceUtils.getBoolean(mContext, "financeToDoDispatch", false)) {
                    holder.tvMainButton.setVisibility(View.VISIBLE);
                    holder.tvMainButton.showText("分派");
                }
                workStatus = "调度中";
                break;
            case 4:
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("接单");
                workStatus = "等待工程师接单";
                break;
            case 6:
                setMenuShow(bean, holder.ivMenu, holder.tvHintShow);
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("出发");
                holder.tvSubmainButton.setVisibility(View.VISIBLE);
                holder.tvSubmainButton.showText("提交结果");
                holder.tvAppointmentBtn.setVisibility(WorkOrderUtils.isBeforeOrder(bean.getSubjectCode()) ? View.VISIBLE : View.GONE);
                holder.tvRemarkTitle.setVisibility(View.VISIBLE);
                holder.tv_item_peding_remark.setVisibility(View.VISIBLE);
                workStatus = "已接单";
                break;
            // Status 17 shares the status text of 6 but shows a single, different main button.
            case 17:
                setMenuShow(bean, holder.ivMenu, holder.tvHintShow);
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("预约");
                workStatus = "已接单";
                break;
            case 13:
                setMenuShow(bean, holder.ivMenu, holder.tvHintShow);
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("签到");
                holder.tvSubmainButton.setVisibility(View.VISIBLE);
                holder.tvSubmainButton.showText("提交结果");
                workStatus = "已出发";
                break;
            case 14:
                setMenuShow(bean, holder.ivMenu, holder.tvHintShow);
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("结束访问");
                holder.tvSubmainButton.setVisibility(View.VISIBLE);
                holder.tvSubmainButton.showText("提交结果");
                workStatus = "已到达";
                break;
            case 15:
                setMenuShow(bean, holder.ivMenu, holder.tvHintShow);
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("提交结果");
                // Status 15 hides the second button and also clears its text.
                holder.tvSubmainButton.setVisibility(View.GONE);
                holder.tvSubmainButton.showText("");
                workStatus = "已到达";
                break;
            case 11:
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("录错修改");
                workStatus = "质检中";
                break;
            case 12:
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("提交结果");
                workStatus = "质检驳回";
                break;
            // Status 9 shows only the status text, with no buttons. Any unknown code shows an
            // empty status.
            case 9:
                workStatus = "已完成";
                break;
            default:
                workStatus = "";
                break;
        }

        holder.tvMortgageeTitle.showText(bean.getCustomerName());
        holder.tv_workStatus.showText(workStatus);
        holder.tv_workStatus2.showText(workStatus);
        // With no customer name, the title row is hidden and the second status view is shown.
        // Otherwise the first status view is shown and the second is set INVISIBLE, so it still
        // takes up layout space.
        if (TextUtils.isEmpty(bean.getCustomerName())) {
            holder.tv_workStatus.setVisibility(View.GONE);
            holder.tv_workStatus2.setVisibility(View.VISIBLE);
            holder.llTitle.setVisibility(View.GONE);
        } else {
            holder.tv_workStatus.setVisibility(View.VISIBLE);
            holder.tv_workStatus2.setVisibility(View.INVISIBLE);
            holder.llTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener serves all rows. A new call replaces the previous listener.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Forwards a tap only for the listed ids and only when a listener is set, passing the
        // Integer position tag set in onBindHolder. Every other tap goes to the base class.
        if (listener != null
                && (v.getId() == R.id.tv_main_button
                || v.getId() == R.id.tv_submain_button
                || v.getId() == R.id.tv_receivable_submission
                || v.getId() == R.id.ll_didian
                || v.getId() == R.id.iv_menu
                || v.getId() == R.id.tv_appointment_btn)) {
            listener.onBtnClickListener(v, (Integer) v.getTag());
        } else {
            super.onClick(v);
        }
    }

    /**
     * Holds one row's views. Its annotated fields are filled by ButterKnife.bind in the
     * constructor, using the ids named in each annotation.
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
        @BindView(R.id.tv_item_peding_organ)
        SafeTextView tv_time_peding_organ;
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
            // Binding here makes the fields non-null before onBindHolder uses them. It fails if
            // any listed id is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }

    }


    private void CallTelPhone(String phoneNum) {
        // The context passed here is the one given to the adapter's constructor.
        CallPhoneUtils.ShowTelPhone(mContext, phoneNum);
    }

    /**
     * Maps codes 200 to 206 to address type labels. Any other code gives "", which leaves an empty
     * middle part in the row's address line.
     */
    private String getAddressType(int type) {
        String text = "";
        switch (type) {
            case 200:
                text = "户籍地址";
                break;
            case 201:
                text = "居住地址";
                break;
            case 202:
                text = "单位地址";
                break;
            case 203:
                text = "其他地址(居住)";
                break;
            case 204:
                text = "其他地址(单位)";
                break;
            case 205:
                text = "房产地址";
                break;
            case 206:
                text = "其他地址";
                break;
        }

        return text;
    }

    private void setMenuShow(FinancialTodoBean bean, TextView ivMenu, TextView viewById) {

    }
}
