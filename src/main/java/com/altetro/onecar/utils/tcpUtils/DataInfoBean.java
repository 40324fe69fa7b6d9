/*
 * Plain holder for one server message. loginName can only be set here, while userWorkStatus and
 * remark can only be read, so those two get their values by some route other than these accessors.
 */
package com.altetro.onecar.utils.tcpUtils;

/**
 * JSON message exchanged with the TCP server. type: NettyClient.HEART_BEAT_TYPE,
 * FIRST_CONNECTION_TYPE or WORK_STATE_TYPE; userWorkStatus "1" working / "0" resting.
 */
public class DataInfoBean {

    private int type;

    private String loginName;

    private String userWorkStatus;

    private String remark;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserWorkStatus() {
        return userWorkStatus;
    }

    public String getRemark() {
        return remark;
    }
}
