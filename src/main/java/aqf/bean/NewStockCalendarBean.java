/*
 * Holds one entry of a new-issue calendar on top of the inherited stock identity. It keeps a
 * subscription code, the subscription, ballot, result-notice, refund, listing and issue-window
 * dates, ballot figures, issue price, P/E, issue size, subscription limits and two text
 * descriptions. Every value, numeric ones included, is kept as a String exactly as set, so callers
 * that fill and read it handle parsing, units and formatting. Besides the Parcelable overrides,
 * the class offers only plain getters and setters.
 */
package aqf.bean;

import android.os.Parcel;

public class NewStockCalendarBean extends BasicStockBean {
    /**
     * None of the fields has an initializer, so each getter returns null until its setter has been
     * called, and a null check is needed before use.
     */
    private String succresulTnoticeDate;//中签公告日
    private String subscribeCode;//申购代码
    private String subscribeDate;//申购日期
    /**
     * Dates are free-form strings and no format is checked here, so comparing or sorting them
     * depends on the format the filler supplies.
     */
    private String ballotDate;//摇号日期
    /**
     * Rate and lot count stay strings, so a value such as "0.05" is never converted; the unit
     * noted alongside is documentation only, and nothing here scales it.
     */
    private String ballotRate;//中签率 单位%
    private String ballotNum;//一手中签数
    private String refundmentDate;//退款日期
    private String listDate;//上市日期

    /**
     * Price, ratio, volume and limit figures are strings as well, so any arithmetic on them needs
     * a parse step that fails on blank or non-numeric text.
     */
    private String issuePrice;//发行价格
    private String dilutedPeRatio;//市盈率（稀释）
    private String issueVol;//发行数量===========单位万
    private String sharesOnline;//网上申购可用===========
    private String applyMaxOnline;//网上申购上限（股）===========
    private String subscribeMaxMoney;//申购上限（万元）===========
    /**
     * These long descriptive texts share the same null default as the other fields.
     */
    private String briefIntroText;//简介
    private String businessMajor;//主营产品
    private String issueStartDate;//发行开始
    private String issueEndDate;//发行结束
    private String applyMaxMkvalue;//申购限额（市值万元）===========

    /*==================get&set===================*/

    public String getSuccresulTnoticeDate() {
        return succresulTnoticeDate;
    }

    public void setSuccresulTnoticeDate(String succresulTnoticeDate) {
        this.succresulTnoticeDate = succresulTnoticeDate;
    }


    public String getSubscribeCode() {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public String getSubscribeDate() {
        return subscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public String getBallotDate() {
        return ballotDate;
    }

    public void setBallotDate(String ballotDate) {
        this.ballotDate = ballotDate;
    }

    public String getBallotRate() {
        return ballotRate;
    }

    public void setBallotRate(String ballotRate) {
        this.ballotRate = ballotRate;
    }

    public String getBallotNum() {
        return ballotNum;
    }

    public void setBallotNum(String ballotNum) {
        this.ballotNum = ballotNum;
    }


    public String getRefundmentDate() {
        return refundmentDate;
    }

    public void setRefundmentDate(String refundmentDate) {
        this.refundmentDate = refundmentDate;
    }

    public String getListDate() {
        return listDate;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public String getIssuePrice() {
        return issuePrice;
    }

    public void setIssuePrice(String issuePrice) {
        this.issuePrice = issuePrice;
    }

    public String getDilutedPeRatio() {
        return dilutedPeRatio;
    }

    public void setDilutedPeRatio(String dilutedPeRatio) {
        this.dilutedPeRatio = dilutedPeRatio;
    }

    public String getIssueVol() {
        return issueVol;
    }

    public void setIssueVol(String issueVol) {
        this.issueVol = issueVol;
    }


    public String getSharesOnline() {
        return sharesOnline;
    }

    public void setSharesOnline(String sharesOnline) {
        this.sharesOnline = sharesOnline;
    }

    public String getApplyMaxOnline() {
        return applyMaxOnline;
    }

    public void setApplyMaxOnline(String applyMaxOnline) {
        this.applyMaxOnline = applyMaxOnline;
    }

    public String getSubscribeMaxMoney() {
        return subscribeMaxMoney;
    }

    public void setSubscribeMaxMoney(String subscribeMaxMoney) {
        this.subscribeMaxMoney = subscribeMaxMoney;
    }

    public String getBriefIntroText() {
        return briefIntroText;
    }

    public void setBriefIntroText(String briefIntroText) {
        this.briefIntroText = briefIntroText;
    }

    public String getBusinessMajor() {
        return businessMajor;
    }

    public void setBusinessMajor(String businessMajor) {
        this.businessMajor = businessMajor;
    }

    public String getIssueStartDate() {
        return issueStartDate;
    }

    public void setIssueStartDate(String issueStartDate) {
        this.issueStartDate = issueStartDate;
    }

    public String getIssueEndDate() {
        return issueEndDate;
    }

    public void setIssueEndDate(String issueEndDate) {
        this.issueEndDate = issueEndDate;
    }

    public String getApplyMaxMkvalue() {
        return applyMaxMkvalue;
    }

    public void setApplyMaxMkvalue(String applyMaxMkvalue) {
        this.applyMaxMkvalue = applyMaxMkvalue;
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
