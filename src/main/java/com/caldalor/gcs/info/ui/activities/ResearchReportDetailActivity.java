/*
 * Shows a research report or other article in a hosted fragment, with a bottom bar for back, share
 * and up to two stock quote labels taken from the report's stock list. Arguments come either from
 * a serialized report bean, which also supplies the stocks and fixes the type to the
 * research-report value, or from separate string and int extras. With more than two stocks, a
 * handler and two chained animations page the labels two at a time: hide, load the next pair,
 * show, wait, hide again. The type field picks the statistic codes for page visits, back presses
 * and share clicks.
 */
package com.caldalor.gcs.info.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.utils.GsonUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.caldalor.gcs.gcsfoudation.utils.ShareManager;
import com.caldalor.gcs.gcsfoudation.widget.GraphicMenuActionBar;
import com.caldalor.gcs.info.beans.ResearchReportBean;
import com.caldalor.gcs.info.beans.SimplifyStockDetail;
import com.caldalor.gcs.info.ui.fragments.ResearchReportDetailFragment;
import com.jalvirex.analytics.TkStatisticAgent;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

public class ResearchReportDetailActivity extends BaseFragmentActiviy {
    public static final String EXTRA_KEY_URL = "web_url";
    public static final String EXTRA_KEY_TYPE = "type";
    public static final String EXTRA_KEY_IMAGE_URL = "image_url";
    public static final String EXTRA_KEY_TITLE = "title";
    public static final String EXTRA_KEY_SUMMARY = "summary";
    public static final int TYPE_RESEARCH_REPORT = 1;
    public static final int TYPE_WIND_WALKER_INFO = 2;
    /**
     * These start empty, but the extras path can overwrite them with null, because getStringExtra
     * returns null for an absent key.
     */
    public String url = "";
    public String title = "";
    public String summary = "";
    public String image_url = "";
    private ImageView bottom_back, bottom_share;
    //分享相关
    private GraphicMenuActionBar mShareActionBar;
    private TextView stock_detail1,stock_detail2;
    private LinearLayout stock_detail_layout;
    private ResearchReportBean bean;
    /**
     * The stocks behind the two labels; the click listeners read these at click time, so a click
     * opens whichever pair is currently shown.
     */
    private SimplifyStockDetail detail1,detail2;
    private List<SimplifyStockDetail> list;
    /**
     * Slides the label row up and fades it out. Its end starts the next page, so together with
     * mShowAction it forms an endless loop.
     */
    private AnimationSet mHideAction;
    private TranslateAnimation mShowAction;
    /**
     * Selects statistic codes; only TYPE_RESEARCH_REPORT and TYPE_WIND_WALKER_INFO lead to any
     * event being sent.
     */
    private int type;
    /**
     * One-based index of the next pair showScrollData displays. Page p covers list indices 2p-2
     * and 2p-1.
     */
    private int position =1;
    /**
     * Runs the 2000 ms pauses of the label loop; onDestroy removes whatever is still pending.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        retrieveExtraArguments();
        setHeadVisible(View.GONE);
        setBottomVisible(View.VISIBLE);
        initData();
        addFragment(R.id.fragment_container, new ResearchReportDetailFragment());
        // visitPage reads type, so it must run after retrieveExtraArguments has set it.
        visitPage();
    }

    private void retrieveExtraArguments() {
        // A serialized bean takes priority over the separate extras.
        if (getIntent().getSerializableExtra("researchReportBean") != null){
            bean = (ResearchReportBean)getIntent().getSerializableExtra("researchReportBean");
            url = bean.getMaterial_url();
            title = bean.getReport_title();
            summary = bean.getReport_summary();
            image_url = bean.getReport_pic_url();
            // A report passed as a bean always counts as TYPE_RESEARCH_REPORT.
            type = 1;
            list = bean.getList();
            if (list != null&&list.size()>0){
                // With more than two stocks the bar pages through them two at a time. The first
                // pair stays for 2000 ms, then the hide animation starts a loop that runs until
                // the page is destroyed.
                if(list.size() > 2){
                    // Fills the first pair at once and advances position to 2, so the first hide
                    // animation loads the second pair.
                    showScrollData();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stock_detail_layout.startAnimation(mHideAction);
                            stock_detail_layout.setVisibility(View.GONE);
                        }
                    }, 2000);
                }else {
                    // With one or two stocks the labels are filled once and never animated. A null
                    // entry leaves its label as it was.
                    if (list.get(0) != null){
                        detail1 = list.get(0);
                        updateStockDetail(stock_detail1,list.get(0));
                    }
                    if (list.size()>1){
                        if (list.get(1) != null){
                            detail2 = list.get(1);
                            updateStockDetail(stock_detail2,list.get(1));
                        }
                    }
                }
            }
        }else {
            url = getIntent().getStringExtra(EXTRA_KEY_URL);
            title = getIntent().getStringExtra(EXTRA_KEY_TITLE);
            image_url = getIntent().getStringExtra(EXTRA_KEY_IMAGE_URL);
            summary = getIntent().getStringExtra(EXTRA_KEY_SUMMARY);
            // Without a type extra the page is counted as TYPE_WIND_WALKER_INFO.
            type = getIntent().getIntExtra(EXTRA_KEY_TYPE, TYPE_WIND_WALKER_INFO);
        }
    }

    private void visitPage() {
        // Records a page visit under the code for the current type; any other type records
        // nothing.
        if (TYPE_RESEARCH_REPORT == type){
            TkStatisticAgent.visitPage("tf.gcs.111113");
        }else if (TYPE_WIND_WALKER_INFO == type){
            TkStatisticAgent.visitPage("tf.gcs.111140");
        }
    }

    /**
     * Fills both labels from the current page, hides a label whose slot is past the end or null,
     * then advances position and wraps it to 1 after the last page. For 5 stocks: page 1 shows
     * indices 0 and 1, page 2 shows 2 and 3, page 3 shows 4 and hides the second label, then the
     * cycle returns to page 1.
     */
    private void showScrollData(){

        if (list.size()>position*2-2){
            if (list.get(position*2-2) != null){
                updateStockDetail(stock_detail1,list.get(position*2-2));
                detail1 = list.get(position*2-2);
            }else {
                stock_detail1.setVisibility(View.GONE);
            }
        }else {
            stock_detail1.setVisibility(View.GONE);
        }

        if (list.size()>position*2-1){
            if (list.get(position*2-1) != null){
                updateStockDetail(stock_detail2,list.get(position*2-1));
                detail2 = list.get(position*2-1);
            }else {
                stock_detail2.setVisibility(View.GONE);
            }
        }else {
            stock_detail2.setVisibility(View.GONE);
        }

        // The page count is size/2 + size%2, which rounds up. For 5 stocks that is 2 + 1 = 3
        // pages.
        if (position<list.size()/2+list.size()%2){
            position++;
        }else {
            position = 1;
        }
    }

