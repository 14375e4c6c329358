/*
 * Checks KlinesUtils indicator and price-adjustment routines on short KLineBean series small
 * enough to work out by hand. The klines helper builds one candle per close, so each test shapes
 * its series through the closes alone. Results are read either from the arrays the calls return or
 * from the arrays KlinesUtils stores on the bean. Positions before a full window are expected to
 * hold Double.MIN_VALUE. The ex-rights test also needs dates that line up one per candle.
 */
package aqf.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aqf.bean.ExDividendExRightBean;
import aqf.bean.KLineBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import chart.viewbeans.CandleLine.CandleLineBean;

/** The K-line indicator rules the day-K chart draws: MA/BOLL windows, MACD, and the ex-rights price adjustment. */
@RunWith(RobolectricTestRunner.class)
public class KlinesUtilsTest {

    /**
     * Marks positions where the indicator window is not yet full, as the expected arrays below
     * place it.
     */
    private static final double M = Double.MIN_VALUE;

    /**
     * Each candle gets its index, the close plus one, the close minus one, the close twice and 100
     * as constructor arguments. Null dates become an empty list, so tests that never adjust prices
     * need no dates.
     */
    private static KLineBean klines(String[] dates, double... closes) {
        ArrayList<CandleLineBean> candles = new ArrayList<CandleLineBean>();
        for (int i = 0; i < closes.length; i++) {
            CandleLineBean c = new CandleLineBean(i, (float) closes[i] + 1, (float) closes[i] - 1, (float) closes[i], (float) closes[i], 100);
            candles.add(c);
        }
        KLineBean k = new KLineBean();
        k.setCandleLineDataList(candles);
        k.setDates(dates == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(dates)));
        return k;
    }

    @Test
    public void movingAveragesAndBollingerBandsStartAfterAFullWindow() {
        KLineBean k = klines(null, 1, 2, 3, 4, 6, 2);
        // MA3 worked: index 2 is (1+2+3)/3 = 2, index 4 is (3+4+6)/3 = 13/3 and index 5 is
        // (4+6+2)/3 = 4. Indexes 0 and 1 lack three closes.
        double[] ma3 = {M, M, 2, 3, 13 / 3.0, 4};
        assertArrayEquals(ma3, KlinesUtils.getMaByDays(k, 3), 1e-9);
        // The bean-taking and list-taking entry points are expected to give the same array.
        assertArrayEquals(ma3, KlinesUtils.calcMA(k.getCandleLineDataList(), 3), 1e-9);

        // calcBOLL writes the up, middle and down arrays onto the bean instead of returning them,
        // so it must run before those getters are read.
        KlinesUtils.calcBOLL(k, 3, 2);
        // Index 1 comes before the first full three-close window.
        assertEquals(M, k.getUp()[1], 0);
        assertEquals(4, k.getMiddle()[5], 1e-9);
        // closes 4,6,2 around 4: population deviation sqrt(8/3)
        assertEquals(4 + 2 * Math.sqrt(8 / 3.0), k.getUp()[5], 1e-9);
        // The lower band mirrors the upper: 4 minus 2 times about 1.633 gives about 0.734.
        assertEquals(4 - 2 * Math.sqrt(8 / 3.0), k.getDown()[5], 1e-9);
    }

    @Test
    public void macdIsFlatOnAFlatSeriesAndPositiveOnARise() {
        // On constant closes every average equals the close, so DIF, the line from getEMA and MACD
        // are zero at each position.
        KLineBean flat = KlinesUtils.calcMACD(klines(null, 10, 10, 10, 10));
        assertArrayEquals(new double[]{0, 0, 0, 0}, flat.getMACD(), 1e-12);

        KLineBean rise = KlinesUtils.calcMACD(klines(null, 10, 11, 12, 13, 14));
        int last = 4;
        // The first position has no history, so DIF starts at zero.
        assertEquals(0, rise.getDIF()[0], 1e-12);
        // On a steady rise DIF keeps growing and stays above its smoothed line at the end.
        assertTrue(rise.getDIF()[last] > rise.getEMA()[last]);
        // The MACD bar is twice the gap between DIF and that line.
        assertEquals(2 * (rise.getDIF()[last] - rise.getEMA()[last]), rise.getMACD()[last], 1e-12);
        // The turnover list carries the same bar value per position, compared at float precision.
        assertEquals(rise.getMACD()[last], rise.getMacdTurnoversList().get(last).getTurnover(), 1e-6);
    }

    @Test
    public void dmiAdxFollowsTheDirectionalSpreadOnARise() {
        double[] rise = new double[30];
        for (int i = 0; i < rise.length; i++) {
            rise[i] = 10 + i;
        }
        // The shorter run's result is discarded, so the assertions below are on a call made after
        // another call on a different series.
        KlinesUtils.calcDMI(klines(null, Arrays.copyOf(rise, 20)));
        KLineBean k = KlinesUtils.calcDMI(klines(null, rise));
        // Each day the candle range is 2 and the high rises by 1 while the low never falls. That
        // gives PDI = 1/2, MDI = 0 and a directional index of (0.5 − 0)/(0.5 + 0) = 1.
        assertEquals(0.5, k.getPdi()[29], 1e-9);
        assertEquals(0, k.getMdi()[29], 1e-9);
        assertEquals(1, k.getAdx()[29], 1e-9);
    }

    /**
     * Builds one ex-rights event: a date matched against the bean's dates, a share bonus ratio and
     * a cash dividend per share.
     */
    private static ExDividendExRightBean ex(String date, double donate, double dividend) {
        ExDividendExRightBean e = new ExDividendExRightBean();
        e.setExDividendDate(date);
        e.setDonateShares(donate);
        e.setDividend(dividend);
        return e;
    }

    @Test
    public void exRightsAdjustTheCandlesBeforeOrFromTheExDate() throws Exception {
        // The event falls on the second date, so candle 0 precedes it and candles 1 and 2 are on
        // or after it.
        String[] dates = {"20260104", "20260105", "20260106"};
        ArrayList<ExDividendExRightBean> events = new ArrayList<ExDividendExRightBean>();
        events.add(ex("20260105", 0.3, 0.5));

        // forward: the candle before the ex-date is scaled down, (20 - 0.5) / 1.3 = 15
        KLineBean before = KlinesUtils.complexRight(0, events, klines(dates, 20, 15, 16));
        assertEquals(15, before.getCandleLineDataList().get(0).getClosePrice(), 1e-6);
        assertEquals(15, before.getCandleLineDataList().get(1).getClosePrice(), 1e-6);
        assertEquals(16, before.getCandleLineDataList().get(2).getClosePrice(), 1e-6);

        // backward: candles from the ex-date on are scaled up, 16 * 1.3 + 0.5 = 21.3
        KLineBean after = KlinesUtils.complexRight(1, events, klines(dates, 20, 15, 16));
        assertEquals(20, after.getCandleLineDataList().get(0).getClosePrice(), 1e-6);
        assertEquals(20, after.getCandleLineDataList().get(1).getClosePrice(), 1e-6);
        assertEquals(21.3, after.getCandleLineDataList().get(2).getClosePrice(), 1e-6);

        // no adjustment
        KLineBean none = KlinesUtils.complexRight(2, events, klines(dates, 20, 15, 16));
        assertEquals(20, none.getCandleLineDataList().get(0).getClosePrice(), 1e-6);
    }
}
