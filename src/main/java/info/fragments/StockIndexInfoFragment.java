/*
 * Builds and drives the information page of a stock-detail screen: a news-style list, an
 * index-only list, and a set of basic-data sections (profile, finance tables, shareholders,
 * capital-flow charts). onCreateView reads the stock's name, market, code and type from the
 * arguments. It then wires views, adapters, the controller and one shared
 * StockDetailInfoServiceImpl, and hides or pre-selects areas by type, market and config values.
 * Each request sets its InfoParam on the shared service and calls getDataList, and the callbacks
 * route the reply by service type into one of three show paths that switch between loading,
 * content and error views. The last param of each area is kept so onRefresh and the retry button
 * can repeat it, and the basic-data sections are ViewStubs inflated on first use.
 */
package info.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.caldalor.gcs.gcsfoudation.view.defaultview.WrapContentDefaultView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;
import com.jalvirex.android.quotation.views.listview.ListViewInScrollView;

import info.adapters.FHPSAdapter;
import info.adapters.FinanceListAdapter;
import info.adapters.IndexListAdapter;
import info.adapters.InfoListAdapter;
import info.adapters.ShareHolderAdapter;
import info.aqf.beans.FHPSBean;
import info.aqf.beans.FinanceTableCol2Value;
import info.aqf.beans.InfoBean;
import info.aqf.beans.ProfileBean;
import info.aqf.beans.ShareHolderBean;
import info.aqf.beans.ZijiSBean;
import info.aqf.beans.parameter.InfoParam;
import info.aqf.services.StockDetailInfoServiceImpl;
import info.controllers.StockIndexInfoFragmentController;
import info.views.PieChartView;
import info.views.RectChartView;
import info.views.SimpleFinanceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票行情信息F10Fragment 指数
 *
 */
public class StockIndexInfoFragment extends StockDetailBasicFragment {
    /**
     * Page size for the news list: a reply with at least this many items shows the more button,
     * and a shorter one hides it. getPageSize exposes the value to callers.
     */
    private static final int PAGESIZE = 3;

    /**
     * 页码
     */
    private int curPage = 1;

    /**
     * mName:股票名称
     */
    private String mName = "";

    /**
     * mStockCode:股票代码
     */
    private String mStockCode = "";

    /**
     * mMarket:股票市场
     */
    private String mMarket = "";
    /**
     * mType:股票类型
     */
    private String mType = "";

    /**
     * Numeric form of mType, set in initType with Integer.parseInt. A stockType argument that is
     * not a decimal integer makes initType throw NumberFormatException.
     */
    private int typeInt;

    /**
     * Created once in initObject and registered with the activity for the radio groups, lists,
     * more button and finance tables; cleared in onDestroy.
     */
    private StockIndexInfoFragmentController mStockInfoFragmentController;
    /**
     * One service shared by every request in this fragment, so each caller passes its own
     * InfoParam to setDetailParam immediately before getDataList. It also feeds mObserver with
     * pushed index data, and onFragmentResume and onFragmentPause start and stop it.
     */
    private StockDetailInfoServiceImpl mInfoService;

	/* F10 START */
    private View mIndexListHeadRoot;
    /**
     * Index-only list area, kept visible only for types 7 and 15 whose market:code is in indexs;
     * setInfoByStockType hides it in every other case.
     */
    private RadioGroup mIndexListRadioGroup;
    private View mIndexListRadioLine;
    private ListInScrollView mIndexListView;
    private LinearLayout mIndexListLoading;
    private LinearLayout mIndexListLoadingError;
    private ProgressBar mIndexListProgressBar;
    /**
     * News list area, driven by getInfoListData and showInfoListData; mMoreListTv appears only
     * when a reply fills at least one page.
     */
    private RadioGroup mListRadioGroup;
    private View mListRadioLine;
    private ListViewInScrollView mListView;
    private LinearLayout mListLoading;
    private FrameLayout mMoreListTv;
    /**
     * Empty/error placeholder for the news list; its button repeats the request stored in
     * mListInfoParam, as wired in initViews.
     */
    private WrapContentDefaultView mInfoDefaultView;
    private ProgressBar mListProgressBar;
    /**
     * Basic-data area. mF10GGTTipLL is shown in place of this radio group for SK/HK markets when
     * IS_NEED_GG_SHOW_F10 is "false", and for funds and bonds.
     */
    private RadioGroup mF10RadioGroup;
    private View mF10GGTTipLL;
    private View mF10RadioLine;
    private LinearLayout mF10Loading;
    private LinearLayout mF10LoadingError;
    private ProgressBar mF10ProgressBar;
    /**
     * Last param sent for the news list; the retry button and onRefresh reuse it, and
     * getListInfoParam returns it.
     */
    private InfoParam mListInfoParam;
    /**
     * Last param sent for the basic-data area; callbacks compare it by identity with their own
     * captured param.
     */
    private InfoParam mF10InfoParam;
    /**
     * Last param sent for the index list; onRefresh repeats it when it is non-null.
     */
    private InfoParam mIndexListInfoParam;

    // Views
    private ViewStub mProfileVS;
    /**
     * Profile text views, looked up by initProfile after mProfileVS inflates; they stay null until
     * a type-7 reply or a type-7 error state first needs them.
     */
    private TextView mCompanyNameTv;
    private TextView mMarketTimeTv;
    private TextView mIssuePriceTv;
    private TextView mIssuevolTv;
    private TextView mStateTv;
    private TextView mOnelevelNameTv;
    private TextView mMainBussinessTv;
    private TextView mCompanyProfileTv;
    /**
     * FHPS list, adapter and container inside the profile stub, filled by getFHPS; they are null
     * until initProfile has run.
     */
    private ListInScrollView mFHPSLv;
    private LinearLayout mFHPSll;
    private FHPSAdapter mFHPSAdapter;

    /**
     * Finance-table stub and its three tables. initFinancialAffairs assigns and inflates the stub
     * together, so a non-null stub means it is already inflated.
     */
    private ViewStub mFinancialAffairsVS;
    private SimpleFinanceTable mSimpleProfitTable;
    private SimpleFinanceTable mSimpleDebtTable;
    private SimpleFinanceTable mSimpleCashFlowTable;

    /**
     * Shareholder stub and views, all set together by initShareholder.
     */
    private ViewStub mShareholderVS;
    private TextView mTotalShareCapitalTv;
    private TextView mFlowATv;
    private TextView mNumberOfShareholdersTv;
    private TextView mPerCapitaHoldingsTv;
    private ListInScrollView mTenListInScrollView;

    /**
     * Capital-flow stub with its pie and bar charts, set by initZijinfile.
     */
    private ViewStub mZijinVS;
    private PieChartView pieChartView;
    private RectChartView rectChartView;

