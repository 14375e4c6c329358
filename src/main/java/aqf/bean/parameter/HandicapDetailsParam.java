/*
 * Request holder for the deal details of one stock. serviceType starts at -999, and the three text
 * fields start as null.
 */
package aqf.bean.parameter;

/**
 * Request parameters of the deal details (five levels, ticks) of one stock.
 */
public class HandicapDetailsParam extends BasicServiceParameter {

    /**
     * -999 is the value left when no setter has run. Code that reads it can compare against this
     * value to detect an unset service type.
     */
    private int serviceType = -999;
    private String id;
    private String stockCode;
    private String market;

    public HandicapDetailsParam() {
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
