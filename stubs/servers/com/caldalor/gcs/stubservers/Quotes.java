/*
 * Stand-in servers (test/run support, not part of the app): the quotation function table and the
 * binary body codec of the quotation socket stand-in (S1). The layouts come from the app's
 * res/xml/function_config.xml (read by its ConfigManager into FunctionBean/FieldBean/KFieldBean):
 * the function number on the wire, inputs, outsets, outputs and the field tables per socket type.
 * The values come from Market and Content, computed per request.
 */
package com.caldalor.gcs.stubservers;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

final class Quotes {

    /** A value of one instrument. */
    interface Field {
        Object value(Market.Stock s, Market m);
    }

    static final class FieldDef {
        int serNo;
        String name;
        String type;
        int length;
    }

    static final class Input {
        String jsonName;
        String type;
        int length;
        String defaultValue;
    }

    static final class Column {
        String name;
        String type;
        int length;
    }

    static final class Function {
        String funcNo;
        String socketType;
        short command;
        String kind;
        String markets;
        int mode;
        boolean stockIndex;
        final List<Input> inputs = new ArrayList<Input>();
        final List<Column> outsets = new ArrayList<Column>();
        final List<Column> outputs = new ArrayList<Column>();
    }

    /** The A-share stock types (main board, SME, ChiNext kinds) of the data set. */
    static final List<Integer> A_SHARE_TYPES = Arrays.asList(0, 2, 9, 18);

    /** The rows a request computes: field rows keyed by serial, output rows keyed by output name. */
    static final class Result {
        final List<Map<Integer, Object>> fieldRows = new ArrayList<Map<Integer, Object>>();
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        /** k-line table per row (kfield serial → value). */
        final List<List<Map<Integer, Object>>> tables = new ArrayList<List<Map<Integer, Object>>>();
        final Map<String, Object> top = new HashMap<String, Object>();
    }

    final Map<String, Function> byCommand = new HashMap<String, Function>();
    final Map<String, Map<Integer, FieldDef>> fields = new HashMap<String, Map<Integer, FieldDef>>();
    final Map<String, Map<Integer, FieldDef>> kfields = new HashMap<String, Map<Integer, FieldDef>>();

    /** What each field serial means, computed from the data set. */
    static final Map<Integer, Field> FIELD_VALUES = new HashMap<Integer, Field>();
    static final Map<Integer, Integer> BF_FIELDS = new HashMap<Integer, Integer>();
    /** What each k-line field serial means for one bar. */
    static final String[] KFIELDS = {"", "time", "open", "high", "close", "low", "lastClose", "volume", "amount",
            "change", "changeRatio", "turnover", "", "", "", "", "", "minKTimePoint"};

