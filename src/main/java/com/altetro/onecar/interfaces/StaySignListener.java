/*
 * Callbacks to refresh the address, commit a SignRequestBean, and start image uploads of two kinds
 * that each carry a position, an image list and a code. A further callback sends resource lists to
 * the server.
 */
package com.altetro.onecar.interfaces;

import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;

import java.util.List;

public interface StaySignListener {

    void doRefreshAddress();

    void  doCommit(SignRequestBean bean);

    void doUploadImage(int typeEnum, int position, List<UploadImageBeanRtn.DataBean> list, String code);

    void doUploadImageOther(int typeEnum, int position, List<UploadImageBeanRtn.DataBean> list, String code);

    void uploadImageToService(List<SignRequestBean.ResourcesListBean> lists);

}
