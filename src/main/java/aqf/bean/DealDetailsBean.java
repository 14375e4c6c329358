/*
 * Trade detail data for one stock. It holds the latest trade as strings (minute, hand amount,
 * mark, price, order ratio and difference, inside and outside volume), lists of trade prices,
 * amounts, times, hand amounts and marks, the previous close and a flag for new data. All of
 * these, plus the inherited name, code, market and type, go through a Parcel in one fixed order.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DealDetailsBean extends BasicStockBean {

    /**
     * Uses the private Parcel constructor, which other code cannot call directly.
     */
    public static final Parcelable.Creator<DealDetailsBean> CREATOR = new Parcelable.Creator<DealDetailsBean>() {
        @Override
        public DealDetailsBean createFromParcel(Parcel source) {
            return new DealDetailsBean(source);
        }

        @Override
        public DealDetailsBean[] newArray(int size) {
            return new DealDetailsBean[size];
        }
    };

    /**
     * 最小分时 minute
     * 手数 handAmount
     * 成交标志 mark
     * 成交价格 price
     * 委比 wb
     * 委差 wc
     * 内盘 inside
     * 外盘 outside
     */
    private String minute;
    /**
     * All eight quote fields are strings, and writeString/readString keep null values null across
     * a Parcel.
     */
    private String handAmount;
    private String mark;
    private String price;
    private String wb;
    private String wc;
    private String inside;
    private String outside;

    /** 成交价格列表 */
    private List<Double> dealPriceList = new ArrayList<Double>();

    /** 成交股数 */
    private List<Double> dealAmountList = new ArrayList<Double>();

    /** 时间 */
    private List<String> dealTimeList = new ArrayList<String>();

    /** 手数 */
    private List<Long> dealHandAmountList = new ArrayList<Long>();

    /** 成交标志列表 */
    private List<Integer> dealMarkList = new ArrayList<Integer>();

    /** 昨日收前价 */
    private double yesterdayPrice;

    /** 是否有新的成交明细数据传来 */
    private boolean isHave = false;

    /**
     * Leaves every string field null and every list empty.
     */
    public DealDetailsBean() {
        super();
    }

    /**
     * readList fills the lists in place, so their initializers must have created them before this
     * body runs. Values come back boxed as writeList wrote them: Double, Double, String, Long and
     * Integer.
     */
    private DealDetailsBean(Parcel dest) {
        dest.readList(dealPriceList, List.class.getClassLoader());
        dest.readList(dealAmountList, List.class.getClassLoader());
        dest.readList(dealTimeList, List.class.getClassLoader());
        dest.readList(dealHandAmountList, List.class.getClassLoader());
        dest.readList(dealMarkList, List.class.getClassLoader());
        name = dest.readString();
        code = dest.readString();
        market = dest.readString();
        type = dest.readInt();
        yesterdayPrice = dest.readDouble();
        minute = dest.readString();
        handAmount = dest.readString();
        mark = dest.readString();
        price = dest.readString();
        wb = dest.readString();
        wc = dest.readString();
        inside = dest.readString();
        outside = dest.readString();
        // isHave travels as the string "true" or "false"; parseBoolean turns anything but a
        // case-insensitive "true", including null, into false.
        isHave = Boolean.parseBoolean(dest.readString());
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public String getWc() {
        return wc;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    public String getInside() {
        return inside;
    }

    public void setInside(String inside) {
        this.inside = inside;
    }

    public String getOutside() {
        return outside;
    }

    public void setOutside(String outside) {
        this.outside = outside;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getHandAmount() {
        return handAmount;
    }

    public void setHandAmount(String handAmount) {
        this.handAmount = handAmount;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setYesterdayPrice(double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public double getYesterdayPrice() {
        return yesterdayPrice;
    }

    /**
     * Returns the live list, not a copy, and no setter exists, so any change goes through this
     * reference.
     */
    public List<Double> getDealPriceList() {
        return dealPriceList;
    }

    public List<Double> getDealAmountList() {
        return dealAmountList;
    }

    public List<String> getDealTimeList() {
        return dealTimeList;
    }

    public List<Long> getDealHandAmountList() {
        return dealHandAmountList;
    }

    public List<Integer> getDealMarkList() {
        return dealMarkList;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setIsHave(boolean isHave) {
        this.isHave = isHave;
    }

    @Override
    public int describeContents() {
        return 18;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor step for step; a new field must be
        // added at the same position in both.
        dest.writeList(dealPriceList);
        dest.writeList(dealAmountList);
        dest.writeList(dealTimeList);
        dest.writeList(dealHandAmountList);
        dest.writeList(dealMarkList);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeDouble(yesterdayPrice);
        dest.writeString(minute);
        dest.writeString(handAmount);
        dest.writeString(mark);
        dest.writeString(price);
        dest.writeString(wb);
        dest.writeString(wc);
        dest.writeString(inside);
        dest.writeString(outside);
        // Concatenation yields "true" or "false", which Boolean.parseBoolean reads back.
        dest.writeString(isHave + "");
    }

}
