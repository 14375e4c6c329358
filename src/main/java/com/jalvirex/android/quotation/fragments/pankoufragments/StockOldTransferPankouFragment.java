/*
 * Shows the quote header and a drop-down detail popup for one stock, identified by the name,
 * market, code and type read from the fragment arguments. onCreateView finds the views, builds the
 * popup and wires the clicks, and initObj then registers this fragment with a
 * StockPanKouServiceImpl and gives it the list of numeric field keys to fetch. The service calls
 * back into showData, which caches the bean and fills the header and the popup views;
 * showPlateData fills the sector row. Cross-cursor callbacks from the chart overwrite the header
 * with the touched point, and showData stops after caching while isShowCrossCallBack is set.
 * onFragmentShow and onFragmentHide start and stop the service, and onDestroy unregisters and
 * releases it.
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

/**
 * The class implements View.OnClickListener, but its onClick body is empty; every click is handled
 * by the anonymous listeners set in setListeners.
 */
@SuppressLint("ValidFragment")
public class StockOldTransferPankouFragment extends BasicPanKouFragmnet implements View.OnClickListener {
    private TextView mPankowImg;
    private LinearLayout mBackground;
    private LinearLayout mBackground1;
    private PopupWindow mPopwindow;
    /**
     * mPopLayout is inflated in findViews before initPop runs, because the PopupWindow is built
     * around it; mPopClickLayout is the area inside it whose click closes the popup.
     */
    private View mPopLayout;
    private View mPopClickLayout;

    private StockPanKouServiceImpl mService;

    private TextView mNowTv;
    private TextView mUpAmountTv;
    private TextView mUpPercentTv;

    private TextView mOpenTv;
    private TextView mYesterdayTv;
    private TextView mVolumeTv;
    private TextView mHsl;
    private TextView plateRatio;
    private TextView plateName;
    /**
     * Last sector bean received; it stays null until showPlateData runs, and junmToListMore does
     * nothing while it is null.
     */
    private DetailPlateBean plateBean;

    /**
     * These views live in the popup layout, not the fragment root, so findViews reads them from
     * mPopLayout.
     */
    private TextView mHighTv;// 最高
    private TextView mLowTv;// 最低
    private TextView mZtTv;// 涨停
    private TextView mDtTv;// 跌停
    private TextView mNpTv;// 内盘
    private TextView mWpTv;// 外盘
    private TextView mCjeTv;// 成交额
    private TextView mZfTv;// 振幅
    private TextView mWbTv;// 委比
    private TextView mLbTv;// 量比
    private TextView mLtszTv;// 流通市值
    private TextView mZszTv;// 总市值
    private TextView mSylTv;// 静态市盈率
    private TextView mJzTv;// 净资

    @Override
    public String getName() {
        return "老三版盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold stockName, stockMarket, stockCode and stockType; with no bundle
        // this throws a NullPointerException, and a missing stockType later makes Integer.parseInt
        // throw in showData. srcPage falls back to an empty string.
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        srcPage = bundle.containsKey("srcPage") ? bundle.getString("srcPage") : "";

        View root = inflater.inflate(R.layout.fragment_old_transfer_pankou_layout, null);
        // Order matters: findViews inflates the mPopLayout that initPop wraps, setListeners needs
        // mBackground1, mPopClickLayout and the plate views already found, and initObj builds the
        // service and its request last.
        findViews(root);
        initPop();
        initViews();
        setListeners();
        initObj();
        return root;
    }

