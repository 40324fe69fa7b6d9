/*
 * Pairs a success flag with a nested result that holds one image string. result stays null when
 * absent, so check it before calling getImage.
 */
package com.altetro.onecar.bean;

/**
 * 人脸库用户照片查询结果
 */
public class BaiduUserImageBean {

    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
