/*
 * Routes input from the landscape stock chart screen back into its fragment: register attaches
 * this one object as listener or callback to whichever view a command code names, and every
 * handler then reads and writes state held by the fragment rather than here. Period buttons run a
 * load method that resets the fragment's request counter, K-line beans and panel visibility before
 * asking for new data. Adjustment buttons remap the fragment's service type between plain and
 * adjusted codes and refetch, while indicator buttons recompute a sub-chart from the current
 * K-line bean. The only state kept locally is whether a cross-line is showing, which limits its
 * analytics event to one per appearance.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import aqf.bean.KLineBean;
import aqf.services.BasicDetailKChartService;
import aqf.utils.EventHelper;

import chart.interfaces.CrossLineCallBack;
import chart.interfaces.ZoomMoveCallBack;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

/**
 * One controller serves the fragment and activity given at construction and acts as radio-group,
 * click, item-click, cross-line and zoom listener at once, so each handler below is reached only
 * after register has wired the matching view.
 */
public class StockChartHorizontalFragmentController extends ListenerControllerAdapter implements
        RadioGroup.OnCheckedChangeListener, CrossLineCallBack, ZoomMoveCallBack, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "StockChartHorizontalFragmentController";

    /**
     * Command codes accepted by register; each selects which listener role this object takes, and
     * the view passed with it must be of the matching type for the cast in register to succeed.
     */
    public final static int ON_CHANGE = 10066321;
    public final static int ON_SHOW_CROSSLINE = 10066322;//十字线回调
    public final static int ON_CANDLE_ZOOM_MOVE = 10066323;//缩放回调

    /**
     * Set by the first cross-line show callback and cleared by the hide callback, so repeated show
     * callbacks while the user drags the line log the event only once.
     */
    private boolean isShowingCrossLine = false;
    private StockChartHorizontalFragment mFragment = null;
    private TKFragmentActivity mActivity = null;

    public StockChartHorizontalFragmentController(StockChartHorizontalFragment fragment, TKFragmentActivity activity) {
        this.mFragment = fragment;
        this.mActivity = activity;
    }

    @Override
    public void register(int cmd, View view) {
        // Unknown codes fall to the default branch and attach nothing. A view whose class does not
        // match its code, such as a plain View passed with ON_SHOW_CROSSLINE, fails the cast with
        // ClassCastException. The two numeric cases attach the click and item-click listeners the
        // same way the named cases attach theirs.
        switch (cmd) {
            case ON_CHANGE:
                RadioGroup mRGFHFRadioGroup = (RadioGroup) view;
                mRGFHFRadioGroup.setOnCheckedChangeListener(this);
                break;

            case ON_SHOW_CROSSLINE:
                SimpleChartView simpleChartView = (SimpleChartView) view;
                simpleChartView.setShowCrossLineCallBack(this);
                break;

            // A separate registration from the cross-line one, so the same chart view must be
            // registered under both codes to deliver both kinds of callback.
            case ON_CANDLE_ZOOM_MOVE:
                SimpleChartView simpleChartView1 = (SimpleChartView) view;
                simpleChartView1.setCandleZoomMoveCallBack(this);
                break;

            case 7974913:
                view.setOnClickListener(this);
                break;
            case 7974916:
                AbsListView listView = (AbsListView) view;
                listView.setOnItemClickListener(this);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the detail button selects the detail list; any other checked id, including -1 when
        // the group is cleared, takes the five-level branch. Each branch records the tab type and
        // swaps list visibility before fetching, so the list that receives the data is the one on
        // screen.
        if (checkedId == R.id.fragment_chart_horizontal_fs_mx_rb) {// 明细
            mFragment.setFsTabShowType(StockChartHorizontalFragment.FS_SHOW_MX);
            mFragment.getDetailsLv().setVisibility(View.VISIBLE);
            mFragment.getHandicapLv().setVisibility(View.GONE);
            mFragment.getFSMingXiData();

        } else {// 五档
            mFragment.setFsTabShowType(StockChartHorizontalFragment.FS_SHOW_WD);
            mFragment.getDetailsLv().setVisibility(View.GONE);
            mFragment.getHandicapLv().setVisibility(View.VISIBLE);
            mFragment.getFSWuDangData();
        }
    }

    @Override
    public void crossLineShowCallBack(int mTotal) {
        // Forwarded on every call, before the once-only check, so the fragment updates its readout
        // for each new cross-line position; mTotal is passed through unchanged.
        mFragment.crossLineShowCallBack(mFragment.getNewStockDetailChartBean(), mTotal);
        String kType = "";
        // Logging happens only on the change from hidden to shown. Chart types are paired so a
        // plain and an adjusted code share a label: 2 and 6 both give the day label, and 13 gives
        // the same five-minute label as 9. An unlisted type, such as 5, leaves kType empty, so the
        // event carries only the prefix and suffix.
        if (!isShowingCrossLine) {
            isShowingCrossLine = true;
            switch (mFragment.getChartType()) {
                case 0:
                    kType = "分时";
                    break;
                case 1:
                    kType = "五日分时";
                    break;
                case 2:
                case 6:
                    kType = "日k";
                    break;
                case 3:
                case 7:
                    kType = "周k";
                    break;
                case 4:
                case 8:
                    kType = "月k";
                    break;
                case 9:
                case 13:
                    kType = "5分钟";
                    break;
                case 10:
                case 14:
                    kType = "15分钟";
                    break;
                case 11:
                case 15:
                    kType = "30分钟";
                    break;
                case 12:
                case 16:
                    kType = "60分钟";
                    break;
                default:
                    break;
            }

            // The line-type value joins the landscape prefix, the period label and the cross-line
            // suffix; for chart type 7 it is the prefix, then 周k, then the suffix.
            EventHelper.get("101077", "tf.gcs.10431")
                    .put("i_line_type", "横屏" + kType + "十字线")
                    .put("i_stock_code", mFragment.getmCode())
                    .put("i_stock_name", mFragment.getmName()).event();
        }
    }

    @Override
    public void crossLineHideCallBack() {
        // Clearing the flag re-arms the one-time event, so the next show callback logs again.
        mFragment.crossLineHideCallBack();
        isShowingCrossLine = false;
    }

    @Override
    public void chartTouchUpCallBack(boolean isShowCrossLine) {

    }

    @Override
    public void calacCoordinates() {
        // Order matters: moving averages are recalculated for the new visible count first, then
        // candle coordinates from the fragment's K-line bean, and only then is the chart redrawn,
        // so the redraw uses both updated results.
        mFragment.candleLineShowIndexMA(mFragment.getNewStockDetailChartBean(), mFragment.getCandleLineNewShowNum());
        mFragment.calacCoordinatesCandle(mFragment.getkLineBean());
        mFragment.upDataChartUI();
    }

    @Override
    public void pageLoadChart() {
        // Skipped while any popup is showing, so no new page load starts while the loading popup
        // from an earlier one is still up. The page-load flag is set before the fetch, and the
        // fetch passes false where the button-driven loads pass true. RORType -1 selects the plain
        // fetch, the same value the no-adjustment button stores; any other value goes to the
        // adjusted fetch.
        if (!mFragment.getSimpleChartView().isShowPop()) {
            mFragment.getSimpleChartView().showLoadingPop();
            mFragment.setIsPageLoad(true);
            if (mFragment.getRORType() == -1) {
                mFragment.getHorizonChartData(mFragment.getServiceParam().getServiceType(), false);
            } else {
                mFragment.getRORChartData(mFragment.getServiceParam().getServiceType(), false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Deselects through the fragment first, then marks the tapped view, so the tapped button
        // is the one left showing as selected.
        mFragment.setSelect(false);
        v.setSelected(true);
        // Indicators are computed by the product's own chart service, as showKlineDf does.
        final BasicDetailKChartService chartService = mFragment.isQQQH() ? mFragment.getQQQHChartService() : (mFragment.isHK() ? mFragment.getmHkChartService() : mFragment.getServiceChart());
        // The branches are matched by view id and are exclusive; a click on a view not matched
        // here still reaches the two color updates at the end.
        if (v.getId() == R.id.fragment_chart_horizontal_no_rehabilitation) {//不复权
            // Each adjustment branch begins with the same resets of the page-load flag, turnover
            // value, volume selection, request counter, drawn-index count and the default
            // service's K-line bean, so the next request starts from an empty state.
            mFragment.setIsPageLoad(false);
            mFragment.setRORType(-1);
            mFragment.setTempTurnover(0);
            mFragment.setSelectVol(true);
            mFragment.getServiceChart().setNewKlineBean(new KLineBean());
            mFragment.resetRequestCount(true);
            mFragment.getSimpleChartView().resetHorDrawIndexCount();
            String mKtype = "";
            // Maps any period code, plain or adjusted, to its plain code: 6 becomes 2, 13 becomes
            // 9, and 2 stays 2. A code outside the listed cases, such as 0 for time-share, is left
            // unchanged and mKtype stays empty, so the event is sent with an empty type.
            switch (mFragment.getServiceParam().getServiceType()) {
                case 2:
                case 6:
                    mFragment.getServiceParam().setServiceType(2);
                    mKtype = "日k不复权";
                    break;
                case 3:
                case 7:
                    mKtype = "周k不复权";
                    mFragment.getServiceParam().setServiceType(3);
                    break;
                case 4:
                case 8:
                    mKtype = "月k不复权";
                    mFragment.getServiceParam().setServiceType(4);
                    break;
                case 9:
                case 13:
                    mKtype = "5分钟k不复权";
                    mFragment.getServiceParam().setServiceType(9);
                    break;
                case 10:
                case 14:
                    mKtype = "15分钟k不复权";
                    mFragment.getServiceParam().setServiceType(10);
                    break;
                case 11:
                case 15:
                    mKtype = "30分钟k不复权";
                    mFragment.getServiceParam().setServiceType(11);
                    break;
                case 12:
                case 16:
                    mKtype = "60分钟k不复权";
                    mFragment.getServiceParam().setServiceType(12);
                    break;
                default:
                    break;
            }
            mFragment.setkLineBean(new KLineBean());
            mFragment.ChangeIndexTvColor(mFragment.getTitleView(mFragment.getSumViewChartType()));
            // This branch fetches through getChartData with the default chart service and the
            // plain code just stored, where the adjusted branches call getRORChartData.
            mFragment.getChartData(mFragment.getServiceParam().getServiceType(), true, mFragment.getServiceChart());

            EventHelper.get("101078", "tf.gcs.10432")
                    .put("i_kline_type", mKtype)
                    .put("i_stock_code", mFragment.getmCode())
                    .put("i_stock_name", mFragment.getmName()).event();
        } else if (v.getId() == R.id.fragment_chart_horizontal_before_rehabilitation) {//前复权
            mFragment.setIsPageLoad(false);
            // RORType 1 marks front adjustment; pageLoadChart later sends any value other than -1
            // through the adjusted fetch.
            mFragment.setRORType(1);
            mFragment.setTempTurnover(0);
            mFragment.setSelectVol(true);
            mFragment.getServiceChart().setNewKlineBean(new KLineBean());
            mFragment.resetRequestCount(true);
            mFragment.getSimpleChartView().resetHorDrawIndexCount();
            String mKtype = "";
            // The reverse mapping: plain codes move to their adjusted counterparts, so 3 becomes 7
            // and 12 becomes 16, while a code that is already adjusted maps to itself.
            switch (mFragment.getServiceParam().getServiceType()) {
                case 2:
                case 6:
                    mKtype = "日k前复权";
                    mFragment.getServiceParam().setServiceType(6);
                    break;
                case 3:
                case 7:
                    mKtype = "周k前复权";
                    mFragment.getServiceParam().setServiceType(7);
                    break;
                case 4:
                case 8:
                    mKtype = "月k前复权";
                    mFragment.getServiceParam().setServiceType(8);
                    break;
                case 9:
                case 13:
                    mKtype = "5分钟k前复权";
                    mFragment.getServiceParam().setServiceType(13);
                    break;
                case 10:
                case 14:
                    mKtype = "15分钟k前复权";
                    mFragment.getServiceParam().setServiceType(14);
                    break;
                case 11:
                case 15:
                    mKtype = "30分钟k前复权";
                    mFragment.getServiceParam().setServiceType(15);
                    break;
                case 12:
                case 16:
                    mKtype = "60分钟k前复权";
                    mFragment.getServiceParam().setServiceType(16);
                    break;
                default:
                    break;
            }
            mFragment.setkLineBean(new KLineBean());
            mFragment.ChangeIndexTvColor(mFragment.getTitleView(mFragment.getSumViewChartType()));
            mFragment.getRORChartData(mFragment.getServiceParam().getServiceType(), true);

            EventHelper.get("101079", "tf.gcs.10432")
                    .put("i_kline_type", mKtype)
                    .put("i_stock_code", mFragment.getmCode())
                    .put("i_stock_name", mFragment.getmName()).event();
        } else if (v.getId() == R.id.fragment_chart_horizontal_after_rehabilitation) {//后复权
            mFragment.setIsPageLoad(false);
            // RORType 2 marks back adjustment; the switch below assigns the same service codes as
            // the front-adjustment branch, so the two modes differ only in this stored value.
            mFragment.setRORType(2);
            mFragment.setTempTurnover(0);
            mFragment.setSelectVol(true);
            mFragment.getServiceChart().setNewKlineBean(new KLineBean());
            mFragment.resetRequestCount(true);
            mFragment.getSimpleChartView().resetHorDrawIndexCount();
            String mKtype = "";
            switch (mFragment.getServiceParam().getServiceType()) {
                case 2:
                case 6:
                    mKtype = "日k后复权";
                    mFragment.getServiceParam().setServiceType(6);
                    break;
                case 3:
                case 7:
                    mKtype = "周k后复权";
                    mFragment.getServiceParam().setServiceType(7);
                    break;
                case 4:
                case 8:
                    mKtype = "月k后复权";
                    mFragment.getServiceParam().setServiceType(8);
                    break;
                case 9:
                case 13:
                    mKtype = "5分钟k后复权";
                    mFragment.getServiceParam().setServiceType(13);
                    break;
                case 10:
                case 14:
                    mKtype = "15分钟k后复权";
                    mFragment.getServiceParam().setServiceType(14);
                    break;
                case 11:
                case 15:
                    mKtype = "30分钟k后复权";
                    mFragment.getServiceParam().setServiceType(15);
                    break;
                case 12:
                case 16:
                    mKtype = "60分钟k后复权";
                    mFragment.getServiceParam().setServiceType(16);
                    break;
                default:
                    break;
            }
            EventHelper.get("101080", "tf.gcs.10432")
                    .put("i_kline_type", mKtype)
                    .put("i_stock_code", mFragment.getmCode())
                    .put("i_stock_name", mFragment.getmName()).event();
            mFragment.setkLineBean(new KLineBean());
            mFragment.ChangeIndexTvColor(mFragment.getTitleView(mFragment.getSumViewChartType()));
            mFragment.getRORChartData(mFragment.getServiceParam().getServiceType(), true);
        } else if (v.getId() == R.id.fragment_chart_horizontal_VOLUM) {
            // Volume is the one sub-chart shown straight from the K-line bean with no service
            // calculation, and the only one that leaves the volume title view visible.
            mFragment.setSumViewChartType(1);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().showKVolumeChart(mFragment.getkLineBean());
        } else if (v.getId() == R.id.fragment_chart_horizontal_KDJ) {
            // Indicator branches share one pattern: store the sub-chart type number, hide the
            // current sub-view and the volume title, then compute the series from the current
            // K-line bean with the service chosen above and show it. The stored number is what the
            // K-line loaders read back through getSumViewChartType, so the chosen indicator
            // survives a period switch.
            mFragment.setSumViewChartType(2);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showKDJChart(chartService.calcKDJ(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_MACD) {
            mFragment.setSumViewChartType(3);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showMACDChart(chartService.calcMACD(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_BOLL) {
            // Type numbers do not follow button order: BOLL is 8 while DMI is 4. Together the
            // branches use every number from 1 to 15, so another indicator needs a number outside
            // that range.
            mFragment.setSumViewChartType(8);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showBOLLChart(chartService.calcBOLL(mFragment.getkLineBean(), 0, 0));
        } else if (v.getId() == R.id.fragment_chart_horizontal_DMI) {
            mFragment.setSumViewChartType(4);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showDMIChart(chartService.calcDMI(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_WR) {
            mFragment.setSumViewChartType(5);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showWRChart(chartService.calcWR(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_OBV) {
            mFragment.setSumViewChartType(6);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showOBVChart(chartService.calcOBV(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_RSI) {
            mFragment.setSumViewChartType(7);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showRSIChart(chartService.calcRSI(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_ASI) {
            mFragment.setSumViewChartType(9);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showASIChartData(chartService.calcASI(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_BIAS) {
            mFragment.setSumViewChartType(12);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showBIASChartData(chartService.calcBIAS(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_VR) {
            mFragment.setSumViewChartType(13);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showVRChartData(chartService.calcVR(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_ROC) {
            mFragment.setSumViewChartType(10);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showROCChartData(chartService.calcROC(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_CR) {
            mFragment.setSumViewChartType(11);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showCRChartData(chartService.calcCR(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_CCI) {
            mFragment.setSumViewChartType(14);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showCCIChartData(chartService.calcCCI(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_horizontal_PSY) {
            mFragment.setSumViewChartType(15);
            mFragment.getSimpleChartView().hideView();
            mFragment.getSimpleChartView().hideVolumTitleView();
            mFragment.getSimpleChartView().showPSYChartData(chartService.calcPSY(mFragment.getkLineBean()));
        } else if (v.getId() == R.id.fragment_chart_radio_fenshi) {//分时
            loadFenshi();
        } else if (v.getId() == R.id.fragment_chart_radio_five_fenshi) {//五日分时
            loadWuri();
        } else if (v.getId() == R.id.fragment_chart_radio_pankou) {//盘口分析
            loadPnakou();
        } else if (v.getId() == R.id.fragment_chart_radio_dayk) {//日k
            loadDayK();
        } else if (v.getId() == R.id.fragment_chart_radio_weekk) {//周k
            loadWeekK();
        } else if (v.getId() == R.id.fragment_chart_radio_monthk) {//月k
            loadMonthK();
        } else if (v.getId() == R.id.fragment_chart_radio_minutesk_5) {//5分钟
            loadMinK(9);
            mFragment.closeMinPOP("5分");
        } else if (v.getId() == R.id.fragment_chart_radio_minutesk_15) {//15分钟
            loadMinK(10);
            mFragment.closeMinPOP("15分");
        } else if (v.getId() == R.id.fragment_chart_radio_minutesk_30) {//30分钟
            loadMinK(11);
            mFragment.closeMinPOP("30分");
        } else if (v.getId() == R.id.fragment_chart_radio_minutesk_60) {//60分钟
            loadMinK(12);
            mFragment.closeMinPOP("60分");
        }
        // Runs after every click, matched or not, so both button groups recolor against the tapped
        // view.
        mFragment.ChangeRehabilitationTvColor(v);
        mFragment.ChangeIndexTvColor(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    //分时
    public void loadFenshi() {
        // Time-share load forces sub-view type 1 and highlights the volume button instead of
        // keeping the stored indicator. It shows the five-level list and hides the detail list and
        // the handicap radio group, then calls the fragment's resume hook before fetching code 0.
        // The K-line loaders call the pause hook at that point instead.
        mFragment.setServiceType(0);
        mFragment.getSimpleChartView().setmSubViewIndexType(1);
        mFragment.ChangeIndexTvColor(mFragment.getVolumTv());
        mFragment.getSimpleChartView().hideView();
        mFragment.getSimpleChartView().resetHorDrawIndexCount();
        mFragment.setIsPageLoad(false);
        mFragment.setChartType(0);
        mFragment.getmPKTabLL().setVisibility(View.GONE);
        mFragment.getHandicapDetailsRg().setVisibility(View.GONE);
        mFragment.getHandicapLv().setVisibility(View.VISIBLE);
        mFragment.getDetailsLv().setVisibility(View.GONE);
        mFragment.getSimpleChartView().hideVolumTitleView();
        // Each loader stores its own earlier-view id: 0 here, 1 for the handicap tab, 2 for
        // five-day, 3 to 5 for day, week and month, and 6 for any minute period.
        mFragment.setEarlierVIewID(0);
        mFragment.setTempTurnover(0);
        mFragment.resetRequestCount(true);
        mFragment.setIsMinKshowNow(false);
        // Turns the minute radio button off with the generic label because a non-minute tab is now
        // active. loadMinK does not make this call; onClick closes the minute popup with the
        // chosen label instead.
        mFragment.changRadioButtonLive(false, "分钟");
        mFragment.onFragmentResume();
        mFragment.getHorizonChartData(0, true);
        mFragment.restConstrast(false);
        mFragment.getSimpleChartView().dismissCrossLine();
    }

    //盘口
    public void loadPnakou() {

        // The handicap tab uses 5 as both service and chart type. It hides the moving-average and
        // selection rows and both lists, and shows only its own tab row.
        mFragment.setServiceType(5);
        mFragment.getSimpleChartView().setmSubViewIndexType(1);
        mFragment.ChangeIndexTvColor(mFragment.getVolumTv());
        mFragment.getSimpleChartView().hideView();
        mFragment.getSimpleChartView().resetHorDrawIndexCount();
        mFragment.setIsPageLoad(false);
        mFragment.setChartType(5);
        mFragment.getSimpleChartView().hideView();
        mFragment.getSimpleChartView().hideVolumTitleView();
        mFragment.getmMALL().setVisibility(View.GONE);
        mFragment.getmSelectLL().setVisibility(View.GONE);
        mFragment.getHandicapLv().setVisibility(View.GONE);
        mFragment.getDetailsLv().setVisibility(View.GONE);
        mFragment.getmPKTabLL().setVisibility(View.VISIBLE);
        mFragment.setEarlierVIewID(1);
        mFragment.setTempTurnover(0);
        mFragment.resetRequestCount(true);
        mFragment.setIsMinKshowNow(false);
        mFragment.changRadioButtonLive(false, "分钟");
        mFragment.onFragmentResume();
        mFragment.getHorizonChartData(5, true);
        // Passes true to restConstrast, as the K-line loaders do; the two time-share loaders pass
        // false.
        mFragment.restConstrast(true);
        mFragment.getSimpleChartView().dismissCrossLine();
    }

    //五日
    public void loadWuri() {
        mFragment.setServiceType(1);
        mFragment.getSimpleChartView().setmSubViewIndexType(1);
        mFragment.ChangeIndexTvColor(mFragment.getVolumTv());
        mFragment.getSimpleChartView().hideView();
        mFragment.getSimpleChartView().resetHorDrawIndexCount();
        mFragment.setIsPageLoad(false);
        mFragment.setChartType(1);
        mFragment.getmPKTabLL().setVisibility(View.GONE);
        mFragment.getHandicapDetailsRg().setVisibility(View.GONE);
        mFragment.getHandicapLv().setVisibility(View.GONE);
        mFragment.getDetailsLv().setVisibility(View.GONE);
        mFragment.getSimpleChartView().hideVolumTitleView();
        mFragment.setEarlierVIewID(2);
        mFragment.setTempTurnover(0);
        mFragment.resetRequestCount(true);
        mFragment.setIsMinKshowNow(false);
        mFragment.changRadioButtonLive(false, "分钟");
        mFragment.onFragmentResume();
        mFragment.getHorizonChartData(1, true);
        mFragment.restConstrast(false);
        mFragment.getSimpleChartView().dismissCrossLine();
    }

    //日k
    public void loadDayK() {
        // K-line loaders keep the indicator chosen earlier: both the sub-view type and the
        // highlighted title come from getSumViewChartType, unlike the time-share loaders, which
        // force volume.
        mFragment.setServiceType(2);
        mFragment.getSimpleChartView().setmSubViewIndexType(mFragment.getSumViewChartType());
        mFragment.ChangeIndexTvColor(mFragment.getTitleView(mFragment.getSumViewChartType()));
        mFragment.getSimpleChartView().hideView();
        mFragment.getSimpleChartView().resetHorDrawIndexCount();
        mFragment.setIsPageLoad(false);
        mFragment.getmPKTabLL().setVisibility(View.GONE);
        mFragment.getHandicapDetailsRg().setVisibility(View.GONE);
        mFragment.getHandicapLv().setVisibility(View.GONE);
        mFragment.getDetailsLv().setVisibility(View.GONE);
        mFragment.setChartType(2);
        mFragment.setEarlierVIewID(3);
        // 如果是前复权 保持之前的复权状态
        mFragment.setRORType(mFragment.getRORType());
        mFragment.getmPKTabLL().setVisibility(View.GONE);
        mFragment.setTempTurnover(0);
        mFragment.resetRequestCount(true);
        mFragment.setIsMinKshowNow(false);
        mFragment.changRadioButtonLive(false, "分钟");
        // The fragment's bean and the bean of the service that matches the product, checked QQQH
        // first and then HK, are both emptied before the fetch. The new period therefore starts
        // from empty beans rather than bars of the previous one.
        mFragment.setkLineBean(new KLineBean());
        if (mFragment.isQQQH()) {
            mFragment.getQQQHChartService().setNewKlineBean(new KLineBean());
        } else if (mFragment.isHK()) {
            mFragment.getmHkChartService().setNewKlineBean(new KLineBean());
        } else {
            mFragment.getServiceChart().setNewKlineBean(new KLineBean());
        }
        // Pause hook here where the time-share loaders call resume. The request then fetches code
        // 2, passing true in the position pageLoadChart fills with false.
        mFragment.onFragmentPause();
        mFragment.getHorizonChartData(2, true);
        mFragment.restConstrast(true);
        mFragment.getSimpleChartView().dismissCrossLine();
    }

    //周k
    public void loadWeekK() {
        // Same sequence as loadDayK with code 3 and earlier-view id 4. The fetch code and chart
        // type match the plain week code that the no-adjustment switch maps 7 back to, so the
        // adjustment buttons keep working after this load.
        mFragment.setServiceType(3);
        mFragment.getSimpleChartView().setmSubViewIndexType(mFragment.getSumViewChartType());
        mFragment.ChangeIndexTvColor(mFragment.getTitleView(mFragment.getSumViewChartType()));
        mFragment.getSimpleChartView().hideView();
        mFragment.getSimpleChartView().resetHorDrawIndexCount();
        mFragment.setIsPageLoad(false);
        mFragment.getmPKTabLL().setVisibility(View.GONE);
        mFragment.getHandicapDetailsRg().setVisibility(View.GONE);
        mFragment.getHandicapLv().setVisibility(View.GONE);
        mFragment.getDetailsLv().setVisibility(View.GONE);
        mFragment.setChartType(3);
        mFragment.setEarlierVIewID(4);
        // 如果是前复权 保持之前的复权状态
        mFragment.setRORType(mFragment.getRORType());
        mFragment.getmPKTabLL().setVisibility(View.GONE);
        mFragment.setTempTurnover(0);
        mFragment.resetRequestCount(true);
        mFragment.setIsMinKshowNow(false);
        mFragment.changRadioButtonLive(false, "分钟");
        mFragment.setkLineBean(new KLineBean());
        if (mFragment.isQQQH()) {
            mFragment.getQQQHChartService().setNewKlineBean(new KLineBean());
        } else if (mFragment.isHK()) {
            mFragment.getmHkChartService().setNewKlineBean(new KLineBean());
        } else {
            mFragment.getServiceChart().setNewKlineBean(new KLineBean());
        }
        mFragment.onFragmentPause();
        mFragment.getHorizonChartData(3, true);
        mFragment.restConstrast(true);
        mFragment.getSimpleChartView().dismissCrossLine();
    }

    //月k
    public void loadMonthK() {
        // Same sequence as loadDayK with code 4 and earlier-view id 5; the duplicate hide of the
        // tab row done in the day and week loaders is absent here.
        mFragment.setServiceType(4);
        mFragment.getSimpleChartView().setmSubViewIndexType(mFragment.getSumViewChartType());
        mFragment.ChangeIndexTvColor(mFragment.getTitleView(mFragment.getSumViewChartType()));
        mFragment.getSimpleChartView().hideView();
        mFragment.getSimpleChartView().resetHorDrawIndexCount();
        mFragment.setIsPageLoad(false);
        mFragment.getmPKTabLL().setVisibility(View.GONE);
        mFragment.getHandicapDetailsRg().setVisibility(View.GONE);
        mFragment.getHandicapLv().setVisibility(View.GONE);
        mFragment.getDetailsLv().setVisibility(View.GONE);
        mFragment.setChartType(4);
        mFragment.setEarlierVIewID(5);
        // 如果是前复权 保持之前的复权状态
        mFragment.setRORType(mFragment.getRORType());
        mFragment.setTempTurnover(0);
        mFragment.resetRequestCount(true);
        mFragment.setIsMinKshowNow(false);
        mFragment.changRadioButtonLive(false, "分钟");
        mFragment.setkLineBean(new KLineBean());
        if (mFragment.isQQQH()) {
            mFragment.getQQQHChartService().setNewKlineBean(new KLineBean());
        } else if (mFragment.isHK()) {
            mFragment.getmHkChartService().setNewKlineBean(new KLineBean());
        } else {
            mFragment.getServiceChart().setNewKlineBean(new KLineBean());
        }
        mFragment.onFragmentPause();
        mFragment.getHorizonChartData(4, true);
        mFragment.restConstrast(true);
        mFragment.getSimpleChartView().dismissCrossLine();
    }


    //分钟
    public void loadMinK(int ServiceType) {
        // ServiceType is one of the plain minute codes 9 to 12 passed by onClick. It serves as
        // service type, chart type and fetch code, so the cross-line label switch and the
        // adjustment switches find it in their cases. For example, 10 logs the fifteen-minute
        // label and front adjustment turns it into 14.
        mFragment.setServiceType(ServiceType);
        mFragment.getSimpleChartView().setmSubViewIndexType(mFragment.getSumViewChartType());
        mFragment.ChangeIndexTvColor(mFragment.getTitleView(mFragment.getSumViewChartType()));
        mFragment.getSimpleChartView().hideView();
        mFragment.getSimpleChartView().resetHorDrawIndexCount();
        mFragment.getmPKTabLL().setVisibility(View.GONE);
        mFragment.getHandicapDetailsRg().setVisibility(View.GONE);
        mFragment.getHandicapLv().setVisibility(View.GONE);
        mFragment.getDetailsLv().setVisibility(View.GONE);
        mFragment.setIsPageLoad(false);
        mFragment.setChartType(ServiceType);
        mFragment.setEarlierVIewID(6);
        // 如果是前复权 保持之前的复权状态
        mFragment.setRORType(mFragment.getRORType());
        mFragment.setTempTurnover(0);
        mFragment.resetRequestCount(true);
        // The only loader that sets the minute flag to true; every other loader clears it.
        mFragment.setIsMinKshowNow(true);
        mFragment.setkLineBean(new KLineBean());
        if (mFragment.isQQQH()) {
            mFragment.getQQQHChartService().setNewKlineBean(new KLineBean());
        } else {
            mFragment.getServiceChart().setNewKlineBean(new KLineBean());
        }
        // Pause hook before the fetch, as in the other K-line loaders, followed by the request for
        // the same minute code stored above.
        mFragment.onFragmentPause();
        mFragment.getHorizonChartData(ServiceType, true);
        mFragment.restConstrast(true);
        mFragment.getSimpleChartView().dismissCrossLine();
    }
}
