/*
 * Holds the paging and sorting options of an index list request plus the index family to list,
 * each a plain mutable field with a getter and setter. A new instance asks for page 1 with 20
 * rows, sort field 0 and descending order. serviceType starts at -999.
 */
package aqf.bean.parameter;

public class IndexServiceParam extends BasicServiceParameter {
	private int curPage = 1;// 分页页码
	private int rowOfPage = 20;// 每页行数
	private int sortBy = 0;// 排序字段
	private int order = 0;// 排序方式 0 降序 1升序
	private int serviceType = -999;// 指数类型-999表示全部指数，0表示上证指数 2表示深证指数

	public int getServiceType() {
		return serviceType;
	}

	/**
	 * Stores any int without checking it against the values listed in the field comment.
	 */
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
