/*
 * Stand-in servers (test/run support, not part of the app): the non-market data set
 * (data/content.json: test account, news, reports, FM, FAQ, branches, floor pages, plates, new
 * stocks, upgrade, message topics) and the state the app changes while the servers run
 * (watchlists, alerts, nickname and profile, subscriptions, messages read, SMS codes, sessions, the
 * messages of triggered alerts).
 */
package com.caldalor.gcs.stubservers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Content {

    final JSONObject data;
    /** suid → account (a copy of the data set entry, changed by the app). */
    final Map<String, JSONObject> accountsBySuid = new LinkedHashMap<String, JSONObject>();
    /** suid → watchlist in the app's optional-stock string form ("1" + type + group + flag + code, '|'-joined). */
    final Map<String, String> watchlists = new HashMap<String, String>();
    /** suid → alerts (stock key → alert). */
    final Map<String, Map<String, JSONObject>> alerts = new HashMap<String, Map<String, JSONObject>>();
    /** user id → subscribed message type ids. */
    final Map<String, List<String>> subscriptions = new HashMap<String, List<String>>();
    /** user id + ":" + message type → last read date. */
    final Map<String, String> readDates = new HashMap<String, String>();
    /** serial no → [mobile, code]. */
    final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
    final List<JSONObject> feedback = new ArrayList<JSONObject>();
    final List<JSONObject> analyticsEvents = new ArrayList<JSONObject>();
    /** user id → the messages made for that user (triggered alerts), in the data set's message form. */
    final Map<String, List<JSONObject>> userMessages = new HashMap<String, List<JSONObject>>();
    int visitorSeq = 1;
    long messageSeq = 60001;

    Content(JSONObject data, Market market) throws JSONException {
        this.data = data;
        JSONArray accounts = data.optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject a = new JSONObject(accounts.optJSONObject(i).toString());
            accountsBySuid.put(a.optString("suid"), a);
            JSONArray list = a.optJSONArray("watchlist");
            StringBuilder sb = new StringBuilder();
            for (int j = 0; list != null && j < list.length(); j++) {
                Market.Stock s = market.find(list.optString(j));
                if (s != null) {
                    if (sb.length() > 0) {
                        sb.append('|');
                    }
                    sb.append(optionalCode(s.market, s.type, s.code));
                }
            }
            watchlists.put(a.optString("suid"), sb.toString());
        }
    }

    String socketPassword(String user) {
        JSONArray list = data.optJSONArray("socketAccounts");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optString("user").equals(user)) {
                return list.optJSONObject(i).optString("password");
            }
        }
        return null;
    }

    JSONObject accountByFundAccount(String fundAccount) {
        for (JSONObject a : accountsBySuid.values()) {
            if (a.optString("fund_account").equals(fundAccount) || a.optString("mobile").equals(fundAccount)) {
                return a;
            }
        }
        return null;
    }

    JSONArray array(String name) {
        JSONArray a = data.optJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    /** The data set's messages followed by those made for the user, oldest first. */
    synchronized List<JSONObject> messagesFor(String user) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray all = array("messages");
        for (int i = 0; i < all.length(); i++) {
            out.add(all.optJSONObject(i));
        }
        if (userMessages.containsKey(user)) {
            out.addAll(userMessages.get(user));
        }
        return out;
    }

    /** The app's optional-stock code: market digit, 3-digit type, group, flag, code. */
    static String optionalCode(String market, int type, String code) {
        String m = market.equals("SH") ? "1" : market.equals("SZ") ? "2" : "3";
        return m + String.format("%03d", type) + "0" + "0" + code;
    }

    /** MD5 of a watchlist string the way the app computes it: "MK:CODE;" per entry. */
    static String watchlistMd5(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null && !str.isEmpty()) {
            for (String item : str.split("\\|")) {
                if (item.length() < 7) {
                    continue;
                }
                String m = item.substring(0, 1);
                String market = m.equals("1") ? "SH" : m.equals("2") ? "SZ"
                        : ("098".equals(item.substring(1, 4)) ? "SK" : "HK");
                sb.append(market).append(':').append(item.substring(6)).append(';');
            }
        }
        return Wire.md5Hex(sb.toString());
    }

    /** Plate statistics computed from the member stocks: an index based at 1000 moved by the members' average ratios. */
    Map<String, Object> plateStats(JSONObject p, Market market) {
        JSONArray members = p.optJSONArray("members");
        double ratio = 0;
        double high = 0;
        double low = 0;
        double open = 0;
        long volume = 0;
        double amount = 0;
        Market.Stock leader = null;
        int n = 0;
        for (int j = 0; members != null && j < members.length(); j++) {
            Market.Stock s = market.find(members.optString(j));
            if (s == null || s.prevClose() == 0) {
                continue;
            }
            n++;
            ratio += s.changeRatio();
            high += s.high() / s.prevClose() - 1;
            low += s.low() / s.prevClose() - 1;
            open += s.open() / s.prevClose() - 1;
            volume += s.volume();
            amount += s.amount();
            if (leader == null || s.changeRatio() > leader.changeRatio()) {
                leader = s;
            }
        }
        double base = 1000;
        int d = Math.max(1, n);
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("bkName", p.optString("name"));
        m.put("bkCode", p.optString("code"));
        m.put("bkType", p.optInt("bkType"));
        m.put("upDownPercent", Market.round(ratio / d, 6));
        m.put("now", Market.round(base * (1 + ratio / d), 3));
        m.put("upDown", Market.round(base * ratio / d, 3));
        m.put("high", Market.round(base * (1 + high / d), 3));
        m.put("low", Market.round(base * (1 + low / d), 3));
        m.put("open", Market.round(base * (1 + open / d), 3));
        m.put("lastClose", base);
        m.put("volume", volume);
        m.put("amount", Market.round(amount, 2));
        m.put("topZDF", leader == null ? 0d : leader.changeRatio());
        m.put("topCode", leader == null ? "" : leader.code);
        m.put("topName", leader == null ? "" : leader.name);
        return m;
    }

    /** The plate of the given code, or null. */
    JSONObject plate(String code) {
        JSONArray plates = array("plates");
        for (int i = 0; i < plates.length(); i++) {
            if (plates.optJSONObject(i).optString("code").equals(code)) {
                return plates.optJSONObject(i);
            }
        }
        return null;
    }

    /** Plates of a type (all for a negative type), or those holding the given stock. */
    List<JSONObject> plates(int bkType, Market.Stock member) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray plates = array("plates");
        for (int i = 0; i < plates.length(); i++) {
            JSONObject p = plates.optJSONObject(i);
            if (bkType >= 0 && p.optInt("bkType") != bkType) {
                continue;
            }
            if (member != null) {
                boolean holds = false;
                JSONArray members = p.optJSONArray("members");
                for (int j = 0; members != null && j < members.length(); j++) {
                    holds |= members.optString(j).equals(member.market + member.code);
                }
                if (!holds) {
                    continue;
                }
            }
            out.add(p);
        }
        return out;
    }

    /**
     * Plate rows (field serial → value) computed from the member stocks, of the plates of one
     * quotation market ("" = the A-share plates, "HK" = the plates marked "market": "HK").
     */
    List<Map<Integer, Object>> plateRows(Market market, int bkType, String plateMarket) {
        List<Map<Integer, Object>> out = new ArrayList<Map<Integer, Object>>();
        for (JSONObject p : plates(bkType, null)) {
            if (!p.optString("market", "").equals(plateMarket)) {
                continue;
            }
            Map<String, Object> m = plateStats(p, market);
            Map<Integer, Object> row = new HashMap<Integer, Object>();
            row.put(22, m.get("bkName"));
            row.put(24, m.get("bkCode"));
            row.put(23, "BK");
            row.put(21, m.get("bkType"));
            row.put(1, m.get("upDownPercent"));
            row.put(2, m.get("now"));
            row.put(3, m.get("upDown"));
            row.put(9, m.get("open"));
            row.put(10, m.get("high"));
            row.put(11, m.get("low"));
            row.put(12, m.get("lastClose"));
            row.put(6, m.get("volume"));
            row.put(14, m.get("amount"));
            row.put(38, m.get("topName"));
            row.put(39, m.get("topZDF"));
            row.put(40, m.get("topCode"));
            out.add(row);
        }
        return out;
    }
}
