/*
 * Holds one stock's share-capital and shareholder figures on top of the inherited identity fields,
 * and carries them between Android components as a Parcelable. writeToParcel writes name, code,
 * market and type first, then the six local strings. The private Parcel constructor, reached
 * through CREATOR, reads them back in exactly that sequence. A Parcel stores values by position
 * only, so adding, dropping or reordering a field on one side alone shifts every later read.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：股本股东
 */
public class ShareHolderBean extends BasicStockBean {
    /**
     * All six figures are plain strings stored as given. Nothing here parses them, checks units or
     * fills in a default, so they stay null until a setter runs.
     */
    private String totalShareCapital;//总股本

    private String flowA;//含流通A股

    private String numberOfShareholders;

    private String perCapitaHoldings;//户均持股

    private String nameOfShareholder;

    private String proportionOfShareholders;//占流通股比例

    public String getTotalShareCapital() {
        return totalShareCapital;
    }

    public void setTotalShareCapital(String totalShareCapital) {
        this.totalShareCapital = totalShareCapital;
    }

    public String getFlowA() {
        return flowA;
    }

    public void setFlowA(String flowA) {
        this.flowA = flowA;
    }

    public String getNumberOfShareholders() {
        return numberOfShareholders;
    }

    public void setNumberOfShareholders(String numberOfShareholders) {
        this.numberOfShareholders = numberOfShareholders;
    }

    public String getPerCapitaHoldings() {
        return perCapitaHoldings;
    }

    public void setPerCapitaHoldings(String perCapitaHoldings) {
        this.perCapitaHoldings = perCapitaHoldings;
    }

    public String getNameOfShareholder() {
        return nameOfShareholder;
    }

    public void setNameOfShareholder(String nameOfShareholder) {
        this.nameOfShareholder = nameOfShareholder;
    }

    public String getProportionOfShareholders() {
        return proportionOfShareholders;
    }

    public void setProportionOfShareholders(String proportionOfShareholders) {
        this.proportionOfShareholders = proportionOfShareholders;
    }


    @Override
    public int describeContents() {
        return 10;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited identity fields go first, with type as an int between strings. The Parcel
        // constructor reads the same four values with the same types before any local field.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);

        // The six local strings follow in declaration order. A null string round-trips as null
        // through writeString and readString.
        dest.writeString(totalShareCapital);
        dest.writeString(flowA);
        dest.writeString(numberOfShareholders);
        dest.writeString(perCapitaHoldings);
        dest.writeString(nameOfShareholder);
        dest.writeString(proportionOfShareholders);
    }

    /**
     * Android finds this field by the exact name CREATOR when it rebuilds the bean. newArray only
     * allocates the array, so every slot stays null.
     */
    public static final Parcelable.Creator<ShareHolderBean> CREATOR = new Parcelable.Creator<ShareHolderBean>() {
        @Override
        public ShareHolderBean createFromParcel(Parcel source) {
            return new ShareHolderBean(source);
        }

        @Override
        public ShareHolderBean[] newArray(int size) {
            return new ShareHolderBean[size];
        }
    };


    /**
     * Leaves every local field null for callers that fill the bean through setters.
     */
    public ShareHolderBean() {
    }

    /**
     * Private, so a Parcel becomes a bean only through CREATOR. The reads must mirror
     * writeToParcel one for one.
     */
    private ShareHolderBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();

        totalShareCapital = in.readString();
        flowA = in.readString();
        numberOfShareholders = in.readString();
        perCapitaHoldings = in.readString();
        nameOfShareholder = in.readString();
        proportionOfShareholders = in.readString();
    }
}