    @Override
    protected void findViews(View root) {
        this.mBackground = (LinearLayout) root.findViewById(R.id.fragment_old_transfer_pankou_layout);
        this.mBackground1 = (LinearLayout) root.findViewById(R.id.fragment_old_transfer_pankou_layout1);
        mNowTv = (TextView) root.findViewById(R.id.fragment_pankou_now);
        mUpAmountTv = (TextView) root.findViewById(R.id.fragment_pankou_up);
        mUpPercentTv = (TextView) root.findViewById(R.id.fragment_pankou_uppercent);
        plateRatio = (TextView) root.findViewById(R.id.fragment_pankou_plateratio);
        plateName = (TextView) root.findViewById(R.id.fragment_pankou_platername);

        mOpenTv = (TextView) root.findViewById(R.id.fragment_old_transfer_pankou_open_value);
        mYesterdayTv = (TextView) root.findViewById(R.id.fragment_old_transfer_pankou_yesterday_value);
        mVolumeTv = (TextView) root.findViewById(R.id.fragment_old_transfer_pankou_cjl_value);
        mHsl = (TextView) root.findViewById(R.id.fragment_old_transfer_pankou_hsl_value);

        this.mPankowImg = (TextView) root.findViewById(R.id.fragment_pankou_option_arrowimg);
        // The arrow is a TextView drawn with the icon typeface; the rotation animations in showPop
        // and dismissPop turn it.
        mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis, TypeFaceUtil.TYPEFACE_HQ_ICON));

        // The popup content is inflated with mActivity, so mActivity must already be set when
        // findViews runs.
        mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_old_transfer_layout, null);
        mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_old_transfer_click_layout);
        mHighTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_maxheight_value);// 最高
        mLowTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_lowheight_value);// 最低
        mZtTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_zt_value);// 涨停
        mDtTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_dt_value);// 跌停
        mNpTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_np_value);// 内盘
        mWpTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_wp_value);// 外盘
        mCjeTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_cje_value);// 成交额
        mZfTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_zf_value);// 振幅
        mWbTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_wb_value);// 委比
        mLbTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_lb_value);// 量比
        mLtszTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_ltsz_value);// 流通市值
        mZszTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_zsz_value);// 总市值
        mSylTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_syl_value);// 静态市盈率
        mJzTv = (TextView) mPopLayout.findViewById(R.id.fragment_old_transfer_pankou_jz_value);// 净资
    }

    private void initPop() {
        // Full width, content height; a ColorDrawable with no color gives the window a transparent
        // background.
        mPopwindow = new NougatFixPopwindow(mPopLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopwindow.setBackgroundDrawable(new ColorDrawable());
        mPopwindow.setTouchable(true);
        mPopwindow.setAnimationStyle(R.style.optional_index_pop_style);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        // Tapping the header row toggles the popup using popPanKouIsShowing, which showPop and
        // dismissPop keep in step with the window state.
        mBackground1.setOnClickListener(new View.OnClickListener() {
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

        // The sector name and the sector ratio both open the same sector list.
        plateName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                junmToListMore();
            }
        });
        plateRatio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                junmToListMore();
            }
        });
    }

    @Override
    public void dismissPop() {
        // Acts only while the window is showing, so repeated calls from back press or onDestroy do
        // nothing; it also re-enables the page scrolling that showPop turned off.
        if (mPopwindow != null && mPopwindow.isShowing()) {
            popPanKouIsShowing = false;
            mPopwindow.dismiss();
            startRotationDownAnimation(mPankowImg);
            // 盘口隐藏时恢复页面滑动
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setCanScroll(true);
            }

        }
    }

    @Override
    public void showPop() {
        // The guard prevents showing the window twice; page scrolling is locked while the popup is
        // open, and the analytics event fires once per opening.
        if (mPopwindow != null && !mPopwindow.isShowing()) {
            popPanKouIsShowing = true;
            mPopwindow.showAsDropDown(mBackground);
            // 盘口展开时禁止页面滑动
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setCanScroll(false);
            }
            startRotationUpAnimation(mPankowImg);
            EventHelper.get("101030", "10411").event();
        }

        // Runs even when the popup was already open, redrawing from the cached panKouBean with
        // isPush false, so chageTime is sent again; before any bean has arrived, showData ignores
        // the null.
        showData(panKouBean, false);
    }

    private void junmToListMore() {
        // 板块数据未返回时不跳转
        if (plateBean == null) {
            return;
        }
        // 跳转到列表详情页
        Intent intent = new Intent(mActivity, ListMoreActivity.class);

        intent.putExtra("class", HSListServiceImpl.class);
        intent.putExtra("title", "" + plateBean.getBkName());
        intent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"});
        intent.putExtra("type", 8);
        intent.putExtra("plateCode", "" + plateBean.getBkCode());
        intent.putExtra("sortBy", 1);
        intent.putExtra("order", 0);
        intent.putExtra("sortByColIndex", 3);
        mActivity.startActivity(intent);
    }

    @Override
    public void showData(StockDetailPanKouBean obj, boolean isPush) {
        // A null bean changes nothing, not even the cached one.
        if (obj != null) {
            // Cached before the cross-cursor check so that showPop and later redraws use the
            // newest data even while the cursor owns the header.
            panKouBean = obj;
            isPushDate = isPush;
            // 如果当前为十字光标展示
            if (isShowCrossCallBack)
                return;
            Map dataMap = panKouBean.getDataMap();
            // mType also selects the number format in NumberUtils.format; a value that is not an
            // integer makes parseInt throw here.
            int type = Integer.parseInt(mType);

            // Kept as raw strings in inherited fields, with "0" for any missing key.
            this.zgb = getValue(49, dataMap);
            this.zbnb = getValue(73, dataMap);
            this.jly = getValue(74, dataMap);
            this.ltag = getValue(47, dataMap);
            this.mgjz = getValue(32, dataMap);

            String yesterdayPrice = getValue(12, dataMap);
            setYesterdayPrice(yesterdayPrice);
            // The change decides the sign prefix and the background color. Example: up 0.35 with
            // ratio 0.0123 gives "+" before the formatted 0.35, and the ratio, scaled to 1.23
            // before two-place formatting, is shown as +1.23%; a negative change keeps the minus
            // sign from formatting, and zero gets no prefix.
            double up = Double.parseDouble(getValue(3, dataMap));
            String upStr = NumberUtils.format(up, type);
            String percentStr = NumberUtils
                    .format(Double.parseDouble(getValue(1, dataMap)) * 100, 2, true);
            if (up > 0) {
                upStr = "+" + upStr;
                percentStr = "+" + percentStr;
            }
            String now = getValue(2, dataMap);

            mNowTv.setText(NumberUtils.format(now, type));
            mUpAmountTv.setText(upStr);
            mUpPercentTv.setText(percentStr + "%");

            // The activity header is updated on every call, but chageTime only on non-push loads,
            // so pushed ticks leave the displayed time alone.
            if (stockDetailsFragmentActivity != null) {
                if (!isPush) {
                    stockDetailsFragmentActivity.chageTime(getValue(56, dataMap));
                }
                stockDetailsFragmentActivity.showABPanInfo(
                        NumberUtils.format(getValue(2, dataMap), type), upStr, percentStr);
            }

            // A value of "1" marks the stock suspended on the activity; any other value, including
            // a missing key mapped to "0", clears the flag.
            if ("1".equals(getValue(48, dataMap))) {
                if (stockDetailsFragmentActivity != null) {
                    stockDetailsFragmentActivity.setSuSpend(true);
                }
            } else {
                if (stockDetailsFragmentActivity != null) {
                    stockDetailsFragmentActivity.setSuSpend(false);
                }
            }

            String open = getValue(9, dataMap);
            mOpenTv.setText(NumberUtils.format(open, type));
            mYesterdayTv.setText(NumberUtils.format(yesterdayPrice, type));
            mVolumeTv.setText(
                    NumberUtils.formatToChineseCount(Double.parseDouble(getValue(6, dataMap))) + "手");
            // The ratio is scaled by 100, so 0.0056 shows 0.56%; zero, NaN and the double extremes
            // show "--%" instead.
            double hsl = Double.parseDouble(getValue(8, dataMap));
            mHsl.setText((hsl != 0 && !Double.isNaN(hsl) && hsl != Double.NaN && hsl != Double.MIN_VALUE
                    && hsl != Double.MAX_VALUE) ? NumberUtils.format(hsl * 100, 2, true) + "%" : "--%");

            setStockInfoEventData(open, yesterdayPrice + "", now);
            changeColor(up);

            // The popup views are filled whenever the window object exists, shown or not, so
            // opening it displays current values.
            if (this.mPopwindow != null) {
                NumberUtils.parseDouble(yesterdayPrice);
                // Colors here are fixed: high, limit-up and outer volume use the up color, low,
                // limit-down and inner volume the down color, whatever the day's change.
                double high = NumberUtils.parseDouble(getValue(10, dataMap));
                mHighTv.setText(NumberUtils.format(high, type));
                mHighTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                double low = NumberUtils.parseDouble(getValue(11, dataMap));
                mLowTv.setText(NumberUtils.format(low, type));
                mLowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                mZtTv.setText(NumberUtils.format(getValue(45, dataMap), type));
                mZtTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                mDtTv.setText(NumberUtils.format(getValue(46, dataMap), type));
                mDtTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                mNpTv.setText(NumberUtils.formatToChineseSide(getValue(18, dataMap)));
                mNpTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                mWpTv.setText(NumberUtils.formatToChineseSide(getValue(19, dataMap)));
                mWpTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                mCjeTv.setText(
                        NumberUtils.formatToChinesePri(Double.parseDouble(getValue(14, dataMap))));
                double zf = NumberUtils.parseDouble(getValue(16, dataMap));
                String zfres = NumberUtils.formatToChinese(zf * 100, 2, true) + "%";
                mZfTv.setText(zfres);
                double wb = NumberUtils.parseDouble(getValue(30, dataMap));
                String wbres = NumberUtils.formatToChinese(wb * 100, 2, true) + "%";
                mWbTv.setText(wbres);// 委比
                double lb = Double.parseDouble(getValue(15, dataMap));
                mLbTv.setText(NumberUtils.format(lb, 2, false));
                // Volume ratio is colored against 1: 1.5 takes the up color, 0.8 the down color
                // and exactly 1 the neutral color; a missing key becomes 0 and so takes the down
                // color.
                if (lb > 1) {
                    mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (lb < 1) {
                    mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                }
                mLtszTv.setText(NumberUtils.formatToChineseZSZ(Double.parseDouble(getValue(27, dataMap))));// 流通市值
                mZszTv.setText(NumberUtils.formatToChineseZSZ(Double.parseDouble(getValue(31, dataMap))));// 总市值
                double syl = Double.parseDouble(getValue(13, dataMap));
                mSylTv.setText(NumberUtils.formatToChinese(syl, 2, false));
                mJzTv.setText(NumberUtils.format(Double.parseDouble(getValue(32, dataMap)),
                        2, false));
            }
        }
    }

    @Override
    protected void showPlateData(DetailPlateBean bean, boolean isPush) {
        // The base version runs first, then the bean is recorded for analytics and the sector row
        // is filled.
        super.showPlateData(bean, isPush);
        setStockInfoEventData(bean);
        showPlateData(bean);
    }

    private String getValue(int fieldType, Map dataMap) {
        // Keys are the field numbers as strings. A missing or null entry concatenates to the text
        // "null" and an empty one stays "", and both become "0", so callers parse 0 instead of
        // failing; for example, no key "12" gives "null" and then "0". Any other non-numeric text
        // is returned unchanged and makes Double.parseDouble throw in the caller.
        String result = dataMap.get(fieldType + "") + "";
        if ("null".equals(result) || null == result || "".equals(result)) {
            result = "0";
        }
        return result;
    }

    @Override
    public void onClick(View v) {

    }

    public void changeColor(double up) {
        // The background follows the sign of up, and the same drawable is passed on through
        // notifyChangeDrawable.
        Drawable drawable = HqColorUtil.getUpdownPanKouBg(up);
        mBackground.setBackgroundDrawable(drawable);
        notifyChangeDrawable(drawable);
    }

    private void showPlateData(DetailPlateBean bean) {
        // Stored before the view checks, so sector navigation works as soon as any bean arrives.
        // The change is scaled by 100 and gets a plus sign only when positive: 0.021 becomes 2.1
        // with a leading plus, while -0.021 keeps its own minus.
        this.plateBean = bean;
        if (plateRatio != null && bean.getUpDowm() != null) {
            double zdf = NumberUtils.parseDouble(bean.getUpDowm()) * 100;
            if (zdf > 0) {
                plateRatio.setText("+" + NumberUtils.format(zdf, 2) + "%");
            } else {
                plateRatio.setText(NumberUtils.format(zdf, 2) + "%");
            }
        }
        if (plateName != null && bean.getBkName() != null) {
            plateName.setText(bean.getBkName());
        }
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Each show requests a fresh snapshot and resumes updates; mService is null unless initObj
        // has already run.
        mService.getDataList(this);
        mService.onResume();
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        // Updates stop while hidden; onFragmentShow restarts them.
        mService.onStop();
    }

    @Override
    protected void initObj() {
        // The service is created and registered only once; later calls only rebuild the request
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
        // Every key that showData reads through getValue appears in this list; keep the two in
        // step when a new field is displayed.
        List<Integer> fieldList = new ArrayList<Integer>();
        fieldList.add(2);
        fieldList.add(3);
        fieldList.add(1);
        fieldList.add(9);
        fieldList.add(12);
        fieldList.add(6);
        fieldList.add(8);
        fieldList.add(10);
        fieldList.add(11);
        fieldList.add(45);
        fieldList.add(46);
        fieldList.add(18);
        fieldList.add(19);
        fieldList.add(14);
        fieldList.add(16);
        fieldList.add(30);
        fieldList.add(15);
        fieldList.add(27);
        fieldList.add(31);
        fieldList.add(13);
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
        mNowTv.setText(intent.getStringExtra("price"));
        String upDown = intent.getStringExtra("upDown");
        mUpAmountTv.setText(upDown);
        mUpPercentTv.setText(intent.getStringExtra("ratio"));
        mOpenTv.setText(intent.getStringExtra("open"));
        mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
        mVolumeTv.setText(intent.getStringExtra("vol"));
        mHsl.setText(intent.getStringExtra("hsl"));
        boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor", true);
        if (isNeedChangColor) {
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }

    @Override
    protected void chartTouchUpCallBack(Intent intent) {
        super.chartTouchUpCallBack(intent);
        boolean isShowedLineCallBack = intent.getBooleanExtra("isShowedCrossLineUp", false);
        if (isShowedLineCallBack) {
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

    public void setPanKouPushData(Object obj) {

    }

    private float makeSLV(float zbnb, float zgb, float now, float jly) {
        return zbnb * zgb * now / (jly * (float) 1.2);
    }

    @Override
    public void onRefresh() {
        // A refresh requests both the quote snapshot and the sector info, the latter through the
        // inherited plateCallback.
        if (mService != null) {
            mService.getDataList(this);
            mService.getPlateInfo(this.plateCallback);
        }
    }

    @Override
    public void onDestroy() {
        // The observer is removed and updates stop before references are dropped; dismissPop runs
        // while mPopwindow is still set so scrolling is restored, and only then are the window and
        // the service released.
        super.onDestroy();
        mService.unRegistDataObserver(this);
        mService.onStop();
        this.plateBean = null;
        this.panKouBean = null;
        dismissPop();
        this.mPopwindow = null;
        QuotationConfigUtils.reMoveQuntationService(mService);
        this.mService = null;
        this.stockDetailsFragmentActivity = null;
    }

    @Override
    public void backPress() {
        // Back press only closes the popup.
        this.dismissPop();
    }

    @Override
    public boolean isPopPanKouIsShowing() {
        // Reads the window itself rather than the popPanKouIsShowing flag.
        return mPopwindow != null && mPopwindow.isShowing();
    }
}
