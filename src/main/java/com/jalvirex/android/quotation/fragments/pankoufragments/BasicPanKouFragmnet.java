/*
 * Base for stock-detail order-book fragments. It reads the stock's name, code, market and type
 * from the fragment arguments on attach. Quote and plate results come in as service callbacks or
 * observer pushes; the first list element is unwrapped and handed to the subclass's showData or
 * showPlateData on the UI thread. While the fragment is shown it listens for chart crosshair and
 * touch-up broadcasts and toggles isShowCrossCallBack. It forwards price, time and background
 * changes to the hosting StockDetailsFragmentActivity and sends the stock-info analytics event
 * once.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import aqf.bean.DetailPlateBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.utils.EventHelper;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘口
 */
public abstract class BasicPanKouFragmnet extends TKFragment implements BasicQuntationService.DataChangeObserver, ICallBack {
    private static final String TAG = "zk_BasicPanKouFragmnet_";

    /**
     * Set in onAttach to the same host activity as stockDetailsFragmentActivity. The host must be
     * a StockDetailsFragmentActivity, or the cast there throws ClassCastException.
     */
    protected TKFragmentActivity mActivity;
    /**
     * 盘口info
     */
    protected StockDetailPanKouBean panKouBean;
    /**
     * 板块数据plate
     */
    protected DetailPlateBean plateBean;
    protected boolean popPanKouIsShowing = false;
    /**
     * Set after stockInfoEvent sends its event, so the event goes out at most once per fragment
     * instance.
     */
    protected boolean isEventStockInfo = false;
    protected String mName = "";
    protected String mCode = "";
    protected String mMarket = "";
    protected String mType = "";
    protected String srcPage = ""; //来至哪个页面
    protected String zgb;//总股本
    protected String mgjz;//每股净资产
    protected String zbnb;
    protected String jly; //净利润

    protected String ltag;
    /**
     * 是否启用推送取date
     */
    protected boolean isPushDate = true;
    protected StockDetailsFragmentActivity stockDetailsFragmentActivity;
    /**
     * 是否显示 十字交叉吸盘
     */
    protected boolean isShowCrossCallBack = false;
    /**
     * Kept only to fill the analytics event in stockInfoEvent.
     */
    private String open, yesClose, now;
    private String yesterdayPrice;
    /**
     * 板块回调
     */
    protected ICallBack plateCallback = new ICallBack() {
        @Override
        public void successCallBack(Object obj) {
            showPlateData_(obj, false);
        }

        @Override
        public void failCallBack(String retCode, String retMsg) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() must be non-null here or a NullPointerException follows.
        mActivity = (TKFragmentActivity) getActivity();
        stockDetailsFragmentActivity = (StockDetailsFragmentActivity) getActivity();
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        // Only srcPage gets a "" fallback; the other fields become null when their key is absent.
        srcPage = bundle.containsKey("srcPage") ?
                bundle.getString("srcPage") : "";
    }

    /**
     * 页面初始化触发事件埋点
     *
     * @param open    开盘价
     * @param yesClose 昨收价
     * @param now     现价
     */
    public void setStockInfoEventData(String open, String yesClose, String now) {
        // The event is sent only once plateBean is set. If prices arrive first they wait here for
        // the plate overload; if the plate comes first, the event uses whatever prices are stored
        // then, possibly null.
        this.open = open;
        this.yesClose = yesClose;
        this.now = now;
        stockInfoEvent();
    }

