/*
 * Parcelable bean that adds two text fields, month and day, to the stock fields it inherits. The
 * parcel constructor and writeToParcel must handle the fields in the same order: superclass fields
 * first, then month, then day. CREATOR rebuilds instances through the parcel constructor.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One expiry month of an option's underlying: the month and the days left.
 */
public class NDOTargetContractTimeBean extends BasicStockBean {

    private String month;
    private String day;

    public NDOTargetContractTimeBean() {
    }

    /**
     * Reads in the order writeToParcel writes: the superclass part first, then month, then day.
     * Swapping any two reads would put values into the wrong fields.
     */
    protected NDOTargetContractTimeBean(Parcel in) {
        super(in);
        month = in.readString();
        day = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the parcel constructor calls super(in) before it
        // reads month.
        super.writeToParcel(dest, flags);
        dest.writeString(month);
        dest.writeString(day);
    }

    /**
     * Hands the parcel to the protected constructor. newArray only sizes an array, and every slot
     * starts as null.
     */
    public static final Parcelable.Creator<NDOTargetContractTimeBean> CREATOR = new Parcelable.Creator<NDOTargetContractTimeBean>() {
        @Override
        public NDOTargetContractTimeBean createFromParcel(Parcel source) {
            return new NDOTargetContractTimeBean(source);
        }

        @Override
        public NDOTargetContractTimeBean[] newArray(int size) {
            return new NDOTargetContractTimeBean[size];
        }
    };

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
