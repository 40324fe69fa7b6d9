/*
 * Pairs a local file path with the OSS object key the file is uploaded under; both are plain
 * mutable strings, null until set.
 */
package com.example.fileselector.bean;

/**
 * 待上传文件：本地路径和上传到OSS的objectKey
 */
public class UploadFileInfoBean {

    /**
     * 本地文件路径
     */
    private String filePath;
    /**
     * OSS存储的objectKey
     */
    private String fileOssObjectKey;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileOssObjectKey() {
        return fileOssObjectKey;
    }

    public void setFileOssObjectKey(String fileOssObjectKey) {
        this.fileOssObjectKey = fileOssObjectKey;
    }
}
