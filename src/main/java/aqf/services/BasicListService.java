/*
 * Declares the abstract contract for list services: refresh, fetch and cache reads, each reporting
 * through an ICallBack, either with an int isForce flag or with a BasicServiceParameter.
 */
package aqf.services;

import aqf.bean.parameter.BasicServiceParameter;
import aqf.interfaces.ICallBack;

public abstract class BasicListService extends BasicQuntationService {


    public abstract void refreshData(ICallBack callBack);

    public abstract void refreshData(int isForce,ICallBack callBack);

    public abstract void getDataList(int isForce,ICallBack callBack);

    public abstract void getDataCache(int isForce,ICallBack callBack);

    public abstract void getDataList(BasicServiceParameter parameter,
                                     ICallBack callBack);

    public abstract void getDataCache(BasicServiceParameter parameter,
                                      ICallBack callBack);



}
