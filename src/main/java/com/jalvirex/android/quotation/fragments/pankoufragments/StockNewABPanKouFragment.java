/*
 * Shows a stock's quote summary (price, change, open, previous close, volume, turnover rate) in a
 * coloured header, plus a drop-down popup with more fields and a tappable sector name and ratio
 * that open a sector dialog. initObj builds a StockPanKouServiceImpl and tells it which numeric
 * field keys to fetch. onFragmentShow and onRefresh ask it for the quote list and sector info.
 * showData reads those keys from the bean's map through getValue and fills both the header and the
 * popup. The inherited popPanKouIsShowing flag is kept in step by showPop and dismissPop. Chart
 * cross-line callbacks can overwrite the header text with values taken from an Intent.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.DetailPlateBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.HSListServiceImpl;
import aqf.services.StockPanKouServiceImpl;
import aqf.utils.DialogUtils;
import aqf.utils.EventHelper;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;

import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.adapters.recycleview.base.RecyclerListAdapter;
import com.jalvirex.android.quotation.adapters.recycleview.recycleContainer.StockPlateDialogContainer;
import com.jalvirex.android.quotation.fragments.optional.ExpandAndCollapseAnimPopupWindow;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新的A,B盘口（包涵更多量化数据）
 */
@SuppressLint("ValidFragment")
public class StockNewABPanKouFragment extends BasicPanKouFragmnet implements View.OnClickListener, DialogInterface.OnDismissListener{

