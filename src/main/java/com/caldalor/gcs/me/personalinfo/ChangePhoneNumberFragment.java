/*
 * Adapts the shared phone verification screen to changing the logged-in user's number. It supplies
 * the title and the submit hint, returns false for the declaration and debug options, and creates
 * a ChangePhoneNumberPresenter. Submitting logs an analytics event; sending a code logs nothing.
 * On success the host activity finishes with RESULT_OK. On failure the loading dialog closes and
 * the error text is shown. Both results run on the UI thread.
 */
package com.caldalor.gcs.me.personalinfo;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.login.AbsVerifyPhoneFragment;
import com.caldalor.gcs.login.IVerifyPhonePresenter;
import com.jalvirex.analytics.TkStatisticAgent;

public class ChangePhoneNumberFragment extends AbsVerifyPhoneFragment {
    @Override
    protected int getTitleStringRes() {
        return R.string.change_phone_number_title;
    }

    @Override
    protected boolean showDeclaration() {
        return false;
    }

    @NonNull
    @Override
    protected IVerifyPhonePresenter createPresenter() {
        // The base fragment drives this presenter for both sending the code and submitting it, so
        // the change-number requests replace the login flow's.
        return new ChangePhoneNumberPresenter(getContext());
    }

    @Override
    protected void sendSendVerifyStatisticEvent() {

    }

    @Override
    protected boolean allowHackInDebugMode() {
        return false;
    }

    @Override
    protected void sendSubmitStatisticEvent() {
        TkStatisticAgent.onEvent("108034","2","13730",null);
    }

    @Override
    protected int getSubmitHintStringRes() {
        return R.string.change_phone_number_verifying;
    }

    @Override
    protected void onSubmitFailure(@NonNull final String errorMsg, @NonNull final Throwable throwable) {
        // Posts to the UI thread whatever thread calls it. mLoadingDialog belongs to the base
        // fragment and is checked before it is dismissed.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                showErrorInfo(errorMsg);
            }
        });
    }

    @Override
    protected void onSubmitSuccess() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // RESULT_OK tells the caller that the number changed and its cached user info now
                // holds the new one.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }
}
