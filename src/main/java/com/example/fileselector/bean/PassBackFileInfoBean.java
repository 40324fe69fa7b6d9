/*
 * Describes one uploaded file (URL, name, index, size in bytes, type) in a form that can travel in
 * an Intent. Parcelable support is hand-written: writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR rebuilds instances on the receiving side.
 */
package com.example.fileselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传完成后回传给请求页面的文件信息（"successFileList" / "failFileList"）
 * A failed file carries only its name.
 */
public class PassBackFileInfoBean implements Parcelable {

    /**
     * 文件访问地址
     */
    private String fileUrl;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 上传编号（剩余待传数量，首个文件最大）
     */
    private int fileIndex;
    /**
     * 文件大小，单位字节
     */
    private long fileSize;
    /**
     * 文件类型（后缀）
     */
    private String fileType;

    public PassBackFileInfoBean() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: url, name, index, size,
     * type. Adding a field means changing both places at the same position.
     */
    protected PassBackFileInfoBean(Parcel in) {
        fileUrl = in.readString();
        fileName = in.readString();
        fileIndex = in.readInt();
        fileSize = in.readLong();
        fileType = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so it must
     * keep that name.
     */
    public static final Creator<PassBackFileInfoBean> CREATOR = new Creator<PassBackFileInfoBean>() {
        @Override
        public PassBackFileInfoBean createFromParcel(Parcel in) {
            return new PassBackFileInfoBean(in);
        }

        @Override
        public PassBackFileInfoBean[] newArray(int size) {
            return new PassBackFileInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written and read back as null.
        dest.writeString(fileUrl);
        dest.writeString(fileName);
        dest.writeInt(fileIndex);
        dest.writeLong(fileSize);
        dest.writeString(fileType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special contents flag is reported.
        return 0;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
