/*
 * Fetches stock lists through the socket model and turns each JSON reply into Stock objects
 * through one shared parser. The full and incremental requests save the parsed stocks to the
 * database before notifying the listener; the keyword search only reports them. Each request
 * registers its Subscriber in mCompositeSubscription and removes it on completion or error. Both
 * subscription and observation use the io scheduler, so parsing, database writes and listener
 * callbacks all run off the main thread.
 */
package com.caldalor.gcs.gcsfoudation.presenter;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.utils.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.db.entities.ParseAsStockException;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.gcsfoudation.db.services.StockService;
import com.caldalor.gcs.gcsfoudation.model.IStockModel;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 股票信息词库的Presenter层。
 */
public class StockPresenter extends BasePresenter<IMvpView> implements IStockPresenter {
  
  private static final String TAG = "股票Presenter";
  
  /**
   * The application context avoids holding an Activity; it is used to build a StockService for
   * each save.
   */
  private Context mApplicationContext;
  @NonNull
  private IStockModel mModel;
  private String mCommonHeader;
  
  public StockPresenter(@NonNull Context context) {
    super();
    mApplicationContext = context.getApplicationContext();
    mModel = new NetWorkBuilder().create(IStockModel.class);
    // The same header string is sent with every request as the @MapHeader argument.
    mCommonHeader = "msgType=3&companyId=TFZQ&systemId=TFZQ";
  }
  
