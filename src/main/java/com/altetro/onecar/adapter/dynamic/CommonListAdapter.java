/*
 * Fills each card of a work-order list from the CommonDataRegroupBean at its position: watermark,
 * status text, title chips in a flow layout, the operation menu and a nested list of body rows.
 * The watermark text is built once at construction from stored user values and the current day,
 * and every card reuses it. Clicks on menu buttons and on body rows are passed to listeners held
 * by the base adapter, and body-row clicks are reported under the card's position. Holders are
 * recycled, so each bind clears and rebuilds the chips and the nested adapters.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nex3z.flowlayout.FlowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.PedingResponseBean;
import com.altetro.onecar.utils.Judge;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.CommonMenuBtnView;
import com.altetro.onecar.view.SafeTextView;
import com.altetro.onecar.view.WaterMarkBg;
import com.altetro.onecar.view.dynamic.WorkOrderStateWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 常规数据列表适配器
 */
public class CommonListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {
    private Context mContext;
    /**
     * Watermark lines: initData adds one entry, and every WaterMarkBg this adapter creates shares
     * it.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Day stamp pattern for the watermark label.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    /**
     * initData runs after mContext is set because it reads preferences through it.
     */
    public CommonListAdapter(Context context, List<CommonDataRegroupBean> datas, int itemLay) {
        super(context, datas, itemLay);
        mContext = context;
        initData();
    }

    private void initData() {
        String displayName = SharePreferenceUtils.getString(mContext, "displayName");
        String userId = SharePreferenceUtils.getString(mContext, "myUsername");
        // Keeps the last three characters of the stored username, e.g. "driver4821" gives "821";
        // a value shorter than three characters is kept whole.
        String uid = Judge.hasValue(userId) ? userId.substring(Math.max(0, userId.length() - 3), userId.length()) : "";
        // The single label joins the display name, the username tail and the day, e.g. display
        // name "crew" and userId "driver4821" give "crew821-" followed by the eight-digit day. The
        // day is fixed when the adapter is built, not on each bind.
        labels.add(displayName + uid + "-" + sdf.format(new Date()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        return new MyHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder viewHolder = (MyHolder) holder;
        final CommonDataRegroupBean itemData = datas.get(position);

        // Rows are recycled, so chips from the previous item must go before the order-type,
        // subject and close-request chips are added again in that order.
        viewHolder.flowTitleLayout.removeAllViews();
        // The watermark shows only when the stored provider code equals this value. Any other
        // code, or a missing one (default empty), hides the view so a recycled row does not keep
        // it.
        if (SharePreferenceUtils.getString(mContext, "CurrentServiceProviderCode", "").equals("1002")) {
            viewHolder.vWaterMark.setVisibility(View.VISIBLE);
            // A new drawable is created on every bind from the same labels list.
            Drawable drawable = new WaterMarkBg(mContext, labels);
            viewHolder.vWaterMark.setImageDrawable(drawable);
        } else {
            viewHolder.vWaterMark.setVisibility(View.GONE);
        }
        setCountDownList(itemData, viewHolder, position);

        // 工单状态对应的显示文字
        String currentState = "";
        // Codes with no case here (e.g. 16, 18 to 20, 22, 23 or anything above 34) leave the text
        // empty. Codes 6 and 17 share one label, as do 14 and 15.
        switch (itemData.getWorkstatus()) {
            case 0:
                currentState = "待提交";
                break;
            case 1:
                currentState = "下单申请中";
                break;
            case 2:
                currentState = "下单失败";
                break;
            case 3:
                currentState = "调度中";
                break;
            case 4:
                currentState = "等待工程师接单";
                break;
            case 5:
                currentState = "重新调度";
                break;
            case 6:
                currentState = "已接单";
                break;
            case 7:
                currentState = "客户审核中";
                break;
            case 8:
                currentState = "客户驳回";
                break;
            case 9:
                currentState = "已完成";
                break;
            case 10:
                currentState = "已关闭";
                break;
            case 11:
                currentState = "质检中";
                break;
            case 12:
                currentState = "质检驳回";
                break;
            case 13:
                currentState = "已出发";
                break;
            case 14:
                currentState = "已到达";
                break;
            case 15:
                currentState = "已到达";
                break;
            case 17:
                currentState = "已接单";
                break;
            case 21:
                currentState = "待首联";
                break;
            case 24:
                currentState = "待勘测";
                break;
            case 25:
                currentState = "勘测质检中";
                break;
            case 26:
                currentState = "勘测质检驳回";
                break;
            case 27:
                currentState = "勘测完成";
                break;
            case 28:
                currentState = "安装调度中";
                break;
            case 29:

                currentState = "安装重新调度";
                break;
            case 30:
                currentState = "待安装";
                break;
            case 31:
                currentState = "安装质检中";
                break;
            case 32:
                currentState = "安装质检驳回";
                break;
            case 33:
                currentState = "勘测调度中";
                break;
            case 34:
                currentState = "勘测重新调度";
                break;
        }
        viewHolder.tvWorkStatus.showText(currentState);
        //设置工单类型
        WorkOrderStateWidget workOrderStateWidget = new WorkOrderStateWidget(mContext);
        // Type 1 is the chip style used here for the order type and for subjects. Type 2 is used
        // only for the close-request chip.
        workOrderStateWidget.setType(1);
        workOrderStateWidget.setText(itemData.getOrdertypename());
        viewHolder.flowTitleLayout.addView(workOrderStateWidget);

        //操作栏初始化
        viewHolder.btnCommonView.initData(itemData.getOperations(), itemData);
        // btnClickListener is checked at click time, so a listener set after binding still
        // receives menu clicks.
        viewHolder.btnCommonView.setOnMenuClickListener((type, menuBean) -> {
            if (btnClickListener != null) {
                btnClickListener.onBtnClick(type, menuBean);
            }
        });

        //加载工单信息
        LinearLayoutManager manager = new LinearLayoutManager(reference.get());
        manager.setOrientation(RecyclerView.VERTICAL);
        viewHolder.rvCenter.setLayoutManager(manager);
        viewHolder.rvCenter.setHasFixedSize(true);
        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), itemData.getBody(), R.layout.item_dynamic_content);
        viewHolder.rvCenter.setAdapter(dynamicContentAdapter);
        // The inner row index position1 is ignored and the listener receives the outer card
        // position, so a tap on any body row counts as a tap on the whole item.
        dynamicContentAdapter.setOnItemClickListener((view, position1) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });

