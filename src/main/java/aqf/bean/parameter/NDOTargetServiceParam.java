/*
 * Request holder for a paged, sorted list query, with defaults that give a usable first request
 * without any setter. It asks for page 1, 20 rows per page, sortBy 0 and order 0, and serviceType
 * is -999 until set.
 */
package aqf.bean.parameter;

/**
 * Request parameters of the option underlying list: list type, paging and sort.
 */
public class NDOTargetServiceParam extends BasicServiceParameter {

    private int serviceType = -999;
    private String type = "";
    /**
     * Paging starts at 1, so the next page is curPage + 1. Changing rowOfPage changes the rows
     * each page covers; for example, at 20 rows page 3 starts after row 40.
     */
    private int curPage = 1;
    private int rowOfPage = 20;
    private int sortBy = 0;
    private int order = 0;

    public NDOTargetServiceParam() {
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getRowOfPage() {
        return rowOfPage;
    }

    public void setRowOfPage(int rowOfPage) {
        this.rowOfPage = rowOfPage;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
