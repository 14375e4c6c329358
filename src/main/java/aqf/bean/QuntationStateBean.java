/*
 * Holds a quote-system status snapshot on top of the inherited stock fields: a stock-pool count as
 * a long and five time strings from different back-end sources. The values travel through an
 * Android Parcel. writeToParcel writes the identity fields, then the count, then the times, and
 * the private Parcel constructor, used by CREATOR, reads them in the same order.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuntationStateBean extends BasicStockBean {

    /**
     * The count is written with writeLong and read with readLong. Changing its type means changing
     * both calls, because mismatched widths misalign every value after it.
     */
    private long stockAmount;// 股票池数量
    private String quntationTime;// 行情系统时间
    private String trancMachineTime;// 交易系统机器时间

    /**
     * All time fields are plain strings with no initializer, so they stay null until set and carry
     * whatever format their source used.
     */
    private String llDBFTime;// 基础数据时间
    private String llGGTTime;// 快速行情交易通接口时间
    private String llHQServerTime;// 行情系统时间

    @Override
    public int describeContents() {
        return 10;
    }

    public static final Parcelable.Creator<QuntationStateBean> CREATOR = new Parcelable.Creator<QuntationStateBean>() {
        @Override
        public QuntationStateBean createFromParcel(Parcel source) {
            return new QuntationStateBean(source);
        }

        @Override
        public QuntationStateBean[] newArray(int size) {
            return new QuntationStateBean[size];
        }
    };

    public QuntationStateBean() {
        super();
    }

    /**
     * Read order is name, code, market, type, stockAmount, then the five times in declaration
     * order, matching writeToParcel line for line.
     */
    private QuntationStateBean(Parcel in) {
        super();
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        stockAmount = in.readLong();
        quntationTime = in.readString();
        trancMachineTime = in.readString();

        llDBFTime = in.readString();
        llGGTTime = in.readString();
        llHQServerTime = in.readString();
    }

    public String getLlDBFTime() {
        return llDBFTime;
    }

    public void setLlDBFTime(String llDBFTime) {
        this.llDBFTime = llDBFTime;
    }

    public String getLlGGTTime() {
        return llGGTTime;
    }

    public void setLlGGTTime(String llGGTTime) {
        this.llGGTTime = llGGTTime;
    }

    public String getLlHQServerTime() {
        return llHQServerTime;
    }

    public void setLlHQServerTime(String llHQServerTime) {
        this.llHQServerTime = llHQServerTime;
    }

    public long getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(long stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getQuntationTime() {
        return quntationTime;
    }

    public void setQuntationTime(String quntationTime) {
        this.quntationTime = quntationTime;
    }

    public String getTrancMachineTime() {
        return trancMachineTime;
    }

    public void setTrancMachineTime(String trancMachineTime) {
        this.trancMachineTime = trancMachineTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeLong(stockAmount);
        dest.writeString(quntationTime);
        dest.writeString(trancMachineTime);

        dest.writeString(llDBFTime);
        dest.writeString(llGGTTime);
        dest.writeString(llHQServerTime);
    }

}