    /**
     * Header container: it takes the up/down background drawable and is the anchor the popup drops
     * below.
     */
    private LinearLayout mBackground;
    /**
     * Click target that toggles the popup.
     */
    private LinearLayout mBackground1;
    /**
     * Inflated in findViews from its own layout, so every popup TextView is bound and can be
     * filled by showData even while the popup is hidden.
     */
    private View mPopLayout;
    private ExpandAndCollapseAnimPopupWindow mPopwindow;
    private StockPanKouServiceImpl mService;
    private TextView plateName;//div板块名称
    private TextView plateRatio; // 板块信息
    private TextView mNowTv;//生序显示股票当前价
    private TextView mUpAmountTv;//生序显示股票涨跌额
    private TextView mUpPercentTv;//生序显示股票涨跌幅
    private TextView mOpenTv;//div开盘价
    private TextView mYesterdayTv;//div昨日收盘价
    private TextView mVolumeTv;//div成交量
    private TextView mHsl;// 换手率
    private TextView mHighTv;//div最高价
    private TextView mLowTv;//div最低价
    private DetailPlateBean plateBean;
    private TextView mZtTv;//涨停价
    private TextView mDtTv;//跌停价
    private TextView mNpTv;//内盘
    private TextView mWpTv;//外盘
    private TextView mCjeTv;//成交额
    private TextView mZfTv;//振幅
    private TextView mWbTv;//委比
    private TextView mLbTv;//量比
    private TextView mLtszTv;//流通市值
    private TextView mZszTv;//总市值
    private TextView mSylTv;//市盈率
    private TextView mJzTv;//净值(市净率)
    private TextView mZgbTv;//总股本
    private TextView mLtgTv;//流通股
    /**
     * A TextView drawing an icon glyph; it is rotated up when the popup opens and down when it
     * closes.
     */
    private TextView mPankowImg;
    private View mPopClickLayout;
    /**
     * The sector adapter and container are created on the first successful load and reused by
     * later dialogs.
     */
    private SelfAdaptionDialog mPlateDialog;
    private SelfAdaptionDialog mPlateLoadingDialog;
    private RecyclerListAdapter mPlateDialogRecycleAdapter;
    private StockPlateDialogContainer mPlateDialogContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long starttime = System.currentTimeMillis();
        // Inflated with a null parent, so the XML root's layout attributes are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_new_ab_pankou_layout, null);
        long findviews = System.currentTimeMillis();
        Log.i("zk", "AB盘口界面View初始化耗时：" + (findviews - starttime));
        // Order matters: initPop needs mPopLayout from findViews, setListeners needs the bound
        // views, and initObj creates the service that later callbacks use.
        findViews(view);
        initPop();
        initViews();
        setListeners();
        initObj();
        Log.i("zk", "AB盘口界面对象初始化耗时：" + (System.currentTimeMillis() - findviews) + "\n");
        return view;
    }

    @Override
    public String getName() {
        return "AB股盘口";
    }

    @Override
    protected void findViews(View view) {
        mBackground = (LinearLayout)view.findViewById(R.id.fragment_new_ab_pankou_layout);
        mBackground1 = (LinearLayout)view.findViewById(R.id.fragment_new_ab_pankou_layout1);
        mNowTv = (TextView) view.findViewById(R.id.fragment_pankou_now);
        mUpAmountTv = (TextView) view.findViewById(R.id.fragment_pankou_up);
        mUpPercentTv = (TextView) view.findViewById(R.id.fragment_pankou_uppercent);
        plateRatio = (TextView) view.findViewById(R.id.fragment_pankou_plateratio);
        plateName = (TextView) view.findViewById(R.id.fragment_pankou_platername);
        mOpenTv = (TextView)view.findViewById(R.id.fragment_new_ab_pankou_open_value);
        mYesterdayTv = (TextView)view.findViewById(R.id.fragment_new_ab_pankou_yesterday_value);
        mVolumeTv = (TextView)view.findViewById(R.id.fragment_new_ab_pankou_cjl_value);
        mHsl = (TextView) view.findViewById(R.id.fragment_new_ab_pankou_hsl_value);
        mPankowImg = (TextView) view.findViewById(R.id.fragment_pankou_option_arrowimg);
        // The icon typeface is needed for the arrow glyph to render as an icon rather than as a
        // plain character.
        mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis, TypeFaceUtil.TYPEFACE_HQ_ICON));
        // The popup content is inflated here rather than in initPop, so its fields exist before
        // the window is built around it.
        mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_new_ab_layout, null);
        mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_new_ab_click_layout);
        mHighTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_maxheight_value);
        mLowTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_lowheight_value);
        mZtTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_zt_value);
        mDtTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_dt_value);
        mNpTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_np_value);
        mWpTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_wp_value);
        mCjeTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_cje_value);
        mZfTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_zf_value);
        mWbTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_wb_value);
        mLbTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_lb_value);
        mLtszTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_ltsz_value);
        mZszTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_zsz_value);
        mSylTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_syl_value);
        mJzTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_jz_value);
        mZgbTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_zgb_value);
        mLtgTv = (TextView)mPopLayout.findViewById(R.id.fragment_new_ab_pankou_ltg_value);
    }

    /**
     * 初始化弹出框
     */
    private void initPop(){
        // Full width, height wrapping the content.
        mPopwindow = new ExpandAndCollapseAnimPopupWindow(mPopLayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // ColorDrawable() has color 0, so the popup gets a transparent background.
        mPopwindow.setBackgroundDrawable(new ColorDrawable());
        mPopwindow.setTouchable(true);
        View view = mPopLayout.findViewById(R.id.view_pop_content);
        //将要实现动画的视图赋值给动画工具类
        mPopwindow.setAnimationView(view,500);   // 给与弹出框以动画
    }

    @Override
    protected void initViews() {

    }

    /**
     * 监听
     */
    @Override
    protected void setListeners() {
        mBackground1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果弹出框页面在显示，关闭弹出框
                Log.i("zkzz","setListener id："+Thread.currentThread().getId());
                // Decides between opening and closing from the flag that showPop and dismissPop
                // set.
                if (popPanKouIsShowing) {
                    dismissPop();
                }
                //如果弹出框页面没有显示，弹出弹出框
                else {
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

        // Sector name and sector ratio share one behaviour: open the sector dialog and log the
        // same event with the stock code and name.
        plateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogPlateData();
                EventHelper.get("101076","tf.gcs.10430").put("i_stock_code", mCode).
                        put("i_stock_name", mName).event();
            }
        });//统计用户点击“行业”

        plateRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialogPlateData();
                EventHelper.get("101076","tf.gcs.10430").put("i_stock_code", mCode).
                        put("i_stock_name", mName).event();
            }
        });//统计用户点击“行业”
    }

    @Override
    public void dismissPop() {
        // The guard makes this a no-op once the window is null (after onDestroy) or already
        // hidden, so backPress and onDestroy can call it freely.
        if(mPopwindow !=null && mPopwindow.isShowing()){
            super.dismissPop();
            popPanKouIsShowing = false;
            mPopwindow.dismiss();
            // Puts the arrow back down and gives scrolling back to the host, undoing what showPop
            // did.
            startRotationDownAnimation(mPankowImg);
            if(null !=stockDetailsFragmentActivity) {
                stockDetailsFragmentActivity.setCanScroll(true);
            }
        }
    }

    @Override
    public void showPop() {
        //如果弹出框不显示，显示弹出框
        if(mPopwindow !=null && !mPopwindow.isShowing()){
            super.showPop();
            popPanKouIsShowing = true;
            //将弹出框定位在当前View的下方
            mPopwindow.showAsDropDown(mBackground);
            if(null !=stockDetailsFragmentActivity){
                // Host scrolling is blocked while the popup is open.
                stockDetailsFragmentActivity.setCanScroll(false);
            }
            startRotationUpAnimation(mPankowImg);
            EventHelper.get("101030","10411").event();
        }
        // Sits outside the guard so the popup is refilled from the last stored bean on every call;
        // before any data arrives panKouBean is null and showData returns at once.
        showData(panKouBean, false);
    }

    /**
     * 获取板块弹出框数据
     */
    private void getDialogPlateData() {
        // The loading dialog is created lazily and then reused across taps.
        if(mPlateLoadingDialog==null){
            mPlateLoadingDialog = DialogUtils.showPlateLoadingDialog(mPlateLoadingDialog, mActivity);
        }
        if(!mPlateLoadingDialog.isShowing()){
            mPlateLoadingDialog.show();
        }

        // The result arrives through the callback; the loading dialog stays up until success or a
        // handled failure code.
        mService.getDialogPlateData(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                // The map holds lists under the keys "GN", "HY" and "DY"; "GN" feeds the recycler
                // container and the other two go to the dialog helper.
                HashMap<String,ArrayList<DetailPlateBean>> map = (HashMap<String, ArrayList<DetailPlateBean>>) obj;
                //隐藏加载框，重置Dialog
                if (mPlateLoadingDialog != null) {
                    mPlateLoadingDialog.dismiss();
                }
                // The container keeps the "GN" list from the first successful response, and later
                // responses reuse that adapter.
                if(mPlateDialogRecycleAdapter==null) {
                    mPlateDialogContainer = new StockPlateDialogContainer(mActivity, null, map.get("GN"));
                    mPlateDialogRecycleAdapter = new RecyclerListAdapter(mPlateDialogContainer);
                }
                mPlateDialog = DialogUtils.showPlateDialog(mPlateDialog,false,map.get("HY"),map.get("DY"),mActivity,mPlateDialogRecycleAdapter);
                // Registering this fragment as listener makes onDismiss stop the timer task
                // started just below.
                mPlateDialog.setOnDismissListener(StockNewABPanKouFragment.this);
                mPlateDialog.show();

                // The task started here is stopped in onDismiss or onDestroy.
                mService.startPlateDialogTimeTask();
            }

            @Override
            public void failCallBack(String e, String rspInfoMsg) {
                // Code "3" shows the dialog in its alternate mode (true flag, no lists). Codes
                // "-1" and "2" close both dialogs and show a network toast. Any other code leaves
                // the loading dialog as it is.
                switch (e){
                    case "3":
                        if (mPlateLoadingDialog != null) {
                            mPlateLoadingDialog.dismiss();
                        }
                        mPlateDialog = DialogUtils.showPlateDialog(mPlateDialog,true,null,null,mActivity,null);
                        mPlateDialog.show();
                        break;
                    case "-1":
                    case "2":
                        if (mPlateLoadingDialog != null) {
                            mPlateLoadingDialog.dismiss();
                        }
                        if (mPlateDialog != null) {
                            mPlateDialog.dismiss();
                        }
                        ToastUtils.Toast(mActivity,"网络不畅，请检查是否联网。");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(StockDetailPanKouBean obj, boolean isPush) {
        // A null bean is ignored, so the previous values stay on screen.
        if (obj == null) {
            return;
        }
        // The bean is saved before the cross-line check so that a later showPop can redraw from
        // it.
        panKouBean = obj;
        isPushDate = isPush;
        // While the chart cross-line is active, the text is left to showCrossCallBack; only the
        // stored bean is updated.
        if(isShowCrossCallBack){
            return;
        }

        Map dataMap = panKouBean.getDataMap();
        int type;
        // mType must be an integer string, or parseInt throws; the number is used as the price
        // format type throughout.
        type = Integer.parseInt(mType);
        // These inherited fields are filled from keys 49, 73, 74, 47 and 32 of the same map.
        zgb = getValue(49,dataMap);
        zbnb = getValue(73,dataMap);
        jly = getValue(74,dataMap);

        ltag = getValue(47,dataMap);
        mgjz = getValue(32,dataMap);

        String yesterdayPrice = getValue(12,dataMap);
        setYesterdayPrice(yesterdayPrice);
        // A missing key becomes "0" in getValue, so parseDouble sees 0; any other non-numeric text
        // would throw.
        double up = Double.parseDouble((getValue(3,dataMap)));
        String upStr = NumberUtils.format(up,type);
        // The ratio is a fraction and is scaled by 100: 0.0123 becomes 1.23, shown as "+1.23%".
        // The plus sign is decided by the amount up, not by the ratio.
        String percentStr = NumberUtils.format(Double.parseDouble((getValue(1,dataMap))) *100,2,true);
        if(up > 0){
            upStr = "+"+upStr;
            percentStr = "+"+percentStr;
        }

        String now = getValue(2,dataMap);
        mNowTv.setText(NumberUtils.format(now,type));
        mUpAmountTv.setText(upStr);
        mUpPercentTv.setText(percentStr + "%");
        notifyNowPrice(isPush,getValue(56,dataMap),NumberUtils.format(getValue(2,dataMap),type),upStr,percentStr);

        String suSpendCode = getValue(48,dataMap);
        // Only the exact string "1" sets the host to suspended; every other value, including a
        // missing key read as "0", clears it.
        if("1".equals(suSpendCode)){
            if(null !=stockDetailsFragmentActivity) {
                stockDetailsFragmentActivity.setSuSpend(true);
            }
        }else{
            if(null !=stockDetailsFragmentActivity) {
                stockDetailsFragmentActivity.setSuSpend(false);
            }
        }

        String open = getValue(9, dataMap);
        mOpenTv.setText(NumberUtils.format(open,type));
        mYesterdayTv.setText(NumberUtils.format(yesterdayPrice,type));
        mVolumeTv.setText(NumberUtils.formatToChineseCount(Double.parseDouble(getValue(6,dataMap))) + "手");
        double hsl = Double.parseDouble(getValue(8, dataMap));
        // Zero, NaN, Double.MIN_VALUE and Double.MAX_VALUE show "--%"; otherwise the fraction is
        // scaled by 100, so 0.0345 is shown as "3.45%".
        mHsl.setText(hsl == 0 || Double.isNaN(hsl) || hsl == Double.NaN || hsl == Double.MIN_VALUE || hsl == Double.MAX_VALUE ?
                "--%" : NumberUtils.format(hsl*100,2,true) +"%");
        setStockInfoEventData(open, yesterdayPrice + "", now);

        // The header background follows the sign of the amount up.
        changeColor(up);

        // Popup fields are refreshed whenever the window exists, even while hidden, so opening it
        // shows current values.
        if(mPopwindow !=null){
            double yeday = NumberUtils.parseDouble(yesterdayPrice);

            double high = NumberUtils.parseDouble(getValue(10,dataMap));
            mHighTv.setText(NumberUtils.format(high,type));
            // High and upper limit always use the up colour, low and lower limit always use the
            // down colour, whatever their values; the inner and outer figures below are coloured
            // the same fixed way.
            mHighTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

            double low = NumberUtils.parseDouble(getValue(11,dataMap));
            mLowTv.setText(NumberUtils.format(low,type));
            mLowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

            mZtTv.setText(NumberUtils.format(getValue(45,dataMap) ,type));
            mZtTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

            mDtTv.setText(NumberUtils.format(getValue(46,dataMap) ,type));
            mDtTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

            mNpTv.setText(NumberUtils.formatToChineseSide(getValue(18,dataMap)));
            mNpTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

            mWpTv.setText(NumberUtils.formatToChineseSide(getValue(19,dataMap)));
            mWpTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

            mCjeTv.setText(NumberUtils.formatToChinesePri(Double.parseDouble(getValue(14,dataMap))));
            double zf = NumberUtils.parseDouble(getValue(16, dataMap));
            String zfres = NumberUtils.formatToChinese(zf * 100, 2, true) + "%";
            mZfTv.setText(zfres);
            double wb = NumberUtils.parseDouble(getValue(30, dataMap));
            String wbres = NumberUtils.formatToChinese(wb * 100, 2, true) + "%";
            mWbTv.setText(wbres);
            // Volume ratio colouring: 1.35 uses the up colour, 0.8 the down colour, and exactly 1
            // the neutral colour; a missing value read as 0 gets the down colour.
            double lb = Double.parseDouble(getValue(15,dataMap));
            mLbTv.setText(NumberUtils.format(lb,2,false));
            /** 如果大于1的话呢，就是红的，如果是小于1的话呢就是绿的。 等于就是白的。*/
            if(lb > 1){
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            }else if(lb < 1){
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            }else{
                mLbTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            }
            mLtszTv.setText(NumberUtils.formatToChineseZSZ(Double.parseDouble(getValue(27,dataMap))));
            mZszTv.setText(NumberUtils.formatToChineseZSZ(Double.parseDouble(getValue(31,dataMap))));
            double syl = Double.parseDouble(getValue(13,dataMap));
            mSylTv.setText(NumberUtils.formatToChinese(syl,2,false));
            mJzTv.setText(NumberUtils.format(Double.parseDouble(getValue(32,dataMap)),2,false));
            // Key 49 is multiplied by 10000 before formatting, while key 47 is formatted as it is.
            mZgbTv.setText(NumberUtils.formatToChineseGb(Double.parseDouble(getValue(49,dataMap))*10000));
            mLtgTv.setText(NumberUtils.formatToChineseGb(Double.parseDouble(getValue(47,dataMap))));
        }
    }

    @Override
    protected void showPlateData(DetailPlateBean obj, boolean isPush) {
        // Records the event data first, then delegates rendering to the private overload.
        setStockInfoEventData(obj);
        showPlateData(obj);
    }


    /**
     * Keys are the decimal string of the index, and a missing or null entry turns into the text
     * "null" via concatenation. That case and the empty string are replaced with "0", so callers
     * never parse a missing value as text.
     */
    private String getValue(int index, Map dataMap){
        String temp = "" + dataMap.get("" + index);
        if("null".equals(temp) || temp == null || "".equals(temp)){
            temp = "0";
        }
        return temp;
    }

    private void changeColor(double up) {
        Drawable drawable = HqColorUtil.getUpdownPanKouBg(up);
        // The same drawable is passed on through notifyChangeDrawable so other views can match the
        // header colour.
        mBackground.setBackgroundDrawable(drawable);
        notifyChangeDrawable(drawable);
    }

    private void showPlateData(DetailPlateBean obj) {
        plateBean = obj;
        double zdf;
        if(plateRatio !=null && obj.getUpDowm() !=null){
            // The sector change is a fraction: "0.0156" becomes 1.56, shown as "+1.56%"; zero and
            // negative values get no plus sign.
            zdf = NumberUtils.parseDouble(obj.getUpDowm()) * 100;
            if(zdf > 0){
                plateRatio.setText("+" + NumberUtils.format(zdf, 2) + "%");
            }else{
                plateRatio.setText(NumberUtils.format(zdf, 2) + "%");
            }
        }
        if(plateName !=null && obj.getBkName() !=null){
            plateName.setText(obj.getBkName());
        }

    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Requests the quote and sector data, then resumes the service; onFragmentHide stops it
        // again.
        mService.getDataList(this);
        mService.getPlateInfo(plateCallback);
        mService.onResume();
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        mService.onStop();
    }

    @Override
    protected void initObj() {
        // The service is created, given the market and registered with this fragment only once;
        // the request parameters are rebuilt on every call.
        if(mService==null) {
            mService = new StockPanKouServiceImpl(mActivity);
            mService.setMarket(mMarket);
            mService.registDataObserver(this);
        }
        StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();

        param.setStockCode(mCode);
        param.setStockMarket(mMarket);
        param.setStockType(mType);
        // Every key that showData reads must be in this list, otherwise getValue sees no entry and
        // the screen shows 0.
        List<Integer> list = new ArrayList<>();
            list.add(2);//价格
            list.add(3);//涨跌
            list.add(1);//涨幅
            list.add(9);//开盘
            list.add(12);//昨收
            list.add(6);//成交量
            list.add(8);//换手率
            list.add(10);//最高价
            list.add(11);//最低价
            list.add(45);//涨停价
            list.add(46);//跌停价
            list.add(18);//内盘
            list.add(19);//外盘
            list.add(14);//成交额
            list.add(16);//振幅
            list.add(30);//委比
            list.add(15);///量比
            list.add(27);//流通市值
            list.add(31);//总市值
            list.add(13);///市盈率
            list.add(32);//净值(市净率)
            list.add(49);//总股本
            list.add(47);//流通股
            list.add(56);//五档盘口时间
            list.add(48);//停牌状态
            list.add(74);//净利润
            list.add(73);//公积金
        param.setFieldList(list);
        mService.setDetailParam(param);
    }

    @Override
    protected void showCrossCallBack(Intent intent){
        super.showCrossCallBack(intent);
        // Copies pre-formatted strings from the extras into the header; upDown is parsed only to
        // pick the background colour.
        mNowTv.setText(intent.getStringExtra("price"));
        String upDown = intent.getStringExtra("upDown");
        mUpAmountTv.setText(upDown);
        mUpPercentTv.setText(intent.getStringExtra("ratio"));
        mOpenTv.setText(intent.getStringExtra("open"));
        mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
        mVolumeTv.setText(intent.getStringExtra("vol"));
        mHsl.setText(intent.getStringExtra("hsl"));
        // Defaults to true, so the colour changes unless the sender asks otherwise.
        boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor",true);
        if(isNeedChangColor) {
            changeColor(NumberUtils.parseDouble(upDown));
        }
    }

    @Override
    protected void chartTouchUpCallBack(Intent intent){
        super.chartTouchUpCallBack(intent);

        // Header values are applied only when the extra says the cross line was showing, and then
        // the colour is always updated.
        if(intent.getBooleanExtra("isShowedCrossLineUp",false)){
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

    private float makeSLV(float zbnb,float zgb,float now,float jly){
        // Worked example: zbnb 2, zgb 3, now 10, jly 5 gives 60 / 6 = 10; a jly of 0 yields
        // infinity or NaN because this is float division.
        float result = zbnb * zgb * now / (1.00F * jly * 1.2F);
        return  result;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Guarded because onDestroy sets mService to null.
        if(mService !=null ){
            mService.getDataList(this);
            mService.getPlateInfo(plateCallback);
        }
    }

    /**
     * 跳转listmoreActivity
     */
    private void junmToListMore() {
        // Needs plateBean, which is set only after showPlateData has run; it opens the list screen
        // for that sector.
        Intent intent = new Intent(mActivity,ListMoreActivity.class);
        intent.putExtra("class", HSListServiceImpl.class);
        intent.putExtra("title", plateBean.getBkName() + "");
        intent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅",});
        intent.putExtra("type", 8);//type= 8 为板块
        intent.putExtra("plateCode", plateBean.getBkCode() + "");
        intent.putExtra("sortBy", 1);
        intent.putExtra("order", 0);
        intent.putExtra("sortByColIndex", 3);
        mActivity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the observer, the timer and updates while mService is still set, before it is
        // nulled below.
        mService.unRegistDataObserver(this);
        mService.stopPlateDialogTimeTask();
        mService.onStop();
        plateBean = null;
        panKouBean = null;
        // Must run before mPopwindow is nulled, since dismissPop does nothing on a null window.
        dismissPop();
        mPopwindow = null;
        QuotationConfigUtils.reMoveQuntationService(mService);
        mService = null;
        if (mPlateDialog != null) {
            // The listener is cleared first because onDismiss calls mService, which is already
            // null here.
            mPlateDialog.setOnDismissListener(null);
            mPlateDialog.dismiss();
        }
        mPlateDialog = null;
        if (mPlateLoadingDialog != null) {
            mPlateLoadingDialog.dismiss();
        }
        mPlateLoadingDialog = null;
        mPlateDialogRecycleAdapter = null;
        mPlateDialogContainer = null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void backPress() {
        dismissPop();
    }

    @Override
    public boolean isPopPanKouIsShowing() {
        // Reads the window's real state rather than the popPanKouIsShowing flag.
        return  mPopwindow !=null && mPopwindow.isShowing();
    }

    //===============板块dilog=================

    /**
     * 板块，dialog消失的时候调用
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the refresh task that the success callback started when it showed the dialog.
        mService.stopPlateDialogTimeTask();
    }

}
