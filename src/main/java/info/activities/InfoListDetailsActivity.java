/*
 * Shows the detail of one information item. Title, bar title, media and update time come straight
 * from Intent extras, while the body text, reading count and publication time arrive
 * asynchronously from StockDetailInfoServiceImpl, which swaps the loading panel for the content or
 * for an error panel. onCreate runs findViews, initObject, initViews, initData, setListeners and
 * setTheme in that order. initObject must follow findViews, because it applies the saved text size
 * to the content view and checks the size radio buttons. The chosen size is kept both in the
 * private "textsize" preferences and in textsizeTemp, which public getters and setters expose.
 */
package info.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.ThemePlan;
import aqf.interfaces.ICallBack;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StringUtils;

import com.android.jalvirex.framework.compatible.ITheme;
import com.caldalor.gcs.gcsfoudation.utils.ShareManager;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;

import info.aqf.beans.InfoBean;
import info.aqf.beans.parameter.InfoParam;
import info.aqf.services.StockDetailInfoServiceImpl;
import info.controllers.InfoListDetailsController;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoListDetailsActivity extends BasicInfoActivity implements ITheme {
    private TextView mActionBarTitle;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mMediaTv;
    private TextView mPubldateTv;
    private ImageView mBackImg;
    private LinearLayout mLoading;
    private LinearLayout mLoadingError;
    private InfoListDetailsController mInfoListDetailsController;
    private StockDetailInfoServiceImpl mInfoService;
    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    private ProgressBar mProgressBar = null;
    private RadioGroup textSizeRG;
    private RadioButton textSizeRbB, textSizeRbS;
    private TextView readingCount;
    /**
     * The two sizes initObject maps onto the radio buttons. They are public, static and non-final,
     * so reassigning them changes which stored size checks which button.
     */
    public static int BIGTEXTSIZE = 20, SMILETEXTSIZE = 17;
    private SharedPreferences textsizePreferences;
    private RelativeLayout mRlTopBar;
    /**
     * Current content text size. It starts at the small size and is overwritten from preferences
     * in initObject.
     */
    private int textsizeTemp = SMILETEXTSIZE;
    private FloatingActionButton mFab;
    private View disclaimerLl;

    /**
     * Removes every whitespace run, so "a b\tc" becomes "abc". The \s+ alternative already covers
     * tab and carriage return. A null input yields an empty string, not null.
     */
    public static String replacekongge(final String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s+|\t|\r");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the service from the shared QuotationConfigUtils list and removes this
        // activity from the inherited mList after the base teardown.
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
        mInfoService = null;
        mInfoListDetailsController = null;
        mList.remove(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before any view work, so the caller gets RESULT_OK (-1) with extra
        // "hah" = "1" unless it is replaced later.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("hah", "1");
        setResult(-1, resultIntent);
        setContentView(R.layout.activity_info_list_details);
        findViews();
        initObject();
        initViews();
        initData();
        setListeners();
        setTheme();
    }

    @Override
    protected void findViews() {
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_list_details);
        mActionBarTitle = (TextView) findViewById(R.id.activity_info_actionbar_title);
        mContentTv = (TextView) findViewById(R.id.activity_info_list_details_content_tv);
        mTitleTv = (TextView) findViewById(R.id.activity_info_list_details_title_tv);
        mMediaTv = (TextView) findViewById(R.id.activity_info_list_details_media_tv);
        mPubldateTv = (TextView) findViewById(R.id.activity_info_list_details_publate_tv);
        mBackImg = (ImageView) findViewById(R.id.activity_info_list_details_back_img);
        mLoading = (LinearLayout) findViewById(R.id.activity_info_list_details_loading);
        mLoadingError = (LinearLayout) findViewById(R.id.activity_info_list_details_loading_error);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_info_list_details_ll);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_info_list_pb_progressbar_btn);
        textSizeRG = (RadioGroup) findViewById(R.id.text_size_radioGroup);
        textSizeRbB = (RadioButton) findViewById(R.id.text_size_rbB);
        textSizeRbS = (RadioButton) findViewById(R.id.text_size_rbS);
        readingCount = (TextView) findViewById(R.id.reading_count);
        disclaimerLl = findViewById(R.id.info_disclaimer_ll);
        mFab = (FloatingActionButton) findViewById(R.id.info_detail_fab);
    }

    private void initObject() {
        mInfoService = new StockDetailInfoServiceImpl(this);
        mInfoListDetailsController = new InfoListDetailsController(this);
        // Falls back to 17, the small size, when nothing is stored. A stored value matching
        // neither constant is still applied to the text, but it leaves both radio buttons as the
        // layout defined them.
        textsizePreferences = getSharedPreferences("textsize", android.content.Context.MODE_PRIVATE);
        textsizeTemp = textsizePreferences.getInt("size", 17);
        // Depends on findViews having run, since changeTextSize dereferences mContentTv.
        changeTextSize(textsizeTemp);
        if (textsizeTemp == BIGTEXTSIZE) {
            textSizeRbB.setChecked(true);
            textSizeRbS.setChecked(false);
        } else if (textsizeTemp == SMILETEXTSIZE) {
            textSizeRbB.setChecked(false);
            textSizeRbS.setChecked(true);
        }
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String barTitle = intent.getStringExtra("barTitle");
        String media = intent.getStringExtra("media");
        String updateTime = intent.getStringExtra("updateTime");
        String browsenum = intent.getStringExtra("browsenum");
        // Each header field keeps its layout text when its extra is missing or empty.
        if (StringUtils.isNotEmptyAsString(barTitle)) {
            mActionBarTitle.setText(barTitle);
        }
        if (StringUtils.isNotEmptyAsString(title)) {
            mTitleTv.setText(title);
        }
        if (StringUtils.isNotEmptyAsString(media)) {
            mMediaTv.setText(media);
        }
        if (StringUtils.isNotEmptyAsString(updateTime)) {
            mPubldateTv.setText(updateTime);
        }
    }

    @Override
    protected void initData() {
        showLoading();
        InfoParam infoParam = new InfoParam();
        // serviceType defaults to 0 and id is null when absent. Both are handed to the service as
        // the detail query.
        infoParam.setServiceType(getIntent().getIntExtra("serviceType", 0));
        infoParam.setId(getIntent().getStringExtra("id"));
        mInfoService.setDetailParam(infoParam);
        mInfoService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                // Only the first bean is shown. An empty list is treated like a failure and shows
                // the error panel.
                ArrayList<InfoBean> list = (ArrayList<InfoBean>) object;
                if (list.size() > 0) {
                    String content;
                    // Line breaks are first turned into <br>, and only then is the remaining
                    // whitespace removed before Html.fromHtml parses the text. So "a b\nc" becomes
                    // "a b<br>c" and then "ab<br>c": paragraph breaks survive while spaces, tabs
                    // and carriage returns disappear.
                    String patternStr = "\\s+|\t|\n";
                    content = formatInfoContent(list.get(0).getContent());
                    mContentTv.setText(Html.fromHtml(content.replaceAll(patternStr, "")));
                    // Displays the server's browse count plus one, so "41" shows as 42.
                    readingCount.setText("" + (NumberUtils.parseInt(list.get(0).getBrowsenum()) + 1));
                    try {
                        // parse with a ParsePosition returns null instead of throwing on a
                        // mismatch, and formatting null then throws, which reaches the catch. A
                        // matching "yyyy-MM-dd HH:mm:ss" value is shown as "MM-dd HH:mm", dropping
                        // the year and seconds.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String data = list.get(0).getInfopubldate();
                        ParsePosition pos = new ParsePosition(0);
                        Date dateTime = df.parse(data, pos);
                        SimpleDateFormat df2 = new SimpleDateFormat("MM-dd HH:mm");
                        mPubldateTv.setText(df2.format(dateTime));
                    } catch (Exception e) {
                        try {
                            String data = list.get(0).getInfopubldate();
                            // First fallback drops the first five characters, the "yyyy-" prefix
                            // in the expected format. A null or shorter string throws, and the
                            // second fallback shows the raw value ("null" for null).
                            String dataTime = data.substring(5, data.length());
                            mPubldateTv.setText(dataTime);
                        } catch (Exception e2) {
                            mPubldateTv.setText("" + list.get(0).getInfopubldate());
                        }
                    }

                    // Reached only after the content has been set, so the loading panel never
                    // hides over an empty body.
                    showLoadingFinish();
                } else {
                    showLoadingError();
                }
            }

            @Override
            public void failCallBack(String code, String msg) {
                showLoadingError();
            }
        });
    }

    @Override
    protected void setListeners() {
        // One controller receives every event. The swipe-back layout is registered with 1000, and
        // the clickable views share the other code.
        registerListener(7974913, mBackImg, mInfoListDetailsController);
        registerListener(1000, mSwipeBackLinearLayout, mInfoListDetailsController);
        registerListener(7974913, textSizeRG, mInfoListDetailsController);
        registerListener(7974913, textSizeRbB, mInfoListDetailsController);
        registerListener(7974913, textSizeRbS, mInfoListDetailsController);
        registerListener(7974913, mFab, mInfoListDetailsController);
    }

    @Override
    public void setTheme() {
        // Without a theme, the layout's own colour and progress drawable stay. Color.parseColor
        // throws IllegalArgumentException on a malformed colour string.
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (curThemePlan == null) {
            return;
        }
        mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
    }

    /**
     * The float goes to TextView.setTextSize, which treats it as scaled pixels. Nothing is
     * persisted here.
     */
    public void changeTextSize(float size) {
        getContentTv().setTextSize(size);
    }

    private void showLoading() {
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * A "\n\r" pair becomes a single <br>, as does a lone "\n". Null content throws
     * NullPointerException inside the success callback.
     */
    private String formatInfoContent(String originalContent) {
        return originalContent.replaceAll("\n\r", "<br>").replaceAll("\n", "<br>");
    }

    /**
     * Hides both the loading and the error panels once content is in place.
     */
    private void showLoadingFinish() {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
    }

    /**
     * Shows only the error panel. It is used both for a failed request and for an empty result.
     */
    private void showLoadingError() {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    public SharedPreferences getTextsizePreferences() {
        return textsizePreferences;
    }

    /**
     * Opens the shared share menu over this activity, passing null as the second argument.
     */
    public void showSharePop() {
        ShareManager.getInstance().showShareMenuActionBar(this, null);
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    public TextView getMediaTv() {
        return mMediaTv;
    }

    public TextView getPubldateTv() {
        return mPubldateTv;
    }

    /**
     * Current text size, read and updated from outside this class when the user switches sizes.
     */
    public int getTextsizeTemp() {
        return textsizeTemp;
    }

    public void setTextsizeTemp(int textsizeTemp) {
        this.textsizeTemp = textsizeTemp;
    }

}
