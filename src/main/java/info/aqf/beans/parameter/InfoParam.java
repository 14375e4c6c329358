/*
 * Holds the request settings for one stock's info and company-data lists. Fields start at defaults
 * so a caller sets only what differs: service type -999, page 1, 20 rows a page, query flag 0 and
 * caching off.
 */
package info.aqf.beans.parameter;

import aqf.bean.parameter.BasicServiceParameter;

/**
 * Request parameters of the company-data and info lists of one stock: which list (service type),
 * the stock, the catalog or item id, paging and the query flag, and whether replies are cached.
 */
public class InfoParam extends BasicServiceParameter {

    /**
     * -999 is the value left when setServiceType was never called.
     */
    private int serviceType = -999;
    private String stockCode;
    private String market;
    private String id;
    private String catalogId;
    /**
     * With this default the first page requested is page 1, and 20 rows a page follow.
     */
    private int curPage = 1;
    private int pageSize = 20;
    private int queryFlag;
    private boolean isNeedCach;

    public InfoParam() {
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getQueryFlag() {
        return queryFlag;
    }

    public void setQueryFlag(int queryFlag) {
        this.queryFlag = queryFlag;
    }

    public boolean isNeedCach() {
        return isNeedCach;
    }

    /**
     * The setter is setIsNeedCach while the getter is isNeedCach, so both spellings must be kept
     * together.
     */
    public void setIsNeedCach(boolean isNeedCach) {
        this.isNeedCach = isNeedCach;
    }
}
