/*
 * Shows bill records grouped by month in a grouped RecyclerView, with a header per group showing
 * its year-month and fee total and one child row per fee entry. A group with a null or empty entry
 * list still reports one child, so a placeholder row is drawn for it. getChildViewType gives each
 * child a type from its position and the list size, and getChildLayout turns that type into a
 * layout; for the placeholder, the layout depends on the current search string. Tapping a header's
 * date reports that group's month count and year-month to the registered OnChooseDateListener.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.altetro.onecar.R;
import com.altetro.onecar.bean.BillListGroupBean;
import com.altetro.onecar.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountBillListAdapter extends GroupedRecyclerViewAdapter {

    private List<BillListGroupBean> datas;
    private Context context;
    /**
     * Child view types made by getChildViewType and turned into layouts by getChildLayout; any
     * other type falls through to the normal row layout.
     */
    private static final int ONLY_ONE_CHILD = 9000;
    private static final int FIRST_CHILD = 9001;
    private static final int END_CHILD = 9002;
    private static final int EMPTY_CHILD = 9003;
    private String search;

    public AccountBillListAdapter(Context context, List<BillListGroupBean> datas, String search) {
        super(context);
        this.datas = datas;
        this.context = context;
        this.search = search;
    }

    /**
     * Only stores the value; layouts chosen after this call use it, so rows must be re-created to
     * change placeholders already on screen.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    @Override
    public int getGroupCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A list of 3 entries gives 3 children, while a null group, null list or empty list gives
        // 1 so the placeholder row appears.
        return datas.get(groupPosition) == null || datas.get(groupPosition).getFlowInfoList() == null || datas.get(groupPosition).getFlowInfoList().isEmpty() ? 1 : datas.get(groupPosition).getFlowInfoList().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // The empty check must come first so that the size checks below never touch a null list.
        if (datas.get(groupPosition) == null || datas.get(groupPosition).getFlowInfoList() == null || datas.get(groupPosition).getFlowInfoList().isEmpty())
            return EMPTY_CHILD;
        // A single entry gets its own type before the position checks; with 3 entries, child 0 is
        // FIRST, child 2 is END and child 1 falls through to the normal layout.
        if (datas.get(groupPosition).getFlowInfoList().size() == 1)
            return ONLY_ONE_CHILD;
        if (childPosition == 0)
            return FIRST_CHILD;
        if (datas.get(groupPosition).getFlowInfoList().size() - 1 == childPosition)
            return END_CHILD;
        return super.getChildViewType(groupPosition, childPosition);
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_bill_list_group;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        if (viewType == ONLY_ONE_CHILD)
            return R.layout.item_bill_list_only;
        if (viewType == FIRST_CHILD)
            return R.layout.item_bill_list_first;
        if (viewType == END_CHILD)
            return R.layout.item_bill_list_end;
        // The placeholder child gets no data binding, so its layout alone decides what is shown.
        if (viewType == EMPTY_CHILD) {
            // an empty group shows a different placeholder while a search is active
            if (TextUtils.isEmpty(search)) {
                return R.layout.item_bill_list_no_child;
            } else {
                return R.layout.item_bill_list_search_empty;
            }
        }
        return R.layout.item_bill_list_normal;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // A no-op listener on the whole header takes its taps without any effect, so only the date
        // view reports a choice.
        holder.itemView.setOnClickListener(v -> {});
        holder.get(R.id.tv_date).setOnClickListener(v -> {
            if (listener != null) {
                // Uses the groupPosition captured when this header was bound.
                listener.onChooseDate(groupPosition, datas.get(groupPosition).getShowMonthCount(), datas.get(groupPosition).getYearMonth());
            }
        });
        holder.setText(R.id.tv_date, datas.get(groupPosition).getYearMonth());
        holder.setText(R.id.tv_income, datas.get(groupPosition).getFlowFeeTotal());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        BillListGroupBean bean = datas.get(groupPosition);
        // Also skips binding when the fee total is null, so a group with entries but no total
        // leaves its child views as inflated or recycled.
        if (bean == null || bean.getFlowFeeTotal() == null || bean.getFlowInfoList() == null || bean.getFlowInfoList().isEmpty()) {
            return;
        }
        BillListGroupBean.BillListChildrenBean childrenBean = bean.getFlowInfoList().get(childPosition);
        holder.setText(R.id.tv_transfer_main_body, childrenBean.getFeeTitle());
        holder.setText(R.id.tv_anount, childrenBean.getFeeValue());

        // Shows the formatted flow time and the app code, split by " | ".
        holder.setText(R.id.tv_date, DateUtil.getWalletItemDateInfo(childrenBean.getFeeFlowTime()) + "  |  " + childrenBean.getAppCode());

    }

    public interface OnChooseDateListener {
        void onChooseDate(int position, int showMonthCount, String selectDate);
    }

    public void setOnChooseDateListener(OnChooseDateListener listener) {
        this.listener = listener;
    }

    /**
     * Public and possibly null; header date taps are ignored until a listener is set.
     */
    public OnChooseDateListener listener;

    /**
     * Formats as month-day hour:minute:second, and gives an empty string for null.
     */
    private String getDate(Date date) {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            return sdf.format(date);
        }
    }

}
