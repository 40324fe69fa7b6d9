package com.altetro.onecar.bean.event;

/**
 * 刷新实名认证弹窗需要的数据
 * 通知页面状态改变
 */
public class RefreshRealNameStateEvent {
}
