/*
 * Routes user input on the stock details screen to actions. register attaches either this
 * controller or a tap-filtering listener to each view by key. The click, pull-to-refresh,
 * swipe-back and action-bar menu callbacks then read the current stock's market, code, name and
 * type from the held StockDetailsFragmentActivity. Trade taps build a JSON object with market,
 * stock_code, type and flag and pass it to LocationMsgUtil's sendM101, sendM102 or sendM105, or
 * call goTransfer when StockCodeUtil reports a transfer type. Watchlist add and delete go through
 * OptionalStockManager, and the button's tag, swapped on success, decides what the next tap does.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import aqf.interfaces.ICallBack;
import aqf.services.OptionalServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.LocationMsgUtil;
import aqf.utils.StockCodeUtil;
import aqf.utils.ToastUtils;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.caldalor.gcs.gcsfoudation.widget.ActionBar;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.activities.EditNoteActivity;
import com.jalvirex.android.quotation.activities.StockContrastListActiivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.interfaces.OnNoDoubleClickListener;
import com.jalvirex.android.quotation.util.OptionalStockManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance implements all four listener interfaces, so the activity can register every
 * interactive view against it. Its only per-screen state is the activity reference; all stock data
 * is read from the activity at the moment of each event.
 */
public class StockDetailsFragmentActivityController extends ListenerControllerAdapter implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, SwipeBackLinearLayout.OnSwipeListener, ActionBar.OnMenuItemClickListener {

    private OptionalServiceImpl optionalService;


    /**
     * Register keys. ON_PULL_TO_REFRESH is 999 and ON_SWIPE_BACK is 1000. For these keys register
     * casts the view to PullToRefreshScrollView or SwipeBackLinearLayout, so a view of any other
     * class passed with them throws ClassCastException.
     */
    public static final int ON_PULL_TO_REFRESH = 999;
    public static final int ON_SWIPE_BACK = ON_PULL_TO_REFRESH + 1;
    private StockDetailsFragmentActivity mActivity = null;
    /**
     * Register key for views whose taps should go through clickListener, and so to
     * nonFastDoubleClick, instead of straight to onClick.
     */
    public static final int ON_CLICK_NON_FIRST = 102;
    /**
     * Tag values kept on the watchlist button. 101 means the next tap adds the stock and
     * DELET_OPERATE (102) means it removes it. onClick casts the tag to int, so the button must
     * already carry an Integer tag before its first tap.
     */
    public static final int ADD_OPTIONAL = 101;
    public static final int DELET_OPERATE = ADD_OPTIONAL + 1;

    /**
     * Menu codes compared with item.menuSpecAttr in onMenuItemClicked. They count up from
     * CLICK_SHARE at 0 in steps of one, so CLICK_CONTRAST is 5 and CLICK_SELL_STOCK is 12. Codes 7
     * to 12 send trade requests, and CLICK_RONG (1) toggles the activity's normal-trade flag.
     */
    public static final int CLICK_SHARE = 0;
    public static final int CLICK_RONG = CLICK_SHARE + 1;
    public static final int CLICK_CHANGETHEME = CLICK_SHARE + 2;
    public static final int CLICK_NOTE = CLICK_SHARE + 3;
    public static final int CLICK_EARY = CLICK_SHARE + 4;
    public static final int CLICK_CONTRAST = CLICK_SHARE + 5;
    public static final int CLICK_DIAGNOSE = CLICK_SHARE + 6;
    public static final int CLICK_BUY_GUARANTEE = CLICK_SHARE + 7;
    public static final int CLICK_BUY_MARGIN = CLICK_SHARE + 8;
    public static final int CLICK_BUY_STOCK = CLICK_SHARE + 9;
    public static final int CLICK_SELL_GUARANTEE = CLICK_SHARE + 10;
    public static final int CLICK_SELL_MARGIN = CLICK_SHARE + 11;
    public static final int CLICK_SELL_STOCK = CLICK_SHARE + 12;

