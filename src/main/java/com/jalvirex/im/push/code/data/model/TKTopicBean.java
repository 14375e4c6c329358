/*
 * Plain data holder for one topic, with a getter and setter for each field. Every field starts as
 * an empty string or zero, so a bean holds no null until a setter is given one.
 */
package com.jalvirex.im.push.code.data.model;

/**
 * 主题类
 */
public class TKTopicBean {
    //主题id
    private String topic_id = "";
    //根节点消息流水号
    private int msgroot = 0;
    //消息类型 0-普通消息 1-调查问卷
    private int msg_type = 0;
    //发送方id 如果是公众号id 则是客户ID 如果是客户则是公众号ID topic_id 若确定一定为tpcd 则可以为空
    private String dest_id = "";
    //满足与msgType相同
    private int dest_type = 0;

    /**
     * Defaults to 0 like the other numeric fields, and the setters do no range checks on the
     * values they receive.
     */
    private int if_check = 0;

    /**
     * max_msg_pos and min_msg_pos are stored independently, and nothing here keeps min at or below
     * max.
     */
    private int max_msg_pos = 0;

    private int min_msg_pos = 0;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public int getMsgroot() {
        return msgroot;
    }

    public void setMsgroot(int msgroot) {
        this.msgroot = msgroot;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getDest_id() {
        return dest_id;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }

    public int getDest_type() {
        return dest_type;
    }

    public void setDest_type(int dest_type) {
        this.dest_type = dest_type;
    }

    public int getIf_check() {
        return if_check;
    }

    public void setIf_check(int if_check) {
        this.if_check = if_check;
    }

    public int getMax_msg_pos() {
        return max_msg_pos;
    }

    public void setMax_msg_pos(int max_msg_pos) {
        this.max_msg_pos = max_msg_pos;
    }

    public int getMin_msg_pos() {
        return min_msg_pos;
    }

    public void setMin_msg_pos(int min_msg_pos) {
        this.min_msg_pos = min_msg_pos;
    }
}
