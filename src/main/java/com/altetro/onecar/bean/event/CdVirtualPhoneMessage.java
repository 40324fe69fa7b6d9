/*
 * Mutable message holding a phone number, an order id, a connection type and a request URL. All
 * four are set in the constructor, and each setter can change one of them later.
 */
package com.altetro.onecar.bean.event;

public class CdVirtualPhoneMessage {
    private String phoneNumb;
    private String orderId;
    private String connectionType;
    private String requestUrl;

    /**
     * Arguments are stored exactly as given, in field order, with no null or format checks.
     */
    public CdVirtualPhoneMessage(String phoneNumb, String orderId, String connectionType,String requestUrl) {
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
