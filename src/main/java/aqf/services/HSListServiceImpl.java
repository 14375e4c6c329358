/*
 * Builds paged market-list requests, turns each response row into a ListCacheBean, hands the list
 * to the caller's callback, and stores it in a local cache. Each service type code is both the
 * dispatch value and, as a string, the cache key, so a list stored by getDataList can be read back
 * by getDataCache with the same type. With a module list, refreshData() fetches every module, and
 * onResume starts one timer per module that polls the same requests and pushes results to
 * observers through notifyDataObserver. onStop stops those timers and resets their first-run
 * flags. releaseMemory drops the activity, observers, timers and module state.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.HSServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request21100;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.network.CacheType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * Relies on state inherited from BasicListService: mTkFragmentActivity, reFreshTimeInterval,
 * _Observers and _TimerTasks, plus the cache, timer and observer helpers called below.
 */
public class HSListServiceImpl extends BasicListService {

    public static final String TAG = "HSListServiceImpl";

    /**
     * The type codes are switched on in both getDataList overloads and getDataCache, and are
     * written as strings as cache keys, e.g. LEADER_UP_STOCK_LIST_TYPE is stored and read under
     * "3".
     */
    public static final int LEADER_UP_PLATE_LIST_TYPE = 2;

    public static final int LEADER_UP_STOCK_LIST_TYPE = 3;

    public static final int LEADER_DOWN_STOCK_LIST_TYPE = 4;

    /**
     * Routed to customizeObtainList with isNeedSave false, so these results are not written under
     * "9", and neither getDataCache overload has a case for it.
     */
    public static final int HSSZ_MORE_STOCK = 9;

    /**
     * Values for the "sort" request parameter; getDataList(int) passes 8 and 15 as literals, which
     * equal SORT_BY_TURNOVER_TATE and SORT_BY_VOL_RATIO.
     */
    public static final int SORT_BY_UP_PERCENT = 1;
    public static final int SORT_BY_NOW_PRICE = 2;
    public static final int SORT_BY_TURNOVER_TATE = 8;
    public static final int SORT_BY_VOL_RATIO = 15;
    /**
     * Values for "order"; getDataList(BasicServiceParameter) rejects negative orders but does not
     * check an upper bound, so any non-negative value is sent as is.
     */
    public static final int SORT_UP = 1;
    public static final int SORT_DOWN = 0;
    /**
     * 所有资金品资金流出数据
     */
    public static final int MONEY_OUT_LIST_TYPE = 5;
    /**
     * sort 由大到小 order = 0
     * 由小到大 order = 1
     */
    public static final int TURNOVER_TATE_LIST_TYPE = 7;

    public static final int ZS_LIST_TYPE = 1;

    /**
     * Stored and read under the cache key "121", like the other codes turned into strings.
     */
    public static final int VOL_RATIO_LIST_TYPE = 121;

    /**
     * 所有资金品资金流入数据
     */
    public static final int MONEY_IN_LIST_TYPE = 6;
    /**
     * 按照资金流入净额排行，降序或升序
     */
    public static final int SORT_BY_FLOW_IN_PRICE = 1;
    /**
     * 按照资金流出净额排行，降序或升序
     */
    public static final int SORT_BY_FLOW_OUT_PRICE = 0;
    /**
     * 当是个股时，market应为 ： 1，2
     * 当是沪深指数时，json 接口中要根据code获取
     * 当是板块时 market为 0
     */
    public static final int PLATE_MEMBERS_STOCK_LIST_TYPE = 8;

    /**
     * One first-run flag per module, index-aligned with mModules; true means the next timer tick
     * fetches whatever the refresh-time check returns.
     */
    private List<Boolean> isFirst = new ArrayList<>();

    /**
     * First argument of every writeIntoDataBase and readFromDataBase call here, so every cache
     * entry of this service is grouped under this name.
     */
    private String mFragmentName = "沪深";

    /**
     * Names resolved through getFieldValue to type codes; null when the one-argument constructor
     * was used or after releaseMemory.
     */
    private List<String> mModules = null;

