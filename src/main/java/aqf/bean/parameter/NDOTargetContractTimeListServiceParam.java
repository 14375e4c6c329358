/*
 * Request holder that identifies an underlying by stock code and market. Both fields start as
 * null.
 */
package aqf.bean.parameter;

/**
 * Request parameters of the expiry months of one option underlying.
 */
public class NDOTargetContractTimeListServiceParam extends BasicServiceParameter {

    private String stockCode;
    private String market;

    public NDOTargetContractTimeListServiceParam() {
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
