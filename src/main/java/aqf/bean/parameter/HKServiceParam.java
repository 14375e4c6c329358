/*
 * Holds a Hong Kong stock request: a stock code, a plate code and the usual paging and sorting
 * options, each a mutable field behind a getter and setter. A new instance asks for page 1 with 20
 * rows, sort field 0 and descending order, with serviceType at -999.
 */
package aqf.bean.parameter;

/**
 * 港股请求参数对象 
 */
public class HKServiceParam extends BasicServiceParameter {
	/**
	 * Has no initialiser, so it stays null until set, unlike plateCode, which starts empty.
	 */
	private String cha11_StockCode;//股票代码

	public String getCha11_StockCode() {
		return cha11_StockCode;
	}

	public void setCha11_StockCode(String cha11_StockCode) {
		this.cha11_StockCode = cha11_StockCode;
	}
	/**
	 * Starts as an empty string rather than null, so getPlateCode returns a non-null value unless
	 * a caller sets null.
	 */
	private String plateCode = ""; // 板块的代码
	private int curPage = 1;// 分页页码
	private int rowOfPage = 20;// 每页行数
	private int sortBy = 0;// 排序字段
	private int order = 0;// 排序方式 0 降序 1升序
	private int serviceType = -999;

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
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

	public String getPlateCode() {
		return plateCode;
	}

	public void setPlateCode(String plateCode) {
		this.plateCode = plateCode;
	}
}
