/*
 * Serves paged bond list data for four bond categories, each chosen by an int type from 1 to 4.
 * Every fetch path ends in one of four private methods. Each builds the same seven-field
 * Request21000 query, differing only in the type string and the cache key, and starts it on the
 * host activity. On success it stores the rows in the local database under "债券" plus that key,
 * then passes them to the caller; cached pages are read back with the same keys. When built with a
 * module list, onResume starts one timer per module and onStop stops it, while isFirst tracks each
 * timer's first run by module index.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.BondServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request21000;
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
 * 债券列表数据业务类
 */
public class BondListServiceImpl extends BasicListService {

	/**
	 * The cache keys "1" to "4" used with writeIntoDataBase and readFromDataBase are string
	 * literals equal to these values; renumbering a constant does not change them, so both must be
	 * kept in step.
	 */
	public static final int NATIONAL_BOND_STOCK_LIST_TYPE = 1; // 国债
	public static final int BUSINESS_DEBT_STOCK_LIST_TYPE = 2; // 企业债
	public static final int CONVERTIBLE_BOND_STOCK_LIST_TYPE = 3; // 可转债
	public static final int BUY_BACK_STOCK_LIST_TYPE = 4; // 债券回购

	/**
	 * Sort field and direction codes are sent unchanged as the "sort" and "order" request
	 * parameters; getDataList(int, ICallBack) always uses SORT_BY_UP_PERCENT with SORT_DOWN.
	 */
	public static final int SORT_BY_UP_PERCENT = 1;
	public static final int SORT_BY_NOW_PRICE = 2;

	public static final int SORT_DOWN = 0;
	public static final int SORT_UP = 1;

	/**
	 * One flag per module, indexed like mModules; a true entry lets that module's next timer run
	 * fetch without the trading-time check. It stays empty with the one-argument constructor.
	 */
	private List<Boolean> isFirst = new ArrayList<Boolean>();
	/**
	 * Namespace passed to writeIntoDataBase and readFromDataBase together with the category key.
	 */
	private String mFragmentName = "债券";
	/**
	 * Set only by the three-argument constructor; while null, refreshData(ICallBack) throws and
	 * onResume and onStop skip their loops.
	 */
	private List<String> mModules = null; // 模块集合

	/**
	 * Leaves mModules null, so this instance serves only calls that name an explicit type.
	 */
	public BondListServiceImpl(TKFragmentActivity tkFragmentActivity) {
		this.mTkFragmentActivity = tkFragmentActivity;
	}

	public BondListServiceImpl(TKFragmentActivity tkFragmentActivity,List<String> modules,long refreshInterval) {
		this.mTkFragmentActivity = tkFragmentActivity;
		// Keeps the caller's list itself rather than a copy, so releaseMemory later clears that
		// same list.
		this.mModules=modules;
		// The long interval is cast to int, so only values up to Integer.MAX_VALUE keep their
		// meaning.
		this.reFreshTimeInterval=(int) refreshInterval;
		// Seeds one true flag per module so that isFirst.get(i) in onResume lines up with
		// mModules.get(i).
		if(mModules!=null&&mModules.size()>0){
			for(int m=0;m<mModules.size();m++){
				isFirst.add(true);
			}
		}
	}

	@Override
	public void getDataList(final BasicServiceParameter param,final ICallBack callBack) {
		// A parameter object of any other subclass fails this cast with ClassCastException.
		BondServiceParam objparam = (BondServiceParam) param;
		int type = objparam.getServiceType();
		int sortBy = objparam.getSortBy();
		int order = objparam.getOrder();
		int curPage = objparam.getCurPage();
		int rowOfPage = objparam.getRowOfPage();

		// -999 marks an unset type; sort and order may be 0, but paging starts at 1, so curPage 0
		// or rowOfPage 0 throws here. A type that passes this check but is not 1 to 4 reaches
		// default, sends nothing and never calls callBack.
		if (type == -999 || sortBy < 0 || order < 0 || curPage <= 0
				|| rowOfPage <= 0) {
			throw new ParamterWrongException();
		}

		switch (type) {
		case NATIONAL_BOND_STOCK_LIST_TYPE:
			nationalBondStockList(sortBy, order, curPage, rowOfPage,callBack);
			break;
		case BUSINESS_DEBT_STOCK_LIST_TYPE:
			businessDebtStockList(sortBy, order, curPage, rowOfPage,callBack);
			break;
		case CONVERTIBLE_BOND_STOCK_LIST_TYPE:
			convertibleBondStockList(sortBy, order, curPage, rowOfPage,callBack);
			break;
		case BUY_BACK_STOCK_LIST_TYPE:
			buyBackStockList(sortBy, order, curPage, rowOfPage,callBack);
			break;
		default:
			break;
		}
	}

