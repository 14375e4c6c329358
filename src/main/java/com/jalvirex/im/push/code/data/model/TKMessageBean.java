/*
 * Read-only row: with no setters, its fields, empty by default, can be filled only by reflection
 * such as Gson, and are read by MessageEncoder.
 */
package com.jalvirex.im.push.code.data.model;

/**
 * 会话下的一条消息（1003636 的结果行）
 */
public class TKMessageBean {

    private String msg_id = "";
    private String msg_type_id = "";
    private String title = "";
    private String content = "";
    private String create_date = "";

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_type_id() {
        return msg_type_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }
}
