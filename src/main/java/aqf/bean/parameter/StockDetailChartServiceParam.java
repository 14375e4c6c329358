/*
 * Holds the options of a stock chart request: which stock and market, which data, the chart grid
 * segment counts, count and date strings, and an fqtype setting. Each option is a plain mutable
 * field behind a getter and setter with no validation. The two NDOContract parameter classes
 * extend it and add a SecurityID.
 */
package aqf.bean.parameter;

/**
 * 历史K线服务请求参数对象 
 */
public class StockDetailChartServiceParam extends BasicServiceParameter {
	/**
	 * Has no initialiser, so it stays null until a caller sets it.
	 */
	private String id;// 请求的唯一标识
	private String stockCode = "";// 股票代码
	/**
	 * Starts empty rather than null, like stockCode, so both getters return non-null values by
	 * default.
	 */
	private String stockMarket = ""; // 股票所属市场0:深圳 1:上海 2:中证 3:中证2
	private int stockType = -999; //股票类型
	/**
	 * Defaults to -1, not the -999 used by the list parameter classes and by stockType here.
	 */
	private int serviceType = -1;// 需要哪种数据
	/**
	 * Both segment counts start at 2 and the setters accept any int, including zero or negative
	 * values.
	 */
	private int longitudeNums = 2; // 经度分段的数量
	private int latitudeNums = 2; // 纬度分段的数量
	/**
	 * count, lastCount and date are Strings with no default, so each stays null until set and is
	 * passed on unparsed.
	 */
	private String count;
	private String lastCount;
	private String date;

	/**
	 * Starts at 1 rather than the int default of 0.
	 */
	private int fqtype = 1;



	public int getFqtype() {
		return fqtype;
	}

	public void setFqtype(int fqtype) {
		this.fqtype = fqtype;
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

	public String getStockMarket() {
		return stockMarket;
	}

	public void setStockMarket(String stockMarket) {
		this.stockMarket = stockMarket;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public int getLongitudeNums() {
		return longitudeNums;
	}

	public void setLongitudeNums(int longitudeNums) {
		this.longitudeNums = longitudeNums;
	}

	public int getLatitudeNums() {
		return latitudeNums;
	}

	public void setLatitudeNums(int latitudeNums) {
		this.latitudeNums = latitudeNums;
	}

	public int getStockType() {
		return stockType;
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getLastCount() {
		return lastCount;
	}

	public void setLastCount(String lastCount) {
		this.lastCount = lastCount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
