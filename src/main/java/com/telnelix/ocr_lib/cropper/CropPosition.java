/*
 * Corner positions used to describe the crop area.
 */
package com.telnelix.ocr_lib.cropper;

/**
 * 裁剪区域的位置
 */
public enum CropPosition {
    TOP_LEFT,//左上角
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,

}
