/*
 * Serves local stock lookups from a greenDAO database: a stock table that is bulk-upserted and
 * searched by keyword, and a table of recently searched stocks that is upserted singly or in bulk.
 * Both DAOs are built in the constructor from one writable database, so every other method depends
 * on it. A keyword search pages through matches on the stock code first, then fills the rest of
 * the page with pinyin-name matches. If SQLite rejects the instr() call used for ordering, the
 * search falls back to one raw SQL statement built by makeSql and mapped by hand from a cursor.
 */
package com.caldalor.gcs.gcsfoudation.db.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.caldalor.gcs.gcsfoudation.db.databaseopenhelpers.StockDataBaseOpenHelper;
import com.caldalor.gcs.gcsfoudation.db.entities.DaoMaster;
import com.caldalor.gcs.gcsfoudation.db.entities.HistoricalSearchStock;
import com.caldalor.gcs.gcsfoudation.db.entities.HistoricalSearchStockDao;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.gcsfoudation.db.entities.StockDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Description : 股票相关的数据库服务
 */
public class StockService {

    /**
     * 股票数据dao接口
     */
    @NonNull
    private StockDao mStockDao;

    /**
     * 历史查询的股票数据dao接口
     */
    @NonNull
    private HistoricalSearchStockDao mHistoricalSearchStockDao;

    /**
     * Opening the helper and getting a writable database run on the calling thread, so
     * constructing this service does disk work; the two DAOs come from two separate sessions over
     * the same database.
     */
    public StockService(@NonNull Context context) {
        //新建一个sqlite3的database helper
        StockDataBaseOpenHelper helper = new StockDataBaseOpenHelper(context);
        //拿到可写的数据库实例
        Database database = helper.getWritableDb();
        //通过database实例拿到dao master对象
        DaoMaster daoMaster = new DaoMaster(database);
        //通过获得一个dao session对象获取到所有的dao对象
        mStockDao = daoMaster.newSession().getStockDao();
        mHistoricalSearchStockDao = daoMaster.newSession().getHistoricalSearchStockDao();
    }

    /**
     * 添加或更新股票数据
     *
     * @param stocks 股票数据集
     */
    public void addOrUpdateStocks(@NonNull List<Stock> stocks) {
        // Runs every upsert in one transaction; a row whose primary key already exists is replaced
        // whole, not merged.
        mStockDao.insertOrReplaceInTx(stocks);
    }

    /**
     * 根据关键字分页查询股票
     *
     * @param stockKeyword         股票关键字，可以是代码或者拼音名称
     * @param beginIndexInclusive  查询的开始坐标，包含
     * @param pageSize             分页大小--每页的数据量
     * @param types                股票类型，支持部分查询，eg:'1:2:3'
     * @param marketCodes          市场代码，支持部分查询，eg:'1:2'
     * @return 获得股票名称记录集
     */
    @NonNull
    public List<Stock> queryStocksByStockKeyword(@NonNull String stockKeyword, @NonNull String types, @NonNull String marketCodes, @IntRange(from = 0, to = Integer.MAX_VALUE) int beginIndexInclusive, @IntRange(from = 0, to = Integer.MAX_VALUE) int pageSize) {
        List<Stock> stocks;
        // An empty or whitespace-only keyword returns an empty list without querying, which also
        // means makeSql never receives an empty keyword.
        if (TextUtils.isEmpty(stockKeyword.trim())) {
            stocks = new ArrayList<>();
        } else {
            // The trimmed keyword feeds the LIKE patterns and the fallback. Only the orderRaw text
            // needs the quote escaping below, since it is pasted into SQL while the query builder
            // binds LIKE values as parameters. Splitting '1:2:3' on ':' gives three IN values.
            stockKeyword = stockKeyword.trim();
            //拼入原始sql时转义单引号
            String escapedKeyword = stockKeyword.replace("'", "''");
            //分割指定的类型
            List<String> typeList = Arrays.asList(types.split(":"));
            //分割指定的市场
            List<String> marketCodeList = Arrays.asList(marketCodes.split(":"));
            try {
                // Code matches come first; only when they do not fill pageSize are pinyin-name
                // matches appended, with the pinyin offset shifted back by the total code-match
                // count so both sets read as one continuous list.
                Query<Stock> stockQueryByKeyword;
                //首先匹配股票代码
                stockQueryByKeyword = mStockDao.queryBuilder()
                        .where(StockDao.Properties.State.in(Stock.AVAILABLE_STATES))
                        .where(StockDao.Properties.MarketCode.in(marketCodeList))
                        .where(StockDao.Properties.Type.in(typeList))
                        .where(StockDao.Properties.Code.like(String.format("%%%s%%", stockKeyword)))
                        .orderRaw(String.format("instr(code, '%s'), code, market_code, type", escapedKeyword))//按照关键字出现的位置，按照代码、市场代码、品种顺序
                        .limit(pageSize)
                        .offset(beginIndexInclusive)
                        .build();
                //通过代码匹配股票
                List<Stock> stocksQueryByCode = stockQueryByKeyword.list();
                // This is the returned list, and pinyin matches are appended to it in place.
                // Example: pageSize 20, begin 30, 35 code matches: code returns 5 rows, pinyin
                // gets limit 15 and offset max(0, 30 - 35) = 0; at begin 50 code returns none and
                // pinyin uses offset 15.
                stocks = stocksQueryByCode;
                //如果返回结果集大小不满足、继续获取
                if (stocksQueryByCode.size() < pageSize) {
                    //获取通过代码查询时，不分页查询的全部数据
                    int totalQueryByCode = (int) mStockDao.queryBuilder()
                            .where(StockDao.Properties.State.in(Stock.AVAILABLE_STATES))
                            .where(StockDao.Properties.MarketCode.in(marketCodeList))
                            .where(StockDao.Properties.Type.in(typeList))
                            .where(StockDao.Properties.Code.like(String.format("%%%s%%", stockKeyword)))
                            .orderRaw(String.format("instr(code, '%s'), code, market_code, type", escapedKeyword))//按照关键字出现的位置，按照代码、市场代码、品种顺序
                            .buildCount()
                            .count();
                    //通过pyName匹配股票
                    List<Stock> stocksQueryByPyName = mStockDao.queryBuilder()
                            .where(StockDao.Properties.State.in(Stock.AVAILABLE_STATES))
                            .where(StockDao.Properties.MarketCode.in(marketCodeList))
                            .where(StockDao.Properties.Type.in(typeList))
                            .where(StockDao.Properties.PyName.like(String.format("%%%s%%", stockKeyword)))
                            .orderRaw(String.format("instr(py_name, '%s'), code, market_code, type", escapedKeyword))//按照关键字出现的位置，按照代码、市场代码、品种顺序
                            .limit(pageSize - stocksQueryByCode.size())
                            .offset(Math.max(0, beginIndexInclusive - totalQueryByCode))
                            .build()
                            .list();
                    //合并结果集
                    stocks.addAll(stocksQueryByPyName);
                }
            } catch (SQLiteException exception) {
                //This sqlite3 version not support instr() function: can not use query builder append raw sql. just use raw query.
                if (exception.getMessage().contains("instr")) {
                    // When the SQLite in use lacks instr(), the search is repeated through the
                    // raw-SQL path, which ranks by LIKE patterns instead.
                    stocks = queryStocksByStockKeywordCompat(stockKeyword, types, marketCodes, beginIndexInclusive, pageSize);
                } else {
                    // Any other SQLite error is swallowed and the caller gets an empty page rather
                    // than an exception.
                    stocks = new ArrayList<>();
                }
            }
        }
        return stocks;
    }

