package aqf.bean;

import java.util.ArrayList;

/**
 * K-line rows of one stock in a multi-stock reply: the stock, the row count the server gave and
 * the rows.
 */
public class StockCodeKLineBean<T> {

    private String code;
    private String market;
    private String name;
    private int count;
    private ArrayList<T> array = new ArrayList<T>();

    public StockCodeKLineBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<T> getArray() {
        return array;
    }
}
