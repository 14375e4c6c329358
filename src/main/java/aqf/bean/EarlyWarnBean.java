/*
 * Price alert record for one stock: the current price, the change ratio, and the alert's time,
 * type, code-with-market and trigger value. Only name, code, market, warnType, codeMarket, now and
 * changeRatio go through a Parcel. warnTime, warnValue and the inherited type are not carried.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EarlyWarnBean extends BasicStockBean {
    private double now = 0.0;// 现价
    private double changeRatio = 0.0;// 涨跌幅
    private String warnTime;// 预警时间
    private String warnType;// 预警类型名称
    private String codeMarket;// 证券代码
    private String warnValue;// 预警触发值

    public EarlyWarnBean() {

    }


    /**
     * Reads the seven fields in the order writeToParcel writes them; it is private, so only
     * CREATOR builds an object from a Parcel.
     */
    private EarlyWarnBean(Parcel dest) {
        name = dest.readString();
        code = dest.readString();
        market = dest.readString();
        warnType = dest.readString();
        codeMarket = dest.readString();
        now = dest.readDouble();
        changeRatio = dest.readDouble();
    }


    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getCodeMarket() {
        return codeMarket;
    }

    public void setCodeMarket(String codeMarket) {
        this.codeMarket = codeMarket;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }

    public String getWarnType() {
        return warnType;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }


    /**
     * Reads and writes the inherited market field directly, with no extra logic.
     */
    @Override
    public String getMarket() {
        return market;
    }

    @Override
    public void setMarket(String market) {
        this.market = market;
    }

    public double getChangeRatio() {
        return changeRatio;
    }

    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    public double getNow() {
        return now;
    }

    public void setNow(double now) {
        this.now = now;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written before the two doubles, and the constructor reads them back in the
        // same order. A change in either place must be mirrored in the other.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeString(warnType);
        dest.writeString(codeMarket);
        dest.writeDouble(now);
        dest.writeDouble(changeRatio);

    }

    public static final Parcelable.Creator<EarlyWarnBean> CREATOR = new Parcelable.Creator<EarlyWarnBean>() {
        @Override
        public EarlyWarnBean createFromParcel(Parcel source) {
            return new EarlyWarnBean(source);
        }

        @Override
        public EarlyWarnBean[] newArray(int size) {
            return new EarlyWarnBean[size];
        }
    };
}
