/*
 * Holds two cached string columns beside the inherited stock identity fields, for use by
 * information lists, and serialises them through Android's Parcel. Its public Parcel constructor
 * reads back name, code, market, type and then both columns, in the same order writeToParcel wrote
 * them.
 */
package info.aqf.beans;

import android.os.Parcel;
import android.os.Parcelable;

import aqf.bean.BasicStockBean;

/**
 * 缓存数据，供各种资讯列表使用
 */
public class InfoListCacheBean extends BasicStockBean {

    /**
     * Both columns start as empty strings rather than null, so a freshly built bean can be shown
     * without null checks. A setter can still store null, and writeString and readString carry
     * that null through a round trip.
     */
    protected String cacheCol1 ="";
    protected String cacheCol2 ="";

    public String getCacheCol1() {
        return cacheCol1;
    }

    public void setCacheCol1(String cacheCol1) {
        this.cacheCol1 = cacheCol1;
    }

    public String getCacheCol2() {
        return cacheCol2;
    }

    public void setCacheCol2(String cacheCol2) {
        this.cacheCol2 = cacheCol2;
    }

    @Override
    public int describeContents() {
        return 12;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(cacheCol1);
        dest.writeString(cacheCol2);
    }

    public InfoListCacheBean() {
    }

    /**
     * Being public, this constructor can be called directly with a Parcel, but the Parcel must
     * already be positioned at the start of this bean's six values.
     */
    public InfoListCacheBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.cacheCol1 = in.readString();
        this.cacheCol2 = in.readString();
    }

    public static final Parcelable.Creator<InfoListCacheBean> CREATOR = new Parcelable.Creator<InfoListCacheBean>() {
        @Override
        public InfoListCacheBean createFromParcel(Parcel source) {
            return new InfoListCacheBean(source);
        }

        @Override
        public InfoListCacheBean[] newArray(int size) {
            return new InfoListCacheBean[size];
        }
    };
}
