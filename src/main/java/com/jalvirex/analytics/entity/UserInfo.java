/*
 * Holds the analytics user identity and turns it into string key/value pairs through
 * assembleUserInfoMap. The two ids start at "-1", the other strings start empty and login starts
 * false, so a new instance already yields a full map. The fixed version id lets a serialized copy
 * be read back.
 */
package com.jalvirex.analytics.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 统计用户信息，缓存在本地（CacheUtils）并合并到公共参数中。
 * suid 和 stamp_id 未分配时为 "-1"。
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The setters store null as given, so a null suid or stamp id replaces the "-1" default and
     * goes into the map as a null value.
     */
    private String suid = "-1";
    private String stampId = "-1";
    private String userType = "";
    private String clientId = "";
    private String qqOpenId = "";
    private String wxOpenId = "";
    private String loginName = "";
    private boolean login;

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getStampId() {
        return stampId;
    }

    public void setStampId(String stampId) {
        this.stampId = stampId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * 用户信息的公共参数，键名与上报数据一致
     */
    public HashMap<String, String> assembleUserInfoMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("suid", suid);
        map.put("stamp_id", stampId);
        map.put("user_type", userType);
        map.put("client_id", clientId);
        map.put("qq_open_id", qqOpenId);
        map.put("wx_open_id", wxOpenId);
        map.put("login_name", loginName);
        // The login flag is sent as the text "true" or "false".
        map.put("is_login", String.valueOf(login));
        return map;
    }
}
