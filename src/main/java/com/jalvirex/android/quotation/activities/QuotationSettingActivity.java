/*
 * Lets the user pick the day count for each of five average lines and switch six indicators (KDJ,
 * MACD, BOLL, WR, OBV, RSI) on or off, storing every choice through PreferencesUtil under the
 * public key constants. initData loads the stored values into the int and boolean fields and shows
 * them. setListeners then wires each row and each toggle. A row click opens a bottom wheel dialog
 * built by showAddressPicker: the wheel's scroll listener copies the chosen index into that row's
 * field, and only the confirm button saves the field and updates the row label. Toggles save on
 * every change, with no confirm step.
 */
package com.jalvirex.android.quotation.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.OnWheelScrollListener;
import com.jalvirex.android.quotation.views.ToggleView;
import com.jalvirex.android.quotation.views.WheelView;
import com.jalvirex.android.quotation.views.adapter.StrericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门用来设置条目的Java
 *
 */
public class QuotationSettingActivity extends BasicQuotationActivity implements ITheme {

	/** KDJ开关 */
	public static final String KDJ_OPTION_AVERAGE = "kdj_option_average";
	/** MACD开关 */
	public static final String MACD_OPTION_AVERAGE = "macd_option_average";
	/** BOLL开关 */
	public static final String BOLL_OPTION_AVERAGE = "boll_option_average";
	/** WR开关 */
	public static final String WR_OPTION_AVERAGE = "wr_option_average";
	/** OBV开关 */
	public static final String OBV_OPTION_AVERAGE = "obv_option_average";
	/** rsi开关 */
	public static final String RSI_OPTION_AVERAGE = "rsi_option_average";
	/** 各均线配置 */
	public static final String OPTION_AVERAGE = "option_average";
	/** 一号均线 */
	public static final String FIRST_OPTION_AVERAGE = "first_option_average";
	/** 二号均线 */
	public static final String SECOND_OPTION_AVERAGE = "second_option_average";
	/** 三号均线 */
	public static final String THRID_OPTION_AVERAGE = "thrid_option_average";
	/** 四号均线 */
	public static final String FOURTH_OPTION_AVERAGE = "fourth_option_average";
	/** 五号均线 */
	public static final String FIFTH_OPTION_AVERAGE = "fifth_option_average";

	/**
	 * 0-1 evaluates to -1, so the three values are -1, 1 and 2, all distinct from each other and
	 * from 0.
	 */
	public static final int COMPLEX_NOMAL = 0-1;
	public static final int COMPLEX_BEFORE_RIGHT = 1;
	public static final int COMPLEX_AFTER_RIGHT = 2;

	public static final int RADIOGROUP_INDEX_TIME_SHARING = 0;
	public static final int RADIOGROUP_INDEX_FIVE_DAY = 1;
	public static final int RADIOGROUP_INDEX_ONE_DAY = 2;
	public static final int RADIOGROUP_INDEX_WEEK_DAY = 3;
	public static final int RADIOGROUP_INDEX_MONTH_DAY = 4;
	public static final int RADIOGROUP_INDEX_MIN5 = 5;
	public static final int RADIOGROUP_INDEX_MIN15 = 6;
	public static final int RADIOGROUP_INDEX_MIN30 = 7;
	public static final int RADIOGROUP_INDEX_MIN60 = 8;


	/**
	 * Hold the switch states read in initData, defaulting to true when nothing is stored; the
	 * toggle listeners save straight to preferences and do not update these fields.
	 */
	private boolean iskdj = true;
	private boolean ismacd = true;
	private boolean isboll = true;
	private boolean iswr = true;
	private boolean isobv = true;
	private boolean isrsi = true;

	private RelativeLayout mFirstRL;
	private TextView mFirstTt;
	private RelativeLayout mSecondRL;
	private TextView mSecondTt;
	private RelativeLayout mThridRL;
	private TextView mThridTt;
	private RelativeLayout mFourthRL;
	private TextView mFourthTt;
	private RelativeLayout mFifthRL;
	private TextView mFifthTt;
	private Dialog mDialog;
	private ImageView mBack;

