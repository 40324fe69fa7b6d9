/*
 * Runs the camera page's horizontal image strip. onCreateView seeds the list with one example
 * image given by URL, builds the ImageAdapter (which appends the plus entry) and wires image taps
 * to a reused preview popup. setCameraInfo wraps a picked bitmap in a new bean, adds it through
 * the adapter and starts its upload on a background thread. Upload callbacks hop back to the UI
 * thread and refresh whichever row holds that bean at that moment. setCameraInfo uses the adapter
 * created in onCreateView, so it must only be called after the view exists.
 */
package com.altetro.onecar.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.onecar.R;
import com.altetro.onecar.base.BaseFragment;
import com.altetro.onecar.utils.ToastUtils;
import com.altetro.onecar.utils.ossutil.OssUploadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 这里是相机相关的页面业务
 *
 * 点击橙子 的添加图片，图片大小、类型和上传逻辑。都在这里
 *
 * 选取图片并且获取到Bitmap后，在这里添加上去
 *
 */
public class CameraChildFragment extends BaseFragment {

    ImageAdapter adapter;
    /**
     * Same list object the adapter works on; the adapter's constructor appends its null plus entry
     * to it.
     */
    List<CameraCommonBean> listCameraInfo;
    ShowBigImagePop pop;
    RecyclerView rvImageList;

    @Override
    public void onCreateView(ViewGroup container) {
        View view = setView(R.layout.fragment_child_camera, container, null);

        rvImageList = view.findViewById(R.id.rv_image_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvImageList.setLayoutManager(layoutManager);
        listCameraInfo = new ArrayList<>();

        // 示例图片类
        CameraCommonBean hintImage = new CameraCommonBean();
        hintImage.setType(CameraCommonBean.TYPE_EXAMPLE_IMAGE);
        hintImage.setImageUrl("http://images.example/%E6%A3%80%E4%BF%AE%E5%9B%BE1582007895847389.png");
        listCameraInfo.add(hintImage);

        // After this call the shared list is [example, null].
        adapter = new ImageAdapter(getContext(), listCameraInfo, hintImage);
        rvImageList.setAdapter(adapter);

        adapter.setOnItemClickListener((view1, position) -> {
            ToastUtils.showToasts("去选相册了?还是去拍照呢");
            // TODO 点击后的 选择从拍照或者相册去获取
        });

        pop = new ShowBigImagePop(getContext());
        // One popup instance is built here and reused for every tap, centred over a dark backdrop.
        pop.setPopupGravity(Gravity.CENTER).setBackground(R.color.black85);

        // 给这个图片添加点击查看大图
        adapter.setShowBigImageListener((imageInfo, position) -> {
            // Example beans load from their URL and picked beans from their bitmap. The plus entry
            // is a null element that goes to the item click listener instead, so it never reaches
            // this one.
            if (imageInfo.getType() == CameraCommonBean.TYPE_EXAMPLE_IMAGE) {
                pop.showImageUrl(getContext(), imageInfo.getImageUrl());
                pop.showPopupWindow();
            } else if(imageInfo.getType() == CameraCommonBean.TYPE_INFO_IMAGE){
                pop.showBitmap(getContext(),imageInfo.getImage());
                pop.showPopupWindow();
            }

        });
    }

    /**
     * @param bitmap 拍照或相册选择后的 bitmap 图片
     */
    public void setCameraInfo(Bitmap bitmap) {
        CameraCommonBean imageInfo = new CameraCommonBean();
        imageInfo.setImage(bitmap);
        imageInfo.setType(CameraCommonBean.TYPE_INFO_IMAGE);
        // The upload state is left at its default NORMAL, so the adapter refuses to delete this
        // image until that state changes.
        imageInfo.setNeedUpload(true);
        // The key joins a fixed prefix, a millisecond timestamp and a random number from 0 to 999.
        // Two images picked in the same millisecond clash only if their random parts also match.
        imageInfo.setOssObjectKey("serviceplatform/cdcar/" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + new Random().nextInt(1000) + ".png");

        // The returned index is the bean's row only at this moment; later adds or deletions can
        // shift it.
        int position = adapter.addNewImageInfo(imageInfo);
        // 在这里进行对单个图片的Oss 上传
        doUploadCameraInfo(position, imageInfo);
    }

    /**
     * 开启线程进行Oss的上传
     *
     * @param position
     * @param cameraInfo
     */
    private void doUploadCameraInfo(int position, CameraCommonBean cameraInfo) {

        Thread thread = new Thread(() -> {

            // Runs on a new thread so the upload call does not block the UI thread; the callback
            // posts its view work with runOnUiThread.
            OssUploadUtils.getInstance()
                    .doUploadOneFileForCamera(getContext(),
                            "xxx",
                            cameraInfo,
                            position, info -> {
                                Activity activity = getActivity();
                                // A detached fragment has no activity, so progress arriving after
                                // the page closes is dropped rather than posted.
                                if (activity == null) return;
                                activity.runOnUiThread(() -> {
                                // 上传状态回调 刷新上传的某一项
                                Log.i("显示上传进度", "上传进度" + info.getOssObjectKey());
                                // 刷新回调那一项
                                int positionNow = adapter.getList().indexOf(info);
                                Log.i("显示上传进度", "上传position" + positionNow);

                                // The row was looked up above by identity in the live list instead
                                // of using the start position, since deletions or inserts may have
                                // moved the bean during the upload.
                                adapter.notifyItemChanged(positionNow);

                            });
                            });

        });
        thread.start();
    }

    public CameraChildFragment getInstance() {
        // Builds a fresh fragment on each call rather than returning this one.
        return new CameraChildFragment();
    }
}
