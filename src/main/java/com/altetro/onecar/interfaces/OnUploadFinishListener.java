package com.altetro.onecar.interfaces;

import com.altetro.onecar.bean.FileBean;

import java.util.List;

/**
 * Reports a batch upload's outcome; ids and urls arrive as single strings, not lists.
 */
public interface OnUploadFinishListener {

    /**
     * @param isSuccess 是否上传都成功
     * @param fail_list 上传失败后列表
     * @param imageIds  图片ids
     * @param ImageUrls 图片urls
     */
    void onFinish(boolean isSuccess, List<FileBean> fail_list, String imageIds, String ImageUrls);
}