    /**
     * 根据关键字分页查询股票(兼容方法)
     *
     * @param stockKeyword        股票关键字
     * @param beginIndexInclusive 查询的开始坐标,包含
     * @param pageSize            分页大小--每页的数据量
     * @param types               股票类型,支持部分查询,eg:'1:2:3'
     * @param marketCodes         市场代码,支持部分查询,eg:'1:2'
     * @return 获得股票名称记录集
     */
    @NonNull
    private List<Stock> queryStocksByStockKeywordCompat(@NonNull String stockKeyword, @NonNull String types, @NonNull String marketCodes, @IntRange(from = 0, to = Integer.MAX_VALUE) int beginIndexInclusive, @IntRange(from = 0, to = Integer.MAX_VALUE) int pageSize) {
        List<Stock> result = new ArrayList<>();
        Database database = mStockDao.getDatabase();
        // No selection arguments are bound because makeSql embeds every value in the SQL text.
        Cursor cursor = database.rawQuery(makeSql(stockKeyword, types, marketCodes, beginIndexInclusive, pageSize), null);
        while (cursor.moveToNext()) {
            Stock stock = new Stock();
            // Columns are read by position, so this mapping depends on the stock table's column
            // order under select *; the mutuality column that makeSql appends comes after them and
            // is not read.
            stock.code = cursor.getString(0);
            stock.name = cursor.getString(1);
            stock.pyName = cursor.getString(2);
            stock.type = cursor.getString(3);
            stock.state = cursor.getString(4);
            stock.marketCode = cursor.getString(5);
            stock.marginTradingFlag = cursor.getString(6);
            stock.lastRequestDate = cursor.getString(7);
            result.add(stock);
        }
        cursor.close();
        return result;
    }

