package com.caldalor.gcs.common.events;

/**
 * 通知清理系统消息按钮
 */
public class ClearSystemMessagesEvent extends AbsClearEvent {
}
