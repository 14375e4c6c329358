package com.caldalor.gcs.common.events;

/**
 * 通知清理消息界面按钮
 */
public abstract class AbsClearEvent {
}
