/*
 * Event carrying one boolean fixed at construction. There is no setter, so it cannot change after
 * posting.
 */
package com.baidu.idl.face.example.event;

/**
 * 判断人脸验证是否成功的事件
 */
public class IsVerifyEvent {

    private boolean isVerifySuccess;

    public IsVerifyEvent(boolean isVerifySuccess) {
        this.isVerifySuccess = isVerifySuccess;
    }

    public boolean isVerifySuccess() {
        return isVerifySuccess;
    }
}
