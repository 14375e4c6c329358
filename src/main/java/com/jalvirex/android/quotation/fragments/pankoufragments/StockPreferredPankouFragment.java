/*
 * Shows a stock's quote panel (latest price, change, change percent, open, previous close, volume,
 * turnover) with an expandable popup of further figures, and links the stock's sector to a list
 * screen. onCreateView reads the stock identity from the arguments, builds the views and the
 * popup, and configures a quote service that registers this fragment as its observer. showData
 * takes a quote bean, caches it, and renders it unless a chart crosshair is showing; the crosshair
 * callbacks fill the same views from intent extras instead. Opening and closing the popup flips
 * popPanKouIsShowing, rotates the arrow and blocks or allows scrolling in the host activity.
 * onFragmentShow requests data and resumes the service, onFragmentHide stops it, and onDestroy
 * unregisters and releases it.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import aqf.bean.DetailPlateBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.services.HSListServiceImpl;
import aqf.services.StockPanKouServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.view.NougatFixPopwindow;
import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class StockPreferredPankouFragment extends BasicPanKouFragmnet implements OnClickListener {
    /**
     * Popup content view, inflated in findViews; initPop needs it, so findViews must run first.
     */
    private View mPopLayout;
    private PopupWindow mPopwindow;
    /**
     * Coloured quote panel: changeColor sets its background, and the popup drops down beneath it.
     */
    private LinearLayout mBackground;
    /**
     * Tap target that opens or closes the popup.
     */
    private LinearLayout mBackground1;
    /**
     * Arrow icon drawn with the quote icon typeface; it rotates up when the popup opens and down
     * when it closes.
     */
    private TextView mPankowImg;
    private TextView mNowTv;
    private TextView mUpAmountTv;
    private TextView mUpPercentTv;
    private TextView plateRatio;
    private TextView plateName;
    /**
     * Last sector bean; stays null until showPlateData runs, and junmToListMore does nothing until
     * then.
     */
    private DetailPlateBean plateBean;
    /**
     * Last quote bean, kept so showPop can redraw the popup values without a new request.
     */
    private StockDetailPanKouBean panKouBean;
    private StockPanKouServiceImpl mService;
    private TextView mOpenTv;
    private TextView mYesterdayTv;
    private TextView mVolumeTv;
    private TextView mHsl;

    private TextView mWbTv;
    private TextView mLbTv;
    private TextView mBuyTv;
    private TextView mSellTv;
    private View mPopClickLayout;


    @Override
    public String getName() {
        return "AB股盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stock name, market, code and type must be in the arguments; mType is later parsed with
        // Integer.parseInt, so it must be a numeric string.
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");

        // Falls back to an empty string when no source page is passed.
        srcPage = bundle.containsKey("srcPage")?bundle.getString("srcPage"):"";

        // The steps run in order: findViews creates the popup layout that initPop wraps,
        // setListeners needs the found views, and initObj uses the market, code and type read
        // above.
        View root = inflater.inflate(R.layout.fragment_preferred_transfer_pankou_layout, null);
        findViews(root);
        initPop();
        initViews();
        setListeners();
        initObj();
        return root;
    }

    @Override
    protected void findViews(View root) {
        mBackground = root.findViewById(R.id.fragment_preferred_transfer_pankou_layout);
        mBackground1 = root.findViewById(R.id.fragment_preferred_transfer_pankou_layout1);

        mNowTv = root.findViewById(R.id.fragment_pankou_now);
        mUpAmountTv = root.findViewById(R.id.fragment_pankou_up);
        mUpPercentTv = root.findViewById(R.id.fragment_pankou_uppercent);

        plateRatio = root.findViewById(R.id.fragment_pankou_plateratio);
        plateName = root.findViewById(R.id.fragment_pankou_platername);

        mOpenTv = root.findViewById(R.id.fragment_preferred_transfer_pankou_open_value);
        mYesterdayTv = root.findViewById(R.id.fragment_preferred_transfer_pankou_yesterday_value);
        mVolumeTv = root.findViewById(R.id.fragment_preferred_transfer_pankou_cjl_value);
        mHsl = root.findViewById(R.id.fragment_preferred_transfer_pankou_hsl_value);
        mPankowImg = root.findViewById(R.id.fragment_pankou_option_arrowimg);
        mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis, TypeFaceUtil.TYPEFACE_HQ_ICON));



        // The popup text views belong to this separate layout, not to root, so they are looked up
        // from mPopLayout.
        mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_preferred_transfer_layout, null);
        mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_preferred_transfer_click_layout);

        mWbTv = mPopLayout.findViewById(R.id.fragment_preferred_transfer_pankou_wb_value);
        mLbTv = mPopLayout.findViewById(R.id.fragment_preferred_transfer_pankou_lb_value);
        mBuyTv = mPopLayout.findViewById(R.id.fragment_preferred_transfer_pankou_wbuy_value);
        mSellTv = mPopLayout.findViewById(R.id.fragment_preferred_transfer_pankou_wsell_value);
    }

    private void initPop() {
        // Full-width popup whose height follows its content.
        mPopwindow = new NougatFixPopwindow(mPopLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopwindow.setBackgroundDrawable(new ColorDrawable());
        mPopwindow.setTouchable(true);
        mPopwindow.setAnimationStyle(R.style.optional_index_pop_style);// 设置动画
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        mBackground1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts on the popPanKouIsShowing flag; showPop and dismissPop keep it in step with
                // the window.
                if (popPanKouIsShowing) {
                    dismissPop();
                } else {
                    showPop();
                }
            }
        });

        mPopClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        // The sector name and its change ratio open the same list.
        plateName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                junmToListMore();
            }
        });
        plateRatio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                junmToListMore();
            }
        });


    }

    @Override
    protected void initObj() {
        // The service is created and registered only once; later calls only replace its request
        // parameters.
        if (null == mService) {
            mService = new StockPanKouServiceImpl(mActivity);
            mService.setMarket(mMarket);
            mService.registDataObserver(this);
        }

        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(mCode);
        param.setStockMarket(mMarket);
        param.setStockType(mType);
        // Field ids requested from the service; showData reads its values by these same ids.
        List<Integer> fieldList = new ArrayList<Integer>();
        fieldList.add(2);
        fieldList.add(3);
        fieldList.add(1);
        fieldList.add(9);
        fieldList.add(12);
        fieldList.add(6);
        fieldList.add(8);

        fieldList.add(30);
        fieldList.add(15);
        fieldList.add(32);
        fieldList.add(49);
        fieldList.add(47);
        fieldList.add(56);
        fieldList.add(48);
        fieldList.add(74);
        fieldList.add(73);

        param.setFieldList(fieldList);
        mService.setDetailParam(param);
    }

    @Override
    protected void showCrossCallBack(Intent intent) {
        super.showCrossCallBack(intent);
        // Fills the panel with the crosshair point's values from the intent extras, which are
        // strings already formatted for display.
        mNowTv.setText(intent.getStringExtra("price"));

        String upDown = intent.getStringExtra("upDown");
        mUpAmountTv.setText(upDown);
        mUpPercentTv.setText(intent.getStringExtra("ratio"));

        mOpenTv.setText(intent.getStringExtra("open"));
        mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
        mVolumeTv.setText(intent.getStringExtra("vol"));
        mHsl.setText(intent.getStringExtra("hsl"));

        // The extra defaults to true, so the background is recoloured unless the sender turns it
        // off. The sign of the parsed change picks the colour.
        boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor", true);
        if (isNeedChangColor) {
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }

    @Override
    protected void chartTouchUpCallBack(Intent intent) {
        super.chartTouchUpCallBack(intent);

        // Values are restored only when the extra says the crosshair was lifted (default false),
        // and the background is then always recoloured.
        if (intent.getBooleanExtra("isShowedCrossLineUp", false)) {
            mNowTv.setText(intent.getStringExtra("price"));
            String upDown = intent.getStringExtra("upDown");
            mUpAmountTv.setText(upDown);
            mUpPercentTv.setText(intent.getStringExtra("ratio"));

            mOpenTv.setText(intent.getStringExtra("open"));
            mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
            mVolumeTv.setText(intent.getStringExtra("vol"));
            mHsl.setText(intent.getStringExtra("hsl"));

            changeColor(NumberUtils.parseDouble(upDown));
        }

    }


    @Override
    public void dismissPop() {

        // Does nothing unless the popup is showing, so backPress and onDestroy can call it safely
        // at any time.
        if (mPopwindow != null && mPopwindow.isShowing()) {
            popPanKouIsShowing = false;
            mPopwindow.dismiss();
            startRotationDownAnimation(mPankowImg);
            if (null != stockDetailsFragmentActivity) {
                // Lets the host activity scroll again, undoing the lock set in showPop.
                stockDetailsFragmentActivity.setCanScroll(true);
            }
        }
    }

    @Override
    public void showPop() {
        if (mPopwindow != null && !mPopwindow.isShowing()) {
            popPanKouIsShowing = true;
            // 在指定位置显示

            mPopwindow.showAsDropDown(mBackground);

            if (null != stockDetailsFragmentActivity) {
                // Stops the host activity from scrolling while the popup is open.
                stockDetailsFragmentActivity.setCanScroll(false);
            }

            startRotationUpAnimation(mPankowImg);
            EventHelper.get("101030", "10411").event();
        }
        // Runs even when the popup was already open, redrawing it from the cached bean; with no
        // bean yet, showData returns at once. Passing false also resends field 56 to chageTime.
        showData(panKouBean, false);
    }

    private float makeSLV(float capitalReserve, float totalShares, float now, float netProfit) {
        // The 1 * factors leave the value unchanged. Example: reserve 2, shares 100, price 10,
        // profit 50 gives 2000 / 60 ≈ 33.33. A zero profit makes the float division return
        // infinity or NaN instead of throwing.
        float slVal = (1 * (capitalReserve * totalShares * now)) / (1 * (netProfit * 1.2f));
        return slVal;
    }

    private void junmToListMore() {
        if (null == plateBean) {
            return;
        }
        Intent intent = new Intent(mActivity, ListMoreActivity.class);
        intent.putExtra("class", HSListServiceImpl.class);
        intent.putExtra("title", plateBean.getBkName() + "");
        // Column headings for the list, with the sector code passed so the list can load that
        // sector's members.
        intent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"});
        intent.putExtra("type", 8);
        intent.putExtra("plateCode", plateBean.getBkCode() + "");
        intent.putExtra("sortBy", 1);
        intent.putExtra("order", 0);
        intent.putExtra("sortByColIndex", 3);
        mActivity.startActivity(intent);
    }

    @Override
    public void showData(StockDetailPanKouBean obj, boolean isPush) {
        if (null == obj) {
            return;
        }
        // The bean and the push flag are stored before the crosshair check, so showPop can still
        // redraw the latest data after the crosshair is gone.
        panKouBean = obj;
        isPushDate = isPush;

        // While the crosshair is showing, its values are left on screen and not overwritten.
        if (isShowCrossCallBack) {
            return;
        }

        Map dataMap = panKouBean.getDataMap();

        // The stock type serves as the precision argument for every NumberUtils.format call below.
        int type = Integer.parseInt(mType);

        // 总股本
        this.zgb = getValue(49, dataMap);
        // 资本公积金
        this.zbnb = getValue(73, dataMap);
        // 净利润
        this.jly = getValue(74, dataMap);
        // 流通股本

        this.ltag = getValue(47, dataMap);

        // 每股净资产
        mgjz = getValue(32, dataMap);

        String yesterdayPrice = getValue(12, dataMap);
        setYesterdayPrice(yesterdayPrice);
        // getValue gives "0" for a missing field, so parsing sees "0" rather than "null".
        double up = Double.parseDouble(getValue(3, dataMap));
        String upStr = NumberUtils.format(up, type);
        // Field 1 holds a ratio; times 100 it becomes a percent. Example: 0.0123 becomes 1.23, and
        // with a positive change it shows as "+1.23%".
        String percentStr = NumberUtils
                .format(Double.parseDouble(getValue(1, dataMap)) * 100, 2, true);
        // Only a strictly positive change gets a "+" prefix; zero has no sign.
        if (up > 0f) {
            upStr = "+" + upStr;
            percentStr = "+" + percentStr;
        }

        String now = getValue(2, dataMap);
        mNowTv.setText(NumberUtils.format(now, type));
        mUpAmountTv.setText(upStr);
        mUpPercentTv.setText(percentStr + "%");
        if (null != stockDetailsFragmentActivity) {
            // chageTime gets field 56 only for non-push updates; push updates skip it.
            if (!isPush) {

                stockDetailsFragmentActivity.chageTime(getValue(56, dataMap));

            }

            stockDetailsFragmentActivity
                    .showABPanInfo(NumberUtils.format(getValue(2, dataMap), type), upStr, percentStr);
        }

        //停牌标记 是(1) 否是(0)
        String suspendedFlag = getValue(48, dataMap);
        // Only "1" marks the stock as suspended; any other value, including the "0" given for a
        // missing field, clears the mark.
        if ("1".equals(suspendedFlag)) {
            if (null != stockDetailsFragmentActivity) {
                stockDetailsFragmentActivity.setSuSpend(true);
            }
        } else {
            if (null != stockDetailsFragmentActivity) {
                stockDetailsFragmentActivity.setSuSpend(false);
            }
        }

        // 开盘
        String open = getValue(9, dataMap);
        mOpenTv.setText(NumberUtils.format(open, type));

        // 昨收
        mYesterdayTv.setText(NumberUtils.format(yesterdayPrice, type));

        // 成交量
        mVolumeTv.setText(
                NumberUtils.formatToChineseCount(Double.parseDouble(getValue(6, dataMap))) + "手");

        // 换手率

        double hsl = Double.parseDouble(getValue(8, dataMap));

        // A zero rate shows "--%"; otherwise the ratio is scaled to a percent, so 0.0345 shows
        // "3.45%".
        mHsl.setText((hsl == 0 || Double.isNaN(hsl) || hsl == Double.NaN || hsl == Double.MIN_VALUE
                || hsl == Double.MAX_VALUE) ? "--%" : NumberUtils.format(hsl * 100, 2, true) + "%");


        setStockInfoEventData(open, yesterdayPrice + "", now);

        changeColor(up);

        // The popup views exist from findViews on, so these values are filled even while the popup
        // is hidden.
        if(mPopwindow != null){
            double wb = NumberUtils.parseDouble(getValue(30, dataMap));
            String wbres = NumberUtils.formatToChinese(wb * 100, 2, true) + "%";
            mWbTv.setText(wbres);

            double lb = Double.parseDouble(getValue(15, dataMap));
            mLbTv.setText(NumberUtils.format(lb, 2, false));

            // Field 15 is coloured against 1: 1.35 uses the up colour, 0.80 the down colour, and
            // exactly 1 the neutral colour.
            if (lb > 1) {
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            } else if (lb < 1) {
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            } else {
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            }


            // These two popup fields always show placeholders.
            mBuyTv.setText("--");
            mSellTv.setText("--");
        }


    }

    private String getValue(int fieldType, Map dataMap) {

        // Keys are the id as a string. A missing key gives null, and null + "" is the text "null",
        // which is turned into "0". An empty value also becomes "0".
        String result = dataMap.get(fieldType + "") + "";
        if ("null".equals(result) || result == null || "".equals(result)) {
            result = "0";
        }
        return result;
    }

    public void changeColor(double up) {
        // The drawable chosen by the sign of the change goes on the panel and is passed to
        // notifyChangeDrawable so other listeners show the same colour.
        Drawable drawable = HqColorUtil.getUpdownPanKouBg(up);
        mBackground.setBackgroundDrawable(drawable);
        notifyChangeDrawable(drawable);
    }

    @Override
    protected void showPlateData(DetailPlateBean bean, boolean isPush) {
        showPlateData(bean);
    }

    private void showPlateData(DetailPlateBean bean) {
        plateBean = bean;
        // The sector change is a ratio scaled to a percent. Example: "0.015" becomes 1.5, shown
        // with a "+" because it is positive; zero or a negative value gets no added sign.
        if (null != plateRatio && null != bean.getUpDowm()) {
            double zdf = NumberUtils.parseDouble(bean.getUpDowm()) * 100;
            if (zdf > 0) {
                plateRatio.setText("+" + NumberUtils.format(zdf, 2) + "%");
            } else {
                plateRatio.setText(NumberUtils.format(zdf, 2) + "%");
            }
        }
        if (null != plateName && null != bean.getBkName()) {
            plateName.setText(bean.getBkName());
        }

    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();

        // Requests a fresh quote each time the fragment becomes visible, then resumes the service.
        mService.getDataList(this);
        mService.onResume();

    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();

        // Stops the service while hidden; onFragmentShow restarts it.
        mService.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters first so the service stops calling back into this fragment, then stops it.
        // dismissPop must run before mPopwindow is cleared, because it does nothing on a null
        // window.
        mService.unRegistDataObserver(this);
        mService.onStop();
        plateBean = null;
        panKouBean = null;
        dismissPop();
        mPopwindow = null;

        // Removes the service from the shared config before dropping the reference.
        QuotationConfigUtils.reMoveQuntationService(mService);
        mService = null;

        stockDetailsFragmentActivity = null;

    }

    @Override
    public void onRefresh() {
        if (null != mService) {
            mService.getDataList(this);
            // Refresh also reloads the sector info through plateCallback, which onFragmentShow
            // does not do.
            mService.getPlateInfo(plateCallback);
        }
    }

    public void setPanKouPushData(Object obj) {
        return;
    }

    @Override
    public void backPress() {
        dismissPop();
    }


    @Override
    public boolean isPopPanKouIsShowing() {
        // Checks the real window state, not the popPanKouIsShowing flag.
        return mPopwindow != null && mPopwindow.isShowing();
    }
}
