/*
 * Shows a launch ad from a local file during a short countdown, then opens MainActivity and
 * finishes the host activity. onCreateView binds the views and calls init, which asks
 * FloorPageManager for an ad and checks its validity window and that its file exists. If the ad
 * loads, init starts a one-second Timer whose ticks are passed to the UI thread; if not, it leaves
 * at once. The countdown ending, the skip button and a click on the ad all end the same way, and
 * cancelCountdown clears mCountdownTimerTask so that later ticks stop.
 */
package com.caldalor.gcs.main.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.caldalor.gcs.main.activities.MainActivity;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class AdLauncherFragment extends Fragment {

    /**
     * The label shows 3, 2, 1 and then a blank, so the skip happens on the fourth tick, about
     * three seconds after the first.
     */
    private static final int DEFAULT_COUNTDOWN_SECONDS = 3;

    /**
     * Static, so it outlives this fragment; it is set only when an ad actually loads and is read
     * through showed().
     */
    private static boolean sShowed = false;

    @BindView(R.id.ad)
    GifImageView mAd;

    @BindView(R.id.skip_button)
    TextView mSkipButton;

    /**
     * the ad launcher floor page
     */
    private FloorPage mAdLauncher;

    /**
     * Decremented on the UI thread once per tick; when it drops below zero the countdown skips to
     * the main screen.
     */
    private int mCountdown;

    /**
     * Null when no countdown is running.
     */
    private TimerTask mCountdownTimerTask;

    @NonNull
    public static AdLauncherFragment newInstance() {
        return new AdLauncherFragment();
    }

    /**
     * whether the ad launcher has been shown.
     *
     * @return true stands for shown.
     */
    public static boolean showed() {
        return sShowed;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_ad_launcher, container, false);
        // Binding must come before init, because loadAd writes into mAd.
        ButterKnife.bind(this, result);
        init();
        return result;
    }

    protected void init() {
        if (loadAd()) {
            sShowed = true;
            countdownSkipButton();
        } else {
            // With no usable ad, the user goes straight to MainActivity without the exit
            // animation.
            toMainActivity(false);
        }
    }

    private boolean loadAd() {
        boolean result = false;

        // Null when the manager has no ad, in which case validateDate is never reached.
        mAdLauncher = FloorPageManager.getInstance().loadToDisplayAdLauncher(getContext(), false);
        if (mAdLauncher != null && validateDate()) {
            // The url field is used as a local file path; a missing file counts as no ad even
            // inside the valid dates.
            File adFile = new File(mAdLauncher.url);
            if (adFile.exists()) {
                Uri adUri = Uri.fromFile(adFile);
                mAd.setImageURI(adUri);

                result = true;
            }
        }

        return result;
    }

    private void countdownSkipButton() {
        mCountdown = DEFAULT_COUNTDOWN_SECONDS;

        mCountdownTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks after the count passes below zero post nothing, but the Timer keeps firing
                // until the task is cancelled.
                if (mCountdown >= 0) {
                    // Views may only be touched on the UI thread, so each tick hands its work
                    // there.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Once the countdown has been cancelled, queued updates do nothing.
                            if (mCountdownTimerTask == null) {
                                return;
                            }
                            // Shows the remaining seconds, with an empty argument on the last
                            // tick.
                            mSkipButton.setText(getString(R.string.ad_launcher_skip_button_format,
                                    mCountdown == 0 ? "" : String.valueOf(mCountdown)));

                            mCountdown--;
                            if (mCountdown < 0) {
                                skip();
                            }
                        }
                    });
                }
            }
        };

        // The first tick runs immediately, then one runs every 1000 ms on the Timer's own thread.
        new Timer().schedule(mCountdownTimerTask, 0, 1000);
    }

    private void toMainActivity(boolean showAdLauncherOutAnim) {
        Intent newIntent = new Intent(getActivity(), MainActivity.class);
        // Reuses a MainActivity already in the task instead of stacking a new one.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(newIntent);
        if (showAdLauncherOutAnim) {
            // Called right after startActivity, so the ad leaves with its exit animation and the
            // next screen has no enter animation.
            getActivity().overridePendingTransition(0, R.anim.ad_launcher_out);
        }
        getActivity().finish();
    }

    /**
     * Check whether the ad still in its lifetime.
     *
     * @return true stands for in
     */
    private boolean validateDate() {
        boolean result = false;

        try {
            // Both bounds must match "yyyyMMdd HH:mm:ss"; a null date or a failed parse leaves
            // result false, so the ad counts as expired. The check includes both ends of the
            // window.
            Date validDate = DateUtils.parse(mAdLauncher.validDate, "yyyyMMdd HH:mm:ss");
            Date invalidDate = DateUtils.parse(mAdLauncher.invalidDate, "yyyyMMdd HH:mm:ss");
            long startMills = validDate.getTime();
            long endMills = invalidDate.getTime();
            long nowMills = System.currentTimeMillis();
            result = (startMills <= nowMills && nowMills <= endMills);
        } catch (NullPointerException | ParseException ignored) {
        }

        return result;
    }

    private void skip() {
        cancelCountdown();
        toMainActivity(true);
    }

    /**
     * Cancel the {@link #mCountdownTimerTask}.
     */
    private void cancelCountdown() {
        // Locks on the fragment so the null check, the cancel and the clearing act as one step;
        // TimerTask.cancel stops runs that have not started yet.
        synchronized (this) {
            if (mCountdownTimerTask != null) {
                mCountdownTimerTask.cancel();
                mCountdownTimerTask = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views go away, so no tick writes to a destroyed skip
        // button.
        cancelCountdown();
        super.onDestroyView();
    }

    @OnClick(R.id.ad)
    void onClickAd(@NonNull View view) {
        if (CommonViewUtil.isFastDoubleClick()) {
            return;
        }

        // An ad without an instruction ignores the click, and the countdown runs on.
        if (!TextUtils.isEmpty(mAdLauncher.instruction)) {
            cancelCountdown();
            FloorPageManager.getInstance().doAction(mAdLauncher.instruction, "home");
            // Leaves without the exit animation.
            toMainActivity(false);
        }
    }

    @OnClick(R.id.skip_button)
    void onClickSkipButton(@NonNull View view) {
        if (CommonViewUtil.isFastDoubleClick()) {
            return;
        }

        skip();
    }
}
