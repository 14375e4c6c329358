/*
 * Shows a security's information page: an index-news list, a paged information list, and an F10
 * area with company profile, finance tables, shareholder data and capital-flow charts. Which of
 * these appear depends on the stock type, market and configuration read from the fragment
 * arguments. onCreateView reads the arguments, binds views, creates the controller, the shared
 * StockDetailInfoServiceImpl and the adapters, and registers listeners. About 200 ms later it sets
 * section visibility and starts pushes. Each load sets an InfoParam on the one service, then calls
 * getDataList with a callback that routes the reply to a show method chosen by the param's service
 * type. The last param of each section is kept so onRefresh can repeat it, and F10 sections are
 * ViewStubs inflated on first use.
 */
package info.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.view.defaultview.WrapContentDefaultView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;
import com.jalvirex.android.quotation.views.listview.ListViewInScrollView;

import info.adapters.FHPSAdapter;
import info.adapters.FinanceListAdapter;
import info.adapters.IndexListAdapter;
import info.adapters.InfoListAdapter;
import info.adapters.ShareHolderAdapter;
import info.aqf.beans.FHPSBean;
import info.aqf.beans.FinanceTableCol2Value;
import info.aqf.beans.InfoBean;
import info.aqf.beans.ProfileBean;
import info.aqf.beans.ShareHolderBean;
import info.aqf.beans.ZijiSBean;
import info.aqf.beans.parameter.InfoParam;
import info.aqf.services.StockDetailInfoServiceImpl;
import info.controllers.StockInfoFragmentController;
import info.views.PieChartView;
import info.views.RectChartView;
import info.views.SimpleFinanceTable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one service, one controller and one adapter per list for the fragment's life. Service
 * types map to sections as follows: 1 to 6 fill the information list, 10 to 12 the index list, and
 * 7, 8, 9 and 14 the F10 profile, finance, shareholder and capital-flow views. Type 13 loads the
 * dividend list inside the profile.
 */
public class StockInfoFragment extends StockDetailBasicFragment {
	/**
	 * Exposed through getPageSize and used by the "more" button test in showInfoListData.
	 */
	private static final int PAGESIZE = 3;

	/**
	 * The inflated page. Every lazy ViewStub lookup below searches it, so it must be set before
	 * any F10 data arrives.
	 */
	private View root;


	/**
	 * Header of the index section. It is hidden together with the list when an index reply is
	 * empty, and getmIndexListRadioGroup returns this view rather than the RadioGroup.
	 */
	private View mIndexListHeadRoot;
	// 指数列表RadioGroup
	private RadioGroup mIndexListRadioGroup;
	// 指数列表RadioButton下的三角形
	private View mIndexListRadioLine;
	// 指数列表头上的分割线
	private View mIndexTopDivider;

	// 资讯列表
	private RadioGroup mListRadioGroup;
	private View mListRadioLine;
	/**
	 * The "more" control. showInfoListData shows it only when a reply holds at least PAGESIZE
	 * items, and it is hidden while loading or on error.
	 */
	private FrameLayout mMoreListTv;
	private ListViewInScrollView mListView;
	// 资讯列表加载中loading
	private LinearLayout mListLoading;
	// 资讯列表为空的时候的提示
	private WrapContentDefaultView mInfoDefaultView;
	private ProgressBar mListProgressBar;
	// 资讯列表头上的分割线
	private View mInfoListTopDivider;

	// 指数列表
	private ListInScrollView mIndexListView;
	//指数 重新加载的视图
	private LinearLayout mIndexListLoading;
	private LinearLayout mIndexListLoadingError;
	private ProgressBar mIndexListProgressBar;


	private ListInScrollView mFHPSLv;
	private LinearLayout mFHPSll;
	private FHPSAdapter mFHPSAdapter;

	private ViewStub mProfileVS;
	private TextView mCompanyNameTv;
	private TextView mMarketTimeTv;
	private TextView mIssuePriceTv;
	private TextView mIssuevolTv;
	private TextView mStateTv;
	private TextView mOnelevelNameTv;
	private TextView mMainBussinessTv;
	private TextView mCompanyProfileTv;

	private ViewStub mZijinVS;
	private PieChartView pieChartView;
	private RectChartView rectChartView;

	private ViewStub mFinancialAffairsVS;
	private SimpleFinanceTable mSimpleProfitTable;
	private SimpleFinanceTable mSimpleDebtTable;
	private SimpleFinanceTable mSimpleCashFlowTable;

	private ViewStub mShareholderVS;
	private TextView mTotalShareCapitalTv;
	private TextView mFlowATv;
	private TextView mNumberOfShareholdersTv;
	private TextView mPerCapitaHoldingsTv;
	// 十大股东列表
	private ListInScrollView mTenListInScrollView;
	private View mTenShareHolderLl;

	private StockInfoFragmentController mStockInfoFragmentController;
	

	/**
	 * Starts at 1 and nothing in this class changes it; getCurPage hands it to callers.
	 */
	private int curPage = 1;

	/**
	 * Shared by every section. Each request first replaces its detail param with setDetailParam
	 * and then calls getDataList, so the two calls must stay paired and in that order.
	 */
	private StockDetailInfoServiceImpl mInfoService;

	private LinearLayout mF10Loading;
	private LinearLayout mF10LoadingError;
	private ProgressBar mF10ProgressBar;
	private RadioGroup mF10RadioGroup;
	private View mF10TopDivider;
	
	private View mF10GGTTipLL;
	private View mF10RadioLine;

	/**
	 * Filled from the arguments in initType. The empty defaults are replaced before any other
	 * method reads them.
	 */
	private String mName = "";
	private String mStockCode = "";
	private String mMarket = "";
	private String mType = "";

	// 资讯列表参数
	private InfoParam mListInfoParam;
	// 指数列表参数
	private InfoParam mIndexListInfoParam;
	// F10参数
	private InfoParam mF10InfoParam;

	private InfoListAdapter mInfoListAdapter;
	private IndexListAdapter mIndexInfoListAdapter;

	@Override
	public String getName() {
		return "行情资讯";
	}

	/**
	 * These flags are derived once in initType. showListLoadingError consults them to decide
	 * whether an error or empty result shows a message or just hides the list.
	 */
	private int typeInt;
	private boolean isBond;
	private boolean isIndex;
	private boolean isFund;
	private boolean isHK;
	private boolean isGGT;
	private boolean isTransfer;

	private FinanceListAdapter mProfitListAdapter;
	private FinanceListAdapter mDebtListAdapter;
	private FinanceListAdapter mCashFlowListAdapter;

