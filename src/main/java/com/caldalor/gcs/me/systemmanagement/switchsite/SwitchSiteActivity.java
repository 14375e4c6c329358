/*
 * Hosts the switch-site screen and reuses the action bar's logout button as a measure-speed
 * button. A run starts either from a button press or when the fragment asks for one through
 * onFragmentInteraction. startMeasureSpeed turns the button into a disabled spinning indicator and
 * hands the fragment a finish listener. When all site views have reported, that listener removes
 * the animation, restores the text and enables the button again, on the UI thread.
 */
package com.caldalor.gcs.me.systemmanagement.switchsite;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.jalvirex.framework.listeners.OnFinishListener;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsSingleFragmentActivity;

import java.lang.ref.WeakReference;

public class SwitchSiteActivity extends AbsSingleFragmentActivity implements SwitchSiteFragment.OnFragmentInteractionListener {
    private AnimationDrawable mMeasuringSpeedAnimationDrawable;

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
        return getString(R.string.me_switch_server);
    }

    @NonNull
    @Override
    protected Fragment getSingleFragment() {
        return SwitchSiteFragment.newInstance();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLogoutBtnVisibility(View.VISIBLE);
        // Relabels the logout button so that pressing it starts a measurement through
        // onLogoutBtEvent.
        setLogoutBtnText(R.string.me_measure_speed);
    }

    @Override
    protected void onLogoutBtEvent() {
        super.onLogoutBtEvent();

        startMeasureSpeed();
    }

    private void startMeasureSpeed() {
        // Disabled first, so a second press cannot start an overlapping run while the current one
        // is still measuring.
        getLogoutBtn().setEnabled(false);
        setLogoutBtnText(R.string.empty_string);
        AnimationDrawable animationDrawable = getMeasuringSpeedAnimationDrawable();
        // A compound drawable is drawn only once its bounds are set, so the frame's minimum size
        // is used here.
        animationDrawable.setBounds(0, 0, animationDrawable.getMinimumWidth(), animationDrawable.getMinimumHeight());
        getLogoutBtn().setCompoundDrawables(animationDrawable, null, null, null);
        // The left padding centres the spinner within the DP_80PX dimension. For example, with 240
        // px and a 40 px frame the padding is (240 - 40) / 2 = 100 px.
        getLogoutBtn().setPadding((getResources().getDimensionPixelSize(R.dimen.DP_80PX) - animationDrawable.getMinimumWidth()) / 2, 0, 0, 0);
        animationDrawable.start();

        ((SwitchSiteFragment) getFragment()).startMeasureSpeed(new OnMeasureSpeedFinishListener(this));
    }

    @NonNull
    private AnimationDrawable getMeasuringSpeedAnimationDrawable() {
        if (mMeasuringSpeedAnimationDrawable == null) {
            // Loaded once and reused for every run, so start and stop act on the same animation
            // instance.
            mMeasuringSpeedAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.plate_orange_loading_anim);
        }

        return mMeasuringSpeedAnimationDrawable;
    }

    @Override
    public void onFragmentInteraction(@NonNull Uri uri) {
        // Only the start-measure URI is handled; any other URI is ignored.
        if (uri.equals(SwitchSiteFragment.FRAGMENT_INTERACTION_URI_START_MEASURE_SPEED)) {
            startMeasureSpeed();
        }
    }

    /**
     * Holds the activity weakly, so a measurement still running does not keep the activity in
     * memory; if the activity is gone, the finish is dropped.
     */
    private static class OnMeasureSpeedFinishListener implements OnFinishListener {
        @NonNull
        private WeakReference<SwitchSiteActivity> mSwitchSiteActivityWeakReference;

        public OnMeasureSpeedFinishListener(@NonNull SwitchSiteActivity switchSiteActivity) {
            mSwitchSiteActivityWeakReference = new WeakReference<>(switchSiteActivity);
        }

        @Override
        public void onFinish() {
            final SwitchSiteActivity switchSiteActivity = mSwitchSiteActivityWeakReference.get();

            if (switchSiteActivity != null) {
                // The callback chain that leads here is not bound to the UI thread, so the button
                // changes are posted to it.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Index 0 is the left compound drawable set in startMeasureSpeed. If it is
                        // null, only the text and the enabled state are reset.
                        AnimationDrawable animationDrawable = (AnimationDrawable) switchSiteActivity.getLogoutBtn().getCompoundDrawables()[0];
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            switchSiteActivity.getLogoutBtn().setCompoundDrawables(null, null, null, null);
                            switchSiteActivity.getLogoutBtn().setPadding(0, 0, 0, 0);
                        }

                        switchSiteActivity.setLogoutBtnText(R.string.me_measure_speed);
                        switchSiteActivity.getLogoutBtn().setEnabled(true);
                    }
                });
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFailure(@NonNull String s, @NonNull Throwable throwable) {

        }
    }
}
