/*
 * Carries one stock warning request: the warning type code, the stock as separate code and market
 * or as one combined string, a threshold, an update action code and the client's user and device
 * identity. Every member is a plain mutable field with a getter and setter and no validation or
 * defaults. Unset String fields stay null and the int fields stay 0. Type, threshold and market
 * are all kept as strings, so any parsing is left to the code that reads them.
 */
package aqf.bean.parameter;

public class EarlyWarnParam extends BasicServiceParameter {
	private String warnType;//预警类型
//01：涨幅超过
//02：涨幅低于
//03：振幅超过
//04：换手率超过
//05：量比超过
//06：委比超过
//07：现价超过
//08：现价低于
//21：内盘大于外盘
//22：外盘大于内盘

//30：涨到
//31：跌到
//26：异动预警（买入单异动）
//27：异动预警（卖出单异动）
//28：自选异动涨幅
//29：自选异动跌幅

	private String stockCode;//代码
	private String market;//市场代码 0深 1沪
	/**
	 * Kept as text, not a number, so the threshold is passed on exactly as the caller wrote it.
	 */
	private String warnValue;//预警阈值

	

	public String getWarnType() {
		return warnType;
	}


	public void setWarnType(String warnType) {
		this.warnType = warnType;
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


	public String getWarnValue() {
		return warnValue;
	}


	public void setWarnValue(String warnValue) {
		this.warnValue = warnValue;
	}

	/**
	 * Holds market and code in one string, alongside the separate stockCode and market fields;
	 * nothing here keeps the two forms in step.
	 */
	private String marketCode;//市场+代码

	private String up_type;//01添加，02删除 03更新
	
	
	public String getMarketCode() {
		return marketCode;
	}


	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}


	public String getUp_type() {
		return up_type;
	}


	public void setUp_type(String up_type) {
		this.up_type = up_type;
	}


	/**
	 * The capitalised field names do not shape the bean properties, which follow the accessor
	 * names getUserID, getOS_ID and getMobileID.
	 */
	private String UserID;

	private int OS_ID;

	private String MobileID;

	/**
	 * Plain int defaulting to 0; the setter accepts any value.
	 */
	private int count;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public int getOS_ID() {
		return OS_ID;
	}

	public void setOS_ID(int oS_ID) {
		OS_ID = oS_ID;
	}

	public String getMobileID() {
		return MobileID;
	}

	public void setMobileID(String mobileID) {
		MobileID = mobileID;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	private String WarnInfo;

	public String getWarnInfo() {
		return WarnInfo;
	}

	public void setWarnInfo(String warnInfo) {
		WarnInfo = warnInfo;
	}


	/**
	 * A String here, while StockDetailChartServiceParam keeps stockType as an int.
	 */
	private String stockType;

	public String getStockType() {
		return stockType;
	}


	public void setStockType(String stockType) {
		this.stockType = stockType;
	}
	
}
