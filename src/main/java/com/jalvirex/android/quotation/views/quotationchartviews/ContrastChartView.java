/*
 * Draws a comparison chart of up to five broken lines, each bound to one key of a
 * ContrastChartBean, inside a single ContrastQuotationChartView. Construction builds the layout
 * and a fixed pool of five lines. setChartType attaches the pool to the chart.
 * setContrasrtChartData binds bean keys to free lines and loads their percentage-change arrays.
 * calacCoordinatesValues then computes the axis range, and setCoordinatesValues pushes that range
 * and the scale texts to the chart. codeShowMap records which keys the user hid, so hidden lines
 * stay off the chart when it is rebuilt. A long press shows a cross line that follows the finger
 * until the gesture ends.
 */
package com.jalvirex.android.quotation.views.quotationchartviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastLineBean;
import aqf.bean.StockDetailChartBean;
import aqf.utils.NumberUtils;

import chart.contrastchart.ContrastBrokenLine;
import chart.interfaces.CrossLineCallBack;
import chart.viewbeans.ViewContainer;
import chart.views.ContrastQuotationChartView;

import com.android.jalvirex.framework.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ContrastChartView extends BaseChartView {

	private static final String TAG = "zk_ContrastChartView";

	// 该布局用来放置主图
	private RelativeLayout frameLayout;
	private Context mContext;

	/**
	 * Maps a line key to the pool line that draws it; setContrasrtChartData keeps each pool line
	 * bound to at most one key.
	 */
	HashMap<String, ViewContainer> lineMap = new HashMap<String, ViewContainer>();

	/**
	 * 圖表類型
	 */
	private int mType = -1;

	/**
	 * -1 means no override, so getChartPointNum falls back to the point count of chartType.
	 */
	private int pointNums = -1;

	/**
	 * 图表的时间范围类型及对应的点数
	 */
	public enum ChartType {

		/**
		 * Each constant carries the point count a line shows for that range, for example 243 for
		 * AB_ONE_DAY and 5 for FIVE_DAY.
		 */
		AB_ONE_DAY(243), FIVE_DAY(5), HALF_YEAR_DAY(180), YEAR_DAY(365), MONTH_DAY(30), QUARTER_DAY(90);

		private int pointNum = 0;

		ChartType(int num) {
			this.pointNum = num;
		}

		public int getPointNum() {
			return pointNum;
		}

	}

	/**
	 * Starts as AB_ONE_DAY, so lines built in init get 243 as their default count.
	 */
	private ChartType chartType = ChartType.AB_ONE_DAY;;

	private boolean isSupportTouchEvent = false;

	/** 长按显示 十字线 ，次赋值不同地方时机不一样 */
	private boolean isShowCrossLine = false;

	public ContrastChartView(Context context) {
		super(context);
		init(context);
	}

	public ContrastChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ContrastChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化布局和折线
	 */
	private void init(Context context) {
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		// Clears any earlier children so the frame built next is the only child of this layout.
		this.removeAllViews();
		initViews(context);
		initLargeRetailElments();
	}

	private ContrastQuotationChartView mainView = null;

	private PopupWindow mLoadingPop = null;
	private TextView loadTv = null;

	/**
	 * The view is initialized,deployable view.
	 */
	private void initViews(Context context) {
		frameLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams frameLayoutParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 makes the frame take all free height in this vertical layout, and the chart
		// inside it does the same.
		frameLayoutParam.weight = 1.0f;
		frameLayout.setLayoutParams(frameLayoutParam);
		mainView = new ContrastQuotationChartView(context);
		mainView.setIsSubView(false);

		LinearLayout.LayoutParams priceParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		priceParam.weight = 1.0f;
		mainView.setLayoutParams(priceParam);
		frameLayout.addView(mainView, 0);
		addView(frameLayout, 0);
	}

	// 五个折线
	private ContrastBrokenLine contrastOneLine = null;
	private ContrastBrokenLine contrastTwoLine = null;
	private ContrastBrokenLine contrastThereLine = null;
	private ContrastBrokenLine contrastFourLine = null;
	private ContrastBrokenLine contrastFiveLine = null;

	private Handler longClickHandler = new Handler();

	/**
	 * 列出可能的元素视图，在需要在此初始化出来
	 */
	private void initLargeRetailElments() {

		contrastOneLine = new ContrastBrokenLine();
		contrastOneLine.setFill(false);
		contrastOneLine.isNeedDrawZeroPoint(true);
		// Start-up colour only; setContrasrtChartData replaces it with the colour from the line
		// bean.
		contrastOneLine.setLineColor(Color.parseColor("#fa8919"));
		contrastOneLine.setDefaultShowNumbers(getChartPointNum());
		// Turned off on every pool line; the axis range is instead set on mainView through
		// setMainCoordinatesExtremum.
		contrastOneLine.setCalculateDataExtremumber(false);
		linesArray.add(contrastOneLine);

		contrastTwoLine = new ContrastBrokenLine();
		contrastTwoLine.isNeedDrawZeroPoint(true);
		contrastTwoLine.setFill(false);
		contrastTwoLine.setLineColor(Color.parseColor("#f45834"));
		contrastTwoLine.setDefaultShowNumbers(getChartPointNum());
		contrastTwoLine.setCalculateDataExtremumber(false);
		linesArray.add(contrastTwoLine);

		contrastThereLine = new ContrastBrokenLine();
		contrastThereLine.isNeedDrawZeroPoint(true);
		contrastThereLine.setFill(false);
		contrastThereLine.setLineColor(Color.parseColor("#36a2f1"));
		contrastThereLine.setDefaultShowNumbers(chartType.getPointNum());
		contrastThereLine.setCalculateDataExtremumber(false);
		linesArray.add(contrastThereLine);

		contrastFourLine = new ContrastBrokenLine();
		contrastFourLine.isNeedDrawZeroPoint(true);
		contrastFourLine.setFill(false);
		contrastFourLine.setLineColor(Color.parseColor("#24a168"));
		contrastFourLine.setDefaultShowNumbers(chartType.getPointNum());
		contrastFourLine.setCalculateDataExtremumber(false);
		linesArray.add(contrastFourLine);

		contrastFiveLine = new ContrastBrokenLine();
		contrastFiveLine.isNeedDrawZeroPoint(true);
		contrastFiveLine.setFill(false);
		contrastFiveLine.setLineColor(Color.parseColor("#2dcc78"));
		contrastFiveLine.setDefaultShowNumbers(chartType.getPointNum());
		contrastFiveLine.setCalculateDataExtremumber(false);
		linesArray.add(contrastFiveLine);
	}

	/**
	 * Scans the pool in creation order and returns the first line that no key of the current pass
	 * is bound to, so a line still held by a key absent from the new bean can be reused.
	 */
	private ContrastBrokenLine freeLine(Set<String> keys) {
		for (ContrastBrokenLine candidate : linesArray) {
			boolean taken = false;
			for (String key : keys) {
				if (lineMap.get(key) == candidate) {
					taken = true;
					break;
				}
			}
			if (!taken) {
				return candidate;
			}
		}
		return linesArray.get(keys.size());
	}

	/**
	 * Removes from the chart every bound line whose key was last marked hidden; keys not yet bound
	 * to a line are skipped here and keep their flag.
	 */
	private void applyHiddenLines() {
		for (String code : codeShowMap.keySet()) {
			ViewContainer child = lineMap.get(code);
			if (null != child && !codeShowMap.get(code)) {
				mainView.removeChildren(child);
			}
		}
	}

	/**
	 * With pointNums -1 and FIVE_DAY this gives 5; after setPointNums(120) it gives 120 whatever
	 * the chart type.
	 */
	private int getChartPointNum() {
		return (pointNums == -1) ? chartType.getPointNum() : pointNums;
	}

	/**
	 * 设置对比走势图的数据
	 * 
	 * @param chartBean
	 */
	public void setContrasrtChartData(ContrastChartBean chartBean) {
		if (null != chartBean) {
			HashMap<String, ContrastLineBean> maps = chartBean.getLines();
			Set<String> keys = maps.keySet();
			int index = 0;
			for (String key : keys) {
				ContrastLineBean lineBean = maps.get(key);
				ContrastBrokenLine line = null;
				if (lineMap.containsKey(key)) {
					line = (ContrastBrokenLine) lineMap.get(key);
				} else {
					// A key not yet bound takes the first line that no key of this pass holds, so
					// the bean must hold at most five lines or this read runs past linesArray.
					line = freeLine(keys);
					// Drops the old key that held this line, so the line ends up bound only to the
					// new key. Example: with {A→one, B→two} and new keys {B, C}, C gets line one
					// and A is removed.
					lineMap.values().remove(line);
					lineMap.put(key, line);
				}
				// The line plots the zdf array. Keys missing from this bean keep their line and
				// old data until freeLine hands that line to a new key.
				line.setDataList(lineBean.getZdf());
				line.setDrawIndex(0);
				line.setShowNumbers(getChartPointNum());
				line.setDefaultShowNumbers(getChartPointNum());
				line.setLineColor(lineBean.getLineColor());
				index++;
			}
			// The cross line reads point data from the whole bean, and its count matches the count
			// given to each line above.
			mainView.setCrossLinePointData(chartBean);
			mainView.setDrawIndex(0);
			mainView.setCrossLineShowNums(getChartPointNum());
		}
	}

	/**
	 * 获取表类型：日 / 五日 / 月 / 季 / 半年 / 年
	 * 
	 */
	public ChartType getChartType() {
		return chartType;
	}

	/**
	 * Only rebuilds the chart's children. The new point count reaches the lines when
	 * setContrasrtChartData next calls getChartPointNum.
	 */
	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
		switch (chartType) {
		case AB_ONE_DAY:
			oneDay();
			break;
		case FIVE_DAY:
		case MONTH_DAY:
		case QUARTER_DAY:
		case HALF_YEAR_DAY:
		case YEAR_DAY:
			fiveDay();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置日分时的内容
	 */
	private void oneDay() {
		// Clearing first keeps the five adds below from stacking on children left by an earlier
		// type switch.
		mainView.removeAllChildren();
		mainView.setCrossLineStyle(true, false, true, false);
		mainView.addChildren(contrastOneLine);
		mainView.addChildren(contrastTwoLine);
		mainView.addChildren(contrastThereLine);
		mainView.addChildren(contrastFourLine);
		mainView.addChildren(contrastFiveLine);
		// Runs after the adds so lines hidden through hideLine stay off the chart across a type
		// switch.
		applyHiddenLines();
		mainView.setChartShowType(22);
		longClickHandler.post(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	/**
	 * 设置五日 / 月 / 季 / 半年 / 年的内容
	 */
	private void fiveDay() {
		mainView.removeAllChildren();
		mainView.setCrossLineStyle(true, false, true, false);

		mainView.addChildren(contrastOneLine);
		mainView.addChildren(contrastTwoLine);
		mainView.addChildren(contrastThereLine);
		mainView.addChildren(contrastFourLine);
		mainView.addChildren(contrastFiveLine);
		applyHiddenLines();

		mainView.setChartShowType(22);

		longClickHandler.post(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	/**
	 * Last visibility chosen per key through hideLine or showLine; only true or false is stored,
	 * so the unboxing in applyHiddenLines does not meet null.
	 */
	private HashMap<String, Boolean> codeShowMap = new HashMap<String, Boolean>();

	/**
	 * 手动点击隐藏
	 * 
	 * @param marketCode
	 */
	public void hideLine(String marketCode) {
		// The flag is stored even if the key has no line yet, so applyHiddenLines can still remove
		// it on a later type switch.
		codeShowMap.put(marketCode, false);
		ViewContainer child = lineMap.get(marketCode);
		if (null != child) {
			mainView.removeChildren(child);
		}
	}

	/**
	 * 手动点击显示
	 * 
	 * @param marketCode
	 */
	public void showLine(String marketCode) {
		// Records the key as visible and puts its bound line back on the chart; a key without a
		// line only gets the flag.
		codeShowMap.put(marketCode, true);
		ViewContainer child = lineMap.get(marketCode);
		if (null != child) {
			mainView.addChildren(child);
		}
	}

	private float downX = 0;
	private int lastIndex = 0;

	/**
	 * One shared instance, so removeCallbacks on up or cancel cancels exactly the press posted on
	 * down.
	 */
	private LongClickRunnable longClickRunnable = new LongClickRunnable();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// Masking drops the pointer index bits, so secondary-pointer events fall to the default
		// branch.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Arms the long press: if up or cancel comes within 100 ms the runnable is removed and
			// the touch counts as a tap, with no cross line.
			longClickHandler.postDelayed(longClickRunnable, 100);
			break;
		case MotionEvent.ACTION_UP:
			longClickHandler.removeCallbacks(longClickRunnable);
			if (isShowCrossLine) {
				isShowCrossLine = false;
			}
			// Sends the lift event to the chart as the cross line's last move.
			mainView.crossLineMove(event);
			invalidateAllView();

			if (!isHorizontal) {
				// In portrait, hands touch interception back to the parent, which
				// LongClickRunnable took away.
				getParent().requestDisallowInterceptTouchEvent(false);
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			longClickHandler.removeCallbacks(longClickRunnable);
			if (isShowCrossLine) {
				isShowCrossLine = false;
			}

			if (!isHorizontal) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:

			// While the cross line shows, each move repositions it, and the early return skips the
			// tail below that would clear the flag.
			if (isShowCrossLine) {
				mainView.crossLineMove(event);
				invalidateAllView();
				return true;
			}
			break;
		default:
			break;
		}
		invalidateAllView();
		// Any event that reaches here ends the cross line. With touch support on, an event that
		// finds it still showing returns false instead of true.
		if (!isSupportTouchEvent) {
			if (isShowCrossLine) {
				isShowCrossLine = false;
			}
		} else {
			if (isShowCrossLine) {
				isShowCrossLine = false;
				return false;
			}
		}
		// Returning true, including on down, keeps the later events of the gesture coming to this
		// view.
		return true;
	}

	/** 长按后显示十字线 */
	private class LongClickRunnable implements Runnable {

		@Override
		public void run() {
			// Runs on longClickHandler after the delay. In portrait it also stops the parent from
			// intercepting, so a scrolling parent does not take the moves meant for the cross
			// line.
			isShowCrossLine = true;
			if (!isHorizontal) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	@Override
	public void invalidateAllView() {
		// postInvalidate can be called from any thread, and it redraws only the chart, where all
		// lines and the cross line are drawn.
		mainView.postInvalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean handled = super.dispatchTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean handled = super.onInterceptTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return handled;
	}

	private void touch(MotionEvent event) {

	}

	public boolean isSupportTouchEvent() {
		return isSupportTouchEvent;
	}

	public void setSupportTouchEvent(boolean isSupportZoomAndMove) {
		this.isSupportTouchEvent = isSupportZoomAndMove;
	}

	/**
	 * Beans of other types are ignored and keep whatever range they already hold.
	 */
	public void calacCoordinatesValues(StockDetailChartBean chartBean) {
		if (chartBean instanceof ContrastChartBean) {
			calculateBeanExtremum((ContrastChartBean) chartBean);
		}
	}

	/**
	 * Pool of the five lines in creation order; freeLine scans it in this order.
	 */
	private ArrayList<ContrastBrokenLine> linesArray = new ArrayList<ContrastBrokenLine>();

	/**
	 * 计算最大最小值
	 * 
	 * @param bean
	 */
	private void calculateBeanExtremum(ContrastChartBean bean) {

		try {
			final long start = System.currentTimeMillis();
			HashMap<String, ContrastLineBean> maps = bean.getLines();
			Set<String> keys = maps.keySet();

			ArrayList<Double> maxZdfsA = new ArrayList<Double>();
			ArrayList<Double> miniZdfsA = new ArrayList<Double>();

			ArrayList<Double> maxPricesA = new ArrayList<Double>();
			ArrayList<Double> miniPricesA = new ArrayList<Double>();

			for (String k : keys) {
				ContrastLineBean lineBean = maps.get(k);
				double[] zdfs = lineBean.getZdf();
				double[] price = lineBean.getPrice();

				// Lines flagged not to show are left out, so a hidden series does not stretch the
				// axis.
				if (lineBean.isNeedShow()) {
					maxZdfsA.add(NumberUtils.max(zdfs));
					miniZdfsA.add(NumberUtils.mini(zdfs));

					maxPricesA.add(NumberUtils.max(price));
					miniPricesA.add(NumberUtils.mini(price, true));
				}

			}
			// The Y axis is in zdf units, the same values the lines plot. Example: shown lines
			// with zdf max 1.2 and 3.5 and min -0.4 and -2.0 give YMax 3.5 and YMin -2.0.
			bean.setYMaxPrice(NumberUtils.max(maxZdfsA));
			bean.setYMinPrice(NumberUtils.mini(miniZdfsA));

			bean.setMaxPrice(NumberUtils.max(maxPricesA));
			bean.setMiniPrice(NumberUtils.mini(miniPricesA));

			Log.e("zk_图表计算极值耗时=" + (System.currentTimeMillis() - start));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCoordinatesValues(StockDetailChartBean chartBean) {
		try {
			// Reads the range that calacCoordinatesValues writes for a ContrastChartBean, so
			// calling that first gives this call the new values.
			final double maxPrice = chartBean.getYMaxPrice();
			final double minPrice = chartBean.getYMinPrice();
			setMainCoordinatesExtremum(maxPrice, minPrice);

			setMainChartScale(chartBean.getLeftScale().toArray(new String[0]), chartBean.getRightScale().toArray(
					new String[0]), chartBean.getBottomScale().toArray(new String[0]),
					chartBean.getBottomScaleindex().toArray(new Float[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置主图的极大，极小值
	 * 
	 * @param max
	 * @param min
	 */
	public void setMainCoordinatesExtremum(double max, double min) {
		// The chart takes floats, so the double range is narrowed here.
		mainView.setYMax((float) max);
		mainView.setYMin((float) min);
	}

	/**
	 * 设置主图的 左 / 右 / 底部刻度文本
	 */
	public void setMainChartScale(String[] leftTexts, String[] rightTexts,
			String[] bottomTexts, Float[] bottomIndex) {
		mainView.setLeftScaleTextArray(leftTexts);
		mainView.setRightScaleTextArray(rightTexts);
		mainView.setBottomScaleTextArray(bottomTexts, bottomIndex);
	}

	/**
	 * 显示分时图空数据，初始状态
	 */
	public void setFenshiSimpleChartViewEmpty() {
		// Five labels on each side plus a zero range; the empty index array gives the bottom
		// labels no explicit positions.
		setMainChartScale(new String[] { "0.00", "0.00", "0.00", "0.00",
				"0.00" }, new String[] { "0.00%", "0.00%", "0.00%", "0.00%",
				"0.00%" }, new String[] { "9:30", "", "11:30/13:00", "",
				"15:00" }, new Float[] {});
		setMainCoordinatesExtremum(0, 0);
	}

	/**
	 * 设置指标图空数据
	 */
	public void setFiveSimpleChartViewEmpty() {
		setMainChartScale(new String[] { "0.00", "0.00", "0.00", "0.00",
				"0.00" }, new String[] { "0.00%", "0.00%", "0.00%", "0.00%",
				"0.00%" }, new String[] { "", "", "", "", "" }, new Float[] {});
		setMainCoordinatesExtremum(0, 0);
	}

	public void hideView() {
		hideLoadingPop();
	}

	public void hideLoadingPop() {
		if (null != mLoadingPop) {
			mLoadingPop.dismiss();
		}
	}

	public void showLoadingPop() {
		if (null != mLoadingPop) {
			mLoadingPop.showAtLocation(mainView, Gravity.CENTER, -1
					* (mainView.getWidth() / 2), 0);
		}
	}

	public boolean isShowPop() {
		return null != mLoadingPop && mLoadingPop.isShowing();
	}

	public void resetHorDrawIndexCount() {
		lastIndex = 100;
	}

	public void destroy() {

	}

	private boolean isHorizontal = false;

	/**
	 * 设置是否横屏
	 * 
	 * @param isHorizontal
	 */
	public void setIsHorizontal(boolean isHorizontal) {
		// The flag also decides whether the touch code takes interception away from the parent;
		// when it is true the parent keeps intercepting.
		this.isHorizontal = isHorizontal;
		if (null != mainView) {
			mainView.setIsHorizontal(isHorizontal);
		}
	}

	public void setShowCrossLineCallBack(CrossLineCallBack showCrossLineCallBack) {
		mainView.setCrossLineCallBack(showCrossLineCallBack);
	}

	public ContrastQuotationChartView getMainView() {
		return mainView;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public int getPointNums() {
		return pointNums;
	}

	public void setPointNums(int pointNums) {
		this.pointNums = pointNums;
	}

	/**
	 * 获得中间主价格图表宽度
	 * 
	 * @return
	 */
	public float getViewMainWidth() {
		// Returns 0 while no chart view exists.
		return (mainView != null) ? mainView.getCoordinateWidth() : 0;
	}

	public ContrastBrokenLine getContrastOneLine() {
		return contrastOneLine;
	}

	public ContrastBrokenLine getContrastTwoLine() {
		return contrastTwoLine;
	}

	public ContrastBrokenLine getContrastThereLine() {
		return contrastThereLine;
	}

	public ContrastBrokenLine getContrastFourLine() {
		return contrastFourLine;
	}

	public ContrastBrokenLine getContrastFiveLine() {
		return contrastFiveLine;
	}
}
