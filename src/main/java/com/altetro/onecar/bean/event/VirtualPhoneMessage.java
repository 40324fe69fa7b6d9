/*
 * Bundles four strings: a phone number, an order id, a connection type and a request URL. Each is
 * set once by the constructor and can be replaced later through its setter.
 */
package com.altetro.onecar.bean.event;

public class VirtualPhoneMessage {
    private String phoneNumb;
    private String orderId;
    private String connectionType;
    private String requestUrl;

    /**
     * The arguments are all Strings and positional, so swapping two of them still compiles; keep
     * the order phone, order, connection type, URL.
     */
    public VirtualPhoneMessage(String phoneNumb, String orderId, String connectionType, String requestUrl) {
        this.phoneNumb = phoneNumb;
        this.orderId = orderId;
        this.connectionType = connectionType;
        this.requestUrl = requestUrl;
    }

    public String getPhoneNumb() {
        return phoneNumb;
    }

    public void setPhoneNumb(String phoneNumb) {
        this.phoneNumb = phoneNumb;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
