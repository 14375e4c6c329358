/*
 * Shows site lists for the common, trade and quotation servers and coordinates speed measurement
 * across them. initData fills each SwitchSiteView from its address config and then asks the host
 * activity to start measuring. startMeasureSpeed gives all three views one shared counting
 * listener, which calls the caller's listener once every view has finished. The host activity must
 * implement OnFragmentInteractionListener, and this is checked on attach.
 */
package com.caldalor.gcs.me.systemmanagement.switchsite;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.listeners.OnFinishListener;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;

import java.lang.ref.WeakReference;

public class SwitchSiteFragment extends BaseFragment {
    public static final Uri FRAGMENT_INTERACTION_URI_START_MEASURE_SPEED = Uri.parse("interaction://start_measure_speed");

    @BindView(R.id.switch_site_views_container)
    ViewGroup mSwitchSiteViewsContainer;

    @BindView(R.id.switch_common_site_view)
    SwitchSiteView mSwitchCommonSiteView;

    @BindView(R.id.switch_trade_site_view)
    SwitchSiteView mSwitchTradeSiteView;

    @BindView(R.id.switch_quotation_site_view)
    SwitchSiteView mSwitchQuotationSiteView;

    @NonNull
    private OnFragmentInteractionListener mOnFragmentInteractionListener;

    @NonNull
    public static SwitchSiteFragment newInstance() {
        return new SwitchSiteFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Fails at attach time with a clear message when the host activity does not implement
            // the interface.
            mOnFragmentInteractionListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment holds no reference to the activity after detach; calls that need
        // the host must happen while the fragment is attached.
        mOnFragmentInteractionListener = null;
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle arguments) {

    }

    @Override
    protected void initData(@Nullable Bundle arguments) {
        // Each view is filled before measuring starts, because SwitchSiteView.startMeasureSpeed
        // iterates over the item list that setData creates.
        mSwitchCommonSiteView.setData(getString(R.string.me_common_server), ConfigManager.getInstance()
                .getAddressConfigBean("COMMON_URL_SOA"));
        mSwitchTradeSiteView.setData(getString(R.string.me_trade_server), ConfigManager.getInstance()
                .getAddressConfigBean("TRADE_URL_SOA"));
        mSwitchQuotationSiteView.setData(getString(R.string.me_quotation_server), ConfigManager.getInstance()
                .getAddressConfigBean("HQ_URL_SOCKET"));

        // Starts the first measurement as soon as the data is shown. It goes through the activity
        // so that the button also enters its running state.
        mOnFragmentInteractionListener.onFragmentInteraction(FRAGMENT_INTERACTION_URI_START_MEASURE_SPEED);
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switch_site, container, false);
    }

    @Override
    protected void setTheme() {

    }

    public void startMeasureSpeed(final @NonNull OnFinishListener onFinishListener) {
        // The counter starts at the container's child count, so it matches the three views only
        // while the container holds exactly those children. Each view reports its finish once, and
        // the last report reaches onFinishListener.
        final OnSwitchSiteViewMeasureSpeedFinishListener onSwitchSiteViewMeasureSpeedFinishListener = new OnSwitchSiteViewMeasureSpeedFinishListener(
                this, mSwitchSiteViewsContainer.getChildCount(), onFinishListener);

        mSwitchCommonSiteView.startMeasureSpeed(onSwitchSiteViewMeasureSpeedFinishListener);
        mSwitchTradeSiteView.startMeasureSpeed(onSwitchSiteViewMeasureSpeedFinishListener);
        mSwitchQuotationSiteView.startMeasureSpeed(onSwitchSiteViewMeasureSpeedFinishListener);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(@NonNull Uri uri);
    }

    /**
     * Counts finished site views and passes a single finish to the outer listener when the count
     * reaches zero; the fragment is held weakly.
     */
    private static class OnSwitchSiteViewMeasureSpeedFinishListener implements OnFinishListener {
        @NonNull
        private WeakReference<SwitchSiteFragment> mSwitchSiteFragmentWeakReference;

        private int mRestServersCount;
        private OnFinishListener mOnMeasureSpeedFinishListener;

        private OnSwitchSiteViewMeasureSpeedFinishListener(@NonNull SwitchSiteFragment switchSiteFragment,
                                                           int serversCount,
                                                           @NonNull OnFinishListener onMeasureSpeedFinishListener) {
            mSwitchSiteFragmentWeakReference = new WeakReference<>(switchSiteFragment);
            mRestServersCount = serversCount;
            mOnMeasureSpeedFinishListener = onMeasureSpeedFinishListener;
        }

        @Override
        public void onFinish() {
            SwitchSiteFragment switchSiteFragment = mSwitchSiteFragmentWeakReference.get();

            // If the fragment is gone, the report is dropped without decrementing the count, so
            // the outer listener is not called.
            if (switchSiteFragment != null) {
                // Keeps the decrement and the check together as one step if views report from
                // different threads.
                synchronized (this) {
                    // With three views the count goes 3, 2, 1, 0, and the third report triggers
                    // the outer finish. Because the test is <=, any later report calls it again.
                    if (--mRestServersCount <= 0) {
                        mOnMeasureSpeedFinishListener.onFinish();
                    }
                }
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
