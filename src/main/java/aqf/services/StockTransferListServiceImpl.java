/*
 * Fetches paged stock lists for several list types through a 21004 request, caches each page in a
 * local database, and pushes updates to observers from one timer per module. The module names
 * passed to the constructor are mapped by getFieldValue to Integer types, which serve as list
 * type, timer key and observer key. getDataList(param, callBack) validates a
 * StockTransferServiceParam and fetches one page with the caller's sort and paging.
 * getDataList(type, callBack), refreshData and the timers always fetch page 1 of 20 rows with a
 * fixed sort. getDataCache reads cached rows back without a network call.
 */
package aqf.services;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.StockTransferServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.network.CacheType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class StockTransferListServiceImpl extends BasicListService {

    public static final int TWONET_DELISTING_LIST_TYPE = 1;//两网及退市
    public static final int LISTED_COMPANY_LIST_TYPE = 2;//上市公司报价
    public static final int MARKING_TRANSFER_LIST_TYPE = 3;//作市转让
    public static final int AGREEMENT_TRANSFER_LIST_TYPE = 4;//协议转让

    /**
     * SORT_UP and SORT_BY_UP_PERCENT share the value 1. Sort-by values go into the "sort"
     * parameter and directions into "order", so the value alone does not say which is meant.
     */
    public static final int SORT_DOWN = 0;
    public static final int SORT_UP = 1;
    public static final int SORT_BY_UP_PERCENT = 1;
    public static final int SORT_BY_NOW_PRICE = 2;


    //记录各模块是否为首次刷新
    private List<Boolean> isFirst = new ArrayList<>();

    /**
     * Name part of every cache key used by writeIntoDataBase and readFromDataBase, together with
     * the list type; it is never reassigned.
     */
    private String mFragmentName = "港股通";

    //模块列表
    private List<String> mModules = null;

    public StockTransferListServiceImpl(TKFragmentActivity tKFragmentActivity) {
        super();
        mTkFragmentActivity = tKFragmentActivity;
    }

    /**
     * isFirst gets one flag per module, in module order, so isFirst index i belongs to mModules
     * index i. The one-argument constructor leaves mModules null: refreshData() then throws, and
     * onResume and onStop do nothing.
     */
    public StockTransferListServiceImpl(TKFragmentActivity tKFragmentActivity, List<String> modules) {
        super();
        mTkFragmentActivity = tKFragmentActivity;
        mModules = modules;
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                isFirst.add(true);
            }
        }
    }

    @Override
    public void getDataList(BasicServiceParameter param, final ICallBack callBack) {
        StockTransferServiceParam ggtParam = (StockTransferServiceParam) param;
        int type = ggtParam.getServiceType();
        int sortBy = ggtParam.getSortBy();
        int order = ggtParam.getOrder();
        int curPage = ggtParam.getCurPage();
        int rowOfPage = ggtParam.getRowOfPage();
        String field = ggtParam.getmType();

        // Rejects list type -999, a negative sort or order, and a zero or negative page or row
        // count. getmType becomes the request's "type" parameter; the service type only selects
        // the cache key.
        if (type == -999 || sortBy < 0 || order < 0 || curPage <= 0
                || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        ggtStockList(type, field, sortBy, order, curPage, rowOfPage, callBack);
    }

    private void ggtStockList(final int listType, final String type, final int sort, final int order, final int curPage, final int rowOfPage, final ICallBack callBack) {
        // The mapper indices follow the order of the seven codes in "field": column 0 is name,
        // columns 2 to 4 are the cacheCol values, and column 6 is type.
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("cacheCol1", 2);
        mapper.put("cacheCol2", 3);
        mapper.put("cacheCol3", 4);
        mapper.put("market", 5);
        mapper.put("type", 6);
        Parameter param = new Parameter();
        String funcno = "21004";
        param.addParameter("field", "22:24:2:3:1:23:21");
        param.addParameter("type", type + "");
        param.addParameter("sort", sort + "");
        param.addParameter("order", order + "");
        param.addParameter("curPage", curPage + "");
        param.addParameter("rowOfPage", rowOfPage + "");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        param.addParameter("funcno", funcno);

        RequestHelper.requestList(false, CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                // Each successful page is written to the cache under its list type before the
                // caller receives it, so getDataCache can replay it later.
                ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
                writeIntoDataBase(list, mFragmentName, listType + "", null);
                callBack.successCallBack(list);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void getDataCache(int type, ICallBack callBack) {
        // Reads page "1" with "20" rows, the same page that getDataList(type, callBack) fetches.
        readFromDataBase(mFragmentName, type + "", "1", "20", callBack);
    }

    @Override
    public void getDataCache(BasicServiceParameter param, ICallBack callBack) {
        StockTransferServiceParam ggtParam = (StockTransferServiceParam) param;
        int type = ggtParam.getServiceType();
        int curPage = ggtParam.getCurPage();
        int rowOfPage = ggtParam.getRowOfPage();
        // Same checks as getDataList(param, callBack), except that sort and order are not read.
        if (type == -999 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        readFromDataBase(mFragmentName, type + "", curPage + "", rowOfPage + "", callBack);
    }

    @Override
    public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
        // Sends one request per module, so uiCallBack can be called once for each module, success
        // or failure. Unlike onResume, a null or empty module name is not skipped here.
        if (mModules == null)
            throw new ParamterWrongException("modules is null can not call this method." +
                    "please call refreshData(type,uiCallBack)");
        for (int i = 0; i < mModules.size(); i++) {
            final Integer type = (Integer) getFieldValue(mModules.get(i));
            getDataList(type, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    notifyDataObserver(type, obj);
                    uiCallBack.successCallBack(obj);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    uiCallBack.failCallBack(errorCode, errorInfo);
                }
            });
        }
    }

    @Override
    public void getDataList(final int type, final ICallBack callBack) {
        // Fixed request: empty type string, sort 1, order 0, page 1, 20 rows.
        ggtStockList(type, "", 1, 0, 1, 20, callBack);
    }

    @Override
    public void refreshData(final int type, final ICallBack uiCallBack) {
        getDataList(type, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                uiCallBack.successCallBack(obj);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                uiCallBack.failCallBack(errorCode, errorInfo);
            }
        });
    }


    @Override
    public void onResume() {
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                // count is captured so each timer task reads and updates the isFirst flag of its
                // own module.
                final int count = i;
                // An empty or null module name is skipped, so no timer is created for it.
                if (mModules.get(i) == null || mModules.get(i).equals("")) {
                    continue;
                }

                final Integer type = (Integer) getFieldValue(mModules.get(i));
                startTimer(type, new TimerTask() {
                    @Override
                    public void run() {
                        // The first run fetches with no time check. The module's flag is cleared
                        // only on success, so after a failure the next run fetches again whatever
                        // the refresh time. The interval read at this point only applies to
                        // startTimer calls made after this run.
                        if (isFirst.get(count)) {
                            getDataList(type, new ICallBack() {
                                @Override
                                public void successCallBack(Object obj) {
                                    notifyDataObserver(type, obj);
                                    isFirst.set(count, false);
                                }

                                @Override
                                public void failCallBack(String errorCode, String errorInfo) {
                                    isFirst.set(count, true);
                                }
                            });
                            reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                        } else if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
                            getDataList(type, new ICallBack() {
                                @Override
                                public void successCallBack(Object obj) {
                                    notifyDataObserver(type, obj);
                                }

                                @Override
                                public void failCallBack(String errorCode, String errorInfo) {
                                }
                            });
                        }
                    }
                }, reFreshTimeInterval);
            }
        }
    }

    @Override
    public void onStop() {
        if (mModules != null) {
            for (int j = 0; j < mModules.size(); j++) {
                // Stops each module's timer by the same Integer key used in onResume. Unlike
                // onResume, null or empty names are not skipped.
                Integer type1 = (Integer) getFieldValue(mModules.get(j));
                stopTimer(type1);
            }
        }
    }

    @Override
    public void releaseMemory() {
        mTkFragmentActivity = null;
        if (_Observers != null) _Observers.clear();

        if (_TimerTasks != null) _TimerTasks.clear();

        // mModules is the same list object the caller passed in, so clear() empties the caller's
        // list too. Setting it to null makes later onResume and onStop calls do nothing.
        if (mModules != null) {
            mModules.clear();
            mModules = null;
        }
    }

}
