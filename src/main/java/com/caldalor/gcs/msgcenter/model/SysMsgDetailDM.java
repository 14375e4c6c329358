/*
 * Serializable holder of a system message's detail fields, all public strings read and written
 * directly without accessors.
 */
package com.caldalor.gcs.msgcenter.model;

import java.io.Serializable;

/**
 * Description : 系统消息详情
 */

public class SysMsgDetailDM  implements Serializable {
    public String create_date;
    public String create_time;
    public String title;
    public String summary;
    public String content;
    public String author;
}
