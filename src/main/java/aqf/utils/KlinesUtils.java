/*
 * Computes stock technical indicators (KDJ, MACD, Bollinger bands, DMI, OBV, RSI, WR, ASI, ROC,
 * CR, BIAS, VR, CCI, PSY) from a KLineBean's candle list. It also applies ex-dividend and
 * ex-rights price adjustment to those candles and builds the price-axis and date-axis labels for
 * the visible chart window. Each public calc method copies close, high, low, open, volume or ZD
 * values into parallel double arrays indexed like the candles. It hands them to a private worker
 * with a fixed period and stores the resulting series back on the same KLineBean, which it
 * returns. Double.MIN_VALUE, filled in by makeFloatArray, marks slots that hold no value during
 * warm-up. complexRight rewrites candle prices in place, so indicators calculated afterwards read
 * the adjusted prices.
 */
package aqf.utils;

import android.util.Log;

import aqf.bean.ExDividendExRightBean;
import aqf.bean.KLineBean;
import aqf.bean.parameter.StockDetailChartServiceParam;

import chart.viewbeans.CandleLine.CandleLineBean;
import chart.viewbeans.Histogram.HistogramBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 前复权：将发生除权除息之前的价格，用当时的除权除息算法转化为除权之后的价 ，再把除权之后的价格与除权除息之后的价格连接起来，
 * 就是前复权的系列价格（以除权除息日最早的价格不变，所以，前复权价格是长期不变的，前复权价格的走势与除权除息后的实际价格走势也是一致的） 后复权：将发生除权除息之后的价格
 * ，用当时的除权除息算法转化为除权之前的价 ，再把除权之前的价格与除权除息之前的价格连接起来 ，就是后复权的系列价格（以除权除息日最后的价格不变，所以，后复权的价格随时间不断上升） 不复权：
 * 就是除权除息前的真实价格
 */
public class KlinesUtils {
	private static final String TAG = "KLinesUtils";

	/**
	 * These three values are matched by complexRight's switch; any other exRightType reaches the
	 * default branch and leaves every price untouched.
	 */
	private static final int TYPE_COMPLEX_BEFORE_RIGHT = 0;// 复权类型 前复权
	private static final int TYPE_COMPLEX_AFTER_RIGHT = 1;// 复权类型 后复权
	private static final int TYPE_COMPLEX_NO_RIGHT = 2;// 复权类型 不复权

	/**
	 * KDJ
	 * 
	 * KDJ指标的周期常数默认为９，即分析周期（Ｎ）的长度９日。
	 * RSV(周期类型=N,SOURCE_HIGH=MaxHigh,SOURCE_LOW=MinLow)
	 * K=MA(SOURCE_CLOSE-LOW_N,K1=3,K2=1)
	 * D=MA(K,D1=3,D2=1)
	 * J=3*K-2*D
	 */
	public static KLineBean calcKDJ(KLineBean kLinesDataBean) {
		// Reads the candle list once into parallel close, high and low arrays and delegates to KDJ
		// with a 9-bar window.
		ArrayList<CandleLineBean> candles = kLinesDataBean.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		double[] H_N = new double[u];
		double[] L_N = new double[u];

		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
			H_N[i] = candle.getHeightPrice();
			L_N[i] = candle.getLowPrice();
		}

