/*
 * Shows a stock's five-level order book as two lists of rows, five sell levels and five buy
 * levels, each with a level label, a price coloured against the previous close and a volume. When
 * the view is first created it reads the stock's name, market, code and type from the fragment
 * arguments. It then creates one of three detail services and registers an observer on it. Showing
 * the fragment requests a snapshot with service type 0 and resumes the service, and hiding it
 * stops the service. Request replies, observer updates and push messages, which overwrite the
 * stored snapshot's lists in place, all end in one rendering method.
 */
package com.jalvirex.android.quotation.fragments.dealfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aqf.bean.DealDetailsBean;
import aqf.bean.ItemData;
import aqf.bean.RowItemData;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicDetailService;
import aqf.services.BasicQuntationService;
import aqf.services.DealDetailsServiceImp;
import aqf.services.HKDealDetailsServiceImp;
import aqf.services.QQQHDealDetailsServiceImp;
import aqf.utils.NumberUtils;
import aqf.utils.PankouUtil;
import aqf.utils.StockCodeUtil;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.WuDangView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Title:  行情_五档成交明细fragment
 */
public class StockWuDangFragment extends TKFragment {
    private static final String TAG = "zk_" + "WuDangFragment" + "_";
    /**
     * Buy-side row list, bound in findViews; it receives snapshot indices 5 to 9.
     */
    private WuDangView buyView;
    /**
     * Sell-side row list; it receives snapshot indices 0 to 4.
     */
    private WuDangView sellView;
    /**
     * Last snapshot rendered, set only in showHandicapDetailsData. The push methods need it
     * non-null and rewrite its price and amount lists in place, so a push that arrives before the
     * first snapshot is dropped.
     */
    private DealDetailsBean wuDangBean;

    /**
     * initObj creates exactly one of the three service fields, chosen by stock type, and the other
     * two stay null, which is why every use checks for null.
     */
    private HKDealDetailsServiceImp hkwdDealDetailsServiceImp = null;
    private QQQHDealDetailsServiceImp mQQQHWuDangServiceImp = null;

    private String mName;
    private String mMarket;
    private String mCode;
    private String mType;
    private boolean isHK;
    private boolean isQQQH;

    private Bundle bundle;
    /**
     * Inflated once and kept, so a later onCreateView on the same instance returns this view
     * without re-reading arguments or creating another service.
     */
    private View root;
    private TKFragmentActivity mActivity;
    private DealDetailsServiceImp mWudanglsServiceImp = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a TKFragmentActivity or this cast throws; the activity is passed to the
        // service constructors in initObj.
        mActivity = (TKFragmentActivity) getActivity();
        if (root == null) {
            // Two timestamps split the logged time into inflation time and setup time.
            long start = System.currentTimeMillis();
            root = inflater.inflate(R.layout.fragment_wudang_layout, null);
            long start1 = System.currentTimeMillis();
            Log.i("zk", "五档界面View初始化耗时：" + (start1 - start) + "\n");
            // Arguments must be set, since a null bundle throws on the next line.
            bundle = getArguments();
            mType = bundle.getString("stockType");
            // Views are bound before initObj registers the observer, because the observer renders
            // into buyView and sellView.
            findViews(root);
            initObj();
            setListeners();
            initViews();
            long end = System.currentTimeMillis();
            Log.i("zk", "五档界面对象初始化耗时：" + (end - start1) + "\n");
        }

