/*
 * Holds one stock's intraday chart series: time labels, price and average-price arrays, three
 * index-relative series, and turnover bars. It also holds scale labels and scalar bounds inherited
 * from StockDetailChartBean. The Parcel constructor and writeToParcel must agree field for field,
 * as positions are the only link between them. clone copies the list fields into new lists but
 * keeps the same double arrays.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import chart.viewbeans.Histogram;

import java.util.ArrayList;
import java.util.List;

public class TimeSharingBean extends StockDetailChartBean implements Cloneable {

    /**
     * Initialized here so that readStringList and clone's addAll have a list to work on.
     */
    protected ArrayList<String> dates = new ArrayList<>();  //日期
    private ArrayList<String> days = new ArrayList<>();
    /**
     * The five double arrays have no initializer and stay null until set or read from a Parcel.
     */
    private double[] prices;        //价格
    private double[] averages;     //均价
    private double[] mSZRelativePrice; // 深圳涨跌相对值
    private double[] mSHRelativePrice; // 上证涨跌相对值
    private double[] mCYRelativePrice; //创业涨跌相对值
    /**
     * The three contrast prices default to 0 and are parceled after every other field.
     */
    private double mContrast1YesPrice = 0;
    private double mContrast2YesPrice = 0;
    private double mContrast3YesPrice = 0;
    /**
     * MinLen and cha50_ExchangeTime start as empty strings rather than null.
     */
    private String MinLen = "";
    private String cha50_ExchangeTime = "";


    public TimeSharingBean() {
    }

    /**
     * Needs the inherited turnovers, leftScale, rightScale and bottomScale lists to already exist,
     * since the reads below fill those lists in place.
     */
    public TimeSharingBean(Parcel in) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();

        // These are inherited chart scalars. Their order and types must match the writeDouble and
        // writeString calls in writeToParcel.
        nowPrice = in.readDouble();
        averagePrice = in.readDouble();
        date = in.readString();
        volume = in.readDouble();
        yesterday = in.readDouble();
        YMaxPrice = in.readDouble();
        YMinPrice = in.readDouble();
        YMaxTurnover = in.readDouble();
        YMinTurnover = in.readDouble();

        // 读取顺序须与 writeToParcel 的写入顺序一致
        in.readStringList(dates);
        in.readStringList(days);
        // createDoubleArray returns null when writeDoubleArray was given null, so unset arrays
        // come back unset.
        prices = in.createDoubleArray();
        averages = in.createDoubleArray();
        // The SH array is written and read before SZ, which is the reverse of the field
        // declarations. The read order follows the write order, not the declarations.
        mSHRelativePrice = in.createDoubleArray();
        mSZRelativePrice = in.createDoubleArray();
        mCYRelativePrice = in.createDoubleArray();
        // The HistogramBean class loader lets readList rebuild the turnover elements.
        in.readList(turnovers, Histogram.HistogramBean.class.getClassLoader());
        in.readStringList(leftScale);
        in.readStringList(rightScale);
        in.readStringList(bottomScale);
        MinLen = in.readString();
        cha50_ExchangeTime = in.readString();

        mContrast1YesPrice = in.readDouble();
        mContrast2YesPrice = in.readDouble();
        mContrast3YesPrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 24;
    }

    public ArrayList<String> getDays() {
        return days;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    /**
     * Returns the live list, so edits through it change this bean. The setter takes an ArrayList
     * even though this getter returns a List.
     */
    public List<String> getDates() {
        return dates;
    }

    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    public double[] getPrices() {
        return prices;
    }

    public void setPrices(double[] prices) {
        this.prices = prices;
    }

    public double[] getAverages() {
        return averages;
    }

    public void setAverages(double[] averages) {
        this.averages = averages;
    }


    public String getMinLen() {
        return MinLen;
    }

    public void setMinLen(String minLen) {
        MinLen = minLen;
    }

    public String getCha50_ExchangeTime() {
        return cha50_ExchangeTime;
    }

    public void setCha50_ExchangeTime(String cha50_ExchangeTime) {
        this.cha50_ExchangeTime = cha50_ExchangeTime;
    }

    public double[] getmCYRelativePrice() {
        return mCYRelativePrice;
    }

    public void setmCYRelativePrice(double[] mCYRelativePrice) {
        this.mCYRelativePrice = mCYRelativePrice;
    }

    public double[] getmSZRelativePrice() {
        return mSZRelativePrice;
    }

    public void setmSZRelativePrice(double[] mSZRelativePrice) {
        this.mSZRelativePrice = mSZRelativePrice;
    }

    public double[] getmSHRelativePrice() {
        return mSHRelativePrice;
    }

    public void setmSHRelativePrice(double[] mSHIRelativePrice) {
        this.mSHRelativePrice = mSHIRelativePrice;
    }

    public double getmContrast1YesPrice() {
        return mContrast1YesPrice;
    }

    public void setmContrast1YesPrice(double mContrast1YesPrice) {
        this.mContrast1YesPrice = mContrast1YesPrice;
    }

    public double getmContrast2YesPrice() {
        return mContrast2YesPrice;
    }

    public void setmContrast2YesPrice(double mContrast2YesPrice) {
        this.mContrast2YesPrice = mContrast2YesPrice;
    }

    public double getmContrast3YesPrice() {
        return mContrast3YesPrice;
    }

    public void setmContrast3YesPrice(double mContrast3YesPrice) {
        this.mContrast3YesPrice = mContrast3YesPrice;
    }


    /**
     * Every write here pairs with a read at the same position in the Parcel constructor. When
     * adding a field, append it to both methods at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);

        dest.writeDouble(nowPrice);
        dest.writeDouble(averagePrice);
        dest.writeString(date);
        dest.writeDouble(volume);
        dest.writeDouble(yesterday);
        dest.writeDouble(YMaxPrice);
        dest.writeDouble(YMinPrice);
        dest.writeDouble(YMaxTurnover);
        dest.writeDouble(YMinTurnover);

        dest.writeStringList(dates);
        dest.writeStringList(days);
        dest.writeDoubleArray(prices);
        dest.writeDoubleArray(averages);
        dest.writeDoubleArray(mSHRelativePrice);
        dest.writeDoubleArray(mSZRelativePrice);
        dest.writeDoubleArray(mCYRelativePrice);
        dest.writeList(turnovers);
        dest.writeStringList(leftScale);
        dest.writeStringList(rightScale);
        dest.writeStringList(bottomScale);
        dest.writeString(MinLen);
        dest.writeString(cha50_ExchangeTime);

        dest.writeDouble(mContrast1YesPrice);
        dest.writeDouble(mContrast2YesPrice);
        dest.writeDouble(mContrast3YesPrice);
    }

    public static final Parcelable.Creator<TimeSharingBean> CREATOR = new Parcelable.Creator<TimeSharingBean>() {
        @Override
        public TimeSharingBean createFromParcel(Parcel source) {
            return new TimeSharingBean(source);
        }

        @Override
        public TimeSharingBean[] newArray(int size) {
            return new TimeSharingBean[size];
        }
    };

    /**
     * Returns a copy whose days, dates and turnovers are new ArrayLists holding the same elements.
     * Adding to or removing from a list in the copy leaves the original's list unchanged. A null
     * days, dates or turnovers makes addAll throw.
     */
    @Override
    public TimeSharingBean clone() throws CloneNotSupportedException {
        TimeSharingBean beanClone = (TimeSharingBean) super.clone();
        ArrayList<String> datesClone = new ArrayList<>();
        ArrayList<String> daysClone = new ArrayList<>();
        List<Histogram.HistogramBean> turnoversClone = new ArrayList<>();
        double[] pricesClone;
        double[] averagesClone;
        double[] mSHIndexRatioClone;
        double[] mSZIndexRatioClone;
        double[] mCYIndexRatioClone;

        // These five assignments copy references, not contents. The clone and the original share
        // the same double arrays, so writing to an element through either one is seen by both.
        pricesClone = this.prices;
        averagesClone = this.averages;
        mSHIndexRatioClone = this.mSHRelativePrice;
        mSZIndexRatioClone = this.mSZRelativePrice;
        mCYIndexRatioClone = this.mCYRelativePrice;

        daysClone.addAll(this.days);
        datesClone.addAll(this.dates);
        turnoversClone.addAll(this.turnovers);

        beanClone.setDays(daysClone);// 时间戳集合
        beanClone.setDates(datesClone);//日期集合
        beanClone.setPrices(pricesClone);
        beanClone.setAverages(averagesClone);
        beanClone.setTurnovers(turnoversClone);
        beanClone.setmSHRelativePrice(mSHIndexRatioClone);
        beanClone.setmSZRelativePrice(mSZIndexRatioClone);
        beanClone.setmCYRelativePrice(mCYIndexRatioClone);
        return beanClone;
    }
}
