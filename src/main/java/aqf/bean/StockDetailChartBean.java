/*
 * Mutable holder that the chart services fill and the chart views read, with protected fields so
 * subclasses can reach them directly. Scalar quote values and axis bounds are doubles that default
 * to 0. The list fields start as empty lists, their getters return the live list, and their
 * setters swap in a new reference. The parcel constructor reads only what the superclass reads, so
 * a rebuilt instance starts with these chart fields at their defaults.
 */
package aqf.bean;

import android.os.Parcel;

import chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

/**
 * Common data of the quotation charts (time-sharing, K-line, contrast, large/retail): the stock,
 * the current quote, the value ranges of the price and volume axes, the volume bars and the axis
 * labels. The chart services fill it and the chart views draw from it.
 */
public class StockDetailChartBean extends BasicStockBean {

    /**
     * Prices and volume default to 0, so a reader cannot tell an unset value from a real zero.
     */
    protected double nowPrice;
    protected double averagePrice;
    /**
     * Starts as "" rather than null, so callers can use the value before it is set without a null
     * check. setDate can still store null.
     */
    protected String date = "";
    protected double volume;
    protected double yesterday;
    protected double openPrice;
    /**
     * Each axis range is a min/max pair: YMinPrice–YMaxPrice for the price axis and
     * YMinTurnover–YMaxTurnover for the volume axis. Both ends of a pair start at 0, so a range
     * that was never set has zero width.
     */
    protected double YMaxPrice;
    protected double YMinPrice;
    protected double YMaxTurnover;
    protected double YMinTurnover;
    /**
     * The volume bars go to the chart's Histogram view. Callers may add to the list returned by
     * getTurnovers, because it is this same object.
     */
    protected List<Histogram.HistogramBean> turnovers = new ArrayList<Histogram.HistogramBean>();
    /**
     * The axis label lists start empty and are never null unless a setter passes null.
     * bottomScaleindex holds Float values next to the bottom labels.
     */
    protected ArrayList<String> leftScale = new ArrayList<String>();
    protected ArrayList<String> rightScale = new ArrayList<String>();
    protected ArrayList<String> bottomScale = new ArrayList<String>();
    protected ArrayList<Float> bottomScaleindex = new ArrayList<Float>();

    public StockDetailChartBean() {
    }

    /**
     * Only super(in) runs here. None of this class's own fields are read from the parcel.
     */
    protected StockDetailChartBean(Parcel in) {
        super(in);
    }


    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getYesterday() {
        return yesterday;
    }

    public void setYesterday(double yesterday) {
        this.yesterday = yesterday;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getYMaxPrice() {
        return YMaxPrice;
    }

    public void setYMaxPrice(double YMaxPrice) {
        this.YMaxPrice = YMaxPrice;
    }

    public double getYMinPrice() {
        return YMinPrice;
    }

    public void setYMinPrice(double YMinPrice) {
        this.YMinPrice = YMinPrice;
    }

    public double getYMaxTurnover() {
        return YMaxTurnover;
    }

    public void setYMaxTurnover(double YMaxTurnover) {
        this.YMaxTurnover = YMaxTurnover;
    }

    public double getYMinTurnover() {
        return YMinTurnover;
    }

    public void setYMinTurnover(double YMinTurnover) {
        this.YMinTurnover = YMinTurnover;
    }

    public List<Histogram.HistogramBean> getTurnovers() {
        return turnovers;
    }

    /**
     * Replaces the list reference instead of copying it, so later changes to the caller's list
     * show up in the bean.
     */
    public void setTurnovers(List<Histogram.HistogramBean> turnovers) {
        this.turnovers = turnovers;
    }

    public ArrayList<String> getLeftScale() {
        return leftScale;
    }

    public void setLeftScale(ArrayList<String> leftScale) {
        this.leftScale = leftScale;
    }

    public ArrayList<String> getRightScale() {
        return rightScale;
    }

    public void setRightScale(ArrayList<String> rightScale) {
        this.rightScale = rightScale;
    }

    public ArrayList<String> getBottomScale() {
        return bottomScale;
    }

    public void setBottomScale(ArrayList<String> bottomScale) {
        this.bottomScale = bottomScale;
    }

    public ArrayList<Float> getBottomScaleindex() {
        return bottomScaleindex;
    }

    public void setBottomScaleindex(ArrayList<Float> bottomScaleindex) {
        this.bottomScaleindex = bottomScaleindex;
    }
}
