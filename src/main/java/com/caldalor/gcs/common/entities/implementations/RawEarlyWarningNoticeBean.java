/*
 * Stock early-warning notice mapped by Gson onto private fields through SerializedName keys, with
 * plain getters and setters for callers. It carries the stock code, name, market and type, the
 * latest price, a rise flag and a change amount, each kept as the string the feed sends except the
 * flag. The class is final, so it cannot be subclassed to add fields.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public final class RawEarlyWarningNoticeBean {
    @SerializedName("latest_price")
    private String mLatestPrice;
    /**
     * JSON keys mix camelCase (stockCode, stockName, stockMarket, stockType) and snake_case
     * (latest_price, is_increased, increment_or_decrement). A field can be renamed, but its
     * annotation string must keep matching the feed.
     */
    @SerializedName("stockCode")
    private String mStockCode;
    @SerializedName("stockName")
    private String mStockName;
    /**
     * Read as a JSON boolean, and false when the key is absent.
     */
    @SerializedName("is_increased")
    private boolean mIsIncreased;
    @SerializedName("increment_or_decrement")
    private String mIncrementOrDecrement;

    //证券市场和产品类别
    @SerializedName("stockMarket")
    private String mStockMarket;
    @SerializedName("stockType")
    private String mStockType;

    public String getStockName() {
        return mStockName;
    }

    public void setStockName(String stockName) {
        mStockName = stockName;
    }

    public String getStockCode() {
        return mStockCode;
    }

    public void setStockCode(String stockCode) {
        mStockCode = stockCode;
    }

    public String getLatestPrice() {
        return mLatestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        mLatestPrice = latestPrice;
    }

    public boolean isIncreased() {
        return mIsIncreased;
    }

    public void setIncreased(boolean increased) {
        mIsIncreased = increased;
    }

    public String getIncrementOrDecrement() {
        return mIncrementOrDecrement;
    }

    public void setIncrementOrDecrement(String incrementOrDecrement) {
        mIncrementOrDecrement = incrementOrDecrement;
    }

    public String getStockMarket() {
        return mStockMarket;
    }

    public void setStockMarket(String stockMarket) {
        mStockMarket = stockMarket;
    }

    public String getStockType() {
        return mStockType;
    }

    public void setStockType(String stockType) {
        mStockType = stockType;
    }


}
