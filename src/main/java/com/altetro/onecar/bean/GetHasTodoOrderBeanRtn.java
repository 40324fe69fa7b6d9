/*
 * Read-only pair of ints, a work status and an unfinished count, each 0 until filled.
 */
package com.altetro.onecar.bean;

/**
 * 各状态是否有未完成工单
 */
public class GetHasTodoOrderBeanRtn {

    private int workStatus;
    private int unFinished;

    public int getWorkStatus() {
        return workStatus;
    }

    public int getUnFinished() {
        return unFinished;
    }
}
