/*
 * Shows the result of comparing several selected stocks: a chart fragment above a two-way table of
 * price-change columns. onCreate reads the HistoryBean list from the intent, builds the column
 * headers, turns the stocks into table rows through StockContrastListImpl, attaches the adapter
 * and chart fragment, and then asks the service for data. getAllSuccessCall and
 * getTodaySuccessCall rebuild twoWayBeans from chart data and push them to the adapter on the UI
 * thread. hideLine and showLine toggle a row's hidden flag and give the adapter only the visible
 * rows. Whether any stock passes the isGGT or isHK check decides whether the daily-change column
 * exists.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import aqf.bean.ContrastChartBean;
import aqf.bean.HistoryBean;
import aqf.bean.alllistui.TwoWayHeadBean;
import aqf.bean.alllistui.TwoWayItemBean;
import aqf.interfaces.ICallBack;
import aqf.services.StockContrastListImpl;
import aqf.utils.StockCodeUtil;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.InScrollListView;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.contrastchartfragment.ContrastChartFragment;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListTouchLinstener;

import java.util.ArrayList;

/**
 * 区间对比 结果页 列表页
 */
public class StockContrastResultActiivity extends BasicQuotationActivity implements View.OnClickListener,View.OnLongClickListener {
    private final static String TAG = "zk_StockContrastListActiivity_";

    /**
     * Converts the stocks into table rows, requests their data and offers cleanDBlist; created in
     * initObj with this activity.
     */
    private StockContrastListImpl contrastListimpl;

    /**
     * 是否包含港股
     */
    private boolean isHaveHK = false;

    private View backImg;

    /**
     * Stocks picked for comparison, read from the intent's "bundle" extra under "lists"; stays
     * null if that extra is missing.
     */
    private ArrayList<HistoryBean> hisBeans;
    private ListView mListview;

    private ArrayList<TwoWayHeadBean> headBeans;
    /**
     * Every row of the table, hidden ones included, so a row's index stays the same across
     * hideLine and showLine.
     */
    private ArrayList<TwoWayItemBean> twoWayBeans;
    private TwoWayHeadView itemHeadView;
    private TwoWayListAdapter listAdapter;
    private ListViewTouchLinstener touchLinstener;


