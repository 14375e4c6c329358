/*
 * Holds candle-chart layout values as static fields shared by the whole process: orientation, the
 * total and body width of a candle, the gap between candles and how many candles are shown.
 * Callers write them through the setters and read them back elsewhere. Nothing derives one value
 * from another, and access is not synchronized.
 */
package chart.utils;

public class ChartSpaceCache {
	/** 是否横屏 */
	private static boolean isHorizontal = false;
	/** k线acandlevas总宽度 */
	private static float candleTotalWidth = 0;
	/** k线实体宽度 */
	private static float candleSolidWidth = 10f;
	/** k线实体间空隙 */
	private static float candleSpace = 0f;
	/** k线显示个数 */
	private static int candleShowNumbers = 0;
	public static boolean isHorizontal() {
		return isHorizontal;
	}
	public static void setIsHorizontal(boolean isHorizontal) {
		ChartSpaceCache.isHorizontal = isHorizontal;
	}
	public static void setCandleTotalWidth(float candleTotalWidth) {
		ChartSpaceCache.candleTotalWidth = candleTotalWidth;
	}
	public static void setCandleSolidWidth(float candleSolidWidth) {
		ChartSpaceCache.candleSolidWidth = candleSolidWidth;
	}
	public static void setCandleSpace(float candleSpace) {
		ChartSpaceCache.candleSpace = candleSpace;
	}
	public static void setCandleShowNumbers(int candleShowNumbers) {
		ChartSpaceCache.candleShowNumbers = candleShowNumbers;
	}
	public static float getCandleTotalWidth() {
		return candleTotalWidth;
	}
	public static float getCandleSolidWidth() {
		return candleSolidWidth;
	}
	public static float getCandleSpace() {
		return candleSpace;
	}
	public static int getCandleShowNumbers() {
		return candleShowNumbers;
	}
	
	
}
