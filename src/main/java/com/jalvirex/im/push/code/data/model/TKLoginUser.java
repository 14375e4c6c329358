/*
 * Holds only the user id, which starts empty rather than null until set.
 */
package com.jalvirex.im.push.code.data.model;

/**
 * bus 登录（1003630 / 1003631）返回的推送用户
 */
public class TKLoginUser {

    private String user_id = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
