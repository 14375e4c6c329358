package com.caldalor.gcs.msgcenter.util;

//消息请求控制器
public class MsgRequestManager {

}
