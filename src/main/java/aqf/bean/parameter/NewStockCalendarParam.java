/*
 * Request holder for one new stock, keyed by code and market. Both fields start as null.
 */
package aqf.bean.parameter;

/**
 * Request parameters of one new stock's calendar details.
 */
public class NewStockCalendarParam extends BasicServiceParameter {

    private String code;
    private String market;

    public NewStockCalendarParam() {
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
}
