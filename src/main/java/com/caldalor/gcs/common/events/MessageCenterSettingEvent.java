package com.caldalor.gcs.common.events;

/**
 * 市场扫描设置从消息中心跳转功能界面事件
 *
 */
public class MessageCenterSettingEvent{
}
