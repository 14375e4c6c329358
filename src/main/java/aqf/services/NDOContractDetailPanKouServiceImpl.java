/*
 * Fetches the quote panel data for one contract by sending RequestNDO60003 and hands the parsed
 * list of NDOContractBean to a callback. The security id comes from a parameter that must be set
 * before any fetch, or ParamterWrongException is thrown. onResume runs the fetch on a named timer
 * and pushes each result to observers under key 0. onStop cancels that timer, and releaseMemory
 * clears the observers and timer tasks.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.NDOContractBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.RequestNDO60003;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * Every request here is started through the activity given to the constructor and stored in
 * mActivity.
 */
public class NDOContractDetailPanKouServiceImpl extends BasicDetailService {
	private static final String PANKOU_TIMER_NAME = "NDOContractPanKouServiceImplTimer";
	/**
	 * True until the first tick, which fetches without asking DateUtils whether it is refresh
	 * time.
	 */
	private boolean isFirst = true;

	private String mFragmentName = "期权合约详情";

	private List<String> mModules = null;
	protected BasicServiceParameter _param = null;
	protected TKFragmentActivity mActivity = null;
	/** 期权合约详情盘口 */
	public final static int NDO_CONTRACT_DETAIL_PAN_KOU_TYPE = 0x000001;

	public NDOContractDetailPanKouServiceImpl(TKFragmentActivity act) {
		this.mActivity = act;
	}

	/**
	 * Only NDO_CONTRACT_DETAIL_PAN_KOU_TYPE sends a request; any other type does nothing and never
	 * calls back.
	 */
	public void getDataList(int type, ICallBack uiCallBack) {
		switch (type) {
		case NDO_CONTRACT_DETAIL_PAN_KOU_TYPE:
			newNDOContractDetailPanKou(uiCallBack);
			break;

		}
	}

	private void newNDOContractDetailPanKou(final ICallBack callBack) {
		// Throws ParamterWrongException when no parameter has been set.
		NDOContractDetailPanKouServiceParam param = (NDOContractDetailPanKouServiceParam) getNDOContractDetailPanKouParam();
		String SecurityID = param.getSecurityID();
		// Each bean property name is paired with a sequential integer id; the map and
		// NDOContractBean.class are handed to the request together.
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("code", 0x000001);
		map.put("name", 0x000002);
		map.put("currentPrice", 0x000003);
		map.put("changeAmount", 0x000004);
		map.put("changeRatio", 0x000005);
		map.put("open", 0x000006);
		map.put("close", 0x000007);
		map.put("invisibleFluctuate", 0x000008);
		map.put("clearing", 0x000009);
		map.put("expire", 0x00000A);
		map.put("type", 0x00000B);
		map.put("unit", 0x00000C);
		map.put("status", 0x00000D);
		map.put("outVol", 0x00000E);
		map.put("inVol", 0x00000F);
		map.put("averagePrice", 0x000010);
		map.put("high", 0x000011);
		map.put("low", 0x000012);
		map.put("currentVolume", 0x000013);
		map.put("totalVolume", 0x000014);
		map.put("amount", 0x000015);
		map.put("position", 0x000016);
		map.put("positionDifference", 0x000017);
		map.put("surplus", 0x000018);

		Parameter to = new Parameter();
		// The colon-separated field list goes to the server unchanged, along with the security id.
		to.addParameter("field", "24:34:39:2:3:1:9:12:40:36:37:41:42:43:19:18:17:10:11:25:6:14:44:45:46");
		to.addParameter("SecurityID", SecurityID);

		mActivity.startTask(new RequestNDO60003(to, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle bundle) {
				// The result is the parcelable list stored under the request's own name, and it is
				// passed on as is, even when it is null.
				ArrayList<NDOContractBean> mList = bundle.getParcelableArrayList("RequestNDO60003");
				callBack.successCallBack(mList);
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

		}, map, NDOContractBean.class));

	}

	@Override
	public void getDataList(ICallBack uiCallBack) {
		newNDOContractDetailPanKou(uiCallBack);
	}

	@Override
	public void getDataList(BasicServiceParameter param, ICallBack uiCallBack) {

	}

	/**
	 * 刷新接口
	 * 
	 * @param type
	 * @param uiCallBack
	 */
	public void refreshData(int type, ICallBack uiCallBack) {
		getDataList(type, uiCallBack);
	}

	@Override
	public void onResume() {
		// This follows the same timer pattern as the chart service: an unconditional first fetch,
		// then fetches only in refresh time, with failures ignored.
		startTimer(PANKOU_TIMER_NAME, new TimerTask() {

			@Override
			public void run() {
				if (isFirst) {
					getDataList(new ICallBack() {

						@Override
						public void successCallBack(Object data) {
							notifyDataObserver(0, data);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {

						}
					});

					// The new interval is used only when onResume next schedules the timer.
					reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
					isFirst = false;
				} else {
					if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
						getDataList(new ICallBack() {

							@Override
							public void successCallBack(Object data) {
								notifyDataObserver(0, data);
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

	@Override
	public void onStop() {
		stopTimer(PANKOU_TIMER_NAME);
	}

	@Override
	public void releaseMemory() {
		mTkFragmentActivity = null;
		if (_Observers != null)
			_Observers.clear();
		if (_TimerTasks != null)
			_TimerTasks.clear();
	}

	/**
	 * 记放 BasicServiceParameter 参数对象 源
	 */
	public void setNDOContractDetailPanKouParam(BasicServiceParameter param) {
		// The parameter is stored before the check, so a rejected value still replaces the old
		// one.
		_param = param;
		if (VerifyUtils.isNull(_param)) {
			throw new ParamterWrongException();
		}
	}

	/**
	 * 得到BasicServiceParameter 参数对象
	 */
	public BasicServiceParameter getNDOContractDetailPanKouParam() {
		if (_param == null) {
			throw new ParamterWrongException();
		}
		return _param;
	}
}
