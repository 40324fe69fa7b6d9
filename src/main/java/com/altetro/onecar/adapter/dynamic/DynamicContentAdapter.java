/*
 * Binds RecyclerView rows in which each row is a list of ResultBean fields, choosing one of two
 * layouts from the row's first bean. Default rows fill a flow layout with label and value text
 * views built for each field, styled by the field's show type and an optional JSON detail (icon,
 * map tap, line separator, date format, color). Custom rows parse a JSON string from the first
 * bean into FinancialReceiveInfoBean, show its status and amounts, and report taps through the
 * listener. getItemViewType picks the type, onCreateHolder builds the matching holder, and
 * onBindHolder branches on the holder's class, so these three must stay in agreement.
 */
package com.altetro.onecar.adapter.dynamic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nex3z.flowlayout.FlowLayout;
import com.altetro.onecar.R;
import com.altetro.onecar.adapter.BaseRecyclerViewAdapter;
import com.altetro.onecar.bean.CommonListBeanRtn;
import com.altetro.onecar.bean.financial.FinancialReceiveInfoBean;
import com.altetro.onecar.utils.CallPhoneUtils;
import com.altetro.onecar.utils.CommonUtil;
import com.example.fileselector.util.GsonUtil;
import com.altetro.onecar.utils.JsonUtils;
import com.altetro.onecar.utils.LogUtil;
import com.altetro.onecar.utils.NavigationUtils;
import com.altetro.onecar.view.SafeTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DynamicContentAdapter extends BaseRecyclerViewAdapter<List<CommonListBeanRtn.ResultBean>> {
    /**
     * Read when a row is tapped, not when it is bound, so rows bound before
     * setJrReceiveInfoListener still report taps once it is set; while it is null, taps on custom
     * rows do nothing.
     */
    JrReceiveInfoListener jrListener;
    /**
     * Returned by getItemViewType; onCreateHolder builds a MyHolder for any value other than
     * VIEW_TYPE_JR_CUSTOM.
     */
    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int VIEW_TYPE_JR_CUSTOM = 2;

    public DynamicContentAdapter(Context c, List<List<CommonListBeanRtn.ResultBean>> d, @LayoutRes int itemId) {
        super(c, d, itemId);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        // The custom layout is inflated against parent without attaching to it; default rows reuse
        // the itemView passed into this call.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_JR_CUSTOM) {
            View view = inflater.inflate(R.layout.item_dynamic_jr_custom, parent, false);
            return new JRCustomHolder(view);
        } else {
            return new MyHolder(itemView);
        }
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            MyHolder holder1 = (MyHolder) holder;
            // Holders are recycled, so the flow layout is emptied first; otherwise views from the
            // previously bound row would stay next to the new ones.
            holder1.flContent.removeAllViews();
            List<CommonListBeanRtn.ResultBean> list = datas.get(position);
            // nameState holds View visibility codes: 4 is INVISIBLE and 0 is VISIBLE.
            int nameState = 4;
            if (list == null || list.isEmpty()) {
                // A null or empty row hides the whole role container instead of showing an empty
                // label.
                holder1.llRole.setVisibility(View.GONE);
            } else {
                holder1.llRole.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    CommonListBeanRtn.ResultBean bean = list.get(i);
                    // A null or hidden field is skipped; the fields after it are still added to
                    // the row.
                    if (bean == null || bean.getIfShow() == 0) {
                        continue;
                    }
                    //判断显示状态（为0的不显示）
                    if (i == 0) {
                        // Only the first field drives the header label tvLabelName. Its
                        // ifPropertyShow decides whether the label is visible, and its name, title
                        // color and bold flag style it. Its name is not repeated as a label view
                        // in the flow layout.
                        if (bean.getIfPropertyShow() == 0) {
                            nameState = 4;
                            holder1.tvLabelName.setVisibility(nameState);
                        } else {
                            nameState = 0;
                            holder1.tvLabelName.setVisibility(nameState);
                            holder1.tvLabelName.showText(bean.getFieldName());
                            if (!TextUtils.isEmpty(bean.getJrTitleTextColor())) {
                                holder1.tvLabelName.setTextColor(Color.parseColor(bean.getJrTitleTextColor()));
                            }
                            if (bean.isJrTextBold()) {
                                holder1.tvLabelName.setTypeface(null, Typeface.BOLD);
                            }
                        }

                    }
                    // Each visible field gets two new text views, a label and a value, inflated
                    // from the same layout with no parent. The value view is added even when the
                    // label view is not.
                    SafeTextView safeTextLabel = (SafeTextView) LayoutInflater.from(reference.get()).inflate(R.layout.layout_safe_textview, null);
                    safeTextLabel.showText(bean.getFieldName());
                    SafeTextView safeTextValue = (SafeTextView) LayoutInflater.from(reference.get()).inflate(R.layout.layout_safe_textview, null);
                    final String value = CommonUtil.toString(bean.getFieldValue());
                    safeTextValue.showText(value);

                    // showType 2 colors the value with opaque ARGB 0xFF3E74FA, and a tap passes
                    // the raw field value to CallPhoneUtils.ShowTelPhone. showType 5 applies the
                    // detail JSON, and any other type keeps the plain value.
                    if (bean.getShowType() == 2) {
                        safeTextValue.setTextColor(0xFF3E74FA);
                        try {
                            if (reference != null) {
                                safeTextValue.setOnClickListener((view) -> {
                                    CallPhoneUtils.ShowTelPhone(reference.get(), bean.getFieldValue().toString());
                                });
                            }
                        } catch (Exception e) {
                        }
                    } else if (bean.getShowType() == 5) {
                        //自定义详情（地址、时间等等）
                        String detailJson = bean.getShowDetailJson() == null ? "" : bean.getShowDetailJson();
                        try {
                            // Blanks are stripped before parsing. A failure here or in any step
                            // below is caught at the end, and the value view keeps whatever was
                            // set before the failure.
                            detailJson = CommonUtil.replaceBlank(detailJson);
                            LogUtil.i("TAG_ " + detailJson);
                            CommonListBeanRtn.DetailJsonBean detailJsonBean = JsonUtils.json2Class(detailJson, CommonListBeanRtn.DetailJsonBean.class);
                            String type = detailJsonBean.getType();
                            String icon = detailJsonBean.getIcon();
                            String iconPosition = detailJsonBean.getIconPosition();
                            String separator = detailJsonBean.getSeparator();
                            String format = detailJsonBean.getFormat();
                            String colorStr = detailJsonBean.getColor();
                            //图标设置
                            if (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(iconPosition)) {
                                // The icon name is looked up among the app's mipmap resources;
                                // getIdentifier returns 0 when no resource has that name. An
                                // iconPosition other than the four cases sets no icon.
                                int id = reference.get().getResources().getIdentifier(icon, "mipmap", reference.get().getPackageName());
                                switch (iconPosition) {
                                    case "nameLeft":
                                        holder1.tvLabelName.setDrawableLeft(id, 3);
                                        break;
                                    case "nameRight":
                                        holder1.tvLabelName.setDrawableRight(id, 3);
                                        break;
                                    case "valueLeft":
                                        safeTextValue.setDrawableLeft(id, 3);
                                        break;
                                    case "valueRight":
                                        safeTextValue.setDrawableRight(id, 3);
                                        break;
                                }
                            }
                            //地图
                            if (TextUtils.equals("map", type)) {
                                try {
                                    // For type map, a tap passes the context cast to Activity and
                                    // the raw field value to NavigationUtils.startNavigation.
                                    safeTextValue.setOnClickListener(view -> NavigationUtils.getInstance().startNavigation((Activity) reference.get(), bean.getFieldValue().toString()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //换行符
                            String afterSeparatorValue = value;
                            // contains() and replace() both treat the separator literally; with
                            // ";" the value "a;b" shows as "a" and
                            // "b" on two lines.
                            if (!TextUtils.isEmpty(separator) && value.contains(separator)) {
                                afterSeparatorValue = afterSeparatorValue.replace(separator, "\n");
                                safeTextValue.showText(afterSeparatorValue);
                            }
                            //日期格式化
                            if (!TextUtils.isEmpty(format)) {
                                try {
                                    // A space goes before the hour letters, and every T and Z is
                                    // taken out of the value, so ISO-like text can be parsed. For
                                    // example, format yyyy-MM-ddHH:mm:ss becomes yyyy-MM-dd
                                    // HH:mm:ss, and 2018-09-01T00:00:00Z becomes 2018-09-01
                                    // 00:00:00, which parses and is shown again in that pattern.
                                    if (format.contains("HH")) {
                                        format = format.replace("HH", " HH");
                                    }
                                    if (format.contains("hh")) {
                                        format = format.replace("hh", " hh");
                                    }
                                    //2018-09-01T00:00:00Z 去除T Z拼接
                                    if (afterSeparatorValue.contains("T")) {
                                        afterSeparatorValue = afterSeparatorValue.replaceAll("T", " ");
                                    }
                                    if (afterSeparatorValue.contains("Z")) {
                                        afterSeparatorValue = afterSeparatorValue.replaceAll("Z", "");
                                    }
                                    // One SimpleDateFormat both parses and formats, so the text is
                                    // shown in the detail's own pattern, and the value must
                                    // already match that pattern.
                                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                                    Date date = sdf.parse(afterSeparatorValue);
                                    safeTextValue.showText(sdf.format(date));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // When parsing fails, the value is shown with the separator
                                    // and T/Z changes applied but without date formatting.
                                    safeTextValue.showText(afterSeparatorValue);
                                }
                            }
                            //颜色
                            if (TextUtils.isEmpty(colorStr)) {
                                // Without a color in the detail JSON, the value gets ARGB
                                // 0xCC000000, which is black at alpha 0xCC. An unparsable color
                                // string throws from Color.parseColor, and the outer catch absorbs
                                // it.
                                safeTextValue.setTextColor(0xCC000000);
                            } else {
                                int color = Color.parseColor(colorStr);
                                safeTextValue.setTextColor(color);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // A label view joins the flow layout only for a field other than the first,
                    // and only when its ifPropertyShow is nonzero.
                    if (i != 0 && bean.getIfPropertyShow() != 0) {
                        holder1.flContent.addView(safeTextLabel);
                    }
                    // jrValueTextColor is applied after the show-type colors, so it overrides
                    // them; a showType 2 value with jrValueTextColor #000000 ends up black, not
                    // 0xFF3E74FA.
                    if (!TextUtils.isEmpty(bean.getJrValueTextColor())) {
                        safeTextValue.setTextColor(Color.parseColor(bean.getJrValueTextColor()));
                    }
                    if (bean.isJrTextBold()) {
                        safeTextValue.setTypeface(null, Typeface.BOLD);
                    }
                    // A label is added just before its value, so the flow reads as label and value
                    // pairs in field order.
                    holder1.flContent.addView(safeTextValue);

                }
            }
        } else if (holder instanceof JRCustomHolder) {
            JRCustomHolder holder1 = (JRCustomHolder) holder;
            List<CommonListBeanRtn.ResultBean> list = datas.get(position);
            // Only the first bean is read, and its jrCustomInfo JSON carries all the data for the
            // row. When that JSON is empty, the method returns without touching the views.
            if (list != null && !list.isEmpty()) {
                CommonListBeanRtn.ResultBean resultBean = list.get(0);
                String jrCustomInfo = resultBean.getJrCustomInfo();
                if (TextUtils.isEmpty(jrCustomInfo)) {
                    return;
                }
                FinancialReceiveInfoBean bean = GsonUtil.fromJson(jrCustomInfo, FinancialReceiveInfoBean.class);
                // The approval status is shown as it is and also sets the color: the first status
                // compared gets #f25047, the two statuses in the next check get #3fcd60, and any
                // other status, null included, gets #FF586480. An empty returned type shows as
                // nothing after its prefix, and empty amounts show as 0.
                holder1.tvApprovalStatusInfo.setText(bean.getApprovalStatus());
                //审核拒绝
                if (TextUtils.equals("审核拒绝", bean.getApprovalStatus())) {
                    holder1.tvApprovalStatusInfo.setTextColor(Color.parseColor("#f25047"));
                    //审核通过
                } else if (TextUtils.equals("审核通过", bean.getApprovalStatus()) || TextUtils.equals("审核通过(完成)", bean.getApprovalStatus())) {
                    holder1.tvApprovalStatusInfo.setTextColor(Color.parseColor("#3fcd60"));
                } else {
                    holder1.tvApprovalStatusInfo.setTextColor(Color.parseColor("#FF586480"));
                }

                //回款类型
                holder1.tvReturnedType.setText(String.format("类型:%s", !TextUtils.isEmpty(bean.getReturnedType()) ? bean.getReturnedType() : ""));
                //本次入账
                holder1.tvEntryAmount.setText(String.format("本次入账:%s", TextUtils.isEmpty(bean.getEntryAmount()) ? "0" : bean.getEntryAmount()));
                //累计入账
                holder1.tvTotalEntryAmount.setText(String.format("累计入账:%s", !TextUtils.isEmpty(bean.getTotalEntryAmount()) ? bean.getTotalEntryAmount() : "0"));
                //点击查看详情 本次入账信息
                holder1.clParent.setOnClickListener(view -> {
                    // The workOrderId comes from the bean parsed in this bind, which the click
                    // lambda captures.
                    if (jrListener != null) {
                        jrListener.showReceiveDetail(bean.getWorkOrderId());
                    }
                });

            }

        }

    }

    /**
     * Holder for default rows: the role container, the header label set from the first field, and
     * the flow layout that onBindHolder refills on every bind.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_role)
        LinearLayout llRole;
        @BindView(R.id.tv_label_name)
        SafeTextView tvLabelName;
        @BindView(R.id.fl_content)
        FlowLayout flContent;

        public MyHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; each id must exist in the item layout, or
            // construction fails.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for custom rows, whose views are all filled from one parsed FinancialReceiveInfoBean.
     */
    public static class JRCustomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_approval_status_info)
        TextView tvApprovalStatusInfo;
        @BindView(R.id.tv_returned_type)
        TextView tvReturnedType;
        @BindView(R.id.tv_entry_amount)
        TextView tvEntryAmount;
        @BindView(R.id.tv_total_entry_amount)
        TextView tvTotalEntryAmount;
        @BindView(R.id.cl_parent)
        ConstraintLayout clParent;


        public JRCustomHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * 查看金融回款信息详情
     */
    public interface JrReceiveInfoListener {
        /**
         * Called from a custom row's click listener on the main thread, with that row's work order
         * id.
         */
        void showReceiveDetail(String workOrderId);
    }

    /**
     * Replaces any earlier listener; passing null turns taps on custom rows into no-ops.
     */
    public void setJrReceiveInfoListener(JrReceiveInfoListener jrReceiveInfoListener) {
        this.jrListener = jrReceiveInfoListener;
    }


    /**
     * 根据IsJrCustomShowType判断 ViewType
     * 1：默认样式
     * 2：金融自定义样式
     *
     * @param position position
     */
    @Override
    public int getItemViewType(int position) {
        // Null and empty rows fall back to the default type. Otherwise only an isJrCustomShowType
        // of exactly 1 on the first bean selects the custom layout; for example, 0 or 2 both give
        // VIEW_TYPE_DEFAULT.
        List<CommonListBeanRtn.ResultBean> resultBeans = datas.get(position);
        if (resultBeans == null) {
            return VIEW_TYPE_DEFAULT;
        } else if (resultBeans.isEmpty()) {
            return VIEW_TYPE_DEFAULT;
        } else {
            CommonListBeanRtn.ResultBean resultBean = resultBeans.get(0);
            return resultBean.getIsJrCustomShowType() == 1 ? VIEW_TYPE_JR_CUSTOM : VIEW_TYPE_DEFAULT;
        }
    }
}
