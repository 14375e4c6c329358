/*
 * Holds the paging and sorting options of a stock transfer list request plus a type string, each a
 * mutable field. A new instance asks for page 1 with 20 rows, sort field 0, descending order and
 * an empty type.
 */
package aqf.bean.parameter;

/**
 * 股票转让
 */
public class StockTransferServiceParam extends BasicServiceParameter {
	private int curPage = 1;// 分页页码
	private int rowOfPage = 20;// 每页行数
	private int sortBy = 0;// 排序字段
	private int order = 0;// 排序方式 0 降序 1升序
	/**
	 * Starts at -999, unlike the zero defaults above; no code here gives that value a meaning.
	 */
	private int serviceType = -999;
	/**
	 * Read through getmType but written through setType, so the getter and setter carry different
	 * property names.
	 */
	private String mType = ""; //类型

	public String getmType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}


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
}
