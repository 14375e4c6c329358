/*
 * Keeps one request parameter for a detail service and declares two abstract callback-based
 * loaders.
 */
package aqf.services;

import aqf.bean.parameter.BasicServiceParameter;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.utils.VerifyUtils;

public abstract class BasicDetailService extends BasicQuntationService {
    protected BasicServiceParameter _param = null;

    public void setDetailParam(BasicServiceParameter param) {
        // The field is assigned before the null check, so a null argument still clears the stored
        // parameter before ParamterWrongException is thrown.
        _param = param;
        if (VerifyUtils.isNull(_param)) {
            throw new ParamterWrongException();
        }
    }

    public BasicServiceParameter getDetailParam() {
        return _param;
    }

    public abstract void getDataList(ICallBack callBack);

    public abstract void getDataList(BasicServiceParameter parameter,
                                     ICallBack callBack);

}
