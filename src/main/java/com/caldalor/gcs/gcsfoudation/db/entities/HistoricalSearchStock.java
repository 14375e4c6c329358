package com.caldalor.gcs.gcsfoudation.db.entities;

/**
 * 最近查询的股票, 用于GreenDao ORM对象: one stock the user looked up, with the time of the last
 * lookup; a stock (code and market) is kept once.
 */
public class HistoricalSearchStock {

    private String code;
    private String name;
    private String type;
    private String marketCode;
    /** Time of the last lookup, yyyyMMddHHmmss. */
    private String lastSearchDate;

    public HistoricalSearchStock() {
    }

    public HistoricalSearchStock(String code, String name, String type, String marketCode,
                                 String lastSearchDate) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.marketCode = marketCode;
        this.lastSearchDate = lastSearchDate;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarketCode() {
        return this.marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getLastSearchDate() {
        return this.lastSearchDate;
    }

    public void setLastSearchDate(String lastSearchDate) {
        this.lastSearchDate = lastSearchDate;
    }
}
