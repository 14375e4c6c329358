/*
 * MVP view callbacks receiving either a parsed list of research report beans or an error message
 * string.
 */
package com.caldalor.gcs.info.listeners;

import com.caldalor.gcs.info.beans.ResearchReportBean;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import java.util.List;

public interface IResearchReportCallback extends IMvpView {

    void onGetResearchReportSuccess(List<ResearchReportBean> items);

    void onGetResearchReportFailure(String errorMessage);
}