        //添加子标题
        addSubject(viewHolder.flowTitleLayout, itemData.getSubjectNameSummary());
        //如果是请求关闭的工单，加上请求关闭标签
        if ("2".equals(itemData.getTypestatus())) {
            // Calling equals on the literal also copes with a null typestatus without throwing; in
            // that case the chip is left out.
            workOrderStateWidget = new WorkOrderStateWidget(mContext);
            workOrderStateWidget.setType(2);
            workOrderStateWidget.setText("请求关闭");
            viewHolder.flowTitleLayout.addView(workOrderStateWidget);
        }
    }

    private void addSubject(FlowLayout layout, String subjectSummary) {
        // A null or empty summary adds no chips.
        if (TextUtils.isEmpty(subjectSummary)) {
            return;
        }
        // Splitting on commas drops trailing empty pieces, so "A,B," gives two chips while "A,,B"
        // gives three with an empty middle one. Spaces around names are kept.
        List<String> datas = Arrays.asList(subjectSummary.split(","));
        for (String data : datas) {
            WorkOrderStateWidget workOrderStateWidget = new WorkOrderStateWidget(mContext);
            workOrderStateWidget.setType(1);
            workOrderStateWidget.setText(data);
            layout.addView(workOrderStateWidget);
        }

    }

    /**
     * 用于展示倒计时信息列表
     */
    private void setCountDownList(CommonDataRegroupBean mDatas, MyHolder holder, int position) {
        // The countdown container is hidden at the start of every bind, so a recycled row never
        // shows a stale countdown area.
        holder.rlCountdown.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(reference.get());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(reference.get(), 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rvCountdownList.setHasFixedSize(true);

        CountdownAdapter countdownAdapter;
        List<PedingResponseBean.LabelInfoBean> labelInfo = new ArrayList<>();
        if (labelInfo.size() > 1) {
            holder.rvCountdownList.setLayoutManager(gridLayoutManager);
        } else {
            holder.rvCountdownList.setLayoutManager(linearLayoutManager);
        }
        countdownAdapter = new CountdownAdapter(reference.get(), labelInfo, R.layout.item_countdown);
        holder.rvCountdownList.setAdapter(countdownAdapter);
    }

    /**
     * View references for one card, filled through the matching binder when ButterKnife.bind runs
     * in the constructor. Every bound id must exist in the row layout or binding throws.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_workStatus)
        SafeTextView tvWorkStatus;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;
        @BindView(R.id.btn_common_view)
        CommonMenuBtnView btnCommonView;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdownList;
        @BindView(R.id.rl_countdown)
        RelativeLayout rlCountdown;
        @BindView(R.id.flow_title)
        FlowLayout flowTitleLayout;
        @BindView(R.id.vWaterMark)
        ImageView vWaterMark;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
