/*
 * Shows the installed version name and a new-version marker, and opens the version info,
 * disclaimer and feedback pages from their rows. The marker follows UpgradeManager's cached latest
 * native version info when one exists. When none exists, the marker starts hidden and an upgrade
 * check runs that can only reveal it. The version info and disclaimer rows send a statistic event
 * before opening their page. Each row's handler acts only when antiutil.check returns false for
 * the clicked view's id.
 */
package com.caldalor.gcs.me.aboutus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldalor.gcs.R;
import com.caldalor.gcs.app.upgrade.UpgradeManager;
import com.caldalor.gcs.common.entities.implementations.VersionInfo;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.utils.AppTool;
import com.caldalor.gcs.me.systemmanagement.deprecated.FeedbackActivity;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * <li>文件描述：关于我们Fragment</li>
 */

public class AboutUsFragment extends BaseFragment {

    /**
     * These fields are set by AboutUsFragment_ViewBinding from the inflated layout and cleared
     * again when it unbinds.
     */
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;

    @BindView(R.id.ll_version_info)
    LinearLayout ll_version_info;

    @BindView(R.id.tv_need_version)
    TextView tv_need_version;

    @BindView(R.id.ll_user_agreement)
    LinearLayout ll_user_agreement;

    @BindView(R.id.ll_disclaimer)
    LinearLayout ll_disclaimer;

    @BindView(R.id.ll_product_score)
    LinearLayout ll_product_score;

    @BindView(R.id.ll_feed_back)
    LinearLayout ll_feed_back;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {

    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        // The version name comes from the host activity, so this needs the fragment to be
        // attached.
        tv_version_name.setText(AppTool.getVersionName(getActivity()));
        VersionInfo latestNativeVersionInfo = UpgradeManager.getInstance().getLatestNativeVersionInfo();
        // No cached version info yet, so the marker is hidden until the asynchronous check reports
        // a newer version.
        if (latestNativeVersionInfo == null) {
            tv_need_version.setVisibility(View.GONE);
            UpgradeManager.getInstance().checkGrayscaleUpgrade(getContext()
                    , true
                    , false, new UpgradeManager.OnCheckUpgradeListener() {
                @Override
                public void onResult(boolean isNewVersion, @NonNull VersionInfo versionInfo) {
                    // This only ever shows the marker; when there is no new version it stays
                    // hidden from the line above.
                    if (isNewVersion) {
                        tv_need_version.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // With cached info the decision is made at once, and both branches set the visibility
            // explicitly.
            if (UpgradeManager.getInstance().isNewVersion(getContext(), latestNativeVersionInfo)) {
                tv_need_version.setVisibility(View.VISIBLE);
            } else {
                tv_need_version.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, null);
    }

    @Override
    protected void setTheme() {

    }

    @OnClick(R.id.ll_version_info)
    public void onClickVersionInfo(View view) {
        // Clicks go through only when antiutil.check returns false for this row's view id. The
        // same check guards the disclaimer and feedback rows.
        if (!antiutil.check(view.getId())) {
            sendClickVersionInfoStatisticEvent();
            // The statistic event is sent before the new activity starts.
            startActivity(new Intent(getContext(), VersionInfoActivity.class));
        }
    }

    private void sendClickVersionInfoStatisticEvent() {
        TkStatisticAgent.onEvent("108092", "2", "13744", null);
    }

    @OnClick(R.id.ll_user_agreement)
    public void onClickUserAgreement(View view) {

    }

    @OnClick(R.id.ll_disclaimer)
    public void onClickDisclaimer(View view) {
        if (!antiutil.check(view.getId())) {
            sendClickDisclaimerStatisticEvent();
            // Opens DisclaimerActivity, which hosts the web page with the disclaimer text.
            startActivity(new Intent(getContext(), DisclaimerActivity.class));
        }
    }

    private void sendClickDisclaimerStatisticEvent() {
        TkStatisticAgent.onEvent("108093", "2", "13745", null);
    }

    @OnClick(R.id.ll_product_score)
    public void onClickProductScore() {

    }

    @OnClick(R.id.ll_feed_back)
    public void onClickFeedBack(View view) {
        // Unlike the other two rows, opening feedback sends no statistic event.
        if (!antiutil.check(view.getId())) {
            Intent intent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(intent);
        }
    }

}
