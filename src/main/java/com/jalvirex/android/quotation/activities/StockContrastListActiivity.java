/*
 * Shows the list of stocks that can be compared, seeded with the stock passed in by the caller,
 * and sends the checked ones to a result screen. StockContrastListImpl stores the stocks and
 * returns the saved list, which fills StockContrastListAdapter. The search button opens
 * StockConstrastSearchActivity for a result; the stock it returns is stored, checked and the list
 * is reloaded. The submit button's enabled state and label follow the checked count, which adapter
 * callbacks and onActivityResult report.
 */
package com.jalvirex.android.quotation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import aqf.bean.HistoryBean;
import aqf.interfaces.ICallBack;
import aqf.services.StockContrastListImpl;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.StockContrastListAdapter;

import java.util.HashMap;
import java.util.List;

public class StockContrastListActiivity extends BasicQuotationActivity implements View.OnClickListener, StockContrastListAdapter.CheckListener, View.OnLongClickListener {
    private static final String TAG = "zk_StockContrastListActiivity_";
    private View backImg;
    private View searchImg;
    private ListView mListView;
    private TextView mSubMitTv;
    private StockContrastListAdapter listAdapter;

    /**
     * 当前股票信息数据源
     */
    String nowStockCode;
    String nowStockMartet;
    String nowStockName;
    String nowStockType;
    private StockContrastListImpl contrastListimpl;
    private View mTestLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockcontrast_list);
        // Must run before initObj, because the adapter's first-item key is built from the market
        // and code read here. initData depends on the objects that initObj creates.
        initIntent();
        findViews();
        initObj();
        initViews();
        initData();
        setListeners();
    }

    private void initIntent() {
        Intent intent = getIntent();
        nowStockName = intent.getStringExtra("stock_name");
        nowStockCode = intent.getStringExtra("stock_code");
        nowStockType = intent.getStringExtra("stock_type");
        nowStockMartet = intent.getStringExtra("stock_market");
    }

    @Override
    protected void findViews() {
        backImg = findViewById(R.id.activity_stockconstrast_back);
        searchImg = findViewById(R.id.activity_stockconstrast_search);
        mListView = (ListView) findViewById(R.id.activity_stockconstrast_listview);
        mSubMitTv = (TextView) findViewById(R.id.activity_stockconstrast_submit_tv);
        mTestLL = findViewById(R.id.activity_stockconstrast_testll);
    }

    private void initObj() {
        contrastListimpl = new StockContrastListImpl(this);
        listAdapter = new StockContrastListAdapter(this);
        listAdapter.setCheckListener(this);
        // The key is the market string followed by the code, the same form used by checkOneItem in
        // onActivityResult.
        listAdapter.setFirstItemStock(nowStockMartet+nowStockCode);
    }

    @Override
    protected void initViews() {
        mListView.setDividerHeight(0);
        mListView.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {
        // The current stock is stored first, so the list loaded afterwards through the callback
        // includes it.
        contrastListimpl.addPresentData(nowStockCode,nowStockName,nowStockMartet,nowStockType);
        contrastListimpl.getDBList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                listAdapter.setData((List<HistoryBean>) object);
            }
            @Override
            public void failCallBack(String errorCode, String errorInfo) {

            }
        });
    }

    @Override
    protected void setListeners() {
        backImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        mSubMitTv.setOnClickListener(this);
        mTestLL.setOnLongClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.activity_stockconstrast_back) {
            finish();
        } else if(v.getId() == R.id.activity_stockconstrast_search) { // 搜索输入界面
            Intent intent = new Intent(this, StockConstrastSearchActivity.class);
            // onActivityResult checks only the result code and the data, not this request code.
            startActivityForResult(intent, 0x123);
        } else if(v.getId() == R.id.activity_stockconstrast_submit_tv) { // 进行对比


            Intent intent = new Intent(this,StockContrastResultActiivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name",nowStockName);
            bundle.putString("code",nowStockCode);
            bundle.putString("type",nowStockType);
            bundle.putString("market",nowStockMartet);
            // The checked entries travel as a parcelable list inside the "bundle" extra, next to
            // the current stock's fields.
            bundle.putParcelableArrayList("lists",listAdapter.getCheckedList());
            intent.putExtra("bundle",bundle);
            startActivity(intent);
        }
    }

    @Override public boolean onLongClick(View v) {
        if(v.getId() == R.id.activity_stockconstrast_testll) {
            // A long press on this area clears the stored list. Returning false leaves the long
            // click unconsumed.
            contrastListimpl.cleanDBlist();
        }
        return false;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回搜索结果时
        if(resultCode == Activity.RESULT_OK && data != null) {
            // These keys match the extras set by StockConstrastSearchActivity.onItemClick.
            contrastListimpl.addPresentData(data.getStringExtra("stock_code"),
                    data.getStringExtra("stock_name"),
                    data.getStringExtra("stock_market"),
                    data.getStringExtra("stock_type"));
            listAdapter.checkOneItem(data.getStringExtra("stock_market") + data.getStringExtra("stock_code"));
            // Here the list is read with the synchronous getDBList overload, unlike the callback
            // form in initData.
            listAdapter.setData(contrastListimpl.getDBList());
            changeSubMitTextState(listAdapter.getCheckedStockSize());
        }
    }
    private void changeSubMitTextState(int checkSize) {
        // 本级按钮只有大于1个选中时才可以点击，选满6个禁用按钮
        if(checkSize > 1 && checkSize < 6) {
            mSubMitTv.setEnabled(true);
        } else {
            mSubMitTv.setEnabled(false);
        }
        mSubMitTv.setText("进行对比(" + checkSize+")");
    }

    @Override public void checked(int postion, HistoryBean bean, HashMap<String, Boolean> checkStateMap) {
        // The size of the adapter's check-state map is used as the checked count.
        changeSubMitTextState(checkStateMap.size());
    }

    @Override public void unCheck(int postion, HistoryBean bean, HashMap<String, Boolean> checkStateMap) {
        changeSubMitTextState(checkStateMap.size());
    }

}
