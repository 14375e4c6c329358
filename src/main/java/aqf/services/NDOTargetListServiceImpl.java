/*
 * Loads a paged, sorted list of option underlyings with their quotes, caches it, and can refresh
 * it on timers. A fetch is two chained requests. RequestNDO60001 returns one page of name, code,
 * market and type. Its entries are joined into a stock list for Request20000, which returns the
 * same four fields plus three quote columns. The types of that result are regrouped into 60 or 61,
 * the list is written to the database cache under mFragmentName, and only then passed to the
 * callback. getDataCache reads the same cache back by page. onResume starts one timer per module
 * name; each run fetches and notifies observers, and onStop stops those timers using the same type
 * keys.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.NDOTargetServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request20000;
import aqf.requests.RequestNDO60001;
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
 * 期权标的行情 数据服务
 * 
 */
public class NDOTargetListServiceImpl extends BasicListService {
	// 数据类型 标的期权列表
	public static final int NDO_TARGET_QUOTATION_LIST_TYPE = 1;
	// 排序关键字类型 涨跌幅/最新价
	public static final int SORT_BY_UP_PERCENT = 1;
	public static final int SORT_BY_NOW_PRICE = 2;
	// 排序升降序类型 降序升序
	public static final int SORT_DOWN = 0;
	public static final int SORT_UP = 1;

	/**
	 * One flag shared by every module timer: whichever timer runs first makes the unconditional
	 * request and clears it, so later first runs of other modules go through the refresh-time
	 * check.
	 */
	private boolean isFirst = true;
	/**
	 * Key under which pages are written to and read from the database cache, together with the
	 * fixed type key "1".
	 */
	private String mFragmentName = "期权标的";

	private List<String> mModules = null;

	public NDOTargetListServiceImpl(TKFragmentActivity activity) {
		mTkFragmentActivity = activity;
	}

	/**
	 * The list is kept by reference, so the clear in releaseMemory also empties the caller's list.
	 */
	public NDOTargetListServiceImpl(TKFragmentActivity activity, List<String> modules) {
		mTkFragmentActivity = activity;
		mModules = modules;
	}

	@Override
	public void getDataList(BasicServiceParameter param,
			final ICallBack callBack) {
	    NDOTargetServiceParam NDOTargetParam = (NDOTargetServiceParam) param;
		int type = NDOTargetParam.getServiceType();
		int sortBy = NDOTargetParam.getSortBy();
		int order = NDOTargetParam.getOrder();
		int curPage = NDOTargetParam.getCurPage();
		int rowOfPage = NDOTargetParam.getRowOfPage();
		String inputType = NDOTargetParam.getType();
		// A request is made only if the service type is not -999, sort and order are not negative,
		// and page and page size are positive; for example curPage 0 throws
		// ParamterWrongException. A valid but unknown type does nothing.
		if (type != -999 && sortBy >= 0 && order >= 0 && curPage > 0 && rowOfPage > 0) {
	        switch (type) {
	            case NDO_TARGET_QUOTATION_LIST_TYPE:
	                newNDOTargetQuotationList(sortBy, order,curPage, rowOfPage, inputType, callBack);
	                break;
	        }
		}
		else {
			throw new ParamterWrongException();
		}
	}

	@Override
	public void getDataCache(BasicServiceParameter param,ICallBack callBack) {
	    NDOTargetServiceParam NDOTargetParam = (NDOTargetServiceParam) param;
		int type = NDOTargetParam.getServiceType();
		int curPage = NDOTargetParam.getCurPage();
		int rowOfPage = NDOTargetParam.getRowOfPage();
		// The cache read checks only type, page and page size, so sort and order play no part in
		// which cached page is returned.
		if (type != -999 && curPage > 0 && rowOfPage > 0) {
			switch (type) {
			case NDO_TARGET_QUOTATION_LIST_TYPE:
				// Reads with the same key "1" that writeIntoDataBase uses after a network fetch.
				readFromDataBase(mFragmentName, "1", String.valueOf(curPage),String.valueOf(rowOfPage), callBack);
				break;
			}
		} else {
			throw new ParamterWrongException();
		}
	}

	@Override
	public void refreshData(ICallBack uiCallBack) {
	}

