/*
 * Holds the outcome of a call as succeeded, data and message. The flag is named succeeded here and
 * success in CdVirtualCallBean, so the two cannot be read interchangeably.
 */
package com.altetro.onecar.bean;

/**
 * 车务虚拟号拨打结果
 */
public class CwVirtualCallBean {

    private boolean succeeded;
    private String data;
    private String message;

    public boolean isSucceeded() {
        return succeeded;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
