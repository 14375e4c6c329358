/*
 * Base for the period chart subfragments of the contrast screen. Subclasses get per-line results,
 * all-lines results and hide/show requests by position, and can turn a price series into percent
 * change from its first non-zero value.
 */
package com.jalvirex.android.quotation.fragments.contrastchartfragment;

import aqf.bean.ContrastChartBean;

import com.jalvirex.android.quotation.fragments.chartfragments.BasicChartFragment;

import java.util.HashMap;

public abstract class BasContrastFragment extends BasicChartFragment {
    protected HashMap<String, Boolean> showLineMap = new HashMap<>();
    boolean isCalculated = false;
    abstract void getAllSuccess(ContrastChartBean chartBean);
    abstract void getOneSuccess(int postion, ContrastChartBean chartBean);
    abstract void getOneFaild(int postion, String errorCode, String errorInfo);

    /**
     * The base is the first non-zero element; if every element is zero, every result is 0.
     * Example: {0, 10, 12} gives base 10 and {0, 0, 20}; the leading 0 stays 0 because a zero
     * close maps to 0. Null input returns null.
     */
    protected double[] calZfByClose(double[] data) {
        if (data == null) {
            return null;
        }
        double cutLine = data.length > 0 ? data[0] : 0;
        if (cutLine == 0) {
            for (int i = 0; i < data.length; i++) {
                cutLine = data[i];
                if (cutLine != 0) {
                    break;
                }
            }
        }
        double[] chazhi = new double[data.length];
        for (int i = 0; i < data.length; i++) {
            chazhi[i] = calZfByClose(cutLine, data[i]);
        }
        return chazhi;
    }

    protected double calZfByClose(double lastClose, double close) {
        return close != 0 ? (close - lastClose) / lastClose * 100 : 0;
    }

    public void setInstructionData() {

    }

    abstract void hideLine(int position, String marketCode);

    abstract void showLine(int position, String marketCode);
}
