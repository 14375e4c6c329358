/*
 * Event asking for an item's reading count to be refreshed; the only constructor always sets type
 * to TYPE_REFRESH_READING_NUM.
 */
package com.caldalor.gcs.info.event;

/**
 * 需要刷新资讯数据的事件
 **/

public class InfoRefreshEvent {

    //刷新资讯阅读数量
    public static final int TYPE_REFRESH_READING_NUM = 1;
    public final int   type;
    //刷新资讯阅读数量时，资讯Id
    public final String id;
    //刷新资讯阅读数量时，资讯的阅读量
    public final int    num;

    public InfoRefreshEvent(String id, int num) {
        this.type = TYPE_REFRESH_READING_NUM;
        this.num = num;
        this.id = id;
    }

}
