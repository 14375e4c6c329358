/*
 * Base model for a message built from a stored MsgDM row. initWithMsgDM copies the row's scalar
 * columns, then parses the content column as JSON to fill author, title, summary and details, and
 * passes details to the subclass hook subMsgDMInit. Equality and hash code use instance_id only,
 * so two objects for the same message compare equal.
 */
package com.caldalor.gcs.msgcenter.model;

import android.text.TextUtils;

import org.json.JSONObject;

public abstract class MsgDMBase {
    public long instance_id;
    public int account_id;
    public int product_id;
    public int msg_type;
    public int sub_type;
    public int app_id;
    public String create_date;
    public String create_time;
    public boolean if_read;

    public String author;
    public String title;
    public String summary;
    public String details;

    public boolean getIf_read() {
        return if_read;
    }

    public void setIf_read(boolean if_read) {
        this.if_read = if_read;
    }

    // 同为MsgDMBase时按instance_id判断是否相等
    @Override
    public boolean equals(Object m) {
        if (m != null && m instanceof MsgDMBase) {
            return instance_id == ((MsgDMBase) m).instance_id;
        }
        // A non-MsgDMBase argument falls back to identity comparison; for null, Object.equals
        // returns false.
        return super.equals(m);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int as Long.hashCode does, e.g. 0x1_00000002 gives 1 ^ 2 =
        // 3; it agrees with equals because both use only instance_id.
        return (int) (instance_id ^ (instance_id >>> 32));
    }

    protected abstract void subMsgDMInit(String contentDetailJS);

    public void initWithMsgDM(MsgDM dm) {
        instance_id = dm.getInstance_id();
        account_id = dm.getAccount_id();
        product_id = dm.getProduct_id();
        msg_type = dm.getMsg_type();
        sub_type = dm.getSub_type();
        app_id = dm.getApp_id();
        create_date = dm.getCreate_date();
        create_time = dm.getCreate_time();
        if_read = dm.getIf_read();

        String content = dm.getContent();
        // Null or empty content skips parsing, leaving author, title, summary, details and
        // subclass data unchanged.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject contentJS = new JSONObject(content);

                // 所有消息都有的字段： author、title、summary、details

                author = contentJS.optString("author");
                // optString yields "" for a missing key, so these fields are never null after a
                // successful parse.
                title = contentJS.optString("title");
                summary = contentJS.optString("summary");
                details = contentJS.optString("details");
                subMsgDMInit(details);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
