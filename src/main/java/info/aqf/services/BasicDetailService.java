/*
 * Abstract base for detail services that holds the parameter object set by the caller, so that
 * subclasses can read it when getDataList is called and return results through an ICallBack.
 */
package info.aqf.services;

import aqf.bean.parameter.BasicServiceParameter;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;

/**
 * 详情业务基类
 */
public abstract class BasicDetailService extends BasicQuntationService {

    /**
     * Null until setDetailParam is called, and subclasses read it through getDetailParam.
     */
    protected BasicServiceParameter _param = null;

    /**
     * 设置详情	Parameter 数据
     *
     * @param param param
     */
    public void setDetailParam(BasicServiceParameter param) {
        _param = param;
    }

    public BasicServiceParameter getDetailParam() {
        return _param;

    }

    /**
     * 获取详情列表数据
     * @param callBack
     */
    public abstract void getDataList(ICallBack callBack);
}
