/*
 * Immutable event: the working flag is fixed at construction and only read afterwards.
 */
package com.altetro.onecar.bean.event;

/**
 * 工作状态变化
 *
 */
public class WorkStateChangeEvent {

    private boolean isWorking;

    public WorkStateChangeEvent(boolean isWorking) {
        this.isWorking = isWorking;
    }

    public boolean isWorking() {
        return isWorking;
    }
}