    /**
     * Renders a stock name with its percent change. It sets the label visible again, which undoes
     * a hide left over from an earlier page.
     */
    private void updateStockDetail(TextView stockDetail, SimplifyStockDetail detail){
        if (stockDetail != null){
            stockDetail.setVisibility(View.VISIBLE);
            // getQuote_change must parse as a number; otherwise Double.valueOf throws
            // NumberFormatException.
            double change = Double.valueOf(detail.getQuote_change());
            // The percent format multiplies by 100 and keeps two fraction digits rounded half-up.
            // For example, 0.0123 formats as "1.23%".
            NumberFormat percentInstance = NumberFormat.getPercentInstance();
            percentInstance.setMinimumFractionDigits(2);
            percentInstance.setRoundingMode(RoundingMode.HALF_UP);
            String percent = percentInstance.format(change);
            // A gain gets an explicit "+" before the percent. A loss already carries its minus
            // sign from the formatter.
            if (change > 0){
                stockDetail.setTextColor(Color.parseColor("#F45834"));
                stockDetail.setText(detail.getStock_name()+" +"+percent);
                Drawable drawable= getResources().getDrawable(R.drawable.up_price_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or nothing appears.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stockDetail.setCompoundDrawables(drawable, null, null, null);
            }else if (change < 0){
                stockDetail.setTextColor(Color.parseColor("#24A168"));
                stockDetail.setText(detail.getStock_name()+" "+percent);
                Drawable drawable= getResources().getDrawable(R.drawable.down_price_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stockDetail.setCompoundDrawables(drawable, null, null, null);
            }else {
                stockDetail.setTextColor(Color.parseColor("#999999"));
                stockDetail.setText(detail.getStock_name()+percent);
                // A zero change clears the icon, because the same label may still show an arrow
                // from a previous stock.
                stockDetail.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    protected void initView() {
        // Wires the back, share and stock-label clicks and caches the views that the animations
        // and showScrollData use.
        bottom_back = (ImageView) findViewById(R.id.bottom_back);
        bottom_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bottom_share = (ImageView)findViewById(R.id.bottom_share);
        stock_detail1 = (TextView)findViewById(R.id.stock_detail1);
        stock_detail2 = (TextView)findViewById(R.id.stock_detail2);
        stock_detail_layout = (LinearLayout)findViewById(R.id.stock_detail_layout);

        bottom_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        stock_detail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToStockDetail(detail1);
            }
        });
        stock_detail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToStockDetail(detail2);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back statistic is sent after the default back handling.
        sendBackStatisticEvent();
    }

    private void onShareClick() {
        // The share bar is built once with the current url, title, image and summary. Later clicks
        // only show it again, so a share statistic is sent on every click.
        if (mShareActionBar == null) {
            mShareActionBar = ShareManager.getInstance().showShareMenuActionBarWithUrl(this, url, title, image_url, summary);
        } else {
            mShareActionBar.show();
        }
        sendShareStatisticEvent();

    }

    /**
     * Asks the module manager to open the stock's detail page. The argument must be non-null,
     * because its getters are called directly. The params go as JSON with stockcode, stockname and
     * market keys.
     */
    public void jumpToStockDetail(@NonNull SimplifyStockDetail simplifyStockDetail){

        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo("201");
        msg.setAction(0);
        msg.setFromModule("home");
        msg.setToModule("hq");

        HashMap<String,String> map = new HashMap<>();
        map.put("stockcode", simplifyStockDetail.getStock_code());
        map.put("stockname", simplifyStockDetail.getStock_name());
        map.put("market", simplifyStockDetail.getStock_type());
        String json = GsonUtils.toJson(map);
        msg.setParam(json);
        ModuleManager.getInstance().sendModuleMessage(msg);
    }
    /**
     * The back and share events each pick their codes from type the same way visitPage does.
     */
    private void sendBackStatisticEvent() {
        if (TYPE_RESEARCH_REPORT == type){
            TkStatisticAgent.onEvent("tf.gcs.111114", "2", "tf.gcs.16109", null);
        }else if (TYPE_WIND_WALKER_INFO == type){
            TkStatisticAgent.onEvent("tf.gcs.111141", "2", "tf.gcs.161334", null);
        }
    }

    private void sendShareStatisticEvent() {
        if (TYPE_RESEARCH_REPORT == type){
            TkStatisticAgent.onEvent("tf.gcs.111115", "2", "tf.gcs.16115", null);
        }else if (TYPE_WIND_WALKER_INFO == type){
            TkStatisticAgent.onEvent("tf.gcs.111142", "2", "tf.gcs.16135", null);
        }
    }

    @Override
    protected void initData(Intent intent) {

        // Moves the label row up by 80% of its own height over 300 ms.
        TranslateAnimation up = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.8f);
        up.setDuration(300);

        AlphaAnimation aa = new AlphaAnimation(1f,0f);
        aa.setDuration(300);
        // Fill-after keeps the row transparent until the show animation replaces it.
        aa.setFillAfter(true);
        // Passing false lets each child keep its own interpolator.
        mHideAction = new AnimationSet(false);
        mHideAction.addAnimation(up);
        mHideAction.addAnimation(aa);
        mHideAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // While the row is hidden, the next pair is loaded and the row then slides back
                // in.
                showScrollData();
                stock_detail_layout.startAnimation(mShowAction);
                stock_detail_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts two row-heights below the resting place and slides up into it over 300 ms.
        mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 2f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(300);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each shown pair stays for 2000 ms before the next hide starts the cycle again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stock_detail_layout.startAnimation(mHideAction);
                        stock_detail_layout.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Detaching the listeners and then removing pending callbacks means no further step of the
        // loop is scheduled against a destroyed activity.
        mHideAction.setAnimationListener(null);
        mShowAction.setAnimationListener(null);
        stock_detail_layout.clearAnimation();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns the url resolved in retrieveExtraArguments, which can be null on the extras path.
     */
    public String getUrl() {
        return this.url;
    }


}
