/*
 * Serves eleven kinds of quote list, chosen by the integer type constants. For each one it builds
 * a Parameter set and a column mapper, starts a numbered request through the hosting
 * TKFragmentActivity, and hands the parsed ListCacheBean list to an ICallBack. Each successful
 * fetch is also written to the local cache under the fixed fragment name and the type number as a
 * string, and the getDataCache overloads read it back with the same keys, so the two sides must
 * keep those strings in step. getDataList(BasicServiceParameter) passes on caller-chosen sort,
 * order and paging, while getDataList(int) fills in fixed defaults that match the page sizes
 * getDataCache(int) reads. With a module list, refreshData() and the timers started in onResume
 * fetch each module and push results to observers through notifyDataObserver; onStop stops those
 * timers, and releaseMemory drops the activity, observers, timer tasks and module state.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.HKServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request201000;
import aqf.requests.Request201001;
import aqf.requests.Request201002;
import aqf.requests.Request300000;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * Relies on inherited state and helpers it does not declare: the fields mTkFragmentActivity,
 * reFreshTimeInterval, _Observers and _TimerTasks, and the methods writeIntoDataBase,
 * readFromDataBase, startTimer, stopTimer, getFieldValue, getMarket and notifyDataObserver all
 * come from the superclass chain.
 */
public class HKListServiceImpl extends BasicListService {

    public static final String TAG = "HKListServiceImpl";

    /**
     * Values sent as the order parameter. In the defaults of getDataList(int), the rising lists
     * use SORT_DOWN and the falling lists use SORT_UP on the same sort column, so the main-board
     * rise and fall requests, for instance, differ only in this value.
     */
    public static final int SORT_DOWN = 0;
    public static final int SORT_UP = 1;

    /**
     * Values sent as the sort parameter, turned into strings by concatenation. SORT_BY_UP_PERCENT
     * and SORT_BY_FLOW_IN_PRICE both hold 1, so they send the same value. getDataList(int) uses
     * SORT_BY_UP_PERCENT for the rise and fall lists and SORT_BY_TURNOVER_PRICE, 14, for the
     * turnover lists.
     */
    public static final int SORT_BY_NOW_PRICE = 2;
    public static final int SORT_BY_UP_PERCENT = 1;
    public static final int SORT_BY_FLOW_IN_PRICE = 1;
    public static final int SORT_BY_FLOW_OUT_PRICE = 0;
    public static final int SORT_BY_TURNOVER_TATE = 8;
    public static final int SORT_BY_TURNOVER_PRICE = 14;

    // 港股指数列表
    public static final int HK_ZS_LIST_TYPE = 1;
    // 领涨板块
    public static final int HK_LEADER_UP_PLATE_LIST_TYPE = 2;

    // 主板-领涨
    public static final int HK_MAINBOARD_UP_STOCK_LIST_TYPE = 3;
    // 主板-领跌
    public static final int HK_MAINBOARD_DOWN_STOCK_LIST_TYPE = 4;
    // 主板-成交额
    public static final int HK_MAIN_BOARD_TURNOVER_LIST_TYPE = 5;

    // 创业板-领涨
    public static final int HK_GEM_PERFORMER_LIST_TYPE = 6;
    // 创业板-领跌
    public static final int HK_GEM_DECLINE_LIST_TYPE = 7;
    // 创业板-成交额
    public static final int HK_GEM_TURNOVER_LIST_TYPE = 8;

    // 窝轮成交额
    public static final int HK_WARRANT_TURNOVER_LIST_TYPE = 9;

    // 牛熊证成交额
    public static final int HK_CBBC_TURNOVER_LIST_TYPE = 10;

    /**
     * The type constants 1 to 11 double as cache keys. The fetch methods write under the type
     * number as a string, and getDataCache reads with the same string. Renumbering a constant
     * without changing the matching literals in HKList, leaderUpPlateList, plateMembersStock and
     * getDataCache would split writes from reads. Type 11 is served only through the
     * BasicServiceParameter overloads, which carry the plate code; getDataList(int) and
     * getDataCache(int) have no case for it and do nothing when given it.
     */
    public static final int HK_PLATE_MEMBERS_LIST_TYPE = 11;

