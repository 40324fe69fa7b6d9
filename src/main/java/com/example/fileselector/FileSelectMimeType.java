/*
 * Supplies integer codes for file-selection modes, partly as named constants and partly as
 * accessor methods. Codes 0 to 3 exist only as method return values. Some methods return a literal
 * that equals a named constant: ofFileAll gives TYPE_ALL_FILE's 4 and ofShootVideo gives
 * TYPE_OF_SHOOT_VIDEO's 8.
 */
package com.example.fileselector;

public final class FileSelectMimeType {
    public final static int TYPE_ALL_FILE = 4;
    public final static int TYPE_FILE_SELECT = 6;
    public final static int TYPE_OF_CAMERA = 7;
    public final static int TYPE_MY_PICTURE_SELECTOR = 5;
    public final static int TYPE_OF_SHOOT_VIDEO = 8;
    public final static int TYPE_OF_ONLY_PHOTO = 9;
    public final static int TYPE_OF_ONLY_VIDEO = 10;
    public final static int TYPE_OF_ONLY_PHOTO_AND_VIDEO = 11;

    public static final int ofPictureAll() {
        return 0;
    }

    public static final int ofImage() {
        return 1;
    }

    public static final int ofVideo() {
        return 2;
    }

    public static final int ofAudio() {
        return 3;
    }

    public static final int ofFileAll() {
        return 4;
    }

    public static final int ofShootVideo() {
        return 8;
    }

    public static final int ofCamera() {
        return TYPE_OF_CAMERA;
    }

    public static final int ofMyPictureSelector() {
        return TYPE_MY_PICTURE_SELECTOR;
    }

    //只显示多类型的文件
    public static final int ofManyFileType() {
        // Returns the same value as TYPE_FILE_SELECT.
        return 6;
    }

    /**
     * These accessors are private, so only code inside this class can call them.
     */
    private static int ofOnlyPhoto() {
        return TYPE_OF_ONLY_PHOTO;
    }

    private static int ofOnlyVideo() {
        return TYPE_OF_ONLY_VIDEO;
    }

    private static int ofOnlyPhotoAndVideo() {
        return TYPE_OF_ONLY_PHOTO_AND_VIDEO;
    }
}
