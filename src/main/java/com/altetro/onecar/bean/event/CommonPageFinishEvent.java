package com.altetro.onecar.bean.event;

/**
 * 通用页面关闭事件
 *
 */
public class CommonPageFinishEvent {
}