    // Adapters
    private IndexListAdapter mIndexInfoListAdapter;
    /**
     * Adapters are created in initObject. The three FinanceListAdapter instances are kept separate
     * for the profit, debt and cash-flow tables and are reattached on each type-8 reply.
     */
    private InfoListAdapter mInfoListAdapter;
    private FinanceListAdapter mProfitListAdapter;
    private FinanceListAdapter mDebtListAdapter;
    private FinanceListAdapter mCashFlowListAdapter;

    // ViewStub根布局
    private View root;

    // 港股 标识
    private boolean isHK = false;

    /**
     * Type flags set once in initType. When any of them, or isHK, is true, showListLoadingError
     * hides the whole news area instead of showing the placeholder.
     */
    private boolean isGGT = false;
    private boolean isIndex = false;
    private boolean isFund = false;
    private boolean isBond = false;

    /**
     * Market:code pairs, in the same colon-joined form that isNeedShowZDH builds, that enable the
     * index list and polling; the array is nulled in onDestroy.
     */
    private String[] indexs = new String[]{"SZ:399300", "SZ:399905", "SH:000002",
            "SH:000003", "SH:000010", "SH:000016", "SH:000009", "SH:000001",
            "SH:000011", "SH:000012", "SH:000013", "SZ:399001", "SZ:399006",
            "SZ:399005", "SZ:399106"};

	/* F10 END */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the service from the static list kept by QuotationConfigUtils, then drops this
        // fragment's references to the service, controller, params and adapters.
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
        mInfoService = null;
        mStockInfoFragmentController = null;

        mIndexListInfoParam = null;
        mInfoListAdapter = null;
        mListInfoParam = null;
        mProfitListAdapter = null;
        mDebtListAdapter = null;
        mCashFlowListAdapter = null;
        mIndexInfoListAdapter = null;
        mFHPSAdapter = null;

