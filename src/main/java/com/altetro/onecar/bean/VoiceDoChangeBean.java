/*
 * Wraps one boolean result, which is false until setData is called.
 */
package com.altetro.onecar.bean;

/**
 * 语音处理回调
 */
public class VoiceDoChangeBean {

    boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
