/*
 * Floor-page template data mapped from JSON by Gson through the SerializedName keys, and
 * Serializable so it can be passed whole. Every field is a plain public string. equals treats two
 * pages as the same when all eight mapped fields match, so callers can compare a fresh download
 * against a page they already hold.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 楼层页模板数据实体
 */
public class FloorPage implements Serializable {
    /**
     * Layout of a four-digit year, two-digit month and day, a space, then 24-hour hours, minutes
     * and seconds.
     */
    public static final String DATE_PATTERN = "yyyyMMdd HH:mm:ss";
    /**
     * 楼层页地址
     */
    @SerializedName("fl_page_url")
    public String url;

    /**
     * 楼层页名称
     */
    @SerializedName("fl_page_title")
    public String title;

    /**
     * 楼层页副标题
     */
    @SerializedName("fl_page_sub_title")
    public String subTitle;

    /**
     * 楼层页位置编号
     */
    @SerializedName("fl_page_pos")
    public String position;

    /**
     * 指令操作码
     */
    @SerializedName("fl_page_ins")
    public String instruction;

    /**
     * 楼层页模板名称
     */
    @SerializedName("tpl_name")
    public String templateName;

    /**
     * 有效起始日期
     */
    @SerializedName("valid_date")
    public String validDate;

    /**
     * 有效结束日期
     */
    @SerializedName("invalid_date")
    public String invalidDate;

    /**
     * True only for the same class with all eight fields equal. A pair of nulls counts as a match,
     * while null against a value does not. Fields are checked in a fixed order, and the first
     * mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FloorPage floorPage = (FloorPage) o;

        if (instruction != null ? !instruction.equals(floorPage.instruction) : floorPage.instruction != null)
            return false;
        if (position != null ? !position.equals(floorPage.position) : floorPage.position != null)
            return false;
        if (subTitle != null ? !subTitle.equals(floorPage.subTitle) : floorPage.subTitle != null)
            return false;
        if (title != null ? !title.equals(floorPage.title) : floorPage.title != null)
            return false;
        if (url != null ? !url.equals(floorPage.url) : floorPage.url != null)
            return false;
        if (templateName != null ? !templateName.equals(floorPage.templateName) : floorPage.templateName != null)
            return false;
        if (validDate != null ? !validDate.equals(floorPage.validDate) : floorPage.validDate != null)
            return false;
        // The last field's match result is returned directly instead of through another if.
        return !(invalidDate != null ? !invalidDate.equals(floorPage.invalidDate) : floorPage.invalidDate != null);
    }
}
