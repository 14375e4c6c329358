/*
 * Message type for a stock notice, adding a rise flag and nullable stock code, name, type, market,
 * latest price and change, all as strings.
 */
package com.caldalor.gcs.common.entities.interfaces;

import android.support.annotation.Nullable;

public interface IEarlyWarningNoticeBean extends IMessageBean {
    boolean isIncreased();

    @Nullable
    String getStockCode();

    @Nullable
    String getStockName();

    @Nullable
    String getStockType();

    @Nullable
    String getLatestPrice();

    @Nullable
    String getIncrementOrDecrement();

    @Nullable
    String getStockMarket();
}
