/*
 * Exposes the user's watch list by delegating to the OptionalStockManager singleton. getDataList
 * routes the default, index and holdings list types to its fetch methods, and the database reads
 * and the sort column and direction pass straight through. onResume starts one repeating timer
 * that refreshes all three lists and notifies observers per type. The parameter-based fetch, both
 * cache reads, both refreshData overloads and releaseMemory have empty bodies, so they return
 * without calling any callback.
 */
package aqf.services;

import android.content.Context;

import aqf.bean.OptionalBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.constants.OptionalType;
import aqf.interfaces.ICallBack;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.UpdateViewObservable;

import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation.util.OptionalStockManager;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * 自选股的实现类
 * 
 * 
 */
public class OptionalServiceImpl extends BasicListService {

	public static final String DESC = "DESC";
	public static final String ASC = "ASC";
	public static final int SORT_DIRECTION_NORMAL = 0;
	public static final int SORT_DIRECTION_DESC = 1;
	public static final int SORT_DIRECTION_ASC = 2;
	public static final int SORT = -1;
	public static final int ZDF = 0;
	public static final int ZDE = 1;
	public static final int ZSZ = 2;
	public static final int NOW_PRICE = 3;
	public static final int CODE = 4;


	private boolean isFirst;

	private OptionalType mOptionalShowType = OptionalType.ALL;

	/**
	 * 自选股的默认列表
	 */
	public static final int OPTIONAL_DEF_LIST_TYPE = 1;
	/**
	 * 自选股的指数列表
	 */
	public static final int OPTIONAL_INDEX_LIST_TYPE = 2;
	/**
	 * 自选股的持仓列表
	 */
	public static final int OPTIONAL_CHICANG_LIST_TYPE = 3;

	/**
	 * Handed to the manager with both the default and holdings fetches; it stays null unless
	 * setObservable is called first.
	 */
	private UpdateViewObservable observable;

	public void setObservable(UpdateViewObservable observable) {
		this.observable = observable;
	}

	public OptionalServiceImpl(Context context) {

	}

	@Override
	public void getDataList(BasicServiceParameter param, ICallBack uiCallBack) {

	}

	@Override
	public void getDataCache(int type, ICallBack uiCallBack) {

	}

	@Override
	public void getDataCache(BasicServiceParameter param, ICallBack uiCallBack) {

	}

	/**
	 * Both database reads synchronize on this instance, so threads sharing one service take turns.
	 * The unfiltered list is the OptionalType.ALL query.
	 */
	public synchronized ArrayList<OptionalBean> getOptionalDBList() {
		return getDBList(OptionalType.ALL);
	}

	public synchronized ArrayList<OptionalBean> getDBList(OptionalType optionalType) {
		return OptionalStockManager.getInstance().getDBList(optionalType);
	}

	@Override
	public void refreshData(ICallBack uiCallBack) {

	}

	@Override
	public void refreshData(int type, ICallBack uiCallBack) {

	}

	/**
	 * 定时刷新
	 */
	@Override
	public void onResume() {
		// The interval is taken from the global price setting before the timer starts. Each tick
		// copies it into the field again, so the next onResume uses the current global value.
		reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
		Log.d("OptionalServiceImpl onResume reFreshTimeInterval:" + reFreshTimeInterval);
		startTimer(OPTIONAL_DEF_LIST_TYPE, new TimerTask() {
			@Override
			public void run() {
				reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
				// Ticks outside the market's refresh window do nothing. Inside it, the three lists
				// are requested independently, and failures are ignored.
				if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
					getDataList(OPTIONAL_DEF_LIST_TYPE, new ICallBack() {
						@Override
						public void successCallBack(Object result) {
							notifyDataObserver(OPTIONAL_DEF_LIST_TYPE, result);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {

						}
					});

					getDataList(OPTIONAL_CHICANG_LIST_TYPE, new ICallBack() {
						@Override
						public void successCallBack(Object result) {
							notifyDataObserver(OPTIONAL_CHICANG_LIST_TYPE, result);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {

						}
					});

					getDataList(OPTIONAL_INDEX_LIST_TYPE, new ICallBack() {
						@Override
						public void successCallBack(Object result) {
							notifyDataObserver(OPTIONAL_INDEX_LIST_TYPE, result);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {

						}
					});
				}
			}
		}, reFreshTimeInterval);

	}

	@Override
	public void getDataList(int type, final ICallBack callBack) {
		// The same manager call serves two lists: false selects the default list and true the
		// holdings list. The index list goes through getZSList without the observable. Other types
		// return without calling the callback.
		switch (type) {
		case OPTIONAL_DEF_LIST_TYPE:
			OptionalStockManager.getInstance().getOptionalList(false, callBack, observable);
			break;
		case OPTIONAL_INDEX_LIST_TYPE:

			OptionalStockManager.getInstance().getZSList(callBack);

			break;
		case OPTIONAL_CHICANG_LIST_TYPE:
			OptionalStockManager.getInstance().getOptionalList(true, callBack, observable);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStop() {
		// Only one timer exists, started under OPTIONAL_DEF_LIST_TYPE, so stopping that key ends
		// the refreshes of all three lists.
		stopTimer(OPTIONAL_DEF_LIST_TYPE);
	}

	/**
	 * Sort state lives in the manager singleton, so every instance of this service reads and
	 * changes the same column and direction.
	 */
	public int getSortDirection() {
		return OptionalStockManager.getInstance().getSortDirection();
	}

	public final void setSortDirection(int direction) {
		OptionalStockManager.getInstance().setSortDirection(direction);

	}

	public int getSortCol() {
		return OptionalStockManager.getInstance().getSortCol();
	}

	public final void setSortCol(int sortCol) {
		OptionalStockManager.getInstance().setSortCol(sortCol);
	}

	@Override
	public void releaseMemory() {
	}

	/**
	 * Kept on this instance only, starting at OptionalType.ALL, unlike the sort state held by the
	 * manager.
	 */
	public OptionalType getListShowType() {
		return mOptionalShowType;
	}

	public void setOptionalShowType(OptionalType mOptionalShowType) {
		this.mOptionalShowType = mOptionalShowType;
	}
}
