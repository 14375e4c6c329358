/*
 * Builds and runs a stock detail information page with three sections: an index news list, a paged
 * news list, and F10 panels for profile, finance tables, shareholders and fund flow, where each
 * F10 panel is inflated from a ViewStub the first time it is needed. onCreateView reads the
 * arguments, binds the fixed views, creates the controller, service and adapters, then picks the
 * visible sections from the stock type, market and config values. Every request goes through one
 * StockDetailInfoServiceImpl: setDetailParam is called first, then getDataList, and the callback
 * hands the result to a show method chosen by service type. Each show method switches that section
 * between its loading, error and content views. The same service also pushes index list updates
 * through mObserver, and onRefresh repeats each section's last request.
 */
package info.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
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
import info.controllers.StockABInfoFragmentController;
import info.views.PieChartView;
import info.views.RectChartView;
import info.views.SimpleFinanceTable;

import java.util.ArrayList;
import java.util.List;

public class StockABInfoFragment extends StockDetailBasicFragment {

	/**
	 * Placeholder for the news list, shown by showListLoadingError only for stocks that are not
	 * index, HK, GGT, bond or fund; its button repeats the request with mListInfoParam.
	 */
	private WrapContentDefaultView mInfoDefaultView;
	/**
	 * info 指数部分的布局
	 */
	private View mIndexListHeadRoot;
	/**
	 * In the in-list index case setInfoByStockType checks its zfb button; the group is registered
	 * with the controller in setListeners.
	 */
	private RadioGroup mIndexListRadioGroup;
	private View mIndexListRadioLine;
	private ListInScrollView mIndexListView;
	private IndexListAdapter mIndexInfoListAdapter;
	private LinearLayout mIndexListLoading;
	private LinearLayout mIndexListLoadingError;
	private ProgressBar mIndexListProgressBar;
	/**
	 * Can be replaced through setmListRadioGroup, but setListeners and setInfoByStockType work on
	 * the instance found in findViews.
	 */
	private RadioGroup mListRadioGroup;
	private View mListRadioLine;
	/**
	 * info 中间状态显示的布局
	 */
	private ListViewInScrollView mListView;
	private LinearLayout mListLoading;
	private ProgressBar mListProgressBar;
	/**
	 * Shown by showInfoListData only when a page returns at least PAGESIZE items, and hidden by
	 * every loading, error and finish path except the success path.
	 */
	private FrameLayout mMoreListTv;
	/**
	 * info 下方f10 的布局
	 */

	private RadioGroup mF10RadioGroup;
	/**
	 * Shown in place of the F10 radio group when config hides F10 for SK or HK markets, and always
	 * for funds and bonds.
	 */
	private View mF10GGTTipLL;
	private View mF10RadioLine;
	private LinearLayout mF10Loading;
	private LinearLayout mF10LoadingError;
	private ProgressBar mF10ProgressBar;

	/**
	 * 用于主界面Fragment加载时的判断
	 */
	private boolean isIndex; // 指数
	/**
	 * Set once in initType and never cleared; showListLoadingError reads all of these flags to
	 * decide whether to hide the whole news list area.
	 */
	private boolean isFund;// 基金
	private boolean isBond;// 债券
	private boolean isHK;// 港股

	/**
	 * Receives events from the radio groups, lists, more button and finance tables; it is given
	 * this fragment and the activity.
	 */
	private StockABInfoFragmentController mStockInfoFragmentController;
	/**
	 * The single service shared by index, news and F10 requests, plus the profit and dividend
	 * request in getFHPS; every call site sets its own param right before getDataList.
	 */
	private StockDetailInfoServiceImpl mInfoService;// 行情资讯服务类

	private TextView mCompanyNameTv;
	private TextView mOnelevelNameTv;
	private TextView mMarketTimeTv;
	private TextView mIssuePriceTv;
	private TextView mIssuevolTv;
	private TextView mNumberOfShareholdersTv;
	private TextView mTotalShareCapitalTv;
	private TextView mFlowATv;
	private TextView mPerCapitaHoldingsTv;
	private TextView mCompanyProfileTv;
	private TextView mMainBussinessTv;
	private ListInScrollView mTenListInScrollView;

	/**
	 * Each stub stays null until its init method inflates it, so a non-null field means the panel
	 * exists. After inflation, setVisibility on a ViewStub is passed on to the inflated layout,
	 * which is why the show methods keep calling it on the stub.
	 */
	private ViewStub mShareholderVS;// 股东信息
	private ViewStub mProfileVS;// 公司信息
	private ViewStub mFinancialAffairsVS;// 财务信息
	private ViewStub mZijinVS;// 资金流向布局

	/**
	 * Found only after the financial affairs stub is inflated; until then they are null.
	 */
	private SimpleFinanceTable mSimpleProfitTable;
	private SimpleFinanceTable mSimpleDebtTable;
	private SimpleFinanceTable mSimpleCashFlowTable;
	private TextView mStateTv;
	private LinearLayout mFHPSll;
	private ListInScrollView mFHPSLv;
	/**
	 * 信息请求参数
	 */
	private InfoParam mIndexListInfoParam;
	/**
	 * Together with mIndexListInfoParam and mF10InfoParam, holds the last param sent for each
	 * section; onRefresh only repeats a section whose param is non-null.
	 */
	private InfoParam mListInfoParam;
	private InfoParam mF10InfoParam;

	private InfoListAdapter mInfoListAdapter;
	private FinanceListAdapter mProfitListAdapter;
	private FinanceListAdapter mDebtListAdapter;
	private FinanceListAdapter mCashFlowListAdapter;
	private FHPSAdapter mFHPSAdapter;

	/**
	 * 页数
	 */
	private int curPage = 1;

	/**
	 * Page threshold for the more button: a page of 2 items hides it, and a page of 3 or more
	 * shows it.
	 */
	private static final int PAGESIZE = 3;

	/**
	 * These start as empty strings, but initType overwrites them with the argument values.
	 */
	private String mName = "";
	private String mStockCode = "";
	private String mMarket = "";
	private String mType = "";

