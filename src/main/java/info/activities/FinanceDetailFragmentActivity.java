/*
 * Shows one financial table for a stock: a left column of row labels beside a ViewPager holding at
 * most four value columns. onCreate reads the stock and table from the Intent, builds the views,
 * and then requests the table through FinanceDetailTableServiceImpl with a service type picked
 * from the table title. The success callback fills the left adapter and creates one
 * FinanceTableCol2Fragment per column. setDataToFragments filters the loaded columns by season and
 * either refills the existing fragments or replaces them. It reads mDataFinanceTable, which only a
 * successful load sets, so it must not run before the data has arrived.
 */
package info.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.interfaces.ICallBack;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;

import com.android.jalvirex.framework.compatible.ITheme;
import com.jalvirex.android.quotation.R;

import info.adapters.TableCol2ViewPagerAdapter;
import info.aqf.beans.FinanceTable;
import info.aqf.beans.FinanceTableCol2Value;
import info.aqf.beans.parameter.InfoParam;
import info.aqf.services.FinanceDetailTableServiceImpl;
import info.controllers.FinanceTableDetailsController;
import info.fragments.FinanceTableCol2Fragment;
import info.views.RelationActionListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 描述:个股资料 财务数据详情页
 * </P>
 */
public class FinanceDetailFragmentActivity extends BasicInfoActivity implements ITheme {


    /**
     * Upper bound on how many value columns the pager shows. setDataToFragments also uses it to
     * decide when existing fragments can be reused.
     */
    public static final int MAX_RIGHT_FRAGMENT_PAGER_NUM = 4;

    /**
     * 顶部布局
     */
    private RelativeLayout mRlTitle;

    private LinearLayout mLlRootSwipBack;

    /**
     * 返回
     */
    private ImageView mIvBack;

    /**
     * 表格标题
     */
    private TextView mTvTitle;

    /**
     * 左侧第一列ListView
     */
    private RelationActionListView mLvCol1;

    /**
     * 财务表格详情左侧第一列适配器
     */
    private ArrayAdapter<String> mAdapter;

    /**
     * 股票名称
     */
    private TextView mTvStockName;

    /**
     * 数据加载中图标
     */
    private LinearLayout mLlLoading;

    /**
     * 右侧ViewPager
     */
    private ViewPager mVpDetailTableCol2;

    private TableCol2ViewPagerAdapter mPagerAdapter;

    private ArrayList<FinanceTableCol2Fragment> mFragmentList;

    /**
     * 季度选中RadioGroup按钮
     */
    private RadioGroup mRgSeason;

    /**
     * 个股名称
     */
    private String mStockName;

    /**
     * 表格名称
     */
    private String mTableName;

    /**
     * 股票市场
     */
    private String mMarket;

    /**
     * 股票代码
     */
    private String mStockCode;

    /**
     * 请求服务
     */
    private FinanceDetailTableServiceImpl mService;


    private FinanceTableDetailsController mController;

    /**
     * The whole table from the last successful load, and the source that setDataToFragments
     * filters. It is null until the first load succeeds.
     */
    private FinanceTable mDataFinanceTable;

    /**
     * 按季度缓存的Fragment列表
     */
    private HashMap<String, ArrayList<FinanceTableCol2Fragment>> mFragmentCache;

