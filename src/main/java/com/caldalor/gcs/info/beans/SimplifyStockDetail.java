/*
 * Holds the short quote for one stock linked to a report, with every value kept as a string ready
 * for display. It is Serializable so a ResearchReportBean holding a list of these can be
 * serialized as a whole.
 */
package com.caldalor.gcs.info.beans;

import java.io.Serializable;

/**
 * 研报关联股票的简要行情：名称、代码、类型和涨跌幅（行情 fn 20000 按位置返回）。
 */
public class SimplifyStockDetail implements Serializable {
    private String stock_name;
    private String stock_code;
    private String stock_type;
    /**
     * Kept as the quote reply's text, with no sign or percent handling here.
     */
    private String quote_change;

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

    public String getStock_type() {
        return stock_type;
    }

    public void setStock_type(String stock_type) {
        this.stock_type = stock_type;
    }

    public String getQuote_change() {
        return quote_change;
    }

    public void setQuote_change(String quote_change) {
        this.quote_change = quote_change;
    }
}
