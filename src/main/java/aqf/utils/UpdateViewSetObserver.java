/*
 * Callback contract that receives a list of OptionalBean entries together with an int action code.
 */
package aqf.utils;

import aqf.bean.OptionalBean;

import java.util.List;

/**
 * 更新view集合
 */
public interface UpdateViewSetObserver {
    void updateView(List<OptionalBean> optionalBeanArrayList, int actionType);
}
