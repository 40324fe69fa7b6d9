/*
 * Event carrying a filter map held by reference; setMap swaps the whole map, and getMap returns it
 * without a copy.
 */
package com.altetro.onecar.bean.event;

import java.util.Map;

/**
 * 车务待办筛选条件
 *
 */
public class CwTodoEvent {

    private Map<String, Object> map;

    public CwTodoEvent(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
