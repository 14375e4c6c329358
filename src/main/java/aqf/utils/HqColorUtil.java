/*
 * Maps the sign of a price change to the up, down or flat text color and to the order-book
 * background used by the quotation screens. The color fields start from parsed config strings, but
 * the static block then replaces them with resource colors, so callers see the resource values.
 * That block also needs CoreApplication's instance to be ready when the class first loads.
 */
package aqf.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.android.thinkive.framework.CoreApplication;
import com.jalvirex.android.quotation.R;

/**
 * 仅供行情内部使用，作用为md颜色工具类，
 * 此类针对行情内部颜色选择进行调整
 */

public class HqColorUtil {


    /**
     * 涨
     **/
    public static int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);

    /**
     * 跌
     **/
    public static int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);

    /**
     * 平
     **/
    public static int colorEq = Color.parseColor(QuotationConfigUtils.sPriceDownColor);


    /**
     * 盘口下跌的背景图
     */
    static Drawable HQ_PANKOU_BG_DOWN;
    /**
     * 盘口上涨的背景图
     */
    static Drawable HQ_PANKOU_BG_UP;

    static Drawable HQ_PANKOU_BG_EQ;


    static {
        HQ_PANKOU_BG_DOWN = CoreApplication.getInstance().getResources().getDrawable(R.drawable.hq_pankou_bg_down);
        HQ_PANKOU_BG_UP = CoreApplication.getInstance().getResources().getDrawable(R.drawable.hq_pankou_bg_up);
        HQ_PANKOU_BG_EQ = CoreApplication.getInstance().getResources().getDrawable(R.drawable.hq_pankou_bg_eq);
        colorUp = ContextCompat.getColor(CoreApplication.getInstance(), R.color.hq_text_up);
        colorDown = ContextCompat.getColor(CoreApplication.getInstance(), R.color.hq_text_down);
        colorEq = ContextCompat.getColor(CoreApplication.getInstance(), R.color.hq_text_eq);

    }

    /**
     * 获取盘口买涨或卖跌的九宫格
     */
    public static Drawable getUpdownPanKouBg(double up) {

        // Each call returns the same shared Drawable object, not a new one. A NaN change fails
        // both tests and gets the flat background.
        return up > 0 ? HQ_PANKOU_BG_UP : (up < 0 ? HQ_PANKOU_BG_DOWN : HQ_PANKOU_BG_EQ);

    }

    public static int getPriceColor(double newPrice, double yesterdayClose) {
        // Double.compare orders -0.0 below 0.0 and NaN above everything, so getPriceColor(-0.0)
        // gives colorDown and a NaN price gives colorUp.
        int percent = Double.compare(newPrice, yesterdayClose);
        int color = colorEq;
        if (percent == 0) {
            // 平
            color = colorEq;
        } else if (percent > 0) {
            // 涨
            color = colorUp;
        } else if (percent < 0) {
            // 跌
            color = colorDown;
        }
        return color;
    }

    public static int getPriceColor(double perCent) {
        return getPriceColor(perCent, 0);
    }

    public static int getDirectColor(int direct) {
        // Only 0 maps to up; any other value, such as 1 or -1, maps to down.
        return direct == 0 ? colorUp : colorDown;
    }
}
