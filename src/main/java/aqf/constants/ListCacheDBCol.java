/*
 * Column names for a local list cache table: stock identity, selection type, group index, update
 * time and date, and four generic cache columns.
 */
package aqf.constants;

public interface ListCacheDBCol {
	/**id**/
	public static final String ID = "_id";
	/**股票代码**/
	public static final String STOCK_CODE = "_code";
	/**股票市场**/
	public static final String STOCK_MARKET = "_market";
	/** 股票名称 **/
	public static final String STOCK_NAME = "_name";
	/**股票类型**/
	public static final String STOCK_TYPE = "_type";
	/**
	 * Each value is the column name itself, so changing one must stay in step with the table it
	 * names.
	 */
	public static final String SELECT_TYPE = "_selecttype";
	public static final String GROUP_INDEX = "_groupindex";
	public static final String UPDATE_TIME = "_updatetime";
	public static final String UPDATE_DATE = "_updatedate";
	/**保存缓存1**/
	public static final String STOCK_CACHE_COL_1 = "_cache1";
	/**保存缓存2**/
	public static final String STOCK_CACHE_COL_2 = "_cache2";
	/**保存缓存3**/
	public static final String STOCK_CACHE_COL_3 = "_cache3";
	/**保存缓存4**/
	public static final String STOCK_CACHE_COL_4 = "_cache4";
}
