/*
 * Sets up price and change-ratio alerts for one stock, reading the stock's name, code, market and
 * type from the launching Intent. On create it asks SettingWarnServiceImpl for the current quote
 * and for any alerts already saved, and fills four input fields and their toggles from them. Text
 * watchers and focus listeners check each field as it is typed against the current price or ratio,
 * record the result in a four-slot array and show one shared error popup; clicks, toggles and
 * swipes go to EarlyWarnActivityController. ifCheckPass re-validates every field and builds the
 * submit string and WarnBean, which the controller reads back through the public getters.
 */
package com.jalvirex.android.quotation.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.EarlyWarnBean;
import aqf.bean.ThemePlan;
import aqf.bean.WarnBean;
import aqf.bean.parameter.EarlyWarnParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.SettingWarnServiceImpl;
import aqf.utils.ConfigUtil;
import aqf.utils.EventHelper;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StringUtils;
import aqf.utils.VerifyUtils;
import aqf.utils.WarnInfoUtil;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.EarlyWarnActivityController;
import com.jalvirex.android.quotation.views.ToggleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置预警界面
 */

public class EarlyWarnActivity extends BasicQuotationActivity implements ITheme{
    /**最大日涨涨幅比例*/
    private final int MAX_RATIO = Integer.MAX_VALUE;

    /**
     * View references filled by findViews; everything after findViews in onCreate assumes they are
     * non-null.
     */
    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    private EarlyWarnActivityController mEarlyWarnActivityController;
    private SettingWarnServiceImpl mEarlyWarnService;
    private TextView mStockNameTv;
    private TextView mStockCodeTv;
    private ImageView mBackTv;
    private TextView mNowPriceTv;
    private TextView mRiseFallTv;
    private TextView mSubmitTv;
    private RelativeLayout mRlTopBar;
    private ToggleView mEarlyWarnRosePriceTog;
    private ToggleView mEarlyWarnFallPriceTog;
    private ToggleView mEarlyWarnRoseRatioTog;
    private ToggleView mEarlyWarnFallRatioTog;
    private EditText mEarlyWarnRosePriceEt;
    private EditText mEarlyWarnFallPriceEt;
    private EditText mEarlyWarnRoseRatioEt;
    private EditText mEarlyWarnFallRatioEt;
    /**
     * One popup is shared by all four fields, created in initViews; mPopTagView remembers which
     * field it was last anchored to so showErrorPop can tell when it must move.
     */
    private PopupWindow mErrorPopWindow;
    private View mPopTagView;
    public TextView getmStockCodeTv() {
        return mStockCodeTv;
    }

    public void setmStockCodeTv(TextView mStockCodeTv) {
        this.mStockCodeTv = mStockCodeTv;
    }

    /**
     * Filled from Intent extras in initData; getStringExtra returns null when an extra is absent,
     * so these "" defaults are replaced by null in that case.
     */
    private String mNameStr = "";
    private String mCodeStr = "";
    private String mMarketStr = "";
    /**
     * Parsed from mTypeStr and passed to NumberUtils to choose how many decimals a price has.
     */
    private int mTypeInt;
    private String mTypeStr;
    /**
     * Stays NaN until showNowStockData runs. Every comparison with NaN is false, so until a quote
     * arrives the rise-price check (value < NaN) always passes and the fall-price check fails only
     * for zero.
     */
    private double mNowPriceDouble = Double.NaN;
    /**
     * Today's change as a percentage with two decimals, e.g. a change ratio of 0.0345 from the
     * quote becomes 3.45.
     */
    private double mNowRatioDouble = 0.0;

    /**
     * Slots are indexed 0 rise price, 1 fall price, 2 rise ratio, 3 fall ratio, the same order as
     * mEditTexts, mToggles and the type codes 1 to 4 used by ifCheckPass. mIfCheckPass holds each
     * field's last validation result.
     */
    private boolean[] mIfCheckPass ={false,false,false,false};
    /**
     * In this class it is only ever set to false (when a field can't be parsed); getIfToggleOpen
     * hands out this same array, so the caller that holds it decides which alerts count as
     * switched on.
     */
    private boolean[] mIfToggleOpen ={false,false,false,false};

