/*
 * Holds the three page-type string keys for the to-do, finished and area service pages; each key
 * ends in "_common".
 */
package com.altetro.onecar.view.tywidget;

public class TyPageTypeConfig {
    /**
     * 服务操作服务类型 (服务待办):
     */
    public static final String TY_TODO_PAGE = "todo_common";
    /**
     * 业务归档(服务已完成)
     */
    public static final String TY_FINISH_PAGE = "transact_common";
    /**
     * 服务大区训单(服务大区)
     */
    public static final String TY_AREA_PAGE = "area_common";


}
