package com.altetro.onecar.bean.event;

/**
 * 通知页面变化
 */
public class UserInfoChangeEvent {
}
