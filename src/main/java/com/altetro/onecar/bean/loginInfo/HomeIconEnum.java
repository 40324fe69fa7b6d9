/*
 * Fixed table of home-screen menu entries, each pairing a root menu code with a child code, a
 * display label, an icon resource id, a target Activity class and a Bundle. Constants fall into
 * four groups by root code, and child codes repeat across groups ("0" appears under three roots).
 * An entry is therefore identified only by the root code and child code together; within one root
 * no child code repeats. The constructor just stores its arguments and the getters return them
 * unchanged.
 */
package com.altetro.onecar.bean.loginInfo;

import android.os.Bundle;

public enum HomeIconEnum {

    /**
     * Nineteen entries under root "APP_Home_1001". Labels repeat here: the N-suffixed constants
     * reuse earlier labels with other child codes, so a label alone cannot find a constant.
     */
    CD_YJD("APP_Home_1001", "0", "已接单", 0, null, null),
    CD_DJD("APP_Home_1001", "1", "待接单", 0, null, null),
    CD_BBH("APP_Home_1001", "2", "被驳回", 0, null, null),
    CD_QB("APP_Home_1001", "3", "全部", 0, null, null),
    CD_WCJ("APP_Home_1001", "15", "我创建的工单", 0, null, null),
    CD_WFP("APP_Home_1001", "6", "我分派的工单", 0, null, null),
    CD_WBL("APP_Home_1001", "5", "我办理过的工单", 0, null, null),
    CD_WQY("APP_Home_1001", "11", "我区域内的工单", 0, null, null),
    CD_YJDN("APP_Home_1001", "16", "已接单", 0, null, null),
    CD_DJDN("APP_Home_1001", "17", "待接单", 0, null, null),
    CD_BBHN("APP_Home_1001", "18", "被驳回", 0, null, null),
    CD_QBN("APP_Home_1001", "19", "全部", 0, null, null),
    CD_WCJN("APP_Home_1001", "20", "我创建的工单", 0, null, null),
    CD_WFPN("APP_Home_1001", "21", "我分派的工单", 0, null, null),
    CD_WBLN("APP_Home_1001", "22", "我办理过的工单", 0, null, null),
    CD_WQYN("APP_Home_1001", "23", "我区域内的工单", 0, null, null),
    CD_SQG("APP_Home_1001", "10", "搜索全国工单", 0, null, null),
    CD_XJGD("APP_Home_1001", "14", "新建工单", 0, null, null),
    CD_XGJ("APP_Home_1001", "13", "小工具", 0, null, null),


    /**
     * Six entries under root "APP_Home_1002", whose child codes 8 to 13 also appear under other
     * roots.
     */
    JR_YJD("APP_Home_1002", "10", "已接单", 0, null, null),
    JR_DJD("APP_Home_1002", "9", "待接单", 0, null, null),
    JR_BBH("APP_Home_1002", "11", "被驳回", 0, null, null),
    JR_QB("APP_Home_1002", "8", "全部", 0, null, null),
    JR_WBL("APP_Home_1002", "12", "我办理过的工单", 0, null, null),
    JR_WQY("APP_Home_1002", "13", "我区域内的工单", 0, null, null),

    /**
     * Eighteen entries under root "APP_Home_1003", again with labels repeated under different
     * child codes.
     */
    CW_YJD("APP_Home_1003", "0", "已接单", 0, null, null),
    CW_DJD("APP_Home_1003", "1", "待接单", 0, null, null),
    CW_BBH("APP_Home_1003", "2", "被驳回", 0, null, null),
    CW_HDZ("APP_Home_1003", "12", "核对中", 0, null, null),
    CW_QB("APP_Home_1003", "3", "全部", 0, null, null),
    CW_WBL("APP_Home_1003", "5", "我办理过的工单", 0, null, null),
    CW_WQY("APP_Home_1003", "6", "我区域内的工单", 0, null, null),
    CW_KHBH("APP_Home_1003", "8", "考核驳回工单", 0, null, null),
    CW_YJDN("APP_Home_1003", "11", "已接单", 0, null, null),
    CW_DJDN("APP_Home_1003", "10", "待接单", 0, null, null),
    CW_BBHN("APP_Home_1003", "4", "被驳回", 0, null, null),
    CW_HDZN("APP_Home_1003", "13", "核对中", 0, null, null),
    CW_QBN("APP_Home_1003", "9", "全部", 0, null, null),
    CW_WBLN("APP_Home_1003", "14", "我办理过的工单", 0, null, null),
    CW_WQN("APP_Home_1003", "15", "我区域内的工单", 0, null, null),
    CW_QUGO("APP_Home_1003", "17", "搜索全国工单", 0, null, null),
    CW_GH("APP_Home_1003", "18", "批量归还", 0, null, null),
    CW_CJGD("APP_Home_1003", "19", "创建工单", 0, null, null),

    /**
     * Eight entries under root "APP_Home_1000", with child codes 0 to 6 and 8.
     */
    TY_YJD("APP_Home_1000", "0", "已接单", 0, null, null),
    TY_DJD("APP_Home_1000", "1", "待接单", 0, null, null),
    TY_HDZ("APP_Home_1000", "2", "核对中", 0, null, null),
    TY_BBH("APP_Home_1000", "3", "被驳回", 0, null, null),
    TY_QB("APP_Home_1000", "4", "全部", 0, null, null),
    TY_WBL("APP_Home_1000", "5", "我办理过的工单", 0, null, null),
    TY_WQY("APP_Home_1000", "6", "我区域内的工单", 0, null, null),
    TY_CJ("APP_Home_1000", "8", "创建工单", 0, null, null);


    private final String rootMenuNgUrl;
    private final String ngUrl;
    private final String name;
    /**
     * Every constant passes 0 here, so getIcon returns 0 for all of them, and 0 is not a usable
     * Android resource id.
     */
    private final int icon;
    /**
     * Every constant passes null for both the Activity class and the Bundle, so callers of
     * getStartActivity and getBundle must handle null.
     */
    private final Class<?> startActivity;
    private final Bundle bundle;


    HomeIconEnum(String rootMenuNgUrl, String ngUrl, String name, int icon, Class<?> startActivity, Bundle bundle) {
        this.rootMenuNgUrl = rootMenuNgUrl;
        this.ngUrl = ngUrl;
        this.name = name;
        this.icon = icon;
        this.startActivity = startActivity;
        this.bundle = bundle;
    }

    public String getRootMenuNgUrl() {
        return rootMenuNgUrl;
    }

    public String getNgUrl() {
        return ngUrl;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getStartActivity() {
        return startActivity;
    }


    public Bundle getBundle() {
        return bundle;
    }
}