    /**
     * First key of every cache write and read in this class; all lists share it and are told apart
     * by the type string.
     */
    private String mFragmentName = "港股";

    /**
     * One flag per module, at the same index as mModules, set to true by the module constructor.
     * onResume's timer task reads and clears a module's flag to run that module's first fetch
     * without the time check. The flag list stays empty with the one-argument constructor and is
     * set to null by releaseMemory.
     */
    private List<Boolean> isFirst = new ArrayList<>();

    /**
     * Module names that getFieldValue resolves to type constants. This is null with the
     * one-argument constructor, which makes refreshData() throw and makes onResume and onStop do
     * nothing. The field holds the caller's own list object, so releaseMemory's clear empties the
     * caller's list as well.
     */
    private List<String> mModules = null;

    /**
     * Builds a service with no modules, usable only through the methods that take a type or a
     * parameter object, such as getDataList, getDataCache and refreshData(int, ICallBack).
     */
    public HKListServiceImpl(TKFragmentActivity tkFragmentActivity) {
        super();
        mTkFragmentActivity = tkFragmentActivity;
    }


    /**
     * Keeps the given module list and seeds one true flag per entry, so each module's first timer
     * tick fetches unconditionally. A null or empty list leaves isFirst empty. The list must not
     * grow after this, since onResume indexes isFirst by module position. An empty but non-null
     * list still lets refreshData() run, looping zero times.
     */
    public HKListServiceImpl(TKFragmentActivity tkFragmentActivity, List<String> modules) {
        super();
        mTkFragmentActivity = tkFragmentActivity;
        mModules = modules;

        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                isFirst.add(true);
            }
        }
    }


    /**
     * Validates the paging and sort fields, then dispatches on the service type to one request
     * builder, passing the caller's values through unchanged. The cast needs an HKServiceParam;
     * any other BasicServiceParameter subclass throws ClassCastException. Example: type 3 with
     * sortBy 1, order 0, curPage 2 and rowOfPage 20 requests the second page of twenty rows and
     * caches it under "3".
     */
    @Override
    public void getDataList(BasicServiceParameter parameter, final ICallBack callBack) {
        HKServiceParam hkSParameter = (HKServiceParam) parameter;
        // 获取参数
        final int type = hkSParameter.getServiceType();
        final int sortBy = hkSParameter.getSortBy();
        final int order = hkSParameter.getOrder();
        final int curPage = hkSParameter.getCurPage();
        final int rowOfPage = hkSParameter.getRowOfPage();

        // 检查合法性
        if (type == -999
                || sortBy < 0 || order < 0
                || curPage <= 0 || rowOfPage <= 0) {
            // A type of -999 is treated as unset. Negative sort or order values and a zero or
            // negative page or page size are rejected before any request starts, so a curPage of 0
            // throws here rather than reaching the server.
            throw new ParamterWrongException();
        }


        // Types 3 and 4, and likewise 6 and 7, call the same builder with the caller's order. The
        // type only picks the cache key, so in the request nothing but the caller's sort and order
        // tell the two lists apart. An unknown type falls to default, no request starts and the
        // callback is never called.
        switch (type) {
            case HK_ZS_LIST_TYPE:
                // 获取港股指数
                HKList(callBack);
                break;
            case HK_LEADER_UP_PLATE_LIST_TYPE:
                // 获取领涨板块
                leaderUpPlateList(sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_MAINBOARD_UP_STOCK_LIST_TYPE:
                // 主板领涨
                mainUPDOWNFlowList(type, sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_MAINBOARD_DOWN_STOCK_LIST_TYPE:
                // 主板领跌
                mainUPDOWNFlowList(type, sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_MAIN_BOARD_TURNOVER_LIST_TYPE:
                // 主板成交额
                mainTurnoverFlowList(type, sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_GEM_PERFORMER_LIST_TYPE:
                // 创业板领涨
                GEMUPDOWNFlowList(type, sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_GEM_DECLINE_LIST_TYPE:
                // 创业板领跌
                GEMUPDOWNFlowList(type, sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_GEM_TURNOVER_LIST_TYPE:
                // 创业板成交额
                GEMTurnoverFlowList(type, sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_WARRANT_TURNOVER_LIST_TYPE:
                // 窝轮成交额
                WARRANTTurnoverFlowList(type, sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_CBBC_TURNOVER_LIST_TYPE:
                // 牛熊证成交额
                CBBCTurnoverFlowList(type, sortBy, order, curPage, rowOfPage, callBack);
                break;
            case HK_PLATE_MEMBERS_LIST_TYPE:
                // 板块中的股票
                String plateCode = hkSParameter.getPlateCode();
                // The plate code is read only for this type, so callers of the other types need
                // not set it.
                plateMembersStock(plateCode, sortBy, order, curPage, rowOfPage, callBack);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches a fixed set of three instruments named in stock_list, with no sort or paging, so the
     * caller's sort, order and page values never reach this request. The mapper pairs
     * ListCacheBean property names with column positions; its seven indices, 0 to 6, match in
     * count the seven colon-separated codes in field. Unlike most builders here, onOK writes the
     * cache before calling back.
     */
    private void HKList(final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter mParam = new Parameter();
        // The three codes here line up with the three rows that getDataCache reads back for type
        // 1, using page "1" and size "3".
        mParam.addParameter("stock_list", "0000100|0001400|0001500");
        mParam.addParameter("field", "22:24:23:21:2:3:1");

        // startTask receives the request, the response handler, the mapper and the bean class.
        // Server, network and internal errors all forward the bundle's errorCode and errorInfo
        // strings unchanged to failCallBack, so the caller cannot tell the three apart except by
        // those strings.
        mTkFragmentActivity.startTask(new Request300000(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // Each handler reads the result list from the bundle under a key equal to the
                // request class's simple name, here "Request300000". Bundle.getParcelableArrayList
                // returns null for an absent key, so a mismatched key would pass null on to both
                // the cache write and the callback.
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request300000");
                // Written under key "1", matching HK_ZS_LIST_TYPE and the read in both
                // getDataCache overloads.
                writeIntoDataBase(listCacheBeen, mFragmentName, "1", null);
                callBack.successCallBack(listCacheBeen);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }, mapper, ListCacheBean.class));
    }

    /**
     * Requests one page of plates through Request201001 with the fixed bkType value and the
     * caller's sort, order and paging. Its mapper has no market entry: type sits at index 2, and
     * four cache columns follow at 3 to 6, matching in count the seven codes in field. The default
     * call from getDataList(int) asks for page 1 of 6 rows, which is also what getDataCache(int)
     * reads back for this type.
     */
    private void leaderUpPlateList(int sortBy, int order, int curPage,
                                   int rowOfPage, final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("type", 2);
        mapper.put("cacheCol1", 3);
        mapper.put("cacheCol2", 4);
        mapper.put("cacheCol3", 5);
        mapper.put("cacheCol4", 6);

        Parameter mParam = new Parameter();
        mParam.addParameter("field", "22:24:21:1:38:40:39");
        // bkType is fixed here and never taken from the parameter object.
        mParam.addParameter("bkType", "13");

        // Numbers are sent as strings built by concatenation; for example, sortBy 1 becomes "1"
        // and rowOfPage 6 becomes "6".
        mParam.addParameter("sort", sortBy + "");
        mParam.addParameter("order", order + "");
        mParam.addParameter("curPage", curPage + "");
        mParam.addParameter("rowOfPage", rowOfPage + "");

        mTkFragmentActivity.startTask(new Request201001(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request201001");
                // Here the callback runs before the cache write, the reverse of HKList and
                // plateMembersStock; a callback that throws would stop the write from happening.
                callBack.successCallBack(listCacheBeen);
                // Cached under "2", matching HK_LEADER_UP_PLATE_LIST_TYPE.
                writeIntoDataBase(listCacheBeen, mFragmentName, "2", null);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

        }, mapper, ListCacheBean.class));
    }

    /**
     * Serves both main-board rise and fall lists through Request201000, with the fixed type value
     * 102 and seven fields. dbType is used only as the cache key, so the same request with order
     * SORT_DOWN or SORT_UP fills key "3" or "4". It is final because the anonymous handler reads
     * it.
     */
    private void mainUPDOWNFlowList(final int dbType, int sort, int order, int curPage,
                                    int rowOfPage, final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter mParam = new Parameter();
        mParam.addParameter("sort", sort + "");
        mParam.addParameter("order", order + "");
        mParam.addParameter("curPage", curPage + "");
        mParam.addParameter("rowOfPage", rowOfPage + "");
        // This request-level type value is separate from the service type constants, and it is the
        // only parameter that differs between this builder and GEMUPDOWNFlowList.
        mParam.addParameter("type", "102");
        mParam.addParameter("field", "22:24:23:21:2:3:1");

        mTkFragmentActivity.startTask(new Request201000(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request201000");
                callBack.successCallBack(listCacheBeen);
                // dbType + "" turns the service type into the cache key; for example, 4 becomes
                // "4", which getDataCache reads for HK_MAINBOARD_DOWN_STOCK_LIST_TYPE.
                writeIntoDataBase(listCacheBeen, mFragmentName, dbType + "", null);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

        }, mapper, ListCacheBean.class));
    }

    /**
     * Uses the same request and type value as mainUPDOWNFlowList but with six fields, so the
     * mapper stops at cacheCol2, index 5. getDataList(int) calls it with SORT_BY_TURNOVER_PRICE
     * and SORT_DOWN for page 1 of 8 rows.
     */
    private void mainTurnoverFlowList(final int dbType, int sort, int order, int curPage,
                                      int rowOfPage, final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);

        Parameter mParam = new Parameter();
        mParam.addParameter("sort", sort + "");
        mParam.addParameter("order", order + "");
        mParam.addParameter("curPage", curPage + "");
        mParam.addParameter("rowOfPage", rowOfPage + "");
        mParam.addParameter("type", "102");
        // The four turnover builders share these six codes; if this list changes, their mappers
        // must keep one index per code.
        mParam.addParameter("field", "22:24:23:21:2:14");

        mTkFragmentActivity.startTask(new Request201000(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request201000");
                callBack.successCallBack(listCacheBeen);
                writeIntoDataBase(listCacheBeen, mFragmentName, dbType + "", null);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

        }, mapper, ListCacheBean.class));
    }


    // 创业板的 领涨和领跌
    private void GEMUPDOWNFlowList(final int dbType, int sort, int order, int curPage,
                                   int rowOfPage, final ICallBack callBack) {
        // Mirrors mainUPDOWNFlowList with type value 104 instead of 102. Types 6 and 7 share it
        // and differ only in the caller's order, with dbType choosing key "6" or "7".
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter mParam = new Parameter();
        mParam.addParameter("sort", sort + "");
        mParam.addParameter("order", order + "");
        mParam.addParameter("curPage", curPage + "");
        mParam.addParameter("rowOfPage", rowOfPage + "");
        mParam.addParameter("type", "104");
        mParam.addParameter("field", "22:24:23:21:2:3:1");

        mTkFragmentActivity.startTask(new Request201000(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request201000");
                callBack.successCallBack(listCacheBeen);
                writeIntoDataBase(listCacheBeen, mFragmentName, dbType + "", null);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

        }, mapper, ListCacheBean.class));
    }

    // 创业板成交额
    private void GEMTurnoverFlowList(final int dbType, int sort, int order, int curPage,
                                     int rowOfPage, final ICallBack callBack) {
        // Mirrors mainTurnoverFlowList with type value 104, writing under key "8" when called for
        // HK_GEM_TURNOVER_LIST_TYPE.
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);

        Parameter mParam = new Parameter();
        mParam.addParameter("sort", sort + "");
        mParam.addParameter("order", order + "");
        mParam.addParameter("curPage", curPage + "");
        mParam.addParameter("rowOfPage", rowOfPage + "");
        mParam.addParameter("type", "104");
        mParam.addParameter("field", "22:24:23:21:2:14");

        mTkFragmentActivity.startTask(new Request201000(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request201000");
                callBack.successCallBack(listCacheBeen);
                writeIntoDataBase(listCacheBeen, mFragmentName, dbType + "", null);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

        }, mapper, ListCacheBean.class));
    }

    // 窝轮成交额
    private void WARRANTTurnoverFlowList(final int dbType, int sort, int order, int curPage,
                                         int rowOfPage, final ICallBack callBack) {
        // The same six-field turnover request as the board turnover builders, with type value 101;
        // results land under key "9".
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);

        Parameter mParam = new Parameter();
        mParam.addParameter("sort", sort + "");
        mParam.addParameter("order", order + "");
        mParam.addParameter("curPage", curPage + "");
        mParam.addParameter("rowOfPage", rowOfPage + "");
        mParam.addParameter("type", "101");
        mParam.addParameter("field", "22:24:23:21:2:14");

        mTkFragmentActivity.startTask(new Request201000(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request201000");
                callBack.successCallBack(listCacheBeen);
                writeIntoDataBase(listCacheBeen, mFragmentName, dbType + "", null);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

        }, mapper, ListCacheBean.class));
    }

    // 牛熊证成交额
    private void CBBCTurnoverFlowList(final int dbType, int sort, int order, int curPage,
                                      int rowOfPage, final ICallBack callBack) {
        // The same six-field turnover request, with type value 105; results land under key "10".
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);

        Parameter mParam = new Parameter();
        mParam.addParameter("sort", sort + "");
        mParam.addParameter("order", order + "");
        mParam.addParameter("curPage", curPage + "");
        mParam.addParameter("rowOfPage", rowOfPage + "");
        mParam.addParameter("type", "105");
        mParam.addParameter("field", "22:24:23:21:2:14");

        mTkFragmentActivity.startTask(new Request201000(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request201000");
                callBack.successCallBack(listCacheBeen);
                writeIntoDataBase(listCacheBeen, mFragmentName, dbType + "", null);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

        }, mapper, ListCacheBean.class));
    }

    // 获取板块中的股票列表
    private void plateMembersStock(String plateCode, int sortBy, int order, int curPage,
                                   int rowOfPage, final ICallBack callBack) {
        // Lists the members of one plate through Request201002, keyed by bk_code, using the same
        // seven fields and mapper as the rise and fall lists. Like HKList, it writes the cache
        // before calling back.
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter mParam = new Parameter();

        mParam.addParameter("field", "22:24:23:21:2:3:1");
        mParam.addParameter("sort", sortBy + "");
        mParam.addParameter("order", order + "");
        mParam.addParameter("curPage", curPage + "");
        mParam.addParameter("rowOfPage", rowOfPage + "");
        mParam.addParameter("bk_code", plateCode);

        mTkFragmentActivity.startTask(new Request201002(mParam, new ResponseAction() {
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                ArrayList<ListCacheBean> listCacheBeen = bundle.getParcelableArrayList("Request201002");
                // Key "11" matches HK_PLATE_MEMBERS_LIST_TYPE and the read in
                // getDataCache(BasicServiceParameter). The plate code is not part of the key, so
                // members of every plate are written under the same "11".
                writeIntoDataBase(listCacheBeen, mFragmentName, "11", null);
                callBack.successCallBack(listCacheBeen);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

        }, mapper, ListCacheBean.class));
    }


    /**
     * Reads the default first page of each cached list, using the same page sizes getDataList(int)
     * fetches: 3 rows for the index list, 6 for leading plates and 8 for the rest. Type 11 and any
     * unknown value match no case, so nothing is read and the callback is never called.
     */
    @Override
    public void getDataCache(int type, ICallBack callBack) {
        switch (type) {
            case HK_ZS_LIST_TYPE:
                readFromDataBase(mFragmentName, "1", "1", "3", callBack);
                break;
            case HK_LEADER_UP_PLATE_LIST_TYPE:
                readFromDataBase(mFragmentName, "2", "1", "6", callBack);
                break;
            case HK_MAINBOARD_UP_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "3", "1", "8", callBack);
                break;
            case HK_MAINBOARD_DOWN_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "4", "1", "8", callBack);
                break;
            case HK_MAIN_BOARD_TURNOVER_LIST_TYPE:
                readFromDataBase(mFragmentName, "5", "1", "8", callBack);
                break;
            case HK_GEM_PERFORMER_LIST_TYPE:
                readFromDataBase(mFragmentName, "6", "1", "8", callBack);
                break;
            case HK_GEM_DECLINE_LIST_TYPE:
                readFromDataBase(mFragmentName, "7", "1", "8", callBack);
                break;
            case HK_GEM_TURNOVER_LIST_TYPE:
                readFromDataBase(mFragmentName, "8", "1", "8", callBack);
                break;
            case HK_WARRANT_TURNOVER_LIST_TYPE:
                readFromDataBase(mFragmentName, "9", "1", "8", callBack);
                break;
            case HK_CBBC_TURNOVER_LIST_TYPE:
                readFromDataBase(mFragmentName, "10", "1", "8", callBack);
                break;
        }
    }

    /**
     * Reads a caller-chosen page from the cache. Sort and order are not checked because the read
     * does not use them, but the type, page and page size must pass the same rules as in
     * getDataList. Example: type 5 with curPage 2 and rowOfPage 8 reads key "5", page "2", size
     * "8". Type 1 ignores the paging and always reads page "1" of "3", matching the fixed
     * three-instrument fetch.
     */
    @Override
    public void getDataCache(BasicServiceParameter parameter, ICallBack callBack) {
        HKServiceParam hkSParameter = (HKServiceParam) parameter;
        // 获取参数
        final int type = hkSParameter.getServiceType();
        final int curPage = hkSParameter.getCurPage();
        final int rowOfPage = hkSParameter.getRowOfPage();

        // 检查合法性
        if (type == -999
                || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }

        // An unknown type that is not -999 passes the check above and then matches no case, so the
        // callback is never called.
        switch (type) {
            case HK_ZS_LIST_TYPE:
                readFromDataBase(mFragmentName, "1", "1", "3", callBack);
                break;
            case HK_LEADER_UP_PLATE_LIST_TYPE:
                readFromDataBase(mFragmentName, "2", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_MAINBOARD_UP_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "3", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_MAINBOARD_DOWN_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName, "4", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_MAIN_BOARD_TURNOVER_LIST_TYPE:
                readFromDataBase(mFragmentName, "5", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_GEM_PERFORMER_LIST_TYPE:
                readFromDataBase(mFragmentName, "6", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_GEM_DECLINE_LIST_TYPE:
                readFromDataBase(mFragmentName, "7", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_GEM_TURNOVER_LIST_TYPE:
                readFromDataBase(mFragmentName, "8", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_WARRANT_TURNOVER_LIST_TYPE:
                readFromDataBase(mFragmentName, "9", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_CBBC_TURNOVER_LIST_TYPE:
                readFromDataBase(mFragmentName, "10", curPage + "", rowOfPage + "", callBack);
                break;
            case HK_PLATE_MEMBERS_LIST_TYPE:
                readFromDataBase(mFragmentName, "11", curPage + "", rowOfPage + "", callBack);
                break;
        }
    }

    /**
     * Fetches every configured module once. Each name goes through getFieldValue, and the result
     * is cast to Integer, so each lookup must yield an Integer or the cast throws. Each success
     * goes first to notifyDataObserver for that type and then to uiCallBack, so with three modules
     * uiCallBack can receive up to three success calls. Failures go only to uiCallBack.
     */
    @Override
    public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
        // Requires the module constructor; a service built without modules throws here instead of
        // looping.
        if (mModules == null) {
            throw new ParamterWrongException("modules is null can not call this method." +
                    "please call refreshData(type,uiCallBack)");
        }
        for (int i = 0; i < mModules.size(); i++) {
            // type is final so the anonymous callback can pass it to notifyDataObserver.
            final Integer type = (Integer) getFieldValue(mModules.get(i));
            getDataList(type, new ICallBack() {
                @Override
                public void successCallBack(Object data) {
                    notifyDataObserver(type, data);
                    uiCallBack.successCallBack(data);
                }

                @Override
                public void failCallBack(String errorNo, String errorMsg) {
                    uiCallBack.failCallBack(errorNo, errorMsg);
                }
            });
        }
    }

    /**
     * Fetches the first page of a list with fixed defaults, so the timers and refreshData need no
     * parameter object. Rising lists use SORT_DOWN and falling lists SORT_UP on
     * SORT_BY_UP_PERCENT, and turnover lists use SORT_BY_TURNOVER_PRICE with SORT_DOWN. Leading
     * plates take 6 rows, the index list is fixed, and every other list takes 8 rows, matching
     * getDataCache(int). Type 11 and unknown values start no request and never call back.
     */
    @Override
    public void getDataList(int type, final ICallBack callBack) {
        switch (type) {
            case HK_ZS_LIST_TYPE:
                HKList(callBack);
                break;
            case HK_LEADER_UP_PLATE_LIST_TYPE:
                leaderUpPlateList(
                        SORT_BY_UP_PERCENT,
                        SORT_DOWN,
                        1,
                        6,
                        callBack
                );
                break;
            case HK_MAINBOARD_UP_STOCK_LIST_TYPE:
                mainUPDOWNFlowList(
                        HK_MAINBOARD_UP_STOCK_LIST_TYPE,
                        SORT_BY_UP_PERCENT,
                        SORT_DOWN,
                        1,
                        8,
                        callBack
                );
                break;
            case HK_MAINBOARD_DOWN_STOCK_LIST_TYPE:
                mainUPDOWNFlowList(
                        HK_MAINBOARD_DOWN_STOCK_LIST_TYPE,
                        SORT_BY_UP_PERCENT,
                        SORT_UP,
                        1,
                        8,
                        callBack
                );
                break;
            case HK_MAIN_BOARD_TURNOVER_LIST_TYPE:
                mainTurnoverFlowList(
                        HK_MAIN_BOARD_TURNOVER_LIST_TYPE,
                        SORT_BY_TURNOVER_PRICE,
                        SORT_DOWN,
                        1,
                        8,
                        callBack
                );
                break;
            case HK_GEM_PERFORMER_LIST_TYPE:
                GEMUPDOWNFlowList(
                        HK_GEM_PERFORMER_LIST_TYPE,
                        SORT_BY_UP_PERCENT,
                        SORT_DOWN,
                        1,
                        8,
                        callBack
                );
                break;
            case HK_GEM_DECLINE_LIST_TYPE:
                GEMUPDOWNFlowList(
                        HK_GEM_DECLINE_LIST_TYPE,
                        SORT_BY_UP_PERCENT,
                        SORT_UP,
                        1,
                        8,
                        callBack
                );
                break;
            case HK_GEM_TURNOVER_LIST_TYPE:
                GEMTurnoverFlowList(
                        HK_GEM_TURNOVER_LIST_TYPE,
                        SORT_BY_TURNOVER_PRICE,
                        SORT_DOWN,
                        1,
                        8,
                        callBack
                );
                break;
            case HK_WARRANT_TURNOVER_LIST_TYPE:
                WARRANTTurnoverFlowList(
                        HK_WARRANT_TURNOVER_LIST_TYPE,
                        SORT_BY_TURNOVER_PRICE,
                        SORT_DOWN,
                        1,
                        8,
                        callBack
                );
                break;
            case HK_CBBC_TURNOVER_LIST_TYPE:
                CBBCTurnoverFlowList(
                        HK_CBBC_TURNOVER_LIST_TYPE,
                        SORT_BY_TURNOVER_PRICE,
                        SORT_DOWN,
                        1,
                        8,
                        callBack
                );
                break;
        }
    }

    /**
     * Fetches one list with the defaults of getDataList(int) and forwards both outcomes to
     * uiCallBack. Unlike refreshData(), it does not call notifyDataObserver, so registered
     * observers are not told of this result.
     */
    @Override
    public void refreshData(int type, final ICallBack uiCallBack) {
        getDataList(type, new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                uiCallBack.successCallBack(data);
            }

            @Override
            public void failCallBack(String errorNo, String errorMsg) {
                uiCallBack.failCallBack(errorNo, errorMsg);
            }
        });
    }


    /**
     * Starts one timer per module through startTimer, keyed by the module's type. The first tick
     * for a module fetches unconditionally and then sets the shared reFreshTimeInterval to
     * QuotationConfigUtils.sPriceRefreshInterval. Later ticks fetch only when
     * DateUtils.isRefreshTime accepts the current time for getMarket(). Results go only to
     * notifyDataObserver, and failures are dropped.
     */
    @Override
    public void onResume() {
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                // count copies i into a final local so the TimerTask can index isFirst for this
                // module.
                final int count = i;
                final Integer type = (Integer) getFieldValue(mModules.get(i));
                startTimer(type, new TimerTask() {
                    @Override
                    public void run() {
                        // The flag is cleared only here and onStop leaves it alone, so once a
                        // module's first tick has run, a later stop and resume no longer skips the
                        // time check.
                        if (isFirst.get(count)) {
                            getDataList(type, new ICallBack() {
                                @Override
                                public void successCallBack(Object data) {
                                    notifyDataObserver(type, data);
                                }

                                @Override
                                public void failCallBack(String errorNo, String errorMsg) {
                                    // do nothing
                                }
                            });
                            // The interval given to this module's startTimer was read when that
                            // call was made, so this assignment only affects startTimer calls made
                            // after it.
                            reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                            isFirst.set(count, false);
                        } else {
                            // 获取当前时间戳
                            if (DateUtils.isRefreshTime(
                                    System.currentTimeMillis(),
                                    getMarket()
                            )) {
                                getDataList(type, new ICallBack() {
                                    @Override
                                    public void successCallBack(Object data) {
                                        notifyDataObserver(type, data);
                                    }

                                    @Override
                                    public void failCallBack(String errorNo, String errorMsg) {
                                        // do nothing
                                    }
                                });
                            }
                        }
                    }
                }, reFreshTimeInterval);
            }
        }

    }

    /**
     * Stops each module's timer using the same type lookup onResume used, and leaves the isFirst
     * flags as they are. Does nothing without modules.
     */
    @Override
    public void onStop() {
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                Integer type = (Integer) getFieldValue(mModules.get(i));
                stopTimer(type);
            }
        }
    }

    /**
     * Drops the activity and clears observers, timer tasks, modules and flags. Afterwards
     * refreshData() throws and onResume and onStop do nothing. Every fetch method dereferences
     * mTkFragmentActivity, so none may be called after this. Since the module list is the caller's
     * list, clearing it also empties it for the caller.
     */
    @Override
    public void releaseMemory() {
        mTkFragmentActivity = null;
        if (_Observers != null) {
            _Observers.clear();
        }
        if (_TimerTasks != null) {
            _TimerTasks.clear();
        }
        if (mModules != null) {
            mModules.clear();
            mModules = null;
        }
        if (isFirst != null) {
            isFirst.clear();
            isFirst = null;
        }
    }
}
