/*
 * String constants: a customer label search name and a service code.
 */
package com.altetro.onecar.application;

public class Global {
    /**
     * 客户标签查询名称
     */
    public static  final  String CDZ_SEARCH_CUSTOMER_LABEL = "customerlabel";
    /**
     * 服务code
     */
    public static  final  String CDZ_SERVICE_CODE = "1067";
}
