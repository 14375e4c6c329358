/*
 * Carries chart data for one security plus a per-date table of outs, ins and flows in three tiers,
 * and moves it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel are mirror images: each field is read in exactly the order it was written. That
 * order is the inherited scalars first, then the inherited lists and dates, then the nine arrays.
 * CREATOR hands incoming parcels to that constructor, and clone gives each copy its own dates list
 * while the arrays stay shared.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LargeRetailBean extends StockDetailChartBean implements Cloneable {
    /**
     * Initialized eagerly because the Parcel constructor fills this existing list with
     * readStringList rather than assigning a new one, so it must not be null there.
     */
    protected ArrayList<String> dates = new ArrayList<>();

    /**
     * The arrays start null until set or read from a parcel; nothing here checks that their
     * lengths match each other or the dates list.
     */
    protected double[] bigOuts;
    protected double[] bigIns;
    protected double[] bigFlows;

    protected double[] middleOuts;
    protected double[] middleIns;
    protected double[] middleFlows;

    protected double[] smallOuts;
    protected double[] smallIns;
    protected double[] smallFlows;

    public LargeRetailBean() {
        super();
    }

    /**
     * Rebuilds a bean written by writeToParcel. A field added to one method but not the other
     * shifts every later read and corrupts the rest of the object.
     */
    public LargeRetailBean(Parcel source) {
        super();

        this.name = source.readString();
        this.code = source.readString();
        this.market = source.readString();
        this.type = source.readInt();
        this.nowPrice = source.readDouble();
        this.averagePrice = source.readDouble();
        this.date = source.readString();
        this.volume = source.readDouble();
        this.yesterday = source.readDouble();
        this.YMaxPrice = source.readDouble();
        this.YMinPrice = source.readDouble();
        this.YMaxTurnover = source.readDouble();
        this.YMinTurnover = source.readDouble();

        // readList and readStringList put their values into the lists these fields already hold,
        // so the target lists must exist before these calls.
        source.readList(this.turnovers, List.class.getClassLoader());
        source.readStringList(this.leftScale);
        source.readStringList(this.rightScale);
        source.readStringList(this.bottomScale);
        source.readStringList(this.dates);

        // createDoubleArray yields null for an array that was written as null, so null arrays
        // survive the round trip.
        this.bigOuts = source.createDoubleArray();
        this.bigIns = source.createDoubleArray();
        this.bigFlows = source.createDoubleArray();
        this.middleOuts = source.createDoubleArray();
        this.middleIns = source.createDoubleArray();
        this.middleFlows = source.createDoubleArray();
        this.smallOuts = source.createDoubleArray();
        this.smallIns = source.createDoubleArray();
        this.smallFlows = source.createDoubleArray();
    }

    /**
     * Android calls createFromParcel when unparcelling. newArray only allocates an empty typed
     * array, so size 3 gives three null slots.
     */
    public static final Parcelable.Creator<LargeRetailBean> CREATOR = new Parcelable.Creator<LargeRetailBean>() {

        public LargeRetailBean createFromParcel(Parcel source) {
            return new LargeRetailBean(source);
        }

        public LargeRetailBean[] newArray(int size) {
            return new LargeRetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeDouble(this.nowPrice);
        dest.writeDouble(this.averagePrice);
        dest.writeString(this.date);
        dest.writeDouble(this.volume);
        dest.writeDouble(this.yesterday);
        dest.writeDouble(this.YMaxPrice);
        dest.writeDouble(this.YMinPrice);
        dest.writeDouble(this.YMaxTurnover);
        dest.writeDouble(this.YMinTurnover);

        // Lists are written after all scalars, matching the read order in the Parcel constructor.
        dest.writeList(this.turnovers);
        dest.writeStringList(this.leftScale);
        dest.writeStringList(this.rightScale);
        dest.writeStringList(this.bottomScale);
        dest.writeStringList(this.dates);

        // Arrays come last, in the order big, middle, small and, within each tier, outs, ins,
        // flows, the same order the constructor reads them.
        dest.writeDoubleArray(this.bigOuts);
        dest.writeDoubleArray(this.bigIns);
        dest.writeDoubleArray(this.bigFlows);
        dest.writeDoubleArray(this.middleOuts);
        dest.writeDoubleArray(this.middleIns);
        dest.writeDoubleArray(this.middleFlows);
        dest.writeDoubleArray(this.smallOuts);
        dest.writeDoubleArray(this.smallIns);
        dest.writeDoubleArray(this.smallFlows);
    }

    /**
     * Returns the live list, so a caller's edits change this bean's dates directly.
     */
    public ArrayList<String> getDates() {
        return dates;
    }

    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    public double[] getBigOuts() {
        return bigOuts;
    }

    public void setBigOuts(double[] bigOuts) {
        this.bigOuts = bigOuts;
    }

    public double[] getBigIns() {
        return bigIns;
    }

    public void setBigIns(double[] bigIns) {
        this.bigIns = bigIns;
    }

    public double[] getBigFlows() {
        return bigFlows;
    }

    public void setBigFlows(double[] bigFlows) {
        this.bigFlows = bigFlows;
    }

    public double[] getMiddleOuts() {
        return middleOuts;
    }

    public void setMiddleOuts(double[] middleOuts) {
        this.middleOuts = middleOuts;
    }

    public double[] getMiddleIns() {
        return middleIns;
    }

    public void setMiddleIns(double[] middleIns) {
        this.middleIns = middleIns;
    }

    public double[] getMiddleFlows() {
        return middleFlows;
    }

    public void setMiddleFlows(double[] middleFlows) {
        this.middleFlows = middleFlows;
    }

    public double[] getSmallOuts() {
        return smallOuts;
    }

    public void setSmallOuts(double[] smallOuts) {
        this.smallOuts = smallOuts;
    }

    public double[] getSmallIns() {
        return smallIns;
    }

    public void setSmallIns(double[] smallIns) {
        this.smallIns = smallIns;
    }

    public double[] getSmallFlows() {
        return smallFlows;
    }

    public void setSmallFlows(double[] smallFlows) {
        this.smallFlows = smallFlows;
    }

    @Override
    public LargeRetailBean clone() throws CloneNotSupportedException {
        // 浅复制
        LargeRetailBean other = (LargeRetailBean) super.clone();

        // 底层引用的变量复制
        ArrayList<String> dates = new ArrayList<>();
        // A fresh list copied from this one, so adding or removing dates on the clone leaves the
        // original's list unchanged. The strings themselves are shared, which is harmless since
        // String is immutable.
        dates.addAll(this.dates);
        // These locals hold the same array references, so after cloning both objects read and
        // write the same array contents.
        double[] bigOuts = this.bigOuts;
        double[] bigIns = this.bigIns;
        double[] bigFlows = this.bigFlows;
        double[] middleOuts = this.middleOuts;
        double[] middleIns = this.middleIns;
        double[] middleFlows = this.middleFlows;
        double[] smallOuts = this.smallOuts;
        double[] smallIns = this.smallIns;
        double[] smallFlows = this.smallFlows;

        // The setters overwrite the references that super.clone already copied; of these fields,
        // only dates ends up with a new object.
        other.setDates(dates);
        other.setBigOuts(bigOuts);
        other.setBigIns(bigIns);
        other.setBigFlows(bigFlows);
        other.setMiddleOuts(middleOuts);
        other.setMiddleIns(middleIns);
        other.setMiddleFlows(middleFlows);
        other.setSmallOuts(smallOuts);
        other.setSmallIns(smallIns);
        other.setSmallFlows(smallFlows);

        return other;
    }
}
