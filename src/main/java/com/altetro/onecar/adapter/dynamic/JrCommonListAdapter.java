/*
 * Binds each CommonDataRegroupBean row into MyHolder: a coloured mark banner, status and tag
 * labels, a countdown list, a nested content list, and the menu and click routing. Construction
 * reads the optional FinancialActBean into the isFinish and isDaiQai flags and builds the
 * watermark label from stored preferences; all three stay fixed for the adapter's life.
 * onBindHolder runs once per row and calls the set* helpers in turn. setLabelData also queries the
 * local OfflineJrBeanDao to decide whether the cache tag shows. Button clicks, more-menu choices,
 * nested item clicks and receive-detail requests go to listeners registered through the setters,
 * and each is dropped while its listener is unset.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.bean.financial.FinancialActBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.interfaces.OnJrMoreMenuClickListener;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.utils.WorkOrderUtils;
import com.altetro.onecar.view.JrMenuBtnView;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.WaterMarkBg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JrCommonListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {
    private static final int MIN_NUMB_LENGTH = 6;
    /**
     * Both listeners are set through setOnBtnClickListener and setMoreClickListener. While
     * btnClickListener is null, onClick hands clicks to the base adapter instead.
     */
    private OnOrderBtnClickListener btnClickListener;
    private OnJrMoreMenuClickListener menuClickListener;
    /**
     * Overwritten with the bean of whichever row is being bound; the helpers receive it as a
     * parameter rather than reading this field.
     */
    private CommonDataRegroupBean regroupBean;

    /**
     * Holds the single watermark line built by initData; every WaterMarkBg created in onBindHolder
     * draws from this same list.
     */
    private List<String> labels = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Obtained once per adapter. It is used for each row's offline-record lookup and is also
     * handed to JrMenuBtnView.
     */
    OfflineJrBeanDao dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();
    private Context mContext;
    private FinancialActBean financialActBean;
    /**
     * True only when the bean's suit function code is myDoneOrder_1002; while true, the
     * offline-cache tag stays hidden even when a cached record exists.
     */
    private boolean isFinish;

    public JrCommonListAdapter(Context context, List<CommonDataRegroupBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        // mContext must be assigned before initData, which reads preferences through it.
        mContext = context;
        initData();
    }

    /**
     * With a null financialActBean, isFinish and isDaiQai stay false, so this behaves exactly like
     * the three-argument constructor.
     */
    public JrCommonListAdapter(Context context, List<CommonDataRegroupBean> mDatas, int layoutId, FinancialActBean financialActBean) {
        super(context, mDatas, layoutId);
        mContext = context;
        this.financialActBean = financialActBean;
        if (financialActBean != null) {//已完成
            isFinish = TextUtils.equals("myDoneOrder_1002", financialActBean.getSuitFunctionCode());
            isDaiQai = TextUtils.equals("dqyw_wsm", financialActBean.getTag())//代签待完善
                    || TextUtils.equals("dqyw_ysm", financialActBean.getTag())//代签已完善
                    || TextUtils.equals("dqyw_bbh", financialActBean.getTag());//待办回访
        }
        initData();
    }

    /**
     * Runs from both constructors, so the watermark text, including its date, is fixed when the
     * adapter is built.
     */
    private void initData() {
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String username = SharePreferenceUtils.getString(mContext, "myUsername");
        String usernameStr = "";
        if (Judge.hasValue(username)) {
            // A username shorter than three characters is kept whole; "user789" yields "789".
            usernameStr = username.substring(Math.max(0, username.length() - 3), username.length());//截取后三位
        }
        // The label is displayName, then the username's last three characters, then "-", then
        // today's date as yyyyMMdd. An absent username contributes nothing to the label.
        labels.add(displayName + usernameStr + "-" + sdf.format(new Date()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View contentView, int viewType) {
        return new MyHolder(contentView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateHolder only ever creates MyHolder.
        MyHolder myHolder = (MyHolder) holder;
        regroupBean = datas.get(position);
        // The watermark appears only when the stored service-provider code is exactly "1002". A
        // missing value defaults to "" and hides it. A new WaterMarkBg is built on every bind.
        if (SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "").equals("1002")) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            myHolder.vWaterMark.setVisibility(View.GONE);
        }
        myHolder.jrMenuBtnView.setTagAndStata(position, regroupBean, 0, dao);
        myHolder.jrMenuBtnView.setVisibility(View.VISIBLE);
        // The clicked view's tag must be an Integer, because it is cast before being forwarded to
        // btnClickListener.
        myHolder.jrMenuBtnView.setOnMenuClickListener((view, type, info) -> {
            if (btnClickListener != null) {
                btnClickListener.onBtnClickListener(view, (Integer) view.getTag());
            }
        });
        // Reports the position captured when the row was bound, not one looked up at click time.
        myHolder.jrMenuBtnView.setMoreListener((type, bean) -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(type, position);
            }
        });

        // The label and subject helpers begin by hiding their views, so a recycled holder does not
        // keep a previous row's tags.
        setLabelData(myHolder, regroupBean);
        setTopLabelColor(myHolder, regroupBean.getOrderColor(), position);
        setSubjectCode(myHolder, regroupBean);
        setWorkStatusInfo(myHolder, regroupBean.getWorkstatus(), regroupBean.getSubjectcode());
        // The countdown shows only if the bean is enabled and has at least one label info. For
        // example, an enabled bean with an empty list ends up GONE, because the checks below
        // override this line.
        myHolder.llCountdown.setVisibility(regroupBean.isEnable() ? View.VISIBLE : View.GONE);
        if (regroupBean.getLabelinfos() == null) {
            myHolder.llCountdown.setVisibility(View.GONE);
        } else if (regroupBean.getLabelinfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // A fresh layout manager and CountdownAdapter are created on every bind. The adapter still
        // receives labelinfos while the countdown block is hidden.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(reference.get());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(linearLayoutManager);
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter adapter = new CountdownAdapter(reference.get(), regroupBean.getLabelinfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(adapter);

        // The bean's body entries render through a new DynamicContentAdapter created on each bind.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(reference.get());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(linearLayoutManager1);
        myHolder.rvCenter.setHasFixedSize(true);
        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), regroupBean.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(dynamicContentAdapter);
        // Clicks inside the nested list report the outer row position to listener; the inner pos
        // is ignored.
        dynamicContentAdapter.setOnItemClickListener((view, pos) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
        // Receive-detail requests from the nested list are passed on only while jrListener is set;
        // otherwise they are dropped.
        dynamicContentAdapter.setJrReceiveInfoListener(detailInfo -> {
            if (jrListener != null) {
                jrListener.showReceiveDetail(detailInfo);
            }
        });
    }

    /**
     * Target for detail requests raised by the nested content adapter, assigned through
     * setJrReceiveInfoListener.
     */
    DynamicContentAdapter.JrReceiveInfoListener jrListener;

    public void setJrReceiveInfoListener(DynamicContentAdapter.JrReceiveInfoListener jrListener) {
        this.jrListener = jrListener;
    }

    /**
     * 类型
     *
     * @param myHolder
     * @param regroupBean
     */
    private void setSubjectCode(MyHolder myHolder, CommonDataRegroupBean regroupBean) {
        // The subject name shows only when isShowSubject allows it and the name is non-empty. Its
        // text and colour are applied even while the view is hidden.
        myHolder.tvSubjectName.setVisibility(View.GONE);
        if (isShowSubject(regroupBean)) {
            myHolder.tvSubjectName.setVisibility(!TextUtils.isEmpty(regroupBean.getSubjectName()) ? View.VISIBLE : View.GONE);
        }
        myHolder.tvSubjectName.setText(regroupBean.getSubjectName());
        setStateNewColor(regroupBean.getSubjectName(), myHolder.tvSubjectName);
    }

    /**
     * Sets up the top tag row from the bean: customer short name, money state, follow frequency,
     * overtime, unrecorded return, offline cache and second-visit tag.
     */
    private void setLabelData(MyHolder myHolder, CommonDataRegroupBean regroupBean) {
        myHolder.tvCustomerBriefName.setVisibility(View.GONE);
        // The customer short name is shown only when it is non-empty.
        if (TextUtils.isEmpty(regroupBean.getCustomerBriefName())) {
            myHolder.tvCustomerBriefName.setVisibility(View.GONE);
        } else {
            myHolder.tvCustomerBriefName.setVisibility(View.VISIBLE);
            myHolder.tvCustomerBriefName.showText(regroupBean.getCustomerBriefName());
        }
        // Maps returned-type codes to display text. When this map is null, the money tag stays
        // hidden.
        Map<String, String> receivable_data_map = SharePreferenceUtils.getMap("receivable");
        myHolder.tvMoneyState.setVisibility(View.GONE);
        // The money tag is visible only for a non-empty code other than ReturnType006, and only
        // when the map is loaded. Its text is the map entry for that code.
        if (TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
            myHolder.tvMoneyState.setVisibility(View.GONE);
        } else {
            if (receivable_data_map != null) {
                if (TextUtils.equals(regroupBean.getReturnedtypecode(), "ReturnType006") || TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
                    myHolder.tvMoneyState.setVisibility(View.GONE);
                } else {
                    myHolder.tvMoneyState.setVisibility(View.VISIBLE);
                    myHolder.tvMoneyState.showText(receivable_data_map.get(regroupBean.getReturnedtypecode()));
                }
            }
        }
        myHolder.tvFollowState.setVisibility(View.GONE);
        // The follow tag applies only to interview and phone subject codes. "1" gives the
        // high-frequency label on orange, "0" the low-frequency label on blue, and any other value
        // hides it. A followfrequencytype of "1" picks the before-visit wording; otherwise the
        // after-visit wording is used.
        if (WorkOrderUtils.isInterviewTalks(regroupBean.getSubjectcode()) || WorkOrderUtils.isPhoneTalks(regroupBean.getSubjectcode())) {
            //  复访  电话
            if (TextUtils.isEmpty(regroupBean.getFollowfrequency())) {//为空隐藏
                myHolder.tvFollowState.setVisibility(View.GONE);
            } else {
                myHolder.tvFollowState.setVisibility(View.VISIBLE);
                if (TextUtils.equals(regroupBean.getFollowfrequency(), "1")) {
                    String value = "高频跟进-访后";
                    if (Judge.hasValue(regroupBean.getFollowfrequencytype()) && regroupBean.getFollowfrequencytype().equals("1")){
                        value = "高频跟进-访前";
                    }
                    myHolder.tvFollowState.showText(value);
                    myHolder.tvFollowState.setBackgroundResource(R.drawable.item_jr_lable_bg_orange);
                } else if (TextUtils.equals(regroupBean.getFollowfrequency(), "0")) {
                    String value = "低频跟进-访后";
                    if (Judge.hasValue(regroupBean.getFollowfrequencytype()) && regroupBean.getFollowfrequencytype().equals("1")){
                        value = "低频跟进-访前";
                    }
                    myHolder.tvFollowState.showText(value);
                    myHolder.tvFollowState.setBackgroundResource(R.drawable.item_jr_lable_bg_blue);
                } else {
                    myHolder.tvFollowState.setVisibility(View.GONE);
                }
            }
        }
        myHolder.tvOverTimeTag.setVisibility(View.GONE);
        // Only the exact string "1" shows the overtime tag; null or any other value hides it.
        if (TextUtils.equals("1", regroupBean.getOverTimeTag())) {
            //超时
            myHolder.tvOverTimeTag.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvOverTimeTag.setVisibility(View.GONE);
        }
        myHolder.tvReturnedUnrecordTag.setVisibility(View.GONE);
        // Needs the exact string "true"; "TRUE" or null keep the unrecorded tag hidden.
        if (TextUtils.equals("true", regroupBean.getReturnedUnrecordTag())) {
            //待记录
            myHolder.tvReturnedUnrecordTag.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvReturnedUnrecordTag.setVisibility(View.GONE);
        }
        OfflineJrBean offlineJrBean = null;//查询本地数据库是否有唯一信息
        myHolder.tvIsCache.setVisibility(View.GONE);
        // greenDAO's unique() throws when several rows share one order id. The empty catch then
        // leaves offlineJrBean null, so that case and any other query failure hide the cache tag.
        try {
            offlineJrBean = dao.queryBuilder()
                    .where(OfflineJrBeanDao.Properties.OrderId.eq(regroupBean.getId()))
                    .unique();
        } catch (Exception e) {
        }
        // The cache tag shows only when a local record exists for this order and the list is not
        // the finished-orders one.
        if (offlineJrBean != null) {
            // 未完成
            if (!isFinish) {
                myHolder.tvIsCache.setVisibility(View.VISIBLE);
            }
        } else {
            myHolder.tvIsCache.setVisibility(View.GONE);
        }
        setVisitTodo(regroupBean.getSecondVisitStatus(), myHolder.tvInterviewTag);
    }

    private boolean isDaiQai;      //是否为代签业务 代签待完善 代签已完善 代签待回访 不需要标色

    /**
     * 设置顶部颜色
     *
     * @param holder
     * @param orderColor 1.黄色、2.绿色、3.红色、4.橙色、5.紫色、6.蓝色
     * @param position
     */
    private void setTopLabelColor(MyHolder holder, String orderColor, int position) {
        // The position tag lets onClick pass the row index to btnClickListener, since onClick
        // routes cl_mark_title_parent clicks there.
        holder.clMarkTitleParent.setTag(position);
        holder.clMarkTitleParent.setOnClickListener(this::onClick);
        // The banner and its spacer both hide for the isDaiQai tags or when getIsMapDaiQian is
        // "true". The colours below are still applied.
        holder.clMarkTitleParent.setVisibility(isDaiQai || (financialActBean != null && TextUtils.equals("true", financialActBean.getIsMapDaiQian())) ? View.GONE : View.VISIBLE);
        holder.viewTopEmpty.setVisibility(isDaiQai || (financialActBean != null && TextUtils.equals("true", financialActBean.getIsMapDaiQian())) ? View.GONE : View.VISIBLE);
        // Codes "1" to "6" pick a coloured background with white text and a white icon. Any other
        // code, such as "0" or "", falls to the unmarked style with grey text and the default
        // icon.
        switch (orderColor) {
            case "1":
                // 黄色
                holder.clMarkTitleParent.setBackgroundResource(R.drawable.item_jr_common_bg_yellow);
                holder.tvMarkTitleInfo.setText("黄色(欺诈、死亡、涉案)");
                holder.tvMarkTitleInfo.setTextColor(Color.parseColor("#FFFFFFFF"));
                holder.ivMarkHintIcon.setImageResource(R.mipmap.icon_mark_hint_white);//白色提示icon
                break;
            case "2":
                // 绿色
                holder.clMarkTitleParent.setBackgroundResource(R.drawable.item_jr_common_bg_green);
                holder.tvMarkTitleInfo.setText("绿色(重点)");
                holder.tvMarkTitleInfo.setTextColor(Color.parseColor("#FFFFFFFF"));
                holder.ivMarkHintIcon.setImageResource(R.mipmap.icon_mark_hint_white);
                break;
            case "3":
                // 红色
                holder.clMarkTitleParent.setBackgroundResource(R.drawable.item_jr_common_bg_red);
                holder.tvMarkTitleInfo.setText("红色");
                holder.tvMarkTitleInfo.setTextColor(Color.parseColor("#FFFFFFFF"));
                holder.ivMarkHintIcon.setImageResource(R.mipmap.icon_mark_hint_white);
                break;
            case "4":
                // 橙色
                holder.clMarkTitleParent.setBackgroundResource(R.drawable.item_jr_common_bg_orange);
                holder.tvMarkTitleInfo.setText("橙色");
                holder.tvMarkTitleInfo.setTextColor(Color.parseColor("#FFFFFFFF"));
                holder.ivMarkHintIcon.setImageResource(R.mipmap.icon_mark_hint_white);
                break;
            case "5":
                // 紫色
                holder.clMarkTitleParent.setBackgroundResource(R.drawable.item_jr_common_bg_purple);
                holder.tvMarkTitleInfo.setText("紫色");
                holder.tvMarkTitleInfo.setTextColor(Color.parseColor("#FFFFFFFF"));
                holder.ivMarkHintIcon.setImageResource(R.mipmap.icon_mark_hint_white);
                break;
            case "6":
                // 蓝色
                holder.clMarkTitleParent.setBackgroundResource(R.drawable.item_jr_common_bg_blue);
                holder.tvMarkTitleInfo.setText("蓝色");
                holder.tvMarkTitleInfo.setTextColor(Color.parseColor("#FFFFFFFF"));
                holder.ivMarkHintIcon.setImageResource(R.mipmap.icon_mark_hint_white);
                break;
            default:
                //未标色
                holder.clMarkTitleParent.setBackgroundResource(R.drawable.item_jr_common_bg_none);
                holder.tvMarkTitleInfo.setText("未标色");
                holder.tvMarkTitleInfo.setTextColor(Color.parseColor("#FF586480"));
                holder.ivMarkHintIcon.setImageResource(R.mipmap.icon_mark_hint);
                break;
        }
    }

    /**
     * 工单状态
     *
     * @param myHolder
     * @param status
     */
    private void setWorkStatusInfo(MyHolder myHolder, int status, String type) {
        String statusStr = "";
        // Statuses 6 and 17 share one label, as do 14 and 15. An unlisted status such as 5 leaves
        // statusStr empty, so the view shows empty text.
        switch (status) {
            case 3:
                statusStr = "调度中";
                break;
            case 4:
                statusStr = "等待工程师接单";
                break;
            case 6:
            case 17:
                statusStr = "已接单";
                break;
            case 12:
                statusStr = "质检驳回";
                break;
            case 11:
                statusStr = "质检中";
                break;
            case 13:
                statusStr = "已出发";
                break;
            case 14:
            case 15:
                statusStr = "已到达";
                break;
            case 9:
                statusStr = "已完成";
                break;
            default:
                break;
        }
        myHolder.tv_workStatus.showText(statusStr);

    }


    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    public void setMoreClickListener(OnJrMoreMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_is_cache)
        SafeTextView tvIsCache;
        @BindView(R.id.ll_countdown)
        LinearLayout llCountdown;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;

        @BindView(R.id.jr_menu_btn_view)
        JrMenuBtnView jrMenuBtnView;

        // 上面布局的控件
        @BindView(R.id.tv_subject_name)
        SafeTextView tvSubjectName;
        @BindView(R.id.tv_money_state)
        SafeTextView tvMoneyState;
        @BindView(R.id.tv_follow_state)
        SafeTextView tvFollowState;
        @BindView(R.id.tv_returned_unrecord_tag)
        SafeTextView tvReturnedUnrecordTag;
        @BindView(R.id.tv_over_time_tag)
        SafeTextView tvOverTimeTag;
        @BindView(R.id.tv_customer_brief_name)
        SafeTextView tvCustomerBriefName;
        @BindView(R.id.tv_interview_tag)
        SafeTextView tvInterviewTag;

        @BindView(R.id.cl_mark_title_parent)
        ConstraintLayout clMarkTitleParent;
        @BindView(R.id.view_top_empty)
        View viewTopEmpty;
        @BindView(R.id.tv_mark_title_info)
        TextView tvMarkTitleInfo;
        @BindView(R.id.iv_mark_hint_icon)
        ImageView ivMarkHintIcon;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 是否显示类型
     *
     * @return
     */
    private boolean isShowSubject(CommonDataRegroupBean bean) {
        if (financialActBean != null) {
            if (TextUtils.equals("todo_tag", financialActBean.getTag()) || TextUtils.equals("map_tag", financialActBean.getTag())) {
                return true;
            }
        }
        boolean flag = !TextUtils.equals("S202101111003130469C5DB6", bean.getSubjectcode()) && !TextUtils.equals("S20220124085515334768919", bean.getSubjectcode());
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Clicks on six view ids, the mark banner among them, go to btnClickListener with their
        // Integer tag. Clicks on other views, or any click while the listener is unset, fall
        // through to the base adapter.
        if (btnClickListener != null && (v.getId() == R.id.tv_main_button || v.getId() == R.id.tv_submain_button || v.getId() == R.id.tv_receivable_submission || v.getId() == R.id.tv_appointment_btn || v.getId() == R.id.ll_didian || v.getId() == R.id.cl_mark_title_parent)) {
            btnClickListener.onBtnClickListener(v, (Integer) v.getTag());
        } else {
            super.onClick(v);
        }
    }
}
