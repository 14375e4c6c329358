/*
 * Contact extended with display state for a message category: a count, a date and a title with
 * placeholder defaults, filled from a PublicContact by copy().
 */
package com.caldalor.gcs.msgcenter.model;

/**
 * Desc:本地数据库数据模型 - 消息类别（系统消息、警告消息、xx消息...）
 */

public class MsgTypeDM extends PublicContact {
    public int cnt = 0;
    public String create_date = "";
    public String title = "正在加载数据...";

    /**
     * copy sets only the eight persisted contact fields; cnt, create_date and title keep their
     * current values.
     */
    public void copy(PublicContact contact) {
        this.setIds(contact.getIds());
        this.setAccount_id(contact.getAccount_id());
        this.setAccount_desc(contact.getAccount_desc());
        this.setAccount_name(contact.getAccount_name());
        this.setApp_id(contact.getApp_id());
        this.setIf_notice(contact.getIf_notice());
        this.setSuid(contact.getSuid());
        this.setIcon(contact.getIcon());
    }
}
