/*
 * Holds the shared setup for a detail screen that draws K-line charts: integer codes for chart
 * kinds, rights-adjustment modes and time-sharing plans, plus five moving-average periods read
 * from preferences when constructed. Indicator methods hand a KLineBean straight to KlinesUtils
 * and return what it returns. getMADate does the same but also logs how long the call took.
 * Subclasses must turn the computed data into screen coordinates for candle, time-sharing and
 * large-retail charts.
 */
package aqf.services;

import aqf.bean.ExDividendExRightBean;
import aqf.bean.KLineBean;
import aqf.bean.LargeRetailBean;
import aqf.bean.TimeSharingBean;
import aqf.utils.KlinesUtils;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.PreferencesUtil;

import java.text.ParseException;
import java.util.List;

public abstract class BasicDetailKChartService extends BasicDetailService {
	/**
	 * Codes are distinct only within their own group: 1 is both SH_CONSTRAST and
	 * FIVE_TIME_SHARINGPLAN, 4 is both SZ_CONSTRAST and MONTH_K_LINE, and 7 is both CY_CONSTRAST
	 * and WEEK_K_ROR, so a single switch must not mix groups.
	 */
	public static final int SH_CONSTRAST = 1;
	public static final int SZ_CONSTRAST = 4;
	public static final int CY_CONSTRAST = 7;
	public static final int DAY_K_LINE = 2;
	public static final int DAY_K_ROR = 6;
	public static final int WEEK_K_LINE = 3;
	public static final int WEEK_K_ROR = 7;
	public static final int MONTH_K_LINE = 4;
	public static final int MONTH_K_ROR = 8;
	public static final int FIVE_MIN_LINE = 9;
	public static final int FIVE_MIN_LINE_ROR = 13;
	public static final int FIF_MIN_LINE = 10;
	public static final int FIF_MIN_LINE_ROR = 14;
	public static final int THIRTY_MIN_LINE = 11;
	public static final int THIRTY_MIN_LINE_ROR = 15;
	public static final int SIXTY_MIN_LINE = 12;
	public static final int SIXTY_MIN_LINE_ROR = 16;
	public static final int NOW_TIME_SHARINGPLAN = 0;
	public static final int FIVE_TIME_SHARINGPLAN = 1;
	public static final int PANKOU = 5;
	public static final int LARGE_RETAIL = 17;
	public static final int TYPE_COMPLEX_BEFORE_RIGHT = 0;
	public static final int TYPE_COMPLEX_AFTER_RIGHT = 1;
	public static final int TYPE_COMPLEX_NO_RIGHT = 2;


	/**
	 * Moving-average periods; they are zero only until the constructor overwrites them from
	 * preferences.
	 */
	protected int maFirst = 0;
	protected int maSecond = 0;
	protected int maThrid = 0;
	protected int maFourth = 0;
	protected int maFifth = 0;

	protected boolean isHorizon = false;

	public BasicDetailKChartService(TKFragmentActivity tkFragmentActivity) {
		// Set first because the preference reads below use it as their context.
		mTkFragmentActivity = tkFragmentActivity;

		// Defaults 5, 10, 20, 60 and 80 apply when a key was never stored. The keys keep the
		// spelling used here, including thrid_option_average, so any code that writes them must
		// use the same strings.
		maFirst = PreferencesUtil.getInt(mTkFragmentActivity, "first_option_average", 5);
		maSecond = PreferencesUtil.getInt(mTkFragmentActivity, "second_option_average", 10);
		maThrid = PreferencesUtil.getInt(mTkFragmentActivity, "thrid_option_average", 20);
		maFourth = PreferencesUtil.getInt(mTkFragmentActivity, "fourth_option_average", 60);
		maFifth = PreferencesUtil.getInt(mTkFragmentActivity, "fifth_option_average", 80);
	}

	/**
	 * The indicator methods up to calcBOLL are final, so subclasses cannot change them; the ones
	 * after it can be overridden.
	 */
	public final KLineBean calcRSI(KLineBean bean) {

		return KlinesUtils.calcRSI(bean);
	}

	public final KLineBean calcOBV(KLineBean bean) {
		return KlinesUtils.calcOBV(bean);
	}

	public final KLineBean calcWR(KLineBean bean) {
		return KlinesUtils.calcWR(bean);
	}

	public final KLineBean calcDMI(KLineBean bean) {
		return KlinesUtils.calcDMI(bean);
	}

	public final KLineBean calcMACD(KLineBean bean) {
		return KlinesUtils.calcMACD(bean);
	}

	public final KLineBean calcKDJ(KLineBean bean) {
		return KlinesUtils.calcKDJ(bean);
	}

	public final KLineBean calcBOLL(KLineBean bean, int n, int p) {
		return KlinesUtils.calcBOLL(bean, n, p);
	}

	/**
	 * A ParseException raised by KlinesUtils.complexRight is declared here so it reaches the
	 * caller uncaught.
	 */
	public KLineBean complexRight(int type, List<ExDividendExRightBean> mExrightDateList, KLineBean mKlineDatas) throws ParseException {
		return KlinesUtils.complexRight(type, mExrightDateList, mKlineDatas);
	}

	public KLineBean calcVR(KLineBean mKlineDatas) {
		return KlinesUtils.calcVR(mKlineDatas);
	}

	public KLineBean calcBIAS(KLineBean mKlineDatas) {
		return KlinesUtils.calcBIAS(mKlineDatas);

	}

	public KLineBean calcCR(KLineBean mKlineDatas) {
		return KlinesUtils.calcCR(mKlineDatas);
	}

	public KLineBean calcROC(KLineBean mKlineDatas) {
		return KlinesUtils.calcROC(mKlineDatas);
	}

	public KLineBean calcASI(KLineBean mKlineDatas) {
		return KlinesUtils.calcASI(mKlineDatas);
	}

	public KLineBean calcCCI(KLineBean mKlineDatas) {
		return KlinesUtils.calcCCI(mKlineDatas);
	}

	public KLineBean calcPSY(KLineBean mKlineDatas) {
		return KlinesUtils.calcPSY(mKlineDatas);

	}

	/**
	 * Returns the array from KlinesUtils.getMaByDays for period n and writes the elapsed
	 * wall-clock milliseconds to the debug log; for example, a call starting at 1000 and ending at
	 * 1012 logs 12.
	 */
	public double[] getMADate(KLineBean mKlineDatas, int n) {

		long beginTime = System.currentTimeMillis();
		double[] data = KlinesUtils.getMaByDays(mKlineDatas, n);
		long endTime = System.currentTimeMillis();
		Log.d(" @@@ MA计算耗时 ---- " + (endTime - beginTime));
		return data;

	}

	public abstract void calacCandleChartCoordinatesValues(int type,
			int startIndex, KLineBean mKlineBean, double maxAllPrice,
			double minAllPrice, double spceY, float mItemWidth);


	public abstract void calacTimeChartCoordinatesValues(
			TimeSharingBean mTimeSharingBean, double closePrice,
			double maxDiff, double priceSpace);

	public abstract void calacLargeRetailChartCoordinatesValues(
			LargeRetailBean mLargeRetailBean, double closePrice,
			double maxDiff);

}
