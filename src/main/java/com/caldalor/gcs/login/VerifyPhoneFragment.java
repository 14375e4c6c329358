/*
 * Activation screen built on AbsVerifyPhoneFragment. It supplies the title and hint text, a
 * VerifyPhonePresenter for the server calls, analytics events for sending and submitting, and the
 * reaction to a submit. Success closes the hosting activity with RESULT_OK; failure shows the
 * error and keeps the screen open.
 */
package com.caldalor.gcs.login;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.caldalor.gcs.R;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * 输入验证码界面
 */

public class VerifyPhoneFragment extends AbsVerifyPhoneFragment{
    @Override
    protected int getTitleStringRes() {
        return R.string.activate_title;
    }

    @Override
    protected boolean showDeclaration() {
        return true;
    }

    @Override
    @NonNull
    protected IVerifyPhonePresenter createPresenter() {
        return new VerifyPhonePresenter(getContext());
    }

    @Override
    protected void sendSendVerifyStatisticEvent() {
        TkStatisticAgent.onEvent("109522",
                "2",
                "15105",
                null);
    }

    @Override
    protected boolean allowHackInDebugMode() {
        return true;
    }

    @Override
    protected void onSubmitSuccess() {
        // The loading dialog is dismissed only if it is showing. RESULT_OK is set before finish so
        // that the activity that started this screen for a result sees success.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    protected void sendSubmitStatisticEvent() {
        TkStatisticAgent.onEvent("109523",
                "2",
                "15106",
                null);
    }

    @Override
    protected int getSubmitHintStringRes() {
        return R.string.activate_activating;
    }

    @Override
    protected void onSubmitFailure(@NonNull final String errorMsg, @NonNull final Throwable throwable) {
        // The error is shown first, then the dialog is closed, and the activity stays open for
        // another attempt.
        showErrorInfo(errorMsg);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }
}
