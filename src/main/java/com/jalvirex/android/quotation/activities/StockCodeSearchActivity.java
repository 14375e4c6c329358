/*
 * Implements a stock search screen that switches between search history and paged keyword results,
 * depending on whether the search box is empty, with a grid of hot stocks in the list header. Each
 * text change queues a Runnable on the UI Handler that calls searchStockCach, which either queries
 * StockManager for page 1 or loads the history list. SearchStockListener adds returned pages to
 * mSearchList, but only while the response's keyword still matches mEditContent. onCreate needs
 * findViews, initObject, initViews and setListeners in that order, because each step uses fields
 * set by the one before.
 */
package com.jalvirex.android.quotation.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import aqf.bean.CodeTableBean;
import aqf.bean.ThemePlan;
import aqf.interfaces.ICallBack;
import aqf.services.StockCodeSearchServiceImpl;
import aqf.utils.DialogUtils;
import aqf.utils.EventHelper;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.gcsfoudation.manager.StockManager;
import com.caldalor.gcs.gcsfoudation.view.defaultview.WrapContentDefaultView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.adapters.recycleview.base.RecyclerListAdapter;
import com.jalvirex.android.quotation.adapters.recycleview.manager.WrapHeightGridLayoutManager;
import com.jalvirex.android.quotation.adapters.recycleview.recycleContainer.SearchHotContainer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票搜索<br>
 * 1.文华输入框关键字搜索 2.历史搜索 3.热门搜索
 */
public class StockCodeSearchActivity extends BasicQuotationActivity implements ITheme,View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, View.OnTouchListener
{
	/** 每页请求数 **/
	public static final int PAGE_SIZE = 20;

	private LinearLayout mTopBarLL;
	/** 取消按钮 **/
	private Button mBtnCancel;
	/** 搜索编辑框 **/
	private EditText mSearchEdittext;
	/** 搜索出图标 **/
	private ImageView mSearchImageView;
	/** 搜索清空图标 **/
	private ImageView mSearchCleanIV;
	/** 标题栏的进度条 **/
	private ProgressBar mSearchProcessBar;
	/** 默认视图 **/
	private WrapContentDefaultView mDefaultView;
	/** 弹框 **/
	private Dialog dialog;
	/** 搜索结果列表 **/
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * The raw ListView inside the pull-to-refresh wrapper; the header, footer, adapter and item
	 * clicks are all set on this view.
	 */
	private ListView mSearchListview;
	private StockCodeSearchAdapter mAdapter;
	private LinearLayout mTvClearHistory;

	/**
	 * Always holds the latest search box text; afterTextChanged writes it, and both result
	 * listeners compare their keyword against it to drop stale responses.
	 */
	private String mEditContent = "";
	/**
	 * 文华键盘
	 */
	private KeyboardManager mKeyboard;

	/**
	 * Created during field initialization on the UI thread, so runnables posted to it run on the
	 * main looper after the current text change event returns.
	 */
	private Handler handler = new Handler();
	// 是否继续查询标志
	private boolean hasMoreData = true;
	/** 当前的页数 **/
	private int mCurrentPage;
	/** 查询的结果集 **/
	private List<Stock> mSearchList = new ArrayList<>();
	/** 历史记录 **/
	private StockCodeSearchServiceImpl mStockCodeSearchService;
	/** 热门搜索控制器 **/
	private SearchHotContainer mHotContainer;
	/** 热门搜索适配器 **/
	private RecyclerListAdapter mHotRecycleAdapter;
	/** 列表的头布局 **/
	private View mSearchListHead;
	/** 热门搜索列表显示 **/
	private RecyclerView mHotRecycleView;
	/** 头布局中的提示rl **/
	private View mSearchListHeadTipRl;
	/** 头布局中的提示内容 **/
	private TextView mSearchListHeadTipTv;
	/** 热门搜索的容器 **/
	private ViewStub mHotStockStub;
	/** 列表底部的布局 **/
	private View mLVClearnHistory;
	/** 热门搜索股票 **/
	private List<CodeTableBean> mHotBeans;
	/**
	 * Market filter sent with every keyword query; searchStockCach switches it from 3 to 1 when
	 * the IS_NEED_GG_SEARCH config value is "false".
	 */
	private int marketType = 3;

