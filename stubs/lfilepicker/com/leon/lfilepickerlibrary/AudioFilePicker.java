// Stand-in for LFilePicker (com.leon.lfilepickerlibrary), not the library itself.
// Builder for the file list screen; the chosen files come back in the "paths" extra.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class AudioFilePicker {
    private Activity mActivity;
    private int mRequestCode;
    private String mTitle;
    private String mNotFoundFiles;
    private int mIconStyle;
    private String mBackgroundColor;
    private boolean mMutilyMode = true;
    private String mStartPath;
    private boolean mIsGreater = true;
    private long mFileSize;
    private int mMaxNum = Integer.MAX_VALUE;
    private String[] mFileFilter;

    public AudioFilePicker withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public AudioFilePicker withRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public AudioFilePicker withTitle(String title) {
        mTitle = title;
        return this;
    }

    /** Text shown when the folder has no matching file. */
    public AudioFilePicker withNotFoundBooks(String notFoundFiles) {
        mNotFoundFiles = notFoundFiles;
        return this;
    }

    public AudioFilePicker withIconStyle(int style) {
        mIconStyle = style;
        return this;
    }

    /** Title bar colour, as "#RRGGBB". */
    public AudioFilePicker withBackgroundColor(String color) {
        mBackgroundColor = color;
        return this;
    }

    public AudioFilePicker withMutilyMode(boolean isMutily) {
        mMutilyMode = isMutily;
        return this;
    }

    public AudioFilePicker withStartPath(String startPath) {
        mStartPath = startPath;
        return this;
    }

    /** With withFileSize: true lists only files larger than the size, false only smaller. */
    public AudioFilePicker withIsGreater(boolean isGreater) {
        mIsGreater = isGreater;
        return this;
    }

    /** Size limit in bytes; 0 lists every size. */
    public AudioFilePicker withFileSize(long fileSize) {
        mFileSize = fileSize;
        return this;
    }

    public AudioFilePicker withMaxNum(int maxNum) {
        mMaxNum = maxNum;
        return this;
    }

    /** File name extensions to list. */
    public AudioFilePicker withFileFilter(String[] fileFilter) {
        mFileFilter = fileFilter;
        return this;
    }

    public void start() {
        if (mActivity == null) {
            throw new IllegalStateException("You must call withActivity() first");
        }
        Intent intent = new Intent(mActivity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_TITLE, mTitle);
        intent.putExtra(LFilePickerActivity.EXTRA_NOT_FOUND, mNotFoundFiles);
        intent.putExtra(LFilePickerActivity.EXTRA_ICON_STYLE, mIconStyle);
        intent.putExtra(LFilePickerActivity.EXTRA_BACKGROUND, mBackgroundColor);
        intent.putExtra(LFilePickerActivity.EXTRA_MUTILY, mMutilyMode);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, mStartPath);
        intent.putExtra(LFilePickerActivity.EXTRA_IS_GREATER, mIsGreater);
        intent.putExtra(LFilePickerActivity.EXTRA_FILE_SIZE, mFileSize);
        intent.putExtra(LFilePickerActivity.EXTRA_MAX_NUM, mMaxNum);
        intent.putExtra(LFilePickerActivity.EXTRA_FILTER, mFileFilter);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
