/*
 * Request holder for one underlying and one expiry month. All four text fields start as null and
 * are passed on exactly as the setters store them.
 */
package aqf.bean.parameter;

/**
 * Request parameters of the contracts of one option underlying for one expiry month.
 */
public class NDOTargetContractListServiceParam extends BasicServiceParameter {

    private String stockCode;
    private String market;
    /**
     * The month is kept as text. No format is checked here.
     */
    private String deadlineMonth;
    private String ispc;

    public NDOTargetContractListServiceParam() {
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

    public String getDeadlineMonth() {
        return deadlineMonth;
    }

    public void setDeadlineMonth(String deadlineMonth) {
        this.deadlineMonth = deadlineMonth;
    }

    public String getIspc() {
        return ispc;
    }

    public void setIspc(String ispc) {
        this.ispc = ispc;
    }
}
