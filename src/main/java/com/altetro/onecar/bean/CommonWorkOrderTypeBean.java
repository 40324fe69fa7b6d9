/*
 * Holds only a typeName string, which is null when it was never filled.
 */
package com.altetro.onecar.bean;

/**
 * 通用服务商工单类型
 */
public class CommonWorkOrderTypeBean {

    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
