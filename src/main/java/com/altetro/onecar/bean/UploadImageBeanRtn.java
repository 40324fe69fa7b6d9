/*
 * The outer class only scopes DataBean. DataBean records one uploaded image and is built by one of
 * its two constructors, never through setters. The two-argument constructor leaves fileLength,
 * fileType and fileName null, so their getters return null for images built that way.
 */
package com.altetro.onecar.bean;

/**
 * 上传图片
 */
public class UploadImageBeanRtn {

    /**
     * 已上传的图片
     */
    public static class DataBean {

        private String url;
        private String showurl;
        private String fileLength;
        private String fileType;
        private String fileName;

        public DataBean(String url, String showurl) {
            this.url = url;
            this.showurl = showurl;
        }

        public DataBean(String url, String showurl, String fileLength, String fileType, String fileName) {
            this.url = url;
            this.showurl = showurl;
            this.fileLength = fileLength;
            this.fileType = fileType;
            this.fileName = fileName;
        }

        public String getShowurl() {
            return showurl;
        }

        public String getFileLength() {
            return fileLength;
        }

        public String getFileType() {
            return fileType;
        }
    }
}
