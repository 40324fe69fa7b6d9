/*
 * Fills a list of offline financial work orders, one card per FinancialTodoBean, and routes the
 * card's button taps to a single OnOrderBtnClickListener. The constructor opens the
 * OfflineJrBeanDao and builds a watermark label once. After that, onBindHolder resets each
 * recycled card, writes the bean's fields into it, and calls setWorkStatusInfo to choose the
 * buttons and status text. Because setWorkStatusInfo reads the dataBean field that onBindHolder
 * sets, it is only correct when called from onBindHolder. Clicks carry the item position in the
 * view tag, and onClick forwards them, falling back to the base adapter's handling when no
 * listener is set or the id is not one of the action views.
 */
package com.altetro.onecar.adapter.offline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.altetro.onecar.view.JrOldMenuBtnView;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.WaterMarkBg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FinancialOfflineAdapter extends BaseRecyclerViewAdapter<FinancialTodoBean> {
    private Context mContext;
    private OnOrderBtnClickListener listener;
    /**
     * Passed to each card's JrOldMenuBtnView during binding. It is opened once per adapter in the
     * constructor.
     */
    OfflineJrBeanDao dao;
    /**
     * Holds a single watermark line, built in initData and shared by every card's WaterMarkBg.
     */
    private List<String> labels = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Number of trailing characters of a contract number shown on the card.
     */
    private static final int MIN_NUMB_LENGTH = 6;

    /**
     * Bean of the item being bound right now. onBindHolder overwrites it on every bind, and
     * setWorkStatusInfo reads it, so it is only meaningful during a bind.
     */
    private FinancialTodoBean dataBean;

    public FinancialOfflineAdapter(Context context, List<FinancialTodoBean> list, int layout) {
        super(context, list, layout);
        this.mContext = context;
        this.dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
        // Runs once. The label keeps the date of construction until a new adapter is created.
        initData();
    }

    private void initData() {
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String username = SharePreferenceUtils.getString(mContext, "myUsername");
        String last3 = "";
        if (Judge.hasValue(username)) {
            // Keeps the last three characters, e.g. "abc12345" gives "345". A username shorter
            // than three characters is kept whole.
            last3 = username.substring(Math.max(0, username.length() - 3), username.length());
        }
        // For example, displayName "Ops" and username "abc12345" give "Ops345-" followed by
        // today's yyyyMMdd date. With no username the middle part is empty.
        labels.add(displayName + last3 + "-" + sdf.format(new Date()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }

    /**
     * Recycled holders keep the state of their previous item. Every view whose visibility or text
     * depends on the bean is therefore set explicitly below, or reset first, on each bind.
     */
    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        dataBean = datas.get(position);
        MyHolder myHolder = (MyHolder) holder;
        // The watermark is drawn only while the stored provider code equals "1002". A missing
        // preference defaults to "", so the watermark is hidden.
        if (SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "").equals("1002")) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            myHolder.vWaterMark.setVisibility(View.GONE);
        }
        // Tags carry the adapter position so that onClick and the listener can tell which item was
        // tapped. They are reset on every bind because the holder may have moved.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.llDidian.setTag(position);
        myHolder.ivMenu.setTag(position);
        // These four texts are cleared first, so a later branch that writes nothing, such as a
        // missing borrower name, does not show the previous item's value.
        myHolder.tv_item_peding_installTime.showText("");
        myHolder.tv_item_peding_lx_name.showText("");
        myHolder.tv_item_peding_lx_phone.showText("");
        myHolder.tvRoadWork.showText("");
        myHolder.tv_orderNumb.setText(getOrderNumbInfo(dataBean.getContractNumber()));
        myHolder.tv_service_type.setText(dataBean.getOrderTypeName());
        if (dataBean.getIsNightVisit() == 1) myHolder.tv_night.setVisibility(View.VISIBLE);
        else myHolder.tv_night.setVisibility(View.GONE);
        // Must come after dataBean is assigned, because setWorkStatusInfo reads the customer name
        // from that field.
        setWorkStatusInfo(myHolder, dataBean.getWorkStatus());
        //设置菜单按钮
        myHolder.jrOldMenuBtnView.setTagAndStata(position, dataBean, 4, dao);
        myHolder.jrOldMenuBtnView.setVisibility(View.VISIBLE);
        // The menu view passes its own tag back. Only that tag, cast to int, goes to the listener,
        // and position1 is unused.
        myHolder.jrOldMenuBtnView.setOnMenuClickListener((view, position1, tag) -> {
            if (listener != null)
                listener.onBtnClickListener(view, (int) tag);
        });
        myHolder.tv_item_peding_remark.showText("预计出发时间 " + DateUtil.getDateDayInfo(dataBean.getEstimatedDepartureTime()));
        myHolder.tv_time_peding_organ.showText(dataBean.getCustomerName());
        myHolder.tv_item_peding_installTime.showText(DateUtil.getDateDayInfo(dataBean.getRequiredTime()));
        if (TextUtils.isEmpty(dataBean.getSubjectName())) {
            myHolder.tvRoadWork.showText("——");
        } else {
            myHolder.tvRoadWork.showText(dataBean.getSubjectName());
        }
        // Without a borrower name this text stays empty from the reset above.
        if (!TextUtils.isEmpty(dataBean.getBorrowerName())) {
            myHolder.tv_item_peding_lx_name.showText(dataBean.getBorrowerName() + "（借款人/承租人）");
        }
        myHolder.tv_item_peding_lx_phone.showText(dataBean.getLinkPhone());
        // The handler reads the text currently displayed rather than the bean. An empty phone
        // field therefore dials nothing, and the value always matches what the user sees.
        myHolder.tv_item_peding_lx_phone.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(myHolder.tv_item_peding_lx_phone.getText().toString())) {
                CallTelPhone(myHolder.tv_item_peding_lx_phone.getText().toString());
            }
        });
        String type = getIntervieweeTypeInfo(dataBean.getIntervieweeType());
        // A null interviewee name becomes "" so that the label does not show it. Unknown type or
        // address codes also yield "", leaving adjacent dashes, for example "-name-".
        String name = dataBean.getIntervieweeName() != null ? dataBean.getIntervieweeName() : "";
        String addrType = getAddressType(dataBean.getAddressTypeCode());
        // The location icon is hidden only when all three parts are empty strings.
        String address = dataBean.getProName() + dataBean.getCityName() + dataBean.getAddress();
        if (!TextUtils.isEmpty(address)) myHolder.image_location.setVisibility(View.VISIBLE);
        else myHolder.image_location.setVisibility(View.GONE);
        // Two lines: the type, name and address-kind label, then a CRLF and the full address.
        myHolder.tv_item_peding_proName.showText(type + "-" + name + "-" + addrType + "\r\n" + address);

        // The adapter itself is the click handler. onClick tells these views apart by id and reads
        // their position tags.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.llDidian.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        // An empty listener still makes rlBottom clickable, so taps on it are handled there rather
        // than by the views behind it.
        myHolder.rlBottom.setOnClickListener(view -> {
        });
        //计时器
        myHolder.llCountdown.setVisibility(dataBean.isEnable() ? View.VISIBLE : View.GONE);
        // An empty or null label list hides the countdown even when the bean is enabled,
        // overriding the line above.
        if (dataBean.getLabelInfos() == null || dataBean.getLabelInfos().isEmpty()){
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // A new layout manager and a new CountdownAdapter are created on every bind, so the nested
        // list always shows only the current bean's labels.
        LinearLayoutManager manager = new LinearLayoutManager(reference.get());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(manager);
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter adapter = new CountdownAdapter(reference.get(), dataBean.getLabelInfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(adapter);
    }

    /**
     * 合同编号取后6位
     */
    private String getOrderNumbInfo(String numb) {
        // A null or empty number yields the "no data" placeholder. Otherwise the last six
        // characters are kept: "AB1234567" becomes "234567", while "12345" is shorter than six and
        // is returned whole.
        if (TextUtils.isEmpty(numb))
            return "暂无数据";
        else if (numb.length() >= MIN_NUMB_LENGTH) {
            numb = numb.substring(numb.length() - MIN_NUMB_LENGTH);
        }
        return numb;
    }

    /**
     * 设置服务状态
     */
    private void setWorkStatusInfo(MyHolder holder, int workStatus) {
        // Everything status-dependent starts hidden. Each case then reveals only what it needs. A
        // status not listed below leaves every action hidden and an empty status text.
        // tvSubmainButton and rlBottom are never shown by this method.
        holder.tvMainButton.setVisibility(View.GONE);
        holder.tvSubmainButton.setVisibility(View.GONE);
        holder.rlBottom.setVisibility(View.GONE);
        holder.ivMenu.setVisibility(View.GONE);
        holder.tvRemarkTitle.setVisibility(View.GONE);
        holder.tv_item_peding_remark.setVisibility(View.GONE);
        String workStatusStr = "";
        // Each case sets the main button's caption and the status text. The button's click is
        // still reported by id and position alone, so the listener must look up the item's status
        // itself.
        switch (workStatus) {
            case 4://待接单
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("接单");
                workStatusStr = "等待工程师接单";
                break;
            case 13://已出发
                holder.ivMenu.setVisibility(View.GONE);
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("提交结果");
                workStatusStr = "已出发";
                break;
            case 14://已到达
            // Statuses 14 and 15 render the same way.
            case 15:
                holder.ivMenu.setVisibility(View.GONE);
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("提交结果");
                workStatusStr = "已到达";
                break;
            // The dispatch button for status 3 appears only when the financeToDoDispatch
            // preference is true. The status text is set either way.
            case 3://调度中
                if (SharePreferenceUtils.getBoolean(mContext, "financeToDoDispatch", false)) {
                    holder.tvMainButton.setVisibility(View.VISIBLE);
                    holder.tvMainButton.showText("分派");
                }
                workStatusStr = "调度中";
                break;
            case 9://已完成
                workStatusStr = "已完成";
                break;
            case 11://质检中
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("录错修改");
                workStatusStr = "质检中";
                break;
            case 12://质检驳回
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("提交结果");
                workStatusStr = "质检驳回";
                break;
            // Status 6 is the only case that shows the remark title and the estimated-departure
            // remark.
            case 6://已接单
                holder.tvMainButton.setVisibility(View.VISIBLE);
                holder.tvMainButton.showText("提交结果");
                workStatusStr = "已接单";
                holder.tvRemarkTitle.setVisibility(View.VISIBLE);
                holder.tv_item_peding_remark.setVisibility(View.VISIBLE);
                holder.ivMenu.setVisibility(View.GONE);
                break;
        }
        // Both status views get the same text. The customer name then decides which one is
        // visible.
        holder.tvMortgageeTitle.showText(dataBean.getCustomerName());
        holder.tv_workStatus.showText(workStatusStr);
        holder.tv_workStatus2.showText(workStatusStr);
        // Without a customer name the title row is hidden and the status moves to tv_workStatus2.
        if (TextUtils.isEmpty(dataBean.getCustomerName())) {
            holder.tv_workStatus.setVisibility(View.GONE);
            holder.tv_workStatus2.setVisibility(View.VISIBLE);
            holder.llTitle.setVisibility(View.GONE);
        } else {
            holder.tv_workStatus.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so tv_workStatus2 keeps its space in the layout while
            // the title row shows the status instead.
            holder.tv_workStatus2.setVisibility(View.INVISIBLE);
            holder.llTitle.setVisibility(View.VISIBLE);
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderNumb)
        SafeTextView tv_orderNumb;
        @BindView(R.id.tv_service_type)
        SafeTextView tv_service_type;
        @BindView(R.id.tv_night)
        SafeTextView tv_night;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_workStatus2)
        SafeTextView tv_workStatus2;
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
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.image_location)
        ImageView image_location;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.tv_road_work)
        SafeTextView tvRoadWork;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.ll_didian)
        LinearLayout llDidian;
        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;
        @BindView(R.id.ll_countdown)
        LinearLayout llCountdown;
        @BindView(R.id.iv_menu)
        ImageView ivMenu;
        @BindView(R.id.tv_mortgagee_title)
        SafeTextView tvMortgageeTitle;
        @BindView(R.id.jr_old_menu_btn_view)
        JrOldMenuBtnView jrOldMenuBtnView;


        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. A missing id or a wrong view type fails
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Used by onClick and by the menu view's callback. While it is null, action taps fall through
     * to the base adapter.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only these ids are forwarded with a position. Any other clicked view goes to the
            // base class.
            if (v.getId() == R.id.tv_main_button
                    || v.getId() == R.id.tv_submain_button
                    || v.getId() == R.id.tv_receivable_submission
                    || v.getId() == R.id.ll_didian
                    || v.getId() == R.id.iv_menu) {
                // The tag must be an Integer, as set in onBindHolder. A view with one of these ids
                // but no tag would fail when cast.
                listener.onBtnClickListener(v, (int) v.getTag());
                return;
            }
        }
        // Reached when there is no listener or the id is not an action id.
        super.onClick(v);
    }

    /**
     * 拨打电话
     */
    private void CallTelPhone(String phone) {
        // Hands the number straight to CallPhoneUtils. The caller has already skipped empty
        // numbers.
        CallPhoneUtils.ShowTelPhone(mContext, phone);
    }

    /**
     * 地址来源
     */
    private String getAddressType(int code) {
        // Maps codes 200 to 206 to an address-kind label. Any other code returns "".
        String addressType = "";
        switch (code) {
            case 200: //户籍
                addressType = "户籍地址";
                break;
            case 201: //居住
                addressType = "居住地址";
                break;
            case 202: //单位
                addressType = "单位地址";
                break;
            case 203: //其他居住
                addressType = "其他地址(居住)";
                break;
            case 204: //其他单位
                addressType = "其他地址(单位)";
                break;
            case 205: //房产
                addressType = "房产地址";
                break;
            case 206: //其他
                addressType = "其他地址";
                break;
        }
        return addressType;
    }

    /**
     * 联系人类型
     */
    private String getIntervieweeTypeInfo(int code) {
        // Maps codes 0 to 6 to a contact-role label. Any other code returns "".
        String tempStr = "";
        switch (code) {
            case 0:
                tempStr = "借款人";
                break;
            case 1:
                tempStr = "共借人";
                break;
            case 2:
                tempStr = "担保人";
                break;
            case 3:
                tempStr = "亲友";
                break;
            case 4:
                tempStr = "配偶";
                break;
            case 5:
                tempStr = "承租人";
                break;
            case 6:
                tempStr = "实际用车人";
                break;
        }
        return tempStr;
    }
}
