/*
 * Mutable holder for one finished upload, with plain getters and setters. Nothing is checked or
 * derived, so every field keeps whatever the uploader set and otherwise defaults to null or 0.
 */
package com.altetro.onecar.utils.ossutil;

/**
 * Result of one file upload handed back to the page: the object key as file name, the public
 * url, the file suffix, its size in bytes and its upload index (for FileComparator).
 */
public class PassBackOldBean {

    private String fileName;

    private String fileUrl;

    private String fileType;

    /**
     * A long, so sizes above the int range still fit.
     */
    private long fileSize;

    /**
     * Set by the uploader and stored unchanged; FileComparator reads it to order results.
     */
    private int fileIndex;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }
}
