/*
 * Holds one record that ties a user and an order to detail text, item text, a download-file string
 * and a shown flag. Only the detail text is encrypted. setOrderDetailInfo encrypts it with the AES
 * key stored in shared preferences under "aesKeyTag" and raises isEncryption. getDecryptDetailInfo
 * decrypts it with that stored key, but only while the flag is set.
 */
package com.altetro.onecar.bean.dao;

import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.utils.AES;
import com.altetro.onecar.utils.SharePreferenceUtils;

/**
 * 金融离位状态记录
 **/
public class OfflineJrBean {


    private Long id;

    private String userId;

    private String orderId;

    private String orderDetailInfo;

    private String orderItemInfo;


    /**
     * 需要下载的图片及文件
     */
    private String downloadFile;


    /**
     * 本地通知已经展示后需要保存
     */
    private boolean hasShow;

    private boolean isEncryption;


    /**
     * Stores every argument as given and does not encrypt orderDetailInfo, so isEncryption must
     * state whether the passed text is already ciphertext.
     */
    public OfflineJrBean(Long id, String userId, String orderId, String orderDetailInfo,
            String orderItemInfo, String downloadFile, boolean hasShow,
            boolean isEncryption) {
        this.id = id;
        this.userId = userId;
        this.orderId = orderId;
        this.orderDetailInfo = orderDetailInfo;
        this.orderItemInfo = orderItemInfo;
        this.downloadFile = downloadFile;
        this.hasShow = hasShow;
        this.isEncryption = isEncryption;
    }

    public OfflineJrBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored text unchanged, which is ciphertext once setOrderDetailInfo has run;
     * getDecryptDetailInfo gives the readable form.
     */
    public String getOrderDetailInfo() {
        return orderDetailInfo;
    }

    /**
     * Reads the key at call time, so the text is decrypted with whatever key is stored now; when
     * isEncryption is false the stored text comes back as is.
     */
    public String getDecryptDetailInfo() {
        String aesKey = "";
        String decrypt = orderDetailInfo;
        if (isEncryption) {
            aesKey = SharePreferenceUtils.getString(AppContext.getInstance().getApplicationContext(), "aesKeyTag");
            decrypt = AES.getInstance().setKey(aesKey).decrypt(orderDetailInfo);
        }
        return decrypt;
    }

    /**
     * Always encrypts and sets isEncryption to true, so a later setEncryption(false) makes
     * getDecryptDetailInfo return the ciphertext.
     */
    public void setOrderDetailInfo(String orderDetailInfo) {
        String aesKey = SharePreferenceUtils.getString(AppContext.getInstance().getApplicationContext(), "aesKeyTag");
        String encrypt = AES.getInstance().setKey(aesKey).encrypt(orderDetailInfo);
        isEncryption = true;
        this.orderDetailInfo = encrypt;
    }

    public String getOrderItemInfo() {
        return orderItemInfo;
    }

    public void setOrderItemInfo(String orderItemInfo) {
        this.orderItemInfo = orderItemInfo;
    }


    public String getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(String downloadFile) {
        this.downloadFile = downloadFile;
    }

    public boolean getHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



    /**
     * isEncryption/setEncryption and getIsEncryption/setIsEncryption are two accessor pairs over
     * the same flag.
     */
    public boolean isEncryption() {
        return isEncryption;
    }

    public void setEncryption(boolean encryption) {
        isEncryption = encryption;
    }

    public boolean getIsEncryption() {
        return this.isEncryption;
    }

    public void setIsEncryption(boolean isEncryption) {
        this.isEncryption = isEncryption;
    }

}