    /**
     * 无数据
     */
    private TextView mNovalues;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. initData creates the adapters and reads the extras
        // that initViews puts on screen. findViews must run before initViews and setListeners
        // touch any view. The request goes last so that its callback finds every view in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_info_finance_detail);
        initData();
        findViews();
        initViews();
        setListeners();
        setTheme();
        getDataForTable();
    }

    @Override
    protected void initData() {
        mController = new FinanceTableDetailsController(this);
        mService = new FinanceDetailTableServiceImpl(this);
        mPagerAdapter = new TableCol2ViewPagerAdapter(getSupportFragmentManager());
        mFragmentList = new ArrayList<>();
        Intent intent = getIntent();
        mStockName = intent.getStringExtra("stockName");
        mTableName = intent.getStringExtra("tableTitle");
        mMarket = intent.getStringExtra("market");
        mStockCode = intent.getStringExtra("stockCode");
        // Each left-column row is inflated from item_finance_table_col_1. The adapter starts empty
        // and is filled in showDataToListView.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_finance_table_col_1);
        mFragmentCache = new HashMap<>();
    }

    @Override
    protected void findViews() {
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title_finance_details);
        mLlRootSwipBack = (LinearLayout) findViewById(R.id.activity_finance_details_ll);
        mIvBack = (ImageView) findViewById(R.id.activity_info_finance_details_back_img);
        mTvTitle = (TextView) findViewById(R.id.tv_tableTitle);
        mLvCol1 = (RelationActionListView) findViewById(R.id.lv_detailTableCol_1);
        mTvStockName = (TextView) findViewById(R.id.tv_stockNameInFinanceTable);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_finance_detail_list_loading);
        mVpDetailTableCol2 = (ViewPager) findViewById(R.id.vp_detailTableCol_2);
        mRgSeason = (RadioGroup) findViewById(R.id.rg_season);
        mNovalues = (TextView) findViewById(R.id.ll_finance_detail_list_no);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(mTableName);
        mTvStockName.setText(mStockName);
        mLvCol1.setAdapter(mAdapter);
        mLvCol1.setSelected(true);
        // There are at most four pages, and a limit of 3 keeps all of them alive whichever page is
        // current, so switching pages does not rebuild a fragment's views.
        mVpDetailTableCol2.setOffscreenPageLimit(3);
    }

    @Override
    protected void setListeners() {
        registerListener(7974913, mIvBack, mController);
        registerListener(7974914, mRgSeason, mController);
    }

    @Override
    public void setTheme() {
    }

    /**
     * 请求数据
     */
    private void getDataForTable() {
        InfoParam infoParam = new InfoParam();
        infoParam.setMarket(mMarket);
        infoParam.setStockCode(mStockCode);
        // Compares the title with localized string resources to pick the service type: profit
        // gives 11, debt gives 22 and cash flow gives 33. Any other title leaves the service type
        // untouched by this method.
        if (mTableName.equals(getResources().getString(R.string.finance_table_profit))) {
            infoParam.setServiceType(11);
        } else if (mTableName.equals(getResources().getString(R.string.finance_table_debt))) {
            infoParam.setServiceType(22);
        } else if (mTableName.equals(getResources().getString(R.string.finance_table_cashFlow))) {
            infoParam.setServiceType(33);
        }
        mService.setDetailParam(infoParam);
        mService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                // Any exception while showing the result, such as a failed cast of obj to
                // FinanceTable, is caught here. The no-data view is shown in place of the table.
                try {
                    showDataToListView(obj);
                } catch (Exception e) {
                    e.printStackTrace();

                    mLlLoading.setVisibility(View.GONE);
                    mNovalues.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                // On failure, shows a toast and swaps the loading indicator for the no-data view,
                // the same end state as a failed display in successCallBack.
                ToastUtils.Toast(FinanceDetailFragmentActivity.this,
                        getResources().getString(R.string.toast_request_error));
                mLlLoading.setVisibility(View.GONE);
                mNovalues.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示数据到ListView
     *
     * @param obj 对象
     * @throws Exception 异常
     */
    private void showDataToListView(Object obj) throws Exception {
        mLlLoading.setVisibility(View.GONE);
        mNovalues.setVisibility(View.GONE);
        mDataFinanceTable = (FinanceTable) obj;

        // Turning off auto-notify stops clear and addAll from each refreshing the list. The
        // explicit notifyDataSetChanged then refreshes it once and switches auto-notify back on.
        mAdapter.setNotifyOnChange(false);

        mAdapter.clear();
        mAdapter.addAll(mDataFinanceTable.getCol1());
        mAdapter.notifyDataSetChanged();
        ArrayList<FinanceTableCol2Value> col2List = mDataFinanceTable.getValueList();
        // Caps the page count. With six columns, only the first four get fragments; with two
        // columns, two are made.
        int fragmentListSize = Math.min(MAX_RIGHT_FRAGMENT_PAGER_NUM, col2List.size());
        for (int i = 0; i < fragmentListSize; i++) {
            FinanceTableCol2Fragment financeTableCol2Fragment = new FinanceTableCol2Fragment();
            financeTableCol2Fragment.setFinanceTableCol2Value(col2List.get(i));
            // Appends to mFragmentList, which is still empty on this first load.
            mFragmentList.add(financeTableCol2Fragment);
        }
        mPagerAdapter.setCol2FragmentList(mFragmentList);
        // The pager is given the adapter only after the fragment list is set, so it reads the
        // final page count.
        mVpDetailTableCol2.setAdapter(mPagerAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController = null;
        // Removes this screen's service from the static list in QuotationConfigUtils, and the last
        // line removes this activity from the inherited mList.
        QuotationConfigUtils.sServiceArrayList.remove(mService);
        mFragmentList = null;
        mPagerAdapter = null;
        mAdapter = null;
        mFragmentCache = null;
        mList.remove(this);
    }

    public void setDataToFragments(String season) {
        //通过季度选中的RadioButton切换数据
        ArrayList<FinanceTableCol2Value> col2List = new ArrayList<>();
        col2List.addAll(mDataFinanceTable.getValueList());
        // Choosing the "all" season string skips filtering and keeps every column.
        if (!season.equals(getResources().getString(R.string.finance_table_season_all))) {
            for (int i = 0; i < col2List.size(); i++) {
                if (!col2List.get(i).getTableSeason().contains(season)) {
                    // After a removal, the next element shifts into index i, so i is stepped back
                    // to check that element too. With seasons [A, B, B, A] and filter A, both B
                    // entries are removed in turn, leaving [A, A].
                    col2List.remove(i);
                    i--;
                }
            }
        }
        int fragmentListSize = Math.min(MAX_RIGHT_FRAGMENT_PAGER_NUM, col2List.size());
        // Reuse happens only when both the filtered list and the current fragment list hold
        // exactly four entries. In that case each fragment keeps its page and only swaps in its
        // new data. Every other case rebuilds the whole set.
        if (fragmentListSize == MAX_RIGHT_FRAGMENT_PAGER_NUM && mFragmentList.size() == MAX_RIGHT_FRAGMENT_PAGER_NUM) {
            //复用Fragment切换数据
            for (int i = 0; i < fragmentListSize; i++) {
                FinanceTableCol2Fragment fragment = mFragmentList.get(i);
                fragment.setFinanceTableCol2Value(col2List.get(i));
                fragment.updateData();
            }
        } else {
            // Before the old fragments are dropped, clearPuppetListView is called on the left list
            // and on each old fragment's list. getLvCol2 returns null for a fragment whose view
            // was never created, so those fragments are skipped.
            mLvCol1.clearPuppetListView();
            for (FinanceTableCol2Fragment col2Fragment : mFragmentList) {
                if (col2Fragment.getLvCol2() != null)
                    col2Fragment.getLvCol2().clearPuppetListView();
            }
            mFragmentList = new ArrayList<>();
            for (int i = 0; i < fragmentListSize; i++) {
                FinanceTableCol2Fragment fragment = new FinanceTableCol2Fragment();
                fragment.setFinanceTableCol2Value(col2List.get(i));
                mFragmentList.add(fragment);
            }
            // When no column matches the season, a single placeholder column is built with one
            // "--" per left-column row. For example, 12 labels give 12 dashes, so the pager still
            // shows a column that lines up with the labels.
            if (mFragmentList.isEmpty()) {
                FinanceTableCol2Fragment fragment = new FinanceTableCol2Fragment();
                FinanceTableCol2Value value = new FinanceTableCol2Value();
                value.setTableSeason(season);
                int len = mDataFinanceTable.getCol1().size();
                ArrayList<String> defalut_value = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    defalut_value.add("--");
                }
                value.setCol2(defalut_value);
                fragment.setFinanceTableCol2Value(value);
                mFragmentList.add(fragment);
            }
            // Stored under the season string; a later rebuild for the same season overwrites the
            // entry.
            mFragmentCache.put(season, mFragmentList);
            mPagerAdapter.replaceCol2FragmentList(mFragmentList);
            // Setting the adapter again makes the pager rebuild its pages from the replaced list.
            // setSelection then scrolls the left column back to its first row.
            mVpDetailTableCol2.setAdapter(mPagerAdapter);
            mLvCol1.setSelection(0);
        }
    }

    public RelationActionListView getLvCol1() {
        return mLvCol1;
    }

    /**
     * Returns the current list object. setDataToFragments may replace that object, and onDestroy
     * sets the field to null, so a reference kept from an earlier call can be out of date.
     */
    public ArrayList<FinanceTableCol2Fragment> getFragmentList() {
        return mFragmentList;
    }
}
