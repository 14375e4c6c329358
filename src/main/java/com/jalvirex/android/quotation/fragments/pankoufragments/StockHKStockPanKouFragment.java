/*
 * Renders the order-book header for a single Hong Kong stock from numbered quote fields supplied
 * by an HkPanKouServiceImpl. initObj creates the service once, registers this fragment as observer
 * and sets the field list; each result then arrives in showData. showData parses the change, adds
 * signs, formats prices, turnover, amplitude and volume, and finally recolours. Show and hide
 * start and stop the service, and onDestroy releases it. While a crosshair or chart-touch line is
 * active, values come from intent extras instead of the bean.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.services.HkPanKouServiceImpl;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class StockHKStockPanKouFragment extends BasicPanKouFragmnet {

    private TextView mNowTv;

    private TextView mUpAmountTv;

    private TextView mUpPercentTv;

    private TextView mOpenTv;

    private TextView mYesterdayTv;

    private TextView mTurnoverTv;

    private TextView mAmplitudeTv;

    private TextView mHighTv;

    private TextView mLowTv;

    private TextView mVolumeTv;

    private TextView mCurrencyTv;

    /**
     * Left null until initObj and nulled again in onDestroy; every method that uses it depends on
     * that window.
     */
    private HkPanKouServiceImpl mService;

    private LinearLayout otherView;

    private ExpandableLayout mExpandableLayout;

    private LinearLayout mBackground;

    @Override
    public String getName() {
        return "港股盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike onCreateView in the index variant, this one does not call setListeners, so only
        // views and the service are set up here.
        View root = inflater.inflate(R.layout.fragment_hk_pankou_layout, null);
        findViews(root);
        initViews();
        initObj();
        return root;
    }

    @Override
    protected void findViews(View root) {
        mExpandableLayout = (ExpandableLayout) root.findViewById(R.id.fragment_new_hk_pankou_expandab);
        otherView = (LinearLayout) root.findViewById(R.id.fragment_hk_pankou_otherview);
        mExpandableLayout.setmOtherView(otherView);
        mBackground = (LinearLayout) root.findViewById(R.id.fragment_new_hk_pankou_background);
        mNowTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_now);
        mUpAmountTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_up);
        mUpPercentTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_uppercent);
        mOpenTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_open_value);
        mYesterdayTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_yesterday_value);
        mTurnoverTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_dealvalue_value);
        mAmplitudeTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_swing_value);
        mHighTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_maxheight_value);
        mLowTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_lowheight_value);
        mVolumeTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_dealnum_value);
        mCurrencyTv = (TextView) root.findViewById(R.id.fragment_hk_pankou_currency_value);
    }

    @Override
    protected void initObj() {
        // The guard creates and registers the service only once per fragment. The parameter below
        // is rebuilt on every call.
        if (mService == null) {
            mService = new HkPanKouServiceImpl(mActivity);
            mService.registDataObserver(this);
            mService.setMarket(mMarket);
        }

        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(mCode);
        param.setStockMarket(mMarket);
        param.setStockType(mType);
        // Each id is a key that showData reads back with getValue; a newly displayed field needs
        // its id here.
        List<Integer> fieldList = new ArrayList<Integer>();
        fieldList.add(2);
        fieldList.add(3);
        fieldList.add(1);
        fieldList.add(9);
        fieldList.add(12);
        fieldList.add(14);
        fieldList.add(16);
        fieldList.add(10);
        fieldList.add(11);
        fieldList.add(6);
        fieldList.add(56);
        param.setFieldList(fieldList);
        mService.setDetailParam(param);
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        mService.getDataList(this);
        mService.onResume();
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        mService.onStop();
    }

    @Override
    public void showData(StockDetailPanKouBean obj, boolean isPush) {
        if (obj != null) {
            panKouBean = obj;
            isPushDate = isPush;
            // During a crosshair, the bean and push flag are still updated, but the views are left
            // alone.
            if (!isShowCrossCallBack) {
                Map dataMap = panKouBean.getDataMap();
                int type = Integer.parseInt(mType);
                // getValue maps a missing change to "0", so it parses as 0 and the display turns
                // gray. Any other non-numeric text makes parseDouble throw.
                double up = Double.parseDouble(getValue(3, dataMap));
                String upStr = NumberUtils.format(up, type);
                // The rise/fall ratio is a fraction scaled by 100, so 0.0123 becomes 1.23 before
                // formatting.
                String percentStr = NumberUtils.format(Double.parseDouble(getValue(1, dataMap)) * 100, type);
                // Both strings take "+" only when the amount change is positive; the percentage
                // sign follows up, not the ratio itself.
                if (up > 0) {
                    upStr = "+" + upStr;
                    percentStr = "+" + percentStr;
                }
                
                mNowTv.setText(NumberUtils.format(getValue(2, dataMap), type));
                mUpAmountTv.setText(upStr);
                mUpPercentTv.setText(percentStr + "%");
                // Listeners get field 56 raw, the formatted price, and both signed strings, with
                // no "%" on the percentage.
                notifyNowPrice(isPush,
                        getValue(56, dataMap),
                        NumberUtils.format(getValue(2, dataMap), type),
                        upStr,
                        percentStr);
                
                // Open and previous close are formatted by formatToChinese with 2 and true, not
                // with the security type used for the other prices.
                mOpenTv.setText(NumberUtils.formatToChinese(getValue(9, dataMap), 2, true));

                setYesterdayPrice(getValue(12, dataMap));
                mYesterdayTv.setText(NumberUtils.formatToChinese(getValue(12, dataMap), 2, true));
                mTurnoverTv.setText(NumberUtils.formatToChinesePri(Double.parseDouble(getValue(14, dataMap))));
                // Amplitude is also a fraction: 0.035 times 100 gives 3.5, which is formatted with
                // 2 and true, and "%" is appended.
                mAmplitudeTv.setText(NumberUtils.format(Double.parseDouble(getValue(16, dataMap)) * 100, 2, true) + "%");
                mHighTv.setText(NumberUtils.format(getValue(10, dataMap), type));
                mLowTv.setText(NumberUtils.format(getValue(11, dataMap), type));
                // Volume is formatted as a count and given the "股" unit suffix.
                mVolumeTv.setText(NumberUtils.formatToChineseCount(Double.parseDouble(getValue(6, dataMap))) + "股");
                // The currency label is fixed for every stock shown here, whatever the bean holds.
                mCurrencyTv.setText("HKD");
                changeColor(up);
            }
        }
    }

    /**
     * Keys are field ids written as decimal strings, so a missing entry concatenates to "null".
     * "null" and "" both become "0", which lets the parseDouble calls in showData accept them.
     * Other text, including "-1", is returned unchanged.
     */
    private String getValue(int fieldType, Map dataMap) {
        String result = "" + dataMap.get("" + fieldType);
        if ("null".equals(result) || result == null || "".equals(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * Arrows follow the sign of up, swapped by QuotationConfigUtils.sPriceChage. When the flag is
     * false, a rise is red and a fall is green; when it is true, the colours are reversed. Zero
     * always gives gray.
     */
    private void changeColor(double up) {
        if (up > 0) {
            if (QuotationConfigUtils.sPriceChage) {
                mExpandableLayout.refresh(R.drawable.theme_green_up_arrow, R.drawable.theme_green_down_arrow);
            }
            else {
                mExpandableLayout.refresh(R.drawable.theme_red_up_arrow, R.drawable.theme_red_down_arrow);
            }
        }
        else if (up < 0) {
            if (QuotationConfigUtils.sPriceChage) {
                mExpandableLayout.refresh(R.drawable.theme_red_up_arrow, R.drawable.theme_red_down_arrow);
            }
            else {
                mExpandableLayout.refresh(R.drawable.theme_green_up_arrow, R.drawable.theme_green_down_arrow);
            }
        }
        else {
            mExpandableLayout.refresh(R.drawable.theme_gray_up_arrow, R.drawable.theme_gray_down_arrow);
        }
        // The background comes from the same value and is also sent through notifyChangeDrawable.
        Drawable drawable= HqColorUtil.getUpdownPanKouBg(up);
        mBackground.setBackgroundDrawable(drawable);
        notifyChangeDrawable(drawable);
    }

    @Override
    protected void showCrossCallBack(Intent intent) {
        // Copies crosshair values straight from string extras, including volume from "vol". It
        // recolours unless isNeedChangColor is explicitly false.
        super.showCrossCallBack(intent);
        mNowTv.setText(intent.getStringExtra("price"));
        String upDown = intent.getStringExtra("upDown");
        mUpAmountTv.setText(upDown);
        mUpPercentTv.setText(intent.getStringExtra("ratio"));
        mOpenTv.setText(intent.getStringExtra("open"));
        mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
        mVolumeTv.setText(intent.getStringExtra("vol"));
        
        boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor", true);
        if(isNeedChangColor){
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }

    @Override
    protected void chartTouchUpCallBack(Intent intent) {
        // Runs only when isShowedCrossLineUp is true, and always recolours from the upDown extra.
        super.chartTouchUpCallBack(intent);
        if (intent.getBooleanExtra("isShowedCrossLineUp", false)) {
            mNowTv.setText(intent.getStringExtra("price"));
            String upDown = intent.getStringExtra("upDown");
            mUpAmountTv.setText(upDown);
            mUpPercentTv.setText(intent.getStringExtra("ratio"));
            mOpenTv.setText(intent.getStringExtra("open"));
            mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
            mVolumeTv.setText(intent.getStringExtra("vol"));
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }

    @Override
    public void backPress() {

    }

    @Override
    public boolean isPopPanKouIsShowing() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Requests fresh data without resuming the service.
        mService.getDataList(this);
    }

    @Override
    public void onDestroy() {
        // Reverses initObj: the observer is removed, the service is stopped and removed from
        // QuotationConfigUtils, and the field is cleared. Later calls that use mService need
        // initObj to run again.
        super.onDestroy();
        mService.unRegistDataObserver(this);
        mService.onStop();
        QuotationConfigUtils.reMoveQuntationService(mService);
        mService = null;
    }
}
