/*
 * Builds a vertical stack of quotation chart panes and feeds them drawable elements: a price pane
 * with a zoom-button overlay, an indicator pane below it, an optional third pane for the big,
 * middle and small flow lines, and title rows inserted between them. setChartType first decides
 * which elements each pane holds. setPriceData, setKData and setLargeRetailData then load a bean
 * into those elements and align each element's draw index and visible count. The set*ChartData
 * methods swap the lower pane's indicator, compute the bean's Y extremes in calculateBeanExtremum
 * and push axes and labels through setCoordinatesValues. The candle element's draw index and
 * visible count are the shared state that every indicator window, extreme scan and cross-line
 * count reads back. Touches are forwarded to the panes and elements, and a press that is not
 * cancelled within 200 ms switches on a cross line that follows the finger until release.
 */
package com.jalvirex.android.quotation.views.quotationchartviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.KLineBean;
import aqf.bean.LargeRetailBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.TimeSharingBean;
import aqf.utils.NumberUtils;

import chart.interfaces.CrossLineCallBack;
import chart.interfaces.ZoomMoveCallBack;
import chart.interfaces.ZoomStopCallBack;
import chart.viewbeans.Boll;
import chart.viewbeans.BrokenLine;
import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;
import chart.viewbeans.HistogramLine;
import chart.views.QuotationChartView;

import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * K线图界面
 * K线+量图+kdj+macd等
 * 
 */
public class SimpleChartView extends BaseChartView implements ZoomStopCallBack{

	private static final String TAG = "SimpleChartView";
	/**
	 * Sub-pane indicator codes stored in mSubViewIndexType. setSubViewData, setCoordinatesValues,
	 * calculateBeanExtremum and touch all switch on these values, so each one must stay unique.
	 * They are not numbered in declaration order: ROC is 10 and CR is 11.
	 */
	public static final int VOLUM_TYPE = 1; //成交量
	public static final int KDJ_TYPE = 2;   //KDJ
	public static final int MACD_TYPE = 3;  //MACD
	public static final int DMI_TYPE = 4;   //DMI
	public static final int WR_TYPE = 5;    //WR
	public static final int OBV_TYPE = 6;   //OBV
    public static final int RSI_TYPE = 7;   //RSI
    public static final int BOLL_TYPE = 8;  //BOLL
    public static final int ASI_TYPE = 9;   //ASI
    public static final int CR_TYPE = 11;   //CR
    public static final int ROC_TYPE = 10;  //ROC
    public static final int BIAS_TYPE = 12; //BIAS
    public static final int VR_TYPE = 13;   //VR
    public static final int CCI_TYPE = 14;    //CCI
    public static final int PSY_TYPE = 15;   //PSY
    /**
     * Kept from construction because every element builder and every lazy title inflation after
     * init uses it. init assigns it before any init* step runs, and those steps depend on that.
     */
    private Context mContext;

    /**机制类型*/
    private int mType = -1;

    /**
     * 需要显示的点数
     */
    private int pointNums = -1;

    /**K线图表类型枚举*/
	private ChartType chartType = ChartType.AB_ONE_DAY;
	
	/**记录本view支不支持二指缩放操作和点击成交量十字线*/
	private boolean isSupportTouchEvent = false;

    /**主图表View*/
    private QuotationChartView mainView = null;

    /**副图表View*/
    private QuotationChartView subView = null;

    /**三级图表*/
    private QuotationChartView thirdView = null;

    /**缩放按钮父布局*/
    private View zoomView;
    /**
     * Zoom icons inside zoomView. The ZoomStopCallBack methods at the end of the class switch
     * their image alpha between 100 and 255.
     */
    private ImageView mZoomInIv;
    private ImageView mZoomOutIv;
    private RelativeLayout frameLayout;

    
    /**
     * Created once in initKElements around loadTv and never set back to null, so isShowPop can
     * read it without a null check. showLoadingPop and hideLoadingPop only toggle whether it is
     * shown.
     */
    private PopupWindow mLoadingPop = null;//加载中显示框
    private TextView loadTv = null;//加载中需要显示的文字
    /**
     * Told on every ACTION_UP whether a cross line was showing. setShowCrossLineCallBack also
     * hands the same callback to mainView, so both this view and the price pane report to it.
     */
    private CrossLineCallBack showCrossLineCallBack;
	
	/**分时价格线*/
	private BrokenLine priceLineElement = null;
	
	/**均价线*/
	private BrokenLine averageLineElement = null;

    //超大单
    private BrokenLine superLineElement = null;
    //大单
    private BrokenLine largeLineElement = null;
    //散户单
    private BrokenLine retailLineElement = null;

	/**上证综指的长线*/
	private BrokenLine shIndexRatioElement = null;
	
	/**深证成指的折线*/
	private BrokenLine szIndexRatioElement = null;
	
	/**创业板指的折线*/
	private BrokenLine cyIndexRatioElement = null;

	/**成交量的折线*/
	private HistogramLine turnoverLineElement = null;
	
	/**成交量*/
	private Histogram turnoverKLineElement = null;
	
	/**成交量标题*/
	private View turnoverTitleView = null;
	
	/**macd标题*/
	private View macdTitleView = null;
	
	/**KDJ标题*/
	private View kdjTitleView = null;

    /**超大单标题*/
    private View largeRetailView = null;

    /**DMI标题*/
    private View dmiTitleView = null;

    /**WR标题*/
    private View wrTitleView = null;

    /**OBV标题*/
    private View obvTitleView = null;

    /**RSI标题*/
    private View rsiTitleView = null;

    /**BOLL标题*/
    private View bollTitleView = null;

    /**ASI标题*/
    private View asiTitleView = null;

    /**ROC标题*/
    private View rocTitleView = null;

    /** CR标题*/
    private View crTitleiew = null;

    /** VR标题*/
    private View vrTitleView = null;

    /** BIAS标题*/
    private View biasTitleView = null;

    /**CCI标题*/
    private View cciTitleView = null;
    /**PSY标题*/
    private View psyTitleView = null;
	/**
	 * 蜡烛图
	 */
	private CandleLine kLineElement = null; 
	
	/**
	 * 五日均线
	 */
	private BrokenLine MA5 = null;             
	
	/**
	 * 十日均线
	 */
	private BrokenLine MA10 = null;            
	
	/**
	 * 二十日均线
	 */
	private BrokenLine MA20 = null;             

    /**
     * 六十日均线
     */
    private BrokenLine MA60 = null;

    /**
     * 八十日均线
     */
    private BrokenLine MA80 = null;

	/**KDJ*/
	private BrokenLine k = null;
	
	/**KDJ*/
	private BrokenLine d = null;
	
	/**KDJ*/
	private BrokenLine j = null;
	
	/**macd*/
	private BrokenLine dif = null;
	
	/**macd*/
	private BrokenLine ema = null;

    /**DMI*/
    private BrokenLine pdi = null;

    /**DMI*/
    private BrokenLine mdi = null;

    /**DMI*/
    private BrokenLine adx = null;

    /** DMI*/
    private BrokenLine adxr = null;

    /** wr*/
    private BrokenLine wr = null;

    /** obv*/
    private BrokenLine obv = null;

    /** rsi*/
    private BrokenLine rsi6 = null;
    private BrokenLine rsi12 = null;
    private BrokenLine rsi24 = null;
	
	/**macd*/
	private Histogram macdHistogram = null;

    /** boll*/
    private BrokenLine up = null;
    private BrokenLine middle = null;
    private BrokenLine down = null;
    /**
     * Unlike the band lines, this element is built without a Context argument. showBOLLChartData
     * gives it the candle list itself, while the three band lines receive double arrays.
     */
    private Boll boll = null;

    /**
     * ASI 折线
     */
    private BrokenLine asi = null;
    /**
     * ROC 折线
     */
    private BrokenLine roc = null;

    /**
     *  CR 折线
     */
    private BrokenLine cr = null;
    /**
     * VR 折线
     */
    private BrokenLine vr = null;

    /**
     *  BIAS 折线
     */
    private BrokenLine bias6 = null;
    private BrokenLine bias12 = null;
    private BrokenLine bias24 = null;

    /**
     * CCI 折线
     */
    private BrokenLine cci = null;
    /**
     * PSY 折线
     */
    private BrokenLine psy = null;
	
	/**副图指标类型：1-成交量 2-KDJ 3-MACD，其余见*_TYPE常量*/
	private int mSubViewIndexType = VOLUM_TYPE;

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that created
	 * this view. It carries both the delayed long-press task and the deferred zoom-button
	 * visibility changes from oneDay, fiveDay and the K setups.
	 */
	private Handler longClickHandler = new Handler();
    
    /**
     * 是否显示上综指
     */
    private boolean isNeedSHIndexLine = false;
    
    /**
     * 是否显示深证成指
     */
    private boolean isNeedSZIndexLine = false;
    
    /**
     * 是否显示创业板指
     */
    private boolean isNeedCYIndexLine = false;

    /**
     * 需不需要显示超大单
     */
    private boolean isNeedLargeRetail = false;
    
    /**
     * X position of the last ACTION_DOWN. In landscape, a MOVE more than 10 dp away from it
     * cancels the pending long press.
     */
    private float downX = 0;

	/**
	 * Candle count seen by the previous setKData call, or the window size seeded by
	 * resetHorDrawIndexCount. setKData subtracts it from the new list size to choose the first
	 * drawn candle: with 100 seeded and 300 candles, drawing starts at index 200, and lastIndex
	 * then becomes 300.
	 */
	private int lastIndex = 0;

    /**
     * 5日均线按钮选项
     */
    private int maFirst = 0;
    /**
     * 10日均线按钮选项
     */
    private int maSecond = 0;

    /**
     * 20日均线按钮选项
     */
    private int maThrid = 0;

    /**
     * 60日均线按钮选项
     */
    private int maFourth = 0;
    /**
     * 80日均线按钮选项
     */
    private int maFifth = 0;

	/**
	 * 长按时缓存的按下事件
	 */
	private MotionEvent cacheEven;

	/**
	 * Width passed in through setViewWidth. When it is non-zero it replaces mainView's measured
	 * width in getCustomCandlePoint. A view that has not been measured reports a width of 0, which
	 * would otherwise give a candle count of 0.
	 */
	private float mViewWidth = 0;



	/**
	 * All three constructors finish in init, so every instance gets the same panes and elements
	 * however it is created. The pane contents stay empty until setChartType is called.
	 */
	public SimpleChartView(Context context) {
		super(context);
		init(context);
	}

