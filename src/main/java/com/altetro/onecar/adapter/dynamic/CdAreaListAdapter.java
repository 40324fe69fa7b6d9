/*
 * Renders each order row of a list. onBindHolder first sets or hides every optional view, because
 * holders are recycled. It then picks the status text and visible buttons from the item's work
 * status, lets the appoint status override the close-status label and the bottom bar, and fills a
 * nested list with the item's body. All four action buttons share this adapter as their click
 * listener, and each carries its row position in its tag. onClick hands that position to the
 * OnOrderBtnClickListener when one is set, or else to the base adapter. isShowAccept and
 * isShowDispatch gate the main and sub buttons in work statuses 3 and 5.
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
import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.utils.SharePreferenceUtils;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class CdAreaListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {


    private OnOrderBtnClickListener btnClickListener;
    /**
     * Field initializers run once per adapter instance, so a later change to the dispatchNew or
     * acceptNew preference is not seen until a new adapter is created.
     */
    private boolean isShowDispatch = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "dispatchNew");
    private boolean isShowAccept = SharePreferenceUtils.getBoolean(AppContext.getInstance(), "acceptNew");

    public CdAreaListAdapter(Context context, List<CommonDataRegroupBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, View view, int viewType) {
        return new MyHolder(view);
    }


    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The adapter itself listens to these buttons in every row, so the tag is how onClick
        // learns which row was tapped. It is rewritten on each bind because a recycled holder may
        // now show another position.
        myHolder.tvMainButton.setTag(position);
        myHolder.tvSubmainButton.setTag(position);
        myHolder.tvThreeButton.setTag(position);
        myHolder.ivMenu.setTag(position);

        CommonDataRegroupBean item = datas.get(position);

        if (!TextUtils.isEmpty(item.getOrdertypename())) {
            myHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            myHolder.tv_orderTypeName.showText(item.getOrdertypename());
        } else {
            myHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        // Only order types 0101 and 6101 show custom column info. The values of all entries whose
        // typename equals the fixed literal are joined without separators. Entries (literal, A),
        // (other, X), (literal, B) give AB, and if none match the label is hidden.
        if (TextUtils.equals("0101" ,item.getOrdertype()) || TextUtils.equals("6101" , item.getOrdertype())) {
            List<CommonListBeanRtn.CustColumnInfoBean> custcolumninfo = item.getCustcolumninfo();

            StringBuilder custColumnInfo = new StringBuilder();
            if (custcolumninfo != null && !custcolumninfo.isEmpty()) {
                for (CommonListBeanRtn.CustColumnInfoBean custColumnBean : custcolumninfo) {
                    if (TextUtils.equals("标记", custColumnBean.getTypename())) {
                        custColumnInfo.append(custColumnBean.getValue());
                    }
                }
            }

            if (!TextUtils.isEmpty(custColumnInfo)) {
                myHolder.tv_custColumnInfo.setVisibility(View.VISIBLE);
                myHolder.tv_custColumnInfo.showText(custColumnInfo);
            } else {
                myHolder.tv_custColumnInfo.setVisibility(View.GONE);
            }
        } else {
            myHolder.tv_custColumnInfo.setVisibility(View.GONE);
        }
        // Holders are reused across items, so every button, the menu, the close-status label and
        // the car-type label start hidden here. The switches below turn back on only what the
        // current item needs, so a recycled row cannot keep buttons from an earlier status.
        myHolder.tvMainButton.setVisibility(View.GONE);
        myHolder.tvSubmainButton.setVisibility(View.GONE);
        myHolder.ivMenu.setVisibility(View.GONE);
        myHolder.tv_closeStatusName.setVisibility(View.GONE);
        myHolder.tvCareType.setVisibility(View.GONE);
        myHolder.tvThreeButton.setVisibility(View.GONE);
        myHolder.rlBottom.setVisibility(View.VISIBLE);

        myHolder.tvMainButton.setOnClickListener(this);
        myHolder.tvSubmainButton.setOnClickListener(this);
        myHolder.ivMenu.setOnClickListener(this);
        myHolder.tvThreeButton.setOnClickListener(this);

        // Stays empty for any work status with no case below, such as 4, so the status label then
        // shows an empty string.
        String workStatusName = "";

        // Each case chooses the status text and which buttons appear, and several make the
        // close-status label visible. That visibility lasts only if the appoint status switch
        // below leaves it alone, which happens only for appoint status 2.
        switch (item.getWorkstatus()) {
            case 0:  //待提交
                workStatusName = "待提交";
                break;
            case 1:  //下单申请中
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "下单申请中";
                break;
            case 2: //下单失败
                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "下单失败";
                break;
            case 3: //调度中
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");

                // Statuses 3 and 5 share this layout. The third button always shows, while the
                // main and sub buttons also depend on the two preference flags, so with both flags
                // false only the third button appears.
                myHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                myHolder.tvSubmainButton.showText("分派");

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "调度中";
                break;
            case 5: //重新调度
                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");

                myHolder.tvMainButton.setVisibility(isShowAccept ? View.VISIBLE : View.GONE);
                myHolder.tvMainButton.showText("接单");
                myHolder.tvSubmainButton.setVisibility(isShowDispatch ? View.VISIBLE : View.GONE);
                myHolder.tvSubmainButton.showText("分派");

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "重新调度";
                break;
            case 6: //已接单
                myHolder.tvMainButton.setVisibility(View.VISIBLE);
                myHolder.tvMainButton.showText("提交结果");

                myHolder.tvThreeButton.setVisibility(View.VISIBLE);
                myHolder.tvThreeButton.showText("异常反馈");

                myHolder.ivMenu.setVisibility(View.VISIBLE);

                myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                workStatusName = "已接单";
                break;
            case 7: //客户审核中
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");

                workStatusName = "客户审核中";
                break;
            case 8: //客户驳回
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");

                workStatusName = "客户驳回";
                break;
            case 9: //已完成
                workStatusName = "已完成";

                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");
                break;
            case 10:    //已关闭
                workStatusName = "已关闭";
                break;
            case 11:    //质检中
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");

                workStatusName = "质检中";
                break;
            case 12:    //质检驳回
                myHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                myHolder.tvSubmainButton.showText("录错修改");

                workStatusName = "质检驳回";
                break;
        }

        myHolder.tv_workStatus.showText(workStatusName);

        // Re-shown here, so the bottom bar is visible unless an appoint status case below hides
        // it.
        myHolder.rlBottom.setVisibility(View.VISIBLE);

        // Status 9 shows the item's own close status name. Statuses 3, 5 and 10 show a fixed text,
        // but only when that name is non-empty. In both branches a shown label hides the bottom
        // bar. Status 2 only sets the text, so with work status 3 it appears, while with work
        // status 0 it stays hidden. Any other value hides the label.
        switch (item.getAppointstatus()) {
            case 9:
                if (TextUtils.isEmpty(item.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText(item.getClosestatusname());
                    myHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            case 3:
            case 5:
            case 10:
                if (TextUtils.isEmpty(item.getClosestatusname())) {
                    myHolder.tv_closeStatusName.setVisibility(View.GONE);
                } else {
                    myHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    myHolder.tv_closeStatusName.showText("请求关闭");
                    myHolder.rlBottom.setVisibility(View.GONE);
                }
                break;
            case 2:
                myHolder.tv_closeStatusName.showText("等通知");
                break;
            default:
                myHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }

        // The first tag whose type code is CYC or SYC supplies the car-type text and the loop
        // stops. With no match, the label stays hidden from the reset above.
        if (item.getWorkordertaginfo() != null && !item.getWorkordertaginfo().isEmpty()) {
            for (CommonListBeanRtn.WorkOrderTagInfoBean tagBean : item.getWorkordertaginfo()) {
                if (TextUtils.equals(tagBean.getTypecode(), "CYC") || TextUtils.equals(tagBean.getTypecode(), "SYC")) {
                    myHolder.tvCareType.setVisibility(View.VISIBLE);
                    myHolder.tvCareType.showText(tagBean.getTypename());
                    break;
                }
            }
        }

        if (item.getCreatetype() == 1) {
            myHolder.tvBatch.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvBatch.setVisibility(View.GONE);
        }

        // swallow clicks on the bottom bar so they do not reach the item
        myHolder.rlBottom.setOnClickListener(v -> {
        });

        // A fresh layout manager and inner adapter are built on every bind, using the context from
        // the base adapter's reference, so the nested list always shows this item's body.
        LinearLayoutManager layoutManager = new LinearLayoutManager(reference.get());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myHolder.rvCenter.setLayoutManager(layoutManager);
        myHolder.rvCenter.setHasFixedSize(true);

        DynamicContentAdapter dynamicContentAdapter = new DynamicContentAdapter(reference.get(), item.getBody(), R.layout.item_dynamic_content);
        myHolder.rvCenter.setAdapter(dynamicContentAdapter);
        // A tap on any inner row is reported to the base adapter's item listener as a tap on the
        // whole outer row, using the outer position captured at bind time. Nothing happens when
        // that listener is null.
        dynamicContentAdapter.setOnItemClickListener((v, content) -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });

    }

    public void setOnBtnClickListener(OnOrderBtnClickListener btnClickListener){
        this.btnClickListener = btnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the four action button ids go to btnClickListener, with the position unboxed from
        // the tag set in onBindHolder. Any other view, or any click while no listener is set, goes
        // to the base adapter's onClick.
        if(btnClickListener != null){
            if (v.getId() == R.id.tv_main_button
                    || v.getId() == R.id.tv_submain_button
                    || v.getId() == R.id.iv_menu
                    || v.getId() == R.id.tv_three_button){
                int position = (int) v.getTag();
                btnClickListener.onBtnClickListener(v , position);
            } else {
                super.onClick(v);
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Its package-private fields are filled by the binding class that ButterKnife.bind finds for
     * this holder. Each lookup is required, so every row layout this adapter inflates must contain
     * all twelve ids.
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
            ButterKnife.bind(this, itemView);
        }
    }
}