	/**
	 * 资金流向
	 */
	private PieChartView pieChartView;
	private RectChartView rectChartView;
	/**
	 * Market:code keys checked by isNeedShowZDH; for example market SH and code 000001 form the
	 * key SH:000001, which is in the list. onDestroy sets the array to null.
	 */
	private String[] indexs = {"SZ:399300", "SZ:399905", "SH:000002", "SH:000003", "SH:000010", "SH:000016", "SH:000009", "SH:000001"
			, "SH:000011", "SH:000012", "SH:000013", "SZ:399001", "SZ:399006", "SZ:399005", "SZ:399106"};
	private int typeInt;
	/**
	 * The F10 type most recently requested. It starts at 14, and F10 callbacks compare their
	 * captured type with it so they only draw the panel that was asked for last.
	 */
	private int mInfoF10ServiceType = 14;
	/**
	 * 是否是港股通股票
	 */
	private boolean isGGT;
	/**
	 * Kept so the lazy init methods can look up views that only exist once a stub has been
	 * inflated.
	 */
	private View root;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this fragment's service from the shared service list before the references are
		// dropped. Once onDestroy has run, mInfoListAdapter is null, so a late news reply takes
		// the error branch in showInfoListData.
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

	@Override
	public String getName() {
		return "行情资讯";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		System.currentTimeMillis();
		// Inflated without a parent; the calls below depend on their order: initType must fill
		// mType and mMarket before initObject and setInfoByStockType read them, and setListeners
		// needs both the views and the controller.
		root = inflater.inflate(R.layout.fragment_info_layout, null);
		System.currentTimeMillis();
		initType();
		findViews(root);
		initObject();
		setListeners();
		initViews();
		setTheme();
		System.currentTimeMillis();
		setInfoByStockType(root);
		return root;
	}

	private void initType() {
		// The arguments must hold stockType as an integer string, or parseInt throws, and
		// stockMarket must be present, because equalsIgnoreCase is called on it below.
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mStockCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");
		// The flags below are not exclusive: a GGT type sets both isGGT and isHK, and an HK market
		// sets isHK whatever the type.
		typeInt = Integer.parseInt(mType);
		if (StockCodeUtil.isIndex(mType)) {
			isIndex = true;
		}
		if (StockCodeUtil.isFund(mType)) {
			isFund = true;
		}
		if (StockCodeUtil.isBound(mType)) {
			isBond = true;
		}
		if (StockCodeUtil.isGGT(mType)) {
			isGGT = true;
			isHK = true;
		}
		if (mMarket.equalsIgnoreCase("HK")) {
			isHK = true;
		}
	}

	@Override
	protected void findViews(View root) {
		// 1 行情资讯
		mIndexListHeadRoot = root.findViewById(R.id.fragment_info_index_head_root); // 指数信息列表头
		// Only views that are always in the layout are looked up here; views inside the stubs are
		// found later by the init methods.
		mIndexListRadioGroup = root.findViewById(R.id.fragment_info_index_radiogroup); // 指数信息列表头的按钮行
		mIndexListRadioLine = root.findViewById(R.id.fragment_info_list_radio_index_line); // 指数信息列表头的按钮行的线
		mIndexListView = root.findViewById(R.id.fragment_info_index_lv); // 指数信息
		mIndexListLoading = root.findViewById(R.id.fragment_info_list_index_loading); // 指数的加载
		mIndexListLoadingError = root.findViewById(R.id.fragment_info_index_list_loading_error); // 指数加载错误
		mIndexListProgressBar = root.findViewById(R.id.fragment_info_list_index_progressbar);// 指数的加载

		mListRadioGroup = root.findViewById(R.id.fragment_info_list_radiogroup); // 资讯列表头的按钮行
		mListRadioLine = root.findViewById(R.id.fragment_info_list_radio_line); // 资讯列表头的按钮行的线
		mListView = root.findViewById(R.id.fragment_info_lv); // 资讯列表
		mMoreListTv = root.findViewById(R.id.fragment_info_more_list); // 更多
		mListLoading = root.findViewById(R.id.fragment_info_list_loading); // 资讯列表加载中提示布局
		mInfoDefaultView = root.findViewById(R.id.info_default_view);
		mListProgressBar = root.findViewById(R.id.fragment_info_list_progressbar); // 资讯列表进度条
		// 3 行情F10
		mF10RadioGroup = root.findViewById(R.id.fragment_info_f10_radiogroup); // 行情f10头按钮组
		mF10GGTTipLL = root.findViewById(R.id.fragment_info_f10_tiplayout); // 行情f10头按钮组 港股通股票 提醒布局
		mF10RadioLine = root.findViewById(R.id.fragment_info_f10_radio_line); // 行情f10头按钮组的线
		mF10Loading = root.findViewById(R.id.fragment_info_f10_loading); // 行情f10 加载
		mF10LoadingError = root.findViewById(R.id.fragment_info_f10_loading_error); // 行情f10 加载错误
		mF10ProgressBar = root.findViewById(R.id.fragment_info_f10_progressbar); // 行情f10 加载进度条

	}

	private void initObject() {
		mStockInfoFragmentController = new StockABInfoFragmentController(this, mActivity);

		// mObserver is a field initializer, so it already exists when it is registered here,
		// before any view has been bound to data.
		mInfoService = new StockDetailInfoServiceImpl(mActivity);
		mInfoService.setMarket(mMarket);
		// 注册监听
		mInfoService.registDataObserver(mObserver);
		mIndexInfoListAdapter = new IndexListAdapter(mActivity);
		mInfoListAdapter = new InfoListAdapter(mActivity);

		mProfitListAdapter = new FinanceListAdapter(mActivity);
		mDebtListAdapter = new FinanceListAdapter(mActivity);
		mCashFlowListAdapter = new FinanceListAdapter(mActivity);

	}

