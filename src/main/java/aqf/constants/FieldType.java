/*
 * Integer field ids for quote data in three numberings: a general block, a Hong Kong block and a
 * futures (QQQH) block. The blocks reuse one number range, so a value names a field only within
 * the block the reader is using, and even within a block some names share a value. Two constants
 * with equal values cannot both be case labels in one switch statement.
 */
package aqf.constants;

public interface FieldType {

	int UPPERCENT = 1;

	int NOW = 2;

	int UP = 3;

	int BUY = 4;

	int SELL = 5;

	int VOLUME = 6;

	int MIN5CHANGE = 7;

	int HSL = 8;

	int OPEN = 9;

	int MAXPRICE = 10;

	int LOWPRICE = 11;

	int YESTERDAY = 12;

	int PGR = 13;

	int AMOUNT = 14;

	int VOLRATE = 15;

	int FLUX = 16;

	/**
	 * Alias of FLUX, so both names carry 16.
	 */
	int HK_FLUX = FLUX;

	int FOLD = 17;

	int HK_AVERAGE = FOLD; // 五档-均价

	int INSIDE = 18;

	int OUTSIDE = 19;

	int VOLBASE = 20;

	int PLATETYPE = 21;

	int NAME = 22;

	int MARKET = 23;

	int CODE = 24;

	int THEDEAL = 25;

	int SJL = 26;

	int LTSZ = 27;

	int PYNAME = 28;

	int WC = 29;

	/** 委比 **/
	int WB = 30;

	int ZSZ = 31;

	int MGJZ = 32;

	int NEWSTOCKOPEN = 33; // 新股开板

	int TOPSTOCKCODE = 35; // 领涨个股代码

	/** 领涨个股涨跌幅 **/
	int LEDTHESTOCKROSE = 39;

	int UPSTKPERCENT = 37;

	int LEDTHESTOCKNAME = 38;

	int LEDTHESTOCKPRICE = 40;

	int ROUNDLOT = 41;

	int BUYVOLUME1 = 42;

	int SELLVOLUME1 = 43;

	int SERNO = 44;

	int LIMITUP = 45;

	int LIMITDOWN = 46;

	int ISSUSPEND = 48;

	int LTAG = 47;

	int ZGB = 49;

	int FLATAMOUNT = 51;

	int UPAMOUNT = 50;

	int DOWNAMOUNT = 52;

	int BOND30OL = 53;

	int RATE_DISCOUNT = 54;

	int DBFTIME = 55;

	int DBDATE = 56;

	int MarginTradMark = 58;

	int JLY = 74;

	int ZBNB = 73;

	// ///////////////////////港股通
	int GGT_TYPE = 69;

	// ///////////////////// 以下是港股行情的变动数据
	int HK_UPNOW = 40;

	/**
	 * Shares 39 with LEDTHESTOCKROSE, just as HK_UPNAME shares 38 with LEDTHESTOCKNAME and
	 * HK_UPNOW shares 40 with LEDTHESTOCKPRICE.
	 */
	int HK_UPUPPERCENT = 39;

	int HK_UPNAME = 38;

	/**
	 * From here through HK_MGJZ the Hong Kong ids keep the general numbers, e.g. HK_NOW and NOW
	 * are both 2 and HK_HIGH and MAXPRICE are both 10.
	 */
	int HK_UPPERCENT = 1;

	int HK_NOW = 2;

	int HK_UP = 3;

	int HK_BUY = 4;

	int HK_SELL = 5;

	int HK_VOLUME = 6;

	int HK_MIN5CHANGE = 7;

	int HK_HSL = 8;

	int HK_OPEN = 9;

	int HK_HIGH = 10;

	int HK_LOW = 11;

	int HK_YESTERDAY = 12;

	int HK_PGR = 13;

	int HK_AMOUNT = 14;

	int HK_VOLRATE = 15;

	int HK_INSIDE = 18;

	int HK_OUTSIDE = 19;

	int HK_VOLBASE = 20;

	int HK_TYPE = 21;

	int HK_NAME = 22;

	int HK_MARKET = 23;

	int HK_CODE = 24;

	int HK_THEDEAL = 25;

	int HK_SJL = 26;

	int HK_LTSZ = 27;

