/*
 * MVP view callbacks for four customer-center queries: common questions, text search, question
 * categories and questions by category. Each has a success callback taking a JSONObject; only the
 * text-search failure lacks a JSONObject argument.
 */
package com.caldalor.gcs.common.mvp.view;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import org.json.JSONObject;

public interface IUserCenterCustomerCenterFragment extends IMvpView {

    void onQueryNormalQuestionSuccess(JSONObject backup);

    void onQueryNormalQuestionFailure(JSONObject before, String errorMsg);

    void onQueryQuestionByStringSuccess(JSONObject backup);

    void onQueryQuestionByStringFailure(String errorMsg);

    void onQueryQuestionCategorySuccess(JSONObject backup);

    void onQueryQuestionCategoryFailure(JSONObject before, String errorMsg);

    void onQueryQuestionByCategorySuccess(JSONObject backup);

    void onQueryQuestionByCategoryFailure(JSONObject before, String errorMsg);


}
