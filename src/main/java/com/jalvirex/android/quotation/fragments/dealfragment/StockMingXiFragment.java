/*
 * Shows the ten latest trades of one security as two five-row tables. The numeric stock type
 * decides which of three detail services is created, and exactly one of them is built in initObj.
 * Data arrives through the registered observer and through request callbacks. Both paths end in
 * showHandicapDetailsData, which stores the bean and redraws both tables. Push messages roll the
 * stored lists forward one trade at a time. A request is sent each time the fragment is shown, and
 * the service is resumed on show and stopped on hide.
 */
package com.jalvirex.android.quotation.fragments.dealfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aqf.bean.DealDetailsBean;
import aqf.bean.ItemData;
import aqf.bean.RowItemData;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicDetailService;
import aqf.services.BasicQuntationService;
import aqf.services.DealDetailsServiceImp;
import aqf.services.HKDealDetailsServiceImp;
import aqf.services.QQQHDealDetailsServiceImp;
import aqf.utils.HqColorUtil;
import aqf.utils.PankouUtil;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.MyView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 成交明细界面
 */
public class StockMingXiFragment extends TKFragment {


	private static final String TAG = "zk_WuDangFragment_";
	private MyView rightlView;
	private MyView leftView;
	private View root;
	private String mCode;
	private String mName;
	private String mMarket;// 市场标识
	private String mType;
	private boolean isQQQH = false;
	private Bundle bundle;
	private boolean isHK = false;
	private HKDealDetailsServiceImp hkDealDetailsServiceImp = null;// 港股明细请求类
	private QQQHDealDetailsServiceImp mQQQHDealDetailsServiceImp = null;// 期指明细请求类
	private DealDetailsServiceImp mDealDetailsServiceImp = null;// 其他类型明细请求类
	private TKFragmentActivity mActivity;
	private DealDetailsBean mingXiBean;// 明细数据
	private Bitmap sellBitmap = null;// 卖出箭头
	private Bitmap buyBitmap = null;// 买入箭头

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// This is assigned on every call and before the root check, because initObj passes
		// mActivity to the service constructors.
		mActivity = (TKFragmentActivity) getActivity();

		// 明细盘口的界面
		if (root == null) {
			long time01 = System.currentTimeMillis();
			root = inflater.inflate(R.layout.fragment_mingxi_layout, null);
			long time02 = System.currentTimeMillis();
			Log.i("zk", "明细界面View初始化耗时：" + (time02 - time01) + "\n");
			bundle = getArguments();
			findViews();
			initObj();
			setListeners();
			initViews();
			Log.i("zk", "明细界面对象初始化耗时：" + (System.currentTimeMillis() - time02) + "\n");
		}

