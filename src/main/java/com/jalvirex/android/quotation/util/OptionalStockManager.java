/*
 * Keeps a user's watch list and holdings list in a local database in step with a sync server, and
 * turns those lists into per-market code strings for quote requests. One shared instance holds
 * eight StringBuilders: generateStockCodes rebuilds them when the lists change or a non-forced
 * sync runs, and getOptionalList reads them to fetch quotes per market, push the rows to an
 * observable and write them back on a background task. Add and delete calls go to the sync server
 * first and touch the local tables only after a successful reply, then notify listeners. Sort
 * column and direction are instance state that every list read turns into SQL ordering.
 */
package com.jalvirex.android.quotation.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;

import aqf.bean.ListCacheBean;
import aqf.bean.OptionalBean;
import aqf.constants.OptionalType;
import aqf.db.manager.OptionalDBManager;
import aqf.interfaces.ICallBack;
import aqf.requests.Request20000;
import aqf.requests.Request740000;
import aqf.requests.Request740001;
import aqf.requests.Request740002;
import aqf.requests.Request740004;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.MD5Util;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;
import aqf.utils.UpdateViewObservable;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.jalvirex.android.quotation.event.OptionalStockEvent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自选股管理类
 */
public class OptionalStockManager
{

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile OptionalStockManager instance;
    private final  String               TAG                    = OptionalStockManager.class.getSimpleName();
    /**
     * Sort column selector. The initial -100 matches none of the column constants, so
     * getSqlSortCol falls back to "_stock_sort" until setSortCol is called.
     */
    private int                         mSortCol               = -100;
    /**
     * Sort direction, one of the SORT_DIRECTION_* values. The initial 0 is SORT_DIRECTION_NORMAL,
     * which adds no ASC or DESC to the query.
     */
    private int                         mSortDirection         = 0;

    /**
     * Lazily creates the shared manager. The second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static OptionalStockManager getInstance()
    {
        if (instance == null)
        {
            synchronized (OptionalStockManager.class)
            {
                if (instance == null)
                {
                    instance = new OptionalStockManager();
                }
            }
        }
        return instance;
    }

    /**
     * Market keys passed to generateStockCodesForSync and to UpdateViewObservable.notifyScroll, so
     * listeners can tell which market a batch of rows belongs to.
     */
    public static final int    HS_TYPE    = 0;                  //沪深
    public static final int    HK_TYPE    = 2;                  //港股
    public static final int    HK_INDEX_TYPE    = 21;           //港股指数
    public static final int    QQH_TYPE   = 3;                  //QQH

    public static final String ASC = "ASC";
    public static final String DESC = "DESC";

    /**
     * Column selectors stored in mSortCol. getSqlSortCol maps each one to a database column, and
     * SORT selects the stored list order.
     */
    public static final int SORT = -1;
    public static final int NOW_PRICE = 3;
    public static final int CODE = 4;
    public static final int ZDF = 0;
    public static final int ZDE = 1;
    public static final int ZSZ = 2;


    /**
     * Direction values stored in mSortDirection; getSqlSortDirection turns them into SQL keywords.
     */
    public static final int SORT_DIRECTION_DESC = 1;
    public static final int SORT_DIRECTION_ASC = 2;
    public static final int SORT_DIRECTION_NORMAL = 0;
    /**
     * Pipe-separated code lists for the watch list, one builder per market, with every entry
     * ending in "|". The _CC twins hold the same lists built from holdings. Only
     * generateStockCodes fills them and only generateStockCodesForSync reads them, and both are
     * synchronized on this instance.
     */
    private StringBuilder SHBUILDER    = new StringBuilder();
    private StringBuilder SHBUILDER_CC = new StringBuilder();

    private StringBuilder HKBUILDER    = new StringBuilder();
    private StringBuilder HKBUILDER_CC = new StringBuilder();

    private StringBuilder HKINDEXBUILDER    = new StringBuilder();
    private StringBuilder HKINDEXBUILDER_CC = new StringBuilder();

    private StringBuilder QQHBUILDER    = new StringBuilder();
    private StringBuilder QQHBUILDER_CC = new StringBuilder();

    /**
     * Application context taken from the framework initializer, used for preference reads and to
     * open the database manager.
     */
    private Context mContext;

    /**
     * Handle to the local database that backs both the watch-list table and the holdings table.
     */
    OptionalDBManager mOptionalDBManager;

    /**
     * Runs the framework request objects; each response comes back through the ResponseAction
     * given to that request.
     */
    private TaskScheduler mTaskScheduler;

    /**
     * Reads the context, database manager and scheduler from the framework initializer when the
     * object is built.
     */
    public OptionalStockManager()
    {
        mContext = ThinkiveInitializer.getInstance().getContext();
        mOptionalDBManager = OptionalDBManager.getInstance(mContext);
        mTaskScheduler = ThinkiveInitializer.getInstance().getScheduler();
    }

