package aqf.constants;

/**
 * 搜索记录数据库字段
 * 
 */
public interface HistoryDBCol {
	/**id**/
	public static final String ID = "id";
	/**股票代码**/
	public static final String STOCK_CODE = "_stock_code";
	/**股票市场**/
	public static final String STOCK_MARKET = "_stock_market";
	/**股票名称**/
	public static final String STOCK_NAME = "_stock_name";
	/**是否为成份股**/
	public static final String IS_RONG = "_rong_type";
	/**股票类型**/
	public static final String STOCK_TYPE = "_stock_type";
	
}
