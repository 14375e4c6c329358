package com.caldalor.gcs.common.events;

// 登录取消
public class LoginCancelledEvent {
}
