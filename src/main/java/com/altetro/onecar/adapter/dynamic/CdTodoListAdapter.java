/*
 * Fills each to-do order row from a CommonDataRegroupBean and routes clicks on the row's action
 * buttons to an OnOrderBtnClickListener. onBindHolder first hides every optional view, because
 * holders are reused. It then decides visibility and labels from the work status, then the appoint
 * status, the tag list, the create type and the label list. Each row also gets two nested lists,
 * one for countdown labels and one for body content. Button clicks come back through onClick,
 * which reads the row position from the view tag written during binding.
 */
package com.altetro.onecar.adapter.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.adapter.CountdownAdapter;
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

/**
 * 内容动态新待办列表
 **/
public class CdTodoListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {

    /**
     * Read once when the adapter is constructed, so a later change to the "dispatchNew" preference
     * is not seen by this instance. It controls whether the dispatch button (tvSubmainButton)
     * shows in work statuses 3 and 5.
     */
    private boolean isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatchNew");

    /**
     * Read once at construction like isShowDispatch. It controls whether the accept button
     * (tvMainButton) shows in work statuses 3 and 5.
     */
    private boolean isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "acceptNew");

    /**
     * Receives clicks on the four action buttons. While it is null, onClick passes those clicks to
     * the base class instead.
     */
    private OnOrderBtnClickListener btnClickListener;

    public CdTodoListAdapter(Context context, List<CommonDataRegroupBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        // The MyHolder constructor binds all row views through ButterKnife, so the fields are
        // ready before onBindHolder runs.
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Each button's tag holds the position used in its latest bind, which is the value onClick
        // reports to btnClickListener.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvThreeButton.setTag(position);
        myHolder.ivMenu.setTag(position);

        CommonDataRegroupBean item = datas.get(position);
        String workStatusName = "";
        if (TextUtils.isEmpty(item.getOrdertypename())) {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(item.getOrdertypename());
        }

        // The custom column line appears only for order types "0101" and "6101". Every other order
        // type hides it, so no stale text survives reuse.
        if (TextUtils.equals("0101", item.getOrdertype()) || TextUtils.equals("6101", item.getOrdertype())) {
            List<CommonListBeanRtn.CustColumnInfoBean> list = item.getCustcolumninfo();
            StringBuilder sb = new StringBuilder();
            if (list != null && !list.isEmpty()) {
                // Appends the value of every entry whose type name is "标记", with no separator.
                // Entries with values "A" and "B" give "AB", and a null or empty list gives an
                // empty builder, which hides the view.
                for (CommonListBeanRtn.CustColumnInfoBean beanX : list) {
                    if (TextUtils.equals("标记", beanX.getTypename())) {
                        sb.append(beanX.getValue());
                    }
                }
            }
            if (!TextUtils.isEmpty(sb)) {
                myHolder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                myHolder.tv_custColumnInfo.showText(sb);
            } else {
                myHolder.tv_custColumnInfo.setVisibility(View.GONE);
            }

        } else {
            myHolder.tv_custColumnInfo.setVisibility(View.GONE);
        }
        // Hides all status-dependent views before the switches below turn some back on. Without
        // this, a reused holder that last showed work status 6 would keep its menu and buttons.
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCareType.setVisibility(View.GONE);
        myHolder.tvThreeButton.setVisibility(View.GONE);
        // 防止复用
        myHolder.rlBottom.setVisibility(View.VISIBLE);

        // The adapter itself is the click listener for all four buttons, so its onClick must tell
        // them apart by view ID.
        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        myHolder.tvThreeButton.setOnClickListener(this);
        // Maps the work status code to the label in tv_workStatus and shows the buttons that
        // status allows. Status 0, 10 and any code not listed show no buttons.
        switch (item.getWorkstatus()) {
            case 0: {
                workStatusName = "待提交";
                break;
            }
            case 1: {
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "下单申请中";
                break;
            }
            case 2: {
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "下单失败";
                break;
            }
            // Statuses 3 and 5 show the same three buttons. Accept and dispatch can still stay
            // hidden through the two preference flags.
            case 3: {
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "调度中";
                break;
            }
            case 5: {
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                myHolder.tvSubmainButton.showText("分派");
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "重新调度";
                break;
            }
            // Status 6 is the only case that shows the menu view, and its main button is not gated
            // by isShowAccept.
            case 6: {
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("提交结果");
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");
                myHolder.ivMenu.setVisibility(View.VISIBLE);
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "已接单";
                break;
            }
            case 7: {
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                workStatusName = "客户审核中";
                break;
            }
            case 8: {
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                workStatusName = "客户驳回";
                break;
            }
            case 9: {
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                workStatusName = "已完成";
                break;
            }
            case 10: {
                workStatusName = "已关闭";
                break;
            }
            case 11: {
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                workStatusName = "质检中";
                break;
            }
            case 12: {
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                workStatusName = "质检驳回";
                break;
            }
            // An unlisted code, such as 4, leaves workStatusName empty, so the status text is
            // blank.
            default: {
                break;
            }
        }
        myHolder.tv_workStatus.showText(workStatusName);


        // The appoint-status switch below can hide the bottom bar again, so it starts visible for
        // every bind.
        myHolder.rlBottom.setVisibility(View.VISIBLE);
        // This switch runs after the work-status one and overrides tv_closeStatusName visibility
        // in every case except 2. For example, work status 3 with appoint status 2 shows that view
        // with its text set here, while work status 0 with appoint status 2 sets the text but
        // leaves the view hidden.
        switch (item.getAppointstatus()) {
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            case 5:
            case 3:
            case 10:
                // With a close status name present, these codes show a fixed text rather than the
                // name itself. They also hide the whole bottom bar, so no action button can be
                // pressed.
                if (TextUtils.isEmpty(item.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");
                    myHolder.rlBottom.setVisibility(View.GONE);
                }

                break;
            case 9:
                // Code 9 shows the server's close status name as given, and also hides the bottom
                // bar.
                if (TextUtils.isEmpty(item.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText(item.getClosestatusname());
                    myHolder.rlBottom.setVisibility(View.GONE);
                }

                break;
            default:
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }

        if (item.getWorkordertaginfo() != null) {
            if (!item.getWorkordertaginfo().isEmpty()) {
                List<CommonListBeanRtn.WorkOrderTagInfoBean> list = item.getWorkordertaginfo();
                // Only the first tag with type code "CYC" or "SYC" is shown; the loop stops there.
                // With no such tag, tvCareType stays hidden from the reset above.
                for (CommonListBeanRtn.WorkOrderTagInfoBean bean : list) {
                    if (TextUtils.equals(bean.getTypecode(), "CYC") || TextUtils.equals(bean.getTypecode(), "SYC")) {
                        myHolder.tvCareType.setVisibility(View.VISIBLE);
                        myHolder.tvCareType.showText(bean.getTypename());
                        break;
                    }
                }
            }
        }

        // The batch marker shows only when createtype is exactly 1.
        myHolder.tvBatch.setVisibility(item.getCreatetype() == 1 ? View.VISIBLE : View.GONE);

        myHolder.rlBottom.setOnClickListener(view -> {

        });

        // The countdown block needs both isEnable() and a non-empty label list. A null or empty
        // list hides it even when enabled.
        myHolder.llCountdown.setVisibility(item.isEnable() ? View.VISIBLE : View.GONE);
        if (item.getLabelinfos() == null || item.getLabelinfos().isEmpty()) {
            myHolder.llCountdown.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are built on every bind, so a reused holder never keeps
        // the previous row's countdown or content lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(reference.get());
        // 设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCountdown.setLayoutManager(linearLayoutManager);
        myHolder.rvCountdown.setHasFixedSize(true);
        CountdownAdapter countdownAdapter = new CountdownAdapter(reference.get(), item.getLabelinfos(), R.layout.item_countdown);
        myHolder.rvCountdown.setAdapter(countdownAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(reference.get());
        // 设置布局管理器
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(linearLayoutManager2);
        myHolder.rvCenter.setHasFixedSize(true);
        // The centre list shows the item's body through a DynamicContentAdapter with its own item
        // layout.
        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), item.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(dynamicContentAdapter);
        // A tap on any nested content row is reported to the outer listener with the outer row's
        // position. The nested row index passed to the lambda is not used.
        dynamicContentAdapter.setOnItemClickListener((itemView, postion) -> {
            if (listener != null) {
                listener.onItemClick(itemView, position);
            }
        });
    }

    /**
     * Must be set before buttons are tapped; otherwise their clicks go to the base adapter's
     * onClick.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    @Override
    public void onClick(View view) {
        // Only the four action-button IDs reach btnClickListener, and only when it is set. A tap
        // on tvThreeButton in the row bound at position 4 calls onBtnClickListener(view, 4), while
        // any other view falls through to the base class.
        if (btnClickListener == null ||
                (view.getId() != R.id.tv_main_button
                        && view.getId() != R.id.tv_submain_button
                        && view.getId() != R.id.iv_menu && view.getId() != R.id.tv_three_button)) {
            super.onClick(view);

            return;
        }
        // The Integer cast depends on onBindHolder having set the button's tag to its position.
        btnClickListener.onBtnClickListener(view, (Integer) view.getTag());
    }


    /**
     * Fields are package-private so the matching ViewBinding class in this package can assign and
     * clear them directly. Their types must match the classes that binding class asks for.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_custColumnInfo)
        SafeTextView tv_custColumnInfo;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        @BindView(R.id.tv_batch)
        SafeTextView tvBatch;
        @BindView(R.id.tv_car_type)
        SafeTextView tvCareType;
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        @BindView(R.id.ll_countdown)
        LinearLayout llCountdown;
        @BindView(R.id.rv_countdown)
        RecyclerView rvCountdown;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.iv_menu)
        TextView ivMenu;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.tv_three_button)
        SafeTextView tvThreeButton;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;

        public MyHolder(View itemView) {
            super(itemView);
            // Binding here, once per holder, saves onBindHolder from any view lookups on each
            // rebind.
            ButterKnife.bind(this, itemView);
        }
    }
}