        return root;
    }

    protected void findViews(View root) {
        sellView = (WuDangView) root.findViewById(R.id.fragement_mingxi_leftView);
        buyView = (WuDangView) root.findViewById(R.id.fragement_wudang_buyView);
    }

    private void initObj() {
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");
        // The result is discarded, but this throws NumberFormatException when stockType is missing
        // or not an integer, before any service is created; rendering later calls
        // Integer.valueOf(mType) for price formatting.
        Integer.parseInt(mType);

        if (StockCodeUtil.isQH(mType)) {
            isQQQH = true;
        } else {
            isQQQH = false;
        }
        if (StockCodeUtil.isHK(mType)) {
            isHK = true;
        } else {
            isHK = false;
        }

        // HK is checked first, then isQQQH, and otherwise the default service is used; each branch
        // registers the same observer and passes the market.
        if (isHK) {
            hkwdDealDetailsServiceImp = new HKDealDetailsServiceImp(mActivity);
            if (hkwdDealDetailsServiceImp != null) {
                hkwdDealDetailsServiceImp.registDataObserver(mDealDetailsObserver);
                hkwdDealDetailsServiceImp.setMarket(mMarket);
            }
        } else if (isQQQH) {
            mQQQHWuDangServiceImp = new QQQHDealDetailsServiceImp(mActivity);
            if (mQQQHWuDangServiceImp != null) {
                mQQQHWuDangServiceImp.registDataObserver(mDealDetailsObserver);
                mQQQHWuDangServiceImp.setMarket(mMarket);
            }
        } else {
            mWudanglsServiceImp = new DealDetailsServiceImp(mActivity);
            if (mWudanglsServiceImp != null) {
                mWudanglsServiceImp.registDataObserver(this.mDealDetailsObserver);
                mWudanglsServiceImp.setMarket(mMarket);
            }
        }
    }

    /**
     * Updates pushed by the service go through the same renderer as request replies, with the
     * service's dataType as the tag; exceptions thrown while rendering are printed and do not
     * leave the callback.
     */
    private BasicQuntationService.DataChangeObserver mDealDetailsObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int dataType, Object obj) {
            try {
                showHandicapDetailsData(dataType, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Nothing to attach, because the rows have no listeners of their own.
     */
    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews() {

    }

    /**
     * Runs from onFragmentShow, so every time the fragment is shown a fresh snapshot is requested
     * from the active service.
     */
    @Override
    protected void initData() {
        if (isQQQH) {
            getData(mQQQHWuDangServiceImp);
        } else if (isHK) {
            getData(hkwdDealDetailsServiceImp);
        } else {
            getData(mWudanglsServiceImp);
        }
    }

    /**
     * Does nothing for a null service; otherwise it requests service type 0, the only tag that
     * showHandicapDetailsData renders.
     */
    public void getData(BasicDetailService bswudang) {
        if (bswudang != null) {
            HandicapDetailsParam param02 = new HandicapDetailsParam();
            param02.setServiceType(0);
            // 盘口五档数据请求
            getHandicapDetailsData(param02, bswudang);
        }
    }

    /**
     * The code fills both the stock code and the id. The reply is rendered with the param's own
     * service type, and failures are ignored, so the views keep their previous rows.
     */
    public void getHandicapDetailsData(final HandicapDetailsParam param, final BasicDetailService serviceImp) {
        param.setStockCode(mCode);
        param.setMarket(mMarket);
        param.setId(mCode);
        serviceImp.getDataList(param, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                showHandicapDetailsData(param.getServiceType(), obj);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
            }
        });
    }

    /**
     * Only tag 0 with a DealDetailsBean renders; null objects, other types and tag 1 do nothing.
     * Both lists must hold at least ten entries: indices 0 to 4 are sell levels 1 to 5 and 5 to 9
     * are buy levels 1 to 5, the same order the push methods write. The bean is stored as the
     * snapshot before its rows are built.
     */
    public void showHandicapDetailsData(int tag, Object obj) {
        if (obj != null) {
            switch (tag) {
                case 0:
                    if (obj instanceof DealDetailsBean) {
                        wuDangBean = (DealDetailsBean) obj;
                        // Previous close, which PankouUtil compares with each level's price to
                        // pick that price's colour.
                        double yesterdayPrice = wuDangBean.getYesterdayPrice();

                        ArrayList<RowItemData> rowBuyItemDatas = new ArrayList<RowItemData>();
                        ArrayList<RowItemData> rowSellItemDatas = new ArrayList<RowItemData>();
                        int wd_title_color = ContextCompat.getColor(oThis, R.color.hq_wd_title);
                        int wd_cjl_color = ContextCompat.getColor(oThis, R.color.hq_wd_cjl);
                        // 填充dataList 卖
                        for (int i = 0; i < 5; i++) {
                            // Each sell row has three cells: level label, formatted price and
                            // amount.
                            RowItemData rowItemData = new RowItemData();
                            rowItemData.setBitmap(null);
                            ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
                            // 档位名称
                            ItemData itemData = new ItemData();
                            // numberMap[i] yields 一 to 五 here, so i=0 gives 卖一 and i=4 gives 卖五.
                            itemData.setContent("卖" + numberMap[i]);
                            itemData.setTextColor(wd_title_color);
                            itemDataList.add(itemData);
                            // 价格
                            itemData = new ItemData();
                            // The Double is turned into text for NumberUtils.format, which also
                            // takes the stock type as an integer and "--" as fallback text.
                            itemData.setContent(NumberUtils.format(String
                                            .valueOf(wuDangBean.getDealPriceList().get(i)),
                                    Integer.valueOf(mType), "--"));
                            itemData.setTextColor(PankouUtil.getPriceColor(wuDangBean.getDealPriceList().get(i), yesterdayPrice));
                            itemDataList.add(itemData);
                            // 数量
                            itemData = new ItemData();
                            // The amount is shown as the Double's own text, so a volume of 1200
                            // appears as "1200.0".
                            itemData.setContent("" + String.valueOf(wuDangBean.getDealAmountList().get(i)));
                            itemData.setTextColor(wd_cjl_color);
                            itemDataList.add(itemData);

                            // 加入列表
                            rowItemData.setItemDataList(itemDataList);
                            rowSellItemDatas.add(rowItemData);
                        }
                        // 填充dataList 买
                        for (int i = 5; i < 10; i++) {
                            RowItemData rowItemData = new RowItemData();
                            rowItemData.setBitmap(null);
                            ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
                            // 档位名称
                            ItemData itemData = new ItemData();
                            // i - 5 maps the buy loop back to labels 0..4, so i=7 reads price and
                            // amount index 7 and is labelled 买三.
                            itemData.setContent("买" + numberMap[i - 5]);
                            itemData.setTextColor(wd_title_color);
                            itemDataList.add(itemData);
                            // 价格
                            itemData = new ItemData();
                            itemData.setContent(NumberUtils.format(
                                    String.valueOf(wuDangBean.getDealPriceList().get(i)),
                                    Integer.valueOf(mType), "--"));
                            itemData.setTextColor(PankouUtil.getPriceColor(
                                    wuDangBean.getDealPriceList().get(i), yesterdayPrice));
                            itemDataList.add(itemData);
                            // 数量
                            itemData = new ItemData();
                            itemData.setContent("" + String.valueOf(wuDangBean.getDealAmountList().get(i)));
                            itemData.setTextColor(wd_cjl_color);
                            itemDataList.add(itemData);

                            // 加入列表
                            rowItemData.setItemDataList(itemDataList);
                            rowBuyItemDatas.add(rowItemData);
                        }
                        try {
                            // The largest amount across all ten levels is shared by both views so
                            // their rows use one scale; for example, if buy level 2 peaks at 800,
                            // every sell row is also measured against 800. If anything in this
                            // block throws, both views are filled without a maximum.
                            double allMaxValue = Collections.max(wuDangBean.getDealAmountList());
                            buyView.setRowData(rowBuyItemDatas, allMaxValue);
                            sellView.setRowData(rowSellItemDatas, allMaxValue);
                        } catch (Exception e) {
                            // 取不到最大数量时不带最大值显示
                            buyView.setRowData(rowBuyItemDatas);
                            sellView.setRowData(rowSellItemDatas);
                        }
                        // Both views redraw only after both have received their new rows.
                        buyView.notifyDateSetChanged();
                        sellView.notifyDateSetChanged();
                    }
                    break;
                // Tag 1 is accepted but renders nothing.
                case 1:

                    break;
            }

        }
    }

    /**
     * Ten labels, of which only indices 0 to 4 are read.
     */
    private String[] numberMap = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Empty; views are bound by findViews(View) from onCreateView instead.
     */
    @Override
    protected void findViews() {

    }

    // 行情 五档规则 50000
    public void pushQuotation50000Data(JSONObject data) {
        // Overwrites the stored snapshot's lists in place with ten prices and ten volumes, sell
        // levels 1 to 5 then buy levels 1 to 5, and re-renders. Each field is parsed with
        // Double.parseDouble, so a missing or non-numeric field throws, the rest of the message is
        // skipped and no redraw happens.
        try {
            if (wuDangBean != null) {
                // This list holds all ten prices, and its order must match the indices
                // showHandicapDetailsData reads.
                List<Double> sellprices = wuDangBean.getDealPriceList();
                sellprices.clear();
                sellprices.add(Double.parseDouble(data.optString("sellprice1")));
                sellprices.add(Double.parseDouble(data.optString("sellprice2")));
                sellprices.add(Double.parseDouble(data.optString("sellprice3")));
                sellprices.add(Double.parseDouble(data.optString("sellprice4")));
                sellprices.add(Double.parseDouble(data.optString("sellprice5")));
                sellprices.add(Double.parseDouble(data.optString("buyprice1")));
                sellprices.add(Double.parseDouble(data.optString("buyprice2")));
                sellprices.add(Double.parseDouble(data.optString("buyprice3")));
                sellprices.add(Double.parseDouble(data.optString("buyprice4")));
                sellprices.add(Double.parseDouble(data.optString("buyprice5")));

                // Volumes use the same ten-slot order, so the rendering maximum covers both sides.
                List<Double> vols = wuDangBean.getDealAmountList();
                vols.clear();
                vols.add(Double.parseDouble(data.optString("sellvol1")));
                vols.add(Double.parseDouble(data.optString("sellvol2")));
                vols.add(Double.parseDouble(data.optString("sellvol3")));
                vols.add(Double.parseDouble(data.optString("sellvol4")));
                vols.add(Double.parseDouble(data.optString("sellvol5")));
                vols.add(Double.parseDouble(data.optString("buyvol1")));
                vols.add(Double.parseDouble(data.optString("buyvol2")));
                vols.add(Double.parseDouble(data.optString("buyvol3")));
                vols.add(Double.parseDouble(data.optString("buyvol4")));
                vols.add(Double.parseDouble(data.optString("buyvol5")));

                // Re-rendering with tag 0 also re-stores the same bean as the snapshot.
                showHandicapDetailsData(0, wuDangBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the same fields in the same order and renders the same way as pushQuotation50000Data,
     * for the other push message.
     */
    public void pushQuotation10000Data(JSONObject data) {
        try {
            if (wuDangBean != null) {
                List<Double> sellprices = wuDangBean.getDealPriceList();
                sellprices.clear();
                sellprices.add(Double.parseDouble(data.optString("sellprice1")));
                sellprices.add(Double.parseDouble(data.optString("sellprice2")));
                sellprices.add(Double.parseDouble(data.optString("sellprice3")));
                sellprices.add(Double.parseDouble(data.optString("sellprice4")));
                sellprices.add(Double.parseDouble(data.optString("sellprice5")));
                sellprices.add(Double.parseDouble(data.optString("buyprice1")));
                sellprices.add(Double.parseDouble(data.optString("buyprice2")));
                sellprices.add(Double.parseDouble(data.optString("buyprice3")));
                sellprices.add(Double.parseDouble(data.optString("buyprice4")));
                sellprices.add(Double.parseDouble(data.optString("buyprice5")));

                List<Double> vols = wuDangBean.getDealAmountList();
                vols.clear();
                vols.add(Double.parseDouble(data.optString("sellvol1")));
                vols.add(Double.parseDouble(data.optString("sellvol2")));
                vols.add(Double.parseDouble(data.optString("sellvol3")));
                vols.add(Double.parseDouble(data.optString("sellvol4")));
                vols.add(Double.parseDouble(data.optString("sellvol5")));
                vols.add(Double.parseDouble(data.optString("buyvol1")));
                vols.add(Double.parseDouble(data.optString("buyvol2")));
                vols.add(Double.parseDouble(data.optString("buyvol3")));
                vols.add(Double.parseDouble(data.optString("buyvol4")));
                vols.add(Double.parseDouble(data.optString("buyvol5")));

                showHandicapDetailsData(0, wuDangBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRefresh() {
        // A new snapshot is requested only while the fragment is resumed and visible, with the
        // service chosen in the same order as initData.
        if (isResumedAndVisible()) {
            if (isQQQH) {
                getData(mQQQHWuDangServiceImp);
            } else if (isHK) {
                getData(hkwdDealDetailsServiceImp);
            } else {
                getData(mWudanglsServiceImp);
            }
        }
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // The snapshot request is sent before the service resumes. The HK service resumes whenever
        // it exists, and the other two only once getDetailParam returns non-null.
        this.initData();
        if (isHK) {
            if (hkwdDealDetailsServiceImp != null) {
                hkwdDealDetailsServiceImp.onResume();
            }
        } else if (isQQQH) {
            if (mQQQHWuDangServiceImp != null && mQQQHWuDangServiceImp.getDetailParam() != null) {
                mQQQHWuDangServiceImp.onResume();
            }
        } else {
            if (mWudanglsServiceImp != null && mWudanglsServiceImp.getDetailParam() != null) {
                mWudanglsServiceImp.onResume();
            }
        }
    }


    @Override
    public void onFragmentHide() {
        // Stops whichever service is active, each only when it exists and getDetailParam is
        // non-null, which pairs with the resume in onFragmentShow.
        super.onFragmentHide();
        if (isHK) {
            if (hkwdDealDetailsServiceImp != null && hkwdDealDetailsServiceImp.getDetailParam() != null) {
                hkwdDealDetailsServiceImp.onStop();
            }
        } else if (isQQQH) {
            if (mQQQHWuDangServiceImp != null && mQQQHWuDangServiceImp.getDetailParam() != null) {
                mQQQHWuDangServiceImp.onStop();
            }
        } else {
            if (mWudanglsServiceImp != null && mWudanglsServiceImp.getDetailParam() != null) {
                mWudanglsServiceImp.onStop();
            }
        }
    }
}
