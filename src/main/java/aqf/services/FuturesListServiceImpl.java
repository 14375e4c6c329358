/*
 * Fetches futures quote lists for four exchanges and hands each result to a caller's callback, and
 * also reads the saved rows back. Service types 1–4 are paged, sorted lists fetched with
 * Request60001_QQQH in futuresStockList. Types 5–8 are main-contract lists fetched with
 * Request60009_QQQH in futuresMainStockList, which sorts them here by cacheCol3. Every successful
 * fetch tags each row with its type, passes the list to writeIntoDataBase under mFragmentName and
 * the type string, and then calls the callback; the getDataCache overloads read the rows back
 * under the same keys. When built with a module list, onResume starts one timer per module that
 * pushes fresh lists through notifyDataObserver, onStop stops those timers, and releaseMemory
 * drops the shared references.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.FuturesServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60001_QQQH;
import aqf.requests.Request60009_QQQH;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * The type constants 1–8 are used three ways: as service types, as the type stored on each row,
 * and (as strings) as the cache key, so the three must stay in step.
 */
public class FuturesListServiceImpl extends BasicListService{

    /**股指期货 中金所*/
	public static final int STOCK_INDEX_FUTURES_ZJS = 1;
	/**股指期货 上期所*/
	public static final int STOCK_INDEX_FUTURES_SH = 2;
	/**股指期货 大连所*/
	public static final int STOCK_INDEX_FUTURES_DL = 3;
	/**股指期货 郑州所*/
	public static final int STOCK_INDEX_FUTURES_ZZ = 4;
	
	/**股指期货 中金所（主力合约）*/
	public static final int STOCK_INDEX_FUTURES_ZJS_1 = 5;
	/**股指期货 上期所（主力合约）*/
	public static final int STOCK_INDEX_FUTURES_SH_1 = 6;
	/**股指期货 大连所（主力合约）*/
	public static final int STOCK_INDEX_FUTURES_DL_1 = 7;
	/**股指期货 郑州所（主力合约）*/
	public static final int STOCK_INDEX_FUTURES_ZZ_1 = 8;

	
	/**降序*/
	public static final int SORT_DOWN = 0;
	/**升序*/
	public static final int SORT_UP = 1;
	
	/**按涨幅排序*/
	public static final int SORT_BY_UP_PERCENT = 24;
	/**按现价排序*/
	public static final int SORT_BY_NOW_PRICE = 2;
    
    /**
     * Both writeIntoDataBase and readFromDataBase receive this name, so the rows written and the
     * rows read meet only while both use the same value.
     */
    private String mFragmentName = "期货";
    /**自定义板块模块名称*/
    private List<String> mModules = null;
    /**
     * One flag per module, in the same order as mModules; only the three-argument constructor
     * fills it, so it stays empty when modules is null or empty.
     */
    private List<Boolean> isFirst = new ArrayList<Boolean>();
    
    /**
     * With this constructor mModules stays null, so refreshData(ICallBack) throws and onResume and
     * onStop do nothing; only the per-type calls can be used.
     */
    public FuturesListServiceImpl(TKFragmentActivity mTkFragmentActivity){
    	this.mTkFragmentActivity = mTkFragmentActivity;
    }

    public FuturesListServiceImpl(TKFragmentActivity mTkFragmentActivity,List<String> modules,long reFreshTimeInterval){
        this.mTkFragmentActivity = mTkFragmentActivity;
        // The long is narrowed to int, so values beyond the int range wrap.
        this.reFreshTimeInterval = (int) reFreshTimeInterval;
        mModules = modules;
        if(modules!=null&&modules.size()>0){
            for(int i=0;i<modules.size();i++){
                isFirst.add(true);
            }
        }
    }
    
