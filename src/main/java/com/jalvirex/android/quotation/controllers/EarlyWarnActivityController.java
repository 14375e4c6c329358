/*
 * Drives the price alert settings screen. It listens to the back and submit buttons, four toggles,
 * four input fields and the swipe-back layout. It keeps each toggle in step with its field, and
 * sends or clears the alert through SettingWarnServiceImpl. Toggles, fields and the open-flag
 * array share one index order: 0 price rise, 1 price fall, 2 ratio rise, 3 ratio fall. On submit,
 * the activity decides whether the request clears the alert or sets one. A successful reply then
 * updates local records, and each callback path dismisses the progress dialog and shows a toast.
 */
package com.jalvirex.android.quotation.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import aqf.bean.WarnBean;
import aqf.bean.parameter.EarlyWarnParam;
import aqf.interfaces.ICallBack;
import aqf.services.SettingWarnServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.util.OptionalStockManager;
import com.jalvirex.android.quotation.views.ToggleView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该Controller主要用于监听事件，并处理相关业务
 */

public class EarlyWarnActivityController extends ListenerControllerAdapter
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SwipeBackLinearLayout.OnSwipeListener, View.OnTouchListener {
    /**
     * Register indices: ON_TOGGLE attaches the checked listener to a ToggleView, and ON_SWIPE_BACK
     * attaches the swipe listener to a SwipeBackLinearLayout.
     */
    public static final int ON_TOGGLE = 1000;
    public static final int ON_SWIPE_BACK = 1001;

    private EarlyWarnActivity mEarlyWarnActivity;
    /**
     * Used both to send the request and, after a successful reply, to update the local records.
     */
    private SettingWarnServiceImpl mWarnService;


    public EarlyWarnActivityController(EarlyWarnActivity earlyWarnActivity, SettingWarnServiceImpl warnService) {
        mEarlyWarnActivity = earlyWarnActivity;
        mWarnService = warnService;
    }

    /**
     * @param index 为了遍历fragment的所有控件 使用switch 而 setTag 的形式一个个setListener
     * @param view  对应的控件
     */
    @Override
    public void register(int index, View view) {
        // The numeric cases attach plain click and touch listeners. The casts in the named cases
        // throw if the view is of another type.
        switch (index) {
            case 7974913:
                view.setOnClickListener(this);
                break;
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            case ON_TOGGLE:
                ((ToggleView) view).setOnCheckedChangeListener(this);
                break;
            case 7974917:
                view.setOnTouchListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Back closes without saving and submit runs subMite. Taps on the page background, the
        // four row layouts or the note area only dismiss the keyboard.
        if (i == R.id.btn_back) {
            mEarlyWarnActivity.finish();
        } else if (i == R.id.tv_submit) {
            subMite();
        } else if (i == R.id.activity_early_ll) {
            hideKeyBoard();
        } else if (i == R.id.setting_early_priceUp_ll) {
            hideKeyBoard();
        } else if (i == R.id.setting_early_priceDown_ll) {
            hideKeyBoard();
        } else if (i == R.id.setting_early_ratioUp_ll) {
            hideKeyBoard();
        } else if (i == R.id.setting_early_ratioDown_ll) {
            hideKeyBoard();
        } else if (i == R.id.early_note_msgLayout) {
            hideKeyBoard();
        }
    }

    /**
     * 输入框获得光标时打开对应的 toggle
     *
     * @param view  被触摸的输入框
     * @param event 触摸事件
     * @return false
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int i = view.getId();
        // Touching a field shows its cursor and switches on the toggle at the same index, so
        // starting to type also enables that alert. Returning false leaves the touch unconsumed,
        // so the field still handles it and can take focus.
        if (i == R.id.et_price_rise) {
            ((EditText) view).setCursorVisible(true);
            mEarlyWarnActivity.getToggles().get(0).setChecked(true);
        } else if (i == R.id.et_price_fall) {
            ((EditText) view).setCursorVisible(true);
            mEarlyWarnActivity.getToggles().get(1).setChecked(true);
        } else if (i == R.id.et_ratio_rise) {
            ((EditText) view).setCursorVisible(true);
            mEarlyWarnActivity.getToggles().get(2).setChecked(true);
        } else if (i == R.id.et_ratio_fall) {
            ((EditText) view).setCursorVisible(true);
            mEarlyWarnActivity.getToggles().get(3).setChecked(true);
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = buttonView.getId();
        boolean[] ifToggleOpen = mEarlyWarnActivity.getIfToggleOpen();
        // First every toggle is reset to whether its field has text, then the changed toggle is
        // set back to the user's choice. For example, switching on the empty price-fall toggle
        // turns it off in the loop and back on here.
        unCheckUnEditTog();// 1.没值不显示 2.点了不显示 点之前有值的 要对应框框里有值才显示
        if (isChecked) buttonView.setChecked(true);
        else buttonView.setChecked(false);
        // For the matching toggle, the keyboard is hidden and its flag is written into the
        // activity's shared array. Switching a toggle off also clears its field, so an off toggle
        // is left with no value.
        if (i == R.id.tog_price_rise) {
            hideKeyBoard();
            if (isChecked) {
                ifToggleOpen[0] = true;
            } else {
                ifToggleOpen[0] = false;
                mEarlyWarnActivity.getEarlyWarnRosePriceEt().getText().clear();
            }
        } else if (i == R.id.tog_price_fall) {
            hideKeyBoard();
            if (isChecked) {
                ifToggleOpen[1] = true;
            } else {
                ifToggleOpen[1] = false;
                mEarlyWarnActivity.getEarlyWarnFallPriceEt().getText().clear();
            }

        } else if (i == R.id.tog_ratio_rise) {
            hideKeyBoard();
            if (isChecked) {
                ifToggleOpen[2] = true;
            } else {
                ifToggleOpen[2] = false;
                mEarlyWarnActivity. getEarlyWarnRoseRatioEt().getText().clear();
            }
        } else if (i == R.id.tog_ratio_fall) {
            hideKeyBoard();
            if (isChecked) {
                ifToggleOpen[3] = true;
            } else {
                ifToggleOpen[3] = false;
                mEarlyWarnActivity.getEarlyWarnFallRatioEt().getText().clear();
            }
        }
    }

    private void unCheckUnEditTog() {
        ArrayList<EditText> editTexts = mEarlyWarnActivity.getEditTexts();
        // The field's position in its list picks the toggle, so the field list and toggle list
        // must share the same order. A field whose text VerifyUtils.isEmptyStr reports empty
        // switches its toggle off; any other text switches it on.
        for (EditText editText : editTexts) {
            if (VerifyUtils.isEmptyStr(editText.getText().toString())) {
                mEarlyWarnActivity.getToggles().get(editTexts.indexOf(editText)).setChecked(false);
            } else {
                mEarlyWarnActivity.getToggles().get(editTexts.indexOf(editText)).setChecked(true);
            }
        }
    }


    /**
     * Closes directly when the activity reports no changed value, otherwise submits instead.
     */
    private void finishClick() {
        hideKeyBoard();
        if (!mEarlyWarnActivity.isChangedValue()) {
            mEarlyWarnActivity.finish();
        } else {
            subMite();
        }
    }


    // 提交
    private void subMite() {
        // Nothing is sent unless the activity's check passes. The dialog is cancelable, but
        // cancelling it does not stop the request.
        if (mEarlyWarnActivity.ifCheckPass()) {
            final ProgressDialog progressDialog = ProgressDialog.show(mEarlyWarnActivity, "", "正在提交...");
            progressDialog.setCancelable(true); // false 无法取消

            // The event is sent before the request, so it is logged whether or not the request
            // succeeds.
            EventHelper
                    .get("13032", "1003200")
                    .put("stock_code","" + mEarlyWarnActivity.getStockCodeStr())
                    .put("stock_name","" + mEarlyWarnActivity.getStockName())
                    .event();
            // The cancel branch builds the request without the activity's warn buffer. The market
            // code is market, colon and code, as in A:001.
            if (mEarlyWarnActivity.isCancle()) {
                EarlyWarnParam warnParam = new EarlyWarnParam();
                warnParam.setWarnInfo("");
                warnParam.setStockType(mEarlyWarnActivity.getStockTypeStr());
                warnParam.setMarketCode( mEarlyWarnActivity.getStockMarketStr() + ":" + mEarlyWarnActivity.getStockCodeStr());
                mWarnService.setDetailParam(warnParam);
                mWarnService.setWarn(new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        // The reply is parsed as JSON, and a parse failure leaves jsonObject null
                        // and is treated as an error. A reply with no errorNo counts as success,
                        // because optInt returns 0 for a missing key.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject == null || jsonObject.optInt("errorNo") != 0) {
                            progressDialog.dismiss();
                            ToastUtils.toastCustom(mEarlyWarnActivity, "【-1】服务器超时，请稍后再试~");
                            return;
                        }
                        ToastUtils.toastCustom(mEarlyWarnActivity, "清除成功");
                        // On success, the local alert state for this code and market is set to "0"
                        // and the stored alert is deleted. Only after that is RESULT_OK set for
                        // the activity that started this one.
                        mWarnService.upOptionalDBEarlyState( mEarlyWarnActivity.getStockCodeStr(),  mEarlyWarnActivity.getStockMarketStr(), "0");
                        // 清除本地预警记录
                        WarnBean bean = new WarnBean();
                        bean.setMarket( mEarlyWarnActivity.getStockMarketStr());
                        bean.setCode( mEarlyWarnActivity.getStockCodeStr());
                        mWarnService.deleteEarlyDb(bean);
                        progressDialog.dismiss();
                        mEarlyWarnActivity.setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        progressDialog.dismiss();
                        // Every error code except -995 shows the same server-timeout toast with
                        // the code in brackets; -995 shows a network message instead.
                        switch (errorCode) {
                            case "-1":
                            case "-100":
                            case "-2010":
                                ToastUtils.toastCustom(mEarlyWarnActivity, "【" + errorCode + "】服务器超时，请稍后再试~");
                                break;
                            case "-995":
                                ToastUtils.toastCustom(mEarlyWarnActivity, "网络不畅，请检查一下吧~");
                                break;
                            default:
                                ToastUtils.toastCustom(mEarlyWarnActivity, "【" + errorCode + "】服务器超时，请稍后再试~");
                                break;
                        }
                    }
                });

            } else {
                EarlyWarnParam warnParam = new EarlyWarnParam();
                // The set branch sends the activity's warn buffer text as the alert conditions.
                warnParam.setWarnInfo(mEarlyWarnActivity.getWarnBuffer().toString());
                warnParam.setMarketCode( mEarlyWarnActivity.getStockMarketStr() + ":" + mEarlyWarnActivity.getStockCodeStr());
                warnParam.setStockType("" + mEarlyWarnActivity.getStockTypeStr());
                mWarnService.setDetailParam(warnParam);
                mWarnService.setWarn(new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Success here also adds the stock to the local optional list and saves
                        // the activity's WarnBean locally. As above, a missing errorNo counts as
                        // success.
                        if (jsonObject != null && jsonObject.optInt("errorNo") == 0) {
                            progressDialog.dismiss();
                            ToastUtils.toastCustom(mEarlyWarnActivity, "设置预警成功！");
                            OptionalStockManager.getInstance().addLocaOptional( mEarlyWarnActivity.getStockName(),  mEarlyWarnActivity.getStockMarketStr(),  mEarlyWarnActivity.getStockCodeStr(),  mEarlyWarnActivity.getStockTypeStr()); // 加本地自选
                            mWarnService.upEarlyDBData( mEarlyWarnActivity.getWarnBean());
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.toastCustom(mEarlyWarnActivity, "【-1】服务器超时，请稍后再试~");
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        // Uses the same error-code mapping as the cancel branch.
                        progressDialog.dismiss();
                        switch (errorCode) {
                            case "-1":
                            case "-100":
                            case "-2010":
                                ToastUtils.toastCustom(mEarlyWarnActivity, "【" + errorCode + "】服务器超时，请稍后再试~");
                                break;
                            case "-995":
                                ToastUtils.toastCustom(mEarlyWarnActivity, "网络不畅，请检查一下吧~");
                                break;
                            default:
                                ToastUtils.toastCustom(mEarlyWarnActivity, "【" + errorCode + "】服务器超时，请稍后再试~");
                                break;
                        }
                    }
                });
            }
        }
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        // The cursor of the focused field is hidden first. If no view has focus, getCurrentFocus
        // returns null, the call below throws, and the catch prints and ignores it.
        if (mEarlyWarnActivity.getCurrentFocus() instanceof AppCompatEditText) {
            ((AppCompatEditText) mEarlyWarnActivity.getCurrentFocus()).setCursorVisible(false);// 失去光标
        }
        try {
            ((InputMethodManager) mEarlyWarnActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEarlyWarnActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyBoard(final View view) {
        // Any failure from the input method service is printed and ignored, so the keyboard may
        // simply not appear.
        try {
            ((InputMethodManager) mEarlyWarnActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwip() {
        // A swipe-back gesture closes the screen like the back button, without submitting.
        mEarlyWarnActivity.finish();
    }
}
