/*
 * Shows the order-book header for a Hong Kong index. It requests a fixed set of numbered quote
 * fields through an HkPanKouServiceImpl and renders each returned value into its own TextView.
 * onCreateView looks up the views and then calls initObj, which builds the service once and
 * registers this fragment as its data observer; showData then receives each result. Show, attach
 * and refresh restart requests, and hide stops them. Crosshair and chart-touch intents overwrite
 * the same views while a chart line is active. changeColor picks arrow drawables and a background
 * from the sign of the change.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
public class StockHKIndexPanKouFragment extends BasicPanKouFragmnet {

    private TextView mNowView;

    private TextView mUpAmountView;

    private TextView mUpPercentView;

    private TextView mOpenView;

    private TextView mYesterdayView;

    private TextView mTurnoverView;

    private TextView mHighView;

    private TextView mLowView;

    private TextView mRoseNumberView;

    private TextView mFlatNumberView;

    private TextView mFallNumberView;

    /**
     * Set only in initObj and cleared in onDestroy; the lifecycle and refresh methods dereference
     * it, so they rely on initObj having run first.
     */
    private HkPanKouServiceImpl mService = null;

    private LinearLayout otherView;

    private ExpandableLayout mExpandableLayout;

    private LinearLayout mBackground;

    @Override
    public String getName() {
        return "港股指数盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so it is not attached here; the fragment manager
        // attaches the returned root.
        View root = inflater.inflate(R.layout.fragment_hk_index_pankou_layout, null);
        findViews(root);
        initViews();
        setListeners();
        // Views are looked up before initObj registers this fragment as observer, so the TextViews
        // exist by the time showData can write to them.
        initObj();
        return root;
    }

    @Override
    protected void findViews(View root) {
        mExpandableLayout = (ExpandableLayout) root.findViewById(R.id.fragment_new_hk_ab_pankou_expandab);
        otherView = (LinearLayout) root.findViewById(R.id.fragment_hkindex_pankou_otherview);
        // otherView must be found before this call because it is handed straight to the expandable
        // layout.
        mExpandableLayout.setmOtherView(otherView);
        mNowView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_now);
        mBackground = (LinearLayout) root.findViewById(R.id.fragment_new_hkindex_pankou_background);
        mUpAmountView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_up);
        mUpPercentView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_uppercent);
        mOpenView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_open_value);
        mYesterdayView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_yesterday_value);
        mTurnoverView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_dealvalue_value);
        mHighView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_maxheight_value);
        mLowView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_maxlow_value);
        mRoseNumberView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_upnum_value);
        mFlatNumberView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_eventnum_value);
        mFallNumberView = (TextView) root.findViewById(R.id.fragment_hkindex_pankou_downnum_value);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // A child fragment attaching triggers the same request-and-resume pair as onFragmentShow.
        mService.getDataList(this);
        mService.onResume();
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        // Stops the service while the fragment is hidden; onFragmentShow starts it again.
        mService.onStop();
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        mService.getDataList(this);
        mService.onResume();
    }

    @Override
    protected void initObj() {
        // The null guard keeps one service per fragment and registers the observer only once, even
        // if initObj is called again. The request parameter below is still rebuilt on every call
        // from the current mCode, mMarket and mType.
        if (mService == null) {
            mService = new HkPanKouServiceImpl(mActivity);
            mService.setMarket(mMarket);
            mService.registDataObserver(this);
        }
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(mCode);
        param.setStockMarket(mMarket);
        param.setStockType(mType);
        // These ids are the keys that showData later reads back with getValue. A new displayed
        // field therefore needs its id added here as well.
        List<Integer> fieldList = new ArrayList<Integer>();
        fieldList.add(2);
        fieldList.add(3);
        fieldList.add(1);
        fieldList.add(9);
        fieldList.add(14);
        fieldList.add(12);
        fieldList.add(16);
        fieldList.add(10);
        fieldList.add(11);
        fieldList.add(6);
        fieldList.add(56);
        param.setFieldList(fieldList);
        mService.setDetailParam(param);
    }

    @Override
    public void showData(StockDetailPanKouBean obj, boolean isPush) {
        // A null bean is ignored, and the previously stored panKouBean stays in place.
        if (obj != null) {
            panKouBean = obj;
            isPushDate = isPush;
            // While a crosshair is showing, the bean and push flag are still stored, but no view
            // is written, so the crosshair values stay on screen.
            if (!isShowCrossCallBack) {
                Map dataMap = panKouBean.getDataMap();
                // mType must be an integer string, or parseInt throws NumberFormatException. The
                // parsed type is passed to every NumberUtils.format call below.
                int type = Integer.parseInt(mType);
                mNowView.setText(NumberUtils.format(getValue(2, dataMap), type));
                double up = parseFieldValue(getValue(3, dataMap));
                // Only a positive change gets an explicit "+". Zero and negative values are
                // formatted unchanged.
                String upvalue = up > 0 ? "+" + NumberUtils.format(up, type) : NumberUtils.format(up, type);
                mUpAmountView.setText(upvalue);
                double uppercent = parseFieldValue(getValue(1, dataMap));
                // The "+" here follows the sign of up, not of uppercent. The fraction is scaled by
                // 100 before formatting, so 0.0123 becomes 1.23, and "%" is added only on the view
                // text.
                String uppercentvalue = up > 0 ? "+"
                        + NumberUtils.format(uppercent * 100, type) : NumberUtils.format(uppercent * 100, type);
                mUpPercentView.setText(uppercentvalue + "%");
                // Listeners receive field 56 raw, the formatted now price, and both signed
                // strings; the percentage is passed without its "%".
                notifyNowPrice(isPush,
                        getValue(56, dataMap),
                        NumberUtils.format(getValue(2, dataMap), type),
                        upvalue,
                        uppercentvalue);
                mOpenView.setText(NumberUtils.format(getValue(9, dataMap), type));
                String amount = getValue(14, dataMap);
                // The "--" placeholder from getValue passes straight through. Any other value goes
                // through Double.parseDouble, which throws on non-numeric text.
                mTurnoverView.setText("--".equals(amount) ? "--" : NumberUtils.formatToChinesePri(Double.parseDouble(amount)));

                String yesterdayPrice = getValue(12, dataMap);
                // The raw string, possibly "--", is handed to setYesterdayPrice before being
                // formatted for display.
                setYesterdayPrice(yesterdayPrice);
                mYesterdayView.setText(NumberUtils.format(yesterdayPrice, type));
                NumberUtils.parseDouble(getValue(16, dataMap));
                mHighView.setText(NumberUtils.format(getValue(10, dataMap), type));
                mLowView.setText(NumberUtils.format(getValue(11, dataMap), type));
                // Colours are applied last and use the same up value that chose the "+" signs.
                changeColor(up);
            }
        }
    }

    /**
     * The map is keyed by the field id as a decimal string. Concatenating with "" turns a missing
     * entry into the text "null". "null", "" and "-1" are all shown as "--", so an absent field 14
     * yields "--" for turnover.
     */
    private String getValue(int fieldType, Map dataMap) {
        String result = "" + dataMap.get("" + fieldType);
        if ("null".equals(result) || result == null || "".equals(result) || "-1".equals(result)) {
            result = "--";
        }
        return result;
    }

    /**
     * Arrow drawables follow the sign of up, and QuotationConfigUtils.sPriceChage swaps the colour
     * scheme. When the flag is false, a rise shows red and a fall shows green; when it is true,
     * the colours are reversed. Zero always shows gray.
     */
    public void changeColor(double up) {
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
        
        // The background is chosen from the same signed value and also forwarded through
        // notifyChangeDrawable, so other listeners can match it.
        Drawable drawable= HqColorUtil.getUpdownPanKouBg(up);
        mBackground.setBackgroundDrawable(drawable);
        notifyChangeDrawable(drawable);
    }

    @Override
    protected void showCrossCallBack(Intent intent) {
        // Fills the views from the crosshair intent's string extras, bypassing getValue and number
        // formatting. The colour changes unless the intent sets isNeedChangColor to false.
        super.showCrossCallBack(intent);
        mNowView.setText(intent.getStringExtra("price"));
        String upDown = intent.getStringExtra("upDown");
        mUpAmountView.setText(upDown);
        mUpPercentView.setText(intent.getStringExtra("ratio"));
        mOpenView.setText(intent.getStringExtra("open"));
        mYesterdayView.setText(intent.getStringExtra("yesterdayClose"));
        
        boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor", true);
        if(isNeedChangColor){
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }

    @Override
    protected void chartTouchUpCallBack(Intent intent) {
        super.chartTouchUpCallBack(intent);
        // Acts only when the intent explicitly carries isShowedCrossLineUp as true, and then
        // always recolours from the upDown text.
        if (intent.getBooleanExtra("isShowedCrossLineUp", false)) {
            mNowView.setText(intent.getStringExtra("price"));
            String upDown = intent.getStringExtra("upDown");
            mUpAmountView.setText(upDown);
            mUpPercentView.setText(intent.getStringExtra("ratio"));
            mOpenView.setText(intent.getStringExtra("open"));
            mYesterdayView.setText(intent.getStringExtra("yesterdayClose"));
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }

    @Override
    public boolean isPopPanKouIsShowing() {
        return false;
    }

    @Override
    public void backPress() {

    }

    @Override
    public void onRefresh() {
        // Requests data again without calling onResume, unlike onFragmentShow.
        mService.getDataList(this);
    }

    @Override
    public void onDestroy() {
        // Undoes initObj: the observer is removed, the service is stopped and dropped from
        // QuotationConfigUtils, and the field is nulled. Any later show, refresh or attach call
        // needs initObj to run again first.
        super.onDestroy();
        mService.unRegistDataObserver(this);
        mService.onStop();
        QuotationConfigUtils.reMoveQuntationService(mService);
        mService = null;
    }
}
