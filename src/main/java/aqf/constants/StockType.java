package aqf.constants;

/**
 * Values are not grouped by market. Shanghai uses 9-16, 20, 25-27 and 30; Shenzhen uses 0-8, 19
 * and 21-24; HK uses 98-106. 31-42 are transfer reasons in the same number space, and -1 and -3
 * also occur. A new code must avoid all of these, and checks cannot assume non-negative values.
 */
public interface StockType {
	/** 上证A股 **/
	int SH_A = 9;

	/** 上证B股 **/
	int SH_B = 10;

	/** 上证债券 **/
	int SH_BOND = 14;

	/** 上证封基 **/
	int SH_CLOSE_END_FUNDS = 12;

	/** 上证开基 **/
	int SH_OPEN_END_FUNDS = 11;

	/** 上证权证 **/
	int SH_SHARE_WARRANT = 13;

	/** 上证指数 **/
	int SH_INDEX = 15;

	/** 上证其他 **/
	int SH_OTHERS = 16;

	/** 三板市场 **/
	int THREE_BOARD_MARKET = 17;

	/** 创业板 */
	int SECOND_BOARD_MARKET = 18;

	/** 深证A股 **/
	int SZ_A = 0;

	/** 深证B股 **/
	int SZ_B = 1;

	/** 深证开基 **/
	int SZ_OPEN_END_FUNDS = 3;

	/** 深证封基 **/
	int SZ_CLOSE_END_FUNDS = 4;

	/** 深证权证 **/
	int SZ_SHARE_WARRANT = 5;

	/** 深证债券 **/
	int SZ_BOND = 6;

	/** 深证指数 **/
	int SZ_INDEX = 7;

	/** 深证其它 **/
	int SZ_OTHERS = 8;

	/** 深证LOF基金 **/
	int SZ_LOF_FUNDS = 19;

	/** 上证交易型开放式指数基金 **/
	int SH_TRANSACTIONAL_FUNDS = 20;

	/** 深证国债 **/
	int SZ_NATIONAL_DEBT = 21;

	/** 深证企业债 **/
	int SZ_BUSINESS_DEBT = 22;

	/** 深证可转债 **/
	int SZ_CONVERTIBLE_DEBT = 23;

	/** 深证逆回购 **/
	int SZ_BUY_BACK = 24;

	/** 上证国债 **/
	int SH_NATIONAL_DEBT = 25;

	/** 上证企业债 **/
	int SH_BUSINESS_DEBT = 26;

	/** 上证可转债 **/
	int SH_CONVERTIBLE_DEBT = 27;

	/** 上证回购 **/
	int SH_BUY_BACK = 30;

	/** 上证预警暂停 **/
	int SH_ALERT = 66;
	/** 深圳摘牌类 **/
	int SZ_DELISTING = 64;
	/** 上海摘牌类 **/
	int SH_DELISTING = 65;

	// 股票转托管划转原因
	/** 国债协议转让 **/
	int HS_TRANCSFER_CXXYZR = 31;
	/** 国债拍卖转让 **/
	int HS_TRANCSFER_CXZSZR = 32;
	/** 企业债竞价转让 **/
	int HS_TRANCSFER_JCXYZR = 33;
	/** 企业债拍卖转让 **/
	int HS_TRANCSFER_JCZSZR = 34;
	/** 债券其他转让 **/
	int HS_TRANCSFER_QTXYZR = 35;
	/** 债券质押回购 **/
	int HS_TRANCSFER_QTZSZR = 36;
	/** 基金转让 **/
	int HS_TRANCSFER_JJZR = 37;
	/** 权证行权 **/
	int HS_TRANCSFER_QTZR = 38;
	/** 优先股转换 **/
	int HS_TRANCSFER_YXG = 39;
	/** 两网投资A股 **/
	int HS_TRANCSFER_LWTSAG = 40;
	/** 两网投资B股 **/
	int HS_TRANCSFER_LWTSBG = 41;
	/** 上市前转债 **/
	int HS_TRANCSFER_SBZS = 42;

	/** 非标期货 中金所 **/
	int FUTURES_ZJS = 67;

	/** 非标期货 上海 **/
	int FUTURES_SH = 68;

	/** 非标期货 大连 **/
	int FUTURES_DL = 69;

	/** 非标期货 郑州 **/
	int FUTURES_ZZ = 70;

	/** 标准期货合同 **/
	int NDO_CONTRACT = -3;

	/** 标准期货行权ETF **/
	int NDO_TARGET_ETF = 61;

	/** 标准期货行权STOCK **/
	int NDO_TARGET_STOCK = 60;

	/** 新股日历 */
	int NEW_STOCK_CALENDAR = -1;

	/** 港股通股票 **/
	int GGT_STOCK = 99;

	/** 港股通 **/
	int GGT_SGT_STOCK = 98;

	/** 港股权证 **/
	int HK_WRNT = 101;

	/** 港股债券 **/
	int HK_BOND = 100;

	/** 港股TRST **/
	int HK_TRST = 103;

	/** 港股HKMB **/
	int HK_HKMB = 102;

	/** 港股GEMB **/
	int HK_GEMB = 104;

	/** 香港界面牛熊证 **/
	int HK_CBBC = 105;

	/** 香港指数 **/
	int HK_INDEX = 106;
}