	/**
	 * 界面初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_code_search);
		findViews();
		// Runs after findViews and before initViews, because initViews hands mAdapter and
		// mHotBeans to the list and the hot grid.
		initObject();// 初始化对象
		initViews();
		setListeners();
		initData();
		EventHelper.visitPage("101004");
	}

	/**
	 * 查找View.<br>
	 * 注：只负责查找View，不对View对象进行任何修改。
	 */
	@Override
	public void findViews()
	{
		mTopBarLL = findViewById(R.id.ll_title_search);
		mBtnCancel = findViewById(R.id.btn_cancel);
		mSearchEdittext = findViewById(R.id.search_edittext);
		mSearchProcessBar = findViewById(R.id.sesrch_pro);
		mSearchImageView = findViewById(R.id.search_imageview);
		mDefaultView = findViewById(R.id.default_view);
		mSearchCleanIV = findViewById(R.id.search_imageview_clean);
		//搜索列表
		mPullToRefreshListView = findViewById(R.id.search_listview);
		mSearchListview = mPullToRefreshListView.getRefreshableView();
		mSearchListview.setDivider(null);
		// The header is inflated with no parent, so it can later be added to the ListView as a
		// header view; it hosts the tip row and the hot-search stub.
		mSearchListHead = LayoutInflater.from(this).inflate(R.layout.fragment_search_list_head,null);
		mSearchListHeadTipRl = mSearchListHead.findViewById(R.id.search_list_head_tip_rl);
		mSearchListHeadTipTv = mSearchListHead.findViewById(R.id.search_list_head_tip_tv);

		// The footer holding the clear-history button is inflated only once, even if findViews
		// runs again.
		if(mLVClearnHistory == null){
			mLVClearnHistory = LayoutInflater.from(this).inflate(R.layout.fragment_search_list_footer,
					null);
			mTvClearHistory = mLVClearnHistory.findViewById(R.id.fragement_search_listfooter_ll);
		}
	}

	private void initObject()
	{
		mStockCodeSearchService = new StockCodeSearchServiceImpl();
		mAdapter = new StockCodeSearchAdapter(this);
		mHotBeans = new ArrayList<>();
		//默认的9支热门股票
		for (int i = 0; i < 9; ++ i)
		{
			CodeTableBean model = new CodeTableBean();
			mHotBeans.add(model);
		}
	}
	
