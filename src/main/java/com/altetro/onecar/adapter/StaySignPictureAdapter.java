/*
 * Shows a row of picture slots from the item_stay_sign_picture_upload layout, each either a loaded
 * image or an upload placeholder, and forwards taps to a ClickListener. The list belongs to the
 * caller, who supplies it, swaps it with setData and reads it with getData. Binding decides per
 * slot between thumbnail plus optional delete icon and placeholder, and hides every position from
 * MAX_COUNT on.
 */
package com.altetro.onecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.onecar.R;
import com.altetro.onecar.bean.UploadImageBeanRtn;
import com.altetro.onecar.utils.GlideUtils;

import java.util.List;

/**
 * 待签收图片上传
 */
public class StaySignPictureAdapter extends RecyclerView.Adapter<StaySignPictureAdapter.MyViewHolder> {
    Context mContext;
    List<UploadImageBeanRtn.DataBean> mList;
    /**
     * Items at index MAX_COUNT or above stay in mList and in getItemCount but are bound with their
     * layout GONE.
     */
    private int MAX_COUNT = 5;//最多上传的个数
    /**
     * Applies only to slots that have a URL; empty slots hide the delete icon regardless of this
     * flag.
     */
    private boolean isShowDeleteIconWhenHasData = true;//有值的时候是否显示删除
    /**
     * Optional: when it is null, upload and delete taps are ignored.
     */
    private ClickListener mListener;

    public StaySignPictureAdapter(Context context, List<UploadImageBeanRtn.DataBean> list) {
        mContext = context;
        mList = list;

    }

    public void setShowDeleteIconWhenHasData(boolean showDeleteIconWhenHasData) {
        isShowDeleteIconWhenHasData = showDeleteIconWhenHasData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext)
                .inflate(R.layout.item_stay_sign_picture_upload, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UploadImageBeanRtn.DataBean itemBean = mList.get(position);
        // TextUtils.isEmpty treats both null and empty as a slot that has not been uploaded.
        if (!TextUtils.isEmpty(itemBean.getShowurl())){
            // The fixed resize query asks for a small thumbnail of the image rather than the
            // full-size file.
            GlideUtils.showImage(mContext,itemBean.getShowurl() + "?x-oss-process=image/resize,m_fill,120,w_120,limit_0",
                    holder.ivData);
            // Each branch sets the delete icon explicitly, since a reused holder may arrive with
            // the icon shown for another item.
            if(isShowDeleteIconWhenHasData){
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else{
                holder.ivDelete.setVisibility(View.GONE);
            }
        }else{
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivData.setImageResource(R.mipmap.image_upload);
        }

        // For example, with MAX_COUNT 5, position 4 stays visible and position 5 is hidden.
        if (position > MAX_COUNT - 1) {
            holder.autoFrameLayout.setVisibility(View.GONE);
        } else {
            holder.autoFrameLayout.setVisibility(View.VISIBLE);
        }

        // The lambdas capture the position and item from this bind. Rebinding, as after setData,
        // replaces them.
        holder.ivData.setOnClickListener(view -> {
            // No URL means the tap requests an upload; a URL means the tap requests the large
            // view.
            if (TextUtils.isEmpty(itemBean.getShowurl())){
                if (mListener != null) {
                    mListener.uploadImageClick(holder,position,itemBean);
                }
            } else {
                mListener.showBigImageView(holder,position,itemBean);
            }

        });

        holder.ivDelete.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.deleteImage(holder,position,itemBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so an adapter built without data shows nothing.
        return mList == null ? 0 : mList.size();
    }

    public void setData(List<UploadImageBeanRtn.DataBean> list) {
        this.mList = list;
        // Rebinding all visible holders keeps the position captured in each listener in step with
        // the new list.
        this.notifyDataSetChanged();
    }

    public List<UploadImageBeanRtn.DataBean> getData() {
        return mList;
    }

    public void setListener(ClickListener listener) {
        this.mListener = listener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_data)
        ImageView ivData;
        @BindView(R.id.img_delete)
        ImageView ivDelete;
        @BindView(R.id.ll_all)
        LinearLayout autoFrameLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Callbacks receive the holder, its bound position and the item, letting the caller change
     * that slot or the list.
     */
    public interface ClickListener {
        void uploadImageClick(MyViewHolder myViewHolder, int positon, UploadImageBeanRtn.DataBean itemBean);

        void deleteImage(MyViewHolder myViewHolder, int positon, UploadImageBeanRtn.DataBean itemBean);

        void showBigImageView(MyViewHolder myViewHolder, int positon, UploadImageBeanRtn.DataBean itemBean);
    }

}
