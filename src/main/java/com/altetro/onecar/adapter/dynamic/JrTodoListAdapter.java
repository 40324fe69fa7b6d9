/*
 * Fills one card per to-do work order in a RecyclerView list. For each row, onBindHolder takes the
 * order at that position and checks the local greenDAO table for an offline copy. It then sets the
 * badges, a watermark, a status label, a nested countdown list and a nested content list from the
 * order's fields and from values read through SharePreferenceUtils. initData builds the watermark
 * text once, at construction. Button and menu taps in a row go to the listeners given to
 * setOnBtnClickListener and setMoreClickListener, and taps on content items go to listener with
 * the row position.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.graphics.Color;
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
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.dao.OfflineJrBean;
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

public class JrTodoListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {
    private Context mContext;
    /**
     * When true, the offline-cache tag is never made visible; the three-argument constructor
     * leaves it false.
     */
    private boolean isFinish;
    private OnOrderBtnClickListener btnClickListener;
    private OnJrMoreMenuClickListener menuClickListener;
    /**
     * Overwritten on every bind, so it holds the item of the row bound most recently, not of any
     * fixed row.
     */
    private CommonDataRegroupBean regroupBean;
    /**
     * Holds the one watermark label that initData adds; the same list is handed to every
     * WaterMarkBg.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Number of trailing characters of a contract number shown on a card.
     */
    public static final int MIN_NUMB_LENGTH = 6;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Taken once from the GreenDaoManager singleton when the adapter is created; used for the
     * offline-copy lookup and passed to each row's JrMenuBtnView.
     */
    OfflineJrBeanDao dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();


    public JrTodoListAdapter(Context context, List<CommonDataRegroupBean> list, int resId) {
        super(context, list, resId);
        this.mContext = context;
        initData();
    }

    public JrTodoListAdapter(Context context, List<CommonDataRegroupBean> list, int resId, boolean isFinish) {
        super(context, list, resId);
        this.mContext = context;
        this.isFinish = isFinish;
        initData();
    }

    /**
     * Both constructors call this after storing mContext, because it reads stored user values
     * through that context.
     */
    private void initData() {
        String name = SharePreferenceUtils.getString(mContext, "displayName");
        String userName = SharePreferenceUtils.getString(mContext, "myUsername");
        String freq;
        if (Judge.hasValue(userName)) {
            // Keeps the last three characters, or the whole name when it is shorter: for
            // "abcde12345" the start index is max(0, 7) = 7, giving "345"; for "ab" it is max(0,
            // -1) = 0, giving "ab".
            freq = userName.substring(Math.max(0, userName.length() - 3), userName.length());
        } else {
            freq = "";
        }
        // The label is the display name, the trimmed user name, a hyphen and the date in yyyyMMdd
        // form; the date is fixed when the adapter is built and does not change while it lives.
        String label = name + freq + "-" + sdf.format(new Date());
        labels.add(label);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View convertView, int viewType) {
        return new JrTodoListAdapter.MyHolder(convertView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        final JrTodoListAdapter.MyHolder myHolder = (JrTodoListAdapter.MyHolder) holder;
        regroupBean = datas.get(position);

        OfflineJrBean bean = null;
        // greenDAO's unique() returns null when no row matches and throws when more than one
        // matches; any exception is swallowed here, which leaves bean null and shows the row as
        // not cached.
        try {
            bean = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(regroupBean.getId())).unique();
        } catch (Exception e) {

        }
        if (bean != null) {
            // With a cached copy, the tag is shown only on unfinished lists; on a finished list
            // its visibility is left unchanged.
            if (!isFinish) {
                myHolder.tvIsCache.setVisibility(View.VISIBLE);
            }
        } else {
            myHolder.tvIsCache.setVisibility(View.GONE);

        }
        // The completion badge shows only for completion type "1" or "3"; any other value, null
        // included, hides it.
        if (TextUtils.equals("1", regroupBean.getAfcCompleteType())
                || TextUtils.equals("3", regroupBean.getAfcCompleteType())) {
            myHolder.tvAfcCompleteState.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvAfcCompleteState.setVisibility(View.GONE);
        }
        // The watermark shows only when the stored provider code equals "1002"; otherwise the
        // default "" fails the check. A new WaterMarkBg drawable is built from labels on every
        // bind.
        if (SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "").equals("1002")) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            myHolder.vWaterMark.setVisibility(View.GONE);
        }

        myHolder.jrMenuBtnView.setTagAndStata(position, regroupBean, 0, dao);
        myHolder.jrMenuBtnView.setVisibility(View.VISIBLE);
        // Taps on buttons inside the menu view are passed on with the button's tag cast to
        // Integer, so those buttons must carry an Integer tag; codes and value are ignored.
        myHolder.jrMenuBtnView.setOnMenuClickListener((btn, codes, value) -> {
            if (btnClickListener != null) {

                btnClickListener.onBtnClickListener(btn, (Integer) btn.getTag());
            }
        });
        // The more-menu callback reports the position captured at bind time and ignores menuBean.
        myHolder.jrMenuBtnView.setMoreListener((view1, menuBean) -> {
            if (menuClickListener != null) {
                menuClickListener.onMenuClick(view1, position);
            }
        });

        Map<String, String> receivableMap = SharePreferenceUtils.getMap("receivable");
        // The receivable badge stays hidden for an empty return-type code or "ReturnType006".
        // Otherwise it shows the text that the stored "receivable" map holds for that code. If the
        // map is null, visibility is not touched.
        if (TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
            myHolder.tvMoneyState.setVisibility(View.GONE);
        } else {
            if (receivableMap != null) {
                if (TextUtils.equals(regroupBean.getReturnedtypecode(), "ReturnType006") || TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
                    myHolder.tvMoneyState.setVisibility(View.GONE);
                } else {
                    myHolder.tvMoneyState.setVisibility(View.VISIBLE);
                    myHolder.tvMoneyState.showText(receivableMap.get(regroupBean.getReturnedtypecode()));
                }
            }
        }
        // Hidden before any check, so rows whose subject is neither an interview nor a phone talk
        // never keep a follow badge from a reused holder.
        myHolder.tvFollowState.setVisibility(View.GONE);
        if (WorkOrderUtils.isInterviewTalks(regroupBean.getSubjectcode())
                || WorkOrderUtils.isPhoneTalks(regroupBean.getSubjectcode())) {

            if (TextUtils.isEmpty(regroupBean.getFollowfrequency())) {
                myHolder.tvFollowState.setVisibility(View.GONE);
            } else {
                myHolder.tvFollowState.setVisibility(View.VISIBLE);
                // Frequency "1" gives a red high-frequency follow-up badge and "0" a blue
                // low-frequency one; any other value hides it. A follow type of "1" turns the text
                // from after-visit into before-visit.
                if (TextUtils.equals(regroupBean.getFollowfrequency(), "1")) {
                    String text = "高频跟进-访后";
                    if (Judge.hasValue(regroupBean.getFollowfrequencytype()) && regroupBean.getFollowfrequencytype().equals("1")) {
                        text = "高频跟进-访前";
                    }
                    myHolder.tvFollowState.showText(text);
                    myHolder.tvFollowState.setTextColor(Color.parseColor("#e35555"));
                    myHolder.tvFollowState.setBackgroundResource(R.drawable.gd_red_peding);
                } else if (TextUtils.equals(regroupBean.getFollowfrequency(), "0")) {
                    String text = "低频跟进-访后";
                    if (Judge.hasValue(regroupBean.getFollowfrequencytype()) && regroupBean.getFollowfrequencytype().equals("1")) {
                        text = "低频跟进-访前";
                    }
                    myHolder.tvFollowState.showText(text);
                    myHolder.tvFollowState.setTextColor(Color.parseColor("#3e74fa"));
                    myHolder.tvFollowState.setBackgroundResource(R.drawable.gd_peding);
                } else {
                    myHolder.tvFollowState.setVisibility(View.GONE);
                }
            }
        }


        // The bottom area is always hidden here and is hidden again in setWorkStatusInfo; its
        // click handler does nothing.
        myHolder.rlBottom.setVisibility(View.GONE);
        myHolder.rlBottom.setOnClickListener(view -> {
        });

        // Shows only the tail of the contract number; see getOrderNumbInfo.
        myHolder.tv_orderNumb.setText(getOrderNumbInfo(regroupBean.getContractnumber()));
        myHolder.tv_service_type.setText(regroupBean.getOrdertypename());
        //任务类型
        myHolder.tvSubjectName.setText(regroupBean.getSubjectName());
        setStateColor(regroupBean.getSubjectName(), myHolder.tvSubjectName);
        //夜间标志
        if (regroupBean.getIsnightvisit() == 1) {
            myHolder.tv_night.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_night.setVisibility(View.GONE);
        }
        // The status text comes from the integer work status alone.
        setWorkStatusInfo(myHolder, regroupBean.getWorkstatus(), regroupBean.getSubjectcode());
        myHolder.rlBottom.setOnClickListener(view -> {
        });
        // 倒计时模块
        myHolder.llCountdown.setVisibility(regroupBean.isEnable() ? View.VISIBLE : View.GONE);
        // The countdown area shows only when the order is enabled and has at least one label info;
        // a null or empty list hides it even for enabled orders.
        if (regroupBean.getLabelinfos() == null || regroupBean.getLabelinfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // A new layout manager and CountdownAdapter are made on every bind because each order has
        // its own label list; reference.get() supplies the context.
        LinearLayoutManager countDownLayoutManager = new LinearLayoutManager(reference.get());
        countDownLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(countDownLayoutManager);
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter countdownAdapter = new CountdownAdapter(reference.get(), regroupBean.getLabelinfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(countdownAdapter);

        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(reference.get());
        contentLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myHolder.rvCenter.setLayoutManager(contentLayoutManager);
        myHolder.rvCenter.setHasFixedSize(true);
        // The order body is shown through its own nested adapter, also rebuilt on every bind.
        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), regroupBean.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(dynamicContentAdapter);
        // A tap on any content item reports the outer row position, not position1, so the receiver
        // sees the tap as a tap on the whole order.
        dynamicContentAdapter.setOnItemClickListener((itemView, position1) -> {
            if (null != listener) {
                listener.onItemClick(itemView, position);
            }

        });

    }

    /**
     * For an empty or null number returns "暂无数据" (no data yet). Otherwise it keeps the last six
     * characters: "A1234567890" (11 characters) gives substring(5) = "567890", a six-character
     * value is returned whole, and "ABC" is returned as is.
     */
    private String getOrderNumbInfo(String contractnumber) {
        if (TextUtils.isEmpty(contractnumber)) {
            return "暂无数据";
        }
        if (contractnumber.length() >= MIN_NUMB_LENGTH) {
            return contractnumber.substring(contractnumber.length() - MIN_NUMB_LENGTH);
        } else {
            return contractnumber;
        }
    }

    /**
     * Maps the numeric work status to a label, for example 3 to dispatching, 6 or 17 to accepted,
     * 9 to completed, 14 or 15 to arrived. It also hides the bottom area.
     */
    private void setWorkStatusInfo(JrTodoListAdapter.MyHolder myHolder, int workstatus, String subjectcode) {
        String statusName = "";
        myHolder.rlBottom.setVisibility(View.GONE);
        switch (workstatus) {
            case 3:
                statusName = "调度中";
                break;
            case 4:
                statusName = "等待工程师接单";
                break;
            case 6:
            case 17:
                statusName = "已接单";
                break;
            case 9:
                statusName = "已完成";
                break;
            case 11:
                statusName = "质检中";
                break;
            case 12:
                statusName = "质检驳回";
                break;
            case 13:
                statusName = "已出发";
                break;
            case 14:
            case 15:
                statusName = "已到达";
                break;
            // Any status not listed clears the label to an empty string, so a reused holder does
            // not keep an older status.
            default:
                statusName = "";
                break;
        }
        myHolder.tv_workStatus.showText(statusName);
    }


    /**
     * Each annotated field is filled when the constructor calls ButterKnife.bind, so every id must
     * be present in the row layout passed to the holder.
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
        @BindView(R.id.tv_is_cache)
        SafeTextView tvIsCache;

        @BindView(R.id.ll_countdown)
        LinearLayout llCountdown;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;

        @BindView(R.id.jr_menu_btn_view)
        JrMenuBtnView jrMenuBtnView;
        @BindView(R.id.tv_money_state)
        SafeTextView tvMoneyState;
        @BindView(R.id.tv_follow_state)
        SafeTextView tvFollowState;
        @BindView(R.id.tv_afc_complete_state)
        SafeTextView tvAfcCompleteState;
        @BindView(R.id.tv_subject_name)
        SafeTextView tvSubjectName;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnBtnClickListener(OnOrderBtnClickListener onBtnClickListener) {
        btnClickListener = onBtnClickListener;
    }

    public void setMoreClickListener(OnJrMoreMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * Taps on the listed button ids go to btnClickListener with the view's tag cast to Integer, so
     * those views need an Integer tag. Any other tap, or any tap while no button listener is set,
     * is left to the base adapter.
     */
    @Override
    public void onClick(View view) {
        if (btnClickListener != null
                && (view.getId() == R.id.tv_main_button
                || view.getId() == R.id.tv_submain_button
                || view.getId() == R.id.tv_receivable_submission
                || view.getId() == R.id.tv_appointment_btn
                || view.getId() == R.id.ll_didian)) {
            btnClickListener.onBtnClickListener(view, (Integer) view.getTag());
        } else {
            super.onClick(view);
        }

    }
}
