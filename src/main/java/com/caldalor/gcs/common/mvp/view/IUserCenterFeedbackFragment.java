/*
 * MVP view callbacks for sending feedback: success gets a JSONObject, failure a JSONObject and
 * error message.
 */
package com.caldalor.gcs.common.mvp.view;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import org.json.JSONObject;

public interface IUserCenterFeedbackFragment extends IMvpView {

    void onSendFeedbakcSuccess(JSONObject backup);

    void onSendFeedbackFailure(JSONObject before, String errorMsg);
}