	/**
	 * All six views report to the same controller; the numeric codes are passed to the activity as
	 * given.
	 */
	@Override
	protected void setListeners() {
		// 注册监听
		mActivity.registerListener(10066321, mIndexListRadioGroup, mStockInfoFragmentController);
		mActivity.registerListener(10066321, mListRadioGroup, mStockInfoFragmentController);
		mActivity.registerListener(10066321, mF10RadioGroup, mStockInfoFragmentController);
		mActivity.registerListener(7974916, mListView, mStockInfoFragmentController);
		mActivity.registerListener(7974913, mMoreListTv, mStockInfoFragmentController);
		mActivity.registerListener(7974916, mIndexListView, mStockInfoFragmentController);
	}

	@Override
	protected void initViews() {
		// 信息组件
		mIndexListView.setAdapter(mIndexInfoListAdapter);
		// Adapters are attached before any data arrives; the show methods later fill these same
		// instances.
		mListView.setAdapter(mInfoListAdapter);

		// Within this class the placeholder is only made visible after a request has stored
		// mListInfoParam, so the retry always has a param whose service type getDataList can read.
		mInfoDefaultView.setButtonOnClickListener(new OnNonFastDoubleClickListener() {
			@Override
			protected void onNonFastDoubleClick(@NonNull View view) {
				getInfoListData(mListInfoParam);
			}
		});

	}

	@Override
	public void setTheme() {
	}