		return root;
	}

	@Override
	protected void findViews() {
		rightlView = (MyView) root.findViewById(R.id.fragement_mingxi_leftView);
		leftView = (MyView) root.findViewById(R.id.fragement_mingxi_rightView);


	}

	private void initObj() {
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");

		// mType must hold an integer string; a null or non-numeric value throws
		// NumberFormatException here, before any service exists. For example, "68" sets isQQQH and
		// clears isHK, so the QQQH service is created.
		int type = Integer.parseInt(mType);
		// 按股票类型区分期货/恒指与港股
		if (type == 69 || type == 68 || type == 67 || type == 70) {
			isQQQH = true;
		} else {
			isQQQH = false;
		}

		// The two code sets, 67–70 and 100–106, do not overlap, so at most one flag is true. Any
		// other type falls through to the general service.
		if (type == 106 || type == 101 || type == 103 || type == 102 || type == 100 || type == 105 || type == 104) {
			isHK = true;
		} else {
			isHK = false;
		}


		// Whichever service is built registers the same observer, so its updates reach
		// showHandicapDetailsData with the observer's tag used as the service type.
		if (isHK) {// 港股
			hkDealDetailsServiceImp = new HKDealDetailsServiceImp(mActivity);
			if (hkDealDetailsServiceImp != null) {
				hkDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);
				hkDealDetailsServiceImp.setMarket(mMarket);
			}
		} else if (isQQQH) {// 商品期货或恒生指数
			mQQQHDealDetailsServiceImp = new QQQHDealDetailsServiceImp(mActivity);
			if (mQQQHDealDetailsServiceImp != null) {
				mQQQHDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);
				mQQQHDealDetailsServiceImp.setMarket(mMarket);
			}
		} else {// 其他类型
			mDealDetailsServiceImp = new DealDetailsServiceImp(mActivity);
			if (mDealDetailsServiceImp != null) {
				mDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);
				mDealDetailsServiceImp.setMarket(mMarket);
			}
		}


	}


	@Override
	protected void setListeners() {
	}

	@Override
	protected void initViews() {

	}

	/**
	 * Exceptions from rendering are printed and swallowed here, so they never propagate back into
	 * the service that delivered the data.
	 */
	private BasicQuntationService.DataChangeObserver mDealDetailsObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int tag, Object object) {
			try {
				showHandicapDetailsData(tag,object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void initData() {
		// Because the two type sets are disjoint, checking isQQQH before isHK selects the same
		// service that initObj built. The two unbuilt services are null and are skipped by
		// getData.
		if (isQQQH) {
			getData(mQQQHDealDetailsServiceImp);
		} else if (isHK) {
			getData(hkDealDetailsServiceImp);
		} else {
			getData(mDealDetailsServiceImp);
		}
	}


	/**
	 * 请求明细
	 */
	public void getData(BasicDetailService bsdeal) {
		if (bsdeal != null) {
			// Service type 1 is the only case showHandicapDetailsData renders, the trade-detail
			// case.
			HandicapDetailsParam param01 = new HandicapDetailsParam();
			param01.setServiceType(1);
			getHandicapDetailsData(param01, bsdeal);
		}
	}

	/**
	 * 通过盘口参数请求各个盘口数据
	 *
	 * @param param
	 */
	public void getHandicapDetailsData(final HandicapDetailsParam param, BasicDetailService serviceImp) {
		param.setStockCode(mCode);
		param.setMarket(mMarket);
		// The stock code is used both as the code and as the request id.
		param.setId(mCode);

		serviceImp.getDataList(param, new ICallBack() {
			@Override
			public void successCallBack(Object arg0) {
				// The final param gives the callback the service type to render with. A failure
				// callback does nothing, which leaves the previous tables on screen.
				showHandicapDetailsData(param.getServiceType(), arg0);
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
			}
		});
	}

	/**
	 * 显示盘口参数对应盘口的数据
	 *
	 * @param serviceType
	 */
	public void showHandicapDetailsData(int serviceType, Object object) {
		// A null payload, or one that is not a DealDetailsBean, is ignored and the current display
		// stays as it is.
		if (object != null) {
			switch (serviceType) {
				case 1://明细
					com.android.jalvirex.framework.utils.Log.i("  展示明细数据  ");
					if (object instanceof DealDetailsBean) {

						DealDetailsBean dealBean = (DealDetailsBean) object;
						// The bean is kept so that pushQuotation10001Data can edit its lists in
						// place.
						mingXiBean = dealBean;

						if (mingXiBean != null) {

							double yesterDayPrice = mingXiBean.getYesterdayPrice();
							ArrayList<RowItemData> rowItemDatasDeal = new ArrayList<>();
							int textColor = ContextCompat.getColor(oThis, R.color.hq_mx_time);//时间列字体颜色
							try {
								// Entries 0–4 fill one table and entries 5–9 fill the other. Each
								// list needs at least ten entries; with fewer, get throws, the
								// catch below swallows it, and neither view is updated, because
								// setRowData only runs after both loops finish.
								for (int i = 0; i < 5; i++) {// 明细条目数量
									RowItemData data = new RowItemData();
									ArrayList<ItemData> arrItemData = new ArrayList<>();
									//时间
									ItemData item = new ItemData();
									item.setContent(PankouUtil.getTime(mingXiBean.getDealTimeList().get(i)));
									item.setTextColor(textColor);
									arrItemData.add(item);
									//价格
									item = new ItemData();
									item.setContent(PankouUtil.getPrice(mingXiBean.getDealPriceList().get(i), Integer.valueOf(mType)));
									// The price text is formatted with the numeric stock type, and
									// its colour comes from comparing it with the previous close.
									item.setTextColor(PankouUtil.getPriceColor(mingXiBean.getDealPriceList().get(i), yesterDayPrice));
									arrItemData.add(item);
									//数量
									int mark = mingXiBean.getDealMarkList().get(i);
									Bitmap bitmap = getBitmapBypmark(mActivity, mark);

									item = new ItemData();
									item.setContent(PankouUtil.getVolume(mingXiBean.getDealHandAmountList().get(i), "0"));
									item.setTextColor(HqColorUtil.getDirectColor(mark));
									arrItemData.add(item);
									data.setItemDataList(arrItemData);
									data.setBitmap(PankouUtil.getBitmapByPriceAndVolue(mingXiBean.getDealHandAmountList().get(i), mingXiBean.getDealPriceList().get(i), bitmap));
									rowItemDatasDeal.add(data);

								}

								ArrayList<RowItemData> rowItemDatasDeal2 = new ArrayList<>();
								for (int i = 5; i < 10; i++) {// 明细条目数量
									RowItemData data = new RowItemData();
									ArrayList<ItemData> arrItemData = new ArrayList<>();
									//时间
									ItemData item = new ItemData();
									item.setContent(PankouUtil.getTime(mingXiBean.getDealTimeList().get(i)));
									item.setTextColor(textColor);
									arrItemData.add(item);
									//价格
									item = new ItemData();
									item.setContent(PankouUtil.getPrice(mingXiBean.getDealPriceList().get(i), Integer.valueOf(mType)));
									item.setTextColor(PankouUtil.getPriceColor(mingXiBean.getDealPriceList().get(i), yesterDayPrice));
									arrItemData.add(item);
									//数量
									int mark = mingXiBean.getDealMarkList().get(i);
									Bitmap bitmap = getBitmapBypmark(mActivity, mark);

									item = new ItemData();
									item.setContent(PankouUtil.getVolume(mingXiBean.getDealHandAmountList().get(i), "0"));
									item.setTextColor(HqColorUtil.getDirectColor(mark));
									arrItemData.add(item);
									data.setItemDataList(arrItemData);
									data.setBitmap(PankouUtil.getBitmapByPriceAndVolue(mingXiBean.getDealHandAmountList().get(i), mingXiBean.getDealPriceList().get(i), bitmap));
									rowItemDatasDeal2.add(data);

								}
								// leftView receives rows 5–9 and rightlView receives rows 0–4. The
								// two tables use mirrored padding, 6/9 and 9/6.
								leftView.setRowData(rowItemDatasDeal2);
								leftView.setPaddingLeft(6);
								leftView.setPaddingRight(9);
								leftView.notifyDateSetChanged();
								rightlView.setRowData(rowItemDatasDeal);
								rightlView.setPaddingLeft(9);
								rightlView.setPaddingRight(6);
								rightlView.notifyDateSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Each arrow is decoded at most once and then cached in its field. Mark 0 gives the buy arrow,
	 * and any other value, for example 1, gives the sell arrow.
	 */
	private Bitmap getBitmapBypmark(Context context, int mark) {

		Bitmap bitmap;
		if (mark == 0) {
			if (buyBitmap == null) {
				buyBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_buy_up);
			}

			bitmap = buyBitmap;

		} else {
			if (sellBitmap == null) {
				sellBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_sell_down);
			}

			bitmap = sellBitmap;
		}
		return bitmap;
	}

	/**
	 * 处理推送明细数据,（先删除第一条，再把最新的一条放到后面，然后再刷新界面）
	 *
	 * @param jsonObject
	 */
	public void pushQuotation10001Data(JSONObject jsonObject) {
		try {
			// Pushes are ignored until a full load has set mingXiBean. Removing one item from and
			// appending one item to each of the four lists keeps them equal in length, so index i
			// still describes the same trade in every list.
			if (mingXiBean != null) {
				mingXiBean.getDealTimeList().remove(0);
				mingXiBean.getDealPriceList().remove(0);
				mingXiBean.getDealMarkList().remove(0);
				mingXiBean.getDealHandAmountList().remove(0);

				// Missing keys fall back to org.json defaults: an empty string, NaN, 0 and 0. A
				// bsFlag of 0 then renders as the buy arrow.
				String time = jsonObject.optString("minute");
				double nowPrice = jsonObject.optDouble("now");// 明细价格
				int bsFlag = jsonObject.optInt("bsFlag");// 明细标志
				long theDealNum = jsonObject.optLong("thedeal");// 明细数量

				mingXiBean.getDealTimeList().add(time);
				mingXiBean.getDealPriceList().add(nowPrice);
				mingXiBean.getDealMarkList().add(bsFlag);
				mingXiBean.getDealHandAmountList().add(theDealNum);

				// The redraw goes through the same rendering path as a full load, using service
				// type 1.
				showHandicapDetailsData(1, mingXiBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onRefresh() {
		// A hidden or paused fragment does not request anything; it gets fresh data from initData
		// when onFragmentShow runs.
		if (isResumedAndVisible()) {
			if (isQQQH) {
				getData(mQQQHDealDetailsServiceImp);
			} else if (isHK) {
				getData(hkDealDetailsServiceImp);
			} else {
				getData(mDealDetailsServiceImp);
			}
		}
	}

	@Override
	public void onFragmentShow() {
		super.onFragmentShow();
		// A fresh request is sent before the service resumes. The Hong Kong service resumes
		// whenever it exists, while the other two resume only once they hold a detail param.
		initData();
		if (isHK) {// 港股
			if (hkDealDetailsServiceImp != null) {
				hkDealDetailsServiceImp.onResume();
			}
		} else if (isQQQH) {// 期指
			if (mQQQHDealDetailsServiceImp != null && mQQQHDealDetailsServiceImp.getDetailParam() != null) {
				mQQQHDealDetailsServiceImp.onResume();
			}
		} else {// 其他类型
			if (mDealDetailsServiceImp != null && mDealDetailsServiceImp.getDetailParam() != null) {
				mDealDetailsServiceImp.onResume();
			}
		}
	}

	@Override
	public void onFragmentHide() {
		super.onFragmentHide();
		// Stopping mirrors onFragmentShow, but here all three services need a non-null detail
		// param before onStop is called.
		if (isHK) {// 港股
			if (hkDealDetailsServiceImp != null && hkDealDetailsServiceImp.getDetailParam() != null) {
				hkDealDetailsServiceImp.onStop();
			}
		} else if (isQQQH) {// 期指
			if (mQQQHDealDetailsServiceImp != null && mQQQHDealDetailsServiceImp.getDetailParam() != null) {
				mQQQHDealDetailsServiceImp.onStop();
			}
		} else {// 其他类型
			if (mDealDetailsServiceImp != null && mDealDetailsServiceImp.getDetailParam() != null) {
				mDealDetailsServiceImp.onStop();
			}
		}
	}
}
