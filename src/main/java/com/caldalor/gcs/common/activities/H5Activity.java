/*
 * Single-fragment screen that shows a web page. The URL, title, bar visibility and login flag come
 * from intent extras and are passed to H5Fragment.newInstance. It returns no statistic ids, so it
 * sends no page-visit or back events.
 */
package com.caldalor.gcs.common.activities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.caldalor.gcs.common.fragments.H5Fragment;

public class H5Activity extends AbsSingleFragmentActivity {

    public static final String EXTRA_KEY_TITLE = "title";

    public static final String EXTRA_KEY_URL = "url";

    public static final String EXTRA_KEY_HAS_ACTIONBAR = "has_actionbar";

    public static final String EXTRA_KEY_CAN_LOGIN = "can_login";

    private String mTitle;

    private String mUrl;

    private boolean mHasActionBar;

    private boolean mCanLogin;

    @Override
    protected void retrieveExtraArguments() {

        mTitle = getIntent().getStringExtra(EXTRA_KEY_TITLE);

        mUrl = getIntent().getStringExtra(EXTRA_KEY_URL);

        // Both flags default to false, so without these extras the bar is hidden and the fragment
        // is created with canLogin false.
        mHasActionBar = getIntent().getBooleanExtra(EXTRA_KEY_HAS_ACTIONBAR, false);

        mCanLogin = getIntent().getBooleanExtra(EXTRA_KEY_CAN_LOGIN, false);
    }

    @Override
    protected boolean hasActionBar() {
        return mHasActionBar;
    }

    @Nullable
    @Override
    protected String getTitleText() {
        // May be null when the title extra is absent.
        return mTitle;
    }

    @NonNull
    @Override
    protected Fragment getSingleFragment() {
        return H5Fragment.newInstance(mUrl, mCanLogin);
    }

    @Nullable
    @Override
    protected String getPageIdForStatistic() {
        return null;
    }

    @Nullable
    @Override
    protected String getBackEventActionIdForStatistic() {
        return null;
    }

    @Nullable
    @Override
    protected String getBackEventObjectIdForStatistic() {
        return null;
    }
}
