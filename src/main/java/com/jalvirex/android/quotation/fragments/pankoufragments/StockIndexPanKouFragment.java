/*
 * Shows the quote summary panel for one stock index. onCreateView reads the stock identity from
 * the arguments, inflates the main panel and a separate drop-down popup, and registers this
 * fragment with a quotation service that is asked for a fixed list of numbered fields. Each result
 * or push reaches showData, which caches the bean and writes formatted values into both layouts.
 * Chart cross-line callbacks overwrite the same views with the values at the touched point.
 * onCreateView must run before onFragmentShow or onRefresh, because those calls use the service it
 * creates, and onDestroy releases the service.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.services.StockPanKouServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.optional.ExpandAndCollapseAnimPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class StockIndexPanKouFragment extends BasicPanKouFragmnet {
    /**
     * Created once in initObj and registered with this fragment as its data observer. onDestroy
     * sets it to null, so no show or refresh call may follow onDestroy.
     */
    private StockPanKouServiceImpl mService = null;
    /**
     * The views whose names end in Pop, and mTurnoverView, are found in the popup layout, not in
     * the fragment root.
     */
    private TextView mNowView, mUpAmountView, mUpPercentView, mOpenView, mYesterdayView, mHighView,
            mLowView, mTurnoverView, mRoseNumberViewPop,
            mFallNumberViewPop, mFlatNumberViewPop;

    /**
     * A TextView drawn with the icon typeface that serves as the arrow; it is rotated up when the
     * popup opens and down when it closes.
     */
    private TextView mPankowImg;
    private LinearLayout mBackground;
    private LinearLayout otherView;
    private View mPopLayout,mPopClickLayout;
    private ExpandAndCollapseAnimPopupWindow mPopwindow;


    @Override
    public String getName() {
        return "指数盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Takes the identity from the arguments, so getArguments must not be null; only srcPage is
        // optional and falls back to an empty string.
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        srcPage =  bundle.containsKey("srcPage")?bundle.getString("srcPage"):"";
        long start = System.currentTimeMillis();
        View root = inflater.inflate(R.layout.fragment_index_pankou_layout, null);
        Log.v("zk_time_指数盘口布局初始化时间="+(System.currentTimeMillis()-start));
        // findViews must come first: initPop needs mPopLayout, setListeners needs otherView and
        // mPopClickLayout, and initObj needs mCode, mMarket and mType.
        findViews(root);
        initPop();
        initViews();
        setListeners();
        initObj();
        return root;
    }

    @Override
    protected void findViews(View root) {
        mBackground = (LinearLayout) root.findViewById(R.id.fragment_new_index_pankou_background);
        otherView = (LinearLayout) root.findViewById(R.id.fragment_index_pankou_otherview);
        mNowView = (TextView) root.findViewById(R.id.fragment_pankou_now);
        mUpAmountView = (TextView) root.findViewById(R.id.fragment_pankou_up);
        mUpPercentView = (TextView) root.findViewById(R.id.fragment_pankou_uppercent);
        mOpenView = (TextView) root.findViewById(R.id.fragment_index_pankou_open_value);
        mYesterdayView = (TextView) root.findViewById(R.id.fragment_index_pankou_zs_value);
        mHighView = (TextView) root.findViewById(R.id.fragment_index_pankou_maxheight_value);
        mLowView = (TextView) root.findViewById(R.id.fragment_index_pankou_maxlow_value);
        mPankowImg = (TextView) root.findViewById(R.id.fragment_pankou_option_arrowimg);
        mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis, TypeFaceUtil.TYPEFACE_HQ_ICON));

        // The popup content is inflated on its own from mActivity with no parent, and is then
        // handed to the popup window in initPop.
        mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_index_layout, null);
        mTurnoverView = (TextView) mPopLayout.findViewById(R.id.fragment_index_pankou_cje_value);
        mRoseNumberViewPop = (TextView) mPopLayout.findViewById(R.id.fragment_index_pankou_upnum_value);
        mFallNumberViewPop = (TextView) mPopLayout.findViewById(R.id.fragment_index_pankou_downnum_value);
        mFlatNumberViewPop = (TextView) mPopLayout.findViewById(R.id.fragment_index_pankou_eventnum_value);
        mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_index_click_layout);
    }

    private void initPop() {
        mPopwindow = new ExpandAndCollapseAnimPopupWindow(mPopLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set on the popup along with touchable mode.
        mPopwindow.setBackgroundDrawable(new ColorDrawable());
        mPopwindow.setTouchable(true);
        mPopwindow.setAnimationView(mPopLayout.findViewById(R.id.fragment_index_pankou_line1_layout), 500);
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popPanKouIsShowing is the shared flag that chooses between opening and closing;
                // showPop and dismissPop keep it in step with the window.
                if(popPanKouIsShowing){
                    dismissPop();
                }else{
                    showPop();
                }
            }
        });

        mPopClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap inside the popup's click area closes it, the same as a second tap on the
                // panel.
                dismissPop();
            }
        });
    }


    @Override
    public void dismissPop() {
        if(mPopwindow != null){
            if(mPopwindow.isShowing()){
                // Only acts when the window is actually open. Closing it also turns the parent
                // activity's scrolling back on, which showPop turned off.
                super.dismissPop();
                popPanKouIsShowing = false;
                mPopwindow.dismiss();
                startRotationDownAnimation(mPankowImg);
                if(stockDetailsFragmentActivity!=null){
                    stockDetailsFragmentActivity.setCanScroll(true);
                }
            }
        }
    }

    @Override
    public void showPop() {
        if(mPopwindow != null){
            if(!mPopwindow.isShowing()){
                super.showPop();
                popPanKouIsShowing = true;
                // Drops the popup below the coloured background panel and locks scrolling of the
                // parent activity while it is open.
                mPopwindow.showAsDropDown(mBackground);
                if(stockDetailsFragmentActivity!=null){
                    stockDetailsFragmentActivity.setCanScroll(false);
                }
                startRotationUpAnimation(mPankowImg);
                EventHelper.get("101030", "10411").event();
            }
        }

        // Runs even when the popup was already open, so the cached bean is redrawn. If nothing has
        // arrived yet, panKouBean is null and showData does nothing.
        showData(panKouBean,false);
    }

    @Override
    public void showData(StockDetailPanKouBean obj,boolean isPush) {
        if(obj != null){
            // The bean and push flag are stored even while a cross line is shown, so the latest
            // data is ready when the panel is next redrawn.
            panKouBean = obj;
            isPushDate = isPush;
            if(!isShowCrossCallBack){
                Map dataMap = panKouBean.getDataMap();

                // mType must be an integer string; Integer.parseInt throws for anything else,
                // including null.
                int type = Integer.parseInt(mType);
                mNowView.setText(NumberUtils.format(getValue(2, dataMap), type));
                double up = parseFieldValue(getValue(3, dataMap));
                // A positive change gets a leading plus; zero and negative values are formatted as
                // they are.
                String upvalue = up > 0 ? ("+" + NumberUtils.format(up, type)) : NumberUtils.format(up, type);
                mUpAmountView.setText(upvalue);
                double uppercent = parseFieldValue(getValue(1, dataMap));
                // The sign is taken from the change amount, not from the percentage. Example: up
                // 12.5 and a ratio of 0.0042 give 0.42 before formatting, with a plus prefix.
                String uppercentvalue = up > 0 ? ("+" + NumberUtils.format(uppercent * 100, 2, true)) : NumberUtils.format(uppercent * 100, 2, true);

                mUpPercentView.setText(uppercentvalue + "%");

                // Only data that is not a push updates the host activity: it receives the field 55
                // time and the price, change and percentage strings.
                if(stockDetailsFragmentActivity!=null && !isPush){
                    if(!isPush){
                        stockDetailsFragmentActivity.chageTime(getValue(55,dataMap));
                    }
                    stockDetailsFragmentActivity.showABPanInfo(NumberUtils.format(getValue(2, dataMap), type),upvalue,uppercentvalue);
                }
                mOpenView.setText(NumberUtils.format(getValue(9, dataMap), type));

                String yesterdayPrice = getValue(12, dataMap);
                setYesterdayPrice(yesterdayPrice);
                mYesterdayView.setText(NumberUtils.format(yesterdayPrice, type));
                mHighView.setText(NumberUtils.format(getValue(10, dataMap), type));
                mLowView.setText(NumberUtils.format(getValue(11, dataMap), type));

                changeColor(up);
                if (mPopwindow != null) {
                    String amount = getValue(14, dataMap);
                    // Field 14 is shown as "--" when missing; otherwise it must parse as a double
                    // before it is formatted.
                    mTurnoverView.setText("--".equals(amount) ? "--" : NumberUtils.formatToChinesePri(Double.parseDouble(amount)));

                    // A count that is missing or zero is shown as "--". For example "0" gives
                    // "--", while "37" is formatted with arguments 0 and false. A non-numeric
                    // string other than "--" would make parseDouble throw.
                    if ("--".equals(getValue(50, dataMap)) || Double.parseDouble(getValue(50, dataMap)) == 0) {
                        mRoseNumberViewPop.setText("--");
                    } else {
                        mRoseNumberViewPop.setText(NumberUtils.format(getValue(50, dataMap), 0,false));
                    }

                    // Field 50 is coloured with the price-up colour and field 52 with the
                    // price-down colour; field 51 keeps the colour from the layout.
                    mRoseNumberViewPop.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    if ("--".equals(getValue(51, dataMap)) || Double.parseDouble(getValue(51, dataMap)) == 0) {
                        mFlatNumberViewPop.setText("--");
                    } else {
                        mFlatNumberViewPop.setText(NumberUtils.format(getValue(51, dataMap), 0,false));
                    }

                    if ("--".equals(getValue(52, dataMap)) || Double.parseDouble(getValue(52, dataMap)) == 0) {
                        mFallNumberViewPop.setText("--");
                    } else {
                        mFallNumberViewPop.setText(NumberUtils.format(getValue(52, dataMap), 0,false));
                    }

                    mFallNumberViewPop.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                }
            }
        }
    }

    private String getValue(int fieldType, Map dataMap) {
        // Concatenating with an empty string turns a missing key into the text "null". That value,
        // an empty string and "-1" are all replaced by the placeholder "--".
        String result = dataMap.get("" + fieldType) + "";
        if ("null".equals(result) || result == null || "".equals(result) || "-1".equals(result)) {
            result = "--";
        }
        return result;
    }


    public void changeColor(double up) {
        // The background is picked by HqColorUtil from the sign of the change, and the same
        // drawable is passed to notifyChangeDrawable.
        Drawable drawable = HqColorUtil.getUpdownPanKouBg(up);
        mBackground.setBackgroundDrawable(drawable);
        notifyChangeDrawable(drawable);
    }


    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Asks for a fresh data list, then resumes the service; onFragmentHide stops it again.
        mService.getDataList(this);
        mService.onResume();
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        mService.onStop();
    }

    @Override
    protected void initObj() {
        // The service is built and registered only once, but the request parameters are rebuilt on
        // every call from the current code, market and type.
        if (mService == null) {
            mService = new StockPanKouServiceImpl(mActivity);
            mService.registDataObserver(this);
            mService.setMarket(mMarket);
        }

        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(mCode);
        param.setStockMarket(mMarket);
        param.setStockType(mType);
        List<Integer> fieldList = new ArrayList<Integer>();
        fieldList.add(2);//现价
        fieldList.add(3);//涨跌
        fieldList.add(55);//时间
        fieldList.add(1);//涨跌幅
        fieldList.add(9);//今开
        fieldList.add(14);//成交额
        fieldList.add(12);//昨收
        // Fields 16, 6 and 56 are requested but not read by showData.
        fieldList.add(16);
        fieldList.add(10);//最高
        fieldList.add(11);//最低
        fieldList.add(6);
        fieldList.add(50);
        fieldList.add(51);
        fieldList.add(52);
        fieldList.add(56);
        param.setFieldList(fieldList);
        mService.setDetailParam(param);
    }

    @Override
    protected void showCrossCallBack(Intent intent) {
        super.showCrossCallBack(intent);
        mNowView.setText(intent.getStringExtra("price"));
        String upDown = intent.getStringExtra("upDown");
        mUpAmountView.setText(upDown);
        mUpPercentView.setText(intent.getStringExtra("ratio"));
        mOpenView.setText(intent.getStringExtra("open"));
        mYesterdayView.setText(intent.getStringExtra("yesterdayClose"));
        mHighView.setText(intent.getStringExtra("height"));
        mLowView.setText(intent.getStringExtra("low"));
        // When the extra is absent the colour is updated; the sender can set it to false to keep
        // the current background.
        boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor", true);
        if (isNeedChangColor) {
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }


    @Override
    protected  void chartTouchUpCallBack(Intent intent){
        super.chartTouchUpCallBack(intent);

        // Values are copied only when the extra reports that the cross line was showing; otherwise
        // the panel is left as it is.
        if (intent.getBooleanExtra("isShowedCrossLineUp", false)) {
            mNowView.setText(intent.getStringExtra("price"));
            String upDown = intent.getStringExtra("upDown");
            mUpAmountView.setText(upDown);
            mUpPercentView.setText(intent.getStringExtra("ratio"));
            mOpenView.setText(intent.getStringExtra("open"));
            mYesterdayView.setText(intent.getStringExtra("yesterdayClose"));
            mHighView.setText(intent.getStringExtra("height"));
            mLowView.setText(intent.getStringExtra("low"));
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }


    public void setPanKouPushData(Object obj) {
    }


    @Override
    public void onRefresh() {
        // Asks the service for data again; results arrive through showData.
        mService.getDataList(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed and the service stopped before dismissPop, and dismissPop runs
        // before mPopwindow is cleared, because it does nothing once the window is null.
        mService.unRegistDataObserver(this);
        mService.onStop();

        dismissPop();
        panKouBean = null;
        mPopwindow = null;
        QuotationConfigUtils.reMoveQuntationService(mService);
        mService = null;
        stockDetailsFragmentActivity = null;
    }

    @Override
    public void backPress() {
        // Back press only closes the popup, and does nothing when it is not open.
        dismissPop();
    }

    @Override
    public boolean isPopPanKouIsShowing() {
        // Reads the window's real state rather than the popPanKouIsShowing flag, and gives false
        // after onDestroy has cleared the window.
        return mPopwindow != null && mPopwindow.isShowing();
    }
}
