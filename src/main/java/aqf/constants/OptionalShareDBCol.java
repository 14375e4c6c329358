package aqf.constants;

/**
 * 本地自选股数据库字段
 * 
 */
public interface OptionalShareDBCol {
	/** id **/
	public static final String ID = "_id";
	/** 用户id **/
	public static final String USER_ID = "_user_id";
	/** 股票代码 **/
	public static final String STOCK_CODE = "_stock_code";
	/** 股票市场 **/
	public static final String STOCK_MARKET = "_stock_market";
	/** 股票名称 **/
	public static final String STOCK_NAME = "_stock_name";
	/** 股票类型 **/
	public static final String STOCK_TYPE = "_stock_type";
	/** 股票点击次数 **/
	public static final String STOCK_CLICKED_COUNT = "_stock_clicked_count";
	/** 股票排序 **/
	public static final String STOCK_SORT = "_stock_sort";
	/** 分组id **/
	public static final String OPTIONAL_GROUP_ID = "_optional_group_type";
	/**
	 * 分组名称
	 * 
	 */
	public static final String OPTIONAL_GROUP_NAME = "_optional_group_name";
	/** 列表显示模式 **/
	public static final String LIST_SHOW_TYPE = "_list_show_type";
	/** 股票备注 **/
	public static final String STOCK_NOTE = "_optional_note";
	/** 是否预警 **/
	public static final String IS_EARY = "_is_eary";
	/** 价格升 **/
	public static final String EARLY_PRICE_UPTO = "_price_up_to";
	/** 价格降 **/
	public static final String EARLY_PRICE_DOWNTO = "_price_down_to";
	/** 幅度升 **/
	public static final String EARLY_RATIO_UPTO = "_ratio_up_to";
	/** 幅度降 **/
	public static final String EARLY_RATIO_DOWNTO = "_ratio_down_to";

	/** 自选归属类型 **/
	public static final String STOCK_CLASSIFICATION = "_stock_classification";
	/** 股票涨跌幅 **/
	public static final String STOCK_CHANGE_RATIO = "_stock_change_ratio";
	/** 股票开盘价 **/
	public static final String STOCK_OPEN = "_stock_open";
	/** 股票涨跌额 **/
	public static final String STOCK_CHANGE_VALUE = "_stock_change_value";
	/** 股票现价 **/
	public static final String STOCK_NOW = "_stock_now";
	/** 股票总市值 **/
	public static final String STOCK_TOTAL_VALUE = "_stock_total_value";
	/** 是否为成份股 **/
	public static final String IS_RONG = "_rong_type";

	/** 是否停牌 **/
	public static final String STOCK_SUSPEND = "_stock_suspend";
}
