/*
 * Fetches two paged, sortable stock lists from a quote server, rewrites each row's type, market
 * and code, stores the rows in the local database and then hands them to the caller. Cached pages
 * can be read back with the same name and "1" or "2" tag used when writing. When built with a
 * module list, onResume starts one repeating timer per module, keyed by the type getFieldValue
 * returns for the module name, plus a quota timer that messages the trade module; onStop stops
 * timers by those same keys. isFirst runs parallel to mModules, one flag per position, and
 * releaseMemory drops the module list so the module-driven loops no longer run.
 */
package aqf.services;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.GGTServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.network.CacheType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class GGTListServiceImpl extends BasicListService {
	/** 港股通股票列表 */
	public static final int GGT_STOCK_LIST_TYPE = 1;
	/** 深港通股票列表 */
	public static final int GGT_STOCK_LIST_SGT_TYPE = 2;
	/** 额度轮询定时器 */
	public static final int GGT_STOCK_QUOTA_TYPE = 3;

	/** 降序排列 */
	public static final int SORT_DOWN = 0;
	/** 升序排列 */
	public static final int SORT_UP = 1;

	/** 涨跌幅 */
	public static final int SORT_BY_UP_PERCENT = 1;
	/** 现价 */
	public static final int SORT_BY_NOW_PRICE = 2;

	/**
	 * Read by the quota timer; while true, every tick sends the quota message whatever the refresh
	 * time.
	 */
	public boolean isFirstPollQuota = true;
	/**
	 * One flag per entry of mModules, matched by index; true means that module's next timer tick
	 * fetches without checking refresh time.
	 */
	private List<Boolean> isFirst = new ArrayList<Boolean>();

	private String mFragmentName = "港股通";
	/**
	 * Null after the single-argument constructor, which makes refreshData(ICallBack) throw and
	 * makes onResume and onStop skip their module loops.
	 */
	private List<String> mModules = null;

	public GGTListServiceImpl(TKFragmentActivity context) {
		this.mTkFragmentActivity = context;
	}

	/**
	 * Fills isFirst with one true per module so each module's first timer tick fetches
	 * unconditionally; a null or empty list leaves isFirst empty.
	 */
	public GGTListServiceImpl(TKFragmentActivity context, List<String> modules) {
		this.mTkFragmentActivity = context;
		this.mModules = modules;
		if (mModules != null && mModules.size() > 0) {
			for (int i = 0; i < mModules.size(); i++) {
				isFirst.add(true);
			}
		}
	}

	/**
	 * Type must not be -999, sort and order must be zero or more, and curPage and rowOfPage must
	 * be at least 1, or ParamterWrongException is thrown; for example curPage 0 with rowOfPage 20
	 * throws. A type other than 1 or 2 passes the check but falls to default, so no request is
	 * made and the callback is never called.
	 */
	@Override
	public void getDataList(BasicServiceParameter param, final ICallBack callBack) {
		GGTServiceParam serviceParam = (GGTServiceParam) param;
		int type = serviceParam.getServiceType();
		int sort = serviceParam.getSortBy();
		int order = serviceParam.getOrder();
		int curPage = serviceParam.getCurPage();
		int rowOfPage = serviceParam.getRowOfPage();
		if (type != -999 && sort >= 0 && order >= 0 && curPage > 0 && rowOfPage > 0){
			switch (type) {
				case GGT_STOCK_LIST_TYPE:
					ggtStockList(sort, order, curPage, rowOfPage, callBack);
					break;
				case GGT_STOCK_LIST_SGT_TYPE:
					ggtSGTStockList(sort, order, curPage, rowOfPage, callBack);
					break;
				default:
					break;
			}
		}else {
			throw new ParamterWrongException();
		}
	}

	/**
	 * Uses fixed defaults: sort field 1 (SORT_BY_UP_PERCENT), SORT_DOWN, page 1, 20 rows. An
	 * unknown type does nothing and never calls back.
	 */
	@Override
	public void getDataList(int type,final ICallBack callBack) {
		switch (type) {
			case GGT_STOCK_LIST_TYPE:
				ggtStockList(1,SORT_DOWN,1,20,callBack);
				break;
			case GGT_STOCK_LIST_SGT_TYPE:
				ggtSGTStockList(1,SORT_DOWN,1,20,callBack);
				break;
			default:
				break;
		}
	}

	/**
	 * 港股通股票列表
	 *
	 * @param sort
	 *            --排序字段
	 * @param order
	 *            --排序方式
	 * @param curPage
	 *            --当前页
	 * @param rowOfPage
	 *            --每页多少行
	 * @param callBack
	 *            -- 回调函数
	 */
	private void ggtStockList(int sort, int order, int curPage,
							  int rowOfPage, final ICallBack callBack) {
		// Keys are ListCacheBean property names and values are column positions 0 to 6, seven in
		// all, lining up with the seven colon-separated entries of the field parameter below.
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("cacheCol1", 2);
		mapper.put("cacheCol2", 3);
		mapper.put("cacheCol3", 4);
		mapper.put("market",5);//市场
		mapper.put("type",6);//类型
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:2:3:1:23:21");
		parameter.addParameter("sort", "" + sort);
		parameter.addParameter("order", "" + order);
		parameter.addParameter("curPage", "" + curPage);
		parameter.addParameter("rowOfPage", "" + rowOfPage);
		parameter.addParameter("funcno", "51000");
		parameter.addParameter("urlName", "HQ_URL_SOCKET");
		RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE,
				parameter, mapper, ListCacheBean.class,
				new ICallBack() {

					@Override
					public void successCallBack(Object obj) {
						ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
						for (ListCacheBean lcb : list) {
							//港股通
							lcb.setType(99);
							lcb.setMarket("HK");
							// Drops the first character of a six-character code, so "012345"
							// becomes "12345"; codes of any other length are kept.
							if(lcb.getCode().length() == 6) {
								lcb.setCode(lcb.getCode().substring(1, 6));
							}
						}
						// Rows are written under this name and tag "1" before the caller sees
						// them; getDataCache reads tag "1" for this list.
						writeIntoDataBase(list, mFragmentName, "1",null);
						callBack.successCallBack(list);
					}

					@Override
					public void failCallBack(String errorCode, String errorInfo) {
						callBack.failCallBack(errorCode, errorInfo);
					}
				});
	}

	/**
	 * 深港通股票列表
	 *
	 * @param sort
	 *            --排序字段
	 * @param order
	 *            --排序方式
	 * @param curPage
	 *            --当前页
	 * @param rowOfPage
	 *            --每页多少行
	 * @param callBack
	 *            -- 回调函数
	 */
	private void ggtSGTStockList(int sort, int order, int curPage,
							  int rowOfPage, final ICallBack callBack) {
		// Same column mapping as ggtStockList; this request differs in the extra type parameter,
		// the funcno, and how rows are rewritten and tagged.
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("cacheCol1", 2);
		mapper.put("cacheCol2", 3);
		mapper.put("cacheCol3", 4);
		mapper.put("market",5);//市场
		mapper.put("type",6);//类型
		Parameter parameter = new Parameter();
		parameter.addParameter("field", "22:24:2:3:1:23:21");
		parameter.addParameter("sort", "" + sort);
		parameter.addParameter("order", "" + order);
		parameter.addParameter("curPage", "" + curPage);
		parameter.addParameter("rowOfPage", "" + rowOfPage);
		parameter.addParameter("type", "98");
		parameter.addParameter("funcno", "21000");
		parameter.addParameter("urlName", "HQ_URL_SOCKET");
		RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE,
				parameter, mapper, ListCacheBean.class,
				new ICallBack() {

					@Override
					public void successCallBack(Object obj) {
						ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) obj;
						for (ListCacheBean lcb : list) {
							//深港通
							lcb.setType(98);
							lcb.setMarket("SK");
							if(lcb.getCode().length() == 6) {
								lcb.setCode(lcb.getCode().substring(1, 6));
							}
						}
						// Tag "2" keeps these rows apart from the other list's tag "1" in the
						// database.
						writeIntoDataBase(list, mFragmentName, "2",null);
						callBack.successCallBack(list);
					}

					@Override
					public void failCallBack(String errorCode, String errorInfo) {
						callBack.failCallBack(errorCode, errorInfo);
					}
				});
	}

	/**
	 * Reads the first cached page: 20 rows for type 1 but only 8 rows for type 2; other types do
	 * nothing.
	 */
	@Override
	public void getDataCache(int type, ICallBack callBack) {
		switch (type) {
			case GGT_STOCK_LIST_TYPE:
				readFromDataBase(mFragmentName, "1", "1", "20", callBack);
				break;
			case GGT_STOCK_LIST_SGT_TYPE:
				readFromDataBase(mFragmentName, "2", "1", "8", callBack);
				break;
			default:
				break;
		}

	}

	/**
	 * Checks only type, curPage and rowOfPage, since no sort is passed to cached reads; the page
	 * numbers go to readFromDataBase as strings.
	 */
	@Override
	public void getDataCache(BasicServiceParameter param, ICallBack callBack) {
		GGTServiceParam serviceParam = (GGTServiceParam) param;
		int type = serviceParam.getServiceType();
		int curPage = serviceParam.getCurPage();
		int rowOfPage = serviceParam.getRowOfPage();

		if (type != -999 && curPage > 0 && rowOfPage > 0){
			switch (type) {
				case GGT_STOCK_LIST_TYPE:
					readFromDataBase(mFragmentName, "1", curPage
							+ "", rowOfPage + "", callBack);
					break;
				case GGT_STOCK_LIST_SGT_TYPE:
					readFromDataBase(mFragmentName, "2", curPage
							+ "", rowOfPage + "", callBack);
					break;
				default:
					break;
			}
		}else {
			throw new ParamterWrongException();
		}
	}

	/**
	 * Requests every module's list with the defaults; uiCallBack may be called once per module, in
	 * whatever order responses arrive, and observers for the type are notified before the UI
	 * callback. The quota message is sent right after the requests are issued, not after they
	 * finish.
	 */
	@Override
	public void refreshData(final ICallBack uiCallBack) throws ParamterWrongException {
		if (mModules == null){
			throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}
		for (int i = 0; i < mModules.size();i++){
			final Integer type = (Integer) getFieldValue(mModules.get(i));
			getDataList(type, new ICallBack() {
				@Override
				public void successCallBack(Object obj) {
					notifyDataObserver(type,obj);
					uiCallBack.successCallBack(obj);
				}

				@Override
				public void failCallBack(String errorCode, String errorInfo) {
					uiCallBack.failCallBack(errorCode,errorInfo);
				}
			});

		}
		//请求港股最新的额度信息
		sendQueryQuotaMsgToTradeModule();
	}

	@Override
	public void refreshData(int type, final ICallBack uiCallBack) {
		getDataList(type, new ICallBack() {
			@Override
			public void successCallBack(Object obj) {
				uiCallBack.successCallBack(obj);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				uiCallBack.failCallBack(errorCode,errorInfo);
			}
		});
	}

	/**
	 * Sends a one-way message from the hq module to the trade module; nothing here receives a
	 * reply.
	 */
	public void sendQueryQuotaMsgToTradeModule() {
		ModuleMessage moduleMessage = new ModuleMessage();
		moduleMessage.setFromModule("hq");
		moduleMessage.setToModule("trade");
		moduleMessage.setMsgNo("111");
		moduleMessage.setAction(4);
		ModuleManager.getInstance().sendModuleMessage(moduleMessage);
	}

	@Override
	public void onResume() {
		if (mModules != null){
			for (int i = 0; i < mModules.size();i++){
				// Captured so each timer task updates its own module's slot in isFirst.
				final int count = i;
				if (mModules.get(i) == null || mModules.get(i).equals("")){
					// This skips only the empty entry. Later modules still get their timers.
					continue;
				}
				final Integer type = (Integer) getFieldValue(mModules.get(i));
				startTimer(type, new TimerTask() {
					@Override
					public void run() {
						// On the first tick, or after a failure, fetches whatever the time; a
						// success flips the flag so later ticks fetch only when
						// DateUtils.isRefreshTime allows for getMarket().
						if (isFirst.get(count)) {
							getDataList(type, new ICallBack() {
								@Override
								public void successCallBack(Object obj) {
									notifyDataObserver(type,obj);
									isFirst.set(count,false);
								}

								@Override
								public void failCallBack(String errorCode, String errorInfo) {
									// Resetting to true makes the next tick retry without the
									// refresh-time check.
									isFirst.set(count,true);
								}
							});
							// This timer already received its period when started, so the new
							// interval applies only to timers started by a later onResume.
							reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
						} else {
							// Later ticks skip the fetch outside refresh time, and failures are
							// ignored here, leaving the flag false.
							if (DateUtils.isRefreshTime(
									System.currentTimeMillis(), getMarket())) {
								getDataList(type, new ICallBack() {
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
				}, reFreshTimeInterval );
			}
		}
		startPollingQuota();
	}

	/**
	 * Kept under key GGT_STOCK_QUOTA_TYPE, which onStop stops apart from the module timers;
	 * started with 0 and repeated with 5*60*1000 = 300000.
	 */
	private void startPollingQuota() {
		startTimer(GGT_STOCK_QUOTA_TYPE, new TimerTask() {
			@Override
			public void run() {

				if (isFirstPollQuota) {
					sendQueryQuotaMsgToTradeModule();
				} else {
					if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())){
						sendQueryQuotaMsgToTradeModule();
					}
				}
			}
		},0, 5*60*1000);
	}


	/**
	 * Stops each module timer by the same type key onResume used, then the quota timer.
	 */
	@Override
	public void onStop() {
		if (mModules != null){
			for (int i = 0; i < mModules.size();i++){
				Integer type = (Integer) getFieldValue(mModules.get(i));
				stopTimer(type);
			}
		}
		stopTimer(GGT_STOCK_QUOTA_TYPE);
	}

	/**
	 * Drops the activity, observers, timer tasks and module list; afterwards
	 * refreshData(ICallBack) throws and onResume starts only the quota timer.
	 */
	@Override
	public void releaseMemory() {
		mTkFragmentActivity = null;
		if (_Observers != null){
			_Observers.clear();
		}
		if (_TimerTasks != null){
			_TimerTasks.clear();
		}
		if (mModules != null){
			mModules.clear();
			mModules = null;
		}
	}
}
