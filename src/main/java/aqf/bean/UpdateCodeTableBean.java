/*
 * Adds an updateType flag to a code-table entry and parcels it with the inherited fields. The
 * Parcel constructor reads name, code, market, type, abbreviation and updateType in the order
 * writeToParcel writes them.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：用于添加自选 删除自选 以及同步状态
 * <p>本类继承CodeTableBean 添加自选状态标志位
 * 自选列表中用于判断本条的状态
 * 更多列表中用于判断是否已添加自选
 */
public class UpdateCodeTableBean extends CodeTableBean {
    protected int updateType = -1;//状态标示0:添加 -1:不用操作 1:删除

    public UpdateCodeTableBean() {
    }

    /**
     * The first four reads follow the same name, code, market and type sequence as the other
     * beans. abbreviation comes next and updateType last, matching writeToParcel.
     */
    public UpdateCodeTableBean( Parcel in ) {
        name = in.readString();
        code = in.readString();
        market = in.readString();
        type = in.readInt();
        abbreviation = in.readString();
        updateType = in.readInt();
    }

    public int getUpdateType() {
        return updateType;
    }

    /**
     * Stores any int without checking it against 0, -1 or 1.
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    @Override
    public int describeContents() {
        return 6;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(abbreviation);
        // Written last, so a new field added after it must also be read after updateType in the
        // constructor.
        dest.writeInt(updateType);
    }

    public static final Parcelable.Creator<UpdateCodeTableBean> CREATOR = new Parcelable.Creator<UpdateCodeTableBean>() {
        @Override
        public UpdateCodeTableBean createFromParcel( Parcel source ) {
            return new UpdateCodeTableBean(source);
        }

        @Override
        public UpdateCodeTableBean[] newArray( int size ) {
            return new UpdateCodeTableBean[size];
        }
    };
}