	private ToggleView mKDJTV;
	private ToggleView mMACDTV;
	private ToggleView mBOLLTV;
	private ToggleView mWRTV;
	private ToggleView mOBVTV;
	private ToggleView mRSITV;



	/**
	 * Selected list index for each average line. Because dateList holds "i日" at index i, the index
	 * equals the day count, and 0 means the line is not shown; each value must stay within 0..255
	 * because it is passed to dateList.get.
	 */
	private int mFirstIN = 0;
	private int mSecondIN = 0;
	private int mThridIN = 0;
	private int mFourthIN = 0;
	private int mFifthIN = 0;


	/**
	 * Wheel labels shared by the picker adapter and the row texts, filled once by initDateList at
	 * the start of initData.
	 */
	private List<String> dateList = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_optional);
		// findViews must come first because initData writes into the found views. initData runs
		// before setListeners, so its setChecked calls on the toggles happen before any change
		// listener is attached and do not rewrite the stored values.
		findViews();
		initData();
		setListeners();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void findViews() {

		mFirstRL = (RelativeLayout) findViewById(R.id.activity_setting_optional_first_rl);
		mSecondRL = (RelativeLayout) findViewById(R.id.activity_setting_optional_second_rl);
		mThridRL = (RelativeLayout) findViewById(R.id.activity_setting_optional_third_rl);
		mFourthRL = (RelativeLayout) findViewById(R.id.activity_setting_optional_foruth_rl);
		mFifthRL = (RelativeLayout) findViewById(R.id.activity_setting_optional_fifth_rl);

		mFirstTt = (TextView) findViewById(R.id.activity_setting_optional_first_text);
		mSecondTt = (TextView) findViewById(R.id.activity_setting_optional_second_text);
		mThridTt = (TextView) findViewById(R.id.activity_setting_optional_third_text);
		mFourthTt = (TextView) findViewById(R.id.activity_setting_optional_foruth_text);
		mFifthTt = (TextView) findViewById(R.id.activity_setting_optional_fifth_text);

		mKDJTV = (ToggleView) findViewById(R.id.optional_setting_kdj);
		mMACDTV = (ToggleView) findViewById(R.id.optional_setting_macd);
		mBOLLTV = (ToggleView) findViewById(R.id.optional_setting_boll);
		mWRTV = (ToggleView) findViewById(R.id.optional_setting_wr);
		mOBVTV = (ToggleView) findViewById(R.id.optional_setting_obv);
		mRSITV = (ToggleView) findViewById(R.id.optional_setting_rsi);

		mBack = (ImageView) findViewById(R.id.rl_title_optionalsetting_back);

	}

	@Override
	protected void initData() {

		initDateList();

		// Defaults are 5, 10, 20 and 60 days for the first four lines and 0 (not shown) for the
		// fifth. Stored values are indices into dateList, e.g. 20 displays "20日".
		mFirstIN = PreferencesUtil.getInt(this, FIRST_OPTION_AVERAGE, 5);
		mSecondIN = PreferencesUtil.getInt(this, SECOND_OPTION_AVERAGE, 10);
		mThridIN = PreferencesUtil.getInt(this, THRID_OPTION_AVERAGE, 20);
		mFourthIN = PreferencesUtil.getInt(this, FOURTH_OPTION_AVERAGE, 60);
		mFifthIN = PreferencesUtil.getInt(this, FIFTH_OPTION_AVERAGE, 0);

		// These lookups throw IndexOutOfBoundsException if a stored value lies outside 0..255,
		// since dateList has exactly 256 entries.
		mFirstTt.setText(dateList.get(mFirstIN));
		mSecondTt.setText(dateList.get(mSecondIN));
		mThridTt.setText(dateList.get(mThridIN));
		mFourthTt.setText(dateList.get(mFourthIN));
		mFifthTt.setText(dateList.get(mFifthIN));

		iskdj = PreferencesUtil.getBoolean(this, KDJ_OPTION_AVERAGE, true);
		ismacd = PreferencesUtil.getBoolean(this, MACD_OPTION_AVERAGE, true);
		isboll = PreferencesUtil.getBoolean(this, BOLL_OPTION_AVERAGE, true);
		iswr = PreferencesUtil.getBoolean(this, WR_OPTION_AVERAGE, true);
		isobv = PreferencesUtil.getBoolean(this, OBV_OPTION_AVERAGE, true);
		isrsi = PreferencesUtil.getBoolean(this, RSI_OPTION_AVERAGE, true);

		mKDJTV.setChecked(iskdj);
		mMACDTV.setChecked(ismacd);
		mBOLLTV.setChecked(isboll);
		mWRTV.setChecked(iswr);
		mOBVTV.setChecked(isobv);
		mRSITV.setChecked(isrsi);
	}

	@Override
	protected void setListeners() {

		mFirstRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reading the saved value discards any wheel position left in mFirstIN by an
				// earlier dialog that was cancelled, so the picker opens at the last confirmed
				// choice. The other four rows repeat this pattern, each with its own key, default,
				// field and label.
				mFirstIN = PreferencesUtil.getInt(QuotationSettingActivity.this, FIRST_OPTION_AVERAGE, 5);
				showAddressPicker(QuotationSettingActivity.this, "第一条均线", mFirstIN, new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						// Only the item where scrolling stops is kept. If the user confirms
						// without scrolling, the value loaded just before opening is saved
						// unchanged.
						mFirstIN = wheel.getCurrentItem();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Saving happens only on the confirm button; the cancel button wired
						// inside showAddressPicker only dismisses.
						PreferencesUtil.putInt(QuotationSettingActivity.this, FIRST_OPTION_AVERAGE, mFirstIN);
						mFirstTt.setText(dateList.get(mFirstIN));
						// mDialog refers to the dialog most recently built by showAddressPicker,
						// which is the one holding this confirm button.
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});
			}
		});

		mSecondRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSecondIN = PreferencesUtil.getInt(QuotationSettingActivity.this, SECOND_OPTION_AVERAGE, 10);
				showAddressPicker(QuotationSettingActivity.this, "第二条均线", mSecondIN, new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						mSecondIN = wheel.getCurrentItem();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PreferencesUtil.putInt(QuotationSettingActivity.this, SECOND_OPTION_AVERAGE, mSecondIN);
						mSecondTt.setText(dateList.get(mSecondIN));
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});
			}
		});

		mThridRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mThridIN = PreferencesUtil.getInt(QuotationSettingActivity.this, THRID_OPTION_AVERAGE, 20);
				showAddressPicker(QuotationSettingActivity.this, "第三条均线", mThridIN, new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						mThridIN = wheel.getCurrentItem();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PreferencesUtil.putInt(QuotationSettingActivity.this, THRID_OPTION_AVERAGE, mThridIN);
						mThridTt.setText(dateList.get(mThridIN));
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});

			}
		});

		mFourthRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFourthIN = PreferencesUtil.getInt(QuotationSettingActivity.this, FOURTH_OPTION_AVERAGE, 60);
				showAddressPicker(QuotationSettingActivity.this, "第四条均线", mFourthIN, new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						mFourthIN = wheel.getCurrentItem();

					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PreferencesUtil.putInt(QuotationSettingActivity.this, FOURTH_OPTION_AVERAGE, mFourthIN);
						mFourthTt.setText(dateList.get(mFourthIN));
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});
			}
		});

		mFifthRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFifthIN = PreferencesUtil.getInt(QuotationSettingActivity.this, FIFTH_OPTION_AVERAGE, 0);
				showAddressPicker(QuotationSettingActivity.this, "第五条均线", mFifthIN, new OnWheelScrollListener() {

					@Override
					public void onScrollingStarted(WheelView wheel) {

					}

					@Override
					public void onScrollingFinished(WheelView wheel) {
						mFifthIN = wheel.getCurrentItem();


					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PreferencesUtil.putInt(QuotationSettingActivity.this, FIFTH_OPTION_AVERAGE, mFifthIN);
						mFifthTt.setText(dateList.get(mFifthIN));
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});
			}
		});

		// Each toggle saves its new state immediately under its own key, so there is nothing to
		// confirm or cancel for these switches.
		mKDJTV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferencesUtil.putBoolean(QuotationSettingActivity.this, KDJ_OPTION_AVERAGE, isChecked);
			}
		});

		mMACDTV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferencesUtil.putBoolean(QuotationSettingActivity.this, MACD_OPTION_AVERAGE, isChecked);
			}
		});

		mBOLLTV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferencesUtil.putBoolean(QuotationSettingActivity.this, BOLL_OPTION_AVERAGE, isChecked);
			}
		});

		mWRTV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferencesUtil.putBoolean(QuotationSettingActivity.this, WR_OPTION_AVERAGE, isChecked);
			}
		});

		mOBVTV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferencesUtil.putBoolean(QuotationSettingActivity.this, OBV_OPTION_AVERAGE, isChecked);
			}
		});

		mRSITV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferencesUtil.putBoolean(QuotationSettingActivity.this, RSI_OPTION_AVERAGE, isChecked);
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initDateList() {
		// Builds 256 labels: index 0 is "不显示" and index i is i followed by 日, e.g. index 60 gives
		// "60日", so the largest selectable day count is 255.
		for (int i = 0; i < 256; i++) {
			if (i == 0) {
				dateList.add("不显示");
			} else {
				dateList.add(i + "日");
			}
		}
	}

	/**
	 * Builds and shows a new dialog with a wheel over dateList positioned at currentItem. The
	 * caller supplies the scroll listener that tracks the selection and the confirm listener that
	 * saves it, while cancel is wired here to dismiss only. mCtx is used to create the Dialog, but
	 * the content layout is inflated from this activity.
	 */
	public void showAddressPicker(Context mCtx, String title, int currentItem, OnWheelScrollListener scrollListener, View.OnClickListener calickListener) {
		mDialog = null;
		// Each call replaces the mDialog reference with the new dialog, so the confirm handlers
		// and onDestroy act on the latest one.
		mDialog = new Dialog(mCtx, R.style.transparentFrameWindowStyle);
		WheelView mCtxSpinner;
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_dialog_days_picker, null);
		mDialog.setContentView(contentView, new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = null;
		// getWindow may return null; then no animation or position change is applied and the
		// dialog shows with its style's defaults.
		if (dialogWindow != null) {
			dialogWindow.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
			lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		}
		if (lp != null) {
			lp.x = 0; // 新位置X坐标
			// Setting y to the display height pushes the dialog toward the bottom of the screen,
			// and the MATCH_PARENT width spans it across the full width.
			lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
			lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			mDialog.onWindowAttributesChanged(lp);
		}
		// 点击外围不解散
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		TextView time_picker_sure = (TextView) contentView.findViewById(R.id.add_picker_sure);
		time_picker_sure.setOnClickListener(calickListener);
		TextView time_picker_cancle = (TextView) contentView.findViewById(R.id.add_picker_cancle);
		time_picker_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel saves nothing. The row's field may already hold the scrolled index, but
				// the next row click reloads the stored value before reopening.
				mDialog.dismiss();
			}
		});
		TextView time_picker_title = (TextView) contentView.findViewById(R.id.add_picker_title);
		time_picker_title.setText(title);
		mCtxSpinner = (WheelView) contentView.findViewById(R.id.dialog_days_picker_wheelview_days);
		mCtxSpinner.setCyclic(true);
		mCtxSpinner.setAdapter(new StrericWheelAdapter(1, dateList.size(), dateList));
		mCtxSpinner.setCurrentItem(currentItem, false);
		mCtxSpinner.addScrollingListener(scrollListener);
	}

	@Override
	protected void onDestroy() {
		// Dismissing an open picker before the activity is destroyed keeps its window from
		// outliving the activity.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void setTheme() {

	}
}
