/*
 * Holds one new stock parsed from a push message, with name, code, market and apply date stored as
 * strings named after the JSON keys. It has no logic of its own; callers format or convert the
 * values.
 */
package com.caldalor.gcs.common.entities.implementations;

/**
 * 新股推送（subt 为 1）中的一只新股，由 newstock_msgs 中的每个 JSON 串解析而来。
 */
public class RawNewStockBean {
    private String stock_name;
    private String stock_code;
    private String market;
    /**
     * Named applyData to match its key, and kept as a string without any date parsing.
     */
    private String applyData;

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * 申购日期
     */
    public String getApplyData() {
        return applyData;
    }

    public void setApplyData(String applyData) {
        this.applyData = applyData;
    }
}
