/*
 * Carries one research report as flat string fields named after the server's keys, plus a list of
 * linked stocks built locally. report_stock_list keeps the raw linked-stock text as received, and
 * list holds the quote rows filled in after a lookup. The two are separate, so they can differ in
 * size and either can be null. The class is Serializable only and is not a BaseBean, so it has no
 * Parcelable support.
 */
package com.caldalor.gcs.info.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一条研报（Gson 按字段名解析）。report_stock_list 是关联股票的 JSON 数组（"类型:代码"），list 是本地查到行情后的关联股票。
 */
public class ResearchReportBean implements Serializable {
    private String report_id;
    private String report_title;
    private String report_summary;
    /**
     * The check is made on text, so null and any other string both count as the large-picture
     * case.
     */
    private String report_pic_type;    // 1：小图，其他：大图
    private String report_pic_url;
    private String material_url;    // 研报正文地址
    /**
     * Date and time arrive as separate strings. InfoTools.formatCommonInfoDate takes them as two
     * ints and zero-pads the time, so 93000 becomes 093000.
     */
    private String audit_date;    // yyyyMMdd
    private String audit_time;    // HHmmss
    /**
     * Not parsed here; each type:code entry must be looked up to fill list.
     */
    private String report_stock_list;
    /**
     * Nothing in this class keeps this in step with report_stock_list.
     */
    private List<SimplifyStockDetail> list;

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getReport_title() {
        return report_title;
    }

    public void setReport_title(String report_title) {
        this.report_title = report_title;
    }

    public String getReport_summary() {
        return report_summary;
    }

    public void setReport_summary(String report_summary) {
        this.report_summary = report_summary;
    }

    public String getReport_pic_type() {
        return report_pic_type;
    }

    public void setReport_pic_type(String report_pic_type) {
        this.report_pic_type = report_pic_type;
    }

    public String getReport_pic_url() {
        return report_pic_url;
    }

    public void setReport_pic_url(String report_pic_url) {
        this.report_pic_url = report_pic_url;
    }

    public String getMaterial_url() {
        return material_url;
    }

    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
    }

    public String getAudit_date() {
        return audit_date;
    }

    public void setAudit_date(String audit_date) {
        this.audit_date = audit_date;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getReport_stock_list() {
        return report_stock_list;
    }

    public void setReport_stock_list(String report_stock_list) {
        this.report_stock_list = report_stock_list;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<SimplifyStockDetail> getList() {
        return list;
    }

    public void setList(List<SimplifyStockDetail> list) {
        this.list = list;
    }
}