	@Override
	public void refreshData(int type, final ICallBack uiCallBack) {
		// Wraps the UI callback and forwards both outcomes unchanged, so this behaves like
		// getDataList with the same type.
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
	public void getDataList(int type, final ICallBack callBack) {
		switch (type) {
		case NDO_TARGET_QUOTATION_LIST_TYPE:
			// Defaults for a fetch by type: sorted by change ratio, descending, page 1 of 20 rows,
			// type filter "60:61", which matches the two groups that the second request's types
			// are regrouped into.
			newNDOTargetQuotationList(SORT_BY_UP_PERCENT,SORT_DOWN,1,20,"60:61",callBack);
			break;
		}
	}

	@Override
	public void getDataCache(int type, ICallBack callBack) {

        switch (type) {
        case NDO_TARGET_QUOTATION_LIST_TYPE:
            // Reads the same default page as getDataList by type: page 1 of 20 rows.
            readFromDataBase(mFragmentName, "1", "1","20", callBack);
            break;
    
        }
	}
	
	private void newNDOTargetQuotationList(final int sort,final int order, final int curPage ,final int rowOfPage,final String inputType, final ICallBack callBack) {
		// Four field positions, matching the four entries in the field list below.
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("market", 2);
		mapper.put("type", 3);
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:23:21");
		parameter.addParameter("sort", sort + "");
		parameter.addParameter("order", order + "");
		parameter.addParameter("curPage", curPage + "");
		parameter.addParameter("rowOfPage", rowOfPage + "");
		parameter.addParameter("type",  inputType);
		// Second step: the first page only supplies codes and markets; quotes come from the
		// Request20000 started in onOK, so the callback fires only after both requests, or on the
		// first failure.
		mTkFragmentActivity.startTask(new RequestNDO60001(parameter, new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						ArrayList<ListCacheBean> list = bundle
								.getParcelableArrayList("RequestNDO60001");
						// Seven field positions, 0 to 6, matching the seven entries in this field
						// list: the first four requested above plus three values kept in the cache
						// columns.
						Map<String, Integer> mapper = new HashMap<String, Integer>();
						mapper.put("name", 0);
						mapper.put("code", 1);
						mapper.put("market", 2);
						mapper.put("type", 3);
						mapper.put("cacheCol1", 4);
						mapper.put("cacheCol2", 5);
						mapper.put("cacheCol3", 6);
						Parameter parameter = new Parameter();
						// Builds the stock list from the first response, in its order, as shown in
						// getParameterStr.
						parameter.addParameter("stock_list", getParameterStr(list));
						parameter.addParameter("field","22:24:23:21:2:3:1");
						mTkFragmentActivity.startTask(new Request20000(parameter, new ResponseAction(){
									@Override
									protected void onOK(Context context,
											Bundle bundle) {
										ArrayList<ListCacheBean> list = bundle.getParcelableArrayList("Request20000");
										for(ListCacheBean cb : list ){
										    // Regroups the returned type codes: types 0, 1, 2, 8,
										    // 9, 10, 16, 17 and 18 become 60, and types 3, 4, 11,
										    // 12, 19 and 20 become 61; for example type 12 becomes
										    // 61. Any other type is left unchanged.
										    if (9 == cb.getType() || 10 == cb.getType() || cb.getType()== 0 || 1 == cb.getType() || 
										        2 == cb.getType() || 17 == cb.getType() || 18 == cb.getType() ||  16 == cb.getType() || 8 == cb.getType()){
										        cb.setType(60);
										    }
                                            else if(4 == cb.getType() || 12 == cb.getType() || 3 == cb.getType() || 11 == cb.getType() || 19 == cb.getType() || 20 == cb.getType()){
                                                cb.setType(61);
                                            }
										}	
										// The regrouped list is cached before the callback runs,
										// so a later getDataCache for page 1 returns what the
										// caller just received.
										writeIntoDataBase(list,mFragmentName,"1",null);
										callBack.successCallBack(list);
									}			
									@Override
									protected void onServerError(Context context,Bundle bundle) {
										callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
									}
									@Override
									protected void onNetError(Context context,Bundle bundle) {
										callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
									}
									@Override
									protected void onInternalError(Context context,Bundle bundle) {
										callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
									}
						}, mapper, ListCacheBean.class));
					}
					@Override
					protected void onServerError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
					@Override
					protected void onInternalError(Context context,
							Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),
								bundle.getString("errorInfo"));
					}
				}, mapper, ListCacheBean.class));
	}

	/**
	 * Joins entries as market:code separated by "|", with none after the last; markets A and B
	 * with codes 1 and 2 give "A:1|B:2".
	 */
	private String getParameterStr(List<ListCacheBean> list) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			result.append(list.get(i).getMarket()).append(":")
					.append(list.get(i).getCode());
			if (i < list.size() - 1) {
				result.append("|");
			}
		}
		return result.toString();
	}


	@Override
	public void onResume() {
		// Each module name is turned into a type through getFieldValue, and a timer is started
		// under that type.
		if (mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				final Integer type = (Integer) getFieldValue(mModules.get(i));
				startTimer(type, new TimerTask() {
	
					@Override
					public void run() {
						// 第一次改为首次进入，有网络，先请求，再计时
						if (isFirst) {
							// The first run fetches without checking the refresh time. Observers
							// are notified only on success, and failures are dropped.
							getDataList(type.intValue(), new ICallBack() {
								@Override
								public void successCallBack(Object obj) {
									notifyDataObserver(type, obj);
								}
	
								@Override
								public void failCallBack(String errorCode,
										String errorInfo) {
	

								}
							});
							// The new interval is read only by startTimer calls made after this
							// point; the timer already running keeps the value it was given.
							reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
							isFirst = false;
						} else {
							// Later runs fetch only when DateUtils reports a refresh time for the
							// current time and market; otherwise the run does nothing.
							if(DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())){
							    getDataList(type.intValue(),new ICallBack() {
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

	@Override
	public void onStop() {
		if (mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				// Resolves each module name the same way as onResume, so stopTimer gets the same
				// key that startTimer used.
				Integer type = (Integer) getFieldValue(mModules.get(i));
				stopTimer(type);
			}
		}
	}

	@Override
	public void releaseMemory() {
		// After this the service must not fetch again, since both request steps start through this
		// activity.
		mTkFragmentActivity = null;
		if (_Observers != null) {
			_Observers.clear();
		}
		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}
		if (mModules != null) {
			// Emptying and dropping the module list makes later onResume and onStop calls start or
			// stop no timers.
			mModules.clear();
			mModules = null;
		}
	}
}
