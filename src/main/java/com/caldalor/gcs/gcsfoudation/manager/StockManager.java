/*
 * Searches stocks by a short keyword, choosing a local database query or a network query from the
 * keyword's shape, and falling back once to the other source when the first gives no rows or the
 * network fails. Network results are sorted and paged in memory, while the database is queried
 * with offset and page size and adjacent HK/SK rows sharing a code are collapsed, keeping HK. It
 * also builds a task that replaces the stocks database file from assets when the stored
 * last-request date is missing, unreadable or more than six months before a bundled date; after a
 * successful copy, release clears the singleton so the next getInstance builds a fresh service and
 * presenter. tryUpdateStocks requests incremental data once the stored date is over a day old, and
 * a lock keeps at most one such request in flight.
 */
package com.caldalor.gcs.gcsfoudation.manager;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.utils.FileUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.gcsfoudation.db.services.StockService;
import com.caldalor.gcs.gcsfoudation.presenter.StockPresenter;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 股票查询管理（如果股票间代码重复，优先获取港股）
 * 说明：股票管理主要封装了股票查询，股票表复制，股票信息更新功能
 *
 */
public final class StockManager {

    private static final String TAG = "股票管理";

    // 所有股票类型
    private static final String ALL_STOCK_TYPES = "0:1:2:3:4:5:6:7:8:9:10:11:12:13:14:15:16:" +
            "17:18:19:20:21:22:23:24:25:26:27:30:31:32:33:34:35:36:37:38:39:40:41:42:64:65:66:98:99";
    // 所有市场代码类型
    /**
     * 沪深--0
     * 港股--1
     * 沪深港--2
     * 沪深港台--3
     * 基金--4
     * 基金指数港股--5
     * 台股--6
     */
    private static final String[] MARKET_TYPES = {"SH:SZ", "HK", "SH:SZ:HK", "SH:SZ:HK:SK", "FUND", "SH:SZ:HK:FUND", "SK"};


    private static StockManager sSingleton;

    private StockService mStockService;
    private StockPresenter mStockPresenter;

    @NonNull
    private final Context mApplicationContext;
    private ReentrantLock mUpdateLock;

    private StockManager(@NonNull Context context) {
        mApplicationContext = context.getApplicationContext();
        mStockService = new StockService(mApplicationContext);
        mStockPresenter = new StockPresenter(mApplicationContext);
        // The presenter runs with no view attached; release is where it is detached.
        mStockPresenter.attachView(null);
        // Held from a successful tryLock in tryUpdateStocks until the incremental request reports
        // back, so overlapping update calls return early.
        mUpdateLock = new ReentrantLock();
    }

    @NonNull
    public static StockManager getInstance(@NonNull Context context) {
        synchronized (StockManager.class) {
            if (sSingleton == null) {
                sSingleton = new StockManager(context);
            }
            return sSingleton;
        }
    }

