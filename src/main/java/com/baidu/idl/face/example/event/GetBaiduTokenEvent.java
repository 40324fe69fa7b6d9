package com.baidu.idl.face.example.event;

/**
 * 获取百度Token的事件
 */
public class GetBaiduTokenEvent {
}
