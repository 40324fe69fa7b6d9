/*
 * Shows a list of ImageProgressBean entries as rows, each with a file name, a progress bar, an
 * upload-size text and a file-type image. onBindViewHolder fills the texts and progress on every
 * bind. It reloads the type image only when the row's tagged path changes. setIvTypeInfo asks
 * FileSelectorFileUtils for a type code from the suffix. For that code it loads a thumbnail
 * through Glide or sets a fixed icon. setData swaps in a new list and redraws every row.
 */
package com.example.fileselector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.fileselector.bean.ImageProgressBean;
import com.example.fileselector.util.FileSelectorFileUtils;
import com.moos.library.HorizontalProgressView;

import java.io.File;
import java.util.List;

/**
 * @Description 文件上传多个进度条适配器
 */
public class FileUploadProgressAdapter extends RecyclerView.Adapter<FileUploadProgressAdapter.MyHolder> {

    /**
     * Used both to inflate row layouts and to start Glide requests.
     */
    Context mContext;
    /**
     * May be null, and getItemCount then reports zero rows.
     */
    List<ImageProgressBean> mList;

    public FileUploadProgressAdapter(Context mContext, List<ImageProgressBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_file_selecor_progress_view, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        ImageProgressBean bean = mList.get(position);
        // Keeps RecyclerView from putting this holder back into its pool for reuse.
        holder.setIsRecyclable(false);

        holder.tvFileName.setText(bean.getFileName());
        holder.hpProgress.setProgress(bean.getProgress());
        holder.tvFileUploadSize.setText(bean.getFileUploadSize());
        // The view_tag slot records the path whose image is already shown, so a rebind for a
        // progress update on the same path skips the reload. A fresh holder has a null tag, so its
        // first bind always loads unless the path is null too.
        if (!TextUtils.equals((CharSequence) holder.ivFileType.getTag(R.id.view_tag), bean.getFilePath())) {
            holder.ivFileType.setImageResource(R.mipmap.icon_image);
            setIvTypeInfo(holder.ivFileType, bean);
            holder.ivFileType.setTag(R.id.view_tag, bean.getFilePath());
        }

        // Hides the divider under the final row only.
        if (position == mList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        }
    }

    private void setIvTypeInfo(ImageView ivFileType, ImageProgressBean bean) {

        int placeholder = R.mipmap.icon_image;

        // The cases below use this code: 1 loads the file as an image and 2 as a video, and the
        // others set a fixed icon.
        int imageType = FileSelectorFileUtils.getFileType(bean.getFileSuffix());

        switch (imageType) {
            case 1:
                String path = bean.getFilePath();
                File file = new File(path);
                // A missing file returns early and leaves the placeholder set in onBindViewHolder.
                if (!file.exists()) return;
                Glide.with(mContext).load(file).into(ivFileType);
                break;
            case 2:
                File videoFile = new File(bean.getFilePath());
                if (!videoFile.exists()) return;
                // frame(0) asks Glide for the frame at time zero, cropped to fill the view.
                Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().frame(0).centerCrop()).load(videoFile).into(ivFileType);
                break;
            case 3:
                ivFileType.setImageResource(R.mipmap.icon_audio);
                break;
            case 4:
                ivFileType.setImageResource(R.mipmap.icon_office);
                break;
            case 5:
                ivFileType.setImageResource(R.mipmap.icon_file);
                break;
            case 6:
                ivFileType.setImageResource(R.mipmap.icon_pdf);
                break;
            case 7:
                ivFileType.setImageResource(R.mipmap.icon_ppt);
                break;
            case 8:
                ivFileType.setImageResource(R.mipmap.icon_doc);
                break;
            case 9:
                ivFileType.setImageResource(R.mipmap.icon_xls);
                break;
            case 16:
                ivFileType.setImageResource(R.mipmap.icon_zip);
                break;
            case 17:
                ivFileType.setImageResource(R.mipmap.icon_rar);
                break;
            case 18:
                ivFileType.setImageResource(R.mipmap.icon_txt);
                break;
            // Unknown codes leave the placeholder icon in place.
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 设置上传图片数据
     */
    public void setData(List<ImageProgressBean> beans){
        // Stores the given reference as is, then rebinds every visible row.
        this.mList = beans;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once at creation so binds can reuse them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        TextView tvFileName;
        HorizontalProgressView hpProgress;
        TextView tvFileUploadSize;
        ImageView ivFileType;
        View viewLine;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            ivFileType = itemView.findViewById(R.id.iv_file_type);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            hpProgress = itemView.findViewById(R.id.hp_progress);
            tvFileUploadSize = itemView.findViewById(R.id.tv_file_upload_size);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

}
