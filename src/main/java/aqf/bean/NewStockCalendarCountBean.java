/*
 * Holds five integer tallies for a new-issue calendar summary on top of the inherited stock
 * fields. Each count defaults to 0, so an unset count reads the same as an empty category.
 */
package aqf.bean;

import android.os.Parcel;

public class NewStockCalendarCountBean extends BasicStockBean {
    private int totalRefundment;//今日退款
    private int totalList;//今日上市
    private int totalNoList;//待上市
    private int totalIssueList;//待发行

    private int totalSubNewStockList;//申购新股


    /*===================get&set===================*/
    public int getTotalRefundment() {
        return totalRefundment;
    }

    public void setTotalRefundment(int totalRefundment) {
        this.totalRefundment = totalRefundment;
    }

    public int getTotalList() {
        return totalList;
    }

    public void setTotalList(int totalList) {
        this.totalList = totalList;
    }

    public int getTotalNoList() {
        return totalNoList;
    }

    public void setTotalNoList(int totalNoList) {
        this.totalNoList = totalNoList;
    }

    public int getTotalIssueList() {
        return totalIssueList;
    }

    public void setTotalIssueList(int totalIssueList) {
        this.totalIssueList = totalIssueList;
    }

    public int getTotalSubNewStockList() {
        return totalSubNewStockList;
    }

    public void setTotalSubNewStockList(int totalSubNewStockList) {
        this.totalSubNewStockList = totalSubNewStockList;
    }

    /**
     * A value of 0 means the parcel content carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
