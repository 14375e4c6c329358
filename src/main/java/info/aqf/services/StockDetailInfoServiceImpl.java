/*
 * Fetches and pushes the data behind a stock detail screen: news, report and notice lists and
 * single items, company profile, financial data, shareholders, the ZFB/DFB/HSLB ranking lists,
 * FHPS and fund-flow data. getDataList reads the InfoParam held by the base service and uses its
 * service type to pick one request builder. Each builder fills a Parameter, starts a numbered
 * request and passes the parsed rows or error strings back through the ICallBack it was given.
 * onResume starts a keyed timer that re-fetches only the three ranking lists. onStop and
 * releaseMemory stop that timer and drop the shared observers and activity.
 */
package info.aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.interfaces.ICallBack;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import info.aqf.beans.FHPSBean;
import info.aqf.beans.InfoBean;
import info.aqf.beans.InfoListCacheBean;
import info.aqf.beans.ProfileBean;
import info.aqf.beans.ShareHolderBean;
import info.aqf.beans.ZijiSBean;
import info.aqf.beans.parameter.InfoParam;
import info.aqf.requests.Request200003;
import info.aqf.requests.Request200004;
import info.aqf.requests.Request200005;
import info.aqf.requests.Request200007;
import info.aqf.requests.Request200017;
import info.aqf.requests.Request200050;
import info.aqf.requests.Request200052;
import info.aqf.requests.Request21002;
import info.aqf.requests.Request70002;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

/**
 * Each GET_* constant is a service type read from InfoParam.getServiceType(), and getDataList
 * switches on it; the timer also sends it as the key to notifyDataObserver.
 */
public class StockDetailInfoServiceImpl extends BasicDetailService {
	public final static int GET_NEW_LIST = 1;

	public final static int GET_SINGLE_NEW = 2;

	public final static int GET_REPORT_LIST = 3;

	public final static int GET_SINGLE_REPORT = 4;

	public final static int GET_NOTICE_LIST = 5;

	public final static int GET_SINGLE_NOTICE = 6;

	public final static int GET_PROFILE = 7;

	public final static int GET_FINANCIAL_AFFAIRS = 8;

	public final static int GET_SHAREHOLDER = 9;

	public final static int GET_ZFB_LIST = 10;

	public final static int GET_DFB_LIST = 11;

	public final static int GET_HSLB_LIST = 12;

	public final static int GET_FHPS = 13;

	public final static int GET_ZIJIN = 14;

	/**
	 * Starts true so the first timer tick fetches a ranking list without checking refresh time; no
	 * shown code sets it back to true.
	 */
	private boolean isFirst = true;

	/**
	 * Set only in the constructor; when true, SK and HK stock codes get a leading "0" in the
	 * shareholder and fund-flow requests.
	 */
	private boolean isCrequest = false;

	/**
	 * Key under which onResume starts the timer and onStop stops it, so both calls must use this
	 * same string.
	 */
	public final static String INFO_SERVICE_TYPE = "INFO_SERVICE_TYPE";

