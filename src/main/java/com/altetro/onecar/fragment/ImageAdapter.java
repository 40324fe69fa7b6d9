/*
 * Drives a horizontal RecyclerView over a list of CameraCommonBean entries, in which a null
 * element stands for the add (plus) button and is kept last while there is room. The list is the
 * caller's own object, not a copy, so the fragment and this adapter see the same changes.
 * getItemViewType returns a layout id that onCreateViewHolder inflates directly, and one
 * ViewHolder class serves all three layouts. addNewImageInfo and the delete button keep the
 * maxImages cap by dropping or restoring the null entry, while two listeners hand plus clicks and
 * image taps back to the caller.
 */
package com.altetro.onecar.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.altetro.onecar.R;
import com.altetro.onecar.utils.GlideUtils;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.ossutil.MaskingProgressView;

import java.util.List;

/**
 * 显示图片的 Adapter
 *
 * @see com.altetro.onecar.fragment.CameraChildFragment
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private List<CameraCommonBean> images;
    private Context context;
    /**
     * Counts every entry, the example and the plus included. With the example at index 0 this
     * allows four picked images, and the plus is dropped when the fourth arrives.
     */
    private final int maxImages = 5;
    // 需要提示的图片
    private final CameraCommonBean exampleImage;
    // 是否将实例图片添加到列表中 默认为 true
    private boolean showExampleImage = true;


    /**
     * @param context      上下文
     * @param images       初始化的列表
     * @param exampleImage 示例图的图片
     */
    public ImageAdapter(Context context, List<CameraCommonBean> images, CameraCommonBean exampleImage) {
        // Keeps the caller's list itself, so the entries appended below also appear in the
        // caller's list.
        this.context = context;
        this.images = images;
        this.exampleImage = exampleImage;

        // 判断是否需要显示示例图片
        if (images.isEmpty() && showExampleImage) {
            images.add(exampleImage);
        }
        // 添加最后的加号来选择图片
        if (images.size() < maxImages) {
            // With the fragment's one-element list, [example] becomes [example, null]. A list that
            // already holds maxImages entries gets no plus.
            this.images.add(null);
        }
    }

    public boolean isShowExampleImage() {
        return showExampleImage;
    }

    public int getListSize() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns layout ids rather than small constants, so onCreateViewHolder can inflate the
        // view type as is. Null is checked first because the plus entry has no bean to read a type
        // from.
        if (images.get(position) == null) {
            return R.layout.item_camera_add_image_layout;
        } else if (images.get(position).getType() == CameraCommonBean.TYPE_EXAMPLE_IMAGE) {
            // 这里 示例图片只有一个
            return R.layout.item_camera_example_image_layout;
        } else {
            return R.layout.item_camera_image_layout;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CameraCommonBean bean = images.get(position);
        // Row 0 is always bound as the example image whatever its type, which matches the fragment
        // putting its hint bean first.
        if (position == 0) {
            // 示例图片的位置应该在第0个
            if (!TextUtils.equals((CharSequence) holder.ivShowHintImage.getTag(), bean.getOssObjectKey())) {
                GlideUtils.showImage(context, bean.getImageUrl(), holder.ivShowHintImage);
                holder.ivShowHintImage.setTag(bean.getImageUrl());
            }
            GlideUtils.showImage(context, bean.getImageUrl(), holder.ivShowHintImage);
            holder.ivShowHintImage.setOnClickListener(v -> {
                if (showBigImageListener != null) {
                    showBigImageListener.onShowBigImage(bean, position);
                }
            });

        } else if (images.get(position) == null) {
            // 图片列表中为 null 的为加号
            holder.ivAddButton.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });

        } else {
            // Keeping the bean's OSS key as the tag means a rebind of the same bean, such as a
            // progress refresh, leaves the bitmap alone and only updates the percentage below.
            if (!TextUtils.equals((CharSequence) holder.ivImageInfo.getTag(), bean.getOssObjectKey())) {
                Glide.with(context).load(bean.getImage()).into(holder.ivImageInfo);
                holder.ivImageInfo.setTag(bean.getOssObjectKey());
            }

            // 判断上传状态
            if (bean.getUploadState() == CameraCommonBean.UPLOAD_STATE_SUCCESS || bean.getUploadState() == CameraCommonBean.UPLOAD_STATE_FAILED) {
                // Both finished states pass 100 whatever progress is stored; NORMAL and UPLOADING
                // pass the stored progress.
                holder.ivImageInfo.setPercentage(100);
            } else {
                holder.ivImageInfo.setPercentage(bean.getProgress());
            }


            // 点击查看大图
            holder.ivImageInfo.setOnClickListener(v -> {
                if (showBigImageListener != null) {
                    showBigImageListener.onShowBigImage(bean, position);
                }
            });

            // 删除图片
            holder.deleteButton.setOnClickListener(v -> {
                // Deletion is refused in NORMAL and UPLOADING. Since a bean starts in NORMAL, an
                // image can be removed only after its state has moved on to SUCCESS or FAILED.
                if (bean.getUploadState() == CameraCommonBean.UPLOAD_STATE_NORMAL) {
                    ToastUtils.showToasts("图片等待上传中,禁止删除");
                } else if (bean.getUploadState() == CameraCommonBean.UPLOAD_STATE_UPLOADING) {
                    ToastUtils.showToasts("图片正在上传中,禁止删除");
                } else {
                    // Removes by index. Example: taking a out of the full list [example, a, b, c,
                    // d] gives [example, b, c, d], and the check below restores the plus as
                    // [example, b, c, d, null].
                    images.remove(position);
                    // 如果数量小于最大图片，则添加加号
                    if (images.size() < maxImages && !images.contains(null)) {
                        images.add(null);
                    }
                    // A full rebind is needed because later rows shift and each click listener
                    // kept the position it had when bound; rebinding gives them current positions.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * @return return image list
     */
    public List<CameraCommonBean> getList() {
        // Returns the live list; the fragment finds beans here with indexOf, which compares by
        // identity since CameraCommonBean does not override equals.
        return images;
    }

    public void setList(List<CameraCommonBean> images) {
        // Uses the list as given; unlike the constructor, it adds no example or plus entry.
        this.images = images;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * plus button method
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * @param image 传入添加的图片信息
     * @return 添加后的位置，-1 表示添加失败，如列表大小超过(maxImages)
     */
    public int addNewImageInfo(CameraCommonBean image) {
        // 判断添加之前最后一个是否有 +
        int result;
        // Example: adding to [example, null] inserts before the plus, giving [example, img, null]
        // and result 1 (size 3 minus 2).
        if (!images.isEmpty() && images.get(images.size() - 1) == null) {
            // 添加到加号之前
            images.add(images.size() - 1, image);
            result = images.size() - 2;
        } else {
            // Without a trailing plus, a list already holding maxImages entries is full, so the
            // image is rejected with -1.
            if (images.size() >= maxImages) {
                ToastUtils.showToasts("最多添加" + maxImages + "张图片");
                return -1;
            }
            // 加号已被移除
            images.add(image);
            result = images.size() - 1;

        }
        // 当添加的图片为最大值时，自动移除掉加号按钮，否则不移除
        if (images.size() > maxImages) {
            // Example: [example, a, b, c, null] plus d holds six entries, so the null goes and the
            // list ends full as [example, a, b, c, d]; the range refresh then rebinds the last two
            // rows.
            images.remove(null);
        } else {
            // The image gets a row of its own. At the maximum it takes the plus entry's row
            // instead, so the count stays and the refresh below covers that row.
            notifyItemInserted(result);
        }
        // 最后加入的图片展示刷新
        notifyItemRangeChanged(images.size() - 2, 2);
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list, which setList accepts, shows zero rows.
        return images == null ? 0 : images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // 本地图片
        MaskingProgressView ivImageInfo;
        // 删除该图片的控件
        ImageView deleteButton;
        // 显示提示图片
        ImageView ivShowHintImage;
        // 添加加号加号
        ImageView ivAddButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // All four lookups run for every layout; an id absent from the inflated layout leaves
            // its field null.
            ivShowHintImage = itemView.findViewById(R.id.iv_show_hint_image);
            ivImageInfo = itemView.findViewById(R.id.iv_image_info);
            deleteButton = itemView.findViewById(R.id.iv_btn_delete_image);
            ivAddButton = itemView.findViewById(R.id.iv_add_camera);
        }

    }

    /**
     * 图片监听展示查看接口
     */
    public interface ShowBigImageListener {
        /**
         * Called with the bean and the position it had when bound, both for the example at row 0
         * and for picked images.
         */
        void onShowBigImage(CameraCommonBean imageInfo, int position);
    }

    private ShowBigImageListener showBigImageListener;

    public void setShowBigImageListener(ShowBigImageListener showBigImageListener) {
        this.showBigImageListener = showBigImageListener;
    }
}
