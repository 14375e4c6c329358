/*
 * Holds one article's detail. JSON parsing fills the annotated string fields by their keys, while
 * id has no key and stays null until the caller sets it. As a BaseBean it can be put in a Bundle
 * as one serialized value.
 */
package com.caldalor.gcs.info.beans;

import com.caldalor.gcs.common.utils.json.JsonKey;

/**
 * 资讯详情（fn 200052 的一条结果）。id 是本地设置的资讯 id，服务器结果中不带。
 */
public class InfoDetailBean extends BaseBean {
    private String id;
    @JsonKey("title")
    private String title;            //标题
    @JsonKey("content")
    private String content;          //正文
    @JsonKey("media")
    private String media;            //媒体来源
    @JsonKey("infopubldate")
    private String infopubldate;     //发布时间
    /**
     * Kept as the server's text, so a caller that needs a number has to parse it.
     */
    @JsonKey("browsenum")
    private String browsenum;        //浏览次数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getInfopubldate() {
        return infopubldate;
    }

    public void setInfopubldate(String infopubldate) {
        this.infopubldate = infopubldate;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }
}
