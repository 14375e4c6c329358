/*
 * Base for typed push payloads. It holds the PushMessageBean it was parsed from and forwards each
 * header getter to that bean, while subclasses supply getDataContent. Every forwarding getter
 * reads bean, so setBean must run first; parseDataBean does this for the payloads it creates.
 */
package com.caldalor.gcs.msgcenter.model;

import java.io.Serializable;

public abstract class PushMessageBase implements Serializable {
    private PushMessageBean bean;

    public PushMessageBean getBean() {
        return bean;
    }

    public void setBean(PushMessageBean bean) {
        this.bean = bean;
    }

    public int getMsg_type() {
        return bean.getMsg_type();
    }

    public String getData() {
        return bean.getData();
    }

    public String getCreate_time() {
        return bean.getCreate_time();
    }

    public String getCreate_date() {
        return bean.getCreate_date();
    }

    public String getMsg_pos() {
        return bean.getMsg_pos();
    }

    public String getIf_notice() {
        return bean.getIf_notice();
    }

    public boolean if_notice() {
        return bean.if_notice();
    }

    public String getTopic_id() {
        return bean.getTopic_id();
    }

    public abstract String getDataContent();
}
