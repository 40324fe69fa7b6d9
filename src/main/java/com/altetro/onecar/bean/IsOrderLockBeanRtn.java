/*
 * Holds one lock flag, false by default, read by isIsLock and written by setIsLock.
 */
package com.altetro.onecar.bean;

public class IsOrderLockBeanRtn {

    private boolean isLock;

    public boolean isIsLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }
}
