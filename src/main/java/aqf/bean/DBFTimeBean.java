/*
 * Holds a DBF time string and a margin-trading mark for a stock. Only these two fields go through
 * a Parcel, so the inherited name, code and market are not carried.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DBFTimeBean extends BasicStockBean {
    private String DBFTime;
    private int marginTradMarkType = -1;//融资融券标识  0： 为融资融券标的 1：可融入  2：可融出    默认为-1  其他状态，不可点击
    public DBFTimeBean() {

    }

    /**
     * Reads the two fields in the order writeToParcel writes them.
     */
    public DBFTimeBean(Parcel source) {
        DBFTime = source.readString();
        marginTradMarkType = source.readInt();
    }

    public static final Parcelable.Creator<DBFTimeBean> CREATOR = new Parcelable.Creator<DBFTimeBean>() {
        @Override
        public DBFTimeBean createFromParcel(Parcel source) {
            return new DBFTimeBean(source);
        }

        @Override
        public DBFTimeBean[] newArray(int size) {
            return new DBFTimeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DBFTime);
        // Written even at its default of -1, so that state survives the round trip.
        dest.writeInt(marginTradMarkType);
    }

    public String getDBFTime() {
        return DBFTime;
    }

    public void setDBFTime(String DBFTime) {
        this.DBFTime = DBFTime;
    }

    public int getMarginTradMarkType() {
        return marginTradMarkType;
    }

    public void setMarginTradMarkType(int marginTradMarkType) {
        this.marginTradMarkType = marginTradMarkType;
    }
}
