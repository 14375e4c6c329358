/*
 * Runs a stock search screen with a custom on-screen keyboard and returns the chosen stock to the
 * activity that started it. Each edit posts a runnable that calls searchStockCach, which resets
 * mCurrentPage to 1 and asks StockManager for 20 matches. Pulling up past the list end asks for
 * the next page. Every reply goes to a SearchStockListener carrying the keyword it was sent for;
 * the listener replaces the adapter data for page 1 and appends it for later pages. Tapping a row
 * writes code, name, market and type into the result intent and finishes.
 */
package com.jalvirex.android.quotation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import aqf.utils.QuotationConfigUtils;

import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.gcsfoudation.manager.StockManager;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.StockCodeSearchAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票搜索界面
 */

public class StockConstrastSearchActivity extends BasicQuotationActivity implements
    View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener,
    PullToRefreshBase.OnRefreshListener<ListView> {

  private static final String TAG = "zk_StockConstrastSearchActivity_";

  private Button cancalBt;// 取消按钮
  private EditText editText;// 搜索内容发输入框
  private PullToRefreshListView mRefreshView;
  private ListView listView;
  private ImageView searchImg;// 搜索图标
  private ImageView cleanlImg;// 清空按钮
  private ProgressBar progressBar;// 进度条
  /**
   * Stays null until the first text change, which is why onPullUpToRefresh checks for null before
   * paging.
   */
  private String mEditContent;// 保存输入框内容
  private KeyboardManager mKeyboard;// 键盘

  private StockCodeSearchAdapter mAdapter;
  /**
   * Page number of the last request: 1 for a fresh search, raised by each pull-up, and read by the
   * listener to choose between replacing and appending.
   */
  private int mCurrentPage;
  /**
   * Switched to 1 by searchStockCach when the config says "false", and never set back, so later
   * pages use the same market type.
   */
  private int marketType = 3;// 默认查询的市场类型

  private MatchParentDefaultView mDefaultView;
  private View mAboutTv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stockcontrast_search);
    findViews();
    initObj();
    initViews();
    setListeners();
  }

  @Override
  protected void findViews() {
    cancalBt = (Button) findViewById(R.id.btn_cancel);
    progressBar = (ProgressBar) findViewById(R.id.sesrch_pro);
    searchImg = (ImageView) findViewById(R.id.search_imageview);
    editText = (EditText) findViewById(R.id.search_edittext);
    cleanlImg = (ImageView) findViewById(R.id.search_imageview_clean);
    mRefreshView =
        (PullToRefreshListView) findViewById(R.id.stockcontrast_listview);
    listView = mRefreshView.getRefreshableView();
    // Only pull-up is enabled, so reaching the bottom can trigger paging, but pulling down does
    // nothing.
    mRefreshView.setPullRefreshEnabled(false);
    mRefreshView.setPullLoadEnabled(true);
    listView.setDivider(null);
    mAboutTv = findViewById(R.id.stockcontrast_about_fl);
    mDefaultView = (MatchParentDefaultView) findViewById(R.id.default_view);
  }

  private void initObj() {
    mAdapter = new StockCodeSearchAdapter(this);
    mAdapter.setIsNeedAddImg(false);
    listView.setAdapter(mAdapter);
  }

  @Override
  public void initViews() {
    // 初始化自定义键盘
    if (getParent() == null) {
      // When this activity is embedded in a parent activity, the keyboard is built on the parent
      // instead of this one.
      mKeyboard =
          new KeyboardManager(this, editText, (short) 21);
    } else {
      mKeyboard = new KeyboardManager(getParent(), editText,
          (short) 21);
    }
    // Config value "0" picks theme 1; any other value, including a missing one, picks theme 2.
    if ("0".equals(QuotationConfigUtils
        .getConfigValue("STOCK_SEACH_KEYBOARD_STYLE"))) {
      mKeyboard.setTheme((short) 1);
    } else {
      mKeyboard.setTheme((short) 2);
    }
    // The system input method is kept hidden and setShowSoftInputOnFocus(false) is called by
    // reflection, so focusing the field shows only the custom keyboard. On platforms without that
    // method, the exception is printed and ignored.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    try {
      Method method = editText.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
      method.setAccessible(true);
      method.invoke(editText, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!mKeyboard.isShowing()) {
      mKeyboard.show();
    }

  }

  @Override
  protected void setListeners() {
    // 删除编辑框内容
    cleanlImg.setOnClickListener(this);
    // 取消按钮
    cancalBt.setOnClickListener(this);
    // Item点击事件
    listView.setOnItemClickListener(this);
    // 搜索结果列表滑动
    listView.setOnTouchListener(this);
    // listView滚动到底部事件
    mRefreshView.setOnRefreshListener(this);
    // 编辑框文字变化
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
        // 跟随用户输入内容的变化而搜索，故去掉搜索缓存
        handler.removeCallbacks(runnable);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        mEditContent = editText.getText().toString();
        // Empty text hides the clear icon and calls searchStockCach directly, which only stops the
        // spinner and hides the default view.
        if (0 == mEditContent.length()) {
          cleanlImg.setVisibility(View.GONE);
          // 跟随用户输入内容的变化而搜索，故去掉搜索缓存
          handler.removeCallbacks(runnable);
          // 搜索
          searchStockCach();
        } else {
          cleanlImg.setVisibility(View.VISIBLE);
          // 跟随用户输入内容的变化而搜索
          handler.post(runnable);
        }
      }
    });
    editText.setOnTouchListener(this);
  }

  private Handler handler = new Handler();

  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      searchStockCach();
    }
  };

  /**
   * 搜索股票
   */
  private void searchStockCach() {
    if (mEditContent.length() > 0) {
      // 搜索中
      startSearching();
      if (QuotationConfigUtils.getConfigValue("IS_NEED_GG_SEARCH").equals("false")) {
        marketType = 1;
      }
      mCurrentPage = 1;
      // The keyword is captured so the listener can drop replies that arrive after the text has
      // changed.
      final String keyword = mEditContent;
      final StockManager stockManager = StockManager
          .getInstance(this);
      stockManager.queryStocksByStockKeyword(mEditContent, mCurrentPage, 20, null,
          marketType, new SearchStockListener(this, keyword));

    } else if (mEditContent.length() <= 0) {
      // 输入内容为空
      stopSearching();
      mDefaultView.setVisibility(View.GONE);

    }
  }

  private void startSearching() {
    searchImg.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
  }

  private void stopSearching() {
    searchImg.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    if (mRefreshView != null) {
      // Resets the list footer after both fresh searches and page loads.
      mRefreshView.onPullUpRefreshComplete();
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.search_imageview_clean) {
      // setText("") fires afterTextChanged, which handles the empty-text state; the adapter is
      // then emptied by hand so old rows vanish at once.
      editText.setText("");
      mAdapter.setmDataList(new ArrayList<Stock>(), "");
      mAdapter.notifyDataSetChanged();
      mAboutTv.setVisibility(View.GONE);
    }
    if (v.getId() == R.id.btn_cancel) {
      finish(true);
    }
  }

  /**
   * A back press while the keyboard is showing only dismisses the keyboard, and a second press
   * finishes. With forceFinish true, the keyboard is dismissed and the activity finishes in the
   * same call.
   */
  private void finish(boolean forceFinish) {
    // 当键盘显示的时候，第一次点击返回时关闭键盘
    boolean needKeyBoardShow = false;
    if (null != mKeyboard && mKeyboard.isShowing()) {
      needKeyBoardShow = true;
      mKeyboard.dismiss();
    }

    if (forceFinish || !needKeyBoardShow) {
      finish();
    }
  }

  /**
   * 返回键
   */
  @Override
  public void onBackPressed() {
    finish(false);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Stock tableBean = (Stock) parent.getAdapter()
        .getItem(position);
    // The intent that started this activity is reused as the result, with the four extras that
    // StockContrastListActiivity.onActivityResult reads.
    Intent intent = getIntent();

    intent.putExtra("stock_code", tableBean.code);
    intent.putExtra("stock_name", tableBean.name);
    intent.putExtra("stock_market", tableBean.marketCode);
    intent.putExtra("stock_type", tableBean.type);
    setResult(Activity.RESULT_OK, intent);
    finish(true);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Touching the result list hides the keyboard and touching the input shows it. Returning false
    // leaves scrolling, clicks and cursor placement to the views.
    if (v instanceof AbsListView) {
      if (null != mKeyboard && mKeyboard.isShowing()) {
        mKeyboard.dismiss();
      }
    }

    if (v instanceof EditText) {
      if (null != mKeyboard && !mKeyboard.isShowing()) {
        mKeyboard.show();
      }
    }

    return false;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // 当滚动到最底部的时候加载下一页
    if (null == mEditContent) {
      mRefreshView.onPullUpRefreshComplete();
      return;
    }
    final String keyword = mEditContent;
    final StockManager stockManager = StockManager
        .getInstance(this);
    // The page is incremented before the request, so the listener sees a page above 1 and appends
    // instead of replacing.
    stockManager.queryStocksByStockKeyword(mEditContent, ++mCurrentPage, 20, null,
        marketType, new SearchStockListener(this, keyword));
  }

  /**
   * A static class that holds the activity only through a weak reference, so a pending query does
   * not keep a finished activity reachable.
   */
  private static class SearchStockListener implements OnGetDataListener<List<Stock>> {

    private WeakReference<StockConstrastSearchActivity> mActivityWeakReference;
    private final String mKeyword;

    private SearchStockListener(
        @NonNull final StockConstrastSearchActivity activity,
        @NonNull final String keyword) {
      mActivityWeakReference = new WeakReference<>(activity);
      mKeyword = keyword;
    }

    @Override
    public void onGetData(@Nullable List<Stock> stocks) {
      final StockConstrastSearchActivity activity = mActivityWeakReference.get();
      // Stale replies are ignored. For example, if "60" was sent and the field now reads "600",
      // the reply for "60" fails the equals check and changes nothing.
      if (null != activity && !activity.isDestroyed() && mKeyword.equals(activity.mEditContent)) {
        // Page 1 replaces the list even when stocks is null; later pages append only non-null
        // results.
        if (1 == activity.mCurrentPage) {
          activity.mAdapter.setmDataList(stocks, mKeyword);
        } else if (null != stocks) {
          activity.mAdapter.getData().addAll(stocks);
        }

        // mAboutTv is shown when there are rows, and the empty-state view is shown otherwise.
        if (activity.mAdapter.getCount() > 0) {
          activity.mAboutTv.setVisibility(View.VISIBLE);
          activity.mDefaultView.setVisibility(View.GONE);
        } else {
          activity.mAboutTv.setVisibility(View.GONE);
          activity.mDefaultView.setVisibility(View.VISIBLE);
        }

        activity.mAdapter.notifyDataSetChanged();
        activity.stopSearching();
      }
    }

    @Override
    public void onFailure(@NonNull String msg, @NonNull Throwable throwable) {
      final StockConstrastSearchActivity activity = mActivityWeakReference.get();
      // A failure only stops the spinner and footer; rows already shown are kept.
      if (null != activity && !activity.isDestroyed() && mKeyword.equals(activity.mEditContent)) {
        activity.stopSearching();
      }
    }

    @Override
    public void onCancel() {

    }

  }

}
