/*
 * Parses a pushed JSON message into header fields and a raw data string, then turns data into a
 * typed PushMessageBase subclass chosen by msg_type. The constructor is private, so objects come
 * from parseToBean. parseDataBean then parses data with a shared Gson, links the result back to
 * this bean and caches it in dataObj, so later calls return the same object.
 */
package com.caldalor.gcs.msgcenter.model;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 服务端推送过来的消息数据模型，需先通过{@linkplain #parseToBean(JSONObject)}转换成Bean对象才可以使用所有数据内容
 */
public class PushMessageBean implements Serializable {
    private int msg_type = -1; // 消息类型, 1：系统消息，16：预警消息
    private String data = ""; // 数据
    private String create_time = ""; // 服务器推送时间
    private String create_date = "";
    private String msg_pos = "";
    private String if_notice = "";
    private String topic_id = "";
    /**
     * Holds the parsed payload after the first non-null parseDataBean result; until then it is
     * null.
     */
    private Object dataObj; // 解析data得到的对应消息类型的实体

    /**
     * Shared by all instances and created on the first parseDataBean call.
     */
    private static Gson gson;

    private PushMessageBean(int msgType, String createTime, String createDate, String msgPos,
                           String ifNotice, String topicId, String data) {
        this.msg_type = msgType;
        this.create_time = createTime;
        this.create_date = createDate;
        this.msg_pos = msgPos;
        this.if_notice = ifNotice;
        this.topic_id = topicId;
        this.data = data;
    }

    /**
     * 将服务器推送过来的消息转成bean对象，bean对象可调用{@linkplain #parseDataBean()}进一步获取data信息
     *
     * @param apnsJson 推送过来的标准消息
     * @return bean对象，msg_type不是数字时返回null
     * @throws JSONException 解析json错误
     */
    public static PushMessageBean parseToBean(JSONObject apnsJson) throws JSONException {
        // getString throws JSONException when any of the seven keys is absent, so every header key
        // must be present.
        String type = apnsJson.getString("msg_type");
        String create_time = apnsJson.getString("create_time");
        String create_date = apnsJson.getString("create_date");
        String msg_pos = apnsJson.getString("msg_pos");
        String if_notice = apnsJson.getString("if_notice");
        String topic_id = apnsJson.getString("topic_id");
        String data = apnsJson.getString("data");
        int msgType = -1;
        if (type != null) {
            try {
                // E.g. "16" gives 16, an early warning message, while "abc" makes the method
                // return null instead of throwing.
                msgType = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        }

        return new PushMessageBean(msgType, create_time, create_date, msg_pos, if_notice, topic_id, data);
    }

    @SuppressWarnings("unchecked")
    public <TYPE extends PushMessageBase> TYPE parseDataBean() {
        // The cast is unchecked, so the TYPE the caller expects must match the class chosen by
        // msg_type.
        if (dataObj != null) {
            return (TYPE) dataObj;
        }

        if (gson == null) {
            // Skipping the PushMessageBean class keeps Gson from filling the payload's bean field
            // from JSON; setBean links it after parsing.
            gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return false;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return clazz.getName().equals(PushMessageBean.class.getName());
                }
            }).create();
        }

        TYPE dataBean = null;
        // 1 maps to PushMsgSys and 0x10 (16) to PushMsgEarlyWarn; any other type returns null
        // without caching, so each later call repeats this switch.
        switch (msg_type) {
            case 1:
                // msg_type=1 是系统消息
                dataBean = (TYPE) gson.fromJson(data, PushMsgSys.class);
                break;
            case 0x10:
                // msg_type=0x10 是预警消息
                dataBean = (TYPE) gson.fromJson(data, PushMsgEarlyWarn.class);
                break;
            default:
                return null;
        }

        // Gson returns null for null or empty data, in which case no bean is linked.
        if (dataBean != null) {
            dataBean.setBean(this);
        }
        // A null result leaves the cache empty, so the next call parses data again.
        dataObj = dataBean;    // 缓存数据bean
        return dataBean;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getMsg_pos() {
        return msg_pos;
    }

    public void setMsg_pos(String msg_pos) {
        this.msg_pos = msg_pos;
    }

    public String getIf_notice() {
        return if_notice;
    }

    public boolean if_notice() {
        // Only the exact string "1" counts as true; "0", "" or "true" give false.
        return "1".equals(if_notice);
    }

    public void setIf_notice(String if_notice) {
        this.if_notice = if_notice;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