    /**
     * 根据关键字拼接查询条件
     *
     * @param stockKeyword        股票关键字
     * @param beginIndexInclusive 查询的开始坐标,包含
     * @param pageSize            分页大小--每页的数据量
     * @param types               股票类型,支持部分查询,eg:'1:2:3'
     * @param marketCodes         市场代码,支持部分查询,eg:'1:2'
     * @return 查询sql语句
     */
    @NonNull
    private String makeSql(@NonNull String stockKeyword, @NonNull String types, @NonNull String marketCodes, @IntRange(from = 0, to = Integer.MAX_VALUE) int beginIndexInclusive, @IntRange(from = 0, to = Integer.MAX_VALUE) int pageSize) {
        // The unions are wrapped in an outer select so ordering, limit and offset apply to the
        // combined rows rather than to each branch.
        StringBuilder temp = new StringBuilder("select * from (");
        // patterns[i] holds i underscores, so "__600%" matches a code whose keyword starts at
        // index 2. With a keyword of length k, i runs 0..max(0, 6-k), so a one-character keyword uses all
        // six entries.
        String[] patterns = new String[]{"", "_", "__", "___", "____", "_____"};
        // Type values are joined with commas unquoted, so they enter IN as bare literals, while
        // market codes are quoted by toInClause.
        String inTypes = types.replace(':', ',');
        String inMarketCodes = toInClause(marketCodes, ":");
        //拼入原始sql时转义单引号
        String escapedKeyword = stockKeyword.replace("'", "''");
        // With an empty keyword the bound would be 6 and patterns[6] would be read. For '600' the
        // loop runs i = 0..3, giving code like '600%', '_600%', '__600%' and '___600%', each
        // tagged with mutuality i so earlier keyword positions rank first.
        for (int i = 0, length = Math.max(0, 6 - stockKeyword.length()); i <= length; i++) {
            String sub = String.format("select *, %d as mutuality from stock where code like '%s%s%%' and market_code in (%s) and type in(%s)", i, patterns[i], escapedKeyword, inMarketCodes, inTypes);
            temp.append(sub);
            temp.append(" union all ");
        }
        for (int i = 0, length = Math.max(0, 6 - stockKeyword.length()); i <= length; i++) {
            // Pinyin branches add 6 to mutuality, so every code match (0 to 5) sorts ahead of
            // every pinyin match (6 to 11).
            String sub = String.format("select *, %d as mutuality from stock where py_name like '%s%s%%' and market_code in (%s) and type in(%s)", i + 6, patterns[i], escapedKeyword, inMarketCodes, inTypes);
            temp.append(sub);
            // The first loop always ends with union all because this loop follows; here the
            // separator is skipped after the last branch so the inner query closes before the
            // parenthesis.
            if (i != length) {
                temp.append(" union all ");
            }
        }
        // Ties within a rank are broken by code, market code and type, the same secondary order as
        // the query-builder path.
        temp.append(String.format(") order by mutuality, code, market_code, type limit %d offset %d", pageSize, beginIndexInclusive));
        return temp.toString();
    }

    /**
     * 将源字符串转换为in语句字面量
     * <p><b>注意:</b>注意sql注入问题</p>
     *
     * @return 字面量语句
     */
    private String toInClause(@NonNull String source, @NonNull String patter) {
        StringBuilder temp = new StringBuilder();
        // String.split treats the separator as a regular expression. Example: '1:2' becomes
        // '1','2', each value quoted with its single quotes doubled.
        String[] fields = source.split(patter);
        for (String colum : fields) {
            temp.append('\'');
            temp.append(colum.replace("'", "''"));
            temp.append('\'');
            temp.append(',');
        }
        // Drops the trailing comma; the length check covers a split with no fields, such as source
        // ':', which yields an empty string.
        return temp.length() > 0 ? temp.substring(0, temp.length() - 1) : temp.toString();
    }

    /**
     * 获得最新的缓存时间戳
     * <p>
     * <b>若数据集为空，返回为null</b>
     * </p>
     *
     * @return 最新更新时间戳
     */
    @Nullable
    public String getLatestLastRequestDate() {
        String latestLastRequestDate = null;
        try {
            QueryBuilder<Stock> queryBuilder = mStockDao.queryBuilder();
            // Only stocks in an available state count, and the first row under descending
            // lastRequestDate is taken.
            Query<Stock> query = queryBuilder
                    .where(StockDao.Properties.State.in(Stock.AVAILABLE_STATES))
                    .orderDesc(StockDao.Properties.LastRequestDate)
                    .limit(1)
                    .build();
            // unique() returns null when no available stock exists, so the field read throws
            // NullPointerException, which is caught and leaves the result null.
            Stock stock = query.unique();
            latestLastRequestDate = stock.lastRequestDate;
        } catch (NullPointerException ignored) {

        }
        return latestLastRequestDate;
    }

    /**
     * 批量添加或更新本地数据库的最近查询的股票记录
     *
     * @param historicalSearchStocks 最近查询的股票数据集
     */
    public void addOrUpdateHistoricalSearchStocks(@NonNull List<HistoricalSearchStock> historicalSearchStocks) {
        // All entries are written in one transaction; an entry whose key already exists replaces
        // the stored row.
        mHistoricalSearchStockDao.insertOrReplaceInTx(historicalSearchStocks);
    }

    /**
     * 添加或更新本地数据库的最近查询的股票记录
     *
     * @param historicalSearchStock 最近查询的股票实体
     */
    public void addOrUpdateHistoricalSearchStock(@NonNull HistoricalSearchStock historicalSearchStock) {
        // Single-row form of the upsert above.
        mHistoricalSearchStockDao.insertOrReplace(historicalSearchStock);
    }
}
