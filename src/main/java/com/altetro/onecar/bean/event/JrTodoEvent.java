/*
 * Event carrying a filter map held by reference; the sender's later edits to it are visible to
 * whoever reads getMap.
 */
package com.altetro.onecar.bean.event;

import java.util.Map;

/**
 * 金融待办筛选条件
 *
 */
public class JrTodoEvent {

    private Map<String, Object> map;

    public JrTodoEvent(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
