/*
 * Holds the paging, sorting and request type options of a futures list request as mutable fields
 * behind getters and setters. A new instance asks for page 1 with 20 rows, sort field 0,
 * descending order and type 0. serviceType is left at -999 until a caller sets it.
 */
package aqf.bean.parameter;

public class FuturesServiceParam extends BasicServiceParameter {
	private int curPage = 1;// 分页页码
	private int rowOfPage = 20;// 每页行数
	private int sortBy = 0;// 排序字段
	private int order = 0;// 排序方式 0 降序 1升序
	private int type = 0;// 请求类型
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

	public int getType() {
		return type;
	}

	/**
	 * Stores any int unchecked; 0 stays in place when the caller never sets a type.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
