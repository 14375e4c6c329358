/*
 * Static parsers, one per packet type. Each sets the buffer to little-endian, reads fields in
 * fixed order from the current position, and fills a new JSONObject. Shared helpers cover the
 * layouts used by more than one type: trades and minute points for both code lengths, up/down
 * counts for both exchanges, and market time under four keys. The caller must position the buffer
 * at the body's start. Reading moves the position forward, and the byte order stays changed
 * afterwards.
 */
package com.jalvirex.android.quotation_push.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 价格推送包体解析：把服务器推送的二进制包体转成各推送监听读取的JSON字段。
 * <p>
 * 包体均为小端；代码为定长ASCII，不足补0；价格为double(8)，量为long(8)，其它为int(4)。
 * <pre>
 * 10000 实时行情  code[8] | now | high | low | long volume | amount | lbprice | avgPrice | long thedeal
 *                 | long inside | long outside | 5 x (buypriceN, long buyvolN) | 5 x (sellpriceN, long sellvolN)
 * 10001 成交明细  code[8] | int minute | now | int bsFlag | long thedeal
 * 10003 分时      code[8] | int minute | now | avgPrice | long thedeal
 * 10004 深圳涨跌平 int upNum, downNum, sameNum, aUpNum, aDownNum, aSameNum, bUpNum, bDownNum, bSameNum,
 *                 cUpNum, cDownNum, cSameNum
 * 10005 上海涨跌平 int upNum, downNum, sameNum, aUpNum, aDownNum, aSameNum, bUpNum, bDownNum, bSameNum
 * 10010/10011/10012/10014 市场时间 int date(yyyyMMdd) | int time(HHmmss)
 *                 -> mSZHQTime / mSHHQTime / mGGTHQTime / mSGTHQTime = "yyyy-MM-dd HH:mm:ss"
 * 50000 期货行情  code[32] | preClosePrice | closePrice | preSettlementPrice | settlementPrice | openPrice
 *                 | lastPrice | highestPrice | lowestPrice | openInterest | int volume | turnover
 *                 | 5 x (buypriceN, int buyvolN) | 5 x (sellpriceN, int sellvolN)
 * 50001 期货明细  code[32] | int minute | now | int bsFlag | long thedeal
 * 50003 期货分时  code[32] | int minute | now | avgPrice | long thedeal
 * </pre>
 * minute 为当日分钟数（如 570 = 09:30）。代码字段写入 mStockCode（股票为市场+代码，如 SH600000）。
 * 包体不足或格式错误时返回null，推送不通知监听。
 */
public class DataParsingTools {

    /** 股票代码长度（与订阅包一致） */
    public static final int STOCK_CODE_LENGTH = 8;
    /** 期货期权代码长度（与期权订阅包一致） */
    public static final int FUTURES_CODE_LENGTH = 32;

    /**
     * Code bytes are decoded as ASCII by readCode.
     */
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private DataParsingTools() {
    }

