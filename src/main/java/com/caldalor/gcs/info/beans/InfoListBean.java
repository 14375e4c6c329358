/*
 * Holds one row of an info list. Eleven string fields are tied by JsonKey to server keys such as
 * catalogno, id, title, filepath and content_url. Two fields have no key, isfill and
 * scrollLineHeghit, so they are only set from code. Every keyed value, including the publish date
 * and the browse count, stays a raw string; nothing here parses or checks it.
 */
package com.caldalor.gcs.info.beans;

import com.caldalor.gcs.common.utils.json.JsonKey;

public class InfoListBean extends BaseBean {
    /**
     * Starts false and has no JsonKey, so a freshly mapped bean reports false until setIsfill is
     * called.
     */
    private boolean isfill = false;
    @JsonKey("catalogno")
    private String catalogno;            //目录编号
    @JsonKey("id")
    private String id;            //资讯id
    @JsonKey("title")
    private String title;            //标题
    @JsonKey("summary")
    private String summary;            //摘要
    @JsonKey("filepath")
    private String filepath;            //显示图片路径
    /**
     * Kept as the server's text; any date ordering or formatting has to parse it elsewhere.
     */
    @JsonKey("infopubldate")
    private String infopubldate;    //发布时间
    @JsonKey("media")
    private String media;            //媒体来源
    @JsonKey("stock_code")
    private String stock_code;        //资讯对应股票代码
    @JsonKey("content_url")
    private String content_url;        //资讯内容上url
    @JsonKey("stock_name")
    private String stock_name;        //资讯对应股票名称
    @JsonKey("board")
    private String board;
    /**
     * Stored as a string, so a caller doing arithmetic on it must parse it and handle null or
     * non-numeric text.
     */
    @JsonKey("browsenum")
    private String browsenum;
    /**
     * No JsonKey and a primitive int, so it defaults to 0 and is only set through
     * setScrollLineHeghit.
     */
    private int scrollLineHeghit;

    public int getScrollLineHeghit() {
        return scrollLineHeghit;
    }

    public void setScrollLineHeghit(int scrollLineHeghit) {
        this.scrollLineHeghit = scrollLineHeghit;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    /**
     * The getter is named isfill rather than isIsfill, so tools that derive property names from
     * accessors may not pair it with setIsfill.
     */
    public boolean isfill() {
        return isfill;
    }

    public void setIsfill(boolean isfill) {
        this.isfill = isfill;
    }

    public String getCatalogno() {
        return catalogno;
    }

    public void setCatalogno(String catalogno) {
        this.catalogno = catalogno;
    }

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getInfopubldate() {
        return infopubldate;
    }

    public void setInfopubldate(String infopubldate) {
        this.infopubldate = infopubldate;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

}
