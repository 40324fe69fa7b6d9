/*
 * Carries one name string, set once by the constructor and never changed.
 */
package com.altetro.onecar.bean;

/**
 * 刷新tab数量通知，name为数量标识(countTag)
 */
public class RefreshTabNumBean {

    private String name;

    public RefreshTabNumBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
