/*
 * Holds one chat message for the chat page: its id, source, conversation target with that target's
 * nickname and avatar, message kind, direction, delivery status, creation time and a table of
 * extra attributes. Equality and hashing use msgId alone, while the natural ordering uses time.
 * Sorting a list therefore puts messages in time order, and duplicate detection in sets or maps
 * still goes by id.
 */
package com.jalvirex.im.push.message;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * <p>
 * 描述: 在聊天页面显示的单条消息
 */
public class MessageBean implements Serializable, Comparable<MessageBean> {


    private String msgId;

    private String msgSource;

    private long refId; // 消息ID

    /**
     * Starts as an empty table rather than null, and the setter replaces the whole table. A
     * Hashtable throws on null keys or null values, so callers must not store nulls here.
     */
    private Hashtable<String, Object> extAttrs = new Hashtable<String, Object>(); // 扩展属性

    /**
     * The initializers on this field and the type, direct and status fields below make a new
     * message a sent, single-chat text message in the create state until a setter says otherwise.
     */
    private ChatType chatType = ChatType.chat;  //  聊天类型

    private String msgTargetId; // 对话对象的id, 单聊为对方用户名, 群组为群组id, 客服为投顾资产编码
    private String msgTargetNickName; // 消息发送者或发送目标的昵称
    private String msgTargetThumbpic; // 消息发送者或发送目标的头像

    private Type type = Type.txt;  //  消息类型

    private Direct direct = Direct.send;   // 消息方向

    private Status status = Status.create;  // 消息状态

    private String ext; //图文消息的内容
    private String sysChatType; // 系统消息子类型

    /**
     * compareTo orders by this value and treats 0 as a message with no time set.
     */
    private long time; // 创建时间

    public MessageBean() {
    }

    public MessageBean(String id) {
        this.msgId = id;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public Hashtable<String, Object> getExtAttrs() {
        return extAttrs;
    }

    public void setExtAttrs(Hashtable<String, Object> extAttrs) {
        this.extAttrs = extAttrs;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgTargetId() {
        return msgTargetId;
    }

    public void setMsgTargetId(String msgTargetId) {
        this.msgTargetId = msgTargetId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Direct getDirect() {
        return direct;
    }

    public void setDirect(Direct direct) {
        this.direct = direct;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getMsgTargetNickName() {
        return msgTargetNickName;
    }

    public void setMsgTargetNickName(String msgTargetNickName) {
        this.msgTargetNickName = msgTargetNickName;
    }

    public String getMsgTargetThumbpic() {
        return msgTargetThumbpic;
    }

    public void setMsgTargetThumbpic(String msgTargetThumbpic) {
        this.msgTargetThumbpic = msgTargetThumbpic;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSysChatType() {
        return sysChatType;
    }

    public void setSysChatType(String sysChatType) {
        this.sysChatType = sysChatType;
    }

    public enum Type {
        txt, image, voice, location, file, video, singlerichtxt, richtxt, templatetxt, video_chat, audio_chat, score, notice, cmd,listtxt
        // 文字, 图片, 语音, 位置, 文件, 视频, 单条图文，多条图文，模版消息,视频聊天,音频聊天，积分变动，通告，cmd（透传用）,列表型
    }

    public enum ChatType {
        chat, groupChat, chatRoom, publicChat, system, tg, push
        // 单聊, 群聊, 聊天室, 公共号消息，系统消息, 投顾, 推送消息
    }

    public enum Direct {
        send, receive
        // 发送, 接收
    }

    public enum Status {
        success, fail, inprogress, // 发送成功, 发送失败, 发送中
        create, received, confirmed// 已创建, 已接收, 已确认
    }

    /**
     * Two distinct instances are equal only when the argument has a non-empty msgId equal to this
     * one's. An argument with a null or empty msgId equals nothing but itself, even another bean
     * carrying the same empty id.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o instanceof MessageBean) {
            if (!TextUtils.isEmpty(((MessageBean) o).getMsgId())) {
                return ((MessageBean) o).getMsgId().equals(getMsgId());
            }
        }
        return false;
    }

    /**
     * Agrees with equals, because equal beans share the same non-empty msgId and so the same hash.
     * A null msgId hashes to 0.
     */
    @Override
    public int hashCode() {
        return msgId != null ? msgId.hashCode() : 0;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Orders by ascending time, and a null argument returns 1. For non-negative times, a message
     * whose time is 0 sorts first. Comparing time 0 with time 5 takes the first branch and returns
     * -1, while 5 compared with 0 skips it and returns 1 from the last line. Two messages with
     * time 0 compare as 0.
     */
    @Override
    public int compareTo(MessageBean another) {
        if (another == null) {
            return 1;
        }
        if (another.getTime() != 0) {
            if (time <= another.getTime()) {
                if (time == another.getTime()) {
                    return 0;
                }
                return -1;
            }
            return 1;
        }
        return time == 0 ? 0 : 1;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long value) {
        time = value;
    }


}
