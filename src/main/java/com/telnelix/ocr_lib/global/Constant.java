/*
 * Paths for this library's files. DIR_ROOT is computed once, at class load, from
 * FileUtils.getRootPath() plus an APP_NAME folder and a trailing separator.
 */
package com.telnelix.ocr_lib.global;

import com.telnelix.ocr_lib.utils.FileUtils;

import java.io.File;

public class Constant {

    public static final String APP_NAME = "WildmaIDCardCamera";
    public static final String BASE_DIR = APP_NAME + File.separator;
    public static final String DIR_ROOT = FileUtils.getRootPath() + File.separator + BASE_DIR;
}
