/*
 * Fetches the option contracts of one underlying for a chosen deadline month and hands them to a
 * callback. Callers must first store the query with setNDOTargetContractTimeListParam, then call
 * getDataList or refreshData with NDO_TARGET_CONTRACT_LIST_TYPE. newNDOTargetContractList reads
 * the stock code, market, deadline month and ispc from that query and starts a Request60002
 * through the activity. The response handler returns a list of NDOContractBean on success, or the
 * bundle's error code and message on any failure. The cache and lifecycle methods do nothing here.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.NDOContractBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.NDOTargetContractListServiceParam;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60002;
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
public class NDOTargetContractListServiceImpl extends BasicListService
{
    // 标的期权列表
	public static final int NDO_TARGET_CONTRACT_LIST_TYPE = 1;

	private String			mFragmentName	 		 = "期权合约时间";

	private List<String>	mModules				 = null;

	/**
	 * Set by setNDOTargetContractTimeListParam and read on each request; newNDOTargetContractList
	 * casts it to NDOTargetContractListServiceParam, so it must be of that type.
	 */
	protected  BasicServiceParameter _param			 = null;
	
	protected TKFragmentActivity mActivity			 = null;
	

    public NDOTargetContractListServiceImpl(TKFragmentActivity activity)
    {
        // Requests are started through this activity, so it must still be set when getDataList
        // runs; releaseMemory sets it to null.
        mActivity = activity;
    }
    
    @Override
    public void refreshData(ICallBack uiCallBack)
    {
       
    }

    @Override
    public void refreshData(int type, ICallBack uiCallBack)
    {
    	// Does the same as getDataList with the same type; the one-argument refreshData does
    	// nothing.
    	getDataList(type, uiCallBack);
    }

    @Override
    public void getDataList(int type, ICallBack callBack)
    {
        // Any type other than NDO_TARGET_CONTRACT_LIST_TYPE is ignored, and the callback is then
        // never called.
        switch (type) {
            case  NDO_TARGET_CONTRACT_LIST_TYPE:
                newNDOTargetContractList(callBack);
                break;
        }
    }

	@Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack)
    {	
    }


    public void onResume()
    {
    	
    }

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
		mActivity = null;
		mTkFragmentActivity=null;
		
		if (_Observers != null) {
			_Observers.clear();
		}
		if (_TimerTasks != null) {
			_TimerTasks.clear();
		}
	}


	private void newNDOTargetContractList(final ICallBack callBack)
	{
		
		// Throws ParamterWrongException if no query was set, and a ClassCastException if a
		// different BasicServiceParameter subclass was set.
		NDOTargetContractListServiceParam contractParam = (NDOTargetContractListServiceParam)getNDOTargetContractTimeListParam();
		
		final String stockCode = contractParam.getStockCode();
		final String market = contractParam.getMarket();
		final String deadlineMonth = contractParam.getDeadlineMonth();
		final String ispc = contractParam.getIspc();
		
		// Pairs six NDOContractBean field names with positions 0 to 5; the request receives this
		// map together with the bean class.
		Map<String, Integer> mapper = new HashMap<String, Integer>();

		mapper.put("code", 0);
		mapper.put("executePrice", 1);
		mapper.put("currentPrice", 2);
		mapper.put("changeAmount", 3);
		mapper.put("changeRatio", 4);
		mapper.put("name", 5);
		
		
		Parameter parameter = new Parameter();
		parameter.addParameter("stock_code", stockCode);
		parameter.addParameter("market",  market);
		parameter.addParameter("deadlineMonth",  deadlineMonth);
		parameter.addParameter("ispc",  ispc);
		
		mActivity.startTask(new Request60002(parameter, new ResponseAction()
		{
			@Override
			protected void onOK(Context context, Bundle bundle) {
				// The request's parsed rows are stored in the bundle under the request class name
				// as key.
				ArrayList<NDOContractBean> list = bundle.getParcelableArrayList("Request60002");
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
		}, mapper, NDOContractBean.class));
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
