/*
 * Serves new-stock data to screens. getDataList and refreshData turn a numeric list type into one
 * remote request: a paged quotation query through RequestHelper, a calendar, detail or explanation
 * request run as a task on the hosting activity, or a trade-interface query whose answer is
 * reduced to a count. Every request reports back through an ICallBack. Quotation pages are also
 * written to a local database, which getDataCache reads back under the same name and key. When
 * built with a module list, onResume starts one timer per module to push fresh results to
 * observers, onStop stops them, and releaseMemory tears everything down.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import info.aqf.beans.InfoBean;
import aqf.bean.ListCacheBean;
import aqf.bean.NewStockCalendarBean;
import aqf.bean.NewStockCalendarCountBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.NewStockCalendarParam;
import aqf.bean.parameter.NewStockServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.CIFRequest;
import aqf.requests.Request2000020;
import aqf.requests.Request2000021;
import aqf.requests.Request2000022;
import aqf.requests.Request2000023;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新股列表服务的实现类
 * 
 */
public class NewStockListServiceImpl extends BasicListService {

	/**
	 * 升序
	 */
	public static final int SORT_UP = 1;

	/**
	 * 降序
	 */
	public static final int SORT_DOWN = 0;
	/**
	 * 类型：行情
	 */
	public static final int NEW_STOCK_QUOTATION_LIST_TYPE = 1;
	/**
	 * 类型：申购日历
	 */
	public static final int NEW_STOCK_CALENDAR_SUBSCRIBE_LIST_TYPE = 2;
	/**
	 * 类型：中签日历
	 */
	public static final int NEW_STOCK_CALENDAR_APPEAR_LIST_TYPE = 3;
	/**
	 * 类型：待上市日历
	 */
	public static final int NEW_STOCK_CALENDAR_COMING_LIST_TYPE = 4;
	/**
	 * 类型：未上市日历
	 */
	public static final int NEW_STOCK_CALENDAR_UNLISTED_LIST_TYPE = 5;
	/**
	 * 类型：退款日历
	 */
	public static final int NEW_STOCK_CALENDAR_REFUNDMENT_LIST_TYPE = 6;
	/**
	 * 类型：新股日历详情
	 */
	public static final int NEW_STOCK_CALENDAR_DETAIL_LIST_TYPE = 7;
	/**
	 * 类型：新股日历说明列表
	 */
	public static final int NEW_STOCK_CALENDAR_DETAIL_SPECIFICATION_TYPE = 8;
	/**
	 * 新股日历上面的数量(flag:0)
	 */
	public static final int NEW_STOCK_CALENDAR_COUNT_TYPE = 9;
	/**
	 * 新股日历上面的数量(通过交易接口查)
	 */
	public static final int NEW_STOCK_CALENDAR_COUNT_TYPE_TRADE = 10;

	/**
	 * 涨跌幅排序
	 */
	public static final int SORT_BY_UP_PERCENT = 1;

	/**
	 * 当前价格
	 */
	public static final int SORT_BY_NOW_PRICE = 2;
	
	/**
	 * 按全面涨跌幅的排序
	 */
	public static final int SORT_BY_ALL_UP_PERCENT = 62;

	/**
	 * Shared by every module timer started in onResume, not kept per module. The first tick that
	 * finds it true fetches at once, whatever the market hours. A successful fetch clears it, and
	 * a failed one leaves it true, so the next tick fetches at once again.
	 */
	private boolean isFirst = true; //是否需要立即获取一次行情

	/**
	 * 列表的名字: 新股
	 */
	private String mFragmentName = "新股";

	/**
	 * 传入的模块列表
	 */
	private List<String> mModules = null;

	/**
	 * Set only through setParam and read only by the detail and explanation branches of
	 * getDataList(int).
	 */
	private BasicServiceParameter param = null;

	/**
	 * 不带模块列表的构造方法
	 * 
	 * @param tkFragmentActivity
	 */
	public NewStockListServiceImpl(TKFragmentActivity tkFragmentActivity) {
		// Leaves mModules null, so this instance only serves direct calls: refreshData(ICallBack)
		// throws, and onResume and onStop start or stop no timers.
		this.mTkFragmentActivity = tkFragmentActivity;
	}