	/**
	 * 初始化View.<br>
	 * 注：对View对象进行初始化。
	 */
	@Override
	public void initViews()
	{
		// When the activity is hosted inside a parent activity, the keyboard is attached to the
		// parent instead of to this activity.
		if (getParent() == null)
		{
			mKeyboard = new KeyboardManager(this, mSearchEdittext,(short) 21);
		}
		else
		{
			mKeyboard = new KeyboardManager(getParent(), mSearchEdittext,(short) 21);
		}
		// The STOCK_SEACH_KEYBOARD_STYLE config selects keyboard theme 1 for "0" and theme 2 for
		// any other value, including a missing one.
		if("0".equals(QuotationConfigUtils.getConfigValue("STOCK_SEACH_KEYBOARD_STYLE")))
			mKeyboard.setTheme((short) 1);
		else
			mKeyboard.setTheme((short) 2);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// setShowSoftInputOnFocus(false) is called through reflection so that focusing the box
		// does not raise the system keyboard over the custom one; if the call fails, it is only
		// logged.
		try {
			// 禁用弹出默认软键盘
			Method method = mSearchEdittext.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(mSearchEdittext, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Pull loading stays off until searchStockCach starts a keyword search, so history mode
		// cannot trigger paging.
		mPullToRefreshListView.setPullRefreshEnabled(false);
		mPullToRefreshListView.setPullLoadEnabled(false);

		// Header and footer are added before setAdapter, which older ListView versions require.
		mSearchListview.addHeaderView(mSearchListHead);
		mSearchListview.addFooterView(mLVClearnHistory);
		mSearchListview.setAdapter(mAdapter);
		//初始化热门搜索
		initHotStockView();

		//自动显示键盘
		if(!mKeyboard.isShowing())
			mKeyboard.show();
	}

	/**
	 * 设置监听器，用于对控件添加事件处理.
	 * 注：只负责设置监听事略。
	 */
	@Override
	public void setListeners()
	{
		// 文华编辑框 - 添加输入监听器
		mSearchEdittext.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// Removes a search still queued from an earlier change, so a burst of edits within
				// one message loop runs the search only once.
				handler.removeCallbacks(runnable);
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Reads the text from the EditText itself rather than from s; both hold the same
				// content.
				mEditContent = mSearchEdittext.getText().toString();
				if (mEditContent.length() == 0)
				{
					// 隐藏清除按钮
					mSearchCleanIV.setVisibility(View.GONE);
					handler.removeCallbacks(runnable);
					// Called directly, not posted, so clearing the box shows history at once and
					// no stale keyword search stays queued.
					searchStockCach();
				}
				else
				{
					// 显示清除按钮
					mSearchCleanIV.setVisibility(View.VISIBLE);
					// Posting instead of calling searchStockCach directly lets beforeTextChanged
					// of a following edit cancel this search before it runs.
					handler.post(runnable);
				}
			}
		});
		//取消事件监听
		mBtnCancel.setOnClickListener(this);
		mTvClearHistory.setOnClickListener(this);
		// 搜索框内 -- 清除按钮监听
		mSearchCleanIV.setOnClickListener(this);
		//搜索列表监听
		mSearchListview.setOnItemClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(this);
		mSearchEdittext.setOnTouchListener(this);
		// Touches on the result list go to onTouch, which hides the custom keyboard while the user
		// scrolls.
		mSearchListview.setOnTouchListener(this);
	}
	
	/**
	 * 初始化数据.<br>
	 * 注：在findViews()，initViews和setListeners()后被调用、对界面数据进行动态初始化。
	 */
	@Override
	public void initData()
	{
	}

	private void initHotStockView()
	{
		//初始化hotview
		mHotStockStub = mSearchListHead.findViewById(R.id.activity_search_hot_stock_stub);
		// The stub must be inflated before the RecyclerView id can be found inside the header.
		mHotStockStub.inflate();
		mHotRecycleView = mSearchListHead.findViewById(R.id.viewStub_search_hot_recyclerView);
		// The container holds the list of hot beans; successCallBack later replaces that list
		// through setData.
		mHotContainer = new SearchHotContainer(this, mHotBeans, 3);
		mHotRecycleAdapter = new RecyclerListAdapter<>(mHotContainer);
		mHotRecycleView.setLayoutManager(new WrapHeightGridLayoutManager(this, 3));
		mHotRecycleView.setAdapter(mHotRecycleAdapter);
		mHotRecycleAdapter.notifyDataSetChanged();

		//设置默认视图的高度
		mSearchListHead.post(new Runnable()
		{
			@Override
			public void run()
			{
				mSearchListview.post(new Runnable()
				{
					@Override
					public void run()
					{
						ViewGroup.LayoutParams params = mDefaultView.getLayoutParams();
						params.height = mSearchListview.getHeight() - mSearchListHead.getHeight();
						mDefaultView.setLayoutParams(params);
					}
				});
			}
		});
	}

	/**
	 * 根据字符查询该字符相关的股票，当字符串长度为0时，查询历史记录
	 */
	private void searchStockCach()
	{
		// A non-empty keyword starts a fresh query from page 1 with pull loading on; an empty
		// keyword stops the spinner and shows the stored history.
		if (mEditContent.length() > 0)
		{
			// 搜索股票
			startSearching();
			mPullToRefreshListView.setPullLoadEnabled(true);
			hideFooter();
			if(QuotationConfigUtils.getConfigValue("IS_NEED_GG_SEARCH").equals("false")){
				marketType = 1;
			}
			// The page is reset before the query, because SearchStockListener checks mCurrentPage
			// == 1 to decide whether to replace mSearchList or append to it.
			mCurrentPage = 1;
			// The keyword is captured at query time, so the listener can tell whether the box
			// changed while the request was in flight.
			String keyword = mEditContent;
			StockManager.getInstance(this).queryStocksByStockKeyword(mEditContent, mCurrentPage, PAGE_SIZE, null, marketType,
					new SearchStockListener(this, keyword));
		} else if (mEditContent.length() <= 0)
		{
			// 查询历史记录
			stopSearching();
			mPullToRefreshListView.setPullLoadEnabled(false);
			showHistoryListView(mStockCodeSearchService.getHistoryList());
		}
	}

	/**
	 * 控制开始搜索时UI显示
	 */
	public void startSearching()
	{
		mSearchImageView.setVisibility(View.GONE);
		mSearchProcessBar.setVisibility(View.VISIBLE);
		mDefaultView.setVisibility(View.GONE);//隐藏默认显示
	}

	/**
	 * 隐藏footer作用
	 */
	private void hideFooter()
	{
		if (null != mTvClearHistory)
		{
			mTvClearHistory.setVisibility(View.GONE);
		}

	}

	/**
	 * 控制停止搜索时UI的显示
	 */
	public void stopSearching()
	{
		mSearchImageView.setVisibility(View.VISIBLE);
		mSearchProcessBar.setVisibility(View.GONE);
	}

	/**
	 * 显示历史记录
	 * @param historyList
     */
	public void showHistoryListView(List<Stock> historyList)
	{
		// History with items shows the tip row and the clear-history footer; an empty history
		// hides them and shows the empty-history default view instead.
		if (historyList.size() > 0)
		{
			mSearchListHeadTipRl.setVisibility(View.VISIBLE);
			mSearchListHeadTipTv.setText("历史记录");
			mDefaultView.setVisibility(View.GONE);
			if (null != mTvClearHistory){
				mTvClearHistory.setVisibility(View.VISIBLE);
			}
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			showFooter();

		} else
		{
			mSearchListHeadTipRl.setVisibility(View.GONE);
			mDefaultView.setVisibility(View.VISIBLE);
			mDefaultView.setIcon(R.drawable.ic_default_empty_list);
			mDefaultView.setText(R.string.default_view_text_no_history);
			if (null != mTvClearHistory){
				mTvClearHistory.setVisibility(View.GONE);
			}
			hideFooter();
		}
		// The adapter receives the history list with a null keyword, while search results pass the
		// typed keyword.
		mAdapter.setmDataList(historyList, null);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示footer作用
	 */
	private void showFooter()
	{
		if (null != mTvClearHistory)
		{
			mTvClearHistory.setVisibility(View.VISIBLE);
		}
	}
	/**
	 *  OnClick listener.
	 * @param v View
     */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_cancel)
		{
			// Passing true closes the page even while the keyboard is showing.
			finish(true);
		}
		else if (v.getId() == R.id.fragement_search_listfooter_ll)
		{
			// listview的底部清除历史记录按钮
			dialog = DialogUtils.showChooseDialog(this, "确认删除搜索历史记录？", "取消", "确认", new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					mStockCodeSearchService.clearHistoryAll();
					showHistoryListView(mStockCodeSearchService.getHistoryList());
					if (dialog.isShowing())
					{
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
				}
			}, new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					if (dialog.isShowing())
					{
						dialog.dismiss();
						dialog.cancel();
						dialog = null;
					}
				}
			});
		}
		else if (v.getId() == R.id.search_imageview_clean)
		{
			// Setting empty text fires afterTextChanged, which shows history right away; the old
			// results are then cleared so a later page cannot append to them.
			mSearchEdittext.setText("");
			mSearchList.clear();
		}
	}
	
	/**
	 * 键盘显示时先关闭键盘；键盘未显示或强制关闭时关闭页面
	 */
	private void finish(boolean finished)
	{
		// With finished false, a showing keyboard is only dismissed; so the first back press hides
		// the keyboard and the second one closes the page.
		boolean isShowing = false;
		if (null != mKeyboard && mKeyboard.isShowing())
		{
			mKeyboard.dismiss();
			isShowing = true;
		}
		if (finished || !isShowing)
		{
			finish();
		}
	}
	
	// 列表项被点击时，进入详情页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Header and footer rows return null here, because they were added without data, so
		// tapping them does nothing.
		Stock stock = (Stock) parent.getItemAtPosition(position);
		if (null == stock)
		{
			return;
		}
		
		// 进入到详情页面
		Intent mIntent = new Intent(this, StockDetailsFragmentActivity.class);
		mIntent.putExtra("stockName", stock.name);
		mIntent.putExtra("stockCode", stock.code);
		mIntent.putExtra("stockMarket", stock.marketCode);
		// Markets "HK" and "SK" get fixed type strings in place of the stock's own type; every
		// other market passes stock.getType().
		if(stock.marketCode.equals("HK"))
		{
			mIntent.putExtra("stockType", "99");
		}
		else if(stock.marketCode.equals("SK"))
		{
			mIntent.putExtra("stockType", "98");
		}
		else
			mIntent.putExtra("stockType", "" + stock.getType());
		mIntent.putExtra("srcPage", "搜索界面");
		//点击事件埋点
		EventHelper.get("101027","tf.gcs.10409").put("search_value",mEditContent).put("stock_code",stock.getCode()).put("i_stock_name", stock.getName()).put("stock_market",stock.marketCode).put("stock_type", String.valueOf(stock.getType())).event();
		startActivity(mIntent);
		
		// 将用户点中的股票存入历史记录
		CodeTableBean historicalSearchStock = new CodeTableBean();
		historicalSearchStock.setCode(stock.code);
		historicalSearchStock.setName(stock.name);
		historicalSearchStock.setAbbreviation(stock.pyName);
		historicalSearchStock.setType(Integer.parseInt(stock.type));
		historicalSearchStock.setMarket(stock.marketCode);
		historicalSearchStock.setIsrong(stock.marginTradingFlag);
		mStockCodeSearchService.insertHistory(historicalSearchStock);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String keyword = mEditContent;
		// The page is advanced before the request; a page-2 response then appends to mSearchList
		// instead of replacing it.
		StockManager.getInstance(this).queryStocksByStockKeyword(mEditContent, ++mCurrentPage, PAGE_SIZE, null, marketType,
				new SearchStockListener(this, keyword));
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the box brings the custom keyboard back. Returning false lets each view still
        // handle the touch itself, so the cursor and scrolling keep working.
        if (v.getId() == R.id.search_edittext) {
            if(null != mKeyboard && !mKeyboard.isShowing())
				mKeyboard.show();
        } else if(null != mKeyboard && v instanceof AbsListView && mKeyboard.isShowing()){
            mKeyboard.dismiss();
        }
        return false;
    }

	/**
	 * 根据查询结果的条数确定是否还有更多的数据时向服务器发起查询
	 */
	public void hasMoreData(boolean hasMoreData)
	{
		// Stores the flag and passes it on to the pull-to-refresh view.
		this.hasMoreData = hasMoreData;
		mPullToRefreshListView.setHasMoreData(hasMoreData);
	}

	/**
	 * 展示搜索结果
	 */
	public void showSearchListView(@NonNull String keyword)
	{
		// An empty result shows the empty-search default view; otherwise the "相关股票" tip and the
		// keyword-aware list are shown.
		if (mSearchList.size() == 0)
		{
			mSearchListHeadTipRl.setVisibility(View.GONE);
			mAdapter.setmDataList(mSearchList,"");
			mAdapter.notifyDataSetChanged();
			mDefaultView.setVisibility(View.VISIBLE);
			mDefaultView.setIcon(R.drawable.ic_default_empty_search_result);
			mDefaultView.setText(R.string.default_view_text_empty_search_result);
		} else
		{
			mSearchListHeadTipTv.setText("相关股票");
			mSearchListHeadTipRl.setVisibility(View.VISIBLE);
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			mDefaultView.setVisibility(View.GONE);
			mAdapter.setmDataList(mSearchList, keyword);
			mAdapter.notifyDataSetChanged();
		}
		// This checks the accumulated list size, not the last page size: with 45 results, pages of
		// 20, 20 and 5 give 20, 40 and 45 items, so loading stays on after pages 1 and 2; only
		// hasMoreData, set from the last page, tells the view that no more pages remain.
		if(0 == mSearchList.size() || mSearchList.size() < PAGE_SIZE){
			mPullToRefreshListView.setPullLoadEnabled(false);
		}
		if(hasMoreData){
			mPullToRefreshListView.onPullUpRefreshComplete();
		}
		hideFooter();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		//释放对象
		QuotationConfigUtils.sServiceArrayList.remove(mStockCodeSearchService);
		mAdapter = null;
		mKeyboard = null;
		// The static keyboard-manager release follows the field reset, so the next search screen
		// builds its own keyboard.
		KeyboardManager.releaseCurrentKeyboradManager();
		mStockCodeSearchService = null;
	}

	@Override
	protected int initStatusBarColor()
	{
		return R.color.white;
	}



	@Override
	public void onBackPressed()
	{
		// Passing false means back dismisses a showing keyboard first instead of closing the page.
		finish(false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// The hot list is requested on every resume, so the grid refreshes whenever the user
			// returns to the page.
			searchHotStock();//搜索热门股票

			// History is reloaded only while the box is empty, so returning from a detail page
			// shows the newly inserted entry and keeps any typed search results.
			if(VerifyUtils.isEmptyStr(mEditContent)){//搜索框为空时显示历史记录
				// 查询历史记录
				showHistoryListView(mStockCodeSearchService.getHistoryList());
			}

			if(null != mKeyboard){
				if(! mKeyboard.isShowing())
					mKeyboard.show();
			}else {
				// Rebuilds the keyboard the same way initViews does, in case mKeyboard is null
				// when the page resumes.
				if (getParent() == null) {
					mKeyboard = new KeyboardManager(this, mSearchEdittext, (short) 21);
				} else {
					mKeyboard = new KeyboardManager(getParent(), mSearchEdittext, (short) 21);
				}
				if ("0".equals(QuotationConfigUtils.getConfigValue("STOCK_SEACH_KEYBOARD_STYLE")))
					mKeyboard.setTheme((short) 1);
				else
					mKeyboard.setTheme((short) 2);
				this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				try {
					// 禁用弹出默认软键盘
					Method method = mSearchEdittext.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
					method.setAccessible(true);
					method.invoke(mSearchEdittext, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(!mKeyboard.isShowing())
					mKeyboard.show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 搜索热门股票
	 */
	private void searchHotStock()
	{
		// The callback holds the activity only through a weak reference, so a pending request does
		// not keep a finished screen alive.
		mStockCodeSearchService.getHotSearchList(new SearchHotStocksCallback(this));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mKeyboard.dismiss();
		ToastUtils.release();
	}

	@Override
	public void setTheme()
	{
		ThemePlan mThemePlan = QuotationConfigUtils.getCurrentTheme();
		// Without a current theme plan, the layout's own colours stay in place.
		if (null != mThemePlan)
		{
			mTopBarLL.setBackgroundColor(Color.parseColor(mThemePlan.getThemeColor()));
			mTvClearHistory.setBackgroundResource(mThemePlan.getCornnerBorderLineResourcesId());
			//进度条
			mSearchProcessBar.setIndeterminateDrawable(getResources().getDrawable(mThemePlan.getRefreshResourcesId()));
		}
	}

	/**
	 * 搜索热门股票回调
	 */
	private static class SearchHotStocksCallback implements ICallBack{
		private WeakReference<StockCodeSearchActivity> mActivityWeakReference;

		private SearchHotStocksCallback(@NonNull StockCodeSearchActivity activity) {
			mActivityWeakReference = new WeakReference<>(activity);
		}
		@Override
		public void successCallBack(Object obj)
		{
			// The result is dropped if the activity has already been collected.
			StockCodeSearchActivity activity = mActivityWeakReference.get();
			if(null != activity) {
				// The returned object is cast to the bean list and replaces the placeholders; the
				// container and adapter are then told about the new data.
				activity.mHotBeans = (List<CodeTableBean>) obj;
				activity.mHotContainer.setData(activity.mHotBeans);
				activity.mHotRecycleAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void failCallBack(String errorNo, String errorMsg)
		{

		}
	}

	private static class SearchStockListener implements OnGetDataListener<List<Stock>>{
		private WeakReference<StockCodeSearchActivity> mActivityWeakReference;
		private final String mKeyword;

		private SearchStockListener(@NonNull StockCodeSearchActivity activity, @NonNull String keyword) {
			mActivityWeakReference = new WeakReference<>(activity);
			mKeyword = keyword;
		}

		@Override
		public void onGetData(@Nullable List<Stock> models)
		{
			StockCodeSearchActivity activity = mActivityWeakReference.get();
			// A response is applied only if the activity still exists, has not been destroyed, and
			// the box still holds the keyword this request was made for; answers to older keywords
			// are ignored.
			if (null != activity && !activity.isDestroyed() && mKeyword.equals(activity.mEditContent)){
				if (null == models) {
					models = new ArrayList<>();
				}
				// A full page of exactly PAGE_SIZE (20) stocks means another page may exist; a
				// null result is treated as an empty page, so paging stops.
				activity.hasMoreData(models.size() == StockCodeSearchActivity.PAGE_SIZE);
				if(1 == activity.mCurrentPage){
					activity.mSearchList = models;
				}else {
					activity.mSearchList.addAll(models);
				}
				activity.showSearchListView(activity.mEditContent);
				activity.stopSearching();
			}
		}

		@Override
		public void onFailure(@NonNull String methodName, @NonNull Throwable throwable)
		{
			StockCodeSearchActivity activity = mActivityWeakReference.get();
			if (null != activity && !activity.isDestroyed()  && mKeyword.equals(activity.mEditContent)){
				activity.stopSearching();
				// On page 1 a failure shows the empty-result view; on later pages the results
				// already loaded stay visible.
				if(1 == activity.mCurrentPage){
					activity.mSearchList.clear();
					activity.showSearchListView(activity.mEditContent);
				}
			}
		}

		@Override
		public void onCancel()
		{

		}
	}

	/**
	 * Posted by afterTextChanged and removed by beforeTextChanged; it runs the search for whatever
	 * mEditContent holds when it runs.
	 */
	private Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			searchStockCach();
		}
	};
}
