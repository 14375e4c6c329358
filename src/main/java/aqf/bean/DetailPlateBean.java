/*
 * Adds a plate's name and code, its quote values and its leading stock, all as text, to the base
 * stock fields. The parcel form writes the four base fields first through super, then the fourteen
 * plate strings in declaration order. The Parcel constructor reads them back in that same
 * sequence, so a field added to one side must be added at the same place in the other.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One plate (sector) a stock belongs to, as the plate quote request fills it: the plate's name,
 * code and quote, and its leading stock.
 */
public class DetailPlateBean extends BasicStockBean {

    /**
     * The inherited name and code are separate fields; nothing in this class copies between them
     * and these.
     */
    private String bkName;
    private String bkCode;
    /**
     * now, high, low, open, lastClose, volume, amount, topCode, upDownPercent and topName have
     * getters only; within this class only the Parcel constructor assigns them, and otherwise they
     * stay null.
     */
    private String now;
    private String high;
    private String low;
    private String open;
    private String lastClose;
    private String volume;
    private String amount;
    private String topZDF;
    private String topCode;
    private String upDowm;
    private String upDownPercent;
    private String topName;

    public DetailPlateBean() {
    }

    /**
     * super(in) must run first: it consumes the four base values and leaves the parcel positioned
     * at bkName.
     */
    protected DetailPlateBean(Parcel in) {
        super(in);
        bkName = in.readString();
        bkCode = in.readString();
        now = in.readString();
        high = in.readString();
        low = in.readString();
        open = in.readString();
        lastClose = in.readString();
        volume = in.readString();
        amount = in.readString();
        topZDF = in.readString();
        topCode = in.readString();
        upDowm = in.readString();
        upDownPercent = in.readString();
        topName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first gives the layout of base fields then plate fields, which
        // is what the Parcel constructor expects.
        super.writeToParcel(dest, flags);
        dest.writeString(bkName);
        dest.writeString(bkCode);
        dest.writeString(now);
        dest.writeString(high);
        dest.writeString(low);
        dest.writeString(open);
        dest.writeString(lastClose);
        dest.writeString(volume);
        dest.writeString(amount);
        dest.writeString(topZDF);
        dest.writeString(topCode);
        dest.writeString(upDowm);
        dest.writeString(upDownPercent);
        dest.writeString(topName);
    }

    /**
     * Needed because the inherited CREATOR would build a plain BasicStockBean and leave the
     * fourteen plate strings unread.
     */
    public static final Parcelable.Creator<DetailPlateBean> CREATOR = new Parcelable.Creator<DetailPlateBean>() {
        @Override
        public DetailPlateBean createFromParcel(Parcel source) {
            return new DetailPlateBean(source);
        }

        @Override
        public DetailPlateBean[] newArray(int size) {
            return new DetailPlateBean[size];
        }
    };

    public String getBkName() {
        return bkName;
    }

    public void setBkName(String bkName) {
        this.bkName = bkName;
    }

    public String getBkCode() {
        return bkCode;
    }

    public void setBkCode(String bkCode) {
        this.bkCode = bkCode;
    }

    public String getNow() {
        return now;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getOpen() {
        return open;
    }

    public String getLastClose() {
        return lastClose;
    }

    public String getVolume() {
        return volume;
    }

    public String getAmount() {
        return amount;
    }

    public String getTopZDF() {
        return topZDF;
    }

    public void setTopZDF(String topZDF) {
        this.topZDF = topZDF;
    }

    public String getTopCode() {
        return topCode;
    }

    public String getUpDowm() {
        return upDowm;
    }

    public void setUpDowm(String upDowm) {
        this.upDowm = upDowm;
    }

    public String getUpDownPercent() {
        return upDownPercent;
    }

    public String getTopName() {
        return topName;
    }
}