	/**
	 * 带模块列表的构造方法
	 * 
	 * @param tkFragmentActivity
	 */
	public NewStockListServiceImpl(TKFragmentActivity tkFragmentActivity, List<String> modules, long refreashInterval) {
		this.mTkFragmentActivity = tkFragmentActivity;
		this.mModules = modules;
		// The interval arrives as a long but the inherited field is an int, so the cast keeps only
		// the low 32 bits: 5000 stays 5000, while values beyond Integer.MAX_VALUE wrap around.
		this.reFreshTimeInterval = (int) refreashInterval;
	}

	/**
	 * Checks the paging request before any network call. A service type of -999 marks an unset
	 * type. A sort or order below 0, or a page or page size below 1, throws
	 * ParamterWrongException; for example, curPage 0 throws. Only the quotation type is
	 * dispatched, so any other valid type returns without calling uiCallBack.
	 */
	@Override
	public void getDataList(BasicServiceParameter param, ICallBack uiCallBack) {
		NewStockServiceParam bondParam = (NewStockServiceParam) param;
		int type = bondParam.getServiceType();
		int sortBy = bondParam.getSortBy();
		int order = bondParam.getOrder();
		int curPage = bondParam.getCurPage();
		int rowOfPage = bondParam.getRowOfPage();
		if (type == -999 || sortBy < 0 || order < 0 || curPage <= 0 || rowOfPage <= 0) {
			throw new ParamterWrongException();
		}
		switch (type) {
		case NEW_STOCK_QUOTATION_LIST_TYPE:
			newStockQuotationList(sortBy, order, curPage, rowOfPage, uiCallBack);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a quotation request (function 30005 on the HQ socket URL) for one page sorted by the
	 * given field and order, with the all-range change percent (62) as the last requested field.
	 * The mapper pairs ListCacheBean properties with indexes 0 to 6 for RequestHelper.requestList.
	 */
	private void newStockQuotationList(int sort, int order, int curPage, int rowOfPage, final ICallBack callBack) {
		Map<String, Integer> mapper = new HashMap<String, Integer>();
		mapper.put("name", 0);
		mapper.put("code", 1);
		mapper.put("market", 2);
		mapper.put("type", 3);
		mapper.put("cacheCol1", 4);
		mapper.put("cacheCol2", 5);
		mapper.put("cacheCol3", 6);
		Parameter param = new Parameter();

		// 请求的行情字段
		param.addParameter("field", "22:24:23:21:2:3:" + SORT_BY_ALL_UP_PERCENT);
		param.addParameter("sort", sort + "");
		param.addParameter("order", order + "");
		param.addParameter("curPage", curPage + "");
		param.addParameter("rowOfPage", rowOfPage + "");
		param.addParameter("funcno", "30005");
		param.addParameter("urlName", "HQ_URL_SOCKET");
		RequestHelper.requestList(false, CacheType.DISK_HIT_UPDATE, param, mapper, ListCacheBean.class, new ICallBack() {
			@Override
			public void successCallBack(Object result) {
				ArrayList<ListCacheBean> datas = (ArrayList<ListCacheBean>) result;
				// Stores the page under the list name "新股" and key "1", the same pair both
				// getDataCache methods read, and does so before the caller sees the data. The cast
				// expects requestList to deliver an ArrayList of ListCacheBean.
				writeIntoDataBase(datas, mFragmentName, "1", null);
				callBack.successCallBack(datas);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				callBack.failCallBack(errorCode, errorInfo);

			}
		});
	}

	@Override
	public void getDataCache(int type, ICallBack uiCallBack) {
		switch (type) {
		case NEW_STOCK_QUOTATION_LIST_TYPE:
			// Reads a fixed page 1 of 20 rows, the same page and size that getDataList(int)
			// requests for the quotation type. The cache therefore shows what the last default
			// refresh stored. Other types return without calling uiCallBack.
			readFromDataBase(mFragmentName, "1", "1", "20", uiCallBack);
			break;
		default:
			break;
		}
	}

	@Override
	public void getDataCache(BasicServiceParameter param, ICallBack uiCallBack) {
		// Applies the same checks as getDataList, minus sort and order, then reads the requested
		// page from the local cache. For example, page 2 with 20 rows is passed as the strings "2"
		// and "20".
		NewStockServiceParam serviceParam = (NewStockServiceParam) param;
		int type = serviceParam.getServiceType();
		int curPage = serviceParam.getCurPage();
		int rowOfPage = serviceParam.getRowOfPage();
		if (type == -999 || curPage <= 0 || rowOfPage <= 0) {
			throw new ParamterWrongException();
		}
		switch (type) {
		case NEW_STOCK_QUOTATION_LIST_TYPE:
			readFromDataBase(mFragmentName, "1", curPage + "", rowOfPage + "", uiCallBack);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 功能描述：新股日历—中签、申购、退款、待上市等数量
	 */
	private void getNewStockCalendarCount(final ICallBack callBack) {
		// Maps five count properties of NewStockCalendarCountBean to their JSON names for
		// Request2000023, which is sent with no parameters. onOK hands over whatever list the
		// bundle holds, even null.
		Map<String, String> keyAndJsonProperty = new HashMap<String, String>();
		keyAndJsonProperty.put("totalRefundment", "total_refundment");
		keyAndJsonProperty.put("totalList", "total_list");
		keyAndJsonProperty.put("totalNoList", "total_noList");
		keyAndJsonProperty.put("totalIssueList", "total_issueList");
		keyAndJsonProperty.put("totalSubNewStockList", "total_subNewStockList");

		Parameter parameter = new Parameter();
		mTkFragmentActivity.startTask(new Request2000023(parameter, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<NewStockCalendarCountBean> list = bundle.getParcelableArrayList("Request200023");

				callBack.successCallBack(list);
			}

			@Override
			protected void onServerError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle errMsg) {

				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

		}, keyAndJsonProperty, NewStockCalendarCountBean.class));

	}

	@Override
	public void refreshData(ICallBack uiCallBack) throws ParamterWrongException {
		// Requires the module list from the second constructor. Each module name is resolved
		// through getFieldValue, and the cast throws if that value is not an Integer. Each
		// module's result goes to the observers first and then to uiCallBack, so uiCallBack can be
		// called once per module, in whatever order the responses arrive.
		if (mModules == null) {
			throw new ParamterWrongException("modules is null can not call this method.please call refreshData(type,uiCallBack)");
		}

		for (int i = 0; i < mModules.size(); i++) {
			final Integer type = (Integer) getFieldValue(mModules.get(i));
			final ICallBack callback = uiCallBack;

			this.getDataList(type, new ICallBack() {
				@Override
				public void successCallBack(Object result) {
					notifyDataObserver(type, result);
					callback.successCallBack(result);
				}

				@Override
				public void failCallBack(String errorCode, String errorInfo) {
					callback.failCallBack(errorCode, errorInfo);
				}
			});
		}

	}

	@Override
	public void getDataList(final int type, final ICallBack uiCallBack) {
		// The quotation type asks for page 1 of 20 rows, sorted by SORT_BY_ALL_UP_PERCENT (62) in
		// SORT_DOWN (0) order. Calendar types send a flag string: subscribe 5, unlisted 3,
		// refundment 1, appear 2, coming 4, count 0. Type 10 goes to the trade interface instead.
		// Unknown types return without calling uiCallBack.
		switch (type) {
		case NEW_STOCK_QUOTATION_LIST_TYPE:
			newStockQuotationList(62, 0, 1, 20, uiCallBack);
			break;
		case NEW_STOCK_CALENDAR_SUBSCRIBE_LIST_TYPE:
			newStockCalendarList("5", uiCallBack);
			break;
		case NEW_STOCK_CALENDAR_UNLISTED_LIST_TYPE:
			newStockCalendarList("3", uiCallBack);
			break;

		case NEW_STOCK_CALENDAR_REFUNDMENT_LIST_TYPE:
			newStockCalendarList("1", uiCallBack);
			break;
		case NEW_STOCK_CALENDAR_APPEAR_LIST_TYPE:
			newStockCalendarList("2", uiCallBack);
			break;
		case NEW_STOCK_CALENDAR_COMING_LIST_TYPE:
			newStockCalendarList("4", uiCallBack);
			break;
		case NEW_STOCK_CALENDAR_COUNT_TYPE:
			newStockCalendarList("0", uiCallBack);
			break;

		case NEW_STOCK_CALENDAR_COUNT_TYPE_TRADE:
			newStockCalendarListByTrade(uiCallBack);
			break;
		case NEW_STOCK_CALENDAR_DETAIL_LIST_TYPE:
			// Both branches cast the parameter stored by setParam to NewStockCalendarParam.
			// setParam must therefore be called first with that class, or the cast or the null
			// dereference throws here.
			NewStockCalendarParam calendarParam = (NewStockCalendarParam) getParam();
			newStockCalendarDetail(calendarParam.getCode(), calendarParam.getMarket(), uiCallBack);
			break;
		case NEW_STOCK_CALENDAR_DETAIL_SPECIFICATION_TYPE:
			NewStockCalendarParam specificationParam = (NewStockCalendarParam) getParam();
			getSpecificationTitle(specificationParam.getCode(), specificationParam.getMarket(), uiCallBack);
			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * 功能描述：新股日历
	 * 
	 * 参数与返回说明：flag用来控制显示指定新股，为0时显示全部
	 */
	private void newStockCalendarList(String flag, final ICallBack callBack) {
		// Maps NewStockCalendarBean properties to the JSON names Request2000020 returns; the flag
		// picks which calendar is sent.
		Map<String, String> keyAndJsonProperty = new HashMap<String, String>();
		keyAndJsonProperty.put("code", "stock_code");// 代码
		keyAndJsonProperty.put("name", "stock_name");// 名称
		keyAndJsonProperty.put("market", "market");// 市场类型
		keyAndJsonProperty.put("subscribeCode", "subscribe_code");
		keyAndJsonProperty.put("subscribeDate", "subscribe_date");
		keyAndJsonProperty.put("applyMaxOnline", "applymax_online");
		keyAndJsonProperty.put("ballotDate", "ballot_date");
		keyAndJsonProperty.put("ballotRate", "ballot_rate");
		keyAndJsonProperty.put("listDate", "list_date");
		keyAndJsonProperty.put("issuePrice", "issue_price");
		keyAndJsonProperty.put("dilutedPeRatio", "dilutedperatio");

		Parameter parameter = new Parameter();
		parameter.addParameter("flag", flag);
		mTkFragmentActivity.startTask(new Request2000020(parameter, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle bundle) {

				try {
					// The same bundle key may hold either a parcelable list of beans or a
					// serializable map of lists, so the list is tried first and the map is the
					// fallback. If neither is present, or reading throws, the exception is only
					// printed and callBack gets no call at all.
					ArrayList<NewStockCalendarBean> list = bundle.getParcelableArrayList("Request200020");
					if (list != null) {
						callBack.successCallBack(list);
					} else {

						HashMap<String, ArrayList> datas = (HashMap<String, ArrayList>) bundle.getSerializable("Request200020");
						if (datas != null) {
							callBack.successCallBack(datas);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onServerError(Context context, Bundle errMsg) {
				// Server, network and internal errors all forward the errorCode and errorInfo
				// strings of the error bundle unchanged.
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

		}, keyAndJsonProperty, NewStockCalendarBean.class));
	}

	/**
	 * 功能：返回参数
	 * 
	 * @return
	 */
	public BasicServiceParameter getParam() {
		return param;
	}

	/**
	 * 
	 * 功能描述：新股日历详情
	 * 
	 * 参数与返回说明：stockCode 股票代码 market 市场类型
	 */

	private void newStockCalendarDetail(String stockCode, String market, final ICallBack callBack) {
		// Extends the calendar mapping with refund, issue volume, online shares, money cap,
		// introduction, main business, issue dates and result-notice fields. The request to
		// Request2000022 is filtered by stock_code and market. onOK forwards the list even when
		// the bundle lacks it, so the callback may receive null.
		Map<String, String> keyAndJsonProperty = new HashMap<String, String>();
		keyAndJsonProperty.put("code", "stock_code");// 代码
		keyAndJsonProperty.put("name", "stock_name");// 名称
		keyAndJsonProperty.put("market", "market");// 市场类型
		keyAndJsonProperty.put("subscribeCode", "subscribe_code");
		keyAndJsonProperty.put("subscribeDate", "subscribe_date");
		keyAndJsonProperty.put("applyMaxOnline", "applymax_online");
		keyAndJsonProperty.put("ballotDate", "ballot_date");
		keyAndJsonProperty.put("ballotRate", "ballot_rate");
		keyAndJsonProperty.put("ballotNum", "ballot_num");
		keyAndJsonProperty.put("refundmentDate", "refundment_date");

		keyAndJsonProperty.put("listDate", "list_date");
		keyAndJsonProperty.put("issuePrice", "issue_price");
		keyAndJsonProperty.put("dilutedPeRatio", "dilutedperatio");
		keyAndJsonProperty.put("issueVol", "issuevol");
		keyAndJsonProperty.put("sharesOnline", "shares_online");
		keyAndJsonProperty.put("subscribeMaxMoney", "subscribemax_money");
		keyAndJsonProperty.put("briefIntroText", "briefintro_text");
		keyAndJsonProperty.put("businessMajor", "business_major");
		keyAndJsonProperty.put("issueStartDate", "issuestart_date");
		keyAndJsonProperty.put("issueEndDate", "issueend_date");
		keyAndJsonProperty.put("applyMaxMkvalue", "applymax_mkvalue");
		keyAndJsonProperty.put("succresulTnoticeDate", "succresultnoticedate");
		Parameter parameter = new Parameter();
		parameter.addParameter("stock_code", stockCode);
		parameter.addParameter("market", market);
		mTkFragmentActivity.startTask(new Request2000022(parameter, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<NewStockCalendarBean> list = bundle.getParcelableArrayList("Request200022");
				callBack.successCallBack(list);
			}

			@Override
			protected void onServerError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

		}, keyAndJsonProperty, NewStockCalendarBean.class));
	}

	/**
	 * 
	 * 功能：获取说明列表
	 * 
	 * 
	 * StockCode 股票代码 market 市场类型
	 */
	private void getSpecificationTitle(String stockCode, String market, final ICallBack callBack) {
		// Asks Request2000021 for one stock's explanation entries, mapped into InfoBean id, title,
		// update time and media. As with the detail request, a missing list is passed on as null.
		Map<String, String> keyAndJsonProperty = new HashMap<String, String>();
		keyAndJsonProperty.put("id", "id");
		keyAndJsonProperty.put("title", "title");
		keyAndJsonProperty.put("updateTime", "updatetime");
		keyAndJsonProperty.put("media", "media");

		Parameter parameter = new Parameter();
		parameter.addParameter("stock_code", stockCode);
		parameter.addParameter("market", market);
		mTkFragmentActivity.startTask(new Request2000021(parameter, new ResponseAction() {
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<InfoBean> list = bundle.getParcelableArrayList("Request200021");
				callBack.successCallBack(list);
			}

			@Override
			protected void onServerError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle errMsg) {
				callBack.failCallBack(errMsg.getString("errorCode"), errMsg.getString("errorInfo"));
			}

		}, keyAndJsonProperty, InfoBean.class));
	}

	/**
	 * 
	 * 功能：根据交易接口查询的数量
	 * 
	 * @param callBack
	 */
	private void newStockCalendarListByTrade(final ICallBack callBack) {
		// Calls trade function 301535 on the trade SOA URL with entrust_way 8 and empty account
		// and session fields. The answer is reduced to how many entries its results array holds.
		Parameter parameter = new Parameter();
		parameter.addParameter("entrust_way", "8");
		parameter.addParameter("branch_no", "");
		parameter.addParameter("fund_account", "");
		parameter.addParameter("cust_code", "");
		parameter.addParameter("sessionid", "");
		parameter.addParameter("funcNo", "301535");
		parameter.addParameter("urlName", "TRADE_URL_SOA");
		CIFRequest.getTradeJsonData(parameter, new ResponseListener() {
			@Override
			public void onResponse(Object obj) {
				// The success value is an Integer, not a list: a results array of three entries
				// yields 3. A reply without a results array gets no callback. A reply that is not
				// valid JSON yields 0. A transport error reports failure with an empty code and
				// message.
				try {
					JSONObject json = new JSONObject(obj.toString());
					JSONArray array = json.optJSONArray("results");
					if (array != null) {
						int num = array.length();
						callBack.successCallBack(num);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.successCallBack(0);
				}
			}

			@Override
			public void onError(Exception e) {
				callBack.failCallBack("", "");
			}
		});
	}

	public void setParam(BasicServiceParameter param) {
		this.param = param;
	}

	@Override
	public void refreshData(final int type, final ICallBack uiCallBack) {
		// Runs the same fetch as getDataList. Unlike refreshData(ICallBack), it does not notify
		// observers: results go only to uiCallBack.
		getDataList(type, new ICallBack() {
			@Override
			public void successCallBack(Object result) {
				uiCallBack.successCallBack(result);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				uiCallBack.failCallBack(errorCode, errorInfo);
			}
		});
	}

	@Override
	public void onResume() {
		// Starts one timer per module, keyed by its list type, so that onStop can stop the same
		// ones. The period is whatever reFreshTimeInterval holds when onResume runs: the
		// constructor's interval the first time, and the global price interval once a first tick
		// has replaced it.
		if (mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				final Integer type = (Integer) getFieldValue(mModules.get(i));

				startTimer(type, new TimerTask() {

					@Override
					public void run() {
						// A first tick fetches at once, whatever the market hours. Later ticks
						// fetch only when DateUtils.isRefreshTime reports the market from
						// getMarket inside its refresh window, and their failures are dropped.
						if (isFirst) { // 首次立即刷新
							getDataList(type, new ICallBack() {
								@Override
								public void successCallBack(Object result) {
									notifyDataObserver(type, result);
									isFirst = false;
								}

								@Override
								public void failCallBack(String errorCode, String errorInfo) {
									if (("-1").equals(errorCode) || ("-100").equals(errorCode) || ("-2010").equals(errorCode)) {
										isFirst = true;
									} else {
										isFirst = false;
									}
									isFirst = true;
								}
							});
							// Runs as soon as the fetch is started, before any answer arrives, so
							// the switch to the global interval happens whether the first fetch
							// succeeds or fails.
							reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval; // 当有刷新需求时首次刷新会立即刷新下，并且把定时器的时间设置成全局的时间
						} else if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
							getDataList(type, new ICallBack() {
								@Override
								public void successCallBack(Object result) {
									notifyDataObserver(type, result);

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
		// Resolves module names the same way as onResume, so each stopTimer call uses the type key
		// its timer was started under. Without modules, nothing is stopped.
		if (mModules != null) {
			for (int i = 0; i < mModules.size(); i++) {
				final Integer type = (Integer) getFieldValue(mModules.get(i));

				stopTimer(type);
			}
		}
	}

	@Override
	public void releaseMemory() {
		// Drops the activity reference, so any later request that starts a task on it throws a
		// NullPointerException; the instance is not meant to be used after this.
		mTkFragmentActivity = null;
		if (_Observers != null) {
			_Observers.clear();
		}

		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}

		if (_Timer != null) {
			_Timer.cancel();
		}

		if (mModules != null) {
			// mModules is the caller's own list, stored without copying, so clearing it empties
			// that list too. Nulling it makes refreshData(ICallBack) throw from then on.
			mModules.clear();
			mModules = null;
		}
	}
}
