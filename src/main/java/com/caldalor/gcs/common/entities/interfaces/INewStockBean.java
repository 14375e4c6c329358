/*
 * Message type carrying a list of RawNewStockBean and a list of RawNewStockSuccessBean plus a
 * nullable subt string; the two list getters carry no @Nullable mark.
 */
package com.caldalor.gcs.common.entities.interfaces;

import android.support.annotation.Nullable;

import com.caldalor.gcs.common.entities.implementations.RawNewStockBean;
import com.caldalor.gcs.common.entities.implementations.RawNewStockSuccessBean;

import java.util.List;

public interface INewStockBean extends IMessageBean {
    List<RawNewStockBean> getmRawNewStockBean();

    List<RawNewStockSuccessBean> getmRawNewStockSuccesslist();

    @Nullable
    String getSubt();
}
