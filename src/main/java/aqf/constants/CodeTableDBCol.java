package aqf.constants;

/**
 * 代码表数据字段
 * 
 */
public interface CodeTableDBCol {
	/** 代码 **/
	public static final String STOCK_CODE = "_stock_code";
	/** 市场 **/
	public static final String STOCK_MARKET = "_market_code";
	/** 名称 **/
	public static final String STOCK_NAME = "_stock_name";
	/** 类型 **/
	public static final String STOCK_TYPE = "_type";
	/** 拼音简写 **/
	public static final String STOCK_ABBREVIATION = "_abbreviation";
	/** 更新日期 **/
	public static final String UPDATE_DATE = "_update_date";
}
