/*
 * Turns a server reply into a list with one WarnBean per inner array: the reply is a JSON array of
 * arrays, and the first element of each inner array is a '|'-separated alert string. In that
 * string the first segment holds "market:code" and each later segment holds
 * "type:value:allCount:restCount". Every later segment becomes a WarnItemBean, and for types 1 to
 * 4 it also fills one of four bean fields through setInfoValue.
 */
package aqf.utils;

import aqf.bean.WarnBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 预警提示工具类
 */

public class WarnInfoUtil {
    private static final String TAG = "zk_WarnInfoUtil_";

    /**
     * 根据后台数据生成bean
     *
     * @param info 后台返回字符串
     */
    public static List<WarnBean> genWarnBeans(String info) {
        List<WarnBean> warnBeens = new ArrayList<>();
        try {
            // Only JSONException is caught, and on invalid JSON the beans parsed so far are
            // returned; a segment with too few ':' fields, or a value that starts with '-' but is
            // not a number, throws out of the method.
            JSONArray array = new JSONArray(info);
            for (int i = 0; i < array.length(); i++) {
                WarnBean warnBean = new WarnBean();
                // optString(0) gives "" for an empty inner array, which then splits into a single
                // segment.
                String itemWarnInfo = array.optJSONArray(i).optString(0);
                String[] ars = itemWarnInfo.split("\\|");
                for (int a = 0; a < ars.length; a++) {
                    if (a == 0) {
                        warnBean = new WarnBean();
                        // The first segment must contain a ':', e.g. "SH:600000" gives market "SH"
                        // and code "600000".
                        String market = ars[0].split(":")[0];
                        String code = ars[0].split(":")[1];
                        warnBean.setMarket(market);
                        warnBean.setCode(code);
                        continue;
                    }
                    String warnItem = ars[a];
                    String warnType = warnItem.split(":")[0];
                    String warnValue = warnItem.split(":")[1];
                    String allCount = warnItem.split(":")[2];
                    String restCount = warnItem.split(":")[3];
                    if (warnValue!=null&&warnValue.startsWith("-")){
                       // Negative values are stored as magnitudes through double formatting, e.g.
                       // "-2" becomes "2.0" and "-1.5" becomes "1.5"; non-negative values keep
                       // their original text.
                       warnValue=Math.abs(Double.parseDouble(warnValue))+"";
                    }

                    WarnBean.WarnItemBean itemBean = new WarnBean.WarnItemBean();
                    itemBean.setWarnType(warnType);
                    itemBean.setWarnValue(warnValue);
                    itemBean.setAllCount(allCount);
                    itemBean.setRestCount(restCount);
                    warnBean.setInfoBeens(itemBean);
                    setInfoValue(warnBean, warnType, warnValue);
                }
                warnBeens.add(warnBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return warnBeens;
    }

    /**
     * 设置warnBean的value
     *
     * @param bean
     * @param warnType
     * @param warnValue
     */
    private static void setInfoValue(WarnBean bean, String warnType, String warnValue) {
        // Types "1" to "4" fill priceRose, priceFall, ratioRose and ratioFall; any other type is
        // kept only in the item list.
        switch (warnType) {
            case "1":
                bean.setPriceRose(warnValue);
                break;
            case "2":
                bean.setPriceFall(warnValue);
                break;
            case "3":
                bean.setRatioRose(warnValue);
                break;
            case "4":
                bean.setRatioFall(warnValue);
                break;
        }

    }
}
