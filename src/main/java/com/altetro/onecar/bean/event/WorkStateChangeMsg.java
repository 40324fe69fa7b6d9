package com.altetro.onecar.bean.event;

/**
 * 工作状态变化
 *
 */
public class WorkStateChangeMsg {

}
