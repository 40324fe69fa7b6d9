/*
 * Popup that lists order colors in a RecyclerView and hands the picked color back to the caller.
 * The constructor finds the views, loads the color list once from a JSON file and attaches the
 * adapter. showColorPop stores the record being edited and its index, then shows the popup. When a
 * row is tapped and a listener is set, the row writes its color code into that stored record,
 * calls the listener and dismisses. showColorPop must run before any row is tapped, because the
 * click handler uses the stored record, which is null until then.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.CommonDataRegroupBean;
import com.altetro.onecar.bean.financial.FinancialOrderColorBean;
import com.altetro.onecar.utils.GetJsonDataUtil;
import com.example.fileselector.util.GsonUtil;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class FinancialOrderColorSelectPopView extends BasePopupWindow {
    ImageView btnCancel;

    private Context mContext;
    RecyclerView rvOrderTypeList;
    private CommonDataRegroupBean commonDataRegroupBean;
    private int colorPosition;
    private OnClickListener listener;

    /**
     * Filled once at construction and never reloaded, so every later showing lists the same
     * colors.
     */
    List<FinancialOrderColorBean> financialOrderColorBeanList;
    private FinancialOrderColorAdapter adapter;

    public FinancialOrderColorSelectPopView(Context context) {
        super(context);
        this.mContext = context;
        rvOrderTypeList = findViewById(R.id.rv_order_type_list);
        btnCancel = findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

        // If parsing yields null, getItemCount reports zero rows and the popup shows an empty
        // list.
        financialOrderColorBeanList = getOrderColorListUtil();

        adapter = new FinancialOrderColorAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        //设置布局管理器
        rvOrderTypeList.setLayoutManager(manager);
        //设置adapter
        rvOrderTypeList.setAdapter(adapter);
    }

    /**
     * The record and index are passed back unchanged to the listener. Each call replaces the
     * values stored by the previous call.
     */
    public void showColorPop(CommonDataRegroupBean commonDataRegroupBean, int colorPosition) {
        this.commonDataRegroupBean = commonDataRegroupBean;
        this.colorPosition = colorPosition;
        showPopupWindow();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the named JSON file through GetJsonDataUtil and parses it into a list of color beans
     * with GsonUtil.
     */
    private List<FinancialOrderColorBean> getOrderColorListUtil() {
        String json = GetJsonDataUtil.getJson(mContext, "jr_order_color_list.json");
        return GsonUtil.jsonToList(json, FinancialOrderColorBean.class);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_financial_order_color);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The popup fades in on show; the dismiss animation below fades it out.
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }

    /**
     * Receives the chosen bean, the record that already holds the new color code, and the index
     * given to showColorPop, so the caller can update the matching entry.
     */
    public interface OnClickListener {
        void onClick(FinancialOrderColorBean financialOrderColorBean, CommonDataRegroupBean commonDataRegroupBean, int colorPosition);
    }

    /**
     * Inner class, so it reads the outer popup's list, listener, record and index directly.
     */
    public class FinancialOrderColorAdapter extends RecyclerView.Adapter<FinancialOrderColorAdapter.MyViewHolder> {
        @Override
        public FinancialOrderColorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_financial_order_color, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FinancialOrderColorAdapter.MyViewHolder holder, int position) {
            FinancialOrderColorBean bean = financialOrderColorBeanList.get(position);

            //为标签名字赋值
            holder.tvLabelName.setText(bean.getOrderColorName());

            // Color.parseColor throws IllegalArgumentException on an unparseable string such as an
            // empty one. Each bean's text and background colors must therefore be valid color
            // strings like "#RRGGBB".
            holder.tvLabelName.setTextColor(Color.parseColor(bean.getTextColor()));

            holder.llParent.setBackgroundColor(Color.parseColor(bean.getOrderColorValue()));

            // Without a listener a tap does nothing at all, and the popup stays open.
            holder.llParent.setOnClickListener(v -> {
                if (listener != null) {
                    // The shared record is changed in place before the callback runs, so the
                    // caller's own reference already holds the new color.
                    commonDataRegroupBean.setOrderColor(bean.getOrderColor());
                    listener.onClick(bean, commonDataRegroupBean, colorPosition);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return financialOrderColorBeanList == null ? 0 : financialOrderColorBeanList.size();
        }

        /**
         * Both fields are filled by ButterKnife.bind through the binding class for this holder.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_label_name)
            TextView tvLabelName;
            @BindView(R.id.ll_parent)
            LinearLayout llParent;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