    private ContrastChartFragment quotationChartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initIntent sets hisBeans and isHaveHK, which initHeaData and initObj
        // read; findViews fills itemHeadView, which initHeaData and the adapter need; initObj
        // creates the adapter and fragment that initViews attaches.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockcontrast_result);
        initIntent();
        findViews();
        initHeaData();
        initObj();
        initViews();
        initData();
        setListeners();
    }

    private void initIntent() {
        Intent intent = getIntent();
        try {
            //取得Bundle对象中的数据
            Bundle mBundle = intent.getBundleExtra("bundle");
            if (mBundle != null) {
                hisBeans = mBundle.getParcelableArrayList("lists");

                // One matching stock is enough to set isHaveHK; each type is turned into a string
                // before the two checks.
                for (HistoryBean b : hisBeans) {
                    if (StockCodeUtil.isGGT(b.getType() + "") || (StockCodeUtil.isHK(b.getType() + ""))) {
                        isHaveHK = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the extras shows a parameter-error toast and closes the
            // activity.
            e.printStackTrace();
            ToastUtils.toastCustom(this, "参数错误");
            finish();
        }
    }

    @Override
    protected void findViews() {
        backImg = findViewById(R.id.activity_stockconstrast_back);
        itemHeadView = (TwoWayHeadView) findViewById(R.id.alllist_activity_itemhead);
        mListview = (InScrollListView) findViewById(R.id.activity_stockconstrast_result_listview);
    }

    private void initHeaData() {
        headBeans = new ArrayList<TwoWayHeadBean>();
        // The daily-change column is added only when no stock matched the checks, giving six
        // header columns, or five otherwise.
        if (!isHaveHK) {
            TwoWayHeadBean twoWayHeadBean0 = new TwoWayHeadBean();
            twoWayHeadBean0.setAdd(1);
            twoWayHeadBean0.setCanSort(0);
            twoWayHeadBean0.setName("当日涨跌幅");
            headBeans.add(twoWayHeadBean0);
        }

        TwoWayHeadBean twoWayHeadBean1 = new TwoWayHeadBean();
        twoWayHeadBean1.setAdd(1);
        twoWayHeadBean1.setCanSort(0);
        twoWayHeadBean1.setName("五日涨跌幅");
        headBeans.add(twoWayHeadBean1);

        TwoWayHeadBean twoWayHeadBean2 = new TwoWayHeadBean();
        twoWayHeadBean2.setAdd(1);
        twoWayHeadBean2.setCanSort(0);
        twoWayHeadBean2.setName("当月涨跌幅");
        headBeans.add(twoWayHeadBean2);

        TwoWayHeadBean twoWayHeadBean3 = new TwoWayHeadBean();
        twoWayHeadBean3.setAdd(1);
        twoWayHeadBean3.setCanSort(0);
        twoWayHeadBean3.setName("季度涨跌幅");
        headBeans.add(twoWayHeadBean3);

        TwoWayHeadBean twoWayHeadBean4 = new TwoWayHeadBean();
        twoWayHeadBean4.setAdd(1);
        twoWayHeadBean4.setCanSort(0);
        twoWayHeadBean4.setName("半年涨跌幅");
        headBeans.add(twoWayHeadBean4);

        TwoWayHeadBean twoWayHeadBean5 = new TwoWayHeadBean();
        twoWayHeadBean5.setAdd(1);
        twoWayHeadBean5.setCanSort(0);
        twoWayHeadBean5.setName("一年涨跌幅");
        headBeans.add(twoWayHeadBean5);

        itemHeadView.setTextViews(headBeans);
    }


    private void initObj() {
        contrastListimpl = new StockContrastListImpl(this);
        touchLinstener = new ListViewTouchLinstener();
        listAdapter = new TwoWayListAdapter(this, itemHeadView);
        listAdapter.setTouchListener(touchLinstener);

        // The column count given here, 5 with isHaveHK or 6 without, matches the number of header
        // beans built in initHeaData.
        twoWayBeans = contrastListimpl.TransData(hisBeans, (isHaveHK ? 5 : 6));

        quotationChartFragment = ContrastChartFragment.newInstance(hisBeans);
        // The fragment also receives the intent's whole bundle as its arguments.
        quotationChartFragment.setArguments(getIntent().getBundleExtra("bundle"));
    }

    @Override
    protected void initViews() {
        mListview.setDividerHeight(0);
        mListview.setAdapter(listAdapter);
        listAdapter.setDatas(twoWayBeans);

        // The chart fragment replaces whatever is in the stockcontrast_chartfl container.
        getSupportFragmentManager().beginTransaction().replace(R.id.stockcontrast_chartfl, quotationChartFragment).show(quotationChartFragment).commit();


    }

    @Override
    protected void initData() {


        // Requests data for the rows just built; both callback bodies here do nothing.
        contrastListimpl.getListData(twoWayBeans, new ICallBack() {
            @Override
            public void successCallBack(Object result) {

            }

            @Override
            public void failCallBack(String errorNo,String erroMessage) {


            }
        });
    }

    @Override
    protected void setListeners() {
        // Only the back button is registered with this handler here.
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_stockconstrast_back) {
            finish();
        } else if (v.getId() ==R.id.activity_stockconstrast_search) {
            Intent intent = new Intent(this, StockConstrastSearchActivity.class);
            // Opens the search screen with request code 291.
            startActivityForResult(intent, 291);

        } else if (v.getId() ==R.id.activity_stockconstrast_submit_tv) {
            ToastUtils.toastCustom(this,"提交");

        }


    }


    @Override
    public boolean onLongClick(View v) {
        // Long-pressing the test view calls cleanDBlist on the service; returning false leaves the
        // event unconsumed.
        if (v.getId() ==R.id.activity_stockconstrast_testll) {
            contrastListimpl.cleanDBlist();
        }
        return false;
    }


    private class ListViewTouchLinstener implements TwoWayListTouchLinstener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch on the list is forwarded to the header view; returning false lets the
            // list handle the touch as well.
            itemHeadView.onTouchEvent(event);
            return false;
        }

        @Override
        public void onItemTouch(View itemView, int postion, MotionEvent event) {

        }

        @Override
        public void onClick(View v, int position) {

        }

        @Override
        public void onLongClick(View v, int position) {

        }
    }


    public void getOneSuccess() {

    }


    public void getOneFaild() {

    }


    public void getAllSuccessCall(final ContrastChartBean chartBean) {

            // Rebuilds the rows from the chart data with the flag false; runOnUiThread then posts
            // the adapter update to the main thread, since setDatas changes views.
            twoWayBeans = contrastListimpl.TransData(twoWayBeans, chartBean, false);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listAdapter.setDatas(twoWayBeans);
            }
        });

    }

    public void getTodaySuccessCall(final ContrastChartBean chartBean) {
        // Skipped when isHaveHK is set, because the table then has no daily-change column;
        // otherwise the rows are rebuilt with the flag true.
        if (!isHaveHK) {
                twoWayBeans = contrastListimpl.TransData(twoWayBeans, chartBean, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listAdapter.setDatas(twoWayBeans);
                    }
                });
        }

    }


    /**
     * 收回某条数据
     */
    public void hideLine(int hideIndex) {

        try {
            // Marks the row hidden in the full list and gives the adapter a new list of only the
            // visible rows. Example: with rows 0 to 3 and hideIndex 1, the adapter shows rows 0, 2
            // and 3, and showLine(1) brings row 1 back. An index outside the list throws, and the
            // catch shows all rows.
            if (twoWayBeans != null && listAdapter != null) {
                //显示list中 对应的  顺序编号

                twoWayBeans.get(hideIndex).setHide(true);

                ArrayList<TwoWayItemBean> mBeans = new ArrayList<>();
                for (TwoWayItemBean bean : twoWayBeans) {
                    if (!bean.isHide()) {
                        mBeans.add(bean);
                    }
                }
                listAdapter.setDatas(mBeans);
            }
        } catch (Exception e) {
            listAdapter.setDatas(twoWayBeans);
        }

    }

    /**
     * 显示之前收回的
     */
    public void showLine(int showIndex) {

        try {
            // Same steps as hideLine with the flag cleared; the visible list is rebuilt from the
            // full one, so a returning row takes its original place.
            if (twoWayBeans != null && listAdapter != null) {
                twoWayBeans.get(showIndex).setHide(false);

                ArrayList<TwoWayItemBean> mBeans = new ArrayList<>();
                for (TwoWayItemBean bean : twoWayBeans) {
                    if (!bean.isHide()) {
                        mBeans.add(bean);
                    }
                }

                listAdapter.setDatas(mBeans);
            }
        } catch (Exception e) {
            listAdapter.setDatas(twoWayBeans);
        }

    }

    public boolean isHaveHK() {
        return isHaveHK;
    }
}
