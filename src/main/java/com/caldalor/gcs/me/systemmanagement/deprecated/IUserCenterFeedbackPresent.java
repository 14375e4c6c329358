/*
 * Declares one call that submits a feedback entry as seven strings: content, phone, picture URL,
 * versions, IP and time.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

public interface IUserCenterFeedbackPresent {
    void sendUserCenterFeedBack(String content, String feedbackPhone, String feedbackBitUrl, String appVer, String deviceVer, String ipAddr, String feedbackTime);
}
