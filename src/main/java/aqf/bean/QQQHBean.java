package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Quote entry with its own id and mtype alongside the base stock fields; now and the change values
 * start at 0.
 */
public class QQQHBean extends BasicStockBean {

    private String id;// 标识
    private String mtype;// 品种代码
    private double now = 0;// 当前价格
    private double changeRatio = 0;// 涨跌幅
    private double changeValue = 0;// 涨跌额

    /**
     * @return the mtype
     */
    public String getMtype() {
        return mtype;
    }

    /**
     * @param mtype the mtype to set
     */
    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the now
     */
    public double getNow() {
        return now;
    }

    /**
     * @param now the now to set
     */
    public void setNow(double now) {
        this.now = now;
    }

    /**
     * @return the changeRatio
     */
    public double getChangeRatio() {
        return changeRatio;
    }

    /**
     * @param changeRatio the changeRatio to set
     */
    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    /**
     * @return the changeValue
     */
    public double getChangeValue() {
        return changeValue;
    }

    /**
     * @param changeValue the changeValue to set
     */
    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    @Override
    public int describeContents() {
        return 14;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written before name here, unlike the other beans that start with name. The Parcel
        // constructor must read it first too.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeDouble(now);
        dest.writeDouble(changeRatio);
        dest.writeDouble(changeValue);
        // mtype goes last; a new field placed before it must be added at the same position in the
        // constructor.
        dest.writeString(mtype);
    }

    public static final Parcelable.Creator<QQQHBean> CREATOR = new Parcelable.Creator<QQQHBean>() {
        @Override
        public QQQHBean createFromParcel(Parcel source) {
            return new QQQHBean(source);
        }

        @Override
        public QQQHBean[] newArray(int size) {
            return new QQQHBean[size];
        }
    };

    public QQQHBean() {
        super();
    }

    public QQQHBean(Parcel in) {
        super();
        // Reads in the order writeToParcel writes, id first and mtype last.
        id = in.readString();
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        now = in.readDouble();
        changeRatio = in.readDouble();
        changeValue = in.readDouble();
        mtype = in.readString();
    }

}
