/*
 * System message model with an empty content hook, so all of its state lives in MsgDMBase.
 */
package com.caldalor.gcs.msgcenter.model;

/**
 * Description : 系统消息
 */


public class SysMsgDM extends MsgDMBase {
    @Override
    protected void subMsgDMInit(String contentJson) {

    }

}
