/*
 * Formats and parses numbers for display. Strings are parsed leniently, then DecimalFormat rounds
 * them HALF_UP to a fixed number of fraction digits; that count is passed in directly or looked up
 * from an integer type code through getPointNum. The formatToChinese* family divides large
 * magnitudes by 10^4, 10^8 or 10^12 and appends the matching unit character, and each variant
 * differs in thresholds, digit counts and trailing-zero handling. fermatRatioValue draws a ratio
 * as a signed percentage on a TextView, coloured from QuotationConfigUtils. The remaining helpers
 * grow, slice and scan double/float arrays and lists for extremes, and many of them signal empty
 * or unusable input with NaN, 0, an empty string or null instead of throwing.
 */
package aqf.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.Log;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class NumberUtils {


    /**
     * A null or unparsable string makes Double.parseDouble throw; the exception is caught and ""
     * is returned. Otherwise the parsed value goes to the double overload.
     */
    public static String format(String in, int keepNum, boolean isRound) {
        double result;
        try {
            result = Double.parseDouble(in);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return format(result, keepNum, isRound);
    }

    /**
     * A negative keepNum is clamped to 0. Minimum and maximum fraction digits are set equal, so
     * trailing zeros stay: 12345.6 with 2 gives "12345.60". Grouping is off, so no thousands
     * separators appear. HALF_UP rounds 0.125 with 2 digits to "0.13". DecimalFormat() uses the
     * default locale, so the decimal separator can be a comma.
     */
    @TargetApi(9)
    public static String format(double in, int keepNum, boolean isRound) {
        String result;
        DecimalFormat df = new DecimalFormat();
        if (keepNum < 0) {
            keepNum = 0;
        }
        df.setMaximumFractionDigits(keepNum);
        df.setMinimumFractionDigits(keepNum);
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        result = df.format(in);
        return result;
    }

    /**
     * Same lenient parse as the keepNum overload: a bad string gives "", and a good one is
     * formatted with the digit count for the type code.
     */
    public static String format(String in, int stocktype) {
        double result;
        try {
            result = Double.parseDouble(in);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return format(result, stocktype);
    }

    /**
     * The digit count comes from getPointNum and rounding is HALF_UP. For example, 1.5 with type 3
     * gives "1.500", and with an unlisted type gives "1.50".
     */
    public static String format(double in, int stocktype) {
        String result;
        int pointNum = getPointNum(stocktype);
        result = format(in, pointNum, true);
        return result;
    }

    /**
     * Maps a type code to fraction digits. -3 gives 4, every code in the long case list gives 3,
     * and any other value falls through to the default of 2.
     */
    public static int getPointNum(int stockType) {
        int result = 2;
        switch (stockType) {
            case -3:
                result = 4;
                break;
            case -2:
            case 3:
            case 4:
            case 6:
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 30:
            case 41:
            case 61:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                result = 3;
                break;

            default:
                break;
        }
        return result;

    }

    /**
     * The helper parseDouble returns 0 for empty input and NaN for unparsable input. NaN != 0 is
     * true, so an unparsable string enters the first branch, where Double.parseDouble throws and
     * tyep is returned. Empty input, "0" and "0.00" all skip straight to the tyep placeholder.
     */
    public static String format(String in, int stocktype, String tyep) {
        String result = "";
        if (parseDouble(in) != 0) {
            double d;
            try {
                d = Double.parseDouble(in);
            } catch (Exception e) {
                e.printStackTrace();
                return tyep;
            }
            result = format(d, stocktype);
        } else {
            result = tyep;
        }
        return result;
    }

    /**
     * Scales the ratio by 100 and formats it to 2 digits, then picks sign, colour and return code
     * from the rounded text rather than the raw value. For example, "0.01234" becomes "1.23",
     * shown as "+1.23%" in the up colour, and the method returns 1. A ratio of 0.00001 rounds to
     * "0.00" and takes the zero branch, returning 0.
     */
    @SuppressLint("SetTextI18n")
    public static int fermatRatioValue(TextView srcTv, String srcRatio) {
        double tempRatioDo = 0;
        String tempRatioSt = format(NumberUtils.parseDouble(srcRatio) * 100, 2, true);
        // The text may use a comma as its decimal separator under some locales. Float.parseFloat
        // would reject it, and parseFloat would then return NaN, which fails both comparisons and
        // lands in the zero branch.
        tempRatioDo = parseFloat(tempRatioSt.replace(',', '.'));
        if (tempRatioDo > 0) {
            srcTv.setText("+" + tempRatioSt + "%");
            srcTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            return 1;
        } else if (tempRatioDo < 0) {
            srcTv.setText(tempRatioSt + "%");
            srcTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            return -1;
        } else {
            // A small negative ratio can round to "-0.00". The minus is removed so a zero change
            // never shows a sign.
            if (tempRatioSt.startsWith("-")) {
                tempRatioSt = tempRatioSt.replace("-", "");
                srcTv.setText(tempRatioSt + "%");
            } else {
                srcTv.setText(tempRatioSt + "%");
            }
            srcTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
        }
        return 0;
    }

    /**
     * Empty input, as judged by StringUtils.isEmptyAsString, gives 0.0, while unparsable text
     * gives NaN. Callers such as the tyep overload of format rely on that difference.
     */
    public static double parseDouble(String str) {
        double mResponse = Double.NaN;
        if (StringUtils.isEmptyAsString(str)) {
            return 0.00;
        }
        try {
            mResponse = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return mResponse;
    }

    /**
     * Float counterpart of parseDouble: 0 for empty input, NaN when parsing fails.
     */
    public static float parseFloat(String str) {
        float mResponse = Float.NaN;
        if (StringUtils.isEmptyAsString(str)) {
            return 0f;
        }
        try {
            mResponse = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return mResponse;
    }

    /**
     * Picks the largest unit the magnitude reaches, works for negatives through Math.abs, and
     * drops a ".00" tail. For example, 300000000 gives "3.00" and then "3亿", 123456 gives
     * "12.35万", and 9999 stays "9999" with no suffix.
     */
    public static String formatToChinesePri(double in) {
        long YI = 100000000L;
        long WAN = 10000L;
        String result = "";
        String chinese = "";
        try {
            if (Math.abs(in / YI) >= 1.0) {
                result = NumberUtils.format(in / YI, 2, true);
                chinese = "亿";
            } else if (Math.abs(in / WAN) >= 1.0) {
                result = NumberUtils.format(in / WAN, 2, true);
                chinese = "万";
            } else {
                result = NumberUtils.format(in, 0, true);
            }
            if (result.endsWith(".00")) {
                result = result.replace(".00", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result + chinese;
    }

    public static String formatToChineseCount(double in) {
        return formatToChineseCount(in, true);
    }

    /**
     * The 万 tier starts only at 10^5 but still divides by 10^4. So 50000 prints "50000", while
     * 250000 prints "25万", or "25.00万" when delLastZero is false.
     */
    public static String formatToChineseCount(double in, boolean delLastZero) {
        long YI = 100000000L;
        long SHIWAN = 100000L;
        long WAN = 10000L;
        String result = "";
        String chinese = "";
        try {
            if (Math.abs(in / YI) >= 1.0) {
                result = NumberUtils.format(in / YI, 2, true);
                chinese = "亿";
            } else if (Math.abs(in / SHIWAN) >= 1.0) {
                result = NumberUtils.format(in / WAN, 2, true);
                chinese = "万";
            } else {
                result = NumberUtils.format(in, 0, true);
            }
            if (delLastZero) {
                if (result.endsWith(".00")) {
                    result = result.replace(".00", "");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result + chinese;
    }

    /**
     * Unlike formatToChinesePri, the 万 tier uses 0 digits and nothing is stripped. So 123456 gives
     * "12万" and 300000000 gives "3.00亿".
     */
    public static String formatToChineseGb(double in) {

        long YI = 100000000L;
        long WAN = 10000L;
        String result = "";
        try {
            if (Math.abs(in / YI) >= 1.0) {
                result = NumberUtils.format(in / YI, 2, true) + "亿";
            } else if (Math.abs(in / WAN) >= 1.0) {
                result = NumberUtils.format(in / WAN, 0, true) + "万";
            } else {
                result = NumberUtils.format(in, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatToChineseSide(String in) {
        return formatToChineseSide(NumberUtils.parseDouble(in));
    }

    /**
     * Both scaled tiers keep 2 digits and no zeros are stripped, so 20000 gives "2.00万". The
     * String overload above maps empty text to 0 through parseDouble.
     */
    public static String formatToChineseSide(double in) {
        long YI = 100000000L;
        long WAN = 10000L;

        String result = "";
        try {
            if (Math.abs(in / YI) >= 1.0) {
                result = NumberUtils.format(in / YI, 2, true) + "亿";
            } else if (Math.abs(in / WAN) >= 1.0) {
                result = NumberUtils.format(in / WAN, 2, true) + "万";
            } else {
                result = NumberUtils.format(in, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * parseDouble catches parse errors itself, so unparsable text reaches the double overload as
     * NaN. The fallback "0" is returned only if an exception escapes.
     */
    public static String formatToChineseZSZ(String in) {
        try {
            return formatToChineseZSZ(NumberUtils.parseDouble(in));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * The first two branches produce the same output, as do the next two apart from the strict >
     * at 10^6. The net effect is 2 digits with 亿 from 10^8 upward, 0 digits with 万 from 10^4 to
     * below 10^8, and the integer itself below that. For example, 5678900 gives "568万".
     */
    public static String formatToChineseZSZ(double in) {
        long BAIYI = 10000000000L;
        long YI = 100000000L;
        long BAIWAN = 1000000L;
        long WAN = 10000L;
        String result = "";
        try {
            if (Math.abs(in / BAIYI) >= 1.0) {
                result = NumberUtils.format(in / YI, 2, true) + "亿";
            } else if (Math.abs(in / YI) >= 1.0) {
                result = NumberUtils.format(in / YI, 2, true) + "亿";
            } else if (Math.abs(in / BAIWAN) > 1.0) {
                result = NumberUtils.format(in / WAN, 0, true) + "万";
            } else if (Math.abs(in / WAN) >= 1.0) {
                result = NumberUtils.format(in / WAN, 0, true) + "万";
            } else {
                result = NumberUtils.format(in, 0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same tiers and digit counts as formatToChineseSide(double): 2 digits for 亿 and 万, 0 digits
     * below 10^4.
     */
    public static String formatToChineseWc(double in) {
        long YI = 100000000L;
        long WAN = 10000L;
        String result = "";
        try {
            if (Math.abs(in / YI) >= 1.0) {
                result = NumberUtils.format(in / YI, 2, true) + "亿";
            } else if (Math.abs(in / WAN) >= 1.0) {
                result = NumberUtils.format(in / WAN, 2, true) + "万";
            } else {

                result = NumberUtils.format(in, 0, true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unparsable input leaves temp at 0, so the result is a zero with keepNum digits, such as
     * "0.00".
     */
    public static String formatToChinese(String in, int keepNum, boolean isRound) {
        double temp = 0;
        try {
            temp = Double.parseDouble(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatToChinese(temp, keepNum, isRound);
    }

    /**
     * Adds a 10^12 tier with the suffix 万亿. keepNum applies in every tier, including unscaled
     * values, so 2.5e12 with keepNum 1 gives "2.5万亿" and 12.345 with 2 gives "12.35".
     */
    public static String formatToChinese(double in, int keepNum, boolean isRound) {
        long WANYI = 1000000000000L;
        long YI = 100000000L;

        long WAN = 10000L;
        String result = "";
        try {
            if (Math.abs(in / WANYI) >= 1.0) {
                result = NumberUtils.format((in / WANYI), keepNum, isRound) + "万亿";
            } else if (Math.abs(in / YI) >= 1.0) {
                result = NumberUtils.format((in / YI), keepNum, isRound) + "亿";
            } else if (Math.abs(in / WAN) >= 1.0) {
                result = NumberUtils.format((in / WAN), keepNum, isRound) + "万";
            } else {
                result = NumberUtils.format(in, keepNum, isRound);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * When istyep is true, keepNum is read as a type code and replaced by its getPointNum digit
     * count. For example, keepNum -3 means 4 digits and keepNum 5 means 2.
     */
    public static String formatToChinese(String in, int keepNum, boolean istyep, boolean isRound) {
        double temp = 0;
        try {
            temp = Double.parseDouble(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        keepNum = istyep ? getPointNum(keepNum) : keepNum;
        return formatToChinese(temp, keepNum, isRound);
    }

    public static String formatToChinese2(String in, int keepNum, boolean isRound) {
        double temp = 0;
        try {
            temp = Double.parseDouble(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatToChinese2(temp, keepNum, isRound);
    }

    /**
     * Differs from formatToChinese only in the unscaled tier, which always uses 0 digits. The tier
     * is chosen from the unrounded value, so 9999.5 prints "10000" with no suffix.
     */
    public static String formatToChinese2(double in, int keepNum, boolean isRound) {
        long WANYI = 1000000000000L;
        long YI = 100000000L;

        long WAN = 10000L;
        String result = "";
        try {
            if (Math.abs(in / WANYI) >= 1.0) {
                result = NumberUtils.format(in / WANYI, keepNum, isRound) + "万亿";
            } else if (Math.abs(in / YI) >= 1.0) {
                result = NumberUtils.format(in / YI, keepNum, isRound) + "亿";
            } else if (Math.abs(in / WAN) >= 1.0) {
                result = NumberUtils.format(in / WAN, keepNum, isRound) + "万";
            } else {

                result = NumberUtils.format(in, 0, isRound);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Both empty and unparsable input give 0, unlike parseDouble. Decimal text such as "1.5" also
     * gives 0.
     */
    public static long parseLong(String str) {
        long mResponse = 0;
        if (StringUtils.isEmptyAsString(str)) {
            return mResponse;
        }
        try {
            mResponse = Long.parseLong(str);
        } catch (Exception e) {
        }
        return mResponse;
    }

    /**
     * The emptiness check here is VerifyUtils.isEmptyStr. Text outside the int range, such as
     * "3000000000", fails to parse and gives 0.
     */
    public static int parseInt(String str) {
        int mResponse = 0;
        if (VerifyUtils.isEmptyStr(str)) {
            return mResponse;
        }
        try {
            mResponse = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return mResponse;
    }

    /**
     * Returns a new array one longer with anc at the end, and leaves the input untouched. Null or
     * empty input gives a one-element array.
     */
    public static float[] ArrayIncrease(float[] inc, float anc) {
        if (inc != null && inc.length != 0) {
            int oldLen = inc.length;
            float[] dex = new float[oldLen + 1];
            System.arraycopy(inc, 0, dex, 0, oldLen);
            dex[oldLen] = anc;
            return dex;
        } else {
            return new float[]{anc};
        }

    }

    /**
     * The input is copied to length end, and slots from the old length up to end are filled with
     * anc. For example, [1,2] with anc 9 and end 4 gives [1,2,9,9]. When end is below the old
     * length, the copy is cut to end. A null inc is returned as null.
     */
    @Deprecated
    public static double[] arrayIncrease(double[] inc, double anc, int start, int end) {
        if (start >= end || start < 0 || end < 0) {
            new NullPointerException("数组参数异常");
        }
        if (inc != null) {
            int oldLen = inc.length;
            if (start < oldLen && end > oldLen) {
                new NullPointerException("数组区域异常");
            }
            inc = Arrays.copyOf(inc, end);
            int newIndex = oldLen;
            for (int i = newIndex; i < end; i++) {
                inc[i] = anc;
            }
        }
        return inc;
    }

    /**
     * Adds size slots filled with anc, at the tail when isStart is false or at the head when it is
     * true. For example, [1,2] with anc 7, size 2 and isStart true gives [7,7,1,2]. A new double[]
     * already holds zeros, so filling is skipped when anc is 0. Null input gives null.
     */
    public static double[] arrayIncrease(double[] inc, double anc, int size, boolean isStart) {
        double[] dex = null;
        if (inc != null) {
            int oldLen = inc.length;
            int newLen = oldLen + size;
            dex = new double[newLen];
            if (!isStart) {
                System.arraycopy(inc, 0, dex, 0, oldLen);
                if (anc != 0) {
                    int newIndex = oldLen;
                    for (int i = newIndex; i < newLen; i++) {
                        dex[i] = anc;
                    }
                }
            } else {
                System.arraycopy(inc, 0, dex, size, oldLen);
                if (anc != 0) {
                    for (int i = 0; i < size; i++) {
                        dex[i] = anc;
                    }
                }
            }
        }
        return dex;
    }

    /**
     * Arrays.copyOfRange treats end as exclusive and pads with zeros past the input length. A bad
     * start index throws and is caught, giving null, as does null or empty input.
     */
    public static double[] ArrayIntercept(double[] inc, int start, int end) {
        try {
            if (inc != null && inc.length != 0) {
                return Arrays.copyOfRange(inc, start, end);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike ArrayIntercept, end is inclusive here. For example, start 1 and end 2 on [a,b,c,d]
     * give [b,c]. end equal to the size passes the check and simply stops at the last element.
     */
    public static ArrayList ArrayListIntercept(ArrayList inc, int start, int end) {
        try {
            if (inc != null && inc.size() != 0) {
                if (start > end || inc.size() < start || end > inc.size()) {
                    return null;
                }
                ArrayList list = new ArrayList();
                for (int i = 0; i < inc.size(); i++) {
                    if (i >= start && i <= end) {
                        list.add(inc.get(i));
                    }
                }
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * NaN entries are skipped, and a NaN first element is replaced by the first real value found.
     * So [NaN,3,5] gives 5, while an all-NaN array gives NaN. Elapsed milliseconds are logged on
     * every call.
     */
    public static double max(double[] ars) {
        if (ars == null || ars.length < 1) {
            return Double.NaN;
        }
        double max = Double.NaN;
        try {

            long stime = System.currentTimeMillis();
            max = ars[0];
            for (int i = 1; i < ars.length; i++) {
                if (!Double.isNaN(ars[i]) && (Double.isNaN(max) || ars[i] > max)) {
                    max = ars[i];
                }
            }
            Log.e("zk_NumbUtils——计算最大值耗时=" + (System.currentTimeMillis() - stime));
        } catch (Exception ex) {
            max = Double.NaN;
        }
        return max;
    }

    public static double mini(double[] ars) {
        return mini(ars, false);
    }

    /**
     * With isCheckZero, zeros are removed first. So [0,3,2] gives 2, not 0. If that leaves
     * nothing, the result is 0 rather than NaN. NaN handling matches max.
     */
    public static double mini(double[] ars, boolean isCheckZero) {
        if (ars == null || ars.length < 1) {
            return Double.NaN;
        }
        if (isCheckZero) {
            ars = removeZero(ars);
        }

        if (ars.length == 0) {
            return 0;
        }

        double min = Double.NaN;
        try {
            long stime = System.currentTimeMillis();
            min = ars[0];
            for (int i = 1; i < ars.length; i++) {
                if (!Double.isNaN(ars[i]) && (Double.isNaN(min) || ars[i] < min)) {
                    min = ars[i];
                }
            }
            Log.e("zk_NumbUtils——计算最小值耗时=" + (System.currentTimeMillis() - stime));
        } catch (Exception ex) {
            min = Double.NaN;
        }

        return min;
    }

    /**
     * Makes two passes: the first counts the non-zero entries to size the result, and the second
     * copies them in order. NaN counts as non-zero and is kept, and -0.0 equals 0 and is removed.
     * Null input gives null.
     */
    public static double[] removeZero(double[] a) {
        double[] ds = null;
        if (a != null) {
            int j = 0;
            for (int i = 0; i < a.length; i++) {
                if (a[i] != 0) {
                    j++;
                }
            }
            ds = new double[j];

            j = 0;
            for (int i = 0; i < a.length; i++) {
                if (a[i] != 0) {
                    ds[j] = a[i];
                    j++;
                }
            }
        }

        return ds;
    }

    /**
     * Returns {min, max} and skips entries equal to Double.MIN_VALUE, which is the smallest
     * positive double, not the most negative one. For example, [MIN_VALUE,3,1] gives {1,3]. If
     * every entry is skipped, both sentinels are replaced by MIN_VALUE.
     */
    public static double[] maxMiniWithoutMiniValue(double[] a) {
        if (null == a || 0 == a.length) return null;
        double temp[] = new double[]{Double.MAX_VALUE, Double.NEGATIVE_INFINITY};
        for (double x : a) {
            if (x == Double.MIN_VALUE)
                continue;
            if (temp[1] < x) {
                temp[1] = x;
            }
            if (temp[0] > x) {
                temp[0] = x;
            }
        }
        if (temp[0] == Double.MAX_VALUE) {
            temp[0] = Double.MIN_VALUE;
        }
        if (temp[1] == Double.NEGATIVE_INFINITY) {
            temp[1] = Double.MIN_VALUE;
        }
        return temp;
    }

    /**
     * An empty list gives 0.0. A null list, or a null element during unboxing, throws
     * NullPointerException, which the catch rethrows unchanged.
     */
    public static double max(ArrayList<Double> sampleList) {
        double maxDevation = 0.0F;
        try {
            int totalCount = sampleList.size();
            if (totalCount < 1) {
                return maxDevation;
            }
            double max = sampleList.get(0);
            double temp;

            for (int i = 0; i < totalCount; i++) {
                temp = sampleList.get(i);
                if (temp > max) {
                    max = temp;
                }
            }

            maxDevation = max;
            return maxDevation;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Mirrors max(ArrayList): an empty list gives 0.0, and the loop re-reads index 0, which does
     * not change the result.
     */
    public static double mini(ArrayList<Double> sampleList) {
        double mixDevation = 0.0F;
        try {
            int totalCount = sampleList.size();
            if (totalCount < 1) {
                return mixDevation;
            }
            double min = sampleList.get(0);
            double temp;
            for (int i = 0; i < totalCount; i++) {

                temp = sampleList.get(i);
                if (min > temp) {
                    min = temp;
                }
            }
            mixDevation = min;
        } catch (Exception ex) {
            throw ex;
        }

        return mixDevation;
    }

    /**
     * Printing an array with toString shows its type and hash, not its elements.
     */
    public static void main(String[] arg) {
        double[] src = new double[]{1, 2, 3, 4};
        double[] result = ArrayIncrease(src, 5);
        System.out.print(result.toString());
    }

    /**
     * Double counterpart of the float ArrayIncrease: one extra slot holding anc, and a one-element
     * array for null or empty input.
     */
    public static double[] ArrayIncrease(double[] inc, double anc) {
        if (inc != null && inc.length != 0) {
            int oldLen = inc.length;
            double[] dex = new double[oldLen + 1];
            System.arraycopy(inc, 0, dex, 0, oldLen);
            dex[oldLen] = anc;
            return dex;
        } else {
            return new double[]{anc};
        }

    }
}
