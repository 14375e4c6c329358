/*
 * Carries a stock's quote-panel data as an untyped map beside the inherited identity fields.
 * writeToParcel writes name, code, market and type, then the map, and the Parcel constructor reads
 * them in the same order.
 */
package aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：用于存储返回盘口信息
 */
public class StockDetailPanKouBean extends BasicStockBean {
    /**
     * A raw Map, so any keys and values are accepted here. writeMap fails at write time on a value
     * type Parcel cannot write.
     */
    private Map dataMap = new HashMap();

    public StockDetailPanKouBean() {
    }

    public StockDetailPanKouBean(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();

        // readMap adds entries into the map made by the field initializer, which runs before this
        // body. Reading into an existing map therefore starts from empty.
        in.readMap(dataMap, HashMap.class.getClassLoader());
    }

    public Map getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public int describeContents() {
        return 5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);

        dest.writeMap(dataMap);
    }

    public static final Parcelable.Creator<StockDetailPanKouBean> CREATOR = new Parcelable.Creator<StockDetailPanKouBean>() {
        @Override
        public StockDetailPanKouBean createFromParcel(Parcel source) {
            return new StockDetailPanKouBean(source);
        }

        @Override
        public StockDetailPanKouBean[] newArray(int size) {
            return new StockDetailPanKouBean[size];
        }
    };
}
