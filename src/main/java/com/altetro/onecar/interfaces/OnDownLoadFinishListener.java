package com.altetro.onecar.interfaces;

import com.altetro.onecar.bean.FileBean;

import java.util.List;

/**
 * Reports the end of a batch download, splitting files into succeeded and failed lists.
 */
public interface OnDownLoadFinishListener {

    /**
     * @param isSuccess 是否下载都成功
     * @param successList 成功的列表
     * @param fail_list 下载失败后列表
     */
    void onFinish(boolean isSuccess, List<FileBean> successList, List<FileBean> fail_list);
}