	public SimpleChartView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public SimpleChartView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		init(context);
	}

	/**
	 * Builds the panes first and then every drawable element, so each element field is non-null
	 * once construction ends. Methods such as touch and setDrawCandleIndex dereference these
	 * fields without checks and rely on this.
	 */
	private void init(Context context){
		mContext = context;
		setOrientation(LinearLayout.VERTICAL);
		// Starts from an empty child list so the explicit indexes 0 to 3 used in initViews place
		// the price frame, subView, the flow title and thirdView in that order.
		removeAllViews();

        // Five stored options pair with MA5, MA10, MA20, MA60 and MA80, with defaults 5, 10, 20,
        // 60 and 0. This class only checks whether each one is zero: kDay, kWeek and kMonth attach
        // a line only when its option is non-zero, so MA80 stays off unless a non-zero value has
        // been saved.
        maFirst = PreferencesUtil.getInt(context, "first_option_average",5);
        maSecond = PreferencesUtil.getInt(context, "second_option_average",10);
        maThrid = PreferencesUtil.getInt(context, "thrid_option_average",20);
        maFourth = PreferencesUtil.getInt(context, "fourth_option_average",60);
        maFifth = PreferencesUtil.getInt(context, "fifth_option_average",0);

		// chartType is still AB_ONE_DAY and pointNums is still -1 at this point. Every element
		// given a default count during these steps therefore starts at 242 points until a setter
		// replaces the count.
		initViews(context);
        initLargeRetailElments();
		initPriceElements();
		initKElements();
		initKDJElements();
		initMACDElements();
        initDMIElements();
        initWRElements();
        initOBVElements();
        initRSIElements();
        initBOLLElements();
        initASIElements();
        initBIASElements();
        initCRElements();
        initROCElements();
        initVRElements();
        initCCIElements();
        initPSYElements();
	}
	
	/**
	 * Final child order of this LinearLayout: the price frame with weight 0.80, subView with 0.20,
	 * the flow title row, then thirdView with 0.20. Title rows created later are added at index 1,
	 * which puts them between the price frame and subView and shifts the other children down.
	 */
	private void initViews(Context context){
        frameLayout = new RelativeLayout(context);
        // A height of 0 with a weight makes the vertical LinearLayout split the remaining height
        // by weight. With thirdView GONE the frame gets 0.80 of 1.00, that is 80%; with thirdView
        // visible it gets 0.80 of 1.20, two thirds.
        LinearLayout.LayoutParams frameLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        frameLayoutParam.weight = 0.80f;
        frameLayout.setLayoutParams(frameLayoutParam);


		mainView = new QuotationChartView(context);
		// Marks this pane as the price pane. subView and thirdView are created with true, so the
		// pane types share one class and differ only by this flag.
		mainView.setIsSubView(false);
		LinearLayout.LayoutParams priceParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		priceParam.weight = 1;
		mainView.setLayoutParams(priceParam);


        // The zoom buttons sit in the lower-left corner of the price frame with a 40 px bottom
        // margin. setIsHorizontal later rebuilds exactly these params when it re-adds the view.
        zoomView = LayoutInflater.from(context).inflate(
                R.layout.zoom, null);
        RelativeLayout.LayoutParams zoomParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        zoomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        zoomParam.setMargins(0,0,0,40);
        zoomView.setLayoutParams(zoomParam);

        // mainView goes in at index 0 and zoomView at index 1. A RelativeLayout draws later
        // children on top, so the buttons appear over the chart.
        frameLayout.addView(mainView,0);
        frameLayout.addView(zoomView,1);
		addView(frameLayout,0);

		subView = new QuotationChartView(context);
		subView.setIsSubView(true);
		LinearLayout.LayoutParams turnoverParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		turnoverParam.weight = 0.20f;
		subView.setLayoutParams(turnoverParam);
		addView(subView, 1);

        // The flow title row is inflated here once, unlike the indicator titles, which are
        // inflated on first use. showLRChart shows it, and invalidateAllView and hideLRTitleView
        // hide it.
        largeRetailView = LayoutInflater.from(mContext).inflate(
                R.layout.large_retail, null);
        addView(largeRetailView, 2);

        thirdView = new QuotationChartView(context);
        thirdView.setIsSubView(true);
        LinearLayout.LayoutParams thirdParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        thirdParam.weight = 0.20f;
        thirdView.setLayoutParams(thirdParam);
        addView(thirdView, 3);


        mZoomInIv = (ImageView) zoomView.findViewById(R.id.zoom_hq_kchart_big);
        mZoomOutIv = (ImageView)zoomView.findViewById(R.id.zoom_hq_kchart_small);
        // The two icons call the same public zoom methods an outside caller would use, so a tap
        // and a programmatic zoom take one path.
        mZoomInIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                manualZoomIn();
            }
        });
        mZoomOutIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                manualZoomOut();
            }
        });
	}

    /**
     * Zooms subView before mainView and then redraws everything. thirdView is not zoomed. The
     * icons' alpha is changed elsewhere, by the ZoomStopCallBack methods this view registers on
     * the candle element.
     */
    public void manualZoomIn(){
        if(subView!=null) subView.zoomIn();
        if(mainView!=null) mainView.zoomIn();
        invalidateAllView();
    }

    /**
     * Mirror of manualZoomIn in the opposite direction, with the same pane order and a full
     * redraw.
     */
    public void manualZoomOut(){
        if(subView!=null) subView.zoomOut();
        if(mainView!=null) mainView.zoomOut();
        invalidateAllView();
    }

    /**
     * The three flow lines are unfilled. Unlike the other elements, they take their default count
     * straight from chartType rather than from getChartPointNum, so a pointNums override never
     * reaches them here or in setLargeRetailData.
     */
    private void initLargeRetailElments(){

        superLineElement = new BrokenLine(mContext);
        superLineElement.setFill(false);
        superLineElement.setLineColor(Color.parseColor("#f45834"));
        superLineElement.setDefaultShowNumbers(chartType.getPointNum());
        superLineElement.setCalculateDataExtremumber(false);

        largeLineElement = new BrokenLine(mContext);
        largeLineElement.setFill(false);
        largeLineElement.setLineColor(Color.parseColor("#ff00ff"));
        largeLineElement.setDefaultShowNumbers(chartType.getPointNum());
        largeLineElement.setCalculateDataExtremumber(false);

        retailLineElement =  new BrokenLine(mContext);
        retailLineElement.setFill(false);
        retailLineElement.setLineColor(Color.parseColor("#24a168"));
        retailLineElement.setDefaultShowNumbers(chartType.getPointNum());
        retailLineElement.setCalculateDataExtremumber(false);
    }
	
	/**
	 * 分时
	 */
	private void initPriceElements(){

		// One dp converted to pixels, used as the stroke of every intraday line so that all of
		// them keep the same physical width on any screen density.
		float lineWidth = ScreenUtil.dpToPx(mContext, 1);
		
		// The only filled line. Its area is shaded between the start and end area colors at full
		// alpha 255, while the average and index lines are plain strokes.
		priceLineElement = new BrokenLine(mContext);
		priceLineElement.setFill(true);
		priceLineElement.setLineColor(ContextCompat.getColor(mContext, R.color.fs_line_color),lineWidth);
		priceLineElement.setDefaultShowNumbers(getChartPointNum());
		priceLineElement.setLineFillColor(ContextCompat.getColor(mContext, R.color.fs_line_area_color_start),
				ContextCompat.getColor(mContext, R.color.fs_line_area_color_end), 255);
		// Passed false here as for every element in this class. The Y range that
		// calculateBeanExtremum computes reaches the pane through setMainCoordinatesExtremum or
		// setSubCoordinatesExtremum.
		priceLineElement.setCalculateDataExtremumber(false);
		priceLineElement.setContext(mContext);
		
		averageLineElement = new BrokenLine(mContext);
		averageLineElement.setFill(false);
		averageLineElement.setLineColor(ContextCompat.getColor(mContext, R.color.jx_line_color),lineWidth);
		averageLineElement.setDefaultShowNumbers(getChartPointNum());
		averageLineElement.setCalculateDataExtremumber(false);
		averageLineElement.setContext(mContext);
		
		// Three index-relative lines are always built. oneDay and fiveDay attach them only when
		// the matching isNeed*IndexLine flag is set, and setPriceData only gives them data under
		// that same flag.
		shIndexRatioElement = new BrokenLine(mContext);
		shIndexRatioElement.setFill(false);
		shIndexRatioElement.setLineColor(ContextCompat.getColor(mContext, R.color.shindex_line_color),lineWidth);
		shIndexRatioElement.setDefaultShowNumbers(getChartPointNum());
		shIndexRatioElement.setCalculateDataExtremumber(false);
		shIndexRatioElement.setContext(mContext);
		
		szIndexRatioElement = new BrokenLine(mContext);
		szIndexRatioElement.setFill(false);
		szIndexRatioElement.setLineColor(ContextCompat.getColor(mContext, R.color.szindex_line_color),lineWidth);
		szIndexRatioElement.setDefaultShowNumbers(getChartPointNum());
		szIndexRatioElement.setCalculateDataExtremumber(false);
		szIndexRatioElement.setContext(mContext);
		
		cyIndexRatioElement = new BrokenLine(mContext);
		cyIndexRatioElement.setFill(false);
		cyIndexRatioElement.setLineColor(ContextCompat.getColor(mContext, R.color.cyindex_line_color),lineWidth);
		cyIndexRatioElement.setDefaultShowNumbers(getChartPointNum());
		cyIndexRatioElement.setCalculateDataExtremumber(false);
		cyIndexRatioElement.setContext(mContext);
		
		// Intraday volume element with separate up, even and down colors. oneDay sets its stroke
		// to 1 dp and fiveDay to 0.8 dp, so the width set here is replaced whenever a chart type
		// is applied.
		turnoverLineElement = new HistogramLine(mContext);
		turnoverLineElement.setFill(false, false);
		turnoverLineElement.setColor(ContextCompat.getColor(mContext, R.color.fs_cjl_up_color),
				ContextCompat.getColor(mContext, R.color.fs_cjl_eq_color),
				ContextCompat.getColor(mContext, R.color.fs_cjl_down_color));
		turnoverLineElement.setDefaultShowNumbers(getChartPointNum());
	}
	
	
	/**
	 * 日K、周K、月k
	 */
	private void initKElements(){
		// Also creates the loading popup, since no other builder does: a 12 sp TextView showing
		// the loading text, wrapped in a wrap-content PopupWindow.
		float lineWidth = ScreenUtil.dpToPx(mContext, 1);
		loadTv = new TextView(mContext);
        loadTv.setTextSize(12f);
		loadTv.setText("加载中...");
		mLoadingPop = new PopupWindow(loadTv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Candle element. Registering this view as its ZoomStopCallBack is what connects it to
		// zoomInStop, zoomOutStop and zoomIng at the end of the class.
		kLineElement = new CandleLine(mContext);
		kLineElement.setFill(false,true);
		kLineElement.setUpColor(ContextCompat.getColor(mContext, R.color.kx_candleline_up));
		kLineElement.setEvenColor(ContextCompat.getColor(mContext, R.color.kx_candleline_eq));
		kLineElement.setDownColor(ContextCompat.getColor(mContext, R.color.kx_candleline_down));
		kLineElement.setCalculateDataExtremumber(false);
		kLineElement.setZoomStopCallBack(this);
		// Five average lines are built here, but only kDay, kWeek and kMonth attach them to
		// mainView, each one depending on its ma* option being non-zero. MA80 uses a literal color
		// while the other four use color resources.
		MA5 = new BrokenLine(mContext);
		MA5.setFill(false);
		MA5.setLineColor(ContextCompat.getColor(mContext, R.color.kx_ma_1),lineWidth);
		MA5.setCalculateDataExtremumber(false);
		MA5.setContext(mContext);
		MA10 = new BrokenLine(mContext);
		MA10.setFill(false);
		MA10.setLineColor(ContextCompat.getColor(mContext, R.color.kx_ma_2),lineWidth);
		MA10.setCalculateDataExtremumber(false);
		MA10.setContext(mContext);
		MA20 = new BrokenLine(mContext);
		MA20.setFill(false);
		MA20.setLineColor(ContextCompat.getColor(mContext, R.color.kx_ma_3),lineWidth);
		MA20.setCalculateDataExtremumber(false);
		MA20.setContext(mContext);
		MA60 = new BrokenLine(mContext);
		MA60.setFill(false);
		MA60.setLineColor(ContextCompat.getColor(mContext, R.color.kx_ma_4),lineWidth);
		MA60.setCalculateDataExtremumber(false);
		MA60.setContext(mContext);

        MA80 = new BrokenLine(mContext);
		MA80.setFill(false);
		MA80.setLineColor(Color.parseColor("#8D8D8D"),lineWidth);
		MA80.setCalculateDataExtremumber(false);
		MA80.setContext(mContext);
		
		// Volume bars for candle charts. The first two colors passed are both the candle up color,
		// so up and even bars share a color and only down bars differ. Its default count is 242
		// here until setKData and setKVolumeChartData overwrite the counts.
		turnoverKLineElement = new Histogram(mContext);
		turnoverKLineElement.setFill(false, true);
		turnoverKLineElement.setColor(ContextCompat.getColor(mContext, R.color.kx_candleline_up)
				, ContextCompat.getColor(mContext, R.color.kx_candleline_up)
				, ContextCompat.getColor(mContext, R.color.kx_candleline_down));
		turnoverKLineElement.setDefaultShowNumbers(getChartPointNum());
	}
	
	/**
	 * Three unfilled lines that only setKDJChartData attaches to subView and fills from the bean's
	 * getK, getD and getJ arrays.
	 */
	private void initKDJElements(){
		k = new BrokenLine(mContext);
		k.setFill(false);
		k.setLineColor(Color.parseColor("#DCC244"));
		k.setCalculateDataExtremumber(false);
		k.setContext(mContext);
		d = new BrokenLine(mContext);
		d.setFill(false);
		d.setLineColor(Color.parseColor("#5AC3FB"));
		d.setCalculateDataExtremumber(false);
		d.setContext(mContext);
		j = new BrokenLine(mContext);
		j.setFill(false);
		j.setLineColor(Color.parseColor("#D939FA"));
		j.setCalculateDataExtremumber(false);
		j.setContext(mContext);
	}
	
	/**
	 * Two lines and a histogram. setMACDChartData gives the lines the DIF and EMA arrays and the
	 * histogram the bean's MACD turnover list, and attaches the histogram before the two lines.
	 */
	private void initMACDElements() {
		dif = new BrokenLine(mContext);
		dif.setFill(false);
		dif.setContext(mContext);
		dif.setLineColor(Color.parseColor("#DCC244"));
		dif.setCalculateDataExtremumber(false);
		dif.setContext(mContext);
		ema = new BrokenLine(mContext);
		ema.setFill(false);
		ema.setLineColor(Color.parseColor("#5AC3FB"));
		ema.setCalculateDataExtremumber(false);
		ema.setContext(mContext);
		
		macdHistogram = new Histogram(mContext);
		macdHistogram.setFill(false,true);
		macdHistogram.setColor(ContextCompat.getColor(mContext, R.color.kx_candleline_up)
				, ContextCompat.getColor(mContext, R.color.kx_candleline_up)
				, ContextCompat.getColor(mContext, R.color.kx_candleline_down));
		macdHistogram.setCalculateDataExtremumber(false);
	}

    /**
     * Four unfilled lines that setDMIChartData fills from the pdi, mdi, adx and adxr arrays.
     */
    private void initDMIElements() {
        pdi = new BrokenLine(mContext);
        pdi.setFill(false);
        pdi.setLineColor(Color.parseColor("#95E2F7"));
        pdi.setCalculateDataExtremumber(false);
        pdi.setContext(mContext);

        mdi = new BrokenLine(mContext);
        mdi.setFill(false);
        mdi.setLineColor(Color.parseColor("#F888A6"));
        mdi.setCalculateDataExtremumber(false);
        mdi.setContext(mContext);

        adx = new BrokenLine(mContext);
        adx.setFill(false);
        adx.setLineColor(Color.parseColor("#FFB415"));
        adx.setCalculateDataExtremumber(false);
        adx.setContext(mContext);

        adxr = new BrokenLine(mContext);
        adxr.setFill(false);
        adxr.setLineColor(Color.parseColor("#4CB649"));
        adxr.setCalculateDataExtremumber(false);
        adxr.setContext(mContext);
    }

    private void initWRElements() {
        wr = new BrokenLine(mContext);
        wr.setFill(false);
        wr.setLineColor(Color.parseColor("#DCC244"));
        wr.setCalculateDataExtremumber(false);
        wr.setContext(mContext);
    }

    private void initOBVElements() {
        obv = new BrokenLine(mContext);
        obv.setFill(false);
        obv.setLineColor(Color.parseColor("#DCC244"));
        obv.setCalculateDataExtremumber(false);
        obv.setContext(mContext);
    }

    /**
     * Three lines fed by setRSIChartData from getRsi6, getRsi12 and getRsi24.
     */
    private void initRSIElements() {
        rsi6 = new BrokenLine(mContext);
        rsi6.setFill(false);
        rsi6.setLineColor(Color.parseColor("#DCC244"));
        rsi6.setCalculateDataExtremumber(false);
        rsi6.setContext(mContext);

        rsi12 = new BrokenLine(mContext);
        rsi12.setFill(false);
        rsi12.setLineColor(Color.parseColor("#5AC3FB"));
        rsi12.setCalculateDataExtremumber(false);
        rsi12.setContext(mContext);

        rsi24 = new BrokenLine(mContext);
        rsi24.setFill(false);
        rsi24.setLineColor(Color.parseColor("#D939FA"));
        rsi24.setCalculateDataExtremumber(false);
        rsi24.setContext(mContext);
    }

    /**
     * Three band lines plus a filled Boll element. The Boll element receives the candle list, not
     * a band array.
     */
    private void initBOLLElements() {
        up = new BrokenLine(mContext);
        up.setFill(false);
        up.setLineColor(Color.parseColor("#2BDC00"));
        up.setCalculateDataExtremumber(false);
        up.setContext(mContext);

        middle = new BrokenLine(mContext);
        middle.setFill(false);
        middle.setLineColor(Color.parseColor("#D939FA"));
        middle.setCalculateDataExtremumber(false);
        middle.setContext(mContext);

        down = new BrokenLine(mContext);
        down.setFill(false);
        down.setLineColor(Color.parseColor("#DCC244"));
        down.setCalculateDataExtremumber(false);
        down.setContext(mContext);

        boll = new Boll();
        boll.setFill(true);
        boll.setCalculateDataExtremumber(false);
        boll.setContext(mContext);

    }

    /**
     * The ASI, VR, CR, ROC, CCI and PSY builders each create one unfilled line with the same
     * setup. Only the set*ChartData method for the matching type attaches that line to subView.
     */
    private void initASIElements(){
        asi = new BrokenLine(mContext);
        asi.setFill(false);
        asi.setLineColor(Color.parseColor("#DCC244"));
        asi.setCalculateDataExtremumber(false);
        asi.setContext(mContext);
    }

    private void initVRElements(){
        vr = new BrokenLine(mContext);
        vr.setFill(false);
        vr.setLineColor(Color.parseColor("#DCC244"));
        vr.setCalculateDataExtremumber(false);
        vr.setContext(mContext);
    }

    private void initCRElements(){
        cr = new BrokenLine(mContext);
        cr.setFill(false);
        cr.setLineColor(Color.parseColor("#DCC244"));
        cr.setCalculateDataExtremumber(false);
        cr.setContext(mContext);
    }

    private void initROCElements(){
        roc = new BrokenLine(mContext);
        roc.setFill(false);
        roc.setLineColor(Color.parseColor("#DCC244"));
        roc.setCalculateDataExtremumber(false);
        roc.setContext(mContext);
    }

    /**
     * Three lines that setBIASChartData fills from getBias6, getBias12 and getBias24.
     */
    private void initBIASElements(){
        bias6 = new BrokenLine(mContext);
        bias6.setFill(false);
        bias6.setLineColor(Color.parseColor("#DCC244"));
        bias6.setCalculateDataExtremumber(false);
        bias6.setContext(mContext);

        bias12 = new BrokenLine(mContext);
        bias12.setFill(false);
        bias12.setLineColor(Color.parseColor("#5AC3FB"));
        bias12.setCalculateDataExtremumber(false);
        bias12.setContext(mContext);

        bias24 = new BrokenLine(mContext);
        bias24.setFill(false);
        bias24.setLineColor(Color.parseColor("#D939FA"));
        bias24.setCalculateDataExtremumber(false);
        bias24.setContext(mContext);
    }

    private void initCCIElements(){
        cci = new BrokenLine(mContext);
        cci.setFill(false);
        cci.setLineColor(Color.parseColor("#DCC244"));
        cci.setCalculateDataExtremumber(false);
        cci.setContext(mContext);
    }

    private void initPSYElements(){
        psy = new BrokenLine(mContext);
        psy.setFill(false);
        psy.setLineColor(Color.parseColor("#DCC244"));
        psy.setCalculateDataExtremumber(false);
        psy.setContext(mContext);
    }

	
	/**
	 * Loads one time-sharing bean into the intraday elements and resets each element to draw from
	 * index 0 across getChartPointNum() slots. The bean must be non-null, because it is read
	 * without a check. Nothing appears unless oneDay or fiveDay has already attached the elements
	 * to the panes.
	 */
	public void setPriceData(TimeSharingBean timeSharingBean){
		if(shIndexRatioElement != null){
			// An index line gets data only when its flag is on and the bean holds the array.
			// Otherwise its list is replaced with null, so data left from an earlier bean is not
			// drawn against the new one.
			if(isNeedSHIndexLine && timeSharingBean.getmSHRelativePrice() != null){
				shIndexRatioElement.setDataListDouble(timeSharingBean.getmSHRelativePrice());
			}else{
				shIndexRatioElement.setDataListDouble(null);
			}
			shIndexRatioElement.setDrawIndex(0);
			shIndexRatioElement.setShowNumbers(getChartPointNum());
			shIndexRatioElement.setDefaultShowNumbers(getChartPointNum());
		}
		
		if(szIndexRatioElement != null){
			if(isNeedSZIndexLine  && timeSharingBean.getmSZRelativePrice() != null){
				szIndexRatioElement.setDataListDouble(timeSharingBean.getmSZRelativePrice());
			}else{
				szIndexRatioElement.setDataListDouble(null);
			}
			szIndexRatioElement.setDrawIndex(0);
			szIndexRatioElement.setShowNumbers(getChartPointNum());
			szIndexRatioElement.setDefaultShowNumbers(getChartPointNum());
		}

		if(cyIndexRatioElement != null){
			if(isNeedCYIndexLine  && timeSharingBean.getmCYRelativePrice() != null){
				cyIndexRatioElement.setDataListDouble(timeSharingBean.getmCYRelativePrice());
			}else{
				cyIndexRatioElement.setDataListDouble(null);
			}
			cyIndexRatioElement.setDrawIndex(0);
			cyIndexRatioElement.setShowNumbers(getChartPointNum());
			cyIndexRatioElement.setDefaultShowNumbers(getChartPointNum());
		}
		
		if(priceLineElement != null){
			priceLineElement.setDataListDouble(timeSharingBean.getPrices());
			priceLineElement.setDrawIndex(0);
			priceLineElement.setShowNumbers( getChartPointNum());
			priceLineElement.setDefaultShowNumbers(getChartPointNum());
		}
		
		if(averageLineElement != null){

			averageLineElement.setDataListDouble(timeSharingBean.getAverages());
			averageLineElement.setDrawIndex(0);
			averageLineElement.setShowNumbers(getChartPointNum());
			averageLineElement.setDefaultShowNumbers(getChartPointNum());
		}
		
		if(turnoverLineElement != null){
			turnoverLineElement.setDataList(timeSharingBean.getTurnovers());
			turnoverLineElement.setDrawIndex(0);
			turnoverLineElement.setShowNumbers(getChartPointNum());
			turnoverLineElement.setDefaultShowNumbers(getChartPointNum());
		}
		// The cross-line readouts on both panes read this same bean, from index 0, over the same
		// slot count that the elements use.
		mainView.setCrossLinePointData(timeSharingBean);
		subView.setCrossLinePointData(timeSharingBean);
		
		mainView.setDrawIndex(0);
		subView.setDrawIndex(0);
		mainView.setCrossLineShowNums(getChartPointNum());
		subView.setCrossLineShowNums(getChartPointNum());
	}

    /**
     * A pointNums value of -1 means there is no override. With the default AB_ONE_DAY this returns
     * 242; after setPointNums(120) it returns 120 whatever the chart type.
     */
    private int getChartPointNum(){
        return this.pointNums==-1?this.chartType.getPointNum():this.pointNums;
    }
	
	

	/**
	 * A null bean does nothing. Otherwise each flow line takes its array, starts at index 0 and
	 * shows chartType.getPointNum() points, and thirdView's cross line reads the same bean. The
	 * lines appear only after setChartType(LARGE_RETAIL) has attached them to thirdView.
	 */
	public void setLargeRetailData(LargeRetailBean retailBean){

        if(retailBean != null){

            if (superLineElement != null) {

                superLineElement.setDataListDouble(retailBean.getBigFlows());
                superLineElement.setDrawIndex(0);
                superLineElement.setShowNumbers(chartType.getPointNum());
                superLineElement.setDefaultShowNumbers(chartType.getPointNum());

            }

            if (largeLineElement != null) {
                largeLineElement.setDataListDouble(retailBean.getMiddleFlows());
                largeLineElement.setDrawIndex(0);
                largeLineElement.setShowNumbers(chartType.getPointNum());
                largeLineElement.setDefaultShowNumbers(chartType.getPointNum());
            }

            if (retailLineElement != null) {
                retailLineElement.setDataListDouble(retailBean.getSmallFlows());
                retailLineElement.setDrawIndex(0);
                retailLineElement.setShowNumbers(chartType.getPointNum());
                retailLineElement.setDefaultShowNumbers(chartType.getPointNum());

            }
            thirdView.setCrossLinePointData(retailBean);
            thirdView.setDrawIndex(0);
            thirdView.setCrossLineShowNums(chartType.getPointNum());
        }
    }

	/**
	 * A non-zero value replaces the measured width in getCustomCandlePoint. Passing 0 switches
	 * back to mainView's measured width.
	 */
	public void setViewWidth(float viewWidth){
		this.mViewWidth = viewWidth;
	}



	/**
	 * Loads candle data into the price-pane and volume elements and picks the visible window. In
	 * fixed-width mode the count comes from the view width, otherwise from the chart type. The
	 * first drawn index comes from lastIndex, except for the vertical types, which count back from
	 * the end of the list. The bean and its candle list must be non-null.
	 */
	public void setKData(KLineBean kLineBean){

		List<CandleLine.CandleLineBean> kList = kLineBean.getCandleLineDataList();
		int pointNum;
		if (isFixedCandleWidth) {
			pointNum = getCustomCandlePoint();
		} else {
			pointNum = chartType.getPointNum();
		}

		// Uses the number of candles added since lastIndex was recorded, when that number is
		// positive, and 0 otherwise. Example: resetHorDrawIndexCount seeds 100 and 300 candles
		// arrive, so drawing starts at 200.
		int drawIndex = 0;
		if(kList.size()-lastIndex>0){
			drawIndex =  kList.size()-lastIndex;
		}
		// Vertical types ignore lastIndex and always show the newest pointNum candles. With 80
		// candles and 60 points, drawing starts at 20; with 40 candles it starts at 0.
		if (chartType == ChartType.VERTICAL_K_DAY
                || chartType == ChartType.VERTICAL_K_MINUTE || chartType == ChartType.VERTICAL_K_WEEK
                || chartType == ChartType.VERTICAL_K_MONTH) {
            if(kList.size()<pointNum){
                drawIndex = 0;
            }else{
                drawIndex = kList.size() - pointNum;
            }
		}

		// In fixed-width mode the landscape types keep whatever count the candle element already
		// holds, instead of resetting it to the width-based count. All other cases use pointNum.
		int showNumResult =pointNum;
		if (isFixedCandleWidth) {
			if (chartType == ChartType.VERTICAL_K_DAY
					|| chartType == ChartType.VERTICAL_K_WEEK
					|| chartType == ChartType.VERTICAL_K_MONTH
					|| chartType == ChartType.VERTICAL_K_MINUTE) {
				showNumResult = pointNum;
			} else {
				showNumResult = getCandleShowNums();
			}
		}

		// This must come after the drawIndex computation above, which still needed the previous
		// value.
		lastIndex = kList.size();
		if(kLineElement != null){
			kLineElement.setDataList(kList);
			kLineElement.setDrawIndex(drawIndex);
			kLineElement.setShowNumbers(showNumResult);
			kLineElement.setDefaultShowNumbers(getChartPointNum());
		}
		if(MA5 != null){
			MA5.setDataListDouble(kLineBean.getMa5DataList());
			MA5.setDrawIndex(drawIndex);
			MA5.setShowNumbers(showNumResult);
			MA5.setDefaultShowNumbers(getChartPointNum());
		}
		if(MA10 != null){
			MA10.setDataListDouble(kLineBean.getMa10DataList());	
			MA10.setDrawIndex(drawIndex);
			MA10.setShowNumbers(showNumResult);
			MA10.setDefaultShowNumbers(getChartPointNum());
		}
		if(MA20 != null){
			MA20.setDataListDouble(kLineBean.getMa20DataList());	
			MA20.setDrawIndex(drawIndex);
			MA20.setShowNumbers(showNumResult);
			MA20.setDefaultShowNumbers(getChartPointNum());
		}
		if(MA60 != null){
			MA60.setDataListDouble(kLineBean.getMa60DataList());
			MA60.setDrawIndex(drawIndex);
			MA60.setShowNumbers(showNumResult);
			MA60.setDefaultShowNumbers(getChartPointNum());
		}
        if(MA80 != null){
            MA80.setDataListDouble(kLineBean.getMa80DataList());
            MA80.setDrawIndex(drawIndex);
            MA80.setShowNumbers(showNumResult);
            MA80.setDefaultShowNumbers(getChartPointNum());
        }
		if(turnoverKLineElement != null){
			turnoverKLineElement.setDataList(kLineBean.getTurnovers());
			turnoverKLineElement.setDrawIndex(drawIndex);
			turnoverKLineElement.setShowNumbers(showNumResult);
			turnoverKLineElement.setDefaultShowNumbers(getChartPointNum());
		}
		// The cross-line panes read the candle list from index 0 and take their count from the
		// candle element, which was just set to showNumResult.
		mainView.setCrossLineCandleData(kList);
		subView.setCrossLineCandleData(kList);
		mainView.setDrawIndex(0);
		subView.setDrawIndex(0);
		
		mainView.setCrossLineShowNums(getCandleShowNums());
		subView.setCrossLineShowNums(getCandleShowNums());
	}
	
	/**
	 * Returns how many fixed-width candles fit, computed as (width - 1.5) / (candleCustomWidth +
	 * 1.5) and truncated. A width of 1081.5 px with candleCustomWidth 6 gives 1080 / 7.5 = 144.
	 * Returns -1 when fixed width is off. It also records in isMeasured whether mainView has a
	 * measured width yet.
	 */
	public int getCustomCandlePoint() {
		int candleSum = -1;
		if (isFixedCandleWidth) {
			if (mainView.getMeasuredWidth() == 0) {
				isMeasured = false;
			} else {
				isMeasured = true;
			}
			float result;
			// A zero width gives -1.5 / (w + 1.5), which truncates to 0 candles for any positive
			// candle width. setViewWidth supplies a usable width before mainView is measured.
			if (mViewWidth == 0) {
                result = mainView.getMeasuredWidth();
            } else {
                result = mViewWidth;
            }
			candleSum = (int) ((result - 1.5) / (candleCustomWidth + 1.5));
		}
		return candleSum;
	}

    /**
     * The candle element's visible count is the single value that every indicator window, extreme
     * scan and cross-line count in this class reads.
     */
    public int getCandleShowNums(){
        return kLineElement.getShowNumbers();
    }

    /**
     * Sets thirdView's Y range directly. calacCoordinatesValues stores a LargeRetailBean's range
     * in the bean but does not apply it to thirdView.
     */
    public void setThirdCoordinatesExtremum(double maxValue,double minVaue){
        thirdView.setYMax(maxValue);
        thirdView.setYMin(minVaue);
    }

    public void setThirdChartScale(String[] leftArray,String[] rightArray,String[] bottomArray,Float[] bottomIndexArray){
        thirdView.setLeftScaleTextArray(leftArray);
        thirdView.setRightScaleTextArray(rightArray);
        thirdView.setBottomScaleTextArray(bottomArray, bottomIndexArray);
    }
	public ChartType getChartType() {
		return chartType;
	}

	/**
	 * Stores the type and rebuilds pane contents for it. Intraday types go to oneDay or fiveDay.
	 * Every K type, minute K included, goes to kDay, kWeek or kMonth. LARGE_RETAIL goes to
	 * largeRetail, which changes only thirdView. The index-line flags, mType and the ma* options
	 * are read during the rebuild, so set them first.
	 */
	public void  setChartType(ChartType chartType){
		this.chartType = chartType;
		switch (chartType) {
			case AB_ONE_DAY:
			case GGT_ONE_DAY:
			case FF_ONE_DAY:
				oneDay();
				break;
			case FIVE_DAY:
			case GGT_FIVE_DAY:
				fiveDay();
				break;
			case VERTICAL_K_DAY:
			case LANDSPACE_K_DAY:
                case VERTICAL_K_MINUTE:
                case LANDSPACE_K_MINUTE:

			kDay();
			break;
			case VERTICAL_K_WEEK:
			case LANDSPACE_K_WEEK:
			kWeek();
			break;
			case VERTICAL_K_MONTH:
			case LANDSPACE_K_MONTH:
			kMonth();
			break;
            case LARGE_RETAIL:
                largeRetail();
                break;
			default:
			break;
		}

        // Applied on every call, after the type-specific setup and even in the default branch, so
        // mainView's base colors never depend on the type.
        mainView.setBaseColor(Color.parseColor("#E5E5E5"), Color.parseColor("#6A8FAA")
                , Color.parseColor("#AFCBE1"), Color.parseColor("#333333"));
	}


	/**
	 * 分时图
	 */
	private void oneDay(){
		// Clears both panes and attaches the intraday elements. The two panes get different
		// cross-line styles and show types.
		mainView.removeAllChildren();
		subView.removeAllChildren();
		mainView.setCrossLineStyle(true,true, true,false);
		subView.setCrossLineStyle(true, false, false, true);
		subView.setShowMinute(false);


        mainView.addChildren(priceLineElement);

        turnoverLineElement.setLineWidth( ScreenUtil.dpToPx(mContext,1));
        subView.addChildren(turnoverLineElement);

		if(isNeedCYIndexLine){
			mainView.addChildren(cyIndexRatioElement);
		}
		
		if(isNeedSHIndexLine){
			mainView.addChildren(shIndexRatioElement);
		}
		
		if(isNeedSZIndexLine){
			mainView.addChildren(szIndexRatioElement);
		}
        // The average line is left out when mType is 30 or 24. For all other values, including the
        // initial -1, it is attached.
        if(mType != 30 && mType != 24) {
            mainView.addChildren(averageLineElement);
        }
        // GGT_ONE_DAY gets its own main show type. The volume pane uses type 20 in both branches.
        if (chartType==ChartType.GGT_ONE_DAY) {
            mainView.setChartShowType(19);
            subView.setChartShowType(20);
        } else {
            mainView.setChartShowType(1);
            subView.setChartShowType(20);
        }
		// The zoom buttons are hidden through the handler, so the change happens in a later
		// message on the handler's thread rather than during this call.
		longClickHandler.post(new Runnable() {

			@Override
			public void run() {
				if (zoomView != null) {
                    zoomView.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Same attachments as oneDay, with a 0.8 dp volume stroke and a single main show type shared
	 * by both five-day types.
	 */
	private void fiveDay(){
		mainView.removeAllChildren();
		subView.removeAllChildren();
		mainView.setCrossLineStyle(true,true,true,false);
		subView.setCrossLineStyle(true, false, false, true);
		subView.setShowMinute(false);

        mainView.addChildren(priceLineElement);

		turnoverLineElement.setLineWidth( ScreenUtil.dpToPx(mContext,0.8f));
		subView.addChildren(turnoverLineElement);
		
		if(isNeedCYIndexLine){
			mainView.addChildren(cyIndexRatioElement);
		}
		
		if(isNeedSHIndexLine){
			mainView.addChildren(shIndexRatioElement);
		}
		
		if(isNeedSZIndexLine){
			mainView.addChildren(szIndexRatioElement);
		}
        if(mType != 30 && mType != 24) {
            mainView.addChildren(averageLineElement);
        }
		mainView.setChartShowType(11);
		subView.setChartShowType(20);
		longClickHandler.post(new Runnable() {

			@Override
			public void run() {
				if (zoomView != null) {
                    zoomView.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Shared by the day and minute K types. Only the minute types turn on subView's minute labels.
	 * Attaches the candle element, each MA line whose option is non-zero, and the volume
	 * histogram, then makes the zoom buttons visible in a later message.
	 */
	private void kDay(){
		mainView.removeAllChildren();
		subView.removeAllChildren();
		mainView.setCrossLineStyle(true, true, true, false);
		subView.setCrossLineStyle(true, false, false, true);
        if (chartType == ChartType.VERTICAL_K_MINUTE
                || chartType == ChartType.LANDSPACE_K_MINUTE) {
            subView.setShowMinute(true);
        } else {
            subView.setShowMinute(false);
        }

        mainView.addChildren(kLineElement);

        // MA5 to MA80 pair with maFirst to maFifth in that order. A value of 0 leaves the line
        // off, and any other value only switches it on.
        if(maFirst!=0)
            mainView.addChildren(MA5);

        if (maSecond != 0) {
            mainView.addChildren(MA10);
            }

        if (maThrid != 0) {
            mainView.addChildren(MA20);
        }

        if (maFourth != 0) {
            mainView.addChildren(MA60);
        }

        if(maFifth != 0){
            mainView.addChildren(MA80);
		}

		subView.addChildren(turnoverKLineElement);

        mainView.setChartShowType(2);
        subView.setChartShowType(3);
		longClickHandler.post(new Runnable() {

			@Override
			public void run() {
				if (zoomView != null) {
                    zoomView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Identical to kDay except that the minute labels are always off.
	 */
	private void kWeek(){
		mainView.removeAllChildren();
		subView.removeAllChildren();
		mainView.setCrossLineStyle(true,true,true,false);
		subView.setCrossLineStyle(true, false, false, true);
		subView.setShowMinute(false);
        mainView.addChildren(kLineElement);
        if(maFirst!=0)
            mainView.addChildren(MA5);

        if (maSecond != 0) {
            mainView.addChildren(MA10);
        }

        if (maThrid != 0) {
            mainView.addChildren(MA20);
        }

        if (maFourth != 0) {
            mainView.addChildren(MA60);
        }

        if(maFifth != 0){
            mainView.addChildren(MA80);
        }
		subView.addChildren(turnoverKLineElement);

        mainView.setChartShowType(2);
        subView.setChartShowType(3);
		longClickHandler.post(new Runnable() {

			@Override
			public void run() {
				if (zoomView != null) {
                    zoomView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Identical to kWeek. The two methods differ only in the setChartType branch that calls them.
	 */
	private void kMonth(){
		mainView.removeAllChildren();
		subView.removeAllChildren();
		mainView.setCrossLineStyle(true,true,true,false);
		subView.setCrossLineStyle(true, false, false, true);
		subView.setShowMinute(false);
        mainView.addChildren(kLineElement);

        if(maFirst!=0)
            mainView.addChildren(MA5);

        if (maSecond != 0) {
            mainView.addChildren(MA10);
        }

        if (maThrid != 0) {
            mainView.addChildren(MA20);
        }

        if (maFourth != 0) {
            mainView.addChildren(MA60);
        }

        if(maFifth != 0){
            mainView.addChildren(MA80);
        }

		subView.addChildren(turnoverKLineElement);

        mainView.setChartShowType(2);
        subView.setChartShowType(3);

		longClickHandler.post(new Runnable() {

			@Override
			public void run() {
				if (zoomView != null) {
                    zoomView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

    /**
     * Replaces thirdView's children with the three flow lines when all four objects exist.
     * mainView and subView are left as they are, so they keep whatever the previous chart type
     * attached.
     */
    private void largeRetail(){
        if (thirdView != null
                && largeLineElement != null
                && retailLineElement != null
                && superLineElement != null) {
            thirdView.removeAllChildren();
            thirdView.setCrossLineStyle(true,true, false, false);
            thirdView.addChildren(superLineElement);
            thirdView.addChildren(largeLineElement);
            thirdView.addChildren(retailLineElement);

            thirdView.setChartShowType(21);
        }

    }
	
	
	/**
	 * Sets the data, then redraws. Every other show* wrapper in this class follows the same two
	 * steps.
	 */
	public void showKVolumeChart(KLineBean kLineBean){
		setKVolumeChartData(kLineBean);
		invalidateAllView();
	}
	
	/**
	 * Puts the volume histogram into subView, windowed to the candle element's draw index and
	 * count. With a null bean only the title is handled.
	 */
	public void setKVolumeChartData(KLineBean kLineBean){
		if(turnoverTitleView == null){
			turnoverTitleView = LayoutInflater.from(mContext).inflate(R.layout.turnover, null);
			// Inserted at index 1, between the price frame and subView. It is kept INVISIBLE
			// rather than GONE, so it still takes up its layout space.
			addView(turnoverTitleView, 1);
			turnoverTitleView.setVisibility(View.INVISIBLE);
		}else{
				turnoverTitleView.setVisibility(View.INVISIBLE);
		}
		if(kLineBean != null){
			mSubViewIndexType = VOLUM_TYPE;
			subView.removeAllChildren();
			// The window is set before the data, and both values are copied from the candle
			// element so each volume bar lines up with its candle above.
			turnoverKLineElement.setDrawIndex(getDrawCandleIndex());
			turnoverKLineElement.setShowNumbers(getCandleShowNums());
			turnoverKLineElement.setDefaultShowNumbers(getChartPointNum());
			turnoverKLineElement.setDataList(kLineBean.getTurnovers());
			// Checked so the element is never added to the pane twice.
			if(!subView.getViewContainer().getChildrenList().contains(turnoverKLineElement)) {
                subView.addChildren(turnoverKLineElement);
            }
            subView.setChartShowType(3);
			// calacCoordinatesValues must run first, because it writes the Y extremes and the
			// maximum turnover into the bean that setCoordinatesValues then reads.
			calacCoordinatesValues(kLineBean);
			setCoordinatesValues(kLineBean);
		}
	}
	/**
	 * Redraws the price pane and subView. thirdView is redrawn only when isNeedLargeRetail is
	 * true; otherwise every call sets it GONE and hides the flow title. This method never makes
	 * thirdView visible again.
	 */
	@Override
	public void invalidateAllView(){
		mainView.invalidate();
		subView.invalidate();
		if(thirdView != null) {
            if(isNeedLargeRetail){
                thirdView.invalidate();
            }else{
                thirdView.setVisibility(View.GONE);
                hideLRTitleView();
            }
        }
	}
	
	/**
	 * Index of the first drawn candle. Every indicator setter and every extreme window reads it.
	 */
	public int getDrawCandleIndex(){
		return  kLineElement.getDrawIndex();
	}
	
	
	/**
	 * Dispatches on the bean's runtime type. Any other StockDetailChartBean subtype is ignored and
	 * leaves the bean's stored extremes as they were.
	 */
	public void calacCoordinatesValues(StockDetailChartBean chartBean){
		if(chartBean instanceof KLineBean){
			calculateBeanExtremum((KLineBean)chartBean);
		}else if(chartBean instanceof TimeSharingBean){
			calculateBeanExtremum((TimeSharingBean)chartBean);
		}else if(chartBean instanceof LargeRetailBean){
            calculateBeanExtremum((LargeRetailBean)chartBean);
        }
	}
	
	/**
	 * Applies the extremes and label lists stored in the bean: always to the price pane, then to
	 * subView according to mSubViewIndexType. Any exception, such as a null label list, is printed
	 * and stops the remaining steps, so settings already applied stay in place.
	 */
	public void setCoordinatesValues(StockDetailChartBean chartBean){
    	try{
    		double maxPrice = chartBean.getYMaxPrice();
    		double minPrice = chartBean.getYMinPrice();
            setMainCoordinatesExtremum(maxPrice,minPrice);
    		setMainChartScale(chartBean.getLeftScale().toArray(new String[0]), chartBean.getRightScale().toArray(new String[0]), chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
            // This local k is the bean cast to KLineBean, or null for time-sharing data, so every
            // indicator case below is skipped for intraday beans.
            KLineBean k = null;
    		if(chartBean instanceof KLineBean){
    			k = (KLineBean)chartBean;
    		}
    		switch (mSubViewIndexType) {
            case VOLUM_TYPE:
            	// Intraday types get two left labels, the maximum and "0". K types add the
            	// midpoint, so a maximum turnover of 20000 gives formatted labels for 20000, 10000
            	// and 0.
            	if(chartType==ChartType.AB_ONE_DAY || chartType==ChartType.GGT_ONE_DAY
                        ||chartType==ChartType.FIVE_DAY || chartType==ChartType.GGT_FIVE_DAY
                        || chartType == ChartType.FF_ONE_DAY){
                    setSubChartScale(new String[]{NumberUtils.formatToChineseCount(chartBean.getYMaxTurnover()),"0"}, new String[] {"",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
        		}else{
                    setSubChartScale(new String[]{NumberUtils.formatToChineseCount(chartBean.getYMaxTurnover()),NumberUtils.formatToChineseCount(chartBean.getYMaxTurnover()/2),"0"}, new String[] {"",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
        		}
        		// The volume axis always starts at 0 and runs up to the window's largest turnover.
        		setSubCoordinatesExtremum(chartBean.getYMaxTurnover(),0);
        		break;
            case KDJ_TYPE:
            	if(k != null){

					// Three labels at max, midpoint and min. A KDJ range of 80 to 20 gives 80, 50
					// and 20 before formatting.
					setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxkdj(), 2, true),NumberUtils.formatToChinese((k.getMaxkdj() + k.getMinkdj())/2, 2, true),NumberUtils.formatToChinese(k.getMinkdj(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
            		setSubCoordinatesExtremum(k.getMaxkdj(),k.getMinkdj());
            	}
            	break;
            case MACD_TYPE:
            	if(k != null){

                    // The axis is symmetric around zero. A stored maximum of 1.2 gives a range of
                    // -1.2 to 1.2, labelled 1.2, 0 and -1.2.
                    setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxMacd(), 2, true),"0","-" + NumberUtils.formatToChinese(k.getMaxMacd(), 2, true)}), new String[]{"", "", ""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
            		setSubCoordinatesExtremum(k.getMaxMacd(),-1*k.getMaxMacd());
            	}
            	break;
                case DMI_TYPE:
                    if(k != null){

                        // Uses the same symmetric scheme as MACD, built from the largest of the
                        // four DMI maxima.
                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxDmi(), 2, true),"0","-" + NumberUtils.formatToChinese(k.getMaxDmi(), 2, true)}), new String[]{"", "", ""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxDmi(),-1*k.getMaxDmi());
                    }
                    break;
                case WR_TYPE:
                    if(k != null){

                        // Fixed scale of 0 to 100. calculateBeanExtremum likewise computes nothing
                        // for this type.
                        setSubChartScale((new String[]{"100","50","0"}), new String[]{"", "", ""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(100,0);
                    }
                    break;

                case OBV_TYPE:
                    if(k != null){

                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxObv(), 2, true),NumberUtils.formatToChinese((k.getMaxObv() + k.getMinObv())/2, 2, true),NumberUtils.formatToChinese(k.getMinObv(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxObv(),k.getMinObv());
                    }
                    break;

                case RSI_TYPE:
                    if(k != null){

                        // Uses the same max, midpoint and min scheme as KDJ, with the stored RSI
                        // extremes.
                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxRsi(), 2, true),NumberUtils.formatToChinese((k.getMaxRsi() + k.getMinRsi())/2, 2, true),NumberUtils.formatToChinese(k.getMinRsi(), 2, true)}), new String[] {"",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxRsi(),k.getMinRsi());
                    }
                    break;
                case BOLL_TYPE:
                    if(k != null){

                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxBoll(), 2, true),NumberUtils.formatToChinese((k.getMaxBoll() + k.getMinBoll())/2, 2, true),NumberUtils.formatToChinese(k.getMinBoll(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxBoll(),k.getMinBoll());
                    }
                    break;
                // ASI, ROC, CR, BIAS, VR and CCI repeat the max, midpoint and min scheme, each
                // with its own stored extremes.
                case ASI_TYPE:
                    if(k != null){

                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxAsi(), 2, true),NumberUtils.formatToChinese((k.getMaxAsi() + k.getMinAsi())/2, 2, true),NumberUtils.formatToChinese(k.getMinAsi(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxAsi(),k.getMinAsi());
                    }
                    break;
                case ROC_TYPE:
                    if(k != null){

                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxRoc(), 2, true),NumberUtils.formatToChinese((k.getMaxRoc() + k.getMinRoc())/2, 2, true),NumberUtils.formatToChinese(k.getMinRoc(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxRoc(),k.getMinRoc());
                    }
                    break;
                case CR_TYPE:
                    if(k != null){

                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxCr(), 2, true),NumberUtils.formatToChinese((k.getMaxCr() + k.getMinCr())/2, 2, true),NumberUtils.formatToChinese(k.getMinCr(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxCr(),k.getMinCr());
                    }
                    break;
                case BIAS_TYPE:
                    if(k != null){

                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxBias(), 2, true),NumberUtils.formatToChinese((k.getMaxBias() + k.getMinBias())/2, 2, true),NumberUtils.formatToChinese(k.getMinBias(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxBias(),k.getMinBias());
                    }
                    break;
                case VR_TYPE:
                    if(k != null){

                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxVr(), 2, true),NumberUtils.formatToChinese((k.getMaxVr() + k.getMinVr())/2, 2, true),NumberUtils.formatToChinese(k.getMinVr(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxVr(),k.getMinVr());
                    }
                    break;
                case CCI_TYPE:
                    if(k != null){

                        setSubChartScale((new String[]{NumberUtils.formatToChinese(k.getMaxCci(), 2, true),NumberUtils.formatToChinese((k.getMaxCci() + k.getMinCci())/2, 2, true),NumberUtils.formatToChinese(k.getMinCci(), 2, true)}), new String[] {"","",""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(k.getMaxCci(),k.getMinCci());
                    }
                    break;
                case PSY_TYPE:
                    if(k != null){
                        // Fixed scale of 0 to 100, the same as WR.
                        setSubChartScale((new String[]{"100","50","0"}), new String[]{"", "", ""}, chartBean.getBottomScale().toArray(new String[0]), chartBean.getBottomScaleindex().toArray(new Float[0]));
                        setSubCoordinatesExtremum(100,0);
                    }
                    break;
            }
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
 }

    /**
     * Hides only the title row. thirdView itself is hidden separately in invalidateAllView.
     */
    public void hideLRTitleView() {
        if(largeRetailView != null){
            largeRetailView.setVisibility(View.GONE);
        }
    }

	/**
	 * Scans the visible candle window for price and turnover extremes and computes the extremes of
	 * the current sub-pane indicator. It then writes padded Y limits and the maximum turnover into
	 * the bean and syncs the panes' draw index and cross-line count. It relies on setKData having
	 * already set the candle element's index and count. Exceptions are printed and logged, and
	 * anything not yet written keeps its old value.
	 */
	private void calculateBeanExtremum(KLineBean Bean){
	    double maxPrice = 0;
	    double minPrice = 0;
	    double maxTurnover = 0;
	    double YMaxFlow = 0;
	    double YMinFlow = 0;

        // Slot 0 holds candle highs or lows, and slots 1 to 4 hold MA5, MA10, MA20 and MA60. A
        // value of -1 marks a slot that has no value yet.
        double minMax1[] = new double[]{-1,-1,-1,-1,-1};
        double minMax2[] = new double[]{-1,-1,-1,-1,-1};
		try {
			List<CandleLine.CandleLineBean> candleLineBeanlist = Bean.getCandleLineDataList();
			double[] ma5 = Bean.getMa5DataList();
			double[] ma10 = Bean.getMa10DataList();
			double[] ma20 = Bean.getMa20DataList();
			double[] ma60 = Bean.getMa60DataList();

			// Indexes outside the candle list are skipped, so a window that runs past the last
			// candle simply scans fewer candles. The MA arrays are indexed the same way and must
			// be at least as long as the candle list.
			for(int i = getDrawCandleIndex();i < getDrawCandleIndex() + getCandleShowNums();i++)
			{
				if(i < 0 || i >= candleLineBeanlist.size()){
					continue;
				}
				CandleLine.CandleLineBean candleLineBean = candleLineBeanlist.get(i);
				// Keeps the largest turnover seen in the window, starting from 0, so an all-zero
				// window gives a volume axis of 0 to 0.
				if (maxTurnover > candleLineBean.getTurnover()) {
					maxTurnover = maxTurnover;
				} else {
					maxTurnover = candleLineBean.getTurnover();
				}
                // Tracks the highest high, and YMaxFlow follows it for the panes.
                if (minMax1[0] < candleLineBean.getHeightPrice()) {
                    minMax1[0] = candleLineBean.getHeightPrice();
					YMaxFlow = minMax1[0];
				}
                // Because -1 marks an unset slot, the first low in the window is taken as it is,
                // and later lows replace it only when they are smaller.
                if (minMax2[0] == -1) {
                    minMax2[0] = candleLineBean.getLowPrice();
                    YMinFlow = minMax2[0];
                } else if (minMax2[0] > candleLineBean.getLowPrice()) {
                    minMax2[0] = candleLineBean.getLowPrice();
                    YMinFlow = minMax2[0];
                }
                // An MA value counts only when it is positive and not Double.MIN_VALUE; other
                // values are left out of both the highs and the lows. MA80 is not part of this
                // range.
                if (ma5[i] > 0 && ma5[i] != Double.MIN_VALUE && (minMax1[1] < ma5[i])) {
                    minMax1[1] = ma5[i];
                }
                if (ma10[i] > 0 && ma10[i] != Double.MIN_VALUE && (minMax1[2] < ma10[i])) {
                    minMax1[2] = ma10[i];
                }
                if (ma20[i] > 0 && ma20[i] != Double.MIN_VALUE && (minMax1[3] < ma20[i])) {
                    minMax1[3] = ma20[i];
                }
                if (ma60[i] > 0 && ma60[i] != Double.MIN_VALUE && (minMax1[4] < ma60[i])) {
                    minMax1[4] = ma60[i];
                }

                if (ma5[i] > 0 && ma5[i] != Double.MIN_VALUE) {

					if (minMax2[1] == -1) {
						minMax2[1] = ma5[i];
					} else if (minMax2[1] > ma5[i]) {
                        minMax2[1] = ma5[i];
					}
				}
                if (ma10[i] > 0 && ma10[i] != Double.MIN_VALUE) {
                    if (minMax2[2] == -1) {
                        minMax2[2] = ma10[i];
                    } else if (minMax2[2] > ma10[i]) {
                        minMax2[2] = ma10[i];
                    }
                }

                if (ma20[i] > 0 && ma20[i] != Double.MIN_VALUE) {
                    if (minMax2[3] == -1) {
                        minMax2[3] = ma20[i];
                    } else if (minMax2[3] > ma20[i]) {
                        minMax2[3] = ma20[i];
                    }
				}

                if (ma60[i] > 0 && ma60[i] != Double.MIN_VALUE) {
                    if (minMax2[4] == -1) {
                        minMax2[4] = ma60[i];
                    } else if (minMax2[4] > ma60[i]) {
                        minMax2[4] = ma60[i];
                    }
				}
			}

            // The ascending sort moves the -1 markers to the front and any NaN to the end, so
            // walking from the back yields the largest real value. Example: {12.3, 11.8, -1, 12.0,
            // -1} sorts to {-1, -1, 11.8, 12.0, 12.3} and gives 12.3.
            Arrays.sort(minMax1);
            //从大到小，也就是从后往前。
            for(int a = minMax1.length -1 ;a >= 0;a--){
                if(!Double.isNaN(minMax1[a]) && minMax1[a] >= 0){
                        if(minMax1[a] > maxPrice){
                            maxPrice = minMax1[a];
                        }
                    break;
                }
            }

            // After sorting, the first non-negative entry is the lowest real value: {10.1, -1,
            // 10.4, 10.2, -1} gives 10.1. If every slot is still -1, minPrice stays 0.
            Arrays.sort(minMax2);
            for(int a = 0 ;a < minMax2.length;a++){
                if(!Double.isNaN(minMax2[a]) && minMax2[a] >= 0){
                    minPrice = minMax2[a];
                    break;
                }
            }

            // Only the indicator currently shown gets its extremes computed, so switching
            // indicators needs a fresh call. Each set*ChartData method makes one.
            switch (mSubViewIndexType) {
                case KDJ_TYPE:

                    double []maxkdj ;
                    double []minkdj ;

                    if(Bean.getK() != null && Bean.getD() != null && Bean.getJ() != null) {
                        // When the series is shorter than the visible count, the copy spans the
                        // series' own length starting at the draw index. Arrays.copyOfRange pads
                        // with 0.0 past the end and throws if the start exceeds the length, and
                        // the outer catch absorbs that.
                        if(Bean.getK().length < getCandleShowNums() ) {
                            maxkdj = new double[]{0, 0, 0};
                            minkdj = new double[]{0, 0, 0};

                            double[] kTemp = Arrays.copyOfRange(Bean.getK(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getK().length);
                            double[] dTemp = Arrays.copyOfRange(Bean.getD(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getD().length);
                            double[] jTemp = Arrays.copyOfRange(Bean.getJ(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getJ().length);
                            // The result of maxMiniWithoutMiniValue is read as ordered: index 0 is
                            // taken as the minimum and the last index as the maximum.
                            kTemp = NumberUtils.maxMiniWithoutMiniValue(kTemp);
                            dTemp = NumberUtils.maxMiniWithoutMiniValue(dTemp);
                            jTemp = NumberUtils.maxMiniWithoutMiniValue(jTemp);
                            maxkdj[0] = kTemp[kTemp.length-1];
                            maxkdj[1] = dTemp[dTemp.length-1];
                            maxkdj[2] = jTemp[jTemp.length-1];

                            minkdj[0] = kTemp[0];
                            minkdj[1] = dTemp[0];
                            minkdj[2] = jTemp[0];
                            maxkdj = NumberUtils.maxMiniWithoutMiniValue(maxkdj);
                            minkdj = NumberUtils.maxMiniWithoutMiniValue(minkdj);
                        }else{
                            maxkdj = new double[]{0, 0, 0};
                            minkdj = new double[]{0, 0, 0};

                            // When the series covers the full window, exactly getCandleShowNums()
                            // values are copied from the draw index onward.
                            double[] kTemp = Arrays.copyOfRange(Bean.getK(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] dTemp = Arrays.copyOfRange(Bean.getD(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] jTemp = Arrays.copyOfRange(Bean.getJ(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            kTemp = NumberUtils.maxMiniWithoutMiniValue(kTemp);
                            dTemp = NumberUtils.maxMiniWithoutMiniValue(dTemp);
                            jTemp = NumberUtils.maxMiniWithoutMiniValue(jTemp);
                            maxkdj[0] = kTemp[kTemp.length-1];
                            maxkdj[1] = dTemp[dTemp.length-1];
                            maxkdj[2] = jTemp[jTemp.length-1];

                            minkdj[0] = kTemp[0];
                            minkdj[1] = dTemp[0];
                            minkdj[2] = jTemp[0];
                            maxkdj = NumberUtils.maxMiniWithoutMiniValue(maxkdj);
                            minkdj = NumberUtils.maxMiniWithoutMiniValue(minkdj);
                        }


                    }else{
                        maxkdj = new double[]{0, 0, 0};
                        minkdj = new double[]{0, 0, 0};
                    }
                    // The overall KDJ range is the highest of the per-line maxima and the lowest
                    // of the per-line minima.
                    Bean.setMaxkdj(maxkdj[maxkdj.length - 1]);
                    Bean.setMinkdj(minkdj[0]);

                    break;
                case MACD_TYPE:
                    double []macdObject1 ;

                    if(Bean.getDIF() != null && Bean.getEMA() != null && Bean.getMACD() != null) {
                        macdObject1 = new double[3];

                        // Each series contributes its largest absolute value, and the largest of
                        // the three becomes maxMacd. Example: DIF spanning -0.8 to 0.5 gives 0.8,
                        // EMA spanning -0.3 to 0.6 gives 0.6, and MACD spanning -1.2 to 0.4 gives
                        // 1.2, so maxMacd is 1.2. Unlike KDJ, MACD has no short-series branch.
                        double[] macdDIFTemp = Arrays.copyOfRange(Bean.getDIF(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        double[] macdEMATemp = Arrays.copyOfRange(Bean.getEMA(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        double[] macdMACDTemp = Arrays.copyOfRange(Bean.getMACD(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        Arrays.sort(macdDIFTemp);
                        Arrays.sort(macdEMATemp);
                        Arrays.sort(macdMACDTemp);
                        macdObject1[0] = Math.abs(macdDIFTemp[macdDIFTemp.length - 1]) > Math.abs(macdDIFTemp[0]) ? Math.abs(macdDIFTemp[macdDIFTemp.length - 1]) : Math.abs(macdDIFTemp[0]);
                        macdObject1[1] = Math.abs(macdEMATemp[macdEMATemp.length - 1]) > Math.abs(macdEMATemp[0]) ? Math.abs(macdEMATemp[macdEMATemp.length - 1]) : Math.abs(macdEMATemp[0]);
                        macdObject1[2] = Math.abs(macdMACDTemp[macdMACDTemp.length - 1]) > Math.abs(macdMACDTemp[0]) ? Math.abs(macdMACDTemp[macdMACDTemp.length - 1]) : Math.abs(macdMACDTemp[0]);
                        Arrays.sort(macdObject1);

                    }else{
                        macdObject1 = new double[3];
                    }
                    // Index 2 of the sorted three values is the largest. If any array is null, the
                    // new zero array makes the axis 0 to 0.
                    Bean.setMaxMacd(macdObject1[2]);
                    break;

                case DMI_TYPE:
                    double []macdObject2 ;

                    // Only maxima are kept. The largest of the four series' maxima becomes maxDmi,
                    // and setCoordinatesValues builds the symmetric axis from it.
                    if(Bean.getPdi() != null && Bean.getMdi() != null && Bean.getAdx() != null && Bean.getAdxr() != null) {
                        macdObject2 = new double[4];

                        if(Bean.getPdi().length < getCandleShowNums() ) {

                            double[] macdPDITemp = Arrays.copyOfRange(Bean.getPdi(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getPdi().length);
                            double[] macdMDITemp = Arrays.copyOfRange(Bean.getMdi(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getMdi().length);
                            double[] macdADXTemp = Arrays.copyOfRange(Bean.getAdx(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getAdx().length);
                            double[] macdADXRTemp = Arrays.copyOfRange(Bean.getAdxr(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getAdxr().length);
                            Arrays.sort(macdPDITemp);
                            Arrays.sort(macdMDITemp);
                            Arrays.sort(macdADXTemp);
                            Arrays.sort(macdADXRTemp);
                            macdObject2[0] = macdPDITemp[macdPDITemp.length - 1];
                            macdObject2[1] = macdMDITemp[macdMDITemp.length - 1];
                            macdObject2[2] = macdADXTemp[macdADXTemp.length - 1];
                            macdObject2[3] = macdADXRTemp[macdADXRTemp.length - 1];
                            Arrays.sort(macdObject2);
                        }else{

                            double[] macdPDITemp = Arrays.copyOfRange(Bean.getPdi(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] macdMDITemp = Arrays.copyOfRange(Bean.getMdi(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] macdADXTemp = Arrays.copyOfRange(Bean.getAdx(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] macdADXRTemp = Arrays.copyOfRange(Bean.getAdxr(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            Arrays.sort(macdPDITemp);
                            Arrays.sort(macdMDITemp);
                            Arrays.sort(macdADXTemp);
                            Arrays.sort(macdADXRTemp);
                            macdObject2[0] = macdPDITemp[macdPDITemp.length - 1];
                            macdObject2[1] = macdMDITemp[macdMDITemp.length - 1];
                            macdObject2[2] = macdADXTemp[macdADXTemp.length - 1];
                            macdObject2[3] = macdADXRTemp[macdADXRTemp.length - 1];
                            Arrays.sort(macdObject2);
                        }


                    }else{
                        macdObject2 = new double[4];
                    }
                    Bean.setMaxDmi(macdObject2[3]);
                    break;

                case WR_TYPE:
                    //WR的最大值和最小值都是固定的，不需要计算。

                    break;
                case OBV_TYPE:
                    // There is no short-series branch, so the window is copied at the full visible
                    // count and padded with 0.0 where it runs past the end of the array.
                    if(Bean.getObv() != null) {
                        double[] obvTemp = Arrays.copyOfRange(Bean.getObv(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        obvTemp = NumberUtils.maxMiniWithoutMiniValue(obvTemp);
                        Bean.setMaxObv(obvTemp[obvTemp.length - 1]);
                        Bean.setMinObv(obvTemp[0]);
                    }
                    break;

                case RSI_TYPE:
                    double []maxrsi ;
                    double []minrsi ;

                    if(Bean.getRsi6() != null && Bean.getRsi12() != null && Bean.getRsi24() != null) {
                        // The short-series test and all three copy lengths use rsi6's length, so
                        // rsi12 and rsi24 are windowed by that same length.
                        if(Bean.getRsi6().length < getCandleShowNums() ) {
                            maxrsi = new double[]{0, 0, 0};
                            minrsi = new double[]{0, 0, 0};

                            double[] rsiTemp6 = Arrays.copyOfRange(Bean.getRsi6(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getRsi6().length);
                            double[] rsiTemp12 = Arrays.copyOfRange(Bean.getRsi12(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getRsi6().length);
                            double[] rsiTemp24 = Arrays.copyOfRange(Bean.getRsi24(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getRsi6().length);
                            rsiTemp6 = NumberUtils.maxMiniWithoutMiniValue(rsiTemp6);
                            rsiTemp12 = NumberUtils.maxMiniWithoutMiniValue(rsiTemp12);
                            rsiTemp24 = NumberUtils.maxMiniWithoutMiniValue(rsiTemp24);
                            maxrsi[0] = rsiTemp6[rsiTemp6.length-1];
                            maxrsi[1] = rsiTemp12[rsiTemp12.length-1];
                            maxrsi[2] = rsiTemp24[rsiTemp24.length-1];

                            minrsi[0] = rsiTemp6[0];
                            minrsi[1] = rsiTemp12[0];
                            minrsi[2] = rsiTemp24[0];
                            maxrsi = NumberUtils.maxMiniWithoutMiniValue(maxrsi);
                            minrsi = NumberUtils.maxMiniWithoutMiniValue(minrsi);
                        }else{
                            maxrsi = new double[]{0, 0, 0};
                            minrsi = new double[]{0, 0, 0};

                            double[] rsiTemp6 = Arrays.copyOfRange(Bean.getRsi6(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] rsiTemp12 = Arrays.copyOfRange(Bean.getRsi12(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] rsiTemp24 = Arrays.copyOfRange(Bean.getRsi24(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            rsiTemp6 = NumberUtils.maxMiniWithoutMiniValue(rsiTemp6);
                            rsiTemp12 = NumberUtils.maxMiniWithoutMiniValue(rsiTemp12);
                            rsiTemp24 = NumberUtils.maxMiniWithoutMiniValue(rsiTemp24);
                            maxrsi[0] = rsiTemp6[rsiTemp6.length-1];
                            maxrsi[1] = rsiTemp12[rsiTemp12.length-1];
                            maxrsi[2] = rsiTemp24[rsiTemp24.length-1];

                            minrsi[0] = rsiTemp6[0];
                            minrsi[1] = rsiTemp12[0];
                            minrsi[2] = rsiTemp24[0];
                            maxrsi = NumberUtils.maxMiniWithoutMiniValue(maxrsi);
                            minrsi = NumberUtils.maxMiniWithoutMiniValue(minrsi);
                        }


                    }else{
                        maxrsi = new double[]{0, 0, 0};
                        minrsi = new double[]{0, 0, 0};
                    }
                    Bean.setMaxRsi(maxrsi[maxrsi.length - 1]);
                    Bean.setMinRsi(minrsi[0]);

                    break;
                case BOLL_TYPE:
                    double []maxboll ;
                    double []minboll ;

                    if(Bean.getUp() != null && Bean.getMiddle() != null && Bean.getDown() != null) {
                        if(Bean.getUp().length < getCandleShowNums() ) {
                            maxboll = new double[]{0, 0, 0};
                            minboll = new double[]{0, 0, 0};

                            double[] upTemp = Arrays.copyOfRange(Bean.getUp(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getUp().length);
                            double[] middleTemp = Arrays.copyOfRange(Bean.getMiddle(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getMiddle().length);
                            double[] downTemp = Arrays.copyOfRange(Bean.getDown(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getDown().length);
                            Arrays.sort(upTemp);
                            Arrays.sort(middleTemp);
                            Arrays.sort(downTemp);
                            maxboll[0] = upTemp[upTemp.length-1];
                            maxboll[1] = middleTemp[middleTemp.length-1];
                            maxboll[2] = downTemp[downTemp.length-1];

                            minboll[0] = upTemp[0];
                            minboll[1] = middleTemp[0];
                            minboll[2] = downTemp[0];
                            Arrays.sort(maxboll);
                            Arrays.sort(minboll);
                        }else{
                            maxboll = new double[]{0, 0, 0};
                            minboll = new double[]{0, 0, 0};

                            double[] upTemp = Arrays.copyOfRange(Bean.getUp(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] middleTemp = Arrays.copyOfRange(Bean.getMiddle(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] downTemp = Arrays.copyOfRange(Bean.getDown(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            Arrays.sort(upTemp);
                            Arrays.sort(middleTemp);
                            Arrays.sort(downTemp);
                            maxboll[0] = upTemp[upTemp.length-1];
                            maxboll[1] = middleTemp[middleTemp.length-1];
                            maxboll[2] = downTemp[downTemp.length-1];

                            minboll[0] = upTemp[0];
                            minboll[1] = middleTemp[0];
                            minboll[2] = downTemp[0];
                            Arrays.sort(maxboll);
                            Arrays.sort(minboll);
                        }


                    }else{
                        maxboll = new double[]{0, 0, 0};
                        minboll = new double[]{0, 0, 0};
                    }

                    // Zeros are skipped: the first non-zero entry of the sorted minima is used, so
                    // 0.0 padding from a short copy cannot pull the floor down to 0. {0, 9.8,
                    // 10.1} gives 9.8, and all zeros give 0.
                    double minBoll = 0;
                    for (double aMinboll : minboll) {
                        if (minBoll == 0 && aMinboll != 0) minBoll = aMinboll;
                    }

                    Bean.setMaxBoll(maxboll[maxboll.length - 1]);
                    Bean.setMinBoll(minBoll);

                    break;
                case ASI_TYPE:
                    if(Bean.getAsi() != null) {

                        // ASI, CR and VR use a plainly sorted copy of the window, whose first
                        // element is the minimum and last element the maximum.
                        double[] asiTemp = Arrays.copyOfRange(Bean.getAsi(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        Arrays.sort(asiTemp);
                        Bean.setMaxAsi(asiTemp[asiTemp.length-1]);
                        Bean.setMinAsi(asiTemp[0]);
                    }
                    break;

                case ROC_TYPE:
                    double []rocTemp ;
                    if(Bean.getRoc() != null) {
                        // Same short-series rule as KDJ, applied to the single ROC series.
                        if(Bean.getRoc().length < getCandleShowNums() ) {
                            rocTemp = Arrays.copyOfRange(Bean.getRoc(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getRoc().length);
                        }else{
                            rocTemp = Arrays.copyOfRange(Bean.getRoc(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        }


                        rocTemp = NumberUtils.maxMiniWithoutMiniValue(rocTemp);
                        Bean.setMaxRoc(rocTemp[rocTemp.length-1]);
                        Bean.setMinRoc(rocTemp[0]);
                    }
                    break;
                case CR_TYPE:
                    if(Bean.getCr() != null) {

                        double[] crTemp = Arrays.copyOfRange(Bean.getCr(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        Arrays.sort(crTemp);
                        Bean.setMaxCr(crTemp[crTemp.length-1]);
                        Bean.setMinCr(crTemp[0]);
                    }
                    break;

                case BIAS_TYPE:
                    double []maxbias ;
                    double []minbias ;

                    // There is no short-series branch, so all three series are copied at the full
                    // visible count.
                    if(Bean.getBias6() != null && Bean.getBias12() != null && Bean.getBias24() != null) {
                            maxbias = new double[]{0, 0, 0};
                            minbias = new double[]{0, 0, 0};

                            double[] biasTemp6 = Arrays.copyOfRange(Bean.getBias6(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] biasTemp12 = Arrays.copyOfRange(Bean.getBias12(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            double[] biasTemp24 = Arrays.copyOfRange(Bean.getBias24(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                            biasTemp6 = NumberUtils.maxMiniWithoutMiniValue(biasTemp6);
                            biasTemp12 = NumberUtils.maxMiniWithoutMiniValue(biasTemp12);
                            biasTemp24 = NumberUtils.maxMiniWithoutMiniValue(biasTemp24);
                            maxbias[0] = biasTemp6[biasTemp6.length-1];
                            maxbias[1] = biasTemp12[biasTemp12.length-1];
                            maxbias[2] = biasTemp24[biasTemp24.length-1];

                            minbias[0] = biasTemp6[0];
                            minbias[1] = biasTemp12[0];
                            minbias[2] = biasTemp24[0];
                            maxbias = NumberUtils.maxMiniWithoutMiniValue(maxbias);
                            minbias = NumberUtils.maxMiniWithoutMiniValue(minbias);

                    }else{
                        maxbias = new double[]{0, 0, 0};
                        minbias = new double[]{0, 0, 0};
                    }
                    Bean.setMaxBias(maxbias[maxbias.length - 1]);
                    Bean.setMinBias(minbias[0]);

                    break;
                case VR_TYPE:
                    if(Bean.getVr() != null) {

                        double[] vrTemp = Arrays.copyOfRange(Bean.getVr(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        Arrays.sort(vrTemp);
                        Bean.setMaxVr(vrTemp[vrTemp.length-1]);
                        Bean.setMinVr(vrTemp[0]);

                    }
                    break;
                case CCI_TYPE:
                    double []cciTemp ;

                    if(Bean.getCci() != null) {
                        if(Bean.getCci().length < getCandleShowNums() ) {
                            cciTemp = Arrays.copyOfRange(Bean.getCci(), getDrawCandleIndex(), getDrawCandleIndex() + Bean.getCci().length);
                        }else{
                            cciTemp = Arrays.copyOfRange(Bean.getCci(), getDrawCandleIndex(), getDrawCandleIndex() + getCandleShowNums());
                        }


                        cciTemp = NumberUtils.maxMiniWithoutMiniValue(cciTemp);
                        Bean.setMaxCci(cciTemp[cciTemp.length-1]);
                        Bean.setMinCci(cciTemp[0]);
                    }
                    break;

            }
            // The window's highest high and lowest low go to both panes separately from the padded
            // price range computed below.
            mainView.setYMaxFlow(YMaxFlow);
            subView.setYMaxFlow(YMaxFlow);

            mainView.setYMinFlow(YMinFlow);
            subView.setYMinFlow(YMinFlow);
			// Pads the range so the data fills 75% of the height: each side gets diff / 0.75 *
			// 0.125, one sixth of diff. Max 12 and min 9 give 12.5 and 8.5. A range below 0.00001,
			// such as a flat window, uses ±10% instead, so 10 and 10 give 11 and 9.
			double priceDifference = maxPrice - minPrice;
			if(priceDifference != 0 && !(priceDifference < 0.00001f)){
				Bean.setYMaxPrice(priceDifference / 0.75f * 0.125f + maxPrice);
				Bean.setYMinPrice(minPrice - priceDifference / 0.75f * 0.125f);
			}else{
				Bean.setYMaxPrice(maxPrice * 1.1f);
				Bean.setYMinPrice(minPrice * 0.9f);
			}
			// setCoordinatesValues later reads this value as the top of the volume axis.
			Bean.setYMaxTurnover(maxTurnover);

			// Unlike setKData, which gives the panes index 0, this aligns the panes' draw index
			// with the candle window.
			mainView.setDrawIndex(getDrawCandleIndex());
			subView.setDrawIndex(getDrawCandleIndex());
			mainView.setCrossLineShowNums(getCandleShowNums());
			subView.setCrossLineShowNums(getCandleShowNums());


		}catch (Exception e){
			e.printStackTrace();
            Log.d(SimpleChartView.class.toString() + e.toString());
		}
    }
	
	/**
	 * Finds the intraday price range, including the three index-relative series so those lines fit
	 * inside it, and the maximum turnover, then stores them in the bean. The loop is driven by the
	 * price array, so the turnover list must be at least as long; otherwise the exception is
	 * printed and nothing is stored.
	 */
	private void calculateBeanExtremum(TimeSharingBean Bean){
	    double maxTurnover = 0;
	    double maxPrice = 0;
		double minPrice = 0;
		double maxAverages = 0;
		double minAverages = 0;
		try {
		    double[] priceTemp = Bean.getPrices();
		    double[] averagesTemp = Bean.getAverages();
		    double[] shRPrce = Bean.getmSHRelativePrice();
		    double[] szRPrce = Bean.getmSZRelativePrice();
		    double[] cyRPrce = Bean.getmCYRelativePrice();

		    List<Double> shRPriceD = new ArrayList<Double>();
		    List<Double> szRPriceD = new ArrayList<Double>();
		    List<Double> cyRPriceD = new ArrayList<Double>();

		    List<Histogram.HistogramBean> Turnovers = Bean.getTurnovers();
			// Every price index reads a turnover entry at the same index.
			for(int i = 0,count = priceTemp.length;i<count;i++){
				if(maxTurnover < Turnovers.get(i).getTurnover()){
					maxTurnover = Turnovers.get(i).getTurnover();
				}
				if(i <= priceTemp.length -1){

					if(maxPrice < priceTemp[i])
						maxPrice = priceTemp[i];

					// Zero, Double.MIN_VALUE and NaN prices may not set the minimum. A minPrice of
					// 0 also serves as the marker that nothing has been seen yet.
					if(priceTemp[i] != 0 && priceTemp[i] != Double.MIN_VALUE && !Double.isNaN(priceTemp[i])){
						if(minPrice == 0)
							minPrice = priceTemp[i];
						else if(minPrice > priceTemp[i])
							minPrice = priceTemp[i];
					}
				}
				// Averages are scanned only up to their own length. Their extremes are not used in
				// the stored range.
				if(i <= averagesTemp.length - 1){
					if(maxAverages < averagesTemp[i])
						maxAverages = averagesTemp[i];
					if(averagesTemp[i] != 0 && averagesTemp[i] != Double.MIN_VALUE && !Double.isNaN(averagesTemp[i])){
						if(minAverages == 0)
							minAverages = averagesTemp[i];
						else if(minAverages > averagesTemp[i])
							minAverages = averagesTemp[i];
					}
				}

				// Missing relative values are filled so each list stays aligned with the price
				// index. A null or short array throws, and the catch adds NaN at index 0 or
				// repeats the previous value. An empty array adds nothing, and that list then
				// falls back to the price extremes below.
				try {
					if (shRPrce.length > 0) shRPriceD.add(shRPrce[i]);
				}catch (Exception e){
					if (i==0) {
						shRPriceD.add(Double.NaN);
					}else shRPriceD.add(shRPriceD.get(i-1));
				}

				try {
					if (szRPrce.length > 0) szRPriceD.add(szRPrce[i]);
				}catch (Exception e){
					if (i==0) {
						szRPriceD.add(Double.NaN);
					}else szRPriceD.add(szRPriceD.get(i-1));
				}

				try {
					if (cyRPrce.length > 0) cyRPriceD.add(cyRPrce[i]);
                }catch (Exception e){
					if (i==0) {
						cyRPriceD.add(Double.NaN);
					}else cyRPriceD.add(cyRPriceD.get(i-1));
				}
            }

			// The set merges duplicate values. Double ordering ranks NaN above every number, so
			// Collections.max on a list containing any NaN returns NaN, and that list then
			// contributes only its minimum. Empty prices leave the set empty, so Collections.max
			// throws and the catch absorbs it.
			HashSet<Double> tempList = new HashSet<Double>();
            if (priceTemp.length > 0) {
				tempList.add(maxPrice);
				tempList.add(shRPriceD.size()>0 ? Collections.max(shRPriceD) : maxPrice);
				tempList.add(szRPriceD.size()>0 ? Collections.max(szRPriceD) : maxPrice);
				tempList.add(cyRPriceD.size()>0 ? Collections.max(cyRPriceD) : maxPrice);
				tempList.add(minPrice);
                tempList.add(shRPriceD.size()>0 ? Collections.min(shRPriceD) : minPrice);
                tempList.add(szRPriceD.size()>0 ? Collections.min(szRPriceD) : minPrice);
                tempList.add(cyRPriceD.size()>0 ? Collections.min(cyRPriceD) : minPrice);
			}

			// Double.equals treats NaN as equal to itself, so this finds and removes the NaN
			// entry.
			if(tempList.contains(Double.NaN)) tempList.remove(Double.NaN);
            Bean.setYMaxPrice(Collections.max(tempList));
			Bean.setYMinPrice(Collections.min(tempList));
			Bean.setYMaxTurnover(maxTurnover);
		}catch (Exception e){
			e.printStackTrace();
		}
    }



    private void calculateBeanExtremum(LargeRetailBean Bean){
        try {

            ArrayList<Double> big = new ArrayList<Double>();
            double[] bigTemp =  Bean.getBigFlows();
            Bean.getBigIns();
            Bean.getBigOuts();

            ArrayList<Double> middle = new ArrayList<Double>();
            double[] middleTemp =  Bean.getMiddleFlows();
            Bean.getMiddleIns();
            Bean.getMiddleOuts();


            ArrayList<Double> small = new ArrayList<Double>();
            double[] smallTemp =  Bean.getSmallFlows();
            Bean.getSmallIns();
            Bean.getSmallOuts();

            // The loop length comes from the big-flow array, so the middle and small arrays must
            // be at least as long.
            int size = bigTemp.length;
            List<Double> tempList = new ArrayList<Double>();
            for (int i = 0; i < size; i++) {

                big.add(bigTemp[i]);
                middle.add(middleTemp[i]);
                small.add(smallTemp[i]);
            }
            double temp1 = Collections.max(big);
            tempList.add(temp1);

            double temp2 = Collections.max(middle);
            tempList.add(temp2);

            double temp3 = Collections.max(small);
            tempList.add(temp3);

            double temp4 = Collections.min(big);
            tempList.add(temp4);

            double temp5 = Collections.min(middle);
            tempList.add(temp5);

            double temp6 = Collections.min(small);
            tempList.add(temp6);

            // The Y range is the overall max and min across all three flows, so the three lines
            // share one scale.
            Bean.setYMaxPrice(Collections.max(tempList));
            Bean.setYMinPrice(Collections.min(tempList));

        }catch (Exception e){
            // Any failure, including empty arrays that make Collections.max throw, sets both
            // limits to 0.
            Bean.setYMaxPrice(0);
            Bean.setYMinPrice(0);
        }
    }
	public void setMainCoordinatesExtremum(double maxValue,double minVaue){
		mainView.setYMax(maxValue);
		mainView.setYMin(minVaue);	
	}
	
	public void setMainChartScale(String[] leftArray,String[] rightArray,String[] bottomArray,Float[] bottomIndexArray){
		mainView.setLeftScaleTextArray(leftArray);
		mainView.setRightScaleTextArray(rightArray);
		mainView.setBottomScaleTextArray(bottomArray, bottomIndexArray);
	}
	
	public void setSubChartScale(String[] leftArray,String[] rightArray,String[] bottomArray,Float[] bottomIndexArray){
		subView.setLeftScaleTextArray(leftArray);
		subView.setRightScaleTextArray(rightArray);
		subView.setBottomScaleTextArray(bottomArray, bottomIndexArray);
	}
	
	public void setSubCoordinatesExtremum(double maxValue,double minVaue){
		subView.setYMax(maxValue);
		subView.setYMin(minVaue);
	}
	
	/**
	 * Moves only the candle element, the MA lines and the volume bars. Indicator elements in
	 * subView keep their old index until their set*ChartData runs again.
	 */
	public void setDrawCandleIndex(int index){
		kLineElement.setDrawIndex(index);
		MA5.setDrawIndex(index);
		MA10.setDrawIndex(index);
		MA20.setDrawIndex(index);
		MA60.setDrawIndex(index);
		MA80.setDrawIndex(index);
		turnoverKLineElement.setDrawIndex(index);
	}
	
	
	public void hideVolumTitleView(){
		if(turnoverTitleView != null){
			turnoverTitleView.setVisibility(View.GONE);
		}
	}
	
	public void showMACDChart(KLineBean kLineBean){
		setMACDChartData(kLineBean);
		invalidateAllView();
	}
	
	/**
	 * On first use the title is inflated and inserted at index 1, above subView; later calls only
	 * make it VISIBLE. This method does not hide any other indicator's title.
	 */
	public void setMACDChartData(KLineBean kLineBean){
		if(macdTitleView == null){
			macdTitleView = LayoutInflater.from(mContext).inflate(R.layout.macd, null);
			addView(macdTitleView, 1);
		}else{
			macdTitleView.setVisibility(View.VISIBLE);
		}

		mSubViewIndexType = MACD_TYPE;
		// Clears the previous indicator before the MACD elements are set up. Every indicator
		// setter repeats the same order: clear the pane, set the window, load the data, attach,
		// then recalculate.
		subView.removeAllChildren();
		dif.setDrawIndex(getDrawCandleIndex());
		ema.setDrawIndex(getDrawCandleIndex());
		macdHistogram.setDrawIndex(getDrawCandleIndex());
		dif.setDefaultShowNumbers(getChartPointNum());
		ema.setDefaultShowNumbers(getChartPointNum());
		macdHistogram.setDefaultShowNumbers(getChartPointNum());
		dif.setShowNumbers(getCandleShowNums());
		ema.setShowNumbers(getCandleShowNums());
		macdHistogram.setShowNumbers(getCandleShowNums());
		dif.setDataListDouble(kLineBean.getDIF());
		ema.setDataListDouble(kLineBean.getEMA());
		// The histogram takes the bean's MACD turnover list, not a double array like the two
		// lines.
		macdHistogram.setDataList(kLineBean.getMacdTurnoversList());
		
		// macdHistogram is attached first, then dif and ema.
		if(!subView.getViewContainer().getChildrenList().contains(macdHistogram)) subView.addChildren(macdHistogram);
		if(!subView.getViewContainer().getChildrenList().contains(dif)) subView.addChildren(dif);
		if(!subView.getViewContainer().getChildrenList().contains(ema)) subView.addChildren(ema);
		subView.setChartShowType(5);
		calacCoordinatesValues(kLineBean);
		setCoordinatesValues(kLineBean);
	}


    public void showDMIChart(KLineBean kLineBean){
        setDMIChartData(kLineBean);
        invalidateAllView();
    }

    /**
     * Same flow as setMACDChartData, with four lines and no histogram.
     */
    public void setDMIChartData(KLineBean kLineBean){
        if(dmiTitleView == null){
            dmiTitleView = LayoutInflater.from(mContext).inflate(R.layout.dmi, null);
            addView(dmiTitleView, 1);
        }else{
            dmiTitleView.setVisibility(View.VISIBLE);
        }

        mSubViewIndexType = DMI_TYPE;
        subView.removeAllChildren();
        pdi.setDrawIndex(getDrawCandleIndex());
        mdi.setDrawIndex(getDrawCandleIndex());
        adx.setDrawIndex(getDrawCandleIndex());
        adxr.setDrawIndex(getDrawCandleIndex());
        pdi.setDefaultShowNumbers(getChartPointNum());
        mdi.setDefaultShowNumbers(getChartPointNum());
        adx.setDefaultShowNumbers(getChartPointNum());
        adxr.setDefaultShowNumbers(getChartPointNum());
        pdi.setShowNumbers(getCandleShowNums());
        mdi.setShowNumbers(getCandleShowNums());
        adx.setShowNumbers(getCandleShowNums());
        adxr.setShowNumbers(getCandleShowNums());
        pdi.setDataListDouble(kLineBean.getPdi());
        mdi.setDataListDouble(kLineBean.getMdi());
        adx.setDataListDouble(kLineBean.getAdx());
        adxr.setDataListDouble(kLineBean.getAdxr());

        if(!subView.getViewContainer().getChildrenList().contains(pdi)) subView.addChildren(pdi);
        if(!subView.getViewContainer().getChildrenList().contains(mdi)) subView.addChildren(mdi);
        if(!subView.getViewContainer().getChildrenList().contains(adx)) subView.addChildren(adx);
        if(!subView.getViewContainer().getChildrenList().contains(adxr)) subView.addChildren(adxr);
        subView.setChartShowType(6);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }
	
	public void showKDJChart(KLineBean kLineBean){
		setKDJChartData(kLineBean);
		invalidateAllView();
	}
	
	/**
	 * Same flow as setMACDChartData, with three lines.
	 */
	public void setKDJChartData(KLineBean kLineBean){
		if(kdjTitleView == null){
			kdjTitleView = LayoutInflater.from(mContext).inflate(R.layout.kdj, null);
			addView(kdjTitleView, 1);
		}else{
			kdjTitleView.setVisibility(View.VISIBLE);
		}
		mSubViewIndexType = KDJ_TYPE;
		subView.removeAllChildren();
		k.setDrawIndex(getDrawCandleIndex());
		d.setDrawIndex(getDrawCandleIndex());
		j.setDrawIndex(getDrawCandleIndex());
		k.setDefaultShowNumbers(getChartPointNum());
		d.setDefaultShowNumbers(getChartPointNum());
		j.setDefaultShowNumbers(getChartPointNum());
		k.setShowNumbers(getCandleShowNums());
		d.setShowNumbers(getCandleShowNums());
		j.setShowNumbers(getCandleShowNums());
		k.setDataListDouble(kLineBean.getK());
		d.setDataListDouble(kLineBean.getD());		
		j.setDataListDouble(kLineBean.getJ());
		if(!subView.getViewContainer().getChildrenList().contains(k)) subView.addChildren(k);
		if(!subView.getViewContainer().getChildrenList().contains(d)) subView.addChildren(d);
		if(!subView.getViewContainer().getChildrenList().contains(j)) subView.addChildren(j);
		subView.setChartShowType(4);
		calacCoordinatesValues(kLineBean);
		setCoordinatesValues(kLineBean);
	}

    public void showBOLLChart(KLineBean kLineBean){
        showBOLLChartData(kLineBean);
        invalidateAllView();
    }

    /**
     * Despite the show prefix, this method does not redraw; showBOLLChart adds the redraw.
     */
    public void showBOLLChartData(KLineBean kLineBean){
        if(bollTitleView == null){
            bollTitleView = LayoutInflater.from(mContext).inflate(R.layout.boll, null);
            addView(bollTitleView, 1);
        }else{
            bollTitleView.setVisibility(View.VISIBLE);
        }

        mSubViewIndexType = BOLL_TYPE;
        subView.removeAllChildren();
        up.setDrawIndex(getDrawCandleIndex());
        middle.setDrawIndex(getDrawCandleIndex());
        down.setDrawIndex(getDrawCandleIndex());
        boll.setDrawIndex(getDrawCandleIndex());
        up.setDefaultShowNumbers(getChartPointNum());
        middle.setDefaultShowNumbers(getChartPointNum());
        down.setDefaultShowNumbers(getChartPointNum());
        boll.setDefaultShowNumbers(getChartPointNum());
        up.setShowNumbers(getCandleShowNums());
        middle.setShowNumbers(getCandleShowNums());
        down.setShowNumbers(getCandleShowNums());
        boll.setShowNumbers(getCandleShowNums());
        up.setDataListDouble(kLineBean.getUp());
        middle.setDataListDouble(kLineBean.getMiddle());
        down.setDataListDouble(kLineBean.getDown());
        // The Boll element takes the candle list, while the band lines take double arrays.
        boll.setDataList(kLineBean.getCandleLineDataList());

        if(!subView.getViewContainer().getChildrenList().contains(boll)) subView.addChildren(boll);
        if(!subView.getViewContainer().getChildrenList().contains(up)) subView.addChildren(up);
        if(!subView.getViewContainer().getChildrenList().contains(middle)) subView.addChildren(middle);
        if(!subView.getViewContainer().getChildrenList().contains(down)) subView.addChildren(down);
        subView.setChartShowType(9);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }


    public void showWRChart(KLineBean kLineBean){
        setWRChartData(kLineBean);
        invalidateAllView();
    }

    /**
     * Single-line indicator with the same flow as the others. Its fixed 0 to 100 scale comes from
     * setCoordinatesValues.
     */
    public void setWRChartData(KLineBean kLineBean){
        if(wrTitleView == null){
            wrTitleView = LayoutInflater.from(mContext).inflate(R.layout.wr, null);
            addView(wrTitleView, 1);
        }else{
            wrTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = WR_TYPE;
        subView.removeAllChildren();
        wr.setDrawIndex(getDrawCandleIndex());
        wr.setDefaultShowNumbers(getChartPointNum());
        wr.setShowNumbers(getCandleShowNums());
        wr.setDataListDouble(kLineBean.getWr());
        if(!subView.getViewContainer().getChildrenList().contains(wr)) subView.addChildren(wr);
        subView.setChartShowType(7);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }

    public void showOBVChart(KLineBean kLineBean){
        setOBVChartData(kLineBean);
        invalidateAllView();
    }

    public void setOBVChartData(KLineBean kLineBean){
        if(obvTitleView == null){
            obvTitleView = LayoutInflater.from(mContext).inflate(R.layout.obv, null);
            addView(obvTitleView, 1);
        }else{
            obvTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = OBV_TYPE;
        subView.removeAllChildren();
        obv.setDrawIndex(getDrawCandleIndex());
        obv.setDefaultShowNumbers(getChartPointNum());
        obv.setShowNumbers(getCandleShowNums());
        obv.setDataListDouble(kLineBean.getObv());
        if(!subView.getViewContainer().getChildrenList().contains(obv)) subView.addChildren(obv);
        subView.setChartShowType(8);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }

    /**
     * Shows the flow title row and writes the last value of each flow array into its TextView with
     * two decimals. A null bean or a missing row returns early.
     */
    public void showLRChart(LargeRetailBean largeRetailBean) {


        // An empty array gives index -1 and throws, and the catch hides the row again.
        if(largeRetailBean != null && largeRetailView != null){
            largeRetailView.setVisibility(View.VISIBLE);

        }else {
            return;
        }

        try {

            // All three labels use the big-flow array's length, so the middle and small arrays
            // must be at least as long.
            int size = largeRetailBean.getBigFlows().length;
            ((TextView) largeRetailView.findViewById(R.id.large)).setText(NumberUtils.format(largeRetailBean.getMiddleFlows()[size-1],2,true));
            ((TextView) largeRetailView.findViewById(R.id.retail)).setText(NumberUtils.format(largeRetailBean.getSmallFlows()[size-1],2,true));
            ((TextView) largeRetailView.findViewById(R.id.super_large)).setText(NumberUtils.format(largeRetailBean.getBigFlows()[size-1],2,true));

        }catch (Exception e){
            e.printStackTrace();
            hideLRTitleView();
        }
    }

    public void showRSIChart(KLineBean kLineBean){
        setRSIChartData(kLineBean);
        invalidateAllView();
    }

    public void setRSIChartData(KLineBean kLineBean){
        if(rsiTitleView == null){
            rsiTitleView = LayoutInflater.from(mContext).inflate(R.layout.rsi, null);
            addView(rsiTitleView, 1);
        }else{
            rsiTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = RSI_TYPE;
        subView.removeAllChildren();
        rsi6.setDrawIndex(getDrawCandleIndex());
        rsi12.setDrawIndex(getDrawCandleIndex());
        rsi24.setDrawIndex(getDrawCandleIndex());
        rsi6.setDefaultShowNumbers(getChartPointNum());
        rsi12.setDefaultShowNumbers(getChartPointNum());
        rsi24.setDefaultShowNumbers(getChartPointNum());
        rsi6.setShowNumbers(getCandleShowNums());
        rsi12.setShowNumbers(getCandleShowNums());
        rsi24.setShowNumbers(getCandleShowNums());
        rsi6.setDataListDouble(kLineBean.getRsi6());
        rsi12.setDataListDouble(kLineBean.getRsi12());
        rsi24.setDataListDouble(kLineBean.getRsi24());
        if(!subView.getViewContainer().getChildrenList().contains(rsi6)) subView.addChildren(rsi6);
        if(!subView.getViewContainer().getChildrenList().contains(rsi12)) subView.addChildren(rsi12);
        if(!subView.getViewContainer().getChildrenList().contains(rsi24)) subView.addChildren(rsi24);
        subView.setChartShowType(10);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }



    public void showROCChartData(KLineBean kLineBean){
        setROCChartData(kLineBean);
        invalidateAllView();
    }

    /**
     * The ROC, CR, ASI, VR, BIAS, CCI and PSY setters are private. Callers reach them through
     * their show* methods or through setSubViewData.
     */
    private void setROCChartData (KLineBean kLineBean){

        if(rocTitleView == null){
            rocTitleView = LayoutInflater.from(mContext).inflate(R.layout.roc, null);
            addView(rocTitleView, 1);
        }else{
            rocTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = ROC_TYPE;
        subView.removeAllChildren();
        roc.setDrawIndex(getDrawCandleIndex());
        roc.setDefaultShowNumbers(getChartPointNum());
        roc.setShowNumbers(getCandleShowNums());
        roc.setDataListDouble(kLineBean.getRoc());

        if(!subView.getViewContainer().getChildrenList().contains(roc)) subView.addChildren(roc);
        subView.setChartShowType(12);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }


    public void showCRChartData(KLineBean kLineBean){
        setCRChartData(kLineBean);
        invalidateAllView();
    }

    private void setCRChartData (KLineBean kLineBean){

        if(crTitleiew == null){
            crTitleiew = LayoutInflater.from(mContext).inflate(R.layout.cr, null);
            addView(crTitleiew, 1);
        }else{
            crTitleiew.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = CR_TYPE;
        subView.removeAllChildren();
        cr.setDrawIndex(getDrawCandleIndex());
        cr.setDefaultShowNumbers(getChartPointNum());
        cr.setShowNumbers(getCandleShowNums());
        cr.setDataListDouble(kLineBean.getCr());

        if(!subView.getViewContainer().getChildrenList().contains(cr)) subView.addChildren(cr);
        subView.setChartShowType(14);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }

    public void showASIChartData(KLineBean kLineBean){
        setASIChartData(kLineBean);
        invalidateAllView();
    }

    private void setASIChartData (KLineBean kLineBean){

        if(asiTitleView == null){
            asiTitleView = LayoutInflater.from(mContext).inflate(R.layout.asi, null);
            addView(asiTitleView, 1);
        }else{
            asiTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = ASI_TYPE;
        subView.removeAllChildren();
        asi.setDrawIndex(getDrawCandleIndex());
        asi.setDefaultShowNumbers(getChartPointNum());
        asi.setShowNumbers(getCandleShowNums());
        asi.setDataListDouble(kLineBean.getAsi());
        
        if(!subView.getViewContainer().getChildrenList().contains(asi)) subView.addChildren(asi);
        subView.setChartShowType(16);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }

    public void showVRChartData(KLineBean kLineBean){
        setVRChartData(kLineBean);
        invalidateAllView();
    }

    private void setVRChartData (KLineBean kLineBean){

        if(vrTitleView == null){
            vrTitleView = LayoutInflater.from(mContext).inflate(R.layout.vr, null);
            addView(vrTitleView, 1);
        }else{
            vrTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = VR_TYPE;
        subView.removeAllChildren();
        vr.setDrawIndex(getDrawCandleIndex());
        vr.setDefaultShowNumbers(getChartPointNum());
        vr.setShowNumbers(getCandleShowNums());
        vr.setDataListDouble(kLineBean.getVr());

        if(!subView.getViewContainer().getChildrenList().contains(vr)) subView.addChildren(vr);
        subView.setChartShowType(13);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }

    public void showBIASChartData(KLineBean kLineBean){
        setBIASChartData(kLineBean);
        invalidateAllView();
    }

    private void setBIASChartData (KLineBean kLineBean){

        if(biasTitleView == null){
            biasTitleView = LayoutInflater.from(mContext).inflate(R.layout.bias, null);
            addView(biasTitleView, 1);
        }else{
            biasTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = BIAS_TYPE;
        subView.removeAllChildren();
        bias6.setDrawIndex(getDrawCandleIndex());
        bias6.setDefaultShowNumbers(getChartPointNum());
        bias6.setShowNumbers(getCandleShowNums());
        bias6.setDataListDouble(kLineBean.getBias6());
        bias12.setDrawIndex(getDrawCandleIndex());
        bias12.setDefaultShowNumbers(getChartPointNum());
        bias12.setShowNumbers(getCandleShowNums());
        bias12.setDataListDouble(kLineBean.getBias12());
        bias24.setDrawIndex(getDrawCandleIndex());
        bias24.setDefaultShowNumbers(getChartPointNum());
        bias24.setShowNumbers(getCandleShowNums());
        bias24.setDataListDouble(kLineBean.getBias24());

        if(!subView.getViewContainer().getChildrenList().contains(bias6)) subView.addChildren(bias6);
        if(!subView.getViewContainer().getChildrenList().contains(bias12)) subView.addChildren(bias12);
        if(!subView.getViewContainer().getChildrenList().contains(bias24)) subView.addChildren(bias24);
        subView.setChartShowType(15);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }

    public void showCCIChartData(KLineBean kLineBean){
        setCCIChartData(kLineBean);
        invalidateAllView();
    }

    private void setCCIChartData (KLineBean kLineBean){

        if(cciTitleView == null){
            cciTitleView = LayoutInflater.from(mContext).inflate(R.layout.cci, null);
            addView(cciTitleView, 1);
        }else{
            cciTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = CCI_TYPE;
        subView.removeAllChildren();
        cci.setDrawIndex(getDrawCandleIndex());
        cci.setDefaultShowNumbers(getChartPointNum());
        cci.setShowNumbers(getCandleShowNums());
        cci.setDataListDouble(kLineBean.getCci());

        if(!subView.getViewContainer().getChildrenList().contains(cci)) subView.addChildren(cci);
        subView.setChartShowType(17);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }

    public void showPSYChartData(KLineBean kLineBean){
        setPSYChartData(kLineBean);
        invalidateAllView();
    }

    private void setPSYChartData (KLineBean kLineBean){

        if(psyTitleView == null){
            psyTitleView = LayoutInflater.from(mContext).inflate(R.layout.psy, null);
            addView(psyTitleView, 1);
        }else{
            psyTitleView.setVisibility(View.VISIBLE);
        }
        mSubViewIndexType = PSY_TYPE;
        subView.removeAllChildren();
        psy.setDrawIndex(getDrawCandleIndex());
        psy.setDefaultShowNumbers(getChartPointNum());
        psy.setShowNumbers(getCandleShowNums());
        psy.setDataListDouble(kLineBean.getPsy());

        if(!subView.getViewContainer().getChildrenList().contains(psy)) subView.addChildren(psy);
        subView.setChartShowType(18);
        calacCoordinatesValues(kLineBean);
        setCoordinatesValues(kLineBean);
    }

	/**
	 * Reloads the current indicator with new data. Types up to BOLL use setters that do not
	 * redraw; ASI, ROC, CR, BIAS, VR, CCI and PSY call show* methods that also redraw. A null bean
	 * does nothing.
	 */
	public void setSubViewData(KLineBean kLineBean){
		if(kLineBean != null){
			switch (mSubViewIndexType) {
			case VOLUM_TYPE:
				setKVolumeChartData(kLineBean);
				break;
			case KDJ_TYPE:
				setKDJChartData(kLineBean);
				break;

			case MACD_TYPE:
				setMACDChartData(kLineBean);
				break;

                case DMI_TYPE:
                    setDMIChartData(kLineBean);
                    break;

                case WR_TYPE:
                    setWRChartData(kLineBean);
                    break;

                case OBV_TYPE:
                    setOBVChartData(kLineBean);
                    break;

                case RSI_TYPE:
                    setRSIChartData(kLineBean);
                    break;

                case BOLL_TYPE:
                    showBOLLChartData(kLineBean);
                    break;

                case ASI_TYPE:
                    showASIChartData(kLineBean);
                    break;

                case ROC_TYPE:
                    showROCChartData(kLineBean);
                    break;
                case CR_TYPE:
                    showCRChartData(kLineBean);
                    break;
                case BIAS_TYPE:
                    showBIASChartData(kLineBean);
                    break;
                case VR_TYPE:
                    showVRChartData(kLineBean);
                    break;

                case CCI_TYPE:
                    showCCIChartData(kLineBean);
                    break;
                case PSY_TYPE:
                    showPSYChartData(kLineBean);
                    break;

			// An unknown code falls back to the volume chart, which resets mSubViewIndexType to
			// VOLUM_TYPE.
			default:
				setKVolumeChartData(kLineBean);
				break;
			}
			// Repeats the extreme calculation that each setter above has already run, using the
			// same bean and window.
			calacCoordinatesValues(kLineBean);
		}
	}
	
	/**
	 * Hides the cross line by building an ACTION_UP at (0, 0) and sending it through the same path
	 * as a real release: element touch handling, crossLineMove on both panes, then a redraw.
	 */
	@Override
	public void dismissCrossLine(){
		MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(),
				System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
		// The flag is cleared before the synthetic event is dispatched, so nothing handling it
		// sees the cross line as active.
		isShowCrossLine = false;//隐藏长按十字线
		touch(event);
		mainView.crossLineMove(event);
		subView.crossLineMove(event);
		invalidateAllView();
	}
	
	/**
	 * Forwards an event to both panes, the candle and MA elements, and only the elements of the
	 * current sub indicator. Intraday chart types forward nothing, so their elements get no touch
	 * handling from here.
	 */
	private void touch(MotionEvent event){
		if (chartType == ChartType.AB_ONE_DAY
				|| chartType == ChartType.FIVE_DAY
				|| chartType == ChartType.GGT_FIVE_DAY
				|| chartType == ChartType.GGT_ONE_DAY
                || chartType == ChartType.FF_ONE_DAY) {
			
		}else{

            mainView.touch(event);
            subView.touch(event);
			kLineElement.onTouchEvent(event);
            MA5.onTouchEvent(event);
            MA10.onTouchEvent(event);
            MA20.onTouchEvent(event);
            MA60.onTouchEvent(event);
            MA80.onTouchEvent(event);
			
			// Exactly one of these blocks matches, because mSubViewIndexType holds a single code.
			// Elements of hidden indicators therefore receive no events.
			if(mSubViewIndexType == VOLUM_TYPE){
				turnoverKLineElement.onTouchEvent(event);
			}
			
			if(mSubViewIndexType == KDJ_TYPE){
				k.onTouchEvent(event);
				d.onTouchEvent(event);
				j.onTouchEvent(event);
			}
			
			if(mSubViewIndexType == MACD_TYPE){
				macdHistogram.onTouchEvent(event);
				dif.onTouchEvent(event);
				ema.onTouchEvent(event);
			}

            if(mSubViewIndexType == DMI_TYPE){
                pdi.onTouchEvent(event);
                mdi.onTouchEvent(event);
                adx.onTouchEvent(event);
                adxr.onTouchEvent(event);
            }

            if(mSubViewIndexType == WR_TYPE){
                wr.onTouchEvent(event);
            }

            if(mSubViewIndexType == OBV_TYPE){
                obv.onTouchEvent(event);
            }

            if(mSubViewIndexType == RSI_TYPE){
                rsi6.onTouchEvent(event);
                rsi12.onTouchEvent(event);
                rsi24.onTouchEvent(event);
            }

            if(mSubViewIndexType == BOLL_TYPE){
                up.onTouchEvent(event);
                middle.onTouchEvent(event);
                down.onTouchEvent(event);
                boll.onTouchEvent(event);
            }
            if(mSubViewIndexType == ROC_TYPE){
                roc.onTouchEvent(event);
            }
            if(mSubViewIndexType == CR_TYPE){
                cr.onTouchEvent(event);
            }
            if(mSubViewIndexType == VR_TYPE){
                vr.onTouchEvent(event);
            }

            if(mSubViewIndexType == ASI_TYPE){
                asi.onTouchEvent(event);
            }

            if(mSubViewIndexType == BIAS_TYPE){
                bias6.onTouchEvent(event);
                bias12.onTouchEvent(event);
                bias24.onTouchEvent(event);
            }

            if(mSubViewIndexType == CCI_TYPE){
                cci.onTouchEvent(event);
            }
            if(mSubViewIndexType == PSY_TYPE){
                psy.onTouchEvent(event);
            }

		}
	}

	/**
	 * 长按十字线处理
	 */
	private class LongClickRunnable implements Runnable{
		/**
		 * Runs 200 ms after ACTION_DOWN unless it is cancelled first. It sets the cross-line flag
		 * and, if the down event is still cached, places the cross line there and passes this
		 * view's left margin to both panes. getLayoutParams() must return MarginLayoutParams, or
		 * the cast fails.
		 */
		@Override
		public void run() {
			isShowCrossLine = true;
			// A MOVE in the meantime nulls cacheEven, so the flag is set but no cross line is
			// placed until the next MOVE.
			if(cacheEven != null){
				mainView.setLeftMargin(((MarginLayoutParams)getLayoutParams()).leftMargin);
				subView.setLeftMargin(((MarginLayoutParams)getLayoutParams()).leftMargin);
				mainView.crossLineMove(cacheEven);
				subView.crossLineMove(cacheEven);
				invalidateAllView();
			}
			// In portrait, this stops the parent from intercepting so later moves keep reaching
			// this view. ACTION_UP and ACTION_CANCEL release the block again.
			if(!isHorizontal) requestDisallowInterceptTouchEvent(true);
		}
	}
	/**
	 * One shared instance, so removeCallbacks can cancel exactly the task that postDelayed queued.
	 */
	private LongClickRunnable longClickRunnable = new LongClickRunnable();
	/**
	 * Time of the last ACTION_DOWN, or -1 before any touch. The tap test at release compares
	 * against it.
	 */
	private long downTime = -1;
	/**
	 * Starts the long-press timer on the first finger, forwards events through touch, and once the
	 * cross line is on, routes moves to crossLineMove. Without touch support it always returns
	 * true. With touch support it returns true while a cross line is showing, except for a release
	 * under 100 ms, and otherwise defers to the superclass.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        Long time;
        // Masking drops the pointer index bits, so secondary pointers arrive as
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: //第一根手指按下
                if (isSupportTouchEvent) {
                } else {

                }
                // Copied with MotionEvent.obtain because the framework may recycle the incoming
                // event after dispatch. This copy is what the long-press task replays 200 ms
                // later.
                cacheEven = MotionEvent.obtain(event);
                //延时200ms触发长按十字线
                longClickHandler.postDelayed(longClickRunnable, 200);
                touch(event);
                downX = event.getX();
                    downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP: // 抬起
                // The long press is cancelled before the callback runs, so a late task cannot
                // switch the cross line on after the finger has lifted.
                longClickHandler.removeCallbacks(longClickRunnable);
                cacheEven = null;
                if (showCrossLineCallBack != null) {
                    showCrossLineCallBack.chartTouchUpCallBack(isShowCrossLine);
                }
                if (isShowCrossLine) {
                    touch(event);
                } else {
                    touch(event);
                    mainView.crossLineMove(event);
                    subView.crossLineMove(event);
                }
                invalidateAllView();
                // Releases the intercept block that the long-press task set in portrait.
                if (!isHorizontal)
                    requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE://发生移动
                // While the cross line is on, moves only move it. Returning here skips the tail
                // below, so the flag survives for the whole gesture.
                if (isShowCrossLine) {
                    mainView.crossLineMove(event);
                    subView.crossLineMove(event);
                    invalidateAllView();
                    return true;
                }
                // Any move without a cross line drops the cached down event, so a long press that
                // fires afterwards sets the flag but has no position to draw at.
                cacheEven = null;
                // 横屏状态下，滑动超过10dp或双指时取消长按
                if (isHorizontal) {
                    // In landscape, moving more than 10 dp from the down point or adding a second
                    // finger cancels the pending long press and passes the event on. In portrait,
                    // moves are not forwarded here at all.
                    if (Math.abs(event.getX() - downX) > ScreenUtil.dpToPx(mContext, 10) || event.getPointerCount() == 2) {
                        longClickHandler.removeCallbacks(longClickRunnable);
                        touch(event);
                    }
                }
                break;

            // A second finger going down is always forwarded, whatever the cross-line state.
            case MotionEvent.ACTION_POINTER_DOWN:
                //第二根手指后续事件处理
                touch(event);
                break;
            // Lifting a secondary finger reaches the elements only when no cross line is showing.
            case MotionEvent.ACTION_POINTER_UP:
                if (!isShowCrossLine) {
                    touch(event);
                }
                cacheEven = null;
                break;

            // Cancel drops the pending long press and the cached event and releases the intercept
            // block in portrait. The cross-line flag itself is left to the code below.
            case MotionEvent.ACTION_CANCEL:
                cacheEven = null;
                longClickHandler.removeCallbacks(longClickRunnable);
                if (!isHorizontal) {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;

        }

        // Every event that does not return early causes a redraw of the panes here.
        invalidateAllView();

        boolean result;
        // Without touch support, every event that reaches this point clears the cross-line flag
        // and is consumed.
        if (!isSupportTouchEvent) {

            if (isShowCrossLine) {
                isShowCrossLine = false;
            }
            result = true;

        } else {

            if (isShowCrossLine) {
                time = System.currentTimeMillis() - downTime;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release less than 100 ms after ACTION_DOWN with the cross line on counts
                    // as a tap: the cross line is cleared and false is returned.
                    if (time < 100l) {
                        isShowCrossLine = false;
                        touch(event);
                        mainView.crossLineMove(event);
                        subView.crossLineMove(event);
                        invalidateAllView();
                        result = false;
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }


            } else {
                // Once no cross line is showing, the event goes to the superclass, whose return
                // value becomes this method's result.
                result = super.onTouchEvent(event);
            }


        }

        return result;
    }
	
	public void invalidateMainView(){
		mainView.invalidate();
	}
	
	private void invalidateSubView(){
		subView.invalidate();
	}
	
	public boolean isSupportTouchEvent() {
		return isSupportTouchEvent;
	}
	
	/**
	 * Selects which return policy onTouchEvent uses. It does not change what is forwarded to the
	 * elements.
	 */
	public void setSupportTouchEvent(boolean isSupportZoomAndMove) {
		this.isSupportTouchEvent = isSupportZoomAndMove;
	}
	
	/**
	 * Stored for release notifications and also given to mainView, so both report to the same
	 * listener.
	 */
	public void setShowCrossLineCallBack(
			CrossLineCallBack showCrossLineCallBack) {
		this.showCrossLineCallBack = showCrossLineCallBack;
		mainView.setCrossLineCallBack(showCrossLineCallBack);
	}
	
	/**
	 * Zoom and move notices come from the candle element. Indicator elements are not registered.
	 */
	public void setCandleZoomMoveCallBack(ZoomMoveCallBack zoomMoveCallBack){
		kLineElement.setZoomMoveCallBack(zoomMoveCallBack);
	}

	/**
	 * Zero-valued scales for an empty intraday chart: five "0.00" price labels, five "0.00%"
	 * labels, session time labels along the bottom, and zero ranges on both panes.
	 */
	public void setFenshiSimpleChartViewEmpty(){
        String[] leftTextArray = new String[] { "0.00", "0.00", "0.00", "0.00", "0.00" };
		String[] righTextArray = new String[] { "0.00%", "0.00%", "0.00%", "0.00%", "0.00%" };
        String[] bottomTextArray = new String[] { "9:30", "", "11:30/13:00", "", "15:00" };
		setMainChartScale(leftTextArray, righTextArray
				, bottomTextArray, new Float[0]);
		setMainCoordinatesExtremum(0, 0);
		setSubChartScale(new String[] { "0", "0", "0"}, new String[] { "",
                        "", "" }
				, new String[] { "", "" }, new Float[] {});
		setSubCoordinatesExtremum(0, 0);
	}

	/**
	 * Five-day version of the empty scales, with blank bottom labels.
	 */
	public void setFiveSimpleChartViewEmpty() {
        String[] leftTextArray = new String[] { "0.00", "0.00", "0.00", "0.00", "0.00" };
        String[] righTextArray = new String[] { "0.00%", "0.00%", "0.00%", "0.00%", "0.00%" };
        String[] bottomTextArray = new String[] { "", "", "", "", "" };
        setMainChartScale(leftTextArray, righTextArray
                , bottomTextArray, new Float[0]);
		setMainCoordinatesExtremum(0, 0);
		setSubChartScale(new String[] { "0", "0", "0"}, new String[] { "",
                        "", "" }
				, new String[] { "", "" }, new Float[] {});
		setSubCoordinatesExtremum(0, 0);
	}

	/**
	 * Hides every indicator title row and the loading popup. The volume title and the flow title
	 * have their own hide methods and stay as they are.
	 */
	public void hideView() {
			hideMACDTitleView();
			hideDMITitleView();
			hideKDJTitleView();
            hideWRTitleView();
            hideOBVTitleView();
            hideRSITitleView();
            hideBOLLTitleView();
            hideASITitleView();
            hideBIASTitleView();
            hideCCITitleView();
            hidePSYTitleView();
            hideROCTitleView();
            hideCRTitleView();
            hideVRTitleView();
			hideLoadingPop();
	}


	private void hideMACDTitleView() {
		if(macdTitleView != null){
			macdTitleView.setVisibility(View.GONE);
		}
	}

    private void hideDMITitleView() {
        if(dmiTitleView != null){
            dmiTitleView.setVisibility(View.GONE);
        }
    }
	
	private void hideKDJTitleView() {
        if(kdjTitleView != null){
            kdjTitleView.setVisibility(View.GONE);
        }
    }

    private void hideWRTitleView() {
        if(wrTitleView != null){
            wrTitleView.setVisibility(View.GONE);
        }
    }

    private void hideOBVTitleView() {
        if(obvTitleView != null){
            obvTitleView.setVisibility(View.GONE);
        }
    }

    private void hideRSITitleView() {
        if(rsiTitleView != null){
            rsiTitleView.setVisibility(View.GONE);
        }
    }
    private void hideBOLLTitleView() {
        if(bollTitleView != null){
            bollTitleView.setVisibility(View.GONE);
        }
    }
    private void hideASITitleView() {
        if(asiTitleView != null){
            asiTitleView.setVisibility(View.GONE);
        }
    }
    private void hideBIASTitleView() {
        if(biasTitleView != null){
            biasTitleView.setVisibility(View.GONE);
        }
    }
    private void hideCCITitleView() {
        if(cciTitleView != null){
            cciTitleView.setVisibility(View.GONE);
        }
    }

    private void hidePSYTitleView() {
        if(psyTitleView != null){
            psyTitleView.setVisibility(View.GONE);
        }
    }

    private void hideROCTitleView() {
        if(rocTitleView != null){
            rocTitleView.setVisibility(View.GONE);
        }
    }

    private void hideCRTitleView() {
        if(crTitleiew != null){
            crTitleiew.setVisibility(View.GONE);
        }
    }

    private void hideVRTitleView() {
        if(vrTitleView != null){
            vrTitleView.setVisibility(View.GONE);
        }
    }

	/**
	 * Dismisses the popup and clears the page-loading flag on both panes, each with a null check.
	 */
	public void hideLoadingPop(){
		if (mLoadingPop != null) {
			mLoadingPop.dismiss();
		}
		if(mainView!=null)
            mainView.setPageLoading(false);
		if(subView!=null)
            subView.setPageLoading(false);
	}
	public void showLoadingPop(){
		if(mLoadingPop != null){
			// Shows the popup at the center of mainView's window, shifted left by half of
			// mainView's width.
			mLoadingPop.showAtLocation(mainView, Gravity.CENTER, -mainView.getWidth()/2, 0);
		}
	}
	
	/**
	 * mLoadingPop is always created in init and never cleared, so this call does not hit null
	 * after construction.
	 */
	public boolean isShowPop(){
		return mLoadingPop.isShowing();
	}
	
	public View getTurnoverTitleView(){
		return turnoverTitleView;
	}

    public View getLRTTitleView(){
        return largeRetailView;
    }
	
	public View getKDJTitleView(){
		return kdjTitleView;
	}
	
	public View getMacdTitleView(){
		return macdTitleView;
	}

    public View getDmiTitleView(){
        return dmiTitleView;
    }

    public View getObvTitleView(){
        return obvTitleView;
    }

    public View getRsiTitleView(){
        return rsiTitleView;
    }
    public View getWrTitleView(){
        return wrTitleView;
    }
    public View getBollTitleView(){
        return bollTitleView;
    }

	/**
	 * 初始化点数参数
	 */
	public void resetHorDrawIndexCount(){
			// Seeds lastIndex with the window size so the next setKData starts drawing that many
			// candles from the end. The size is 100 by default, or the width-based count in
			// fixed-width mode after the panes' spacing is reset. The candle element's visible
			// count is set to the same number.
			if (isFixedCandleWidth) {
				// The spacing is reset before getCustomCandlePoint runs.
				resetSpace();
				lastIndex = getCustomCandlePoint();
                kLineElement.setShowNumbers(getCustomCandlePoint());
            } else {
				lastIndex = 100;
                kLineElement.setShowNumbers(100);
            }
	}

	private void resetSpace() {
		if (mainView != null)
			mainView.resetSpace();
		if (subView != null)
			subView.resetSpace();
	}

	public void destroy() {
	}

	/**K线图表类型枚举*/
	public enum ChartType{
		/**
		 * Each type carries its default slot count, which getPointNum returns and which is used
		 * while pointNums is -1: 242 for AB_ONE_DAY and LARGE_RETAIL, 60 for the VERTICAL K types,
		 * 200 for the LANDSPACE ones.
		 */
		AB_ONE_DAY(242),//A股分时
		GGT_ONE_DAY(332),//港股通分时
        FF_ONE_DAY(270),//固定收益分时
		FIVE_DAY(305),//A股五日分时
		GGT_FIVE_DAY(335),//港股通五日分时


        //大单分析
        LARGE_RETAIL(242),

		VERTICAL_K_DAY(60),//个股日K
		VERTICAL_K_WEEK(60),//个股周K
		VERTICAL_K_MONTH(60),//个股月K
        VERTICAL_K_MINUTE(60), //个股5，15，30，60分钟K线

		LANDSPACE_K_DAY(200),
        LANDSPACE_K_MINUTE(200),
		LANDSPACE_K_WEEK(200),
		LANDSPACE_K_MONTH(200);

		private int pointNum = 0;
		ChartType(int points){
			pointNum = points;
		}
		public int getPointNum(){
			return pointNum;
		}


	}

	public int getmSubViewIndexType() {
		return mSubViewIndexType;
	}

	/**
	 * Only stores the code. Nothing is reloaded until setSubViewData or an indicator setter runs,
	 * but setCoordinatesValues and touch switch on the new value right away.
	 */
	public void setmSubViewIndexType(int mSubViewIndexType) {

		this.mSubViewIndexType = mSubViewIndexType;
	}

	public QuotationChartView getSubView() {
		return subView;
	}

	/**
	 * Swaps the reference used by every subView call. The new view is not added to this layout,
	 * and the old one stays in it.
	 */
	public void setSubView(QuotationChartView subView) {
		this.subView = subView;
	}
	
	public boolean isNeedLargeRetail() {
        return isNeedLargeRetail;
    }

    /**
     * invalidateAllView reads this on every redraw to decide whether thirdView is redrawn or set
     * GONE.
     */
    public void setNeedLargeRetail(boolean needLargeRetail) {
        isNeedLargeRetail = needLargeRetail;
    }

	public int getMaFifth() {
		return maFifth;
	}

	/**
	 * Takes effect on the next setChartType for a K type, which decides whether MA80 is attached.
	 */
	public void setMaFifth(int maFifth) {
		this.maFifth = maFifth;
	}
	
	public int getMaFirst() {
		return maFirst;
	}

	/**
	 * kDay, kWeek and kMonth only check whether this is zero, here and in the other ma* setters.
	 */
	public void setMaFirst(int maFirst) {
		this.maFirst = maFirst;
	}

	public int getMaSecond() {
		return maSecond;
	}

	public void setMaSecond(int maSecond) {
		this.maSecond = maSecond;
	}

	public int getMaThrid() {
		return maThrid;
	}

	public void setMaThrid(int maThrid) {
		this.maThrid = maThrid;
	}

	public int getMaFourth() {
		return maFourth;
	}

	public void setMaFourth(int maFourth) {
		this.maFourth = maFourth;
	}

    public View getAsiTitleView() {
        return asiTitleView;
    }

    public View getRocTitleView() {
        return rocTitleView;
    }

    public View getCrTitleiew() {
        return crTitleiew;
    }

    public View getVrTitleView() {
        return vrTitleView;
    }

    public View getBiasTitleView(){return biasTitleView;}

    public View getCciTitleView(){return cciTitleView;}

    public View getPsyTitleView(){return psyTitleView;}
	public boolean isNeedSHIndexLine() {
		return isNeedSHIndexLine;
	}

	/**
	 * Read by oneDay and fiveDay when attaching lines and by setPriceData when loading data, so
	 * set it before both calls. The SZ and CY setters below work the same way.
	 */
	public void setNeedSHIndexLine(boolean needSHIndexLine) {
		isNeedSHIndexLine = needSHIndexLine;
	}

	public boolean isNeedSZIndexLine() {
		return isNeedSZIndexLine;
	}

	public void setNeedSZIndexLine(boolean needSZIndexLine) {
		isNeedSZIndexLine = needSZIndexLine;
	}

	public boolean isNeedCYIndexLine() {
		return isNeedCYIndexLine;
	}

	public void setNeedCYIndexLine(boolean needCYIndexLine) {
		isNeedCYIndexLine = needCYIndexLine;
	}
	
	/**
	 * Passes the orientation to both panes. The flag also turns on the landscape long-press
	 * cancelling in onTouchEvent and decides whether the parent's intercept is blocked.
	 */
	public void setIsHorizontal(boolean isHorizontal) {
    	this.isHorizontal = isHorizontal;
		if (mainView != null)
			mainView.setIsHorizontal(isHorizontal);
		if (subView != null)
			subView.setIsHorizontal(isHorizontal);

        // Removes the zoom buttons and re-adds them at index 1 with the same bottom-left params as
        // initViews. frameLayout must already exist, which init guarantees.
        frameLayout.removeView(zoomView);

        RelativeLayout.LayoutParams zoomParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        zoomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        zoomParam.setMargins(0,0,0,40);
        zoomView.setLayoutParams(zoomParam);

        frameLayout.addView(zoomView,1);
	}

	public QuotationChartView getMainView(){
		return this.mainView;
	}

    /**获取控件类型*/
    public int getmType() {
        return mType;
    }

    /**设置控件类型值*/
    public void setmType(int mType) {
        // Read by oneDay and fiveDay, which skip the average line for values 30 and 24, so set it
        // before setChartType.
        this.mType = mType;
    }

    public int getPointNums() {
        return this.pointNums;
    }

    public void setPointNums(int chartPointNum) {
        // -1 restores the chart type's default in getChartPointNum. The flow lines and setKData's
        // non-fixed count do not use this override.
        this.pointNums = chartPointNum;
    }

	/**
	 * Returns 0 when mainView is absent.
	 */
	public float getViewMainWidth(){
		return mainView!=null?mainView.getCoordinateWidth():0f;
	}

	/**
	 * Zoom-in limit: dims the zoom-in icon to alpha 100 and restores zoom-out to 255. On
	 * JELLY_BEAN and later it uses setImageAlpha; older releases fall back to
	 * ImageView.setAlpha(int).
	 */
	@Override
	public void zoomInStop() {
		if(mZoomInIv!=null){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				mZoomInIv.setImageAlpha(100);
			}else{
				mZoomInIv.setAlpha(100);
			}
		}
		if(mZoomOutIv!=null){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				mZoomOutIv.setImageAlpha(255);
			}else{
				mZoomOutIv.setAlpha(255);
			}
		}
	}

	/**
	 * Mirror of zoomInStop: the zoom-out icon is dimmed to 100 and the zoom-in icon restored to
	 * 255.
	 */
	@Override
	public void zoomOutStop() {
		if(mZoomInIv!=null){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				mZoomInIv.setImageAlpha(255);
			}else{
				mZoomInIv.setAlpha(255);
			}
		}
		if(mZoomOutIv!=null){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				mZoomOutIv.setImageAlpha(100);
			}else{
				mZoomOutIv.setAlpha(100);
			}
		}
	}

	/**
	 * Sets both icons back to full alpha 255.
	 */
	@Override
	public void zoomIng() {
		if(mZoomInIv!=null){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				mZoomInIv.setImageAlpha(255);
			}else{
				mZoomInIv.setAlpha(255);
			}
		}
		if(mZoomOutIv!=null){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				mZoomOutIv.setImageAlpha(255);
			}else{
				mZoomOutIv.setAlpha(255);
			}
		}
	}


}
