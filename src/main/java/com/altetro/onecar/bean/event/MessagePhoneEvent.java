package com.altetro.onecar.bean.event;

/**
 * 手机号修改通知
 *
 */
public class MessagePhoneEvent {
}