    static {
        FIELD_VALUES.put(1, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.changeRatio();
            }
        });
        FIELD_VALUES.put(2, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.now();
            }
        });
        FIELD_VALUES.put(3, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.change();
            }
        });
        FIELD_VALUES.put(6, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.volume();
            }
        });
        FIELD_VALUES.put(8, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.floatShares == 0 ? 0d : Market.round((double) s.volume() / s.floatShares, 6);
            }
        });
        FIELD_VALUES.put(9, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.open();
            }
        });
        FIELD_VALUES.put(10, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.high();
            }
        });
        FIELD_VALUES.put(11, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.low();
            }
        });
        FIELD_VALUES.put(12, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.prevClose();
            }
        });
        FIELD_VALUES.put(14, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.amount();
            }
        });
        FIELD_VALUES.put(17, new Field() {
            public Object value(Market.Stock s, Market m) {
                long v = s.volume();
                return v == 0 ? s.now() : Market.round(s.amount() / v, 3);
            }
        });
        FIELD_VALUES.put(16, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.prevClose() == 0 ? 0d : Market.round((s.high() - s.low()) / s.prevClose(), 6);
            }
        });
        FIELD_VALUES.put(18, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.sideVolume(1);
            }
        });
        FIELD_VALUES.put(19, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.sideVolume(2);
            }
        });
        FIELD_VALUES.put(21, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.type;
            }
        });
        FIELD_VALUES.put(22, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.name;
            }
        });
        FIELD_VALUES.put(23, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.market;
            }
        });
        FIELD_VALUES.put(24, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.code;
            }
        });
        FIELD_VALUES.put(27, new Field() {
            public Object value(Market.Stock s, Market m) {
                return Market.round(s.floatShares * s.now(), 2);
            }
        });
        FIELD_VALUES.put(15, new Field() {
            public Object value(Market.Stock s, Market m) {
                // volume ratio: volume per elapsed minute over the 5-day average per minute
                List<Market.Bar> bars = Market.last(s.bars, 5);
                double avg = 0;
                for (Market.Bar b : bars) {
                    avg += b.volume;
                }
                avg = bars.isEmpty() ? 0 : avg / bars.size() / 241;
                int minutes = Math.max(1, Market.minutes(s).size());
                return avg == 0 ? 0d : Market.round(s.volume() / (double) minutes / avg, 4);
            }
        });
        FIELD_VALUES.put(29, new Field() {
            public Object value(Market.Stock s, Market m) {
                return (double) (bookSum(s, true) - bookSum(s, false));
            }
        });
        FIELD_VALUES.put(30, new Field() {
            public Object value(Market.Stock s, Market m) {
                long b = bookSum(s, true);
                long a = bookSum(s, false);
                return a + b == 0 ? 0d : Market.round((b - a) / (double) (a + b), 6);
            }
        });
        FIELD_VALUES.put(31, new Field() {
            public Object value(Market.Stock s, Market m) {
                return Market.round(s.totalShares * s.now(), 2);
            }
        });
        FIELD_VALUES.put(28, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.pinyin;
            }
        });
        FIELD_VALUES.put(48, new Field() {
            public Object value(Market.Stock s, Market m) {
                // state: both values count as listed for the code table (states 1, 2); the
                // watchlist reads 1 as suspended, so a stock without ticks today is 1, else 2
                return s.ticks.isEmpty() ? "1" : "2";
            }
        });
        FIELD_VALUES.put(45, new Field() {
            public Object value(Market.Stock s, Market m) {
                return Market.round(s.prevClose() * (s.type == 18 ? 1.2 : 1.1), 2);
            }
        });
        FIELD_VALUES.put(46, new Field() {
            public Object value(Market.Stock s, Market m) {
                return Market.round(s.prevClose() * (s.type == 18 ? 0.8 : 0.9), 2);
            }
        });
        FIELD_VALUES.put(47, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.floatShares;
            }
        });
        FIELD_VALUES.put(49, new Field() {
            public Object value(Market.Stock s, Market m) {
                return s.totalShares;
            }
        });
        FIELD_VALUES.put(55, new Field() {
            public Object value(Market.Stock s, Market m) {
                // time of the last trade, HHmmss
                return s.ticks.isEmpty() ? 150000 : (int) s.ticks.get(s.ticks.size() - 1)[0] * 100;
            }
        });
        FIELD_VALUES.put(56, new Field() {
            public Object value(Market.Stock s, Market m) {
                // date and time of the last trade, as the detail pages parse it (yyyy-MM-dd HH:mm:ss)
                int hhmmss = (Integer) FIELD_VALUES.get(55).value(s, m);
                int d = m.tradeDate;
                return String.format("%04d-%02d-%02d %02d:%02d:%02d", d / 10000, d / 100 % 100, d % 100,
                        hhmmss / 10000, hhmmss / 100 % 100, hhmmss % 100);
            }
        });
        FIELD_VALUES.put(62, new Field() {
            public Object value(Market.Stock s, Market m) {
                // change since listing: against the issue price, else the first daily bar's open
                double base = s.issuePrice > 0 ? s.issuePrice : s.bars.isEmpty() ? 0 : s.bars.get(0).open;
                return base == 0 ? 0d : Market.round((s.now() - base) / base, 6);
            }
        });
        FIELD_VALUES.put(80, new Field() {
            public Object value(Market.Stock s, Market m) {
                // price change of the last trade against the one before it
                int n = s.ticks.size();
                return n < 2 ? 0d : Market.round(s.ticks.get(n - 1)[1] - s.ticks.get(n - 2)[1], 3);
            }
        });
        // futures/options (BF) number their fields differently: BF serial -> the A serial of the same value
        int[][] bf = {{4, 12}, {6, 6}, {8, 9}, {9, 2}, {10, 10}, {11, 11}, {14, 6}, {15, 14}, {22, 24}, {23, 3},
                {24, 1}, {25, 16}, {26, 17}, {55, 21}, {62, 23}, {63, 22}};
        for (int[] x : bf) {
            BF_FIELDS.put(x[0], x[1]);
        }
    }

    static long bookSum(Market.Stock s, boolean buy) {
        long sum = 0;
        for (int i = 1; i <= 5; i++) {
            sum += s.bookVolume(buy, i);
        }
        return sum;
    }

    /** Tick size in shares from which a trade counts as a large order in the fund flow (70002). */
    static final long LARGE_ORDER = 30000;

    /** What each quotation function computes, and for rankings the markets it ranks. */
    static final Map<String, String[]> KINDS = new HashMap<String, String[]>();

    static {
        String[][] kinds = {
                {"20000", "quote", ""}, {"50000", "quote", ""}, {"200000", "quote", ""}, {"300000", "quote", ""},
                {"60003", "quote", ""}, {"30006", "ranking", ""}, {"21000", "ranking", "SH,SZ"},
                {"30005", "newStocks", "SH,SZ"}, {"51000", "ranking", "HK"}, {"201000", "ranking", "HK"},
                {"30004", "plates", ""}, {"30029", "minutes", ""}, {"200011", "minutes", ""},
                {"300011", "minutes", ""}, {"2047", "kline", ""}, {"20031", "kline", ""}, {"200022", "kline", ""},
                {"300022", "kline", ""}, {"2022", "mkline", ""}, {"20012", "mkline", ""},
                {"70003", "ticks", ""}, {"22003", "codes", ""}, {"22007", "search", ""},
                {"21120", "stockPlates", ""}, {"20003", "book", ""}, {"20005", "deals", ""}, {"20006", "deals", ""}, {"70002", "fundflow", ""}, {"21002", "indexMembers", ""},
                {"20029", "dayk", ""}, {"70001", "moneyflow", "SH,SZ"},
                {"21100", "plateMembers", ""}, {"201001", "plates", "HK"}, {"201002", "plateMembers", ""},
                {"200003", "book", ""}, {"200006", "deals", ""},
                {"60001", "futures", ""}, {"60009", "mainContracts", ""},
                {"60006", "futuresMinutes", ""}, {"60008", "futuresKline", ""}, {"60002", "book", ""}, {"60010", "deals", ""}};
        for (String[] k : kinds) {
            KINDS.put(k[0], new String[]{k[1], k[2]});
        }
    }

    /**
     * Reads the app's function table (socket type groups holding field, kfield and function elements).
     */
    static Quotes load(File xml) throws Exception {
        Quotes q = new Quotes();
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
            NodeList sockets = doc.getDocumentElement().getElementsByTagName("socket");
            for (int i = 0; i < sockets.getLength(); i++) {
                Element socket = (Element) sockets.item(i);
                String type = socket.getAttribute("type");
                readFields(socket.getElementsByTagName("field"), q.fields, type);
                readFields(socket.getElementsByTagName("kfield"), q.kfields, type);
                NodeList fns = socket.getElementsByTagName("function");
                for (int j = 0; j < fns.getLength(); j++) {
                    Element e = (Element) fns.item(j);
                    Function f = new Function();
                    f.funcNo = e.getAttribute("funcNo");
                    f.socketType = type;
                    f.command = Short.parseShort(e.getAttribute("byteFuncNo"));
                    String[] kind = KINDS.get(f.funcNo);
                    f.kind = kind == null ? "" : kind[0];
                    f.markets = kind == null ? "" : kind[1];
                    f.mode = e.hasAttribute("mode") ? Integer.parseInt(e.getAttribute("mode")) : 0;
                    f.stockIndex = "true".equals(e.getAttribute("isStockIndex"));
                    NodeList ins = e.getElementsByTagName("input");
                    for (int k = 0; k < ins.getLength(); k++) {
                        Element x = (Element) ins.item(k);
                        Input in = new Input();
                        in.jsonName = x.getAttribute("jsonName");
                        in.type = x.getAttribute("type");
                        in.length = x.hasAttribute("length") ? Integer.parseInt(x.getAttribute("length")) : 4;
                        in.defaultValue = x.getAttribute("defaultValue");
                        f.inputs.add(in);
                    }
                    addColumns(e.getElementsByTagName("outset"), f.outsets, "name");
                    addColumns(e.getElementsByTagName("output"), f.outputs, "jsonName");
                    q.byCommand.put(type + ":" + f.command, f);
                }
            }
        }
        return q;
    }

    private static void readFields(NodeList fs, Map<String, Map<Integer, FieldDef>> tables, String type) {
        Map<Integer, FieldDef> map = tables.get(type);
        if (map == null) {
            map = new TreeMap<Integer, FieldDef>();
            tables.put(type, map);
        }
        for (int j = 0; j < fs.getLength(); j++) {
            Element f = (Element) fs.item(j);
            FieldDef d = new FieldDef();
            d.serNo = Integer.parseInt(f.getAttribute("serNo"));
            d.name = f.getAttribute("name");
            d.type = f.getAttribute("type");
            d.length = Integer.parseInt(f.getAttribute("length"));
            map.put(d.serNo, d);
        }
    }

    private static void addColumns(NodeList list, List<Column> out, String nameAttr) {
        for (int j = 0; j < list.getLength(); j++) {
            Element x = (Element) list.item(j);
            Column c = new Column();
            c.name = x.getAttribute(nameAttr);
            c.type = x.getAttribute("type");
            c.length = x.hasAttribute("length") ? Integer.parseInt(x.getAttribute("length")) : 4;
            out.add(c);
        }
    }

    Function function(String socketType, short command) {
        return byCommand.get(socketType + ":" + command);
    }

    // ------------------------------------------------------------------ request decoding

    /** Reads the request body by the function's inputs (as the app's QuotationRequestPacketSender writes it). */
    static Map<String, Object> decode(Function f, byte[] body) {
        Map<String, Object> params = new HashMap<String, Object>();
        ByteBuffer bb = Wire.le(body);
        for (Input in : f.inputs) {
            String t = in.type;
            if (t.equals("int") || t.equals("count")) {
                params.put(in.jsonName, String.valueOf(bb.getInt()));
            } else if (t.equals("short")) {
                params.put(in.jsonName, String.valueOf(bb.getShort()));
            } else if (t.equals("long")) {
                params.put(in.jsonName, String.valueOf(bb.getLong()));
            } else if (t.equals("float")) {
                params.put(in.jsonName, String.valueOf(bb.getFloat()));
            } else if (t.equals("double")) {
                params.put(in.jsonName, String.valueOf(bb.getDouble()));
            } else if (t.equals("char")) {
                byte[] b = new byte[in.length];
                bb.get(b);
                // the app writes text inputs in the platform charset (String.getBytes(), UTF-8 on Android)
                params.put(in.jsonName, Wire.text(b, Wire.UTF8));
            } else if (t.equals("byte")) {
                byte[] b = new byte[in.length];
                bb.get(b);
                params.put(in.jsonName, String.valueOf(b[0]));
            } else if (t.equals("bool")) {
                byte[] b = new byte[in.length];
                bb.get(b);
                params.put(in.jsonName, String.valueOf(b[0] == 1));
            } else if (t.equals("type") || t.equals("field") || t.equals("kfield")) {
                byte[] b = new byte[in.length];
                bb.get(b);
                List<Integer> codes = new ArrayList<Integer>();
                for (int n = 0; n < b.length * 8; n++) {
                    if ((b[n / 8] & (0x80 >> (n % 8))) != 0) {
                        codes.add(t.equals("type") ? n : n + 1);
                    }
                }
                params.put(in.jsonName, codes);
            } else if (t.equals("kline")) {
                int k = bb.getInt();
                params.put(in.jsonName, k == 2 ? "week" : k == 3 ? "month" : "day");
            } else if (t.equals("stocks")) {
                // the stock list runs to the end of the body
                List<String> stocks = new ArrayList<String>();
                while (bb.remaining() >= in.length) {
                    byte[] b = new byte[in.length];
                    bb.get(b);
                    stocks.add(Wire.text(b, Wire.UTF8));
                }
                params.put(in.jsonName, stocks);
            }
        }
        return params;
    }

    // ------------------------------------------------------------------ computing

    Result compute(Function f, Map<String, Object> p, Market m, Content c) {
        Result r = new Result();
        String kind = f.kind;
        if (kind.equals("quote")) {
            List<Market.Stock> asked = new ArrayList<Market.Stock>();
            for (Object key : list(p.get("stock_list"))) {
                if (!String.valueOf(key).trim().isEmpty()) {
                    asked.add(m.find(String.valueOf(key)));
                }
            }
            if (asked.isEmpty()) {
                // one contract asked by its instrumentID (60003 of the futures pankou)
                asked.add(m.find(str(p.get("instrumentID"))));
            }
            for (Market.Stock s : asked) {
                if (s != null) {
                    r.fieldRows.add(f.socketType.equals("BF") ? bfRow(fieldRow(s, m)) : fieldRow(s, m));
                }
            }
        } else if (kind.equals("ranking")) {
            List<Integer> types = ints(p.get("type"));
            List<String> markets = f.markets.isEmpty() ? null : Arrays.asList(f.markets.split(","));
            List<Market.Stock> all = m.select(types, markets);
            if (types.isEmpty() && markets != null) {
                // a market's ranking asked without a type filter ranks its stocks: indexes stay out
                all = withoutIndexes(all);
            }
            rankedPage(r, all, p, m);
        } else if (kind.equals("newStocks")) {
            // A shares listed within the year before the trade date, ranked like 21000
            List<Market.Stock> all = new ArrayList<Market.Stock>();
            for (Market.Stock s : m.select(A_SHARE_TYPES, Arrays.asList(f.markets.split(",")))) {
                if (s.listDate > 0 && s.listDate > m.tradeDate - 10000) {
                    all.add(s);
                }
            }
            rankedPage(r, all, p, m);
        } else if (kind.equals("futures") || kind.equals("mainContracts")) {
            // futures of one exchange (1 CFFEX, 2 SHFE, 3 DCE, 4 CZCE: types 67-70 of the data
            // set); 60001 ranks all its contracts, 60009 gives each product's main contract (the
            // contract of the product with the largest volume today)
            boolean main = kind.equals("mainContracts");
            int exchange = intOf(p.get(main ? "nType" : "type"), 1);
            List<Market.Stock> all = m.select(Arrays.asList(66 + exchange), null);
            int total = all.size();
            if (main) {
                Map<String, Market.Stock> products = new java.util.LinkedHashMap<String, Market.Stock>();
                for (Market.Stock s : all) {
                    String product = s.code.replaceAll("[0-9]+$", "");
                    Market.Stock best = products.get(product);
                    if (best == null || s.volume() > best.volume()) {
                        products.put(product, s);
                    }
                }
                all = new ArrayList<Market.Stock>(products.values());
                total = all.size();
            } else {
                // the sort serial is of the futures field table
                int sort = intOf(p.get("sort"), 24);
                Field sortField = FIELD_VALUES.get(BF_FIELDS.containsKey(sort) ? BF_FIELDS.get(sort) : sort);
                all = Market.page(all, sortField, intOf(p.get("order"), 0), intOf(p.get("curPage"), 1),
                        intOf(p.get("rowOfPage"), 0), m);
            }
            for (Market.Stock s : all) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("name", s.name);
                row.put("code", s.code);
                row.put("market", s.market);
                row.put("type", s.type);
                row.put("now", s.now());
                row.put("changeRatio", s.changeRatio());
                row.put("change", s.change());
                row.put("volume", s.volume());
                r.rows.add(row);
            }
            r.top.put("total", total);
        } else if (kind.equals("futuresMinutes")) {
            // a contract's time sharing from its ticks, from the start-th minute (1 = the first);
            // the session bounds of the data set's trading minutes in minutes of the day
            Market.Stock s = stockOf(p, m);
            List<Integer> day = new ArrayList<Integer>();
            for (int t : Market.tradingMinutes()) {
                day.add(t / 100 * 60 + t % 100);
            }
            r.top.put("MinLen", day.size());
            StringBuilder bounds = new StringBuilder().append(day.get(0));
            for (int i = 1; i < day.size(); i++) {
                if (day.get(i) - day.get(i - 1) > 1) {
                    // a break: one session closes at the earlier minute, the next opens a minute
                    // before its first point
                    bounds.append('|').append(day.get(i - 1)).append('|').append(day.get(i) - 1);
                }
            }
            r.top.put("cha50_ExchangeTime", bounds.append('|').append(day.get(day.size() - 1)).toString());
            if (s != null) {
                List<Market.Minute> minutes = Market.minutes(s);
                for (int i = Math.max(0, intOf(p.get("start"), 1) - 1); i < minutes.size(); i++) {
                    Market.Minute mi = minutes.get(i);
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("minute", (mi.time / 100) * 60 + mi.time % 100);
                    row.put("price", mi.price);
                    row.put("average", mi.average);
                    row.put("volume", mi.volume);
                    row.put("lastClose", s.prevClose());
                    r.rows.add(row);
                }
            }
        } else if (kind.equals("futuresKline")) {
            // a contract's day, week or month bars, prices as integers in 1/100
            Market.Stock s = stockOf(p, m);
            if (s != null) {
                String period = str(p.get("type"));
                for (Market.Bar b : Market.last(m.kline(s, period.isEmpty() ? "day" : period), intOf(p.get("count"), 0))) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("date", b.time);
                    row.put("open", b.open * 100);
                    row.put("high", b.high * 100);
                    row.put("close", b.close * 100);
                    row.put("low", b.low * 100);
                    row.put("volume", b.volume);
                    r.rows.add(row);
                }
            }
        } else if (kind.equals("plates")) {
            List<Map<Integer, Object>> plates = c.plateRows(m, intOf(p.get("bkType"), -1), f.markets);
            final int sort = intOf(p.get("sort"), 1);
            final int dir = intOf(p.get("order"), 0) == 1 ? 1 : -1;
            java.util.Collections.sort(plates, new java.util.Comparator<Map<Integer, Object>>() {
                @Override
                public int compare(Map<Integer, Object> a, Map<Integer, Object> b) {
                    return dir * Double.compare(Market.toDouble(a.get(sort)), Market.toDouble(b.get(sort)));
                }
            });
            int rows = Math.max(1, intOf(p.get("rowOfPage"), 20));
            int from = Math.min(plates.size(), (Math.max(1, intOf(p.get("curPage"), 1)) - 1) * rows);
            r.fieldRows.addAll(plates.subList(from, Math.min(plates.size(), from + rows)));
            r.top.put("total", plates.size());
        } else if (kind.equals("minutes")) {
            Market.Stock s = stockOf(p, m);
            if (s != null) {
                for (Market.Minute mi : Market.minutes(s)) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("date", m.tradeDate);
                    row.put("lastClose", s.prevClose());
                    row.put("time", (mi.time / 100) * 60 + mi.time % 100);
                    row.put("hhmm", mi.time);
                    row.put("price", mi.price);
                    row.put("average", mi.average);
                    row.put("volume", mi.volume);
                    row.put("amount", mi.amount);
                    r.rows.add(row);
                }
                r.top.put("lastClose", s.prevClose());
            }
        } else if (kind.equals("kline") || kind.equals("mkline")) {
            Market.Stock s = stockOf(p, m);
            if (s != null) {
                String period = str(p.get("type"));
                List<Market.Bar> bars = kind.equals("mkline")
                        ? m.minuteBars(s, Math.max(1, intOf(period, 5))) : m.kline(s, period);
                bars = Market.last(bars, intOf(p.get("count"), 0));
                List<Map<Integer, Object>> table = new ArrayList<Map<Integer, Object>>();
                for (Market.Bar b : bars) {
                    table.add(kRow(b, s));
                }
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("code", s.market + s.code);
                row.put("name", s.name);
                row.put("count", table.size());
                r.rows.add(row);
                r.tables.add(table);
            }
        } else if (kind.equals("moneyflow")) {
            // A shares by net money flow (buyer-initiated minus seller-initiated trade value, in
            // 10 000): ioType 1 inflow, largest first; 0 outflow, most negative first
            final Map<Market.Stock, Double> net = new HashMap<Market.Stock, Double>();
            for (Market.Stock s : m.select(A_SHARE_TYPES, Arrays.asList(f.markets.split(",")))) {
                double v = 0;
                for (double[] t : s.ticks) {
                    v += ((int) t[3] == 1 ? 1 : (int) t[3] == 2 ? -1 : 0) * t[1] * t[2];
                }
                net.put(s, Market.round(v / 10000, 2));
            }
            List<Market.Stock> all = new ArrayList<Market.Stock>(net.keySet());
            final int dir = intOf(p.get("ioType"), 1) == 1 ? -1 : 1;
            java.util.Collections.sort(all, new java.util.Comparator<Market.Stock>() {
                @Override
                public int compare(Market.Stock a, Market.Stock b) {
                    return dir * Double.compare(net.get(a), net.get(b));
                }
            });
            int rows = Math.max(1, intOf(p.get("rowofpage"), 20));
            int from = Math.min(all.size(), (Math.max(1, intOf(p.get("curpage"), 1)) - 1) * rows);
            for (Market.Stock s : all.subList(from, Math.min(all.size(), from + rows))) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("stockname", s.name);
                row.put("stockcode", s.code);
                row.put("market", s.market);
                row.put("stktype", s.type);
                row.put("now", s.now());
                row.put("up", s.changeRatio());
                row.put("net_money_flow", net.get(s));
                r.rows.add(row);
            }
        } else if (kind.equals("dayk")) {
            // daily bars, prices as integers in 1/100, in 1/1000 for the fund and bond types
            Market.Stock s = stockOf(p, m);
            if (s != null) {
                int t = s.type;
                double mul = t == 3 || t == 4 || t == 5 || (t >= 10 && t <= 13) || t == 19 || t == 20 ? 1000 : 100;
                for (Market.Bar b : Market.last(m.kline(s, "day"), intOf(p.get("count"), 0))) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("date", b.time);
                    row.put("open", b.open * mul);
                    row.put("high", b.high * mul);
                    row.put("close", b.close * mul);
                    row.put("low", b.low * mul);
                    row.put("volume", b.volume);
                    r.rows.add(row);
                }
            }
        } else if (kind.equals("codes")) {
            // every instrument, unless the client's list is already newer than the data set
            String since = str(p.get("startDate"));
            r.top.put("nDate", m.tradeDate);
            if (since.isEmpty() || intOf(since, 0) < m.tradeDate) {
                for (Market.Stock s : m.stocks) {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("date", m.tradeDate);
                    row.put("pinyin", s.pinyin);
                    row.put("name", s.name);
                    row.put("market", s.market);
                    row.put("type", s.type);
                    row.put("code", s.code);
                    row.put("state", "1");
                    r.rows.add(row);
                }
            }
        } else if (kind.equals("search")) {
            String q = str(p.get("q")).toUpperCase();
            int max = intOf(p.get("count"), 20);
            boolean prefix = "1".equals(str(p.get("is_start")));
            for (Market.Stock s : m.stocks) {
                String[] keys = {s.code, s.pinyin == null ? "" : s.pinyin.toUpperCase(), s.name};
                boolean hit = q.isEmpty();
                for (String k : keys) {
                    hit |= prefix ? k.startsWith(q) : k.contains(q);
                }
                if (hit && (max <= 0 || r.fieldRows.size() < max)) {
                    r.fieldRows.add(fieldRow(s, m));
                }
            }
        } else if (kind.equals("stockPlates")) {
            Market.Stock s = stockOf(p, m);
            for (org.json.JSONObject plate : c.plates(intOf(p.get("bkType"), -1), s)) {
                r.rows.add(c.plateStats(plate, m));
            }
        } else if (kind.equals("book")) {
            // the order book (20003; HK 200003 and futures 60002 read their columns of it)
            Market.Stock s = stockOf(p, m);
            if (s != null) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("name", s.name);
                row.put("code", s.code);
                row.put("market", s.market);
                row.put("type", s.type);
                row.put("price", s.now());
                row.put("volume", s.volume());
                for (int level = 1; level <= 5; level++) {
                    row.put("sell" + level, s.bookPrice(false, level));
                    row.put("sellVolume" + level, s.bookVolume(false, level));
                    row.put("buy" + level, s.bookPrice(true, level));
                    row.put("buyVolume" + level, s.bookVolume(true, level));
                }
                row.put("lastClose", s.prevClose());
                // the HK book (200003) also carries the day's quote and the book totals; the
                // orders per level are not in the data set and go out as 0
                row.put("amount", s.amount());
                row.put("open", s.open());
                row.put("high", s.high());
                row.put("low", s.low());
                row.put("change", s.change());
                row.put("sellTotal", bookSum(s, false));
                row.put("buyTotal", bookSum(s, true));
                row.put("commissionRatio", FIELD_VALUES.get(30).value(s, m));
                row.put("bidAskDiff", FIELD_VALUES.get(29).value(s, m));
                row.put("averagePrice", FIELD_VALUES.get(17).value(s, m));
                r.rows.add(row);
            }
        } else if (kind.equals("plateMembers")) {
            // the member stocks of one plate of the data set (bk_code), of the asked types, ranked
            org.json.JSONObject plate = c.plate(str(p.get("bk_code")));
            org.json.JSONArray members = plate == null ? null : plate.optJSONArray("members");
            List<Integer> types = ints(p.get("type"));
            List<Market.Stock> all = new ArrayList<Market.Stock>();
            for (int i = 0; members != null && i < members.length(); i++) {
                Market.Stock s = m.find(members.optString(i));
                if (s != null && (types.isEmpty() || types.contains(s.type))) {
                    all.add(s);
                }
            }
            rankedPage(r, all, p, m);
        } else if (kind.equals("indexMembers")) {
            // the A-share stocks of the index's market (ChiNext index: ChiNext stocks), ranked
            String index = str(p.get("stockIndex")).replace(":", "");
            List<String> markets = index.startsWith("SH") ? Arrays.asList("SH")
                    : index.startsWith("SZ") ? Arrays.asList("SZ") : Arrays.asList("SH", "SZ");
            List<Integer> types = index.equals("SZ399006") ? Arrays.asList(18) : A_SHARE_TYPES;
            List<Market.Stock> all = m.select(types, markets);
            rankedPage(r, all, p, m);
        } else if (kind.equals("fundflow")) {
            // today's fund flow from the ticks: buys flow in, sells flow out; a tick of
            // LARGE_ORDER shares or more is a large order
            Market.Stock s = stockOf(p, m);
            if (s != null) {
                double[] flow = new double[4]; // largeOut, largeIn, smallOut, smallIn
                for (double[] t : s.ticks) {
                    boolean large = t[2] >= LARGE_ORDER;
                    boolean in = (int) t[3] == 2;
                    flow[(large ? 0 : 2) + (in ? 1 : 0)] += t[1] * t[2] / 10000;
                }
                double total = flow[0] + flow[1] + flow[2] + flow[3];
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("date", String.valueOf(m.tradeDate));
                row.put("inflow", flow[1] + flow[3]);
                row.put("outflow", flow[0] + flow[2]);
                row.put("net", flow[1] + flow[3] - flow[0] - flow[2]);
                String[] names = {"largeOut", "largeIn", "smallOut", "smallIn"};
                for (int i = 0; i < 4; i++) {
                    row.put(names[i], flow[i]);
                    row.put(names[i] + "Share", total == 0 ? 0d : flow[i] / total);
                }
                r.rows.add(row);
            }
        } else if (kind.equals("deals")) {
            // tick trades, the last `count` of them when asked (20006, 60010), time in minutes of the day
            Market.Stock s = stockOf(p, m);
            if (s != null) {
                int count = intOf(p.get("count"), 0);
                int from = count > 0 ? Math.max(0, s.ticks.size() - count) : 0;
                for (int i = from; i < s.ticks.size(); i++) {
                    double[] t = s.ticks.get(i);
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("index", i);
                    row.put("minute", ((int) t[0] / 100) * 60 + (int) t[0] % 100);
                    row.put("price", t[1]);
                    row.put("volume", (long) t[2]);
                    row.put("direction", (int) t[3]);
                    r.rows.add(row);
                }
                r.top.put("yesterdayClose", s.prevClose());
            }
        } else if (kind.equals("ticks")) {
            Market.Stock s = stockOf(p, m);
            if (s != null) {
                int start = intOf(p.get("start"), 0);
                for (int i = Math.max(0, start); i < s.ticks.size(); i++) {
                    double[] t = s.ticks.get(i);
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("time", (int) t[0] * 100);
                    row.put("price", t[1]);
                    row.put("volume", (long) t[2]);
                    row.put("direction", (int) t[3]);
                    row.put("index", i);
                    r.rows.add(row);
                }
            }
        }
        return r;
    }

    /** One page of the stocks, ranked by the asked field (sort) and order, as field rows; total counts them all. */
    static void rankedPage(Result r, List<Market.Stock> all, Map<String, Object> p, Market m) {
        for (Market.Stock s : Market.page(all, FIELD_VALUES.get(intOf(p.get("sort"), 1)), intOf(p.get("order"), 0),
                intOf(p.get("curPage"), 1), intOf(p.get("rowOfPage"), 0), m)) {
            r.fieldRows.add(fieldRow(s, m));
        }
        r.top.put("total", all.size());
    }

    static List<Market.Stock> withoutIndexes(List<Market.Stock> list) {
        List<Market.Stock> out = new ArrayList<Market.Stock>();
        for (Market.Stock s : list) {
            if (!Market.isIndex(s.type)) {
                out.add(s);
            }
        }
        return out;
    }

    static Map<Integer, Object> fieldRow(Market.Stock s, Market m) {
        Map<Integer, Object> row = new HashMap<Integer, Object>();
        for (Map.Entry<Integer, Field> e : FIELD_VALUES.entrySet()) {
            row.put(e.getKey(), e.getValue().value(s, m));
        }
        return row;
    }

    static Map<Integer, Object> bfRow(Map<Integer, Object> a) {
        Map<Integer, Object> row = new HashMap<Integer, Object>();
        for (Map.Entry<Integer, Integer> e : BF_FIELDS.entrySet()) {
            row.put(e.getKey(), a.get(e.getValue()));
        }
        return row;
    }

    static Map<Integer, Object> kRow(Market.Bar b, Market.Stock s) {
        Map<Integer, Object> row = new HashMap<Integer, Object>();
        row.put(1, b.time);
        row.put(2, b.open);
        row.put(3, b.high);
        row.put(4, b.close);
        row.put(5, b.low);
        row.put(6, b.lastClose);
        row.put(7, b.volume);
        row.put(8, Market.round(b.amount, 2));
        row.put(9, Market.round(b.close - b.lastClose, 3));
        row.put(10, b.lastClose == 0 ? 0d : Market.round((b.close - b.lastClose) / b.lastClose, 6));
        row.put(11, s.floatShares == 0 ? 0d : Market.round((double) b.volume / s.floatShares, 6));
        // minute bars (time yyyyMMddHHmm): the bar's minute of the day
        row.put(17, b.time > 99999999L ? (int) (b.time % 10000 / 100 * 60 + b.time % 100) : 0);
        return row;
    }

    static Market.Stock stockOf(Map<String, Object> p, Market m) {
        List<Object> keys = list(p.get("stock_list"));
        if (!keys.isEmpty()) {
            return m.find(String.valueOf(keys.get(0)));
        }
        String code = str(p.get("stock_code"));
        if (code.isEmpty()) {
            code = str(p.get("code"));
        }
        if (code.isEmpty()) {
            code = str(p.get("instrumentID"));
        }
        Market.Stock s = m.find(str(p.get("market")), code);
        return s != null ? s : m.find(code);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        if (o instanceof List) {
            return (List<Object>) o;
        }
        List<Object> out = new ArrayList<Object>();
        if (o != null && !String.valueOf(o).isEmpty()) {
            out.addAll(Arrays.asList((Object[]) String.valueOf(o).split("\\|")));
        }
        return out;
    }

    static List<Integer> ints(Object o) {
        List<Integer> out = new ArrayList<Integer>();
        for (Object x : list(o)) {
            if (x instanceof Integer) {
                out.add((Integer) x);
            } else {
                for (String part : String.valueOf(x).split(":")) {
                    if (!part.trim().isEmpty()) {
                        out.add(Integer.parseInt(part.trim()));
                    }
                }
            }
        }
        return out;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o).trim();
    }

    static int intOf(Object o, int def) {
        try {
            return (int) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ------------------------------------------------------------------ response encoding

    /** Writes the body the app's QuotationRequestPacketResponser reads for this function. */
    byte[] encode(Function f, Map<String, Object> p, Result r) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<Integer, FieldDef> ftable = fields.get(f.socketType);
        Map<Integer, FieldDef> ktable = kfields.get(f.socketType);
        List<Integer> returned = null;
        List<Integer> kreturned = null;
        boolean fieldBased = false;
        for (Column c : f.outsets) {
            if (c.type.equals("field")) {
                fieldBased = true;
            }
        }
        int count = fieldBased ? r.fieldRows.size() : r.rows.size();
        for (Column c : f.outsets) {
            if (c.type.equals("count")) {
                out.write(Wire.intLE(count));
            } else if (c.type.equals("field")) {
                returned = new ArrayList<Integer>();
                for (Integer serial : ints(p.get("field"))) {
                    if (!returned.contains(serial) && ftable != null && ftable.containsKey(serial)
                            && (r.fieldRows.isEmpty() || r.fieldRows.get(0).containsKey(serial))) {
                        returned.add(serial);
                    }
                }
                java.util.Collections.sort(returned);
                out.write(bitmap(returned, c.length));
            } else if (c.type.equals("kfield")) {
                kreturned = new ArrayList<Integer>();
                List<Integer> asked = ints(p.get("field"));
                if (asked.isEmpty()) {
                    asked = ints(p.get("kfield"));
                }
                for (Integer serial : asked) {
                    if (!kreturned.contains(serial) && ktable != null && ktable.containsKey(serial)
                            && serial < KFIELDS.length) {
                        kreturned.add(serial);
                    }
                }
                java.util.Collections.sort(kreturned);
                out.write(bitmap(kreturned, c.length));
            } else if (c.name.equals("StockKey") && c.type.equals("char")) {
                out.write(new byte[c.length]);
            } else {
                out.write(value(c.type, c.length, r.top.get(c.name), false));
            }
        }
        if (f.outsets.isEmpty()) {
            Map<String, Object> row = r.rows.isEmpty() ? new HashMap<String, Object>() : r.rows.get(0);
            for (Column c : f.outputs) {
                out.write(value(c.type, c.length, row.get(c.name), false));
            }
        } else if (returned != null) {
            for (Map<Integer, Object> row : r.fieldRows) {
                for (Integer serial : returned) {
                    FieldDef d = ftable.get(serial);
                    int len = f.stockIndex && serial == 24 ? 11 : d.length;
                    out.write(value(d.type, len, row.get(serial), false));
                }
            }
        } else {
            for (int i = 0; i < r.rows.size(); i++) {
                Map<String, Object> row = r.rows.get(i);
                for (Column c : f.outputs) {
                    if (c.type.equals("count")) {
                        out.write(Wire.intLE(i < r.tables.size() ? r.tables.get(i).size() : 0));
                    } else if (c.type.equals("fieldData")) {
                        List<Map<Integer, Object>> table = i < r.tables.size() ? r.tables.get(i)
                                : new ArrayList<Map<Integer, Object>>();
                        for (Map<Integer, Object> k : table) {
                            for (Integer serial : kreturned == null ? new ArrayList<Integer>() : kreturned) {
                                FieldDef d = ktable.get(serial);
                                out.write(value(d.type, d.length, k.get(serial), false));
                            }
                        }
                    } else {
                        out.write(value(c.type, c.length, row.get(c.name), false));
                    }
                }
            }
        }
        return out.toByteArray();
    }

    static byte[] bitmap(List<Integer> serials, int length) {
        byte[] b = new byte[length];
        for (int serial : serials) {
            int n = serial - 1;
            if (n / 8 < length) {
                b[n / 8] |= (byte) (0x80 >> (n % 8));
            }
        }
        return b;
    }

    static byte[] value(String type, int length, Object v, boolean unused) {
        double d = Market.toDouble(v);
        if (type.equals("int")) {
            return Wire.intLE((int) Math.round(d));
        } else if (type.equals("short")) {
            return Wire.le(2).putShort((short) Math.round(d)).array();
        } else if (type.equals("long")) {
            return Wire.le(8).putLong(Math.round(d)).array();
        } else if (type.equals("float")) {
            return Wire.le(4).putFloat((float) d).array();
        } else if (type.equals("double")) {
            return Wire.le(8).putDouble(d).array();
        } else if (type.equals("char")) {
            return Wire.fixed(v == null ? "" : String.valueOf(v), length, Wire.GBK);
        } else if (type.equals("stock")) {
            return Wire.fixed(v == null ? "" : String.valueOf(v).replace(":", ""), length, Wire.UTF8);
        } else if (type.equals("byte") || type.equals("bool")) {
            byte[] b = new byte[length];
            b[0] = (byte) (v instanceof Boolean ? ((Boolean) v ? 1 : 0) : (int) d);
            return b;
        }
        return new byte[0];
    }
}
