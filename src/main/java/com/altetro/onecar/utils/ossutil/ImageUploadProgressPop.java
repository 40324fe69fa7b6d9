/*
 * A popup that shows upload images in a three-column grid, each drawn with a masking progress
 * overlay. The caller passes a fresh list to updateProgress, which swaps it into the adapter and
 * redraws every cell. Each cell loads its image only when its file path changes, while the
 * progress percentage is set on every bind.
 */
package com.altetro.onecar.utils.ossutil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.altetro.onecar.R;

import java.io.File;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ImageUploadProgressPop extends BasePopupWindow {

    @BindView(R.id.rv_upload_file)
    RecyclerView rvUploadFile;

    private ImagePickerAdapter adapter;

    public ImageUploadProgressPop(Context context) {
        super(context);
        // Must follow super so the content view exists; this fills rvUploadFile through
        // ImageUploadProgressPop_ViewBinding.
        ButterKnife.bind(this, getContentView());
        // Starts with no list, so the grid is empty until updateProgress is called.
        adapter = new ImagePickerAdapter(context,null);
        rvUploadFile.setLayoutManager(new GridLayoutManager(context,3));
        rvUploadFile.setAdapter(adapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_image_upload_progress);
    }

    public void updateProgress(List<ImageProgessBean> fileInfoBeanList){
        // The adapter keeps the given list itself rather than a copy, so later edits to it appear
        // on the next rebind.
        adapter.setList(fileInfoBeanList);
    }

    public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

        private Context mContext;
        private List<ImageProgessBean> imageList;
        private int mIndex = 0;

        public ImagePickerAdapter(Context context, List<ImageProgessBean> list){
            this.mContext = context;
            imageList = list;
        }

        @NonNull
        @Override
        public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_image,parent,false);
            return new SelectedPicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
            if (position>=0){
                ImageProgessBean path = imageList.get(position);
                // The view's tag holds the path it last loaded; when it matches, Glide is skipped
                // and only the progress changes, which avoids reloading the image on every
                // progress update.
                if (!TextUtils.equals((CharSequence) holder.iv_img.getTag(),path.getFilePath())){
                    File file = new File(path.getFilePath());
                    Glide.with(mContext).load(file).into(holder.iv_img);
                    holder.iv_img.setTag(path.getFilePath());
                }
                holder.iv_img.setPercentage(path.getProgress());
            }
        }

        public void setList(List<ImageProgessBean> list){
            imageList =  list;
            mIndex++;
            // Rebinds all visible cells, which is how new progress values reach the overlays.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return imageList == null ? 0 : imageList.size();
        }

        public class SelectedPicViewHolder extends RecyclerView.ViewHolder {

            private MaskingProgressView iv_img;

            public SelectedPicViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_img = (MaskingProgressView) itemView.findViewById(R.id.iv_img);
                // Called once per holder, when its view is created rather than on each bind.
                iv_img.init();
            }
        }
    }
}