    /**
     * Last parsed number of each field, written by the text watchers and by checkEditValue, read
     * by ifCheckPass and isChangedValue. Empty or non-numeric text is stored as 0.
     */
    private double warnRoseDouble;
    private double warnFallDouble;
    private double warnRoseRatioDouble;//正涨幅
    private double warnFallRatioDouble;//负涨幅
    /**
     * Appended as the third part of every alert entry in the submit string; starts at 1.
     */
    private int warntimes=1;
    private String mWarnValue = "";
    private String mWarnType = "";
    private String mUp_type = "";
    /**
     * Both are rebuilt from scratch on each ifCheckPass call and stay null before the first one.
     */
    private WarnBean warnBean;
    private StringBuffer warnBuffer;
    /**
     * Formatted values of alerts already saved on the server, set by showWarnData; they stay null
     * for a type with no saved alert, and isChangedValue compares the current inputs against them.
     */
    private String priceUptoSrc;
    private String priceDowntoSrc;
    private String ratioUptoSrc;
    private String ratioDowntoSrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: views are looked up first because every later step uses
        // them, initObject creates the service that initData calls, and initViews creates the
        // popup that the listeners attached in setListeners show.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_warn);
        findViews();
        initObject();
        initData();
        initViews();
        setListeners();
        EventHelper.visitPage("101003");
    }

    @Override
    public void findViews() {
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_early_warn);
        mBackTv = (ImageView) findViewById(R.id.btn_back);
        mSubmitTv = (TextView) findViewById(R.id.tv_submit);

        mStockNameTv = (TextView) findViewById(R.id.tv_stock_name);
        mStockCodeTv = (TextView) findViewById(R.id.tv_stock_code);
        mNowPriceTv = (TextView) findViewById(R.id.tv_now_price);
        mRiseFallTv = (TextView) findViewById(R.id.tv_rise_fall);

        mEarlyWarnRosePriceEt = (EditText) findViewById(R.id.et_price_rise);
        mEarlyWarnFallPriceEt = (EditText) findViewById(R.id.et_price_fall);
        mEarlyWarnRoseRatioEt = (EditText) findViewById(R.id.et_ratio_rise);
        mEarlyWarnFallRatioEt = (EditText) findViewById(R.id.et_ratio_fall);
        // The four fields and, below, the four toggles are added in slot order 0 to 3 so that
        // index i of mEditTexts, mToggles, mIfCheckPass and mIfToggleOpen all refer to the same
        // alert.
        mEditTexts.add(mEarlyWarnRosePriceEt);
        mEditTexts.add(mEarlyWarnFallPriceEt);
        mEditTexts.add(mEarlyWarnRoseRatioEt);
        mEditTexts.add(mEarlyWarnFallRatioEt);

        mEarlyWarnRosePriceTog = (ToggleView) findViewById(R.id.tog_price_rise);
        mEarlyWarnFallPriceTog = (ToggleView) findViewById(R.id.tog_price_fall);
        mEarlyWarnRoseRatioTog = (ToggleView) findViewById(R.id.tog_ratio_rise);
        mEarlyWarnFallRatioTog = (ToggleView) findViewById(R.id.tog_ratio_fall);
        mToggles.add(mEarlyWarnRosePriceTog);
        mToggles.add(mEarlyWarnFallPriceTog);
        mToggles.add(mEarlyWarnRoseRatioTog);
        mToggles.add(mEarlyWarnFallRatioTog);

        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_early_ll);
    }

    private  void initObject(){
        // The controller receives this activity and the same service instance, so both work on one
        // service.
        mEarlyWarnService = new SettingWarnServiceImpl(this);
        mEarlyWarnActivityController = new EarlyWarnActivityController(this,mEarlyWarnService);
    }
    @Override
    public void initData() {
        Intent intent = getIntent();
        // mTypeStr must hold an integer; if "type" is missing or non-numeric, Integer.parseInt
        // throws and the screen fails to start.
        mNameStr = intent.getStringExtra("stockName");
        mCodeStr = intent.getStringExtra("stockCode");
        mMarketStr = intent.getStringExtra("stockMarket");
        mTypeStr = intent.getStringExtra("type");
        mTypeInt = Integer.parseInt(mTypeStr);

        // The dialog can be cancelled by the user; otherwise it is dismissed only by the alert
        // query callback below, never by the quote request.
        final ProgressDialog progressDialog = ProgressDialog.show(this,"", "正在查询...");
        progressDialog.setCancelable(true);

        EarlyWarnParam warnParam = new EarlyWarnParam();
        // The combined key joins market and code with a colon, e.g. market "A" and code "123" give
        // "A:123".
        warnParam.setMarketCode(mMarketStr+":"+mCodeStr);
        warnParam.setMarket(mMarketStr);
        warnParam.setStockCode(mCodeStr);
        warnParam.setUserID(ConfigUtil.censorUserId(this));
        mEarlyWarnService.setDetailParam(warnParam);
        // Fetches the current quote. The result is cast to a quote list without a check; on
        // failure nothing happens, so the header stays empty and mNowPriceDouble stays NaN.
        mEarlyWarnService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                showNowStockData((ArrayList<EarlyWarnBean>) obj);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {

            }
        });
        // Fetches alerts already saved for this stock; the result is handed over as a JSON string
        // for showWarnData.
        mEarlyWarnService.quaryWarn(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                Log.d("-----find warn ---- " + obj.toString());
                showWarnData(obj.toString());
                progressDialog.dismiss();
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                progressDialog.dismiss();
                // Codes -1, -100 and -2010 and any unknown code all show the same timeout message
                // with the code in brackets; only -995 gets the network message.
                switch (errorCode){
                    // 超时类错误码
                    case "-1":
                    case "-100":
                    case "-2010":
                        ToastUtils.toastCustom(EarlyWarnActivity.this,"【"+errorCode+"】服务器超时，请稍后再试~");
                        break;
                    // 网络失败
                    case "-995":
                        ToastUtils.toastCustom(EarlyWarnActivity.this,"网络不畅，请检查一下吧~");
                        break;
                    default:
                        ToastUtils.toastCustom(EarlyWarnActivity.this,"【"+errorCode+"】服务器超时，请稍后再试~");
                        break;
                }
            }
        });

    }

    @Override
    public void initViews() {
        // Inflated with a null parent and sized to its content; the text inside is replaced on
        // every showErrorPop call.
        mErrorPopWindow = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.hq_pop_earlyedit_layout, null), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void setListeners() {
        // 7974913: 点击事件
        this.registerListener(7974913, mBackTv, mEarlyWarnActivityController);
        this.registerListener(7974913, mSubmitTv, mEarlyWarnActivityController);
        // 1000: 开关状态改变
        this.registerListener(1000, mEarlyWarnRosePriceTog, mEarlyWarnActivityController);
        this.registerListener(1000, mEarlyWarnFallPriceTog, mEarlyWarnActivityController);
        this.registerListener(1000, mEarlyWarnRoseRatioTog, mEarlyWarnActivityController);
        this.registerListener(1000, mEarlyWarnFallRatioTog, mEarlyWarnActivityController);

        // The four fields are also registered with the controller under code 7974917, next to the
        // text and focus listeners attached directly below.
        this.registerListener(7974917, mEarlyWarnRosePriceEt, mEarlyWarnActivityController);
        this.registerListener(7974917, mEarlyWarnFallPriceEt, mEarlyWarnActivityController);
        this.registerListener(7974917, mEarlyWarnRoseRatioEt, mEarlyWarnActivityController);
        this.registerListener(7974917, mEarlyWarnFallRatioEt, mEarlyWarnActivityController);

        // 1001: 侧滑返回
        this.registerListener(1001, mSwipeBackLinearLayout, mEarlyWarnActivityController);

        // The swipe layout is registered for clicks as well as swipes, and each alert row and the
        // note area forward clicks too, so taps anywhere in a row reach the controller.
        this.registerListener(7974913, mSwipeBackLinearLayout, mEarlyWarnActivityController);
        this.registerListener(7974913, findViewById(R.id.setting_early_priceUp_ll), mEarlyWarnActivityController);
        this.registerListener(7974913, findViewById(R.id.setting_early_priceDown_ll), mEarlyWarnActivityController);
        this.registerListener(7974913, findViewById(R.id.setting_early_ratioUp_ll), mEarlyWarnActivityController);
        this.registerListener(7974913, findViewById(R.id.setting_early_ratioDown_ll), mEarlyWarnActivityController);
        this.registerListener(7974913, findViewById(R.id.early_note_msgLayout), mEarlyWarnActivityController);
        // Text and focus handling stays in this activity rather than the controller, because it
        // reads and writes the validation state kept here.
        setContentChangeListener();
        setFocusChnangeListener();
    }


    private void showNowStockData(ArrayList<EarlyWarnBean> dataList) {
        // Only the first quote is used; an empty list leaves the header untouched and
        // mNowPriceDouble unchanged, NaN on first load.
        if (dataList.size() > 0) {
            EarlyWarnBean bean = dataList.get(0);
            // The price is formatted with the stock type's decimals and then parsed back, so later
            // checks compare against the displayed value rather than the raw one.
            String nowString = NumberUtils.format(bean.getNow(),Integer.valueOf(mTypeStr));
            // The ratio is converted to a percent with two decimals before parsing, e.g. 0.0123
            // gives about 1.23.
            String ratioString = NumberUtils.format(bean.getChangeRatio()*100,2,true);
            mNowPriceDouble = Double.parseDouble(nowString);
            mNowRatioDouble = Double.parseDouble(ratioString);
            mNowPriceTv.setText(nowString);


            if(StringUtils.isNotEmptyAsString(mNameStr)){
                mStockNameTv.setText(mNameStr);
            }
            if(StringUtils.isNotEmptyAsString(mCodeStr)){
                mStockCodeTv.setText(mCodeStr);
            }

            // fermatRatioValue writes the ratio text into mRiseFallTv and returns a state whose
            // sign picks the colour in changeColor.
            int colorState = NumberUtils.fermatRatioValue(mRiseFallTv,bean.getChangeRatio()+"");
            changeColor(colorState);
        }
    }

    private void showWarnData(String string) {
        JSONObject json;
        try {
            // Malformed JSON logs the stack trace and leaves all fields as they are.
            json = new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        JSONArray array = json.optJSONArray("results");
        // No "results" array, or an empty one, means no saved alerts, so the fields stay empty.
        if(array == null || array.length()==0 ){
            return;
        }
        json = array.optJSONObject(0);
        String warnStrings = json.optString("warninfo");
        // Only the first parsed WarnBean is used; each of its items fills one field.
        List<WarnBean> warnBeanList = WarnInfoUtil.genWarnBeans(warnStrings);
        if(warnBeanList.size()>0) {
            WarnBean wbean =warnBeanList.get(0);
            List<WarnBean.WarnItemBean> beanlist = wbean.getInfoBeens();
                            for (WarnBean.WarnItemBean warnItemBean : beanlist) {
                                // The warn type must be numeric or parseInt throws. Types 1 to 4
                                // match the codes ifCheckPass writes, and other values are
                                // skipped. Each setText runs that field's text watcher, which
                                // recomputes the parsed value and its mIfCheckPass slot; because
                                // the field is unfocused the watcher then clears any error colour
                                // and popup.
                                switch (Integer.parseInt(warnItemBean.getWarnType())) {
                                    case 1:
                                        // The stored *Src strings keep the loaded values so
                                        // isChangedValue can later tell whether the user edited
                                        // them.
                                        priceUptoSrc = NumberUtils.format(warnItemBean.getWarnValue(), mTypeInt);
                                        mEarlyWarnRosePriceTog.setChecked(true);
                                        mEarlyWarnRosePriceEt.setText(priceUptoSrc);
                                        break;
                                    case 2:
                                        priceDowntoSrc = NumberUtils.format(warnItemBean.getWarnValue(), mTypeInt);
                                        mEarlyWarnFallPriceTog.setChecked(true);
                                        mEarlyWarnFallPriceEt.setText(priceDowntoSrc);
                                        break;
                                    case 3:
                                        // Ratios are always formatted with two decimals, whatever
                                        // the stock type.
                                        ratioUptoSrc = NumberUtils.format(warnItemBean.getWarnValue(), 2, true);
                                        mEarlyWarnRoseRatioTog.setChecked(true);
                                        mEarlyWarnRoseRatioEt.setText(ratioUptoSrc);
                                        break;
                                    case 4:
                                        ratioDowntoSrc = NumberUtils.format(warnItemBean.getWarnValue(), 2, true);
                                        mEarlyWarnFallRatioTog.setChecked(true);
                                        mEarlyWarnFallRatioEt.setText(ratioDowntoSrc);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
    }

    //文字改变时 判断是否可用及暂时性消失
    private String fallRatioErrorMsg = "日跌幅输入无效";
    /**
     * fallRatioErrorMsg is overwritten by the fall-ratio checks below and in checkEditValue, and
     * the negative-ratio branches of the watcher show it in the popup.
     */
    private String roseRatioErrorMsg = "日涨幅输入无效";
    /**
     * Each of the four watchers runs the same steps: cut extra decimals, parse, compare with the
     * current price or ratio, store the pass flag, colour the text, show or hide the popup. The
     * last step resets colour and hides the popup when the field isn't focused, so programmatic
     * setText calls leave no error showing.
     */
    private void setContentChangeListener(){
        mEarlyWarnRosePriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                boolean isMaxed = false;
                // Text is cut to the allowed number of decimals. With needPoint 2, "12.345" splits
                // into "12" and "345"; 3 > 2, so the text becomes substring(0, 2+1+2) = "12.34"
                // and the cursor goes to 5. That setText runs this watcher again with "12.34",
                // which needs no cut; the outer call then goes on with the trimmed temp.
                if (temp.contains(".")){
                    String[] ars = temp.split("\\.");
                    int needPoint = NumberUtils.getPointNum(mTypeInt);
                    // "12." splits into a single part, so a trailing dot is left alone until a
                    // decimal is typed.
                    if ( ars.length>1 ){
                        if(ars[1].length() > needPoint){
                            isMaxed = true;
                        }else {
                            isMaxed = false;
                        }
                    }
                    if ( isMaxed ){
                        temp = temp.substring(0,ars[0].length()+1+needPoint);
                        mEarlyWarnRosePriceEt.setText(temp);
                        mEarlyWarnRosePriceEt.setSelection(ars[0].length()+1+needPoint);
                    }
                }
                try{
                    // Empty text, "." or anything else unparsable counts as 0.
                    warnRoseDouble = Double.parseDouble(temp);
                }catch (Exception e){
                    warnRoseDouble = 0;
                }

                // A rise-to price must be at least the current price: with a price of 10.00, 9.5
                // fails and 10 passes. Empty text (0) fails too, but the popup is only shown when
                // there is text.
                if ( warnRoseDouble < mNowPriceDouble){
                    mIfCheckPass[0] = false;
                    mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#f13e00"));
                    try{
                        if (temp.length()>0){
                            showErrorPop(mEarlyWarnRosePriceEt,"不得低于当前价");
                        }else {
                            hideErrorPop();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    mIfCheckPass[0] = true;
                    mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#000000"));
                    hideErrorPop();
                }

                // Runs after the checks, so an unfocused field never keeps the error colour or
                // popup even when its flag is false.
                if(!mEarlyWarnRosePriceEt.equals(getCurrentFocus())){
                    mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#000000"));
                    hideErrorPop();
                }
            }
        });
        mEarlyWarnFallPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                boolean isMaxed = false;
                if (temp.contains(".")){
                    String[] ars = temp.split("\\.");
                    int needPoint = NumberUtils.getPointNum(mTypeInt);
                    if ( ars.length>1 ){
                        if(ars[1].length() > needPoint){
                            isMaxed = true;
                        }else {
                            isMaxed = false;
                        }
                    }
                    if ( isMaxed ){
                        temp = temp.substring(0,ars[0].length()+1+needPoint);
                        mEarlyWarnFallPriceEt.setText(temp);
                        mEarlyWarnFallPriceEt.setSelection(ars[0].length()+1+needPoint);
                    }
                }
                try {
                    warnFallDouble = Double.parseDouble(temp);
                }catch (Exception e){
                    warnFallDouble = 0;
                }


                // A fall-to price must be above zero and at most the current price: with 10.00,
                // 10.5 fails, 0 fails and 9 passes.
                if (warnFallDouble > mNowPriceDouble || warnFallDouble == 0){
                    mIfCheckPass[1] = false;
                    mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
                    try{
                        if (temp.length()>0){
                            showErrorPop(mEarlyWarnFallPriceEt,"不得高于当前价");
                        }else {
                            hideErrorPop();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    mIfCheckPass[1] = true;
                    mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#000000"));
                    hideErrorPop();
                }
                if(!mEarlyWarnFallPriceEt.equals(getCurrentFocus())){
                    mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#000000"));
                    hideErrorPop();
                }
            }
        });
        mEarlyWarnRoseRatioEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                boolean isMaxed = false;
                // Ratio fields always allow two decimals, e.g. "3.456" becomes "3.45".
                if (temp.contains(".")) {
                    String[] ars = temp.split("\\.");
                    if (ars.length > 1) {
                        if (ars[1].length() > 2) {
                            isMaxed = true;
                        } else {
                            isMaxed = false;
                        }
                    }
                    if (isMaxed) {
                        temp = temp.substring(0, ars[0].length() + 1 + 2);
                        mEarlyWarnRoseRatioEt.setText(temp);
                        mEarlyWarnRoseRatioEt.setSelection(ars[0].length() + 1 + 2);
                    }
                }
                try{
                    warnRoseRatioDouble = Double.parseDouble(temp);
                }catch (Exception e){
                    warnRoseRatioDouble = 0;
                }
                // The only failure is a value above MAX_RATIO (2147483647); any other number,
                // including 0 from empty text, sets the flag to pass.
                if (warnRoseRatioDouble > MAX_RATIO ){
                    mIfCheckPass[2] = false;
                    mEarlyWarnRoseRatioEt.setTextColor(Color.parseColor("#f13e00"));
                    try{
                        if (temp.length()>0){
                            showErrorPop(mEarlyWarnRoseRatioEt,"不得低于当前涨幅");
                        }else {
                            hideErrorPop();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else {
                    mIfCheckPass[2] = true;
                    mEarlyWarnRoseRatioEt.setTextColor(Color.parseColor("#000000"));
                    hideErrorPop();
                }
                if(!mEarlyWarnRoseRatioEt.equals(getCurrentFocus())){
                    mEarlyWarnRoseRatioEt.setTextColor(Color.parseColor("#000000"));
                    hideErrorPop();
                }
            }
        });
                    mEarlyWarnFallRatioEt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String temp = s.toString();
                            boolean isMaxed = false;
                            if (temp.contains(".")) {
                                String[] ars = temp.split("\\.");
                                if (ars.length > 1) {
                                    if (ars[1].length() > 2) {
                                        isMaxed = true;
                                    } else {
                                        isMaxed = false;
                                    }
                                }
                                if (isMaxed) {
                                    temp = temp.substring(0, ars[0].length() + 1 + 2);
                                    mEarlyWarnFallRatioEt.setText(temp);
                                    mEarlyWarnFallRatioEt.setSelection(ars[0].length() + 1 + 2);
                                }
                            }
                            try{
                                warnFallRatioDouble = Double.parseDouble(temp);
                            }catch (Exception e){
                                warnFallRatioDouble = 0;
                            }

                            // Fall ratios are judged by the sign of today's change. When the
                            // change is zero or positive, only the MAX_RATIO upper limit applies.
                            if ( mNowRatioDouble >= 0) {
                                if (warnFallRatioDouble > MAX_RATIO) {
                                    mIfCheckPass[3] = false;
                                    mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#f13e00"));
                                    fallRatioErrorMsg = "不得低于当前跌幅";
                                    try {
                                        if (temp.length() > 0) {
                                            showErrorPop(mEarlyWarnFallRatioEt, "不得低于当前跌幅");
                                        } else {
                                            hideErrorPop();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mIfCheckPass[3] = true;
                                    mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                                    hideErrorPop();
                                }
                                if (!mEarlyWarnFallRatioEt.equals(getCurrentFocus())) {
                                    mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                                    hideErrorPop();
                                }

                            }else {
                                // When today's change is negative its size is the bound. If that
                                // size were above MAX_RATIO, only exactly 10 would pass; otherwise
                                // the input must lie between the size and MAX_RATIO, e.g. with
                                // -3.2 today, 2.5 fails and 5 passes.
                                double absNowRatio = Math.abs(mNowRatioDouble);
                                if (absNowRatio > MAX_RATIO){
                                    if( warnFallRatioDouble!=10){
                                        mIfCheckPass[3] = false;
                                        mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#f13e00"));
                                        fallRatioErrorMsg = "不得低于当前跌幅";
                                        try {
                                            if (temp.length() > 0) {
                                                showErrorPop(mEarlyWarnFallRatioEt, fallRatioErrorMsg);
                                            } else {
                                                hideErrorPop();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        mIfCheckPass[3] = true;
                                        mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                                        hideErrorPop();
                                    }
                                    if (!mEarlyWarnFallRatioEt.equals(getCurrentFocus())) {
                                        mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                                        hideErrorPop();
                                    }


                                }else{
                                    if (warnFallRatioDouble < absNowRatio || warnFallRatioDouble > MAX_RATIO) {
                                        mIfCheckPass[3] = false;
                                        mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#f13e00"));
                                        if(warnFallRatioDouble>MAX_RATIO){
                                            fallRatioErrorMsg = "不得低于当前跌幅";
                                        }else{
                                            fallRatioErrorMsg = "不得低于当前跌幅";
                                        }


                                        try {
                                            if (temp.length() > 0) {
                                                showErrorPop(mEarlyWarnFallRatioEt, fallRatioErrorMsg);
                                            } else {
                                                hideErrorPop();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mIfCheckPass[3] = true;
                                        mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                                        hideErrorPop();
                                    }
                                    if (!mEarlyWarnFallRatioEt.equals(getCurrentFocus())) {
                                        mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                                        hideErrorPop();
                                    }
                                }
                            }

                        }
                    });
                }
    //焦点变化时 判断是否提交选中
    private void setFocusChnangeListener(){
        // Gaining focus switches the row's toggle on and shows the error again if the text is out
        // of range. Losing focus with empty text switches the toggle off; with text it sends an
        // analytics event with the alert label, value, stock code, price and ratio. The other
        // three fields follow the same pattern.
        mEarlyWarnRosePriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String warnRoseStr = mEarlyWarnRosePriceEt.getText().toString();
                if(hasFocus){
                    setToggleViewStatus(mEarlyWarnRosePriceTog,true);
                    mEarlyWarnRosePriceEt.setCursorVisible(true);
                    // NumberUtils.parseDouble is used here instead of Double.parseDouble, so
                    // unparsable text is handled by that helper rather than by a caught exception.
                    if(!VerifyUtils.isEmptyStr(warnRoseStr) && NumberUtils.parseDouble(warnRoseStr) < mNowPriceDouble){
                        showErrorPop(mEarlyWarnRosePriceEt,"不得低于当前价");
                        mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#f13e00"));
                    }else {
                        hideErrorPop();
                        mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#000000"));
                    }
                }else{
                    if(StringUtils.isEmptyAsString(warnRoseStr)){
                        setToggleViewStatus(mEarlyWarnRosePriceTog,false);
                    }else {
                        EventHelper.get("101023", "10408")
                                .put("i_type", "股价涨到")
                                .put("i_value", warnRoseStr)
                                .put("stock_code",mCodeStr)
                                .put("price", mNowPriceDouble + "")
                                .put("chg", mNowRatioDouble+"")
                                .event();
                    }
                }
            }
        });
        mEarlyWarnFallPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String warnRiseStr = mEarlyWarnFallPriceEt.getText().toString();
                if(hasFocus){
                    setToggleViewStatus(mEarlyWarnFallPriceTog,true);
                    mEarlyWarnFallPriceEt.setCursorVisible(true);
                    // The fall-to price is flagged here only when it is above the current price.
                    if(!VerifyUtils.isEmptyStr(warnRiseStr) && NumberUtils.parseDouble(warnRiseStr)>mNowPriceDouble){
                        showErrorPop(mEarlyWarnFallPriceEt,"不得高于当前价");
                        mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
                    }else {
                        hideErrorPop();
                        mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#000000"));
                    }
                }else{
                    if(StringUtils.isEmptyAsString(warnRiseStr)){
                        setToggleViewStatus(mEarlyWarnFallPriceTog,false);
                    }else {
                        EventHelper.get("101024", "10408")
                                .put("i_type", "股价跌到")
                                .put("i_value", warnRiseStr)
                                .put("stock_code",mCodeStr)
                                .put("price", mNowPriceDouble + "")
                                .put("chg", mNowRatioDouble+"")
                                .event();
                    }
                }
            }
        });
        mEarlyWarnRoseRatioEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String warnRiseFallStr = mEarlyWarnRoseRatioEt.getText().toString();
                if(hasFocus){
                    setToggleViewStatus(mEarlyWarnRoseRatioTog,true);
                    mEarlyWarnRoseRatioEt.setCursorVisible(true);
                    // Both ratio fields are checked on focus only against MAX_RATIO, whatever the
                    // sign of today's change.
                    if(!VerifyUtils.isEmptyStr(warnRiseFallStr) && NumberUtils.parseDouble(warnRiseFallStr)>MAX_RATIO){
                        showErrorPop(mEarlyWarnRoseRatioEt,"不得低于当前涨幅");
                        mEarlyWarnRoseRatioEt.setTextColor(Color.parseColor("#f13e00"));
                    }else {
                        hideErrorPop();
                        mEarlyWarnRoseRatioEt.setTextColor(Color.parseColor("#000000"));
                    }
                }else{
                    if(StringUtils.isEmptyAsString(warnRiseFallStr)){
                        setToggleViewStatus(mEarlyWarnRoseRatioTog,false);
                    }else {
                        EventHelper.get("101025", "10408")
                                .put("i_type", "日涨幅超过")
                                .put("i_value", warnRiseFallStr)
                                .put("stock_code",mCodeStr)
                                .put("price", mNowPriceDouble + "")
                                .put("chg", mNowRatioDouble+"")
                                .event();
                    }
                }
            }
        });
        mEarlyWarnFallRatioEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String warnRiseFallStr = mEarlyWarnFallRatioEt.getText().toString();
                if(hasFocus){
                    setToggleViewStatus(mEarlyWarnFallRatioTog,true);
                    mEarlyWarnFallRatioEt.setCursorVisible(true);
                    if(!VerifyUtils.isEmptyStr(warnRiseFallStr) && NumberUtils.parseDouble(warnRiseFallStr)>MAX_RATIO){
                        showErrorPop(mEarlyWarnFallRatioEt,"不得低于当前跌幅");
                        mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#f13e00"));
                    }else {
                        hideErrorPop();
                        mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                    }
                }else{
                    if(StringUtils.isEmptyAsString(warnRiseFallStr)){
                        setToggleViewStatus(mEarlyWarnFallRatioTog,false);
                    }else {
                        EventHelper.get("101026", "10408")
                                .put("i_type", "日跌幅超过")
                                .put("i_value", warnRiseFallStr)
                                .put("stock_code",mCodeStr)
                                .put("price", mNowPriceDouble + "")
                                .put("chg", mNowRatioDouble+"")
                                .event();
                    }
                }
            }
        });
    }



    private void changeColor(int colorState){
        // Positive state uses the configured up colour, negative the down colour, zero the neutral
        // grey; price and ratio always share one colour.
        int colorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int colorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int black = Color.parseColor("#666666");
        int color;

        if(colorState > 0){
            color = colorUp;
        }else if(colorState < 0){
            color = colorDown;
        }else{
            color = black;
        }
        mRiseFallTv.setTextColor(color);
        mNowPriceTv.setTextColor(color);
    }

    private void showErrorPop(View tagView, String msg){
        if(mErrorPopWindow != null && tagView!=null){
            // When the popup is showing under another field it is dismissed first so it can be
            // anchored to the new one.
            if(!tagView.equals(mPopTagView) && mErrorPopWindow.isShowing()){
                mErrorPopWindow.dismiss();
            }
            mPopTagView = tagView;
            mErrorPopWindow.showAsDropDown(tagView);
            // The message is set after the show call, so the text is updated whether or not the
            // popup was already visible.
            TextView tv = (TextView)mErrorPopWindow.getContentView().findViewById(R.id.hq_pop_earlyEdit_tv);
            tv.setText(msg);
        }
    }

    private void hideErrorPop(){
        // Hides the popup whichever field it is anchored to.
        if(mErrorPopWindow != null && mErrorPopWindow.isShowing()){
            mErrorPopWindow.dismiss();
        }
    }

    private void setToggleViewStatus(ToggleView toggleView, boolean ifSwitch){
            toggleView.setChecked(ifSwitch);
    }

    /**
     * Returns false as soon as a switched-on alert failed validation, leaving warnBuffer partly
     * built. Switched-off alerts are skipped, so with every toggle off the buffer stays empty and
     * the result is true. Each entry is "type:value:times" followed by "|".
     */
    public boolean ifCheckPass(){
        // Re-reads and re-validates every field first, so the values appended below match the
        // current text.
        checkEditValue();
        warnBuffer = new StringBuffer();
        warnBean = new WarnBean();
        // mTypeStr is parsed again here; initData already made sure it holds an integer.
        warnBean.setType(Integer.parseInt(mTypeStr));
        warnBean.setCode(mCodeStr);
        warnBean.setMarket(mMarketStr);
        warnBean.setName(mNameStr);

        if(mIfToggleOpen[0]){
            if(mIfCheckPass[0]){
                warnBuffer.append("1");
                warnBuffer.append(":");
                warnBuffer.append(""+warnRoseDouble);
                warnBuffer.append(":");
                warnBuffer.append(""+getWarntimes());
                warnBuffer.append("|");
                warnBean.setPriceRose(""+warnRoseDouble);
            }else {
                return false;
            }
        }

        if(mIfToggleOpen[1]){
            if(mIfCheckPass[1]){
                warnBuffer.append("2");
                warnBuffer.append(":");
                warnBuffer.append(""+warnFallDouble);
                warnBuffer.append(":");
                warnBuffer.append(""+getWarntimes());
                warnBuffer.append("|");
                warnBean.setPriceFall(""+warnFallDouble);
            }else {
                return false;
            }
        }

        if(mIfToggleOpen[2]){
            if(mIfCheckPass[2]){
                warnBuffer.append("3");
                warnBuffer.append(":");
                warnBuffer.append(""+warnRoseRatioDouble);
                warnBuffer.append(":");
                warnBuffer.append(""+getWarntimes());
                warnBuffer.append("|");
                warnBean.setRatioRose(""+warnRoseRatioDouble);
            }else {
                return false;
            }
        }

        if(mIfToggleOpen[3]){
            if(mIfCheckPass[3]){
                warnBuffer.append("4");
                warnBuffer.append(":");
                // The fall ratio goes into the string negated while WarnBean keeps it positive.
                // With a rise price of 12.5, a fall ratio of 3 and times 1 the buffer reads
                // "1:12.5:1|4:-3.0:1|" before the last separator is removed.
                warnBuffer.append(""+(-warnFallRatioDouble));
                warnBuffer.append(":");
                warnBuffer.append(""+getWarntimes());
                warnBuffer.append("|");
                warnBean.setRatioFall(""+warnFallRatioDouble);
            }else {
                return false;
            }
        }
        if(warnBuffer.length()>0){
            // Removes the trailing "|" only when at least one entry was added.
            warnBuffer.deleteCharAt(warnBuffer.length() - 1);
        }
        return true;
    }

    /**
     * 检查输入数值是否合适
     */
    private void checkEditValue(){
        // Fields are checked as a cascade: each later field is parsed and judged only when the
        // ones before it passed. A failure is recorded only for a switched-on field, and
        // ifCheckPass tests the slots in the same order, so it stops at that field before reading
        // the unchecked ones. Text that can't be parsed, empty text included, switches that alert
        // off, unchecks its toggle, clears the field (which runs its watcher) and stores 0.
        try{
            warnRoseDouble = Double.parseDouble(mEarlyWarnRosePriceEt.getText().toString().trim());
        }catch (Exception e){
            e.printStackTrace();
            mIfToggleOpen[0] = false;
            mEarlyWarnRosePriceTog.setChecked(false);
            mEarlyWarnRosePriceEt.getText().clear();
            warnRoseDouble = 0;
        }


        // Same rule as the watcher: with a price of 10.00 a switched-on 9.5 fails; a switched-off
        // field always passes.
        if ( mIfToggleOpen[0] && warnRoseDouble < mNowPriceDouble){
            mIfCheckPass[0] = false;
            mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#f13e00"));
            showErrorPop(mEarlyWarnRosePriceEt,"不得低于当前价");
        }else {
            mIfCheckPass[0] = true;
            mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#000000"));

            try {
                warnFallDouble = Double.parseDouble(mEarlyWarnFallPriceEt.getText().toString().trim());
            }catch (Exception e){
                e.printStackTrace();
                mIfToggleOpen[1] = false;
                mEarlyWarnFallPriceTog.setChecked(false);
                mEarlyWarnFallPriceEt.getText().clear();
                warnFallDouble = 0;
            }

            // A switched-on fall-to price fails when it is above the current price or exactly
            // zero.
            if (mIfToggleOpen[1] && (warnFallDouble > mNowPriceDouble|| warnFallDouble ==0)){
                mIfCheckPass[1] = false;
                mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
                showErrorPop(mEarlyWarnFallPriceEt,"不得高于当前价");
            }else {
                mIfCheckPass[1] = true;
                mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#000000"));

                try {
                    warnRoseRatioDouble = Double.parseDouble(mEarlyWarnRoseRatioEt.getText().toString().trim());
                }catch (Exception e){
                    e.printStackTrace();
                    mIfToggleOpen[2] = false;
                    mEarlyWarnRoseRatioTog.setChecked(false);
                    mEarlyWarnRoseRatioEt.getText().clear();
                    warnRoseRatioDouble = 0;
                }

                if (mIfToggleOpen[2] && warnRoseRatioDouble > MAX_RATIO){
                    mIfCheckPass[2] = false;
                    mEarlyWarnRoseRatioEt.setTextColor(Color.parseColor("#f13e00"));
                    // The popup for the rise-ratio field shows the same fixed text as the
                    // fall-ratio field.
                    showErrorPop(mEarlyWarnRoseRatioEt,"不得低于当前跌幅");
                }else {
                    mIfCheckPass[2] = true;
                    mEarlyWarnRoseRatioEt.setTextColor(Color.parseColor("#000000"));

                    try {
                        warnFallRatioDouble = Double.parseDouble(mEarlyWarnFallRatioEt.getText().toString().trim());
                    }catch (Exception e){
                        e.printStackTrace();
                        mIfToggleOpen[3] = false;
                        mEarlyWarnFallRatioTog.setChecked(false);
                        mEarlyWarnFallRatioEt.getText().clear();
                        warnFallRatioDouble = 0;
                    }

                    // Same sign-based rules as the fall-ratio watcher. fallRatioErrorMsg gets a
                    // detailed message, e.g. "…3.2" when today's change is -3.2, while the popup
                    // itself always shows the fixed text.
                    if( mNowRatioDouble >= 0){
                        if ( mIfToggleOpen[3] && warnFallRatioDouble > MAX_RATIO ){
                            mIfCheckPass[3] = false;
                            mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#f13e00"));
                            fallRatioErrorMsg = "日跌幅不可高于10";
                            showErrorPop(mEarlyWarnFallRatioEt,"不得低于当前跌幅");
                        }else {
                            mIfCheckPass[3] = true;
                            mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                        }
                    }else {
                        double absNowRatio = Math.abs(mNowRatioDouble);
                        if (absNowRatio > MAX_RATIO){
                            // In this branch a switched-on value passes only when it is exactly
                            // 10.
                            if ( mIfToggleOpen[3] && warnFallRatioDouble != 10 ){
                                mIfCheckPass[3] = false;
                                mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#f13e00"));
                                fallRatioErrorMsg = "日跌幅只可设置10";
                                showErrorPop(mEarlyWarnFallRatioEt,"不得低于当前跌幅");
                            }else {
                                mIfCheckPass[3] = true;
                                mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                            }
                        }else {
                            if ( mIfToggleOpen[3] && (warnFallRatioDouble < absNowRatio || warnFallRatioDouble > MAX_RATIO )){
                                mIfCheckPass[3] = false;
                                mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#f13e00"));
                                if (warnFallRatioDouble > MAX_RATIO){
                                    fallRatioErrorMsg = "日跌幅不可高于10";
                                }else {
                                    fallRatioErrorMsg = "日跌幅不可低于" + absNowRatio;
                                }
                                showErrorPop(mEarlyWarnFallRatioEt,"不得低于当前跌幅");
                            }else {
                                mIfCheckPass[3] = true;
                                mEarlyWarnFallRatioEt.setTextColor(Color.parseColor("#000000"));
                            }
                        }
                    }
                }
            }
        }
    }

    public int getWarntimes() {
        return warntimes;
    }

    public void setWarntimes(int warntimes) {
        this.warntimes = warntimes;
    }

    /**
     * Null until ifCheckPass has run at least once.
     */
    public WarnBean getWarnBean() {
        return warnBean;
    }

    /**
     * True only when all four fields are blank after trimming, whatever the toggles show.
     */
    public boolean isCancle(){
        if( mEarlyWarnRosePriceEt.getText().toString().trim().equals("")
                && mEarlyWarnFallPriceEt.getText().toString().trim().equals("")
                && mEarlyWarnRoseRatioEt.getText().toString().trim().equals("")
                && mEarlyWarnFallRatioEt.getText().toString().trim().equals("")){
            return true;
        }
        return false;
    }

    /**
     * Compares the last parsed values, not the live text, with the values loaded from the server.
     * A loaded "12.50" and a current 12.5 count as unchanged. With nothing loaded, a type counts
     * as changed only when its value is nonzero. The result is true if any of the four types
     * changed; map order doesn't matter.
     */
    public boolean isChangedValue(){
        Map<String,Boolean> changedMap = new HashMap<>();
        if (!VerifyUtils.isEmptyStr(priceUptoSrc)) {
            if (Double.parseDouble(priceUptoSrc) == warnRoseDouble){
                changedMap.put("1",false);
            }else {
                changedMap.put("1",true);
            }
        }else if(warnRoseDouble == 0){
            changedMap.put("1",false);
        }else {
            changedMap.put("1",true);
        }

        if (!VerifyUtils.isEmptyStr(priceDowntoSrc)) {
            if (Double.parseDouble(priceDowntoSrc) == warnFallDouble){
                changedMap.put("2",false);
            }else {
                changedMap.put("2",true);
            }
        }else if(warnFallDouble == 0){
            changedMap.put("2",false);
        }else {
            changedMap.put("2",true);
        }

        if (!VerifyUtils.isEmptyStr(ratioUptoSrc)) {
            if (Double.parseDouble(ratioUptoSrc) == warnRoseRatioDouble){
                changedMap.put("3",false);
            }else {
                changedMap.put("3",true);
            }
        }else if(warnRoseRatioDouble == 0){
            changedMap.put("3",false);
        }else {
            changedMap.put("3",true);
        }

        if (!VerifyUtils.isEmptyStr(ratioDowntoSrc)) {
            if (Double.parseDouble(ratioDowntoSrc) == warnFallRatioDouble){
                changedMap.put("4",false);
            }else {
                changedMap.put("4",true);
            }
        }else if(warnFallRatioDouble == 0){
            changedMap.put("4",false);
        }else {
            changedMap.put("4",true);
        }



        for(String key:changedMap.keySet()){
            if( changedMap.get(key)){
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    public EditText getEarlyWarnRosePriceEt() {
        return mEarlyWarnRosePriceEt;
    }
    public EditText getEarlyWarnFallPriceEt() {
        return mEarlyWarnFallPriceEt;
    }
    public EditText getEarlyWarnRoseRatioEt() {
        return mEarlyWarnRoseRatioEt;
    }
    public EditText getEarlyWarnFallRatioEt() {
        return mEarlyWarnFallRatioEt;
    }

    /**
     * Returns the array itself, not a copy, so writes by the caller change the flags
     * checkEditValue and ifCheckPass read.
     */
    public boolean[] getIfToggleOpen() {
        return mIfToggleOpen;
    }

    public String getStockMarketStr(){
        return mMarketStr;
    }
    public String getStockTypeStr() {
        return mTypeStr;
    }

    public String getWarnValue() {
        return mWarnValue;
    }

    public String getWarnType() {
        return mWarnType;
    }

    public double getmNowRatioDouble() {
        return mNowRatioDouble;
    }

    public String getmUp_type() {
        return mUp_type;
    }

    public StringBuffer getWarnBuffer() {
        return warnBuffer;
    }

    public void setWarnBuffer(StringBuffer warnBuffer) {
        this.warnBuffer = warnBuffer;
    }

    public View getTopBar() {
        return mRlTopBar;
    }

    public void setmStockNameTv(TextView mStockNameTv) {
        this.mStockNameTv = mStockNameTv;
    }

    /**
     * Field initialisers run before onCreate, so this list exists when findViews adds to it even
     * though it is declared below.
     */
    private ArrayList<EditText> mEditTexts = new ArrayList<>();

    public ArrayList<EditText> getEditTexts() {
        return mEditTexts;
    }

    public ArrayList<ToggleView> getToggles() {
        return mToggles;
    }

    /**
     * Filled in slot order by findViews like mEditTexts.
     */
    private ArrayList<ToggleView> mToggles = new ArrayList<>();


    @Override
    public void setTheme() {
        // With no current theme the layout keeps its default title bar and button backgrounds.
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if(curThemePlan != null) {
            //主题
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            // 提交按钮背景
            mSubmitTv.setBackgroundResource(curThemePlan.getCornnerSolidResourcesId());
        }
    }

    /**
     * On each data change the payload is cast to a quote list and passed to showNowStockData,
     * which refreshes the header and the current price and ratio that later checks compare
     * against.
     */
    private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
        @Override
        public void onDataChanged(int datatype, Object obj) {
            showNowStockData((ArrayList<EarlyWarnBean>) obj);
        }
    };


    @Override
    public void finish() {
        // The event is sent after super.finish; a missing code or name is sent as the string
        // "null", since null + "" gives "null".
        super.finish();
        EventHelper.get("13033", "1003300")
                .put("stock_code",getStockCodeStr()+"")
                .put("stock_name",getStockName()+"")
                .event();
    }

    public String getStockCodeStr() {
        return mCodeStr;
    }

    public String getStockName() {
        return mNameStr;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
