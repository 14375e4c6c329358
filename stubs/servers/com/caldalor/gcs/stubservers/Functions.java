/*
 * Stand-in servers (test/run support, not part of the app): the JSON functions behind the SOA
 * socket (S2), the info socket/HTTP (S3), the plain HTTP JSON names (S4), the push bus (S7) and the
 * analytics collector (S8). Each funcNo computes its reply from Market and Content and keeps what
 * the app changes; replies follow the app's conventions: error_no / error_info, dsName naming the
 * result arrays, results.
 */
package com.caldalor.gcs.stubservers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Functions {

    private final StubServers hub;

    Functions(StubServers hub) {
        this.hub = hub;
    }

    // ------------------------------------------------------------------ reply helpers

    static JSONObject error(int code, String info) {
        JSONObject o = new JSONObject();
        try {
            o.put("error_no", String.valueOf(code));
            o.put("error_info", info);
            o.put("errorNo", String.valueOf(code));
            o.put("errorInfo", info);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    static JSONObject ok(JSONArray results) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("error_no", "0");
        o.put("error_info", "");
        o.put("errorNo", "0");
        o.put("errorInfo", "");
        o.put("dsName", new JSONArray().put("results"));
        o.put("results", results);
        return o;
    }

    static JSONObject ok(JSONObject row) throws JSONException {
        return ok(new JSONArray().put(row));
    }

    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }

    static JSONArray page(JSONArray all, int page, int perPage) {
        JSONArray out = new JSONArray();
        int p = Math.max(1, page);
        int n = perPage <= 0 ? all.length() : perPage;
        for (int i = (p - 1) * n; i < Math.min(all.length(), p * n); i++) {
            out.put(all.opt(i));
        }
        return out;
    }

    static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * F10 finance of one stock from its reports in the data (amounts in 亿, newest first): 200017 the
     * latest report's profit, balance and cash-flow items, 200014/200015/200016 each table over all
     * reports. Banks (industry 银行) answer under the finance names and mark 1, others under the
     * notFinance names and fields of the app's placeholder reply (operatingrevenue, totalassets, ...)
     * and mark 2. Profits, totals, equity, net cash flow and EPS (over the total shares in
     * market.json) are computed.
     */
    private JSONObject finance(String fn, JSONObject co) throws JSONException {
        JSONArray reports = co.optJSONArray("finance");
        boolean bank = "银行".equals(co.optString("onelevel_name"));
        Market.Stock st = hub.market.find(co.optString("market"), co.optString("stock_code"));
        JSONArray rows = new JSONArray();
        for (int i = 0; reports != null && i < reports.length(); i++) {
            JSONObject r = reports.optJSONObject(i);
            double operatingProfit = r.optDouble("revenue") - r.optDouble("costs") + r.optDouble("investIncome", 0);
            double netProfit = operatingProfit + r.optDouble("nonOperating", 0) - r.optDouble("tax");
            double assets = r.optDouble("currentAssets", 0) + r.optDouble("loans", 0) + r.optDouble("otherAssets");
            double liabilities = r.optDouble("currentLiabilities", 0) + r.optDouble("deposits", 0) + r.optDouble("otherLiabilities");
            double cash = r.optDouble("operatingCash") + r.optDouble("investingCash") + r.optDouble("financingCash");
            String eps = st == null || st.totalShares == 0 ? "--" : String.format(Locale.US, "%.2f", netProfit * 1e8 / st.totalShares);
            rows.put(bank ? obj("reportdate", r.optString("reportdate"), "total_revenue", yi(r.optDouble("revenue")),
                    "net_interest_income", yi(r.optDouble("interestIncome", 0)), "operating_profit", yi(operatingProfit),
                    "net_profit", yi(netProfit), "eps", eps, "total_assets", yi(assets), "total_liabilities", yi(liabilities),
                    "loans", yi(r.optDouble("loans", 0)), "deposits", yi(r.optDouble("deposits", 0)), "owners_equity", yi(assets - liabilities),
                    "operating_cash_flow", yi(r.optDouble("operatingCash")), "investing_cash_flow", yi(r.optDouble("investingCash")),
                    "financing_cash_flow", yi(r.optDouble("financingCash")), "net_cash_flow", yi(cash))
                    : obj("reportdate", r.optString("reportdate"), "operatingrevenue", yi(r.optDouble("revenue")),
                    "investincome", yi(r.optDouble("investIncome", 0)), "operatingprofit", yi(operatingProfit),
                    "npparentcompanyowners", yi(netProfit), "basiceps", eps, "totalassets", yi(assets),
                    "totalcurrentassets", yi(r.optDouble("currentAssets", 0)), "totalnoncurrentassets", yi(r.optDouble("otherAssets")),
                    "totalliability", yi(liabilities), "totalcurrentliability", yi(r.optDouble("currentLiabilities", 0)),
                    "totalnoncurrentliability", yi(r.optDouble("otherLiabilities")), "totalshareholderequity", yi(assets - liabilities),
                    "netoperatecashflow", yi(r.optDouble("operatingCash")), "netinvestcashflow", yi(r.optDouble("investingCash")),
                    "netfinancecashflow", yi(r.optDouble("financingCash"))));
        }
        JSONObject o = ok(new JSONArray());
        if (rows.length() == 0) {
            return o;
        }
        String mark = bank ? "1" : "2";
        if (fn.equals("200017")) {
            String prefix = bank ? "finance" : "notFinance";
            JSONArray latest = new JSONArray().put(rows.get(0));
            o.put("DistinguishMark", new JSONArray().put(obj("mark", mark)));
            o.put(prefix + "ProfitDR", latest).put(prefix + "DebtDR", latest).put(prefix + "CashFlowDR", latest);
            o.put("dsName", new JSONArray().put("DistinguishMark").put(prefix + "ProfitDR").put(prefix + "DebtDR").put(prefix + "CashFlowDR"));
        } else {
            String name = bank ? "financeResult" : "notfinanceResult";
            o.put("flagArray", new JSONArray().put(obj("Profit", mark))).put(name, rows);
            o.put("dsName", new JSONArray().put("flagArray").put(name));
        }
        return o;
    }

    /** An amount in 亿 as shown in the finance tables. */
    private static String yi(double v) {
        return String.format(Locale.US, "%.2f亿", v);
    }

    /** F10 of one stock: 200003 profile, 200004 share capital, 200005 top holders, 200007 dividends, finance above. */
    private JSONObject f10(String fn, Map<String, String> p) throws JSONException {
        JSONArray companies = hub.content.array("companies");
        JSONObject co = null;
        for (int i = 0; i < companies.length(); i++) {
            if (companies.optJSONObject(i).optString("stock_code").equals(s(p, "stock_code"))) {
                co = companies.optJSONObject(i);
            }
        }
        JSONArray out = new JSONArray();
        if (co == null) {
            return ok(out);
        }
        if (fn.startsWith("20001")) {
            return finance(fn, co);
        }
        if (fn.equals("200003")) {
            JSONObject row = new JSONObject();
            for (String k : new String[]{"company_name", "list_date", "issue_price", "issuevol", "state",
                    "onelevel_name", "businessMajor", "company_text"}) {
                row.put(k, co.optString(k));
            }
            out.put(row);
        } else if (fn.equals("200004")) {
            Market.Stock st = hub.market.find(co.optString("market"), co.optString("stock_code"));
            long total = st == null ? 0 : st.totalShares;
            long holders = co.optLong("shNum");
            out.put(obj("total_share", String.valueOf(total), "afloats", String.valueOf(st == null ? 0 : st.floatShares),
                    "shNum", String.valueOf(holders), "average_holdSum", String.valueOf(holders == 0 ? 0 : total / holders)));
        } else {
            JSONArray rows = co.optJSONArray(fn.equals("200005") ? "holders" : "dividends");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONArray r = rows.optJSONArray(i);
                out.put(fn.equals("200005") ? obj("SHList", r.optString(0), "pctOfTotalShares", r.optString(1), "Change", r.optString(2))
                        : obj("year", r.optString(0), "design", r.optString(1), "exdividate", r.optString(2)));
            }
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ dispatch

    /** Computes the reply of funcNo; channel names where it came from (COMMON_URL_SOA, TRADE_URL_SOA, INFO, HTTP). */
    JSONObject call(String funcNo, Map<String, String> p, String channel) {
        String fn = funcNo;
        if (fn == null || fn.isEmpty() || fn.equals("0")) {
            fn = s(p, "funcNo").isEmpty() ? s(p, "funcno") : s(p, "funcNo");
        }
        try {
            synchronized (hub.content) {
                JSONObject r = dispatch(fn, p, channel);
                return r != null ? r : error(-1, "功能号不存在: " + fn);
            }
        } catch (Exception e) {
            return error(-1, "请求参数错误: " + e.getMessage());
        }
    }

    private JSONObject dispatch(String fn, Map<String, String> p, String channel) throws Exception {
        Content c = hub.content;
        switch (fn) {
            // ---------------------------------------------------------- login (CIF and counter)
            case "720000":
            case "720004":
                return ok(visitor());
            case "720001": {
                JSONObject v = visitor();
                v.put("user_type", s(p, "i_login_type").isEmpty() ? "2" : s(p, "i_login_type"));
                v.put("nick_name", s(p, "i_nick_name"));
                v.put("pic_url_big", s(p, "i_pic_url_big"));
                return ok(v);
            }
            case "720002":
            case "720003": {
                JSONObject a = c.accountByFundAccount(s(p, "i_fund_account"));
                if (a == null) {
                    a = c.accountsBySuid.get(s(p, "i_suid"));
                }
                if (a == null) {
                    return error(-72000201, "客户不存在");
                }
                JSONObject u = userInfo(a);
                if (!s(p, "i_login_type").isEmpty()) {
                    u.put("user_type", s(p, "i_login_type"));
                }
                return ok(u);
            }
            case "300100": {
                JSONObject a = c.accountByFundAccount(s(p, "input_content"));
                if (a == null || !a.optString("password").equals(s(p, "password"))) {
                    return error(-30010001, "账号或密码错误");
                }
                return ok(obj("fund_account", a.optString("fund_account"), "branch_no", a.optString("branch_no"),
                        "cust_code", a.optString("cust_code"), "client_name", a.optString("client_name")));
            }
            case "720056":
                return ok(obj("suid", s(p, "i_suid_post"), "stamp_id", s(p, "i_stamp_id")));
            // ---------------------------------------------------------- SMS verification
            case "521098": {
                String serial = String.valueOf(System.currentTimeMillis() % 100000000L);
                c.smsCodes.put(serial, new String[]{s(p, "i_mobile"), c.data.optString("verifyCode")});
                return ok(obj("Serial_No", serial, "serial_no", serial, "i_serial_no", serial, "mobile", s(p, "i_mobile")));
            }
            case "521099": {
                String[] sent = c.smsCodes.get(s(p, "i_serial_no"));
                String expected = sent != null ? sent[1] : c.data.optString("verifyCode");
                if (!expected.equals(s(p, "i_verify_code"))) {
                    return error(-52109901, "验证码错误");
                }
                return ok(obj("result", "1", "mobile", sent != null ? sent[0] : s(p, "i_mobile")));
            }
            // ---------------------------------------------------------- personal centre
            case "720017":
            case "720018":
            case "720019":
            case "720026": {
                JSONObject a = c.accountsBySuid.get(s(p, "i_suid"));
                if (a == null) {
                    return error(-72001801, "用户不存在");
                }
                if (p.containsKey("i_nick_name")) {
                    a.put("nick_name", s(p, "i_nick_name"));
                }
                if (p.containsKey("i_pic_url_big")) {
                    a.put("pic_url_big", s(p, "i_pic_url_big"));
                }
                if (p.containsKey("i_mobile")) {
                    a.put("mobile", s(p, "i_mobile"));
                }
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (fn.equals("720019") && e.getKey().startsWith("i_")) {
                        a.put(e.getKey().substring(2), e.getValue());
                    }
                }
                return ok(userInfo(a));
            }
            case "720020": {
                JSONObject f = new JSONObject(p);
                f.put("date", now());
                c.feedback.add(f);
                return ok(obj("feedback_id", String.valueOf(c.feedback.size())));
            }
            // ---------------------------------------------------------- customer service FAQ
            case "720021": {
                JSONArray out = new JSONArray();
                JSONArray faq = c.array("faq");
                boolean more = "1".equals(s(p, "i_more"));
                for (int i = 0; i < faq.length(); i++) {
                    if (more || "1".equals(faq.optJSONObject(i).optString("hot"))) {
                        out.put(faq.optJSONObject(i));
                    }
                }
                return ok(out);
            }
            case "720022": {
                JSONArray out = new JSONArray();
                JSONArray cats = c.array("faqCategories");
                for (int i = 0; i < cats.length(); i++) {
                    JSONObject k = cats.optJSONObject(i);
                    out.put(obj("category_id", k.optString("id"), "category_name", k.optString("name"), "pid", s(p, "i_pid")));
                }
                return ok(out);
            }
            case "720023":
            case "720027": {
                JSONArray out = new JSONArray();
                JSONArray faq = c.array("faq");
                String cat = s(p, "i_category_id");
                String q = s(p, "i_query_str");
                for (int i = 0; i < faq.length(); i++) {
                    JSONObject f = faq.optJSONObject(i);
                    if (fn.equals("720023") ? f.optString("category_id").equals(cat)
                            : (f.optString("question").contains(q) || f.optString("answer").contains(q))) {
                        out.put(f);
                    }
                }
                return ok(out);
            }
            // ---------------------------------------------------------- branch network
            case "720024": {
                JSONArray out = new JSONArray();
                JSONArray branches = c.array("branches");
                for (int i = 0; i < branches.length(); i++) {
                    JSONObject b = branches.optJSONObject(i);
                    out.put(obj("post_id", b.optString("branch_no"), "post_title", b.optString("branch_name"),
                            "province_name", b.optString("province"), "address", b.optString("address"),
                            "org_mobile", b.optString("phone"), "zip_code", b.optString("zip_code"),
                            "latitude", b.optDouble("latitude"), "longitude", b.optDouble("longitude")));
                }
                return ok(out);
            }
            // ---------------------------------------------------------- floor pages, upgrade
            case "740100": {
                JSONArray out = new JSONArray();
                JSONArray pages = c.array("floorPages");
                String tpl = s(p, "i_tpl_name");
                String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                for (int i = 0; i < pages.length(); i++) {
                    JSONObject f = new JSONObject(pages.optJSONObject(i).toString());
                    if (tpl.isEmpty() || f.optString("tpl_name").equals(tpl)) {
                        f.put("fl_page_ins", f.optString("fl_page_ins"));
                        f.put("valid_date", today + " 00:00:00");
                        f.put("invalid_date", "20991231 23:59:59");
                        out.put(f);
                    }
                }
                return ok(out);
            }
            case "701900":
            case "783900": {
                JSONObject u = c.data.optJSONObject("upgrade");
                String mine = s(p, "i_version_id").isEmpty() ? s(p, "i_version") : s(p, "i_version_id");
                int have = 0;
                try {
                    have = Integer.parseInt(mine.replaceAll("[^0-9]", ""));
                } catch (NumberFormatException e) {
                    have = 0;
                }
                if (have >= u.optInt("version_id")) {
                    return ok(obj("error_no", "-70190099", "error_info", "已是最新版本"));
                }
                return ok(obj("version_id", u.optString("version_id"), "version_name", u.optString("version_name"),
                        "version_type", u.optString("version_type", "1"), "download_url", u.optString("url"), "app_name", "gcs", "app_id",
                        s(p, "i_app_id"), "is_incremental_update", "0", "update_flag", u.optString("is_force"),
                        "version_desc", u.optString("description"), "if_force_upgrade", u.optString("is_force")));
            }
            // ---------------------------------------------------------- research, FM, new shares, wind info
            case "677104":
                return ok(page(c.array("reports"), num(p, "i_page", 1), num(p, "i_perpage", 20)));
            case "677114":
                return ok(page(c.array("fm"), num(p, "i_page", 1), num(p, "i_perpage", 20)));
            case "677124":
                return ok(page(newStockSigns(), num(p, "i_page", 1), num(p, "i_perpage", 20)));
            case "677134":
                return ok(page(c.array("windInfo"), num(p, "i_page", 1), num(p, "i_perpage", 20)));
            case "301535":
            case "60250":
                return ok(newStockCalendar());
            case "200020":
            case "200022":
            case "200023":
                return ipoCalendar(fn, p);
            case "200021": {
                // announcements of a new issue: the news items that name its code
                JSONArray rows = newsRows("");
                JSONArray mine = new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    if (rows.optJSONObject(i).optString("stock_code").equals(s(p, "stock_code"))) {
                        mine.put(rows.optJSONObject(i));
                    }
                }
                return ok(mine);
            }
            // ---------------------------------------------------------- info lists and articles
            case "200051":
            case "200002":
            case "200050": {
                String code = s(p, "stock_code");
                JSONArray rows = newsRows(code.isEmpty() ? s(p, "catalogid") : "");
                if (!code.isEmpty()) {
                    // one code, or the watchlist's "MARKET|CODE,MARKET|CODE"
                    List<String> codes = new ArrayList<String>();
                    for (String c1 : code.split(",")) {
                        codes.add(c1.substring(c1.indexOf('|') + 1).trim());
                    }
                    // a stock's catalog: 1 its news, 2 its announcements, 3 its research reports, asked by
                    // the watchlist's news page as 4, 5, 6 (data: "stockcatalog", news when absent)
                    String catalog = s(p, "catalogid");
                    if (catalog.matches("[456]")) {
                        catalog = String.valueOf(Integer.parseInt(catalog) - 3);
                    }
                    JSONArray mine = new JSONArray();
                    for (int i = 0; i < rows.length(); i++) {
                        if (codes.contains(rows.optJSONObject(i).optString("stock_code")) && (catalog.isEmpty()
                                || rows.optJSONObject(i).optString("stockcatalog", "1").equals(catalog))) {
                            mine.put(rows.optJSONObject(i));
                        }
                    }
                    rows = mine;
                }
                JSONArray banners = new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    if (rows.optJSONObject(i).optBoolean("banner")) {
                        banners.put(rows.optJSONObject(i));
                    }
                }
                JSONObject o = ok(page(rows, num(p, "curpage", 1), num(p, "rowofpage", 20)));
                o.put("dataList", o.get("results"));
                o.put("bannerList", banners);
                o.put("dsName", new JSONArray().put("dataList").put("bannerList"));
                return o;
            }
            case "200052": {
                String id = s(p, "information_id").isEmpty() ? s(p, "id") : s(p, "information_id");
                JSONArray rows = newsRows("");
                for (int i = 0; i < rows.length(); i++) {
                    if (rows.optJSONObject(i).optString("id").equals(id)) {
                        return ok(rows.optJSONObject(i));
                    }
                }
                return error(-20005201, "资讯不存在");
            }
            // ---------------------------------------------------------- F10 company data (data: companies)
            case "200003":
            case "200004":
            case "200005":
            case "200007":
            case "200014":
            case "200015":
            case "200016":
            case "200017":
                return f10(fn, p);
            case "20000": {
                // quotes as JSON rows (T_TRADE/HTTP callers): one array of the asked field values per stock
                JSONArray out = new JSONArray();
                String[] fields = (s(p, "field").isEmpty() ? "22:24:23:1" : s(p, "field")).split(":");
                for (String key : s(p, "stock_list").split("\\|")) {
                    Market.Stock st = hub.market.find(key);
                    if (st == null) {
                        continue;
                    }
                    JSONArray row = new JSONArray();
                    for (String f : fields) {
                        Quotes.Field def = Quotes.FIELD_VALUES.get(Integer.valueOf(f.trim()));
                        row.put(def == null ? "" : String.valueOf(def.value(st, hub.market)));
                    }
                    out.put(row);
                }
                return ok(out);
            }
            case "780301": {
                String key = s(p, "key").isEmpty() ? s(p, "keyword") : s(p, "key");
                if (key.isEmpty()) {
                    key = s(p, "sec_code");
                }
                JSONArray out = new JSONArray();
                for (Market.Stock st : hub.market.stocks) {
                    if (key.isEmpty() || st.code.contains(key) || st.name.contains(key)) {
                        // exchange_type as the app reads it: 1 Shanghai, 2 Shenzhen
                        String exchange = st.market.equals("SH") ? "1" : st.market.equals("SZ") ? "2" : st.market;
                        out.put(obj("sec_ucode", st.code + "." + st.market, "sec_cnsname", st.name, "exchange_type", exchange,
                                "stock_type", String.valueOf(st.type)));
                    }
                }
                return ok(page(out, num(p, "currentPage", 1), num(p, "numPerPage", 0)));
            }
            // ---------------------------------------------------------- watchlist sync
            case "740000":
            case "740001":
            case "740002":
                return watchlistChange(fn, s(p, "i_suid"), s(p, "i_stock_str"));
            case "740003":
                return watchlistRows(s(p, "i_suid"));
            case "740004": {
                String suid = s(p, "i_suid");
                String str = c.watchlists.containsKey(suid) ? c.watchlists.get(suid) : "";
                boolean same = Content.watchlistMd5(str).equals(s(p, "i_stock_md5"));
                return ok(obj("error_no", same ? "0" : "1", "suid", suid, "stock_str", same ? "" : str));
            }
            // ---------------------------------------------------------- alerts
            case "740090":
            case "600602":
                return alertSet(p);
            case "740006":
            case "600600":
            case "600601":
                return alertQuery(p);
            case "600603":
                return alertCancel(p);
            // ---------------------------------------------------------- messages and video witness
            case "680002": {
                // one message's body, by instance id
                for (JSONObject m : c.messagesFor(s(p, "i_user_id"))) {
                    if (m.optString("id").equals(s(p, "i_instance_id"))) {
                        String date = m.optString("date").replace("-", "").replace(":", ""); // yyyyMMdd HHmmss
                        return ok(obj("instance_id", m.optLong("id"), "title", m.optString("title"),
                                "summary", m.optString("title"), "content", m.optString("content"), "author", "",
                                "create_date", date.length() >= 8 ? date.substring(0, 8) : date,
                                "create_time", date.length() > 9 ? date.substring(9) : ""));
                    }
                }
                return error(-68000201, "消息不存在");
            }
            case "680005": {
                // public accounts: one per message topic
                JSONArray out = new JSONArray();
                JSONArray topics = c.array("topics");
                for (int i = 0; i < topics.length(); i++) {
                    JSONObject t = topics.optJSONObject(i);
                    out.put(obj("account_id", t.optInt("msg_type_id"), "account_name", t.optString("name"),
                            "account_desc", t.optString("name"), "icon", t.optString("icon"), "if_notice", "1",
                            "app_id", s(p, "i_app_id")));
                }
                return ok(out);
            }
            case "680009": {
                // the user's messages newer than i_max_instanceid, oldest first, at most i_perpage; the
                // content is the JSON the message list reads (title, summary, details: an alert's fields)
                JSONArray out = new JSONArray();
                long max = num(p, "i_max_instanceid", 0);
                for (JSONObject m : c.messagesFor(s(p, "i_user_id"))) {
                    if (m.optLong("id") > max && out.length() < num(p, "i_perpage", 50)) {
                        String date = m.optString("date").replace("-", "").replace(":", ""); // yyyyMMdd HHmmss
                        String content = obj("title", m.optString("title"), "summary", m.optString("content"),
                                "details", m.optString("details")).toString();
                        out.put(obj("instance_id", m.optLong("id"), "app_id", 1, "account_id", m.optInt("msg_type_id"),
                                "msg_type", m.optInt("msg_type_id"), "sub_type", 0, "content", content,
                                "title", m.optString("title"), "create_date", date.length() >= 8 ? date.substring(0, 8) : date,
                                "create_time", date.length() > 9 ? date.substring(9) : ""));
                    }
                }
                return ok(out);
            }
            case "501301":
                return ok(obj("staff_exist", "0", "queue_location", "1", "server_roomNo", ""));
            case "501302":
            case "501303":
                return ok(obj("result", "1"));
            // ---------------------------------------------------------- optional-stock HTTP sync (S4)
            case "100201":
            case "200101":
            case "300101":
            case "802301":
                return syncStore(fn, p);
            case "100202":
            case "200102":
            case "300102":
            case "802300":
                return syncLoad(fn, p);
            // ---------------------------------------------------------- push bus (S7)
            case "1003630": {
                JSONObject a = c.accountByFundAccount(s(p, "username"));
                if (a == null) {
                    return error(-1, "用户不存在");
                }
                return ok(obj("user_id", a.optString("suid"), "username", s(p, "username")));
            }
            case "1003631":
                return ok(obj("user_id", s(p, "user_id").isEmpty() ? "V" + (c.visitorSeq++) : s(p, "user_id")));
            case "1003633":
            case "1003644":
            case "750002":
                return topics(s(p, "user_id"), fn.equals("750002"));
            case "1003634":
                return subscribe(s(p, "user_id"), s(p, "msg_type_id"), s(p, "state"));
            case "1003638":
                return conversations(s(p, "user_id"));
            case "1003639":
            case "1003643":
                c.readDates.put(s(p, "user_id") + ":" + s(p, "msg_type_id"), now());
                return ok(new JSONArray());
            case "1003636":
                return messages(s(p, "msg_type_id"), num(p, "page_no", 1), num(p, "page_size", 15));
            case "1003640":
                return ok(obj("device_token", s(p, "device_token")));
            case "1003642":
                return ok(obj("num", String.valueOf(unread(s(p, "user_id")))));
            // ---------------------------------------------------------- analytics (S8)
            case "1107000": {
                JSONArray events = new JSONArray(s(p, "data").isEmpty() ? "[]" : s(p, "data"));
                synchronized (c.analyticsEvents) {
                    for (int i = 0; i < events.length(); i++) {
                        c.analyticsEvents.add(events.optJSONObject(i) == null ? obj("value", events.opt(i))
                                : events.optJSONObject(i));
                    }
                }
                return ok(obj("count", String.valueOf(events.length())));
            }
            case "1107020": {
                JSONObject v = visitor();
                return ok(obj("suid", v.optString("suid"), "stamp_id", v.optString("stamp_id")));
            }
            case "1107021": {
                JSONArray data = new JSONArray(s(p, "data").isEmpty() ? "[]" : s(p, "data"));
                String type = data.optJSONObject(0) == null ? "1" : data.optJSONObject(0).optString("conf_file_type", "1");
                return ok(analyticsConfig("2".equals(type) ? "app_uploading.xml" : "app_object.xml", type));
            }
            case "1107023": {
                JSONArray out = new JSONArray();
                out.put(analyticsConfig("app_object.xml", "1").put("conf_xml", ""));
                out.put(analyticsConfig("app_uploading.xml", "2").put("conf_xml", ""));
                return ok(out);
            }
            case "1107022":
                return ok(new JSONArray());
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ pieces

    /** An analytics config file from the data set with its version (the root's version attribute). */
    private JSONObject analyticsConfig(String name, String type) throws JSONException {
        String xml;
        try {
            xml = new String(java.nio.file.Files.readAllBytes(new java.io.File(hub.dataDir, name).toPath()), Wire.UTF8);
        } catch (java.io.IOException e) {
            xml = "<Config version=\"0\"/>";
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<Config version=\"(\\d+)\"").matcher(xml);
        return obj("conf_file_name", name, "conf_file_type", type, "conf_version", m.find() ? m.group(1) : "0",
                "program_id", "1", "program_type", "1", "conf_xml", xml);
    }

    private JSONObject visitor() throws JSONException {
        int n = hub.content.visitorSeq++;
        return obj("user_type", "4", "suid", String.valueOf(700000 + n), "stamp_id", String.valueOf(800000 + n),
                "nick_name", "游客" + n, "has_extra_info", false);
    }

    private static JSONObject userInfo(JSONObject a) throws JSONException {
        JSONObject u = new JSONObject();
        String[] keys = {"user_type", "suid", "stamp_id", "fund_account_type", "has_extra_info", "pic_url_big",
                "nick_name", "label_trade", "label_margin", "label_fund", "mobile", "manager_name", "manager_phone",
                "manager_dept", "department_phone", "hotline"};
        for (String k : keys) {
            if (a.has(k)) {
                u.put(k, a.get(k));
            }
        }
        u.put("account", a.optString("fund_account"));
        u.put("pic_url_small", a.optString("pic_url_big"));
        return u;
    }

    private JSONArray newsRows(String catalog) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray news = hub.content.array("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject n = new JSONObject(news.optJSONObject(i).toString());
            if (!catalog.isEmpty() && !n.optString("catalogno").equals(catalog)) {
                continue;
            }
            n.put("content_url", "");
            n.put("updatetime", n.optString("infopubldate"));
            n.put("board", "");
            n.put("browsenum", String.valueOf(100 + i * 37));
            out.put(n);
        }
        return out;
    }

    /**
     * IPO calendar (info server fn 200020-200023) from content.json "newStocks", dated against the
     * market's trade date. 200020 flag: 5 subscribing today, 2 listing today, 1 results (ballot)
     * published today, 4 issuing later, 3 subscribed and not yet listed, 0 every list by name;
     * 200022 one issue's details by stock_code; 200023 the size of each list.
     */
    private JSONObject ipoCalendar(String fn, Map<String, String> p) throws JSONException {
        String today = String.valueOf(hub.market.tradeDate);
        String[] names = {"", "refundmentList", "list", "notList", "issueList", "subNewStockList"};
        JSONArray[] lists = new JSONArray[names.length];
        for (int f = 1; f < names.length; f++) {
            lists[f] = new JSONArray();
        }
        JSONArray all = hub.content.array("newStocks");
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.optJSONObject(i);
            String apply = n.optString("apply_date");
            String ballot = n.optString("ballot_date");
            String list = n.optString("list_date");
            String code = n.optString("stock_code");
            double price = n.optDouble("issue_price", 0);
            long online = n.optLong("shares_online", 0);
            long limit = n.optLong("apply_limit", 0);
            JSONObject row = obj("stock_code", code, "stock_name", n.optString("stock_name"),
                    "market", code.startsWith("6") ? "SH" : "SZ", "subscribe_code", n.optString("apply_code"),
                    "subscribe_date", day(apply), "applymax_online", String.valueOf(limit),
                    "ballot_date", day(ballot), "succresultnoticedate", day(ballot),
                    "ballot_rate", n.optString("ballot_rate"), "ballot_num", n.optString("ballot_num"),
                    "refundment_date", day(ballot), "list_date", day(list),
                    "issue_price", n.optString("issue_price"), "dilutedperatio", n.optString("pe"),
                    "issuevol", n.optString("issue_volume"), "shares_online", String.valueOf(online),
                    "subscribemax_money", String.valueOf(Market.round(price * limit, 2)),
                    "briefintro_text", n.optString("brief"), "business_major", n.optString("business"),
                    "issuestart_date", day(apply), "issueend_date", day(apply),
                    "applymax_mkvalue", String.valueOf(limit * 10000L / 1000));
            if (fn.equals("200022")) {
                if (code.equals(s(p, "stock_code"))) {
                    return ok(row);
                }
                continue;
            }
            if (apply.equals(today)) {
                lists[5].put(row);
            }
            if (list.equals(today)) {
                lists[2].put(row);
            }
            if (ballot.equals(today)) {
                lists[1].put(row);
            }
            if (apply.compareTo(today) > 0) {
                lists[4].put(row);
            }
            if (apply.compareTo(today) <= 0 && list.compareTo(today) > 0) {
                lists[3].put(row);
            }
        }
        if (fn.equals("200022")) {
            return ok(new JSONArray());
        }
        if (fn.equals("200023")) {
            return ok(obj("total_refundment", lists[1].length(), "total_list", lists[2].length(),
                    "total_noList", lists[3].length(), "total_issueList", lists[4].length(),
                    "total_subNewStockList", lists[5].length()));
        }
        int flag = num(p, "flag", 0);
        if (flag > 0 && flag < names.length) {
            return ok(lists[flag]);
        }
        JSONObject o = ok(new JSONArray());
        o.remove("results");
        JSONArray ds = new JSONArray();
        for (int f = 1; f < names.length; f++) {
            o.put(names[f], lists[f]);
            ds.put(names[f]);
        }
        o.put("dsName", ds);
        return o;
    }

    /** yyyyMMdd as yyyy-MM-dd. */
    private static String day(String d) {
        return d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
    }

    /**
     * fn 677124, the new-share "draw": one calendar card per day from today, each drawing its
     * suitable / unsuitable lists (JSON arrays in text form) from the data's signs by day of year;
     * a sign naming "{stock}" takes the first new share still open for subscription that day.
     */
    private JSONArray newStockSigns() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray signs = hub.content.array("newStockSigns");
        JSONArray stocks = hub.content.array("newStocks");
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (int i = 0; i < 5 && signs.length() > 0; i++) {
            JSONObject sign = signs.optJSONObject(day.get(java.util.Calendar.DAY_OF_YEAR) % signs.length());
            String ymd = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
            String open = "";
            for (int k = 0; k < stocks.length() && open.isEmpty(); k++) {
                if (stocks.optJSONObject(k).optString("apply_date").compareTo(ymd) >= 0) {
                    open = stocks.optJSONObject(k).optString("stock_name");
                }
            }
            JSONArray suitable = new JSONArray();
            JSONArray list = sign.optJSONArray("suitable");
            for (int k = 0; k < list.length(); k++) {
                String v = list.optString(k);
                if (!v.contains("{stock}") || !open.isEmpty()) {
                    suitable.put(v.replace("{stock}", open));
                }
            }
            out.put(obj("gregorian_calendar", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()),
                    "lunar_calendar", sign.optString("lunar_calendar"), "suitable", suitable.toString(),
                    "not_suitable", sign.optJSONArray("not_suitable").toString()));
            day.add(java.util.Calendar.DAY_OF_YEAR, 1);
        }
        return out;
    }

    private JSONArray newStockCalendar() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray list = hub.content.array("newStocks");
        for (int i = 0; i < list.length(); i++) {
            JSONObject n = list.optJSONObject(i);
            String d = n.optString("apply_date");
            out.put(obj("stock_name", n.optString("stock_name"), "stock_code", n.optString("stock_code"),
                    "gregorian_calendar", d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d,
                    "lunar_calendar", "", "suitable", "申购", "not_suitable", "", "issue_price", n.optString("issue_price")));
        }
        return out;
    }

    private JSONObject watchlistChange(String fn, String suid, String str) throws JSONException {
        Content c = hub.content;
        if (suid.isEmpty()) {
            return error(-74000001, "缺少用户标识");
        }
        String cur = c.watchlists.containsKey(suid) ? c.watchlists.get(suid) : "";
        List<String> items = new ArrayList<String>();
        if (!cur.isEmpty()) {
            for (String x : cur.split("\\|")) {
                items.add(x);
            }
        }
        List<String> given = new ArrayList<String>();
        for (String x : str.split("\\|")) {
            if (!x.trim().isEmpty()) {
                given.add(x.trim());
            }
        }
        if (fn.equals("740001")) {
            items = given;
        } else if (fn.equals("740000")) {
            for (String g : given) {
                if (!items.contains(g)) {
                    items.add(0, g);
                }
            }
        } else {
            items.removeAll(given);
        }
        StringBuilder sb = new StringBuilder();
        for (String x : items) {
            sb.append(sb.length() > 0 ? "|" : "").append(x);
        }
        c.watchlists.put(suid, sb.toString());
        return ok(obj("suid", suid, "stock_str", sb.toString(), "stock_md5", Content.watchlistMd5(sb.toString())));
    }

    private JSONObject watchlistRows(String suid) throws JSONException {
        JSONArray out = new JSONArray();
        String str = hub.content.watchlists.get(suid);
        if (str != null && !str.isEmpty()) {
            for (String item : str.split("\\|")) {
                if (item.length() > 6) {
                    out.put(obj("exchange_code", item.substring(0, 1), "stock_type", String.valueOf(Integer.parseInt(item.substring(1, 4))),
                            "stock_code", item.substring(6)));
                }
            }
        }
        return ok(out);
    }

    private static String alertUser(Map<String, String> p) {
        for (String k : new String[]{"UserID", "i_suid", "user_id", "suid"}) {
            if (!s(p, k).isEmpty()) {
                return s(p, k);
            }
        }
        return "";
    }

    private static String alertStock(Map<String, String> p) {
        for (String k : new String[]{"StockCode", "i_stock_code", "code_market", "stock_code"}) {
            if (!s(p, k).isEmpty()) {
                return s(p, k).replace(":", "").toUpperCase();
            }
        }
        return "";
    }

    private JSONObject alertSet(Map<String, String> p) throws JSONException {
        String user = alertUser(p);
        String stock = alertStock(p);
        if (stock.isEmpty()) {
            return error(-74009001, "缺少股票代码");
        }
        Map<String, JSONObject> mine = hub.content.alerts.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<String, JSONObject>();
            hub.content.alerts.put(user, mine);
        }
        if (s(p, "WarnInfo").isEmpty()) {
            // the app clears a stock's alerts by setting empty warn info
            JSONObject removed = mine.remove(stock);
            return ok(removed == null ? obj("StockCode", stock) : removed);
        }
        Market.Stock st = hub.market.find(stock);
        JSONObject a = obj("UserID", user, "StockCode", stock, "StockType", s(p, "StockType"), "WarnInfo",
                s(p, "WarnInfo"), "stock_name", st == null ? "" : st.name, "now", st == null ? 0 : st.now(),
                "create_time", now());
        mine.put(stock, a);
        if (st != null) {
            hub.checkAlerts(st);
        }
        return ok(a);
    }

    private JSONObject alertQuery(Map<String, String> p) throws JSONException {
        Map<String, JSONObject> mine = hub.content.alerts.get(alertUser(p));
        String stock = alertStock(p);
        JSONArray out = new JSONArray();
        // warninfo: one [ "MARKET:CODE|type:value:allCount:restCount|..." ] per stock, as a JSON string
        JSONArray warninfo = new JSONArray();
        if (mine != null) {
            for (JSONObject a : mine.values()) {
                if (stock.isEmpty() || a.optString("StockCode").equals(stock)) {
                    out.put(a);
                    Market.Stock st = hub.market.find(a.optString("StockCode"));
                    StringBuilder sb = new StringBuilder(st == null ? a.optString("StockCode") : st.market + ":" + st.code);
                    for (String item : a.optString("WarnInfo").split("\\|")) {
                        String[] f = item.split(":");
                        if (f.length >= 2) {
                            String times = f.length > 2 ? f[2] : "1";
                            sb.append("|").append(f[0]).append(":").append(f[1]).append(":").append(times).append(":").append(times);
                        }
                    }
                    warninfo.put(new JSONArray().put(sb.toString()));
                }
            }
        }
        if (out.length() == 0) {
            return ok(out);
        }
        return ok(obj("warninfo", warninfo.toString(), "alerts", out));
    }

    private JSONObject alertCancel(Map<String, String> p) throws JSONException {
        Map<String, JSONObject> mine = hub.content.alerts.get(alertUser(p));
        JSONObject removed = mine == null ? null : mine.remove(alertStock(p));
        return removed == null ? error(-60060301, "预警不存在") : ok(removed);
    }

    private JSONObject syncStore(String fn, Map<String, String> p) throws JSONException {
        JSONObject params = new JSONObject(s(p, "params").isEmpty() ? "{}" : s(p, "params"));
        String user = params.optString("user_id", params.optString("suid", alertUser(p)));
        hub.content.data.put("sync_" + fn + "_" + user, params);
        return ok(params);
    }

    private JSONObject syncLoad(String fn, Map<String, String> p) throws JSONException {
        JSONObject params = new JSONObject(s(p, "params").isEmpty() ? "{}" : s(p, "params"));
        String user = params.optString("user_id", params.optString("suid", alertUser(p)));
        String store = fn.equals("802300") ? "802301" : String.valueOf(Integer.parseInt(fn) - 1);
        JSONObject saved = hub.content.data.optJSONObject("sync_" + store + "_" + user);
        return ok(saved == null ? new JSONArray() : new JSONArray().put(saved));
    }

    private JSONObject topics(String user, boolean onlySubscribed) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray topics = hub.content.array("topics");
        List<String> subs = hub.content.subscriptions.get(user);
        for (int i = 0; i < topics.length(); i++) {
            JSONObject t = new JSONObject(topics.optJSONObject(i).toString());
            boolean on = subs == null || subs.contains(t.optString("msg_type_id"));
            t.put("state", on ? "1" : "0");
            if (!onlySubscribed || on) {
                out.put(t);
            }
        }
        return ok(out);
    }

    private JSONObject subscribe(String user, String type, String state) throws JSONException {
        List<String> subs = hub.content.subscriptions.get(user);
        if (subs == null) {
            subs = new ArrayList<String>();
            JSONArray topics = hub.content.array("topics");
            for (int i = 0; i < topics.length(); i++) {
                subs.add(topics.optJSONObject(i).optString("msg_type_id"));
            }
            hub.content.subscriptions.put(user, subs);
        }
        subs.remove(type);
        if (!"0".equals(state)) {
            subs.add(type);
        }
        return ok(obj("msg_type_id", type, "state", "0".equals(state) ? "0" : "1"));
    }

    private JSONObject conversations(String user) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray topics = hub.content.array("topics");
        JSONArray msgs = hub.content.array("messages");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject t = topics.optJSONObject(i);
            String type = t.optString("msg_type_id");
            String read = hub.content.readDates.get(user + ":" + type);
            JSONObject last = null;
            int unread = 0;
            for (int j = 0; j < msgs.length(); j++) {
                JSONObject m = msgs.optJSONObject(j);
                if (m.optString("msg_type_id").equals(type)) {
                    last = m;
                    if (read == null || m.optString("date").compareTo(read) > 0) {
                        unread++;
                    }
                }
            }
            out.put(obj("name", t.optString("name"), "msg_type_id", type, "user_id", user, "icon", t.optString("icon"),
                    "last_msg_title", last == null ? "" : last.optString("title"),
                    "last_msg_date", last == null ? "" : last.optString("date"),
                    "last_read_date", read == null ? "" : read, "no_read_number", String.valueOf(unread)));
        }
        JSONObject o = ok(out);
        o.put("dataList", out);
        o.put("dsName", new JSONArray().put("dataList"));
        return o;
    }

    private JSONObject messages(String type, int pageNo, int pageSize) throws JSONException {
        JSONArray all = new JSONArray();
        JSONArray msgs = hub.content.array("messages");
        for (int j = msgs.length() - 1; j >= 0; j--) {
            if (type.isEmpty() || msgs.optJSONObject(j).optString("msg_type_id").equals(type)) {
                all.put(msgs.optJSONObject(j));
            }
        }
        return ok(page(all, pageNo, pageSize));
    }

    private int unread(String user) throws JSONException {
        JSONArray convs = conversations(user).optJSONArray("results");
        int n = 0;
        for (int i = 0; i < convs.length(); i++) {
            n += convs.optJSONObject(i).optInt("no_read_number");
        }
        return n;
    }

    /** Plain stand-in for the WeChat OAuth names (WX_oauth2_URL, WX_USERINFO_URL): a sign-in service is not rebuilt. */
    static JSONObject wechat(String path, Map<String, String> p) throws JSONException {
        if (!s(p, "code").isEmpty()) {
            String id = Wire.md5Hex(s(p, "code")).substring(0, 16);
            // The token here is a hash of the code, and no refresh_token is given, unlike WeChat's
            // access-token reply, which issues its own token and includes a refresh_token.
            return obj("access_token", "local-" + id, "expires_in", 7200, "openid", "local-openid-" + id,
                    "unionid", "local-unionid-" + id, "scope", "snsapi_userinfo");
        }
        if (!s(p, "openid").isEmpty()) {
            // WeChat's userinfo reply also gives sex, province, city, country and privilege; only
            // these fields come back here, and the access token is not checked.
            return obj("openid", s(p, "openid"), "nickname", "本地微信用户", "headimgurl", "",
                    "unionid", s(p, "openid").replace("openid", "unionid"));
        }
        return obj("errcode", 40029, "errmsg", "invalid code");
    }
}
