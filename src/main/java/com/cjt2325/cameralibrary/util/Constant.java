/*
 * Holds mutable, non-final static defaults for video recording height and width.
 */
package com.cjt2325.cameralibrary.util;

public class Constant {

    /**
     * 录像高度
     */
    public static int VideoHeight = 720;

    /**
     * 录像宽度
     */
    public static int VideoWidth = 480;


}
