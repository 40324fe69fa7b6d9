/*
 * Immutable event whose info string is set once in the constructor and then only read.
 */
package com.altetro.onecar.bean.event.workEvent;

/**
 * 改变工作状态，info为触发来源（normalWork、offWork、closePop、my_off_work_change）
 *
 */
public class ChangeWorkState {

    private String info;

    public ChangeWorkState(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
