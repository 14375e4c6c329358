/*
 * Keeps the recently viewed securities in a local store and turns them into table rows for a
 * contrast list. getDBList reads saved entries, and addPresentData saves a security again after
 * removing its earlier entry. The first TransData makes rows whose cells hold "--". The second
 * TransData fills those cells with percent changes taken from the price arrays that the chart
 * service stores in a ContrastChartBean under "market:code", and it colours each cell by the sign
 * of its change.
 */
package aqf.services;

import android.graphics.Color;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastLineBean;
import aqf.bean.HistoryBean;
import aqf.bean.TwoWayItemOnceBean;
import aqf.bean.alllistui.TwoWayItemBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.db.manager.ContrastDBManager;
import aqf.interfaces.ICallBack;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class StockContrastListImpl extends BasicDetailService {

    private static final String TAG = "zk_StockContrastListImpl_";
    private final ContrastDBManager dbManager;


    public StockContrastListImpl(TKFragmentActivity mTkFragmentActivity) {
        super();
        this.mTkFragmentActivity = mTkFragmentActivity;
        // The store is obtained once, using the context from the framework initializer.
        dbManager = ContrastDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
    }

    @Override
    public void getDataList(ICallBack callBack) {

    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {

    }

    public void getListData(ArrayList<TwoWayItemBean> beans, ICallBack callBack) {

        if (beans != null && beans.size() > 0) {
        }
    }


    /**
     * 把最近查看的数据转换为UI显示的数据
     */
    public ArrayList<TwoWayItemBean> TransData(ArrayList<HistoryBean> listBeans, int dtsize) {

        // Returns null, not an empty list, when there is no history. Each row gets dtsize cells
        // preset to "--".
        ArrayList<TwoWayItemBean> id = null;
        if (listBeans != null && listBeans.size() > 0) {

            id = new ArrayList<>();
            for (HistoryBean bean : listBeans) {

                TwoWayItemBean item = new TwoWayItemBean();
                item.setName(bean.getName());
                item.setCode(bean.getCode());
                item.setType(bean.getType());
                item.setMarket(bean.getMarket());
                ArrayList<TwoWayItemOnceBean> data = new ArrayList<>();
                for (int a = 0; a < dtsize; a++) {
                    TwoWayItemOnceBean once = new TwoWayItemOnceBean();
                    once.setValue1("--");
                    data.add(once);
                }
                item.setItemData(data);
                id.add(item);
            }
        }

        return id;
    }


    /**
     * 把最近查看的数据转换为UI显示的数据
     */
    public ArrayList<TwoWayItemBean> TransData(ArrayList<TwoWayItemBean> listBeans, ContrastChartBean chartBean, boolean isTodayData) {

        // Fills the given rows in place and returns the same list. Rows whose market:code key has
        // no line keep their current cells.
        if (chartBean == null || listBeans == null) {
            return null;
        }

        HashMap<String, ContrastLineBean> maps = chartBean.getLines();
        Set<String> kys = maps.keySet();
        for (int a = 0; a < listBeans.size(); a++) {

            List<TwoWayItemOnceBean> itemOnceBeens = listBeans.get(a).getItemData();

            String ma = listBeans.get(a).getMarket() + ":" + listBeans.get(a).getCode();
            if (kys.contains(ma)) {
                double[] oneData = maps.get(ma).getPrice();

                parsData(isTodayData, maps.get(ma).getEffectiveIndex(), itemOnceBeens, oneData);

            }

            listBeans.get(a).setItemData(itemOnceBeens);
        }


        return listBeans;
    }

    /**
     * 计算涨幅百分比
     */
    private void parsData(boolean isTodayData, int effectiveIndex, List<TwoWayItemOnceBean> itemOnceBeans, double[] oneData) {
        if (oneData == null) {
            return;
        }
        int ss = oneData.length;
        int size = itemOnceBeans.size();
        int cha = 0;

        // Any exception, for example an index outside the price array, is swallowed and leaves the
        // remaining cells unchanged.
        try {
            // Cells map to lookbacks of 0, 5, 30, 90, 180 and 365 points. Six cells start at the 0
            // lookback, five cells start at 5, and other sizes start at 0 like six.
            if (size == 6) {
                cha = 0;
            } else if (size == 5) {
                cha = 1;
            }
            for (int a = cha; a < itemOnceBeans.size() + cha; a++) {
                TwoWayItemOnceBean one = itemOnceBeans.get(a - cha);
                int po = 0;
                switch (a) {
                    case 0:
                        po = 0;
                        break;
                    case 1:
                        po = 5;
                        break;
                    case 2:
                        po = 30;
                        break;
                    case 3:
                        po = 90;
                        break;
                    case 4:
                        po = 180;
                        break;
                    case 5:
                        po = 365;
                        break;
                }
                double res;
                // Intraday mode fills only the 0-lookback cell, comparing the last price with slot
                // 0, the baseline that the chart service puts first. Every other cell is left as
                // it is.
                if (isTodayData) {
                    if (po == 0) {
                        if (oneData[0] == 0) {
                            res = 0;
                        } else {
                            // A baseline of 10 and a last price of 10.3 give 0.03, formatted from
                            // 3 with a leading "+" and a trailing "%" in the up colour.
                            res = (oneData[ss - 1] - oneData[0]) / oneData[0];

                        }


                        //计算结果集中的涨跌颜色
                        if (res > 0) {
                            one.setValue1("+" + NumberUtils.format(res * 100, 2, true) + "%");
                            one.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                        } else if (res == 0) {
                            one.setValue1(NumberUtils.format(res * 100, 2, true) + "%");
                            one.setColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                        } else {
                            one.setValue1(NumberUtils.format(res * 100, 2, true) + "%");
                            one.setColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                        }


                    } else {
                        continue;
                    }
                } else {

                    // Daily mode skips the 0-lookback cell and compares the last slot with the
                    // slot po places from the end. With 365 slots, the 30 cell compares slot 364
                    // with slot 335.
                    if (po == 0) {
                        continue;
                    } else {
                        // A zero at that slot means padding before the first record, so the change
                        // is taken from the first real slot at effectiveIndex instead.
                        if (oneData[ss - po] == 0) {
                            res = (oneData[ss - 1] - oneData[effectiveIndex]) / oneData[effectiveIndex];
                        } else {
                            res = (oneData[ss - 1] - oneData[ss - po]) / oneData[ss - po];
                        }

                        //计算结果集中的涨跌颜色
                        if (res > 0) {
                            one.setValue1("+" + NumberUtils.format(res * 100, 2, true) + "%");
                            one.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                        } else if (res == 0) {
                            one.setValue1(NumberUtils.format(res * 100, 2, true) + "%");
                            one.setColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                        } else {
                            one.setValue1(NumberUtils.format(res * 100, 2, true) + "%");
                            one.setColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                        }
                    }
                }


            }
        } catch (Exception e) {

        }

    }

    /**
     * 取最近查看的10条数据
     */
    public List<HistoryBean> getDBList() {

        // Passes 10 to the store's query; returns null when there is no store.
        if (dbManager != null) {
            return dbManager.query(10);
        }
        return null;
    }

    /**
     * 取最近查看的10条数据
     *
     * @param callBack
     */
    public void getDBList(ICallBack callBack) {
        // Without a store, failure is reported with a null message and null info.
        if (dbManager != null) {
            List<HistoryBean> dbBean = dbManager.query(10);
            callBack.successCallBack(dbBean);
        } else {
            callBack.failCallBack(null, null);
        }

    }

    /**
     * 增加
     *
     * @param code
     * @param market
     * @param type
     */
    public void addPresentData(String code, String name, String market, String type) {

        // Any entry found for this type and code is deleted, by name, type and code, before the
        // new one is inserted. A non-numeric type makes parseInt throw after that delete and
        // before the insert, and the exception is swallowed.
        try {
            if (dbManager != null) {
                if (dbManager.query(type, code) != null) {
                    dbManager.delete(name, type, code);
                }
                HistoryBean item = new HistoryBean();
                item.setMarket(market);
                item.setType(Integer.parseInt(type));
                item.setName(name);
                item.setCode(code);
                dbManager.insert(item);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Empties the whole history through the store.
     */
    public void cleanDBlist() {
        if (dbManager != null) {
            dbManager.deleteAll();
        }
    }

    /**
     * Same cleanup as the chart service: it drops the activity reference and clears the observers,
     * timer and tasks. The store is kept.
     */
    @Override
    public void releaseMemory() {
        this.mTkFragmentActivity = null;
        if (_Observers != null) {
            _Observers.clear();
        }
        if (_Timer != null) {
            _Timer.cancel();
        }

        if (_TimerTasks != null) {
            _TimerTasks.clear();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }
}
