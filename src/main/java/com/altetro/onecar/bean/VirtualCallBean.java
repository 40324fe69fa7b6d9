/*
 * Result of a virtual-number call: a success flag, a data string and the allMessages text, all
 * filled from outside and only read here.
 */
package com.altetro.onecar.bean;

/**
 * 虚拟号拨打结果
 */
public class VirtualCallBean {

    private boolean success;
    private String data;
    private String allMessages;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    public String getAllMessages() {
        return allMessages;
    }
}
