package com.altetro.onecar.bean.event;

/**
 * 彻底关闭 实名认证 弹窗
 */
public class CloseRealNamePopEvent {
}
