package com.altetro.onecar.bean.event;

/**
 * 弹出实名认证对话框，通知弹窗弹窗数据
 */
public class TryToRealNamePopEvent {
}
