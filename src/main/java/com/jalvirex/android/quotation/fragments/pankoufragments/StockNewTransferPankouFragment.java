/*
 * Renders a quote summary for one security (price, change, open, previous close, volume, turnover
 * rate) plus a drop-down popup of further figures, all read from a map keyed by numeric field
 * codes. onCreateView reads the stock identifiers from the arguments, finds the views in both the
 * root and the popup layout, builds the popup and wires its toggles, then initObj creates the
 * service once and gives it the list of field codes to fetch. onFragmentShow and onRefresh ask the
 * service for data, and showData draws each StockDetailPanKouBean it is given. showPop and
 * dismissPop keep popPanKouIsShowing, the arrow rotation and the host's scroll lock in step. The
 * chart cross-line callbacks overwrite the main row directly, and showData only stores data while
 * isShowCrossCallBack is set.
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
import aqf.utils.StockCodeUtil;

import com.android.jalvirex.framework.view.NougatFixPopwindow;
import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Clicks are handled by the anonymous listeners in setListeners; the fragment's own onClick does
 * nothing.
 */
@SuppressLint("ValidFragment")
public class StockNewTransferPankouFragment extends BasicPanKouFragmnet implements View.OnClickListener {
    /**
     * mBackground is both the anchor the popup drops down from and the view tinted by changeColor;
     * mBackground1 is the tap target that toggles the popup.
     */
    private LinearLayout mBackground,mBackground1;

    private StockPanKouServiceImpl mService;

    /**
     * plateName and plateRatio have two writers: showPlateData puts the plate name and change in
     * them, and showNewTransferPankouInfo later overwrites them with field 80 whenever that field
     * is present.
     */
    private TextView mNowTv, mUpAmountTv, mUpPercentTv, mOpenTv, mYesterdayTv, mHsl, mVolumeTv,plateName,plateRatio,//板块涨幅详情
                    mHighTv, mLowTv, mNpTv,mWpTv, mCjeTv, mZfTv,mWbTv, mLbTv, mSylTv,mZszTv,mLtszTv,mJzTv,
                    mFcTv,mZrTv;

    /**
     * A TextView rather than an image, because the arrow is a glyph from the icon typeface set in
     * findViews, rotated up or down as the popup opens or closes.
     */
    private TextView mPankowImg;

    /**
     * popwindow
     */
    private PopupWindow mPopwindow;
    /**
     * mPopLayout is inflated in findViews, before initPop wraps it in the window; mPopClickLayout
     * closes the popup when tapped.
     */
    private View mPopLayout,mPopClickLayout;

    @Override
    public String getName() {
        return "新三板盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments bundle must exist, and stockType must hold an integer string, because
        // showData parses it with Integer.parseInt; srcPage falls back to "" when the key is
        // absent.
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        srcPage = bundle.containsKey("srcPage")?bundle.getString("srcPage"):"";
        View root = inflater.inflate(R.layout.fragment_new_transfer_pankou_layout, null);
        // Order matters: findViews creates mPopLayout, which initPop needs, and setListeners needs
        // mBackground1 and mPopClickLayout; initObj runs last so the service is configured before
        // any show callback.
        findViews(root);
        initPop();
        initViews();
        setListeners();
        initObj();
        return root;
    }

