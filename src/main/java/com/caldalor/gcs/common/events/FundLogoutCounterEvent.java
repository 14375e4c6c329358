package com.caldalor.gcs.common.events;

/**
 * 退出登录柜台事件
 *
 */
public class FundLogoutCounterEvent {
}
