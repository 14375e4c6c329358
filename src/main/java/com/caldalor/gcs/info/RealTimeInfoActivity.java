/*
 * Single-fragment screen with an action bar, titled from the wind_walker_real_time_info string.
 * Its only content is a TimelineInfoListFragment built from two fixed string arguments. It reads
 * no extras from its launching intent and returns null for each of the three statistic ids.
 */
package com.caldalor.gcs.info;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsSingleFragmentActivity;
import com.caldalor.gcs.info.ui.fragments.TimelineInfoListFragment;

public class RealTimeInfoActivity extends AbsSingleFragmentActivity {

    @Override
    protected void retrieveExtraArguments() {

    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Nullable
    @Override
    protected String getTitleText() {
        return getString(R.string.wind_walker_real_time_info);
    }

    @NonNull
    @Override
    protected Fragment getSingleFragment() {
        // Both arguments are literals, so every instance of this screen builds the same list
        // whatever started it.
        return TimelineInfoListFragment.newInstance(
                "2",
                "10752");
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
