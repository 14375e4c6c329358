package com.caldalor.gcs.gcsfoudation.presenter;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;

import java.util.Date;
import java.util.List;

/**
 * 股票信息词库的Presenter层。
 */
public interface IStockPresenter {
  /**
   * @param onGetDataListener onGetData(List<Stock> stockList)
   */
  @Deprecated
  void requestAllStocks(@NonNull OnGetDataListener<List<Stock>> onGetDataListener);
  
  /**
   * @param oldLastUpdateDate 增量请求的起始日期，可为null。
   * @param onGetDataListener onGetData(List<Stock> stockList)
   */
  void requestIncrementalStocks(@Nullable Date oldLastUpdateDate, @NonNull OnGetDataListener<List<Stock>> onGetDataListener);
  
  /**
   * @param type 查询类型。
   * @param onGetDataListener onGetData(List<Stock> stockList)
   */
  void requestStocksByStockKeyword(@NonNull String stockKeyword, @NonNull String type, @NonNull String marketType,
                                   @IntRange(from = -1, to = Integer.MAX_VALUE) int maxCount, @NonNull OnGetDataListener<List<Stock>> onGetDataListener);
}
