/*
 * Binds CommonDataRegroupBean rows into order cards for a RecyclerView, and checks each row
 * against a local greenDAO record to decide whether to show an offline-cache tag. The constructor
 * builds a single watermark label from stored user data once. onBindHolder then reads shared
 * preferences and the DAO on every bind, sets text, status and visibility, and nests two child
 * lists: a CountdownAdapter over the row's label infos and a DynamicContentAdapter over its body.
 * Clicks from the menu view, the listed button ids and the nested content list go either to the
 * order-button listener or to the base item listener. The row position comes from the view tag or
 * from the bound position.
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
import com.altetro.onecar.activity.dynamic.JrCommonActivity;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.adapter.dynamic.DynamicContentAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.dao.OfflineJrBean;
import com.altetro.onecar.dao.GreenDaoManager;
import com.altetro.onecar.dao.OfflineJrBeanDao;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.JrMenuBtnView;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.WaterMarkBg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FinancialOfflineCommonAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {

    /**
     * Number of trailing characters that getOrderNumbInfo keeps from a contract number.
     */
    private static final int MIN_NUMB_LENGTH = 6;
    private Context mContext;
    private CommonDataRegroupBean regroupBean;
    private OnOrderBtnClickListener btnClickListener;
    /**
     * Holds exactly one label, added in initData and shared by every watermark drawable created in
     * onBindHolder.
     */
    private List<String> labels = new ArrayList<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Fetched once per adapter from the GreenDaoManager singleton, and also handed to each
     * JrMenuBtnView during binding.
     */
    OfflineJrBeanDao dao = GreenDaoManager.getInstance().getmDaoSession().getOfflineJrBeanDao();

    public FinancialOfflineCommonAdapter(Context context, List<CommonDataRegroupBean> list, int layoutId) {
        super(context, list, layoutId);
        this.mContext = context;
        initData();
    }

    /**
     * The label is fixed at construction, so it keeps the creation-day date and the stored name
     * even if either changes while the adapter is alive.
     */
    private void initData() {
        String name = SharePreferenceUtils.getString(mContext, "displayName");
        String mobile = SharePreferenceUtils.getString(mContext, "myUsername");//登录手机
        String substring = "";
        // Math.max keeps the substring start at zero for numbers shorter than three characters, so
        // a mobile of 12 yields 12, and one ending in 789 yields 789.
        if (Judge.hasValue(mobile)) {
            substring = mobile.substring(Math.max(0, mobile.length() - 3), mobile.length());//截取手机号后3位
        }
        labels.add(name + substring + "-" + sdf.format(new Date()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;

        String enterpriseCode = SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "");
        if (enterpriseCode.equals("1002")) {
            myHolder.vWaterMark.setVisibility(View.VISIBLE);
            myHolder.vWaterMark.setImageDrawable(new WaterMarkBg(mContext, labels));
        } else {
            myHolder.vWaterMark.setVisibility(View.GONE);
        }

        // Stored in a field rather than a local, so each bind overwrites it and it always holds
        // the row bound most recently.
        regroupBean = datas.get(position);

        //是否显示离线标签
        OfflineJrBean jrBean = dao.queryBuilder().where(OfflineJrBeanDao.Properties.OrderId.eq(regroupBean.getId())).unique();
        // The cache tag is made visible only when the context is a JrCommonActivity; if a record
        // matches in any other context, the tag's visibility is left as it was.
        if (null != jrBean) {
            if (mContext instanceof JrCommonActivity) {
                myHolder.tvIsCache.setVisibility(View.VISIBLE);
            }
        } else {
            myHolder.tvIsCache.setVisibility(View.GONE);
        }
        myHolder.jrMenuBtnView.setTagAndStata(position, regroupBean, 4, dao);
        myHolder.jrMenuBtnView.setVisibility(View.VISIBLE);
        myHolder.jrMenuBtnView.setOnMenuClickListener((v, pos, view) -> {
            if (btnClickListener != null) {
                // The reported position is the clicked view's tag cast to int, so the menu view
                // must have set an Integer tag on it.
                btnClickListener.onBtnClickListener(v, (int) v.getTag());
            }
        });

        //回款
        Map<String, String> payStateMap = SharePreferenceUtils.getMap("receivable");   //回款提交
        // Hidden when the row has no returned type code. If there is a code but the receivable map
        // is null, visibility is left unchanged. Otherwise the label shows the map's text for that
        // code.
        if (TextUtils.isEmpty(regroupBean.getReturnedtypecode())) {
            myHolder.tvMoneyState.setVisibility(View.GONE);
        } else if (payStateMap != null) {
            if (TextUtils.equals(regroupBean.getReturnedtypecode(), "ReturnType006")) {//无需回款
                myHolder.tvMoneyState.setVisibility(View.GONE);
            } else {
                myHolder.tvMoneyState.setVisibility(View.VISIBLE);
                myHolder.tvMoneyState.showText(payStateMap.get(regroupBean.getReturnedtypecode()));
            }
        }

        //回访
        myHolder.tvFollowState.setVisibility(View.GONE);

        //是否展开
        myHolder.rlBottom.setVisibility(View.GONE);

        myHolder.rlBottom.setOnClickListener(v -> {

        });

        myHolder.tv_orderNumb.setText(getOrderNumbInfo(regroupBean.getContractnumber()));
        myHolder.tv_service_type.setText(regroupBean.getOrdertypename());
        if (regroupBean.getIsnightvisit() == 1) {//是否跨夜
            myHolder.tv_night.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_night.setVisibility(View.GONE);
        }

        setWorkStatusInfo(myHolder, regroupBean.getWorkstatus(), regroupBean.getSubjectcode());
        myHolder.tvSubjectName.setText(regroupBean.getSubjectName());

        setStateColor(regroupBean.getSubjectName(), myHolder.tvSubjectName);

        myHolder.rlBottom.setOnClickListener(v -> {
        });
        // The countdown area shows only when the row is enabled and has label infos; the check
        // below hides it for an enabled row whose list is null or empty.
        myHolder.llCountdown.setVisibility(regroupBean.isEnable() ? View.VISIBLE : View.GONE);

        if (regroupBean.getLabelinfos() == null || regroupBean.getLabelinfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        //倒计时
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(reference.get());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(layoutManager1);
        myHolder.rvCountdown.setHasFixedSize(true); // 作用：优化 RecyclerView
        CountdownAdapter countdownAdapter = new CountdownAdapter(reference.get(), regroupBean.getLabelinfos(), R.layout.item_countdown);//1.上下文 2.集合 3.布局

        myHolder.rvCountdown.setAdapter(countdownAdapter);

        //展开详情
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(reference.get());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(layoutManager2);
        myHolder.rvCenter.setHasFixedSize(true); // 作用：优化 RecyclerView
        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), regroupBean.getBody(), R.layout.item_dynamic_content);//1.上下文 2.集合 3.布局

        myHolder.rvCenter.setAdapter(dynamicContentAdapter);

        // The nested item's own position p is ignored; the outer listener receives this card's
        // position, captured when it was bound.
        dynamicContentAdapter.setOnItemClickListener((v, p) -> {

            if (listener != null) { // 条目点击监听
                listener.onItemClick(v, position);
            }

        });

    }

    /**
     * 获取订单编号
     * 长度不小于6,显示后6位
     * 否则，显示全部
     */
    private String getOrderNumbInfo(String orderNumberInfo) {
        // A null or empty number returns placeholder text instead of leaving the field blank.
        if (TextUtils.isEmpty(orderNumberInfo)) {
            return "暂无数据";
        }

        // Example: a 10-character number keeps characters 4 to 9, which are its last six; a
        // 5-character number is returned whole.
        if (orderNumberInfo.length() >= MIN_NUMB_LENGTH) {
            String orderNumb = orderNumberInfo.substring(orderNumberInfo.length() - MIN_NUMB_LENGTH);//选取后6位
            return orderNumb;
        } else {
            return orderNumberInfo;
        }
    }

    private void setWorkStatusInfo(MyHolder myHolder, int workStatus, String subjectCode) {
        myHolder.rlBottom.setVisibility(View.GONE);
        // The label starts as the arrived text, so codes 14 and 15, which break without assigning,
        // keep it; any code not listed yields an empty string.
        String workStatusStr = "已到达";
        switch (workStatus) {
            case 3:
                workStatusStr = "调度中";
                break;
            case 4:
                workStatusStr = "等待工程师接单";
                break;
            case 6:
                workStatusStr = "已接单";
                break;
            case 9:
                workStatusStr = "已完成";
                break;
            case 11:
                workStatusStr = "质检中";
                break;
            case 12:
                workStatusStr = "质检驳回";
                break;
            case 13:
                workStatusStr = "已出发";
                break;
            case 14:
                break;
            case 15:
                break;
            case 17:
                workStatusStr = "已接单";
                break;
            default:
                workStatusStr = "";
                break;
        }
        myHolder.tv_workStatus.showText(workStatusStr);
    }

    @Override
    public void onClick(View view) {
        // Clicks go to btnClickListener only when a listener is set and the view has one of these
        // five ids; the view's tag is passed as the position and must be an Integer. All other
        // clicks fall through to the base adapter.
        if (null != btnClickListener
                && (view.getId() == R.id.tv_main_button
                || view.getId() == R.id.tv_submain_button
                || view.getId() == R.id.tv_receivable_submission
                || view.getId() == R.id.tv_appointment_btn
                || view.getId() == R.id.ll_didian)) {
            btnClickListener.onBtnClickListener(view, (int) view.getTag());
        } else {
            super.onClick(view);
        }
    }

    /**
     * Replaces any earlier listener. Until one is set, menu clicks are dropped and button clicks
     * go to the base adapter.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Holds the card's views. ButterKnife.bind in the constructor fills the annotated fields
     * through FinancialOfflineCommonAdapter$MyHolder_ViewBinding, which throws if any listed id is
     * missing from the item layout.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;

        @BindView(R.id.tv_orderNumb)
        SafeTextView tv_orderNumb;

        @BindView(R.id.tv_service_type)
        SafeTextView  tv_service_type;

        @BindView(R.id.tv_night)
        SafeTextView tv_night;

        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.tv_is_cache)
        SafeTextView tvIsCache;

        @BindView(R.id.tv_subject_name)
        SafeTextView tvSubjectName;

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

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
