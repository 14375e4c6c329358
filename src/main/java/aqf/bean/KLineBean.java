/*
 * Every series is a plain field with a getter and a setter; no method computes, copies or checks
 * anything, so the bean holds only what its producer stored. The three lists start empty and
 * ma80DataList starts as an empty array. The other arrays start null and every extreme starts at
 * 0.0, so readers must check for null before indexing. Getters return the stored list or array
 * itself and setters keep the reference they are given, so later changes through either reference
 * show up in the bean.
 */
package aqf.bean;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import java.util.ArrayList;

/**
 * K-line chart data: the dates and candles, the moving averages and the technical index series
 * (KDJ, MACD, BOLL, RSI, BIAS, CCI, CR, OBV, PSY, ROC, VR, WR, ASI, DMI) with the extremes each
 * index's axis is scaled to. The chart services and KlinesUtils compute them; the views draw them.
 */
public class KLineBean extends StockDetailChartBean {

    /**
     * Because dates, candleLineDataList and macdTurnoversList start as empty lists, a bean with no
     * data can be iterated without a null check.
     */
    private ArrayList<String> dates = new ArrayList<String>();
    private ArrayList<CandleLine.CandleLineBean> candleLineDataList = new ArrayList<CandleLine.CandleLineBean>();
    /**
     * Histogram entries are kept as a list of Histogram.HistogramBean, apart from the DIF, EMA and
     * MACD arrays below; nothing here ties their lengths together.
     */
    private ArrayList<Histogram.HistogramBean> macdTurnoversList = new ArrayList<Histogram.HistogramBean>();
    /** "true"/"false": whether the data is shown overlaid on another stock's. */
    private String same;

    /**
     * These four averages start null and stay null until their setters run, unlike ma80DataList.
     */
    private double[] ma5DataList;
    private double[] ma10DataList;
    private double[] ma20DataList;
    private double[] ma60DataList;
    /** No service computes a fifth average: empty until one is set. */
    private double[] ma80DataList = new double[0];
    /**
     * k, d and j are the KDJ lines; maxkdj and minkdj are their extremes.
     */
    private double[] k;
    private double[] d;
    private double[] j;
    /**
     * DIF, EMA and MACD make up the MACD index, with maxMacd and minMacd as its extremes.
     */
    private double[] DIF;
    private double[] EMA;
    private double[] MACD;
    /**
     * up, middle and down are the BOLL bands and pair with maxBoll and minBoll.
     */
    private double[] up;
    private double[] middle;
    private double[] down;
    /**
     * The three RSI series share the single pair maxRsi and minRsi.
     */
    private double[] rsi6;
    private double[] rsi12;
    private double[] rsi24;
    /**
     * The three BIAS series likewise share maxBias and minBias.
     */
    private double[] bias6;
    private double[] bias12;
    private double[] bias24;
    /**
     * cci, cr, obv, roc and vr each have their own max and min fields below; psy and wr have no
     * extreme fields in this class.
     */
    private double[] cci;
    private double[] cr;
    private double[] obv;
    private double[] psy;
    private double[] roc;
    private double[] vr;
    private double[] wr;
    /**
     * asi pairs with maxAsi and minAsi.
     */
    private double[] asi;
    /**
     * pdi, mdi, adx and adxr together form DMI and share maxDmi and minDmi.
     */
    private double[] pdi;
    private double[] mdi;
    private double[] adx;
    private double[] adxr;
    /**
     * The extremes are plain doubles that start at 0.0. Nothing here keeps them in step with their
     * series, so setting an array does not update its max or min.
     */
    private double maxAsi;
    private double minAsi;
    private double maxBias;
    private double minBias;
    private double maxBoll;
    private double minBoll;
    private double maxCci;
    private double minCci;
    private double maxCr;
    private double minCr;
    private double maxDmi;
    private double minDmi;
    private double maxMacd;
    private double minMacd;
    private double maxObv;
    private double minObv;
    private double maxRoc;
    private double minRoc;
    private double maxRsi;
    private double minRsi;
    private double maxVr;
    private double minVr;
    private double maxkdj;
    private double minkdj;

