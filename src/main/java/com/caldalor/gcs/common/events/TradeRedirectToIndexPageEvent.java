package com.caldalor.gcs.common.events;

/**
 * 跳转到交易主页事件
 *
 */
public class TradeRedirectToIndexPageEvent {
}
