/*
 * Shows SelectInfoBean.DataBean records as cards in a RecyclerView, each card held by a MyHolder
 * with eleven TextViews. The list and row inflation live in BaseRecyclerViewAdapter. This class
 * wraps each supplied item view in a MyHolder and, on bind, copies one record's fields into it.
 * The title is built from a label plus the application code, and the address from four parts.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.SelectInfoBean;

import java.util.List;

public class SelectInfoAdapter extends BaseRecyclerViewAdapter<SelectInfoBean.DataBean> {

    public SelectInfoAdapter(Context context, List<SelectInfoBean.DataBean> list, int layout) {
        super(context, list, layout);
    }

    /**
     * @param view 填充后的View对象
     * @return View对象封装到ViewHolder中返回
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
        // MyHolder binds its own fields in its constructor, so the holder is ready for
        // onBindHolder as soon as it is returned.
        return new MyHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // datas is the list kept by the base class, and position must be a valid index into it.
        SelectInfoBean.DataBean bean = datas.get(position);
        // The cast holds because onCreateHolder only ever returns MyHolder.
        MyHolder myHolder = (MyHolder) holder;
        // Every view is cleared before it is filled, so a recycled holder starts with no text from
        // the record it showed before.
        myHolder.tvTitle.setText("申请编号：");
        myHolder.tvTicketType.setText("");
        myHolder.tvTicketState.setText("");
        myHolder.tvDealPeople.setText("");
        myHolder.tvClient.setText("");
        myHolder.tvAddress.setText("");
        myHolder.tvCarPeopleName.setText("");
        myHolder.tvCarNumber.setText("");
        myHolder.tvCarShelfNumber.setText("");
        myHolder.tvService.setText("");
        myHolder.tvAgreementAddress.setText("");
        myHolder.tvTitle.setText("申请编号："+bean.getAppCode());
        myHolder.tvTicketType.setText(bean.getOrderTypeName());
        myHolder.tvTicketState.setText(bean.getWorkStatusName());
        myHolder.tvDealPeople.setText(bean.getCurrentPersonName());
        myHolder.tvClient.setText(bean.getCustomerName());
        myHolder.tvAddress.setText(bean.getCustStoreName());
        myHolder.tvCarPeopleName.setText(bean.getUserName());
        myHolder.tvCarNumber.setText(bean.getPlateNumber());
        myHolder.tvCarShelfNumber.setText(bean.getVinNumber());
        myHolder.tvService.setText(bean.getPrivoderName());
        // Concatenation turns any null part into the text null. For example, parts A, null, C, D
        // give AnullCD.
        String address=bean.getProName()+bean.getCityName()+bean.getAreaName()+bean.getInstallAddress();
        // replaceAll removes every occurrence of the letters null. The example above then shows
        // ACD, and an address whose parts are all null shows an empty string.
        String addressNew=address.replaceAll("null","");
        myHolder.tvAgreementAddress.setText(addressNew);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its fields are
     * package-private so the binding class in the same package can assign them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_ticket_type)
        TextView tvTicketType;
        @BindView(R.id.tv_ticket_state)
        TextView tvTicketState;
        @BindView(R.id.tv_deal_people)
        TextView tvDealPeople;
        @BindView(R.id.tv_client)
        TextView tvClient;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_car_people_name)
        TextView tvCarPeopleName;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_car_shelf_number)
        TextView tvCarShelfNumber;
        @BindView(R.id.tv_service)
        TextView tvService;
        @BindView(R.id.tv_agreement_address)
        TextView tvAgreementAddress;

        public MyHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind assigns the @BindView fields from itemView, so a missing id fails
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

}
