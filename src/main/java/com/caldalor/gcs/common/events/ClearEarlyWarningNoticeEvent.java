package com.caldalor.gcs.common.events;

/**
 * 通知清理异动提示按钮
 */
public class ClearEarlyWarningNoticeEvent extends AbsClearEvent {
}