	/**
	 * 按股票类型设置各部分的显示
	 *
	 * @param root
	 */
	private void setInfoByStockType(View root) {
		// Types 7 and 15 keep the index section only when market:code is in indexs and hide the
		// news and F10 sections; otherwise all three sections are hidden. This method sends no
		// request itself; it only checks the initial radio buttons.
		if (mType.equals("7") || mType.equals("15")) {
			if (isNeedShowZDH(mMarket, mStockCode)) {// 在指数列表中返回true
				mListRadioGroup.setVisibility(View.GONE);
				mListLoading.setVisibility(View.GONE);
				mInfoDefaultView.setVisibility(View.GONE);
				mF10RadioGroup.setVisibility(View.GONE);
				mF10Loading.setVisibility(View.GONE);
				mF10LoadingError.setVisibility(View.GONE);
				((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_zfb)).setChecked(true);
			} else {
				mListRadioGroup.setVisibility(View.GONE);
				mListLoading.setVisibility(View.GONE);
				mInfoDefaultView.setVisibility(View.GONE);
				mF10RadioGroup.setVisibility(View.GONE);
				mF10Loading.setVisibility(View.GONE);
				mF10LoadingError.setVisibility(View.GONE);
				mIndexListHeadRoot.setVisibility(View.GONE);
				mIndexListLoading.setVisibility(View.GONE);
				mIndexListLoadingError.setVisibility(View.GONE);
			}
		} else {
			mIndexListHeadRoot.setVisibility(View.GONE);
			mIndexListLoading.setVisibility(View.GONE);
			mIndexListLoadingError.setVisibility(View.GONE);
			// The config value must be non-null here; when it is true, the fund flow tab is shown
			// and checked first, and otherwise the profile tab is checked and the fund flow tab is
			// hidden.
			if (QuotationConfigUtils.getConfigValue("ZIJIN_SHOW").equals("true")) {
				mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin).setVisibility(View.VISIBLE);
				((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setChecked(true);
			} else {
				((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setChecked(true);
				mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin).setVisibility(View.GONE);
			}
			// For SK and HK markets, config can hide the news list and swap the F10 group for the
			// tip layout; other markets always start on the news tab.
			if (mMarket.equals("SK") || mMarket.equals("HK")) {// 判断 资讯
				if (QuotationConfigUtils.getConfigValue("IS_NEED_GG_SHOW_INFO").equals("false")) {
					mListRadioGroup.setVisibility(View.GONE);
					mListLoading.setVisibility(View.GONE);
					mInfoDefaultView.setVisibility(View.GONE);
				} else {
					((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_new)).setChecked(true);
				}
				if (QuotationConfigUtils.getConfigValue("IS_NEED_GG_SHOW_F10").equals("false")) {
					mF10RadioGroup.setVisibility(View.GONE);
					mF10GGTTipLL.setVisibility(View.VISIBLE);
				}
			} else {
				((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_new)).setChecked(true);
			}
			// Runs last, so for funds and bonds it overrides the market and config choices above,
			// hiding both the news and F10 headers.
			if (isFund || isBond) {
				mF10RadioGroup.setVisibility(View.GONE);
				mF10GGTTipLL.setVisibility(View.VISIBLE);
				mListRadioGroup.setVisibility(View.GONE);
				mListLoading.setVisibility(View.GONE);
				mInfoDefaultView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取信息列表数据
	 *
	 * @param infoParam
	 */
	public void getInfoListData(final InfoParam infoParam) {
		// Shows the loading state before storing the param, so a service type outside 1 to 6
		// leaves the list on its loading view with no request sent.
		showListLoading();
		this.mListInfoParam = infoParam;
		final int infoServiceType;
		infoServiceType = mListInfoParam.getServiceType();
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
					public void successCallBack(Object data) {
						// Any exception while drawing, such as a failed cast of the data, becomes
						// the failed-load placeholder with its retry button.
						try {
							showInfoListData(data, infoServiceType);
						} catch (Exception e) {
							showListLoadingError(R.drawable.ic_default_data_load_failed,
									R.string.default_view_text_data_load_falied, true);
						}
					}

					@Override
					public void failCallBack(String errorCode, String errorInfo) {
						showListLoadingError(R.drawable.ic_default_data_load_failed,
								R.string.default_view_text_data_load_falied, true);
					}
				});
				break;
		}
	}

	/**
	 * 判断 市场:代码 是否在指数列表中
	 */
	private boolean isNeedShowZDH(String market, String code) {
		// A linear, case-sensitive exact match against the fifteen keys; it returns false if
		// market or code differs in case.
		for (int i = 0; i < indexs.length; i++) {
			if (indexs[i].equals(market + ":" + code)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示信息列表加载中
	 */
	private void showListLoading() {
		// INVISIBLE keeps the list's space in the layout while the loading view covers it; the
		// more button is removed.
		mListView.setVisibility(View.INVISIBLE);
		mInfoDefaultView.setVisibility(View.GONE);
		mListLoading.setVisibility(View.VISIBLE);
		mMoreListTv.setVisibility(View.GONE);
	}

	/**
	 * 显示信息列表数据
	 *
	 * @param data
	 * @param sericeType
	 */
	public void showInfoListData(Object data, int sericeType) throws Exception {
		// Null, an empty List or an empty Bundle count as no data. That case shows the empty icon
		// with the text for the type and no retry button; for example type 3 shows the no research
		// report text.
		if (data != null && !(data instanceof List && ((List) data).isEmpty())
				&& !(data instanceof Bundle && ((Bundle) data).isEmpty())) {
			switch (sericeType) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					// Unchecked cast; any data that is not an ArrayList throws ClassCastException,
					// and the calling callback turns it into the error placeholder.
					ArrayList<InfoBean> list = (ArrayList<InfoBean>) data;
					if (list.size() < PAGESIZE) {
						mMoreListTv.setVisibility(View.GONE);
					} else {
						mMoreListTv.setVisibility(View.VISIBLE);
					}
					// The adapter is only null after onDestroy, and then an error is shown instead
					// of data.
					if (mInfoListAdapter != null) {
						mInfoListAdapter.setList(list);
						mInfoListAdapter.notifyDataSetChanged();
						showListLoadingFinish();
					} else {
						showListLoadingError(R.drawable.ic_default_data_load_failed,
								R.string.default_view_text_data_load_falied, true);
					}
					break;
			}

		} else {
			// A non-empty result for a type outside 1 to 6 matches no case and leaves the views as
			// they were.
			showListLoadingError(R.drawable.ic_default_empty_page, getEmptyInfoListText(sericeType), false);
		}
	}

	/**
	 * 显示信息列表加载失败
	 */
	public void showListLoadingError(
			@DrawableRes int infoDefaultViewIconDrawableRes,
			@StringRes int infoDefaultViewTextStringRes,
			boolean infoDefaultViewShowButton) {
		// For these kinds of stock the whole list area is hidden, so the icon, text and button
		// arguments are ignored.
		if (isIndex || isHK || isGGT || isBond || isFund) {
			mListLoading.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mInfoDefaultView.setVisibility(View.GONE); // 指数、港股不显示数据
			mMoreListTv.setVisibility(View.GONE);
		} else {
			mListLoading.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mInfoDefaultView.setIcon(infoDefaultViewIconDrawableRes);
			mInfoDefaultView.setText(infoDefaultViewTextStringRes);
			mInfoDefaultView.setShowButton(infoDefaultViewShowButton);
			mInfoDefaultView.setVisibility(View.VISIBLE);
			mMoreListTv.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取信息列表 加载为空时需要显示的内容
	 *
	 * @param sericeType
	 * @return
	 */
	@StringRes
	private int getEmptyInfoListText(int sericeType) {
		// Case 1 shares the default branch, so types 2, 4, 6 and any unknown type also get the no
		// news text.
		switch (sericeType) {
			case 1:
			default:
				return R.string.default_view_text_no_news;
			case 3:
				return R.string.default_view_text_no_research_report;
			case 5:
				return R.string.default_view_text_no_announcement;

		}

	}

	/**
	 * 显示信息列表加载完成
	 */
	private void showListLoadingFinish() {
		// Leaves the more button alone, because showInfoListData has already set it from the page
		// size.
		mListView.setVisibility(View.VISIBLE);
		mListLoading.setVisibility(View.GONE);
		mInfoDefaultView.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void changeColor(int type) {

	}

	//5 行情股东
	//5-1.股东信息

	/**
	 * 初始化股东信息
	 */
	private void initShareholder() {
		// ViewStub.inflate can only succeed once, because the stub is removed from its parent, so
		// the null check both marks first use and prevents a second inflate.
		if (mShareholderVS == null) {
			mShareholderVS = root.findViewById(R.id.vs_info_shareholder);
			mShareholderVS.inflate();

			mTotalShareCapitalTv = root.findViewById(R.id.fragment_info_shareholder_total_share_capital);
			mFlowATv = root.findViewById(R.id.fragment_info_shareholder_flow_a);
			mNumberOfShareholdersTv = root.findViewById(R.id.fragment_info_shareholder_number_of_shareholders);
			mPerCapitaHoldingsTv = root.findViewById(R.id.fragment_info_shareholder_per_capita_holdings);
			mTenListInScrollView = root.findViewById(R.id.fragment_info_shareholder_ten_lv);
		}
	}

	/**
	 * 初始化财务信息
	 */
	private void initFinancialAffairs() {
		// The controller is registered on the three tables and their body lists only here, the
		// first time the stub is inflated.
		if (mFinancialAffairsVS == null) {
			mFinancialAffairsVS = root.findViewById(R.id.vs_info_financial_affairs);
			mFinancialAffairsVS.inflate();

			mSimpleProfitTable = root.findViewById(R.id.sft_profit);
			mSimpleDebtTable = root.findViewById(R.id.sft_debt);
			mSimpleCashFlowTable = root.findViewById(R.id.sft_cashFlow);

			// 注册监听
			mActivity.registerListener(7974913, mSimpleProfitTable, mStockInfoFragmentController);
			mActivity.registerListener(7974913, mSimpleDebtTable, mStockInfoFragmentController);
			mActivity.registerListener(7974913, mSimpleCashFlowTable, mStockInfoFragmentController);
			mActivity.registerListener(7974916,
					mSimpleProfitTable.getTableBodyListView(), mStockInfoFragmentController);
			mActivity.registerListener(7974916,
					mSimpleDebtTable.getTableBodyListView(), mStockInfoFragmentController);
			mActivity.registerListener(7974916,
					mSimpleCashFlowTable.getTableBodyListView(), mStockInfoFragmentController);

			// Titles are set once; the body adapters and season are set again on every successful
			// finance reply.
			mSimpleProfitTable.setTableTitle(R.string.finance_table_profit);
			mSimpleDebtTable.setTableTitle(R.string.finance_table_debt);
			mSimpleCashFlowTable.setTableTitle(R.string.finance_table_cashFlow);
		}
	}

	private void initZijinfile() {
		// Finds the pie chart and bar chart views, which only exist once the fund flow stub is
		// inflated.
		if (mZijinVS == null) {
			mZijinVS = root.findViewById(R.id.vs_info_zijin);
			mZijinVS.inflate();
			//资金
			pieChartView = root.findViewById(R.id.fragment_info_zijin_chart);
			rectChartView = root.findViewById(R.id.fragment_info_zijin_rectchart);

		}
	}

	/**
	 * 获取F10 分红配股
	 */
	private void getFHPS() {
		// Called only from the profile success path after initProfile, so mFHPSll and mFHPSLv
		// exist when the callback runs.
		InfoParam infoParam = new InfoParam();
		infoParam.setServiceType(13);
		infoParam.setStockCode(mStockCode);
		infoParam.setMarket(mMarket);
		// Replaces the service's detail param with type 13 while the profile reply is being
		// handled.
		mInfoService.setDetailParam(infoParam);
		mInfoService.getDataList(new ICallBack() {
			@Override
			public void successCallBack(Object data) {
				try {
					ArrayList<FHPSBean> list = (ArrayList<FHPSBean>) data;
					// An empty list hides the whole dividend block; a non-empty list creates a new
					// adapter each time.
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
					// Errors such as a bad cast are only logged, and the block keeps its previous
					// visibility.
					e.printStackTrace();
				}

			}

			// On failure nothing changes, so the block keeps whatever it showed before.
			@Override
			public void failCallBack(String errorCode, String errorInfo) {
			}
		});
	}

	/**
	 * 获取信息指数列表数据
	 *
	 * @param infoParam
	 */
	public void getInfoIndexListData(final InfoParam infoParam) {
		// Same pattern as getInfoListData for types 10 to 12; any other type leaves the index list
		// on its loading view.
		showListIndexLoading();
		this.mIndexListInfoParam = infoParam;
		final int infoServiceType;
		infoServiceType = mIndexListInfoParam.getServiceType();
		switch (infoServiceType) {
			case 10:
			case 11:
			case 12:
				mInfoService.setDetailParam(infoParam);
				mInfoService.getDataList(new ICallBack() {
					@Override
					public void successCallBack(Object data) {
						try {
							showInfoIndexListData(data, infoServiceType);
						} catch (Exception e) {
							e.printStackTrace();
							showListIndexLoadingError();
						}
					}

					@Override
					public void failCallBack(String errorCode, String errorInfo) {
						showListIndexLoadingError();
					}
				});
				break;
		}
	}

	/**
	 * 显示信息指数列表加载中
	 */
	private void showListIndexLoading() {
		mIndexListView.setVisibility(View.INVISIBLE);
		mIndexListLoadingError.setVisibility(View.GONE);
		mIndexListLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示信息指数列表数据
	 *
	 * @param data
	 * @param sericeType
	 */
	public void showInfoIndexListData(Object data, int sericeType) throws Exception {

		// Only type 12 switches the adapter to its HSLB mode; 10 and 11 clear it, and any other
		// type keeps the last setting.
		switch (sericeType) {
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

		// Null data makes list.size() throw; from a request callback that shows the index error
		// view, while from mObserver it is only logged.
		ArrayList<InfoBean> list = (ArrayList<InfoBean>) data;

		// An empty list hides the whole index section including its header, and nothing in this
		// class makes the header visible again.
		if (list.size() == 0) {
			mIndexListHeadRoot.setVisibility(View.GONE);
			mIndexListView.setVisibility(View.GONE);
			mIndexListLoading.setVisibility(View.GONE);
			mIndexListLoadingError.setVisibility(View.GONE);
		} else {
			mIndexInfoListAdapter.setDataList(list);
			mIndexInfoListAdapter.notifyDataSetChanged();
			showListIndexLoadingFinish();
		}
	}

	/**
	 * 显示信息指数列表加载失败
	 */
	public void showListIndexLoadingError() {
		// Shows the error layout in place of both the list and the spinner.
		mIndexListLoading.setVisibility(View.GONE);
		mIndexListView.setVisibility(View.GONE);
		mIndexListLoadingError.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示信息指数列表加载完成
	 */
	private void showListIndexLoadingFinish() {
		mIndexListView.setVisibility(View.VISIBLE);
		mIndexListLoading.setVisibility(View.GONE);
		mIndexListLoadingError.setVisibility(View.GONE);
	}

	/**
	 * 获取信息F10数据
	 */
	public void getInfoF10Data(InfoParam infoParam) {
		// Hides every inflated F10 panel and shows the spinner before the request goes out.
		showF10Loading();
		this.mF10InfoParam = infoParam;
		// The type is also captured in a final local, so a reply for an earlier F10 type is
		// dropped.
		mInfoF10ServiceType = mF10InfoParam.getServiceType();
		// Types 7, 8, 9 and 14 send a request; any other type leaves the F10 area on its loading
		// view.
		final int infoF10ServiceType = mInfoF10ServiceType;

		switch (mInfoF10ServiceType) {
			case 7:
			case 8:
			case 9:
			case 14:
				mInfoService.setDetailParam(infoParam);
				mInfoService.getDataList(new ICallBack() {
					@Override
					public void successCallBack(Object data) {
						if (infoF10ServiceType != mInfoF10ServiceType) {
							return;
						}
						try {
							showInfoF10Data(data, infoF10ServiceType);
						} catch (Exception e) {
							e.printStackTrace();
							showF10LoadingError(infoF10ServiceType);
						}
					}

					@Override
					public void failCallBack(String errorCode, String errorInfo) {
						if (infoF10ServiceType != mInfoF10ServiceType) {
							return;
						}
						showF10LoadingError(infoF10ServiceType);
					}
				});
				break;
		}
	}

	/**
	 * 显示F10数据
	 *
	 * @param data
	 */
	private void showInfoF10Data(Object data, int infoF10ServiceType) throws Exception {
		// With empty data the type's panel is still made visible by showF10LoadingError(int), with
		// its earlier or default content, and the error layout stays hidden; type 7 is inflated
		// first here.
		if (null == data || (data instanceof List && ((List) data).isEmpty())
				|| (data instanceof Bundle && ((Bundle) data).isEmpty())) {
			switch (infoF10ServiceType) {
				case 7:
					initProfile();
					showF10LoadingError(infoF10ServiceType);
					break;
				case 8:
				case 9:
				case 14:
					showF10LoadingError(infoF10ServiceType);
					break;
			}

		} else {

			// Each branch inflates its panel before touching its views, because
			// showF10LoadingFinish below sets the visibility of that same stub.
			switch (infoF10ServiceType) {
				case 7:
					initProfile();
					// Starts the dividend request before the profile text is filled in; the two
					// replies are handled independently.
					getFHPS();
					ArrayList<ProfileBean> list = (ArrayList<ProfileBean>) data;
					// Only the first bean in the list is shown.
					if (list.size() > 0) {
						ProfileBean bean = list.get(0);
						mCompanyNameTv.setText(bean.getCompany_name());
						mMarketTimeTv.setText(bean.getList_date());
						// The price is formatted with the stock type parsed from mType.
						mIssuePriceTv.setText(NumberUtils.format(bean.getIssue_price(), Integer.valueOf(mType)));
						// The volume is converted with the Chinese unit formatter (2 and true as
						// given) and then suffixed with the share unit.
						mIssuevolTv.setText(NumberUtils.formatToChinese(bean.getIssuevol(), 2, true) + "股");
						mStateTv.setText(bean.getState());
						mOnelevelNameTv.setText(bean.getOnelevel_name());
						mMainBussinessTv.setText(bean.getBusinessMajor());
						mCompanyProfileTv.setText(bean.getCompany_text());
					}
					break;
				case 8:
					initFinancialAffairs();
					// The Bundle must carry all three keys; a missing one gives null, the getMark
					// call throws, and the caller falls back to showF10LoadingError(8).
					Bundle bundle = (Bundle) data;
					FinanceTableCol2Value financeTableCol2Value;

					financeTableCol2Value = (FinanceTableCol2Value) bundle
							.getSerializable("bundle_key_profit");
					// A mark of 2 or 1 selects the row label array for each table; any other mark
					// leaves the adapter's previous columns in place.
					if (financeTableCol2Value.getMark().equals("2")) {
						mProfitListAdapter.setColsData(R.array.table_notfinance_col1_profit,
								financeTableCol2Value.getCol2());

					} else if (financeTableCol2Value.getMark().equals("1")) {
						mProfitListAdapter.setColsData(R.array.table_finance_col1_profit,
								financeTableCol2Value.getCol2());
					}
					// The adapter is attached before setViews and setTableKind, and the same order
					// is kept for the debt and cash flow tables below.
					mSimpleProfitTable.getTableBodyListView().setAdapter(mProfitListAdapter);
					mSimpleProfitTable.setViews(mActivity);
					mSimpleProfitTable.setTableKind(financeTableCol2Value.getTableSeason());

					financeTableCol2Value = (FinanceTableCol2Value) bundle.getSerializable("bundle_key_deft");
					if (financeTableCol2Value.getMark().equals("2")) {
						mDebtListAdapter.setColsData(R.array.table_notfinance_col1_debt,
								financeTableCol2Value.getCol2());

					} else if (financeTableCol2Value.getMark().equals("1")) {
						mDebtListAdapter.setColsData(R.array.table_finance_col1_debt, financeTableCol2Value.getCol2());
					}
					mSimpleDebtTable.getTableBodyListView().setAdapter(mDebtListAdapter);
					mSimpleDebtTable.setViews(mActivity);
					mSimpleDebtTable.setTableKind(financeTableCol2Value.getTableSeason());

					financeTableCol2Value = (FinanceTableCol2Value) bundle
							.getSerializable("bundle_key_cash_flow");
					if (financeTableCol2Value.getMark().equals("2")) {
						mCashFlowListAdapter.setColsData(R.array.table_notfinance_col1_cashFlow,
								financeTableCol2Value.getCol2());

					} else if (financeTableCol2Value.getMark().equals("1")) {
						mCashFlowListAdapter.setColsData(R.array.table_finance_col1_cashFlow,
								financeTableCol2Value.getCol2());
					}
					mSimpleCashFlowTable.getTableBodyListView().setAdapter(mCashFlowListAdapter);
					mSimpleCashFlowTable.setViews(mActivity);
					mSimpleCashFlowTable.setTableKind(financeTableCol2Value.getTableSeason());
					break;
				case 9:
					initShareholder();
					ArrayList<ShareHolderBean> capitalList;
					ArrayList<ShareHolderBean> tenList;
					// Index 0 holds the capital summary list and index 1 the top ten list; when
					// the summary is non-empty, index 1 must exist or get(1) throws and the panel
					// is shown without data.
					ArrayList<Object> dataList = (ArrayList<Object>) data;
					if (dataList.size() > 0) {
						capitalList = (ArrayList<ShareHolderBean>) dataList.get(0);
						if (capitalList.size() > 0) {
							ShareHolderBean capitalBean = capitalList.get(0);

							// Empty strings are skipped so the views keep their layout text.
							// Integer division by 10000 truncates: 123456789 becomes 12345
							// followed by the ten-thousand-share unit.
							if (!capitalBean.getTotalShareCapital().equals("")) {
								mTotalShareCapitalTv.setText(
										(Long.parseLong(capitalBean.getTotalShareCapital()) / 10000) + "万股");
							}

							if (!capitalBean.getFlowA().equals("")) {
								mFlowATv.setText((Long.parseLong(capitalBean.getFlowA()) / 10000) + "万股");
							}

							if (!capitalBean.getNumberOfShareholders().equals("")) {
								mNumberOfShareholdersTv.setText(capitalBean.getNumberOfShareholders() + "户");
							}
							// Rounds to the nearest whole share, so 1234.5 is shown as 1235
							// followed by the share unit.
							if (!capitalBean.getPerCapitaHoldings().equals("")) {
								mPerCapitaHoldingsTv
										.setText(Math.round(Double.parseDouble(capitalBean.getPerCapitaHoldings()))
												+ "股");
							}

							// The top ten list is only bound when the capital summary is
							// non-empty.
							tenList = (ArrayList<ShareHolderBean>) dataList.get(1);

							ShareHolderAdapter adapter = new ShareHolderAdapter(mActivity, tenList);
							mTenListInScrollView.setAdapter(adapter);
							mTenListInScrollView.setDividerColor(getResources().getColor(android.R.color.transparent));
							adapter.notifyDataSetChanged();
						}
					}
					break;
				case 14:
					initZijinfile();
					// The last bean supplies the pie chart, and every bean becomes a bar.
					ArrayList<ZijiSBean> massageBeans = (ArrayList<ZijiSBean>) data;
					if (massageBeans.size() > 0) {
						//设置饼图资金
						pieChartView.midString = "今日资金";
						List<PieChartView.PieItemBean> items = new ArrayList<>();
						// Each non-zero part is scaled to parts per thousand of the four-part sum;
						// for example 30, 10, 40 and 20 give a sum of 100 and slices of 300, 100,
						// 400 and 200.
						float sum = massageBeans.get(massageBeans.size() - 1).getLargeInflow() + massageBeans.get(massageBeans.size() - 1).getSmallFlow()
								+ massageBeans.get(massageBeans.size() - 1).getLargeOutFlow() + massageBeans.get(massageBeans.size() - 1).getSmallOutflow();
						if (massageBeans.get(massageBeans.size() - 1).getLargeInflow() != 0) {
							items.add(new PieChartView.PieItemBean("主力流入", massageBeans.get(massageBeans.size() - 1).getLargeInflow() / sum * 1000, Color.parseColor("#fa8919")));
						}
						if (massageBeans.get(massageBeans.size() - 1).getSmallFlow() != 0) {
							items.add(new PieChartView.PieItemBean("散户流入", massageBeans.get(massageBeans.size() - 1).getSmallFlow() / sum * 1000, Color.parseColor("#f45834")));
						}
						if (massageBeans.get(massageBeans.size() - 1).getLargeOutFlow() != 0) {
							items.add(new PieChartView.PieItemBean("主力流出", massageBeans.get(massageBeans.size() - 1).getLargeOutFlow() / sum * 1000, Color.parseColor("#2dcc78")));
						}
						if (massageBeans.get(massageBeans.size() - 1).getSmallOutflow() != 0) {
							items.add(new PieChartView.PieItemBean("散户流出", massageBeans.get(massageBeans.size() - 1).getSmallOutflow() / sum * 1000, Color.parseColor("#24a168")));
						}
						// When all four parts are zero no items are added, so the pie keeps its
						// previous items but is still animated.
						if (items.size() > 0) {
							pieChartView.setPieItems(items);
						}
						pieChartView.AnimalXY(1400, 1400, new DecelerateInterpolator());
						//矩形图资金
						List<RectChartView.RectChartPiem> rectChartPiems = new ArrayList<>();
						// maxValue is the largest absolute net flow; nets of 50, -100 and 25 give
						// 100, so the bars get percentages 0.5, 1.0 and 0.25 and directions 1, -1
						// and 1.
						float maxValue = 0.0f;
						for (ZijiSBean bean : massageBeans) {
							if (Math.abs(bean.getNetCapitalFlows()) > maxValue) {
								maxValue = Math.abs(bean.getNetCapitalFlows());
							}
						}
						for (ZijiSBean bean : massageBeans) {
							RectChartView.RectChartPiem rectChartPiem = new RectChartView.RectChartPiem();
							String date = bean.getDate();
							// Only dates of exactly 8 characters become bars; the label joins
							// characters 4 to 5 and 6 to 7 with a dash.
							if (date != null && !date.equals("") && date.length() == 8) {
								rectChartPiem.setDate(date.substring(4, 6) + "-" + date.substring(6, 8));
								// The value is rounded to one decimal by NumberUtils.format and
								// parsed back to a float.
								rectChartPiem.setNum(Float.parseFloat(NumberUtils.format(Math.abs(bean.getNetCapitalFlows()), 1, true)));
								rectChartPiem.setDirection(bean.getNetCapitalFlows() >= 0 ? 1 : -1);
								// When every net flow is zero, maxValue stays 0, and the
								// percentage is 0 instead of a division by zero.
								rectChartPiem.setPercentage(maxValue > 0 ? Math.abs(bean.getNetCapitalFlows()) / maxValue : 0f);
								rectChartPiems.add(rectChartPiem);
							}
						}
						rectChartView.setRectChartPiems(rectChartPiems);
						rectChartView.AnimalXY(1400, 1400, new DecelerateInterpolator());
					}
					break;
			}
			// Reached for all four types after a non-empty reply, including a profile list with no
			// beans or a fund flow list with no items.
			showF10LoadingFinish(infoF10ServiceType);
		}
	}

	/**
	 * 显示信息F10加载中
	 */
	private void showF10Loading() {
		// Null checks skip panels that have not been inflated yet; all four panels are hidden,
		// including fund flow.
		if (mProfileVS != null) {
			mProfileVS.setVisibility(View.GONE);
		}
		if (mFinancialAffairsVS != null) {
			mFinancialAffairsVS.setVisibility(View.GONE);
		}
		if (mShareholderVS != null) {
			mShareholderVS.setVisibility(View.GONE);
		}
		if (mZijinVS != null) {
			mZijinVS.setVisibility(View.GONE);
		}
		mF10LoadingError.setVisibility(View.GONE);
		mF10Loading.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示信息F10加载完成
	 *
	 * @param infoF10ServiceType
	 */
	private void showF10LoadingFinish(int infoF10ServiceType) {
		// Each type's stub was inflated earlier in showInfoF10Data, so the stub used here is not
		// null.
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
	 * 显示信息F10加载失败
	 */
	private void showF10LoadingError() {
		if (mProfileVS != null) {
			mProfileVS.setVisibility(View.GONE);
		}
		if (mFinancialAffairsVS != null) {
			mFinancialAffairsVS.setVisibility(View.GONE);
		}
		if (mShareholderVS != null) {
			mShareholderVS.setVisibility(View.GONE);
		}
		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示信息F10加载失败
	 */
	private void showF10LoadingError2() {
		if (mProfileVS != null) {
			mProfileVS.setVisibility(View.VISIBLE);
		} else {
			initProfile();
			mProfileVS.setVisibility(View.VISIBLE);
		}
		if (mFinancialAffairsVS != null) {
			mFinancialAffairsVS.setVisibility(View.GONE);
		}
		if (mShareholderVS != null) {
			mShareholderVS.setVisibility(View.GONE);
		}
		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.GONE);
	}

	/**
	 * 初始化公司简介
	 */
	private void initProfile() {
		// After inflating, the profile views and the dividend block views are looked up from root;
		// getFHPS depends on the last two.
		if (mProfileVS == null) {
			mProfileVS = root.findViewById(R.id.vs_info_profile);
			mProfileVS.inflate();

			mCompanyNameTv = root.findViewById(R.id.fragment_info_profile_company_name);
			mMarketTimeTv = root.findViewById(R.id.fragment_info_profile_time_to_market);
			mIssuePriceTv = root.findViewById(R.id.fragment_info_issueprice);
			mIssuevolTv = root.findViewById(R.id.fragment_info_issuevol);
			mStateTv = root.findViewById(R.id.fragment_info_state);
			mOnelevelNameTv = root.findViewById(R.id.fragment_info_onelevel_name);
			mMainBussinessTv = root.findViewById(R.id.fragment_info_main_business);
			mCompanyProfileTv = root.findViewById(R.id.fragment_info_company_profile);
			mFHPSll = root.findViewById(R.id.ll_fhps);
			mFHPSLv = root.findViewById(R.id.lv_fhps);
		}
	}

	private void showF10LoadingError(int typeInt) {
		// The parameter hides the typeInt field. All panels are hidden first, then only the panel
		// for the given type is inflated if needed and shown, and both the spinner and the error
		// layout end up hidden.
		if (mProfileVS != null) {
			mProfileVS.setVisibility(View.GONE);
		}
		if (mFinancialAffairsVS != null) {
			mFinancialAffairsVS.setVisibility(View.GONE);
		}
		if (mShareholderVS != null) {
			mShareholderVS.setVisibility(View.GONE);
		}
		if (mZijinVS != null) {
			mZijinVS.setVisibility(View.GONE);
		}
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
			default:
				break;
		}

		mF10Loading.setVisibility(View.GONE);
		mF10LoadingError.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Each section refreshes only when its own param is set. Each callback reads its param's
		// service type at the moment it answers, and an F10 reply is dropped once another F10
		// type has been requested.
		if (mIndexListInfoParam != null) {
			// Unlike the get methods, no loading state is shown, so the current content stays
			// visible until the reply replaces it.
			mInfoService.setDetailParam(mIndexListInfoParam);
			mInfoService.getDataList(new ICallBack() {
				@Override
				public void successCallBack(Object data) {
					try {
						showInfoIndexListData(data, mIndexListInfoParam.getServiceType());
					} catch (Exception e) {
						e.printStackTrace();
						showListIndexLoadingError();
					}
				}

				@Override
				public void failCallBack(String errorCode, String errorInfo) {
					showListIndexLoadingError();
				}
			});
		}
			// The news callback also reads mListInfoParam when the reply arrives, not when the
			// request is sent.
			if (mListInfoParam != null) {
				mInfoService.setDetailParam(mListInfoParam);
				mInfoService.getDataList(new ICallBack() {
					@Override
					public void successCallBack(Object data) {
						try {
							showInfoListData(data, mListInfoParam.getServiceType());
						} catch (Exception e) {

							showListLoadingError(R.drawable.ic_default_data_load_failed,
									R.string.default_view_text_data_load_falied, true);
						}
					}

					@Override
					public void failCallBack(String errorCode, String errorInfo) {
						showListLoadingError(R.drawable.ic_default_data_load_failed,
								R.string.default_view_text_data_load_falied, true);
					}
				});
			}
				// Refreshing does not change mInfoF10ServiceType, so this reply is kept only if no
				// other F10 type was requested after mF10InfoParam was set.
				if (mF10InfoParam != null) {
					final int f10ServiceType = mF10InfoParam.getServiceType();
					mInfoService.setDetailParam(mF10InfoParam);
					mInfoService.getDataList(new ICallBack() {
						@Override
						public void successCallBack(Object data) {
							if (f10ServiceType != mInfoF10ServiceType) {
								return;
							}
							try {
								showInfoF10Data(data, mF10InfoParam.getServiceType());
							} catch (Exception e) {
								e.printStackTrace();
								showF10LoadingError(mF10InfoParam.getServiceType());
							}
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {
							if (f10ServiceType != mInfoF10ServiceType) {
								return;
							}
							showF10LoadingError(mF10InfoParam.getServiceType());
						}
					});
				}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onFragmentResume() {
		// The service is resumed only for types 7, 15 and 106 whose market:code is in indexs,
		// while onFragmentPause stops it for every type.
		if ((mType.equals("7") || mType.equals("15") || mType.equals("106")) && isNeedShowZDH(mMarket, mStockCode)) {
			if (mInfoService != null) {
				mInfoService.onResume();
			}
		}
	}

	@Override
	public void onFragmentPause() {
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

	/**
	 * curPage starts at 1 and nothing in this class changes it.
	 */
	public int getCurPage() {
		return curPage;
	}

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
	 * Returns the whole index header view, not mIndexListRadioGroup.
	 */
	public View getmIndexListRadioGroup() {
		return mIndexListHeadRoot;
	}

	public RadioGroup getmListRadioGroup() {
		return mListRadioGroup;
	}

	/**
	 * Only the field is replaced; listeners and checked buttons set on the earlier group are not
	 * moved to the new one.
	 */
	public void setmListRadioGroup(RadioGroup mListRadioGroup) {
		this.mListRadioGroup = mListRadioGroup;
	}

	/**
	 * Created with the fragment instance, so it exists before initObject registers it with the
	 * service.
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int type, Object data) {
			// Only index list types are handled, and the data is drawn directly without the
			// loading step; exceptions are only logged, so the index views keep their previous
			// state.
			if (type == 11 || type == 10 || type == 12) {
				try {
					showInfoIndexListData(data, type);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
}
