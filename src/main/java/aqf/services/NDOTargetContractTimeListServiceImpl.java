/*
 * Fetches the dates available for the option contracts of one underlying and hands them to a
 * callback. Callers first store the query with setNDOTargetContractTimeListParam and then call
 * getDataList with NDO_TARGET_CONTRACT_TIME_LIST_TYPE. newNDOTargetContractTimeList sends the
 * stock code, the market and a fixed field list as a Request60009. On success the caller receives
 * a list of NDOTargetContractTimeBean filled from the month and day positions. On any failure it
 * receives the bundle's error code and message. Both refreshData methods, the cache methods and
 * the lifecycle methods do nothing.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.NDOTargetContractTimeBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60009;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期权合约详情列表Service
 *
 */
public class NDOTargetContractTimeListServiceImpl extends BasicListService
{
    // 标的期权列表
	public static final int NDO_TARGET_CONTRACT_TIME_LIST_TYPE = 1;

	private String			mFragmentName					   = "期权合约时间";

	private List<String>	mModules							   = null;

	/**
	 * Set by setNDOTargetContractTimeListParam; newNDOTargetContractTimeList casts it to
	 * NDOTargetContractTimeListServiceParam, so it must be of that type.
	 */
	protected  BasicServiceParameter _param = null;
	
	protected TKFragmentActivity mActivity                = null;
	

    public NDOTargetContractTimeListServiceImpl(TKFragmentActivity activity)
    {
        // Requests are started through this activity, so it must be set before getDataList is
        // called.
        mActivity = activity;
    }
    
    @Override
    public void refreshData(ICallBack uiCallBack)
    {
       
    }

    @Override
    public void refreshData(int type, ICallBack uiCallBack)
    {
    	
    }

    @Override
    public void getDataList(int type, ICallBack callBack)
    {
        // Any type other than NDO_TARGET_CONTRACT_TIME_LIST_TYPE is ignored, and the callback is
        // then never called.
        switch (type) {
            case  NDO_TARGET_CONTRACT_TIME_LIST_TYPE:
                newNDOTargetContractTimeList(callBack);
                break;
        }
    }

	@Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack)
    {	
    }

    @Override
    public void onResume()
    {
    	
    }

    @Override
    public void onStop()
    {
    	
    }

    @Override
	public void getDataCache(int type, ICallBack callBack) {
		
		
	}


	@Override
	public void getDataCache(BasicServiceParameter param, ICallBack callBack) {
		
	}

	@Override
	public void releaseMemory() {
		mTkFragmentActivity=null;
		
		if (_Observers != null) {
			_Observers.clear();
		}
		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}
	}

	private void newNDOTargetContractTimeList(final ICallBack callBack)
	{
		
		// Throws ParamterWrongException if no query was set, and a ClassCastException if a
		// different BasicServiceParameter subclass was set.
		NDOTargetContractTimeListServiceParam contractTimeParam = (NDOTargetContractTimeListServiceParam)getNDOTargetContractTimeListParam();
		
		final String stockCode = contractTimeParam.getStockCode();
		final String market = contractTimeParam.getMarket();
		
		// Pairs the bean fields month and day with positions 0 and 1; the request receives this
		// map together with NDOTargetContractTimeBean.class.
		Map<String, Integer> mapper = new HashMap<String, Integer>();

		mapper.put("month", 0);
		mapper.put("day", 1);
		
		
		Parameter parameter = new Parameter();
		parameter.addParameter("stock_code",  stockCode);
		parameter.addParameter("market",  market);
		// The same fixed field list is sent with every request, whatever the query.
		parameter.addParameter("field",  "34:35:2:3:1:39");
		
		mActivity.startTask(new Request60009(parameter, new ResponseAction()
		{
			@Override
			protected void onOK(Context context, Bundle bundle) {
				// The request's parsed rows are stored in the bundle under the request class name
				// as key.
				ArrayList<NDOTargetContractTimeBean> list = bundle.getParcelableArrayList("Request60009");
				callBack.successCallBack(list);
			}
			
			// Server, network and internal errors all reach the caller in the same way, as the
			// error code and error text from the bundle.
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
		}, mapper, NDOTargetContractTimeBean.class));
	}

	public void setNDOTargetContractTimeListParam(BasicServiceParameter param)
    {
        _param = param;
        // The field is assigned before the check, so a null argument replaces the earlier query
        // before the exception is thrown.
        if(VerifyUtils.isNull(_param))
        {
        	throw new ParamterWrongException();
        }
    }
    
    public BasicServiceParameter getNDOTargetContractTimeListParam()
    {
        if(_param == null)
        {
        	throw new ParamterWrongException();
        }
        return _param;
    }

}
