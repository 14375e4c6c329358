/*
 * Holds one option contract's quote as plain fields with getters and setters and parcels them as
 * twenty-three strings and two doubles. writeToParcel and the Parcel constructor list the fields
 * in the same order, with changeAmount and changeRatio as the fifth and sixth values. Any field
 * that is added or moved must therefore be changed in both places.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Quote of one option contract as the contract list and contract quote requests fill it. The change
 * and its ratio (a fraction: 0.0125 is 1.25%) are numbers; the other values, the contract type
 * included, are kept as the server's text.
 */
public class NDOContractBean implements Parcelable {

    /**
     * The String fields have no initial value, so each getter returns null until its setter runs
     * or a parcel supplies the value.
     */
    private String code;
    private String name;
    /**
     * type is text here, while BasicStockBean keeps its type as an int, so the two cannot be
     * compared directly.
     */
    private String type;
    private String currentPrice;
    /**
     * Both numbers start at 0.0, so a contract whose change was never set reads as unchanged
     * rather than missing.
     */
    private double changeAmount;
    private double changeRatio;
    private String open;
    private String close;
    private String invisibleFluctuate;
    private String clearing;
    private String expire;
    private String unit;
    private String status;
    private String outVol;
    private String inVol;
    private String averagePrice;
    private String high;
    private String low;
    private String currentVolume;
    private String totalVolume;
    private String amount;
    private String position;
    private String positionDifference;
    private String surplus;
    private String executePrice;

    public NDOContractBean() {
    }

    /**
     * Each read must match the type written at the same position; reading a double where a string
     * was written misreads that value and every field after it.
     */
    protected NDOContractBean(Parcel in) {
        code = in.readString();
        name = in.readString();
        type = in.readString();
        currentPrice = in.readString();
        // These are the only two non-string reads; their place between currentPrice and open
        // mirrors writeToParcel.
        changeAmount = in.readDouble();
        changeRatio = in.readDouble();
        open = in.readString();
        close = in.readString();
        invisibleFluctuate = in.readString();
        clearing = in.readString();
        expire = in.readString();
        unit = in.readString();
        status = in.readString();
        outVol = in.readString();
        inVol = in.readString();
        averagePrice = in.readString();
        high = in.readString();
        low = in.readString();
        currentVolume = in.readString();
        totalVolume = in.readString();
        amount = in.readString();
        position = in.readString();
        positionDifference = in.readString();
        surplus = in.readString();
        executePrice = in.readString();
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as null and come back null, while the two doubles are always
     * written as numbers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(currentPrice);
        // Written at the fifth and sixth positions; moving these lines without moving the matching
        // reads shifts every later field.
        dest.writeDouble(changeAmount);
        dest.writeDouble(changeRatio);
        dest.writeString(open);
        dest.writeString(close);
        dest.writeString(invisibleFluctuate);
        dest.writeString(clearing);
        dest.writeString(expire);
        dest.writeString(unit);
        dest.writeString(status);
        dest.writeString(outVol);
        dest.writeString(inVol);
        dest.writeString(averagePrice);
        dest.writeString(high);
        dest.writeString(low);
        dest.writeString(currentVolume);
        dest.writeString(totalVolume);
        dest.writeString(amount);
        dest.writeString(position);
        dest.writeString(positionDifference);
        dest.writeString(surplus);
        dest.writeString(executePrice);
    }

    /**
     * Rebuilds a bean through the Parcel constructor; newArray lets Android build typed arrays of
     * this class.
     */
    public static final Parcelable.Creator<NDOContractBean> CREATOR = new Parcelable.Creator<NDOContractBean>() {
        @Override
        public NDOContractBean createFromParcel(Parcel source) {
            return new NDOContractBean(source);
        }

        @Override
        public NDOContractBean[] newArray(int size) {
            return new NDOContractBean[size];
        }
    };

    /**
     * Returns whatever was stored, including null, with no trimming or formatting.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the server text as it is; no conversion to a number is done.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Returned as a primitive, so there is no null to mark a missing value; 0.0 stands in both
     * cases.
     */
    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public double getChangeRatio() {
        return changeRatio;
    }

    /**
     * Takes a fraction, not a percent: passing 1.25 to mean 1.25% is read as 125%, because 1.25 ×
     * 100 = 125.
     */
    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getInvisibleFluctuate() {
        return invisibleFluctuate;
    }

    public void setInvisibleFluctuate(String invisibleFluctuate) {
        this.invisibleFluctuate = invisibleFluctuate;
    }

    public String getClearing() {
        return clearing;
    }

    public void setClearing(String clearing) {
        this.clearing = clearing;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOutVol() {
        return outVol;
    }

    public void setOutVol(String outVol) {
        this.outVol = outVol;
    }

    public String getInVol() {
        return inVol;
    }

    public void setInVol(String inVol) {
        this.inVol = inVol;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    /**
     * The price is stored as text, so arithmetic on it needs parsing first, and a null or
     * non-numeric value would fail there.
     */
    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getCurrentVolume() {
        return currentVolume;
    }

    public void setCurrentVolume(String currentVolume) {
        this.currentVolume = currentVolume;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionDifference() {
        return positionDifference;
    }

    public void setPositionDifference(String positionDifference) {
        this.positionDifference = positionDifference;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getExecutePrice() {
        return executePrice;
    }

    /**
     * Like the other setters, this stores the string unchanged, and no parsing is done here.
     */
    public void setExecutePrice(String executePrice) {
        this.executePrice = executePrice;
    }
}
