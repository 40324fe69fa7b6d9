/*
 * Holds four strings, patch, url, fileName and fileType, all null until set. The first three have
 * a getter and a setter; fileType can only be set.
 */
package com.altetro.onecar.bean;

/**
 * 离线附件（本地路径与线上地址）
 */
public class FileBean {

    private String patch;
    private String url;
    private String fileName;
    private String fileType;

    public String getPatch() {
        return patch;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