    /**
     * Leaves mModules null, so refreshData() throws and onResume and onStop do nothing; only the
     * calls that take an explicit type work.
     */
    public HSListServiceImpl(TKFragmentActivity tkFragmentActivity) {
        mTkFragmentActivity = tkFragmentActivity;
    }

    /**
     * The list is stored by reference, not copied, so releaseMemory later clears the caller's own
     * list.
     */
    public HSListServiceImpl(TKFragmentActivity tkFragmentActivity,List<String> modules) {
        mTkFragmentActivity = tkFragmentActivity;
        mModules = modules;
        // Adds one true per module so isFirst.get(i) belongs to mModules.get(i); an empty or null
        // list leaves both loops in onResume and onStop with nothing to do.
        if(modules != null && modules.size()>0){
            for (int i = 0; i < modules.size(); i++) {
                isFirst.add(true);
            }
        }
    }

    @Override
    public void getDataList(BasicServiceParameter parameter, ICallBack callBack) {
        HSServiceParam param = (HSServiceParam) parameter;
        int type = param.getServiceType();
        int sort = param.getSortBy();
        int order = param.getOrder();
        int curPage = param.getCurPage();
        int rowOfPage = param.getRowOfPage();
        // -999 is treated as "no type set"; e.g. curPage 0 or rowOfPage 0 throws before any
        // request, while an unknown but valid-looking type reaches default and the callback is
        // never called.
        if (type == -999 || sort < 0 || order < 0 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        switch (type) {
            case ZS_LIST_TYPE:
                ZSList(callBack);
                break;
            case VOL_RATIO_LIST_TYPE:
                volRatioList(sort, order, curPage, rowOfPage, callBack);
                break;
            case LEADER_UP_PLATE_LIST_TYPE:
                leaderUpPlateList(sort, order, curPage, rowOfPage, callBack);
                break;
            case LEADER_UP_STOCK_LIST_TYPE:
                leaderUpStockList(sort, order, curPage, rowOfPage, callBack);
                break;
            case LEADER_DOWN_STOCK_LIST_TYPE:
                leaderDownStockList(sort, order, curPage, rowOfPage, callBack);
                break;
            //流出
            case MONEY_OUT_LIST_TYPE:
                // The caller's sort is checked above but then replaced: 0 selects outflow here and
                // 1 selects inflow below, sent as ioType.
                moneyFlowList(0, order, curPage, rowOfPage, callBack);
                break;
            //流入
            case MONEY_IN_LIST_TYPE:
                moneyFlowList(1, order, curPage, rowOfPage, callBack);
                break;
            case TURNOVER_TATE_LIST_TYPE:
                turnoverTateList(sort, order, curPage, rowOfPage, callBack);
                break;
            case PLATE_MEMBERS_STOCK_LIST_TYPE:
                plateMembersStock(param.getPlateCode(), sort, order, curPage, rowOfPage, callBack);
                break;
            case HSSZ_MORE_STOCK:
                // Uses param.getType(), a string filter, which is separate from the integer
                // service type that chose this case.
                customizeObtainList(false, param.getType(), sort, order, curPage, rowOfPage, callBack);
                break;
            default:
                break;
        }
    }

    /**
     * Requests three fixed codes with no paging; the field string has seven entries and the mapper
     * maps bean properties to positions 0 to 6 in that same order.
     */
    private void ZSList(final ICallBack callBack) {
        //22:24:23:21:2:3:1
        final Map<String, Integer> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);
        Parameter param4FD2 = new Parameter();
        param4FD2.addParameter("stock_list", "SH:000001|SZ:399001|SZ:399006");
        param4FD2.addParameter("field", "22:24:23:21:2:3:1");
        param4FD2.addParameter("funcno", "20000");
        param4FD2.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, param4FD2, mapper, ListCacheBean.class,
                new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                // Cast assumes requestList delivers an ArrayList of ListCacheBean; the caller gets
                // the list first, then it is cached under "1", which getDataCache reads as page 1
                // with 3 rows, one per requested code.
                ArrayList<ListCacheBean> mList = (ArrayList<ListCacheBean>) obj;
                callBack.successCallBack(mList);
                writeIntoDataBase(mList ,mFragmentName , "1" , null);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * @param sort:当sort为8时按照净买倒序 sort值为1或2时降序 order为0:降序 order为1升序
     * @param order:
     * @param curPage:
     * @param rowOfPage
     * @param callBack
     */
    private void leaderUpPlateList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        final Map<String, Integer> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("type", 2);
        mapper.put("cacheCol1", 3);
        mapper.put("cacheCol2", 4);
        mapper.put("cacheCol3", 5);
        mapper.put("cacheCol4", 6);
        Parameter param = new Parameter();
        param.addParameter("field", "22:24:21:1:38:40:39");
        param.addParameter("sort", sort + "");
        param.addParameter("order", order + "");
        param.addParameter("curPage", curPage + "");
        param.addParameter("rowOfPage", rowOfPage + "");
        param.addParameter("funcno", "30004");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class,
                new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> mList = (ArrayList<ListCacheBean>) obj;
                callBack.successCallBack(mList);
                writeIntoDataBase(mList ,mFragmentName , "2" , null);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * The "0:2:9:18" type filter and field string are passed through unchanged; sort and order
     * come from the caller, and getDataList(int) uses sort 1, order 0.
     */
    private void leaderUpStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        final Map<String, Integer> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);
        Parameter param = new Parameter();
        param.addParameter("type", "0:2:9:18");
        param.addParameter("field", "22:24:23:21:2:3:1");
        param.addParameter("sort", sort + "");
        param.addParameter("order", order + "");
        param.addParameter("curPage", curPage + "");
        param.addParameter("rowOfPage", rowOfPage + "");
        param.addParameter("funcno", "21000");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class,
                new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> mList = (ArrayList<ListCacheBean>) obj;
                callBack.successCallBack(mList);
                writeIntoDataBase(mList ,mFragmentName , "3" , null);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Sends the same request as leaderUpStockList; only the caller's order and the cache key "4"
     * differ, e.g. getDataList(int) passes order 1 here against 0 for the up list.
     */
    private void leaderDownStockList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        final Map<String, Integer> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);
        Parameter param = new Parameter();
        param.addParameter("type", "0:2:9:18");
        param.addParameter("field", "22:24:23:21:2:3:1");
        param.addParameter("sort", sort + "");
        param.addParameter("order", order + "");
        param.addParameter("curPage", curPage + "");
        param.addParameter("rowOfPage", rowOfPage + "");
        param.addParameter("funcno", "21000");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class,
                new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> mList = (ArrayList<ListCacheBean>) obj;
                callBack.successCallBack(mList);
                writeIntoDataBase(mList ,mFragmentName , "4" , null);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * 63 资金流出
     * 65 资金流入
     * 57 净买额
     *
     * @param sort     排序方式1：净流入  0：净流出
     * @param order    0为降序 1为升序
     * @param curPage
     * @param rowOfPage
     * @param callBack
     */
    private void moneyFlowList(final int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        Map<String, String> mapper = new HashMap<>();
        mapper.put("name", "stockname");
        mapper.put("code", "stockcode");
        mapper.put("market", "market");
        mapper.put("type", "stktype");
        mapper.put("cacheCol1", "now");
        mapper.put("cacheCol2", "up");
        mapper.put("cacheCol3", "net_money_flow");
        Parameter param = new Parameter();
        param.addParameter("sortType", order + "");
        param.addParameter("ioType", sort + "");
        param.addParameter("curpage", curPage + "");
        param.addParameter("rowofpage", rowOfPage + "");
        param.addParameter("trading_day", "0");
        param.addParameter("funcno", "70001");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class,
                new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> mList = (ArrayList<ListCacheBean>) obj;
                callBack.successCallBack(mList);
                // Picks the cache key from the direction: 1 is stored as "6" (MONEY_IN_LIST_TYPE)
                // and 0 as "5" (MONEY_OUT_LIST_TYPE); any other sort value would be delivered but
                // not stored, though dispatch only passes 0 or 1.
                if(sort == 1){
                    writeIntoDataBase(mList ,mFragmentName , "6" , null);
                }else if(sort == 0){
                    writeIntoDataBase(mList ,mFragmentName , "5" , null);
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * @param sort
     * @param order:当sort是8时，只能降序也就是order = 0
     * @param curPage
     * @param rowOfPage
     * @param callBack
     */
    private void turnoverTateList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        final Map<String, Integer> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);
        Parameter param = new Parameter();
        param.addParameter("type", "0:2:9:18");
        param.addParameter("field", "22:24:23:21:2:3:8");
        param.addParameter("sort", sort + "");
        param.addParameter("order", order + "");
        param.addParameter("curPage", curPage + "");
        param.addParameter("rowOfPage", rowOfPage + "");
        param.addParameter("funcno", "21000");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class,
                new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> mList = (ArrayList<ListCacheBean>) obj;
                callBack.successCallBack(mList);
                writeIntoDataBase(mList ,mFragmentName , "7" , null);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Same as turnoverTateList but with 15 as the last field, and stored under "121" to match
     * VOL_RATIO_LIST_TYPE.
     */
    private void volRatioList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        final Map<String, Integer> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);
        Parameter param = new Parameter();
        param.addParameter("type", "0:2:9:18");
        param.addParameter("field", "22:24:23:21:2:3:15");
        param.addParameter("sort", sort + "");
        param.addParameter("order", order + "");
        param.addParameter("curPage", curPage + "");
        param.addParameter("rowOfPage", rowOfPage + "");
        param.addParameter("funcno", "21000");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class,
                new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> mList = (ArrayList<ListCacheBean>) obj;
                callBack.successCallBack(mList);
                writeIntoDataBase(mList ,mFragmentName , "121" , null);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * 板块成分股
     *
     * @param plateCode
     * @param sort
     * @param order
     * @param curPage
     * @param rowOfPage
     * @param callBack
     */
    private void plateMembersStock(final String plateCode, int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        final Map<String, Integer> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);
        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:23:21:2:3:1");
        parameter.addParameter("sort", sort + "");
        parameter.addParameter("order", order + "");
        parameter.addParameter("curPage", curPage + "");
        parameter.addParameter("rowOfPage", rowOfPage + "");
        parameter.addParameter("bk_code", plateCode);
        mTkFragmentActivity.startTask(
                new Request21100(parameter, new ResponseAction() {
                    @Override
                    protected void onOK(Context mContext, Bundle mBundle) {
                        // Reads the parsed list from the bundle key "Request21100"; unlike the
                        // other lists it is written to the cache under "8" before the caller is
                        // notified.
                        ArrayList<ListCacheBean> mList = mBundle.getParcelableArrayList("Request21100");
                        writeIntoDataBase(mList ,mFragmentName , "8" , null);

                        callBack.successCallBack(mList);
                    }

                    @Override
                    protected void onServerError(Context mContext, Bundle mBundle) {
                        // Server, network and internal errors are all forwarded alike, with
                        // errorCode and errorInfo taken from the bundle.
                        callBack.failCallBack(mBundle.getString("errorCode"), mBundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context mContext, Bundle mBundle) {
                        callBack.failCallBack(mBundle.getString("errorCode"), mBundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context mContext, Bundle mBundle) {
                        callBack.failCallBack(mBundle.getString("errorCode"), mBundle.getString("errorInfo"));
                    }
                }, mapper, ListCacheBean.class));
    }

    /**
     * The filter type comes from the caller; the result is cached under "9" only when isNeedSave
     * is true, and the caller is notified either way.
     */
    private void customizeObtainList(final boolean isNeedSave, String type, int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
        Map<String, Integer> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("cacheCol1", 4);
        mapper.put("cacheCol2", 5);
        mapper.put("cacheCol3", 6);
        Parameter parameter = new Parameter();
        parameter.addParameter("type", type);
        parameter.addParameter("field", "22:24:23:21:2:3:1");
        parameter.addParameter("sort", sort + "");
        parameter.addParameter("order", order + "");
        parameter.addParameter("curPage", curPage + "");
        parameter.addParameter("rowOfPage", rowOfPage + "");
        parameter.addParameter("funcno", "21000");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, parameter, mapper, ListCacheBean.class,
                new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> mList = (ArrayList<ListCacheBean>) obj;
                callBack.successCallBack(mList);
                if (isNeedSave) {
                    writeIntoDataBase(mList ,mFragmentName , "9" , null);
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * 一般转换缓存数据到 UI层的Object上时 操作放在这里执行但是,
     * 回调到ui的list 上的数据建议重新读取一遍
     * 否则现实的数据可能出现预计不到的问题
     *
     * @param type
     * @param callBack
     */
    @Override
    public void getDataCache(int type, ICallBack callBack) {
        // Reads the first page at the sizes getDataList(int) requests: 3 rows for the index list,
        // 6 for plates and 8 for the rest; types 8 and 9 fall to default and the callback is not
        // called.
        switch (type) {
            case ZS_LIST_TYPE:
                readFromDataBase(mFragmentName ,"1","1","3", callBack);
                break;
            case LEADER_UP_PLATE_LIST_TYPE:
                readFromDataBase(mFragmentName ,"2","1","6", callBack);
                break;
            case LEADER_UP_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName ,"3","1","8",callBack);
                break;
            case LEADER_DOWN_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName ,"4","1","8",callBack);
                break;
            case MONEY_OUT_LIST_TYPE:
                readFromDataBase(mFragmentName ,"5","1","8",callBack);
                break;
            case MONEY_IN_LIST_TYPE:
                readFromDataBase(mFragmentName ,"6","1","8",callBack);
                break;
            case TURNOVER_TATE_LIST_TYPE:
                readFromDataBase(mFragmentName ,"7","1","8",callBack);
                break;
            case VOL_RATIO_LIST_TYPE:
                readFromDataBase(mFragmentName ,"121","1","8",callBack);
                break;
            default:
                break;
        }
    }
    @Override
    public void getDataCache(BasicServiceParameter parameter, ICallBack callBack) {
        // Checks only type and paging, not sort or order, since nothing but the stored page is
        // read.
        final  HSServiceParam param = (HSServiceParam) parameter;
        int type = param.getServiceType();
        int curPage = param.getCurPage();
        int rowOfPage = param.getRowOfPage();
        if (type == -999 || curPage <= 0 || rowOfPage <= 0) {
            throw new ParamterWrongException();
        }
        switch (type) {
            case ZS_LIST_TYPE:
                // The index list is read as page 1 with 3 rows whatever page the caller asked for,
                // matching the three codes ZSList requests.
                readFromDataBase(mFragmentName ,"1","1","3", callBack);
                break;
            case LEADER_UP_PLATE_LIST_TYPE:
                readFromDataBase(mFragmentName ,"2",curPage+"",rowOfPage+"", callBack);
                break;
            case LEADER_UP_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName ,"3",curPage+"",rowOfPage+"", callBack);
                break;
            case LEADER_DOWN_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName ,"4",curPage+"",rowOfPage+"", callBack);
                break;
            case MONEY_OUT_LIST_TYPE:
                readFromDataBase(mFragmentName ,"5",curPage+"",rowOfPage+"", callBack);
                break;
            case MONEY_IN_LIST_TYPE:
                readFromDataBase(mFragmentName ,"6",curPage+"",rowOfPage+"", callBack);
                break;
            case TURNOVER_TATE_LIST_TYPE:
                readFromDataBase(mFragmentName ,"7",curPage+"",rowOfPage+"", callBack);
                break;
            case PLATE_MEMBERS_STOCK_LIST_TYPE:
                readFromDataBase(mFragmentName ,"8",curPage+"",rowOfPage+"", callBack);
                break;
            case VOL_RATIO_LIST_TYPE:
                readFromDataBase(mFragmentName ,"121",curPage+"",rowOfPage+"", callBack);
                break;
            default:

                break;

        }
    }


    /**
     * 全量刷新
     *
     * @param uiCallBack
     */
    @Override
    public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
        // Without modules there is nothing to iterate, so this fails at once instead of silently
        // doing nothing.
        if(mModules == null){
            throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
        }
        for(int i = 0 ;i<mModules.size();i++) {
            // The module name is turned into a type code by getFieldValue and unboxed into
            // getDataList(int), so each module is fetched with that method's fixed first-page
            // defaults.
            Integer type = (Integer) getFieldValue(mModules.get(i));
            getDataList(type, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    // Observers are updated before the UI callback; uiCallBack runs once per
                    // module response, e.g. three modules give up to three success or failure
                    // calls.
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
    public void getDataList(int type, ICallBack callBack) {
        // Uses fixed first-page requests; e.g. TURNOVER_TATE_LIST_TYPE becomes sort 8, order 0,
        // page 1, 8 rows, so cached pages match what getDataCache(int) reads. Types 8 and 9 are
        // not handled here and fall to default.
        switch (type) {
            case ZS_LIST_TYPE:
                ZSList(callBack);
                break;
            case LEADER_UP_PLATE_LIST_TYPE:
                leaderUpPlateList(1, 0, 1, 6, callBack);
                break;
            case LEADER_UP_STOCK_LIST_TYPE:
                leaderUpStockList(1, 0, 1, 8, callBack);
                break;
            case LEADER_DOWN_STOCK_LIST_TYPE:
                leaderDownStockList(1, 1, 1, 8, callBack);
                break;
            case MONEY_OUT_LIST_TYPE:
                moneyFlowList(0, 0, 1, 8, callBack);
                break;
            case MONEY_IN_LIST_TYPE:
                moneyFlowList(1, 0, 1, 8, callBack);
                break;
            case TURNOVER_TATE_LIST_TYPE:
                turnoverTateList(8, 0, 1, 8, callBack);
                break;
            case VOL_RATIO_LIST_TYPE:
                volRatioList(15, 0, 1, 8, callBack);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshData(final int type ,final  ICallBack uiCallBack) {
        // Passes results straight through without notifyDataObserver, unlike refreshData(), so
        // only this caller sees the result.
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
        // Starts one timer per module, keyed by its type code; count and type are final copies so
        // each TimerTask keeps its own module index.
        if(mModules !=null ) {
            for (int i = 0; i < mModules.size(); i++) {
                final int count = i;
                final Integer type = (Integer) getFieldValue(mModules.get(i));
                startTimer(type, new TimerTask() {
                    @Override
                    public void run() {
                        // The first-run branch fetches without the refresh-time check; the flag is
                        // cleared only when a success response arrives, so a tick that fires
                        // before then fetches again.
                        if (isFirst.get(count)) {
                            getDataList(type, new ICallBack() {

                                @Override
                                public void successCallBack(Object obj) {
                                    // 界面数据更新
                                    notifyDataObserver(type, obj);
                                    isFirst.set(count, false);
                                }

                                @Override
                                public void failCallBack(String errorCode, String errorInfo) {
                                    // Keeps the flag set so the next tick retries without the
                                    // refresh-time check.
                                    isFirst.set(count, true);
                                }


                            });
                            // Set after the first fetch is sent; because the interval is passed to
                            // startTimer when it is called, the new value only affects later
                            // startTimer calls, not the timer already running.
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
        // Resets each module's flag so the next onResume fetches unconditionally on its first
        // tick.
        if(mModules !=null ) {
            for (int i = 0; i < mModules.size(); i++) {
                final  Integer type = (Integer) getFieldValue(mModules.get(i));
                stopTimer(type);
                isFirst.set(i, true);
            }
        }
    }

    @Override
    public void releaseMemory() {
        mTkFragmentActivity = null;
        if(_Observers!=null){
            _Observers .clear();
        }
        if(_TimerTasks!=null){
            _TimerTasks.clear();
        }
        if(isFirst !=null){
            isFirst.clear();
            isFirst = null;
        }
        if(mModules != null){
            // mModules is the list given to the constructor, so this empties the caller's list
            // too.
            mModules.clear();
            mModules = null;
        }
    }
}
