/*
 * Shows a popup that slides in from the bottom with work order types in a four-column grid.
 * setWorkOrderTypeList stores the list and refreshes the adapter, which reads the outer field
 * directly. Tapping a row reports its item to the OnClickListener and dismisses the popup. The
 * cancel button only dismisses it.
 */
package com.altetro.onecar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.CommonWorkOrderTypeBean;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CreateOrderTypeSelectPopView extends BasePopupWindow {

    private Context mContext;
    private OnClickListener listener;

    public CreateOrderTypeSelectPopView(Context context) {
        super(context);
        mContext = context;
        // These fields are declared below but assigned here, after the superclass constructor.
        rvOrderTypeList = (RecyclerView) findViewById(R.id.rv_order_type_list);
        btnCancel = (ImageView) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(view -> {
            dismiss();
        });

        adapter = new OrderTypeSelectAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvOrderTypeList.setLayoutManager(layoutManager);
        rvOrderTypeList.setAdapter(adapter);
    }

    List<CommonWorkOrderTypeBean> workOrderTypeList;
    RecyclerView rvOrderTypeList;
    ImageView btnCancel;

    private OrderTypeSelectAdapter adapter;

    public void setWorkOrderTypeList(List<CommonWorkOrderTypeBean> workOrderTypeList) {
        // The list is kept by reference, and the adapter binds from it; later changes by the
        // caller show up only after another refresh.
        this.workOrderTypeList = workOrderTypeList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_create_order_type);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    public class OrderTypeSelectAdapter extends RecyclerView.Adapter<OrderTypeSelectAdapter.MyViewHolder> {


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_type, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            CommonWorkOrderTypeBean item = workOrderTypeList.get(position);
            holder.tvOrderTitle.setText(item.getTypeName());
            // The popup dismisses only when a listener is set; without one, a tap does nothing.
            holder.llParent.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(item);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the grid is empty until data is supplied.
            return workOrderTypeList == null ? 0 : workOrderTypeList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_order_type_info)
            TextView tvOrderTypeInfo;
            @BindView(R.id.tv_order_title)
            TextView tvOrderTitle;
            @BindView(R.id.ll_parent)
            LinearLayout llParent;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills the @BindView fields through the generated MyViewHolder_ViewBinding.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {

        void onClick(CommonWorkOrderTypeBean workOrderTypeBean);
    }
}
