/*
 * Declares three socket requests, all sent to the endpoint named "HQ_URL_SOCKET", each resolving
 * to a JSONObject Observable. Each @Param names the request field an argument fills, and
 * @MapHeader carries the shared header string.
 */
package com.caldalor.gcs.gcsfoudation.model;

import android.support.annotation.NonNull;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IStockModel {
  
  /**
   * Requests the complete stock list; field selects which properties each returned row carries.
   */
  @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "HQ_URL_SOCKET")
  Observable<JSONObject> requestAllStocks(@Param("funcno") @NonNull String funcno,
                                          @Param("version") @NonNull String version,
                                          @Param("field") @NonNull String field,
                                          @MapHeader String commonHeader);
  
  /**
   * StockPresenter passes an empty startDate when it has no previous update date, otherwise a date
   * formatted as yyyyMMdd.
   */
  @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "HQ_URL_SOCKET")
  Observable<JSONObject> requestIncrementalStocks(@Param("funcno") @NonNull String funcno,
                                                  @Param("version") @NonNull String version,
                                                  @Param("startDate") @NonNull String startDate,
                                                  @MapHeader String commonHeader);
  
  /**
   * Every argument is a string, so callers convert numeric limits such as count before calling.
   */
  @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "HQ_URL_SOCKET")
  Observable<JSONObject> requestStocksByStockKeyword(@Param("funcno") @NonNull String funcno,
                                                     @Param("version") @NonNull String version,
                                                     @Param("type") @NonNull String types,
                                                     @Param("q") @NonNull String stockKeyword,
                                                     @Param("count") @NonNull String maxCount,
                                                     @Param("field") @NonNull String fields,
                                                     @Param("is_start") @NonNull String isStart,
                                                     @Param("marketType") @NonNull String marketType,
                                                     @MapHeader String commonHeader);
}
