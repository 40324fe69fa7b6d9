/*
 * Plain mutable holder with getters and setters and no logic of its own.
 */
package com.altetro.onecar.utils.ossutil;

/**
 * Upload progress of one local file: its path and the uploaded percent (0-100).
 */
public class ImageProgessBean {

    private String filePath;

    /**
     * Stored as given, with no range check.
     */
    private int progress;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
