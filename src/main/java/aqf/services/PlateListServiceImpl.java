/*
 * Fetches ranked lists of sectors over the quotation socket, writes each result to a disk cache
 * and pushes updates to observers on a timer for each module. Requests from getDataList or
 * refreshData all end in plateList, which sends a funcno 30004 request and, on success, writes the
 * list to the database before handing it to the caller. When built with a module list, onResume
 * starts one timer per module and onStop stops them. The isFirst flags are kept index by index in
 * step with mModules.
 */
package aqf.services;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.HSServiceParam;
import aqf.bean.parameter.PlateServiceParam;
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

public class PlateListServiceImpl extends BasicListService {
    
    /**
     * 服务名称
     */
    private String mFragmentName = "板块";
    
    /**
     * Values sent as bkType, the sector category of the request.
     */
    public static final int INDUSTRY_LIST_TYPE = 1;//行业板块
    public static final int CONCEPT_LIST_TYPE = 2;//概念板块
    public static final int REGIONAL_LIST_TYPE = 3;//地域板块
    
    /**
     * getDataList(int) sends SORT_BY_UP_PERCENT as the sort field and SORT_DOWN as the order.
     */
    public static final int SORT_DOWN = 0;//跌幅排序
    public static final int SORT_BY_UP_PERCENT = 1;//涨幅排序
    
    /**
     * 是否为数据第一次加载（定时器每一次任务都要访问网络）
     */
    private List<Boolean> isFirst = new ArrayList<Boolean>();
    
    /**
     * 模块集合
     */
    private List<String> mModules = null;
    
    /**
     * (构造器)
     * 使用单个模块时调用
     * @param activity
     */
    public PlateListServiceImpl(TKFragmentActivity activity) {
        // mModules stays null here, so refreshData() throws, and onResume and onStop do nothing.
        mTkFragmentActivity = activity;
    }
    
