/*
 * Shows a bond's live quote as a header (price, change, change percent, open, previous close,
 * volume, turnover rate) plus a drop-down popup with high, low, turnover amount and the value
 * labelled 委比. onCreateView reads the stock's identity from the arguments, finds the views, builds
 * the popup and calls initObj. initObj creates a StockPanKouServiceImpl that has this fragment
 * registered as its observer and asks it for a list of numeric field IDs. The service delivers
 * results to showData as a map keyed by those IDs, and getValue reads that map. Chart crosshair
 * callbacks overwrite the header from Intent extras, and while isShowCrossCallBack is set,
 * showData keeps the latest bean but does not redraw. The popup's open state is tracked in
 * popPanKouIsShowing and in the host activity's scroll lock.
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

import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.optional.ExpandAndCollapseAnimPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class StockBondPanKouFragment extends BasicPanKouFragmnet {

    /**
     * Created only in initObj and set back to null in onDestroy. onFragmentShow, onFragmentHide
     * and onRefresh dereference it directly, so they rely on onCreateView having already run.
     */
    private StockPanKouServiceImpl mService = null;

    private LinearLayout mBackground;

    private ExpandAndCollapseAnimPopupWindow mPopwindow;

    private TextView mOpenView;
    private TextView mUpAmountView;
    private TextView mUpPercentView;
    private TextView mNowView;
    private TextView mYesterdayView;
    private TextView mVolumeView;
    private TextView mHslTv;


    /**
     * Inflated in findViews but never attached to the root view; initPop makes it the popup's
     * content, so findViews must run before initPop.
     */
    private View mPopLayout;
    private LinearLayout otherView;
    private TextView mHighViewPop;
    private TextView mLowViewPop;
    private TextView mTurnoverView;
    private TextView mWbTv;

    /**
     * A view inside the popup layout; tapping it closes the popup.
     */
    private View mPopClickLayout;

    /**
     * A TextView that shows an icon glyph, not an image; showPop and dismissPop rotate it up and
     * down.
     */
    private TextView mPankowImg;

    @Override
    public String getName() {
        return "债券盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
        // The arguments must include stockName, stockMarket, stockCode and stockType. showData
        // later calls Integer.parseInt on mType, so stockType must be an integer string. srcPage
        // falls back to an empty string when it is absent.
        Bundle bundle = this.getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        srcPage = bundle.containsKey("srcPage") ? bundle.getString("srcPage") : "";
        View root = inflater.inflate(R.layout.fragment_bond_pankou_layout, null);

        // The order matters: findViews creates the popup layout that initPop wraps, setListeners
        // needs otherView and mPopClickLayout, and initObj needs mMarket, mCode and mType from
        // above.
        findViews(root);
        initPop();
        initViews();
        setListeners();
        initObj();

        return root;
    }


    @Override
    protected void findViews(View root) {
        mBackground = (LinearLayout) root.findViewById(R.id.fragment_new_bond_pankou_background);
        otherView = (LinearLayout) root.findViewById(R.id.fragment_bond_pankou_otherview);

        mNowView = (TextView) root.findViewById(R.id.fragment_pankou_now);
        mUpAmountView = (TextView) root.findViewById(R.id.fragment_pankou_up);
        mUpPercentView = (TextView) root.findViewById(R.id.fragment_pankou_uppercent);

        mOpenView = (TextView) root.findViewById(R.id.fragment_bond_pankou_open_value);
        mYesterdayView = (TextView) root.findViewById(R.id.fragment_bond_pankou_yesterday_value);
        mVolumeView = (TextView) root.findViewById(R.id.fragment_bond_pankou_dealnum_value);
        mHslTv = (TextView) root.findViewById(R.id.fragment_bond_pankou_hsl_value);
        mPankowImg = (TextView) root.findViewById(R.id.fragment_pankou_option_arrowimg);
        // The icon typeface is what makes the arrow character render as a glyph.
        mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis, TypeFaceUtil.TYPEFACE_HQ_ICON));

        mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_bond_layout, null);
        mHighViewPop = (TextView) mPopLayout.findViewById(R.id.fragment_bond_pankou_maxheight_value);
        mLowViewPop = (TextView) mPopLayout.findViewById(R.id.fragment_bond_pankou_maxlow_value);
        mTurnoverView = (TextView) mPopLayout.findViewById(R.id.fragment_bond_pankou_cje_value);
        mWbTv = (TextView) mPopLayout.findViewById(R.id.fragment_bond_pankou_wb_value);

        mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_bond_click_layout);
    }

    private void initPop() {
        // The popup fills its parent and is shown under mBackground in showPop, so it covers the
        // area below the header.
        mPopwindow = new ExpandAndCollapseAnimPopupWindow(mPopLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopwindow.setBackgroundDrawable(new ColorDrawable());
        mPopwindow.setTouchable(true);
        mPopwindow.setAnimationView(mPopLayout.findViewById(R.id.fragment_new_bond_pankou_line1_layout), 500);
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void setListeners() {

        // The toggle reads the popPanKouIsShowing flag, which only showPop and dismissPop change.
        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popPanKouIsShowing) {
                    dismissPop();
                } else {
                    showPop();
                }
            }
        });

        mPopClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
    }

    /**
     * Does nothing unless the popup is showing, so repeated calls from the popup click, backPress
     * and onDestroy are harmless. When it does close the popup, it also lets the host activity
     * scroll again.
     */
    @Override
    public void dismissPop() {
        if (mPopwindow != null && mPopwindow.isShowing()) {
            popPanKouIsShowing = false;
            mPopwindow.dismiss();
            startRotationDownAnimation(mPankowImg);
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setCanScroll(true);
            }
        }
    }

    @Override
    public void showPop() {
        // Opening the popup locks scrolling in the host, rotates the arrow and sends an analytics
        // event.
        if (mPopwindow != null && (!mPopwindow.isShowing())) {
            popPanKouIsShowing = true;
            mPopwindow.showAsDropDown(mBackground);
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setCanScroll(false);
            }
            startRotationUpAnimation(mPankowImg);

            EventHelper.get("101030", "10411").event();
        }
        // Runs even when the popup was already open, redrawing everything from the last bean with
        // isPush false. That also resends the time to the host.
        showData(panKouBean, false);
    }

    @Override
    public void showData(StockDetailPanKouBean obj, boolean isPush) {
        // A null bean leaves whatever is already shown unchanged.
        if (null == obj) {
            return;
        }
        panKouBean = obj;
        isPushDate = isPush;
        // During a crosshair display the bean is stored but not rendered, so the chart's values
        // stay on screen until the next update arrives.
        if (isShowCrossCallBack) {
            return;
        }

        Map dataMap = panKouBean.getDataMap();
        // The integer stock type is passed as the second argument to every NumberUtils.format call
        // that formats a price.
        int type = Integer.parseInt(mType);
        // getValue turns a missing field into "0", so an absent field parses to 0. A non-numeric
        // value would make Double.parseDouble throw.
        double amount = Double.parseDouble(getValue(3, dataMap));
        String upvalue = null;
        // Only a positive value gets a "+"; a negative value already carries its own minus sign,
        // and zero gets no sign.
        if (amount > 0) {
            upvalue = "+" + NumberUtils.format(amount, type);
        } else {
            upvalue = NumberUtils.format(amount, type);
        }
        double percent = Double.parseDouble(getValue(1, dataMap));

        String uppercentvalue = null;
        // The percent's sign prefix follows amount, not percent. The percent arrives as a
        // fraction, so 0.0123 becomes "1.23", and with a positive amount the label reads "+1.23%".
        if (amount > 0) {
            uppercentvalue = "+" + NumberUtils.format(percent * 100, 2, true);
        } else {
            uppercentvalue = NumberUtils.format(percent * 100, 2, true);
        }
        mNowView.setText(NumberUtils.format(getValue(2, dataMap), type));
        mUpAmountView.setText(upvalue);
        mUpPercentView.setText(uppercentvalue + "%");

        if (stockDetailsFragmentActivity != null) {
            // The time field is sent to the host only for non-push updates.
            if (!isPush) {
                stockDetailsFragmentActivity.chageTime(getValue(56, dataMap));
            }

            stockDetailsFragmentActivity.showABPanInfo(NumberUtils.format(getValue(2, dataMap), type), upvalue, uppercentvalue);
        }

        // Only the exact string "1" marks the bond as suspended. Any other value clears the flag,
        // including the "0" that getValue gives for a missing field.
        if ("1".equals(getValue(48, dataMap))) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setSuSpend(true);
            }
        } else {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setSuSpend(false);
            }
        }

        mOpenView.setText(NumberUtils.format(getValue(9, dataMap), type));
        String yesterPrice = getValue(12, dataMap);
        setYesterdayPrice(yesterPrice);
        mYesterdayView.setText(NumberUtils.format(yesterPrice, type));
        double volume = Double.parseDouble(getValue(6, dataMap));
        // The volume is scaled with Chinese count units and the lot unit character is appended.
        mVolumeView.setText(NumberUtils.formatToChineseCount(volume) + "手");

        double hsls = Double.parseDouble(getValue(8, dataMap));

        String hslvalue = null;
        // A zero or extreme sentinel value shows as "--%". For example, 0.0456 is shown as
        // "4.56%", while 0 is shown as "--%".
        if (hsls != 0.0 && !Double.isNaN(hsls) && hsls != Double.NaN && hsls != Double.MIN_VALUE && hsls != Double.MAX_VALUE) {
            hslvalue = NumberUtils.format(hsls * 100, 2, true) + "%";
        } else {
            hslvalue = "--%";
        }
        mHslTv.setText(hslvalue);

        changeColor(amount);

        // mPopwindow is set in initPop, so these fields are refreshed whether or not the popup is
        // visible. The high is always shown in the up colour and the low in the down colour,
        // whatever their values.
        if (mPopwindow != null) {
            mHighViewPop.setText(NumberUtils.format(getValue(10, dataMap), type));
            mHighViewPop.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            mLowViewPop.setText(NumberUtils.format(getValue(11, dataMap), type));
            mLowViewPop.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            double amount1 = Double.parseDouble(getValue(14, dataMap));
            mTurnoverView.setText(NumberUtils.formatToChinesePri(amount1));
            double wbBlg = NumberUtils.parseDouble(getValue(30, dataMap));
            // Like the change percent, this value arrives as a fraction and is multiplied by 100
            // before it is formatted.
            String wbBalanceStr = NumberUtils.formatToChinese(wbBlg * 100, 2, true) + "%";
            mWbTv.setText(wbBalanceStr);

        }
    }


    /**
     * Map keys are the decimal strings of the field IDs. Concatenating "" with a missing entry
     * gives "null", which is replaced by "0". For example, getValue(56, map) with no "56" key
     * returns "0".
     */
    private String getValue(int i, Map dataMap) {
        String temp = "" + dataMap.get("" + i);
        if ("null".equals(temp) || temp == null || "".equals(temp)) {
            temp = "0";
        }
        return temp;
    }

    /**
     * The background drawable is chosen from the sign of the change and also passed to
     * notifyChangeDrawable, so other listeners can match the colour.
     */
    private void changeColor(double amount) {
        Drawable drawable = HqColorUtil.getUpdownPanKouBg(amount);
        mBackground.setBackgroundDrawable(drawable);
        notifyChangeDrawable(drawable);
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Requests data and resumes the service each time the fragment becomes visible;
        // onFragmentHide stops it again.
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
        // The service is built and registered only once, but a fresh parameter object is built and
        // set on every call.
        if (mService == null) {
            mService = new StockPanKouServiceImpl(mActivity);
            mService.setMarket(mMarket);
            mService.registDataObserver(this);
        }
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(mCode);
        param.setStockMarket(mMarket);
        param.setStockType(mType);
        // These IDs must cover every index that showData reads through getValue; a field not
        // requested here would read as "0".
        List<Integer> paramList = new ArrayList<Integer>();
        paramList.add(2);// 现价
        paramList.add(3);//涨跌
        paramList.add(1);// 涨跌幅
        paramList.add(9);// 今开
        paramList.add(12);// 昨收
        paramList.add(6);// 成交量
        paramList.add(8);// 换手率
        paramList.add(10);//最高
        paramList.add(11);//最低
        paramList.add(14);//成交额
        paramList.add(30);// 委比
        paramList.add(56);// 时间
        paramList.add(48);// 停牌
        param.setFieldList(paramList);
        mService.setDetailParam(param);
    }

    @Override
    protected void showCrossCallBack(Intent intent) {
        super.showCrossCallBack(intent);
        // Only the header views are overwritten; the popup fields keep their last values. The
        // colour is recomputed from the upDown extra unless isNeedChangColor is false; it defaults
        // to true.
        mNowView.setText(intent.getStringExtra("price"));
        String upAmount = intent.getStringExtra("upDown");
        mUpAmountView.setText(upAmount);
        mUpPercentView.setText(intent.getStringExtra("ratio"));
        mOpenView.setText(intent.getStringExtra("open"));
        mYesterdayView.setText(intent.getStringExtra("yesterdayClose"));
        mVolumeView.setText(intent.getStringExtra("vol"));
        mHslTv.setText(intent.getStringExtra("hsl"));
        boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor", true);
        if (isNeedChangColor) {
            changeColor(NumberUtils.parseDouble(upAmount));
        }
    }

    @Override
    protected void chartTouchUpCallBack(Intent intent) {
        super.chartTouchUpCallBack(intent);
        boolean isShowedCrossLineUp = intent.getBooleanExtra("isShowedCrossLineUp", false);

        // Header values are restored from the extras only when this extra is true; otherwise only
        // the super call takes effect.
        if (isShowedCrossLineUp) {
            mNowView.setText(intent.getStringExtra("price"));
            String upAmount = intent.getStringExtra("upDown");
            mUpAmountView.setText(upAmount);
            mUpPercentView.setText(intent.getStringExtra("ratio"));
            mOpenView.setText(intent.getStringExtra("open"));
            mYesterdayView.setText(intent.getStringExtra("yesterdayClose"));
            mVolumeView.setText(intent.getStringExtra("vol"));
            mHslTv.setText(intent.getStringExtra("hsl"));
            changeColor(NumberUtils.parseDouble(upAmount));
        }
    }

    public void setPanKouPushData(Object obj) {
    }

    @Override
    public void onRefresh() {
        // Requests data again without resuming or re-registering the service.
        mService.getDataList(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping must happen before mService is set to null. dismissPop runs
        // while mPopwindow is still set, because it checks that field, so the arrow and the host's
        // scroll state are reset. The service is also removed from QuotationConfigUtils before its
        // reference is dropped.
        mService.unRegistDataObserver(this);
        mService.onStop();
        panKouBean = null;
        dismissPop();
        mPopwindow = null;
        QuotationConfigUtils.reMoveQuntationService(mService);
        mService = null;
        stockDetailsFragmentActivity = null;
    }

    @Override
    public void backPress() {
        dismissPop();
    }

    @Override
    public boolean isPopPanKouIsShowing() {
        // Reads the popup's real state instead of the popPanKouIsShowing flag, and returns false
        // after onDestroy has cleared mPopwindow.
        return mPopwindow != null && mPopwindow.isShowing();
    }
}
