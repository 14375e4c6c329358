/*
 * One conversation row whose snake_case field names match the server's keys, letting Gson fill it
 * by reflection without annotations; fields start as empty strings and 0, and keys absent from a
 * row keep those values.
 */
package com.jalvirex.im.push.code.data.model;

/**
 * 会话（消息主题）列表中的一行（1003638）
 */
public class TKConversationBean {

    private String name = "";
    private String msg_type_id = "";
    private String user_id = "";
    private String last_msg_title = "";
    /**
     * An int, unlike the string fields, so the row's value has to be numeric to convert.
     */
    private int no_read_number = 0;
    /**
     * Both date fields stay as raw server text; nothing here parses or checks their format.
     */
    private String last_msg_date = "";
    private String last_read_date = "";
    private String icon = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg_type_id() {
        return msg_type_id;
    }

    public void setMsg_type_id(String msg_type_id) {
        this.msg_type_id = msg_type_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLast_msg_title() {
        return last_msg_title;
    }

    public void setLast_msg_title(String last_msg_title) {
        this.last_msg_title = last_msg_title;
    }

    public int getNo_read_number() {
        return no_read_number;
    }

    public void setNo_read_number(int no_read_number) {
        this.no_read_number = no_read_number;
    }

    public String getLast_msg_date() {
        return last_msg_date;
    }

    public void setLast_msg_date(String last_msg_date) {
        this.last_msg_date = last_msg_date;
    }

    public String getLast_read_date() {
        return last_read_date;
    }

    public void setLast_read_date(String last_read_date) {
        this.last_read_date = last_read_date;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