        // Because indexs is nulled here, isNeedShowZDH must not run after onDestroy.
        indexs = null;
    }

    @Override
    public String getName() {
        return "行情资讯";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        System.currentTimeMillis();
        // Kept in root because the lazy ViewStub setup later looks up stubs and their children
        // from it. It is inflated without a parent, so the framework attaches the returned view.
        root = inflater.inflate(R.layout.fragment_info_layout, null);

        System.currentTimeMillis();

        // Order matters. initType fills mMarket and mType, which initObject and setInfoByStockType
        // read, and findViews must precede setListeners and initViews. setListeners runs before
        // setInfoByStockType, so the radio groups already carry the controller when a button is
        // checked.
        initType();
        findViews(root);
        initObject();
        setListeners();
        initViews();
        setTheme();

        System.currentTimeMillis();

        setInfoByStockType(root);

        return root;
    }

    /**
     * Reads stockName, stockMarket, stockCode and stockType from the arguments. getArguments must
     * be non-null and stockMarket and stockType present, or the equalsIgnoreCase and parseInt
     * calls throw.
     */
    private void initType() {

        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket"); // market
        mStockCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");

        typeInt = Integer.parseInt(mType);
        isIndex = StockCodeUtil.isIndex(mType);
        isFund = StockCodeUtil.isFund(mType);
        isBond = StockCodeUtil.isBound(mType);
        isGGT = StockCodeUtil.isGGT(mType);
        // isHK ends true for a GGT type or for a market equal to HK in any letter case; for
        // example, market "hk" with a non-GGT type still sets it.
        if (isGGT) {
            isHK = true;
        }
        if (mMarket.equalsIgnoreCase("HK")) {
            isHK = true;
        }
    }

    /**
     * Looks up the fixed views of the news, index and basic-data areas; the contents of the stubs
     * are looked up later by the init methods.
     */
    @Override
    protected void findViews(View root) {
        // 行情资讯
        mIndexListHeadRoot = root
                .findViewById(R.id.fragment_info_index_head_root);
        mIndexListRadioGroup = (RadioGroup) root
                .findViewById(R.id.fragment_info_index_radiogroup);
        mIndexListRadioLine = root
                .findViewById(R.id.fragment_info_list_radio_index_line);
        mIndexListView = (ListInScrollView) root
                .findViewById(R.id.fragment_info_index_lv);
        mIndexListLoading = (LinearLayout) root
                .findViewById(R.id.fragment_info_list_index_loading);

        mIndexListLoadingError = (LinearLayout) root
                .findViewById(R.id.fragment_info_index_list_loading_error);
        mIndexListProgressBar = (ProgressBar) root
                .findViewById(R.id.fragment_info_list_index_progressbar);
        mListRadioGroup = (RadioGroup) root
                .findViewById(R.id.fragment_info_list_radiogroup);
        mListRadioLine = root
                .findViewById(R.id.fragment_info_list_radio_line);
        mListView = (ListViewInScrollView) root
                .findViewById(R.id.fragment_info_lv);
        mMoreListTv = (FrameLayout) root.findViewById(R.id.fragment_info_more_list);
        mListLoading = (LinearLayout) root
                .findViewById(R.id.fragment_info_list_loading);
        mInfoDefaultView = (WrapContentDefaultView) root
                .findViewById(R.id.info_default_view);
        mListProgressBar = (ProgressBar) root
                .findViewById(R.id.fragment_info_list_progressbar);

        // 基础资料
        mF10RadioGroup = (RadioGroup) root
                .findViewById(R.id.fragment_info_f10_radiogroup);
        mF10GGTTipLL = root
                .findViewById(R.id.fragment_info_f10_tiplayout);
        mF10RadioLine = root
                .findViewById(R.id.fragment_info_f10_radio_line);
        mF10Loading = (LinearLayout) root
                .findViewById(R.id.fragment_info_f10_loading);
        mF10LoadingError = (LinearLayout) root
                .findViewById(R.id.fragment_info_f10_loading_error);
        mF10ProgressBar = (ProgressBar) root
                .findViewById(R.id.fragment_info_f10_progressbar);
    }

    private void initObject() {
        mStockInfoFragmentController = new StockIndexInfoFragmentController(this, mActivity);

        // The service is given the market before any request, then mObserver is registered.
        // mObserver is a field initializer, so it already exists here, and pushed data for actions
        // 10 to 12 flows through it to showInfoIndexListData.
        mInfoService = new StockDetailInfoServiceImpl(mActivity);
        mInfoService.setMarket(mMarket);
        // 监听数据被动变化
        mInfoService.registDataObserver(mObserver);

        // One adapter per list, created before initViews attaches them.
        mIndexInfoListAdapter = new IndexListAdapter(mActivity);
        mInfoListAdapter = new InfoListAdapter(mActivity);
        mProfitListAdapter = new FinanceListAdapter(mActivity);
        mDebtListAdapter = new FinanceListAdapter(mActivity);
        mCashFlowListAdapter = new FinanceListAdapter(mActivity);

    }

    /**
     * 注册监听
     */
    @Override
    protected void setListeners() {
        // Registers the controller with the activity under numeric event codes: one code for the
        // three radio groups, another for the two lists, and a third for the more button.
        // initFinancialAffairs reuses the latter two for the finance tables and their bodies.
        mActivity.registerListener(10066321,
                mIndexListRadioGroup, mStockInfoFragmentController);
        mActivity.registerListener(10066321,
                mListRadioGroup, mStockInfoFragmentController);
        mActivity.registerListener(10066321,
                mF10RadioGroup, mStockInfoFragmentController);

        mActivity.registerListener(7974916,
                mListView, mStockInfoFragmentController);
        mActivity.registerListener(7974913, mMoreListTv,
                mStockInfoFragmentController);
        mActivity.registerListener(7974916,
                mIndexListView, mStockInfoFragmentController);
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initViews() {
        // Adapters are attached once here; later replies only swap their data and notify.
        mIndexListView.setAdapter(mIndexInfoListAdapter);
        mListView.setAdapter(mInfoListAdapter);

        // The placeholder's button repeats the last news request with mListInfoParam, so it relies
        // on getInfoListData having run at least once.
        mInfoDefaultView
                .setButtonOnClickListener(new OnNonFastDoubleClickListener() {
                    @Override
                    protected void onNonFastDoubleClick(@NonNull View view) {
                        getInfoListData(mListInfoParam);
                    }
                });

    }

    /**
     * 设置主题
     */
    @Override
    public void setTheme() {

    }

    /**
     * Decides which areas show, using type, market, list membership and config. Types "7" and "15"
     * are the only ones that can show the index list. Every other type hides the index area and
     * configures the news list and basic-data areas instead.
     */
    private void setInfoByStockType(View root) {
        if (mType.equals("7") || mType.equals("15")) {
            // A matched index hides the news and basic-data areas and checks
            // fragment_info_radio_zfb in the index group. An unmatched one hides every area, index
            // area included.
            if (isNeedShowZDH(mMarket, mStockCode)) {
                mListRadioGroup.setVisibility(View.GONE);
                mListLoading.setVisibility(View.GONE);
                mInfoDefaultView.setVisibility(View.GONE);
                mF10RadioGroup.setVisibility(View.GONE);
                mF10Loading.setVisibility(View.GONE);
                mF10LoadingError.setVisibility(View.GONE);
                RadioButton rb = (RadioButton) mIndexListRadioGroup
                        .findViewById(R.id.fragment_info_radio_zfb);
                rb.setChecked(true);
            } else {
                mListRadioGroup.setVisibility(View.GONE);
                mListLoading.setVisibility(View.GONE);
                mInfoDefaultView.setVisibility(View.GONE);
                mF10RadioGroup.setVisibility(View.GONE);
                mF10Loading.setVisibility(View.GONE);
                mF10LoadingError.setVisibility(View.GONE);
                mIndexListHeadRoot.setVisibility(View.GONE);
                mIndexListLoading.setVisibility(View.GONE);
                mIndexListLoadingError.setVisibility(View.GONE);
            }

        } else {

            mIndexListHeadRoot.setVisibility(View.GONE);

            mIndexListLoading.setVisibility(View.GONE);
            mIndexListLoadingError.setVisibility(View.GONE);

            // A ZIJIN_SHOW value of "true" shows and pre-checks the capital-flow button. Any other
            // value hides that button and pre-checks the profile button.
            if (QuotationConfigUtils.getConfigValue("ZIJIN_SHOW").equals("true")) {
                mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin).setVisibility(View.VISIBLE);
                ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setChecked(true);
            } else {
                ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setChecked(true);
                mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin).setVisibility(View.GONE);
            }

            // Only for markets exactly "SK" or "HK": IS_NEED_GG_SHOW_INFO "false" hides the news
            // list, and any other value pre-checks its new button. IS_NEED_GG_SHOW_F10 "false"
            // swaps the basic-data group for the tip. Other markets always pre-check the new
            // button.
            if (mMarket.equals("SK") || mMarket.equals("HK")) {
                if (QuotationConfigUtils.getConfigValue("IS_NEED_GG_SHOW_INFO").equals("false")) {
                    mListRadioGroup.setVisibility(View.GONE);
                    mListLoading.setVisibility(View.GONE);
                    mInfoDefaultView.setVisibility(View.GONE);
                } else {
                    RadioButton rb = (RadioButton) mListRadioGroup
                            .findViewById(R.id.fragment_info_radio_new);
                    rb.setChecked(true);
                }

                if (QuotationConfigUtils.getConfigValue("IS_NEED_GG_SHOW_F10").equals("false")) {
                    mF10RadioGroup.setVisibility(View.GONE);
                    mF10GGTTipLL.setVisibility(View.VISIBLE);
                }
            } else {
                RadioButton rb = (RadioButton) mListRadioGroup
                        .findViewById(R.id.fragment_info_radio_new);
                rb.setChecked(true);
            }

            // 分类：基金 债券 不显示
            if (isFund || isBond) {
                // Runs last, so for funds and bonds it overrides the market choices above, even
                // where a button was just checked.
                mF10RadioGroup.setVisibility(View.GONE);
                mF10GGTTipLL.setVisibility(View.VISIBLE);
                mListRadioGroup.setVisibility(View.GONE);
                mListLoading.setVisibility(View.GONE);
                mInfoDefaultView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the loading state and stores the param for retry and refresh. It then requests data
     * only for service types 1 to 6; for any other type no request is sent and the loading state
     * set here stays.
     */
    public void getInfoListData(InfoParam infoParam) {

        showListLoading();
        mListInfoParam = infoParam;

        final int infoServiceType = mListInfoParam.getServiceType();
        switch (infoServiceType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // setDetailParam must come right before getDataList, because the service is shared
                // with the index and basic-data requests.
                mInfoService.setDetailParam(infoParam);
                // Both a throw while rendering and a failure callback show the load-failed
                // placeholder with a retry button. The type passed on is the one captured before
                // the request.
                mInfoService.getDataList(new ICallBack() {

                    @Override
                    public void successCallBack(Object obj) {
                        try {
                            showInfoListData(obj, infoServiceType);
                        } catch (Exception e) {
                            showListLoadingError(
                                    R.drawable.ic_default_data_load_failed,
                                    R.string.default_view_text_data_load_falied,
                                    true);
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        showListLoadingError(
                                R.drawable.ic_default_data_load_failed,
                                R.string.default_view_text_data_load_falied,
                                true);
                    }
                });

                break;
            default:
                break;
        }
    }


    /**
     * Linear, case-sensitive scan of indexs for market + ":" + code. For example, market SH and
     * code 000001 form "SH:000001", which is in the list, so the result is true; no match returns
     * false.
     */
    private boolean isNeedShowZDH(String market, String code) {
        boolean flag = false;
        for (int i = 0; i < indexs.length; i++) {
            if (indexs[i].equals(market + ":" + code)) {
                flag = true;
                break;
            }

        }
        return flag;
    }

    /**
     * Uses INVISIBLE so the list keeps its space, and hides the placeholder and more button while
     * the loading row shows.
     */
    private void showListLoading() {

        mListView.setVisibility(View.INVISIBLE);
        mInfoDefaultView.setVisibility(View.GONE);
        mListLoading.setVisibility(View.VISIBLE);
        mMoreListTv.setVisibility(View.GONE);
    }

    /**
     * 默认显示PAGESIZE条
     * 如果数据量少于PAGESIZE，则不显示查看更多
     *
     * @param obj
     * @param serviceType
     * @throws Exception
     */
    public void showInfoListData(Object obj, int serviceType) throws Exception {
        // A reply counts as empty when it is null, an empty List or an empty Bundle; any other
        // object goes to the switch. Empty replies show the empty-page icon with a type-specific
        // text and no button.
        if (obj != null && (!(obj instanceof List) || ((List) obj).size() != 0) &&
                (!(obj instanceof Bundle) || ((Bundle) obj).size() != 0)) {
            switch (serviceType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {

                    // For types 1 to 6 the reply must be an ArrayList of InfoBean. Any other class
                    // makes this cast throw, and the callers turn that into the load-failed state.
                    ArrayList<InfoBean> arrayList = (ArrayList) obj;
                    // With PAGESIZE 3, a reply of two items hides the more button, and three or
                    // more show it.
                    if (arrayList.size() < PAGESIZE) {
                        mMoreListTv.setVisibility(View.GONE);
                    } else {
                        mMoreListTv.setVisibility(View.VISIBLE);
                    }

                    // The adapter is null only after onDestroy. A reply arriving then shows the
                    // failed placeholder instead of setting list data.
                    if (mInfoListAdapter != null) {
                        mInfoListAdapter.setList(arrayList);
                        mInfoListAdapter.notifyDataSetChanged();
                        showListLoadingFinish();
                    } else {
                        showListLoadingError(
                                R.drawable.ic_default_data_load_failed,
                                R.string.default_view_text_data_load_falied,
                                true);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            showListLoadingError(R.drawable.ic_default_empty_page,
                    getEmptyInfoListText(serviceType), false);
        }

    }

    /**
     * For index, HK, GGT, bond and fund types, the whole news area is hidden and the icon, text
     * and button arguments are ignored. For other types the placeholder shows them. The more
     * button is hidden in both cases.
     */
    public void showListLoadingError(@DrawableRes int infoDefaultViewIconDrawableRes,
                                     @StringRes int infoDefaultViewTextStringRes,
                                     boolean infoDefaultViewShowButton) {

        if (isIndex || isHK || isGGT || isBond || isFund) {
            mListLoading.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mInfoDefaultView.setVisibility(View.GONE);
            mMoreListTv.setVisibility(View.GONE);
        } else {
            mListLoading.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mInfoDefaultView
                    .setIcon(infoDefaultViewIconDrawableRes);
            mInfoDefaultView
                    .setText(infoDefaultViewTextStringRes);
            mInfoDefaultView.setShowButton(infoDefaultViewShowButton);
            mInfoDefaultView.setVisibility(View.VISIBLE);
            mMoreListTv.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the empty text by type: 3 gives the research-report text, 5 the announcement text, and
     * 1 and every other type the news text.
     */
    @StringRes
    private int getEmptyInfoListText(int serviceType) {
        switch (serviceType) {
            case 1:
                return R.string.default_view_text_no_news;
            case 3:
                return R.string.default_view_text_no_research_report;
            case 5:
                return R.string.default_view_text_no_announcement;
            default:
                return R.string.default_view_text_no_news;
        }
    }

    /**
     * Leaves the more button as showInfoListData set it.
     */
    private void showListLoadingFinish() {
        mListView.setVisibility(View.VISIBLE);
        mListLoading.setVisibility(View.GONE);
        mInfoDefaultView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void changeColor(int currentSkinStyleType) {
    }

    /**
     * Inflates the shareholder stub on the first call only, with a non-null mShareholderVS marking
     * it as done; the child views are then found from root.
     */
    private void initShareholder() {
        if (mShareholderVS == null) {
            mShareholderVS = (ViewStub) root.findViewById(R.id.vs_info_shareholder);
            mShareholderVS.inflate();

            mTotalShareCapitalTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_total_share_capital);
            mFlowATv = (TextView) root.findViewById(R.id.fragment_info_shareholder_flow_a);
            mNumberOfShareholdersTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_number_of_shareholders);
            mPerCapitaHoldingsTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_per_capita_holdings);
            mTenListInScrollView = (ListInScrollView) root.findViewById(R.id.fragment_info_shareholder_ten_lv);
        }
    }

    /**
     * Inflates the finance stub once, registers the controller on each table and its body list,
     * and sets the three titles. Because all of this runs once, later type-8 replies do not
     * register the listeners again.
     */
    private void initFinancialAffairs() {
        if (mFinancialAffairsVS == null) {
            mFinancialAffairsVS = (ViewStub) root.findViewById(R.id.vs_info_financial_affairs);
            mFinancialAffairsVS.inflate();

            mSimpleProfitTable = (SimpleFinanceTable) root.findViewById(R.id.sft_profit);
            mSimpleDebtTable = (SimpleFinanceTable) root.findViewById(R.id.sft_debt);
            mSimpleCashFlowTable = (SimpleFinanceTable) root.findViewById(R.id.sft_cashFlow);

            mActivity.registerListener(7974913, mSimpleProfitTable, mStockInfoFragmentController);
            mActivity.registerListener(7974913, mSimpleDebtTable, mStockInfoFragmentController);
            mActivity.registerListener(7974913, mSimpleCashFlowTable, mStockInfoFragmentController);

            mActivity.registerListener(7974916,
                    mSimpleProfitTable.getTableBodyListView(), mStockInfoFragmentController);
            mActivity.registerListener(7974916,
                    mSimpleDebtTable.getTableBodyListView(), mStockInfoFragmentController);
            mActivity.registerListener(7974916,
                    mSimpleCashFlowTable.getTableBodyListView(), mStockInfoFragmentController);


            mSimpleProfitTable.setTableTitle(R.string.finance_table_profit);
            mSimpleDebtTable.setTableTitle(R.string.finance_table_debt);
            mSimpleCashFlowTable.setTableTitle(R.string.finance_table_cashFlow);
        }
    }

    /**
     * Inflates the capital-flow stub once and looks up its pie and bar charts.
     */
    private void initZijinfile() {
        if (mZijinVS == null) {
            mZijinVS = (ViewStub) root.findViewById(R.id.vs_info_zijin);
            mZijinVS.inflate();
            pieChartView = (PieChartView) root.findViewById(R.id.fragment_info_zijin_chart);
            rectChartView = (RectChartView) root.findViewById(R.id.fragment_info_zijin_rectchart);
        }
    }

    /**
     * Sends a type-13 request for this stock through the shared service. It writes to mFHPSll and
     * mFHPSLv, so initProfile must have run first, which showInfoF10Data ensures for type 7.
     */
    private void getFHPS() {
        InfoParam infoParam = new InfoParam();
        infoParam.setServiceType(13);
        infoParam.setStockCode(mStockCode);
        infoParam.setMarket(mMarket);
        mInfoService.setDetailParam(infoParam);
        mInfoService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                try {
                    // An empty list hides the FHPS block; otherwise a new adapter is built for the
                    // reply. A failure callback leaves the block unchanged, and a throw here is
                    // only printed.
                    ArrayList<FHPSBean> arrayList = (ArrayList) obj;
                    if (arrayList.size() == 0) {
                        mFHPSll.setVisibility(View.GONE);
                    } else {
                        mFHPSll.setVisibility(View.VISIBLE);

                        mFHPSAdapter = new FHPSAdapter(mActivity, arrayList);
                        mFHPSLv.setAdapter(mFHPSAdapter);
                        mFHPSLv.setDividerColor(getResources().getColor(android.R.color.transparent));
                        mFHPSAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {

            }
        });
    }

    /**
     * Same pattern as getInfoListData, for the index list and limited to service types 10 to 12.
     * Failures and render throws show the index error row rather than a placeholder.
     */
    public void getInfoIndexListData(InfoParam infoParam) {
        showListIndexLoading();

        mIndexListInfoParam = infoParam;

        final int infoServiceType = mIndexListInfoParam.getServiceType();
        switch (infoServiceType) {
            case 10:
            case 11:
            case 12:
                mInfoService.setDetailParam(infoParam);
                mInfoService.getDataList(new ICallBack() {

                    @Override
                    public void successCallBack(Object obj) {
                        try {
                            showInfoIndexListData(obj, infoServiceType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showListIndexLoadingError();
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        showListIndexLoadingError();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * INVISIBLE keeps the index list's space while the loading row shows.
     */
    private void showListIndexLoading() {
        mIndexListView.setVisibility(View.INVISIBLE);
        mIndexListLoadingError.setVisibility(View.GONE);
        mIndexListLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 显示指数数据
     *
     * @param obj
     * @param serviceType
     * @throws Exception
     */
    public void showInfoIndexListData(Object obj, int serviceType)
            throws Exception {
        // Type 12 puts the shared adapter in HSLB mode, 10 and 11 take it out, and other types
        // leave it unchanged.
        switch (serviceType) {
            case 10:

                mIndexInfoListAdapter.setIsHSLB(false);
                break;
            case 11:
                mIndexInfoListAdapter.setIsHSLB(false);
                break;
            case 12:
                mIndexInfoListAdapter.setIsHSLB(true);
                break;
            default:
                break;
        }
        // The reply must be an ArrayList. An empty one hides the header, list, loading and error
        // rows of the index area.
        ArrayList<InfoBean> arrayList = (ArrayList) obj;
        if (arrayList.size() == 0) {
            mIndexListHeadRoot.setVisibility(View.GONE);

            mIndexListView.setVisibility(View.GONE);

            mIndexListLoading.setVisibility(View.GONE);
            mIndexListLoadingError.setVisibility(View.GONE);
        } else {
            mIndexInfoListAdapter.setDataList(arrayList);
            mIndexInfoListAdapter.notifyDataSetChanged();
            showListIndexLoadingFinish();
        }

    }

    /**
     * Shows the index error row in place of the list and loading row.
     */
    public void showListIndexLoadingError() {
        mIndexListLoading.setVisibility(View.GONE);
        mIndexListView.setVisibility(View.GONE);
        mIndexListLoadingError.setVisibility(View.VISIBLE);
    }

    private void showListIndexLoadingFinish() {
        mIndexListView.setVisibility(View.VISIBLE);

        mIndexListLoading.setVisibility(View.GONE);
        mIndexListLoadingError.setVisibility(View.GONE);
    }

    /**
     * Service type of the latest basic-data request. It starts at 14 and is replaced on each
     * getInfoF10Data call.
     */
    private int mInfoF10ServiceType = 14;
    /**
     * Receives pushed data from the service. Actions 10 to 12 are rendered as index replies, with
     * the action used as the service type. A throw is only printed, so pushed data never shows the
     * error row.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

        @Override
        public void onDataChanged(int action, Object data) {
            switch (action) {
                case 10:
                case 11:
                case 12:
                    try {
                        showInfoIndexListData(data, action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the basic-data loading state, then requests data for service types 7, 8, 9 and 14;
     * other types send nothing. Replies go to showInfoF10Data, and both render throws and failures
     * go to showF10LoadingError with the captured type.
     */
    public void getInfoF10Data(InfoParam infoParam) {
        showF10Loading();

        mF10InfoParam = infoParam;
        // The callbacks below use the type captured when the request is made, and a reply whose
        // request has been superseded by a later getInfoF10Data call is dropped.
        mInfoF10ServiceType = mF10InfoParam.getServiceType();
        final InfoParam requestParam = infoParam;
        final int requestType = mInfoF10ServiceType;

        switch (mInfoF10ServiceType) {
            case 7:
            case 8:
            case 9:
            case 14:
                mInfoService.setDetailParam(infoParam);
                mInfoService.getDataList(new ICallBack() {

                    @Override
                    public void successCallBack(Object obj) {
                        if (requestParam != mF10InfoParam) {
                            return;
                        }
                        try {
                            showInfoF10Data(obj, requestType);
                        } catch (Exception e) {
                            e.printStackTrace();

                            showF10LoadingError(requestType);
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        if (requestParam != mF10InfoParam) {
                            return;
                        }
                        showF10LoadingError(requestType);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Emptiness test: null or any List goes through the ArrayList cast and size call, a Bundle is
     * checked by size, and any other object counts as non-empty. For example, an empty ArrayList
     * with type 8 skips the tables and reaches showF10LoadingError.
     */
    private void showInfoF10Data(Object obj, int serviceType) throws Exception {
        if ((obj == null || obj instanceof List)
                ? ((ArrayList) obj).size() == 0
                : (obj instanceof Bundle && ((Bundle) obj).size() == 0)) {
            switch (serviceType) {
                case 7:
                    initProfile();
                    showF10LoadingError(serviceType);
                    break;
                case 8:
                case 9:
                case 14:
                    showF10LoadingError(serviceType);

                    break;
                default:
                    break;
            }
        } else {
            switch (serviceType) {
                case 7:
                    // initProfile must come before getFHPS, which writes into the profile stub's
                    // FHPS views. getFHPS also sets its own type-13 param on the shared service.
                    initProfile();
                    getFHPS();

                    ArrayList<ProfileBean> profileList = (ArrayList) obj;
                    if (profileList.size() > 0) {
                        // Only the first ProfileBean is shown; the issue price is formatted with
                        // the numeric stock type.
                        ProfileBean profileBean = profileList.get(0);
                        mCompanyNameTv.setText(profileBean.getCompany_name());
                        mMarketTimeTv.setText(profileBean.getList_date());
                        mIssuePriceTv.setText(NumberUtils.format(profileBean.getIssue_price(),
                                Integer.valueOf(mType)));
                        mIssuevolTv.setText(NumberUtils.formatToChinese
                                (profileBean.getIssuevol(), 2, true) + "股");
                        mStateTv.setText(profileBean.getState());
                        mOnelevelNameTv.setText(profileBean.getOnelevel_name());
                        mMainBussinessTv.setText(profileBean.getBusinessMajor());
                        mCompanyProfileTv.setText(profileBean.getCompany_text());
                    }
                    break;
                case 8:
                    // The reply must be a Bundle with three FinanceTableCol2Value entries under
                    // the profit, deft and cash-flow keys, and each entry goes through the same
                    // steps.
                    initFinancialAffairs();
                    Bundle bundle = (Bundle) obj;

                    FinanceTableCol2Value financeTableCol2ValueProfit = (FinanceTableCol2Value) bundle
                            .getSerializable("bundle_key_profit");
                    // Marks "2" and "1" choose different first-column label arrays. Any other mark
                    // skips setColsData before the adapter is reattached.
                    if (financeTableCol2ValueProfit.getMark().equals("2")) {
                        // 非金融公司
                        mProfitListAdapter.setColsData(R.array.table_notfinance_col1_profit,
                                financeTableCol2ValueProfit.getCol2());
                    } else if (financeTableCol2ValueProfit.getMark().equals("1")) {
                        // 金融公司
                        mProfitListAdapter.setColsData(R.array.table_finance_col1_profit,
                                financeTableCol2ValueProfit.getCol2());
                    }
                    // The adapter is reattached, then setViews and setTableKind run with the
                    // reply's table season; debt and cash flow repeat the same sequence.
                    mSimpleProfitTable.getTableBodyListView().setAdapter(mProfitListAdapter);
                    mSimpleProfitTable.setViews(mActivity);
                    mSimpleProfitTable.setTableKind(financeTableCol2ValueProfit.getTableSeason());

                    FinanceTableCol2Value financeTableCol2ValueDebt = (FinanceTableCol2Value) bundle
                            .getSerializable("bundle_key_deft");

                    if (financeTableCol2ValueDebt.getMark().equals("2")) {
                        mDebtListAdapter.setColsData(R.array.table_notfinance_col1_debt,
                                financeTableCol2ValueDebt.getCol2());
                    } else if (financeTableCol2ValueDebt.getMark().equals("1")) {
                        // 金融公司
                        mDebtListAdapter.setColsData(R.array.table_finance_col1_debt,
                                financeTableCol2ValueDebt.getCol2());
                    }

                    mSimpleDebtTable.getTableBodyListView().setAdapter(mDebtListAdapter);
                    mSimpleDebtTable.setViews(mActivity);
                    mSimpleDebtTable.setTableKind(financeTableCol2ValueDebt.getTableSeason());

                    FinanceTableCol2Value financeTableCol2ValueCashFlow = (FinanceTableCol2Value) bundle
                            .getSerializable("bundle_key_cash_flow");
                    if (financeTableCol2ValueCashFlow.getMark().equals("2")) {
                        mCashFlowListAdapter.setColsData(R.array.table_notfinance_col1_cashFlow,
                                financeTableCol2ValueCashFlow.getCol2());
                    } else if (financeTableCol2ValueCashFlow.getMark().equals("1")) {
                        // 金融公司
                        mCashFlowListAdapter.setColsData(R.array.table_finance_col1_cashFlow,
                                financeTableCol2ValueCashFlow.getCol2());
                    }
                    mSimpleCashFlowTable.getTableBodyListView().setAdapter(mCashFlowListAdapter);
                    mSimpleCashFlowTable.setViews(mActivity);
                    mSimpleCashFlowTable.setTableKind(financeTableCol2ValueCashFlow.getTableSeason());
                    break;
                case 9:
                    // The reply is a list whose item 0 is the capital list and item 1 the
                    // top-holder list. Item 1 is read only when item 0 is non-empty.
                    initShareholder();

                    ArrayList<Object> list = (ArrayList) obj;
                    if (list.size() > 0) {
                        ArrayList<ShareHolderBean> capitalList = (ArrayList) list.get(0);
                        if (capitalList.size() > 0) {
                            ShareHolderBean capitalBean = capitalList.get(0);

                            // Each figure is skipped when its string is empty. Share counts are
                            // integer-divided by 10000, so "1234567890" shows 123456万股. Per-capita
                            // holdings are rounded, so "1520.6" shows 1521股.
                            if (!capitalBean.getTotalShareCapital().equals("")) {
                                mTotalShareCapitalTv.setText(Long.parseLong((capitalBean
                                        .getTotalShareCapital())) / 10000 + "万股");
                            }
                            if (!capitalBean.getFlowA().equals("")) {
                                mFlowATv.setText(Long.parseLong((capitalBean
                                        .getFlowA())) / 10000 + "万股");
                            }
                            if (!capitalBean.getNumberOfShareholders().equals("")) {
                                mNumberOfShareholdersTv.setText(capitalBean
                                        .getNumberOfShareholders() + "户");
                            }
                            if (!capitalBean.getPerCapitaHoldings().equals("")) {
                                mPerCapitaHoldingsTv.setText(Math.round((Double
                                        .parseDouble(capitalBean.getPerCapitaHoldings())))
                                        + "股");
                            }
                            ArrayList<ShareHolderBean> tenList = (ArrayList) list.get(1);

                            // A new adapter is built for every reply, with a transparent divider.
                            ShareHolderAdapter shareHolderAdapter = new ShareHolderAdapter(
                                    mActivity, tenList);
                            mTenListInScrollView.setAdapter(shareHolderAdapter);
                            mTenListInScrollView.setDividerColor(getResources().getColor(android.R.color.transparent));
                            shareHolderAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 14:
                    // The last ZijiSBean in the list drives the pie, and every bean can add a bar.
                    initZijinfile();
                    ArrayList<ZijiSBean> zijinList = (ArrayList) obj;
                    if (zijinList.size() > 0) {
                        pieChartView.midString = "今日资金";
                        List<PieChartView.PieItemBean> pieItemBeans = new ArrayList<PieChartView.PieItemBean>();
                        // Each non-zero flow of the last bean becomes a slice worth its share of
                        // the four-flow total times 1000. For flows 30, 10, 40 and 20 the total is
                        // 100 and the slices are 300, 100, 400 and 200; zero flows get no slice.
                        float total = (zijinList.get(zijinList.size() - 1).getLargeInflow() + zijinList
                                .get(zijinList.size() - 1).getSmallFlow()
                                + zijinList.get(zijinList.size() - 1).getLargeOutFlow() + zijinList
                                .get(zijinList.size() - 1).getSmallOutflow());
                        if (zijinList.get(zijinList.size() - 1).getLargeInflow() != 0) {
                            pieItemBeans
                                    .add(new PieChartView.PieItemBean("主力流入",
                                            (zijinList.get(zijinList.size() - 1).getLargeInflow() / total) * 1000,
                                            Color.parseColor("#fa8919")));
                        }
                        if (zijinList.get(zijinList.size() - 1).getSmallFlow() != 0) {
                            pieItemBeans
                                    .add(new PieChartView.PieItemBean("散户流入",
                                            (zijinList.get(zijinList.size() - 1).getSmallFlow() / total) * 1000,
                                            Color.parseColor("#f45834")));
                        }
                        if (zijinList.get(zijinList.size() - 1).getLargeOutFlow() != 0) {
                            pieItemBeans
                                    .add(new PieChartView.PieItemBean("主力流出",
                                            (zijinList.get(zijinList.size() - 1).getLargeOutFlow() / total) * 1000,
                                            Color.parseColor("#2dcc78")));
                        }
                        if (zijinList.get(zijinList.size() - 1).getSmallOutflow() != 0) {
                            pieItemBeans
                                    .add(new PieChartView.PieItemBean("散户流出",
                                            (zijinList.get(zijinList.size() - 1).getSmallOutflow() / total) * 1000,
                                            Color.parseColor("#24a168")));
                        }
                        // setPieItems is skipped when no slice was made, but the pie animation
                        // still starts.
                        if (pieItemBeans.size() > 0) {
                            pieChartView.setPieItems(pieItemBeans);
                        }
                        pieChartView.AnimalXY(1400, 1400, new DecelerateInterpolator());

                        List<RectChartView.RectChartPiem> rectChartPiems = new ArrayList<RectChartView.RectChartPiem>();
                        // max is the largest absolute net flow, and each bar's percentage is its
                        // absolute net flow divided by max, or 0 when max is 0. Direction is 1 for
                        // zero or positive flows and -1 for negative ones. For net flows 50, -200
                        // and 100, max is 200, giving 0.25, 1.0 and 0.5 with directions 1, -1 and
                        // 1.
                        float max = 0;
                        for (ZijiSBean zijiSBean : zijinList) {
                            if (Math.abs(zijiSBean.getNetCapitalFlows()) > max) {
                                max = Math.abs(zijiSBean.getNetCapitalFlows());
                            }
                        }
                        for (ZijiSBean zijiSBean : zijinList) {
                            RectChartView.RectChartPiem rectChartPiem = new RectChartView.RectChartPiem();
                            String date = zijiSBean.getDate();
                            // Only dates of exactly eight characters make a bar, labelled with
                            // characters 4-5 and 6-7 joined by a dash, so "abcdefgh" gives
                            // "ef-gh". The bar's number is the absolute net flow formatted by
                            // NumberUtils.format and parsed back to float.
                            if (date != null && !date.equals("") && date.length() == 8) {
                                rectChartPiem.setDate(date.substring(4, 6) + "-"
                                        + date.substring(6, 8));
                                rectChartPiem.setNum(Float.parseFloat(NumberUtils.format
                                        (Math.abs(zijiSBean.getNetCapitalFlows()), 1, true)));
                                rectChartPiem.setDirection(zijiSBean.getNetCapitalFlows() >= 0 ? 1
                                        : -1);
                                rectChartPiem.setPercentage(max == 0 ? 0 : Math.abs(zijiSBean
                                        .getNetCapitalFlows())
                                        / max);
                                rectChartPiems.add(rectChartPiem);
                            }

                        }
                        rectChartView.setRectChartPiems(rectChartPiems);
                        rectChartView.AnimalXY(1400, 1400, new DecelerateInterpolator());
                    }
                    break;
                default:
                    break;
            }
            // Reached only for non-empty replies, after the matching case has inflated its
            // section.
            showF10LoadingFinish(serviceType);
        }
    }

    /**
     * Hides whichever sections have been inflated; on an inflated ViewStub, setVisibility applies
     * to the view it inflated. Null stubs were never inflated.
     */
    private void showF10Loading() {
        if (mProfileVS != null) {
            mProfileVS.setVisibility(View.GONE);
        }
        if (mFinancialAffairsVS != null) {
            mFinancialAffairsVS.setVisibility(View.GONE);
        }
        if (mShareholderVS != null) {
            mShareholderVS.setVisibility(View.GONE);
        }
        if (mZijinVS != null) {
            mZijinVS.setVisibility(View.GONE);
        }
        mF10LoadingError.setVisibility(View.GONE);
        mF10Loading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the section for type 7, 8, 9 or 14, whose stub must already be inflated. Any other
     * type shows no section but still clears the loading and error rows.
     */
    private void showF10LoadingFinish(int infoF10ServiceType) {
        if (infoF10ServiceType == 7) {
            mProfileVS.setVisibility(View.VISIBLE);
        } else if (infoF10ServiceType == 8) {
            mFinancialAffairsVS.setVisibility(View.VISIBLE);
        } else if (infoF10ServiceType == 9) {
            mShareholderVS.setVisibility(View.VISIBLE);
        } else if (infoF10ServiceType == 14) {
            mZijinVS.setVisibility(View.VISIBLE);
        }
        mF10Loading.setVisibility(View.GONE);
        mF10LoadingError.setVisibility(View.GONE);
    }

    /**
     * Hides the profile, finance and shareholder sections and shows the error row; the
     * capital-flow section keeps its visibility.
     */
    private void showF10LoadingError() {
        if (mProfileVS != null) {
            mProfileVS.setVisibility(View.GONE);
        }
        if (mFinancialAffairsVS != null) {
            mFinancialAffairsVS.setVisibility(View.GONE);
        }
        if (mShareholderVS != null) {
            mShareholderVS.setVisibility(View.GONE);
        }
        mF10Loading.setVisibility(View.GONE);
        mF10LoadingError.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the profile section, inflating it first when needed, and hides finance, shareholder,
     * loading and error; the capital-flow section keeps its visibility.
     */
    private void showF10LoadingError2() {
        if (mProfileVS != null) {
            mProfileVS.setVisibility(View.VISIBLE);
        } else {
            initProfile();
            mProfileVS.setVisibility(View.VISIBLE);
        }
        if (mFinancialAffairsVS != null) {
            mFinancialAffairsVS.setVisibility(View.GONE);
        }
        if (mShareholderVS != null) {
            mShareholderVS.setVisibility(View.GONE);
        }
        mF10Loading.setVisibility(View.GONE);
        mF10LoadingError.setVisibility(View.GONE);
    }

    /**
     * Inflates the profile stub once and looks up its text views and the FHPS block; the non-null
     * check makes repeat calls do nothing.
     */
    private void initProfile() {
        if (mProfileVS == null) {
            mProfileVS = (ViewStub) root.findViewById(R.id.vs_info_profile);
            mProfileVS.inflate();

            mCompanyNameTv = (TextView) root.findViewById(R.id.fragment_info_profile_company_name);
            mMarketTimeTv = (TextView) root.findViewById(R.id.fragment_info_profile_time_to_market);
            mIssuePriceTv = (TextView) root.findViewById(R.id.fragment_info_issueprice);
            mIssuevolTv = (TextView) root.findViewById(R.id.fragment_info_issuevol);
            mStateTv = (TextView) root.findViewById(R.id.fragment_info_state);
            mOnelevelNameTv = (TextView) root.findViewById(R.id.fragment_info_onelevel_name);
            mMainBussinessTv = (TextView) root.findViewById(R.id.fragment_info_main_business);
            mCompanyProfileTv = (TextView) root.findViewById(R.id.fragment_info_company_profile);

            // 分红配送
            mFHPSll = (LinearLayout) root.findViewById(R.id.ll_fhps);
            mFHPSLv = (ListInScrollView) root.findViewById(R.id.lv_fhps);
        }
    }

    /**
     * Shows the section for the given type rather than the error row. All sections are hidden, the
     * one for the type is inflated if needed and shown, and both loading and error rows are
     * hidden. The parameter shadows the field typeInt.
     */
    private void showF10LoadingError(int typeInt) {
        if (mProfileVS != null) {
            mProfileVS.setVisibility(View.GONE);
        }
        if (mFinancialAffairsVS != null) {
            mFinancialAffairsVS.setVisibility(View.GONE);
        }
        if (mShareholderVS != null) {
            mShareholderVS.setVisibility(View.GONE);
        }
        if (mZijinVS != null) {
            mZijinVS.setVisibility(View.GONE);
        }
        switch (typeInt) {
            case 7:
                if (mProfileVS == null) {
                    initProfile();
                }
                mProfileVS.setVisibility(View.VISIBLE);

                break;
            case 9:
                if (mShareholderVS == null) {
                    initShareholder();
                }
                mShareholderVS.setVisibility(View.VISIBLE);

                break;
            case 8:
                if (mFinancialAffairsVS == null) {
                    initFinancialAffairs();
                }
                mFinancialAffairsVS.setVisibility(View.VISIBLE);
                break;
            case 14:
                if (mZijinVS == null) {
                    initZijinfile();
                }
                mZijinVS.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        mF10Loading.setVisibility(View.GONE);
        mF10LoadingError.setVisibility(View.GONE);
    }

    /**
     * Repeats each area's last request, if one exists, setting its param on the shared service
     * just before getDataList. No loading state is shown first, so current content stays until the
     * reply arrives.
     */
    @Override
    public void onRefresh() {
        if (mIndexListInfoParam != null) {
            mInfoService.setDetailParam(mIndexListInfoParam);
            mInfoService.getDataList(new ICallBack() {

                @Override
                public void successCallBack(Object obj) {
                    try {
                        showInfoIndexListData(obj,
                                mIndexListInfoParam.getServiceType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showListIndexLoadingError();
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    showListIndexLoadingError();
                }
            });
        }
        // The news refresh renders and fails the same way as getInfoListData, reading the type
        // from mListInfoParam.
        if (mListInfoParam != null) {
                mInfoService.setDetailParam(mListInfoParam);
                mInfoService.getDataList(new ICallBack() {

                    @Override
                    public void successCallBack(Object obj) {
                        try {
                            showInfoListData(obj,
                                    mListInfoParam.getServiceType());
                        } catch (Exception e) {
                            showListLoadingError(
                                    R.drawable.ic_default_data_load_failed,
                                    R.string.default_view_text_data_load_falied,
                                    true);
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        showListLoadingError(
                                R.drawable.ic_default_data_load_failed,
                                R.string.default_view_text_data_load_falied,
                                true);
                    }
                });
        }
        if (mF10InfoParam != null) {
            final InfoParam f10Param = mF10InfoParam;
            mInfoService.setDetailParam(f10Param);
            mInfoService.getDataList(new ICallBack() {

                @Override
                public void successCallBack(Object obj) {
                    if (f10Param != mF10InfoParam) {
                        return;
                    }
                    try {
                        // The type comes from this request's own param; a reply whose F10
                        // request has been superseded is dropped.
                        showInfoF10Data(obj,
                                f10Param.getServiceType());
                    } catch (Exception e) {
                        showF10LoadingError(f10Param.getServiceType());
                    }
                }

                @Override
                public void failCallBack(String errorCode,
                                         String errorInfo) {
                    if (f10Param != mF10InfoParam) {
                        return;
                    }
                    showF10LoadingError(f10Param.getServiceType());
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 显示片子界面 恢复
     */
    @Override
    public void onFragmentResume() {
        // Polling starts only for types "7", "15" and "106" whose market:code is in indexs.
        // onFragmentPause stops the service for every type.
        if (mType.equals("7") || mType.equals("15") || mType.equals("106")) {
            // 如果是指数
            if (isNeedShowZDH(mMarket, mStockCode)) {
                if (mInfoService != null) {
                    // 开始轮询服务
                    mInfoService.onResume();
                }
            }
        }
    }

    /**
     * 页面不显示时 停止轮询
     */
    @Override
    public void onFragmentPause() {
        if (mInfoService != null) {
            // 停止轮询服务
            mInfoService.onStop();
        }
    }


    public String getStockCode() {
        return mStockCode;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getType() {
        return mType;
    }

    public int getCurPage() {
        return curPage;
    }


    public int getPageSize() {
        return PAGESIZE;
    }

    public String getStockName() {
        return mName;
    }

    /**
     * Last news param, or null before the first getInfoListData call.
     */
    public InfoParam getListInfoParam() {
        return mListInfoParam;
    }


    /**
     * @return the mIndexListHeadRoot
     */
    public View getmIndexListRadioGroup() {
        // Returns the index header root view, not mIndexListRadioGroup.
        return mIndexListHeadRoot;
    }

    /**
     * @return the mListRadioGroup
     */
    public RadioGroup getmListRadioGroup() {
        return mListRadioGroup;
    }

    /**
     * @param mListRadioGroup the mListRadioGroup to set
     */
    public void setmListRadioGroup(RadioGroup mListRadioGroup) {
        // Only reassigns the field; setListeners is not run again for the new group.
        this.mListRadioGroup = mListRadioGroup;
    }

}
