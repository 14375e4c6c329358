/*
 * Presenter contract for asking for a page of research reports.
 */
package com.caldalor.gcs.info.interfaces;

public interface IResearchReportPresent {
    void requestResearchReport(String timeStamp, String pageCount);
}
