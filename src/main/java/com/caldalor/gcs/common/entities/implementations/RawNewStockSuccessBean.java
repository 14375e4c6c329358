/*
 * Holds one ballot entry from a new-stock push as seven string fields with getters and setters.
 * NewStockBean builds one for each element of ballot_msgs through GsonUtils.fromJson. No
 * annotation fixes the JSON keys, so any mapping goes by the field names as they stand, and
 * renaming a field can break it.
 */
package com.caldalor.gcs.common.entities.implementations;

public class RawNewStockSuccessBean {
    private String ballot_stock_name;
    private String ballot_unit_price;
    private String ballot_stock_code;
    /**
     * Counts, prices and amounts arrive as strings, so callers parse them if they need numbers.
     */
    private String ballot_count;
    private String ballot_price;
    private String ballot_amount;
    private String market;

    public String getBallot_stock_name() {
        return ballot_stock_name;
    }

    public void setBallot_stock_name(String ballot_stock_name) {
        this.ballot_stock_name = ballot_stock_name;
    }

    public String getBallot_unit_price() {
        return ballot_unit_price;
    }

    public void setBallot_unit_price(String ballot_unit_price) {
        this.ballot_unit_price = ballot_unit_price;
    }

    public String getBallot_stock_code() {
        return ballot_stock_code;
    }

    public void setBallot_stock_code(String ballot_stock_code) {
        this.ballot_stock_code = ballot_stock_code;
    }

    public String getBallot_count() {
        return ballot_count;
    }

    public void setBallot_count(String ballot_count) {
        this.ballot_count = ballot_count;
    }

    public String getBallot_price() {
        return ballot_price;
    }

    public void setBallot_price(String ballot_price) {
        this.ballot_price = ballot_price;
    }

    public String getBallot_amount() {
        return ballot_amount;
    }

    public void setBallot_amount(String ballot_amount) {
        this.ballot_amount = ballot_amount;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
