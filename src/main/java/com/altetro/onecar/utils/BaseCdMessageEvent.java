/*
 * A plain event carrier: the poster fills the map and type, and subscribers read them back. type
 * has no setter, so it is fixed at construction.
 */
package com.altetro.onecar.utils;

import java.util.Map;

/**
 * 车电列表筛选条件的 EventBus 事件：map 为筛选参数，type 区分列表（默认 0）
 */
public class BaseCdMessageEvent {
    private Map<String, Object> map;
    private int type;

    public BaseCdMessageEvent(Map<String, Object> map) {
        // type stays 0 with this constructor.
        this.map = map;
    }

    public BaseCdMessageEvent(Map<String, Object> map, int type) {
        this.map = map;
        this.type = type;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public int getType() {
        return type;
    }
}
