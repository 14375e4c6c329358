/*
 * Shows the detail page for one new-stock subscription, using the stock code, market and page type
 * passed in the intent extras. onCreate runs a fixed order: find the views, read the extras and
 * create the services and controller, register listeners, adjust row visibility, request the data,
 * then apply the theme. The request in initData returns asynchronously; its callback passes the
 * first NewStockCalendarBean to setData. setData formats each value with NumberUtils and sends
 * every string through getValue, which turns empty or zero-like text into "--". onDestroy takes
 * both services out of the shared list held by QuotationConfigUtils.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.aqf.beans.InfoBean;
import aqf.bean.NewStockCalendarBean;
import aqf.bean.ThemePlan;
import aqf.bean.parameter.NewStockCalendarParam;
import aqf.interfaces.ICallBack;
import aqf.services.NewStockListServiceImpl;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.ITheme;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.NewStockCalendarDetailActivityController;

import info.aqf.services.StockDetailInfoServiceImpl;

import java.util.List;

/**
 * 新股申购详情页面
 */
public class NewStockCalendarDetailActivity extends BasicQuotationActivity implements ITheme {

    /**
     * Top bar that setTheme fills with the current theme color.
     */
    private RelativeLayout mRlTopBar;
    private ImageView mBackBtn = null;
    private TextView mTitleView = null;
    private SwipeBackLinearLayout mQuntationDetailLl = null;
    private NewStockListServiceImpl mService = null;
    private StockDetailInfoServiceImpl mInfoService = null;
    private NewStockCalendarDetailActivityController mController = null;

    /**
     * Name, code and market start as "" and are replaced by the intent extras in initObject; code
     * and market become the query parameters in initData.
     */
    private String mName = ""; // 股票名称
    private String mCode = ""; // 股票代码
    private String mMarket = "";

