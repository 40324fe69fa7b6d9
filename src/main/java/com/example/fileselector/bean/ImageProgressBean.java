/*
 * Plain mutable holder for one row of the upload progress list: which file it is (name, path,
 * suffix), the size text to display, and a percentage. No field is validated or given a default,
 * so the strings start null and progress starts at 0.
 */
package com.example.fileselector.bean;

/**
 * 单个文件的上传进度（进度列表的一行）
 */
public class ImageProgressBean {

    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 本地文件路径
     */
    private String filePath;
    /**
     * 文件后缀（带"."）
     */
    private String fileSuffix;
    /**
     * 已上传/总大小的显示文字，完成后为"已上传"
     */
    private String fileUploadSize;
    /**
     * 上传进度百分比 0-100
     */
    private int progress;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileUploadSize() {
        return fileUploadSize;
    }

    public void setFileUploadSize(String fileUploadSize) {
        this.fileUploadSize = fileUploadSize;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored as given with no clamping; keeping it within 0 to 100 is up to the code that updates
     * the row.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
