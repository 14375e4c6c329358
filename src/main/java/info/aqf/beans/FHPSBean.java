/*
 * Carries three string values, nd, fa and cqr, on top of the stock identity fields inherited from
 * BasicStockBean, and lets the whole object pass between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor form a matched pair. The four inherited fields
 * go first, then nd, fa and cqr, and the read order has to mirror the write order exactly.
 */
package info.aqf.beans;

import android.os.Parcel;
import android.os.Parcelable;

import aqf.bean.BasicStockBean;

public class FHPSBean extends BasicStockBean {
    private String nd;
    private String fa;
    private String cqr;

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values carry no tags in the Parcel, so a new field must be appended here and read at the
        // same position in the Parcel constructor, or every later value shifts.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(nd);
        dest.writeString(fa);
        dest.writeString(cqr);

    }

    public FHPSBean() {
    }

    private FHPSBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.nd = in.readString();
        this.fa = in.readString();
        this.cqr = in.readString();
    }

    public static final Parcelable.Creator<FHPSBean> CREATOR = new Parcelable.Creator<FHPSBean>() {
        @Override
        public FHPSBean createFromParcel(Parcel source) {
            // Android finds this creator through the static field named CREATOR when unparceling,
            // which is the route to the private constructor.
            return new FHPSBean(source);
        }

        @Override
        public FHPSBean[] newArray(int size) {
            return new FHPSBean[size];
        }
    };
}