	@Override
	public void getDataList(BasicServiceParameter parameter, ICallBack mCallBack) {
    	// Any parameter object that is not a FuturesServiceParam makes this cast throw
    	// ClassCastException.
    	FuturesServiceParam tmp = (FuturesServiceParam) parameter;
    	int serviceType = tmp.getServiceType();
    	int sortBy = tmp.getSortBy();
    	int order = tmp.getOrder();
    	int curPage = tmp.getCurPage();
    	int rowOfPage = tmp.getRowOfPage();
    	int type = tmp.getType();
    	
    	// The check also runs for types 5–8, even though those ignore sortBy, order, curPage,
    	// rowOfPage and type, so they still need valid values in those fields.
    	if(serviceType == -999||sortBy<0||order<0||curPage<=0||rowOfPage<=0){
    		throw new ParamterWrongException();
    	}
    	
    	// A serviceType outside 1–8 matches no case, so no request starts and the callback is
    	// never called.
    	switch(serviceType){
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZJS://股指期货 中金所
		    	futuresStockList(sortBy,order,curPage,rowOfPage,type,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_SH://股指期货 上期所
	        	futuresStockList(sortBy,order,curPage,rowOfPage,type,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_DL://股指期货 大连所
	        	futuresStockList(sortBy,order,curPage,rowOfPage,type,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZZ://股指期货 郑州所
	        	futuresStockList(sortBy,order,curPage,rowOfPage,type,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZJS_1://股指期货 中金所  主力合约
	        	// The first argument is sent as nType and the second is stored on each row, e.g.
	        	// ZJS_1 sends nType=1 and tags the rows with 5, the key that getDataCache reads
	        	// for that type.
	        	futuresMainStockList(1,5,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_SH_1://股指期货 上期所  主力合约
	        	futuresMainStockList(2,6,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_DL_1://股指期货 大连所  主力合约
	        	futuresMainStockList(3,7,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZZ_1://股指期货 郑州所  主力合约
	        	futuresMainStockList(4,8,mCallBack);
				break;
    	}
    	
    }
	
    /**股指期货排序 */
    private void futuresStockList(final int sort,int order,int curPage,int rowOfPage,final int type,final ICallBack callBack){
        // Maps each bean field to a column position in the response rows: 2 holds the latest
        // price, 3 the percent change and 4 the cumulative change.
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("cacheCol1", 2);//当前指数（最新）
        mapper.put("cacheCol2", 3);//涨幅
        mapper.put("cacheCol3", 4);//累计涨跌
        Parameter param = new Parameter();
    	param.addParameter("sort",""+sort);//排序字段
        param.addParameter("order",""+order);//order=0降序 order=1升序
        param.addParameter("curPage",""+curPage);//当前页码
        param.addParameter("rowOfPage",""+rowOfPage);//每页多少数量
        param.addParameter("type",""+type);//市场类型
		// startTask takes the request and the callback is called from the ResponseAction handlers,
		// not from within this method.
		mTkFragmentActivity.startTask(new Request60001_QQQH(param, new ResponseAction() {
				@Override
				protected void onOK(Context context, Bundle bundle) {
					// The bundle key is the request class name.
					ArrayList<ListCacheBean> mArrayList = bundle.getParcelableArrayList("Request60001_QQQH");
					for(ListCacheBean listBean:mArrayList){
				    	listBean.setType(type);
				    	// All four exchanges get the same market string, so only the type tells
				    	// their rows apart.
				    	listBean.setMarket("SPIF");
						String name = listBean.getName();
						//如果Name是空，将code赋值给name
						if(name.equals("")){
							listBean.setName(listBean.getCode());
						}
					}
					//存到数据库中
					writeIntoDataBase(mArrayList, mFragmentName, type+"", null);
					// The list goes to writeIntoDataBase before the caller's callback runs.
					callBack.successCallBack(mArrayList);
				}
				@Override
				protected void onServerError(Context context, Bundle bundle) {
					// All three error paths forward the same two bundle keys, so the caller cannot
					// tell a server error from a network or internal one.
					callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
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
    
    /**股指期货主力合约 */
    private void futuresMainStockList(int maintype,final int type,final ICallBack callBack){
    	Map<String, Integer> mapper = new HashMap<String, Integer>();
    	mapper.put("name", 0);
    	mapper.put("code", 1);
    	mapper.put("cacheCol1", 2);   //最新指数
    	mapper.put("cacheCol2", 3);   //涨幅
    	mapper.put("cacheCol3", 4);   //累计涨跌
		Parameter param = new Parameter();
    	// Only nType is sent, with no sort or paging, so ordering is done below.
    	param.addParameter("nType",""+maintype);
		mTkFragmentActivity.startTask(new Request60009_QQQH(param, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<ListCacheBean> mArrayList = bundle.getParcelableArrayList("Request60009_QQQH");
				for(ListCacheBean listBean:mArrayList){
			    	listBean.setType(type);
			    	listBean.setMarket("SPIF");
					String name = listBean.getName();
					//如果Name是空，将code赋值给name
					if(name.equals("")){
						listBean.setName(listBean.getCode());
					}
				}
		    	//按累计涨跌降序排序后更新数据库
				Collections.sort(mArrayList,new Comparator<ListCacheBean>() {
					
					@Override
					public int compare(ListCacheBean lhs, ListCacheBean rhs) {
						// Parses each cacheCol3 string as a double and compares by the sign of the
						// difference; the result is negated for descending order, e.g. 2.5 against
						// 1.0 gives 1, then -1, so 2.5 comes first.
						Double ljzf1 = Double.parseDouble(lhs.getCacheCol3());
						Double ljzf2 = Double.parseDouble(rhs.getCacheCol3());
						int result;
						if(ljzf1-ljzf2>0){
							result= 1;
						}else if(ljzf1-ljzf2<0){
							result= -1;
						}else{
							result= 0;
						}
						return result*-1;
					}
				});
				// The type here is 5–8, so the cache key matches the one getDataCache uses for
				// main contracts.
				writeIntoDataBase(mArrayList, mFragmentName, type+"", null);
				callBack.successCallBack(mArrayList);
			}
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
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

    @Override
    public void getDataCache(int type, ICallBack callBack) {
    	switch(type){
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZJS://股指期货 中金所
		    	// Types 1–4 read page "1" with 8 rows, matching what getDataList(int) requests for
		    	// these types.
		    	readFromDataBase(mFragmentName, "1", "1", "8",callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_SH://股指期货 上期所
	        	readFromDataBase(mFragmentName, "2", "1", "8",callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_DL://股指期货 大连所
		    	readFromDataBase(mFragmentName, "3", "1", "8",callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZZ://股指期货 郑州所
	        	readFromDataBase(mFragmentName, "4", "1", "8",callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZJS_1://股指期货 中金所  主力合约
		    	// Main-contract lists are not paged, so both page arguments are empty strings.
		    	readFromDataBase(mFragmentName, "5", "","",callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_SH_1://股指期货 上期所  主力合约
	        	readFromDataBase(mFragmentName, "6", "","",callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_DL_1://股指期货 大连所  主力合约
		    	readFromDataBase(mFragmentName, "7", "","",callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZZ_1://股指期货 郑州所  主力合约
	        	readFromDataBase(mFragmentName, "8", "","",callBack);
				break;
    	}
    }

	@Override
	public void getDataCache(BasicServiceParameter parameter,
			ICallBack mCallBack) {
    	FuturesServiceParam tmp = (FuturesServiceParam) parameter;
    	int serviceType = tmp.getServiceType();
    	int curPage = tmp.getCurPage();
    	int rowOfPage = tmp.getRowOfPage();
    	
    	// Unlike getDataList, this check leaves out sort and order, since a cache read does not
    	// use them.
    	if(serviceType == -999||curPage<=0||rowOfPage<=0){
    		throw new ParamterWrongException();
    	}
    	
    	switch(serviceType){
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZJS://股指期货 中金所
		    	// The caller's page and row count are passed on as strings.
		    	readFromDataBase(mFragmentName, "1", ""+curPage, ""+rowOfPage,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_SH://股指期货 上期所
	        	readFromDataBase(mFragmentName, "2", ""+curPage, ""+rowOfPage,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_DL://股指期货 大连所
		    	readFromDataBase(mFragmentName, "3", ""+curPage, ""+rowOfPage,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZZ://股指期货 郑州所
	        	readFromDataBase(mFragmentName, "4", ""+curPage, ""+rowOfPage,mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZJS_1://股指期货 中金所  主力合约
		    	readFromDataBase(mFragmentName, "5", "","",mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_SH_1://股指期货 上期所  主力合约
	        	readFromDataBase(mFragmentName, "6", "","",mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_DL_1://股指期货 大连所  主力合约
		    	readFromDataBase(mFragmentName, "7", "","",mCallBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZZ_1://股指期货 郑州所  主力合约
	        	readFromDataBase(mFragmentName, "8", "","",mCallBack);
				break;
    	}
		
	}

    @Override
    public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
        // Only the three-argument constructor sets mModules.
        if(mModules == null){
            throw new ParamterWrongException("modules is null can not call this method."+
                    "please call refreshData(type,uiCallBack)");
        }

        for(int i=0;i<mModules.size();i++){
            // Each module name is resolved through getFieldValue, and the result is cast to
            // Integer to serve as the service type.
            Integer type = (Integer) getFieldValue(mModules.get(i));
            // One request starts per module, so uiCallBack may be called once per module, in
            // whatever order the responses arrive.
            getDataList(type,new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    // Observers registered for this type are notified before the UI callback.
                    notifyDataObserver(type,object);
                    uiCallBack.successCallBack(object);
                }

                @Override
                public void failCallBack(String code, String failMsg) {
                    uiCallBack.failCallBack(code, failMsg);
                }
            });
        }
    }

    @Override
    public void getDataList(int type, ICallBack callBack) {
    	switch(type){
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZJS://股指期货 中金所
		    	// Default request for types 1–4: sort by percent change (24), descending, page 1,
		    	// 8 rows, with the market type equal to the exchange code.
		    	futuresStockList(SORT_BY_UP_PERCENT,SORT_DOWN,1,8,1,callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_SH://股指期货 上期所
	        	futuresStockList(SORT_BY_UP_PERCENT,SORT_DOWN,1,8,2,callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_DL://股指期货 大连所
		    	futuresStockList(SORT_BY_UP_PERCENT,SORT_DOWN,1,8,3,callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZZ://股指期货 郑州所
	        	futuresStockList(SORT_BY_UP_PERCENT,SORT_DOWN,1,8,4,callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZJS_1://股指期货 中金所  主力合约
	        	futuresMainStockList(1,5,callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_SH_1://股指期货 上期所  主力合约
	        	futuresMainStockList(2,6,callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_DL_1://股指期货 大连所  主力合约
	        	futuresMainStockList(3,7,callBack);
				break;
	        case FuturesListServiceImpl.STOCK_INDEX_FUTURES_ZZ_1://股指期货 郑州所  主力合约
	        	futuresMainStockList(4,8,callBack);
				break;
    	}
    }

    @Override
    public void refreshData(int type, final ICallBack uiCallBack) {
        // Unlike refreshData(ICallBack), this only forwards the result and does not call
        // notifyDataObserver.
        getDataList(type, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                uiCallBack.successCallBack(object);
            }

            @Override
            public void failCallBack(String code, String failMsg) {
                uiCallBack.failCallBack(code, failMsg);
            }
        });
    }

    @Override
    public void onResume() {
        if(mModules == null){
            return;
        }
        for(int i=0;i<mModules.size();i++){
            // A final copy of the loop index, needed because the anonymous TimerTask cannot
            // capture the changing loop variable.
            final int count = i;
            final Integer type = (Integer) getFieldValue(mModules.get(i));
            // Each timer is started with the interval value held at the time onResume runs.
            startTimer(type, new TimerTask() {
                @Override
                public void run() {
                    // The first run for a module fetches whatever the time; isFirst is never set
                    // back to true, so after an onStop/onResume cycle a module fetches only within
                    // refresh time.
                    if(isFirst.get(count)){
                        getDataList(type, new ICallBack() {
                            @Override
                            public void successCallBack(Object object) {
                                notifyDataObserver(type,object);
                            }

                            // Failures in timer fetches are dropped; no observer hears of them.
                            @Override
                            public void failCallBack(String code, String failMsg) {

                            }
                        });
                        // This overwrites the shared interval field, which affects the interval
                        // given to startTimer on later onResume calls.
                        reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                        isFirst.set(count,false);
                    }else if(DateUtils.isRefreshTime(System.currentTimeMillis(),getMarket())){
                        getDataList(type,new ICallBack() {
                            @Override
                            public void successCallBack(Object object) {
                                notifyDataObserver(type, object);
                            }

                            @Override
                            public void failCallBack(String code, String failMsg) {

                            }
                        });
                    }
                }
            }, reFreshTimeInterval);
        }
    }

    @Override
    public void onStop() {
        if(mModules == null){
            return;
        }
        for(int i=0;i<mModules.size();i++){
            Integer type = (Integer) getFieldValue(mModules.get(i));
            // Stops each timer by the same type key that onResume passed to startTimer.
            stopTimer(type);
        }
    }

    @Override
    public void releaseMemory() {
        // No fetch may be started after this, since getDataList and its helpers use
        // mTkFragmentActivity to start requests.
        mTkFragmentActivity = null;
        if(_Observers!=null){
            _Observers.clear();
        }
        if(_TimerTasks !=null){
            _TimerTasks.clear();
        }
        if(mModules!=null){
            mModules.clear();
            mModules = null;
        }
        if(isFirst!=null){
            isFirst.clear();
            // Timer tasks read isFirst, so onStop should come before this call.
            isFirst = null;
        }

    }
	
}
