package com.caldalor.gcs.common.events;

/**
 * 登录结束
 */
public class LoginFinishedEvent {
}