	public StockDetailInfoServiceImpl(TKFragmentActivity basicActivity) {
		mTkFragmentActivity = basicActivity;
		// Only the exact value "1" makes isCrequest true; "0", any other value or a missing value
		// all leave it false.
		if ("1".equals(QuotationConfigUtils
				.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
			isCrequest = true;
		} else if ("0".equals(QuotationConfigUtils
				.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
			isCrequest = false;
		} else {
			isCrequest = false;
		}
	}

	@Override
	public void onResume() {
		// The period is read from reFreshTimeInterval when this call runs; Java passes the int by
		// value, so a later change to the field only affects timers started after it.
		startTimer(INFO_SERVICE_TYPE, new TimerTask() {
			@Override
			public void run() {

				// No InfoParam has been set yet, so there is no service type to act on and this
				// tick does nothing.
				if (getDetailParam() == null)
					return;

				final int serviceType = ((InfoParam) getDetailParam())
						.getServiceType();
				// Only the three ranking lists are polled; every other service type is fetched
				// only when a caller invokes getDataList itself.
				if (serviceType == GET_ZFB_LIST || serviceType == GET_DFB_LIST
						|| serviceType == GET_HSLB_LIST) {
					// The first tick always fetches. It then switches reFreshTimeInterval to the
					// configured price refresh interval, which the next onResume will use.
					if (isFirst) {
						getDataList(new ICallBack() {
							@Override
							public void successCallBack(Object result) {
								notifyDataObserver(serviceType, result);
							}

							@Override
							public void failCallBack(String errorCode,
									String errorInfo) {

							}
						});
						// Failures on either path have empty handlers, so a failed poll is dropped
						// and the next tick just tries again.
						reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
						isFirst = false;
					} else {
						// Later ticks fetch only when DateUtils.refreshTime says the current time
						// needs a refresh for this market, so polling can go quiet outside those
						// periods.
						if (DateUtils.refreshTime(System.currentTimeMillis(),
								getMarket())) {
							getDataList(new ICallBack() {
								@Override
								public void successCallBack(Object result) {
									notifyDataObserver(serviceType, result);
								}

								@Override
								public void failCallBack(String errorCode,
										String errorInfo) {

								}
							});
						}
					}
				}
			}
		}, reFreshTimeInterval);
	}

	/**
	 * Reads the current InfoParam and does nothing if it is null or its type has no case. Results
	 * arrive later on the callback, never as a return value.
	 */
	@Override
	final public void getDataList(final ICallBack callBack) {
		InfoParam infoParam = (InfoParam) getDetailParam();
		if (infoParam == null)
			return;
		int serviceType = infoParam.getServiceType();
		switch (serviceType) {
		case GET_NEW_LIST:
		case GET_REPORT_LIST:
		case GET_NOTICE_LIST:
			getInfoList(infoParam, callBack);
			break;
		case GET_SINGLE_NEW:
		case GET_SINGLE_REPORT:
		case GET_SINGLE_NOTICE:
			getSingleInfo(infoParam, callBack);
			break;
		case GET_PROFILE:
			getProfile(infoParam, callBack);
			break;
		case GET_FINANCIAL_AFFAIRS:
			getFinancialAffairs(infoParam, callBack);
			break;
		case GET_SHAREHOLDER:
			getShareholder(infoParam, callBack);
			break;
		// ZFB and DFB send the same query except for order, "0" versus "1". Example: GET_DFB_LIST
		// sends order "1", sort "1", 20 rows, page "1".
		case GET_ZFB_LIST:
			getInfoIndexList(GET_ZFB_LIST, infoParam.getStockCode(), "0", "1",
					"20", "1", "22:24:21:23:2:1", callBack);
			break;

		case GET_DFB_LIST:
			getInfoIndexList(GET_DFB_LIST, infoParam.getStockCode(), "1", "1",
					"20", "1", "22:24:21:23:2:1", callBack);
			break;
		// HSLB differs from ZFB in its sort value "8" and in the last element of the field string.
		case GET_HSLB_LIST:
			getInfoIndexList(GET_HSLB_LIST, infoParam.getStockCode(), "0", "8",
					"20", "1", "22:24:21:23:2:8", callBack);
			break;
		case GET_FHPS:
			getFHPS(infoParam, callBack);
			break;
		case GET_ZIJIN:
			getZijin(infoParam, callBack);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a paged ranking request for the stock index and gives the callback the
	 * InfoListCacheBean rows found under "Request21002", or the errorCode and errorInfo strings on
	 * any of the three error paths.
	 */
	private void getInfoIndexList(final int type, String stockIndex,
			String order, String sort, String rowOfPage, String curPage,
			String field, final ICallBack callBack) {
		// This response is positional: each bean field is filled from the column at the given
		// index, so name comes from column 0 and cacheCol2 from column 5.
		Map<String, Integer> mapRespond = new HashMap<String, Integer>();
		mapRespond.put("name", 0);
		mapRespond.put("code", 1);
		mapRespond.put("type", 2);
		mapRespond.put("market", 3);
		mapRespond.put("cacheCol1", 4);
		mapRespond.put("cacheCol2", 5);

		Parameter datas = new Parameter();
		datas.addParameter("sort", sort);
		datas.addParameter("order", order);
		datas.addParameter("stockIndex", stockIndex);
		datas.addParameter("curPage", curPage);
		datas.addParameter("rowOfPage", rowOfPage);
		datas.addParameter("field", field);

		// This request runs through the owning activity's startTask, while the other builders use
		// the global scheduler. It therefore needs mTkFragmentActivity to still be set.
		mTkFragmentActivity.startTask(new Request21002(datas,
				new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle resultData) {
						callBack.successCallBack(resultData
								.getParcelableArrayList("Request21002"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onServerError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}
				}, mapRespond, InfoListCacheBean.class));
	}

	/**
	 * Serves the news, report and notice lists alike. The catalog id and query flag in InfoParam
	 * are what set them apart.
	 */
	private void getInfoList(InfoParam infoParam, final ICallBack callBack) {
		// Keys are InfoBean field names and values are response field names, so updateTime is
		// filled from "updatetime".
		Map<String, String> mapRespond = new HashMap<String, String>();
		mapRespond.put("id", "id");
		mapRespond.put("name", "stock_name");
		mapRespond.put("code", "stock_code");
		mapRespond.put("title", "title");
		mapRespond.put("updateTime", "updatetime");// date
		mapRespond.put("media", "media");
		mapRespond.put("infopubldate", "infopubldate");// 发布时间
		mapRespond.put("summary", "summary");
		mapRespond.put("browsenum", "browsenum");
		Parameter datas = new Parameter();
		datas.addParameter("catalogid", infoParam.getCatalogId());
		datas.addParameter("query_flag", infoParam.getQueryFlag() + "");
		datas.addParameter("stock_code", infoParam.getStockCode());
		// Market is sent only when set, so a list can be asked for without it.
		if (infoParam.getMarket() != null) {
			datas.addParameter("market", infoParam.getMarket());
		}
		// Numeric paging values are turned into strings with + "". A current page of 2 and a page
		// size of 10 go out as "2" and "10".
		datas.addParameter("curpage", infoParam.getCurPage() + "");
		datas.addParameter("rowofpage", infoParam.getPageSize() + "");

		// Success hands over the InfoBean list stored under the request's own name, which may be
		// null if the response held none.
		ThinkiveInitializer
				.getInstance()
				.getScheduler()
				.start(new Request200050(datas, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle resultData) {
						callBack.successCallBack(resultData
								.getParcelableArrayList("Request200050"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onServerError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}
				}, mapRespond, InfoBean.class));
	}

	/**
	 * Fetches one news, report or notice item by its id alone and returns its content, view count
	 * and publish date as InfoBean rows.
	 */
	private void getSingleInfo(InfoParam infoParam, final ICallBack callBack) {
		Map<String, String> mapRespond = new HashMap<String, String>();
		mapRespond.put("content", "content");
		mapRespond.put("browsenum", "browsenum");
		mapRespond.put("infopubldate", "infopubldate");

		Parameter datas = new Parameter();
		datas.addParameter("id", infoParam.getId());
		ThinkiveInitializer
				.getInstance()
				.getScheduler()
				.start(new Request200052(datas, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle resultData) {
						callBack.successCallBack(resultData
								.getParcelableArrayList("Request200052"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onServerError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}
				}, mapRespond, InfoBean.class));
	}

	/**
	 * Requests profile fields for the stock code and market and returns them as ProfileBean rows
	 * under "Request200003".
	 */
	private void getProfile(InfoParam infoParam, final ICallBack callBack) {
		Map<String, String> mapRespond = new HashMap<String, String>();
		mapRespond.put("company_name", "company_name");
		mapRespond.put("list_date", "list_date");
		mapRespond.put("issue_price", "issue_price");
		mapRespond.put("issuevol", "issuevol");
		mapRespond.put("state", "state");
		mapRespond.put("onelevel_name", "onelevel_name");
		mapRespond.put("businessMajor", "businessMajor");
		mapRespond.put("company_text", "company_text");

		Parameter datas = new Parameter();
		datas.addParameter("stock_code", infoParam.getStockCode());
		datas.addParameter("market", infoParam.getMarket());
		ThinkiveInitializer
				.getInstance()
				.getScheduler()
				.start(new Request200003(datas, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle resultData) {
						callBack.successCallBack(resultData
								.getParcelableArrayList("Request200003"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onServerError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}
				}, mapRespond, ProfileBean.class));
	}

	/**
	 * Passes no field map or bean class, only the activity, and on success hands the callback the
	 * whole result Bundle instead of a list.
	 */
	private void getFinancialAffairs(InfoParam infoParam,
			final ICallBack callBack) {
		Parameter datas = new Parameter();
		datas.addParameter("stock_code", infoParam.getStockCode());
		datas.addParameter("market", infoParam.getMarket());

		ThinkiveInitializer
				.getInstance()
				.getScheduler()
				.start(new Request200017(datas, new ResponseAction() {
					@Override
					protected void onOK(Context context, Bundle resultData) {
						callBack.successCallBack(resultData);
					}

					@Override
					protected void onServerError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}
				}, mTkFragmentActivity));
	}

	/**
	 * Chains two requests into one result list: element 0 holds the share-capital summary and
	 * element 1 holds the shareholder rows. The second request starts only after the first
	 * succeeds.
	 */
	private void getShareholder(final InfoParam infoParam,
			final ICallBack callBack) {
		// Shared by both response handlers. Because the second request is only sent from the first
		// one's onOK, the order of its elements is fixed.
		final ArrayList<Object> list = new ArrayList<Object>();
		Map<String, String> mapRespond01 = new HashMap<String, String>();
		mapRespond01.put("totalShareCapital", "total_share");
		mapRespond01.put("flowA", "afloats");
		mapRespond01.put("numberOfShareholders", "shNum");
		mapRespond01.put("perCapitaHoldings", "average_holdSum");
		Parameter datas = new Parameter();
		datas.addParameter("market", infoParam.getMarket());
		datas.addParameter("stock_code", infoParam.getStockCode());
		ThinkiveInitializer
				.getInstance()
				.getScheduler()
				.start(new Request200004(datas, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle resultData) {
						// A missing result list is replaced by an empty list, so element 0 is
						// always there before the second request starts.
						ArrayList list1 = resultData
								.getParcelableArrayList("Request200004");
						if (list1 != null)
							list.add(list1);
						else
							list.add(new ArrayList<Object>());
						// Second request maps SHList, pctOfTotalShares and Change onto
						// ShareHolderBean fields.
						Map<String, String> mapRespond02 = new HashMap<String, String>();
						mapRespond02.put("nameOfShareholder", "SHList");
						mapRespond02.put("proportionOfShareholders",
								"pctOfTotalShares");
						mapRespond02.put("change", "Change");
						Parameter datas = new Parameter();
						datas.addParameter("market", infoParam.getMarket());
						// For SK and HK under the alternate protocol the code gets a leading zero;
						// for example "700" is sent as "0700". Other markets, or protocol off,
						// send the code as is.
						if (infoParam.getMarket().equals("SK")
								|| infoParam.getMarket().equals("HK")) {
							if (isCrequest) {
								datas.addParameter("stock_code",
										("0" + infoParam.getStockCode()));
							} else {
								datas.addParameter("stock_code",
										infoParam.getStockCode());
							}
						} else {
							datas.addParameter("stock_code",
									infoParam.getStockCode());
						}
						// Started from inside the first success handler; if the first request
						// fails, this one is never sent and the caller gets failCallBack.
						ThinkiveInitializer
								.getInstance()
								.getScheduler()
								.start(new Request200005(datas,
										new ResponseAction() {

											@Override
											protected void onOK(Context context,
													Bundle resultData) {
												ArrayList list1 = resultData
														.getParcelableArrayList("Request200005");
												if (list1 != null)
													list.add(list1);
												else
													list.add(new ArrayList<Object>());

												// On success the caller gets a two-element list,
												// with an empty list standing in for a null result.
												callBack.successCallBack(list);
											}

											// All three error paths of the second request still
											// call successCallBack, with a one-element list
											// holding only the summary.
											@Override
											protected void onServerError(
													Context context,
													Bundle resultData) {
												callBack.successCallBack(list);
											}

											@Override
											protected void onNetError(
													Context context,
													Bundle resultData) {
												callBack.successCallBack(list);
											}

											@Override
											protected void onInternalError(
													Context context,
													Bundle resultData) {
												callBack.successCallBack(list);
											}
										}, mapRespond02, ShareHolderBean.class));
					}

					// These failures come from the first request; the error strings are passed on
					// and no list is delivered.
					@Override
					protected void onServerError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}
				}, mapRespond01, ShareHolderBean.class));
	}

