package aqf.bean;

import android.os.Parcel;

/**
 * Holds one ex-dividend, ex-rights event for a stock: the date, bonus shares, rights shares,
 * rights price and cash dividend, with plain getters and setters.
 */
public class ExDividendExRightBean extends BasicStockBean  {
    /**
     * 除权除息日
     */
    private String exDividendDate
            ;
    /**
     * 送股
     */
    private double donateShares;
    /**
     * 配股
     */
    private int rationedShares;
    /**
     * 配股价格
     */
    private double sharePrice;
    /**
     * 分红
     */
    private double dividend;

    /**
     * Leaves the date null and every number at zero until the setters fill them.
     */
    public ExDividendExRightBean(){

    }

    public String getExDividendDate() {
        return exDividendDate;
    }

    public void setExDividendDate(String exDividendDate) {
        this.exDividendDate = exDividendDate;
    }

    public double getDonateShares() {
        return donateShares;
    }

    public void setDonateShares(double donateShares) {
        this.donateShares = donateShares;
    }

    public int getRationedShares() {
        return rationedShares;
    }

    /**
     * Stored as an int, unlike the double fields, so it holds only whole numbers.
     */
    public void setRationedShares(int rationedShares) {
        this.rationedShares = rationedShares;
    }

    public double getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(double sharePrice) {
        this.sharePrice = sharePrice;
    }

    public double getDividend() {
        return dividend;
    }

    public void setDividend(double dividend) {
        this.dividend = dividend;
    }

    /**
     * Returning 0 marks the contents as holding no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
