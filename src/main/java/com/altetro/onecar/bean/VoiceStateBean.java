/*
 * alertType is a boxed Integer and may be null, while enable and ringtoneType are ints that stay 0
 * when unset.
 */
package com.altetro.onecar.bean;

/**
 * 消息提醒设置
 */
public class VoiceStateBean {

    private Integer alertType;
    private int enable;
    private int ringtoneType;

    public Integer getAlertType() {
        return alertType;
    }

    public int getEnable() {
        return enable;
    }

    public int getRingtoneType() {
        return ringtoneType;
    }
}
