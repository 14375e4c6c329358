/*
 * Carries a security's name, code, market and integer type through plain accessors and writes them
 * to an Android Parcel. Parcel data carries no field names, so writeToParcel and the Parcel
 * constructor must keep the same order: three strings, then one int.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Common base of the quotation beans: the name, code, market and type of one security. Subclasses
 * add their own fields and parcel them after these four, in this order.
 */
public class BasicStockBean implements Parcelable {

    /**
     * The three strings start empty, so getters on a fresh bean return "" rather than null; the
     * setters accept null and store it.
     */
    protected String name = "";
    protected String code = "";
    protected String market = "";
    protected int type;

    public BasicStockBean() {
    }

    /**
     * Reads back exactly what writeToParcel wrote; a null written there comes back null, not as
     * the empty default.
     */
    protected BasicStockBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
    }

    /**
     * Always builds a plain BasicStockBean, so a subclass needs its own CREATOR or its extra
     * fields are never read.
     */
    public static final Parcelable.Creator<BasicStockBean> CREATOR = new Parcelable.Creator<BasicStockBean>() {
        @Override
        public BasicStockBean createFromParcel(Parcel source) {
            return new BasicStockBean(source);
        }

        @Override
        public BasicStockBean[] newArray(int size) {
            return new BasicStockBean[size];
        }
    };
}