    /**
     * Keeps the owning activity. Every handler reads stock fields from it and drives its UI
     * through it, so it must not be null.
     */
    public StockDetailsFragmentActivityController(StockDetailsFragmentActivity activity) {
        super();
        mActivity = activity;
    }

    /**
     * Shared by every view registered with ON_CLICK_NON_FIRST. Taps that OnNoDoubleClickListener
     * hands to onNonFastDoubleClick are forwarded to nonFastDoubleClick, which handles the revoke,
     * buy, sell and diagnosis buttons.
     */
    private OnNoDoubleClickListener clickListener = new OnNoDoubleClickListener() {
        @Override
        protected void onNonFastDoubleClick(@NonNull View v) {
            nonFastDoubleClick(v);
        }
    };

    @Override
    public void register(int key, View v) {
        // A key that matches no case leaves the view without a listener. The 7974913 case connects
        // the view to this controller's plain onClick handler.
        switch (key) {
            case 7974913:
                v.setOnClickListener(this);
                break;
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshScrollView) v).setOnRefreshListener(this);
                break;
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) v).setOnSwipeListener(this);
                break;
            case ON_CLICK_NON_FIRST:
                v.setOnClickListener(clickListener);
                break;

        }
    }


    /**
     * Dispatches on view id; any other id does nothing. Each trade branch picks the type string
     * from the stock: GGT stocks use "2" and other stocks use "0". Transfer-type codes take
     * goTransfer instead of a JSON message.
     */
    private void nonFastDoubleClick(@NonNull View v) {
        if (v.getId() == R.id.quntation_detial_wrap_revoke_ll) {
            try {
                // Revoke checks the trade mode first. When isNormaltrade is false, the GGT and
                // transfer checks are skipped and a type "1" request is sent for any stock.
                if (mActivity.isNormaltrade()) {
                    if (mActivity.isGGT()) {
                        JSONObject jsobj = new JSONObject();
                        jsobj.put("market", mActivity.getMarket());
                        jsobj.put("stock_code", mActivity.getCode());
                        jsobj.put("type", "2");
                        jsobj.put("flag", "0");
                        LocationMsgUtil.sendM105(jsobj);

                    } else {
                        // For a non-GGT stock in normal mode, StockCodeUtil.isTransfer on the
                        // numeric type chooses between the transfer route, with "2" and "0", and a
                        // type "0" sendM105 message.
                        if (StockCodeUtil.isTransfer(mActivity.getTypeInt())) {
                            LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "2", "0");
                        } else {
                            JSONObject jsobj = new JSONObject();
                            jsobj.put("market", mActivity.getMarket());
                            jsobj.put("stock_code", mActivity.getCode());
                            jsobj.put("type", "0");
                            jsobj.put("flag", "0");
                            LocationMsgUtil.sendM105(jsobj);
                        }
                    }

                } else {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "1");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM105(jsobj);

                }
                // The event is recorded only after the request is dispatched. If a put throws
                // JSONException, neither the send nor the event happens. The goTransfer route
                // builds no JSON, so it always reaches the event.
                EventHelper.get("101061", "10426")
                        .put("business", "撤单")
                        .put("stock_code", mActivity.getCode())
                        .event();
            } catch (Exception e) {
                // Revoke catches any Exception. The buy and sell branches catch only
                // JSONException, so other runtime exceptions from them reach the caller.
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.quntation_detial_wrap_buy_ll) {
            try {
                // Buy uses the same GGT and transfer choice as revoke but does not check the trade
                // mode. JSON requests go to sendM101, and transfer stocks go to goTransfer with
                // "0" and "4".
                if (mActivity.isGGT()) {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "2");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM101(jsobj);

                } else {
                    if (StockCodeUtil.isTransfer(mActivity.getTypeInt())) {
                        LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "0", "4");
                    } else {
                        JSONObject jsobj = new JSONObject();
                        jsobj.put("market", mActivity.getMarket());
                        jsobj.put("stock_code", mActivity.getCode());
                        jsobj.put("type", "0");
                        jsobj.put("flag", "0");
                        LocationMsgUtil.sendM101(jsobj);
                    }
                }
                EventHelper.get("101059", "10426")
                        .put("business", "买入")
                        .put("stock_code", mActivity.getCode())
                        .event();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.quntation_detial_wrap_sell_ll) {
            try {
                // Sell matches buy, except that JSON requests go to sendM102 and the transfer
                // route passes "1" and "4".
                if (mActivity.isGGT()) {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "2");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM102(jsobj);

                } else {
                    if (StockCodeUtil.isTransfer(mActivity.getTypeInt())) {
                        LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "1", "4");
                    } else {
                        JSONObject jsobj = new JSONObject();
                        jsobj.put("market", mActivity.getMarket());
                        jsobj.put("stock_code", mActivity.getCode());
                        jsobj.put("type", "0");
                        jsobj.put("flag", "0");
                        LocationMsgUtil.sendM102(jsobj);
                    }
                }
                EventHelper.get("101060", "10426")
                        .put("business", "卖出")
                        .put("stock_code", mActivity.getCode())
                        .event();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.quntation_detial_wrap_diagnosis_ll) {
            try {
                // The preference defaults to true, so the first diagnosis tap after the preference
                // is absent stores false and only shows the guide. The redirect happens from the
                // second tap on, and that tap also dismisses the guide. Example: on a fresh
                // install, tap one shows the guide, and tap two dismisses it and sends the
                // redirect with market, code and name.
                boolean isFirstDiagnosis = PreferencesUtil.getBoolean(v.getContext(), "IS_FIRST_DIAGNOSIS", true);
                if (isFirstDiagnosis) {
                    PreferencesUtil.putBoolean(v.getContext(), "IS_FIRST_DIAGNOSIS", false);
                    mActivity.showDiagnosisGuide();
                } else {
                    mActivity.dismissDiagnosisGuide();
                    LocationMsgUtil.sendRedirectTogoMsg(mActivity.getMarket(), mActivity.getCode(), mActivity.getName());
                }
                // This event is recorded both for the guide-only tap and for the redirect tap.
                EventHelper.get("101075", "tf.gcs.10429")
                        .put("i_business", "股诊")
                        .put("i_stock_code", mActivity.getCode())
                        .put("i_stock_name", mActivity.getName())
                        .event();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Handles views registered for plain clicks, dispatching on view id; unlisted ids are ignored.
     * These taps arrive directly, not through OnNoDoubleClickListener.
     */
    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.quntation_detial_wrap_back) {
            // Resets the animation type and sets result -1 (Activity.RESULT_OK) before
            // onBackPressed, so the caller receives that result when the activity finishes.
            mActivity.setAnimType(0);
            mActivity.setResult(-1);
            mActivity.onBackPressed();
        } else if (v.getId() == R.id.quntation_detial_wrap_refresh) {
            mActivity.refresh();
        } else if (v.getId() == R.id.quntation_detial_wrap_addOptional) {
            // The button stays disabled from this tap until a success or failure callback
            // re-enables it, so a second tap cannot start another request while one is pending.
            mActivity.getAddOptionalTvTv().setEnabled(false);
            // The tag read here was set by the last successful callback, or by the activity before
            // the first tap. A failed request leaves both text and tag unchanged, so the next tap
            // retries the same operation.
            if (((int) v.getTag()) == ADD_OPTIONAL) {
                OptionalStockManager.getInstance().addOptional(mActivity.getName(),
                        mActivity.getType(),
                        mActivity.getMarket(),
                        mActivity.getCode(),
                        0,
                        new ICallBack() {
                            @Override
                            public void successCallBack(Object o) {
                                // View updates are posted with runOnUiThread so the callback can
                                // safely touch the button and show a toast whichever thread the
                                // manager calls it on.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.getAddOptionalTvTv().setEnabled(true);
                                        ToastUtils.Toast(mActivity, R.layout.toast_success_layout, R.id.toast_msg_tv, "添加到自选股 \n成功");
                                        // On success the button switches to the delete label and
                                        // the DELET_OPERATE tag, so the next tap removes the
                                        // stock.
                                        mActivity.getAddOptionalTvTv().setText(getContext().getString(R.string.del_optional));
                                        mActivity.getAddOptionalTvTv().setTag(DELET_OPERATE);
                                    }
                                });
                            }

                            @Override
                            public void failCallBack(String s, final String msg) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.getAddOptionalTvTv().setEnabled(true);
                                        // A null message from the manager falls back to the
                                        // built-in failure text; a non-null message is shown as
                                        // given.
                                        ToastUtils.Toast(mActivity, R.layout.toast_failed_layout, R.id.toast_msg_tv, msg == null ? "添加自选股\n失败" : msg);
                                    }
                                });
                            }
                        });
                // The event is logged as soon as the request is started, before its outcome is
                // known, so it counts add attempts rather than successful adds.
                EventHelper.get("101029", "10410")
                        .put("stock_code", mActivity.getCode())
                        .put("i_stock_name", mActivity.getName())
                        .put("edit_type", "增加")
                        .event();
            } else if (((int) v.getTag()) == DELET_OPERATE) {
                // Delete passes no stock type, unlike add. On success it restores the add label
                // and the ADD_OPTIONAL tag, so the next tap adds the stock again.
                OptionalStockManager.getInstance().deleteOptional(mActivity.getName(),
                        mActivity.getMarket(),
                        mActivity.getCode(),
                        new ICallBack() {
                            @Override
                            public void successCallBack(Object o) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.getAddOptionalTvTv().setEnabled(true);
                                        mActivity.getAddOptionalTvTv().setText(getContext().getString(R.string.add_optional));
                                        mActivity.getAddOptionalTvTv().setTag(ADD_OPTIONAL);
                                        ToastUtils.Toast(mActivity, R.layout.toast_success_layout, R.id.toast_msg_tv, "删除自选股\n成功");
                                    }
                                });
                            }

                            @Override
                            public void failCallBack(String s, String s1) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.getAddOptionalTvTv().setEnabled(true);
                                        // Both failure arguments from the manager are ignored
                                        // here, and fixed failure text is shown.
                                        ToastUtils.Toast(mActivity, R.layout.toast_failed_layout, R.id.toast_msg_tv, "删除自选股\n失败");
                                    }
                                });
                            }
                        });
                // As with add, this event is logged before the delete result arrives and differs
                // from the add event only in edit_type.
                EventHelper.get("101029", "10410")
                        .put("stock_code", mActivity.getCode())
                        .put("i_stock_name", mActivity.getName())
                        .put("edit_type", "删除")
                        .event();
            }

        } else if (v.getId() == R.id.quntation_detial_wrap_operate_ll) {
            // Passes the tapped view to showMoreOperate. The cancel id below closes the popup and
            // logs its own event.
            mActivity.showMoreOperate(v);
            EventHelper.get("101058", "10411").event();
        } else if (v.getId() == R.id.more_operate_pop_cancel) {
            mActivity.hideMoreOperate();
            EventHelper.get("101063", "10411").event();
        } else if (v.getId() == R.id.more_operate_pop_transferbuy_djsb_ll) {
            // Every transfer-buy row passes "0" as the third goTransfer argument and 1, 2 or 3 as
            // the fourth, according to the row, then closes the transfer-buy popup. The sell rows
            // below use "1" with the same fourth values. The bottom buy and sell buttons use "4"
            // instead.
            LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "0", "1");
            mActivity.hideTransferBuy();
        } else if (v.getId() == R.id.more_operate_pop_transferbuy_cjqr_ll) {
            LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "0", "2");
            mActivity.hideTransferBuy();
        } else if (v.getId() == R.id.more_operate_pop_transferbuy_hbcjqr_ll) {
            LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "0", "3");
            mActivity.hideTransferBuy();
        } else if (v.getId() == R.id.more_operate_pop_transferbuy_cancel) {
            mActivity.hideTransferBuy();

        }

        /*卖*/
        else if (v.getId() == R.id.more_operate_pop_transfersell_djsb_ll) {
            LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "1", "1");
            mActivity.hideTransferSell();
        } else if (v.getId() == R.id.more_operate_pop_transfersell_cjqr_ll) {
            LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "1", "2");
            mActivity.hideTransferSell();
        } else if (v.getId() == R.id.more_operate_pop_transfersell_hbcjqr_ll) {
            LocationMsgUtil.goTransfer(mActivity.getCode(), mActivity.getMarket(), "1", "3");
            mActivity.hideTransferSell();
        } else if (v.getId() == R.id.more_operate_pop_transfersell_cancel) {
            mActivity.hideTransferSell();

        }

        /*融资融劵*/
        else if (v.getId() == R.id.quntation_detial_wrap_rongsell_ll) {
            // The margin buttons only hand the tapped view to the activity, which decides what to
            // show.
            mActivity.showRongSell(v);
        } else if (v.getId() == R.id.quntation_detial_wrap_rongbuy_ll) {
            mActivity.showRongBuy(v);
        } else if (v.getId() == R.id.detail_activity_notelayout_expandelayout) {
            mActivity.chageNotoViewState();
        } else if (v.getId() == R.id.detail_activity_notelayout_contenttv) {
            // Opens the note editor with the same four extras as the CLICK_NOTE menu item. The
            // animation type is reset first, as for back, and the more-operations popup is closed
            // after the launch.
            mActivity.setAnimType(0);
            Intent intent = new Intent(mActivity, EditNoteActivity.class);
            intent.putExtra("stockName", mActivity.getName());
            intent.putExtra("stockCode", mActivity.getCode());
            intent.putExtra("stockMarket", mActivity.getMarket());
            intent.putExtra("type", mActivity.getType());
            mActivity.startActivity(intent);
            mActivity.hideMoreOperate();
            EventHelper.get("101065", "10411").event();
        }
    }

    /**
     * Pull-down calls the same refresh as the refresh button. Pull-up is left empty, so it
     * triggers nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mActivity.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onSwip() {
        try {
            mActivity.setResult(-1);
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMenuItemClicked(int viewId, ActionBar.MenuItem item) {
        // menuSpecAttr is cast to int and compared with the CLICK_ codes; a value that matches
        // none does nothing.
        int spec = (int) item.menuSpecAttr;
        switch (spec) {
            case CLICK_RONG:
                // Toggles the flag that revoke in nonFastDoubleClick reads. Leaving normal trading
                // calls changeBuyToSmt and relabels the item with the normal-trade string, so the
                // same item switches back on the next tap; the else branch reverses both. Example:
                // in normal mode a tap sets isNormaltrade to false, and a later revoke tap then
                // sends type "1".
                if (mActivity.isNormaltrade()) {
                    mActivity.changeBuyToSmt();
                    mActivity.setNormaltrade(false);
                    item.menuName = mActivity.getString(R.string.stock_detail_more_menu_normal_trade);
                    mActivity.updateMoreMenuItem(viewId, item);
                    EventHelper.get("101064", "10426")
                            .put("business", "两融交易")
                            .event();
                } else {
                    mActivity.changeSmtToBuy();
                    mActivity.setNormaltrade(true);
                    item.menuName = mActivity.getString(R.string.stock_detail_more_menu_margin_trade);
                    mActivity.updateMoreMenuItem(viewId, item);
                    EventHelper.get("101064", "10426")
                            .put("business", "普通交易")
                            .event();
                }
                mActivity.hideMoreOperate();
                break;
            // The popup is hidden before the share popup is shown, so the two are not displayed
            // together.
            case CLICK_SHARE:
                mActivity.hideMoreOperate();
                mActivity.showSharePop();
                EventHelper.get("101067", "10411").event();
                break;
            // Theme change only closes the popup here.
            case CLICK_CHANGETHEME:
                mActivity.hideMoreOperate();
                break;
            case CLICK_CONTRAST:
                Intent intent = new Intent(mActivity, StockContrastListActiivity.class);
                // Prefixing an empty string turns each value into a String extra, so a null code
                // arrives as the text "null" rather than as a missing extra.
                intent.putExtra("stock_code", "" + mActivity.getCode());
                intent.putExtra("stock_name", "" + mActivity.getName());
                intent.putExtra("stock_type", "" + mActivity.getType());
                intent.putExtra("stock_market", "" + mActivity.getMarket());
                mActivity.startActivity(intent);
                mActivity.hideMoreOperate();
                EventHelper.get("101068", "10411").event();
                break;
            // Menu diagnosis redirects straight away, skipping the first-use guide that the
            // diagnosis button shows. It also records no event.
            case CLICK_DIAGNOSE:
                mActivity.hideMoreOperate();
                LocationMsgUtil.sendRedirectTogoMsg(mActivity.getMarket(), mActivity.getCode(), mActivity.getName());
                break;
            case CLICK_NOTE:
                mActivity.setAnimType(0);
                Intent intentNote = new Intent(mActivity, EditNoteActivity.class);
                intentNote.putExtra("stockName", mActivity.getName());
                intentNote.putExtra("stockCode", mActivity.getCode());
                intentNote.putExtra("stockMarket", mActivity.getMarket());
                intentNote.putExtra("type", mActivity.getType());
                mActivity.startActivity(intentNote);
                mActivity.hideMoreOperate();
                EventHelper.get("101065", "10411").event();
                break;
            // Opens EarlyWarnActivity with the same four extras and animation reset as the note
            // editor, and logs its own event.
            case CLICK_EARY:
                //预警
                mActivity.setAnimType(0);
                Intent intentEary = new Intent(mActivity, EarlyWarnActivity.class);
                intentEary.putExtra("stockName", mActivity.getName());
                intentEary.putExtra("stockCode", mActivity.getCode());
                intentEary.putExtra("stockMarket", mActivity.getMarket());
                intentEary.putExtra("type", mActivity.getType());
                mActivity.startActivity(intentEary);
                mActivity.hideMoreOperate();
                EventHelper.get("101066", "10411").event();
                break;
            // Codes 7 to 9 call sendM101 and codes 10 to 12 call sendM102, with type "3", "1" and
            // "4" in that order. Unlike the other menu items, these six neither close the popup
            // nor record an event.
            case CLICK_BUY_GUARANTEE: /*担保品买入*/
                try {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "3");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM101(jsobj);

                } catch (JSONException e) {
                    // On JSONException the stack trace is printed and no request is sent; the same
                    // holds for the other five trade codes.
                    e.printStackTrace();
                }
                break;
            case CLICK_BUY_MARGIN: /*融资买入*/
                try {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "1");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM101(jsobj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CLICK_BUY_STOCK:/*融券买入*/
                try {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "4");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM101(jsobj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CLICK_SELL_GUARANTEE:
                try {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "3");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM102(jsobj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CLICK_SELL_MARGIN:/*卖券还款*/
                try {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "1");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM102(jsobj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CLICK_SELL_STOCK:/*买券还券*/
                try {
                    JSONObject jsobj = new JSONObject();
                    jsobj.put("market", mActivity.getMarket());
                    jsobj.put("stock_code", mActivity.getCode());
                    jsobj.put("type", "4");
                    jsobj.put("flag", "0");
                    LocationMsgUtil.sendM102(jsobj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Records the same event id pair as the more_operate_pop_cancel click but does not call
     * hideMoreOperate.
     */
    @Override
    public void onCancelItemClicked() {
        EventHelper.get("101063", "10411").event();
    }
}
