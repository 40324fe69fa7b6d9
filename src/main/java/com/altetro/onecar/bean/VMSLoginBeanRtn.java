/*
 * Holds a login result envelope with error and success flags, a combined message string and a
 * single Data string, whereas SecondInfoBean's Data is a list of rows.
 */
package com.altetro.onecar.bean;

public class VMSLoginBeanRtn {

    /**
     * HasErrors and Success are independent booleans, both false until set.
     */
    private boolean HasErrors;
    private boolean Success;
    private String AllMessages;
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public boolean isHasErrors() {
        return HasErrors;
    }

    public void setHasErrors(boolean hasErrors) {
        HasErrors = hasErrors;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getAllMessages() {
        return AllMessages;
    }

    public void setAllMessages(String allMessages) {
        AllMessages = allMessages;
    }
}
