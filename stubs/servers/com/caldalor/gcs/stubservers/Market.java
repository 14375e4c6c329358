/*
 * Stand-in servers (test/run support, not part of the app): the market data set and everything the
 * quotation stand-ins compute from it. data/market.json holds a few instruments per market with
 * their daily bars and one day's ticks; quotes, order books, rankings, time-sharing minutes and
 * day/week/month/minute K-lines are derived here on every request.
 */
package com.caldalor.gcs.stubservers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Market {

    /** One daily or minute bar: date (yyyyMMdd) or time (yyyyMMddHHmm), OHLC, volume, amount. */
    static final class Bar {
        long time;
        double open;
        double high;
        double low;
        double close;
        long volume;
        double amount;
        double lastClose;
    }

    /** One time-sharing minute. */
    static final class Minute {
        int time;
        double price;
        double average;
        long volume;
        double amount;
    }

    static final class Stock {
        String market;
        String code;
        String name;
        String pinyin;
        int type;
        long floatShares;
        long totalShares;
        /** Listing date (yyyyMMdd) and issue price, given for recently listed stocks only. */
        int listDate;
        double issuePrice;
        final List<Bar> bars = new ArrayList<Bar>();
        final List<int[]> tickTimes = new ArrayList<int[]>();
        final List<double[]> ticks = new ArrayList<double[]>();

        String key() {
            return market + code;
        }

        double prevClose() {
            return bars.isEmpty() ? 0 : bars.get(bars.size() - 1).close;
        }

        double open() {
            return ticks.isEmpty() ? prevClose() : ticks.get(0)[1];
        }

        double now() {
            return ticks.isEmpty() ? prevClose() : ticks.get(ticks.size() - 1)[1];
        }

        double high() {
            double h = open();
            for (double[] t : ticks) {
                h = Math.max(h, t[1]);
            }
            return h;
        }

        double low() {
            double l = open();
            for (double[] t : ticks) {
                l = Math.min(l, t[1]);
            }
            return l;
        }

        long volume() {
            long v = 0;
            for (double[] t : ticks) {
                v += (long) t[2];
            }
            return v;
        }

        double amount() {
            double a = 0;
            for (double[] t : ticks) {
                a += t[1] * t[2];
            }
            return round(a, 2);
        }

        /** Volume of ticks on the given side: 1 = sells (inner), 2 = buys (outer). */
        long sideVolume(int side) {
            long v = 0;
            for (double[] t : ticks) {
                if ((int) t[3] == side) {
                    v += (long) t[2];
                }
            }
            return v;
        }

        double change() {
            return round(now() - prevClose(), 3);
        }

        double changeRatio() {
            return prevClose() == 0 ? 0 : round((now() - prevClose()) / prevClose(), 6);
        }

        double tickSize() {
            return now() < 10 && fundOrBond(type) ? 0.001 : 0.01;
        }

        /** Order book level (1..5): buy side below the last price, sell side above it. */
        double bookPrice(boolean buy, int level) {
            double step = tickSize() * level;
            return round(buy ? now() - step : now() + step, 3);
        }

        long bookVolume(boolean buy, int level) {
            // derived from the recent ticks so it changes with the data set
            int n = ticks.size();
            long base = n == 0 ? 100 : (long) ticks.get((n - level * (buy ? 2 : 3) % n + n) % n)[2];
            return Math.max(100, base / 100 * 100 + level * 100);
        }

        /** Today's bar built from the ticks. */
        Bar today(int tradeDate) {
            Bar b = new Bar();
            b.time = tradeDate;
            b.open = open();
            b.high = high();
            b.low = low();
            b.close = now();
            b.volume = volume();
            b.amount = amount();
            b.lastClose = prevClose();
            return b;
        }
    }

    final int tradeDate;
    final List<Stock> stocks = new ArrayList<Stock>();

    Market(JSONObject json) {
        tradeDate = json.optInt("tradeDate");
        JSONArray array = json.optJSONArray("stocks");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Stock s = new Stock();
            s.market = o.optString("market");
            s.code = o.optString("code");
            s.name = o.optString("name");
            s.pinyin = o.optString("pinyin");
            s.type = o.optInt("type");
            s.floatShares = o.optLong("floatShares");
            s.totalShares = o.optLong("totalShares");
            s.listDate = o.optInt("listDate");
            s.issuePrice = o.optDouble("issuePrice", 0);
            JSONArray bars = o.optJSONArray("bars");
            double last = 0;
            for (int j = 0; bars != null && j < bars.length(); j++) {
                JSONArray r = bars.optJSONArray(j);
                Bar b = new Bar();
                b.time = r.optLong(0);
                b.open = r.optDouble(1);
                b.high = r.optDouble(2);
                b.low = r.optDouble(3);
                b.close = r.optDouble(4);
                b.volume = r.optLong(5);
                b.amount = r.optDouble(6);
                b.lastClose = last == 0 ? b.open : last;
                last = b.close;
                s.bars.add(b);
            }
            JSONArray ticks = o.optJSONArray("ticks");
            for (int j = 0; ticks != null && j < ticks.length(); j++) {
                JSONArray r = ticks.optJSONArray(j);
                s.ticks.add(new double[]{r.optInt(0), r.optDouble(1), r.optLong(2), r.optInt(3)});
            }
            stocks.add(s);
        }
    }

    /** The app's index types (StockCodeUtil.isIndex). */
    static boolean isIndex(int type) {
        return type == 7 || type == 15 || type == 42 || type == 106;
    }

    /** The app's fund types (StockCodeUtil.isFund) and the bond types its bond tab asks for. */
    static boolean fundOrBond(int type) {
        return type == 3 || type == 4 || type == 11 || type == 12 || type == 19 || type == 20
                || (type >= 21 && type <= 27) || type == 30;
    }

    /** Finds "SH600000", "SH:600000", "sh600000" or a bare code. */
    Stock find(String key) {
        if (key == null) {
            return null;
        }
        String k = key.replace(":", "").trim().toUpperCase();
        for (Stock s : stocks) {
            if (s.key().equals(k)) {
                return s;
            }
        }
        for (Stock s : stocks) {
            if (s.code.equals(k) || (s.market.equals("HK") && k.equals("HK0" + s.code))) {
                return s;
            }
        }
        return null;
    }

    Stock find(String market, String code) {
        return find((market == null ? "" : market) + (code == null ? "" : code));
    }

    /** Stocks whose type is in the set (null or empty = all), and whose market is in markets (null = all). */
    List<Stock> select(List<Integer> types, List<String> markets) {
        List<Stock> out = new ArrayList<Stock>();
        for (Stock s : stocks) {
            if ((types == null || types.isEmpty() || types.contains(s.type))
                    && (markets == null || markets.isEmpty() || markets.contains(s.market))) {
                out.add(s);
            }
        }
        return out;
    }

    /** Sorted page: order 0 = descending, 1 = ascending; curPage from 1. */
    static List<Stock> page(List<Stock> list, final Quotes.Field sortField, int order, int curPage, int rowOfPage,
                            final Market market) {
        List<Stock> sorted = new ArrayList<Stock>(list);
        if (sortField != null) {
            final int dir = order == 1 ? 1 : -1;
            Collections.sort(sorted, new Comparator<Stock>() {
                @Override
                public int compare(Stock a, Stock b) {
                    double va = toDouble(sortField.value(a, market));
                    double vb = toDouble(sortField.value(b, market));
                    return dir * Double.compare(va, vb);
                }
            });
        }
        int page = Math.max(1, curPage);
        int rows = rowOfPage <= 0 ? sorted.size() : rowOfPage;
        int from = Math.min(sorted.size(), (page - 1) * rows);
        return sorted.subList(from, Math.min(sorted.size(), from + rows));
    }

    static double toDouble(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The trading minutes of the day: 09:30-11:30 and 13:01-15:00 (241 minutes). */
    static List<Integer> tradingMinutes() {
        List<Integer> out = new ArrayList<Integer>();
        for (int m = 9 * 60 + 30; m <= 11 * 60 + 30; m++) {
            out.add((m / 60) * 100 + m % 60);
        }
        for (int m = 13 * 60 + 1; m <= 15 * 60; m++) {
            out.add((m / 60) * 100 + m % 60);
        }
        return out;
    }

    /** Time-sharing minutes up to the last tick: price = last tick at or before the minute. */
    static List<Minute> minutes(Stock s) {
        List<Minute> out = new ArrayList<Minute>();
        if (s.ticks.isEmpty()) {
            return out;
        }
        int last = (int) s.ticks.get(s.ticks.size() - 1)[0];
        double price = s.open();
        long cumVol = 0;
        double cumAmt = 0;
        int ti = 0;
        for (int t : tradingMinutes()) {
            if (t > last) {
                break;
            }
            long vol = 0;
            double amt = 0;
            while (ti < s.ticks.size() && (int) s.ticks.get(ti)[0] <= t) {
                double[] tick = s.ticks.get(ti++);
                price = tick[1];
                vol += (long) tick[2];
                amt += tick[1] * tick[2];
            }
            cumVol += vol;
            cumAmt += amt;
            Minute m = new Minute();
            m.time = t;
            m.price = price;
            m.volume = vol;
            m.amount = round(amt, 2);
            m.average = cumVol == 0 ? price : round(cumAmt / cumVol, 3);
            out.add(m);
        }
        return out;
    }

    /** Daily bars including today's. */
    List<Bar> dayBars(Stock s) {
        List<Bar> out = new ArrayList<Bar>(s.bars);
        if (!s.ticks.isEmpty()) {
            out.add(s.today(tradeDate));
        }
        return out;
    }

    /** K-line bars for a period: 1/day, 2/week, 3/month, or minutes 5, 15, 30, 60 (as 5/15/30/60 + 100). */
    List<Bar> kline(Stock s, String period) {
        String p = period == null ? "day" : period.toLowerCase();
        List<Bar> days = dayBars(s);
        if (p.equals("1") || p.equals("day") || p.isEmpty()) {
            return days;
        }
        if (p.equals("2") || p.equals("week") || p.equals("3") || p.equals("month")) {
            boolean week = p.equals("2") || p.equals("week");
            Map<Long, Bar> groups = new LinkedHashMap<Long, Bar>();
            for (Bar d : days) {
                long key = week ? weekKey(d.time) : d.time / 100;
                Bar g = groups.get(key);
                if (g == null) {
                    g = new Bar();
                    g.open = d.open;
                    g.high = d.high;
                    g.low = d.low;
                    g.lastClose = d.lastClose;
                    groups.put(key, g);
                }
                g.time = d.time;
                g.high = Math.max(g.high, d.high);
                g.low = Math.min(g.low, d.low);
                g.close = d.close;
                g.volume += d.volume;
                g.amount += d.amount;
            }
            return new ArrayList<Bar>(groups.values());
        }
        int size;
        try {
            size = Integer.parseInt(p.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            size = 5;
        }
        if (size > 60) {
            size = size % 100 == 0 ? 5 : size % 100;
        }
        return minuteBars(s, size <= 0 ? 5 : size);
    }

    private static long weekKey(long yyyymmdd) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set((int) (yyyymmdd / 10000), (int) (yyyymmdd / 100 % 100) - 1, (int) (yyyymmdd % 100));
        return c.get(java.util.Calendar.YEAR) * 100L + c.get(java.util.Calendar.WEEK_OF_YEAR);
    }

    /** Minute K-line bars of the given size built from today's minutes. */
    List<Bar> minuteBars(Stock s, int size) {
        List<Bar> out = new ArrayList<Bar>();
        Bar cur = null;
        int n = 0;
        double last = s.prevClose();
        for (Minute m : minutes(s)) {
            if (cur == null) {
                cur = new Bar();
                cur.open = m.price;
                cur.high = m.price;
                cur.low = m.price;
                cur.lastClose = last;
            }
            cur.time = tradeDate * 10000L + m.time;
            cur.high = Math.max(cur.high, m.price);
            cur.low = Math.min(cur.low, m.price);
            cur.close = m.price;
            cur.volume += m.volume;
            cur.amount += m.amount;
            if (++n == size) {
                out.add(cur);
                last = cur.close;
                cur = null;
                n = 0;
            }
        }
        if (cur != null) {
            out.add(cur);
        }
        return out;
    }

    /** The last count bars (count <= 0: all). */
    static <T> List<T> last(List<T> list, int count) {
        if (count <= 0 || count >= list.size()) {
            return list;
        }
        return list.subList(list.size() - count, list.size());
    }

    static double round(double v, int scale) {
        double f = Math.pow(10, scale);
        return Math.round(v * f) / f;
    }
}
