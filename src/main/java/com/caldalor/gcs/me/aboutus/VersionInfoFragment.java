/*
 * Shows the installed app version next to the latest native version that UpgradeManager has
 * cached, and lets the user start an upgrade check. initView fills the current-version line and
 * then picks one of three layouts from the cached VersionInfo: none cached, newer than installed,
 * or not newer. The upgrade button is shown only in the newer case. Tapping it records a statistic
 * event, asks UpgradeManager to check again and opens NewVersionDialog with the VersionInfo the
 * check returns.
 */
package com.caldalor.gcs.me.aboutus;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.thinkive.framework.utils.AppUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.app.upgrade.UpgradeManager;
import com.caldalor.gcs.common.entities.implementations.VersionInfo;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.tools.TfgcsVersionHelper;
import com.caldalor.gcs.common.utils.AppTool;
import com.caldalor.gcs.common.widget.dialogs.NewVersionDialog;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * 版本信息
 */
public class VersionInfoFragment extends BaseFragment {

    @BindView(R.id.scrollview_upgrade)
    View mScrollviewUpgrade;

    @BindView(R.id.version_name_holder)
    View mVersionNameHolder;

    @BindView(R.id.tv_upgrade_now_version)
    TextView mCurrentVersion;

    @BindView(R.id.tv_upgrade_new_version)
    TextView mLatestVersion;

    @BindView(R.id.tv_upgrade_title)
    TextView mDescriptionTitle;

    @BindView(R.id.tv_upgrade_content)
    TextView mDescription;

    @BindView(R.id.version_info_upgrade)
    View mUpgrade;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        // The format string gets three values in this order: version name, version code and native
        // build. Keep this order in step with me_cur_version_format.
        mCurrentVersion.setText(getString(R.string.me_cur_version_format,
                AppUtil.getVersionName(getContext()),
                TfgcsVersionHelper.getVersionCode(getContext()),
                AppUtil.getNativeBuild(getContext())));

        // Reads the result that UpgradeManager already holds, so no request is made here; when it
        // is null the screen falls back to the installed version name.
        VersionInfo latestNativeVersionInfo = UpgradeManager.getInstance().getLatestNativeVersionInfo();

        // With nothing cached, the latest-version line repeats the installed name, the description
        // is blanked and the upgrade button is hidden, so no upgrade can start from this screen.
        if (null == latestNativeVersionInfo) {
            mLatestVersion.setText(getString(R.string.me_new_version_format,
                    AppTool.getVersionName(getActivity())));
            mDescriptionTitle.setText(R.string.me_version_description);
            mDescription.setText("");
            mUpgrade.setVisibility(View.GONE);
        } else if (UpgradeManager.getInstance().isNewVersion(getContext(), latestNativeVersionInfo)) {
            // A newer version switches the title to the upgrade description and shows its notes
            // together with the upgrade button.
            mLatestVersion.setText(getLatestVersionName(latestNativeVersionInfo));
            mDescriptionTitle.setText(R.string.me_upgrade_description);
            mDescription.setText(latestNativeVersionInfo.description);
            mUpgrade.setVisibility(View.VISIBLE);
        } else {
            // When the version is not newer, its notes still show under the plain version
            // description title and the upgrade button stays hidden.
            mLatestVersion.setText(getLatestVersionName(latestNativeVersionInfo));
            mDescriptionTitle.setText(R.string.me_version_description);
            mDescription.setText(latestNativeVersionInfo.description);
            mUpgrade.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the server name only when StringUtils.compare ranks it above the installed name; on
     * a tie or a lower rank the installed name is shown instead.
     */
    private String getLatestVersionName(@NonNull VersionInfo versionInfoInfo) {
        String newVersionName = versionInfoInfo.name;
        String localCurVersionName = AppTool.getVersionName(getActivity());
        String result = getString(R.string.me_new_version_format,
                                  StringUtils.compare(newVersionName, localCurVersionName, true) > 0
                                  ? newVersionName : localCurVersionName);
        return result;
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {

    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_version_information, null);
    }

    @Override
    protected void setTheme() {

    }

    @OnClick(R.id.version_info_upgrade)
    public void OnclickUpgrade(View view) {
        // The tap goes ahead only when antiutil.check returns false for this view id; otherwise
        // nothing is sent and no check starts.
        if (!antiutil.check(view.getId())) {
            sendClickUpgradeStatisticEvent();
            // The callback ignores isNewVersion and opens the dialog with whatever VersionInfo
            // comes back.
            UpgradeManager.getInstance().checkGrayscaleUpgrade(
                    getContext(), true, false,
                    new UpgradeManager.OnCheckUpgradeListener() {
                        @Override
                        public void onResult(boolean isNewVersion, @NonNull VersionInfo versionInfo) {
                            confirmNewVersion(versionInfo);
                        }
                    });
        }
    }

    /**
     * Sends fixed event ids with no extra parameters to mark a tap on the upgrade button.
     */
    private void sendClickUpgradeStatisticEvent() {
        TkStatisticAgent.onEvent("108097",
                                 "2",
                                 "13747",
                                 null);
    }

    private void confirmNewVersion(@NonNull VersionInfo versionInfo) {
        // A new dialog is built on each call and no reference to it is kept here.
        NewVersionDialog dialog = new NewVersionDialog(getActivity(), versionInfo);
        dialog.show();
    }

}