    /**
     * 从服务器获取自选或持仓股票的行情,并更新本地数据库
     *
     * @param isCC    true 持仓 false 自选
     * @param callBack
     * @param observable 用于刷新界面中数值的数据
     */
    @SuppressWarnings("unchecked")
    public void getOptionalList(final boolean isCC, final ICallBack callBack, final UpdateViewObservable observable) {

        // 更新沪深股票的行情数据
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        // Property-to-column-index map handed to RequestHelper. The HS request adds indexes 9 and
        // 10 below, so each of its eleven requested fields has a property.
        mapper.put("name", 0);
        mapper.put("market", 1);
        mapper.put("code", 2);
        mapper.put("now", 3);
        mapper.put("changeRatio", 4);
        mapper.put("type", 5);
        mapper.put("open", 6);
        mapper.put("changeValue", 7);
        mapper.put("totalValue", 8);

        // Goes through the shared instance rather than this. Both are the same object when the
        // caller got the manager from getInstance.
        final OptionalStockManager optionalStockManager = OptionalStockManager.getInstance();
        String stockHSList = null ;

        // Reads the cached code string built by generateStockCodes. Until that has run for this
        // list the builders are empty, and no HS request is sent.
        stockHSList = optionalStockManager.generateStockCodesForSync(HS_TYPE, isCC);
        Log.d("getOptionalList stockHSList=" + stockHSList);
        // Drops the trailing separator; for example, "SH:600000|SZ:000001|" becomes
        // "SH:600000|SZ:000001".
        if(null != stockHSList && stockHSList.endsWith("|")) {
            stockHSList = stockHSList.substring(0, stockHSList.length() - 1);
        }
        // An empty code string skips the request entirely, so callBack gets nothing for this
        // market.
        if(null != stockHSList && !stockHSList.equals("")) {
            // The HS field list is two entries longer than the HK lists, so these extra indexes
            // are added just before the HS request.
            mapper.put("isSuspend", 9); //--- 是否停牌
            mapper.put("isrong", 10); //--- 是否融资融券
            Parameter parameterHS = new Parameter();
            parameterHS.addParameter("field", "22:23:24:2:1:21:9:3:31:48:58");
            parameterHS.addParameter("stock_list", stockHSList);
            parameterHS.addParameter("funcno", "20000");
            parameterHS.addParameter("urlName", "HQ_URL_SOCKET");
            // Every market here uses DISK_HIT_UPDATE. Each market's success writes to the database
            // and calls callBack on its own, so callBack can fire up to four times per call (once
            // per non-empty market) and never fires when all four strings are empty.
            RequestHelper.requestList(false, CacheType.DISK_HIT_UPDATE, parameterHS,
                    mapper,OptionalBean.class, new ICallBack() {
                        @Override
                        public void successCallBack(Object result) {
                            final ArrayList<OptionalBean> dataList = (ArrayList<OptionalBean>) result;

                            // Listeners get the raw quote rows tagged HS_TYPE before the database
                            // write, so the screen can update without waiting for the background
                            // task.
                            if (observable != null) {
                                observable.notifyScroll(dataList,HS_TYPE);
                            }

                            // Merges the rows into the holdings or watch-list table on a
                            // background thread, then hands the re-sorted full list to callBack.
                            optionalStockManager.writeIntoDataBaseUpdate(isCC, dataList, callBack);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                            // A failure in one market reports to callBack but does not stop the
                            // requests for the other markets.
                            if (null != callBack) {
                                callBack.failCallBack(errorCode, errorInfo);
                            }
                        }
                    });
        }

        // 更新港股指数的股票数据
        String stockHKINDEXList = optionalStockManager.generateStockCodesForSync(HK_INDEX_TYPE, isCC);
        if(null != stockHKINDEXList && stockHKINDEXList.endsWith("|")) {
            stockHKINDEXList = stockHKINDEXList.substring(0, stockHKINDEXList.length() - 1);
        }
        // The HK index request goes out only when at least one type-106 code is cached.
        if(null != stockHKINDEXList && !stockHKINDEXList.equals("")) {
            //--- 移除停牌字段的映射
            if(mapper.containsKey("isSuspend")){
                // Removes the HS-only suspension index before this request, whose field list has
                // nine entries.
                mapper.remove("isSuspend");
            }
            Parameter parameterHKINDEX = new Parameter();
            parameterHKINDEX.addParameter("stock_list", stockHKINDEXList);
            parameterHKINDEX.addParameter("field", "22:23:24:2:1:21:9:3:31");
            parameterHKINDEX.addParameter("funcno", "300000");
            parameterHKINDEX.addParameter("urlName", "HQ_HK_URL_SOCKET");
            RequestHelper.requestList(false, CacheType.DISK_HIT_UPDATE, parameterHKINDEX,
                    mapper, OptionalBean.class, new ICallBack() {
                        @Override
                        public void successCallBack(Object result) {
                            final ArrayList<OptionalBean> dataList = (ArrayList<OptionalBean>) result;

                            if (observable != null) {
                                observable.notifyScroll(dataList, HK_INDEX_TYPE);
                            }

                            optionalStockManager.writeIntoDataBaseUpdate(isCC, dataList, callBack);
                        }
                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                            if (null != callBack) {
                                callBack.failCallBack(errorCode, errorInfo);
                            }
                        }
                    });
        }