	/**
	 * Each entry is "MARKET:CODE". isNeedShowZDH builds the same form from the fragment's market
	 * and code and looks it up here. The array is set to null in onDestroy.
	 */
	private String[] indexs = { "SZ:399300", "SZ:399905", "SH:000002",
			"SH:000003", "SH:000010", "SH:000016", "SH:000009", "SH:000001",
			"SH:000011", "SH:000012", "SH:000013", "SZ:399001", "SZ:399006",
			"SZ:399005", "SZ:399106", };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		long l1 = System.currentTimeMillis();
		// The layout is inflated without a parent, so the fragment container does not supply
		// layout params at this point.
		root = inflater.inflate(R.layout.fragment_info_layout, null);
		long l2 = System.currentTimeMillis();

		Log.i("zk", "资讯界面View初始化耗时："+(l2-l1));
		

		// 初始化数据 ,type指股票/基金/指数的市场类型
		
		initType();
		// 初始化视图
		findViews(root);
		
		// Must follow initType, because the service is given mMarket. It must precede setListeners
		// and initViews, which need the controller and the adapters it creates.
		initObject();
		setListeners();
		initViews();
		// 设置主题颜色
		setTheme();
		

		long l3 = System.currentTimeMillis();
		Log.i("zk", "资讯界面对象初始化耗时："+(l3-l2));
		// 发送扎堆号报文
		ThreadUtils.postRunOnUiThread(new Runnable() {
			@Override
			public void run() {
				setInfoByStockType(root);
				onFragmentResume();
			}
		}, 200);
		
