/*
 * Callbacks for a sign screen: check arrival info, refresh the address by an int type, commit a
 * SignRequestBean and upload images. The three int constants 0, 1 and 2 are implicitly static and
 * final.
 */
package com.altetro.onecar.interfaces;

import com.altetro.onecar.bean.SignRequestBean;
import com.altetro.onecar.bean.UploadImageBeanRtn;

import java.util.List;

public interface SignListener {

    final int START = 0;
    final int SIGN = 1;
    final int FINISH = 2;

    void checkArriveSignInfo(SignRequestBean bean);

    void doRefreshAddress(int type);

    void doCommit(SignRequestBean bean);

    void doUploadImage(int typeEnum, int position, List<UploadImageBeanRtn.DataBean> list);

    void uploadImageToService(List<UploadImageBeanRtn.DataBean> list);

}
