/*
 * Groups a user's ID card number, an OCR result flag and three lists of OnlineFileBean entries for
 * the card and personal pictures, with plain getters and setters.
 */
package com.altetro.onecar.bean;

import java.util.List;

public class UserCardInfoBean {


    private String idCardNo;
    /**
     * An int rather than a boolean, read back through isIfOCRSuccess; the shown code gives its
     * values no meaning, and it is 0 until set.
     */
    private int ifOCRSuccess;

    /**
     * All three lists are stored and returned as given and are null until set.
     */
    private List<OnlineFileBean> idCarPic;

    private List<OnlineFileBean> personalPic;

    private List<OnlineFileBean> origionIdCarPic;

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public List<OnlineFileBean> getIdCarPic() {
        return idCarPic;
    }

    public void setIdCarPic(List<OnlineFileBean> idCarPic) {
        this.idCarPic = idCarPic;
    }

    public List<OnlineFileBean> getPersonalPic() {
        return personalPic;
    }

    public void setPersonalPic(List<OnlineFileBean> personalPic) {
        this.personalPic = personalPic;
    }

    public List<OnlineFileBean> getOrigionIdCarPic() {
        return origionIdCarPic;
    }

    public void setOrigionIdCarPic(List<OnlineFileBean> origionIdCarPic) {
        this.origionIdCarPic = origionIdCarPic;
    }

    public int isIfOCRSuccess() {
        return ifOCRSuccess;
    }

    public void setIfOCRSuccess(int ifOCRSuccess) {
        this.ifOCRSuccess = ifOCRSuccess;
    }
}