  @Deprecated
  @Override
  public void requestAllStocks(@NonNull final OnGetDataListener<List<Stock>> onGetDataListener) {
    final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
          @Override
          public void onCompleted() {
            // Removing finished subscribers keeps the composite from growing with each request.
            mCompositeSubscription.remove(this);
          }
          
          @Override
          public void onError(Throwable e) {
            mCompositeSubscription.remove(this);
            onGetDataListener.onFailure(e.getMessage(), e);
          }
          
          @Override
          public void onNext(JSONObject jsonObject) {
            if (jsonObject != null) {
              parseAndSaveAllStocks(jsonObject, onGetDataListener);
            } else {
              onInvalidServerResponse(onGetDataListener);
            }
          }
        };
    // Registered before subscribing, so the request is tracked from the moment it starts.
    mCompositeSubscription.add(subscriber);
    // Because observeOn is also io, listener callbacks arrive on a background thread, and UI work
    // must switch threads first.
    mModel.requestAllStocks("30006", "1", "24:22:28:21:48:23", mCommonHeader)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(subscriber);
  }
  
  @Deprecated
  private void parseAndSaveAllStocks(@NonNull JSONObject jsonObject,
                                     @NonNull final OnGetDataListener<List<Stock>> onGetDataListener) {
    parseStocks(jsonObject, new OnGetDataListener<Pair<List<Stock>, String>>() {
      @Override
      public void onGetData(@Nullable Pair<List<Stock>, String> pair) {
        // Stocks are saved before the listener is called, so the listener can rely on the database
        // already holding them.
        StockService stockService = new StockService(mApplicationContext);
        stockService.addOrUpdateStocks(pair.first);
        onGetDataListener.onGetData(pair.first);
      }
      
      @Override
      public void onFailure(@NonNull String msg, @NonNull Throwable throwable) {
        onGetDataListener.onFailure(msg, throwable);
      }
      
      @Override
      public void onCancel() {
        
      }
    });
  }
  
  /**
   * The string resource text is used as both the failure message and the exception message.
   */
  private void onInvalidServerResponse(@NonNull OnGetDataListener<?> onGetDataListener) {
    String errorMsg = CoreApplication.getInstance().getString(R.string.invalid_server_response);
    onGetDataListener.onFailure(errorMsg, new Exception(errorMsg));
  }
  
  private void parseStocks(@NonNull JSONObject jsonObject,
                           @NonNull OnGetDataListener<Pair<List<Stock>, String>> onParsedListener) {
    final String Y_MD = "yyyyMMdd";
    // optInt returns 0 when errorNo is absent, so a reply without it is treated as success.
    int errorCode = jsonObject.optInt("errorNo");
    if (errorCode == 0) {
      String date = jsonObject.optString("nDate");
      // A missing nDate falls back to today's date as yyyyMMdd, and that date is then stamped on
      // every parsed Stock.
      if (TextUtils.isEmpty(date)) {
        date = DateUtils.format(Y_MD);
      }
      String stockPropertiesStr = jsonObject.optString("results");
      List stockPropertiesList = null;
      try {
        // results is expected to be a JSON array of arrays; malformed JSON leaves the list null,
        // which is reported as an invalid server response.
        stockPropertiesList =  GsonUtils.fromJson(stockPropertiesStr,
          List.class, new Type[]{List.class});
      } catch (JsonSyntaxException e) {
      }
      if (stockPropertiesList != null) {
        List<Stock> stocks = new ArrayList<>();
        // Rows the Stock constructor rejects are logged and skipped. With three rows and one bad,
        // two stocks are returned, and an all-bad reply still succeeds with an empty list.
        for (Object object : stockPropertiesList) {
          try {
            Stock stock = new Stock((List) object, date);
            stocks.add(stock);
          } catch (ParseAsStockException e) {
            Log.e(TAG, "服务器返回的数据有部分格式不正确", e);
          }
        }
        // The date travels with the list, but the callers in this class read only the list.
        onParsedListener.onGetData(new Pair<List<Stock>, String>(stocks, date));
      } else {
        onInvalidServerResponse(onParsedListener);
      }
    } else {
      // A nonzero errorNo fails with the server's errorInfo text as the message.
      String errorMsg = jsonObject.optString("errorInfo");
      onParsedListener.onFailure(errorMsg, new Exception(errorMsg));
    }
  }
  
  @Override
  public void requestIncrementalStocks(@Nullable Date oldLastUpdateDate,
                                       @NonNull final OnGetDataListener<List<Stock>> onGetDataListener) {
    final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
        @Override
        public void onCompleted() {
          mCompositeSubscription.remove(this);
        }
        
        @Override
        public void onError(Throwable e) {
          mCompositeSubscription.remove(this);
          onGetDataListener.onFailure(e.getMessage(), e);
        }
        
        @Override
        public void onNext(JSONObject jsonObject) {
          if (jsonObject != null) {
            parseAndInsertOrUpdateStocksToDb(jsonObject, onGetDataListener);
          } else {
            onInvalidServerResponse(onGetDataListener);
          }
        }
      };
    mCompositeSubscription.add(subscriber);
    // A null date is sent as an empty start date; otherwise the date is formatted as yyyyMMdd.
    mModel.requestIncrementalStocks("22003", "1",
      oldLastUpdateDate == null ? "" : DateUtils.format(oldLastUpdateDate, "yyyyMMdd"), mCommonHeader)
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe(subscriber);
  }
  
  /**
   * Same flow as parseAndSaveAllStocks: parse, save through StockService, then notify the
   * listener.
   */
  private void parseAndInsertOrUpdateStocksToDb(@NonNull JSONObject jsonObject,
                                                @NonNull final OnGetDataListener<List<Stock>> onGetDataListener) {
    parseStocks(jsonObject, new OnGetDataListener<Pair<List<Stock>, String>>() {
      @Override
      public void onGetData(@Nullable Pair<List<Stock>, String> pair) {
        StockService stockService = new StockService(mApplicationContext);
        stockService.addOrUpdateStocks(pair.first);
        onGetDataListener.onGetData(pair.first);
      }
      
      @Override
      public void onFailure(@NonNull String msg, @NonNull Throwable throwable) {
        onGetDataListener.onFailure(msg, throwable);
      }
      
      @Override
      public void onCancel() {
        
      }
    });
  }
  
  @Override
  public void requestStocksByStockKeyword(@NonNull String stockKeyword, @NonNull String types,
                                          @NonNull String marketType, @IntRange(from = -1, to = Integer.MAX_VALUE) int maxCount,
                                          @NonNull final OnGetDataListener<List<Stock>> onGetDataListener) {
    final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
          @Override
          public void onCompleted() {
            mCompositeSubscription.remove(this);
          }
          
          @Override
          public void onError(Throwable e) {
            mCompositeSubscription.remove(this);
            onGetDataListener.onFailure(e.getMessage(), e);
          }
          
          @Override
          public void onNext(JSONObject jsonObject) {
            if (jsonObject != null) {
              // Search results go straight to the listener and are not written to the database.
              parseStocks(jsonObject, new OnGetDataListener<Pair<List<Stock>, String>>() {
                @Override
                public void onGetData(@Nullable Pair<List<Stock>, String> pair) {
                  onGetDataListener.onGetData(pair.first);
                }
                
                @Override
                public void onFailure(@NonNull String msg, @NonNull Throwable throwable) {
                  onGetDataListener.onFailure(msg, throwable);
                }
                
                @Override
                public void onCancel() {
                  
                }
              });
            } else {
              onInvalidServerResponse(onGetDataListener);
            }
          }
        };
    mCompositeSubscription.add(subscriber);
    // maxCount is sent as its decimal string, so -1 becomes "-1"; is_start is always "0".
    mModel.requestStocksByStockKeyword("22007", "1", types, stockKeyword,
        String.valueOf(maxCount), "24:22:28:21:48:23", "0", marketType, mCommonHeader)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(subscriber);
  }
}
