package com.caldalor.gcs.common.events;

/**
 * 交易下线事件
 *
 */
public class TradeGetOfflineEvent {
}