    /**
     * This no-argument constructor is the only one; all state comes in through the setters.
     */
    public KLineBean() {
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    public ArrayList<CandleLine.CandleLineBean> getCandleLineDataList() {
        return candleLineDataList;
    }

    public void setCandleLineDataList(ArrayList<CandleLine.CandleLineBean> candleLineDataList) {
        this.candleLineDataList = candleLineDataList;
    }

    public ArrayList<Histogram.HistogramBean> getMacdTurnoversList() {
        return macdTurnoversList;
    }

    public void setMacdTurnoversList(ArrayList<Histogram.HistogramBean> macdTurnoversList) {
        this.macdTurnoversList = macdTurnoversList;
    }

    /**
     * Returns the String as stored, which is null until setSame runs; callers compare it as text,
     * not as a boolean.
     */
    public String isSame() {
        return same;
    }

    public void setSame(String same) {
        this.same = same;
    }

    /**
     * May return null, because ma5DataList has no initial array.
     */
    public double[] getMa5DataList() {
        return ma5DataList;
    }

    public void setMa5DataList(double[] ma5DataList) {
        this.ma5DataList = ma5DataList;
    }

    public double[] getMa10DataList() {
        return ma10DataList;
    }

    public void setMa10DataList(double[] ma10DataList) {
        this.ma10DataList = ma10DataList;
    }

    public double[] getMa20DataList() {
        return ma20DataList;
    }

    public void setMa20DataList(double[] ma20DataList) {
        this.ma20DataList = ma20DataList;
    }

    public double[] getMa60DataList() {
        return ma60DataList;
    }

    public void setMa60DataList(double[] ma60DataList) {
        this.ma60DataList = ma60DataList;
    }

    /**
     * Unlike the other averages, this is never null unless null is passed to the setter, because
     * it starts as an empty array.
     */
    public double[] getMa80DataList() {
        return ma80DataList;
    }

    public void setMa80DataList(double[] ma80DataList) {
        this.ma80DataList = ma80DataList;
    }

    public double[] getK() {
        return k;
    }

    /**
     * Stores the reference without copying it or checking its length; nothing here makes k, d and
     * j match each other or dates in length.
     */
    public void setK(double[] k) {
        this.k = k;
    }

    public double[] getD() {
        return d;
    }

    public void setD(double[] d) {
        this.d = d;
    }

    public double[] getJ() {
        return j;
    }

    public void setJ(double[] j) {
        this.j = j;
    }

    public double[] getDIF() {
        return DIF;
    }

    public void setDIF(double[] DIF) {
        this.DIF = DIF;
    }

    public double[] getEMA() {
        return EMA;
    }

    public void setEMA(double[] EMA) {
        this.EMA = EMA;
    }

    public double[] getMACD() {
        return MACD;
    }

    public void setMACD(double[] MACD) {
        this.MACD = MACD;
    }

    public double[] getUp() {
        return up;
    }

    public void setUp(double[] up) {
        this.up = up;
    }

    public double[] getMiddle() {
        return middle;
    }

    public void setMiddle(double[] middle) {
        this.middle = middle;
    }

    public double[] getDown() {
        return down;
    }

    public void setDown(double[] down) {
        this.down = down;
    }

    public double[] getRsi6() {
        return rsi6;
    }

    public void setRsi6(double[] rsi6) {
        this.rsi6 = rsi6;
    }

    public double[] getRsi12() {
        return rsi12;
    }

    public void setRsi12(double[] rsi12) {
        this.rsi12 = rsi12;
    }

    public double[] getRsi24() {
        return rsi24;
    }

    public void setRsi24(double[] rsi24) {
        this.rsi24 = rsi24;
    }

    public double[] getBias6() {
        return bias6;
    }

    public void setBias6(double[] bias6) {
        this.bias6 = bias6;
    }

    public double[] getBias12() {
        return bias12;
    }

    public void setBias12(double[] bias12) {
        this.bias12 = bias12;
    }

    public double[] getBias24() {
        return bias24;
    }

    public void setBias24(double[] bias24) {
        this.bias24 = bias24;
    }

    public double[] getCci() {
        return cci;
    }

    public void setCci(double[] cci) {
        this.cci = cci;
    }

    public double[] getCr() {
        return cr;
    }

    public void setCr(double[] cr) {
        this.cr = cr;
    }

    public double[] getObv() {
        return obv;
    }

    public void setObv(double[] obv) {
        this.obv = obv;
    }

    public double[] getPsy() {
        return psy;
    }

    public void setPsy(double[] psy) {
        this.psy = psy;
    }

    public double[] getRoc() {
        return roc;
    }

    public void setRoc(double[] roc) {
        this.roc = roc;
    }

    public double[] getVr() {
        return vr;
    }

    public void setVr(double[] vr) {
        this.vr = vr;
    }

    public double[] getWr() {
        return wr;
    }

    public void setWr(double[] wr) {
        this.wr = wr;
    }

    public double[] getAsi() {
        return asi;
    }

    public void setAsi(double[] asi) {
        this.asi = asi;
    }

    public double[] getPdi() {
        return pdi;
    }

    public void setPdi(double[] pdi) {
        this.pdi = pdi;
    }

    public double[] getMdi() {
        return mdi;
    }

    public void setMdi(double[] mdi) {
        this.mdi = mdi;
    }

    public double[] getAdx() {
        return adx;
    }

    public void setAdx(double[] adx) {
        this.adx = adx;
    }

    public double[] getAdxr() {
        return adxr;
    }

    public void setAdxr(double[] adxr) {
        this.adxr = adxr;
    }

    /**
     * Each extreme getter returns 0.0 until its setter runs, and that value cannot be told apart
     * from a real extreme of 0.
     */
    public double getMaxAsi() {
        return maxAsi;
    }

    public void setMaxAsi(double maxAsi) {
        this.maxAsi = maxAsi;
    }

    public double getMinAsi() {
        return minAsi;
    }

    public void setMinAsi(double minAsi) {
        this.minAsi = minAsi;
    }

    public double getMaxBias() {
        return maxBias;
    }

    public void setMaxBias(double maxBias) {
        this.maxBias = maxBias;
    }

    public double getMinBias() {
        return minBias;
    }

    public void setMinBias(double minBias) {
        this.minBias = minBias;
    }

    public double getMaxBoll() {
        return maxBoll;
    }

    public void setMaxBoll(double maxBoll) {
        this.maxBoll = maxBoll;
    }

    public double getMinBoll() {
        return minBoll;
    }

    public void setMinBoll(double minBoll) {
        this.minBoll = minBoll;
    }

    public double getMaxCci() {
        return maxCci;
    }

    public void setMaxCci(double maxCci) {
        this.maxCci = maxCci;
    }

    public double getMinCci() {
        return minCci;
    }

    public void setMinCci(double minCci) {
        this.minCci = minCci;
    }

    public double getMaxCr() {
        return maxCr;
    }

    public void setMaxCr(double maxCr) {
        this.maxCr = maxCr;
    }

    public double getMinCr() {
        return minCr;
    }

    public void setMinCr(double minCr) {
        this.minCr = minCr;
    }

    public double getMaxDmi() {
        return maxDmi;
    }

    public void setMaxDmi(double maxDmi) {
        this.maxDmi = maxDmi;
    }

    public double getMinDmi() {
        return minDmi;
    }

    public void setMinDmi(double minDmi) {
        this.minDmi = minDmi;
    }

    public double getMaxMacd() {
        return maxMacd;
    }

    public void setMaxMacd(double maxMacd) {
        this.maxMacd = maxMacd;
    }

    public double getMinMacd() {
        return minMacd;
    }

    public void setMinMacd(double minMacd) {
        this.minMacd = minMacd;
    }

    public double getMaxObv() {
        return maxObv;
    }

    public void setMaxObv(double maxObv) {
        this.maxObv = maxObv;
    }

    public double getMinObv() {
        return minObv;
    }

    public void setMinObv(double minObv) {
        this.minObv = minObv;
    }

    public double getMaxRoc() {
        return maxRoc;
    }

    public void setMaxRoc(double maxRoc) {
        this.maxRoc = maxRoc;
    }

    public double getMinRoc() {
        return minRoc;
    }

    public void setMinRoc(double minRoc) {
        this.minRoc = minRoc;
    }

    public double getMaxRsi() {
        return maxRsi;
    }

    public void setMaxRsi(double maxRsi) {
        this.maxRsi = maxRsi;
    }

    public double getMinRsi() {
        return minRsi;
    }

    public void setMinRsi(double minRsi) {
        this.minRsi = minRsi;
    }

    public double getMaxVr() {
        return maxVr;
    }

    public void setMaxVr(double maxVr) {
        this.maxVr = maxVr;
    }

    public double getMinVr() {
        return minVr;
    }

    public void setMinVr(double minVr) {
        this.minVr = minVr;
    }

    public double getMaxkdj() {
        return maxkdj;
    }

    /**
     * If neither maxkdj nor minkdj was set, both read 0.0, so a range computed as max minus min is
     * 0 − 0 = 0.
     */
    public void setMaxkdj(double maxkdj) {
        this.maxkdj = maxkdj;
    }

    public double getMinkdj() {
        return minkdj;
    }

    public void setMinkdj(double minkdj) {
        this.minkdj = minkdj;
    }
}
