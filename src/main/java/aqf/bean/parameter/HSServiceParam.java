package aqf.bean.parameter;

/**
 * Request parameters of the Shanghai/Shenzhen ranking lists: list type, plate, paging and sort.
 */
public class HSServiceParam extends BasicServiceParameter {

    private int serviceType = -999;
    private String type = "";
    private String plateCode = "";
    private int curPage = 1;
    private int rowOfPage = 20;
    private int sortBy = 0;
    private int order = 0;

    public HSServiceParam() {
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

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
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