		return KDJ(kLinesDataBean, C, H_N, L_N, 9);
	}

	/**
	 * 计算K、D、J的值，n为周期
	 */
	private static KLineBean KDJ(KLineBean kLinesDataBean, double[] C, double[] H_N, double[] L_N, int n) {
		// 当前的数据长度
		int len = C.length;
		// K的值，D的值，J的值
		double[] K = new double[len];
		double[] D = new double[len];
		double[] J = new double[len];

		// K1的值，K2的值，D1的值，D2的值
		int k1 = 3;
		int k2 = 1;
		int d1 = 3;
		int d2 = 1;
		// start is the index of the first positive close. Output slot pos counts from it, so K[0]
		// belongs to candle start, and when start > 0 the last start slots of K, D and J keep
		// their initial 0.
		int start = 0;
		// 寻找停牌结束的开始点，以防读入数据是该股在停牌，或者用户在画以前的图
		for (int j = 0; j < len; j++) {
			if (C[j] > 0) {
				start = j;
				break;
			}
		}

		for (int i = start, pos = 0; i < len; i++, pos++) {
			double L_Nv = minn(L_N, i, n);
			double H_Nv = maxn(H_N, i, n);
			double RSV_Nv;
			// A flat window gives RSV 0 instead of dividing by zero. minn and maxn both return 0
			// until the window holds n bars, so the first n-1 bars also end up with RSV 0.
			if ((H_Nv - L_Nv) == 0) {
				RSV_Nv = 0.0d;
			} else {
				// Example: window high 12, low 10 and close 11 give RSV (11-10)/(12-10)*100 = 50.
				RSV_Nv = (C[i] - L_Nv) / (H_Nv - L_Nv) * 100;
			}

			// The first computed bar seeds K, D and J with its own RSV, because there is no
			// earlier smoothed value to blend with.
			if (pos == 0) {
				K[pos] = RSV_Nv;
				D[pos] = RSV_Nv;
				J[pos] = RSV_Nv;
			} else {
				// With k1 = 3 and k2 = 1, K is 2/3 of the previous K plus 1/3 of RSV, so a
				// previous K of 50 and an RSV of 80 give 60. D smooths K the same way. With K at
				// 60 and D at 55, J = 3*60 - 2*55 = 70.
				K[pos] = (k1 - k2) * K[pos - 1] / k1 + k2 * RSV_Nv / k1;
				D[pos] = (d1 - d2) * D[pos - 1] / d1 + d2 * K[pos] / d1;
				J[pos] = 3 * K[pos] - 2 * D[pos];
			}
		}
		kLinesDataBean.setK(K);
		kLinesDataBean.setD(D);
		kLinesDataBean.setJ(J);
		return kLinesDataBean;
	}

	/**
	 * 最小值，忽略 NAN，若全是NAN，则返回 Double.MIN_VALUE
	 */
	private static double minn(double[] arraylow, int pos, int n) {
		// Returns the lowest non-NaN value in the n-slot window ending at pos. It returns 0 while
		// pos < n-1, and a pos past the end is clamped to the last index. Double.MIN_VALUE stands
		// for "nothing seen yet", so the first non-NaN value replaces it. When every value is NaN,
		// that marker is returned.
		double minv = 0;
		if (pos < n - 1) {
			return minv;
		}
		if (pos >= arraylow.length) {
			pos = arraylow.length - 1;
		}

		int p;
		// Only pos == n-1 reaches the first branch, where pos-n+1 is also 0. With n = 9, pos 8
		// scans indices 0..8 and pos 20 scans 12..20.
		if (pos < n) {
			p = 0;
		} else {
			p = pos - n + 1;
		}

		minv = Double.MIN_VALUE;
		int endIndex = pos;
		for (int i = p; i <= endIndex && i < arraylow.length; i++) {
			if (Double.isNaN(arraylow[i])) {
				continue;
			}
			if (minv == Double.MIN_VALUE) {
				minv = arraylow[i];
			}

			if (minv > arraylow[i]) {
				minv = arraylow[i];
			}
		}
		return minv;
	}

	/**
	 * 最大值，忽略 NAN，若全是NAN，则返回 NAN
	 */
	private static double maxn(double[] arrayhight, int pos, int n) {
		// This is the counterpart of minn for the highest value, with the same 0 result before the
		// window fills, the same clamping and the same window bounds. The unset check runs before
		// the NaN check, so the window's first slot seeds the result whatever it holds; later NaN
		// entries are skipped.
		double minv = 0;
		if (pos < n - 1) {
			return minv;
		}
		if (pos >= arrayhight.length) {
			pos = arrayhight.length - 1;
		}

		int p;
		if (pos < n) {
			p = 0;
		} else {
			p = pos - n + 1;
		}

		minv = Double.MIN_VALUE;
		int endIndex = pos;
		for (int i = p; i <= endIndex && i < arrayhight.length; i++) {
			if (minv == Double.MIN_VALUE) {
				minv = arrayhight[i];
			}

			if (Double.isNaN(arrayhight[i])) {
				continue;
			}

			if (minv < arrayhight[i]) {
				minv = arrayhight[i];
			}
		}
		return minv;
	}

	/**
	 * MACD移动平均聚散
	 * 
	 * @param klines
	 * @return
	 */
	public static KLineBean calcMACD(KLineBean klines) {
		// MACD reads closing prices only and uses periods 12, 26 and 9.
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
		}
		return macd(klines, C, 12, 26, 9);
	}

	/**
	 * 
	 * @param C
	 * @param shortP
	 *            默认12
	 * @param longP
	 *            默认26
	 * @param midP
	 *            默认９
	 * @return
	 */
	private static KLineBean macd(KLineBean klines, double[] C, int shortP, int longP, int midP) {
		// DIF is the fast EMA minus the slow EMA of the closes, and DEA is the 9-period EMA of
		// DIF. Both start at index 0 with no warm-up, so every slot holds a computed value.
		double[] diff = DIF(C, shortP, longP);
		double[] dea = EMA(diff, midP);

		// The bean receives fresh copies of DIF and DEA, separate from the diff and dea arrays
		// read by the histogram loop below.
		double[] diffs = new double[diff.length];
		System.arraycopy(diff, 0, diffs, 0, diff.length);
		double[] deas = new double[dea.length];
		System.arraycopy(dea, 0, deas, 0, dea.length);

		double[] macd = new double[C.length];
		ArrayList<HistogramBean> turnoverList = new ArrayList<HistogramBean>();
		int startIndex = 0;
		for (int i = startIndex; i < macd.length; i++) {
			// Each bar is twice DIF minus DEA, so DIF 0.30 and DEA 0.25 give 0.10. That value is
			// wrapped in one HistogramBean per candle and passed to both setIsUp and setTurnover.
			macd[i] = 2 * (diff[i] - dea[i]);
			HistogramBean bean = new HistogramBean();
			bean.setIsUp(macd[i]);
			bean.setTurnover(macd[i]);
			turnoverList.add(bean);
		}

		klines.setDIF(diffs);
		klines.setEMA(deas);
		klines.setMACD(macd);
		klines.setMacdTurnoversList(turnoverList);
		return klines;
	}

	/**
	 * 离差值
	 * 
	 * @param arraypr
	 * @param paraN1
	 * @param paraN2
	 * @return double[]
	 */
	private static double[] DIF(double[] arraypr, int paraN1, int paraN2) {
		double[] tempData1, tempData2;
		// Both EMAs span the whole input, so DIF has the same length as the closes; an EMA12 of
		// 10.4 and an EMA26 of 10.1 give a DIF of 0.3.
		tempData1 = EMA(arraypr, paraN1);
		tempData2 = EMA(arraypr, paraN2);

		int p = arraypr.length;
		double[] dif = new double[p];
		for (int i = 0; i < p; i++) {
			dif[i] = tempData1[i] - tempData2[i];
		}
		return dif;
	}

	/**
	 * 指数平滑均数
	 * 
	 * @param arraypr
	 * @param para1
	 * @return double[]
	 */
	private static double[] EMA(double[] arraypr, int para1) {
		// makeFloatArray pre-fills the output with the marker, but every slot is overwritten for
		// non-empty input. An empty input returns an empty array.
		int p = arraypr.length;
		double[] ema = makeFloatArray(p);
		if (p > 0) {
			int startIndex = 0;
			// The series is seeded with the first value, and each later value blends in with
			// weight 2/(N+1). For N = 12, a previous EMA of 10 and a price of 11.3 give 10*11/13 +
			// 11.3*2/13 = 10.2.
			ema[startIndex] = arraypr[startIndex];
			for (int i = startIndex + 1; i < p; i++) {
				// 	EMA=前一天EMA*(1-2/(N+1))+当天价格*2/(N+1)
				ema[i] = ema[i - 1] * (1 - 2.0 / (para1 + 1)) + arraypr[i] * 2.0 / (para1 + 1);
			}
		}
		return ema;
	}

	/**
	 * 通道宽度一般为2 BOLL的分析周期一般取20。 Up、Mid和Low的值计算相互独立
	 * Mid=MA(SOURCE_CLOSE,Mid)
	 * Up=Mid+Up_n*STDDEV(SOURCE_CLOSE,Mid)
	 * Low=Mid-Low_n*STDDEV(SOURCE_CLOSE,Mid)
	 */
	public static KLineBean calcBOLL(KLineBean klines, int date, int k) {
		// A non-positive period falls back to 20 bars, and a non-positive width falls back to 2
		// standard deviations.
		if (date <= 0) {
			date = 20;
		}
		// boll线的通道宽度默认为2
		if (k <= 0) {
			k = 2;
		}

		double[] Up = new double[klines.getCandleLineDataList().size()];
		double[] Mid = new double[klines.getCandleLineDataList().size()];
		double[] Low = new double[klines.getCandleLineDataList().size()];

		// calcMA puts the marker in the first date-1 slots. Those slots copy the marker into all
		// three bands instead of computing a deviation.
		double[] Ma = calcMA(klines.getCandleLineDataList(), date);
		for (int i = 0; i < Ma.length; i++) {
			double up, mid, low;
			double mb = Ma[i];
			if (mb == Double.MIN_VALUE) {
				up = Double.MIN_VALUE;
				mid = Double.MIN_VALUE;
				low = Double.MIN_VALUE;
			} else {
				// Each band is the mean plus or minus k times the population standard deviation of
				// the last date closes. A mean of 10, a deviation of 0.5 and k = 2 give bands of
				// 11 and 9.
				double md = calcStandardDeviation(klines.getCandleLineDataList(), Ma, date, i);
				up = mb + k * md;
				low = mb - k * md;
				mid = mb;
			}
			Up[i] = up;
			Mid[i] = mid;
			Low[i] = low;
		}

		klines.setUp(Up);
		klines.setMiddle(Mid);
		klines.setDown(Low);

		return klines;
	}

	/**
	 * MA在BOLL中的计算
	 * 
	 * @param dayssCount
	 *            天数
	 * @return
	 */
	public static double[] calcMA(List<CandleLineBean> data, int dayssCount) {
		// A running prefix sum makes each average O(1): the average at i is
		// (sum[i]-sum[i-days])/days, or sum[i]/days when exactly days values exist. With days = 5,
		// i = 4 gives sum[4]/5 and i = 5 gives (sum[5]-sum[0])/5, covering closes 1..5. Earlier
		// indices, and every index when days is not positive, get Double.MIN_VALUE.
		double[] Md = new double[data.size()];
	    double[] sum = new double[data.size()];
		double average;
		for (int i = 0; i < (Md.length); i++) {
			double current = data.get(i).getClosePrice();
		    if ((i - 1) >= 0) {
				sum[i] = sum[i - 1] + current;
		    } else {
				sum[i] = current;
		    }

			if (dayssCount > 0 && i >= dayssCount - 1) {
				int sun = i - dayssCount;
				if (sun < 0) {
					average = (sum[i]) / dayssCount;
				} else {
					average = (sum[i] - sum[sun]) / dayssCount;
				}
				Md[i] = average;
			} else {
				average = Double.MIN_VALUE;
		        Md[i] = average;
			}
		}
		return Md;
	}

	/**
	 * 计算标准差
	 * 
	 * @param data
	 *            数据
	 * @param average
	 *            平均数
	 * @param dayssCount
	 *            天数
	 * @param index
	 *            当前到了第几天
	 * @return
	 */
	private static double calcStandardDeviation(List<CandleLineBean> data, double[] average, int dayssCount, int index) {
		double total = 0;
		// Walks back from index over dayssCount closes and divides by dayssCount, giving a
		// population deviation. calcBOLL calls it only where average[index] holds a real mean, so
		// j stays at 0 or above. Closes 9, 10 and 11 with mean 10 over 3 days give a total of 2
		// and sqrt(2/3) ≈ 0.816.
		for (int j = index; j >= index + 1 - dayssCount; j--) {
			if (average[index] != Double.MIN_VALUE) {
				total += Math.pow((data.get(j).getClosePrice() - average[index]), 2);
			}
		}
		return Math.sqrt(total / dayssCount);
	}

	/**
	 * 复权处理 exRightType:复权类型，0：前复权，1：后复权，2：不复权 exList：数据
	 */
	public static KLineBean complexRight(int exRightType, List<ExDividendExRightBean> exList, KLineBean klineBean) throws ParseException {
		// Record and bar dates are parsed as yyyyMMdd. A malformed date throws ParseException, and
		// candles adjusted before that point stay changed. Every record is checked against every
		// bar, so in forward mode a bar older than several ex dates is divided once per record,
		// and the adjustments compound.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		for (int i = 0; i < exList.size(); i++) {
			for (int j = 0; j < klineBean.getCandleLineDataList().size(); j++) {
				Date indexExDate = sdf.parse(exList.get(i).getExDividendDate());
				Date indexKLineDate = sdf.parse(klineBean.getDates().get(j));
				switch (exRightType) {
				case TYPE_COMPLEX_BEFORE_RIGHT:// 前复权
					// Forward adjustment: the first record applies to every bar dated before it.
					// Each later record applies to bars before its own date, but only when that
					// date is later than the previous record's date.
					if (i == 0 && indexKLineDate.compareTo(indexExDate) < 0) {
						klineBean.getCandleLineDataList().set(j, complexBeforeRight(exList.get(i), klineBean.getCandleLineDataList().get(j)));
					} else if (i > 0 && i <= exList.size() - 1) {
						Date lastExDate = sdf.parse(exList.get(i - 1).getExDividendDate());
						// klineDate比当前exDate小，且exDate比上一个exDate大
						if (indexKLineDate.compareTo(indexExDate) < 0 && indexExDate.compareTo(lastExDate) > 0) {
							klineBean.getCandleLineDataList().set(j, complexBeforeRight(exList.get(i), klineBean.getCandleLineDataList().get(j)));
						}
					}
					break;
				case TYPE_COMPLEX_AFTER_RIGHT:// 后复权
					// Backward adjustment: record i touches a bar only when the bar's date lies in
					// [record i, record i+1), and the last record covers every bar from its date
					// on. With records in ascending date order, each bar is handled by one record,
					// and complexAfterRight folds the earlier records in itself.
					if (i < exList.size() - 1) {
						Date nextExDate = sdf.parse(exList.get(i + 1).getExDividendDate());
						// klineDate不小于当前exDate，且比下一个exDate要小
						if (indexKLineDate.compareTo(indexExDate) >= 0 && indexKLineDate.compareTo(nextExDate) < 0) {
							klineBean.getCandleLineDataList().set(j, complexAfterRight(exList, klineBean.getCandleLineDataList().get(j), i));
						}
					} else if (i == exList.size() - 1) {
						if (indexKLineDate.compareTo(indexExDate) >= 0) {
							klineBean.getCandleLineDataList().set(j, complexAfterRight(exList, klineBean.getCandleLineDataList().get(j), i));
						}
					}
					break;
				case TYPE_COMPLEX_NO_RIGHT:// 不复权，默认
				default:
					break;
				}
			}
		}
		return klineBean;
	}

	/**
	 * 前复权算法
	 * 
	 * @param exBean
	 *            K线遍历到exDate那一天
	 * @param lineBean
	 *            当前K线
	 * @return
	 */
	private static CandleLineBean complexBeforeRight(ExDividendExRightBean exBean, CandleLineBean lineBean) {
		// Each price becomes (price - dividend) / (1 + donateShares). A price of 10 with dividend
		// 0.5 and donateShares 0.2 gives 9.5/1.2 ≈ 7.917. The passed bean itself is changed and
		// returned.
		double num = exBean.getDonateShares() + 1;// 送股
		lineBean.setOpenPrice((lineBean.getOpenPrice() - exBean.getDividend()) / num);
		lineBean.setClosePrice((lineBean.getClosePrice() - exBean.getDividend()) / num);
		lineBean.setHeightPrice((lineBean.getHeightPrice() - exBean.getDividend()) / num);
		lineBean.setLowPrice((lineBean.getLowPrice() - exBean.getDividend()) / num);
		return lineBean;
	}

	/**
	 * 后复权算法
	 * 
	 * @param exList
	 *            除权除息数据列表
	 * @param lineBean
	 *            当前K线
	 * @param i
	 *            K线遍历到第几个
	 * @return
	 */
	private static CandleLineBean complexAfterRight(List<ExDividendExRightBean> exList, CandleLineBean lineBean, int i) {
		// Each price becomes price*(1+donateShares)+dividend for record i, and reSetExList then
		// applies records i-1 down to 0. With record 0 alone, a price of 8 with donateShares 0.2
		// and dividend 0.5 becomes 10.1.
		ExDividendExRightBean exBean = exList.get(i);
		double num = exBean.getDonateShares() + 1;
		if (i > 0) {
			lineBean.setOpenPrice(reSetExList(exList, lineBean.getOpenPrice() * num + exBean.getDividend(), i));
			lineBean.setClosePrice(reSetExList(exList, lineBean.getClosePrice() * num + exBean.getDividend(), i));
			lineBean.setHeightPrice(reSetExList(exList, lineBean.getHeightPrice() * num + exBean.getDividend(), i));
			lineBean.setLowPrice(reSetExList(exList, lineBean.getLowPrice() * num + exBean.getDividend(), i));
		} else {
			lineBean.setOpenPrice(lineBean.getOpenPrice() * num + exBean.getDividend());
			lineBean.setClosePrice(lineBean.getClosePrice() * num + exBean.getDividend());
			lineBean.setHeightPrice(lineBean.getHeightPrice() * num + exBean.getDividend());
			lineBean.setLowPrice(lineBean.getLowPrice() * num + exBean.getDividend());
		}
		return lineBean;
	}

	/**
	 * 逆向更新exList数据，针对后复权处理
	 * 
	 * @param exList
	 *            除权除息数据列表
	 * @param num
	 *            处理之前的实际数据
	 * @param l
	 *            第几个ex
	 * @return
	 */
	private static double reSetExList(List<ExDividendExRightBean> exList, double num, int l) {
		// The recursion applies record l-1, then l-2, down to record 0, each as
		// value*(1+donateShares)+dividend, so l must be at least 1. For l = 2, v becomes
		// v*(1+s1)+d1 and then that result times (1+s0) plus d0. The recursion depth equals l.
		double value = num * (exList.get(l - 1).getDonateShares() + 1) + exList.get(l - 1).getDividend();
		if (l - 1 > 0) {
			value = reSetExList(exList, value, l - 1);
		}
		return value;
	}

	/**
	 * DMI
	 * 
	 * +DM(N日内)=之和(N日内每日当日最高价-前一日最高价,0)
	 * -DM(N日内)=之和(N日内每日前一最低价-当日最低价,0)
	 * TR = 之和(MAX(MAX(最高价-最新价),ABS(最高价-昨收)),ABS(最低价-昨收))
	 * +DI=+DM/TR
	 * -DI=-DM/TR
	 * DX=(+DI)-(-DI)之绝对值/[(+DI)+(-DI)]×100
	 * ADX=DX的N日移动平均。
	 * ADXR=(当日的ADX+前N日的ADX)除以2。
	 * DI统计的是今天与昨天的震动幅度，ADX则是用其中的一条线来统计一定时期内震动的情况。
	 * 如遇到股票除息（派现）、拆股和增发新股时，为了不影响technical analysis的精度，必须对其进行人工修补。
	 * 一般时间周期为14天
	 * X:=N;
	 * TR:=SUM(MAX(MAX(HIGH-LOW,ABS(HIGH-REF(CLOSE,1))),ABS(LOW-REF(CLOSE,1))),M1);
	 * PDM:=SUM(IF(HIGH-REF(HIGH,1)>0 AND HIGH-REF(HIGH,1)>REF(LOW,1)-LOW,HIGH-REF(HIGH,1),0),M1);
	 * MDM:=SUM(IF(REF(LOW,1)-LOW>0 AND REF(LOW,1)-LOW>HIGH-REF(HIGH,1),REF(LOW,1)-LOW,0),M1);
	 * PDI:PDM*100/TR,COLORSTICK;
	 * MDI:MDM*100/TR,COLORYELLOW;
	 * DX:ABS(PDI-MDI)/(PDI+MDI)*100;
	 * ADX:MA(DX,N);
	 * ADXR:(ADX+REF(ADX,2))/2;
	 */
	public static KLineBean calcDMI(KLineBean klines) {
		// Feeds closes, highs and lows to dmi with a 14-bar period.
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		double[] H_N = new double[u];
		double[] L_N = new double[u];

		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
			H_N[i] = candle.getHeightPrice();
			L_N[i] = candle.getLowPrice();
		}

		return dmi(klines, C, H_N, L_N, 14);//返回指标参数
	}

	/**
	 * @param C
	 *            收市价
	 * @param H_N
	 *            最高价
	 * @param L_N
	 *            最低价
	 * @param n
	 *            周期，DMI默认14
	 * @return
	 */
	private static KLineBean dmi(KLineBean klines, double[] C, double[] H_N, double[] L_N, int n) {
		int len = C.length;
		double[] TR = makeFloatArray(len);
		double[] PDM = makeFloatArray(len);
		double[] MDM = makeFloatArray(len);
		// When len ≤ n, none of the setters run, so any DMI arrays already on the bean stay as
		// they were.
		if (len > n) {
			int start_p = 0;
			// 寻找停牌结束的开始点，以防读入数据是该股在停牌，或者用户在画以前的图
			for (int i = 0; i < len; i++) {
				if (C[i] > 0) {
					start_p = i;
					break;
				}
			}

			// From the bar after start_p, TR takes the bar's true range, PDM the rise in high and
			// MDM the fall in low, each floored at 0. Slots up to start_p keep the
			// Double.MIN_VALUE marker.
			for (int i = start_p + 1; i < len; i++) {
				TR[i] = TR(C, H_N, L_N, i);
				PDM[i] = H_N[i] - H_N[i - 1];
				if (PDM[i] < 0.0) {
					PDM[i] = 0.0;
				}
				MDM[i] = L_N[i - 1] - L_N[i];
				if (MDM[i] < 0.0) {
					MDM[i] = 0.0;
				}
			}

			// +DI
			double[] PDIn = new double[len];
			// -DI
			double[] MDIn = new double[len];
			// DX
			double[] DX = new double[len];
			// From start_p+n, the last n TR, PDM and MDM values are summed through sum. The DI
			// lines are these fractions and are not scaled to 100. DX is |PDI-MDI|/(PDI+MDI), or 0
			// when both are zero.
			for (int i = start_p + n; i < len; i++) {
				double trn = sum(TR, i, n);
				double pdm_n = sum(PDM, i, n);
				double mdm_n = sum(MDM, i, n);
				PDIn[i] = pdm_n / trn;
				MDIn[i] = mdm_n / trn;
				double di_sum = PDIn[i] + MDIn[i];
				double di_minus = PDIn[i] - MDIn[i];
				DX[i] = di_sum == 0 ? 0 : Math.abs(di_minus) / di_sum;
			}

			// ADX is seeded at start_p+2n-1 with the mean of the first n DX values, then each next
			// ADX is (6*previous + DX)/7. With n = 14 and start_p = 0, DX starts at 14 and the
			// seed at 27 averages DX[14..27].
			double total_dx = 0;
			for (int i = start_p + n; i < start_p + n * 2 && i < len; i++) {
				total_dx += DX[i];
			}
			double[] ADX = new double[len];
			if (start_p + n * 2 - 1 < len) {
				ADX[start_p + n * 2 - 1] = total_dx / n;
			}
			for (int i = start_p + n * 2; i < len; i++) {
				ADX[i] = (ADX[i - 1] * 6.0 + DX[i]) / 7.0;
			}

			double[] ADXR = new double[len];
			// ADXR starts at start_p+3n-1 and averages ADX[i] with ADX[i-(n-1)]; for n = 14 it
			// starts at 41 and pairs 41 with 28.
			for (int i = start_p + n * 3 - 1; i < len; i++) {
				ADXR[i] = (ADX[i] + ADX[i - (n - 1)]) / 2;
			}
			klines.setPdi(PDIn);
			klines.setMdi(MDIn);
			klines.setAdx(ADX);
			klines.setAdxr(ADXR);
		}
		return klines;
	}

	/**
	 * Every slot starts as Double.MIN_VALUE, the marker this class uses for "no value". Warm-up
	 * slots a worker never writes therefore differ from a computed 0.
	 */
	private static double[] makeFloatArray(int len) {
		double[] floats = new double[len];
		for (int i = 0; i < len; i++) {
			floats[i] = Double.MIN_VALUE;
		}
		return floats;
	}

	/**
	 * @param close
	 *            收市价
	 * @param h_N
	 *            最高价
	 * @param l_N
	 *            最低价
	 * @param i
	 * @return TR的值
	 */
	private static double TR(double[] close, double[] h_N, double[] l_N, int i) {
		// Returns the largest of |close-low|, |high-previous close| and |low-previous close|, so i
		// must be at least 1. A close of 10, low of 9.5, high of 10.4 and previous close of 9.8
		// give 0.5, 0.6 and 0.3, so 0.6 is returned.
		double a = close[i] - l_N[i];
		double b = h_N[i] - close[i - 1];
		double c = l_N[i] - close[i - 1];
		double aa = Math.abs(a);
		double bb = Math.abs(b);
		double cc = Math.abs(c);
		double[] value = { aa, bb, cc };
		Arrays.sort(value);
		return value[2];
	}

	/**
	 * Adds up to i values ending at index p. The start is clipped at 0 and the loop stops at the
	 * array end. With p = 3 and i = 14 it sums indices 0..3; with p = 20 and i = 14 it sums 7..20.
	 * Marker slots count as a tiny positive number.
	 */
	private static double sum(double[] values, int p, int i) {
		int start = p - i + 1;
		if (start < 0) {
			start = 0;
		}

		double totalvalue = 0;
		for (int j = start; j <= p; j++) {
			if (j >= values.length) {
				break;
			}

			totalvalue += values[j];
		}
		return totalvalue;
	}

	/**
	 * OBV
	 * 
	 * OBV指标是一种以分析股市的动态量能指标; 其理论基础为价先量而行;市场价格的变化必须要有成交量相随;
	 * 趋势要想更高发展;在价格上涨时候就必须要有大的成交量;而价格下跌的时候没有大的成交量就证明股市的价格只会窄幅的下跌;不会再继续刷新
	 * (创出)新低;归根来说OBV算法是以单日的价格流动来定义成交量是正成交量还是负成交量;
	 * 再把正负成交量的数据累加为价格趋势的判断数据的
	 * ;
	 * 如果当日的收盘价高于前一日的收盘价就将这个数值累加为正成交量;
	 * 反之;如果当日的收盘价低于前一日的收盘价就将这个单位成交量的具体数值累加到负成交量中; OBV = 前一日的OBV + (如果当日的收盘价高于前一日的收盘价得到的某股某日的收盘价)
	 * + (如果当日的收盘价低于前一日的收盘价得到的
	 * 某股某日的负收盘价)
	 */
	public static KLineBean calcOBV(KLineBean klines) {
		// Index 0 gets the marker for both close and volume. The first candle therefore adds no
		// real volume and serves as a near-zero baseline close.
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		double[] Turnover = new double[u];

		for (int i = 0; i < u; i++) {
			if (i == 0) {
				C[i] = Double.MIN_VALUE;
				Turnover[i] = Double.MIN_VALUE;
			} else {
				CandleLineBean candle = candles.get(i);
				C[i] = candle.getClosePrice();
				Turnover[i] = candle.getTurnover();
			}
		}

		return obv(klines, Turnover, C);
	}

	private static KLineBean obv(KLineBean klines, double[] V, double[] C) {
		// start_p is the first index from 1 with a positive close. Slots between 0 and start_p
		// stay 0, and OBV[0] holds V[0].
		int start_p = 0;
		// 寻找停牌结束的开始点，以防读入数据是该股在停牌，或者用户在画以前的图
		int len = V.length;
		if (len > 0) {
			double[] OBV = new double[len];
			OBV[0] = V[0];
			for (int i = 1; i < len; i++) {
				if (C[i] > 0) {
					start_p = i;
					break;
				}
			}

			// Each bar adds its volume when its close is at or above the previous close, and
			// subtracts it otherwise. A prior OBV of 1000, a volume of 200 and a lower close give
			// 800.
			for (int i = start_p; i < len; i++) {
				if (i <= 0) {
					OBV[i] = V[i];
				} else if (i > 0) {
					int b = 1;
					if (C[i] >= C[i - 1]) {
						b = 1;
					} else {
						b = -1;
					}
					OBV[i] = OBV[i - 1] + b * V[i];
				}
			}
			klines.setObv(OBV);
		}
		return klines;
	}

	/**
	 * RSI
	 * 
	 * 参数设为六日时显示6的值
	 * 计算过程：6日RSI=100×6日内收市价上涨总幅度平均值÷（6日内收市价上涨总幅度平均值＋6日内收市价下跌总幅度平均值）
	 * 2、12日RSI=100×12日内收市价上涨总幅度平均值÷（12日内收市价上涨总幅度平均值＋12日内收市价下跌总幅度平均值）
	 * 3、24日RSI=100×24日内收市价上涨总幅度平均值÷（24日内收市价上涨总幅度平均值＋24日内收市价下跌总幅度平均值）
	 * 归纳为：RSI=100×24日内收市价上涨总幅度平均值÷（24日内收市价上涨总幅度平均值＋24日内收市价下跌总幅度平均值）
	 * 　　大势表现与RSI指数是一致性的，若在某时期指数向上涨，而同期的RSI指数并没有向上升而是维持原状，可认为股市的升势已告一段落
	 * 　　RSI值在10～20时说明几乎已无跌幅，市价自然回升
	 * 　　RSI值在80～90时为超买，市价随遇回档下跌
	 */
	public static KLineBean calcRSI(KLineBean klines) {
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
		}

		// Computes three independent RSI series over 6, 12 and 24 bars from the same closes.
		double[] RsI6 = RSIWithCArr(C, 6);
		double[] RsI12 = RSIWithCArr(C, 12);
		double[] RsI24 = RSIWithCArr(C, 24);
		klines.setRsi6(RsI6);
		klines.setRsi12(RsI12);
		klines.setRsi24(RsI24);
		return klines;
	}

	/**
	 * @param C
	 *            收市价
	 * @param n
	 *            周期
	 * @return RSIWithCArr
	 */
	private static double[] RSIWithCArr(double[] C, int n) {
		int start_p = 0;
		int l = C.length;
		double[] RSI = makeFloatArray(l);
		// Fewer than n+1 closes return an array filled only with the marker.
		if (l < (n + 1)) {
			return RSI;
		}

		for (int i = 1; i < l; i++) {
			if (C[i] > 0) {
				start_p = i;
				break;
			}
		}
		double[] values_1 = new double[l];
		double[] values_2 = new double[l];
		// values_1 holds the positive part of each close-to-close change and values_2 the absolute
		// change. The i-1 > 0 test leaves index 1 and below at 0.
		for (int i = start_p; i < l; i++) {
			if (i - 1 > 0) {
				double now = C[i];
				double myu = C[i - 1];
				double values = now - myu;
				values_1[i] = Math.max(values, 0);
				values_2[i] = Math.abs(values);
			}
		}
		// Both series are smoothed with SMA weight 1 of n. RSI is smoothed gains over smoothed
		// absolute changes times 100, so 0.3 over 0.5 gives 60. Slots before start_p keep the
		// marker.
		double[] RSI_part1 = calSMAWithArr(values_1, n, 1);
		double[] RSI_part2 = calSMAWithArr(values_2, n, 1);
		for (int i = start_p; i < l; i++) {
			double a = RSI_part1[i];
			double b = RSI_part2[i];
			RSI[i] = (a / b) * 100;
		}
		return RSI;
	}

	/**
	 * 计算SMA
	 * 
	 * @param calArr
	 *            数据
	 * @param n
	 *            周期
	 * @param m
	 * @return double[]
	 */
	private static double[] calSMAWithArr(double[] calArr, int n, int m) {
		// Each value is Y = (m*X + (n-m)*Y')/n, seeded with the first element. With n = 6 and m =
		// 1, a previous 0.6 and an X of 1.2 give (1.2+3.0)/6 = 0.7. Every slot is written, so no
		// marker survives for non-empty input.
		int l = calArr.length;
		double[] Y = makeFloatArray(l);
		// 上一参考点
		double preY = 0.0d;
		for (int i = 0; i < l; i++) {
			double now = calArr[i];
			double nowY;
			if (i == 0) {
				nowY = now;
			} else {
				// SMA=(m*X+(n-m)*Y')/n
				nowY = (m * now + (n - m) * preY) / n;
			}
			preY = nowY;
			Y[i] = nowY;
		}
		return Y;
	}

	/**
	 * RSI
	 * 
	 * @param C
	 *            收市价
	 * @param n
	 *            周期
	 * @return double[]
	 */
	@SuppressWarnings("unused")
	private static double[] rsi(double[] C, int n) {
		// Reads each entry's sign as up or down, so it takes per-bar changes rather than prices.
		// For each window of n ending at i, positives build sum_a and negatives sum_b, while A and
		// B add each running sum divided by its position d. The result is 0 with no movement, 100
		// with no declines, and otherwise 100-100/(1+RS); an RS of 3 gives 75.
		int start_p = 0;
		int len = C.length;
		double[] RSI = makeFloatArray(len);
		if (len < (n + 1)) {
			return RSI;
		}

		for (int i = start_p + n - 1; i < len; i++) {
			Log.i("&&&", "--------开始计算ＲＳI当前第几个----------" + i + "----周期---" + n);
			// 累加上涨
			// 累加下跌
			// RSI= 累加上涨/(累加上涨+累加下跌)
			double A = 0.0d;
			double B = 0.0d;

			double sum_a = 0.0d;
			double sum_b = 0.0d;
			int d = 1;
			for (int ii = i; ii >= i + 1 - n; ii--) {
				double zd = C[ii];
				Log.i("&&&", "--------开始累加涨跌----------" + ii + " --涨跌-- " + zd);
				if (zd > 0) {
					sum_a += zd;
					A += sum_a / d;
				} else {
					sum_b += zd;
					B += sum_b / d;
				}
				d++;
			}
			Log.i("&&&", "--------累加涨跌结束----------" + i);
			B = -1 * B;
			if (A == 0 && B == 0) {
				RSI[i] = 0;
			} else {
				double dex_A = (A * 1.0d) / n;
				double dex_B = (B * 1.0d) / n;
				if (dex_B == 0) {
					RSI[i] = 100;
				} else {
					double RS = dex_A / (dex_B);
					RSI[i] = 100 - (100 / (1 + RS));
				}
			}
			Log.i("&&&", "--------计算ＲＳI结束-----得到的数据-----" + RSI[i]);
		}

		return RSI;
	}

	/**
	 * WR
	 * 
	 * WR的周期常数默认为１０日,即取10天的周期计算它的分析数(N=10)
	 * ,最近周期仍然为当日,从此当日开始向前推算10个数(10日)的最高价(HIGH_N)
	 * ,收市价(CLOSE)与最低价(LOW_N)
	 */
	public static KLineBean calcWR(KLineBean klines) {
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		double[] H_N = new double[u];
		double[] L_N = new double[u];

		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
			H_N[i] = candle.getHeightPrice();
			L_N[i] = candle.getLowPrice();
		}
		// Runs wr over a 10-bar window and stores the result with setWr.
		double[] WR = wr(C, H_N, L_N, 10);
		klines.setWr(WR);
		return klines;
	}

	/**
	 * @param C
	 *            收市价
	 * @param H_N
	 *            最高价
	 * @param L_N
	 *            最低价
	 * @param n
	 * @return WR
	 */
	private static double[] wr(double[] C, double[] H_N, double[] L_N, int n) {
		int l = C.length;
		double[] WR = makeFloatArray(l);
		// Values start at index n and only when there are more than n bars; earlier slots keep the
		// marker. A window high of 12, low of 10 and close of 11.5 give (12-11.5)/2*100 = 25, and
		// a flat range gives 0.
		if (l > n) {
			// WR=(HIGH_N- CLOSE)/(HIGH_N- LOW_N)×100
			for (int i = n; i < l; i++) {
				double HN = maxn(H_N, i, n);
				double LN = minn(L_N, i, n);

				if (HN - LN == 0) {
					WR[i] = 0;
				} else {
					WR[i] = ((HN - C[i]) / (HN - LN)) * 100;
				}

			}
		}
		return WR;
	}

	/**
	 * ASI
	 * 
	 * ASI即振动升降指标（Accumulation Swing
	 * Index）,该指标是将开盘价、收盘价、最高价及最低价加以线性加权计算,属于人气指标类 ASI 当前K线/LC    LC:昨天的收盘价
	 * SI = 50*X/R*K/N
	 * A = |H1 - _C1| B = |L1 - _C1| K = max（A,B） N = 3 C1:当日的收盘价  _C1:昨天的收盘价  _O1:昨天的开盘价
	 * H1:当日的最高价  L1:当日的最低价
	 */
	public static KLineBean calcASI(KLineBean klines) {
		// Copies open, close, high and low into parallel arrays for ASI.
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] O = new double[u];
		double[] C = new double[u];
		double[] H = new double[u];
		double[] L = new double[u];

		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			O[i] = candle.getOpenPrice();
			C[i] = candle.getClosePrice();
			H[i] = candle.getHeightPrice();
			L[i] = candle.getLowPrice();
		}

		return ASI(klines, O, C, H, L);
	}

	private static KLineBean ASI(KLineBean klines, double[] O, double[] C, double[] H, double[] L) {
		// ASIT:=3;
		// LC:=REF(CLOSE,1);
		// AA:=ABS(HIGH-LC);
		// BB:=ABS(LOW-LC);
		// CC:=MAX(AA,BB);
		// DD:=MAX(ABS(HIGH-REF(LOW,1)),ABS(REF(HIGH,1)-
		// LOW));
		// R:=IF(AA>BB AND AA>CC,AA+BB/2+LC-
		// REF(OPEN,1)/4,IF(BB>CC AND
		// BB>AA,BB+AA/2+LC-REF(OPEN,1)/4,IF(CC>AA AND
		// CC>BB,CC+LC-REF(OPEN,1)/4,DD)));
		// X:=(CLOSE-LC+(CLOSE-OPEN)/2+LC-REF(OPEN,1));
		// SI:=50*X/R*(CC/ASIT);
		// ASI:SUM(SI,ASIT),COLORFFCC00;
		int l = O.length;
		double[] ASI = makeFloatArray(l);
		double[] SI = makeFloatArray(l);
		double N = 3;
		int start_p = 0;
		for (int i = 0; i < l; i++) {
			if (C[i] > 0) {
				start_p = i;
				break;
			}
		}

		// Bars up to and including the first positive close get SI and ASI of 0, because they have
		// no usable previous bar.
		for (int i = 0; i < start_p + 1; i++) {
			SI[i] = 0;
			ASI[i] = 0;
		}
		for (int i = start_p + 1; i < l; i++) {
			// cc compares today's high with the previous low, and dd is the previous bar's
			// close-minus-open size. R picks whichever of aa, bb and cc is largest and adds
			// fractions of the others plus dd/4. K is the larger of aa and bb, and N is 3.
			double aa = Math.abs(H[i] - C[i - 1]);
			double bb = Math.abs(L[i] - C[i - 1]);
			double cc = Math.abs(H[i] - L[i - 1]);
			double dd = Math.abs(C[i - 1] - O[i - 1]);
			double X = C[i] - C[i - 1] + (C[i] - O[i]) / 2 + C[i - 1] - O[i - 1];
			double K = aa > bb ? aa : bb;
			double R = 1;
			if (aa >= bb && aa >= cc) {
				R = aa + bb / 2 + dd / 4;
			} else if (bb >= aa && bb >= cc) {
				R = bb + aa / 2 + dd / 4;
			} else if (cc >= aa && cc >= bb) {
				R = cc + dd / 4;
			}
			SI[i] = 50 * (X / R) * (K / N);
			// sum(SI, i, i+1) starts at index 0, so ASI[i] is the running total of SI so far, and
			// the zeroed leading slots add nothing. SI values 0, 0, 1.5 and -0.5 give ASI 1.0 at
			// index 3.
			ASI[i] = sum(SI, i, 1 + i);
		}
		klines.setAsi(ASI);
		return klines;
	}

	/**
	 * ROC
	 * 
	 * 变动速率指标(Price Rate of Change) N日价格变动速率
	 * =(当日价格-N日前的价格)/N日前的价格*100
	 */
	public static KLineBean calcROC(KLineBean klines) {
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C_N = new double[u];

		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C_N[i] = candle.getClosePrice();
		}
		// ROC compares each close with the close 12 bars earlier.
		return ROC(klines, C_N, 12);
	}

	private static KLineBean ROC(KLineBean klines, double[] C, int n) {
		int l = C.length;
		double[] ROC = makeFloatArray(l);
		if (l > n) {
			int start_p = 0;
			// The search for the first positive close starts at index 1. start_p is then raised to
			// at least n so that C[i-n] exists; with n = 12, C[i-12] of 10 and C[i] of 11 give 10.
			// A zero base price gives 100 instead of dividing.
			for (int i = 1; i < l; i++) {
				if (C[i] > 0) {
					start_p = i;
					break;
				}
			}

			start_p = start_p < n ? n : start_p;
			for (int i = start_p; i < l; i++) {
				if (C[i - n] == 0) {
					ROC[i] = 100;
				} else {
					ROC[i] = ((C[i] - C[i - n]) * 100.0) / C[i - n];
				}
			}
			klines.setRoc(ROC);
		} else {
			// Short series hold only the marker but are still stored, so the bean always receives
			// a ROC array.
			for (int i = 0; i < l; i++) {
				ROC[i] = Double.MIN_VALUE;
			}
			klines.setRoc(ROC);
		}
		return klines;
	}

	/**
	 * CR
	 * 
	 * CR价格动量指标和人气指标AR一样也是一项研究“能量”的技巧
	 * ,其中以中间价（昨日的最高价加最低价除以二）为开盘参考价
	 * ,等比例而不对称的正负能量间的比较,所谓正能量是最高价与开盘参考价的正距离的累积;
	 * 负能量是最低价与开盘参考价的负距离累积;将长时间的正负能量比值与比例值相比较而得的大气震荡指标,见其市场价格变动的动能
	 */
	public static KLineBean calcCR(KLineBean klines) {
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] H = new double[u];
		double[] L = new double[u];
		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			H[i] = candle.getHeightPrice();
			L[i] = candle.getLowPrice();
		}
		// CR uses only highs and lows, over 26 bars.
		return CR(klines, H, L, 26);
	}

	// CR=N日内(最高价-昨日中间价)之和/N日内(昨日中间价-最低价)之和*100
	private static KLineBean CR(KLineBean klines, double[] H, double[] L, int n) {
		int l = H.length;
		double[] UP, DOWN, M;
		UP = makeFloatArray(l);
		DOWN = makeFloatArray(l);
		M = makeFloatArray(l);
		if (l > n) {
			double[] CR = makeFloatArray(l);
			// Index 0 has no previous bar. UP and DOWN are set to 0 there so windows starting at 0
			// don't sum the marker, and CR[0] keeps it.
			UP[0] = 0;
			DOWN[0] = 0;
			for (int i = 1; i < l; i++) {
				// M is the previous bar's midpoint. CR is the sum of highs above it over the sum
				// of its distance above lows, times 100, over up to n bars, so early windows are
				// shorter. A midpoint of 10, a high of 10.6 and a low of 9.8 give 0.6/0.2*100 =
				// 300.
				M[i] = (H[i - 1] + L[i - 1]) / 2;
				UP[i] = H[i] - M[i];
				DOWN[i] = M[i] - L[i];
				double up = sum(UP, i, n);
				double down = sum(DOWN, i, n);
				CR[i] = (up / down) * 100;
			}
			klines.setCr(CR);
		}
		return klines;
	}

	/**
	 * BIAS乖离率线
	 * 
	 * 参数为6,12,24
	 * 原理：根据乖离的原则，移动平均线和股价不可能永远平行沿伸，必然相互交错。这样，股价在移动平均线的上下移动
	 * 与移动平均线之间就会出现一种偏离现象。
	 */
	public static KLineBean calcBIAS(KLineBean klines) {
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
		}

		// Computes BIAS against 6-, 12- and 24-bar averages of the closes.
		double[] BIAS6 = BIAS(C, 6);
		double[] BIAS12 = BIAS(C, 12);
		double[] BIAS24 = BIAS(C, 24);
		klines.setBias6(BIAS6);
		klines.setBias12(BIAS12);
		klines.setBias24(BIAS24);
		return klines;
	}

	private static double[] BIAS(double[] C, int n) {
		int l = C.length;
		double[] bias = makeFloatArray(l);
		if (l > n) {
			double[] ma = MA(C, n);
			int start_p = 0;
			// 寻找停牌结束的开始点，以防读入数据是该股在停牌，或者用户在画以前的图
			for (int i = 1; i < l; i++) {
				if (C[i] > 0) {
					start_p = i;
					break;
				}
			}
			// Starting at n or later guarantees ma[i] is a full-window average. A close of 10.5
			// against an MA of 10 gives 5, and an MA of 0 gives 0 instead of dividing.
			start_p = start_p < n ? n : start_p;
			for (int i = start_p; i < l; i++) {
				if (ma[i] == 0) {
					bias[i] = 0;
				} else {
					bias[i] = ((C[i] - ma[i]) * 100) / ma[i];
				}
			}
		} else {
			for (int i = 0; i < l; i++) {
				bias[i] = Double.MIN_VALUE;
			}
		}
		return bias;
	}

	/**
	 * Averages from start_p on through calMa. Slots before start_p keep the marker, and calMa
	 * returns 0 where fewer than p earlier indices exist.
	 */
	private static double[] MA(double[] values, int p) {
		int l = values.length;
		double[] ma = makeFloatArray(l);
		if (l > p) {
			int start_p = 0;
			for (int i = 1; i < l; i++) {
				if (values[i] > 0) {
					start_p = i;
					break;
				}
			}
			for (int i = start_p; i < l; i++) {
				ma[i] = calMa(values, i, p);
			}
		}
		return ma;
	}

	/**
	 * Here p is the end index and i the period. With p = 11 and i = 12 the result is 0; with p =
	 * 12 and i = 12 it averages indices 1..12.
	 */
	private static double calMa(double[] values, int p, int i) {
		if (p < i)
			return 0;

		return sum(values, p, i) / i;
	}

	/**
	 * VR
	 * 
	 * VR=N日来上涨成交值总和/N日来下跌成交值总和
	 * AVS：表示N日内上涨成交值之和
	 * BVS：表示N日内下跌成交值之和
	 * CVS：表示N日内平盘成交值之和
	 */
	public static KLineBean calcVR(KLineBean klines) {
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		double[] V = new double[u];
		double[] ZD = new double[u];
		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
			V[i] = candle.getTurnover();
			// ZD's sign sorts each bar's volume as up, down or flat for VR.
			ZD[i] = candle.getZd();
		}
		return VR(klines, V, C, ZD, 24);
	}

	// VR=(AVS+CVS/2)/(BVS+CVS/2)*100
	private static KLineBean VR(KLineBean klines, double[] V, double[] C, double[] ZD, int n) {
		int l = V.length;
		double[] VR = makeFloatArray(l);

		if (l > n) {
			int start_p = 0;
			for (int i = 1; i < l; i++) {
				if (C[i] > 0) {
					start_p = i;
					break;
				}
			}

			// In each n-bar window, volume with positive ZD goes to a, negative to b and zero to
			// c. VR = (a + c/2)/(b + c/2)*100, or 500 when there is no down or flat volume. With a
			// = 300, b = 100 and c = 100, VR = 350/150*100 ≈ 233.3.
			for (int i = start_p + n - 1; i < l; i++) {
				double a, b, c;
				a = b = c = 0.0;
				for (int j = i; j >= i + 1 - n; j--) {
					if (ZD[j] > 0) {
						a += V[j];
					} else if (ZD[j] < 0) {
						b += V[j];
					} else {
						c += V[j];
					}
				}

				if (b == 0 && c == 0) {
					VR[i] = 500;
				} else {
					VR[i] = ((a + c / 2) / (b + c / 2)) * 100;
				}
			}
			klines.setVr(VR);
		} else {
			klines.setVr(VR);
		}
		return klines;
	}

	/**
	 * cci
	 * 
	 * 本指标属于超买超卖类指标
	 * 和KDJ、W%R、RSI等技术指标一样
	 * ,是专门测量股价是否已超出常态分布范围的技术指标
	 * ,属于超买超卖类指标中的一种。
	 * 盘整时易出现失误，有较强的趋势性。
	 */
	public static KLineBean calcCCI(KLineBean klines) {
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		double[] H_N = new double[u];
		double[] L_N = new double[u];

		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
			H_N[i] = candle.getHeightPrice();
			L_N[i] = candle.getLowPrice();
		}

		// CCI uses closes, highs and lows over 14 bars.
		return CCI(klines, C, H_N, L_N, 14);
	}

	private static KLineBean CCI(KLineBean klines, double[] C, double[] H_N, double[] L_N, int n) {
		int l = C.length;
		double[] CCI = makeFloatArray(l);
		if (l > n) {
			int start_p = 0;
			for (int i = 0; i < l; i++) {
				if (C[i] > 0) {
					start_p = i;
					break;
				}
			}

			for (int i = start_p + n; i < l; i++) {
				// The typical price (close+high+low)/3 is compared with the n-bar mean of closes,
				// scaled by the mean absolute deviation of those closes and 0.015. A typical price
				// of 10.3, a mean of 10 and a deviation of 0.2 give 0.3/0.2/0.015 = 100.
				double typicalprice = ((C[i] + H_N[i] + L_N[i]) / 3);
				double m = ma(C, i, n);
				double total = 0.0;
				for (int j = i - n + 1; j <= i; j++) {
					total += Math.abs(m - C[j]);
				}

				double d = total / (n * 1F);
				CCI[i] = (typicalprice - m) / d / 0.015f;
			}
			klines.setCci(CCI);
		} else {
			for (int i = 0; i < l; i++) {
				CCI[i] = Double.MIN_VALUE;
			}
			klines.setCci(CCI);
		}
		return klines;
	}

	/**
	 * Averages up to i values ending at p but always divides by i, even when the window is clipped
	 * at the start, so p = 2 and i = 5 sums 3 values and divides by 5. An i of 0 returns 0.
	 */
	public static double ma(double[] values, int p, int i) {
		if (i == 0)
			return 0.0;

		return sum(values, p, i) / i;
	}

	/**
	 * PSY
	 * 
	 * 设：基期C（第n个交易日的收盘价）与M日前C（n-m）相比，上涨记为1，下跌记为0，则PSY=M日内上涨天数之和/M*100%
	 */
	public static KLineBean calcPSY(KLineBean klines) {
		ArrayList<CandleLineBean> candles = klines.getCandleLineDataList();
		int u = candles.size();
		double[] C = new double[u];
		double[] ZD = new double[u];
		for (int i = 0; i < u; i++) {
			CandleLineBean candle = candles.get(i);
			C[i] = candle.getClosePrice();
			ZD[i] = candle.getZd();
		}
		// PSY counts bars with positive ZD over a 12-bar window.
		return PSY(klines, C, ZD, 12);
	}

	private static KLineBean PSY(KLineBean klines, double[] C, double[] ZD, int n) {
		int l = C.length;
		double[] PSY = makeFloatArray(l);

		if (l > n) {
			int start_p = 0;
			for (int i = 1; i < l; i++) {
				if (C[i] > 0) {
					start_p = i;
					break;
				}
			}
			// Values start at start_p+n+1, and earlier slots keep the marker. Each value is the
			// share of bars with positive ZD among the last n, as a percentage; 7 of 12 gives
			// about 58.33.
			for (int i = start_p + n + 1; i < l; i++) {
				int a = 0;
				for (int j = i; j >= i + 1 - n; j--) {
					if (ZD[j] > 0) {
						a += 1;
					}
				}
				PSY[i] = 100 * (1F * a / n);
			}
			klines.setPsy(PSY);
		} else {
			klines.setPsy(PSY);
		}
		return klines;
	}

	/**
	 * 计算蜡烛图各坐标的值
	 * 
	 * @param indext
	 *            界面最左侧绘制的蜡烛在所有蜡烛数据当中下标
	 * @param num
	 *            界面上要显示多少根蜡烛
	 * @param maxPrice
	 *            最高价
	 * @param minPrice
	 *            最低价
	 * @param maxTurnover
	 *            最大成交量
	 * @param stockDetailChartServiceParam
	 *            服务类型 日线/周线/月线/...
	 * @param screenWidth
	 *            界面绘制区的宽度
	 */
	public static KLineBean calacCandleChartCoordinatesValues(int indext, int num, KLineBean kLineDatas, double maxPrice, double minPrice, double maxTurnover, StockDetailChartServiceParam stockDetailChartServiceParam, double screenWidth) {
		// The bean's three axis lists are cleared before refilling, so calling again for a new
		// window doesn't append to old labels.
		kLineDatas.getLeftScale().clear();
		kLineDatas.getBottomScale().clear();
		kLineDatas.getBottomScaleindex().clear();
		ArrayList<String> leftScale = kLineDatas.getLeftScale();
		List<String> bottomScale = kLineDatas.getBottomScale();
		List<Float> bottomScaleIndex = kLineDatas.getBottomScaleindex();
		int scaleNums = stockDetailChartServiceParam.getLatitudeNums();// 左侧坐标轴多少个份数
		// Normally labels run from max down to min in steps of (max-min)/(scaleNums-1); 12 and 10
		// with 5 labels give 12, 11.5, 11, 10.5 and 10. For a flat price the step is 10% of it.
		// With 10 and 4 labels the first half counts up from min (11, 12) and the rest down from
		// max (10, 9).
		double media = maxPrice * 0.1f;// 最高价与最低价相同时，取最高价的10%作为刻度间隔
		if (maxPrice > minPrice) {
			media = (maxPrice - minPrice) / (scaleNums - 1);// （最高价-最低价）等分后的刻度间隔
		}
		for (int i = 0; i < scaleNums; i++) {
			String scale = "";
			if (maxPrice == minPrice) {
				if (i < scaleNums / 2) {
					scale = NumberUtils.format(minPrice + ((i + 1) * media), stockDetailChartServiceParam.getStockType());
				} else {
					scale = NumberUtils.format(maxPrice - ((i - scaleNums / 2) * media), stockDetailChartServiceParam.getStockType());
				}
			} else {
				scale = NumberUtils.format(maxPrice - (i * media), stockDetailChartServiceParam.getStockType());
			}
			leftScale.add(scale);
		}

		int type = stockDetailChartServiceParam.getServiceType();
		// Only indices inside the visible window that also exist in the dates list are labelled.
		// Each label index is stored relative to indext, and a label text is added only the first
		// time it appears.
		for (int i = indext; i < indext + num; i++) {
			if (kLineDatas.getDates() != null && i < kLineDatas.getDates().size()) {
				// 当没有数据的时候，会出现角标越界的情况 , 这里添加一个 I 判断
				String date = kLineDatas.getDates().get(i);
				if (type == 2 || type == 6 ||
						type == 3 || type == 7 ||
						type == 4 || type == 8) {
					// An 8-character yyyyMMdd date is required. Types 4 and 8 label by year, and
					// types 2, 3, 6 and 7 label by year-month; each such bar also gets candleTime
					// in yyyy-MM-dd form.
					if (date.length() == 8) {
						String year = date.substring(0, 4);
						String time = year + "-" + date.substring(4, 6);
						String day = time + "-" + date.substring(6, 8);
						if (type == 4 || type == 8) {
							if (!bottomScale.contains(year)) {// 防止坐标轴多行、重复
								bottomScale.add(year);
								bottomScaleIndex.add((float) (i - indext));
							}
						} else if (type == 3 || type == 7) {
							if (!bottomScale.contains(time)) {// 防止坐标轴多行、重复
								bottomScale.add(time);
								bottomScaleIndex.add((float) (i - indext));
							}
						} else {
							if (!bottomScale.contains(time)) {// 防止坐标轴多行、重复
								bottomScale.add(time);
								bottomScaleIndex.add((float) (i - indext));
							}
						}
						kLineDatas.getCandleLineDataList().get(i).setCandleTime(day);
					}
				} else if (type == 10 || type == 9 ||
						type == 11 || type == 12 ||
						type == 14 || type == 13 ||
						type == 15 || type == 16) {
					// Types 9 to 16 label by month-day but still set the full yyyy-MM-dd candle
					// time. Any other type adds no bottom labels and leaves candle times unset.
					if (date.length() == 8) {
						String time = date.substring(4, 6) + "-" + date.substring(6, 8);
						if (!bottomScale.contains(time)) {// 防止坐标轴多行、重复
							bottomScale.add(time);
							bottomScaleIndex.add((float) (i - indext));
						}
						String year = date.substring(0, 4);
						String min = year + "-" + date.substring(4, 6);
						String day = min + "-" + date.substring(6, 8);
						kLineDatas.getCandleLineDataList().get(i).setCandleTime(day);
					}
				}
			}
		}
		kLineDatas.setYMaxTurnover(maxTurnover);
		kLineDatas.setYMinTurnover(0);
		// The price range is read back by parsing the first and last labels, so the bounds match
		// the displayed text; in the flat example above they come from 11 and 9. The volume axis
		// runs from 0 to maxTurnover.
		kLineDatas.setYMaxPrice(NumberUtils.parseDouble(leftScale.get(0)));
		kLineDatas.setYMinPrice(NumberUtils.parseDouble(leftScale.get(leftScale.size() - 1)));
		return kLineDatas;
	}

	/**
	 * Returns a plain trailing mean of ma closes, recomputed at each index. The first ma-1 slots
	 * get the marker, and with ma = 5 index 4 averages closes 0..4.
	 */
	public static double[] getMaByDays(KLineBean klines, int ma) {
		double[] values = new double[klines.getCandleLineDataList().size()];
		for (int i = 0; i < values.length; i++) {
			if (i < (ma - 1)) {
				values[i] = Double.MIN_VALUE;
			} else {
				double sum = 0;
				for (int j = i; j > (i - ma); j--) {
					sum += klines.getCandleLineDataList().get(j).getClosePrice();
				}
				values[i] = sum / ma;// 平均值
			}
		}
		return values;
	}

	/**
	 * Returns a new array of the same length holding each element copied in order.
	 */
	public static double[] double2float(double[] doubles) {
		double[] floats = new double[doubles.length];
		for (int i = 0; i < doubles.length; i++) {
			floats[i] = doubles[i];
		}
		return floats;
	}

	/**
	 * Null or empty input gives a one-element array holding "4.9E-324", the string form of
	 * Double.MIN_VALUE. Zero values become that same text only when isMA5 is true; all other
	 * values use their default decimal text.
	 */
	private static String[] floatToString(double[] floats, boolean isMA5) {

		String[] strings = null;
		if (floats == null || floats.length == 0) {
			strings = new String[] { "4.9E-324" };
			return strings;
		}

		strings = new String[floats.length];
		for (int i = 0; i < floats.length; i++) {
			if (floats[i] == 0) {
				if (isMA5) {
					strings[i] = "4.9E-324";
				} else {
					strings[i] = "" + floats[i];
				}
			} else {
				strings[i] = "" + floats[i];
			}
		}

		return strings;
	}

}
