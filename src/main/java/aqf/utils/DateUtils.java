/*
 * Provides date formatting helpers and market-session checks based on the device's local clock.
 * The simple getters share one static SimpleDateFormat and reapply their pattern on each call
 * before formatting. refreshTime maps a market code and a timestamp to whether quotes should
 * refresh, and isRefreshTime further requires QuotationConfigUtils.IsPushHadLife to be false.
 * showABPanState maps a timestamp to one of the status labels declared below.
 */
package aqf.utils;

import android.text.TextUtils;

import com.android.jalvirex.framework.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Every getter below calls applyPattern first, so the pattern left by an earlier call never
	 * shapes the next result.
	 */
	private static SimpleDateFormat   format  =    new SimpleDateFormat();

	public static final String   HKCLOSE ="收市竞价"; // 香港 收市竞价时间
	private static final String        TRANSACTIONS ="交易中"; // 交易中
	private static final String        CLOSED = "已收盘"; // 已收盘
	private static final String        CLOSEDATNOON = "午市休息"; // 午市休息
	private static final String        DIDNOTOPEN = "未开盘"; // 未开盘

	public static String getDay(){
		return getDay(new Date());
	}

	public static String getDay(Date d){
		format.applyPattern("dd");
		return format.format(d);
	}

	public static String getMouth(){
		return getMouth(new Date());
	}

	public static String getMouth(Date d){
		format.applyPattern("MM");
		return format.format(d);
	}

	public  static String getYear(){
		return getYear(new Date());
	}

	public  static String getYear(Date d){
		format.applyPattern("yyyy");
		return format.format(d);
	}

	public static String getDateString(String pattern){
		return getDateString(new Date(), pattern);
	}

	public static String getDateString(Date date, String pattern){
		format.applyPattern(pattern);
		return format.format(date);
	}

	public static Date toDate(long time){
		return new Date(time);
	}

	/**
	 * 把分钟转换为分和时
	 */
	public static String getTimeByMinute(int timeStr) {
		// Works through milliseconds: 125 minutes becomes 7,500,000 ms, then "2:5", then "02:05".
		// The product is int arithmetic, so the input must stay at or below 35791 minutes to
		// remain positive.
		int timeHs = timeStr * 60 * 1000;
		String temp = formatLongToTimeStr(timeHs);
		return fillZero(temp);
	}

	/**
	 * Hours are not capped at 24, seconds are dropped from the result, and no padding is added
	 * here.
	 */
	private static String formatLongToTimeStr(int l) {
		int hour = 0;
		int minute = 0;
		int second = l / 1000;

		if (second >= 60) {
			minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		return (hour + ":" + minute);
	}

	/**
	 * 补全时分为两位
	 */
	private static String fillZero(String time) {
		// A string without a colon yields an empty result; each part below 10 gets one leading
		// zero.
		String val = "";
		String[] tempStr = time.split(":");
		if (tempStr.length > 1) {
			String hour = tempStr[0];
			String minute = tempStr[1];
			if (Integer.parseInt(hour) < 10) {
				hour = "0" + hour;
			}
			if (Integer.parseInt(minute) < 10) {
				minute = "0" + minute;
			}
			val = hour + ":" + minute;
		}
		return val;
	}

	/**
	 * Expects "HH:mm", so "09:30" gives 9 * 60 + 30 = 570 minutes since midnight.
	 */
	public static int getIntDate(String date) {
		int hour = Integer.parseInt(date.split(":")[0]);
		int min = Integer.parseInt(date.split(":")[1]);
		return hour * 60 + min;
	}


	/**
	 * 是否刷新时间 , 验证刷新
	 */
	public static boolean isRefreshTime(long time, String type) {
		boolean isRefreshTime = refreshTime(time, type);
		Log.d("IsPushHadLife:" + QuotationConfigUtils.IsPushHadLife + " isRefreshTime:" + isRefreshTime);
		return (isRefreshTime && !QuotationConfigUtils.IsPushHadLife);
	}

	public static boolean refreshTime(long time, String type) {
		// An empty market code never refreshes. GEM, NASD, MAIN, ETS and HKIX share the HK rules.
		if (TextUtils.isEmpty(type)) {
			return false;
		} else if (type.equals("GEM") || type.equals("NASD") || type.equals("MAIN") || type.equals("ETS") || type.equals("HKIX")) {
			type = "HK";
		}
		String hour_minute = "";
		String hour = "";
		String minute = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		// Formatted in the device's default time zone, then split into a two-digit hour and a
		// minute string.
		hour_minute = simpleDateFormat.format(new Date(time));
		hour = hour_minute.substring(0, 2);
		minute = hour_minute.substring(3, hour_minute.length());
		// Each case either returns false or breaks to the final return true, with three groups:
		// SK/HK, AB/SH/SZ, and every other code. For example, SH is false at 09:05 and true at
		// 09:15, SH at 11:45 is false, HK is true at 16:05 and false at 16:15, and any code is
		// true at 12:51.
		switch (Integer.parseInt(hour)) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				// 未开盘
				return false;
			// Codes outside both groups break here and so refresh from 08:00.
			case 8:
				if (type.equals("SK") || type.equals("HK")) {// 仙股
					if (Integer.parseInt(minute) < 50) {
						return false;
					}
				} else if (type.equals("AB") || type.equals("SH") || type.equals("SZ")) {// AB股
					return false;
				}
				break;
			case 9:
				// 未开盘
				if (type.equals("AB") || type.equals("SH") || type.equals("SZ")) {// AB股
					if (Integer.parseInt(minute) < 10) {
						return false;
					}
				}
				break;
			case 10:
				// 交易中
				break;
			case 11:
				if (type.equals("SK") || type.equals("HK")) {// 仙股
					break;
				} else if (type.equals("AB") || type.equals("SH") || type.equals("SZ")) {// AB股
					if (Integer.parseInt(minute) > 40) {
						return false;
					}
				} else if (Integer.parseInt(minute) <= 50) {
					return false;
				}
				break;
			case 12:
				if (Integer.parseInt(minute) <= 50) {
					return false;
				}
				break;
			case 13:
			case 14:
				// 交易中
				break;
			// AB/SH/SZ refresh through 15:10, SK/HK through the whole hour, and other codes not at
			// all.
			case 15:
				// 收盘推送关闭
				if (type.equals("SK") || type.equals("HK")) {// 仙股
					break;
				} else if (type.equals("AB") || type.equals("SH") || type.equals("SZ")) {// AB股
					if (Integer.parseInt(minute) > 10) {
						return false;
					}
				} else {
					return false;
				}
				break;
			case 16:
				// 收盘推送关闭
				// 已收盘
				if (type.equals("SK") || type.equals("HK")) {// 仙股
					if (Integer.parseInt(minute) > 10) {
						return false;
					}
				} else {
					return false;
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 是否是某个月的月初
	 */
	public static boolean isMonthFirstDAY(String time) {
		// Expects a yyyyMMdd string, where characters 6 and 7 are the day; a string shorter than 8
		// throws StringIndexOutOfBoundsException.
		return "01".equals(time.substring(6, 8));
	}

	/**
	 * 是否是某周的周一
	 */
	public static boolean isWeekFirstDAY(String time) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			// An unparseable string is printed and treated as not a Monday.
			calendar.setTime(sdf.parse(time));
			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only "HK" and "SK" follow the Hong Kong hours; every other code, GEM or MAIN included,
	 * follows the A-share hours, and weekends always give DIDNOTOPEN. For example, SH at 09:10 is
	 * DIDNOTOPEN and at 11:31 CLOSEDATNOON. HK is TRANSACTIONS at 12:00 but CLOSEDATNOON at 12:01,
	 * and during hour 15 HK shows TRANSACTIONS while other codes show CLOSED.
	 */
	public static String showABPanState(long time, String mMarket) {
		String showStatue = DIDNOTOPEN;
		Date date = new Date(time);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
				|| cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			showStatue = DIDNOTOPEN;
		} else {
			String hour_minute = "";
			String hour = "";
			String minute = "";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			hour_minute = simpleDateFormat.format(new Date(time));
			hour = hour_minute.substring(0, 2);
			minute = hour_minute.substring(3, hour_minute.length());
			switch (Integer.parseInt(hour)) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					showStatue = DIDNOTOPEN;
					break;
				case 9:
					if (mMarket.equals("HK") || mMarket.equals("SK")) {// 仙股
						showStatue = TRANSACTIONS;
					} else {
						if (Integer.parseInt(minute) < 15) {
							showStatue = DIDNOTOPEN;
						} else {
							showStatue = TRANSACTIONS;
						}
					}
					break;
				case 10:
					showStatue = TRANSACTIONS;
					break;
				case 11:
					if (mMarket.equals("HK") || mMarket.equals("SK")) {// 仙股
						showStatue = TRANSACTIONS;
					} else {
						if (Integer.parseInt(minute) > 30) {
							showStatue = CLOSEDATNOON;
						} else {
							showStatue = TRANSACTIONS;
						}
					}
					break;
				case 12:
					if (mMarket.equals("HK") || mMarket.equals("SK")) {// 仙股
						if (Integer.parseInt(minute) == 0) {
							showStatue = TRANSACTIONS;
						} else {
							showStatue = CLOSEDATNOON;
						}
					} else {
						showStatue = CLOSEDATNOON;
					}
					break;
				case 13:
				case 14:
					showStatue = TRANSACTIONS;
					break;
				case 15:
					if (mMarket.equals("HK") || mMarket.equals("SK")) {// 仙股
						showStatue = TRANSACTIONS;
					} else {
						showStatue = CLOSED;
					}
					break;
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					showStatue = CLOSED;
					break;
			}
		}
		return showStatue;
	}

	/**
	 * 是否在A股交易时间,已弃用,始终返回 false
	 */
	@Deprecated
	private static boolean isABDealTime() {
		return false;
	}

	/**
	 * 判断是否是今天
	 */
	public static boolean isToday(String data) {
		// Accepts only "yyyy/MM/dd" at exactly 10 characters, or a slash-free value of exactly 8
		// characters checked against today's yyyyMMdd. Any other shape returns false.
		boolean isToday=false;
		if(!VerifyUtils.isEmptyStr(data)){
			int dataLength=data.length();
			if(dataLength>=8) {
				SimpleDateFormat sdf = null;
				String todayData = "";
				if (data.contains("/")) {
					if(dataLength==10) {
						sdf = new SimpleDateFormat("yyyy/MM/dd");
						todayData = sdf.format(new Date());
						isToday = todayData.equals(data);
					}
				} else {
					if (data.length() == 8) {
						sdf = new SimpleDateFormat("yyyyMMdd");
						todayData = sdf.format(new Date());
						isToday = todayData.equals(data);
					}
				}
			}
		}
		return isToday;
	}

	/**
	 * An invalid pattern makes the SimpleDateFormat constructor throw; the exception is caught and
	 * an empty string is returned.
	 */
	public static String format(String rule) {
		String time = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(rule);
			time = sdf.format(new Date());
		} catch (Exception e) {
			// 格式非法时返回空串
		}
		return time;
	}
}