        // 更新港股的股票数据
        String stockHKList = optionalStockManager.generateStockCodesForSync(HK_TYPE, isCC);
        if(null != stockHKList && stockHKList.endsWith("|")) {
            stockHKList = stockHKList.substring(0, stockHKList.length() - 1);
        }
        // The HK request goes out only when codes of types 100 to 105 are cached.
        if(null != stockHKList && !stockHKList.equals("")) {
            //--- 移除停牌字段的映射
            if(mapper.containsKey("isSuspend")){
                mapper.remove("isSuspend");
            }
            Parameter parameterHK = new Parameter();
            parameterHK.addParameter("field", "22:23:24:2:1:21:9:3:31");
            parameterHK.addParameter("stock_list", stockHKList);
            parameterHK.addParameter("funcno", "200000");
            parameterHK.addParameter("urlName", "HQ_HK_URL_SOCKET");
            RequestHelper.requestList(false, CacheType.DISK_HIT_UPDATE, parameterHK,
                    mapper, OptionalBean.class, new ICallBack() {
                        @Override
                        public void successCallBack(Object result) {
                            final ArrayList<OptionalBean> dataList = (ArrayList<OptionalBean>) result;

                            if (observable != null) {
                                observable.notifyScroll(dataList, HK_TYPE);
                            }

                            optionalStockManager.writeIntoDataBaseUpdate(isCC, dataList, callBack);
                        }
                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                            if (null != callBack) {
                                callBack.failCallBack(errorCode, errorInfo);
                            }
                        }
                    });
        }

        // 更新QQH的股票数据
        String stockQQHList = optionalStockManager.generateStockCodesForSync(QQH_TYPE, isCC);
        if(null != stockQQHList && stockQQHList.endsWith("|")) {
            stockQQHList = stockQQHList.substring(0, stockQQHList.length() - 1);
        }
        if(null != stockQQHList && !stockQQHList.equals("")) {
            //--- 移除停牌字段的映射
            if(mapper.containsKey("isSuspend")){
                mapper.remove("isSuspend");
            }
            Parameter parameterQQH = new Parameter();
            // QQH uses its own field list, function number and URL name, but maps rows with the
            // same index map as the other markets.
            parameterQQH.addParameter("field", "63:62:22:9:24:55:8:23");
            parameterQQH.addParameter("stock_list", stockQQHList);
            parameterQQH.addParameter("funcno", "60003");
            parameterQQH.addParameter("urlName", "HQ_BOND_FUTURES_SOCKET");
            RequestHelper.requestList(false, CacheType.DISK_HIT_UPDATE, parameterQQH,
                    mapper,OptionalBean.class, new ICallBack() {
                        @Override
                        public void successCallBack(Object result) {
                            final ArrayList<OptionalBean> dataList = (ArrayList<OptionalBean>) result;
                            // Every QQH row is stamped with type 69 and market "SPIF" before use,
                            // so generateStockCodes files any bean with these values under its QQH
                            // case (67 to 70) as "SPIF:code".
                            for(int i=0 ; i<dataList.size() ; i++){
                                dataList.get(i).setType(69);
                                dataList.get(i).setMarket("SPIF");
                            }
                            if (observable != null) {
                                observable.notifyScroll(dataList, QQH_TYPE);
                            }

                            optionalStockManager.writeIntoDataBaseUpdate(isCC, dataList, callBack);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                            if (null != callBack) {
                                callBack.failCallBack(errorCode, errorInfo);
                            }
                        }
                    });
        }
    }

    /**
     * 获取指数股票的详情
     *
     * @param callBack
     */
    public void getZSList(final ICallBack callBack) {
        //--- 设置股票列表 ---
        String strCompositeStock = "SH:000001|SZ:399001|SZ:399006|SZ:399300|SZ:399005|SH:000905";
        //--- 设置每个字段的对应值 ---
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        // Column map for ListCacheBean. The three cacheCol slots take the last three requested
        // fields, in request order.
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter param = new Parameter();
        param.addParameter("stock_list", strCompositeStock);
        param.addParameter("field", "22:24:23:21:2:3:1");
        //--- 使用framework协议进行请求 ----
        mTaskScheduler.start(new Request20000(param, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle data) {
                // The request stores its parsed list in the bundle under its own class name.
                ArrayList<ListCacheBean> list = data.getParcelableArrayList("Request20000");

                callBack.successCallBack(list);
            }
            @Override
            protected void onServerError(Context context, Bundle data) {
                // Server, network and internal errors all pass the bundle's errorCode and
                // errorInfo through unchanged.
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }
            @Override
            protected void onNetError(Context context, Bundle data) {
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }
            @Override
            protected void onInternalError(Context context, Bundle data) {
                callBack.failCallBack(data.getString("errorCode"), data.getString("errorInfo"));
            }
        }, mapper, ListCacheBean.class));
    }

    /**
     * 查询单只股票的名称、市场、代码和类型
     * @param market 股票市场简写
     * @param code 股票代码
     * @param iCallBack 成功or失败回调
     */
    public void getMusteData(String market, String code, final ICallBack iCallBack) {
        // Sends a one-stock socket query directly through the network service rather than the
        // scheduler.
        SocketRequestBean socketRequestBean = new SocketRequestBean();
        socketRequestBean.setUrlName("HQ_URL_SOCKET");
        HashMap<String, String> param = new HashMap<>();
        param.put("version", "1");
        param.put("funcno", "20000");
        // Market and code are joined into one entry; for example, "SH" and "600000" give
        // "SH:600000".
        param.put("stock_list",market + ":" +code);
        param.put("field","23:22:24:21");
        socketRequestBean.setParam(param);
        socketRequestBean.setProtocolType(ProtocolType.SOCKET);
        NetWorkService.getInstance().request(socketRequestBean, new ResponseListener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A null response calls neither iCallBack method, so the caller gets no answer in
                // that case.
                if(jsonObject!=null){
                    try {
                        JSONArray results = jsonObject.optJSONArray("results");
                        // Only the first row is used. A missing results array or row throws here
                        // and is reported as -100.
                        JSONArray jsonArray = results.optJSONArray(0);

                        // Positions 0 to 3 are read as market, name, code and type, then copied
                        // into a Bundle under stock* keys for the caller.
                        String mMarket = jsonArray.optString(0);
                        String mName = jsonArray.optString(1);
                        String mCode = jsonArray.optString(2);
                        String mType = jsonArray.optString(3);

                        Bundle bundle = new Bundle();
                        bundle.putString("stockName", mName);
                        bundle.putString("stockMarket",mMarket);
                        bundle.putString("stockCode", mCode);
                        bundle.putString("stockType", mType);
                        iCallBack.successCallBack(bundle);
                    } catch (Exception e) {
                        iCallBack.failCallBack("-100", "查询信息失败请重试");
                    }
                }
            }
            @Override
            public void  onError(Exception error) {
                // Transport errors report -101, which sets them apart from the -100 parse failure
                // above.
                iCallBack.failCallBack("-101","查询信息失败请重试");
            }
        });

    }

    /**
     * 与服务器同步自选股
     *
     * @param force 是否强制同步
     * @param userChanged 是否切换了用户
     */
    public final void queryServerOptional(boolean force, boolean userChanged) {

        // 非强制同步时需要重新生成所有的股票代码
        if (!force) {
            // 生成所有的港股 沪深 期权的股票代码
            generateStockCodes(getChiCangDBList(), true);
            // Rebuilds the holdings strings, then the watch-list strings, before any throttle
            // check. getOptionalList therefore sees the current local lists even when the server
            // sync below is skipped.
            generateStockCodes(getOptionalDBList(), false);

            // Skips the sync when the last attempt began under 60000 ms (one minute) ago. The
            // attempt time is recorded before the request is sent, so failed attempts also hold
            // back the next one.
            if ((System.currentTimeMillis() - QuotationConfigUtils.lastOptionalStockSyncTime) < 60000L) {
                Log.d("queryServerOptional last sync time less than 1 min,so not sync");
                return;
            }

            // Also skips while the last success is under 300000 ms (five minutes) old. For
            // example, a success 2 minutes ago with an attempt 3 minutes ago still returns here.
            if ((System.currentTimeMillis() - QuotationConfigUtils.lastOptionalStockSyncSuccessTime) < 300000L) {
                Log.d("queryServerOptional last sync success time less than 5 min,so not sync");
                return;
            }
        } else {
            // A forced sync after a user switch empties the local watch list and zeroes the
            // success time, so a later non-forced call is not held back by the five-minute rule.
            if (userChanged) {
                // 用户切换 删除本地数据库,并重新从服务器同步
                mOptionalDBManager.deleteAll("t_optional");

                // 用户切换 需要重新同步服务器数据
                QuotationConfigUtils.lastOptionalStockSyncSuccessTime = 0;
            }
        }

        // Each call takes the next sequence number. Replies carrying an older number are dropped
        // in onOK, so only the newest request's reply reaches the database.
        final int requestNo = ++QuotationConfigUtils.ActiveQuaryOptionalTag;

        // With no stored suid, no request is sent and the attempt time is not updated.
        final String suid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_SUID");

        if (!VerifyUtils.isEmptyStr(suid)) {

            // Hashes the full local list of all types; the hash is sent with the suid.
            ArrayList<OptionalBean> locaBeans = (ArrayList<OptionalBean>) mOptionalDBManager.queryDesignatedList(OptionalType.ALL,null,null);
            final String loacMD5 = MD5Util.genMD5(locaBeans);

            Parameter parameter = new Parameter();
            parameter.addParameter("i_suid", suid);
            parameter.addParameter("i_stock_md5", loacMD5);
            Log.e("queryServerOptional suid:" + suid + " requestNo:" + requestNo +" loact="+loacMD5 +" force:"+force + " userChanged:"+userChanged);

            // 记录同步时间
            QuotationConfigUtils.lastOptionalStockSyncTime = System.currentTimeMillis();
            Request740004 request740004 = new Request740004(requestNo, parameter,
                    new ResponseAction() {

                        @Override
                        protected void onOK(Context context, Bundle bundle) {
                            // Compares against the shared counter, which any later
                            // queryServerOptional call has already incremented. An overtaken reply
                            // returns before it records success.
                            if (requestNo != QuotationConfigUtils.ActiveQuaryOptionalTag) {
                                // 丢弃老的协议包
                                Log.e("ERROR_自选股同步流水号不是最新!");
                                return;
                            }
                            // Only the newest reply counts as a success, even when its error
                            // number later fails to parse.
                            QuotationConfigUtils.lastOptionalStockSyncSuccessTime = System.currentTimeMillis();

                            String errorNo = bundle.getString("k_errorno");
                            String stockStr = bundle.getString("k_stockstr");
                            String suid = bundle.getString("k_suid");
                            bundle.getInt("k_requestNo");
                            // Stores the suid returned by the server in place of the one sent.
                            PreferencesUtil.putString(context, "KEY_ACTIVATE_SUID", suid);
                            // Decodes the server's stock string into beans; a null result skips
                            // the write below.
                            ArrayList<OptionalBean> beans = StockCodeUtil.decodeOptionalStr(stockStr);

                            Log.d("zk_查询自选股_成功：errorNo=" + errorNo + ",stockStr=" + stockStr + ",suid=" + suid);
                            // Error number "1" with decoded beans writes them to the watch-list
                            // table on a background task and saves their hash. "0" and any other
                            // value only log.
                            if (errorNo != null && errorNo.equals("1")) {
                                // 更新自选股数据
                                if (beans != null) {
                                    // 写入本地数据库
                                    writeIntoDataBase(beans, null);
                                    // An empty hash is not saved, which leaves the previously
                                    // stored value in place.
                                    String loacMD5 = MD5Util.genMD5(beans);
                                    if (!VerifyUtils.isEmptyStr(loacMD5)) {
                                        PreferencesUtil.putString(context,"KEY_LOCA_OPTIONAL_MD5", loacMD5);
                                    }
                                    Log.e("zk_查询自选股_成功_写入数据库成功");
                                }
                            } else if (errorNo != null && errorNo.equals("0")) {
                                Log.e("zk_查询自选股_成功_无需写入数据库");
                            } else {
                                Log.e("zk_查询自选股_成功_返回错误码解析失败");
                            }
                        }

                        @Override
                        protected void onServerError(Context context, Bundle data) {
                            // Failures only log. The attempt time is already set, so a retry waits
                            // out the one-minute window.
                            Log.d("zk_查询自选股_失败_onServerError" + data.getString("errorCode") + data.getString("errorInfo"));
                        }

                        @Override
                        protected void onNetError(Context context, Bundle data) {
                            Log.d("zk_查询自选股_失败_onNetError" + data.getString("errorCode") + data.getString("errorInfo"));
                        }

                        @Override
                        protected void onInternalError(Context context, Bundle data) {
                            Log.d("zk_查询自选股_失败_onNetError" + data.getString("errorCode") + data.getString("errorInfo"));
                        }
                    });
            // Starts the sync; every outcome is handled in the ResponseAction above.
            mTaskScheduler.start(request740004);
        }
    }

    // 本地数据库自选股中所有的数据批量更新到服务器
    public final void updateServerOptionalAll() {
        // 获取activateTag
        final String suid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_SUID");
        // Needs a stored suid and at least one local bean. Otherwise it returns with no request
        // and no notification.
        ArrayList<OptionalBean> list = getOptionalDBList();
        if (!VerifyUtils.isEmptyStr(suid) && list != null && list.size() >= 1) {
            // Encodes the whole sorted watch list into one server string. An empty result sends
            // nothing.
            String sbCodes = StockCodeUtil.recodeOptionalStr(list);
            if (!VerifyUtils.isEmptyStr(sbCodes)) {
                Parameter parameter = new Parameter();
                parameter.addParameter("i_suid", suid);
                parameter.addParameter("i_stock_str", sbCodes);
                Request740001 request740001 = new Request740001(parameter, new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle data) {
                        Log.d("批量上传到服务器成功" + data.toString());
                        // On success, rebuilds the watch-list code strings and posts a change
                        // event.
                        notifyOptionalStockChange();
                    }

                    @Override
                    protected void onServerError(Context context, Bundle data) {
                        Log.d("批量上传到服务器失败 " + data.toString());
                    }

                    @Override
                    protected void onNetError(Context context, Bundle data) {
                        Log.d("批量上传到服务器失败 " + data.toString());
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle data) {
                        Log.d("批量上传到服务器失败 " + data.toString());
                    }
                });
                mTaskScheduler.start(request740001);
            }
        }
    }

    // 将指定的自选股序列批量更新到服务器
    public final void updateServerOptionalAll(String sortCodeStr, final ICallBack iCallBack) {
        // 获取activateTag
        final String suid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_SUID");
        // An empty sortCodeStr fails at once, and this branch needs a non-null iCallBack.
        if (!VerifyUtils.isEmptyStr(sortCodeStr)) {
            Parameter parameter = new Parameter();
            // Unlike the list-based overload, this one does not check suid before sending.
            parameter.addParameter("i_suid", suid);
            parameter.addParameter("i_stock_str", sortCodeStr);
            Request740001 request740001 = new Request740001(parameter, new ResponseAction() {

                @Override
                protected void onOK(Context context, Bundle data) {
                    Log.d("批量上传到服务器成功" + data.toString());
                    if (iCallBack != null) {
                        // The caller hears of success before the change event is posted.
                        iCallBack.successCallBack(null);
                    }
                    notifyOptionalStockChange();
                }

                @Override
                protected void onServerError(Context context, Bundle data) {
                    Log.d("批量上传到服务器失败 " + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }

                @Override
                protected void onNetError(Context context, Bundle data) {
                    Log.d("批量上传到服务器失败 " + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }

                @Override
                protected void onInternalError(Context context, Bundle data) {
                    Log.d("批量上传到服务器失败 " + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }
            });
            mTaskScheduler.start(request740001);
        } else {
            iCallBack.failCallBack(null, null);
        }
    }

    /**
     * 当自选股内容发生改变时调用此方法,重新生成自选股代码序列并发送自选股改变事件
     */
    private synchronized void notifyOptionalStockChange() {
        // Rebuilds the watch-list strings from the database and posts an event whose false flag
        // marks a watch-list change; notifyChicangChange posts true.
        com.android.jalvirex.framework.log.Log.d(TAG,"notifyOptionalStockChange");
        generateStockCodes(getOptionalDBList(), false);
        RxBus.getDefault().post(new OptionalStockEvent(false));
    }

    /**
     * 根据自选股List来区分港股/港股指数/沪深/QQH，以及重新生成顺序正确的股票代码序列
     * @param optionalList 自选股List
     * @param isCC 是否是持仓
     */
    private synchronized void generateStockCodes(ArrayList<OptionalBean> optionalList,boolean isCC) {
        // A null list leaves the builders as they were. Any non-null list, even an empty one,
        // clears only the builders of the chosen kind.
        if (optionalList != null) {
            if (isCC) {
                HKBUILDER_CC.delete(0, HKBUILDER_CC.length());
                HKINDEXBUILDER_CC.delete(0, HKINDEXBUILDER_CC.length());
                QQHBUILDER_CC.delete(0, QQHBUILDER_CC.length());
                SHBUILDER_CC.delete(0, SHBUILDER_CC.length());
            } else {
                HKBUILDER.delete(0, HKBUILDER.length());
                HKINDEXBUILDER.delete(0, HKINDEXBUILDER.length());
                QQHBUILDER.delete(0, QQHBUILDER.length());
                SHBUILDER.delete(0, SHBUILDER.length());
            }

            // Walks the list in the order given, so the code strings keep its current sort. For
            // example, SH 600000 of type 2 followed by HK 00700 of type 100 gives SHBUILDER
            // "SH:600000|" and HKBUILDER "00700|".
            for (OptionalBean optionalBean : optionalList) {
                switch (optionalBean.getType()) {
                    // HK index codes are written bare, with no market prefix.
                    case 106://港股指数
                        if (isCC) {
                            HKINDEXBUILDER_CC.append(optionalBean.getCode()).append("|");
                        } else {
                            HKINDEXBUILDER.append(optionalBean.getCode()).append("|");
                        }
                        break;
                    // Types 67 to 70 go to the QQH list as market:code.
                    case 67://QQH
                    case 68:
                    case 69:
                    case 70:
                        if (isCC) {
                            QQHBUILDER_CC.append(optionalBean.getMarket()).append(":").append(optionalBean.getCode()).append("|");
                        } else {
                            QQHBUILDER.append(optionalBean.getMarket()).append(":").append(optionalBean.getCode()).append("|");
                        }
                        break;
                    // Types 100 to 105 go to the HK list as bare codes.
                    case 100://港股
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                        if (isCC) {
                            HKBUILDER_CC.append(optionalBean.getCode()).append("|");
                        } else {
                            HKBUILDER.append(optionalBean.getCode()).append("|");
                        }
                        break;
                    // Types -3, 60 and 61 are left out of all four strings, so no quote request
                    // includes them.
                    case -3://不参与行情同步的类型
                    case 60:
                    case 61:
                        continue;
                    // Every other type falls into the HS list as market:code.
                    default:
                        if (isCC) {
                            SHBUILDER_CC.append(optionalBean.getMarket()).append(":").append(optionalBean.getCode()).append("|");
                        }else{
                            SHBUILDER.append(optionalBean.getMarket()).append(":").append(optionalBean.getCode()).append("|");
                        }
                        break;

                }
            }
        }
    }

    /**
     * 获取自选股列表
     */
    public synchronized ArrayList<OptionalBean> getOptionalDBList() {
        // Reads OptionalType.ALL with the current sort settings. Like the other synchronized
        // members, it waits while code strings are being rebuilt.
        return getDBList(OptionalType.ALL);
    }

    /**
     * 读取指定类型的, 自选股或者持仓
     */
    public synchronized ArrayList<OptionalBean> getDBList(OptionalType type) {
        // Passes the SQL column and direction strings built from the sort state. The direction
        // string is empty when no direction is set.
        return (ArrayList<OptionalBean>) mOptionalDBManager.queryDesignatedList(type,
                getSqlSortCol(), getSqlSortDirection());
    }

    /**
     * Maps mSortCol to a column name. For example, ZDF (0) gives "_stock_change_ratio", while any
     * unmatched value, such as the initial -100, gives "_stock_sort".
     */
    private String getSqlSortCol() {
        return mSortCol == ZDF ? "_stock_change_ratio" :
                mSortCol == ZDE ? "_stock_change_value" :
                        mSortCol == ZSZ ? "_stock_total_value" :
                                mSortCol == SORT ? "_stock_sort" :
                                        mSortCol == NOW_PRICE ? "_stock_now" :
                                                mSortCol == CODE ? "_stock_code" :
                                                        "_stock_sort";
    }

    private String getSqlSortDirection() {
        // Maps 1 to DESC, 2 to ASC, and 0 or any other value to the empty string.
        return mSortDirection == SORT_DIRECTION_NORMAL ? "" :
                mSortDirection == SORT_DIRECTION_DESC ? DESC :
                        mSortDirection == SORT_DIRECTION_ASC ? ASC :
                                "";
    }

    /**
     * 插入热门点击
     * @param stockName stockName
     * @param stockMarket stockMarket
     * @param stockCode stockCode
     */
    public final void insertClickedCount(String stockName, String stockMarket, String stockCode) {
        // Records a click for the stock, with an empty fourth argument.
        mOptionalDBManager.insertClickCount(stockName, stockMarket, stockCode, "");
    }

    public final int getOptionalCount() {
        // The same no-argument count that addOptional and addLocaOptional compare against their
        // 300-entry limit.
        return mOptionalDBManager.count();
    }

    public final int getChiCangCount() {
        // Counts rows in the holdings table.
        return mOptionalDBManager.count("t_chicang");
    }

    /**
     * 当前股票代码是否是自选股
     * @param stockName stockName
     * @param stockMarket stockMarket
     * @param stockCode stockCode
     * @return true or false
     */
    public final boolean isAddOptional(@Nullable String stockName, String stockMarket, String stockCode) {
        // True when the database lookup returns any bean. stockName may be null.
        return mOptionalDBManager.query(stockName, stockMarket, stockCode, "") != null;
    }

    /**
     * 从自选股数据库中获取对应code的自选股
     * @param stockCode stockCode
     * @param stockMarket stockMarket
     * @return bean
     */
    public final OptionalBean getOptionalBean(String stockCode, String stockMarket) {
        // Looks up by market and code with an empty name, and returns null when nothing is found.
        return mOptionalDBManager.query("", stockMarket, stockCode, "");
    }

    /**
     * 写入数据库进行更新
     * @param isCC isCC
     * @param dataList dataList
     * @param callBack callBack
     */
    public void writeIntoDataBaseUpdate(final boolean isCC, final ArrayList<OptionalBean> dataList, final ICallBack callBack) {
        // The AsyncTask keeps the database update off the caller's thread. doInBackground updates
        // the chosen table and rereads it with the current sort, and onPostExecute hands that list
        // to callBack on the main thread.
        new AsyncTask<Object, Object, ArrayList<OptionalBean>>() {
            @Override
            protected ArrayList<OptionalBean> doInBackground(Object[] params) {
                ArrayList<OptionalBean> optionalStockList = null;
                if (isCC) {
                    // Holdings rows go to t_chicang and are reread as the holdings list; otherwise
                    // the rows go to t_optional and the watch list is reread.
                    mOptionalDBManager.updateData("t_chicang", dataList);
                    optionalStockList = getChiCangDBList();
                } else {
                    mOptionalDBManager.updateData("t_optional", dataList);
                    optionalStockList = getOptionalDBList();
                }
                return optionalStockList;
            }

            @Override
            protected void onPostExecute(ArrayList<OptionalBean> optionalList) {
                if(callBack != null) {
                    callBack.successCallBack(optionalList);
                }
                super.onPostExecute(optionalList);
            }

            @Override
            protected void onCancelled() {
                // Cancellation reports code -999 instead of a result.
                if(callBack != null) {
                    callBack.failCallBack("-999", "用户取消操作");
                }
            }
        }.execute();

    }

    /**
     * 写入本地自选股数据库
     *
     * @param dataList 要写入的自选股
     * @param callBack
     */
    private void writeIntoDataBase(final ArrayList<OptionalBean> dataList, final ICallBack callBack) {
        new AsyncTask<Object, Object, ArrayList<OptionalBean>>() {

            @Override
            protected ArrayList<OptionalBean> doInBackground(Object[] params) {

                // Inserts the server beans, passing the current list as well. It then rebuilds the
                // code strings and posts the change event from the background thread, and finally
                // rereads the list for callBack.
                mOptionalDBManager.insert(dataList, getOptionalDBList(), "", false);
                notifyOptionalStockChange();
                return getOptionalDBList();
            }

            @Override
            protected void onPostExecute(ArrayList<OptionalBean> optionalList) {
                if(callBack != null) {
                    callBack.successCallBack(optionalList);
                }
                super.onPostExecute(optionalList);
            }

            @Override
            protected void onCancelled() {

            }

        }.execute();
    }

    /**
     * 添加自选功能
     *
     * @param stockName  股票名
     * @param stockType  股票类型
     * @param stockMarket 股票市场简写
     * @param stockCode 股票代码
     * @param groupID groupId
     * @param iCallBack 添加成功or失败回调
     */

    public final void addOptional(String stockName, String stockType, String stockMarket,
                                  String stockCode, int groupID, @Nullable ICallBack iCallBack) {

        // count() > 299 blocks the add once 300 entries exist; with 299 rows the add still goes on
        // to the server request.
        if (mOptionalDBManager != null && mOptionalDBManager.count() > 299) {
            if (iCallBack != null) {
                iCallBack.failCallBack(null, "你关注的股票太多\n请删除一些再添加");
            }
        } else {
            addNetOptional(stockName, stockMarket, stockType, stockCode, groupID, iCallBack);
        }
    }

    /**
     *  网络添加自选股
     * @param stockName 股票名
     * @param stockMarket 股票市场简写
     * @param stockType 股票类型
     * @param stockCode 股票代码
     * @param groupID groupId
     * @param iCallBack 添加成功or失败回调
     */
    public void addNetOptional(final String stockName, final String stockMarket, final String stockType,
                                final String stockCode, final int groupID, final ICallBack iCallBack) {

        // 获取activateTag
        final String suid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_SUID");

        // Builds the single-stock server string with "0" as its fourth argument. An empty result
        // or a missing suid fails at once.
        final String oneOptional = StockCodeUtil.genOptionalCode(stockMarket, stockType, groupID, "0", stockCode);
        if (!VerifyUtils.isEmptyStr(oneOptional) && !VerifyUtils.isEmptyStr(suid))
        {
            Parameter parameter = new Parameter();
            parameter.addParameter("i_suid", suid);
            parameter.addParameter("i_stock_str", oneOptional);
            Request740000 request740000 = new Request740000(parameter, new ResponseAction()
            {

                @Override
                protected void onOK(Context context, Bundle data) {
                    Log.d(oneOptional + "服务器自选股添加成功=" + data.toString());
                    // The local row is inserted only after the server accepts the add, and the
                    // code strings are rebuilt before the caller hears success.
                    mOptionalDBManager.insert(stockName, stockType, stockMarket, stockCode, groupID, suid, null);
                    notifyOptionalStockChange();
                    if (iCallBack != null) {
                        iCallBack.successCallBack(null);
                    }
                }

                @Override
                protected void onServerError(Context context, Bundle data) {
                    Log.d(oneOptional + "服务器自选股添加失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }

                @Override
                protected void onNetError(Context context, Bundle data) {
                    Log.d(oneOptional + "服务器自选股添加失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }

                @Override
                protected void onInternalError(Context context, Bundle data) {
                    Log.d(oneOptional + "服务器自选股添加失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }
            });
            // The request is queued on the scheduler; this method returns before any reply.
            mTaskScheduler.start(request740000);
        } else {
            if (iCallBack != null) {
                iCallBack.failCallBack(null, null);
            }
        }
    }

    /**
     * 本地添加自选股
     * @param name 股票名
     * @param market 股票市场简写
     * @param code 股票代码
     * @param type 类型
     */
    public final void addLocaOptional(String name, String market, String code, String type) {
        // 判断是否已经加入自选股
        if (mOptionalDBManager.queryT("t_optional", market, code, type) != null) {
            // An existing watch-list row is updated with flag "1" rather than duplicated. This
            // path skips the limit and suid checks.
            mOptionalDBManager.updateEarly(code, market, "1");
        } else {
            // The same 300-entry limit as addOptional; hitting it returns without notifying.
            if (mOptionalDBManager != null
                    && mOptionalDBManager.count() > 299) {
                return;
            }
            final String suid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_SUID");
            // With no suid the stock is not stored and no event is posted.
            if (VerifyUtils.isEmptyStr(suid))
                return;

            //先写在本地
            mOptionalDBManager.insert(name, type, market, code, 0, "", "1");

        }
        // Reached after either the update or the insert, never after the early returns.
        notifyOptionalStockChange();
    }

    /**支持后台插入持仓股**/
    public void addLocalChiCangPrivate(String params) {
        try {
            // Expects JSON shaped like
            // {"param":[{"stock_code","market","stock_name","stock_type"}]}. A missing "param"
            // array does nothing.
            JSONObject object = new JSONObject(params);
            JSONArray jsonArray = object.optJSONArray("param");
            if (jsonArray != null) {
                List<OptionalBean> optionalBeanList = new ArrayList<OptionalBean>();

                // Walks the array from the last element to the first, so beans are collected in
                // reverse of the input order.
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String stockCode = jsonObject.optString("stock_code");
                    String market = jsonObject.optString("market");
                    String stockName = jsonObject.optString("stock_name");
                    String stockType = jsonObject.optString("stock_type");

                    // Skips entries with an empty type, market or code, or a type that is not all
                    // digits. The name may be empty.
                    if (!VerifyUtils.isEmptyStr(stockType)
                            && !VerifyUtils.isEmptyStr(market)
                            && !VerifyUtils.isEmptyStr(stockCode)
                            && stockType.matches("[0-9]+")) {
                        // parseInt can still throw for a digit string too large for an int, such
                        // as "99999999999"; only that entry is dropped.
                        try {
                            OptionalBean bean = new OptionalBean();
                            bean.setMarket(market);
                            bean.setCode(stockCode);
                            bean.setType(Integer.parseInt(stockType));
                            bean.setName(stockName);

                            optionalBeanList.add(bean);
                        } catch (Exception e) {

                        }

                    }
                }
                // 写入数据库
                mOptionalDBManager.insertT("t_chicang", optionalBeanList);

                // 通知持仓改变
                notifyChicangChange();
            }
        } catch (Exception e) {
            // Any other failure, such as malformed JSON, is printed, and nothing is written or
            // notified.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the holdings strings and posts an event flagged true for holdings.
     */
    private synchronized void notifyChicangChange() {
        com.android.jalvirex.framework.log.Log.d(TAG,"notifyChicangChange");
        generateStockCodes(getChiCangDBList(), true);
        RxBus.getDefault().post(new OptionalStockEvent(true));
    }

    /**
     * 获取持仓股列表
     */
    public synchronized ArrayList<OptionalBean> getChiCangDBList() {
        // The holdings list, read with the same sort settings as the watch list.
        return getDBList(OptionalType.CC);
    }

    /**
     * 删除自选股功能

     * @param stockName 股票名
     * @param stockMarket 股票市场简写
     * @param stockCode 股票代码

     * @param iCallBack 删除成功or失败回调
     */
    public final void deleteOptional(final String stockName, final String stockMarket, final String stockCode, final ICallBack iCallBack) {

        // The stock must already exist locally; its stored bean supplies the fields for the server
        // string.
        OptionalBean bean = mOptionalDBManager.query(stockName, stockMarket, stockCode, "");
        if (bean == null ) {
            if (iCallBack != null) {
                iCallBack.failCallBack(null, null);
            }
        } else {
            deleteNetOptional(bean, iCallBack);
        }
    }

    /**
     * 网络删除自选股
     *
     * @param bean 要删除的bean

     * @param iCallBack 删除成功or失败回调
     */
    public void deleteNetOptional(final OptionalBean bean, final ICallBack iCallBack) {
        // Encodes the bean into the server string. An empty code or a missing suid fails without a
        // request.
        final String optionaCode = StockCodeUtil.genOptionalCode(bean);
        // 获取activateTag
        final String suid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_SUID");
        if (!VerifyUtils.isEmptyStr(optionaCode) && !VerifyUtils.isEmptyStr(suid)) {
            Parameter parameter = new Parameter();
            parameter.addParameter("i_suid", suid);
            parameter.addParameter("i_stock_str", optionaCode);
            Request740002 request740002 = new Request740002(parameter, new ResponseAction() {

                @Override
                protected void onOK(Context context, Bundle data) {
                    Log.d(optionaCode + "服务器自选股删除成功=" + data.toString());
                    // The local row is removed only after the server accepts the delete, and the
                    // caller is called back before the code strings are rebuilt.
                    mOptionalDBManager.delete(bean);
                    if (iCallBack != null) {
                        iCallBack.successCallBack(null);
                    }
                    notifyOptionalStockChange();
                }

                @Override
                protected void onServerError(Context context, Bundle data) {
                    Log.d(optionaCode + "服务器自选股删除失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }

                @Override
                protected void onNetError(Context context, Bundle data) {
                    Log.d(optionaCode + "服务器自选股删除失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }

                @Override
                protected void onInternalError(Context context, Bundle data) {
                    Log.d(optionaCode + "服务器自选股删除失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }
            });
            // Queued on the scheduler; the callback fires only from the handlers above.
            mTaskScheduler.start(request740002);
        } else {
            if (iCallBack != null) {
                iCallBack.failCallBack(null, null);
            }
        }
    }

    /**批量网络删除自选股，回调只回调一次**/
    final public void deleteNetOptional(final ArrayList<OptionalBean> beans,
                                        final ICallBack iCallBack) {
        // Encodes all beans into one string, so the server receives a single delete and the
        // callback fires once.
        final String optionaCode = StockCodeUtil.recodeOptionalStr(beans);
        // 获取activateTag
        final String suid = PreferencesUtil.getString(mContext, "KEY_ACTIVATE_SUID");
        if (VerifyUtils.isEmptyStr(optionaCode)
                || VerifyUtils.isEmptyStr(suid)) {
            // Fails at once when either string is empty, and this branch needs a non-null
            // iCallBack.
            iCallBack.failCallBack(null, null);
        } else {
            Parameter parameter = new Parameter();
            parameter.addParameter("i_suid", suid);
            parameter.addParameter("i_stock_str", optionaCode);

            Request740002 request740002 = new Request740002(parameter, new ResponseAction() {

                @Override
                protected void onOK(Context context, Bundle data) {
                    Log.d(optionaCode + "服务器自选股删除成功=" + data.toString());
                    // On success, rebuilds the watch-list strings from whatever the database holds
                    // and posts the event before calling back. This overload does not delete local
                    // rows itself.
                    notifyOptionalStockChange();
                    if (iCallBack != null) {
                        iCallBack.successCallBack(null);
                    }
                }

                @Override
                protected void onServerError(Context context, Bundle data) {
                    Log.d(optionaCode + "服务器自选股删除失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }

                @Override
                protected void onNetError(Context context, Bundle data) {
                    Log.d(optionaCode + "服务器自选股删除失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }

                @Override
                protected void onInternalError(Context context, Bundle data) {
                    Log.d(optionaCode + "服务器自选股删除失败" + data.toString());
                    if (iCallBack != null) {
                        iCallBack.failCallBack(null, null);
                    }
                }
            });
            mTaskScheduler.start(request740002);
        }

    }

    /**
     * 清空本地持仓数据库
     */
    public final void cleanLocationChiCang() {

        // Empties the holdings table, then rebuilds the holdings strings (now empty) and posts the
        // holdings event.
        mOptionalDBManager.deleteAll("t_chicang");

        //通知持仓改变
        notifyChicangChange();
    }

    /**
     * 清空本地自选股数据库
     */
    public final void cleanLocationOptional() {

        // Local only: no server request is made.
        mOptionalDBManager.deleteAll("t_optional");

        //通知自选股改变
        notifyOptionalStockChange();
    }

    /**
     * 根据类型和是否是持仓股来获取相关的需要更新的股票列表
     * @param marketType marketType
     * @param isCC isCC
     */
    private synchronized String generateStockCodesForSync(final int marketType, final boolean isCC){
        // Snapshots the builder for marketType under the instance lock. A marketType other than
        // the four market constants returns null, which getOptionalList treats like an empty list.
        String stockStr = null ;
        if(isCC) {
            switch (marketType) {
                case HS_TYPE:
                    stockStr = SHBUILDER_CC.toString();
                    break;
                case HK_TYPE:
                    stockStr = HKBUILDER_CC.toString();
                    break;
                case QQH_TYPE:
                    stockStr = QQHBUILDER_CC.toString();
                    break;
                case HK_INDEX_TYPE:
                    stockStr = HKINDEXBUILDER_CC.toString();
                    break;
            }
        } else {
            switch (marketType) {
                case HS_TYPE:
                    stockStr = SHBUILDER.toString();
                    break;
                case HK_TYPE:
                    stockStr = HKBUILDER.toString();
                    break;
                case QQH_TYPE:
                    stockStr = QQHBUILDER.toString();
                    break;
                case HK_INDEX_TYPE:
                    stockStr = HKINDEXBUILDER.toString();
                    break;
            }
        }
        return stockStr ;
    }

    // 获取当前排序的方向
    public int getSortDirection() {
        return mSortDirection;
    }

    // 设置当前排序的方向
    public final void setSortDirection(int sortDirection) {
        // 恢复为不排序时,排序列恢复为默认排序
        if (sortDirection == SORT_DIRECTION_NORMAL)
            mSortCol = SORT;

        // Setting NORMAL also resets the column to SORT, so the list falls back to its stored
        // order.
        mSortDirection = sortDirection;
    }

    // 获取当前排序的col
    public int getSortCol() {
        return mSortCol;
    }

    // 设置当前排序的col
    public final void setSortCol(int sortCol) {
        // 如果打开新的排序，则恢复排序为正常
        if (sortCol != mSortCol)
            mSortDirection = SORT_DIRECTION_NORMAL;

        // Choosing a different column resets the direction to NORMAL, so set the column first and
        // the direction after. For example, setSortCol(ZDF) then
        // setSortDirection(SORT_DIRECTION_DESC) sorts by "_stock_change_ratio" DESC.
        mSortCol = sortCol;
    }
}