	// 通过发送请求拿国债列表数据,type=21:25
	private void nationalBondStockList(int sort, int order, int curPage,
			int rowOfPage,final ICallBack callBack) {
		// The mapper pairs seven bean property names with indices 0 to 6, the same count as the
		// entries in the "field" list below; it is handed to Request21000 together with
		// ListCacheBean.class.
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("type", 2);
		mapper.put("market", 3);
		mapper.put("cacheCol1", 4);
		mapper.put("cacheCol2", 5);
		mapper.put("cacheCol3", 6);

		Parameter param = new Parameter();
		param.addParameter("field", "22:24:21:23:2:3:1");
		// Numeric arguments are sent as decimal strings, e.g. curPage 2 becomes "2".
		param.addParameter("sort", sort + "");
		param.addParameter("order", order + "");
		param.addParameter("curPage", curPage + "");
		param.addParameter("rowOfPage", rowOfPage + "");
		param.addParameter("type", "21:25");
		// The response comes back through the ResponseAction below, which reads the rows from the
		// bundle under the key "Request21000".
		mTkFragmentActivity.startTask(new Request21000(param,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						ArrayList<ListCacheBean> rowDatas = bundle.getParcelableArrayList(
				                "Request21000");
				         // Rows are cached before the caller sees them, under key "1", the key
				         // getDataCache reads for NATIONAL_BOND_STOCK_LIST_TYPE.
				         writeIntoDataBase(rowDatas,mFragmentName,"1",null);
				         callBack.successCallBack(rowDatas);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						// Server, network and internal errors all pass the bundle's errorCode and
						// errorInfo to failCallBack unchanged.
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));

					}
					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
					
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));

					}
				}, mapper, ListCacheBean.class));
	}

	// 通过发送请求拿企业债列表数据,type=22:26
	private void businessDebtStockList(int sort, int order, int curPage,
			int rowOfPage,final ICallBack callBack) {
		// Same request and handlers as nationalBondStockList; only the type string and the cache
		// key "2" differ.
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("type", 2);
		mapper.put("market", 3);
		mapper.put("cacheCol1", 4);
		mapper.put("cacheCol2", 5);
		mapper.put("cacheCol3", 6);

		Parameter param = new Parameter();
		param.addParameter("field", "22:24:21:23:2:3:1");
		param.addParameter("sort", sort + "");
		param.addParameter("order", order + "");
		param.addParameter("curPage", curPage + "");
		param.addParameter("rowOfPage", rowOfPage + "");
		param.addParameter("type", "22:26");
		mTkFragmentActivity.startTask(new Request21000(param,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						ArrayList<ListCacheBean> rowDatas = bundle.getParcelableArrayList(
				                "Request21000");
				        writeIntoDataBase(rowDatas,mFragmentName,"2",null);
						callBack.successCallBack(rowDatas);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));

					}
					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
					
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));

					}
				}, mapper, ListCacheBean.class));
	}

	// 通过发送请求拿可转债列表数据,type=23:27
	private void convertibleBondStockList(int sort, int order, int curPage,
			int rowOfPage,final ICallBack callBack) {
		// Same request and handlers as nationalBondStockList; only the type string and the cache
		// key "3" differ.
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("type", 2);
		mapper.put("market", 3);
		mapper.put("cacheCol1", 4);
		mapper.put("cacheCol2", 5);
		mapper.put("cacheCol3", 6);

		Parameter param = new Parameter();
		param.addParameter("field", "22:24:21:23:2:3:1");
		param.addParameter("sort", sort + "");
		param.addParameter("order", order + "");
		param.addParameter("curPage", curPage + "");
		param.addParameter("rowOfPage", rowOfPage + "");
		param.addParameter("type", "23:27");
		mTkFragmentActivity.startTask(new Request21000(param,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						ArrayList<ListCacheBean> rowDatas = bundle.getParcelableArrayList(
				                "Request21000");
				        writeIntoDataBase(rowDatas,mFragmentName,"3",null);
						callBack.successCallBack(rowDatas);
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));

					}
					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
					
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));

					}
				}, mapper, ListCacheBean.class));
	}

	// 通过发送请求拿债券回购列表数据,type=24:30
	private void buyBackStockList(int sort, int order, int curPage,
			int rowOfPage,final ICallBack callBack) {
		// Same request and handlers as nationalBondStockList; only the type string and the cache
		// key "4" differ.
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("type", 2);
		mapper.put("market", 3);
		mapper.put("cacheCol1", 4);
		mapper.put("cacheCol2", 5);
		mapper.put("cacheCol3", 6);

		Parameter param = new Parameter();
		param.addParameter("field", "22:24:21:23:2:3:1");
		param.addParameter("sort", sort + "");
		param.addParameter("order", order + "");
		param.addParameter("curPage", curPage + "");
		param.addParameter("rowOfPage", rowOfPage + "");
		param.addParameter("type", "24:30");
		mTkFragmentActivity.startTask(new Request21000(param,
				new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle bundle) {
						ArrayList<ListCacheBean> rowDatas = bundle.getParcelableArrayList(
				                "Request21000");
				        writeIntoDataBase(rowDatas,mFragmentName,"4",null);
						callBack.successCallBack(rowDatas);
						
					}

					@Override
					protected void onServerError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));

					}
					@Override
					protected void onNetError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
					
					}

					@Override
					protected void onInternalError(Context context, Bundle bundle) {
						callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));

					}
				}, mapper, ListCacheBean.class));
	}

	/**
	 * Reads the cached first page of 8 rows, the same page and size that getDataList(int,
	 * ICallBack) fetches and caches; an unknown type reads nothing.
	 */
	@Override
	public void getDataCache(int type,final ICallBack callBack) {
		switch (type) {
		case NATIONAL_BOND_STOCK_LIST_TYPE :
			readFromDataBase(mFragmentName,"1","1","8",callBack);
			break;
		case BUSINESS_DEBT_STOCK_LIST_TYPE :
			readFromDataBase(mFragmentName,"2","1","8",callBack);
			break;
		case CONVERTIBLE_BOND_STOCK_LIST_TYPE :
			readFromDataBase(mFragmentName,"3","1","8",callBack);
			break;
		case BUY_BACK_STOCK_LIST_TYPE :
			readFromDataBase(mFragmentName,"4","1","8",callBack);
			break;
		default:
			break;
		}

	}

	@Override
	public void getDataCache(BasicServiceParameter param,final ICallBack callBack) {
		BondServiceParam objParam = (BondServiceParam) param;
		int type = objParam.getServiceType();
		int curPage = objParam.getCurPage();
		int rowOfPage = objParam.getRowOfPage();
		// Only type and paging are checked because the cache read takes no sort or order; e.g.
		// curPage 3 with rowOfPage 20 reads page "3" of size "20".
		if (type == -999 || curPage <= 0 || rowOfPage <= 0) {
			throw new ParamterWrongException();
		}
		switch (type) {
		case NATIONAL_BOND_STOCK_LIST_TYPE :
			readFromDataBase(mFragmentName,"1",curPage+"",rowOfPage+"",callBack);
			break;
		case BUSINESS_DEBT_STOCK_LIST_TYPE :
			readFromDataBase(mFragmentName,"2",curPage+"",rowOfPage+"",callBack);
			break;
		case CONVERTIBLE_BOND_STOCK_LIST_TYPE :
			readFromDataBase(mFragmentName,"3",curPage+"",rowOfPage+"",callBack);
			break;
		case BUY_BACK_STOCK_LIST_TYPE :
			readFromDataBase(mFragmentName,"4",curPage+"",rowOfPage+"",callBack);
			break;
		default:
			break;
		}

	}

	@Override
	public void refreshData(final ICallBack uiCallBack)
			throws ParamterWrongException {
		if (mModules == null) {
			throw new ParamterWrongException(
					"modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}
		// Each module starts its own request, so uiCallBack may be called several times, once for
		// each module whose request completes.
		for(int x=0;x<mModules.size();x++){
			// The result is cast to Integer, so a module name that resolves to another type throws
			// ClassCastException.
			final Integer type = (Integer)  getFieldValue(mModules.get(x));
			getDataList(type,new ICallBack() {
				
				@Override
				public void successCallBack(Object obj) {
					// Observers for this type are notified before the UI callback runs.
					notifyDataObserver(type,obj);
					uiCallBack.successCallBack(obj);
				}
				
				@Override
				public void failCallBack(String errorCode, String errorInfo) {
					uiCallBack.failCallBack(errorCode, errorInfo);
				}
			});
		}
		
	}

	/**
	 * Fixed defaults: rising-percentage sort, SORT_DOWN, page 1, 8 rows; these must match the "1"
	 * and "8" in getDataCache(int, ICallBack).
	 */
	@Override
	public void getDataList(int type, final ICallBack callBack) {
		switch (type) {
		case NATIONAL_BOND_STOCK_LIST_TYPE :
			nationalBondStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 8,callBack);
			break;
		case BUSINESS_DEBT_STOCK_LIST_TYPE :
			businessDebtStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 8,callBack);
			break;
		case CONVERTIBLE_BOND_STOCK_LIST_TYPE :
			convertibleBondStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 8,callBack);
			break;
		case BUY_BACK_STOCK_LIST_TYPE :
			buyBackStockList(SORT_BY_UP_PERCENT, SORT_DOWN, 1, 8,callBack);
			break;
		default:
			break;
		}

	}

	@Override
	public void refreshData(int type, final ICallBack uiCallBack) {
		// Unlike refreshData(ICallBack), this path never calls notifyDataObserver; it only relays
		// results to uiCallBack.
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

	@Override
	public void onResume() {
		if ( mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				// count and type are copied into finals so that each TimerTask keeps its own
				// module index and type.
				final int count = i;
				final Integer type = (Integer)  getFieldValue(mModules.get(i));
				// The timer is keyed by the category type, which onStop uses to stop it;
				// reFreshTimeInterval is evaluated at this call, so the value assigned inside run
				// reaches only later startTimer calls.
				startTimer(type, new TimerTask() {
					@Override
					public void run() {
						// The first run fetches regardless of trading hours; later runs fetch only
						// when DateUtils.isRefreshTime accepts the current time for getMarket().
						if (isFirst.get(count)) {
							getDataList(type,new ICallBack() {
								
								@Override
								public void successCallBack(Object obj) {
									notifyDataObserver(type,obj);
								}
								
								@Override
								public void failCallBack(String errorCode, String errorInfo) {
								}
							});
							// The flag is cleared right after the request is started, whether or
							// not it later succeeds; failures in timed refreshes are dropped by
							// the empty failCallBack.
							reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
							isFirst.set(count, false);
						}else {
							//当时间为交易时间时，刷新获取最新的数据，否则不刷新界面。
							if(DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())){
								getDataList(type,new ICallBack() {
									
									@Override
									public void successCallBack(Object obj) {
										notifyDataObserver(type,obj);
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
	 * Stops each module's timer by the same type key that onResume used; does nothing when
	 * mModules is null.
	 */
	@Override
	public void onStop() {
		if ( mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				Integer type = (Integer)  getFieldValue(mModules.get(i));
				stopTimer(type);
			}
		}
	}

	@Override
	public void releaseMemory() {
		mTkFragmentActivity = null;
		if (_Observers != null) {
			_Observers.clear();
		}
		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}
		if(mModules!=null){
			// This clears the list the caller passed to the constructor, since it is held by
			// reference.
			mModules.clear();
			mModules=null;
		}
		if(isFirst!=null){
			// With mModules and isFirst null, later onResume and onStop calls skip their loops and
			// refreshData(ICallBack) throws.
			isFirst.clear();
			isFirst=null;
		}
	}

}
