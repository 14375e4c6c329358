package com.caldalor.gcs.common.events;

/**
 * 通知清理新股提示按钮
 *
 */
public class ClearNewStocksEvent extends AbsClearEvent {
}
