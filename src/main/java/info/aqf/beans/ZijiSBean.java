/*
 * Records one dated set of capital flow figures for a stock as floats, next to the inherited stock
 * identity fields. The figures cover total inflow and outflow, net flow, large and small order
 * flows, and several proportion values. It is parcelled in a fixed layout: four identity values,
 * the date string, then eleven floats, and the private Parcel constructor reads back exactly that
 * sequence. CREATOR lets Android rebuild instances and allocate typed arrays.
 */
package info.aqf.beans;

import android.os.Parcel;
import android.os.Parcelable;

import aqf.bean.BasicStockBean;

public class ZijiSBean extends BasicStockBean {
    /**
     * The date is the only String among this class's own fields and is kept unparsed.
     */
    private String date;//日期
    /**
     * The float fields default to 0 until set, so after parcelling an unset figure cannot be told
     * apart from a real zero.
     */
    private float capitaLinFlows;
    private float capitalOutFlow;//资金流出
    private float netCapitalFlows;
    private float largeOutFlow;//超大流出
    private float largeInflow;//超大流入
    private float smallOutflow;
    private float smallFlow;
    private float singleOutOfProportion;
    private float largeInflowsAccountedFor;
    private float smallProportionOfOutflow;
    private float smallProportionOfInflow;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getCapitaLinFlows() {
        return capitaLinFlows;
    }

    public void setCapitaLinFlows(float capitaLinFlows) {
        this.capitaLinFlows = capitaLinFlows;
    }

    public float getCapitalOutFlow() {
        return capitalOutFlow;
    }

    public void setCapitalOutFlow(float capitalOutFlow) {
        this.capitalOutFlow = capitalOutFlow;
    }

    /**
     * Net flow is stored as given and is not computed from the inflow and outflow fields. A caller
     * that sets those fields must set this one too if the values have to agree.
     */
    public float getNetCapitalFlows() {
        return netCapitalFlows;
    }

    public void setNetCapitalFlows(float netCapitalFlows) {
        this.netCapitalFlows = netCapitalFlows;
    }

    public float getLargeOutFlow() {
        return largeOutFlow;
    }

    public void setLargeOutFlow(float largeOutFlow) {
        this.largeOutFlow = largeOutFlow;
    }

    public float getLargeInflow() {
        return largeInflow;
    }

    public void setLargeInflow(float largeInflow) {
        this.largeInflow = largeInflow;
    }

    public float getSmallOutflow() {
        return smallOutflow;
    }

    public void setSmallOutflow(float smallOutflow) {
        this.smallOutflow = smallOutflow;
    }

    public float getSmallFlow() {
        return smallFlow;
    }

    public void setSmallFlow(float smallFlow) {
        this.smallFlow = smallFlow;
    }

    public float getSingleOutOfProportion() {
        return singleOutOfProportion;
    }

    public void setSingleOutOfProportion(float singleOutOfProportion) {
        this.singleOutOfProportion = singleOutOfProportion;
    }

    public float getLargeInflowsAccountedFor() {
        return largeInflowsAccountedFor;
    }

    public void setLargeInflowsAccountedFor(float largeInflowsAccountedFor) {
        this.largeInflowsAccountedFor = largeInflowsAccountedFor;
    }

    public float getSmallProportionOfOutflow() {
        return smallProportionOfOutflow;
    }

    public void setSmallProportionOfOutflow(float smallProportionOfOutflow) {
        this.smallProportionOfOutflow = smallProportionOfOutflow;
    }

    public float getSmallProportionOfInflow() {
        return smallProportionOfInflow;
    }

    public void setSmallProportionOfInflow(float smallProportionOfInflow) {
        this.smallProportionOfInflow = smallProportionOfInflow;
    }

    @Override
    public int describeContents() {
        return 12;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name, code, market and type come from BasicStockBean and lead the layout, as in the
        // sibling beans of this package, so the first four slots are read the same way in each of
        // them.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);

        // After the date, the eleven floats follow in declaration order. readFloat in the
        // constructor consumes them by position, so reordering them here requires the same
        // reordering there.
        dest.writeString(date);
        dest.writeFloat(capitaLinFlows);
        dest.writeFloat(capitalOutFlow);
        dest.writeFloat(netCapitalFlows);
        dest.writeFloat(largeOutFlow);
        dest.writeFloat(largeInflow);
        dest.writeFloat(smallOutflow);
        dest.writeFloat(smallFlow);
        dest.writeFloat(singleOutOfProportion);
        dest.writeFloat(largeInflowsAccountedFor);
        dest.writeFloat(smallProportionOfOutflow);
        dest.writeFloat(smallProportionOfInflow);

    }

    public ZijiSBean() {
    }

    /**
     * Each read mirrors one write in writeToParcel. There are 16 values, 4 identity, 1 date and 11
     * floats, so an extra or missing read shifts everything after it.
     */
    private ZijiSBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.date = in.readString();
        this.capitaLinFlows = in.readFloat();
        this.capitalOutFlow = in.readFloat();
        this.netCapitalFlows = in.readFloat();
        this.largeOutFlow = in.readFloat();
        this.largeInflow = in.readFloat();
        this.smallOutflow = in.readFloat();
        this.smallFlow = in.readFloat();
        this.singleOutOfProportion = in.readFloat();
        this.largeInflowsAccountedFor = in.readFloat();
        this.smallProportionOfOutflow = in.readFloat();
        this.smallProportionOfInflow = in.readFloat();
    }

    public static final Parcelable.Creator<ZijiSBean> CREATOR = new Parcelable.Creator<ZijiSBean>() {
        @Override
        public ZijiSBean createFromParcel(Parcel source) {
            return new ZijiSBean(source);
        }

        @Override
        public ZijiSBean[] newArray(int size) {
            // Array slots start as null, and Android fills them from the Parcel when reading typed
            // arrays.
            return new ZijiSBean[size];
        }
    };
}
