/*
 * Holds one stock shown in the new-stock prompt; the field names match the JSON keys so a JSON
 * mapper can fill them by name.
 */
package com.caldalor.gcs.common.entities.implementations;

/**
 * 新股提示框中的一只新股：名称和代码。
 */
public class NewStockDataBean {
    private String stock_name;
    private String stock_code;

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
}
