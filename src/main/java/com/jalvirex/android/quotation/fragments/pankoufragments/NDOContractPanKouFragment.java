/*
 * Order-book fragment for NDO contracts. It shows price, change, open, close and volumes in a
 * header, plus more fields in an expanding popup. initObj creates an
 * NDOContractDetailPanKouServiceImpl for the market and security code. Data reach showData(Object,
 * boolean) in three ways: fetch callbacks on show or refresh, observer pushes, and
 * setPanKouPushData. The last two are posted as message 0 to a handler made on the UI thread.
 * onFragmentShow fetches and resumes the service, onFragmentHide stops it, and onDestroy
 * unregisters and releases everything.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.NDOContractBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.NDOContractDetailPanKouServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.optional.ExpandAndCollapseAnimPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class NDOContractPanKouFragment extends BasicPanKouFragmnet {

    private LinearLayout mPankouTopgd;
    private TextView mNowTv, mUpAmountTv, mUpPercentTv;
    private TextView mOpenTv, mCloseTv;
    private TextView mCurrentVolumeTv, mTotalVolumeTv;
    private View mPopLayout, mPopClickLayout;
    private TextView mClearingTv, mSurplusTv, mExpireTv, mTypeTv, mUnitTv, mStatusTv;
    private TextView mOutVolTv, mInVolTv, mAveragePriceTv, mHighTv, mLowTv, mAmountTv, mPositionTv, mPositionDifferenceTv, mLimitUpTv, mLimitDownTv;
    private LinearLayout otherView;
    private ImageView mPanKouImg;

    /**
     * Created once in initObj and reused; onDestroy unregisters it and sets it to null.
     */
    private NDOContractDetailPanKouServiceImpl mService;
    /**
     * Rendering path for pushed data. It stays null before initObj and after onDestroy.
     */
    private Handler handler;

    /**
     * Wraps mPopLayout, so findViews must inflate that layout before initPop runs.
     */
    private ExpandAndCollapseAnimPopupWindow mPopwindow;

    @Override
    public String getName() {
        return "合约盘口";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: findViews inflates the popup layout that initPop wraps, and
        // setListeners needs the views findViews found.
        final View view = inflater.inflate(R.layout.fragment_ndo_contract_pankou_layout, null);

        findViews(view);
        initPop();
        initViews();
        setListeners();
        initObj();
        return view;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void findViews(View view) {
        mPankouTopgd = (LinearLayout) view.findViewById(R.id.fragment_new_ndo_pankou_background);
        otherView = (LinearLayout) view.findViewById(R.id.fragment_ndo_contract_pankou_otherview);
        mNowTv = (TextView) view.findViewById(R.id.fragment_pankou_now);
        mUpAmountTv = (TextView) view.findViewById(R.id.fragment_pankou_up);
        mUpPercentTv = (TextView) view.findViewById(R.id.fragment_pankou_uppercent);
        mOpenTv = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_open_value);
        mCloseTv = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_close_value);
        mCurrentVolumeTv = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_current_volume_value);
        mTotalVolumeTv = (TextView) view.findViewById(R.id.fragment_ndo_contract_pankou_total_volume_value);
        mPanKouImg = (ImageView) view.findViewById(R.id.fragment_ndo_contract_pankou_arrowimg);

        // mActivity is already set because onAttach runs before onCreateView.
        mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_ndo_contract_layout, null);
        mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_ndo_contract_click_layout);

        mClearingTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_clearing_value);
        mSurplusTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_surplus_value);
        mExpireTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_expire_value);
        mTypeTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_type_value);
        mUnitTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_unit_value);
        mStatusTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_status_value);
        mOutVolTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_out_vol_value);
        mInVolTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_in_vol_value);
        mAveragePriceTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_average_price_value);
        mHighTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_high_value);
        mLowTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_low_value);
        mAmountTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_amount_value);
        mPositionTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_position_value);
        mPositionDifferenceTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_position_difference_value);
        mLimitDownTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_out_limit_down_value);
        mLimitUpTv = (TextView) mPopLayout.findViewById(R.id.fragment_ndo_contract_pankou_in_limit_up_value);

    }

    private void initPop() {
        // The popup fills its parent and is anchored below the header in showPop.
        mPopwindow = new ExpandAndCollapseAnimPopupWindow(mPopLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopwindow.setBackgroundDrawable(new ColorDrawable());
        mPopwindow.setTouchable(true);
        mPopwindow.setAnimationView(mPopLayout.findViewById(R.id.view_pop_content), 500);
    }

    @Override
    protected void setListeners() {
        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the flag that showPop and dismissPop keep in step with the popup.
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
    public void dismissPop() {
        // Acts only while the popup is showing; it re-enables host scrolling that showPop turned
        // off.
        if (mPopwindow != null && mPopwindow.isShowing()) {
            popPanKouIsShowing = false;
            mPopwindow.dismiss();
            startRotationDownAnimation(mPanKouImg);
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setCanScroll(true);
            }
        }
    }

    @Override
    public void showPop() {
        // Does not call the base showPop, so no dismiss broadcast is sent. Opening the popup
        // blocks host scrolling and sends an analytics event each time.
        if (mPopwindow != null && !mPopwindow.isShowing()) {
            popPanKouIsShowing = true;

            mPopwindow.showAsDropDown(mPankouTopgd);
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.setCanScroll(false);
            }
            startRotationUpAnimation(mPanKouImg);
            EventHelper.get("101030", "10411").event();
        }
        /**
         *  弹窗出来后，手动填充一下数据
         */
        showData(panKouBean, false);
    }

    /**
     * obj must be an ArrayList whose first element is an NDOContractBean, otherwise a
     * ClassCastException follows. Nothing renders while the crosshair is shown, so the chart's
     * values stay until it hides.
     */
    @SuppressWarnings("rawtypes")
    public void showData(Object obj, boolean isPushDate) {

        if (obj != null) {
            this.isPushDate = isPushDate;
            if (!isShowCrossCallBack) {

                List data = (ArrayList) obj;

                if (data.size() > 0) {

                    // Passed as the digits argument to NumberUtils.format for every price field.
                    int roundToThree = -3;

                    NDOContractBean bean = (NDOContractBean) data.get(0);
                    double change = bean.getChangeAmount();
                    String upDown = NumberUtils.format(change, roundToThree);
                    // The change ratio is scaled to a percentage, so 0.0045 becomes 0.45 and shows
                    // as "+0.45%" when change is positive. Zero and negative values get no added
                    // "+".
                    String ratio = NumberUtils.format(100 * bean.getChangeRatio(), 2, true);
                    if (change > 0) {
                        upDown = "+" + upDown;
                        ratio = "+" + ratio;
                    }

                    mNowTv.setText(NumberUtils.format(bean.getCurrentPrice(), roundToThree));
                    mUpAmountTv.setText(upDown);
                    mUpPercentTv.setText(ratio + "%");
                    mOpenTv.setText(NumberUtils.format(bean.getOpen(), roundToThree));
                    mCloseTv.setText(NumberUtils.format(bean.getClose(), roundToThree));
                    mCurrentVolumeTv.setText(NumberUtils.format(bean.getCurrentVolume(), 0, true));
                    mTotalVolumeTv.setText(NumberUtils.format(bean.getTotalVolume(), 0, true));

                    // The header and host background follow the sign of change.
                    changeColor(change);

                    // Popup fields are filled even while it is hidden, so it opens with the latest
                    // values.
                    if (mPopwindow != null) {
                        mClearingTv.setText(NumberUtils.format(bean.getClearing(), roundToThree));
                        mSurplusTv.setText(NumberUtils.format(bean.getSurplus(), 0, true));
                        mExpireTv.setText(bean.getExpire());
                        mTypeTv.setText(bean.getType());
                        mUnitTv.setText(bean.getUnit());
                        mStatusTv.setText(bean.getStatus());
                        mOutVolTv.setText(NumberUtils.format(bean.getOutVol(), 0, true));
                        mInVolTv.setText(NumberUtils.format(bean.getInVol(), 0, true));
                        mAveragePriceTv.setText(NumberUtils.format(bean.getAveragePrice(), roundToThree));
                        mHighTv.setText(NumberUtils.format(bean.getHigh(), roundToThree));
                        mLowTv.setText(NumberUtils.format(bean.getLow(), roundToThree));
                        mAmountTv.setText(NumberUtils.formatToChinese(bean.getAmount(), 2, true));
                        mPositionTv.setText(NumberUtils.format(bean.getPosition(), 0, true));
                        mPositionDifferenceTv.setText(NumberUtils.format(bean.getPositionDifference(), 0, true));
                    }
                    if (stockDetailsFragmentActivity != null) {
                        // The host's time label shows the device clock at render time, not a time
                        // taken from the bean.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = sdf.format(new Date(System.currentTimeMillis()));
                        stockDetailsFragmentActivity.chageTime(date);
                    }
                }
            }
        }
    }

    /**
     * Left empty; this fragment renders through showData(Object, boolean) instead.
     */
    @Override
    protected void showData(StockDetailPanKouBean bean, boolean isUpdateCallBack) {

    }

    /**
     * 根据涨跌赋值背景颜色
     *
     * @param change
     */
    private void changeColor(double change) {
        Drawable currentGb = HqColorUtil.getUpdownPanKouBg(change);
        // The same drawable is also sent to the host for its status bar, chart and refresh header.
        mPankouTopgd.setBackground(currentGb);
        this.notifyChangeDrawable(currentGb);
    }

    @Override
    public void onFragmentShow() {
        // super registers the crosshair receiver before the initial fetch.
        super.onFragmentShow();
        mService.getDataList(1, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                try {
                    showData(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String retCode, String retMsg) {

            }
        });

        // Resumes the service after the one-off fetch; onFragmentHide stops it again.
        mService.onResume();
    }

    @Override
    protected void initObj() {
        // The guard keeps one service and one observer registration if initObj runs again, but the
        // handler and the query parameter are rebuilt on every call.
        if (mService == null) {
            mService = new NDOContractDetailPanKouServiceImpl(mActivity);
            mService.registDataObserver(mObserver);
            mService.setMarket(mMarket);
        }
        // Created with no looper argument, so it binds to the calling thread's looper: the main
        // thread, since initObj runs from onCreateView. Only what == 0 is rendered.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                switch (what) {

                    case 0:
                        showData(msg.obj, false);
                        break;
                }
            }
        };
        NDOContractDetailPanKouServiceParam param = new NDOContractDetailPanKouServiceParam();
        // The service is queried by the contract code from the fragment arguments.
        param.setSecurityID(mCode);
        mService.setNDOContractDetailPanKouParam(param);
    }

    @Override
    protected void showCrossCallBack(Intent intent) {
        // super sets isShowCrossCallBack, which stops showData from overwriting these crosshair
        // values.
        super.showCrossCallBack(intent);
        mNowTv.setText(intent.getStringExtra("price"));
        String upDown = intent.getStringExtra("upDown");
        mUpAmountTv.setText(upDown);
        mUpPercentTv.setText(intent.getStringExtra("ratio"));
        mOpenTv.setText(intent.getStringExtra("open"));
        mCloseTv.setText(intent.getStringExtra("yesterday"));
        // The background colour follows the sign of the crosshair point's change text.
        changeColor(NumberUtils.parseDouble(upDown));
    }

    /**
     * The push type is ignored. Every push is handed to the handler so rendering runs on the main
     * thread whatever thread the service calls from.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int type, Object obj) {
            try {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = obj;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Does nothing once handler is null, that is before initObj or after onDestroy.
     */
    public void setPanKouPushData(Object obj) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    private String getValue(double doublevalue) {
        String value = "" + doublevalue;
        if ("null".equals(value) || value == null || "".equals(value)) {
            value = "0";
        }
        return value;
    }

    @Override
    public void onRefresh() {
        // Same request as onFragmentShow, but through refreshData; failures leave the shown values
        // as they are.
        mService.refreshData(1,new ICallBack() {
            @Override
            public void successCallBack(Object obj) {

                try {
                    showData(obj, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void failCallBack(String retCode, String retMsg) {

            }
        });
    }

    @Override
    public void setTheme() {

    }

    @Override
    public void onFragmentHide() {
        // Stops service updates while the fragment is hidden.
        if (mService != null) {
            mService.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // The observer is unregistered before the handler and service are cleared, so no later
        // push reaches the released handler.
        super.onDestroy();
        //注销注册的观察者接口
        mService.unRegistDataObserver(mObserver);
        //停止服务
        mService.onStop();
        //释放对象
        mObserver = null;
        //释放对象
        handler = null;
        //释放盘口实体类对象
        panKouBean = null;
        //释放POP
        dismissPop();
        // dismissPop runs first because it checks mPopwindow, which becomes null here.
        mPopwindow = null;
        //释放服务对象
        QuotationConfigUtils.reMoveQuntationService(mService);
        // Removed from the shared service registry before the reference is dropped.
        mService = null;

        stockDetailsFragmentActivity = null;
    }

    @Override
    public void backPress() {
        dismissPop();
    }

    @Override
    public boolean isPopPanKouIsShowing() {
        // Reads the popup's own state rather than the popPanKouIsShowing flag.
        return mPopwindow != null && mPopwindow.isShowing();
    }
}
