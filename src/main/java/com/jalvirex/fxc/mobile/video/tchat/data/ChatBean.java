/*
 * Holds one chat message as a mutable bean: sender user id, receiver user id, a secret flag and
 * the message text.
 */
package com.jalvirex.fxc.mobile.video.tchat.data;

public class ChatBean {
    private int fromUserid = 0;
    private int toUserid = 0;
    private boolean bSecret = false;
    /**
     * With the no-argument constructor the message starts with both ids at 0, the flag false and
     * the text empty.
     */
    private String content = "";

    public ChatBean() {

    }

    /**
     * Stores the four values exactly as given, with no checks, so null content is kept as null.
     */
    public ChatBean(int fromid, int toid, boolean secret, String content) {
        this.fromUserid = fromid;
        this.toUserid = toid;
        this.bSecret = secret;
        this.content = content;
    }

    public int getToUserid() {
        return toUserid;
    }

    public void setToUserid(int toUserid) {
        this.toUserid = toUserid;
    }

    public int getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(int fromUserid) {
        this.fromUserid = fromUserid;
    }

    public boolean isbSecret() {
        return bSecret;
    }

    public void setbSecret(boolean bSecret) {
        this.bSecret = bSecret;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