    /**
     * 10000 实时行情
     */
    public static JSONObject parse10000(ByteBuffer buffer) {
        try {
            // order changes the caller's buffer in place and returns that same buffer.
            ByteBuffer b = order(buffer);
            JSONObject json = new JSONObject();
            // Needs 248 bytes in all: an 8-byte code, 10 doubles and 3 longs (104), then 10
            // price/volume pairs of 16 (160). A shorter body throws BufferUnderflowException.
            json.put("mStockCode", readCode(b, STOCK_CODE_LENGTH));
            json.put("now", b.getDouble());
            json.put("high", b.getDouble());
            json.put("low", b.getDouble());
            json.put("volume", b.getLong());
            json.put("amount", b.getDouble());
            json.put("lbprice", b.getDouble());
            json.put("avgPrice", b.getDouble());
            json.put("thedeal", b.getLong());
            json.put("inside", b.getLong());
            json.put("outside", b.getLong());
            for (int i = 1; i <= 5; i++) {
                json.put("buyprice" + i, b.getDouble());
                json.put("buyvol" + i, b.getLong());
            }
            for (int i = 1; i <= 5; i++) {
                json.put("sellprice" + i, b.getDouble());
                json.put("sellvol" + i, b.getLong());
            }
            return json;
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }

    /**
     * 10001 成交明细
     */
    public static JSONObject parse10001(ByteBuffer buffer) {
        return parseDeal(buffer, STOCK_CODE_LENGTH);
    }

    /**
     * 10003 分时
     */
    public static JSONObject parse10003(ByteBuffer buffer) {
        return parseMinute(buffer, STOCK_CODE_LENGTH);
    }

    /**
     * 10004 深圳指数涨跌平家数
     */
    public static JSONObject IndexSZDataParsing(ByteBuffer buffer) {
        return parseUpDown(buffer, true);
    }

    /**
     * 10005 上海指数涨跌平家数
     */
    public static JSONObject IndexSHDataParsing(ByteBuffer buffer) {
        return parseUpDown(buffer, false);
    }

    /**
     * 10010 深圳市场时间
     */
    public static JSONObject parse10010(ByteBuffer buffer) {
        return parseTime(buffer, "mSZHQTime");
    }

    /**
     * 10011 上海市场时间
     */
    public static JSONObject parse10011(ByteBuffer buffer) {
        return parseTime(buffer, "mSHHQTime");
    }

    /**
     * 10012 港股通市场时间
     */
    public static JSONObject parse10012(ByteBuffer buffer) {
        return parseTime(buffer, "mGGTHQTime");
    }

    /**
     * 10014 深港通市场时间
     */
    public static JSONObject parse10014(ByteBuffer buffer) {
        return parseTime(buffer, "mSGTHQTime");
    }

    /**
     * 50000 期货实时行情
     */
    public static JSONObject parse50000(ByteBuffer buffer) {
        try {
            // Needs 236 bytes: a 32-byte code, 9 doubles (72), an int volume, a double turnover,
            // then 10 price/volume pairs of 8+4 bytes (120).
            ByteBuffer b = order(buffer);
            JSONObject json = new JSONObject();
            json.put("mStockCode", readCode(b, FUTURES_CODE_LENGTH));
            json.put("preClosePrice", b.getDouble());
            json.put("closePrice", b.getDouble());
            json.put("preSettlementPrice", b.getDouble());
            json.put("settlementPrice", b.getDouble());
            json.put("openPrice", b.getDouble());
            json.put("lastPrice", b.getDouble());
            json.put("highestPrice", b.getDouble());
            json.put("lowestPrice", b.getDouble());
            json.put("openInterest", b.getDouble());
            json.put("volume", b.getInt());
            json.put("turnover", b.getDouble());
            for (int i = 1; i <= 5; i++) {
                json.put("buyprice" + i, b.getDouble());
                json.put("buyvol" + i, b.getInt());
            }
            for (int i = 1; i <= 5; i++) {
                json.put("sellprice" + i, b.getDouble());
                json.put("sellvol" + i, b.getInt());
            }
            return json;
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }

    /**
     * 50001 期货成交明细
     */
    public static JSONObject parse50001(ByteBuffer buffer) {
        return parseDeal(buffer, FUTURES_CODE_LENGTH);
    }

    /**
     * 50003 期货分时
     */
    public static JSONObject parse50003(ByteBuffer buffer) {
        return parseMinute(buffer, FUTURES_CODE_LENGTH);
    }

    private static JSONObject parseDeal(ByteBuffer buffer, int codeLength) {
        try {
            // Needs the code length plus 24 bytes: 32 for a stock trade, 56 for a futures trade.
            ByteBuffer b = order(buffer);
            JSONObject json = new JSONObject();
            json.put("mStockCode", readCode(b, codeLength));
            // minute is stored as a string, so 570 becomes "570"; the other numbers are stored as
            // numbers.
            json.put("minute", String.valueOf(b.getInt()));
            json.put("now", b.getDouble());
            json.put("bsFlag", b.getInt());
            json.put("thedeal", b.getLong());
            return json;
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }

    private static JSONObject parseMinute(ByteBuffer buffer, int codeLength) {
        try {
            // Needs the code length plus 28 bytes: 36 for a stock, 60 for a futures contract.
            ByteBuffer b = order(buffer);
            JSONObject json = new JSONObject();
            json.put("mStockCode", readCode(b, codeLength));
            json.put("minute", String.valueOf(b.getInt()));
            json.put("now", b.getDouble());
            json.put("avgPrice", b.getDouble());
            json.put("thedeal", b.getLong());
            return json;
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }

    private static JSONObject parseUpDown(ByteBuffer buffer, boolean withC) {
        try {
            ByteBuffer b = order(buffer);
            JSONObject json = new JSONObject();
            // The prefix order sets the read order: plain, then a, then b, and c for Shenzhen.
            // That is 12 ints (48 bytes) for Shenzhen and 9 ints (36 bytes) for Shanghai.
            String[] prefixes = withC ? new String[]{"", "a", "b", "c"} : new String[]{"", "a", "b"};
            for (String prefix : prefixes) {
                json.put(name(prefix, "UpNum"), b.getInt());
                json.put(name(prefix, "DownNum"), b.getInt());
                json.put(name(prefix, "SameNum"), b.getInt());
            }
            return json;
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }

    private static JSONObject parseTime(ByteBuffer buffer, String key) {
        try {
            ByteBuffer b = order(buffer);
            int date = b.getInt();
            int time = b.getInt();
            // Each int is split into decimal fields. The time 93005 gives 9, 30 and 5, printed as
            // "09:30:05". The date is split the same way into year, month and day.
            String text = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                    date / 10000, date / 100 % 100, date % 100, time / 10000, time / 100 % 100, time % 100);
            JSONObject json = new JSONObject();
            json.put(key, text);
            return json;
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }

    /** "" + "UpNum" -> "upNum"; "a" + "UpNum" -> "aUpNum" */
    private static String name(String prefix, String suffix) {
        // An empty prefix lowercases the suffix's first letter, so the plain counts read as upNum
        // and downNum.
        if (prefix.length() == 0) {
            return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
        }
        return prefix + suffix;
    }

    private static ByteBuffer order(ByteBuffer buffer) {
        return buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * 读定长代码，去掉补齐的0和空白
     */
    private static String readCode(ByteBuffer b, int length) {
        byte[] bytes = new byte[length];
        // All length bytes are consumed even when the code is shorter, so the next field starts in
        // the right place.
        b.get(bytes);
        int end = 0;
        // The string ends at the first zero byte; anything after it is ignored, even if nonzero.
        while (end < length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, ASCII).trim();
    }
}
