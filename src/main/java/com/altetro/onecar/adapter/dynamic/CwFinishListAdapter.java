/*
 * Renders a list of CommonDataRegroupBean orders as cards and routes their button clicks. Each
 * bind first hides the optional views so a recycled holder keeps nothing from its previous row. It
 * then sets labels, colors and visibility from the work status, suspend status, appoint status,
 * collection status, return state and appraisal status. The appoint status switch runs after the
 * work status switch and can override the close-status view. A nested RecyclerView shows the bean
 * body, and taps on it count as taps on the row. The adapter is itself the click listener. Each
 * button carries its row position in its tag, and onClick passes that position to an
 * OnOrderBtnClickListener.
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
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.interfaces.OnOrderBtnClickListener;
import com.altetro.onecar.view.SafeTextView;

import java.util.List;

public class CwFinishListAdapter extends BaseRecyclerViewAdapter<CommonDataRegroupBean> {

    /**
     * Stays null until setOnBtnClickListener is called. While it is null, every click goes to the
     * base class handler.
     */
    private OnOrderBtnClickListener btnClickListener;

    /**
     * The base class keeps the list and layout. This class reads datas, reference and listener
     * from it.
     */
    public CwFinishListAdapter(Context context, List<CommonDataRegroupBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        // The holder binds its views in its own constructor, so the adapter does no lookups here.
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder itemHolder = (MyHolder) holder;
        // Tags are set again on each bind because holders are reused. onClick reads them back as
        // the row position.
        itemHolder.tvMainButton.setTag(position);
        itemHolder.tvSubmainButton.setTag(position);
        itemHolder.ivMenu.setTag(position);
        CommonDataRegroupBean bean = datas.get(position);
        if(!TextUtils.isEmpty(bean.getOrdertypename())){
            itemHolder.tv_orderTypeName.setVisibility(View.VISIBLE);
            itemHolder.tv_orderTypeName.showText(bean.getOrdertypename());
        }else{
            itemHolder.tv_orderTypeName.setVisibility(View.GONE);
        }

        // Resets the views that only some states show. tvReceipt and tvSigned are hidden here and
        // never shown again in this method.
        itemHolder.tvReceipt.setVisibility(View.GONE);
        itemHolder.tvSigned.setVisibility(View.GONE);
        itemHolder.tvMainButton.setVisibility(View.GONE);
        itemHolder.tvSubmainButton.setVisibility(View.GONE);
        itemHolder.ivMenu.setVisibility(View.GONE);
        itemHolder.tv_closeStatusName.setVisibility(View.GONE);
        itemHolder.tvCheckStatus.setVisibility(View.GONE);
        //检查是否要隐藏底部按钮
        itemHolder.rlBottom.setVisibility(View.VISIBLE);
        // TextUtils.equals treats null as a value, so a missing name simply fails the match. The
        // file view shows only when both names equal the two fixed literals.
        if (TextUtils.equals("示例客户", bean.getCustomername()) &&
                TextUtils.equals("示例部门", bean.getSubcompanyname())) {
            itemHolder.tvFileManage.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tvFileManage.setVisibility(View.GONE);
        }
        String type = bean.getProductsolutiontype();
        // A null or empty value hides the view, so a row with no solution type leaves no blank
        // label.
        itemHolder.tvSolutionType.showText(type);
        itemHolder.tvSolutionType.setVisibility(TextUtils.isEmpty(type) ? View.GONE : View.VISIBLE);
        //第三方合同
        String status = bean.getContractstatus();
        itemHolder.tvContractStatus.showText(status);
        itemHolder.tvContractStatus.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
        //产品分类
        String category = bean.getProductcategory();
        itemHolder.tvCategory.showText(category);
        itemHolder.tvCategory.setVisibility(TextUtils.isEmpty(category) ? View.GONE : View.VISIBLE);

        // Every row registers the same adapter instance, and onClick tells the buttons apart by
        // view ID.
        itemHolder.tvMainButton.setOnClickListener(this);
        itemHolder.tvSubmainButton.setOnClickListener(this);
        itemHolder.ivMenu.setOnClickListener(this);

        // The label comes from the work status code, and codes outside 0–12 give an empty label.
        // Cases 1–6 show the close-status view, but the appoint switch further down decides its
        // final visibility.
        String status1;
        //待处理订单信息
        switch (bean.getWorkstatus()) {
            case 0:
                status1 = "待提交";
                break;
            case 1:
                status1 = "下单申请中";
                itemHolder.tv_closeStatusName.setVisibility(View.VISIBLE);

                break;
            case 2:
                itemHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status1 = "下单失败";
                break;
            case 3:
                itemHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status1 = "调度中";
                break;
            case 4:
                itemHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status1 = "等待工程师接单";
                break;
            case 5:
                itemHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status1 = "重新调度";
                break;
            case 6:
                itemHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                status1 = "已接单";
                break;
            case 7:
                // Cases 7 and 8 show only the main button, with the same label. Their different
                // status text is what sets them apart.
                itemHolder.tvMainButton.setVisibility(View.VISIBLE);
                itemHolder.tvMainButton.showText("修改信息");
                status1 = "客户审核中";
                break;
            case 8:
                itemHolder.tvMainButton.setVisibility(View.VISIBLE);
                itemHolder.tvMainButton.showText("修改信息");

                status1 = "客户驳回";
                break;
            case 9:
                status1 = "已完成";
                //返回状态为“否”时归还按钮显示
                if (TextUtils.equals("0", bean.getReturnstate())) {
                    itemHolder.tvMainButton.setVisibility(View.VISIBLE);
                    itemHolder.tvMainButton.showText("归还");
                }
                //查询考核状态
                if(bean.getAppraisalstatus()!=null){
                    if (bean.getAppraisalstatus()==0) {
                        itemHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        //考核中
                        itemHolder.tvCheckStatus.showText("考核中");
                        itemHolder.tvCheckStatus.setTextColor(0xff3e74fa);
                        itemHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    } else if (1 == bean.getAppraisalstatus()) {
                        itemHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        //考核完成
                        itemHolder.tvCheckStatus.showText("考核完成");
                        itemHolder.tvCheckStatus.setTextColor(0xff3e74fa);
                        itemHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding);
                    }else if (2 == bean.getAppraisalstatus()) {
                        //考核驳回
                        itemHolder.tvCheckStatus.showText( "考核驳回");
                        itemHolder.tvCheckStatus.setTextColor(0xffe35555);
                        itemHolder.tvCheckStatus.setVisibility(View.VISIBLE);
                        // A rejected appraisal uses the red text color and a different background
                        // from cases 0 and 1.
                        itemHolder.tvCheckStatus.setBackgroundResource(R.drawable.gd_peding_guanbi);                    }
                }

                break;
            case 10:
                status1 = "已关闭";
                //返回状态为“否”时归还按钮和无需归还按钮显示
                if (TextUtils.equals("0", bean.getReturnstate())) {
                    itemHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                    itemHolder.tvSubmainButton.showText("无需归还");
                    itemHolder.tvMainButton.setVisibility(View.VISIBLE);
                    itemHolder.tvMainButton.showText("归还");
                }
                break;
            case 11:
                status1 = "质检中";
                //返回状态为“否”时归还和撤回按钮显示
                if (TextUtils.equals("0", bean.getReturnstate())) {
                    itemHolder.tvMainButton.setVisibility(View.VISIBLE);
                    itemHolder.tvMainButton.showText("归还");
                    itemHolder.tvSubmainButton.setVisibility(View.VISIBLE);
                    itemHolder.tvSubmainButton.showText("撤回");
                }
                break;
            case 12:
                status1 = "质检驳回";
                break;
            default:
                status1 = "";
                break;
        }
        itemHolder.rlBottom.setOnClickListener(view -> {
                    //添加点击事件屏蔽底层接触
        });
        // For a suspended order the suffix is added to whatever the switch produced. For example,
        // work status 9 gives "已完成（暂停）". The status text turns red and the bottom bar is hidden.
        if (bean.getSuspendstatus() != null && bean.getSuspendstatus() == 1) {
            status1 += "（暂停）";
            itemHolder.tv_workStatus.setTextColor(0xffe35555);
            //暂停状态隐藏按钮
            itemHolder.rlBottom.setVisibility(View.GONE);
        } else {
            // Work statuses 8 and 12 are the rejected states and are shown in red. All other
            // unsuspended states use the normal text color.
            if (bean.getWorkstatus() == 8 || bean.getWorkstatus() == 12) {
                itemHolder.tv_workStatus.setTextColor(0xffe35555);
            } else {
                itemHolder.tv_workStatus.setTextColor(0xff414e75);
            }
        }
        // An appoint status other than 1 to 3 hides the close-status view. Cases 1 and 2 only
        // change its text, so it stays visible only if the work status switch above made it
        // visible. Case 3 needs a non-empty close status name.
        switch (bean.getAppointstatus()) {
            case 1:
                itemHolder.tv_closeStatusName.showText("改约");
                break;
            case 2:
                itemHolder.tv_closeStatusName.showText("等通知");
                break;
            case 3:
                // The bottom bar is hidden only when a close status name exists. Combined with a
                // suspended order, the bar can be hidden by either branch.
                if (!TextUtils.isEmpty(bean.getClosestatusname())) {
                    itemHolder.tv_closeStatusName.setVisibility(View.VISIBLE);
                    itemHolder.tv_closeStatusName.showText("请求关闭");
                    //底部操作按钮取消，只剩状态文案
                    itemHolder.rlBottom.setVisibility(View.GONE);
                } else {
                    itemHolder.tv_closeStatusName.setVisibility(View.GONE);
                }
                break;
            default:
                itemHolder.tv_closeStatusName.setVisibility(View.GONE);
                break;
        }

        // The label is set only now, after the suspend suffix may have been appended.
        itemHolder.tv_workStatus.showText(status1);
        // A null collection status hides the view. A code outside 0 to 4 shows the view with an
        // empty label.
        if (bean.getCollectionstatus() == null) {
            itemHolder.tvCollectionStatus.setVisibility(View.GONE);
        } else {
            itemHolder.tvCollectionStatus.setVisibility(View.VISIBLE);
            String status2;
            //收款状态
            switch (bean.getCollectionstatus()) {
                case 0:
                    status2 = "无需支付";
                    break;
                case 1:
                    status2 = "未收款";
                    break;
                case 2:
                    status2 = "已收款";
                    break;
                case 3:
                    status2 = "已退款";
                    break;
                case 4:
                    status2 = "退款失败";
                    break;
                default:
                    status2 = "";
            }
            itemHolder.tvCollectionStatus.showText(status2);
        }
        // A new layout manager and inner adapter are built on every bind. This replaces whatever
        // the recycled holder showed for its last row.
        LinearLayoutManager manager1 = new LinearLayoutManager(reference.get());
        manager1.setOrientation(RecyclerView.VERTICAL);
        itemHolder.rvCenter.setLayoutManager(manager1);
        itemHolder.rvCenter.setHasFixedSize(true);
        final DynamicContentAdapter adapter1 = new DynamicContentAdapter(reference.get(),bean.getBody(), R.layout.item_dynamic_content);
        itemHolder.rvCenter.setAdapter(adapter1);
        // The inner position pos is ignored. A tap on any body line reports the outer row position
        // captured at bind time to the base listener.
        adapter1.setOnItemClickListener((v, pos) -> {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null sends all clicks back to the base class
     * handling.
     */
    public void setOnBtnClickListener(OnOrderBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The tag cast relies on onBindHolder having set an Integer position on each of these
        // three views. Any other view, or a missing listener, falls through to super.onClick.
        if (btnClickListener != null && (view.getId() == R.id.tv_main_button || view.getId() == R.id.tv_submain_button || view.getId() == R.id.iv_menu)) {
            btnClickListener.onBtnClickListener(view, (Integer) view.getTag());
        } else {
            super.onClick(view);
        }
    }

    /**
     * Field names and types must match the lookups in the binding class. The fields are
     * package-private so that class can assign them.
     */
    static public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderTypeName)
        SafeTextView tv_orderTypeName;
        @BindView(R.id.tv_file_manage)
        SafeTextView tvFileManage;
        @BindView(R.id.tv_solution_type)
        SafeTextView tvSolutionType;
        @BindView(R.id.tv_contract_status)
        SafeTextView tvContractStatus;
        @BindView(R.id.tv_category)
        SafeTextView tvCategory;
        @BindView(R.id.tv_receipt)
        SafeTextView tvReceipt;
        @BindView(R.id.tv_signed)
        SafeTextView tvSigned;
        @BindView(R.id.tv_closeStatusName)
        SafeTextView tv_closeStatusName;
        //工单状态
        @BindView(R.id.tv_workStatus)
        SafeTextView tv_workStatus;
        //收款状态
        @BindView(R.id.tv_collection_state)
        SafeTextView tvCollectionStatus;
        //工单考核状态
        @BindView(R.id.tv_check_state)
        SafeTextView tvCheckStatus;
        @BindView(R.id.iv_menu)
        TextView ivMenu;
        @BindView(R.id.tv_main_button)
        SafeTextView tvMainButton;
        @BindView(R.id.tv_submain_button)
        SafeTextView tvSubmainButton;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.rv_center)
        RecyclerView rvCenter;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills all the annotated fields from the row view before the adapter binds any data.
            ButterKnife.bind(this, itemView);
        }
    }
}
