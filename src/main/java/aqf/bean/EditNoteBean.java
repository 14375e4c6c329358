/*
 * Holds the current price as a string and the change ratio for a stock note. Only these two values
 * go through a Parcel; inherited fields are not carried.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditNoteBean extends BasicStockBean {
    private static final String TAG = "zk_EditNoteBean_";

    /**
     * Leaves now null and changeRatio at 0.0 until they are set.
     */
    public EditNoteBean() {

    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }


    /**
     * 现价
     */
    private String now;

    /**
     * 涨跌幅
     */
    private double changeRatio;


    public double getChangeRatio() {
        return changeRatio;
    }

    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, string then double, must match the Parcel constructor.
        dest.writeString(now);
        dest.writeDouble(changeRatio);
    }

    public EditNoteBean(Parcel source) {
        now = source.readString();
        changeRatio = source.readDouble();

    }

    public static final Parcelable.Creator<EditNoteBean> CREATOR = new Parcelable.Creator<EditNoteBean>() {
        @Override
        public EditNoteBean createFromParcel(Parcel source) {
            return new EditNoteBean(source);
        }

        @Override
        public EditNoteBean[] newArray(int size) {
            return new EditNoteBean[size];
        }
    };
}
