/*
 * Shows, for one underlying security passed in the fragment arguments, a drop-down of expiry
 * months and a list of contracts filtered by call or put and by the chosen month. onCreateView
 * reads the arguments, builds two list services and requests the month list. On success it takes
 * the first month as mDeadlineMonth and then requests the contract list with mIspc and that month.
 * A successful contract response fills the contract adapter and swaps the loading panel for the
 * list. The public methods change the shared filter state (mIspc, mDeadlineMonth) that
 * initContractList reads, and both services follow the fragment's show and hide events.
 */
package com.jalvirex.android.quotation.fragments.contractfragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.NDOContractBean;
import aqf.bean.NDOTargetContractTimeBean;
import aqf.bean.ThemePlan;
import aqf.bean.parameter.NDOTargetContractListServiceParam;
import aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.NDOTargetContractListServiceImpl;
import aqf.services.NDOTargetContractTimeListServiceImpl;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.NDOTargetContractListAdapter;
import com.jalvirex.android.quotation.adapters.NDOTargetContractTimeAdapter;
import com.jalvirex.android.quotation.controllers.NDOTargetContractFragmentController;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NDOTargetContractFragment extends TKFragment implements ITheme {

	/**
	 * Code, market, name and type are filled from the "stockName", "stockMarket", "stockCode" and
	 * "stockType" arguments; only market and code go into service requests.
	 */
	private String mName = "";

	private String mCode = "";

	private String mMarket = "";
	
	private String mType = "";
	
	/**
	 * Inflated layout; every view lookup in findViews, initViews and setTheme goes through it, so
	 * it must be set before they run.
	 */
	private View root;
	/**
	 * Assigned in onAttach and used as the context for both services and both adapters.
	 */
	protected TKFragmentActivity mActivity;

	private LinearLayout mLoading = null;

	private LinearLayout mLoadingError = null;

	private ProgressBar mProgressBar = null;

	/** 认购权证 */
	private RadioButton mSubscribeRB = null;

	/** 认沽权证 */
	private RadioButton mPutOptionRB = null;

	private RadioGroup mNDORadioGroup;

	/** 认购、认沽权证选项卡下划线 */
	private View mRadioLine = null;
	private LinearLayout mSelectLl = null;
	/** 选择交割月份 */
	private TextView mSelectTv = null;
	private RelativeLayout mSelectTimeRl = null;
	/** 选择交割月份右侧的箭头 */
	private ImageView mSelectIv = null;
	
	private View mSelectLine = null;
	private ListView mSelectTimeLv = null;

	/**
	 * Binds mSelectContractTimeList rows; its row callback reads that list by position, so the two
	 * must stay in step.
	 */
	private NDOTargetContractTimeAdapter mSelectTimeAdapter = null;

	/** 目标合约所有到期月份 */
	private ArrayList<NDOTargetContractTimeBean> mSelectContractTimeList = null;

	/**
	 * Contract list, hidden while loading or after an error and shown by loadingFinish.
	 */
	private ListInScrollView mContractLv = null;

	/** 合约列表 */
	private ArrayList<NDOContractBean> mContractList = null;

	private NDOTargetContractListAdapter mContractAdapter = null;

	/**
	 * Services are created only when null, so they survive view recreation while adapters and
	 * controller are rebuilt each time.
	 */
	private NDOTargetContractTimeListServiceImpl mServiceTime = null;

	private NDOTargetContractListServiceImpl mServiceContractList = null;

	private NDOTargetContractFragmentController mController = null;

	/** 是否认购 （0为认沽，1为认购） */
	private String mIspc = null;

	/** 行权执行日月份 */
	private String mDeadlineMonth = null;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The cast requires the host activity to be a TKFragmentActivity, otherwise onAttach
		// throws ClassCastException.
		mActivity = (TKFragmentActivity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_ndo_target_contract_layout,null);
		// Arguments must be present; with none set, getArguments returns null and the next line
		// throws.
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType  = bundle.getString("stockType");
		// The order matters: views must exist before initData calls showLoading, and setListeners
		// needs mServiceTime, which initObject creates.
		findViews();
		initObject();
		initData();
		setListeners();
		initViews();
		setTheme();
		return root;
	}

	@Override
	protected void findViews() {
		mLoading = (LinearLayout) root
				.findViewById(R.id.fragment_ndo_target_contract_list_loading);
		mLoadingError = (LinearLayout) root
				.findViewById(R.id.fragment_ndo_target_contract_list_loading_error);
		mNDORadioGroup = (RadioGroup) root
				.findViewById(R.id.fragment_ndo_target_contract_radiogroup);
		mRadioLine = root
				.findViewById(R.id.fragment_ndo_target_contract_radio_line);
		mSelectLl = (LinearLayout)root
				.findViewById(R.id.fragment_ndo_target_contract_time_ll);
		mSelectTv = (TextView) root
				.findViewById(R.id.fragment_ndo_target_contract_time_tv);
		mSelectTimeLv = (ListView) root
				.findViewById(R.id.fragment_ndo_target_contract_time_lv);
		mSelectTimeRl = (RelativeLayout)root.findViewById(R.id.fragment_ndo_target_contract_time_rl);
		mSelectIv = (ImageView)root.findViewById(R.id.fragment_ndo_target_contract_time_iv);
		mSelectLine = root.findViewById(R.id.fragment_ndo_target_contract_select_line);
		mContractLv = (ListInScrollView) root
				.findViewById(R.id.fragment_ndo_target_contract_lv);
		mProgressBar = (ProgressBar) root.findViewById(R.id.fragment_ndo_target_contract_progressbar);
	}

	/**
	 * 初始化对象
	 */
	private void initObject() {
		if (mServiceTime == null) {
			mServiceTime = new NDOTargetContractTimeListServiceImpl(mActivity);
			// Both services get the same fixed market string, while each request parameter carries
			// the fragment's own market.
			mServiceTime.setMarket("AB");
		}
		if (mServiceContractList == null) {
			mServiceContractList = new NDOTargetContractListServiceImpl(
					mActivity);
			mServiceContractList.setMarket("AB");
		}
		mSelectTimeAdapter = new NDOTargetContractTimeAdapter(mActivity);
		mContractAdapter = new NDOTargetContractListAdapter(mActivity);
		mController = new NDOTargetContractFragmentController(this);
	}

	@Override
	protected void initData() {
		showLoading();
		// Starts with the call side, matching the subscribe button that initViews checks.
		mIspc = "1";
		NDOTargetContractTimeListServiceParam param = new NDOTargetContractTimeListServiceParam();
		param.setMarket(mMarket);
		param.setStockCode(mCode);
		mServiceTime.setNDOTargetContractTimeListParam(param);
		mServiceTime.getDataList(1, new ICallBack() {
			@Override
			public void successCallBack(Object obj) {
				try {
					// The month list must be stored first because it sets mDeadlineMonth, which
					// initContractList sends.
					setSelectTimeData(obj);
					initContractList();
				} catch (Exception e) {
					e.printStackTrace();
					showLoadingError();
				}
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				showLoadingError();
			}
		});
	}

	@Override
	protected void setListeners() {
		// Later pushes of month data refresh the drop-down only; they do not reload the contract
		// list.
		mServiceTime.registDataObserver(mSelectTimeObserver);
		// listener type codes of the framework's registerListener
		mActivity.registerListener(7974913, mSelectTimeRl, mController);
		mActivity.registerListener(7974913, mSelectTv, mController);
		mActivity.registerListener(7974916, mSelectTimeLv,mController);
		mActivity.registerListener(7974916, mContractLv, mController);
		mActivity.registerListener(7974914, mNDORadioGroup, mController);
	}
	
	@Override
	protected void initViews() {
		((RadioButton) mNDORadioGroup
		        .findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setChecked(true);
		mSelectTimeLv.setAdapter(mSelectTimeAdapter);
		mSelectTimeAdapter
				.setOnGetViewListener(new NDOTargetContractTimeAdapter.OnGetViewListener() {
					@Override
					public void onGetView(Object o, int position, NDOTargetContractTimeAdapter.ViewHolder holder) {
						// Row text is month plus days in parentheses, e.g. month "X" with day 30
						// gives "X(30天)".
						String time = mSelectContractTimeList.get(position).getMonth() + "("+ mSelectContractTimeList.get(position).getDay() + "天)";
						holder.time.setText(time); 
						holder.timeLl.setBackgroundResource(R.drawable.theme_blue_selector_ndo_target_contract_lv_item_bg);
						if (mActivity != null){
							holder.leftLine.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_color));
							holder.rightLine.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_color));
							holder.bottomLine.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_color));
						}
						try {
							// The text colour state list is parsed from XML on every bind; if
							// parsing fails the row keeps its default colour and the error is only
							// logged.
							int stateListResId = R.drawable.theme_red_selector_ndo_target_contract_lv_item_tc;
							XmlPullParser xrp = getResources().getXml(
									stateListResId);
							ColorStateList cs = ColorStateList
									.createFromXml(getResources(), xrp);
							holder.time.setTextColor(cs);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		mContractLv.setAdapter(mContractAdapter);
		mContractAdapter.setOnGetViewListener(new NDOTargetContractListAdapter.OnGetViewListener() {
			@Override
			public void onGetView(Object o, int position, NDOTargetContractListAdapter.ViewHolder holder) {
				// The raw change amount decides both the sign prefix and the colour below.
				double up = mContractList.get(position).getChangeAmount();
				String upStr = NumberUtils.format(mContractList.get(position)
						.getChangeAmount(), -3);
				// The ratio is scaled to percent before formatting, e.g. 0.0123 becomes 1.23 and
				// is shown as "+1.23%" when the change is positive.
				String percentStr = NumberUtils.format(mContractList
						.get(position).getChangeRatio() * 100, 2, true);
				// Only a positive change gets a "+"; zero shows no sign.
				if (up > 0) {
					upStr = "+" + upStr;
					percentStr = "+"+ percentStr;
				}
				holder.name.setText(mContractList.get(position).getName());
				holder.code.setText(mContractList.get(position).getCode());
				holder.changeAmount.setText(upStr);
				holder.changeRatio.setText(percentStr + "%");
				holder.currentPrice.setText(NumberUtils.format(mContractList.get(position)
						.getCurrentPrice(),-3));
				holder.executePrice.setText(NumberUtils.format(mContractList
						.get(position).getExecutePrice(),-3));
				
				int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
				int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
				int black = Color.parseColor("#666666");
				int color = 0;
				// Positive uses the configured up colour, negative the down colour, zero a fixed
				// gray; the execute price is not recoloured.
				if (up > 0) {
					color = colorUp;
				} else if (up < 0) {
					color = colorDown;
				} else {
					color = black;
				}
				holder.changeAmount.setTextColor(color);
				holder.changeRatio.setTextColor(color);
				holder.currentPrice.setTextColor(color);
			}
		});
		showLoading();
	}
	
	@Override
	public void setTheme(){
		// With no current theme, the layout's own colours and drawables stay in place.
		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
		if (curThemePlan != null) {
			XmlResourceParser xrp = null;
			try {
				// One parser serves both radio buttons and is closed in finally; errors other than
				// XML or IO errors are not caught here.
				xrp = getResources().getXml(curThemePlan.getRadioTextResourcesId());
				ColorStateList cs = ColorStateList.createFromXml(getResources(), xrp);
				mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton) mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setTextColor(cs);
				mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_putoption).setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				((RadioButton) mNDORadioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_putoption)).setTextColor(cs);
				mSelectLl.setBackgroundResource(curThemePlan.getRadioBgResourcesId());
				mRadioLine.setBackgroundColor(Color.parseColor(curThemePlan
						.getThemeColor()));
				mSelectLine.setBackgroundColor(Color.parseColor(curThemePlan
						.getThemeColor()));
				mSelectIv.setImageDrawable(getResources().getDrawable(curThemePlan.getSelectImgResourcesId()));
				mSelectTv.setTextColor(Color.parseColor(curThemePlan
						.getThemeColor()));
				mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (xrp != null) {
					xrp.close();
				}
			}
		}
	}
	
	/**
	 * The list is made INVISIBLE, so it keeps its space while loading, whereas the error state
	 * removes it with GONE.
	 */
	private void showLoading(){
		mContractLv.setVisibility(View.INVISIBLE);
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * Failures from pushed data are only logged, leaving the previous months shown.
	 */
	private BasicQuntationService.DataChangeObserver mSelectTimeObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int key, Object obj) {
			try {
				setSelectTimeData(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void setSelectTimeData(Object obj) throws Exception {
		// Unchecked cast; a response of another type throws, and the initData callback turns that
		// into the error panel.
		mSelectContractTimeList = (ArrayList<NDOTargetContractTimeBean>) obj;
		mSelectTimeAdapter.setmDataList(mSelectContractTimeList);
		mSelectTimeAdapter.notifyDataSetChanged();
		// Shows the first month and makes it the deadline; on an empty list the text and
		// mDeadlineMonth keep their earlier values.
		setSelectTvText(0);
		if (mSelectContractTimeList.size() > 0) {
			mDeadlineMonth = mSelectContractTimeList.get(0).getMonth();
		}
	}
	
	/**
	 * Builds the request from current state, so mIspc and mDeadlineMonth must be set before
	 * calling it; the two callbacks end in either the list or the error panel.
	 */
	public void initContractList(){
		NDOTargetContractListServiceParam contractParam = new NDOTargetContractListServiceParam();
		contractParam.setMarket(mMarket);
		contractParam.setStockCode(mCode);
		contractParam.setIspc(mIspc);
		contractParam.setDeadlineMonth(mDeadlineMonth);
		mServiceContractList.setNDOTargetContractTimeListParam(contractParam);
		mServiceContractList.getDataList(1, new ICallBack() {
			@Override
			public void successCallBack(Object obj) {
				try {
					setContractListData(obj);
					loadingFinish();
				} catch (Exception e) {
					e.printStackTrace();
					showLoadingError();
				}
			}
			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				showLoadingError();
			}
		});
	}
	
	private void showLoadingError(){
		mContractLv.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置交割月
	 */
	public void setSelectTvText(int index) {
		// An index past the end is ignored, e.g. with three months index 3 changes neither the
		// text nor mDeadlineMonth.
		if (mSelectContractTimeList.size() > index) {
			mSelectTv.setText(mSelectContractTimeList.get(index).getMonth()
					+ "(" + mSelectContractTimeList.get(index).getDay()
					+ "天)");
			// Choosing a month only records it here; the contract list changes only when
			// initContractList runs.
			mDeadlineMonth = mSelectContractTimeList.get(index).getMonth();
		}
	}

	/**
	 * Unchecked cast; a mismatched response throws and is reported through the success callback's
	 * catch.
	 */
	private void setContractListData(Object obj) throws Exception {
		mContractList = (ArrayList<NDOContractBean>) obj;
		mContractAdapter.setmDataList(mContractList);
		mContractAdapter.notifyDataSetChanged();
	}
	
	private void loadingFinish() throws Exception {
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mContractLv.setVisibility(View.VISIBLE);
	}

	/** 改变认购、认沽选项卡的背景 */
	public void changeColor(int currentColor) {
		int colorred = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int colorgreen = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int black = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
		// 改变认购、认沽选项卡的背景颜色
		int background = R.drawable.theme_blue_selector_radiobutton_threeline_bg;
		int textcolor = R.color.theme_red_selector_radiobutton_textcolor;
		if (currentColor == colorred) {
			background = R.drawable.theme_red_selector_radiobutton_threeline_bg;
			textcolor = R.color.theme_red_selector_radiobutton_textcolor;
		} else if (currentColor == colorgreen) {
			background = R.drawable.theme_green_selector_radiobutton_threeline_bg;
			textcolor = R.color.theme_green_selector_radiobutton_textcolor;
		} else if (currentColor == black) {
			background = R.drawable.theme_gray_selector_radiobutton_threeline_bg;
			textcolor = R.color.theme_gray_selector_radiobutton_textcolor;
		}
		// The same state list and background go to both tabs, so they always look alike.
		ColorStateList cs = getResources().getColorStateList(textcolor);
		mNDORadioGroup.findViewById(
				R.id.fragment_ndo_target_contract_radio_subscribe)
				.setBackgroundResource(background);
		((RadioButton) mNDORadioGroup
				.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe))
				.setTextColor(cs);
		mNDORadioGroup.findViewById(
				R.id.fragment_ndo_target_contract_radio_putoption)
				.setBackgroundResource(background);
		((RadioButton) mNDORadioGroup
				.findViewById(R.id.fragment_ndo_target_contract_radio_putoption))
				.setTextColor(cs);
	}

	/**
	 * With no months loaded, it redoes the full load, which also resets mIspc to "1"; otherwise it
	 * reloads only the contracts unless the month text reads "--".
	 */
	public void onRefresh() {
		if (mSelectContractTimeList == null 
				|| mSelectContractTimeList.size() == 0) {
			initData();
		} else {
			if (!mSelectTv.getText().equals("--")) {
				initContractList();
			}
		}
	}

	@Override
	public void onFragmentShow() {
		super.onFragmentShow();
		// Resumes both services while the fragment is visible; onFragmentHide stops them again.
		if (mServiceTime != null) {
			mServiceTime.onResume();
		}
		if (mServiceContractList != null) {
			mServiceContractList.onResume();
		}
	}

	@Override
	public void onFragmentHide() {
		super.onFragmentHide();
		if (mServiceTime != null) {
			mServiceTime.onStop();
		}
		if (mServiceContractList != null) {
			mServiceContractList.onStop();
		}
	}

	/**
	 * Reads the checked tab into mIspc, "1" for call and "0" for put; with neither checked, mIspc
	 * is unchanged. No reload happens here.
	 */
	public void changeIspc() {
		if (mNDORadioGroup.getCheckedRadioButtonId() == R.id.fragment_ndo_target_contract_radio_subscribe) {
			mIspc = "1";
		} else if (mNDORadioGroup.getCheckedRadioButtonId() == R.id.fragment_ndo_target_contract_radio_putoption) {
			mIspc = "0";
		}
	}

	/**
	 * Toggles the month list and its container together; an INVISIBLE list matches neither branch
	 * and is left alone.
	 */
	public void changeSelectTimeLvState() {
		if (mSelectTimeLv.getVisibility() == android.view.View.GONE) {
			mSelectTimeLv.setVisibility(android.view.View.VISIBLE);
			mSelectTimeRl.setVisibility(android.view.View.VISIBLE);
		} else if (mSelectTimeLv.getVisibility() == android.view.View.VISIBLE) {
			mSelectTimeLv.setVisibility(android.view.View.GONE);
			mSelectTimeRl.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * Closes the drop-down only when it is open, so repeat calls have no effect.
	 */
	public void hideSelectTimeLv() {
		if (mSelectTimeLv.getVisibility() == android.view.View.VISIBLE) {
			mSelectTimeLv.setVisibility(android.view.View.GONE);
			mSelectTimeRl.setVisibility(android.view.View.GONE);
		}
	}
}
