/*
 * Bundles shareholder figures for one stock with the inherited stock identity fields, every value
 * held as a string. The figures are a total share count, circulating shares, holder count,
 * per-capita holding, a holder's name, that holder's proportion and its change. writeToParcel and
 * the private Parcel constructor share one fixed order: name, code, market and type first, then
 * the seven shareholder fields. CREATOR exposes that constructor to Android for unparceling.
 */
package info.aqf.beans;

import android.os.Parcel;
import android.os.Parcelable;

import aqf.bean.BasicStockBean;

public class ShareHolderBean extends BasicStockBean {
    /**
     * Share counts and proportions are stored as strings, so this class imposes no rounding or
     * number format on them.
     */
    private String totalShareCapital;//总股数
    private String flowA;//流通股
    private String numberOfShareholders;
    private String perCapitaHoldings;
    private String nameOfShareholder;//股东名字
    private String proportionOfShareholders;//股占比
    /**
     * change is written and read last. A new field must be appended to both writeToParcel and the
     * Parcel constructor at the same position, or every value after it shifts.
     */
    private String change;//增减

    @Override
    public int describeContents() {
        // Returns 0, declaring that the parcelled contents hold no file descriptors.
        return 0;
    }



    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        // type is the only int among the written values. writeInt here and readInt in the
        // constructor must stay paired at this slot, because reading a string at this position
        // would misread the bytes.
        dest.writeInt(this.type);
        dest.writeString(totalShareCapital);
        dest.writeString(flowA);
        dest.writeString(numberOfShareholders);
        dest.writeString(perCapitaHoldings);
        dest.writeString(nameOfShareholder);
        dest.writeString(proportionOfShareholders);
        dest.writeString(change);
    }

    public ShareHolderBean() {
    }

    private ShareHolderBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.totalShareCapital = in.readString();
        this.flowA = in.readString();
        this.numberOfShareholders = in.readString();
        this.perCapitaHoldings = in.readString();
        this.nameOfShareholder = in.readString();
        this.proportionOfShareholders = in.readString();
        this.change = in.readString();
    }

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
}
