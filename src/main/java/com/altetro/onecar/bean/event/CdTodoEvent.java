/*
 * Event carrying a map of filter values. The map is held by reference, so later changes by the
 * sender show through getMap.
 */
package com.altetro.onecar.bean.event;

import java.util.Map;

/**
 * 电车待办筛选条件
 *
 */
public class CdTodoEvent {

    private Map<String, Object> map;

    public CdTodoEvent(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