    public void setStockInfoEventData(DetailPlateBean plate) {
        plateBean = plate;
        stockInfoEvent();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        try {
            // Registration made on each show is undone in onFragmentHide, so crosshair broadcasts
            // reach only a visible fragment.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.cross.move.callback");
            intentFilter.addAction("action.chart.touch.up.callback");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocationReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initObj() {
    }

    /**
     * 盘口数据回调
     */
    @Override
    public void successCallBack(Object obj) {
        // Service quote results are treated as non-push data; exceptions from rendering are
        // printed and dropped.
        try {
            showPanKouData_(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failCallBack(String retCode, String errorMessage) {
    }

    @Override
    public void onDataChanged(int type, Object obj) {
        // Type 0 carries quote data and type 1 carries plate data; any other type is ignored.
        try {//盘口
            if (type == 0) {
                showPanKouData_(obj, false);
            } else if (type == 1) {//板块
                showPlateData_(obj, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    public void setTheme() {

    }

    /**
     * 获取名称, 方便统计
     */
    public abstract String getName();

    /**
     * 是否显示浮层
     */
    public abstract boolean isPopPanKouIsShowing();

    /**
     * 关闭盘口浮层
     */
    public void dismissPop() {

    }

    /**
     * 显示盘口浮层
     */
    public void showPop() {
        // Created on first use and reused. The base version shows nothing itself; it only
        // broadcasts the dismiss action to other local receivers.
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        }
        Intent intent = new Intent("action.pan.kou.dismiss.action");
        broadcastManager.sendBroadcast(intent);
    }

    private LocalBroadcastManager broadcastManager;

    /**
     * 刷新盘口数据
     */
    public abstract void onRefresh();

    /**
     * 初始化Views
     *
     * @param view 盘口View
     */
    protected abstract void findViews(View view);


    /**
     * 执行back事件，关掉盘口弹框
     */
    public abstract void backPress();

    /**
     * 显示盘口浮层时的动画
     */
    protected void startRotationUpAnimation(View rotateImg) {
    }

    /**
     * 关闭盘口浮层时的动画
     */
    protected void startRotationDownAnimation(View rotateImg) {
    }

    /**
     * 显示具体数据 ，供子类重写
     *
     * @param bean
     * @param isUpdateCallBack
     */
    protected abstract void showData(StockDetailPanKouBean bean, boolean isUpdateCallBack);

    @SuppressWarnings("rawtypes")
    private void showPanKouData_(final Object obj, final boolean isPushDate) {
        if (obj != null) {
            final List data = (ArrayList) obj;
            if (data.size() > 0) {
                final StockDetailPanKouBean stockDetailPanKouBean = data.get(0) instanceof StockDetailPanKouBean ? (StockDetailPanKouBean) data.get(0) : null;
                if (stockDetailPanKouBean != null) {
                    // On the UI thread showData runs at once, otherwise it is posted there, so
                    // subclasses always touch views on the main thread.
                    if (ThreadUtils.isUiThread()) {

                        showData(stockDetailPanKouBean, isPushDate);
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showData(stockDetailPanKouBean, isPushDate);
                            }
                        });
                    }
                }

            }
        }
    }


    @SuppressWarnings("rawtypes")
    private void showPlateData_(final Object obj, final boolean isPushDate) {
        if (obj != null) {
            final List data = (ArrayList) obj;
            if (data.size() > 0) {
                final DetailPlateBean plateBean = data.get(0) instanceof DetailPlateBean ? (DetailPlateBean) data.get(0) : null;
                if (plateBean != null) {
                    if (ThreadUtils.isUiThread()) {
                        showPlateData(plateBean, isPushDate);
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPlateData(plateBean, isPushDate);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 显示板块数据 ，供子类重写
     *
     * @param bean
     * @param isUpdateCallBack
     */
    protected void showPlateData(DetailPlateBean bean, boolean isUpdateCallBack) {

    }

    /**
     * A field's number, with the "--" placeholder of a missing value read as 0.
     */
    protected double parseFieldValue(String value) {
        // "--" gives 0 and "12.5" gives 12.5; null or other non-numeric text makes
        // Double.parseDouble throw.
        if ("--".equals(value)) {
            return 0;
        }
        return Double.parseDouble(value);
    }

    /**
     * 保存昨收价并通知activity
     */
    protected void setYesterdayPrice(String yesterdayPrice) {
        // The raw string is stored and getYesterdayPrice parses it on each call.
        this.yesterdayPrice = yesterdayPrice;

        if (stockDetailsFragmentActivity != null) {
            stockDetailsFragmentActivity.notifyYesterdayPrice(yesterdayPrice);
        }

    }

    /**
     * 获取昨收
     */
    public double getYesterdayPrice() {
        // Falls back to 0 when nothing is stored or the text isn't numeric, for example "--".
        double result = 0;
        if (yesterdayPrice != null) {
            try {
                result = Double.parseDouble(yesterdayPrice);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * 获取activity，改变activity 状态栏渐变过度色的方法
     *
     * @param id
     */
    protected void notifyChangeColor(int id) {
        if (stockDetailsFragmentActivity != null) {
            // The same colour id goes to both the status bar and the refresh header.
            stockDetailsFragmentActivity.initSystemBar(id);
            stockDetailsFragmentActivity.mRefreshView.setHeaderBgColor(id, 180);
        }
    }

    protected void notifyChangeDrawable(Drawable id) {
        if (stockDetailsFragmentActivity != null) {
            stockDetailsFragmentActivity.initSystemBarDrawable(id);
            stockDetailsFragmentActivity.initChartBg(id);
            stockDetailsFragmentActivity.mRefreshView.setHeaderBackground(id);
        }
    }

    /**
     * 获取activity 展示 ‘现价’ 的方法
     */
    protected void notifyNowPrice(boolean isPush, String time, String price, String upDown, String ratio) {
        if (stockDetailsFragmentActivity != null) {
            // Pushed updates leave the host's time label unchanged; only fetched data updates it.
            if (!isPush) {
                stockDetailsFragmentActivity.chageTime(time);
            }
            stockDetailsFragmentActivity.showABPanInfo(price, upDown, ratio);
        }
    }

    /**
     * A crosshair-move intent with isHide false shows the crosshair values and one with true
     * restores live data. Intents for that action must carry extras, or getExtras() returns null
     * and the read throws.
     */
    private BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equalsIgnoreCase("action.cross.move.callback")) {
                    boolean isKDate = intent.getExtras().getBoolean("isKDate");

                    boolean isHide = intent.getExtras().getBoolean("isHide");

                    boolean isNeedChangColor = intent.getExtras().getBoolean("isNeedChangColor");

                    if (!isHide) {

                        showCrossCallBack(intent);

                    } else {

                        hideCrossCallBack();

                    }

                } else if (intent.getAction().equalsIgnoreCase("action.chart.touch.up.callback")) {
                    chartTouchUpCallBack(intent);
                }
            }
        }
    };

    /**
     * 显示交叉吸盘的回调
     */
    protected void showCrossCallBack(Intent intent) {
        // Subclasses overriding this should call super so the flag is set.
        isShowCrossCallBack = true;
    }

    protected void hideCrossCallBack() {
        isShowCrossCallBack = false;
        // Redraws from the stored panKouBean, which may be null if nothing has been stored.
        showData(panKouBean, isPushDate);
    }

    protected void chartTouchUpCallBack(Intent intent) {
    }

    /**
     * 获取盘口bean
     */
    public StockDetailPanKouBean getBean() {
        return panKouBean;
    }


    public String getZbnb() {
        return zbnb;
    }

    /**
     * 净利润
     * @return
     */
    public String getJly() {
        return jly;
    }

    /**
     * 总股本
     * @return
     */
    public String getZgb() {
        return zgb;
    }


    public String getLtag() {
        return ltag;
    }

    /**
     * 每股净资产
     * @return
     */
    public String getMgjz() {
        return mgjz;
    }

    /**
     * 股票详情页 事件埋点
     */
    private void stockInfoEvent() {
        // Needs plate data to name the plate; i_local and i_industry are always sent empty.
        if (plateBean != null && !isEventStockInfo) {
            EventHelper.get("tf.gcs.101568", "tf.gcs.10906").put("i_src_page", srcPage).put("i_stock_name", mName).put("i_stock_code", mCode)
                    .put("i_plate", plateBean.getBkName()).put("i_local", "").put("i_industry", "").put("i_open_price", open)
                    .put("i_yesterday_price", yesClose).put("i_now_price", now).event();
            isEventStockInfo = true;
        }
    }

}
