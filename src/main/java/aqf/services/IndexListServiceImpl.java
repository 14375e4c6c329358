/*
 * Serves the index quotation list, either fetched over the network through RequestHelper or read
 * back from the local database. Fetches go through IndexQuotationList, which stores each
 * successful page under mFragmentName before handing it to the caller, and the getDataCache
 * methods read pages back by that same name. When built with module names, each name is turned
 * into a type by getFieldValue: onResume runs one timer per type, onStop stops them, and
 * refreshData fetches each type once. Every switch here handles only INDEX_QUOTATION_LIST_TYPE;
 * other types are silently ignored.
 */
package aqf.services;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.IndexServiceParam;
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

/**
 * 介绍:指数
 */
public class IndexListServiceImpl extends BasicListService {
    /**
     * Also used, as a string, as the type key when writing to and reading from the database.
     */
    public static final int INDEX_QUOTATION_LIST_TYPE = 1;// 指数类型

    // 指数盘口列表排序方式
    public static final int SORT_BY_UP_PERCENT = 1;// 涨跌幅排序
    public static final int SORT_BY_NOW_PRICE = 2;// 现价

    // 指数盘口列表排序特征
    public static final int SORT_UP = 1;// 向上排序
    public static final int SORT_DOWN = 0;// 向下排序
    public static final int SORT_NORMAL = 2;// 不排序

    /**
     * Key shared by writeIntoDataBase and readFromDataBase; a cached list is only found if both
     * use this same name.
     */
    private String       mFragmentName = "指数";
    private List<String> mModules      = null;
    /**
     * One flag shared by every module's timer task, so a success for any module ends the
     * immediate-fetch phase for all of them.
     */
    private boolean      isFirst       = true;

    public IndexListServiceImpl(TKFragmentActivity tkFragmentActivity) {
        mTkFragmentActivity = tkFragmentActivity;
    }