    /**
     * !!!!!!!!!!!!!!!!!!!!警告!!!!!!!!!!!!!!!!!!!<br>
     * !!!!!!!!!!!!!!!!!!!请不要随意修改本方法!!!!!!!!!!!<br>
     * 根据股票关键字查询股票，接口为异步接口<br>
     * 说明：本方法会<b>自动拼音名称</b>或<b>代码</b>进行查询，会进行本地查询和网络查询，会根据查询关键字长度
     * 智能降级和升级
     *
     * @param keyword            查询关键字
     * @param currentPage        当前页（从1开始，1为查询第一页)
     * @param pageSize           页内股票最大数
     * @param toFilterTypes      要过滤的股票类型
     * @param marketType         市场类型
     * @param onGetDataListener  获取数据回调
     */
    public void queryStocksByStockKeyword(@NonNull final String keyword,
                                          @IntRange(from = 1, to = Integer.MAX_VALUE) final int currentPage,
                                          @IntRange(from = 0, to = Integer.MAX_VALUE) final int pageSize,
                                          @Nullable final List<String> toFilterTypes,
                                          @IntRange(from = 1, to = 7) final int marketType,
                                          @NonNull final OnGetDataListener<List<Stock>> onGetDataListener) {
        // All of the work runs on a child thread; the database path queries synchronously on that
        // thread, and results are posted to the UI thread.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // An invalid keyword or a filter that removes every type produces an empty list on
                // the UI thread and no query at all.
                if (validateKeyword(keyword)) {
                    // 过滤类型：此类型表表示过滤掉这些类型的股票
                    final String stockTypes = filterStockTypes(toFilterTypes);
                    if (!TextUtils.isEmpty(stockTypes)) {
                        // Pages start at 1, so page 1 starts at index 0 and page 3 with a page
                        // size of 20 starts at index 40.
                        final int beginIndexInclusive = (currentPage - 1) * pageSize;
                        // Complete keywords go to the network first with the database as fallback;
                        // all others go to the database first with the network as fallback, and
                        // passing true allows exactly one switch.
                        if (isCompleteKeyword(keyword)) {
                            queryStocksByStockKeywordByNetwork(keyword, stockTypes, String.valueOf(marketType),
                                    StockManager.MARKET_TYPES[marketType - 1], beginIndexInclusive, pageSize,
                                    onGetDataListener, true);
                        } else {
                            queryStocksByStockkeywordByDb(keyword, stockTypes, String.valueOf(marketType),
                                    StockManager.MARKET_TYPES[marketType - 1], beginIndexInclusive, pageSize,
                                    onGetDataListener, true);
                        }
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetDataListener.onGetData(new ArrayList<Stock>(0));
                            }
                        });
                    }
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetDataListener.onGetData(new ArrayList<Stock>(0));
                        }
                    });
                }
            }
        });
    }

    /**
     * 关键字验证
     *
     * @param keyword 关键字
     * @return 是否通过认证
     */
    private boolean validateKeyword(@NonNull String keyword) {
        // Accepts 1 to 6 characters, each a letter, a digit or '*'; for example "60051*" passes,
        // while "600 1" and a seven-character code fail.
        if (1 > keyword.length() || keyword.length() > 6) {
            return false;
        }
        boolean isValid = true;
        char[] chars = keyword.toCharArray();
        for (char c : chars) {
            // Character.isLetterOrDigit accepts any Unicode letter, so Chinese characters also
            // pass this check.
            isValid &= (Character.isLetterOrDigit(c) || (c == '*'));
            if (!isValid) {
                return isValid;
            }
        }
        return isValid;
    }

    /**
     * 筛选股票类型
     *
     * @param toFilterTypes 过滤的股票类型
     * @return 整理后的股票类型
     */
    @NonNull
    private String filterStockTypes(@Nullable List<String> toFilterTypes) {
        String result;
        // A null or empty filter keeps every type.
        if (toFilterTypes == null || toFilterTypes.size() == 0) {
            result = ALL_STOCK_TYPES;
        } else {
            String[] allStockTypes = ALL_STOCK_TYPES.split(":");
            StringBuilder resultBuilder = new StringBuilder();
            for (String stockType : allStockTypes) {
                // Matching uses String equality, so filter entries must be written exactly as in
                // the list, for example "3" and not "03".
                if (!toFilterTypes.contains(stockType)) {
                    resultBuilder.append(stockType).append(':');
                }
            }
            // Drops the trailing colon; for example, filtering out "0" and "1" leaves a string
            // that starts with "2:3:" and ends with "98:99".
            if (resultBuilder.length() != 0) {
                result = resultBuilder.substring(0, resultBuilder.length() - 1);
            } else {
                // When every type is filtered out the result is empty, and
                // queryStocksByStockKeyword then answers with an empty list.
                result = "";
            }
        }
        return result;
    }

    /**
     * 判断当前关键字是否为完整关键字
     *
     * @param keyword 关键字
     * @return 是否是完整关键字
     */
    private boolean isCompleteKeyword(@NonNull String keyword) {
        boolean result;
        // Six characters always count as complete; four or five count only when at least one is a
        // letter or '*', so "0700" is incomplete and "ABCD" is complete; lengths 1 to 3 never do.
        switch (keyword.length()) {
            case 6:
                result = true;
                break;
            case 4:
            case 5:
                result = false;
                char[] chars = keyword.toCharArray();
                for (char c : chars) {
                    // The loop stops at the first letter or '*' because the result cannot change
                    // after that.
                    result |= Character.isLetter(c) || c == '*';
                    if (result) {
                        break;
                    }
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * <br>说明：根据关键字从网络查询股票（查询自动降级为数据库查询）</br>
     *
     * @param keyword            关键字
     * @param types              股票类型
     * @param marketType         市场类型
     * @param marketCodes        市场代码
     * @param beginIndexInclusive 查询开始索引（包含此索引）
     * @param pageSize           查询结果的最大个数
     * @param onGetDataListener  回调结果
     */
    private void queryStocksByStockKeywordByNetwork(@NonNull final String keyword,
                                                    @NonNull final String types,
                                                    @NonNull final String marketType,
                                                    @NonNull final String marketCodes,
                                                    @IntRange(from = 0L, to = Integer.MAX_VALUE) final int beginIndexInclusive,
                                                    @IntRange(from = 0L, to = Integer.MAX_VALUE) final int pageSize,
                                                    @NonNull final OnGetDataListener<List<Stock>> onGetDataListener,
                                                    final boolean retryByDb) {
        mStockPresenter.requestStocksByStockKeyword(keyword, types, marketType, -1, new OnGetDataListener<List<Stock>>() {
            @Override
            public void onGetData(@Nullable final List<Stock> stocks) {
                // 在内存中排序：代码中包含关键字的股票靠前，再按关键字出现的位置升序排列
                if (stocks.size() != 0) {
                    Collections.sort(stocks, new Comparator<Stock>() {
                        @Override
                        public int compare(Stock o1, Stock o2) {
                            // indexOf is case-sensitive, so the keyword must match the case of the
                            // stored code and pinyin name; for keyword "00", code "000001" (index
                            // 0) sorts before "600000" (index 1).
                            int o1CodeIndex = o1.code.indexOf(keyword);
                            int o1PyNameIndex = o1.pyName.indexOf(keyword);
                            int o2CodeIndex = o2.code.indexOf(keyword);
                            int o2PyNameIndex = o2.pyName.indexOf(keyword);
                            int result;
                            // 都命中代码时按代码中的位置排；都未命中代码时按拼音名称中的位置排；否则命中代码者在前
                            if (-1 != o1CodeIndex && -1 != o2CodeIndex) {
                                result = o1CodeIndex - o2CodeIndex;
                            } else if (-1 == o1CodeIndex && -1 == o2CodeIndex) {
                                // When neither code contains the keyword, the pinyin positions
                                // decide the order, and two misses there compare as equal.
                                result = o1PyNameIndex - o2PyNameIndex;
                            } else if (-1 != o1CodeIndex && -1 == o2CodeIndex) {
                                result = -1;
                            } else {
                                result = 1;
                            }
                            return result;
                        }
                    });

                    // 记录分页后的股票结果
                    final List<Stock> filteredStocks;
                    if (stocks.size() != 0) {
                        filteredStocks = new ArrayList<>();
                        // The page is cut from the whole sorted list; with 30 results, begin 20
                        // and size 20 it copies indexes 20 to 29, and a begin at or past the end
                        // yields an empty page.
                        int endIndexExclusive = Math.min(beginIndexInclusive + pageSize, stocks.size());
                        // 取指定索引对应的stock
                        for (int i = beginIndexInclusive; i < endIndexExclusive; ++i) {
                            Stock stock = stocks.get(i);
                            filteredStocks.add(stock);
                        }
                    } else {
                        filteredStocks = stocks;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetDataListener.onGetData(filteredStocks);
                        }
                    });
                } else {
                    // An empty network result falls back to the database only when allowed, and
                    // that call passes false so the two sources cannot keep calling each other.
                    if (retryByDb) {
                        queryStocksByStockkeywordByDb(keyword, types, marketType, marketCodes, beginIndexInclusive,
                                pageSize, onGetDataListener, false);
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no fallback left, the empty list itself is delivered.
                                onGetDataListener.onGetData(stocks);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(@NonNull final String msg, @NonNull final Throwable throwable) {
                // A network failure takes the same single database fallback; only when no fallback
                // remains does the listener see onFailure.
                if (retryByDb) {
                    queryStocksByStockkeywordByDb(keyword, types, marketType, marketCodes, beginIndexInclusive,
                            pageSize, onGetDataListener, false);
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetDataListener.onFailure(msg, throwable);
                        }
                    });
                }
            }

            // A cancelled request delivers nothing to the caller's listener.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * <br>说明：根据关键字从数据库查询股票（查询自动升级为网络查询）</br>
     *
     * @param keyword            关键字
     * @param types              股市类型
     * @param marketType         市场类型
     * @param marketCodes        市场代码
     * @param beginIndexInclusive 查询开始索引（包含此索引）
     * @param pageSize           查询结果的最大个数
     * @param onGetDataListener  回调结果
     */
    private void queryStocksByStockkeywordByDb(@NonNull final String keyword,
                                               @NonNull final String types,
                                               @NonNull final String marketType,
                                               @NonNull final String marketCodes,
                                               @IntRange(from = 0L, to = Integer.MAX_VALUE) final int beginIndexInclusive,
                                               @IntRange(from = 0L, to = Integer.MAX_VALUE) final int pageSize,
                                               @NonNull final OnGetDataListener<List<Stock>> onGetDataListener,
                                               final boolean retryByNetwork) {
        // Paging happens inside the database query; marketType is not used here and is only passed
        // on to a network fallback.
        final List<Stock> stocks = mStockService.queryStocksByStockKeyword(keyword, types, marketCodes,
                beginIndexInclusive, pageSize);
        if (stocks.size() != 0) {
            // HK/SK de-duplication is applied only to database results, not to network results.
            final List<Stock> filteredStocks = filterDuplicatedHkStocks(stocks);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onGetDataListener.onGetData(filteredStocks);
                }
            });
        } else {
            // An empty database page goes to the network once when allowed, with false so no
            // further fallback follows.
            if (retryByNetwork) {
                queryStocksByStockKeywordByNetwork(keyword, types, marketType, marketCodes, beginIndexInclusive,
                        pageSize, onGetDataListener, false);
            } else {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetDataListener.onGetData(stocks);
                    }
                });
            }
        }
    }

    /**
     * 过滤掉代码重复的相邻HK/SK股票（优先保留HK）
     *
     * @param stocks 原始关键字查询的联合查询（拼音名称和股票代码）结果
     * @return 过滤掉重复的港股的股票
     */
    @NonNull
    private List<Stock> filterDuplicatedHkStocks(@NonNull List<Stock> stocks) {
        // One forward pass that only pairs neighbours, so two rows with the same code separated by
        // another row are both kept.
        List<Stock> result = new ArrayList<>();
        int size = stocks.size();
        for (int i = 0; i < size; ++i) {
            Stock aStock = stocks.get(i);
            if ("HK".equals(aStock.marketCode) || "SK".equals(aStock.marketCode)) {
                if (i < size - 1) {
                    Stock bStock = stocks.get(i + 1);
                    // For example, [HK 00700, SK 00700, SH 600000] becomes [HK 00700, SH 600000],
                    // and [SK x, HK x] keeps only HK x; two HK rows with the same code keep the
                    // first.
                    if (bStock.code.equals(aStock.code) && ("HK".equals(bStock.marketCode)
                            || "SK".equals(bStock.marketCode))) {
                        if ("HK".equals(aStock.marketCode)) {
                            result.add(aStock);
                        } else {
                            result.add(bStock);
                        }
                        // Skips the partner row that has just been merged into this pair.
                        ++i;
                    } else {
                        result.add(aStock);
                    }
                } else {
                    result.add(aStock);
                }
            } else {
                result.add(aStock);
            }
        }
        return result;
    }

    /**
     * 获取复制股票数据库任务,如果不需要复制，则返回空
     *
     * @return 复制任务，不需要复制时为null
     */
    @Nullable
    public Runnable getStocksDbCopyTask() {
        // Returns null when no copy is needed, so callers must check before scheduling the task.
        Runnable result;
        if (shouldCopyStocksDb()) {
            result = new Runnable() {
                @Override
                public void run() {
                    String stocksDbPath = PathManager.getInstance(mApplicationContext).getFileStocksDb();
                    File stocksDb = new File(stocksDbPath);
                    // Any existing file is deleted first, so the copy writes a fresh database at
                    // the path from PathManager.
                    if (stocksDb.exists()) {
                        stocksDb.delete();
                    }
                    // The source path inside the assets comes from a string resource.
                    String stocksDbPathInAssets = mApplicationContext.getString(R.string.stocks_db_path_in_assets);
                    try {
                        // 股票数据库copy
                        FileUtil.copyAssetFile(mApplicationContext, stocksDbPathInAssets, stocksDbPath);
                        Log.i(TAG, "复制股票数据库完成");
                        // Only a successful copy resets the singleton; an IOException is logged
                        // and leaves the current instance in place.
                        release();
                    } catch (IOException e) {
                        Log.e(TAG, "复制股票数据库过程中出现错误", e);
                    }
                }
            };
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 是否需要复制股票数据库
     *
     * @return 是否需要复制股票数据库
     */
    private boolean shouldCopyStocksDb() {
        boolean result;
        Date latestLastRequestDate = getLatestLastRequestDate();
        if (latestLastRequestDate == null) {
            result = true;
        } else {
            // A bundled date that cannot be parsed leaves the result true, so the copy still
            // happens.
            result = true;
            String currentLastRequestDateStr = mApplicationContext.getString(R.string.stocks_current_last_request_date);
            try {
                Date currentLastRequestDate = DateUtils.parse(currentLastRequestDateStr, "yyyyMMdd");
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTime(latestLastRequestDate);
                // The bundled date must be later than the stored date plus six months; a stored
                // date seven months older than the bundled one gives true, and one five months
                // older gives false.
                calendar.add(Calendar.MONTH, 6);
                result = currentLastRequestDate.after(calendar.getTime());
            } catch (ParseException e) {

            }
        }
        return result;
    }

    /**
     * 释放资源
     *
     */
    public static void release() {
        // Static and guarded by the class lock, like getInstance, so a release cannot overlap the
        // creation of an instance.
        synchronized (StockManager.class) {
            if (sSingleton != null) {
                if (sSingleton.mStockPresenter != null) {
                    try {
                        // A NullPointerException from detaching is ignored; the presenter
                        // reference is cleared either way.
                        sSingleton.mStockPresenter.detachView();
                    } catch (NullPointerException e) {

                    } finally {
                        sSingleton.mStockPresenter = null;
                    }
                }
                sSingleton.mStockService = null;
                sSingleton.mStockPresenter = null;
                // The next getInstance builds a new instance with a new service and presenter.
                sSingleton = null;
            }
        }
    }

    /**
     * 获取最近的应用最后一次请求更新日期
     *
     * @return 最近的请求日期
     */
    @Nullable
    private Date getLatestLastRequestDate() {
        Date result;
        // The stored date is read as yyyyMMdd text; empty or unparseable text gives null, which
        // the copy check treats as needing a copy and the update check as not needing an update.
        String latestLastRequestStr = mStockService.getLatestLastRequestDate();
        if (TextUtils.isEmpty(latestLastRequestStr)) {
            result = null;
        } else {
            try {
                result = DateUtils.parse(latestLastRequestStr, "yyyyMMdd");
            } catch (ParseException e) {
                result = null;
            }
        }
        return result;
    }

    /**
     * 尝试更新股票数据
     *
     * @param onGetDataListener 回调结果
     */
    public void tryUpdateStocks(@NonNull final OnGetDataListener<List<Stock>> onGetDataListener) {
        // The Handler binds to the calling thread's Looper, so the calling thread needs one; each
        // unlock is posted back to it because a ReentrantLock can only be released by the thread
        // that holds it.
        final Handler handler = new Handler();
        // While another update is in flight this call returns without any callback.
        if (!mUpdateLock.tryLock()) {
            return;
        }
        // When no update is due the lock is released at once and the listener is not called.
        if (shouldUpdateStocks()) {
            mStockPresenter.requestIncrementalStocks(getLatestLastRequestDate(), new OnGetDataListener<List<Stock>>() {
                @Override
                public void onGetData(@Nullable List<Stock> stocks) {
                    try {
                        // The finally block still posts the unlock if the caller's listener
                        // throws.
                        onGetDataListener.onGetData(stocks);
                    } finally {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mUpdateLock.unlock();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull String msg, @NonNull Throwable throwable) {
                    try {
                        onGetDataListener.onFailure(msg, throwable);
                    } finally {
                        handler.post(new Runnable() {
                            @Override

                            public void run() {
                                mUpdateLock.unlock();
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {
                    // A cancelled request releases the lock without notifying the caller's
                    // listener.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mUpdateLock.unlock();
                        }
                    });
                }
            });

        } else {
            mUpdateLock.unlock();
        }
    }

    /**
     * 是否需要更新当前股票数据
     *
     * @return 是否需要更新股票数据
     */
    private boolean shouldUpdateStocks() {
        boolean result;
        Date latestLastRequestDate = getLatestLastRequestDate();
        // Without a stored date no incremental update is requested.
        if (latestLastRequestDate == null) {
            result = false;
        } else {
            Date currentDate = new Date();
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(latestLastRequestDate);
            // An update is due only once the current time is past the stored date plus one
            // calendar day.
            calendar.add(Calendar.DATE, 1);
            result = currentDate.after(calendar.getTime());
        }
        return result;
    }
}
