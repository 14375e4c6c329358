/*
 * Request holder for one stock's quote panel. The three text fields start as null, and the list of
 * wanted field ids starts empty.
 */
package aqf.bean.parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters of a stock's quote panel: the stock and the quote field ids wanted.
 */
public class StockDetailPanKouServiceParam extends BasicServiceParameter {

    private String stockCode;
    private String stockMarket;
    private String stockType;
    /**
     * Starts as an empty list rather than null. Callers can add ids straight to the list from
     * getFieldList, because it returns this same object, and setFieldList replaces the reference
     * without copying.
     */
    private List<Integer> fieldList = new ArrayList<Integer>();

    public StockDetailPanKouServiceParam() {
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public List<Integer> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<Integer> fieldList) {
        this.fieldList = fieldList;
    }
}
