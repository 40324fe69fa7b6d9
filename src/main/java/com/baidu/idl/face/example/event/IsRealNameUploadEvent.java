/*
 * Event carrying one flag. VerifySuccessActivity reads it in onEvent, and only a true value lets
 * that screen close.
 */
package com.baidu.idl.face.example.event;

public class IsRealNameUploadEvent {

    boolean isCanClose;

    public IsRealNameUploadEvent(boolean isCanClose) {
        this.isCanClose = isCanClose;
    }

    public boolean isCanClose() {
        return isCanClose;
    }

    public void setCanClose(boolean canClose) {
        isCanClose = canClose;
    }
}
