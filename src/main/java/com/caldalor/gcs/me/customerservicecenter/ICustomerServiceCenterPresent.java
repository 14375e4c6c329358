/*
 * Names the four knowledge-base queries, each taking one request value.
 */
package com.caldalor.gcs.me.customerservicecenter;

public interface ICustomerServiceCenterPresent {
    void queryNormalQuestion(String i_more);
    void queryQuestionCategory(String pid);
    void queryQuestionByCategory(String category_id);
    void queryQuestionByString(String query_str);

}
