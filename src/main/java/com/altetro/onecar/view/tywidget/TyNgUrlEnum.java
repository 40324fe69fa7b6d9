/*
 * String codes grouped by a leading tag: the tab tags "4", "5" and "6", short to-do codes, area
 * codes that start with "6", and a finish code that starts with "5". The longer codes extend a
 * has-counts prefix with two more digits: "005" for to-do codes and "605" for area codes.
 */
package com.altetro.onecar.view.tywidget;

/**
 * 后台 给到的url判断规则
 */
public class TyNgUrlEnum {

    public static final String TODO_TAB_TAG = "4";
    public static final String FINISH_TAB_TAG = "5";
    public static final String AREA_TAG_TAG = "6";

    /**
     * The to-do codes are short strings with no tab prefix, unlike the area and finish codes.
     */
    public static final String TODO_DAI_JIE_DAN = "1";
    public static final String TODO_HE_DUI_ZHONG = "2";
    public static final String TODO_BEI_BO_HUI = "3";

    public static final String TODO_QUAN_BU = "4";
    /**
     * Prefix of the five-character to-do codes below, each of them "005" plus two digits.
     */
    public static final String TODO_HAS_COUNTS_TAG = "005";
    public static final String TODO_YI_JIE_DAN = "0";
    //今日待跟进
    public static final String TODO_JIN_RI_DAI_GEN_JIN_TAG = "00514";
    //今日待预约
    public static final String TODO_DAI_YU_YUE_TAG = "00512";
    //待送连
    public static final String TODO_DAI_SHOU_LIAN_TAG = "00518";
    //已超时
    public static final String TODO_YI_CHAO_SHI_TAG = "00516";

    public static final String AREA_CHU_LI_ZHONG = "601";
    public static final String AREA_HE_DUI_ZHONG = "602";
    public static final String AREA_YI_WAN_CHENG = "603";
    public static final String AREA_QUAN_BU = "604";
    /**
     * Prefix of the five-character area codes below. They reuse the suffixes 12, 14 and 16 from
     * the "005" to-do codes, so only the prefix tells an area code from a to-do code.
     */
    public static final String AREA_HAS_COUNTS_TAG = "605";
    //已超时
    public static final String YI_CHAO_SHI_TAG = "60516";
    //今日待预约
    public static final String DAI_YU_YUE_TAG = "60512";
    //待送连
    public static final String DAI_SHOU_LIAN_TAG = "60517";
    public static final String DAI_ZHI_JIAN_TAG = "60518";
    //今日待跟进
    public static final String JIN_RI_DAI_GEN_JIN_TAG = "60514";

    /**
     * Only finish code here; it carries the "5" of FINISH_TAB_TAG as its first character.
     */
    public static final String FINISH_QUAN_BU = "504";



}
