/*
 * Shows the detail page for one info article. It reads the article id, flags, section name and
 * browse count from the fragment arguments, then asks InfoDetailServices for the full article. A
 * listener that holds the fragment only weakly passes the reply to onGetInfoDetailData, which
 * fills the header and HTML body and hides the loading view, or to onGetInfoDetailDataFailed,
 * which shows a tap-to-retry holder. A checkbox switches the body between two text sizes and saves
 * the choice under the "textSize" preference. The browse count shown is the incoming count plus
 * one, and it is posted on RxBus once the article loads.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.AbsBaseFragment;
import com.caldalor.gcs.info.beans.InfoDetailBean;
import com.caldalor.gcs.info.bll.InfoDetailServices;
import com.caldalor.gcs.info.event.InfoRefreshEvent;
import com.caldalor.gcs.info.tools.InfoConfigManager;
import com.caldalor.gcs.info.tools.InfoTools;
import com.caldalor.gcs.info.utils.InfoUtil;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.lang.ref.WeakReference;

public class InfoDetailFragment extends AbsBaseFragment {

    private RelativeLayout mRlTitleBar;
    private View mTvBack;
    private TextView mTvTitle;
    private ImageView mFab;
    private CheckBox mCbTextSizeControl;
    private TextView mTvArticleTitle;
    private TextView mTvArticleDate;
    private TextView tv_info_plate_name;
    private TextView tv_article_browsenum;
    private TextView tv_article_media;
    private TextView mTvArticleContent;
    private LinearLayout mLlLoading;
    private View mInvalidNetwork;
    private String mArticleId;
    private String mTitle;
    private int mTitleColor;
    private InfoDetailController mController;
    private InfoDetailServices mServices;
    private FrameLayout ll_info_disclaimer;
    private LinearLayout ll_info_content;
    private String mIsImage;
    private String funcno;
    private InfoDetailBean mInfoDetailBean;
    String content;
    private boolean hasCollection = false;
    private int mBrowseTimes;
    private View tv_info_disclaimer, tv_info_line;

    public InfoDetailFragment() {

    }

    @NonNull
    @Override
    protected View createFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_detail, null);
    }

    @Override
    protected void init() {
        // The order matters: findViews must run first because initData already writes to the plate
        // and browse-count views, and initData sets mArticleId and mIsImage, which the request in
        // initViews sends.
        findViews(mFragmentView);
        initData();
        setListeners();
        initViews();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void findViews(View fragmentView) {
        tv_info_disclaimer = fragmentView.findViewById(R.id.tv_info_disclaimer);
        tv_info_line = fragmentView.findViewById(R.id.tv_info_line);
        mTvTitle = (TextView) fragmentView.findViewById(R.id.tv_title_info_detail);
        mTvBack = fragmentView.findViewById(R.id.btn_back_info_detail);
        mCbTextSizeControl = (CheckBox) fragmentView.findViewById(R.id.cb_text_size_control);
        mTvArticleTitle = (TextView) fragmentView.findViewById(R.id.tv_article_title);
        mTvArticleDate = (TextView) fragmentView.findViewById(R.id.tv_article_date_media);
        tv_info_plate_name = (TextView) fragmentView.findViewById(R.id.info_list_item_plate);
        tv_article_browsenum = (TextView) fragmentView.findViewById(R.id.tv_article_browsenum);
        tv_article_media = (TextView) fragmentView.findViewById(R.id.tv_article_media);
        mTvArticleContent = (TextView) fragmentView.findViewById(R.id.tv_article_content);

        mLlLoading = (LinearLayout) fragmentView.findViewById(R.id.ll_info_detail_loading);
        mInvalidNetwork = fragmentView.findViewById(R.id.invalid_network_holder);
        mRlTitleBar = (RelativeLayout) fragmentView.findViewById(R.id.rl_info_detail_title_bar);
        ll_info_disclaimer = (FrameLayout) fragmentView.findViewById(R.id.ll_info_disclaimer);
        ll_info_content = (LinearLayout) fragmentView.findViewById(R.id.ll_info_content);

        mFab = (ImageView) fragmentView.findViewById(R.id.info_detail_fab);
    }

    @Override
    protected void initData() {
        mController = new InfoDetailController(this);
        mServices = new InfoDetailServices();
        Bundle arguments = getArguments();
        mArticleId = arguments.getString("id");
        // The bar title is the "name" argument followed by the module name string; a missing name
        // adds nothing in front.
        mTitle = arguments.getString("name", "") + getString(R.string.info_module_name);
        mIsImage = arguments.getString("isImage");
        String strPlate = arguments.getString("board");
        String strBrowsenum = arguments.getString("browsenum");
        mTitleColor = InfoConfigManager.getInstance().getTitleColor();
        // A configured colour of 0 means none was set, so the bar falls back to the standard blue
        // resource.
        if (mTitleColor == 0) {
            mTitleColor = getResources().getColor(R.color.jalvirex_standard_blue);
        }
        if (!TextUtils.isEmpty(strPlate)) {
            tv_info_plate_name.setText(strPlate);
            tv_info_plate_name.setVisibility(View.VISIBLE);
        } else {
            tv_info_plate_name.setVisibility(View.GONE);
        }
        // This shows a provisional count before the network reply arrives; for example, a
        // "browsenum" of "41" displays 42.
        tv_article_browsenum.setText(getBrowseTimesText(strBrowsenum));
    }

    @Override
    protected void setListeners() {
        this.registerListener(7974913, mTvBack, mController);
        this.registerListener(7974913, mFab, mController);
        this.registerListener(4975, mCbTextSizeControl, mController);
    }

    @Override
    protected void initViews() {
        // An empty or null funcno uses the shorter request overload; otherwise funcno is passed as
        // well. Each request gets a new listener that holds this fragment only weakly.
        if (TextUtils.isEmpty(funcno))
            mServices.requestInfoDetailData(mArticleId, mIsImage, new OnGetInfoDetailListener(this));
        else
            mServices.requestInfoDetailData(mArticleId, mIsImage, funcno, new OnGetInfoDetailListener(this));

        mTvTitle.setText(mTitle);
        // The body starts at the small size. setListeners has already run, so the checkbox's
        // change listener is registered when setChecked restores the saved "textSize" flag.
        setTextSizeSmall();
        mCbTextSizeControl.setChecked(PreferencesUtil.getBoolean(mActivity, "textSize"));
        setTitleBarColor(mTitleColor);
    }

    @NonNull
    private String getBrowseTimesText(@Nullable String browseTimesStr) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, so
        // any of these gives 1. Otherwise the count is one more than the given value, for example
        // "9" becomes 10. The result is kept in mBrowseTimes because getBrowseTimes reports it in
        // the refresh event.
        try {
            mBrowseTimes = Integer.parseInt(browseTimesStr) + 1;
        } catch (NumberFormatException e) {
            mBrowseTimes = 1;
        }
        String infoDetailBrowseTimes = getString(R.string.info_detail_browse_times, mBrowseTimes);
        return infoDetailBrowseTimes;
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void lazilyInit() {

    }

    @Override
    protected void setTheme() {
    }

    public void onClickBtnBack() {
        mActivity.onBackPressed();
    }

    /**
     * content stays null until the article has loaded, so before then only the size changes and
     * the text is left untouched.
     */
    public void setTextSizeSmall() {
        mTvArticleContent.setTextSize(17);
        if (!TextUtils.isEmpty(content)) {
            mTvArticleContent.setText(Html.fromHtml(content));
        }
    }

    public void setTextSizeHuge() {
        mTvArticleContent.setTextSize(20);
        if (!TextUtils.isEmpty(content)) {
            mTvArticleContent.setText(Html.fromHtml(content));
        }
    }

    /**
     * Checked means 20sp and unchecked means 17sp. The state is saved so that initViews restores
     * it the next time a detail page opens.
     */
    public void onCheckTextSizeChange(boolean isChecked) {
        if (isChecked) {
            setTextSizeHuge();
        } else {
            setTextSizeSmall();
        }
        PreferencesUtil.putBoolean(mActivity, "textSize", isChecked);
    }


    public void onGetInfoDetailData(InfoDetailBean infoDetailBean) {
        // The count is recomputed from the server's browsenum and posted before the rest of the
        // view is filled, so listeners receive this article's id together with the new count.
        tv_article_browsenum.setText(getBrowseTimesText(infoDetailBean));
        RxBus.getDefault().post(new InfoRefreshEvent(getInfoId(), getBrowseTimes()));
        mTvArticleTitle.setText(infoDetailBean.getTitle());
        mTvArticleDate.setText(InfoTools.formatInfoDetailDate(infoDetailBean.getInfopubldate()));
        tv_article_media.setText(getString(R.string.info_detail_source, infoDetailBean.getMedia()));
        // Line breaks are turned into <br> first, because Html.fromHtml would otherwise fold them
        // into spaces. InfoUtil.replacekongge then runs on the converted text.
        content = formatInfoContent(infoDetailBean.getContent());
        content = InfoUtil.replacekongge(content);
        mTvArticleContent.setText(Html.fromHtml(content));
        // The content area fills at least the screen below the 44dp title bar and the status bar.
        // For example, 1920px minus 132px (44dp at density 3) minus a 72px status bar gives
        // 1716px.
        ll_info_content.setMinimumHeight(ScreenUtil.getScreenHeight(mActivity) - ScreenUtil.dpToPx(mActivity, 44) - InfoTools.getStatusBarHeightPx(mActivity));

        mLlLoading.setVisibility(View.GONE);

        mTvArticleTitle.setVisibility(View.VISIBLE);
        mTvArticleDate.setVisibility(View.VISIBLE);
        tv_article_media.setVisibility(View.VISIBLE);
        mFragmentView.findViewById(R.id.line_info_detail).setVisibility(View.VISIBLE);
        mTvArticleContent.setVisibility(View.VISIBLE);
        tv_info_disclaimer.setVisibility(View.VISIBLE);
        tv_info_line.setVisibility(View.VISIBLE);

        // The bean receives the id that was requested, and it is kept only after the views have
        // been filled.
        infoDetailBean.setId(mArticleId);
        mInfoDetailBean = infoDetailBean;
    }

    public void setTitleBarColor(int titleColor) {
        mRlTitleBar.setBackgroundColor(titleColor);
    }

    @NonNull
    private String getBrowseTimesText(@NonNull InfoDetailBean infoDetailBean) {
        return getBrowseTimesText(infoDetailBean.getBrowsenum());
    }

    @Nullable
    public String getInfoId() {
        return mArticleId;
    }

    public int getBrowseTimes() {
        return mBrowseTimes;
    }

    /**
     * The two-character "\n\r" pairs are replaced first so each pair becomes a single break; lone
     * "\n" are replaced afterwards. For example, "a\n\rb\nc" becomes "a<br>b<br>c". Neither
     * pattern contains regex metacharacters.
     */
    private String formatInfoContent(String strContent) {
        return strContent.replaceAll("\n\r", "<br>")
                .replaceAll("\n", "<br>");
    }

    /**
     * Tapping the holder hides it, shows the loading view and sends the same request as initViews,
     * using the same funcno rule and a new weak listener.
     */
    public void onGetInfoDetailDataFailed(String msg) {
        mInvalidNetwork.setVisibility(View.VISIBLE);
        mInvalidNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInvalidNetwork.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(funcno))
                    mServices.requestInfoDetailData(mArticleId, mIsImage, new OnGetInfoDetailListener(InfoDetailFragment.this));
                else
                    mServices.requestInfoDetailData(mArticleId, mIsImage, funcno, new OnGetInfoDetailListener(InfoDetailFragment.this));
            }
        });
        // The header and body are hidden so that only the retry holder stays visible.
        mLlLoading.setVisibility(View.GONE);

        mTvArticleTitle.setVisibility(View.GONE);
        mTvArticleDate.setVisibility(View.GONE);
        tv_article_media.setVisibility(View.GONE);
        mFragmentView.findViewById(R.id.line_info_detail).setVisibility(View.GONE);
        mTvArticleContent.setVisibility(View.GONE);
    }

    /**
     * This class is static and keeps only a WeakReference, so a pending request does not keep the
     * fragment alive. Once the fragment has been collected, both success and failure replies are
     * dropped, and a cancel does nothing.
     */
    private static class OnGetInfoDetailListener implements OnGetDataListener<InfoDetailBean> {

        private WeakReference<InfoDetailFragment> mFragmentWeakReference;

        private OnGetInfoDetailListener(@NonNull InfoDetailFragment infoDetailFragment) {
            mFragmentWeakReference = new WeakReference<>(infoDetailFragment);
        }

        @Override
        public void onGetData(@Nullable InfoDetailBean infoDetailBean) {
            InfoDetailFragment infoDetailFragment = mFragmentWeakReference.get();
            if (infoDetailFragment != null) {
                infoDetailFragment.onGetInfoDetailData(infoDetailBean);
            }
        }

        @Override
        public void onFailure(@NonNull String s, @NonNull Throwable throwable) {
            InfoDetailFragment infoDetailFragment = mFragmentWeakReference.get();
            if (infoDetailFragment != null) {
                infoDetailFragment.onGetInfoDetailDataFailed(s);
            }
        }

        @Override
        public void onCancel() {

        }
    }

}