    /**
     * (构造器)
     * 订阅模块判断集合
     * @param modules 模块集合
     */
    public PlateListServiceImpl(TKFragmentActivity activity, List<String> modules) {
        mTkFragmentActivity = activity;
        this.mModules = modules;
        // Adds one true flag per module, so each module's first timer run fetches without checking
        // refresh hours. An empty or null list adds no flags, and the loops over mModules then do
        // nothing.
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                isFirst.add(true);
            }
        }
    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {
        int type = ((PlateServiceParam)param).getServiceType();
        int sortBy = ((PlateServiceParam)param).getSortBy();
        int order = ((PlateServiceParam)param).getOrder();
        int curPage = ((PlateServiceParam)param).getCurPage();
        int rowOfPage = ((PlateServiceParam)param).getRowOfPage();
        // Here -999 marks an unset type. The page and row count must be positive, and sort and
        // order must not be negative; any other input throws instead of sending a request.
        if(type!=-999 && sortBy>=0 && order>=0 && curPage>0 && rowOfPage>0){
            plateList(type, sortBy, order, curPage, rowOfPage, callBack);
        }else{
            throw new ParamterWrongException();
        }
    }
    
    private void plateList(final int type,int sort,int order,int curPage,int rowOfPage, final ICallBack callBack){
        //以下五个映射要与field参数一一对应(双方保持一致,修改的话需同时修改Bean字段)
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name",0);
        mapper.put("code",1);
        mapper.put("type",2);
        mapper.put("cacheCol1",3);
        mapper.put("cacheCol2",4);

        Parameter param = new Parameter();
        // Colon-separated field ids; the mapper above ties each position to a bean property, so 22
        // fills name and 38 fills cacheCol2.
        param.addParameter("field", "22:24:21:1:38");
        param.addParameter("sort", sort+"");
        param.addParameter("order", order+"");
        param.addParameter("curPage", curPage+"");
        param.addParameter("rowOfPage", rowOfPage+"");
        param.addParameter("bkType", type+"");
        param.addParameter("funcno", "30004");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        
        RequestHelper.requestList(true,
                CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class,
                new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>)obj;
                        // The list is cached under the service name and the type string before the
                        // caller sees it, so getDataCache can read it back later.
                        writeIntoDataBase(list, mFragmentName,type+"",null);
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
        // Always reads page 1 with 5 rows, while getDataList(int) requests 8 rows.
        readFromDataBase(mFragmentName, type+"", "1", "5", callBack);
    }
    
    @Override
    public void getDataCache(BasicServiceParameter param, ICallBack callBack) {
        // The parameter is cast to HSServiceParam here, and sort and order are not checked.
        int type = ((HSServiceParam)param).getServiceType();
        int curPage = ((HSServiceParam)param).getCurPage();
        int rowOfPage = ((HSServiceParam)param).getRowOfPage();
        if(type!=-999 && curPage>0 && rowOfPage>0){
            readFromDataBase(mFragmentName, type+"", curPage+"", rowOfPage+"", callBack);
        }else{
            throw new ParamterWrongException();
        }
    }

    @Override
    public void refreshData(final ICallBack uiCallBack)throws ParamterWrongException{
        //未传入模块集合时该方法不可用
        if(mModules == null){
            throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
        }
        
        for (int i = 0; i < mModules.size(); i++) {
            // getFieldValue turns each module string into the integer type used for the request,
            // the observer and the timer.
            final Integer type = (Integer) this.getFieldValue(mModules.get(i));
            
            // Each module is requested on its own, so uiCallBack may be called once per module,
            // with successes and failures mixed. Observers are notified before the UI callback.
            getDataList(type,new ICallBack() {//这个是调用getDataList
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
    public void getDataList(int type, ICallBack callBack) {
        // Default request: sort by rise percentage, order 0, first page, 8 rows.
        plateList(type, SORT_BY_UP_PERCENT, SORT_DOWN, 1, 8, callBack);
    }
    
    /**
     * (刷新某一类型数据)
     * @param type 服务类型（如行业）
     * @param uiCallBack 模块回调接口
     */
    @Override
    public void refreshData(int type,final ICallBack uiCallBack) {
        // Unlike refreshData(), this only forwards the result and does not notify observers.
        getDataList(type,new ICallBack() {
            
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

    /**
     * (onResume()时始终打开定时任务)
     */
    @Override
    public void onResume() {
        if(mModules!=null){
            for (int i = 0; i < mModules.size(); i++) {
                final Integer type = (Integer) this.getFieldValue(mModules.get(i));
                // The captured index lets each timer task read and update only its own module's
                // flag.
                final int count = i;
                startTimer(type, new TimerTask() {
                    @Override
                    public void run() {
                        // The flag is cleared only after a success and set back to true on
                        // failure, so a failed first fetch is retried on the next tick, even
                        // outside refresh hours.
                        if (isFirst.get(count)) {//第一次
                            getDataList(type,new ICallBack() {
                                @Override
                                public void successCallBack(Object obj) {
                                    notifyDataObserver(type, obj);
                                    // isFirst is copied to a local and null-checked, because
                                    // releaseMemory sets the field to null and a response can
                                    // arrive after that.
                                    List<Boolean> flags = isFirst;
                                    if (flags != null) {
                                        flags.set(count, false);
                                    }
                                }
                
                                @Override
                                public void failCallBack(String errorCode, String errorInfo) {
                                    List<Boolean> flags = isFirst;
                                    if (flags != null) {
                                        flags.set(count, true);
                                    }
                                    
                                }
                            });
                            // This changes only later startTimer calls, since each call gets the
                            // field's value when the call is made, not when a task runs.
                            reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                        }else{
                            //非首次
                            if(DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())){
                                // Later ticks fetch only while DateUtils.isRefreshTime reports the
                                // market is in refresh hours. Failures are ignored and the flag
                                // stays false.
                                getDataList(type,new ICallBack() {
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
                    }
                }, reFreshTimeInterval);
            }
        }
    }

    /**
     * (关闭各模块的定时器)
     */
    @Override
    public void onStop() {
        // Timers are stopped by the same type keys that onResume started them with.
        if (mModules != null) {
            for (int i = 0; i < mModules.size(); i++) {
                Integer type = (Integer) this.getFieldValue(mModules.get(i));
                stopTimer(type);
            }
        }
    }
    
    @Override
    public void releaseMemory() {
        // Clears observers, timer tasks, modules and flags. After this, refreshData() throws, and
        // onResume and onStop do nothing because mModules is null.
        mTkFragmentActivity = null;
        if(_Observers != null){
            _Observers.clear();
        }
        if(_TimerTasks != null){
            _TimerTasks.clear();
        }
        if(mModules != null){
            mModules.clear();
            mModules = null;
        }
        if(_Timer!=null){
            // The shared timer is cancelled after its task map is cleared, so no module's task
            // keeps running.
            _Timer.cancel();
        }
        if(isFirst!= null){
            isFirst.clear();
            isFirst = null;
        }
    }

}