    public IndexListServiceImpl(TKFragmentActivity tkFragmentActivity, List<String> modules) {
        mTkFragmentActivity = tkFragmentActivity;
        mModules = modules;
    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {
        IndexServiceParam indexServiceParam = (IndexServiceParam) param;
        int serviceType = indexServiceParam.getServiceType();
        int sort = indexServiceParam.getSortBy();
        int order = indexServiceParam.getOrder();
        int curPage = indexServiceParam.getCurPage();
        int rowOfPage = indexServiceParam.getRowOfPage();
        //参数验证,不能为空,为null抛出异常
        if (serviceType == -999 || sort < 0 || order < 0 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        switch (serviceType) {
            case INDEX_QUOTATION_LIST_TYPE:// 指数
                IndexQuotationList(sort, order, curPage, rowOfPage, callBack);
                break;
        }
    }

    private void IndexQuotationList(final int sort, final int order, final int curPage, final int rowOfPage, final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);

        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:23:21:2:3:1");
        parameter.addParameter("type", "7:15");
        parameter.addParameter("sort", sort + "");// 1为涨跌幅排序
        parameter.addParameter("order", order + "");
        parameter.addParameter("curPage", curPage + "");
        parameter.addParameter("rowOfPage", rowOfPage + "");
        parameter.addParameter("funcno", "21000");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        // The seven mapper columns 0 to 6 line up with the seven codes in the field parameter.
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, parameter, mapper, ListCacheBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                // Saved to the database first, then handed to the caller; a failure skips the
                // write and passes the code and message straight through.
                ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) result;
                writeIntoDataBase(list, mFragmentName, INDEX_QUOTATION_LIST_TYPE + "", null);
                callBack.successCallBack(list);
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                callBack.failCallBack(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getDataCache(int type, ICallBack callBack) {
        switch (type) {
            case INDEX_QUOTATION_LIST_TYPE:// 指数
                // The page argument is the constant's value 1, so this reads page "1" with 20
                // rows, the same page and size that getDataList(int) requests.
                readFromDataBase(mFragmentName, INDEX_QUOTATION_LIST_TYPE + "", INDEX_QUOTATION_LIST_TYPE + "", "20", callBack);//20是rowOfPage
                break;
        }
    }

    @Override
    public void getDataCache(BasicServiceParameter param, ICallBack callBack) {
        IndexServiceParam indexServiceParam = (IndexServiceParam) param;
        int serviceType = indexServiceParam.getServiceType();
        int curPage = indexServiceParam.getCurPage();
        int rowOfPage = indexServiceParam.getRowOfPage();

        //参数验证,不能为空,为null抛出异常
        if (serviceType == -999 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        switch (serviceType) {
            case INDEX_QUOTATION_LIST_TYPE:// 指数
                readFromDataBase(mFragmentName, INDEX_QUOTATION_LIST_TYPE + "", curPage + "", rowOfPage + "", callBack);
                break;
        }
    }

    @Override
    public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
        // Only the constructor that takes modules sets this list, and releaseMemory sets it back
        // to null.
        if (mModules == null) {
            throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
        }
        for (int i = 0; i < mModules.size(); i++) {
            // getFieldValue must give a non-null Integer for each module name, or unboxing for
            // getDataList(int) throws NullPointerException. The UI callback fires once per module,
            // and observers are notified with that module's type.
            Integer type = (Integer) getFieldValue(mModules.get(i));
            getDataList(type, new ICallBack() {
                @Override
                public void successCallBack(Object result) {
                    notifyDataObserver(type, result);
                    uiCallBack.successCallBack(result);
                }

                @Override
                public void failCallBack(String errorCode, String errorMsg) {
                    uiCallBack.failCallBack(errorCode, errorMsg);
                }
            });
        }
    }

    @Override
    public void getDataList(final int type, ICallBack callBack) {
        switch (type) {
            case INDEX_QUOTATION_LIST_TYPE:// 指数
                // Fixed request: sort by change percent, SORT_DOWN order, page 1, 20 rows.
                IndexQuotationList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 20, callBack);
                break;
        }
    }

    @Override
    public void refreshData(int type, final ICallBack uiCallBack) {
        // Unlike refreshData(ICallBack), this does not notify observers; only the given callback
        // receives the result.
        getDataList(type, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                uiCallBack.successCallBack(result);
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
                uiCallBack.failCallBack(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        if (mModules == null)
            return;
        for (int i = 0; i < mModules.size(); i++) {
            Integer type = (Integer) getFieldValue(mModules.get(i));
            // Timers are keyed by the module's type, the same keys onStop uses to stop them.
            startTimer(type, new TimerTask() {
                @Override
                public void run() {
                    // 首次立即刷新数据,失败则下次继续立即刷新
                    if (isFirst) {
                        // isFirst changes only inside the callbacks, so until a response arrives
                        // every tick repeats the immediate fetch; a failure sets it back to true,
                        // so the next tick fetches at once again.
                        getDataList(type, new ICallBack() {
                            @Override
                            public void successCallBack(Object result) {
                                notifyDataObserver(type, result);
                                isFirst = false;
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorMsg) {
                                isFirst = true;
                            }
                        });
                        // Assigned on every tick while isFirst holds, whatever the fetch's
                        // outcome.
                        reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    } else if (DateUtils.isRefreshTime(System.currentTimeMillis(),
                            getMarket())) {
                        // Later ticks fetch only when DateUtils.isRefreshTime accepts the current
                        // time for getMarket(); failures here are dropped.
                        getDataList(type, new ICallBack() {
                            @Override
                            public void successCallBack(Object result) {
                                notifyDataObserver(type, result);
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorMsg) {

                            }
                        });
                    }
                }
            }, reFreshTimeInterval);
        }

    }

    @Override
    public void onStop() {
        if (mModules == null)
            return;
        for (int i = 0; i < mModules.size(); i++) {
            Integer type = (Integer) getFieldValue(mModules.get(i));
            stopTimer(type);
        }
    }

    @Override
    public void releaseMemory() {
        mTkFragmentActivity = null;
        if (null != _Observers) {
            _Observers.clear();
        }
        if (null != _TimerTasks) {
            _TimerTasks.clear();
        }
        // The list was stored without copying, so clear() empties the caller's own list. Nulling
        // it makes later onResume and onStop return at once and refreshData(ICallBack) throw.
        if (null != mModules) {
            mModules.clear();
            mModules = null;
        }
    }
}
