/*
 * Keeps three small in-memory LRU caches, keyed by string, for order-book lists, time-sharing data
 * and deal details, plus a helper that reads a stored value through framework message 50041. Each
 * cache holds at most 20 entries and drops the least recently read or written one when a 21st is
 * added. The cache methods are static synchronized, so reads and writes on all three maps are
 * serialized on the class lock. The access-ordered maps need this because even get reorders them.
 */
package aqf.utils;

import android.content.Context;
import android.util.Log;

import aqf.bean.DealDetailsBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.TimeSharingBean;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemoryCacheUtils {

    private static LruCache<String, ArrayList<StockDetailPanKouBean>> pankouMap = new LruCache<>(20);
    private static LruCache<String, TimeSharingBean> fenshiMap = new LruCache<>(20);
    private static LruCache<String, DealDetailsBean> wudangMap = new LruCache<>(20);

    private MemoryCacheUtils() {

    }

    public synchronized static void savePankouCach(String key, ArrayList<StockDetailPanKouBean> panKouBean) {
        // Removing first makes the key the newest entry. A null list may be stored, and
        // getPankouCach then returns null just as it does for a missing key.
        if (pankouMap.containsKey(key)) {
            pankouMap.remove(key);
        }
        pankouMap.put(key, panKouBean);
    }

    public synchronized static ArrayList<StockDetailPanKouBean> getPankouCach(String key) {
        return pankouMap.get(key);
    }

    public synchronized static void saveFenshiCach(String key, TimeSharingBean fenshiBean) {
        if (fenshiMap.containsKey(key)) {
            fenshiMap.remove(key);
        }
        fenshiMap.put(key, fenshiBean);
    }

    public synchronized static TimeSharingBean getFenshiCach(String key) {
        return fenshiMap.get(key);
    }

    public synchronized static void saveWudangCach(String key, DealDetailsBean wudangBean) {

        if (wudangMap.containsKey(key)) {
            wudangMap.remove(key);
        }
        wudangMap.put(key, wudangBean);
    }

    public synchronized static DealDetailsBean getWudangCach(String key) {

        return wudangMap.get(key);
    }

    /**
     * 获得某条信息并取出value
     */
    public static String getDataToMemoryByMsg(Context context, String key) {
        // The starting value is returned unchanged when error_no is not "0" or a JSONException
        // occurs. On success it is the value field of the first entry in results.
        String value = "";
        JSONObject data = new JSONObject();
        try {
            data.put("key", key);
            AppMessage msg = new AppMessage(50041, data);
            String result = MessageManager.getInstance(context).sendMessage(msg);
            JSONObject json = new JSONObject(result);
            if (json.optString("error_no").equals("0")) {
                JSONArray results = json.getJSONArray("results");
                value = results.getJSONObject(0).optString("value");
            } else {
                Log.e("e", "ActivateFragment.sendMsgToSavePhoneNum方法调用50041功能号出错！错误信息：" + json.toString());
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return value;
    }


    private static class LruCache<K, V> extends LinkedHashMap<K, V> {
        private int maxCapacity;

        public LruCache(int maxCapacity) {
            // 按访问顺序排序
            super(16, 0.75f, true);
            this.maxCapacity = maxCapacity;

        }

        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            // Called after each put; with a cap of 20, the 21st distinct key pushes the size to 21
            // and the least recently accessed entry is removed.
            return super.size() > maxCapacity;
        }
    }
}
