/*
 * Builds one received push MessageBean from a server message row, copying id, topic, content and
 * an optional title, and turning the creation date text into epoch milliseconds, or 0 when it
 * cannot.
 */
package com.jalvirex.im.push;

import android.text.TextUtils;

import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.message.MessageBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 把 bus 消息列表（1003636）中的一行转成 MessageBean：推送类、接收方向、已接收，
 * 目标为消息所属主题，title 放在扩展属性中，content 为消息内容。
 */
public class MessageEncoder {

    /**
     * Tried in order, but a pattern is used only when its length equals the input's, so a
     * 19-character value can match only the first and a 14-character one only the second.
     */
    private static final String[] TIME_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss"};

    /**
     * busMsg must not be null; its getters are read directly.
     */
    public static MessageBean parseBusMsg(TKMessageBean busMsg) {
        MessageBean messageBean = new MessageBean(busMsg.getMsg_id());
        messageBean.setChatType(MessageBean.ChatType.push);
        messageBean.setType(MessageBean.Type.txt);
        messageBean.setDirect(MessageBean.Direct.receive);
        messageBean.setStatus(MessageBean.Status.received);
        messageBean.setMsgTargetId(busMsg.getMsg_type_id());
        messageBean.setExt(busMsg.getContent());
        if (!TextUtils.isEmpty(busMsg.getTitle())) {
            // The title key is added only when non-empty, so readers of extAttrs must handle its
            // absence.
            messageBean.getExtAttrs().put("title", busMsg.getTitle());
        }
        messageBean.setTime(parseTime(busMsg.getCreate_date()));
        return messageBean;
    }

    private static long parseTime(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty or null dates, and any date no pattern parses, give 0.
            return 0L;
        }
        for (String pattern : TIME_PATTERNS) {
            if (pattern.length() != text.length()) {
                continue;
            }
            try {
                // A new formatter per attempt means no SimpleDateFormat instance is shared between
                // threads; the text is read in the device's default time zone.
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        return 0L;
    }
}