		Log.i("zk", "资讯界面数据初始化耗时："+(System.currentTimeMillis()-l3));
		return root;
	}

	// 初始化类型
	private void initType() {
		// Expects the arguments to carry stockName, stockMarket, stockCode and stockType.
		// stockType must be a decimal integer, or Integer.parseInt throws and view creation fails.
		Bundle args = getArguments();
		mName = args.getString("stockName");
		mMarket = args.getString("stockMarket");
		mStockCode = args.getString("stockCode");
		mType = args.getString("stockType");
		typeInt = Integer.parseInt(mType);

		if (StockCodeUtil.isIndex(typeInt)) {
			isIndex = true;
		}
		if (StockCodeUtil.isFund(mType)) {
			isFund = true;
		}
		if (StockCodeUtil.isBound(mType)) {
			isBond = true;
		}
		// A GGT type also counts as HK. Setting isHK here and again from the market check below
		// gives the same result whichever way the stock qualifies.
		if (StockCodeUtil.isGGT(typeInt)) {
			isGGT = true;
			isHK = true;
		}
		// Compared ignoring case, so "hk" and "HK" both set isHK.
		if (mMarket.equalsIgnoreCase("HK")) {
			isHK = true;
		}
		
		if (StockCodeUtil.isTransfer(typeInt)){
			isTransfer = true;
		}
	}

	@Override
	protected void findViews(View root) {
		// 指数列表
		mIndexListHeadRoot = root.findViewById(R.id.fragment_info_index_head_root);
		mIndexTopDivider = root.findViewById(R.id.view_index_top_divider);
		mIndexListRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_info_index_radiogroup);
		mIndexListRadioLine = root.findViewById(R.id.fragment_info_list_radio_index_line);
		mIndexListView = (ListInScrollView) root.findViewById(R.id.fragment_info_index_lv);
		mIndexListLoading = (LinearLayout) root.findViewById(R.id.fragment_info_list_index_loading);
		mIndexListLoadingError = (LinearLayout) root.findViewById(R.id.fragment_info_index_list_loading_error);
		mIndexListProgressBar = (ProgressBar) root.findViewById(R.id.fragment_info_list_index_progressbar);

		// 资讯列表
		mInfoListTopDivider = root.findViewById(R.id.view_info_top_divider);
		mListRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_info_list_radiogroup);
		mListRadioLine = root.findViewById(R.id.fragment_info_list_radio_line);
		mListView = (ListViewInScrollView) root.findViewById(R.id.fragment_info_lv);
		mMoreListTv = (FrameLayout) root.findViewById(R.id.fragment_info_more_list);
		mListLoading = (LinearLayout) root.findViewById(R.id.fragment_info_list_loading);
		mInfoDefaultView = (WrapContentDefaultView) root.findViewById(R.id.info_default_view);
		mListProgressBar = (ProgressBar) root.findViewById(R.id.fragment_info_list_progressbar);

		//F10
		mF10TopDivider = root.findViewById(R.id.view_f10_top_divider);
		mF10RadioGroup = (RadioGroup) root.findViewById(R.id.fragment_info_f10_radiogroup);
		mF10GGTTipLL = root.findViewById(R.id.fragment_info_f10_tiplayout);
		mF10RadioLine = root.findViewById(R.id.fragment_info_f10_radio_line);
		mF10Loading = (LinearLayout) root.findViewById(R.id.fragment_info_f10_loading);
		mF10LoadingError = (LinearLayout) root.findViewById(R.id.fragment_info_f10_loading_error);
		mF10ProgressBar = (ProgressBar) root.findViewById(R.id.fragment_info_f10_progressbar);

	}

	private void initObject() {
		// The controller gets this fragment and the activity. It receives every click and check
		// event registered in setListeners and in initFinancialAffairs.
		mStockInfoFragmentController = new StockInfoFragmentController(this,
				mActivity);
		mInfoService = new StockDetailInfoServiceImpl(mActivity);
		mInfoService.setMarket(mMarket);
		// mObserver is a field initializer, so it already exists when registered here; pushes for
		// task types 10 to 12 arrive through it.
		mInfoService.registDataObserver(mObserver);
		mIndexInfoListAdapter = new IndexListAdapter(mActivity);
		// 资讯列表适配器
		mInfoListAdapter = new InfoListAdapter(mActivity);
		mProfitListAdapter = new FinanceListAdapter(mActivity);
		mDebtListAdapter = new FinanceListAdapter(mActivity);
		mCashFlowListAdapter = new FinanceListAdapter(mActivity);
	}

	/**
	 * Receives pushed data from the service. Only task types 10, 11 and 12 are handled, and they
	 * go to the index list. An exception from an unexpected payload is printed and the view is
	 * left as it was, with no error state shown.
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int taskType, Object obj) {
			switch (taskType) {
			case 10:
			case 11:
			case 12:
				try {
					showInfoIndexListData(obj, taskType);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this fragment's service from the shared QuotationConfigUtils.sServiceArrayList.
		// The fields below are then dropped, so no loading or show method may run after this
		// point.
		QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
		mInfoService = null;
		mStockInfoFragmentController = null;
		mIndexListInfoParam = null;
		mInfoListAdapter = null;
		mListInfoParam = null;
		mProfitListAdapter = null;
		mDebtListAdapter = null;
		mCashFlowListAdapter = null;
		mIndexInfoListAdapter = null;
		mFHPSAdapter = null;
		indexs = null;
	}

	// 设置监听器
	@Override
	protected void setListeners() {
		// The same event code is used for all three radio groups, another for both list views, and
		// a third for the more control and, in initFinancialAffairs, the finance tables. The
		// controller tells the events apart by code and view.
		mActivity.registerListener(10066321,
				mIndexListRadioGroup, mStockInfoFragmentController);
		mActivity.registerListener(10066321, mListRadioGroup,
				mStockInfoFragmentController);
		mActivity.registerListener(10066321, mF10RadioGroup,
				mStockInfoFragmentController);
		mActivity.registerListener(7974916, mListView,
				mStockInfoFragmentController);
		mActivity.registerListener(7974913, mMoreListTv,
				mStockInfoFragmentController);
		mActivity.registerListener(7974916,
				mIndexListView, mStockInfoFragmentController);
	}

	@Override
	protected void initViews() {
		// Adapters must be attached before any reply arrives, because the show methods only update
		// adapter data and notify.
		mIndexListView.setAdapter(mIndexInfoListAdapter);
		mListView.setAdapter(mInfoListAdapter);
		mInfoDefaultView
				.setButtonOnClickListener(new OnNonFastDoubleClickListener() {
					@Override
					protected void onNonFastDoubleClick(@NonNull View view) {
						// The retry button repeats the last information-list request with the
						// stored param. It relies on getInfoListData having run before, which is
						// the only way the default view shows a button.
						getInfoListData(mListInfoParam);
					}
				});

	}

	// 设置主题
	@Override
	public void setTheme() {
	}

	// 根据类型，设置控件信息
	private void setInfoByStockType(View root) {
		// 指数的判断
		if (mType.equals("7") || mType.equals("15")) {
			if(isNeedShowZDH(mMarket,mStockCode)) {
				//资讯用重新加载
				mListRadioGroup.setVisibility(View.GONE);
				mInfoListTopDivider.setVisibility(View.GONE);
				mListLoading.setVisibility(View.GONE);
				mInfoDefaultView.setVisibility(View.GONE);
				//f10没有
				mF10RadioGroup.setVisibility(View.GONE);
				mF10TopDivider.setVisibility(View.GONE);
				mF10Loading.setVisibility(View.GONE);
				mF10LoadingError.setVisibility(View.GONE);
				
				//指数
				((RadioButton) mIndexListRadioGroup
						.findViewById(R.id.fragment_info_radio_zfb))
						.setChecked(true);
			} else {
				mListRadioGroup.setVisibility(View.GONE);
				mInfoListTopDivider.setVisibility(View.GONE);
				mListLoading.setVisibility(View.GONE);
				mInfoDefaultView.setVisibility(View.GONE);
				//f10没有
				mF10RadioGroup.setVisibility(View.GONE);
				mF10TopDivider.setVisibility(View.GONE);
				mF10Loading.setVisibility(View.GONE);
				mF10LoadingError.setVisibility(View.GONE);
				//指数也没有
				mIndexListHeadRoot.setVisibility(View.GONE);
				mIndexTopDivider.setVisibility(View.GONE);
				mIndexListLoading.setVisibility(View.GONE);
				mIndexListLoadingError.setVisibility(View.GONE);
			}
			
		} else {
			// Any non-index security loses the index section. The F10 default tab is capital flow
			// when ZIJIN_SHOW is "true", and the profile tab otherwise, with the capital-flow tab
			// hidden.
			mIndexListHeadRoot.setVisibility(View.GONE);
			mIndexTopDivider.setVisibility(View.GONE);
			// 资金F10是否显示
			if (QuotationConfigUtils.getConfigValue("ZIJIN_SHOW").equals(
					"true")) {
				mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin)
						.setVisibility(View.VISIBLE);
				((RadioButton) mF10RadioGroup
						.findViewById(R.id.fragment_info_radio_zijin))
						.setChecked(true);
			} else {
				((RadioButton) mF10RadioGroup
						.findViewById(R.id.fragment_info_radio_profile))
						.setChecked(true);
				mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin)
						.setVisibility(View.GONE);
			}

			// 港股和三板的判断
			if (mMarket.equals("SK")|| mMarket.equals("HK")) {
				if(QuotationConfigUtils.getConfigValue("IS_NEED_GG_SHOW_INFO").equals("false")){
					mListRadioGroup.setVisibility(View.GONE);
					mListLoading.setVisibility(View.GONE);
					mInfoDefaultView.setVisibility(View.GONE);
					mInfoListTopDivider.setVisibility(View.GONE);
				}else{
					//新闻checked
					((RadioButton) mListRadioGroup
							.findViewById(R.id.fragment_info_radio_new)).setChecked(true);
				}
				
				if(QuotationConfigUtils.getConfigValue("IS_NEED_GG_SHOW_F10").equals("false")){
					//隐藏F10，显示暂无介绍
					mF10RadioGroup.setVisibility(View.GONE);
					mF10GGTTipLL.setVisibility(View.VISIBLE);
				}

			}else{
				//新闻checked
				((RadioButton) mListRadioGroup
						.findViewById(R.id.fragment_info_radio_new))
						.setChecked(true);
			}

			// Runs after the market branch, so a fund or bond hides both the F10 tabs and the list
			// whatever the config allowed above.
			if (isFund || isBond) {
				mF10RadioGroup.setVisibility(View.GONE);
				mF10GGTTipLL.setVisibility(View.VISIBLE);

				mListRadioGroup.setVisibility(View.GONE);
				mInfoListTopDivider.setVisibility(View.GONE);
				mListLoading.setVisibility(View.GONE);
				mInfoDefaultView.setVisibility(View.GONE);

			}
			
			// Runs last, so for a transfer type it re-shows the F10 tabs and the list even if the
			// earlier blocks hid them.
			if (isTransfer) {
				mF10RadioGroup.setVisibility(View.VISIBLE);
				mF10GGTTipLL.setVisibility(View.GONE);

				mListRadioGroup.setVisibility(View.VISIBLE);
				mListLoading.setVisibility(View.GONE);
				mInfoDefaultView.setVisibility(View.GONE);
				mInfoListTopDivider.setVisibility(View.VISIBLE);
			}
		}
	}
	

	// 用户可见，发送扎堆号报文
	@Override
	public void onFragmentResume() {
		// 设置默认行情资讯
		// 指数
		if (mType.equals("7") || mType.equals("15") || mType.equals("106") ) {
			
			if(isNeedShowZDH(mMarket,mStockCode)){
				if(mInfoService != null){
					mInfoService.onResume(); //资讯发送详细信息
				}
			}
		}
	}

	/**
	 * Clears the old rows and shows loading before asking for a new page. Only service types 1 to
	 * 6 send a request; any other type leaves the loading view up with no request made.
	 */
	public void getInfoListData(InfoParam infoParam) {
		// 清空上一次个股列表数据
		mInfoListAdapter.getList().clear();
		mInfoListAdapter.notifyDataSetChanged();
		showListLoading();

		mListInfoParam = infoParam;
		// 设置不同的参数根据不同的NODEID类型
		final int infoServiceType = mListInfoParam.getServiceType(); // /添加一个变量来保存ServiceType
		switch (infoServiceType) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			mInfoService.setDetailParam(infoParam);
			mInfoService.getDataList(new ICallBack() {
				@Override
				public void successCallBack(Object list) {
					try {
						showInfoListData(list, infoServiceType);
					} catch (Exception e) {
						showListLoadingError(
								R.drawable.ic_default_data_load_failed,
								R.string.default_view_text_data_load_falied,
								true);
					}
				}

				@Override
				public void failCallBack(String error_no, String error_info) {

					// The adapter list was cleared at the start, so it is non-empty here only if
					// another reply has filled it since. In that case those rows are kept instead
					// of showing an error.
					if (mInfoListAdapter != null
							&& mInfoListAdapter.getList() != null
							&& mInfoListAdapter.getList().size() != 0) {
						try {
							showInfoListData(mInfoListAdapter.getList(),
									infoServiceType);
						} catch (Exception e) {
							showListLoadingError(
									R.drawable.ic_default_data_load_failed,
									R.string.default_view_text_data_load_falied,
									true);
						}
					} else {
						// Error code "-999" is treated as no data and shows the per-type empty
						// text without a retry button. Any other error shows the load-failure view
						// with a retry button.
						if ("-999".equals(error_no)) {
							showListLoadingError(
									R.drawable.ic_default_empty_page,
									getEmptyInfoListText(infoServiceType),
									false);
						} else {
							showListLoadingError(
									R.drawable.ic_default_data_load_failed,
									R.string.default_view_text_data_load_falied,
									true);
						}
					}
				}
			});
			break;
		}
	}
	
	/**
	 * Linear search for an exact, case-sensitive match of mark + ":" + code. For example, market
	 * "SH" and code "000001" build "SH:000001", which is in indexs, so the result is true.
	 */
	private boolean isNeedShowZDH(String mark,String code){
		boolean isNeed = false;
		for (int i = 0; i< indexs.length;i++) {
			if(indexs[i].equals(mark+":"+code)) {
				isNeed = true;
				break;
			}
		}
		return isNeed;
	}
	

	// 点击列表Tab，显示加载中页面
	private void showListLoading() {
		// INVISIBLE keeps the list's space while loading, so the page does not jump when rows
		// return.
		mListView.setVisibility(View.INVISIBLE);
		mInfoDefaultView.setVisibility(View.GONE);
		mListLoading.setVisibility(View.VISIBLE);
		mMoreListTv.setVisibility(View.GONE);
	}

	/**
	 * A null object, an empty List or an empty Bundle all count as empty and show the per-type
	 * empty text. For types 1 to 6 the object must be an ArrayList of InfoBean, or the cast throws
	 * to the caller's catch. Other types only hide the default view.
	 */
	public void showInfoListData(Object obj, int serviceType) throws Exception {
		mInfoDefaultView.setVisibility(View.GONE);
		if (obj == null
				|| ((obj instanceof List) && ((List) obj).size() == 0)
				|| ((obj instanceof Bundle) && ((Bundle) obj).size() == 0)) {
			showListLoadingError(R.drawable.ic_default_empty_page,
					getEmptyInfoListText(serviceType), false);
		} else {
			switch (serviceType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				ArrayList<InfoBean> list = (ArrayList<InfoBean>) obj;
				// With PAGESIZE 3, a reply of 2 items hides "more" and a reply of 3 or more shows
				// it.
				if (list.size() < PAGESIZE)
					mMoreListTv.setVisibility(View.GONE);
				else
					mMoreListTv.setVisibility(View.VISIBLE);
				// The adapter is null only after onDestroy; a reply arriving then shows the
				// failure view instead of the data.
				if (mInfoListAdapter != null) {
					mInfoListAdapter.setList(list);
					mInfoListAdapter.notifyDataSetChanged();
					showListLoadingFinish();
				} else {
					showListLoadingError(
							R.drawable.ic_default_data_load_failed,
							R.string.default_view_text_data_load_falied, true);
				}
				break;
			}
		}
	}

	/**
	 * For index, HK, GGT, bond and fund securities the list area is simply hidden and the icon,
	 * text and button arguments are ignored. Other securities show the default view configured
	 * with them.
	 */
	public void showListLoadingError(
			@DrawableRes int infoDefaultViewIconDrawableRes,
			@StringRes int infoDefaultViewTextStringRes,
			boolean infoDefaultViewShowButton) {
		if(isIndex || isHK || isGGT || isBond || isFund){
			mListLoading.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mInfoDefaultView.setVisibility(View.GONE);		
			mMoreListTv.setVisibility(View.GONE);
		}else{
			mListLoading.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mInfoDefaultView.setIcon(infoDefaultViewIconDrawableRes);
			mInfoDefaultView.setText(infoDefaultViewTextStringRes);
			mInfoDefaultView.setShowButton(infoDefaultViewShowButton);
			mInfoDefaultView.setVisibility(View.VISIBLE);
			mMoreListTv.setVisibility(View.GONE);
		}
		
	}

	@StringRes
	private int getEmptyInfoListText(int serviceType) {
		int result;
		switch (serviceType) {
		case 1:
			result = R.string.default_view_text_no_news;
			break;
		case 3:
			result = R.string.default_view_text_no_research_report;
			break;
		case 5:
			result = R.string.default_view_text_no_announcement;
			break;
		default:
			result = R.string.default_view_text_no_news;
			break;
		}
		return result;
	}

	/**
	 * Leaves the "more" control as showInfoListData set it.
	 */
	private void showListLoadingFinish() {
		mListView.setVisibility(View.VISIBLE);
		mListLoading.setVisibility(View.GONE);
		mInfoDefaultView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws existing rows after returning from another screen; no request is made.
		if (mInfoListAdapter != null) {
			mInfoListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();


	}

	public void changeColor(int theme) {

	}

	// ------------股东相关--------
	private void initShareholder() {

		// The stub field doubles as the inflated flag. ViewStub.inflate works only once, so this
		// guard prevents a second inflate, and later setVisibility calls on the stub reach the
		// inflated layout.
		if (mShareholderVS == null) {
			mShareholderVS = (ViewStub) root.findViewById(R.id.vs_info_shareholder);
			mShareholderVS.inflate();
			// 总股本
			mTotalShareCapitalTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_total_share_capital);
			// 流通A股
			mFlowATv = (TextView) root.findViewById(R.id.fragment_info_shareholder_flow_a);
			// 股东户数
			mNumberOfShareholdersTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_number_of_shareholders);
			// 户均持股
			mPerCapitaHoldingsTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_per_capita_holdings);
			// 十大股东
			mTenListInScrollView = (ListInScrollView) root.findViewById(R.id.fragment_info_shareholder_ten_lv);
			mTenShareHolderLl = root.findViewById(R.id.fragment_info_ten_shareHolder_ll);
		}
	}
	
	// ------------财务数据相关--------
	private void initFinancialAffairs() {
		// Same lazy-inflate guard. The three tables and their body lists are registered with the
		// controller once, at inflation.
		if (mFinancialAffairsVS == null) {
			mFinancialAffairsVS = (ViewStub)root.findViewById(R.id.vs_info_financial_affairs);
			mFinancialAffairsVS.inflate();
			mSimpleProfitTable = (SimpleFinanceTable) root.findViewById(R.id.sft_profit);
			mSimpleDebtTable = (SimpleFinanceTable) root.findViewById(R.id.sft_debt);
			mSimpleCashFlowTable = (SimpleFinanceTable) root.findViewById(R.id.sft_cashFlow);

			mActivity.registerListener(7974913,
					mSimpleProfitTable, mStockInfoFragmentController);
			mActivity.registerListener(7974913,
					mSimpleDebtTable, mStockInfoFragmentController);
			mActivity.registerListener(7974913,
					mSimpleCashFlowTable, mStockInfoFragmentController);

			mActivity.registerListener(7974916,
					mSimpleProfitTable.getTableBodyListView(),
					mStockInfoFragmentController);
			mActivity.registerListener(7974916,
					mSimpleDebtTable.getTableBodyListView(),
					mStockInfoFragmentController);
			mActivity.registerListener(7974916,
					mSimpleCashFlowTable.getTableBodyListView(),
					mStockInfoFragmentController);

			// Titles are set once here; per-reply data is applied in showInfoF10Data.
			mSimpleProfitTable.setTableTitle(R.string.finance_table_profit);
			mSimpleDebtTable.setTableTitle(R.string.finance_table_debt);
			mSimpleCashFlowTable.setTableTitle(R.string.finance_table_cashFlow);
		}
	}


	private void initZijinfile() {
		// Same lazy-inflate guard as the other F10 sections. The pie and bar chart views exist
		// only after this runs.
		if (mZijinVS == null) {
			mZijinVS = (ViewStub) root.findViewById(R.id.vs_info_zijin);
			mZijinVS.inflate();
			pieChartView = (PieChartView) root.findViewById(R.id.fragment_info_zijin_chart);
			rectChartView = (RectChartView) root.findViewById(R.id.fragment_info_zijin_rectchart);
		}
	}

	// 分红派息
	private void getFHPS() {
		// Type 13 replaces the shared service's detail param. It must run after initProfile,
		// because mFHPSll and mFHPSLv come from the profile layout.
		InfoParam mFHPSParam = new InfoParam();
		mFHPSParam.setServiceType(13);
		mFHPSParam.setStockCode(mStockCode);
		mFHPSParam.setMarket(mMarket);
		mInfoService.setDetailParam(mFHPSParam);
		mInfoService.getDataList(new ICallBack() {
			@Override
			public void successCallBack(Object obj) {
				try {
					// An empty reply hides the dividend block. Otherwise a new adapter is built
					// from the list and attached. A wrong payload type only prints the exception,
					// and a failure callback changes nothing.
					ArrayList<FHPSBean> list = (ArrayList<FHPSBean>) obj;
					if (list.size() == 0) {
						mFHPSll.setVisibility(View.GONE);
					} else {
						mFHPSll.setVisibility(View.VISIBLE);
						mFHPSAdapter = new FHPSAdapter(mActivity, list);
						mFHPSLv.setAdapter(mFHPSAdapter);

						mFHPSLv.setDividerColor(getResources().getColor(android.R.color.transparent));
						mFHPSAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failCallBack(String error_no, String error_info) {
			}
		});
	}

	// --------------------------------指数列表------------------------------
	public void getInfoIndexListData(InfoParam infoParam) {
		// Only service types 10, 11 and 12 send a request. Any other type leaves the index list in
		// its loading state.
		showListIndexLoading();
		mIndexListInfoParam = infoParam;
		// 设置不同的参数根据不同的NODEID类型
		final int infoServiceType = mIndexListInfoParam.getServiceType(); // /添加一个变量来保存ServiceType
		switch (infoServiceType) {// 指数列表
		case 10:
		case 11:
		case 12:
			mInfoService.setDetailParam(infoParam);
			mInfoService.getDataList(new ICallBack() {
				@Override
				public void successCallBack(Object obj) {
					try {
						showInfoIndexListData(obj, infoServiceType);
					} catch (Exception e) {
						e.printStackTrace();
						showListIndexLoadingError();
					}
				}

				@Override
				public void failCallBack(String error_no, String error_info) {
					showListIndexLoadingError();
				}
			});
			break;
		}
	}

	private void showListIndexLoading() {
		mIndexListView.setVisibility(View.INVISIBLE);
		mIndexListLoadingError.setVisibility(View.GONE);
		mIndexListLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * Used both for replies to requests and for pushes from mObserver. Type 12 switches the
	 * adapter to its HSLB mode and 10 and 11 switch it off. The object must be an ArrayList of
	 * InfoBean; null makes size() throw to the caller.
	 */
	public void showInfoIndexListData(final Object obj, int serviceType) throws Exception {

		switch (serviceType) {
		case 10:
			mIndexInfoListAdapter.setIsHSLB(false);
			break;
		case 11:
			mIndexInfoListAdapter.setIsHSLB(false);
			break;
		case 12:
			mIndexInfoListAdapter.setIsHSLB(true);
			break;
		}

		ArrayList<InfoBean> list = (ArrayList<InfoBean>) obj;
		// An empty reply hides the whole index section, header and divider included, not just the
		// list.
		if (list.size() == 0) {
			mIndexListHeadRoot.setVisibility(View.GONE);
			mIndexTopDivider.setVisibility(View.GONE);
			mIndexListView.setVisibility(View.GONE);
			mIndexListLoading.setVisibility(View.GONE);
			mIndexListLoadingError.setVisibility(View.GONE);
		} else {
			mIndexInfoListAdapter.setDataList(list);
			mIndexInfoListAdapter.notifyDataSetChanged();
			showListIndexLoadingFinish();
		}

	}

	public void showListIndexLoadingError() {
		mIndexListLoading.setVisibility(View.GONE);
		mIndexListView.setVisibility(View.GONE);
		mIndexListLoadingError.setVisibility(View.VISIBLE);
	}

	private void showListIndexLoadingFinish() {
		mIndexListView.setVisibility(View.VISIBLE);
		mIndexListLoading.setVisibility(View.GONE);
		mIndexListLoadingError.setVisibility(View.GONE);
	}

	/**
	 * Compared by the F10 callbacks when they run, so a late reply for an earlier F10 type is
	 * dropped.
	 */
	private int mInfoF10ServiceType = 14;

	// --------------------------------F10------------------------------
	public void getInfoF10Data(InfoParam infoParam) {
		showF10Loading();
		mF10InfoParam = infoParam;
		// 设置不同的参数根据不同的NODEID类型
		mInfoF10ServiceType = mF10InfoParam.getServiceType(); // /添加一个变量来保存ServiceType
		final int requestServiceType = mInfoF10ServiceType;
		// Types other than 7, 8, 9 and 14 still update the field and show loading, but send no
		// request.
		switch (mInfoF10ServiceType) {// F10
		case 7:
		case 8:
		case 9:
		case 14:
			mInfoService.setDetailParam(infoParam);
			mInfoService.getDataList(new ICallBack() {
				@Override
				public void successCallBack(Object obj) {
					if (requestServiceType != mInfoF10ServiceType) {
						return;
					}
					try {
						showInfoF10Data(obj, mInfoF10ServiceType);
					} catch (Exception e) {
						e.printStackTrace();
						showF10LoadingError(mInfoF10ServiceType);
					}
				}

				@Override
				public void failCallBack(String error_no, String error_info) {
					if (requestServiceType != mInfoF10ServiceType) {
						return;
					}
					showF10LoadingError(mInfoF10ServiceType);
				}
			});
			break;
		}
	}

	/**
	 * An empty reply shows the section for its type through showF10LoadingError, which keeps
	 * whatever the section last held. Otherwise the section is filled and then shown with
	 * showF10LoadingFinish.
	 */
	private void showInfoF10Data(final Object obj, int serviceType) throws Exception {
		
		if (obj == null || ((obj instanceof List) && ((List) obj).size() == 0) || ((obj instanceof Bundle) && ((Bundle) obj).size() == 0)) {
			switch (serviceType) {
			case 7:
				initProfile();
				showF10LoadingError(serviceType);
				break;
			case 8:
				showF10LoadingError(serviceType);
				break;
			case 9:
				showF10LoadingError(serviceType);
				break;
			case 14:
				showF10LoadingError( serviceType);
				break;
			}
		} else {
			switch (serviceType) {
			case 7:
				initProfile();
				// Fetching dividends here ties the dividend block to each successful profile load.
				// initProfile must already have run.
				getFHPS();
				ArrayList<ProfileBean> profileList = (ArrayList<ProfileBean>) obj;
				if (profileList.size() > 0) {
					ProfileBean profileBean = profileList.get(0);
					mCompanyNameTv.setText(profileBean.getCompany_name());
					mMarketTimeTv.setText(profileBean.getList_date());
					// The issue price is formatted with the security's type, parsed again from
					// mType.
					mIssuePriceTv.setText(NumberUtils.format(profileBean.getIssue_price(),Integer.valueOf(mType)));
					mIssuevolTv.setText(NumberUtils.formatToChinese(profileBean.getIssuevol(), 2, true) + "股");
					mStateTv.setText(profileBean.getState());
					mOnelevelNameTv.setText(profileBean.getOnelevel_name());
					mMainBussinessTv.setText(profileBean.getBusinessMajor());
					mCompanyProfileTv.setText(profileBean.getCompany_text());
				}
				break;
			case 8:
				initFinancialAffairs();
				// Expects a Bundle holding three FinanceTableCol2Value entries under the profit,
				// debt and cash-flow keys.
				Bundle bundle = (Bundle) obj;
				FinanceTableCol2Value fc2v = (FinanceTableCol2Value) bundle
						.getSerializable("bundle_key_profit");
				
				// Mark "2" uses the row labels of a non-financial company and "1" those of a
				// financial one. Any other mark leaves the adapter with its previous column data.
				if (fc2v.getMark().equals("2")) {
					mProfitListAdapter.setColsData(R.array.table_notfinance_col1_profit, fc2v.getCol2());
				} else if (fc2v.getMark().equals("1")) {
					mProfitListAdapter.setColsData(R.array.table_finance_col1_profit, fc2v.getCol2());
				}
				mSimpleProfitTable.getTableBodyListView().setAdapter(mProfitListAdapter);
				mSimpleProfitTable.setViews(mActivity);
				mSimpleProfitTable.setTableKind(fc2v.getTableSeason());
				
				fc2v = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_deft");
				if (fc2v.getMark().equals("2")) {
					mDebtListAdapter.setColsData(R.array.table_notfinance_col1_debt, fc2v.getCol2());
				} else if (fc2v.getMark().equals("1")) {
					mDebtListAdapter.setColsData(R.array.table_finance_col1_debt, fc2v.getCol2());
				}
				mSimpleDebtTable.getTableBodyListView().setAdapter(mDebtListAdapter);
				mSimpleDebtTable.setViews(mActivity);
				mSimpleDebtTable.setTableKind(fc2v.getTableSeason());
				
				fc2v = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_cash_flow");
				if (fc2v.getMark().equals("2")) {
					mCashFlowListAdapter.setColsData(R.array.table_notfinance_col1_cashFlow, fc2v.getCol2());
				} else if (fc2v.getMark().equals("1")) {
					mCashFlowListAdapter.setColsData(R.array.table_finance_col1_cashFlow, fc2v.getCol2());
				}
				mSimpleCashFlowTable.getTableBodyListView().setAdapter(mCashFlowListAdapter);
				mSimpleCashFlowTable.setViews(mActivity);
				mSimpleCashFlowTable.setTableKind(fc2v.getTableSeason());
				break;
			case 9:
				initShareholder();
				// Element 0 is the capital list, whose first bean holds the totals, and element 1
				// is the top-ten shareholder list.
				ArrayList<Object> list = (ArrayList<Object>) obj;
				DecimalFormat d1 = new DecimalFormat("###,###");
				if (list.size() > 0) {
					ArrayList<ShareHolderBean> capitalList = (ArrayList<ShareHolderBean>) list.get(0);
					if (capitalList.size() > 0) {
						ShareHolderBean capitalBean = capitalList.get(0);						
						if(!capitalBean.getTotalShareCapital().equals("")){
							// Share counts are cut to units of 10,000 by integer division and then
							// grouped. For example, 1234567890 becomes 123456, shown as "123,456"
							// followed by the suffix; values under 10,000 show 0.
							mTotalShareCapitalTv.setText(d1.format(Long.parseLong(capitalBean.getTotalShareCapital()) / 10000) + "万股");
						}
						
						if(!capitalBean.getFlowA().equals("")){
							mFlowATv.setText(d1.format(Long.parseLong(capitalBean.getFlowA()) / 10000) + "万股");
						}
						
						if(!capitalBean.getNumberOfShareholders().equals("")){
							// Parsed as double and grouped with no decimals. For example, 12345.6
							// shows as "12,346". An empty string is skipped so the old text stays.
							mNumberOfShareholdersTv.setText(d1.format(Double.parseDouble(capitalBean.getNumberOfShareholders())) + "户");
						}
						
						if(!capitalBean.getPerCapitaHoldings().equals("")){
							mPerCapitaHoldingsTv.setText(d1.format(Double.parseDouble(capitalBean.getPerCapitaHoldings())) + "股");
						}
						
						ArrayList<ShareHolderBean> tenList = (ArrayList<ShareHolderBean>) list.get(1);
						if (tenList.size() > 0) {
							ShareHolderAdapter tenAdapter = new ShareHolderAdapter(mActivity, tenList);
							mTenListInScrollView.setAdapter(tenAdapter);
		
							mTenListInScrollView.setDividerColor(getResources().getColor(android.R.color.transparent));
							tenAdapter.notifyDataSetChanged();
						} else {
							// An empty top-ten list hides that block. A non-empty one gets a fresh
							// adapter on each reply.
							mTenShareHolderLl.setVisibility(View.GONE);
						}
					}	
				} else {
					showF10LoadingError();
				}
				break;
			case 14:
				initZijinfile();

				ArrayList<ZijiSBean> zijiList = (ArrayList<ZijiSBean>) obj;
				if(zijiList.size() >0){
					pieChartView.midString = "今日资金";
					//根据最后一天进行数据判定，各项占比之和 = 1000；
					List<PieChartView.PieItemBean> items = new ArrayList<>();
					// Uses only the last bean in the list as today's data. Each non-zero part is
					// scaled to its share of 1000. For example, inflows 30 and 20 and outflows 40
					// and 10 give a total of 100 and slices of 300, 200, 400 and 100.
					float total  = zijiList.get(zijiList.size()-1).getLargeInflow()+zijiList.get(zijiList.size()-1).getSmallFlow()+
							zijiList.get(zijiList.size()-1).getLargeOutFlow()+zijiList.get(zijiList.size()-1).getSmallOutflow();
					if(zijiList.get(zijiList.size()-1).getLargeInflow() != 0) {
						items.add(new PieChartView.PieItemBean("主力流入", zijiList.get(zijiList.size()-1).getLargeInflow()/total*1000, Color.parseColor("#fa8919")));
					}
					if(zijiList.get(zijiList.size()-1).getSmallFlow() !=0) {
						items.add(new PieChartView.PieItemBean("散户流入", zijiList.get(zijiList.size()-1).getSmallFlow()/total*1000, Color.parseColor("#f45834")));
					}
					if(zijiList.get(zijiList.size()-1).getLargeOutFlow() !=0) {
						items.add(new PieChartView.PieItemBean("主力流出", zijiList.get(zijiList.size()-1).getLargeOutFlow()/total*1000, Color.parseColor("#2dcc78")));
					}
					if (zijiList.get(zijiList.size()-1).getSmallOutflow() != 0) {
						items.add(new PieChartView.PieItemBean("散户流出", zijiList.get(zijiList.size() - 1).getSmallOutflow()/ total * 1000, Color.parseColor("#24a168")));
					} 

					// If all four parts are zero, no items are set and the chart keeps whatever it
					// held before.
					if(items.size()>0) {
						pieChartView.setPieItems(items);
					}				
					pieChartView.AnimalXY(1400,1400,new DecelerateInterpolator());
					
				   List<RectChartView.RectChartPiem> chartPiems = new ArrayList<>();
				   // First pass finds the largest absolute net flow, so each bar's percentage is
				   // relative to it. For example, flows -50, 20 and 100 give a maximum of 100 and
				   // percentages of 0.5, 0.2 and 1.0.
				   float maxPiem = 0;
				   for (ZijiSBean zijiBean : zijiList) {
					   if(Math.abs(zijiBean.getNetCapitalFlows()) > maxPiem){
						   maxPiem = Math.abs(zijiBean.getNetCapitalFlows());
					   }
				   }
				   for (ZijiSBean zijiBean : zijiList) {
					   RectChartView.RectChartPiem chartPiem = new RectChartView.RectChartPiem();
					   String date = zijiBean.getDate();
					   // Only eight-character dates are charted, and any other bean is skipped.
					   // Characters 4 and 5 and characters 6 and 7 are joined with a dash, so
					   // "abcdefgh" would become "ef-gh".
					   if(date==null||date.equals("")||date.length()!=8){
						   continue;
					   }
					   chartPiem.setDate(date.substring(4, 6)+"-"+date.substring(6, 8));
					   chartPiem.setNum(Float.parseFloat(NumberUtils.format(Math.abs(zijiBean.getNetCapitalFlows()), 1, true)));
					   // Direction is 1 for a net inflow, -1 for a net outflow and 0 for no
					   // change. The bar size uses the absolute value, passed through
					   // NumberUtils.format and parsed back to a float.
					   chartPiem.setDirection(zijiBean.getNetCapitalFlows()==0?0:(zijiBean.getNetCapitalFlows()>0?1:-1));
					   chartPiem.setPercentage(maxPiem == 0 ? 0 : Math.abs(zijiBean.getNetCapitalFlows())/maxPiem);
					   chartPiems.add(chartPiem);
				   }
				   rectChartView.setRectChartPiems(chartPiems);
				   rectChartView.AnimalXY(1400,1400,new DecelerateInterpolator());
				}
				break;
			}
			// Reached for every non-empty reply of any type. For a type outside the four cases, it
			// only hides the loading and error views.
			showF10LoadingFinish(serviceType);
		}
	}
	
	private void showF10Loading() {
		// Null checks are needed because a stub stays null until its section is first inflated.
		if (mProfileVS != null)
			mProfileVS.setVisibility(View.GONE);
		if (mFinancialAffairsVS != null)
			mFinancialAffairsVS.setVisibility(View.GONE);
		if (mShareholderVS != null)
			mShareholderVS.setVisibility(View.GONE);
		if (mZijinVS != null)
			mZijinVS.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.GONE);
		mF10Loading.setVisibility(View.VISIBLE);
	}

	private void showF10LoadingFinish(int infoF10ServiceType) {
		// Shows only the requested section. The others were hidden by showF10Loading before the
		// request.
		if (infoF10ServiceType == 7) {
			mProfileVS.setVisibility(View.VISIBLE);
		} else if (infoF10ServiceType == 8) {
			mFinancialAffairsVS.setVisibility(View.VISIBLE);
		} else if (infoF10ServiceType == 9) {
			mShareholderVS.setVisibility(View.VISIBLE);
		} else if (infoF10ServiceType == 14) {
			mZijinVS.setVisibility(View.VISIBLE);
		}
		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.GONE);
	}

	/**
	 * Hides the profile, finance and shareholder sections and shows the F10 error view; the
	 * capital-flow section is left as it is.
	 */
	private void showF10LoadingError() {
		if (mProfileVS != null)
			mProfileVS.setVisibility(View.GONE);
		if (mFinancialAffairsVS != null)
			mFinancialAffairsVS.setVisibility(View.GONE);
		if (mShareholderVS != null)
			mShareholderVS.setVisibility(View.GONE);
		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the profile section, inflating it first if needed, and hides the finance, shareholder,
	 * loading and error views.
	 */
	private void showF10LoadingError2() {
		if (mProfileVS != null)
			mProfileVS.setVisibility(View.VISIBLE);
		else {
			initProfile();
			mProfileVS.setVisibility(View.VISIBLE);
		}
		if (mFinancialAffairsVS != null)
			mFinancialAffairsVS.setVisibility(View.GONE);
		if (mShareholderVS != null)
			mShareholderVS.setVisibility(View.GONE);
		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.GONE);
	}
	// 公司信息
	private void initProfile() {
		// Besides the profile text views, this binds the dividend block that getFHPS fills.
		if (mProfileVS == null) {
			mProfileVS = (ViewStub) root.findViewById(R.id.vs_info_profile);
			mProfileVS.inflate();
			mCompanyNameTv = (TextView) root.findViewById(R.id.fragment_info_profile_company_name);
			mMarketTimeTv = (TextView) root.findViewById(R.id.fragment_info_profile_time_to_market);
			mIssuePriceTv = (TextView) root.findViewById(R.id.fragment_info_issueprice);
			mIssuevolTv = (TextView) root.findViewById(R.id.fragment_info_issuevol);
			mStateTv = (TextView) root.findViewById(R.id.fragment_info_state);
			mOnelevelNameTv = (TextView) root.findViewById(R.id.fragment_info_onelevel_name);
			mMainBussinessTv = (TextView) root.findViewById(R.id.fragment_info_main_business);
			mCompanyProfileTv = (TextView) root.findViewById(R.id.fragment_info_company_profile);
			mFHPSll = (LinearLayout) root.findViewById(R.id.ll_fhps);
			mFHPSLv = (ListInScrollView) root.findViewById(R.id.lv_fhps);

		}
	}

	/**
	 * Despite the name, no error view appears. It shows the section for the given type, inflating
	 * it if needed, with whatever content it already held, and hides both the loading and error
	 * views.
	 */
	private void showF10LoadingError(int typeInt) {
		if (mProfileVS != null)
			mProfileVS.setVisibility(View.GONE);
		if (mFinancialAffairsVS != null)
			mFinancialAffairsVS.setVisibility(View.GONE);
		if (mShareholderVS != null)
			mShareholderVS.setVisibility(View.GONE);
		if (mZijinVS != null)
			mZijinVS.setVisibility(View.GONE);
		
		switch (typeInt) {
		case 7:
			if (mProfileVS == null) {
				initProfile();
			}
			mProfileVS.setVisibility(View.VISIBLE);
			break;
		case 8:
			if (mFinancialAffairsVS == null) {
				initFinancialAffairs();
			}
			mFinancialAffairsVS.setVisibility(View.VISIBLE);
			break;
		case 9:
			if (mShareholderVS == null) {
				initShareholder();
			}
			mShareholderVS.setVisibility(View.VISIBLE);
			break;
		case 14:
			if (mZijinVS == null) {
				initZijinfile();
			}
			mZijinVS.setVisibility(View.VISIBLE);
			break;
		}
		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.GONE);
	}

	// 重新加载刷新首页功能
	@Override
	public void onRefresh() {

		// Repeats the stored requests one after another on the shared service. Each section
		// refreshes only when its own param exists, and an F10 reply is dropped once another F10
		// type has been requested.
		if (mIndexListInfoParam != null) {
			// The index callback reads mIndexListInfoParam when the reply arrives, not when it was
			// sent. Unlike getInfoIndexListData, no loading view is shown first.
			mInfoService.setDetailParam(mIndexListInfoParam);
			mInfoService.getDataList(new ICallBack() {
				@Override
				public void successCallBack(Object obj) {
					try {
						showInfoIndexListData(obj, mIndexListInfoParam.getServiceType());
					} catch (Exception e) {
						e.printStackTrace();
						showListIndexLoadingError();
					}
				}

				@Override
				public void failCallBack(String error_no, String error_info) {
					showListIndexLoadingError();
				}
			});
		}
		
			if (mListInfoParam != null) {
				// Refreshes without clearing rows or showing loading. Any failure shows the
				// load-failure view even when rows are already present, unlike the first-load
				// path.
				mInfoService.setDetailParam(mListInfoParam);
				mInfoService.getDataList(new ICallBack() {
					@Override
					public void successCallBack(Object obj) {
						try {
							showInfoListData(obj, mListInfoParam.getServiceType());
						} catch (Exception e) {
							showListLoadingError(R.drawable.ic_default_data_load_failed,
											     R.string.default_view_text_data_load_falied, true);
						}
					}

					@Override
					public void failCallBack(String error_no, String error_info) {
						showListLoadingError(R.drawable.ic_default_data_load_failed,
											 R.string.default_view_text_data_load_falied,
											 true);
					}
				});
			}
			
				
				if (mF10InfoParam != null) {
					// The type is captured so a refresh reply is dropped if another F10 tab has
					// been requested since. The section to fill is still read from mF10InfoParam
					// at reply time.
					final int f10ServiceType = mF10InfoParam.getServiceType();
					mInfoService.setDetailParam(mF10InfoParam);
					mInfoService.getDataList(new ICallBack() {
						@Override
						public void successCallBack(Object obj) {
							if (f10ServiceType != mInfoF10ServiceType) {
								return;
							}
							try {
								showInfoF10Data(obj, mF10InfoParam.getServiceType());
							} catch (Exception e) {
								e.printStackTrace();
								showF10LoadingError(mF10InfoParam.getServiceType());
							}
						}
	
						@Override
						public void failCallBack(String error_no,String error_info) {
							if (f10ServiceType != mInfoF10ServiceType) {
								return;
							}
							showF10LoadingError( mF10InfoParam.getServiceType());
						}
					});
				}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onFragmentPause() {
		// Stops the service's updates while the page is not visible; it is null after onDestroy.
		if (mInfoService != null) {
			mInfoService.onStop();
		}
	}

	public String getStockCode() {
		return mStockCode;
	}

	public String getMarket() {
		return mMarket;
	}

	public String getType() {
		return mType;
	}

	public int getCurPage() {
		return curPage;
	}

	/**
	 * Lets the controller build requests with the same page size that decides the "more" control.
	 */
	public int getPageSize() {
		return PAGESIZE;
	}

	public String getStockName() {
		return mName;
	}

	public InfoParam getListInfoParam() {
		return mListInfoParam;
	}

	/**
	 * Returns the index header root, not the RadioGroup the name suggests.
	 */
	public View getmIndexListRadioGroup() {
		return mIndexListHeadRoot;
	}

	public RadioGroup getmListRadioGroup() {
		return mListRadioGroup;
	}

	/**
	 * Only replaces the field. The controller is not registered on the new group, and
	 * setInfoByStockType's visibility changes reach whichever group is stored when it runs.
	 */
	public void setmListRadioGroup(RadioGroup mListRadioGroup) {
		this.mListRadioGroup = mListRadioGroup;
	}
}