	/**
	 * 获取分红配送信息
	 * 
	 * @param infoParam
	 *            参数对象
	 * @param callBack
	 *            回调接口
	 */
	private void getFHPS(final InfoParam infoParam, final ICallBack callBack) {
		// Response keys year, design and exdividate fill the nd, fa and cqr fields of FHPSBean.
		Map<String, String> mapRespond = new HashMap<String, String>();
		mapRespond.put("nd", "year");// 年度
		mapRespond.put("fa", "design");// 方案
		mapRespond.put("cqr", "exdividate");// 除权日

		Parameter datas = new Parameter();
		datas.addParameter("stock_code", infoParam.getStockCode());
		datas.addParameter("market", infoParam.getMarket());
		// Success returns the FHPSBean list under "Request200007"; each of the three error paths
		// passes on the error code and info.
		ThinkiveInitializer
				.getInstance()
				.getScheduler()
				.start(new Request200007(datas, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle resultData) {
						callBack.successCallBack(resultData
								.getParcelableArrayList("Request200007"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onServerError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}
				}, mapRespond, FHPSBean.class));
	}

	/**
	 * 获取资金流向信息
	 * 
	 * @param infoParam
	 *            参数对象
	 * @param callBack
	 *            回调接口
	 */
	private void getZijin(final InfoParam infoParam, final ICallBack callBack) {
		// Positional mapping: each ZijiSBean field is taken from the column at its index, from
		// date at 0 to smallProportionOfInflow at 11, so changing an index shifts which value
		// lands in which field.
		Map<String, Integer> mapRespond = new HashMap<String, Integer>();
		mapRespond.put("date", 0);// 日期
		mapRespond.put("capitaLinFlows", 1); // 资金流入
		mapRespond.put("capitalOutFlow", 2);// 资金流出
		mapRespond.put("netCapitalFlows", 3);// 资金净流入
		mapRespond.put("largeOutFlow", 4);// 大单流出
		mapRespond.put("largeInflow", 5);// 大单流入
		mapRespond.put("smallOutflow", 6);// 小单流出
		mapRespond.put("smallFlow", 7);// 小单流入
		mapRespond.put("singleOutOfProportion", 8);// 大单流出占比
		mapRespond.put("largeInflowsAccountedFor", 9);// 大单流入占比
		mapRespond.put("smallProportionOfOutflow", 10);// 小单流出占比
		mapRespond.put("smallProportionOfInflow", 11);// 小单流入占比

		Parameter datas = new Parameter();
		// Uses the same leading-zero rule for SK and HK as the shareholder request, but under the
		// key "code" instead of "stock_code".
		if (infoParam.getMarket().equals("SK")
				|| infoParam.getMarket().equals("HK")) {
			if (isCrequest) {
				datas.addParameter("code", ("0" + infoParam.getStockCode()));
			} else {
				datas.addParameter("code", infoParam.getStockCode());
			}
		} else {
			datas.addParameter("code", infoParam.getStockCode());
		}
		datas.addParameter("market", infoParam.getMarket());
		// Asks for five fund-flow rows, which come back as ZijiSBean items under "Request70002".
		datas.addParameter("count", "5");
		ThinkiveInitializer
				.getInstance()
				.getScheduler()
				.start(new Request70002(datas, new ResponseAction() {

					@Override
					protected void onOK(Context context, Bundle resultData) {
						callBack.successCallBack(resultData
								.getParcelableArrayList("Request70002"));
					}

					@Override
					protected void onInternalError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onServerError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}

					@Override
					protected void onNetError(Context context,
							Bundle resultData) {
						callBack.failCallBack(
								resultData.getString("errorCode"),
								resultData.getString("errorInfo"));
					}
				}, mapRespond, ZijiSBean.class));
	}

	/**
	 * Stops only the timer started in onResume; results that are already in flight still reach
	 * their callbacks.
	 */
	@Override
	public void onStop() {
		stopTimer(INFO_SERVICE_TYPE);
	}

	/**
	 * Ends this service's use of shared state: it drops the activity, clears observers and timer
	 * tasks, and cancels the timer.
	 */
	@Override
	public void releaseMemory() {
		// After this, getInfoIndexList and getFinancialAffairs have no activity to work with, so
		// releaseMemory should come after the last data request.
		mTkFragmentActivity = null;

		if (_Observers != null) {
			_Observers.clear();
		}

		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}

		// Cancelling and then nulling the timer means a later start has to create a new one rather
		// than reuse a cancelled one.
		if (_Timer != null) {
			_Timer.cancel();
			_Timer = null;
		}
	}

}
