package com.altetro.onecar.bean.event;

/**
 * 未签交单通知清空事件
 *
 */
public class CdSignStartEvent {
}