    /**
     * Read only by setTheme: when it is null or empty, the specification text is painted black
     * instead of the theme color. It is still "" when onCreate calls setTheme, unless setmId
     * changed it first.
     */
    private String mId = "";
    private String mTitle = "";
    private String mMedia = "";
    private String mUpdateTime = ""; // 更新时间
    /**
     * Replaced by the "type" int extra, and Bundle.getInt gives 0 when that key is absent. Types 2
     * and 4 hide the ballot-rate and listing-date rows in initViews.
     */
    private int type = 2;
    // 股票名称
    private TextView mStockNameTv;
    // 股票代码
    private TextView mStockCodeTv;
    // 申购号码
    private TextView mSubscribeCodeTv;
    // 申购日期
    private TextView mSubscribeDateTv;
    // 中签公布日期
    private TextView mBallotDateTv;
    // 中签率
    private TextView mBallotRateTv;
    // 中签率
    private LinearLayout mBallotRateLL;
    // 上市日期
    private TextView mListDateTv;
    private LinearLayout mListDateLL;
    // 发行价（元）
    private TextView mIssuePriceTv;
    // 发行市盈率
    private TextView mDilutedPeRatioTv;
    // 发行量（股）
    private TextView mIssueVolTv;
    // 网上发行（股）
    private TextView mSharesOnlineTv;
    // 申购上限（股）
    private TextView mApplyMaxOnlineTv;
    // 申购上限市值
    private TextView mkvalue;
    // 您本次申购上限
    private TextView mSubscribeMaxMoneyTv;
    // 公司简介
    private TextView mBriefIntroTextTv;
    // 主营业务
    private TextView mBusinessMajorTv;
    // 新股信息
    private TextView mSpecificationTv;
    /**
     * Hidden by the layout unless the "IS_SG" config value is "true"; its clicks go to the
     * controller.
     */
    private TextView mSgTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stock_calendar_detail);

        // The order matters: every later step uses the view fields set here, and setListeners
        // needs the mController created by initObject.
        findViews();
        initObject();
        setListeners();
        initViews();
        initData();

        setTheme();
    }

    @Override
    protected void findViews() {
        mRlTopBar = (RelativeLayout) findViewById( R.id.activity_new_stock_title_list_details_rl );
        mBackBtn = (ImageView) findViewById(R.id.activity_new_stock_calendar_deail_back_img);
        mTitleView = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_title);
        mQuntationDetailLl = (SwipeBackLinearLayout) findViewById(R.id.activity_new_stock_calendar_detail_ll);

        mStockNameTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_stock_name_tv );
        mStockCodeTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_stock_code_tv );
        mSubscribeCodeTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_subscribe_code_tv );
        mSubscribeDateTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_subscribe_date_tv );
        mBallotDateTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_ballot_date_tv );
        mBallotRateTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_ballot_ratio_tv );
        mListDateTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_list_date_tv );
        mIssuePriceTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_issue_price_tv );
        mDilutedPeRatioTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_diluted_pe_ratio_tv );
        mIssueVolTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_issue_vol_tv );
        mSharesOnlineTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_shares_online_tv );
        mApplyMaxOnlineTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_apply_max_online_tv );
        mSubscribeMaxMoneyTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_subscribe_max_money_tv );
        mBriefIntroTextTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_brief_intro_text_tv );
        mBusinessMajorTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_business_major_tv );
        mSpecificationTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_specification_tv );
        mSgTv = (TextView) findViewById( R.id.activity_new_stock_calendar_detail_sg );
        mkvalue = (TextView)findViewById(  R.id.activity_new_stock_calendar_detail_applymax_mkvalue_money_tv );

        mBallotRateLL = (LinearLayout) findViewById( R.id.activity_new_stock_calendar_detail_ballot_ratio_ll );
        mListDateLL = (LinearLayout) findViewById( R.id.activity_new_stock_calendar_detail_list_date_ll );
    }

    private void initObject() {
        // Reads the stock identity and page type that the launching screen put in the intent
        // extras.
        Bundle mBundle = getIntent().getExtras();
        mName = mBundle.getString("stockName");
        mMarket = mBundle.getString("stockMarket");
        mCode = mBundle.getString("stockCode");

        type = mBundle.getInt(  "type" );

        // Each object is created only when its field is still null, so a repeated call keeps the
        // existing instances.
        if (null == mService){
            mService = new NewStockListServiceImpl(this);
        }

        if (null == mController){
            mController = new NewStockCalendarDetailActivityController(this);
        }

        if ( null == mInfoService ){
            mInfoService = new StockDetailInfoServiceImpl(  this );
        }
    }

    @Override
    protected void setListeners() {
        // The back image and mSgTv share one event code and the swipe layout uses another;
        // mController handles all three.
        registerListener(7974913, mBackBtn, mController);
        registerListener(1000, mQuntationDetailLl, mController);
        registerListener( 7974913, mSgTv, mController );
    }

    @Override
    protected void initViews() {
        // Only the exact string "true" makes the view visible; any other value keeps the
        // visibility set in the layout.
        if ( QuotationConfigUtils.getConfigValue( "IS_SG" ).equals("true")){
            mSgTv.setVisibility( View.VISIBLE );
        }
        if(type == 2 ||type ==4 ) {
            mBallotRateLL.setVisibility(View.GONE);
            mListDateLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The request is keyed only by code and market; the name and type from the extras are not
        // sent.
        NewStockCalendarParam param = new NewStockCalendarParam();
        param.setCode( mCode );
        param.setMarket(mMarket);
        mService.setParam(param);
        mService.getDataList(7, new ICallBack() {
            @Override
            public void successCallBack(Object o) {

                // Only the first element is shown. An empty list leaves every field as the layout
                // set it, and so does failCallBack, which does nothing.
                if(((List) o).size()>0){
                    NewStockCalendarBean b = (NewStockCalendarBean) ((List) o).get(0);
                    setData(b);
                }

            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {
            }

        });
    }

    @Override
    public void setTheme() {
        // When no theme plan is returned, the top bar and specification text keep their layout
        // colors.
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (null != curThemePlan) {
            mRlTopBar.setBackgroundColor( Color.parseColor( curThemePlan.getThemeColor() ) );
            mSpecificationTv.setTextColor( Color.parseColor( curThemePlan.getThemeColor() ) );
            // This check runs after the theme color is applied, so an empty mId wins and the text
            // ends up black.
            if ( null == mId || mId.equals( "" ) )
            {
                mSpecificationTv.setTextColor( Color.parseColor( "#000000" ) );
            }
        }
    }

    /**
     * Fills every field from the bean and does nothing for a null bean. The title bar and the name
     * row both show the stock name.
     */
    public void setData(NewStockCalendarBean b){

        if(b!=null) {

            mTitleView.setText(getValue(b.getName()));
            mStockNameTv.setText( getValue(b.getName()) );
            mStockCodeTv.setText(getValue(b.getCode()));
            mSubscribeCodeTv.setText(getValue(b.getSubscribeCode()));
            mSubscribeDateTv.setText(getValue(b.getSubscribeDate()));
            mBallotDateTv.setText(getValue(b.getSuccresulTnoticeDate()));
            mBallotRateTv.setText(getValue(b.getBallotRate()));
            // An absent list date shows the "not yet published" text instead of "--". A literal
            // "null" string fails this check, goes to the else branch, and getValue turns it into
            // "--".
            if (b.getListDate() == null || b.getListDate().equals("") ){
                mListDateTv.setText( "尚未公布" );
            }
            else
            {

                mListDateTv.setText(getValue( b.getListDate() ));
            }
            // The unit is appended before getValue runs, so a zero still collapses. For example,
            // "0.00" becomes "0.00元", which getValue maps to "--". A bare unit such as "元" is also
            // caught.
            mIssuePriceTv.setText(getValue(NumberUtils.format(b.getIssuePrice(), 2, true) + "元"));
            mDilutedPeRatioTv.setText(getValue(NumberUtils.format(b.getDilutedPeRatio(), 2, true)));
            // Volumes are formatted with formatToChinese2 and money with formatToChinese, each
            // followed by its unit.
            mIssueVolTv.setText(getValue(NumberUtils.formatToChinese2(b.getIssueVol(), 2, true) + "股"));
            mSharesOnlineTv.setText(getValue(NumberUtils.formatToChinese2(b.getSharesOnline(), 2, true) + "股"));
            mApplyMaxOnlineTv.setText(getValue(NumberUtils.formatToChinese2(b.getApplyMaxOnline(), 2, true) + "股"));
            mSubscribeMaxMoneyTv.setText(getValue(NumberUtils.formatToChinese(b.getSubscribeMaxMoney(), 2, true) + "元"));
            mBriefIntroTextTv.setText(getValue(b.getBriefIntroText()));
            mBusinessMajorTv.setText(getValue(b.getBusinessMajor()));
            // No unit is appended here, so only the bare zero-like strings in getValue's list
            // produce "--".
            mkvalue.setText( getValue( NumberUtils.formatToChinese( b.getApplyMaxMkvalue(), 2, true ) ) );

        }

    }

    /**
     * Returns "--" for null, the literal "null", an empty string, a bare unit, and the listed zero
     * forms such as "0", "0.00", "0.00%", "0.0股" and "0元". Any other text is returned unchanged.
     * The first check calls equals on the literal, so a null argument is matched without an
     * exception.
     */
    private String getValue( String name ) {
        if ( "null".equals( name ) || name == null || "".equals( name ) || "0.00".equals( name ) || "0.00股".equals( name ) || "0.0股".equals( name ) || "0.00元"
                .equals( name ) || "0.00%".equals( name ) || "0".equals( name ) || "0.0元".equals( name ) || "0元".equals( name ) || "元".equals( name ) || "股".equals(
                name ) )
        {
            name = "--";
        }
        return name;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The two services are removed from the shared service list in two ways: mService through
        // the helper, mInfoService directly from sServiceArrayList.
        QuotationConfigUtils.reMoveQuntationService(mService);
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
        // The fields are cleared after removal, so the activity drops its references to both
        // services.
        if(null != mService){ mService = null; }

        if(null != mInfoService){ mInfoService = null; }
    }

    public void refresh() {
    }

    /**
     * The bean must not be null, because getTitle is called on it directly. A title that getValue
     * maps to "--" is shown as "--" in the current color. Any other title gets "（点击查看）" appended
     * and is painted blue, so "ABC" is shown as "ABC（点击查看）".
     */
    public void setSpecificationTitle(InfoBean bean) {
        String title;

        if ( getValue( bean.getTitle() ).equals( "--" ) )
        {
            title = "--";
        }
        else
        {
            title = getValue( bean.getTitle() ) + "（点击查看）";
            mSpecificationTv.setTextColor( Color.parseColor( "#0000FF" ) );
        }
        mSpecificationTv.setText( title );
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing, so a caller that started this page for a result gets OK
        // on back navigation.
        setResult(RESULT_OK);
        finish();
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmMarket() {
        return mMarket;
    }

    public void setmMarket(String mMarket) {
        this.mMarket = mMarket;
    }

    public String getmId() {
        return mId;
    }

    /**
     * Changing mId affects the specification color only the next time setTheme runs.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmMedia() {
        return mMedia;
    }

    public void setmMedia(String mMedia) {
        this.mMedia = mMedia;
    }

    public String getmUpdateTime() {
        return mUpdateTime;
    }

    public void setmUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }
}