    @Override
    protected void findViews(View root) {
        mBackground = (LinearLayout) root.findViewById(R.id.fragment_new_transfer_pankou_layout);
        mBackground1 = (LinearLayout) root.findViewById(R.id.fragment_new_transfer_pankou_layout1);
        mNowTv =  (TextView) root.findViewById(R.id.fragment_pankou_now);
        mUpAmountTv = (TextView) root.findViewById(R.id.fragment_pankou_up);
        mUpPercentTv = (TextView) root.findViewById(R.id.fragment_pankou_uppercent);
        plateRatio = (TextView) root.findViewById(R.id.fragment_pankou_plateratio);
        plateName = (TextView) root.findViewById(R.id.fragment_pankou_platername);
        mOpenTv = (TextView) root.findViewById(R.id.fragment_new_transfer_pankou_open_value);
        mYesterdayTv = (TextView) root.findViewById(R.id.fragment_new_transfer_pankou_yesterday_value);
        mVolumeTv = (TextView) root.findViewById(R.id.fragment_new_transfer_pankou_cjl_value);
        mHsl = (TextView) root.findViewById(R.id.fragment_new_transfer_pankou_hsl_value);

        mPankowImg = (TextView) root.findViewById(R.id.fragment_pankou_option_arrowimg);
        mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis, TypeFaceUtil.TYPEFACE_HQ_ICON));

        // The popup's value views are looked up once here, so showData can fill them whether or
        // not the popup is currently visible.
        mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_new_transfer_layout, null);
        mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_new_transfer_click_layout);

        mHighTv =  (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_maxheight_value);
        mLowTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_lowheight_value);
        mNpTv =(TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_np_value);
        mWpTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_wp_value);
        mCjeTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_cje_value);
        mZfTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_zf_value);
        mWbTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_wb_value);
        mLbTv = (TextView)mPopLayout. findViewById(R.id.fragment_new_transfer_pankou_lb_value);
        mLtszTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_ltsz_value);
        mZszTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_zsz_value);
        mSylTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_syl_value);
        mJzTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_jz_value);


        mFcTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_scfc_value);
        mZrTv = (TextView) mPopLayout.findViewById(R.id.fragment_new_transfer_pankou_zrfs_value);
    }

    private void initPop(){
        // Full width, wrapping height; the empty ColorDrawable gives the window a transparent
        // background.
        mPopwindow = new NougatFixPopwindow(mPopLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopwindow.setBackgroundDrawable(new ColorDrawable());
        mPopwindow.setTouchable(true);
        //    设置动画效果
        mPopwindow.setAnimationStyle(R.style.optional_index_pop_style);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        mBackground1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles on the fragment's flag rather than on mPopwindow.isShowing(); the flag
                // is updated only inside showPop and dismissPop.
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

    @Override
    protected void initObj() {

        // The service is created, bound to the market and given this fragment as observer only on
        // the first call; onDestroy undoes all three and nulls it.
        if(mService == null){
            mService = new StockPanKouServiceImpl(mActivity);
            mService.setMarket(mMarket);
            mService.registDataObserver(this);
        }

        // The field codes added below are the same numbers showData later looks up as string keys
        // in the returned map.
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
        param.setStockCode(mCode);
        param.setStockMarket(mMarket);
        param.setStockType(mType);

        List<Integer> fieldList= new ArrayList<>();
        fieldList.add(2);//价格
        fieldList.add(3);//涨跌额
        fieldList.add(1);//涨跌幅
        fieldList.add(9);//开盘

        fieldList.add(12);//昨收
        fieldList.add(6);//成交量（手）

        fieldList.add(8);//换手率

        fieldList.add(10);//最高价
        fieldList.add(11);//最低价

        fieldList.add(18);//内盘
        fieldList.add(19);//外盘

        fieldList.add(14);//总交易金额
        fieldList.add(16);//振幅
        fieldList.add(30);//委比
        // Fields 15, 27, 31, 13 and 32 are shown in mLbTv, mLtszTv, mZszTv, mSylTv and mJzTv
        // respectively; 32 is also stored in mgjz.
        fieldList.add(15);
        fieldList.add(27);
        fieldList.add(31);
        fieldList.add(13);
        fieldList.add(32);
        fieldList.add(49);//总股本
        fieldList.add(47);//流通A股
        // Field 56 is passed to chageTime on non-push updates, and field 48 equal to "1" marks the
        // security as suspended.
        fieldList.add(56);
        fieldList.add(48);

        // Fields 74 and 73 are stored in jly and zbnb; field 80 feeds showNewTransferPankouInfo.
        fieldList.add(74);
        fieldList.add(73);
        fieldList.add(80);//较上笔成交涨跌

        param.setFieldList(fieldList);

        // Only the parameters are set here; the request itself goes out from getDataList in
        // onFragmentShow or onRefresh.
        mService.setDetailParam(param);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The isShowing guard keeps the flag, the down-rotation and the scroll unlock from running
     * twice on repeated calls, such as a back press with the popup already closed.
     */
    @Override
    public void dismissPop() {
        if (mPopwindow != null && mPopwindow.isShowing()) {
            popPanKouIsShowing = false;
            mPopwindow.dismiss();
            startRotationDownAnimation(mPankowImg);
            if(stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setCanScroll(true);
            }
        }
    }

    /**
     * Locks host scrolling while the popup is open and logs a tap event; showData runs even when
     * the popup was already open, so its values always reflect the last stored bean.
     */
    @Override
    public void showPop() {
        if (mPopwindow != null && !mPopwindow.isShowing()) {
            popPanKouIsShowing = true;
            mPopwindow.showAsDropDown(mBackground);
            if(stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setCanScroll(false);
            }
            startRotationUpAnimation(mPankowImg);
            EventHelper.get("101030", "10411").event();
        }
        showData(panKouBean, false);
    }

    @Override
    public void showData(StockDetailPanKouBean obj, boolean isPush) {
        // A null bean returns before anything is stored, so the previous panKouBean stays in
        // place.
        if (obj == null) {
            return;
        }
        this.panKouBean = obj;
        this.isPushDate = isPush;
        // During a chart cross-line the new bean is kept but not drawn, so the chart's values stay
        // on screen until the next showData or showPop.
        if(isShowCrossCallBack){
            return;
        }
        Map dataMap = panKouBean.getDataMap();
        // The parsed type is the precision argument to every NumberUtils.format call and also
        // selects the texts from StockCodeUtil.
        int type = Integer.parseInt(mType);


        zgb = getValue(49,dataMap);//总股本

        zbnb = getValue(73,dataMap);

        jly = getValue(74,dataMap);

        ltag = getValue(47,dataMap);
        mgjz = getValue(32,dataMap);

        //昨收
        String yesterdayPrice = getValue(12, dataMap);
        setYesterdayPrice(yesterdayPrice);

        // getValue turns a missing field into "0", so parseDouble gets a number; any other
        // non-numeric string would throw NumberFormatException here.
        double up = Double.parseDouble(getValue(3, dataMap));
        String upStr = NumberUtils.format(up, type);
        // Field 1 is a fraction and is scaled to percent, so 0.0123 becomes about 1.23. The "+"
        // prefix is added only when up > 0, so a zero change shows no sign.
        String percentStr = NumberUtils.format(Double.parseDouble(getValue(1, dataMap))*100, 2, true);
        if (up > 0) {
            upStr = "+" + upStr;
            percentStr = "+" + percentStr;

        }

        //now
        String now = getValue(2, dataMap);
        mNowTv.setText(NumberUtils.format(now, type));
        mUpAmountTv.setText(upStr);
        mUpPercentTv.setText(percentStr + "%");
        // The host's time label is refreshed only on full (non-push) loads, while its price header
        // is updated on every draw.
        if (stockDetailsFragmentActivity != null) {
            if (!isPush) {
                stockDetailsFragmentActivity.chageTime(getValue(56, dataMap));
            }
            stockDetailsFragmentActivity.showABPanInfo(NumberUtils.format(getValue(2, dataMap), type), upStr, percentStr);
        }

        // Only the exact string "1" means suspended; a missing field reads as "0" and clears the
        // flag.
        if ("1".equals(getValue(48, dataMap))) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setSuSpend(true);
            }
        } else {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setSuSpend(false);
            }
        }

        String open = getValue(9,dataMap);
        mOpenTv.setText(NumberUtils.format(open, type));

        mYesterdayTv.setText(NumberUtils.format(yesterdayPrice, type));
        mVolumeTv.setText(NumberUtils.formatToChineseCount(Double.parseDouble(getValue(6, dataMap))) + "手");

        double hsl = Double.parseDouble(getValue(8,dataMap));
        // Zero, NaN or an extreme turnover value shows "--%"; otherwise the fraction is scaled, so
        // 0.0345 reads as 3.45%.
        mHsl.setText(hsl != 0 && !Double.isNaN(hsl) && hsl != Double.NaN && hsl != Double.MIN_VALUE && hsl != Double.MAX_VALUE ? NumberUtils.format(hsl * 100, 2, true) + "%" : "--%");

        //添加统计
        setStockInfoEventData(open,yesterdayPrice + "" ,now);

        //修改颜色
        changeColor(up);



        // The popup fields are filled on every draw, even while the popup is hidden, so opening it
        // shows current values at once.
        if(mPopwindow != null){
            NumberUtils.parseDouble(yesterdayPrice);

            double high = NumberUtils.parseDouble(getValue(10,dataMap));
            mHighTv.setText(NumberUtils.format(high, type));
            // High and outer volume always use the up colour, and low and inner volume always use
            // the down colour, whatever the values are.
            mHighTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

            double low = NumberUtils.parseDouble(getValue(11,dataMap));
            mLowTv.setText(NumberUtils.format(low,type));
            mLowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            mNpTv.setText(NumberUtils.formatToChineseSide(getValue(18,dataMap)));
            mNpTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

            mWpTv.setText(NumberUtils.formatToChineseSide(getValue(19,dataMap)));
            mWpTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

            mCjeTv.setText(NumberUtils.formatToChinesePri(Double.parseDouble(getValue(14, dataMap))));

            // Fields 16 and 30 are fractions and are scaled by 100 before "%" is appended.
            double zf = NumberUtils.parseDouble(getValue(16,dataMap));
            String zfres = NumberUtils.formatToChinese(zf * 100, 2, true) + "%";
            mZfTv.setText(zfres);

            double wb = NumberUtils.parseDouble(getValue(30,dataMap));
            String wbres = NumberUtils.formatToChinese(wb * 100, 2, true) + "%";
            mWbTv.setText(wbres);

            double lb = Double.parseDouble(getValue(15,dataMap));
            mLbTv.setText(NumberUtils.format(lb,2,false));
            // The colour is chosen against 1: above 1 uses the up colour, below 1 the down colour,
            // and exactly 1 the neutral colour. A missing field reads as 0 and therefore gets the
            // down colour.
            if (lb > 1) {
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            } else if (lb < 1) {
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            } else {
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            }
            mLtszTv.setText(NumberUtils.formatToChineseZSZ(Double.parseDouble(getValue(27,dataMap))));
            mZszTv.setText(NumberUtils.formatToChineseZSZ(Double.parseDouble(getValue(31,dataMap))));
            double syl = Double.parseDouble(getValue(13,dataMap));
            mSylTv.setText(NumberUtils.formatToChinese(syl, 2, false));
            mJzTv.setText(NumberUtils.format(Double.parseDouble(getValue(32,dataMap)),2,false));

            mFcTv.setText(StockCodeUtil.getTransferLevel(type));
            mZrTv.setText(StockCodeUtil.getTransferZrfs(type));
            // Runs last, so a present field 80 overrides any plate name and ratio that
            // showPlateData wrote.
            showNewTransferPankouInfo(obj);
        }

    }

    /**
     * String concatenation turns a missing key or a null value into "null", which is mapped to "0"
     * along with "". For example, code 99 absent from the map yields "0".
     */
    private String getValue(int fieldType , Map dataMap){
        String result = ""+dataMap.get(""+fieldType);
        if("null".equals(result)||result==null || "".equals(result)){
            result = "0";
        }
        return result;
    }

    /**
     * The same drawable is applied to the panel and passed to notifyChangeDrawable, so listeners
     * get the matching up/down background.
     */
    public void changeColor(double up) {
        Drawable drawable = HqColorUtil.getUpdownPanKouBg(up);
        mBackground.setBackgroundDrawable(drawable);
        notifyChangeDrawable(drawable);
    }

    /**
     * Acts only when key "80" exists. The formatted value goes into plateName and a fixed label
     * into plateRatio; a parse failure is caught and leaves both texts unchanged.
     */
    private void showNewTransferPankouInfo(StockDetailPanKouBean obj){
        String upperent = "80";
        if (obj.getDataMap().containsKey(upperent)) {
            upperent = getValue(80, obj.getDataMap());
            try {
                int type = Integer.parseInt(mType);
                Double upperentD = Double.parseDouble(upperent);
                String percentStr = NumberUtils.format(upperentD.doubleValue(), type);
                if(plateName != null){
                    plateName.setText(percentStr);
                }
                if(plateRatio != null){
                    plateRatio.setText("较上笔成交涨跌");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens ListMoreActivity for the current plate with name/price/change columns and the sort
     * extras; plateBean must already be set, or getBkName throws.
     */
    private void junmToListMore() {
        Intent intent = new Intent(mActivity, ListMoreActivity.class);
        intent.putExtra("class", HSListServiceImpl.class);
        intent.putExtra("title", "" + plateBean.getBkName());
        intent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"});
        intent.putExtra("type", 8);
        //板块代码
        intent.putExtra("plateCode", "" + plateBean.getBkCode());
        intent.putExtra("sortBy", 1);
        intent.putExtra("order", 0);
        intent.putExtra("sortByColIndex", 3);
        mActivity.startActivity(intent);
    }
    /**
     * Set by showPlateData, so it is null until plate data arrives, and again after onDestroy.
     */
    private DetailPlateBean plateBean;

    @Override
    protected void showPlateData(DetailPlateBean bean,boolean isPush) {
        showPlateData(bean);
    }

    /**
     * bean must not be null. The plate change is a fraction scaled to percent, so 0.0215 gives
     * about "+2.15%", and only positive values get "+". A null change or name leaves that view's
     * text unchanged.
     */
    private void showPlateData(DetailPlateBean bean){
        this.plateBean = bean;
        if(plateRatio != null && bean.getUpDowm() != null){
            double zdf = NumberUtils.parseDouble(bean.getUpDowm())*100;
            if(zdf > 0){
                plateRatio.setText("+" + NumberUtils.format(zdf, 2) + "%");
            } else{
                plateRatio.setText(NumberUtils.format(zdf, 2) + "%");
            }
        }


        if(plateName != null && bean.getBkName() != null){
            plateName.setText(bean.getBkName());
        }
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

    /**
     * Shows the chart's pre-formatted strings unchanged; the tint is recoloured from upDown unless
     * the sender sets isNeedChangColor to false.
     */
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
        boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor",true);
        if(isNeedChangColor == true){
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }

    @Override
    protected void chartTouchUpCallBack(Intent intent) {
        super.chartTouchUpCallBack(intent);
        if(intent.getBooleanExtra("isShowedCrossLineUp",false) == false){
            return;
        }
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

    /**
     * Ignores its argument.
     */
    public void setPanKouPushData(Object obj){
        return;
    }

    @Override
    public void backPress() {
        dismissPop();
    }

    /**
     * Computes (zbnb × zgb × now) / (jly × 1.2); for 2, 100, 5 and 1000 that is 1000 / 1200 ≈
     * 0.833. Float division by jly = 0 yields infinity or NaN rather than throwing.
     */
    private float makeSLV(float zbnb,float zgb,float now, float jly){
        float slv = (zbnb * zgb *now)/(1.0f*jly*1.2f);
        return slv;
    }

    @Override
    public boolean isPopPanKouIsShowing() {
        return mPopwindow != null && mPopwindow.isShowing();
    }

    @Override
    public void onRefresh(){
        if(mService != null){
            mService.getDataList(this);
            mService.getPlateInfo(plateCallback);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mService.unRegistDataObserver(this);
        mService.onStop();
        plateBean =null;
        panKouBean =null;
        dismissPop();
        mPopwindow = null;
        QuotationConfigUtils.reMoveQuntationService(mService);
        mService = null;
        stockDetailsFragmentActivity = null;
    }
}
