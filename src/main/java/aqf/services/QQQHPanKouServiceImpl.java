/*
 * Fetches a list of StockDetailPanKouBean objects through Request60003_QQQH and passes it to a
 * callback or, from a timer, to observers. stockDetail builds a field string and a
 * field-to-position map from the StockDetailPanKouServiceParam given to setDetailParam. It also
 * stores the Parameter so that getDataList(callBack) and the onResume timer can repeat the
 * request. setDetailParam and one stockDetail call must therefore come before either of those.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.constants.FieldType;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60003_QQQH;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class QQQHPanKouServiceImpl extends BasicDetailService implements FieldType {
	private static final String PANKOU_TIMER_NAME = "StockDetailPanKouServiceImplTimer";
	private Parameter mParameter;
	/**
	 * True until the first timer run, which switches reFreshTimeInterval to the configured price
	 * refresh interval for the next onResume.
	 */
	private boolean isFirst = true;
	public QQQHPanKouServiceImpl(TKFragmentActivity tkFragmentActivity) {
		this.mTkFragmentActivity = tkFragmentActivity;
	}

	@Override
	public void getDataList(final ICallBack uiCallBack) {
		stockDetail(mParameter, uiCallBack);
	}
	/**
	 * Example for fields [a, b]: dataMap becomes a:0,b:1 once the trailing comma is cut, while
	 * fieldstr becomes a:b: and keeps its trailing colon. An empty field list leaves both strings
	 * empty. Each call adds field to the stored Parameter again.
	 */
	public void stockDetail( Parameter parameter, final ICallBack callBack) {
		this.mParameter = parameter;
		// The cast requires setDetailParam to have received a StockDetailPanKouServiceParam.
		StockDetailPanKouServiceParam param = (StockDetailPanKouServiceParam) getDetailParam();
		List fields = param.getFieldList();
		String dataMap = "";
		String fieldstr = "";
		for (int i = 0; i < fields.size(); i++) {
			dataMap += fields.get(i) + ":" + i + ",";
			fieldstr += fields.get(i) + ":";
		}
		if (dataMap.length() > 0) {
			int lastIndexOf = dataMap.lastIndexOf(",");
			if (lastIndexOf != -1) {
				dataMap = dataMap.substring(0, lastIndexOf);
			}
		}
		Map mapper = new HashMap();
		mapper.put("dataMap", dataMap);
		parameter.addParameter("field", fieldstr);

		mTkFragmentActivity.startTask( new Request60003_QQQH(parameter, new ResponseAction() {
			
			@Override
			protected void onOK(Context context, Bundle bundle) {
				ArrayList<StockDetailPanKouBean> list = bundle
						.getParcelableArrayList("Request60003_QQQH");
				callBack.successCallBack(list);
			}
			
			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
			
			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}
		}, mapper,StockDetailPanKouBean.class));

	}

	@Override
	public void getDataList(BasicServiceParameter uiParamBean, ICallBack uiCallBack) {

	}

	@Override
	public void setDetailParam(BasicServiceParameter uiParamBean) {
		super.setDetailParam(uiParamBean);
	}

	public Parameter getmParameter() {
		return mParameter;
	}

	public void setmParameter(Parameter mParameter) {
		this.mParameter = mParameter;
	}

	@Override
	public void onResume() {
		startTimer(PANKOU_TIMER_NAME, new TimerTask() {
			@Override
			public void run() {
				if (isFirst) {
					stockDetail(mParameter,  new ICallBack() {

						@Override
						public void successCallBack(Object object) {
							// Timer results are always published under type 0; failures on a timer
							// run are dropped without notifying observers.
							notifyDataObserver(0, object);
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {

						}
					});
					reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
					isFirst = false;
				}
				else {
					stockDetail(mParameter, new ICallBack() {

						@Override
						public void successCallBack(Object object) {
							notifyDataObserver(0, object);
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
	public void onStop() {
		stopTimer(PANKOU_TIMER_NAME);
	}

	/**
	 * After this, requests go through a null mTkFragmentActivity, so nothing should be called on
	 * the instance.
	 */
	@Override
	public void releaseMemory() {
		mTkFragmentActivity = null;
		if (_Observers != null) {
			_Observers.clear();
		}
		if (_Timer != null) {
			_Timer.cancel();
		}
		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}

	}

}
