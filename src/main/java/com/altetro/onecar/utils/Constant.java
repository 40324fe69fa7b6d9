/*
 * Holds static values shared across the app: a mutable latitude/longitude pair, two mutable
 * strings, and fixed key strings for the tab-menu and role menu-item permission lists.
 */
package com.altetro.onecar.utils;

public class Constant {

    /**
     * Static and non-final, so lat and lng read as 0.0 until some code assigns them, and each
     * assignment is seen everywhere.
     */
    public static double lat;//当前经纬度
    public static double lng;//当前经纬度
    public static String Code;
    public static String MenuType;

    /**
     * 权限 所有
     */
    public static final String ALL_TAb_MENUS = "AllTabMenus";
    /**
     * 权限
     */
    public static final String RolesMenuItemsCs = "RolesMenuItemsCs";
    /**
     * 权限
     */
    public static final String RolesMenuItemsJr = "RolesMenuItemsJr";
    /**
     * 权限
     */
    public static final String RolesMenuItemsCw = "RolesMenuItemsCw";
    /**
     * 权限
     */
    public static final String RolesMenuItemsCg = "RolesMenuItemsCg";
    /**
     * 权限
     */
    public static final String RolesMenuItemsCd = "RolesMenuItemsCd";
    /**
     * 权限
     */
    public static final String RolesMenuItemsTyOther = "RolesMenuItemsTyOther";
}