	int HK_PYJC = 28;

	int HK_WC = 29;

	int HK_WB = 30;

	int HK_ZSZ = 31;

	int HK_MGJZ = 32;

	int HK_TOPCODE = 35;

	/**
	 * 36 has no counterpart in the general block.
	 */
	int HK_MINS = 36;

	int HK_UPSTKPERCENT = 37;

	/** 最新数据时间 **/
	int HK_DBFTIME = 56;

	/**
	 * 40 is also HK_UPNOW and LEDTHESTOCKPRICE, so its meaning depends on which reader handles it.
	 */
	int HK_BOPEN = 40; // 委买抢价

	/** 港股 挂牌价 **/
	int HK_THECHANGE = 33;

	/** 港股 上市板块 **/
	int HK_TOPMARKET = 34;

	/** 期货开仓量 **/
	int QQQH_OPENINTEREST = 13;

	/** 期货昨持仓 **/
	int QQQH_ZRCC = 12;

	/** 期货最高，最低 **/
	int QQQH_MAXPRICE = 10, QQQH_LOWPRICE = 11;

	/**
	 * Futures ids reuse small numbers with other meanings: 28 is also PYNAME, and below
	 * QQQH_YESTERADAY is 4 like BUY while QQQH_NOW is 9 like OPEN.
	 */
	int QQQH_XQJ = 28;

	/** 期货昨收，现价,涨幅,涨跌，增减，均价，成交量，换手率 **/
	int QQQH_YESTERADAY = 4, QQQH_TYESTERADAY = 5, QQQH_NOW = 9, QQQH_UPPERCENT = 24, QQQH_UP = 23, QQQH_ZJ = 6,
			QQQH_AVERAGE = 26, QQQH_VOLUME = 14, QQQH_TURNOVER = 15, QQQH_OPEN = 8, QQQH_THEDEAL = 17, QQQH_JJ = 7;

	/** 期货振幅 **/
	int QQQH_AMPLITUDE = 25;
	/** 期货买价，卖价 **/
	int QQQH_BIDPRICE1 = 30, QQQH_BIDPRICE2 = QQQH_BIDPRICE1 + 1, QQQH_BIDPRICE3 = QQQH_BIDPRICE1 + 2,
			QQQH_BIDPRICE4 = QQQH_BIDPRICE1 + 3, QQQH_BIDPRICE5 = QQQH_BIDPRICE1 + 4, QQQH_ASKPRICE1 = QQQH_BIDPRICE1 + 5,
			QQQH_ASKPRICE2 = QQQH_BIDPRICE1 + 6, QQQH_ASKPRICE3 = QQQH_BIDPRICE1 + 7, QQQH_ASKPRICE4 = QQQH_BIDPRICE1 + 8,
			QQQH_ASKPRICE5 = QQQH_BIDPRICE1 + 9, QQQH_BIDVOLUME1 = QQQH_BIDPRICE1 + 10, QQQH_BIDVOLUME2 = QQQH_BIDPRICE1 + 11,
			QQQH_BIDVOLUME3 = QQQH_BIDPRICE1 + 12, QQQH_BIDVOLUME4 = QQQH_BIDPRICE1 + 13, QQQH_BIDVOLUME5 = QQQH_BIDPRICE1 + 14,

			QQQH_ASKVOLUME1 = QQQH_BIDPRICE1 + 15, QQQH_ASKVOLUME2 = QQQH_BIDPRICE1 + 16, QQQH_ASKVOLUME3 = QQQH_BIDPRICE1 + 17,
			QQQH_ASKVOLUME4 = QQQH_BIDPRICE1 + 18, QQQH_ASKVOLUME5 = QQQH_BIDPRICE1 + 19;
	/**
	 * 30 after QQQH_BIDPRICE1 gives 60. The order book above runs from 30 to 49: ask price at
	 * level n is 30 + 4 + n, bid volume 30 + 9 + n, so QQQH_ASKVOLUME5 is 30 + 19 = 49.
	 */
	int QQQH_EXCHANGETIME=QQQH_BIDPRICE1+30;// 行情交易时间
	/**F81转分时字段重新计算后的以前一交易日作为昨收值**/	
	int  TRANSFER_UPPERCENT_BASE_LAST=80;
}
